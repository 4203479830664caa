/*
 * Orders menu categories ascending by the display order in their attributes, for sorting category
 * lists.
 */
package menu;

import com.ixravel.solosdk.api.models.objects.MenuCategory;

import java.util.Comparator;

public class MenuCategoryAttributesOrderComparator implements Comparator<MenuCategory> {

    @Override
    public int compare(MenuCategory category1, MenuCategory category2) {
        // Example: orders 10 and 2 give 8, a positive result, so the second category sorts first.
        return category1.getAttributes().getDisplayOrder() - category2.getAttributes().getDisplayOrder();
    }

}
