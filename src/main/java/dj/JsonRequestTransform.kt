package dj

import io.ktor.client.plugins.json.JsonPlugin
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.ContentType
import io.ktor.client.utils.EmptyContent
import io.ktor.http.contentType
import io.ktor.util.pipeline.PipelineContext

suspend fun JsonPlugin.transformRequest(
    it: PipelineContext<Any, HttpRequestBuilder>,
    subject: Any,
) {
    // Add an "Accept" header for every accepted content type
    acceptContentTypes.forEach { contentType ->
        it.context.headers.append("Accept", contentType.toString())
    }

    // With no request content type, or one canHandle rejects, only the Accept headers are added.
    val requestContentType = it.context.contentType() ?: return
    if (!canHandle(requestContentType)) {
        return
    }

    // Content-Type is removed before the body is replaced.
    it.context.headers.remove("Content-Type")

    // A Unit or EmptyContent subject becomes EmptyContent without serialization.
    if (subject == Unit || subject is EmptyContent) {
        it.proceedWith(EmptyContent)
        return
    }
    it.proceedWith(serializer.write(subject, requestContentType))
}

/**
 * The plugin's canHandle (internal to ktor-client-json): a content type the plugin accepts, or any
 * JSON type, as its default receive matcher takes them (application/json, or application/…+json).
 */
internal fun JsonPlugin.canHandle(contentType: ContentType): Boolean {
    if (acceptContentTypes.any { contentType.match(it) }) return true
    if (contentType.match(ContentType.Application.Json)) return true
    val value = contentType.withoutParameters().toString()
    return value.startsWith("application/") && value.endsWith("+json")
}
