package com.ixravel.notification.views;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import app.cache.AppCache;

import androidx.recyclerview.widget.RecyclerView;

import com.ixravel.solosdk.api.models.objects.notification.Notification;
import com.vigor.android.R;

import notifications.NotificationDataSource;

/**
 * One notification row (item_notification): title, body and date on the foreground that swipes
 * aside to show the delete button behind it. Unread notifications have a bold title.
 */
public class NotificationViewHolder extends RecyclerView.ViewHolder {
    public final NotificationDataSource dataSource;
    public final TextView title;
    public final TextView body;
    public final TextView date;
    public final View foreground;

    public NotificationViewHolder(NotificationDataSource dataSource, View itemView) {
        super(itemView);
        this.dataSource = dataSource;
        title = itemView.findViewById(R.id.notif_title);
        body = itemView.findViewById(R.id.notif_body);
        date = itemView.findViewById(R.id.notif_date);
        foreground = itemView.findViewById(R.id.foregroundRow);
    }

    public void bind(Notification notification) {
        // A recycled row may still be swiped open.
        foreground.setTranslationX(0f);
        title.setText(notification.getTitle());
        title.setTypeface(null, notification.isRead() ? Typeface.NORMAL : Typeface.BOLD);
        body.setText(notification.getBody());
        date.setText(notification.getCreatedAt());
        ((TextView) itemView.findViewById(R.id.clDelete)).setText(AppCache.getInstance().translateOrDefault("delete", "Delete"));
    }
}
