/*
 * Orders allergens ascending by the display order in their attributes, for use when sorting.
 */
package menu;

import com.ixravel.solosdk.api.models.objects.Allergen;

import java.util.Comparator;

public class AllergenAttributesOrderComparator implements Comparator<Allergen> {

    @Override
    public int compare(Allergen allergen1, Allergen allergen2) {
        // Example: orders 2 and 5 give -3, so the first allergen sorts ahead; equal orders give 0.
        return allergen1.getAttributes().getDisplayOrder() - allergen2.getAttributes().getDisplayOrder();
    }

}
