package discounts;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Confirms that a discount was applied; its close button (ClickRouter 8) dismisses it.
 */
public class ConfirmDialogFragment extends DialogFragment {
    public static final int FLAGS = 0;

    /** The message shown. */
    public String message = "";

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext()).setMessage(message).create();
    }
}
