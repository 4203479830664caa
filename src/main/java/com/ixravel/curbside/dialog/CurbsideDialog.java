package com.ixravel.curbside.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import app.cache.AppCache;
import app.listeners.ClickHandler;

/**
 * Asks for the curbside car's description; submit (ClickHandler 6) hands a non-blank text to the
 * listener.
 */
public class CurbsideDialog extends DialogFragment {

    /** Receives the car entered: the chosen car (null for a typed one) and its text. */
    public interface Listener {
        void onSubmit(Object car, String text);
    }

    public EditText carInput;
    public Listener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        carInput = new EditText(requireContext());
        carInput.setHint(AppCache.getInstance().translateOrDefault("car_details", "Car details"));
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setView(carInput)
                .setPositiveButton(AppCache.getInstance().translateOrDefault("submit", "Submit"), null)
                .create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(new ClickHandler(this, 6)));
        return dialog;
    }
}
