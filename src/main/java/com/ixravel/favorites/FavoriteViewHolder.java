package com.ixravel.favorites;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixravel.solosdk.api.models.objects.Favorite;

import ui.clicks.DialogClickHandler;

/**
 * A row of the favourites list. Its heart (DialogClickHandler 2) greys out and tells the listener
 * which favourite was tapped.
 */
public class FavoriteViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_VALUE = 0;

    /** Told which favourite's heart was tapped. */
    public interface Listener {
        void onFavoriteClicked(Favorite favorite);
    }

    public final ImageView favoriteIcon;
    public final Listener listener;

    public FavoriteViewHolder(View itemView, ImageView favoriteIcon, Listener listener) {
        super(itemView);
        this.favoriteIcon = favoriteIcon;
        this.listener = listener;
    }

    /** Points the heart's click at this row's favourite. */
    public void bind(Favorite favorite) {
        favoriteIcon.clearColorFilter();
        favoriteIcon.setOnClickListener(new DialogClickHandler(this, favorite, 2));
    }
}
