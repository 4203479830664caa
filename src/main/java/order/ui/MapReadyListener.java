package order.ui;

import com.ixravel.history.views.OrderFragment;
import com.ixravel.history.views.OrderSupportMapFragment;
import o8.a_2;
import o8.c_2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the ready map controller on the fragment, runs its setup calls, then attaches callbacks.
 */
public final class MapReadyListener implements c_2 {

    public final OrderFragment fragment;
    public final OrderSupportMapFragment mapFragment;

    public MapReadyListener(OrderFragment ordf, OrderSupportMapFragment orderSupport) {
        fragment = ordf;
        mapFragment = orderSupport;
    }

    @Override
    public final void a(a_2 mapController) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Stored first, because the later calls read the controller back through
        // fragment.mapHandler.
        fragment.mapHandler = mapController;
        mapController.d().j();
        a_2 mapController2 = fragment.mapHandler;
        Intrinsics.checkNotNull(mapController2);
        mapController2.d().l();
        a_2 mapController1 = fragment.mapHandler;
        Intrinsics.checkNotNull(mapController1);
        mapController1.d().k();
        // Each ready event installs a new OrderMapCallbacks.
        mapFragment.callbacks = new OrderMapCallbacks(fragment);
    }
}
