package com.ixravel.newmenu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.AppCache;
import app.cache.AppSettings;
import app.cache.StringUtils;
import app.menu.MenuItemClickListener;

import com.bumptech.glide.Glide;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.vigor.android.R;

import java.util.ArrayList;
import java.util.List;

import menu.MenuPresenter;
import ui.clicks.DialogClickHandler;

/**
 * The popular-now grid (PopularNowFragment): a card per item with image, name and price. A tap on
 * the card opens the item (DialogClickHandler 4); the add button puts it in the cart
 * (MenuItemClickListener 0). Both go through {@link #listener}, which passes them to the
 * presenter.
 */
public final class PopularMenuItemAdapter extends RecyclerView.Adapter<PopularMenuItemAdapter.ViewHolderData> {
    /** What a card's taps do. */
    public interface Listener {
        /** Adds the item at price to the cart; image is the card's image. */
        void onItemClicked(ImageView image, MenuItem menuItem, double price);

        /** Opens the item with this id. */
        void onMenuItemSelected(String menuItemId);
    }

    public final Context context;
    public final List<MenuItem> menuItems;
    public final MenuPresenter presenter;
    public final Listener listener;

    /** menuItems may be null: the grid is then empty. */
    public PopularMenuItemAdapter(Context context, List<MenuItem> menuItems, MenuPresenter presenter) {
        this.context = context;
        this.menuItems = menuItems == null ? new ArrayList<>() : menuItems;
        this.presenter = presenter;
        this.listener = new Listener() {
            @Override
            public void onItemClicked(ImageView image, MenuItem menuItem, double price) {
                presenter.bindItemImage(image, menuItem, price);
            }

            @Override
            public void onMenuItemSelected(String menuItemId) {
                presenter.loadMenuItem(true, menuItemId);
            }
        };
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    @NonNull
    @Override
    public ViewHolderData onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolderData(LayoutInflater.from(context).inflate(R.layout.item_popular_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderData holder, int position) {
        MenuItem item = menuItems.get(position);
        double price = item.getPrice(AppCache.getActiveStoreKey());
        holder.name.setText(item.getName(AppSettings.getInstance().getLanguage()));
        holder.price.setText(StringUtils.formatPrice(price));
        String image = item.getAttributes().getImage();
        if (image != null && !image.isEmpty()) {
            Glide.with(holder.image).load(image).into(holder.image);
        } else {
            Glide.with(holder.image).clear(holder.image);
        }
        holder.itemView.setOnClickListener(new DialogClickHandler(this, item, 4));
        holder.add.setOnClickListener(new MenuItemClickListener(this, holder, item, price, 0));
    }

    /** One card. */
    public static final class ViewHolderData extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView name;
        public final TextView price;
        public final Button add;

        public ViewHolderData(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_item);
            name = itemView.findViewById(R.id.item_name);
            price = itemView.findViewById(R.id.item_price);
            add = itemView.findViewById(R.id.popular_add);
        }
    }
}
