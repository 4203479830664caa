package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One entry of the menu hierarchy: a category and its items, as the menu response lists them and
 * as the menu cache rebuilds them.
 */
public class MenuCategoryItem {
    private Attributes attributes = new Attributes();

    public Attributes getAttributes() {
        return attributes;
    }

    public static class Attributes {
        @SerializedName("menu_category")
        private MenuCategory menuCategory;

        @SerializedName("menu_items")
        private ArrayList<MenuItem> menuItems = new ArrayList<>();

        public void setMenuCategory(MenuCategory menuCategory) {
            this.menuCategory = menuCategory;
        }

        public void setMenuItems(ArrayList<MenuItem> menuItems) {
            this.menuItems = menuItems;
        }

        public MenuCategory getMenuCategory() {
            return menuCategory;
        }

        public ArrayList<MenuItem> getMenuItems() {
            return menuItems;
        }
    }
}
