package mainui;

import com.ixravel.main.MainActivity;
import com.ixravel.menu.views.MenuItemFragment;
import com.ixravel.solosdk.api.models.objects.MenuItem;

/**
 * Posted on the UI thread once the item screen's item is in the cart: runs
 * {@link MenuItemFragment#onItemAddedToCart} (badge, feedback, back to the menu). kind tells the
 * posting screen apart.
 */
public final class ItemSummaryRunnable implements Runnable {
    public final MainActivity activity;
    public final MenuItemFragment fragment;
    public final MenuItem menuItem;
    public final int kind;

    public ItemSummaryRunnable(MainActivity activity, MenuItemFragment fragment, MenuItem menuItem, int kind) {
        this.activity = activity;
        this.fragment = fragment;
        this.menuItem = menuItem;
        this.kind = kind;
    }

    @Override
    public void run() {
        MenuItemFragment.onItemAddedToCart(activity, fragment, menuItem);
    }
}
