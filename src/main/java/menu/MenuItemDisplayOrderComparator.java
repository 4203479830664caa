/*
 * Orders menu items ascending by the display order stored in their attributes.
 */
package menu;

import com.ixravel.solosdk.api.models.objects.MenuItem;

import java.util.Comparator;

public class MenuItemDisplayOrderComparator implements Comparator<MenuItem> {

    @Override
    public int compare(MenuItem item1, MenuItem item2) {
        // Example: orders 3 and 7 give -4, so the first item sorts ahead.
        return item1.getAttributes().getDisplayOrder() - item2.getAttributes().getDisplayOrder();
    }

}
