package orders;

import com.google.android.gms.maps.model.LatLng;
import com.ixravel.base.BasePromoPresenter;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.OrderDetails;
import com.ixravel.solosdk.api.models.objects.OrderHistory;
import com.ixravel.solosdk.api.models.objects.OrderStatus;
import com.ixravel.solosdk.api.models.objects.Rating;
import com.ixravel.solosdk.api.models.objects.Store;

import java.util.ArrayList;
import java.util.List;

/**
 * What {@link OrdersPresenter} drives: the orders list (OrdersFragment) and one order
 * (OrderFragment). Each screen fills in what it shows and leaves the rest empty.
 */
public interface OrdersView extends BasePromoPresenter<OrdersPresenter> {

    void showError(String error);

    /** The message of the string resource errorId. */
    void showErrorById(int errorId);

    void showMessage(String message);

    /** The loaded orders; newestFirst tells the sort order. */
    void showOrders(boolean newestFirst, ArrayList<OrderHistory> orders);

    /** Opens the screen of one order of the list. */
    void openOrder(OrderHistory order);

    /** The loaded order and the store it was placed at (null when unknown). */
    void showOrder(OrderDetails order, Store store);

    /** The order's current status. */
    void showOrderStatus(OrderDetails orderDetails, OrderStatus orderStatus);

    /** The order's status history, latest first. */
    void showOrderStatuses(ArrayList<OrderStatus> orderStatuses, boolean isDelivery);

    /** The order's items, once loaded. */
    void onOrderUpdated(OrderDetails order, ArrayList<MenuItem> menuItems);

    /** The ratings of the order at its status. */
    void showRatings(OrderStatus orderStatus, List<Rating> ratings);

    /** The driver's position and phone number, while delivering. */
    void showDriver(LatLng location, String mobileNumber);

    void showDriverNumber(String mobileNumber);

    /** The delivery route from the store to the customer. */
    void showRoute(LatLng origin, LatLng destination);

    /** The text of key in the screen's language, or null while detached. */
    String getLocalizedString(String key);

    /** The curbside arrival was sent. */
    default void markArrived() {
    }

    /** The cart now holds cartSize items. */
    default void updateCartBadge(int cartSize) {
    }

    /** The order was cancelled: the refund is logged. */
    void cancel();

    /** The order was cancelled: the screen closes. */
    void onOrderCancelled();

    /** Logs the pending add-to-cart event. */
    void logAddToCart();

    /** The order's items are in the cart: the loading dialog closes and the cart opens. */
    void dismissLoadingAndRefresh();
}
