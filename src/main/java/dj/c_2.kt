package dj

import kj.f
import rj.g_2

suspend fun b_2.c_2(
    it: g_2<Any, hj.d_2>,
    subject: Any,
) {
    // Add an "Accept" header for every accepted content type
    b.forEach { contentType ->
        it.context.c.a("Accept", contentType.toString())
    }

    // With no request content type, or one a() rejects, only the Accept headers are added.
    val requestContentType = it.context.f() ?: return
    if (!a(requestContentType)) {
        return
    }

    // Content-Type is removed before the body is replaced.
    it.context.c.a.remove("Content-Type")

    // A Unit or jj.d_2 subject becomes jj.d_2.a without serialization.
    if (subject == Unit || subject is jj.d_2) {
        it.x(jj.d_2.a)
        return
    }
    it.x(a.b(subject, requestContentType))
}
