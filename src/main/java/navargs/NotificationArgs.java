package navargs;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/**
 * NotificationFragment's navigation argument: the notification's id, "notification_id" (as the
 * notification list sends it).
 */
public final class NotificationArgs implements NavArgs {
    public final String notificationId;

    public NotificationArgs(String notificationId) {
        this.notificationId = notificationId;
    }

    /** Read by NavArgsLazy; the id is required. */
    public static NotificationArgs fromBundle(Bundle bundle) {
        bundle.setClassLoader(NotificationArgs.class.getClassLoader());
        if (!bundle.containsKey("notification_id")) {
            throw new IllegalArgumentException("Required argument \"notification_id\" is missing and does not have an android:defaultValue");
        }
        return new NotificationArgs(bundle.getString("notification_id"));
    }
}
