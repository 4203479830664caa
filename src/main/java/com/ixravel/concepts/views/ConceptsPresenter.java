package com.ixravel.concepts.views;

import app.api.ApiCallback;
import app.api.ApiClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the concepts (brands) served in a country for ConceptsActivity.
 */
public class ConceptsPresenter {
    private final ConceptsActivity activity;

    public ConceptsPresenter(ConceptsActivity activity) {
        this.activity = activity;
    }

    /** Loads the country's concepts ({"data": [concept]}) and hands them to the screen. */
    public void loadConcepts(String country) {
        ApiClient client = ApiClient.getInstance();
        client.enqueue(client.service.getConcepts(country), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                JSONArray data = ((JSONObject) result).optJSONArray("data");
                activity.showConcepts(data == null ? new JSONArray() : data);
            }

            @Override
            public void onError(Object error) {
                activity.dismissDialogs();
            }
        });
    }
}
