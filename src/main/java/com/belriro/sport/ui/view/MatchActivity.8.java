package com.belriro.sport.ui.view;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.tabs.TabLayout;
import com.belriro.sport.R;
import com.belriro.sport.bean.LeagueGroupBean;
import com.belriro.sport.debug.Log;
import com.belriro.sport.event.EventListener;
import com.belriro.sport.streaming.HighlightStreamingManager;
import com.belriro.sport.ui.view.customView.FacebookWallView;
import com.belriro.sport.util.ConstantUtil;
import java.util.Collections;
import java.util.List;

public class MatchActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener, TabLayout.d, EventListener, SingleBetBottomSheetDialog.SingleBetBottomSheetDialogInterface {
    private static final String TAG;
    private PlayerView highlightStreamingView;
    private ImageView highlightPrepareViewIcon, highlightPrepareViewImage, highlightM3u8EmptyImg,
            playIcon, arrowIcon;
    private CardView shortVideoCardView;
    private View highlightBlankView;
    private RecyclerView highlightPrepareViewPager;
    private String highlightM3U8, highlightMini;
    private int mMiniVideoRepeatInterval;
    private boolean isHighlightMiniPlaying, isHighlightSee;
    private RelativeLayout highlightOuterContainer;
    private PlayerView fullscreenHighlightStreamingView;
    private boolean isFullscreenHighlight;
    private f3.r0_2.b_2 playMiniVideoEventListener;
    int mSubscribeMode, mSubscribeMarket, SportType;
    private boolean isHighlightEnded;
    private FacebookWallView facebookWall;
    private LeagueGroupBean facebookWallGroupBean;

    private f3.r0_2.b_2 playerEventListerner;


    /**
     * Two modes: ismini plays highlightMini as a repeating teaser, otherwise highlightM3U8 is
     * played with play, end and pause state mirrored into the icons and prepare views.
     */
    private void prepareStreaming(boolean isReset, boolean ismini) {
        Log.d(TAG, "prepareStreaming -> isResetSound: " + isReset + " isMini:" + ismini + " mMiniVideoRepeatInterval:" + mMiniVideoRepeatInterval);
        if (!ismini) {
            com.google.android.exoplayer2.upstream.e_2 dataSourceFactory = new com.google.android.exoplayer2.upstream.e_2(p4.d0_2.z(this));
            HlsMediaSource.Factory hlsMediaSourceFactory = new HlsMediaSource.Factory(dataSourceFactory);
            Uri uri = Uri.parse(highlightM3U8);
            f3.g0.c_2 builder = new f3.g0.c_2();
            builder.b = uri;
            builder.c = "application/x-mpegURL";
            HlsMediaSource videoSource = hlsMediaSourceFactory.a(builder.a());
            // highlightM3U8 must be non-null here; an empty value shows the placeholder image but
            // a source is still built from it.
            highlightM3u8EmptyImg.setVisibility(highlightM3U8.isEmpty() ? View.VISIBLE : View.GONE);
            // The shared player goes to exactly one view; the other view is given null so the two
            // never hold it at once.
            if (isFullscreenHighlight) {
                highlightStreamingView.setPlayer(null);
                fullscreenHighlightStreamingView.setPlayer(HighlightStreamingManager.getInstance().getStreamingPlayer());
            } else {
                highlightStreamingView.setPlayer(HighlightStreamingManager.getInstance().getStreamingPlayer());
                fullscreenHighlightStreamingView.setPlayer(null);
            }
            f3.z0_2 streamingPlayer = HighlightStreamingManager.getInstance().getStreamingPlayer();
            streamingPlayer.o0();
            List mediaSourceList = Collections.singletonList(videoSource);
            streamingPlayer.o0();
            streamingPlayer.d_3.l0(mediaSourceList, true);
            streamingPlayer.a();
            if (playerEventListerner != null) {
                HighlightStreamingManager.getInstance().getStreamingPlayer().g0(playerEventListerner);
            }
            highlightStreamingView.d();
            playerEventListerner = new f3.r0_2.b_2() {
                @Override
                public void onPlaybackStateChanged(int playbackState) {

                }

                @Override
                public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {

                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    Log.d(TAG, "onPlayerStateChanged playWhenReady:" + playWhenReady + " playbackState:" + playbackState + " mMiniVideoRepeatInterval:" + mMiniVideoRepeatInterval);
                    // Both listeners can be registered on the one shared player, so each checks
                    // isHighlightMiniPlaying and only one of them reacts to a given state change.
                    if (isHighlightMiniPlaying) {
                        return;
                    }
                    // 4: playback ended
                    if (playbackState == 4) {
                        // Guards the end handling so repeated end callbacks run it once.
                        if (!isHighlightEnded) {
                            isHighlightEnded = true;
                            playIcon.setImageResource(R.drawable.ic_icon_play);
                            highlightPrepareViewIcon.setImageResource(R.drawable.icon_play);
                            HighlightStreamingManager.getInstance().getStreamingPlayer().X(0L);
                            pauseStreaming();
                            highlightPrepareViewImage.setVisibility(View.VISIBLE);
                            highlightStreamingView.setVisibility(View.GONE);
                            isHighlightSee = false;
                            handleEndEvent();
                            // In fullscreen the next item plays; inline, the arrow's own click
                            // handler runs instead.
                            if (isFullscreenHighlight) {
                                playNext();
                            } else {
                                arrowIcon.callOnClick();
                            }
                        }
                    } else {
                        if (playWhenReady) {
                            highlightPrepareViewImage.setVisibility(View.GONE);
                            highlightStreamingView.setVisibility(View.VISIBLE);
                            playIcon.setImageResource(R.drawable.ic_icon_stop);
                            highlightPrepareViewIcon.setImageResource(R.drawable.icon_paused);
                            setHighlightPrepareViewVisibility(false);
                            // handlePlayEvent fires once per play-through; isHighlightSee is
                            // cleared again when playback ends.
                            if (!isHighlightSee) {
                                isHighlightSee = true;
                                handlePlayEvent();
                            }
                        } else {
                            playIcon.setImageResource(R.drawable.ic_icon_play);
                            highlightPrepareViewIcon.setImageResource(R.drawable.icon_play);
                            setHighlightPrepareViewVisibility(true);
                        }

                    }

                }
            };
            HighlightStreamingManager.getInstance().getStreamingPlayer().b0(playerEventListerner);
        } else {
            if (playMiniVideoEventListener != null) {
                HighlightStreamingManager.getInstance().getStreamingPlayer().g0(playMiniVideoEventListener);
            }
            if (playMiniVideoEventListener == null) {
                // Built only once and kept in the field, so the same object is passed to g0 above
                // and to b0 below on every mini prepare.
                playMiniVideoEventListener = new f3.r0_2.b_2() {
                    @Override
                    public void onPlaybackStateChanged(int playbackState) {

                    }

                    @Override
                    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {

                    }

                    @Override
                    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                        Log.d(TAG, "onPlayerStateChanged mini playWhenReady:" + playWhenReady + " playbackState:" + playbackState + " mMiniVideoRepeatInterval:" + mMiniVideoRepeatInterval);
                        // Mirror of the full-highlight listener's check: this one only acts while
                        // the mini clip is the active source.
                        if (!isHighlightMiniPlaying) {
                            return;
                        }
                        // 4: playback ended
                        if (playbackState == 4) {
                            // Each end of the mini clip uses up one play; it starts at 3, so the
                            // clip replays at 2 and 1 and hands over to the full highlight at 0,
                            // three plays in all.
                            mMiniVideoRepeatInterval--;
                            if (mMiniVideoRepeatInterval > 0) {
                                f3.z0_2 streamingPlayer = HighlightStreamingManager.getInstance().getStreamingPlayer();
                                if (streamingPlayer != null) {
                                    streamingPlayer.X(0L);
                                    streamingPlayer.d(true);
                                }
                            } else {
                                HighlightStreamingManager.getInstance().getStreamingPlayer().X(0L);
                                pauseStreaming();
                                highlightPrepareViewImage.setVisibility(View.VISIBLE);
                                highlightStreamingView.setVisibility(View.GONE);
                                isHighlightMiniPlaying = false;
                                highlightBlankView.setVisibility(View.VISIBLE);
                                highlightPrepareViewPager.setVisibility(View.VISIBLE);
                                Animation pulse = AnimationUtils.loadAnimation(MatchActivity.this, R.anim.pluse);
                                highlightPrepareViewIcon.startAnimation(pulse);
                                // Once the mini clip has played out, the same player is prepared
                                // with the full highlight; isReset is false so resetSound is not
                                // called again.
                                prepareStreaming(false, false);
                            }
                        } else {
                            if (playWhenReady) {
                                highlightPrepareViewImage.setVisibility(View.GONE);
                                highlightStreamingView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                };
            }
            // The repeat count is restored on every mini prepare, so a new mini run always gets
            // three plays.
            mMiniVideoRepeatInterval = 3;
            com.google.android.exoplayer2.upstream.e_2 dataSourceFactory = new com.google.android.exoplayer2.upstream.e_2(p4.d0_2.z(this));
            HlsMediaSource.Factory hlsMediaSourceFactory = new HlsMediaSource.Factory(dataSourceFactory);
            Uri uri = Uri.parse(highlightMini);
            f3.g0.c_2 builder = new f3.g0.c_2();
            builder.b = uri;
            builder.c = "application/x-mpegURL";
            HlsMediaSource videoSource = hlsMediaSourceFactory.a(builder.a());

            // Prepare the player with the source.
            highlightStreamingView.setPlayer(HighlightStreamingManager.getInstance().getStreamingPlayer());
            fullscreenHighlightStreamingView.setPlayer(null);
            f3.z0_2 streamingPlayer = HighlightStreamingManager.getInstance().getStreamingPlayer();
            streamingPlayer.o0();
            List mediaSourceList = Collections.singletonList(videoSource);
            streamingPlayer.o0();
            streamingPlayer.d_3.l0(mediaSourceList, true);
            streamingPlayer.a();
            HighlightStreamingManager.getInstance().getStreamingPlayer().b0(playMiniVideoEventListener);
        }
        // Sound is reset only after the new source is in place.
        if (isReset) {
            resetSound();
        }
    }


    private void refreshFacebookWallView() {
        // The wall is kept only when the market is not 8, the mode is not 4, SportType is 1 and
        // the wall already has data; every other case clears facebookWallGroupBean.
        if (mSubscribeMarket == 8 ||
                mSubscribeMode == 4 ||
                SportType != 1
        ) {
            facebookWallGroupBean = null;
        } else if (facebookWall != null && facebookWall.getDataListCount() > 0) {
            facebookWallGroupBean = new LeagueGroupBean(7);
        } else {
            facebookWallGroupBean = null;

        }
        if (facebookWallGroupBean != null) {
            facebookWall.setToInit();
        } else {
            // Removal and closeGame run only while the wall is still attached, so calling this
            // again with the wall detached does nothing more.
            if (facebookWall.getParent() != null) {
                ((ViewGroup) facebookWall.getParent()).removeView(facebookWall);
                facebookWall.closeGame();
            }

        }
    }


    /**
     * The container is hidden first and any running playback is stopped before deciding whether to
     * load the highlight list again.
     */
    private void refreshHighlightView() {
        highlightOuterContainer.setVisibility(View.GONE);
        if (HighlightStreamingManager.getInstance().getStreamingPlayer().isPlaying()) {
            pauseStreaming();
            stopStreaming();
        }

        // Market 8 disables highlights here as it disables the Facebook wall above; otherwise the
        // sport type decides.
        if (mSubscribeMarket != 8 &&
                ConstantUtil.isDisplayTournamentHighlight(SportType)) {
            highlightStreamingView.setVisibility(View.GONE);
            setHighlightPrepareViewVisibility(true);
            doGetTournamentHighlightsList();
        } else {
            shortVideoCardView.setVisibility(View.GONE);
        }

    }


}
