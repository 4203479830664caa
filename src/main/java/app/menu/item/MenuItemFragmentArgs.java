/*
 * Holds the three arguments a menu item screen receives through navigation: a category id, an item
 * id and a position in the cart. fromBundle rebuilds them from a Bundle. It requires both ids to
 * be present and non-null and fills in a default when the position is absent. equals, hashCode and
 * toString then treat all three fields together as the value.
 */
package app.menu.item;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class MenuItemFragmentArgs implements NavArgs {
    /**
     * fromBundle sets this to -1 when the bundle carries no position, so -1 means no position was
     * given.
     */
    public final int cartMenuItemPosition;
    @NotNull
    public final String menuCategoryId;
    @NotNull
    public final String menuItemId;

    public MenuItemFragmentArgs(@NotNull String menuCategoryId, @NotNull String menuItemId, int cartMenuItemPosition) {
        this.menuCategoryId = menuCategoryId;
        this.menuItemId = menuItemId;
        this.cartMenuItemPosition = cartMenuItemPosition;
    }

    @NotNull
    public static final MenuItemFragmentArgs fromBundle(@NotNull Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // The class loader is set before any read so that values stored in the bundle are
        // unparcelled with this class's loader.
        bundle.setClassLoader(MenuItemFragmentArgs.class.getClassLoader());
        // Each id is checked twice: a missing key and a key mapped to null both end in
        // IllegalArgumentException, each with its own message.
        if (!bundle.containsKey("menu_category_id")) {
            throw new IllegalArgumentException("Required argument \"menu_category_id\" is missing and does not have an android:defaultValue");
        } else {
            String menuCategoryId = bundle.getString("menu_category_id");
            if (menuCategoryId != null) {
                if (!bundle.containsKey("menu_item_id")) {
                    throw new IllegalArgumentException("Required argument \"menu_item_id\" is missing and does not have an android:defaultValue");
                } else {
                    String menuItemId = bundle.getString("menu_item_id");
                    if (menuItemId != null) {
                        int cartMenuItemPosition;
                        if (bundle.containsKey("cart_menu_item_position")) {
                            cartMenuItemPosition = bundle.getInt("cart_menu_item_position");
                        } else {
                            // The position is optional; for example, a bundle holding only the two
                            // ids yields cartMenuItemPosition = -1.
                            cartMenuItemPosition = -1;
                        }

                        return new MenuItemFragmentArgs(menuCategoryId, menuItemId, cartMenuItemPosition);
                    } else {
                        throw new IllegalArgumentException("Argument \"menu_item_id\" is marked as non-null but was passed a null value.");
                    }
                }
            } else {
                throw new IllegalArgumentException("Argument \"menu_category_id\" is marked as non-null but was passed a null value.");
            }
        }
    }

    public final boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof MenuItemFragmentArgs)) {
            return false;
        } else {
            MenuItemFragmentArgs other = (MenuItemFragmentArgs) object;
            if (!Intrinsics.areEqual(this.menuCategoryId, other.menuCategoryId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.menuItemId, other.menuItemId)) {
                return false;
            } else {
                return this.cartMenuItemPosition == other.cartMenuItemPosition;
            }
        }
    }

    public final int hashCode() {
        // Combines the three fields with the usual factor of 31; for example, id hashes 1 and 2
        // with position -1 give (1*31 + 2)*31 - 1 = 1022.
        return this.cartMenuItemPosition + (this.menuCategoryId.hashCode() * 31 + this.menuItemId.hashCode()) * 31;
    }

    @NotNull
    public final String toString() {
        StringBuilder sb2 = new StringBuilder("MenuItemFragmentArgs(menuCategoryId=");
        sb2.append(this.menuCategoryId);
        sb2.append(", menuItemId=");
        sb2.append(this.menuItemId);
        sb2.append(", cartMenuItemPosition=");
        return sb2.append(this.cartMenuItemPosition).append(')').toString();
    }
}
