/*
 * Hosts a small video player view inside a list, with a tap-to-show button overlay for close,
 * floating, mute, info and channel selection. addPlayer moves a player into the container and
 * fills the channel list from the player's URL list or from the match stored by setMatchBean. It
 * also wires the player's taps and URL-list updates back into this view. makeBtnMaskShow shows the
 * overlay, and mHideBtnMaskRunnable on the shared Handler hides it two seconds after the latest
 * interaction. Close and floating clicks go to the single listener from setOnItemClickListener,
 * and channel picks go to the OnChannelSelectedListener.
 */
package com.belriro.sport.ui.view.customView;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.streaming.StreamingManager;
import com.belriro.sport.ui.view.adapter.StreamingChannelAdapter;
import com.belriro.sport.util.ConstantUtil;

import java.util.ArrayList;

public class SmallVideoInList extends ConstraintLayout {
    private static final String TAG = SmallVideoInList.class.getSimpleName();
    private ConstraintLayout smallVideoPlayerView;
    private ConstraintLayout btnMask;
    private ImageView closeBtn, floatingBtn, muteBtn, infoBtn, btnChannel;
    private RecyclerView channelRecyclerView;
    private StreamingChannelAdapter channelAdapter;
    private ConstraintLayout channelSelectView;
    private Context mContext;
    private MatchBean mMatchBean;
    private View.OnClickListener mOnClickListener;
    /**
     * Created on the constructing thread's looper; it only schedules the overlay auto-hide.
     */
    private Handler mHandler = new Handler();
    /**
     * Set this before channels can be picked, because onChannelChanged calls it directly.
     */
    private OnChannelSelectedListener mOnChannelSelectedListener;

    public interface OnChannelSelectedListener {
        void onChannelSelected(int channelIdx);
    }

    public SmallVideoInList(Context context) {
        super(context);
        init(context);
    }

    public SmallVideoInList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SmallVideoInList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors end here. The layout is inflated with attachToRoot true, so the
     * findViewById calls below resolve children of this view.
     */
    private void init(Context context) {
        mContext = context;
        setFocusable(true);
        setFocusableInTouchMode(true);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.small_video_in_list_layout, this, true);

        smallVideoPlayerView = findViewById(R.id.smallVideoPlayerView);
        btnMask = findViewById(R.id.smallVideoInListBtnMask);
        closeBtn = findViewById(R.id.closeSmallVideoInListBtn);
        floatingBtn = findViewById(R.id.smallVideoInListFloatingBtn);
        muteBtn = findViewById(R.id.smallVideoInListMuteBtn);
        infoBtn = findViewById(R.id.smallVideoInListInfoBtn);
        smallVideoPlayerView.setOnClickListener(this::onSmallVideoOnClick);
        closeBtn.setOnClickListener(this::onCloseButtonClick);
        floatingBtn.setOnClickListener(this::onSwitchFSVideoClick);
        muteBtn.setOnClickListener(this::onMuteButtonClick);
        infoBtn.setOnClickListener(this::onInfoButtonClick);

        btnChannel = findViewById(R.id.smallVideoInListChannelBtn);
        channelSelectView = findViewById(R.id.channelSelectView);
        channelRecyclerView = findViewById(R.id.channelRecyclerView);
        channelAdapter = new StreamingChannelAdapter(mContext);
        channelAdapter.setOnItemClickListener(this::onChannelChanged);
        channelRecyclerView.setHasFixedSize(true);
        channelRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        channelRecyclerView.setAdapter(channelAdapter);
        // On ACTION_MOVE, the RecyclerView's parent is told not to intercept, so a drag inside the
        // channel list scrolls the list and is not taken by an enclosing scrolling parent.
        // Returning false leaves normal RecyclerView handling in place.
        channelRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_MOVE) {
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
        channelSelectView.setOnClickListener(this::onChannelSelectViewClick);
        btnChannel.setOnClickListener(this::onChannelButtonClick);
    }

    /**
     * The player calls this back when its URL list changes. The channel button appears only with
     * more than one entry, so a list of one hides it.
     */
    private void setChannelData(ArrayList sortedStreamingBeanList, int idx, String channelName) {
        btnChannel.setVisibility(sortedStreamingBeanList.size() > 1 ? View.VISIBLE : View.GONE);
        channelAdapter.setData(sortedStreamingBeanList, idx, channelName);
    }

    private void onSmallVideoOnClick(View v) {
        makeBtnMaskShow();
    }

    /**
     * Cancels the pending overlay hide so it cannot fire after closing, then passes the clicked
     * view unchanged to the shared listener.
     */
    private void onCloseButtonClick(View v) {
        mHandler.removeCallbacks(mHideBtnMaskRunnable);
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
    }

    /**
     * Works like close: the pending hide is cancelled and the clicked view goes to the same shared
     * listener.
     */
    private void onSwitchFSVideoClick(View v) {
        mHandler.removeCallbacks(mHideBtnMaskRunnable);
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
    }

    private void onMuteButtonClick(View v) {
        makeBtnMaskShow();
        updateStreamingMute();
    }

    private void onInfoButtonClick(View v) {
        makeBtnMaskShow();
        showStreamingInfo();
    }

    /**
     * Tapping the picker's own background dismisses it.
     */
    private void onChannelSelectViewClick(View v) {
        channelSelectView.setVisibility(View.GONE);
    }

    private void onChannelChanged(int channelIdx) {
        channelSelectView.setVisibility(View.GONE);
        mOnChannelSelectedListener.onChannelSelected(channelIdx);
    }

    /**
     * Toggles the channel picker and scrolls its list back to the first entry on every tap, so
     * reopening always starts at the top.
     */
    private void onChannelButtonClick(View v) {
        makeBtnMaskShow();
        channelRecyclerView.scrollToPosition(0);
        channelSelectView.setVisibility(channelSelectView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Each call cancels any pending hide before reposting it, so the overlay stays until two
     * seconds after the latest interaction. For example, taps at 0 ms and 1500 ms hide it at 3500
     * ms.
     */
    private void makeBtnMaskShow() {
        btnMask.setVisibility(View.VISIBLE);
        mHandler.removeCallbacks(mHideBtnMaskRunnable);
        mHandler.postDelayed(mHideBtnMaskRunnable, 2000);
    }

    private final Runnable mHideBtnMaskRunnable = new Runnable() {
        @Override
        public void run() {
            // The mask is set GONE first, and then a 1000 ms fade-out animation from
            // R.anim.fade_out is started on it.
            btnMask.setVisibility(View.GONE);
            Animation fadeOutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.fade_out);
            fadeOutAnimation.setDuration(1000);
            btnMask.startAnimation(fadeOutAnimation);
        }
    };

    /**
     * Builds a new dialog on every call from a shared error-dialog layout. The icon is hidden, and
     * the title, message and OK button text come from string resources. OK dismisses the dialog,
     * and it can also be cancelled.
     */
    private void showStreamingInfo() {
        final AlertDialog dialog = new AlertDialog.Builder(mContext).setCancelable(true).create();
        View view = LayoutInflater.from(mContext).inflate(R.layout.error_message_alert_dialog_new, null);
        ImageView dialogIcon = view.findViewById(R.id.dialog_icon);
        TextView dialogTitle = view.findViewById(R.id.dialog_title);
        TextView dialogMessage = view.findViewById(R.id.dialog_message);
        Button dialogButtonPos = view.findViewById(R.id.dialog_button_pos);

        dialogIcon.setVisibility(View.GONE);
        dialogTitle.setText(getResources().getString(R.string.str_title_help));
        dialogMessage.setText(getResources().getString(R.string.str_msg_streaming_info));
        dialogButtonPos.setText(getResources().getString(R.string.btn_ok));
        dialogMessage.setGravity(Gravity.LEFT);
        dialogButtonPos.setOnClickListener((View v) -> dialog.dismiss());

        dialog.setView(view);
        // Transparent window background so the custom layout shows its own shape
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Set before show() so the window is added with this animation style.
        window.getAttributes().windowAnimations = R.style.ErrorMessageAlert;
        dialog.show();
    }

    /**
     * Toggles the shared streaming player between silent and full volume. For example, volume 0.5
     * becomes 0 with the button selected, and volume 0 becomes 1.0, so an earlier partial level is
     * not restored.
     */
    private void updateStreamingMute() {
        float streamingVolume = StreamingManager.getInstance().getStreamingPlayer().getVolume();
        if (streamingVolume > 0) {
            muteBtn.setSelected(true);
            StreamingManager.getInstance().getStreamingPlayer().setVolume(0.0f);
        } else {
            muteBtn.setSelected(false);
            StreamingManager.getInstance().getStreamingPlayer().setVolume(1.0f);
        }
    }

    /**
     * Closes the picker before loading the player's channel data. When the player's URL list is
     * empty, the channels come from mMatchBean, so setMatchBean must have run first.
     */
    public void addPlayer(SmallVideoPlayer player) {
        channelSelectView.setVisibility(View.GONE);

        // Handle channel list
        if (player.getUrlList().size() > 0) {
            // Player URL lists use the three-argument setData; the match's streaming list uses the
            // two-argument form with the selected source.
            channelAdapter.setData(player.getUrlList(), player.getLangFromList(), player.getUrlFromList());
        } else {
            channelAdapter.setData(mMatchBean.getStreamingList(), player.getSelectedStreamingSrc());
        }

        // Handle mute button
        if (ConstantUtil.isNativePlayerSrc(player.getSelectedStreamingSrc())) {
            muteBtn.setVisibility(View.VISIBLE);
            // Selected means muted, that is, volume exactly 0, which matches the value
            // updateStreamingMute sets.
            muteBtn.setSelected(StreamingManager.getInstance().getStreamingPlayer().getVolume() == 0 ? true : false);
        } else {
            muteBtn.setVisibility(View.GONE);
        }

        // A view can have only one parent, so detaching the player first avoids the
        // IllegalStateException addView throws when it is moved from another container.
        if (player.getParent() != null) {
            ((ViewGroup) player.getParent()).removeView(player);
        }
        // Copies the player's aspect ratio onto the container. The current constraints are cloned,
        // only the ratio of smallVideoPlayerView is changed, and the set is applied back.
        // setConstraintSet(null) then clears any set the layout holds.
        ConstraintSet set = new ConstraintSet();
        set.clone(this);
        set.setDimensionRatio(smallVideoPlayerView.getId(), player.getConstraintDimensionRatio());
        set.applyTo(this);
        setConstraintSet(null);

        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        smallVideoPlayerView.addView(player, param);

        player.setOnItemClickListener(this::onSmallVideoOnClick);
        player.setOnUrlListUpdateListener(this::setChannelData);
        // The overlay is shown once after attaching and hides itself after two seconds.
        makeBtnMaskShow();
    }

    public void setOnChannelSelectedListener(OnChannelSelectedListener listener) {
        mOnChannelSelectedListener = listener;
    }

    /**
     * The match is always stored, but the channel button and an open picker are refreshed only
     * when hasScheduleChange is true. A closed picker gets new data on the next addPlayer or
     * URL-list update.
     */
    public void setMatchBean(MatchBean matchBean, boolean hasScheduleChange) {
        mMatchBean = matchBean;
        if (hasScheduleChange) {
            btnChannel.setVisibility(mMatchBean.getStreamingList().size() > 1 ? View.VISIBLE : View.GONE);
            if (channelSelectView.getVisibility() == View.VISIBLE) {
                channelAdapter.setData(mMatchBean.getStreamingList());
            }
        }
    }

    public MatchBean getMatchBean() {
        return mMatchBean;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    // Entry points of the merged listener classes
    public static void setChannelData(SmallVideoInList list, ArrayList sortedStreamingBeanList, int idx, String channelName) {
        list.setChannelData(sortedStreamingBeanList, idx, channelName);
    }

    /**
     * Goes through onChannelChanged, so the picker is hidden before the listener receives the
     * index.
     */
    public static void notifyChannelSelected(SmallVideoInList list, int channelIdx) {
        list.onChannelChanged(channelIdx);
    }

    public static void onPlayerViewShowMask(SmallVideoInList list, View v) {
        list.onSmallVideoOnClick(v);
    }

    public static void onPlayerClickShowMask(SmallVideoInList list, View v) {
        list.onSmallVideoOnClick(v);
    }

    public static void forwardCloseClick(SmallVideoInList list, View v) {
        list.onCloseButtonClick(v);
    }

    public static void forwardFloatingClick(SmallVideoInList list, View v) {
        list.onSwitchFSVideoClick(v);
    }

    public static void onInfoButtonClick(SmallVideoInList list, View v) {
        list.onInfoButtonClick(v);
    }

    public static void onChannelButtonClick(SmallVideoInList list, View v) {
        list.onChannelButtonClick(v);
    }

    public static void onMuteButtonClick(SmallVideoInList list, View v) {
        list.onMuteButtonClick(v);
    }

    public static void hideChannelSelectView(SmallVideoInList list, View v) {
        list.onChannelSelectViewClick(v);
    }

    public static void onDialogClick(AlertDialog dialog, View v) {
        dialog.dismiss();
    }
}
