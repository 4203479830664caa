package com.ixravel.subscription.premade.views;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.order.checkout.CheckoutPresenter;
import app.order.checkout.CheckoutPresenterImpl;
import app.order.checkout.CheckoutView;

import com.ixravel.base.BaseActivity;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.subscription.premade.adapter.DeliveryTimeAdapter;
import com.ixravel.subscription.premade.adapter.MealTimeAdapter;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.vigor.android.R;

import java.util.ArrayList;
import java.util.List;

import models.DeliveryOption;
import models.TimeSlot;

import ui.clicks.ItemClickHandler;

/**
 * First step of a pre-made plan: the customer picks a meal time, then either a delivery address
 * and time or a pickup branch. The checkout presenter builds the meal times, loads the addresses
 * and the time slots; a meal time's tap is ItemClickHandler's meal-time case.
 */
public class PreMadeStep1Activity extends BaseActivity implements CheckoutView {

    /** The meal times listed, in list order. */
    public List<DeliveryOption> mealTimes = new ArrayList<>();

    /** Position in mealTimes of the chosen meal time. */
    public int selectedMealTime;

    /** Position of the meal time last chosen for pickup. */
    public int pickupMealTime;

    /** Whether the chosen meal time is picked up at a branch. */
    public boolean isPickup;

    /** Cleared whenever another meal time is chosen. */
    public boolean selectionConfirmed;

    public CheckoutPresenter presenter;

    public MealTimeAdapter mealTimeAdapter;

    public DeliveryTimeAdapter deliveryTimeAdapter;

    public RecyclerView deliveryTimeList;

    public LinearLayout deliveryAddressLayout;

    public View pickupTimeLayout;

    public TextView slidingTitle;

    public SlidingUpPanelLayout slidingPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_made_step1);
        new CheckoutPresenterImpl(this);
        presenter.start();
        presenter.loadDeliveryOptions(false);
    }

    @Override
    public void setPresenter(CheckoutPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setupViews() {
        slidingPanel = findViewById(R.id.sliding_panel);
        slidingTitle = findViewById(R.id.sliding_title);
        deliveryAddressLayout = findViewById(R.id.delivery_address_layout);
        pickupTimeLayout = findViewById(R.id.pickup_time_layout);
        mealTimeAdapter = new MealTimeAdapter();
        mealTimeAdapter.listener = this;
        RecyclerView mealTimeList = findViewById(R.id.meal_time_list);
        mealTimeList.setLayoutManager(new LinearLayoutManager(this));
        mealTimeList.setAdapter(mealTimeAdapter);
        deliveryTimeAdapter = new DeliveryTimeAdapter();
        deliveryTimeAdapter.listener = this;
        deliveryTimeList = findViewById(R.id.delivery_time_list);
        deliveryTimeList.setLayoutManager(new LinearLayoutManager(this));
        deliveryTimeList.setAdapter(deliveryTimeAdapter);
    }

    @Override
    public void setupFonts() {
    }

    @Override
    public void setupTranslations() {
    }

    @Override
    public void showDeliveryOptions(List<DeliveryOption> deliveryOptions) {
        mealTimes = deliveryOptions;
        mealTimeAdapter.mealTimes = deliveryOptions;
        mealTimeAdapter.notifyDataSetChanged();
    }

    /** Lists the customer's addresses in the panel, then loads the delivery time slots below them. */
    @Override
    public void showAddresses(List<Address> addresses) {
        deliveryAddressLayout.removeAllViews();
        for (Address address : addresses) {
            TextView row = new TextView(this);
            String label = address.getAttributes().getLabel();
            String line1 = address.getAttributes().getLine1();
            row.setText(label == null || label.isEmpty() ? line1 : label + "\n" + line1);
            row.setPadding(24, 16, 24, 16);
            deliveryAddressLayout.addView(row);
        }
        presenter.loadTimeSlots();
    }

    @Override
    public void showTimeSlots(List<TimeSlot> timeSlots) {
        deliveryTimeAdapter.timeSlots = timeSlots;
        deliveryTimeAdapter.notifyDataSetChanged();
        deliveryTimeList.setVisibility(View.VISIBLE);
    }

    /**
     * The meal time at position is chosen: ItemClickHandler's meal-time case records it (whether
     * it is a pickup, its position, for a pickup the pickup position; any earlier confirmation
     * cleared) and answers it with the address panel for delivery or the branch screen for pickup.
     */
    public void onMealTimeSelected(DeliveryOption mealTime, int position) {
        new ItemClickHandler(mealTimeAdapter, mealTime, position, 3).onClick(slidingPanel);
    }
}
