/*
 * Holds every home-page view that NewMenuHomePageFragment uses as a final field, plus six more
 * fields that give some of those views a second name. The constructor takes the 55 looked-up views
 * in field order and stores them. It then derives the six alias fields from its own parameters, so
 * a caller never passes them. Because an alias points at the same object as its source, a change
 * made through one name is seen through the other, such as hiding noSearchLayout through
 * searchButton.
 */
package bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixravel.views.CenteringTabLayout;
import com.tbuonomo.viewpagerdotsindicator.StrokeDotsIndicator;

/**
 * The views of fragment_menu_new_home_page, looked up by NewMenuHomePageFragment.onCreateView.
 */
public final class NewMenuHomePageBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RelativeLayout account;
    public final TextView accountLabel;
    public final LinearLayout appBarLayout;
    /**
     * A plain View rather than a widget subclass, so only generic View calls such as visibility or
     * click handling apply to it without a cast.
     */
    public final View blocker;
    public final AppCompatTextView branchName;
    public final RelativeLayout browseMenu;
    public final TextView browseMenuLabel;
    public final AppCompatTextView btnViewBag;
    public final FrameLayout cardClose;
    public final ConstraintLayout cardOrderType;
    public final CardView cardPickupContainer;
    public final FrameLayout cardSearch;
    public final CardView cardSearchContainer;
    public final ConstraintLayout cart;
    public final AppCompatImageView cartIcon;
    public final TextView cartQuantity;
    public final TextView categoriesLabel;
    public final TextView couponLabel;
    public final RecyclerView couponsItemList;
    public final StrokeDotsIndicator dotsIndicator;
    public final RecyclerView favoritesItemList;
    public final TextView favoritesLabel;
    public final RelativeLayout feedback;
    public final TextView feedbackLabel;
    public final RelativeLayout history;
    public final TextView historyLabel;
    /**
     * A nested binding rather than a view: the block's own views are reached through it, for
     * example homeOption4.findBranches, and its getRoot gives the block's layout.
     */
    public final HomeOption4Binding homeOption4;
    public final RecyclerView menuCategoryItems;
    public final RecyclerView menuItemsSearchList;
    public final StrokeDotsIndicator midDotsIndicator;
    public final ConstraintLayout midSliderContainer;
    public final ViewPager2 midSliderViewPager;
    public final NestedScrollView nestedScrollView;
    public final ShimmerFrameLayout newMenuItemSearchShimmer;
    public final ShimmerFrameLayout newMenuItemShimmer;
    public final FrameLayout noSearchLayout;
    public final RecyclerView orderAgainItemList;
    public final AppCompatTextView orderType;
    public final RecyclerView popularNowItemList;
    public final TextView popularNowLabel;
    public final TextView popularNowViewAll;
    public final TextView recentOrderLabel;
    public final TextView recentOrderLabelViewAll;
    public final LinearLayout searchEmptyLayout;
    public final AppCompatTextView searchEmptyText;
    public final AppCompatTextView searchEmptyTextDesc;
    /**
     * One EditText sits behind three fields, because focusView and searchInput are assigned from
     * the same parameter; listeners or focus changes set through any of the three act on this one
     * view.
     */
    public final AppCompatEditText searchText;
    public final ViewPager2 sliderViewPager;
    /**
     * CenteringTabLayout is the app's own class from com.ixravel.views, not a framework or
     * Material widget, so its behaviour is defined there.
     */
    public final CenteringTabLayout tabsLayout;
    public final ConstraintLayout totalContainer;
    public final AppCompatTextView totalPrice;
    public final TextView tvViewAllFavorites;
    /**
     * viewPager, sliderViewPager and midSliderViewPager are three distinct ViewPager2 arguments;
     * nothing in their type tells them apart, so they must be passed in declaration order.
     */
    public final ViewPager2 viewPager;
    public final FrameLayout withSearchLayout;

    /** The search field, which the search bar's animation focuses (the same view as searchText). */
    public final AppCompatEditText focusView;

    /** The search field as the search listeners name it (the same view as searchText). */
    public final AppCompatEditText searchInput;

    /** The category list as ActionRunnable names it (the same view as menuCategoryItems). */
    public final RecyclerView homeRecyclerView;

    /** The close card, shown while search is open (the same view as cardClose). */
    public final FrameLayout searchContainer;

    /** The search results area (the same view as withSearchLayout). */
    public final FrameLayout titleLayout;

    /** The page content shown while no search runs (the same view as noSearchLayout). */
    public final FrameLayout searchButton;

    /**
     * Takes exactly one argument per non-alias field, in the order the fields are declared. Many
     * neighbours share a type (TextView, RecyclerView, FrameLayout, ViewPager2), so a swapped pair
     * compiles and silently binds the wrong view. No argument is checked for null.
     */
    public NewMenuHomePageBinding(ConstraintLayout rootView, RelativeLayout account, TextView accountLabel, LinearLayout appBarLayout, View blocker, AppCompatTextView branchName, RelativeLayout browseMenu, TextView browseMenuLabel, AppCompatTextView btnViewBag, FrameLayout cardClose, ConstraintLayout cardOrderType, CardView cardPickupContainer, FrameLayout cardSearch, CardView cardSearchContainer, ConstraintLayout cart, AppCompatImageView cartIcon, TextView cartQuantity, TextView categoriesLabel, TextView couponLabel, RecyclerView couponsItemList, StrokeDotsIndicator dotsIndicator, RecyclerView favoritesItemList, TextView favoritesLabel, RelativeLayout feedback, TextView feedbackLabel, RelativeLayout history, TextView historyLabel, HomeOption4Binding homeOption4, RecyclerView menuCategoryItems, RecyclerView menuItemsSearchList, StrokeDotsIndicator midDotsIndicator, ConstraintLayout midSliderContainer, ViewPager2 midSliderViewPager, NestedScrollView nestedScrollView, ShimmerFrameLayout newMenuItemSearchShimmer, ShimmerFrameLayout newMenuItemShimmer, FrameLayout noSearchLayout, RecyclerView orderAgainItemList, AppCompatTextView orderType, RecyclerView popularNowItemList, TextView popularNowLabel, TextView popularNowViewAll, TextView recentOrderLabel, TextView recentOrderLabelViewAll, LinearLayout searchEmptyLayout, AppCompatTextView searchEmptyText, AppCompatTextView searchEmptyTextDesc, AppCompatEditText searchText, ViewPager2 sliderViewPager, CenteringTabLayout tabsLayout, ConstraintLayout totalContainer, AppCompatTextView totalPrice, TextView tvViewAllFavorites, ViewPager2 viewPager, FrameLayout withSearchLayout) {
        // Stores the 55 arguments unchanged; the aliases below are then derived from them. Java
        // requires each final field to be assigned exactly once in the constructor, so a new field
        // needs both a declaration and either a parameter or an alias assignment here.
        this.rootView = rootView;
        this.account = account;
        this.accountLabel = accountLabel;
        this.appBarLayout = appBarLayout;
        this.blocker = blocker;
        this.branchName = branchName;
        this.browseMenu = browseMenu;
        this.browseMenuLabel = browseMenuLabel;
        this.btnViewBag = btnViewBag;
        this.cardClose = cardClose;
        this.cardOrderType = cardOrderType;
        this.cardPickupContainer = cardPickupContainer;
        this.cardSearch = cardSearch;
        this.cardSearchContainer = cardSearchContainer;
        this.cart = cart;
        this.cartIcon = cartIcon;
        this.cartQuantity = cartQuantity;
        this.categoriesLabel = categoriesLabel;
        this.couponLabel = couponLabel;
        this.couponsItemList = couponsItemList;
        this.dotsIndicator = dotsIndicator;
        this.favoritesItemList = favoritesItemList;
        this.favoritesLabel = favoritesLabel;
        this.feedback = feedback;
        this.feedbackLabel = feedbackLabel;
        this.history = history;
        this.historyLabel = historyLabel;
        this.homeOption4 = homeOption4;
        this.menuCategoryItems = menuCategoryItems;
        this.menuItemsSearchList = menuItemsSearchList;
        this.midDotsIndicator = midDotsIndicator;
        this.midSliderContainer = midSliderContainer;
        this.midSliderViewPager = midSliderViewPager;
        this.nestedScrollView = nestedScrollView;
        this.newMenuItemSearchShimmer = newMenuItemSearchShimmer;
        this.newMenuItemShimmer = newMenuItemShimmer;
        this.noSearchLayout = noSearchLayout;
        this.orderAgainItemList = orderAgainItemList;
        this.orderType = orderType;
        this.popularNowItemList = popularNowItemList;
        this.popularNowLabel = popularNowLabel;
        this.popularNowViewAll = popularNowViewAll;
        this.recentOrderLabel = recentOrderLabel;
        this.recentOrderLabelViewAll = recentOrderLabelViewAll;
        this.searchEmptyLayout = searchEmptyLayout;
        this.searchEmptyText = searchEmptyText;
        this.searchEmptyTextDesc = searchEmptyTextDesc;
        this.searchText = searchText;
        this.sliderViewPager = sliderViewPager;
        this.tabsLayout = tabsLayout;
        this.totalContainer = totalContainer;
        this.totalPrice = totalPrice;
        this.tvViewAllFavorites = tvViewAllFavorites;
        this.viewPager = viewPager;
        this.withSearchLayout = withSearchLayout;
        // The six aliases copy references from constructor parameters, so none holds a view of its
        // own. Since all fields are final, each alias stays equal to its source for the object's
        // life. For example, focusView, searchInput and searchText are one EditText, and
        // titleLayout and withSearchLayout are one FrameLayout.
        focusView = searchText;
        searchInput = searchText;
        homeRecyclerView = menuCategoryItems;
        searchContainer = cardClose;
        titleLayout = withSearchLayout;
        searchButton = noSearchLayout;
    }

    /**
     * Narrows ViewBinding's View return type to ConstraintLayout; it returns rootView, not
     * appBarLayout or nestedScrollView.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
