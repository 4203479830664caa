package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The brand's country-level settings (the "concept"): currency and VAT, sign-in options, order
 * rules and social links. A flat JSON object with snake_case keys.
 */
public class Concept {
    @SerializedName("currency_code")
    private String currencyCode;

    @SerializedName("currency_format")
    private CurrencyFormat currencyFormat;

    /** Digits after the decimal point in prices. */
    @SerializedName("decimal_places")
    private int decimalPlaces;

    /** The country dialing code, e.g. "+966". */
    @SerializedName("dialing_code")
    private String dialingCode;

    /** "inclusive" (any case) when prices include VAT; anything else, or null, is exclusive. */
    @SerializedName("vat_type")
    private String vatType;

    @SerializedName("vat_number")
    private String vatNumber;

    @SerializedName("vat_certificate_url")
    private String vatCertificateUrl;

    /** Social sign-in methods as one text, e.g. "google,solo-guest"; "" for none. */
    @SerializedName("social_login_option")
    private String socialLoginOption = "";

    @SerializedName("login_option")
    private LoginOption loginOption;

    /** Countries whose phone numbers may sign in; the first is the default dial code. */
    @SerializedName("allowed_countries")
    private ArrayList<AllowedCountries> allowedCountries = new ArrayList<>();

    /** Minutes from now to the earliest scheduled order time. */
    @SerializedName("default_schedule_delivery_time")
    private int defaultScheduleDeliveryTime;

    /** How many days ahead an order may be scheduled; 0 counts as 1. */
    @SerializedName("max_days_allowed_in_advance_order")
    private int maxDaysAllowedInAdvanceOrder;

    /** Minutes after creation during which an order may still be cancelled. */
    @SerializedName("order_cancellation_time")
    private int orderCancellationTime;

    /** The highest status sequence at which an order may still be cancelled. */
    @SerializedName("order_cancellation_max_status")
    private int orderCancellationMaxStatus;

    /** Seconds after an order before the app asks for a store rating; 0 for never. */
    @SerializedName("prompt_rating_seconds")
    private long promptRatingSeconds;

    @SerializedName("cart_notes_enabled")
    private boolean cartNotesEnabled;

    @SerializedName("cart_items_notes_enabled")
    private boolean cartItemsNotesEnabled;

    @SerializedName("notification_center_enabled")
    private boolean notificationCenterEnabled;

    /** Where feedback goes: an e-mail address or a URL; empty for the in-app form. */
    @SerializedName("feedback_redirect_url")
    private String feedbackRedirectUrl;

    @SerializedName("whatsapp_number")
    private String whatsappNumber;

    @SerializedName("facebook_link")
    private String facebookLink;

    @SerializedName("instagram_link")
    private String instagramLink;

    @SerializedName("twitter_link")
    private String twitterLink;

    @SerializedName("youtube_link")
    private String youtubeLink;

    @SerializedName("website_link")
    private String websiteLink;

    public String getCurrencyCode() {
        return currencyCode;
    }

    public CurrencyFormat getCurrencyFormat() {
        return currencyFormat;
    }

    public int getDecimalPlaces() {
        return decimalPlaces;
    }

    public String getDialingCode() {
        return dialingCode;
    }

    public String getVatType() {
        return vatType;
    }

    public String getVatNumber() {
        return vatNumber;
    }

    public String getVatCertificateUrl() {
        return vatCertificateUrl;
    }

    public String getSocialLoginOption() {
        return socialLoginOption;
    }

    public LoginOption getLoginOption() {
        return loginOption;
    }

    public ArrayList<AllowedCountries> getAllowedCountries() {
        return allowedCountries;
    }

    public int getDefaultScheduleDeliveryTime() {
        return defaultScheduleDeliveryTime;
    }

    public int getMaxDaysAllowedInAdvanceOrder() {
        return maxDaysAllowedInAdvanceOrder;
    }

    public int getOrderCancellationTime() {
        return orderCancellationTime;
    }

    public int getOrderCancellationMaxStatus() {
        return orderCancellationMaxStatus;
    }

    public long getPromptRatingSeconds() {
        return promptRatingSeconds;
    }

    public boolean isCartNotesEnabled() {
        return cartNotesEnabled;
    }

    public boolean isCartItemsNotesEnabled() {
        return cartItemsNotesEnabled;
    }

    public boolean isNotificationCenterEnabled() {
        return notificationCenterEnabled;
    }

    public String getFeedbackRedirectUrl() {
        return feedbackRedirectUrl;
    }

    public String getWhatsappNumber() {
        return whatsappNumber;
    }

    public String getFacebookLink() {
        return facebookLink;
    }

    public String getInstagramLink() {
        return instagramLink;
    }

    public String getTwitterLink() {
        return twitterLink;
    }

    public String getYoutubeLink() {
        return youtubeLink;
    }

    public String getWebsiteLink() {
        return websiteLink;
    }
}
