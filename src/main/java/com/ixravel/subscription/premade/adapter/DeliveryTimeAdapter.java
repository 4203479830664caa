package com.ixravel.subscription.premade.adapter;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.clicks.AdapterClickListener;

import com.ixravel.subscription.premade.views.PreMadeStep1Activity;

import java.util.ArrayList;
import java.util.List;

import models.TimeSlot;

/**
 * The delivery time slots of the pre-made plan's first step. A click on a row makes it the
 * selected position of the activity's delivery-time adapter and redraws that list.
 */
public class DeliveryTimeAdapter extends RecyclerView.Adapter<DeliveryTimeAdapter.ViewHolder> {

    public List<TimeSlot> timeSlots = new ArrayList<>();

    public PreMadeStep1Activity listener;

    /** Position of the slot shown as selected. */
    public int selectedPosition;

    @Override
    public int getItemCount() {
        return timeSlots.size();
    }

    /**
     * The row is an empty container: the slot row's layout comes with the pre-made screen.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(new FrameLayout(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new AdapterClickListener(this, timeSlots.get(position), position, 2));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull FrameLayout itemView) {
            super(itemView);
        }
    }
}
