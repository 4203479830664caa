/*
 * A navigation direction with the action id action_orders_to_cart that carries one flag,
 * isBranchPreselected. getArguments places the flag in a new Bundle under the key
 * isBranchPreselected. Equality, hashing and toString depend only on the flag.
 */
package order.ui;

import android.os.Bundle;

import com.vigor.android.R;

import androidx.navigation.NavDirections;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OrdersToCartAction implements NavDirections {
    public final int actionId;
    public final boolean isBranchPreselected;

    /**
     * The no-argument form is the same as passing false; both constructors fix the same action id.
     */
    public OrdersToCartAction() {
        this.isBranchPreselected = false;
        this.actionId = R.id.action_orders_to_cart;
    }

    public OrdersToCartAction(boolean isBranchPreselected) {
        this.isBranchPreselected = isBranchPreselected;
        this.actionId = R.id.action_orders_to_cart;
    }

    @Override
    public final int getActionId() {
        return this.actionId;
    }

    @Override
    @NotNull
    public final String toString() {
        return new StringBuilder("ActionOrdersToCart(isBranchPreselected=").append(this.isBranchPreselected).append(')').toString();
    }

    @Override
    public final int hashCode() {
        // The hash is 1 for true and 0 for false, which agrees with equals because equals compares
        // only the flag.
        int flag = this.isBranchPreselected ? 1 : 0;
        return flag != 0 ? 1 : flag;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this != obj) {
            // Only another OrdersToCartAction with the same flag is equal. An OrderToCartAction is
            // not, even when its flag is the same.
            return (obj instanceof OrdersToCartAction) && this.isBranchPreselected == ((OrdersToCartAction) obj).isBranchPreselected;
        }
        return true;
    }

    @Override
    @NotNull
    public final Bundle getArguments() {
        // A new Bundle is built on each call.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBranchPreselected", this.isBranchPreselected);
        return bundle;
    }
}
