package checkout;

import com.ixravel.base.BasePresenter;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.Store;

import java.util.Calendar;
import java.util.List;

/**
 * Drives the payment screen: it calculates the cart's totals, applies loyalty points and Mukafaa
 * redemptions, checks a schedule, places the order and follows the card payment of it.
 */
public interface PaymentPresenter extends BasePresenter {
    /** Loads the customer's loyalty account. */
    void getLoyalty();

    /** Calculates the cart at the store with the coupon (null: the cached one) and points. */
    void refreshCart(boolean showLoading, Store store, String couponCode, int loyaltyPoints);

    /** Recomputes the payable total from the last calculation. */
    void refreshTotals();

    /** Calculates the cart again as it stands (on returning to the screen). */
    void refresh();

    /** Accepts the scheduled time when it is far enough after now, or reports why not. */
    void scheduleOrder(Calendar now, Calendar scheduled, boolean checkMargin);

    /** Schedules the order for the cart's chosen day ("yyyy-MM-dd") and time ("h:mm a"). */
    void setSchedule(String day, String time);

    /** Places the order with the chosen payment method. */
    void placeOrder();

    /** Redeems this many loyalty points (0 removes them). */
    void applyLoyaltyPoints(int points);

    void setCashAmount(double amount);

    double getCashAmount();

    double getOrderTotal();

    double getTotalAmount();

    String getCartSummary();

    double getDeliveryCharge();

    boolean isMukafaaEnabled();

    boolean isMukafaaAvailable();

    double getMukafaaAmount();

    void setMukafaaTransactionId(String transactionId);

    double getMaxLoyaltyPoints();

    String getOrderId();

    String getOrderDetails();

    List<MenuItem> getMenuItems();

    /** Reports a Tap charge's outcome to the backend, then finishes or fails the order. */
    void submitCardPayment(boolean success, String chargeId);

    /** The card form's payment (with 3-D Secure) went through. */
    void onCardPaymentCompleted();

    /** The saved-card payment was answered: success finishes the order, anything else fails it. */
    void onSavedCardPaymentResult(boolean success, String message);
}
