// Stand-in for Firebase Firestore internals (com.google.firebase:firebase-firestore), which is not
// served on Maven Central. Only the members the app's merged callback classes call.
package com.google.firebase.firestore.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Gives Firestore the signed-in user's token. There is no Firebase Auth here, so no token is
 * known: getToken() answers null, as the library does without a signed-in user.
 */
public final class FirebaseAuthCredentialsProvider {
    /** Raised on each user change; a token request begun before a change is answered again. */
    public int tokenCounter;

    public synchronized Task<String> getToken() {
        return Tasks.forResult(null);
    }
}
