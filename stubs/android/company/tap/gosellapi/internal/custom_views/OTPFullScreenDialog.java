// Stand-in for the Tap goSell SDK (company.tap.gosellapi), which is not served on Maven Central.
// Only the members the app uses; it never charges anything.
package company.tap.gosellapi.internal.custom_views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * The SDK's OTP entry dialog. Its handlers are reached through the app's merged click and dialog
 * classes, under their minified names.
 */
public class OTPFullScreenDialog extends Dialog {
    public OTPFullScreenDialog(Context context) {
        super(context);
    }

    /** The close button. */
    public static void q3(OTPFullScreenDialog dialog, View view) {
        dialog.dismiss();
    }

    /** The cancel button. */
    public static void p3(OTPFullScreenDialog dialog, View view) {
        dialog.dismiss();
    }

    /** The negative button of its confirmation alert. */
    public static void o3(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
