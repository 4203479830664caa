/*
 * Callback for OrderTypeFragment's map and for a Boolean activity result. When the map has loaded,
 * it moves the camera to fixed coordinates at zoom 15, starts the fragment's location settings
 * check, and then tries to apply the raw map_style resource. The Boolean result, whatever its
 * value, makes the fragment fetch the location.
 */
package app.order.listeners;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.ixravel.main.MainActivity;
import com.ixravel.order.views.OrderTypeFragment;

import com.google.android.gms.maps.model.MapStyleOptions;
import com.vigor.android.R;

public final class OrderTypeMapCallback implements ActivityResultCallback<Boolean>, GoogleMap.OnMapLoadedCallback {
    public final OrderTypeFragment fragment;

    public OrderTypeMapCallback(OrderTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMapLoaded() {
        // mapController must already be set on the fragment before this runs.
        fragment.mapController.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(24.7193534, 46.4861749), 15.0F));
        fragment.checkLocationSettings();

        try {
            // A host that is not a MainActivity throws here. The exception is only logged and the
            // map keeps its default style.
            MainActivity activity = (MainActivity) fragment.getActivity();
            if (activity != null) {
                // A null activity skips styling, with no error.
                fragment.mapController.setMapStyle(MapStyleOptions.loadRawResourceStyle(activity, R.raw.map_style));
            }
        } catch (Exception e ) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(Boolean result) {
        fragment.getLocation();
    }
}
