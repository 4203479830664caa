package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * An item that can fill a combo component, with its own modifier groups. Callers read and set
 * the fields directly.
 */
public class ComponentModifierItem {
    public String id;

    public Translated name;

    /** Whether the customer picked this item for its component. */
    public boolean selected;

    @SerializedName("modifier_groups")
    public ArrayList<ModifierGroup> modifierGroups = new ArrayList<>();
}
