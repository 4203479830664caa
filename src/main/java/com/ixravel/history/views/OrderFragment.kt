/*
 * Shows one order's details and keeps them current. The fragment is the view side of an
 * OrdersPresenter, which it creates in onCreate. onViewCreated loads the order whose id arrives
 * through navigation arguments, and the presenter answers through showOrder, showOrderStatus,
 * showOrderStatuses, onOrderUpdated and the driver and cancellation callbacks. A promised-time
 * timer, a delayed hide of the cancel button, the last total and the driver's number are kept in
 * fields across reloads. onPause stops the presenter and onResume loads the order again. callPhone
 * needs the permission launcher that setupViews registers, and the status and item adapters that
 * setupViews builds must exist before the presenter's updates reach them.
 */
package com.ixravel.history.views

import adapters.MenuItemsAdapter
import adapters.OrderChargesAdapter
import adapters.OrderStatusesAdapter
import app.tracking.TrackingState
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Html
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.text.parseAsHtml
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixravel.base.BaseFragment
import com.google.android.material.button.MaterialButton
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixravel.base.BaseActivity
import com.ixravel.main.MainActivity
import com.ixravel.solosdk.api.models.objects.MenuItem
import com.ixravel.solosdk.api.models.objects.OrderDetails
import com.ixravel.solosdk.api.models.objects.OrderHistory
import com.ixravel.solosdk.api.models.objects.OrderStatus
import com.ixravel.solosdk.api.models.objects.OrderStatusType
import com.ixravel.solosdk.api.models.objects.PaymentType
import com.ixravel.solosdk.api.models.objects.Rating
import com.ixravel.solosdk.api.models.objects.Store
import com.vigor.android.R
import app.binding.OrderFragmentBinding
import extensions.ifNotNull
import extensions.readValue
import app.cache.AppCache
import app.cache.AppSettings
import app.cache.FeatureFlags
import app.cache.StringUtils
import order.ui.OrderFragmentArgs
import order.ui.OrderToCartAction
import order.ui.GreenCountdownStyler
import order.ui.OrderCountdownTimer
import order.ui.OrderTimerTickListener
import order.ui.RedCountdownStyler
import app.cache.NavigationHelper
import orderdetails.OrderListener
import orders.OrdersPresenter
import orders.OrdersPresenterImpl
import orders.OrdersView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class OrderFragment : BaseFragment(), OrdersView, OrderListener.Callbacks {
    lateinit var binding: OrderFragmentBinding
    var orderStatusAdapter: OrderStatusesAdapter? = null
    private var menuItemsAdapter: MenuItemsAdapter? = null
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>
    lateinit var ordersPresenter: OrdersPresenter
    /**
     * Last non-negative order total from showOrder; cancel() reports it as the refund value. It
     * stays 0.0 if no order was shown or every total was negative.
     */
    private var orderTotal = 0.0
    var listener: OrderListener? = null
    /**
     * Set from the order details and again by showDriver. The permission callback in setupViews
     * dials this number once CALL_PHONE is granted.
     */
    private var driverMobile: String? = null
    @JvmField var mapHandler: GoogleMap? = null
    private var cartHandler: Marker? = null
    private var cartHandlerSecondary: Marker? = null
    private val navArgs: OrderFragmentArgs by navArgs()
    /**
     * Empty until onViewCreated copies the navigation argument. An empty id means no order:
     * onViewCreated, onResume and openOrderStatus then skip their work.
     */
    @JvmField var orderId: String? = ""
    /** The promised-time countdown running, if any; a reload replaces it. */
    private var countdown: CountDownTimer? = null
    /**
     * Posts the delayed hide of the cancel button on the main thread. showOrder clears pending
     * callbacks before posting, so only the latest cancellation window is waiting.
     */
    private val cancelHandler = Handler(Looper.getMainLooper())
    /**
     * Set only by onPause. The first onResume after onViewCreated therefore does not load the
     * order a second time; only a resume after a pause reloads it.
     */
    private var presenterStopped = false

    override fun onBack() {
        // Handle the back button event
        findNavController().navigateUp()
    }

    /**
     * The alert is shown before leaving, so any error reported here also closes the order screen.
     */
    override fun showError(error: String) {
        (activity as? BaseActivity)?.let { it.showAlertDialog("", error) }
        findNavController().navigateUp()
    }

    override fun openOrder(order: OrderHistory) {}
    override fun setCartExpiry() {}
    override fun updateCartBadge(cartSize: Int) {}
    /**
     * Runs once the arrival has been reported. Clearing the click listener as well as hiding the
     * button keeps a second arrival notice from being sent.
     */
    override fun markArrived() {
        (activity as? BaseActivity)?.let { it.dismissDialogs() }
        binding.iveArrived.setOnClickListener(null)
        binding.arrivedMessageLayout.visibility = View.VISIBLE
        binding.iveArrived.visibility = View.GONE
    }

    var pendingText = ""
    /**
     * Fills every section of the screen from the order and its store; a null order changes
     * nothing. It runs again on each reload, so every branch sets visibility both ways instead of
     * relying on the layout defaults.
     */
    override fun showOrder(order: OrderDetails?, store: Store?) {
        val cancelMaxStatus = AppCache.getInstance().concept.orderCancellationMaxStatus
        order?.let { orderDetails ->
            var displayId: String? = orderDetails.displayId
            val tableId: String? = orderDetails.tableLabel
            if ("" == "1") {
                binding.tableNumberContainer.visibility = View.GONE
            } else if (tableId != null && tableId != "null" && tableId.isNotEmpty()) {
                binding.tableNumberContainer.visibility = View.VISIBLE
                binding.tableNumber.text = tableId
            } else {
                binding.tableNumberContainer.visibility = View.GONE
            }
            driverMobile = orderDetails.driverMobile
            AppCache.getInstance().setLatestDriverNumber(driverMobile)
            // The title falls back from displayId to code to id. The literal text "null", in any
            // case, counts as missing. Example: displayId "NULL" and code "A12" give the title
            // A12.
            if (displayId.isNullOrEmpty() || displayId.equals("null", true)) {
                displayId = orderDetails.code
            }
            if (displayId.isNullOrEmpty() || displayId.equals("null", true)) {
                displayId = orderDetails.id
            }
            (activity as? MainActivity)?.let { it.title = displayId }
            binding.branch.text = store?.attributes?.name
            // Opens a map app with a geo query for the store name. Without a store name the click
            // does nothing.
            binding.maps.setOnClickListener {
                val storeName = store?.attributes?.name ?: return@setOnClickListener
                startActivity(Intent(Intent.ACTION_VIEW, "geo:0,0?q=${Uri.encode(storeName)}".toUri()))
            }
            // Once the order has reached ARRIVED_AT_CUSTOMER or a later status, the promised time
            // is no longer shown.
            if (orderDetails.orderStatus.sequence >= OrderStatusType.ARRIVED_AT_CUSTOMER.value) {
                binding.promisedTimeContainer.visibility = View.GONE
            } else {
                try {
                    val simpleDateFormat =
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                    // The promised time carries no zone, so it is read as UTC. A parse failure is
                    // only printed, and the container below is still made visible.
                    simpleDateFormat.timeZone = TimeZone.getTimeZone("GMT+0")
                    val promisedTime: Date = simpleDateFormat.parse(orderDetails.promisedTime)
                    (activity as? BaseActivity)?.let {
                        binding.chronometer.setTextColor(ContextCompat.getColor(it, R.color.primary_tint))
                    }
                    // A positive difference means the promised time is still ahead, so a countdown
                    // runs. Otherwise the chronometer counts up the time that has passed since it.
                    val differenceInMSeconds = promisedTime.time - Calendar.getInstance().timeInMillis
                    if (differenceInMSeconds > 0L) {
                        // order/ui's timer: amber in the last three minutes, then it counts up.
                        countdown?.cancel()
                        binding.chronometer.stop()
                        (activity as? BaseActivity)?.let { GreenCountdownStyler(this).invoke(it) }
                        countdown = OrderCountdownTimer(differenceInMSeconds, this).start()
                    } else {
                        countdown?.cancel()
                        (activity as? BaseActivity)?.let { RedCountdownStyler(this).invoke(it) }
                        (activity as? BaseActivity)?.let {
                            binding.chronometer.setTextColor(Color.RED)
                        }
                        // Setting the base this way makes the chronometer show the time elapsed
                        // since the promised time. Example: promised 90 s ago gives a base 90000
                        // ms before now, so it reads 01:30.
                        binding.chronometer.base =
                            SystemClock.elapsedRealtime() - (Calendar.getInstance().timeInMillis - promisedTime.time)
                        binding.chronometer.start()
                        // The minus goes in front of the time in RTL layouts and after it
                        // otherwise.
                        binding.chronometer.format =
                            when { AppSettings.getInstance().isRtl() -> "-%s" else -> "%s-" }
                        // The count-up shows in timerText, as after a countdown that ran out.
                        binding.chronometer.onChronometerTickListener = OrderTimerTickListener(this)
                    }
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

                binding.promisedTimeContainer.visibility = View.VISIBLE
            }
            // Tracking is started again on every showOrder, including reloads.
            ordersPresenter.startTracking()
            val orderStatus: OrderStatus = orderDetails.orderStatus
            showOrderStatus(orderDetails, orderStatus)
            binding.iveArrived.visibility = View.GONE
            binding.arrivedMessageLayout.visibility = View.GONE
            binding.detailsLayout.visibility = View.VISIBLE
            // deliveryOption is compared case-insensitively with English keys and with the
            // other-script literals. An option that matches none leaves the type text as it was.
            // Delivery hides detailsLayout and relabels the branch row as the address.
            when {
                orderDetails.deliveryOption.equals("to-go", true) ||
                        orderDetails.deliveryOption.equals("pickup", true) || orderDetails.deliveryOption.equals("\u0627\u0645\u0633\u0643", true) -> {
                    binding.type.text = AppCache.getInstance().translate("pickup")
                }
                orderDetails.deliveryOption.equals("dine-in", true) || orderDetails.deliveryOption.equals(
                    "eat-in",
                    true
                ) ||
                        orderDetails.deliveryOption.equals("\u0623\u0643\u0644\u062a \u062f\u0627\u062e\u0644", true) -> {
                    binding.type.text = AppCache.getInstance().translate("dine_in")
                }
                orderDetails.deliveryOption.equals("deliver", true) ||
                        orderDetails.deliveryOption.equals("\u0627\u064a\u0635\u0627\u0644", true) -> {
                    binding.type.text = AppCache.getInstance().translate("delivery")
                    binding.branchLabel.text = AppCache.getInstance().translateOrDefault("address", "ADDRESS")
                        .uppercase(Locale.getDefault())
                    binding.detailsLayout.visibility = View.GONE
                }
                orderDetails.deliveryOption.equals("curbside", true) ||
                        orderDetails.deliveryOption.equals("\u0633\u0641\u0631\u064a", true) ||
                        orderDetails.deliveryOption.equals("\\u0633\\u0641\\u0631\\u064a", true) -> {
                    binding.type.text = AppCache.getInstance().translateOrDefault("curbside_pickup", "Curbside")
                    // The arrival button is offered only before FINISHED. If curbsideStatus
                    // already reads customer-arrived, the arrived message is shown instead and the
                    // listener is cleared.
                    if (orderDetails.orderStatus.sequence < OrderStatusType.FINISHED.value) {
                        binding.iveArrived.visibility = View.VISIBLE
                        binding.arrivedMessageLayout.visibility = View.GONE
                        binding.iveArrived.setOnClickListener {
                            (activity as? BaseActivity)?.showLoadingDialog()
                            ordersPresenter.notifyArrival(orderDetails)
                        }
                        if (orderDetails.curbsideStatus != null) {
                            if (orderDetails.curbsideStatus.code.equals("customer-arrived", true)) {
                                binding.iveArrived.visibility = View.GONE
                                binding.iveArrived.setOnClickListener(null)
                                binding.arrivedMessageLayout.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
            binding.subtotal.text = StringUtils.formatPrice(orderDetails.subtotal)
            var loyaltyPointsRedeemed = 0.0
            // The redeemed amount is shown negated. Replacing "--" keeps a single minus when the
            // formatted amount already starts with one. The amount is also held in
            // loyaltyPointsRedeemed and subtracted from the discount below.
            if (ordersPresenter.getMukafaaTransaction() != null) {
                if (ordersPresenter.isMukafaaRedeemed()) {
                    binding.mukafaaLayout.visibility = View.VISIBLE
                    loyaltyPointsRedeemed = ordersPresenter.getMukafaaTransaction().attributes.amount
                    binding.mukafaaSar.text =
                        ("-" + StringUtils.formatPrice(loyaltyPointsRedeemed)).replace("--", "-")
                } else {
                    binding.mukafaaLayout.visibility = View.GONE
                }
            } else {
                binding.mukafaaLayout.visibility = View.GONE
            }
            // The row appears only when points were spent. The label is pts_label with (x)
            // replaced by the points in the accent color, followed by the redeemed text with (x)
            // and "pts" removed. Any exception is printed, and the row keeps its previous state.
            try {
                val promoTransaction = ordersPresenter.getLoyaltyTransaction()
                if (promoTransaction != null) {
                    binding.redeemedPointsLayout.visibility =
                        if (promoTransaction.attributes.points > 0) View.VISIBLE else View.GONE
                    binding.redeemedPoints.text = "-" + StringUtils.formatPrice(promoTransaction.attributes.amount)
                    binding.redeemedPointsLabel.text = Html.fromHtml(
                        "<font color=#D4B38B>" +
                            AppCache.getInstance().translate("pts_label").replace(
                                "(x)",
                                promoTransaction.attributes.points
                                    .toString()
                            ) +
                                " </font> " +
                            AppCache.getInstance().translateOrDefault("redeemed", "(x) pts redeemed")
                                .replace("(x)", "")
                                .replace("pts", "")
                    )
                } else {
                    binding.redeemedPointsLayout.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The discount is shown net of that redeemed amount. Example: discountDisplay 10 and 4
            // redeemed show "-" before 6 formatted. A negative net is formatted as it is, without
            // an added minus.
            if (orderDetails.discountDisplay - loyaltyPointsRedeemed != 0.0) {
                binding.discountLabel.visibility = View.VISIBLE
                binding.discount.text =
                    if (orderDetails.discountDisplay - loyaltyPointsRedeemed < 0) StringUtils.formatPrice(orderDetails.discountDisplay - loyaltyPointsRedeemed) else "-"+StringUtils.formatPrice(orderDetails.discountDisplay - loyaltyPointsRedeemed)
                binding.discount.visibility = View.VISIBLE
            } else {
                binding.discountLabel.visibility = View.GONE
                binding.discount.visibility = View.GONE
            }
            // Charges come first and taxes after them in one list. When both are empty, the
            // section's visibility is left as it was.
            if(orderDetails.charges.isNotEmpty() || orderDetails.taxes.isNotEmpty()) {
                val charges = ArrayList<Any>()
                charges.addAll(orderDetails.charges)
                charges.addAll(orderDetails.taxes)
                binding.serviceChargeLayout.visibility = View.VISIBLE
                // The charges list sits inside the scroll view, so it must not scroll by itself
                val linearLayoutManager = object : LinearLayoutManager(context) {
                    override fun canScrollVertically(): Boolean = false
                }
                binding.rvServiceCharge.layoutManager = linearLayoutManager
                binding.rvServiceCharge.adapter = OrderChargesAdapter(charges)
            }
            // A negative total shows as zero and leaves orderTotal unchanged.
            if (orderDetails.total < 0) {
                binding.total.text = StringUtils.formatPrice(0.0)
            } else {
                binding.total.text = StringUtils.formatPrice(orderDetails.total)
                orderTotal = orderDetails.total
            }
            val customer = FeatureFlags.instance.getCustomer()
            val isLoggedUser = FeatureFlags.instance.isLoggedIn()
            val isLoyaltyActive = AppCache.getInstance().application.attributes
                .deliverPaymentTypes.contains(PaymentType.LOYALTY)
                    || AppCache.getInstance().application.attributes
                .pickupPaymentTypes.contains(PaymentType.LOYALTY)

            // The card needs all of the following: a logged-in non-guest customer, LOYALTY among
            // the delivery or pickup payment types, and a positive total. It also needs either no
            // points redeemed or a total that differs from the delivery charge.
            if (isLoggedUser && !customer.attributes.accountType.equals("guest", true) && isLoyaltyActive
                && !(orderDetails.total <= 0.0)
                && (orderDetails.loyaltyPointsRedeemed == 0 || orderDetails.total != orderDetails.deliveryCharge)
            ) {
                binding.vEarnPointsCard.visibility = View.VISIBLE
                val loyaltyPoints = AppCache.getInstance().translateOrDefault("loyalty_points", "points")
                val primaryColor = AppCache.getInstance().colorMain
                // A finished order shows the points actually earned. Before that, AppCache
                // supplies the points the order can earn, by order id. Zero or less hides the
                // card.
                val newPointsEarned: Int = if (orderDetails.orderStatus.sequence >= OrderStatusType.FINISHED.value
                ) {
                    orderDetails.loyaltyPointsEarned
                } else {
                    AppCache.getInstance().getLoyaltyPointsEarnable(orderDetails.id)
                }
                if (newPointsEarned > 0) {
                    val updatedString = AppCache.getInstance().translateOrDefault(
                        "earn_points_for_complete_order",
                        "You will earn (x) once your order is completed."
                    ).replace(
                        "(x)",
                        "<b><font color=$primaryColor>$newPointsEarned $loyaltyPoints</font></b>"
                    )
                    binding.tvPoints.text = updatedString.parseAsHtml()
                } else {
                    binding.vEarnPointsCard.visibility = View.GONE
                }
            } else {
                binding.vEarnPointsCard.visibility = View.GONE
            }

            // The payment status row is shown only for card payments, and only when a description
            // exists. An exception here is printed and skipped.
            try {
                if(!orderDetails.payments.statusDescription.isEmpty()) {

                    binding.paymentStatus.text = orderDetails.payments.statusDescription
                    if (orderDetails.paymentMethod.equals(PaymentType.CARD.value, true)) {
                        binding.paymentStatusContainer.visibility = View.VISIBLE
                    } else {
                        binding.paymentStatusContainer.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            when {
                // The payment method is matched case-insensitively against the PaymentType values.
                // An unknown method hides the whole payment section.
                orderDetails.paymentMethod.equals(PaymentType.CASH.value, true) -> {
                    binding.paymentMethod.text = AppCache.getInstance().translate("cash")
                }
                orderDetails.paymentMethod.equals(PaymentType.CARD.value, true) -> {
                    binding.paymentMethod.text = AppCache.getInstance().translateOrDefault("card", "Card")
                }
                orderDetails.paymentMethod.equals(PaymentType.CARD_ON_DELIVERY.value, true) -> {
                    binding.paymentMethod.text = AppCache.getInstance().translate("card_on_delivery")
                }
                orderDetails.paymentMethod.equals(PaymentType.CARD_ON_PICKUP.value, true) -> {
                    binding.paymentMethod.text = AppCache.getInstance().translate("card_on_pickup")
                }
                orderDetails.paymentMethod.equals(PaymentType.APPLE_PAY.value, true) -> {
                    binding.paymentMethod.text = AppCache.getInstance().translate("apple_pay")
                }
                else -> {
                    binding.paymentLabel.visibility = View.GONE
                    binding.paymentContainer.visibility = View.GONE
                }
            }
            val isCancelableBrand =
                "brand_one" == "brand_two" ||
                        AppCache.getInstance().appId == "YOUR_APP_ID"
            // && binds tighter than ||, so the button shows when the first three conditions all
            // hold, or whenever the sequence is below cancelMaxStatus on its own.
            binding.cancel.visibility =
                if (!isCancelableBrand && orderDetails.isCanCancel && orderDetails.orderStatus.sequence < OrderStatusType.FINISHED.value
                    || orderDetails.orderStatus.sequence < cancelMaxStatus
                )
                    View.VISIBLE else View.GONE
            binding.reorder.visibility =
                if (orderDetails.isReorderable && orderDetails.orderStatus.sequence >= OrderStatusType.FINISHED.value) View.VISIBLE else View.GONE
            val simpleDateFormat =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            simpleDateFormat.timeZone = TimeZone.getTimeZone("GMT+0")
            val createdAt: Date? = simpleDateFormat.parse(orderDetails.createdAt)
            val currentTime = Calendar.getInstance().timeInMillis
            // Example: a 5-minute setting and an order created 2 minutes ago give 300000 - 120000
            // = 180000 ms until the hide. Without createdAt, elapsed is 0. A window that has
            // already passed gives a negative delay, which Handler runs at once.
            if (binding.cancel.visibility == View.VISIBLE) {
                // The setting is in minutes; multiplying by 60000 gives milliseconds. Example: 5
                // minutes gives 300000 ms, less the time since the order was created.
                val cancelTime =
                    AppCache.getInstance().concept.orderCancellationTime * 60000
                val elapsed = createdAt?.let { currentTime - it.time } ?: 0L
                cancelHandler.removeCallbacksAndMessages(null)
                // Hide the cancel button once the cancellation window has passed
                cancelHandler.postDelayed(
                    { binding.cancel.visibility = View.GONE },
                    cancelTime.toLong() - elapsed
                )
            }
            // Integer division rounds down, so 119999 ms counts as 1 minute.
            var differenceInMin: Long = 0
            if (createdAt != null) {
                differenceInMin = (currentTime - createdAt.time) / (60000)
            }
            // This check hides the button at once, even if the lines above made it visible.
            // Example: an order created 7 minutes ago under a 5-minute setting, or a sequence past
            // cancelMaxStatus.
            if (orderDetails.orderStatus.sequence > cancelMaxStatus || differenceInMin > AppCache.getInstance().concept.orderCancellationTime
            ) {
                binding.cancel.visibility = View.GONE
            }
        }
    }

    /**
     * Posts two runnables to the UI thread, in this order. The first shows live tracking only for
     * deliver orders before FINISHED. The second lets OrderStatusUpdater apply the rest of the
     * status. Nothing happens unless the activity is a MainActivity.
     */
    override fun showOrderStatus(orderDetails: OrderDetails, orderStatus: OrderStatus) {
        activity?.let { fragmentActivity ->
            (fragmentActivity as? MainActivity).ifNotNull { mainActivity ->
                mainActivity.runOnUiThread {
                    binding.trackContainer.visibility =
                        if (orderStatus.sequence < OrderStatusType.FINISHED.value &&
                            orderDetails.deliveryOption.equals("deliver", true)
                        ) View.VISIBLE else View.GONE
                }
                // Driver, cancel, reorder and the driver's map follow the status.
                mainActivity.runOnUiThread(OrderStatusUpdater(orderDetails, this, orderStatus, mainActivity))
            }
        }
    }

    /**
     * The list is checked only for emptiness here. The adapter gets the current orderId and is
     * told its data changed, so it must already exist from setupViews. Delivery orders hide the
     * promised time once statuses arrive.
     */
    override fun showOrderStatuses(orderStatuses: ArrayList<OrderStatus>, isDelivery: Boolean) {
        if(orderStatuses.size > 0) {
            binding.statusLabel.visibility = View.VISIBLE
            binding.statusContainer.visibility = View.VISIBLE
            orderStatusAdapter!!.orderId = orderId
            if (isDelivery) binding.promisedTimeContainer.visibility = View.GONE
            orderStatusAdapter?.notifyDataSetChanged()
        }else {
            binding.statusLabel.visibility = View.GONE
            binding.statusContainer.visibility = View.GONE
        }

    }

    /**
     * The loading dialog stays up until the presenter answers, through onOrderCancelled or an
     * error.
     */
    override fun cancelOrder() {
        activity?.let { fragmentActivity ->
            (fragmentActivity as? BaseActivity).ifNotNull { it.showLoadingDialog() }
        }
        ordersPresenter.cancel()
    }

    /**
     * Called after a cancellation. It hides the button and logs a refund analytics event:
     * currency, orderTotal as the value, and one bundle per ordered item with its id, name in the
     * app language, price and quantity.
     */
    override fun cancel() {
        binding.cancel.visibility = View.GONE
        (activity as? BaseActivity)?.let { baseActivity ->
            val orderItems = ordersPresenter.orderItems
            val value = orderTotal
            val items = ArrayList<Bundle>()
            for (item in orderItems) {
                val itemBundle = Bundle()
                itemBundle.putString("item_id", item.id)
                itemBundle.putString("item_name", item.getName(AppSettings.getInstance().language))
                itemBundle.putDouble("price", item.attributes.price)
                itemBundle.putLong("quantity", item.attributes.quantity.toLong())
                items.add(itemBundle)
            }
            val bundle = Bundle()
            bundle.putString("currency", AppCache.getInstance().concept.currencyCode)
            bundle.putDouble("value", value)
            bundle.putParcelableArrayList("items", items)
            FirebaseAnalytics.getInstance(baseActivity).logEvent("refund", bundle)
        }
    }

    override fun showMessage(message: String) {
        (activity as? BaseActivity)?.let { it.showAlertDialog("", message) }
    }

    /**
     * Only the number and the tracking container's visibility are updated here. The stored number
     * is the one the permission callback dials.
     */
    override fun showDriver(cb: LatLng, mobileNumber: String) {
        (activity as? MainActivity)?.let { mainActivity ->
            mainActivity.runOnUiThread {
                driverMobile = mobileNumber
                binding.trackContainer.visibility = View.VISIBLE
            }
        }
    }

    override fun showRatings(orderStatus: OrderStatus, ratings: List<Rating>) {
    }

    /**
     * A tap on the row goes through callPhone, which may first ask for the CALL_PHONE permission.
     */
    override fun showDriverNumber(mobileNumber: String) {
        (activity as? MainActivity)?.let {
            binding.driverNumberContainer.visibility = View.VISIBLE
            binding.driverNumberValue.text = mobileNumber
            binding.driverNumberContainer.setOnClickListener { callPhone(mobileNumber) }
        }
    }

    override fun getLocalizedString(key: String): String? {
        return activity?.let { readValue(it, key) }
    }

    override fun showOrders(isRefreshing: Boolean, orders: ArrayList<OrderHistory>) {
    }

    /**
     * Both steps run on the UI thread, because the presenter may call back from elsewhere.
     */
    override fun onOrderCancelled() {
        (activity as? BaseActivity)?.let { baseActivity ->
            baseActivity.runOnUiThread {
                baseActivity.dismissDialogs()
                onBack()
            }
        }
    }

    /**
     * menuItemsAdapter must already exist from setupViews. This also ends the pull-to-refresh
     * spinner and shows the content that was hidden until the first load.
     */
    override fun onOrderUpdated(order: OrderDetails, menuItems: ArrayList<MenuItem>) {
        menuItemsAdapter!!.notifyDataSetChanged()
        binding.swipeRefreshLayout.isRefreshing = false
        binding.nestedScrollView.visibility = View.VISIBLE
        binding.reorder.visibility =
            if (order.isReorderable && order.orderStatus.sequence >= OrderStatusType.FINISHED.value) View.VISIBLE else View.GONE
        (activity as? BaseActivity)?.let {
            it.dismissDialogs()
        }
    }

    /**
     * The presenter is created before any view exists. setPresenter may later replace it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ordersPresenter = OrdersPresenterImpl(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = OrderFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The presenter is started before the load. An empty orderId skips both the loading dialog and
     * the load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ordersPresenter.start()
        orderId = navArgs.orderId
        if (orderId != "") {
            activity?.let { fragmentActivity ->
                (fragmentActivity as? BaseActivity).ifNotNull { it.showLoadingDialog() }
            }
            ordersPresenter.loadOrder(orderId, -1, false, false)
        }


    }

    /**
     * The flag makes onResume reload the order, so changes made while paused are shown.
     */
    override fun onPause() {
        super.onPause()
        ordersPresenter.stop()
        presenterStopped = true
    }

    override fun onResume() {
        super.onResume()
        if (presenterStopped) {
            presenterStopped = false
            if (orderId != "") ordersPresenter.loadOrder(orderId, -1, false, false)
        }
    }

    /**
     * Both timers write into the binding, so they are stopped before the view goes away.
     */
    override fun onDestroyView() {
        countdown?.cancel()
        binding.chronometer.stop()
        super.onDestroyView()
    }

    /**
     * Nothing is logged while TrackingState holds no parameters.
     */
    override fun logAddToCart() {
        activity?.let {
            if(TrackingState.addToCartParams != null){
                FirebaseAnalytics.getInstance(it).logEvent("add_to_cart_event",
                    TrackingState.addToCartParams)
            }

        }
    }

    /** Opens OrderStatusActivity for the shown order. */
    fun openOrderStatus() {
        val id = orderId ?: return
        if (id.isEmpty()) return
        startActivity(Intent(requireContext(), com.ixravel.order.views.OrderStatusActivity::class.java).putExtra("order_id", id))
    }

    /**
     * The number is dialled with a leading "+". Without the permission, only the request is
     * launched; after a grant, the launcher's callback dials driverMobile rather than this
     * argument.
     */
    fun callPhone(phone: String) {
        val phoneIntent = Intent(Intent.ACTION_CALL)
        phoneIntent.data = "tel:+$phone".toUri()
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissionLauncher.launch(Manifest.permission.CALL_PHONE)
        } else {
            startActivity(phoneIntent)
        }
    }


    override fun setupFonts() {
    }

    /**
     * translateOrDefault falls back to the given English text; plain translate has no fallback
     * here.
     */
    override fun setupTranslations() {
        binding.iveArrived.text = AppCache.getInstance().translateOrDefault("ive_arrived", "I\u2019ve arrived")
        binding.iveArrivedLabel.text = AppCache.getInstance().translateOrDefault("arrived_message", "We have notified our crew that you have arrived")
        binding.maps.text = AppCache.getInstance().translateOrDefault("open_in_google_maps", "OPEN IN GOOGLE MAPS")
        binding.cancel.text = AppCache.getInstance().translate("cancel_order")
        binding.reorder.text = AppCache.getInstance().translateOrDefault("reorder_this_caps", "REORDER THIS")
        binding.detailsLabel.text = AppCache.getInstance().translate("order_details_caps")
        binding.branchLabel.text = AppCache.getInstance().translateOrDefault("branch_caps", "BRANCH")
        binding.typeLabel.text = AppCache.getInstance().translateOrDefault("order_type_caps", "ORDER TYPE")
        binding.statusLabel.text = AppCache.getInstance().translate("order_status_caps")
        binding.trackLabel.text = AppCache.getInstance().translateOrDefault("live_tracking_caps", "LIVE TRACKING")
        binding.itemsLabel.text = AppCache.getInstance().translateOrDefault("ordered_items_caps", "ORDERED ITEMS")
        binding.itemsQuantityLabel.text = AppCache.getInstance().translateOrDefault("items_quantity_caps", "ITEMS & QUANTITY")
        binding.priceLabel.text = AppCache.getInstance().translateOrDefault("price_caps", "PRICE")
        binding.subtotalLabel.text = AppCache.getInstance().translate("subtotal")
        binding.discountLabel.text = AppCache.getInstance().translateOrDefault("promo_discount", "Promo Discount")
        binding.totalLabel.text = AppCache.getInstance().translate("total_label")
        binding.paymentLabel.text = AppCache.getInstance().translateOrDefault("payment_details_caps", "PAYMENT DETAILS")
        binding.paymentStatusLabel.text = AppCache.getInstance().translateOrDefault("payment_status_caps", "PAYMENT STATUS")
        binding.paymentMethodLabel.text = AppCache.getInstance().translate("payment_method_caps")
        binding.promisedTimeLabel.text = AppCache.getInstance().translateOrDefault("promised_time_caps", "PROMISED TIME")
        binding.btnOpenLoyalty.text = AppCache.getInstance().translate("open")
        binding.tableNumberLabel.text = AppCache.getInstance().translateOrDefault("table_number_caps", "TABLE NUMBER")
        binding.mukafaaLabel.text = AppCache.getInstance().translateOrDefault("al_rajhi_mokafaa", "Al Rajhi Mokafa'a")
    }

    /**
     * Builds the adapters and click handlers used by the presenter callbacks above, so it must run
     * before the first order arrives. The map fragment's view is made visible only once the map is
     * ready.
     */
    override fun setupViews() {
        binding.swipeRefreshLayout.setOnRefreshListener { ordersPresenter.loadOrder(orderId, -1, false, false) }

        val mapFragment =
            childFragmentManager.findFragmentById(R.id.track_map) as OrderSupportMapFragment?
        mapFragment!!.getMapAsync {
            mapFragment.view?.visibility = View.VISIBLE
        }

        binding.orderStatusesRecyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter receives the orderId known at this moment; showOrderStatuses sets it again
        // on each update.
        orderStatusAdapter = OrderStatusesAdapter(context, ordersPresenter, orderId)
        binding.orderStatusesRecyclerView.adapter = orderStatusAdapter

        binding.menuItemsRecyclerView.layoutManager = LinearLayoutManager(context)
        menuItemsAdapter = MenuItemsAdapter(context, ordersPresenter)
        binding.menuItemsRecyclerView.adapter = menuItemsAdapter
        binding.btnOpenLoyalty.setOnClickListener { openLoyalty(this) }
        // The status checklist of this order, kept up to date, opens from its status list.
        val openStatus = binding.root.findViewById<MaterialButton>(R.id.open_order_status)
        openStatus.text = AppCache.getInstance().translateOrDefault("follow_order_caps", "FOLLOW YOUR ORDER")
        openStatus.setOnClickListener { openOrderStatus() }
        binding.cancel.setOnClickListener{ cancelOrder() }

        activity?.let {
            binding.reorder.backgroundTintList = ColorStateList.valueOf(
                when (false){
                    AppCache.getInstance().application.attributes.menuOnly -> {
                        ContextCompat.getColor(it, R.color.primary_tint)
                    }else -> {
                    ContextCompat.getColor(it, R.color.disabled_tint)
                }
                }
            )
        }
        binding.reorder.setOnClickListener {
            ordersPresenter.startOrder()
        }
        (activity as? MainActivity)?.let { mainActivity ->
            mainActivity.binding.toolbar.backButton.setOnClickListener { onBack() }
        }
        // Assigns the launcher that callPhone uses. The callback dials only if the permission is
        // granted afterwards; a refusal does nothing.
        requestPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.CALL_PHONE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                startActivity(
                    Intent(
                        Intent.ACTION_CALL,
                        Uri.parse("tel:" + "+$driverMobile")
                    )
                )
            }
        }
    }

    /**
     * Only the tracking container is revealed; the two points are not used here.
     */
    override fun showRoute(pickupCB: LatLng, deliveryCB: LatLng) {
        (activity as? BaseActivity)?.let { baseActivity ->
            baseActivity.runOnUiThread {
                binding.trackContainer.visibility = View.VISIBLE
            }
        }
    }

    override fun setPresenter(presenter: OrdersPresenter) {
        ordersPresenter = presenter
    }

    /**
     * Resolves the string resource, then leaves the screen through the same path as showError.
     */
    override fun showErrorById(errorId: Int) {
        showError(getString(errorId))
    }

    /** The order's items are in the cart: the cart opens. */
    override fun dismissLoadingAndRefresh() {
        (activity as? BaseActivity)?.dismissDialogs()
        NavigationHelper.navigate(findNavController(), OrderToCartAction(false))
    }

    companion object {
        @JvmField
        val NO_VALUE_INDEX = 0

        /** Read by ClickRouter case 15 on its way to the loyalty screen. */
        const val FLAGS = 0

        /**
         * Static so that callers holding only the fragment can reach the loyalty screen. It does
         * nothing unless the host activity is a MainActivity.
         */
        @JvmStatic
        fun openLoyalty(fragment: OrderFragment) {
            fragment.activity?.let { fragmentActivity ->
                (fragmentActivity as? MainActivity).ifNotNull { it.openLoyalty() }
            }
        }
    }

}
