/*
 * Navigation arguments for the order type screen: a checkout flag and an optional store id, read
 * from a Bundle by fromBundle. A missing checkout key means false and a missing storeId key means
 * null, which are the same defaults the no-argument constructor gives. equals and hashCode compare
 * both fields by value.
 */
package app.order.listeners;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class OrderTypeFragmentArgs implements NavArgs {
	// arguments
	public final boolean checkout;
	@Nullable
	public final String storeId;

	// constructor
	public OrderTypeFragmentArgs() {
		this(false, null);
	}

	public OrderTypeFragmentArgs(boolean checkout, @Nullable String storeId) {
		this.checkout = checkout;
		this.storeId = storeId;
	}

	@NotNull
	public static OrderTypeFragmentArgs fromBundle(@NotNull Bundle bundle) {
		// Setting the class loader lets the bundle unparcel its contents with this app's classes.
		bundle.setClassLoader(OrderTypeFragmentArgs.class.getClassLoader());
		boolean checkout;
		if (bundle.containsKey("checkout")) {
			checkout = bundle.getBoolean("checkout");
		} else {
			checkout = false;
		}

		String storeId = null;
		// A storeId key that is present may still hold null.
		if (bundle.containsKey("storeId")) {
			storeId = bundle.getString("storeId");
		}

		return new OrderTypeFragmentArgs(checkout, storeId);
	}

	@NotNull
	public String toString() {
		return "OrderTypeFragmentArgs(checkout=" +
				this.checkout + ", " +
				"storeId=" + this.storeId +
				')';
	}

	public boolean equals(@Nullable Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof OrderTypeFragmentArgs)) {
			return false;
		} else {
			OrderTypeFragmentArgs args = (OrderTypeFragmentArgs) other;
			if (this.checkout != args.checkout) {
				return false;
			} else if (!Intrinsics.areEqual(this.storeId, args.storeId)) {
				return false;
			}
		}
		return true;
	}

	public int hashCode() {
		boolean checkoutValue = this.checkout;
		byte checkoutHash;
		if (checkoutValue) {
			checkoutHash = 1;
		} else {
			checkoutHash = 0;
		}

		// The hash is checkout times 31 plus the store id hash; checkout true with no store id
		// gives 31.
		int result = checkoutHash * 31;
		String storeIdValue = this.storeId;
		int storeIdHash;
		if (storeIdValue != null) {
			storeIdHash = storeIdValue.hashCode();
		} else {
			storeIdHash = 0;
		}

		return result + storeIdHash;
	}
}
