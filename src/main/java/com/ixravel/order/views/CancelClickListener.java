/*
 * Shows a yes/no prompt on click. On yes, it sends the cancel request for the activity's orderId
 * with the current request token through the shared ApiClient. A loading dialog stays up while the
 * request runs. Either outcome first dismisses the dialogs, then success closes the activity and
 * an error shows its message.
 */
package com.ixravel.order.views;

import android.content.Context;
import android.view.View;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.api.RequestScope;
import app.cache.AppCache;
import app.service.OrderService;
import checkout.PaymentPresenterImpl;

/**
 * The "Cancel order" button of the order status screen: after the customer confirms, the shown
 * order is cancelled and the screen closes; a refusal is shown as an alert.
 */
public class CancelClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        // Clicks from a view whose context is not an OrderStatusActivity are ignored, because both
        // the prompt and the order id come from that activity.
        if (!(context instanceof OrderStatusActivity)) {
            return;
        }
        OrderStatusActivity activity = (OrderStatusActivity) context;
        AppCache cache = AppCache.getInstance();
        activity.showPromptAlertDialog(cache.translate("cancel_order"),
                cache.translateOrDefault("cancel_order_confirmation", "Do you want to cancel this order?"),
                cache.translateOrDefault("yes", "Yes"), (dialog, which) -> cancel(activity),
                cache.translateOrDefault("no", "No"), null);
    }

    private static void cancel(OrderStatusActivity activity) {
        activity.showLoadingDialog();
        ApiClient.getInstance().enqueue(ApiClient.getInstance().create(OrderService.class)
                .cancelOrder(RequestScope.INSTANCE.getToken(), activity.orderId), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // Dialogs are dismissed before finish, so the loading dialog shown by cancel() is
                // gone before the screen closes.
                activity.dismissDialogs();
                activity.finish();
            }

            @Override
            public void onError(Object error) {
                activity.dismissDialogs();
                activity.showAlertDialog("", PaymentPresenterImpl.errorMessage(error));
            }
        });
    }
}
