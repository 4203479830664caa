package order.ui;

import app.binding.OrderFragmentBinding;
import com.ixravel.base.BaseActivity;
import com.ixravel.history.views.OrderFragment;
import com.vigor.android.R;

import il.x_2;

/**
 * Green text with the green countdown background, in the same colour-then-background order as the
 * other countdown stylers.
 */
public final class GreenCountdownStyler extends vl.n_2 implements ul.l_2 {

    public final OrderFragment fragment;

    public GreenCountdownStyler(OrderFragment their) {
        super(1);
        fragment = their;
    }

    @Override
    public final Object invoke(Object obj) {
        vl.l_2.h(obj, "it");
        BaseActivity baseActivity = (BaseActivity) obj;
        OrderFragmentBinding orderFragmentBinding = fragment.binding;
        if (orderFragmentBinding != null) {
            // A null binding here throws before anything changes. A null binding at the second
            // read throws after the colour has changed.
            orderFragmentBinding.timerText.setTextColor(b1.a_2.b(baseActivity, R.color.green));
        } else {
            vl.l_2.x("binding");
            throw null;
        }
        OrderFragmentBinding orderFragmentBinding2 = fragment.binding;
        if (orderFragmentBinding2 != null) {
            orderFragmentBinding2.timerText.setBackground(b1.a_2.c_2.b(baseActivity, R.drawable.bg_countdown_timer_green));
            return x_2.a;
        } else {
            vl.l_2.x("binding");
            throw null;
        }
    }
}
