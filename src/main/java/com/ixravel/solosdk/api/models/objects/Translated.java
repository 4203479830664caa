package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

/**
 * A text in the app's three languages, keyed in JSON by language tag: {"en-us": …, "ar-sa": …,
 * "fr": …}.
 */
public class Translated {
    @SerializedName("en-us")
    private String english;

    @SerializedName("ar-sa")
    private String arabic;

    @SerializedName("fr")
    private String french;

    public String getEnglish() {
        return english;
    }

    public String getArabic() {
        return arabic;
    }

    public String getFrench() {
        return french;
    }

    /**
     * The text for a language: "en" or "en-us" (any "en…") is English, "fr…" French and anything
     * else, e.g. "ar" or "ar-sa", Arabic. An empty translation falls back to English, then to the
     * first non-empty one, so null is returned only when all three are empty.
     */
    public String getValue(String language) {
        String lang = language == null ? "" : language.toLowerCase();
        String value;
        if (lang.startsWith("en")) {
            value = english;
        } else if (lang.startsWith("fr")) {
            value = french;
        } else {
            value = arabic;
        }
        if (isEmpty(value)) {
            value = !isEmpty(english) ? english : !isEmpty(arabic) ? arabic : french;
        }
        return isEmpty(value) ? null : value;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
