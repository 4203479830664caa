/*
 * Keeps the customer's favourites from the server, filtered to those whose item is on the menu
 * loaded last, and a separate list of search results. getShownFavorites picks between the two by
 * the searching flag, and the adapter reads those same lists live, so each change is followed by a
 * view refresh. Loading and unmarking both end in show, which also copies the server's ids into
 * AppCache before filtering. Menu lookups scan the categories of the loaded menu for each
 * favourite.
 */
package favoritelist;

import android.widget.ImageView;

import com.ixravel.solosdk.api.models.objects.Favorite;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;

import java.util.ArrayList;
import java.util.Locale;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.api.RequestScope;
import app.cache.AppCache;
import app.cache.AppSettings;
import app.cache.FeatureFlags;
import menu.PopularMenuPresenter;

/**
 * The signed-in customer's favourites (FavoriteStore's server list), shown with their items from
 * the menu that was loaded last; favourites whose item is no longer on the menu are left out.
 */
public class FavoritesPresenterImpl implements FavoritesPresenter {
    public final FavoritesView view;
    /**
     * Holds only favourites whose item is on the loaded menu; this same list object is handed to
     * the view and the adapter.
     */
    private final ArrayList<Favorite> favorites = new ArrayList<>();
    private final ArrayList<Favorite> searchResults = new ArrayList<>();
    private boolean searching;

    public FavoritesPresenterImpl(FavoritesView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        view.setupViews();
        view.setupFonts();
        view.setupTranslations();
    }

    @Override
    public void loadFavorites(int page) {
        // When signed out, no request is made and an empty list is shown.
        if (!FeatureFlags.instance.isLoggedIn()) {
            favorites.clear();
            view.refreshFavorites(favorites);
            return;
        }
        ApiClient client = ApiClient.getInstance();
        client.enqueue(client.service.getFavorites(RequestScope.INSTANCE.getToken(),
                FeatureFlags.instance.getCustomer().getId()), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                show(FavoriteStore.read(result));
            }

            @Override
            public void onError(Object error) {
                // The view keeps the last list it had, shown alongside the error.
                view.refreshFavorites(favorites);
                view.showError(view.translate("an_error_occurred"));
            }
        });
    }

    /** Keeps the server's list (those on the menu) and shows it whole. */
    private void show(ArrayList<Favorite> loaded) {
        // All loaded ids are remembered, including those off the menu, so the hearts stay in step
        // with the server.
        FavoriteStore.remember(loaded);
        favorites.clear();
        for (Favorite favorite : loaded) {
            if (getMenuItem(favorite) != null) {
                favorites.add(favorite);
            }
        }
        view.refreshFavorites(favorites);
    }

    @Override
    public void setSearching(boolean searching) {
        this.searching = searching;
    }

    @Override
    public ArrayList<Favorite> getFavorites() {
        return favorites;
    }

    @Override
    public ArrayList<Favorite> getShownFavorites() {
        return searching ? searchResults : favorites;
    }

    @Override
    public void searchFavorites(String query) {
        // Both sides are lowercased with the root locale, so " Latte " becomes "latte" and matches
        // "Iced Latte". An empty needle matches every favourite that has a name.
        String needle = query.trim().toLowerCase(Locale.ROOT);
        searchResults.clear();
        for (Favorite favorite : favorites) {
            MenuItem item = getMenuItem(favorite);
            String name = item == null ? null : item.getName(AppSettings.getInstance().getLanguage());
            if (name != null && name.toLowerCase(Locale.ROOT).contains(needle)) {
                searchResults.add(favorite);
            }
        }
        view.showFavorites(searchResults);
    }

    @Override
    public MenuItem getMenuItem(Favorite favorite) {
        // The category holding the id is found first, then its items are scanned again for the
        // item itself; null means no category of the loaded menu lists the id.
        MenuCategory category = categoryOf(favorite.getAttributes().getMenuItemId());
        if (category == null) {
            return null;
        }
        for (MenuItem item : category.getMenuItems()) {
            if (item.getId().equals(favorite.getAttributes().getMenuItemId())) {
                return item;
            }
        }
        return null;
    }

    private static MenuCategory categoryOf(String menuItemId) {
        // When an item appears in several categories, the first category listing it wins.
        for (MenuCategory category : PopularMenuPresenter.loadedMenu()) {
            for (MenuItem item : category.getMenuItems()) {
                if (item.getId().equals(menuItemId)) {
                    return category;
                }
            }
        }
        return null;
    }

    @Override
    public void openFavorite(Favorite favorite) {
        String menuItemId = favorite.getAttributes().getMenuItemId();
        MenuCategory category = categoryOf(menuItemId);
        if (category != null) {
            view.navigateToMenuItem(category.getId(), menuItemId);
        }
    }

    @Override
    public void addToCart(Favorite favorite, ImageView image) {
        MenuItem item = getMenuItem(favorite);
        if (item == null) {
            return;
        }
        // The active store's price and a quantity of 1 are set on the menu item before it goes
        // into the cart.
        item.getAttributes().setPrice(item.getPrice(AppCache.getActiveStoreKey()));
        item.getAttributes().setQuantity(1);
        AppCache.getInstance().addToCart(item);
        view.logAddToCartEvent();
        view.onMenuItemImageClicked(item, image);
    }

    /** The row's heart: the item is no longer a favourite; the list reloads once the server agrees. */
    @Override
    public void onFavoriteClicked(Favorite favorite) {
        // When signed out, FavoriteStore changes only AppCache and never calls back, so this list
        // is left as it was.
        FavoriteStore.toggle(favorite.getAttributes().getMenuItemId(), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // The server's answer replaces both the list and any search, so searching ends
                // here.
                searching = false;
                show(FavoriteStore.read(result));
            }

            @Override
            public void onError(Object error) {
                // AppCache was already changed, so after an error the list is reloaded from the
                // server.
                loadFavorites(1);
                view.showError(view.translate("an_error_occurred"));
            }
        });
    }
}
