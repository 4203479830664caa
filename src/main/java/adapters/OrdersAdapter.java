package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixravel.solosdk.api.models.objects.OrderHistory;
import com.vigor.android.R;

import app.cache.AppCache;
import app.cache.StringUtils;
import orders.OrdersPresenter;

/**
 * The customer's orders, from the presenter: the order number and how far it got. A tap opens
 * the order.
 */
public class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.OrderHolder> {
    public final Context context;
    public final OrdersPresenter presenter;

    public OrdersAdapter(Context context, OrdersPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    /** One order (item_order). */
    public static final class OrderHolder extends RecyclerView.ViewHolder {
        public final TextView number;
        public final TextView status;

        public OrderHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.order_number);
            status = itemView.findViewById(R.id.order_status);
        }
    }

    @NonNull
    @Override
    public OrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderHolder holder, int position) {
        OrderHistory order = presenter.getOrders().get(position);
        holder.number.setText(AppCache.getInstance().translateOrDefault("order_caps", "ORDER (x)")
                .replace("(x)", StringUtils.localizeDigits(order.getId())));
        holder.status.setText(OrderStatusesAdapter.statusName(order.getSequence()));
        holder.itemView.setOnClickListener(v -> presenter.openOrder(holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return presenter.getOrders().size();
    }
}
