/*
 * Fills a home-page item card from a menu item: the name in the current language, the price for
 * the active store, and the image through Glide. A tap hands the item and its category to the
 * presenter's addItemToCategory. For a null item, bind resets the views and removes the tap
 * handler, so a recycled card keeps nothing from its previous item.
 */
package com.ixravel.newmenu.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cache.AppCache;
import app.cache.AppSettings;
import app.cache.StringUtils;

import com.bumptech.glide.Glide;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.vigor.android.R;

import menu.MenuPresenter;

/**
 * A card of the home page's horizontal item lists (item_menu_item_new_home): image, name and
 * price; a tap opens the item.
 */
public class HomeMenuItemViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final MenuPresenter menuPresenter;
    public final ImageView itemImage;
    public final TextView itemName;
    public final TextView itemPrice;

    public HomeMenuItemViewHolder(Context context, MenuPresenter menuPresenter, View itemView) {
        super(itemView);
        this.context = context;
        this.menuPresenter = menuPresenter;
        this.itemImage = itemView.findViewById(R.id.image_item);
        this.itemName = itemView.findViewById(R.id.item_name);
        this.itemPrice = itemView.findViewById(R.id.item_price);
    }

    /** Shows the item; a null item (no longer on the menu) leaves the card empty. */
    public void bind(MenuCategory category, MenuItem item) {
        if (item == null) {
            itemName.setText("");
            itemPrice.setText("");
            Glide.with(itemImage).clear(itemImage);
            // Without this, tapping a blank card would still act on the item it showed before.
            itemView.setOnClickListener(null);
            return;
        }
        itemName.setText(item.getName(AppSettings.getInstance().getLanguage()));
        // The price depends on the active store, so the same item can show different prices per
        // store.
        itemPrice.setText(StringUtils.formatPrice(item.getPrice(AppCache.getActiveStoreKey())));
        if (item.getAttributes().getImage() != null && !item.getAttributes().getImage().isEmpty()) {
            Glide.with(itemImage).load(item.getAttributes().getImage()).into(itemImage);
        } else {
            // Clears a previous item's image from a recycled card.
            Glide.with(itemImage).clear(itemImage);
        }
        itemView.setOnClickListener(v -> menuPresenter.addItemToCategory(category, item));
    }
}
