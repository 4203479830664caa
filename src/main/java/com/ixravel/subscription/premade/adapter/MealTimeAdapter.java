package com.ixravel.subscription.premade.adapter;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.clicks.AdapterClickListener;

import com.ixravel.subscription.premade.views.PreMadeStep1Activity;

import java.util.ArrayList;
import java.util.List;

import models.DeliveryOption;

/**
 * The meal times of the pre-made plan's first step. A click on a row passes the meal time and its
 * position to the activity's onMealTimeSelected.
 */
public class MealTimeAdapter extends RecyclerView.Adapter<MealTimeAdapter.ViewHolder> {

    public List<DeliveryOption> mealTimes = new ArrayList<>();

    public PreMadeStep1Activity listener;

    @Override
    public int getItemCount() {
        return mealTimes.size();
    }

    /**
     * The row is an empty container: the meal-time row's layout comes with the pre-made screen.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(new FrameLayout(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new AdapterClickListener(this, mealTimes.get(position), position, 3));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull FrameLayout itemView) {
            super(itemView);
        }
    }
}
