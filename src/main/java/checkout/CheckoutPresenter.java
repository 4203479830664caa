package checkout;

import base.BasePresenter;

/**
 * Checkout presenter contract; it adds nothing beyond BasePresenter.
 */
public interface CheckoutPresenter extends BasePresenter{
}
