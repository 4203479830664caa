package com.ixravel.solosdk.api.models.objects.notification;

public class NotifDeeplink {
}
