package com.ixravel.country;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * A country the app serves, as listed in the supported-countries asset
 * (assets/com_vigor_android.json, read by AppCache.loadSupportedCountries).
 */
public class SupportedCountry {
    /** The ISO code, e.g. "SA". */
    public String code;

    /** The name by language ("en", "ar"). */
    public Map<String, String> name;

    /** The key of the concept (brand settings) that serves the country. */
    public String concept;

    /** The card payment provider's live key for this country. */
    @SerializedName("tap_live")
    public String tapLive;

    /** The name in a language, English when that one is missing. */
    public String getName(String language) {
        if (name == null) {
            return code;
        }
        String value = name.get(language != null && language.startsWith("ar") ? "ar" : "en");
        return value != null ? value : name.get("en");
    }
}
