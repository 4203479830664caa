/*
 * Binds a list of menu categories to rows showing each category's name in the app's current
 * language and its image. A row tap is routed through ItemClickHandler with the category and its
 * position. The list is held by reference, so changes to it show only after the owner notifies the
 * adapter.
 */
package com.ixravel.newmenu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cache.AppSettings;

import com.bumptech.glide.Glide;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.vigor.android.R;

import java.util.List;

import ui.clicks.ItemClickHandler;

/**
 * The home page's list of menu categories (image and name); a tap opens the category.
 */
public class NewHomeMenuAdapter extends RecyclerView.Adapter<NewHomeMenuAdapter.CategoryHolder> {
    /** What the home page does when a category is tapped. */
    public interface Listener {
        void openCategory(String menuCategoryId);
    }

    public final Context context;
    public final List<MenuCategory> categories;
    public final Listener listener;

    public NewHomeMenuAdapter(Context context, List<MenuCategory> categories, Listener listener) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_menu_category, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        MenuCategory category = categories.get(position);
        holder.name.setText(category.getName(AppSettings.getInstance().getLanguage()));
        // Null and empty image strings both mean no image.
        if (category.getImage() != null && !category.getImage().isEmpty()) {
            Glide.with(holder.image).load(category.getImage()).into(holder.image);
        } else {
            // Clearing stops any pending load and removes the image a recycled row still shows
            // from its previous category.
            Glide.with(holder.image).clear(holder.image);
        }
        // A new handler is made on each bind, so it carries this row's current category and
        // position.
        holder.itemView.setOnClickListener(new ItemClickHandler(this, category, position, 2));
    }

    /** One category row. */
    public static class CategoryHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView name;

        public CategoryHolder(View itemView) {
            super(itemView);
            // Both ids must exist in item_home_menu_category; otherwise these fields are null and
            // binding fails.
            image = itemView.findViewById(R.id.category_image);
            name = itemView.findViewById(R.id.category_name);
        }
    }
}
