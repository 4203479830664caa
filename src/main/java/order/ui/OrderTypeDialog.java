package order.ui;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import app.cache.AppCache;
import orderdetails.OrderListener;

/**
 * Tells that the order type must be chosen; its button (ClickHandler 8) closes it and runs the
 * action.
 */
public class OrderTypeDialog extends OrderListener {

    /** What the button does. */
    public interface Action {
        void onAction();
    }

    public Action listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(AppCache.getInstance().translateOrDefault("select_order_type", "Select an order type"))
                .setPositiveButton(AppCache.getInstance().translateOrDefault("ok", "OK"),
                        (d, w) -> { if (listener != null) listener.onAction(); })
                .create();
    }
}
