package app.navigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

/**
 * Finds where the device is, through the fused location provider, for the screens that centre a
 * map on the user (order type, pickup branch, place picker). The caller has already checked the
 * location settings and the fine-location permission.
 */
public final class AddressNavigator {

    /** Answers a location request. */
    public interface LocationListener {
        /** The device's position; null when none can be had. */
        void onLocation(LatLng location);
    }

    private final FusedLocationProviderClient client;

    public AddressNavigator(Context context) {
        client = LocationServices.getFusedLocationProviderClient(context);
    }

    /** The last known position of the device, or null when the provider has none or fails. */
    @SuppressLint("MissingPermission")
    public void requestLocation(LocationListener listener) {
        try {
            client.getLastLocation()
                    .addOnSuccessListener(location -> listener.onLocation(toLatLng(location)))
                    .addOnFailureListener(e -> listener.onLocation(null));
        } catch (SecurityException e) {
            listener.onLocation(null);
        }
    }

    private static LatLng toLatLng(Location location) {
        return location == null ? null : new LatLng(location.getLatitude(), location.getLongitude());
    }
}
