package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

/**
 * An ingredient of a menu item; deselecting it asks for the item without it.
 */
public class Ingredient {
    private String id;

    private Attributes attributes = new Attributes();

    public String getId() {
        return id;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public static class Attributes {
        @SerializedName("display_order")
        private int displayOrder;

        /** The ingredient's name in each language. */
        private Translated name;

        /** True while the ingredient stays in the item. */
        private boolean selected = true;

        public Translated getName() {
            return name;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getDisplayOrder() {
            return displayOrder;
        }

        public boolean isSelected() {
            return selected;
        }
    }
}
