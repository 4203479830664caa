/*
 * Binds each row of a RecyclerView to one entry of the presenter's menu item list, read fresh on
 * every bind and count. The adapter keeps no copy of the items, so the row count and each row's
 * contents always follow whatever list the presenter returns at that moment. Each row shows the
 * item's name in the app's current language and its quantity prefixed with "x".
 */
package orderitems;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.vigor.android.R;

import app.cache.AppSettings;
import app.cache.StringUtils;
import checkout.PaymentPresenter;

/**
 * The ordered lines on the payment screen, from the presenter's cart: name, quantity and the
 * line's price (unit price times quantity).
 */
public final class OrderItemsAdapter extends RecyclerView.Adapter<OrderItemsAdapter.ItemHolder> {
    /**
     * The single source of rows; every bind and count calls presenter.getMenuItems(), so the
     * adapter must be notified whenever that list changes.
     */
    public final PaymentPresenter presenter;

    public OrderItemsAdapter(PaymentPresenter presenter) {
        this.presenter = presenter;
    }

    /** One ordered line. */
    static final class ItemHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView quantity;
        final TextView price;

        ItemHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.order_item_name);
            quantity = itemView.findViewById(R.id.order_item_quantity);
            price = itemView.findViewById(R.id.order_item_price);
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent supplies the row's layout params, while false leaves attaching to the
        // RecyclerView, which adds the view itself.
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // The position indexes straight into the presenter's list, so it must be the same list
        // that getItemCount last counted.
        MenuItem item = presenter.getMenuItems().get(position);
        holder.name.setText(item.getName(AppSettings.getInstance().getLanguage()));
        holder.quantity.setText("x" + item.getAttributes().getQuantity());
        // The line total, not the unit price: a unit price of 12.5 with quantity 3 is formatted
        // from 37.5.
        holder.price.setText(StringUtils.formatPrice(item.getAttributes().getPrice() * item.getAttributes().getQuantity()));
    }

    @Override
    public int getItemCount() {
        return presenter.getMenuItems().size();
    }
}
