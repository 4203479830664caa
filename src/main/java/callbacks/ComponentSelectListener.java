package callbacks;

import androidx.activity.result.ActivityResultCallback;

import com.ixravel.payment.views.PaymentActivity;
import com.peldalio.sdk.android.PaymentStatus;

/**
 * Merged callbacks of several screens, chosen by kind. 23: the payment screen's hosted payment
 * page answered; SUCCESS completes the card payment, PENDING waits for the backend, and FAILED
 * or CANCELLED fail it (cash is then offered where it can be).
 */
public final class ComponentSelectListener implements ActivityResultCallback<PaymentStatus> {
    public final Object target;
    public final int kind;

    public ComponentSelectListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(PaymentStatus status) {
        if (kind == 23) {
            PaymentActivity activity = (PaymentActivity) target;
            if (status == PaymentStatus.SUCCESS) {
                activity.presenter.onCardPaymentCompleted();
            } else if (status != PaymentStatus.PENDING) {
                activity.handleCardFailure();
            }
        }
    }
}
