/*
 * Routes a LiveData change to one of three static handlers picked by the kind fixed at
 * construction. Kind 0 passes a Boolean loading flag to the payment activity, kind 1 passes a
 * Result to the image fragment, and any other kind passes an ArrayList of selected images to the
 * picker activity.
 */
package com.peldalio.sdk.android;

import androidx.lifecycle.Observer;

import com.nguyenhoanglam.imagepicker.model.Result;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImageFragment;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity;

import java.util.ArrayList;

public final class ChangeDispatcher implements Observer {
    public final int kind;
    public final Object target;

    public ChangeDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        // The casts of target and obj must match kind; a mismatch throws ClassCastException only
        // when a change arrives, not at construction.
        switch (this.kind) {
            case 0:
                PaymentActivity.onLoadingStateObserved((PaymentActivity) this.target, (Boolean) obj);
                return;
            case 1:
                ImageFragment.handleResult((ImageFragment) this.target, (Result) obj);
                return;
            default:
                ImagePickerActivity.handleSelectedImages((ImagePickerActivity) this.target, (ArrayList) obj);
                return;
        }
    }
}
