package com.ixravel.main

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.binding.ActivityMainBinding
import app.cache.AppCache
import app.cache.DeepLinkHandler
import app.cache.FeatureFlags
import app.mainmenu.ActiveOrderChecker
import app.mainmenu.MainDrawerClickListener
import app.mainmenu.MainNavClickListener
import app.mainmenu.MainSecondaryClickListener
import app.mainmenu.MultiActionClickListener
import app.mainmenu.OrderStatusCallback
import com.ixravel.base.BaseActivity
import com.ixravel.chat.ChatService
import com.ixravel.country.DestinationListener
import com.ixravel.solosdk.api.models.objects.MenuCategory
import com.ixravel.solosdk.api.models.objects.MenuItem
import com.vigor.android.R

/**
 * Hosts the app's navigation graph, the home screen first, under the main toolbar, inside the
 * drawer. The screens reach the toolbar (title, cart badge, notification badge, action buttons)
 * and the app-wide navigation through the members here.
 */
class MainActivity : BaseActivity(), OrderStatusCallback {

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
        instance = this
        // Mode key 2 is single mode (MainNavClickListener 0 stores it); 1, or none, is multi mode.
        isSingleMode = AppCache.getInstance().preferences.getInt("MODE_KEY", 1) == 2
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A link this start came with is recorded before home shows, so home opens it.
        readDeepLink(intent)
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = host.navController
        host.navController.addOnDestinationChangedListener(DestinationListener(this, 1))
        host.navController.addOnDestinationChangedListener { _, destination, _ ->
            isOnMenu = destination.id == R.id.nav_menu
        }
        binding.toolbar.cartLayout.setOnClickListener { navController?.navigate(R.id.nav_cart) }
        binding.toolbar.menuButton.setOnClickListener(MainNavClickListener(this, 1))
        binding.toolbar.notifLayout.setOnClickListener(MainNavClickListener(this, 2))
        binding.toolbar.backButton.setOnClickListener(MainSecondaryClickListener(this, 1))
        binding.toolbar.whatsappLayout.setOnClickListener(MainSecondaryClickListener(this, 2))
        binding.toolbar.chatLayout.setOnClickListener { openOrders() }
        setUpDrawer()
        updateCartBadge(AppCache.getInstance().cartItemCount)
        showOrderComplete(intent)
        ActiveOrderChecker(this, this).checkActiveOrder()
    }

    /** The payment screen placed an order ("payment", "order_id"): the order complete screen shows. */
    private fun showOrderComplete(intent: Intent?) {
        val orderId = intent?.getStringExtra("order_id")
        if (intent?.getBooleanExtra("payment", false) == true && orderId != null) {
            startActivity(Intent(this, com.ixravel.order.views.OrderCompleteActivity::class.java).putExtra("order_id", orderId))
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        readDeepLink(intent)
        if (navController?.popBackStack(R.id.nav_home, false) != true) navController?.navigate(R.id.nav_home)
    }

    /**
     * Records the link that started the app for home and the menu to open (DeepLinkHandler →
     * TrackingState): a notification's extras "type" and "value" (as NotifDeeplink names them), or
     * the data URI, whose first segment (the host of an app-scheme URI such as
     * vigor://categories/12) names the kind and whose last segment is the id.
     */
    fun readDeepLink(intent: Intent?) {
        intent ?: return
        val uri = intent.data
        val type = intent.getStringExtra("type")
        val path = when {
            !type.isNullOrEmpty() -> type + "/" + intent.getStringExtra("value").orEmpty()
            uri == null -> return
            uri.scheme == "http" || uri.scheme == "https" -> uri.path.orEmpty().trimStart('/')
            else -> uri.host.orEmpty() + uri.path.orEmpty()
        }
        val kind = path.substringBefore('/')
        when {
            kind.startsWith("categor") -> DeepLinkHandler.handleCategoryLink(path)
            kind.startsWith("item") -> DeepLinkHandler.handleItemLink(path)
            kind.startsWith("order") -> DeepLinkHandler.handleOrderLink(path)
            kind.startsWith("promo") || kind == "digital-coupon" -> DeepLinkHandler.handlePromoLink(path)
        }
    }

    /** The drawer's rows: their texts, their listeners, and which of them show for the session. */
    private fun setUpDrawer() {
        val cache = AppCache.getInstance()
        val panel = binding.drawerPanel
        for (id in DRAWER_ROWS + SOCIAL_ROWS) {
            val row = panel.findViewById<TextView>(id)
            row.text = cache.translate(row.tag.toString())
        }
        fun on(id: Int, listener: View.OnClickListener) = panel.findViewById<View>(id).setOnClickListener(listener)
        on(R.id.drawer_sign_in, MainSecondaryClickListener(this, 0))
        on(R.id.drawer_guest, MainNavClickListener(this, 3))
        on(R.id.drawer_home, MainDrawerClickListener(this, 1))
        on(R.id.drawer_account, MainDrawerClickListener(this, 4))
        on(R.id.drawer_orders, MainSecondaryClickListener(this, 3))
        on(R.id.drawer_loyalty, MainDrawerClickListener(this, 3))
        on(R.id.drawer_notifications, MainSecondaryClickListener(this, 4))
        on(R.id.drawer_favorites, MainNavClickListener(this, 5))
        on(R.id.drawer_feedback, MainNavClickListener(this, 4))
        on(R.id.drawer_share, MainNavClickListener(this, 7))
        on(R.id.drawer_whatsapp, MainSecondaryClickListener(this, 2))
        on(R.id.drawer_country, View.OnClickListener {
            binding.drawerLayout.closeDrawers()
            startActivity(Intent(this, com.ixravel.country.CountriesActivity::class.java))
        })
        on(R.id.drawer_mode_multi, MainDrawerClickListener(this, 0))
        on(R.id.drawer_mode_single, MainNavClickListener(this, 0))
        on(R.id.drawer_facebook, MainSecondaryClickListener(this, 5))
        on(R.id.drawer_instagram, MainNavClickListener(this, 6))
        on(R.id.drawer_twitter, MainDrawerClickListener(this, 5))
        on(R.id.drawer_youtube, MainSecondaryClickListener(this, 6))
        on(R.id.drawer_website, MainDrawerClickListener(this, 6))
        val version = panel.findViewById<TextView>(R.id.drawer_version)
        version.text = "v" + packageManager.getPackageInfo(packageName, 0).versionName
        version.setOnLongClickListener { showEnvironmentSwitch(); true }
        showSessionRows()
    }

    /** Signed out: sign in and guest; signed in: the account's rows. The mode rows show the other mode. */
    private fun showSessionRows() {
        val panel = binding.drawerPanel
        val customer = FeatureFlags.instance.customer
        val signedIn = customer != null
        fun show(id: Int, visible: Boolean) {
            panel.findViewById<View>(id).visibility = if (visible) View.VISIBLE else View.GONE
        }
        show(R.id.drawer_sign_in, !signedIn)
        show(R.id.drawer_guest, !signedIn)
        for (id in intArrayOf(R.id.drawer_account, R.id.drawer_orders, R.id.drawer_loyalty, R.id.drawer_favorites)) {
            show(id, signedIn)
        }
        show(R.id.drawer_notifications, AppCache.getInstance().concept?.isNotificationCenterEnabled == true)
        show(R.id.drawer_mode_multi, isSingleMode)
        show(R.id.drawer_mode_single, !isSingleMode)
        panel.findViewById<TextView>(R.id.drawer_header).text =
            if (signedIn) AppCache.getInstance().translate("hello") + " " + customer!!.attributes?.firstName.orEmpty()
            else AppCache.getInstance().translate("welcome")
    }

    /** The environment switch's password gate (MultiActionClickListener 0); nothing changes without the password. */
    fun showEnvironmentSwitch() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_env_password)
        val password = dialog.findViewById<EditText>(R.id.env_password)
        dialog.findViewById<View>(R.id.env_submit).setOnClickListener(MultiActionClickListener(password, this, dialog, 0))
        dialog.show()
    }

    /** The latest order is out for delivery with a driver: the chat button shows. */
    override fun onOrderFound() {
        startChatPresenter()
    }

    /** The driver chat of the latest order starts. */
    override fun onTrackingStarted() {
        startService(Intent(this, ChatService::class.java).putExtra("order_id", AppCache.getInstance().latestOrder))
    }

    override fun onNoActiveOrder() {
        binding.toolbar.chatLayout.visibility = View.GONE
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

    /**
     * Shows the notification button (where the notification center is on) with the unread count,
     * the count hidden at zero.
     */
    fun updateNotificationBadge() {
        binding.toolbar.notifLayout.visibility =
            if (AppCache.getInstance().concept?.isNotificationCenterEnabled == true) View.VISIBLE else View.GONE
        val counter = binding.toolbar.notifCounter
        counter.text = if (unreadNotificationCount > 0) unreadNotificationCount.toString() else null
        counter.visibility = if (unreadNotificationCount > 0) View.VISIBLE else View.GONE
    }

    /** Redraws the account part of the drawer after signing in or continuing as a guest. */
    fun refreshAccountHeader() {
        binding.drawerLayout.closeDrawers()
        showSessionRows()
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

    /** Closes the drawer and goes back to home, the tab the app starts on. */
    fun navigateToSelectedTab() {
        binding.drawerLayout.closeDrawers()
        if (navController?.popBackStack(R.id.nav_home, false) != true
            && navController?.currentDestination?.id != R.id.nav_home) navController?.navigate(R.id.nav_home)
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

    override fun onDestroy() {
        if (instance === this) instance = null
        super.onDestroy()
    }

    companion object {
        /** The drawer rows whose tag is their translation key. */
        private val DRAWER_ROWS = intArrayOf(
            R.id.drawer_sign_in, R.id.drawer_guest, R.id.drawer_home, R.id.drawer_account, R.id.drawer_orders,
            R.id.drawer_loyalty, R.id.drawer_notifications, R.id.drawer_favorites, R.id.drawer_feedback,
            R.id.drawer_share, R.id.drawer_whatsapp, R.id.drawer_country, R.id.drawer_mode_multi, R.id.drawer_mode_single
        )
        private val SOCIAL_ROWS = intArrayOf(
            R.id.drawer_facebook, R.id.drawer_instagram, R.id.drawer_twitter, R.id.drawer_youtube, R.id.drawer_website
        )

        /** The MainActivity that is running, null when none is. */
        @JvmField
        var instance: MainActivity? = null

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
            AppCache.getInstance().preferences.edit().remove("Token").remove("Customer").remove("Loyalty").apply()
            val intent = Intent(activity, com.ixravel.splash.SplashActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity.startActivity(intent)
            activity.finish()
        }
    }
}
