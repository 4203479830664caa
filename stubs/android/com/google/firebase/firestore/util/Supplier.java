// Stand-in for Firebase Firestore internals (com.google.firebase:firebase-firestore), which is not
// served on Maven Central. Only the members the app's merged callback classes call.
package com.google.firebase.firestore.util;

/** Supplies a T. */
public interface Supplier<T> {
    T get();
}
