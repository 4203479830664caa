package com.ixravel.loyalty;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.extraction.GsonProvider;
import com.google.gson.reflect.TypeToken;
import com.ixravel.solosdk.api.models.objects.Tier;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the loyalty tiers for the loyalty screen and keeps them for its dialogs.
 */
public class LoyaltyPresenter {

    private final List<Tier> tiers = new ArrayList<>();

    /** The tiers loaded so far, lowest first; empty until {@link #loadTiers} has answered. */
    public List<Tier> getTiers() {
        return tiers;
    }

    /** Loads the tiers from the server ({"data": [Tier]}); then runs onLoaded, also on a failure. */
    public void loadTiers(Runnable onLoaded) {
        ApiClient client = ApiClient.getInstance();
        client.enqueue(client.service.getLoyaltyTiers(), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                tiers.clear();
                tiers.addAll(GsonProvider.readList(result, new TypeToken<ArrayList<Tier>>() { }));
                if (onLoaded != null) onLoaded.run();
            }

            @Override
            public void onError(Object error) {
                if (onLoaded != null) onLoaded.run();
            }
        });
    }
}
