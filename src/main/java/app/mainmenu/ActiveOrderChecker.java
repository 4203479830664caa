/*
 * Asks the backend for the signed-in customer's order history and decides whether the newest order
 * is out for delivery with a driver assigned, reporting the outcome through an
 * OrderStatusCallback. checkActiveOrder is the single entry point: it starts an asynchronous
 * fetch, and the success handler parses the JSON, checks the order's status sequence and driver
 * id, and scans the device's running services for ChatService. The order id is written to AppCache
 * only when tracking should start, and every other successful outcome clears it. Nothing is
 * reported when the user is signed out, the request fails or the JSON cannot be parsed.
 */
package app.mainmenu;

import android.app.ActivityManager;
import android.content.Context;

import app.api.ApiClient;
import app.cache.AppCache;
import app.cache.FeatureFlags;
import app.logging.Logger;
import app.api.ApiCallback;
import com.ixravel.chat.ChatService;
import com.ixravel.solosdk.api.models.objects.Customer;
import com.ixravel.solosdk.api.models.objects.OrderHistory;
import com.ixravel.solosdk.api.models.objects.OrderStatusType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ActiveOrderChecker {
    /**
     * Used only to reach the ActivityManager, so it must be non-null when the success handler
     * runs, which can be after checkActiveOrder has returned.
     */
    public Context context;
    public final OrderStatusCallback callback;

    /**
     * When nobody is logged in, this returns without a request and without any callback.
     */
    public final void checkActiveOrder() {
        if (FeatureFlags.instance.isLoggedIn()) {
            Customer customer = FeatureFlags.instance.getCustomer();
            // The customer id and the string "10" go to the request; the outcome arrives later
            // through the anonymous ApiCallback.
            ApiClient.getInstance().fetchOrderHistory(customer.getId(), "10", new ApiCallback() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        // The response text must be a JSON object with a "data" array; a missing
                        // key throws a JSONException that the catch below handles.
                        JSONArray data = new JSONObject(result.toString()).getJSONArray("data");
                        boolean startedChat = false;
                        if (data.length() > 0) {
                            // Entry 0 is treated as the latest order; other entries are ignored.
                            OrderHistory latestOrder = OrderHistory.parse(data.getJSONObject(0));

                            // Both bounds are inclusive, so a sequence equal to either enum value
                            // counts as in delivery.
                            boolean isInDeliveryRange =
                                    latestOrder.getSequence() >= OrderStatusType.DELIVERY_IN_PROGRESS.getValue()
                                            && latestOrder.getSequence() <= OrderStatusType.ARRIVED_AT_CUSTOMER.getValue();
                            // A driver id of 0 is read as no driver assigned.
                            boolean hasDrivers = latestOrder.getDriverId() != 0;

                            if (isInDeliveryRange && hasDrivers) {
                                // Check if the ChatService is already running
                                boolean isChatServiceRunning = false;
                                ActivityManager manager =
                                        (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                                // Integer.MAX_VALUE is the list limit, so no running service is
                                // left out of the scan.
                                for (ActivityManager.RunningServiceInfo service :
                                        manager.getRunningServices(Integer.MAX_VALUE)) {
                                    if (ChatService.class.getName().equals(service.service.getClassName())) {
                                        isChatServiceRunning = true;
                                        break;  // Break after finding ChatService
                                    }
                                }

                                // If the ChatService isn't running, remember the order and notify the callback
                                if (!isChatServiceRunning) {
                                    // The order id is stored before the callbacks run, so their
                                    // handlers can read it from AppCache.
                                    AppCache.getInstance().setLatestOrder(latestOrder.getId());
                                    startedChat = true;
                                    // onOrderFound always comes before onTrackingStarted.
                                    callback.onOrderFound();
                                    callback.onTrackingStarted();
                                }
                            } else {
                                AppCache.getInstance().setLatestOrder("");
                            }
                        }

                        // Reached for an empty data array, an order outside the range, a zero
                        // driver id, and also when ChatService is already running, so that case
                        // also ends in onNoActiveOrder.
                        if (!startedChat) {
                            AppCache.getInstance().setLatestOrder("");
                            callback.onNoActiveOrder();
                        }
                    } catch (JSONException e) {
                        // A parse failure only prints the trace; no callback method is called.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Object result) {
                    // Request errors are only logged; the callback hears nothing.
                    Logger.logError(result);
                }
            });
        }
    }

    public ActiveOrderChecker(OrderStatusCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }
}
