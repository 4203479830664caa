/*
 * Sets red text and a red countdown background on the order screen's timerText. It is a
 * one-argument Kotlin function that takes the activity. Its steps match the other countdown
 * stylers, and each step reads the fragment's binding again when it runs.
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


public final class RedCountdownStyler extends Lambda implements Function1 {

    public final OrderFragment fragment;

    public RedCountdownStyler(OrderFragment their) {
        // An arity of 1 matches the single activity argument that invoke expects.
        super(1);
        fragment = their;
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "it");
        // The argument must be a BaseActivity; ContextCompat resolves the color and the drawable
        // through it.
        BaseActivity baseActivity = (BaseActivity) obj;
        OrderFragmentBinding orderFragmentBinding = fragment.binding;
        if (orderFragmentBinding != null) {
            orderFragmentBinding.timerText.setTextColor(ContextCompat.getColor(baseActivity, R.color.red));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            // This throw is never reached, because the call above already throws when the binding
            // is missing.
            throw null;
        }
        OrderFragmentBinding orderFragmentBinding2 = fragment.binding;
        if (orderFragmentBinding2 != null) {
            orderFragmentBinding2.timerText.setBackground(ContextCompat.getDrawable(baseActivity, R.drawable.bg_countdown_timer_red));
            return Unit.INSTANCE;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
