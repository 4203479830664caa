/*
 * Contract for fetching payment information by id as a Kotlin suspend call: the returned Object is
 * either the result or the coroutine suspension marker.
 */
package com.peldalio.shared.datasource.services;

import com.peldalio.shared.datasource.network.model.paymentinfo.PaymentInformation;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PaymentService {
    @Nullable
    Object getPaymentInformation(@NotNull String paymentId, @NotNull Continuation<? super PaymentInformation> continuation);
}
