/*
 * Builds an alert that shows message with one translated OK button. The message survives
 * recreation through the saved state. A listener lost on recreation is found again from the parent
 * fragment, then from the activity.
 */
package resultdialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.cache.AppCache;

/**
 * Shows the outcome of an action; its button (ClickRouter 18) closes it and then tells the
 * listener.
 */
public class ResultDialogFragment extends DialogFragment {
    public static final int REQUEST_CODE = 0;

    /** Told once the dialog is closed. */
    public interface Listener {
        void onResult();
    }

    public Listener listener;
    /** The outcome shown. */
    public String message = "";

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Recreation resets message to ""; the saved text wins, and the current value stays when
        // the key is missing.
        if (savedInstanceState != null) {
            message = savedInstanceState.getString("message", message);
        }
        // The listener field is not saved, so after recreation it is taken from the parent
        // fragment first, then the activity; if neither implements Listener it stays null and the
        // button only closes.
        if (listener == null) {
            if (getParentFragment() instanceof Listener) listener = (Listener) getParentFragment();
            else if (getActivity() instanceof Listener) listener = (Listener) getActivity();
        }
        return new AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setPositiveButton(AppCache.getInstance().translateOrDefault("ok", "OK"), (d, w) -> {
                    // The dialog closes before the listener runs; allowing state loss avoids a
                    // failure if the host has already saved its state.
                    dismissAllowingStateLoss();
                    if (listener != null) listener.onResult();
                })
                .create();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreateDialog.
        outState.putString("message", message);
    }
}
