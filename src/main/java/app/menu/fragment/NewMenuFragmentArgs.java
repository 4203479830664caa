/*
 * Holds the menu fragment's one navigation argument, a non-null category id that defaults to the
 * empty string. fromBundle reads it from a Bundle under "menu_category_id". Equality, hashing and
 * toString follow the id.
 */
package app.menu.fragment;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NewMenuFragmentArgs implements NavArgs {
    @NotNull
    public final String menuCategoryId;

    /**
     * The empty string is the same default fromBundle uses when the key is absent.
     */
    public NewMenuFragmentArgs() {
        this.menuCategoryId = "";
    }

    public NewMenuFragmentArgs(@NotNull String menuCategoryId) {
        this.menuCategoryId = menuCategoryId;
    }

    @NotNull
    public static NewMenuFragmentArgs fromBundle(@NotNull Bundle bundle) {
        // Lets the bundle unparcel its contents with this app's class loader before they are read.
        bundle.setClassLoader(NewMenuFragmentArgs.class.getClassLoader());
        String string;
        // An absent key gives "". A key that is present but holds null, or holds a non-String
        // value, which getString returns as null, throws IllegalArgumentException.
        if (bundle.containsKey("menu_category_id")) {
            string = bundle.getString("menu_category_id");
            if (string == null) {
                throw new IllegalArgumentException("Argument \"menu_category_id\" is marked as non-null but was passed a null value.");
            }
        } else {
            string = "";
        }
        return new NewMenuFragmentArgs(string);
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        NewMenuFragmentArgs that = (NewMenuFragmentArgs) object;
        if (menuCategoryId != null ? !menuCategoryId.equals(that.menuCategoryId) : that.menuCategoryId != null)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the id directly and relies on it being non-null, which both constructors and
        // fromBundle ensure for the values they pass.
        return menuCategoryId.hashCode();
    }

    @NotNull
    @Override
    public String toString() {
        return "NewMenuFragmentArgs(menuCategoryId=" +
                menuCategoryId +
                ')';
    }
}
