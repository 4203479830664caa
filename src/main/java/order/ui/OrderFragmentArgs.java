/*
 * Holds the order id that navigation passes to the order screen, and rebuilds it from a Bundle.
 * fromBundle reads the order_id key that OrdersToOrderAction writes, so the two key strings must
 * stay identical. Equality and hashing depend on orderId alone.
 */
package order.ui;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class OrderFragmentArgs implements NavArgs {

    @NotNull
    public final String orderId;

    public OrderFragmentArgs(@NotNull String orderId2) {
        this.orderId = orderId2;
    }

    @NotNull
    public static final OrderFragmentArgs fromBundle(@NotNull Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // The class loader is set on the bundle before any value is read from it.
        bundle.setClassLoader(OrderFragmentArgs.class.getClassLoader());
        String str = "order_id";
        // A missing key and a key present with a null value are rejected with separate
        // IllegalArgumentException messages, so a successful call always returns an object with a
        // non-null id.
        if (!bundle.containsKey(str)) {
            throw new IllegalArgumentException("Required argument \"order_id\" is missing and does not have an android:defaultValue");
        } else if (bundle.getString(str) != null) {
            return new OrderFragmentArgs(bundle.getString(str));
        } else {
            throw new IllegalArgumentException("Argument \"order_id\" is marked as non-null but was passed a null value.");
        }
    }

    @Override
    @NotNull
    public final String toString() {
        return new StringBuilder("OrderFragmentArgs(orderId=").append(this.orderId).append(')').toString();
    }

    @Override
    public final int hashCode() {
        // Hashing only orderId keeps hashCode consistent with equals, which also compares only
        // orderId.
        return this.orderId.hashCode();
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        // An object counts as equal if it is the same instance, or another OrderFragmentArgs whose
        // orderId is equal to this one.
        if (this != obj) {
            if (obj instanceof OrderFragmentArgs) {
                if (Intrinsics.areEqual((Object) this.orderId, (Object) ((OrderFragmentArgs) obj).orderId)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
