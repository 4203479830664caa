package com.ixravel.solosdk.api.models.objects;

/**
 * A payment integration setting; its value is the card SDK's public key.
 */
public class Integration {
    private String value;

    public String getValue() {
        return value;
    }
}
