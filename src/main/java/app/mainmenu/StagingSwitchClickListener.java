/*
 * Staging button of the environment dialog built by MultiActionClickListener. It always closes the
 * dialog, and only when the app currently targets production does it point ApiConfig.baseUrl at
 * staging and log the user out.
 */
package app.mainmenu;

import android.app.Dialog;
import android.view.View;

import app.config.ApiConfig;
import com.ixravel.main.MainActivity;

public final class StagingSwitchClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final boolean isStaging;
    public final MainActivity mainActivity;

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // When the app is already on staging, the click only closes the dialog.
        if (!isStaging) {
            ApiConfig.baseUrl = "https://staging2.api.orderhub.example/";
            // Runs after the base URL has changed, so the logout already sees the new environment.
            MainActivity.logout(mainActivity);
        }
    }

    public StagingSwitchClickListener(Dialog dialog, boolean isStaging, MainActivity mainActivity) {
        this.dialog = dialog;
        this.isStaging = isStaging;
        this.mainActivity = mainActivity;
    }
}
