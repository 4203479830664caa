package com.ixravel.newmenu.viewholder;

import android.content.Context;
import android.view.View;

import menu.MenuPresenter;

/**
 * A card of the home page's favourites list.
 */
public class MenuFavoriteViewHolder extends HomeMenuItemViewHolder {
    public MenuFavoriteViewHolder(Context context, MenuPresenter menuPresenter, View itemView) {
        super(context, menuPresenter, itemView);
    }
}
