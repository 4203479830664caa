/*
 * Orders menu items by ascending display order; for example, 2 against 5 gives −3, so 2 sorts
 * first.
 */
package app.cart.promo;

import com.ixravel.solosdk.api.models.objects.MenuItem;

import java.util.Comparator;

public final class DisplayOrderComparator implements Comparator<MenuItem> {
    @Override
    public final int compare(MenuItem menuItem, MenuItem otherMenuItem) {
        return menuItem.getAttributes().getDisplayOrder() - otherMenuItem.getAttributes().getDisplayOrder();
    }
}
