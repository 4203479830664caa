package com.ixravel.solosdk.api.models.objects;

/**
 * A payment made with points on an order, as a JSON:API resource {"id", "type", "attributes"}:
 * type "alrajhi" for Al Rajhi Mokafa'a, "loyalty" for the app's loyalty points.
 */
public class Transaction {
    private String id;

    private String type;

    private Attributes attributes;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public static class Attributes {
        /** The money the points paid for. */
        private double amount;

        /** The points spent. */
        private int points;

        /** "redeemed" once the points were taken; "reversed" or "failed" otherwise. */
        private String status;

        public double getAmount() {
            return amount;
        }

        public int getPoints() {
            return points;
        }

        public String getStatus() {
            return status;
        }
    }
}
