package slider;

import android.net.Uri;

import callbacks.CategoryCallback;

import com.ixravel.solosdk.api.models.objects.MenuCategory;

/**
 * What a menu screen does when a slide, a deep link or a list asks for it: open a category, an
 * item or a link, and follow its item lists. The home and menu screens name these differently;
 * each first name's default passes on to the menu screen's name, so a screen overrides whichever
 * it uses and callers use the first.
 */
public interface MenuCallback extends CategoryCallback {
    /** Opens a category by its id. */
    default void openCategory(String menuCategoryId) {
        selectMenuItem(menuCategoryId);
    }

    /** The menu screen's name for {@link #openCategory(String)}. */
    default void selectMenuItem(String menuCategoryId) {
    }

    /** Opens a menu item by its id. */
    default void openItem(String menuItemId) {
        onMenuItemSelected(menuItemId);
    }

    /** The menu screen's name for {@link #openItem(String)}. */
    default void onMenuItemSelected(String menuItemId) {
    }

    /** Opens a link in the browser. */
    default void openUrl(Uri uri) {
        openUri(uri);
    }

    /** The menu screen's name for {@link #openUrl(Uri)}. */
    default void openUri(Uri uri) {
    }

    /** Scrolls the tabs to a category. */
    default void scrollToCategory(MenuCategory menuCategory, int position) {
        updateCategory(position, menuCategory);
    }

    /** The menu screen's name for {@link #scrollToCategory(MenuCategory, int)}. */
    default void updateCategory(int position, MenuCategory menuCategory) {
    }

    /** The cart's total changed. */
    default void showCartTotal(double total) {
        onTotalChanged(total);
    }

    /** The menu screen's name for {@link #showCartTotal(double)}. */
    default void onTotalChanged(double total) {
    }
}
