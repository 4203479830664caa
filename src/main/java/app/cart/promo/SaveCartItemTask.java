package app.cart.promo;

import com.ixravel.database.AppDatabase;
import com.ixravel.solosdk.api.models.objects.MenuItem;

import app.cache.AppCache;

/**
 * Keeps a promo code's item with the cart: AppCache's coupon menu item, which the cart count and
 * the cart screen read back. Run off the main thread; the database holds only the menu cache.
 */
public final class SaveCartItemTask implements Runnable {
    public final CartPresenter presenter;
    public final AppDatabase database;
    public final MenuItem menuItem;

    public SaveCartItemTask(CartPresenter presenter, AppDatabase database, MenuItem menuItem) {
        this.presenter = presenter;
        this.database = database;
        this.menuItem = menuItem;
    }

    @Override
    public void run() {
        AppCache.getInstance().setCouponMenuItem(menuItem);
    }
}
