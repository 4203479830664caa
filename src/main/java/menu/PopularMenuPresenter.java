/*
 * Loads, keeps and shows the menu for the menu screens, and handles the item screen's selection,
 * quantity and cart actions. Menu loads run as MenuLoadTask jobs on one static single-thread
 * executor; the parsed or cached menu reaches processMenu, which publishes it to the static
 * lastMenu under its lock and then posts to the main thread to replace menuCategories. Favourites,
 * recent orders, campaigns and best sellers come from ApiClient callbacks; recent orders and best
 * sellers arrive as ids and are resolved against menuCategories, both when the ids arrive and
 * again when the menu does. Every lookup by id or name scans menuCategories, so these lookups
 * return nothing until a menu has been shown. The cart itself lives in AppCache; this class reads
 * it, edits it and writes it back.
 */
package menu;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.api.RequestScope;
import app.cache.AppCache;
import app.cache.AppSettings;
import app.cache.FeatureFlags;
import app.extraction.GsonProvider;

import com.google.gson.reflect.TypeToken;
import com.ixravel.database.AppDatabase;
import com.ixravel.database.entities.MenuCategoryEntity;
import com.ixravel.database.entities.MenuItemEntity;
import com.ixravel.menu.viewholders.IngredientViewHolder;
import com.ixravel.menu.viewholders.MenuCategoryViewHolder;
import com.ixravel.menu.viewholders.MenuItemViewHolder;
import com.ixravel.menu.viewholders.ModifierGroupViewHolder;
import com.ixravel.menu.viewholders.ModifierItemViewHolder;
import com.ixravel.menu.viewholders.ModifierItemViewHolderNew;
import com.ixravel.menu.viewholders.SizeViewHolder;
import com.ixravel.newmenu.viewholder.MenuCouponViewHolder;
import com.ixravel.newmenu.viewholder.MenuFavoriteViewHolder;
import com.ixravel.newmenu.viewholder.MenuPopularViewHolder;
import com.ixravel.newmenu.viewholder.MenuRecentViewHolder;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.ComponentModifierItem;
import com.ixravel.solosdk.api.models.objects.Favorite;
import com.ixravel.solosdk.api.models.objects.Ingredient;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuCategoryItem;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.MenuItemComponents;
import com.ixravel.solosdk.api.models.objects.ModifierGroup;
import com.ixravel.solosdk.api.models.objects.ModifierItem;
import com.ixravel.solosdk.api.models.objects.Store;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The presenter of the menu screens (home, menu, item, popular now): loads the menu through
 * {@link MenuLoadTask} (five-minute Room cache, else the server), the customer's favourites and
 * recent orders, campaigns and best sellers, searches the menu, keeps the selected category and
 * item, and adds items to the cart. Background work runs on one executor; the view is called on
 * the main thread.
 */
public class PopularMenuPresenter implements MenuPresenter {
    /** The menu most recently loaded by any presenter; a new screen finds its items here. */
    private static final ArrayList<MenuCategory> lastMenu = new ArrayList<>();

    /**
     * One static thread for every presenter instance, so menu loads and cache reads queue behind
     * each other and never run at the same time.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Bound to the main looper; onMain posts here so view calls and menuCategories changes made
     * from the executor run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The screen this presenter drives; it is called from the main thread, from the executor's
     * posts and from API callbacks.
     */
    public final MenuView view;

    /** Network fetches of the menu so far; a failed fetch is retried while this is below 3. */
    public int fetchAttempts = 0;

    /** Filled by {@link MenuParseTask} with the parsed categories and items. */
    public final ArrayList<MenuCategory> loadedCategories = new ArrayList<>();

    /**
     * Items are appended category by category in the order of the answer; nothing here clears the
     * list, so a second parse into the same presenter appends to the first.
     */
    public final ArrayList<MenuItem> loadedItems = new ArrayList<>();

    /**
     * The categories, each with its items, that this presenter shows; seeded from lastMenu in the
     * constructor and replaced only inside processMenu's main-thread post.
     */
    private final ArrayList<MenuCategory> menuCategories = new ArrayList<>();
    /**
     * The customer's favourites as last read from the server; kept on error so the view gets the
     * previous list again.
     */
    private final ArrayList<Favorite> favorites = new ArrayList<>();
    /**
     * Menu items resolved from recentOrderIds by showRecentOrders; rebuilt whole each time.
     */
    private final ArrayList<MenuItem> recentOrders = new ArrayList<>();
    /**
     * Insertion order with no duplicates: an item in several of the orders keeps the place where
     * it first appears in the answer.
     */
    private final Set<String> recentOrderIds = new LinkedHashSet<>();
    /**
     * Campaigns of the concept, replaced on each successful fetch.
     */
    private final ArrayList<Campaign> latestOffers = new ArrayList<>();
    /**
     * Menu items resolved from bestSellerIds; ids not on the loaded menu leave no entry here.
     */
    private final ArrayList<MenuItem> bestSellers = new ArrayList<>();
    /**
     * A list rather than a set, so an id the server repeats is resolved and shown twice.
     */
    private final ArrayList<String> bestSellerIds = new ArrayList<>();
    /**
     * The matches of the last search, counted by getFavoriteCount.
     */
    private final ArrayList<MenuItem> searchResults = new ArrayList<>();

    /**
     * The selected category; may be null after resetSelection or before any selection.
     */
    private MenuCategory menuCategory;
    /**
     * The selected item; the item screen's quantity and price methods act on it and do nothing
     * while it is null.
     */
    private MenuItem menuItem;
    /**
     * The cart line opened for editing, set through setCartMenuItem.
     */
    private MenuItem cartMenuItem;
    /**
     * JSON of the cart line when editing began; cartLineIndex finds the line by comparing each
     * cart entry's JSON with it.
     */
    private String cartLineJson;
    /**
     * When true and a cart line is set, loadItemDetails replaces or merges that line instead of
     * adding a new one.
     */
    private boolean editMode;
    private String selectedSizeId;
    /**
     * Starts and resets as an empty string, never null, so getSearchQuery never returns null.
     */
    private String searchQuery = "";
    /**
     * The tab position as last set; onCategorySelected stores it even when it has no category.
     */
    private int selectedPosition;
    private boolean menuVisible = true;
    /**
     * The cart line taken out by the last removeItemAt.
     */
    private MenuItem lastRemovedItem;

    public PopularMenuPresenter(MenuView view) {
        this.view = view;
        // The lock is needed because processMenu rewrites lastMenu from the executor thread while
        // a screen may be building its presenter.
        synchronized (lastMenu) {
            menuCategories.addAll(lastMenu);
        }
    }

    /** The menu loaded last (its categories with their items), for screens without a menu presenter. */
    public static ArrayList<MenuCategory> loadedMenu() {
        // A new list is returned so callers can iterate it without the lock; the category objects
        // inside are the same ones the presenters hold.
        synchronized (lastMenu) {
            return new ArrayList<>(lastMenu);
        }
    }

    private void onMain(Runnable runnable) {
        // Always queued, even when called on the main thread, so the work runs after the current
        // message finishes.
        mainHandler.post(runnable);
    }

    private static String language() {
        // Read on each call, so a language change between calls changes which names searches and
        // name lookups compare.
        return AppSettings.getInstance().getLanguage();
    }

    // ---- start and loading -------------------------------------------------------------

    @Override
    public void start() {
        // Views, then fonts, then translations, in that order.
        view.setupViews();
        view.setupFonts();
        view.setupTranslations();
    }

    @Override
    public void loadCategories(boolean refresh, boolean showLoading) {
        // With showLoading false the view gets no loading call here, but processMenu still hides
        // loading when the menu arrives.
        if (showLoading) {
            view.showLoading();
        }
        if (refresh) {
            // A refresh skips the five-minute cache.
            AppCache.getInstance().setMenuCached(0);
        }
        // The retry limit in onMenuLoadFailed counts from this load, not from earlier ones.
        fetchAttempts = 0;
        // Null key and label: nothing is opened once the menu is shown.
        executor.execute(new MenuLoadTask(this, AppDatabase.getInstance(), null, null));
    }

    /**
     * Shows a loaded menu: each entry's category with its items. key and label are the ids of a
     * category and an item to open once the menu is shown (either may be null).
     */
    public void processMenu(String key, String label, ArrayList<MenuCategoryItem> hierarchy) {
        // Built on the calling thread, then handed to the main thread as a finished list.
        ArrayList<MenuCategory> categories = new ArrayList<>();
        for (MenuCategoryItem entry : hierarchy) {
            // Entries without a category are skipped together with their items.
            MenuCategory category = entry.getAttributes().getMenuCategory();
            if (category == null) {
                continue;
            }
            // Clearing first keeps the items from doubling when the same category objects are
            // processed twice, for example a cache read followed by a server answer.
            category.getMenuItems().clear();
            category.getMenuItems().addAll(entry.getAttributes().getMenuItems());
            categories.add(category);
        }
        // lastMenu is replaced before the post, so a presenter created in between already sees the
        // new menu.
        synchronized (lastMenu) {
            lastMenu.clear();
            lastMenu.addAll(categories);
        }
        // menuCategories is changed only here, on the main thread where the view's lookups run.
        onMain(() -> {
            menuCategories.clear();
            menuCategories.addAll(categories);
            view.hideLoading();
            view.showModifiers(false, menuCategories);
            // Ids that arrived before the menu resolved to nothing; for example best seller ids
            // ["a", "b"] fetched while menuCategories was empty gave an empty list, and now both
            // are found.
            if (!bestSellerIds.isEmpty()) {
                showBestSellers();
            }
            if (!recentOrderIds.isEmpty()) {
                showRecentOrders();
            }
            // The category is opened first; loadMenuItem then switches menuCategory to the item's
            // own category when it finds one.
            if (key != null) {
                loadMenuCategory(key);
            }
            if (label != null) {
                loadMenuItem(label);
            }
        });
    }

    /** Shows the cached menu whatever its age (the fallback when the server fails). */
    public void loadMenuFromCache(AppDatabase database, String key, String label) {
        // Room queries are read on the executor because Room refuses main-thread queries by
        // default; the cache is read whatever its age.
        executor.execute(() -> processMenu(key, label, readCache(database)));
    }

    /** The cached categories of the application with their items. */
    static ArrayList<MenuCategoryItem> readCache(AppDatabase database) {
        // Categories come in the DAO's order, each with its items looked up by category id; an app
        // with nothing cached yields an empty list, which processMenu shows as an empty menu.
        String appId = AppCache.getInstance().getApplication().getId();
        ArrayList<MenuCategoryItem> hierarchy = new ArrayList<>();
        for (MenuCategoryEntity catEntity : database.menuCategoryDao().getCategories(appId)) {
            MenuCategory category = MenuCategoryEntity.toDomain(catEntity);
            ArrayList<MenuItem> items = new ArrayList<>();
            for (MenuItemEntity itemEntity : database.menuItemDao().getItems(appId, category.getId())) {
                items.add(MenuItemEntity.toDomain(itemEntity));
            }
            MenuCategoryItem item = new MenuCategoryItem();
            item.getAttributes().setMenuCategory(category);
            item.getAttributes().setMenuItems(items);
            hierarchy.add(item);
        }
        return hierarchy;
    }

    /** The menu could be had neither from the server nor from the cache. */
    public void onMenuLoadFailed(String key, String label) {
        // The same key and label go to the new task, so the category and item to open survive a
        // retry; fetchAttempts is compared here and reset by loadCategories.
        if (fetchAttempts < 3) {
            executor.execute(new MenuLoadTask(this, AppDatabase.getInstance(), key, label));
            return;
        }
        // Out of retries: the spinner is hidden and a translated error shown.
        onMain(() -> {
            view.hideLoading();
            view.showLoadError(AppCache.getInstance().translate("an_error_occurred"));
        });
    }

    @Override
    public void refreshMenu() {
        // The badge and total are both taken from AppCache's cart, not from any item on screen.
        view.showCartCount(AppCache.getInstance().getCartItemCount());
        view.showTotal(getTotal());
    }

    @Override
    public void loadStoreMenu() {
        // Without an order store the view is left as it is.
        Store orderStore = AppCache.getInstance().getOrderStore();
        if (orderStore != null) {
            view.showStoreInfo(orderStore);
        }
    }

    @Override
    public void loadDeliveryMenu() {
        // A saved address's first line is preferred; otherwise the free delivery address string,
        // and nothing is shown when both are null.
        String address = AppCache.getInstance().getOrderAddress() != null
                ? AppCache.getInstance().getOrderAddress().getAttributes().getLine1()
                : AppCache.getInstance().getOrderDeliveryAddress();
        if (address != null) {
            view.showSnackbar(address);
        }
    }

    @Override
    public void loadStores() {
        ApiClient client = ApiClient.getInstance();
        // Fetches all stores to refresh the details of the one already chosen for ordering.
        client.enqueue(client.service.fetchStores(), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                Store orderStore = AppCache.getInstance().getOrderStore();
                JSONArray data = ((JSONObject) result).optJSONArray("data");
                // No chosen store or no data array: nothing changes.
                if (orderStore == null || data == null) {
                    return;
                }
                for (int i = 0; i < data.length(); i++) {
                    JSONObject json = data.optJSONObject(i);
                    // Matched by id; optString gives an empty string for a missing id, which does
                    // not match a real id. Every matching entry is saved and shown, so the last
                    // one wins.
                    if (json != null && orderStore.getId().equals(json.optString("id"))) {
                        Store store = Store.parseStore(json);
                        AppCache.getInstance().setOrderStore(store);
                        view.showStoreInfo(store);
                    }
                }
            }

            @Override
            public void onError(Object error) {
            }
        });
    }

    @Override
    public void loadFavorites(boolean refresh, int page) {
        // Logged out: no request is made and the view is not called.
        if (!FeatureFlags.instance.isLoggedIn()) {
            return;
        }
        ApiClient client = ApiClient.getInstance();
        client.enqueue(client.service.getFavorites(RequestScope.INSTANCE.getToken(),
                FeatureFlags.instance.getCustomer().getId()), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // Replaced whole, then handed to FavoriteStore so other screens can read the same
                // list.
                favorites.clear();
                favorites.addAll(favoritelist.FavoriteStore.read(result));
                favoritelist.FavoriteStore.remember(favorites);
                view.showFavorites(refresh, favorites);
            }

            @Override
            public void onError(Object error) {
                // On failure the previous list is shown again.
                view.showFavorites(refresh, favorites);
            }
        });
    }

    /**
     * The items of the customer's ten latest orders, each once, newest first. An order lists its
     * items as {"attributes": {"items": [{"menu_item_id"}]}}; items no longer on the menu are
     * left out.
     */
    @Override
    public void loadRecentOrders() {
        if (!FeatureFlags.instance.isLoggedIn()) {
            return;
        }
        // The limit is passed as the string "10".
        ApiClient.getInstance().fetchOrderHistory(FeatureFlags.instance.getCustomer().getId(), "10", new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // The ids are rebuilt from scratch on each answer; the items follow in
                // showRecentOrders.
                recentOrderIds.clear();
                JSONArray orders = ((JSONObject) result).optJSONArray("data");
                for (int i = 0; orders != null && i < orders.length(); i++) {
                    // optJSONObject gives null for an entry that is not an object, so such orders
                    // are skipped.
                    JSONObject attributes = orders.optJSONObject(i) == null ? null : orders.optJSONObject(i).optJSONObject("attributes");
                    JSONArray items = attributes == null ? null : attributes.optJSONArray("items");
                    for (int j = 0; items != null && j < items.length(); j++) {
                        // An item entry that is not an object adds an empty id, which resolves to
                        // an item only if some id on the menu equals it.
                        recentOrderIds.add(items.optJSONObject(j) == null ? "" : items.optJSONObject(j).optString("menu_item_id"));
                    }
                }
                showRecentOrders();
            }

            @Override
            public void onError(Object error) {
                // On failure the previous items are shown again.
                view.showRecentItems(recentOrders);
            }
        });
    }

    @Override
    public ArrayList<MenuItem> getRecentOrders() {
        return recentOrders;
    }

    @Override
    public void loadLatestOffers() {
        ApiClient client = ApiClient.getInstance();
        client.enqueue(client.service.getCampaigns(AppCache.getInstance().getConceptKey()), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                latestOffers.clear();
                // readList turns the answer into campaigns through Gson.
                latestOffers.addAll(GsonProvider.readList(result, new TypeToken<ArrayList<Campaign>>() {
                }));
                view.showCampaigns(latestOffers);
            }

            @Override
            public void onError(Object error) {
                view.showCampaigns(latestOffers);
            }
        });
    }

    @Override
    public ArrayList<Campaign> getLatestOffersList() {
        return latestOffers;
    }

    /** The best sellers' ids come from the server; their items from the loaded menu. */
    @Override
    public void loadBestSellers() {
        // Best sellers are asked for by the application's menu reference.
        String menuRef = AppCache.getInstance().getApplication().getAttributes().getMenuRef();
        ApiClient client = ApiClient.getInstance();
        client.enqueue(client.service.getBestSellers(menuRef), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // Ids are replaced by each answer; entries that are not objects are skipped.
                bestSellerIds.clear();
                JSONArray data = ((JSONObject) result).optJSONArray("data");
                for (int i = 0; data != null && i < data.length(); i++) {
                    JSONObject entry = data.optJSONObject(i);
                    if (entry != null) {
                        bestSellerIds.add(entry.optString("id"));
                    }
                }
                showBestSellers();
            }

            @Override
            public void onError(Object error) {
                // On failure the previous best sellers are shown again.
                view.showFavoriteItems(bestSellers);
            }
        });
    }

    /** The recent orders' items from the menu as loaded; shown again when the menu arrives. */
    private void showRecentOrders() {
        // Also called from processMenu, so the list follows whichever arrives later, the ids or
        // the menu.
        itemsFromMenu(recentOrderIds, recentOrders);
        view.showRecentItems(recentOrders);
    }

    /**
     * The best sellers' items from the menu as loaded; shown again when the menu arrives after
     * the ids.
     */
    private void showBestSellers() {
        // Like showRecentOrders, called both from the answer and from processMenu.
        itemsFromMenu(bestSellerIds, bestSellers);
        view.showFavoriteItems(bestSellers);
    }

    /** Fills items with the menu's items of ids, in their order; ids not on the menu are left out. */
    private void itemsFromMenu(Collection<String> ids, ArrayList<MenuItem> items) {
        // Cleared first; for example ids ["x", "gone", "y"] with "gone" not on the menu give [x,
        // y].
        items.clear();
        for (String id : ids) {
            // findItemById also accepts the size ids of the selected item, so such an id resolves
            // to that item.
            MenuItem item = findItemById(id);
            if (item != null) {
                items.add(item);
            }
        }
    }

    @Override
    public ArrayList<MenuItem> getBestSellers() {
        return bestSellers;
    }

    // ---- selection -----------------------------------------------------------------------

    @Override
    public void loadMenuCategory(String menuCategoryId) {
        // The first category with an equal id wins; if none matches, the selection stays and the
        // view is not called.
        for (int i = 0; i < menuCategories.size(); i++) {
            MenuCategory category = menuCategories.get(i);
            if (category.getId() != null && category.getId().equals(menuCategoryId)) {
                menuCategory = category;
                view.showCategoryHeader(i, category);
                view.showCategory(category);
                return;
            }
        }
    }

    @Override
    public void loadMenuItem(String menuItemId) {
        loadMenuItem(true, menuItemId);
    }

    @Override
    public void loadMenuItem(boolean open, String menuItemId) {
        // An id not on the menu, and not a size of the selected item, does nothing.
        MenuItem item = findItemById(menuItemId);
        if (item == null) {
            return;
        }
        MenuCategory category = findCategoryForItem(item);
        // The item screen configures its own copy, so the menu's item keeps its defaults.
        menuItem = open ? item : GsonProvider.getGson().fromJson(GsonProvider.getGson().toJson(item), MenuItem.class);
        // From here the view receives menuItem, which is the copy when open is false.
        item = menuItem;
        // If the item lies in no category, the previously selected category stays.
        if (category != null) {
            menuCategory = category;
        }
        // open picks which view call shows the item.
        if (open) {
            view.showItemInCategory(menuCategory, item);
        } else {
            view.showCategoryItem(menuCategory, item);
        }
    }

    @Override
    public MenuCategory getMenuCategory() {
        return menuCategory;
    }

    @Override
    public void setMenuCategory(MenuCategory menuCategory) {
        this.menuCategory = menuCategory;
    }

    @Override
    public MenuItem getMenuItem() {
        return menuItem;
    }

    @Override
    public void setMenuItem(MenuItem menuItem) {
        this.menuItem = menuItem;
    }

    @Override
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public void setCartMenuItem(MenuItem cartMenuItem) {
        this.cartMenuItem = cartMenuItem;
        // The line as stored, to find it in the cart when the edit is saved.
        cartLineJson = cartMenuItem == null ? null : GsonProvider.getGson().toJson(cartMenuItem);
        // Found by item id; for a null or unknown line an empty MenuCategory is used, so
        // menuCategory is never null after this call.
        MenuCategory category = findCategoryForItem(cartMenuItem);
        menuCategory = category != null ? category : new MenuCategory();
    }

    /** The index of the edited cart line in the cart, -1 when it is no longer there. */
    private int cartLineIndex(ArrayList<MenuItem> cart) {
        // Whole lines are compared as JSON, so any changed field makes a line unequal; with two
        // equal lines the first one is taken.
        for (int i = 0; i < cart.size(); i++) {
            if (GsonProvider.getGson().toJson(cart.get(i)).equals(cartLineJson)) {
                return i;
            }
        }
        return -1;
    }

    /** The item screen's quantity and total after a change of quantity or choices. */
    private void showItemTotal() {
        // A quantity of zero or below counts as one; for example quantity 0 shows a count of 1 and
        // the price of one item.
        int quantity = Math.max(1, menuItem.getAttributes().getQuantity());
        view.showCartCount(quantity);
        view.showTotal(getItemPrice(menuItem, quantity));
    }

    @Override
    public void onCartItemLoaded() {
        if (menuItem != null) {
            // Unlike showItemTotal, the stored quantity is passed unclamped.
            view.showItemPrice(menuItem, menuCategory, getItemPrice(menuItem, menuItem.getAttributes().getQuantity()));
        }
    }

    @Override
    public void setSelectedSizeId(String sizeId) {
        this.selectedSizeId = sizeId;
    }

    @Override
    public String getSelectedSizeId() {
        return selectedSizeId;
    }

    @Override
    public void updateMenuItem(MenuItem menuItem) {
        // A null item leaves the selection and the price as they were.
        if (menuItem == null) {
            return;
        }
        this.menuItem = menuItem;
        view.showItemPrice(menuItem, menuCategory, getItemPrice(menuItem, Math.max(1, menuItem.getAttributes().getQuantity())));
    }

    /** The item of the same category named like the meal without its meal words, if any. */
    @Override
    public MenuItem findSandwichOnlyItem(String menuItemId) {
        // An unknown id, an item in no category or an item without a name in the current language
        // gives null.
        MenuItem meal = findItemById(menuItemId);
        MenuCategory category = meal == null ? null : findCategoryForItem(meal);
        if (category == null || meal.getName(language()) == null) {
            return null;
        }
        // Every "meal" substring is removed, then the ends trimmed; "Chicken Meal" becomes
        // "chicken", which matches an item named "Chicken", while "Oatmeal Meal" becomes "oat".
        String name = meal.getName(language()).toLowerCase(Locale.ROOT).replace("meal", "").trim();
        for (MenuItem item : category.getMenuItems()) {
            String other = item.getName(language());
            // Compared by identity so the meal never matches itself, and only within the meal's
            // own category.
            if (item != meal && other != null && other.toLowerCase(Locale.ROOT).trim().equals(name)) {
                return item;
            }
        }
        return null;
    }

    // ---- cart ----------------------------------------------------------------------------

    @Override
    public void loadItemDetails(boolean withSelections) {
        if (menuItem == null) {
            return;
        }
        // A line is never stored with a quantity below one.
        if (menuItem.getAttributes().getQuantity() <= 0) {
            menuItem.getAttributes().setQuantity(1);
        }
        if (editMode && cartLineJson != null) {
            // The edited line replaces the one it was opened from, or merges into another line
            // that now has the same choices.
            ArrayList<MenuItem> cart = AppCache.getInstance().getCartMenuItems();
            int index = cartLineIndex(cart);
            if (index >= 0) {
                // first tells whether the edited item was merged into another line; then the old
                // line at index is dropped, otherwise the edited item takes its place.
                android.util.Pair<Boolean, ArrayList<MenuItem>> merged = AppCache.getInstance().mergeCartItem(index, menuItem);
                cart = merged.second;
                if (merged.first) {
                    cart.remove(index);
                } else {
                    cart.set(index, menuItem);
                }
                // The changed cart is written back to AppCache.
                AppCache.getInstance().setCartMenuItems(cart);
            }
            // The edit path shows loading and returns without adding anything, even when the
            // original line was not found and the cart was left unchanged.
            view.showLoading();
            return;
        }
        // A new line: added to the cart and its summary shown.
        AppCache.getInstance().addToCart(menuItem);
        view.showItemSummary(menuItem);
    }

    @Override
    public void submitItem(boolean proceed) {
        // The item screen's plus button: one more of the item.
        if (menuItem == null) {
            return;
        }
        // Clamped before adding one, so quantity 0 becomes 2 and quantity 3 becomes 4.
        menuItem.getAttributes().setQuantity(Math.max(1, menuItem.getAttributes().getQuantity()) + 1);
        showItemTotal();
    }

    @Override
    public double getTotal() {
        double total = 0;
        // Each line's price at its quantity, clamped to at least one, summed over the cart.
        for (MenuItem item : AppCache.getInstance().getCartMenuItems()) {
            total += getItemPrice(item, Math.max(1, item.getAttributes().getQuantity()));
        }
        return total;
    }

    @Override
    public int getCartItemCount() {
        return AppCache.getInstance().getCartItemCount();
    }

    @Override
    public double getItemPrice(MenuItem menuItem, int quantity) {
        // The price depends on the active store, so the same item can cost differently after the
        // store changes.
        return menuItem.getLinePrice(AppCache.getActiveStoreKey(), quantity);
    }

    @Override
    public void bindItemImage(ImageView imageView, MenuItem menuItem, double subTotal) {
        // The cart line is a copy; the menu's item keeps its own price and quantity.
        menuItem = GsonProvider.getGson().fromJson(GsonProvider.getGson().toJson(menuItem), MenuItem.class);
        // The copy becomes the selected item from here on.
        this.menuItem = menuItem;
        // The line stores the given subtotal as its price with a quantity of one.
        menuItem.getAttributes().setPrice(subTotal);
        menuItem.getAttributes().setQuantity(1);
        AppCache.getInstance().addToCart(menuItem);
        view.showItemImage(menuItem, imageView);
    }

    @Override
    public void addItemToCategory(MenuCategory category, MenuItem item) {
        // Sets both selections before the view shows the item.
        menuCategory = category;
        menuItem = item;
        view.showItemInCategory(category, item);
    }

    @Override
    public void addItem(MenuItem menuItem) {
        AppCache.getInstance().addToCart(menuItem);
        view.showItemAdded(menuItem);
    }

    @Override
    public void removeItemAt(int removePosition) {
        ArrayList<MenuItem> cart = AppCache.getInstance().getCartMenuItems();
        // An index outside the cart is ignored; lastRemovedItem then keeps its earlier value.
        if (removePosition >= 0 && removePosition < cart.size()) {
            lastRemovedItem = cart.remove(removePosition);
            AppCache.getInstance().setCartMenuItems(cart);
            view.showItemRemoved(lastRemovedItem);
        }
    }

    @Override
    public void onCartUpdated() {
        // The same badge and total refresh as refreshMenu.
        refreshMenu();
    }

    // ---- search --------------------------------------------------------------------------

    /** Searches the menu's item names for the text (any case) and shows the matches. */
    @Override
    public void showMessage(String query) {
        // Null counts as an empty query, and an empty query matches every named item, since every
        // string contains the empty string.
        searchQuery = query == null ? "" : query;
        String needle = searchQuery.toLowerCase(Locale.ROOT);
        ArrayList<MenuItem> results = new ArrayList<>();
        // Items without a name in the current language never match; an item listed in two
        // categories appears twice.
        for (MenuCategory category : menuCategories) {
            for (MenuItem item : category.getMenuItems()) {
                String name = item.getName(language());
                if (name != null && name.toLowerCase(Locale.ROOT).contains(needle)) {
                    results.add(item);
                }
            }
        }
        searchResults.clear();
        searchResults.addAll(results);
        view.showPopularItems(results);
    }

    @Override
    public void clearSearch() {
        // Only the stored query and results are cleared; the view is not called.
        searchQuery = "";
        searchResults.clear();
    }

    @Override
    public String getSearchQuery() {
        return searchQuery;
    }

    // ---- row counts and binding ----------------------------------------------------------

    /** Search results (SearchMenuAdapter). */
    @Override
    public int getFavoriteCount() {
        return searchResults.size();
    }

    /** Favourites (FavoriteMenuAdapter). */
    @Override
    public int getCategoryCount() {
        return favorites.size();
    }

    /** Best sellers (PopularMenuAdapter). */
    @Override
    public int getVisibleCount() {
        return bestSellers.size();
    }

    /** Recent orders' items (RecentMenuAdapter). */
    @Override
    public int getCartCount() {
        return recentOrders.size();
    }

    /** Campaigns (CouponMenuAdapter). */
    @Override
    public int getItemCount() {
        return latestOffers.size();
    }

    /** Category tabs (CategoryTabsAdapter). */
    @Override
    public int getQuantity() {
        return menuCategories.size();
    }

    @Override
    public void bindFavorite(int position, MenuFavoriteViewHolder viewHolder) {
        // A favourite whose item is not on the menu binds a null item and a null category.
        MenuItem item = findItemById(favorites.get(position).getAttributes().getMenuItemId());
        viewHolder.bind(findCategoryForItem(item), item);
    }

    @Override
    public void bindPopular(int position, MenuPopularViewHolder viewHolder) {
        // Best sellers are already menu items, so only their category is looked up.
        MenuItem item = bestSellers.get(position);
        viewHolder.bind(findCategoryForItem(item), item);
    }

    @Override
    public void bindRecent(int position, MenuRecentViewHolder viewHolder) {
        MenuItem item = recentOrders.get(position);
        viewHolder.bind(findCategoryForItem(item), item);
    }

    @Override
    public void bindCoupon(int position, MenuCouponViewHolder viewHolder) {
        // Campaigns bind by position alone.
        viewHolder.bind(latestOffers.get(position));
    }

    @Override
    public void bindMenuItem(MenuCategory category, int categoryIndex, MenuItemViewHolder viewHolder) {
    }

    @Override
    public void bindSize(int position, SizeViewHolder viewHolder) {
    }

    @Override
    public void bindModifierItemNew(ModifierGroup modifierGroup, int selectionCount, ModifierItemViewHolderNew holder) {
    }

    @Override
    public void bindIngredient(int position, IngredientViewHolder viewHolder) {
    }

    @Override
    public void bindModifierGroup(int position, ModifierGroupViewHolder viewHolder, boolean showModifier) {
    }

    @Override
    public void bindCategory(int position, MenuCategoryViewHolder viewHolder, boolean isSelected) {
    }

    @Override
    public void bindModifierItem(int position, ModifierGroup modifierGroup, int groupPosition, ModifierItemViewHolder viewHolder) {
    }

    // ---- lists and lookups ---------------------------------------------------------------

    @Override
    public ArrayList<MenuItem> getPopularItems() {
        return bestSellers;
    }

    @Override
    public ArrayList<MenuItem> getRecentItems() {
        return recentOrders;
    }

    @Override
    public ArrayList<Favorite> getFavorites() {
        return favorites;
    }

    @Override
    public List<MenuCategory> getMenuCategories() {
        return menuCategories;
    }

    @Override
    public List<Campaign> getCampaigns() {
        return latestOffers;
    }

    @Override
    public MenuCategory getMenuCategoryAt(int groupPosition) {
        // A position outside the list gives null instead of throwing.
        return groupPosition >= 0 && groupPosition < menuCategories.size() ? menuCategories.get(groupPosition) : null;
    }

    @Override
    public int getCategoryPosition(MenuCategory headerCategory) {
        // Matched by id, so a copy of a category finds its tab; a null category scans and returns
        // -1.
        for (int i = 0; i < menuCategories.size(); i++) {
            if (headerCategory != null && menuCategories.get(i).getId().equals(headerCategory.getId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public MenuCategory findCategoryForItem(MenuItem selectedItem) {
        // Matched by id, so a Gson copy or a cart line finds the category its menu item lies in;
        // the first category that holds it wins.
        if (selectedItem == null) {
            return null;
        }
        for (MenuCategory category : menuCategories) {
            for (MenuItem item : category.getMenuItems()) {
                if (item.getId().equals(selectedItem.getId())) {
                    return category;
                }
            }
        }
        return null;
    }

    @Override
    public MenuItem findItemById(String id) {
        // Menu items are searched before sizes, so a menu item's id wins over a size with the same
        // id.
        for (MenuCategory category : menuCategories) {
            for (MenuItem item : category.getMenuItems()) {
                if (item.getId().equals(id)) {
                    return item;
                }
            }
        }
        // A size of the item on screen stands for that item in the size (the item screen's size
        // picker).
        if (menuItem != null) {
            for (ModifierItem size : menuItem.getSizes().getModifierItems()) {
                if (size.getId() != null && size.getId().equals(id)) {
                    return menuItem;
                }
            }
        }
        return null;
    }

    @Override
    public MenuItem getItemByName(String itemName) {
        for (MenuCategory category : menuCategories) {
            for (MenuItem item : category.getMenuItems()) {
                // Case is ignored; a null name or an item with no name in the current language
                // never matches.
                if (itemName != null && itemName.equalsIgnoreCase(item.getName(language()))) {
                    return item;
                }
            }
        }
        return null;
    }

    @Override
    public MenuItem getSelectedItem() {
        return menuItem;
    }

    @Override
    public MenuCategory getSelectedCategory() {
        return menuCategory;
    }

    @Override
    public int getCategoryIndex() {
        // The position of the selected category, or -1 when it is null or not in the tabs.
        return getCategoryPosition(menuCategory);
    }

    @Override
    public int getSelectedCategoryPosition() {
        return selectedPosition;
    }

    @Override
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public void onCategorySelected(int categoryIndex) {
        // The position is stored even when it has no category; then the view is not called.
        selectedPosition = categoryIndex;
        MenuCategory category = getMenuCategoryAt(categoryIndex);
        if (category != null) {
            menuCategory = category;
            view.showCategory(category);
        }
    }

    @Override
    public void updateCategory(int position, MenuCategory item) {
        // The caller's position and category are taken as given, without checking that they agree.
        selectedPosition = position;
        menuCategory = item;
        view.showCategoryHeader(position, item);
    }

    @Override
    public void scrollToCategory(MenuCategory category) {
        // A category not in the tabs scrolls nothing.
        int position = getCategoryPosition(category);
        if (position >= 0) {
            view.showCategoryHeader(position, category);
        }
    }

    @Override
    public void resetSelection() {
        // Search results and loaded lists stay; only the selection is cleared.
        menuCategory = null;
        menuItem = null;
        selectedPosition = 0;
    }

    @Override
    public boolean isStoreOpen() {
        // True only means an order store is set; no opening hours are read here.
        return AppCache.getInstance().getOrderStore() != null;
    }

    // ---- favourites ----------------------------------------------------------------------

    @Override
    public void toggleFavorite(Favorite favorite) {
        // The view is shown at once with the current list, then again when the server answers
        // through favoritesChanged(true).
        favoritelist.FavoriteStore.toggle(favorite.getAttributes().getMenuItemId(), favoritesChanged(true));
        view.showFavorites(true, favorites);
    }

    /** Keeps the server's favourites once a toggle is answered; shows them when refresh is set. */
    private ApiCallback favoritesChanged(boolean refresh) {
        return new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // The server's answer replaces the list even when refresh is false; the view just
                // isn't told then.
                favorites.clear();
                favorites.addAll(favoritelist.FavoriteStore.read(result));
                if (refresh) {
                    view.showFavorites(true, favorites);
                }
            }

            @Override
            public void onError(Object error) {
            }
        };
    }

    @Override
    public void toggleFavorite(boolean refresh) {
        // Without a selected item nothing is toggled.
        if (menuItem == null) {
            return;
        }
        // The selected item's id is toggled; refresh decides whether the view is shown now and
        // again on the answer.
        favoritelist.FavoriteStore.toggle(menuItem.getId(), favoritesChanged(refresh));
        if (refresh) {
            view.showFavorites(true, favorites);
        }
    }

    @Override
    public void hideFavorites() {
        // The list is emptied locally only; no request is made.
        favorites.clear();
        view.showFavorites(false, favorites);
    }

    // ---- modifiers -----------------------------------------------------------------------

    @Override
    public boolean isModifierSelected(ModifierGroup modifierGroup, int position) {
        List<ModifierItem> items = modifierGroup.getModifierItems();
        // A position outside the group counts as not selected.
        return position >= 0 && position < items.size() && items.get(position).getAttributes().isSelected();
    }

    @Override
    public int countSelectedModifiers(List<ModifierItem> modifiers) {
        int count = 0;
        for (ModifierItem modifier : modifiers) {
            if (modifier.getAttributes().isSelected()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getModifierSelectionCount(ModifierGroup modifierGroup) {
        // The count is read from the items' own selected flags.
        return countSelectedModifiers(modifierGroup.getModifierItems());
    }

    @Override
    public int getModifierGroupPosition(ModifierGroup eventGroup) {
        // indexOf compares with equals; no selected item or an unknown group gives -1.
        return menuItem == null ? -1 : menuItem.getModifierGroups().indexOf(eventGroup);
    }

    @Override
    public void onModifierGroupChanged(boolean isChecked, int adapterPosition, ModifierGroup modifierGroup, int groupPosition, ModifierItem item) {
        // Both change callbacks recompute the price the same way, with category position 0.
        applyModifier(modifierGroup, item, groupPosition, adapterPosition, 0, isChecked);
    }

    @Override
    public void onModifierItemChanged(boolean isChecked, int adapterPosition, ModifierGroup modifierGroup, int groupPosition, ModifierItem item) {
        applyModifier(modifierGroup, item, groupPosition, adapterPosition, 0, isChecked);
    }

    @Override
    public void applyModifier(ModifierGroup modifierGroup, ModifierItem item, int groupPosition, int adapterPosition, int categoryPosition, boolean isChecked) {
        // The selection itself is kept on the item by its row; the price follows it.
        if (menuItem != null) {
            // The item price and the quantity-and-total line are both refreshed from the selected
            // item.
            view.showItemPrice(menuItem, menuCategory, getItemPrice(menuItem, Math.max(1, menuItem.getAttributes().getQuantity())));
            showItemTotal();
        }
    }

    @Override
    public void onModifierItemSelected(ModifierItem modifierItem, int groupPosition, int itemPosition, int categoryPosition, int groupIndex) {
        // Passes the inverse of the current flag; the flag itself is not changed here.
        applyModifier(null, modifierItem, groupPosition, itemPosition, categoryPosition, !modifierItem.getAttributes().isSelected());
    }

    @Override
    public void onComponentModifierSelected(ComponentModifierItem componentModifierItem, int position, int componentPosition) {
    }

    @Override
    public ArrayList<MenuItemComponents> filterComponents(ArrayList<MenuItemComponents> menuItemComponents) {
        // The list is returned as given, not filtered.
        return menuItemComponents;
    }

    @Override
    public void setIngredientSelected(boolean isIngredientSelected, Ingredient ingredient) {
    }

    @Override
    public void setCategoryExpanded(boolean isExpanded, int position) {
    }

    // ---- passed on to the view -----------------------------------------------------------

    @Override
    public void onItemClicked(MenuItem selectedItem) {
        // The clicked item becomes the selection before its details are shown.
        menuItem = selectedItem;
        view.showItemDetails(selectedItem);
    }

    @Override
    public void showItem(MenuItem menuItem) {
        this.menuItem = menuItem;
        view.showItemDetails(menuItem);
    }

    @Override
    public void showToast(String message) {
        // Toasts and alerts both show as warnings.
        view.showWarning(message);
    }

    @Override
    public void showAlert(String message) {
        view.showWarning(message);
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        view.showError(errorMessage);
    }

    @Override
    public void showCouponError(String couponError) {
        // A coupon error is shown as not valid.
        view.showCouponStatus(false, couponError);
    }

    @Override
    public void setCouponApplied(boolean isValid, String couponError) {
        view.showCouponStatus(isValid, couponError);
    }

    @Override
    public void showSubtitle(String subTitle) {
        // Subtitles and category titles both go to the snackbar.
        view.showSnackbar(subTitle);
    }

    @Override
    public void showCategoryTitle(String categoryTitle) {
        view.showSnackbar(categoryTitle);
    }

    @Override
    public void showLoading() {
        view.showLoading();
    }

    @Override
    public void hideLoading() {
        view.hideLoading();
    }

    @Override
    public void setLoadingVisibility(boolean isStuff, boolean isLoadingError) {
        // Loading and error are handled apart, so both a hidden spinner and a retry can show at
        // once.
        if (isStuff) {
            view.showLoading();
        } else {
            view.hideLoading();
        }
        if (isLoadingError) {
            view.showRetry();
        }
    }

    @Override
    public void dismissDialog() {
        view.hideLoading();
    }

    @Override
    public void hideSoftKeyboard() {
    }

    @Override
    public void setMenuVisible(boolean shouldShow) {
        // Only stored here; nothing in this class reads it.
        menuVisible = shouldShow;
    }

    @Override
    public void setEmptyStateVisible(boolean visible) {
        // false hides nothing; the empty state is only ever shown from here.
        if (visible) {
            view.showEmptyState();
        }
    }

    @Override
    public void setSearchEnabled(boolean b) {
        // The item screen's minus button: one fewer of the selected item, never below one.
        if (menuItem != null && menuItem.getAttributes().getQuantity() > 1) {
            // For example quantity 3 becomes 2; at quantity 1 nothing changes and the view is not
            // called.
            menuItem.getAttributes().setQuantity(menuItem.getAttributes().getQuantity() - 1);
            view.showItemPrice(menuItem, menuCategory, getItemPrice(menuItem, menuItem.getAttributes().getQuantity()));
            showItemTotal();
        }
    }

    @Override
    public void onMenuLoaded() {
        view.hideLoading();
    }

    @Override
    public void onRefresh() {
        // A refresh bypasses the cache without showing the loading view.
        loadCategories(true, false);
    }

    @Override
    public void onRefreshComplete() {
        view.hideLoading();
    }

    @Override
    public void onMenuError() {
        view.showRetry();
    }

    @Override
    public void showEmptyMenu() {
        view.showEmptyState();
    }

    @Override
    public void onResume() {
        // Coming back to the screen redraws the badge and total, which other screens may have
        // changed.
        refreshMenu();
    }
}
