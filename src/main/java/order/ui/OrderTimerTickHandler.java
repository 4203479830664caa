/*
 * On every chronometer tick, copies the chronometer's current text into the order fragment's
 * timerText. OrderCountdownTimer.onFinish installs it once the countdown has expired, so timerText
 * then shows the counting-up chronometer.
 */
package order.ui;

import android.widget.Chronometer;

import app.binding.OrderFragmentBinding;
import com.ixravel.history.views.OrderFragment;
import kotlin.jvm.internal.Intrinsics;

public final class OrderTimerTickHandler implements Chronometer.OnChronometerTickListener {

    public final OrderFragment fragment;

    public OrderTimerTickHandler(OrderFragment orf) {
        fragment = orf;
    }

    @Override
    public final void onChronometerTick(Chronometer chronometer) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        OrderFragmentBinding orderFragmentBinding = fragment.binding;
        if (orderFragmentBinding != null) {
            // If the chronometer is null, String.valueOf writes the literal text "null". A missing
            // binding throws UninitializedPropertyAccessException instead.
            orderFragmentBinding.timerText.setText(String.valueOf(chronometer != null ? chronometer.getText() : null));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
