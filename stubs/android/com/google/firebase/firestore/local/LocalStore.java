// Stand-in for Firebase Firestore internals (com.google.firebase:firebase-firestore), which is not
// served on Maven Central. Only the members the app's merged callback classes call.
package com.google.firebase.firestore.local;

/** The local store: the write queue, the overlays and the local document view. */
public final class LocalStore {
    public final MutationQueue mutationQueue;
    public final DocumentOverlayCache documentOverlayCache;
    public final LocalDocumentsView localDocuments;

    public LocalStore(MutationQueue mutationQueue, DocumentOverlayCache documentOverlayCache, LocalDocumentsView localDocuments) {
        this.mutationQueue = mutationQueue;
        this.documentOverlayCache = documentOverlayCache;
        this.localDocuments = localDocuments;
    }
}
