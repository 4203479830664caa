/*
 * Looks up the three views of a saved-address row once, when the holder is created, and sets no
 * text or listeners itself.
 */
package com.ixravel.order.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vigor.android.R;

/** One saved address row (item_address): its label, its first line and the bookmark action. */
public class AddressViewHolder extends RecyclerView.ViewHolder {
    public final TextView label;
    public final TextView line;
    public final ImageView bookmark;

    /**
     * Each id must exist in item_address; a missing one leaves its field null.
     */
    public AddressViewHolder(@NonNull View itemView) {
        super(itemView);
        label = itemView.findViewById(R.id.address_label);
        line = itemView.findViewById(R.id.address_line);
        bookmark = itemView.findViewById(R.id.address_bookmark);
    }
}
