package order.ui;

import app.binding.OrderFragmentBinding;
import com.ixravel.base.BaseActivity;
import com.ixravel.history.views.OrderFragment;
import com.vigor.android.R;

import il.x_2;

/**
 * Amber text and background, applied from OrderCountdownTimer.onTick at three minutes or less. It
 * therefore runs again on every remaining tick.
 */
public final class WarningCountdownStyler extends vl.n_2 implements ul.l_2 {

    public final OrderFragment fragment;

    public WarningCountdownStyler(OrderFragment their) {
        super(1);
        fragment = their;
    }

    @Override
    public final Object invoke(Object obj) {
        vl.l_2.h(obj, "it");
        BaseActivity activity = (BaseActivity) obj;
        OrderFragmentBinding orderFragmentBinding = fragment.binding;
        if (orderFragmentBinding != null) {
            // The colour goes first and binding is read again for the background. A null binding
            // at the second read leaves the amber colour with the old background.
            orderFragmentBinding.timerText.setTextColor(b1.a_2.b(activity, R.color.amber));
        } else {
            vl.l_2.x("binding");
            throw null;
        }
        OrderFragmentBinding orderFragmentBinding2 = fragment.binding;
        if (orderFragmentBinding2 != null) {
            orderFragmentBinding2.timerText.setBackground(b1.a_2.c_2.b(activity, R.drawable.bg_countdown_timer_amber));
            return x_2.a;
        } else {
            vl.l_2.x("binding");
            throw null;
        }
    }
}
