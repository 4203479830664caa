/*
 * Handles two events on the order screen's map. A refresh request keeps parent views from taking
 * the map's touches. hideAndReloadOrders removes the map container and asks the fragment's
 * OrdersPresenter to load the fragment's order again. MapReadyListener creates this object once
 * the map is ready. All of its state is read from the fragment when a method runs, and either
 * method throws UninitializedPropertyAccessException if the binding or the presenter is not yet
 * set.
 */
package order.ui;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.binding.OrderFragmentBinding;
import com.ixravel.history.views.OrderFragment;
import com.ixravel.history.views.OrderSupportMapFragment;
import orders.OrdersPresenter;
import kotlin.jvm.internal.Intrinsics;

/**
 * Serves one OrderFragment as both the map fragment's callbacks and a SwipeRefreshLayout.OnRefreshListener.
 */
public final class OrderMapCallbacks implements OrderSupportMapFragment.Callbacks, SwipeRefreshLayout.OnRefreshListener {

    public final OrderFragment fragment;
    public OrderMapCallbacks(OrderFragment orderf) {
        fragment = orderf;
    }

    // Stops the parent views from intercepting the touch events
    public final void onRefresh() {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        OrderFragmentBinding orderFragmentBinding = fragment.binding;
        if (orderFragmentBinding != null) {
            // The flag is set on mapContainer, so it is the container's ancestor views that stop
            // intercepting touches.
            orderFragmentBinding.mapContainer.requestDisallowInterceptTouchEvent(true);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public final void hideAndReloadOrders() {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        OrderFragmentBinding orderFragmentBinding = fragment.binding;
        if (orderFragmentBinding != null) {
            // GONE takes the container out of the layout as well as hiding it, so the surrounding
            // views take over its space.
            orderFragmentBinding.mapContainer.setVisibility(View.GONE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The container is hidden before the presenter is checked, so a missing presenter throws
        // after the map is already gone.
        OrdersPresenter ordersPresenter = fragment.ordersPresenter;
        if (ordersPresenter != null) {
            // The order is fetched by the fragment's current orderId, with the fixed arguments -1,
            // false and false.
            ordersPresenter.loadOrder(fragment.orderId, -1, false, false);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("ordersPresenter");
            throw null;
        }
    }
}
