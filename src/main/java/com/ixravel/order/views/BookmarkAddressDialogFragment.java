/*
 * Builds the bookmark prompt. The title and button text come from AppCache translations, and a
 * label the address already has is filled in. Save passes the field's current text to the
 * callback. The address must be set before onCreateView runs, while the callback is only read when
 * Save is tapped.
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
import com.ixravel.solosdk.api.models.objects.Address;
import com.vigor.android.R;

import app.cache.AppCache;
import app.orders.address.OrderAddressView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Asks for a name ("Home", "Work", …) to bookmark a saved address under; the typed label goes to
 * the callback.
 */
public class BookmarkAddressDialogFragment extends DialogFragment {
    public OrderAddressView presenter;
    public Address address;
    /**
     * Read when Save is tapped, not when the view is built, so it can be assigned any time before
     * the tap; while it is null, Save does nothing.
     */
    public Function1<String, Unit> callback;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bookmark_address, container, false);
        TextView title = view.findViewById(R.id.bookmark_title);
        EditText label = view.findViewById(R.id.bookmark_label);
        MaterialButton save = view.findViewById(R.id.bookmark_save);
        title.setText(AppCache.getInstance().translateOrDefault("bookmark_address", "Bookmark this address"));
        save.setText(AppCache.getInstance().translateOrDefault("save_caps", "SAVE"));
        if (address != null && address.getAttributes().getLabel() != null) {
            label.setText(address.getAttributes().getLabel());
        }
        // Save does not trim or check the text and does not dismiss the dialog itself, so an
        // untouched empty field is passed on as the empty string.
        save.setOnClickListener(v -> {
            if (callback != null) {
                callback.invoke(label.getText().toString());
            }
        });
        return view;
    }
}
