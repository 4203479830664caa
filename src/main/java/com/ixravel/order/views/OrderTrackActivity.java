package com.ixravel.order.views;

import android.os.Bundle;
import android.widget.TextView;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixravel.base.BaseActivity;
import com.vigor.android.R;

import app.cache.AppCache;
import app.navigation.AddressNavigator;
import app.order.listeners.OrderTrackCompleteListener;

/**
 * Live tracking of one order (the "order_id" extra): once the location settings allow it, the
 * customer's position is shown on the map.
 */
public class OrderTrackActivity extends BaseActivity {
    /** The request code of the location-settings resolution (OrderTrackCompleteListener). */
    public static final int REQUEST_CHECK_SETTINGS = 1;
    /** The tracked order; "" when the extra is missing. */
    public String orderId = "";
    public GoogleMap map;
    public TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_track);
        String id = getIntent().getStringExtra("order_id");
        orderId = id == null ? "" : id;
        message = findViewById(R.id.track_message);
        message.setText(AppCache.getInstance().translateOrDefault("live_tracking", "Live tracking"));
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.order_track_map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(googleMap -> map = googleMap);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocationRequest request = LocationRequest.create();
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationServices.getSettingsClient(this)
                .checkLocationSettings(new LocationSettingsRequest.Builder().addLocationRequest(request).build())
                .addOnCompleteListener(new OrderTrackCompleteListener(this));
    }

    /** The user turned location on from the settings dialog: tracking starts. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHECK_SETTINGS && resultCode == RESULT_OK) {
            startLocationUpdates();
        }
    }

    /** Shows the customer's current position on the map. */
    public void startLocationUpdates() {
        new AddressNavigator(this).requestLocation(location -> {
            if (location != null && map != null) {
                map.addMarker(new MarkerOptions().position(location));
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 15.0f));
            }
        });
    }
}
