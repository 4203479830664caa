package app.menu.item;

import android.os.Bundle;

import com.vigor.android.R;

import i2.w_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Navigation action to the cart. The target id is fixed, so equality depends only on the
 * preselection flag.
 */
public final class ActionMenuItemToCart implements w_2 {
    public final int actionId;
    public final boolean isBranchPreselected;

    /**
     * Defaults to no preselected branch.
     */
    public ActionMenuItemToCart() {
        this((boolean)false);
    }

    public ActionMenuItemToCart(boolean isBranchPreselected) {
        this.isBranchPreselected = isBranchPreselected;
        this.actionId = R.id.action_menu_item_to_cart;
    }

    @NotNull
    public final Bundle a() {
        Bundle bundle = new Bundle();
        // The flag is always written under "isBranchPreselected", even when false.
        bundle.putBoolean("isBranchPreselected", this.isBranchPreselected);
        return bundle;
    }

    public final int b() {
        return this.actionId;
    }

    @Override
    public final boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof ActionMenuItemToCart)) {
            return false;
        } else {
            ActionMenuItemToCart other = (ActionMenuItemToCart) object;
            return this.isBranchPreselected == other.isBranchPreselected;
        }
    }

    @Override
    public final int hashCode() {
        // Yields 1 for true and 0 for false, consistent with equals.
        int value = this.isBranchPreselected ? 1 : 0;
        return value != 0 ? 1 : value;
    }

    @NotNull
    public final String toString() {
        return androidx.activity.result.d_2.e(android.support.v4.media.d_2.f("ActionMenuItemToCart(isBranchPreselected="),
                this.isBranchPreselected, ')');
    }
}
