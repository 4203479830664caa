package taskerrors;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Told that the SMS user-consent listening could not start, for the code dialog (CODE) or the
 * verify-code dialog (VERIFY); the customer then types the code.
 */
public enum SmsConsentErrorListeners implements OnFailureListener {
    CODE,
    VERIFY;

    @Override
    public void onFailure(Exception e) {
        Log.w("SmsConsent", name() + ": consent listening failed", e);
    }
}
