package com.ixravel.main;

import app.cache.AppCache;

/**
 * MainActivity's presenter: keeps the toolbar's cart badge in step with the cart in AppCache.
 */
public class MainPresenter {

    private final MainActivity activity;

    public MainPresenter(MainActivity activity) {
        this.activity = activity;
    }

    /** Re-reads the cart after it changed elsewhere and shows its item count. */
    public void refreshCart() {
        refreshCartBadge();
    }

    /** Shows the cart's item count on the toolbar badge. */
    public void refreshCartBadge() {
        activity.updateCartBadge(AppCache.getInstance().getCartItemCount());
    }
}
