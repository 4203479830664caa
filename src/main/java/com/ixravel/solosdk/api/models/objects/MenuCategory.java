package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A menu category with its items. JSON: {"id", "attributes": {"name": Translated, "image",
 * "display_order"}, "menu_items"}.
 */
public class MenuCategory {
    private String id;

    private Attributes attributes = new Attributes();

    @SerializedName("menu_items")
    private ArrayList<MenuItem> menuItems = new ArrayList<>();

    public String getId() {
        return id;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    /** The name in the given language (as AppSettings.getLanguage() gives it). */
    public String getName(String language) {
        return attributes.name == null ? null : attributes.name.getValue(language);
    }

    /** The tab image's URL. */
    public String getImage() {
        return attributes.image;
    }

    public ArrayList<MenuItem> getMenuItems() {
        return menuItems;
    }

    public static class Attributes {
        private Translated name;

        private String image;

        @SerializedName("display_order")
        private int displayOrder;

        public int getDisplayOrder() {
            return displayOrder;
        }
    }
}
