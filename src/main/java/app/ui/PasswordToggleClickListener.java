/*
 * Handles two kinds of click on the sign-in fragment, chosen by the mode fixed at construction.
 * Mode 0 flips the fragment's shouldAnimate flag and uses it as the password visibility state: a
 * true flag is taken to mean the text is masked, so a click reveals it and shows ic_eye, while a
 * false flag masks it again and shows ic_eye_hidden. Any other mode forwards a guest-option choice
 * to the fragment's listener. Mode 0 needs the binding to be set, and the other modes need the
 * listener.
 */
package app.ui;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.vigor.android.R;

import app.binding.FragmentSignInBinding;

import kotlin.jvm.internal.Intrinsics;

/** Mode 0 toggles password visibility; any other mode notifies the listener. */
public final class PasswordToggleClickListener implements View.OnClickListener {
    public final int mode;
    public final SignInFragment fragment;
    public PasswordToggleClickListener(SignInFragment fragment, int mode) { this.fragment = fragment; this.mode = mode; }
    @Override public void onClick(View v) {
        switch (mode) {
            case 0: {
                SignInFragment fragment = this.fragment;
                int initialPosition = SignInFragment.INITIAL_POSITION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Example: with shouldAnimate true, one click sets it to false and shows plain
                // text, and a second click sets it back to true and masks the text again.
                if (fragment.shouldAnimate) {
                    fragment.shouldAnimate = false;
                    FragmentSignInBinding binding = fragment.binding;
                    // If throwUninitializedPropertyAccessException returns, throw null raises a NullPointerException. Either way the
                    // click stops here, so clicks must not arrive once the binding is cleared.
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // HideReturnsTransformationMethod shows the characters as typed in place of
                    // the masking dots.
                    binding.password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    FragmentSignInBinding binding2 = fragment.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ImageView imageView = binding2.passwordToggle;
                    // requireContext throws IllegalStateException when the fragment is not
                    // attached, so the icon swap fails on a detached fragment.
                    Context context = fragment.requireContext();
                    imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_eye));
                    return;
                }
                fragment.shouldAnimate = true;
                FragmentSignInBinding binding3 = fragment.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ImageView imageView2 = binding3.passwordToggle;
                Context context2 = fragment.requireContext();
                imageView2.setImageDrawable(ContextCompat.getDrawable(context2, R.drawable.ic_eye_hidden));
                FragmentSignInBinding binding4 = fragment.binding;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // PasswordTransformationMethod masks every character with a dot again.
                binding4.password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                return;
            }
            default: {
                SignInFragment fragment = this.fragment;
                int initialPosition = SignInFragment.INITIAL_POSITION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                SignInFragment.Listener listener = fragment.listener;
                // A null listener makes checkNotNull throw NullPointerException before any
                // callback runs.
                Intrinsics.checkNotNull(listener);
                listener.onGuestOptionSelected();
                return;
            }
        }
    }
}
