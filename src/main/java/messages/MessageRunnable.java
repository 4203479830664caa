package messages;

import android.app.Activity;
import android.widget.Toast;

import com.ixravel.base.BaseActivity;

/**
 * Posted on the UI thread to tell the user something went wrong or needs attention: closes the
 * activity's open dialogs and shows the message as a toast. kind tells the posting screen apart
 * (14 the item screen, 15 the menu, 16 home); the message is shown the same way for all.
 */
public final class MessageRunnable implements Runnable {
    public final Activity activity;
    public final String message;
    public final int kind;

    public MessageRunnable(Activity activity, String message, int kind) {
        this.activity = activity;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissDialogs();
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
