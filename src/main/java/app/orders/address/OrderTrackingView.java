/*
 * Declares the display side of order tracking and address selection, extending BasePromoPresenter
 * parameterised with OrderAddressView. It covers order details, status history and ETA, ratings,
 * map location, routes and camera, address and store lists, and error messages. The callbacks in
 * this package call showOrderStatus, showMapLocation, showAddressLine and showErrorMessage on
 * presenter.view.
 */
package app.orders.address;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.OrderDetails;
import com.ixravel.solosdk.api.models.objects.OrderStatus;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.Rating;
import com.ixravel.solosdk.api.models.objects.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

import com.ixravel.base.BasePromoPresenter;

public interface OrderTrackingView  extends BasePromoPresenter<OrderAddressView> {
    void showDeliveryAddress(Address delivery);

    /**
     * SaveAddressCallback passes either the server's error detail or a translated fallback.
     */
    void showErrorMessage(String msg);

    void showEmptyOrders();

    void showOrderDetails(OrderDetails order);

    /**
     * RatingsLoadCallback and FeedbackRatingsCallback pass presenter.ratings here: empty after a
     * failed load, otherwise possibly scored from the last feedback.
     */
    void showOrderStatus(OrderStatus status, List<Rating> ratings);

    /**
     * LocationResponseHandler calls this with the coordinates read from data.attributes.
     */
    void showMapLocation(LatLng location);

    void showTitle(String msg);

    void showCurrentStatus(OrderStatus status);

    void showAddressLists(ArrayList<Address> nearby, ArrayList<Address> other);

    void showAddressDetails(Address address);

    /**
     * After each successful save, SaveAddressCallback passes the saved address's line1 here.
     */
    void showAddressLine(String line);

    void showStoreLists(ArrayList<Store> nearby, ArrayList<Store> other);

    /**
     * Marked Nullable, so implementations must handle the case where no address is selected.
     */
    void showSelectedAddress(@Nullable Address address);

    void showLocation(LatLng location, String address);

    void showRoute(OrderType type, LatLng from, LatLng to, LatLngBounds boundary);

    void showTrackingId(String string);

    void showStatusHistory(ArrayList<OrderStatus> orderStatusHistory);

    void showEta(String string);

    void showStatusMessage(String message);

    void showNewAddress(Address address);

    void showStoreDetails(Store selected);

    void showStore(int i, Store s, boolean selected);

    void hideContent();

    void showStoreWithMessage(Store store, String message);

    void showOrderTypes(Set<OrderType> orderTypes);

    void showRatingsPrompt();

    void moveCamera(LatLng camera);
}
