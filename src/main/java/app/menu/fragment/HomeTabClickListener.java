/*
 * Routes taps on the home page's tab and header controls, choosing the action by the index fixed
 * at construction. Index 0 opens the account screen, and any value other than 0 to 3 opens order
 * history. For a signed-out user, both first register a result listener under "AuthFragment" and
 * then go to the auth screen, so that listener can continue to the intended screen after sign-in.
 * Index 1 opens branches, index 2 passes the presenter's popular items as JSON, and index 3
 * collapses the search bar instead of navigating.
 */
package app.menu.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.cache.FeatureFlags;
import com.google.gson.Gson;
import com.ixravel.newmenu.views.NewMenuHomePageFragment;
import com.vigor.android.R;
import androidx.navigation.NavAction;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

public final class HomeTabClickListener implements View.OnClickListener {

    /**
     * 0 is account, 1 branches, 2 popular now and 3 search collapse; every other value falls to
     * the orders default.
     */
    public final int index;

    public final NewMenuHomePageFragment fragment;

    public HomeTabClickListener(NewMenuHomePageFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0: {
                NewMenuHomePageFragment fragment = this.fragment;
                // Logged-in users go straight to the account screen, while signed-out users are
                // routed through auth.
                if (FeatureFlags.instance.isLoggedIn()) {
                    NavController navController = NavHostFragment.findNavController(fragment);
                    Bundle bundle = new Bundle();
                    NavDestination currentDestination = navController.getCurrentDestination();
                    if (currentDestination != null) {
                        NavAction navAction = currentDestination.getAction(R.id.action_home_to_account);
                        if (navAction != null) {
                            Integer destinationId = navAction.getDestinationId();
                            int intValue = destinationId == null ? 0 : destinationId.intValue();
                            NavGraph parent = currentDestination instanceof NavGraph ? (NavGraph) currentDestination : currentDestination.getParent();
                            // Navigates only if the current destination has this action and its
                            // target id is non-zero and found from the enclosing graph; otherwise
                            // the tap is ignored.
                            if (intValue != 0 && parent != null && parent.findNode(intValue) != null) {
                                navController.navigate(R.id.action_home_to_account, bundle, null);
                            }
                        }
                    }
                } else {
                    // Registered before navigating so the listener is in place when auth returns
                    // its result. Setting it under "AuthFragment" replaces any listener already
                    // set for that key, such as one left by an earlier orders tap that never got a
                    // result.
                    androidx.fragment.app.FragmentKt.setFragmentResultListener(fragment, "AuthFragment", new AccountResultListener(fragment));
                    NavController navController = NavHostFragment.findNavController(fragment);
                    NavDestination currentDestination = navController.getCurrentDestination();
                    if (currentDestination != null) {
                        NavAction navAction = currentDestination.getAction(R.id.action_home_to_auth);
                        if (navAction != null) {
                            Integer destinationId = navAction.getDestinationId();
                            int intValue = destinationId == null ? 0 : destinationId.intValue();
                            NavGraph parent = currentDestination instanceof NavGraph ? (NavGraph) currentDestination : currentDestination.getParent();
                            if (intValue != 0 && parent != null && parent.findNode(intValue) != null) {
                                Bundle bundle = new Bundle();
                                // Asks auth for a real sign-in rather than guest access, with
                                // account=true and history=false. The orders branch sets these two
                                // the other way round, and AccountResultListener and
                                // OrdersResultListener each test one of these key names in the
                                // returned bundle.
                                bundle.putBoolean("sign_in", true);
                                bundle.putBoolean("guest", false);
                                bundle.putBoolean("history", false);
                                bundle.putBoolean("account", true);
                                bundle.putBoolean("curbside", false);
                                bundle.putBoolean("checkout", false);
                                navController.navigate(R.id.action_home_to_auth, bundle, null);
                            }
                        }
                    }
                }
                break;
            }
            case 1: {
                NewMenuHomePageFragment fragment = this.fragment;
                NavController navController = NavHostFragment.findNavController(fragment);
                // Branches is opened with an empty Bundle.
                Bundle bundle = new Bundle();
                NavDestination currentDestination = navController.getCurrentDestination();
                if (currentDestination != null) {
                    NavAction navAction = currentDestination.getAction(R.id.action_home_to_branches);
                    if (navAction != null) {
                        Integer destinationId = navAction.getDestinationId();
                        int intValue = destinationId == null ? 0 : destinationId.intValue();
                        NavGraph parent = currentDestination instanceof NavGraph ? (NavGraph) currentDestination : currentDestination.getParent();
                        if (intValue != 0 && parent != null && parent.findNode(intValue) != null) {
                            navController.navigate(R.id.action_home_to_branches, bundle, null);
                        }
                    }
                }
                break;
            }
            case 2: {
                NewMenuHomePageFragment fragment = this.fragment;
                // The presenter's popular items travel as a single Gson JSON string under
                // "menu_items"; the string is built before the guard runs.
                String _popularNow = new Gson().toJson(fragment.menuPresenter.getPopularItems());
                NavController navController = NavHostFragment.findNavController(fragment);
                NavDestination currentDestination = navController.getCurrentDestination();
                if (currentDestination != null) {
                    NavAction navAction = currentDestination.getAction(R.id.action_home_to_popular_now);
                    if (navAction != null) {
                        Integer destinationId = navAction.getDestinationId();
                        int intValue = destinationId == null ? 0 : destinationId.intValue();
                        NavGraph parent = currentDestination instanceof NavGraph ? (NavGraph) currentDestination : currentDestination.getParent();
                        if (intValue != 0 && parent != null && parent.findNode(intValue) != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("menu_items", _popularNow);
                            navController.navigate(R.id.action_home_to_popular_now, bundle, null);
                        }
                    }
                }
                break;
            }
            case 3: {
                NewMenuHomePageFragment fragment = this.fragment;
                // The block runs only while the search container is showing, then hides title and
                // tabs and shows the search button.
                if (fragment.binding.searchContainer.getVisibility() == View.VISIBLE) {
                    fragment.binding.titleLayout.setVisibility(View.GONE);
                    fragment.binding.searchButton.setVisibility(View.VISIBLE);
                    fragment.binding.tabsLayout.setVisibility(View.GONE);
                    // A set searchCleared skips the collapse for one tap: title and tabs still
                    // hide, but the search field stays open and keeps its text.
                    if (!fragment.searchCleared) {
                        fragment.binding.searchContainer.setVisibility(View.GONE);
                        fragment.binding.searchInput.setVisibility(View.GONE);
                        fragment.fadeSearchBar(false);
                        // Failures in the width animation are printed and swallowed, so the input
                        // below is still emptied.
                        try {
                            Context context = fragment.getActivity();
                            if (context != null) {
                                // Shrinks the bar back to the search_bar_start_width dimension;
                                // this is skipped when the fragment has no activity.
                                fragment.animateWidth(context.getResources().getDimensionPixelSize(R.dimen.search_bar_start_width), false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        fragment.binding.searchInput.setText("");
                    }
                    // Reset on every pass through the visible branch, so a set flag suppresses the
                    // collapse only once.
                    fragment.searchCleared = false;
                }
                break;
            }
            default: {
                NewMenuHomePageFragment fragment = this.fragment;
                // Follows the same two-path flow as index 0 but targets order history: logged in
                // goes straight to orders, signed out goes through auth with OrdersResultListener
                // waiting.
                if (FeatureFlags.instance.isLoggedIn()) {
                    NavController navController = NavHostFragment.findNavController(fragment);
                    Bundle bundle = new Bundle();
                    NavDestination currentDestination = navController.getCurrentDestination();
                    if (currentDestination != null) {
                        NavAction navAction = currentDestination.getAction(R.id.action_home_to_orders);
                        if (navAction != null) {
                            Integer destinationId = navAction.getDestinationId();
                            int intValue = destinationId == null ? 0 : destinationId.intValue();
                            NavGraph parent = currentDestination instanceof NavGraph ? (NavGraph) currentDestination : currentDestination.getParent();
                            if (intValue != 0 && parent != null && parent.findNode(intValue) != null) {
                                navController.navigate(R.id.action_home_to_orders, bundle, null);
                            }
                        }
                    }
                } else {
                    androidx.fragment.app.FragmentKt.setFragmentResultListener(fragment, "AuthFragment", new OrdersResultListener(fragment));
                    NavController navController = NavHostFragment.findNavController(fragment);
                    NavDestination currentDestination = navController.getCurrentDestination();
                    if (currentDestination != null) {
                        NavAction navAction = currentDestination.getAction(R.id.action_home_to_auth);
                        if (navAction != null) {
                            Integer destinationId = navAction.getDestinationId();
                            int intValue = destinationId == null ? 0 : destinationId.intValue();
                            NavGraph parent = currentDestination instanceof NavGraph ? (NavGraph) currentDestination : currentDestination.getParent();
                            if (intValue != 0 && parent != null && parent.findNode(intValue) != null) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("sign_in", true);
                                bundle.putBoolean("guest", false);
                                // history=true with account=false marks this as the orders
                                // request, the mirror of the account branch's flags.
                                bundle.putBoolean("history", true);
                                bundle.putBoolean("account", false);
                                bundle.putBoolean("curbside", false);
                                bundle.putBoolean("checkout", false);
                                navController.navigate(R.id.action_home_to_auth, bundle, null);
                            }
                        }
                    }
                }
                break;
            }
        }
    }
}
