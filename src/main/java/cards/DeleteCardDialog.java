/*
 * Builds a delete-card confirmation entirely in code, with no layout resource: a message above an
 * end-aligned row of cancel and delete buttons, with texts from AppCache translations and English
 * fallbacks. Every way out only calls back into Listener.
 */
package cards;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import app.cache.AppCache;

/**
 * Asks whether to delete a saved card: delete runs listener.deleteCard, cancel (or back)
 * listener.onClose; the listener closes the dialog.
 */
public class DeleteCardDialog extends Dialog {

    /** What the two answers do. */
    public interface Listener {
        void deleteCard();

        void onClose();
    }

    public DeleteCardDialog(Context context, Listener listener) {
        super(context);
        // This must come before setContentView, because Dialog refuses window features once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 24 dp to pixels: a density of 2.0 gives 48 and 1.5 gives 36.
        int padding = Math.round(24 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(context);
        message.setText(AppCache.getInstance().translateOrDefault("delete_card_ask", "Delete this card?"));
        layout.addView(message);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        MaterialButton cancel = new MaterialButton(context);
        cancel.setText(AppCache.getInstance().translateOrDefault("cancel", "CANCEL"));
        // Every handler calls listener without a check, so listener must not be null.
        cancel.setOnClickListener(v -> listener.onClose());
        MaterialButton delete = new MaterialButton(context);
        delete.setText(AppCache.getInstance().translateOrDefault("delete", "DELETE"));
        delete.setOnClickListener(v -> listener.deleteCard());
        buttons.addView(cancel);
        buttons.addView(delete);
        layout.addView(buttons);
        setContentView(layout);
        // Back cancels the dialog, and sending that to onClose makes it end the same way as the
        // cancel button.
        setOnCancelListener(d -> listener.onClose());
    }
}
