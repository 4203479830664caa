/*
 * Turns the Google sign-in screen's result into a sign-in, taking the presenter and activity from
 * target according to kind. A result that is not OK, or has no data, counts as cancelled and only
 * closes the dialogs. Otherwise the account read from the intent gives the presenter its id token
 * and e-mail. A failed read is logged with its status code and shown as a message.
 */
package callbacks;

import android.app.Activity;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.ixravel.auth.views.AuthFragment;
import com.ixravel.auth.views.GuestFragment;
import com.ixravel.base.BaseActivity;

import app.cache.AppCache;
import auth.AuthPresenter;

/**
 * The answer of the Google sign-in screen: the account's id token and e-mail go to the screen's
 * presenter. kind 10 serves AuthFragment, 11 GuestFragment.
 */
public final class AuthResultCallback implements ActivityResultCallback<ActivityResult> {
    /**
     * Cast to AuthFragment when kind is 10 and to GuestFragment for any other kind, so a target
     * that doesn't match its kind throws ClassCastException on the first result.
     */
    public final Object target;
    public final int kind;

    public AuthResultCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        AuthPresenter presenter;
        FragmentActivity activity;
        if (kind == 10) {
            AuthFragment fragment = (AuthFragment) target;
            presenter = fragment.authPresenter;
            // getActivity can return null once the fragment is detached, which is why both uses of
            // activity below check for null first.
            activity = fragment.getActivity();
        } else {
            GuestFragment fragment = (GuestFragment) target;
            presenter = fragment.authPresenter;
            activity = fragment.getActivity();
        }
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            // Cancelled: only the loading dialog shown before the launch is closed.
            if (activity != null) {
                ((BaseActivity) activity).dismissDialogs();
            }
            return;
        }
        try {
            // getResult(ApiException.class) either returns the account or rethrows the task's
            // ApiException, which the catch below turns into a log line and a message.
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(result.getData())
                    .getResult(ApiException.class);
            presenter.loginWithGoogle(account.getIdToken(), account.getEmail());
        } catch (ApiException e) {
            Log.w("AuthResultCallback", "Google sign-in failed: " + e.getStatusCode());
            if (activity != null) {
                BaseActivity.showMessage((BaseActivity) activity,
                        AppCache.getInstance().translateOrDefault("google_error", "Google sign-in failed"));
            }
        }
    }
}
