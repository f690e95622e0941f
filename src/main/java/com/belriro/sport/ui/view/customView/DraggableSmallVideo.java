/*
 * A floating, draggable and resizable mini player that hosts a SmallVideoPlayer view together with
 * a match panel, shown in either a general layout or a cricket layout. init inflates the layout,
 * rounds the corners and routes the close, back and mute buttons. setMatchBean fills the panel,
 * and addPlayer moves the player in, sets its aspect ratio and picks the width and text size.
 * Width and text size are stored per user through PreferenceUtil: onAttachedToWindow and addPlayer
 * read them, scaleView changes them live and scaleFinish writes them back, with viewWidth and
 * playerHeightWidthRatio as the shared state from which setWidthAndHeight sizes the view.
 */
package com.belriro.sport.ui.view.customView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.display.DiscoveryClickHandler;

import com.belriro.sport.R;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.streaming.StreamingManager;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.PreferenceUtil;
import com.belriro.sport.util.Tools;

public class DraggableSmallVideo extends DraggableView {
    private static final String TAG = DraggableSmallVideo.class.getSimpleName();
    /**
     * Bounds in dp for the team and score text. Each path that sets a text size clamps to this
     * range, so a stored 16 dp becomes 14 and 10 dp becomes 11.5.
     */
    private static final float MAX_TEXT_SIZE_DP = 14f;
    private static final float MIN_TEXT_SIZE_DP = 11.5f;
    private ConstraintLayout smallVideoPlayerView;
    private ConstraintLayout matchView;
    private ConstraintLayout cricketMatchView;
    private TextView textGameScore;
    private TextView textTime;
    private TextView textHomeTeam;
    private TextView textAwayTeam;
    private TextView textHomeRed;
    private TextView textAwayRed;
    private TextView cricketTextGameVs;
    private TextView cricketTextHomeTeam;
    private TextView cricketTextAwayTeam;
    private TextView cricketTextHomeScore;
    private TextView cricketTextAwayScore;
    private ConstraintLayout matchContent;
    private ImageView closeBtn;
    private ImageView backBtn;
    private ImageView muteBtn;
    private ImageView scaleHintImg;
    private View bottomMask;

    private MatchBean mMatchBean;

    /**
     * Height of the video area per unit of width. It stays 9/16 until addPlayer takes the player's
     * own ratio, so a 320 px wide view gets a 180 px video area.
     */
    private float playerHeightWidthRatio = 9f / 16;

    private Handler mHandler = new Handler();

    /**
     * Current target width in px. setWidthAndHeight reads it when its posted task runs, so the
     * last value written before then is the one applied.
     */
    private float viewWidth = 0f;

    public DraggableSmallVideo(Context context) {
        super(context);
    }

    public DraggableSmallVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraggableSmallVideo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Side alignment inherited from DraggableView is switched off for this view.
        disableViewAlignToSide();
        LayoutInflater layoutInflater
                = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.draggable_small_video_layout, this, true);

        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is a rectangle with 5 dp rounded corners sized to the view's current
                // bounds, and setClipToOutline clips the player and panel to it.
                outline.setRoundRect(0,0, getWidth(), getHeight(), Tools.dpToPx(mContext, 5));
            }
        });
        setClipToOutline(true);

        smallVideoPlayerView = findViewById(R.id.smallVideoPlayerView);
        matchContent = findViewById(R.id.matchContent);
        matchView = findViewById(R.id.matchView);
        textGameScore = findViewById(R.id.textGameScore);
        textTime = findViewById(R.id.textTime);
        textHomeTeam = findViewById(R.id.textHomeTeam);
        textAwayTeam = findViewById(R.id.textAwayTeam);
        textHomeRed = findViewById(R.id.textHomeRed);
        textAwayRed = findViewById(R.id.textAwayRed);
        cricketMatchView = findViewById(R.id.cricketMatchView);
        cricketTextGameVs = findViewById(R.id.cricketTextGameVs);
        cricketTextHomeTeam = findViewById(R.id.cricketTextHomeTeam);
        cricketTextAwayTeam = findViewById(R.id.cricketTextAwayTeam);
        cricketTextHomeScore = findViewById(R.id.cricketTextHomeScore);
        cricketTextAwayScore = findViewById(R.id.cricketTextAwayScore);
        closeBtn = findViewById(R.id.closeDraggableSmallVideoBtn);
        // Close and back hand the button itself to the listener, so the listener can tell them
        // apart by view, whereas player clicks hand over the root view.
        closeBtn.setOnClickListener(this::notifyCloseClick);
        backBtn = findViewById(R.id.draggableSmallVideoBackBtn);
        backBtn.setOnClickListener(this::notifyBackClick);
        muteBtn = findViewById(R.id.draggableSmallVideoMuteBtn);
        // Mute changes the streaming volume directly and does not go through the shared click
        // listener.
        muteBtn.setOnClickListener(view -> updateStreamingMute());
        bottomMask = findViewById(R.id.draggableSmallVideoBtnBottomMask);
        scaleHintImg = findViewById(R.id.scaleHintImg);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        int userId = DiscoveryClickHandler.getCurrentUserId();
        int videoWidth = PreferenceUtil.getInstance().getDraggableSmallVideoWidth(userId);
        float videoTextSize = PreferenceUtil.getInstance().getDraggableSmallVideoLayoutTextSize(userId);
        // The stored text size is in px, as written by scaleFinish, so it is turned back into dp
        // before clamping.
        float tempTextSize = Tools.pxTodp(mContext, videoTextSize);
        float textSize =  Math.max(MIN_TEXT_SIZE_DP, Math.min(tempTextSize, MAX_TEXT_SIZE_DP));
        setTextSize(textSize);
        // The stored width is raised to at least getMinWidth.
        viewWidth = Math.max(videoWidth, getMinWidth());
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = (int) viewWidth;
        // The view is not laid out yet, so the panel's minimum height stands in for its measured
        // height; a 100 px minimum panel at 320 px width gives 100 + 320 * 9/16 = 280 px.
        layoutParams.height = (int) (matchContent.getMinHeight() + (viewWidth * playerHeightWidthRatio));
        setLayoutParams(layoutParams);
    }

    /**
     * Besides hiding the view, this detaches the player and hides the scale hint at once, so the
     * pending 4 s hide task is dropped.
     */
    public void hideView() {
        setVisibility(View.GONE);
        removePlayer();
        mHandler.removeCallbacks(mHideScaleHintRunnable);
        scaleHintImg.setVisibility(View.GONE);
    }


    /**
     * matchBean must not be null. Each call replaces the bean and fills only the panel for its
     * sport, hiding the other panel.
     */
    public void setMatchBean(MatchBean matchBean) {
        mMatchBean = matchBean;
        // 50: cricket
        if (mMatchBean.getSportType() == 50) {
            updateCricketMatchView();
        } else {
            updateMatchView();
        }
    }

    public void addPlayer(SmallVideoPlayer player) {
        setVisibility(View.VISIBLE);
        // The mute button and bottom mask show only for native player sources. The button starts
        // selected when the streaming volume is 0, matching updateStreamingMute, where selected
        // means muted.
        if (ConstantUtil.isNativePlayerSrc(player.getSelectedStreamingSrc())) {
            bottomMask.setVisibility(View.VISIBLE);
            muteBtn.setVisibility(View.VISIBLE);
            muteBtn.setSelected(StreamingManager.getInstance().getStreamingPlayer().getVolume() == 0);
        } else {
            bottomMask.setVisibility(View.GONE);
            muteBtn.setVisibility(View.GONE);
        }
        // The video container takes its aspect ratio from the player: the current constraints are
        // cloned, only that ratio is changed, and the result is applied back.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);
        constraintSet.setDimensionRatio(smallVideoPlayerView.getId(), player.getConstraintDimensionRatio());
        constraintSet.applyTo(this);
        setConstraintSet(null);
        playerHeightWidthRatio = player.getHeightWidthRatio();
        int userId = DiscoveryClickHandler.getCurrentUserId();
        float textSize;
        // Source 18 gets a fixed layout with scaling off, the maximum scale width and the largest
        // text size. It reads no stored preferences and shows no hint.
        if (player.getSelectedStreamingSrc() == 18) {
            disableScale();
            viewWidth = getScaleMaxWidth();
            textSize = MAX_TEXT_SIZE_DP;
        } else {
            enableScale();
            int videoWidth = PreferenceUtil.getInstance().getDraggableSmallVideoWidth(userId);
            viewWidth = (float) Math.max(videoWidth, getMinWidth());
            float videoTextSize =PreferenceUtil.getInstance()
                    .getDraggableSmallVideoLayoutTextSize(userId);
            float tempTextSize = Tools.pxTodp(mContext, videoTextSize);
            textSize =  Math.max(MIN_TEXT_SIZE_DP, Math.min(tempTextSize, MAX_TEXT_SIZE_DP));
            // The scale hint plays only while the per-user flag is set, and scaleFinish clears
            // that flag after the first resize.
            if (PreferenceUtil.getInstance().getIsShowSmallVideoHint(userId)) {
                startScaleHintAnimation();
            }
        }
        setTextSize(textSize);

        // The size is applied through a posted task, so the panel's height reflects the text size
        // set just above.
        setWidthAndHeight();

        // A view can have only one parent, so the player is taken out of any previous container
        // first; adding it while it is still attached elsewhere would throw.
        if (player.getParent() != null) {
            ((ViewGroup)player.getParent()).removeView(player);
        }
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        smallVideoPlayerView.addView(player, params);
        // Player clicks are reported as clicks on the root view, and player touches also drive
        // this view's drag and scale handling.
        player.setOnItemClickListener(this::notifyRootClick);
        player.setOnItemTouchListener(this::forwardPlayerTouch);

    }

    public void removePlayer() {
        smallVideoPlayerView.removeAllViews();
    }

    private void notifyRootClick(View view) {
        if (mOnClickListener != null) {
            mOnClickListener.onClick(getRootView());
        }
    }

    private void notifyCloseClick(View view) {
        if (mOnClickListener != null) {
            mOnClickListener.onClick(view);
        }
    }

    private void notifyBackClick(View view) {
        if (mOnClickListener != null) {
            mOnClickListener.onClick(view);
        }
    }

    // Lets the player's touches drive dragging/scaling of this view without consuming them
    private boolean forwardPlayerTouch(View view, MotionEvent event) {
        super.onTouchEvent(event);
        return false;
    }

    @Override
    public void scaleView(float width) {
        // The new text size follows the width ratio. Going from 300 px to 360 px gives a factor of
        // 1.2, so 12 dp text becomes 14.4 dp and is clamped to 14.
        float textScale = width / getWidth();
        // textHomeTeam is the reference for every resized label because setTextSize gives all of
        // them the same size. getTextSize returns px, hence the pxTodp step.
        float textSize = textHomeTeam.getTextSize();
        float scaleSize = textSize * textScale;
        float tempTextSize = Tools.pxTodp(mContext, scaleSize);
        float newTextSize =  Math.max(MIN_TEXT_SIZE_DP, Math.min(tempTextSize, MAX_TEXT_SIZE_DP));
        setTextSize(newTextSize);
        viewWidth = width;
        setWidthAndHeight();
    }

    /**
     * Stores the final width and the home team label size in px, which readers convert back to dp,
     * and clears the hint flag so the hint is not shown again for this user.
     */
    @Override
    public void scaleFinish() {
        super.scaleFinish();
        int userId = DiscoveryClickHandler.getCurrentUserId();
        int width = getWidth();
        float textSize = textHomeTeam.getTextSize();
        PreferenceUtil.getInstance().setDraggableSmallVideoLayoutParams(userId, width, textSize);
        PreferenceUtil.getInstance().setIsShowSmallVideoHint(userId, false);

    }

    private void updateMatchView() {
        matchView.setVisibility(View.VISIBLE);
        cricketMatchView.setVisibility(View.GONE);
        textGameScore.setText(getTitleGameScoreString());
        textTime.setText(getTitleGameTimeString());
        textHomeTeam.setText(mMatchBean.getHomeNameWithNeutral());
        textAwayTeam.setText(mMatchBean.getAwayName());
        // Each red count shows only when above zero; otherwise its label is removed from the
        // layout.
        if (mMatchBean.getHomeRed() > 0) {
            textHomeRed.setVisibility(View.VISIBLE);
            textHomeRed.setText(String.valueOf(mMatchBean.getHomeRed()));
        } else {
            textHomeRed.setVisibility(View.GONE);
        }
        if (mMatchBean.getAwayRed() > 0) {
            textAwayRed.setVisibility(View.VISIBLE);
            textAwayRed.setText(String.valueOf(mMatchBean.getAwayRed()));
        } else {
            textAwayRed.setVisibility(View.GONE);
        }
    }
    private void updateCricketMatchView() {
        matchView.setVisibility(View.GONE);
        cricketMatchView.setVisibility(View.VISIBLE);
        cricketTextHomeTeam.setText(mMatchBean.getHomeNameWithNeutral());
        cricketTextAwayTeam.setText(mMatchBean.getAwayName());
        CharSequence homeScore = mMatchBean.getLiveScore().getCricketHomeScore(Color.parseColor("#FF460C"));
        // An empty score hides its label. The visibility checks call setVisibility only when the
        // state actually changes.
        if (homeScore.length() == 0) {
            if (cricketTextHomeScore.getVisibility() == View.VISIBLE) {
                cricketTextHomeScore.setVisibility(View.GONE);
            }
        } else {
            if (cricketTextHomeScore.getVisibility() == View.GONE) {
                cricketTextHomeScore.setVisibility(View.VISIBLE);
            }
            cricketTextHomeScore.setText(homeScore);
        }
        CharSequence awayScore = mMatchBean.getLiveScore().getCricketAwayScore(Color.parseColor("#FF460C"));
        if (awayScore.length() == 0) {
            if (cricketTextAwayScore.getVisibility() == View.VISIBLE) {
                cricketTextAwayScore.setVisibility(View.GONE);
            }
        } else {
            if (cricketTextAwayScore.getVisibility() == View.GONE) {
                cricketTextAwayScore.setVisibility(View.VISIBLE);
            }
            cricketTextAwayScore.setText(awayScore);
        }
    }

    /**
     * A live match with at least five time columns uses entry 4. Otherwise, at least two columns
     * use entry 0, and fewer give an empty string. Both paths pass through ConstantUtil with the
     * live flag.
     */
    private String getTitleGameTimeString() {
        if (mMatchBean.isLive() && mMatchBean.getTimeColumnString().size() >= 5) {
            return ConstantUtil.transferMatchStatusToCN(mMatchBean.getTimeColumnString().get(4), mMatchBean.isLive());
        } else {
            if (mMatchBean.getTimeColumnString().size() >= 2) {
                return ConstantUtil.transferMatchStatusToCN(mMatchBean.getTimeColumnString().get(0), mMatchBean.isLive());
            } else {
                return "";
            }
        }
    }

    /**
     * Both branches with enough columns use entry 1. With fewer than two columns the score is
     * built from the numbers, so home 2 and away 1 give "2-1".
     */
    private String getTitleGameScoreString() {
        if (mMatchBean.isLive() && mMatchBean.getTimeColumnString().size() >= 5) {
            return (mMatchBean.getTimeColumnString().get(1));
        } else {
            if (mMatchBean.getTimeColumnString().size() >= 2) {
                return (mMatchBean.getTimeColumnString().get(1));
            } else {
                return (mMatchBean.getHomeScore() + "-" + mMatchBean.getAwayScore());
            }
        }
    }

    public MatchBean getMatchBean() {
        return mMatchBean;
    }


    // Posted so that matchContent has been laid out before its height is read
    private void setWidthAndHeight() {
        // viewWidth is read inside the task, so several posts made before it runs all apply the
        // latest width.
        matchContent.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.width = (int) viewWidth;
                // Unlike onAttachedToWindow, this uses the panel's measured height, which after a
                // text size change can differ from its minimum.
                layoutParams.height = (int) (matchContent.getHeight() + (viewWidth * playerHeightWidthRatio));
                setLayoutParams(layoutParams);
            }
        });
    }


    /**
     * Applies one dp size to the seven team, vs and score labels. The game score, time and red
     * count labels keep their own sizes.
     */
    private void setTextSize(float size) {
        textHomeTeam.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        textAwayTeam.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        cricketTextGameVs.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        cricketTextHomeTeam.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        cricketTextAwayTeam.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        cricketTextHomeScore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        cricketTextAwayScore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    /**
     * The hint image's drawable must be an AnimationDrawable, and setOneShot makes it play once.
     * The image is hidden 4000 ms later, and each call cancels the previous hide task so the full
     * 4 s starts again.
     */
    private void startScaleHintAnimation() {
        scaleHintImg.setVisibility(VISIBLE);
        AnimationDrawable drawable = (AnimationDrawable) scaleHintImg.getDrawable();
        drawable.setOneShot(true);
        drawable.start();
        mHandler.removeCallbacks(mHideScaleHintRunnable);
        mHandler.postDelayed(mHideScaleHintRunnable, 4000);
    }

    private void updateStreamingMute() {
        // Any volume above 0 is muted to 0, and a volume of 0 is restored to 1 rather than to the
        // earlier level.
        if (StreamingManager.getInstance().getStreamingPlayer().getVolume() > 0) {
            muteBtn.setSelected(true);
            StreamingManager.getInstance().getStreamingPlayer().setVolume(0);
        } else {
            muteBtn.setSelected(false);
            StreamingManager.getInstance().getStreamingPlayer().setVolume(1);
        }
    }

    private final Runnable mHideScaleHintRunnable = new Runnable() {
        @Override
        public void run() {
            scaleHintImg.setVisibility(View.GONE);
        }
    };

    // Entry points of the merged listener classes
    public static void toggleStreamingMute(DraggableSmallVideo video, View view) {
        video.updateStreamingMute();
    }

    /**
     * Always returns false, like forwardPlayerTouch, so the touch is never consumed.
     */
    public static boolean consumeItemTouch(DraggableSmallVideo video, View view, MotionEvent event) {
        return video.forwardPlayerTouch(view, event);
    }

    /**
     * Posts a new sizing task that uses the current viewWidth and ratio.
     */
    public static void runSetWidthAndHeight(DraggableSmallVideo video) {
        video.setWidthAndHeight();
    }

    public static void dispatchCloseClick(DraggableSmallVideo video, View view) {
        video.notifyCloseClick(view);
    }

    /**
     * The listener receives the root view, not the given view.
     */
    public static void dispatchRootClick(DraggableSmallVideo video, View view) {
        video.notifyRootClick(view);
    }

    /**
     * Has the same effect as toggleStreamingMute; the view argument is ignored.
     */
    public static void dispatchMuteClick(DraggableSmallVideo video, View view) {
        video.updateStreamingMute();
    }
}
