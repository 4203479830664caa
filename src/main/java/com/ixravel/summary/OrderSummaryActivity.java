package com.ixravel.summary;

import com.ixravel.base.BaseActivity;

/**
 * The order summary before placing it; place (ViewClickListener 15) goes through the presenter,
 * back closes it (ClickHandler 20).
 */
public class OrderSummaryActivity extends BaseActivity {
    /** True when the order is for later, at scheduledTime ("yyyy-MM-dd h:mm a"). */
    public boolean isScheduled;
    public String scheduledTime;
    public OrderSummaryPresenter presenter;

    /** Shows message in an alert. */
    public void showError(String message) {
        showAlertDialog("", message);
    }
}
