/*
 * ButterKnife binder for DigitalCouponViewHolder: ButterKnife.bind creates it with the holder and
 * its row view, and the constructor looks up each of the four views by id and assigns it to the
 * matching holder field.
 */
package com.ixravel.digitalcoupons.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.vigor.android.R;

import butterknife.internal.Utils;

public class DigitalCouponViewHolder_ViewBinding implements Unbinder {
    public DigitalCouponViewHolder_ViewBinding(DigitalCouponViewHolder target, View source) {
        // findRequiredView throws when the id is absent from the row layout and castView throws
        // when the view has another type; the description string names the field in that message.
        target.container = Utils.castView(Utils.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'", LinearLayout.class);
        target.card = Utils.castView(Utils.findRequiredView(source, R.id.card, "field 'card'"), R.id.card, "field 'card'", MaterialCardView.class);
        target.image = Utils.castView(Utils.findRequiredView(source, R.id.image, "field 'image'"), R.id.image, "field 'image'", ImageView.class);
        target.avail = Utils.castView(Utils.findRequiredView(source, R.id.avail, "field 'avail'"), R.id.avail, "field 'avail'", MaterialButton.class);
    }

    @Override
    public void unbind() {
    }
}
