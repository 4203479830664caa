/*
 * Lists by name, one per line, the menu items its presenter reports, and offers two buttons.
 * Remove closes this dialog and then calls the presenter's dismissDialog; cancel only closes it.
 * The presenter is passed in through newInstance and isn't saved with the fragment, so a copy the
 * system rebuilds closes itself at once.
 */
package com.ixravel.cart.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.vigor.android.R;

import app.cache.AppCache;
import app.cache.AppSettings;
import app.orders.address.OrderAddressView;

/**
 * Tells the customer which cart items the chosen store can't make (the presenter's menu items)
 * and offers to remove them from the cart.
 */
public class CartDialogFragment extends DialogFragment {
    /**
     * Set only by newInstance and not kept in the fragment's saved state.
     */
    public OrderAddressView presenter;

    /** The dialog for the items the presenter holds. */
    public static CartDialogFragment newInstance(OrderAddressView presenter) {
        CartDialogFragment fragment = new CartDialogFragment();
        fragment.presenter = presenter;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (presenter == null) {
            // Rebuilt by the system (a rotation or restore) without the presenter its opener gives.
            dismiss();
            return null;
        }
        View view = inflater.inflate(R.layout.dialog_cart_items, container, false);
        TextView title = view.findViewById(R.id.cart_dialog_title);
        TextView items = view.findViewById(R.id.cart_dialog_items);
        MaterialButton remove = view.findViewById(R.id.cart_dialog_remove);
        MaterialButton cancel = view.findViewById(R.id.cart_dialog_cancel);
        title.setText(AppCache.getInstance().translateOrDefault("items_not_available_at_branch",
                "These items are not available at this branch"));
        // Each name is taken in the app's current language and followed by a newline, so items "A"
        // and "B" build "A\nB\n" and the trim below leaves "A\nB"; no items give an empty text.
        StringBuilder names = new StringBuilder();
        for (MenuItem item : presenter.getMenuItems()) {
            names.append(item.getName(AppSettings.getInstance().getLanguage())).append('\n');
        }
        items.setText(names.toString().trim());
        remove.setText(AppCache.getInstance().translateOrDefault("remove_caps", "REMOVE"));
        cancel.setText(AppCache.getInstance().translateOrDefault("cancel", "CANCEL"));
        // The dialog is dismissed before the presenter is called back.
        remove.setOnClickListener(v -> {
            dismiss();
            presenter.dismissDialog();
        });
        cancel.setOnClickListener(v -> dismiss());
        return view;
    }
}
