package cartviews;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/**
 * CartFragment's navigation arguments. Every screen that opens the cart writes
 * "isBranchPreselected": a cart opened for a branch chosen beforehand locks the order type.
 */
public final class CartFragmentArgs implements NavArgs {
    public final boolean lockOrderType;

    public CartFragmentArgs(boolean lockOrderType) {
        this.lockOrderType = lockOrderType;
    }

    /** Read by NavArgsLazy; a missing key leaves the order type unlocked. */
    public static CartFragmentArgs fromBundle(Bundle bundle) {
        bundle.setClassLoader(CartFragmentArgs.class.getClassLoader());
        return new CartFragmentArgs(bundle.getBoolean("isBranchPreselected", false));
    }
}
