/*
 * Runs Geocoder lookups for the location picker on a single background thread and posts each
 * outcome back to the main thread. There the view either moves to the found point with its address
 * line or shows a translated not-found toast. A missing geocoder, location or query, an I/O error,
 * bad coordinates and an empty result all end in that toast. The current position comes from the
 * navigator and then goes through reverse geocoding.
 */
package sg;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.cache.AppCache;
import app.navigation.AddressNavigator;

/**
 * Geocodes on a background thread and answers the {@link PlacesView} on the main thread.
 */
public class PlacesPresenterImpl implements PlacesPresenter {
    public final PlacesView view;
    public Geocoder geocoder;
    private boolean started;
    /**
     * With no core threads, at most one thread and an unbounded queue, lookups run one at a time
     * in the order they were submitted; the thread stops as soon as the queue is empty.
     */
    private final ExecutorService executor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>());
    /**
     * Every view call from a lookup is posted here so it runs on the UI thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public PlacesPresenterImpl(PlacesView view) {
        this.view = view;
        // The presenter registers itself with its view as soon as it is built.
        view.setPresenter(this);
    }

    /** Sets the screen up once; later calls (on every resume) do nothing. */
    @Override
    public void start() {
        if (started) {
            return;
        }
        started = true;
        view.setupViews();
        view.setupFonts();
        view.setupTranslations();
    }

    @Override
    public void setGeocoder(Geocoder geocoder) {
        this.geocoder = geocoder;
    }

    private String notFound() {
        return AppCache.getInstance().translateOrDefault("location_not_found", "Location not found");
    }

    /** The address's lines joined by ", ". */
    private static String addressLine(Address address) {
        StringBuilder line = new StringBuilder();
        // getMaxAddressLineIndex is -1 when there are no lines, so the loop is skipped; two lines
        // "A" and "B" give "A, B".
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (line.length() > 0) {
                line.append(", ");
            }
            line.append(address.getAddressLine(i));
        }
        // With no address lines, the feature name is used instead.
        return line.length() > 0 ? line.toString() : address.getFeatureName();
    }

    @Override
    public void reverseGeocode(LatLng location) {
        if (geocoder == null || location == null) {
            view.showToast(notFound());
            return;
        }
        executor.execute(() -> {
            String name = null;
            try {
                // Only the first match is asked for.
                List<Address> found = geocoder.getFromLocation(location.latitude, location.longitude, 1);
                if (found != null && !found.isEmpty()) {
                    name = addressLine(found.get(0));
                }
            } catch (IOException | IllegalArgumentException e) {
                // Geocoder throws IllegalArgumentException for latitude or longitude out of range;
                // like an I/O failure, it becomes a not-found result.
                name = null;
            }
            // The posted lambda needs an effectively final copy of name.
            String result = name;
            main.post(() -> {
                if (result == null) {
                    view.showToast(notFound());
                } else {
                    view.showSelectedLocation(location, result);
                }
            });
        });
    }

    @Override
    public void searchPlaces(String query, LatLng southWest, LatLng northEast) {
        // A blank or whitespace-only query is rejected at once, without starting any background
        // work.
        if (geocoder == null || query == null || query.trim().isEmpty()) {
            view.showToast(notFound());
            return;
        }
        executor.execute(() -> {
            Address match = null;
            try {
                // The bounded search is used only when both corners are given; a single corner
                // falls back to the unbounded search.
                List<Address> found = southWest != null && northEast != null
                        ? geocoder.getFromLocationName(query, 1, southWest.latitude, southWest.longitude,
                        northEast.latitude, northEast.longitude)
                        : geocoder.getFromLocationName(query, 1);
                if (found != null && !found.isEmpty()) {
                    match = found.get(0);
                }
            } catch (IOException | IllegalArgumentException e) {
                match = null;
            }
            Address result = match;
            main.post(() -> {
                if (result == null) {
                    view.showToast(notFound());
                } else {
                    // The map point comes from the match's own coordinates, not from the query.
                    view.showSelectedLocation(new LatLng(result.getLatitude(), result.getLongitude()), addressLine(result));
                }
            });
        });
    }

    @Override
    public void requestCurrentLocation(AddressNavigator navigator) {
        // A null location shows the unavailable toast; otherwise the location goes through
        // reverseGeocode, which adds its own background lookup.
        navigator.requestLocation(location -> {
            if (location == null) {
                view.showToast(AppCache.getInstance().translateOrDefault("location_unavailable",
                        "Your location is not available"));
            } else {
                reverseGeocode(location);
            }
        });
    }
}
