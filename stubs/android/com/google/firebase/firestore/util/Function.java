// Stand-in for Firebase Firestore internals (com.google.firebase:firebase-firestore), which is not
// served on Maven Central. Only the members the app's merged callback classes call.
package com.google.firebase.firestore.util;

/** A function from F to T. */
public interface Function<F, T> {
    T apply(F input);
}
