/*
 * Binds PaymentActivity to its inflated layout. The constructor looks up each view id, casts the
 * view to the field's declared type and assigns it to the target's field, then attaches a
 * debounced click listener that calls target.panel(). The lookups run in a fixed order, so a
 * missing id or wrong widget type throws an IllegalStateException at that line, leaving earlier
 * fields set and later ones unassigned. unbind() may run once; it detaches the panel listener and
 * drops this binding's references to the panel view and the target.
 */
package com.ixravel.payment.views;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vigor.android.R;

/**
 * Fills every bound field of PaymentActivity from the inflated view and wires its panel click, as
 * ButterKnife.bind(this) finds it. Each lookup is required, and castView checks the widget type.
 */
public class PaymentActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), and the null check there uses it to detect a second
   * unbind call.
   */
  private PaymentActivity target;

  /**
   * Kept only so unbind() can remove the listener set on it; none of the other looked-up views is
   * stored in this object.
   */
  private View panelView;

  /**
   * source is searched for each id in turn, so every id below must exist somewhere in its view
   * tree for the binding to succeed.
   */
  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    this.target = target;
    // The quoted "field ..." string is used only in the exception message, to name the field whose
    // id was missing or whose widget had the wrong type; it has no effect on a successful lookup.
    target.availableLabel = Utils.findRequiredViewAsType(source, R.id.available_label, "field 'availableLabel'", TextView.class);
    // The cast succeeds for the named class or any subclass, so the view under this id must be a
    // MaterialButton or extend it; a plain Button there would throw.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", MaterialButton.class);
    target.branch = Utils.findRequiredViewAsType(source, R.id.branch, "field 'branch'", TextView.class);
    target.branchContainer = Utils.findRequiredViewAsType(source, R.id.branch_container, "field 'branchContainer'", MaterialCardView.class);
    target.branchImageContainer = Utils.findRequiredViewAsType(source, R.id.branch_image_container, "field 'branchImageContainer'", MaterialCardView.class);
    target.branchLabel = Utils.findRequiredViewAsType(source, R.id.branch_label, "field 'branchLabel'", TextView.class);
    target.branchvalue2 = Utils.findRequiredViewAsType(source, R.id.branchvalue2, "field 'branchvalue2'", TextView.class);
    target.btnUseAll = Utils.findRequiredViewAsType(source, R.id.btn_use_all, "field 'btnUseAll'", MaterialButton.class);
    // cancelButton is typed AppCompatTextView rather than a button class, so the layout may put
    // any AppCompatTextView subclass under this id, and the activity field must be able to hold
    // that type.
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", AppCompatTextView.class);
    target.cardMukafaaContainer = Utils.findRequiredViewAsType(source, R.id.card_mukafaa_container, "field 'cardMukafaaContainer'", ConstraintLayout.class);
    target.cardTvMukafaaBank = Utils.findRequiredViewAsType(source, R.id.card_tv_mukafaa_bank, "field 'cardTvMukafaaBank'", AppCompatTextView.class);
    target.cardTvMukafaaRewards = Utils.findRequiredViewAsType(source, R.id.card_tv_mukafaa_rewards, "field 'cardTvMukafaaRewards'", AppCompatTextView.class);
    target.cart = Utils.findRequiredViewAsType(source, R.id.cart, "field 'cart'", ConstraintLayout.class);
    target.chooseMethodLabel = Utils.findRequiredViewAsType(source, R.id.choose_method_label, "field 'chooseMethodLabel'", AppCompatTextView.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", MaterialButton.class);
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.date_picker, "field 'datePicker'", SingleDateAndTimePicker.class);
    target.deliveryLabel = Utils.findRequiredViewAsType(source, R.id.delivery_label, "field 'deliveryLabel'", TextView.class);
    target.deliveryLayout = Utils.findRequiredViewAsType(source, R.id.delivery_layout, "field 'deliveryLayout'", LinearLayout.class);
    target.deliveryText = Utils.findRequiredViewAsType(source, R.id.delivery_text, "field 'deliveryText'", TextView.class);
    target.disclaimer = Utils.findRequiredViewAsType(source, R.id.disclaimer, "field 'disclaimer'", AppCompatTextView.class);
    target.discountLabel = Utils.findRequiredViewAsType(source, R.id.discount_label, "field 'discountLabel'", TextView.class);
    target.discountLayout = Utils.findRequiredViewAsType(source, R.id.discount_layout, "field 'discountLayout'", LinearLayout.class);
    target.discountText = Utils.findRequiredViewAsType(source, R.id.discount_text, "field 'discountText'", TextView.class);
    // etPointsInput is typed TextInputEditText, narrower than the EditText used for loyaltyNumber
    // and phoneNumber, so only this input needs the Material text-field widget in the layout.
    target.etPointsInput = Utils.findRequiredViewAsType(source, R.id.et_points_input, "field 'etPointsInput'", TextInputEditText.class);
    target.financialCard = Utils.findRequiredViewAsType(source, R.id.financial_card, "field 'financialCard'", MaterialCardView.class);
    target.financialContainer = Utils.findRequiredViewAsType(source, R.id.financial_container, "field 'financialContainer'", ConstraintLayout.class);
    target.financialLabel = Utils.findRequiredViewAsType(source, R.id.financial_label, "field 'financialLabel'", TextView.class);
    target.financialValue = Utils.findRequiredViewAsType(source, R.id.financial_value, "field 'financialValue'", TextView.class);
    target.howMuchLabel = Utils.findRequiredViewAsType(source, R.id.how_much_label, "field 'howMuchLabel'", TextView.class);
    // ImageView fields such as imgBranch, loyaltyImageSelected, removeSched and stubImage accept
    // any ImageView subclass, including the AppCompatImageView that AppCompat inflation puts in
    // place of ImageView tags.
    target.imgBranch = Utils.findRequiredViewAsType(source, R.id.img_branch, "field 'imgBranch'", ImageView.class);
    target.itemsLabel = Utils.findRequiredViewAsType(source, R.id.items_label, "field 'itemsLabel'", TextView.class);
    target.itemsQuantityLabel = Utils.findRequiredViewAsType(source, R.id.items_quantity_label, "field 'itemsQuantityLabel'", TextView.class);
    target.loyaltyImageSelected = Utils.findRequiredViewAsType(source, R.id.loyalty_image_selected, "field 'loyaltyImageSelected'", ImageView.class);
    target.loyaltyLabel = Utils.findRequiredViewAsType(source, R.id.loyalty_label, "field 'loyaltyLabel'", TextView.class);
    target.loyaltyNumber = Utils.findRequiredViewAsType(source, R.id.loyalty_number, "field 'loyaltyNumber'", EditText.class);
    target.loyaltyNumberLbl = Utils.findRequiredViewAsType(source, R.id.loyalty_number_lbl, "field 'loyaltyNumberLbl'", AppCompatTextView.class);
    target.loyaltyPointsAdditionalInfo = Utils.findRequiredViewAsType(source, R.id.loyalty_points_additional_info, "field 'loyaltyPointsAdditionalInfo'", AppCompatTextView.class);
    target.loyaltyPointsPayment = Utils.findRequiredViewAsType(source, R.id.loyalty_points_payment, "field 'loyaltyPointsPayment'", ConstraintLayout.class);
    target.loyaltyPointsPaymentContainer = Utils.findRequiredViewAsType(source, R.id.loyalty_points_payment_container, "field 'loyaltyPointsPaymentContainer'", MaterialCardView.class);
    // The two RecyclerViews are only found and assigned here; this binding sets no adapter or
    // layout manager on them.
    target.menuItemsRecyclerView = Utils.findRequiredViewAsType(source, R.id.menu_items_recycler_view, "field 'menuItemsRecyclerView'", RecyclerView.class);
    target.mukafaaLabel = Utils.findRequiredViewAsType(source, R.id.mukafaa_label, "field 'mukafaaLabel'", TextView.class);
    target.mukafaaLayout = Utils.findRequiredViewAsType(source, R.id.mukafaa_layout, "field 'mukafaaLayout'", LinearLayout.class);
    target.mukafaaNumbers = Utils.findRequiredViewAsType(source, R.id.mukafaa_numbers, "field 'mukafaaNumbers'", ConstraintLayout.class);
    target.mukafaaPayment = Utils.findRequiredViewAsType(source, R.id.mukafaa_payment, "field 'mukafaaPayment'", MaterialCardView.class);
    target.mukafaaRemove = Utils.findRequiredViewAsType(source, R.id.mukafaa_remove, "field 'mukafaaRemove'", TextView.class);
    target.mukafaaSar = Utils.findRequiredViewAsType(source, R.id.mukafaa_sar, "field 'mukafaaSar'", TextView.class);
    // Layouts for both the scheduled and unscheduled states are bound. Visibility plays no part in
    // the lookup, so a view set to GONE in XML must still carry its id.
    target.noSchedLayout = Utils.findRequiredViewAsType(source, R.id.no_sched_layout, "field 'noSchedLayout'", LinearLayout.class);
    target.or = Utils.findRequiredViewAsType(source, R.id.or, "field 'or'", AppCompatTextView.class);
    target.orderTypeContainer = Utils.findRequiredViewAsType(source, R.id.order_type_container, "field 'orderTypeContainer'", MaterialCardView.class);
    target.orderTypeLabel = Utils.findRequiredViewAsType(source, R.id.order_type_label, "field 'orderTypeLabel'", AppCompatTextView.class);
    target.orderTypeLabel2 = Utils.findRequiredViewAsType(source, R.id.order_type_label2, "field 'orderTypeLabel2'", TextView.class);
    target.orderTypeLocation = Utils.findRequiredViewAsType(source, R.id.order_type_location, "field 'orderTypeLocation'", AppCompatTextView.class);
    target.paymentTypeContainer = Utils.findRequiredViewAsType(source, R.id.payment_type_container, "field 'paymentTypeContainer'", LinearLayout.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", EditText.class);
    target.phoneNumberLbl = Utils.findRequiredViewAsType(source, R.id.phone_number_lbl, "field 'phoneNumberLbl'", AppCompatTextView.class);
    target.pickADayLabel = Utils.findRequiredViewAsType(source, R.id.pick_a_day_label, "field 'pickADayLabel'", AppCompatTextView.class);
    target.pickATimeLabel = Utils.findRequiredViewAsType(source, R.id.pick_a_time_label, "field 'pickATimeLabel'", AppCompatTextView.class);
    // placeOrder and requestOTP are looked up like any other field; this binding attaches no
    // listener to them, and panel is the only view it wires for clicks.
    target.placeOrder = Utils.findRequiredViewAsType(source, R.id.place_order, "field 'placeOrder'", MaterialButton.class);
    target.pointsLayout = Utils.findRequiredViewAsType(source, R.id.points_layout, "field 'pointsLayout'", ConstraintLayout.class);
    target.priceLabel = Utils.findRequiredViewAsType(source, R.id.price_label, "field 'priceLabel'", TextView.class);
    target.redeemedPoints = Utils.findRequiredViewAsType(source, R.id.redeemed_points, "field 'redeemedPoints'", TextView.class);
    target.redeemedPointsBold = Utils.findRequiredViewAsType(source, R.id.redeemed_points_bold, "field 'redeemedPointsBold'", TextView.class);
    target.redeemedPointsLabel = Utils.findRequiredViewAsType(source, R.id.redeemed_points_label, "field 'redeemedPointsLabel'", TextView.class);
    target.redeemedPointsLayout = Utils.findRequiredViewAsType(source, R.id.redeemed_points_layout, "field 'redeemedPointsLayout'", LinearLayout.class);
    target.removeLabel = Utils.findRequiredViewAsType(source, R.id.remove_label, "field 'removeLabel'", AppCompatTextView.class);
    target.removeLayout = Utils.findRequiredViewAsType(source, R.id.remove_layout, "field 'removeLayout'", ConstraintLayout.class);
    target.removeSched = Utils.findRequiredViewAsType(source, R.id.remove_sched, "field 'removeSched'", ImageView.class);
    target.requestOTP = Utils.findRequiredViewAsType(source, R.id.request_otp, "field 'requestOTP'", MaterialButton.class);
    target.rvServiceCharge = Utils.findRequiredViewAsType(source, R.id.rv_service_charge, "field 'rvServiceCharge'", RecyclerView.class);
    target.schedLabel = Utils.findRequiredViewAsType(source, R.id.sched_label, "field 'schedLabel'", TextView.class);
    // schedLayout and withSchedLayout are typed CardView, so a MaterialCardView under these ids
    // also passes the cast, since it extends CardView.
    target.schedLayout = Utils.findRequiredViewAsType(source, R.id.sched_layout, "field 'schedLayout'", CardView.class);
    target.schedOrderLabel = Utils.findRequiredViewAsType(source, R.id.sched_order_label, "field 'schedOrderLabel'", AppCompatTextView.class);
    target.schedTime = Utils.findRequiredViewAsType(source, R.id.sched_time, "field 'schedTime'", AppCompatTextView.class);
    target.scheduleText = Utils.findRequiredViewAsType(source, R.id.schedule_text, "field 'scheduleText'", TextView.class);
    target.slidingPanel = Utils.findRequiredViewAsType(source, R.id.sliding_panel, "field 'slidingPanel'", SlidingUpPanelLayout.class);
    target.slidingTitle = Utils.findRequiredViewAsType(source, R.id.sliding_title, "field 'slidingTitle'", AppCompatTextView.class);
    // spacingTop is declared as a plain View, so any widget under spacing_top passes the cast.
    target.spacingTop = Utils.findRequiredViewAsType(source, R.id.spacing_top, "field 'spacingTop'", View.class);
    target.stubImage = Utils.findRequiredViewAsType(source, R.id.stub_image, "field 'stubImage'", ImageView.class);
    target.subtotalLabel = Utils.findRequiredViewAsType(source, R.id.subtotal_label, "field 'subtotalLabel'", TextView.class);
    target.subtotalText = Utils.findRequiredViewAsType(source, R.id.subtotal_text, "field 'subtotalText'", TextView.class);
    target.tableNumber = Utils.findRequiredViewAsType(source, R.id.table_number, "field 'tableNumber'", TextView.class);
    target.tableNumberLabel = Utils.findRequiredViewAsType(source, R.id.table_number_label, "field 'tableNumberLabel'", TextView.class);
    target.tableNumberLayout = Utils.findRequiredViewAsType(source, R.id.table_number_layout, "field 'tableNumberLayout'", MaterialCardView.class);
    // Each field is tied to its id only by its own line, so renaming an id in the layout breaks
    // compilation here until the R.id reference is changed to match.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    target.totalLabel = Utils.findRequiredViewAsType(source, R.id.total_label, "field 'totalLabel'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.typeLabel = Utils.findRequiredViewAsType(source, R.id.type_label, "field 'typeLabel'", TextView.class);
    target.useLoyaltyPointsLabel = Utils.findRequiredViewAsType(source, R.id.use_loyalty_points_label, "field 'useLoyaltyPointsLabel'", AppCompatTextView.class);
    target.vatLayout = Utils.findRequiredViewAsType(source, R.id.vat_layout, "field 'vatLayout'", LinearLayout.class);
    // This is the last field lookup. The panel view below is found after all fields, so a missing
    // panel id throws only once every field is already assigned.
    target.widget = Utils.findRequiredViewAsType(source, R.id.widget, "field 'widget'", MaterialCalendarView.class);
    target.withSchedLayout = Utils.findRequiredViewAsType(source, R.id.with_sched_layout, "field 'withSchedLayout'", CardView.class);
    // findRequiredView skips the cast because only setOnClickListener is needed, which every View
    // has; the "method 'panel'" string names the handler in the error message.
    panelView = Utils.findRequiredView(source, R.id.panel, "method 'panel'");
    // The debouncing listener ignores a click that arrives before the main thread has re-enabled
    // clicks after the previous one. That flag is shared by all DebouncingOnClickListener
    // instances, so a quick double tap runs panel() once.
    panelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This target is the constructor's final parameter, not the field, so the call would still
        // reach the activity after unbind() nulls the field; unbind() removes the listener for
        // that reason.
        target.panel();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call finds target already null and throws, so each binding can be unbound at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Removing the listener drops the activity reference the panel view held through the listener.
    panelView.setOnClickListener(null);
    panelView = null;
    // Only the panel listener and this object's own references are cleared; the view fields
    // assigned on the target keep pointing at their views.
    target = null;
  }
}
