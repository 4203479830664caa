package orders;

import com.ixravel.base.BasePresenter;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.OrderDetails;
import com.ixravel.solosdk.api.models.objects.OrderHistory;
import com.ixravel.solosdk.api.models.objects.OrderStatus;
import com.ixravel.solosdk.api.models.objects.Transaction;

import java.util.ArrayList;

/**
 * The presenter of the orders list (OrdersFragment) and of one order (OrderFragment), which
 * answers through {@link OrdersView}.
 */
public interface OrdersPresenter extends BasePresenter {

    /** Stops the tracking poll; the screen is leaving. */
    void stop();

    /** Loads the customer's orders from the server and shows them in the current sort order. */
    void fetchOrders();

    /** Shows the loaded orders again, in the current sort order, without asking the server. */
    void refreshOrders();

    /** Turns the sort order around (newest or oldest first) and shows the orders again. */
    void refresh();

    /** The loaded orders, in the order shown. */
    ArrayList<OrderHistory> getOrders();

    /** A tap on the order at position: its screen opens. */
    void openOrder(int position);

    /**
     * Loads one order with its store, status history, items and point payments, and shows it.
     *
     * @param orderId         the order; null or "" loads nothing
     * @param lastSequence    the status sequence already shown, or -1: when the loaded status is
     *                        the same, only the statuses are shown again
     * @param statusesOnly    true reloads just the status history of the loaded order
     * @param reorderWhenDone true puts the order's items in the cart once they are loaded
     */
    void loadOrder(String orderId, int lastSequence, boolean statusesOnly, boolean reorderWhenDone);

    /** Reloads the shown order's statuses every minute until it is finished (stop ends it). */
    void startTracking();

    /** Tells the store that the customer of this curbside order has arrived. */
    void notifyArrival(OrderDetails order);

    /** Cancels the shown order. */
    void cancel();

    /** Puts the shown order's items in the cart again, then the cart opens. */
    void startOrder();

    /** The shown order's items. */
    ArrayList<MenuItem> getOrderItems();

    /** The shown order's status history, latest first. */
    ArrayList<OrderStatus> getOrderStatuses();

    /** The shown order's Al Rajhi Mokafa'a payment, or null. */
    Transaction getMukafaaTransaction();

    /** Whether the Mokafa'a points were actually taken. */
    boolean isMukafaaRedeemed();

    /** The shown order's loyalty points payment, or null. */
    Transaction getLoyaltyTransaction();
}
