package com.cymevia.sdk.lib.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cymevia.sdk.lib.model.OddsStoreCondition;
import com.cymevia.sdk.lib.oddsstore.constant.PushNodeDataType;
import com.cymevia.sdk.lib.oddsstore.constant.PushNodeOpType;
import com.cymevia.sdk.lib.oddsstore.listener.OLOddsStoreInitListener;
import com.cymevia.sdk.lib.oddsstore.listener.OLOddsStoreJSCallbackUidListener;
import com.cymevia.sdk.lib.oddsstore.listener.OLOddsStoreListener;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Map;

/**
 * The "oddsstore_js" bridge of the odds-store page. The page reports each subscription by the uid
 * it gave it; the bridge finds the subscription in the manager's conditions and hands the data to
 * its listener. JSON arguments arrive as text and are handed on parsed (JSONObject, JSONArray or
 * a plain value).
 */
public class OddsStoreJsInterface {
    public String TAG = OddsStoreJsInterface.class.getSimpleName();

    public Context mContext;
    public Map<String, OddsStoreCondition> mConditions;
    public OLOddsStoreInitListener mInitListener;
    public OLOddsStoreJSCallbackUidListener mUidListener;

    public OddsStoreJsInterface(Context context, Map<String, OddsStoreCondition> conditions,
                                OLOddsStoreInitListener initListener, OLOddsStoreJSCallbackUidListener uidListener) {
        mContext = context;
        mConditions = conditions;
        mInitListener = initListener;
        mUidListener = uidListener;
    }

    /**
     * subscribe(channel, condition, uuid, '') was given this uid.
     */
    @JavascriptInterface
    public void onReceivedUid(String uid, String uuid) {
        Log.d(TAG, "onReceivedUid uid:" + uid + " uuid:" + uuid);
        if (null != mUidListener) {
            mUidListener.onReceivedUid(uid, uuid);
        }
    }

    /**
     * The whole store of a subscription, {"store":[...]} with "cache":true when it came from a
     * cache. Data for a uid with no subscription is dropped.
     */
    @JavascriptInterface
    public void onReceivedSuccess(String uid, String data) {
        OddsStoreCondition condition = mConditions.get(uid);
        if (null == condition || null == condition.listener) {
            Log.d(TAG, "onReceivedSuccess no subscription for uid:" + uid);
            return;
        }
        condition.listener.onReceivedSuccess(PushNodeDataType.fromValue(condition.provider), parse(data));
    }

    /**
     * One change of a subscription, {"type":..., "act":..., "attrs":...}; its "act" gives the op.
     */
    @JavascriptInterface
    public void onReceivedUpdate(String uid, String data) {
        OddsStoreCondition condition = mConditions.get(uid);
        if (null == condition || null == condition.listener) {
            Log.d(TAG, "onReceivedUpdate no subscription for uid:" + uid);
            return;
        }
        Object update = parse(data);
        String act = update instanceof JSONObject ? ((JSONObject) update).optString("act") : "";
        condition.listener.onReceivedUpdate(PushNodeOpType.fromValue(act),
                PushNodeDataType.fromValue(condition.provider), update);
    }

    /**
     * The connection's status, e.g. {"status":"kicked"}.
     */
    @JavascriptInterface
    public void onReceivedStatus(String status) {
        Log.d(TAG, "onReceivedStatus:" + status);
        if (null != mInitListener) {
            mInitListener.onReceivedStatus(parse(status));
        }
    }

    /**
     * An error in the page's script, broadcast as notification -1 for the app to log.
     */
    @JavascriptInterface
    public void onException(String exception, String data) {
        Log.d(TAG, "onException:" + exception + " data:" + data);
        Intent intent = new Intent("com.cymevia.sdk.OL_LIB_ACTION_NOTIFICATION");
        intent.putExtra("notification_id", -1);
        intent.putExtra("notification_exception", exception);
        intent.putExtra("notification_data", data);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Text that is not JSON is handed on as it came.
     */
    private Object parse(String json) {
        try {
            return new JSONTokener(json).nextValue();
        } catch (Exception e) {
            return json;
        }
    }
}
