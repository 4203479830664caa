/*
 * Drives a menu screen with category tabs over a ViewPager2 of item pages, a banner slider above
 * them, a search box whose results replace the pages, and a cart total bar. PopularMenuPresenter
 * and SliderPresenter are created in onCreate and call back into the fragment through the
 * MenuView, BaseView and MenuCallback methods, so most methods here are callbacks that write to
 * binding views. Start-up is staged: onViewCreated builds the CategoryTabsAdapter and posts a
 * delayed MenuFragmentTask, setupViews wires listeners and sizes the header, and
 * loadMenuCategories starts the category and slider loads. Tab redrawing shares tabCards,
 * tabLastPosition and pagerAdapter.currentTab across onPageSelected, navigateTabs and
 * showItemRemoved, and lastCategoryPosition and tabLastPosition are kept across recreation through
 * the saved instance state.
 */
package com.ixravel.newmenu.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.listeners.AnimationUpdateListener
import app.listeners.ClickHandler
import app.menu.CategoryTabsAdapter
import app.menu.SearchMenuAdapter
import adapters.SliderAdapter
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
import android.view.inputmethod.InputMethodManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavGraph
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import runnables.ItemAddedRunnable
import com.ixravel.base.BaseFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixravel.base.BaseActivity
import com.ixravel.main.MainActivity
import com.ixravel.solosdk.api.models.objects.Campaign
import com.ixravel.solosdk.api.models.objects.ComponentModifierItem
import com.ixravel.solosdk.api.models.objects.Favorite
import com.ixravel.solosdk.api.models.objects.MenuCategory
import com.ixravel.solosdk.api.models.objects.MenuItem
import com.ixravel.solosdk.api.models.objects.OrderType
import com.ixravel.solosdk.api.models.objects.Slide
import com.ixravel.solosdk.api.models.objects.Store
import com.vigor.android.R
import app.tracking.TrackingState
import app.binding.NewMenuBinding
import analytics.AnalyticsClient
import app.menu.ui.MenuItemViewHolder2
import java.util.Locale
import extensions.readValue
import extensions.saveValue
import app.listeners2.ViewClickListener
import app.mainmenu.PlaceholderClickListener
import menu.MenuPresenter
import menu.MenuView
import menu.PopularMenuPresenter
import messages.MessageRunnable
import app.menu.fragment.MenuFragmentTask
import app.menu.fragment.MenuAppBarOffsetListener
import app.menu.fragment.MenuCategoriesUpdater
import app.menu.fragment.MenuDeferredTask
import app.menu.fragment.MenuItemsFragment
import app.menu.fragment.MenuNavigationClickListener
import app.menu.fragment.NewMenuClickListener
import app.menu.fragment.NewMenuFragmentArgs
import app.menu.fragment.ScrollDirection
import slider.BaseView
import slider.MenuCallback
import slider.SliderPresenter
import tabs.TabHolder
import app.tasks.DispatchTask
import app.cache.AppCache
import app.cache.AppSettings
import app.cache.ItemAnalytics
import app.cache.StringUtils
import app.cache.Transitions

/**
 * Acts as the view for both presenters. binding is lateinit and only set in onCreateView, so any
 * callback that reaches binding before then throws UninitializedPropertyAccessException.
 */
class NewMenuFragment : BaseFragment(), MenuView, BaseView, MenuCallback  {

    lateinit var binding: NewMenuBinding
    /**
     * Created in onCreate as a PopularMenuPresenter, but setPresenter can replace it; update, the
     * search watcher and the cart total all read whichever instance is current when they run.
     */
    lateinit var menuPresenter: MenuPresenter
    lateinit var sliderPresenter: SliderPresenter
    @JvmField
    var pagerAdapter: CategoryTabsAdapter? = null
    /** The mediator joining the tabs to the pager; a rebuild of the tabs detaches it first. */
    @JvmField
    var tabMediator: TabLayoutMediator? = null
    /**
     * Starts as an empty adapter in setupViews and is replaced by a new SearchMenuAdapter for
     * every non-empty result list in showPopularItems; showItemRemoved refreshes it with !! while
     * the close card is visible.
     */
    var searchAdapter: SearchMenuAdapter? = null
    private val navArgs: NewMenuFragmentArgs by navArgs()
    /**
     * Item-list adapters registered through addAdapter. showItemRemoved notifies each of them
     * after the cart changes, and onViewCreated empties the list so a recreated view starts
     * without adapters from the previous one.
     */
    val adapters: ArrayList<RecyclerView.Adapter<MenuItemViewHolder2>> = ArrayList()
    @JvmField
    var previousTabIndex = -1
    @JvmField
    var initialLoad = true
    /**
     * One entry per tab, indexed by tab position, holding the CardView from the tab's custom view
     * so updateTabCardsAlpha can set its alpha. navigateTabs rebuilds it from empty when
     * tabLastPosition is -1 and otherwise replaces entries in place; onPageSelected also replaces
     * the old and new entries.
     */
    val tabCards: ArrayList<CardView?> = ArrayList()
    /**
     * The tab that the last navigateTabs call drew as selected, or -1, which makes the next
     * navigateTabs rebuild every tab card from scratch. showItemRemoved saves it, resets it to -1
     * and passes the saved value back so the same tab stays selected.
     */
    @JvmField
    var tabLastPosition = -1
    /**
     * Category id taken from the navigation arguments in onCreate.
     */
    @JvmField
    var initialCategoryId = ""
    /**
     * Alpha given to every tab card by updateTabCardsAlpha; 1.0 is fully opaque and 0.0 fully
     * transparent.
     */
    @JvmField
    var cardAlpha = 1.0f
    /**
     * Id of the category on the selected page, or an empty string when the page position has no
     * matching entry in previousMenuCategories.
     */
    @JvmField
    var currentCategoryId = ""
    @JvmField
    var firstSelect = true
    /**
     * Copy of the presenter's categories taken at the end of loadMenuCategories. Its index is
     * expected to match the pager position, which onPageSelected uses to look up
     * currentCategoryId.
     */
    @JvmField
    val previousMenuCategories: ArrayList<MenuCategory> = ArrayList()
    /**
     * Set true in onResume and false in onPause and onStop; setupViews only reschedules itself
     * through MenuFragmentTask while this is true, so a paused fragment stops retrying.
     */
    var animationFinished = true
    /**
     * Guards the cart bar slide in onMenuScrolled: the animation listener sets it false when an
     * animation starts and true when it ends, so scroll events during an animation start no second
     * one.
     */
    var animationReady = true
    /**
     * While false, setupViews posts a MenuDeferredTask and loadMenuCategories asks the slider
     * presenter to load; it is also passed as the first argument of loadCategories.
     */
    @JvmField
    var sliderLoaded = false
    /**
     * Holds the last value passed to setAppBarDraggable. The search watcher collapses the app bar
     * only while this is false.
     */
    var searchActive = false
    /**
     * Set right before the close card is clicked by code: false when a page change closes the
     * search, true when the search text is emptied, so the two paths leave different values
     * behind.
     */
    @JvmField
    var ignoreTabSelection = false
    /**
     * Read by onMenuScrolled to pick the animation and the bar's final visibility when the call
     * does not come from a scroll.
     */
    @JvmField
    var scrollBarVisible = true
    var scrollPosition = 0
    @JvmField
    var selectedPosition = 0
    /**
     * Pager position of the last selected page. It is saved in onSaveInstanceState and read back
     * in both onCreateView and onViewStateRestored; update resumes that page after a store change
     * if the position is below the adapter's item count.
     */
    @JvmField
    var lastCategoryPosition = 0
    /** The saved tab position, kept by MenuCategoriesUpdater while mapping it to a category id. */
    @JvmField
    var oldPosition = 0
    /**
     * Slider height in pixels. setupViews sets it to half the display width, for example 540 on a
     * 1080-pixel-wide screen, and updateSliderHeight replaces it with the pixel_twenty_five
     * dimension when no slides are shown.
     */
    @JvmField
    var halfScreenWidth = 0

    /**
     * Taken from activity in onCreate. showItemImage dereferences it with !!, so it must hold a
     * MainActivity by the time an item image is shown.
     */
    var mainActivity: MainActivity? = null
    /**
     * Main-looper handler that advances the banner pager. showSliders removes its callbacks and
     * replaces it, and onDestroyView clears and nulls it so the loop stops with the view.
     */
    var sliderHandler : Handler? = null

    companion object{
        const val DEFAULT_INDEX = 0
        /** Read by DispatchTask's cases for this screen; it carries no state. */
        const val MARKER = 0
    }

    /**
     * Runs before any view exists, so it only reads the navigation argument and creates the
     * presenters that later callbacks need. The cast to MainActivity? throws ClassCastException if
     * the host is a different activity type.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // navArgs is a lazy delegate: this first read parses the fragment's arguments and throws
        // IllegalStateException if the fragment has no arguments.
        initialCategoryId = navArgs.menuCategoryId
        mainActivity = activity as MainActivity?
        menuPresenter = PopularMenuPresenter(this)
        sliderPresenter = SliderPresenter(this)
    }

    /**
     * Restores the two saved positions before inflating, then binds the layout. getInt returns 0
     * for a missing key, so a bundle without these entries sets tabLastPosition to 0, not -1.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (savedInstanceState != null) {
            lastCategoryPosition = savedInstanceState.getInt("lastCategoryPosition")
            tabLastPosition = savedInstanceState.getInt("tabLastPosition")
        }

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val rootView = inflater.inflate(R.layout.fragment_menu_new, container, false)

        binding = NewMenuBinding.bind(rootView)
        return binding.root
    }

    /**
     * Marks the fragment as ready again, resumes every page fragment the adapter holds, then
     * refreshes the header and cart through update. showRetry also calls this directly.
     */
    override fun onResume() {
        super.onResume()
        animationFinished = true

        pagerAdapter?.let {
            for(f in it.fragments){
                (f.value as MenuItemsFragment).onResume()
            }
        }
        update()
    }

    /**
     * Creates the pager adapter first, so later setup and callbacks find it, and gives the four
     * header containers the page background colour. The rest of setup is left to the delayed task.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pagerAdapter = CategoryTabsAdapter(this, context, this)

        try{
            // Empties the adapter list so adapters registered against an earlier view are not
            // notified later.
            adapters.clear()
        }catch (e: Exception){
            e.printStackTrace()
        }

        binding.appBarLayout.setBackgroundResource(R.color.page_background_color)
        binding.nestedScrollView.setBackgroundResource(R.color.page_background_color)
        binding.tabsLayout.setBackgroundResource(R.color.page_background_color)
        binding.withSearchLayout.setBackgroundResource(R.color.page_background_color)

        // The remaining setup waits 300 ms in a MenuFragmentTask with case 0. The argument-free
        // Handler binds to the calling thread's looper, which here is the main thread.
        Handler().postDelayed(MenuFragmentTask(this,0), 300)
    }

    /**
     * Wires every header control, sizes the toolbar and slider from the screen width, styles the
     * cart bar, registers the pager, app bar and search listeners, and finally schedules the
     * deferred slider step while sliders have not loaded.
     */
    override fun setupViews() {
        // While the fragment is not yet attached, this retries through MenuFragmentTask every 100 ms
        // instead of touching views.
        if(!isAdded && animationFinished){
            Handler().postDelayed(MenuFragmentTask(this,1), 100)
            return
        }

        // Stops here when the fragment is being removed or its activity is gone or finishing, so
        // no listeners are attached to a screen that is going away.
        if(isRemoving || activity == null || activity?.isFinishing == true) {
            return
        }

        // Each listener receives the fragment and a number. The numbers recur across
        // ViewClickListener, NewMenuClickListener and ClickHandler, so a control's handler is
        // identified by the class and the number together; the close card uses case 0 and the cart
        // bar case 1 of NewMenuClickListener.
        binding.cardOrderType.setOnClickListener(ViewClickListener(this, 9))

        binding.cardClose.setOnClickListener(NewMenuClickListener(this, 0))
        binding.cardSearch.setOnClickListener(ClickHandler(this, 13))
        // The blocker and the search-results layout get shared listener instances rather than new
        // objects per view.
        binding.blocker.setOnClickListener(MenuNavigationClickListener.MENU_LISTENER)

        binding.withSearchLayout.setOnClickListener(PlaceholderClickListener.menuInstance)

        // The search list gets only a layout manager here; showPopularItems attaches an adapter
        // once results arrive.
        searchAdapter = SearchMenuAdapter(activity, menuPresenter, ArrayList())
        binding.menuItemsSearchList.layoutManager = LinearLayoutManager(activity)

        try {
            val activity = activity as FragmentActivity?
            if(activity != null){
                val displayMetrics = DisplayMetrics()
                activity.windowManager.defaultDisplay.getMetrics(displayMetrics)

                // Integer division drops the remainder: a 1081-pixel-wide display gives 540.
                halfScreenWidth = displayMetrics.widthPixels / 2

                // Without image categories, the toolbar height is the no-slider app bar height
                // minus seventy_dp plus the slider height; with images it is the no-slider height
                // plus the slider height, so the text layout comes out seventy_dp shorter.
                if(!AppCache.getInstance().getApplication().attributes.settings.categoryDisplay.equals(TrackingState.CATEGORY_DISPLAY_IMAGES, true)) {
                    val params = binding.mainToolbar.layoutParams

                    val height = activity.resources.getDimensionPixelSize(R.dimen.menu_appbar_height_no_slider)- activity.resources.getDimensionPixelSize(R.dimen.seventy_dp)
                    params.height = height + halfScreenWidth
                }else{
                    binding.mainToolbar.layoutParams.height = halfScreenWidth + activity.resources.getDimensionPixelSize(R.dimen.menu_appbar_height_no_slider)
                }
            }
        }catch (ex: Exception){ ex.printStackTrace() }

        // The slider, its empty placeholder and its shimmer share the slider height, which keeps
        // its previous value, 0 at first, if the activity was null above.
        binding.sliderViewPager.layoutParams.height = halfScreenWidth
        binding.emptySlider.layoutParams.height = halfScreenWidth
        binding.newMenuBannerShimmer.layoutParams.height = halfScreenWidth

        // Menu-only apps show the cart bar with the disabled oval and disabled text colour.
        // Otherwise the bar uses the normal oval and the app's main colour, which Color.parseColor
        // rejects with IllegalArgumentException if the string is not a colour.
        if (AppCache.getInstance().getApplication().attributes.menuOnly) {
            binding.totalContainer.setBackgroundResource(R.drawable.background_oval_disabled)
            try {
                val activity = activity as FragmentActivity?
                if(activity != null){
                    binding.btnViewBag.setTextColor(ContextCompat.getColor(activity, R.color.disabled))
                }
            }catch (e: Exception){e.printStackTrace()}
        } else {
            binding.totalContainer.setBackgroundResource(R.drawable.background_oval)
            binding.btnViewBag.setTextColor(Color.parseColor(AppCache.getInstance().getColorMain()))
        }

        // Each page change closes an open search, records the new position and category id,
        // resumes the page's fragment, and redraws the old tab as unselected and the new one as
        // selected.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Closes the search with a click on the close card; ignoreTabSelection is set
                // false before that click here, whereas the search watcher sets it true before the
                // same click.
                if (binding.cardClose.visibility == View.VISIBLE){
                    ignoreTabSelection = false
                    binding.cardClose.performClick()
                }
                lastCategoryPosition = position
                // Out-of-range positions give an empty id instead of an exception: with three
                // categories, position 3 or -1 gives "".
                currentCategoryId = if(position >= 0 && position < previousMenuCategories.size) previousMenuCategories[position].id else ""

                pagerAdapter!!.resumeFragment(position)

                //update previously selected tab image and name
                pagerAdapter?.let {
                    // currentTab still holds the old page here, because it is only updated at
                    // the end of this callback. Moving that assignment earlier would redraw the
                    // new tab as unselected.
                    val previousPosition = it.currentTab
                    // Both checks are needed because tabCards and the tab layout are filled
                    // separately, so either can be shorter than the other; a position outside
                    // either leaves that tab as it is.
                    if(previousPosition < tabCards.size){
                        if(previousPosition < binding.tabsLayout.tabCount){
                            val previousTab = binding.tabsLayout.getTabAt(previousPosition)
                            // The old custom view is detached before createTabView builds its
                            // replacement, and the new card also replaces the entry in tabCards.
                            previousTab?.customView = null
                            val previous: TabHolder? = pagerAdapter?.createTabView(previousPosition, false)
                            tabCards[previousPosition] = previous?.cardView as CardView?
                            previousTab?.customView = previous?.rootView as View?
                        }
                    }
                }

                //update tab image and name here
                if(position < tabCards.size){
                    if(position < binding.tabsLayout.tabCount) {
                        val tab = binding.tabsLayout.getTabAt(position)

                        tab?.customView = null
                        val tabHolder: TabHolder? = pagerAdapter?.createTabView(position, true)

                        tabCards[position] = tabHolder?.cardView as CardView?
                        tab?.customView = tabHolder?.rootView as View?
                    }
                }

                pagerAdapter?.currentTab = position
            }
        })

        // App bar offset changes go to MenuAppBarOffsetListener, which receives the fragment.
        binding.appBarLayout.addOnOffsetChangedListener(MenuAppBarOffsetListener(this))

        binding.searchText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Typing acts only while the close card is visible. Non-empty text collapses the app
            // bar unless searchActive is set, disables dragging, swaps the normal content for the
            // search layout and may send a query; emptied text closes search through the close
            // card.
            override fun afterTextChanged(s: Editable) {
                if(s.isNotEmpty()) {
                    if (binding.cardClose.visibility == View.VISIBLE) {
                        if (!searchActive)
                            binding.appBarLayout.setExpanded(false, true)

                        setAppBarDraggable(false)
                        binding.noSearchLayout.visibility = View.GONE
                        binding.withSearchLayout.visibility = View.VISIBLE

                        // While favoriteCount is 0, the shimmer replaces the empty-state layout
                        // until showPopularItems hides it.
                        if (menuPresenter.favoriteCount == 0) {
                            binding.searchEmptyLayout.visibility = View.GONE
                            binding.newMenuItemSearchShimmer.visibility = View.VISIBLE
                        }

                        // Queries start at three characters: "ab" sends nothing, "abc" passes
                        // "abc" to showMessage, and every later change sends the whole text again.
                        if (s.length > 2) menuPresenter.showMessage(s.toString())

                        // bringToFront moves the search box to the top of its parent's drawing
                        // order; invalidate then redraws it.
                        binding.searchBox.bringToFront()
                        binding.searchBox.invalidate()
                    }
                }else{
                    if (binding.cardClose.visibility == View.VISIBLE) {
                        ignoreTabSelection = true
                        binding.cardClose.performClick()
                    }
                }
            }
        })

        binding.searchText.setOnFocusChangeListener { view, hasFocus ->
            // The keyboard follows the search input's focus.
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (hasFocus) imm.showSoftInput(view, 0) else imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        binding.totalContainer.setOnClickListener(NewMenuClickListener(this, 1))

        if (!sliderLoaded) {
            Handler().postDelayed(MenuDeferredTask(this, 0), 50)
        }
    }

    /**
     * Each label is set from translateOrDefault with a key and an English string as the default.
     */
    override fun setupTranslations() {
        binding.searchEmptyText.text = AppCache.getInstance().translateOrDefault("no_item_found", "No item found")
        binding.searchEmptyTextDesc.text = AppCache.getInstance().translateOrDefault("no_item_found_description", "Sorry, we were unable to find something that matches your search.")
        binding.btnViewBag.text = AppCache.getInstance().translateOrDefault("view_bag_caps", "VIEW BAG")
    }

    override fun setupFonts() {

    }

    /**
     * Refreshes everything that depends on cached order state: reloads the menu for the order
     * type, writes the order type and branch labels, opens a pending favorite item, and recomputes
     * the cart badge and total text.
     */
    override fun update() {
        super.update()
        if(binding.orderType != null){
            menuPresenter.refreshMenu()

            try {
                val activity = activity as MainActivity?
                if(activity != null){
                    // After a store change the flag is cleared only once a store is cached, so an
                    // update without a store leaves it set for the next update; the last page is
                    // resumed only if its position is still below the adapter's item count.
                    if(MainActivity.storeChanged){
                        if(AppCache.getInstance().getOrderStore() != null){
                            MainActivity.storeChanged = false
                            if(lastCategoryPosition < pagerAdapter!!.itemCount){
                                pagerAdapter!!.resumeFragment(lastCategoryPosition)
                            }
                        }
                    }
                }
            }catch (ex: Exception){ ex.printStackTrace() }

            // Delivery prefers the structured address's line1, then the cached address string,
            // then a prompt; pickup, curbside and dine-in show the store name or the prompt; NONE
            // shows only the prompt and loads no menu; any other value changes nothing.
            when (AppCache.getInstance().getOrderType()) {
                OrderType.DELIVERY -> {
                    menuPresenter.loadDeliveryMenu()
                    if (AppCache.getInstance().getOrderAddress() != null) {
                        // Labels are upper-cased with the default locale, so the result can differ
                        // between locales, for example Turkish casing of the letter i.
                        binding.orderType.text = AppCache.getInstance().translateOrDefault("deliver_to_caps", "DELIVER TO").uppercase(Locale.getDefault())
                        binding.branchName.text = AppCache.getInstance().getOrderAddress().attributes.line1
                    } else if (AppCache.getInstance().getOrderDeliveryAddress() != null) {
                        binding.orderType.text = AppCache.getInstance().translateOrDefault("deliver_to_caps", "DELIVER TO").uppercase(Locale.getDefault())
                        binding.branchName.text = AppCache.getInstance().getOrderDeliveryAddress()
                    } else {
                        binding.branchName.text = AppCache.getInstance().translateOrDefault("please_tap_here_to_pick_an_order_type", "Please tap here to pick an order type")
                        binding.orderType.text = AppCache.getInstance().translateOrDefault("select_order_type", "SELECT ORDER TYPE").uppercase(Locale.getDefault())
                    }
                }
                OrderType.PICKUP -> {
                    menuPresenter.loadStoreMenu()
                    if (AppCache.getInstance().getOrderStore() != null) {
                        binding.orderType.text = AppCache.getInstance().translateOrDefault("pick_up_from", "PICK UP FROM").uppercase(Locale.getDefault())
                        binding.branchName.text = AppCache.getInstance().getOrderStore().attributes.name
                    } else {
                        binding.branchName.text = AppCache.getInstance().translateOrDefault("please_tap_here_to_pick_an_order_type", "Please tap here to pick an order type")
                        binding.orderType.text = AppCache.getInstance().translateOrDefault("select_order_type", "SELECT ORDER TYPE").uppercase(Locale.getDefault())
                    }
                }
                OrderType.CURBSIDE -> {
                    menuPresenter.loadStoreMenu()
                    if (AppCache.getInstance().getOrderStore() != null) {
                        binding.orderType.text = AppCache.getInstance().translateOrDefault("curbside_pickup_from_caps", "CURBSIDE PICKUP FROM").uppercase(Locale.getDefault())
                        binding.branchName.text = AppCache.getInstance().getOrderStore().attributes.name
                    } else {
                        binding.branchName.text = AppCache.getInstance().translateOrDefault("please_tap_here_to_pick_an_order_type", "Please tap here to pick an order type")
                        binding.orderType.text = AppCache.getInstance().translateOrDefault("select_order_type", "SELECT ORDER TYPE").uppercase(Locale.getDefault())
                    }
                }
                OrderType.DINE_IN -> {
                    menuPresenter.loadStoreMenu()
                    if (AppCache.getInstance().getOrderStore() != null) {
                        binding.orderType.text = AppCache.getInstance().translateOrDefault("dine_in_at_caps", "DINE-IN AT").uppercase(Locale.getDefault())
                        binding.branchName.text = AppCache.getInstance().getOrderStore().attributes.name
                    } else {
                        binding.branchName.text = AppCache.getInstance().translateOrDefault("please_tap_here_to_pick_an_order_type", "Please tap here to pick an order type")
                        binding.orderType.text = AppCache.getInstance().translateOrDefault("select_order_type", "SELECT ORDER TYPE").uppercase(Locale.getDefault())
                    }
                }
                OrderType.NONE -> {
                    binding.branchName.text = AppCache.getInstance().translateOrDefault("please_tap_here_to_pick_an_order_type", "Please tap here to pick an order type")
                    binding.orderType.text = AppCache.getInstance().translateOrDefault("select_order_type", "SELECT ORDER TYPE").uppercase(Locale.getDefault())
                }else->{}
            }
        }

        // A favorite category and item left in the cache are consumed once: both go to the
        // presenter, the cache entries are cleared so a later update skips this, a loading dialog
        // is shown if the host is a BaseActivity, and the item details are loaded.
        if (AppCache.getInstance().getFavoriteMenuCategory() != null &&
            AppCache.getInstance().getFavoriteMenuItem() != null) {
            menuPresenter.setMenuCategory(AppCache.getInstance().getFavoriteMenuCategory())
            menuPresenter.setMenuItem(AppCache.getInstance().getFavoriteMenuItem())

            val category: MenuCategory = menuPresenter.menuCategory
            val item: MenuItem = menuPresenter.menuItem

            showCategoryItem(category, item)
            AppCache.getInstance().setFavoriteMenuCategory(null)
            AppCache.getInstance().setFavoriteMenuItem(null)

            try {
                val mainActivity = activity
                if(mainActivity != null && mainActivity is BaseActivity) {
                    mainActivity.showLoadingDialog()
                }
            }catch (ex: Exception){
                ex.printStackTrace()
            }
            menuPresenter.loadItemDetails(true)
        }

        // A cart count of 0 hides the badge and the cart bar; otherwise they appear only while
        // cartIcon is visible, with the count passed through localizeDigits.
        if (AppCache.getInstance().getCartItemCount() == 0) {
            binding.cartQuantity.visibility = View.GONE
            binding.totalContainer.visibility = View.GONE
        }else {
            if (binding.cartIcon.visibility == View.VISIBLE) {
                binding.cartQuantity.text = StringUtils.localizeDigits(AppCache.getInstance().getCartItemCount().toString())
                binding.cartQuantity.visibility = View.VISIBLE
                binding.totalContainer.visibility = View.VISIBLE
            }
        }

        // For a label L and a formatted price P the text is "L P" left to right and "P L" right to
        // left; an empty cart uses formatPrice(0.0) instead of the presenter's total.
        if (AppCache.getInstance().getCartMenuItems().size > 0) {
            binding.totalPrice.text = if(!AppSettings.getInstance().isRtl())  "${AppCache.getInstance().translateOrDefault("total","TOTAL")} ${StringUtils.formatPrice(menuPresenter.getTotal())}" else "${StringUtils.formatPrice(menuPresenter.getTotal())} ${AppCache.getInstance().translateOrDefault("total","TOTAL")}"
        } else {
            binding.totalPrice.text = if(!AppSettings.getInstance().isRtl()) "${AppCache.getInstance().translateOrDefault("total","TOTAL")} ${StringUtils.formatPrice(0.0)}"  else "${StringUtils.formatPrice(0.0)} ${AppCache.getInstance().translateOrDefault("total","TOTAL")}"
        }
    }

    /**
     * Installs an AppBarLayout.Behavior if the layout params have none, then replaces its drag
     * callback with one returning the given flag, so false stops the user from dragging the app
     * bar by touch; the flag is also stored in searchActive.
     */
    fun setAppBarDraggable(draggable: Boolean) {
        searchActive = draggable
        val p = binding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        if (p.behavior == null) p.behavior = AppBarLayout.Behavior()

        val b = p.behavior as AppBarLayout.Behavior
        b.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean = draggable
        })
    }

    /**
     * Gives the added-to-cart feedback, then animates the item image toward the cart through
     * MainActivity.
     */
    override fun showItemImage(menuItem: MenuItem, view: ImageView) {
        showItemSummary(menuItem)
        mainActivity!!.animateToCart(view, menuItem.attributes.image)
    }

    override fun logEvent(event: String?, items: HashMap<String, String>?, itemId: String?, value: Double) {

    }

    override fun showError(error: String?) {

    }

    /**
     * Receives search results: the shimmer is hidden in both cases, an empty list shows the
     * empty-state layout, and a non-empty list gets a new SearchMenuAdapter, so earlier results
     * are replaced rather than merged.
     */
    override fun showPopularItems(searchedMenuItems: ArrayList<MenuItem>) {
        binding.newMenuItemSearchShimmer.visibility = View.GONE
        if (searchedMenuItems.isEmpty()) {
            binding.menuItemsSearchList.visibility = View.GONE
            binding.searchEmptyLayout.visibility = View.VISIBLE
        } else {
            binding.menuItemsSearchList.visibility = View.VISIBLE
            binding.searchEmptyLayout.visibility = View.GONE
            searchAdapter = SearchMenuAdapter(activity, menuPresenter, searchedMenuItems)
            binding.menuItemsSearchList.adapter = searchAdapter
            searchAdapter!!.notifyDataSetChanged()
        }
    }

    override fun showEmptyState() {

    }

    /**
     * The categories are applied on the UI thread by a MenuCategoriesUpdater built from the
     * activity, the fragment, the list and the flag; nothing happens while detached.
     */
    override fun showModifiers(proceedToCart: Boolean, menuCategories: List<*>?) {
        val mainActivity = activity as MainActivity?
        if(mainActivity != null){
            try {
                mainActivity.runOnUiThread(
                    MenuCategoriesUpdater(mainActivity, this, menuCategories, proceedToCart))
            }catch(ex: Exception){ex.printStackTrace()}
        }
    }

    override fun showCouponStatus(isValid: Boolean, message: String) {

    }

    override fun showCampaigns(latestOffers: List<Campaign>) {

    }

    /**
     * Load errors and warnings are shown by MessageRunnable on the UI thread, with case 14 for
     * load errors and 15 for warnings.
     */
    override fun showLoadError(error: String) {
        try {
            val mainActivity = activity as MainActivity?

            mainActivity?.runOnUiThread(MessageRunnable(mainActivity, error, 14))

        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    override fun showWarning(message: String) {
        try{
            val mainActivity = activity as MainActivity?
            mainActivity?.runOnUiThread(MessageRunnable(mainActivity, message, 15))
        }catch(ex: Exception){ ex.printStackTrace() }
    }

    override fun showEmptyCart() {
        // The add-to-cart analytics event is logged only when parameters have been stored in
        // TrackingState.
        if(TrackingState.addToCartParams != null) {
            // FirebaseAnalytics.getInstance needs a context, so nothing is logged while the
            // fragment is detached.
            try {
                val context = activity
                if (context != null) {
                    val appEventsLogger = FirebaseAnalytics.getInstance(context)
                    appEventsLogger.logEvent("add_to_cart_event",
                        TrackingState.addToCartParams)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Runs showItemAddedToCart on the UI thread with this fragment; a detached fragment shows
     * nothing.
     */
    override fun showItemSummary(menuItem: MenuItem) {
        try {
            val mainActivity = activity as MainActivity?

            mainActivity?.runOnUiThread { showItemAddedToCart(mainActivity, this) }
        }catch(e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Gives the added-to-cart feedback: a vibration, dismissal of open dialogs, a toast, the
     * activity's badge count, then the same badge and total logic as update. All views are read
     * through the fragment parameter, not through this instance.
     */
    fun showItemAddedToCart(mainActivity: MainActivity, newMenuFragment: NewMenuFragment) {

        val vibrator = mainActivity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // VibrationEffect exists only from API 26 (O), where the vibration lasts 500 ms; older
        // devices use vibrate(long) for 100 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(100)
        }

        mainActivity.dismissDialogs()

        val message = AppCache.getInstance().translate("item_added_to_cart")
        Toast.makeText(mainActivity, message, Toast.LENGTH_SHORT).show()
        mainActivity.updateCartBadge(AppCache.getInstance().getCartItemCount())

        if (AppCache.getInstance().getCartItemCount() == 0) {
            newMenuFragment.binding.cartQuantity.visibility = View.GONE
            newMenuFragment.binding.totalContainer.visibility = View.GONE
        } else {
            if (newMenuFragment.binding.cartIcon.visibility == View.VISIBLE) {
                newMenuFragment.binding.cartQuantity.text = StringUtils.localizeDigits(AppCache.getInstance().getCartItemCount().toString())
                newMenuFragment.binding.cartQuantity.visibility = View.VISIBLE
                newMenuFragment.binding.totalContainer.visibility = View.VISIBLE
            }
        }

        if (AppCache.getInstance().getCartMenuItems().size > 0) {
            newMenuFragment.binding.totalPrice.text = if(!AppSettings.getInstance().isRtl()) "${AppCache.getInstance().translateOrDefault("total","TOTAL")} ${StringUtils.formatPrice(newMenuFragment.menuPresenter.getTotal())}"  else "${StringUtils.formatPrice(newMenuFragment.menuPresenter.getTotal())} ${AppCache.getInstance().translateOrDefault("total","TOTAL")}"
        } else {
            newMenuFragment.binding.totalPrice.text = if(!AppSettings.getInstance().isRtl()) "${AppCache.getInstance().translateOrDefault("total","TOTAL")} ${StringUtils.formatPrice(0.0)}"  else "${StringUtils.formatPrice(0.0)} ${AppCache.getInstance().translateOrDefault("total","TOTAL")}"
        }
    }

    /**
     * Logs the added item through an ItemAddedRunnable with case 3; without a context nothing is
     * logged.
     */
    override fun showItemAdded(menuItem: MenuItem) {
        val context = context
        if (context != null) {
            val analyticsClient = AnalyticsClient.getInstance()
            // Runs on the analytics executor, keeping the item task off the main thread.
            analyticsClient.getExecutor().execute(ItemAddedRunnable(analyticsClient, menuItem, context, 3))
        }
    }

    /**
     * Requires a non-null item, since the !! throws otherwise; the category may be null. The event
     * is logged with case 1.
     */
    override fun showItemPrice(
        item: MenuItem?,
        category: MenuCategory?,
        value: Double
    ) {

        ItemAnalytics.logItemEvent(context, item!!, category, value, 1)
    }

    /**
     * Reads the stored value for the key through readValue with the activity as context; returns
     * null while detached.
     */
    override fun getLocalizedString(key: String): String? {
        val context = activity
        if (context != null) {
            return readValue(context, key)
        }
        return null
    }

    /**
     * Stores the pair through saveValue and shows nothing; requireContext throws
     * IllegalStateException if the fragment is detached.
     */
    override fun showAlertDialog(key: String, value: String) {
        saveValue(requireContext(), key, value)
    }

    override fun selectMenuItem(menuCategoryId: String) {
        menuPresenter.loadMenuCategory(menuCategoryId)
    }

    override fun onMenuItemSelected(menuItemId: String) {
        menuPresenter.loadMenuItem(menuItemId)
    }

    override fun showItemDetails(item: MenuItem) {

    }

    override fun showCategory(category: MenuCategory) {

    }

    override fun showCampaign(digitalCoupon: Campaign) {

    }

    /**
     * Keeps the selected tab after the cart changes: clearing tabLastPosition makes navigateTabs
     * rebuild every tab card with the saved position selected. If no tab had been drawn yet the
     * saved value is -1 and no tab is drawn as selected.
     */
    override fun showItemRemoved(item: MenuItem) {
        if (pagerAdapter == null) return

        //keep the same tab after all the changes
        val lastPosition: Int = tabLastPosition
        tabLastPosition = -1
        navigateTabs(lastPosition)

        try {
            for (i in adapters.indices) {
                val a = adapters[i]
                a.notifyDataSetChanged()
            }
        }catch(ex: Exception){ ex.printStackTrace() }

        // The search adapter is refreshed only while the close card is visible, and with !! it
        // throws if setupViews has not created it.
        if (binding.cardClose.visibility == View.VISIBLE) {
            searchAdapter!!.notifyDataSetChanged()
        }
    }

    override fun showCategoryItem(category: MenuCategory, item: MenuItem) {

    }

    /**
     * Navigates to the item screen with the category id, the item id and -1 as the cart position,
     * only when the current destination defines action_menu_to_item and its target node exists, so
     * navigate never meets an unknown action, which would throw IllegalArgumentException.
     */
    override fun showItemInCategory(menuCategory: MenuCategory, menuItem: MenuItem) {
        val navController = findNavController()
        val menuCategoryId: String = menuCategory.id
        val itemId: String = menuItem.id
        val currentDestination = navController.currentDestination
        if (currentDestination != null) {
            // Check if the action exists in the current destination
            val action = currentDestination.getAction(R.id.action_menu_to_item)
            if (action != null) {
                val destinationId = action.destinationId
                // A destination that is itself a graph is searched directly; any other destination
                // is searched through its parent graph.
                val graph = if (currentDestination is NavGraph) currentDestination else currentDestination.parent
                if (destinationId != 0 && graph != null && graph.findNode(destinationId) != null) {
                    val args = Bundle().apply {
                        putString("menu_category_id", menuCategoryId)
                        putString("menu_item_id", itemId)
                        putInt("cart_menu_item_position", -1)
                    }

                    // Navigate without direction
                    navController.navigate(
                        R.id.action_menu_to_item,
                        args, // Pass arguments as a bundle
                        null // Additional NavOptions, can be null
                    )
                }
            }
        }
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun showStoreInfo(store: Store) {

    }

    override fun onBannersLoaded(banners: ArrayList<Slide>) {

    }

    /**
     * Slides the cart bar in or out as the list scrolls. An empty cart hides it at once. A
     * downward scroll uses slide_up and an upward one slide_down, while a call that is not a
     * scroll uses slide_down unless scrollBarVisible is false.
     */
    override fun onMenuScrolled(scrolled: Boolean, scrollDirection: ScrollDirection) {
        if (AppCache.getInstance().getCartItemCount() == 0) {
            binding.totalContainer.visibility = View.GONE
            return
        }

        val directionAnim = if (scrollDirection == ScrollDirection.Down) R.anim.slide_up else R.anim.slide_down
        val animType = if (scrolled || !scrollBarVisible) directionAnim else R.anim.slide_down
        val animation = AnimationUtils.loadAnimation(requireContext(), animType)
        animation.setAnimationListener(object : Animation.AnimationListener {
            // Final state by case: scrolled up hides the bar; scrolled down shows it only if the
            // cart still has items; not scrolled follows scrollBarVisible, showing the bar only
            // while the cart has items.
            override fun onAnimationEnd(animation: Animation) {
                if (scrolled && scrollDirection == ScrollDirection.Up) {
                    binding.totalContainer.visibility = View.GONE
                } else if (scrolled && scrollDirection == ScrollDirection.Down) {
                    if (AppCache.getInstance().getCartItemCount() <= 0) {
                        binding.totalContainer.visibility = View.GONE
                    } else {
                        binding.totalContainer.visibility = View.VISIBLE
                    }
                } else if (!scrolled && !scrollBarVisible) {
                    binding.totalContainer.visibility = View.GONE
                } else if (!scrolled && scrollBarVisible) {
                    if (AppCache.getInstance().getCartItemCount() <= 0) {
                        binding.totalContainer.visibility = View.GONE
                    } else {
                        binding.totalContainer.visibility = View.VISIBLE
                    }
                }
                animationReady = true
            }

            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationStart(animation: Animation) {
                animationReady = false
            }
        })

        // A new animation starts only after the previous one ended, and only when the bar's shown
        // state differs from what the scroll direction calls for.
        if (animationReady) {
            // Hide when scrolling up while shown, show when scrolling down while hidden
            if ((scrolled && binding.totalContainer.isShown && scrollDirection == ScrollDirection.Up) ||
                (scrolled && scrollDirection == ScrollDirection.Down && !binding.totalContainer.isShown)) {
                binding.totalContainer.startAnimation(animation)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing animationFinished stops setupViews from rescheduling itself while the fragment
        // is not resumed; onStop does the same.
        animationFinished = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Both positions are written before the superclass call; onCreateView and
        // onViewStateRestored read the same keys back.
        outState.putInt("lastCategoryPosition", lastCategoryPosition)
        outState.putInt("tabLastPosition", tabLastPosition)

        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        animationFinished = false
    }

    override fun onDestroyView() {
        // Removing all callbacks ends the auto-advance loop so it never touches a destroyed view;
        // setting null lets the next showSliders start a fresh handler.
        sliderHandler?.removeCallbacksAndMessages(null)
        sliderHandler = null
        super.onDestroyView()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        if (savedInstanceState != null) {
            lastCategoryPosition = savedInstanceState.getInt("lastCategoryPosition")
            tabLastPosition = savedInstanceState.getInt("tabLastPosition")
        }
    }

    /**
     * Animates the search card's width from its current width to toWidth over 600 ms with
     * deceleration. Frames go to AnimationUpdateListener with case 1, and at the end
     * FocusAnimatorListener focuses focusView if containerInit is true or clears its focus if
     * false.
     */
    fun animateWidth(toWidth: Int, containerInit: Boolean) {
        val widthAnimator = ValueAnimator.ofInt(binding.cardSearchContainer.width, toWidth)
        widthAnimator.duration = 600
        widthAnimator.interpolator = DecelerateInterpolator()
        widthAnimator.addUpdateListener(AnimationUpdateListener(this,1))
        widthAnimator.addListener(FocusAnimatorListener(containerInit, this))
        widthAnimator.start()
    }

    override fun setPresenter(presenter: MenuPresenter) {
        menuPresenter = presenter
    }

    /**
     * Hands both ids to a DispatchTask with case 4 on the UI thread; nothing happens while
     * detached.
     */
    override fun showLabelValue(categoryId: String, menuItemId: String) {
        val activity = activity
        if (activity != null) {
            activity.runOnUiThread(DispatchTask(this, categoryId, menuItemId, 4))
        }
    }

    /**
     * Records the position even when no tab matches, then selects the tab at that position with
     * its indicator updated; a position at or past the tab count changes only
     * lastCategoryPosition.
     */
    override fun updateCategory(position: Int, menuCategory: MenuCategory) {
        lastCategoryPosition = position

        try {
            if (position < binding.tabsLayout.tabCount) {
                val tab = binding.tabsLayout.getTabAt(position)
                binding.tabsLayout.selectTab(tab, true)
            }
        }catch (ex: Exception){
            ex.printStackTrace()
        }
    }

    /** The presenter's call to show a category: the tab is selected as in updateCategory. */
    override fun showCategoryHeader(position: Int, menuCategory: MenuCategory) {
        updateCategory(position, menuCategory)
    }

    /** The presenter's call for a new cart total, shown as in onTotalChanged. */
    override fun showTotal(total: Double) {
        onTotalChanged(total)
    }

    override fun showBadge(visible: Boolean, itemCount: Int) {

    }

    /**
     * Writes the raw Double with no label or formatting, so a total of 12.5 appears as "12.5".
     */
    override fun onTotalChanged(total: Double) {
        binding.totalPrice.text = "$total"
    }

    override fun showComponentModifiers(
        pageNumber: Int,
        componentModifierItems: List<ComponentModifierItem>,
        parentNumber: Int
    ) {

    }

    override fun showModifierGroup(
        itemNumber: Int,
        componentModifierItems: List<ComponentModifierItem>,
        pageNumber: Int,
        addIndex: Int
    ) {
    }

    /**
     * Delegates to MainActivity.setCartExpiry only while attached.
     */
    override fun setCartExpiry() {
        if(activity != null){
            val mainActivity = activity as MainActivity?
            mainActivity!!.setCartExpiry()
        }
    }

    override fun showRecentItems(menuItems: ArrayList<MenuItem>) {

    }

    override fun showFavorites(showTitle: Boolean, favorites: ArrayList<Favorite>) {

    }

    override fun showFavoriteItems(menuCategories: ArrayList<MenuItem>) {

    }

    override fun openUri(uri: Uri) {
        //open the uri directly
        try {
            // Starts an ACTION_VIEW intent for the uri with the app's transition animations; any
            // exception, such as ActivityNotFoundException when no app handles the uri, is caught
            // and printed.
            val context = activity as MainActivity?
            if(context != null){
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = uri
                context.startActivity(intent)
                context.overridePendingTransition(Transitions.enterAnimation(), Transitions.exitAnimation())
            }
        }catch(ex: Exception){ ex.printStackTrace() }
    }

    override fun showCartCount(count: Int) {

    }

    override fun showSnackbar(address: String) {

    }

    //Slider Callbacks:
    override fun onSlidersEmpty() {
        // The placeholder turns white in any case, but the header shrinks only when the slider
        // presenter holds no slides.
        binding.emptySlider.setBackgroundResource(R.color.page_background_white)

        if(sliderPresenter.slides.size <= 0)
            updateSliderHeight()
    }

    /**
     * With slides, sets a SliderAdapter, shows the dots only for two or more slides and restarts a
     * loop advancing the pager every 3000 ms. With none, shows the placeholder, hides the dots and
     * shrinks the header through updateSliderHeight.
     */
    override fun showSliders(slides: ArrayList<Slide>) {

        binding.newMenuBannerShimmer.visibility = View.GONE
        binding.emptySlider.setBackgroundResource(R.color.page_background_white)
        if(slides.size > 0) {
            activity?.let {
                val adapter = SliderAdapter(it, sliderPresenter, slides)

                binding.sliderViewPager.adapter = adapter
                binding.emptySlider.visibility = View.GONE
                binding.sliderViewPager.visibility = View.VISIBLE

                if(slides.size > 1) {
                    binding.dotsIndicator.setViewPager2(binding.sliderViewPager)
                    binding.dotsIndicator.visibility = View.VISIBLE
                }
                else
                    binding.dotsIndicator.visibility = View.GONE

                // The earlier loop is removed before a new handler is made, so repeated calls keep
                // one loop running.
                sliderHandler?.removeCallbacksAndMessages(null)
                sliderHandler = Handler(Looper.getMainLooper())
                sliderHandler!!.postDelayed(object : Runnable {
                    override fun run() {
                        // Wraps at the end: with 3 slides, from item 2 the next index is 3, so the
                        // pager jumps to 0 without animation; other steps animate. The runnable
                        // reposts itself until the handler's callbacks are removed.
                        var newIndex = binding.sliderViewPager.currentItem + 1
                        if (newIndex >= slides.size){
                            newIndex = 0
                            binding.sliderViewPager.setCurrentItem(newIndex, false)
                        }else{
                            binding.sliderViewPager.setCurrentItem(newIndex)
                        }
                        sliderHandler!!.postDelayed(this, 3000)
                    }
                }, 3000)
            }
        }else{
            binding.emptySlider.visibility = View.VISIBLE
            binding.sliderViewPager.visibility = View.VISIBLE
            binding.dotsIndicator.visibility = View.GONE

            updateSliderHeight()
        }
    }

    /**
     * Disables the order type card and reruns the onResume path, which resumes the page fragments
     * and refreshes through update.
     */
    override fun showRetry() {
        binding.cardOrderType.isEnabled = false
        onResume()
    }

    /**
     * Fades the order type container over 600 ms; fillAfter keeps the final alpha, so a faded-out
     * container stays invisible while still taking its space in the layout.
     */
    fun fadeView(fadeOut: Boolean) {

        val fadeAnimation: Animation = if(fadeOut){
            AlphaAnimation(1.0f, 0.0f)
        } else {
            AlphaAnimation(0.0f, 1.0f)
        }
        fadeAnimation.duration = 600
        fadeAnimation.fillAfter = true

        binding.cardOrderTypeContainer.startAnimation(fadeAnimation)
    }

    /**
     * Redraws tab custom views so only position looks selected. With tabLastPosition at -1 it
     * clears tabCards and builds a view for every tab, appending each card; otherwise only the
     * previous and new tabs are rebuilt and their cards replaced in place. It then reapplies
     * cardAlpha and records position.
     */
    fun navigateTabs(position: Int) {
        if (tabLastPosition == -1) {
            tabCards.clear()
        }

        val tabCount = binding.tabsLayout.tabCount
        for (i in 0 until tabCount) {
            // getTabAt returns null only for an index outside 0 until tabCount, so the !! holds
            // inside this loop.
            val tab = binding.tabsLayout.getTabAt(i)!!
            val tabHolder: TabHolder
            if (tabLastPosition != -1) {
                // only the previous and the new tab need to be redrawn
                if (i != tabLastPosition && i != position) {
                    continue
                }
                tab.customView = null
                val adapter = pagerAdapter!!
                tabHolder = adapter.createTabView(i, i == position)
                // Replacing by index throws IndexOutOfBoundsException if tabCards is shorter than
                // i, so this path depends on an earlier full rebuild over at least as many tabs.
                tabCards[i] = tabHolder.cardView as CardView?
            } else {
                tab.customView = null
                val adapter = pagerAdapter!!
                tabHolder = adapter.createTabView(i, i == position)
                tabCards.add(tabHolder.cardView as CardView?)
            }
            tab.customView = tabHolder.rootView as View?
        }
        updateTabCardsAlpha()
        tabLastPosition = position
    }

    fun updateTabCardsAlpha() {
        // Null entries are passed over by the ?. calls.
        for (i in 0 until tabCards.size) {
            tabCards[i]?.alpha = cardAlpha
            tabCards[i]?.invalidate()
        }
    }

    /**
     * Shrinks the slider area when there are no banners: the slider height becomes the
     * pixel_twenty_five dimension, the toolbar is resized with the same two formulas as
     * setupViews, and all four views are redrawn.
     */
    fun updateSliderHeight() {
        try{
            val activity = activity as Context?
            if(activity != null){
                halfScreenWidth = activity.resources.getDimensionPixelSize(R.dimen.pixel_twenty_five)

                if(!AppCache.getInstance().getApplication().attributes.settings.categoryDisplay.equals(TrackingState.CATEGORY_DISPLAY_IMAGES, true)) {
                    val params = binding.mainToolbar.layoutParams

                    val height = activity.resources.getDimensionPixelSize(R.dimen.menu_appbar_height_no_slider)- activity.resources.getDimensionPixelSize(R.dimen.seventy_dp)
                    params.height = height + halfScreenWidth
                }else{
                    binding.mainToolbar.layoutParams.height = halfScreenWidth + activity.resources.getDimensionPixelSize(R.dimen.menu_appbar_height_no_slider)
                }

                binding.sliderViewPager.layoutParams.height = halfScreenWidth
                binding.emptySlider.layoutParams.height = halfScreenWidth
                binding.newMenuBannerShimmer.layoutParams.height = halfScreenWidth

                binding.mainToolbar.invalidate()
                binding.sliderViewPager.invalidate()
                binding.emptySlider.invalidate()
                binding.newMenuBannerShimmer.invalidate()

                //Force refresh
                binding.mainToolbar.visibility = View.GONE
                binding.mainToolbar.visibility = View.VISIBLE
            }
        }catch(e: Exception){ e.printStackTrace() }
    }

    /**
     * Posts a MenuFragmentTask with case 2 after 100 ms; this handler is bound to the main looper
     * explicitly, so the call works from any thread.
     */
    fun postDelayedUpdate() {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(MenuFragmentTask(this, 2), 100)
    }

    /**
     * Shows the blocker, starts slider loading unless already loaded, asks the presenter for
     * categories, then copies the presenter's categories into previousMenuCategories as they stand
     * right after loadCategories returns.
     */
    fun loadMenuCategories() {

        if(isRemoving || activity == null || activity?.isFinishing == true){
            return
        }
        binding.blocker.visibility = View.VISIBLE

        // initialLoad is cleared even when the loads that follow fail.
        initialLoad = false

        if (!sliderLoaded) {
            sliderPresenter.loadSliders()
        }

        menuPresenter.loadCategories(sliderLoaded, true)

        previousMenuCategories.clear()
        previousMenuCategories.addAll(menuPresenter.menuCategories)
    }

    /**
     * Replaces all four margins: left and right become pixel_ten, top 0 and bottom the given
     * pixels. Views without MarginLayoutParams are left unchanged, and invalidate only redraws, so
     * the new margin applies on the next layout pass.
     */
    fun setBottomMargin(view: View?, marginBottom: Int) {
        try {
            val activity = activity as Context?
            if(activity != null){
                if (view != null && view.layoutParams is ViewGroup.MarginLayoutParams) {
                    val params = view.layoutParams as ViewGroup.MarginLayoutParams
                    params.setMargins(
                        activity.resources.getDimensionPixelSize(R.dimen.pixel_ten),
                        0,
                        activity.resources.getDimensionPixelSize(R.dimen.pixel_ten),
                        marginBottom
                    )
                    view.invalidate()
                }
            }
        }catch (e: Exception){ e.printStackTrace() }
    }

    //Adds adapter to list
    override fun addAdapter(adapter: RecyclerView.Adapter<MenuItemViewHolder2>){
        try{
            // Duplicates are not checked, so an adapter added twice is notified twice in
            // showItemRemoved.
            adapters.add(adapter)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * In text category mode the toolbar takes the text-only height, the search box gets its text
     * bottom margin and the text tab shimmer is shown; in image mode only the image tab shimmer is
     * shown. Both modes show the item shimmer.
     */
    fun showTextOnlyHeader() {
        //Hides the sliders and tabs and shows the loading placeholders
        binding.emptySlider.visibility = View.GONE
        binding.newMenuBannerShimmer.visibility = View.GONE
        binding.sliderViewPager.visibility = View.GONE

        binding.dotsIndicator.visibility = View.GONE
        binding.tabsLayout.visibility = View.GONE
        binding.viewPager.visibility = View.GONE
        if(!AppCache.getInstance().getApplication().attributes.settings.categoryDisplay.equals(TrackingState.CATEGORY_DISPLAY_IMAGES, true)) {
            try {
                val activity = activity as Context?
                if (activity != null) {
                    binding.mainToolbar.layoutParams.height =
                        activity.resources.getDimensionPixelSize(R.dimen.menu_appbar_height_no_slider_text)
                    setBottomMargin(
                        binding.searchBox,
                        activity.resources.getDimensionPixelSize(R.dimen.search_box_bottom_padding_start_text)
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            binding.emptySlider.setBackgroundResource(R.color.page_background_color)

            binding.newMenuTabsShimmerText.visibility = View.VISIBLE
            binding.newMenuTabsShimmer.visibility = View.GONE
        }else{
            binding.newMenuTabsShimmerText.visibility = View.GONE
            binding.newMenuTabsShimmer.visibility = View.VISIBLE
        }

        binding.newMenuItemShimmer.visibility = View.VISIBLE
    }

}

/**
 * [AppBarLayout.Behavior.DragCallback] implementation that allows the
 * [NewMenuFragment]'s appbar to be dragged according to [enabled].
 */
class DragEnabledCallback(private val enabled: Boolean) : AppBarLayout.Behavior.DragCallback() {
    override fun canDrag(appBarLayout: AppBarLayout): Boolean = enabled
}

/**
 * [AnimatorListenerAdapter] implementation that requests focus for a view of the
 * [NewMenuFragment] when the animation ends, or clears its focus.
 *
 * @param focus true if the view should acquire focus, false otherwise.
 */
class FocusAnimatorListener(private val focus: Boolean, private val fragment: NewMenuFragment) : AnimatorListenerAdapter() {
    /**
     * Runs when the width animation ends, so the focus change follows the search card reaching its
     * final width.
     */
    override fun onAnimationEnd(animation: Animator) {
        if (focus) {
            fragment.binding.focusView.requestFocus()
        } else {
            fragment.binding.focusView.clearFocus()
        }
    }
}
