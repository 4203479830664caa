/*
 * Compares menu categories by attribute display order, so that smaller values come earlier in a
 * sort.
 */
package menu;

import com.ixravel.solosdk.api.models.objects.MenuCategory;

import java.util.Comparator;

public class MenuCategoryDisplayOrderComparator implements Comparator<MenuCategory> {

    @Override
    public int compare(MenuCategory category1, MenuCategory category2) {
        // Example: orders 0 and 4 give -4, placing the first category ahead of the second.
        return category1.getAttributes().getDisplayOrder() - category2.getAttributes().getDisplayOrder();
    }

}
