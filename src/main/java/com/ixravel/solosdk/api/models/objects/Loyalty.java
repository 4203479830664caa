package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

/**
 * The customer's loyalty account, as a JSON:API resource {"id", "type", "attributes"}.
 */
public class Loyalty {
    private Attributes attributes;

    public Attributes getAttributes() {
        return attributes;
    }

    public static class Attributes {
        /** The points balance. */
        @SerializedName("current_balance")
        private int currentBalance;

        /** What the points balance is worth in money. */
        @SerializedName("current_balance_amount")
        private double currentBalanceAmount;

        /** The customer's tier; null when none has been reached. */
        @SerializedName("loyalty_tier")
        private Tier loyaltyTier;

        public int getCurrentBalance() {
            return currentBalance;
        }

        public double getCurrentBalanceAmount() {
            return currentBalanceAmount;
        }

        public Tier getLoyaltyTier() {
            return loyaltyTier;
        }
    }
}
