/*
 * Handles two notification actions on IntentService's worker thread by posting the real work to
 * the main looper. One action broadcasts a request for the open activity to close, and the other
 * brings InitialActivity back to the front; both then collapse the notification shade.
 */
package com.belriro.sport.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.ui.view.InitialActivity;

public class NotificationIntentService extends IntentService {

    //========================Attribute start========================================================
    private final static String TAG = NotificationIntentService.class.getSimpleName();
    //========================Attribute end==========================================================
    //========================Constructor start======================================================

    public NotificationIntentService() {
        super("notificationIntentService");
    }

    //========================Constructor end========================================================
    //========================Override start=========================================================

    @Override
    public void onHandleIntent(Intent intent) {
        // The system can deliver a null intent when it restarts the service; such an intent is
        // skipped.
        if (intent == null) return;

        switch (intent.getAction()) {
            case "android.intent.CLOSE_ACTIVITY":
                // onHandleIntent runs on a background thread, so the work is posted to the main
                // looper, where UI-related calls are expected.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> closeActivity());
                break;
            case "android.intent.BACK_TO_ACTIVITY":
                // Reuses the handler variable declared in the previous case, since all cases of a
                // switch share one scope.
                handler = new Handler(Looper.getMainLooper());
                handler.post(() -> backToActivity());
                break;
        }
    }

    //========================Override end===========================================================
    //========================Method start===========================================================

    private void collapseNotificationBar() {
        // ACTION_CLOSE_SYSTEM_DIALOGS asks the system to dismiss the notification shade so the
        // result is visible.
        Intent closeIntent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        SasaSportApplication.getInstance().sendBroadcast(closeIntent);
    }

    void closeActivity() {
        // Clears the application's last-activity reference before asking, through a local
        // broadcast, for the activity to close.
        SasaSportApplication.getInstance().setLastActivity(null);
        Intent intent = new Intent("android.intent.CLOSE_ACTIVITY");
        LocalBroadcastManager.getInstance(SasaSportApplication.getInstance()).sendBroadcast(intent);
        collapseNotificationBar();
    }

    void backToActivity() {
        Intent intent = new Intent(SasaSportApplication.getInstance(), InitialActivity.class);
        // NEW_TASK is required when starting an activity from a service context rather than from
        // an activity.
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        startActivity(intent);
        collapseNotificationBar();
    }

    //========================Method end=============================================================
    //========================Interface ,Listener define start=======================================
    //========================Interface ,Listener define end=========================================
}
