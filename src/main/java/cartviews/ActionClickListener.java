package cartviews;

import android.view.View;

import com.ixravel.cart.views.CartFragment;
import com.ixravel.solosdk.api.models.objects.OrderType;

import app.cache.AppCache;

/**
 * Clicks of the cart screen, by kind: 0 the campaign row lists the campaigns, 1 the schedule
 * banner and 4 the toolbar's schedule button open the scheduled-order panel, 2 the order-type row
 * opens the order-type screen, 3 place order prices the cart and goes on to checkout.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final CartFragment fragment;
    public final int kind;

    public ActionClickListener(CartFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                fragment.showLoadingDialog();
                fragment.cartPresenter.loadCampaigns(true);
                break;
            case 2:
                fragment.setVisible(false);
                break;
            case 3:
                // Without an order type, or without the store or address it needs, the order type
                // is picked first; checkout then resumes through the order-type result.
                AppCache cache = AppCache.getInstance();
                OrderType orderType = cache.getOrderType();
                boolean needsStore = orderType == OrderType.PICKUP || orderType == OrderType.DINE_IN
                        || orderType == OrderType.CURBSIDE;
                if (orderType == null || orderType == OrderType.NONE
                        || (needsStore && cache.getOrderStore() == null)
                        || (orderType == OrderType.DELIVERY && cache.getOrderAddress() == null
                        && cache.getOrderDeliveryAddress() == null)) {
                    fragment.setVisible(true);
                    return;
                }
                fragment.checkoutPending = true;
                fragment.binding.main.placeOrder.setEnabled(false);
                fragment.showLoadingDialog();
                fragment.cartPresenter.calculateTotals(true);
                break;
            default:
                fragment.expandPanel();
                break;
        }
    }
}
