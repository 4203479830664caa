/*
 * Shows a full-screen card form from the payment SDK and routes its callbacks back to the payment
 * screen held in host, which every callback casts to PaymentActivityBridge to reach the activity,
 * its presenter and the order id. onCreate must run before handleThreeDs or clearPaymentForm,
 * since it finds paymentForm and attaches formCallback and threeDsCallback to it. A generated
 * token is not charged at once: it opens a saved-cards dialog whose TokenCallback submits it
 * later. Tokenisation and network errors clear the form and close the activity's dialogs, and a
 * 3DS result either completes the order through the presenter or hands off to the activity's
 * failure handling.
 */
package com.ixravel.payment.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.checkout.android_sdk.PaymentForm;
import com.checkout.android_sdk.Response.CardTokenisationFail;
import com.checkout.android_sdk.Response.CardTokenisationResponse;
import com.checkout.android_sdk.Utils.CardUtils;
import com.checkout.android_sdk.Utils.Environment;
import com.google.gson.Gson;
import com.ixravel.solosdk.api.models.objects.Integration;
import com.vigor.android.R;

import app.config.ApiConfig;

import network.NetworkFailure;

import app.cache.AppCache;
import app.cache.DeepLinkHandler;

import org.json.JSONObject;

import carddialogs.CardsDialogFragment;

public final class CheckoutDialog extends Dialog {
    public PaymentForm paymentForm;
    /**
     * Must hold a PaymentActivityBridge by the time any callback fires, since each callback casts
     * it to one.
     */
    public ActivityHost host;
    public PaymentForm.PaymentFormCallback formCallback = new PaymentForm.PaymentFormCallback() {
        @Override
        public void onFormSubmit() {
            ((PaymentActivityBridge) host).activity.showProgressDialog(AppCache.getInstance().translate("loading"));
        }

        @Override
        public void onTokenGenerated(CardTokenisationResponse cardTokenisationResponse) {
            Gson gson = new Gson();
            gson.toJson(cardTokenisationResponse);
            // The token is kept in a TokenCallback instead of being submitted here, so payment
            // waits until the user confirms in the cards dialog.
            PaymentActivityBridge bridge = (PaymentActivityBridge) host;
            bridge.activity.loadingDialog.clearPaymentForm();
            bridge.activity.showLoadingDialog();
            TokenCallback tokenCallback = new TokenCallback(bridge, cardTokenisationResponse);
            CardsDialogFragment cardsDialogFragment = new CardsDialogFragment();
            cardsDialogFragment.tokenListener = tokenCallback;
            // Stored on the activity so TokenCallback.submitToken can dismiss this same instance
            // later.
            bridge.activity.cardsDialogFragment = cardsDialogFragment;
            // Not cancelable, so the dialog closes only through its own actions and the token is
            // not left pending by a stray back press or outside tap.
            bridge.activity.cardsDialogFragment.setCancelable(false);
            bridge.activity.cardsDialogFragment.show(bridge.activity.getSupportFragmentManager(), CardsDialogFragment.class.toString());
        }

        @Override
        public void onError(CardTokenisationFail cardTokenisationFail) {
            Gson gson = new Gson();
            gson.toJson(cardTokenisationFail);
            PaymentActivityBridge bridge = (PaymentActivityBridge) host;
            // With a null failure object the log still gets a reason, for example "(Reason:
            // CardTokenisationFail)".
            String reason = cardTokenisationFail != null ? cardTokenisationFail.getErrorType() : "CardTokenisationFail";
            DeepLinkHandler.logError("Acme - Order ID: " + bridge.orderId + " -> " + bridge.activity.presenter.getOrderDetails()
                    + " Card Payment Failed (Reason: " + reason + ")");
            bridge.activity.loadingDialog.clearPaymentForm();
            bridge.activity.dismissDialogs();
        }

        @Override
        public void onNetworkError(NetworkFailure networkFailure) {
            networkFailure.toString();
            PaymentActivityBridge bridge = (PaymentActivityBridge) host;
            bridge.activity.loadingDialog.clearPaymentForm();
            bridge.activity.dismissDialogs();
        }

        // The activity's loading dialog is dismissed first, then this dialog's form is cleared and
        // the dialog itself closed.
        @Override
        public void onBackPressed() {
            ((PaymentActivityBridge) host).activity.loadingDialog.dismiss();
            clearPaymentForm();
            dismiss();
        }
    };

    public CheckoutDialog(Context context) {
        super(context);
    }

    public PaymentForm.On3DSFinished threeDsCallback = new PaymentForm.On3DSFinished() {
        @Override
        public void onSuccess(String s) {
            PaymentActivityBridge bridge = (PaymentActivityBridge) host;
            DeepLinkHandler.logInfo("Acme - Order ID: " + bridge.orderId + " -> " + bridge.activity.presenter.getOrderDetails()
                    + " Card Payment Success");
            // The presenter is told of the completed payment before the form is cleared and the
            // loading dialog closed.
            bridge.activity.presenter.onCardPaymentCompleted();
            bridge.activity.loadingDialog.clearPaymentForm();
            bridge.activity.loadingDialog.dismiss();
        }

        @Override
        public void onError(String s) {
            PaymentActivityBridge bridge = (PaymentActivityBridge) host;
            DeepLinkHandler.logError("Acme - Order ID: " + bridge.orderId + " -> " + bridge.activity.presenter.getOrderDetails()
                    + " Card Payment Failed (Reason: on3DSFailure)");
            // Unlike the success path, the form and loading dialog are left for the activity's
            // failure handling to deal with.
            bridge.activity.handleCardFailure();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_checkout_payment);
        // The window can be null before the dialog is attached, so the full-screen layout is
        // applied only when it exists.
        if (getWindow() != null)
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Fallback key, replaced by the cached integration's value whenever one is present.
        String checkoutKey = "pk_YOUR_PUBLIC_KEY";
        Integration checkoutIntegration = AppCache.getInstance().getIntegration();
        if (checkoutIntegration != null) {
            checkoutKey = checkoutIntegration.getValue();
        }

        paymentForm = findViewById(R.id.checkout_card_form);
        // The SDK runs in sandbox when the API base URL contains "staging" and live otherwise; the
        // accepted card list is fixed and billing fields are left out.
        paymentForm.setFormListener(formCallback)
                .setEnvironment(ApiConfig.baseUrl.contains("staging") ? Environment.SANDBOX : Environment.LIVE)
                .setAcceptedCard(new CardUtils.Cards[]{CardUtils.Cards.VISA,
                        CardUtils.Cards.MASTERCARD, CardUtils.Cards.MADA,
                        CardUtils.Cards.DEFAULT})
                .setKey(checkoutKey)
                .includeBilling(false);
        paymentForm.set3DSListener(threeDsCallback);
    }

    /**
     * All three keys are required; if one is missing, getString throws, the exception is printed
     * and handle3DS is not called.
     */
    public void handleThreeDs(JSONObject threedsJson) {
        threedsJson.toString();
        try {
            paymentForm.handle3DS(threedsJson.getString("redirection"), threedsJson.getString("success-url"), threedsJson.getString("failure-url"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Depends on onCreate having assigned paymentForm.
     */
    public void clearPaymentForm() {
        paymentForm.clearForm();
    }

    // Implemented by the payment screen that opens this dialog.
    public interface ActivityHost {
    }
}
