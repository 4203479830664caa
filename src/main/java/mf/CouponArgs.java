package mf;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/**
 * DigitalCouponFragment's navigation argument: the coupon (campaign) as JSON, "digital_coupon".
 */
public final class CouponArgs implements NavArgs {
    public final String digitalCoupon;

    public CouponArgs(String digitalCoupon) {
        this.digitalCoupon = digitalCoupon;
    }

    /** Read by NavArgsLazy; the coupon is required. */
    public static CouponArgs fromBundle(Bundle bundle) {
        bundle.setClassLoader(CouponArgs.class.getClassLoader());
        if (!bundle.containsKey("digital_coupon")) {
            throw new IllegalArgumentException("Required argument \"digital_coupon\" is missing and does not have an android:defaultValue");
        }
        return new CouponArgs(bundle.getString("digital_coupon"));
    }
}
