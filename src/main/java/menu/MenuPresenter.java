package menu;

import android.widget.ImageView;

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
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.MenuItemComponents;
import com.ixravel.solosdk.api.models.objects.ModifierGroup;
import com.ixravel.solosdk.api.models.objects.ModifierItem;

import java.util.ArrayList;
import java.util.List;

import com.ixravel.base.BasePresenter;

/**
 * Presenter contract for the menu screen: row binding, loading and refresh, search, cart counts,
 * favorites, coupons and modifier selection.
 */
public interface MenuPresenter extends BasePresenter {
    void updateCategory(int position, MenuCategory item);

    void bindItemImage(ImageView imageView, MenuItem menuItem, double subTotal);

    void addItemToCategory(MenuCategory category, MenuItem item);

    void removeItemAt(int removePosition);

    ArrayList<MenuItem> getPopularItems();

    ArrayList<MenuItem> getRecentItems();
    int getCartItemCount();

    void clearSearch();

    void showToast(String message);
    void onItemClicked(MenuItem selectedItem);

    void addItem(MenuItem menuItem);

    void showItem(MenuItem menuItem);

    boolean isStoreOpen();

    void hideSoftKeyboard();

    MenuCategory getSelectedCategory();

    ArrayList<Favorite> getFavorites();

    int getFavoriteCount();

    int getCartCount();
    String getSearchQuery();

    void scrollToCategory(MenuCategory category);

    void showAlert(String message);

    void setSelectedPosition(int position);

    void setMenuVisible(boolean shouldShow);

    void setEmptyStateVisible(boolean visible);

    void resetSelection();

    void setSearchEnabled(boolean b);

    double getTotal();

    void dismissDialog();

    int getVisibleCount();

    /**
     * Bind methods fill the given view holder for one row; the int argument locates that row in
     * its list.
     */
    void bindMenuItem(MenuCategory category, int categoryIndex, MenuItemViewHolder viewHolder);

    void bindSize(int position, SizeViewHolder viewHolder);

    void bindFavorite(int position, MenuFavoriteViewHolder viewHolder);

    /**
     * Unlike bindModifierItem, this variant takes a selection count instead of row and group
     * positions.
     */
    void bindModifierItemNew(ModifierGroup modifierGroup, int selectionCount, ModifierItemViewHolderNew holder);

    void bindIngredient(int position, IngredientViewHolder viewHolder);

    void bindRecent(int position, MenuRecentViewHolder viewHolder);

    void bindModifierGroup(int position, ModifierGroupViewHolder viewHolder, boolean showModifier);

    double getItemPrice(MenuItem menuItem, int quantity);

    void setCategoryExpanded(boolean isExpanded, int position);

    void showSubtitle(String subTitle);

    void setIngredientSelected(boolean isIngredientSelected, Ingredient ingredient);

    void bindPopular(int position, MenuPopularViewHolder viewHolder);

    void bindCoupon(int position, MenuCouponViewHolder viewHolder);

    void bindCategory(int position, MenuCategoryViewHolder viewHolder, boolean isSelected);

    void bindModifierItem(int position, ModifierGroup modifierGroup, int groupPosition, ModifierItemViewHolder viewHolder);

    void showCategoryTitle(String categoryTitle);

    void toggleFavorite(Favorite menuItem);

    boolean isModifierSelected(ModifierGroup mModifierGroup, int position);

    ArrayList<MenuItemComponents> filterComponents(ArrayList<MenuItemComponents> menuItemComponents);

    void onMenuLoaded();

    void onRefreshComplete();

    void onRefresh();

    void onMenuError();

    void showEmptyMenu();

    MenuItem getItemByName(String itemName);

    MenuItem getSelectedItem();

    /**
     * Takes two independent flags, isStuff and isLoadingError, so both can be true at once.
     */
    void setLoadingVisibility(boolean isStuff, boolean isLoadingError);

    void setCouponApplied(boolean isValid, String couponError);

    void showMessage(String errorMessage);

    void showErrorMessage(String errorMessage);

    void showLoading();

    void showCouponError(String couponError);

    /**
     * Both change callbacks take the same arguments in the same order: checked state, adapter
     * position, group, group position, item.
     */
    void onModifierGroupChanged(boolean isChecked, int adapterPosition, ModifierGroup modifierGroup, int groupPosition, ModifierItem item);

    void onModifierItemChanged(boolean isChecked, int adapterPosition, ModifierGroup modifierGroup, int groupPosition, ModifierItem item);

    /**
     * The argument order differs from the change callbacks: groupPosition comes before
     * adapterPosition, a category position follows, and isChecked is last.
     */
    void applyModifier(ModifierGroup modifierGroup, ModifierItem item, int groupPosition, int adapterPosition, int categoryPosition, boolean isChecked);

    void onCartUpdated();

    int countSelectedModifiers(List<ModifierItem> modifiers);

    int getModifierGroupPosition(ModifierGroup eventGroup);

    /**
     * Takes three positions plus a group index, all ints, so the compiler will not catch arguments
     * passed in the wrong order.
     */
    void onModifierItemSelected(ModifierItem modifierItem, int groupPosition, int itemPosition, int categoryPosition, int groupIndex);

    void onComponentModifierSelected(ComponentModifierItem componentModifierItem, int position, int componentPosition);

    void onCategorySelected(int categoryIndex);

    int getModifierSelectionCount(ModifierGroup modifierGroup);

    void hideLoading();

    int getCategoryIndex();

    int getSelectedCategoryPosition();

    int getItemCount();

    void onResume();

    List<MenuCategory> getMenuCategories();

    List<Campaign> getCampaigns();

    void hideFavorites();

    int getCategoryCount();

    int getQuantity();

    MenuCategory getMenuCategoryAt(int groupPosition);

    int getCategoryPosition(MenuCategory headerCategory);

    MenuCategory findCategoryForItem(MenuItem selectedItem);

    MenuItem findItemById(String id);

    // The calls the menu, home and item screens make beyond the contract above.

    /** Loads the menu (from the five-minute cache or the server) and shows its categories. */
    void loadCategories(boolean refresh, boolean showLoading);

    /** Recounts the cart and shows its count and total. */
    void refreshMenu();

    /** Refreshes the order store (pickup, dine-in, curbside) from the server and shows it. */
    void loadStoreMenu();

    /** Shows the delivery address the order goes to. */
    void loadDeliveryMenu();

    /** Loads the stores, keeping the order store's entry up to date. */
    void loadStores();

    /** Loads the customer's favourites (a page of them) and shows them. */
    void loadFavorites(boolean refresh, int page);

    /** Loads the items of the customer's latest orders and shows them. */
    void loadRecentOrders();

    ArrayList<MenuItem> getRecentOrders();

    /** Loads the concept's current campaigns and shows them. */
    void loadLatestOffers();

    ArrayList<Campaign> getLatestOffersList();

    /** Loads the menu's best sellers and shows them. */
    void loadBestSellers();

    ArrayList<MenuItem> getBestSellers();

    /** Selects a category by its id and shows it. */
    void loadMenuCategory(String menuCategoryId);

    /** Opens a menu item by its id. */
    void loadMenuItem(String menuItemId);

    /** Finds a menu item by its id: opens it (open) or shows it on the current screen. */
    void loadMenuItem(boolean open, String menuItemId);

    MenuCategory getMenuCategory();

    void setMenuCategory(MenuCategory menuCategory);

    MenuItem getMenuItem();

    void setMenuItem(MenuItem menuItem);

    /** Adds the selected item to the cart (with its current selections when withSelections). */
    void loadItemDetails(boolean withSelections);

    /** Whether the item screen edits a cart line rather than adding a new one. */
    void setEditMode(boolean editMode);

    /** The cart line being edited. */
    void setCartMenuItem(MenuItem cartMenuItem);

    /** The cart line has been shown; its price is shown. */
    void onCartItemLoaded();

    void setSelectedSizeId(String sizeId);

    /** The size id last stored with setSelectedSizeId. */
    String getSelectedSizeId();

    /** Replaces the selected item (another size of it) and shows its price. */
    void updateMenuItem(MenuItem menuItem);

    /** The sandwich-only variant of a meal item, or null. */
    MenuItem findSandwichOnlyItem(String menuItemId);

    /** Adds the selected item to the cart, or saves the edited cart line. */
    void submitItem(boolean proceed);

    /** Toggles the selected item's favourite mark. */
    void toggleFavorite(boolean refresh);
}
