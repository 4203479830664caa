package com.ixravel.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

/**
 * How the app tells the user something outside a screen's own views: a short message, or a
 * notification in the app's "general" channel.
 */
public final class FirebaseService {
    public static final String CHANNEL_ID = "general";

    private FirebaseService() {
    }

    /** A short on-screen message. */
    public static void showMessage(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** A notification with the text as its title. */
    public static void showNotification(String text, Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "General", NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify((int) (System.currentTimeMillis() % Integer.MAX_VALUE), new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(text)
                .setAutoCancel(true)
                .build());
    }
}
