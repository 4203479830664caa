package app.order.listeners;

import com.ixravel.order.views.OrderTypeFragment;

public final class OrderTypeMapReadyListener implements o8.c_2 {
    public final OrderTypeFragment fragment;

    public OrderTypeMapReadyListener(OrderTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(o8.a_2 mapController) {
        // Stored first because OrderTypeMapCallback reads fragment.mapController. It must be set
        // before the listeners are registered.
        fragment.mapController = mapController;
        mapController.d().j();
        fragment.mapController.d().l();
        fragment.mapController.d().k();

        fragment.mapController.g(new OrderTypeMapCallback(fragment));
        fragment.mapController.h(new OrderTypeResultListener(fragment));
    }
}
