// Stand-in for the checkout.com card-form SDK (com.checkout.android_sdk), which is not served on
// Maven Central. Only the members the app uses; it tokenises the typed card locally, with no network.
package com.checkout.android_sdk.Response;

/** Why a card could not be tokenised. */
public class CardTokenisationFail {
    private final String errorType;

    public CardTokenisationFail(String errorType) {
        this.errorType = errorType;
    }

    public String getErrorType() {
        return errorType;
    }
}
