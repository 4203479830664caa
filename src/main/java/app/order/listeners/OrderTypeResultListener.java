package app.order.listeners;

import android.app.Activity;

import com.ixravel.order.views.OrderTypeFragment;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.Store;

import app.cache.AppCache;

public final class OrderTypeResultListener implements androidx.activity.result.b_2, o8.a_2.d_2 {
    public final OrderTypeFragment fragment;

    public OrderTypeResultListener(OrderTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void b(Object o) {
        androidx.activity.result.a_2 result = (androidx.activity.result.a_2) o;
        if (result.q == Activity.RESULT_OK) {
            if (AppCache.getInstance().getOrderAddress() != null || AppCache.getInstance().getOrderDeliveryAddress() != null) {
                AppCache.getInstance().setOrderType(OrderType.DELIVERY);
            }
            fragment.navigateToCheckout();
        }
    }

    @Override
    public final void a(q8.a_2 marker) {
        try {
            if (marker.b() != null && !marker.b().isEmpty()) {
                int position = Integer.parseInt(marker.b());
                // A position already selected in either adapter only refreshes the selection and
                // does not show the store again.
                if (fragment.pickupStoresAdapter.selectedPosition != position
                        && fragment.curbsideStoresAdapter.selectedPosition != position) {
                    // The first argument is true when the curbside tab is not selected.
                    Store store = fragment.orderPresenter.getStoreAt(! fragment.isCurbsideTabSelected, position);
                    fragment.showStore(position, store, true);
                } else {
                    fragment.updateStoreSelection(true, position);
                }
            }
        } catch (NumberFormatException exception) {
            exception.printStackTrace();
        }
    }

}
