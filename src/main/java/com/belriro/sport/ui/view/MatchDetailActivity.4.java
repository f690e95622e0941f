package com.belriro.sport.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.display.AppHelpers;
import app.display.DiscoveryClickHandler;
import app.display.OddsUidListener;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.belriro.sport.R;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.event.EventListener;
import com.belriro.sport.ui.view.adapter.LeagueSlideListAdapter;
import com.belriro.sport.ui.view.customView.DraggableView;
import com.belriro.sport.ui.view.customView.LiveScoreboard;
import com.belriro.sport.ui.view.customView.NestedScrollWebView;
import com.belriro.sport.ui.view.customView.PersonalRecommendView;
import com.belriro.sport.ui.view.customView.SmallVideoPlayer;
import com.belriro.sport.ui.view.model.MyWebChromeClient;
import com.belriro.sport.ui.view.model.SmartWebViewClient;
import com.belriro.sport.ui.view.timemachine.OLTimeMachine;
import com.belriro.sport.util.PreferenceUtil;
import com.belriro.sport.util.Tools;
import java.util.ArrayList;

/**
 * Match detail screen. It handles its own clicks, app events, tab selection and callbacks from the
 * single-bet bottom sheet.
 */
public class MatchDetailActivity extends BaseActivity implements View.OnClickListener, EventListener, TabLayout.OnTabSelectedListener,
        SingleBetBottomSheetDialog.SingleBetBottomSheetDialogInterface {

    private Context mContext;

    private View emptyMatchListHintContainer;
    private View mDialogView;
    private RecyclerView mLeagueMatchRecycler;
    private FrameLayout leagueSlideView;
    private RecyclerView leagueSlideRecyclerView;
    /**
     * Starts as an empty list, never null, because the slide adapter is created around this exact
     * instance.
     */
    private ArrayList<MatchBean> mLeagueMatchList = new ArrayList<>();

    private LeagueSlideListAdapter leagueSlideListAdapter;

    private ImageView leagueLoadImg;

    private LinearLayout rootView;
    private ViewGroup topBar;
    private ImageView back_btn;
    private TextView textLeagueTitle;

    private CoordinatorLayout coordinatorLayout;
    private ViewGroup oddsContentView;
    private RecyclerView recyclerView;
    private AppBarLayout appBarLayout;
    private View viewPinFrame;
    private TabLayout mainTab;
    private ConstraintLayout specialTabView;
    private TabLayout specialTab;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private ViewGroup statisticWebViewContainer;
    private NestedScrollWebView statisticWebView;

    private LinearLayout contentFrame;

    private Toolbar toolbar;

    private LinearLayout scoreBoardOuterLayout;

    private LinearLayout scoreBoardContentLayout;

    private ImageView imgMyFavMatch;

    private TextView mTxtGameStatus;
    private OLTimeMachine mTimeMachine;
    private ConstraintLayout panelFrame;
    private ImageView panelBgImg;
    private ImageView panelHomeFlagImg, panelAwayFlagImg;
    private TextView panelHomeNameTxt, panelAwayNameTxt, panelHomeRedTxt, panelAwayRedTxt;
    private TextView panelGameTimeTxt, panelGameScoreTxt, cricketPanelLiveStatusTxt;
    private TextView panelHomeScoreTxt, panelAwayScoreTxt;
    public LiveScoreboard liveScoreboard;
    private ViewGroup panelVideoBtnView;
    private LinearLayout panelPlayStreamBtn;
    private TextView panelPlayStreamTxt;
    private LinearLayout panelPlayDecimalWidgetBtn;
    private LinearLayout panelPlayGVBtn;

    private FrameLayout titleTeamContent;
    private ConstraintLayout titleTeamFrame;

    private ImageView titleHomeFlagImg, titleAwayFlagImg;
    private TextView titleHomeNameTxt, titleAwayNameTxt, titleHomeRedTxt, titleAwayRedTxt;
    private TextView titleGameScoreTxt, titleGameTimeTxt;

    private ConstraintLayout cricketTitleTeamFrame;
    private ImageView cricketTitleHomeFlagImg, cricketTitleAwayFlagImg;
    private TextView cricketTitleHomeNameTxt, cricketTitleAwayNameTxt, cricketTitleHomeScoreTxt, cricketTitleAwayScoreTxt;

    private ConstraintLayout videoFrame;
    private ImageView videoCloseBtn;
    private ConstraintLayout videoTeamFrame;
    private ImageView videoHomeFlagImg, videoAwayFlagImg;
    private TextView videoHomeNameTxt, videoAwayNameTxt, videoHomeRedTxt, videoAwayRedTxt;
    private TextView videoGameTimeTxt, videoGameScoreTxt;

    private ConstraintLayout cricketVideoTeamFrame;
    private ImageView cricketVideoHomeFlagImg, cricketVideoAwayFlagImg;
    private TextView cricketVideoHomeNameTxt, cricketVideoAwayNameTxt, cricketVideoHomeScoreTxt, cricketVideoAwayScoreTxt;

    private ConstraintLayout videoPlayerContent;
    private ConstraintLayout playerView, channelSelectView;
    private RecyclerView channelRecyclerView;
    private ImageView videoPinBtn, videoMuteBtn, videoSwitchBtn, videoChannelBtn, videoInfoBtn;

    private SmallVideoPlayer videoPlayer;
    private DraggableView draggableVideoFrame;
    private ConstraintLayout draggablePlayerView, fullscreenPlayerView;
    private ImageView draggablePlayerCloseBtn, draggablePlayerBackBtn, draggablePlayerMuteBtn;
    private View draggablePlayerBtnBottomMask;

    private MatchBean mMatchBean;
    private int playingStatus;

    private PersonalRecommendView PRView;

    public View.OnClickListener mOnClickListener = new MatchDetailClickListener(this, 0);

    private void initView() {
        rootView = findViewById(R.id.rootView);

        topBar = findViewById(R.id.topBar);
        back_btn = findViewById(R.id.backBtn);
        back_btn.setOnClickListener(this);
        textLeagueTitle = findViewById(R.id.titleTxt);
        textLeagueTitle.setOnClickListener(this);
        imgMyFavMatch = findViewById(R.id.myFavMatchImg);
        // This has to run after imgMyFavMatch is assigned. It also needs mMatchBean to be set
        // before initView is called.
        updateMyFavMatchIcon(mMatchBean);
        imgMyFavMatch.setOnClickListener(new MatchDetailFavClickListener(this, 5));

        PRView = findViewById(R.id.PRView);
        PRView.setOnClickListener(mOnClickListener);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        oddsContentView = findViewById(R.id.oddsContentView);
        recyclerView = findViewById(R.id.detailOddsRecycleView);
        // Item changes do not change the RecyclerView's own size, so it can skip a full relayout.
        recyclerView.setHasFixedSize(true);
        appBarLayout = findViewById(R.id.appBar);
        viewPinFrame = findViewById(R.id.viewPinFrame);
        mainTab = findViewById(R.id.mainTab);
        specialTabView = findViewById(R.id.specialTabView);
        specialTab = findViewById(R.id.specialTab);

        collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout);
        statisticWebViewContainer = findViewById(R.id.statisticWebViewContainer);

        statisticWebView = findViewById(R.id.statisticWebView);
        contentFrame = findViewById(R.id.contentFrame);

        // Inflated with no parent, so it is not attached to this screen. Layout params on its XML
        // root take effect only once it is added to a parent.
        mDialogView = LayoutInflater.from(this).inflate(R.layout.league_match_list_layout, null);
        View data_layout = mDialogView.findViewById(R.id.frameBackground);
        data_layout.setOnClickListener(new MatchDetailFrameClickListener(this, 5));
        mLeagueMatchRecycler = mDialogView.findViewById(R.id.leagueMatchRecycler);
        leagueLoadImg = mDialogView.findViewById(R.id.leagueLoadImg);
        leagueLoadImg.setVisibility(View.VISIBLE);
        // The cast requires leagueLoadImg's drawable to be an AnimationDrawable, otherwise this
        // throws ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) leagueLoadImg.getDrawable();
        // With one-shot off the animation keeps looping until it is stopped.
        animationDrawable.setOneShot(false);
        animationDrawable.start();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        mLeagueMatchRecycler.setLayoutManager(linearLayoutManager);
        mLeagueMatchRecycler.setHasFixedSize(true);


        toolbar = findViewById(R.id.toolbar);

        scoreBoardOuterLayout = findViewById(R.id.scoreBoardOuterLayout);

        scoreBoardContentLayout = findViewById(R.id.scoreBoardContentLayout);

        mTxtGameStatus = findViewById(R.id.textGameStatus);
        mTimeMachine = findViewById(R.id.time_machine);
        panelFrame = findViewById(R.id.panelFrame);
        panelBgImg = findViewById(R.id.panelBgImg);

        panelHomeFlagImg = findViewById(R.id.panelHomeFlagImg);
        panelAwayFlagImg = findViewById(R.id.panelAwayFlagImg);

        panelHomeNameTxt = findViewById(R.id.panelHomeNameTxt);
        panelAwayNameTxt = findViewById(R.id.panelAwayNameTxt);
        panelHomeRedTxt = findViewById(R.id.panelHomeRedTxt);
        panelAwayRedTxt = findViewById(R.id.panelAwayRedTxt);

        panelGameTimeTxt = findViewById(R.id.panelGameTimeTxt);
        panelGameScoreTxt = findViewById(R.id.panelGameScoreTxt);
        cricketPanelLiveStatusTxt = findViewById(R.id.cricketPanelLiveStatusTxt);

        panelHomeScoreTxt = findViewById(R.id.panelHomeScoreTxt);
        panelAwayScoreTxt = findViewById(R.id.panelAwayScoreTxt);
        liveScoreboard = findViewById(R.id.liveScoreboard);

        panelVideoBtnView = findViewById(R.id.panelVideoBtnView);
        panelPlayStreamBtn = findViewById(R.id.panelPlayStreamBtn);
        panelPlayStreamTxt = findViewById(R.id.panelPlayStreamTxt);
        panelPlayDecimalWidgetBtn = findViewById(R.id.panelPlayDecimalWidgetBtn);

        panelPlayGVBtn = findViewById(R.id.panelPlayGVBtn);

        titleTeamContent = findViewById(R.id.titleTeamContent);
        titleTeamFrame = findViewById(R.id.titleTeamFrame);

        titleHomeFlagImg = findViewById(R.id.titleHomeFlagImg);
        titleAwayFlagImg = findViewById(R.id.titleAwayFlagImg);

        titleHomeNameTxt = findViewById(R.id.titleHomeNameTxt);
        titleAwayNameTxt = findViewById(R.id.titleAwayNameTxt);
        titleHomeRedTxt = findViewById(R.id.titleHomeRedTxt);
        titleAwayRedTxt = findViewById(R.id.titleAwayRedTxt);

        titleGameScoreTxt = findViewById(R.id.titleGameScoreTxt);
        titleGameTimeTxt = findViewById(R.id.titleGameTimeTxt);

        cricketTitleTeamFrame = findViewById(R.id.cricketTitleTeamFrame);
        cricketTitleHomeFlagImg = findViewById(R.id.cricketTitleHomeFlagImg);
        cricketTitleAwayFlagImg = findViewById(R.id.cricketTitleAwayFlagImg);

        cricketTitleHomeNameTxt = findViewById(R.id.cricketTitleHomeNameTxt);
        cricketTitleAwayNameTxt = findViewById(R.id.cricketTitleAwayNameTxt);

        cricketTitleHomeScoreTxt = findViewById(R.id.cricketTitleHomeScoreTxt);
        cricketTitleAwayScoreTxt = findViewById(R.id.cricketTitleAwayScoreTxt);

        emptyMatchListHintContainer = findViewById(R.id.empty_match_list_hint_container);
        emptyMatchListHintContainer.setVisibility(View.GONE);
        Button matchListBtn = findViewById(R.id.match_list_btn);
        // INVISIBLE keeps the button's space in the layout, unlike GONE above.
        matchListBtn.setVisibility(View.INVISIBLE);


        // The WebView is configured before any page is loaded into it.
        initWebViewSettings(statisticWebView);

        // mContext must already be set when initView runs, because the player is built from it.
        videoPlayer = new SmallVideoPlayer(mContext);

        videoFrame = findViewById(R.id.videoFrame);
        videoCloseBtn = findViewById(R.id.videoCloseBtn);
        videoTeamFrame = findViewById(R.id.videoTeamFrame);

        videoHomeFlagImg = findViewById(R.id.videoHomeFlagImg);
        videoAwayFlagImg = findViewById(R.id.videoAwayFlagImg);

        videoHomeNameTxt = findViewById(R.id.videoHomeNameTxt);
        videoAwayNameTxt = findViewById(R.id.videoAwayNameTxt);
        videoHomeRedTxt = findViewById(R.id.videoHomeRedTxt);
        videoAwayRedTxt = findViewById(R.id.videoAwayRedTxt);

        videoGameTimeTxt = findViewById(R.id.videoGameTimeTxt);

        videoGameScoreTxt = findViewById(R.id.videoGameScoreTxt);

        cricketVideoTeamFrame = findViewById(R.id.cricketVideoTeamFrame);
        cricketVideoHomeFlagImg = findViewById(R.id.cricketVideoHomeFlagImg);
        cricketVideoAwayFlagImg = findViewById(R.id.cricketVideoAwayFlagImg);

        cricketVideoHomeNameTxt = findViewById(R.id.cricketVideoHomeNameTxt);
        cricketVideoAwayNameTxt = findViewById(R.id.cricketVideoAwayNameTxt);

        cricketVideoHomeScoreTxt = findViewById(R.id.cricketVideoHomeScoreTxt);
        cricketVideoAwayScoreTxt = findViewById(R.id.cricketVideoAwayScoreTxt);


        videoPlayerContent = findViewById(R.id.videoPlayerContent);
        playerView = findViewById(R.id.playerView);
        channelSelectView = findViewById(R.id.channelSelectView);


        channelRecyclerView = findViewById(R.id.channelRecyclerView);
        videoPinBtn = findViewById(R.id.videoPinBtn);
        videoMuteBtn = findViewById(R.id.videoMuteBtn);
        videoSwitchBtn = findViewById(R.id.videoSwitchBtn);
        videoChannelBtn = findViewById(R.id.videoChannelBtn);
        videoInfoBtn = findViewById(R.id.videoInfoBtn);

        draggableVideoFrame = findViewById(R.id.draggableVideoFrame);
        draggableVideoFrame.setCornerRadius(5);
        draggablePlayerView = findViewById(R.id.draggablePlayerView);
        draggablePlayerCloseBtn = findViewById(R.id.draggablePlayerCloseBtn);
        draggablePlayerBackBtn = findViewById(R.id.draggablePlayerBackBtn);
        draggablePlayerMuteBtn = findViewById(R.id.draggablePlayerMuteBtn);

        draggablePlayerBtnBottomMask = findViewById(R.id.draggablePlayerBtnBottomMask);
        fullscreenPlayerView = findViewById(R.id.fullscreenPlayerView);



        CacheDataManager.getInstance().getBalance().getAvailableFund();
        PreferenceUtil.getInstance().getVisibleMode();

        leagueSlideView = findViewById(R.id.leagueSlideView);
        leagueSlideRecyclerView = findViewById(R.id.leagueSlideRecyclerView);
        leagueSlideRecyclerView.setHasFixedSize(true);
        // Horizontal and not reversed, so position 0 is at the left.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false){
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                // Slower scroll that snaps the target item to the start of the list.
                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                    private static final float MILLISECONDS_PER_INCH = 150f;

                    @Override
                    public int getHorizontalSnapPreference() {
                        // The target item settles with its left edge at the start of the list, not
                        // merely scrolled into view.
                        return SNAP_TO_START;
                    }

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // This is milliseconds per pixel, so a larger constant means a slower
                        // scroll. At 480 dpi it is 150 / 480 = 0.3125 ms per pixel, so a 1000 px
                        // scroll takes about 312 ms. That is six times slower than the
                        // LinearSmoothScroller default of 25 ms per inch.
                        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
                    }
                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };
        leagueSlideRecyclerView.setLayoutManager(layoutManager);


        // The adapter holds the same mLeagueMatchList instance, so changes to that list reach the
        // slider through this adapter.
        leagueSlideListAdapter = new LeagueSlideListAdapter(this, mLeagueMatchList, this, mMatchBean);
        leagueSlideListAdapter.setOnItemClickListener(new LeagueSlideItemClickListener(this, 3));
        leagueSlideRecyclerView.setAdapter(leagueSlideListAdapter);

    }

    private void initWebViewSettings(WebView webView) {

        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;


        DiscoveryClickHandler.configureWebViewSettings(webView, false, true, true, true);
        // Scrollbars are drawn over the content edge instead of taking width from it.
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // The chain ends by allowing third-party cookies for this WebView, so embedded content
        // from other domains can keep its cookies.
        AppHelpers.configureWebView(OddsUidListener.configureZoom(webView.getSettings(), zoomDensity, webView, true, true), false, webView, true, true)
                .setAcceptThirdPartyCookies(webView, true);


        webView.setWebViewClient(new SmartWebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops loading the page whenever its certificate fails validation. No
                // certificate error is ever accepted.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("skype:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    return false;
                }
                return true;
            }

        });
        webView.setWebChromeClient(new MyWebChromeClient());

    }

    private void loadHomeFlagImages(String _imgUrl){
        // A null or empty URL leaves all five flag views showing whatever they had before; nothing
        // is cleared.
        if(_imgUrl!= null && _imgUrl.length()>0) {
            // The same URL goes to the panel, title, cricket title, video and cricket video views,
            // so every layout shows the same home flag.
            Tools.displayImageFromUrl(this, panelHomeFlagImg, _imgUrl);
            Tools.displayImageFromUrl(this, titleHomeFlagImg, _imgUrl);
            Tools.displayImageFromUrl(this, cricketTitleHomeFlagImg, _imgUrl);

            Tools.displayImageFromUrl(this, videoHomeFlagImg, _imgUrl);
            Tools.displayImageFromUrl(this, cricketVideoHomeFlagImg,_imgUrl);
        }
    }
    private void loadAwayFlagImages(String _imgUrl){
        // A null or empty URL leaves all five flag views showing whatever they had before; nothing
        // is cleared.
        if(_imgUrl!= null && _imgUrl.length()>0) {
            // Same fan-out as the home flags: panel, title, cricket title, video and cricket video
            // views.
            Tools.displayImageFromUrl(this, panelAwayFlagImg, _imgUrl);
            Tools.displayImageFromUrl(this, titleAwayFlagImg, _imgUrl);
            Tools.displayImageFromUrl(this, cricketTitleAwayFlagImg, _imgUrl);

            Tools.displayImageFromUrl(this, videoAwayFlagImg, _imgUrl);
            Tools.displayImageFromUrl(this, cricketVideoAwayFlagImg,_imgUrl);
        }
    }


    /***
     * Update hometeam flag images in the view inside titelbar ONLY.
     * */
    private void loadTitleHomeFlagImages(String _imgUrl){
        // Empty or null URLs are skipped and the current images stay.
        if(_imgUrl!= null && _imgUrl.length()>0) {
            Tools.displayImageFromUrl(this, titleHomeFlagImg, _imgUrl);
            Tools.displayImageFromUrl(this, cricketTitleHomeFlagImg, _imgUrl);
        }
    }
    /***
     * Update awayteam flag images in the view inside titelbar ONLY.
     * */
    private void loadTitleAwayFlagImages(String _imgUrl){
        // Empty or null URLs are skipped and the current images stay.
        if(_imgUrl!= null && _imgUrl.length()>0) {

            Tools.displayImageFromUrl(this, titleAwayFlagImg, _imgUrl);

            Tools.displayImageFromUrl(this, cricketTitleAwayFlagImg, _imgUrl);
        }
    }

    /**
     * Switches playback from the floating draggable player to the docked video frame that replaces
     * the score panel.
     */
    private void showVideoFrame(View _view) {
        // The player is attached to the video frame before the draggable frame is hidden.
        addPlayerToVideoFrame();

        draggableVideoFrame.setVisibility(View.GONE);


        panelFrame.setVisibility(View.GONE);
        // The alpha is reset while the view is gone, so the title row is fully opaque the next
        // time it is shown.
        titleTeamContent.setAlpha(1);
        videoFrame.setVisibility(View.VISIBLE);
        // Draws the video frame above its siblings in the same parent.
        videoFrame.bringToFront();
        titleTeamContent.setVisibility(View.GONE);
        // The channel picker always starts closed when the frame opens.
        setChannelSelectViewVisible(false);
        // The channel button shows only when playingStatus is 1 and either the match or the player
        // has more than one stream. With a single source there is nothing to switch to.
        boolean enable = (playingStatus == 1) && (mMatchBean.getStreamingList().size() > 1 || videoPlayer.getUrlList().size() > 1);
        videoChannelBtn.setVisibility(enable?View.VISIBLE:View.GONE);


        // The odds list is moved to the top before its container is resized, so the resize starts
        // from the first item.
        recyclerView.scrollToPosition(0);
        resetOddsContentViewSize();
    }

}
