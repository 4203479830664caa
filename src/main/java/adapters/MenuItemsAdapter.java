/*
 * Lists the ordered lines of the presenter's current order for the order screen. Both the count
 * and each bound row call presenter.getOrderItems() afresh, so the rows follow whatever list the
 * presenter holds at that moment. After the presenter changes that list, the adapter has to be
 * notified before the rows are redrawn.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.vigor.android.R;

import app.cache.AppSettings;
import app.cache.StringUtils;
import orders.OrdersPresenter;

/**
 * The items of the order shown on the order screen, from the presenter: name, quantity and the
 * line's price (unit price times quantity).
 */
public class MenuItemsAdapter extends RecyclerView.Adapter<MenuItemsAdapter.ItemHolder> {
    public final Context context;
    public final OrdersPresenter presenter;

    public MenuItemsAdapter(Context context, OrdersPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    /** One ordered line (item_order_item). */
    public static final class ItemHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView quantity;
        public final TextView price;

        public ItemHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.order_item_name);
            quantity = itemView.findViewById(R.id.order_item_quantity);
            price = itemView.findViewById(R.id.order_item_price);
        }
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        MenuItem item = presenter.getOrderItems().get(position);
        holder.name.setText(item.getName(AppSettings.getInstance().getLanguage()));
        // The quantity gets an x prefix, e.g. a quantity of 2 shows as "x2".
        holder.quantity.setText("x" + item.getAttributes().getQuantity());
        // The line price is the unit price multiplied by the quantity before formatting, e.g. a
        // unit price of 3.5 and a quantity of 2 format 7.0.
        holder.price.setText(StringUtils.formatPrice(item.getAttributes().getPrice() * item.getAttributes().getQuantity()));
    }

    @Override
    public int getItemCount() {
        // This reads the same list that onBindViewHolder reads, so every bound position stays in
        // range as long as the list does not change between counting and binding.
        return presenter.getOrderItems().size();
    }
}
