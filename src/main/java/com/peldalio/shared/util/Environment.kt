package com.peldalio.shared.util

/**
 * The payment backend the SDK talks to. [baseUrl] always ends with '/', so paths are appended
 * directly; the system property "peldalio.baseUrl" replaces it (tests point it at the stub server).
 */
enum class Environment(private val url: String) {
    Staging("https://staging.pay.peldalio.example/"),
    Production("https://pay.peldalio.example/");

    val baseUrl: String
        get() = System.getProperty("peldalio.baseUrl") ?: url
}
