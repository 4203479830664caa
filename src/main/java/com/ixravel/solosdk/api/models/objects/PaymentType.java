package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

/**
 * A way to pay. {@link #getValue()} is the string the backend uses, both in JSON and as an
 * order's payment method; AppCache stores it and matches it ignoring case.
 */
public enum PaymentType {
    @SerializedName("none")
    NONE("none"),
    @SerializedName("cash")
    CASH("cash"),
    @SerializedName("card")
    CARD("card"),
    @SerializedName("card-on-delivery")
    CARD_ON_DELIVERY("card-on-delivery"),
    @SerializedName("card-on-pickup")
    CARD_ON_PICKUP("card-on-pickup"),
    @SerializedName("loyalty")
    LOYALTY("loyalty"),
    @SerializedName("apple-pay")
    APPLE_PAY("apple-pay"),
    @SerializedName("alrajhi")
    ALRAJHI("alrajhi");

    private final String value;

    PaymentType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
