package order.ui;

import android.widget.Chronometer;

import app.binding.OrderFragmentBinding;
import com.ixravel.history.views.OrderFragment;

/**
 * Installed by OrderCountdownTimer.onFinish. It copies the count-up chronometer text into
 * timerText on every tick.
 */
public final class OrderTimerTickHandler implements Chronometer.OnChronometerTickListener {

    public final OrderFragment fragment;

    public OrderTimerTickHandler(OrderFragment orf) {
        fragment = orf;
    }

    @Override
    public final void onChronometerTick(Chronometer chronometer) {
        vl.l_2.h(fragment, "this$0");
        OrderFragmentBinding orderFragmentBinding = fragment.binding;
        if (orderFragmentBinding != null) {
            // A null chronometer shows "null"; a null binding throws.
            orderFragmentBinding.timerText.setText(String.valueOf(chronometer != null ? chronometer.getText() : null));
        } else {
            vl.l_2.x("binding");
            throw null;
        }
    }
}
