/*
 * Owns one app-wide ExoPlayer plus the match whose video plays in the small player, reached
 * through a lazily created singleton. getStreamingPlayer builds a new player after release, and
 * release also clears the small-video match so the two stay in step.
 */
package com.belriro.sport.streaming;

import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.bean.MatchBean;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class StreamingManager {

    private static final String TAG = "StreamingManager";
    private static StreamingManager instance = null;
    private SimpleExoPlayer streamingPlayer = null;
    private MatchBean smallVideoMatch = null;

    private StreamingManager() {
        streamingPlayer = new SimpleExoPlayer.Builder(SasaSportApplication.getContext()).build();
    }

    public static StreamingManager getInstance() {
        if(instance == null) {
            instance = new StreamingManager();
        }
        return instance;
    }

    public SimpleExoPlayer getStreamingPlayer() {
        if (streamingPlayer == null) {
            streamingPlayer = new SimpleExoPlayer.Builder(SasaSportApplication.getContext()).build();
        }
        return streamingPlayer;
    }

    public void release() {
        if(streamingPlayer != null) {
            streamingPlayer.release();
            streamingPlayer = null;
            // Cleared only when a player existed; if release runs while streamingPlayer is null,
            // smallVideoMatch stays set.
            smallVideoMatch = null;
        }
    }

    public MatchBean getSmallVideoMatch() {
        return smallVideoMatch;
    }

    public void setSmallVideoMatch(MatchBean smallVideoMatch) {
        this.smallVideoMatch = smallVideoMatch;
    }

}
