/*
 * Runs one of three menu fragment steps, chosen by type, when the fragment posts it. Step 0 starts
 * the menu presenter and then either begins the first load or shows modifiers and sliders for the
 * presenter's current categories. It also shows a loading state depending on location settings and
 * opens the popup dialog when one is pending. Step 1 sets up the views, and any other value swaps
 * the loading placeholders for the loaded tabs, pages and sliders. Every step changes the
 * fragment's views, so it must run on the main thread.
 */
package app.menu.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavAction;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import app.cache.AppCache;
import com.ixravel.newmenu.views.NewMenuFragment;
import com.vigor.android.R;

/**
 * Runnable posted by {@link NewMenuFragment}; {@link #type} selects the step that runs.
 */
public final class MenuFragmentTask implements Runnable {
    /** 0 = start the presenters and show the content; 1 = set up the views; otherwise = show the loaded content. */
    public final int type;
    public final NewMenuFragment fragment;

    /**
     * type is not checked; any value other than 0 or 1 runs the loaded-content step.
     */
    public MenuFragmentTask(NewMenuFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (type) {
            case 0 -> {
                final NewMenuFragment f = fragment;
                f.menuPresenter.start();
                // The first load shows the text header and loads categories. Later runs rebuild
                // from the presenter's categories unless a slider load is pending.
                if (f.initialLoad) {
                    f.showTextOnlyHeader();
                    f.loadMenuCategories();
                } else if (!f.sliderLoaded) {
                    f.showModifiers(false, f.menuPresenter.getMenuCategories());
                    // Sliders are shown only if some exist and the fragment is still attached;
                    // otherwise they are hidden.
                    if (f.sliderPresenter.sliders.size() > 0 && f.isAdded()) {
                        f.showSliders(f.sliderPresenter.sliders);
                    } else {
                        f.sliderPresenter.hideSliders();
                    }
                }
                // A forceLocation of 0 always shows loading. A non-zero value shows it only when
                // no order store is set and the home screen design equals "default".
                if (AppCache.getInstance().getApplication().getAttributes().getForceLocation() == 0) {
                    f.menuPresenter.showLoading();
                } else if (AppCache.getInstance().getOrderStore() == null) {
                    if (AppCache.getInstance().getApplication().getAttributes().getForceLocation() != 0
                            && "default".equals(AppCache.getInstance().getApplication().getAttributes().getHomeScreenDesign())) {
                        f.menuPresenter.showLoading();
                    }
                }
                if (AppCache.getInstance().getPopupToShow() != null) {
                    // The listener is registered before navigating, so the popup's result under
                    // "PopupFragment" reaches MenuActionListener.
                    androidx.fragment.app.FragmentKt.setFragmentResultListener(f, "PopupFragment", new MenuActionListener(f));
                    NavController controller = NavHostFragment.findNavController(f);
                    // The bundle stays empty; the popup gets no arguments from here.
                    Bundle bundle = new Bundle();
                    // navigate only when the popup action's destination exists in the current graph
                    NavDestination destination = controller.getCurrentDestination();
                    if (destination != null) {
                        NavAction action = destination.getAction(R.id.action_menu_to_dialog_popup);
                        if (action != null) {
                            int targetId = 0;
                            // A missing destination id leaves targetId at 0, which blocks the
                            // navigation below.
                            Integer destinationId = action.getDestinationId();
                            if (destinationId != null) {
                                targetId = destinationId;
                            }
                            NavGraph graph;
                            // The target is looked up in the current destination when it is a
                            // graph itself, and otherwise in its parent graph.
                            if (destination instanceof NavGraph) {
                                graph = (NavGraph) destination;
                            } else {
                                graph = destination.getParent();
                            }
                            // These checks keep navigate from being called when the current
                            // destination lacks the action or its graph lacks the target. In those
                            // cases NavController throws IllegalArgumentException.
                            if (targetId != 0 && graph != null && graph.findNode(targetId) != null) {
                                controller.navigate(R.id.action_menu_to_dialog_popup, bundle, null);
                            }
                        }
                    }
                }
            }
            case 1 -> {
                final NewMenuFragment f = fragment;
                f.setupViews();
            }
            default -> {
                final NewMenuFragment f = fragment;
                // This step hides the loading placeholders that showTextOnlyHeader put up and shows
                // the tabs and the category pages.
                f.binding.newMenuTabsShimmerText.setVisibility(View.GONE);
                f.binding.tabsLayout.setVisibility(View.VISIBLE);
                f.binding.newMenuTabsShimmer.setVisibility(View.GONE);
                f.binding.newMenuItemShimmer.setVisibility(View.GONE);
                f.binding.newMenuBannerShimmer.setVisibility(View.GONE);
                f.binding.emptySlider.setVisibility(View.VISIBLE);
                f.binding.viewPager.setVisibility(View.VISIBLE);
                //show sliders after showing the loaded content
                if (f.sliderLoaded) {
                    // Sliders appear here only when a slider load is pending and the fragment is
                    // still attached; step 0 handles the case where none is pending.
                    if (f.isAdded()) {
                        f.showSliders(f.sliderPresenter.sliders);
                    }
                }
            }
        }
    }
}
