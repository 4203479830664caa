package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

/**
 * A promotion behind a campaign or coupon, as a JSON:API resource {"id", "type", "attributes"}.
 */
public class Promotion {
    private String id;

    private Attributes attributes;

    public String getId() {
        return id;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public static class Attributes {
        /** What it discounts: "delivery" (kept only for delivery orders), "item", … */
        private String type;

        /** Whether it is applied without the customer choosing it; may be absent (null). */
        @SerializedName("auto_apply")
        private Boolean autoApply;

        public String getType() {
            return type;
        }

        public Boolean getAutoApply() {
            return autoApply;
        }
    }
}
