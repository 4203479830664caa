package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

/**
 * A country whose phone numbers may sign in, listed in Concept.getAllowedCountries().
 */
public class AllowedCountries {
    /** The dialing code, with or without the leading "+", e.g. "966". */
    @SerializedName("dial_code")
    private String dialCode;

    public String getDialCode() {
        return dialCode;
    }
}
