package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;

/**
 * Stand-in for firebase-messaging's FirebaseMessaging (that artifact is left out of the build):
 * the real getToken asks Google Play services on the device for the registration token, which a
 * Robolectric run does not have. Only what the app calls: getInstance() and getToken(). The token
 * stands for this installation's registration: made once, in the format of an FCM token, and kept
 * in the app's preferences, so it stays the same until the app's data is cleared.
 */
public class FirebaseMessaging {

    private static final String PREFERENCES = "com.google.firebase.messaging";
    private static FirebaseMessaging instance;

    private final Context context;

    private FirebaseMessaging(Context context) {
        this.context = context;
    }

    /** Needs the default FirebaseApp, as the real one does. */
    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    public Task<String> getToken() {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String token = preferences.getString("token", null);
        if (token == null) {
            token = random(16).substring(0, 22) + ":APA91b" + random(100);
            preferences.edit().putString("token", token).apply();
        }
        return Tasks.forResult(token);
    }

    private static String random(int bytes) {
        byte[] b = new byte[bytes];
        new SecureRandom().nextBytes(b);
        return Base64.encodeToString(b, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
