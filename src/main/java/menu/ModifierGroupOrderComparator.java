/*
 * Compares modifier groups so that the smaller attribute display order comes first.
 */
package menu;

import com.ixravel.solosdk.api.models.objects.ModifierGroup;

import java.util.Comparator;

public class ModifierGroupOrderComparator implements Comparator<ModifierGroup> {

    @Override
    public int compare(ModifierGroup group1, ModifierGroup group2) {
        // Example: orders 1 and 8 give -7, putting the first group ahead.
        return group1.getAttributes().getDisplayOrder() - group2.getAttributes().getDisplayOrder();
    }

}
