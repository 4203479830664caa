package com.ixravel.solosdk.api.models.objects;

/**
 * One step an order reached, with when it reached it.
 */
public class OrderStatus {
    /** The step's sequence number; compare with OrderStatusType.getValue(). */
    private int sequence;

    /** When the step was reached, as "yyyy-MM-dd'T'HH:mm:ss" in UTC. */
    private String time;

    public int getSequence() {
        return sequence;
    }

    public String getTime() {
        return time;
    }
}
