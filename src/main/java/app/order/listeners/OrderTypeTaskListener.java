/*
 * Handles a location settings check for OrderTypeFragment. On success the fragment fetches the
 * location. When the failure needs action from the user, the resolution's IntentSender is launched
 * through the fragment's enableLocationLauncher; other failures are only logged. As an activity
 * result callback, it runs the settings check again whatever the result.
 */
package app.order.listeners;

import android.content.IntentSender;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.ixravel.order.views.OrderTypeFragment;

public final class OrderTypeTaskListener implements OnCompleteListener<LocationSettingsResponse>, ActivityResultCallback<ActivityResult> {
    public final OrderTypeFragment fragment;

    public OrderTypeTaskListener(OrderTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(ActivityResult o) {
        // The result is not read; the new check decides what happens next.
        fragment.checkLocationSettings();
    }

    @Override
    public final void onComplete(Task<LocationSettingsResponse> task) {
        try {
            // getResult throws ApiException on a failed check, so getLocation runs only when the
            // settings are met.
            task.getResult(ApiException.class);
            fragment.getLocation();
        } catch (ApiException e) {
            e.printStackTrace();
            if (e.getStatus().getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
                try {
                    ResolvableApiException response = (ResolvableApiException) e;
                    IntentSender intentSender = response.getStatus().getResolution().getIntentSender();
                    // The request carries no fill-in intent, a zero flag mask and zero flags.
                    fragment.enableLocationLauncher.launch(new IntentSenderRequest(intentSender, null, 0, 0));
                } catch (Exception e2) {
                    // only a SendIntentException is handled here, anything else propagates
                    if (!(e2 instanceof IntentSender.SendIntentException)) {
                        throw e2;
                    }
                    e2.printStackTrace();
                }
            }
        }
    }
}
