package com.ixravel.solosdk.api.models.objects;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * An entry of the customer's order list: the order id, how far it got and its driver.
 */
public class OrderHistory {
    private String id;

    /** The sequence of the order's current status; compare with OrderStatusType.getValue(). */
    private int sequence;

    /** The assigned driver's id; 0 while no driver is assigned. */
    @SerializedName("driver_id")
    private int driverId;

    /** Reads one entry of the order list's "data" array. */
    public static OrderHistory parse(JSONObject json) {
        return new Gson().fromJson(json.toString(), OrderHistory.class);
    }

    public String getId() {
        return id;
    }

    public int getSequence() {
        return sequence;
    }

    public int getDriverId() {
        return driverId;
    }
}
