package com.peldalio.shared.util

/**
 * The payment backend the SDK talks to. [baseUrl] always ends with '/', so paths are appended
 * directly.
 */
enum class Environment(val baseUrl: String) {
    Staging("https://staging.pay.peldalio.example/"),
    Production("https://pay.peldalio.example/"),
}
