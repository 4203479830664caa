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
import c3.PopularNowBinding
import bd.AnalyticsClient
import androidx.viewbinding.ViewBindings

class PopularNowFragment : BaseFragment(), MenuView {
    companion object {
        /**
         * Feedback after a cart add. It shows a toast and updates the activity, so callers here
         * post it through runOnUiThread.
         */
        fun showAddedToCartFeedback(activity: MainActivity) {
            val vibratorService = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // VibrationEffect exists only from API 26 (O); older devices use the millisecond
            // overload. The lengths differ: 500 ms on O and later, 100 ms before.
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
            activity.updatePointsBadge()
        }
    }

    private lateinit var binding: PopularNowBinding
    private var menuItems: ArrayList<MenuItem>? = null
    private var adapter: PopularMenuItemAdapter? = null
    private val viewModel by navArgs<PopularNowFragmentArgs>()

    private lateinit var menuPresenter: PopularMenuPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The nav argument holds the list as JSON. TypeToken keeps the generic ArrayList<MenuItem>
        // type that erasure would drop. A null argument leaves menuItems null, and the adapter
        // receives it as is.
        val type = object : TypeToken<ArrayList<MenuItem>>() {}.type
        menuItems = Gson().fromJson(viewModel.menuItems, type)

        // Only created here. start() waits for onViewCreated, after onCreateView has assigned
        // binding.
        menuPresenter = PopularMenuPresenter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_popular_now, container, false)
        // The list is required, so a missing view fails at once with its resource name.
        val itemsList = ViewBindings.findChildViewById<View>(view, R.id.itemsList) as RecyclerView?
        if (itemsList == null) {
            val resourceName = view.resources.getResourceName(R.id.itemsList)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The inflated root must be a ConstraintLayout. It is passed both first and third to the
        // binding.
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

    override fun setupViews() {
        // Any failure is printed and swallowed, leaving the list unset instead of crashing.
        // Nothing is built without an attached activity.
        try {
            val activity = getActivity() as MainActivity?
            if (activity != null) {
                adapter = PopularMenuItemAdapter(activity, menuItems, menuPresenter)

                // Two items per row.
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


    override fun showSearchResults(searchedMenuItems: ArrayList<MenuItem>) {}

    /**
     * Tapping an item image counts as adding it to the cart.
     */
    override fun onMenuItemImageSelected(menuItem: MenuItem, view: ImageView) {
        onItemAddedToCart(menuItem)
    }

    override fun onItemAddedToCart(menuItem: MenuItem) {
        try {
            val activity = activity
            if (activity != null) {
                (activity as MainActivity).runOnUiThread { showAddedToCartFeedback(activity) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showMenuItem(menuItem: MenuItem) {}

    override fun showSearchTerm(term: String?) {}

    override fun selectPosition(position: Int) {}

    override fun logMenuItemView(menuItem: MenuItem) {
        // requireContext() throws when detached instead of returning null. Logging runs on the
        // analytics executor, off the calling thread.
        val context: Context? = requireContext()
        context?.run {
            val analyticsClient = AnalyticsClient.getInstance()
            analyticsClient
                .executor()
                .execute { analyticsClient.logItemViewed(menuItem, this) }
        }
    }

    override fun onMenuRefreshed() {}

    override fun hideProgress() {}

    override fun selectMenuCategory(menuCategory: MenuCategory) {}

    override fun clearSearch() {}

    override fun showMenuItems(menuItems: ArrayList<MenuItem>) {}

    override fun showOffers(isFetchingItems: Boolean, latestOffers: List<Campaign>?) {}

    override fun onItemsUpdated(isFetchingItems: Boolean, numberOfItemsToUpdate: Int) {}

    override fun showStatusMessage(viewAllOffensiveItems: Boolean, message: String) {}

    override fun showMenuCategory(index: Int, menuCategory: MenuCategory) {}

    override fun showCategoryItems(menuCategories: ArrayList<MenuItem>) {}

    override fun showComponentModifiers(i: Int, componentModifierItems: List<ComponentModifierItem>, preselectedOfferQuantity: Int) {}

    override fun updateComponentModifiers(i: Int, componentModifierItems: List<ComponentModifierItem>, selectedItemId: Int, quantity: Int) {}

    override fun updateMenuItem(menuItem: MenuItem) {}

    override fun logEvent(eventId: String?, params: HashMap<String, String>?, screenName: String?, screenWidth: Double) {}

    override fun showTotalPrice(totalItemsPrice: Double) {}

    override fun showProgress() {}

    override fun showError(error: String) {
    }

    override fun showEmptyState() {
    }

    override fun showFavorites(isGetFavorites: Boolean, favorites: ArrayList<Favorite>) {}

    override fun storeValue(key: String, value: String) {
        saveValue(requireContext(), key, value)
    }

    override fun showLatestOffers(latestOffers: List<Campaign>) {}

    override fun trackMenuItem(menuItem: MenuItem?, menuCategory: MenuCategory?, itemPrice: Double) {
        // menuItem must be non-null; !! throws otherwise.
        ItemAnalytics.logItem(context, menuItem!!, menuCategory, itemPrice, 1)
    }

    override fun showMessage(message: String) {
    }

    override fun showAddress(address: String) {
    }

    override fun openMenuItemById(categoryId: String, menuItemId: String) {
        val activity = activity
        if (activity != null) {
            // requireActivity() is evaluated when the runnable runs and throws if the fragment was
            // detached in between.
            activity.runOnUiThread { (requireActivity() as MainActivity).openMenuItem(categoryId, menuItemId) }
        }
    }

    override fun showDigitalCoupon(digitalCoupon: Campaign) {
    }

    override fun openMenuItem(menuCategory: MenuCategory, menuItem: MenuItem) {
        val activity = activity
        if (activity != null) {
            activity.runOnUiThread { (requireActivity() as MainActivity).openMenuItem(menuCategory, menuItem) }
        }
    }

    override fun showStore(store: Store) {}

    override fun showMenuItemDetails(menuCategory: MenuCategory, menuItem: MenuItem) {}

    /**
     * Returns null when detached, whereas storeValue uses requireContext() and throws.
     */
    override fun fetchValue(key: String): String? {
        val activity = activity
        return if (activity != null) {
            readValue(activity, key)
        } else null
    }
}
