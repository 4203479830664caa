package com.ixravel.base;

import java.util.HashMap;

/**
 * What every view has, for its presenter of type P. Despite the name, views implement it, and a
 * presenter calls setPresenter and the setup methods on its view.
 */
public interface BasePromoPresenter<P> {

    void setPresenter(P presenter);

    void setupViews();

    void setupFonts();

    void setupTranslations();

    /**
     * Logs an analytics event with its attributes and one named metric. Views that log override
     * it; by default nothing is logged.
     */
    default void logEvent(String eventName, HashMap<String, String> attributes, String metricName,
                          double metricValue) {
    }

    /**
     * Shows how long the cart is kept. Views that show it override it; by default it does
     * nothing.
     */
    default void setCartExpiry() {
    }
}
