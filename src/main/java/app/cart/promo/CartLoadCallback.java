/*
 * Handles the server's priced-cart response. It first brings the cached cart lines in line with
 * the server's prices. It then pushes VAT, discount, delivery charge, totals and loyalty amount to
 * the promo presenter, and settles the coupon state. A response "error" wipes every coupon and
 * campaign selection and stops there. Otherwise a cached coupon that the server names is kept and
 * its first promotion item is fetched, while an unnamed one is dropped. Last, it goes on toward
 * checkout or closes the loading state. It reads and writes the AppCache singleton and the
 * presenter's cartItems and campaigns lists.
 */
package app.cart.promo;

import android.text.SpannedString;

import com.ixravel.solosdk.api.models.objects.Concept;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.ModifierGroup;
import com.ixravel.solosdk.api.models.objects.ModifierItem;
import com.ixravel.solosdk.api.models.objects.OrderData;
import com.ixravel.solosdk.api.models.objects.OrderType;

import app.cache.AppCache;
import app.cache.StringUtils;
import app.extraction.GsonProvider;
import app.api.ApiClient;
import services.MenuService;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CartLoadCallback implements Consumer {
    /**
     * When true, a successful response goes on to checkout or a store check instead of closing the
     * loading state, and a failure shows a toast instead.
     */
    public final boolean proceedToCheckout;
    /**
     * Only its VAT type is read, to choose between inclusive and exclusive VAT text.
     */
    public final Concept concept;
    /**
     * Currency used to read and compare promotion prices; plain items are repriced with
     * getPrice(null) instead.
     */
    public final String currencyCode;
    /**
     * Owner of the cart lines, campaigns and promo presenter that this callback changes in place.
     */
    public final CartPresenter presenter;

    @Override
    public final void accept(Object o) {
        // Any failure, including a missing "items" array, is printed and the loading dialog is
        // closed, with an error message when checkout was asked. Processing stops at that point,
        // and earlier updates stay in place.
        try {
            // Any other payload type throws ClassCastException, which the catch below handles like
            // every other failure.
            JSONObject response = (JSONObject) o;
            JSONArray items = response.getJSONArray("items");
            boolean cartChanged = false;
            // Each response line is checked against every cart line; a response line with no match
            // changes nothing, and cart lines missing from the response keep their prices.
            for (int i = 0; i < items.length(); i++) {
                MenuItem item = GsonProvider.getGson().fromJson(items.getJSONObject(i).toString(), MenuItem.class);
                for (MenuItem cartItem : this.presenter.cartItems) {
                    // The promotion test reads the cart line's flag, not the response line's, and
                    // ids match case-insensitively; the break below means only the first matching
                    // promotion line is updated.
                    if (cartItem.getIsPromotion() && item.getId().equalsIgnoreCase(cartItem.getId())) {
                        // Example: a cart line priced 20.0 with a response price of 18.0 gets 18.0
                        // written into its attributes.
                        if (item.getPrice(this.currencyCode) != cartItem.getPrice(this.currencyCode)) {
                            ArrayList<MenuItem> cartItems = this.presenter.cartItems;
                            cartItems.get(cartItems.indexOf(cartItem)).getAttributes().setPrice(item.getPrice(this.currencyCode));
                        }
                        // Only the first matching modifier gets the new price: sizes, then drinks, fries and groups
                        boolean modifierUpdated = false;
                        // Example: if the cart line's sizes hold S1 and S2 and the response
                        // modifiers hold S2 at 3.5, S2 becomes 3.5 and drinks, fries and groups
                        // are never searched.
                        for (ModifierItem size : cartItem.getSizes().getModifierItems()) {
                            for (ModifierItem modifier : item.getModifiers()) {
                                if (modifier.getId().equalsIgnoreCase(size.getId())) {
                                    cartItem.getSizes().getModifierItems()
                                            .get(cartItem.getSizes().getModifierItems().indexOf(size))
                                            .getAttributes().setPrice(modifier.getAttributes().getPrice());
                                    modifierUpdated = true;
                                    break;
                                }
                            }
                            if (modifierUpdated) {
                                break;
                            }
                        }
                        if (!modifierUpdated) {
                            for (ModifierItem drink : cartItem.getDrinks().getModifierItems()) {
                                for (ModifierItem modifier : item.getModifiers()) {
                                    if (modifier.getId().equalsIgnoreCase(drink.getId())) {
                                        cartItem.getDrinks().getModifierItems()
                                                .get(cartItem.getDrinks().getModifierItems().indexOf(drink))
                                                .getAttributes().setPrice(modifier.getAttributes().getPrice());
                                        modifierUpdated = true;
                                        break;
                                    }
                                }
                                if (modifierUpdated) {
                                    break;
                                }
                            }
                        }
                        if (!modifierUpdated) {
                            for (ModifierItem fries : cartItem.getFries().getModifierItems()) {
                                for (ModifierItem modifier : item.getModifiers()) {
                                    if (modifier.getId().equalsIgnoreCase(fries.getId())) {
                                        cartItem.getFries().getModifierItems()
                                                .get(cartItem.getFries().getModifierItems().indexOf(fries))
                                                .getAttributes().setPrice(modifier.getAttributes().getPrice());
                                        modifierUpdated = true;
                                        break;
                                    }
                                }
                                if (modifierUpdated) {
                                    break;
                                }
                            }
                        }
                        if (!modifierUpdated) {
                            // Groups are searched in order, item by item; the three flag checks
                            // stop all three loops at the first id match.
                            for (ModifierGroup group : cartItem.getModifierGroups()) {
                                for (ModifierItem groupItem : group.getModifierItems()) {
                                    for (ModifierItem modifier : item.getModifiers()) {
                                        if (modifier.getId().equalsIgnoreCase(groupItem.getId())) {
                                            List<ModifierItem> modifierItems = cartItem.getModifierGroups()
                                                    .get(cartItem.getModifierGroups().indexOf(group)).getModifierItems();
                                            modifierItems.get(modifierItems.indexOf(groupItem)).getAttributes()
                                                    .setPrice(modifier.getAttributes().getPrice());
                                            modifierUpdated = true;
                                            break;
                                        }
                                    }
                                    if (modifierUpdated) {
                                        break;
                                    }
                                }
                                if (modifierUpdated) {
                                    break;
                                }
                            }
                        }
                        // A matching promotion line marks the cart as changed even when no price
                        // differed.
                        cartChanged = true;
                        break;
                    }
                    // A plain item matches by case-sensitive id and gets getPrice(null) on its
                    // attributes. The scan continues, so every cart line with that id is updated.
                    if (!item.getIsPromotion() && cartItem.getId().equals(item.getId())) {
                        cartItem.getAttributes().setPrice(item.getPrice(null));
                        cartChanged = true;
                    }
                }
            }
            // The repriced list is written back to the cache and handed to the promo presenter
            // only when some line matched.
            if (cartChanged) {
                AppCache.getInstance().setCartMenuItems(this.presenter.cartItems);
                this.presenter.promoPresenter.setCartItems(this.presenter.cartItems);
            }
            JSONObject loyalty;
            double loyaltyAmount;
            // The amount is cached only when the response has loyalty.amount; otherwise 0.0 is
            // shown, but any cached loyalty amount is left as it was.
            if (response.has("loyalty") && (loyalty = response.getJSONObject("loyalty")).has("amount")) {
                loyaltyAmount = loyalty.getDouble("amount");
                AppCache.getInstance().setLoyaltyAmount(loyalty.getDouble("amount"));
            } else {
                loyaltyAmount = 0.0;
            }
            // A null VAT type counts as exclusive; the comparison ignores case, so "Inclusive"
            // also counts.
            boolean vatInclusive = this.concept.getVatType() != null
                    && this.concept.getVatType().equalsIgnoreCase("inclusive");
            OrderData orderData = OrderData.parse(response);
            CartPromoPresenter promoPresenter = this.presenter.promoPresenter;
            SpannedString vatText = StringUtils.formatPrice(orderData.getVatAmount());
            orderData.getVatAmount();
            promoPresenter.setVatText(vatInclusive, vatText);
            // With a discount, the price before it (the total plus the discount; subtotal plus
            // delivery charge leaves out service charges) is shown struck through beside the total.
            if (orderData.getDiscount() > 0.0) {
                // Example: a total of 45.0 with a discount of 5.0 shows 50.0.
                this.presenter.promoPresenter.setDiscountAmount(orderData.getTotal() + orderData.getDiscount());
            }
            CartPromoPresenter totalsPresenter = this.presenter.promoPresenter;
            double subtotal = orderData.getSubtotal();
            double discountDisplay = orderData.getDiscountDisplay();
            double total = orderData.getTotal();
            AppCache.getInstance().getOrderType();
            OrderType deliveryType = OrderType.DELIVERY;
            orderData.getDeliverCharge();
            // The delivery-charge row is flagged visible only for a delivery order type, but the
            // charge is passed either way.
            this.presenter.showDeliveryCharge(AppCache.getInstance().getOrderType() == deliveryType, orderData.getDeliverCharge());
            // Totals are shown before the error check, so a rejected coupon still leaves the
            // server's figures on screen.
            totalsPresenter.showTotals(subtotal, discountDisplay, total, orderData.getCharges(), loyaltyAmount);
            // A non-null "error" clears coupon and campaign state in both cache and presenter,
            // refreshes the cart and shows the message. It returns before the checkout step, so
            // proceedToCheckout has no effect here.
            if (response.has("error") && !response.isNull("error")) {
                AppCache.getInstance().setCouponCode(null);
                AppCache.getInstance().setCouponName(null);
                AppCache.getInstance().setCouponMenuItem(null);
                this.presenter.promoPresenter.clearPromotion();
                this.presenter.campaigns.clear();
                AppCache.getInstance().setDigitalCoupons("");
                AppCache.getInstance().setCampaignPromo(null);
                AppCache.getInstance().setCampaignPromotion(null);
                AppCache.getInstance().setCampaignPromotionMenuItem(null);
                this.presenter.promoPresenter.setSelectedCampaign(null);
                this.presenter.onCartUpdated();
                this.presenter.promoPresenter.showError(response.getString("error"));
                return;
            }
            // The coupon is kept only when a code is cached and the server returned a non-empty
            // promotion name; that name replaces the cached coupon name.
            if (AppCache.getInstance().getCouponCode() != null && orderData.getPromotionName() != null
                    && !orderData.getPromotionName().isEmpty()) {
                AppCache.getInstance().setCouponName(orderData.getPromotionName());
                // Load the details of the first promotion item in the cart
                boolean promotionFound = false;
                // The raw response items are parsed again here rather than the repriced cart
                // lines, so quantity and price come straight from the server.
                for (int i = 0; i < items.length(); i++) {
                    MenuItem item = GsonProvider.getGson().fromJson(items.getJSONObject(i).toString(), MenuItem.class);
                    if (!item.getIsPromotion()) {
                        continue;
                    }
                    String id = item.getId();
                    int quantity = item.getAttributes().getQuantity();
                    double price = item.getAttributes().getPrice();
                    ApiClient apiClient = ApiClient.getInstance();
                    // PromotionItemCallback gets the promotion line's server quantity and price to
                    // use with the fetched item.
                    PromotionItemCallback callback = new PromotionItemCallback(this.presenter, quantity, price);
                    apiClient.enqueue(((MenuService) apiClient.service)
                            .getMenuItem(AppCache.getInstance().getConceptKey(), id, "allergen"), callback);
                    promotionFound = true;
                    break;
                }
                // A named promotion with no promotion line in the response clears the promo
                // through the presenter.
                if (!promotionFound) {
                    this.presenter.clearPromo();
                }
            } else {
                // With no cached code or no promotion name from the server, both the code and its
                // name are dropped.
                AppCache.getInstance().setCouponCode(null);
                AppCache.getInstance().setCouponName(null);
            }
            if (this.proceedToCheckout) {
                // If the store was already checked, checkout opens at once; otherwise a store
                // check is requested first.
                if (AppCache.getInstance().isStoreChecked()) {
                    this.presenter.openCheckout();
                    return;
                }
                this.presenter.checkStoreStatus(false);
                return;
            }
            // Reached only when there is no error and no checkout request: the loading dialog closes.
            this.presenter.promoPresenter.navigateToCheckout();
        } catch (Exception e) {
            e.printStackTrace();
            if (this.proceedToCheckout) {
                this.presenter.promoPresenter.showToast(AppCache.getInstance().translate("an_error_occurred"));
            } else {
                this.presenter.promoPresenter.navigateToCheckout();
            }
        }
    }

    /**
     * Values are stored as given and none is checked for null; presenter is dereferenced on every
     * response.
     */
    public CartLoadCallback(CartPresenter presenter, String currencyCode, Concept concept, boolean proceedToCheckout) {
        this.presenter = presenter;
        this.currencyCode = currencyCode;
        this.concept = concept;
        this.proceedToCheckout = proceedToCheckout;
    }

}
