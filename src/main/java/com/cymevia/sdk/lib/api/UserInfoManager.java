/*
 * Builds the request bodies for the UserInfo endpoints and posts them. Each post method makes a
 * fresh request model, sets its fields, turns it into JSON text with toString and passes that to
 * ApiClient.httpPostWithTokenCheck2 with the path template, a null second argument and the
 * caller's listener. The reply then reaches that OnApiResponseListener. One shared instance is
 * handed out by getInstance. The nested interface and SessionScriptRequest only carry a
 * session-script call's WebView, argument and listener, and this class never uses them itself.
 */
package com.cymevia.sdk.lib.api;

import android.content.Context;
import android.webkit.WebView;

import app.api.ApiClient;

import com.cymevia.sdk.lib.api.listener.OnApiResponseListener;
import com.cymevia.sdk.lib.api.model.AddFavoriteLeagueRequest;
import com.cymevia.sdk.lib.api.model.AddFavoriteMatchRequest;
import com.cymevia.sdk.lib.api.model.BaseRequest;
import com.cymevia.sdk.lib.api.model.RemoveFavoriteLeagueRequest;
import com.cymevia.sdk.lib.api.model.RemoveFavoriteMatchRequest;
import com.cymevia.sdk.lib.api.model.UpdatePasswordRequest;
import com.cymevia.sdk.lib.api.model.pmodel.UserProfile;

/**
 * Posts the UserInfo endpoints of the logged-in user, without a language. Replies go to the
 * listener as they come.
 */
public class UserInfoManager {

    /**
     * Public and non-final, so every call uses whatever Context this holds at that moment when it
     * looks up ApiClient.
     */
    public Context mContext;
    public String TAG = "UserInfoManager";

    public static UserInfoManager sUserInfoManager;
    public UserInfoManager(Context context) {
        mContext = context;
    }

    /**
     * Only the first caller's Context is kept, stored as given rather than as its application
     * context; later arguments are ignored.
     */
    public static synchronized UserInfoManager getInstance(Context context) {
        if (sUserInfoManager == null) {
            sUserInfoManager = new UserInfoManager(context);
        }
        return sUserInfoManager;
    }

    public void AddFavoriteLeague(String leagueId, String sportType, Boolean onlyLeague, OnApiResponseListener listener) {
        AddFavoriteLeagueRequest request = new AddFavoriteLeagueRequest();
        request.setLeagueId(leagueId);
        request.setSportType(sportType);
        // A null onlyLeague leaves its key out of the body, because Gson skips null fields.
        request.setOnlyLeague(onlyLeague);
        // {USDOMAIN} and {APIVERSION} are filled from ApiConfig.domains and ApiConfig.apiVersion;
        // the body is Gson's text of request.
        ApiClient.getInstance(this.mContext).httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/UserInfo/AddFavoriteLeague", null, request.toString(), listener);
    }

    /**
     * expired is the epoch second after which the favourite lapses.
     */
    public void AddFavoriteMatch(String matchId, int expired, OnApiResponseListener listener) {
        AddFavoriteMatchRequest request = new AddFavoriteMatchRequest();
        request.setMatchId(matchId);
        request.setExpired(expired);
        ApiClient.getInstance(this.mContext).httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/UserInfo/AddFavoriteMatch", null, request.toString(), listener);
    }

    public void GetBalance(OnApiResponseListener listener) {
        // A bare BaseRequest serializes to "{}", so this call and GetMyFavorites post an empty
        // JSON object.
        BaseRequest request = new BaseRequest();
        ApiClient.getInstance(this.mContext).httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/UserInfo/GetBalance", null, request.toString(), listener);
    }

    public void GetMyFavorites(OnApiResponseListener listener) {
        BaseRequest request = new BaseRequest();
        ApiClient.getInstance(this.mContext).httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/UserInfo/GetMyFavorites", null, request.toString(), listener);
    }

    /**
     * onlyLeague must not be null.
     */
    public void RemoveFavoriteLeague(String leagueId, Boolean onlyLeague, OnApiResponseListener listener) {
        RemoveFavoriteLeagueRequest request = new RemoveFavoriteLeagueRequest();
        request.setLeagueId(leagueId);
        request.setOnlyLeague(onlyLeague);
        ApiClient.getInstance(this.mContext).httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/UserInfo/RemoveFavoriteLeague", null, request.toString(), listener);
    }

    public void RemoveFavoriteMatch(String matchId, OnApiResponseListener listener) {
        RemoveFavoriteMatchRequest request = new RemoveFavoriteMatchRequest();
        request.setMatchId(matchId);
        ApiClient.getInstance(this.mContext).httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/UserInfo/RemoveFavoriteMatch", null, request.toString(), listener);
    }

    /**
     * The body is the whole profile as UserProfile serializes it.
     */
    public void SaveProfile(UserProfile userProfile, OnApiResponseListener listener) {
        // No request model wraps the profile; a null userProfile throws NullPointerException here,
        // before anything is posted.
        ApiClient.getInstance(this.mContext).httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/UserInfo/SaveProfile", null, userProfile.toString(), listener);
    }

    public void UpdatePassword(String nickName, String oldPassword, String newPassword, String reTypePassword, OnApiResponseListener listener) {
        UpdatePasswordRequest request = new UpdatePasswordRequest();
        request.setNickName(nickName);
        request.setOldPassword(oldPassword);
        request.setNewPassword(newPassword);
        // All four values go to the server as given; nothing here compares reTypePassword with
        // newPassword.
        request.setReTypePassword(reTypePassword);
        ApiClient.getInstance(this.mContext).httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/UserInfo/UpdatePassword", null, request.toString(), listener);
    }

    /**
     * Hears the result of a session script, with the session id and the key it was asked for.
     */
    public interface OnSessionScriptResultListener {
        void onSessionScriptResult(String sessionId, String key, String result);
    }

    /**
     * One session script call: the WebView that runs the scripts, the argument of the second
     * script and the listener for its result. app.api.SessionJsEvaluator and JsResultCallback read
     * them.
     */
    public static final class SessionScriptRequest {
        public final WebView webView;
        public final String argument;
        public final OnSessionScriptResultListener listener;

        /**
         * Nothing is checked here: a null webView, argument or listener is stored as is.
         */
        public SessionScriptRequest(WebView webView, String argument, OnSessionScriptResultListener listener) {
            this.webView = webView;
            this.argument = argument;
            this.listener = listener;
        }
    }
}
