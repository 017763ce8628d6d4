/*
 * Stand-in for Firebase's com.google.firebase.messaging.RemoteMessage (Firebase is not served here):
 * a push message carrying its data as a Map.
 */
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
