/*
 * Handles a tap on a search result's add-to-bag control. If the app is in menu-only mode, it shows
 * the translated menu-only message. Otherwise it passes the holder's image view, the item and the
 * price fixed at construction to the holder's presenter.
 */
package app.menu.ui;

import android.view.View;

import com.ixravel.firebase.FirebaseService;
import com.ixravel.newmenu.viewholder.SearchMenuViewHolder;
import com.ixravel.solosdk.api.models.objects.MenuItem;

import app.cache.AppCache;

import java.util.Objects;

public final class AddToBagClickListener implements View.OnClickListener {
    public final SearchMenuViewHolder viewHolder;
    public final MenuItem menuItem;
    public final double price;

    public AddToBagClickListener(SearchMenuViewHolder searchMenuViewHolder, MenuItem menuItem, double price) {
        this.viewHolder = searchMenuViewHolder;
        this.menuItem = menuItem;
        this.price = price;
    }

    @Override
    public void onClick(View view) {
        SearchMenuViewHolder vh = this.viewHolder;
        MenuItem mi = this.menuItem;
        double p = this.price;
        // Fails with a NullPointerException before any flag check when the listener was built
        // without a holder.
        Objects.requireNonNull(vh);
        if (AppCache.getInstance().getApplication().getAttributes().getMenuOnly()) {
            FirebaseService.showMessage(AppCache.getInstance().translateOrDefault("menu_only_message", "Sorry, ordering is not available at the moment"), vh.addToBag.getContext());
        } else {
            vh.menuPresenter.bindItemImage(vh.itemImage, mi, p);
        }
    }
}
