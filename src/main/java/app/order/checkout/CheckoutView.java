/*
 * Checkout screen contract: the presenter pushes addresses, delivery options and time slots into
 * it, each as a list to display.
 */
package app.order.checkout;

import com.ixravel.base.BasePromoPresenter;

import com.ixravel.solosdk.api.models.objects.Address;

import java.util.List;

import models.DeliveryOption;
import models.TimeSlot;

public interface CheckoutView extends BasePromoPresenter<CheckoutPresenter> {
    void showAddresses(List<Address> addresses);

    void showDeliveryOptions(List<DeliveryOption> deliveryOptions);

    void showTimeSlots(List<TimeSlot> timeSlots);
}
