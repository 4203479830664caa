/*
 * Declares the checkout presenter contract, with no members beyond BasePresenter's.
 */
package checkout;

import com.ixravel.base.BasePresenter;

public interface CheckoutPresenter extends BasePresenter{
}
