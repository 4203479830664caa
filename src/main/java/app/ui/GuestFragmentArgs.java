/*
 * Wraps the single checkout navigation argument of the guest screen as an immutable value, which
 * fromBundle rebuilds from a Bundle with false when the key is missing.
 */
package app.ui;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class GuestFragmentArgs implements NavArgs {
    public final boolean checkout;

    public GuestFragmentArgs() {
        this.checkout = false;
    }

    public GuestFragmentArgs(boolean checkout) {
        this.checkout = checkout;
    }

    @NotNull
    public static GuestFragmentArgs fromBundle(@NotNull Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        bundle.setClassLoader(GuestFragmentArgs.class.getClassLoader());
        // A missing key gives false, the same as the no-argument constructor, so an empty Bundle
        // equals new GuestFragmentArgs().
        boolean checkout = bundle.containsKey("checkout") ? bundle.getBoolean("checkout") : false;
        return new GuestFragmentArgs(checkout);
    }

    @Override public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (!(o instanceof GuestFragmentArgs)) return false;
        GuestFragmentArgs other = (GuestFragmentArgs) o;
        return this.checkout == other.checkout;
    }

    @Override public int hashCode() {
        // Only two hash values exist: 1 when checkout is true and 0 when it is false.
        return this.checkout ? 1 : 0;
    }

    @NotNull @Override public String toString() {
        return "GuestFragmentArgs(checkout=" + this.checkout + ')';
    }
}
