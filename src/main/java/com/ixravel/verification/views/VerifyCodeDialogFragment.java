package com.ixravel.verification.views;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.ixravel.auth.views.AuthFragment;
import com.ixravel.auth.views.GuestFragment;
import com.ixravel.solosdk.api.models.objects.AllowedCountries;
import com.vigor.android.R;

import app.cache.AppCache;
import app.listeners2.ViewClickListener;
import app.ui.clicks.ClickRouter;
import auth.AuthPresenter;

/**
 * Asks for the code sent by SMS to the customer's phone. Shown by AuthFragment and GuestFragment
 * in their child fragment manager with the arguments guest, customer_id, email, password and
 * phone_number; the code goes to the showing screen's presenter (ClickRouter 23).
 */
public class VerifyCodeDialogFragment extends DialogFragment {
    /** The dial code of the phone number, e.g. "+966". */
    public TextView phoneNumberPrefix;
    /** The phone number without its dial code; the customer may correct it. */
    public EditText phoneNumber;
    /** The code field. */
    public EditText codeInput;
    /** The code the customer typed (or the SMS filled in). */
    public String verificationId = "";
    /** The dial code and number, set when the code is sent. */
    public String fullPhoneNumber = "";
    /** The presenter of the screen that shows this dialog. */
    public AuthPresenter presenter;

    /** On a rebuild the parent makes its presenter after this dialog's onCreate, so it is read here. */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Fragment parent = getParentFragment();
        if (parent instanceof AuthFragment) {
            presenter = ((AuthFragment) parent).authPresenter;
        } else if (parent instanceof GuestFragment) {
            presenter = ((GuestFragment) parent).authPresenter;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_verify_code, container, false);
        TextView title = view.findViewById(R.id.code_title);
        phoneNumberPrefix = view.findViewById(R.id.phone_number_prefix);
        phoneNumber = view.findViewById(R.id.phone_number);
        codeInput = view.findViewById(R.id.code_input);
        MaterialButton verify = view.findViewById(R.id.verify_button);
        View close = view.findViewById(R.id.close);

        title.setText(AppCache.getInstance().translateOrDefault("enter_verification_code", "Enter the code we sent you by SMS"));
        codeInput.setHint(AppCache.getInstance().translateOrDefault("verification_code", "Verification code"));
        verify.setText(AppCache.getInstance().translateOrDefault("verify", "VERIFY"));

        Bundle args = getArguments();
        String phone = args == null ? "" : args.getString("phone_number", "");
        String prefix = dialCodeOf(phone);
        phoneNumberPrefix.setText(prefix.isEmpty() ? "" : "+" + prefix);
        phoneNumber.setText(phone.replace("+", "").substring(prefix.length()));

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                verificationId = s.toString().trim();
            }
        });
        verify.setOnClickListener(verifyListener());
        close.setOnClickListener(closeListener());
        return view;
    }

    /** What the verify button runs: the code and phone number go to the presenter. */
    protected View.OnClickListener verifyListener() {
        return new ClickRouter(this, 23);
    }

    /** What the close button runs: the dialog closes. */
    protected View.OnClickListener closeListener() {
        return new ViewClickListener(this, 16);
    }

    /** Fills in the code read from the SMS. */
    public void setCode(String code) {
        if (codeInput != null) {
            codeInput.setText(code);
        } else {
            verificationId = code;
        }
    }

    /** The digits of the concept's dial code that phone starts with; empty when none does. */
    private static String dialCodeOf(String phone) {
        String digits = phone.replace("+", "");
        for (AllowedCountries country : AppCache.getInstance().getConcept().getAllowedCountries()) {
            String dial = country.getDialCode().replace("+", "");
            if (!dial.isEmpty() && digits.startsWith(dial)) {
                return dial;
            }
        }
        return "";
    }
}
