/*
 * Navigation directions from the menu that carry one order id string. The action id is set at
 * construction and is the same for every instance, so equals, hashCode and toString depend on the
 * order id alone.
 */
package app.menu.fragment;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.vigor.android.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Carries orderId to R.id.action_menu_to_order under the bundle key "order_id"; each getArguments() call
 * builds a new bundle.
 */
public final class ActionMenuToOrder implements NavDirections {
    @NotNull
    public final String orderId;

    public final int actionId;

    public ActionMenuToOrder(@NotNull String orderId) {
        this.orderId = orderId;
        this.actionId = R.id.action_menu_to_order;
    }

    @Override
    @NotNull
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("order_id", this.orderId);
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
        ActionMenuToOrder that = (ActionMenuToOrder) object;
        // Compares by String.equals in a null-safe way. actionId is left out because every
        // instance has the same value.
        if (orderId != null ? !orderId.equals(that.orderId) : that.orderId != null)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Calls orderId.hashCode() directly and relies on the @NotNull constructor contract; equal
        // ids give equal hashes, as equals requires.
        return orderId.hashCode();
    }

    @NotNull
    @Override
    public String toString() {
        return "ActionMenuToOrder" +
                '(' +
                "orderId=" + orderId +
                ')';
    }
}
