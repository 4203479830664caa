/*
 * Shows the text in message with a single button, labelled from AppCache's "ok" entry with "OK" as
 * the default. With no click listener, pressing the button just closes the dialog.
 */
package dialogs;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import app.cache.AppCache;

/**
 * A message with one button that closes it (ClickHandler 4).
 */
public class ActionDialogFragment extends DialogFragment {
    public String message;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // message is read once, when the dialog is built, so it must be set before the dialog is
        // shown.
        return new AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setPositiveButton(AppCache.getInstance().translateOrDefault("ok", "OK"), null)
                .create();
    }
}
