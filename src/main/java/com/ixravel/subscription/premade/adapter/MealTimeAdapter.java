package com.ixravel.subscription.premade.adapter;

import app.clicks.ClickRowAdapter;

import com.ixravel.subscription.premade.views.PreMadeStep1Activity;

import java.util.ArrayList;
import java.util.List;

import models.DeliveryOption;

/**
 * The meal times of the pre-made plan's first step. A click on a row passes the meal time and its
 * position to the activity's onMealTimeSelected.
 */
public class MealTimeAdapter extends ClickRowAdapter<DeliveryOption> {

    public List<DeliveryOption> mealTimes = new ArrayList<>();

    public PreMadeStep1Activity listener;

    public MealTimeAdapter() {
        super(3);
    }

    @Override
    protected List<DeliveryOption> items() {
        return mealTimes;
    }
}
