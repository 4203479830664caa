package couponactions;

import android.content.DialogInterface;

import com.ixravel.base.BaseActivity;
import com.ixravel.digitalcoupons.views.DigitalCouponFragment;

/**
 * The "yes" of the one-discount-only prompt on the coupon's detail screen: the coupon shown there
 * replaces the applied discount.
 */
public final class CouponConfirmListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;
    public final DigitalCouponFragment fragment;

    public CouponConfirmListener(BaseActivity activity, DigitalCouponFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.showLoadingDialog();
        fragment.presenter.applyCoupon();
    }
}
