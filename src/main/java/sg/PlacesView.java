package sg;

import com.google.android.gms.maps.model.LatLng;
import com.ixravel.base.BasePromoPresenter;

/**
 * The map location picker (PlacesActivity), driven by {@link PlacesPresenter}.
 */
public interface PlacesView extends BasePromoPresenter<PlacesPresenter> {

    /** A location was found: the map moves to it and the search field shows its name. */
    void showSelectedLocation(LatLng location, String locationName);

    /** A lookup failed; message says why. */
    void showToast(String message);
}
