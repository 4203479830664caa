package carddialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import com.ixravel.base.BaseDialogFragment;
import com.ixravel.payment.savedcards.adapter.SavedCardsAdapter;
import com.ixravel.solosdk.api.models.objects.CustomerCard;
import com.vigor.android.R;

import app.cache.AppCache;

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

    /** The cards, a button paying with the one picked and one adding a new card. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (cards == null) {
            // Rebuilt by the system (a rotation or restore) without the cards its opener gives.
            dismiss();
            return null;
        }
        int padding = Math.round(24 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(getContext());
        title.setText(AppCache.getInstance().translateOrDefault("saved_cards", "Pay with a saved card"));
        layout.addView(title);
        RecyclerView list = new RecyclerView(getContext());
        list.setId(R.id.saved_cards_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SavedCardsAdapter();
        adapter.cards = cards;
        adapter.listener = this;
        list.setAdapter(adapter);
        layout.addView(list);
        MaterialButton select = new MaterialButton(getContext());
        select.setId(R.id.saved_cards_pay);
        select.setText(AppCache.getInstance().translateOrDefault("pay_caps", "PAY"));
        select.setOnClickListener(v -> {
            if (selectedCard != null && listener != null) {
                listener.onItemClicked(selectedCard);
            }
        });
        selectButton = select;
        layout.addView(select);
        MaterialButton add = new MaterialButton(getContext());
        add.setId(R.id.saved_cards_add);
        add.setText(AppCache.getInstance().translateOrDefault("add_new_card", "ADD A NEW CARD"));
        add.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAddItemClicked();
            }
        });
        layout.addView(add);
        return layout;
    }
}
