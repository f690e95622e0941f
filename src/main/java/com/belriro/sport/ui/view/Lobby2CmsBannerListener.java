/*
 * Handles the CMS banner reply for Lobby2Activity. A String reply is parsed as JSON and its
 * "banner" array is passed to filterBanner. The whole reply is cached through CacheDataManager
 * only when isNeedUpdateCMSBanner says so, and then a refresh is queued on the UI thread. Failed
 * requests and non-String replies are ignored.
 */
package com.belriro.sport.ui.view;

import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.updateserver.api.listener.OnApiResponseListener;
import com.belriro.sport.util.PreferenceUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class Lobby2CmsBannerListener implements OnApiResponseListener {
    public final Lobby2Activity activity;

    public Lobby2CmsBannerListener(Lobby2Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onApiResponseSuccess(Object obj) {
        if (obj instanceof String) {
            try {
                JSONObject response = new JSONObject((String)obj);
                Log.d(Lobby2Activity.TAG, "getCMSBanner = \n" + response.toString());
                // Saved live-streamer data is cleared on every reply that parses, before the
                // banner is looked at.
                PreferenceUtil.getInstance().saveLiveStreamerData(null);
                if (response.has("banner")) {
                    JSONArray data = response.getJSONArray("banner");
                    this.activity.filterBanner(data);
                }

                CacheDataManager instance = CacheDataManager.getInstance();
                if (instance.isNeedUpdateCMSBanner(response)) {
                    instance.saveCMSBannerData(response);
                    this.activity.runOnUiThread(new MiscActionRunnable(this, 2));
                }
            } catch (Exception exception) {
                Log.e(Lobby2Activity.TAG, exception.toString());
            }
        }
    }

    @Override
    public void onApiResponseFail(Exception exception) {
    }

    /**
     * Static entry that lets a runnable holding only this listener reach the activity's
     * refreshBanner.
     */
    public static void runRefreshBanner(Lobby2CmsBannerListener listener) {
        listener.activity.refreshBanner();
    }
}
