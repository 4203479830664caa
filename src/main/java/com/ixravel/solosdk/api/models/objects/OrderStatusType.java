package com.ixravel.solosdk.api.models.objects;

/**
 * The steps of an order, in order. {@link #getValue()} is the status sequence number that
 * OrderStatus.getSequence() and OrderHistory.getSequence() report, so callers compare sequences
 * against it with {@code <} and {@code >=}.
 */
public enum OrderStatusType {
    POSTED(1),
    IN_KITCHEN(2),
    DELIVERY_IN_PROGRESS(3),
    ARRIVED_AT_CUSTOMER(4),
    FINISHED(5);

    private final int value;

    OrderStatusType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
