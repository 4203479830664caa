package com.ixravel.payment.savedcards.adapter;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.AppCache;
import app.clicks.AdapterClickListener;

import com.ixravel.solosdk.api.models.objects.CustomerCard;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer's saved cards. A click on a row selects that card in the saved-cards dialog, which
 * is always the listener.
 */
public class SavedCardsAdapter extends RecyclerView.Adapter<SavedCardsAdapter.ViewHolder> {

    /** The host of the list. Only carddialogs.SavedCardsDialogFragment implements it. */
    public interface Listener {
    }

    public List<CustomerCard> cards = new ArrayList<>();

    public Listener listener;

    /** Id of the card shown as selected. */
    public String selectedCardId;

    @Override
    public int getItemCount() {
        return cards.size();
    }

    /** A row: the card's scheme, last four digits and expiry. */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(new FrameLayout(parent.getContext()));
    }

    /** The selected card's row is marked in the main colour. */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CustomerCard card = cards.get(position);
        CustomerCard.Attributes attributes = card.getAttributes();
        holder.label.setText(attributes == null ? card.getId() : attributes.getScheme() + " •••• " + attributes.getLast4()
                + "  " + attributes.getExpiryMonth() + "/" + attributes.getExpiryYear());
        boolean selected = card.getId().equalsIgnoreCase(selectedCardId);
        holder.label.setTextColor(selected ? Color.parseColor(AppCache.getInstance().getColorMain()) : Color.BLACK);
        holder.itemView.setOnClickListener(new AdapterClickListener(this, card, position, 1));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView label;

        public ViewHolder(@NonNull FrameLayout itemView) {
            super(itemView);
            int padding = Math.round(12 * itemView.getResources().getDisplayMetrics().density);
            label = new TextView(itemView.getContext());
            label.setPadding(padding, padding, padding, padding);
            itemView.addView(label);
        }
    }
}
