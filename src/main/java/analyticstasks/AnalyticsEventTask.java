package analyticstasks;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.AnalyticsClient;

/**
 * One analytics event, run on the AnalyticsClient's executor. kind 4 is the sign-up event of a
 * customer who signed up with method ("email", "mobile", "guest", …); any other kind logs a
 * login with the method.
 */
public final class AnalyticsEventTask implements Runnable {
    public final AnalyticsClient client;
    public final Context context;
    public final String method;
    public final int kind;

    public AnalyticsEventTask(AnalyticsClient client, Context context, String method, int kind) {
        this.client = client;
        this.context = context.getApplicationContext();
        this.method = method;
        this.kind = kind;
    }

    @Override
    public void run() {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.METHOD, method);
        FirebaseAnalytics.getInstance(context).logEvent(
                kind == 4 ? FirebaseAnalytics.Event.SIGN_UP : FirebaseAnalytics.Event.LOGIN, params);
    }
}
