/*
 * Once the login check succeeds, asks Firebase Messaging for the device's registration token. When
 * that task succeeds, the token goes to the activity's registerDeviceToken. A failed login check
 * or a failed token fetch is only logged under the FCM tag, and no token is registered.
 */
package com.belriro.sport.ui.view;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.util.ConstantUtil;

import app.display.AppHelpers;
import app.display.DisplayHelper;

class Lobby2DeviceTokenListener implements OddsApiManager.OnApiResponseListener {
    public final Lobby2Activity activity;

    public Lobby2DeviceTokenListener(Lobby2Activity activity) {
        super();
        this.activity = activity;
    }

    @Override  // com.belriro.sport.api.OddsApiManager$OnApiResponseListener
    public void onApiResponseFail(Exception e) {
        AppHelpers.logDebug("tryRegisterDeviceToken Exception: ", e, ConstantUtil.TAG_FCM);
    }

    @Override  // com.belriro.sport.api.OddsApiManager$OnApiResponseListener
    public void onApiResponseSuccess(Object result) {
        DisplayHelper.logDebugWithObject("tryRegisterDeviceToken checkLogin:", result, ConstantUtil.TAG_FCM);
        // The token arrives later; the completion listener is built with this listener so the
        // result can reach the activity.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new MultiCallbackListener(this, 0));
    }

    public static void handleTokenResult(Lobby2DeviceTokenListener listener, Task task) {
            if(task.isSuccessful()) {
                // The Firebase token task yields the token as a String, hence the cast.
                String token = (String)task.getResult();
                Log.d(ConstantUtil.TAG_FCM, "token:[" + token + "]");
                listener.activity.registerDeviceToken(token);
                return;
            }
            Log.d(ConstantUtil.TAG_FCM, "Fetching FCM registration token failed", task.getException());
    }
}
