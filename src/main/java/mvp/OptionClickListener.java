package mvp;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixravel.feedback.FeedbackActivity;

/**
 * The feedback screen's buttons: kind 0 goes back, any other kind picks an image, first asking
 * for the photo permission (request code 3; FeedbackActivity replays the click once it is given).
 */
public final class OptionClickListener implements View.OnClickListener {
    public final FeedbackActivity activity;
    public final int kind;

    public OptionClickListener(FeedbackActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            activity.getOnBackPressedDispatcher().onBackPressed();
            return;
        }
        String permission = Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, 3);
            return;
        }
        activity.getImagePickerLauncher().launch();
    }
}
