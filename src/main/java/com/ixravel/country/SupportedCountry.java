package com.ixravel.country;

import com.google.gson.annotations.SerializedName;

/**
 * A country the app serves, as listed in the supported-countries asset.
 */
public class SupportedCountry {
    /** The card payment provider's live key for this country. */
    @SerializedName("tap_live")
    public String tapLive;
}
