/*
 * Shows a match's live stream, or GV or decimal widget content, in a constraint layout that holds
 * a native HLS player view, a streaming web view and a second web view, plus spinner, maintenance
 * and error overlays. startStreaming clears both outputs. getStreamUrl then picks a fetch path
 * from the current channel's streaming source code, and the asynchronous replies end in
 * playStreaming, which feeds the shared ExoPlayer from StreamingManager, or in playStreamingWeb,
 * which loads the URL in the web view. startGV and startDecimalWidget drive the second web view
 * instead, through OLGVManager, a token-based LSports page or a widget page. Every request stores
 * its key in the shared waitingApiKey field, each callback acts only while its key still matches,
 * and the stop methods blank it so late replies are dropped. Hosts size the view through
 * getConstraintDimensionRatio and getHeightWidthRatio, and destroyView destroys and detaches both
 * web views.
 */
package com.belriro.sport.ui.view.customView;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;
import com.cymevia.sdk.lib.gv.OLGVManager;
import com.cymevia.sdk.lib.gv.listener.OLGVListener;
import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.bean.StreamingBean;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.event.EventManager;
import com.belriro.sport.streaming.StreamingManager;
import com.belriro.sport.ui.view.SortKeyExtractor;
import com.belriro.sport.ui.view.model.MyWebChromeClient;
import com.belriro.sport.ui.view.model.SmartWebViewClient;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Tools;
import com.belriro.sport.viewmodel.LSportsGVJSInterfaceModel;
import com.belriro.sport.viewmodel.LSportsGVListener;

import app.display.AppHelpers;
import app.display.DiscoveryClickHandler;
import app.display.OddsUidListener;


import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;


/**
 * Each play method makes one of streamingView, streamingWebView and gvWebView visible and hides
 * the other two, while showErrorMessage hides all three and shows liveStreamErrorView instead.
 */
public class SmallVideoPlayer extends ConstraintLayout {

    private static final String TAG = SmallVideoPlayer.class.getSimpleName();

    /**
     * Each ConstraintLayout ratio string is paired with a float of height divided by width:
     * "h,16:9" gives 9 / 16 = 0.5625 and "h,10:11" gives 11 / 10 = 1.1; the "h," prefix makes the
     * height the side derived from the width.
     */
    private static final String CONSTRAINT_DIMENSION_RATIO_DEFAULT =    "h,16:9";
    private static final float HEIGHT_WIDTH_RATIO_DEFAULT =             0.5625F;
    private static final String CONSTRAINT_DIMENSION_RATIO_WEVERDAT =   "h,10:11";
    private static final float HEIGHT_WIDTH_RATIO_WEVERDAT =            (float) 11 / 10;
    private static final String CONSTRAINT_DIMENSION_RATIO_DECIMAL_WIDGET =   "h,10:11";
    private static final float HEIGHT_WIDTH_RATIO_DECIMAL_WIDGET =            (float) 11 / 10;
    /**
     * Static but not final: initRatioParams overwrites both from the current screen width each
     * time any instance is initialized, and startGV copies them into the dynamic ratio for GV
     * value 3.
     */
    private static String CONSTRAINT_DIMENSION_RATIO_LSPORT_DEFAULT;
    private static float HEIGHT_WIDTH_RATIO_LSPORT_DEFAULT;
    private Context mContext;
    /**
     * Host callbacks: the click listener fires on every ACTION_UP in either web view, and a
     * non-null touch listener makes the web views share gestures with the host instead of keeping
     * them.
     */
    private View.OnClickListener mOnClickListener;
    private View.OnTouchListener mOnTouchListener;

    private PlayerView streamingView;
    private SmallVideoWebView streamingWebView, gvWebView;
    private FrameLayout streamingWebContainer, gvWebContainer, progressBarFrame;
    private ConstraintLayout streamingFixingFrame, liveStreamErrorView;
    private TextView streamingFixingTxt, wentWrongTxt, streamErrorTryAgainTxt;

    private MatchBean mMatchBean;
    /**
     * channelIndex picks which of mMatchBean's streaming channels every getStreamingSrc,
     * getStreamingId and getStreamingFixing call reads; urlIndex points into urlList and is reset
     * to 0 by the list getters when it falls out of range.
     */
    private int channelIndex = 0, urlIndex;
    /**
     * Set once GV content has been started (after OLGVManager reports ready for value 2, at once
     * for value 3) and cleared by stopGvWebView; destroyView and the gvWebView multi-touch handler
     * call OLGVManager only while it is set.
     */
    private boolean isGVInit;

    /**
     * waitingApiKey holds the key of the one request whose reply may still act, empty when none;
     * streamingWebViewLoadingKey is the URL whose page finish hides the spinner, moved along
     * redirects; streamingUrl is the last resolved stream address.
     */
    private String streamingUrl, streamingWebViewLoadingKey, waitingApiKey, constraintDimensionRatioDynamic;
    /**
     * Height-over-width ratio and its ratio string reported for callingFrom 3; they keep Java
     * defaults (0 and null) until startGV seeds them, and resize reports replace them only when
     * the ratio differs.
     */
    private float heightWidthRatioDynamic;
    /**
     * E-sports stream URLs sorted by SortKeyExtractor.sortKey; once filled, getESportsStreamingUrl
     * reuses it without a request until clearCacheData replaces it with an empty list.
     */
    private ArrayList<StreamingBean> urlList;

    private OnUrlListUpdateListener mOnUrlListUpdateListener;
    private LSportsGVListener lSportsGVListener;

    /**
     * Attached to the shared StreamingManager player by playStreaming and removed by
     * stopStreaming; only the error and playback-state callbacks act, the rest are empty.
     */
    private final Player.Listener playerEventListener = new Player.Listener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        }

        @Override
        public void onPlayerError(PlaybackException error) {
            Log.d(TAG, "onPlayerError = PlaybackException(" + error.errorCode + "):" + error.getMessage());
            // ExoPlayer's network-connection-failed (2001) and bad-HTTP-status (2004) codes switch
            // to the error overlay; any other error is only logged and leaves the current view
            // showing.
            if (error.errorCode == 2004 || error.errorCode == 2001) {
                showErrorMessage();
            }
        }

        @Override
        public void onEvents(Player player, Player.Events events) {

        }

        @Override
        public void onIsLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onTracksChanged(Tracks tracks) {

        }

        @Override
        public void onAvailableCommandsChanged(Player.Commands availableCommands) {

        }

        @Override
        public void onMediaItemTransition(MediaItem mediaItem, int reason) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {

        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {

        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        @Override
        public void onPlayerErrorChanged(PlaybackException error) {

        }

        @Override
        public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {

        }

        @Override
        public void onPlaybackStateChanged(int state) {
            // The flag and state are re-read from the shared player only for the log line; the
            // decision below uses the callback's own state argument.
            boolean playWhenReady = StreamingManager.getInstance().getStreamingPlayer().getPlayWhenReady();
            int currentState = StreamingManager.getInstance().getStreamingPlayer().getPlaybackState();
            Log.d(TAG, "onPlayerStateChanged = playWhenReady:" + playWhenReady +
                    " playbackState:" + state +
                    " currentState:" + currentState);
            // 3: ready to play
            if (state == 3) {
                // Only the ready state hides the spinner, so buffering or ended states leave
                // progressBarFrame as it was.
                progressBarFrame.setVisibility(GONE);
            }
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onRenderedFirstFrame() {

        }

        @Override
        public void onCues(List cues) {

        }

        @Override
        public void onMetadata(Metadata metadata) {

        }

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {

        }

        @Override
        public void onSurfaceSizeChanged(int width, int height) {

        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {

        }

        public void onSeekBackIncrementChanged(long seekBackIncrementMs) {

        }

        public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {

        }

        public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {

        }

        @Override
        public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {

        }

        public void onPlaylistMetadataChanged(MediaMetadata playlistMetadata) {

        }

        public void onAudioSessionIdChanged(int audioSessionId) {

        }

        public void onAudioAttributesChanged(AudioAttributes audioAttributes) {

        }

        @Override
        public void onVolumeChanged(float volume) {

        }

        @Override
        public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {

        }

        @Override
        public void onDeviceInfoChanged(DeviceInfo deviceInfo) {

        }

        @Override
        public void onDeviceVolumeChanged(int volume, boolean muted) {

        }
    };

    public SmallVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public SmallVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SmallVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Stops and empties a web view before destroying it; destroy comes last because the view
     * cannot be used afterwards, and the caller still has to remove it from its container.
     */
    private void clearWebView(WebView webView) {
        webView.stopLoading();
        webView.clearCache(true);
        webView.loadUrl("about:blank");
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
    }

    /**
     * Fetches a stream address for source codes 19 and 20 and plays it in the native HLS player;
     * the id string is parsed to a long by Tools.getNumberFormat and the language is the first
     * entry of devLangMap.
     */
    private void getCloudRockUrl(String apiKey) {
        String lang = ConstantUtil.devLangMap.get(0);
        long streamingId = Tools.getNumberFormat(mMatchBean.getStreamingId(channelIndex)).longValue();
        long streamingSrc = mMatchBean.getStreamingSrc(channelIndex);
        OddsApiManager.getInstance().getCloudRockStreaming(lang, streamingId, streamingSrc, new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object response) {
                Log.i(TAG, "getCloudRockStreaming response = " + response.toString());
                try {
                    JSONObject result = new JSONObject(response.toString());
                    // A reply with ErrorCode 0 acts only while apiKey is still awaited; a non-zero
                    // code, a parse exception or a stale key all fall through to
                    // showErrorMessage(apiKey), which shows the error only for a key that is still
                    // current.
                    if (result.getLong("ErrorCode") == 0) {
                        Log.i(TAG, "Wait: " + waitingApiKey + ", CLOUD_ROCK API Return: " + apiKey);
                        if (apiKey.equals(waitingApiKey)) {
                            streamingUrl = result.getString("Result");
                            waitingApiKey = "";
                            playStreaming();
                            return;
                        }
                    }
                } catch (Exception e) {
                }
                showErrorMessage(apiKey);
            }

            @Override
            public void onApiResponseFail(Exception e) {
                showErrorMessage(apiKey);
            }
        });
    }

    /**
     * Returns the position of defaultUrl in urlList, compared ignoring case, or 0 when absent;
     * with URLs [a, B, c] and defaultUrl "b" it returns 1, and duplicate URLs resolve to the first
     * match.
     */
    private int getDefaultUrlIndex(String defaultUrl) {
        for (int i = 0; i < urlList.size(); i++) {
            if (urlList.get(i).getUrl().equalsIgnoreCase(defaultUrl)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Picks the first URL whose language equals the e-sports code mapped from the device language,
     * else the list's first URL; with languages [3, 5] and code 5 it returns the second URL, and
     * an empty list yields an empty string.
     */
    private String getESportsDefaultUrl(ArrayList<StreamingBean> urlList) {
        String lang = ConstantUtil.devLangMap.get(0);
        // A language missing from the map gives -1, which disables the match test so only the
        // first URL can be chosen.
        int eSPortsLangCode = ConstantUtil.eSportsStreamingLangCodeMap.getOrDefault(lang, -1);
        Log.i(TAG, "lang: " + lang + ", eSPortsLangCode: " + eSPortsLangCode);

        String defaultUrl = "";
        for (int i = 0; i < urlList.size(); i++) {
            StreamingBean streamingBean = urlList.get(i);
            if (eSPortsLangCode != -1 && streamingBean.getLanguage() == eSPortsLangCode) {
                return streamingBean.getUrl();
            } else if (i == 0) {
                defaultUrl = streamingBean.getUrl();
            }
        }
        return defaultUrl;
    }

    /**
     * Serves source codes 14 and 16 through the streaming web view; a list cached by an earlier
     * reply is reused through urlIndex without a request, so with the channel unchanged a new URL
     * choice needs only setUrlIndex and startStreaming.
     */
    private void getESportsStreamingUrl(String apiKey) {
        if (!urlList.isEmpty()) {
            streamingUrl = getUrlFromList();
            waitingApiKey = "";
            playStreamingWeb();
            return;
        }

        OddsApiManager.getInstance().getESportsStreaming(mMatchBean.getMatchId(),
            new OddsApiManager.OnApiResponseListener() {
                @Override
                public void onApiResponseSuccess(Object response) {
                    Log.i(TAG, "getESportsStreaming response = " + response.toString());
                    try {
                        JSONObject result = new JSONObject(response.toString());
                        if (result.getLong("ErrorCode") == 0) {
                            Log.i(TAG, "Wait: " + waitingApiKey + ", ESPORTS_STREAMING API Return: " + apiKey);
                            if (apiKey.equals(waitingApiKey)) {
                                JSONArray resultUrlList = result.getJSONArray("Result");
                                ArrayList<StreamingBean> sbList = new ArrayList<>();
                                for (int i = 0; i < resultUrlList.length(); i++) {
                                    JSONObject resultStreaming = resultUrlList.getJSONObject(i);
                                    StreamingBean streamingBean = new StreamingBean(resultStreaming);
                                    // Every bean is tagged with the current channel's source, id
                                    // and fixing flag, so each list entry carries the channel it
                                    // came from.
                                    streamingBean.setStreamingSrc(mMatchBean.getStreamingSrc(channelIndex));
                                    streamingBean.setStreamingId(mMatchBean.getStreamingId(channelIndex));
                                    streamingBean.setStreamingFixing(mMatchBean.getStreamingFixing(channelIndex));
                                    sbList.add(streamingBean);
                                }
                                if (sbList.size() > 0) {
                                    // The fallback of getESportsDefaultUrl is the first URL in the
                                    // reply's own order, so it runs before the sort; the chosen
                                    // URL is then looked up by value in the sorted list to set
                                    // urlIndex.
                                    String defaultUrl = getESportsDefaultUrl(sbList);
                                    sbList.sort(Comparator.comparingInt(SortKeyExtractor.sortKey));
                                    urlList = sbList;
                                    urlIndex = getDefaultUrlIndex(defaultUrl);
                                    streamingUrl = getUrlFromList();
                                    Log.i(TAG, "urlIndex: " + urlIndex + ", defaultUrl: " + defaultUrl);
                                    // The host receives the sorted list and the chosen entry's
                                    // language and URL before loading starts.
                                    if (mOnUrlListUpdateListener != null) {
                                        mOnUrlListUpdateListener.onUrlListUpdate(urlList, getLangFromList(), streamingUrl);
                                    }
                                    waitingApiKey = "";
                                    playStreamingWeb();
                                    return;
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    showErrorMessage(apiKey);
                }

                @Override
                public void onApiResponseFail(Exception e) {
                    showErrorMessage(apiKey);
                }
            });
    }

    /**
     * Used for source code 18 when the sport type is 47: the reply's Result string is loaded in
     * the streaming web view, and the id is parsed to an int here.
     */
    private void getKabaddiWeverdatUrl(String apiKey) {
        String lang = ConstantUtil.devLangMap.get(0);
        int streamingId = Tools.getNumberFormat(mMatchBean.getStreamingId(channelIndex)).intValue();
        OddsApiManager.getInstance().getKabaddiStreaming(lang, streamingId, new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object response) {
                Log.i(TAG, "getKabaddiStreaming response = " + response.toString());
                try {
                    JSONObject result = new JSONObject(response.toString());
                    if (result.getLong("ErrorCode") == 0) {
                        Log.i(TAG, "Wait: " + waitingApiKey + ", getKabaddiStreaming API Return: " + apiKey);
                        if (apiKey.equals(waitingApiKey)) {
                            streamingUrl = result.getString("Result");
                            waitingApiKey = "";
                            playStreamingWeb();
                            return;
                        }
                    }
                } catch (Exception e) {
                }
                showErrorMessage(apiKey);
            }

            @Override
            public void onApiResponseFail(Exception e) {
                showErrorMessage(apiKey);
            }
        });
    }

    /**
     * Stores a key for this channel in waitingApiKey and dispatches by the channel's source code;
     * each handled code ends in playStreaming, playStreamingWeb or the error overlay.
     */
    private void getStreamUrl() {
        // Without a match both keys are blanked so no pending reply or page load can act, and the
        // error overlay is shown at once.
        if (mMatchBean == null) {
            waitingApiKey = "";
            streamingWebViewLoadingKey = "";
            showErrorMessage();
            return;
        }

        // For match 123 on source 14 with streaming id "987" the key is "123_14_987"; each reply
        // compares its own copy with waitingApiKey, so a channel switch or stop in between drops
        // it.
        String apiKey = mMatchBean.getMatchId() + "_" +
                mMatchBean.getStreamingSrc(channelIndex) + "_" +
                mMatchBean.getStreamingId(channelIndex);
        waitingApiKey = apiKey;
        Log.d(TAG, "getStreamUrl waitingApiKey:" + waitingApiKey);
        // Codes 13, 19, 20 and 21 end in the native player; 11, 14, 15, 16, 17 and 18 end in the
        // streaming web view.
        switch (mMatchBean.getStreamingSrc(channelIndex)) {
            case 11:
                getGLiveUrl(apiKey);
                break;
            case 13:
                getInHouseUrl(apiKey);
                break;
            case 14:
            case 16:
                getESportsStreamingUrl(apiKey);
                break;
            case 15:
            case 17:
                getStreamingWebHtml();
                break;
            case 18:
                // Sport type 47 on code 18 needs an API lookup; any other sport on code 18 uses
                // the same locally built page as codes 15 and 17.
                if (mMatchBean.getSportType() == 47) {
                    getKabaddiWeverdatUrl(apiKey);
                    break;
                }
                getStreamingWebHtml();
                break;
            case 19:
            case 20:
                getCloudRockUrl(apiKey);
                break;
            case 21:
                getVnLiveStreamerUrl(apiKey);
                break;
            // Any other source code sends no request, leaving waitingApiKey set and the spinner
            // from startStreaming showing.
            default:
                break;
        }
    }

    /**
     * Builds the page address locally with no request, so there is no reply to wait for and the
     * key is cleared before loading.
     */
    private void getStreamingWebHtml() {
        streamingUrl = ConstantUtil.getStreamingWebHtml(mMatchBean.getStreamingId(channelIndex), mMatchBean.getMatchId(), mMatchBean.getStreamingSrc(channelIndex));
        waitingApiKey = "";
        playStreamingWeb();
    }

    /**
     * Source code 11 asks for the "h5" variant and loads H5StreamUrl in the streaming web view; a
     * reply without that field leaves streamingUrl as stopStreaming left it (null when reached
     * through startStreaming), so playStreamingWeb shows the error overlay.
     */
    private void getGLiveUrl(String apiKey) {
        OddsApiManager.getInstance().getGliveStreaming("h5", mMatchBean.getStreamingId(channelIndex), new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object response) {
                Log.d(TAG, "getGliveStreaming response = " + response.toString());
                try {
                    JSONObject result = new JSONObject(response.toString());
                    if (result.getLong("ErrorCode") == 0) {
                        Log.i(TAG, "Wait: " + waitingApiKey + ", GLIVE API Return: " + apiKey);
                        if (apiKey.equals(waitingApiKey)) {
                            if (result.has("H5StreamUrl")) {
                                streamingUrl = result.getString("H5StreamUrl");
                            }
                            waitingApiKey = "";
                            playStreamingWeb();
                            return;
                        }
                    }
                } catch (Exception e) {
                }
                showErrorMessage(apiKey);
            }

            @Override
            public void onApiResponseFail(Exception e) {
                showErrorMessage(apiKey);
            }
        });
    }

    /**
     * Source code 13: the reply's Url field is played as HLS in the native player.
     */
    private void getInHouseUrl(String apiKey) {
        OddsApiManager.getInstance().getInHouseStreaming(mMatchBean.getStreamingId(channelIndex), new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object response) {
                Log.i(TAG, "getInHouseStreaming response = " + response.toString());
                try {
                    JSONObject result = new JSONObject(response.toString());
                    if (result.getLong("ErrorCode") == 0) {
                        Log.i(TAG, "Wait: " + waitingApiKey + ", IN_HOUSE API Return: " + apiKey);
                        if (apiKey.equals(waitingApiKey)) {
                            streamingUrl = result.getString("Url");
                            waitingApiKey = "";
                            playStreaming();
                            return;
                        }
                    }
                } catch (Exception e) {
                }
                showErrorMessage(apiKey);
            }

            @Override
            public void onApiResponseFail(Exception e) {
                showErrorMessage(apiKey);
            }
        });
    }

    /**
     * Source code 21: only the first entry of the Result array is played, and an empty array falls
     * through to showErrorMessage(apiKey).
     */
    private void getVnLiveStreamerUrl(String apiKey) {
        OddsApiManager.getInstance().getVNInHouseStreaming(mMatchBean.getStreamingId(channelIndex), new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object response) {
                Log.i(TAG, "getVNInHouseStreaming response = " + response.toString());
                try {
                    JSONObject result = new JSONObject(response.toString());
                    if (result.getLong("ErrorCode") == 0) {
                        Log.i(TAG, "Wait: " + waitingApiKey + ", LIVE_STREAMER_VN API Return: " + apiKey);
                        if (apiKey.equals(waitingApiKey)) {
                            JSONArray resultUrlList = result.getJSONArray("Result");
                            if (resultUrlList.length() > 0) {
                                streamingUrl = resultUrlList.getString(0);
                                waitingApiKey = "";
                                playStreaming();
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                }
                showErrorMessage(apiKey);
            }

            @Override
            public void onApiResponseFail(Exception e) {
                showErrorMessage(apiKey);
            }
        });
    }

    /**
     * Registers a new listener under the JavaScript name "js_interface" each time GV value 3
     * plays; size reports from the page update the dynamic ratio and raise a "GVResize" event only
     * when the ratio changes.
     */
    private void initLSportGVJSInterface(WebView webView) {
        lSportsGVListener = new LSportsGVListener() {
            @Override
            public void onResize(double width, double height) {
                Log.d(TAG, "LSport onResize w: " + width + "h: " + height);
                // Example: width 400 and height 300 give a ratio of 0.75 and the string
                // "h,400:300", with fractions truncated by the int casts; a later report with the
                // same ratio sends no event.
                float dynamicHeightWidthRatio = (float) (height/width);
                if (dynamicHeightWidthRatio != heightWidthRatioDynamic){
                    constraintDimensionRatioDynamic =
                            String.format("h,%d:%d", (int)width, (int)height);
                    heightWidthRatioDynamic = dynamicHeightWidthRatio;
                    EventManager.getInstance().sendEventImmediately("GVResize", "");
                }
            }

            @Override
            public void onError() {
                Log.d(TAG, "onError");
            }

            @Override
            public void onReady() {
                Log.d(TAG, "onReady");
            }
        };
        webView.addJavascriptInterface(new LSportsGVJSInterfaceModel(lSportsGVListener), "js_interface");
    }

    /**
     * Builds the child views once per instance: inflates the layout into this view, creates both
     * web views in code and adds them to their containers, hides every overlay, wires touch
     * handling and configures the streaming web view.
     */
    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        inflater.inflate(R.layout.small_video_player_layout, this, true);
        mContext = context;
        waitingApiKey = "";
        streamingWebViewLoadingKey = "";
        channelIndex = 0;
        isGVInit = false;
        urlIndex = 0;
        // Starts empty, so getESportsStreamingUrl asks the API on first use.
        urlList = new ArrayList<>();

        streamingView = findViewById(R.id.streamingView);

        // One MATCH_PARENT params object is shared by both web views so each fills its container.
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        streamingWebView = new SmallVideoWebView(mContext);
        streamingWebView.setLayoutParams(layoutParams);
        streamingWebContainer = findViewById(R.id.streamingWebContainer);
        streamingWebContainer.addView(streamingWebView);

        gvWebView = new SmallVideoWebView(mContext);
        gvWebView.setLayoutParams(layoutParams);
        gvWebContainer = findViewById(R.id.gvWebContainer);
        gvWebContainer.addView(gvWebView);

        progressBarFrame = findViewById(R.id.progressBarFrame);
        progressBarFrame.setVisibility(View.GONE);
        streamingFixingFrame = findViewById(R.id.streamingFixingFrame);
        streamingFixingFrame.setVisibility(View.GONE);
        streamingFixingTxt = findViewById(R.id.streamingFixingTxt);

        liveStreamErrorView = findViewById(R.id.liveStreamErrorView);
        liveStreamErrorView.setVisibility(View.GONE);
        wentWrongTxt = findViewById(R.id.wentWrongTxt);
        streamErrorTryAgainTxt = findViewById(R.id.streamErrorTryAgainTxt);

        // handleStreamingWebViewTouch also backs the static onStreamingWebViewTouch entry point.
        streamingWebView.setOnTouchListener((view, event) -> handleStreamingWebViewTouch(view, event));
        // Every ACTION_UP counts as a click, whether or not the event is forwarded afterwards.
        gvWebView.setOnTouchListener((view, event) -> {
            if (mOnClickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
                mOnClickListener.onClick(view);
            }
            if (mOnTouchListener != null) {
                // A multi-finger gesture on a started GV value 2 resizes it to this view's current
                // width in dp and is then forwarded without the scroll check.
                if (event.getPointerCount() > 1) {
                    if (isGVInit && mMatchBean != null && mMatchBean.getGv() == 2) {
                        int displayWidth = getWidth();
                        Log.d(TAG, "width: " + displayWidth);
                        double width = Tools.pxTodp(getContext(), displayWidth);
                        OLGVManager.getInstance(getContext()).gvResize(width);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // A one-finger move while isScrollToBound reports false returns false without
                    // telling the host, leaving the gesture to the web view.
                    if (!gvWebView.isScrollToBound()) {
                        Log.i(TAG, "gvWebView scrolling");
                        return false;
                    }
                }
                mOnTouchListener.onTouch(view, event);
                // With a host listener set, only moves are consumed; downs and ups return false.
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
            // With no host listener the parent is told not to intercept, so the web view keeps the
            // whole gesture.
            view.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });

        // Only the streaming web view is configured here; gvWebView gets the same setup later in
        // playDecimalWidget and in playGV for value 3.
        initWebViewSettings(streamingWebView);
        initRatioParams();
    }

    /**
     * Derives the default ratio for GV value 3 from the screen: a fixed 140 dp height over the
     * screen width in dp less 16. If pxTodp gives 360, width is 344, the string is
     * "h,344.000000:140" and the ratio 140 / 344 ≈ 0.407.
     */
    private void initRatioParams() {
        // Screen width in dp, minus 16
        int displayWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        float width = Tools.pxTodp(getContext(), displayWidth) - 16;
        // Locale.US keeps a dot as the decimal separator in the %f output whatever the device
        // locale.
        CONSTRAINT_DIMENSION_RATIO_LSPORT_DEFAULT = String.format(Locale.US, "h,%f:140", width);
        HEIGHT_WIDTH_RATIO_LSPORT_DEFAULT = 140 / width;
    }

    /**
     * Applies the shared settings helpers, installs a client that tracks page completion and
     * redirects, and turns caching off; it runs again for gvWebView each time decimal widget or
     * value 3 content starts.
     */
    private void initWebViewSettings(WebView webView) {
        DiscoveryClickHandler.configureWebViewSettings(webView, false, true, true, true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        AppHelpers.configureWebView(
                        OddsUidListener.configureZoom(
                                webView.getSettings(),
                                WebSettings.ZoomDensity.MEDIUM,
                                webView,
                                true,
                                true),
                        false,
                        webView,
                        true,
                        true)
                .setAcceptThirdPartyCookies(webView, true);
        webView.setWebViewClient(new SmartWebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i(TAG, "onPageFinished streamingWebViewLoadingKey: " + streamingWebViewLoadingKey);
                // The streaming spinner hides only when the finished URL matches the loading key,
                // so intermediate pages of a redirect chain keep it showing; for gvWebView any
                // page except about:blank hides it, since the stop methods load about:blank.
                if (streamingWebView.getVisibility() == VISIBLE &&
                        url.equalsIgnoreCase(streamingWebViewLoadingKey)) {
                    Log.i(TAG, "stop streamingWebView loading");
                    streamingWebViewLoadingKey = "";
                    progressBarFrame.setVisibility(GONE);
                } else if (gvWebView.getVisibility() == VISIBLE &&
                        !url.equalsIgnoreCase("about:blank")) {
                    Log.i(TAG, "stop gvWebView loading");
                    progressBarFrame.setVisibility(GONE);
                }
                // History is cleared after every finished page, so the view keeps no earlier pages
                // to go back to.
                view.clearHistory();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links open the dialer and skype: links go to ConstantUtil.openSkypeLink;
                // returning true for both keeps the web view from loading them.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    getContext().startActivity(intent);
                    return true;
                } else if (url.startsWith("skype:")) {
                    ConstantUtil.openSkypeLink(getContext(), url);
                    return true;
                }
                Log.i(TAG, "shouldOverrideUrlLoading\nview.getUrl(): " + view.getUrl() + "\nurl: " + url);
                // Follow redirects of the page that is currently being loaded
                if (view.getUrl().equalsIgnoreCase(streamingWebViewLoadingKey)) {
                    // Example: if the key is page A and A redirects to B, the key becomes B, so
                    // the finish of B hides the spinner; returning false lets the web view follow
                    // the redirect itself.
                    streamingWebViewLoadingKey = url;
                    Log.i(TAG, "update streamingWebViewLoadingKey: " + streamingWebViewLoadingKey);
                }
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops any page with a certificate error from loading.
                handler.cancel();
            }
        });
        webView.setWebChromeClient(new MyWebChromeClient());

        // Together with LOAD_NO_CACHE, every load goes to the network.
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    /**
     * Same scheme as the gvWebView handler without the GV resize: ACTION_UP counts as a click, a
     * one-finger move inside a scrolling page stays with the web view, other events go to the host
     * and only moves are consumed.
     */
    private boolean handleStreamingWebViewTouch(View view, MotionEvent event){
        if (mOnClickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
            mOnClickListener.onClick(view);
        }
        if (mOnTouchListener != null) {
            if (event.getAction() == MotionEvent.ACTION_MOVE &&
                    event.getPointerCount() == 1) {
                if (!streamingWebView.isScrollToBound()) {
                    Log.i(TAG, "streamingWebView scrolling");
                    return false;
                }
            }
            mOnTouchListener.onTouch(view, event);
            return event.getAction() == MotionEvent.ACTION_MOVE;
        }
        view.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }

    /**
     * Runs after layout so getWidth and getHeight are measured; each side is converted to dp,
     * truncated and given one extra dp, so 359.7 dp becomes 360.
     */
    private void playDecimalWidgetInternal() {
        int displayWidth = getWidth();
        int displayHeight = getHeight();
        int width = (int) Tools.pxTodp(getContext(), displayWidth) + 1;
        int height = (int) Tools.pxTodp(getContext(), displayHeight) + 1;
        Log.d(TAG, "Decimal widget width: " + displayWidth + "height: " + displayHeight
                + "dpWidth: " + width + "dpHeight: " + height);
        String gvUrl = ConstantUtil.getDecimalWidgetHtml(
                mMatchBean.getMatchid3rdDecimal(),
                                                    width,
                                                    height);
        Log.d(TAG, "Decimal widget url: " + gvUrl);
        gvWebView.loadUrl(gvUrl);
    }

    /**
     * Returns when StreamingManager holds no small-video match; otherwise shows gvWebView,
     * configures it and posts the page load to run after the next layout pass.
     */
    private void playDecimalWidget() {
        if (StreamingManager.getInstance().getSmallVideoMatch() == null) {
            return;
        }
        streamingView.setVisibility(GONE);
        streamingWebView.setVisibility(GONE);
        gvWebView.setVisibility(VISIBLE);
        initWebViewSettings(gvWebView);
        post(this::playDecimalWidgetInternal);
    }

    /**
     * Starts OLGVManager in gvWebView at this view's width in dp with the key from DataManager;
     * the match-and-value key in waitingApiKey lets onReady ignore a start that was stopped or
     * replaced meanwhile.
     */
    private void startGvInternal() {
        int displayWidth = getWidth();
        Log.d(TAG, "width: " + displayWidth);
        int width = (int) Tools.pxTodp(getContext(), displayWidth);
        String apiKey = mMatchBean.getMatchId() + "_" + mMatchBean.getGv();
        waitingApiKey = apiKey;
        OLGVManager.getInstance(getContext()).initOLGV(gvWebView,
                width,
                DataManager.getInstance().getGvKey(),
                new OLGVListener() {
                    @Override
                    public void onResize(double width, double height) {
                        Log.d(TAG, "ONE onResize width: " + width + " height:" + height);
                        // Resize reports are moved onto the main thread before the dynamic ratio
                        // fields are touched and the "GVResize" event is sent.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            float dynamicHeightWidthRatio = (float) (height/width);
                            if (dynamicHeightWidthRatio != heightWidthRatioDynamic){
                                constraintDimensionRatioDynamic =
                                        String.format("h,%d:%d", (int)width, (int)height);
                                heightWidthRatioDynamic = dynamicHeightWidthRatio;
                                EventManager.getInstance().sendEventImmediately("GVResize", "");
                            }
                        });
                    }

                    @Override
                    public void onReady(double width, double height) {
                        // onReady is posted to this view's thread and checked against the key
                        // first; only the current start sets isGVInit, seeds the ratio and calls
                        // playGV.
                        post(() -> {
                            if (apiKey.equals(waitingApiKey)) {
                                waitingApiKey = "";
                                isGVInit = true;
                                Log.d(TAG, "ONE onReady width: " + width + " height:" + height);
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    float dynamicHeightWidthRatio = (float) (height/width);
                                    if (dynamicHeightWidthRatio != heightWidthRatioDynamic){
                                        constraintDimensionRatioDynamic =
                                                String.format("h,%d:%d", (int)width, (int)height);
                                        heightWidthRatioDynamic = dynamicHeightWidthRatio;
                                        EventManager.getInstance().sendEventImmediately("GVResize", "");
                                    }
                                    // playGV runs even when the ratio is unchanged, since it is
                                    // the step that starts the content.
                                    playGV();
                                });
                            }
                        });
                    }
                });
    }

    /**
     * Shows gvWebView and starts content by the match's GV value: 2 through OLGVManager.gvStart, 3
     * by loading a page built from a fetched token; any other value just hides the spinner.
     */
    private void playGV() {
        if (StreamingManager.getInstance().getSmallVideoMatch() == null) {
            return;
        }
        streamingView.setVisibility(GONE);
        streamingWebView.setVisibility(GONE);
        gvWebView.setVisibility(VISIBLE);

        if (mMatchBean.getGv() == 2) {
            progressBarFrame.setVisibility(GONE);
            OLGVManager.getInstance(getContext()).gvStart(String.valueOf(mMatchBean.getMatchId()),
                    mMatchBean.getHomeNameWithNeutral(),
                    mMatchBean.getAwayName(),
                    ConstantUtil.getGameClass(mMatchBean.getSportType()),
                    ConstantUtil.devLangMap.get(5));
            // A "CloseGV" event is sent through EventManager right after gvStart.
            EventManager.getInstance().sendEventImmediately("CloseGV", "");
        }
        else if (mMatchBean.getGv() == 3) {
            // Settings and the JavaScript bridge are installed before the page is requested, so
            // the loaded page can report its size.
            initWebViewSettings(gvWebView);
            initLSportGVJSInterface(gvWebView);

            // api GET LSPort gv token at onSuccess()
            String apiKey = mMatchBean.getMatchId() + "_" + mMatchBean.getGv();
            waitingApiKey = apiKey;
            OddsApiManager.getInstance().getLSportsGVToken(ConstantUtil.devLangMap.get(5), new OddsApiManager.OnApiResponseListener() {
                @Override
                public void onApiResponseSuccess(Object response) {
                    try {
                        Log.d(TAG, "getLSportsGVToken: " + response);
                        JSONObject result = new JSONObject(response.toString());
                        if (result.getLong("ErrorCode") == 0) {
                            String token = result.getString("Result");
                            String lang = SasaSportApplication.getInstance().getString(R.string.str_lang_key_l_sport_gv);
                            String gvUrl = ConstantUtil.getLSportsGVHtml(lang, mMatchBean.getMatchid3rd(), token);

                            // The key is checked only after the URL is built, so a stale reply
                            // still parses but never loads the page.
                            if (apiKey.equals(waitingApiKey)) {
                                waitingApiKey = "";
                                gvWebView.loadUrl(gvUrl);
                                return;
                            }
                        }
                    } catch (Exception e) {
                    }
                    showErrorMessage(apiKey);
                }

                @Override
                public void onApiResponseFail(Exception e) {
                    showErrorMessage(apiKey);
                }
            });
        } else {
            progressBarFrame.setVisibility(GONE);
        }
    }

    /**
     * Plays streamingUrl as HLS through the player shared via StreamingManager; it returns early
     * when no small-video match is held and shows the error overlay for an empty URL or the text
     * "null".
     */
    private void playStreaming() {
        if (StreamingManager.getInstance().getSmallVideoMatch() == null) {
            return;
        }
        if (TextUtils.isEmpty(streamingUrl) || streamingUrl.equalsIgnoreCase("null")) {
            showErrorMessage();
            return;
        }

        streamingView.setVisibility(VISIBLE);
        streamingWebView.setVisibility(GONE);
        gvWebView.setVisibility(GONE);

        //prepare the player
        DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory();
        dataSourceFactory.setUserAgent(Util.getUserAgent(getContext(), getContext().getString(R.string.app_name)));
        MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();
        mediaItemBuilder.setUri(Uri.parse(streamingUrl));
        MediaItem mediaItem = mediaItemBuilder.build();
        HlsMediaSource hlsMediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);

        // The view is bound and the listener added before the source is set, so the ready state
        // reached after prepare goes to the listener and hides the spinner.
        streamingView.setPlayer(StreamingManager.getInstance().getStreamingPlayer());
        StreamingManager.getInstance().getStreamingPlayer().addListener(playerEventListener);
        StreamingManager.getInstance().getStreamingPlayer().setPlayWhenReady(true);

        SimpleExoPlayer streamingPlayer = StreamingManager.getInstance().getStreamingPlayer();
        // Replacing the sources with resetPosition true starts from the default position instead
        // of one kept from an earlier stream.
        streamingPlayer.setMediaSources(Collections.singletonList(hlsMediaSource), true);
        StreamingManager.getInstance().getStreamingPlayer().prepare();
    }

    /**
     * Web counterpart of playStreaming with the same guards: shows streamingWebView and loads the
     * URL there.
     */
    private void playStreamingWeb() {
        if (StreamingManager.getInstance().getSmallVideoMatch() == null) {
            return;
        }
        if (TextUtils.isEmpty(streamingUrl) || streamingUrl.equalsIgnoreCase("null")) {
            showErrorMessage();
            return;
        }

        streamingView.setVisibility(GONE);
        streamingWebView.setVisibility(VISIBLE);
        gvWebView.setVisibility(GONE);

        // The key is set before loadUrl so page finishes and redirect tracking compare against
        // this URL.
        streamingWebViewLoadingKey = streamingUrl;
        streamingWebView.loadUrl(streamingUrl);
        Log.i(TAG, "streamingWebViewLoadingKey: " + streamingWebViewLoadingKey);
    }

    /**
     * Shows the error only for a reply whose key is still awaited and clears that key; replies for
     * a stopped or replaced request do nothing.
     */
    private void showErrorMessage(String apiKey) {
        if (apiKey.equals(waitingApiKey)) {
            waitingApiKey = "";
            showErrorMessage();
        }
    }

    /**
     * Forgets the channel, URL choice and cached e-sports list but keeps mMatchBean, so the next
     * e-sports start requests a fresh list.
     */
    public void clearCacheData() {
        channelIndex = 0;
        urlIndex = 0;
        urlList = new ArrayList<>();
    }

    /**
     * Returns at once if already destroyed; otherwise ends a started GV value 2, drops the touch
     * listener, destroys both web views and detaches them, after which stopStreaming skips its web
     * view part and stopGvWebView returns at its null check.
     */
    public void destroyView() {
        if (streamingWebView == null || gvWebView == null) {
            return;
        }
        if (isGVInit && mMatchBean.getGv() == 2) {
            try {
                OLGVManager.getInstance(getContext()).gvEnd();
            } catch(Exception ignored) {
            }
        }

        setOnItemTouchListener(null);
        clearWebView(streamingWebView);
        clearWebView(gvWebView);
        streamingWebContainer.removeView(streamingWebView);
        gvWebContainer.removeView(gvWebView);
        streamingWebView = null;
        gvWebView = null;
    }

    public String getConstraintDimensionRatio() {
        return getConstraintDimensionRatio(1);
    }

    /**
     * callingFrom 1 gives the 10:11 ratio when the current channel's source code is 18, 2 gives
     * the decimal widget ratio, 3 the dynamic ratio from GV size reports; anything else, or no
     * match, gives 16:9.
     */
    public String getConstraintDimensionRatio(int callingFrom) {
        if (mMatchBean == null) {
            return CONSTRAINT_DIMENSION_RATIO_DEFAULT;
        }
        if (callingFrom == 1 && mMatchBean.getStreamingSrc(channelIndex) == 18) {
            return CONSTRAINT_DIMENSION_RATIO_WEVERDAT;
        } else if (callingFrom == 2) {
            return CONSTRAINT_DIMENSION_RATIO_DECIMAL_WIDGET;
        }else if (callingFrom == 3) {
            // Null before startGV has run, since the dynamic string starts unset.
            return constraintDimensionRatioDynamic;
        }
        return CONSTRAINT_DIMENSION_RATIO_DEFAULT;
    }

    public int getChannelIndex() {
        return channelIndex;
    }

    /**
     * Hands the new GV key of a "RefreshGV" event to the running GV.
     */
    public void refreshGV(String gvKey) {
        OLGVManager.getInstance(getContext()).gvSetKey(gvKey);
    }

    public boolean getIsGVInit(){
        return isGVInit;
    }

    public MatchBean getMatchBean() {
        return mMatchBean;
    }

    public String getSelectedStreamingId() {
        return mMatchBean != null ? mMatchBean.getStreamingId(channelIndex) : "";
    }

    public int getSelectedStreamingSrc() {
        return mMatchBean != null ? mMatchBean.getStreamingSrc(channelIndex) : -1;
    }

    /**
     * Resets urlIndex to 0 when it is past the end, so an index kept from a longer list reads the
     * first entry; an empty list throws IndexOutOfBoundsException from get(0).
     */
    public int getLangFromList() {
        if (urlList.size() <= urlIndex) {
            urlIndex = 0;
        }
        return urlList.get(urlIndex).getLanguage();
    }

    public int getUrlIndex() {
        return urlIndex;
    }

    /**
     * Same bounds rule as getLangFromList; getESportsStreamingUrl calls it only with a non-empty
     * list.
     */
    public String getUrlFromList() {
        if (urlList.size() <= urlIndex) {
            urlIndex = 0;
        }
        return urlList.get(urlIndex).getUrl();
    }

    public ArrayList<StreamingBean> getUrlList() {
        return urlList;
    }

    public float getHeightWidthRatio() {
        return getHeightWidthRatio(1);
    }

    /**
     * Float counterpart of getConstraintDimensionRatio with the same choice rules, giving 0.5625,
     * 1.1, or for callingFrom 3 the last reported height over width.
     */
    public float getHeightWidthRatio(int callingFrom) {
        if (mMatchBean == null) {
            return HEIGHT_WIDTH_RATIO_DEFAULT;
        }
        if (callingFrom == 1 && mMatchBean.getStreamingSrc(channelIndex) == 18) {
            return HEIGHT_WIDTH_RATIO_WEVERDAT;
        } else if (callingFrom == 2) {
            return HEIGHT_WIDTH_RATIO_DECIMAL_WIDGET;
        } else if (callingFrom == 3) {
            return heightWidthRatioDynamic;
        }
        return HEIGHT_WIDTH_RATIO_DEFAULT;
    }

    /**
     * Larger text for landscape, sized in the sp unit that setTextSize(float) uses.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            streamingFixingTxt.setTextSize(16);
            wentWrongTxt.setTextSize(20);
            streamErrorTryAgainTxt.setTextSize(16);
        } else {
            streamingFixingTxt.setTextSize(14);
            wentWrongTxt.setTextSize(18);
            streamErrorTryAgainTxt.setTextSize(14);
        }
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    public void setOnItemTouchListener(View.OnTouchListener listener) {
        mOnTouchListener = listener;
    }

    public void setOnUrlListUpdateListener(OnUrlListUpdateListener listener) {
        mOnUrlListUpdateListener = listener;
    }

    /**
     * Only records the index; the new channel is used at the next startStreaming or getter call.
     */
    public void setChannelIndex(int channelIndex) {
        this.channelIndex = channelIndex;
    }

    public void setMatchBean(MatchBean matchBean) {
        setMatchBean(matchBean, 1);
    }

    /**
     * With callingFrom 1 the maintenance overlay follows the current channel's fixing flag:
     * switching on stops playback, switching off restarts it, and each change acts once because it
     * checks the overlay's current visibility. Other values only store the match.
     */
    public void setMatchBean(MatchBean matchBean, int callingFrom) {
        mMatchBean = matchBean;
        if (callingFrom == 1) {
            if (mMatchBean.getStreamingFixing(channelIndex) && streamingFixingFrame.getVisibility() == GONE) {
                streamingFixingFrame.setVisibility(VISIBLE);
                stopStreaming();
            } else if (!mMatchBean.getStreamingFixing(channelIndex) && streamingFixingFrame.getVisibility() == VISIBLE) {
                streamingFixingFrame.setVisibility(GONE);
                startStreaming();
            }
        }
    }

    public void setUrlIndex(int urlIndex) {
        this.urlIndex = urlIndex;
    }

    /**
     * Hides all three content views and the spinner and shows the error view; the stop methods
     * leave it showing, and only the start methods hide it.
     */
    public void showErrorMessage() {
        streamingView.setVisibility(GONE);
        streamingWebView.setVisibility(GONE);
        gvWebView.setVisibility(GONE);
        progressBarFrame.setVisibility(GONE);
        liveStreamErrorView.setVisibility(VISIBLE);
    }

    public void showProgressBar() {
        progressBarFrame.setVisibility(VISIBLE);
    }

    /**
     * Clears any stream, GV content and overlays, shows the spinner, then starts the widget page.
     */
    public void startDecimalWidget() {
        stopStreaming();
        stopGvWebView();
        if (streamingFixingFrame.getVisibility() == VISIBLE) {
            streamingFixingFrame.setVisibility(GONE);
        }
        if (liveStreamErrorView.getVisibility() == VISIBLE) {
            liveStreamErrorView.setVisibility(GONE);
        }
        progressBarFrame.setVisibility(VISIBLE);

        playDecimalWidget();
    }

    /**
     * Same reset as startDecimalWidget; then GV value 2 starts OLGVManager after layout, and value
     * 3 starts at once.
     */
    public void startGV() {
        stopStreaming();
        stopGvWebView();
        if (streamingFixingFrame.getVisibility() == VISIBLE) {
            streamingFixingFrame.setVisibility(GONE);
        }
        if (liveStreamErrorView.getVisibility() == VISIBLE) {
            liveStreamErrorView.setVisibility(GONE);
        }
        progressBarFrame.setVisibility(VISIBLE);

        if (isGVInit) {
            playGV();
        } else {
            if (mMatchBean.getGv() == 2) {
                // Value 2 uses 16:9 until OLGVManager reports a size.
                constraintDimensionRatioDynamic = CONSTRAINT_DIMENSION_RATIO_DEFAULT;
                heightWidthRatioDynamic = HEIGHT_WIDTH_RATIO_DEFAULT;
                post(this::startGvInternal);
            }
            else if (mMatchBean.getGv() == 3) {
                constraintDimensionRatioDynamic = CONSTRAINT_DIMENSION_RATIO_LSPORT_DEFAULT;
                heightWidthRatioDynamic = HEIGHT_WIDTH_RATIO_LSPORT_DEFAULT;
                // Value 3 has no separate ready callback, so it is marked started before playGV
                // runs.
                isGVInit = true;
                playGV();
            }
        }
    }

    /**
     * Does nothing while the maintenance overlay shows; otherwise clears both outputs and the
     * error view, shows the spinner and resolves a URL for the current channel.
     */
    public void startStreaming() {
        if (streamingFixingFrame.getVisibility() == VISIBLE) {
            return;
        }
        stopStreaming();
        stopGvWebView();
        if (liveStreamErrorView.getVisibility() == VISIBLE) {
            liveStreamErrorView.setVisibility(GONE);
        }
        progressBarFrame.setVisibility(VISIBLE);

        getStreamUrl();
    }

    /**
     * Blanks waitingApiKey so pending GV replies are ignored; if content was started, ends GV
     * value 2 through OLGVManager, swallowing any exception, or blanks gvWebView for other values.
     */
    public void stopGvWebView() {
        if (gvWebView == null) {
            return;
        }
        waitingApiKey = "";
        if (isGVInit) {
            isGVInit = false;
            if (mMatchBean.getGv() == 2) {
                try {
                    OLGVManager.getInstance(getContext()).gvEnd();
                } catch(Exception ignored) {
                }
            } else {
                gvWebView.stopLoading();
                gvWebView.clearCache(true);
                gvWebView.loadUrl("about:blank");
            }
        }
    }

    /**
     * Stops the shared player and detaches the listener, clears the keys and URL so late replies
     * and page finishes are ignored, and blanks the streaming web view while it still exists.
     */
    public void stopStreaming() {
        StreamingManager.getInstance().getStreamingPlayer().stop();
        StreamingManager.getInstance().getStreamingPlayer().removeListener(playerEventListener);
        if (progressBarFrame.getVisibility() == VISIBLE) {
            progressBarFrame.setVisibility(GONE);
        }
        waitingApiKey = "";
        streamingWebViewLoadingKey = "";
        // A null URL makes playStreamingWeb show the error when a reply supplies none.
        streamingUrl = null;

        streamingView.setPlayer(null);

        if (streamingWebView == null) {
            return;
        }
        streamingWebView.stopLoading();
        streamingWebView.clearCache(true);
        streamingWebView.loadUrl("about:blank");

    }

    /**
     * Receives the sorted e-sports list plus the selected entry's language and URL each time a
     * fresh list arrives.
     */
    public interface OnUrlListUpdateListener {
        void onUrlListUpdate(ArrayList<StreamingBean> urlList, int lang, String defaultUrl);
    }

    // Entry points of the merged listener classes
    public static boolean onStreamingWebViewTouch(SmallVideoPlayer player, View view, MotionEvent event) {
        // Static forwarder to handleStreamingWebViewTouch for callers outside this class.
        return player.handleStreamingWebViewTouch(view, event);
    }

    /**
     * Runs startGvInternal at once on the caller's thread, unlike startGV, which posts it, so
     * getWidth reads the size measured at call time.
     */
    public static void runStartGvTask(SmallVideoPlayer player) {
        player.startGvInternal();
    }
}
