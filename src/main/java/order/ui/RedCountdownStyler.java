package order.ui;

import app.binding.OrderFragmentBinding;
import com.ixravel.base.BaseActivity;
import com.ixravel.history.views.OrderFragment;
import com.vigor.android.R;

import il.x_2;

/**
 * Uses the same red colour and red drawable as ExpiredCountdownStyler.
 */
public final class RedCountdownStyler extends vl.n_2 implements ul.l_2 {

    public final OrderFragment fragment;

    public RedCountdownStyler(OrderFragment their) {
        super(1);
        fragment = their;
    }

    @Override
    public final Object invoke(Object obj) {
        vl.l_2.h(obj, "it");
        BaseActivity baseActivity = (BaseActivity) obj;
        OrderFragmentBinding orderFragmentBinding = fragment.binding;
        if (orderFragmentBinding != null) {
            // The colour is set before the background, and binding is read again for each step. A
            // null binding at the second read throws with only the colour changed.
            orderFragmentBinding.timerText.setTextColor(b1.a_2.b(baseActivity, R.color.red));
        } else {
            vl.l_2.x("binding");
            throw null;
        }
        OrderFragmentBinding orderFragmentBinding2 = fragment.binding;
        if (orderFragmentBinding2 != null) {
            orderFragmentBinding2.timerText.setBackground(b1.a_2.c_2.b(baseActivity, R.drawable.bg_countdown_timer_red));
            return x_2.a;
        } else {
            vl.l_2.x("binding");
            throw null;
        }
    }
}
