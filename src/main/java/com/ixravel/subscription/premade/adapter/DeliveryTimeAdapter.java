package com.ixravel.subscription.premade.adapter;

import app.clicks.ClickRowAdapter;

import com.ixravel.subscription.premade.views.PreMadeStep1Activity;

import java.util.ArrayList;
import java.util.List;

import models.TimeSlot;

/**
 * The delivery time slots of the pre-made plan's first step. A click on a row makes it the
 * selected position of the activity's delivery-time adapter and redraws that list.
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
}
