/*
 * Shows a two-column grid of menu items passed in as a JSON string through the navigation
 * arguments. onCreate parses that JSON with Gson into menuItems and creates a PopularMenuPresenter
 * with this fragment as its view; onCreateView binds the layout by hand, and setupViews puts a
 * PopularMenuItemAdapter over the parsed items into the grid. Most MenuView callbacks are empty;
 * the others give added-to-cart feedback, log item events, store values and open an item through
 * MainActivity.
 */
package com.ixravel.newmenu.views

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixravel.main.MainActivity
import com.ixravel.newmenu.adapter.PopularMenuItemAdapter
import com.ixravel.solosdk.api.models.objects.Campaign
import com.ixravel.solosdk.api.models.objects.ComponentModifierItem
import com.ixravel.solosdk.api.models.objects.Favorite
import com.ixravel.solosdk.api.models.objects.MenuCategory
import com.ixravel.solosdk.api.models.objects.MenuItem
import com.ixravel.solosdk.api.models.objects.Store
import com.vigor.android.R
import app.menu.fragment.PopularNowFragmentArgs
import app.cache.AppCache
import app.cache.ItemAnalytics
import com.ixravel.base.BaseFragment
import extensions.readValue
import extensions.saveValue
import menu.MenuPresenter
import menu.MenuView
import menu.PopularMenuPresenter
import app.binding.PopularNowBinding
import analytics.AnalyticsClient
import runnables.ItemAddedRunnable
import androidx.viewbinding.ViewBindings

class PopularNowFragment : BaseFragment(), MenuView {
    companion object {
        /** Read by DispatchTask's cases for this screen; it carries no state. */
        const val MARKER = 0

        /**
         * Vibrates for 500 ms on API 26 and later or 100 ms before, dismisses dialogs, shows a
         * toast with an English default and updates the activity badge; it takes no fragment, so
         * only activity-level views change.
         */
        fun showAddedToCartFeedback(activity: MainActivity) {
            val vibratorService = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibratorService.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                vibratorService.vibrate(100)
            }

            activity.dismissDialogs()
            Toast.makeText(
                activity,
                AppCache.getInstance().translateOrDefault("item_added_to_cart", "Item added to cart"),
                Toast.LENGTH_SHORT
            ).show()
            activity.updateCartBadge(AppCache.getInstance().getCartItemCount())
        }
    }

    private lateinit var binding: PopularNowBinding
    private var menuItems: ArrayList<MenuItem>? = null
    private var adapter: PopularMenuItemAdapter? = null
    /**
     * Navigation arguments; their menuItems entry holds the JSON list parsed in onCreate.
     */
    private val viewModel by navArgs<PopularNowFragmentArgs>()

    private lateinit var menuPresenter: PopularMenuPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The TypeToken keeps the generic ArrayList<MenuItem> type at run time, which Gson needs
        // to build MenuItem elements; a null JSON string makes fromJson return null, leaving
        // menuItems null.
        val type = object : TypeToken<ArrayList<MenuItem>>() {}.type
        menuItems = Gson().fromJson(viewModel.menuItems, type)

        menuPresenter = PopularMenuPresenter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Builds the binding by hand: a missing itemsList id throws NullPointerException naming
        // the resource, and the root ConstraintLayout is passed both as the root and as the third
        // argument.
        val view = inflater.inflate(R.layout.fragment_popular_now, container, false)
        val itemsList = ViewBindings.findChildViewById<View>(view, R.id.itemsList) as RecyclerView?
        if (itemsList == null) {
            val resourceName = view.resources.getResourceName(R.id.itemsList)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val layout = view as ConstraintLayout
        val binding = PopularNowBinding(layout, itemsList, layout)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        menuPresenter.start()
    }

    override fun setupTranslations() {
    }

    override fun setupFonts() {
    }

    /**
     * Runs only with a MainActivity host; the adapter receives the parsed list, which may be null,
     * and the presenter, and the grid has two columns.
     */
    override fun setupViews() {
        try {
            val activity = getActivity() as MainActivity?
            if (activity != null) {
                adapter = PopularMenuItemAdapter(activity, menuItems, menuPresenter)

                val mLayoutManager = GridLayoutManager(activity, 2)
                (binding.itemsList as RecyclerView).layoutManager = mLayoutManager
                (binding.itemsList as RecyclerView).adapter = adapter
                adapter!!.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setCartExpiry() {
        try {
            (getActivity() as MainActivity?)?.setCartExpiry()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setPresenter(presenter: MenuPresenter) {}


    override fun showPopularItems(searchedMenuItems: ArrayList<MenuItem>) {}

    override fun showItemImage(menuItem: MenuItem, view: ImageView) {
        showItemSummary(menuItem)
    }

    /**
     * The cast to MainActivity sits inside the try, so another host type throws a
     * ClassCastException that is caught and printed.
     */
    override fun showItemSummary(menuItem: MenuItem) {
        try {
            val activity = activity
            if (activity != null) {
                (activity as MainActivity).runOnUiThread { showAddedToCartFeedback(activity) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showItemRemoved(menuItem: MenuItem) {}

    override fun showLoadError(term: String) {}

    override fun showCartCount(position: Int) {}

    override fun showItemAdded(menuItem: MenuItem) {
        // The context is null once detached. Logging runs on the analytics executor, off the
        // calling thread.
        val context: Context? = context
        context?.run {
            val analyticsClient = AnalyticsClient.getInstance()
            analyticsClient
                .getExecutor()
                .execute(ItemAddedRunnable(analyticsClient, menuItem, this, 3))
        }
    }

    override fun showRetry() {}

    override fun hideLoading() {}

    override fun showCategory(menuCategory: MenuCategory) {}

    override fun showEmptyCart() {}

    override fun showFavoriteItems(menuItems: ArrayList<MenuItem>) {}

    override fun showModifiers(isFetchingItems: Boolean, latestOffers: List<*>?) {}

    override fun showBadge(isFetchingItems: Boolean, numberOfItemsToUpdate: Int) {}

    override fun showCouponStatus(viewAllOffensiveItems: Boolean, message: String) {}

    override fun showCategoryHeader(index: Int, menuCategory: MenuCategory) {}

    override fun showRecentItems(menuCategories: ArrayList<MenuItem>) {}

    override fun showComponentModifiers(i: Int, componentModifierItems: List<ComponentModifierItem>, preselectedOfferQuantity: Int) {}

    override fun showModifierGroup(i: Int, componentModifierItems: List<ComponentModifierItem>, selectedItemId: Int, quantity: Int) {}

    override fun showItemDetails(menuItem: MenuItem) {}

    override fun logEvent(eventId: String?, params: HashMap<String, String>?, screenName: String?, screenWidth: Double) {}

    override fun showTotal(totalItemsPrice: Double) {}

    override fun showLoading() {}

    override fun showError(error: String) {
    }

    override fun showEmptyState() {
    }

    override fun showFavorites(isGetFavorites: Boolean, favorites: ArrayList<Favorite>) {}

    override fun showAlertDialog(key: String, value: String) {
        saveValue(requireContext(), key, value)
    }

    override fun showCampaigns(latestOffers: List<Campaign>) {}

    /**
     * Requires a non-null item, since the !! throws otherwise; logged with case 1.
     */
    override fun showItemPrice(menuItem: MenuItem?, menuCategory: MenuCategory?, itemPrice: Double) {
        ItemAnalytics.logItem(context, menuItem!!, menuCategory, itemPrice, 1)
    }

    override fun showWarning(message: String) {
    }

    override fun showSnackbar(address: String) {
    }

    override fun showLabelValue(categoryId: String, menuItemId: String) {
        val activity = activity
        if (activity != null) {
            // requireActivity re-reads the host when the runnable runs instead of reusing the
            // activity checked above.
            activity.runOnUiThread { (requireActivity() as MainActivity).openMenuItem(categoryId, menuItemId) }
        }
    }

    override fun showCampaign(digitalCoupon: Campaign) {
    }

    override fun showItemInCategory(menuCategory: MenuCategory, menuItem: MenuItem) {
        val activity = activity
        if (activity != null) {
            // Opens the item through MainActivity.openMenuItem with the category and item objects
            // instead of their ids.
            activity.runOnUiThread { (requireActivity() as MainActivity).openMenuItem(menuCategory, menuItem) }
        }
    }

    override fun showStoreInfo(store: Store) {}

    override fun showCategoryItem(menuCategory: MenuCategory, menuItem: MenuItem) {}

    /**
     * Returns null when detached, whereas showAlertDialog uses requireContext() and throws.
     */
    override fun getLocalizedString(key: String): String? {
        val activity = activity
        return if (activity != null) {
            readValue(activity, key)
        } else null
    }
}
