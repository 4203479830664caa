package com.ixravel.solosdk.api.models.objects;

public enum OrderStatusType {
    POSTED, IN_KITCHEN, DELIVERY_IN_PROGRESS, ARRIVED_AT_CUSTOMER, FINISHED
}
