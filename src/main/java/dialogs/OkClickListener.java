package dialogs;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The OK button of an alert: kind 2 closes the activity that showed it (the feedback screen once
 * its feedback is sent); any other kind only closes the alert.
 */
public final class OkClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int kind;

    public OkClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (kind == 2) {
            activity.finish();
        }
    }
}
