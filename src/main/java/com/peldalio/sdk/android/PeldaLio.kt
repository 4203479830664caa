package com.peldalio.sdk.android

/** The SDK's settings. */
object PeldaLio {
    /** The backend the SDK talks to; read when the first payment lookup builds the network module. */
    var environment: PeldaLioEnvironment = PeldaLioEnvironment.PRODUCTION
}
