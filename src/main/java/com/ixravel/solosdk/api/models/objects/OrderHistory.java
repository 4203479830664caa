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

    /** What the list shows of the order: when it was placed, its total, whether it was cancelled. */
    private Attributes attributes;

    public static class Attributes {
        /** UTC, "yyyy-MM-dd'T'HH:mm:ss". */
        @SerializedName("created_at")
        private String createdAt;

        private double total;

        private boolean cancelled;

        public String getCreatedAt() {
            return createdAt;
        }

        public double getTotal() {
            return total;
        }

        public boolean isCancelled() {
            return cancelled;
        }
    }

    public Attributes getAttributes() {
        return attributes;
    }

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
