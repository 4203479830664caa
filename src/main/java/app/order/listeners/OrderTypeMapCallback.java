package app.order.listeners;

import com.google.android.gms.maps.model.LatLng;
import com.ixravel.main.MainActivity;
import com.ixravel.order.views.OrderTypeFragment;

import app.cache.ThemeColors;

public final class OrderTypeMapCallback implements androidx.activity.result.b_2, o8.a_2.c_2 {
    public final OrderTypeFragment fragment;

    public OrderTypeMapCallback(OrderTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        // Centres on fixed coordinates at zoom 15 before location updates are requested.
        fragment.mapController.b(b5.d_2.I(new LatLng(24.7193534, 46.4861749), 15.0F));
        fragment.requestLocationUpdates();

        try {
            // A host that is not a MainActivity throws here. The exception is only logged and the
            // theme colour stays unset.
            MainActivity activity = (MainActivity) fragment.getActivity();
            if (activity != null) {
                fragment.mapController.i(ThemeColors.getThemeColor(activity, 255));
            }
        } catch (Exception e ) {
            e.printStackTrace();
        }
    }

    @Override
    public final void b(Object result) {
        fragment.checkLocationPermission();
    }
}
