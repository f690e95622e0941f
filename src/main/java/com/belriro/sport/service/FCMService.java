/*
 * Receives Firebase Cloud Messaging messages and turns their custom_data JSON into app actions.
 * handleIntent rebuilds each data message into a RemoteMessage and hands it to onMessageReceived,
 * which parses the payload with OLFCMDataPayload and passes it to handleNow, since isNeedSchedule
 * returns false for every type. handleNow drops logout and maintenance messages when no activity
 * exists, and routes to handleOnBackgroundNow for a system notification when the app is
 * backgrounded or has no activity. Otherwise it acts in-process: it logs out, broadcasts a
 * maintenance alert or a kickoff payload locally, and plays a sound. sendNotification builds the
 * notification and its channel.
 */
package com.belriro.sport.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.debug.Log;
import com.belriro.sport.ui.view.InitialActivity;
import com.belriro.sport.util.PreferenceUtil;

import app.display.AppHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class FCMService extends FirebaseMessagingService {
    //========================Attribute start========================================================
    public final String ACTIONS = "FCM_NOTIFICATION";
    /**
     * ACTIONS above is set as the action of the Intent that each notification opens.
     */
    private final String TAG = FCMService.class.getSimpleName();

    //========================Constructor start======================================================
    //========================Constructor end========================================================
    //========================Override start=========================================================

    @Override
    public Intent getStartCommandIntent(Intent originalIntent) {
        // Logs and defers to the library; the other pass-through overrides below follow the same
        // pattern.
        Log.d(TAG, "getStartCommandIntent:" + originalIntent);
        return super.getStartCommandIntent(originalIntent);
    }

    /**
     * Every incoming data-message intent that has extras is rebuilt into a RemoteMessage and passed
     * straight to onMessageReceived, so this class handles it instead of the library's default path.
     * Intents without extras, new-token and other non-message events, and any exception during
     * conversion, fall back to super.handleIntent.
     */
    @Override
    public void handleIntent(Intent intent) {
        Log.d(TAG, "handleIntent:" + intent);

        try {
            String messageType = intent.getStringExtra("message_type");
            if (intent.getExtras() != null
                    && !"com.google.firebase.messaging.NEW_TOKEN".equals(intent.getAction())
                    && (messageType == null || "gcm".equals(messageType))) {
                Bundle data = new Bundle();
                ArrayMap<String, String> stringData = new ArrayMap<>();

                // Fixed target value stored under google.to in the rebuilt bundle.
                String receiver = "MyFirebaseMessagingService";

                if (TextUtils.isEmpty(receiver)) {
                    throw new IllegalArgumentException("Invalid to: " + "MyFirebaseMessagingService");
                }

                data.putString("google.to", receiver);

                for (String key : intent.getExtras().keySet()) {
                    // Every extra is converted with toString, so non-string extras arrive as text;
                    // an extra whose value is null throws here, and the intent falls back to the
                    // library path.
                    stringData.put(key, intent.getExtras().get(key).toString());
                }

                Bundle bundle = new Bundle();

                for (Map.Entry<String, String> entry : stringData.entrySet()) {
                    bundle.putString(entry.getKey(), entry.getValue());
                }
                // Added after the copied extras, so google.to overrides any extra with the same
                // key.
                bundle.putAll(data);

                data.remove("from");
                onMessageReceived(new RemoteMessage(bundle));
            } else {
                super.handleIntent(intent);
            }
        } catch (Exception e) {
            super.handleIntent(intent);
        }
    }

    @Override
    public boolean handleIntentOnMainThread(Intent intent) {
        Log.d(TAG, "handleIntentOnMainThread:" + intent);
        return super.handleIntentOnMainThread(intent);
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        Log.d(TAG, "onDeletedMessages");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.d(TAG, "onMessageReceived:" + remoteMessage);

        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // Both stay empty strings when the message has no notification part; getTitle and getBody
        // can still return null when the part exists but lacks them.
        String notificationTitle = "";
        String notificationBody = "";

        //通知欄使用
        if (remoteMessage.getNotification() != null) {
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            notificationTitle = notification.getTitle();
            notificationBody = notification.getBody();
        }

        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            Map<String, String> customDataPayload = remoteMessage.getData();
            // Only data messages carrying a custom_data key are acted on; any other data, and a
            // payload that fails to parse into a non-null object, is only logged or ignored.
            if (customDataPayload.containsKey("custom_data")) {
                try {
                    String jsonString = customDataPayload.get("custom_data");
                    Log.d(TAG, "jsonString: " + jsonString);
                    OLFCMDataPayload oLFCMDataPayload = OLFCMDataPayload.fromJson(jsonString);
                    if (oLFCMDataPayload != null) {
                        if (isNeedSchedule(oLFCMDataPayload)) {
                            scheduleJob(oLFCMDataPayload);
                        } else {
                            // Handle message now
                            handleNow(notificationTitle, notificationBody, oLFCMDataPayload);
                        }
                    }
                } catch (Exception e) {
                    // Also catches exceptions from the handlers, such as a non-numeric maintenance
                    // time in handleNow, so one bad message only produces a log entry.
                    AppHelpers.logDebug("Exception: ", e, TAG);
                }
            }
        }
    }

    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
        Log.d(TAG, "onMessageSent:" + s);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d(TAG, "onNewToken:" + token);
    }

    @Override
    public void onSendError(String s, Exception exception) {
        super.onSendError(s, exception);
        Log.d(TAG, "onSendError:" + s + " Exception:" + exception);
    }

    //========================Override end===========================================================
    //========================Method start===========================================================

    private void handleNow(String title, String body, OLFCMDataPayload dataPayload) {
        Log.d(TAG, "handleNow title:[" + title + "], content: [" + body + "], data:[" + dataPayload + "]");
        // With no activity in the stack, logout and maintenance messages are discarded here; other
        // types, such as kickoff, go on to the background branch below.
        if (SasaSportApplication.getInstance().isAnyActivityExistInStack() == false) {
            Log.d(TAG, "SasaSportApplication not running.");
            if (dataPayload.getMsgType() == OLFCMDataPayload.MSG_TYPE_LOGOUT ||
                    dataPayload.getMsgType() == OLFCMDataPayload.MSG_TYPE_UM) {
                return;
            }
        }

        int msgType = dataPayload.getMsgType();
        // A backgrounded app or an empty stack gets a system notification instead of in-app
        // handling; exceptions there are logged and the method still returns.
        if (SasaSportApplication.getInstance().isBackground()
                || SasaSportApplication.getInstance().isAnyActivityExistInStack() == false) {
            try {
                handleOnBackgroundNow(title, body, dataPayload);
            } catch (Exception e) {
                AppHelpers.logDebug("Exception: ", e, TAG);
            }
            return;
        }

        int msgSound = dataPayload.getMsgSound();
        Date startDate;
        Date endDate;
        switch (msgType) {
            case OLFCMDataPayload.MSG_TYPE_LOGOUT:
                // handle logout
                try {
                    SasaSportApplication.getInstance().tryLogout();
                } catch (Exception e) {
                    AppHelpers.logDebug("Exception: ", e, TAG);
                }
                break;
            case OLFCMDataPayload.MSG_TYPE_UM:
                String startTimeStr = "";
                try {
                    startTimeStr = dataPayload.getMsgInfo("start");
                    // The start and end values are in seconds and are multiplied by 1000 because
                    // Date takes milliseconds: a start of 3600 becomes 3,600,000 ms.
                    startDate = new Date(Long.parseLong(startTimeStr) * 1000);
                } catch (Exception e) {
                    startDate = null;
                }

                String endTimeStr = "";
                try {
                    endTimeStr = dataPayload.getMsgInfo("end");
                    endDate = new Date(Long.parseLong(endTimeStr) * 1000);
                } catch (Exception e) {
                    endDate = null;
                }

                // The strings are parsed again here, outside any try. A missing key gives an empty
                // string whose parse throws to the catch in onMessageReceived, while zero or
                // negative values end the method quietly with no alert.
                if (Long.parseLong(startTimeStr) <= 0 || Long.parseLong(endTimeStr) <= 0) {
                    // Error date
                    return;
                }

                // The local broadcast carries the formatted times and an isFCMService flag for
                // whichever receiver shows the maintenance alert.
                Intent intent = new Intent("android.intent.ACTION_SHOW_UM_ALERT");
                // Times are formatted as HH:mm in the device's default locale and time zone, so
                // the date part is dropped.
                SimpleDateFormat stf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                String startDateStr = stf.format(startDate);
                String endDateStr = stf.format(endDate);
                intent.putExtra("displayUMStartDate", startDateStr);
                intent.putExtra("displayUMEndDate", endDateStr);
                intent.putExtra("isFCMService", true);
                LocalBroadcastManager.getInstance(SasaSportApplication.getInstance()).sendBroadcast(intent);

                // A sound plays only if msg_sound parsed to something other than MSG_SOUND_NONE; a
                // missing or non-numeric value gives NONE.
                if (msgSound != OLFCMDataPayload.MSG_SOUND_NONE){
                    playSound(msgSound);
                }
                break;
            case OLFCMDataPayload.MSG_TYPE_MATCH_KICKOFF:
                Intent intent2 = new Intent("android.intent.ACTION_RECEIVED_FCM_DATA_PAYLOAD");
                // The whole payload is forwarded as its Gson JSON string, so receivers can rebuild
                // it with OLFCMDataPayload.fromJson.
                intent2.putExtra("data_payload", dataPayload.toString());
                LocalBroadcastManager.getInstance(SasaSportApplication.getInstance()).sendBroadcast(intent2);
                if (msgSound != OLFCMDataPayload.MSG_SOUND_NONE){
                    playSound(msgSound);
                }
                break;
            default:
                // GENERAL, GOAL and unknown types are only logged while the app is in the
                // foreground.
                Log.d(TAG, "Unsupported msg type: " + msgType);
                break;
        }
    }

    /**
     * Called when the app is backgrounded or has no activity. Logout still runs directly,
     * maintenance and kickoff messages become system notifications, and other types are ignored.
     */
    private void handleOnBackgroundNow(String title, String body, OLFCMDataPayload dataPayload) {
        Log.d(TAG, "handleOnBackgroundNow:" + dataPayload);
        int msgType = dataPayload.getMsgType();
        Date startDate;
        Date endDate;
        switch (msgType) {
            case OLFCMDataPayload.MSG_TYPE_LOGOUT:
                // handle logout
                try {
                    SasaSportApplication.getInstance().tryLogout();
                } catch (Exception e) {
                    AppHelpers.logDebug("Exception: ", e, TAG);
                }
                break;
            case OLFCMDataPayload.MSG_TYPE_UM:
                String startTimeStr = "";
                try {
                    startTimeStr = dataPayload.getMsgInfo("start");
                    startDate = new Date(Long.parseLong(startTimeStr) * 1000);
                } catch (Exception e) {
                    startDate = null;
                }

                String endTimeStr = "";
                try {
                    endTimeStr = dataPayload.getMsgInfo("end");
                    endDate = new Date(Long.parseLong(endTimeStr) * 1000);
                } catch (Exception e) {
                    endDate = null;
                }

                // As in handleNow, zero or negative times stop here; a parse failure throws to the
                // try in handleNow, which logs it.
                if (Long.parseLong(startTimeStr) <= 0 || Long.parseLong(endTimeStr) <= 0) {
                    // Error date
                    return;
                }

                SimpleDateFormat stf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                String startDateStr = stf.format(startDate);
                String endDateStr = stf.format(endDate);
                String title2 = this.getString(R.string.str_msg_maintenance_alert);
                String bodyTimeRange = this.getString(R.string.str_title_maintenance_time);
                // Locale.US only affects this pattern, not the HH:mm strings already formatted;
                // the body reads as the time-range label followed by, for example, 10:00 - 12:00.
                String body2 = String.format(Locale.US, "%s %s - %s", bodyTimeRange, startDateStr, endDateStr);
                sendNotification(title2, body2, ACTIONS, dataPayload);
                break;
            case OLFCMDataPayload.MSG_TYPE_MATCH_KICKOFF:
                // Kickoff notifications reuse the title and body from the FCM notification part,
                // which may be empty; sendNotification then falls back to the app name for the
                // title.
                sendNotification(title, body, ACTIONS, dataPayload);
                break;
            default:
                break;
        }
    }

    private void sendRegistrationToServer(String token) {
    }

    private boolean isNeedSchedule(OLFCMDataPayload dataPayload) {
        int msgType = dataPayload.getMsgType();
        // Every case, listed or default, leaves this flag false, so onMessageReceived always takes
        // the handleNow branch and scheduleJob is not reached.
        boolean isNeedSchedule = false;
        switch (msgType) {
            case OLFCMDataPayload.MSG_TYPE_LOGOUT:
            case OLFCMDataPayload.MSG_TYPE_GENERAL:
            case OLFCMDataPayload.MSG_TYPE_GOAL:
            case OLFCMDataPayload.MSG_TYPE_MATCH_KICKOFF:
            case OLFCMDataPayload.MSG_TYPE_UM:
                break;
            case OLFCMDataPayload.MSG_TYPE_UNKNOWN:
            default:
                break;
        }
        return isNeedSchedule;
    }

    private void scheduleJob(OLFCMDataPayload dataPayload) {
    }

    /**
     * Plays a sound chosen by msg_sound: 0 is the default notification ringtone, 1 is the bundled
     * custom_notify_1 clip, and -1 or any other value plays nothing.
     */
    private void playSound(int soundType) {
        switch (soundType) {
            case 0:
                try {
                    Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), soundUri);
                    r.play();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    // MediaPlayer.create returns null on failure, which makes the next call throw
                    // into the catch; on success the player is released when the clip ends, so it
                    // does not keep its resources.
                    MediaPlayer mp = MediaPlayer.create(this, R.raw.custom_notify_1);
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer player) {
                            player.release();
                        }
                    });
                    mp.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case OLFCMDataPayload.MSG_SOUND_NONE:
            default:
                break;
        }
    }

    /**
     * Maps the same sound codes to a Uri for notifications; an unknown code, or a lookup that
     * leaves the value null, falls back to the default notification sound.
     */
    private Uri getSoundUri(int soundType) {
        Uri soundToUse = null;
        switch (soundType) {
            case 0:
                try {
                    soundToUse = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    // android.resource URI built from the package name and the raw resource id,
                    // the form that notification sounds accept for bundled audio.
                    soundToUse = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.custom_notify_1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

        if (soundToUse == null) {
            soundToUse = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }
        return soundToUse;
    }

    private void sendNotification(String title, String messageBody, String clickAction, OLFCMDataPayload dataPayload) {
        Log.d(TAG, "sendNotification:" + title + " messageBody:" + messageBody + " clickAction:" + clickAction + " dataPayload:" + dataPayload);
        // Opens InitialActivity with the given action and, when present, the payload as a JSON
        // string in fcm_dataPayload; CLEAR_TOP clears activities above an existing instance of it
        // in the task.
        Intent intent = new Intent(this, InitialActivity.class);
        intent.setAction(clickAction);
        if (dataPayload != null) {
            intent.putExtra("fcm_dataPayload", dataPayload.toString());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int notifyId = PreferenceUtil.getInstance().getNotifyId();
        // The same notifyId serves as request code and as notification id. FLAG_UPDATE_CURRENT
        // replaces the extras of a PendingIntent that already has this request code, and notify
        // with an existing id replaces that notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notifyId /* Request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Always uses the system notification sound here, whatever msg_sound the payload carries.
        Uri defaultSoundUri = this.getSoundUri(0);
        String channelId = this.getString(R.string.default_notification_channel_id);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_logo_notification_top)
                .setContentTitle(TextUtils.isEmpty(title) ? this.getString(R.string.app_name) : title)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = this.getString(R.string.app_name);
            // Creating a channel that already exists does not change its sound or importance, so
            // these settings only take effect the first time the channel is made.
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);

            channel.setSound(defaultSoundUri,
                new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build());
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(notifyId /* ID of notification */, notificationBuilder.build());
    }

    //========================Method end=============================================================
    //========================Interface ,Listener define start=======================================
    //========================Interface ,Listener define end=========================================
    //========================Object,Class define start===============================================
    //========================Object,Class define end=================================================
}
