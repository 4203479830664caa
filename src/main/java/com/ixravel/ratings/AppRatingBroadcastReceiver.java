package com.ixravel.ratings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixravel.firebase.FirebaseService;

import app.cache.AppCache;

/**
 * Fires a while after an order is placed (the concept's prompt delay) and asks the customer to
 * rate the app, as a notification.
 */
public class AppRatingBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        FirebaseService.showNotification(AppCache.getInstance().translateOrDefault("rate_app_prompt",
                "Enjoying the app? Tell us how we did."), context);
    }
}
