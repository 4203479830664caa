package models;

/**
 * One delivery time slot, e.g. "9:00 AM - 9:59 AM". Callers read and write the fields directly.
 */
public class TimeSlot {
    public String label;

    public boolean isAvailable;
}
