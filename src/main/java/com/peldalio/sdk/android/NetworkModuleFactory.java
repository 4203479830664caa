package com.peldalio.sdk.android;

import com.peldalio.shared.di.NetworkModule;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/**
 * Shared stateless factory. It reads the PeldaLio environment when the module is first needed, so
 * the environment must be set before then.
 */
final class NetworkModuleFactory extends Lambda<NetworkModule> implements Function0<NetworkModule> {
    public static final NetworkModuleFactory INSTANCE = new NetworkModuleFactory();

    public NetworkModuleFactory() {
        super(0);
    }

    @Override
    @NotNull
    public final NetworkModule invoke() {
        return new NetworkModule(PeldaLioEnvironmentKt.toSharedEnvironment(PeldaLio.INSTANCE.getEnvironment()), false);
    }
}
