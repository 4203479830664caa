/*
 * Orders ingredients ascending by the display order held in their attributes, for sorting lists.
 */
package menu;

import com.ixravel.solosdk.api.models.objects.Ingredient;

import java.util.Comparator;

public class IngredientAttributesOrderComparator implements Comparator<Ingredient> {

    @Override
    public int compare(Ingredient ingredient1, Ingredient ingredient2) {
        // Example: orders 1 and 3 give -2, placing the first ingredient ahead; ties return 0.
        return ingredient1.getAttributes().getDisplayOrder() - ingredient2.getAttributes().getDisplayOrder();
    }

}
