// Stand-in for the Tap goSell SDK (company.tap.gosellapi), which is not served on Maven Central.
// Only the members the app uses; it never charges anything.
package company.tap.gosellapi;

import android.content.Context;

/**
 * The SDK's entry point: keeps the secret key, app id and locale that a session reports with.
 */
public final class GoSellSDK {
    public static String secretKey;
    public static String applicationId;
    public static String locale = "en";

    private GoSellSDK() {
    }

    public static void init(Context context, String secretKey, String applicationId) {
        GoSellSDK.secretKey = secretKey;
        GoSellSDK.applicationId = applicationId;
    }

    public static void setLocale(String locale) {
        GoSellSDK.locale = locale;
    }
}
