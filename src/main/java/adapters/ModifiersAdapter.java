/*
 * Shows an item's sizes as radio rows, re-deriving them from presenter.getMenuItem() on every call
 * instead of keeping a copy. A tap marks only the tapped size as selected on the ModifierItem
 * objects. It then redraws every row, so the previously checked radio clears, and finally passes
 * the position to the listener if one is set.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.AppSettings;
import app.cache.StringUtils;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.ModifierItem;
import com.vigor.android.R;

import helpers.MenuItemUtils;

import java.util.ArrayList;
import java.util.List;

import menu.MenuPresenter;

/**
 * The item screen's size list, used instead of the segmented control when an item has more than
 * three sizes: one radio row per size of the presenter's item. A tapped row is passed to
 * {@link #listener} by its position.
 */
public final class ModifiersAdapter extends RecyclerView.Adapter<ModifiersAdapter.SizeHolder> {
    public final Context context;
    public final MenuPresenter presenter;
    /** Told the position of a tapped size. */
    public SegmentedButtonGroup.OnPositionChangedListener listener;

    public ModifiersAdapter(Context context, MenuPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    private List<ModifierItem> sizes() {
        MenuItem menuItem = presenter.getMenuItem();
        // With no item the list is empty, so the count is zero and nothing is bound.
        return menuItem == null ? new ArrayList<>() : MenuItemUtils.sizesIterator(menuItem);
    }

    @Override
    public int getItemCount() {
        return sizes().size();
    }

    @NonNull
    @Override
    public SizeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SizeHolder(LayoutInflater.from(context).inflate(R.layout.item_modifier_size, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SizeHolder holder, int position) {
        ModifierItem size = sizes().get(position);
        holder.radio.setText(size.getAttributes().getTranslatedName() == null ? ""
                : size.getAttributes().getTranslatedName().getValue(AppSettings.getInstance().getLanguage()));
        holder.radio.setChecked(size.getAttributes().isSelected());
        double price = size.getAttributes().getPrice();
        // An extra cost is shown only for a positive price; other sizes leave the price text blank
        // instead of showing zero.
        holder.price.setText(price > 0 ? "+" + StringUtils.formatPrice(price) : "");
        holder.radio.setOnClickListener(v -> {
            // The position is read at click time, so a recycled or moved row reports where it is
            // now.
            int tapped = holder.getBindingAdapterPosition();
            List<ModifierItem> all = sizes();
            // Exactly the tapped index ends up selected, e.g. tapping row 2 of 4 leaves rows 0, 1
            // and 3 unselected.
            for (int i = 0; i < all.size(); i++) {
                all.get(i).getAttributes().setSelected(i == tapped);
            }
            // A full refresh is needed because the previously checked row may sit anywhere in the
            // list; without it, that radio would stay checked next to the new one.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onPositionChanged(tapped);
            }
        });
    }

    /** One size row. */
    public static final class SizeHolder extends RecyclerView.ViewHolder {
        public final RadioButton radio;
        public final TextView price;

        public SizeHolder(View itemView) {
            super(itemView);
            radio = itemView.findViewById(R.id.size_radio);
            price = itemView.findViewById(R.id.size_price);
        }
    }
}
