package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One order with its status, totals, payment, driver and cancel/reorder flags. A flat JSON object
 * with snake_case keys; times are "yyyy-MM-dd'T'HH:mm:ss" in UTC.
 */
public class OrderDetails {
    private String id;

    /** The short order code; "" when the backend has none. */
    private String code = "";

    /** The number shown to the customer; may be absent or the text "null". */
    @SerializedName("display_id")
    private String displayId;

    /** The dine-in table label, if any. */
    @SerializedName("table_label")
    private String tableLabel;

    /** "to-go"/"pickup", "dine-in", "deliver" or "curbside" (or their Arabic labels). */
    @SerializedName("delivery_option")
    private String deliveryOption;

    /** The payment method, one of the PaymentType values. */
    @SerializedName("payment_method")
    private String paymentMethod;

    @SerializedName("order_status")
    private OrderStatus orderStatus;

    @SerializedName("created_at")
    private String createdAt;

    /** When the order is promised to be ready or delivered. */
    @SerializedName("promised_time")
    private String promisedTime;

    @SerializedName("driver_id")
    private String driverId;

    @SerializedName("driver_name")
    private String driverName;

    @SerializedName("driver_mobile")
    private String driverMobile;

    /** The curbside state; null for other order types. */
    @SerializedName("curbside_status")
    private CurbsideStatus curbsideStatus;

    private Payments payments;

    private double subtotal;

    @SerializedName("discount_display")
    private double discountDisplay;

    @SerializedName("delivery_charge")
    private double deliveryCharge;

    private double total;

    /** Service charges; shown before the taxes. */
    private ArrayList<Object> charges = new ArrayList<>();

    private ArrayList<Object> taxes = new ArrayList<>();

    @SerializedName("loyalty_points_earned")
    private int loyaltyPointsEarned;

    @SerializedName("loyalty_points_redeemed")
    private int loyaltyPointsRedeemed;

    @SerializedName("can_cancel")
    private boolean canCancel;

    private boolean reorderable;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getDisplayId() {
        return displayId;
    }

    public String getTableLabel() {
        return tableLabel;
    }

    public String getDeliveryOption() {
        return deliveryOption;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public OrderStatus getOrderStatus() {
        return orderStatus;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getPromisedTime() {
        return promisedTime;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverMobile() {
        return driverMobile;
    }

    public CurbsideStatus getCurbsideStatus() {
        return curbsideStatus;
    }

    public Payments getPayments() {
        return payments;
    }

    public double getSubtotal() {
        return subtotal;
    }

    public double getDiscountDisplay() {
        return discountDisplay;
    }

    public double getDeliveryCharge() {
        return deliveryCharge;
    }

    public double getTotal() {
        return total;
    }

    public ArrayList<Object> getCharges() {
        return charges;
    }

    public ArrayList<Object> getTaxes() {
        return taxes;
    }

    public int getLoyaltyPointsEarned() {
        return loyaltyPointsEarned;
    }

    public int getLoyaltyPointsRedeemed() {
        return loyaltyPointsRedeemed;
    }

    public boolean isCanCancel() {
        return canCancel;
    }

    public boolean isReorderable() {
        return reorderable;
    }

    public static class CurbsideStatus {
        /** E.g. "customer-arrived" once the customer said they are outside. */
        private String code;

        public String getCode() {
            return code;
        }
    }

    public static class Payments {
        /** The card payment's status text; "" when none. */
        @SerializedName("status_description")
        private String statusDescription = "";

        public String getStatusDescription() {
            return statusDescription;
        }
    }
}
