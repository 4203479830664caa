/*
 * Handles two events for OrderTypeFragment. An activity result of RESULT_OK navigates to checkout,
 * first setting the order type to delivery if either cached address is set; any other result code
 * does nothing. A marker click reads the marker's title as a list position, then either shows that
 * store or, if it is already selected, refreshes the selection.
 */
package app.order.listeners;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import com.ixravel.order.views.OrderTypeFragment;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.Store;

import app.cache.AppCache;

public final class OrderTypeResultListener implements ActivityResultCallback<ActivityResult>, GoogleMap.OnMarkerClickListener {
    public final OrderTypeFragment fragment;

    public OrderTypeResultListener(OrderTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            // With neither address cached, the order type is left unchanged, but checkout still
            // opens.
            if (AppCache.getInstance().getOrderAddress() != null || AppCache.getInstance().getOrderDeliveryAddress() != null) {
                AppCache.getInstance().setOrderType(OrderType.DELIVERY);
            }
            fragment.navigateToCheckout();
        }
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        try {
            if (marker.getTitle() != null && !marker.getTitle().isEmpty()) {
                // Titles hold the position as decimal text, so a title of "3" means position 3; a
                // non-numeric title is caught below and ignored.
                int position = Integer.parseInt(marker.getTitle());
                // A position already selected in the list on screen only refreshes the selection
                // and does not show the store again.
                if ((fragment.isCurbsideOrPickup ? fragment.curbsideStoresAdapter : fragment.pickupStoresAdapter)
                        .selectedPosition != position) {
                    Store store = fragment.orderPresenter.getStoreAt(! fragment.isCurbsideOrPickup, position);
                    fragment.showStore(position, store, true);
                } else {
                    fragment.updateStoreSelection(true, position);
                }
            }
        } catch (NumberFormatException exception) {
            exception.printStackTrace();
        }
        // Returning true marks the click as consumed, so the map skips its default of centring on
        // the marker and showing its info window.
        return true;
    }

}
