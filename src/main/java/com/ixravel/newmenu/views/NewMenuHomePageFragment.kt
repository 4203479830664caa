/*
 * Drives a home screen made of a search box, a top banner slider and a mid slider, category tabs
 * over a ViewPager2, and horizontal rows for favorites, recent orders, coupons and popular items,
 * plus a cart total bar. When the app's home screen design matches "option-4" an alternative block
 * is shown instead of the app bar and cart bar. PopularMenuPresenter and SliderPresenter, created
 * in onCreate, fill these parts through the MenuView and BaseView callbacks; onViewCreated either
 * loads everything or re-shows the presenters' cached data. Tab card state lives in categoryCards
 * and selectedTab and is redrawn by updateCardsForTab whenever the page or the categories change.
 */
package com.ixravel.newmenu.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.clearFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixravel.base.BaseActivity
import com.ixravel.main.MainActivity
import com.ixravel.newmenu.adapter.NewHomeMenuAdapter
import com.ixravel.solosdk.api.models.objects.Campaign
import com.ixravel.solosdk.api.models.objects.ComponentModifierItem
import com.ixravel.solosdk.api.models.objects.Favorite
import com.ixravel.solosdk.api.models.objects.MenuCategory
import com.ixravel.solosdk.api.models.objects.MenuItem
import com.ixravel.solosdk.api.models.objects.OrderType
import com.ixravel.solosdk.api.models.objects.Slide
import com.ixravel.solosdk.api.models.objects.Store
import com.ixravel.views.CenteringTabLayout
import com.tbuonomo.viewpagerdotsindicator.StrokeDotsIndicator
import com.vigor.android.R
import app.utils.ActionRunnable
import app.menu.CategoryTabsAdapter
import app.menu.CouponMenuAdapter
import app.menu.FavoriteMenuAdapter
import app.menu.PopularMenuAdapter
import app.menu.RecentMenuAdapter
import app.menu.SearchMenuAdapter
import adapters.SliderAdapter
import app.tracking.TrackingState
import animation.WidthUpdateListener
import bindings.HomeOption4Binding
import bindings.NewMenuHomePageBinding
import androidx.viewbinding.ViewBindings
import androidx.core.content.ContextCompat
import com.ixravel.base.BaseFragment
import app.tasks.DispatchTask
import extensions.readValue
import extensions.saveValue
import app.cache.AppCache
import app.cache.AppSettings
import app.cache.FeatureFlags
import app.cache.ItemAnalytics
import app.cache.StringUtils
import app.cache.Transitions
import homemenu.HomeActionClickListener
import app.menu.fragment.HomeNavClickListener
import app.menu.fragment.HomeTabClickListener
import app.menu.fragment.MenuNavigationClickListener
import app.menu.fragment.ScrollDirection
import app.mainmenu.PlaceholderClickListener
import menu.MenuPresenter
import menu.MenuView
import menu.PopularMenuPresenter
import homemenu.SearchFocusListener
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import scrolling.CategoryScrollRunnable
import slider.MenuCallback
import slider.BaseView
import slider.SliderPresenter
import tabs.TabHolder
import runnables.ItemAddedRunnable
import textutil.TextCompare
import texts.Labels
import analytics.AnalyticsClient
import app.menu.ui.MenuItemViewHolder2
import java.util.Locale
import com.google.android.material.tabs.TabLayoutMediator

/**
 * The binding is built by hand in onCreateView, which checks every required id; the presenters are
 * created in onCreate and must exist before onViewCreated runs.
 */
class NewMenuHomePageFragment : BaseFragment(), MenuView, BaseView, MenuCallback, NewHomeMenuAdapter.Listener {

    lateinit var menuPresenter: MenuPresenter
    lateinit var sliderPresenter: SliderPresenter
    lateinit var binding: NewMenuHomePageBinding
    /**
     * Built in setupViews with the child fragment manager and the fragment's lifecycle, then given
     * the presenter; showModifiers and showItemRemoved do nothing to the tabs while it is null.
     */
    var categoryPagerAdapter: CategoryTabsAdapter? = null
    /**
     * Search results adapter, replaced by a new instance for every non-empty result in
     * showPopularItems.
     */
    var menuItemAdapter: SearchMenuAdapter? = null
    @JvmField
    var homeMenuAdapter: NewHomeMenuAdapter? = null
    @JvmField
    var searchCleared = false
    /**
     * True until the first logged-in onResume, which then only requests favorites and recent
     * orders; onViewCreated also uses it, so a logged-out user gets a full load on every view
     * creation.
     */
    var firstResume = true
    @JvmField
    var refreshPending = false

    var mainActivity: MainActivity? = null
    /**
     * Main-looper handlers driving the top and mid slider loops; onDestroyView removes their
     * callbacks.
     */
    var sliderHandler: Handler? = null
    var midSliderHandler: Handler? = null

    /**
     * Row adapters, replaced whenever the matching show method gets a non-empty list; update and
     * showFavorites refresh the ones that exist.
     */
    var favoritesAdapter: FavoriteMenuAdapter? = null
    var popularNowAdapter: PopularMenuAdapter? = null
    var offersAdapter: CouponMenuAdapter? = null
    var recentOrdersAdapter: RecentMenuAdapter? = null


    /**
     * Half the display width in pixels, measured in setupViews, for example 540 on a
     * 1080-pixel-wide screen; it stays 0 until then, which would give showSliders a zero-height
     * slider.
     */
    var sliderHeight = 0
    /**
     * Card views of the tab custom views indexed by tab position; typed Any, though
     * updateCardsForTab only stores CardView entries and casts them back.
     */
    val categoryCards = ArrayList<Any>()
    /**
     * Tab last drawn as selected, or UNSET_VALUE, which makes the next updateCardsForTab rebuild
     * every card from an empty list.
     */
    var selectedTab = UNSET_VALUE
    val cardAlpha = 1f

    companion object {
        /** Also read by MenuNavigationClickListener. */
        const val UNSET_VALUE = -1

        /** Read by DispatchTask's cases for this screen; it carries no state. */
        const val MARKER = 0

        const val DEFAULT_POSITION = 0

        /**
         * Gives the added-to-cart feedback: vibration of 500 ms on API 26 and later or 100 ms
         * before, dialog dismissal, a toast, the activity badge, then the fragment's badge and
         * total text. Under the option-4 design the cart bar stays hidden even with items in the
         * cart.
         */
        @JvmStatic
        fun onItemAddedToCart(activity: MainActivity, fragment: NewMenuHomePageFragment) {
            val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
            else
                vibrator.vibrate(100)

            activity.dismissDialogs()

            Toast.makeText(activity, AppCache.getInstance().translate("item_added_to_cart"), Toast.LENGTH_SHORT).show()

            activity.updateCartBadge(AppCache.getInstance().cartItemCount)

            fragment.binding.apply {
                if (AppCache.getInstance().cartItemCount == 0) {
                    cartQuantity.visibility = View.GONE
                    totalContainer.visibility = View.GONE
                } else if (cartIcon.visibility == View.VISIBLE) {
                    fragment.binding.cartQuantity.text = StringUtils.localizeDigits(AppCache.getInstance().cartItemCount.toString())
                    fragment.binding.cartQuantity.visibility = View.VISIBLE
                    if (!TextCompare.matches(AppCache.getInstance().application.attributes.homeScreenDesign, "option-4"))
                        fragment.binding.totalContainer.visibility = View.VISIBLE
                }
            }

            fragment.binding.apply {
                // For a label L and a formatted price P the text is "L P" left to right and "P L"
                // right to left; an empty cart shows formatPrice(0.0).
                if (AppCache.getInstance().cartMenuItems.size > 0) {
                    if (!AppSettings.getInstance().isRtl())
                        totalPrice.text = "${AppCache.getInstance().translateOrDefault("total", "TOTAL")} ${StringUtils.formatPrice(fragment.menuPresenter.total)}"
                    else
                        totalPrice.text = "${StringUtils.formatPrice(fragment.menuPresenter.total)} ${AppCache.getInstance().translateOrDefault("total", "TOTAL")}"
                } else {
                    if (!AppSettings.getInstance().isRtl())
                        totalPrice.text = "${AppCache.getInstance().translateOrDefault("total", "TOTAL")} ${StringUtils.formatPrice(0.0)}"
                    else
                        totalPrice.text = "${StringUtils.formatPrice(0.0)} ${AppCache.getInstance().translateOrDefault("total", "TOTAL")}"
                }
            }
        }
    }

    /**
     * With slides, sizes the slider and the option-4 placeholder to sliderHeight, sets a
     * SliderAdapter, shows dots only for two or more slides and starts a 3000 ms auto-advance
     * loop. With none, collapses the slider to height 0 and hides the dots and placeholder.
     */
    override fun showSliders(slides: ArrayList<Slide>) {
        if (slides.size > 0) {
            binding.sliderViewPager.layoutParams.height = sliderHeight
            binding.homeOption4.sliderPlaceholder.layoutParams.height = sliderHeight
            binding.homeOption4.sliderPlaceholder.visibility = View.VISIBLE

            try {
                activity?.let {
                    // Menu-only apps also get the disabled colour on the view-bag text here.
                    if (AppCache.getInstance().application.attributes.menuOnly)
                        binding.btnViewBag.setTextColor(ContextCompat.getColor(it, R.color.disabled))

                    binding.homeOption4.sliderPlaceholder.setBackgroundColor(ContextCompat.getColor(it, R.color.transparent))

                    val adapter = SliderAdapter(it, sliderPresenter, slides)
                    binding.sliderViewPager.adapter = adapter
                }

                binding.sliderViewPager.visibility = View.VISIBLE

                if (slides.size > 1) {
                    binding.dotsIndicator.setViewPager2(binding.sliderViewPager)
                    binding.dotsIndicator.visibility = View.VISIBLE

                    // The option-4 dots copy the option-4 block's visibility, so they appear only
                    // while that design is shown.
                    binding.homeOption4.dotsIndicatorOption4.visibility = binding.homeOption4.root.visibility
                    binding.homeOption4.dotsIndicatorOption4.setViewPager2(binding.sliderViewPager)
                } else {
                    binding.dotsIndicator.visibility = View.GONE
                    binding.homeOption4.dotsIndicatorOption4.visibility = View.GONE
                }

                // The earlier loop is removed before a new handler is made, so repeated calls keep
                // one loop running.
                sliderHandler?.removeCallbacksAndMessages(null)
                sliderHandler = Handler(Looper.getMainLooper())
                sliderHandler?.postDelayed(object : Runnable {
                    override fun run() {
                        val i = binding.sliderViewPager.currentItem + 1
                        // With 3 slides the steps go 0, 1, 2 and then back to 0 with a smooth
                        // scroll; the runnable reposts itself every 3000 ms until the handler's
                        // callbacks are removed.
                        if (i >= slides.size) {
                            binding.sliderViewPager.setCurrentItem(0, true)
                        } else {
                            binding.sliderViewPager.currentItem = i
                        }

                        sliderHandler!!.postDelayed(this, 3000)
                    }
                }, 3000)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            binding.sliderViewPager.layoutParams.height = 0
            binding.sliderViewPager.visibility = View.GONE
            binding.dotsIndicator.visibility = View.GONE
            binding.homeOption4.dotsIndicatorOption4.visibility = View.GONE
            binding.homeOption4.sliderPlaceholder.visibility = View.GONE
        }
    }

    /**
     * Collapses the top slider only when the slider presenter holds no slides, so a call after
     * slides arrived leaves them showing.
     */
    override fun hideSliders() {
        if (sliderPresenter.sliders.size <= 0) {
            binding.sliderViewPager.visibility = View.GONE
            binding.sliderViewPager.layoutParams.height = 0
            binding.homeOption4.sliderPlaceholder.visibility = View.GONE
        }
    }
    
    /**
     * Builds the binding by hand: each id is looked up under the root or inside the home_option4
     * block. A missing id throws NullPointerException naming the resource, and a view of another
     * type fails its cast with ClassCastException; lookups whose result is discarded still enforce
     * that the view exists.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_menu_new_home_page, container, false)

        // Reports the first required view that the layout lacks
        fun missingView(parent: View, id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        val account = ViewBindings.findChildViewById<View>(view, R.id.account) as RelativeLayout? ?: missingView(view, R.id.account)
        val accountLabel = ViewBindings.findChildViewById<View>(view, R.id.account_label) as TextView? ?: missingView(view, R.id.account_label)
        val appBarLayout = ViewBindings.findChildViewById<View>(view, R.id.appBarLayout) as LinearLayout? ?: missingView(view, R.id.appBarLayout)
        val blocker = ViewBindings.findChildViewById<View>(view, R.id.blocker) as View? ?: missingView(view, R.id.blocker)
        ViewBindings.findChildViewById<View>(view, R.id.bottomNavContainer) as LinearLayout? ?: missingView(view, R.id.bottomNavContainer)
        val branchName = ViewBindings.findChildViewById<View>(view, R.id.branch_name) as AppCompatTextView? ?: missingView(view, R.id.branch_name)
        val browseMenu = ViewBindings.findChildViewById<View>(view, R.id.browseMenu) as RelativeLayout? ?: missingView(view, R.id.browseMenu)
        val browseMenuLabel = ViewBindings.findChildViewById<View>(view, R.id.browse_menu_label) as TextView? ?: missingView(view, R.id.browse_menu_label)
        val btnViewBag = ViewBindings.findChildViewById<View>(view, R.id.btnViewBag) as AppCompatTextView? ?: missingView(view, R.id.btnViewBag)
        val cardClose = ViewBindings.findChildViewById<View>(view, R.id.card_close) as FrameLayout? ?: missingView(view, R.id.card_close)
        val cardOrderType = ViewBindings.findChildViewById<View>(view, R.id.card_order_type) as ConstraintLayout? ?: missingView(view, R.id.card_order_type)
        val cardPickupContainer = ViewBindings.findChildViewById<View>(view, R.id.card_pickup_container) as CardView? ?: missingView(view, R.id.card_pickup_container)
        val cardSearch = ViewBindings.findChildViewById<View>(view, R.id.card_search) as FrameLayout? ?: missingView(view, R.id.card_search)
        val cardSearchContainer = ViewBindings.findChildViewById<View>(view, R.id.card_search_container) as CardView? ?: missingView(view, R.id.card_search_container)
        val cart = ViewBindings.findChildViewById<View>(view, R.id.cart) as ConstraintLayout? ?: missingView(view, R.id.cart)
        val cartIcon = ViewBindings.findChildViewById<View>(view, R.id.cart_icon) as AppCompatImageView? ?: missingView(view, R.id.cart_icon)
        val cartQuantity = ViewBindings.findChildViewById<View>(view, R.id.cart_quantity) as TextView? ?: missingView(view, R.id.cart_quantity)
        val categoriesLabel = ViewBindings.findChildViewById<View>(view, R.id.categories_label) as TextView? ?: missingView(view, R.id.categories_label)
        ViewBindings.findChildViewById<View>(view, R.id.coordinator) as LinearLayout? ?: missingView(view, R.id.coordinator)
        val couponLabel = ViewBindings.findChildViewById<View>(view, R.id.couponLabel) as TextView? ?: missingView(view, R.id.couponLabel)
        val couponsItemList = ViewBindings.findChildViewById<View>(view, R.id.coupons_item_list) as RecyclerView? ?: missingView(view, R.id.coupons_item_list)
        val dotsIndicator = ViewBindings.findChildViewById<View>(view, R.id.dots_indicator) as StrokeDotsIndicator? ?: missingView(view, R.id.dots_indicator)
        val favoritesItemList = ViewBindings.findChildViewById<View>(view, R.id.favorites_item_list) as RecyclerView? ?: missingView(view, R.id.favorites_item_list)
        val favoritesLabel = ViewBindings.findChildViewById<View>(view, R.id.favoritesLabel) as TextView? ?: missingView(view, R.id.favoritesLabel)
        val feedback = ViewBindings.findChildViewById<View>(view, R.id.feedback) as RelativeLayout? ?: missingView(view, R.id.feedback)
        val feedbackLabel = ViewBindings.findChildViewById<View>(view, R.id.feedback_label) as TextView? ?: missingView(view, R.id.feedback_label)
        val history = ViewBindings.findChildViewById<View>(view, R.id.history) as RelativeLayout? ?: missingView(view, R.id.history)
        val historyLabel = ViewBindings.findChildViewById<View>(view, R.id.history_label) as TextView? ?: missingView(view, R.id.history_label)
        // Views of the option-4 block are looked up under that block's view, not under the root.
        val homeOption4View = ViewBindings.findChildViewById<View>(view, R.id.home_option4) as View? ?: missingView(view, R.id.home_option4)

        val aReview = ViewBindings.findChildViewById<View>(homeOption4View, R.id.a_review) as TextView? ?: missingView(homeOption4View, R.id.a_review)
        val branches = ViewBindings.findChildViewById<View>(homeOption4View, R.id.branches) as TextView? ?: missingView(homeOption4View, R.id.branches)
        ViewBindings.findChildViewById<View>(homeOption4View, R.id.branches_icon) as AppCompatImageView? ?: missingView(homeOption4View, R.id.branches_icon)
        ViewBindings.findChildViewById<View>(homeOption4View, R.id.center_guideline) as Guideline? ?: missingView(homeOption4View, R.id.center_guideline)
        val checkOut = ViewBindings.findChildViewById<View>(homeOption4View, R.id.check_out) as TextView? ?: missingView(homeOption4View, R.id.check_out)
        val checkOutMenu = ViewBindings.findChildViewById<View>(homeOption4View, R.id.checkOutMenu) as RelativeLayout? ?: missingView(homeOption4View, R.id.checkOutMenu)
        val dotsIndicatorOption4 = ViewBindings.findChildViewById<View>(homeOption4View, R.id.dots_indicator_option_4) as StrokeDotsIndicator? ?: missingView(homeOption4View, R.id.dots_indicator_option_4)
        val findA = ViewBindings.findChildViewById<View>(homeOption4View, R.id.find_a) as TextView? ?: missingView(homeOption4View, R.id.find_a)
        val findBranches = ViewBindings.findChildViewById<View>(homeOption4View, R.id.findBranches) as RelativeLayout? ?: missingView(homeOption4View, R.id.findBranches)
        val findOur = ViewBindings.findChildViewById<View>(homeOption4View, R.id.find_our) as TextView? ?: missingView(homeOption4View, R.id.find_our)
        val findPromo = ViewBindings.findChildViewById<View>(homeOption4View, R.id.findPromo) as RelativeLayout? ?: missingView(homeOption4View, R.id.findPromo)
        val leaveReview = ViewBindings.findChildViewById<View>(homeOption4View, R.id.leaveReview) as RelativeLayout? ?: missingView(homeOption4View, R.id.leaveReview)
        val leaveUs = ViewBindings.findChildViewById<View>(homeOption4View, R.id.leave_us) as TextView? ?: missingView(homeOption4View, R.id.leave_us)
        ViewBindings.findChildViewById<View>(homeOption4View, R.id.menu_guideline_1) as Guideline? ?: missingView(homeOption4View, R.id.menu_guideline_1)
        ViewBindings.findChildViewById<View>(homeOption4View, R.id.menu_guideline_2) as Guideline? ?: missingView(homeOption4View, R.id.menu_guideline_2)
        // The block's root must be a ConstraintLayout for this cast to succeed.
        val homeOption4Root = homeOption4View as ConstraintLayout
        val ourMenu = ViewBindings.findChildViewById<View>(homeOption4View, R.id.our_menu) as TextView? ?: missingView(homeOption4View, R.id.our_menu)
        val promo = ViewBindings.findChildViewById<View>(homeOption4View, R.id.promo) as TextView? ?: missingView(homeOption4View, R.id.promo)
        ViewBindings.findChildViewById<View>(homeOption4View, R.id.promo_icon) as AppCompatImageView? ?: missingView(homeOption4View, R.id.promo_icon)
        ViewBindings.findChildViewById<View>(homeOption4View, R.id.review_guideline_1) as Guideline? ?: missingView(homeOption4View, R.id.review_guideline_1)
        ViewBindings.findChildViewById<View>(homeOption4View, R.id.review_guideline_2) as Guideline? ?: missingView(homeOption4View, R.id.review_guideline_2)
        val sliderPlaceholder = ViewBindings.findChildViewById<View>(homeOption4View, R.id.slider_placeholder) as View? ?: missingView(homeOption4View, R.id.slider_placeholder)
        // Guidelines and icons are checked above but not passed on; the constructor takes only the
        // listed views, in this order.
        val homeOption4 = HomeOption4Binding(homeOption4Root, aReview, branches, checkOut, checkOutMenu, dotsIndicatorOption4,
                findA, findBranches, findOur, findPromo, leaveReview, leaveUs, ourMenu, promo, sliderPlaceholder)

        ViewBindings.findChildViewById<View>(view, R.id.image_union) as AppCompatImageView? ?: missingView(view, R.id.image_union)
        ViewBindings.findChildViewById<View>(view, R.id.ivAccount) as AppCompatImageView? ?: missingView(view, R.id.ivAccount)
        ViewBindings.findChildViewById<View>(view, R.id.ivFeedback) as AppCompatImageView? ?: missingView(view, R.id.ivFeedback)
        ViewBindings.findChildViewById<View>(view, R.id.ivHistory) as AppCompatImageView? ?: missingView(view, R.id.ivHistory)
        val menuCategoryItems = ViewBindings.findChildViewById<View>(view, R.id.menuCategoryItems) as RecyclerView? ?: missingView(view, R.id.menuCategoryItems)
        val menuItemsSearchList = ViewBindings.findChildViewById<View>(view, R.id.menu_items_search_list) as RecyclerView? ?: missingView(view, R.id.menu_items_search_list)
        val midDotsIndicator = ViewBindings.findChildViewById<View>(view, R.id.mid_dots_indicator) as StrokeDotsIndicator? ?: missingView(view, R.id.mid_dots_indicator)
        val midSliderContainer = ViewBindings.findChildViewById<View>(view, R.id.mid_slider_container) as ConstraintLayout? ?: missingView(view, R.id.mid_slider_container)
        val midSliderViewPager = ViewBindings.findChildViewById<View>(view, R.id.mid_slider_view_pager) as ViewPager2? ?: missingView(view, R.id.mid_slider_view_pager)
        val nestedScrollView = ViewBindings.findChildViewById<View>(view, R.id.nested_scroll_view) as NestedScrollView? ?: missingView(view, R.id.nested_scroll_view)
        val newMenuItemSearchShimmer = ViewBindings.findChildViewById<View>(view, R.id.new_menu_item_search_shimmer) as ShimmerFrameLayout? ?: missingView(view, R.id.new_menu_item_search_shimmer)
        val newMenuItemShimmer = ViewBindings.findChildViewById<View>(view, R.id.new_menu_item_shimmer) as ShimmerFrameLayout? ?: missingView(view, R.id.new_menu_item_shimmer)
        val noSearchLayout = ViewBindings.findChildViewById<View>(view, R.id.no_search_layout) as FrameLayout? ?: missingView(view, R.id.no_search_layout)
        val orderAgainItemList = ViewBindings.findChildViewById<View>(view, R.id.order_again_item_list) as RecyclerView? ?: missingView(view, R.id.order_again_item_list)
        val orderType = ViewBindings.findChildViewById<View>(view, R.id.order_type) as AppCompatTextView? ?: missingView(view, R.id.order_type)
        ViewBindings.findChildViewById<View>(view, R.id.order_type_icon) as AppCompatImageView? ?: missingView(view, R.id.order_type_icon)
        val popularNowItemList = ViewBindings.findChildViewById<View>(view, R.id.popular_now_item_list) as RecyclerView? ?: missingView(view, R.id.popular_now_item_list)
        val popularNowLabel = ViewBindings.findChildViewById<View>(view, R.id.popularNowLabel) as TextView? ?: missingView(view, R.id.popularNowLabel)
        val popularNowViewAll = ViewBindings.findChildViewById<View>(view, R.id.popularNowViewAll) as TextView? ?: missingView(view, R.id.popularNowViewAll)
        val recentOrderLabel = ViewBindings.findChildViewById<View>(view, R.id.recentOrderLabel) as TextView? ?: missingView(view, R.id.recentOrderLabel)
        val recentOrderLabelViewAll = ViewBindings.findChildViewById<View>(view, R.id.recentOrderLabelViewAll) as TextView? ?: missingView(view, R.id.recentOrderLabelViewAll)
        ViewBindings.findChildViewById<View>(view, R.id.search_box) as ConstraintLayout? ?: missingView(view, R.id.search_box)
        val searchEmptyLayout = ViewBindings.findChildViewById<View>(view, R.id.search_empty_layout) as LinearLayout? ?: missingView(view, R.id.search_empty_layout)
        val searchEmptyText = ViewBindings.findChildViewById<View>(view, R.id.search_empty_text) as AppCompatTextView? ?: missingView(view, R.id.search_empty_text)
        val searchEmptyTextDesc = ViewBindings.findChildViewById<View>(view, R.id.search_empty_text_desc) as AppCompatTextView? ?: missingView(view, R.id.search_empty_text_desc)
        val searchText = ViewBindings.findChildViewById<View>(view, R.id.search_text) as AppCompatEditText? ?: missingView(view, R.id.search_text)
        ViewBindings.findChildViewById<View>(view, R.id.slider_container) as ConstraintLayout? ?: missingView(view, R.id.slider_container)
        val sliderViewPager = ViewBindings.findChildViewById<View>(view, R.id.slider_view_pager) as ViewPager2? ?: missingView(view, R.id.slider_view_pager)
        ViewBindings.findChildViewById<View>(view, R.id.space) as View? ?: missingView(view, R.id.space)
        val tabsLayout = ViewBindings.findChildViewById<View>(view, R.id.tabs_layout) as CenteringTabLayout? ?: missingView(view, R.id.tabs_layout)
        ViewBindings.findChildViewById<View>(view, R.id.toolbarExtension) as View? ?: missingView(view, R.id.toolbarExtension)
        val totalContainer = ViewBindings.findChildViewById<View>(view, R.id.total_container) as ConstraintLayout? ?: missingView(view, R.id.total_container)
        val totalPrice = ViewBindings.findChildViewById<View>(view, R.id.total_price) as AppCompatTextView? ?: missingView(view, R.id.total_price)
        val tvViewAllFavorites = ViewBindings.findChildViewById<View>(view, R.id.tvViewAllFavorites) as TextView? ?: missingView(view, R.id.tvViewAllFavorites)
        val viewPager = ViewBindings.findChildViewById<View>(view, R.id.view_pager) as ViewPager2? ?: missingView(view, R.id.view_pager)
        val withSearchLayout = ViewBindings.findChildViewById<View>(view, R.id.with_search_layout) as FrameLayout? ?: missingView(view, R.id.with_search_layout)

        // The arguments are positional, so their order must match NewMenuHomePageBinding's
        // constructor exactly; the cast requires the inflated root to be a ConstraintLayout.
        binding = NewMenuHomePageBinding(view as ConstraintLayout, account, accountLabel, appBarLayout, blocker, branchName,
                browseMenu, browseMenuLabel, btnViewBag, cardClose, cardOrderType, cardPickupContainer, cardSearch,
                cardSearchContainer, cart, cartIcon, cartQuantity, categoriesLabel, couponLabel, couponsItemList,
                dotsIndicator, favoritesItemList, favoritesLabel, feedback, feedbackLabel, history, historyLabel,
                homeOption4, menuCategoryItems, menuItemsSearchList, midDotsIndicator, midSliderContainer,
                midSliderViewPager, nestedScrollView, newMenuItemSearchShimmer, newMenuItemShimmer, noSearchLayout,
                orderAgainItemList, orderType, popularNowItemList, popularNowLabel, popularNowViewAll, recentOrderLabel,
                recentOrderLabelViewAll, searchEmptyLayout, searchEmptyText, searchEmptyTextDesc, searchText,
                sliderViewPager, tabsLayout, totalContainer, totalPrice, tvViewAllFavorites, viewPager, withSearchLayout)
        return binding.root
    }

    /**
     * Refreshes header and cart state first, then the logged-in rows: the first resume only
     * requests favorites and recent orders, and later resumes redraw the presenter's cached lists
     * before requesting fresh ones. Logged-out users get both rows and their labels hidden.
     */
    override fun onResume() {
        super.onResume()

        update()

        if (FeatureFlags.instance.isLoggedIn()) {


            if (firstResume) {
                menuPresenter.loadFavorites(false, 1)
                menuPresenter.loadRecentOrders()

                firstResume = false
            } else {
                val favorites = menuPresenter.favorites
                showFavorites(false, favorites)

                menuPresenter.loadFavorites(false, 1)
                val recentOrders = menuPresenter.recentOrders
                showRecentItems(recentOrders)
                menuPresenter.loadRecentOrders()
            }

        } else {

            binding.favoritesItemList.visibility = View.GONE
            binding.tvViewAllFavorites.visibility = View.GONE
            binding.favoritesLabel.visibility = View.GONE

            binding.recentOrderLabelViewAll.visibility = View.GONE

            binding.recentOrderLabel.visibility = View.GONE
            binding.orderAgainItemList.visibility = View.GONE
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.nestedScrollView.setBackgroundResource(R.color.page_background_color)

        // start runs before the branch below, which reads the presenter's cached lists.
        menuPresenter.start()

        when {
            firstResume -> loadContent()
            !refreshPending -> {
                val latestOffers = menuPresenter.latestOffersList
                showCampaigns(latestOffers)

                val bestSellers = menuPresenter.bestSellers
                showFavoriteItems(bestSellers)
                showModifiers(false, menuPresenter.menuCategories)

                // Cached slides are shown directly; an empty cache starts a new load instead, and
                // the mid slider is handled the same way.
                if (sliderPresenter.sliders.size > 0)
                    showSliders(sliderPresenter.sliders)
                else
                    sliderPresenter.loadSliders()

                if (sliderPresenter.midSliders.size > 0)
                    showMidSliders(sliderPresenter.midSliders)
                else
                    sliderPresenter.loadMidSliders()
            }
            else -> refreshPending = false
        }

        // The condition means: load stores unless forceLocation is non-zero and a store is already
        // cached. With forceLocation 1 and no store it loads; with forceLocation 1 and a cached
        // store it does not; with forceLocation 0 it always loads.
        if ((AppCache.getInstance().orderStore == null && AppCache.getInstance().application.attributes.forceLocation != 0) ||
                AppCache.getInstance().application.attributes.forceLocation == 0) {
            menuPresenter.loadStores()
        }

        if (AppCache.getInstance().popupToShow != null) {
            // The listener removes itself on the first result, so one popup triggers at most one
            // action.
            setFragmentResultListener("PopupFragment") { _: String, bundle: Bundle ->
                clearFragmentResultListener("PopupFragment")
                // "product" and "item" both open a menu item by the id in action_value. A missing
                // id becomes an empty string; a missing url opens nothing. Any other action type is
                // ignored.
                when (bundle.getString("action_type")) {
                    "product" -> {
                        openItem(bundle.getString("action_value") ?: "")
                    }
                    "url" -> {
                        bundle.getString("action_value")?.let { openUrl(Uri.parse(it)) }
                    }
                    "item" -> {
                        openItem(bundle.getString("action_value") ?: "")
                    }
                    "category" -> {
                        openCategory(bundle.getString("action_value") ?: "")
                    }
                }
            }

            val navController = NavHostFragment.findNavController(this)
            val args = Bundle()

            // Navigates only when the popup action can be resolved from the current destination
            val currentDestination = navController.currentDestination
            if (currentDestination != null) {
                val action = currentDestination.getAction(R.id.action_home_to_dialog_popup)
                if (action != null) {
                    // A destination id of 0 counts as unresolved and skips navigation; the popup
                    // is opened with an empty argument bundle.
                    var destinationId = 0
                    val actionDestinationId = action.destinationId
                    if (actionDestinationId != null) {
                        destinationId = actionDestinationId
                    }
                    val graph: NavGraph? = if (currentDestination is NavGraph) {
                        currentDestination
                    } else {
                        currentDestination.parent
                    }
                    if (destinationId != 0 && graph != null && graph.findNode(destinationId) != null) {
                        navController.navigate(R.id.action_home_to_dialog_popup, args, null)
                    }
                }
            }
        }
    }

    /**
     * Redraws tab custom views so tabPosition looks selected. With selectedTab unset every tab is
     * rebuilt and its card appended; otherwise only the previous and new tabs are rebuilt and
     * replaced in place. All cards then get cardAlpha, and tabPosition becomes selectedTab.
     */
    fun updateCardsForTab(tabPosition: Int) {
        if (selectedTab == UNSET_VALUE)
            categoryCards.clear()

        for (i in 0 until binding.tabsLayout.tabCount) {
            // getTabAt returns null only for an index outside 0 until tabCount, so the !! holds
            // inside this loop.
            val tab = binding.tabsLayout.getTabAt(i)!!

            val model: TabHolder
            if (selectedTab != UNSET_VALUE) {
                if (i != selectedTab && i != tabPosition) continue

                tab.setCustomView(null as View?)
                model = categoryPagerAdapter!!.createTabView(i, tabPosition == i)
                // When categoryCards has no entry at i, the tab still gets its new view but no
                // card is recorded for it.
                if (categoryCards.size > i)
                    categoryCards[i] = model.cardView as CardView
            } else {
                tab.setCustomView(null as View?)
                model = categoryPagerAdapter!!.createTabView(i, tabPosition == i)
                categoryCards.add(model.cardView as CardView)
            }

            tab.setCustomView(model.rootView as View)
        }

        for (i in categoryCards.indices) {
            (categoryCards[i] as CardView).alpha = cardAlpha
            (categoryCards[i] as CardView).invalidate()
        }

        selectedTab = tabPosition
    }

    /**
     * Most labels use translate with a key only; the empty-search texts use translateOrDefault
     * with an English default, and two labels go through Labels.setTranslated with a key and
     * default.
     */
    override fun setupTranslations() {
        binding.homeOption4.checkOut.text = AppCache.getInstance().translate("check_out_caps")
        binding.homeOption4.ourMenu.text = AppCache.getInstance().translate("our_menu_caps")
        binding.homeOption4.findA.text = AppCache.getInstance().translate("find_a_caps")
        binding.homeOption4.promo.text = AppCache.getInstance().translate("promo_caps")
        binding.homeOption4.findOur.text = AppCache.getInstance().translate("find_our_caps")
        binding.homeOption4.branches.text = AppCache.getInstance().translate("branches")
        binding.homeOption4.leaveUs.text = AppCache.getInstance().translate("leave_us_caps")
        binding.homeOption4.aReview.text = AppCache.getInstance().translate("a_review_caps")

        binding.searchEmptyText.text = AppCache.getInstance().translateOrDefault("no_item_found", "No item found")
        binding.searchEmptyTextDesc.text = AppCache.getInstance().translateOrDefault("no_item_found_description", "Sorry, we were unable to find something that matches your search.")

        binding.browseMenuLabel.text = AppCache.getInstance().translate("browse_menu_caps")
        binding.categoriesLabel.text = AppCache.getInstance().translate("browse_menu_caps")

        binding.favoritesLabel.text = AppCache.getInstance().translate("favorites_caps")
        binding.tvViewAllFavorites.text = AppCache.getInstance().translate("view_all_caps")

        binding.couponLabel.text = AppCache.getInstance().translate("coupons_caps")

        Labels.setTranslated("order_again_caps", "ORDER AGAIN", binding.recentOrderLabel)
        binding.recentOrderLabelViewAll.text = AppCache.getInstance().translate("view_all_caps")

        Labels.setTranslated("popular_now_caps", "POPULAR NOW", binding.popularNowLabel)
        binding.popularNowViewAll.text = AppCache.getInstance().translate("view_all_caps")

        binding.historyLabel.text = AppCache.getInstance().translate("history_caps")

        binding.feedbackLabel.text = AppCache.getInstance().translate("feedback_caps")

        binding.accountLabel.text = AppCache.getInstance().translate("account_caps")

        binding.btnViewBag.text = AppCache.getInstance().translate("view_bag_caps")
    }

    /**
     * Wires the header and row controls, picks the header layout by design, styles the cart bar,
     * measures sliderHeight, builds the category pager and tabs, and registers the page, search
     * text and focus listeners.
     */
    override fun setupViews() {
        // Each listener gets the fragment and a number. The numbers recur across
        // HomeNavClickListener, HomeTabClickListener and HomeActionClickListener, so a control's
        // handler is identified by class and number together.
        binding.cardOrderType.setOnClickListener(HomeNavClickListener(this, 0))
        binding.cardClose.setOnClickListener(HomeTabClickListener(this, 3))
        binding.cardSearch.setOnClickListener(HomeActionClickListener(this, 3))

        binding.blocker.setOnClickListener(MenuNavigationClickListener.HOME_PAGE_LISTENER)
        binding.withSearchLayout.setOnClickListener(PlaceholderClickListener.homeInstance)

        // Option-4 shows the alternative block and hides the app bar and cart bar; other designs
        // show both, then hide the cart bar again while the cart has no items.
        if (TextCompare.matches(AppCache.getInstance().application.attributes.homeScreenDesign, "option-4")) {
            binding.apply {
                appBarLayout.visibility = View.GONE
                totalContainer.visibility = View.GONE

                homeOption4.root.visibility = View.VISIBLE
            }
        } else {
            binding.apply {
                appBarLayout.visibility = View.VISIBLE
                totalContainer.visibility = View.VISIBLE

                if (AppCache.getInstance().cartMenuItems.isEmpty()) {
                    totalContainer.visibility = View.GONE
                }
            }
        }

        // Menu-only apps get the disabled oval and disabled text colour; otherwise the main colour
        // is used, which Color.parseColor rejects with IllegalArgumentException if it is not a
        // colour string.
        if (AppCache.getInstance().application.attributes.menuOnly) {
            binding.totalContainer.setBackgroundResource(R.drawable.background_oval_disabled)
            try {
                activity?.let {
                    binding.btnViewBag.setTextColor(ContextCompat.getColor(it, R.color.disabled))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            binding.totalContainer.setBackgroundResource(R.drawable.background_oval)
            binding.btnViewBag.setTextColor(Color.parseColor(AppCache.getInstance().colorMain))
        }

        menuItemAdapter = SearchMenuAdapter(activity, menuPresenter, ArrayList())
        binding.menuItemsSearchList.layoutManager = LinearLayoutManager(activity)

        try {
            activity?.apply {
                val metrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(metrics)
                // Integer division: a 1081-pixel-wide display gives 540, applied to the mid slider
                // here and to the top slider in showSliders.
                sliderHeight = metrics.widthPixels / 2
                binding.midSliderContainer.layoutParams.height = sliderHeight
                binding.midSliderViewPager.layoutParams.height = sliderHeight
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The adapter exists and has the presenter before the mediator attaches, because the
        // mediator's tab callback calls createTabView on it.
        categoryPagerAdapter = CategoryTabsAdapter(childFragmentManager, lifecycle, context, this)
        categoryPagerAdapter?.presenter = menuPresenter
        binding.viewPager.adapter = categoryPagerAdapter
        // One tab per category page; the tabs follow the pager as the menu arrives (showModifiers).
        TabLayoutMediator(binding.tabsLayout, binding.viewPager) { tab, position ->
            tab.customView = categoryPagerAdapter!!.createTabView(position, position == binding.viewPager.currentItem).rootView
        }.attach()

        // A page change closes an open search through the close card, with searchCleared set false
        // first, and then redraws the previous and new tab cards.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (binding.cardClose.visibility == View.VISIBLE) {
                    searchCleared = false
                    binding.cardClose.performClick()
                }

                updateCardsForTab(position)
            }
        })

        binding.searchText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Text changes act only while the close card is visible: non-empty text shows the
            // search layout and sends every change as a query, even a single character, while
            // emptied text sets searchCleared and closes search through the close card.
            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) {
                    if (binding.cardClose.visibility == View.VISIBLE) {
                        binding.noSearchLayout.visibility = View.GONE
                        binding.withSearchLayout.visibility = View.VISIBLE

                        // While favoriteCount is 0, the shimmer replaces the empty-state layout
                        // until showPopularItems hides it.
                        if (menuPresenter.favoriteCount == 0) {
                            binding.apply {
                                searchEmptyLayout.visibility = View.GONE
                                newMenuItemSearchShimmer.visibility = View.VISIBLE
                            }
                        }

                        // Search query
                        menuPresenter.showMessage(s.toString())
                    }
                } else {
                    if (binding.cardClose.visibility == View.VISIBLE) {
                        searchCleared = true
                        binding.cardClose.performClick()
                    }
                }
            }
        })

        binding.searchText.onFocusChangeListener = SearchFocusListener(this)

        binding.tvViewAllFavorites.setOnClickListener(HomeNavClickListener(this, 4))
        binding.history.setOnClickListener(HomeTabClickListener(this, 4))
        binding.feedback.setOnClickListener(HomeActionClickListener(this, 4))

        binding.homeOption4.leaveReview.setOnClickListener(HomeNavClickListener(this, 5))
        binding.account.setOnClickListener(HomeTabClickListener(this, 0))
        binding.cart.setOnClickListener(HomeActionClickListener(this, 0))

        binding.homeOption4.checkOutMenu.setOnClickListener(HomeNavClickListener(this, 1))
        binding.homeOption4.findBranches.setOnClickListener(HomeTabClickListener(this, 1))
        binding.browseMenu.setOnClickListener(HomeActionClickListener(this, 1))

        binding.totalContainer.setOnClickListener(HomeNavClickListener(this, 2))
        binding.popularNowViewAll.setOnClickListener(HomeTabClickListener(this, 2))
        binding.recentOrderLabelViewAll.setOnClickListener(HomeActionClickListener(this, 2))

        binding.homeOption4.findPromo.setOnClickListener(HomeNavClickListener(this , 3))
    }

    /**
     * Shows the blocker and requests categories. A normal load also requests offers, best sellers
     * and both slider sets; a pending refresh redraws the presenters' cached lists instead.
     */
    fun loadContent() {
        binding.blocker.visibility = View.VISIBLE
        menuPresenter.loadCategories(refreshPending, true)
        if (!refreshPending) {
            menuPresenter.loadLatestOffers()
            menuPresenter.loadBestSellers()

            sliderPresenter.loadSliders()
            sliderPresenter.loadMidSliders()
        } else {
            val latestOffers = menuPresenter.latestOffersList
            showCampaigns(latestOffers)

            val bestSellers = menuPresenter.bestSellers
            showFavoriteItems(bestSellers)

            showSliders(sliderPresenter.sliders)
            showMidSliders(sliderPresenter.midSliders)
        }
    }

    /**
     * Refreshes order labels, opens a pending favorite item once, updates the cart badge and
     * total, and redraws the favorites, recent orders and popular rows from their existing
     * adapters.
     */
    override fun update() {
        super.update()

        if (binding.orderType != null) {
            menuPresenter.refreshMenu()

            updateOrderTypeLabel()
        }

        // The cached favorite category and item are consumed once: passed to the presenter,
        // cleared from the cache so the next update skips this, then details load behind a loading
        // dialog.
        if (AppCache.getInstance().favoriteMenuCategory != null && AppCache.getInstance().favoriteMenuItem != null) {
            menuPresenter.setMenuCategory(AppCache.getInstance().favoriteMenuCategory)
            menuPresenter.setMenuItem(AppCache.getInstance().favoriteMenuItem)

            val category = menuPresenter.menuCategory
            val item = menuPresenter.menuItem
            showCategoryItem(category, item)

            AppCache.getInstance().favoriteMenuCategory = null
            AppCache.getInstance().favoriteMenuItem = null

            try {
                (activity as? BaseActivity)?.showLoadingDialog()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            menuPresenter.loadItemDetails(true)
        }

        // A count of 0 hides badge and bar; otherwise they show only while cartIcon is visible,
        // and the bar never under option-4.
        if (AppCache.getInstance().cartItemCount == 0) {
            binding.cartQuantity.visibility = View.GONE
            binding.totalContainer.visibility = View.GONE
        } else if (binding.cartIcon.visibility == View.VISIBLE) {
            binding.cartQuantity.text = StringUtils.localizeDigits(AppCache.getInstance().cartItemCount.toString())
            binding.cartQuantity.visibility = View.VISIBLE
            if (!TextCompare.matches(AppCache.getInstance().application.attributes.homeScreenDesign, "option-4"))
                binding.totalContainer.visibility = View.VISIBLE
        }


        if (AppCache.getInstance().cartMenuItems.size > 0) {
            binding.totalPrice.text =
                    if (!AppSettings.getInstance().isRtl())
                        "${AppCache.getInstance().translateOrDefault("total", "TOTAL")} ${StringUtils.formatPrice(menuPresenter.total)}"
                    else
                        "${StringUtils.formatPrice(menuPresenter.total)} ${AppCache.getInstance().translateOrDefault("total", "TOTAL")}"
        } else {
            binding.totalPrice.text = if (!AppSettings.getInstance().isRtl())
                "${AppCache.getInstance().translateOrDefault("total", "TOTAL")} ${StringUtils.formatPrice(0.0)}"
            else
                "${StringUtils.formatPrice(0.0)} ${AppCache.getInstance().translateOrDefault("total", "TOTAL")}"
        }

        if (favoritesAdapter != null) {
            // Clearing the recycled view pool makes the favorites row bind new view holders
            // instead of reusing old ones.
            binding.favoritesItemList.recycledViewPool.clear()
            favoritesAdapter!!.notifyDataSetChanged()
        }

        if (recentOrdersAdapter != null) {
            if (recentOrdersAdapter!!.itemCount == 0) {
                binding.recentOrderLabelViewAll.visibility = View.GONE
                binding.recentOrderLabel.visibility = View.GONE
            } else {
                binding.recentOrderLabelViewAll.visibility = View.VISIBLE
                binding.recentOrderLabel.visibility = View.VISIBLE
            }

            // The list copies the label's visibility, so label, view-all and list hide together
            // when the adapter is empty.
            binding.orderAgainItemList.visibility = binding.recentOrderLabelViewAll.visibility

            recentOrdersAdapter!!.notifyDataSetChanged()
        }

        popularNowAdapter?.notifyDataSetChanged()
    }

    /**
     * Per order type, loads the delivery or store menu and shows an upper-cased prefix with a
     * colon over the store name or address, or hides the prefix and shows a prompt. Each case
     * except NONE returns while detached, before loading anything.
     */
    private fun updateOrderTypeLabel() {
        when (AppCache.getInstance().orderType) {
            OrderType.PICKUP -> {
                if (activity == null) {
                    return
                }

                menuPresenter.loadStoreMenu()

                if (AppCache.getInstance().orderStore != null) {
                    var tagWith = AppCache.getInstance().translateOrDefault("pick_up_from", "PICK UP FROM")
                    tagWith = tagWith.uppercase(Locale.getDefault())
                    // For a pickup with a cached store the prefix reads "PICK UP FROM:" when the
                    // translation is the default, followed by the store's name below.
                    binding.orderType.text = "$tagWith:"
                    binding.branchName.text = AppCache.getInstance().orderStore.attributes.name
                    binding.orderType.visibility = View.VISIBLE
                } else {
                    // The hidden prefix still gets the "select order type" text, so it is ready if
                    // made visible elsewhere.
                    binding.orderType.visibility = View.GONE
                    binding.branchName.text = AppCache.getInstance().translateOrDefault("please_tap_here_to_pick_an_order_type", "Please tap here to pick an order type")

                    var tagWith = AppCache.getInstance().translateOrDefault("select_order_type", "SELECT ORDER TYPE")
                    tagWith = tagWith.uppercase(Locale.getDefault())
                    binding.orderType.text = tagWith
                }
            }
            OrderType.DINE_IN -> {
                if (activity == null) {
                    return
                }

                menuPresenter.loadStoreMenu()

                if (AppCache.getInstance().orderStore != null) {
                    var tagWith = AppCache.getInstance().translateOrDefault("dine_in_at_caps", "DINE-IN AT")
                    tagWith = tagWith.uppercase(Locale.getDefault())
                    binding.orderType.text = "$tagWith:"
                    binding.branchName.text = AppCache.getInstance().orderStore.attributes.name
                    binding.orderType.visibility = View.VISIBLE
                } else {
                    binding.orderType.visibility = View.GONE
                    binding.branchName.text = AppCache.getInstance().translateOrDefault("please_tap_here_to_pick_an_order_type", "Please tap here to pick an order type")

                    var tagWith = AppCache.getInstance().translateOrDefault("select_order_type", "SELECT ORDER TYPE")
                    tagWith = tagWith.uppercase(Locale.getDefault())
                    binding.orderType.text = tagWith
                }
            }
            OrderType.DELIVERY -> {
                if (activity == null) {
                    return
                }

                menuPresenter.loadDeliveryMenu()

                // Delivery prefers the structured address's line1 and falls back to the cached
                // address string.
                if (AppCache.getInstance().orderAddress != null) {
                    var tagWith = AppCache.getInstance().translateOrDefault("deliver_to_caps", "DELIVER TO")
                    tagWith = tagWith.uppercase(Locale.getDefault())
                    binding.orderType.text = "$tagWith:"
                    binding.branchName.text = AppCache.getInstance().orderAddress.attributes.line1
                    binding.orderType.visibility = View.VISIBLE
                } else if (AppCache.getInstance().orderDeliveryAddress != null) {
                    var tagWith = AppCache.getInstance().translateOrDefault("deliver_to_caps", "DELIVER TO")
                    tagWith = tagWith.uppercase(Locale.getDefault())
                    binding.orderType.text = "$tagWith:"
                    binding.branchName.text = AppCache.getInstance().orderDeliveryAddress
                    binding.orderType.visibility = View.VISIBLE
                } else {
                    binding.orderType.visibility = View.GONE
                    binding.branchName.text = AppCache.getInstance().translateOrDefault("please_tap_here_to_pick_an_order_type", "Please tap here to pick an order type")

                    var tagWith = AppCache.getInstance().translateOrDefault("select_order_type", "SELECT ORDER TYPE")
                    tagWith = tagWith.uppercase(Locale.getDefault())
                    binding.orderType.text = tagWith
                }
            }
            OrderType.CURBSIDE -> {
                if (activity == null) {
                    return
                }
                menuPresenter.loadStoreMenu()

                if (AppCache.getInstance().orderStore != null) {
                    var tagWith = AppCache.getInstance().translateOrDefault("curbside_pickup_from_caps", "CURBSIDE PICKUP FROM")
                    tagWith = tagWith.uppercase(Locale.getDefault())
                    binding.orderType.text = "$tagWith:"
                    binding.branchName.text = AppCache.getInstance().orderStore.attributes.name
                    binding.orderType.visibility = View.VISIBLE
                } else {
                    binding.orderType.visibility = View.GONE
                    binding.branchName.text = AppCache.getInstance().translateOrDefault("please_tap_here_to_pick_an_order_type", "Please tap here to pick an order type")

                    var tagWith = AppCache.getInstance().translateOrDefault("select_order_type", "SELECT ORDER TYPE")
                    tagWith = tagWith.uppercase(Locale.getDefault())
                    binding.orderType.text = tagWith
                }
            }
            OrderType.NONE -> {
                binding.orderType.visibility = View.GONE
                binding.branchName.text = AppCache.getInstance().translateOrDefault("please_tap_here_to_pick_an_order_type", "Please tap here to pick an order type")

                var tagWith = AppCache.getInstance().translateOrDefault("select_order_type", "SELECT ORDER TYPE")
                tagWith = tagWith.uppercase(Locale.getDefault())
                binding.orderType.text = tagWith
            }
            else -> {}
        }
    }

    override fun showItemDetails(menuItem: MenuItem) {}

    override fun showError(error: String?) {}

    /**
     * Logs the added item through an ItemAddedRunnable with case 3 on the analytics executor;
     * without a context nothing is logged.
     */
    override fun showItemAdded(menuItem: MenuItem) {
        context?.let {
            val client = AnalyticsClient.getInstance()
            client.getExecutor().execute(ItemAddedRunnable(client, menuItem, it, 3))
        }
    }

    override fun openCategory(menuCategoryId: String) {
        menuPresenter.loadMenuCategory(menuCategoryId)
    }

    /**
     * Stores the pair through saveValue and shows nothing; requireContext throws
     * IllegalStateException while detached.
     */
    override fun showAlertDialog(key: String, value: String) {
        saveValue(requireContext(), key, value)
    }

    /**
     * Receives search results: the shimmer hides in both cases, an empty list shows the
     * empty-state layout, and a non-empty list gets a new adapter, replacing earlier results.
     */
    override fun showPopularItems(searchedMenuItems: ArrayList<MenuItem>) {
        binding.newMenuItemSearchShimmer.visibility = View.GONE

        if (searchedMenuItems.isEmpty()) {
            binding.menuItemsSearchList.visibility = View.GONE
            binding.searchEmptyLayout.visibility = View.VISIBLE
        } else {
            binding.menuItemsSearchList.visibility = View.VISIBLE
            binding.searchEmptyLayout.visibility = View.GONE

            menuItemAdapter = SearchMenuAdapter(activity, menuPresenter, searchedMenuItems)
            binding.menuItemsSearchList.adapter = menuItemAdapter
            menuItemAdapter!!.notifyDataSetChanged()
        }
    }

    override fun showModifiers(isCombo: Boolean, componentModifiers: List<*>?) {
        // The presenter's categories changed: the pages and their tabs are rebuilt from them.
        if (categoryPagerAdapter != null && !componentModifiers.isNullOrEmpty()) {
            categoryPagerAdapter!!.notifyDataSetChanged()
            selectedTab = UNSET_VALUE
            // Clearing selectedTab forces a full rebuild of the tab cards, drawn with the pager's
            // current page selected, after notifyDataSetChanged has let the attached mediator
            // rebuild the tabs.
            updateCardsForTab(binding.viewPager.currentItem)
        }
        // ActionRunnable with case 16 then runs on the UI thread with the list and the fragment,
        // whether or not the list was empty.
        try {
            (activity as BaseActivity?)?.runOnUiThread(ActionRunnable(componentModifiers, this, 16))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showComponentModifiers(position: Int, componentModifierItems: List<ComponentModifierItem>, minModifiers: Int) {}

    override fun showEmptyState() {}

    /**
     * Forwards to scrollToCategory with the arguments in its order.
     */
    override fun showCategoryHeader(position: Int, menuCategory: MenuCategory) {
        scrollToCategory(menuCategory, position)
    }

    override fun showLoading() {}

    /**
     * Requires a non-null item, since the !! throws otherwise; logged with case 1.
     */
    override fun showItemPrice(item: MenuItem?, category: MenuCategory?, amount: Double) {
        ItemAnalytics.logViewItem(context, item!!, category, amount, 1)
    }

    override fun showCouponStatus(success: Boolean, message: String) {}

    override fun hideLoading() {}

    /**
     * Gives the added-to-cart feedback, then animates the image toward the cart; mainActivity is
     * set in onCreate and must be non-null here.
     */
    override fun showItemImage(menuItem: MenuItem, view: ImageView) {
        showItemSummary(menuItem)

        mainActivity!!.animateToCart(view, menuItem.attributes.image)
    }

    override fun showCartTotal(total: Double) {}

    /**
     * Starts an ACTION_VIEW intent with the app's transitions; any exception, such as
     * ActivityNotFoundException when no app handles the uri, is caught and printed.
     */
    override fun openUrl(uri: Uri) {
        try {
            (activity as MainActivity?)?.let {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = uri
                it.startActivity(intent)
                it.overridePendingTransition(Transitions.enterAnimation(), Transitions.exitAnimation())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showCategory(menuCategory: MenuCategory) {

    }

    /**
     * A non-empty list shows the order-again row with a new horizontal RecentMenuAdapter built
     * from the presenter, not from the list passed in; an empty list hides the row.
     */
    override fun showRecentItems(menuItems: ArrayList<MenuItem>) {
        if (menuItems.isNotEmpty()) {
            binding.recentOrderLabel.visibility = View.VISIBLE
            binding.recentOrderLabelViewAll.visibility = View.VISIBLE

            binding.orderAgainItemList.visibility = View.VISIBLE
            recentOrdersAdapter = RecentMenuAdapter(activity, menuPresenter)
            binding.orderAgainItemList.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            binding.orderAgainItemList.adapter = recentOrdersAdapter

            recentOrdersAdapter!!.notifyDataSetChanged()
        } else {
            binding.recentOrderLabelViewAll.visibility = View.GONE
            binding.recentOrderLabel.visibility = View.GONE

            binding.orderAgainItemList.visibility = View.GONE
        }
    }

    /**
     * Hands the position and category to a CategoryScrollRunnable with case 1 on the UI thread.
     */
    override fun scrollToCategory(menuCategory: MenuCategory, position: Int) {
        activity?.runOnUiThread(CategoryScrollRunnable(this@NewMenuHomePageFragment, position, menuCategory, 1))
    }

    override fun onScrolled(canLoadMore: Boolean, scrollDirection: ScrollDirection) {
    }

    /**
     * Rebuilds all tab cards with the same tab selected: selectedTab is saved, unset to force the
     * full rebuild, then passed back. An open search also refreshes its results adapter.
     */
    override fun showItemRemoved(menuItem: MenuItem) {
        if (categoryPagerAdapter != null) {
            val tab = selectedTab

            selectedTab = UNSET_VALUE

            updateCardsForTab(tab)

            if (binding.cardClose.visibility == View.VISIBLE)
                menuItemAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * A non-empty list shows the coupon row with a new CouponMenuAdapter fed by the presenter; an
     * empty list hides it.
     */
    override fun showCampaigns(latestOffers: List<Campaign>) {
        if (latestOffers.isNotEmpty()) {
            binding.couponLabel.visibility = View.VISIBLE
            binding.couponsItemList.visibility = View.VISIBLE

            offersAdapter = CouponMenuAdapter(activity, menuPresenter)
            binding.couponsItemList.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            binding.couponsItemList.adapter = offersAdapter

            offersAdapter!!.notifyDataSetChanged()
        } else {
            binding.couponLabel.visibility = View.GONE
            binding.couponsItemList.visibility = View.GONE
        }
    }

    /**
     * Same pattern as the top slider for the mid banner: hidden when empty, dots only for two or
     * more banners, and an auto-advance whose first step comes after 3000 ms and each later step
     * after 5000 ms.
     */
    override fun showMidSliders(banners: ArrayList<Slide>) {
        try {
            if (banners.size <= 0) {
                binding.midSliderContainer.visibility = View.GONE
                binding.midSliderViewPager.visibility = View.GONE
                binding.midDotsIndicator.visibility = View.GONE
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        try {
            activity?.let {
                val adapter = SliderAdapter(it, sliderPresenter, banners)
                binding.midSliderViewPager.adapter = adapter

                binding.midSliderContainer.visibility = View.VISIBLE
                binding.midSliderViewPager.visibility = View.VISIBLE

                if (banners.size > 1) {
                    binding.midDotsIndicator.setViewPager2(binding.midSliderViewPager)
                    binding.midDotsIndicator.visibility = View.VISIBLE
                } else {
                    binding.midDotsIndicator.visibility = View.GONE
                }

                // The earlier loop is removed before a new handler is made, so repeated calls keep
                // one loop running.
                midSliderHandler?.removeCallbacksAndMessages(null)
                midSliderHandler = Handler(Looper.getMainLooper())
                midSliderHandler?.postDelayed(object : Runnable {
                    override fun run() {
                        val i = binding.midSliderViewPager.currentItem + 1
                        if (i >= banners.size) {
                            binding.midSliderViewPager.setCurrentItem(0, true)
                        } else {
                            binding.midSliderViewPager.currentItem = i
                        }

                        midSliderHandler!!.postDelayed(this, 5000)
                    }
                }, 3000)
            }
        } catch (e: Exception) {
            try {
                e.printStackTrace()
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }
    }

    /**
     * Fills the popular-now row: a non-empty list shows it with a new PopularMenuAdapter from the
     * presenter, an empty list hides it.
     */
    override fun showFavoriteItems(menuItems: ArrayList<MenuItem>) {
        if (menuItems.isNotEmpty()) {
            binding.popularNowLabel.visibility = View.VISIBLE
            binding.popularNowViewAll.visibility = View.VISIBLE

            binding.popularNowItemList.visibility = View.VISIBLE
            popularNowAdapter = PopularMenuAdapter(activity, menuPresenter)
            binding.popularNowItemList.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            binding.popularNowItemList.adapter = popularNowAdapter

            popularNowAdapter!!.notifyDataSetChanged()
        } else {
            binding.popularNowLabel.visibility = View.GONE
            binding.popularNowViewAll.visibility = View.GONE

            binding.popularNowItemList.visibility = View.GONE
        }
    }

    /**
     * Load errors and warnings reach the screen through ActionRunnable on the UI thread, with case
     * 13 for errors and 15 for warnings.
     */
    override fun showLoadError(error: String) {
        try {
            (activity as MainActivity?)?.let {
                it.runOnUiThread(ActionRunnable(it, error, 13))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showWarning(message: String) {
        try {
            (activity as MainActivity?)?.let {
                it.runOnUiThread(ActionRunnable(it, message, 15))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showCartCount(count: Int) {}

    /**
     * Logs add_to_cart_event with TrackingState's stored parameters, only when they exist and the
     * fragment is attached.
     */
    override fun showEmptyCart() {
        if (TrackingState.addToCartParams != null) {
            try {
                activity?.let {
                    FirebaseAnalytics.getInstance(it).logEvent("add_to_cart_event", TrackingState.addToCartParams)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun logEvent(eventName: String, eventValues: HashMap<String, String>, key: String?, amount: Double) {}

    /**
     * Reads the stored value through readValue with the activity as context; returns null while
     * detached.
     */
    override fun getLocalizedString(key: String): String? {
        activity?.let {
            return readValue(it, key)
        }
        return null
    }

    /**
     * ActionRunnable with case 18 receives the fragment and the coupon on the UI thread.
     */
    override fun showCampaign(digitalCoupon: Campaign) {
        activity?.runOnUiThread(ActionRunnable(this, digitalCoupon, 18))
    }

    override fun showItemInCategory(menuCategory: MenuCategory, menuItem: MenuItem) {
        // DispatchTask with case 6 receives the category and item objects; showLabelValue passes
        // ids with case 5.
        activity?.runOnUiThread(DispatchTask(this, menuCategory, menuItem, 6))
    }

    /**
     * Disables the order type card and reruns the onResume path, which refreshes state and the
     * logged-in rows.
     */
    override fun showRetry() {
        binding.cardOrderType.isEnabled = false

        onResume()
    }

    override fun showModifierGroup(position: Int, componentModifierItems: List<ComponentModifierItem>, minModifiers: Int, maxModifiers: Int) {

    }

    override fun showSnackbar(address: String) {}

    override fun showTotal(total: Double) {}

    /**
     * Animates the search card width over 600 ms with deceleration; WidthUpdateListener with case
     * 1 receives frames and HomePageFocusAnimatorListener focuses or clears focusView at the end.
     */
    fun animateWidth(targetWidth: Int, hasFocus: Boolean) {
        val va = ValueAnimator.ofInt(binding.cardSearchContainer.width, targetWidth)
        val duration = 600
        va.duration = duration.toLong()
        va.interpolator = DecelerateInterpolator()

        va.addUpdateListener(WidthUpdateListener(this, 1))

        va.addListener(HomePageFocusAnimatorListener(hasFocus, this))
        va.start()
    }

    override fun showLabelValue(categoryId: String, menuItemId: String) {
        activity?.runOnUiThread(DispatchTask(this, categoryId, menuItemId, 5))
    }

    /**
     * Creates both presenters before the view exists; they are lateinit, so onViewCreated and
     * setupViews depend on this having run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainActivity = activity as MainActivity?
        menuPresenter = PopularMenuPresenter(this)
        sliderPresenter = SliderPresenter(this)
    }

    /**
     * Stops both slider loops so no runnable touches the destroyed views; the handlers are
     * replaced on the next show call.
     */
    override fun onDestroyView() {
        sliderHandler?.removeCallbacksAndMessages(null)
        midSliderHandler?.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun showBadge(success: Boolean, count: Int) {

    }

    /**
     * focusing true fades the pickup card from 1 to 0 and false from 0 to 1, over 600 ms;
     * fillAfter keeps the end alpha.
     */
    fun fadeSearchBar(focusing: Boolean) {
        var alpha = 0.0f
        if(focusing) alpha = 1.0f
        val fadeOut = AlphaAnimation(alpha, 1.0f - alpha)
        fadeOut.duration = 600
        fadeOut.fillAfter = true
        binding.cardPickupContainer.startAnimation(fadeOut)
    }

    /**
     * ActionRunnable with case 17 receives the activity and fragment on the UI thread.
     */
    override fun showItemSummary(menuItem: MenuItem) {
        try {
            (activity as MainActivity?)?.let {
                it.runOnUiThread(ActionRunnable(it, this, 17))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun openItem(menuItemId: String) {
        menuPresenter.loadMenuItem(menuItemId)
    }

    /**
     * Hides both shimmers and the blocker that loadContent shows.
     */
    fun hideSearchViews() {
        binding.newMenuItemSearchShimmer.visibility = View.GONE
        binding.newMenuItemShimmer.visibility = View.GONE
        binding.blocker.visibility = View.GONE
    }

    override fun setCartExpiry() {
        if (activity != null) {
            // The non-null cast throws ClassCastException if the host is not a MainActivity.
            val activity = activity as MainActivity
            activity.setCartExpiry()
        }
    }

    override fun setPresenter(presenter: MenuPresenter) {
        this.menuPresenter = presenter
    }

    override fun setupFonts() {

    }

    /**
     * A non-empty list shows the favorites row with a new FavoriteMenuAdapter from the presenter;
     * an empty list hides it. refreshGroupedItems also redraws the popular and recent rows.
     */
    override fun showFavorites(refreshGroupedItems: Boolean, favoriteItems: ArrayList<Favorite>) {
        if (favoriteItems.isNotEmpty()) {
            binding.favoritesItemList.visibility = View.VISIBLE
            binding.tvViewAllFavorites.visibility = View.VISIBLE

            binding.favoritesLabel.visibility = View.VISIBLE

            favoritesAdapter = FavoriteMenuAdapter(activity, menuPresenter)
            binding.favoritesItemList.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            binding.favoritesItemList.adapter = favoritesAdapter
            favoritesAdapter!!.notifyDataSetChanged()
        } else {
            binding.favoritesItemList.visibility = View.GONE
            binding.tvViewAllFavorites.visibility = View.GONE

            binding.favoritesLabel.visibility = View.GONE
        }

        if (refreshGroupedItems) {
            popularNowAdapter?.notifyDataSetChanged()
            recentOrdersAdapter?.notifyDataSetChanged()
        }
    }

    override fun onAdapterSet(adapter: RecyclerView.Adapter<MenuItemViewHolder2>) {

    }

    override fun showCategoryItem(menuCategory: MenuCategory, menuItem: MenuItem) {
    }

    override fun showStoreInfo(store: Store) {
    }
}

/**
 * Requests focus for a view of the [NewMenuHomePageFragment] when the animation ends,
 * or clears its focus if [focus] is false.
 */
class HomePageFocusAnimatorListener(private val focus: Boolean, private val fragment: NewMenuHomePageFragment) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (focus) {
            fragment.binding.focusView.requestFocus()
        } else {
            fragment.binding.focusView.clearFocus()
        }
    }
}
