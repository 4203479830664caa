/*
 * Shows the user's order history as a list with a sort label and an empty state, driven by an
 * OrdersPresenter that reports back through the OrdersView methods. The presenter is created in
 * onCreate, the binding is assembled by hand in onCreateView, and onViewCreated shows a loading
 * dialog, starts the presenter and asks it for orders. showOrders then switches between the list
 * and the empty view and closes the dialog, while onPause stops the presenter. The adapter is
 * built with the same presenter, and several OrdersView callbacks have empty bodies here.
 */
package com.ixravel.history.views

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixravel.base.BaseActivity
import com.ixravel.main.MainActivity
import com.ixravel.solosdk.api.models.objects.MenuItem
import com.ixravel.solosdk.api.models.objects.OrderDetails
import com.ixravel.solosdk.api.models.objects.OrderHistory
import com.ixravel.solosdk.api.models.objects.OrderStatus
import com.ixravel.solosdk.api.models.objects.Rating
import com.ixravel.solosdk.api.models.objects.Store
import com.vigor.android.R
import databinding.OrdersFragmentBinding
import app.cache.AppCache
import app.cache.NavigationHelper
import app.listeners.ClickHandler
import app.ui.clicks.ClickRouter
import app.tracking.TrackingState
import helpers.BadgeHelper
import androidx.navigation.fragment.NavHostFragment
import order.ui.OrdersToCartAction
import order.ui.OrdersToOrderAction
import com.ixravel.base.BaseFragment
import orders.OrdersPresenter
import orders.OrdersPresenterImpl
import orders.OrdersView
import adapters.OrdersAdapter
import tasks.ErrorRunnable
import app.utils.ActionRunnable
import androidx.viewbinding.ViewBindings

/**
 * Lists the user's past orders.
 */
class OrdersFragment : BaseFragment(), OrdersView {

    /**
     * Only the order's id is passed to the destination, so the order screen works from that id
     * alone.
     */
    override fun openOrder(order: OrderHistory) {
        NavigationHelper.navigate(NavHostFragment.findNavController(this), OrdersToOrderAction(order.id))

    }

    /**
     * Set in onCreate and replaceable through setPresenter; reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ordersPresenter: OrdersPresenter
    /**
     * Assigned in onCreateView, so every method that touches views must run after it.
     */
    lateinit var binding: OrdersFragmentBinding
    /**
     * Stays null until setupViews runs; showOrders dereferences it with !!, so a presenter reply
     * arriving before setupViews throws.
     */
    var ordersAdapter: OrdersAdapter? = null

    override fun showRoute(origin: LatLng, destination: LatLng) {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val root = inflater.inflate(R.layout.fragment_orders, container, false)

        // Fails on the first required child view that the layout lacks
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // A missing child comes back as null and goes to missingView, whereas a child of the wrong
        // type throws ClassCastException at the cast instead.
        val emptyView = ViewBindings.findChildViewById<View>(root, R.id.empty) as LinearLayout?
            ?: missingView(R.id.empty)
        val emptyMessage = ViewBindings.findChildViewById<View>(root, R.id.empty_message) as TextView?
            ?: missingView(R.id.empty_message)
        val emptySubtitle = ViewBindings.findChildViewById<View>(root, R.id.empty_subtitle) as TextView?
            ?: missingView(R.id.empty_subtitle)
        val emptyTitle = ViewBindings.findChildViewById<View>(root, R.id.empty_title) as TextView?
            ?: missingView(R.id.empty_title)
        val goToMenu = ViewBindings.findChildViewById<View>(root, R.id.goToMenu) as MaterialButton?
            ?: missingView(R.id.goToMenu)
        // The layout's root must itself be a ConstraintLayout or this cast throws.
        val rootLayout = root as ConstraintLayout
        val recyclerView = ViewBindings.findChildViewById<View>(root, R.id.recycler_view) as RecyclerView?
            ?: missingView(R.id.recycler_view)
        val sortCard = ViewBindings.findChildViewById<View>(root, R.id.sort_card) as MaterialCardView?
            ?: missingView(R.id.sort_card)
        val sortContainer = ViewBindings.findChildViewById<View>(root, R.id.sort_container) as ConstraintLayout?
            ?: missingView(R.id.sort_container)
        val sortLabel = ViewBindings.findChildViewById<View>(root, R.id.sort_label) as TextView?
            ?: missingView(R.id.sort_label)
        val swipeRefreshLayout = ViewBindings.findChildViewById<View>(root, R.id.swipe_refresh_layout) as SwipeRefreshLayout?
            ?: missingView(R.id.swipe_refresh_layout)

        // Arguments are positional, so their order must match the binding constructor's parameter
        // order.
        binding = OrdersFragmentBinding(
            rootLayout,
            emptyView,
            emptyMessage,
            emptySubtitle,
            emptyTitle,
            goToMenu,
            recyclerView,
            sortCard,
            sortContainer,
            sortLabel,
            swipeRefreshLayout,
        )
        return root

    }
    /**
     * The sort label starts at the newest-first text; showOrders overwrites it once the presenter
     * reports the actual order.
     */
    override fun setupTranslations() {
        BadgeHelper.setTranslatedText("newest_to_oldest","Newest to oldest", binding.sortLabel)
        BadgeHelper.setTranslatedText("no_order_found","No order found", binding.emptyTitle)
        BadgeHelper.setTranslatedText("you_will_see_your_order_history_here_if","You will see your order history here if", binding.emptySubtitle)
        BadgeHelper.setTranslatedText("you_buy_something_from_our_menu", "you buy something from our menu", binding.emptyMessage)
        binding.goToMenu.text = AppCache.getInstance().translateOrDefault("go_to_menu","GO TO MENU")
    }
    /**
     * Both arguments are ignored; any order change simply makes the presenter reload the list.
     */
    override fun showOrder(details: OrderDetails?, store: Store?) {
        ordersPresenter.refreshOrders()
    }

    /**
     * Uses ordersPresenter and binding, so it must run after both onCreate and onCreateView.
     */
    override fun setupViews() {
        // Only a MainActivity host gets the up-navigation menu listener; any other host is left
        // alone.
        if(activity != null) if(activity is MainActivity) (activity as MainActivity).setMenuClickListener(NavigateUpClickListener(this))
        // FLAGS in the companion is read by ClickRouter for this case 16.
        binding.goToMenu.setOnClickListener(ClickRouter(this, 16))
        binding.sortContainer.setOnClickListener(ClickHandler(this, 10))
        // Pull-to-refresh closes open dialogs and then fetches again; when the fragment is
        // detached, activity is null and no fetch runs.
        binding.swipeRefreshLayout.setOnRefreshListener {
            if(activity != null) (activity as BaseActivity).dismissDialogs()
            activity?.runOnUiThread {
                ordersPresenter.fetchOrders()
            }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter receives the presenter that exists at this moment, so a later setPresenter
        // call does not reach it.
        ordersAdapter = OrdersAdapter(context, ordersPresenter)
        binding.recyclerView.adapter = ordersAdapter
    }

    override fun showErrorById(errorId: Int) {
        // ErrorRunnable is posted to the UI thread, so this may be called from a background
        // thread.
        if(activity != null) activity?.runOnUiThread(ErrorRunnable(this, errorId, 1))
    }


    override fun setCartExpiry() {

    }

    override fun onOrderUpdated(order: OrderDetails, menuItems: ArrayList<MenuItem>) {

    }

    /**
     * The orders list itself is not handed to the adapter here; notifyDataSetChanged only makes
     * the adapter re-read the source it already holds.
     */
    override fun showOrders(newestFirst: Boolean, orders: ArrayList<OrderHistory>) {
        if (newestFirst) {
            binding.sortLabel.text = AppCache.getInstance()
                    .translateOrDefault("newest_to_oldest", "Newest to oldest")
        } else {
            binding.sortLabel.text = AppCache.getInstance()
                    .translateOrDefault("oldest_to_newest", "Oldest to newest")
        }

        // Stops the pull-to-refresh spinner whether or not the fetch returned anything.
        binding.swipeRefreshLayout.isRefreshing = false
        ordersAdapter!!.notifyDataSetChanged()

        // An empty list, for example zero orders, shows emptyView and hides both the sort card and
        // the list; one or more orders does the reverse.
        if (orders.size > 0) {
            binding.emptyView.visibility = View.GONE
            binding.sortCard.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.VISIBLE
        } else {
            binding.emptyView.visibility = View.VISIBLE
            binding.sortCard.visibility = View.GONE
            binding.recyclerView.visibility = View.GONE
        }
        // Closes the loading dialog opened in onViewCreated or left over from a refresh.
        if(activity != null) {
            (activity as BaseActivity).dismissDialogs()
        }
    }

    override fun dismissLoadingAndRefresh() {
        if(activity != null) {
            val baseActivity = activity as BaseActivity
            baseActivity.dismissDialogs()
            // ActionRunnable with code 14 is posted to the UI thread after the dialogs close.
            activity?.runOnUiThread(ActionRunnable(baseActivity, this, 14))
        }
    }

    /**
     * Returns null once the fragment is detached, even though the translation comes from AppCache.
     */
    override fun getLocalizedString(key: String): String? {
        return if(activity != null) AppCache.getInstance().translate(key)
        else null
    }

    override fun showError(error: String) {
        // The alert is shown with an empty title and the error as its message, and nothing happens
        // while detached.
        if(activity != null) (activity as BaseActivity).showAlertDialog("", error)
    }

    override fun cancel() {

    }

    override fun showMessage(message: String) {

    }

    override fun onOrderCancelled() {

    }

    override fun showDriver(location: LatLng, mobileNumber: String) {

    }

    override fun showDriverNumber(mobileNumber: String) {

    }

    override fun showOrderStatus(orderDetails: OrderDetails, orderStatus: OrderStatus) {

    }

    override fun showOrderStatuses(
        orderStatuses: ArrayList<OrderStatus>,
        loadingComplete: Boolean
    ) {

    }

    override fun showRatings(orderStatus: OrderStatus, ratings: List<Rating>) {

    }

    override fun setupFonts() {

    }

    /**
     * The presenter is built with this fragment as its view, before any view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ordersPresenter = OrdersPresenterImpl(this)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with start(), which is called in onViewCreated.
        ordersPresenter.stop()
    }
    /**
     * Called immediately after [.onCreateView]
     * has returned, but before any saved state has been restored in to the view.
     * This gives subclasses a chance to initialize themselves once
     * they know their view hierarchy has been completely created.  The fragment's
     * view hierarchy is not however attached to its parent at this point.
     * @param view The View returned by [.onCreateView].
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog stays up until showOrders, a refresh or dismissLoadingAndRefresh dismisses
        // it.
        if((activity != null)) (activity as BaseActivity).showLoadingDialog()
        ordersPresenter.start()
        // The list and sort card stay hidden until showOrders decides between them and the empty
        // view.
        binding.sortCard.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        // The fetch is requested only after start(), so the presenter is running when the reply
        // arrives.
        ordersPresenter.fetchOrders()
    }

    /**
     * Replacing the presenter here does not update the one already given to ordersAdapter.
     */
    override fun setPresenter(presenter: OrdersPresenter) {
        ordersPresenter = presenter
    }

    /**
     * The event is logged only while attached and when TrackingState holds add-to-cart parameters;
     * otherwise it is silently skipped.
     */
    override fun logAddToCart() {
        val ctx = activity
        val params = TrackingState.addToCartParams
        if (ctx != null && params != null) {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(ctx)
            firebaseAnalytics.logEvent("add_to_cart_event", params)
        }
    }

    companion object {
        const val DEFAULT_SORT = 0
        /** Read by ClickRouter case 16 on its way to the list. */
        const val FLAGS = 0
        /**
         * Vibrates once for 500 ms with VibrationEffect on API 26 and later, or for 100 ms on
         * older versions, then shows a toast, closes dialogs and navigates to the cart.
         */
        @JvmStatic
        fun onItemAddedToCart(activity: BaseActivity, fragment: OrdersFragment) {
            val v = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                v.vibrate(100)
            }
            Toast.makeText(activity, AppCache.getInstance().translate("item_added_to_cart"), Toast.LENGTH_SHORT).show()
            activity.dismissDialogs()
            val action = OrdersToCartAction(false)
            NavigationHelper.navigate(NavHostFragment.findNavController(fragment), action)
        }
    }


}
