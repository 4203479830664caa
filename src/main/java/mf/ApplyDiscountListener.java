/*
 * Handles the confirming button of a dialog. It closes the dialog, shows the activity's loading
 * dialog, then gives the fragment's presenter the campaign, serialized to JSON with a new Gson, as
 * the selected campaign. Only after that does it ask the presenter to apply the coupon.
 */
package mf;

import android.content.DialogInterface;

import com.google.gson.Gson;
import com.ixravel.base.BaseActivity;
import com.ixravel.digitalcoupons.views.DigitalCouponsFragment;
import com.ixravel.solosdk.api.models.objects.Campaign;

/**
 * The "yes" of the one-discount-only prompt: the coupon replaces the applied discount.
 */
public final class ApplyDiscountListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;
    public final DigitalCouponsFragment fragment;
    public final Campaign campaign;

    public ApplyDiscountListener(BaseActivity activity, DigitalCouponsFragment fragment, Campaign campaign) {
        this.activity = activity;
        this.fragment = fragment;
        this.campaign = campaign;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.showLoadingDialog();
        fragment.presenter.setSelectedCampaign(new Gson().toJson(campaign));
        fragment.presenter.applyCoupon();
    }
}
