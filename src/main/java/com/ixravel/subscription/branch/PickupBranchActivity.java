/*
 * Lets the user pick a pickup branch from a list and a map, and returns the chosen branch to the
 * caller. onCreate reads any preselected branch id from the intent and starts the presenter, which
 * supplies the open stores through showStoreLists, while setupViews builds the map asynchronously
 * and the list adapter. Each store marker's title is its index in the store list, so marker taps,
 * list selection and onBranchHighlighted all agree through that index and
 * storesAdapter.selectedPosition. Tapping a marker that is already selected opens driving
 * directions instead of highlighting it. confirm() puts the chosen store's id and name on the
 * launching intent and finishes with RESULT_OK.
 */
package com.ixravel.subscription.branch;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixravel.base.BaseActivity;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.OrderDetails;
import com.ixravel.solosdk.api.models.objects.OrderStatus;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.Rating;
import com.ixravel.solosdk.api.models.objects.Store;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.vigor.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.cache.AppCache;
import app.cache.StringUtils;
import app.cache.ThemeColors;

import app.orders.address.OrderPresenterImpl;
import app.orders.address.OrderTrackingView;

import app.navigation.AddressNavigator;

import panel.PanelScrollHelper;

import adapters.StoreAdapter;

public class PickupBranchActivity extends BaseActivity implements OrderTrackingView {


    public static final int DEFAULT_INDEX = 0;
    @BindView(R.id.order_type_location)
    public AppCompatTextView orderTypeLocation;
    @BindView(R.id.order_type_label)
    public AppCompatTextView orderTypeLabel;
    @BindView(R.id.confirm)
    public MaterialButton confirm;
    @BindView(R.id.title)
    public AppCompatTextView title;
    @BindView(R.id.left_label)
    public AppCompatTextView leftLabel;

    @BindView(R.id.sliding_panel)
    public SlidingUpPanelLayout slidingPanel;
    @BindView(R.id.location)
    public FloatingActionButton location;

    @BindView(R.id.stores_list)
    public RecyclerView storesList;
    public GoogleMap mapController;
    public OrderPresenterImpl presenter;
    public StoreAdapter storesAdapter;
    public Marker locationMarker;
    /**
     * Store markers in store-list order, each titled with its list index, which the marker click
     * listener and onBranchHighlighted parse back; showStoreLists only fills this while it is
     * empty, so markers are created once.
     */
    public ArrayList<Marker> storeMarkers = new ArrayList<Marker>();

    /**
     * Id of the branch to preselect, kept non-null so showStoreLists can call isEmpty on it; empty
     * means no preselection.
     */
    public String selectedStoreId = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickup_branch);
        ButterKnife.bind(this);

        // The caller may pass the current branch under "selectedId", the same key confirm() writes
        // back.
        selectedStoreId = getIntent().getStringExtra("selectedId");
        if (selectedStoreId == null) {
            selectedStoreId = "";
        }

        // The presenter holds the store list that showStoreLists, showStore, onBranchHighlighted
        // and confirm all read by index.
        presenter = new OrderPresenterImpl(this);
        presenter.start();

        presenter.removeAddressAt(1);

    }


    @OnClick
    public void back() {

        finish();

    }


    @Override
    public final void setupTranslations() {
        leftLabel.setText(AppCache.getInstance().translateOrDefault("cancel", "CANCEL"));
        title.setText(AppCache.getInstance().translateOrDefault("pick_branch", "PICK BRANCH"));
        orderTypeLocation.setText(AppCache.getInstance().translateOrDefault("no_branch_picked", "No branch picked"));
        orderTypeLabel.setText(AppCache.getInstance().translateOrDefault("pick_up_from", "PICKUP FROM"));

        confirm.setText(AppCache.getInstance().translateOrDefault("confirm_caps", "CONFIRM"));
    }

    @Override
    public final void setupFonts() {

    }

    @Override
    public final void setupViews() {

        slidingPanel.setScrollableViewHelper(new PanelScrollHelper());


        // configure google maps
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.order_type_map)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mapController) {
                // Kept for later callbacks; until this runs mapController is null and
                // showStoreLists adds no markers.
                PickupBranchActivity.this.mapController = mapController;
                mapController.getUiSettings().setZoomControlsEnabled(false);
                mapController.getUiSettings().setMyLocationButtonEnabled(false);
                mapController.getUiSettings().setMapToolbarEnabled(false);

                mapController.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        // Location work starts only once the map has finished loading.
                        requestLocationUpdates();

                        mapController.setMapStyle(MapStyleOptions.loadRawResourceStyle(PickupBranchActivity.this, R.raw.map_style));

                    }
                });

                mapController.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        // Marker titles are store indexes set in showStoreLists, e.g. the third
                        // store's marker has title "2".
                        int index = Integer.parseInt(marker.getTitle());

                        // Called before storesAdapter.select, so onBranchHighlighted still sees
                        // the previous selectedPosition: tapping the marker that is already
                        // selected opens directions, any other tap highlights it.
                        onBranchHighlighted(true, Integer.parseInt(marker.getTitle()));
                        storesAdapter.select(index);

                        confirm.setBackgroundColor(index != -1 ? 0 : View.GONE);

                        // Same button rule as showStore: main color and clickable when an index is
                        // set, grey #B5B5B5 and inert otherwise.
                        confirm.setBackgroundColor(Color.parseColor(index != -1 ? AppCache.getInstance().getColorMain() : "#B5B5B5"));
                        confirm.setFocusable(index != -1);
                        confirm.setClickable(index != -1);

                        confirm.setVisibility(index != -1 ? View.VISIBLE : View.GONE);

                        // Handled here: the camera is moved by onBranchHighlighted.
                        return true;
                    }
                });

                // add the markers for a store list that arrived before the map was ready
                showStoreLists(presenter.getOpenStores(), null);

            }

        });


        // setup stores list recycler view
        storesList.setLayoutManager(new LinearLayoutManager(this));
        // setup adapter for the stores list
        storesAdapter = new StoreAdapter(presenter, true);
        // The adapter gets the presenter, so list rows and map markers read the same store list.
        storesList.setAdapter(storesAdapter);

    }


    @Override
    public final void setPresenter(app.orders.address.OrderAddressView presenter) {

    }

    @OnClick
    public void location() {
        requestLocationUpdates();
    }


    @Override
    public final void showAddressLists(ArrayList<Address> list, ArrayList<Address> preOrders) {
        // ignore
    }

    @Override
    public final void showStoreLists(ArrayList<Store> stores, ArrayList<Store> preOrder) {
        // An empty list changes nothing: no refresh, no markers and no preselection. The preOrder
        // list is not read here, which is why onMapReady can pass null.
        if (!stores.isEmpty()) {
            // update UI
            storesAdapter.notifyDataSetChanged();

            // add the stores markers to the maps
            if (storeMarkers.isEmpty() && mapController != null) {

                // This runs both from the presenter callback and from onMapReady; whichever comes
                // once the map is ready with a non-empty list creates the markers, and the
                // storeMarkers check keeps a later call from adding duplicates.
                for (int i = 0; i < stores.size(); i++) {

                    Store store = stores.get(i);
                    // add marker to each location, identified by the store index
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.title(String.valueOf(i));
                    markerOptions.position(new LatLng(store.getAttributes().getLat(), store.getAttributes().getLng()));
                    markerOptions.icon(ThemeColors.markerIcon(PickupBranchActivity.this, R.drawable.marker_store_unselected));
                    markerOptions.anchor(0.5f, 1.0f);
                    Marker marker = mapController.addMarker(markerOptions);
                    // Store markers are added but kept hidden while the cached order type is
                    // DELIVERY.
                    marker.setVisible(AppCache.getInstance().getOrderType() != OrderType.DELIVERY);
                    storeMarkers.add(marker);
                }
            }

            // select the branch passed in by the caller, if any
            if (!selectedStoreId.isEmpty()) {

                // Runs on every call with a non-empty list, so the caller's preselection is
                // reapplied each time the presenter reports stores.
                int index = presenter.indexOfStoreId(selectedStoreId);
                showStore(index, presenter.getStoreAt(true, index), true);
            }

        }
    }

    @Override
    public final void showStore(int index, Store store, boolean isSelected) {
        // A null store leaves the previous label text in place.
        if (store != null)
            orderTypeLocation.setText(store.getAttributes().getName());

        // Selecting first matters: the button state below reads storesAdapter.selectedPosition.
        storesAdapter.select(index);

        // the confirm button is only usable while a branch is selected
        confirm.setBackgroundColor(Color.parseColor(storesAdapter.selectedPosition != -1 ? AppCache.getInstance().getColorMain() : "#B5B5B5"));
        confirm.setFocusable(storesAdapter.selectedPosition != -1);
        confirm.setClickable(storesAdapter.selectedPosition != -1);

        // fromMap is false here, so this only recolors the markers and moves the camera; it never
        // opens directions.
        onBranchHighlighted(false, index);
    }


    @Override
    public final void showOrderDetails(OrderDetails order) {
        // ignore
    }

    @Override
    public final void showOrderTypes(Set<OrderType> types) {
        // ignore
    }

    @Override
    public final void showSelectedAddress(Address address) {
        // ignore
    }

    @Override
    public final void showMapLocation(LatLng latLng) {
        // ignore
    }

    @Override
    public final void showEmptyOrders() {
        // ignore
    }

    @Override
    public final void showErrorMessage(String error) {
        // ignore
    }

    @Override
    public final void hideContent() {
        // ignore
    }

    @Override
    public final void showTitle(String title) {
        // ignore
    }

    @Override
    public final void showTrackingId(String id) {
        // ignore
    }

    @Override
    public final void showStatusMessage(String status) {
        // ignore
    }

    @Override
    public final void showEta(String estimation) {
        // ignore
    }

    @Override
    public final void showStoreWithMessage(Store store, String message) {
        // ignore
    }

    @Override
    public final void showRoute(OrderType orderType, LatLng origin, LatLng destination, LatLngBounds bounds) {
        // ignore
    }

    @Override
    public final void showRatingsPrompt() {
        // ignore
    }

    @Override
    public final void showOrderStatus(OrderStatus currentStatus, List<Rating> ratings) {
        // ignore
    }

    @Override
    public final void showStoreDetails(Store store) {
        // ignore
    }

    @Override
    public final void moveCamera(LatLng latLng) {
        // ignore
    }

    @Override
    public final void showNewAddress(Address address) {
        // ignore
    }

    @Override
    public final void showAddressLine(String streetAddress) {
        // ignore
    }

    @Override
    public final void showStatusHistory(ArrayList<OrderStatus> orderStatusHistory) {
        // ignore
    }

    @Override
    public final void showCurrentStatus(OrderStatus currentStatus) {
        // ignore
    }

    @Override
    public final void showLocation(LatLng location, String address) {
        // Switches the location button to its enabled icon, tinted with the theme's main color.
        this.location.setImageResource(R.drawable.ic_location_enabled);
        this.location.setColorFilter(Color.parseColor(AppCache.getInstance().getColorMain()));

        // At most one location marker is kept; the previous one is removed before a new one is
        // added.
        if (locationMarker != null) {
            locationMarker.remove();
        }


        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(location);
        Bitmap bitmap = ((BitmapDrawable) ContextCompat.getDrawable(this, R.drawable.marker_location)).getBitmap();
        // The marker image is scaled to 110 by 110 pixels.
        bitmap = Bitmap.createScaledBitmap(bitmap, 110, 110, true);
        // tint the location marker with the main color
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        PorterDuffColorFilter filter = new PorterDuffColorFilter(Color.parseColor(AppCache.getInstance().getColorMain()), PorterDuff.Mode.SRC_IN);
        paint.setColorFilter(filter);
        // Drawing the bitmap onto itself with SRC_IN gives every non-transparent pixel the main
        // color while keeping its alpha.
        canvas.drawBitmap(bitmap, 0, 0, paint);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        // Centered anchor, unlike the store markers, which are anchored at their bottom center.
        markerOptions.anchor(0.5f, 0.5f);

        locationMarker = mapController.addMarker(markerOptions);

        // Zoom 11, the same level used when a store is highlighted.
        mapController.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 11.0f));
    }


    @Override
    public final void showAddressDetails(Address address) {
        // ignore
    }

    @Override
    public final void showDeliveryAddress(Address address) {

    }


    /**
     * Check if location permission granted
     */
    public final void checkLocationPermission() {

        // check location permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {


            // Without fine-location permission, fixed coordinates are stored as the order location
            // before the permission request is made.
            AppCache.getInstance().setOrderLatitude(String.valueOf(24.7193534));
            AppCache.getInstance().setOrderLongitude(String.valueOf(46.4861749));

            // request the location permission
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
        } else {
            // Reached when permission is granted, or below Android M, where permissions are
            // granted at install time.
            presenter.setNavigator(new AddressNavigator(this));
        }

    }


    /**
     * The settings result is never inspected: checkLocationPermission runs on completion whether
     * the check succeeded or failed.
     */
    public final void requestLocationUpdates() {
        LocationRequest locationRequest = LocationRequest.create();
        // 60 * 1000 = 60000 ms, so updates are requested at most once a minute.
        locationRequest.setInterval(60 * 1000);
        locationRequest.setFastestInterval(60 * 1000);
        locationRequest.setSmallestDisplacement(0.0f);

        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        ArrayList<LocationRequest> locationRequests = new ArrayList<>();
        locationRequests.add(locationRequest);

        // once the location settings have been checked, continue with the permission check
        LocationServices.getSettingsClient(PickupBranchActivity.this).checkLocationSettings(new LocationSettingsRequest.Builder().addAllLocationRequests(locationRequests).setAlwaysShow(true).setNeedBle(false).build())
                .addOnCompleteListener(task -> checkLocationPermission());
    }


    /**
     * Handles a branch highlighted by index. A map tap on the already selected branch opens
     * driving directions; otherwise every store marker is visited, the one whose title equals the
     * index gets an icon rendered from the marker_store layout at full opacity and the camera
     * moves to it, and each other marker returns to the unselected icon at half opacity.
     */
    public final void onBranchHighlighted(boolean fromMap, int index) {

        if (fromMap && storesAdapter.selectedPosition == index) {

            Store store = presenter.getStoreAt(true, index);

            // Builds a Google Maps directions URI in driving mode with the store's coordinates as
            // destination.
            Uri.Builder builder = new Uri.Builder().scheme("https")
                    .authority("www.google.com")
                    .appendPath("maps")
                    .appendPath("dir")
                    .appendPath("")
                    .appendQueryParameter("api", "1")
                    .appendQueryParameter("travelmode", "driving");
            builder.appendQueryParameter("destination", store.getAttributes().getLat() + "," + store.getAttributes().getLng());

            // The origin is added only when StringUtils.isLocationKnown() reports a cached order
            // location; otherwise Google Maps chooses the starting point.
            if (StringUtils.isLocationKnown()) {

                builder.appendQueryParameter("origin", AppCache.getInstance().getOrderLatitude() + "," + AppCache.getInstance().getOrderLongitude());
            }

            Uri mapUri = builder.build();

            Intent mapIntent = new Intent(Intent.ACTION_VIEW, mapUri);
            startActivity(mapIntent);
        } else {
            for (Marker marker : storeMarkers) {
                // An index that matches no title, such as -1, leaves every marker in the
                // unselected style.
                boolean isThisMarker = marker.getTitle() != null && marker.getTitle().equals(String.valueOf(index));

                if (isThisMarker) {
                    Store store = presenter.getStoreAt(true, index);

                    View markerView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(R.layout.marker_store, null);

                    MaterialButton openInGoogleMaps = markerView.findViewById(R.id.open);
                    openInGoogleMaps.setText(AppCache.getInstance().translateOrDefault("open_in_google_maps", "Open in Google Maps"));
                    // Builds the same directions URI as the fromMap branch above.
                    openInGoogleMaps.setOnClickListener(v -> {
                        Uri.Builder builder = new Uri.Builder().scheme("https").authority("www.google.com").appendPath("maps").appendPath("dir").appendPath("").appendQueryParameter("api", "1").appendQueryParameter("travelmode", "driving");
                        builder.appendQueryParameter("destination", store.getAttributes().getLat() + "," + store.getAttributes().getLng());
                        if (StringUtils.isLocationKnown()) {
                            builder.appendQueryParameter("origin", AppCache.getInstance().getOrderLatitude() + "," + AppCache.getInstance().getOrderLongitude());
                        }

                        Uri mapUri = builder.build();
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, mapUri);
                        startActivity(mapIntent);
                    });

                    // The inflated view, button included, is rendered to a bitmap by
                    // ThemeColors.bitmapFromView and used as the marker icon.
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(ThemeColors.bitmapFromView(this, markerView)));
                    marker.setAlpha(1.0f);
                    mapController.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 11.0f));
                } else {
                    marker.setIcon(ThemeColors.markerIcon(this, R.drawable.marker_store_unselected));
                    marker.setAlpha(0.5f);
                }
            }
        }
    }


    @OnClick
    public void confirm() {

        // selectedPosition is the adapter's current choice; if the presenter returns no store for
        // it, the method returns and the screen stays open with no result set.
        com.ixravel.solosdk.api.models.objects.Store selected = presenter.getStoreAt(true, storesAdapter.selectedPosition);
        if (selected == null) {
            return;
        }

        // The launching intent is reused as the result, so its other extras go back too, and
        // "selectedId" is overwritten with the confirmed id.
        Intent intent = getIntent();
        intent.putExtra("selectedId", selected.getId());
        intent.putExtra("branchName", selected.getAttributes().getName());
        // set result code as OK, after confirming the selected branch
        setResult(Activity.RESULT_OK, intent);

        finish();
    }
}
