/*
 * Describes one navigation step, the action R.id.action_menu_item_to_cart, which carries a single
 * boolean flag to its destination. The navigation library reads getActionId to pick the action and
 * getArguments for the bundle it passes along. equals, hashCode and toString look only at the
 * flag, because every instance has the same action id.
 */
package app.menu.item;

import android.os.Bundle;

import com.vigor.android.R;

import androidx.navigation.NavDirections;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ActionMenuItemToCart implements NavDirections {
    public final int actionId;
    public final boolean isBranchPreselected;

    /**
     * The no-argument form sends the flag as false.
     */
    public ActionMenuItemToCart() {
        this((boolean)false);
    }

    public ActionMenuItemToCart(boolean isBranchPreselected) {
        this.isBranchPreselected = isBranchPreselected;
        this.actionId = R.id.action_menu_item_to_cart;
    }

    @NotNull
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The key must match the argument name the destination reads; under any other key the flag
        // is not found there.
        bundle.putBoolean("isBranchPreselected", this.isBranchPreselected);
        return bundle;
    }

    public final int getActionId() {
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
        // true hashes to 1 and false to 0, which stays consistent with equals comparing only the
        // flag.
        int value = this.isBranchPreselected ? 1 : 0;
        return value != 0 ? 1 : value;
    }

    @NotNull
    public final String toString() {
        return new StringBuilder("ActionMenuItemToCart(isBranchPreselected=")
                .append(this.isBranchPreselected).append(')').toString();
    }
}
