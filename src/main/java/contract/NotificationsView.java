package contract;

import com.ixravel.base.BasePromoPresenter;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.notification.NotifData;
import com.ixravel.solosdk.api.models.objects.notification.Notification;

import java.util.LinkedList;

/** The notification screens as their presenter sees them. */
public interface NotificationsView extends BasePromoPresenter<Object> {
    /** A page arrived; notifications is that page, totalPages the server's page count. */
    void onNotificationsLoaded(LinkedList<Notification> notifications, int totalPages);

    /** One notification's data arrived (fetchNotification). */
    void onNotificationData(NotifData notifData);

    void onNotificationDeleted();

    /** A load failed or found nothing. */
    void onNoData();

    void openDigitalCoupon(Campaign digitalCoupon);

    void dismissDialogs();
}
