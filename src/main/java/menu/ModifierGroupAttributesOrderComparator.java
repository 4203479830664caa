/*
 * Orders modifier groups ascending by the display order in their attributes, for sorting.
 */
package menu;

import com.ixravel.solosdk.api.models.objects.ModifierGroup;

import java.util.Comparator;

public class ModifierGroupAttributesOrderComparator implements Comparator<ModifierGroup> {

    @Override
    public int compare(ModifierGroup group1, ModifierGroup group2) {
        // Example: orders 5 and 2 give 3, a positive result, so the second group sorts first.
        return group1.getAttributes().getDisplayOrder() - group2.getAttributes().getDisplayOrder();
    }

}
