package com.belriro.sport.ui.view;
import android.app.AlertDialog;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.cymevia.sdk.lib.api.model.pmodel.BetUserInfo;
import com.cymevia.sdk.lib.api.model.pmodel.MultiTicketInfo;
import com.cymevia.sdk.lib.api.model.pmodel.TicketsInfo;
import com.belriro.sport.R;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.bean.ParlayShoppingCartBean;
import com.belriro.sport.bean.ScoreBoardBean;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.event.EventListener;
import com.belriro.sport.event.EventManager;
import com.belriro.sport.ui.view.adapter.LeagueSlideListAdapter;
import com.belriro.sport.ui.view.adapter.StreamingChannelAdapter;
import com.belriro.sport.ui.view.customView.DraggableView;
import com.belriro.sport.ui.view.customView.PersonalRecommendView;
import com.belriro.sport.ui.view.customView.SmallVideoPlayer;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.TicketUtil;
import com.belriro.sport.util.Tools;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchDetailActivity extends BaseActivity implements View.OnClickListener, EventListener, TabLayout.d, SingleBetBottomSheetDialog.SingleBetBottomSheetDialogInterface {

    static final String TAG;

    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbarLayout;

    private PersonalRecommendView PRView;
    private RecyclerView mLeagueMatchRecycler;
    private ArrayList<MatchBean> mLeagueMatchList = new ArrayList<>();

    private ViewGroup statisticWebViewContainer;
    private ViewGroup oddsContentView;

    private MatchBean mMatchBean;
    Handler mHandler;
    private ConstraintLayout videoFrame;
    private DraggableView draggableVideoFrame;
    private ConstraintLayout panelFrame;
    private FrameLayout titleTeamContent;

    private ConstraintLayout channelSelectView;
    private RecyclerView channelRecyclerView;
    private StreamingChannelAdapter channelAdapter;

    private SmallVideoPlayer videoPlayer;
    private ConstraintLayout playerView;               // player embedded in the main content view
    private ConstraintLayout draggablePlayerView;      // player embedded in the draggable mini-window
    private ConstraintLayout videoPlayerContent;
    private LinearLayout panelPlayStreamBtn;
    private LinearLayout panelPlayGVBtn;
    private ImageView videoChannelBtn;
    private View viewPinFrame;
    private ImageView videoPinBtn;

    private int playingStatus;

    private AlertDialog parlayAlertDialog;

    private LeagueSlideListAdapter leagueSlideListAdapter;
    private RecyclerView leagueSlideRecyclerView;

    private FrameLayout parlayIconWithTip;
    private TextView parlayIconCountTxt;
    private LinearLayout parlayTipBar;
    private TextView parlayTipBarTxt;
    private TextView parlayTipBarOddsTxt;

    private Boolean
            waitForGetParlayTicket = false,
            waitGetNextParlayTicket = false;

    private void onUrlListUpdated(ArrayList list, int lang, String url) {
        // The channel button appears only when there is more than one URL to choose from.
        videoChannelBtn.setVisibility(list.size() > 1 ? View.VISIBLE : View.GONE);
        channelAdapter.setData(list, lang, url);
    }

    private void onVideoCloseClick(View view) {
        if (videoPinBtn.isSelected()) {
            viewPinFrame.setVisibility(View.GONE);
            toolbar.bringToFront();
            // When pinned, the pin frame is hidden and the toolbar raised first. The frame is
            // closed on a later pass of the handler's queue, after that change.
            mHandler.post(() -> closeVideoFrame());
        } else {
            closeVideoFrame();
        }
    }

    private void onVideoPinClick(View view) {
        boolean pinned = !videoPinBtn.isSelected();
        videoPinBtn.setSelected(pinned);
        viewPinFrame.setVisibility(pinned ? View.VISIBLE : View.GONE);
        // Pinning changes the height the odds content may use, so it is resized on every toggle.
        resetOddsContentViewSize();
    }

    private void onVideoChannelClick(View view) {
        channelRecyclerView.scrollToPosition(0);
        // A non-empty URL list takes precedence over the match's streaming list, both here and in
        // onChannelSelected.
        if (videoPlayer.getUrlList().size() > 0) {
            channelAdapter.setData(videoPlayer.getUrlList(), videoPlayer.getLangFromList(),
                    videoPlayer.getUrlFromList());
        } else {
            channelAdapter.setData(mMatchBean.getStreamingList(), videoPlayer.getSelectedStreamingSrc());
        }
        // The same button both opens and closes the channel list.
        setChannelSelectViewVisible(channelSelectView.getVisibility() != View.VISIBLE);
    }

    private void onChannelSelected(int position) {
        setChannelSelectViewVisible(false);
        if (videoPlayer.getUrlList().size() > 0) {
            int oldLang = videoPlayer.getLangFromList();
            String oldUrl = videoPlayer.getUrlFromList();
            videoPlayer.setUrlIndex(position);
            // The stream restarts only when the language or the URL (ignoring case) changes.
            // Picking the same entry does nothing.
            if (oldLang != videoPlayer.getLangFromList()
                    || !oldUrl.equalsIgnoreCase(videoPlayer.getUrlFromList())) {
                startStreaming();
            }
        } else {
            int oldStreamingSrc = videoPlayer.getSelectedStreamingSrc();
            videoPlayer.setChannelIndex(position);
            int newStreamingSrc = videoPlayer.getSelectedStreamingSrc();
            // Reselecting the current source neither reports to Kafka nor restarts the stream.
            if (oldStreamingSrc != newStreamingSrc) {
                // send Kafka for the newly selected source
                if (newStreamingSrc == 11) {
                    sendKafkaLiveStream(3, 1);
                } else if (newStreamingSrc == 19) {
                    sendKafkaLiveStream(4, 1);
                } else if (ConstantUtil.isLiveStreamer(newStreamingSrc)) {
                    sendKafkaLiveStream(5, 1);
                } else {
                    sendKafkaLiveStream(11, 2);
                }
                startStreaming();
            }
        }
    }

    private void onFavoriteClick(View view) {
        updateMyFavoriteMatchIds(mMatchBean);
        updateMyFavMatchIcon(mMatchBean);
    }

    private void onLeagueSlideItemClick(int position) {
        // Positions outside the adapter are ignored.
        if (position < leagueSlideListAdapter.getItemCount()) {
            leagueSlideRecyclerView.smoothScrollToPosition(position);
            MatchBean matchBean = leagueSlideListAdapter.getMatchBean(position);
            // Tapping the match already shown only scrolls the strip; it does not reload.
            if (mMatchBean.getMatchId() != matchBean.getMatchId()) {
                switchMatch(matchBean);
            }
        }
    }

    private void onParlayClick(View view) {
        int id = view.getId();
        if (id == R.id.parlayBottomInfoLayout || id == R.id.parlay_icon) {
            goParlayPage();
        } else if (id == R.id.prClose) {
            PRView.setVisibility(View.GONE);
        }
    }

    private void adjustVideoPlayerSize() {
        // The player lives either in the embedded view or in the draggable mini window. Each case
        // applies the ratio to its own constraint parent.
        if (videoPlayer.getParent() == playerView) {
            ConstraintSet viewMatchConstraintSet = new ConstraintSet();
            viewMatchConstraintSet.clone(videoPlayerContent);
            viewMatchConstraintSet.setDimensionRatio(playerView.getId(),
                    videoPlayer.getConstraintDimensionRatio(playingStatus)
            );
            viewMatchConstraintSet.applyTo(videoPlayerContent);
            videoPlayerContent.invalidate();
            // The layout request is posted so it runs after the constraint set has been applied.
            videoPlayerContent.post(() -> videoPlayerContent.requestLayout());

        } else if (videoPlayer.getParent() == draggablePlayerView) {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone( draggableVideoFrame );
            constraintSet.setDimensionRatio(draggablePlayerView.getId(),
                    videoPlayer.getConstraintDimensionRatio(playingStatus)
            );

            constraintSet.applyTo( draggableVideoFrame );

            // Modify the Y-axis range in draggableVideoFrame
            DisplayMetrics dm = getResources().getDisplayMetrics();
            float screenWidth = dm.widthPixels;
            float parentHeight = ((View) draggableVideoFrame.getParent()).getHeight();

            float videoHeightWidthRatio = videoPlayer.getHeightWidthRatio(playingStatus);

            float newWidth;
            // When gv is 3 the mini window is fixed at 340 dp wide; otherwise it keeps its current
            // width. The height follows the ratio: at 3x density 340 dp is 1020 px, and with a
            // ratio of 0.5625 the height is 573 px after truncation.
            if( mMatchBean.getGv() == 3 ) {
                newWidth = ( Tools.dpToPx(this,340) );
            } else {
                newWidth = ( draggableVideoFrame.getWidth() );
            }
            float newHeight =  ( newWidth * videoHeightWidthRatio );

            ViewGroup.LayoutParams params = draggableVideoFrame.getLayoutParams();
            params.width = (int) newWidth;
            params.height = (int) newHeight;

            draggableVideoFrame.setLayoutParams( params );
            if( draggableVideoFrame.getIsScalable() ) {
                // The minimum height is derived from the minimum width so that scaling keeps the
                // video ratio.
                int minHeight = (int) ( draggableVideoFrame.getMinWidth() * videoHeightWidthRatio );
                draggableVideoFrame.setMinHeight( minHeight );
            }
            draggableVideoFrame.setBoundParams( screenWidth, parentHeight );

            // Keep the floating window inside its parent
            float dis = parentHeight - newHeight;
            // This clamps only the bottom edge, e.g. a 2000 px parent with a 573 px window limits
            // Y to 1427. There is no lower limit on Y.
            if( draggableVideoFrame.getY() > dis ) {
                draggableVideoFrame.setY( dis );
            }
        }
    }

    private void resumePlayingPanel(int status) {
        // Reuses the panel buttons' click handlers. Status values other than 1 and 2 do nothing.
        if (status == 1) {
            panelPlayStreamBtn.callOnClick();
        } else if (status == 2) {
            panelPlayGVBtn.callOnClick();
        }
    }

    private void applyScrollLayoutParams(AppBarLayout.LayoutParams params) {
        collapsingToolbarLayout.setLayoutParams(params);
        statisticWebViewContainer.setLayoutParams(params);
    }

    private void updateOddsContentViewSize() {
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) oddsContentView.getLayoutParams();
        // -1 is MATCH_PARENT.
        linearParams.width = -1;
        linearParams.height = getOddsContentViewSize();
        oddsContentView.setLayoutParams(linearParams);
        oddsContentView.forceLayout();

        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams)
                collapsingToolbarLayout.getLayoutParams();

        // a pinned video keeps the toolbar from scrolling away
        params.setScrollFlags(videoPinBtn.isSelected() ? 0
                : AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        Log.d(TAG, "ScrollFlags = " + videoPinBtn.isSelected());
        // The same params object is applied to both the toolbar and the statistics container 50 ms
        // later on the handler, not in this pass.
        mHandler.postDelayed(() -> applyScrollLayoutParams(params), 50);
    }

    private void onParlayAlertConfirm(MultiTicketInfo ticketInfo, View view) {
        ParlayShoppingCartBean shoppingCart = DataManager.getInstance().getParlayShoppingCart(0);
        // A null ticket only dismisses the dialog and re-fetches the cart.
        if( ticketInfo != null ){
            shoppingCart.removeTicket(ticketInfo);
        }
        parlayAlertDialog.dismiss();

        refreshParlay();
    }

    private void leagueMatchRecyclerScrollToMatchId() {
        if (mLeagueMatchList.size() > 0) {
            for (int i=0; i<mLeagueMatchList.size(); i++) {
                // This scrolls so the current match sits third from the top, e.g. index 5 scrolls
                // to 3. Matches at index 0 to 2 cause no scroll.
                if (mLeagueMatchList.get(i).getMatchId() == mMatchBean.getMatchId() &&
                        i > 2) {
                    mLeagueMatchRecycler.scrollToPosition(i-2);
                    break;
                }
            }
        }
    }

    private void openVideo(int status) {

        // Only the stream (status 1) needs a live match; the other panels open before kick-off.
        if (!mMatchBean.isLive()) {
            if (status == 1) {
                int yOffset = getWindowManager().getDefaultDisplay().getHeight();
                Toast toast = Toast.makeText(this, getString(R.string.str_title_game_not_start), Toast.LENGTH_SHORT);
                // The toast is placed a quarter of the display height below the top, e.g. 480 px
                // on a 1920 px display.
                toast.setGravity(Gravity.TOP,0,yOffset/4);
                toast.show();
                return;
            }
        }

        // The old source and status are saved before anything changes, because the Kafka report
        // below depends on what was playing before.
        int olId = videoPlayer.getSelectedStreamingSrc();
        int oldPlayingStatus = playingStatus;

        playingStatus = status;

        panelFrame.setVisibility(View.GONE);
        titleTeamContent.setAlpha(1);
        updateVideoSwitchBtnImageRes(status);

        setChannelSelectViewVisible(false);
        // The channel button starts hidden and is shown again only for streams with more than one
        // channel.
        videoChannelBtn.setVisibility(View.GONE);
        videoPlayer.clearCacheData();

        switch (status) {
            case 1:
                startStreaming();
                videoChannelBtn.setVisibility(mMatchBean.getStreamingList().size() > 1 ? View.VISIBLE : View.GONE);
                break;

            case 2:
                startDecimalWidget();
                break;

            case 3:
                startGV();
                break;

        }

        videoFrame.setVisibility(View.VISIBLE);
        videoFrame.bringToFront();

        if (status == 0) {
            titleTeamContent.setVisibility(View.VISIBLE);
        } else {
            titleTeamContent.setVisibility(View.GONE);
        }

        EventManager.getInstance().sendEventImmediately("CloseGV", "");   // Close GV dialog if it is opened
        // Resizing is posted so it runs after the video frame has become visible.
        videoFrame.post(this::resetOddsContentViewSize);

        // send Kafka
        if (status == 1) {      // First enter Player
            // Reporting looks only at the first streaming source. Sources 20 and 21 report 13 when
            // coming from a closed player and 12 when coming from dashboard or decimal.
            if (oldPlayingStatus == 0) {    // Previously closed
                switch (mMatchBean.getStreamingSrc(0)) {
                    case 19:
                        sendKafkaLiveStream( 4, 1 );
                        break;
                    case 11:
                        sendKafkaLiveStream(3, 1);
                        break;
                    case 20:
                    case 21:
                        sendKafkaLiveStream( 13, 1 );
                        break;
                }
            } else if (oldPlayingStatus == 3 || oldPlayingStatus == 2) {   // Originally dashboard or decimal
                switch (mMatchBean.getStreamingSrc(0)) {
                    case 19:
                        sendKafkaLiveStream( 4, 1 );
                        break;
                    case 11:
                        sendKafkaLiveStream(3, 1);
                        break;
                    case 20:
                    case 21:
                        sendKafkaLiveStream( 12, 1 );
                        break;
                }
            }
        } else if (status == 3 || status == 2) { // Go to dashboard or decimal
            // Leaving the stream reports the source that was playing, saved before the switch.
            if (oldPlayingStatus == 1) {    // The original is player
                sendKafkaLiveStream( 6, 1, olId );
            }
        }
    }

    private void processScoreBoardData(MatchBean matchBean, LinearLayout scoreBoardContentLayout) {
        // use the cached score board while it is less than 3 minutes old
        if (DataManager.getInstance().getScoreBoardMap().containsKey(matchBean.getMatchId())
                && ConstantUtil.beforeAddingMinsDatetime(((ScoreBoardBean) DataManager.getInstance().getScoreBoardMap()
                .get(matchBean.getMatchId())).getUpdatedDateTime(), 3)) {
            updateScoreBoardData(matchBean, scoreBoardContentLayout);
        } else {
            // League, home and away ids are cast to int, and the language comes from devLangMap
            // entry 0.
            OddsApiManager.getInstance()
                    .getSoccaratScoresCard((int) matchBean.getLeagueId(), (int) matchBean.getHomeId(),
                    (int) matchBean.getAwayId(), ConstantUtil.devLangMap.get(0),
                    new OddsApiManager.OnApiResponseListener() {
                @Override
                public void onApiResponseFail(Exception e) {
                    Log.e(MatchDetailActivity.TAG, "error = " + e.getMessage());
                }

                @Override
                public void onApiResponseSuccess(Object o) {
                    Log.i(MatchDetailActivity.TAG, "getSoccaratScoresCard response = " + o.toString());
                    try {
                        JSONObject object = new JSONObject(o.toString());
                        DataManager.getInstance().loadScoreBoard(matchBean, object);
                        MatchDetailActivity.this.updateScoreBoardData(matchBean, scoreBoardContentLayout);
                    } catch (Exception e) {
                        Log.e(MatchDetailActivity.TAG, "error = " + e.getMessage());
                    }
                }
            });
        }
    }

    private void refreshParlay() {
        // The tip bar animation is cancelled even when this call is deferred.
        cancelParlayTipBarAnimation();
        synchronized (this) {
            // Only one ticket request runs at a time. Calls arriving meanwhile set a pending flag
            // instead of starting their own request.
            if (waitForGetParlayTicket) {
                // a request is running; fetch again once it finishes
                waitGetNextParlayTicket = Boolean.TRUE;
                Log.d(TAG, "Skip getParlayTicket");
                return;
            }
        }
        refreshParlayTickets();
    }

    private void refreshParlayIcon() {
        Log.d(TAG, "refreshParlayIcon");
        ParlayShoppingCartBean parlayShoppingCart = DataManager.getInstance().getParlayShoppingCart(0);
        int size = parlayShoppingCart.getTicketList().size();
        parlayIconWithTip.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        // An empty cart hides the icon and leaves the tip bar untouched.
        if (size <= 0) {
            return;
        }
        String mixParlayInfo = parlayShoppingCart.getMixParlayInfo();
        parlayIconCountTxt.setText(String.valueOf(size));
        // Any pending fade-out is cancelled and the bar hidden before deciding whether to show it
        // again.
        mHandler.removeCallbacks(runnableParlayTipBarFadeOut);
        parlayTipBar.setVisibility(View.GONE);
        parlayTipBarTxt.setVisibility(View.GONE);
        parlayTipBarOddsTxt.setVisibility(View.GONE);
        // The size is reset on every refresh because the smaller size for some languages would
        // otherwise stick.
        parlayTipBarTxt.setTextSize(14.0F);
        if (parlayShoppingCart.hasNeedShowCommonError()) {
            String lang = ConstantUtil.devLangMap.get(0);
            if (lang.equalsIgnoreCase("vi-VN") || lang.equalsIgnoreCase("ja-JP") || lang.equalsIgnoreCase("id-ID")) {
                parlayTipBarTxt.setTextSize(10.0F);
            }
            parlayTipBarTxt.setText(R.string.str_msg_reject_reason_601);
            parlayTipBarTxt.setVisibility(View.VISIBLE);
            showParlayTipBar();
        } else if (mixParlayInfo != null && !mixParlayInfo.isEmpty() && !mixParlayInfo.equalsIgnoreCase("null")) {
            String currencyFormat = Tools.getCurrencyFormat(parlayShoppingCart.getMixParlayOdds());
            parlayTipBarTxt.setVisibility(View.VISIBLE);
            parlayTipBarTxt.setText(String.format("%s @", mixParlayInfo));
            parlayTipBarOddsTxt.setVisibility(View.VISIBLE);
            parlayTipBarOddsTxt.setText(currencyFormat);
            showParlayTipBar();
        }
    }

    private void refreshParlayTickets() {
        Log.i(TAG, "refreshParlayTickets");
        ParlayShoppingCartBean shoppingCart = DataManager.getInstance().getParlayShoppingCart(0);
        ArrayList multiTicketInfos = shoppingCart.getTicketList();
        // The list is passed to the request as is, and the callbacks later read its last element
        // as the most recently added ticket.
        if (multiTicketInfos != null && multiTicketInfos.size() > 0) {
            Log.d(TAG, "shoppingCart before = " + shoppingCart);
            TicketsInfo ticketsInfo = new TicketsInfo();
            ticketsInfo.setMultiTicketInfo(multiTicketInfos);
            BetUserInfo decimalBetUserInfo = TicketUtil.getDecimalBetUserInfo();
            synchronized (this) {
                waitForGetParlayTicket = Boolean.TRUE;
            }
            OddsApiManager.getInstance()
                    .getParlayTickets(ticketsInfo, decimalBetUserInfo, new OddsApiManager.OnApiResponseListener() {
                @Override
                public void onApiResponseFail(Exception e) {
                    Log.e(MatchDetailActivity.TAG, "error = " + e.getMessage());
                    synchronized (this) {
                        MatchDetailActivity.this.waitForGetParlayTicket = Boolean.FALSE;
                        if (MatchDetailActivity.this.waitGetNextParlayTicket) {
                            MatchDetailActivity.this.waitGetNextParlayTicket = Boolean.FALSE;
                            MatchDetailActivity.this.refreshParlayTickets();
                        }
                    }
                }

                @Override
                public void onApiResponseSuccess(Object o) {
                    Log.i(MatchDetailActivity.TAG, "refreshParlayTickets response = " + o.toString());
                    try {
                        JSONObject object = new JSONObject(o.toString());
                        if (object.getLong("ErrorCode") == 0L) {
                            JSONObject result = object.getJSONObject("Result");
                            JSONObject common = result.getJSONObject("Common");
                            int errorCode = common.getInt("ErrorCode");
                            if (errorCode == 52 || errorCode == 53) {
                                String errMsg = MatchDetailActivity.this.getString(R.string.str_max_payout_error_msg);
                                // Errors 52 and 53 show an alert that offers to drop the last
                                // ticket in the list. The confirm handler then removes that ticket
                                // and refreshes the cart.
                                MatchDetailActivity.this.showParlayAlertDialog("", errMsg,
                                        (MultiTicketInfo) multiTicketInfos.get(multiTicketInfos.size() - 1));
                            } else if (errorCode == 58) {
                                JSONArray tickets = result.getJSONArray("Tickets");
                                // The last ticket is kept only if the Tickets array holds a
                                // message for its odds id. Otherwise it is set to null, so
                                // confirming removes nothing and only the common ErrorMsg is
                                // shown.
                                MultiTicketInfo lastTicket = (MultiTicketInfo) multiTicketInfos.get(multiTicketInfos.size() - 1);
                                String errMsg = null;
                                if (tickets != null) {
                                    errMsg = ParlayShoppingCartBean.getTicketErrorMsg(tickets, lastTicket.getOddsid(), 58);
                                    if (errMsg == null) {
                                        lastTicket = null;
                                    }
                                }
                                if (errMsg == null) {
                                    errMsg = common.getString("ErrorMsg");
                                }
                                // An empty or missing message falls back to the generic service
                                // error string.
                                MatchDetailActivity.this.showParlayAlertDialog("",
                                        TextUtils.isEmpty(errMsg)
                                        ? MatchDetailActivity.this.getString(R.string.info_service_error) : errMsg,
                                        lastTicket);
                            } else {
                                // Any other common error code, including 0, is taken as valid: the
                                // result is stored in the cart and the icon redrawn.
                                DataManager.getInstance().getParlayShoppingCart(0).setTicketsData(result);
                                MatchDetailActivity.this.refreshParlayIcon();
                                Log.d(MatchDetailActivity.TAG, "shoppingCart after = " + shoppingCart);
                            }
                        }
                    } catch (Exception e) {
                        Log.e(MatchDetailActivity.TAG, "error = " + e.getMessage());
                    }
                    // The in-flight flag is cleared even when parsing threw, so a queued refresh
                    // still runs. Any number of refreshParlay calls during one request lead to
                    // only one follow-up request.
                    synchronized (this) {
                        MatchDetailActivity.this.waitForGetParlayTicket = Boolean.FALSE;
                        if (MatchDetailActivity.this.waitGetNextParlayTicket) {
                            MatchDetailActivity.this.waitGetNextParlayTicket = Boolean.FALSE;
                            MatchDetailActivity.this.refreshParlayTickets();
                        }
                    }
                }
            });
            return;
        }
        Log.i(TAG, "refreshParlayTickets no any tickets.");
        // With an empty cart no request is made and the flag is cleared. The icon is not redrawn
        // here.
        synchronized (this) {
            waitForGetParlayTicket = Boolean.FALSE;
        }
    }
}
