/*
 * Handles the campaign list the server returns for the cart. It rebuilds the presenter's campaigns
 * and attaches each campaign's promotion from "included". It then keeps only eligible campaigns
 * that suit the current order type. Next it decides what to show or apply: a campaign already
 * cached in AppCache comes first, then an auto-apply campaign, and otherwise the list is simply
 * shown. An empty cart clears the cached campaign instead. The serialized campaign list is stored
 * as the cached digital coupons on most paths, and both an empty list and a parse failure go
 * through onError, which drops the cached campaign.
 */
package app.cart.promo;

import com.google.gson.Gson;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.Promotion;

import app.cache.AppCache;
import app.extraction.GsonProvider;

import app.logging.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiCallback;

public final class PromotionApplyCallback implements ApiCallback {
    public final CartPresenter presenter;
    /**
     * Set when the user asked for the campaign list; it decides whether a lone auto-apply campaign
     * is listed for choosing or selected at once.
     */
    public final boolean userTriggered;
    /**
     * The constructor always sets this to true, so each check on it passes.
     */
    public final boolean notifyOnEmpty;

    @Override
    public final void onSuccess(Object obj) {
        boolean applyCurrent;
        try {
            JSONObject response = new JSONObject(obj.toString());
            // The old list is emptied before the field is replaced, so any other holder of that
            // list also sees it empty.
            this.presenter.campaigns.clear();
            this.presenter.campaigns = GsonProvider.getGson().fromJson(response.getJSONArray("data").toString(), new CampaignListTypeToken().getType());
            // Without "included", campaigns get no promotion and are not filtered, so ineligible
            // campaigns stay in the list.
            if (response.has("included")) {
                ArrayList<Promotion> promotions = GsonProvider.getGson().fromJson(response.getJSONArray("included").toString(), new PromotionListTypeToken().getType());
                // A later promotion with a duplicate id replaces the earlier one; a campaign whose
                // promotion id has no entry gets null.
                HashMap promotionsById = new HashMap();
                for (Promotion promotion : promotions) {
                    promotionsById.put(promotion.getId(), promotion);
                }
                for (Campaign campaign : this.presenter.campaigns) {
                    campaign.setPromotion((Promotion) promotionsById.get(campaign.getAttributes().getPromotionId()));
                }
                ArrayList eligibleCampaigns = new ArrayList();
                for (Campaign campaign : this.presenter.campaigns) {
                    if (campaign.getAttributes().isEligible()) {
                        // A campaign with no promotion is kept, and a "delivery" promotion is kept
                        // only for delivery orders; on a pickup order, an eligible campaign whose
                        // promotion type is Delivery is dropped.
                        if (campaign.getPromotion() == null || !campaign.getPromotion().getAttributes().getType().equalsIgnoreCase("delivery") || AppCache.getInstance().getOrderType() == OrderType.DELIVERY) {
                            eligibleCampaigns.add(campaign);
                        }
                    }
                }
                this.presenter.campaigns.clear();
                this.presenter.campaigns.addAll(eligibleCampaigns);
            }
            // Serialized after filtering, so the cached digital coupons hold only the kept
            // campaigns.
            String json = new Gson().toJson(this.presenter.campaigns);
            if (this.presenter.campaigns.size() > 0) {
                int selectedIndex = -1;
                // With exactly one campaign, auto-apply needs a non-null true flag; otherwise it
                // goes to the plain restore path below.
                if (this.presenter.campaigns.size() == 1) {
                    Promotion promotion = this.presenter.campaigns.get(0).getPromotion();
                    if (promotion != null && promotion.getAttributes().getAutoApply() != null && promotion.getAttributes().getAutoApply().booleanValue()) {
                        // A cached campaign wins over auto-applying. With items in the cart it is
                        // found by id, listed, reapplied and reselected; with an empty cart every
                        // cached campaign value is cleared.
                        if (AppCache.getInstance().getCampaignPromo() != null) {
                            if (AppCache.getInstance().getCartItemCount() <= 0) {
                                AppCache.getInstance().setDigitalCoupons("");
                                AppCache.getInstance().setCampaignPromo(null);
                                AppCache.getInstance().setCampaignPromotion(null);
                                AppCache.getInstance().setCampaignPromotionMenuItem(null);
                                this.presenter.promoPresenter.setSelectedCampaign(null);
                            } else {
                                // Stays -1 when the cached campaign is not in the new list, so the
                                // list shows nothing preselected while the cached campaign is
                                // still reapplied.
                                int currentIndex = -1;
                                if (AppCache.getInstance().getCampaignPromo() != null) {
                                    for (int index = 0; index < this.presenter.campaigns.size(); index++) {
                                        if (this.presenter.campaigns.get(index).getId().equalsIgnoreCase(AppCache.getInstance().getCampaignPromo().getId())) {
                                            currentIndex = index;
                                            break;
                                        }
                                    }
                                }
                                if (this.notifyOnEmpty) {
                                    this.presenter.promoPresenter.showCampaignList(false, this.presenter.campaigns, currentIndex);
                                }
                                if (AppCache.getInstance().getCampaignPromo() != null) {
                                    this.presenter.applyCampaign(AppCache.getInstance().getCampaignPromo());
                                }
                                AppCache.getInstance().setDigitalCoupons(json);
                                this.presenter.promoPresenter.setSelectedCampaign(AppCache.getInstance().getCampaignPromo());
                            }
                        } else {
                            // With nothing cached, an eligible lone campaign is listed with index
                            // 0 preselected on a user request, or else selected at once.
                            if (this.presenter.campaigns.get(0).getAttributes().isEligible()) {
                                if (this.userTriggered) {
                                    this.presenter.promoPresenter.showCampaignList(false, this.presenter.campaigns, 0);
                                } else {
                                    this.presenter.selectCampaign(0);
                                }
                            } else if (this.notifyOnEmpty && AppCache.getInstance().getCampaignPromo() == null) {
                                this.presenter.promoPresenter.showCampaignList(false, this.presenter.campaigns, -1);
                            }
                            AppCache.getInstance().setDigitalCoupons(json);
                        }
                    } else if (AppCache.getInstance().getCartItemCount() <= 0) {
                        AppCache.getInstance().setDigitalCoupons("");
                        AppCache.getInstance().setCampaignPromo(null);
                        AppCache.getInstance().setCampaignPromotion(null);
                        AppCache.getInstance().setCampaignPromotionMenuItem(null);
                        this.presenter.promoPresenter.setSelectedCampaign(null);
                    } else {
                        int currentIndex = -1;
                        if (AppCache.getInstance().getCampaignPromo() != null) {
                            for (int index = 0; index < this.presenter.campaigns.size(); index++) {
                                if (this.presenter.campaigns.get(index).getId().equalsIgnoreCase(AppCache.getInstance().getCampaignPromo().getId())) {
                                    currentIndex = index;
                                    break;
                                }
                            }
                        }
                        if (this.notifyOnEmpty) {
                            this.presenter.promoPresenter.showCampaignList(false, this.presenter.campaigns, currentIndex);
                        }
                        if (AppCache.getInstance().getCampaignPromo() != null) {
                            this.presenter.applyCampaign(AppCache.getInstance().getCampaignPromo());
                        }
                        AppCache.getInstance().setDigitalCoupons(json);
                        this.presenter.promoPresenter.setSelectedCampaign(AppCache.getInstance().getCampaignPromo());
                    }
                } else {
                    // With several campaigns, a cached campaign is located by id and kept;
                    // selectedIndex stays -1 if it is no longer offered.
                    if (AppCache.getInstance().getCampaignPromo() != null) {
                        for (int index = 0; index < this.presenter.campaigns.size(); index++) {
                            if (this.presenter.campaigns.get(index).getId().equalsIgnoreCase(AppCache.getInstance().getCampaignPromo().getId())) {
                                selectedIndex = index;
                                break;
                            }
                        }
                        applyCurrent = true;
                    } else {
                        // autoApplyIndex ends at the last eligible auto-apply campaign. Example:
                        // if A and C auto-apply and are eligible but B does not, the count is 2
                        // and the index 2, so the list opens with C preselected.
                        ArrayList autoApplyCampaigns = new ArrayList();
                        int autoApplyCount = 0;
                        int autoApplyIndex = -1;
                        for (int index = 0; index < this.presenter.campaigns.size(); index++) {
                            Promotion campaignPromotion = this.presenter.campaigns.get(index).getPromotion();
                            if (campaignPromotion != null && campaignPromotion.getAttributes().getAutoApply() != null && campaignPromotion.getAttributes().getAutoApply().booleanValue() && this.presenter.campaigns.get(index).getAttributes().isEligible()) {
                                autoApplyIndex = index;
                                autoApplyCampaigns.add(this.presenter.campaigns.get(index));
                                autoApplyCount++;
                            }
                        }
                        if (autoApplyCount >= 1) {
                            if (autoApplyCount == 1) {
                                // A single auto-apply campaign is selected directly unless the
                                // user asked for the list.
                                if (!this.userTriggered) {
                                    this.presenter.selectCampaign(autoApplyIndex);
                                } else {
                                    this.presenter.promoPresenter.showCampaignList(false, this.presenter.campaigns, autoApplyIndex);
                                }
                            } else {
                                this.presenter.promoPresenter.showCampaignList(false, this.presenter.campaigns, autoApplyIndex);
                            }
                            // After an auto-apply choice nothing else runs, and the digital
                            // coupons are not written on this path.
                            applyCurrent = false;
                        } else {
                            applyCurrent = true;
                        }
                    }
                    if (applyCurrent) {
                        // Unlike the single-campaign empty-cart case, this one leaves the cached
                        // digital coupons as they were.
                        if (AppCache.getInstance().getCartItemCount() <= 0) {
                            AppCache.getInstance().setCampaignPromo(null);
                            AppCache.getInstance().setCampaignPromotion(null);
                            AppCache.getInstance().setCampaignPromotionMenuItem(null);
                            this.presenter.promoPresenter.setSelectedCampaign(null);
                        } else {
                            if (this.notifyOnEmpty) {
                                // campaigns is non-empty here, so the list shows whenever
                                // notifyOnEmpty is set.
                                if (this.userTriggered || this.presenter.campaigns.size() > 0) {
                                    this.presenter.promoPresenter.showCampaignList(false, this.presenter.campaigns, selectedIndex);
                                }
                            }
                            if (AppCache.getInstance().getCampaignPromo() != null) {
                                this.presenter.applyCampaign(AppCache.getInstance().getCampaignPromo());
                            }
                            AppCache.getInstance().setDigitalCoupons(json);
                            this.presenter.promoPresenter.setSelectedCampaign(AppCache.getInstance().getCampaignPromo());
                        }
                    }
                }
            } else {
                // An empty list is still cached as its JSON before onError clears the campaign
                // selection.
                AppCache.getInstance().setDigitalCoupons(json);
                onError("");
            }
        } catch (JSONException e) {
            // Only JSONException is caught; after it, onError runs and the loading indicator below
            // is still hidden.
            e.printStackTrace();
            onError("");
        }
        // Runs after every path that returns normally, including those that call onError.
        this.presenter.promoPresenter.hideCampaignLoading();
    }

    /**
     * Drops the cached campaign and its promotion. It then lists the campaigns, possibly none, for
     * a user request or when some are loaded. It does not hide the campaign loading itself.
     */
    @Override
    public final void onError(Object obj) {
        Logger.logError(obj);
        AppCache.getInstance().setCampaignPromo(null);
        AppCache.getInstance().setCampaignPromotion(null);
        AppCache.getInstance().setCampaignPromotionMenuItem(null);
        this.presenter.promoPresenter.setSelectedCampaign(null);
        if (this.notifyOnEmpty) {
            if (this.userTriggered || this.presenter.campaigns.size() > 0) {
                this.presenter.promoPresenter.showCampaignList(false, this.presenter.campaigns, -1);
            }
        }
    }

    public PromotionApplyCallback(CartPresenter presenter, boolean userTriggered) {
        this.presenter = presenter;
        this.userTriggered = userTriggered;
        this.notifyOnEmpty = true;
    }


}
