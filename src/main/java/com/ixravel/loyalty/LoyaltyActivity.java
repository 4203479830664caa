package com.ixravel.loyalty;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import app.cache.AppCache;
import com.ixravel.base.BaseActivity;

/**
 * The loyalty screen: the customer's points programme with its tiers (loaded by
 * {@link LoyaltyPresenter}).
 */
public class LoyaltyActivity extends BaseActivity {

    /** The value shown while no points are known. */
    public static final int DEFAULT_VALUE = 0;

    public final LoyaltyPresenter presenter = new LoyaltyPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setText(AppCache.getInstance().translateOrDefault("loyalty", "Loyalty"));
        setContentView(title);
        presenter.loadTiers(null);
    }
}
