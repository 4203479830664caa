/*
 * Supplies the payment-information use case, built once on first access from the network module's
 * payment service. Constructing this module stores the network module but does not create the
 * service or its client.
 */
package com.peldalio.shared.di;

import com.peldalio.shared.interacators.payment.GetPaymentInformationUseCase;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class PaymentInformationModule {
    @NotNull
    private final Lazy paymentInformation$delegate;
    @NotNull
    private final NetworkModule networkModule;

    public PaymentInformationModule(@NotNull NetworkModule networkModule) {
        Lazy paymentInformationLazy;
        this.networkModule = networkModule;
        paymentInformationLazy = LazyKt.lazy(() -> new GetPaymentInformationUseCase(getNetworkModule().getPaymentService()));
        this.paymentInformation$delegate = paymentInformationLazy;
    }

    @NotNull
    public final NetworkModule getNetworkModule() {
        return this.networkModule;
    }

    @NotNull
    public final GetPaymentInformationUseCase getPaymentInformation() {
        // The first call also forces the network module's lazy service, and therefore its HTTP
        // client, if it has not been created yet.
        return (GetPaymentInformationUseCase) this.paymentInformation$delegate.getValue();
    }
}
