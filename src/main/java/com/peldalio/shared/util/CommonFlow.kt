package com.peldalio.shared.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/** A Flow that Java and platform code can collect with a plain callback. */
class CommonFlow<T>(private val origin: Flow<T>) : Flow<T> by origin {
    /** Collects in [scope] (cancelled with it), handing each value to [callback]. */
    fun collectCommon(scope: CoroutineScope, callback: (T) -> Unit): Job =
        onEach { callback(it) }.launchIn(scope)
}

fun <T> Flow<T>.asCommonFlow(): CommonFlow<T> = CommonFlow(this)
