/*
 * Holds intent extra keys and the call channel id, and clears the call notification by cancelling
 * id 1000 through the system NotificationManager.
 */
package com.belriro.sport.util;

import android.app.NotificationManager;
import android.content.Context;

public class NotifyUtil {
    private static final String TAG = NotifyUtil.class.getSimpleName();

    public static final String PARAM_NOTIFICATION = "PARAM_NOTIFICATION";
    public static final String PARAM_DATA = "PARAM_DATA";
    public static String NOTIFICATION_CHANNEL_ID_CALL = "NewCall";

    public static void showCallingNotify(Context context, String notificationBody) {
    }

    public static void hideCallNotify(Context context) {
        Log.d(context, TAG, "hideCallNotify");
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Cancelling an id with no posted notification has no effect.
            notificationManager.cancel(1000);
        }
    }

}
