package com.ixravel.solosdk.api.models.objects;

/**
 * A rating of one topic of an order (e.g. "Speed"), as a JSON:API resource {"id", "type",
 * "attributes"}. The order screen lists one per topic by name; ratings loaded from feedback carry
 * the topic they rate.
 */
public class Rating {
    private String id;

    private Attributes attributes;

    public String getId() {
        return id;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public static class Attributes {
        /** The topic's name, on the topics the screen lists. */
        private String name;

        /** The rated topic, on ratings from feedback; matched to names ignoring case. */
        private String topic;

        /** The score, e.g. 1 to 5; 0 when not rated. */
        private int rating;

        public String getName() {
            return name;
        }

        public String getTopic() {
            return topic;
        }

        public int getRating() {
            return rating;
        }

        public void setRating(int rating) {
            this.rating = rating;
        }
    }
}
