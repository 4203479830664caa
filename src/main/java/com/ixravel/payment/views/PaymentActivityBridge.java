package com.ixravel.payment.views;

/**
 * What the card dialog works for: the payment screen and the order being paid.
 */
public final class PaymentActivityBridge implements CheckoutDialog.ActivityHost {
    public final PaymentActivity activity;
    public final String orderId;

    public PaymentActivityBridge(PaymentActivity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }
}
