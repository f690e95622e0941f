package com.belriro.sport.ui.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Point;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.belriro.sport.R;
import com.belriro.sport.bean.BetBean;
import com.belriro.sport.bean.BetTicketBean;
import com.belriro.sport.bean.LeagueBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.bean.ProductBean;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.event.EventListener;
import com.belriro.sport.event.EventManager;
import com.belriro.sport.ui.view.customView.DraggableView;
import com.belriro.sport.ui.view.customView.SmallVideoPlayer;
import com.belriro.sport.ui.view.timemachine.OLTimeMachine;
import com.belriro.sport.util.ConstantUtil;
import app.display.DisplayHelper;
import app.display.OddsUidListener;
import app.display.TextConcat;
import java.util.ArrayList;

public class MatchDetailActivity extends BaseActivity implements View.OnClickListener, EventListener, TabLayout.d, SingleBetBottomSheetDialog.SingleBetBottomSheetDialogInterface {
    private int playingStatus;
    private boolean isParlay;
    private MatchBean mMatchBean;
    private LeagueBean mLeagueBean;
    private long lastHideVideoTime;
    private boolean isCloseWhenLandscape = false;
    private OLTimeMachine mTimeMachine;

    private AppBarLayout appBarLayout;
    private ConstraintLayout videoFrame;
    private SmallVideoPlayer videoPlayer;
    private ImageView videoPinBtn;
    private ViewGroup topBar;
    private FrameLayout titleTeamContent;
    private FrameLayout leagueSlideView;
    private ConstraintLayout specialTabView;
    private ConstraintLayout fullscreenPlayerView;
    private LinearLayout rootView;
    private LinearLayout contentFrame;
    private CoordinatorLayout coordinatorLayout;
    private DraggableView draggableVideoFrame;
    private FrameLayout parlayIconWithTip;
    private ConstraintLayout panelFrame;


    int specialCategory = -1;


    private void checkToShowParlayIcon(){
        // Only cart 0 is counted; the tip and its animation appear only when it holds at least one
        // ticket.
        int count = DataManager.getInstance().getParlayShoppingCart(0)
            .getTicketList().size();
        parlayIconWithTip.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        if (count > 0) showParlayBallAnim(count);
    }
    private void closeDraggableVideo() {
        // The stream event must be sent before closeVideo(), because closeVideo() resets
        // playingStatus to 0 and the check would then never pass.
        if (playingStatus == 1) sendKafkaLiveStream(11, 2);
        closeVideo();
        appBarLayout.setExpanded(false, false);
        resetOddsContentViewSize();

    }
    private void closeVideo() {
        videoPinBtn.setSelected(false);
        playingStatus = 0;
        videoPlayer.clearCacheData();
        stopGvWebView();
        stopStreaming();
        // A View can have only one parent, so the player is detached here so that a later add to
        // another container does not throw.
        if(videoPlayer.getParent() != null) {
            ((ViewGroup)videoPlayer.getParent()).removeView(videoPlayer);
        }
        videoFrame.setVisibility(View.GONE);
        titleTeamContent.setVisibility(View.GONE);
        panelFrame.setVisibility(View.VISIBLE);
        draggableVideoFrame.setVisibility(View.GONE);
        EventManager.getInstance().sendEventImmediately("CloseGV", "");
    }
    private void closeVideoFrame() {
        closeVideoFrame(false);
    }
    /**
     * Only sport type 50 is filtered; other sports return the list untouched. The list is changed
     * in place and the same instance is returned. The loop walks backwards so each removal does
     * not shift entries not yet visited.
     */
    private ArrayList<ProductBean> filterSpecialCategory(ArrayList<ProductBean> productList){
        if(mMatchBean.getSportType() == 50){
            for (int i = productList.size() - 1;i >= 0;i--){
                ProductBean productBean = productList.get(i);
                int productSpecialCategory = ConstantUtil.getProductSpecialCategory(mMatchBean.getSportType(), productBean.getBetType());
                if(specialCategory != productSpecialCategory){
                    productList.remove(i);
                }
            }
        }
        return productList;
    }
    private void finishWithResult() {
        Intent it = new Intent();
        it.putExtra("PARAM_MATCHBEAN", mMatchBean);
        setResult(RESULT_OK, it);
        finish();
    }
    /**
     * Prefers the league held by this activity and looks it up by id only when none is set. Any
     * exception while building the ticket yields null, so callers must handle null.
     */
    private BetTicketBean getDefaultBetTicket(MatchBean matchBean, ProductBean productBean, BetBean betBean) {
        try {
            LeagueBean league;
            if(mLeagueBean == null) {
                league = DataManager.getInstance().getLeagueBeanById(matchBean.getLeagueId());
            }
            else{
                league = mLeagueBean;
            }
            return new BetTicketBean(league, matchBean, productBean, betBean, false);
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Returns the first category, or -1 when the list is empty. For sport 43, 4300 is passed over
     * in favour of the second entry, but only if a second entry exists.
     */
    private int getDefaultOCategory() {
        int defaultOCategory = -1;
        ArrayList<Integer> OCategoryList = getOCategoryList();
        if (OCategoryList.size() > 0) {
            defaultOCategory = OCategoryList.get(0);
            if (mMatchBean.getSportType() == 43 && defaultOCategory == 4300
                    && OCategoryList.size() > 1) {
                defaultOCategory = OCategoryList.get(1);
            }
        }
        return defaultOCategory;
    }

    private String getGameScoreString() {
        if(mMatchBean.isLive() && mMatchBean.getTimeColumnString().size() >= 5) {
            return mMatchBean.getTimeColumnString().get(1);
        }
        else{
            return "";
        }
    }
    /**
     * A live match needs at least 5 time columns and uses entries 4 and 3. Otherwise entries 0 and
     * 1 are used. Returns null when there are fewer than 2 columns.
     */
    private SpannableString getGameTimeString(){
        SpannableString spanString;
        if(mMatchBean.isLive() && mMatchBean.getTimeColumnString().size() >= 5) {
            String gameStatusCN = ConstantUtil.transferMatchStatusToCN(mMatchBean.getTimeColumnString().get(4), mMatchBean.isLive());
            if(mMatchBean.getSportType() != 50 && !mMatchBean.getTimeColumnString().get(3).isEmpty()){
                if(!gameStatusCN.isEmpty()) gameStatusCN = DisplayHelper.concatTwo(gameStatusCN, " ");
                gameStatusCN = TextConcat.builderOf(gameStatusCN).append(mMatchBean.getTimeColumnString().get(3)).toString();
            }
            spanString = new SpannableString(gameStatusCN);
        }
        else if (mMatchBean.getTimeColumnString().size() >= 2) {
            String gameTimeString = ConstantUtil.transferMatchStatusToCN(mMatchBean.getTimeColumnString().get(0), mMatchBean.isLive());
            if(!mMatchBean.getTimeColumnString().get(1).isEmpty()) {
                gameTimeString = OddsUidListener.newConcatBuilder(gameTimeString, "\n").append(mMatchBean.getTimeColumnString().get(1)).toString();
            }
            spanString = new SpannableString(gameTimeString);
            // enlarge the second line only when there is one
            int secondLineStart = gameTimeString.lastIndexOf("\n");
            // The span starts at the newline itself. For "A\nB" it covers "\nB", so only the
            // second line is drawn at 1.5x.
            if (secondLineStart >= 0) {
                spanString.setSpan(new RelativeSizeSpan(1.5f), secondLineStart, gameTimeString.length(), 0);
            }
        }
        else{
            spanString = null;
        }
        return spanString;
    }

    private int getNavigationBarHeight() {
        int navBarHeight = 0;
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height",
            "dimen", "android");
        // getIdentifier returns 0 when the resource does not exist, and the height then stays 0.
        if (resourceId > 0) {
            navBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        return navBarHeight;
    }
    /**
     * Dimensions are in dp times density. At density 2 the fixed parts are 164 px of navigation
     * plus 100 header, 120 league and 80 category when those views are shown. The video height is
     * subtracted only while the pin button is selected.
     */
    private int getOddsContentViewSize(){
        int videoSize = videoFrame.getHeight();
        int headerSize = (int)(50 * getResources().getDisplayMetrics().density);
        int navigateSize = (int)(82 * getResources().getDisplayMetrics().density);
        int leagueSize = (int)(60 * getResources().getDisplayMetrics().density);
        int categorySize = (int)(40 * getResources().getDisplayMetrics().density);
        int timeMachineSize;
        if(mMatchBean.getHasTimeMachine() && !isParlay) {
            timeMachineSize = (int) ((mTimeMachine.getCollapsingMode() ? OLTimeMachine.COLLAPSING_HEIGHT : OLTimeMachine.FULL_HEIGHT)
                * getResources().getDisplayMetrics().density);
        }
        else{
            timeMachineSize = 0;
        }
        int hideViewSize = 0;
        hideViewSize += navigateSize;
        if(titleTeamContent.getVisibility() == View.VISIBLE) hideViewSize += headerSize;
        if(videoPinBtn.isSelected()) hideViewSize += videoSize;
        if(leagueSlideView.getVisibility() == View.VISIBLE) hideViewSize += leagueSize;
        if(specialTabView.getVisibility() == View.VISIBLE) hideViewSize += categorySize;
        hideViewSize += timeMachineSize;
        int listSize;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int densityHeightPixels = metrics.heightPixels;


        Display display = getWindowManager().getDefaultDisplay();
        Point realSize = new Point();
        display.getRealSize(realSize);

        int realHeight = realSize.y;
        int statusBarHeight = getStatusBarHeight();
        // If the real display height exceeds the app area, the navigation bar height is taken off
        // the real height; otherwise the app-area height is used. For example, real 2400, app area
        // 2280 and bar 96 give 2304, before the status bar and hidden views are subtracted.
        if (realHeight > densityHeightPixels) {
            realHeight = realHeight - getNavigationBarHeight();
        } else {
            realHeight = densityHeightPixels;
        }

        listSize = realHeight - statusBarHeight - hideViewSize;

        return listSize;
    }
    private int getParlayRecycleViewSize(){
        // 54 dp header plus 233 dp footer; at density 3 that is 162 + 699 = 861 px removed from
        // the usable height.
        int headerSize = (int)(54 * getResources().getDisplayMetrics().density);
        int footerSize = (int)(233 * getResources().getDisplayMetrics().density);
        int hideViewSize = footerSize + headerSize;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int densityHeightPixels = metrics.heightPixels;


        Display display = getWindowManager().getDefaultDisplay();
        Point realSize = new Point();
        display.getRealSize(realSize);

        int realHeight = realSize.y;
        int statusBarHeight = getStatusBarHeight();
        if (realHeight > densityHeightPixels) {
            realHeight = realHeight - getNavigationBarHeight();
        } else {
            realHeight = densityHeightPixels;
        }

        int listSize = realHeight - statusBarHeight - hideViewSize;

        return listSize;
    }
    /**
     * Returns the next available source after the given one (1 → 2 → 3 → 1), skipping sources that
     * are not available, or 0 when nothing matches. The cases have no break, so a case whose
     * checks all fail runs the next case's checks. For example, from 1 with only streaming
     * available it returns 1 again.
     */
    private int getSwitchVideoSource(int selectedVideoSource){
        switch (selectedVideoSource) {
            case 1:
                if (haveDecimalWidget()) {
                    return 2;
                } else if (haveGV()) {
                    return 3;
                }
            case 2:
                if (haveGV()) {
                    return 3;
                } else if (haveStreaming()) {
                    return 1;
                }
            case 3:
                if (haveStreaming()) {
                    return 1;
                } else if (haveDecimalWidget()) {
                    return 2;
                }
        }
        return 0;
    }
    /**
     * Both the live and the non-live branch read entry 1; the only difference is the minimum
     * column count each requires.
     */
    private String getTitleGameScoreString() {
        String gameString;
        if(mMatchBean.isLive() && mMatchBean.getTimeColumnString().size() >= 5) {
            gameString = mMatchBean.getTimeColumnString().get(1);
        }
        else if(mMatchBean.getTimeColumnString().size() >= 2){
            gameString = mMatchBean.getTimeColumnString().get(1);;
        }
        else{
            gameString = "";;
        }
        return gameString;
    }
    private String getTitleGameTimeString() {
        String gameTimeString;
        if(mMatchBean.isLive() && mMatchBean.getTimeColumnString().size() >= 5) {
            gameTimeString = ConstantUtil.transferMatchStatusToCN(mMatchBean.getTimeColumnString().get(4), mMatchBean.isLive());
            if(!mMatchBean.getTimeColumnString().get(3).isEmpty()) {
                gameTimeString = OddsUidListener.newConcatBuilder(gameTimeString, " ").append(mMatchBean.getTimeColumnString().get(3)).toString();
            }
        }
        else if (mMatchBean.getTimeColumnString().size() >= 2) {
            gameTimeString = ConstantUtil.transferMatchStatusToCN(mMatchBean.getTimeColumnString().get(0), mMatchBean.isLive());
        }
        else{
            gameTimeString = "";
        }
        return gameTimeString;
    }
    private int getVideoSourceCount() {
        int count = 0;
        if (haveStreaming()) count++;
        if (haveDecimalWidget()) count++;
        if (haveGV()) count++;
        return count;
    }
    private void goParlayPage(){
        Intent it = new Intent(this, ParlayPage.class);
        startActivity(it);
    }
    private void handlePortraitUI(){
        topBar.setVisibility(View.VISIBLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        rootView.setBackgroundColor(ConstantUtil.getAttrColor(MatchDetailActivity.this, R.attr.match_detail_main_lab_background_color));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        fullscreenPlayerView.setVisibility(View.GONE);
        appBarLayout.setVisibility(View.VISIBLE);
        contentFrame.setVisibility(View.VISIBLE);
        coordinatorLayout.setVisibility(View.VISIBLE);
        addPlayerToVideoFrame();

        // The flag is cleared before the call. hideVideoFrame may still do nothing if it ran
        // within the last second.
        if (isCloseWhenLandscape) {
            isCloseWhenLandscape = false;
            hideVideoFrame(false);
        }
    }
    private void hideFrameTitle(){
        titleTeamContent.setVisibility(View.GONE);
        resetOddsContentViewSize();
    }
    /**
     * Synchronized with a one-second guard: a call within 1000 ms of the last accepted one returns
     * without doing anything. The timestamp is stored before any view work, so even a call that
     * fails later still blocks the next second's calls.
     */
    synchronized private void hideVideoFrame(boolean close) {
        // ignore repeated calls within one second
        if (lastHideVideoTime + 1000 > System.currentTimeMillis()) return;
        lastHideVideoTime = System.currentTimeMillis();
        if (titleTeamContent != null) {
            titleTeamContent.setVisibility(View.VISIBLE);
        }
        if(videoFrame != null) {
            videoFrame.setVisibility(View.GONE);
        }
        resetOddsContentViewSize();
        addPlayerToDraggableVideo(close);
        // The sensor-driven orientation is restored only while a stream is playing and the
        // selected source is not 18; otherwise the current orientation request stays as it is.
        if (playingStatus == 1 && videoPlayer.getSelectedStreamingSrc() != 18)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);

    }

}
