package app.components;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixravel.digitalcoupons.views.DigitalCouponsFragment;

/**
 * R8-merged lambdas of several screens; kind picks the case. 19: pulling the coupon list down
 * (DigitalCouponsFragment) loads the campaigns again.
 */
public final class ComponentSelectListener implements SwipeRefreshLayout.OnRefreshListener {
    public final Object target;
    public final int kind;

    public ComponentSelectListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onRefresh() {
        switch (kind) {
            case 19:
                ((DigitalCouponsFragment) target).presenter.loadCampaigns();
                break;
            default:
                break;
        }
    }
}
