package app.cart.promo;

import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.Store;

import java.util.ArrayList;
import java.util.List;

import com.ixravel.base.BasePromoPresenter;

/**
 * Display side of the cart promo flow. CartLoadCallback and PromotionApplyCallback push cart
 * items, totals, VAT text and campaign selection through it.
 */
public interface CartPromoPresenter extends BasePromoPresenter<CartPromoView> {
    void addItem(MenuItem menuItem);

    void clearPromotion();

    /** Shows the applied promo code and its name in place of the code field. */
    void setBadgeCount(String code, String couponName);

    /**
     * CartLoadCallback passes subtotal plus delivery charge here, and only when the order carries
     * a discount.
     */
    void setDeliveryFee(double totalAmount);

    void setDiscountAmount(double discountAmount);

    void setCartItems(List<MenuItem> cartItems);

    void hideCampaignLoading();

    void showLoading();

    void setMessage(String message);

    void selectFirstCampaign();

    void setTitle(String title);

    void setVatText(boolean included, CharSequence vatText);

    void setItemPrice(MenuItem menuItem, double price);

    void showErrors(List<String> warnings);

    void setVisible(boolean visible);

    /**
     * defaultIndex is the campaign to preselect. Callers pass -1 when none applies.
     */
    void showCampaignList(boolean animated, List<Campaign> campaigns, int defaultIndex);

    void showError(String text);

    void showNoCampaigns();

    void showPromotions(List<MenuItem> promotions, boolean scrollOnly, boolean checkoutAfter);

    void setSelectedIndex(int selectedIndex);

    /**
     * loyaltyAmount is 0.0 when the response has no loyalty amount.
     */
    void showTotals(double subtotal, double discount, double total, ArrayList charges, double loyaltyAmount);

    void setCouponCode(String couponCode);

    /**
     * null deselects. The callbacks pass null whenever they reset the cached campaign promo.
     */
    void setSelectedCampaign(Campaign selectedCampaign);

    /** Shows the delivery address in the order-type row. */
    void setInfo(String address);

    void setVisibleIndex(int visibleIndex);

    void setStore(Store store);

    void hideDialog();

    void navigateToCheckout();

    void setQuantity(int quantity);

    void showToast(String message);

    String formatPrice(String price);

    /** Redraws the cart row at index, or every row for -1. */
    void notifyItemUpdated(int index);

    /** Puts the promo code field back to its empty, editable state and drops the code. */
    void resetPromoCode();
}
