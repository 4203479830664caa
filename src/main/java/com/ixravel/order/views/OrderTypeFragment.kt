/*
 * Runs the screen where the user chooses how an order is fulfilled (delivery, curbside, pickup or
 * dine-in) and then an address or a store, shown over a map inside a sliding panel. In onCreate
 * this fragment passes itself to OrderPresenterImpl. The OrderTrackingView overrides here are the
 * callbacks that refresh the address and store adapters, redraw the store markers and write the
 * chosen type, store and curbside car into AppCache, which the rest of the app shares.
 * selectOrderType reconciles the cached type with the offered types and switches the panel layout.
 * Choosing a store or an address ends in navigateToCheckout, which posts an order_type fragment
 * result and navigates up.
 */
package com.ixravel.order.views

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.NavGraph
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.ixravel.base.BaseActivity
import com.ixravel.cart.views.CartDialogFragment
import com.ixravel.main.MainActivity
import com.ixravel.solosdk.api.models.objects.Address
import com.ixravel.solosdk.api.models.objects.OrderDetails
import com.ixravel.solosdk.api.models.objects.OrderStatus
import com.ixravel.solosdk.api.models.objects.OrderType
import com.ixravel.solosdk.api.models.objects.Rating
import com.ixravel.solosdk.api.models.objects.Store
import com.ixravel.solosdk.api.models.objects.curbside.CustomerCar
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.vigor.android.R
import de.hdodenhof.circleimageview.CircleImageView
import app.binding.SlidingPanelBinding
import app.binding.SlidingPanelContent
import app.cache.AppCache
import core.DimensionUtils
import app.cache.FeatureFlags
import app.cache.StringUtils
import app.cache.ThemeColors
import app.order.listeners.OrderTypeFragmentArgs
import app.order.listeners.OrderTypeMapReadyListener
import app.order.listeners.OrderTypeTaskListener
import app.order.listeners.OrderTypeResultListener
import app.order.listeners.OrderTypeMapCallback
import app.order.listeners.OrderTypeActionClickListener
import app.order.listeners.PickupModeClickListener
import app.orders.address.OrderAddressView
import app.orders.address.OrderPresenterImpl
import app.orders.address.OrderTrackingView
import extensions.hide
import extensions.show
import app.listeners2.ViewClickListener
import ui.clicks.DialogClickHandler
import adapters.AddressAdapter
import adapters.StoreAdapter
import callbacks.BookmarkCallback
import app.navigation.AddressNavigator
import recycler.RecyclerViewUtils
import com.ixravel.base.BaseFragment
import listeners.OrderTypeClickListener
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * Holds one presenter, four adapters and the list of store markers for the life of the view. The
 * isDelivery, isCurbsideOrPickup and isDineIn flags record which layout was applied last. They
 * decide which store adapter and store list the list, marker and selection methods use.
 */
class OrderTypeFragment : BaseFragment(), OrderTrackingView {

    companion object {
        /** The position value that means "no store chosen" for the store lists. */
        const val DEFAULT_VALUE = -1
    }

    /**
     * Assigned in onCreateView; every view callback reads it, so none of them may run before the
     * view exists.
     */
    lateinit var binding: SlidingPanelBinding
    /**
     * Set in onCreate and replaceable through setPresenter; the adapters and dialogs created here
     * all receive this same instance.
     */
    lateinit var orderPresenter: OrderAddressView
    /**
     * True when fewer than two order types are offered and no type cards are built;
     * selectOrderType then shows the type name through MainActivity's label instead.
     */
    var showsTitleInActivity = false
    /**
     * The four availability flags are filled by showOrderTypes and read by the fallback in
     * selectOrderType; nothing in this class sets them back to false.
     */
    var deliveryAvailable = false
    var curbsideAvailable = false
    var pickupAvailable = false
    var dineInAvailable = false
    /**
     * Null until assigned from outside this class; showStoreLists skips marker drawing while it is
     * null, while showLocation and updateStoreSelection assert it non-null.
     */
    @JvmField
    var mapController: GoogleMap? = null
    var bookmarkedAdapter: AddressAdapter? = null
    var otherAddressesAdapter: AddressAdapter? = null
    @JvmField
    var pickupStoresAdapter: StoreAdapter? = null
    @JvmField
    var curbsideStoresAdapter: StoreAdapter? = null
    @JvmField
    var orderType: OrderType? = null
    var userLocationMarker: Marker? = null
    /**
     * Holds one marker per store of the list last drawn, in list order, each titled with its index
     * as a string; updateStoreSelection pairs markers with positions through that title.
     */
    val mapMarkers: ArrayList<Marker> = ArrayList()
    /**
     * Kept so that showAddressLine, showTitle and showSelectedAddress can close the bookmark
     * dialog that is currently open.
     */
    var bookmarkAddressDialog: BookmarkAddressDialogFragment? = null
    var dineInTableNumberDialog: DineInTableNumberDialogFragment? = null
    /**
     * Each layout branch of selectOrderType, and showPickupLayout, sets exactly one of these three
     * flags; isCurbsideOrPickup selects curbsideStoresAdapter and the full store list, otherwise
     * pickupStoresAdapter is used.
     */
    var isDelivery = false
    @JvmField
    var isCurbsideOrPickup = false
    var isDineIn = false
    @JvmField
    var hasSelectedStore = false

    /**
     * Set by the curbside result listener in openCurbsideOrderType. While it is set, showLocation
     * leaves the camera alone and the next showStoreLists restores the store at
     * pendingStorePosition.
     */
    var pendingCurbsideSelection = false
    var pendingStorePosition: Int = -1

    /**
     * Launchers are registered as property initializers so registration happens while the fragment
     * is created, which the Activity Result API requires before the fragment is started.
     * OrderTypeTaskListener also receives checkLocationSettings' task completion.
     */
    @JvmField
    val enableLocationLauncher: ActivityResultLauncher<IntentSenderRequest> = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(),
        OrderTypeTaskListener(this)
    )

    /**
     * Launched by getLocation when fine location is missing; the grant result goes to
     * OrderTypeMapCallback.
     */
    val locationPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        OrderTypeMapCallback(this)
    )

    @JvmField
    var navigateUpLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        OrderTypeResultListener(this)
    )

    /**
     * Read by navigateToCheckout for the checkout flag and the storeId compared with the cached
     * branch.
     */
    val args: OrderTypeFragmentArgs by navArgs()

    override fun setPresenter(presenter: OrderAddressView) {
        this.orderPresenter = presenter
    }

    override fun showStoreDetails(store: Store) {
    }

    /**
     * With two or more types it rebuilds one card per type in emptyLayout, tagged with its type so
     * selectOrderType can highlight the match. With fewer types it only records availability and
     * hides the row. The activity's dialogs are dismissed at the end in both cases.
     */
    override fun showOrderTypes(orderTypes: Set<OrderType>) {
        if (orderTypes.size > 1) {
            showsTitleInActivity = false
            binding.emptyLayout.visibility = View.VISIBLE
            binding.emptyLayout.removeAllViews()

            activity?.let {
                // Side padding shrinks as the card count grows, keeping the cards centred: two
                // types get 90dp on each side, three get 32dp, four or more 16dp; top and bottom
                // stay 16dp and 22dp.
                when (orderTypes.size) {
                    2 -> binding.emptyLayout.setPadding(
                        DimensionUtils.dpToPx(it, 90),
                        DimensionUtils.dpToPx(it, 16),
                        DimensionUtils.dpToPx(it, 90),
                        DimensionUtils.dpToPx(it, 22)
                    )
                    3 -> binding.emptyLayout.setPadding(
                        DimensionUtils.dpToPx(it, 32),
                        DimensionUtils.dpToPx(it, 16),
                        DimensionUtils.dpToPx(it, 32),
                        DimensionUtils.dpToPx(it, 22)
                    )
                    else -> binding.emptyLayout.setPadding(
                        DimensionUtils.dpToPx(it, 16),
                        DimensionUtils.dpToPx(it, 16),
                        DimensionUtils.dpToPx(it, 16),
                        DimensionUtils.dpToPx(it, 22)
                    )
                }
            }
            for (orderType in orderTypes) {
                // Each card is built in its own try, so a failure on one type is printed and the
                // remaining cards are still added.
                try {
                    activity?.let {
                        val inflater = LayoutInflater.from(it)
                        val view = inflater.inflate(R.layout.item_order_type, binding.emptyLayout, false)
                        val cardView = view.findViewById<ConstraintLayout>(R.id.container)
                        cardView.tag = orderType
                        // The tag is what selectOrderType compares with the resolved type when it
                        // colours the cards.
                        cardView.setOnClickListener(OrderTypeClickListener(this, orderType, 3))
                        val iconImageView = view.findViewById<AppCompatImageView>(R.id.icon)
                        val labelTextView = view.findViewById<TextView>(R.id.label)
                        // Icon height is fixed at 23dp and the width depends on the type: delivery
                        // 31dp, curbside 26dp, dine-in 33dp, and any other type 23dp.
                        val layoutParams = when {
                            orderType == OrderType.DELIVERY -> {
                                LinearLayout.LayoutParams(
                                    DimensionUtils.dpToPx(it, 31),
                                    DimensionUtils.dpToPx(it, 23)
                                )
                            }
                            orderType == OrderType.CURBSIDE -> {
                                LinearLayout.LayoutParams(
                                    DimensionUtils.dpToPx(it, 26),
                                    DimensionUtils.dpToPx(it, 23)
                                )
                            }
                            orderType == OrderType.DINE_IN -> {
                                LinearLayout.LayoutParams(
                                    DimensionUtils.dpToPx(it, 33),
                                    DimensionUtils.dpToPx(it, 23)
                                )
                            }
                            else -> {
                                LinearLayout.LayoutParams(
                                    DimensionUtils.dpToPx(it, 23),
                                    DimensionUtils.dpToPx(it, 23)
                                )
                            }
                        }
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL
                        iconImageView.layoutParams = layoutParams
                        // Labels come from AppCache translations, with a default text where
                        // translateOrDefault is used. Each branch also marks its type as
                        // available, which the fallback in selectOrderType relies on.
                        when (orderType) {
                            OrderType.DELIVERY -> {
                                iconImageView.setImageResource(R.drawable.ic_order_type_delivery)
                                labelTextView.text =
                                    AppCache.getInstance().translate("delivery")
                                deliveryAvailable = true
                            }
                            OrderType.CURBSIDE -> {
                                iconImageView.setImageResource(R.drawable.ic_order_type_curbside)
                                labelTextView.text =
                                    AppCache.getInstance().translateOrDefault("curbside_pickup_caps", "CURBSIDE")
                                curbsideAvailable = true
                            }
                            OrderType.PICKUP -> {
                                iconImageView.setImageResource(R.drawable.ic_order_type_pickup)
                                labelTextView.text =
                                    AppCache.getInstance().translate("pickup")
                                pickupAvailable = true
                            }
                            OrderType.DINE_IN -> {
                                iconImageView.setImageResource(R.drawable.ic_order_type_dinein)
                                labelTextView.text =
                                    AppCache.getInstance().translateOrDefault("dine_in_tab_label", "Dine In")
                                dineInAvailable = true
                            }
                            else -> {
                            }
                        }
                        // Cards start white; selectOrderType recolours the selected one
                        // afterwards.
                        ImageViewCompat.setImageTintList(iconImageView, ColorStateList.valueOf(Color.parseColor("#FFFFFF")))
                        labelTextView.setTextColor(Color.parseColor("#FFFFFF"))
                        binding.emptyLayout.addView(view)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            // With one type or none, no cards are built and only the flags are set;
            // showsTitleInActivity makes selectOrderType put the type name on the activity
            // instead.
            for (orderType in orderTypes) {
                if (orderType == OrderType.DELIVERY) deliveryAvailable = true
                if (orderType == OrderType.CURBSIDE) curbsideAvailable = true
                if (orderType == OrderType.PICKUP) pickupAvailable = true
                if (orderType == OrderType.DINE_IN) dineInAvailable = true
            }
            showsTitleInActivity = true
            binding.emptyLayout.visibility = View.GONE
        }

        (activity as BaseActivity).dismissDialogs()
    }


    /**
     * Gives the locate button its enabled look in the main colour and replaces the user marker
     * with one at latLng. The camera is then centred there at zoom 11, unless a curbside store is
     * being restored.
     */
    override fun showLocation(latLng: LatLng, address: String) {
        try {
            binding.fab.setImageResource(R.drawable.ic_location_enabled)
            binding.fab.setColorFilter(Color.parseColor(AppCache.getInstance().colorMain))
            userLocationMarker?.remove()
            val markerOptions = MarkerOptions()
            markerOptions.position(latLng)
            try {
                activity?.let {
                    // The marker icon is the location drawable scaled to 110x110 px and drawn onto
                    // itself through a SRC_IN filter, which keeps its shape and paints it in the
                    // theme's main colour. Any exception while building it leaves the default
                    // marker icon.
                    val drawable = ContextCompat.getDrawable(it, R.drawable.marker_location) as BitmapDrawable?
                    if (drawable != null) {
                        val bitmap = Bitmap.createScaledBitmap(drawable.bitmap, 110, 110, true)
                        val canvas = Canvas(bitmap)
                        val paint = Paint()
                        paint.colorFilter = PorterDuffColorFilter(
                            Color.parseColor(AppCache.getInstance().colorMain),
                            PorterDuff.Mode.SRC_IN
                        )
                        canvas.drawBitmap(bitmap, 0f, 0f, paint)
                        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Centre anchoring puts the middle of the icon on the coordinate, unlike store
            // markers, which anchor at the bottom centre.
            markerOptions.anchor(0.5f, 0.5f)
            // If the map is not set yet, the assertion throws and the outer catch ends the call,
            // with the old marker already removed.
            userLocationMarker = mapController!!.addMarker(markerOptions)
            // Skipped while a curbside selection is pending, so the camera is not pulled away from
            // the store that the restored selection zooms to.
            if (!pendingCurbsideSelection) {
                mapController!!.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 11f))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Completes a delivery choice: it drops any saved curbside car unless the cached type is
     * curbside, logs the address and leaves for checkout. Without a BaseActivity host, everything
     * after the first step is skipped.
     */
    override fun showTrackingId(address: String) {
        if (AppCache.getInstance().orderType != OrderType.CURBSIDE) {
            AppCache.getInstance().curbsideCar = null
        }
        try {
            val activity = activity as BaseActivity?
            if (activity != null) {
                activity.dismissDialogs()
                val properties: HashMap<String, String> = hashMapOf()
                var orderAddress = address
                // The logged address is capped at 100 characters, so a 130-character address is
                // sent as its first 100.
                if (orderAddress.length > 100) {
                    orderAddress = orderAddress.substring(0, 100)
                }
                properties["Delivery"] = orderAddress
                this.logEvent("OrderTypeSelection", properties, "", 0.0)
                navigateToCheckout()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Closes the bookmark dialog and any activity dialogs, then redraws both address lists; both
     * adapters from setupViews must exist.
     */
    override fun showAddressLine(address: String) {
        bookmarkAddressDialog?.dismiss()

        try {
            val activity = activity as BaseActivity?
            activity?.dismissDialogs()

        } catch (e: Exception) {
            e.printStackTrace()
        }

        bookmarkedAdapter!!.notifyDataSetChanged()
        otherAddressesAdapter!!.notifyDataSetChanged()
    }

    override fun showMapLocation(location: LatLng) {
    }

    /**
     * Hides the loading shimmer and shows each address list with its label only when the list has
     * entries. The footer is shown only while orderPresenter.selectedIndex is 0 or less.
     */
    override fun showAddressLists(bookmarkedAddresses: ArrayList<Address>, otherAddresses: ArrayList<Address>) {
        binding.shimmerLayout.visibility = View.GONE
        binding.footerLayout.visibility = if (orderPresenter.selectedIndex > 0) View.GONE else View.VISIBLE

        // The header text prefers the saved address object's first line, then the free-text
        // orderDeliveryAddress, then a no-address message. The instructions card appears only for
        // non-empty instructions. selectOrderType's delivery branch repeats the same rules.
        if (isDelivery) {
            if (AppCache.getInstance().orderAddress != null) {
                binding.dateText.text = AppCache.getInstance().orderAddress.attributes.line1
                if (AppCache.getInstance().orderAddress.attributes.instructions.isEmpty()) {
                    binding.secondaryCard.visibility = View.GONE
                } else {
                    binding.statusText.text =
                        AppCache.getInstance().orderAddress.attributes.instructions
                    binding.secondaryCard.visibility = View.VISIBLE
                }
            } else if (AppCache.getInstance().orderDeliveryAddress == null) {
                binding.dateText.text =
                    AppCache.getInstance().translateOrDefault("no_address_selected", "No address selected")
                binding.secondaryCard.visibility = View.GONE
            } else {
                binding.dateText.text = AppCache.getInstance().orderDeliveryAddress
                if (AppCache.getInstance().orderDeliveryInstructions.isEmpty()) {
                    binding.secondaryCard.visibility = View.GONE
                } else {
                    binding.statusText.text =
                        AppCache.getInstance().orderDeliveryInstructions
                    binding.secondaryCard.visibility = View.VISIBLE
                }
            }

            // The footer was just set from selectedIndex, so the scroll view shows exactly when
            // selectedIndex is above 0. For 2 the footer is gone and the scroll view visible; for
            // 0 it is the reverse.
            binding.scrollView.visibility =
                if (binding.footerLayout.visibility == View.GONE) {
                    if (orderPresenter.selectedIndex > 0) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                } else View.GONE
        }

        bookmarkedAdapter!!.notifyDataSetChanged()
        binding.titleText.visibility = if (bookmarkedAddresses.size > 0) View.VISIBLE else View.GONE
        binding.listView.visibility = if (bookmarkedAddresses.size > 0) View.VISIBLE else View.GONE

        otherAddressesAdapter!!.notifyDataSetChanged()
        binding.emptyText.visibility = if (otherAddresses.size > 0) View.VISIBLE else View.GONE
        binding.secondaryList.visibility = if (otherAddresses.size > 0) View.VISIBLE else View.GONE
    }

    /**
     * Attaches the store adapter that matches the current layout and rebuilds the map markers for
     * the matching list. It then restores a store selection, either the one returned from the
     * curbside screen or the store saved in AppCache.
     */
    override fun showStoreLists(
        pickupStores: ArrayList<Store>,
        curbsideStores: ArrayList<Store>
    ) {

        if (!isCurbsideOrPickup) {
            pickupStoresAdapter!!.notifyDataSetChanged()
            binding.tertiaryList.adapter = pickupStoresAdapter
        } else {
            curbsideStoresAdapter!!.notifyDataSetChanged()
            binding.tertiaryList.adapter = curbsideStoresAdapter
        }
        val trueStores = if (!isCurbsideOrPickup) pickupStores else curbsideStores
        if (mapController != null) {
            // Old markers are taken off the map before the list is cleared, so markers from an
            // earlier list or order type do not stay behind.
            if (mapMarkers.isNotEmpty()) {
                for (marker in mapMarkers) {
                    marker.remove()
                }
                mapMarkers.clear()
            }
            for (i in trueStores.indices) {
                val store = trueStores[i]
                val markerOptions = MarkerOptions()
                // Each marker carries its list index as its title, set again on the marker itself
                // after creation; updateStoreSelection uses that title to find the selected
                // store's marker.
                markerOptions.title(i.toString())
                markerOptions.position(
                    LatLng(
                        store.attributes.lat.toDouble(),
                        store.attributes.lng.toDouble()
                    )
                )
                try {
                    activity?.let {
                        // ThemeColors.markerIcon may return null, and then the default marker icon
                        // stays.
                        val markerIcon = ThemeColors.markerIcon(
                            it,
                            R.drawable.marker_store_unselected
                        )
                        if (markerIcon != null) {
                            markerOptions.icon(markerIcon)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Bottom-centre anchoring puts the tip of the pin on the store's coordinate.
                markerOptions.anchor(0.5f, 1f)
                val marker = mapController!!.addMarker(markerOptions)!!
                // Markers are created for delivery too, but are hidden while the cached type is
                // delivery.
                marker.isVisible = AppCache.getInstance().orderType != OrderType.DELIVERY
                marker.title = i.toString()
                mapMarkers.add(marker)
            }
        }

        // A pending curbside return is handled over two calls. The first call, with a stored
        // position, shows that store with load true and resets the position to -1. A later call
        // that finds -1 clears the flag. For example, returning with position 2 selects store 2,
        // and the next list refresh ends the pending state.
        if (pendingCurbsideSelection) {
            if (pendingStorePosition != -1) {
                val store = orderPresenter.getStoreAt(false, pendingStorePosition)
                if (store != null) {
                    showStore(pendingStorePosition, store, true)
                }
                pendingStorePosition = -1
            } else {
                pendingCurbsideSelection = false
            }
        } else if (
            (!isDelivery &&
                (AppCache.getInstance().orderType == OrderType.PICKUP)) ||
            AppCache.getInstance().orderType == OrderType.DINE_IN ||
            AppCache.getInstance().orderType == OrderType.CURBSIDE
        ) {
            // Without a pending return, a store saved in AppCache is selected again for pickup
            // outside delivery, for dine-in, and for curbside.
            if (AppCache.getInstance().orderStore != null) {
                // Returns -1 when the saved store is not among the open stores. In that case no
                // store is selected.
                // Pickup and curbside list every store, dine-in the open ones: the saved store is
                // looked up in the list the screen shows.
                val shown = if (isCurbsideOrPickup) orderPresenter.stores else orderPresenter.openStores
                val index = shown.indexOfFirst { it.id == AppCache.getInstance().orderStore.id }
                val store = if (index == -1) null else shown[index]
                if (store != null) {
                    // Passing load true selects the store in the adapter and on the map without
                    // prompting for a table number.
                    showStore(index, store, true)
                }
            }
        }
    }

    override fun showStatusMessage(error: String) {
    }

    /**
     * Closes any earlier bookmark dialog and opens a new one for the address, keeping it in
     * bookmarkAddressDialog. The dialog gets this screen's presenter and a BookmarkCallback bound
     * to the host activity. A failure, such as a host that is not a BaseActivity, is printed and
     * no dialog is shown.
     */
    override fun showSelectedAddress(address: Address?) {
        bookmarkAddressDialog?.let {
            it.dismiss()
        }
        try {
            val activity = activity as BaseActivity?
            activity?.let {
                val presenter =
                    orderPresenter
                val callback = BookmarkCallback(it, address, this, 5)
                val fragment = BookmarkAddressDialogFragment()
                fragment.presenter = presenter
                fragment.address = address
                fragment.callback = callback
                bookmarkAddressDialog = fragment
                fragment.show(
                    it.supportFragmentManager,
                    "BookmarkAddressDialogFragment"
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Marks a store as chosen, puts the store name in the header, and makes the confirm button
     * visible and clickable in the main colour.
     */
    override fun showEta(storeName: String) {
        hasSelectedStore = true
        binding.secondaryButton.setBackgroundColor(Color.parseColor(AppCache.getInstance().colorMain))
        binding.secondaryButton.isFocusable = true
        binding.secondaryButton.isClickable = true
        binding.secondaryButton.visibility = View.VISIBLE
        binding.dateText.text = storeName
    }

    override fun showRoute(
        orderType: OrderType,
        startLocation: LatLng,
        endLocation: LatLng,
        bounds: LatLngBounds
    ) {

    }

    /**
     * Commits a store choice. Outside dine-in, the type becomes curbside only when the car card is
     * visible and a car is saved; otherwise it becomes pickup and the car is dropped. Dine-in
     * keeps its type and only drops the car. Only pickup and dine-in choices are logged, and the
     * store is saved to AppCache before leaving for checkout.
     */
    override fun showStoreWithMessage(store: Store, error: String) {
        if (!isDineIn) {
            if (binding.cardView.visibility == View.VISIBLE && AppCache.getInstance().curbsideCar != null) {
                AppCache.getInstance().orderType = OrderType.CURBSIDE
            } else {
                AppCache.getInstance().orderType = OrderType.PICKUP
                AppCache.getInstance().curbsideCar = null
            }
        } else {
            AppCache.getInstance().curbsideCar = null
        }
        val properties = HashMap<String, String>()
        if (AppCache.getInstance().orderType == OrderType.PICKUP) {
            properties["Pickup"] = store.attributes.name
        } else if (AppCache.getInstance().orderType == OrderType.DINE_IN) {
            properties["DineIn"] = store.attributes.name
        }
        if (properties.isNotEmpty()) {
            this.logEvent("OrderTypeSelection", properties, "", 0.0)
        }
        AppCache.getInstance().orderStore = store
        navigateToCheckout()
    }

    override fun showEmptyOrders() {

    }

    override fun showOrderDetails(order: OrderDetails) {

    }

    override fun moveCamera(latLng: LatLng) {

    }

    /**
     * Closes the bookmark dialog, then shows the message in an alert with an empty title.
     */
    override fun showTitle(error: String) {
        try {
            val activity = activity as BaseActivity?
            if (activity != null) {
                bookmarkAddressDialog?.dismiss()
                activity.showAlertDialog("", error)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Closes the activity's dialogs before showing the message as a short toast.
     */
    override fun showErrorMessage(message: String) {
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

    override fun showOrderStatus(orderStatus: OrderStatus, ratings: List<Rating>) {

    }

    override fun showCurrentStatus(orderStatus: OrderStatus) {

    }

    override fun showStatusHistory(orderStatuses: ArrayList<OrderStatus>) {

    }

    override fun logEvent(event: String?, properties: HashMap<String, String>?, type: String?, value: Double) {
        (activity as BaseActivity?)?.logEventAttributesMetric("OrderTypeSelection", properties, "", 0.0)
    }

    /**
     * Closes the activity's dialogs and opens CartDialogFragment with this screen's presenter.
     */
    override fun showRatingsPrompt() {
        try {
            val activity = activity as BaseActivity?
            if (activity != null) {
                activity.dismissDialogs()
                val presenter =
                    orderPresenter
                CartDialogFragment.newInstance(presenter)
                    .show(activity.supportFragmentManager, "CartDialogFragment")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showAddressDetails(address: Address) {

    }

    /**
     * Reports a removed cart item with a toast, asks the presenter to open address adding, and
     * refreshes the cart through MainActivity's presenter. A host that is not MainActivity makes
     * the cast throw, and the outer catch prints it.
     */
    override fun hideContent() {
        val message =
            AppCache.getInstance().translateOrDefault("removed_item_cart_successfully", "Item removed from cart")
        showErrorMessage(message)
        orderPresenter.openAddAddress()

        try {
            val activity = activity as MainActivity?
            if (activity != null) {
                try {
                    activity.mainPresenter.refreshCart()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Applies a store choice to the current layout: it selects the index in the matching adapter
     * and enables the confirm button only when the adapter reports a selection. It then highlights
     * the store's marker. The pickup-adapter path may ask for a dine-in table number; the curbside
     * path offers or shows the curbside car.
     */
    override fun showStore(index: Int, store: Store, load: Boolean) {
        binding.dateText.text = store.attributes.name
        if (!isCurbsideOrPickup) {
            pickupStoresAdapter!!.select(index)
            // The button takes the main colour with a selection and a fixed colour without one.
            // Focusable and clickable follow the same test, so with selectedPosition -1 the button
            // cannot be pressed.
            binding.secondaryButton.setBackgroundColor(Color.parseColor(if (pickupStoresAdapter!!.selectedPosition != -1) AppCache.getInstance().colorMain else "#B5B5B5"))
            binding.secondaryButton.isFocusable = pickupStoresAdapter!!.selectedPosition != -1
            binding.secondaryButton.isClickable = pickupStoresAdapter!!.selectedPosition != -1

            // The table prompt requires a user choice (load false), the dine-in layout, a store
            // whose hasPromptForTableNumber is 1, the dialog not already visible, and MainActivity
            // showing nav_order_type. It is not cancelable, so the user has to answer it.
            if (!load && isDineIn && store.attributes.hasPromptForTableNumber == 1) {
                if (!load) {
                    try {
                        if (isDineIn && store.attributes.hasPromptForTableNumber == 1) {
                            val presenter =
                                orderPresenter
                            val fragment = DineInTableNumberDialogFragment()
                            fragment.presenter = presenter
                            fragment.storeId = store.id
                            dineInTableNumberDialog = fragment
                            fragment.isCancelable = false
                            dineInTableNumberDialog?.let {
                                if (!it.isVisible) {
                                    activity?.let { activity ->
                                        if ((activity as MainActivity).selectedNavId == R.id.nav_order_type) {
                                            dineInTableNumberDialog?.show(
                                                activity.supportFragmentManager,
                                                "DineInTableNumberDialogFragment"
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } else {
            curbsideStoresAdapter!!.select(index)
            binding.secondaryButton.setBackgroundColor(if (curbsideStoresAdapter!!.selectedPosition != -1) Color.parseColor(
                AppCache.getInstance().colorMain
            ) else Color.parseColor("#B5B5B5"))
            binding.secondaryButton.isFocusable = curbsideStoresAdapter!!.selectedPosition != -1
            binding.secondaryButton.isClickable = curbsideStoresAdapter!!.selectedPosition != -1

            // Curbside is offered only when the app's order types include it and the store has
            // curbsideEnabled 1. Without a saved car, the prompt header shows and its two buttons
            // get listeners. With a car, the car card is shown and filled. Other stores get the
            // plain pickup label.
            if (AppCache.getInstance().application.attributes.orderTypes.contains(OrderType.CURBSIDE) && store.attributes.curbsideEnabled == 1) {
                if (AppCache.getInstance().curbsideCar == null) {
                    binding.contentLayout.hide()
                    binding.headerLayout.show()
                    binding.cardView.hide()
                    binding.tertiaryButton.setOnClickListener(PickupModeClickListener(this, 1))
                    binding.actionButton.setOnClickListener(
                        OrderTypeActionClickListener(
                            this,
                            2
                        )
                    )
                } else {
                    binding.contentLayout.show()
                    binding.headerLayout.hide()
                    binding.cardView.show()
                    showCurbsideCar()
                }
            } else {
                binding.timeText.text = AppCache.getInstance().translate("pickup_from_caps")
                binding.contentLayout.show()
                binding.headerLayout.hide()
                binding.cardView.hide()
            }
        }

        // isCurbside is false here, so updateStoreSelection always takes its select-and-highlight
        // path and never opens directions.
        updateStoreSelection(false, index)
    }

    /**
     * Shows a loading dialog and the address's first line, then hands the address to the
     * presenter; the loading dialog is left open here.
     */
    override fun showNewAddress(address: Address) {
        try {
            val activity = activity as BaseActivity?
            activity?.showLoadingDialog()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        binding.dateText.text = address.attributes.line1
        orderPresenter.showAddress(address)
    }

    /**
     * Takes the same steps as showNewAddress.
     */
    override fun showDeliveryAddress(address: Address) {
        try {
            val activity = activity as BaseActivity?
            activity?.showLoadingDialog()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        binding.dateText.text = address.attributes.line1
        orderPresenter.showAddress(address)
    }

    /**
     * Starts the async map load, wires the buttons and creates all four adapters. Only the address
     * adapters are attached now; the store list gets a layout manager, and a store adapter is
     * attached later by selectOrderType, showPickupLayout or showStoreLists. The adapters and the
     * confirm listener are created only when an activity is attached.
     */
    override fun setupViews() {
        val mapFragment = childFragmentManager.findFragmentById((R.id.order_type_map)) as SupportMapFragment?
        mapFragment!!.getMapAsync(OrderTypeMapReadyListener(this))
        binding.fab.setOnClickListener(PickupModeClickListener(this, 0))
        binding.cancelButton.setOnClickListener(OrderTypeActionClickListener(this, 0))
        binding.primaryButton.setOnClickListener(ViewClickListener(this, 11))
        val activity = activity as BaseActivity?
        try {
            activity?.let {
                binding.listView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                this.bookmarkedAdapter = AddressAdapter(it, orderPresenter, true, false)
                binding.listView.adapter = bookmarkedAdapter
                binding.secondaryList.layoutManager =
                    LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                this.otherAddressesAdapter =
                    AddressAdapter(it, orderPresenter, false, false)
                binding.secondaryList.adapter = otherAddressesAdapter
                val layoutManager =  LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                binding.tertiaryList.layoutManager = layoutManager
                pickupStoresAdapter = StoreAdapter(orderPresenter, true)
                curbsideStoresAdapter = StoreAdapter(orderPresenter, false)
                binding.secondaryButton.setOnClickListener(DialogClickHandler(it, this, 6))
            }
            // This line sits outside the activity check, so the remove action is wired even
            // without an activity.
            binding.content.removeText.setOnClickListener(OrderTypeActionClickListener(this, 1))

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills the fixed labels from AppCache translations with English defaults. The remove label is
     * upper-cased in the device locale.
     */
    override fun setupTranslations() {
        binding.content.noCarLabel.text = AppCache.getInstance()
            .translateOrDefault("no_car_chosen_yet", "No car chosen yet, please tap here to choose a car")
        binding.content.removeText.text =
            AppCache.getInstance().translateOrDefault("remove", "REMOVE").uppercase(Locale.getDefault())
        binding.countText.text = AppCache.getInstance().translateOrDefault("note_to_driver_caps", "NOTE TO DRIVER")
        binding.descriptionText.text =
            AppCache.getInstance().translateOrDefault("no_previous_address_found", "No previous address found")
        binding.nameText.text = AppCache.getInstance().translateOrDefault(
            "you_dont_have_any_addresses_saved_yet",
            "You don\u2019t have any address saved yet."
        )
        binding.priceText.text = AppCache.getInstance()
            .translateOrDefault("press_on_the_button_to_add_one", "Press on the button to add one")
        binding.cancelButton.text = AppCache.getInstance().translateOrDefault("add_new_address_caps", "ADD NEW ADDRESS")
        binding.primaryButton.text =
            AppCache.getInstance().translateOrDefault("add_a_new_address_plus", "ADD A NEW ADDRESS")
        binding.titleText.text =
            AppCache.getInstance().translateOrDefault("bookmarked_addresses_caps", "BOOKMARKED ADDRESSES")
        binding.emptyText.text = AppCache.getInstance().translateOrDefault("previously_used_caps", "PREVIOUSLY USED")
        binding.subtitleText.text = AppCache.getInstance().translateOrDefault(
            "would_you_like_to_try_curbside_pickup",
            "Would you like to try Curbside Pickup?"
        )
        binding.tertiaryButton.text = AppCache.getInstance().translateOrDefault("curbside_no_thanks_caps", "NO, THANKS")
        binding.actionButton.text = AppCache.getInstance().translateOrDefault("curbside_yes_please_caps", "YES, PLEASE")
        binding.secondaryButton.text = AppCache.getInstance().translateOrDefault("confirm_caps", "CONFIRM")
    }

    override fun setupFonts() {

    }

    /**
     * Creating the presenter here means it exists before any view is built and before
     * onViewCreated starts it.
     */
    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        this.orderPresenter = OrderPresenterImpl(this)
    }

    /**
     * Shows a loading dialog, starts the presenter and applies the cached order type. The delivery
     * branch of selectOrderType asserts the address adapters, so they must exist by this point.
     */
    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)

        try {
            val activity = activity as BaseActivity?
            activity?.showLoadingDialog()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        orderPresenter.start()
        orderPresenter.hideProgress()
        orderPresenter.setRefreshing(false)
        orderPresenter.removeAddressAt(1)

        // The cached type may be NONE or a type that is not offered; selectOrderType picks a
        // fallback in both cases.
        val type = AppCache.getInstance().orderType
        selectOrderType(type)
    }

    // Binds the layout's views; a missing required view fails with its resource name
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned root itself.
        val view =
            inflater.inflate(R.layout.fragment_order_type, container, false)
        val addButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.add)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.add))
        val addressesShimmer = ViewBindings.findChildViewById<ShimmerFrameLayout>(view, R.id.addresses_shimmer)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.addresses_shimmer))
        val bookmarkedAddressesLabel = ViewBindings.findChildViewById<TextView>(view, R.id.bookmarked_addresses_label)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.bookmarked_addresses_label))
        val bookmarkedAddressesRecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.bookmarked_addresses_recycler_view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.bookmarked_addresses_recycler_view))
        val confirmButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.confirm)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.confirm))
        // A lookup whose result is dropped still makes view creation fail when that view is
        // absent.
        ViewBindings.findChildViewById<RelativeLayout>(view, R.id.confirm_container)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.confirm_container))
        val curbsideCancel = ViewBindings.findChildViewById<MaterialButton>(view, R.id.curbside_cancel)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.curbside_cancel))
        val curbsideContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.curbside_container)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.curbside_container))
        val curbsideLabel = ViewBindings.findChildViewById<TextView>(view, R.id.curbside_label)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.curbside_label))
        val curbsideLayout = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.curbside_layout)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.curbside_layout))
        val curbsideOrderType = ViewBindings.findChildViewById<View>(view, R.id.curbside_order_type)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.curbside_order_type))
        // The car views are searched inside the included curbside_order_type view, so their error
        // messages use that view's resources.
        ViewBindings.findChildViewById<FrameLayout>(curbsideOrderType, R.id.car_color)
            ?: throw NullPointerException("Missing required view with ID: " + curbsideOrderType.resources.getResourceName(R.id.car_color))
        ViewBindings.findChildViewById<FloatingActionButton>(curbsideOrderType, R.id.car_color_constraint)
            ?: throw NullPointerException("Missing required view with ID: " + curbsideOrderType.resources.getResourceName(R.id.car_color_constraint))
        val colorImageSelected = ViewBindings.findChildViewById<CircleImageView>(curbsideOrderType, R.id.color_image_selected)
            ?: throw NullPointerException("Missing required view with ID: " + curbsideOrderType.resources.getResourceName(R.id.color_image_selected))
        ViewBindings.findChildViewById<FrameLayout>(curbsideOrderType, R.id.maker_color)
            ?: throw NullPointerException("Missing required view with ID: " + curbsideOrderType.resources.getResourceName(R.id.maker_color))
        val makerImage = ViewBindings.findChildViewById<CircleImageView>(curbsideOrderType, R.id.maker_image)
            ?: throw NullPointerException("Missing required view with ID: " + curbsideOrderType.resources.getResourceName(R.id.maker_image))
        val makerOtherText = ViewBindings.findChildViewById<TextView>(curbsideOrderType, R.id.maker_other_text)
            ?: throw NullPointerException("Missing required view with ID: " + curbsideOrderType.resources.getResourceName(R.id.maker_other_text))
        val noCarLabel = ViewBindings.findChildViewById<TextView>(curbsideOrderType, R.id.no_car_label)
            ?: throw NullPointerException("Missing required view with ID: " + curbsideOrderType.resources.getResourceName(R.id.no_car_label))
        val plateNumber = ViewBindings.findChildViewById<TextView>(curbsideOrderType, R.id.plate_number)
            ?: throw NullPointerException("Missing required view with ID: " + curbsideOrderType.resources.getResourceName(R.id.plate_number))
        val removeText = ViewBindings.findChildViewById<TextView>(curbsideOrderType, R.id.remove)
            ?: throw NullPointerException("Missing required view with ID: " + curbsideOrderType.resources.getResourceName(R.id.remove))
        // Groups the car views into SlidingPanelContent, which the curbside methods reach through
        // binding.content.
        val content = SlidingPanelContent(colorImageSelected, makerImage,  makerOtherText, noCarLabel, plateNumber, removeText)
        val curbsideProceed = ViewBindings.findChildViewById<MaterialButton>(view, R.id.curbside_proceed)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.curbside_proceed))
        val deliveryContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.delivery_container)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.delivery_container))
        ViewBindings.findChildViewById<RelativeLayout>(view, R.id.drag)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.drag))
        val emptyAdd = ViewBindings.findChildViewById<MaterialButton>(view, R.id.empty_add)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.empty_add))
        val emptyAddresses = ViewBindings.findChildViewById<LinearLayout>(view, R.id.empty_addresses)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.empty_addresses))
        val emptyAddressesMessage = ViewBindings.findChildViewById<TextView>(view, R.id.empty_addresses_message)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.empty_addresses_message))
        val emptyAddressesSubtitle = ViewBindings.findChildViewById<TextView>(view, R.id.empty_addresses_subtitle)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.empty_addresses_subtitle))
        val emptyAddressesTitle = ViewBindings.findChildViewById<TextView>(view, R.id.empty_addresses_title)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.empty_addresses_title))
        ViewBindings.findChildViewById<Guideline>(view, R.id.guideline)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.guideline))
        val location = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.location)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.location))
        // The root must be a ConstraintLayout; any other root type makes this cast throw
        // ClassCastException.
        val rootLayout = view as ConstraintLayout
        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.map_container)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.map_container))
        val nestedScrollView = ViewBindings.findChildViewById<NestedScrollView>(view, R.id.nested_scroll_view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.nested_scroll_view))
        val nonCurbsideLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.non_curbside_layout)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.non_curbside_layout))
        val orderTypeContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.order_type_container)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.order_type_container))
        val orderTypeLabel = ViewBindings.findChildViewById<TextView>(view, R.id.order_type_label)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.order_type_label))
        val orderTypeLocation = ViewBindings.findChildViewById<TextView>(view, R.id.order_type_location)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.order_type_location))
        val orderTypeNote = ViewBindings.findChildViewById<TextView>(view, R.id.order_type_note)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.order_type_note))
        val orderTypeNoteContainer = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.order_type_note_container)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.order_type_note_container))
        val orderTypeNoteLabel = ViewBindings.findChildViewById<TextView>(view, R.id.order_type_note_label)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.order_type_note_label))
        ViewBindings.findChildViewById<MaterialCardView>(view, R.id.ordertypemain)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ordertypemain))
        val otherAddressesLabel = ViewBindings.findChildViewById<TextView>(view, R.id.other_addresses_label)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.other_addresses_label))
        val otherAddressesRecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.other_addresses_recycler_view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.other_addresses_recycler_view))
        val slidingUpPanelLayout = ViewBindings.findChildViewById<SlidingUpPanelLayout>(view, R.id.sliding_panel)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.sliding_panel))
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.stores_container)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.stores_container))
        val storesRecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.stores_recycler_view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.stores_recycler_view))
        val typesContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.types_container)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.types_container))
        // Assigned before the root is returned, so every later callback can read binding.
        binding = SlidingPanelBinding(
            rootLayout,
            addButton,
            addressesShimmer,
            bookmarkedAddressesLabel,
            bookmarkedAddressesRecyclerView,
            confirmButton,
            curbsideCancel,
            curbsideContainer,
            curbsideLabel,
            curbsideLayout,
            content,
            curbsideProceed,
            deliveryContainer,
            emptyAdd,
            emptyAddresses,
            emptyAddressesMessage,
            emptyAddressesSubtitle,
            emptyAddressesTitle,
            location,
            nestedScrollView,
            nonCurbsideLayout,
            orderTypeContainer,
            orderTypeLabel,
            orderTypeLocation,
            orderTypeNote,
            orderTypeNoteContainer,
            orderTypeNoteLabel,
            otherAddressesLabel,
            otherAddressesRecyclerView,
            slidingUpPanelLayout,
            storesRecyclerView,
            typesContainer
        )
        return rootLayout
    }

    /**
     * On API 23 and later without fine location, it stores preset coordinates and requests the
     * permission; the answer goes to OrderTypeMapCallback. A value of 0 is
     * PackageManager.PERMISSION_GRANTED. With the permission, or below API 23, the presenter gets
     * an AddressNavigator for the current context.
     */
    fun getLocation() {
        if (Build.VERSION.SDK_INT >= 23 &&
            ContextCompat.checkSelfPermission(requireContext(), "android.permission.ACCESS_FINE_LOCATION") != 0
        ) {
            // Fallback coordinates used until the permission is granted
            AppCache.getInstance().orderLatitude = "24.7193534"
            AppCache.getInstance().orderLongitude = "46.4861749"
            locationPermissionLauncher.launch("android.permission.ACCESS_FINE_LOCATION")
        } else {
            val context = context
            if (context != null) {
                orderPresenter.setNavigator(AddressNavigator(context))
            }
        }
    }

    /**
     * Asks Play services whether the device settings satisfy one high-accuracy request at a
     * 60-second interval, and asks for the settings dialog to always be shown. The task completes
     * into OrderTypeTaskListener, the same class that handles the enableLocationLauncher result.
     */
    fun checkLocationSettings() {
        val request = LocationRequest.create()
        request.setInterval(60000L)
        request.setFastestInterval(60000L)
        request.setSmallestDisplacement(0f)
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        val requests = ArrayList<LocationRequest>()
        requests.add(request)
        val context = requireContext()
        LocationServices.getSettingsClient(context)
            .checkLocationSettings(
                LocationSettingsRequest.Builder()
                    .addAllLocationRequests(requests)
                    .setAlwaysShow(true)
                    .build()
            )
            .addOnCompleteListener(OrderTypeTaskListener(this))
    }

    /**
     * Closes the screen and reports to the previous destination through the order_type fragment
     * result. The result carries the checkout argument and whether the argument storeId equals the
     * cached branch id. A null branch id counts as an empty string, so storeId 12 with no branch
     * gives is_same_branch false. The result is set before navigateUp, so it waits for the
     * previous screen's listener.
     */
    fun navigateToCheckout() {
        val activity = activity
        if (activity != null && activity is MainActivity) {
            activity.isOrderTypeOpen = false
        }
        val branchId = AppCache.getBranchId()
        val isSameBranch = args.storeId == (branchId ?: "")
        setFragmentResult(
            "order_type",
            bundleOf("checkout" to args.checkout, "is_same_branch" to isSameBranch)
        )
        findNavController().navigateUp()
    }

    /**
     * Resolves the requested type against the offered ones and recolours the type cards. It then
     * switches the panel to that type's layout, stores the type in orderType and, when the
     * activity carries the title, sets its label.
     */
    fun selectOrderType(selectedOrderType: OrderType) {
        var orderType = selectedOrderType
        // NONE takes the first offered type in the order delivery, curbside, pickup, dine-in, and
        // stays NONE when none is offered, so no layout branch runs. An unavailable delivery,
        // pickup or dine-in falls back in a fixed order whose last option is used without checking
        // its flag. Pickup requested with only delivery and dine-in offered becomes delivery.
        // Curbside is kept as requested.
        if (orderType == OrderType.NONE) {
            if (deliveryAvailable) {
                orderType = OrderType.DELIVERY
            } else if (curbsideAvailable) {
                orderType = OrderType.CURBSIDE
            } else if (pickupAvailable) {
                orderType = OrderType.PICKUP
            } else if (dineInAvailable) {
                orderType = OrderType.DINE_IN
            }
        } else if (orderType == OrderType.DELIVERY) {
            if (!deliveryAvailable) {
                if (curbsideAvailable) {
                    orderType = OrderType.CURBSIDE
                } else if (pickupAvailable) {
                    orderType = OrderType.PICKUP
                } else {
                    orderType = OrderType.DINE_IN
                }
            }
        } else if (orderType == OrderType.PICKUP) {
            if (!pickupAvailable) {
                if (deliveryAvailable) {
                    orderType = OrderType.DELIVERY
                } else if (curbsideAvailable) {
                    orderType = OrderType.CURBSIDE
                } else {
                    orderType = OrderType.DINE_IN
                }
            }
        } else if (orderType == OrderType.DINE_IN) {
            if (!dineInAvailable) {
                if (deliveryAvailable) {
                    orderType = OrderType.DELIVERY
                } else if (curbsideAvailable) {
                    orderType = OrderType.CURBSIDE
                } else {
                    orderType = OrderType.PICKUP
                }
            }
        }
        // Cards are matched by the tag set in showOrderTypes. The match gets the selected
        // background with a main-colour icon and label; every other card gets the unselected
        // background in white.
        for (i in 0 until binding.emptyLayout.childCount) {
            val cardView = binding.emptyLayout.getChildAt(i).findViewById<FrameLayout>(R.id.card)
            val container = binding.emptyLayout.getChildAt(i).findViewById<ConstraintLayout>(R.id.container)
            val iconImageView = binding.emptyLayout.getChildAt(i).findViewById<AppCompatImageView>(R.id.icon)
            val labelTextView = binding.emptyLayout.getChildAt(i).findViewById<TextView>(R.id.label)
            val textColor: String
            if (container.tag === orderType) {
                cardView.setBackgroundResource(R.drawable.background_order_type_selected)
                ImageViewCompat.setImageTintList(iconImageView, ColorStateList.valueOf(Color.parseColor(
                    AppCache.getInstance().colorMain)))
                textColor = AppCache.getInstance().colorMain
            } else {
                cardView.setBackgroundResource(R.drawable.background_order_type_unselected)
                textColor = "#FFFFFF"
                ImageViewCompat.setImageTintList(iconImageView, ColorStateList.valueOf(Color.parseColor("#FFFFFF")))
            }
            labelTextView.setTextColor(Color.parseColor(textColor))
        }
        var title: String? = ""
        // Delivery shows the address part of the panel, hides the store confirm button and the
        // locate button, and uses the white page background.
        if (orderType == OrderType.DELIVERY) {
            isDelivery = true
            isCurbsideOrPickup = false
            isDineIn = false
            binding.cardView.visibility = View.GONE
            binding.headerLayout.visibility = View.GONE
            binding.contentLayout.visibility = View.VISIBLE
            bookmarkedAdapter!!.notifyDataSetChanged()
            otherAddressesAdapter!!.notifyDataSetChanged()
            binding.secondaryButton.visibility = View.GONE
            // Posted so the heights are read after layout; DeliveryPostTask derives the panel's
            // anchor point from rootLayout.
            binding.slidingPanel.post(DeliveryPostTask(this))
            try {
                activity?.let {
                    binding.bottomLayout.setBackgroundColor(
                        ContextCompat.getColor(
                            it,
                            R.color.page_background_white
                        )
                    )
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            binding.rootLayout.visibility = View.VISIBLE
            binding.timeText.text = AppCache.getInstance().translate("deliver_to_caps")
            if (AppCache.getInstance().orderAddress != null) {
                binding.dateText.text = AppCache.getInstance().orderAddress.attributes.line1
                if (AppCache.getInstance().orderAddress.attributes.instructions.isEmpty()) {
                    binding.secondaryCard.visibility = View.GONE
                } else {
                    binding.statusText.text =
                        AppCache.getInstance().orderAddress.attributes.instructions
                    binding.secondaryCard.visibility = View.VISIBLE
                }
            } else if (AppCache.getInstance().orderDeliveryAddress == null) {
                binding.dateText.text =
                    AppCache.getInstance().translateOrDefault("no_address_selected", "No address selected")
                binding.secondaryCard.visibility = View.GONE
            } else {
                binding.dateText.text = AppCache.getInstance().orderDeliveryAddress
                if (AppCache.getInstance().orderDeliveryInstructions.isEmpty()) {
                    binding.secondaryCard.visibility = View.GONE
                } else {
                    binding.statusText.text =
                        AppCache.getInstance().orderDeliveryInstructions
                    binding.secondaryCard.visibility = View.VISIBLE
                }
            }

            // The footer's current state decides. With the footer visible, the scroll view hides.
            // Otherwise a logged-in user sees it only when selectedIndex is above 0, and a guest
            // always sees it.
            binding.scrollView.visibility =
                if (binding.footerLayout.visibility == View.GONE) {
                    if (FeatureFlags.instance.isLoggedIn) {
                        if (orderPresenter.selectedIndex <= 0) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    } else View.VISIBLE
                } else View.GONE
            binding.fab.visibility = View.GONE
            try {
                val activity = activity as BaseActivity?
                activity?.dismissDialogs()

            } catch (e: Exception) {
                e.printStackTrace()
            }
            title = AppCache.getInstance().translate("delivery")
        } else if (orderType == OrderType.CURBSIDE) {
            // Curbside and pickup share showPickupLayout. Curbside also fills the car card and
            // upper-cases its title in the device locale.
            showPickupLayout()
            showCurbsideCar()
            title = AppCache.getInstance().translateOrDefault("curbside_pickup_caps", "CURBSIDE")
                .uppercase(Locale.getDefault())
        } else if (orderType == OrderType.PICKUP) {
            showPickupLayout()
            title = AppCache.getInstance().translate("pickup")
        } else if (orderType == OrderType.DINE_IN) {
            // Dine-in reuses pickupStoresAdapter with the open stores. A single open store is
            // selected automatically, and the list scrolls to any existing selection.
            isDelivery = false
            isCurbsideOrPickup = false
            isDineIn = true
            binding.cardView.visibility = View.GONE
            binding.headerLayout.visibility = View.GONE
            binding.contentLayout.visibility = View.VISIBLE
            binding.tertiaryList.adapter =  pickupStoresAdapter
            if (orderPresenter.openStores.size == 1) {
                pickupStoresAdapter?.select(0)
                updateStoreSelection(false, 0)
            } else {
                pickupStoresAdapter?.notifyDataSetChanged()
            }
            pickupStoresAdapter?.selectedPosition?.let {
                if (it != -1) {
                    RecyclerViewUtils.scrollToPosition(binding.tertiaryList, it)
                }
            }
            binding.slidingPanel.post(DineInPostTask(this))
            try {
                (activity as BaseActivity?)?.let {
                    binding.bottomLayout.setBackgroundColor(
                        ContextCompat.getColor(
                            it,
                            android.R.color.transparent
                        )
                    )
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            binding.rootLayout.visibility = View.GONE
            binding.timeText.text = AppCache.getInstance().translate("dine_in_at_caps")
            // The header prefers the saved store, then the only open store when there is exactly
            // one, then a no-branch message. With no saved store and one open store, that store's
            // name is shown.
            binding.dateText.text = if (AppCache.getInstance().orderStore != null) AppCache.getInstance().orderStore.attributes.name else if (
                orderPresenter.openStores.size == 1
            ) orderPresenter.openStores[0].attributes.name else AppCache.getInstance().translateOrDefault(
                "no_branch_picked",
                "No branch picked"
            )
            binding.secondaryCard.visibility = View.GONE
            binding.scrollView.visibility = View.VISIBLE
            binding.fab.visibility = View.VISIBLE
            // The confirm button follows the same selection test as in showStore: main colour and
            // pressable only with a selected position.
            binding.secondaryButton.setBackgroundColor(Color.parseColor(if (pickupStoresAdapter!!.selectedPosition != -1) AppCache.getInstance().colorMain else "#B5B5B5"))
            binding.secondaryButton.isFocusable = pickupStoresAdapter!!.selectedPosition != -1
            binding.secondaryButton.isClickable = pickupStoresAdapter!!.selectedPosition != -1
            binding.secondaryButton.visibility = View.VISIBLE
            try {
                val activity = activity as BaseActivity?
                activity?.dismissDialogs()

            } catch (e: Exception) {
                e.printStackTrace()
            }
            title = AppCache.getInstance().translate("dine_in")
        }

        // The resolved type is stored, not the requested one; AppCache's order type is not changed
        // here.
        this.orderType = orderType

        // Only when fewer than two types were offered, so no type cards are on screen to show the
        // choice.
        if (showsTitleInActivity) {
            try {
                if (!title.isNullOrEmpty() && activity != null && activity is MainActivity) {
                    (activity as MainActivity).setOrderTypeLabel(title)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Refreshes the footer and applies the cached type again. A logged-in user sees the footer
     * only while selectedIndex is 0 or less, and a guest with a saved delivery address never sees
     * it. Any other guest keeps the footer's current visibility.
     */
    override fun update() {
        try {
            orderPresenter.hideProgress()
            if (FeatureFlags.instance.isLoggedIn) {
                binding.footerLayout.visibility =
                    if (orderPresenter.selectedIndex <= 0) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            } else if (AppCache.getInstance().orderDeliveryAddress != null) {
                binding.footerLayout.visibility = View.GONE
            }

            val type = AppCache.getInstance().orderType
            selectOrderType(type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Switches the panel to store selection for both curbside and pickup, using
     * curbsideStoresAdapter over the full store list. A single store is selected automatically;
     * otherwise the list is refreshed and scrolled to any existing selection. The anchor point is
     * set after layout, and the scroll view and car card are hidden.
     */
    fun showPickupLayout() {
        isDelivery = false
        isCurbsideOrPickup = true
        isDineIn = false
        binding.cardView.visibility = View.GONE
        binding.contentLayout.visibility = View.VISIBLE
        binding.tertiaryList.adapter =  curbsideStoresAdapter
        if (orderPresenter.stores.size == 1) {
            curbsideStoresAdapter?.select(0)
            updateStoreSelection(false, 0)
        } else {
            curbsideStoresAdapter?.notifyDataSetChanged()
        }
        curbsideStoresAdapter?.selectedPosition?.let {
            if (it != -1) {
                RecyclerViewUtils.scrollToPosition(binding.tertiaryList, it)
            }
        }
        binding.slidingPanel.post(PickupPostTask(this))
        try {
           val activity = activity as BaseActivity?
            activity?.let {
                binding.bottomLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        it,
                        android.R.color.transparent
                    )
                )
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        binding.rootLayout.visibility = View.GONE
        binding.timeText.text = AppCache.getInstance().translate("pickup_from_caps")
        // The header follows the same priority as dine-in, but counts all stores rather than only
        // the open ones.
        binding.dateText.text = if (AppCache.getInstance().orderStore != null) AppCache.getInstance().orderStore.attributes.name else if (
            orderPresenter.stores.size == 1
        ) orderPresenter.stores[0].attributes.name else AppCache.getInstance().translateOrDefault(
            "no_branch_picked",
            "No branch picked"
        )
        binding.secondaryCard.visibility = View.GONE
        binding.scrollView.visibility = View.GONE
        binding.fab.visibility = View.VISIBLE
        binding.secondaryButton.setBackgroundColor(Color.parseColor(if (curbsideStoresAdapter?.selectedPosition != -1) AppCache.getInstance().colorMain else "#B5B5B5"))
        binding.secondaryButton.isFocusable = curbsideStoresAdapter?.selectedPosition != -1
        binding.secondaryButton.isClickable = curbsideStoresAdapter?.selectedPosition != -1
        binding.secondaryButton.visibility = View.VISIBLE
        try {
            val activity = activity as BaseActivity?
            activity?.dismissDialogs()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the curbside screen with the current curbside selection and waits for its curbside
     * result. The listener runs once: it removes itself, switches to curbside, stores the returned
     * position for showStoreLists and shows the saved car. If the current destination lacks the
     * action, the call returns without navigating, and the listener stays registered.
     */
    fun openCurbsideOrderType() {
        setFragmentResultListener("curbside") { _, bundle ->
            clearFragmentResultListener("curbside")
            selectOrderType(OrderType.CURBSIDE)
            pendingCurbsideSelection = true
            pendingStorePosition = bundle.getInt("curbside_store_position", -1)
            showCurbsideCar()
        }
        val navController = findNavController()
        // Sends -1 when nothing is selected or the adapter does not exist.
        val currentPosition = curbsideStoresAdapter?.selectedPosition ?: -1

        val current = navController.currentDestination ?: return
        val action = current.getAction(R.id.action_order_type_to_curbside) ?: return

        val destId = action.destinationId
        // The action is resolved against the current graph, or the parent graph of a plain destination
        val targetGraph = if (current is NavGraph) current else current.parent

        // Navigation happens only when the action has a non-zero destination that the resolved
        // graph contains, so navigate is never called for a destination the graph cannot find.
        if (destId != 0 && targetGraph != null && targetGraph.findNode(destId) != null) {
            val args = Bundle().apply {
                putBoolean("curbside", true)
                putInt("curbside_store_position", currentPosition)
            }
            navController.navigate(R.id.action_order_type_to_curbside, args, null)
        }
    }

    /**
     * Selects a position in the current adapter and restyles every marker. When isCurbside is true
     * and that position is already selected, it opens driving directions to the store instead. It
     * does nothing without an attached activity.
     */
    fun updateStoreSelection(isCurbside: Boolean, position: Int) {
        val activity = this.activity ?: return
        // Tapping the store that is already selected opens driving directions to it
        if (isCurbside && ((!isCurbsideOrPickup && pickupStoresAdapter!!.selectedPosition == position) ||
                (isCurbsideOrPickup && curbsideStoresAdapter!!.selectedPosition == position))
        ) {
            // Builds a Google Maps directions URI in api=1 form with driving mode and the store's
            // coordinates as the destination. The cached order coordinates are added as the origin
            // only when StringUtils.isLocationKnown() returns true.
            val store: Store? = orderPresenter.getStoreAt(!isCurbsideOrPickup, position)
            if (store != null) {
                val builder = Uri.Builder()
                    .scheme("https")
                    .authority("www.google.com")
                    .appendPath("maps")
                    .appendPath("dir")
                    .appendPath("")
                    .appendQueryParameter("api", "1")
                    .appendQueryParameter("travelmode", "driving")
                    .appendQueryParameter(
                        "destination",
                        store.attributes.lat.toDouble().toString() + "," + store.attributes.lng
                    )
                if (StringUtils.isLocationKnown()) {
                    builder.appendQueryParameter(
                        "origin",
                        AppCache.getInstance().orderLatitude + "," + AppCache.getInstance().orderLongitude
                    )
                }
                startActivity(Intent(Intent.ACTION_VIEW, builder.build()))
            }
        } else {
            // The list scrolls to the position and each marker is restyled. The marker titled with
            // the position gets an icon drawn from the marker_store layout at full opacity, and
            // the camera zooms to it at level 11. All other markers get the unselected icon at
            // half opacity. With three markers and position 1, marker 1 is highlighted and markers
            // 0 and 2 are dimmed.
            val adapter = if (!isCurbsideOrPickup) pickupStoresAdapter else curbsideStoresAdapter
            adapter!!.select(position)
            RecyclerViewUtils.scrollToPosition(binding.tertiaryList, position)
            for (index in 0 until mapMarkers.size) {
                val store1 = mapMarkers[index]
                if (store1.title != null && store1.title == position.toString()) {
                    try {
                        // A title that is not a number throws NumberFormatException, which is
                        // printed, and that marker keeps its previous look.
                        val store: Store? = orderPresenter.getStoreAt(!isCurbsideOrPickup, store1.title!!.toInt())
                        if (store != null) {
                            val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                            val markerView: View = inflater.inflate(R.layout.marker_store, null)
                            val buttonText = markerView.findViewById<MaterialButton>(R.id.open)
                            buttonText.text =
                                AppCache.getInstance()
                                    .translateOrDefault("open_in_google_maps", "Open in Google Maps")
                            buttonText.setOnClickListener(OpenMapsClickListener(store, this))
                            // The inflated view, with its open-in-maps button, is rendered into a
                            // bitmap and used as the marker icon.
                            store1.setIcon(BitmapDescriptorFactory.fromBitmap(ThemeColors.bitmapFromView(activity, markerView)))
                            store1.alpha = 1f
                            // Titles are written back as the marker's index, which keeps every
                            // title equal to its list position.
                            store1.title = index.toString()
                            mapController!!.animateCamera(CameraUpdateFactory.newLatLngZoom(store1.position, 11f))
                        }
                    } catch (e: java.lang.NumberFormatException) {
                        e.printStackTrace()
                    }
                } else {
                    store1.setIcon(
                        ThemeColors.markerIcon(
                            activity,
                            R.drawable.marker_store_unselected
                        )
                    )
                    store1.alpha = 0.5f
                    store1.title = index.toString()
                }
            }
        }
    }

    /**
     * Fills the car card from the car saved in AppCache and switches the header to the curbside
     * label. When there is no saved car, it hides the card and shows the plain pickup label.
     */
    fun showCurbsideCar() {
        val customerCar: CustomerCar? = AppCache.getInstance().curbsideCar
        if (customerCar != null) {
            // Shows the plate number, or the maker name when the plate is null or empty.
            binding.content.plateNumber.text =
                if (customerCar.attributes.plateNumber.isNullOrEmpty()) customerCar.attributes.carMakerName else customerCar.attributes.plateNumber
            // A car with no maker id shows its maker name as text instead of a logo.
            if (customerCar.attributes.carMakerId.isNullOrEmpty()) {
                binding.content.makerImage.visibility = View.GONE
                binding.content.makerOtherText.visibility = View.VISIBLE
                binding.content.makerOtherText.text = customerCar.attributes.carMakerName
            } else {
                binding.content.makerImage.visibility = View.VISIBLE
                binding.content.makerOtherText.visibility = View.GONE
                // A null, empty or literal null URI, or one naming default-image.png in any letter
                // case, is replaced by a fixed default image address; any other URI loads as
                // given.
                val imageUri = customerCar.attributes.carMakerImageUri ?: ""
                val tempImageUri =
                    if (!imageUri.equals("null", ignoreCase = true) && imageUri.isNotEmpty()) if (
                        imageUri.lowercase(
                            Locale.getDefault()
                        ).contains("default-image.png")
                    ) "https://cdn.example/system/default-image.png" else imageUri else "https://cdn.example/system/default-image.png"
                try {
                    activity?.let {
                        // Loaded through Glide at 80x80 px with a circle crop, cached on disk and
                        // in memory.
                        Glide.with(it)
                            .load(tempImageUri)
                            .apply(RequestOptions().override(80, 80))
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .apply(RequestOptions.circleCropTransform())
                            .listener(CarImageListener())
                            .into(binding.content.makerImage)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            // Every # is removed and exactly one is added in front, so ff8800, #ff8800 and
            // ##ff8800 all become #ff8800 before ThemeColors.getColorDrawable.
            binding.content.colorImage.setImageDrawable(
                ThemeColors.getColorDrawable(
                    "#" + customerCar.attributes.color.replace(
                        "#",
                        ""
                    )
                )
            )
            binding.timeText.text = AppCache.getInstance().translate("curbside_pickup_from_caps")
            binding.cardView.visibility = View.VISIBLE
        } else {
            binding.timeText.text = AppCache.getInstance().translate("pickup_from_caps")
            binding.cardView.visibility = View.GONE
        }
    }

    /**
     * Returning false from both callbacks lets Glide carry on with its normal handling, which puts
     * the loaded image or the error drawable on the target.
     */
    class CarImageListener : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }
    }

    /**
     * Opens a directions URI like the one in updateStoreSelection, but with only the store as
     * destination, leaving travel mode and origin to the maps app.
     */
    class OpenMapsClickListener(private val store: Store, private val fragment: OrderTypeFragment) :
        View.OnClickListener {
        override fun onClick(view: View?) {
            val uri = Uri.Builder()
                .scheme("https")
                .authority("www.google.com")
                .appendPath("maps")
                .appendPath("dir")
                .appendPath("")
                .appendQueryParameter("api", "1")
                .appendQueryParameter(
                    "destination",
                    store.attributes.lat.toDouble().toString() + "," + store.attributes.lng
                )
                .build()
            fragment.startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }

    /**
     * Posted runnables hold the fragment through a weak reference, so a queued task does not keep
     * the fragment alive and does nothing once the fragment is collected. The anchor is the
     * content height as a fraction of the panel height: 600 px of content in an 1,800 px panel
     * gives about 0.33.
     */
    private class PickupPostTask(fragment: OrderTypeFragment) : Runnable {
        private val fragmentWeakReference: WeakReference<OrderTypeFragment> = WeakReference(fragment)
        override fun run() {
            fragmentWeakReference.get()?.let {
                it.binding.slidingPanel.anchorPoint =
                    it.binding.contentLayout.height.toFloat() / it.binding.slidingPanel.height
            }
        }
    }

    /**
     * Does the same calculation as PickupPostTask, but measures rootLayout, the delivery part of
     * the panel.
     */
    private class DeliveryPostTask(fragment: OrderTypeFragment) : Runnable {
        private val fragmentWeakReference: WeakReference<OrderTypeFragment> = WeakReference(fragment)
        override fun run() {
            fragmentWeakReference.get()?.let {
                it.binding.slidingPanel.anchorPoint =
                    it.binding.rootLayout.height.toFloat() / it.binding.slidingPanel.height
            }
        }
    }

    /**
     * Does the same calculation as PickupPostTask, applied when the dine-in layout is shown.
     */
    private class DineInPostTask(fragment: OrderTypeFragment) : Runnable {
        private val fragmentWeakReference: WeakReference<OrderTypeFragment> = WeakReference(fragment)
        override fun run() {
            fragmentWeakReference.get()?.let {
                it.binding.slidingPanel.anchorPoint =
                    it.binding.contentLayout.height.toFloat() / it.binding.slidingPanel.height
            }
        }
    }
}
