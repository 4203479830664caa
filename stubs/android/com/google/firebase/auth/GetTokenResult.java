// Stand-in for Firebase Auth's GetTokenResult (com.google.firebase:firebase-auth), which is not
// served on Maven Central. Only the members the app's merged callback classes call.
package com.google.firebase.auth;

/** An ID token answer of Firebase Auth. */
public final class GetTokenResult {
    private final String token;

    public GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
