package com.peldalio.sdk.android

/** The outcome of a payment, as PaymentResultContract hands it back to the app. */
enum class PaymentStatus {
    /** Paid. */
    SUCCESS,
    /** Declined, failed or cancelled on the payment page. */
    FAILED,
    /** Not settled yet. */
    PENDING,
    /** The payment screen was left without an outcome. */
    CANCELLED,
}
