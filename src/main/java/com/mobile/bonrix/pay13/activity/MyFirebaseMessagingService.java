/*
 * Handles each Firebase data payload in a fixed order: it stores the message first and broadcasts
 * it second, so the row is kept even when no inbox is listening.
 */
package com.mobile.bonrix.pay13.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mobile.bonrix.pay13.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/** Receives each push: saves it in the inbox database and tells an open inbox to show it. */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // If a key is absent, get returns null, and that null is stored and broadcast as it is.
        String message = data.get("message");
        String sender = data.get("sender");
        String title = data.get("title");

        // The data source is opened and closed around this one save, so no connection stays open
        // between messages.
        FcmMessageDataSource dataSource = new FcmMessageDataSource(this);
        dataSource.open();
        // The timestamp is device-local time at arrival, formatted with Locale.US so the digits
        // stay ASCII.
        dataSource.save(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()),
                message, sender, title);
        dataSource.close();

        // LocalBroadcastManager delivers only inside this process; a receiver for
        // DISPLAY_MESSAGE_ACTION reads the same three extras.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(AppUtils.DISPLAY_MESSAGE_ACTION)
                .putExtra("message", message)
                .putExtra("sender", sender)
                .putExtra("title", title));
    }
}
