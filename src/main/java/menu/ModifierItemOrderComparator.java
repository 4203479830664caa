/*
 * Compares modifier items so that a lower attribute display order sorts earlier.
 */
package menu;

import com.ixravel.solosdk.api.models.objects.ModifierItem;

import java.util.Comparator;

public class ModifierItemOrderComparator implements Comparator<ModifierItem> {

    @Override
    public int compare(ModifierItem item1, ModifierItem item2) {
        // Example: orders 7 and 3 give 4, a positive result, so the second item comes first.
        return item1.getAttributes().getDisplayOrder() - item2.getAttributes().getDisplayOrder();
    }

}
