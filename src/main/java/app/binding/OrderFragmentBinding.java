/*
 * Holds one final reference per view of the order screen's layout, listed in the alphabetical
 * order of their ids. inflate creates the layout from R.layout.fragment_order, attaches it to a
 * parent if asked, and then passes the root to bind. bind looks up each view with required, casts
 * it to the type its constructor slot expects, and passes all of them to the constructor
 * positionally. The fields carry no nullness annotations, and lookups use View.findViewById, which
 * can also match the root itself. A binding is tied to the single tree it was built from and
 * offers no way to rebind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import com.vigor.android.R;

/**
 * The views of fragment_order (OrderFragment and its helpers), in the order of their ids.
 */
public final class OrderFragmentBinding {
    /**
     * bind casts the inflated root to FrameLayout, so the layout's top element must be a
     * FrameLayout or bind throws ClassCastException.
     */
    public final FrameLayout root;
    public final LinearLayout arrivedMessageLayout;
    public final TextView branch;
    public final TextView branchLabel;
    public final MaterialButton btnOpenLoyalty;
    public final MaterialButton cancel;
    /**
     * The Chronometer is bound like any other view; starting it, stopping it and setting its base
     * are left to the code that uses the binding.
     */
    public final Chronometer chronometer;
    public final TextView detailsLabel;
    public final LinearLayout detailsLayout;
    public final TextView discount;
    public final TextView discountLabel;
    public final LinearLayout driverNameContainer;
    public final TextView driverNameLabel;
    public final TextView driverNameValue;
    public final LinearLayout driverNumberContainer;
    public final TextView driverNumberLabel;
    public final TextView driverNumberValue;
    public final MaterialCardView driverTrackingCard;
    public final LinearLayout inProgressContainer;
    public final TextView itemsLabel;
    public final TextView itemsQuantityLabel;
    public final MaterialButton iveArrived;
    public final TextView iveArrivedLabel;
    public final FrameLayout mapContainer;
    public final MaterialButton maps;
    public final RecyclerView menuItemsRecyclerView;
    public final TextView mukafaaLabel;
    public final LinearLayout mukafaaLayout;
    public final TextView mukafaaSar;
    public final NestedScrollView nestedScrollView;
    public final RecyclerView orderStatusesRecyclerView;
    public final LinearLayout paymentContainer;
    public final TextView paymentLabel;
    public final TextView paymentMethod;
    public final TextView paymentMethodLabel;
    public final TextView paymentStatus;
    public final LinearLayout paymentStatusContainer;
    public final TextView paymentStatusLabel;
    public final TextView priceLabel;
    public final LinearLayout promisedTimeContainer;
    public final TextView promisedTimeLabel;
    public final TextView redeemedPoints;
    public final TextView redeemedPointsLabel;
    public final LinearLayout redeemedPointsLayout;
    public final MaterialButton reorder;
    public final RecyclerView rvServiceCharge;
    public final LinearLayout serviceChargeLayout;
    public final LinearLayout statusContainer;
    public final TextView statusLabel;
    public final TextView subtotal;
    public final TextView subtotalLabel;
    /**
     * The SwipeRefreshLayout is held next to nestedScrollView; both are separate views found by
     * their own ids.
     */
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final TextView tableNumber;
    public final LinearLayout tableNumberContainer;
    public final TextView tableNumberLabel;
    public final TextView timerText;
    public final TextView total;
    public final TextView totalLabel;
    public final LinearLayout trackContainer;
    public final TextView trackLabel;
    /**
     * Bound from R.id.track_map, an id that does not match the field's name. Its slot sits between
     * trackLabel and tvPoints because the list follows the alphabetical order of ids, not of field
     * names.
     */
    public final FragmentContainerView driverTrackingMap;
    public final TextView tvPoints;
    public final TextView type;
    public final TextView typeLabel;
    public final MaterialCardView vEarnPointsCard;

    /**
     * Every parameter is positional, and their order mirrors the argument list in bind. Most slots
     * share TextView, LinearLayout or MaterialButton, so two swapped arguments of the same type
     * compile and silently put one view under the other's name.
     */
    public OrderFragmentBinding(FrameLayout root,
            LinearLayout arrivedMessageLayout,
            TextView branch,
            TextView branchLabel,
            MaterialButton btnOpenLoyalty,
            MaterialButton cancel,
            Chronometer chronometer,
            TextView detailsLabel,
            LinearLayout detailsLayout,
            TextView discount,
            TextView discountLabel,
            LinearLayout driverNameContainer,
            TextView driverNameLabel,
            TextView driverNameValue,
            LinearLayout driverNumberContainer,
            TextView driverNumberLabel,
            TextView driverNumberValue,
            MaterialCardView driverTrackingCard,
            LinearLayout inProgressContainer,
            TextView itemsLabel,
            TextView itemsQuantityLabel,
            MaterialButton iveArrived,
            TextView iveArrivedLabel,
            FrameLayout mapContainer,
            MaterialButton maps,
            RecyclerView menuItemsRecyclerView,
            TextView mukafaaLabel,
            LinearLayout mukafaaLayout,
            TextView mukafaaSar,
            NestedScrollView nestedScrollView,
            RecyclerView orderStatusesRecyclerView,
            LinearLayout paymentContainer,
            TextView paymentLabel,
            TextView paymentMethod,
            TextView paymentMethodLabel,
            TextView paymentStatus,
            LinearLayout paymentStatusContainer,
            TextView paymentStatusLabel,
            TextView priceLabel,
            LinearLayout promisedTimeContainer,
            TextView promisedTimeLabel,
            TextView redeemedPoints,
            TextView redeemedPointsLabel,
            LinearLayout redeemedPointsLayout,
            MaterialButton reorder,
            RecyclerView rvServiceCharge,
            LinearLayout serviceChargeLayout,
            LinearLayout statusContainer,
            TextView statusLabel,
            TextView subtotal,
            TextView subtotalLabel,
            SwipeRefreshLayout swipeRefreshLayout,
            TextView tableNumber,
            LinearLayout tableNumberContainer,
            TextView tableNumberLabel,
            TextView timerText,
            TextView total,
            TextView totalLabel,
            LinearLayout trackContainer,
            TextView trackLabel,
            FragmentContainerView driverTrackingMap,
            TextView tvPoints,
            TextView type,
            TextView typeLabel,
            MaterialCardView vEarnPointsCard) {
        // The constructor only stores its arguments and checks none of them. A direct call with
        // null leaves that field null, whereas bind never passes null because required throws
        // first.
        this.root = root;
        this.arrivedMessageLayout = arrivedMessageLayout;
        this.branch = branch;
        this.branchLabel = branchLabel;
        this.btnOpenLoyalty = btnOpenLoyalty;
        this.cancel = cancel;
        this.chronometer = chronometer;
        this.detailsLabel = detailsLabel;
        this.detailsLayout = detailsLayout;
        this.discount = discount;
        this.discountLabel = discountLabel;
        this.driverNameContainer = driverNameContainer;
        this.driverNameLabel = driverNameLabel;
        this.driverNameValue = driverNameValue;
        this.driverNumberContainer = driverNumberContainer;
        this.driverNumberLabel = driverNumberLabel;
        this.driverNumberValue = driverNumberValue;
        this.driverTrackingCard = driverTrackingCard;
        this.inProgressContainer = inProgressContainer;
        this.itemsLabel = itemsLabel;
        this.itemsQuantityLabel = itemsQuantityLabel;
        this.iveArrived = iveArrived;
        this.iveArrivedLabel = iveArrivedLabel;
        this.mapContainer = mapContainer;
        this.maps = maps;
        this.menuItemsRecyclerView = menuItemsRecyclerView;
        this.mukafaaLabel = mukafaaLabel;
        this.mukafaaLayout = mukafaaLayout;
        this.mukafaaSar = mukafaaSar;
        this.nestedScrollView = nestedScrollView;
        this.orderStatusesRecyclerView = orderStatusesRecyclerView;
        this.paymentContainer = paymentContainer;
        this.paymentLabel = paymentLabel;
        this.paymentMethod = paymentMethod;
        this.paymentMethodLabel = paymentMethodLabel;
        this.paymentStatus = paymentStatus;
        this.paymentStatusContainer = paymentStatusContainer;
        this.paymentStatusLabel = paymentStatusLabel;
        this.priceLabel = priceLabel;
        this.promisedTimeContainer = promisedTimeContainer;
        this.promisedTimeLabel = promisedTimeLabel;
        this.redeemedPoints = redeemedPoints;
        this.redeemedPointsLabel = redeemedPointsLabel;
        this.redeemedPointsLayout = redeemedPointsLayout;
        this.reorder = reorder;
        this.rvServiceCharge = rvServiceCharge;
        this.serviceChargeLayout = serviceChargeLayout;
        this.statusContainer = statusContainer;
        this.statusLabel = statusLabel;
        this.subtotal = subtotal;
        this.subtotalLabel = subtotalLabel;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tableNumber = tableNumber;
        this.tableNumberContainer = tableNumberContainer;
        this.tableNumberLabel = tableNumberLabel;
        this.timerText = timerText;
        this.total = total;
        this.totalLabel = totalLabel;
        this.trackContainer = trackContainer;
        this.trackLabel = trackLabel;
        this.driverTrackingMap = driverTrackingMap;
        this.tvPoints = tvPoints;
        this.type = type;
        this.typeLabel = typeLabel;
        this.vEarnPointsCard = vEarnPointsCard;
    }

    /**
     * Returns the FrameLayout that bind received, which is the view inflate created.
     */
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Inflates the order layout, optionally adds it to parent, and returns the binding. When
     * attachToParent is true, parent must be non-null, because parent.addView is called on it
     * directly.
     */
    public static OrderFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout's own root rather than
        // parent. Passing true would return parent, which bind would then try to cast to
        // FrameLayout. A non-null parent is still used to build suitable LayoutParams for the
        // root.
        View root = inflater.inflate(R.layout.fragment_order, parent, false);
        if (attachToParent) {
            // The view is attached before bind runs. Attaching is not required for binding,
            // because required searches only within root.
            parent.addView(root);
        }
        // Any missing or mistyped view makes inflate throw as well, after the view may already
        // have been added to parent.
        return bind(root);
    }

    /** Throws when the layout lacks one of the views. */
    public static OrderFragmentBinding bind(View root) {
        // Each lookup is cast explicitly. A view of the wrong class throws ClassCastException
        // here, while an absent id throws NullPointerException from required. Arguments are
        // evaluated left to right, so the first failing id in this list is the one reported.
        return new OrderFragmentBinding((FrameLayout) root,
                (LinearLayout) required(root, R.id.arrived_message_layout),
                (TextView) required(root, R.id.branch),
                (TextView) required(root, R.id.branch_label),
                (MaterialButton) required(root, R.id.btn_open_loyalty),
                (MaterialButton) required(root, R.id.cancel),
                (Chronometer) required(root, R.id.chronometer),
                (TextView) required(root, R.id.details_label),
                (LinearLayout) required(root, R.id.details_layout),
                (TextView) required(root, R.id.discount),
                (TextView) required(root, R.id.discount_label),
                (LinearLayout) required(root, R.id.driver_name_container),
                (TextView) required(root, R.id.driver_name_label),
                (TextView) required(root, R.id.driver_name_value),
                (LinearLayout) required(root, R.id.driver_number_container),
                (TextView) required(root, R.id.driver_number_label),
                (TextView) required(root, R.id.driver_number_value),
                (MaterialCardView) required(root, R.id.driver_tracking_card),
                (LinearLayout) required(root, R.id.in_progress_container),
                (TextView) required(root, R.id.items_label),
                (TextView) required(root, R.id.items_quantity_label),
                (MaterialButton) required(root, R.id.ive_arrived),
                (TextView) required(root, R.id.ive_arrived_label),
                (FrameLayout) required(root, R.id.map_container),
                (MaterialButton) required(root, R.id.maps),
                (RecyclerView) required(root, R.id.menu_items_recycler_view),
                (TextView) required(root, R.id.mukafaa_label),
                (LinearLayout) required(root, R.id.mukafaa_layout),
                (TextView) required(root, R.id.mukafaa_sar),
                (NestedScrollView) required(root, R.id.nested_scroll_view),
                (RecyclerView) required(root, R.id.order_statuses_recycler_view),
                (LinearLayout) required(root, R.id.payment_container),
                (TextView) required(root, R.id.payment_label),
                (TextView) required(root, R.id.payment_method),
                (TextView) required(root, R.id.payment_method_label),
                (TextView) required(root, R.id.payment_status),
                (LinearLayout) required(root, R.id.payment_status_container),
                (TextView) required(root, R.id.payment_status_label),
                (TextView) required(root, R.id.price_label),
                (LinearLayout) required(root, R.id.promised_time_container),
                (TextView) required(root, R.id.promised_time_label),
                (TextView) required(root, R.id.redeemed_points),
                (TextView) required(root, R.id.redeemed_points_label),
                (LinearLayout) required(root, R.id.redeemed_points_layout),
                (MaterialButton) required(root, R.id.reorder),
                (RecyclerView) required(root, R.id.rv_service_charge),
                (LinearLayout) required(root, R.id.service_charge_layout),
                (LinearLayout) required(root, R.id.status_container),
                (TextView) required(root, R.id.status_label),
                (TextView) required(root, R.id.subtotal),
                (TextView) required(root, R.id.subtotal_label),
                (SwipeRefreshLayout) required(root, R.id.swipe_refresh_layout),
                (TextView) required(root, R.id.table_number),
                (LinearLayout) required(root, R.id.table_number_container),
                (TextView) required(root, R.id.table_number_label),
                (TextView) required(root, R.id.timer_text),
                (TextView) required(root, R.id.total),
                (TextView) required(root, R.id.total_label),
                (LinearLayout) required(root, R.id.track_container),
                (TextView) required(root, R.id.track_label),
                (FragmentContainerView) required(root, R.id.track_map),
                (TextView) required(root, R.id.tv_points),
                (TextView) required(root, R.id.type),
                (TextView) required(root, R.id.type_label),
                (MaterialCardView) required(root, R.id.v_earn_points_card));
    }

    /**
     * Returns the view with the given id, or throws if root has none. findViewById checks root
     * itself and then its descendants depth-first and returns the first match. If two views share
     * an id, for example through an included layout, the first one found is bound.
     */
    private static View required(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            // getResourceName converts the numeric id to its package:id/name form, for example
            // ending in id/track_map, so the failure names the layout entry rather than a raw
            // integer.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        // Never null on return, which is why bind can pass the result straight into the
        // constructor.
        return view;
    }
}
