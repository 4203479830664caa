/*
 * Shows the table-number prompt filled with the number already kept in AppCache. On confirm, it
 * stores the trimmed input back into AppCache and only then dismisses itself.
 */
package com.ixravel.order.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;
import com.vigor.android.R;

import app.cache.AppCache;
import app.orders.address.OrderAddressView;

/**
 * Asks a dine-in customer for the number of the table they sit at, for stores that require one;
 * it can't be dismissed without a number.
 */
public class DineInTableNumberDialogFragment extends DialogFragment {
    public OrderAddressView presenter;
    /** The store the table belongs to. */
    public String storeId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_table_number, container, false);
        TextView title = view.findViewById(R.id.table_title);
        EditText number = view.findViewById(R.id.table_number_input);
        MaterialButton confirm = view.findViewById(R.id.table_confirm);
        title.setText(AppCache.getInstance().translateOrDefault("enter_table_number", "Enter your table number"));
        confirm.setText(AppCache.getInstance().translateOrDefault("confirm_caps", "CONFIRM"));
        // The cached number is shown first, so reopening the prompt edits the last value instead
        // of starting blank.
        number.setText(AppCache.getInstance().getDineInTableNumber());
        confirm.setOnClickListener(v -> {
            // Trimming first means input of "  12 " is stored as "12" and input of only spaces
            // counts as empty; an empty value leaves the dialog open and the cache untouched.
            String table = number.getText().toString().trim();
            if (!table.isEmpty()) {
                AppCache.getInstance().setDineInTableNumber(table);
                dismiss();
            }
        });
        return view;
    }
}
