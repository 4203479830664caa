/*
 * Click handler for OrderTypeFragment whose mode is fixed at construction. Mode 0 runs the
 * location settings check again, and any other value switches the screen to pickup.
 */
package app.order.listeners;

import android.view.View;

import com.ixravel.order.views.OrderTypeFragment;

import app.cache.AppCache;

public final class PickupModeClickListener implements View.OnClickListener {
    public final int mode;
    public final OrderTypeFragment fragment;

    public PickupModeClickListener(OrderTypeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                fragment.checkLocationSettings();
                return;
            default:
                // Unlike mode 1 of OrderTypeActionClickListener, this leaves the saved car and
                // its card untouched.
                fragment.binding.timeText.setText(AppCache.getInstance().translate("pickup_from_caps"));
                // Shows the non-curbside content and hides the header, the same two visibility
                // changes that mode 1 of OrderTypeActionClickListener makes.
                View nonCurbsideLayout = fragment.binding.contentLayout;
                nonCurbsideLayout.setVisibility(View.VISIBLE);
                View curbsideContainer = fragment.binding.headerLayout;
                curbsideContainer.setVisibility(View.GONE);
                return;
        }
    }

}
