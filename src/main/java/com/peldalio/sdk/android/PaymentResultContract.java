package com.peldalio.sdk.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * Starts the SDK's {@link PaymentActivity} for a payment id and answers its {@link PaymentStatus};
 * {@link PaymentStatus#CANCELLED} when the screen was left without an outcome.
 */
public final class PaymentResultContract extends ActivityResultContract<String, PaymentStatus> {
    static final String EXTRA_PAYMENT_ID = "com.peldalio.sdk.PAYMENT_ID";
    static final String EXTRA_PAYMENT_STATUS = "com.peldalio.sdk.PAYMENT_STATUS";

    @Override
    public Intent createIntent(Context context, String paymentId) {
        return new Intent(context, PaymentActivity.class).putExtra(EXTRA_PAYMENT_ID, paymentId);
    }

    @Override
    public PaymentStatus parseResult(int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return PaymentStatus.CANCELLED;
        }
        PaymentStatus status = (PaymentStatus) intent.getSerializableExtra(EXTRA_PAYMENT_STATUS);
        return status != null ? status : PaymentStatus.CANCELLED;
    }
}
