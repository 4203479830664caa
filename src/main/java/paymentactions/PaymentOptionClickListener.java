/*
 * Handles the card payment method's click: it caches CARD as the order's payment type and moves
 * the highlight to the card option. Listeners of any kind other than 1 ignore the click.
 */
package paymentactions;

import android.graphics.Color;
import android.view.View;

import com.ixravel.payment.views.PaymentActivity;
import com.ixravel.solosdk.api.models.objects.PaymentType;

import app.cache.AppCache;

/**
 * A payment method card's click; kind 1 chooses paying by card and highlights it alone (Mukafaa
 * stays highlighted while a redemption is applied).
 */
public final class PaymentOptionClickListener implements View.OnClickListener {
    public final PaymentActivity activity;
    public final int kind;

    public PaymentOptionClickListener(PaymentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind != 1) {
            return;
        }
        AppCache.getInstance().setOrderPayment(PaymentType.CARD);
        // The main color becomes the card's stroke, and the cash and card-on-delivery strokes are
        // cleared only when those methods exist.
        activity.cardCard.setStrokeColor(Color.parseColor(AppCache.getInstance().getColorMain()));
        if (activity.hasCashMethod) {
            activity.cashCard.setStrokeColor(0);
        }
        if (activity.hasCodMethod) {
            activity.codCard.setStrokeColor(0);
        }
        // The Mukafaa inputs close unless a redemption is applied.
        if (!activity.presenter.isMukafaaEnabled()) {
            activity.updateMukafaaState(false, false);
        }
    }
}
