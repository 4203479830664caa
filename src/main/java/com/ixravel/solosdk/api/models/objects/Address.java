package com.ixravel.solosdk.api.models.objects;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * A customer's delivery address, as a JSON:API resource {"id", "type", "attributes"}.
 */
public class Address {
    /** The server's id of a saved address; null for one typed for a single order. */
    private String id;
    private Attributes attributes;

    public String getId() {
        return id;
    }

    /** Reads one address resource, e.g. an element of the "data" array of an address list. */
    public static Address parseAddress(JSONObject data) {
        return new Gson().fromJson(data.toString(), Address.class);
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public static class Attributes {
        /** Latitude as text, e.g. "24.7136". */
        private String lat;

        /** Longitude as text; "long" in JSON. */
        @SerializedName("long")
        private String longt;

        /** The customer's name for the address, e.g. "Home". */
        private String label;

        /** The first address line, shown as the delivery address. */
        private String line1;

        /** Directions for the driver; "" when none. */
        private String instructions = "";

        public String getLat() {
            return lat;
        }

        public String getLongt() {
            return longt;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getLine1() {
            return line1;
        }

        public String getInstructions() {
            return instructions;
        }
    }
}
