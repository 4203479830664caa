package com.ixravel.subscription.premade.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import app.cache.AppCache;
import app.clicks.ClickRowAdapter;

import com.ixravel.subscription.premade.views.PreMadeStep1Activity;

import java.util.ArrayList;
import java.util.List;

import models.TimeSlot;

/**
 * The delivery time slots of the pre-made plan's first step; the selected one is bold, an
 * unavailable one grey and not clickable. A click on a row makes it the selected position of the
 * activity's delivery-time adapter and redraws that list.
 */
public class DeliveryTimeAdapter extends ClickRowAdapter<TimeSlot> {

    public List<TimeSlot> timeSlots = new ArrayList<>();

    public PreMadeStep1Activity listener;

    /** Position of the slot shown as selected. */
    public int selectedPosition;

    public DeliveryTimeAdapter() {
        super(2);
    }

    @Override
    protected List<TimeSlot> items() {
        return timeSlots;
    }

    @Override
    protected void bind(TextView row, TimeSlot slot, int position) {
        row.setTypeface(null, position == selectedPosition ? Typeface.BOLD : Typeface.NORMAL);
        if (slot.isAvailable) {
            row.setText(slot.label);
            row.setTextColor(Color.BLACK);
            super.bind(row, slot, position);
        } else {
            row.setText(slot.label + "   " + AppCache.getInstance().translateOrDefault("unavailable", "Unavailable"));
            row.setTextColor(Color.GRAY);
            row.setOnClickListener(null);
        }
    }
}
