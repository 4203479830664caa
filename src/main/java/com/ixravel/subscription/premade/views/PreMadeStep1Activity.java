package com.ixravel.subscription.premade.views;

import com.ixravel.base.BaseActivity;
import com.ixravel.subscription.premade.adapter.DeliveryTimeAdapter;

import java.util.ArrayList;
import java.util.List;

import models.DeliveryOption;

/**
 * First step of a pre-made plan: the customer picks a meal time, then either a delivery address
 * and time or a pickup branch.
 */
public class PreMadeStep1Activity extends BaseActivity {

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

    public DeliveryTimeAdapter deliveryTimeAdapter;

    /**
     * Records the meal time at position as the chosen one: whether it is a pickup, its position,
     * and, for a pickup, the pickup position; any earlier confirmation is cleared. The screen's
     * reply to the choice (the address panel for delivery, the branch screen for pickup) comes
     * with this screen's views.
     */
    public void onMealTimeSelected(DeliveryOption mealTime, int position) {
        isPickup = mealTimes.get(position).pickup;
        selectionConfirmed = false;
        selectedMealTime = position;
        if (isPickup) {
            pickupMealTime = position;
        }
    }
}
