package com.ixravel.history.views

import android.view.View
import com.ixravel.solosdk.api.models.objects.OrderDetails

/**
 * A tap on the driver's number on the order screen calls the driver of this order.
 */
class ContactDriverListener(
    private val fragment: OrderFragment,
    private val details: OrderDetails
) : View.OnClickListener {
    override fun onClick(v: View?) {
        details.driverMobile?.let { fragment.callPhone(it) }
    }
}
