package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

/**
 * A digital coupon offered to the customer, as a JSON:API resource {"id", "type", "attributes"}.
 * Its promotion arrives separately (in "included") and is attached with setPromotion; it is kept
 * when the campaign is passed on as JSON.
 */
public class Campaign {
    private String id;

    private Attributes attributes;

    private Promotion promotion;

    public String getId() {
        return id;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    /** The promotion this campaign applies; null until attached or when none matched. */
    public Promotion getPromotion() {
        return promotion;
    }

    public void setPromotion(Promotion promotion) {
        this.promotion = promotion;
    }

    public static class Attributes {
        private String name;

        private String description;

        @SerializedName("image_uri")
        private String imageUri;

        /** The id of the Promotion resource this campaign applies. */
        @SerializedName("promotion_id")
        private String promotionId;

        /** Whether the customer's current cart qualifies. */
        private boolean eligible;

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getImageUri() {
            return imageUri;
        }

        public String getPromotionId() {
            return promotionId;
        }

        public boolean isEligible() {
            return eligible;
        }
    }
}
