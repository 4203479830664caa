package com.ixravel.account.views;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.cache.AppCache;
import com.ixravel.base.BaseActivity;
import com.ixravel.solosdk.api.models.objects.CustomerCard;
import java.util.ArrayList;
import java.util.List;

/**
 * The profile editor: last name, gender, date of birth and the saved cards, each card removable
 * through deleteCardDialog.
 */
public class EditProfileActivity extends BaseActivity {
    public static final int FLAGS = 0;

    public EditText lastName;
    public Spinner genderSpinner;
    public EditText dateOfBirth;
    public TextView savedCardsLabel;
    public final List<CustomerCard> cards = new ArrayList<>();
    public RecyclerView.Adapter<?> cardsAdapter;
    /** The open "delete this card?" dialog, if any. */
    public Dialog deleteCardDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        lastName = new EditText(this);
        lastName.setHint(AppCache.getInstance().translateOrDefault("last_name", "Last name"));
        genderSpinner = new Spinner(this);
        genderSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                new String[] {AppCache.getInstance().translateOrDefault("male", "Male"),
                        AppCache.getInstance().translateOrDefault("female", "Female")}));
        dateOfBirth = new EditText(this);
        savedCardsLabel = new TextView(this);
        savedCardsLabel.setText(AppCache.getInstance().translateOrDefault("saved_cards", "Saved cards"));
        cards.addAll(AppCache.getInstance().getCustomerCards());
        savedCardsLabel.setVisibility(cards.isEmpty() ? View.GONE : View.VISIBLE);
        RecyclerView cardList = new RecyclerView(this);
        cardList.setLayoutManager(new LinearLayoutManager(this));
        cardsAdapter = new CardsAdapter();
        cardList.setAdapter(cardsAdapter);
        root.addView(lastName);
        root.addView(genderSpinner);
        root.addView(dateOfBirth);
        root.addView(savedCardsLabel);
        root.addView(cardList);
        setContentView(root);
    }

    /** One row per saved card. */
    private final class CardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(String.valueOf(cards.get(position)));
        }

        @Override
        public int getItemCount() {
            return cards.size();
        }
    }
}
