package cartviews;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ixravel.cart.views.CartFragment;
import com.ixravel.main.MainActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.cache.AppCache;

/**
 * Clicks of the cart screen, by kind: 0 removes the scheduled time (the order is ASAP again), 1
 * closes the scheduled-order panel, 2 changes the curbside car (on the order-type screen), 3
 * applies the typed promo code or removes the applied one.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final CartFragment fragment;
    public final int kind;

    public OptionClickListener(CartFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                fragment.scheduledDay = null;
                fragment.scheduledDate = null;
                fragment.scheduleTime = null;
                fragment.isAsap = true;
                fragment.binding.main.withSchedLayout.setVisibility(View.GONE);
                FragmentActivity activity = fragment.getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).resetSchedule();
                }
                break;
            case 1:
                fragment.binding.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                break;
            case 2:
                fragment.setVisible(false);
                break;
            default:
                if (AppCache.getInstance().getCouponCode() != null) {
                    fragment.resetPromoCode();
                } else if (fragment.binding.main.promoCode.getText() != null
                        && fragment.binding.main.promoCode.getText().toString().trim().length() > 0) {
                    fragment.applyPromoCode();
                }
                break;
        }
    }
}
