/*
 * Applies one order's details and current status to the order screen's views and decides whether
 * the live driver map is shown. run() fills the driver rows, hides cancel and progress views by
 * status sequence, and, for delivery orders inside the tracking range that have a driver, opens
 * the map through openSupportMap. It writes straight into fragment.binding and the host activity's
 * toolbar state, so it must run on the UI thread once the binding exists.
 */
package com.ixravel.history.views

import android.view.View
import app.cache.AppCache
import com.ixravel.main.MainActivity
import com.ixravel.solosdk.api.models.objects.OrderDetails
import com.ixravel.solosdk.api.models.objects.OrderStatus
import com.ixravel.solosdk.api.models.objects.OrderStatusType
import helpers.BadgeHelper
import toggles.FeatureToggle
import com.vigor.android.R
import order.ui.MapReadyListener
import order.ui.OrderMapCallbacks

class OrderStatusUpdater(
    private val details: OrderDetails,
    private val fragment: OrderFragment,
    private val status: OrderStatus,
    private val activity: MainActivity
) : Runnable {
    override fun run() {
        val orderCancellationMaxStatus = AppCache.getInstance().concept.orderCancellationMaxStatus

        // Driver rows appear only when a driver name exists and the delivery option matches
        // "deliver" or the second delivery literal; any other option hides both rows even if a
        // name is present.
        if (details.driverName.isNullOrEmpty() || (!FeatureToggle.matches(details.deliveryOption, "deliver") && !FeatureToggle.matches(
                details.deliveryOption, "ايصال"))
        ) {
            fragment.binding.driverNameContainer.visibility = View.GONE
            fragment.binding.driverNumberContainer.visibility = View.GONE
        } else {
            fragment.binding.driverNameContainer.visibility = View.VISIBLE
            BadgeHelper.setTranslatedText("driver_name_caps", "DRIVER NAME", fragment.binding.driverNameLabel)
            fragment.binding.driverNameValue.text = details.driverName
            // With an empty mobile number the number row is left untouched here, so it keeps
            // whatever visibility it already had.
            if (!details.driverMobile.isNullOrEmpty()) {
                fragment.pendingText = details.driverMobile
                fragment.binding.driverNumberContainer.visibility = View.VISIBLE
                BadgeHelper.setTranslatedText(
                    "driver_number_caps",
                    "DRIVER NUMBER",
                    fragment.binding.driverNumberLabel
                )
                fragment.binding.driverNumberValue.text = details.driverMobile
                fragment.binding.driverNumberContainer.setOnClickListener(ContactDriverListener(fragment, details))
            }
        }

        // This only ever hides cancel and never shows it again: with a cutoff of 3, sequence 4
        // hides it while sequence 3 leaves it as it was.
        if (status.sequence > orderCancellationMaxStatus)
            fragment.binding.cancel.visibility =
                View.GONE
        // At FINISHED or any later sequence, progress and cancel are hidden, and reorder shows
        // only when isReorderable is true.
        if (status.sequence >= OrderStatusType.FINISHED.value) {
            fragment.binding.inProgressContainer.visibility = View.GONE
            fragment.binding.cancel.visibility = View.GONE
            fragment.binding.reorder.visibility =
                if (details.isReorderable) View.VISIBLE else View.GONE

        } else {
            fragment.binding.inProgressContainer.visibility = View.VISIBLE
        }

        if (FeatureToggle.matches(details.deliveryOption, "deliver") || FeatureToggle.matches(
                details.deliveryOption, "ايصال")) {
            // The range is inclusive, so a status equal to DELIVERY_IN_PROGRESS or to
            // ARRIVED_AT_CUSTOMER both count as trackable.
            if (status.sequence >= OrderStatusType.DELIVERY_IN_PROGRESS.value && status.sequence <= OrderStatusType.ARRIVED_AT_CUSTOMER.value) {
                // Any exception from the map setup, including a ClassCastException from
                // openSupportMap's cast, ends in the catch, which leaves the same hidden state as
                // having no driver.
                try {
                    if (!details.driverId.isNullOrEmpty()) {
                        fragment.binding.driverTrackingMap.visibility = View.VISIBLE
                        fragment.binding.driverTrackingCard.visibility = View.VISIBLE
                        fragment.showDriverNumber(details.driverMobile)
                        activity.setOrdersVisible(true)
                        fragment.openSupportMap()
                    } else {
                        activity.setOrdersVisible(false)
                        activity.setToolbarLogoVisible(false)
                        fragment.binding.driverTrackingMap.visibility = View.GONE
                        fragment.binding.driverTrackingCard.visibility = View.GONE
                    }
                    // Every branch ends by redrawing orderStatusAdapter when it exists, whatever
                    // the outcome.
                    fragment.orderStatusAdapter?.notifyDataSetChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                    fragment.binding.driverTrackingMap.visibility = View.GONE
                    fragment.binding.driverTrackingCard.visibility = View.GONE
                    activity.setOrdersVisible(false)
                    activity.setToolbarLogoVisible(false)
                    fragment.orderStatusAdapter?.notifyDataSetChanged()
                }

            } else {
                activity.setOrdersVisible(false)
                activity.setToolbarLogoVisible(false)
                fragment.orderStatusAdapter?.notifyDataSetChanged()
                fragment.binding.driverTrackingMap.visibility = View.GONE
                fragment.binding.driverTrackingCard.visibility = View.GONE
            }
        } else {

            // Orders whose delivery option matches neither literal never show the map, whatever
            // their status.
            activity.setOrdersVisible(false)
            activity.setToolbarLogoVisible(false)
            fragment.orderStatusAdapter?.notifyDataSetChanged()
            fragment.binding.driverTrackingMap.visibility = View.GONE
            fragment.binding.driverTrackingCard.visibility = View.GONE
        }

    }
}

/**
 * Shows the order screen's live tracking map: the map fragment gets the screen's callbacks at once
 * (so it can hide itself where no map can be shown), and MapReadyListener sets the map up once
 * ready.
 */
fun OrderFragment.openSupportMap() {
    // With no fragment under that id the function just returns, but a fragment of another type
    // throws at the cast instead.
    val mapFragment =
        childFragmentManager.findFragmentById(R.id.track_map) as OrderSupportMapFragment? ?: return
    mapFragment.callbacks = OrderMapCallbacks(this)
    mapFragment.getMapAsync(MapReadyListener(this, mapFragment))
}
