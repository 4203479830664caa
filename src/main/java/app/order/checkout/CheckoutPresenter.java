/*
 * Checkout presenter contract: loading addresses, delivery options and time slots for display.
 */
package app.order.checkout;

import com.ixravel.base.BasePresenter;

public interface CheckoutPresenter extends BasePresenter {
    void loadAddresses();

    void loadDeliveryOptions(boolean preselected);

    void loadTimeSlots();
}
