/*
 * Click handler for OrderTypeFragment whose behaviour is fixed by the mode given at construction.
 * Mode 0 forwards the click to the action button, mode 1 switches the screen to pickup, and any
 * other value starts curbside. For a logged-in user curbside opens at once. Otherwise the listener
 * first registers OrderTypeCurbsideResultHandler for the "AuthFragment" result and then navigates
 * to sign-in, so the sign-in outcome comes back through that handler.
 */
package app.order.listeners;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentKt;
import androidx.navigation.NavAction;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.ixravel.order.views.OrderTypeFragment;
import com.vigor.android.R;

import app.cache.AppCache;
import app.cache.FeatureFlags;

public final class OrderTypeActionClickListener implements View.OnClickListener {
    public final int mode;
    public final OrderTypeFragment fragment;

    public OrderTypeActionClickListener(OrderTypeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // Case 0 does no work of its own; it runs whatever click handling the action
                // button has.
                fragment.binding.actionButton.performClick();
                return;
            // Mode 1 switches to pickup. It drops the saved car, hides both curbside views and
            // shows the non-curbside layout. The presenter is notified last.
            case 1:
                AppCache.getInstance().setCurbsideCar(null);
                fragment.binding.timeText.setText(AppCache.getInstance().translate("pickup_from_caps"));
                View curbsideContainer = fragment.binding.headerLayout;
                curbsideContainer.setVisibility(View.GONE);
                View curbsideLayout = fragment.binding.cardView;
                curbsideLayout.setVisibility(View.GONE);
                View nonCurbsideLayout = fragment.binding.contentLayout;
                nonCurbsideLayout.setVisibility(View.VISIBLE);
                fragment.orderPresenter.onPickupSelected();
                return;
            default:
                // Login state is read from FeatureFlags.instance at click time, so it is checked
                // again on each click.
                if (FeatureFlags.instance.isLoggedIn()) {
                    fragment.openCurbsideOrderType();
                } else {
                    // The result listener is set before navigating, so it is already in place when
                    // the sign-in screen sets its result.
                    FragmentKt.setFragmentResultListener(fragment, "AuthFragment", new OrderTypeCurbsideResultHandler(fragment));
                    AppCache.getInstance().setSigninUsername("");
                    NavController navController = NavHostFragment.findNavController(fragment);
                    NavDestination destination = navController.getCurrentDestination();
                    // navigate only when the action's destination can be found in the graph
                    if (destination != null) {
                        NavAction action = destination.getAction(R.id.action_order_type_to_auth);
                        if (action != null) {
                            // A null destination id becomes 0, which the check below treats as
                            // having no target, so no navigation happens.
                            Integer destinationId = action.getDestinationId();
                            int targetId;
                            if (destinationId != null) {
                                targetId = destinationId;
                            } else {
                                targetId = 0;
                            }
                            NavGraph graph;
                            // A current destination that is itself a NavGraph is searched directly.
                            // Otherwise its parent graph is searched.
                            if (destination instanceof NavGraph) {
                                graph = (NavGraph) destination;
                            } else {
                                graph = destination.getParent();
                            }
                            // All three conditions must hold; if the action points to a node that
                            // is missing from the graph, the click does nothing.
                            if (targetId != 0 && graph != null && graph.findNode(targetId) != null) {
                                // Arguments for the sign-in screen: only sign_in and curbside are
                                // true.
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("sign_in", true);
                                bundle.putBoolean("guest", false);
                                bundle.putBoolean("history", false);
                                bundle.putBoolean("account", false);
                                bundle.putBoolean("curbside", true);
                                bundle.putBoolean("checkout", false);
                                // navigate resolves the action id from the current destination;
                                // targetId is used only for the check above.
                                navController.navigate(R.id.action_order_type_to_auth, bundle, null);
                            }
                        }
                    }
                }
                return;
        }
    }
}
