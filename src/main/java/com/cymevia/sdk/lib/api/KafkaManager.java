/*
 * Reports a live-stream event to the Kafka endpoint. The caller's seven values are copied into one
 * KafkaRequest and posted through the shared ApiClient with a null language, and the reply goes to
 * the listener.
 */
package com.cymevia.sdk.lib.api;

import android.content.Context;

import app.api.ApiClient;

import com.cymevia.sdk.lib.api.listener.OnApiResponseListener;
import com.cymevia.sdk.lib.api.model.KafkaRequest;

public class KafkaManager {

    public Context mContext;
    public String TAG = "KafkaManager";

    public static KafkaManager sKafkaManager;
    public KafkaManager(Context context) {
        mContext = context;
    }

    /**
     * The first call fixes the stored context for every later call.
     */
    public static synchronized KafkaManager getInstance(Context context) {
        if (sKafkaManager == null) {
            sKafkaManager = new KafkaManager(context);
        }
        return sKafkaManager;
    }

    /**
     * MatchId is a long, while the other ids are ints. Every value, including the note, is passed
     * through without checks.
     */
    public void KafkaLiveStream(int Type, int Action, long MatchId, int sportid, int LeagueGroupId, String note, int StreamerType, OnApiResponseListener listener) {
        KafkaRequest request = new KafkaRequest();
        request.setType(Type);
        request.setAction(Action);
        request.setMatchId(MatchId);
        request.setNote(note);
        request.setSportId(sportid);
        request.setLeagueGroupId(LeagueGroupId);
        request.setStreamerType(StreamerType);
        ApiClient.getInstance(this.mContext).httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/Kafka/KafkaLiveStream", null, request.toString(), listener);
    }
}
