package models;

/**
 * One meal time of a pre-made plan (e.g. "Breakfast", "Lunch"), as the checkout presenter builds
 * them and the meal-time list shows them. Callers read and write the fields directly.
 */
public class DeliveryOption {
    public String name;

    public double fee;

    public boolean isEnabled;

    public double minimumAmount;

    /** True when this meal time is picked up at a branch rather than delivered. */
    public boolean pickup;

    /** The id of the branch chosen for pickup, passed to the branch screen as "selectedId". */
    public String selectedId;
}
