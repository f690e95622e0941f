package com.belriro.sport.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.display.AppHelpers;
import app.display.DiscoveryClickHandler;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.cymevia.sdk.lib.api.model.pmodel.MultiTicketInfo;
import com.belriro.sport.R;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.bean.LeagueGroupBean;
import com.belriro.sport.bean.ParlayShoppingCartBean;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.event.EventListener;
import com.belriro.sport.event.EventManager;
import com.belriro.sport.streaming.HighlightStreamingManager;
import com.belriro.sport.streaming.StreamingManager;
import com.belriro.sport.ui.view.adapter.ExpandableMatchListAdapter;
import com.belriro.sport.ui.view.customView.DraggableSmallVideo;
import com.belriro.sport.ui.view.customView.FacebookWallView;
import com.belriro.sport.ui.view.customView.PersonalRecommendView;
import com.belriro.sport.ui.view.customView.SmallVideoInList;
import com.belriro.sport.ui.view.customView.SmallVideoPlayer;
import com.belriro.sport.ui.view.holder.HLInfo;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.PreferenceUtil;
import com.belriro.sport.util.Tools;
import java.util.ArrayList;
import org.json.JSONObject;

public class MatchActivity extends BaseActivity implements View.OnClickListener, TabLayout.d, EventListener, SingleBetBottomSheetDialog.SingleBetBottomSheetDialogInterface, View.OnTouchListener {
    private static final String TAG;

    Context mContext;
    AppBarLayout mAppbar;
    private ViewGroup fullLayout;
    public MyExpandableListView matchListView;
    private ImageView chartImg;
    private ImageView filterMyFavoriteImg;
    private boolean isFilterMyFavorite;
    boolean isCollasped;
    private ConstraintLayout highlightPrepareViewContainer;
    private RecyclerView highlightPrepareViewPager;
    private ImageView highlightPrepareViewImage;
    private ImageView highlightPrepareViewIcon;
    private ImageView imageFullscreenHighlightClose;
    private PlayerView highlightStreamingView;
    private PlayerView fullscreenHighlightStreamingView;
    private ArrayList<HLInfo> hlInfos;
    private int highlightCurrIndex;
    private ImageView playIcon;
    private ImageView soundIcon;
    private RecyclerView prepareViewPager;
    private TextView highlightGoodCountText;
    private boolean isHighlightMiniPlaying;
    private boolean isFullscreenHighlight;
    private boolean isHighlightLike;
    private String highlightM3U8;
    private String highlightPoster;
    private View highlightBlankView;
    private DraggableSmallVideo draggableSmallVideo;
    private SmallVideoPlayer smallVideoPlayer;
    private FacebookWallView facebookWall;
    private LeagueGroupBean facebookWallGroupBean;
    private PersonalRecommendView PRView;
    int SportType;

    boolean isSmallVideoFloating;
    ExpandableMatchListAdapter adapter;
    SmallVideoInList smallVideoInList;

    ArrayList<LeagueGroupBean> mLeagueGroupList;
    private AlertDialog parlayAlertDialog; //Dialog used to remove a parlay ticket
    public View.OnClickListener mOnClickListener;

    /** Makes SmallVideo Floating **/
    final void makeSmallVideoFloating() {
        // Without a small-video match there is nothing to float, so the view and flag stay
        // unchanged.
        if (StreamingManager.getInstance().getSmallVideoMatch() == null)
            return;
        // Starts at the left edge with its top at the layout's full height, so the view begins at
        // the bottom of the layout.
        draggableSmallVideo.setX(0);
        draggableSmallVideo.setY(fullLayout.getHeight());
        draggableSmallVideo.setMatchBean(StreamingManager.getInstance().getSmallVideoMatch());
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Drag bounds are the screen width in pixels and the parent's current height, so the
        // parent must already be laid out or the height is 0.
        draggableSmallVideo.setBoundParams(displayMetrics.widthPixels, ((View) (draggableSmallVideo.getParent())).getHeight());
        draggableSmallVideo.addPlayer(smallVideoPlayer);
        // Set before the adapter refresh so rebound rows see that the player has left the list;
        // the adapter may still be null during setup.
        isSmallVideoFloating = true;
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void matchListRefresh() {
        updateLeagueGroupList();
        addTabSports();
        updateMarketButton();
        addMatchId();
        // Only the list refresh and hiding the progress dialog are forced onto the UI thread; the
        // steps above run on whatever thread calls this.
        runOnUiThread(() -> refreshListAndHideProgress());
    }

    /** Toggles the my-favorite filter **/
    private void onFilterMyFavoriteClick(Animation _zoom_in , View view) {
        // XOR with true flips the flag on every click.
        isFilterMyFavorite ^= true;
        filterMyFavoriteImg.startAnimation(_zoom_in);
        updateFilterView(Boolean.TRUE);
    }

    private void onFilterResetClick(View view) {
        isFilterMyFavorite = false;
        resetFilterCondition(Boolean.TRUE, Boolean.TRUE);
    }

    private void onHighlightItemSelected(View view, HLInfo _data, int _index) {
        highlightPrepareViewPager.smoothScrollToPosition(_index);
        prepareViewPager.smoothScrollToPosition(_index);
        setHighlightValue(_data, _index);
        setHighlightLike(_data);
        setHighlightTitle();
        // Both pagers scroll to the same index so they stay in step, and the poster is loaded
        // before playback starts.
        prepareStreaming(false, false);
        Tools.displayImageFromUrl(this, highlightPrepareViewImage, highlightPoster);
        playStreaming();
    }

    private void onHighlightPlayIconClick(View view) {
        // Leaving mini playback stops the player and prepares it again rather than only pausing
        // it.
        if (isHighlightMiniPlaying) {
            isHighlightMiniPlaying = false;
            Animation clicked = AnimationUtils.loadAnimation(this, R.anim.pluse);
            highlightPrepareViewIcon.startAnimation(clicked);
            highlightBlankView.setVisibility(View.VISIBLE);
            highlightPrepareViewPager.setVisibility(View.VISIBLE);
            pauseStreaming();
            stopStreaming();
            prepareStreaming(false, false);
            highlightPrepareViewImage.setVisibility(View.GONE);
            highlightStreamingView.setVisibility(View.VISIBLE);
        } else {
            changeHighlightPrepareViewVisibility();
        }
    }

    /** Likes or unlikes the current highlight and shows the new like count **/
    private void onHighlightLikeClick(View view) {
        // The current flag picks the call: liked sends a decrement, not liked sends an increment.
        // The flag flips only after a successful response, so a failed call leaves the old state.
        String m3u8Id = getM3U8Id(highlightM3U8);
        if (isHighlightLike) {
            OddsApiManager.getInstance().decrement(m3u8Id, 1, new OddsApiManager.OnApiResponseListener() {
                @Override
                public void onApiResponseFail(Exception e) {
                    Log.d(MatchActivity.TAG, DiscoveryClickHandler.stringBuilderOf("decrement: %s").append(e.getMessage()).toString());
                    e.printStackTrace();
                }

                @Override
                public void onApiResponseSuccess(Object response) {
                    Log.d(MatchActivity.TAG, DiscoveryClickHandler.stringBuilderOf("decrement: %s").append((String) response).toString());
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        int count;
                        // A null Result is mapped to -1, which leaves the flag, count and icon
                        // unchanged.
                        if (jsonObject.isNull("Result")) {
                            count = -1;
                        } else {
                            count = jsonObject.getInt("Result");
                        }
                        if (count != -1) {
                            MatchActivity.this.isHighlightLike = false;
                            MatchActivity.this.highlightGoodCountText.setText(String.valueOf(count));
                            MatchActivity.this.highlightGoodCountText.setTextColor(ConstantUtil.getAttrColor(MatchActivity.this,
                                    R.attr.highlight_icon_good_txt));
                            MatchActivity.this.highlightGoodCountText.setCompoundDrawablesWithIntrinsicBounds(ConstantUtil.getAttrDrawableResId(MatchActivity.this,
                                    R.attr.highlight_icon_good), 0, 0, 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            OddsApiManager.getInstance().increment(m3u8Id, 1, new OddsApiManager.OnApiResponseListener() {
                @Override
                public void onApiResponseFail(Exception e) {
                    Log.d(MatchActivity.TAG, DiscoveryClickHandler.stringBuilderOf("increment: %s").append(e.getMessage()).toString());
                    e.printStackTrace();
                }

                @Override
                public void onApiResponseSuccess(Object response) {
                    Log.d(MatchActivity.TAG, DiscoveryClickHandler.stringBuilderOf("increment: %s").append((String) response).toString());
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        int count;
                        if (jsonObject.isNull("Result")) {
                            count = -1;
                        } else {
                            count = jsonObject.getInt("Result");
                        }
                        if (count != -1) {
                            MatchActivity.this.isHighlightLike = true;
                            MatchActivity.this.highlightGoodCountText.setText(String.valueOf(count));
                            MatchActivity.this.highlightGoodCountText.setTextColor(Color.parseColor("#5F86C5"));
                            MatchActivity.this.highlightGoodCountText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_good_active,
                                    0, 0, 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /** Switches the small video to another url or channel and reports the new source **/
    private void onChannelSelected(int channelIndex) {
        // With a URL list, a change counts only if the language or the URL (ignoring case) differs
        // after switching. Picking the same entry again does not restart the stream.
        if (smallVideoPlayer.getUrlList().size() > 0) {
            int oldLang = smallVideoPlayer.getLangFromList();
            String oldUrl = smallVideoPlayer.getUrlFromList();
            smallVideoPlayer.setUrlIndex(channelIndex);
            if (oldLang != smallVideoPlayer.getLangFromList()
                    || !oldUrl.equalsIgnoreCase(smallVideoPlayer.getUrlFromList())) {
                updateSmallVideoMatch(StreamingManager.getInstance().getSmallVideoMatch());
                changeStreaming();
            }
        } else {
            // Without a URL list, the switch is measured by the streaming source instead, and
            // nothing is sent or restarted when it stays the same.
            int oldStreamingSrc = smallVideoPlayer.getSelectedStreamingSrc();
            smallVideoPlayer.setChannelIndex(channelIndex);
            int newStreamingSrc = smallVideoPlayer.getSelectedStreamingSrc();
            if (oldStreamingSrc != newStreamingSrc) {
                // The pair sent depends on the new source: 11 and 19 each have their own pair,
                // live-streamer sources share one, and every other source falls back to the last.
                if (newStreamingSrc == 11) {
                    sendKafkaLiveStream(3, 1);
                } else if (newStreamingSrc == 19) {
                    sendKafkaLiveStream(4, 1);
                } else if (ConstantUtil.isLiveStreamer(newStreamingSrc)) {
                    sendKafkaLiveStream(5, 1);
                } else {
                    sendKafkaLiveStream(2, 2);
                }
                updateSmallVideoMatch(StreamingManager.getInstance().getSmallVideoMatch());
                changeStreaming();
            }
        }
    }

    private void onChartClick(View view) {
        // The selection state is toggled first because the expand update reads it.
        chartImg.setSelected(!chartImg.isSelected());
        updateBitcoinChartExpandStatus();
    }

    private void scrollListToTop() {
        // A small video still in the list is floated before jumping to the top, so playback is not
        // scrolled away.
        if (StreamingManager.getInstance().getSmallVideoMatch() != null && !isSmallVideoFloating) {
            makeSmallVideoFloating();
        }
        matchListView.setSelection(0);
        // Only applied when the app bar is collapsed.
        if (isCollasped) {
            mAppbar.e(true, false, true);
        }
    }

    private void onCloseClick(View view) {
        // Sent immediately rather than queued, so the stop is handled before the activity goes
        // back.
        EventManager.getInstance().sendEventImmediately("CloseGV", "forceStop");
        onBackPressed();
    }

    private void refreshListAndHideProgress() {
        refreshListView(true, mLeagueGroupList);
        hideProgressDialog();
    }

    /** Handles the Facebook wall close button, the parlay views and the recommendation close button **/
    private void onTopViewClick(View view) {
        switch (view.getId()) {
            case R.id.faceBookWallCloseBtn:
                // Clearing the group bean and refreshing the adapter drops the wall from the list.
                facebookWallGroupBean = null;
                adapter.notifyDataSetChanged();
                break;
            case R.id.parlayBottomInfoLayout:
            case R.id.parlay_icon:
                goParlayPage();
                break;
            case R.id.prClose:
                PRView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /** Moves the small video player back into the list **/
    private void restoreSmallVideoToList() {
        isSmallVideoFloating = false;
        draggableSmallVideo.hideView();
        // The floating touch listener is removed before the player goes back into the list.
        smallVideoPlayer.setOnItemTouchListener(null);
        smallVideoInList.addPlayer(smallVideoPlayer);
        adapter.notifyDataSetChanged();
    }

    private void scrollToSmallVideoPosition(int adapterPosition) {
        // The flag is cleared before scrolling so rows bound during the jump treat the player as
        // in the list.
        isSmallVideoFloating = false;
        // Leaves a 38 dp gap above the target row.
        matchListView.setSelectionFromTop(adapterPosition, Tools.dpToPx(mContext, 38));
        // Posted so the player is moved back only after the list has handled the new selection.
        matchListView.post(() -> restoreSmallVideoToList());
        // Only applied when the app bar is not collapsed.
        if (!isCollasped) {
            mAppbar.e(false, false, true);
        }
    }

    /** This method shows the countdown personal recommendation view **/
    private void showCountdownPRNow() {

        PRView.setVisibility(View.VISIBLE);
        PRView.setCountDown();
        PRView.setPrSportImg(SportType);
        // Stores the current time for this sport type alongside showing the view.
        PreferenceUtil.getInstance().setPersonalRecommend(SportType, ConstantUtil.getCurrentDateTimeFormat());


    }

    private void removeParlayTicket(MultiTicketInfo p_mTicket, View view) {
        // Always uses cart 0.
        ParlayShoppingCartBean playShoppingCartBean = DataManager.getInstance().getParlayShoppingCart(0);

        if (p_mTicket != null) {
            playShoppingCartBean.removeTicket(p_mTicket);
            refreshParlay();
        }

        // The dialog is dismissed even when no ticket is given.
        parlayAlertDialog.dismiss();
    }

    private void loadFacebookWall() {
        // The wall is created on the first call only; later calls refresh it instead, so the first
        // call does no refresh.
        if (null == facebookWall) {
            facebookWall = new FacebookWallView(this);
            facebookWall.setOnClickListener(mOnClickListener);

        } else {
            refreshFacebookWallView();
        }
    }

    /** Pause Streaming View **/
    private void pauseStreaming() {
        this.playIcon.setImageResource(R.drawable.ic_icon_play);
        this.highlightPrepareViewIcon.setImageResource(R.drawable.icon_play);
        setHighlightPrepareViewVisibility(true);
        HighlightStreamingManager.getInstance().getStreamingPlayer().d(false);
        HighlightStreamingManager.getInstance().getStreamingPlayer().l();
    }

    /** Play Streaming View **/
    private void playStreaming() {
        // Any small video is closed first so it does not play at the same time as the highlight.
        closeSmallVideo();
        this.playIcon.setImageResource(R.drawable.ic_icon_stop);
        this.highlightPrepareViewIcon.setImageResource(R.drawable.icon_paused);
        setHighlightPrepareViewVisibility(false);
        HighlightStreamingManager.getInstance().getStreamingPlayer().d(true);
        HighlightStreamingManager.getInstance().getStreamingPlayer().l();
    }

    private void performPlayIconClick() {
        // Three cases: leaving mini playback, pausing a running player, or starting a stopped one.
        if (this.isHighlightMiniPlaying) {
            this.isHighlightMiniPlaying = false;
            Animation clicked = AnimationUtils.loadAnimation(this, R.anim.pluse);
            this.highlightPrepareViewIcon.startAnimation(clicked);
            this.highlightBlankView.setVisibility(View.VISIBLE);
            this.highlightPrepareViewPager.setVisibility(View.VISIBLE);
            prepareStreaming(false, false);
            this.highlightPrepareViewImage.setVisibility(View.GONE);
            this.highlightStreamingView.setVisibility(View.VISIBLE);
            playStreaming();
        } else if (HighlightStreamingManager.getInstance().getStreamingPlayer().isPlaying()) {
            pauseStreaming();
        } else {
            this.highlightPrepareViewImage.setVisibility(View.GONE);
            this.highlightStreamingView.setVisibility(View.VISIBLE);
            playStreaming();
        }
    }

    private void performSoundIconClick() {
        // Any E above zero counts as sound on, so a click mutes to 0; otherwise the volume returns
        // to 1.
        if (HighlightStreamingManager.getInstance().getStreamingPlayer().E > 0.0F) {
            this.soundIcon.setImageResource(R.drawable.ic_icon_sound_off);
            HighlightStreamingManager.getInstance().getStreamingPlayer().l0(0.0F);
        } else {
            this.soundIcon.setImageResource(R.drawable.ic_icon_sound_on);
            HighlightStreamingManager.getInstance().getStreamingPlayer().l0(1F);
        }
    }

    private void playNext() {
        int i = this.highlightCurrIndex + 1;
        // Stops at the last highlight and never wraps to the first; e.g. with 5 items and current
        // index 4, nothing happens.
        if (i >= this.hlInfos.size())
            return;
        setHighlightValue(this.hlInfos.get(i), i);
        setHighlightLike(this.hlInfos.get(i));
        setHighlightTitle();
        prepareStreaming(false, false);
        playStreaming();
    }

    private void performFullscreenIconClick() {
        if (this.isFullscreenHighlight) {
            this.isFullscreenHighlight = false;
            this.fullscreenHighlightStreamingView.setVisibility(View.GONE);
            this.imageFullscreenHighlightClose.setVisibility(View.GONE);
            // The shared player is attached to only one view at a time, so the view it leaves is
            // set to null.
            this.highlightStreamingView.setPlayer(HighlightStreamingManager.getInstance().getStreamingPlayer());
            this.fullscreenHighlightStreamingView.setPlayer(null);
            // Leaving fullscreen locks the screen to portrait; entering lets the sensor choose.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Which inline view method runs depends on whether the prepare container is still
            // showing.
            if (this.highlightPrepareViewContainer.getVisibility() == View.VISIBLE) {
                this.highlightStreamingView.i();
            } else {
                this.highlightStreamingView.d();
            }
        } else {
            // Any small video is closed before fullscreen so only the highlight plays.
            closeSmallVideo();
            this.isFullscreenHighlight = true;
            this.fullscreenHighlightStreamingView.setVisibility(View.VISIBLE);
            this.imageFullscreenHighlightClose.setVisibility(View.VISIBLE);
            this.highlightStreamingView.setPlayer(null);
            this.fullscreenHighlightStreamingView.setPlayer(HighlightStreamingManager.getInstance().getStreamingPlayer());
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            handleFullScreenEvent();
        }
    }

    private void performShareIconClick(String title, String url) {
        // The shared text is the title, a newline, then the URL; e.g. "A" and "B" give "A\nB". The
        // title also serves as the subject and the chooser heading.
        String _body = AppHelpers.concatThree(title, "\n", url);
        Intent i = new Intent("android.intent.action.SEND");
        i.setType("text/plain");
        i.putExtra("android.intent.extra.SUBJECT", title);
        i.putExtra("android.intent.extra.TEXT", _body);
        startActivity(Intent.createChooser(i, title));
        // The share event is sent once the chooser has been started, whether or not a target is
        // picked.
        handleShareEvent();
    }

}
