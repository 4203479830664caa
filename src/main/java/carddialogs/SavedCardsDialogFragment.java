package carddialogs;

import android.view.View;

import com.ixravel.base.BaseDialogFragment;
import com.ixravel.payment.savedcards.adapter.SavedCardsAdapter;
import com.ixravel.solosdk.api.models.objects.CustomerCard;

import java.util.List;

/**
 * Lets the customer pick one of the saved cards. Clicking a card in the list makes it
 * selectedCard, marks it in the adapter and tints selectButton with the main colour.
 */
public class SavedCardsDialogFragment extends BaseDialogFragment implements SavedCardsAdapter.Listener {

    /** Told which card was picked, or that the customer wants to add a new one. */
    public interface OnCardSelectedListener {
        void onItemClicked(CustomerCard card);

        void onAddItemClicked();
    }

    public OnCardSelectedListener listener;

    /** The cards to list, set by the opener before the dialog is shown. */
    public List<CustomerCard> cards;

    public SavedCardsAdapter adapter;

    /** The card picked last in the list; null until one is clicked. */
    public CustomerCard selectedCard;

    public View selectButton;
}
