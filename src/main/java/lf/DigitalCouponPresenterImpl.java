/*
 * Keeps a single campaign list that the list screen's adapter also reads through
 * getDigitalCoupons. loadCampaigns refills that list in place and asks the view to show it. The
 * selected coupon is set on its own, from JSON, and applyCoupon moves it into AppCache before
 * opening the cart. start only prepares the view, so call it before anything that shows data.
 */
package lf;

import com.ixravel.base.BaseFragment;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.Promotion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.cache.AppCache;
import app.extraction.GsonProvider;
import app.logging.Logger;
import services.CartService;

/**
 * Loads the concept's campaigns ({"data": [Campaign], "included": [Promotion]}, each campaign
 * given its promotion) through ApiClient, and applies the selected one to the cart.
 */
public final class DigitalCouponPresenterImpl implements DigitalCouponPresenter {
    private final DigitalCouponView view;
    /**
     * This list object is never replaced, only cleared and refilled, so every holder of the
     * reference sees each reload.
     */
    private final ArrayList<Campaign> campaigns = new ArrayList<>();
    private Campaign selected;

    public DigitalCouponPresenterImpl(DigitalCouponView view) {
        this.view = view;
    }

    @Override
    public void start() {
        view.setupViews();
        view.setupFonts();
        view.setupTranslations();
    }

    @Override
    public void loadCampaigns() {
        CartService service = ApiClient.getInstance().create(CartService.class);
        // The callback runs later, so the list keeps its old contents until the response arrives.
        ApiClient.getInstance().enqueue(service.fetchConceptCampaigns(AppCache.getInstance().getConceptKey()), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject response = new JSONObject(result.toString());
                    List<Campaign> loaded = GsonProvider.getGson().fromJson(
                            response.getJSONArray("data").toString(), new CampaignsToken().getType());
                    // Without "included", each campaign keeps whatever promotion Gson parsed for
                    // it.
                    if (response.has("included")) {
                        List<Promotion> promotions = GsonProvider.getGson().fromJson(
                                response.getJSONArray("included").toString(), new PromotionsToken().getType());
                        // Promotions are keyed by id, and a later duplicate id overwrites an
                        // earlier one.
                        HashMap<String, Promotion> byId = new HashMap<>();
                        for (Promotion promotion : promotions) {
                            byId.put(promotion.getId(), promotion);
                        }
                        for (Campaign campaign : loaded) {
                            // A campaign whose promotion id has no match gets null. For example,
                            // with included ids "7" and "8", a campaign pointing at "9" ends up
                            // with no promotion.
                            campaign.setPromotion(byId.get(campaign.getAttributes().getPromotionId()));
                        }
                    }
                    // The list is cleared only after parsing has succeeded, so a successful reload
                    // never shows old and new campaigns mixed.
                    campaigns.clear();
                    campaigns.addAll(loaded);
                    view.showDigitalCoupons(campaigns);
                } catch (JSONException e) {
                    // Malformed JSON goes through the same path as a failed request: the list is
                    // emptied, the view is refreshed and an error is shown.
                    onError(e);
                }
            }

            @Override
            public void onError(Object error) {
                Logger.logError(error);
                campaigns.clear();
                view.showDigitalCoupons(campaigns);
                // false keeps the screen open after the message.
                view.showError(AppCache.getInstance().translate("an_error_occurred"), false);
            }
        });
    }

    @Override
    public void setSelectedCampaign(String campaignJson) {
        // This parses a separate instance, so it is not the object held in campaigns.
        selected = GsonProvider.getGson().fromJson(campaignJson, Campaign.class);
    }

    @Override
    public Campaign getDigitalCoupon() {
        return selected;
    }

    @Override
    public ArrayList<Campaign> getDigitalCoupons() {
        return campaigns;
    }

    @Override
    public void applyCoupon() {
        // Dialogs are dismissed before the null check, so they close even when no coupon is
        // selected.
        if (view instanceof BaseFragment) {
            ((BaseFragment) view).dismissDialogs();
        }
        if (selected == null) {
            return;
        }
        AppCache cache = AppCache.getInstance();
        // Clearing the promo-code fields means the cart sees only the campaign set below.
        cache.setCouponCode(null);
        cache.setCouponName(null);
        cache.setCouponMenuItem(null);
        cache.setCampaignPromotionMenuItem(null);
        cache.setCampaignPromo(selected);
        // This may store null when the campaign had no matching promotion in the load.
        cache.setCampaignPromotion(selected.getPromotion());
        view.openCart();
    }

    /** Gson's type of the campaign list. */
    static final class CampaignsToken extends com.google.gson.reflect.TypeToken<List<Campaign>> {
    }

    /** Gson's type of the promotion list. */
    static final class PromotionsToken extends com.google.gson.reflect.TypeToken<List<Promotion>> {
    }
}
