/*
 * Runs one of two click actions for the guest fragment, chosen by the mode fixed at construction.
 * Mode 0 asks the host activity to go back. Any other mode signs out of the fragment's Google
 * client, shows the loading dialog, and launches the Google sign-in intent through the fragment's
 * guestConsentLauncher.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.ixravel.auth.views.GuestFragment;
import com.ixravel.base.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

/** Mode 0 navigates back; any other mode launches the sign-in intent. */
public final class GuestFragmentClickListener implements View.OnClickListener {
    public final int mode;
    public final GuestFragment fragment;
    public GuestFragmentClickListener(GuestFragment fragment, int mode) { this.fragment = fragment; this.mode = mode; }
    @Override public void onClick(View v) {
        switch (mode) {
            case 0: {
                GuestFragment fragment = this.fragment;
                int defaultIndex = GuestFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ComponentActivity activity = fragment.getActivity();
                // When the fragment is detached, getActivity returns null and the click does
                // nothing.
                if (activity != null) activity.onBackPressed();
                return;
            }
            default: {
                GuestFragment fragment = this.fragment;
                int defaultIndex = GuestFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // googleSignInClient must be set before a click in any non-zero mode. The field is
                // read again after signOut() instead of reusing this local.
                GoogleSignInClient client = fragment.googleSignInClient;
                Intrinsics.checkNotNull(client);
                // Signing out before getSignInIntent clears the cached Google account, so the
                // sign-in flow does not simply reuse the last account.
                client.signOut();
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    ((BaseActivity) activity).showLoadingDialog();
                }
                client = fragment.googleSignInClient;
                Intrinsics.checkNotNull(client);
                Intent signInIntent = client.getSignInIntent();
                ActivityResultLauncher<Intent> guestConsentLauncher = fragment.guestConsentLauncher;
                // guestConsentLauncher must be registered before the click, otherwise checkNotNull
                // throws NullPointerException and nothing is launched.
                Intrinsics.checkNotNull(guestConsentLauncher);
                guestConsentLauncher.launch(signInIntent);
                return;
            }
        }
    }
}
