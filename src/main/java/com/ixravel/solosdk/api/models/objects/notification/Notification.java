package com.ixravel.solosdk.api.models.objects.notification;

import com.google.gson.annotations.SerializedName;

/**
 * A message in the customer's notification centre.
 */
public class Notification {
    private String id;

    @SerializedName("data")
    private NotifData notifData;

    public String getId() {
        return id;
    }

    /** What the notification carries; its deep link says what a tap opens. */
    public NotifData getNotifData() {
        return notifData;
    }
}
