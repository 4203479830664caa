package com.peldalio.sdk.android;

import android.database.Cursor;
import android.view.View;
import android.view.ViewParent;

import androidx.fragment.app.n_2;
import androidx.lifecycle.Observer;

import bc.i_2;
import bc.k_2;
import bc.m_2;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.nguyenhoanglam.imagepicker.model.Result;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.FolderFragment;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity;

import java.lang.ref.Reference;
import java.util.Objects;
import java.util.WeakHashMap;

import l1.e0_2;
import l1.k0_2;

import m1.j_2;

import wb.l_2;
import wb.s0_2;

import x8.o_2;

/** Shared callback whose behaviour depends on the int argument and the captured target. */
public final class DispatchAdapter implements Observer, j_2, x8.c_2, m_2, i_2 {
    public final int intArg;
    public final Object target;

    /**
     * Each instance serves only the interface method that matches its target's type. Any other
     * method fails on the cast.
     */
    public DispatchAdapter(Object target, int intArg) {
        this.intArg = intArg;
        this.target = target;
    }

    /**
     * intArg is the requested sheet state. States 1 and 2 throw IllegalArgumentException. Without
     * a referenced view, the state goes straight to u.
     */
    @Override
    public boolean a(View view) {
        SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
        int state = this.intArg;
        Objects.requireNonNull(sideSheetBehavior);
        if (state == 1 || state == 2) {
            throw new IllegalArgumentException(n_2.e(android.support.v4.media.d_2.f("STATE_"),
                    state == 1 ? "DRAGGING" : "SETTLING", " should not be set externally."));
        }
        Reference weakReference = sideSheetBehavior.o;
        if (weakReference != null && weakReference.get() != null) {
            View sheetView = (View) sideSheetBehavior.o.get();
            boolean postSettle = false;
            z9.d_2 settleRunnable = new z9.d_2(sideSheetBehavior, state, 0);
            ViewParent parent = sheetView.getParent();
            // While a layout pass is pending on an attached view, settle after it instead of now
            if (parent != null && parent.isLayoutRequested()) {
                WeakHashMap<View, k0_2> weakHashMap = e0_2.a;
                if (e0_2.g_2.b(sheetView)) {
                    postSettle = true;
                }
            }
            // Posting defers the settle until the pending layout has run.
            if (postSettle) {
                sheetView.post(settleRunnable);
            } else {
                settleRunnable.run();
            }
        } else {
            sideSheetBehavior.u(state);
        }
        return true;
    }

    /**
     * Passes intArg together with the first column's blob. The cursor must already be on a row.
     */
    @Override
    public Object apply(Object obj) {
        s0_2 cache = (s0_2) this.target;
        int id = this.intArg;
        Cursor cursor = (Cursor) obj;
        Objects.requireNonNull(cache);
        return cache.k(id, cursor.getBlob(0));
    }

    /**
     * intArg is a batch id. A missing batch fails the check with the given message before anything
     * is changed.
     */
    @Override
    public Object get() {
        l_2 store = (l_2) this.target;
        int batchId = this.intArg;
        yb.g_2 batch = store.d.g(batchId);
        vl.l_2.o(batch != null, "Attempt to reject nonexistent batch!");
        store.d.b(batch);
        store.d.a();
        store.e.d(batchId);
        store.g.i(batch.b());
        return store.g.c(batch.b());
    }

    /**
     * intArg picks the receiver: 0 is a payment status for PaymentActivity, 1 goes to
     * FolderFragment, and any other value goes to ImagePickerActivity.
     */
    @Override
    public void onChanged(Object obj) {
        switch (this.intArg) {
            case 0:
                PaymentActivity.onPaymentStatusObserved((PaymentActivity) this.target, (PaymentStatus) obj);
                return;
            case 1:
                FolderFragment.o3((FolderFragment) this.target, (Result) obj);
                return;
            default:
                ImagePickerActivity.y1((ImagePickerActivity) this.target, (Result) obj);
                return;
        }
    }

    /**
     * intArg is the counter captured when the request began. If provider.u has changed since then,
     * the result is dropped and K() is returned. The provider lock keeps the compare and the reply
     * together. A successful task must carry a non-null result, yet null is returned.
     */
    @Override
    public Object then(x8.l_2 task) {
        tb.b_2 provider = (tb.b_2) this.target;
        int tokenCounter = this.intArg;
        synchronized (provider) {
            if (tokenCounter != provider.u) {
                k_2.a("FirebaseAuthCredentialsProvider", "getToken aborted due to token change");
                return provider.K();
            } else if (task.s()) {
                Objects.requireNonNull((fb.a_2) task.o());
                return o_2.e(null);
            } else {
                return o_2.d(task.n());
            }
        }
    }
}
