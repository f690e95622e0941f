package com.belriro.sport.streaming;

import com.belriro.sport.SasaSportApplication;

import f3.z0_2;

public class SpecialStreamingManager {

    private static final String TAG = "SpecialStreamingManager";
    private static SpecialStreamingManager instance = null;
    private z0_2 streamingPlayer = null;

    private SpecialStreamingManager() {
        streamingPlayer = new z0_2.a_2(SasaSportApplication.getContext()).a();
    }

    /**
     * Lazy singleton built on first call, with no synchronization.
     */
    public static SpecialStreamingManager getInstance() {
        if(instance == null) {
            instance = new SpecialStreamingManager();
        }
        return instance;
    }

    /**
     * This class never clears the player, so every call returns the same instance.
     */
    public z0_2 getStreamingPlayer() {
        if (streamingPlayer == null) {
            streamingPlayer = new z0_2.a_2(SasaSportApplication.getContext()).a();
        }
        return streamingPlayer;
    }

}
