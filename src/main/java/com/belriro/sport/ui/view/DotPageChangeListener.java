/*
 * Keeps the page-indicator dots of match rows in step with a ViewPager2. Holders waiting for an
 * update sit in dotList. On the first scroll callback, if the activity reports a move, each listed
 * holder's current page and dot view are set and the list is emptied; a MultiActionRunnable is
 * then posted on the activity handler. Each later scroll callback posts a MultiArgCallbackRunnable
 * instead. onPageSelected updates whatever holders remain in the list. Both static unregister
 * helpers remove this callback from the given pager.
 */
package com.belriro.sport.ui.view;

import androidx.viewpager2.widget.ViewPager2;

import com.belriro.sport.ui.view.adapter.ExpandableMatchListAdapter;

import java.util.ArrayList;

class DotPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final MatchActivity activity;
    public final ViewPager2 pager;
    /**
     * Raw list; the loops cast it to ExpandableMatchListAdapter.MatchHolder elements, so anything
     * else added here fails during iteration.
     */
    public final ArrayList dotList;
    public int startPosition;
    public int lastPosition;
    private boolean hasTrigger;

    public DotPageChangeListener(final MatchActivity activity, ViewPager2 pager, ArrayList dotList) {
        this.activity = activity;
        this.pager = pager;
        this.dotList = dotList;
        // Captured once at construction, so checkHasMoved and the position test compare against
        // the page shown when this listener was built.
        this.startPosition = pager.getCurrentItem();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only the first scroll callback does the dot work and posts a deferred unregister. hasTrigger
        // is never cleared here, so every later callback only posts the plain unregister.
        if (!hasTrigger) {
            hasTrigger = true;
            boolean hasMoved = activity.checkHasMoved(startPosition, position, positionOffset);
            // lastPosition follows any move away from startPosition, forward or back.
            if (position != startPosition) {
                lastPosition = position;
            }
            if (hasMoved) {
                // Each holder's dot count comes from its own odds pager adapter, so holders with
                // different page counts are handled correctly.
                for (ExpandableMatchListAdapter.MatchHolder tmpHolder : (ArrayList<ExpandableMatchListAdapter.MatchHolder>) dotList) {
                    // set current dot
                    activity.adapter.setCurrentPage(String.valueOf(tmpHolder.matchBean.getMatchId()), lastPosition);
                    activity.adapter.setDotView(tmpHolder, tmpHolder.viewPagerOdds.getAdapter().getItemCount());
                }
                // Once cleared, onPageSelected finds no holders to update unless new ones are
                // added to this shared list.
                dotList.clear();
            }
            activity.mHandler.post(new MultiActionRunnable(this, pager, 3));
        } else {
            activity.mHandler.post(new MultiArgCallbackRunnable(this, pager, 4));
        }
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // The selected position takes priority over the one recorded during scrolling and is
        // applied to every holder still listed.
        lastPosition = position;
        for (ExpandableMatchListAdapter.MatchHolder tmpHolder : (ArrayList<ExpandableMatchListAdapter.MatchHolder>) dotList) {
            // set current dot
            activity.adapter.setCurrentPage(String.valueOf(tmpHolder.matchBean.getMatchId()), lastPosition);
            activity.adapter.setDotView(tmpHolder, tmpHolder.viewPagerOdds.getAdapter().getItemCount());
        }
    }

    private void doUnregisterPageListener(ViewPager2 viewPager) {
        viewPager.unregisterOnPageChangeCallback(this);
    }

    public static void unregisterPageListener(DotPageChangeListener listener, ViewPager2 viewPager) {
        listener.doUnregisterPageListener(viewPager);
    }

    private void doUnregisterPageListenerDeferred(ViewPager2 viewPager) {
        viewPager.unregisterOnPageChangeCallback(this);
    }

    public static void unregisterPageListenerDeferred(DotPageChangeListener listener, ViewPager2 viewPager) {
        listener.doUnregisterPageListenerDeferred(viewPager);
    }
}
