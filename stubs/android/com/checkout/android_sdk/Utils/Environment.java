// Stand-in for the checkout.com card-form SDK (com.checkout.android_sdk), which is not served on
// Maven Central. Only the members the app uses; it tokenises the typed card locally, with no network.
package com.checkout.android_sdk.Utils;

/** Which backend the form would tokenise against. */
public enum Environment {
    SANDBOX,
    LIVE
}
