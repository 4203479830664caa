package app.cart.promo;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.ixravel.base.BaseActivity;
import com.ixravel.cart.views.CartFragment;
import com.ixravel.cart.views.CartMenuItemViewHolder;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.ModifierGroup;
import com.ixravel.solosdk.api.models.objects.ModifierItem;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.Store;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.api.ApiClient;
import app.api.RequestScope;
import app.cache.AppCache;
import app.cache.AppSettings;
import app.cache.FeatureFlags;
import app.cache.StringUtils;
import app.extraction.GsonProvider;
import app.logging.Logger;
import app.tracking.TrackingState;
import io.reactivex.Observable;
import org.json.JSONArray;
import org.json.JSONObject;
import io.reactivex.ObservableOnSubscribe;
import services.CartService;

/**
 * The cart screen's presenter: it keeps the cart lines (from AppCache), prices the cart on the
 * server (CartLoadCallback), loads and applies campaigns (PromotionApplyCallback) and promo codes,
 * checks the store before checkout (StoreStatusCallback), and draws the rows of CartAdapter.
 */
public final class CartPresenter implements CartPromoView {

    /** The cart screen; the callbacks of this package draw through it. */
    public final CartPromoPresenter promoPresenter;

    private final CartFragment fragment;

    /** The cart lines, as AppCache holds them. */
    public ArrayList<MenuItem> cartItems = new ArrayList<>();

    /** The campaigns the cart qualifies for, as the last campaign load left them. */
    public List<Campaign> campaigns = new ArrayList<>();

    /** Counts the pricing requests; only the answer to the latest one is shown. */
    public int pricingRequests;

    public CartPresenter(CartFragment fragment) {
        this.fragment = fragment;
        this.promoPresenter = fragment;
    }

    private CartService service() {
        return ApiClient.getInstance().create(CartService.class);
    }

    /**
     * The cart as the server prices it: concept, store, order type, promo code, campaign, Mukafaa
     * amount and the lines.
     */
    private JsonObject cartBody() {
        JsonObject body = new JsonObject();
        AppCache cache = AppCache.getInstance();
        body.addProperty("concept", cache.getConceptKey());
        body.addProperty("store", AppCache.getActiveStoreKey());
        OrderType orderType = cache.getOrderType();
        // The order type as the models spell it in JSON ("dine-in", not the enum's name).
        body.addProperty("order_type", orderType == null ? null : GsonProvider.getGson().toJsonTree(orderType).getAsString());
        body.addProperty("coupon_code", cache.getCouponCode());
        Campaign campaign = cache.getCampaignPromo();
        body.addProperty("campaign", campaign == null ? null : campaign.getId());
        body.addProperty("loyalty_amount", getMukafaaAmount());
        body.add("items", GsonProvider.getGson().toJsonTree(cartItems));
        return body;
    }

    private void dismissLoading() {
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissDialogs();
        }
    }

    /** Sets up the screen. */
    @Override
    public void start() {
        promoPresenter.setupViews();
        promoPresenter.setupFonts();
        promoPresenter.setupTranslations();
    }

    @Override
    public void loadCart() {
        cartItems = AppCache.getInstance().getCartMenuItems();
        AppCache.getInstance().setStoreChecked(false);
    }

    @Override
    public void loadStore() {
        Store store = AppCache.getInstance().getOrderStore();
        if (store != null) {
            promoPresenter.setStore(store);
        }
    }

    @Override
    public void loadAddress() {
        Address address = AppCache.getInstance().getOrderAddress();
        if (address != null) {
            promoPresenter.setInfo(address.getAttributes().getLine1());
        } else if (AppCache.getInstance().getOrderDeliveryAddress() != null) {
            promoPresenter.setInfo(AppCache.getInstance().getOrderDeliveryAddress());
        }
    }

    @Override
    public void loadCartItems() {
        cartItems = AppCache.getInstance().getCartMenuItems();
        promoPresenter.setCartItems(cartItems);
        promoPresenter.showPromotions(cartItems, false, false);
    }

    @Override
    public void refreshCart() {
        cartItems = AppCache.getInstance().getCartMenuItems();
        promoPresenter.setCartItems(cartItems);
    }

    /** Writes the lines back to AppCache and shows the cart again, repriced. */
    @Override
    public void onCartUpdated() {
        AppCache.getInstance().setCartMenuItems(cartItems);
        TrackingState.cartChanged = true;
        promoPresenter.setCartItems(cartItems);
        promoPresenter.showPromotions(cartItems, false, true);
    }

    @Override
    public void calculateTotals(boolean proceedToCheckout) {
        final JsonObject body = cartBody();
        final String token = RequestScope.INSTANCE.getToken();
        promoPresenter.setDeliveryFee(getCartTotal());
        // A campaign applied while an earlier request is out prices the cart again; the earlier
        // answer, which lacks it, may come last and is dropped.
        final int request = ++pricingRequests;
        Observable.create((ObservableOnSubscribe<Object>) emitter -> ApiClient.getInstance().enqueue(
                        service().calculateCart(token, body),
                        new CheckoutCallback(this, emitter, proceedToCheckout, false)))
                .filter(answer -> request == pricingRequests)
                .subscribe(new CartLoadCallback(this, AppCache.getActiveStoreKey(),
                        AppCache.getInstance().getConcept(), proceedToCheckout));
    }

    @Override
    public void applyPromoCode(String code) {
        AppCache.getInstance().setCouponCode(code);
        final JsonObject body = cartBody();
        final String token = RequestScope.INSTANCE.getToken();
        final int request = ++pricingRequests;
        Observable.create((ObservableOnSubscribe<Object>) emitter -> ApiClient.getInstance().enqueue(
                        service().calculateCart(token, body), new PromoSubmitCallback(this, emitter)))
                .filter(answer -> request == pricingRequests)
                .subscribe(new CartLoadCallback(this, AppCache.getActiveStoreKey(),
                        AppCache.getInstance().getConcept(), false));
    }

    /**
     * A promo code the server refused: the code is dropped and the customer is told why, in the
     * server's words ({"error": [{"detail"}]}) when it gives them.
     */
    public void handleError(Object error) {
        Logger.logError(error);
        dismissLoading();
        clearPromotion();
        // The code's request dropped any earlier pricing answer, so the cart is priced again.
        calculateTotals(false);
        String detail = null;
        if (error instanceof JSONObject) {
            JSONArray errors = ((JSONObject) error).optJSONArray("error");
            JSONObject first = errors == null ? null : errors.optJSONObject(0);
            detail = first == null ? null : first.optString("detail", null);
        }
        promoPresenter.showToast(detail != null ? detail : AppCache.getInstance().translateOrDefault("coupon_default_error",
                "Sorry but the coupon code you have entered is invalid. It may have already expired or the coupon is erroneous."));
    }

    @Override
    public void clearPromoCode() {
        AppCache.getInstance().setCouponCode(null);
        AppCache.getInstance().setCouponName(null);
        AppCache.getInstance().setCouponMenuItem(null);
        calculateTotals(false);
    }

    /** Drops the promo code, its name and its item, and resets the promo row. */
    public void clearPromotion() {
        AppCache.getInstance().setCouponCode(null);
        AppCache.getInstance().setCouponName(null);
        AppCache.getInstance().setCouponMenuItem(null);
        promoPresenter.clearPromotion();
    }

    /** The code still applies but gives no item: the item is dropped, the code stays shown. */
    @Override
    public void clearPromo() {
        AppCache.getInstance().setCouponMenuItem(null);
        String code = AppCache.getInstance().getCouponCode();
        String name = AppCache.getInstance().getCouponName();
        if (code != null && name != null) {
            promoPresenter.setBadgeCount(code, name);
        }
    }

    @Override
    public void refreshPromotions() {
        String code = AppCache.getInstance().getCouponCode();
        String name = AppCache.getInstance().getCouponName();
        if (code != null && name != null) {
            promoPresenter.setBadgeCount(code, name);
            MenuItem item = AppCache.getInstance().getCouponMenuItem();
            if (item != null) {
                promoPresenter.addItem(item);
            }
        }
    }

    @Override
    public void loadCampaigns(boolean userTriggered) {
        ApiClient.getInstance().enqueue(service().fetchCampaigns(RequestScope.INSTANCE.getToken(), cartBody()),
                new PromotionApplyCallback(this, userTriggered));
    }

    @Override
    public void checkCampaigns(boolean userTriggered, boolean proceedToCheckout, Campaign campaign) {
        if (campaign != null) {
            applyCampaign(campaign);
            return;
        }
        loadCampaigns(userTriggered);
        calculateTotals(proceedToCheckout);
    }

    /** Makes campaign the cart's campaign and prices the cart with it. */
    @Override
    public void applyCampaign(Campaign campaign) {
        AppCache.getInstance().setCampaignPromo(campaign);
        AppCache.getInstance().setCampaignPromotion(campaign.getPromotion());
        promoPresenter.setSelectedCampaign(campaign);
        calculateTotals(false);
    }

    @Override
    public void selectCampaign(int index) {
        applyCampaign(campaigns.get(index));
    }

    @Override
    public void resetCampaign() {
        AppCache.getInstance().setCampaignPromo(null);
        AppCache.getInstance().setCampaignPromotion(null);
        AppCache.getInstance().setCampaignPromotionMenuItem(null);
        promoPresenter.setSelectedCampaign(null);
        calculateTotals(false);
    }

    @Override
    public List<Campaign> getCampaigns() {
        return campaigns;
    }

    /** Lists the campaigns with the cart's campaign preselected (-1 when none). */
    @Override
    public void showCampaigns() {
        int selected = -1;
        Campaign current = AppCache.getInstance().getCampaignPromo();
        for (int i = 0; current != null && i < campaigns.size(); i++) {
            if (campaigns.get(i).getId().equalsIgnoreCase(current.getId())) {
                selected = i;
            }
        }
        promoPresenter.showCampaignList(false, campaigns, selected);
    }

    @Override
    public void hideCampaigns() {
        promoPresenter.hideCampaignLoading();
    }

    /**
     * Asks the server whether the order store is open for this order; with no store chosen, the
     * order type is picked first.
     */
    public void checkStoreStatus(boolean showLoading) {
        Store store = AppCache.getInstance().getOrderStore();
        if (store == null) {
            dismissLoading();
            promoPresenter.setVisible(true);
            return;
        }
        ApiClient.getInstance().enqueue(service().fetchStore(store.getId()), new StoreStatusCallback(this, store.getId()));
    }

    @Override
    public void onStoreStatus(boolean showLoading, boolean storeOpen, String storeId) {
        if (storeOpen) {
            AppCache.getInstance().setStoreChecked(true);
            openCheckout();
        } else {
            promoPresenter.showToast(AppCache.getInstance().translate("store_is_closed"));
        }
    }

    /**
     * Goes on to checkout: sign-in first when nobody is signed in, then the upsell offers when
     * they are on, otherwise payment.
     */
    public void openCheckout() {
        if (!FeatureFlags.instance.isLoggedIn()) {
            dismissLoading();
            promoPresenter.showLoading();
        } else if (AppCache.getInstance().isUpsell2()) {
            promoPresenter.hideDialog();
        } else {
            promoPresenter.selectFirstCampaign();
        }
    }

    @Override
    public void showCheckout() {
        openCheckout();
    }

    @Override
    public void showOrderTypes() {
        promoPresenter.setVisible(false);
    }

    @Override
    public void getIntegrations() {
        ApiClient.getInstance().enqueue(service().fetchIntegration(AppCache.getInstance().getConceptKey()),
                new IntegrationCallback());
        if (FeatureFlags.instance.isLoggedIn()) {
            ApiClient.getInstance().enqueue(service().fetchCards(RequestScope.INSTANCE.getToken(),
                    FeatureFlags.instance.getCustomer().getId()), new CustomerCardsCallback());
        }
    }

    /** Shows the delivery charge row for delivery orders (CartLoadCallback, after pricing). */
    public void showDeliveryCharge(boolean delivery, double charge) {
        fragment.showDeliveryCharge(delivery, charge);
    }

    @Override
    public double getMukafaaAmount() {
        return AppCache.getInstance().getMukafaaTransactionAmount();
    }

    @Override
    public int getCartCount() {
        return cartItems.size();
    }

    /** The cart's value before the server's discounts: the sum of the lines. */
    @Override
    public double getCartTotal() {
        double total = 0.0;
        for (MenuItem item : cartItems) {
            total += getItemPrice(item, item.getAttributes().getQuantity());
        }
        return total;
    }

    /** The total the checkout error path redraws: the cart's value. */
    public double getTotal() {
        return getCartTotal();
    }

    /** The presenter keeps no server discount; showTotals draws the one the server gave. */
    @Override
    public double getDiscount() {
        return 0.0;
    }

    /**
     * A line's price: the item's price at the order store plus its selected modifiers (each times
     * its own quantity, at least 1), times quantity.
     */
    @Override
    public double getItemPrice(MenuItem menuItem, int quantity) {
        return menuItem.getLinePrice(AppCache.getActiveStoreKey(), quantity);
    }

    @Override
    public ArrayList<MenuItem> getMenuItems() {
        return cartItems;
    }

    @Override
    public ArrayList<MenuItem> getPromotionItems() {
        ArrayList<MenuItem> promotions = new ArrayList<>();
        for (MenuItem item : cartItems) {
            if (item.getIsPromotion()) {
                promotions.add(item);
            }
        }
        return promotions;
    }

    @Override
    public String getPromoCodeText() {
        return AppCache.getInstance().getCouponCode();
    }

    @Override
    public void setPromoCode(String promoCode) {
        AppCache.getInstance().setCouponCode(promoCode);
    }

    /**
     * Fills one cart row: name, selected modifiers, price and quantity; plus and minus change the
     * quantity (minus at 1 asks to remove), the bin asks to remove, a tap on the row edits it.
     */
    @Override
    public void bindItemView(final int position, CartMenuItemViewHolder holder) {
        final MenuItem item = cartItems.get(position);
        String language = AppSettings.getInstance().getLanguage();
        holder.name.setText(item.getName(language));
        StringBuilder selected = new StringBuilder();
        List<ModifierItem> modifiers = new ArrayList<>(item.getSizes().getModifierItems());
        modifiers.addAll(item.getDrinks().getModifierItems());
        modifiers.addAll(item.getFries().getModifierItems());
        for (ModifierGroup group : item.getModifierGroups()) {
            modifiers.addAll(group.getModifierItems());
        }
        modifiers.addAll(item.getModifiers());
        for (ModifierItem modifier : modifiers) {
            if (modifier.getAttributes().isSelected() && modifier.getAttributes().getTranslatedName() != null) {
                if (selected.length() > 0) {
                    selected.append(", ");
                }
                selected.append(modifier.getAttributes().getTranslatedName().getValue(language));
            }
        }
        holder.modifiers.setText(selected);
        holder.modifiers.setVisibility(selected.length() > 0 ? View.VISIBLE : View.GONE);
        holder.price.setText(StringUtils.formatPrice(getItemPrice(item, item.getAttributes().getQuantity())));
        holder.quantity.setText(StringUtils.localizeDigits(String.valueOf(item.getAttributes().getQuantity())));
        holder.plus.setOnClickListener(v -> {
            item.getAttributes().setQuantity(item.getAttributes().getQuantity() + 1);
            onCartUpdated();
        });
        holder.minus.setOnClickListener(v -> {
            if (item.getAttributes().getQuantity() > 1) {
                item.getAttributes().setQuantity(item.getAttributes().getQuantity() - 1);
                onCartUpdated();
            } else {
                promoPresenter.setSelectedIndex(position);
            }
        });
        holder.delete.setOnClickListener(v -> promoPresenter.setSelectedIndex(position));
        holder.itemView.setOnClickListener(v -> promoPresenter.setVisibleIndex(position));
        if (holder.notesWatcher != null) {
            holder.notes.removeTextChangedListener(holder.notesWatcher);
        }
        boolean notesOn = AppCache.getInstance().getConcept() != null
                && AppCache.getInstance().getConcept().isCartItemsNotesEnabled();
        holder.notes.setVisibility(notesOn ? View.VISIBLE : View.GONE);
        holder.notes.setText(item.getAttributes().getNotes());
        holder.notes.setHint(AppCache.getInstance().translateOrDefault("add_note", "Add note"));
        holder.notesWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setItemNote(position, s.toString());
            }
        };
        holder.notes.addTextChangedListener(holder.notesWatcher);
    }

    /** Removes the line at position, logs the removal and shows the cart again. */
    @Override
    public void removeItem(int position) {
        MenuItem removed = cartItems.remove(position);
        AppCache.getInstance().setCartMenuItems(cartItems);
        promoPresenter.setItemPrice(removed, getCartTotal());
        promoPresenter.setQuantity(0);
        onCartUpdated();
    }

    @Override
    public void setItemNote(int position, String note) {
        cartItems.get(position).getAttributes().setNotes(note);
        AppCache.getInstance().setCartMenuItems(cartItems);
    }

    /** The cart keeps no checked state of a line; the row is only drawn again. */
    @Override
    public void setItemChecked(int position, boolean checked) {
        promoPresenter.notifyItemUpdated(position);
    }

    @Override
    public void setQuantityVisible(boolean visible, int position) {
        promoPresenter.notifyItemUpdated(position);
    }

    @Override
    public void setOrderButtonEnabled(boolean enabled) {
        fragment.binding.main.placeOrder.setEnabled(enabled);
    }

    @Override
    public void setCartEnabled(boolean enabled) {
        fragment.binding.main.placeOrder.setEnabled(enabled && getCartCount() > 0);
        fragment.binding.main.cartsList.setEnabled(enabled);
    }

    /**
     * Takes start as the pending scheduled time (day and time); enabled confirms it and shows the
     * schedule banner.
     */
    @Override
    public void setDeliveryWindow(Calendar start, Calendar end, boolean enabled) {
        fragment.scheduleDate = start.getTime();
        fragment.selectedDay = String.format(Locale.US, "%04d-%02d-%02d", start.get(Calendar.YEAR),
                start.get(Calendar.MONTH) + 1, start.get(Calendar.DAY_OF_MONTH));
        if (enabled) {
            fragment.showScheduledTime();
        }
    }

    @Override
    public void dismissDialog() {
        dismissLoading();
    }

    @Override
    public void hideProgress() {
        dismissLoading();
    }

    @Override
    public void showDeliveryFee() {
        promoPresenter.setDeliveryFee(getCartTotal());
    }

    @Override
    public void showMessage(String message) {
        promoPresenter.setCouponCode(message);
    }

    @Override
    public void showCartEmpty() {
        cartItems = new ArrayList<>();
        promoPresenter.showPromotions(cartItems, true, false);
    }
}
