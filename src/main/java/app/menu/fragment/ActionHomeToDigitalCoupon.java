/*
 * Immutable navigation directions for the home-to-digital-coupon action, passing one coupon string
 * in the arguments bundle under "digital_coupon". Equality, hash and toString use only that
 * string, and actionId is a fixed constant.
 */
package app.menu.fragment;

import android.os.Bundle;

import com.vigor.android.R;

import androidx.navigation.NavDirections;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class ActionHomeToDigitalCoupon implements NavDirections {

    @NotNull
    public final String digitalCoupon;
    public final int actionId = R.id.action_home_to_digital_coupon;

    /**
     * digitalCoupon must be non-null, because hashCode dereferences it directly while equals uses
     * a null-tolerant comparison.
     */
    public ActionHomeToDigitalCoupon(@NotNull String digitalCoupon) {
        this.digitalCoupon = digitalCoupon;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionHomeToDigitalCoupon) || !Intrinsics.areEqual(this.digitalCoupon, ((ActionHomeToDigitalCoupon) obj).digitalCoupon)) {
            return false;
        }
        return true;
    }

    @Override
    public int getActionId() {
        return this.actionId;
    }

    @Override
    public int hashCode() {
        return this.digitalCoupon.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ActionHomeToDigitalCoupon(digitalCoupon=");
        return sb.append(this.digitalCoupon).append(')').toString();
    }

    @Override
    @NotNull
    public Bundle getArguments() {
        // Builds a new Bundle on each call, so edits to the returned bundle never reach this
        // object.
        Bundle bundle = new Bundle();
        bundle.putString("digital_coupon", this.digitalCoupon);
        return bundle;
    }
}
