// Stand-in for the checkout.com card-form SDK (com.checkout.android_sdk), which is not served on
// Maven Central. Only the members the app uses; it tokenises the typed card locally, with no network.
package com.checkout.android_sdk;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.checkout.android_sdk.Response.CardTokenisationFail;
import com.checkout.android_sdk.Response.CardTokenisationResponse;
import com.checkout.android_sdk.Utils.CardUtils;
import com.checkout.android_sdk.Utils.Environment;

import java.util.Arrays;

import network.NetworkFailure;

/**
 * The card form: number, expiry (MM/YY) and CVV fields and a pay button. Pay checks what was
 * typed (Luhn, accepted scheme, expiry, 3-4 digit CVV) and reports a token for it, or the failed
 * check as the error type. A key must be set first ("key_missing" otherwise).
 */
public class PaymentForm extends LinearLayout {
    private static int tokenCount;

    public final EditText cardNumber;
    public final EditText expiry;
    public final EditText cvv;
    public final Button pay;

    private PaymentFormCallback formListener;
    private On3DSFinished threeDsListener;
    private Environment environment = Environment.SANDBOX;
    private CardUtils.Cards[] acceptedCards = CardUtils.Cards.values();
    private String key;
    private boolean billing;

    public PaymentForm(Context context) {
        this(context, null);
    }

    public PaymentForm(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        cardNumber = field(context, "Card number", InputType.TYPE_CLASS_NUMBER);
        expiry = field(context, "MM/YY", InputType.TYPE_CLASS_DATETIME);
        cvv = field(context, "CVV", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        pay = new Button(context);
        pay.setText("Pay");
        pay.setOnClickListener(v -> submit());
        addView(pay);
    }

    private EditText field(Context context, String hint, int inputType) {
        EditText editText = new EditText(context);
        editText.setHint(hint);
        editText.setInputType(inputType);
        addView(editText);
        return editText;
    }

    public PaymentForm setFormListener(PaymentFormCallback listener) {
        formListener = listener;
        return this;
    }

    public PaymentForm setEnvironment(Environment environment) {
        this.environment = environment;
        return this;
    }

    public PaymentForm setAcceptedCard(CardUtils.Cards[] cards) {
        acceptedCards = cards;
        return this;
    }

    public PaymentForm setKey(String key) {
        this.key = key;
        return this;
    }

    public PaymentForm includeBilling(boolean include) {
        billing = include;
        return this;
    }

    public void set3DSListener(On3DSFinished listener) {
        threeDsListener = listener;
    }

    /** Tokenises the typed card and reports to the form listener. */
    public void submit() {
        if (formListener == null) {
            return;
        }
        formListener.onFormSubmit();
        String number = cardNumber.getText().toString().replaceAll("[\\s-]", "");
        String[] expiryParts = expiry.getText().toString().trim().split("/");
        String code = cvv.getText().toString().trim();
        String error = null;
        if (key == null || key.isEmpty()) {
            error = "key_missing";
        } else if (!number.matches("\\d+") || !CardUtils.isValidCard(number)) {
            error = "card_number_invalid";
        } else if (!Arrays.asList(acceptedCards).contains(CardUtils.getType(number))) {
            error = "card_not_accepted";
        } else if (expiryParts.length != 2 || !expiryParts[0].matches("\\d{1,2}") || !expiryParts[1].matches("\\d{2}")
                || Integer.parseInt(expiryParts[0]) < 1 || Integer.parseInt(expiryParts[0]) > 12) {
            error = "expiry_invalid";
        } else if (!code.matches("\\d{3,4}")) {
            error = "cvv_invalid";
        }
        if (error != null) {
            formListener.onError(new CardTokenisationFail(error));
            return;
        }
        String last4 = number.substring(number.length() - 4);
        String token = "tok_" + (environment == Environment.SANDBOX ? "sbx_" : "") + (++tokenCount) + "_" + last4;
        formListener.onTokenGenerated(new CardTokenisationResponse(token, CardUtils.getType(number).name(), last4,
                expiryParts[0], expiryParts[1]));
    }

    /**
     * Finishes a 3-D Secure step. With no network to follow the redirection, a redirection that
     * already points at the success URL counts as success, anything else as failure.
     */
    public void handle3DS(String redirectionUrl, String successUrl, String failureUrl) {
        if (threeDsListener == null) {
            return;
        }
        if (redirectionUrl != null && successUrl != null && redirectionUrl.startsWith(successUrl)) {
            threeDsListener.onSuccess(redirectionUrl);
        } else {
            threeDsListener.onError(failureUrl);
        }
    }

    /** Empties the typed fields. */
    public void clearForm() {
        cardNumber.setText("");
        expiry.setText("");
        cvv.setText("");
    }

    /** What the form reports while a card is typed and tokenised. */
    public interface PaymentFormCallback {
        void onFormSubmit();

        void onTokenGenerated(CardTokenisationResponse response);

        void onError(CardTokenisationFail fail);

        void onNetworkError(NetworkFailure failure);

        void onBackPressed();
    }

    /** The outcome of a 3-D Secure step. */
    public interface On3DSFinished {
        void onSuccess(String token);

        void onError(String errorMessage);
    }
}
