/*
 * Declares the checkout view as a BasePromoPresenter of CheckoutPresenter, with no members of its
 * own.
 */
package checkout;

import com.ixravel.base.BasePromoPresenter;

public interface CheckoutView extends BasePromoPresenter<CheckoutPresenter> {
}
