/*
 * Fills the eighteen view fields of an OrderStatusActivity from a source view, the binding that
 * ButterKnife.bind in onCreate relies on. Each field is found by id, and findRequiredView throws
 * if the id is absent, so every bound view must exist in the inflated layout. castView then checks
 * the view against the field type and throws on a mismatch, naming the field in the message.
 */
package com.ixravel.order.views;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.vigor.android.R;

import butterknife.internal.Utils;

public class OrderStatusActivity_ViewBinding implements Unbinder {
  /**
   * Each lookup stands alone, and the first id that fails stops the constructor before later
   * fields are set.
   */
  public OrderStatusActivity_ViewBinding(OrderStatusActivity target, View source) {
    // back, progress and container cover navigation and the loading swap: showStatusHistory hides
    // progress and shows container.
    target.back = Utils.castView(Utils.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'", ImageButton.class);
    target.progress = Utils.castView(Utils.findRequiredView(source, R.id.progress, "field 'progress'"), R.id.progress, "field 'progress'", ProgressBar.class);
    target.container = Utils.castView(Utils.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'", ConstraintLayout.class);
    target.message = Utils.castView(Utils.findRequiredView(source, R.id.message, "field 'message'"), R.id.message, "field 'message'", TextView.class);
    target.idLabel = Utils.castView(Utils.findRequiredView(source, R.id.id_label, "field 'idLabel'"), R.id.id_label, "field 'idLabel'", TextView.class);
    target.code = Utils.castView(Utils.findRequiredView(source, R.id.code, "field 'code'"), R.id.code, "field 'code'", TextView.class);
    // The four time labels hold the on_progress text until showCurrentStatus writes a time or
    // blanks them.
    target.confirmedTime = Utils.castView(Utils.findRequiredView(source, R.id.confirmed_time, "field 'confirmedTime'"), R.id.confirmed_time, "field 'confirmedTime'", TextView.class);
    target.preparingTime = Utils.castView(Utils.findRequiredView(source, R.id.preparing_time, "field 'preparingTime'"), R.id.preparing_time, "field 'preparingTime'", TextView.class);
    target.onTheWayTime = Utils.castView(Utils.findRequiredView(source, R.id.on_the_way_time, "field 'onTheWayTime'"), R.id.on_the_way_time, "field 'onTheWayTime'", TextView.class);
    target.deliveredTime = Utils.castView(Utils.findRequiredView(source, R.id.delivered_time, "field 'deliveredTime'"), R.id.delivered_time, "field 'deliveredTime'", TextView.class);
    // The five step boxes must be MaterialCheckBox in the layout, since the activity checks them
    // and colors their text.
    target.confirmed = Utils.castView(Utils.findRequiredView(source, R.id.confirmed, "field 'confirmed'"), R.id.confirmed, "field 'confirmed'", MaterialCheckBox.class);
    target.preparing = Utils.castView(Utils.findRequiredView(source, R.id.preparing, "field 'preparing'"), R.id.preparing, "field 'preparing'", MaterialCheckBox.class);
    target.onTheWay = Utils.castView(Utils.findRequiredView(source, R.id.on_the_way, "field 'onTheWay'"), R.id.on_the_way, "field 'onTheWay'", MaterialCheckBox.class);
    target.delivered = Utils.castView(Utils.findRequiredView(source, R.id.delivered, "field 'delivered'"), R.id.delivered, "field 'delivered'", MaterialCheckBox.class);
    target.rating = Utils.castView(Utils.findRequiredView(source, R.id.rating, "field 'rating'"), R.id.rating, "field 'rating'", MaterialCheckBox.class);
    // track, rate and cancel must be MaterialButton, because the activity calls setStrokeColor on
    // rate, which a plain Button lacks.
    target.track = Utils.castView(Utils.findRequiredView(source, R.id.track, "field 'track'"), R.id.track, "field 'track'", MaterialButton.class);
    target.rate = Utils.castView(Utils.findRequiredView(source, R.id.rate, "field 'rate'"), R.id.rate, "field 'rate'", MaterialButton.class);
    target.cancel = Utils.castView(Utils.findRequiredView(source, R.id.cancel, "field 'cancel'"), R.id.cancel, "field 'cancel'", MaterialButton.class);
  }

  @Override
  public void unbind() {
    // The views go with the activity; nothing else is held.
  }

}
