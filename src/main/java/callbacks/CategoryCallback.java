package callbacks;

import androidx.recyclerview.widget.RecyclerView;

import app.menu.fragment.ScrollDirection;
import app.menu.ui.MenuItemViewHolder2;

/**
 * What a category page (MenuItemsFragment, made by CategoryTabsAdapter) tells the screen that
 * holds it. The home and menu screens name these differently; each first name's default passes
 * on to the menu screen's name, so a screen overrides whichever it uses and callers use the first.
 */
public interface CategoryCallback {
    /** An item list scrolled; the bottom bar follows the direction. */
    default void onScrolled(boolean canLoadMore, ScrollDirection scrollDirection) {
        onMenuScrolled(canLoadMore, scrollDirection);
    }

    /** The menu screen's name for {@link #onScrolled(boolean, ScrollDirection)}. */
    default void onMenuScrolled(boolean scrolled, ScrollDirection scrollDirection) {
    }

    /** A category page set its item adapter. */
    default void onAdapterSet(RecyclerView.Adapter<MenuItemViewHolder2> adapter) {
        addAdapter(adapter);
    }

    /** The menu screen's name for {@link #onAdapterSet(RecyclerView.Adapter)}. */
    default void addAdapter(RecyclerView.Adapter<MenuItemViewHolder2> adapter) {
    }

}
