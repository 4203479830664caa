/*
 * Runnable that syncs the menu fragment's tab adapter, category selection and app bar with a
 * freshly loaded category list. It compares the new list with the adapter's list by position,
 * length and membership, and replaces the adapter contents only when they differ. It then works
 * out which category id to select and posts a MenuPageSelector for that position. After that it
 * clears any pending slider category, sets the app bar height from the screen width and lets the
 * fragment schedule its follow-up update. It changes views, so it must run on the main thread.
 */
package app.menu.fragment;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import app.cache.AppCache;
import app.menu.CategoryTabsAdapter;
import app.tracking.TrackingState;
import com.ixravel.main.MainActivity;
import com.ixravel.newmenu.views.NewMenuFragment;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.vigor.android.R;
import java.util.List;
import java.util.Objects;

import kotlin.text.StringsKt;

/**
 * Applies a new list of menu categories to {@link NewMenuFragment}: updates the tabs adapter,
 * restores the selected category and sizes the app bar.
 */
public final class MenuCategoriesUpdater implements Runnable {
    public final MainActivity activity;
    public final NewMenuFragment fragment;
    public final List menuCategories;
    public final boolean restoring;

    public MenuCategoriesUpdater(MainActivity activity, NewMenuFragment fragment, List menuCategories, boolean restoring) {
        this.activity = activity;
        this.fragment = fragment;
        this.menuCategories = menuCategories;
        this.restoring = restoring;
    }

    @Override
    public void run() {
        final MainActivity mainActivity = activity;
        final NewMenuFragment f = fragment;
        final List<MenuCategory> menuCategories = this.menuCategories;
        final boolean restoring = this.restoring;
        mainActivity.dismissDialogs();
        // On the first selection this seeds the previous list, so the size check below sees equal
        // sizes and can restore lastCategoryPosition.
        if (f.firstSelect && f.previousMenuCategories.isEmpty()) {
            f.previousMenuCategories.addAll(menuCategories);
        }
        boolean categoriesChanged = false;
        CategoryTabsAdapter adapter = f.pagerAdapter;
        //check size
        for (int i = 0; i < menuCategories.size(); i++) {
            // Flags a change when the adapter has no list, its list is shorter than i + 1, or it
            // holds a different id at i. For example, old ids [a, b] and new ids [a, c] are
            // flagged at i = 1.
            if (adapter.categories == null || adapter.categories.size() <= i || !adapter.categories.get(i).getId().equals(menuCategories.get(i).getId())) {
                categoriesChanged = true;
            }
        }
        // a list that shrank to a prefix of the old one is a change too
        if (adapter.categories != null && adapter.categories.size() != menuCategories.size()) categoriesChanged = true;
        //check if have same value
        for (int i = 0; i < menuCategories.size(); i++) {
            if (adapter.categories != null && !adapter.categories.isEmpty()) {
                // Membership relies on MenuCategory.equals. The loop stops at the first category
                // that is missing and does nothing when the adapter list is null or empty.
                if (!adapter.categories.contains(menuCategories.get(i))) {
                    categoriesChanged = true;
                    break;
                }
            }
        }
        //set tabs
        if (categoriesChanged) {
            if (adapter.categories != null) {
                adapter.categories.clear();
                adapter.categories.addAll(menuCategories);
            } else {
                adapter.categories = menuCategories;
            }
            // Called only when something differed, so an unchanged list does not rebuild the tabs.
            adapter.notifyDataSetChanged();
        }
        // A list of the same size is treated as the same menu, so the saved position is turned
        // into a category id. Otherwise the new list becomes the reference and currentCategoryId
        // keeps its earlier value.
        if (f.previousMenuCategories.size() == menuCategories.size()) {
            f.oldPosition = f.lastCategoryPosition;
            // Positions outside the list, such as the -1 set on a branch change, clear the current
            // id instead.
            if (f.oldPosition >= 0 && f.oldPosition < f.previousMenuCategories.size()) {
                f.currentCategoryId = f.previousMenuCategories.get(f.oldPosition).getId();
                f.previousMenuCategories.get(f.oldPosition).getName("en-us");
            } else {
                f.currentCategoryId = "";
            }
        } else {
            f.previousMenuCategories.clear();
            f.previousMenuCategories.addAll(menuCategories);
        }

        //a set initialCategoryId takes precedence
        if (!f.initialCategoryId.equals("")) {
            // A non-empty initialCategoryId overrides the id taken from the saved position.
            f.currentCategoryId = f.initialCategoryId;
        }
        //find the position of the current category
        for (MenuCategory menuCategory : menuCategories) {
            // If no category matches, selectedPosition keeps the value it already had.
            if (Objects.equals(menuCategory.getId(), f.currentCategoryId)) {
                f.selectedPosition = menuCategories.indexOf(menuCategory);
                break;
            }
        }
        //select the page after a short delay
        if (!restoring || !f.initialCategoryId.equals("")) {
            int position = f.selectedPosition;
            new Handler(Looper.getMainLooper()).postDelayed(new MenuPageSelector(f, position), 60);
        }
        //a slider menu category is pending
        if (!AppCache.getInstance().getSliderMenuCategory().isEmpty()) {
            f.menuPresenter.showCategoryTitle(AppCache.getInstance().getSliderMenuCategory());
            // Storing an empty value after showing the title means the slider category is shown
            // once.
            AppCache.getInstance().preferences.edit().putString("SliderMenuCategory", "").apply();
        }
        DisplayMetrics metrics = new DisplayMetrics();
        mainActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Uses integer division; a 1080 px wide screen gives 540.
        f.halfScreenWidth = metrics.widthPixels / 2;
        //app bar height grows by half the screen width
        if (!StringsKt.equals(AppCache.getInstance().getApplication().getAttributes().getSettings().categoryDisplay, TrackingState.CATEGORY_DISPLAY_IMAGES, true)) {
            // When categories are not shown as images (compared ignoring case), seventy_dp is
            // subtracted from the base height. In image mode it is not.
            f.binding.appBarLayout.getLayoutParams().height = mainActivity.getResources().getDimensionPixelSize(R.dimen.menu_appbar_height_no_slider) - mainActivity.getResources().getDimensionPixelSize(R.dimen.seventy_dp) + f.halfScreenWidth;
        } else {
            f.binding.appBarLayout.getLayoutParams().height = mainActivity.getResources().getDimensionPixelSize(R.dimen.menu_appbar_height_no_slider) + f.halfScreenWidth;
        }
        if (f.sliderLoaded) {
            // Reset before posting, so one slider load triggers one deferred task.
            f.sliderLoaded = false;
            new Handler().postDelayed(new MenuDeferredTask(f, 0), 50);
        }
        f.postDelayedUpdate();
    }
}
