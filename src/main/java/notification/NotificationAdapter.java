/*
 * RecyclerView adapter that owns no item data: the item count and the filling of each row are both
 * delegated to the data source, which is also handed to every new view holder.
 */
package notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixravel.notification.views.NotificationViewHolder;
import com.vigor.android.R;

import notifications.NotificationDataSource;

public final class NotificationAdapter extends RecyclerView.Adapter<NotificationViewHolder> {

    public final NotificationDataSource dataSource;
    public Context context;

    public NotificationAdapter(Context context, @NonNull NotificationDataSource notificationDataSource) {
        this.context = context;
        this.dataSource = notificationDataSource;
    }

    @Override
    public final int getItemCount() {
        // Read fresh on each call; nothing in this class calls the notify methods, so changes to
        // the data source show up only after some caller notifies the adapter.
        return dataSource.getNotificationCount();
    }

    @Override
    public final NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        // Every row uses the item_notification layout whatever the viewType. Inflating against
        // parent with attachToRoot false gives the row the parent's layout parameters and leaves
        // attaching the row to RecyclerView.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
        return new NotificationViewHolder(dataSource, view);

    }

    @Override
    public final void onBindViewHolder(NotificationViewHolder holder, int position) {
        dataSource.bindNotification(position, holder);
    }

}
