/*
 * Navigation directions from the menu that carry one non-null coupon string.
 * NavController.navigate(NavDirections) reads getActionId() and getArguments(). The coupon is the
 * only value that differs between instances, so equals, hashCode and toString use it alone.
 */
package app.menu.fragment;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.vigor.android.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Carries digitalCoupon to R.id.action_menu_to_digital_coupon; getArguments() puts it in a new bundle under
 * "digital_coupon".
 */
public final class ActionMenuToDigitalCoupon implements NavDirections {
    @NotNull
    public final String digitalCoupon;

    public final int actionId;

    public ActionMenuToDigitalCoupon(@NotNull String digitalCoupon) {
        this.digitalCoupon = digitalCoupon;
        this.actionId = R.id.action_menu_to_digital_coupon;
    }

    @Override
    @NotNull
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("digital_coupon", this.digitalCoupon);
        return bundle;
    }

    @Override
    public int getActionId() {
        return actionId;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        ActionMenuToDigitalCoupon that = (ActionMenuToDigitalCoupon) object;
        // Compares with String.equals, so two instances built from the same coupon text are equal.
        // The constructor parameter is annotated @NotNull, and a null coupon would make this call
        // throw NullPointerException.
        return digitalCoupon.equals(that.digitalCoupon);
    }

    @Override
    public int hashCode() {
        // Uses the coupon's own hash, so equal instances hash equally.
        return digitalCoupon.hashCode();
    }

    @NotNull
    @Override
    public String toString() {
        return "ActionMenuToDigitalCoupon" +
                '(' +
                "digitalCoupon=" + digitalCoupon +
                ')';
    }
}
