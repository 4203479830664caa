/*
 * Orders modifier items ascending by the display order in their attributes, for sorting.
 */
package menu;

import com.ixravel.solosdk.api.models.objects.ModifierItem;

import java.util.Comparator;

public class ModifierItemAttributesOrderComparator implements Comparator<ModifierItem> {

    @Override
    public int compare(ModifierItem item1, ModifierItem item2) {
        // Example: orders 2 and 6 give -4, so the first modifier item sorts ahead.
        return item1.getAttributes().getDisplayOrder() - item2.getAttributes().getDisplayOrder();
    }

}
