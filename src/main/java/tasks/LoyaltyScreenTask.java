package tasks;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixravel.solosdk.api.models.objects.Loyalty;

/**
 * Run on the analytics executor when the payment screen shows the customer's loyalty points:
 * logs a "view_loyalty_points" event with the points balance and its value. kind tells the
 * posting screen apart; it does not change the event.
 */
public final class LoyaltyScreenTask implements Runnable {
    public final Context context;
    public final Loyalty loyalty;
    public final int kind;

    public LoyaltyScreenTask(Context context, Loyalty loyalty, int kind) {
        this.context = context.getApplicationContext();
        this.loyalty = loyalty;
        this.kind = kind;
    }

    @Override
    public void run() {
        Bundle params = new Bundle();
        params.putLong("points", loyalty.getAttributes().getCurrentBalance());
        params.putDouble(FirebaseAnalytics.Param.VALUE, loyalty.getAttributes().getCurrentBalanceAmount());
        FirebaseAnalytics.getInstance(context).logEvent("view_loyalty_points", params);
    }
}
