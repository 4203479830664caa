/*
 * Fills a search result row from a menu item and wires two actions. A tap on the row hands the
 * item and its category to the presenter's addItemToCategory, and the add-to-bag button adds the
 * item through AddToBagClickListener at the price shown. When the caller gives no category, the
 * presenter looks one up for the item.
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
import app.menu.ui.AddToBagClickListener;

import com.bumptech.glide.Glide;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.vigor.android.R;

import menu.MenuPresenter;

/**
 * A row of the search results (item_menu_item_new): image, name, description and price; a tap
 * opens the item, the add-to-bag button adds it to the cart.
 */
public class SearchMenuViewHolder extends RecyclerView.ViewHolder {
    /** No flags (what AddToBagClickListener reads). */
    public static final int NONE = 0;

    public final Context context;
    public final MenuPresenter menuPresenter;
    /**
     * Declared as View, but bind casts it to TextView for its label, so the layout's add_to_bag
     * must be a TextView or a subclass such as Button.
     */
    public final View addToBag;
    public final ImageView itemImage;
    public final TextView itemName;
    public final TextView itemDescription;
    public final TextView itemPrice;

    public SearchMenuViewHolder(Context context, MenuPresenter menuPresenter, View itemView) {
        super(itemView);
        this.context = context;
        this.menuPresenter = menuPresenter;
        this.addToBag = itemView.findViewById(R.id.add_to_bag);
        this.itemImage = itemView.findViewById(R.id.image_item);
        this.itemName = itemView.findViewById(R.id.item_name);
        this.itemDescription = itemView.findViewById(R.id.item_description);
        this.itemPrice = itemView.findViewById(R.id.item_price);
    }

    public void bind(MenuCategory category, MenuItem item) {
        String language = AppSettings.getInstance().getLanguage();
        // Read once so the label and the add-to-bag action use the same price.
        double price = item.getPrice(AppCache.getActiveStoreKey());
        itemName.setText(item.getName(language));
        itemDescription.setText(item.getDescription(language));
        itemPrice.setText(StringUtils.formatPrice(price));
        if (item.getAttributes().getImage() != null && !item.getAttributes().getImage().isEmpty()) {
            Glide.with(itemImage).load(item.getAttributes().getImage()).into(itemImage);
        } else {
            Glide.with(itemImage).clear(itemImage);
            itemImage.setImageDrawable(null);
        }
        // The lookup runs once per bind, not when the row is tapped.
        MenuCategory itemCategory = category != null ? category : menuPresenter.findCategoryForItem(item);
        itemView.setOnClickListener(v -> menuPresenter.addItemToCategory(itemCategory, item));
        ((android.widget.TextView) addToBag).setText(AppCache.getInstance().translateOrDefault("add_to_bag", "Add to Bag"));
        // A new listener is made on each bind, so it holds this row's current item and price.
        addToBag.setOnClickListener(new AddToBagClickListener(this, item, price));
    }
}
