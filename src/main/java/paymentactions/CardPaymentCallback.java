package paymentactions;

import com.ixravel.payment.views.PaymentActivity;

import org.json.JSONObject;

import app.api.ApiCallback;
import checkout.PaymentPresenterImpl;

/**
 * The answer to paying an order with a card token. An answer that asks for 3-D Secure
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
        if (data != null && data.has("redirection") && activity.loadingDialog != null) {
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
