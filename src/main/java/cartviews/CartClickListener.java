package cartviews;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.ixravel.cart.views.CartFragment;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.vigor.android.R;

import java.util.Calendar;
import java.util.Date;

import app.cache.AppCache;
import app.utils.DateFormats;

/**
 * Clicks of the cart screen, by kind: 0 removes the promotion item (its promo code, or else the
 * campaign), 1 removes the Mukafaa points, 2 confirms the scheduled time, 3 goes to the menu.
 */
public final class CartClickListener implements View.OnClickListener {
    public final CartFragment fragment;
    public final int kind;

    public CartClickListener(CartFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                if (AppCache.getInstance().getCouponCode() != null) {
                    fragment.resetPromoCode();
                } else {
                    fragment.cartPresenter.resetCampaign();
                }
                break;
            case 1:
                AppCache.getInstance().resetMukafaaTransaction();
                fragment.binding.main.mukafaaLayout.setVisibility(View.GONE);
                fragment.cartPresenter.calculateTotals(false);
                break;
            case 2:
                confirmSchedule();
                break;
            default:
                NavHostFragment.findNavController(fragment).navigate(R.id.nav_menu);
                break;
        }
    }

    /**
     * The picked day (calendar) and time (time picker) make the pending schedule; a time less than
     * the concept's minimum scheduling delay ahead is refused.
     */
    private void confirmSchedule() {
        Date time = fragment.scheduleDate != null ? fragment.scheduleDate : new Date();
        Calendar picked = Calendar.getInstance();
        picked.setTime(time);
        if (fragment.selectedDay != null) {
            String[] day = fragment.selectedDay.split("-");
            picked.set(Integer.parseInt(day[0]), Integer.parseInt(day[1]) - 1, Integer.parseInt(day[2]));
        }
        Calendar earliest = Calendar.getInstance();
        earliest.add(Calendar.MINUTE, AppCache.getInstance().getConcept().getDefaultScheduleDeliveryTime());
        if (picked.before(earliest)) {
            fragment.showError(AppCache.getInstance().translateOrDefault("minimum_scheduled_order",
                    "Please pick a later time for your scheduled order."));
            return;
        }
        fragment.scheduleDate = picked.getTime();
        fragment.binding.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        fragment.setMessage(DateFormats.formatTime(fragment.scheduleDate));
    }
}
