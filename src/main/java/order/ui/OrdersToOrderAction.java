/*
 * A navigation direction with the action id action_orders_to_order that carries one order id.
 * getArguments stores the id under order_id, which is the key OrderFragmentArgs.fromBundle
 * requires. Equality and hashing depend only on orderId.
 */
package order.ui;

import android.os.Bundle;

import com.vigor.android.R;

import androidx.navigation.NavDirections;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class OrdersToOrderAction implements NavDirections {
    public final int actionId;
    @NotNull
    public final String orderId;

    public OrdersToOrderAction(@NotNull String str) {
        this.orderId = str;
        this.actionId = R.id.action_orders_to_order;
    }

    @Override
    @NotNull
    public final String toString() {
        return new StringBuilder("ActionOrdersToOrder(orderId=").append(this.orderId).append(')').toString();
    }

    @Override
    public final int hashCode() {
        // Hashing only orderId keeps hashCode consistent with equals.
        return this.orderId.hashCode();
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this != obj) {
            return (obj instanceof OrdersToOrderAction) && Intrinsics.areEqual((Object) this.orderId, (Object) ((OrdersToOrderAction) obj).orderId);
        }
        return true;
    }

    @Override
    public final int getActionId() {
        return this.actionId;
    }

    @Override
    @NotNull
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // A null orderId here would be rejected by OrderFragmentArgs.fromBundle, which refuses a
        // null order_id value.
        bundle.putString("order_id", this.orderId);
        return bundle;
    }
}
