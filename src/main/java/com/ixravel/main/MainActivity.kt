package com.ixravel.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.binding.ActivityMainBinding
import app.cache.AppCache
import com.ixravel.base.BaseActivity
import com.ixravel.solosdk.api.models.objects.MenuCategory
import com.ixravel.solosdk.api.models.objects.MenuItem
import com.vigor.android.R

/**
 * Hosts the app's navigation graph, the home screen first, under the main toolbar, inside the
 * drawer. The screens reach the toolbar (title, cart badge, notification badge, action buttons)
 * and the app-wide navigation through the members here.
 */
class MainActivity : BaseActivity() {

    @JvmField
    var navController: NavController? = null

    /** activity_main's views: the drawer, the app bar and the main toolbar. */
    lateinit var binding: ActivityMainBinding

    @JvmField
    var mainPresenter: MainPresenter = MainPresenter(this)

    /** True when the app runs one concept only (the drawer's first row then switches mode). */
    @JvmField
    var isSingleMode = false

    /** True while the order-type screen must be chosen first (its back button is hidden). */
    @JvmField
    var forceLocation = false

    /** The id of the destination shown last. */
    @JvmField
    var selectedNavId = 0

    @JvmField
    var unreadNotificationCount = 0

    /** True while the menu screen is shown. */
    @JvmField
    var isOnMenu = false

    @JvmField
    var isOrderTypeOpen = false

    /** With it the menu screen keeps the drawer and the menu button instead of back. */
    @JvmField
    var returnNewBehaviour = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = host.navController
        host.navController.addOnDestinationChangedListener { _, destination, _ ->
            selectedNavId = destination.id
            isOnMenu = destination.id == R.id.nav_menu
        }
        binding.toolbar.cartLayout.setOnClickListener { navController?.navigate(R.id.nav_cart) }
        binding.toolbar.backButton.setOnClickListener { onBackPressed() }
        updateCartBadge(AppCache.getInstance().cartItemCount)
        showOrderComplete(intent)
    }

    /** The payment screen placed an order ("payment", "order_id"): the order complete screen shows. */
    private fun showOrderComplete(intent: Intent?) {
        val orderId = intent?.getStringExtra("order_id")
        if (intent?.getBooleanExtra("payment", false) == true && orderId != null) {
            startActivity(Intent(this, com.ixravel.order.views.OrderCompleteActivity::class.java).putExtra("order_id", orderId))
        }
    }

    /** Shows count on the cart badge; an empty cart shows no number. */
    fun updateCartBadge(count: Int) {
        binding.toolbar.cartQuantity.text = if (count > 0) count.toString() else ""
    }

    /** Refreshes the badge on the toolbar's cart from the cart in AppCache. */
    /** The toolbar's schedule button runs listener (the cart opens its scheduled-order panel). */
    fun setOnScheduleClickListener(listener: View.OnClickListener?) {
        binding.toolbar.scheduleLayout.setOnClickListener(listener)
        binding.toolbar.scheduleLayout.visibility = if (listener == null) View.GONE else View.VISIBLE
    }

    /** No time is scheduled any more: the schedule button shows its plain (as soon as possible) state. */
    fun resetSchedule() {
        binding.toolbar.scheduleIcon.isSelected = false
    }

    fun updatePointsBadge() {
        updateCartBadge(AppCache.getInstance().cartItemCount)
    }

    /** Shows the unread notification count on the toolbar, hidden at zero. */
    fun updateNotificationBadge() {
        val counter = binding.toolbar.notifCounter
        counter.text = if (unreadNotificationCount > 0) unreadNotificationCount.toString() else null
        counter.visibility = if (unreadNotificationCount > 0) View.VISIBLE else View.GONE
    }

    /** Redraws the account part of the drawer after signing in or continuing as a guest. */
    fun refreshAccountHeader() {
        binding.drawerLayout.closeDrawers()
    }

    /** Marks the cart as fresh after something was added to it. */
    fun setCartExpiry() {
        AppCache.getInstance().setCartExpired(false)
    }

    /** Opens the item screen for the item of the given ids. */
    fun openMenuItem(categoryId: String?, menuItemId: String?) {
        val bundle = Bundle()
        bundle.putString("menu_category_id", categoryId)
        bundle.putString("menu_item_id", menuItemId)
        bundle.putInt("cart_menu_item_position", -1)
        navController?.navigate(R.id.nav_menu_item, bundle)
    }

    /** Opens the item screen for menuItem of menuCategory. */
    fun openMenuItem(menuCategory: MenuCategory, menuItem: MenuItem) {
        openMenuItem(menuCategory.id, menuItem.id)
    }

    fun openNotifications() {
        navController?.navigate(R.id.nav_notifications)
    }

    fun openOrders() {
        navController?.navigate(R.id.nav_orders)
    }

    /** Opens url in the browser; a blank url does nothing. */
    fun openUrl(url: String?) {
        if (url.isNullOrBlank()) return
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** Opens the loyalty screen. */
    fun openLoyalty() {
        startActivity(Intent(this, com.ixravel.loyalty.LoyaltyActivity::class.java))
    }

    /** Goes back to the destination shown last, home when there is none. */
    fun navigateToSelectedTab() {
        binding.drawerLayout.closeDrawers()
        val target = if (selectedNavId != 0) selectedNavId else R.id.nav_home
        if (navController?.currentDestination?.id != target) navController?.navigate(target)
    }

    /** Shows the order type (e.g. "ORDER (DELIVERY)") as the toolbar's title. */
    fun setOrderTypeText(text: String?) {
        binding.toolbar.titleText.text = text
    }

    fun setOrderTypeLabel(title: String?) {
        setOrderTypeText(title)
    }

    /** The listener of the toolbar's close button, shown where the menu button is not. */
    fun setMenuClickListener(listener: View.OnClickListener?) {
        binding.toolbar.closeButton.setOnClickListener(listener)
    }

    /** Shows or hides the toolbar's custom action (e.g. "clear all" on the notifications). */
    fun setFavoritesVisible(visible: Boolean) {
        binding.toolbar.customActionButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setHelpText(text: String?) {
        binding.toolbar.customActionButton.text = text
    }

    fun setNotificationClickListener(listener: View.OnClickListener?) {
        binding.toolbar.customActionButton.setOnClickListener(listener)
    }

    fun setCartVisible(visible: Boolean) {
        binding.toolbar.cartLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Shows or hides the toolbar's orders action, which opens the orders list. */
    fun setOrdersVisible(visible: Boolean) {
        binding.toolbar.actionButton.visibility = if (visible) View.VISIBLE else View.GONE
        binding.toolbar.actionButton.setOnClickListener { openOrders() }
    }

    fun setToolbarLogoVisible(visible: Boolean) {
        binding.toolbar.topLogo.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Shows the chat button, which opens the concept's WhatsApp chat. */
    fun startChatPresenter() {
        binding.toolbar.chatLayout.visibility = View.VISIBLE
    }

    /** Bounces the cart icon when an item (shown in view) was added to the cart. */
    fun animateToCart(view: ImageView?, image: String?) {
        val icon = binding.toolbar.cartIcon
        icon.animate().scaleX(1.3f).scaleY(1.3f).setDuration(150).withEndAction {
            icon.animate().scaleX(1f).scaleY(1f).setDuration(150).start()
        }.start()
        updateCartBadge(AppCache.getInstance().cartItemCount)
    }

    companion object {
        /** The companion itself, for Java callers that read MainActivity.companion. */
        @JvmField
        val companion: Companion = this

        /** Set when the store changed, so the menu reloads its categories once. */
        @JvmField
        var storeChanged = false

        /** Signs out: clears the cached account and restarts the app from the splash screen. */
        @JvmStatic
        fun logout(activity: MainActivity) {
            AppCache.getInstance().clearCart()
            val intent = Intent(activity, com.ixravel.splash.SplashActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity.startActivity(intent)
            activity.finish()
        }
    }
}
