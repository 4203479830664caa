/*
 * Shows a fixed order-complete screen with a title, a message and a button that sends the user
 * back to MainActivity. onCreate inflates the layout, lets ButterKnife fill the three view fields
 * through OrderCompleteActivity_ViewBinding, and builds an OrderPresenterImpl tied to this view;
 * onResume then calls start on it. Text and typefaces come from setupTranslations and setupFonts,
 * which read AppCache translations and LanguageBinding fonts, and setupViews wires the button. The
 * other OrderTrackingView callbacks have empty bodies, so presenter calls to them leave this
 * screen unchanged.
 */
package com.ixravel.order.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;


import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.ixravel.base.BaseActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.OrderDetails;
import com.ixravel.solosdk.api.models.objects.OrderStatus;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.Rating;
import com.ixravel.solosdk.api.models.objects.Store;
import com.vigor.android.R;

import app.extraction.LanguageBinding;
import app.cache.AppCache;
import app.orders.address.OrderAddressView;
import app.orders.address.OrderPresenterImpl;
import app.orders.address.OrderTrackingView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class OrderCompleteActivity extends BaseActivity implements OrderTrackingView {

    /**
     * The view fields are public rather than private because the binding class assigns them
     * directly by name.
     */
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.message)
    public TextView message;
    @BindView(R.id.order)
    public Button order;

    //members
    public OrderAddressView presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_complete);

        // Binding must come before anything touches title, message or order, since those fields
        // stay null until this call fills them from the inflated layout.
        ButterKnife.bind(this);
        presenter = new OrderPresenterImpl(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // start runs on every resume, not only the first, so coming back to this screen triggers
        // it again.
        presenter.start();
    }

    @Override
    public void showTitle(String str) {

    }

    @Override
    public void hideContent() {

    }

    @Override
    public void showEta(String str) {

    }

    @Override
    public void showStoreWithMessage(Store store, String message) {

    }

    @Override
    public void showMapLocation(LatLng storeLatLng) {

    }

    @Override
    public void showStore(int storesCount, Store selectedStore, boolean available) {

    }

    @Override
    public void showRoute(OrderType orderType, LatLng from, LatLng to, LatLngBounds bounds) {

    }

    @Override
    public void showTrackingId(String trackingId) {

    }

    @Override
    public void showStatusMessage(String message) {

    }

    @Override
    public void showCurrentStatus(OrderStatus status) {

    }

    @Override
    public void showStatusHistory(ArrayList<OrderStatus> statuses) {

    }

    @Override
    public void showOrderDetails(OrderDetails orderDetails) {

    }

    @Override
    public void showLocation(LatLng latLng, String message) {

    }

    @Override
    public void showNewAddress(Address address) {

    }

    @Override
    public void showDeliveryAddress(Address address) {

    }

    @Override
    public void showSelectedAddress(Address address) {

    }

    @Override
    public void showOrderStatus(OrderStatus orderStatus, List<Rating> ratings) {

    }

    @Override
    public void showRatingsPrompt() {

    }

    @Override
    public void showAddressLine(String addressLine) {

    }

    @Override
    public void showAddressDetails(Address address) {

    }

    @Override
    public void showStoreDetails(Store store) {

    }

    @Override
    public void showOrderTypes(Set<OrderType> orderTypes) {

    }

    @Override
    public void showStoreLists(ArrayList<Store> openStores, ArrayList<Store> closedStores) {

    }

    @Override
    public void showAddressLists(ArrayList<Address> deliveryAddresses, ArrayList<Address> billingAddresses) {

    }

    @Override
    public void showErrorMessage(String message) {

    }

    @Override
    public void showEmptyOrders() {

    }

    @Override
    public void setPresenter(OrderAddressView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setupTranslations() {
        // Each label reads the translation from the AppCache singleton at call time, so the text
        // follows whatever language the cache holds then.
        title.setText(AppCache.getInstance().translate("order_status_caps"));
        message.setText(AppCache.getInstance().translate("order_complete"));
        order.setText(AppCache.getInstance().translate("order_again"));
    }

    @Override
    public void setupFonts() {
        // The order button keeps its layout typeface; only the two text views get LanguageBinding
        // fonts.
        title.setTypeface(LanguageBinding.getSemibold());
        message.setTypeface(LanguageBinding.getBold());
    }

    @Override
    public void moveCamera(LatLng latLng) {

    }

    @Override
    public void setupViews() {
        // Needs the bound order button, so this has to run after ButterKnife.bind in onCreate.
        order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // order again
                Intent intent = new Intent(OrderCompleteActivity.this,MainActivity.class);
                startActivity(intent);
                // finish removes this screen from the back stack, so pressing back in MainActivity
                // does not return to the completed order.
                finish();
            }
        });
    }
}
