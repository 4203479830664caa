package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Feedback the customer left on an order; its ratings come separately, in "included".
 */
public class OrderFeedback {
    @SerializedName("rating_ids")
    private List<String> ratingIds = new ArrayList<>();

    /** The ids of the Rating resources that belong to this feedback. */
    public List<String> getRatingIds() {
        return ratingIds;
    }
}
