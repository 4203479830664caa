/*
 * Lists the menu items of one category, picked by index from the presenter, and hides items
 * excluded at the active store when a store key is cached. Row count and binding each rebuild the
 * same shared filteredItems list through filterByStore, so a position counted by getItemCount
 * indexes the list that onBindViewHolder rebuilds. While attached to a RecyclerView the adapter
 * listens to the app's shared preferences and, when the favorites entry changes and the
 * presenter's selected item belongs to this category, redraws the list a quarter second later.
 */
package app.menu;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.binding.ItemMenuItemNewBinding;
import app.cache.AppCache;
import app.menu.ui.MenuItemViewHolder2;

import com.haozhang.lib.SlantedTextView;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.vigor.android.R;

import java.util.ArrayList;
import java.util.List;

import menu.MenuPresenter;

public final class CategoryMenuAdapter extends RecyclerView.Adapter implements SharedPreferences.OnSharedPreferenceChangeListener
{
  public Context context;
  /**
   * Index of the category shown, passed to presenter.getMenuCategoryAt; a null category there
   * yields zero rows and no binding.
   */
  public int categoryIndex = 0;
  public final MenuPresenter presenter;
  /**
   * Reused output buffer of filterByStore; it is cleared and refilled on each call and returned
   * itself, so a caller holding the result sees it change on the next call.
   */
  public ArrayList<MenuItem> filteredItems = new ArrayList();
  
  public CategoryMenuAdapter(Context context, int categoryIndex, MenuPresenter presenter)
  {
    this.context = context;
    this.categoryIndex = categoryIndex;
    this.presenter = presenter;
  }
  
  // Keeps only the items that are not excluded at the active store.
  public final List<MenuItem> filterByStore(List<MenuItem> menuItems)
  {
    // An empty store key filters nothing, as allItemsExcluded counts it.
    if (!this.filteredItems.isEmpty()) {
      this.filteredItems.clear();
    }
    // With no store key the list stays cleared and is returned empty; callers here only reach this
    // method when the key is non-null.
    if (AppCache.getActiveStoreKey() != null)
    {
      String str = AppCache.getActiveStoreKey();
      for (MenuItem localMenuItem : menuItems)
      {
        // Example: with key "s1" and five items of which two list "s1" among their excluded
        // locations, three items are added.
        if (str.isEmpty() || !localMenuItem.getExcludedLocations().contains(str)) {
          this.filteredItems.add(localMenuItem);
        }
      }
    }
    return this.filteredItems;
  }
  
  @Override
  public final void onAttachedToRecyclerView(RecyclerView recyclerView)
  {
    super.onAttachedToRecyclerView(recyclerView);
    // Paired with the removal in onDetachedFromRecyclerView, so preference changes reach this
    // adapter only while it is attached.
    AppCache.getInstance().preferences.registerOnSharedPreferenceChangeListener(this);
  }
  
  @Override
  public final int getItemCount()
  {
    MenuCategory localMenuCategory = this.presenter.getMenuCategoryAt(this.categoryIndex);
    if (localMenuCategory != null)
    {
      String str = AppCache.getActiveStoreKey();
      List<MenuItem> localList = localMenuCategory.getMenuItems();
      if (str != null) {
        // The count comes from the filtered list whenever a store key is set, and from the full
        // category list otherwise.
        return filterByStore(localList).size();
      }
      return localList.size();
    }
    return 0;
  }
  
  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
  {
    MenuItemViewHolder2 menuitemviewholder2 = (MenuItemViewHolder2)viewHolder;
    MenuCategory menucategory = presenter.getMenuCategoryAt(this.categoryIndex);
    // The position is checked against the unfiltered size; with a store key the item is then taken
    // from the list filterByStore rebuilds, the same list getItemCount counted.
    if ((menucategory != null) && (position < menucategory.getMenuItems().size()))
    {
      String storeKey = AppCache.getActiveStoreKey();
      if(storeKey == null){
        menuitemviewholder2.bind(menucategory, menucategory.getMenuItems().get(position));
      }else{
        menuitemviewholder2.bind(menucategory, filterByStore(menucategory.getMenuItems()).get(position));
      }
    }
  }
  
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_item_new, parent, false);
    // missingId is set to each child id just before that child is looked up, so if any lookup
    // returns null the thrown NullPointerException names the first absent view. All twelve
    // children must exist before the binding and view holder are built.
    int missingId = R.id.add_to_bag;
    AppCompatButton addToBag = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.add_to_bag);
    if (addToBag != null) {
      missingId = R.id.container;
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.container);
      if (container != null) {
        missingId = R.id.discount_indicator;
        ImageView discountIndicator = (ImageView) ViewBindings.findChildViewById(view, R.id.discount_indicator);
        if (discountIndicator != null) {
          missingId = R.id.favorite_card;
          FrameLayout favoriteCard = (FrameLayout) ViewBindings.findChildViewById(view, R.id.favorite_card);
          if (favoriteCard != null) {
            missingId = R.id.favorite_container;
            RelativeLayout favoriteContainer = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.favorite_container);
            if (favoriteContainer != null) {
              missingId = R.id.favorite_icon;
              AppCompatImageView favoriteIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.favorite_icon);
              if (favoriteIcon != null) {
                missingId = R.id.image_item;
                AppCompatImageView imageItem = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.image_item);
                if (imageItem != null) {
                  missingId = R.id.item_description;
                  AppCompatTextView itemDescription = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.item_description);
                  if (itemDescription != null) {
                    missingId = R.id.item_name;
                    AppCompatTextView itemName = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.item_name);
                    if (itemName != null) {
                      missingId = R.id.item_price;
                      AppCompatTextView itemPrice = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.item_price);
                      if (itemPrice != null) {
                        missingId = R.id.old_price;
                        AppCompatTextView oldPrice = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.old_price);
                        if (oldPrice != null) {
                          missingId = R.id.stvSoldout;
                          SlantedTextView soldOut = (SlantedTextView) ViewBindings.findChildViewById(view, R.id.stvSoldout);
                          if (soldOut != null) {
                            // The inflated root itself must be a CardView, since the binding takes
                            // it as its root view.
                            CardView root = (CardView) view;
                            ItemMenuItemNewBinding binding = new ItemMenuItemNewBinding(root, addToBag, container, discountIndicator, favoriteCard,
                                    favoriteContainer, favoriteIcon, imageItem, itemDescription, itemName, itemPrice, oldPrice,
                                    soldOut);
                            return new MenuItemViewHolder2(this.context, this.presenter, binding);
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
  }
  
  @Override
  public final void onDetachedFromRecyclerView(RecyclerView recyclerView)
  {
    AppCache.getInstance().preferences.unregisterOnSharedPreferenceChangeListener(this);
    super.onDetachedFromRecyclerView(recyclerView);
  }
  
  @Override
  public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
  {
    // Only a change to the "Favorites" key, compared ignoring case, is acted on; every other key
    // is ignored.
    if ("Favorites".equalsIgnoreCase(key))
    {
      MenuCategory menuCategory = this.presenter.getMenuCategoryAt(this.categoryIndex);
      boolean containsSelected = false;
      if ((menuCategory != null) && (this.presenter.getSelectedItem() != null))
      {
        // The selected item counts as part of this category when any item in the unfiltered
        // category list has an equal id.
        for (MenuItem menuItem : menuCategory.getMenuItems())
        {
          if (menuItem.getId().equals(this.presenter.getSelectedItem().getId()))
          {
            containsSelected = true;
            break;
          }
        }
      }
      if (containsSelected)
      {
        // new Handler() binds to the calling thread's Looper and throws if that thread has none;
        // the redraw is posted 250 ms later instead of run at once.
        Handler handler = new Handler();
        Runnable refresh = this::notifyDataSetChanged;
        handler.postDelayed(refresh, 250L);
      }
    }
  }
}
