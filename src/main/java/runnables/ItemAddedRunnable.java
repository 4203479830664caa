package runnables;

import android.content.Context;
import android.os.Bundle;

import analytics.AnalyticsClient;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixravel.solosdk.api.models.objects.MenuItem;

/**
 * Run on the analytics executor when a screen shows or adds a menu item: logs a "view_item" event
 * with the item's id and name. kind tells the posting screen apart; it does not change the event.
 */
public final class ItemAddedRunnable implements Runnable {
    public final AnalyticsClient client;
    public final MenuItem menuItem;
    public final Context context;
    public final int kind;

    public ItemAddedRunnable(AnalyticsClient client, MenuItem menuItem, Context context, int kind) {
        this.client = client;
        this.menuItem = menuItem;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, menuItem.getId());
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, menuItem.getName("en-us"));
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
    }
}
