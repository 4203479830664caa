package com.ixravel.chat;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The chat with the driver of the customer's order that is out for delivery (MainActivity starts
 * it when ActiveOrderChecker finds one, with the order's id as "order_id"). While it runs,
 * ActiveOrderChecker does not start it again.
 */
public class ChatService extends Service {
    /** The order whose driver the chat is with. */
    public String orderId;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            orderId = intent.getStringExtra("order_id");
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
