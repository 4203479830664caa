package dj

import io.ktor.client.call.HttpClientCall
import io.ktor.client.plugins.json.JsonPlugin
import io.ktor.client.statement.HttpResponseContainer
import io.ktor.http.contentType
import io.ktor.util.pipeline.PipelineContext
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.readRemaining

suspend fun JsonPlugin.transformResponse(
    it: PipelineContext<HttpResponseContainer, HttpClientCall>,
    data: HttpResponseContainer,
) {
    val (call, payload) = data

    // Only ByteReadChannel payloads whose response content type canHandle accepts are converted;
    // otherwise proceedWith is never called.
    if (payload !is ByteReadChannel) return
    val responseContentType = it.context.response.contentType() ?: return
    if (!canHandle(responseContentType)) return
    // Read the whole body and hand it to the serializer
    val requestData = HttpResponseContainer(
        call,
        serializer.read(call, payload.readRemaining())
    )
    it.proceedWith(requestData)
}
