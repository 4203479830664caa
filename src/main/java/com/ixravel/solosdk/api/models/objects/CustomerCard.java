/*
 * Holds a saved payment card as Gson reads it from JSON: an id plus a nested Attributes object,
 * both read only through getters, since neither class has setters.
 */
package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

/**
 * A payment card the customer saved, identified by its id, with what may be shown of it.
 */
public class CustomerCard {
    private String id;

    /**
     * Starts as an empty Attributes so getAttributes is not null when the JSON omits "attributes";
     * Gson keeps this default through the implicit no-arg constructor.
     */
    private Attributes attributes = new Attributes();

    public String getId() {
        return id;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public static class Attributes {
        private String scheme;

        private String last4;

        /**
         * Expiry month and year are kept as text, read from the snake_case keys.
         */
        @SerializedName("expiry_month")
        private String expiryMonth;

        @SerializedName("expiry_year")
        private String expiryYear;

        public String getScheme() {
            return scheme;
        }

        public String getLast4() {
            return last4;
        }

        public String getExpiryMonth() {
            return expiryMonth;
        }

        public String getExpiryYear() {
            return expiryYear;
        }
    }
}
