/*
 * Collects a delivery address in three steps. A map pick through PlacesActivity sets the
 * coordinates and, if the line is still blank, prefills it; the customer then edits the line, name
 * and note; save validates and writes the result. For a guest, save writes the typed fields and
 * coordinates straight into AppCache. For a signed-in customer, it posts them to the saveAddress
 * API and stores the returned Address, so only that path waits on the network. latitude and
 * longitude, kept as strings, are the state shared by the map callback, the picker button and
 * save.
 */
package com.ixravel.order.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.material.button.MaterialButton;
import com.google.gson.JsonObject;
import com.ixravel.base.BaseActivity;
import com.ixravel.places.PlacesActivity;
import com.ixravel.solosdk.api.models.objects.Address;
import com.vigor.android.R;

import org.json.JSONArray;
import org.json.JSONObject;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.api.RequestScope;
import app.cache.AppCache;
import app.cache.FeatureFlags;

/**
 * The add-address screen, opened from the order-type screen (ViewClickListener 11) with the extra
 * "fromCart": the place is picked on the map (PlacesActivity, which answers "lat", "lng" and the
 * reverse-geocoded "address"), the line can be corrected, and a name and a note to the driver
 * added. A signed-in customer's address is saved on the server and becomes the order's address; a
 * guest's is kept for this order only. It answers RESULT_OK once an address is set in AppCache.
 */
public class AddressActivity extends BaseActivity {
    public TextView place;
    public EditText line;
    public EditText label;
    public EditText instructions;
    /** The picked place; null until one is picked. */
    public String latitude;
    public String longitude;

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the activity starts.
     */
    public final ActivityResultLauncher<Intent> placesLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                Intent data = result.getData();
                // A cancelled pick or a result without data leaves the current place as it was;
                // missing lat or lng extras read as 0.
                if (result.getResultCode() == Activity.RESULT_OK && data != null) {
                    showPlace(data.getDoubleExtra("lat", 0), data.getDoubleExtra("lng", 0), data.getStringExtra("address"));
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        AppCache cache = AppCache.getInstance();
        place = findViewById(R.id.address_place);
        line = findViewById(R.id.address_line);
        label = findViewById(R.id.address_label);
        instructions = findViewById(R.id.address_instructions);
        ((TextView) findViewById(R.id.address_title)).setText(cache.translateOrDefault("add_new_address", "Add a new address"));
        place.setText(cache.translateOrDefault("no_location_picked", "No location picked yet"));
        line.setHint(cache.translateOrDefault("address_line_hint", "Street, building, area"));
        label.setHint(cache.translateOrDefault("address_label_hint", "Name it (Home, Work…), optional"));
        instructions.setHint(cache.translateOrDefault("note_to_driver_hint", "Note to the driver, optional"));
        // Only a signed-in save sends the label, so guests cannot type one.
        label.setEnabled(FeatureFlags.instance.isLoggedIn());
        MaterialButton pick = findViewById(R.id.address_pick_on_map);
        pick.setText(cache.translateOrDefault("pick_on_map_caps", "PICK ON THE MAP"));
        pick.setOnClickListener(v -> {
            // Seeding prefers this screen's last pick over the order's cached coordinates; with
            // neither, no lat or lng extras are sent. The cached strings must parse as doubles, or
            // parseDouble throws.
            Intent intent = new Intent(this, PlacesActivity.class);
            // the picker starts where the customer was last known to be
            if (latitude != null) {
                intent.putExtra("lat", Double.parseDouble(latitude)).putExtra("lng", Double.parseDouble(longitude));
            } else if (cache.getOrderLatitude() != null && !cache.getOrderLatitude().isEmpty()) {
                intent.putExtra("lat", Double.parseDouble(cache.getOrderLatitude()))
                        .putExtra("lng", Double.parseDouble(cache.getOrderLongitude()));
            }
            placesLauncher.launch(intent);
        });
        MaterialButton save = findViewById(R.id.address_save);
        save.setText(cache.translateOrDefault("save_address_caps", "SAVE ADDRESS"));
        save.setOnClickListener(v -> save());
    }

    /** The place picked on the map, with its address as the line unless one was typed. */
    public void showPlace(double lat, double lng, String address) {
        // Kept as strings because both AppCache and the request body take them as text; they go
        // back through parseDouble when the picker reopens.
        latitude = String.valueOf(lat);
        longitude = String.valueOf(lng);
        // With no address, the coordinates are shown instead: lat 1.5 and lng 2.25 show as "1.5,
        // 2.25".
        place.setText(address == null || address.isEmpty() ? latitude + ", " + longitude : address);
        // A line the customer already typed is never overwritten by a later pick.
        if (line.getText().toString().trim().isEmpty() && address != null) {
            line.setText(address);
        }
    }

    public void save() {
        AppCache cache = AppCache.getInstance();
        String text = line.getText().toString().trim();
        // The place is checked before the line, so a screen with neither reports the missing
        // place.
        if (latitude == null) {
            Toast.makeText(this, cache.translateOrDefault("pick_location_first", "Pick the place on the map first"), Toast.LENGTH_SHORT).show();
            return;
        }
        if (text.isEmpty()) {
            Toast.makeText(this, cache.translateOrDefault("enter_address_line", "Enter the address"), Toast.LENGTH_SHORT).show();
            return;
        }
        String note = instructions.getText().toString().trim();
        // A guest's fields go straight into AppCache with no request, after the order's saved
        // address is set to null.
        if (!FeatureFlags.instance.isLoggedIn()) {
            // a guest's address serves this order only
            cache.setOrderAddress(null);
            cache.setOrderDeliveryAddress(text);
            cache.setOrderDeliveryInstructions(note);
            cache.setOrderLatitude(latitude);
            cache.setOrderLongitude(longitude);
            done();
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("lat", latitude);
        // The server's keys are used as they stand: "long" for the longitude and "line1" for the
        // typed line; label may be an empty string.
        body.addProperty("long", longitude);
        body.addProperty("line1", text);
        body.addProperty("label", label.getText().toString().trim());
        body.addProperty("instructions", note);
        showLoadingDialog();
        ApiClient client = ApiClient.getInstance();
        // Sent under the signed-in customer's id; isLoggedIn was checked above.
        client.enqueue(client.service.saveAddress(RequestScope.INSTANCE.getToken(), FeatureFlags.instance.getCustomer().getId(), body), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                dismissDialogs();
                // The saved address is parsed from the response's data object, so the order uses
                // the server's copy.
                Address address = Address.parseAddress(((JSONObject) result).optJSONObject("data"));
                cache.setOrderAddress(address);
                cache.setOrderLatitude(latitude);
                cache.setOrderLongitude(longitude);
                done();
            }

            @Override
            public void onError(Object error) {
                dismissDialogs();
                String message = cache.translateOrDefault("unable_to_save_address", "Unable to save the address");
                // A non-JSON error, or one without an error array, keeps the default text; for
                // {"error":[{"detail":"Out of range"}]} the toast reads Out of range.
                JSONArray errors = error instanceof JSONObject ? ((JSONObject) error).optJSONArray("error") : null;
                if (errors != null && errors.optJSONObject(0) != null) {
                    message = errors.optJSONObject(0).optString("detail", message);
                }
                Toast.makeText(AddressActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void done() {
        // Echoes the caller's fromCart flag back with the result, or false if it was not passed.
        setResult(Activity.RESULT_OK, new Intent().putExtra("fromCart", getIntent().getBooleanExtra("fromCart", false)));
        finish();
    }
}
