/*
 * Kotlin two-argument function used as the fragment result listener for the "AuthFragment" key,
 * and run when the sign-in screen returns a result. It removes itself and selects curbside. It
 * opens the curbside flow only for a logged-in user whose result bundle has curbside set to true.
 */
package app.order.listeners;

import android.os.Bundle;

import androidx.fragment.app.FragmentKt;

import com.ixravel.order.views.OrderTypeFragment;
import com.ixravel.solosdk.api.models.objects.OrderType;

import app.cache.FeatureFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class OrderTypeCurbsideResultHandler extends Lambda implements Function2 {
    public final OrderTypeFragment fragment;

    public OrderTypeCurbsideResultHandler(OrderTypeFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object key, Object result) {
        Bundle bundle = (Bundle) result;
        // Clearing first makes the handler run only once for each registration.
        FragmentKt.clearFragmentResultListener(fragment, "AuthFragment");
        fragment.selectOrderType(OrderType.CURBSIDE);

        if (FeatureFlags.instance.isLoggedIn()) {
            if (bundle.containsKey("curbside")) {
                if (bundle.getBoolean("curbside")) {
                    fragment.openCurbsideOrderType();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
