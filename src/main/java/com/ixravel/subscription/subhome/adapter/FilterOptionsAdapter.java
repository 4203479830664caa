package com.ixravel.subscription.subhome.adapter;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.clicks.AdapterClickListener;

import com.ixravel.subscription.subhome.views.FilterOptionsDialogFragment;

import filters.FilterOptionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of the subscription filter dialog. A click on a row flips that option's selected
 * flag in the dialog's list and redraws the row.
 */
public class FilterOptionsAdapter extends RecyclerView.Adapter<FilterOptionsAdapter.ViewHolder> {

    public List<FilterOptionItem> options = new ArrayList<>();

    public FilterOptionsDialogFragment listener;

    @Override
    public int getItemCount() {
        return options.size();
    }

    /**
     * The row is an empty container: the option row's layout comes with the filter dialog.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(new FrameLayout(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new AdapterClickListener(this, options.get(position), position, 4));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull FrameLayout itemView) {
            super(itemView);
        }
    }
}
