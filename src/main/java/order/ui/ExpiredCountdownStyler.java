package order.ui;

import app.binding.OrderFragmentBinding;
import com.ixravel.base.BaseActivity;
import com.ixravel.history.views.OrderFragment;
import com.vigor.android.R;

import il.x_2;

/**
 * Red text and the red countdown background, applied from OrderCountdownTimer.onFinish.
 */
public final class ExpiredCountdownStyler extends vl.n_2 implements ul.l_2 {

    public final OrderFragment fragment;

    public ExpiredCountdownStyler(OrderFragment orf) {
        super(1);
        fragment = orf;
    }

    @Override
    public final Object invoke(Object obj) {
        vl.l_2.h(obj, "it");
        BaseActivity activity = (BaseActivity) obj;
        OrderFragmentBinding orderFragmentBinding = fragment.binding;
        if (orderFragmentBinding != null) {
            // The colour is set before the background, and binding is read again for each step. A
            // null binding at the second read throws after the colour has already changed.
            orderFragmentBinding.timerText.setTextColor(b1.a_2.b(activity, R.color.red));
        } else {
            vl.l_2.x("binding");
            throw null;
        }
        OrderFragmentBinding orderFragmentBinding2 = fragment.binding;
        if (orderFragmentBinding2 != null) {
            orderFragmentBinding2.timerText.setBackground(b1.a_2.c_2.b(activity, R.drawable.bg_countdown_timer_red));
            return x_2.a;
        } else {
            vl.l_2.x("binding");
            throw null;
        }
    }
}
