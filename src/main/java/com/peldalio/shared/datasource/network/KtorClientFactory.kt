package com.peldalio.shared.datasource.network

import android.util.Log
import io.ktor.client.HttpClient
import io.ktor.client.engine.android.Android
import io.ktor.client.plugins.observer.ResponseObserver

/** Builds the SDK's HTTP client (Ktor, Android engine). */
class KtorClientFactory {
    /** With [enableLogs], every response's method, URL and status is logged under "PeldaLio". */
    fun build(enableLogs: Boolean): HttpClient = HttpClient(Android) {
        expectSuccess = true
        if (enableLogs) {
            install(ResponseObserver) {
                onResponse { response ->
                    Log.d("PeldaLio", "${response.call.request.method.value} ${response.call.request.url} -> ${response.status}")
                }
            }
        }
    }
}
