package com.ixravel.order.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vigor.android.R;

/** One store row (item_store): the store's name and whether it is open. */
public class StoreViewHolder extends RecyclerView.ViewHolder {
    public final TextView name;
    public final TextView status;

    public StoreViewHolder(@NonNull View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.store_name);
        status = itemView.findViewById(R.id.store_status);
    }
}
