package com.ixravel.upsell;

import android.content.Intent;
import android.os.Bundle;

import com.ixravel.base.BaseActivity;
import com.ixravel.payment.views.PaymentActivity;

/**
 * The step between the cart and payment where upsell offers would be made. The first commit has
 * no upsell screen or offers, so it goes straight on to payment with the cart's extras
 * (isScheduled, goodSelectedDate, goodDaySelected, totalPrice).
 */
public class UpsellActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent payment = new Intent(this, PaymentActivity.class);
        if (getIntent().getExtras() != null) {
            payment.putExtras(getIntent().getExtras());
        }
        startActivity(payment);
        finish();
    }
}
