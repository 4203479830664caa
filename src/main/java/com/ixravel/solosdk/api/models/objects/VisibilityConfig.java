package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

/**
 * How a modifier group is first shown. An initial value of "hidden" (any case) keeps the group
 * out of the item screen and out of cart comparisons.
 */
public class VisibilityConfig {
    @SerializedName("initial_value")
    private String initialValue;

    public String getInitialValue() {
        return initialValue;
    }
}
