package dj

import kj.e
import rj.g_2
import tj.c
import tj.m_2

suspend fun b_2.d_2(
    it: g_2<ij.d_2, yi.b_2>,
    data: ij.d_2,
) {
    val (call, payload) = data

    // Only m_2 payloads whose response content type a() accepts are converted; otherwise x is
    // never called.
    if (payload !is m_2) return
    val responseContentType = it.context.e().e() ?: return
    if (!a(responseContentType)) return
    // Read the whole body and hand it to the serializer
    val requestData = ij.d_2(
        call,
        a.a(call, payload.c())
    )
    it.x(requestData)
}
