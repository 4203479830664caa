package com.ixravel.newmenu.viewholder;

import android.content.Context;
import android.view.View;

import menu.MenuPresenter;

/**
 * A card of the home page's order-again (recent orders) list.
 */
public class MenuRecentViewHolder extends HomeMenuItemViewHolder {
    public MenuRecentViewHolder(Context context, MenuPresenter menuPresenter, View itemView) {
        super(context, menuPresenter, itemView);
    }
}
