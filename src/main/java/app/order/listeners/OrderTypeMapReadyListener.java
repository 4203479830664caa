/*
 * Receives the map once it is ready and stores it on the fragment. It turns off the zoom,
 * my-location and toolbar controls, then registers OrderTypeMapCallback for map load and
 * OrderTypeResultListener for marker clicks.
 */
package app.order.listeners;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.ixravel.order.views.OrderTypeFragment;

public final class OrderTypeMapReadyListener implements OnMapReadyCallback {
    public final OrderTypeFragment fragment;

    public OrderTypeMapReadyListener(OrderTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMapReady(GoogleMap mapController) {
        // Stored first because the lines below, and the listeners set here, reach the map through
        // fragment.mapController.
        fragment.mapController = mapController;
        mapController.getUiSettings().setZoomControlsEnabled(false);
        fragment.mapController.getUiSettings().setMyLocationButtonEnabled(false);
        fragment.mapController.getUiSettings().setMapToolbarEnabled(false);

        fragment.mapController.setOnMapLoadedCallback(new OrderTypeMapCallback(fragment));
        fragment.mapController.setOnMarkerClickListener(new OrderTypeResultListener(fragment));
    }
}
