// Stand-in for the Tap goSell SDK (company.tap.gosellapi), which is not served on Maven Central.
// Only the members the app uses; it never charges anything.
package company.tap.gosellapi.internal.activities;

import android.app.Activity;
import android.view.View;

/**
 * The SDK's screen for payments that complete later (e.g. bank transfers). Its click handler is
 * reached through the app's merged click classes, under its minified name.
 */
public class AsynchronousPaymentActivity extends Activity {
    /** The done button: closes the screen. */
    public static void k1(AsynchronousPaymentActivity activity, View view) {
        activity.finish();
    }
}
