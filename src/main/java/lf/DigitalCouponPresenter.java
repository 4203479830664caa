package lf;

import com.ixravel.base.BasePresenter;
import com.ixravel.solosdk.api.models.objects.Campaign;

import java.util.ArrayList;

/**
 * The digital coupons: loads the concept's campaigns, keeps the one selected, and applies it to
 * the cart.
 */
public interface DigitalCouponPresenter extends BasePresenter {
    void loadCampaigns();

    /** Selects the campaign given as JSON (as the list hands it to the detail screen). */
    void setSelectedCampaign(String campaignJson);

    Campaign getDigitalCoupon();

    /** The campaigns last loaded, which the list shows. */
    ArrayList<Campaign> getDigitalCoupons();

    /** Makes the selected campaign the cart's, in place of any promo code, and opens the cart. */
    void applyCoupon();
}
