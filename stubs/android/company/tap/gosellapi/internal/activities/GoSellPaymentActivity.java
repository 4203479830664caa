// Stand-in for the Tap goSell SDK (company.tap.gosellapi), which is not served on Maven Central.
// Only the members the app uses; it never charges anything.
package company.tap.gosellapi.internal.activities;

import android.app.Activity;
import android.view.View;

/**
 * The SDK's card payment screen. Its click handlers are reached through the app's merged click
 * classes (R8 merged the SDK's lambdas into them), under the names they were minified to.
 */
public class GoSellPaymentActivity extends Activity {
    /** The close button: leaves the payment screen. */
    public static void b2(GoSellPaymentActivity activity, View view) {
        activity.setResult(RESULT_CANCELED);
        activity.finish();
    }

    /** The back arrow of the header: leaves the payment screen. */
    public static void y1(GoSellPaymentActivity activity, View view) {
        activity.setResult(RESULT_CANCELED);
        activity.finish();
    }
}
