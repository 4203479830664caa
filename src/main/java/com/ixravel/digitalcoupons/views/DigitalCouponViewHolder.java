/*
 * RecyclerView row for one digital coupon: its constructor binds the container, card, image and
 * avail views through ButterKnife, stores the presenter and click listener, and sets the avail
 * label. It implements DigitalCouponView with empty bodies except setupTranslations, so other
 * presenter calls aimed at it have no effect.
 */
package com.ixravel.digitalcoupons.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.vigor.android.R;

import java.util.ArrayList;

import app.cache.AppCache;

import lf.DigitalCouponAdapter;
import lf.DigitalCouponPresenter;
import lf.DigitalCouponView;

public class DigitalCouponViewHolder extends RecyclerView.ViewHolder implements DigitalCouponView {
    public DigitalCouponPresenter presenter;
    public DigitalCouponAdapter.OnCouponClickListener listener;

    @BindView(R.id.container)
    public LinearLayout container;

    @BindView(R.id.card)
    public MaterialCardView card;

    @BindView(R.id.image)
    public ImageView image;

    @BindView(R.id.avail)
    public MaterialButton avail;

    public DigitalCouponViewHolder(DigitalCouponPresenter presenter, View itemView, DigitalCouponAdapter.OnCouponClickListener listener) {
        super(itemView);

        // Binding must come before setupTranslations, which writes to avail; the @BindView fields
        // stay null until this call.
        ButterKnife.bind(this, itemView);

        this.presenter = presenter;
        this.listener = listener;

        setupTranslations();
    }

    @Override
    public void setupViews() {

    }

    @Override
    public void setupFonts() {

    }

    @Override
    public void setPresenter(DigitalCouponPresenter presenter) {

    }

    @Override
    public void showDigitalCoupons(ArrayList<Campaign> digitalCoupons) {

    }

    @Override
    public void setupTranslations() {
        // Uses the English label when the translation cache lacks avail_now_caps.
        avail.setText(AppCache.getInstance().translateOrDefault("avail_now_caps", "AVAIL NOW"));
    }

    @Override
    public void showError(String error, boolean shouldFinish) {
    }

    @Override
    public void openCart() {

    }
}
