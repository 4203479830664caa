/*
 * Compares ingredients so that the one with the smaller attribute display order sorts first.
 */
package menu;

import com.ixravel.solosdk.api.models.objects.Ingredient;

import java.util.Comparator;

public class IngredientOrderComparator implements Comparator<Ingredient> {

    @Override
    public int compare(Ingredient ingredient1, Ingredient ingredient2) {
        // Example: orders 6 and 6 give 0, so neither ingredient is ranked above the other.
        return ingredient1.getAttributes().getDisplayOrder() - ingredient2.getAttributes().getDisplayOrder();
    }

}
