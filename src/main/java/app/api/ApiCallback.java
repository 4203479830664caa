package app.api;

/**
 * The answer to one server call, on the main thread: the response body as a JSONObject, or on an
 * HTTP error the error body as a JSONObject ({"error": {"detail": …}} or {"error": [{"detail": …}]}),
 * and on a network failure the Throwable.
 */
public interface ApiCallback {
    void onSuccess(Object result);

    void onError(Object error);
}
