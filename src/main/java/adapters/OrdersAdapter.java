/*
 * Lists the presenter's order history, re-reading presenter.getOrders() for the count and for each
 * bound row. A row shows the order number in a translated template and a status, which is either
 * the cancelled label or OrderStatusesAdapter.statusName of the sequence. It also shows the time
 * from placedAt and the total. Tapping the row asks the presenter to open that position. Tapping
 * order again shows the host activity's loading dialog when there is one, then asks the presenter
 * to load that order.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixravel.base.BaseActivity;
import com.ixravel.solosdk.api.models.objects.OrderHistory;
import com.ixravel.solosdk.api.models.objects.OrderStatusType;
import com.vigor.android.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import app.cache.AppCache;
import app.cache.StringUtils;
import orders.OrdersPresenter;

/**
 * The customer's orders, from the presenter: the order number, when it was placed, its total
 * and how far it got. A tap opens the order; "order again" puts a finished order's items in the
 * cart again (the presenter loads them, then the list's fragment opens the cart).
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
        public final TextView date;
        public final TextView total;
        public final TextView orderAgain;

        public OrderHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.order_number);
            status = itemView.findViewById(R.id.order_status);
            date = itemView.findViewById(R.id.order_date);
            total = itemView.findViewById(R.id.order_total);
            orderAgain = itemView.findViewById(R.id.order_again);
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
        // The template's "(x)" placeholder is replaced by localizeDigits of the id, e.g. the
        // fallback "ORDER (x)" with id 42 becomes "ORDER " followed by the localized 42.
        holder.number.setText(AppCache.getInstance().translateOrDefault("order_caps", "ORDER (x)")
                .replace("(x)", StringUtils.localizeDigits(order.getId())));
        OrderHistory.Attributes attributes = order.getAttributes();
        // Missing attributes count as not cancelled, and the date and total then show blank.
        boolean cancelled = attributes != null && attributes.isCancelled();
        holder.status.setText(cancelled ? AppCache.getInstance().translateOrDefault("cancelled", "Cancelled")
                : OrderStatusesAdapter.statusName(order.getSequence()));
        holder.date.setText(attributes == null ? "" : placedAt(attributes.getCreatedAt()));
        holder.total.setText(attributes == null ? "" : StringUtils.formatPrice(attributes.getTotal()));
        holder.orderAgain.setText(AppCache.getInstance().translateOrDefault("order_again_caps", "ORDER AGAIN"));
        // The button is shown only for orders that are not cancelled and whose sequence is at
        // least FINISHED. Visibility is set on every bind because holders are recycled.
        holder.orderAgain.setVisibility(!cancelled && order.getSequence() >= OrderStatusType.FINISHED.getValue()
                ? View.VISIBLE : View.GONE);
        holder.orderAgain.setOnClickListener(v -> {
            // The loading dialog needs a BaseActivity; with any other context the load still
            // starts, just without the dialog.
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).showLoadingDialog();
            }
            presenter.loadOrder(order.getId(), -1, false, true);
        });
        // The position is read at click time, so it matches the presenter's list even after rows
        // have moved.
        holder.itemView.setOnClickListener(v -> presenter.openOrder(holder.getBindingAdapterPosition()));
    }

    /** A server time (UTC) in the device's zone, e.g. "12 Mar 2024, 2:05 PM"; "" when unreadable. */
    static String placedAt(String time) {
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        in.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        try {
            // The null check comes before parse inside the try, so null gives "" and only
            // malformed text reaches the catch.
            return time == null ? "" : new SimpleDateFormat("d MMM yyyy, h:mm a", Locale.ENGLISH).format(in.parse(time));
        } catch (ParseException e) {
            return "";
        }
    }

    @Override
    public int getItemCount() {
        return presenter.getOrders().size();
    }
}
