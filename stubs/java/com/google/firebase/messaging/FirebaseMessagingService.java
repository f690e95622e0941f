package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for firebase-messaging's FirebaseMessagingService (that artifact is left out of the
 * build). The platform starts the service with the intent FCM delivers; as the real service does,
 * the intent is handled off the main thread and ends in the callbacks: a message
 * (com.google.android.c2dm.intent.RECEIVE or com.google.firebase.MESSAGING_EVENT, by its
 * message_type: none or gcm, deleted_messages, send_event, send_error) or a new token
 * (com.google.firebase.messaging.NEW_TOKEN with extra "token"). Only what the app calls and
 * overrides.
 */
public class FirebaseMessagingService extends Service {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent originalIntent, int flags, int startId) {
        Intent intent = getStartCommandIntent(originalIntent);
        if (intent == null || handleIntentOnMainThread(intent)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        executor.execute(() -> {
            try {
                handleIntent(intent);
            } finally {
                stopSelf(startId);
            }
        });
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    protected Intent getStartCommandIntent(Intent originalIntent) {
        return originalIntent;
    }

    public boolean handleIntentOnMainThread(Intent intent) {
        return false;
    }

    public void handleIntent(Intent intent) {
        String action = intent.getAction();
        if ("com.google.firebase.messaging.NEW_TOKEN".equals(action)) {
            onNewToken(intent.getStringExtra("token"));
            return;
        }
        if (!"com.google.android.c2dm.intent.RECEIVE".equals(action) && !"com.google.firebase.MESSAGING_EVENT".equals(action)) {
            return;
        }
        String type = intent.getStringExtra("message_type");
        String id = intent.getStringExtra("google.message_id");
        if (type == null || "gcm".equals(type)) {
            onMessageReceived(new RemoteMessage(intent.getExtras() != null ? intent.getExtras() : new android.os.Bundle()));
        } else if ("deleted_messages".equals(type)) {
            onDeletedMessages();
        } else if ("send_event".equals(type)) {
            onMessageSent(id);
        } else if ("send_error".equals(type)) {
            onSendError(id, new Exception(intent.getStringExtra("error")));
        }
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onDeletedMessages() {
    }

    public void onMessageSent(String messageId) {
    }

    public void onSendError(String messageId, Exception exception) {
    }

    public void onNewToken(String token) {
    }
}
