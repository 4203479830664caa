package com.ixravel.cart.views;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vigor.android.R;

/**
 * The views of one cart line (item_cart); the cart presenter fills them (bindItemView).
 */
public final class CartMenuItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView name;
    public final TextView modifiers;
    public final TextView price;
    public final TextView quantity;
    public final ImageView minus;
    public final ImageView plus;
    public final ImageView delete;
    public final EditText notes;

    /** The watcher the presenter put on notes, taken off before the row is bound again. */
    public TextWatcher notesWatcher;

    public CartMenuItemViewHolder(View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.cart_item_name);
        modifiers = itemView.findViewById(R.id.cart_item_modifiers);
        price = itemView.findViewById(R.id.cart_item_price);
        quantity = itemView.findViewById(R.id.cart_item_quantity);
        minus = itemView.findViewById(R.id.cart_item_minus);
        plus = itemView.findViewById(R.id.cart_item_plus);
        delete = itemView.findViewById(R.id.cart_item_delete);
        notes = itemView.findViewById(R.id.cart_item_notes);
    }
}
