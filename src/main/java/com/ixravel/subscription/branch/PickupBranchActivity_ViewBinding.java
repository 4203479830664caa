/*
 * Connects PickupBranchActivity's fields and click handlers to the inflated layout. Each field is
 * looked up by id as a required view and cast to the field's declared type, and the confirm
 * button, the location button and the left_layout view get debounced listeners that call
 * confirm(), location() and back(). All of this must finish before the activity uses any bound
 * field, which is why onCreate calls ButterKnife.bind right after setContentView.
 */
package com.ixravel.subscription.branch;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.vigor.android.R;

public class PickupBranchActivity_ViewBinding implements Unbinder {
    public PickupBranchActivity_ViewBinding(PickupBranchActivity target, View source) {
        // findRequiredView throws if the id is absent from the layout; the description string
        // names the field in that error.
        target.slidingPanel = Utils.castView(Utils.findRequiredView(source, R.id.sliding_panel, "field 'slidingPanel'"), R.id.sliding_panel, "field 'slidingPanel'", SlidingUpPanelLayout.class);
        View confirmView = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'confirm'");
        target.confirm = Utils.castView(confirmView, R.id.confirm, "field 'confirm'", MaterialButton.class);
        // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click
        // is still being handled.
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.confirm();
            }
        });
        target.leftLabel = Utils.castView(Utils.findRequiredView(source, R.id.left_label, "field 'leftLabel'"), R.id.left_label, "field 'leftLabel'", AppCompatTextView.class);
        target.title = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'", AppCompatTextView.class);
        target.orderTypeLabel = Utils.castView(Utils.findRequiredView(source, R.id.order_type_label, "field 'orderTypeLabel'"), R.id.order_type_label, "field 'orderTypeLabel'", AppCompatTextView.class);
        target.orderTypeLocation = Utils.castView(Utils.findRequiredView(source, R.id.order_type_location, "field 'orderTypeLocation'"), R.id.order_type_location, "field 'orderTypeLocation'", AppCompatTextView.class);
        View locationView = Utils.findRequiredView(source, R.id.location, "field 'location' and method 'location'");
        target.location = Utils.castView(locationView, R.id.location, "field 'location'", FloatingActionButton.class);
        locationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.location();
            }
        });
        target.storesList = Utils.castView(Utils.findRequiredView(source, R.id.stores_list, "field 'storesList'"), R.id.stores_list, "field 'storesList'", RecyclerView.class);
        // left_layout is not stored in a field; it is looked up only to attach the back() click
        // handler.
        View leftLayoutView = Utils.findRequiredView(source, R.id.left_layout, "method 'back'");
        leftLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        // nothing is held by this binding, so there is nothing to release
    }

}
