package app.api;

import app.cache.AppCache;

/**
 * What the requests of the signed-in customer carry: the session token and the payment route.
 */
public final class RequestScope {
    public static final RequestScope INSTANCE = new RequestScope();

    private RequestScope() {
    }

    /**
     * The Authorization header value, "Bearer " and the token that sign-in keeps in AppCache's
     * preferences under "Token"; null when signed out, so Retrofit sends no header.
     */
    public String getToken() {
        String token = AppCache.getInstance().preferences.getString("Token", null);
        return token == null ? null : "Bearer " + token;
    }

    /**
     * The path, under the base URL, that card payments are posted to.
     */
    public String getPaymentPath() {
        return "payments";
    }
}
