/*
 * Holds the six boolean navigation arguments of the auth screen as an immutable value and rebuilds
 * them from a Bundle. fromBundle reads each key on its own and falls back to the same defaults as
 * the no-argument constructor, signIn true and the rest false, so an empty Bundle and new
 * AuthFragmentArgs() give equal objects. equals, hashCode and toString all cover the same six
 * fields in the same order.
 */
package app.ui;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class AuthFragmentArgs implements NavArgs {
    public final boolean signIn;
    public final boolean guest;
    public final boolean history;
    public final boolean account;
    public final boolean curbside;
    public final boolean checkout;

    /**
     * These defaults match the fallbacks in fromBundle, where only signIn starts true.
     */
    public AuthFragmentArgs() {
        this.signIn   = true;
        this.guest    = false;
        this.history  = false;
        this.account  = false;
        this.curbside = false;
        this.checkout = false;
    }

    public AuthFragmentArgs(boolean signIn, boolean guest, boolean history, boolean account,
                            boolean curbside, boolean checkout) {
        this.signIn   = signIn;
        this.guest    = guest;
        this.history  = history;
        this.account  = account;
        this.curbside = curbside;
        this.checkout = checkout;
    }

    @NotNull
    public static AuthFragmentArgs fromBundle(@NotNull Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // The class loader is set before any read, so the Bundle's values are unparcelled with
        // this class's loader.
        bundle.setClassLoader(AuthFragmentArgs.class.getClassLoader());
        // An absent key falls back to its default, while a present key is read as stored, so an
        // explicit false for sign_in overrides the true default.
        boolean signIn   = bundle.containsKey("sign_in")  ? bundle.getBoolean("sign_in")  : true;
        boolean guest    = bundle.containsKey("guest")    ? bundle.getBoolean("guest")    : false;
        boolean history  = bundle.containsKey("history")  ? bundle.getBoolean("history")  : false;
        boolean account  = bundle.containsKey("account")  ? bundle.getBoolean("account")  : false;
        boolean curbside = bundle.containsKey("curbside") ? bundle.getBoolean("curbside") : false;
        boolean checkout = bundle.containsKey("checkout") ? bundle.getBoolean("checkout") : false;
        return new AuthFragmentArgs(signIn, guest, history, account, curbside, checkout);
    }

    @Override public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (!(o instanceof AuthFragmentArgs)) return false;
        AuthFragmentArgs other = (AuthFragmentArgs) o;
        if (signIn   != other.signIn)   return false;
        if (guest    != other.guest)    return false;
        if (history  != other.history)  return false;
        if (account  != other.account)  return false;
        if (curbside != other.curbside) return false;
        return checkout == other.checkout;
    }

    /**
     * Folds the fields as 0 or 1 in base 31 with signIn first; for the defaults only signIn is 1,
     * giving 1 times 31 to the fifth, which is 28629151.
     */
    @Override public int hashCode() {
        int result = signIn   ? 1 : 0;
        result = result * 31 + (guest    ? 1 : 0);
        result = result * 31 + (history  ? 1 : 0);
        result = result * 31 + (account  ? 1 : 0);
        result = result * 31 + (curbside ? 1 : 0);
        return result   * 31 + (checkout ? 1 : 0);
    }

    @NotNull @Override public String toString() {
        return "AuthFragmentArgs(signIn=" + signIn
                + ", guest=" + guest
                + ", history=" + history
                + ", account=" + account
                + ", curbside=" + curbside
                + ", checkout=" + checkout + ')';
    }
}
