/*
 * Posted with a position by MenuCategoriesUpdater. It chooses the page the view pager shows, then
 * handles a pending deep link from TrackingState. The choices are tried in this order: a pending
 * initial category id, a saved tab position above zero, the first selection, and otherwise the
 * given position. A deep link is cleared only when it names categories or items; any other link
 * stays pending.
 */
package app.menu.fragment;

import app.tracking.TrackingState;
import com.ixravel.newmenu.views.NewMenuFragment;

import kotlin.text.StringsKt;

/**
 * Selects the category page after the category list is updated, then handles a pending deep link.
 */
public final class MenuPageSelector implements Runnable {
    public final NewMenuFragment fragment;
    public final int position;

    public MenuPageSelector(NewMenuFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        final NewMenuFragment f = fragment;
        final int position = this.position;
        if (!f.initialCategoryId.equals("")) {
            // Cleared before selecting, so the initial category is applied only once.
            f.initialCategoryId = "";
            f.binding.viewPager.setCurrentItem(position);
        } else if (f.lastCategoryPosition > 0) {
            if (position == f.lastCategoryPosition) {
                f.binding.viewPager.setCurrentItem(f.lastCategoryPosition);
            } else {
                f.binding.viewPager.setCurrentItem(position);
            }
        } else if (f.firstSelect) {
            f.firstSelect = false;
            f.tabLastPosition = -1;
            f.navigateTabs(-1);
        } else {
            f.binding.viewPager.setCurrentItem(position);
        }
        boolean deepLinkHandled = false;
        if (!TrackingState.deepLink.isEmpty()) {
            // The check is case-sensitive, and "categories" is tested first. A link containing
            // both words, such as ".../categories/items", therefore opens a category.
            if (StringsKt.contains(TrackingState.deepLink, "categories", false)) {
                f.openCategory(TrackingState.deepLinkId);
                deepLinkHandled = true;
            } else if (StringsKt.contains(TrackingState.deepLink, "items", false)) {
                f.openItem(TrackingState.deepLinkId);
                deepLinkHandled = true;
            }

            if (deepLinkHandled) {
                TrackingState.deepLink = "";
                TrackingState.deepLinkId = "";
            }
        }
    }
}
