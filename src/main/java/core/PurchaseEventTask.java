package core;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixravel.solosdk.api.models.objects.MenuItem;

import java.util.List;

import analytics.AnalyticsClient;

/**
 * Run on the analytics executor after an order is placed: logs one "purchase_item" event per
 * ordered line (id, name, quantity, price) and the order's value with it. kind tells the posting
 * screen apart; it does not change the events.
 */
public final class PurchaseEventTask implements Runnable {
    public final AnalyticsClient client;
    public final List<MenuItem> menuItems;
    public final Context context;
    public final double amount;
    public final int kind;

    public PurchaseEventTask(AnalyticsClient client, List<MenuItem> menuItems, Context context, double amount, int kind) {
        this.client = client;
        this.menuItems = menuItems;
        this.context = context.getApplicationContext();
        this.amount = amount;
        this.kind = kind;
    }

    @Override
    public void run() {
        for (MenuItem item : menuItems) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_ID, item.getId());
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, item.getName("en-us"));
            params.putLong(FirebaseAnalytics.Param.QUANTITY, item.getAttributes().getQuantity());
            params.putDouble(FirebaseAnalytics.Param.PRICE, item.getAttributes().getPrice());
            params.putDouble(FirebaseAnalytics.Param.VALUE, amount);
            FirebaseAnalytics.getInstance(context).logEvent("purchase_item", params);
        }
    }
}
