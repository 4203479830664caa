package helpers;

import android.widget.TextView;

import app.cache.AppCache;

import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.ModifierItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Small helpers of the item screen: an item's sizes and translated labels.
 */
public final class MenuItemUtils {
    private MenuItemUtils() {
    }

    /** The number of sizes the item offers; 0 when it has no size group. */
    public static int getSizeCount(MenuItem menuItem) {
        return sizesIterator(menuItem).size();
    }

    /** The item's sizes in order; empty when it has no size group. */
    public static List<ModifierItem> sizesIterator(MenuItem menuItem) {
        if (menuItem.getSizes() == null || menuItem.getSizes().getModifierItems() == null) {
            return new ArrayList<>();
        }
        return menuItem.getSizes().getModifierItems();
    }

    /** Sets the translation of key, or defaultText when there is none. */
    public static void setTranslatedText(String key, String defaultText, TextView textView) {
        textView.setText(AppCache.getInstance().translateOrDefault(key, defaultText));
    }
}
