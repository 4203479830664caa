/*
 * Finds each of the fragment's five views by id in the inflated layout and assigns it to the
 * matching field, failing with an exception when a view is missing or of the wrong type. unbind
 * leaves the fields as they are.
 */
package com.ixravel.payment.views;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;
import com.vigor.android.R;

import butterknife.internal.Utils;

public class PaymentDialogFragment_ViewBinding implements Unbinder {
    /**
     * Must run after the layout is inflated and before any method reads the fields;
     * ButterKnife.bind in onCreateView leads to this constructor.
     */
    public PaymentDialogFragment_ViewBinding(PaymentDialogFragment paymentDialogFragment, View view) {
        paymentDialogFragment.close = Utils.castView(Utils.findRequiredView(view, R.id.close, "field 'close'"), R.id.close, "field 'close'", ImageButton.class);
        paymentDialogFragment.title = Utils.castView(Utils.findRequiredView(view, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
        paymentDialogFragment.amount = Utils.castView(Utils.findRequiredView(view, R.id.amount, "field 'amount'"), R.id.amount, "field 'amount'", EditText.class);
        paymentDialogFragment.exact = Utils.castView(Utils.findRequiredView(view, R.id.exact, "field 'exact'"), R.id.exact, "field 'exact'", MaterialButton.class);
        paymentDialogFragment.submit = Utils.castView(Utils.findRequiredView(view, R.id.submit, "field 'submit'"), R.id.submit, "field 'submit'", MaterialButton.class);
    }

    @Override
    public void unbind() {
    }
}
