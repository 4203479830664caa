/*
 * Routes taps on the home page's navigation entries, with one listener instance per entry and the
 * entry chosen by the index fixed at construction. Indexes 0 to 4 lead to order type, menu, cart,
 * digital coupons and favorites through the fragment's NavController, and any other index opens
 * feedback as a new activity. Each navigation first confirms that the current destination defines
 * the action and that its target exists in the enclosing graph, so a tap arriving after the
 * controller has left home is ignored. Index 0 also resets location and curbside state and reloads
 * the fragment's content.
 */
package app.menu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.cache.AppCache;
import app.cache.StringUtils;
import app.cache.Transitions;
import com.ixravel.browser.BrowserActivity;
import com.ixravel.feedback.FeedbackActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.newmenu.views.NewMenuHomePageFragment;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.vigor.android.R;
import androidx.navigation.NavAction;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;
import menu.MenuPresenter;

public final class HomeNavClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 to 4 map to fixed actions, and every other value, negatives
     * included, falls to the feedback default.
     */
    public final int index;

    /**
     * The host fragment whose NavController, presenter and content loading the branches use. It
     * must sit in a navigation host when a tap arrives, because findNavController needs one.
     */
    public final NewMenuHomePageFragment fragment;

    public HomeNavClickListener(NewMenuHomePageFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0: {
                NewMenuHomePageFragment fragment = this.fragment;
                FragmentActivity activity = fragment.getActivity();
                // Clears MainActivity's forceLocation before the order type changes; any other
                // host activity is left alone.
                if (activity != null && (activity instanceof MainActivity)) {
                    ((MainActivity) activity).forceLocation = false;
                }
                // A chosen curbside car is kept only while the order type is CURBSIDE; for any
                // other type it is cleared.
                if (AppCache.getInstance().getOrderType() != OrderType.CURBSIDE) {
                    AppCache.getInstance().setCurbsideCar(null);
                }
                // Reloads home content only when a store is active; refreshPending is set first so
                // it is already true while loadContent runs.
                if (AppCache.getActiveStoreKey() != null) {
                    fragment.refreshPending = true;
                    fragment.loadContent();
                }
                NavController navController = NavHostFragment.findNavController(fragment);
                NavDestination currentDestination = navController.getCurrentDestination();
                if (currentDestination != null) {
                    NavAction action = currentDestination.getAction(R.id.action_home_to_order_type);
                    if (action != null) {
                        Integer destinationId = action.getDestinationId();
                        // A null destination id becomes 0, which the next check treats as having
                        // no target.
                        int intValue = destinationId == null ? 0 : destinationId.intValue();
                        // If the current destination is itself a graph, it is searched directly;
                        // otherwise its parent graph is searched for the action's target.
                        NavGraph graph = currentDestination instanceof NavGraph ? (NavGraph) currentDestination : currentDestination.getParent();
                        if (intValue != 0 && graph != null && graph.findNode(intValue) != null) {
                            Bundle bundle = new Bundle();
                            // Opens order type outside checkout and with no store chosen, passing
                            // null for storeId.
                            bundle.putBoolean("checkout", false);
                            bundle.putString("storeId", null);
                            navController.navigate(R.id.action_home_to_order_type, bundle, null);
                        }
                    }
                }
                break;
            }
            case 1: {
                NewMenuHomePageFragment fragment = this.fragment;
                NavController navController = NavHostFragment.findNavController(fragment);
                NavDestination currentDestination = navController.getCurrentDestination();
                if (currentDestination != null) {
                    NavAction navAction = currentDestination.getAction(R.id.action_home_to_menu);
                    if (navAction != null) {
                        Integer destinationId = navAction.getDestinationId();
                        int intValue = destinationId == null ? 0 : destinationId.intValue();
                        NavGraph parent = currentDestination instanceof NavGraph ? (NavGraph) currentDestination : currentDestination.getParent();
                        if (intValue != 0 && parent != null && parent.findNode(intValue) != null) {
                            Bundle bundle = new Bundle();
                            // Passes an empty menu_category_id rather than leaving the key out.
                            bundle.putString("menu_category_id", "");
                            navController.navigate(R.id.action_home_to_menu, bundle, null);
                        }
                    }
                }
                break;
            }
            case 2: {
                NewMenuHomePageFragment fragment = this.fragment;
                // The cart is unreachable when the application's attributes mark it menu-only; the
                // tap then does nothing.
                if (!AppCache.getInstance().getApplication().getAttributes().getMenuOnly()) {
                    NavController navController = NavHostFragment.findNavController(fragment);
                    MenuPresenter menuPresenter = fragment.menuPresenter;
                    // isBranchPreselected is true exactly when the presenter reports the store
                    // open; it is read before the navigation checks.
                    boolean isBranchPreselected = menuPresenter.isStoreOpen();
                    NavDestination currentDestination = navController.getCurrentDestination();
                    if (currentDestination != null) {
                        NavAction navAction = currentDestination.getAction(R.id.action_home_to_cart);
                        if (navAction != null) {
                            Integer destinationId = navAction.getDestinationId();
                            int intValue = destinationId == null ? 0 : destinationId.intValue();
                            NavGraph parent = currentDestination instanceof NavGraph ? (NavGraph) currentDestination : currentDestination.getParent();
                            if (intValue != 0 && parent != null && parent.findNode(intValue) != null) {
                                Bundle bundle = new Bundle();
                                // Uses the same "isBranchPreselected" key that ActionHomeToCart
                                // writes into its arguments.
                                bundle.putBoolean("isBranchPreselected", isBranchPreselected);
                                navController.navigate(R.id.action_home_to_cart, bundle, null);
                            }
                        }
                    }
                }
                break;
            }
            case 3: {
                NewMenuHomePageFragment fragment = this.fragment;
                NavController navController = NavHostFragment.findNavController(fragment);
                // An empty Bundle is passed, so this entry gives digital coupons no arguments.
                Bundle bundle = new Bundle();
                NavDestination currentDestination = navController.getCurrentDestination();
                if (currentDestination != null) {
                    NavAction navAction = currentDestination.getAction(R.id.action_home_to_digital_coupons);
                    if (navAction != null) {
                        Integer destinationId = navAction.getDestinationId();
                        int intValue = destinationId == null ? 0 : destinationId.intValue();
                        NavGraph parent = currentDestination instanceof NavGraph ? (NavGraph) currentDestination : currentDestination.getParent();
                        if (intValue != 0 && parent != null && parent.findNode(intValue) != null) {
                            navController.navigate(R.id.action_home_to_digital_coupons, bundle, null);
                        }
                    }
                }
                break;
            }
            case 4: {
                NewMenuHomePageFragment fragment = this.fragment;
                NavController navController = NavHostFragment.findNavController(fragment);
                // Favorites is opened with an empty Bundle as well.
                Bundle bundle = new Bundle();
                NavDestination currentDestination = navController.getCurrentDestination();
                if (currentDestination != null) {
                    NavAction navAction = currentDestination.getAction(R.id.action_home_to_favorites);
                    if (navAction != null) {
                        Integer destinationId = navAction.getDestinationId();
                        int intValue = destinationId == null ? 0 : destinationId.intValue();
                        NavGraph parent = currentDestination instanceof NavGraph ? (NavGraph) currentDestination : currentDestination.getParent();
                        if (intValue != 0 && parent != null && parent.findNode(intValue) != null) {
                            navController.navigate(R.id.action_home_to_favorites, bundle, null);
                        }
                    }
                }
                break;
            }
            // Feedback has three outcomes. A non-empty redirect that StringUtils.isEmail accepts
            // becomes a send intent to that address. Any other non-empty redirect opens in
            // BrowserActivity with a translated title. A null or empty redirect opens
            // FeedbackActivity.
            default: {
                Fragment fragment = this.fragment;
                String feedbackRedirectUrl = AppCache.getInstance().getConcept().getFeedbackRedirectUrl();
                Intent intent;
                if (feedbackRedirectUrl != null && feedbackRedirectUrl.length() != 0) {
                    if (StringUtils.isEmail(feedbackRedirectUrl)) {
                        intent = new Intent("android.intent.action.SEND");
                        // EXTRA_EMAIL takes a String array of recipients, so the single address is
                        // wrapped in a one-element array.
                        intent.putExtra("android.intent.extra.EMAIL", new String[]{feedbackRedirectUrl});
                        intent.setType("text/plain");
                    } else {
                        intent = new Intent(fragment.getActivity(), BrowserActivity.class);
                        intent.putExtra("title", AppCache.getInstance().translate("feedback"));
                        intent.putExtra("url", feedbackRedirectUrl);
                    }
                } else {
                    intent = new Intent(fragment.getActivity(), FeedbackActivity.class);
                }
                // Only the email case goes through a chooser so the user can pick a mail app; the
                // browser and feedback intents start directly.
                if (feedbackRedirectUrl != null && StringUtils.isEmail(feedbackRedirectUrl)) {
                    fragment.startActivity(Intent.createChooser(intent, "Select your Email app"));
                } else {
                    fragment.startActivity(intent);
                }
                // The transition override comes after startActivity so it applies to the activity
                // just launched; it is skipped if the fragment no longer has an activity.
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.overridePendingTransition(Transitions.enterAnimation(), Transitions.exitAnimation());
                }
                break;
            }
        }
    }
}
