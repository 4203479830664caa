package com.ixravel.subscription.premade.adapter;

import android.widget.TextView;

import app.cache.StringUtils;
import app.clicks.ClickRowAdapter;

import com.ixravel.subscription.premade.views.PreMadeStep1Activity;

import java.util.ArrayList;
import java.util.List;

import models.DeliveryOption;

import ui.clicks.ItemClickHandler;

/**
 * The meal times of the pre-made plan's first step, each with its fee. A click on a row is
 * ItemClickHandler's meal-time case, which records the choice on the activity and answers it.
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

    @Override
    protected void bind(TextView row, DeliveryOption mealTime, int position) {
        row.setText(mealTime.name + "   " + StringUtils.formatPrice(mealTime.fee));
        row.setOnClickListener(new ItemClickHandler(this, mealTime, position, 3));
    }
}
