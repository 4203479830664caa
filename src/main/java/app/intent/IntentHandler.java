package app.intent;

import android.content.Intent;

/** Handles an intent delivered later. */
public interface IntentHandler {
    void handleIntent(Intent intent);
}
