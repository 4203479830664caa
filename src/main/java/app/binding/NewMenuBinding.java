/*
 * Holds direct references to the views of the menu screen's layout so that callers avoid repeated
 * lookups. A caller inflates the layout and passes its root to bind, which looks up each child by
 * resource id through find and hands the results to the constructor in a fixed order. The
 * constructor stores them and then points nine role-named fields at views it already holds, so two
 * names can reach one view. Every field is final, so a binding describes exactly one inflated tree
 * and must be rebuilt if that tree is inflated again.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ixravel.views.CenteringTabLayout;
import com.tbuonomo.viewpagerdotsindicator.StrokeDotsIndicator;
import com.vigor.android.R;

/**
 * View binding of R.layout.fragment_menu_new (the menu screen, NewMenuFragment). The Java
 * listeners read some views under the names of their role; those fields are aliases of the same
 * views.
 */
public final class NewMenuBinding {
    /**
     * The top of the tree that bind searched; every other field is a view found below it, and
     * getRoot returns this same object.
     */
    @NonNull public final CoordinatorLayout root;
    @NonNull public final AppBarLayout appBarLayout;
    @NonNull public final CollapsingToolbarLayout mainToolbar;
    @NonNull public final ViewPager2 sliderViewPager;
    @NonNull public final View emptySlider;
    @NonNull public final ShimmerFrameLayout newMenuBannerShimmer;
    @NonNull public final StrokeDotsIndicator dotsIndicator;
    @NonNull public final LinearLayout cardOrderTypeContainer;
    @NonNull public final CardView cardOrderType;
    @NonNull public final TextView orderType;
    @NonNull public final TextView branchName;
    @NonNull public final LinearLayout searchBox;
    @NonNull public final CardView cardSearchContainer;
    @NonNull public final FrameLayout cardSearch;
    @NonNull public final AppCompatEditText searchText;
    @NonNull public final FrameLayout cardClose;
    @NonNull public final CenteringTabLayout tabsLayout;
    @NonNull public final ShimmerFrameLayout newMenuTabsShimmer;
    @NonNull public final ShimmerFrameLayout newMenuTabsShimmerText;
    @NonNull public final NestedScrollView nestedScrollView;
    @NonNull public final FrameLayout noSearchLayout;
    @NonNull public final ViewPager2 viewPager;
    @NonNull public final ShimmerFrameLayout newMenuItemShimmer;
    @NonNull public final FrameLayout withSearchLayout;
    @NonNull public final RecyclerView menuItemsSearchList;
    @NonNull public final ShimmerFrameLayout newMenuItemSearchShimmer;
    @NonNull public final LinearLayout searchEmptyLayout;
    @NonNull public final TextView searchEmptyText;
    @NonNull public final TextView searchEmptyTextDesc;
    @NonNull public final LinearLayout totalContainer;
    @NonNull public final ImageView cartIcon;
    @NonNull public final TextView cartQuantity;
    @NonNull public final TextView btnViewBag;
    @NonNull public final TextView totalPrice;
    @NonNull public final View blocker;

    /** The view that takes focus when the search bar has opened: the search input. */
    @NonNull public final View focusView;
    /** Visible while the search is open (NewMenuClickListener): the close button. */
    @NonNull public final FrameLayout searchLayout;
    /** The search input. */
    @NonNull public final AppCompatEditText searchInput;
    /** The search results layout, hidden when the search closes. */
    @NonNull public final FrameLayout headerTitle;
    /** The category pages layout, shown again when the search closes. */
    @NonNull public final FrameLayout headerLayout;
    /** The search loading placeholder, hidden when the search closes. */
    @NonNull public final ShimmerFrameLayout searchIcon;
    /** The category tabs. */
    @NonNull public final CenteringTabLayout tabLayout;
    /** The search box, whose bottom margin follows the app bar collapse. */
    @NonNull public final LinearLayout contentContainer;
    /** The order-type card over the slider, hidden while the app bar is fully collapsed. */
    @NonNull public final LinearLayout searchOverlay;

    /**
     * Arguments are positional and must follow the order bind passes them in. Many slots share a
     * type (TextView, LinearLayout, FrameLayout, ShimmerFrameLayout), so swapping two of the same
     * type still compiles but binds the wrong views without any error.
     */
    public NewMenuBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBarLayout,
            @NonNull CollapsingToolbarLayout mainToolbar, @NonNull ViewPager2 sliderViewPager,
            @NonNull View emptySlider, @NonNull ShimmerFrameLayout newMenuBannerShimmer,
            @NonNull StrokeDotsIndicator dotsIndicator, @NonNull LinearLayout cardOrderTypeContainer,
            @NonNull CardView cardOrderType, @NonNull TextView orderType, @NonNull TextView branchName,
            @NonNull LinearLayout searchBox, @NonNull CardView cardSearchContainer,
            @NonNull FrameLayout cardSearch, @NonNull AppCompatEditText searchText,
            @NonNull FrameLayout cardClose, @NonNull CenteringTabLayout tabsLayout,
            @NonNull ShimmerFrameLayout newMenuTabsShimmer, @NonNull ShimmerFrameLayout newMenuTabsShimmerText,
            @NonNull NestedScrollView nestedScrollView, @NonNull FrameLayout noSearchLayout,
            @NonNull ViewPager2 viewPager, @NonNull ShimmerFrameLayout newMenuItemShimmer,
            @NonNull FrameLayout withSearchLayout, @NonNull RecyclerView menuItemsSearchList,
            @NonNull ShimmerFrameLayout newMenuItemSearchShimmer, @NonNull LinearLayout searchEmptyLayout,
            @NonNull TextView searchEmptyText, @NonNull TextView searchEmptyTextDesc,
            @NonNull LinearLayout totalContainer, @NonNull ImageView cartIcon, @NonNull TextView cartQuantity,
            @NonNull TextView btnViewBag, @NonNull TextView totalPrice, @NonNull View blocker) {
        // Each primary field stores its argument unchanged, with no null check of its own; bind is
        // what guarantees non-null values.
        this.root = root;
        this.appBarLayout = appBarLayout;
        this.mainToolbar = mainToolbar;
        this.sliderViewPager = sliderViewPager;
        this.emptySlider = emptySlider;
        this.newMenuBannerShimmer = newMenuBannerShimmer;
        this.dotsIndicator = dotsIndicator;
        this.cardOrderTypeContainer = cardOrderTypeContainer;
        this.cardOrderType = cardOrderType;
        this.orderType = orderType;
        this.branchName = branchName;
        this.searchBox = searchBox;
        this.cardSearchContainer = cardSearchContainer;
        this.cardSearch = cardSearch;
        this.searchText = searchText;
        this.cardClose = cardClose;
        this.tabsLayout = tabsLayout;
        this.newMenuTabsShimmer = newMenuTabsShimmer;
        this.newMenuTabsShimmerText = newMenuTabsShimmerText;
        this.nestedScrollView = nestedScrollView;
        this.noSearchLayout = noSearchLayout;
        this.viewPager = viewPager;
        this.newMenuItemShimmer = newMenuItemShimmer;
        this.withSearchLayout = withSearchLayout;
        this.menuItemsSearchList = menuItemsSearchList;
        this.newMenuItemSearchShimmer = newMenuItemSearchShimmer;
        this.searchEmptyLayout = searchEmptyLayout;
        this.searchEmptyText = searchEmptyText;
        this.searchEmptyTextDesc = searchEmptyTextDesc;
        this.totalContainer = totalContainer;
        this.cartIcon = cartIcon;
        this.cartQuantity = cartQuantity;
        this.btnViewBag = btnViewBag;
        this.totalPrice = totalPrice;
        this.blocker = blocker;
        // The aliases are assigned from the parameters, so each one is the identical object as its
        // primary field. For example, focusView, searchInput and searchText are one
        // AppCompatEditText, and a visibility or text change through any of these names shows
        // under all of them.
        this.focusView = searchText;
        this.searchLayout = cardClose;
        this.searchInput = searchText;
        // headerTitle holds withSearchLayout and headerLayout holds noSearchLayout. Go by these
        // assignments rather than by the field names when toggling between the two containers.
        this.headerTitle = withSearchLayout;
        this.headerLayout = noSearchLayout;
        // searchIcon is the search-results ShimmerFrameLayout, not an ImageView.
        this.searchIcon = newMenuItemSearchShimmer;
        this.tabLayout = tabsLayout;
        // contentContainer is searchBox and searchOverlay is cardOrderTypeContainer, so margins or
        // visibility set through either name act on the same LinearLayout.
        this.contentContainer = searchBox;
        this.searchOverlay = cardOrderTypeContainer;
    }

    /**
     * Returns the CoordinatorLayout that bind received.
     */
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    /** Binds an inflated fragment_menu_new; a missing view fails with its resource name. */
    @NonNull
    public static NewMenuBinding bind(@NonNull View view) {
        // The root cast throws ClassCastException if the inflated layout's top view is not a
        // CoordinatorLayout. Each find call infers its return type from the constructor slot it
        // fills, so the id order here must match the parameter order. Arguments are evaluated left
        // to right, so the first missing id in this list is the one reported.
        return new NewMenuBinding((CoordinatorLayout) view,
                find(view, R.id.app_bar_layout), find(view, R.id.main_toolbar),
                find(view, R.id.slider_view_pager), find(view, R.id.empty_slider),
                find(view, R.id.new_menu_banner_shimmer), find(view, R.id.dots_indicator),
                find(view, R.id.card_order_type_container), find(view, R.id.card_order_type),
                find(view, R.id.order_type), find(view, R.id.branch_name), find(view, R.id.search_box),
                find(view, R.id.card_search_container), find(view, R.id.card_search),
                find(view, R.id.search_text), find(view, R.id.card_close), find(view, R.id.tabs_layout),
                find(view, R.id.new_menu_tabs_shimmer), find(view, R.id.new_menu_tabs_shimmer_text),
                find(view, R.id.nested_scroll_view), find(view, R.id.no_search_layout),
                find(view, R.id.view_pager), find(view, R.id.new_menu_item_shimmer),
                find(view, R.id.with_search_layout), find(view, R.id.menu_items_search_list),
                find(view, R.id.new_menu_item_search_shimmer), find(view, R.id.search_empty_layout),
                find(view, R.id.search_empty_text), find(view, R.id.search_empty_text_desc),
                find(view, R.id.total_container), find(view, R.id.cart_icon),
                find(view, R.id.cart_quantity), find(view, R.id.btn_view_bag),
                find(view, R.id.total_price), find(view, R.id.blocker));
    }

    /**
     * Looks up id among root's descendants with ViewBindings.findChildViewById. The requested type
     * T is inferred by the caller and erased at run time, so a view of the wrong class is not
     * caught here. It fails with a ClassCastException at the call site in bind, where the result
     * is used as the parameter's type.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // getResourceName turns the numeric id into its package:id/name form, for example
            // ending in id/search_text, so the failure names the layout entry rather than an
            // opaque integer.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
