package menu;

import app.cache.AppCache;
import app.extraction.GsonProvider;

import com.google.gson.reflect.TypeToken;
import com.ixravel.database.AppDatabase;
import com.ixravel.database.entities.MenuCategoryEntity;
import com.ixravel.database.entities.MenuItemEntity;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuCategoryItem;
import com.ixravel.solosdk.api.models.objects.MenuItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Parses a fetched menu ({"data": [{"attributes": {"menu_category", "menu_items"}}]}) into the
 * models, replaces the Room cache with it and shows it. The cache is emptied only once the answer
 * has parsed, so a bad answer leaves the cached menu for the fallback.
 */
public final class MenuParseTask implements Runnable {
    public final PopularMenuPresenter presenter;
    public final JSONObject json;
    public final AppDatabase database;
    /** Whether an order store was set when the menu arrived. */
    public final boolean hasOnlineStore;

    public MenuParseTask(PopularMenuPresenter presenter, JSONObject json, AppDatabase database, boolean hasOnlineStore) {
        this.presenter = presenter;
        this.json = json;
        this.database = database;
        this.hasOnlineStore = hasOnlineStore;
    }

    @Override
    public void run() {
        String appId = AppCache.getInstance().getApplication().getId();
        ArrayList<MenuCategoryItem> hierarchy;
        try {
            hierarchy = GsonProvider.getGson().fromJson(json.getJSONArray("data").toString(),
                    new TypeToken<ArrayList<MenuCategoryItem>>() {
                    }.getType());
        } catch (Exception e) {
            // A malformed answer: the cache is still whole, so the fallback can show it.
            e.printStackTrace();
            if (database.menuCategoryDao().hasCategories(appId)) {
                presenter.loadMenuFromCache(database, null, null);
            } else {
                presenter.onMenuLoadFailed(null, null);
            }
            return;
        }

        List<MenuCategoryEntity> categoryRows = new ArrayList<>();
        List<MenuItemEntity> itemRows = new ArrayList<>();
        for (MenuCategoryItem entry : hierarchy) {
            MenuCategory category = entry.getAttributes().getMenuCategory();
            if (category == null) {
                continue;
            }
            presenter.loadedCategories.add(category);
            categoryRows.add(MenuCategoryEntity.fromDomain(appId, category));
            for (MenuItem item : entry.getAttributes().getMenuItems()) {
                presenter.loadedItems.add(item);
                itemRows.add(MenuItemEntity.fromDomain(appId, category.getId(), item));
            }
        }

        database.runInTransaction(() -> {
            // Every cached table for this app is emptied, then filled with the parsed menu.
            database.allergenDao().deleteAll(appId);
            database.ingredientDao().deleteAll(appId);
            database.modifierGroupDao().deleteAll(appId);
            database.modifierItemDao().deleteAll(appId);
            database.componentDao().deleteAll(appId);
            database.componentModifierDao().deleteAll(appId);
            database.sizeDao().deleteAll(appId);
            database.menuCategoryDao().deleteAll(appId);
            database.menuItemDao().deleteAll(appId);
            database.menuCategoryDao().insertAll(categoryRows);
            database.menuItemDao().insertAll(itemRows);
        });
        AppCache.getInstance().setMenuCached(new Date().getTime());

        presenter.processMenu(null, null, hierarchy);
    }
}
