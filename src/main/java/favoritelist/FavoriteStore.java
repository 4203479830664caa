package favoritelist;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixravel.solosdk.api.models.objects.Favorite;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.api.RequestScope;
import app.cache.AppCache;
import app.cache.FeatureFlags;
import app.extraction.GsonProvider;

/**
 * The signed-in customer's favourites on the server (customers/{id}/favorites), mirrored in
 * AppCache's favourite ids, which the hearts read.
 */
public final class FavoriteStore {
    private FavoriteStore() {
    }

    /** The favourites of an answer {"data": [Favorite]}. */
    public static ArrayList<Favorite> read(Object result) {
        return GsonProvider.readList(result, new TypeToken<ArrayList<Favorite>>() { });
    }

    /** Keeps the item ids of favourites as AppCache's favourites. */
    public static void remember(ArrayList<Favorite> favorites) {
        Set<String> ids = new HashSet<>();
        for (Favorite favorite : favorites) {
            ids.add(favorite.getAttributes().getMenuItemId());
        }
        AppCache.getInstance().setFavorites(ids);
    }

    /**
     * Marks the item as a favourite, or unmarks it when it is one. AppCache changes at once; the
     * server's list, once it answers, replaces it and goes to callback (null when signed out:
     * nothing is sent then).
     */
    public static void toggle(String menuItemId, ApiCallback callback) {
        Set<String> ids = new HashSet<>(AppCache.getInstance().getFavorites());
        boolean wasFavorite = ids.remove(menuItemId);
        if (!wasFavorite) {
            ids.add(menuItemId);
        }
        AppCache.getInstance().setFavorites(ids);
        if (!FeatureFlags.instance.isLoggedIn()) {
            return;
        }
        ApiClient client = ApiClient.getInstance();
        String token = RequestScope.INSTANCE.getToken();
        String customerId = FeatureFlags.instance.getCustomer().getId();
        JsonObject body = new JsonObject();
        body.addProperty("menu_item_id", menuItemId);
        client.enqueue(wasFavorite
                ? client.service.removeFavorite(token, customerId, menuItemId)
                : client.service.addFavorite(token, customerId, body), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                remember(read(result));
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(Object error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }
}
