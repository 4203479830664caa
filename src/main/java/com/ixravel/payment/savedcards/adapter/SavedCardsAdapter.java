package com.ixravel.payment.savedcards.adapter;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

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

    /**
     * The row is an empty container: the card row's layout comes with the payment screen.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(new FrameLayout(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new AdapterClickListener(this, cards.get(position), position, 1));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull FrameLayout itemView) {
            super(itemView);
        }
    }
}
