package com.ixravel.solosdk.api.models.objects;

/**
 * A payment card the customer saved, identified by its id.
 */
public class CustomerCard {
    private String id;

    public String getId() {
        return id;
    }
}
