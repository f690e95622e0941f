/*
 * Sends the app's push-notification requests to the push server, and reports on or opens the
 * device's notification settings. Each network method turns its request model into a JSON body and
 * builds a single-shot Retrofit call with the current access token. The call runs on the io
 * scheduler, and its result is delivered on the main thread. Every in-flight observer is
 * registered in RxDisposableManager under the class's simple name and the method's name, and the
 * method returns that name as a request id. The observer removes itself when it finishes, and
 * cancelRequest disposes it before then. Only device-token registration first requires isSupport
 * and a non-empty access token, and only it switches the push manager's base URL before building
 * its call.
 */
package com.belriro.sport.updateserver.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.bean.LoginInstance;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.push.GetPushSettingResponse;
import com.belriro.sport.push.GetPushSettingsRequest;
import com.belriro.sport.push.PushBaseResponse;
import com.belriro.sport.push.PushServerRetrofitManager;
import com.belriro.sport.push.RegisterDeviceTokenRequest;
import com.belriro.sport.push.RegisterDeviceTokenResponse;
import com.belriro.sport.push.UpdatePushSettingResponse;
import com.belriro.sport.push.UpdatePushSettingsRequest;
import com.belriro.sport.util.ConstantUtil;

import io.reactivex.observers.DisposableSingleObserver;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import androidx.core.app.NotificationManagerCompat;

import java.util.ArrayList;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;

import retrofit2.Response;

/**
 * Shared through getInstance. It keeps no per-request state, only the two name strings used for
 * logging and as the registry category.
 */
public class NotificationApiManager {

    private static NotificationApiManager instance;
    private String TAG =  NotificationApiManager.class.getSimpleName();
    /**
     * TAG and CATEGORY hold the same simple class name. Observers that the settings calls register
     * under TAG are therefore also reached by cancelRequest, which uses CATEGORY.
     */
    private String CATEGORY =  NotificationApiManager.class.getSimpleName();

    /**
     * Builds a JSON snapshot of the cached login for the push server. Any exception, including a
     * null login instance or null user info or profile, is swallowed. The caller then gets
     * whatever keys were put before the failure, and with no cached login the object comes back
     * empty.
     */
    public JSONObject getPublicUserInfo()
    {
        LoginInstance instance = CacheDataManager.getInstance().getLoginInstance();
        JSONObject object = new JSONObject();
        try
        {
            object.put("UserID", instance.getUserID());
            object.put("UserName", instance.getUserName());

            object.put("LicUserID", instance.getLicUserId());
            object.put("LicUserName", instance.getLicUserName());
            object.put("OnUserID", instance.getOnUserID());
            // The site id is a fixed value parsed from a string and stored as an Integer; it is
            // not read from the login.
            object.put("SiteID", Integer.valueOf("4100206"));
            object.put("Licensee_onUserID", instance.getLicensee_onUserID());
            object.put("AgentSite", instance.getAgentSite());
            // An empty or null nickname is sent as an empty string rather than being left out.
            object.put("Nickname", TextUtils.isEmpty(instance.getUserInfo().getNickname()) ? "" : instance.getUserInfo().getNickname());

            object.put("Currency",  instance.getUserInfo().getCurrency());
            object.put("Exchangeid",  instance.getUserInfo().getExchangeid());
            object.put("CountryCode",  instance.getUserInfo().getCountryCode());
            object.put("CustomerClass",  instance.getUserInfo().getCustomerClass());
            object.put("AgentSiteID",  instance.getUserInfo().getAgentSiteID());
            object.put("notify",  instance.getUserProfile().getNotify());
            object.put("UserLanguage",  instance.getUserProfile().getUserLanguage());

        }
        catch (Exception e)
        {

        }
        return object;
    }


    /**
     * True only when the app's notifications are on and, from Android 8.0, no channel is set to
     * IMPORTANCE_NONE. An app with no channels counts as enabled once notifications are on.
     */
    public Boolean isPushMessageEnable() {
        boolean enable = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) SasaSportApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            enable = mNotificationManager.areNotificationsEnabled();
            if (!enable)
                return false;
            // One blocked channel makes the whole answer false, even if other channels still show
            // notifications.
            for (NotificationChannel notificationChannel : mNotificationManager.getNotificationChannels()) {
                if (notificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                    return false;
                }
            }
            return true;
        } else { //Get System Status
            // Before 8.0 there are no channels, so the app-wide switch from
            // NotificationManagerCompat is the whole answer.
            Context context = SasaSportApplication.getContext();
            final NotificationManagerCompat notificationCompatManager = NotificationManagerCompat.from(context);
            enable = notificationCompatManager.areNotificationsEnabled();
            return enable;
        }
    }


    /**
     * Precondition for token registration. It needs a cached login with user info and a non-empty
     * currency; otherwise it logs, reports an exception and returns false. When that login data is
     * present, the result is ConstantUtil.isCredit().
     */
    public Boolean isSupport()
    {
        LoginInstance instance = CacheDataManager.getInstance().getLoginInstance();
        if (instance == null || instance.getUserInfo()== null ||
                ConstantUtil.isTextEmptyOrNull(instance.getUserInfo().getCurrency())) {
            Log.d(TAG, "No login information.");
            SasaSportApplication.getInstance().logFirebaseException(new Exception(TAG + ":No login information."));
            return false;
        }

        return ConstantUtil.isCredit();
    }

    /**
     * Registers the device's push token. It returns null without any network call when isSupport
     * fails or the access token is empty. Otherwise it returns the id "registerDeviceToken", which
     * cancelRequest accepts, and the callback runs on the main thread.
     */
    @SuppressLint({"CheckResult", "DefaultLocale"})
    public final String registerDeviceToken(RegisterDeviceTokenRequest model, NotificationApiResponse callback)
    {
        if (!isSupport())
            return null;

        if (TextUtils.isEmpty(OddsApiManager.getInstance().getAccessToken())){
            Log.d(TAG, "Failed to registerDeviceToken: token = null");
            SasaSportApplication.getInstance().logFirebaseException(new Exception(TAG + ":Failed to registerDeviceToken token null"));
            return null;
        }

        // The base URL is switched to the current push domain before getApiService is called
        // below, so the call is built after the switch. The two settings methods do not switch it
        // and use whatever base URL is already set.
        String currentBaseUrl = ConstantUtil.getDomainFromAPIDomain("apm");
        PushServerRetrofitManager.getInstance().setNewBaseUrl(currentBaseUrl);
        MediaType MEDIA_TYPE_MARKDOWN = MediaType.get("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(model.toString(), MEDIA_TYPE_MARKDOWN);
        Log.d(TAG, "registerDeviceToken:" + model.toString() + " UserAgent:" +OddsApiManager.getInstance().getLibUserAgent());

        String libUserAgent = OddsApiManager.getInstance().getLibUserAgent();
        String userAgent = "";
        try {
            //增加userID與SITEID的後綴
            JSONObject object = new JSONObject(libUserAgent);
            // The deviceID in the library user-agent JSON gets the site id and user id appended,
            // so each site and user on one device yields its own id. Example: deviceID "abc", site
            // 12 and user 345 give "abc-12-345". If the user agent is not JSON or formatting
            // throws, the unmodified user agent is sent.
            String deviceID = object.optString("deviceID", "");
            // %d accepts only integral values, so any exception from formatting getSiteId or
            // getUserId lands in the catch below and the plain user agent is used.
            deviceID = String.format("%s-%d-%d",deviceID,model.getPublicUserInfo().getSiteId(),model.getPublicUserInfo().getUserId());
            object.put("deviceID", deviceID);
            userAgent = object.toString();
        }catch (Exception e){
            userAgent = OddsApiManager.getInstance().getLibUserAgent();
        }

        Single<Response<RegisterDeviceTokenResponse>> observable =
                PushServerRetrofitManager.getInstance().getApiService().registerDeviceToken(
                        body,
                        OddsApiManager.getInstance().getAccessToken(),
                        SasaSportApplication.getInstance().getString(R.string.str_lang_key_app),
                        userAgent);

        // A short user summary for failure reports. It is built once here and read by both
        // observer callbacks; an exception while building it only changes the log text and never
        // stops the request.
        StringBuilder sb = new StringBuilder();
        try{
            LoginInstance loginInstance = CacheDataManager.getInstance().getLoginInstance();
            sb.append("UserInfo: { ");
            sb.append("UserId:");
            sb.append(loginInstance.getUserID());
            sb.append(", Country:");
            sb.append(loginInstance.getUserInfo().getCountryCode());
            sb.append(" }");
        }
        catch (Exception xe)
        {
            sb.append("UserInfo: {} ");
        }

        // Each callback first removes this request from the registry and then reports. It is a
        // success only for HTTP 200 with a non-null body whose error code is
        // PushBaseResponse.SUCCESS. Any other status or code goes to onFailure with the body,
        // possibly null, and a null throwable, while errors raised by the call itself arrive as
        // onFailure(null, e).
        DisposableSingleObserver observer =  new DisposableSingleObserver<Response<RegisterDeviceTokenResponse>>() {
            @Override
            public void onSuccess(Response<RegisterDeviceTokenResponse> response) {
                RxDisposableManager.getInstance().clear(CATEGORY, "registerDeviceToken");
                int statusCode = response.code();
                RegisterDeviceTokenResponse baseModel =  response.body();
                if (statusCode == 200 && baseModel!=null && baseModel.getErrorCode() == PushBaseResponse.SUCCESS) {
                    Log.d(TAG, "registerDeviceToken success");
                    callback.onSuccess(baseModel);
                } else {
                    Log.d(TAG, "Failed to registerDeviceToken");
                    SasaSportApplication.getInstance().logFirebaseException(new Exception(TAG + ":Failed to registerDeviceToken http error:" + statusCode + " response:" + baseModel +" "+sb));
                    callback.onFailure(baseModel, null);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "Failed to registerDeviceToken e: " + e);
                RxDisposableManager.getInstance().clear(CATEGORY, "registerDeviceToken");
                SasaSportApplication.getInstance().logFirebaseException(new Exception(TAG + ":Failed to registerDeviceToken e:" + e+ "baseUrl:"+ PushServerRetrofitManager.getInstance().getBaseUrl()+ " "+sb));
                callback.onFailure(null, e);
            }
        };

        // Registered before subscribing so cancelRequest can dispose it while the call is still
        // running. A disposed observer gets no callback, so the caller then hears nothing.
        RxDisposableManager.getInstance().add(CATEGORY, "registerDeviceToken", observer);

        // Network work runs on the io scheduler and the callback is delivered on the main thread,
        // so callers may update the UI inside it.
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

        return "registerDeviceToken";
    }

    /**
     * Fetches the push settings with the current access token. It checks neither login nor token,
     * and it follows the same callback rules and returns its own id in the same way as
     * registerDeviceToken.
     */
    @SuppressLint("CheckResult")
    public String getPushSettings(GetPushSettingsRequest model, NotificationApiResponse callback)
    {
        MediaType MEDIA_TYPE_MARKDOWN = MediaType.get("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(model.toString(), MEDIA_TYPE_MARKDOWN);
        Log.d(TAG, "getPushSettings:" + model.toString());
        Single<Response<GetPushSettingResponse>> observable =
                PushServerRetrofitManager.getInstance().getApiService().getPushSettings(body, OddsApiManager.getInstance().getAccessToken());
        DisposableSingleObserver observer =  new DisposableSingleObserver<Response<GetPushSettingResponse>>() {
            @Override
            public void onSuccess(Response<GetPushSettingResponse> response) {
                RxDisposableManager.getInstance().clear(TAG, "getPushSettings");
                int statusCode = response.code();
                GetPushSettingResponse baseModel =  response.body();
                if (statusCode == 200 && baseModel!=null && baseModel.getErrorCode() == PushBaseResponse.SUCCESS) {
                    Log.d(TAG, "getPushSettings success");
                    callback.onSuccess(baseModel);
                } else {
                    Log.d(TAG, "Failed to getPushSettings");
                    SasaSportApplication.getInstance().logFirebaseException(new Exception(TAG + ":Failed to getPushSettings http error:" + statusCode + " response:" + baseModel));
                    callback.onFailure(baseModel, null);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "Failed to getPushSettings e: " + e);
                RxDisposableManager.getInstance().clear(TAG, "getPushSettings");
                SasaSportApplication.getInstance().logFirebaseException(new Exception(TAG + ":Failed to getPushSettings e:" + e));
                callback.onFailure(null, e);
            }
        };

        // Registered under TAG, which equals CATEGORY, so cancelRequest("getPushSettings") reaches
        // it.
        RxDisposableManager.getInstance().add(TAG, "getPushSettings", observer);

        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

        return "getPushSettings";
    }

    /**
     * Sends changed push settings. It uses the same flow, checks and callback rules as
     * getPushSettings, with "updatePushSettings" as both the registry id and the return value.
     */
    @SuppressLint("CheckResult")
    public String updatePushSettings(UpdatePushSettingsRequest model, NotificationApiResponse callback)
    {
        MediaType MEDIA_TYPE_MARKDOWN = MediaType.get("application/json; charset=utf-8");
        Log.d(TAG, "UpdatePushSettingsRequest:"+ model.toString());
        RequestBody body = RequestBody.create(model.toString(), MEDIA_TYPE_MARKDOWN);
        Single<Response<UpdatePushSettingResponse>> observable =
                PushServerRetrofitManager.getInstance().getApiService().updatePushSettings(body, OddsApiManager.getInstance().getAccessToken());

        DisposableSingleObserver observer =  new DisposableSingleObserver<Response<UpdatePushSettingResponse>>() {
            @Override
            public void onSuccess(Response<UpdatePushSettingResponse> response) {
                RxDisposableManager.getInstance().clear(TAG, "updatePushSettings");
                int statusCode = response.code();
                UpdatePushSettingResponse baseModel =  response.body();
                if (statusCode == 200 && baseModel!=null && baseModel.getErrorCode() == PushBaseResponse.SUCCESS) {
                    Log.d(TAG, "updatePushSettings success");
                    callback.onSuccess(baseModel);
                } else {
                    Log.d(TAG, "Failed to updatePushSettings");
                    SasaSportApplication.getInstance().logFirebaseException(new Exception(TAG + ":Failed to updatePushSettings http error:" + statusCode + " response:" + baseModel));
                    callback.onFailure(baseModel, null);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "Failed to updatePushSettings e: " + e);
                RxDisposableManager.getInstance().clear(TAG, "updatePushSettings");
                SasaSportApplication.getInstance().logFirebaseException(new Exception(TAG + ":Failed to updatePushSettings e:" + e));
                callback.onFailure(null, e);
            }
        };

        RxDisposableManager.getInstance().add(TAG, "updatePushSettings", observer);

        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

        return "updatePushSettings";
    }

    /**
     * Opens the system notification settings page for this app. From 8.0 the documented action and
     * package extra are used; earlier releases get the same action string with "app_package" and
     * "app_uid" extras. The result comes back to the activity's onActivityResult with request code
     * 54.
     */
    public void openNotificationSetting(Activity activity) {
        Intent localIntent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //8.0
            localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            localIntent.putExtra(Settings.EXTRA_APP_PACKAGE, SasaSportApplication.getInstance().getPackageName());
        } else {
            localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            localIntent.putExtra("app_package", SasaSportApplication.getInstance().getPackageName());
            localIntent.putExtra("app_uid", SasaSportApplication.getInstance().getApplicationInfo().uid);
        }

        activity.startActivityForResult(localIntent, 54);
    }


    /**
     * Callback for the push requests. onSuccess gets the parsed body. onFailure gets the body when
     * the server answered badly (otherwise null), and the throwable only when the call itself
     * failed.
     */
    public interface NotificationApiResponse {
        public void onSuccess(Object response);
        public void onFailure(Object response, Throwable e);
    }

    /**
     * Lazily creates the shared instance; being synchronized, concurrent first calls still produce
     * one object.
     */
    public static synchronized NotificationApiManager getInstance (){
        if (instance == null) {
            instance = new NotificationApiManager();
        }
        return instance;
    }

    /**
     * Replaces the shared instance; passing null makes the next getInstance build a new one.
     */
    public static synchronized void setInstance(NotificationApiManager im) {
        instance = im;
    }

    /**
     * Disposes and removes the request with this id, as returned by the request methods. An
     * unknown id, or one whose request has already finished, does nothing.
     */
    public void cancelRequest(String id) {
        RxDisposableManager.getInstance().clear(CATEGORY, id);
    }

    /**
     * A null list is ignored, and each id is cleared as in the single-id form.
     */
    public void cancelRequest(ArrayList<String> ids) {
        if (ids != null) {
            for (String id : ids) {
                RxDisposableManager.getInstance().clear(CATEGORY, id);
            }
        }
    }
}
