/*
 * Routes a click on the payment screen according to the kind fixed at construction, acting through
 * the PaymentActivity's presenter, fields and card views. Placing the order is left to the
 * presenter, and the Mukafaa inputs are toggled only while the presenter reports Mukafaa as not
 * enabled. Choosing card payment on delivery or pickup updates the cached payment type and the
 * card highlights together.
 */
package paymentactions;

import android.graphics.Color;
import android.view.View;

import com.ixravel.payment.views.PaymentActivity;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.PaymentType;

import app.cache.AppCache;

/**
 * The payment screen's clicks, by kind: 0 places the order, 2 opens or closes the Mukafaa OTP
 * inputs, 3 chooses card on delivery / card on pickup.
 */
public final class PaymentActionClickListener implements View.OnClickListener {
    public final PaymentActivity activity;
    /**
     * Only 0, 2 and 3 do anything; any other value falls through to the empty default.
     */
    public final int kind;

    public PaymentActionClickListener(PaymentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.presenter.placeOrder();
                break;
            case 2:
                // Once a redemption is applied the inputs stay closed.
                if (!activity.presenter.isMukafaaEnabled()) {
                    // The first argument is true when the inputs are hidden, so each click flips
                    // them: hidden inputs open, visible ones close.
                    activity.updateMukafaaState(activity.mukafaaNumbers.getVisibility() != View.VISIBLE, true);
                }
                break;
            case 3:
                // A delivery order gets CARD_ON_DELIVERY; any other order type gets
                // CARD_ON_PICKUP.
                AppCache.getInstance().setOrderPayment(AppCache.getInstance().getOrderType() == OrderType.DELIVERY
                        ? PaymentType.CARD_ON_DELIVERY : PaymentType.CARD_ON_PICKUP);
                // The chosen card takes the main color as its stroke; the others are cleared only
                // when that method exists on the screen.
                activity.codCard.setStrokeColor(Color.parseColor(AppCache.getInstance().getColorMain()));
                if (activity.hasCashMethod) {
                    activity.cashCard.setStrokeColor(0);
                }
                if (activity.hasCardMethod) {
                    activity.cardCard.setStrokeColor(0);
                }
                if (!activity.presenter.isMukafaaEnabled()) {
                    // Choosing a card method closes the Mukafaa inputs unless a redemption is
                    // applied.
                    activity.updateMukafaaState(false, false);
                }
                break;
            default:
                break;
        }
    }
}
