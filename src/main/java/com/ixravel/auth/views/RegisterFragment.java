package com.ixravel.auth.views;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixravel.base.BaseActivity;
import com.ixravel.base.BaseFragment;

import auth.AuthPresenter;

/**
 * The sign-up page of the auth screen. AuthFragment forwards it the presenter's messages; each
 * non-empty one is shown to the customer as an alert. It signs up through the auth screen's
 * presenter (SignUpFacebookCallback).
 */
public class RegisterFragment extends BaseFragment {
    /** The presenter of the AuthFragment this page is shown in. */
    public AuthPresenter authPresenter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Fragment parent = getParentFragment();
        if (parent instanceof AuthFragment) {
            authPresenter = ((AuthFragment) parent).authPresenter;
        }
    }

    public void showError(String message) {
        show(message);
    }

    public void forwardErrorToPage(String message) {
        show(message);
    }

    public void forwardErrorToRegister(String message) {
        show(message);
    }

    public void forwardLoginError(String message) {
        show(message);
    }

    public void forwardRegisterWarning(String message) {
        show(message);
    }

    private void show(String message) {
        FragmentActivity activity = getActivity();
        if (activity != null && !message.isEmpty()) {
            ((BaseActivity) activity).showAlertDialog("", message);
        }
    }
}
