package com.ixravel.order.views;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixravel.feedback.FeedbackActivity;

/**
 * The "Rate now" button of the order status screen: the feedback form opens for the shown order.
 */
public class RateClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        Intent intent = new Intent(context, FeedbackActivity.class);
        if (context instanceof OrderStatusActivity) {
            intent.putExtra("order_id", ((OrderStatusActivity) context).orderId);
        }
        context.startActivity(intent);
    }
}
