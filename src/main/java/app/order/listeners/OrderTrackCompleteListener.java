/*
 * Handles the result of a location settings check for OrderTrackActivity. If the settings are met,
 * the activity starts location updates. If the user can fix them, the system resolution dialog is
 * shown, and its result goes back to the activity under REQUEST_CHECK_SETTINGS.
 */
package app.order.listeners;

import android.content.IntentSender;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.ixravel.order.views.OrderTrackActivity;

import com.google.android.gms.location.LocationSettingsResponse;

public final class OrderTrackCompleteListener implements OnCompleteListener<LocationSettingsResponse> {
    public final OrderTrackActivity activity;

    public OrderTrackCompleteListener(OrderTrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<LocationSettingsResponse> task) {
        try {
            // getResult throws ApiException when the check failed, so startLocationUpdates runs
            // only on success.
            task.getResult(ApiException.class);
            activity.startLocationUpdates();
        } catch (ApiException e) {
            e.printStackTrace();
            // Only RESOLUTION_REQUIRED asks the user to change the settings. Any other status
            // is only logged.
            if (e.getStatus().getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
                try {
                    ResolvableApiException response = (ResolvableApiException) e;
                    response.startResolutionForResult(activity, OrderTrackActivity.REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException e2) {
                    // A failure to send the resolution intent is only logged, and no dialog
                    // appears.
                    e2.printStackTrace();
                }
            }
        }
    }

}
