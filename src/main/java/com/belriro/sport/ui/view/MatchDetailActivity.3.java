package com.belriro.sport.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.belriro.sport.R;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.event.AppBarStateChangeListener;
import com.belriro.sport.event.EventListener;
import com.belriro.sport.ui.view.adapter.StreamingChannelAdapter;
import com.belriro.sport.ui.view.customView.SmallVideoPlayer;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.PreferenceUtil;
import com.belriro.sport.util.Tools;

/**
 * Match detail screen. It holds the score panel, the title bar, a shared video player, its
 * streaming channel list and the parlay tip bar. The team names and flags are copied into several
 * parallel views so each layout shows the same match.
 */
public class MatchDetailActivity extends BaseActivity implements EventListener,
        TabLayout.d, SingleBetBottomSheetDialog.SingleBetBottomSheetDialogInterface, View.OnClickListener {

    static final String TAG;
    private RecyclerView channelRecyclerView;
    private Context mContext;

    private MatchBean mMatchBean;

    /**
     * 0 is the state set by initPlayingStatus. In it the score panel fades with the app bar. Any
     * other value only makes a full collapse hide the video frame.
     */
    private int playingStatus;

    //****** 所有公用的 SmallVideoPlayer ******//
    private SmallVideoPlayer videoPlayer;

    //****** 所有影音控制能互相交换但用同一个的元素 ******//
    private ConstraintLayout panelFrame;
    private ConstraintLayout videoFrame;
    private ConstraintLayout fullscreenPlayerView;
    private StreamingChannelAdapter channelAdapter;

    //--- 共用：影音直播频道列表 ---//
    private ConstraintLayout channelSelectView;

    private ImageView panelHomeFlagImg, videoHomeFlagImg, cricketVideoHomeFlagImg;
    private ImageView panelAwayFlagImg, cricketTitleAwayFlagImg, videoAwayFlagImg, cricketVideoAwayFlagImg;
    private TextView panelHomeNameTxt, videoHomeNameTxt, cricketVideoHomeNameTxt;
    private TextView panelAwayNameTxt, videoAwayNameTxt, cricketVideoAwayNameTxt;

    private TextView cricketTitleHomeNameTxt, cricketTitleAwayNameTxt;
    private ImageView cricketTitleHomeFlagImg;

    //****** show control view ******//
    private ImageView panelBgImg, draggablePlayerBackBtn, draggablePlayerMuteBtn, draggablePlayerCloseBtn;
    private LinearLayout panelPlayDecimalWidgetBtn, panelPlayGVBtn, panelPlayStreamBtn;

    //****** Toolbar element ******//
    private LinearLayout parlayTipBar;
    private ImageView parlayTipBarIcon;
    private FrameLayout parlayIconWithTip;
    private TextView parlayTipBarTxt;
    private TextView parlayTipBarOddsTxt;
    private TextView parlayIconCountTxt;

    //****** hide at start ******//
    private FrameLayout titleTeamContent;
    private Toolbar toolbar;
    private ImageView titleHomeFlagImg;
    private ImageView titleAwayFlagImg;
    private TextView titleHomeNameTxt;
    private TextView titleAwayNameTxt;

    //****** 满版时要显示的元素 ******//
    private ImageView videoSwitchBtn, videoPinBtn, videoMuteBtn, videoCloseBtn;
    private ImageView videoChannelBtn, videoInfoBtn;
    private AppBarLayout appBarLayout;

    /**
     * Sizes the player frames and fills every team name and flag view from mMatchBean. With the
     * control panel shown, all five flag views per team are loaded. Without it, only the two title
     * flags are loaded and the score panel is hidden.
     */
    private void initControlPanelView() {
        FrameLayout.LayoutParams playerFrameParams = (FrameLayout.LayoutParams) fullscreenPlayerView.getLayoutParams();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // Both bars are subtracted together. For example, 2340 - (126 + 63) = 2151.
        height -= getNavigationBarHeight() + getStatusBarHeight();
        // Width and height are swapped here. On a 1080 x 2340 screen with the bars above, the
        // frame is 2151 wide and 1080 tall.
        playerFrameParams.width = height;
        playerFrameParams.height = width;
        playerFrameParams.gravity = Gravity.CENTER;
        fullscreenPlayerView.setLayoutParams(playerFrameParams);
        // The integer division runs before the multiply. For a width of 1080 this gives 1080 / 16
        // = 67, then 67 * 9 = 603, not 607. The result can be up to 8 px below an exact 16:9
        // height.
        panelFrame.setMinHeight(width / 16 * 9 );
        if(isShowControlPanel()) {
            //顯示一般計分板
            appBarLayout.setExpanded(true);

            panelBgImg.setImageResource(getPanelBgResId(mMatchBean.getSportType()));

            // The same logo path is stored as the tag on every flag view for this team. That way
            // each view carries the path it was filled from.
            String imgUrl = CacheDataManager.getInstance().getTeamLogoPath(mMatchBean.getHomeId());
            panelHomeFlagImg.setTag(imgUrl);
            titleHomeFlagImg.setTag(imgUrl);
            cricketTitleHomeFlagImg.setTag(imgUrl);
            videoHomeFlagImg.setTag(imgUrl);
            cricketVideoHomeFlagImg.setTag(imgUrl);
            // An empty path shows the home placeholder on every view and asks the cache for the
            // logo. The callback passed here does nothing with the result.
            if (imgUrl.isEmpty()) {
                panelHomeFlagImg.setImageResource(R.drawable.team_flag_home);
                titleHomeFlagImg.setImageResource(R.drawable.team_flag_home);
                cricketTitleHomeFlagImg.setImageResource(R.drawable.team_flag_home);
                videoHomeFlagImg.setImageResource(R.drawable.team_flag_home);
                cricketVideoHomeFlagImg.setImageResource(R.drawable.team_flag_home);
                CacheDataManager.getInstance().getTeamLogo(mMatchBean.getHomeId(), picData -> {
                });
            } else if(imgUrl.lastIndexOf("null") == -1) {
                Tools.displayImageFromUrl(this, panelHomeFlagImg, imgUrl);
                Tools.displayImageFromUrl(this, titleHomeFlagImg, imgUrl);
                Tools.displayImageFromUrl(this, cricketTitleHomeFlagImg, imgUrl);
                Tools.displayImageFromUrl(this, videoHomeFlagImg, imgUrl);
                Tools.displayImageFromUrl(this, cricketVideoHomeFlagImg, imgUrl);
            } else {
                panelHomeFlagImg.setImageResource(R.drawable.team_flag_home);
                titleHomeFlagImg.setImageResource(R.drawable.team_flag_home);
                cricketTitleHomeFlagImg.setImageResource(R.drawable.team_flag_home);
                videoHomeFlagImg.setImageResource(R.drawable.team_flag_home);
                cricketVideoHomeFlagImg.setImageResource(R.drawable.team_flag_home);
            }

            imgUrl = CacheDataManager.getInstance().getTeamLogoPath(mMatchBean.getAwayId());
            panelAwayFlagImg.setTag(imgUrl);
            titleAwayFlagImg.setTag(imgUrl);
            cricketTitleAwayFlagImg.setTag(imgUrl);
            videoAwayFlagImg.setTag(imgUrl);
            cricketVideoAwayFlagImg.setTag(imgUrl);
            if (imgUrl.isEmpty()) {
                panelAwayFlagImg.setImageResource(R.drawable.team_flag_away);
                titleAwayFlagImg.setImageResource(R.drawable.team_flag_away);
                cricketTitleAwayFlagImg.setImageResource(R.drawable.team_flag_away);
                videoAwayFlagImg.setImageResource(R.drawable.team_flag_away);
                cricketVideoAwayFlagImg.setImageResource(R.drawable.team_flag_away);
                CacheDataManager.getInstance().getTeamLogo(mMatchBean.getAwayId(), picData -> {
                });

            } else if(imgUrl.lastIndexOf("null") == -1){
                Tools.displayImageFromUrl(this, panelAwayFlagImg, imgUrl);
                Tools.displayImageFromUrl(this, titleAwayFlagImg, imgUrl);
                Tools.displayImageFromUrl(this, cricketTitleAwayFlagImg, imgUrl);
                Tools.displayImageFromUrl(this, videoAwayFlagImg, imgUrl);
                Tools.displayImageFromUrl(this, cricketVideoAwayFlagImg, imgUrl);
            } else {
                panelAwayFlagImg.setImageResource(R.drawable.team_flag_away);
                titleAwayFlagImg.setImageResource(R.drawable.team_flag_away);
                cricketTitleAwayFlagImg.setImageResource(R.drawable.team_flag_away);
                videoAwayFlagImg.setImageResource(R.drawable.team_flag_away);
                cricketVideoAwayFlagImg.setImageResource(R.drawable.team_flag_away);
            }

            panelHomeNameTxt.setText(mMatchBean.getHomeNameWithNeutral());
            titleHomeNameTxt.setText(mMatchBean.getHomeNameWithNeutral());
            cricketTitleHomeNameTxt.setText(mMatchBean.getHomeNameWithNeutral());
            videoHomeNameTxt.setText(mMatchBean.getHomeNameWithNeutral());
            cricketVideoHomeNameTxt.setText(mMatchBean.getHomeNameWithNeutral());
            panelAwayNameTxt.setText(mMatchBean.getAwayName());
            titleAwayNameTxt.setText(mMatchBean.getAwayName());
            cricketTitleAwayNameTxt.setText(mMatchBean.getAwayName());
            videoAwayNameTxt.setText(mMatchBean.getAwayName());
            cricketVideoAwayNameTxt.setText(mMatchBean.getAwayName());

            // sport type 44 shows the home/away names in red/blue
            if (mMatchBean.getSportType() == 44) {
                panelHomeNameTxt.setTextColor(Color.parseColor("#FF0000"));
                videoHomeNameTxt.setTextColor(Color.parseColor("#FF0000"));
                panelAwayNameTxt.setTextColor(Color.parseColor("#1C84E4"));
                videoAwayNameTxt.setTextColor(Color.parseColor("#1C84E4"));
            }else{
                // color restore
                panelHomeNameTxt.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_detail_text_title_white));
                videoHomeNameTxt.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_detail_text_title_white));
                panelAwayNameTxt.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_detail_text_title_white));
                videoAwayNameTxt.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_detail_text_title_white));
            }
        } else {
            //prepare common data
            panelHomeNameTxt.setText(mMatchBean.getHomeNameWithNeutral());
            titleHomeNameTxt.setText(mMatchBean.getHomeNameWithNeutral());
            cricketTitleHomeNameTxt.setText(mMatchBean.getHomeNameWithNeutral());
            videoHomeNameTxt.setText(mMatchBean.getHomeNameWithNeutral());
            cricketVideoHomeNameTxt.setText(mMatchBean.getHomeNameWithNeutral());
            panelAwayNameTxt.setText(mMatchBean.getAwayName());
            titleAwayNameTxt.setText(mMatchBean.getAwayName());
            cricketTitleAwayNameTxt.setText(mMatchBean.getAwayName());
            videoAwayNameTxt.setText(mMatchBean.getAwayName());
            cricketVideoAwayNameTxt.setText(mMatchBean.getAwayName());

            // sport type 44 shows the home/away names in red/blue
            if (mMatchBean.getSportType() == 44) {
                panelHomeNameTxt.setTextColor(Color.parseColor("#FF0000"));
                videoHomeNameTxt.setTextColor(Color.parseColor("#FF0000"));
                panelAwayNameTxt.setTextColor(Color.parseColor("#1C84E4"));
                videoAwayNameTxt.setTextColor(Color.parseColor("#1C84E4"));
            }else{
                // color restore
                panelHomeNameTxt.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_detail_text_title_white));
                videoHomeNameTxt.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_detail_text_title_white));
                panelAwayNameTxt.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_detail_text_title_white));
                videoAwayNameTxt.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_detail_text_title_white));
            }

            //隐藏一般计分板
            panelFrame.setVisibility(View.GONE);
            // The title must be fully opaque here. Without the panel, no app bar offset ever sets
            // its alpha.
            titleTeamContent.setAlpha(1.0f);
            titleTeamContent.setVisibility(View.VISIBLE);
            // Keeps the toolbar drawn above its siblings once the title content is shown in it.
            toolbar.bringToFront();

            String imgUrl = CacheDataManager.getInstance().getTeamLogoPath(mMatchBean.getHomeId());
            titleHomeFlagImg.setTag(imgUrl);
            cricketTitleHomeFlagImg.setTag(imgUrl);
            if (imgUrl.isEmpty()) {
                titleHomeFlagImg.setImageResource(R.drawable.team_flag_home);
                cricketTitleHomeFlagImg.setImageResource(R.drawable.team_flag_home);
                CacheDataManager.getInstance().getTeamLogo(mMatchBean.getHomeId(), picData -> {
                });
            } else if(imgUrl.lastIndexOf("null") == -1){
                Tools.displayImageFromUrl(this, titleHomeFlagImg, imgUrl);
                Tools.displayImageFromUrl(this, cricketTitleHomeFlagImg, imgUrl);
            }

            imgUrl = CacheDataManager.getInstance().getTeamLogoPath(mMatchBean.getAwayId());
            titleAwayFlagImg.setTag(imgUrl);
            cricketTitleAwayFlagImg.setTag(imgUrl);
            if (imgUrl.isEmpty()) {
                titleAwayFlagImg.setImageResource(R.drawable.team_flag_away);
                cricketTitleAwayFlagImg.setImageResource(R.drawable.team_flag_away);
                CacheDataManager.getInstance().getTeamLogo(mMatchBean.getAwayId(), picData -> {
                });

            } else if(imgUrl.lastIndexOf("null") == -1){
                Tools.displayImageFromUrl(this, titleAwayFlagImg, imgUrl);
                Tools.displayImageFromUrl(this, cricketTitleAwayFlagImg, imgUrl);
            }
        }
    }

    private void initEvent() {
        //****** Video 範圍裡的元素的事件監聽 ******//
        videoPlayer.setOnUrlListUpdateListener(url -> {
            channelAdapter.setItemList(url);
            channelRecyclerView.invalidate();
        });
        videoCloseBtn.setOnClickListener(v -> {
        });
        videoPinBtn.setOnClickListener(v -> {
        });
        videoMuteBtn.setOnClickListener(v -> {
        });
        videoSwitchBtn.setOnClickListener(v -> {
        });
        videoChannelBtn.setOnClickListener(v -> {
        });
        videoInfoBtn.setOnClickListener(v -> {
        });

        //****** Channel view 範圍裡的元素的事件監聽 ******//
        channelAdapter = new StreamingChannelAdapter(mContext, mMatchBean.getStreamingList(), mMatchBean.getStreamingSrc(0));
        channelAdapter.setOnItemClickListener((view, data) -> videoPlayer.playStream(data));
        // Item changes do not change the list's own size, so RecyclerView can skip relayout of
        // itself.
        channelRecyclerView.setHasFixedSize(true);
        channelRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        channelRecyclerView.setAdapter(channelAdapter);
        channelRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                //父View不要攔截touch event，否則recyclerview無法滑動
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    // Only sent on move, so taps still reach the parent normally. ViewGroup clears
                    // this flag at each new down event, so it is requested again for every drag.
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                }

                // Returning false leaves the gesture to the RecyclerView's own scrolling.
                return false;
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        channelSelectView.setOnClickListener(v -> {
            if(videoPlayer.isFullScreen()) {
                // A tap on the channel area in fullscreen starts the timer that hides the player
                // controls.
                videoPlayer.startDismissControlViewTimer();
            }
        });
        panelPlayStreamBtn.setOnClickListener(v -> {
        });

        //*** Control Panel Event ***//
        panelPlayDecimalWidgetBtn.setOnClickListener(v -> {
        });
        panelPlayGVBtn.setOnClickListener(v -> {
        });

        //*** Draggable Player Event ***//
        draggablePlayerCloseBtn.setOnClickListener(v -> {
        });
        draggablePlayerBackBtn.setOnClickListener(v -> {
        });
        draggablePlayerMuteBtn.setOnClickListener(v -> {
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onOffsetChangedValue(AppBarLayout appBarLayout, float percentage) {
                if(isShowControlPanel()) {
                    if(playingStatus == 0) {
                        // Panel alpha follows the offset percentage and the title takes 1 -
                        // percentage. At 0.3 the panel is at 0.3 and the title at 0.7.
                        panelFrame.setAlpha(percentage);
                        // The visibility checks make showFrameTitle and hideFrameTitle run only
                        // when 0.5 is crossed, not on every offset event.
                        if (percentage < 0.5 && titleTeamContent.getVisibility() == View.GONE) {
                            showFrameTitle();
                        } else if (percentage >= 0.5 && titleTeamContent.getVisibility() == View.VISIBLE) {
                            hideFrameTitle();
                        }
                        titleTeamContent.setAlpha(1.0f - percentage);
                    } else {
                        // Only an offset of exactly 0.0 hides the video frame. The null check
                        // covers a frame that was never bound.
                        if(percentage == 0.0f && videoFrame != null && videoFrame.getVisibility() == View.VISIBLE) {
                            hideVideoFrame(true);
                        }
                    }
                }
            }

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.d(TAG, "state: " + state.name());
                // Matches on the enum's name string, so the case labels must equal the constant
                // names exactly.
                switch (state.name()) {
                    case "COLLAPSED": {

                        break;
                    }
                    case "EXPANDED": {

                        break;
                    }
                }
            }
        });
    }

    private void initParlayComponent() {
        //***** Parlay 相關元件 ******//
        boolean isEnCN = (PreferenceUtil.getInstance().getLangSel() == 1 || PreferenceUtil.getInstance().getLangSel() == 2);

        parlayTipBar = findViewById(R.id.parlay_tipbar);
        // The tip bar and the icon with tip both start hidden.
        parlayTipBar.setVisibility(View.GONE);
        parlayTipBarTxt = (TextView) findViewById(R.id.parlay_tipbar_txt);
        parlayTipBarOddsTxt = (TextView) findViewById(R.id.parlay_tipbar_odds_txt);
        parlayIconWithTip = (FrameLayout) findViewById(R.id.parlayIconWithTip);
        parlayIconWithTip.setVisibility(View.GONE);
        // mOnClickListener is a field initializer, so it is already set when this method runs. The
        // same listener serves both parlay views.
        parlayIconWithTip.setOnClickListener(mOnClickListener);

        parlayTipBarIcon = findViewById(R.id.parlay_icon);
        parlayTipBarIcon.setImageResource(isEnCN ? R.drawable.mch009 : R.drawable.men008);
        parlayTipBarIcon.setOnClickListener(mOnClickListener);
        parlayIconCountTxt = findViewById(R.id.parlay_icon_count_txt);
    }

    /**
     * Resets to state 0. The panel and the title are made mutually exclusive: with the control
     * panel, the panel is visible and the title is gone at alpha 0; otherwise the reverse. This is
     * the start the offset listener expects.
     */
    private void initPlayingStatus() {
        playingStatus = 0;
        panelFrame.setVisibility(isShowControlPanel() ? View.VISIBLE : View.GONE);
        titleTeamContent.setAlpha(isShowControlPanel() ? 0.0f : 1.0f);
        videoFrame.setVisibility(View.GONE);
        titleTeamContent.setVisibility(isShowControlPanel() ? View.GONE : View.VISIBLE);
    }

    public View.OnClickListener mOnClickListener = v -> {
    };
}
