/*
 * Compares allergens so that a lower attribute display order sorts earlier.
 */
package menu;

import com.ixravel.solosdk.api.models.objects.Allergen;

import java.util.Comparator;

public class AllergenOrderComparator implements Comparator<Allergen> {

    @Override
    public int compare(Allergen allergen1, Allergen allergen2) {
        // Example: orders 9 and 4 give 5, a positive result, so the second allergen comes first.
        return allergen1.getAttributes().getDisplayOrder() - allergen2.getAttributes().getDisplayOrder();
    }

}
