package com.belriro.sport.streaming;

import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.bean.MatchBean;

import f3.z0_2;

public class StreamingManager {

    private static final String TAG = "StreamingManager";
    private static StreamingManager instance = null;
    private z0_2 streamingPlayer = null;
    private MatchBean smallVideoMatch = null;

    private StreamingManager() {
        streamingPlayer = new z0_2.a_2(SasaSportApplication.getContext()).a();
    }

    public static StreamingManager getInstance() {
        if(instance == null) {
            instance = new StreamingManager();
        }
        return instance;
    }

    /**
     * After release() a new player is built here, so a reference held from before is stale.
     */
    public z0_2 getStreamingPlayer() {
        if (streamingPlayer == null) {
            streamingPlayer = new z0_2.a_2(SasaSportApplication.getContext()).a();
        }
        return streamingPlayer;
    }

    /**
     * smallVideoMatch is cleared only when a player existed. A match set after a release survives
     * the next release() call.
     */
    public void release() {
        if(streamingPlayer != null) {
            streamingPlayer.f0();
            streamingPlayer = null;
            smallVideoMatch = null;
        }
    }

    public MatchBean getSmallVideoMatch() {
        return smallVideoMatch;
    }

    /**
     * Stored independently of the player. It is reset only by release().
     */
    public void setSmallVideoMatch(MatchBean smallVideoMatch) {
        this.smallVideoMatch = smallVideoMatch;
    }

}
