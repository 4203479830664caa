package com.ixravel.solosdk.api.models.objects;

public enum OrderType {
    NONE, DELIVERY, PICKUP, CURBSIDE, DINE_IN
}
