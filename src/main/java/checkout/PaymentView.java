package checkout;

import androidx.activity.result.ActivityResultLauncher;

import com.ixravel.base.BasePromoPresenter;
import com.ixravel.solosdk.api.models.objects.PaymentType;
import com.ixravel.solosdk.api.models.objects.PrayerTime;

import java.util.ArrayList;
import java.util.List;

/**
 * The payment screen as its presenter drives it: the order summary, the payment methods, the
 * card flows and the outcome of placing the order.
 */
public interface PaymentView extends BasePromoPresenter<PaymentPresenter> {
    void hideSlidingPanel();

    /** Offers the customer's saved cards for the order. */
    void showSavedCards(String orderId);

    /** Opens the card form for the order. */
    void showPinDialog(String orderId);

    void showError(String message);

    void showErrors(List<String> errors);

    void showAlertMessage(String message);

    /** Shows one card per allowed payment type. */
    void setupPaymentMethods(ArrayList<PaymentType> paymentTypes);

    /** Starts a Tap card payment for the order's reference and amount. */
    void startTapPayment(String reference, double amount);

    void logPurchaseEvent(String amount);

    void logPurchase(double amount);

    void logPromotionSelected(String code, String promotionName);

    /** The launcher of the hosted payment page, or null where there is none. */
    ActivityResultLauncher<String> getPaymentLauncher();

    /** Shows the schedule the presenter accepted. */
    void applySchedule();

    void onOrderPlaced(String orderId);

    void onPrayerTime(PrayerTime prayerTime);

    void onNotificationShown(String text);

    /**
     * Shows the totals: the subtotal, the promo discount shown, the final total, the promo
     * discount applied, the value and count of the loyalty points redeemed, and service charges.
     */
    void updateOrderSummary(double subtotal, double promoDiscountValue, double total, double promoDiscountAmount,
                            double loyaltyPointsValue, int loyaltyPoints, ArrayList charges);

    /** A card payment failed. */
    void handleCardFailure();

    void dismissDialogs();

    void onCardInputChanged(boolean validInputs, CharSequence brand);
}
