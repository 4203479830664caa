package com.ixravel.solosdk.api.models.objects;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * A branch (location) of the chain, as a JSON:API resource {"id", "type", "attributes"}.
 */
public class Store {
    private String id;

    private Attributes attributes;

    /** Reads one store resource, e.g. the "data" object of a location response. */
    public static Store parseStore(JSONObject data) {
        return new Gson().fromJson(data.toString(), Store.class);
    }

    public String getId() {
        return id;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public static class Attributes {
        private String name;

        private String image;

        private double lat;

        private double lng;

        /** Whether the store takes delivery orders right now. */
        @SerializedName("open_deliver")
        private boolean openDeliver;

        /** Whether the store takes pickup orders right now. */
        @SerializedName("open_pickup")
        private boolean openPickup;

        /** 1 when dine-in orders must ask for a table number. */
        @SerializedName("has_prompt_for_table_number")
        private int hasPromptForTableNumber;

        /** 1 when the store offers curbside pickup. */
        @SerializedName("curbside_enabled")
        private int curbsideEnabled;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public boolean getOpenDeliver() {
            return openDeliver;
        }

        public boolean getOpenPickup() {
            return openPickup;
        }

        public int getHasPromptForTableNumber() {
            return hasPromptForTableNumber;
        }

        public int getCurbsideEnabled() {
            return curbsideEnabled;
        }
    }
}
