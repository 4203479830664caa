// Stand-in for the checkout.com card-form SDK (com.checkout.android_sdk), which is not served on
// Maven Central. Only the members the app uses; it tokenises the typed card locally, with no network.
package com.checkout.android_sdk.Response;

/** A tokenised card: the token and what may be shown of the card. */
public class CardTokenisationResponse {
    private final String token;
    private final String scheme;
    private final String last4;
    private final String expiryMonth;
    private final String expiryYear;

    public CardTokenisationResponse(String token, String scheme, String last4, String expiryMonth, String expiryYear) {
        this.token = token;
        this.scheme = scheme;
        this.last4 = last4;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
    }

    public String getToken() {
        return token;
    }

    public String getScheme() {
        return scheme;
    }

    public String getLast4() {
        return last4;
    }

    public String getExpiryMonth() {
        return expiryMonth;
    }

    public String getExpiryYear() {
        return expiryYear;
    }
}
