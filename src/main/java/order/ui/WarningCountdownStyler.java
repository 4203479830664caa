/*
 * Warns that the order's countdown is nearly over by setting amber text and an amber countdown
 * background on timerText. OrderCountdownTimer.onTick applies it on every tick once three minutes
 * or less remain.
 */
package order.ui;

import app.binding.OrderFragmentBinding;
import com.ixravel.base.BaseActivity;
import com.ixravel.history.views.OrderFragment;
import com.vigor.android.R;
import androidx.core.content.ContextCompat;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


public final class WarningCountdownStyler extends Lambda implements Function1 {

    public final OrderFragment fragment;

    public WarningCountdownStyler(OrderFragment their) {
        // An arity of 1 matches the single activity argument that invoke expects.
        super(1);
        fragment = their;
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "it");
        // The argument must be a BaseActivity; the color and the drawable are resolved through it
        // as the context.
        BaseActivity activity = (BaseActivity) obj;
        OrderFragmentBinding orderFragmentBinding = fragment.binding;
        if (orderFragmentBinding != null) {
            orderFragmentBinding.timerText.setTextColor(ContextCompat.getColor(activity, R.color.amber));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The binding is read again for the background, so both steps see the fragment's current
        // binding.
        OrderFragmentBinding orderFragmentBinding2 = fragment.binding;
        if (orderFragmentBinding2 != null) {
            orderFragmentBinding2.timerText.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_countdown_timer_amber));
            return Unit.INSTANCE;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
