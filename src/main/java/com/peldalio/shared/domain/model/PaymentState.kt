package com.peldalio.shared.domain.model

/**
 * A payment as the backend reports it ([status]), with the status the payment page redirected
 * with ([redirectStatus]); only [status] is trusted.
 */
data class PaymentState(
    val paymentId: String,
    val status: String,
    val redirectStatus: String,
)
