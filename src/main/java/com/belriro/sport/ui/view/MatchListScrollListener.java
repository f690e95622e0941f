/*
 * Watches the match list's scrolling to control the back-to-top button and the small video
 * embedded in the list. On every scroll, if a small-video match exists and the video is not
 * floating, the list row's on-screen span is checked against a band running from 38dp below the
 * list's top to 14dp below the bottom tab bar. If the row is outside that band, the video floats
 * during a touch scroll. Otherwise the match's flat position is looked up and posted in a
 * MatchActivityIndexRunnable, or the video is closed. onScrollStateChanged keeps the activity's
 * touch-scrolling flag.
 */
package com.belriro.sport.ui.view;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.belriro.sport.bean.LeagueGroupBean;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.streaming.StreamingManager;
import com.belriro.sport.util.Tools;

import java.util.HashMap;

class MatchListScrollListener implements AbsListView.OnScrollListener {
    public final MatchActivity activity;

    public MatchListScrollListener(final MatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Sport type 50 always shows the button while the scroll view is visible. Otherwise a
        // threshold of 5 shows it once firstVisibleItem is 5 or more; a threshold of 0 or less
        // never shows it.
        if (activity.matchListScrollView.getVisibility() == View.VISIBLE &&
                (activity.SportType == 50 ||
                        (activity.backToTopBtnShowingPosition > 0 && firstVisibleItem > activity.backToTopBtnShowingPosition - 1))) {
            activity.showBackToTopBtn();
        } else {
            activity.hideBackToTopBtn();
        }
        if (StreamingManager.getInstance().getSmallVideoMatch() != null && !activity.isSmallVideoFloating) {
            int[] smallVideoPos = new int[2];
            activity.smallVideoInList.getLocationOnScreen(smallVideoPos);
            int smallVideoTopY = smallVideoPos[1];
            int smallVideoBottomY = smallVideoTopY + activity.smallVideoInList.getHeight();
            int listViewBottomY;
            int[] listViewPos = new int[2];
            view.getLocationOnScreen(listViewPos);
            // Despite its name, this holds the list view's top edge on screen, which is the base
            // of the band's upper limit.
            listViewBottomY = listViewPos[1];
            int targetTopY = listViewBottomY + Tools.dpToPx(activity.mContext, 38);
            activity.bottomTabLayout.getLocationOnScreen(listViewPos);
            int targetBottomY = listViewPos[1] + Tools.dpToPx(activity.mContext, 14);
            // The video is kept only if its row overlaps the band and is actually shown. If it is
            // off-band or hidden, the code below runs.
            if (!(smallVideoBottomY > targetTopY &&
                    smallVideoTopY < targetBottomY &&
                    activity.smallVideoInList.isShown())) {
                if (activity.isTouchScrolling) {
                    activity.makeSmallVideoFloating();
                } else {
                    HashMap<String, Integer> newGroupAndChildPos = activity.adapter.getMatchPosition(
                            StreamingManager.getInstance().getSmallVideoMatch());
                    if (!newGroupAndChildPos.isEmpty()) {
                        // When the map is non-empty, both keys are expected to be present; get
                        // returns an Integer that is unboxed here.
                        int smallVideoGroupPos = newGroupAndChildPos.get("GROUP_POSITION_KEY");
                        int smallVideoChildPos = newGroupAndChildPos.get("CHILD_POSITION_KEY");
                        LeagueGroupBean leagueGroupBean = (LeagueGroupBean) activity.adapter.getGroup(smallVideoGroupPos);
                        // A non-short-circuit OR calls both checks. The video is dropped if either
                        // the league group or the match itself is collapsed.
                        boolean isCollapsing = DataManager.getInstance().isCollapsing("LEAGUE_" + leagueGroupBean.getLeagueId() + leagueGroupBean.getIsLive()) |
                                DataManager.getInstance().isCollapsing("MATCH_" + StreamingManager.getInstance().getSmallVideoMatch().getMatchId());
                        if (!isCollapsing) {
                            // Any exception while computing the flat position closes the video
                            // instead of leaving it in a bad state.
                            try {
                                long expandableListPackedPos = ExpandableListView.getPackedPositionForChild(smallVideoGroupPos, smallVideoChildPos);
                                int nowPos = activity.matchListView.getFlatListPosition(expandableListPackedPos);
                                activity.matchListView.post(new MatchActivityIndexRunnable(this, nowPos, 2));
                            } catch (Exception e) {
                                activity.closeSmallVideo();
                            }
                        } else {
                            activity.closeSmallVideo();
                        }
                    } else {
                        activity.closeSmallVideo();
                    }
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // Only touch-scroll and idle change the flag. A fling leaves it unchanged, so a fling
            // after a touch scroll still counts as touch scrolling until the list is idle.
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                activity.isTouchScrolling = true;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                activity.isTouchScrolling = false;
                break;
        }
    }

    private void selectPositionFromTop(int position) {
        // The 38dp offset equals the band's upper offset in onScroll, so the selected row lands at
        // the top of the band.
        activity.matchListView.setSelectionFromTop(position, Tools.dpToPx(activity.mContext, 38));
        // The app bar is collapsed without animation only when it is not already collapsed.
        if (!activity.isCollasped) {
            activity.mAppbar.setExpanded(false, false);
        }
    }

    public static void runDeferredSelection(MatchListScrollListener listener, int position) {
        listener.selectPositionFromTop(position);
    }
}
