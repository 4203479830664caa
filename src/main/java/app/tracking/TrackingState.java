package app.tracking;

import android.os.Bundle;

/**
 * Process-wide state shared between screens: the pending deep link, the analytics bundles and the
 * flags that tell the cart to refresh.
 */
public final class TrackingState {
    /**
     * The settings value of categoryDisplay for which category images are shown.
     */
    public static final String CATEGORY_DISPLAY_IMAGES = "images";

    /**
     * The kind of the pending deep link ("categories", "items", "order", "promos"), or "" when none
     * is pending. Readers clear both fields once they have opened the link.
     */
    public static String deepLink = "";
    /** The id carried by the pending deep link, e.g. the category or item id. */
    public static String deepLinkId = "";

    /** Parameters of the add_to_cart_event; null until an add to cart has prepared them. */
    public static Bundle addToCartParams;
    /** Parameters of the purchase_event; null until a purchase has prepared them. */
    public static Bundle purchaseBundle;

    /** Set when the cart changed elsewhere, so the cart screen recomputes on resume. */
    public static boolean cartChanged;
    /** Set when the order type changed elsewhere, so the cart screen recomputes on resume. */
    public static boolean orderTypeChanged;

    private TrackingState() {
    }
}
