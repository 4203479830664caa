/*
 * Shows the cart as a RecyclerView list and keeps no list of its own. The CartPromoView presenter
 * supplies both the row count and each row's contents, so it must be able to answer getCartCount
 * and bind any position below that count whenever the list asks.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixravel.cart.views.CartMenuItemViewHolder;
import com.vigor.android.R;

import app.cart.promo.CartPromoView;

/**
 * The cart's lines: one item_cart row per line the presenter holds, filled by the presenter.
 */
public final class CartAdapter extends RecyclerView.Adapter<CartMenuItemViewHolder> {
    private final Context context;
    private final CartPromoView presenter;

    public CartAdapter(Context context, CartPromoView presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public CartMenuItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CartMenuItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cart, parent, false));
    }

    @Override
    public void onBindViewHolder(CartMenuItemViewHolder holder, int position) {
        // Binding is handed entirely to the presenter. Holders are reused across positions, so
        // bindItemView has to set every view it touches.
        presenter.bindItemView(position, holder);
    }

    @Override
    public int getItemCount() {
        return presenter.getCartCount();
    }
}
