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

    private String title;

    private String body;

    @SerializedName("created_at")
    private String createdAt;

    private boolean read;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    /** When it was sent, as the server writes it. */
    public String getCreatedAt() {
        return createdAt;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /** What the notification carries; its deep link says what a tap opens. */
    public NotifData getNotifData() {
        return notifData;
    }
}
