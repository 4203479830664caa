package com.ixravel.curbside.adapter;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.clicks.AdapterClickListener;

import com.ixravel.solosdk.api.models.objects.curbside.CustomerCar;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer's cars for curbside pickup. A click on a row goes to listener with the car and
 * whether its id is selectedCarId, unless the adapter is disabled.
 */
public class CustomerCarAdapter extends RecyclerView.Adapter<CustomerCarAdapter.ViewHolder> {

    /** Receives the clicked car and whether it is the one already selected. */
    public interface Listener {
        void onCarSelected(CustomerCar car, boolean selected);
    }

    public List<CustomerCar> cars = new ArrayList<>();

    public Listener listener;

    /** Id of the car shown as selected. */
    public String selectedCarId;

    /** While true, clicks on rows are ignored. */
    public boolean disabled;

    @Override
    public int getItemCount() {
        return cars.size();
    }

    /**
     * The row is an empty container: the car row's layout comes with the curbside screen.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(new FrameLayout(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new AdapterClickListener(this, cars.get(position), position, 0));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull FrameLayout itemView) {
            super(itemView);
        }
    }
}
