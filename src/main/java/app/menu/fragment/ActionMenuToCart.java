/*
 * Describes navigation from the menu to the cart and carries a single boolean flag. Both
 * constructors set the same action id, so equals and hashCode compare only the flag.
 * getArguments() copies the flag into a new Bundle on every call.
 */
package app.menu.fragment;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.vigor.android.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ActionMenuToCart implements NavDirections {
    public final boolean isBranchPreselected;

    public final int actionId;

    public ActionMenuToCart(boolean isBranchPreselected) {
        this.isBranchPreselected = isBranchPreselected;
        this.actionId = R.id.action_menu_to_cart;
    }

    public ActionMenuToCart() {
        // A caller that leaves out the flag gets false.
        this.isBranchPreselected = false;
        this.actionId = R.id.action_menu_to_cart;
    }

    @Override
    @NotNull
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Readers must use the exact key "isBranchPreselected", because Bundle.getBoolean returns
        // its default for an absent key.
        bundle.putBoolean("isBranchPreselected", this.isBranchPreselected);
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
        ActionMenuToCart that = (ActionMenuToCart) object;
        return isBranchPreselected == that.isBranchPreselected;
    }

    @Override
    public int hashCode() {
        // true hashes to 1 and false to 0, which matches equals comparing only the flag.
        return isBranchPreselected ? 1 : 0;
    }

    @NotNull
    @Override
    public String toString() {
        return "ActionMenuToCart" +
                '(' +
                "isBranchPreselected=" + isBranchPreselected +
                ')';
    }
}
