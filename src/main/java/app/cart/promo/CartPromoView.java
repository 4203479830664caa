package app.cart.promo;

import com.ixravel.cart.views.CartMenuItemViewHolder;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.MenuItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.ixravel.base.BasePresenter;

/**
 * Cart screen operations for the promo and campaign flow, driven by the presenter and the
 * callbacks in this package.
 */
public interface CartPromoView extends BasePresenter {
    void applyCampaign(Campaign campaign);

    /**
     * position is an index into the cart item list, as in the other per-item methods.
     */
    void bindItemView(int position, CartMenuItemViewHolder cartMenuItemViewHolder);

    void clearPromo();

    void dismissDialog();

    double getCartTotal();

    int getCartCount();

    List<Campaign> getCampaigns();

    ArrayList<MenuItem> getMenuItems();

    ArrayList<MenuItem> getPromotionItems();

    String getPromoCodeText();

    double getDiscount();

    double getItemPrice(MenuItem menuItem, int quantity);

    void getIntegrations();

    void hideCampaigns();

    void setOrderButtonEnabled(boolean enabled);

    void hideProgress();

    void onCartUpdated();

    void removeItem(int position);

    void selectCampaign(int index);

    void setCartEnabled(boolean enabled);

    void setDeliveryWindow(Calendar start, Calendar end, boolean enabled);

    void setItemNote(int position, String note);

    void setItemChecked(int position, boolean checked);

    void setPromoCode(String promoCode);

    /**
     * The argument order differs from the other per-item methods here: visibility comes first and
     * position second.
     */
    void setQuantityVisible(boolean visible, int position);

    void showOrderTypes();

    void showCampaigns();

    void showCheckout();

    void showDeliveryFee();

    void showMessage(String message);

    void showCartEmpty();

    /**
     * The store status is passed as flags together with the id of the store that was checked.
     */
    void onStoreStatus(boolean showLoading, boolean storeOpen, String storeId);

    void refreshCart();

    /** Reads the cart lines from AppCache; the store is checked again before the next checkout. */
    void loadCart();

    /** Shows the order store (pickup, dine-in, curbside). */
    void loadStore();

    /** Shows the delivery address. */
    void loadAddress();

    /** Reloads the cart lines and shows them. */
    void loadCartItems();

    /** The Mukafaa (Al Rajhi points) amount applied to this order; 0 when none. */
    double getMukafaaAmount();

    /** Shows the applied promo code again, or clears the promo row when none is cached. */
    void refreshPromotions();

    /**
     * Reapplies campaign when one is given; otherwise reloads the campaigns (listing them when
     * userTriggered) and prices the cart, going on to checkout when proceedToCheckout.
     */
    void checkCampaigns(boolean userTriggered, boolean proceedToCheckout, Campaign campaign);

    /** Applies a promo code: the cart is priced with it, and an invalid code is reported. */
    void applyPromoCode(String code);

    /** Loads the campaigns the cart qualifies for. */
    void loadCampaigns(boolean userTriggered);

    /** Prices the cart on the server; proceedToCheckout goes on to checkout afterwards. */
    void calculateTotals(boolean proceedToCheckout);

    /** Removes the promo code and its item and prices the cart again. */
    void clearPromoCode();

    /** Drops the selected campaign and prices the cart again. */
    void resetCampaign();
}
