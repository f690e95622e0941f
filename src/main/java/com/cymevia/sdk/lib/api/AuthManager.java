package com.cymevia.sdk.lib.api;

import android.content.Context;
import android.content.SharedPreferences;

import app.api.ApiClient;

import com.cymevia.sdk.lib.api.listener.OnApiResponseListener;
import com.cymevia.sdk.lib.api.model.BaseRequest;
import com.cymevia.sdk.lib.api.model.CheckinRequest;
import com.cymevia.sdk.lib.api.model.DcsSettingsRequest;
import com.cymevia.sdk.lib.api.model.GetESportsWebUrlRequest;
import com.cymevia.sdk.lib.api.model.Is3rdPartyUMRequest;
import com.cymevia.sdk.lib.api.model.LoginRequest;
import com.cymevia.sdk.lib.api.model.LogoutRequest;
import com.cymevia.sdk.lib.api.model.QRLoginRequest;
import com.cymevia.sdk.lib.settings.AppSettings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Posts the Auth endpoints. Login, QRLogin and Initialize open a session and ExchangeToken renews
 * it, so they go through httpPost2 without the token check; on ErrorCode 0 their reply's
 * AccessToken, Token, ExpiresIn (seconds) and PublicUserInfo.OnUserID are stored before the
 * listener hears the reply. The other calls go through httpPostWithTokenCheck2.
 */
public class AuthManager {

    public Context mContext;
    public String TAG = "AuthManager";

    public static AuthManager sAuthManager;
    public AuthManager(Context context) {
        mContext = context;
    }

    /**
     * First context wins. Later calls return the existing instance whatever context they pass.
     */
    public static synchronized AuthManager getInstance(Context context) {
        if (sAuthManager == null) {
            sAuthManager = new AuthManager(context);
        }
        return sAuthManager;
    }

    public void Checkin(int onUserID, int licenseeOnUserID, String lang, OnApiResponseListener listener) {
        CheckinRequest request = new CheckinRequest();
        request.setOnUserID(onUserID);
        request.setLicenseeOnUserID(licenseeOnUserID);
        ApiClient.getInstance(this.mContext).httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/Auth/Checkin", lang, request.toString(), listener);
    }

    /**
     * agentSite is the login's AgentSite.
     */
    public void DcsSttings(String agentSite, OnApiResponseListener listener) {
        DcsSettingsRequest request = new DcsSettingsRequest();
        request.setAgentSite(agentSite);
        ApiClient.getInstance(this.mContext).httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/Auth/DcsSttings", null, request.toString(), listener);
    }

    /**
     * Sends the stored session token as X-Auth-Token. Only ErrorCode 0 counts as success: the new
     * access token is stored and the listener's onApiResponseSuccess follows; anything else reaches
     * onApiResponseFail, so the caller does not resend with the old token.
     */
    public void ExchangeToken(final OnApiResponseListener listener) {
        BaseRequest request = new BaseRequest();
        ApiClient.getInstance(this.mContext).httpPost2("{USDOMAIN}/{APIVERSION}/Auth/ExchangeToken",
                AppSettings.getInstance().getTokenFrom(this.mContext), null, request.toString(), new OnApiResponseListener() {
                    @Override
                    public void onApiResponseSuccess(Object result) {
                        try {
                            JSONObject reply = new JSONObject(result.toString());
                            if (reply.getInt("ErrorCode") == 0) {
                                saveSession(reply);
                                listener.onApiResponseSuccess(result);
                            } else {
                                listener.onApiResponseFail(new Exception("ExchangeToken ErrorCode " + reply.getInt("ErrorCode")
                                        + ": " + reply.optString("ErrorMsg")));
                            }
                        } catch (Exception e) {
                            listener.onApiResponseFail(e);
                        }
                    }

                    @Override
                    public void onApiResponseFail(Exception error) {
                        listener.onApiResponseFail(error);
                    }
                });
    }

    public void GetESportsWebUrl(String lang, OnApiResponseListener listener) {
        GetESportsWebUrlRequest request = new GetESportsWebUrlRequest();
        ApiClient.getInstance(this.mContext).httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/Auth/GetESportsWebUrl", lang, request.toString(), listener);
    }

    public void GetPasswordExpiredDate(OnApiResponseListener listener) {
        BaseRequest request = new BaseRequest();
        ApiClient.getInstance(this.mContext).httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/Auth/GetPasswordExpiredDate", null, request.toString(), listener);
    }

    /**
     * authToken is the token the login page gave; it goes as X-Auth-Token.
     */
    public void Initialize(String authToken, String lang, OnApiResponseListener listener) {
        BaseRequest request = new BaseRequest();
        ApiClient.getInstance(this.mContext).httpPost2("{USDOMAIN}/{APIVERSION}/Auth/Initialize", authToken, lang, request.toString(), sessionListener(listener));
    }

    public void Is3rdPartyUM(int sportId, OnApiResponseListener listener) {
        Is3rdPartyUMRequest request = new Is3rdPartyUMRequest();
        request.setSportID(sportId);
        ApiClient.getInstance(this.mContext).httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/Auth/Is3rdPartyUM", null, request.toString(), listener);
    }

    /**
     * SiteID and Platform are the refer id and platform given to OLLibManager.setSiteType.
     */
    public void Login(String userName, String password, String vendorID, String lang, OnApiResponseListener listener) {
        SharedPreferences preferences = AppSettings.getInstance().getPreferences(this.mContext);
        LoginRequest request = new LoginRequest();
        request.setUserName(userName);
        request.setPassword(password);
        request.setSiteID(preferences.getString("KEY_REFER_ID", ""));
        request.setVendorID(vendorID);
        request.setPlatform(preferences.getString("KEY_PLATFORM", "A"));
        ApiClient.getInstance(this.mContext).httpPost2("{USDOMAIN}/{APIVERSION}/Auth/Login", null, lang, request.toString(), sessionListener(listener));
    }

    /**
     * The stored session is dropped when the call ends, whatever the reply.
     */
    public void Logout(final OnApiResponseListener listener) {
        LogoutRequest request = new LogoutRequest();
        request.setMasterToken(AppSettings.getInstance().getTokenFrom(this.mContext));
        ApiClient.getInstance(this.mContext).httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/Auth/Logout", null, request.toString(), new OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object result) {
                clearSession();
                listener.onApiResponseSuccess(result);
            }

            @Override
            public void onApiResponseFail(Exception error) {
                clearSession();
                listener.onApiResponseFail(error);
            }
        });
    }

    public void QRLogin(String loginToken, String vendorID, OnApiResponseListener listener) {
        QRLoginRequest request = new QRLoginRequest();
        request.setLoginToken(loginToken);
        request.setVendorID(vendorID);
        ApiClient.getInstance(this.mContext).httpPost2("{USDOMAIN}/{APIVERSION}/Auth/QRLogin", null, null, request.toString(), sessionListener(listener));
    }

    /**
     * Stores the session of a login reply with ErrorCode 0, then hands every reply on as it came.
     */
    private OnApiResponseListener sessionListener(final OnApiResponseListener listener) {
        return new OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object result) {
                try {
                    JSONObject reply = new JSONObject(result.toString());
                    if (reply.getInt("ErrorCode") == 0) {
                        saveSession(reply);
                    }
                } catch (Exception e) {
                    // The caller reads the reply itself and reports what it cannot use.
                }
                listener.onApiResponseSuccess(result);
            }

            @Override
            public void onApiResponseFail(Exception error) {
                listener.onApiResponseFail(error);
            }
        };
    }

    /**
     * The expiry is stored as "yyyy/MM/dd HH:mm" in UTC, as ApiClient reads it, and the lifetime in
     * seconds for OLLibManager.setMinTimeSecForTriggerExchangeToken.
     */
    private void saveSession(JSONObject reply) throws Exception {
        SharedPreferences.Editor editor = AppSettings.getInstance().getPreferences(this.mContext).edit();
        if (reply.has("AccessToken")) {
            editor.putString("KEY_ACCESS_TOKEN", reply.getString("AccessToken"));
        }
        if (reply.has("Token")) {
            editor.putString("KEY_TOKEN", reply.getString("Token"));
        }
        if (reply.has("ExpiresIn")) {
            int expiresIn = reply.getInt("ExpiresIn");
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            editor.putInt("KEY_MIN_ACCESS_TOKEN_EXPIRE_TIME_SECS", expiresIn);
            editor.putString("KEY_ACCESS_TOKEN_EXPIRE_TIME", format.format(new Date(System.currentTimeMillis() + expiresIn * 1000L)));
        }
        JSONObject publicUserInfo = reply.optJSONObject("PublicUserInfo");
        if (publicUserInfo != null && publicUserInfo.has("OnUserID")) {
            editor.putInt("KEY_ON_USER_ID", publicUserInfo.getInt("OnUserID"));
        }
        editor.commit();
    }

    private void clearSession() {
        AppSettings.getInstance().getPreferences(this.mContext).edit()
                .remove("KEY_ACCESS_TOKEN")
                .remove("KEY_TOKEN")
                .remove("KEY_ACCESS_TOKEN_EXPIRE_TIME")
                .commit();
    }

    /**
     * Hears the password as the EncodePassword script returns it.
     */
    public interface OnGetEncodePasswordListener {
        void onGetEncodePasswordSuccess(String encodedPassword);
    }

    /**
     * One EncodePassword script call: the manager whose TAG it logs under and the listener for the
     * result. app.api.EncodePasswordCallback reads both.
     */
    public static final class EncodePasswordRequest {
        public final AuthManager manager;
        public final OnGetEncodePasswordListener listener;

        public EncodePasswordRequest(AuthManager manager, OnGetEncodePasswordListener listener) {
            this.manager = manager;
            this.listener = listener;
        }
    }
}
