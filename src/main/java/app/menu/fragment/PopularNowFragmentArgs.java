/*
 * Typed navigation arguments holding one required, non-null string under the key menu_items.
 * fromBundle validates the key before building the object. Equality and hashing use that string
 * alone, so two instances with the same text compare equal.
 */
package app.menu.fragment;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PopularNowFragmentArgs implements NavArgs {
    @NotNull
    public final String menuItems;

    public PopularNowFragmentArgs(@NotNull String menuItems) {
        this.menuItems = menuItems;
    }

    @NotNull
    public static final PopularNowFragmentArgs fromBundle(@NotNull Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Set before reading so the bundle can unpack its contents with this app's classes.
        bundle.setClassLoader(PopularNowFragmentArgs.class.getClassLoader());
        // A missing key and a key mapped to null fail with different messages.
        if (!bundle.containsKey("menu_items")) {
            throw new IllegalArgumentException("Required argument \"menu_items\" is missing and does not have an android:defaultValue");
        } else {
            String menuItems = bundle.getString("menu_items");
            if (menuItems == null) {
                throw new IllegalArgumentException("Argument \"menu_items\" is marked as non-null but was passed a null value.");
            } else {
                return new PopularNowFragmentArgs(menuItems);
            }
        }
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof PopularNowFragmentArgs)) return false;
        PopularNowFragmentArgs that = (PopularNowFragmentArgs) other;
        return Intrinsics.areEqual(this.menuItems, that.menuItems);
    }

    @Override
    public int hashCode() {
        return this.menuItems.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return "PopularNowFragmentArgs(menuItems=" + menuItems + ')';
    }
}
