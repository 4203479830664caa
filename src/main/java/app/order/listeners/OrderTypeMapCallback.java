package app.order.listeners;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.ixravel.main.MainActivity;
import com.ixravel.order.views.OrderTypeFragment;

import app.cache.ThemeColors;

public final class OrderTypeMapCallback implements ActivityResultCallback, GoogleMap.OnMapLoadedCallback {
    public final OrderTypeFragment fragment;

    public OrderTypeMapCallback(OrderTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMapLoaded() {
        // Centres on fixed coordinates at zoom 15 before location updates are requested.
        fragment.mapController.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(24.7193534, 46.4861749), 15.0F));
        fragment.requestLocationUpdates();

        try {
            // A host that is not a MainActivity throws here. The exception is only logged and the
            // theme colour stays unset.
            MainActivity activity = (MainActivity) fragment.getActivity();
            if (activity != null) {
                fragment.mapController.setMapStyle(ThemeColors.getThemeColor(activity, 255));
            }
        } catch (Exception e ) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(Object result) {
        fragment.checkLocationPermission();
    }
}
