/*
 * Outcomes that ActiveOrderChecker reports after reading the latest order.
 */
package app.mainmenu;

public interface OrderStatusCallback {
    void onNoActiveOrder();

    void onTrackingStarted();

    void onOrderFound();
}
