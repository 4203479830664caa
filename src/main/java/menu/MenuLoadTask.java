/*
 * Decides whether the menu comes from the local database or the server. When categories exist for
 * the application id and the "MenuCached" timestamp is under five minutes old, it rebuilds a
 * category-to-items hierarchy from the category and item DAOs and passes it to
 * presenter.processMenu. Otherwise it counts a fetch attempt and requests the menu by the
 * application's menu reference. The MenuFetchCallback handling that request can fall back to the
 * same cache. Key and label pass through unchanged to the presenter.
 */
package menu;

import app.cache.AppCache;
import com.ixravel.database.AppDatabase;
import com.ixravel.database.entities.MenuCategoryEntity;
import com.ixravel.database.entities.MenuItemEntity;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuCategoryItem;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import app.api.ApiClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

// Background task
public final class MenuLoadTask implements Runnable {
    public final AppDatabase database;
    public final String key;
    public final String label;
    public final PopularMenuPresenter presenter;

    public MenuLoadTask(PopularMenuPresenter presenter, AppDatabase database, String key, String label) {
        this.presenter = presenter;
        this.database = database;
        this.key = key;
        this.label = label;
    }

    @Override
    public void run() {
        String appId = AppCache.getInstance().getApplication().getId();
        boolean hasCache = database.menuCategoryDao().hasCategories(appId);
        // Millisecond timestamp; a missing preference reads as 0, so the cache is treated as stale
        // and a fetch follows.
        long lastFetch = AppCache.getInstance().preferences.getLong("MenuCached", 0);
        long now = new Date().getTime();
        // 300000 ms. Example: fetched at t and run at t+299999 uses the cache; run at t+300000
        // fetches.
        long fiveMinutes = 5 * 60 * 1000;

        if (hasCache && now - lastFetch < fiveMinutes) {
            ArrayList<MenuCategoryItem> hierarchy = new ArrayList<>();
            List<MenuCategoryEntity> categories = database.menuCategoryDao().getCategories(appId);

            // Categories keep the DAO's order, and each category runs its own item query by
            // category id.
            for (MenuCategoryEntity catEntity : categories) {
                MenuCategory category = MenuCategoryEntity.toDomain(catEntity);
                ArrayList<MenuItem> items = new ArrayList<>();
                List<MenuItemEntity> itemEntities = database.menuItemDao().getItems(appId, category.getId());
                for (MenuItemEntity itemEntity : itemEntities) {
                    items.add(MenuItemEntity.toDomain(itemEntity));
                }
                MenuCategoryItem item = new MenuCategoryItem();
                item.getAttributes().setMenuCategory(category);
                item.getAttributes().setMenuItems(items);
                hierarchy.add(item);
            }

            presenter.processMenu(key, label, hierarchy);

        } else {
            // Only server requests are counted here; cache hits leave fetchAttempts unchanged.
            presenter.fetchAttempts++;
            String menuRef = AppCache.getInstance().getApplication().getAttributes().getMenuRef();
            // The application id, not the menu reference, is what the callback uses for its cache
            // check.
            ApiClient.getInstance().getMenu(menuRef, new MenuFetchCallback(this, appId));
        }

    }
}
