/*
 * Reads the coordinates at data.attributes lat and long from a location response and passes them
 * to the view's showMapLocation.
 */
package app.orders.address;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONObject;

import app.api.ApiCallback;

import app.logging.Logger;

public final class LocationResponseHandler implements ApiCallback {
    public final OrderPresenterImpl presenter;

    @Override
    public final void onSuccess(Object object) {
        try {
            JSONObject data = new JSONObject(object.toString()).getJSONObject("data").getJSONObject("attributes");

            LatLng latLng = new LatLng(data.getDouble("lat"), data.getDouble("long"));
            presenter.view.showMapLocation(latLng);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LocationResponseHandler(OrderPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onError(Object object) {
        // Errors are only logged and the view is left unchanged.
        Logger.logError(object);
    }
}
