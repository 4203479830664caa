/*
 * Handles a tap on a menu item in one of two places, chosen by the kind number: 0 is a
 * popular-items row, and any other value is a category row. Source, target, item and price are
 * fixed when the listener is built and cast in onClick to the types of the chosen branch.
 */
package app.menu;

import android.view.View;

import app.cache.AppCache;
import app.cache.ItemAnalytics;
import app.menu.ui.MenuItemViewHolder2;

import com.ixravel.firebase.FirebaseService;
import com.ixravel.newmenu.adapter.PopularMenuItemAdapter;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;

public final class MenuItemClickListener implements View.OnClickListener
{
  public final int kind;
  public final Object source;
  public final Object target;
  public final MenuItem item;
  public final double price;

  public MenuItemClickListener(Object source, Object target, MenuItem menuItem, double price, int controllerChoice)
  {
    this.kind = controllerChoice;
    this.source = source;
    this.target = target;
    this.item = menuItem;
    this.price = price;
  }

  @Override
  public final void onClick(View view)
  {
    switch (kind){
      case 0:
        PopularMenuItemAdapter popularMenuItemAdapter = (PopularMenuItemAdapter)source;
        PopularMenuItemAdapter.ViewHolderData viewHolderData = ((PopularMenuItemAdapter.ViewHolderData)target);
        MenuItem menuItem = this.item;
        double d = this.price;
        // When the app is menu-only the tap shows a translated notice, with a fixed English
        // fallback, instead of reaching the listener.
        if ((AppCache.getInstance().getApplication().getAttributes().getMenuOnly())) {
          FirebaseService.showMessage(AppCache.getInstance().translateOrDefault("menu_only_message", "Sorry, ordering is not available at the moment"), viewHolderData.itemView.getContext());
        } else {
          popularMenuItemAdapter.listener.onItemClicked(viewHolderData.image, menuItem, d);
        }
        break;
      default:
        MenuItemViewHolder2 menuItemViewHolder2 = (MenuItemViewHolder2)source;
        MenuCategory menu = (MenuCategory)target;
        MenuItem menuItem2 = this.item;
        double d2 = this.price;
        // The presenter adds the item first, then the click is logged with the same category and
        // price.
        menuItemViewHolder2.menuPresenter.addItemToCategory(menu, menuItem2);
        ItemAnalytics.INSTANCE.logItemClick(menuItemViewHolder2.context, menuItem2, menu, d2);
        break;
    }
  }
}
