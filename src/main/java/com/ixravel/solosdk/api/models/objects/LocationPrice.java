package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

/**
 * The price of a menu item at one location (store). JSON: {"location_id": "12", "price": 18.5}.
 */
public class LocationPrice {
    @SerializedName("location_id")
    private String locationId;

    private double price;

    /** The store id this price applies to. */
    public String getLocationId() {
        return locationId;
    }

    public double getPrice() {
        return price;
    }
}
