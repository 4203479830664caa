/*
 * Shows one menu item so it can be configured and added to the cart, or reopens an existing cart
 * line for editing, and serves as the MenuView that a MenuPresenter calls back into. onCreate
 * creates a PopularMenuPresenter, onCreateView resolves every required child view into a
 * MenuItemBinding, and onViewCreated starts the presenter and picks a mode from the navigation
 * arguments. Most presenter callbacks post helper runnables to the UI thread, and several are left
 * empty. Sizes appear as a segmented control for two or three options or as a list for more, and
 * the chosen size id is kept in selectedModifierId so hideLoading can compare it with the
 * presenter's. The companion's onItemAddedToCart finishes an add by updating the badge, vibrating,
 * showing a toast, animating the image and leaving the screen.
 */
package com.ixravel.menu.views

import adapters.IngredientsAdapter
import adapters.ModifierGroupAdapter
import adapters.ModifiersAdapter
import messages.MessageRunnable
import analytics.AnalyticsClient
import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBindings
import app.listeners.ClickHandler
import com.addisonelliott.segmentedbutton.SegmentedButton
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.firebase.analytics.FirebaseAnalytics
import com.nex3z.flowlayout.FlowLayout
import com.ixravel.base.BaseActivity
import com.ixravel.main.MainActivity
import com.ixravel.menu.adapters.CombosListAdapter
import com.ixravel.solosdk.api.models.objects.Campaign
import com.ixravel.solosdk.api.models.objects.ComponentModifierItem
import com.ixravel.solosdk.api.models.objects.Favorite
import com.ixravel.solosdk.api.models.objects.MenuCategory
import com.ixravel.solosdk.api.models.objects.MenuItem
import com.ixravel.solosdk.api.models.objects.ModifierItem
import com.ixravel.solosdk.api.models.objects.Store
import com.vigor.android.R
import app.cache.AppCache
import app.cache.AppSettings
import core.DimensionUtils
import app.cache.FeatureFlags
import app.cache.StringUtils
import app.binding.MenuItemBinding
import app.binding.SegmentedControlBinding
import com.ixravel.base.BaseFragment
import app.listeners2.ViewClickListener
import helpers.MenuItemUtils
import helpers.ModifierPositionListener
import itemdetail.ComponentModifiersRunnable
import app.menu.item.MenuItemFragmentArgs
import app.menu.item.MenuItemViewUpdater
import itemdetail.ModifierGroupRunnable
import app.menu.item.PositionChangedListener
import app.extraction.GsonProvider
import app.ui.MultiImeListener
import mainui.ItemSummaryRunnable
import menu.MenuPresenter
import menu.MenuView
import menu.PopularMenuPresenter
import extensions.readValue
import extensions.saveValue
import runnables.ItemAddedRunnable
import app.tasks.DispatchTask
import app.tracking.TrackingState

class MenuItemFragment : BaseFragment(), MenuView {
    
    /**
     * Navigation arguments for this screen: either a category id plus an item id for a new item,
     * or a cart position for editing a cart line.
     */
    private val viewModel: MenuItemFragmentArgs by navArgs()
    /**
     * Assigned in onCreate by casting the host activity, so this fragment must be hosted by
     * MainActivity.
     */
    var mainActivity: MainActivity? = null
    @JvmField
    var isLoaded: Boolean = false
    lateinit var menuPresenter : MenuPresenter
    @JvmField
    var modifiersAdapter : ModifiersAdapter ? = null
    @JvmField
    var sizesAdapter : ModifierGroupAdapter ? = null
    @JvmField
    var ingredientsAdapter : IngredientsAdapter ? = null
    @JvmField
    var combosAdapter : CombosListAdapter ? = null
    /**
     * Must be set before switchMealType or hideLoading reloads the item, because both dereference
     * it with !!.
     */
    @JvmField
    var menuCategory : MenuCategory? = null
    @JvmField
    var isEditMode : Boolean = false
    var selectedIndex : Int = 0
    /**
     * Cart index of the line being edited, copied from the arguments in onViewCreated; -1 means no
     * cart line is being edited.
     */
    var selectedMenuIndex : Int = -1
    /**
     * Serialized meal item that switchMealType parses when cachedMenuItem is null.
     */
    var menuItemJson : String? = null
    var isInitialized : Boolean = false
    /**
     * Id of the first size of the item whose labels were last written to the segmented size
     * buttons, so bindSizes rewrites the labels only when the item changes.
     */
    var selectedModifierItemId: String = ""
    /**
     * Id of the size marked selected, written by bindSizes and compared with the presenter's
     * selectedSizeId in hideLoading.
     */
    @JvmField
    var selectedModifierId: String? = null
    var isUpdating: Boolean = false
    /**
     * Sandwich-only variant cached by switchMealType after its first lookup.
     */
    var sandwichOnlyItem: MenuItem? = null
    @JvmField
    var currentMenuItem: MenuItem? = null
    @JvmField
    var cachedMenuItem: MenuItem? = null
    /**
     * Item id used by switchMealType to look up the sandwich-only variant.
     */
    @JvmField
    var menuItemId: String = ""
    /**
     * Last subtotal passed to showTotal, kept alongside the formatted text shown in the footer.
     */
    var totalPrice: Double = 0.0
    /**
     * Set in onCreateView; any access before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: MenuItemBinding
    
    companion object {
        const val defaultSelection = 0
        /** Read by DispatchTask's cases for this screen; it carries no state. */
        const val MARKER = 0
        
        /**
         * Runs after an item reaches the cart: refreshes the cart badge, vibrates, dismisses
         * dialogs, shows the translated toast, animates the item image toward the cart, then pops
         * this screen off the navigation stack. The animation is skipped when the fragment no
         * longer holds its activity. The fragment's binding must already exist, because its image
         * view is the start point of the animation.
         */
        @JvmStatic
        fun onItemAddedToCart(
            mainActivity: MainActivity,
            fragment: MenuItemFragment,
            menuItem: MenuItem
        ) {
            mainActivity.updateCartBadge(AppCache.getInstance().cartItemCount)

            // From API 26 a one-shot VibrationEffect of 500 ms at default amplitude is used; older
            // devices fall back to the plain vibrate(long) call with 100 ms.
            val v = mainActivity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            if (Build.VERSION.SDK_INT >= 26) {
                v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                v.vibrate(100)
            }

            mainActivity.dismissDialogs()
            val addedToCart = AppCache.getInstance().translate("item_added_to_cart")
            Toast.makeText(mainActivity, addedToCart, Toast.LENGTH_SHORT).show()

            // The animation runs on the fragment's own activity reference rather than the activity
            // passed in, so it is left out once that field is null.
            val activity = fragment.mainActivity
            if (activity != null) {
                val itemImage = fragment.binding.image
                val imageUrl = menuItem.attributes.image
                DimensionUtils.dpToPx(mainActivity, 16)
                activity.animateToCart(itemImage, imageUrl)
            }

            // Popping the back stack closes the item screen as the last step, after the badge and
            // the animation have been started.
            fragment.findNavController().popBackStack()
        }
    }

    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast throws ClassCastException under any other host. The presenter created next can
        // later be replaced through setPresenter.
        mainActivity = activity as MainActivity
        menuPresenter = PopularMenuPresenter(this)
    }

    // Switches the shown item between the meal deal and its sandwich-only variant.
    fun switchMealType(sandwichOnly: Boolean) {
        // Prefers the cached meal item and otherwise parses menuItemJson. The sandwich-only
        // variant is looked up once through the presenter and then reused from sandwichOnlyItem.
        var mealItem = cachedMenuItem
        if (mealItem == null) {
            mealItem = GsonProvider.getGson().fromJson(menuItemJson, MenuItem::class.java)
        }
        var item = sandwichOnlyItem
        if (item == null) {
            item = menuPresenter.findSandwichOnlyItem(menuItemId)
        }
        // Shows the variant only when sandwich-only is requested and a variant exists. Otherwise
        // it falls back to the meal item and clears its sandwich-only flag, so a missing variant
        // keeps the meal deal on screen.
        if (item != null && sandwichOnly) {
            item.isSandwichOnly = true
            sandwichOnlyItem = item
            currentMenuItem = item
        } else {
            if (mealItem != null) {
                mealItem.isSandwichOnly = false
            }
            currentMenuItem = mealItem
        }
        menuPresenter.setMenuItem(currentMenuItem)
        // Needs menuCategory to be set. If neither a cached nor a parsed meal item is available,
        // currentMenuItem stays null and this line throws.
        showCategoryItem(menuCategory!!, currentMenuItem!!)
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Each requireChild call throws NullPointerException with the resource name when a view is
        // missing. The calls whose results are discarded only check that those views are present
        // in the layout.
        val rootView = inflater.inflate(R.layout.fragment_menu_item, container, false)
        
        val add = rootView.requireChild<MaterialButton>(R.id.add)
        val allergensContainer = rootView.requireChild<FlowLayout>(R.id.allergens_container)
        val appbar = rootView.requireChild<AppBarLayout>(R.id.appbar)
        val calories = rootView.requireChild<TextView>(R.id.calories)
        val combosList = rootView.requireChild<RecyclerView>(R.id.combosList)
        val componentsShimmer = rootView.requireChild<ShimmerFrameLayout>(R.id.components_shimmer)
        rootView.requireChild<ConstraintLayout>(R.id.container)
        val contentMain = rootView.requireChild<NestedScrollView>(R.id.content_main)
        val coordinatorLayout = rootView.requireChild<CoordinatorLayout>(R.id.coordinator_layout)
        val description = rootView.requireChild<TextView>(R.id.description)
        val detailsShimmer = rootView.requireChild<ShimmerFrameLayout>(R.id.details_shimmer)
        val discountIndicator = rootView.requireChild<ImageView>(R.id.discount_indicator)
        val etItemNotes = rootView.requireChild<EditText>(R.id.et_item_notes)
        val favoriteCard = rootView.requireChild<FrameLayout>(R.id.favorite_card)
        val favoriteContainer = rootView.requireChild<RelativeLayout>(R.id.favorite_container)
        val favoriteIcon = rootView.requireChild<AppCompatImageView>(R.id.favorite_icon)
        val footer = rootView.requireChild<ConstraintLayout>(R.id.footer)
        val image = rootView.requireChild<ImageView>(R.id.image)
        val imageShimmer = rootView.requireChild<ShimmerFrameLayout>(R.id.image_shimmer)
        val ingredientsLabel = rootView.requireChild<TextView>(R.id.ingredients_label)
        val ingredientsRecyclerView = rootView.requireChild<RecyclerView>(R.id.ingredients_recycler_view)
        rootView.requireChild<CollapsingToolbarLayout>(R.id.main_toolbar)
        val mealDealsContainer = rootView.requireChild<ConstraintLayout>(R.id.mealDealsContainer)
        val mealDealsTabs = rootView.requireChild<View>(R.id.meal_deals_tabs)
        mealDealsTabs.requireChild<View>(R.id.bottom)
        val buttonType = mealDealsTabs.requireChild<SegmentedButtonGroup>(R.id.buttonType)
        mealDealsTabs.requireChild<View>(R.id.end)
        val mealDealButton = mealDealsTabs.requireChild<SegmentedButton>(R.id.mealDealButton)
        val sandwichOnlyButton = mealDealsTabs.requireChild<SegmentedButton>(R.id.sandwichOnlyButton)
        mealDealsTabs.requireChild<View>(R.id.start)
        mealDealsTabs.requireChild<ConstraintLayout>(R.id.tab_layout)
        mealDealsTabs.requireChild<MaterialCardView>(R.id.tabsSection)
        mealDealsTabs.requireChild<View>(R.id.top)
        // The meal deal tabs are wrapped in their own binding from the segmented group and its two
        // buttons, and setupTranslations later labels the first button.
        val mealDealsTabsBinding = SegmentedControlBinding(buttonType, mealDealButton, sandwichOnlyButton)
        val minus = rootView.requireChild<AppCompatImageButton>(R.id.minus)
        val modifierGroupsRecyclerView = rootView.requireChild<RecyclerView>(R.id.modifier_groups_recycler_view)
        val name = rootView.requireChild<TextView>(R.id.name)
        rootView.requireChild<LinearLayout>(R.id.nested_content)
        val notesContainer = rootView.requireChild<MaterialCardView>(R.id.notes_container)
        val notesLabel = rootView.requireChild<TextView>(R.id.notes_label)
        val plus = rootView.requireChild<AppCompatImageButton>(R.id.plus)
        val quantity = rootView.requireChild<TextView>(R.id.quantity)
        val sizeFirst = rootView.requireChild<SegmentedButton>(R.id.size_first)
        val sizeSecond = rootView.requireChild<SegmentedButton>(R.id.size_second)
        val sizeThird = rootView.requireChild<SegmentedButton>(R.id.size_third)
        val sizesCard = rootView.requireChild<MaterialCardView>(R.id.sizes_card)
        val sizesLabel = rootView.requireChild<TextView>(R.id.sizes_label)
        val sizesRecyclerView = rootView.requireChild<RecyclerView>(R.id.sizes_recycler_view)
        val sizesSegmented = rootView.requireChild<SegmentedButtonGroup>(R.id.sizes_segmented)
        val soldout = rootView.requireChild<TextView>(R.id.soldout)
        val total = rootView.requireChild<TextView>(R.id.total)
        val yourWayList = rootView.requireChild<RecyclerView>(R.id.yourWayList)

        // The inflated root must be a RelativeLayout, otherwise this cast throws
        // ClassCastException.
        binding = MenuItemBinding(
            rootView as RelativeLayout, add, allergensContainer, appbar,
            calories, combosList, componentsShimmer, contentMain, coordinatorLayout,
            description, detailsShimmer, discountIndicator, etItemNotes, favoriteCard,
            favoriteContainer, favoriteIcon, footer, image, imageShimmer,
            ingredientsLabel, ingredientsRecyclerView, mealDealsContainer, mealDealsTabsBinding, minus,
            modifierGroupsRecyclerView, name, notesContainer, notesLabel, plus,
            quantity, sizeFirst, sizeSecond, sizeThird,
            sizesCard, sizesLabel, sizesRecyclerView, sizesSegmented, soldout,
            total, yourWayList
        )

        return binding.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.contentMain.setBackgroundResource(R.color.page_background_color)
        // The presenter is started before any item is loaded. Clearing selectedModifierItemId
        // makes the next bindSizes call rewrite the size labels.
        menuPresenter.start()
        
        selectedModifierItemId = ""
        
        try {
            // The loading dialog is shown only when the concept key matches, compared
            // case-insensitively. Any cast or lookup failure here is printed and ignored.
            val activity = activity as BaseActivity?
            if (activity != null && AppCache.getInstance().getConceptKey().equals("YOUR_CONCEPT_ID", true)) {
                activity.showLoadingDialog()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        
        // New-item mode needs both ids to be non-empty, and the presenter loads the category and
        // then the item with edit mode off.
        if (getArgs().menuCategoryId.isNotEmpty() && getArgs().menuItemId.isNotEmpty()) {
            menuPresenter.setEditMode(false)
            menuPresenter.loadMenuCategory(getArgs().menuCategoryId)
            menuPresenter.loadMenuItem(false, getArgs().menuItemId)
        }
        else if (getArgs().cartMenuItemPosition != -1) {
            // Edit mode loads a cart line. The index is checked against the cart size so that a
            // stale position leaves the screen without content instead of throwing.
            selectedMenuIndex = getArgs().cartMenuItemPosition
            val cartItems = AppCache.getInstance().cartMenuItems
            if (cartItems != null && selectedMenuIndex < cartItems.size) {
                val cartMenuItem = cartItems[selectedMenuIndex]
                menuPresenter.setEditMode(true)
                menuPresenter.setCartMenuItem(cartMenuItem)
                menuPresenter.setMenuItem(cartMenuItem)
                val selectedItem = menuPresenter.menuItem
                // The cart line is handed to the presenter as both cart item and current item, and
                // the view is then rendered from the presenter's copies. Sizes are bound first, so
                // the selected size id is already stored when the item is shown.
                bindSizes(selectedItem)
                val selectedCategory = menuPresenter.menuCategory
                val selectedItem2 = menuPresenter.menuItem
                showCategoryItem(selectedCategory, selectedItem2)
                menuPresenter.onCartItemLoaded()
            }
        }
    }
    
    fun getArgs() : MenuItemFragmentArgs {
        return viewModel
    }
    
    /**
     * Renders the item by posting a MenuItemViewUpdater to the UI thread. Nothing happens when the
     * fragment is detached, and cast errors are printed and ignored.
     */
    override fun showCategoryItem(
        menuCategory: MenuCategory,
        menuItem: MenuItem
    ) {
        try {
            val activity = activity as BaseActivity?
            activity?.runOnUiThread(
                MenuItemViewUpdater(
                    menuItem,
                    this,
                    activity, menuCategory
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    override fun showCategoryHeader(menuId: Int, menuCategory: MenuCategory) {
        
    }
    
    override fun showItemImage(menuItem: MenuItem, view: ImageView) {
    
    }
    
    /**
     * Runs the analytics call on the analytics client's executor rather than the calling thread,
     * and skips it when the fragment has no context.
     */
    override fun showItemAdded(menuItem: MenuItem) {
        val ctx = context
        ctx?.let { c ->
            val analyticsClient = AnalyticsClient.getInstance()
            analyticsClient.getExecutor()
                .execute(ItemAddedRunnable(analyticsClient, menuItem, c, 3))
        }
    }
    
    /**
     * Tints the favorite icon with the first colour only when the user is logged in and the item
     * id is in the cached favorites, and with the second colour in every other case.
     */
    override fun showItemRemoved(menuItem: MenuItem) {
        if (FeatureFlags.instance.isLoggedIn() && AppCache.getInstance().favorites.contains(menuItem.id)) {
            binding.favoriteIcon.setColorFilter(Color.parseColor("#F22424"))
        } else {
            binding.favoriteIcon.setColorFilter(Color.parseColor("#DEDEDE"))
        }
    }

    
    override fun showItemPrice(selectedItem: MenuItem?, selectedCategory: MenuCategory?, totalPrice: Double) {
        
    }
    
    override fun showLabelValue(categoryId: String, menuItemId: String) {
        
    }
    
    /**
     * Forwards the event to the host activity, which must be a BaseActivity for the cast to
     * succeed, and drops it when the fragment is detached.
     */
    override fun logEvent(event: String?, params: HashMap<String, String>?, screen : String?, value : Double) {
        activity?.let {
            (it as BaseActivity).logEventAttributesMetric(event, params, screen, value)
        }
    }
    
    /**
     * Hands the item to a DispatchTask on the UI thread, doing nothing when the fragment is
     * detached.
     */
    override fun showItemDetails(menuItem: MenuItem) {
        try {
            val baseActivity = activity as BaseActivity?
           
            baseActivity?.runOnUiThread(
                DispatchTask(
                    this,
                    menuItem,
                    baseActivity,
                    3
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    /**
     * Chooses how sizes are shown and records the selected size. Two or three sizes use the
     * segmented buttons, more than three use a list backed by ModifiersAdapter, and one or none
     * hide the size card. The selected size id is stored whenever sizes are visible, whatever
     * their count.
     */
    fun bindSizes(menuItem: MenuItem) {
        // Sizes stay visible when there is no visibility config, when its initial value is missing
        // or is not "hidden" (ignoring case), or when the size type is "drinks". For example,
        // initial value "Hidden" with type "food" hides them, and selectedModifierId is then left
        // unchanged.
        val isVisible = menuItem.sizes.attributes.visibilityConfig?.let { visibilityConfig ->
            (visibilityConfig.initialValue == null
                    || !visibilityConfig.initialValue.equals("hidden", true)
                    || menuItem.sizes.attributes.type.equals("drinks", true))
        } ?: true
        
        if (isVisible) {
            if (MenuItemUtils.getSizeCount(menuItem) > 1) {
                if (MenuItemUtils.getSizeCount(menuItem) <= 3) {
                    // In this branch the count is 2 or 3, so the second button is always shown and
                    // the third only when there are exactly three sizes.
                    binding.sizeSecond.visibility = if (MenuItemUtils.getSizeCount(menuItem) >= 2) View.VISIBLE else View.GONE
                    binding.sizeThird.visibility = if (MenuItemUtils.getSizeCount(menuItem) == 3) View.VISIBLE else View.GONE

                    // A different first size id means a different item, so the stored id is
                    // cleared to force the labels to be rewritten.
                    if (selectedModifierItemId != (menuItem.sizes.modifierItems[0] as ModifierItem).id) {
                        selectedModifierItemId = ""
                    }

                    if (selectedModifierItemId.isEmpty()) {
                        when (MenuItemUtils.getSizeCount(menuItem)) {
                            // With two sizes, left-to-right puts size 0 on the first button and
                            // size 1 on the second, and right-to-left swaps them. A missing
                            // translation leaves the label empty.
                            2 -> {
                                binding.sizeSecond.text =
                                    menuItem.sizes.modifierItems[if (!AppSettings.getInstance().isRtl()) 1 else 0].attributes.translatedName?.getValue(
                                        AppSettings.getInstance().getLanguage()
                                    ) ?: ""
                                binding.sizeFirst.text =
                                    menuItem.sizes.modifierItems[if (!AppSettings.getInstance().isRtl()) 0 else 1].attributes.translatedName?.getValue(
                                        AppSettings.getInstance().getLanguage()
                                    ) ?: ""
                            }
                            // With three sizes the middle button always shows size 1, while the
                            // outer buttons show sizes 0 and 2 in reading order and are swapped
                            // for right-to-left.
                            3 -> {
                                binding.sizeThird.text =
                                    menuItem.sizes.modifierItems[if (AppSettings.getInstance().isRtl()) 0 else 2].attributes.translatedName
                                        ?.getValue(AppSettings.getInstance().getLanguage()) ?: ""
                                binding.sizeSecond.text =
                                    (menuItem.sizes.modifierItems[1] as ModifierItem).attributes.translatedName?.getValue(
                                        AppSettings.getInstance().getLanguage()
                                    ) ?: ""
                                binding.sizeFirst.text =
                                    menuItem.sizes.modifierItems[if (!AppSettings.getInstance().isRtl()) 0 else 2].attributes.translatedName?.getValue(
                                        AppSettings.getInstance().getLanguage()
                                    ) ?: ""
                            }
                        }

                        // Remembers which item the labels belong to, so later calls for the same
                        // item skip relabeling.
                        selectedModifierItemId = menuItem.sizes.modifierItems[0].id
                    }

                    // Moves the control to the first selected size without animation. In
                    // right-to-left the position is mirrored: with three sizes and the selection
                    // at index 0, the position is 3 - 1 - 0 = 2, which matches the swapped labels.
                    var i = 0
                    for (item in MenuItemUtils.sizesIterator(menuItem)) {
                        if (item.attributes.isSelected) {
                            if (AppSettings.getInstance().isRtl()) {
                                binding.sizesSegmented.setPosition(menuItem.sizes.modifierItems.size - 1 - i, false)
                            } else {
                                binding.sizesSegmented.setPosition(
                                    menuItem.sizes.modifierItems.indexOf(
                                        item
                                    ), false
                                )
                            }
                            break
                        }

                        i++
                    }

                    // The listener is installed after the initial position is set, so setting that
                    // position does not go through it.
                    binding.sizesSegmented.setOnPositionChangedListener(
                        ModifierPositionListener(
                            this,
                            menuItem,
                            7
                        )
                    )
                    binding.sizesCard.visibility = View.VISIBLE
                } else {
                    // More than three sizes switch to the vertical list. Nested scrolling is
                    // turned off so the list scrolls with the outer scroll view, and the segmented
                    // card is hidden in favour of the label and list.
                    try {
                        activity?.let { a ->
                            modifiersAdapter = ModifiersAdapter(a, menuPresenter)
                            modifiersAdapter!!.listener = PositionChangedListener(this)
                            binding.sizesRecyclerView.adapter = modifiersAdapter
                            ViewCompat.setNestedScrollingEnabled(binding.sizesRecyclerView, false)
                            binding.sizesCard.visibility = View.GONE
                            binding.sizesLabel.visibility = View.VISIBLE
                            binding.sizesRecyclerView.visibility = View.VISIBLE
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                binding.sizesCard.visibility = View.GONE
            }

            // Every selected size overwrites the stored id, so the last selected one wins, and it
            // is also passed to the presenter, which hideLoading later compares against.
            for (sizeItem in MenuItemUtils.sizesIterator(menuItem)) {
                if (sizeItem.attributes.isSelected) {
                    selectedModifierId = sizeItem.id
                    menuPresenter.setSelectedSizeId(selectedModifierId)
                }
            }
        } else {
            binding.sizesCard.visibility = View.GONE
        }
    }
    
    override fun showComponentModifiers(
        adapterPosition: Int,
        componentModifierItems: List<ComponentModifierItem>,
        componentId: Int
    ) {
        // Posts the component modifiers to the UI thread through a ComponentModifiersRunnable,
        // doing nothing when the fragment is detached.
        try {
            val activity = activity as BaseActivity?
            activity?.runOnUiThread(ComponentModifiersRunnable(this, adapterPosition, componentModifierItems, componentId))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    override fun showAlertDialog(key: String, value: String) {
        saveValue(requireContext(), key, value)
    }
    
    override fun showCouponStatus(isValid: Boolean, message: String) {
        
    }
    
    override fun showModifierGroup(
        adapterPosition: Int,
        componentModifierItems: List<ComponentModifierItem>,
        componentId: Int,
        componentModifierId: Int
    ) {
        try {
            val activity = activity as BaseActivity?
            activity?.runOnUiThread(ModifierGroupRunnable(this, adapterPosition, componentModifierItems, componentId, componentModifierId))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    override fun showItemInCategory(menuCategory: MenuCategory, menuItem: MenuItem) {
        
    }
    
    /**
     * Shows the subtotal formatted as a price and keeps the raw value in totalPrice.
     */
    override fun showTotal(subTotal: Double) {
        binding.total.text = StringUtils.formatPrice(subTotal)
        totalPrice = subTotal
    }
    
    /**
     * At a quantity of 1 the minus button stops being clickable and focusable and is drawn in
     * grey, so the quantity cannot be lowered below 1 from here. Any other count enables it in the
     * concept's main colour.
     */
    override fun showCartCount(cartItems: Int) {
        binding.minus.isFocusable = cartItems != 1
        binding.minus.isClickable = cartItems != 1

        val color = if (cartItems != 1) {
            AppCache.getInstance().colorMain
        } else {
            "#BEBEBE"
        }
        binding.minus.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN)
        // The count is shown with localized digits.
        binding.quantity.text = StringUtils.localizeDigits(cartItems.toString())
    }
    
    override fun showRetry() {
        
    }
    
    /**
     * Only dismisses dialogs, on the UI thread.
     */
    override fun showEmptyState() {
        try {
            val baseActivity = activity as BaseActivity?
            baseActivity?.runOnUiThread { baseActivity.dismissDialogs() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    /**
     * Dismisses dialogs and then shows the message as a short toast, doing nothing when detached.
     */
    override fun showWarning(message: String) {
        try {
            val activity = activity as BaseActivity?
            if (activity != null) {
                activity.dismissDialogs()
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    override fun showEmptyCart() {
        // Logs the stored add-to-cart parameters to Firebase Analytics as "add_to_cart_event",
        // only when parameters have been stored and an activity is attached.
        if (TrackingState.addToCartParams != null) {
            try {
                val activity = this.activity

                if (activity != null) {
                    val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
                    firebaseAnalytics.logEvent("add_to_cart_event", TrackingState.addToCartParams)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    
    /**
     * Closes dialogs, goes back through the activity's back handling and then shows the translated
     * "item_updated" toast.
     */
    override fun showLoading() {
        try {
            val activity = activity as BaseActivity?
            if (activity != null) {
                activity.dismissDialogs()
                activity.onBackPressed()
                Toast.makeText(activity, AppCache.getInstance().translate("item_updated"), Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    override fun showError(error: String?) {
        if (menuItemJson == null) {
            menuItemJson = error
        }
    }
    
    override fun showLoadError(error: String) {
        try {
            val baseActivity = activity as BaseActivity?
            baseActivity?.runOnUiThread(
                MessageRunnable(
                    baseActivity,
                    error,
                    14
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    override fun hideLoading() {
        // The item is reloaded only when the selected size id differs from the one last stored
        // with setSelectedSizeId. This throws NullPointerException if menuCategory is unset.
        if (menuPresenter.selectedSizeId != selectedModifierId) {
            val menuItem = menuPresenter.findItemById(selectedModifierId)
            menuPresenter.updateMenuItem(menuItem)
            showCategoryItem(menuCategory!!, menuItem)
        }
    }
    
    override fun showModifiers(isCleared: Boolean, modifierItem: List<*>?) {
    
    }
    
    override fun showFavoriteItems(searchedMenuItems: ArrayList<MenuItem>) {
    
    }
    
    override fun showRecentItems(menuItems: ArrayList<MenuItem>) {
        
    }
    
    override fun showPopularItems(menuCategories: ArrayList<MenuItem>) {
        
    }
    
    /**
     * The MainActivity cast sits inside the try, so a different host only prints the exception.
     */
    override fun showItemSummary(menuItem: MenuItem) {
        try {
            activity?.let { a ->
                val mainActivity = a as MainActivity
                mainActivity.runOnUiThread(ItemSummaryRunnable(mainActivity, this, menuItem, 5))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    /**
     * itemId is used both as the key in checkedStates and as the adapter position to refresh, so
     * the two must coincide. ingredientsAdapter must be set, or the !! throws.
     */
    override fun showBadge(adapterPosition: Boolean, itemId: Int) {
        val adapter = ingredientsAdapter!!
        adapter.checkedStates.put(itemId, adapterPosition)
        adapter.notifyItemChanged(itemId)
    }
    
    override fun showCampaigns(latestOffers: List<Campaign>) {
        
    }
    
    override fun showSnackbar(address : String) {
        
    }
    
    override fun showFavorites(couponCode : Boolean, favorites: ArrayList<Favorite>) {
    
    }
    
    override fun showStoreInfo(store: Store) {
        
    }
    
    override fun showCategory(menuCategory: MenuCategory) {
        
    }
    
    /**
     * Reads the stored value for the key through the attached activity, and returns null when the
     * fragment is detached.
     */
    override fun getLocalizedString(key: String): String? {
        activity?.let { a ->
            return readValue(a, key)
        }
        return null
    }
    
    /**
     * Passes the request on to MainActivity. A cast failure is printed and ignored.
     */
    override fun setCartExpiry() {
        try {
            val activity = activity as MainActivity?
            activity?.setCartExpiry()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    /**
     * Replaces the presenter created in onCreate, so later calls use the presenter passed in.
     */
    override fun setPresenter(presenter: MenuPresenter) {
        menuPresenter = presenter
    }
    
    override fun showCampaign(digitalCoupon: Campaign) {
    }
    
    /**
     * Sets up the app bar elevation animator and linear layout managers for the size, modifier
     * group and ingredient lists. Change animations on the modifier group list are turned off, so
     * updating a row does not play the default crossfade.
     */
    override fun setupViews() {
        try {
            activity?.let { a ->
                binding.appbar.stateListAnimator = AnimatorInflater.loadStateListAnimator(a, R.animator.appbar_elevation)

                binding.sizesRecyclerView.layoutManager = LinearLayoutManager(activity)
                binding.modifierGroupsRecyclerView.layoutManager = LinearLayoutManager(activity)
                (binding.modifierGroupsRecyclerView.itemAnimator as SimpleItemAnimator?)!!.setSupportsChangeAnimations(false)
                binding.ingredientsRecyclerView.layoutManager = LinearLayoutManager(activity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The notes field appears only when the concept enables cart item notes, and then gets its
        // translated label, hint and IME action listener.
        if (AppCache.getInstance().concept.isCartItemsNotesEnabled) {
            binding.notesLabel.visibility = View.VISIBLE
            binding.notesContainer.visibility = View.VISIBLE
            MenuItemUtils.setTranslatedText("notes_caps", "NOTES", binding.notesLabel)
            binding.etItemNotes.hint = AppCache.getInstance().translate("type_your_notes_here")
            binding.etItemNotes.setOnEditorActionListener(MultiImeListener(this, 2))
        } else {
            binding.notesLabel.visibility = View.GONE
            binding.notesContainer.visibility = View.GONE
        }
        
        // Quantity buttons delegate to shared click handler classes, which receive this fragment
        // and a case number.
        binding.minus.setOnClickListener(ClickHandler(this, 11))
        binding.plus.setOnClickListener(ViewClickListener(this, 8))
        // Adds the configured item, with its notes, to the cart (or saves the edited cart line).
        binding.add.setOnClickListener {
            // The typed notes are copied onto the presenter's item first, so they are already in
            // place when loadItemDetails runs. With no current item the safe call drops them.
            menuPresenter.menuItem?.attributes?.notes = binding.etItemNotes.text.toString()
            menuPresenter.loadItemDetails(true)
        }
    }
    
    /**
     * Uses fallback English text when a translation key is missing.
     */
    override fun setupTranslations() {
        binding.mealDealsTabs.firstButton.text = AppCache.getInstance().translateOrDefault("meal_deal", "Meal Deal")
        MenuItemUtils.setTranslatedText("pick_meal_size_caps", "PICK MEAL SIZE", binding.sizesLabel)
        binding.ingredientsLabel.text = AppCache.getInstance().translate("ingredients")
        // Editing is detected from the same arguments onViewCreated uses: no item id plus a cart
        // position. The add button then reads "UPDATE ITEM" instead of "ADD TO CART".
        val editing = getArgs().menuItemId.isEmpty() && getArgs().cartMenuItemPosition != -1
        binding.add.text = if (editing) AppCache.getInstance().translateOrDefault("update_item_caps", "UPDATE ITEM")
            else AppCache.getInstance().translateOrDefault("add_to_cart_caps", "ADD TO CART")
    }
    
    override fun setupFonts() {
        
    }
    
    // Looks up a required child view and fails the same way generated view binding code does.
    private inline fun <reified T : View> View.requireChild(@IdRes id: Int): T {
        // The message names the missing view through getResourceName, and that call itself throws
        // if the id is not a known resource.
        return ViewBindings.findChildViewById<T>(this, id) ?: throw NullPointerException(
            "Missing required view with ID: ${resources.getResourceName(id)}"
        )
    }
}
