/*
 * Brings a category into view on the home page when run. It selects the tab at position, moves the
 * pager to the same page, and smooth-scrolls the outer scroll view so the tab strip's top edge
 * lines up with the top of the view.
 */
package scrolling;

import com.google.android.material.tabs.TabLayout;
import com.ixravel.newmenu.views.NewMenuHomePageFragment;
import com.ixravel.solosdk.api.models.objects.MenuCategory;

/**
 * Shows a category on the home page: selects its tab and page and scrolls the page to the tabs.
 */
public final class CategoryScrollRunnable implements Runnable {
    public final NewMenuHomePageFragment fragment;
    public final int position;
    public final MenuCategory menuCategory;
    public final int kind;

    public CategoryScrollRunnable(NewMenuHomePageFragment fragment, int position, MenuCategory menuCategory, int kind) {
        this.fragment = fragment;
        this.position = position;
        this.menuCategory = menuCategory;
        this.kind = kind;
    }

    @Override
    public void run() {
        TabLayout.Tab tab = fragment.binding.tabsLayout.getTabAt(position);
        // A position with no tab, such as one past the last tab, does nothing: the tab, page and
        // scroll all stay as they were.
        if (tab == null) {
            return;
        }
        tab.select();
        // true animates the page change so it follows the tab selection.
        fragment.binding.viewPager.setCurrentItem(position, true);
        // x stays 0; y is the tab strip's offset inside its parent.
        fragment.binding.nestedScrollView.smoothScrollTo(0, fragment.binding.tabsLayout.getTop());
    }
}
