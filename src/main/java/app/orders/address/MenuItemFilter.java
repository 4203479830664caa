/*
 * A reactive predicate whose mode decides what kind of input it checks against the target text: a
 * menu item, a modifier group or a plain string. Mode 0 passes an item when any of its groups kept
 * by GROUP_FILTER passes mode 1. Mode 1 passes a group when any excluded location, mapped by
 * LOCATION_MAPPER, equals the target through mode 2, or when any item kept by ITEM_FILTER passes
 * ComponentSelectListener. The nested checks run on the calling thread through blockingGet.
 */
package app.orders.address;

import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.ModifierGroup;

import app.components.ComponentSelectListener;

import app.menu.MenuFunctions;

import app.modifiers.ModifierItemFunctions;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

public final class MenuItemFilter implements Predicate {
    public final int mode;

    public final String target;

    @Override
    public final boolean test(Object input) {
        boolean result = true;
        switch (mode) {
            case 0: {
                String text = target;

                Observable groups = Observable.fromIterable(((MenuItem) input).getModifierGroups()).filter(MenuFunctions.GROUP_FILTER);
                return ((Boolean) groups.any(new MenuItemFilter(text, 1)).blockingGet());
            }
            case 1: {
                String text = target;
                ModifierGroup group = (ModifierGroup) input;

                Observable value = Observable.fromIterable(group.getExcludedLocations()).map(MenuFunctions.LOCATION_MAPPER);


                boolean result0 = (Boolean) value.any(new MenuItemFilter(text, 2)).blockingGet();
                boolean result1 = (Boolean) Observable.fromIterable(group.getModifierItems()).filter(ModifierItemFunctions.ITEM_FILTER).any(new ComponentSelectListener(text, 22)).blockingGet();

                // Returns true when either check is true; both checks have already run.
                return !result0 && !result1 ? false : result;
            }
            // Mode 2, and any mode other than 0 or 1, is an exact, case-sensitive string match.
            default: {
                return ((String) input).equals(target);
            }
        }
    }

    /**
     * The second argument selects the mode.
     */
    public MenuItemFilter(String itemName, int uniqueId) {
        this.mode = uniqueId;
        this.target = itemName;
    }
}
