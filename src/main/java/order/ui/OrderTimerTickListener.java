/*
 * On every tick, copies the chronometer's displayed text into the order fragment's timerText. It
 * behaves the same as OrderTimerTickHandler, reading the binding from the fragment at each tick.
 */
package order.ui;

import android.widget.Chronometer;

import app.binding.OrderFragmentBinding;
import com.ixravel.history.views.OrderFragment;
import kotlin.jvm.internal.Intrinsics;

public final class OrderTimerTickListener implements Chronometer.OnChronometerTickListener {

    public final OrderFragment fragment;
    public OrderTimerTickListener(OrderFragment orderFragment) {
        fragment = orderFragment;
    }

    @Override
    public final void onChronometerTick(Chronometer chronometer) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        OrderFragmentBinding orderFragmentBinding = fragment.binding;
        if (orderFragmentBinding != null) {
            // A null chronometer produces the literal text "null" through String.valueOf. A
            // fragment without a binding throws UninitializedPropertyAccessException rather than
            // skipping the tick.
            orderFragmentBinding.timerText.setText(String.valueOf(chronometer != null ? chronometer.getText() : null));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
