package com.ixravel.menu.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the item screen's lists, as MenuPresenter's bind methods name it. No adapter of the
 * app creates it yet; the presenter leaves it unbound.
 */
public class MenuItemViewHolder extends RecyclerView.ViewHolder {
    public MenuItemViewHolder(View itemView) {
        super(itemView);
    }
}
