package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

/**
 * A menu item the customer marked as favourite. Callers only pass favourites between presenters
 * and views.
 */
public class Favorite {
    private String id;

    private Attributes attributes = new Attributes();

    public String getId() {
        return id;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    /** JSON: {"menu_item_id"}. */
    public static class Attributes {
        @SerializedName("menu_item_id")
        private String menuItemId;

        public String getMenuItemId() {
            return menuItemId;
        }
    }
}
