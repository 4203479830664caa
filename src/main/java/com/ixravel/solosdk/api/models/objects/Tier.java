package com.ixravel.solosdk.api.models.objects;

/**
 * A loyalty tier, e.g. "Silver".
 */
public class Tier {
    private String name;

    public String getName() {
        return name;
    }
}
