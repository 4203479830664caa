package com.ixravel.solosdk.api.models.objects;

/**
 * Whether it is prayer time now, when stores pause orders.
 */
public class PrayerTime {
    public boolean prayer;
}
