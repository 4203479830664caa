package menu;

import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.ModifierItem;

import java.util.Iterator;

/**
 * The size modifiers of an item, as the cart compares two lines: a combo has one variant per
 * size, in the order of the sizes.
 */
public final class BadgeHelper {
    private BadgeHelper() {
    }

    public static int countModifiers(MenuItem item) {
        return item.getSizes().getModifierItems().size();
    }

    public static Iterator<ModifierItem> getModifierIterator(MenuItem item) {
        return item.getSizes().getModifierItems().iterator();
    }
}
