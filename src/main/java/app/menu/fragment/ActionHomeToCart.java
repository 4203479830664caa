/*
 * Immutable navigation directions for the home-to-cart action, carrying one boolean that goes into
 * the arguments bundle under "isBranchPreselected". Equality, hashing and toString depend only on
 * that flag, because both constructors set actionId to the same constant.
 */
package app.menu.fragment;

import android.os.Bundle;

import com.vigor.android.R;

import androidx.navigation.NavDirections;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ActionHomeToCart implements NavDirections {
    public final int actionId;
    public final boolean isBranchPreselected;

    /**
     * The no-argument form defaults the flag to false.
     */
    public ActionHomeToCart() {
        this.isBranchPreselected = false;
        this.actionId = R.id.action_home_to_cart;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionHomeToCart) || this.isBranchPreselected != ((ActionHomeToCart) obj).isBranchPreselected) {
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
        // The hash is 1 for true and 0 for false, which agrees with equals, since equals compares
        // only the flag.
        boolean preselected = this.isBranchPreselected;
        if (preselected) {
            return 1;
        }
        return preselected ? 1 : 0;
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ActionHomeToCart(isBranchPreselected=");
        return sb.append(this.isBranchPreselected).append(')').toString();
    }

    public ActionHomeToCart(boolean isBranchPreselected) {
        this.isBranchPreselected = isBranchPreselected;
        this.actionId = R.id.action_home_to_cart;
    }

    @Override
    @NotNull
    public Bundle getArguments() {
        // A fresh Bundle is built on every call, so a caller that edits it does not change this
        // object or later calls.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBranchPreselected", this.isBranchPreselected);
        return bundle;
    }
}
