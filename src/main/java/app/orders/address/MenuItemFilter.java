package app.orders.address;

import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.ModifierGroup;

import app.components.ComponentSelectListener;

import app.functions.Condition;

import app.menu.MenuFunctions;

import app.modifiers.ModifierItemFunctions;

import app.operators.AnyOperator;
import app.operators.FilterOperator;
import app.operators.MapOperator;

import app.stream.ItemStream;

/**
 * The mode picks the test. Mode 0 takes a MenuItem, mode 1 a ModifierGroup, and any other mode a
 * String compared to target.
 */
public final class MenuItemFilter implements Condition {
    public final int mode;

    public final String target;

    @Override
    public final boolean matches(Object input) {
        boolean result = true;
        switch (mode) {
            case 0: {
                String text = target;

                FilterOperator groups = new FilterOperator<>(ItemStream.from(((MenuItem) input).getModifierGroups()), MenuFunctions.GROUP_FILTER);
                return ((Boolean) new AnyOperator<>(groups, new MenuItemFilter(text, 1)).get());
            }
            case 1: {
                String text = target;
                ModifierGroup group = (ModifierGroup) input;

                MapOperator value = new MapOperator<>(ItemStream.from(group.getAttributes().getExcludedLocations()), MenuFunctions.LOCATION_MAPPER);


                boolean result0 = (Boolean) new AnyOperator<>(value, new MenuItemFilter(text, 2)).get();
                boolean result1 = (Boolean) new AnyOperator<>(new FilterOperator<>(ItemStream.from(group.getModifierItems()), ModifierItemFunctions.ITEM_FILTER), new ComponentSelectListener(text, 22)).get();

                // Because result is always true, this returns result0 || result1.
                return !result0 && !result1 ? false : result;
            }
            default: {
                // The input must be a String, or the cast throws ClassCastException.
                return ((String) input).equals(target);
            }
        }
    }

    /**
     * The name comes first and the mode second; swapping them gives the wrong test.
     */
    public MenuItemFilter(String itemName, int uniqueId) {
        this.mode = uniqueId;
        this.target = itemName;
    }
}
