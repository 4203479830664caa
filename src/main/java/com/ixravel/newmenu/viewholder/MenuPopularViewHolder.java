package com.ixravel.newmenu.viewholder;

import android.content.Context;
import android.view.View;

import menu.MenuPresenter;

/**
 * A card of the home page's popular-now (best sellers) list.
 */
public class MenuPopularViewHolder extends HomeMenuItemViewHolder {
    public MenuPopularViewHolder(Context context, MenuPresenter menuPresenter, View itemView) {
        super(context, menuPresenter, itemView);
    }
}
