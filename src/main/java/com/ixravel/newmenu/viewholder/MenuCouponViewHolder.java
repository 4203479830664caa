/*
 * Fills a coupon card from a campaign's attributes, tolerating missing attributes or a missing
 * image. On tap it asks the presenter's view to show the campaign.
 */
package com.ixravel.newmenu.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.vigor.android.R;

import menu.MenuPresenter;
import menu.PopularMenuPresenter;

/**
 * A card of the home page's coupon list (item_digital_coupon_home): image and name; a tap opens
 * the coupon.
 */
public class MenuCouponViewHolder extends RecyclerView.ViewHolder {
    public final MenuPresenter menuPresenter;
    public final ImageView couponImage;
    public final TextView couponName;

    public MenuCouponViewHolder(MenuPresenter menuPresenter, View itemView) {
        super(itemView);
        this.menuPresenter = menuPresenter;
        this.couponImage = itemView.findViewById(R.id.coupon_image);
        this.couponName = itemView.findViewById(R.id.coupon_name);
    }

    public void bind(Campaign campaign) {
        // Missing attributes give an empty name rather than a crash.
        couponName.setText(campaign.getAttributes() == null ? "" : campaign.getAttributes().getName());
        if (campaign.getAttributes() != null && campaign.getAttributes().getImageUri() != null) {
            Glide.with(couponImage).load(campaign.getAttributes().getImageUri()).into(couponImage);
        } else {
            Glide.with(couponImage).clear(couponImage);
            // The drawable is also set to null so the card shows no image at all.
            couponImage.setImageDrawable(null);
        }
        itemView.setOnClickListener(v -> {
            // The tap acts only when the presenter is a PopularMenuPresenter, through its view's
            // showCampaign; with any other presenter it does nothing.
            if (menuPresenter instanceof PopularMenuPresenter) {
                ((PopularMenuPresenter) menuPresenter).view.showCampaign(campaign);
            }
        });
    }
}
