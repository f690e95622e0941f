/*
 * Holds one lazily created ExoPlayer for special streams, built from the application context and
 * reached through the getInstance singleton.
 */
package com.belriro.sport.streaming;

import com.belriro.sport.SasaSportApplication;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class SpecialStreamingManager {

    private static final String TAG = "SpecialStreamingManager";
    private static SpecialStreamingManager instance = null;
    private SimpleExoPlayer streamingPlayer = null;

    private SpecialStreamingManager() {
        // Built eagerly, so the first getStreamingPlayer call returns this player.
        streamingPlayer = new SimpleExoPlayer.Builder(SasaSportApplication.getContext()).build();
    }

    public static SpecialStreamingManager getInstance() {
        // Created on the first call and kept in the static field from then on.
        if(instance == null) {
            instance = new SpecialStreamingManager();
        }
        return instance;
    }

    public SimpleExoPlayer getStreamingPlayer() {
        if (streamingPlayer == null) {
            streamingPlayer = new SimpleExoPlayer.Builder(SasaSportApplication.getContext()).build();
        }
        return streamingPlayer;
    }

}
