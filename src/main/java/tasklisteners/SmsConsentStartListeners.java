package tasklisteners;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Told that the SMS user-consent listening started, for the code dialog (CODE) or the verify-code
 * dialog (VERIFY); the broadcast itself reaches sms.SmsReceiver.
 */
public enum SmsConsentStartListeners implements OnSuccessListener<Void> {
    CODE,
    VERIFY;

    @Override
    public void onSuccess(Void unused) {
        Log.d("SmsConsent", name() + ": waiting for the code message");
    }
}
