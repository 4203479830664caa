package favoritelist;

import android.widget.ImageView;

import com.ixravel.favorites.FavoriteViewHolder;
import com.ixravel.solosdk.api.models.objects.Favorite;
import com.ixravel.solosdk.api.models.objects.MenuItem;

import java.util.ArrayList;

/**
 * Loads, searches and changes the signed-in customer's favourite items.
 */
public interface FavoritesPresenter extends FavoriteViewHolder.Listener {

    void start();

    /** Loads the favourites from the server (the page is kept for the call's shape). */
    void loadFavorites(int page);

    /** While searching, the list shows the search's results. */
    void setSearching(boolean searching);

    /** All favourites, as last loaded. */
    ArrayList<Favorite> getFavorites();

    /** The favourites whose item name contains the query. */
    void searchFavorites(String query);

    /** The favourites the list shows now: the search's results while searching, else all. */
    ArrayList<Favorite> getShownFavorites();

    /** The menu item of a favourite; null when it is no longer on the menu. */
    MenuItem getMenuItem(Favorite favorite);

    /** Opens the item screen of a favourite. */
    void openFavorite(Favorite favorite);

    /** Adds a favourite's item to the cart. */
    void addToCart(Favorite favorite, ImageView view);
}
