/*
 * Declares what the menu screen must display on the presenter's behalf: prices, images, campaigns,
 * cart counts and totals, favourites, recent and popular items, modifiers, and loading, empty and
 * error states. Every member takes ready data and returns nothing, except getLocalizedString,
 * which returns the text for a key.
 */
package menu;

import android.widget.ImageView;

import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.ComponentModifierItem;
import com.ixravel.solosdk.api.models.objects.Favorite;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.Store;

import java.util.ArrayList;
import java.util.List;

import com.ixravel.base.BasePromoPresenter;

/**
 * A helper interface that specifies what your View Should have before instantiating it.
 */
public interface MenuView extends BasePromoPresenter<MenuPresenter> {

    /**
     * Receives the subtotal already computed, alongside the item and the category it belongs to.
     */
    void showItemPrice(MenuItem menuItem, MenuCategory category, double subTotal);

    void showItemImage(MenuItem menuItem, ImageView imageView);

    void showCampaigns(List<Campaign> mCampaigns);

    void showItemAdded(MenuItem menuItem);

    void showItemSummary(MenuItem menuItem);

    void showCartCount(int count);

    void showFavoriteItems(ArrayList<MenuItem> menuItems);

    void showWarning(String message);

    void showCampaign(Campaign campaign);

    void showEmptyCart();

    void showCouponStatus(boolean isValid, String couponError);

    void showPopularItems(ArrayList<MenuItem> menuItems);

    String getLocalizedString(String key);

    void showItemRemoved(MenuItem lastRemovedMenuItem);

    void showLabelValue(String label, String value);

    void showTotal(double total);

    void showRetry();

    void showLoading();

    void showAlertDialog(String title, String message);

    /**
     * The flag controls visibility; the list holds the modifiers to show.
     */
    void showModifiers(boolean show, List mModifiers);

    void showEmptyState();

    void showItemInCategory(MenuCategory headerCategory, MenuItem selectedItem);

    void showComponentModifiers(int position, List<ComponentModifierItem> filteredComps, int categoryIndex);

    void showCategory(MenuCategory category);

    /**
     * The flag controls visibility and the count supplies the number shown.
     */
    void showBadge(boolean show, int count);

    /**
     * Pairs a visibility flag with the favourites to list.
     */
    void showFavorites(boolean show, ArrayList<Favorite> favorites);

    void showItemDetails(MenuItem selectedItem);

    void showCategoryItem(MenuCategory headerCategory, MenuItem mMenuItem);

    void showError(String categoryError);

    void showRecentItems(ArrayList<MenuItem> menuItems);

    /**
     * MenuFetchCallback calls a showLoadError(String) on its presenter's view with the server's
     * detail text when no cached categories exist.
     */
    void showLoadError(String menuError);

    void showSnackbar(String message);

    void showStoreInfo(Store store);

    void showCategoryHeader(int position, MenuCategory headerCategory);

    void showModifierGroup(int adapterPosition, List<ComponentModifierItem> componentModifierItems, int parentPosition, int position);

    /**
     * Counterpart of showLoading, ending the loading state it starts.
     */
    void hideLoading();

}
