package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A group of modifiers the customer chooses from (sizes, drinks, fries, extras…).
 */
public class ModifierGroup {
    private Attributes attributes = new Attributes();

    @SerializedName("modifier_items")
    private ArrayList<ModifierItem> modifierItems = new ArrayList<>();

    /** Store ids where the group is not offered. */
    @SerializedName("excluded_locations")
    private ArrayList<String> excludedLocations = new ArrayList<>();

    public Attributes getAttributes() {
        return attributes;
    }

    public ArrayList<ModifierItem> getModifierItems() {
        return modifierItems;
    }

    public ArrayList<String> getExcludedLocations() {
        return excludedLocations;
    }

    public static class Attributes {
        /** The group's kind, e.g. "drinks". */
        private String type;

        @SerializedName("display_order")
        private int displayOrder;

        /** How the group is first shown; null means visible. */
        @SerializedName("visibility_config")
        private VisibilityConfig visibilityConfig;

        public String getType() {
            return type;
        }

        public int getDisplayOrder() {
            return displayOrder;
        }

        public VisibilityConfig getVisibilityConfig() {
            return visibilityConfig;
        }
    }
}
