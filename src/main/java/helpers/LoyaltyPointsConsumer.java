package helpers;

import com.ixravel.payment.views.PaymentActivity;
import com.ixravel.solosdk.api.models.objects.Loyalty;

import io.reactivex.functions.Consumer;

/**
 * Applies the points typed on the payment screen (after typing pauses): blank means none, and
 * more than the balance is capped at the balance.
 */
public final class LoyaltyPointsConsumer implements Consumer<String> {
    public final PaymentActivity activity;
    public final Loyalty loyalty;

    public LoyaltyPointsConsumer(PaymentActivity activity, Loyalty loyalty) {
        this.activity = activity;
        this.loyalty = loyalty;
    }

    @Override
    public void accept(String text) {
        int points;
        try {
            points = text.trim().isEmpty() ? 0 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return;
        }
        // The account may have been loaded after the screen was set up.
        Loyalty account = loyalty != null ? loyalty : app.cache.FeatureFlags.instance.getLoyalty();
        int balance = account != null && account.getAttributes() != null ? account.getAttributes().getCurrentBalance() : 0;
        points = Math.max(0, Math.min(points, balance));
        if (points == activity.redeemedPointsCount) {
            return;
        }
        activity.redeemedPointsCount = points;
        activity.presenter.applyLoyaltyPoints(points);
    }
}
