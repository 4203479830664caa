package cartviews;

import com.ixravel.base.BaseActivity;
import com.ixravel.cart.views.CartFragment;

import app.cache.AppCache;

/**
 * Once per cart visit, with a positive total: when campaigns are offered and neither a campaign
 * nor a promo code is applied, the customer is asked whether to see the promos.
 */
public final class PromoPromptAction {
    public final CartFragment fragment;

    public PromoPromptAction(CartFragment fragment) {
        this.fragment = fragment;
    }

    public void invoke(BaseActivity activity) {
        AppCache cache = AppCache.getInstance();
        if (fragment.cartPresenter.getCampaigns().isEmpty() || cache.getCampaignPromo() != null
                || cache.getCouponCode() != null) {
            return;
        }
        activity.showPromptAlertDialog("",
                cache.translateOrDefault("promos_available", "There are promos for your order. Would you like to see them?"),
                cache.translate("yes_caps"), (dialog, which) -> fragment.cartPresenter.showCampaigns(),
                cache.translate("no_caps"), (dialog, which) -> dialog.dismiss());
    }
}
