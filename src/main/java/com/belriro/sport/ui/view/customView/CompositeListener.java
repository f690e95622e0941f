/*
 * Adapts three callback interfaces onto one stored layout, casting it per callback and passing the
 * arguments unchanged to a static handler on the matching view class.
 */
package com.belriro.sport.ui.view.customView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belriro.sport.ui.view.adapter.PersonalRecommendAdapter;
import com.belriro.sport.ui.view.adapter.StreamingChannelAdapter;

import java.util.ArrayList;

/**
 * Forwards URL list updates and channel selections to a {@link SmallVideoInList} and betting
 * callbacks to a {@link PersonalRecommendView}.
 */
public final class CompositeListener implements SmallVideoPlayer.OnUrlListUpdateListener, StreamingChannelAdapter.OnItemClickListener, PersonalRecommendAdapter.OnBettingListener {
    /**
     * Must be a SmallVideoInList for the URL and channel callbacks and a PersonalRecommendView for
     * the ticket callback; a mismatch throws ClassCastException when that callback fires.
     */
    public final ConstraintLayout layout;

    public CompositeListener(ConstraintLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onUrlListUpdate(final ArrayList urlList, final int selectedHttpUrlIndex, final String selectedRtmpUrl) {
        SmallVideoInList.setChannelData((SmallVideoInList) layout, urlList, selectedHttpUrlIndex, selectedRtmpUrl);
    }

    @Override
    public void onItemClick(final int whichChannel) {
        SmallVideoInList.notifyChannelSelected((SmallVideoInList) layout, whichChannel);
    }

    /**
     * This overload takes a boolean and is told apart from the channel callback only by its
     * parameter type.
     */
    @Override
    public void onItemClick(final boolean closeTicket) {
        PersonalRecommendView.setTicketsLayoutSuppressed((PersonalRecommendView) layout, closeTicket);
    }
}
