package sg;

import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;
import com.ixravel.base.BasePresenter;

import app.navigation.AddressNavigator;

/**
 * Finds places for the map location picker with the platform Geocoder.
 */
public interface PlacesPresenter extends BasePresenter {

    /** The geocoder to use, in the app's language. */
    void setGeocoder(Geocoder geocoder);

    /** Looks up the address at location and shows it. */
    void reverseGeocode(LatLng location);

    /**
     * Looks up the place named query and shows the first match; when both corners are given, only
     * places within those bounds are searched.
     */
    void searchPlaces(String query, LatLng southWest, LatLng northEast);

    /** Shows the device's current position and its address. */
    void requestCurrentLocation(AddressNavigator navigator);
}
