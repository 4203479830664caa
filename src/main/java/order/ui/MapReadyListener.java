/*
 * Finishes map setup when Google Maps delivers the map. The map is stored on the fragment as
 * mapHandler, its zoom controls, my-location button and map toolbar are switched off, and an
 * OrderMapCallbacks for the same fragment is installed on the map fragment.
 */
package order.ui;

import com.ixravel.history.views.OrderFragment;
import com.ixravel.history.views.OrderSupportMapFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import kotlin.jvm.internal.Intrinsics;

public final class MapReadyListener implements OnMapReadyCallback {

    public final OrderFragment fragment;
    public final OrderSupportMapFragment mapFragment;

    public MapReadyListener(OrderFragment ordf, OrderSupportMapFragment orderSupport) {
        fragment = ordf;
        mapFragment = orderSupport;
    }

    @Override
    public final void onMapReady(GoogleMap mapController) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The field is assigned first, because the later settings calls read the map back through
        // fragment.mapHandler.
        fragment.mapHandler = mapController;
        mapController.getUiSettings().setZoomControlsEnabled(false);
        GoogleMap mapController2 = fragment.mapHandler;
        // checkNotNull throws NullPointerException if mapHandler was cleared between the steps.
        Intrinsics.checkNotNull(mapController2);
        mapController2.getUiSettings().setMyLocationButtonEnabled(false);
        GoogleMap mapController1 = fragment.mapHandler;
        Intrinsics.checkNotNull(mapController1);
        mapController1.getUiSettings().setMapToolbarEnabled(false);
        // The callbacks are attached only after the map is stored and configured.
        mapFragment.callbacks = new OrderMapCallbacks(fragment);
    }
}
