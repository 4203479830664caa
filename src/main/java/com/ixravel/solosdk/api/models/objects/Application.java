package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The ordering app's configuration for this brand, as a JSON:API resource {"id", "type",
 * "attributes"}.
 */
public class Application {
    private String id;

    private Attributes attributes;

    public String getId() {
        return id;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public static class Attributes {
        /** When true the menu can be browsed but nothing can be ordered. */
        @SerializedName("menu_only")
        private boolean menuOnly;

        /** Non-zero when a store or address must be chosen before the menu. */
        @SerializedName("force_location")
        private int forceLocation;

        /** The home screen layout, "default" or "option-4". */
        @SerializedName("home_screen_design")
        private String homeScreenDesign;

        /** The reference of the menu to fetch. */
        @SerializedName("menu_ref")
        private String menuRef;

        @SerializedName("order_types")
        private List<OrderType> orderTypes = new ArrayList<>();

        @SerializedName("deliver_payment_types")
        private List<PaymentType> deliverPaymentTypes = new ArrayList<>();

        @SerializedName("pickup_payment_types")
        private List<PaymentType> pickupPaymentTypes = new ArrayList<>();

        private Settings settings;

        public boolean getMenuOnly() {
            return menuOnly;
        }

        public int getForceLocation() {
            return forceLocation;
        }

        public String getHomeScreenDesign() {
            return homeScreenDesign;
        }

        public String getMenuRef() {
            return menuRef;
        }

        /** The order types the app offers. */
        public List<OrderType> getOrderTypes() {
            return orderTypes;
        }

        /** Payment types offered for delivery orders. */
        public List<PaymentType> getDeliverPaymentTypes() {
            return deliverPaymentTypes;
        }

        /** Payment types offered for pickup, curbside and dine-in orders. */
        public List<PaymentType> getPickupPaymentTypes() {
            return pickupPaymentTypes;
        }

        public Settings getSettings() {
            return settings;
        }
    }

    public static class Settings {
        /** How menu categories are shown in the tabs: text, or AppConstants' image display value. */
        @SerializedName("category_display")
        public String categoryDisplay;

        /** The brand's main colour, "#RRGGBB", kept by AppCache.setColorMain. */
        @SerializedName("color_main")
        public String colorMain;
    }
}
