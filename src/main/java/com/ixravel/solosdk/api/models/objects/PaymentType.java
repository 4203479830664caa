package com.ixravel.solosdk.api.models.objects;

public enum PaymentType {
    NONE, CASH, CARD, CARD_ON_DELIVERY, CARD_ON_PICKUP, LOYALTY, APPLE_PAY, ALRAJHI
}
