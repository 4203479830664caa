package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

/**
 * What the customer signs in with, as set on the concept ("login_option").
 */
public enum LoginOption {
    @SerializedName("email")
    EMAIL,
    @SerializedName("mobile-number")
    MOBILE_NUMBER
}
