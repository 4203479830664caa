/*
 * Builds the item screen's modifier choices as one RecyclerView row per ModifierGroup, each filled
 * at bind time with newly created check boxes. A click goes to onModifierClicked, which first
 * rewrites the selected flags on the group's ModifierItem objects and then reports to the
 * listener. Those model objects are therefore the shared state, and re-binding a row redraws it
 * from them. Whether a group allows a single choice is decided by isSingleChoice from its type
 * string.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.AppCache;
import app.cache.AppSettings;
import app.cache.StringUtils;

import com.ixravel.menu.viewholders.ModifierItemViewHolder;
import com.ixravel.solosdk.api.models.objects.ModifierGroup;
import com.ixravel.solosdk.api.models.objects.ModifierItem;
import com.vigor.android.R;

import java.util.List;

import menu.MenuPresenter;

/**
 * The item screen's modifier groups: a titled row per group with a check box per modifier. Groups
 * of drinks, fries or sizes take one choice (checking one unchecks the others and is a group
 * change); other groups are extras, each toggled on its own (an item change). The selection is
 * kept on the modifiers and passed to {@link #listener}.
 */
public final class ModifierGroupAdapter extends RecyclerView.Adapter<ModifierGroupAdapter.GroupHolder> {
    public final Context context;
    public final MenuPresenter presenter;
    public final List<ModifierGroup> groups;
    public final ModifierItemViewHolder.Listener listener;

    public ModifierGroupAdapter(Context context, MenuPresenter presenter, List<ModifierGroup> groups, ModifierItemViewHolder.Listener listener) {
        this.context = context;
        this.presenter = presenter;
        this.groups = groups;
        this.listener = listener;
    }

    /** Whether the group takes a single choice. */
    static boolean isSingleChoice(ModifierGroup group) {
        String type = group.getAttributes().getType();
        // The constant is on the left and case is ignored, so a null type compares false and the
        // group is handled as extras.
        return "drinks".equalsIgnoreCase(type) || "fries".equalsIgnoreCase(type) || "sizes".equalsIgnoreCase(type);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @NonNull
    @Override
    public GroupHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupHolder(LayoutInflater.from(context).inflate(R.layout.item_modifier_group, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GroupHolder holder, int position) {
        ModifierGroup group = groups.get(position);
        String type = group.getAttributes().getType();
        // A null type gives an empty title. Otherwise the type string serves as its own
        // translation key and its own fallback, e.g. "sizes" shows its translation or else
        // "sizes".
        holder.title.setText(type == null ? "" : AppCache.getInstance().translateOrDefault(type, type));
        // A recycled holder still has the previous group's boxes, so they are removed before the
        // new ones are added.
        holder.items.removeAllViews();
        List<ModifierItem> modifiers = group.getModifierItems();
        for (int i = 0; i < modifiers.size(); i++) {
            ModifierItem modifier = modifiers.get(i);
            CheckBox box = new CheckBox(context);
            String name = modifier.getAttributes().getTranslatedName() == null ? ""
                    : modifier.getAttributes().getTranslatedName().getValue(AppSettings.getInstance().getLanguage());
            double price = modifier.getAttributes().getPrice();
            // Only a positive price is appended, e.g. "Cheese" at 1.5 reads "Cheese  +" followed
            // by the formatted 1.5; a zero or negative price shows the name alone.
            box.setText(price > 0 ? name + "  +" + StringUtils.formatPrice(price) : name);
            box.setChecked(modifier.getAttributes().isSelected());
            // The loop index is copied into an effectively final local so the click lambda can
            // capture it.
            int itemIndex = i;
            // The position is read when the click happens rather than captured at bind, so it
            // stays correct if rows have moved since.
            box.setOnClickListener(v -> onModifierClicked(holder.getBindingAdapterPosition(), group, itemIndex, ((CheckBox) v).isChecked()));
            holder.items.addView(box);
        }
    }

    private void onModifierClicked(int adapterPosition, ModifierGroup group, int itemIndex, boolean isChecked) {
        ModifierItem modifier = group.getModifierItems().get(itemIndex);
        if (isSingleChoice(group)) {
            for (ModifierItem other : group.getModifierItems()) {
                // Checking one modifier clears all the others. Unchecking the selected one leaves
                // none selected, because with isChecked false every modifier is set to false.
                other.getAttributes().setSelected(other == modifier && isChecked);
            }
            listener.onModifierGroupChanged(isChecked, adapterPosition, group, itemIndex, modifier);
        } else {
            modifier.getAttributes().setSelected(isChecked);
            listener.onModifierItemChanged(isChecked, adapterPosition, group, itemIndex, modifier);
        }
    }

    /** One group row. */
    public static final class GroupHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final LinearLayout items;

        public GroupHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.modifier_group_title);
            items = itemView.findViewById(R.id.modifier_group_items);
        }
    }
}
