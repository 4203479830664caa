/*
 * Immutable navigation directions for the home-to-order action, passing one order id string in the
 * arguments bundle under "order_id". Equality, hash and toString depend only on that id.
 */
package app.menu.fragment;

import android.os.Bundle;

import com.vigor.android.R;

import androidx.navigation.NavDirections;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class ActionHomeToOrder implements NavDirections {

    @NotNull
    public final String orderId;
    public final int actionId = R.id.action_home_to_order;

    /**
     * orderId must be non-null, since hashCode calls orderId.hashCode() without a check.
     */
    public ActionHomeToOrder(@NotNull String orderId) {
        this.orderId = orderId;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionHomeToOrder) || !Intrinsics.areEqual(this.orderId, ((ActionHomeToOrder) obj).orderId)) {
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
        return this.orderId.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ActionHomeToOrder(orderId=");
        return sb.append(this.orderId).append(')').toString();
    }

    @Override
    @NotNull
    public Bundle getArguments() {
        // Each call returns a new Bundle holding just the order id, so changes to it don't reach
        // this object.
        Bundle bundle = new Bundle();
        bundle.putString("order_id", this.orderId);
        return bundle;
    }
}
