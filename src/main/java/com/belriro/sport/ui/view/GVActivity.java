/*
 * Shows a match either as a stream (playing status 1 or 3) or as GV content that OLGVManager
 * renders in a WebView, and enters picture-in-picture on its first resume. Web-based stream
 * sources load into streamingWebView, and the rest bind the PlayerView to the player held by
 * StreamingManager. Exits run through fadeoutFinish, stopAndFinish or closeWhenLandscape.
 * isTriggerFinished records whether an exit was requested, which decides whether onStop sends
 * StopPipGV and whether the shared player is fully stopped. While the activity is registered with
 * EventManager, CloseGV and RefreshGV events arrive in onNewEvent.
 */
package com.belriro.sport.ui.view;

import android.app.PictureInPictureParams;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Rational;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.cymevia.sdk.lib.gv.OLGVManager;
import com.belriro.sport.R;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.event.EventListener;
import com.belriro.sport.event.EventManager;
import com.belriro.sport.streaming.StreamingManager;
import com.belriro.sport.ui.view.model.MyWebChromeClient;
import com.belriro.sport.ui.view.model.SmartWebViewClient;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Log;

import app.display.AppHelpers;
import app.display.DiscoveryClickHandler;
import app.display.OddsUidListener;

import org.json.JSONObject;

public class GVActivity
        extends BaseActivity
        implements EventListener {
    private static final String TAG = "GVActivity";
    private static final String TEST_STREAMING_URL = "http://devimages.apple.com/iphone/samples/bipbop/bipbopall.m3u8";
    /**
     * Set in onCreate and cleared by GvReadyListener the first time it starts GV, so playGV is
     * reached from there only once per activity.
     */
    public boolean needPlay = false;
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null once the activity is
     * destroyed.
     */
    private static GVActivity instance;
    private WebView gvWebView;
    private WebView streamingWebView;
    public PlayerView streamingView;
    private MatchBean mMatchBean;
    private PowerManager mPowerManager;
    /**
     * True until the first onResume, which is the only resume that registers the event listener
     * and enters picture-in-picture.
     */
    public boolean firstResume;
    /**
     * Marks that the exit was asked for (CloseGV, a later resume, stopAndFinish or
     * closeWhenLandscape). This suppresses StopPipGV in onStop and, for status 1, keeps
     * fadeoutFinish from fully stopping the shared player.
     */
    private boolean isTriggerFinished;
    private Handler mHandler;
    private double screenWidth;
    /**
     * Defaults to 1 when the extra is missing; 1 and 3 show a stream and any other value shows GV.
     * fadeoutFinish and stopAndFinish handle 1, 2 and 3 each differently.
     */
    private int playingStatus;
    private String streamingUrl;
    private ExoPlayer streamingPlayer;
    /**
     * Guards stopGv so gvEnd runs at most once, and makes onNewEvent ignore RefreshGV after GV has
     * ended.
     */
    private boolean isStoped;
    /**
     * Set only by a CloseGV event whose args are "forceStop", so that fadeoutFinish still fully
     * stops the shared player although the exit was requested.
     */
    private boolean forceStop = false;
    public boolean isInPictureInPictureMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gv);
        GVActivity.instance = this;
        // "power" is the value of Context.POWER_SERVICE; isScreenOn reads this manager.
        mPowerManager = ((PowerManager) getSystemService("power"));
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        float density = getResources().getDisplayMetrics().density;
        // Width in density-independent units, e.g. 1080 px at density 3.0 gives 360.0; initGV
        // passes it to OLGV.
        screenWidth = (size.x / density);
        needPlay = true;
        // Without extras, mMatchBean stays null and playingStatus stays 0, so the GV branch below
        // is taken.
        if (getIntent().getExtras() != null) {
            mMatchBean = ((MatchBean) getIntent().getParcelableExtra("PARAM_MATCHBEAN"));
            playingStatus = getIntent().getIntExtra("PARAM_PLAYING_STATUS", 1);
            if (getIntent().hasExtra("PARAM_STREAMING_URL")) {
                streamingUrl = getIntent().getStringExtra("PARAM_STREAMING_URL");
            }
        }
        initView();
        // Status 1 and 3 show a stream, any other status shows GV
        if ((playingStatus == 1) || (playingStatus == 3)) {
            initStreaming();
        } else {
            initGV();
        }
        mHandler = new Handler();
        firstResume = true;
        isTriggerFinished = false;
        isStoped = false;

    }

    private void initView() {
        gvWebView = ((WebView) findViewById(R.id.gvWebView));
        streamingWebView = ((WebView) findViewById(R.id.streamingWebView));
        streamingView = ((PlayerView) findViewById(R.id.streamingView));
        // Only the streaming WebView gets these settings and this client; gvWebView is left as is
        // and handed to OLGVManager in initGV.
        initWebViewSettings(streamingWebView);
    }

    private void initWebViewSettings(WebView wv) {
        DiscoveryClickHandler.configureWebViewSettings(wv, false, true, true, true);
        wv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        AppHelpers.configureWebView(OddsUidListener.configureZoom(wv.getSettings(),
                WebSettings.ZoomDensity.MEDIUM,
                wv, true, true), false, wv, true, true)
                .setAcceptThirdPartyCookies(wv, true);
        wv.setWebViewClient(new SmartWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView from loading tel: and skype: links; every other
                // URL loads in place.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    GVActivity.this.startActivity(intent);
                    return true;
                }
                if (url.startsWith("skype:")) {
                    ConstantUtil.openSkypeLink(GVActivity.this, url);
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts the load on any certificate error.
                handler.cancel();
            }
        });
        wv.setWebChromeClient(new MyWebChromeClient());
    }

    private void initGV() {
        streamingView.setVisibility(View.GONE);
        streamingWebView.setVisibility(View.GONE);
        gvWebView.setVisibility(View.VISIBLE);
        // The GV key comes from DataManager, and GvReadyListener drives the start of playback once
        // OLGV reports ready.
        OLGVManager.getInstance(this).initOLGV(gvWebView, screenWidth, DataManager.getInstance().getGvKey(), new GvReadyListener(this));
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    private void enterPipMode() {
        // Picture-in-picture needs API 26; on older releases the activity stays full screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Rational aspectRatio;
            if (playingStatus == 1 || playingStatus == 3) {
                if (mMatchBean != null && mMatchBean.getStreamingSrc() == 18) {
                    // The ratios work out as follows: 1000:1100 is taller than wide for source 18,
                    // 1000:568 is about 1.76 wide for other streams, and 1000:750 is 4:3 for GV.
                    aspectRatio = new Rational(1000, 1100);
                } else {
                    aspectRatio = new Rational(1000, 568);
                }
            } else {
                aspectRatio = new Rational(1000, 750);
            }
            PictureInPictureParams params = new PictureInPictureParams.Builder()
                    .setAspectRatio(aspectRatio).build();
            enterPictureInPictureMode(params);
        }
    }

    @Override
    public void onPictureInPictureModeChanged(
            boolean isInPictureInPictureMode, Configuration newConfig) {
        this.isInPictureInPictureMode = isInPictureInPictureMode;
    }

    // Sources whose stream is shown in the web view instead of the player view
    private boolean haveStreamingWeb() {
        return mMatchBean.getStreamingSrc() == 15
                || mMatchBean.getStreamingSrc() == 17
                || mMatchBean.getStreamingSrc() == 11
                || mMatchBean.getStreamingSrc() == 18;
    }

    private void initStreaming() {
        // Relies on mMatchBean being set, because haveStreamingWeb and the source checks below
        // read it without a null check.
        if (haveStreamingWeb()) {
            streamingView.setVisibility(View.GONE);
            streamingWebView.setVisibility(View.VISIBLE);
            gvWebView.setVisibility(View.GONE);
            // Source 11 loads the URL extra as it is, so it needs streamingUrl; the other web
            // sources load HTML that ConstantUtil builds from the stream id, match id and source.
            if (mMatchBean.getStreamingSrc() == 11) {
                streamingWebView.loadUrl(streamingUrl);
            } else {
                streamingWebView.loadUrl(ConstantUtil.getStreamingWebHtml(mMatchBean.getStreamingId(),
                        mMatchBean.getMatchId(), mMatchBean.getStreamingSrc()));
            }
        } else {
            streamingView.setVisibility(View.VISIBLE);
            streamingWebView.setVisibility(View.GONE);
            gvWebView.setVisibility(View.GONE);
            // The player comes from StreamingManager rather than this activity, and stopStreaming
            // detaches it from the view again.
            streamingView.setPlayer(StreamingManager.getInstance().getStreamingPlayer());
        }
        // With no URL extra, the URL is requested from the API first and reaches playStreaming
        // only from a successful response.
        if (streamingUrl != null) {
            playStreaming(streamingUrl);
        } else {
            getStreamUrl();
        }
    }

    private void getStreamUrl() {
        OddsApiManager.getInstance().getGliveStreaming("source",
                "80", new OddsApiManager.OnApiResponseListener() {
                    @Override
                    public void onApiResponseSuccess(Object response) {
                        Log.i(TAG, "getGliveStreaming response = " + response.toString());
                        JSONObject jObj = null;
                        try {
                            jObj = new JSONObject(response.toString());
                            // Only an ErrorCode of 0 reads RTMPStreamUrl and passes it on; other
                            // codes and failed calls start nothing.
                            if (jObj.getLong("ErrorCode") == 0L) {
                                String streamUrl = jObj.getString("RTMPStreamUrl");

                                playStreaming(streamUrl);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onApiResponseFail(Exception exception) {
                    }
                });
    }

    final void playGV() {
        // Until the match bean is known, a MiscTaskRunnable is posted to run 500 ms later and GV
        // is not started.
        if (mMatchBean == null) {
            mHandler.postDelayed(new MiscTaskRunnable(this, 8), 500);
            return;
        }
        String matchId = String.valueOf(mMatchBean.getMatchId());
        String home = mMatchBean.getHomeNameWithNeutral();
        String away = mMatchBean.getAwayName();
        String gameClass = ConstantUtil.getGameClass(mMatchBean.getSportType());
        // GV takes its language from key 5 of the language map, unlike the suffix key used for the
        // fixtures page.
        String language = ConstantUtil.devLangMap.get(5);
        OLGVManager.getInstance(this).gvStart(matchId, home, away, gameClass, language);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here pairs with the removals in onStop, onDestroy and the CloseGV event.
        if (firstResume) {
            firstResume = false;
            EventManager.getInstance().addEventListener(this);
            enterPipMode();
        } else {
            // Any later resume tears down GV and the stream, stores the bean in DataManager, sends
            // LoadStreaming or LoadGV with the match id, and closes.
            stopGv();
            stopStreaming(false);
            streamingWebView.loadUrl("about:blank");
            DataManager.getInstance().setGvMatchBean(mMatchBean);
            if (mMatchBean == null) {
                // Without a match bean there is no match id to send.
            } else if (playingStatus == 1 || playingStatus == 3) {
                EventManager.getInstance().sendEventImmediately(
                        "LoadStreaming", String.valueOf(mMatchBean.getMatchId()));
            } else {
                EventManager.getInstance().sendEventImmediately(
                        "LoadGV", String.valueOf(mMatchBean.getMatchId()));
            }
            // Setting this before fadeoutFinish means that for status 1 stopStreaming(false) only
            // detaches the shared player without stopping it, and a following onStop skips
            // StopPipGV.
            isTriggerFinished = true;
            fadeoutFinish();
        }
    }

    private boolean isScreenOn() {
        if (mPowerManager != null) {
            // Without a PowerManager the screen counts as off, so onStop then leaves the activity
            // open.
            return mPowerManager.isInteractive();
        }
        return false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Below API 26 no picture-in-picture window exists, so a stop changes nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        // Stops while the screen is off keep the activity. Trace with the screen on, status 1 and
        // no requested exit: StopPipGV is sent with the match id, then fadeoutFinish calls
        // stopStreaming(true), which fully stops the shared player.
        if (isScreenOn()) {
            EventManager.getInstance().removeEventListener(this);
            if (!isTriggerFinished && mMatchBean != null) {
                EventManager.getInstance().sendEventImmediately("StopPipGV",
                        String.valueOf(mMatchBean.getMatchId()));
            }
            fadeoutFinish();
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the static reference keeps getInstance from returning a destroyed activity.
        GVActivity.instance = null;
        EventManager.getInstance().removeEventListener(this);
        super.onDestroy();
    }

    @Override
    public void onNewEvent(String eventType, String args) {
        switch (eventType) {
            case "CloseGV":
                EventManager.getInstance().removeEventListener(this);
                isTriggerFinished = true;
                // With args "forceStop", fadeoutFinish fully stops the shared player. Any other
                // args leave it unstopped for status 1, because isTriggerFinished is already true.
                if (args.equals("forceStop"))
                    forceStop = true;
                fadeoutFinish();
                break;
            case "RefreshGV":
                // Key refreshes apply only to GV (status 2) that has not ended, and are applied on
                // the UI thread.
                if (!isStoped && playingStatus == 2) {
                    runOnUiThread(new MultiActionRunnable(this, args, 6));
                }
                break;
        }
    }

    private void fadeoutFinish() {
        // Status 1 fully stops the shared player when forced or when the exit was not requested,
        // and otherwise only detaches it. Status 2 ends GV, and status 3 only blanks the web view.
        // Other statuses stop nothing before finishing with fade animations.
        if (playingStatus == 1) {
            if (forceStop)
                stopStreaming(true);
            else
                stopStreaming(!isTriggerFinished);
        } else if (playingStatus == 2) {
            stopGv();
        } else if (playingStatus == 3) {
            streamingWebView.loadUrl("about:blank");
        }
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void stopGv() {
        if (isStoped) return;
        isStoped = true;
        // Exceptions from gvEnd are caught so that finishing still goes ahead.
        try {
            OLGVManager.getInstance(this).gvEnd();
        } catch (Exception ex) {
        }
    }

    private void stopStreaming(boolean fullStop) {
        // Without fullStop the player is only detached and keeps its state; loading about:blank
        // also ends any stream shown in the web view.
        if (fullStop) {
            StreamingManager.getInstance().getStreamingPlayer().stop();
        }
        streamingView.setPlayer(null);
        streamingWebView.loadUrl("about:blank");
    }


    public void closeWhenLandscape() {
        // Marks the exit as requested but stops nothing, so a following onStop sends no StopPipGV.
        isTriggerFinished = true;
        finish();
    }

    public void stopAndFinish() {
        // Does the same teardown as fadeoutFinish when forced, fully stopping the shared player
        // for status 1, but finishes without the fade animation.
        isTriggerFinished = true;
        if (playingStatus == 1) {
            stopStreaming(true);
        } else if (playingStatus == 2) {
            stopGv();
        } else if (playingStatus == 3) {
            streamingWebView.loadUrl("about:blank");
        }
        finish();
    }

    public static GVActivity getInstance() {
        return GVActivity.instance;
    }

    private void setGvKey(String gvKey) {
        OLGVManager.getInstance(this).gvSetKey(gvKey);
    }

    // Entry point for the UI-thread task posted on a "RefreshGV" event
    public static void runSetGvKey(GVActivity gvActivity, String gvKey) {
        gvActivity.setGvKey(gvKey);
    }

    private void playStreaming(String streamingUrl) {
    }
}
