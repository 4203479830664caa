/*
 * Keeps the signed-in customer's notification list for the notification screens and sends each
 * user action to NotificationService through ApiClient. Results come back to the NotificationsView
 * callbacks. Loads fill the one shared list, and marking as read, deleting one and deleting all
 * change that same list, which the rows read by position through bindNotification. Each request
 * first needs a customer from FeatureFlags. Without one, the method answers the view at once and
 * sends no request. The only exception is getDigitalCoupon, which needs neither a customer nor a
 * token.
 */
package contract;

import com.google.gson.reflect.TypeToken;
import com.ixravel.notification.views.NotificationViewHolder;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.Customer;
import com.ixravel.solosdk.api.models.objects.notification.NotifData;
import com.ixravel.solosdk.api.models.objects.notification.Notification;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.api.RequestScope;
import app.cache.FeatureFlags;
import app.extraction.GsonProvider;
import notifications.NotificationDataSource;
import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * Loads the signed-in customer's notifications from the backend for a {@link NotificationsView}
 * and keeps them, in the order the rows show them.
 */
public class NotificationPresenter implements NotificationDataSource {
    private final NotificationsView view;
    /**
     * Backs the rows. A page of 1 or lower replaces its contents, later pages append only ids not
     * yet present, and deletes remove entries by id. getNotificationList returns this same object,
     * so callers see later changes to it.
     */
    private final List<Notification> notifications = new ArrayList<>();
    /**
     * Holds the server's page count, never below 1. It keeps the value from the last successful
     * load until another load succeeds.
     */
    private int totalPages = 1;

    public NotificationPresenter(NotificationsView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        view.setupViews();
        view.setupFonts();
        view.setupTranslations();
    }

    @Override
    public List<Notification> getNotificationList() {
        return notifications;
    }

    @Override
    public int getNotificationCount() {
        return notifications.size();
    }

    @Override
    public int getTotalPages() {
        return totalPages;
    }

    @Override
    public void loadNotifications(int page) {
        String customerId = customerId();
        // With no customer, the list is emptied and the view gets an empty page with one total
        // page, and no request is sent.
        if (customerId == null) {
            notifications.clear();
            view.onNotificationsLoaded(new LinkedList<>(), 1);
            return;
        }
        enqueue(service().fetchNotifications(token(), customerId, page), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                JSONObject json = (JSONObject) result;
                JSONObject meta = json.optJSONObject("meta");
                // A missing meta, a missing total_pages and a value of 0 all give 1. For example,
                // total_pages 0 gives max(1, 0) = 1, and total_pages 4 gives 4.
                totalPages = Math.max(1, meta == null ? 1 : meta.optInt("total_pages", 1));
                LinkedList<Notification> pageItems = new LinkedList<>(
                        GsonProvider.readList(result, new TypeToken<ArrayList<Notification>>() { }));
                // Only a first page, or a lower page number, starts the list over. Any other page
                // merges into what is already held.
                if (page <= 1) {
                    notifications.clear();
                }
                // A page loaded again (the last one, back on the list) adds only what is new.
                for (Notification notification : pageItems) {
                    // indexOf scans the whole held list, so each item of the page costs one pass
                    // over the list.
                    if (indexOf(notification.getId()) < 0) {
                        notifications.add(notification);
                    }
                }
                // The view gets the page exactly as the server sent it, including items skipped
                // above as duplicates, rather than the merged list.
                view.onNotificationsLoaded(pageItems, totalPages);
            }

            @Override
            public void onError(Object error) {
                view.dismissDialogs();
                view.onNoData();
            }
        });
    }

    @Override
    public void fetchNotification(String notificationId) {
        String customerId = customerId();
        if (customerId == null) {
            view.onNoData();
            return;
        }
        enqueue(service().fetchNotification(token(), customerId, notificationId), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                JSONObject data = ((JSONObject) result).optJSONObject("data");
                // Dialogs close on every success path, before the body is checked.
                view.dismissDialogs();
                if (data == null) {
                    view.onNoData();
                    return;
                }
                // A missing data object and a notification without NotifData both end in onNoData.
                Notification notification = GsonProvider.getGson().fromJson(data.toString(), Notification.class);
                NotifData notifData = notification.getNotifData();
                if (notifData == null) {
                    view.onNoData();
                } else {
                    view.onNotificationData(notifData);
                }
            }

            @Override
            public void onError(Object error) {
                view.dismissDialogs();
                view.onNoData();
            }
        });
    }

    @Override
    public void markAsRead(String notificationId) {
        String customerId = customerId();
        // The read flag is set locally before any request and even when there is no customer. The
        // server's answer, success or error, is ignored.
        int index = indexOf(notificationId);
        if (index >= 0) {
            notifications.get(index).setRead(true);
        }
        if (customerId != null) {
            enqueue(service().markAsRead(token(), customerId, notificationId), new ApiCallback() {
                @Override
                public void onSuccess(Object result) {
                }

                @Override
                public void onError(Object error) {
                }
            });
        }
    }

    @Override
    public void deleteNotification(String notificationId) {
        String customerId = customerId();
        if (customerId == null) {
            view.dismissDialogs();
            return;
        }
        enqueue(service().deleteNotification(token(), customerId, notificationId), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // The index is looked up again when the response arrives, because the list may
                // have changed since the call. On error the local list keeps the item.
                int index = indexOf(notificationId);
                if (index >= 0) {
                    notifications.remove(index);
                }
                view.onNotificationDeleted();
            }

            @Override
            public void onError(Object error) {
                view.dismissDialogs();
            }
        });
    }

    @Override
    public void onDialogConfirmed() {
        String customerId = customerId();
        if (customerId == null) {
            view.dismissDialogs();
            return;
        }
        enqueue(service().deleteAll(token(), customerId), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // The local list is emptied only after the server accepts the delete-all.
                notifications.clear();
                view.onNotificationDeleted();
            }

            @Override
            public void onError(Object error) {
                view.dismissDialogs();
            }
        });
    }

    @Override
    public void getDigitalCoupon(String couponId) {
        // No customer check here, and fetchCampaign sends no Authorization header.
        enqueue(service().fetchCampaign(couponId), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                JSONObject data = ((JSONObject) result).optJSONObject("data");
                if (data == null) {
                    view.dismissDialogs();
                    view.onNoData();
                    return;
                }
                view.openDigitalCoupon(GsonProvider.getGson().fromJson(data.toString(), Campaign.class));
            }

            @Override
            public void onError(Object error) {
                view.dismissDialogs();
                view.onNoData();
            }
        });
    }

    @Override
    public void bindNotification(int position, NotificationViewHolder holder) {
        // position indexes the held list directly, so it must be below getNotificationCount.
        holder.bind(notifications.get(position));
    }

    /**
     * Finds the first entry whose id equals notificationId by a linear scan, or returns -1 when
     * none matches.
     */
    private int indexOf(String notificationId) {
        for (int i = 0; i < notifications.size(); i++) {
            if (notifications.get(i).getId().equals(notificationId)) {
                return i;
            }
        }
        return -1;
    }

    private static String customerId() {
        // No customer object gives a null id, which the public methods treat as not signed in.
        Customer customer = FeatureFlags.instance.getCustomer();
        return customer == null ? null : customer.getId();
    }

    private static String token() {
        return RequestScope.INSTANCE.getToken();
    }

    /**
     * Asks ApiClient for the service on every call; nothing is cached here.
     */
    private static NotificationService service() {
        return ApiClient.getInstance().create(NotificationService.class);
    }

    private static void enqueue(Call<ResponseBody> call, ApiCallback callback) {
        ApiClient.getInstance().enqueue(call, callback);
    }
}
