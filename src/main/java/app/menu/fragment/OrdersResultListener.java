/*
 * Handles the result the auth screen sends back under "AuthFragment" after the orders entry sent a
 * signed-out user to sign in. Each result first unregisters the listener. Then, only if the user
 * is logged in and the bundle carries history=true, it navigates from home to order history,
 * provided the current destination still has that action and its target exists in the enclosing
 * graph.
 */
package app.menu.fragment;

import android.os.Bundle;

import app.cache.FeatureFlags;
import com.ixravel.newmenu.views.NewMenuHomePageFragment;
import com.vigor.android.R;
import androidx.navigation.NavAction;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Kotlin Lambda of arity 2, matching the result callback's request key and bundle.
 */
public final class OrdersResultListener extends Lambda implements Function2 {
    public final NewMenuHomePageFragment fragment;

    public OrdersResultListener(NewMenuHomePageFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The request key in obj is unused; obj2 is cast straight to Bundle.
        Bundle bundle = (Bundle) obj2;
        // clearFragmentResultListener runs first on every result, whether or not navigation
        // follows.
        androidx.fragment.app.FragmentKt.clearFragmentResultListener(this.fragment, "AuthFragment");
        // A logged-out user, a missing "history" key or history=false all end here with no
        // navigation; for example, a bundle holding only account=true is ignored.
        if (FeatureFlags.instance.isLoggedIn() && bundle.containsKey("history") && bundle.getBoolean("history")) {
            NavController navController = NavHostFragment.findNavController(this.fragment);
            Bundle arguments = new Bundle();
            NavDestination currentDestination = navController.getCurrentDestination();
            if (currentDestination != null) {
                NavAction navAction = currentDestination.getAction(R.id.action_home_to_orders);
                if (navAction != null) {
                    Integer destinationId = navAction.getDestinationId();
                    int intValue = destinationId == null ? 0 : destinationId.intValue();
                    NavGraph parent = currentDestination instanceof NavGraph ? (NavGraph) currentDestination : currentDestination.getParent();
                    // A destination id of 0 means the action had no target, so navigation is
                    // skipped silently.
                    if (intValue != 0 && parent != null && parent.findNode(intValue) != null) {
                        navController.navigate(R.id.action_home_to_orders, arguments, null);
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
