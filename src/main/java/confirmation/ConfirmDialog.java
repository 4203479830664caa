/*
 * Shows a yes/no alert with the text in the public message field, which the caller sets before
 * showing it. The text survives recreation of the fragment: onSaveInstanceState stores it in the
 * bundle and onCreateDialog reads it back. The presenter is only a field and is not stored, so it
 * must be set again after recreation.
 */
package confirmation;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import app.cache.AppCache;

/**
 * A yes/no confirmation; yes (ClickHandler 16) closes it and tells the presenter.
 */
public class ConfirmDialog extends DialogFragment {

    /** What is confirmed. */
    public interface Presenter {
        void confirm();
    }

    public Presenter presenter;
    public String message;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A message set by the caller wins. After the framework rebuilds the fragment, the field
        // starts out null and the saved copy is used instead.
        if (message == null && savedInstanceState != null) {
            message = savedInstanceState.getString("message");
        }
        return new AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setPositiveButton(AppCache.getInstance().translateOrDefault("yes_caps", "YES"),
                        (d, w) -> {
                            // After recreation the presenter is null unless set again, so in that
                            // case yes only closes the dialog.
                            if (presenter != null) {
                                presenter.confirm();
                            }
                        })
                .setNegativeButton(AppCache.getInstance().translateOrDefault("no_caps", "NO"), null)
                .create();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the message under the key that onCreateDialog reads, so it can be restored.
        outState.putString("message", message);
    }
}
