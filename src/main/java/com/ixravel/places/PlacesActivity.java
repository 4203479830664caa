/*
 * Lets the user pick a place on a map and hands its coordinates and address back to the calling
 * screen. The activity is the view for a presenter. It passes lookups to the presenter: reverse
 * geocoding of a map centre or start point, text search, and the current location. Results arrive
 * through the PlacesView methods showSelectedLocation and showToast. Getting the device location
 * runs in a fixed order: checkLocationSettings asks the settings client, fetchCurrentLocation
 * checks the fine-location permission, and only then is the presenter asked; the settings dialog
 * and the permission request both return with request code 1 and re-enter fetchCurrentLocation.
 * The camera listener and showSelectedLocation share two flags, ignoreNextCameraIdle and
 * zoomToLocation, which keep camera moves made by code from being looked up again and decide
 * whether a shown place is zoomed to.
 */
package com.ixravel.places;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.button.MaterialButton;
import com.ixravel.base.BaseActivity;
import com.vigor.android.R;

import app.extraction.LanguageBinding;

import java.util.ArrayList;
import java.util.Locale;

import app.cache.AppSettings;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;

import sg.PlacesPresenter;
import sg.PlacesPresenterImpl;
import sg.PlacesView;

import com.google.android.gms.tasks.Task;

import com.google.android.gms.maps.GoogleMap;

import app.navigation.AddressNavigator;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;

public class PlacesActivity extends BaseActivity implements PlacesView {

    public PlacesPresenter presenter;

    //Views
    @BindView(R.id.search)
    public AutoCompleteTextView search;
    @BindView(R.id.back)
    public ImageButton back;
    @BindView(R.id.clear)
    public ImageButton clear;
    @BindView(R.id.location)
    public ImageButton location;
    @BindView(R.id.select_location)
    public MaterialButton selectLocation;
    @BindView(R.id.current_location)
    public RelativeLayout currentLocation;

    //Map
    public GoogleMap map;
    /**
     * True while the next camera-idle event comes from code rather than the user, so that event is
     * skipped; it starts true so the idle after the map first lays out is not looked up.
     */
    public boolean ignoreNextCameraIdle = true;

    /**
     * When true the next shown place is zoomed to level 15; when false the camera only pans and
     * keeps the user's zoom. The location buttons set it, and a user drag or a finished zoom
     * clears it.
     */
    public boolean zoomToLocation = true;

    /** The location shown last and its name; what Select hands back to the caller. */
    public LatLng selectedLocation;
    public String selectedName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_places);
        ButterKnife.bind(this);

        presenter = new PlacesPresenterImpl(this);
        Geocoder geocoder;
        // The geocoder's locale follows the app language, English (US) or Arabic (Saudi Arabia),
        // so the addresses it resolves come back in that language.
        if (AppSettings.getInstance().isEnglish()) {
            geocoder = new Geocoder(this, new Locale("en", "us"));
        } else {
            geocoder = new Geocoder(this, new Locale("ar", "sa"));
        }
        presenter.setGeocoder(geocoder);

    }

    @Override
    public void setPresenter(PlacesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setupFonts() {
        search.setTypeface(LanguageBinding.getRegular());
        selectLocation.setTypeface(LanguageBinding.getRegular());
    }

    @Override
    public void setupViews() {
        // No result is set before finishing, so the caller receives RESULT_CANCELED.
        back.setOnClickListener(v -> {
            onBackPressed();
            finish();
        });

        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.places_map);
        if (supportMapFragment != null) {
            // The map arrives asynchronously; until then map stays null and showSelectedLocation
            // only fills in the text.
            supportMapFragment.getMapAsync(mapController -> {
                map = mapController;
                map.getUiSettings().setCompassEnabled(true);
                map.getUiSettings().setMyLocationButtonEnabled(true);
                map.getUiSettings().setZoomControlsEnabled(true);

                map.setOnCameraIdleListener(() -> {
                    // An idle after a user drag: zoomToLocation is cleared so the answer only pans
                    // and keeps the user's zoom, and the new centre of the camera is looked up.
                    if (!ignoreNextCameraIdle) {
                        zoomToLocation = false;
                        LatLng locationAddress = map.getCameraPosition().target;
                        presenter.reverseGeocode(locationAddress);
                    } else {
                        // An idle caused by the first layout or by showSelectedLocation's own
                        // camera move is skipped once; without this each shown place would be
                        // reverse geocoded again, over and over.
                        ignoreNextCameraIdle = false;
                    }
                });

                // Closes the loading dialog that onResume showed while the map was missing, then
                // starts the device-location flow.
                dismissDialogs();
                checkLocationSettings();

            });
        }

        clear.setOnClickListener(v -> {

            search.setText("");
            search.requestFocus();

        });

        // Both location controls show the loading dialog and rerun the flow with zooming on; the
        // dialog closes when a place or a toast is shown, or when permission is refused.
        location.setOnClickListener(v -> {
            showLoadingDialog();
            zoomToLocation = true;
            checkLocationSettings();
        });

        currentLocation.setOnClickListener(v -> {
            showLoadingDialog();
            zoomToLocation = true;
            checkLocationSettings();
        });

        // The caller may pass where to start ("lat", "lng"): that place is looked up at once, so
        // the picker shows its address even before the map and the device location answer.
        if (getIntent().hasExtra("lat") && getIntent().hasExtra("lng")) {
            // The 0 defaults are never used, because both extras were checked first.
            presenter.reverseGeocode(new LatLng(getIntent().getDoubleExtra("lat", 0), getIntent().getDoubleExtra("lng", 0)));
        }

        selectLocation.setOnClickListener(v -> {
            // The location shown, unchanged since, is the one picked: it goes back to the caller.
            // Typed text that differs from it is looked up first.
            if (selectedLocation != null && search.getText().toString().equals(selectedName)) {
                // The result uses the same lat and lng keys as the input extras, so a returned
                // result can be passed back in as a start point.
                setResult(RESULT_OK, new Intent().putExtra("lat", selectedLocation.latitude)
                        .putExtra("lng", selectedLocation.longitude).putExtra("address", selectedName));
                finish();
                return;
            }
            // Empty text with no matching selection does nothing.
            if (search.getText().length() > 0) {
                presenter.searchPlaces(search.getText().toString(), null, null);
            }
        });
    }

    @Override
    public void setupTranslations() {
        search.setHint(app.cache.AppCache.getInstance().translateOrDefault("search_for_a_place", "Search for a place"));
        selectLocation.setText(app.cache.AppCache.getInstance().translateOrDefault("select_location_caps", "SELECT LOCATION"));
    }

    public void fetchCurrentLocation() {
        // Before API 23 permissions are granted at install, so only newer versions ask at run
        // time; the answer comes to onRequestPermissionsResult with code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1);
        } else {
            presenter.requestCurrentLocation(new AddressNavigator(this));
        }
    }

    public void checkLocationSettings() {
        // One high-accuracy request every 60 s is built only so the settings client can check that
        // the device settings allow it.
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setInterval(60000L);
        locationRequest.setFastestInterval(60000L);
        locationRequest.setSmallestDisplacement(0.0F);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        ArrayList<LocationRequest> locationRequests = new ArrayList<>();
        locationRequests.add(locationRequest);

        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(locationRequests).setAlwaysShow(true).setNeedBle(false).build();
        SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings(settingsRequest);

        task.addOnCompleteListener(task1 -> {
            try {
                // getResult throws ApiException when the settings do not meet the request; on
                // success the flow goes straight to the permission check.
                task1.getResult(ApiException.class);
                fetchCurrentLocation();
            } catch (ApiException e) {
                e.printStackTrace();
                // Only the resolvable case is handled; for any other code the failure is only
                // logged.
                switch (e.getStatusCode()) {
                    // resolution required
                    case 6:
                        try {
                            // The user's answer to the settings dialog comes to onActivityResult
                            // with request code 1.
                            ResolvableApiException resolvableApiException = (ResolvableApiException) e;
                            // asks the user to change the location settings
                            resolvableApiException.startResolutionForResult(PlacesActivity.this, 1);
                        } catch (IntentSender.SendIntentException e1) {
                            e1.printStackTrace();
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 1 is the settings dialog; fetchCurrentLocation runs whatever the user chose and
        // checks the permission next.
        if (requestCode == 1) {
            fetchCurrentLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the location permission request; a refusal, or an empty result from a
        // cancelled request, closes the loading dialog instead.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == 1) {
            fetchCurrentLocation();
        } else {
            dismissDialogs();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. Until the map is ready, the loading dialog is shown; the map-ready
        // callback dismisses it.
        presenter.start();
        if (map == null) {
            showLoadingDialog();
        }
    }

    //Places view delegates

    @Override
    public void showSelectedLocation(LatLng locationAddress, String locationName) {
        search.setText(locationName);
        selectedLocation = locationAddress;
        selectedName = locationName;
        // Set before the camera moves, so the idle that moveCamera causes is skipped and not
        // looked up again.
        ignoreNextCameraIdle = true;
        // Without Google Play services there is no map; the location is still picked.
        if (map == null) {
            // Cleared as after a zoom, so a later place only pans unless a location button sets
            // the flag again.
            zoomToLocation = false;
        } else if (!zoomToLocation) {
            map.moveCamera(CameraUpdateFactory.newLatLng(locationAddress));
        } else {
            zoomToLocation = false;
            // For example, after the location button the place is shown at zoom 15, and a later
            // search result only pans at whatever zoom the user left.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(locationAddress, 15.0F));
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard left open after typing a search.
        imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
        dismissDialogs();
    }

    @Override
    public void showToast(String message) {
        // Also closes any loading dialog, so the message is not left behind it.
        dismissDialogs();
        Toast.makeText(PlacesActivity.this, message, Toast.LENGTH_SHORT).show();
    }

}
