package app.cache;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;

/**
 * Logs a menu item a customer looks at or picks as a Firebase "select_item" event: item id and
 * name, category, price and quantity. The screens call the one event under several names
 * (logItem, logItemEvent, logViewItem, track, logItemClick); all log the same. Nothing is logged
 * without a context.
 */
public final class ItemAnalytics {
    public static final ItemAnalytics INSTANCE = new ItemAnalytics();
    /** The same instance, as MenuItemViewHolder2 names it. */
    public static final ItemAnalytics instance = INSTANCE;

    private ItemAnalytics() {
    }

    /** Logs the item with its category (may be null), price and quantity. */
    public static void logItem(Context context, MenuItem menuItem, MenuCategory category, double price, int quantity) {
        if (context == null) {
            return;
        }
        String language = AppSettings.getInstance().getLanguage();
        Bundle item = new Bundle();
        item.putString(FirebaseAnalytics.Param.ITEM_ID, menuItem.getId());
        item.putString(FirebaseAnalytics.Param.ITEM_NAME, menuItem.getName(language));
        if (category != null) {
            item.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category.getName(language));
        }
        item.putDouble(FirebaseAnalytics.Param.PRICE, price);
        item.putLong(FirebaseAnalytics.Param.QUANTITY, quantity);
        Bundle params = new Bundle();
        params.putParcelableArray(FirebaseAnalytics.Param.ITEMS, new Bundle[]{item});
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SELECT_ITEM, params);
    }

    /** {@link #logItem} (the menu screen's name). */
    public static void logItemEvent(Context context, MenuItem menuItem, MenuCategory category, double price, int quantity) {
        logItem(context, menuItem, category, price, quantity);
    }

    /** {@link #logItem} (the home screen's name). */
    public static void logViewItem(Context context, MenuItem menuItem, MenuCategory category, double price, int quantity) {
        logItem(context, menuItem, category, price, quantity);
    }

    /** {@link #logItem} (MenuItemViewHolder2's name). */
    public void track(Context context, MenuItem menuItem, MenuCategory category, double price, int quantity) {
        logItem(context, menuItem, category, price, quantity);
    }

    /** {@link #logItem} with quantity 1 (a tapped item card). */
    public void logItemClick(Context context, MenuItem menuItem, MenuCategory category, double price) {
        logItem(context, menuItem, category, price, 1);
    }
}
