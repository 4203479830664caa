package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

/**
 * How an order reaches the customer. In JSON it is the lower-case name ("pickup", "dine-in", …);
 * AppCache stores it as {@link #getValue()}, 1 to 4, with 0 for NONE.
 */
public enum OrderType {
    @SerializedName("none")
    NONE(0),
    @SerializedName("pickup")
    PICKUP(1),
    @SerializedName("dine-in")
    DINE_IN(2),
    @SerializedName("delivery")
    DELIVERY(3),
    @SerializedName("curbside")
    CURBSIDE(4);

    private final int value;

    OrderType(int value) {
        this.value = value;
    }

    /** The int kept in preferences; AppCache.getOrderType maps it back. */
    public int getValue() {
        return value;
    }
}
