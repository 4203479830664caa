/*
 * Fetches one payment's record from the chosen environment with the injected HTTP client and
 * parses the JSON body into PaymentInformation with Gson.
 */
package com.peldalio.shared.datasource.network.services

import com.google.gson.Gson
import com.peldalio.shared.datasource.network.model.paymentinfo.PaymentInformation
import com.peldalio.shared.datasource.services.PaymentService
import com.peldalio.shared.util.Environment
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText

/** Reads a payment from the backend: GET {baseUrl}payments/{id}, a PaymentInformation JSON object. */
class PaymentServiceImpl(
    private val environment: Environment,
    private val httpClient: HttpClient,
) : PaymentService {

    override suspend fun getPaymentInformation(paymentId: String): PaymentInformation {
        // The base URL is read on each call, so a later "peldalio.baseUrl" property takes effect.
        val body = httpClient.get("${environment.baseUrl}payments/$paymentId").bodyAsText()
        // Fields missing from the JSON stay null, which PaymentInformation allows.
        return Gson().fromJson(body, PaymentInformation::class.java)
    }
}
