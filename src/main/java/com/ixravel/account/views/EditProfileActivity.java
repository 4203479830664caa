/*
 * Builds the profile form in code and lists the customer's saved cards, first from the cache and
 * then, when signed in, from the server. The cards list is shared: onCreate fills it from
 * AppCache, loadCards replaces its contents and writes them back to the cache, and CardsAdapter
 * reads it by position for every row. Each row's delete button opens a DeleteCardDialog bound to
 * that card and its current adapter position, and keeps it in deleteCardDialog.
 */
package com.ixravel.account.views;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixravel.base.BaseActivity;
import com.ixravel.solosdk.api.models.objects.CustomerCard;
import com.vigor.android.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.api.RequestScope;
import app.cache.AppCache;
import app.cache.FeatureFlags;
import com.google.gson.reflect.TypeToken;
import app.extraction.GsonProvider;
import app.listeners.ClickHandler;
import app.listeners2.BirthDateListener;
import app.listeners2.CardRemoveCallback;
import app.listeners2.NameColorListener;
import app.ui.clicks.ClickRouter;
import cards.DeleteCardDialog;
import services.CartService;

/**
 * The profile editor: last name, gender (its first entry a hint, NameColorListener), date of birth
 * (a date picker, BirthDateListener) and the saved cards as the server has them, each removable
 * through deleteCardDialog (CardRemoveCallback).
 */
public class EditProfileActivity extends BaseActivity {
    public static final int FLAGS = 0;

    public EditText lastName;
    public Spinner genderSpinner;
    public EditText dateOfBirth;
    public TextView savedCardsLabel;
    /**
     * Final and only changed in place, so the adapter always reads the same list that loadCards
     * refills.
     */
    public final List<CustomerCard> cards = new ArrayList<>();
    public RecyclerView.Adapter<?> cardsAdapter;
    /** The open "delete this card?" dialog, if any. */
    public Dialog deleteCardDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCache cache = AppCache.getInstance();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button back = new Button(this);
        back.setText(cache.translateOrDefault("back", "Back"));
        back.setOnClickListener(new ClickHandler(this, 3));
        lastName = new EditText(this);
        lastName.setId(R.id.last_name);
        lastName.setHint(cache.translateOrDefault("last_name", "Last name"));
        genderSpinner = new Spinner(this);
        genderSpinner.setId(R.id.gender);
        // Position 0 holds the translated "Gender" label, so the spinner starts on a hint entry
        // rather than a real choice.
        genderSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                new String[] {cache.translateOrDefault("gender", "Gender"), cache.translateOrDefault("male", "Male"),
                        cache.translateOrDefault("female", "Female")}));
        genderSpinner.setOnItemSelectedListener(new NameColorListener(this));
        dateOfBirth = new EditText(this);
        dateOfBirth.setId(R.id.date_of_birth);
        dateOfBirth.setHint(cache.translateOrDefault("date_of_birth", "Date of birth"));
        // Not focusable, so a tap fires the click listener below instead of raising the keyboard,
        // and the date can only come from the picker.
        dateOfBirth.setFocusable(false);
        Calendar calendar = Calendar.getInstance();
        // The picker opens twenty years before today on the same month and day; for example, a day
        // in year Y opens it on that day in year Y-20. The same Calendar instance is also handed
        // to BirthDateListener.
        dateOfBirth.setOnClickListener(new ClickRouter(new DatePickerDialog(this, new BirthDateListener(this, calendar),
                calendar.get(Calendar.YEAR) - 20, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)), 4));
        savedCardsLabel = new TextView(this);
        savedCardsLabel.setText(cache.translateOrDefault("saved_cards", "Saved cards"));
        // Cached cards fill the list before any request, and the label is hidden when there are
        // none.
        cards.addAll(cache.getCustomerCards());
        savedCardsLabel.setVisibility(cards.isEmpty() ? View.GONE : View.VISIBLE);
        RecyclerView cardList = new RecyclerView(this);
        cardList.setId(R.id.saved_cards);
        cardList.setLayoutManager(new LinearLayoutManager(this));
        cardsAdapter = new CardsAdapter();
        cardList.setAdapter(cardsAdapter);
        // The views are added in this order, which is the order they appear top to bottom.
        for (View view : new View[] {back, lastName, genderSpinner, dateOfBirth, savedCardsLabel, cardList}) {
            root.addView(view);
        }
        setContentView(root);
        // loadCards reads the signed-in customer's id, so it runs only when logged in; otherwise
        // the cached cards alone are shown.
        if (FeatureFlags.instance.isLoggedIn()) {
            loadCards();
        }
    }

    /** The saved cards from the server, kept as the cart keeps them. */
    private void loadCards() {
        ApiClient.getInstance().enqueue(ApiClient.getInstance().create(CartService.class).fetchCards(
                RequestScope.INSTANCE.getToken(), FeatureFlags.instance.getCustomer().getId()), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // Clearing first makes the server list replace the cached one rather than append
                // to it.
                cards.clear();
                cards.addAll(GsonProvider.readList(result, new TypeToken<ArrayList<CustomerCard>>() { }));
                // An empty list clears the cache entry with null instead of storing "[]", and then
                // the label visibility and every row are refreshed to match. A failed request
                // leaves the cached cards in place.
                AppCache.getInstance().setCustomerCards(cards.isEmpty() ? null : new Gson().toJson(cards));
                savedCardsLabel.setVisibility(cards.isEmpty() ? View.GONE : View.VISIBLE);
                cardsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Object error) {
            }
        });
    }

    /** One row per saved card: its scheme and last digits, and a delete button. */
    private final class CardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row holds the text at child 0 and the delete button at child 1;
            // onBindViewHolder finds them by that index, so this order must not change.
            LinearLayout row = new LinearLayout(parent.getContext());
            row.addView(new TextView(parent.getContext()));
            Button delete = new Button(parent.getContext());
            delete.setId(R.id.delete_card);
            delete.setText(AppCache.getInstance().translateOrDefault("delete", "Delete"));
            row.addView(delete);
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CustomerCard card = cards.get(position);
            ViewGroup row = (ViewGroup) holder.itemView;
            ((TextView) row.getChildAt(0)).setText(card.getAttributes().getScheme() + " •••• " + card.getAttributes().getLast4());
            // The listener is set again on each bind, so a recycled row deletes the card it now
            // shows, not the one it showed before.
            row.getChildAt(1).setOnClickListener(v -> {
                deleteCardDialog = new DeleteCardDialog(EditProfileActivity.this,
                        new CardRemoveCallback(EditProfileActivity.this, card, holder.getBindingAdapterPosition()));
                deleteCardDialog.show();
            });
        }

        @Override
        public int getItemCount() {
            // The row count follows the shared cards list, so any change to that list needs a
            // notify call before the screen updates.
            return cards.size();
        }
    }
}
