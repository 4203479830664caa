package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One choice within a modifier group (a size, a drink, an extra…), with the customer's
 * selection and quantity.
 */
public class ModifierItem {
    private String id;

    private Attributes attributes = new Attributes();

    public String getId() {
        return id;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public static class Attributes {
        @SerializedName("translated_name")
        private Translated translatedName;

        private double price;

        @SerializedName("display_order")
        private int displayOrder;

        private boolean selected;

        private int quantity;

        /** Store ids where the modifier is not offered, as numbers (the store mappers read Integers). */
        @SerializedName("excluded_locations")
        private ArrayList<Integer> excludedLocations = new ArrayList<>();

        public Translated getTranslatedName() {
            return translatedName;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getDisplayOrder() {
            return displayOrder;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getQuantity() {
            return quantity;
        }

        public ArrayList<Integer> getExcludedLocations() {
            return excludedLocations;
        }
    }
}
