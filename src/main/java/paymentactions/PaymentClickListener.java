package paymentactions;

import android.view.View;

import com.ixravel.payment.views.PaymentActivity;

/**
 * Kind 0: the "use loyalty points" row opens or closes the points input; closing it removes any
 * points already applied.
 */
public final class PaymentClickListener implements View.OnClickListener {
    public final PaymentActivity activity;
    public final int kind;

    public PaymentClickListener(PaymentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind != 0) {
            return;
        }
        boolean open = activity.pointsLayout.getVisibility() != View.VISIBLE;
        activity.pointsLayout.setVisibility(open ? View.VISIBLE : View.GONE);
        activity.loyaltyImageSelected.setVisibility(open ? View.VISIBLE : View.GONE);
        if (!open) {
            activity.etPointsInput.setText("");
        }
    }
}
