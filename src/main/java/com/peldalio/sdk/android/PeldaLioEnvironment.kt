package com.peldalio.sdk.android

import com.peldalio.shared.util.Environment

/** The backends an app can point the SDK at. */
enum class PeldaLioEnvironment { STAGING, PRODUCTION }

fun PeldaLioEnvironment.toSharedEnvironment(): Environment = when (this) {
    PeldaLioEnvironment.STAGING -> Environment.Staging
    PeldaLioEnvironment.PRODUCTION -> Environment.Production
}
