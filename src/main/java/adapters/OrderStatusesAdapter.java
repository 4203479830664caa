/*
 * Lists the steps of an order's status history from presenter.getOrderStatuses(), reading the list
 * anew both for the count and for each bind. A row's name comes from statusName, which maps the
 * step's sequence number to a translated label. Its time comes from parsing the server timestamp.
 * statusName is static and is also used by OrdersAdapter to label an order's current step.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixravel.solosdk.api.models.objects.OrderStatus;
import com.ixravel.solosdk.api.models.objects.OrderStatusType;
import com.vigor.android.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.cache.AppCache;
import orders.OrdersPresenter;

/**
 * The status history of the order orderId, latest first, from the presenter: each step's name and
 * the local time it was reached.
 */
public class OrderStatusesAdapter extends RecyclerView.Adapter<OrderStatusesAdapter.StatusHolder> {
    public final Context context;
    public final OrdersPresenter presenter;
    /** The order whose statuses are listed. */
    public String orderId;

    public OrderStatusesAdapter(Context context, OrdersPresenter presenter, String orderId) {
        this.context = context;
        this.presenter = presenter;
        this.orderId = orderId;
    }

    /** One step (item_order_status). */
    public static final class StatusHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView time;

        public StatusHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.status_name);
            time = itemView.findViewById(R.id.status_time);
        }
    }

    /** The translated name of a status sequence, e.g. 1 "Order confirmed". */
    public static String statusName(int sequence) {
        AppCache cache = AppCache.getInstance();
        // The sequence is compared against the OrderStatusType values in turn. Any sequence
        // matching none of the four, including unknown ones, falls through to the completed label.
        if (sequence == OrderStatusType.POSTED.getValue()) {
            return cache.translateOrDefault("order_confirmed", "Order confirmed");
        } else if (sequence == OrderStatusType.IN_KITCHEN.getValue()) {
            return cache.translateOrDefault("preparing_food", "Preparing your food");
        } else if (sequence == OrderStatusType.DELIVERY_IN_PROGRESS.getValue()) {
            return cache.translateOrDefault("food_on_the_way", "Your food is on the way");
        } else if (sequence == OrderStatusType.ARRIVED_AT_CUSTOMER.getValue()) {
            return cache.translateOrDefault("delivered_to_you", "Delivered to you");
        }
        return cache.translateOrDefault("order_completed", "Order completed");
    }

    @NonNull
    @Override
    public StatusHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StatusHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_status, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StatusHolder holder, int position) {
        OrderStatus status = presenter.getOrderStatuses().get(position);
        holder.name.setText(statusName(status.getSequence()));
        // Server times are UTC; they are shown in the device's zone, e.g. "2:05 PM".
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        // Without this, the timestamp would be read as device-local time and the shown time would
        // be shifted by the zone offset.
        in.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        String time = "";
        try {
            // A null time never reaches parse and leaves the row's time blank.
            if (status.getTime() != null) {
                // parse reads from the start of the string, so text after the seconds, such as
                // fractions or a zone suffix, is ignored; text that does not match the pattern
                // raises ParseException.
                Date date = in.parse(status.getTime());
                time = new SimpleDateFormat("h:mm a", Locale.ENGLISH).format(date);
            }
        } catch (ParseException e) {
            time = "";
        }
        holder.time.setText(time);
    }

    @Override
    public int getItemCount() {
        return presenter.getOrderStatuses().size();
    }
}
