package lf;

import com.ixravel.base.BasePromoPresenter;
import com.ixravel.solosdk.api.models.objects.Campaign;

import java.util.ArrayList;

/**
 * What the digital coupon screens (the list, the detail and a list cell) show for their presenter.
 */
public interface DigitalCouponView extends BasePromoPresenter<DigitalCouponPresenter> {
    void showDigitalCoupons(ArrayList<Campaign> digitalCoupons);

    /** shouldFinish closes the screen once the message is confirmed. */
    void showError(String error, boolean shouldFinish);

    void openCart();
}
