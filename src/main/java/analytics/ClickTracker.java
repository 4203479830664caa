package analytics;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Logs button clicks to Firebase Analytics (DialogClickHandler's default case). */
public final class ClickTracker {
    public static final ClickTracker INSTANCE = new ClickTracker();

    private ClickTracker() {
    }

    /** Logs event with the clicked button's label. */
    public void track(String event, String label, View view) {
        Bundle params = new Bundle();
        params.putString("label", label);
        FirebaseAnalytics.getInstance(view.getContext()).logEvent(event, params);
    }
}
