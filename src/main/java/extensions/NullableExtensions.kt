package extensions

import app.view.ext.NullableExtensionsKt

/**
 * Kotlin's receiver form of [NullableExtensionsKt.ifNotNull]: runs [function] with this value only
 * when it is not null.
 */
fun <T> T?.ifNotNull(function: (T) -> Unit) = NullableExtensionsKt.ifNotNull(this, function)
