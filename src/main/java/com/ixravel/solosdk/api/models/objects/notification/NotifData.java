package com.ixravel.solosdk.api.models.objects.notification;

/**
 * The payload of a notification.
 */
public class NotifData {
    /** Where a tap leads; null for a plain message. */
    private NotifDeeplink deeplink;

    public NotifDeeplink getDeeplink() {
        return deeplink;
    }
}
