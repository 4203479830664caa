package com.peldalio.shared.util

/** One step of a use case's result: loading, a value, or an error message. */
data class DataState<T>(
    val data: T? = null,
    val isLoading: Boolean = false,
    val error: String? = null,
)
