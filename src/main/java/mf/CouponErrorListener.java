package mf;

import android.content.DialogInterface;

import com.ixravel.base.BaseActivity;

/**
 * The OK of a digital coupon error: closes the message and, with shouldFinish, the coupon screen
 * too (back).
 */
public final class CouponErrorListener implements DialogInterface.OnClickListener {
    public final boolean shouldFinish;
    public final BaseActivity activity;

    public CouponErrorListener(boolean shouldFinish, BaseActivity activity) {
        this.shouldFinish = shouldFinish;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (shouldFinish) {
            activity.getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
