package com.belriro.sport.ui.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.tabs.TabLayout;
import com.cymevia.sdk.lib.api.model.pmodel.MultiTicketInfo;
import com.belriro.sport.R;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.bean.BetTicketBean;
import com.belriro.sport.bean.EarlyDateBean;
import com.belriro.sport.bean.LeagueGroupBean;
import com.belriro.sport.bean.LiveStreamerMatchBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.event.EventListener;
import com.belriro.sport.service.SubscribeService;
import com.belriro.sport.ui.view.customView.FacebookWallView;
import com.belriro.sport.ui.view.customView.LiveStreamerNotifyDialog;
import com.belriro.sport.ui.view.customView.PersonalRecommendView;
import com.belriro.sport.ui.view.customView.WorldCupWidget;
import com.belriro.sport.ui.view.holder.HLInfo;
import com.belriro.sport.util.ConstantUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MatchActivity extends BaseActivity
        implements View.OnTouchListener, View.OnClickListener, TabLayout.OnTabSelectedListener, EventListener
        , SingleBetBottomSheetDialog.SingleBetBottomSheetDialogInterface {

    private static final String TAG;

    private static MatchActivity instance;

    /**
     * The static field starts as null, so callers must handle a null result.
     */
    public static MatchActivity getInstance() {
        return instance;
    }


    private WorldCupWidget worldCupWidget;
    private PersonalRecommendView PRView;
    private CheckLoadedHandler checkLoadedHandler;

    boolean isSmallVideoFloating;

    private String highlightShare;
    private String highlightShareTitle;
    private ConstraintLayout highlightStreamingContainer;
    public MyExpandableListView matchListView;

    /**
     * Highlights use sport type 1 when SportType is 997; any other value passes through unchanged.
     */
    private int getSportTypeForHighlights() {
        return SportType == 997 ? 1 : SportType;
    }

    /**
     * Requires both the feature flag and sport type 1.
     */
    private boolean isNeedShowWorldCupWidget() {
        return ConstantUtil.isSupportWorldCupWidget() && SportType == 1;
    }

    private void refreshWorldCupWidget() {
        worldCupWidget.updateUI(isNeedShowWorldCupWidget());
    }

    public boolean getIsSmallVideoFloating() {
        return isSmallVideoFloating;
    }

    /**
     * Returns a copy, so callers can change it without touching the field. Throws if the field has
     * not been set, since the ArrayList copy constructor rejects null.
     */
    public ArrayList<Long> getMyFavoriteLeagueIds() {
        return new ArrayList<>(myFavoriteLeagueIds);
    }

    private LiveStreamerNotifyDialog liveStreamerNotifyDialog;

    private ArrayList<Long> myFavoriteLeagueIds;

    private EarlyDateBean mEarlyDateBean;
    private Dialog mEarlyDateDialog;

    public LeagueGroupBean getFacebookWallGroupBean() {
        return facebookWallGroupBean;
    }

    private LeagueGroupBean facebookWallGroupBean;

    public FacebookWallView getFacebookWallView() {
        return facebookWall;
    }

    private FacebookWallView facebookWall;

    private void setLiveStreamerNotifyData(ArrayList<LiveStreamerMatchBean> list) {
        liveStreamerNotifyDialog.setLiveStreamerMatchList(list);
    }

    private void showLiveStreamerNotify() {
        liveStreamerNotifyDialog.showDialog();
    }

    private boolean isUserOnTouch;

    private boolean isRtl;

    private void showNoDataDialog() {
        showErrorMessageAlertDialog("", getResources().getString(R.string.no_matches), false, "ALERT");
    }

    /**
     * Null-tolerant, so optional views missing from a layout are skipped.
     */
    private void setTextView(TextView txv, String value) {
        if (txv != null) txv.setText(value);
    }

    final void updateMarketButton() {
        updateMarketButton2();
    }

    private void updateTabView() {

    }

    private HorizontalScrollView marketContainerScrollView;
    private TabLayout tabMarketLayout;

    int SportType;
    int mSubscribeMode;

    /**
     * Order matters: unsubscribe, block with a progress dialog, rebuild the sport tabs and side
     * widgets, then subscribe again. The World Cup widget is only resubscribed when that feature
     * is supported.
     */
    final void doRefresh(boolean isLongWait) {
        unSubscribe();
        unSubscribeWorldCupWidget();
        if (isLongWait) {
            showNonCancelableProgressWithMessage(getString(R.string.str_msg_waiting_reconnect));
        } else {
            showNonCancelableProgress();
        }

        addTabSports();
        updateTabView();


        loadFacebookWall();
        resetBitcoinChart();
        refreshWorldCupWidget();

        subscribe();

        if (ConstantUtil.isSupportWorldCupWidget()) {
            subScribeWorldCupWidget();
        }

        mEarlyDateBean = null;


        // In mode 1 the subscribe service is stopped and MatchDelayedRunnable runs 2000 ms later
        // on the thread that called this, which needs a Looper.
        if (mSubscribeMode == 1) {
            stopService(new Intent(this, SubscribeService.class));
            new Handler().postDelayed(new MatchDelayedRunnable(this, 4), 2000);
        }


        // Restarts the loaded check. The handler may still be null here, and then no timeout check
        // is scheduled.
        if (checkLoadedHandler != null) { checkLoadedHandler.start(); }

    }

    public void setPRBetTicketList(ArrayList<BetTicketBean> list) {
        PRView.setPRBetTicketList(list);
    }

    public void resetAllParlayCacheDataAndUI() {
        DataManager.getInstance().clearParlayShoppingCart(0);
    }


    /**
     * Fire-and-forget: both success and failure are only logged, and nothing is retried or shown
     * to the user.
     */
    private void doWritePNRLog(int eventType, int matchId, int sportId) {
        OddsApiManager.getInstance().writePNRLog(eventType, matchId, sportId, new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object result) {
                Log.d(TAG, "writePNRLog eventType:" + eventType + " " + "matchId:" + matchId + " sportId:" + sportId + " data:" + result);
            }

            @Override
            public void onApiResponseFail(Exception ex) {
                Log.d(TAG, "writePNRLog eventType:" + eventType + " " + "matchId:" + matchId + " sportId:" + sportId + " error: " + ex.getMessage());
                ex.printStackTrace();
            }
        });
    }

    /**
     * Reports whether the indicator passed the tab at lastPosition, given the current page and
     * offset v in [0,1). Moving to a lower page always counts; a jump of more than one page or a
     * zero offset never does. Same page needs v > 0.5, the next page v < 0.5. Example: last 2,
     * curr 2, v 0.7 gives true; last 2, curr 3, v 0.3 gives true; last 2, curr 4 gives false.
     */
    final boolean checkHasMoved(int currPosition, int lastPosition, float v) {
        if (currPosition < lastPosition) {
            return true;
        }
        if (Math.abs(lastPosition - currPosition) > 1 || v == 0.0F) {
            return false;
        }
        if (currPosition == lastPosition) {
            return v > 0.5;
        } else {
            return v < 0.5;
        }
    }

	public static void scrollTabLayoutToEnd (MatchActivity act) {
		act.scrollTabViewToEndE();
	}

	public static void forwardGoHomeClick (MatchActivity act, View view) {
		act.goHomeClick(view);
	}

	public static void forwardSmallVideoListItem (MatchActivity act, int index) {
		act.smallVideoListItemClick(index);
	}

	public static void forwardRefreshClick (MatchActivity act, View view) {
		act.doRefreshFromViewB(view);
	}

	public static void forwardStreamingContainerClick (MatchActivity act, View view) {
		act.clickStreamingContainer(view);
	}

	public static void forwardInitViewAction (MatchActivity act) {
		act.initViewAction();
	}

	public static void forwardServiceRoomClick (MatchActivity act, View view) {
		act.serviceRoomClick(view);
	}

	public static void forwardCountdownPR (MatchActivity act) {
		act.showCountdownPRTask();
	}

	public static void forwardScrollToSmallVideo (MatchActivity act, int position) {
		act.scrollToSmallVideoPosition(position);
	}

	public static void forwardSabaWebClickA (MatchActivity act, View view) {
		act.sabaWebClick(view);
	}

	public static void forwardCollapseHighlightTrue (MatchActivity act, View view) {
		act.collapseHighlightTrue(view);
	}

	public static void forwardHighlightClickB (MatchActivity act, View view) {
		act.highlightClickB(view);
	}

	public static void forwardMatchListClick (MatchActivity act, View view) {
		act.matchListClick(view);
	}

	public static void forwardAddTabSportsTab (TabLayout.Tab tab) {
		selectTabQuietlyAgain(tab);
	}

	public static void forwardFilterViewClickA (MatchActivity act, View view) {
		act.filterViewClickB(view);
	}

	public static void forwardTabViewScrollB (MatchActivity act) {
		act.scrollTabViewToEndD();
	}

	public static void forwardHighlightItemClick (MatchActivity act, View view, HLInfo hl, int pos) {
		act.highlightItemClick(view, hl, pos);
	}

	public static void forwardTabViewScrollC (MatchActivity act) {
		act.scrollTabViewToEndB();
	}

	public static void forwardFullscreenClickA (MatchActivity act, View view) {
		act.fullscreenIconClickA(view);
	}

	public static void forwardParlayAlertClick (MatchActivity act, MultiTicketInfo info, View view) {
		act.parlayAlertClick(info, view);
	}

	public static void forwardHighlightClickC (MatchActivity act, View view) {
		act.fullscreenIconClickC(view);
	}

	public static void forwardRefreshClickB (MatchActivity act, View view) {
		act.doRefreshFromViewA(view);
	}

	public static void forwardStatementClickA (MatchActivity act, View view) {
		act.statementClickA(view);
	}

	public static void forwardFilterAnimationClick (MatchActivity act, Animation anim, View view) {
		act.filterAnimationClick(anim, view);
	}

	/**
	 * Shares the raw list type with isNotInLeagueList, so a list holding non-Long elements never
	 * matches.
	 */
	public static boolean isLeagueIdAbsent (ArrayList list, Long id) {
		return isNotInLeagueList(list, id);
	}

	public static void forwardScrollMarketPosition (MatchActivity act, int position) {
		act.scrollMarketFullScroll(position);
	}

	public static void forwardCollapseShortVideoFalse (MatchActivity act, View view) {
		act.collapseShortVideoFalse(view);
	}

	public static void forwardShareIconClick (MatchActivity act, View view) {
		act.shareIconClick(view);
	}

	public static void forwardSabaWebClickB (MatchActivity act, View view) {
		act.sabaWebClickB(view);
	}

	public static void forwardResetUserOnTouch (MatchActivity act) {
		act.resetUserOnTouch();
	}

	public static void forwardGoFilterLeagueClick (MatchActivity act, View view) {
		act.goFilterLeagueFromView(view);
	}

	public static void forwardStatementClickB (MatchActivity act, View view) {
		act.statementClickB(view);
	}

	public static void forwardCollapseShortVideoTrue (MatchActivity act, View view) {
		act.collapseShortVideoTrue(view);
	}

	public static void forwardScrollToSmallVideoMatch (MatchActivity act) {
		act.scrollToSmallVideoMatchTask();
	}

	public static void forwardHideEarlyDateDialog (MatchActivity act, View view) {
		act.hideEarlyDateDialog(view);
	}

	public static void forwardGoHomeClickB (MatchActivity act, View view) {
		act.goHomeClickB(view);
	}

	public static void forwardFullscreenClickB (MatchActivity act, View view) {
		act.fullscreenIconClickB(view);
	}

	public static void forwardInitViewClickA (MatchActivity act, View view) {
		act.initViewClick(view);
	}

	public static void forwardRefreshClickC (MatchActivity act, View view) {
		act.doRefreshFromViewC(view);
	}

	public static void forwardInitBetSidKeyMap (MatchActivity act) {
		act.initBetSidKeyMap();
	}

	public static void forwardCheckIsNeedReloadOdds (MatchActivity act) {
		act.checkIsNeedReloadOddsTask();
	}

	public static void forwardTabViewScrollD (MatchActivity act) {
		act.scrollTabViewToEndC();
	}

	public static void forwardNewViewClick (MatchActivity act, View view) {
		act.newViewClick(view);
	}

	public static void forwardPlayIconClickA (MatchActivity act, View view) {
		act.playIconClickA(view);
	}

	public static void forwardHandleTouchFinish (MatchActivity act) {
		act.finishUserTouch();
	}

	public static void forwardWCSingleMatch (MatchActivity act, MatchBean bean) {
		act.goWCSingleMatch(bean);
	}

	public static void forwardDoRefreshTask (MatchActivity act) {
		act.doRefreshTask();
	}

	public static void forwardSearchMatchClick (MatchActivity act, View view) {
		act.searchMatchClick(view);
	}

	public static void forwardPostMatchListView (MatchActivity act, View view) {
		act.postMatchListView(view);
	}

	public static void forwardSelectTabQuietly (TabLayout.Tab tab) {
		selectTabQuietly(tab);
	}

	public static void forwardServiceRoomClickB (MatchActivity act, View view) {
		act.serviceRoomClickB(view);
	}

	public static void forwardSoundIconClick (MatchActivity act, View view) {
		act.soundIconClick(view);
	}

	public static void forwardMatchListRefresh (MatchActivity act) {
		act.matchListRefresh();
	}

	public static void forwardPlayIconClickB (MatchActivity act, View view) {
		act.playIconClickB(view);
	}

	public static void forwardMatchListRefreshTask (MatchActivity act) {
		act.matchListRefreshTask();
	}

	public static void forwardTabViewScrollA (MatchActivity act) {
		act.scrollTabViewToEndA();
	}

	/**
	 * Posted to the scroll view's queue so the scroll runs on the UI thread after pending layout,
	 * not against stale sizes.
	 */
	private void scrollMarketPosition (int position) {
		marketContainerScrollView.post(new MatchActivityIndexRunnable(this, position, 1));
	}

	private float getValue(MotionEvent event) {
		return mirrorInRtl(event.getRawX());
	}

	/**
	 * Negates the value in right-to-left layouts so one drag direction gives the same sign either
	 * way. Example: raw X 300 reads as -300 when isRtl is set.
	 */
	private float mirrorInRtl(float value) {
		boolean rtl = isRtl;
		return rtl ? -value : value;
	}


	@Override
	public void onTabReselected(TabLayout.Tab tab) {
		Log.i(TAG, "onTabReselected");
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
		Log.i(TAG, "onTabUnselected");
	}

	/**
	 * Any exception from the tab call is ignored, so a failure leaves the selection as it was.
	 */
	private static void selectTabQuietlyAgain(final TabLayout.Tab tab) {
		try {
			tab.a();
		} catch (Exception ignore) {
		}
	}

	private static void selectTabQuietly(final TabLayout.Tab tab) {
		try {
			tab.a();
		} catch (Exception ignore) {

		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return handleOnTouchEvent(view, event);
	}

	/**
	 * contains() compares with Long.equals, so boxed IDs match by value, not identity. A null list
	 * throws.
	 */
	private static boolean isNotInLeagueList (final ArrayList<Long> leagueList, final Long leagueId) {
		return !leagueList.contains(leagueId);
	}

	/**
	 * Holds the activity weakly so a pending 20-second message does not keep a finished activity
	 * in memory; once it is collected, the message does nothing.
	 */
	public static class CheckLoadedHandler extends Handler {
		private static final int MSG_CHECK_LOADED = 1;
		private WeakReference<MatchActivity> mActivity;

		@Override
		public void handleMessage(Message msg) {
			MatchActivity activity = mActivity.get();
			if (activity != null && msg.what == MSG_CHECK_LOADED) {
				activity.checkLoaded();
			}
		}

		private CheckLoadedHandler(MatchActivity activity) {
			mActivity = new WeakReference<>(activity);
		}

		public void start() {
			// Drops any pending check first, so repeated refreshes restart one 20 000 ms timer
			// instead of queuing several checks.
			removeMessages(MSG_CHECK_LOADED);
			MatchActivity activity = mActivity.get();
			if (activity != null) {
				sendEmptyMessageDelayed(MSG_CHECK_LOADED, 20000);
			}
		}

		public void stop() {
			removeMessages(MSG_CHECK_LOADED);
		}
	}

	private void resetUserOnTouch() {
		isUserOnTouch = false;
	}

	private void finishUserTouch() {
		isUserOnTouch = false;
	}

	/**
	 * hide() keeps the dialog object, so it can be shown again without being rebuilt.
	 */
	private void hideEarlyDateDialog(View view) {
		mEarlyDateDialog.hide();
	}

	private void goFilterLeagueFromView(View view) {
		goFilterLeague();
	}


	private void clickStreamingContainer(View view) {
		highlightStreamingContainer.callOnClick();
	}

	private void collapseShortVideoTrue(View view) {
		collapsingShortVideView(true);
	}

	private void collapseShortVideoFalse(View view) {
		collapsingShortVideView(false);
	}

	private void collapseHighlightTrue(View view) {
		collapsingHighlightView(true);
	}

	private void playIconClickA(View view) {
		performPlayIconClick();
	}

	private void playIconClickB(View view) {
		performPlayIconClick();
	}

	private void soundIconClick(View view) {
		performSoundIconClick();
	}

	private void shareIconClick(View view) {
		performShareIconClick(highlightShareTitle, highlightShare);
	}

	private void fullscreenIconClickB(View view) {
		performFullscreenIconClick();
	}

	private void fullscreenIconClickA(View view) {
		performFullscreenIconClick();
	}

	/**
	 * Scrolling by the full width aims past the end. The scroll view clamps this to its maximum,
	 * so the last tabs come into view.
	 */
	private void scrollTabViewToEndA() {
		tabMarketLayout.setScrollX(tabMarketLayout.getWidth());
	}

	private void scrollTabViewToEndB() {
		tabMarketLayout.setScrollX(tabMarketLayout.getWidth());
	}

	private void scrollTabViewToEndC() {
		tabMarketLayout.setScrollX(tabMarketLayout.getWidth());
	}

	private void scrollTabViewToEndD() {
		tabMarketLayout.setScrollX(tabMarketLayout.getWidth());
	}

	private void scrollTabViewToEndE() {
		tabMarketLayout.setScrollX(tabMarketLayout.getWidth());
	}

	private void sabaWebClick(View view) {
		goSabaWeb();
	}

	private void statementClickA(View view) {
		goStatement();
	}

	private void statementClickB(View view) {
		goStatement();
	}

	private void serviceRoomClickB(View view) {
		goServiceRoom();
	}

	private void serviceRoomClick(View view) {
		goServiceRoom();
	}

	private void doRefreshFromViewC(View view) {
		doRefresh();
	}

	private void doRefreshFromViewB(View view) {
		doRefresh();
	}

	private void matchListClick(View view) {
		goMatchList();
	}

	private void postMatchListView(View view) {
		matchListView.post(new MatchActivityRunnable2(this, 5));
	}

	private void searchMatchClick(View view) {
		goSearchMatch();
	}

	private void goHomeClick(View view) {
		goHome();
	}

	private void goHomeClickB(View view) {
		goHome();
	}

	private void sabaWebClickB(View view) {
		goSabaWeb();
	}

	private void initBetSidKeyMap() {
		DataManager.getInstance().initBetSidKeyMap(this);
	}

	/**
	 * The match must be non-null; the check is by match ID against the favourites cache.
	 */
	private static boolean isNotFavMatch (final MatchBean match) {
		return !CacheDataManager.getInstance().containMyFavMatch(match.getMatchId());
	}

	/**
	 * The argument goes to fullScroll as its direction constant. Any exception is swallowed, so a
	 * failed scroll leaves the position unchanged.
	 */
	private void scrollMarketFullScroll (final int position) {
		try {
			marketContainerScrollView.fullScroll(position);
		} catch (Exception ignore) {
		}
	}

	/**
	 * Can be called from any thread. On the UI thread the runnable runs at once; otherwise it is
	 * queued.
	 */
	public void showCountdownPR() {
		runOnUiThread(new MatchActivityRunnable(this, 0));
	}

}
