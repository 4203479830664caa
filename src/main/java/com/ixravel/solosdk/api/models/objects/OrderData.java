package com.ixravel.solosdk.api.models.objects;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The totals the server calculated for the cart: the same response also carries "items",
 * "loyalty" and "error", which callers read themselves.
 */
public class OrderData {
    private double subtotal;

    private double discount;

    /** The discount as shown to the customer, which the totals use instead of the discount. */
    @SerializedName("discount_display")
    private double discountDisplay;

    @SerializedName("deliver_charge")
    private double deliverCharge;

    @SerializedName("vat_amount")
    private double vatAmount;

    private double total;

    /** Service charges, listed under the totals. */
    private ArrayList<Object> charges = new ArrayList<>();

    /** The name of the promotion the server applied, if any. */
    @SerializedName("promotion_name")
    private String promotionName;

    /** Reads the totals from a cart calculation response. */
    public static OrderData parse(JSONObject response) {
        return new Gson().fromJson(response.toString(), OrderData.class);
    }

    public double getSubtotal() {
        return subtotal;
    }

    public double getDiscount() {
        return discount;
    }

    public double getDiscountDisplay() {
        return discountDisplay;
    }

    public double getDeliverCharge() {
        return deliverCharge;
    }

    public double getVatAmount() {
        return vatAmount;
    }

    public double getTotal() {
        return total;
    }

    public ArrayList<Object> getCharges() {
        return charges;
    }

    public String getPromotionName() {
        return promotionName;
    }
}
