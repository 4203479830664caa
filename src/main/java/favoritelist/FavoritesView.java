package favoritelist;

import android.widget.ImageView;

import com.ixravel.base.BasePromoPresenter;
import com.ixravel.solosdk.api.models.objects.Favorite;
import com.ixravel.solosdk.api.models.objects.MenuItem;

import java.util.ArrayList;

/**
 * The favourites screen (FavoritesFragment) as its presenter sees it.
 */
public interface FavoritesView extends BasePromoPresenter<FavoritesPresenter> {

    /** Lets the host activity pick this screen up again. */
    void resetMainActivity();

    /** Opens the item screen of one favourite. */
    void navigateToMenuItem(String categoryId, String menuItemId);

    void showLoadingDialog();

    /** The favourites that match a search (the search's own list). */
    void showFavorites(ArrayList<Favorite> favorites);

    /** The whole list of favourites, once loaded or changed. */
    void refreshFavorites(ArrayList<Favorite> favorites);

    void showError(String error);

    void showMessage(String message);

    void logAddToCartEvent();

    /** A favourite was added to the cart from its row (its image view). */
    void onMenuItemImageClicked(MenuItem menuItem, ImageView view);

    String translate(String key);
}
