package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

/**
 * A banner of the home or menu slider. Callers only pass slides on to the slider adapter.
 */
public class Slide {
    private String id;

    private Attributes attributes = new Attributes();

    public String getId() {
        return id;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    /** JSON: {"image", "action_type": product|item|category|url, "action_value"}. */
    public static class Attributes {
        private String image;

        @SerializedName("action_type")
        private String actionType;

        @SerializedName("action_value")
        private String actionValue;

        public String getImage() {
            return image;
        }

        public String getActionType() {
            return actionType;
        }

        public String getActionValue() {
            return actionValue;
        }
    }
}
