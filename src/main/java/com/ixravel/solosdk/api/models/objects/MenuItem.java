package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A menu item, and also a cart line: the cart keeps items with their selections, quantity, notes
 * and price in the attributes.
 *
 * <p>JSON: {"id", "attributes": {…}, "is_promotion", "excluded_locations",
 * "out_of_stock_locations", "sizes", "drinks", "fries", "modifier_groups", "modifiers",
 * "ingredients", "allergens", "is_combo", "combo"}. Texts are Translated objects; locations are
 * store ids.
 */
public class MenuItem {
    private String id;

    private Attributes attributes = new Attributes();

    /** Whether this line is a promotion's free or discounted item. */
    @SerializedName("is_promotion")
    private boolean isPromotion;

    /** Stores where the item is not sold. */
    @SerializedName("excluded_locations")
    private ArrayList<String> excludedLocations = new ArrayList<>();

    /** Stores where the item is sold out. */
    @SerializedName("out_of_stock_locations")
    private ArrayList<String> outOfStockLocations = new ArrayList<>();

    /** The size choice, e.g. regular/medium/large; one item is selected. */
    private ModifierGroup sizes = new ModifierGroup();

    /** The drink choice of a meal. */
    private ModifierGroup drinks = new ModifierGroup();

    /** The fries choice of a meal. */
    private ModifierGroup fries = new ModifierGroup();

    @SerializedName("modifier_groups")
    private ArrayList<ModifierGroup> modifierGroups = new ArrayList<>();

    /** Modifiers outside any group; on a priced cart line, every modifier with its price. */
    private ArrayList<ModifierItem> modifiers = new ArrayList<>();

    private ArrayList<Ingredient> ingredients = new ArrayList<>();

    private ArrayList<Allergen> allergens = new ArrayList<>();

    /** Whether the item is a combo (meal deal) built from components. */
    @SerializedName("is_combo")
    public boolean isCombo;

    /**
     * Set on the client when the sandwich alone is ordered instead of the meal; the cart then
     * leaves the component names out.
     */
    @SerializedName("is_sandwich_only")
    public boolean isSandwichOnly;

    /** A combo's variants, one per size, in the order of the sizes. */
    public ArrayList<Combo> combo = new ArrayList<>();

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

    /** The description in the given language; null when there is none. */
    public String getDescription(String language) {
        return attributes.description == null ? null : attributes.description.getValue(language);
    }

    /** The calories as text, e.g. "250" or "250-400"; may be empty or "null". */
    public String getCalories() {
        return attributes.calories;
    }

    /** The calories as a number, used when the text is empty, "null" or "0"; 0 hides them. */
    public int getCalorieCount() {
        return attributes.calorieCount;
    }

    /**
     * The unit price at a store: that store's LocationPrice when there is one, otherwise the
     * item's own price (attributes' price). A null key gives the item's own price.
     */
    public double getPrice(String storeId) {
        if (storeId != null && attributes.prices != null) {
            for (LocationPrice locationPrice : attributes.prices) {
                if (storeId.equals(locationPrice.getLocationId())) {
                    return locationPrice.getPrice();
                }
            }
        }
        return attributes.price;
    }

    /** The former price, shown struck through; 0 when there is none. */
    public double getListPrice() {
        return attributes.listPrice;
    }

    public boolean getIsPromotion() {
        return isPromotion;
    }

    public void setIsPromotion(boolean isPromotion) {
        this.isPromotion = isPromotion;
    }

    public ArrayList<String> getExcludedLocations() {
        return excludedLocations;
    }

    public ArrayList<String> getOutOfStockLocations() {
        return outOfStockLocations;
    }

    public ModifierGroup getSizes() {
        return sizes;
    }

    public ModifierGroup getDrinks() {
        return drinks;
    }

    public ModifierGroup getFries() {
        return fries;
    }

    /**
     * A cart line's price: the price at the store plus every selected size, drink, fries and
     * modifier (each times its own quantity, at least 1), times the line's quantity.
     */
    public double getLinePrice(String storeId, int quantity) {
        double price = getPrice(storeId);
        ArrayList<ModifierItem> chosen = new ArrayList<>(sizes.getModifierItems());
        chosen.addAll(drinks.getModifierItems());
        chosen.addAll(fries.getModifierItems());
        for (ModifierGroup group : modifierGroups) {
            chosen.addAll(group.getModifierItems());
        }
        chosen.addAll(modifiers);
        for (ModifierItem modifier : chosen) {
            if (modifier.getAttributes().isSelected()) {
                price += modifier.getAttributes().getPrice() * Math.max(1, modifier.getAttributes().getQuantity());
            }
        }
        return price * quantity;
    }

    public ArrayList<ModifierGroup> getModifierGroups() {
        return modifierGroups;
    }

    public ArrayList<ModifierItem> getModifiers() {
        return modifiers;
    }

    public ArrayList<Ingredient> getIngredients() {
        return ingredients;
    }

    public ArrayList<Allergen> getAllergens() {
        return allergens;
    }

    public static class Attributes {
        private Translated name;

        private Translated description;

        private String image;

        private String calories;

        @SerializedName("calorie_count")
        private int calorieCount;

        /** The unit price; on a cart line, the price the line is charged at. */
        private double price;

        @SerializedName("list_price")
        private double listPrice;

        /** Prices that differ per store. */
        private ArrayList<LocationPrice> prices = new ArrayList<>();

        @SerializedName("display_order")
        private int displayOrder;

        /** The customer's notes on a cart line; "" when none. */
        private String notes = "";

        /** How many of this line are in the cart. */
        private int quantity;

        /** Whether the line was added from an upsell offer. */
        private boolean upsell;

        /** How many of the line's quantity came from upsell offers. */
        @SerializedName("upsell_quantity")
        private int upsellQuantity;

        public String getImage() {
            return image;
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

        public String getNotes() {
            return notes;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public boolean isUpsell() {
            return upsell;
        }

        public void setUpsell(boolean upsell) {
            this.upsell = upsell;
        }

        public int getUpsellQuantity() {
            return upsellQuantity;
        }

        public void setUpsellQuantity(int upsellQuantity) {
            this.upsellQuantity = upsellQuantity;
        }
    }

    /** One variant of a combo: the components the customer picks from. */
    public static class Combo {
        public ArrayList<MenuItemComponents> components = new ArrayList<>();
    }
}
