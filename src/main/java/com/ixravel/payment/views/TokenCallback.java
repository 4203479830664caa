/*
 * Holds a card token until the user confirms in the saved-cards dialog, then closes that dialog
 * and submits the token for the bridge's order.
 */
package com.ixravel.payment.views;

import com.checkout.android_sdk.Response.CardTokenisationResponse;

import carddialogs.CardsDialogFragment;

public final class TokenCallback implements CardsDialogFragment.TokenListener {
    public final PaymentActivityBridge activity;
    public final CardTokenisationResponse response;

    public TokenCallback(PaymentActivityBridge activity, CardTokenisationResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void submitToken() {
        // Relies on CheckoutDialog having stored this dialog on the activity before showing it.
        activity.activity.cardsDialogFragment.dismiss();
        // The token from the stored response is sent together with the bridge's order id.
        PaymentActivity.submitSavedCardPayment(activity.activity, response.getToken(), null, false, activity.orderId);
    }
}
