package carddialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.ixravel.base.BaseDialogFragment;
import com.vigor.android.R;

import app.cache.AppCache;

/**
 * Shown once the typed card is tokenised: the customer confirms paying with it, and the token
 * listener goes on with the payment.
 */
public class CardsDialogFragment extends BaseDialogFragment {

    /** Pays with the card the dialog was opened for. */
    public interface TokenListener {
        void submitToken();
    }

    public TokenListener tokenListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (tokenListener == null) {
            // Rebuilt by the system (a rotation or restore) without the listener its opener gives.
            dismiss();
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_dialog_cards, container, false);
        TextView title = view.findViewById(R.id.cards_dialog_title);
        MaterialButton submit = view.findViewById(R.id.cards_dialog_submit);
        title.setText(AppCache.getInstance().translateOrDefault("confirm_card_payment", "Pay with this card?"));
        submit.setText(AppCache.getInstance().translateOrDefault("pay_caps", "PAY"));
        submit.setOnClickListener(v -> {
            if (tokenListener != null) {
                tokenListener.submitToken();
            }
        });
        return view;
    }
}
