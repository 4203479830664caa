package com.ixravel.auth.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;

import app.cache.AppCache;
import auth.AuthPresenter;

import com.vigor.android.R;

/**
 * Asks for the e-mail to send a password-reset link to. The sign-in page sets presenter before
 * showing it; the answer comes back to that page (onPasswordResetSuccess / onForgotPasswordError).
 */
public class ForgotPasswordDialogFragment extends DialogFragment {
    /** The sign-in page's presenter. */
    public AuthPresenter presenter;

    private TextView error;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_forgot_password, container, false);
        TextView title = view.findViewById(R.id.forgot_title);
        EditText email = view.findViewById(R.id.forgot_email);
        error = view.findViewById(R.id.forgot_error);
        MaterialButton send = view.findViewById(R.id.forgot_send);

        title.setText(AppCache.getInstance().translate("forgot_password"));
        email.setHint(AppCache.getInstance().translateOrDefault("email_address", "E-mail address"));
        send.setText(AppCache.getInstance().translateOrDefault("send", "SEND"));
        send.setOnClickListener(v -> {
            setErrorMessage("");
            if (presenter != null) {
                presenter.forgotPassword(email.getText().toString().trim());
            }
        });
        return view;
    }

    /** Shows message under the e-mail field; empty hides it. */
    public void setErrorMessage(String message) {
        if (error == null) {
            return;
        }
        error.setText(message);
        error.setVisibility(message.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
