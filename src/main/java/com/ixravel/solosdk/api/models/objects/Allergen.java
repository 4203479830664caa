package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

/**
 * An allergen a menu item contains, shown with its icon on the item screen.
 */
public class Allergen {
    private Attributes attributes;

    public Attributes getAttributes() {
        return attributes;
    }

    public static class Attributes {
        private String name;

        /** The icon's URL; may be empty, "null" or a default image, which hide the icon. */
        private String icon;

        @SerializedName("display_order")
        private int displayOrder;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public int getDisplayOrder() {
            return displayOrder;
        }
    }
}
