/*
 * Links a checkout view and its presenter in both directions, and on start has the view set up its
 * views, fonts and translations, in that order.
 */
package checkout;

import com.ixravel.checkout.CheckoutActivity;

public final class CheckoutPresenterImpl implements CheckoutPresenter {
    public final CheckoutView view;

    /**
     * The constructor.
     *
     * @param view is {@code CheckoutView}.
     */
    public CheckoutPresenterImpl(CheckoutView view) {
        // The view must be a CheckoutActivity: the cast below throws ClassCastException otherwise.
        // It also stores this presenter back on the activity.
        this.view = view;
        ((CheckoutActivity) view).presenter = this;
    }

    @Override
    public void start() {
        ((CheckoutActivity) view).setupViews();
        ((CheckoutActivity) view).setupFonts();
        ((CheckoutActivity) view).setupTranslations();
    }
}
