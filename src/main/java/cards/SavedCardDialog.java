package cards;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.ixravel.solosdk.api.models.objects.CustomerCard;

import app.cache.AppCache;
import app.listeners2.ViewClickListener;

/**
 * Offers the customer's saved card for the payment. Its button (ViewClickListener 13) hands the
 * card to the listener, or, while editing, ends the editing.
 */
public class SavedCardDialog extends Dialog {

    /** Receives the card chosen. */
    public interface Listener {
        void onCardSelected(CustomerCard card);
    }

    public final CustomerCard card;
    public final Listener listener;
    /** True while the card is being edited. */
    public boolean editing;

    public SavedCardDialog(Context context, CustomerCard card, Listener listener) {
        super(context);
        this.card = card;
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(AppCache.getInstance().translateOrDefault("saved_card", "Saved card"));
        layout.addView(title);
        MaterialButton use = new MaterialButton(context);
        use.setText(AppCache.getInstance().translateOrDefault("use_card", "USE CARD"));
        use.setOnClickListener(new ViewClickListener(this, 13));
        layout.addView(use);
        setContentView(layout);
    }

    /** Ends the editing; the next click chooses the card. */
    public void onEditClicked() {
        editing = false;
    }
}
