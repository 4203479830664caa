/*
 * Click handler for NewMenuFragment, where mode selects the action. Mode 0 closes the search bar
 * when it is showing and restores the header and tabs. Unless the fragment's ignoreTabSelection
 * flag is set, it also expands the app bar, hides and clears the search field, and shrinks it back
 * to its start width. It then reports an idle scroll and clears the flag. Other modes open the
 * cart through a navigation action, but only outside menu-only mode and only when the action's
 * destination exists in the current graph.
 */
package app.menu.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavAction;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import app.binding.NewMenuBinding;
import app.cache.AppCache;

import com.ixravel.newmenu.views.NewMenuFragment;
import com.vigor.android.R;

import kotlin.jvm.internal.Intrinsics;

import menu.MenuPresenter;

public final class NewMenuClickListener implements View.OnClickListener {
    public final int mode; // 0 closes the search, any other value opens the cart

    public final NewMenuFragment fragment;

    public NewMenuClickListener(NewMenuFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    public void onClick(View view) {
        switch (mode) {
            case 0: {
                NewMenuFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                NewMenuBinding binding = fragment.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                // Does nothing while the search layout is hidden.
                if (binding.searchLayout.getVisibility() == View.VISIBLE) {
                    // Lets the app bar be dragged again as the search closes.
                    fragment.setAppBarDraggable(true);
                    binding = fragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                    }

                    binding.headerTitle.setVisibility(View.GONE);
                    binding = fragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                    }

                    binding.headerLayout.setVisibility(View.VISIBLE);
                    binding = fragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                    }

                    binding.searchIcon.setVisibility(View.GONE);
                    binding = fragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                    }

                    binding.tabLayout.setVisibility(View.VISIBLE);
                    // A set ignoreTabSelection skips only this reset block. The flag is cleared
                    // below, so it affects a single close.
                    if (!fragment.ignoreTabSelection) {
                        binding = fragment.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                        }

                        binding.appBarLayout.setExpanded(true, true);
                        binding = fragment.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                        }

                        binding.searchLayout.setVisibility(View.GONE);
                        binding = fragment.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                        }

                        binding.searchInput.setVisibility(View.GONE);
                        fragment.fadeView(false);

                        // The width lookup is guarded on its own, so a failure there still lets
                        // the search text be cleared.
                        try {
                            Context activity = fragment.getActivity();
                            if (activity != null) {
                                fragment.animateWidth(
                                        activity.getResources().getDimensionPixelSize(R.dimen.search_bar_start_width), false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        binding = fragment.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                        }

                        binding.searchInput.setText("");
                    }

                    // Reports an idle, non-scrolling state to the fragment whether or not the
                    // reset block ran.
                    fragment.onMenuScrolled(false, ScrollDirection.Idle);
                    fragment.ignoreTabSelection = false;
                }

                return;
            }
            default: {
                NewMenuFragment fragment = this.fragment;
                int destinationId = 0;

                Intrinsics.checkNotNullParameter(fragment, "this$0");

                // Menu-only apps have no cart navigation, so the click is ignored.
                if(!AppCache.getInstance().getApplication().getAttributes().getMenuOnly()) {
                    NavController navController = NavHostFragment.findNavController(fragment);

                    MenuPresenter presenter = fragment.menuPresenter;
                    if (presenter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("menuPresenter");
                    }
                    // Read before navigating and sent to the cart as the isBranchPreselected
                    // argument.
                    boolean storeOpen = presenter.isStoreOpen();

                    NavDestination currentDestination = navController.getCurrentDestination();
                    if (currentDestination != null) {
                        NavAction action = currentDestination.getAction(R.id.action_menu_to_cart);
                        if (action != null) {
                            // destinationId stays 0 when the action names no destination, and that
                            // blocks the navigation below.
                            Integer actionId = action.getDestinationId();

                            if (actionId != null) {
                                destinationId = actionId;
                            }

                            NavGraph navGraph;

                            // A graph destination searches its own nodes; any other destination
                            // searches its parent graph.
                            if (currentDestination instanceof NavGraph) {
                                navGraph = (NavGraph) currentDestination;
                            } else {
                                navGraph = currentDestination.getParent();
                            }

                            // Navigating only when the target node exists avoids the
                            // IllegalArgumentException that NavController throws for a destination
                            // it cannot find.
                            if (destinationId != 0 && navGraph != null && navGraph.findNode(destinationId) != null) {
                                Bundle args = new Bundle();
                                args.putBoolean("isBranchPreselected", storeOpen);
                                // Navigates by action id with null options, so any navigation
                                // options come from the action itself.
                                navController.navigate(R.id.action_menu_to_cart, args, null);
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
