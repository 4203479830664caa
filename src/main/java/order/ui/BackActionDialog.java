package order.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import app.cache.AppCache;
import app.listeners2.ViewClickListener;
import orderdetails.OrderListener;

/**
 * Tells something about the order and offers to go back; its button (ViewClickListener 5) closes
 * it and runs onAction.onBack, which must be set.
 */
public class BackActionDialog extends OrderListener {

    /** What going back does. */
    public interface Action {
        void onBack();
    }

    public Action onAction;
    /** The text shown. */
    public String message = "";

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setPositiveButton(AppCache.getInstance().translateOrDefault("back", "Back"), null)
                .create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(new ViewClickListener(this, 5)));
        return dialog;
    }
}
