/*
 * Handles the Facebook Graph reply on the guest screen: when the returned JSON holds an email, it
 * shows the loading dialog and passes that email with the stored access token to the fragment's
 * presenter; otherwise it shows the translated facebook_error message.
 */
package app.ui;

import com.ixravel.auth.views.GuestFragment;

import app.cache.AppCache;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONException;
import org.json.JSONObject;

/** Signs in with the e-mail of the returned profile, or shows the Facebook error. */
public final class GuestFacebookCallback implements GraphRequest.GraphJSONObjectCallback {
    public final GuestFragment activity;
    public final String        accessToken;
    public GuestFacebookCallback(GuestFragment activity, String accessToken) { this.activity = activity; this.accessToken = accessToken; }
    @Override public void onCompleted(JSONObject obj, GraphResponse response) {
        if (obj != null && obj.has("email")) {
            try {
                activity.showLoadingDialog();
                activity.authPresenter.loginWithFacebook(obj.getString("email"), accessToken);
                return;
            } catch (JSONException e) { e.printStackTrace(); }
        }
        // Reached when obj is null, has no email, or getString throws, because only the success
        // path returns early.
        activity.showError(AppCache.getInstance().translate("facebook_error"));
    }
}
