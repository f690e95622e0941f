package com.belriro.sport.streaming;

import com.belriro.sport.SasaSportApplication;

import f3.z0_2;

public class HighlightStreamingManager {

    private static final String TAG = "HighlightStreamingManager";
    private static HighlightStreamingManager instance = null;
    private z0_2 streamingPlayer = null;

    private HighlightStreamingManager() {
        streamingPlayer = new z0_2.a_2(SasaSportApplication.getContext()).a();
    }

    /**
     * Lazy singleton built on first call, with no synchronization.
     */
    public static HighlightStreamingManager getInstance() {
        if(instance == null) {
            instance = new HighlightStreamingManager();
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
     * Calling this again after a release does nothing.
     */
    public void release() {
        if(streamingPlayer != null) {
            streamingPlayer.f0();
            streamingPlayer = null;
        }
    }

}
