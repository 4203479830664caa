package cartviews;

import android.content.DialogInterface;

import com.ixravel.cart.views.CartFragment;

/**
 * The "yes" of the remove-item prompt: the cart line at position is removed.
 */
public final class RemoveItemListener implements DialogInterface.OnClickListener {
    public final CartFragment fragment;
    public final int position;

    public RemoveItemListener(CartFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.cartPresenter.removeItem(position);
    }
}
