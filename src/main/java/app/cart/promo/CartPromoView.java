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
}
