package com.ixravel.history.views;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.SupportMapFragment;

/**
 * The live tracking map of the order screen. Where Google Play services can't show a map, it asks
 * its callbacks to hide the map and reload the order without it.
 */
public class OrderSupportMapFragment extends SupportMapFragment {

    /** What the order screen does for the map. */
    public interface Callbacks {
        /** The map can't be shown: hide its container and reload the order. */
        void hideAndReloadOrders();
    }

    /** Set by order.ui.MapReadyListener once the map is ready; null before. */
    public Callbacks callbacks;

    @Override
    public void onResume() {
        super.onResume();
        Context context = getContext();
        if (callbacks != null && context != null && GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
            callbacks.hideAndReloadOrders();
        }
    }
}
