/*
 * Keeps the environment and the logging flag, and builds the payment service with a fresh HTTP
 * client from KtorClientFactory on the first request. Logging is switched on for staging or when
 * enableLogs is true.
 */
package com.peldalio.shared.di;

import com.peldalio.shared.datasource.network.KtorClientFactory;
import com.peldalio.shared.datasource.network.services.PaymentServiceImpl;
import com.peldalio.shared.datasource.services.PaymentService;
import com.peldalio.shared.util.Environment;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class NetworkModule {
    private final boolean enableLogs;
    @NotNull
    private final Environment environment;
    @NotNull
    private final Lazy paymentService$delegate;

    public NetworkModule(@NotNull Environment environment, boolean enableLogs) {
        Lazy paymentServiceLazy;
        this.environment = environment;
        this.enableLogs = enableLogs;
        // Logging is on for staging or when explicitly enabled
        paymentServiceLazy = LazyKt.lazy(() -> new PaymentServiceImpl(this.environment,
                new KtorClientFactory().build(this.environment == Environment.Staging || this.enableLogs)));
        this.paymentService$delegate = paymentServiceLazy;
    }

    @NotNull
    public final PaymentService getPaymentService() {
        // LazyKt.lazy initializes under a lock by default, so concurrent first calls still build
        // exactly one client and service, and later calls return that same instance.
        return (PaymentService) this.paymentService$delegate.getValue();
    }
}
