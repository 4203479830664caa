/*
 * One object serves as five kinds of callback, and each kind reads target as a different type and
 * intArg as a different value. The constructor arguments must therefore suit the interface through
 * which the object is later called. As an accessibility command it moves a side sheet to a state.
 * As a Function it decodes a mutation batch from a cursor row, and as a Supplier it rejects a
 * stored batch. As an Observer it routes a LiveData change, and as a Continuation it completes a
 * token request.
 */
package com.peldalio.sdk.android;

import android.database.Cursor;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.lifecycle.Observer;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.firestore.auth.FirebaseAuthCredentialsProvider;
import com.google.firebase.firestore.local.LocalStore;
import com.google.firebase.firestore.local.SQLiteMutationQueue;
import com.google.firebase.firestore.model.mutation.MutationBatch;
import com.google.firebase.firestore.util.Assert;
import com.google.firebase.firestore.util.Function;
import com.google.firebase.firestore.util.Logger;
import com.google.firebase.firestore.util.Supplier;
import com.nguyenhoanglam.imagepicker.model.Result;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.FolderFragment;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity;

import java.util.Objects;

/** Shared callback whose behaviour depends on the int argument and the captured target. */
public final class DispatchAdapter implements Observer, AccessibilityViewCommand, Continuation, Function, Supplier {
    public final int intArg;
    public final Object target;

    public DispatchAdapter(Object target, int intArg) {
        this.intArg = intArg;
        this.target = target;
    }

    /**
     * intArg is the requested sheet state (SideSheetBehavior.setState: states 1 and 2 throw
     * IllegalArgumentException).
     */
    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
        int state = this.intArg;
        Objects.requireNonNull(sideSheetBehavior);
        sideSheetBehavior.setState(state);
        return true;
    }

    @Override
    public Object apply(Object obj) {
        // Here intArg is the batch id. The decoder gets it together with the blob in column 0 of
        // the cursor's current row, so the cursor must already be on a row.
        SQLiteMutationQueue cache = (SQLiteMutationQueue) this.target;
        int id = this.intArg;
        Cursor cursor = (Cursor) obj;
        Objects.requireNonNull(cache);
        return cache.decodeInlineMutationBatch(id, cursor.getBlob(0));
    }

    @Override
    public Object get() {
        LocalStore store = (LocalStore) this.target;
        int batchId = this.intArg;
        // intArg is the id of the batch to reject, and the batch must exist or hardAssert fails.
        // It is removed from the queue before the consistency check. Its overlays are dropped by
        // id and then recalculated for its keys, so that getDocuments reads the recalculated
        // overlays for exactly those keys.
        MutationBatch batch = store.mutationQueue.lookupMutationBatch(batchId);
        Assert.hardAssert(batch != null, "Attempt to reject nonexistent batch!");
        store.mutationQueue.removeMutationBatch(batch);
        store.mutationQueue.performConsistencyCheck();
        store.documentOverlayCache.removeOverlaysForBatchId(batchId);
        store.localDocuments.recalculateAndSaveOverlays(batch.getKeys());
        return store.localDocuments.getDocuments(batch.getKeys());
    }

    @Override
    public void onChanged(Object obj) {
        // Case 0 takes a PaymentStatus for the payment activity, case 1 takes a Result for the
        // folder fragment, and any other value takes a Result for the picker activity.
        switch (this.intArg) {
            case 0:
                PaymentActivity.onPaymentStatusObserved((PaymentActivity) this.target, (PaymentStatus) obj);
                return;
            case 1:
                FolderFragment.handleResult((FolderFragment) this.target, (Result) obj);
                return;
            default:
                ImagePickerActivity.handleResult((ImagePickerActivity) this.target, (Result) obj);
                return;
        }
    }

    /**
     * intArg is the counter captured when the request began. If provider.tokenCounter has changed
     * since then, the result is dropped and getToken() is asked again. The provider lock keeps the
     * compare and the reply together. A successful task must carry a non-null result.
     */
    @Override
    public Object then(Task task) {
        FirebaseAuthCredentialsProvider provider = (FirebaseAuthCredentialsProvider) this.target;
        int tokenCounter = this.intArg;
        synchronized (provider) {
            if (tokenCounter != provider.tokenCounter) {
                Logger.debug("FirebaseAuthCredentialsProvider", "getToken aborted due to token change");
                // The stale task result is replaced by a new token request, so the caller receives
                // a token asked for after the latest counter change.
                return provider.getToken();
            } else if (task.isSuccessful()) {
                GetTokenResult result = Objects.requireNonNull((GetTokenResult) task.getResult());
                return Tasks.forResult(result.getToken());
            } else {
                return Tasks.forException(task.getException());
            }
        }
    }
}
