package paymentactions;

import android.view.View;

import com.ixravel.payment.views.PaymentActivity;
import com.ixravel.solosdk.api.models.objects.Loyalty;

/**
 * "Use all": types into the points input as many points as the order can take: the whole
 * balance, or fewer when the order (less Mukafaa and the promo discount) is worth less than it.
 * The points input's watcher then applies them.
 */
public final class UseAllPointsClickListener implements View.OnClickListener {
    public final PaymentActivity activity;
    public final Loyalty loyalty;
    /** The order's price less the Mukafaa redemption. */
    public final double maxValue;
    public final double promoDiscountValue;
    public final double promoDiscountAmount;
    public final double priceValue;

    public UseAllPointsClickListener(PaymentActivity activity, Loyalty loyalty, double maxValue, double promoDiscountValue,
                                     double promoDiscountAmount, double priceValue) {
        this.activity = activity;
        this.loyalty = loyalty;
        this.maxValue = maxValue;
        this.promoDiscountValue = promoDiscountValue;
        this.promoDiscountAmount = promoDiscountAmount;
        this.priceValue = priceValue;
    }

    @Override
    public void onClick(View view) {
        if (loyalty == null || loyalty.getAttributes() == null) {
            return;
        }
        int balance = loyalty.getAttributes().getCurrentBalance();
        double balanceAmount = loyalty.getAttributes().getCurrentBalanceAmount();
        double payable = Math.max(0, maxValue - Math.abs(promoDiscountAmount));
        int points = balance;
        if (balanceAmount > payable && balanceAmount > 0) {
            // Points are worth balanceAmount / balance each; round up so the order is covered.
            points = (int) Math.min(balance, Math.ceil(payable * balance / balanceAmount));
        }
        activity.etPointsInput.setText(String.valueOf(points));
        activity.etPointsInput.setSelection(activity.etPointsInput.getText().length());
    }
}
