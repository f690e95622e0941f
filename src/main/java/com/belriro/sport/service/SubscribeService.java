/*
 * Runs a long-lived foreground Android service that owns every push subscription to the odds store
 * and passes what arrives to the data managers. Callers bind through AccessBinder or use the
 * SubscribeListner methods to ask for odds by mode, sport and market, by league or match ids, or
 * for single matches and lists. Each request becomes a JSON condition whose string form keys
 * subscribeKeyMap to the uid the store returns, so repeating a request first cancels the older
 * uid. Store initialization starts the menu and gv subscriptions, and the menu reply starts live
 * pre-subscriptions per sport. A RegularCheckHandler polls login, ticket counts, extra info and
 * password expiry, while an HTTP odds cache races the push reply through mKeyOddsCache.
 */
package com.belriro.sport.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.BaseBundle;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.cymevia.sdk.lib.api.OLLibManager;
import com.cymevia.sdk.lib.oddsstore.OLOddsStoreManager;
import com.cymevia.sdk.lib.oddsstore.constant.PushNodeDataType;
import com.cymevia.sdk.lib.oddsstore.constant.PushNodeOpType;
import com.cymevia.sdk.lib.oddsstore.listener.OLOddsStoreInitListener;
import com.cymevia.sdk.lib.oddsstore.listener.OLOddsStoreListener;
import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.bean.LoginInstance;
import com.belriro.sport.bean.SportBean;
import com.belriro.sport.bean.TopMessage;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.data.MessageDataManager;
import com.belriro.sport.data.PinGoalDataManager;
import com.belriro.sport.data.SearchDataManager;
import com.belriro.sport.data.WorldCupWidgetDataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.debug.Utils;
import com.belriro.sport.event.EventManager;
import com.belriro.sport.message.MessageManager;
import com.belriro.sport.ui.view.BaseActivity;
import com.belriro.sport.ui.view.IPDeniedActivity;
import com.belriro.sport.ui.view.LoginActivity;
import com.belriro.sport.ui.view.OLScreenUtils;
import com.belriro.sport.ui.view.maintenance.UnderMaintenanceActivity;
import com.belriro.sport.ui.view.presenter.UpdateServerAPIService;
import com.belriro.sport.ui.view.presenter.UpdateServerRetrofitManager;
import com.belriro.sport.updateserver.api.RxDisposableManager;
import com.belriro.sport.updateserver.api.constant.ApiConstant;
import com.belriro.sport.updateserver.api.data.GetUpdateServerCategoriesRequest;
import com.belriro.sport.updateserver.api.data.UpdateServerCategories;
import com.belriro.sport.updateserver.api.data.UpdateServerCategoryExtraInfo;
import com.belriro.sport.updateserver.api.data.UpdateServerCategoryPushNodeJs;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.PreferenceUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.reactivex.schedulers.Schedulers;

import androidx.core.app.NotificationCompat;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Single;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.observers.DisposableSingleObserver;

import com.google.gson.JsonParser;

/**
 * Acts as the service, as the subscription callback target and as a shared-preferences listener,
 * which onCreate registers and onDestroy removes. Uid callbacks from the store come back through
 * the handle...Key methods at the end, and those feed addToSubscribeKeyMap or the menu, gv and
 * world cup key stores.
 */
public class SubscribeService extends Service implements SubscribeListner, SharedPreferences.OnSharedPreferenceChangeListener {
    static final String TAG = "SubscribeService";
    /**
     * Points to the running service from onCreate until onDestroy sets it back to null.
     */
    private static SubscribeService instance = null;
    /**
     * Guards the one-time start of the menu and gv subscriptions. Whichever comes first sets it:
     * the store's onInitCompleted or a library notification broadcast with id 1. onCreate and
     * onDestroy reset it to false.
     */
    public boolean initDone = false;
    /**
     * Held only for callers, through getRecreateActivity and setRecreateActivity; nothing else in
     * the service reads it.
     */
    private BaseActivity recreateActivity;

    @SuppressLint("UseSparseArrays")
    RegularCheckHandler regularCheckHandler;
    /**
     * Menu subscription state, as the code sets it: 1 while a subscribe is in flight, 2 once the
     * menu snapshot arrived, and 0 at start or after the store returned an empty or "null" uid.
     * subscribeMenu skips while the value is 1, the timeout retry only runs while it is not 2, and
     * the HTTP menu cache is applied only while it is not 2.
     */
    int menuSubscribeStatus = 0;
    @SuppressLint("UseSparseArrays")
    private ArrayList<Integer> mPreSportList = null;
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, Boolean> mPreSportListReceived = new HashMap<>();
    @SuppressLint("UseSparseArrays")
    private Boolean mSubscribeLive = false;
    /**
     * The retry runnable that subscribeMenu posts fires 10 000 ms after the subscribe call.
     */
    private static final int SUBSCRIBE_MENU_TIMEOUT = 1000 * 10;
    /**
     * Fixed key names stand in for a JSON condition in subscribeKeyMap. Because of that, only one
     * league match list and one of each search list can be subscribed at a time. These names do
     * not parse as JSON, so the marketid checks in addToSubscribeKeyMap and isSubcribeAllLive pass
     * over them.
     */
    private static final String SUBSCRIBE_LEAGUE_MATCH_LIST = "SubscribeLeagueMatchList";
    private static final String SUBSCRIBE_SEARCH_LEAGUE_LIST = "SubscribeSearchLeagueList";
    private static final String SUBSCRIBE_SEARCH_MATCH_LIST = "SubscribeSearchMatchList";
    @SuppressLint("UseSparseArrays")
    private HashMap<String, String> subscribeKeyMap = new HashMap<>();
    /**
     * Kept apart from subscribeKeyMap, so checkUnsubscribe and the today/early sweep leave the
     * widget alone. Only checkUnsubscribeWorldCupWidget and unSubscribeAll empty it.
     */
    private HashMap<String, String> worldCupWidgetKeyMap = new HashMap<>();
    @SuppressLint("UseSparseArrays")
    private HashMap<String, Boolean> receivedSuccessMap = new HashMap<>();
    @SuppressLint("UseSparseArrays")
    private HashMap<String, Integer> mKeyOddsCache = new HashMap<>();
    @SuppressLint("UseSparseArrays")
    private boolean mIsBackground = false;

    /**
     * Returned by onBind so that bound clients can reach this service through getService.
     */
    private final IBinder mBinder = new AccessBinder();

    /**
     * True from the end of onCreate until onDestroy begins.
     */
    boolean mIsALive = false;
    /**
     * Gson parser that the gv update handler uses to read the "attrs" string.
     */
    private JsonParser jsonParser;
    /**
     * onDestroy clears the data caches only when this is true. stopServiceWithKeepCache sets it to
     * false before stopping, and onCreate sets it back to true.
     */
    private boolean mResetCache = true;

    /**
     * Stores the menu uid in preferences so that unSubscribeMenu can cancel it later. An empty
     * uid, or the text "null" in any case, counts as a failed subscribe. In that case the status
     * drops to 0, which lets the timeout retry call subscribeMenu again.
     */
    private void addSubscribeMenuKey(String uid) {
        Log.i(TAG, "subscribeMenu menu key -> " + uid);
        if (uid.isEmpty() || uid.equalsIgnoreCase("null"))
            menuSubscribeStatus = 0;
        else
            PreferenceUtil.getInstance().setSubscribeMenuKey(uid);
    }

    /**
     * Runs from the store's uid callback. It first cancels any older uid stored under the same
     * key, so the new one is not cancelled afterwards. It then records the new uid. If the new
     * condition asks for marketid T or E for a whole sport (no leagueid), it also cancels every
     * other T or E condition. Example: with {"sporttype":1,...,"marketid":"E"} already stored,
     * adding a condition with sporttype 2 and marketid "T" unsubscribes the sport 1 entry.
     */
    private void addToSubscribeKeyMap(String conditionStr, String uid, boolean checkLive) {
        Log.i(TAG, "subscribeOdds addToSubscribeKeyMap -> " + uid + " conditionStr = " + conditionStr + " checkSubscribeLive:" + checkLive);
        checkUnsubscribe(conditionStr);
        synchronized (this) {
            Log.d(TAG, "OddsStore Subscribe =>");

            // A today/early subscription for a whole sport replaces the other today/early subscriptions
            boolean flagBySport = false;
            // Any parse failure, such as a fixed list name that is not JSON, leaves flagBySport
            // false, and the key is stored as it is.
            try {
                JSONObject flagJson = new JSONObject(conditionStr);
                if (flagJson.has("marketid")) {
                    String marketid = flagJson.getString("marketid");
                    if (marketid.equals("T") || marketid.equals("E")) {
                        if (!flagJson.has("leagueid"))
                            flagBySport = true;
                    }
                }
            } catch (Exception ignored) {
            }

            // Stored only after checkUnsubscribe above, because doing it earlier would let that
            // call cancel the uid just received.
            subscribeKeyMap.put(conditionStr, uid);

            if (flagBySport) {
                // Walks a copy because checkUnsubscribe removes entries from subscribeKeyMap while
                // the loop runs; iterating the live map would throw
                // ConcurrentModificationException.
                for (Map.Entry<String, String> entry : new HashMap<>(subscribeKeyMap).entrySet()) {
                    String tmpKey = entry.getKey();
                    try {
                        JSONObject flagJson = new JSONObject(tmpKey);
                        // Skips the condition that was just added, and any key without marketid,
                        // such as a league or match id list.
                        if (flagJson.has("marketid") && !conditionStr.equals(tmpKey)) {
                            String marketid = flagJson.getString("marketid");
                            if (marketid.equals("T") || marketid.equals("E")) {
                                checkUnsubscribe(tmpKey);
                                Log.d(TAG, "OddsStore Subscribe remove => " + entry.getValue() + " " + tmpKey);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            }

            Log.d(TAG, "OddsStore Subscribe <=");
            // Odds-type keys pass true. List, single match and pin goal keys pass false, and for
            // them mSubscribeLive keeps the value checkUnsubscribe computed before this key was
            // added.
            if (checkLive)
                mSubscribeLive = isSubcribeAllLive();
            Log.i(TAG, "subscribeOdds mSubscribeLive -> " + mSubscribeLive);
        }
    }

    private void addToSubscribeWorldCupKeyMap(String conditionStr, String uid) {
        Log.i(TAG, "addToSubscribeWorldCupKeyMap uid -> " + uid);
        // An empty or null uid is not stored, so a failed widget subscribe leaves nothing for
        // checkUnsubscribeWorldCupWidget to cancel.
        if (!ConstantUtil.isTextEmptyOrNull(uid)) {
            worldCupWidgetKeyMap.put(conditionStr, uid);
        }
    }

    /**
     * Works like checkUnsubscribe: it clears the received flag and cancels the stored uid. The
     * difference is that it does not recompute mSubscribeLive.
     */
    private void checkLeagueMatchListUnsubscribe(String keyName) {
        synchronized (this) {
            if (receivedSuccessMap.containsKey(keyName))
                receivedSuccessMap.remove(keyName);
            if (subscribeKeyMap.containsKey(keyName)) {
                OLOddsStoreManager.getInstance(this).unsubscribe(subscribeKeyMap.get(keyName));
                Log.i(TAG, "subscribeOdds unsubscribe = " + subscribeKeyMap.get(keyName));
                subscribeKeyMap.remove(keyName);
            }

            Log.i(TAG, "subscribeOdds checkUnsubscribe mSubscribeLive -> " + mSubscribeLive);
        }
    }

    /**
     * Runs after each menu update and after the cached menu is applied. It looks up the current
     * live sport types and takes only those missing from mPreSportList that have a subscribe bet
     * type. Each one is added, marked not received, and subscribed in live mode 1, market 1,
     * through subscribeNewLiveOdds. Example: with a list of [1, 2] and live types [1, 2, 3], only
     * sport 3 is subscribed. Before preSubscribeAllLive creates the list, nothing happens.
     */
    final void checkPreSubscribe() {
        ArrayList<Integer> tmpSportTypeArray = DataManager.getInstance().getLiveSportTypeList(0);
        for (int tmpIndex = 0; tmpIndex < tmpSportTypeArray.size(); tmpIndex++) {
            final int tmpSportType = tmpSportTypeArray.get(tmpIndex);
            if (mPreSportList != null && !mPreSportList.contains(tmpSportType)) {
                if (!ConstantUtil.getSubscribeBetType(tmpSportType).isEmpty()) {
                    mPreSportList.add(tmpSportType);
                    if (mPreSportListReceived == null) {
                        mPreSportListReceived = new HashMap<>();
                    }
                    mPreSportListReceived.put(tmpSportType, false);
                    Log.d(TAG, "New sport " + tmpSportType + " added");
                    JSONObject condition = getCondition(1, tmpSportType, 1);
                    // Cancels any uid left over for the same condition before the new subscribe,
                    // so two subscriptions never feed the same key.
                    checkUnsubscribe(condition.toString());
                    subscribeNewLiveOdds(condition);
                }
            }
        }
    }

    /**
     * Central cancel for one key. It drops the received flag so that update handlers ignore data
     * until a new snapshot, tells the store to unsubscribe the stored uid, removes the mapping and
     * recomputes mSubscribeLive. An unknown key changes nothing except that recomputation. Every
     * subscribe path calls it before subscribing, and every unsubscribe entry point calls it.
     */
    private void checkUnsubscribe(String conditionStr) {
        synchronized (this) {
            if (receivedSuccessMap.containsKey(conditionStr))
                receivedSuccessMap.remove(conditionStr);
            if (subscribeKeyMap.containsKey(conditionStr)) {
                OLOddsStoreManager.getInstance(this).unsubscribe(subscribeKeyMap.get(conditionStr));
                Log.i(TAG, "subscribeOdds unsubscribe = " + subscribeKeyMap.get(conditionStr));
                subscribeKeyMap.remove(conditionStr);
            }

            mSubscribeLive = isSubcribeAllLive();
            Log.i(TAG, "subscribeOdds checkUnsubscribe mSubscribeLive -> " + mSubscribeLive);
        }
    }

    /**
     * Cancels the widget subscription stored under this condition, if there is one. It does not
     * touch receivedSuccessMap, so the widget's received flag stays set after a cancel.
     */
    private void checkUnsubscribeWorldCupWidget(String conditionStr){
        synchronized (this){
            Log.i(TAG, "checkUnsubscribeWorldCupWidget ("+conditionStr+ ")");

            if (worldCupWidgetKeyMap.containsKey(conditionStr)){
                OLOddsStoreManager.getInstance(this).unsubscribe(worldCupWidgetKeyMap.get(conditionStr));
                Log.i(TAG, "checkWorldCupWidgetUnsubscribe unsubscribe = " + worldCupWidgetKeyMap.get(conditionStr));
                worldCupWidgetKeyMap.remove(conditionStr);
            }
        }
    }

    /**
     * Builds the ongoing notification passed to startForeground. Tapping it starts
     * NotificationIntentService with the BACK_TO_ACTIVITY action. The builder's channel id must
     * match the channel created by createNotifyChannel, or the notification has no channel on API
     * 26 and up. The large icon is set only when the vector drawable converts to a bitmap.
     */
    private Notification customizeNotification() {
        Intent intentService = new Intent(this, NotificationIntentService.class);
        intentService.setAction("android.intent.BACK_TO_ACTIVITY");
        PendingIntent pendingServiceIntent = PendingIntent.getService(this, 0, intentService, PendingIntent.FLAG_UPDATE_CURRENT);
        // Puts the app name into the running-message string resource.
        String text = String.format(getString(R.string.str_msg_app_is_running), getString(R.string.app_name));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getNotificationChannelId());
        builder.setSmallIcon(R.drawable.ic_logo_notification_top);
        builder.setOngoing(true);
        builder.setContentIntent(pendingServiceIntent);
        builder.setContentTitle(getString(R.string.app_name));
        builder.setSubText(null);
        builder.setContentText(text);
        Bitmap notificationLargeIconBitmap = OLScreenUtils.getBitmapFromVectorDrawable(this, R.drawable.logo_background_run);
        if (notificationLargeIconBitmap != null) {
            builder.setLargeIcon(notificationLargeIconBitmap);
        }
        return builder.build();
    }

    /**
     * Forced logout. It clears the stored login, stops the periodic checks so that none run
     * against the cleared login, and calls the logout API, whose result is only logged. It then
     * cancels every subscription, opens LoginActivity in a fresh task and stops the service.
     * stopService runs unSubscribeAll a second time, which then finds empty maps and blank
     * preference keys.
     */
    private void doLogout() {
        CacheDataManager.getInstance().clearLoginInstance();
        regularCheckHandler.stop();
        OddsApiManager.getInstance().doLogout(new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object object) {
                Log.i(TAG, "doLogout response = " + object.toString());
            }

            @Override
            public void onApiResponseFail(Exception e) {
                Log.i(TAG, "doLogout error:" + e);
            }
        });
        unSubscribeAll();
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK is needed to start an activity from a service. CLEAR_TASK removes the screens
        // that were open before the logout.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        stopService();
    }

    @SuppressLint("UseSparseArrays")
    private JSONObject getCondition(int subscribeMode, int subscribeSport, int subscribeMarket) {
        JSONObject condition = new JSONObject();
        try {
            switch (subscribeMode) {
                case 1:
                    if (subscribeSport != 999)
                        condition.put("sporttype", subscribeSport);
                    condition.put("marketid", "L");
                    condition.put("bettype", ConstantUtil.getBetTypeArray(subscribeSport));
                    break;
                case 2:
                case 8:
                case 16:
                case 32:
                case 64:
                case 128:
                    if (subscribeSport != 999)
                        condition.put("sporttype", subscribeSport);
                    if (subscribeSport != 175) {
                        condition.put("mode", ConstantUtil.subscribeModeToMenuMode(subscribeMode));
                        condition.put("marketid", ConstantUtil.subscribeMarketToMarketId(subscribeMarket));
                    }
                    // Market 8 takes the bet type array of sport 999 instead of the array for this
                    // sport.
                    if(subscribeMarket == 8) {
                        condition.put("bettype", ConstantUtil.getBetTypeArray(999));
                    }
                    else {
                        condition.put("bettype", ConstantUtil.getBetTypeArray(subscribeSport));
                    }
                    break;
                case 4:
                    condition.put("sporttype", subscribeSport);
                    condition.put("marketid", ConstantUtil.subscribeMarketToMarketId(subscribeMarket));
                    // Market 2 replaces the single marketid with the array ["L","t"].
                    if (subscribeMarket == 2) {
                        try {
                            JSONArray marketArray = new JSONArray();
                            marketArray.put("L").put("t");
                            condition.put("marketid", marketArray);
                        } catch (Exception ignored) {
                        }
                    }
                    JSONArray betTypeArray = ConstantUtil.getBetTypeArray(subscribeSport);
                    // Removes time machine bet types while walking the array. The index steps back
                    // after each removal so that the element shifted into that slot is checked
                    // too. Example: in [a, b, c] where a matches, removing index 0 sets the index
                    // to -1, and the next pass reads b at index 0.
                    for (int index = 0; index < betTypeArray.length(); index++) {
                        int index_bettype = betTypeArray.getInt(index);
                        if(ConstantUtil.isTimeMachineBetType(index_bettype)){
                            betTypeArray.remove(index);
                            index--;
                        }
                    }
                    condition.put("bettype", betTypeArray);
                    condition.put("parlay", 1);
                    break;
            }
            // Added in every mode, which keeps the field order, and so the condition string, the
            // same for equal arguments.
            condition.put("sorting", "n");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "getCondition => " + condition);
        return condition;
    }

    /**
     * The condition holds only a leagueid array, in list order. The same ids in another order make
     * a different key, so unSubscribeLeagueIdList must pass the list in the same order as the
     * subscribe did.
     */
    private JSONObject getLeagueIdListCondition(ArrayList<Long> leagueIdList) {
        JSONObject condition = new JSONObject();
        try {
            JSONArray leagueIdArray = new JSONArray();
            for (int index = 0; index < leagueIdList.size(); index++) {
                leagueIdArray.put(leagueIdList.get(index));
            }
            condition.put("leagueid", leagueIdArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return condition;
    }

    /**
     * Condition for one league's match list: market id, league id, mode 0, and parlay 1 only when
     * requested.
     */
    private JSONObject getLeagueMatchListCondition(String marketId, long leagueId, boolean parlay) {
        JSONObject condition = new JSONObject();
        try {
            condition.put("marketid", marketId);
            condition.put("leagueid", leagueId);
            condition.put("sorting", "n");
            condition.put("mode", 0);
            if(parlay) {
                condition.put("parlay", 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "getCondition => " + condition);
        return condition;
    }

    /**
     * Builds a matchid array in list order. Like the league list, its string is the key, so the
     * order of the ids matters.
     */
    private JSONObject getMatchIdListCondition(ArrayList<Long> matchIdList) {
        JSONObject condition = new JSONObject();
        try {
            JSONArray matchIdArray = new JSONArray();
            for (int index = 0; index < matchIdList.size(); index++) {
                matchIdArray.put(matchIdList.get(index));
            }
            condition.put("matchid", matchIdArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return condition;
    }

    /**
     * The leagueid is a single number here. The string therefore differs from a one-element league
     * list, which would give an array, and the two conditions never collide in subscribeKeyMap.
     */
    private JSONObject getPinGoalSingleMatchCondition(long leagueId) {
        JSONObject condition = new JSONObject();
        try {
            condition.put("leagueid", leagueId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return condition;
    }

    /**
     * Single match condition with "more" set to 1. Parlay and non-parlay requests for the same
     * match give different keys and are separate subscriptions.
     */
    private JSONObject getSingleMatchCondition(long matchId, boolean parlay) {
        JSONObject condition = new JSONObject();
        try {
            condition.put("matchid", matchId);
            condition.put("more", 1);
            if (parlay) {
                condition.put("parlay", 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return condition;
    }

    /**
     * Returns -1 when the string is not JSON or has no integer sporttype.
     */
    private int getSubscribeSportType(String conditionStr) {
        try {
            return new JSONObject(conditionStr).getInt("sporttype");
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Always {"mode":"wc"}, so only one widget subscription can be stored at a time.
     */
    private JSONObject getWorldCupWidgetCondition() throws JSONException {
        JSONObject ret = new JSONObject();

        ret.put("mode", "wc");

        return ret;
    }
    /**
     * True unless some stored condition parses as JSON and has a marketid other than "L", compared
     * without regard to case. Fixed list names and conditions without marketid are skipped by the
     * catch. An empty map gives true. Example: keys {"marketid":"L",...} and
     * "SubscribeLeagueMatchList" give true, while adding {"marketid":"T",...} makes it false.
     */
    private Boolean isSubcribeAllLive() {
        boolean ret = true;
        for (Map.Entry<String, String> entry : subscribeKeyMap.entrySet()) {
            String conditionString = entry.getKey();
            try {
                JSONObject subscribeKeyCondition = new JSONObject(conditionString);
                if (!subscribeKeyCondition.getString("marketid").equalsIgnoreCase("L")) {
                    ret = false;
                    break;
                }
            } catch (Exception e) {
            }
        }
        return ret;
    }

    /**
     * True only when the condition parses and its marketid equals "L", compared without regard to
     * case. Bad JSON or a missing field gives false.
     */
    private boolean isSubscribeLive(String conditionStr) {
        boolean ret = false;
        try {
            JSONObject condition = new JSONObject(conditionStr);
            ret = condition.getString("marketid").equalsIgnoreCase("L");
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Runs from the timeout runnable. Only status 0 gets past subscribeMenu's own check. Trace:
     * subscribe sets the status to 1, and an empty uid sets it to 0. Ten seconds later this calls
     * subscribeMenu, which subscribes again. If the status were still 1, subscribeMenu would skip.
     * At status 2 nothing is called.
     */
    void retrySubscribeMenu() {
        if (menuSubscribeStatus != 2) {
            Log.d(TAG, "subscribeMenu again.");
            subscribeMenu();
        }
    }

    /**
     * Starts the live pre-subscriptions from scratch. It drops the old list and map, takes the
     * live sport types from DataManager, marks each one not received, and subscribes each in mode
     * 1, market 1. Sports without a subscribe bet type are marked in the map but skipped by
     * preSubscribe, so their flag stays false.
     */
    final void preSubscribeAllLive() {
        if (mPreSportList != null) {
            mPreSportList.clear();
            mPreSportList = null;
        }
        if (mPreSportListReceived != null) {
            mPreSportListReceived.clear();
            mPreSportListReceived = null;
        }
        mPreSportList = DataManager.getInstance().getLiveSportTypeList(0);
        mPreSportListReceived = new HashMap<>();
        for (int index = 0; index < mPreSportList.size(); index++) {
            mPreSportListReceived.put(mPreSportList.get(index), false);
        }
        preSubscribe(1, mPreSportList, 1);
    }

    /**
     * Pre-subscribes live odds for one sport. A snapshot or update is ignored when its condition
     * is not in subscribeKeyMap, for example after a cancel or before the uid callback stored it.
     * A snapshot goes to preLoadLiveOddsData. Updates go to updateAllLiveOddsData, and also to
     * receiveOddsData while mSubscribeLive is true.
     */
    private void preSubscribeOdds(JSONObject condition) {
        Log.i(TAG, "preSubscribeOdds Odds (" + condition + ")");
        OLOddsStoreManager.getInstance(this).subscribe("odds", condition, new OLOddsStoreListener() {
            @Override
            public void onReceivedSuccess(PushNodeDataType pushNodeDataType, Object o) {
                Log.i(TAG, "==> preSubscribeOdds onReceivedSuccess(" + condition + "): ");
                if (o instanceof JSONObject) {
                    try {
                        if(!subscribeKeyMap.containsKey(condition.toString())){
                            Log.i(TAG, "preSubscribeOdds No subscribe, skip onReceivedSuccess");
                            return;
                        }
                        JSONObject content = (JSONObject) o;
                        JSONArray store = content.getJSONArray("store");
                        DataManager.getInstance().preLoadLiveOddsData(condition, store);
                        boolean cache = false;
                        // A reply flagged as cache does not mark the sport received, so
                        // "MatchListLoaded" waits for a reply without that flag.
                        if(content.has("cache")) {
                            cache = content.getBoolean("cache");
                        }
                        synchronized(this) {
                            // A condition without sporttype makes getInt throw. That is logged by
                            // the catch below and no sport is marked.
                            int sportType = condition.getInt("sporttype");
                            Log.i(TAG, "preSubscribeOdds sporttype:" + sportType + " cache: " + cache);
                            if(mPreSportListReceived != null && !cache) {
                                mPreSportListReceived.put(sportType, true);
                                boolean allFinish = true;
                                // The event fires only once every sport in the map is true.
                                // Example: {1:true, 2:false} waits, and the later sport 2 reply
                                // gives {1:true, 2:true} and sends "MatchListLoaded".
                                for (Map.Entry<Integer, Boolean> entry : mPreSportListReceived.entrySet()) {
                                    if (!entry.getValue()) {
                                        allFinish = false;
                                        break;
                                    }
                                }
                                Log.i(TAG, "preSubscribeOdds mPreSportListReceived:" + mPreSportListReceived);
                                if (allFinish) {
                                    EventManager.getInstance().sendEventImmediately("MatchListLoaded", "Loaded");
                                    Log.i(TAG, "==> preSubscribeOdds onReceivedSuccess all.");
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.i(TAG, "preSubscribeOdds onReceivedSuccess e:" + e.toString());
                    }
                }
                // Reached when the reply is not a JSONObject or was handled without an early
                // return. checkUnsubscribe removes the flag again.
                receivedSuccessMap.put(condition.toString(), true);

                Log.i(TAG, "<== preSubscribeOdds onReceivedSuccess");
            }

            @Override
            public void onReceivedUpdate(PushNodeOpType pushNodeOpType, PushNodeDataType pushNodeDataType, Object o) {
                Log.i(TAG, "preSubscribeOdds updateAllLiveOddsData(" + condition + "): " + o.toString());
                if(!subscribeKeyMap.containsKey(condition.toString())){
                    Log.i(TAG, "preSubscribeOdds No subscribe, skip onReceivedUpdate");
                    return;
                }
                DataManager.getInstance().updateAllLiveOddsData(condition, o);
                if (mSubscribeLive) {
                    Log.i(TAG, "preSubscribeOdds redirect to receiveOddsData(" + condition + "): " + o.toString());
                    DataManager.getInstance().receiveOddsData(condition, o);
                }
            }
        }, uid -> handlePreSubscribeOddsKey(condition, uid));
    }

    /**
     * Subscribes the "menu" topic with no condition. It first cancels the previous menu uid and
     * its pending retry, and starts the HTTP menu cache request in parallel. A snapshot sets the
     * status to 2, resets the menu from "store" and starts the live pre-subscriptions. Each update
     * applies its "attrs" and checks for newly live sports.
     */
    private void subscribeMenu() {
        Log.i(TAG, "subscribeMenu");
        synchronized (this) {
            // Only one menu subscribe may be in flight. A second call while the status is 1, for
            // example from onStartCommand reload, returns here.
            if (menuSubscribeStatus == 1) {
                Log.i(TAG, "Skip subscribeMenu");
                return;
            }
        }
        unSubscribeMenu();
        // Started before the status becomes 1. The cache reply checks the status on the main
        // thread, so it can only apply while the pushed menu has not yet arrived.
        getMenuCache();
        menuSubscribeStatus = 1;
        long startTime = System.currentTimeMillis();
        OLOddsStoreManager.getInstance(this).subscribe("menu", null, new OLOddsStoreListener() {
            @Override
            public void onReceivedSuccess(PushNodeDataType pushNodeDataType, Object o) {
                double timeSec = (System.currentTimeMillis() - startTime) / 1000.0;
                Log.i(TAG, "subscribeMenu <= " + startTime + " (" + timeSec + ")");
                // Set to 2 before parsing, so later cache replies and retries are skipped even if
                // the snapshot below fails to parse.
                menuSubscribeStatus = 2;
                if (o instanceof JSONObject) {
                    try {
                        JSONObject content = (JSONObject) o;
                        JSONArray store = content.getJSONArray("store");
                        DataManager.getInstance().resetMenu(store);
                        preSubscribeAllLive();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onReceivedUpdate(PushNodeOpType pushNodeOpType, PushNodeDataType pushNodeDataType, Object o) {
                if (o instanceof JSONObject) {
                    try {
                        DataManager.getInstance().handleMenuData(((JSONObject) o).getJSONObject("attrs"));
                    } catch (JSONException ignored) {
                    }
                }
                checkPreSubscribe();
            }
        }, uid -> handleMenuKey(uid));

        // Subscribe again if the menu has not arrived in time
        regularCheckHandler.postDelayed(mRunnableCheckSubscribeMenu, SUBSCRIBE_MENU_TIMEOUT);
    }

    /**
     * Subscribes live odds for a sport that checkPreSubscribe found after the first pre-subscribe.
     * It works like preSubscribeOdds, but snapshots go to loadNewiveOddsData and mark the sport
     * received whether or not they come from cache, and it never sends "MatchListLoaded".
     */
    private void subscribeNewLiveOdds(JSONObject condition) {
        Log.i(TAG, "subscribeNewLiveOdds Odds (" + condition + ")");
        OLOddsStoreManager.getInstance(this).subscribe("odds", condition, new OLOddsStoreListener() {
            @Override
            public void onReceivedSuccess(PushNodeDataType pushNodeDataType, Object o) {
                Log.i(TAG, "==> subscribeNewLiveOdds onReceivedSuccess(" + condition + "): ");
                if (o instanceof JSONObject) {
                    try {
                        if(!subscribeKeyMap.containsKey(condition.toString())){
                            Log.i(TAG, "subscribeNewLiveOdds No subscribe, skip onReceivedSuccess");
                            return;
                        }
                        JSONObject content = (JSONObject) o;
                        JSONArray store = content.getJSONArray("store");
                        DataManager.getInstance().loadNewiveOddsData(condition, store);
                        synchronized(this) {
                            int sportType = condition.getInt("sporttype");
                            if(mPreSportListReceived != null) {
                                mPreSportListReceived.put(sportType, true);
                            }
                        }
                    } catch (Exception e) {
                        Log.i(TAG, "subscribeNewLiveOdds onReceivedSuccess e:" + e.toString());
                    }
                }
                receivedSuccessMap.put(condition.toString(), true);

                Log.i(TAG, "<== subscribeNewLiveOdds onReceivedSuccess");
            }

            @Override
            public void onReceivedUpdate(PushNodeOpType pushNodeOpType, PushNodeDataType pushNodeDataType, Object o) {
                Log.i(TAG, "subscribeNewLiveOdds updateAllLiveOddsData(" + condition + "): " + o.toString());
                if(!subscribeKeyMap.containsKey(condition.toString())){
                    Log.i(TAG, "subscribeNewLiveOdds No subscribe, skip onReceivedUpdate");
                    return;
                }
                DataManager.getInstance().updateAllLiveOddsData(condition, o);
                if (mSubscribeLive) {
                    Log.i(TAG, "subscribeNewLiveOdds redirect to receiveOddsData(" + condition + "): " + o.toString());
                    DataManager.getInstance().receiveOddsData(condition, o);
                }
            }
        }, uid -> handleNewLiveOddsKey(condition, uid));
    }

    /**
     * Subscribes odds for a screen. The success handler works with getOddsCache. If the HTTP cache
     * answered first, its entry is 1 and a push reply flagged as cache is dropped. If the push
     * answered first, it removes the entry, so the later HTTP reply finds nothing and skips.
     * Updates go to receiveOddsData only after the first snapshot was recorded.
     */
    private void subscribeOdds(JSONObject condition) {
        Log.i(TAG, "startSubscribe Odds (" + condition + ")");
        long startTime = System.currentTimeMillis();
        OLOddsStoreManager.getInstance(this).subscribe("odds", condition, new OLOddsStoreListener() {
            @Override
            public void onReceivedSuccess(PushNodeDataType pushNodeDataType, Object o) {
                Log.i(TAG, "==> subscribeOdds onReceivedSuccess(" + condition + "): ");
                if (o instanceof JSONObject) {
                    try {
                        boolean oddsCacheExisted = false;
                        // The entry is read and removed before the subscribeKeyMap check, so even
                        // a reply for a cancelled condition ends the pending HTTP cache match.
                        synchronized(mKeyOddsCache) {
                            long duration = System.currentTimeMillis() - startTime;
                            double seconds = (double) duration / 1000.0;
                            Log.i(TAG, "[OddsCache/PushNode] Subscribe response (" + seconds + ") condition:" + condition);
                            if (mKeyOddsCache.containsKey(condition.toString())) {
                                Integer cacheCount = mKeyOddsCache.get(condition.toString());
                                mKeyOddsCache.remove(condition.toString());
                                // Only a count of 1, set once the HTTP data was loaded, counts as
                                // existing. A pending 0 means the HTTP reply has not loaded
                                // anything yet.
                                if (cacheCount >= 1) {
                                    oddsCacheExisted = true;
                                }
                            }
                        }

                        if(!subscribeKeyMap.containsKey(condition.toString())){
                            Log.i(TAG, "subscribeOdds No subscribe, skip onReceivedSuccess");
                            return;
                        }
                        JSONObject content = (JSONObject) o;
                        // The push answer is dropped only when its "cache" field is true and the
                        // cache API already loaded data for this condition. An answer without
                        // "cache" is always loaded.
                        if(content.has("cache")) {
                            boolean cache = content.getBoolean("cache");
                            // The odds cache API already delivered this data
                            if (cache && oddsCacheExisted) {
                                Log.i(TAG, "[OddsCache/PushNode] oddsCacheExisted, skip push cache.");
                                return;
                            }
                        }
                        JSONArray store = content.getJSONArray("store");
                        DataManager.getInstance().loadOddsData(condition, store);
                    } catch (Exception e) {
                        Log.i(TAG, "subscribeOdds onReceivedSuccess e:" + e.toString());
                    }
                }
                receivedSuccessMap.put(condition.toString(), true);
                Log.i(TAG, "<== subscribeOdds onReceivedSuccess");
            }

            @Override
            public void onReceivedUpdate(PushNodeOpType pushNodeOpType, PushNodeDataType pushNodeDataType, Object o) {
                Log.i(TAG, "subscribeOdds onReceivedUpdate(" + condition + "): " + o.toString());
                String tmpCondition = condition.toString();
                // Updates that arrive before the first snapshot, or after checkUnsubscribe cleared
                // the flag, are dropped, so partial updates never reach a screen without its base
                // data.
                if(receivedSuccessMap.containsKey(tmpCondition) && receivedSuccessMap.get(tmpCondition)!=null) {
                    try {
                        // This branch only logs. Every accepted update goes on to receiveOddsData
                        // below.
                        if(condition.has("marketid") && condition.getString("marketid").equalsIgnoreCase("L")
                                && condition.has("sporttype") && condition.getInt("sporttype")==997) {
                            Log.i(TAG, "Saba Soccer update");
                        }
                    } catch (Exception ignored) {
                    }
                    DataManager.getInstance().receiveOddsData(condition, o);
                }
                else
                    Log.i(TAG, "subscribeOdds onReceivedUpdate skip");
            }
        }, uid -> handleOddsKey(condition, uid));
    }

    /**
     * Cancels the previous league match list under its fixed name, so only one league's list is
     * live. The new uid is also stored under that name, which is why the success check and the
     * received flag use SUBSCRIBE_LEAGUE_MATCH_LIST and not the condition.
     */
    private void subscribeLeagueMatchList(JSONObject condition) {
        checkUnsubscribe(SUBSCRIBE_LEAGUE_MATCH_LIST);
        Log.i(TAG, "startSubscribe LeagueMatch List (" + condition + ")");
        OLOddsStoreManager.getInstance(this).subscribe("odds", condition, new OLOddsStoreListener() {
            @Override
            public void onReceivedSuccess(PushNodeDataType pushNodeDataType, Object o) {
                Log.i(TAG, "==> subscribeLeagueMatch List onReceivedSuccess(" + condition + "): ");
                if (o instanceof JSONObject) {
                    try {
                        if(!subscribeKeyMap.containsKey(SUBSCRIBE_LEAGUE_MATCH_LIST)){
                            Log.i(TAG, "subscribeLeagueMatch List No subscribe, skip onReceivedSuccess");
                            return;
                        }
                        JSONObject content = (JSONObject) o;
                        JSONArray store = content.getJSONArray("store");
                        DataManager.getInstance().loadLeagueMatchList(store);
                    } catch (Exception e) {
                        Log.i(TAG, "subscribeLeagueMatch List onReceivedFail e:" + e.toString());
                    }
                }
                receivedSuccessMap.put(SUBSCRIBE_LEAGUE_MATCH_LIST, true);
                Log.i(TAG, "<== subscribeLeagueMatch List onReceivedSuccess");
            }

            @Override
            public void onReceivedUpdate(PushNodeOpType pushNodeOpType, PushNodeDataType pushNodeDataType, Object o) {
                Log.i(TAG, "subscribeLeagueMatch List onReceivedUpdate(" + condition + "): " + o.toString());
                // Updates count only after the current list's first snapshot.
                if(receivedSuccessMap.containsKey(SUBSCRIBE_LEAGUE_MATCH_LIST) && receivedSuccessMap.get(SUBSCRIBE_LEAGUE_MATCH_LIST)!=null) {
                    DataManager.getInstance().receiveLeagueMatchList(o);
                }
                else
                    Log.i(TAG, "subscribeLeagueMatch List onReceivedUpdate skip");
            }
        }, uid -> handleLeagueMatchListKey(uid));
    }

    /**
     * Subscribes one league for PinGoalDataManager. Unlike subscribeOdds, the snapshot is loaded
     * without checking subscribeKeyMap. Updates pass once the snapshot flag is set.
     */
    private void subscribePinGoalSingleMatch(JSONObject condition, final long leagueId) {
        Log.i(TAG, "startSubscribe PinGoalSingleMatch (" + condition + ")");
        OLOddsStoreManager.getInstance(this).subscribe("odds", condition, new OLOddsStoreListener() {
            @Override
            public void onReceivedSuccess(PushNodeDataType pushNodeDataType, Object o) {
                Log.i(TAG, "startSubscribe PinGoalSingleMatch onReceivedSuccess(" + condition + "): " + o.toString());
                if (o instanceof JSONObject) {
                    try {
                        JSONObject content = (JSONObject) o;
                        JSONArray store = content.getJSONArray("store");
                        PinGoalDataManager.getInstance().loadOddsData(store);
                    } catch (Exception ignored) {
                    }
                }
                receivedSuccessMap.put(condition.toString(), true);
            }

            @Override
            public void onReceivedUpdate(PushNodeOpType pushNodeOpType, PushNodeDataType pushNodeDataType, Object o) {
                Log.i(TAG, "startSubscribe PinGoalSingleMatch onReceivedUpdate(" + condition + "): " + o.toString());
                String tmpCondition = condition.toString();
                if(receivedSuccessMap.containsKey(tmpCondition) && receivedSuccessMap.get(tmpCondition)!=null) {
                    PinGoalDataManager.getInstance().receiveOddsData(o);
                }
            }
        }, uid -> handlePinGoalSingleMatchKey(condition, uid));
    }

    /**
     * Subscribes one match's odds. It resets the bet 376 team state before subscribing, and the
     * snapshot is loaded together with the match id, which the success handler keeps from the
     * caller.
     */
    private void subscribeSingleMatch(JSONObject condition, final long matchId) {
        Log.i(TAG, "startSubscribe SingleMatch (" + condition + ")");
        DataManager.getInstance().resetBet376BetTeam();
        OLOddsStoreManager.getInstance(this).subscribe("odds", condition, new OLOddsStoreListener() {
            @Override
            public void onReceivedSuccess(PushNodeDataType pushNodeDataType, Object o) {
                Log.i(TAG, "startSubscribe SingleMatch onReceivedSuccess(" + condition + "): " + o.toString());
                if (o instanceof JSONObject) {
                    try {
                        JSONObject content = (JSONObject) o;
                        JSONArray store = content.getJSONArray("store");
                        DataManager.getInstance().loadSingleOddsData(store, matchId);
                    } catch (Exception ignored) {
                    }
                }
                receivedSuccessMap.put(condition.toString(), true);
            }

            @Override
            public void onReceivedUpdate(PushNodeOpType pushNodeOpType, PushNodeDataType pushNodeDataType, Object o) {
                Log.i(TAG, "startSubscribe SingleMatch onReceivedUpdate " + condition + o.toString());
                String tmpCondition = condition.toString();
                if(receivedSuccessMap.containsKey(tmpCondition) && receivedSuccessMap.get(tmpCondition)!=null) {
                    DataManager.getInstance().receiveSingleOddsData(o);
                }
            }
        }, uid -> handleSingleMatchKey(condition, uid));
    }

    /**
     * Subscribes the "ls" topic for the widget. The snapshot goes to WorldCupWidgetDataManager.
     * Updates pass only after that, and the uid is stored in worldCupWidgetKeyMap, not
     * subscribeKeyMap.
     */
    private void subscribeWorldCupWidget(JSONObject condition){
        Log.i(TAG, "subscribeWorldCupWidget ("+ condition+ ")");

        OLOddsStoreManager.getInstance(this).subscribe("ls", condition, new OLOddsStoreListener() {
            @Override
            public void onReceivedSuccess(PushNodeDataType pushNodeDataType, Object o) {
                Log.i(TAG, "==> subscribeWorldCupWidget onReceivedSuccess(" + condition + "): " + o.toString());
                if (o instanceof JSONObject) {
                    try {
                        JSONObject content = (JSONObject) o;
                        JSONArray store = content.getJSONArray("store");
                        WorldCupWidgetDataManager.getInstance().loadOddsData(store);
                    } catch (Exception e) {
                        Log.i(TAG, "subscribeWorldCupWidget onReceivedSuccess e:" + e.toString());
                    }
                }
                receivedSuccessMap.put(condition.toString(), true);
            }

            @Override
            public void onReceivedUpdate(PushNodeOpType pushNodeOpType, PushNodeDataType pushNodeDataType, Object o) {
                Log.i(TAG, "subscribeWorldCupWidget onReceivedUpdate(" + condition + "):");

                String tmpCondition = condition.toString();
                if(receivedSuccessMap.containsKey(tmpCondition) && receivedSuccessMap.get(tmpCondition)!=null) {
                    WorldCupWidgetDataManager.getInstance().receiveOddsData(o);
                }
                else
                    Log.i(TAG, "subscribeWorldCupWidget onReceivedUpdate skip");
            }
        }, uid -> handleWorldCupWidgetKey(condition, uid));
    }

    /**
     * Unsubscribes every uid in the map, walking a copy, and then empties it. A null or empty map
     * is a no-op. receivedSuccessMap is not touched, so stale flags for cleared keys remain until
     * checkUnsubscribe runs for them.
     */
    private void unSubscribeFromKeyMap(HashMap<String, String> keyMap) {
        if(keyMap != null && keyMap.size() > 0){
            for (Map.Entry<String, String> entry : new HashMap<>(keyMap).entrySet()) {
                OLOddsStoreManager.getInstance(this).unsubscribe(entry.getValue());
                Log.i(TAG, "unSubscribe => uid: " + entry.getValue() + " condition:" + entry.getKey());
            }
            keyMap.clear();
        }
    }

    /**
     * Removes the pending retry first, so a retry cannot resubscribe after the cancel. The menu
     * uid is kept in preferences, and it is cancelled and blanked only when present.
     */
    private void unSubscribeMenu() {
        if (regularCheckHandler != null)
            regularCheckHandler.removeCallbacks(mRunnableCheckSubscribeMenu);
        if (!PreferenceUtil.getInstance().getSubscribeMenuKey().isEmpty()) {
            Log.i(TAG, "unSubscribe menu " + PreferenceUtil.getInstance().getSubscribeMenuKey());
            OLOddsStoreManager.getInstance(this).unsubscribe(PreferenceUtil.getInstance().getSubscribeMenuKey());
            PreferenceUtil.getInstance().setSubscribeMenuKey("");
        }
    }

    @SuppressLint("CheckResult")
    public void checkExtraInfo(final UpdateServerAPIService apiService) {
        long startTime = System.currentTimeMillis();
        Log.i(TAG, "checkExtraInfo => " + startTime);
        GetUpdateServerCategoriesRequest getUpdateServerCategoriesRequest = new GetUpdateServerCategoriesRequest("nova88", ApiConstant.US_TOKEN, new String[]{"extra_info"});
        RequestBody body = RequestBody.create(getUpdateServerCategoriesRequest.toString(), MediaType.parse("application/json; charset=utf-8"));
        Single<retrofit2.Response<UpdateServerCategories>> request = apiService.getCategories(body);
        DisposableSingleObserver<retrofit2.Response<UpdateServerCategories>> observer = new DisposableSingleObserver<retrofit2.Response<UpdateServerCategories>>() {
            @Override
            public void onSuccess(retrofit2.Response<UpdateServerCategories> updateServerCategoriesApiResult) {
                long duration = System.currentTimeMillis() - startTime;
                double seconds = (double) duration / 1000.0;
                Log.i(TAG, "checkExtraInfo onSuccess <= " + startTime + " (" + seconds + ")");
                RxDisposableManager.getInstance().clear(TAG, "checkExtraInfo");
                int resCode = 0;
                UpdateServerCategories updateServerCategories = null;
                resCode = updateServerCategoriesApiResult.code();
                updateServerCategories = updateServerCategoriesApiResult.body();
                Log.d("rxjava", "checkExtraInfo: " + updateServerCategories);
                UpdateServerCategoryExtraInfo extraInfo = updateServerCategories != null
                        ? (UpdateServerCategoryExtraInfo) updateServerCategories.getCategory("extra_info") : null;
                if (resCode == 200 && extraInfo != null) {
                    PreferenceUtil.getInstance().saveExtraInfo(extraInfo);

                    if (extraInfo.getWorldCupWidgetSwitch() <= 0) {
                        // Hide the World Cup widget
                        Intent intent = new Intent("android.intent.ACTION_HIDE_WORLD_CUP_WIDGET");
                        LocalBroadcastManager.getInstance(SasaSportApplication.getInstance()).sendBroadcast(intent);
                    }
                } else {
                    SasaSportApplication.getInstance().logFirebaseException(new Exception(TAG + ":Failed to getCategories"
                    + " error:" + resCode
                    + " updateServerCategories:" + updateServerCategories));
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d("rxjava", "checkExtraInfo onError:" + e);
                try {
                    // Builds the log text from the stored login. If that login or its user info is
                    // missing, the catch swallows the resulting exception and nothing is logged.
                    SasaSportApplication.getInstance().logFirebaseException(new Exception(TAG + " user:" + CacheDataManager.getInstance().getLoginInstance().getUserID()
                            + " country:" + CacheDataManager.getInstance().getLoginInstance().getUserInfo().getCountry()
                            + " failed to checkExtraInfo:" + e));
                }catch (Exception ignored){

                }
            }
        };
        RxDisposableManager.getInstance().add(TAG, "checkExtraInfo", observer);
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);

    }

    /**
     * Asks the server whether the session is still valid. Calls within ONE_MINUTE of the last one
     * are skipped. Example: last at 100 000 ms and now at 160 000 ms gives a difference of 60 000,
     * which is skipped, while 160 001 proceeds. The time is stored before the request, so a failed
     * request still starts the window.
     */
    public void checkLogin() {
        Log.i(TAG, "checkLogin");
        try {
            synchronized (this) {
                long checkInTime = System.currentTimeMillis();
                if (checkInTime - mLastCheckInTime <= ONE_MINUTE) {
                    Log.d(TAG, "Skip checkLogin");
                    return;
                }
                mLastCheckInTime = checkInTime;
                Log.d(TAG, "mLastCheckInTime = " + mLastCheckInTime);
            }
        } catch (Exception ignored) {
        }
        LoginInstance instance = CacheDataManager.getInstance().getLoginInstance();
        OddsApiManager.getInstance().checkLogin(instance.getOnUserID(), instance.getLicensee_onUserID(), ConstantUtil.devLangMap.get(0), new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object object) {
                Log.d(TAG, "checkLogin response = " + object.toString());
                try {
                    JSONObject response = new JSONObject(object.toString());
                    // UMStartDateTime and UMEndDateTime are read before the code is checked. A
                    // reply without them throws and is only logged by the catch below.
                    int response_Code = response.getInt("ErrorCode");
                    String response_Description = response.getString("ErrorMsg");
                    String umStart = response.getString("UMStartDateTime");
                    String umEnd = response.getString("UMEndDateTime");
                    if (response_Code == 0) {
                        JSONObject response_Result = response.getJSONObject("Result");
                        if (response_Result != null) {
                            // Update Ugroup
                            if (response_Result.has("Ugroup")) {
                                String newUGroup = response_Result.getString("Ugroup");
                                if (!TextUtils.isEmpty(newUGroup)) {
                                    LoginInstance loginInstance = CacheDataManager.getInstance().getLoginInstance();
                                    if(loginInstance != null && loginInstance.getUserInfo() != null) {
                                        loginInstance.getUserInfo().setUgroup(newUGroup);
                                    }
                                }
                            }
                            int oldStatementFlag = 0;
                            // A reply without StatementOnly counts as 0, so a stored flag of 1
                            // then forces a logout.
                            if (response_Result.has("StatementOnly"))
                                oldStatementFlag = response_Result.getInt("StatementOnly");
                            boolean kicked = response_Result.getBoolean("IsKickedOut");
                            // A kick or a changed statement-only flag logs out. Otherwise, a
                            // TopMessage is stored and "AnnounceRefresh" is queued.
                            if (kicked || oldStatementFlag != CacheDataManager.getInstance().getLoginInstance().getUserInfo().getStatementOnly()) {
                                doLogout();
                            } else if (response_Result.has("TopMessage")) {
                                JSONObject tmpMessage = response_Result.getJSONObject("TopMessage");
                                TopMessage topMessage = new TopMessage(tmpMessage);
                                CacheDataManager.getInstance().getLoginInstance().setTopMessage(topMessage);
                                EventManager.getInstance().addNewEvent("AnnounceRefresh", "");
                            }
                        }
                        // Runs for every ErrorCode 0 reply, including one that logged out above.
                        SasaSportApplication.getInstance().updateUMDate(umStart, umEnd);
                        SasaSportApplication.getInstance().checkUMAlert();
                    }
                    else {
                        Log.i(TAG, "checkLogin error code = " + response_Code);
                        // 10001 opens the maintenance screen only when it is not already in the
                        // activity stack. 21511 opens IPDeniedActivity, and 21561 and 21563 force
                        // a logout. Other codes are only logged.
                        if (response_Code == 10001 && !SasaSportApplication.getInstance().isActivityExistInStack("UnderMaintenanceActivity")) {
                            Intent uMIntent = new Intent(SubscribeService.this, UnderMaintenanceActivity.class);
                            uMIntent.putExtra("PARA_UM_START_TIME", umStart);
                            uMIntent.putExtra("PARA_UM_END_TIME", umEnd);
                            uMIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(uMIntent);
                        } else if (response_Code == 21511) {
                            Intent intent = new Intent(SubscribeService.this, IPDeniedActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else if(response_Code == 21561
                                || response_Code == 21563){
                            // Force logout
                            doLogout();
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "checkLogin Exception:" + e.getMessage());
                }
            }

            @Override
            public void onApiResponseFail(Exception e) {
                Log.e(TAG, "checkLogin Exception:" + e.getMessage());
            }
        });
    }

    /**
     * Compares the server's password expiry time with the one saved for this user. A newer value
     * is saved and forces a logout. When nothing is saved yet (-1), the value is saved without a
     * logout. Examples: saved 1000, new 2000 saves and logs out. Saved -1, new 2000 only saves. A
     * missing Result reads as -1, and it is then saved when nothing was saved before.
     */
    public void checkPasswordExpired(){
        long startTime = System.currentTimeMillis();
        Log.i(TAG, "getPasswordExpiredDate => " + startTime);
        OddsApiManager.getInstance().getPasswordExpiredDate(new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object object) {
                long duration = System.currentTimeMillis() - startTime;
                double seconds = (double) duration / 1000.0;
                Log.i(TAG, "getPasswordExpiredDate <= " + startTime + " (" + seconds + ") =" + object.toString());
                try {
                    JSONObject response = new JSONObject(object.toString());
                    int response_Code = response.getInt("ErrorCode");
                    if (response_Code == 0) {
                        long newPasswordExpiredDate = response.optLong("Result", -1);
                        int userID = CacheDataManager.getInstance().getLoginInstance().getUserID();
                        long oldPasswordExpiredDate = PreferenceUtil.getInstance().getPasswordExpiredDate(userID);
                        if(newPasswordExpiredDate != -1 && oldPasswordExpiredDate !=-1
                                && newPasswordExpiredDate > oldPasswordExpiredDate){
                            PreferenceUtil.getInstance().savePasswordExpiredDate(userID, newPasswordExpiredDate);
                            doLogout();
                        }

                        if(oldPasswordExpiredDate == -1){
                            PreferenceUtil.getInstance().savePasswordExpiredDate(userID, newPasswordExpiredDate);
                        }

                    }
                    else {
                        Log.i(TAG, "getPasswordExpiredDate error code = " + response_Code);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "getPasswordExpiredDate Exception:" + e.getMessage());
                }
            }

            @Override
            public void onApiResponseFail(Exception e) {
                Log.e(TAG, "getPasswordExpiredDate Exception:" + e.getMessage());
            }
        });
    }

    /**
     * Returns a fixed test endpoint when PUSH_NODE_PORT is nonzero. Otherwise it takes the host of
     * the API domain, replaces every "napp" with "acnp", and builds an https URL with the
     * menucache path. It returns an empty string when there is no domain and null when the domain
     * is not a valid URL; getMenuCache skips the request in both cases.
     */
    private String getMenuCacheAPIUrl() {
        String apiDomainUrl;
        if (ApiConstant.PUSH_NODE_PORT != 0) {
            return "https://cache-test.example/menucache/GetMenuCache";
        } else {
            try {
                String tmpApiDomain = OddsApiManager.getInstance().getAPIDomain();
                if (tmpApiDomain != null && tmpApiDomain.length() > 0) {
                    apiDomainUrl = new URL(tmpApiDomain).getHost();
                    apiDomainUrl = apiDomainUrl.replace("napp", "acnp");
                    apiDomainUrl = String.format("https://%s/%s", apiDomainUrl, "menucache/GetMenuCache");
                    return apiDomainUrl;
                } else {
                    return "";
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Posts the site id and the two filter flags with the access token to the menu cache endpoint.
     * OkHttp calls back on its own thread, so the menu is applied through a main-looper post. A
     * reply with errorCode 0 and "data" sets the cache menu and checks pre-subscriptions. 10001
     * and 21511 open the same screens as in checkLogin.
     */
    private void getMenuCache() {
        Log.i(TAG, "getMenuCache start");
        String tmpUrl = getMenuCacheAPIUrl();
        Log.i(TAG, "MenuCache url: " + tmpUrl);
        if (tmpUrl != null && tmpUrl.length() > 0) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            OkHttpClient client = new OkHttpClient(clientBuilder );
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            // Reads the stored login before the request. A missing login or user info throws here,
            // before anything is sent.
            final Boolean onlySabaLeague = CacheDataManager.getInstance().getLoginInstance().getUserInfo().isOnlySabaLeague();
            final Boolean disableSabaSport = CacheDataManager.getInstance().getLoginInstance().getUserInfo().isDisableSabaSport();
            JSONObject requestContentObject = new JSONObject();
            try {
                requestContentObject.put("SiteID", "YOUR_SITE_ID");
                requestContentObject.put("OnlySabaLeague", onlySabaLeague);
                requestContentObject.put("FilterSabaLeague", disableSabaSport);
            } catch (Exception ignored) {
            }
            RequestBody requestBody = RequestBody.create( requestContentObject.toString(), JSON);
            Log.i(TAG, "requestBody: " + requestContentObject.toString());
            Request request = null;
            try {
                request = new Request.Builder()
                        .url(tmpUrl)
                        .post(requestBody)
                        .addHeader("X-Auth-Token", OddsApiManager.getInstance().getAccessToken())
                        .build();
            } catch (Exception ignored) {
                // Building the request throws when the URL cannot be parsed or the token header is
                // null, and in that case the menu cache is simply skipped.
                return;
            }
            Call call = client.newCall(request);
            long startTime = System.currentTimeMillis();
            Callback callback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.i(TAG, "MenuCache onFailure: " + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        String strResponse = response.body().string();
                        JSONObject jo = new JSONObject(strResponse);
                        int response_Code = jo.getInt("errorCode");
                        if (response_Code == 0) {
                            if(jo.has("data")) {
                                JSONArray jsonArray = jo.getJSONArray("data");
                                long duration = System.currentTimeMillis() - startTime;
                                double seconds = (double) duration / 1000.0;
                                Log.i(TAG, "MenuCache => " + jsonArray.length() + " (" + seconds + ")");
                                // Only use the cached menu until the pushed menu has arrived
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    if(menuSubscribeStatus != 2) {
                                        DataManager.getInstance().setCacheMenu(jsonArray);
                                        checkPreSubscribe();
                                    }
                                });
                            }
                            else{
                                Log.i(TAG, "getCacheAPI error code = error result");
                            }
                        }
                        else {
                            Log.i(TAG, "getCacheAPI error code = " + response_Code);
                            if (response_Code == 10001) {
                                Intent intent = new Intent(SubscribeService.this, UnderMaintenanceActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else if (response_Code == 21511) {
                                Intent intent = new Intent(SubscribeService.this, IPDeniedActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                        Log.i(TAG, "MenuCache onResponse e: " + e.toString());
                    }
                }
            };
            call.enqueue(callback);
        }
    }

    /**
     * Same rules as getMenuCacheAPIUrl, with two differences: an empty API domain falls back to
     * the one saved in preferences, and a malformed URL is also logged as an exception before null
     * is returned.
     */
    private String getOddsCacheAPIUrl() {
        String apiDomainUrl;
        if (ApiConstant.PUSH_NODE_PORT != 0) {
            return "http://cache-test.example/OddsCache/GetOddsCache";
        } else {
            try {
                String tmpApiDomain = OddsApiManager.getInstance().getAPIDomain();
                if(TextUtils.isEmpty(tmpApiDomain)){
                    tmpApiDomain = PreferenceUtil.getInstance().getApiDomainUrl();
                    if(TextUtils.isEmpty(tmpApiDomain)){
                        return "";
                    }
                }
                apiDomainUrl = new URL(tmpApiDomain).getHost();
                apiDomainUrl = apiDomainUrl.replace("napp", "acnp");
                apiDomainUrl = String.format("https://%s/%s", apiDomainUrl, "OddsCache/GetOddsCache");
                return apiDomainUrl;
            } catch (MalformedURLException e) {
                SasaSportApplication.getInstance().logFirebaseException(e);
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Builds the key for the HTTP odds cache. Mode 1 gives "L_<sport>", and modes 2 and 4 give
     * "<market id>_<sport>". Market 8 appends "_O". Any other mode starts from an empty string.
     * Example: mode 1, sport 1, market 1 gives "L_1". getOddsCache returns on an empty key.
     */
    private String getOddsCacheKey(int subscribeMode, int subscribeSport, int subscribeMarket) {
        String tmpKey = "";
        try {
            switch (subscribeMode) {
                case 1:
                    tmpKey = String.format("%s_%d", "L", subscribeSport);
                    break;
                case 2:
                case 4:
                    tmpKey = String.format("%s_%d", ConstantUtil.subscribeMarketToMarketId(subscribeMarket), subscribeSport);
                    break;
            }
            if(subscribeMarket == 8) {
                tmpKey = tmpKey + "_O";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "[OddsCache/PushNode] getOddsCacheKey => " + tmpKey);
        return tmpKey;
    }

    /**
     * Requests cached odds over HTTP next to the push subscription, only for sports 1, 2 and 997
     * in modes 1, 2 and 4. The body carries the cache key, the parlay flag for mode 4, and the
     * account fields used for store init. The pending entry for the condition is then set to 0. A
     * success sets it to 1 and loads the data, unless the push reply already removed the entry. A
     * failure or error reply only removes the entry.
     */
    private void getOddsCache(JSONObject conditionObject, int subscribeMode, int subscribeSport, int subscribeMarket) {
        Log.i(TAG, "[OddsCache/PushNode] getOddsCache start subscribeMode:" + subscribeMode
                + " subscribeSport:" + subscribeSport
                + " subscribeMarket: " + subscribeMarket);
        if(subscribeSport != 1
                && subscribeSport != 2
                && subscribeSport != 997) {
            Log.i(TAG, "[OddsCache/PushNode] getOddsCache not support yet, subscribeSport: " + subscribeSport);
            return;
        }
        if(subscribeMode != 1
                && subscribeMode != 2
                && subscribeMode != 4) {
            Log.i(TAG, "[OddsCache/PushNode] getOddsCache not support yet, subscribeMode: " + subscribeMode);
            return;
        }
        String tmpUrl = getOddsCacheAPIUrl();
        // An empty or null URL is logged as an exception and no request is made.
        if(TextUtils.isEmpty(tmpUrl)){
            Exception exception = new Exception(TAG +  ":Odds Cache API is empty.");
            SasaSportApplication.getInstance().logFirebaseException(exception);
            return;
        }
        final String oddsCacheKey = getOddsCacheKey(subscribeMode, subscribeSport, subscribeMarket);
        if(oddsCacheKey.isEmpty()){
            Log.i(TAG, "[OddsCache/PushNode] getOddsCacheKey empty.");
            return;
        }
        final boolean parlay = subscribeMode == 4;
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        OkHttpClient client = new OkHttpClient(clientBuilder );
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject requestContentObject = new JSONObject();
        try {
            requestContentObject.put("Key", oddsCacheKey);
            requestContentObject.put("IsParlay", parlay);
            JSONObject accountObject = new JSONObject();
            accountObject.put("OType", PreferenceUtil.getInstance().getOddsType());
            accountObject.put("Ugroup", CacheDataManager.getInstance().getLoginInstance().getUserInfo().getUgroup());
            accountObject.put("SP", CacheDataManager.getInstance().getLoginInstance().getUserInfo().getSpread());
            accountObject.put("Ags", CacheDataManager.getInstance().getLoginInstance().getAgentSite());
            accountObject.put("SiteID", "YOUR_SITE_ID");
            accountObject.put("SiteMode", 0);
            requestContentObject.put("Account", accountObject);
        } catch (Exception ignored) {
            // Any failure while building the body sets the object to null, and the request is
            // abandoned below.
            requestContentObject = null;
        }
        if(requestContentObject == null){
            return;
        }
        // The user's time zone offset in seconds is sent as a string inside the UserAgent header
        // JSON.
        int timezoneSeconds = Utils.getUserTimeZoneSeconds();
        JSONObject userAgentObject = new JSONObject();
        try {
            userAgentObject.put("userTimeZone", String.valueOf(timezoneSeconds));
        } catch (Exception ignored) {
        }
        String languageCode = ConstantUtil.devLangMap.get(0);
        RequestBody requestBody = RequestBody.create( requestContentObject.toString(), JSON);
        Request request = null;
        try {
            request = new Request.Builder()
                    .url(tmpUrl)
                    .post(requestBody)
                    .addHeader("X-Auth-Token", OddsApiManager.getInstance().getAccessToken())
                    .addHeader("X-Language", languageCode != null ? languageCode : "en")
                    .addHeader("UserAgent", userAgentObject.toString())
                    .build();
        } catch (Exception e) {
            SasaSportApplication.getInstance().logFirebaseException(e);
            return;
        }
        Call call = client.newCall(request);
        final long startTime = System.currentTimeMillis();
        final JSONObject condition = conditionObject;
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "[OddsCache/PushNode] API onFailure:" + e.getMessage() + " condition:" + condition.toString());
                synchronized(mKeyOddsCache) {
                    if (mKeyOddsCache.containsKey(condition.toString())) {
                        mKeyOddsCache.remove(condition.toString());
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String strResponse = response.body().string();
                    JSONObject jo = new JSONObject(strResponse);
                    int response_Code = jo.getInt("errorCode");
                    if (response_Code == 0) {
                        synchronized(mKeyOddsCache) {
                            long duration = System.currentTimeMillis() - startTime;
                            double seconds = (double) duration / 1000.0;
                            Log.i(TAG, "[OddsCache/PushNode] API response (" + seconds + ") condition:" + condition.toString());
                            // Entry is gone when the push node cache arrived first
                            if(mKeyOddsCache.containsKey(condition.toString())) {
                                mKeyOddsCache.put(condition.toString(), 1);
                            }
                            else {
                                Log.i(TAG, "[OddsCache/PushNode] push node cache exited, skip odds cache.");
                                return;
                            }
                        }
                        JSONArray jsonArray = jo.getJSONArray("data");
                        DataManager.getInstance().loadOddsData(condition, jsonArray);
                    }
                    else {
                        synchronized(mKeyOddsCache) {
                            if (mKeyOddsCache.containsKey(condition.toString())) {
                                mKeyOddsCache.remove(condition.toString());
                            }
                        }
                        Log.i(TAG, "[OddsCache/PushNode] errorCode:" + response_Code);
                    }
                } catch (Exception e) {
                    Log.i(TAG, "[OddsCache/PushNode] Exception:" + e.toString() + condition.toString());
                    synchronized(mKeyOddsCache) {
                        if (mKeyOddsCache.containsKey(condition.toString())) {
                            mKeyOddsCache.remove(condition.toString());
                        }
                    }
                }
            }
            private void showToast(String errMsg) {
                Toast.makeText(getApplicationContext(), errMsg, Toast.LENGTH_LONG).show();
            }
            private void showToastError(Exception e) {
                Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
            }
        };
        call.enqueue(callback);
        // Marks the condition as pending. The push success handler in subscribeOdds reads this
        // value and removes it.
        synchronized(mKeyOddsCache) {
            mKeyOddsCache.put(conditionObject.toString(), 0);
        }
    }

    /**
     * Fetches the waiting and rejected ticket counts and broadcasts them locally for the statement
     * screens. Nothing is requested while the app is in the background. The handler still calls
     * this every 10 seconds, and each call returns early until the foreground broadcast clears the
     * flag.
     */
    public void checkStatement() {
        if (mIsBackground) {
            Log.i(TAG, "getTicketCount => skip in background");
            return;
        }
        long startTime = System.currentTimeMillis();
        Log.i(TAG, "getTicketCount => " + startTime);
        String languageCode = ConstantUtil.devLangMap.get(0);
        OddsApiManager.getInstance().getTicketCount(languageCode, new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object object) {
                long duration = System.currentTimeMillis() - startTime;
                double seconds = (double) duration / 1000.0;
                Log.i(TAG, "getTicketCount <= " + startTime + " (" + seconds + ") =" + object.toString());
                try {
                    JSONObject response = new JSONObject(object.toString());
                    int response_Code = response.getInt("ErrorCode");
                    String response_Description = response.getString("ErrorMsg");
                    if (response_Code == 0) {
                        JSONObject response_Result = response.getJSONObject("Result");
                        if (response_Result != null) {
                            int waitingBetCount = response_Result.getInt("WaitingBetCount");
                            int rejectedBetCount = response_Result.getInt("RejectedBetCount");
                            Intent intent = new Intent("android.intent.ACTION_UPDATE_STATEMENT_WAITING_TICKET");
                            intent.putExtra("WaitingBetCount", waitingBetCount);
                            intent.putExtra("RejectedBetCount", rejectedBetCount);
                            LocalBroadcastManager.getInstance(SasaSportApplication.getInstance()).sendBroadcast(intent);
                        }
                    }
                    else {
                        Log.i(TAG, "getTicketCount error code = " + response_Code);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "getTicketCount Exception:" + e.getMessage());
                }
            }

            @Override
            public void onApiResponseFail(Exception e) {
                Log.e(TAG, "getTicketCount Exception:" + e.getMessage());
            }
        });
    }

    /**
     * Creates the group only on API 26 and up, where channel groups exist. Creating the same group
     * again with the same id just updates its name.
     */
    public void createNotificationChannelGroup(Context context, String group, String groupName) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The user-visible name of the group.
        CharSequence name = groupName;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mNotificationManager != null) {
            mNotificationManager.createNotificationChannelGroup(new NotificationChannelGroup(group, name));
        }
    }

    /**
     * Creates a low-importance, silent channel with no lights, vibration or badge, placed in the
     * given group. The id doubles as the user-visible name. It must exist before startForeground
     * uses this id on API 26 and up.
     */
    public void createNotifyChannel(Context context, String group, String channelID) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The user-visible name of the channel.
        CharSequence name = channelID;

        int importance = NotificationManager.IMPORTANCE_LOW;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mNotificationManager != null) {
            NotificationChannel mChannel = new NotificationChannel(channelID, name, importance);
            // Configure the notification channel.
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mChannel.setShowBadge(false);
            mChannel.enableLights(false);
            mChannel.enableVibration(false);
            mChannel.setBypassDnd(false);
            mChannel.setGroup(group);

            // silent notification
            mChannel.setSound(null, null);

            mNotificationManager.createNotificationChannel(mChannel);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate");
        instance = this;
        initDone = false;
        mResetCache = true;
        regularCheckHandler = new RegularCheckHandler(this);
        jsonParser = new JsonParser();
        JSONObject wishBrowserFlag = new JSONObject();
        try {
            // Accounts limited to one odds type get odds type 3 saved before the value is read
            // into the init flags.
            if(ConstantUtil.isOnlyIndoOddsType()) {
                PreferenceUtil.getInstance().setOddsType(3);
            }
            wishBrowserFlag.put("OType", PreferenceUtil.getInstance().getOddsType());
            String umgroup = CacheDataManager.getInstance().getLoginInstance().getUserInfo().getUgroup();
            wishBrowserFlag.put("Ugroup", umgroup);
            wishBrowserFlag.put("SP", CacheDataManager.getInstance().getLoginInstance().getUserInfo().getSpread());
            wishBrowserFlag.put("Ags", CacheDataManager.getInstance().getLoginInstance().getAgentSite());
            wishBrowserFlag.put("SiteID", "YOUR_SITE_ID");
            wishBrowserFlag.put("SiteMode", 0);
        } catch (Exception ignored) {
        }
        UpdateServerCategoryPushNodeJs pushNodeJs = PreferenceUtil.getInstance().getRefExternalJsData();
        // Passes the saved external script data to the library only when it is marked for use.
        // Otherwise it passes null.
        if(pushNodeJs != null && pushNodeJs.isUseExternal()) {
            OLLibManager.getInstance(this).setRefExternalJsData(this, pushNodeJs.dataForLibUsed());
        } else {
            OLLibManager.getInstance(this).setRefExternalJsData(this, null);
        }
        OLOddsStoreManager.getInstance(this).reInitOddsStore(ConstantUtil.devLangMap.get(1), wishBrowserFlag, new OLOddsStoreInitListener() {
            @Override
            public void onInitCompleted() {
                Log.i(TAG, "onInitCompleted");
                synchronized (this) {
                    if (!initDone) {
                        initDone = true;
                        subscribeMenu();
                        subscribeGV();
                    }
                }
            }

            @Override
            public void onReceivedStatus(Object status) {
                Log.i(TAG, "onReceivedStatus = " + status);
                try {
                    JSONObject statusObject = (JSONObject) status;

                    // A status of "kicked", compared without regard to case, forces a logout.
                    // Other statuses and non-JSON values are ignored.
                    String statusValue = statusObject.optString("status", null);
                    if(!TextUtils.isEmpty(statusValue)) {
                        if (statusValue.equalsIgnoreCase("kicked")) {
                            doLogout();
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        });
        customizeNotification();
        if (Build.VERSION.SDK_INT >= 26) {
            createNotificationChannelGroup(this, getNotificationGroup(), getString(R.string.app_name));
            createNotifyChannel(this, getNotificationGroup(), getNotificationChannelId());
            // Promotes the service to the foreground on API 26 and up, after the channel exists.
            // Below 26 it runs as a plain started service.
            startForeground(getServiceNotifyId(), customizeNotification());
        }
        regularCheckHandler.start();
        checkStatement();
        // All four actions go to the same receiver, and onDestroy unregisters it with a single
        // call.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter("android.intent.ENTER_FOREGROUND"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter("android.intent.ENTER_BACKGROUND"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter("com.cymevia.sdk.OL_LIB_ACTION_NOTIFICATION"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter("android.intent.ACTION_CHECK_REF_EXTERNAL_JS"));
        mIsALive = true;

        PreferenceUtil.getInstance().registerPreferenceChangeListener(this);
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        mIsALive = false;
        instance = null;
        initDone = false;
        unSubscribeAll();
        regularCheckHandler.stop();
        regularCheckHandler = null;
        // Also removes the foreground notification and clears the last activity. stopSelf on a
        // service that is already stopping has no further effect.
        stopService();
        OLOddsStoreManager.getInstance(this).close();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        if (mResetCache) {
            CacheDataManager.getInstance().clearCache();
            DataManager.getInstance().clearCache();
            MessageDataManager.getInstance().clearCache();
            MessageManager.getInstance().clearCache();
            PreferenceUtil.getInstance().clearMenuCacheData();
        }

        PreferenceUtil.getInstance().unregisterPreferenceChangeListener(this);
        RxDisposableManager.getInstance().clearCategory(TAG);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences pref, String key) {
        // Rebuilds the sport 175 menu entry whenever these settings change. The entry is hidden
        // when the HideBitCoin tag value is positive.
        if(key.equals("KEY_DCS_SETTINGS")) {
            try {
                boolean isBitcoinHide = (ConstantUtil.getDCSSettingTagValue("HideBitCoin") <= 0);
                SportBean sportBean = new SportBean(175, "m0", "T", isBitcoinHide ? 1 : 0);
                sportBean.setBetTypeGroup("HDPOU1");
                DataManager.getInstance().handleMenuData(sportBean.toJsonObject());
            } catch (Exception ignored) {
            }

            // Runs even when rebuilding the menu entry threw.
            CacheDataManager.getInstance().checkCashOutFlag();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Log.d(TAG, "onStartCommand intent = " + intent + " flags = " + flags + " startId = " + startId);
        if(intent != null) {
            BaseBundle bundle = intent.getExtras();
            if(bundle != null && bundle.containsKey("reload")){
                boolean reload = bundle.getBoolean("reload");
                if(reload){
                    Log.d(TAG, "onStartCommand -> reload");
                    subscribeMenu();
                    subscribeGV();
                }
            }
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Log.i(TAG, "onTaskRemoved");
        stopSelf();
    }

    @SuppressLint("UseSparseArrays")
    public void preSubscribe(int subscribeMode, ArrayList<Integer> subscribeSportTypes, int subscribeMarket) {
        for (int subscribeSport : subscribeSportTypes) {
            if (ConstantUtil.getSubscribeBetType(subscribeSport).isEmpty())
                continue;
            JSONObject condition = getCondition(subscribeMode, subscribeSport, subscribeMarket);
            checkUnsubscribe(condition.toString());
            preSubscribeOdds(condition);
        }
    }

    /**
     * Clears the last activity, cancels all subscriptions, removes the foreground notification and
     * stops the service, which leads to onDestroy. This no-argument method is separate from the
     * Context.stopService(Intent) overload used just below.
     */
    public void stopService() {
        Log.i(TAG, "stopService");
        SasaSportApplication.getInstance().setLastActivity(null);
        unSubscribeAll();
        this.stopForeground(true);
        this.stopSelf();
    }

    /**
     * Clears mResetCache before stopping, so onDestroy keeps the cached data. It stops through the
     * Context.stopService(Intent) overload, which skips the unsubscribe and foreground steps of
     * the method above until onDestroy runs them.
     */
    public void stopServiceWithKeepCache() {
        mResetCache = false;
        stopService(new Intent(SasaSportApplication.getInstance(), SubscribeService.class));
    }

    @Override
    @SuppressLint("UseSparseArrays")
    public void subscribe(int subscribeMode, ArrayList<Integer> subscribeSportTypes, int subscribeMarket) {
        Log.d(TAG, "unSubscribe subscribeMode: " + subscribeMode
                + " sportTypeList: " + subscribeSportTypes
                + " subscribeMarket: " + subscribeMarket);
        for (int subscribeSport : subscribeSportTypes) {
            if (ConstantUtil.getSubscribeBetType(subscribeSport).isEmpty())
                continue;
            JSONObject condition = getCondition(subscribeMode, subscribeSport, subscribeMarket);
            checkUnsubscribe(condition.toString());
            subscribeOdds(condition);
        }
    }

    @Override
    public void subscribeCashOut(JSONObject condition) {
    }

    @Override
    public void subscribeGV() {
        Log.i(TAG, "subscribeGV =>");
        final long startTime = System.currentTimeMillis();
        unSubscribeGV();
        OLOddsStoreManager.getInstance(this).subscribe("gv", null, new OLOddsStoreListener() {
            @Override
            public void onReceivedSuccess(PushNodeDataType pushNodeDataType, Object o) {
                long duration = System.currentTimeMillis() - startTime;
                double seconds = (double) duration / 1000.0;
                Log.i(TAG, "subscribeGV <= " + startTime + " (" + seconds + ") =" + o.toString());
                Log.i(TAG, "subscribeGV onReceivedSuccess: " + o.toString());
            }

            @Override
            public void onReceivedUpdate(PushNodeOpType pushNodeOpType, PushNodeDataType pushNodeDataType, Object o) {
                String gvKey = "";
                try {
                    gvKey = jsonParser.parse(o.toString()).getAsJsonObject().get("attrs").getAsString();
                } catch (Exception e) {
                }
                DataManager.getInstance().setGvKey(gvKey);
                EventManager.getInstance().sendEventImmediately("RefreshGV", gvKey);
            }
        }, uid -> saveGvKey(uid));
    }

    @Override
    public void subscribeLeagueIdList(ArrayList<Long> leagueIdList) {
        if (leagueIdList != null && leagueIdList.size() != 0) {
            JSONObject condition = getLeagueIdListCondition(leagueIdList);
            checkUnsubscribe(condition.toString());
            subscribeOdds(condition);
        }
    }

    @Override
    public void unSubscribeLeagueIdList(ArrayList<Long> leagueIdList) {
        if (leagueIdList != null && leagueIdList.size() != 0) {
            JSONObject condition = getLeagueIdListCondition(leagueIdList);
            checkUnsubscribe(condition.toString());
        }
    }

    /**
     * Public form that builds the league match list condition. The private overload cancels the
     * previous list under its fixed name.
     */
    public void subscribeLeagueMatchList(String marketId, long leagueId, boolean parlay) {
        JSONObject condition = getLeagueMatchListCondition(marketId, leagueId, parlay);
        subscribeLeagueMatchList(condition);
    }

    public void unSubscribeLeagueMatchList() {
        // Cancels the list under its fixed name, whatever league it was for.
        checkUnsubscribe(SUBSCRIBE_LEAGUE_MATCH_LIST);
    }

    @Override
    public void subscribeMatchIdList(ArrayList<Long> matchIdList) {
        if (matchIdList != null && matchIdList.size() != 0) {
            JSONObject condition = getMatchIdListCondition(matchIdList);
            checkUnsubscribe(condition.toString());
            subscribeOdds(condition);
        }
    }

    @Override
    public void unSubscribeMatchIdList(ArrayList<Long> matchIdList) {
        if (matchIdList != null && matchIdList.size() != 0) {
            JSONObject condition = getMatchIdListCondition(matchIdList);
            checkUnsubscribe(condition.toString());
        }
    }

    public void subscribePinGoalSingleMatch(long leagueId) {
        JSONObject condition = getPinGoalSingleMatchCondition(leagueId);
        // Cancels any earlier subscription for this league before subscribing again, so the uid
        // callback never finds a stale one.
        checkUnsubscribe(condition.toString());
        subscribePinGoalSingleMatch(condition, leagueId);
    }

    public void unSubscribePinGoalSingleMatch(long leagueId) {
        JSONObject condition = getPinGoalSingleMatchCondition(leagueId);
        checkUnsubscribe(condition.toString());
    }

    /**
     * Cancels the previous search league list before checking the new list, so an empty or null
     * list just clears it. Results go to SearchDataManager. Updates are passed on without waiting
     * for a snapshot, and no received flag is set.
     */
    public void subscribeSearchLeagueList(ArrayList<Long> leagueIdList) {
        checkUnsubscribe(SUBSCRIBE_SEARCH_LEAGUE_LIST);
        if (leagueIdList != null && leagueIdList.size() != 0) {
            JSONObject condition = getLeagueIdListCondition(leagueIdList);
            Log.i(TAG, "startSubscribe SearchLeagueList (" + condition + ")");
            OLOddsStoreManager.getInstance(this).subscribe("odds", condition, new OLOddsStoreListener() {
                @Override
                public void onReceivedSuccess(PushNodeDataType pushNodeDataType, Object o) {
                    Log.i(TAG, "subscribeSearchLeagueList onReceivedSuccess(" + condition + "): " + o.toString());
                    if (o instanceof JSONObject) {
                        try {
                            if(!subscribeKeyMap.containsKey(SUBSCRIBE_SEARCH_LEAGUE_LIST)){
                                Log.i(TAG, "subscribeSearchLeagueList No subscribe, skip onReceivedSuccess");
                                return;
                            }
                            JSONObject content = (JSONObject) o;
                            JSONArray store = content.getJSONArray("store");
                            SearchDataManager.getInstance().loadOddsData(condition, store);
                        } catch (Exception ignored) {
                        }
                    }
                }

                @Override
                public void onReceivedUpdate(PushNodeOpType pushNodeOpType, PushNodeDataType pushNodeDataType, Object o) {
                    Log.i(TAG, "subscribeSearchLeagueList onReceivedUpdate(" + condition + "): " + o.toString());
                    condition.toString();
                    SearchDataManager.getInstance().receiveOddsData(condition, o);
                }
            }, uid -> handleSearchLeagueListKey(uid));
        }
    }

    public void unSubscribeSearchLeagueList() {
        // The search cache is cleared before the cancel, so the screen shows no stale results even
        // while the store finishes unsubscribing.
        SearchDataManager.getInstance().clearCache();
        checkUnsubscribe(SUBSCRIBE_SEARCH_LEAGUE_LIST);
    }

    /**
     * Same pattern as subscribeSearchLeagueList, but built from match ids and stored under
     * SUBSCRIBE_SEARCH_MATCH_LIST.
     */
    public void subscribeSearchMatchList(ArrayList<Long> matchIdList) {
        checkUnsubscribe(SUBSCRIBE_SEARCH_MATCH_LIST);
        if (matchIdList != null && matchIdList.size() != 0) {
            JSONObject condition = getMatchIdListCondition(matchIdList);
            Log.i(TAG, "startSubscribe SearchMatchList (" + condition + ")");
            OLOddsStoreManager.getInstance(this).subscribe("odds", condition, new OLOddsStoreListener() {
                @Override
                public void onReceivedSuccess(PushNodeDataType pushNodeDataType, Object o) {
                    Log.i(TAG, "subscribeSearchMatchList onReceivedSuccess(" + condition + "): " + o.toString());
                    if (o instanceof JSONObject) {
                        try {
                            if(!subscribeKeyMap.containsKey(SUBSCRIBE_SEARCH_MATCH_LIST)){
                                Log.i(TAG, "subscribeSearchMatchList No subscribe, skip onReceivedSuccess");
                                return;
                            }
                            JSONObject content = (JSONObject) o;
                            JSONArray store = content.getJSONArray("store");
                            SearchDataManager.getInstance().loadOddsData(condition, store);
                        } catch (Exception ignored) {
                        }
                    }
                }

                @Override
                public void onReceivedUpdate(PushNodeOpType pushNodeOpType, PushNodeDataType pushNodeDataType, Object o) {
                    Log.i(TAG, "subscribeSearchMatchList onReceivedUpdate(" + condition + "): " + o.toString());
                    condition.toString();
                    SearchDataManager.getInstance().receiveOddsData(condition, o);
                }
            }, uid -> handleSearchMatchListKey(uid));
        }
    }

    public void unSubscribeSearchMatchList() {
        SearchDataManager.getInstance().clearCache();
        checkUnsubscribe(SUBSCRIBE_SEARCH_MATCH_LIST);
    }

    @Override
    public void subscribeSingleMatch(long matchId, boolean parlay) {
        JSONObject condition = getSingleMatchCondition(matchId, parlay);
        checkUnsubscribe(condition.toString());
        subscribeSingleMatch(condition, matchId);
    }

    @Override
    public void unSubscribeSingleMatch(long matchId, boolean parlay) {
        JSONObject condition = getSingleMatchCondition(matchId, parlay);
        checkUnsubscribe(condition.toString());
    }

    @Override
    @SuppressLint("UseSparseArrays")
    public void subscribe(int subscribeMode, int subscribeSport, int subscribeMarket) {
        Log.d(TAG, "unSubscribe subscribeMode: " + subscribeMode
                + " subscribeSport: " + subscribeSport
                + " subscribeMarket: " + subscribeMarket);
        if (ConstantUtil.getSubscribeBetType(subscribeSport).isEmpty())
            return;
        JSONObject condition = getCondition(subscribeMode, subscribeSport, subscribeMarket);
        checkUnsubscribe(condition.toString());
        subscribeOdds(condition);
        getOddsCache(condition, subscribeMode, subscribeSport, subscribeMarket);
    }

    @Override
    public void unSubscribeCashOut() {
    }

    @Override
    @SuppressLint("UseSparseArrays")
    public void unSubscribe(int subscribeMode, int subscribeSport, int subscribeMarket) {
        Log.d(TAG, "unSubscribe subscribeMode: " + subscribeMode
                + " subscribeSport: " + subscribeSport
                + " subscribeMarket: " + subscribeMarket);
        if (ConstantUtil.getSubscribeBetType(subscribeSport).isEmpty())
            return;
        JSONObject condition = getCondition(subscribeMode, subscribeSport, subscribeMarket);
        checkUnsubscribe(condition.toString());
    }

    @Override
    @SuppressLint("UseSparseArrays")
    public void unSubscribe(int subscribeMode, ArrayList<Integer> subscribeSportTypes, int subscribeMarket) {
        Log.d(TAG, "unSubscribe subscribeMode: " + subscribeMode
                + " sportTypeList: " + subscribeSportTypes
                + " subscribeMarket: " + subscribeMarket);
        for (int subscribeSport : subscribeSportTypes) {
            if (ConstantUtil.getSubscribeBetType(subscribeSport).isEmpty())
                continue;
            JSONObject condition = getCondition(subscribeMode, subscribeSport, subscribeMarket);
            checkUnsubscribe(condition.toString());
        }
    }

    /**
     * Cancels gv, the menu, and both key maps. The map clearing runs under the service lock, like
     * the other map changes.
     */
    public void unSubscribeAll() {
        Log.i(TAG, "unSubscribeAll");
        unSubscribeGV();
        unSubscribeMenu();
        synchronized (this) {
            unSubscribeFromKeyMap(subscribeKeyMap);
            unSubscribeFromKeyMap(worldCupWidgetKeyMap);
        }
    }

    @Override
    public void unSubscribeGV() {
        if (!PreferenceUtil.getInstance().getSubscribeGvKey().isEmpty()) {
            OLOddsStoreManager.getInstance(this).unsubscribe(PreferenceUtil.getInstance().getSubscribeGvKey());
            PreferenceUtil.getInstance().setSubscribeGvKey("");
        }
        DataManager.getInstance().setGvKey("");
    }

    @Override
    public void subscribeWorldCupWidget(){
        try {
            Log.i(TAG, "subscribeWorldCupWidget");
            JSONObject worldCupWidgetCondition = getWorldCupWidgetCondition();
            checkUnsubscribeWorldCupWidget(worldCupWidgetCondition.toString());
            subscribeWorldCupWidget(worldCupWidgetCondition);
        }catch (Exception ignored){
        }

    }

    @Override
    public void unSubscribeWorldCupWidget(){
        try{
            Log.i(TAG, "unSubscribeWorldCupWidget");
            JSONObject worldCupWidgetCondition = getWorldCupWidgetCondition();
            checkUnsubscribeWorldCupWidget(worldCupWidgetCondition.toString());
        }catch (Exception ignored){

        }
    }

    /**
     * Runs the periodic checks on the looper of the thread that built it; onCreate builds it on
     * the main thread. The service is held weakly, so a message that fires after the service is
     * gone does nothing. Each message handler reschedules itself while fStop is false: login every
     * 60 s, ticket counts every 10 s, extra info every 10 min and password expiry every 5 min.
     */
    public static class RegularCheckHandler extends Handler {
        private static final int INTERVAL_MSG_CHECK_LOGIN = 1 * 60 * 1000;
        private static final int INTERVAL_MSG_CHECK_STATEMENT = 10 * 1000;
        private static final int INTERVAL_MSG_CHECK_EXTRA_INFO = 10 * 60 * 1000;
        private static final int INTERVAL_MSG_CHECK_PASSWORD_EXPIRED = 5 * 60 * 1000;
        private static final int MSG_CHECK_LOGIN = 1;
        private static final int MSG_CHECK_STATEMENT = 2;
        private static final int MSG_CHECK_EXTRA_INFO = 3;
        private static final int MSG_CHECK_PASSWORD_EXPIRED = 4;
        /**
         * A weak reference keeps queued messages from holding on to a destroyed service.
         */
        private WeakReference<SubscribeService> mService;
        public boolean fStop = true;

        private RegularCheckHandler(SubscribeService service) {
            mService = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            SubscribeService service = mService.get();
            if (service != null) {
                switch (msg.what) {
                    case MSG_CHECK_LOGIN:
                        // Login is the only check gated on fStop before running. The other checks
                        // run once and only skip rescheduling. stop removes all queued messages
                        // anyway.
                        if (!fStop) {
                            service.checkLogin();
                            sendEmptyMessageDelayed(MSG_CHECK_LOGIN, INTERVAL_MSG_CHECK_LOGIN);
                        }
                        break;
                    case MSG_CHECK_STATEMENT:
                        service.checkStatement();
                        if (!fStop)
                            sendEmptyMessageDelayed(MSG_CHECK_STATEMENT, INTERVAL_MSG_CHECK_STATEMENT);
                        break;
                    case MSG_CHECK_EXTRA_INFO:
                        service.checkExtraInfo(UpdateServerRetrofitManager.getInstance().getApiService());
                        if(!fStop)
                            sendEmptyMessageDelayed(MSG_CHECK_EXTRA_INFO, INTERVAL_MSG_CHECK_EXTRA_INFO);
                        break;
                    case MSG_CHECK_PASSWORD_EXPIRED:
                        service.checkPasswordExpired();
                        if (!fStop)
                            sendEmptyMessageDelayed(MSG_CHECK_PASSWORD_EXPIRED, INTERVAL_MSG_CHECK_PASSWORD_EXPIRED);
                        break;
                }
            }
        }

        /**
         * Starts only when stopped, so a second call cannot double the schedule. Extra info runs
         * at once and password expiry after 100 ms, while the first login check waits 60 s and the
         * first ticket count 10 s.
         */
        public void start() {
            SubscribeService service = mService.get();
            if (service != null && fStop) {
                fStop = false;
                sendEmptyMessageDelayed(MSG_CHECK_LOGIN, INTERVAL_MSG_CHECK_LOGIN);
                sendEmptyMessageDelayed(MSG_CHECK_STATEMENT, INTERVAL_MSG_CHECK_STATEMENT);
                sendEmptyMessageDelayed(MSG_CHECK_EXTRA_INFO, 0);
                sendEmptyMessageDelayed(MSG_CHECK_PASSWORD_EXPIRED, 100);
            }
        }

        /**
         * removeCallbacksAndMessages(null) also removes the menu retry runnable that subscribeMenu
         * posted on this handler.
         */
        public void stop() {
            fStop = true;
            removeMessages(MSG_CHECK_LOGIN);
            removeMessages(MSG_CHECK_STATEMENT);
            removeMessages(MSG_CHECK_EXTRA_INFO);
            removeMessages(MSG_CHECK_PASSWORD_EXPIRED);
            removeCallbacksAndMessages(null);
        }
    }

    /**
     * Handed out by onBind. getService returns the running service itself, so bound clients call
     * its public methods directly.
     */
    public class AccessBinder extends Binder {
        public SubscribeService getService() {
            return SubscribeService.this;
        }
    }

    /**
     * Width of the checkLogin throttle window, 60 000 ms.
     */
    private static final int ONE_MINUTE = 1000 * 60;
    /**
     * Time of the last checkLogin request, or 0 before the first one. It is written under the
     * service lock.
     */
    private long mLastCheckInTime = 0;
    /**
     * Handles the four local actions registered in onCreate. Entering the foreground clears the
     * background flag and checks login right away, within the one-minute throttle. Library
     * notification id 1 starts the menu and gv subscriptions if store init has not done it. The
     * external script action compares server script data with the saved copy.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "Received Action = " + intent.getAction());
            if (intent.getAction().equalsIgnoreCase("android.intent.ENTER_FOREGROUND")) {
                mIsBackground = false;
                try {
                    checkLogin();
                } catch (Exception ignored) {
                }
            } else if (intent.getAction().equalsIgnoreCase("android.intent.ENTER_BACKGROUND")) {
                mIsBackground = true;
            } else if (intent.getAction().equalsIgnoreCase("com.cymevia.sdk.OL_LIB_ACTION_NOTIFICATION")) {
                int notificationID = intent.getIntExtra("notification_id", -1);
                Log.d(TAG, "notificationID = " + notificationID);
                // Id 1 with initDone already set does nothing, so it never duplicates the start
                // done by onInitCompleted.
                if (!initDone && notificationID == 1) {
                    synchronized (this) {
                        initDone = true;
                        subscribeMenu();
                        subscribeGV();
                    }
                } else if (notificationID == 2) {
                    String data = intent.getStringExtra("notification_data");
                    Log.d(TAG, "Push status = " + data);
                    try {
                        new JSONObject(data);
                    } catch (Exception ignored) {
                    }
                }
            } else if (intent.getAction().equalsIgnoreCase("android.intent.ACTION_CHECK_REF_EXTERNAL_JS")) {
                Log.d(TAG, "ACTION_CHECK_REF_EXTERNAL_JS");
                getRefExternalJsData(UpdateServerRetrofitManager.getInstance().getApiService());
            }
        }
    };

    @SuppressLint("CheckResult")
    public void getRefExternalJsData(final UpdateServerAPIService apiService) {
        GetUpdateServerCategoriesRequest getUpdateServerCategoriesRequest = new GetUpdateServerCategoriesRequest("nova88", ApiConstant.US_TOKEN, new String[]{"pushnode_js"});
        RequestBody body = RequestBody.create(getUpdateServerCategoriesRequest.toString(), MediaType.parse("application/json; charset=utf-8"));
        Single<retrofit2.Response<UpdateServerCategories>> request = apiService.getCategories(body);
        DisposableSingleObserver<retrofit2.Response<UpdateServerCategories>> observer = new DisposableSingleObserver<retrofit2.Response<UpdateServerCategories>>() {
            @Override
            public void onSuccess(retrofit2.Response<UpdateServerCategories> updateServerCategoriesApiResult) {
                Log.d("rxjava", "getRefExternalJsData onSuccess");
                RxDisposableManager.getInstance().clear(TAG, "getRefExternalJsData");
                int resCode = 0;
                UpdateServerCategories updateServerCategories = null;
                resCode = updateServerCategoriesApiResult.code();
                updateServerCategories = updateServerCategoriesApiResult.body();
                Log.d("rxjava", "updateServerCategories: " + updateServerCategories);
                UpdateServerCategoryPushNodeJs pushNodeJs = updateServerCategories != null
                        ? (UpdateServerCategoryPushNodeJs) updateServerCategories.getCategory("pushnode_js") : null;
                if (resCode == 200 && pushNodeJs!= null) {
                    UpdateServerCategoryPushNodeJs refPushNodeJs = PreferenceUtil.getInstance().getRefExternalJsData();
                    Log.d("rxjava", "source:" + refPushNodeJs + " target:" + pushNodeJs);
                    // Restart the app when the push node scripts changed
                    if (refPushNodeJs != null && UpdateServerCategoryPushNodeJs.checkDifferent(refPushNodeJs, pushNodeJs)) {
                        Intent intent = new Intent("android.intent.ACTION_RESTART_APP_BY_RESOURCE_CHANGED");
                        LocalBroadcastManager.getInstance(SasaSportApplication.getInstance()).sendBroadcast(intent);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d("rxjava", "getRefExternalJsData onError:" + e);
            }
        };
        RxDisposableManager.getInstance().add(TAG, "getRefExternalJsData", observer);
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);

    }

    /**
     * Built from the app name. customizeNotification and createNotifyChannel both call this, so
     * the builder and the channel use the same id.
     */
    private String getNotificationChannelId() {
        return "Saba Channel " + getString(R.string.app_name);
    }

    private String getNotificationGroup() {
        return getPackageName();
    }

    /**
     * Reports whether a pre-subscribed sport's snapshot has arrived. A sport that is not in the
     * map gives false.
     */
    public boolean isFinishPreSubscribe(int sportType) {
        if (mPreSportListReceived.containsKey(sportType)) {
            return mPreSportListReceived.get(sportType);
        }
        return false;
    }

    public BaseActivity getRecreateActivity() {
        return recreateActivity;
    }

    public void setRecreateActivity(BaseActivity recreateActivity) {
        this.recreateActivity = recreateActivity;
    }

    /**
     * The gv uid lives in preferences, where unSubscribeGV reads it back.
     */
    private static void saveGvKey(String uid) {
        PreferenceUtil.getInstance().setSubscribeGvKey(uid);
    }

    /**
     * Public static entry that stores a gv uid without a service instance.
     */
    public static void handleReceivedUid(String uid) {
        saveGvKey(uid);
    }

    private int getServiceNotifyId() {
        return 90;
    }

    /**
     * Posted by subscribeMenu with SUBSCRIBE_MENU_TIMEOUT and removed by unSubscribeMenu and by
     * the handler's stop.
     */
    Runnable mRunnableCheckSubscribeMenu = () -> retrySubscribeMenu();

    /**
     * The uid handlers below route each store uid to its map. Odds conditions pass checkLive as
     * true so that mSubscribeLive is recomputed. Fixed-name lists, pin goal and single match pass
     * false.
     */
    void handlePreSubscribeOddsKey(JSONObject condition, String strKey) {
        addToSubscribeKeyMap(condition.toString(), strKey, true);
    }

    void handleMenuKey(String strKey) {
        addSubscribeMenuKey(strKey);
    }

    void handleLeagueMatchListKey(String strKey) {
        // Stored under the fixed name, not the condition, which matches the checks in
        // subscribeLeagueMatchList.
        addToSubscribeKeyMap(SUBSCRIBE_LEAGUE_MATCH_LIST, strKey, false);
    }

    void handleSearchLeagueListKey(String strKey) {
        addToSubscribeKeyMap(SUBSCRIBE_SEARCH_LEAGUE_LIST, strKey, false);
    }

    void handleNewLiveOddsKey(JSONObject condition, String strKey) {
        addToSubscribeKeyMap(condition.toString(), strKey, true);
    }

    void handleSearchMatchListKey(String strKey) {
        addToSubscribeKeyMap(SUBSCRIBE_SEARCH_MATCH_LIST, strKey, false);
    }

    /**
     * Fires after the store accepts the subscription, so subscribeKeyMap may still lack the key if
     * a snapshot arrives before this callback; the success handler then skips that snapshot.
     */
    void handleOddsKey(JSONObject condition, String strKey) {
        addToSubscribeKeyMap(condition.toString(), strKey, true);
    }

    void handlePinGoalSingleMatchKey(JSONObject condition, String strKey) {
        addToSubscribeKeyMap(condition.toString(), strKey, false);
    }

    void handleSingleMatchKey(JSONObject condition, String strKey) {
        addToSubscribeKeyMap(condition.toString(), strKey, false);
    }

    /**
     * Goes to the widget map, which only stores non-empty uids.
     */
    void handleWorldCupWidgetKey(JSONObject condition, String strKey) {
        addToSubscribeWorldCupKeyMap(condition.toString(), strKey);
    }

}
