/*
 * Navigation directions from the menu to the order type destination, with a checkout flag and an
 * optional store id. Both constructors set the same action id, and the no-argument one sets
 * checkout to false and storeId to null. getArguments() writes both values into a new Bundle, and
 * equals, hashCode and toString combine the two.
 */
package app.menu.fragment;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.vigor.android.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ActionMenuToOrderType implements NavDirections {
    public final boolean checkout;

    @Nullable
    public final String storeId;

    public final int actionId;

    public ActionMenuToOrderType(boolean checkout, @Nullable String storeId) {
        this.checkout = checkout;
        this.storeId = storeId;
        this.actionId = R.id.action_menu_to_order_type;
    }

    public ActionMenuToOrderType() {
        this.checkout = false;
        this.storeId = null;
        this.actionId = R.id.action_menu_to_order_type;
    }

    @Override
    @NotNull
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("checkout", this.checkout);
        // putString accepts null, so a missing store id is stored as a null value under "storeId"
        // instead of the key being left out. A reader's containsKey("storeId") still returns true.
        bundle.putString("storeId", this.storeId);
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
        ActionMenuToOrderType that = (ActionMenuToOrderType) object;
        if (checkout != that.checkout) return false;
        // Two null store ids count as equal; a null id and a non-null id do not.
        if (storeId != null ? !storeId.equals(that.storeId) : that.storeId != null)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = (checkout ? 1 : 0);
        // Combines the fields with the multiplier 31. For checkout true and storeId null the
        // result is 31 * 1 + 0 = 31; for checkout false and storeId null it is 0.
        result = 31 * result + (storeId != null ? storeId.hashCode() : 0);
        return result;
    }

    @NotNull
    @Override
    public String toString() {
        return "ActionMenuToOrderType" +
                '(' +
                "checkout=" + checkout + ", " +
                "storeId=" + storeId +
                ')';
    }
}
