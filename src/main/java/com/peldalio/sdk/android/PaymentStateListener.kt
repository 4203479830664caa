package com.peldalio.sdk.android

import com.peldalio.shared.domain.model.PaymentState

/** Maps the backend's payment status to the SDK's outcome. */
fun PaymentState.toPaymentStatus(): PaymentStatus = when (status.lowercase()) {
    "paid", "success", "succeeded", "captured" -> PaymentStatus.SUCCESS
    "failed", "declined", "cancelled", "canceled", "expired" -> PaymentStatus.FAILED
    else -> PaymentStatus.PENDING
}
