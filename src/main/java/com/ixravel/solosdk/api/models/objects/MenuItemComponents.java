package com.ixravel.solosdk.api.models.objects;

import java.util.ArrayList;

/**
 * One component of a combo (e.g. the side), with the items it can be filled with.
 */
public class MenuItemComponents {
    public ArrayList<ComponentModifierItem> items = new ArrayList<>();
}
