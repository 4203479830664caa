package paymentactions;

import com.ixravel.payment.views.PaymentActivity;

import org.json.JSONObject;

import app.api.ApiCallback;
import checkout.PaymentPresenterImpl;

/**
 * The answer to paying an order with a card token. A pending answer with a "payment_id" opens
 * the hosted payment page (com.peldalio PaymentActivity). An answer that asks for 3-D Secure
 * ({"data": {"redirection", "success-url", "failure-url"}}) goes to the open card dialog;
 * otherwise the payment went through. An error fails the card payment.
 */
public final class CardPaymentCallback implements ApiCallback {
    public final PaymentActivity activity;

    public CardPaymentCallback(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        JSONObject data = ((JSONObject) result).optJSONObject("data");
        if (data != null && "pending".equals(data.optString("status")) && data.has("payment_id")
                && activity.getPaymentLauncher() != null) {
            // The bank's hosted page (the payment SDK's screen) settles it; its status comes back
            // through PaymentResultContract.
            activity.dismissDialogs();
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
            activity.getPaymentLauncher().launch(data.optString("payment_id"));
        } else if (data != null && data.has("redirection") && activity.loadingDialog != null) {
            activity.loadingDialog.handleThreeDs(data);
        } else {
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
            activity.presenter.onSavedCardPaymentResult(true, null);
        }
    }

    @Override
    public void onError(Object error) {
        activity.dismissDialogs();
        activity.presenter.onSavedCardPaymentResult(false, PaymentPresenterImpl.errorMessage(error));
    }
}
