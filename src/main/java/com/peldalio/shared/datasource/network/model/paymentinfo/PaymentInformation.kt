package com.peldalio.shared.datasource.network.model.paymentinfo

/** The backend's answer for one payment: its id and status (e.g. "paid", "failed"). */
data class PaymentInformation(
    val id: String? = null,
    val status: String? = null,
)
