package com.ixravel.solosdk.api.models.objects.notification;

/**
 * A deep link: a type ("category", "categories", "item", "order", "promo", "promotions",
 * "digital-coupon", "home", "cart", …) and the id or value it points at.
 */
public class NotifDeeplink {
    private String type;

    private String value;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
