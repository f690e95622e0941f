/*
 * Holds one lazily created, process-wide ExoPlayer for highlight playback, built from the
 * application context. getInstance creates the singleton on its first call; release frees the
 * player, and getStreamingPlayer builds a new one on the next use.
 */
package com.belriro.sport.streaming;

import com.belriro.sport.SasaSportApplication;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class HighlightStreamingManager {

    private static final String TAG = "HighlightStreamingManager";
    private static HighlightStreamingManager instance = null;
    private SimpleExoPlayer streamingPlayer = null;

    private HighlightStreamingManager() {
        streamingPlayer = new SimpleExoPlayer.Builder(SasaSportApplication.getContext()).build();
    }

    public static HighlightStreamingManager getInstance() {
        if(instance == null) {
            instance = new HighlightStreamingManager();
        }
        return instance;
    }

    public SimpleExoPlayer getStreamingPlayer() {
        // Builds a new player after release has set the field to null, so callers must fetch the
        // player again rather than keep an old reference.
        if (streamingPlayer == null) {
            streamingPlayer = new SimpleExoPlayer.Builder(SasaSportApplication.getContext()).build();
        }
        return streamingPlayer;
    }

    public void release() {
        if(streamingPlayer != null) {
            streamingPlayer.release();
            streamingPlayer = null;
        }
    }

}
