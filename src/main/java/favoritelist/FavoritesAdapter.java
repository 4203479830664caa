/*
 * Binds each favourite row to the presenter. Rows come from the presenter's shown list, and the
 * menu item looked up for each row supplies its name, price and image. Taps go back to the
 * presenter to open the item or add it to the cart, while the holder, built with the heart view
 * and the presenter, handles unmarking. The adapter stores no favourites, so the presenter must
 * switch between search results and the full list before the adapter is notified.
 */
package favoritelist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixravel.favorites.FavoriteViewHolder;
import com.ixravel.solosdk.api.models.objects.Favorite;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.vigor.android.R;

import app.cache.AppCache;
import app.cache.AppSettings;
import app.cache.StringUtils;

/**
 * The rows of the favourites list (item_favorite): the item's image, name and price; a tap opens
 * the item, the heart unmarks it, the bag adds it to the cart. Rows follow the presenter's shown
 * list (all favourites, or a search's results).
 */
public final class FavoritesAdapter extends RecyclerView.Adapter<FavoriteViewHolder> {
    public final FavoritesPresenter presenter;

    public FavoritesAdapter(FavoritesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        // Read anew on every call, so the count follows whichever list the presenter shows at that
        // moment.
        return presenter.getShownFavorites().size();
    }

    @NonNull
    @Override
    public FavoriteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite, parent, false);
        return new FavoriteViewHolder(row, row.findViewById(R.id.favorite_icon), presenter);
    }

    @Override
    public void onBindViewHolder(@NonNull FavoriteViewHolder holder, int position) {
        Favorite favorite = presenter.getShownFavorites().get(position);
        MenuItem item = presenter.getMenuItem(favorite);
        holder.bind(favorite);
        View row = holder.itemView;
        ImageView image = row.findViewById(R.id.image_item);
        TextView name = row.findViewById(R.id.item_name);
        TextView price = row.findViewById(R.id.item_price);
        View add = row.findViewById(R.id.add_to_bag);
        // A favourite whose item is off the menu still gets a row. Everything a recycled holder
        // may carry from an earlier row is reset, including its image and its clicks.
        if (item == null) {
            name.setText("");
            price.setText("");
            Glide.with(image).clear(image);
            row.setOnClickListener(null);
            add.setOnClickListener(null);
            return;
        }
        name.setText(item.getName(AppSettings.getInstance().getLanguage()));
        // The price is the one for the active store, formatted for display.
        price.setText(StringUtils.formatPrice(item.getPrice(AppCache.getActiveStoreKey())));
        String url = item.getAttributes().getImage();
        if (url != null && !url.isEmpty()) {
            Glide.with(image).load(url).into(image);
        } else {
            Glide.with(image).clear(image);
        }
        row.setOnClickListener(v -> presenter.openFavorite(favorite));
        add.setOnClickListener(v -> presenter.addToCart(favorite, image));
    }
}
