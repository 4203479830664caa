/*
 * Fills the title, message and order fields of an OrderCompleteActivity with views found by id in
 * the given source view, the lookup that ButterKnife.bind relies on; a missing id or a view of
 * another type throws, and the message names the field.
 */
package com.ixravel.order.views;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.vigor.android.R;

public class OrderCompleteActivity_ViewBinding implements Unbinder {
  public OrderCompleteActivity_ViewBinding(OrderCompleteActivity target, View source) {
    target.title = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
    target.message = Utils.castView(Utils.findRequiredView(source, R.id.message, "field 'message'"), R.id.message, "field 'message'", TextView.class);
    target.order = Utils.castView(Utils.findRequiredView(source, com.vigor.android.R.id.order, "field 'order'"), com.vigor.android.R.id.order, "field 'order'", Button.class);
  }

  /** Nothing to release: the bound fields stay set. */
  @Override
  public void unbind() {
  }

}
