/*
 * Describes a navigation to the cart destination, with R.id.nav_cart as the action id. Each
 * getArguments call builds a new Bundle that carries the flag.
 */
package mf;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.vigor.android.R;

/**
 * Opens the cart, telling it whether its branch was chosen beforehand ("isBranchPreselected").
 */
public final class NavigateToCartAction implements NavDirections {
    public final boolean isBranchPreselected;

    public NavigateToCartAction(boolean isBranchPreselected) {
        this.isBranchPreselected = isBranchPreselected;
    }

    @Override
    public int getActionId() {
        return R.id.nav_cart;
    }

    @Override
    public Bundle getArguments() {
        Bundle arguments = new Bundle();
        // The Navigation library hands this Bundle to the destination, which reads the flag by
        // this exact key.
        arguments.putBoolean("isBranchPreselected", isBranchPreselected);
        return arguments;
    }
}
