package notifications;

import com.ixravel.base.BasePresenter;
import com.ixravel.notification.views.NotificationViewHolder;
import com.ixravel.solosdk.api.models.objects.notification.Notification;

import java.util.List;

/**
 * The customer's notifications, page by page, for the notification screens; it also binds them
 * into their rows.
 */
public interface NotificationDataSource extends BasePresenter {
    /** The notifications loaded so far, in the order of the rows. */
    List<Notification> getNotificationList();

    /** The same list as getNotificationList. */
    default List<Notification> getItems() {
        return getNotificationList();
    }

    int getNotificationCount();

    /** The number of pages the server has; 1 before the first answer. */
    int getTotalPages();

    /** Loads page (1 first); page 1 replaces the list, later pages add to it. */
    void loadNotifications(int page);

    /** Loads one notification (the notification screen). */
    void fetchNotification(String notificationId);

    void markAsRead(String notificationId);

    void deleteNotification(String notificationId);

    /** The customer confirmed "clear all": every notification is deleted. */
    void onDialogConfirmed();

    /** Loads the digital coupon a notification links to, then opens it. */
    void getDigitalCoupon(String couponId);

    /** Fills the row at position. */
    void bindNotification(int position, NotificationViewHolder holder);
}
