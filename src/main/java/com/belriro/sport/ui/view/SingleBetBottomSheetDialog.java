/*
 * Shows a single-bet slip as a bottom sheet that stays expanded, for one ticket plus optional
 * additional-purchase tickets. onCreateDialog restores the ticket, user and match from the
 * fragment arguments and builds the views. mGetTicketRunnable then re-requests the ticket every 10
 * seconds while the sheet is resumed; each response replaces mBetTicketBean, updateData turns its
 * Code and any odds or percentage move into layoutStatus, and updateUILayout paints backgrounds,
 * messages and the place-bet button from that status. Every keypad edit goes through setPayOut,
 * which stores currentInputStake and recalculates the payout, and also updates the
 * additional-purchase adapter. processPlaceBet checks the stake against the ticket limits, locks
 * the view tree and calls singleBet, whose response either dismisses the sheet and opens a
 * follow-up sheet or sets layoutStatus and repaints through updateUILayoutAfterSingleBet.
 */
package com.belriro.sport.ui.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cymevia.sdk.lib.api.model.pmodel.BetUserInfo;
import com.cymevia.sdk.lib.api.model.pmodel.MultiTicketInfo;
import com.cymevia.sdk.lib.api.model.pmodel.TicketsInfo;
import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.bean.BetAdditionalPurchaseBean;
import com.belriro.sport.bean.BetSubMessageBean;
import com.belriro.sport.bean.BetTicketBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.bean.ParlayShoppingCartBean;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.debug.Utils;
import com.belriro.sport.event.EventListener;
import com.belriro.sport.event.EventManager;
import com.belriro.sport.service.SubscribeService;
import com.belriro.sport.ui.view.adapter.AdditionalPurchaseAdapter;
import com.belriro.sport.ui.view.customView.LinePagerIndicatorDecoration;
import com.belriro.sport.updateserver.api.constant.ApiConstant;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.CurrencyUtil;
import com.belriro.sport.util.PictureUtil;
import com.belriro.sport.util.PreferenceUtil;
import com.belriro.sport.util.SyncTimeUtil;
import com.belriro.sport.util.Tools;

import app.display.AppHelpers;
import app.display.DiscoveryClickHandler;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registered with EventManager in onCreate and removed in onDestroy, so onNewEvent can receive
 * topics between those two calls. Its state lives in instance fields shared by the polling
 * runnable, the keypad handlers, the tip runnables and both API callbacks.
 */
public class SingleBetBottomSheetDialog extends BottomSheetDialogFragment implements EventListener {

    public static String TAG = "SingleBetBottomSheetDialog";

    private int mBetInfoOddsUpBgResId; // 賠率提升 背景
    private int mBetInfoOddsUpHalfBgResId; // 賠率提升 背景(半圓角)
    private int mBetInfoOddsDownBgResId; // 賠率下降 背景
    private int mBetInfoOddsDownHalfBgResId; // 賠率下降 背景(半圓角)
    private int mBetInfoOddsAdjustBgResId; // 賠率調整 背景
    private int mBetInfoOddsAdjustHalfBgResId; // 賠率調整 背景(半圓角)
    private int mBetInfoOddsCloseBgResId; // 賠率封盤 背景
    private int mBetInfoOddsCloseHalfBgResId; // 賠率封盤 背景(半圓角)
    /**
     * Holds a resolved color value from ConstantUtil.getAttrColor, not a resource id, and is
     * passed straight to setTextColor for statuses 3 and 5.
     */
    private int mBetInfoOddsUpTextColorResId; // 賠率 文字顏色
    private int mBetInfoOddsCloseTextColorResId; // 賠率封盤 文字顏色

    /**
     * Arrow drawables placed at the end of betDisplayOddsCusTxt: the up arrow for layoutStatus 3
     * and the down arrow for layoutStatus 4. Statuses 5 and 6 use the same backgrounds with no
     * arrow.
     */
    private int mIcOddsUpResId;
    private int mIcOddsDownResId;

    private ImageView imgHomeFlag;
    private ImageView imgAwayFlag;
    private LinearLayout liveScoreLayout;
    private RelativeLayout homeAndAwayLayout;
    private TextView liveScoreDividerTxt;
    private TextView liveHomeScoreTxt, liveAwayScoreTxt;
    private ImageView bottomSheetSportImg;
    private TextView leagueNameTxt, homeNameTxt, awayNameTxt, betDetailTxt, betChoiceValueTxt, betDisplayHdpTxt,
            betOddsTypeTxt, betDisplayOddsTxt, betDisplayPercentage, betDisplayCusPercentage, betOddsInfoTxt, betOddsInfoCusTxt,
            betDetailCusTxt, betChoiceValueCusTxt, betDisplayHdpCusTxt, betOddsTypeCusTxt, betDisplayOddsCusTxt,
            inputBetLeftTxt, inputBetBetRightTxt,
            betResultMinTxt, betResultMinValueTxt, betResultMaxTxt, betResultMaxValueTxt, betResultPayoutTxt, betResultPayoutValueTxt,
            betRemainTxt, betRemainValueTxt, betMsgTxt, matchIdTxt;

    private ImageView inputBetClean;
    private ImageView betTeamImg, betTeamCusImg;
    private ImageView circleBg;

    private Button betCalculatorBtn1, betCalculatorBtn2, betCalculatorBtn3,
            betCalculatorBtn4, betCalculatorBtn5, betCalculatorBtn6,
            betCalculatorBtn7, betCalculatorBtn8, betCalculatorBtn9,
            betCalculatorBtn0, betCalculatorBtn00,
            betCalculatorBtnPlus1, betCalculatorBtnPlus2, betCalculatorBtnPlus3, betCalculatorBtnPlus4;
    private TextView quickBet1Txt, quickBet2Txt, quickBet3Txt;

    private ImageButton betCalculatorDeleteBtn;
    private ImageView imgCashOut;

    private LinearLayout betInfoRunningLayout, betInfoOddsUpLayout, betMsgLayout;
    private RelativeLayout betInfoUnderCusLayout;
    private LinearLayout betInfoCusLayout;

    private AdditionalPurchaseAdapter additionalPurchaseAdapter;
    private Button btnPlaceBet;
    private Button singleAddParlaybtn;
    private TextView singleAddParlaytv;
    private TextView betChoiceValueTxt376;
    private ViewGroup singleBetOuterLayout;
    private ViewGroup mVgBetType376;
    private CardView singleBetCard;
    private ProgressBar progressBarWaitInBet;
    private ImageView imgLiveChat;

    private BetAdditionalPurchaseBottomSheetDialog betAdditionalPurchaseBottomSheetDialog;
    private BetFlowBottomSheetDialog betFlowBottomSheetDialog;
    private BetSuccessBottomSheetDialog betSuccessBottomSheetDialog;

    private ConstraintLayout addAPTicketTip;
    private TextView addAPTicketTipTxt;
    private RecyclerView additionalPurchaseRecyclerView;

    private View mRootView;
    private BottomSheetBehavior mBehavior;
    private Handler mHandler;
    /**
     * Set to true by the first parlay-button tap and not cleared anywhere in this class; onDismiss
     * passes it to the host's OnDismiss.
     */
    private Boolean bNeedRefreshParlay = false;

    private FrameLayout parlayTipbarLayout;
    private LinearLayout parlayTipbar;
    private ImageView parlayTipbarIcon;
    private TextView parlayTipbarTxt;
    private AlertDialog parlayAlertDialog;

    /**
     * Copied from mMatchBean in setDataFromArguments; initLogo uses these ids to look up cached
     * league and team logo paths.
     */
    private long leagueId;
    private long homeId;
    private long awayId;

    /**
     * Default step sizes for the three plus buttons. updateData replaces them with the saved
     * preference values when customized quick bets are switched on, and updateUILayout shows them
     * as labels such as +1, +10 and +100.
     */
    private int quickBet1 = 1;
    private int quickBet2 = 10;
    private int quickBet3 = 100;

    /**
     * Last stake handed to setPayOut. It is usually plain digits because the keypad strips commas,
     * but the limit and adjusted-maximum paths store a double's string such as 5000.0. It is
     * restored from the arguments when the caller passes one and otherwise stays null until the
     * first keypad edit. checkLimitTipDisplay reads this field, not the text view.
     */
    private String currentInputStake;
    /**
     * Bet-again state from an earlier placement. The first successful ticket refresh for a match
     * with parentId 0 hands it to the adapter with the current stake and then sets it to null, so
     * it is applied once; later refreshes fall back to the BetRecommends in the ticket response.
     */
    public ArrayList<BetAdditionalPurchaseBean> additionalPurchaseBetAgainList;
    private TicketsInfo mTicketsInfo;
    private BetUserInfo mBetUserInfo;
    private MatchBean mMatchBean;
    private BetTicketBean mBetTicketBean;

    /**
     * Limits used to clamp keypad input and by checkLimitTipDisplay. These initial values only
     * apply until updateData parses the ticket's limits, which onCreateDialog runs before the
     * keypad can be used.
     */
    private double maxBet = 99999999;
    private double minBet = 0;
    /**
     * Copied from the bean in updateData and compared there to choose the odds-change status. code
     * is also read by updateUILayout, where code 55 leaves the place-bet button disabled in
     * statuses 7 and 99.
     */
    private float oldDisplayOdds = 0;
    private float displayOdds = 0;
    private int code = -1;

    private boolean isSingleAddParlay;
    /**
     * Display state derived from the ticket Code: -1 before the first updateData, 0 for codes 0
     * and 1, 1 for code 2, 2 for code 6, 3 or 4 when code 15 changed the odds, 5 or 6 when it
     * changed the MMR percentage, 7 for any other code or an unchanged code 15, and 99 after
     * certain placement responses. Both paint methods select layouts and the button from it, and a
     * value of 2 hides the additional-purchase list.
     */
    private int layoutStatus = -1;

    private final Executor mGetTicketDataExecutor = Executors.newSingleThreadExecutor();

    private SubscribeService mSubscribeService;
    private boolean mIsSvcBound;
    /**
     * Server message shown on the slip. It is set from ErrorMsg when a ticket refresh returns an
     * error and from the placement response's message after every parsed placement. Status 99 and
     * the after-bet paint read it, and the default placement branch toasts it.
     */
    private String mErrorMsg = "";
    private boolean mFirstLaunch = true;
    private boolean mIsTimeMachine = false;
    /**
     * Set in onDestroyView. Each self-scheduled runnable checks it first, so a callback that was
     * already queued does nothing once the view is gone.
     */
    private boolean mDestoryView = false;
    private boolean isTicketerror = false;

    /**
     * mIsSvcBound tracks the binding, so unbindSubscribeService unbinds only after bindService
     * succeeded.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Log.d(TAG, "onServiceConnected");
            // The cast requires the binder returned by SubscribeService to be its AccessBinder.
            // The service reference stays null until this callback runs, which is why
            // onDestroyView checks it before use.
            mSubscribeService = ((SubscribeService.AccessBinder) service).getService();
            mIsSvcBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Log.d(TAG, "onServiceDisconnected");
            // Only the reference is cleared; mIsSvcBound stays true, so onDestroy still unbinds
            // the connection.
            mSubscribeService = null;
        }
    };

    /**
     * Called from onCreate, so getActivity must be non-null at that point. BIND_AUTO_CREATE
     * creates the service if it is not running. The return value of bindService sets mIsSvcBound,
     * so a bind that returned false is never unbound.
     */
    private void bindSubscribeService() {
        Log.d(TAG, "bindSubscribeService");
        Intent intent = new Intent(getActivity(), SubscribeService.class);
        mIsSvcBound = getActivity().bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);

    }

    /**
     * Called from onDestroy before super.onDestroy. Resetting the flag makes a second call do
     * nothing.
     */
    private void unbindSubscribeService() {
        Log.d(TAG, "unbindSubscribeService");
        if (mIsSvcBound) {
            getActivity().unbindService(mServiceConnection);
            mIsSvcBound = false;
        }
    }

    private int getActionBarSize() {
        TypedArray actionbarSizeTypedArray = getContext().getTheme().obtainStyledAttributes(new int[]{
                android.R.attr.actionBarSize
        });
        return (int) actionbarSizeTypedArray.getDimension(0, 0);
    }

    private void showView(View view, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    private void hideView(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = 0;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Self-rescheduling ticket poll: each run requests the ticket and posts itself again 10
     * seconds later. onCreateDialog starts it after 200 ms, onResume clears the handler and
     * restarts it, and onPause, the hidden sheet state and onDestroyView remove it, so one chain
     * at most is pending on mHandler.
     */
    private final Runnable mGetTicketRunnable = new Runnable() {
        @Override
        public void run() {

            // Returning without reposting ends the chain once the view is destroyed, and
            // removeCallbacks also drops any copy still queued.
            if (mDestoryView) {
                mHandler.removeCallbacks(this);
                return;
            }
            getTickets(mTicketsInfo, mBetUserInfo);
            mHandler.postDelayed(this, 10 * 1000);
        }
    };

    /**
     * Refreshes the ticket with the given request objects, which are the fields themselves when
     * called from the poll. A success body replaces mBetTicketBean and repaints. An error body
     * only records ErrorMsg, and a transport failure is only logged, so the slip keeps its last
     * painted state in both cases.
     */
    private void getTickets(TicketsInfo mTicketsInfo, BetUserInfo mBetUserInfo) {
        synchronized (this) {
            // Shares the monitor with processPlaceBet. A disabled place-bet button means either a
            // bet is in flight or updateUILayout disabled it for code 55. In both cases the
            // refresh is skipped, so no ticket response repaints the slip while the button stays
            // disabled.
            if (btnPlaceBet != null && !btnPlaceBet.isEnabled()) {
                Log.i(TAG, "skip when do place bet.");
                return;
            }
        }
        long timeStamp = System.currentTimeMillis();
        Log.i(TAG, "getTickets => " + timeStamp);
        OddsApiManager.getInstance().getTickets(mTicketsInfo, mBetUserInfo, new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object responseObj) {

                double seconds = ((double) (System.currentTimeMillis() - timeStamp)) / 1000.0 ;
                Log.i(TAG, "getTickets <= " + timeStamp + " (" + seconds + ") " + responseObj.toString());
                try {
                    JSONObject jsonObject = new JSONObject(responseObj.toString());
                    long errorCode = jsonObject.getLong("ErrorCode");
                    // Only ErrorCode 0 carries a usable ticket. Result must hold at least one
                    // element; only the first is read, and an empty array makes getJSONObject
                    // throw into the catch below.
                    if (errorCode == 0) {
                        JSONArray resultArray = jsonObject.getJSONArray("Result");
                        int len = resultArray.length();
                        JSONObject resultObject = resultArray.getJSONObject(0);
                        BetTicketBean newBetTicketBean = new BetTicketBean(resultObject);
                        // Carries odds forward so updateData can compare them. Holding 1.90 and
                        // receiving 1.95, the new bean gets old 1.90 and current 1.95. When
                        // DisplayOdds comes back empty, the previous 1.90 is kept as current and
                        // the old odds stay whatever the new bean parsed.
                        if (!newBetTicketBean.getDisplayOdds().isEmpty()) {
                            newBetTicketBean.setOldDisplayOdds(mBetTicketBean.getDisplayOdds());
                        } else {
                            newBetTicketBean.setDisplayOdds(mBetTicketBean.getDisplayOdds());
                        }
                        // For MMR tickets the previous percentage becomes the old one, so a change
                        // from 10 to 12 under code 15 leads updateData to status 5.
                        if (mBetTicketBean.getIsMMR()) {
                            newBetTicketBean.setOldMRPercentage(mBetTicketBean.getMrPercentage());
                        }
                        // Order matters: the bean is swapped first, updateData derives limits,
                        // request data and layoutStatus from it, and only then does updateUILayout
                        // paint.
                        mBetTicketBean = newBetTicketBean;
                        updateData();
                        updateUILayout();
                        // The additional-purchase list is only managed for a match with parentId
                        // 0; for any other match the list and its visibility are left as they are.
                        if (mMatchBean.getParentId() == 0){
                            // A bet-again list takes priority over the server recommendations and
                            // is used once, with the current stake.
                            if(additionalPurchaseBetAgainList != null) {
                                int stake = Tools.getNumberFormat(currentInputStake).intValue();
                                additionalPurchaseAdapter.setBetTicketListFromBetAgain(stake, additionalPurchaseBetAgainList);
                                additionalPurchaseBetAgainList = null;
                            }else{
                                // The list is only filled from recommendations while the adapter
                                // is empty, so a refresh leaves an already populated list
                                // untouched.
                                if (additionalPurchaseAdapter.getBetTicketList().size() == 0) {
                                    ArrayList<BetTicketBean> apList = new ArrayList<>();
                                    // get throws when BetRecommends is absent, which sends control
                                    // to the catch below and skips the visibility update. A value
                                    // that is present but not an array yields an empty list.
                                    if(resultArray.getJSONObject(0).get("BetRecommends") instanceof JSONArray){
                                        JSONArray betRecommendsArray = resultArray.getJSONObject(0).getJSONArray("BetRecommends");
                                        for (int i = 0; i < betRecommendsArray.length(); i++) {
                                            JSONObject betRecommendsItem = betRecommendsArray.getJSONObject(i);
                                            BetTicketBean apBetTicket = new BetTicketBean(betRecommendsItem);
                                            // Keeps only recommendations whose sport type and
                                            // numeric bet type
                                            // ConstantUtil.isSupportAdditionalPurchase accepts.
                                            if (  ConstantUtil.isSupportAdditionalPurchase(apBetTicket.getSportType(),
                                                    Tools.getNumberFormat(apBetTicket.getBetType()).intValue())
                                            ) {
                                                apList.add(apBetTicket);
                                            }
                                        }
                                    }
                                    additionalPurchaseAdapter.setBetTicketList(apList);
                                    int stake = Tools.getNumberFormat(currentInputStake).intValue();
                                    additionalPurchaseAdapter.updateMainStake(stake);
                                }
                            }

                            // Same rule as after a placement: the list shows only when it has
                            // tickets and the status is not 2. Otherwise the tip's pending hide is
                            // cancelled, tip and list are hidden, and initAdapter resets the
                            // adapter.
                            if (additionalPurchaseAdapter.getBetTicketList().size() > 0
                                    && (layoutStatus != 2 )) {
                                additionalPurchaseRecyclerView.setVisibility(View.VISIBLE);
                            } else {
                                mHandler.removeCallbacks(mAdditionalPurchaseTip);
                                addAPTicketTip.setVisibility(View.GONE);
                                additionalPurchaseRecyclerView.setVisibility(View.GONE);
                                additionalPurchaseAdapter.initAdapter();
                            }
                        }
                    } else {
                        Log.i(TAG, "error = " + errorCode);
                        // getString throws if ErrorMsg is missing, ending in the catch. The stored
                        // message is shown by later paints, and error 21511 also starts
                        // IPDeniedActivity.
                        mErrorMsg = jsonObject.getString("ErrorMsg");
                        if (errorCode == 21511) {
                            Intent intent = new Intent(getContext(), IPDeniedActivity.class);
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    Log.i(TAG, "error = " + e.getMessage());
                }
            }

            @Override
            public void onApiResponseFail(Exception e) {
                Log.i(TAG, "error = " + e.getMessage());
            }
        });
        // Runs on every refresh right after the request is issued, using the first ticket's bet
        // type. Any exception is logged and does not stop polling.
        try {
            ConstantUtil.checkRestartAppWhenExternalJsUpdate(mMatchBean.getSportType(),
                    mTicketsInfo.getMultiTicketInfo().get(0).getBettype());
        } catch (Exception e) {
            AppHelpers.logDebug("Exception: ", e, TAG);
        }
    }
    /**
     * One listener serves every keypad button; onCalculatorButtonClick dispatches on the view id.
     */
    public View.OnClickListener mOnClickListener = this::onCalculatorButtonClick;

    private void initClickEvent() {
        betCalculatorBtn1.setOnClickListener(mOnClickListener);
        betCalculatorBtn2.setOnClickListener(mOnClickListener);
        betCalculatorBtn3.setOnClickListener(mOnClickListener);
        betCalculatorBtn4.setOnClickListener(mOnClickListener);
        betCalculatorBtn5.setOnClickListener(mOnClickListener);
        betCalculatorBtn6.setOnClickListener(mOnClickListener);
        betCalculatorBtn7.setOnClickListener(mOnClickListener);
        betCalculatorBtn8.setOnClickListener(mOnClickListener);
        betCalculatorBtn9.setOnClickListener(mOnClickListener);
        betCalculatorBtn0.setOnClickListener(mOnClickListener);
        betCalculatorBtn00.setOnClickListener(mOnClickListener);
        betCalculatorDeleteBtn.setOnClickListener(mOnClickListener);
        betCalculatorBtnPlus1.setOnClickListener(mOnClickListener);
        betCalculatorBtnPlus2.setOnClickListener(mOnClickListener);
        betCalculatorBtnPlus3.setOnClickListener(mOnClickListener);
        betCalculatorBtnPlus4.setOnClickListener(mOnClickListener);
    }

    /**
     * Chooses the header mode. Ticket type OT hides the flags and team layout with INVISIBLE, so
     * their space stays; sport type 175 removes them with GONE and shows the match number; every
     * other ticket loads both team logos.
     */
    private void initLogo() {
        String leagueLogoPath = CacheDataManager.getInstance().getLeagueLogoPath(leagueId);

        if (mBetTicketBean.getTicketType().equals("OT")) {
            imgHomeFlag.setVisibility(View.INVISIBLE);
            imgAwayFlag.setVisibility(View.INVISIBLE);
            homeAndAwayLayout.setVisibility(View.INVISIBLE);
            matchIdTxt.setVisibility(View.GONE);
        } else if(mBetTicketBean.getSportType() == 175) {
            imgHomeFlag.setVisibility(View.GONE);
            imgAwayFlag.setVisibility(View.GONE);
            homeAndAwayLayout.setVisibility(View.GONE);
            matchIdTxt.setVisibility(View.VISIBLE);
        }else {
            // A cached non-empty path is shown directly unless the text null appears anywhere in
            // it, in which case nothing is loaded. An empty path starts an asynchronous fetch
            // whose result arrives in onHomeLogoLoaded. The away side below follows the same
            // rules.
            String homeLogoPath = CacheDataManager.getInstance().getTeamLogoPath(homeId);
            imgHomeFlag.setTag(homeLogoPath);
            if (!homeLogoPath.isEmpty()) {
                if (homeLogoPath.lastIndexOf("null") == -1) {
                    Tools.displayImageFromUrl(getActivity(), imgHomeFlag, homeLogoPath);
                }
            } else {
                CacheDataManager.getInstance().getTeamLogo(mMatchBean.getHomeId(), path -> onHomeLogoLoaded(path));
            }
            String awayLogoPath = CacheDataManager.getInstance().getTeamLogoPath(awayId);
            imgAwayFlag.setTag(awayLogoPath);
            if (!awayLogoPath.isEmpty()) {
                if (awayLogoPath.lastIndexOf("null") == -1) {
                    Tools.displayImageFromUrl(getActivity(), imgAwayFlag, awayLogoPath);
                }
            } else {
                CacheDataManager.getInstance().getTeamLogo(mMatchBean.getAwayId(), path -> onAwayLogoLoaded(path));
            }

            imgHomeFlag.setVisibility(View.VISIBLE);
            imgAwayFlag.setVisibility(View.VISIBLE);
            homeAndAwayLayout.setVisibility(View.VISIBLE);
            matchIdTxt.setVisibility(View.GONE);
        }
    }

    /**
     * Tints the sport icon with the theme's bet_bottom_sheet_sport_img color using SRC_IN, so the
     * icon keeps its shape and takes that single color.
     */
    private void initSportIcon() {
        if (bottomSheetSportImg != null) {
            bottomSheetSportImg.setImageResource(ConstantUtil.getSportIcon(mBetTicketBean.getSportType()));
            bottomSheetSportImg.setColorFilter(ConstantUtil.getAttrColor(getContext(),R.attr.bet_bottom_sheet_sport_img), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Called after initSportIcon, so the time-machine icon replaces the sport icon, and the tint
     * set there stays applied.
     */
    private void updateTimeMachineUI() {
        if (bottomSheetSportImg != null) {
            bottomSheetSportImg.setImageResource(R.drawable.tm_time_icon);
        }
    }

    /**
     * Must run before the first updateUILayout. The background fields default to 0, and
     * setBackgroundResource(0) would clear the backgrounds. initView calls this method, and
     * onCreateDialog calls initView before updateUILayout.
     */
    private void initBetInfoResId() {
        mBetInfoOddsUpBgResId = R.drawable.bet_info_odds_up_bg;
        mBetInfoOddsUpHalfBgResId = R.drawable.bet_info_odds_up_half_bg;
        mIcOddsUpResId = R.drawable.icon_triangleup;
        mBetInfoOddsDownBgResId = R.drawable.bet_info_odds_down_bg;
        mBetInfoOddsDownHalfBgResId = R.drawable.bet_info_odds_down_half_bg;
        mIcOddsDownResId = R.drawable.icon_triangledown;
        mBetInfoOddsAdjustBgResId = R.drawable.bet_info_odds_adjust_bg;
        mBetInfoOddsAdjustHalfBgResId = R.drawable.bet_info_odds_adjust_half_bg;
        mBetInfoOddsCloseBgResId = R.drawable.bet_info_odds_close_bg;
        mBetInfoOddsCloseHalfBgResId = R.drawable.bet_info_odds_close_half_bg;
        mBetInfoOddsUpTextColorResId = ConstantUtil.getAttrColor(getContext(), R.attr.bet_info_odds_up_displayOdds);
        mBetInfoOddsCloseTextColorResId = ConstantUtil.getAttrColor(getContext(), R.attr.bet_info_odds_up_displayOdds);
    }

    /**
     * Binds every view and sets its initial visibility. It reads mBetTicketBean, mMatchBean and
     * mTicketsInfo, so setDataFromArguments has to run first. It ends with the logo, sport icon
     * and color setup that updateUILayout relies on.
     */
    private void initView(View view) {


        betInfoCusLayout = view.findViewById(R.id.betInfoCusLayout);
        betInfoUnderCusLayout = view.findViewById(R.id.betInfoUnderCusLayout);

        bottomSheetSportImg = view.findViewById(R.id.bottomSheetSportImg);

        singleBetCard = view.findViewById(R.id.singleBetCard);
        singleBetOuterLayout = view.findViewById(R.id.singleBetOuterLayout);

        btnPlaceBet = view.findViewById(R.id.btnPlaceBet);
        progressBarWaitInBet = view.findViewById(R.id.progressBarWaitInBet);

        leagueNameTxt = view.findViewById(R.id.leagueNameTxt);
        homeNameTxt = view.findViewById(R.id.homeNameTxt);
        liveHomeScoreTxt = view.findViewById(R.id.liveHomeScoreTxt);
        liveAwayScoreTxt = view.findViewById(R.id.liveAwayScoreTxt);
        awayNameTxt = view.findViewById(R.id.awayNameTxt);

        matchIdTxt = view.findViewById(R.id.matchIdTxt);

        betDetailTxt = view.findViewById(R.id.betDetailTxt);
        betTeamImg = view.findViewById(R.id.betTeamImg);
        betChoiceValueTxt = view.findViewById(R.id.betChoiceValueTxt);

        betDisplayHdpTxt = view.findViewById(R.id.betDisplayHdpTxt);

        betOddsTypeTxt = view.findViewById(R.id.betOddsTypeTxt);
        betDisplayPercentage = view.findViewById(R.id.betDisplayPercentage);
        betDisplayCusPercentage = view.findViewById(R.id.betDisplayCusPercentage);
        betDisplayOddsTxt = view.findViewById(R.id.betDisplayOddsTxt);
        betOddsInfoTxt = view.findViewById(R.id.betOddsInfoTxt);
        betOddsInfoTxt.setMovementMethod(new ScrollingMovementMethod());
        betOddsInfoTxt.setScrollbarFadingEnabled(true);
        betOddsInfoTxt.setVisibility(View.GONE);
        betOddsInfoCusTxt = view.findViewById(R.id.betOddsInfoCusTxt);
        betOddsInfoCusTxt.setVisibility(View.GONE);

        betDetailCusTxt = view.findViewById(R.id.betDetailCusTxt);
        betTeamCusImg = view.findViewById(R.id.betTeamCusImg);
        betChoiceValueCusTxt = view.findViewById(R.id.betChoiceValueCusTxt);
        betOddsTypeCusTxt = view.findViewById(R.id.betOddsTypeCusTxt);
        betDisplayOddsCusTxt = view.findViewById(R.id.betDisplayOddsCusTxt);

        inputBetLeftTxt = view.findViewById(R.id.inputBetLeftTxt);
        inputBetBetRightTxt = view.findViewById(R.id.inputBetBetRightTxt);

        inputBetClean = view.findViewById(R.id.inputBetClean);
        inputBetClean.setOnClickListener(v -> forwardResetStakeClick(this, v));

        // A stake passed in the arguments is shown as given; its payout is calculated by the first
        // updateUILayout.
        if (currentInputStake != null) {
            inputBetBetRightTxt.setText(currentInputStake);
        }
        inputBetLeftTxt.setText(CurrencyUtil.getCurrency());

        betResultMinTxt = view.findViewById(R.id.betResultMinTxt);
        betResultMinValueTxt = view.findViewById(R.id.betResultMinValueTxt);
        betResultMaxTxt = view.findViewById(R.id.parlayComboResultMaxTxt);
        betResultMaxValueTxt = view.findViewById(R.id.betResultMaxValueTxt);

        betResultPayoutTxt = view.findViewById(R.id.betResultPayoutTxt);
        betResultPayoutValueTxt = view.findViewById(R.id.betResultPayoutValueTxt);

        betRemainTxt = view.findViewById(R.id.betRemainTxt);
        betRemainTxt.setText(ConstantUtil.getDisplayBalanceTitle());
        betRemainValueTxt = view.findViewById(R.id.betRemainValueTxt);

        betCalculatorBtn1 = view.findViewById(R.id.betCalculatorBtn1);
        betCalculatorBtn2 = view.findViewById(R.id.betCalculatorBtn2);
        betCalculatorBtn3 = view.findViewById(R.id.betCalculatorBtn3);
        betCalculatorBtn4 = view.findViewById(R.id.betCalculatorBtn4);
        betCalculatorBtn5 = view.findViewById(R.id.betCalculatorBtn5);
        betCalculatorBtn6 = view.findViewById(R.id.betCalculatorBtn6);
        betCalculatorBtn7 = view.findViewById(R.id.betCalculatorBtn7);
        betCalculatorBtn8 = view.findViewById(R.id.betCalculatorBtn8);
        betCalculatorBtn9 = view.findViewById(R.id.betCalculatorBtn9);
        betCalculatorBtn0 = view.findViewById(R.id.betCalculatorBtn0);
        betCalculatorBtn00 = view.findViewById(R.id.betCalculatorBtn00);
        betCalculatorDeleteBtn = view.findViewById(R.id.betCalculatorDeleteBtn);

        betCalculatorBtnPlus1 = view.findViewById(R.id.betCalculatorBtnPlus1);
        betCalculatorBtnPlus2 = view.findViewById(R.id.betCalculatorBtnPlus2);
        betCalculatorBtnPlus3 = view.findViewById(R.id.betCalculatorBtnPlus3);
        betCalculatorBtnPlus4 = view.findViewById(R.id.betCalculatorBtnPlus4);

        quickBet1Txt = view.findViewById(R.id.quickBet1Txt);
        quickBet2Txt = view.findViewById(R.id.quickBet2Txt);
        quickBet3Txt = view.findViewById(R.id.quickBet3Txt);


        betInfoRunningLayout = view.findViewById(R.id.betInfoRunningLayout);
        betInfoOddsUpLayout = view.findViewById(R.id.betInfoOddsUpLayout);
        betMsgLayout = view.findViewById(R.id.betMsgLayout);
        betMsgTxt = view.findViewById(R.id.betMsgTxt);

        imgHomeFlag = view.findViewById(R.id.imgHomeFlag);
        imgAwayFlag = view.findViewById(R.id.imgAwayFlag);
        liveScoreLayout = view.findViewById(R.id.liveScoreLayout);
        homeAndAwayLayout = view.findViewById(R.id.homeAndAwayLayout);
        liveScoreDividerTxt = view.findViewById(R.id.liveScoreDividerTxt);

        imgCashOut = view.findViewById(R.id.imgCashOut);
        // The cash-out icon needs both the match flag and a bet type that ConstantUtil supports
        // for cash-out in this sport.
        int sportType = mBetTicketBean.getSportType();
        int betType = Tools.getNumberFormat(mBetTicketBean.getBetType()).intValue();
        imgCashOut.setVisibility(mMatchBean.isSupportCashOut() && ConstantUtil.isSupportCashOutBetType(sportType, betType) ? View.VISIBLE : View.GONE);
        // Hidden by default; only checkLimitTipDisplay makes it visible, and each keypad edit
        // hides it again.
        vgStakeLimitTip = view.findViewById(R.id.fl_stake_limit_tip);
        vgStakeLimitTip.setVisibility(View.GONE);
        txtViewStakeLimitTip = view.findViewById(R.id.txt_stake_limit);

        singleAddParlaybtn = view.findViewById(R.id.singleAddParlaybtn);
        singleAddParlaytv = view.findViewById(R.id.singleParlayNotOffered);

        parlayTipbarLayout = view.findViewById(R.id.parlay_tipbar_bounce_layout);
        parlayTipbarLayout.setVisibility(View.GONE);
        parlayTipbar = view.findViewById(R.id.parlay_tipbar);
        parlayTipbarTxt = view.findViewById(R.id.parlay_tipbar_txt);
        parlayTipbarIcon = view.findViewById(R.id.parlay_icon);
        // Language selections 1 and 2 use one tip icon; every other selection uses the other.
        if ((PreferenceUtil.getInstance().getLangSel() == 1) ||
                (PreferenceUtil.getInstance().getLangSel() == 2)) {
            parlayTipbarIcon.setImageResource(R.drawable.mch009);
        } else {
            parlayTipbarIcon.setImageResource(R.drawable.men008);
        }

        imgLiveChat = view.findViewById(R.id.imgLiveChat);
        imgLiveChat.setVisibility(ConstantUtil.isSupportLiveChat(getContext()) ? View.VISIBLE : View.GONE);
        // The click listener is attached only when live chat is supported, matching the icon's
        // visibility.
        if (ConstantUtil.isSupportLiveChat(getContext())) {
            imgLiveChat.setOnClickListener(this::onLiveChatClick);
        }

        // For sport type 50 with product type 510, the payout label depends on the lower-cased bet
        // team. A team containing b gets the profit label; otherwise one containing l gets the
        // liability label. Because b is tested first, it wins when both letters appear.
        if ((mBetTicketBean.getSportType() == 50)
                && (ConstantUtil.getCricketProductType(mTicketsInfo.getMultiTicketInfo().get(0).getBettype()) == 510)) {
            if (mTicketsInfo.getMultiTicketInfo().get(0).getBetteam().toLowerCase().contains("b")) {
                betResultPayoutTxt.setText(R.string.str_title_profit);
            }else if (mTicketsInfo.getMultiTicketInfo().get(0).getBetteam().toLowerCase().contains("l")) {
                betResultPayoutTxt.setText(R.string.str_title_liability);
            }
        }

        addAPTicketTip = view.findViewById(R.id.addAPTicketTip);
        addAPTicketTip.setVisibility(View.GONE);
        addAPTicketTipTxt = view.findViewById(R.id.apTipText);
        additionalPurchaseRecyclerView = view.findViewById(R.id.additionalPurchaseRecyclerView);
        additionalPurchaseRecyclerView.setVisibility(View.GONE);

        // RecyclerView calls checkLayoutParams for every child, so each card's width is set there
        // to the list width minus 32 dp, and returning true keeps the edited params. For a 360 dp
        // list each card is 328 dp wide.
        additionalPurchaseRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false) {
            @Override
            public boolean checkLayoutParams(RecyclerView.LayoutParams layoutParams) {
                // force width of viewHolder here, this will override layout_width from xml
                layoutParams.width = getWidth() - Tools.dpToPx(SingleBetBottomSheetDialog.this.getContext(),32);
                return true;
            }
        });
        // A fixed size lets adapter content changes skip remeasuring the list itself. Turning off
        // change animations stops the cross-fade when a card is rebound in place, for example when
        // its stake is updated.
        additionalPurchaseRecyclerView.setHasFixedSize(true);
        ((SimpleItemAnimator) additionalPurchaseRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        additionalPurchaseAdapter = new AdditionalPurchaseAdapter(getContext());
        additionalPurchaseRecyclerView.setAdapter(additionalPurchaseAdapter);
        // A card tap reports whether the ticket was added to or removed from the slip, and that
        // choice selects the text of the short tip shown above the list.
        additionalPurchaseAdapter.setOnItemClickListener(isSelected -> showAdditionalPurchaseTip(isSelected));

        // Snapping makes the horizontal list move one card at a time, and the decoration draws a
        // line indicator for the current page.
        new PagerSnapHelper().attachToRecyclerView(additionalPurchaseRecyclerView);

        additionalPurchaseRecyclerView.addItemDecoration(new LinePagerIndicatorDecoration(16, 16));

        // These need the bound views and mBetTicketBean. initBetInfoResId also resolves theme
        // colors, so it has to run while a context is attached.
        initLogo();
        initSportIcon();
        initBetInfoResId();

        // Overrides the icon that initSportIcon has just set.
        if(mIsTimeMachine) {
            updateTimeMachineUI();
        }
    }

    /**
     * MMR counts only when the user enabled MMR display. When a bean exists its flag decides;
     * otherwise the method returns true if any request entry is MMR.
     */
    private boolean isMMROddsType() {
        if (!CacheDataManager.getInstance().isUserEnableDisplayMMR())
            return false;
        if (mBetTicketBean != null)
            return mBetTicketBean.getIsMMR();
        ArrayList<MultiTicketInfo> mMultiTicketInfoList = mTicketsInfo.getMultiTicketInfo();
        for (int index = 0; index < mMultiTicketInfoList.size(); index++) {
            MultiTicketInfo mi = mMultiTicketInfoList.get(index);
            if (mi.getIsMMR()) {
                return true;
            }
        }
        return false;
    }
    /**
     * Recomputes quick-bet steps, limits, request data and layoutStatus from mBetTicketBean. It
     * runs at start-up, after each successful ticket refresh and after a code 15 placement
     * response.
     */
    private void updateData() {
        // Quick-bet values come from preferences only when customization is on; otherwise the
        // values already held stay.
        if (PreferenceUtil.getInstance().getIsCustomizeQuickBet()) {
            quickBet1 = Tools.getNumberFormat(PreferenceUtil.getInstance().getQuickBetValue1()).intValue();
            quickBet2 = Tools.getNumberFormat(PreferenceUtil.getInstance().getQuickBetValue2()).intValue();
            quickBet3 = Tools.getNumberFormat(PreferenceUtil.getInstance().getQuickBetValue3()).intValue();
        }

        // Both limits are parsed from the bean's strings through Tools.getNumberFormat.
        maxBet = Tools.getNumberFormat(mBetTicketBean.getMaxBet()).doubleValue();
        minBet = Tools.getNumberFormat(mBetTicketBean.getMinBet()).doubleValue();

        // Copies the refreshed ticket into the first request entry, so the next poll and the next
        // placement send the current odds, line and scores.
        initSubmitTicketData(mBetTicketBean);

        this.oldDisplayOdds = Tools.getNumberFormat(mBetTicketBean.getOldDisplayOdds()).floatValue();
        this.displayOdds = Tools.getNumberFormat(mBetTicketBean.getDisplayOdds()).floatValue();
        this.code = mBetTicketBean.getCode();
        int oldMRPercentage = mBetTicketBean.getOldMRPercentage();
        int mrPercentage = mBetTicketBean.getMrPercentage();
        // Codes 0 and 1 share the normal layout; codes 2 and 6 map straight to statuses 1 and 2.
        if (code == 0 || code == 1) {
            layoutStatus = 0;
        } else if (code == 2) {
            layoutStatus = 1;
        } else if (code == 6) {
            layoutStatus = 2;
        } else if (code == 15) {
            if (isMMROddsType() && mBetTicketBean.getIsMMR()) {
                if (mrPercentage > oldMRPercentage)
                    layoutStatus = 5;
                else if (mrPercentage < oldMRPercentage)
                    layoutStatus = 6;
                else
                    layoutStatus = 0;
            }else {
                // For odds type 4 a sign change decides first: 0.85 to -0.95 gives 3, and -0.95 to
                // 0.85 gives 4. Same-sign moves compare signed values, so both 0.85 to 0.90 and
                // -0.90 to -0.85 give 3. Equal magnitudes, such as 0.90 to -0.90, give 0 and end
                // as 7.
                int oddsType = ConstantUtil.getOddsType(Tools.getNumberFormat(mBetTicketBean.getBetType()).intValue());
                if ( oddsType == 4) {
                    if (Math.abs(oldDisplayOdds) != Math.abs(displayOdds)) {
                        if (oldDisplayOdds > 0 && displayOdds < 0)
                            layoutStatus = 3;
                        else if (oldDisplayOdds < 0 && displayOdds > 0)
                            layoutStatus = 4;
                        else {
                            if (oldDisplayOdds < displayOdds){
                                layoutStatus = 3;
                            }
                            else
                                layoutStatus = 4;
                        }
                    } else
                        layoutStatus = 0;
                } else if (ConstantUtil.getOddsType(Tools.getNumberFormat(mBetTicketBean.getBetType()).intValue()) == 3) {
                    // Odds type 3 reverses only the sign-change cases: 0.85 to -0.95 gives 4, and
                    // -0.95 to 0.85 gives 3. Same-sign moves use the signed comparison, as for
                    // type 4.
                    if (Math.abs(oldDisplayOdds) != Math.abs(displayOdds)) {
                        if (oldDisplayOdds > 0 && displayOdds < 0)
                            layoutStatus = 4;
                        else if (oldDisplayOdds < 0 && displayOdds > 0)
                            layoutStatus = 3;
                        else {
                            if (oldDisplayOdds < displayOdds){
                                layoutStatus = 3;
                            }
                            else
                                layoutStatus = 4;
                        }
                    } else
                        layoutStatus = 0;
                } else {
                    // Every other odds type compares signed values: 1.90 to 1.95 gives 3, 1.95 to
                    // 1.90 gives 4, and equal odds give 0.
                    if (oldDisplayOdds < displayOdds) {
                        layoutStatus = 3;
                    } else if (oldDisplayOdds > displayOdds) {
                        layoutStatus = 4;
                    } else
                        layoutStatus = 0;
                }
            }
            // A code 15 with no detectable move still shows the message layout through status 7
            // rather than the plain running layout.
            if (layoutStatus == 0)
                layoutStatus = 7;
        } else {
            // Any code not listed above lands on 7, which shows the bean's own message.
            layoutStatus = 7;
        }
    }

    /**
     * Sends the main ticket plus the adapter's selected additional-purchase tickets, then reacts
     * to the first result item's Code. The request object is changed in place, so afterwards the
     * caller's mTicketsInfo holds the main entry followed by the selections that were sent.
     */
    private void singleBet(TicketsInfo mTicketsInfo, BetUserInfo mBetUserInfo) {
        long ts = SyncTimeUtil.getTime();
        long timeStamp = System.currentTimeMillis();
        Log.i(TAG, "singleBet => " + timeStamp);
        // Keep only the main ticket before adding the selected additional purchases.
        if (mTicketsInfo.getMultiTicketInfo().size() > 1) {
            MultiTicketInfo multiTicketInfo = mTicketsInfo.getMultiTicketInfo().get(0);
            mTicketsInfo.getMultiTicketInfo().clear();
            mTicketsInfo.getMultiTicketInfo().add(multiTicketInfo);
        }
        // Selected tickets follow the main one, so ItemList index 0 is the main result and later
        // indices follow the adapter's order of selected tickets; the bet-again loop below depends
        // on that order.
        ArrayList<MultiTicketInfo> apMultiTicketInfoList = additionalPurchaseAdapter.getSelectedBetTicketInfoList();
        mTicketsInfo.getMultiTicketInfo().addAll(apMultiTicketInfoList);
        // The success path re-enables the controls before branching, and its catch does the same,
        // so a malformed response still unlocks the slip.
        OddsApiManager.getInstance().singleBet(mTicketsInfo, mBetUserInfo, new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object responseObj) {
                double seconds = ((double) (System.currentTimeMillis() - timeStamp)) / 1000.0;
                Log.i(TAG, "singleBet <= " + timeStamp + " (" + seconds + ") =" + responseObj.toString());
                try {
                    JSONObject jsonObject = new JSONObject(responseObj.toString());
                    long errorCode = jsonObject.getLong("ErrorCode");
                    JSONArray jsonArray = jsonObject.getJSONArray("ItemList");
                    JSONObject jsonObjectItem = (JSONObject) jsonArray.getJSONObject(0);
                    // Optional fields default to empty strings; Message and Code are required, and
                    // a missing one throws into the catch.
                    String transId = jsonObjectItem.has("TransId_Cash") ? jsonObjectItem.getString("TransId_Cash") : "";
                    String betDisplayOdds = jsonObjectItem.has("DisplayOdds") ? jsonObjectItem.getString("DisplayOdds") : "";
                    String mrPercentage = jsonObjectItem.has("MRPercentage") ? jsonObjectItem.getString("MRPercentage") : "";
                    String ACCode = jsonObjectItem.has("ACCode") ? jsonObjectItem.getString("ACCode") : "";
                    int mrPercentage2 = 0;
                    // A missing or non-numeric MRPercentage leaves the new percentage at 0.
                    try {
                        mrPercentage2 = Integer.parseInt(mrPercentage);
                    } catch (Exception e) {

                    }
                    String message = jsonObjectItem.getString("Message");
                    int code = jsonObjectItem.getInt("Code");
                    ArrayList<Integer> prIds = new ArrayList<>();
                    try{
                        if(jsonObjectItem.has("BetRecommendation")) {
                            JSONArray prIdsArray = jsonObjectItem.getJSONArray("BetRecommendation");
                            for (int i = 0; i < prIdsArray.length(); i++) {
                                prIds.add(prIdsArray.getInt(i));
                            }
                        }
                    }catch (Exception e){

                    }

                    // BetRecommends must be present in the first item, because get throws
                    // otherwise. Only entries whose bet type ConstantUtil.isSupportPRBetType
                    // accepts are kept, for the follow-up sheet and the host.
                    ArrayList<BetTicketBean> prBetTicketList = new ArrayList<>();
                    if (jsonArray.getJSONObject(0).get("BetRecommends") instanceof JSONArray) {
                        JSONArray betRecommendsArray = jsonArray.getJSONObject(0).getJSONArray("BetRecommends");
                        for (int i = 0; i < betRecommendsArray.length(); i++) {
                            JSONObject betRecommendsItem = betRecommendsArray.getJSONObject(i);
                            BetTicketBean prBetTicketBean = new BetTicketBean(betRecommendsItem);
                            if (  ConstantUtil.isSupportPRBetType(prBetTicketBean.getSportType(),
                                    Tools.getNumberFormat(prBetTicketBean.getBetType()).intValue())
                            ) {
                                prBetTicketList.add(prBetTicketBean);
                            }
                        }
                    }
                    Log.i(TAG, "message= " + message);
                    // The parsed sub-message also supplies the display odds, key and odds info
                    // that updateUILayoutAfterSingleBet reads.
                    mBetSubMessageBean = new BetSubMessageBean(jsonObjectItem);
                    mErrorMsg = mBetSubMessageBean.getMessage();
                    btnPlaceBet.setEnabled(true);
                    enableDisableView(mRootView, true);
                    checkAddPlayBtnIsHasParlay();
                    progressBarWaitInBet.setVisibility(View.GONE);
                    // With more than one item, the adapter receives the whole result array for its
                    // own per-ticket updates.
                    if (jsonArray.length() > 1)
                        additionalPurchaseAdapter.updateBetTicketAfterSingleBet(jsonArray);
                    switch (code) {
                        case 0:
                        case 1:
                            // Codes 0 and 1 mean the bet was placed. The sheet is dismissed first
                            // and the balance is refreshed. The response's Stake and DisplayOdds
                            // then overwrite the local copies before the follow-up sheet is built
                            // from them.
                            dismiss();
                            String strBalance = jsonObjectItem.getString("FinalBalance");
                            CacheDataManager.getInstance().updateFinalBalance(strBalance);
                            CacheDataManager.getInstance().syncBalance();
                            layoutStatus = 0;
                            try {
                                if (jsonObjectItem.has("Stake")) {
                                    currentInputStake = jsonObjectItem.getString("Stake");
                                }
                                if (jsonObjectItem.has("DisplayOdds")){
                                    mBetTicketBean.setDisplayOdds(jsonObjectItem.getString("DisplayOdds"));
                                }
                            }catch (Exception exception) {

                            }

                            // Reads the field, which is the same object as the parameter when
                            // processPlaceBet made the call, so more than one entry means
                            // additional purchases were sent.
                            if (SingleBetBottomSheetDialog.this.mTicketsInfo.getMultiTicketInfo().size() > 1){
                                ArrayList<BetAdditionalPurchaseBean> betAgainList = new ArrayList<>();
                                if (jsonArray.length() > 1) {
                                    // Rebuilds a bet-again list in adapter order. With tickets A
                                    // selected, B not selected and C selected, and ItemList [main,
                                    // a, c], A takes index 1, B gets a bean from its ticket and
                                    // stake alone, and C takes index 2. The index bound stops at a
                                    // short response, and with a single-item response the list
                                    // stays empty.
                                    BetAdditionalPurchaseBean mainABP = new BetAdditionalPurchaseBean(jsonObjectItem, mBetTicketBean, currentInputStake);
                                    betAgainList.add(mainABP);
                                    int apTicketIndex = 1;
                                    for(BetTicketBean apBetTicketBean : additionalPurchaseAdapter.getBetTicketList()) {
                                        boolean isSelected = additionalPurchaseAdapter.getIsSelected(apBetTicketBean);
                                        int stake = additionalPurchaseAdapter.getStake(apBetTicketBean);
                                        BetAdditionalPurchaseBean apBetAgainBean;
                                        if (isSelected && apTicketIndex < jsonArray.length()) {
                                            JSONObject apJsonObjectItem = (JSONObject) jsonArray.getJSONObject(apTicketIndex++);
                                            apBetAgainBean = new BetAdditionalPurchaseBean(apJsonObjectItem, apBetTicketBean, String.valueOf(stake));
                                        } else {
                                            //Still need to do new bet_again for not-selected additional purchase for next time.
                                            apBetAgainBean = new BetAdditionalPurchaseBean(apBetTicketBean, String.valueOf(stake));
                                        }
                                        betAgainList.add(apBetAgainBean);
                                    }
                                }
                                betAdditionalPurchaseBottomSheetDialog = BetAdditionalPurchaseBottomSheetDialog.newInstance(betAgainList, mTicketsInfo, mBetUserInfo, mMatchBean);
                                betAdditionalPurchaseBottomSheetDialog.show(getActivity().getSupportFragmentManager(), BetAdditionalPurchaseBottomSheetDialog.TAG);
                            }else{
                                // Without additional purchases, the flow sheet gets the main
                                // ticket, stake, transaction id, the waiting-ticket flag, whether
                                // any recommendation passed the filter, and ACCode unless it is
                                // the literal text null.
                                betFlowBottomSheetDialog = BetFlowBottomSheetDialog.newInstance(mBetTicketBean, mTicketsInfo, mBetUserInfo, mMatchBean, currentInputStake,
                                        "", transId, mBetSubMessageBean.isCheckWaitingTicket(), (prBetTicketList != null && prBetTicketList.size() > 0), !ACCode.equals("null") ? ACCode : ""
                                );
                                betFlowBottomSheetDialog.show(getActivity().getSupportFragmentManager(), BetFlowBottomSheetDialog.TAG);
                                // The filtered recommendations go to the host only when it is one
                                // of the three activity types listed; any other host does not
                                // receive them.
                                if(ConstantUtil.isSupportPersonalRecommend()) {
                                    if (getActivity() instanceof MatchActivity) {
                                        ((MatchActivity) getActivity()).setPRBetTicketList(prBetTicketList);
                                    } else if (getActivity() instanceof MatchDetailActivity) {
                                        ((MatchDetailActivity) getActivity()).setPRBetTicketList(prBetTicketList);
                                    } else if (getActivity() instanceof MatchPinGoalActivity) {
                                        ((MatchPinGoalActivity) getActivity()).setPRBetTicketList(prBetTicketList);
                                    }
                                }
                            }
                            // Bet type 376 also sends a local RESET_BET_CHOICE broadcast carrying
                            // the numeric bet type, after the follow-up sheet is shown.
                            if (mBetTicketBean.getBetType().equalsIgnoreCase("376")) {
                                Intent intent = new Intent("android.intent.RESET_BET_CHOICE");
                                intent.putExtra("betType", Integer.valueOf(mBetTicketBean.getBetType()));
                                LocalBroadcastManager.getInstance(SasaSportApplication.getInstance()).sendBroadcast(intent);
                            }

                            try {
                                // The analytics event carries sport type, bet type, live flag and
                                // stake. The double-brace map is an anonymous HashMap subclass,
                                // and any failure here is swallowed so it cannot affect the
                                // already placed bet.
                                HashMap<String, String> logData = new HashMap<String, String>(){{
                                    put("SportType", String.valueOf(mBetTicketBean.getSportType()));
                                    put("BetType", String.valueOf(mBetTicketBean.getBetType()));
                                    put("IsLive", String.valueOf(mBetTicketBean.isLive()));
                                    put("Stake", String.valueOf(currentInputStake));
                                }};
                                SasaSportApplication.getInstance().logFirebaseUserEvent("single_bet", logData);
                            }catch (Exception exception){

                            }
                            break;
                        case 2:
                            layoutStatus = 1;
                            break;
                        case 6:
                            layoutStatus = 2;
                            break;
                        // Code 15 at placement shifts prices the same way a refresh does: the old
                        // odds take the current value and the current odds take the response's
                        // DisplayOdds, or stay unchanged when it is empty. MMR tickets shift the
                        // percentage too.
                        case 15:
                            if (!betDisplayOdds.isEmpty()) {
                                mBetTicketBean.setOldDisplayOdds(mBetTicketBean.getDisplayOdds());
                                mBetTicketBean.setDisplayOdds(betDisplayOdds);
                            } else {
                                Log.d(TAG, "Issue: 5909: betDisplayOdds empty, old odds = " + mBetTicketBean.getDisplayOdds());
                            }
                            if (mBetTicketBean.getIsMMR()) {
                                mBetTicketBean.setOldMRPercentage(mBetTicketBean.getMrPercentage());
                                mBetTicketBean.setMrPercentage(mrPercentage2);
                            }
                            mBetTicketBean.setCode(code);
                            // Setting the code before updateData makes it derive a status from 3
                            // to 7 from the new prices. updateData also writes the new odds into
                            // the request, so the next tap places at them.
                            updateData();
                            break;
                        case 7:
                        case 56: {
                            try {
                                // AdjustedMaxBet replaces the stake only when it is at least
                                // minBet. With minBet 10 and 500.0 returned, the text and payout
                                // use the string 500.0 and the adapter gets 500. maxBet itself is
                                // not changed, and a missing field is only logged.
                                double adjustedMaxBet = jsonObjectItem.getDouble("AdjustedMaxBet");
                                Log.d(TAG, "adjustedMaxBet :" + adjustedMaxBet + " minBet:" + minBet);
                                if (adjustedMaxBet >= minBet) {
                                    String adjustedMaxBetStr = String.valueOf(adjustedMaxBet);
                                    if (inputBetBetRightTxt != null)
                                        inputBetBetRightTxt.setText(Tools.getAddCommaInNumber(adjustedMaxBetStr));
                                    setPayOut(String.valueOf(adjustedMaxBet));
                                    additionalPurchaseAdapter.updateMainStake(Tools.getNumberFormat(adjustedMaxBetStr).intValue());
                                }
                            } catch (Exception exception) {
                                Log.d(TAG, "Exception :" + exception);
                            }

                            layoutStatus = 99;
                            break;
                        }
                        // Any other code toasts mErrorMsg, scrolls the additional-purchase list to
                        // its first card, suppresses its layout passes and disables the adapter.
                        default:
                            layoutStatus = 99;
                            Toast.makeText(SasaSportApplication.getInstance(), mErrorMsg, Toast.LENGTH_LONG).show();
                            additionalPurchaseRecyclerView.scrollToPosition(0);
                            additionalPurchaseRecyclerView.suppressLayout(true);
                            additionalPurchaseAdapter.setDisable();
                            break;
                    }
                    // Repaints from the new status and sub-message, then applies the same list
                    // visibility rule as a ticket refresh.
                    updateUILayoutAfterSingleBet();
                    if (additionalPurchaseAdapter.getBetTicketList().size() > 0
                            && (layoutStatus != 2 )) {
                        additionalPurchaseRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        mHandler.removeCallbacks(mAdditionalPurchaseTip);
                        addAPTicketTip.setVisibility(View.GONE);
                        additionalPurchaseRecyclerView.setVisibility(View.GONE);
                        additionalPurchaseAdapter.initAdapter();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parsing failure still unlocks the slip; layoutStatus and the painted
                    // layouts stay as they were.
                    btnPlaceBet.setEnabled(true);
                    enableDisableView(mRootView, true);
                    checkAddPlayBtnIsHasParlay();
                    progressBarWaitInBet.setVisibility(View.GONE);
                }
            }

            @Override
            public void onApiResponseFail(Exception e) {
                Log.i(TAG, "error = " + e.getMessage());
                FragmentActivity activity = getActivity();
                // A failure arriving after the activity is gone returns without touching views.
                // Otherwise the slip is unlocked, and the toast tells a missing network apart from
                // a service error.
                if (activity == null || activity.isDestroyed())
                    return;
                try {
                    btnPlaceBet.setEnabled(true);
                    enableDisableView(mRootView, true);
                    checkAddPlayBtnIsHasParlay();
                    progressBarWaitInBet.setVisibility(View.GONE);
                    String strMessage;
                    if (!Utils.isNetworkAvailable(getContext()))
                        strMessage = getString(R.string.str_err_msg_net);
                    else
                        strMessage = getString(R.string.info_service_error);
                    Toast.makeText(SasaSportApplication.getInstance(), strMessage, Toast.LENGTH_LONG).show();
                }catch (Exception ignore) {

                }
            }
        });
    }

    private void handleSingleBetInfo() {
        ArrayList<MultiTicketInfo> multiTicketInfoList = new ArrayList<>();
        MultiTicketInfo multiTicketInfo = new MultiTicketInfo();
        multiTicketInfo.setType("OU");
        multiTicketInfo.setBettype(1);
        multiTicketInfo.setOddsid(233302725);
        multiTicketInfo.setLine(0.25);
        multiTicketInfo.setHdp1(0.25);
        multiTicketInfo.setHdp2(0);
        multiTicketInfo.setHscore(0);
        multiTicketInfo.setAscore(0);
        multiTicketInfo.setBetteam("h");
        multiTicketInfo.setStake(0);
        multiTicketInfo.setMatchid(33983691);
        multiTicketInfo.setSrcOddsInfo("0-0.5");
        multiTicketInfo.setGameid(1);
        multiTicketInfoList.add(multiTicketInfo);
        TicketsInfo ticketsInfo = new TicketsInfo();
        ticketsInfo.setMultiTicketInfo(multiTicketInfoList);
        BetUserInfo betUserInfo = new BetUserInfo();
        betUserInfo.setLang("zhcn");
        betUserInfo.setOddsType(1);
        betUserInfo.setAcceptBetterOdds(true);
        betUserInfo.setAcceptAnyOdds(true);
        singleBet(ticketsInfo, betUserInfo);
    }

    /**
     * Removes the last digit: 1,250 becomes 1250 and then 125, shown again with comma formatting.
     * A single digit becomes 0, and empty text does nothing. The result then updates the payout
     * and the adapter's main stake.
     */
    private void delInputBetRightTxt(StringBuilder stringbuilder) {
        String tmp = stringbuilder.toString().replaceAll(",", "");
        StringBuilder tempbuilder = new StringBuilder(tmp);
        if (tmp.length() > 0) {
            String inputTxtCal;
            if (tmp.length() == 1) {
                inputTxtCal = "0";
            } else {
                tempbuilder.deleteCharAt(tmp.length() - 1);
                inputTxtCal = tempbuilder.toString();
                if (inputBetBetRightTxt != null)
                    inputBetBetRightTxt.setText(Tools.getAddCommaInNumber(inputTxtCal));
            }
            vgStakeLimitTip.setVisibility(View.GONE);

            if (inputBetBetRightTxt != null)
                inputBetBetRightTxt.setText(Tools.getAddCommaInNumber(inputTxtCal));
            setPayOut(inputTxtCal);
            additionalPurchaseAdapter.updateMainStake(Tools.getNumberFormat(inputTxtCal).intValue());
        }
    }

    /**
     * Starts from the displayed text with its commas; each handler strips them before doing
     * arithmetic.
     */
    private void onCalculatorButtonClick(View view) {
        StringBuilder sss = new StringBuilder(inputBetBetRightTxt.getText());
        switch (view.getId()) {
            case R.id.betCalculatorBtn1:
                setInputBetRightTxt(sss, "1");
                break;
            case R.id.betCalculatorBtn2:
                setInputBetRightTxt(sss, "2");
                break;
            case R.id.betCalculatorBtn3:
                setInputBetRightTxt(sss, "3");
                break;
            case R.id.betCalculatorBtn4:
                setInputBetRightTxt(sss, "4");
                break;
            case R.id.betCalculatorBtn5:
                setInputBetRightTxt(sss, "5");
                break;
            case R.id.betCalculatorBtn6:
                setInputBetRightTxt(sss, "6");
                break;
            case R.id.betCalculatorBtn7:
                setInputBetRightTxt(sss, "7");
                break;
            case R.id.betCalculatorBtn8:
                setInputBetRightTxt(sss, "8");
                break;
            case R.id.betCalculatorBtn9:
                setInputBetRightTxt(sss, "9");
                break;
            case R.id.betCalculatorBtn0:
                setInputBetRightTxt(sss, "0");
                break;
            case R.id.betCalculatorBtn00:
                setInputBetRightTxt(sss, "00");
                break;
            case R.id.betCalculatorDeleteBtn:
                delInputBetRightTxt(sss);
                break;
            case R.id.betCalculatorBtnPlus1:
                setInputBetRightTxtPlus(sss, "plus1");
                break;
            case R.id.betCalculatorBtnPlus2:
                setInputBetRightTxtPlus(sss, "plus2");
                break;
            case R.id.betCalculatorBtnPlus3:
                setInputBetRightTxtPlus(sss, "plus3");
                break;
            case R.id.betCalculatorBtnPlus4:
                setInputBetRightTxtPlus(sss, "plus4");
                break;
        }
    }

    /**
     * Adds a quick-bet step or jumps to the maximum. With maxBet 5000, stake 4950 and steps 1, 10
     * and 100: plus2 gives 4960, plus3 gives 5050 and is cut to 5000, and plus4 sets 5000
     * directly. A stake already above maxBet is kept by the first branch and then cut to maxBet by
     * the clamp below.
     */
    private void setInputBetRightTxtPlus(StringBuilder stringbuilder, String mode) {
        String tmp = stringbuilder.toString().replaceAll(",", "");
        int inputTxt = Tools.getNumberFormat(tmp).intValue();
        String inputTxtCal = "0";
        if (inputTxt > maxBet) {
            inputTxtCal = String.valueOf(inputTxt);
        } else
            switch (mode) {
                case "plus1":
                    if (tmp.equals("0")) {
                        inputTxtCal = String.valueOf(quickBet1);
                    } else {
                        inputTxtCal = String.valueOf(inputTxt + quickBet1);
                    }
                    break;
                case "plus2":
                    if (tmp.equals("0")) {
                        inputTxtCal = String.valueOf(quickBet2);
                    } else {
                        inputTxtCal = String.valueOf(inputTxt + quickBet2);
                    }
                    break;
                case "plus3":
                    if (tmp.equals("0")) {
                        inputTxtCal = String.valueOf(quickBet3);
                    } else {
                        inputTxtCal = String.valueOf(inputTxt + quickBet3);
                    }
                    break;
                case "plus4":
                    inputTxtCal = String.valueOf((int) maxBet);
                    break;
            }
        if (Tools.getNumberFormat(inputTxtCal).doubleValue() > maxBet) {
            inputTxtCal = String.valueOf((int) maxBet);
            vgStakeLimitTip.setVisibility(View.GONE); // do not show when exceed max bet
        } else if (Tools.getNumberFormat(inputTxtCal).longValue() < minBet) {
            vgStakeLimitTip.setVisibility(View.GONE);
        } else {
            vgStakeLimitTip.setVisibility(View.GONE);
        }
        if (inputBetBetRightTxt != null)
            inputBetBetRightTxt.setText(Tools.getAddCommaInNumber(inputTxtCal));
        setPayOut(inputTxtCal);
        additionalPurchaseAdapter.updateMainStake(Tools.getNumberFormat(inputTxtCal).intValue());
    }

    /**
     * Appends a key to the stake: 0 then 5 gives 5, 0 then 00 stays 0, and 12 then 00 gives 1200.
     * Values of 999999999 or more are cut to 999999999, which keeps the int conversion below in
     * range. The ticket's own limits are enforced only by processPlaceBet.
     */
    private void setInputBetRightTxt(StringBuilder stringbuilder, String item) {
        String inputTxtCal;
        String s = stringbuilder.toString().replaceAll(",", "");
        if (s.equals("0")) {
            if (item.equals("00")) {
                item = "0";
            }
            inputTxtCal = item;
        } else {
            inputTxtCal = s + item;
        }
        if (Tools.getNumberFormat(inputTxtCal).doubleValue() >= 999999999) {
            inputTxtCal = String.valueOf(999999999);
        }
        vgStakeLimitTip.setVisibility(View.GONE);

        if (inputBetBetRightTxt != null)
            inputBetBetRightTxt.setText(Tools.getAddCommaInNumber(inputTxtCal));
        setPayOut(inputTxtCal);
        additionalPurchaseAdapter.updateMainStake(Tools.getNumberFormat(inputTxtCal).intValue());
    }

    /**
     * Returns the percentage as display text: empty when MMR display is off, the bean's integer
     * when a bean exists, otherwise the first MMR request entry's value. updateUILayout hides the
     * label when the result does not parse.
     */
    private String getMMRPercentage() {
        if (!CacheDataManager.getInstance().isUserEnableDisplayMMR())
            return "";

        if (mBetTicketBean != null)
            return String.format("%d", mBetTicketBean.getMrPercentage());

        String mrPercentage = "";
        ArrayList<MultiTicketInfo> mMultiTicketInfoList = mTicketsInfo.getMultiTicketInfo();
        for (int index = 0; index < mMultiTicketInfoList.size(); index++) {
            MultiTicketInfo mi = mMultiTicketInfoList.get(index);
            if (mi.getIsMMR()) {
                return mi.getMRPercentage();
            }
        }

        return mrPercentage;
    }

    private String getTransferOddsInfo(String oddsInfo, String betTeam) {
        if (!oddsInfo.isEmpty()) {
            String prefixedOddsInfo = betTeam.toLowerCase().contains("aos") ? getString(R.string.not_include_text) + " " + oddsInfo : oddsInfo;
            if (betTeam.contains("<br/>")) {
                oddsInfo = oddsInfo.replace("<br/>", "\n");
            } else {
                oddsInfo = prefixedOddsInfo;
            }
        }
        return oddsInfo;
    }

    /**
     * Stores the stake, pushes the preferred odds type into the shared OddsApiManager, and asks it
     * for the payout with the bean's current odds and bet type. For MMR with odds type 1 the stake
     * is added: a result of 95 with stake 100 shows 195.00. An unparsable result is shown as
     * returned, and an empty one as 0.00.
     */
    private void setPayOut(String inputBet) {
        currentInputStake = inputBet;
        double odds = Tools.getNumberFormat(mBetTicketBean.getDisplayOdds()).doubleValue();
        int stake = Tools.getNumberFormat(inputBet).intValue();
        int betType = Tools.getNumberFormat(mBetTicketBean.getBetType()).intValue();
        OddsApiManager.getInstance().setOddsType(PreferenceUtil.getInstance().getOddsType());
        OddsApiManager.getInstance().calculatePayout(odds, stake, betType, (calculatePayout, minStake, maxStake, tx) -> {
            Log.d(TAG, "calculatePayout -> "+ calculatePayout);
            int oddsType = ConstantUtil.getOddsType(Tools.getNumberFormat(mBetTicketBean.getBetType()).intValue());
            if ( isMMROddsType() && (oddsType == 1)) {
                try {
                    double payOut = Double.parseDouble(calculatePayout);
                    payOut += stake;
                    betResultPayoutValueTxt.setText(Tools.getCurrencyFormat2DecimalPlace(payOut));
                }catch (Exception e) {
                    betResultPayoutValueTxt.setText(calculatePayout.isEmpty() ? "0.00" : calculatePayout);
                }

            }else {
                betResultPayoutValueTxt.setText(calculatePayout.isEmpty() ? "0.00" : calculatePayout);
            }
        });
    }

    /**
     * Hides the parlay tip bar by playing the exit animation and removing the layout when the
     * animation ends. showParlayTipBar posts it after its timeout.
     */
    private final Runnable mParlayTipbar = new Runnable() {
        @Override
        public void run() {

            if (mDestoryView) {
                mHandler.removeCallbacks(this);
                return;
            }
            Animation exitAnim = AnimationUtils.loadAnimation(getContext(), R.anim.parlay_tipbar_exit);
            parlayTipbar.startAnimation(exitAnim);
            exitAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    parlayTipbarLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    };

    /**
     * Same exit sequence for the additional-purchase tip, posted 2.5 seconds after that tip
     * appears.
     */
    private final Runnable mAdditionalPurchaseTip = new Runnable() {
        @Override
        public void run() {

            if (mDestoryView) {
                mHandler.removeCallbacks(this);
                return;
            }
            Animation exitAnim = AnimationUtils.loadAnimation(getContext(), R.anim.parlay_tipbar_exit);
            addAPTicketTip.startAnimation(exitAnim);
            exitAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    addAPTicketTip.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    };

    /**
     * Cancelling the pending hide before posting a new one makes each tap restart the 2.5-second
     * window, so an earlier tap cannot hide the newer message.
     */
    private void showAdditionalPurchaseTip(boolean isAddedInSlip) {
            addAPTicketTip.setVisibility(View.VISIBLE);
            addAPTicketTipTxt.setText(getString(isAddedInSlip ? R.string.str_title_added_bet_slip : R.string.str_title_removed_bet_slip));
            Animation enterAnim = AnimationUtils.loadAnimation(getContext(), R.anim.parlay_tipbar_enter);
            addAPTicketTip.startAnimation(enterAnim);
            mHandler.removeCallbacks(mAdditionalPurchaseTip);
            mHandler.postDelayed(mAdditionalPurchaseTip, 2500);
    }

    /**
     * Backs the clear button. setPayOut with 0 also sets currentInputStake to 0, and the limit tip
     * is hidden.
     */
    static void forwardResetStakeClick(SingleBetBottomSheetDialog dialog, View v) {
        dialog.setPayOut("0");
        dialog.vgStakeLimitTip.setVisibility(View.GONE);
        dialog.inputBetBetRightTxt.setText("0");
    }

    static void forwardLiveChatClick(SingleBetBottomSheetDialog dialog, View v) {
        dialog.onLiveChatClick(v);
    }

    static void forwardCalculatorButtonClick(SingleBetBottomSheetDialog dialog, View v) {
        dialog.onCalculatorButtonClick(v);
    }

    static void forwardAddToParlayClick(SingleBetBottomSheetDialog dialog, View v) {
        dialog.onAddToParlayClick(v);
    }

    static void forwardShowAdditionalPurchaseTip(SingleBetBottomSheetDialog dialog, boolean isAddedInSlip) {
        dialog.showAdditionalPurchaseTip(isAddedInSlip);
    }

    static void forwardHomeLogoLoad(SingleBetBottomSheetDialog dialog, String path) {
        dialog.onHomeLogoLoaded(path);
    }

    static void forwardAwayLogoLoad(SingleBetBottomSheetDialog dialog, String path) {
        dialog.onAwayLogoLoaded(path);
    }

    static void forwardPlaceBetClickFromAfterSingleBet15(SingleBetBottomSheetDialog dialog, View v) {
        dialog.processPlaceBet();
    }

    static void forwardPlaceBetClickFromAfterSingleBet16(SingleBetBottomSheetDialog dialog, View v) {
        dialog.processPlaceBet();
    }

    static void forwardPlaceBetClickFromAfterSingleBet17(SingleBetBottomSheetDialog dialog, View v) {
        dialog.processPlaceBet();
    }

    static void forwardPlaceBetClickFromAfterSingleBet18(SingleBetBottomSheetDialog dialog, View v) {
        dialog.processPlaceBet();
    }

    static void forwardPlaceBetClickFromAfterSingleBet20(SingleBetBottomSheetDialog dialog, View v) {
        dialog.processPlaceBet();
    }

    static void forwardPlaceBetClickFromOnCreateDialog5(SingleBetBottomSheetDialog dialog, View v) {
        dialog.processPlaceBet();
    }

    static void forwardPlaceBetClickFromUpdateUI8(SingleBetBottomSheetDialog dialog, View v) {
        dialog.processPlaceBet();
    }

    static void forwardPlaceBetClickFromUpdateUI10(SingleBetBottomSheetDialog dialog, View v) {
        dialog.processPlaceBet();
    }

    static void forwardPlaceBetClickFromUpdateUI11(SingleBetBottomSheetDialog dialog, View v) {
        dialog.processPlaceBet();
    }

    static void forwardPlaceBetClickFromUpdateUI12(SingleBetBottomSheetDialog dialog, View v) {
        dialog.processPlaceBet();
    }

    static void forwardPlaceBetClickFromUpdateUI14(SingleBetBottomSheetDialog dialog, View v) {
        dialog.processPlaceBet();
    }

    static void forwardDismissClickAfterSingleBet19(SingleBetBottomSheetDialog dialog, View v) {
        dialog.dismissAllowingStateLoss();
    }

    static void forwardDismissClickFromUpdateUI13(SingleBetBottomSheetDialog dialog, View v) {
        dialog.dismissAllowingStateLoss();
    }

    /**
     * Captures the sheet as a PNG at quality 85 and uploads it to obtain a live-chat session. If
     * the capture fails, chat opens without a session. Otherwise a non-cancelable progress is
     * shown when the host is a BaseActivity and hidden again in both callbacks.
     */
    private void onLiveChatClick(View v) {
        String screenShotFileName = SasaSportApplication.getTempFileName("png", false);
        if(!PictureUtil.saveViewToPngFile(mRootView, screenShotFileName, 85)){
            ConstantUtil.openLiveChat(getContext(), null);
            return;
        }

        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity)
            ((BaseActivity) activity).showNonCancelableProgress();


        // The upload goes to the SaveImgToSession path on the result domain, or on a fixed host
        // when ApiConstant.PUSH_NODE_PORT is non-zero.
        String resultDomainURL = ConstantUtil.getDomainFromAPIDomain("result");
        String localServerAddress;
        if (ApiConstant.PUSH_NODE_PORT != 0) {
            localServerAddress = String.format("%s%s", "https://test-server.example:8882/", "MobileResult/SportResult/SaveImgToSession");
        }else {
            localServerAddress = resultDomainURL + "/MobileResult/SportResult/SaveImgToSession";
        }
        OddsApiManager.getInstance().uploadLiveChatImgFile(
                screenShotFileName,
                localServerAddress,
                DiscoveryClickHandler.getCurrentUserId(),
                new OddsApiManager.OnApiResponseListener() {

                    @Override
                    public void onApiResponseSuccess(Object responseObj) {
                        try {
                            SasaSportApplication.deleteTempFolderFiles(true);
                            JSONObject jsonObject = new JSONObject((String) responseObj);
                            int errorCode = jsonObject.getInt("ErrorCode");
                            // ErrorCode 0 returns the session id in Data, which opens chat; any
                            // other code toasts ErrorMsg. Temp files are deleted in both
                            // callbacks.
                            if (errorCode == 0) {
                                String sessionId = jsonObject.getString("Data");
                                ConstantUtil.openLiveChat(getContext(), sessionId);
                            } else {
                                String errMsg = jsonObject.getString("ErrorMsg");
                                Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(getContext(), e.toString(), Toast.LENGTH_LONG).show();
                        } finally {
                            FragmentActivity activity = getActivity();
                            if (activity instanceof BaseActivity)
                                ((BaseActivity) activity).hideProgressDialog();
                        }
                    }

                    @Override
                    public void onApiResponseFail(Exception e) {
                        try {
                            FragmentActivity activity = getActivity();
                            if (activity instanceof BaseActivity)
                                ((BaseActivity) activity).hideProgressDialog();
                            SasaSportApplication.deleteTempFolderFiles(true);
                            Toast.makeText(getContext(), e.toString(), Toast.LENGTH_LONG).show();
                        }catch (Exception ignore) {

                        }
                    }
                });
    }

    /**
     * Lets the host toggle the first ticket in the parlay list. ADD_SUCCESS shows the added label
     * and icon. REMOVE_SUCCESS, EXCEED_MAX_ITEM and UNKNOWN all reset the button and show the
     * removed message. Any other value leaves the button unchanged. The refresh flag is set even
     * when the host does not implement the interface.
     */
    private void onAddToParlayClick(View v) {
        bNeedRefreshParlay = true;
        FragmentActivity activity = getActivity();
        if (activity instanceof SingleBetBottomSheetDialogInterface) {
            int nRet = ((SingleBetBottomSheetDialogInterface) activity).OnAddToParlay((MultiTicketInfo) mTicketsInfo.getMultiTicketInfo().get(0), mMatchBean);
            if (nRet == ParlayShoppingCartBean.ADD_SUCCESS) {
                singleAddParlaybtn.setText(getResources().getString(R.string.str_parlay_added));
                singleAddParlaybtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_parlayadded, 0, 0, 0);
                // parlay tipbar
                mHandler.removeCallbacks(mParlayTipbar);
                showParlayTipBar(getResources().getString(R.string.str_added_to_parlay), 2500);
            } else if (nRet == ParlayShoppingCartBean.REMOVE_SUCCESS) {
                singleAddParlaybtn.setText(getResources().getString(R.string.parlay));
                singleAddParlaybtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_plus, 0,0 , 0);
                // parlay tipbar
                mHandler.removeCallbacks(mParlayTipbar);
                showParlayTipBar(getResources().getString(R.string.str_removed_from_parlay), 2500);
            } else if (nRet == ParlayShoppingCartBean.EXCEED_MAX_ITEM) {
                singleAddParlaybtn.setText(getResources().getString(R.string.parlay));
                singleAddParlaybtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_plus, 0,0 , 0);
                mHandler.removeCallbacks(mParlayTipbar);
                showParlayTipBar(getResources().getString(R.string.str_removed_from_parlay), 2500);
            } else if (nRet == ParlayShoppingCartBean.UNKNOWN) {
                singleAddParlaybtn.setText(getResources().getString(R.string.parlay));
                singleAddParlaybtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_plus, 0,0 , 0);
                mHandler.removeCallbacks(mParlayTipbar);
                showParlayTipBar(getResources().getString(R.string.str_removed_from_parlay), 2500);
            }
        }
    }
    /**
     * Callers remove any pending hide first. This method only shows the bar, plays the enter
     * animation and posts mParlayTipbar after timeout milliseconds.
     */
    private void showParlayTipBar(String msg, int timeout) {
        parlayTipbarLayout.setVisibility(View.VISIBLE);
        parlayTipbarTxt.setText(msg);
        Animation enterAnim = AnimationUtils.loadAnimation(getContext(), R.anim.parlay_tipbar_enter);
        parlayTipbar.startAnimation(enterAnim);
        mHandler.postDelayed(mParlayTipbar, timeout);
    }

    /**
     * Walks the whole tree depth first and sets each view's enabled state. setCancelable runs at
     * every node, so disabling during a placement also blocks back-press and outside-tap dismissal
     * until a response re-enables the tree.
     */
    public void enableDisableView(View view, boolean enabled) {
        setCancelable(enabled);
        view.setEnabled(enabled);
        if ( view instanceof ViewGroup ) {
            ViewGroup group = (ViewGroup)view;
            for (int idx = 0 ; idx < group.getChildCount() ; idx++ ) {
                enableDisableView(group.getChildAt(idx), enabled);
            }
        }
    }

    /**
     * Builds the fragment arguments. Ticket and user info travel as their toString output and are
     * rebuilt by newFromJsonString in setDataFromArguments, so those two methods must stay
     * compatible. The time-machine flag is computed here from the first ticket's bet type and is
     * false for an empty ticket list.
     */
    public static SingleBetBottomSheetDialog newInstance(BetTicketBean mBetTicketBean, TicketsInfo mTicketsInfo, BetUserInfo mBetUserInfo,
                                                         MatchBean mMatchBean, String currentInputStake, ArrayList<BetAdditionalPurchaseBean> mBetAdditionalPurchaseList) {
        Bundle args = new Bundle();
        args.putParcelable("mBetTicketBean", mBetTicketBean);
        args.putString("mTicketsInfo", mTicketsInfo.toString());
        args.putString("mBetUserInfo", mBetUserInfo.toString());
        args.putParcelable("mMatchBean", mMatchBean);
        if (currentInputStake != null)
            args.putString("currentInputStake", currentInputStake);
        if (mBetAdditionalPurchaseList != null)
            args.putParcelableArrayList("additionalPurchaseBetAgainList", mBetAdditionalPurchaseList);

        boolean hasTimeMachine = mTicketsInfo.getMultiTicketInfo().size() > 0
                && ConstantUtil.isTimeMachineBetType(mTicketsInfo.getMultiTicketInfo().get(0).getBettype());
        args.putBoolean("mIsTimeMachine", hasTimeMachine);

        SingleBetBottomSheetDialog fragment = new SingleBetBottomSheetDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Restores what newInstance stored. Absent optional keys leave currentInputStake and
     * additionalPurchaseBetAgainList at their current values. It must run before initView, which
     * reads every field set here.
     */
    private void setDataFromArguments(Bundle args) {
        mBetTicketBean = (BetTicketBean) args.getParcelable("mBetTicketBean");
        mTicketsInfo = TicketsInfo.newFromJsonString(args.getString("mTicketsInfo"));
        mBetUserInfo = BetUserInfo.newFromJsonString(args.getString("mBetUserInfo"));
        mMatchBean = (MatchBean) args.getParcelable("mMatchBean");
        if (args.containsKey("currentInputStake"))
            currentInputStake = args.getString("currentInputStake");
        if (args.containsKey("additionalPurchaseBetAgainList"))
            additionalPurchaseBetAgainList = args.getParcelableArrayList("additionalPurchaseBetAgainList");

        leagueId = mMatchBean.getLeagueId();
        homeId = mMatchBean.getHomeId();
        awayId = mMatchBean.getAwayId();
        mIsTimeMachine = args.getBoolean("mIsTimeMachine");
    }

    /**
     * Forces the sheet open on each start. mBehavior exists by now because DialogFragment creates
     * the dialog before onStart.
     */
    @Override
    public void onStart() {
        super.onStart();
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
    /**
     * Supplies the style that onCreate passes to setStyle.
     */
    @Override
    public int getTheme() {
        return R.style.SingleBetBottomSheetDialogTheme;
    }

    /**
     * The event registration and service binding made here are undone in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, getTheme());
        EventManager.getInstance().addEventListener(this);
        bindSubscribeService();
        Log.d(TAG, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        return view;
    }

    /**
     * Order matters. Arguments are read first; the inflated content is set on the dialog so
     * mRootView gets the sheet container as its parent; views are bound; the status is derived and
     * painted; then the handler and behavior used by the runnables and onStart are created.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setDataFromArguments(getArguments());
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        mRootView = View.inflate(getContext(), R.layout.single_bet_bottom_sheet_layout, null);
        dialog.setContentView(mRootView);

        initView(mRootView);
        initClickEvent();
        updateData();
        updateUILayout();
        mHandler = new Handler();
        // The behavior comes from the container the dialog placed around mRootView, which exists
        // only after setContentView.
        mBehavior = BottomSheetBehavior.from((View) mRootView.getParent());
        btnPlaceBet.setOnClickListener(v -> processPlaceBet());

        mBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {

                // A collapsed state is pushed back to expanded, so the sheet rests only fully open
                // or closed.
                if (BottomSheetBehavior.STATE_COLLAPSED == newState) {
                    mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                // Hiding the sheet by dragging stops polling and dismisses the dialog.
                if (BottomSheetBehavior.STATE_HIDDEN == newState) {
                    mHandler.removeCallbacks(mGetTicketRunnable);
                    dismiss();
                }
                // When the odds-info text is scrolled away from its top, a drag snaps the sheet
                // back to expanded.
                if (BottomSheetBehavior.STATE_DRAGGING == newState) {
                    if (betOddsInfoTxt.canScrollVertically(-1)) {
                        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }

            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                Log.d(TAG, "onSlide slideOffset -> " + slideOffset);

            }
        });

        // The first refresh is queued 200 ms after creation; onResume normally replaces it with an
        // immediate run.
        mHandler.postDelayed(mGetTicketRunnable, 200);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing every pending callback first also drops queued tip hides, and it leaves a
        // single polling chain before the immediate refresh.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.post(mGetTicketRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop refreshing the ticket
        mHandler.removeCallbacks(mGetTicketRunnable);
    }


    /**
     * Unbinding before super.onDestroy runs while the activity is still reachable through
     * getActivity.
     */
    @Override
    public void onDestroy() {
        unbindSubscribeService();
        super.onDestroy();
        EventManager.getInstance().removeEventListener(this);
        Log.d(TAG, "onDestroy");
    }
    /**
     * Calls checkStatement on the service when it is connected, then stops polling and the parlay
     * tip. The flag makes any runnable still queued return immediately.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mSubscribeService != null)
            mSubscribeService.checkStatement();

        mDestoryView = true;
        mHandler.removeCallbacks(mGetTicketRunnable);
        mHandler.removeCallbacks(mParlayTipbar);

        if (parlayAlertDialog != null)
            parlayAlertDialog.dismiss();
    }
    /**
     * The host is told about each dismissal, together with whether the parlay button was tapped
     * during this sheet's life.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        Log.d(TAG, "onDismiss ");
        FragmentActivity activity = getActivity();
        if (activity instanceof SingleBetBottomSheetDialogInterface) {
            ((SingleBetBottomSheetDialogInterface) activity).OnDismiss(dialogInterface, bNeedRefreshParlay);
        }
    }

    @Override
    public void onNewEvent(String topic, String data) {
        switch (topic) {
            case "ParlayListChanged":
                // The button is recomputed from DataManager for the first ticket. Whenever that
                // ticket is not in the parlay list, the removed message is shown, whatever change
                // raised the event.
                isSingleAddParlay = DataManager.getInstance().isInParlay(mTicketsInfo.getMultiTicketInfo().get(0).oddsid, mTicketsInfo.getMultiTicketInfo().get(0).betteam);
                if (isSingleAddParlay) {
                    singleAddParlaybtn.setText(getResources().getString(R.string.str_parlay_added));
                    singleAddParlaybtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_parlayadded, 0, 0, 0);
                } else {
                    singleAddParlaybtn.setText(getResources().getString(R.string.parlay));
                    mHandler.removeCallbacks(mParlayTipbar);
                    showParlayTipBar(getResources().getString(R.string.str_removed_from_parlay), 2500);
                    singleAddParlaybtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_plus, 0, 0, 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Paints the slip from layoutStatus and mBetTicketBean. It first hides the three status
     * layouts, so each pass shows only what the current status selects. It then fills header,
     * choice, odds, limits, balance, quick bets, parlay controls and odds info, and recalculates
     * the payout.
     */
    private void updateUILayout(){
        betInfoRunningLayout.setVisibility(View.GONE);
        betInfoOddsUpLayout.setVisibility(View.GONE);
        betMsgLayout.setVisibility(View.GONE);

        // Parlay membership is checked by the first request entry's odds id and bet team.
        isSingleAddParlay = DataManager.getInstance().isInParlay(mTicketsInfo.getMultiTicketInfo().get(0).oddsid, mTicketsInfo.getMultiTicketInfo().get(0).betteam);
        if(isSingleAddParlay) {
            singleAddParlaybtn.setText(getResources().getString(R.string.str_parlay_added));
            singleAddParlaybtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_parlayadded,0,0,0);
        }else {
            singleAddParlaybtn.setText(getResources().getString(R.string.parlay));
            singleAddParlaybtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_plus,0,0,0);
        }

        // The 376 group is taken from the running layout for status 0 and from the odds-change
        // layout otherwise, matching the layout that this status makes visible.
        if (layoutStatus == 0) {
            mVgBetType376 = betInfoRunningLayout.findViewById(R.id.ll_betType376);
            betChoiceValueTxt376 = betInfoRunningLayout.findViewById(R.id.betType376ChoiceValue);
        } else {
            mVgBetType376 = betInfoOddsUpLayout.findViewById(R.id.ll_betType376);
            betChoiceValueTxt376 = betInfoOddsUpLayout.findViewById(R.id.betType376ChoiceValue);
        }
        String errMsg = "";
        switch (layoutStatus) {
            case 7:
            case 99:
                // Statuses 7 and 99 keep betting possible except for code 55, which leaves the
                // button disabled and so also pauses refreshes in getTickets.
                changePlaceBetButton(code != 55, getString(R.string.str_title_bet), R.drawable.bet_place_bet_button, v -> processPlaceBet());
                if (betInfoOddsUpLayout != null)
                    betInfoOddsUpLayout.setVisibility(View.VISIBLE);
                if (betInfoCusLayout != null)
                    betInfoCusLayout.setBackgroundResource(mBetInfoOddsDownBgResId);
                if (betInfoUnderCusLayout != null)
                    betInfoUnderCusLayout.setBackgroundResource(mBetInfoOddsDownHalfBgResId);
                if (betMsgLayout != null)
                    betMsgLayout.setVisibility(View.VISIBLE);
                if (mVgBetType376 != null) {
                    mVgBetType376.setBackgroundResource(mBetInfoOddsDownBgResId);
                    betChoiceValueTxt376.setTextColor(Color.parseColor("#FFFFFF"));
                }
                if (betDisplayOddsCusTxt != null)
                    betDisplayOddsCusTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                // Status 7 shows the ticket's own message, and status 99 shows the last server
                // message.
                errMsg = layoutStatus == 7 ? mBetTicketBean.getMessage() : mErrorMsg;
                break;
            case 0:
                betInfoRunningLayout.setVisibility(View.VISIBLE);
                changePlaceBetButton(true, getString(R.string.str_title_bet), R.drawable.bet_place_bet_button, v -> processPlaceBet());
                // The parlay listener is attached only during a status 0 pass while the button is
                // enabled; once attached, it stays for later statuses.
                if(singleAddParlaybtn.isEnabled())
                    singleAddParlaybtn.setOnClickListener(this::onAddToParlayClick);
                break;
            case 1: //賠率調整 odds adjustment
                if (betInfoOddsUpLayout != null)
                    betInfoOddsUpLayout.setVisibility(View.VISIBLE);
                if (betInfoCusLayout != null)
                    betInfoCusLayout.setBackgroundResource(mBetInfoOddsAdjustBgResId);
                if (betInfoUnderCusLayout != null)
                    betInfoUnderCusLayout.setBackgroundResource(mBetInfoOddsAdjustHalfBgResId);
                if (betMsgLayout != null)
                    betMsgLayout.setVisibility(View.VISIBLE);
                if (mVgBetType376 != null) {
                    mVgBetType376.setBackgroundResource(mBetInfoOddsAdjustBgResId);
                    betChoiceValueTxt376.setTextColor(Color.parseColor("#FFFFFF"));
                }
                errMsg = mBetTicketBean.getMessage();
                changePlaceBetButton(true, getString(R.string.str_title_bet), R.drawable.bet_place_bet_button, v -> processPlaceBet());
                break;
            case 2: //封盘
                // Status 2 turns the button into one that only closes the sheet.
                changePlaceBetButton(true, getString(R.string.str_title_bet_on_other_events), R.drawable.bet_place_bet_other_button, v -> dismissAllowingStateLoss());

                if (betInfoOddsUpLayout != null)
                    betInfoOddsUpLayout.setVisibility(View.VISIBLE);
                if (betInfoCusLayout != null)
                    betInfoCusLayout.setBackgroundResource(mBetInfoOddsCloseBgResId);
                if (betInfoUnderCusLayout != null)
                    betInfoUnderCusLayout.setBackgroundResource(mBetInfoOddsCloseHalfBgResId);
                if (betDisplayOddsCusTxt != null)
                    betDisplayOddsCusTxt.setTextColor(mBetInfoOddsCloseTextColorResId);
                if (betMsgLayout != null)
                    betMsgLayout.setVisibility(View.VISIBLE);
                if (mVgBetType376 != null) {
                    mVgBetType376.setBackgroundResource(mBetInfoOddsCloseBgResId);
                    betChoiceValueTxt376.setTextColor(Color.parseColor("#FFFFFF"));
                }
                errMsg = mBetTicketBean.getMessage();
                break;
            // Statuses 3 and 5 share the up backgrounds and text color, and only 3 adds the arrow;
            // 4 and 6 mirror this below with the down set.
            case 3:
            case 5:
                changePlaceBetButton(true, getString(R.string.str_title_bet), R.drawable.bet_place_bet_button, v -> processPlaceBet());

                if (betInfoOddsUpLayout != null)
                    betInfoOddsUpLayout.setVisibility(View.VISIBLE);
                if (betInfoCusLayout != null)
                    betInfoCusLayout.setBackgroundResource(mBetInfoOddsUpBgResId);
                if (betInfoUnderCusLayout != null)
                    betInfoUnderCusLayout.setBackgroundResource(mBetInfoOddsUpHalfBgResId);
                if (betDisplayOddsCusTxt != null) {
                    betDisplayOddsCusTxt.setTextColor(mBetInfoOddsUpTextColorResId);
                    betDisplayOddsCusTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, layoutStatus == 3 ? mIcOddsUpResId : 0, 0);
                }
                if (betMsgLayout != null)
                    betMsgLayout.setVisibility(View.VISIBLE);
                if (mVgBetType376 != null) {
                    mVgBetType376.setBackgroundResource(mBetInfoOddsUpBgResId);
                    betChoiceValueTxt376.setTextColor(Color.parseColor("#FFFFFF"));
                }
                errMsg = mBetTicketBean.getMessage();
                break;
            case 6:
            case 4:
                changePlaceBetButton(true, getString(R.string.str_title_bet), R.drawable.bet_place_bet_button, v -> processPlaceBet());

                if (betInfoOddsUpLayout != null)
                    betInfoOddsUpLayout.setVisibility(View.VISIBLE);
                if (betInfoCusLayout != null)
                    betInfoCusLayout.setBackgroundResource(mBetInfoOddsDownBgResId);
                if (betInfoUnderCusLayout != null)
                    betInfoUnderCusLayout.setBackgroundResource(mBetInfoOddsDownHalfBgResId);
                if (betDisplayOddsCusTxt != null)
                    betDisplayOddsCusTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, layoutStatus == 4 ? mIcOddsDownResId : 0, 0);
                if (betMsgLayout != null)
                    betMsgLayout.setVisibility(View.VISIBLE);
                if (mVgBetType376 != null) {
                    mVgBetType376.setBackgroundResource(mBetInfoOddsDownBgResId);
                    betChoiceValueTxt376.setTextColor(Color.parseColor("#FFFFFF"));
                }
                errMsg = mBetTicketBean.getMessage();
                break;
        }

        // Sport type 175 replaces the league line with the settle-time text and fills in the match
        // number instead of team names.
        if (mBetTicketBean.getSportType() == 175) {
            String endTimeTxt = getString(R.string.str_title_price_settle_time) + mMatchBean.getEndTimeStr();
            String matchIdStr = getString(R.string.str_title_short_for_number) + " " + mMatchBean.getMatchId();
            setTextView(leagueNameTxt, endTimeTxt);
            setTextView(matchIdTxt, matchIdStr);
        } else {
            // Names are written only when the league name is non-empty and not the text null;
            // otherwise the previous text stays.
            if (!mBetTicketBean.getLeagueName().equals("") && !mBetTicketBean.getLeagueName().equals("null")) {
                setTextView(leagueNameTxt, mBetTicketBean.getLeagueName());
                setTextView(homeNameTxt, mBetTicketBean.getHomeName());
                setTextView(awayNameTxt, mBetTicketBean.getAwayName());
            }
        }

        if (!ConstantUtil.isShowLiveScoreOnBetSlip(mBetTicketBean.getSportType())) {
            setTextView(liveHomeScoreTxt, "");
            setTextView(liveAwayScoreTxt, "");
        } else {
            setTextView(liveHomeScoreTxt, mBetTicketBean.isLiveScore() ? String.valueOf(mBetTicketBean.getLiveHomeScore()) : "");
            setTextView(liveAwayScoreTxt, mBetTicketBean.isLiveScore() ? String.valueOf(mBetTicketBean.getLiveAwayScore()) : "");
        }

        // Reads as A /B, where A is the game name for sport type 43 and the sport name otherwise,
        // and B is the bet type name.
        final String betDetailsFormat = "%s /%s";
        final String betDetails;
        if (mBetTicketBean.getSportType() == 43) {
            betDetails = String.format(betDetailsFormat, mBetTicketBean.getGameName(), mBetTicketBean.getBetTypeName());
        } else {
            betDetails = String.format(betDetailsFormat, mBetTicketBean.getSportName(), mBetTicketBean.getBetTypeName());
        }
        setTextView(betDetailTxt, betDetails);
        // Sport type 44 shows a home or away marker beside the choice when the choice names a
        // team.
        if (mBetTicketBean.getSportType() == 44 && mBetTicketBean.isBetChoiceHomeTeamName()) {
            betTeamImg.setVisibility(View.VISIBLE);
            betTeamImg.setImageResource(R.drawable.ic_muay_thai_home);
        } else if (mBetTicketBean.getSportType() == 44 && mBetTicketBean.isBetChoiceAwayTeamName()) {
            betTeamImg.setVisibility(View.VISIBLE);
            betTeamImg.setImageResource(R.drawable.ic_muay_thai_away);
        } else {
            betTeamImg.setVisibility(View.GONE);
        }

        // Time-machine tickets show the choice without the handicap text.
        if(mIsTimeMachine)
            setTextViewForHTMLString(betChoiceValueTxt, mBetTicketBean.getChoiceValue(), mBetTicketBean.getSportType(), mBetTicketBean.getBetType());
        else
            setTextViewForHTMLString(betChoiceValueTxt, mBetTicketBean.getChoiceValue() + " " + Tools.getNonNullTxtString(mBetTicketBean.getDisplayHDP()), mBetTicketBean.getSportType(), mBetTicketBean.getBetType());

        // Bet type 376 replaces both choice texts with the group picked above.
        if (mBetTicketBean.getBetType().equalsIgnoreCase(String.valueOf(376))) {
            betChoiceValueTxt.setVisibility(View.GONE);
            betChoiceValueCusTxt.setVisibility(View.GONE);
            mVgBetType376.setVisibility(View.VISIBLE);
            setTextView(betChoiceValueTxt376, mBetTicketBean.getChoiceValue() + " " + Tools.getNonNullTxtString(mBetTicketBean.getDisplayHDP()));
        }

        betDisplayHdpTxt.setVisibility(View.GONE);

        // Bet types 468 and 469 show no odds, no odds type and no percentage.
        if (!isNoDisplayBets(Tools.getNumberFormat(mBetTicketBean.getBetType()).intValue())) {
            betOddsTypeTxt.setVisibility(View.VISIBLE);
            betDisplayOddsTxt.setVisibility(View.VISIBLE);
            String oddsType = isMMROddsType() ?
                    String.format("(%s)", getString(R.string.handicap_select_tab_title_mmr)) :
                    getOddsTypeString(Tools.getNumberFormat(mBetTicketBean.getBetType()).intValue());
            setTextView(betOddsTypeTxt, oddsType);
            setTextView(betDisplayOddsTxt, "@" + mBetTicketBean.getDisplayOddsWithThousandsSeparator());
            // Odds of 0 or more use the theme color, and negative odds use red.
            betDisplayOddsTxt.setTextColor(Tools.getNumberFormat(mBetTicketBean.getDisplayOdds()).doubleValue() >= 0 ? ConstantUtil.getAttrColor(getContext(),R.attr.bet_info_odds_up_displayOdds) : Color.parseColor("#ED1E1E"));
            if (isMMROddsType()) {
                betDisplayPercentage.setVisibility(View.VISIBLE);
                try {
                    // A percentage that fails to parse hides the label instead of showing text.
                    int percentage = Integer.parseInt(getMMRPercentage());
                    betDisplayPercentage.setTextColor(percentage >= 0 ? Color.parseColor("#FFFFFF") : Color.parseColor("#FFD500"));
                    betDisplayPercentage.setText(String.format("(%d)", percentage));
                } catch (Exception e) {
                    betDisplayPercentage.setVisibility(View.GONE);
                }
            } else {
                betDisplayPercentage.setVisibility(View.GONE);
            }
        } else {
            betOddsTypeTxt.setVisibility(View.GONE);
            betDisplayOddsTxt.setVisibility(View.GONE);
            betDisplayPercentage.setVisibility(View.GONE);
            setTextView(betOddsTypeTxt, "");
            setTextView(betDisplayOddsTxt, "");
        }

        setTextView(betDetailCusTxt, betDetails);

        if (mBetTicketBean.getSportType() == 44 && mBetTicketBean.isBetChoiceHomeTeamName()) {
            betTeamCusImg.setVisibility(View.VISIBLE);
            betTeamCusImg.setImageResource(R.drawable.ic_muay_thai_home);
        } else if (mBetTicketBean.getSportType() == 44 && mBetTicketBean.isBetChoiceAwayTeamName()) {
            betTeamCusImg.setVisibility(View.VISIBLE);
            betTeamCusImg.setImageResource(R.drawable.ic_muay_thai_away);
        } else {
            betTeamCusImg.setVisibility(View.GONE);
        }

        if(mIsTimeMachine)
            setTextViewForHTMLString(betChoiceValueCusTxt, mBetTicketBean.getChoiceValue(), mBetTicketBean.getSportType(), mBetTicketBean.getBetType());
        else
            setTextViewForHTMLString(betChoiceValueCusTxt, mBetTicketBean.getChoiceValue() + " " + Tools.getNonNullTxtString(mBetTicketBean.getDisplayHDP()), mBetTicketBean.getSportType(), mBetTicketBean.getBetType());

        if (!isNoDisplayBets(Tools.getNumberFormat(mBetTicketBean.getBetType()).intValue())) {
            betOddsTypeCusTxt.setVisibility(View.VISIBLE);
            betDisplayOddsCusTxt.setVisibility(View.VISIBLE);
            String oddsType = isMMROddsType() ?
                    String.format("(%s)", getString(R.string.handicap_select_tab_title_mmr)) :
                    getOddsTypeString(Tools.getNumberFormat(mBetTicketBean.getBetType()).intValue());
            setTextView(betOddsTypeCusTxt, oddsType);
            setTextView(betDisplayOddsCusTxt, "@" + mBetTicketBean.getDisplayOddsWithThousandsSeparator());
            betDisplayOddsCusTxt.setTextColor(Tools.getNumberFormat(mBetTicketBean.getDisplayOdds()).doubleValue() >= 0 ? ConstantUtil.getAttrColor(getContext(),R.attr.bet_info_odds_up_displayOdds) : Color.parseColor("#ED1E1E"));
            if (isMMROddsType()) {
                betDisplayCusPercentage.setVisibility(View.VISIBLE);
                try {
                    int percentage = Integer.parseInt(getMMRPercentage());
                    betDisplayCusPercentage.setTextColor(percentage >= 0 ? Color.parseColor("#FFFFFF") : Color.parseColor("#FFD500"));
                    betDisplayCusPercentage.setText(String.format("(%d)", percentage));
                } catch (Exception e) {
                    betDisplayCusPercentage.setVisibility(View.GONE);
                }
            } else {
                betDisplayCusPercentage.setVisibility(View.GONE);
            }
        } else {
            betOddsTypeCusTxt.setVisibility(View.GONE);
            betDisplayOddsCusTxt.setVisibility(View.GONE);
            betDisplayCusPercentage.setVisibility(View.GONE);
            setTextView(betOddsTypeCusTxt, "");
            setTextView(betDisplayOddsCusTxt, "");
        }

        // Statuses 1 and 2 blank the odds next to the custom choice, even though they were filled
        // above.
        if (layoutStatus == 2 || layoutStatus == 1)
        {
            betDisplayOddsCusTxt.setVisibility(View.GONE);
            setTextView(betDisplayOddsCusTxt, "");
        }

        setTextView(betResultMinValueTxt, mBetTicketBean.getMinBet());
        setTextView(betResultMaxValueTxt, mBetTicketBean.getMaxBet());

        setTextView(betRemainValueTxt, CacheDataManager.getInstance().getBalance().getAvailableFund());

        // Replaced again below by the ticket message whenever the bet team is non-empty.
        setTextView(betMsgTxt, errMsg);

        setTextView(quickBet1Txt, "+" + quickBet1);
        setTextView(quickBet2Txt, "+" + quickBet2);
        setTextView(quickBet3Txt, "+" + quickBet3);

        if (!ConstantUtil.isShowLiveScoreOnBetSlip(mBetTicketBean.getSportType())) {
            if (!mMatchBean.isLive() && !mBetTicketBean.isLive()) {
                setTextView(liveScoreDividerTxt, "vs");
            } else {
                setTextView(liveScoreDividerTxt, "vs");
            }
        } else {
            // With live scores shown, the separator is a dash only while the bean has a live
            // score, and vs otherwise.
            setTextView(liveScoreDividerTxt, mBetTicketBean.isLiveScore() ? "-" :"vs");
        }

        // MMR tickets cannot join a parlay. Statuses 1 and 2 remove the parlay controls, and every
        // other case goes through checkAddPlayBtnIsHasParlay.
        if(mBetTicketBean.getIsMMR()) {
            singleAddParlaybtn.setEnabled(false);
            singleAddParlaybtn.setCompoundDrawablesWithIntrinsicBounds(ConstantUtil.getAttrDrawableResId(getContext(), R.attr.icon_plus), 0, 0 , 0);
        }
        else {
            if (layoutStatus == 2 || layoutStatus == 1) {
                singleAddParlaybtn.setVisibility(View.GONE);
                singleAddParlaytv.setVisibility(View.GONE);
            } else {
                checkAddPlayBtnIsHasParlay();
            }
        }

        // Recalculates the payout for the stake already entered, using the refreshed odds.
        setPayOut(currentInputStake);

        // A bet team containing aos gets the not-included prefix on non-empty odds info, and each
        // <br/> becomes a line break; an empty bet team hides both odds-info texts.
        String key = mBetTicketBean.getOddsInfo();
        String betTeam = mBetTicketBean.getBetTeam();
        if (!betTeam.isEmpty()) {
            if (betTeam.toLowerCase().contains("aos") && !key.isEmpty())
                key = getString(R.string.not_include_text) +" "+ key;
            if (key.contains("<br/>"))
                key = key.replace("<br/>", "\n");

            String message = mBetTicketBean.getMessage();
            betOddsInfoTxt.setVisibility(key.isEmpty() ? View.GONE : View.VISIBLE);
            setTextView(betOddsInfoTxt, key);
            betOddsInfoCusTxt.setVisibility(key.isEmpty() ? View.GONE : View.VISIBLE);
            setTextView(betOddsInfoCusTxt, key);
            setTextView(betMsgTxt, message);
        } else {
            betOddsInfoTxt.setVisibility(View.GONE);
            betOddsInfoCusTxt.setVisibility(View.GONE);
        }
    }

    /**
     * Paints after a placement response. Unlike updateUILayout, it takes messages from mErrorMsg
     * and odds and odds info from the sub-message, and it leaves the header, limits, balance and
     * parlay controls unchanged.
     */
    private void updateUILayoutAfterSingleBet() {
        betInfoRunningLayout.setVisibility(View.GONE);
        betInfoOddsUpLayout.setVisibility(View.GONE);
        betMsgLayout.setVisibility(View.GONE);

        if (layoutStatus == 0) {
            mVgBetType376 = betInfoRunningLayout.findViewById(R.id.ll_betType376);
            betChoiceValueTxt376 = betInfoRunningLayout.findViewById(R.id.betType376ChoiceValue);
        } else {
            mVgBetType376 = betInfoOddsUpLayout.findViewById(R.id.ll_betType376);
            betChoiceValueTxt376 = betInfoOddsUpLayout.findViewById(R.id.betType376ChoiceValue);
        }

        String errMsg="";

        switch (layoutStatus) {
            case 7:
                if (layoutStatus == 7)
                    errMsg = mBetTicketBean.getMessage();
            case 99:
                changePlaceBetButton(true, getString(R.string.str_title_bet), R.drawable.bet_place_bet_button, v -> processPlaceBet());
                if (betInfoOddsUpLayout != null)
                    betInfoOddsUpLayout.setVisibility(View.VISIBLE);
                if (betInfoCusLayout != null)
                    betInfoCusLayout.setBackgroundResource(mBetInfoOddsUpBgResId);
                if (betInfoUnderCusLayout != null)
                    betInfoUnderCusLayout.setBackgroundResource(mBetInfoOddsUpHalfBgResId);
                if (betDisplayOddsCusTxt != null)
                    betDisplayOddsCusTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                if (betMsgLayout != null)
                    betMsgLayout.setVisibility(View.VISIBLE);
                if (mVgBetType376 != null) {
                    mVgBetType376.setBackgroundResource(mBetInfoOddsUpBgResId);
                    betChoiceValueTxt376.setTextColor(Color.parseColor("#FFFFFF"));
                }
                errMsg = mErrorMsg;
                break;
            case 0:
                changePlaceBetButton(true, getString(R.string.str_title_bet), R.drawable.bet_place_bet_button, v -> processPlaceBet());
                betInfoRunningLayout.setVisibility(View.VISIBLE);
                break;
            case 1: //賠率調整 odds adjustment
                changePlaceBetButton(true, getString(R.string.str_title_bet), R.drawable.bet_place_bet_button, v -> processPlaceBet());
                if (betInfoOddsUpLayout != null)
                    betInfoOddsUpLayout.setVisibility(View.VISIBLE);
                if (betInfoCusLayout != null)
                    betInfoCusLayout.setBackgroundResource(mBetInfoOddsAdjustBgResId);
                if (betInfoUnderCusLayout != null)
                    betInfoUnderCusLayout.setBackgroundResource(mBetInfoOddsAdjustHalfBgResId);
                if (betDisplayOddsCusTxt != null) {
                    betDisplayOddsCusTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                }
                if (betMsgLayout != null)
                    betMsgLayout.setVisibility(View.VISIBLE);
                if (mVgBetType376 != null) {
                    mVgBetType376.setBackgroundResource(mBetInfoOddsAdjustBgResId);
                    betChoiceValueTxt376.setTextColor(Color.parseColor("#FFFFFF"));
                }
                errMsg = mErrorMsg;
                break;
            case 2: //封盤
                changePlaceBetButton(true, getString(R.string.str_title_bet_on_other_events), R.drawable.bet_place_bet_other_button, v -> dismissAllowingStateLoss());
                if (betInfoOddsUpLayout != null)
                    betInfoOddsUpLayout.setVisibility(View.VISIBLE);
                if (betInfoCusLayout != null)
                    betInfoCusLayout.setBackgroundResource(mBetInfoOddsCloseBgResId);
                if (betInfoUnderCusLayout != null)
                    betInfoUnderCusLayout.setBackgroundResource(mBetInfoOddsCloseHalfBgResId);
                if (betDisplayOddsCusTxt != null){
                    betDisplayOddsCusTxt.setTextColor(mBetInfoOddsCloseTextColorResId);
                    betDisplayOddsCusTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                }
                if (betMsgLayout != null)
                    betMsgLayout.setVisibility(View.VISIBLE);
                if (mVgBetType376 != null) {
                    mVgBetType376.setBackgroundResource(mBetInfoOddsCloseBgResId);
                    betChoiceValueTxt376.setTextColor(Color.parseColor("#FFFFFF"));
                }
                errMsg = mErrorMsg;
                break;
            case 3:
            case 5:
                changePlaceBetButton(true, getString(R.string.str_title_bet), R.drawable.bet_place_bet_button, v -> processPlaceBet());
                if (betInfoOddsUpLayout != null)
                    betInfoOddsUpLayout.setVisibility(View.VISIBLE);
                if (betInfoCusLayout != null)
                    betInfoCusLayout.setBackgroundResource(mBetInfoOddsUpBgResId);
                if (betInfoUnderCusLayout != null)
                    betInfoUnderCusLayout.setBackgroundResource(mBetInfoOddsUpHalfBgResId);
                if (betDisplayOddsCusTxt != null){
                    betDisplayOddsCusTxt.setTextColor(mBetInfoOddsUpTextColorResId);
                    betDisplayOddsCusTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, layoutStatus == 3 ? mIcOddsUpResId : 0, 0);
                }
                if (betMsgLayout != null)
                    betMsgLayout.setVisibility(View.VISIBLE);
                if (mVgBetType376 != null) {
                    mVgBetType376.setBackgroundResource(mBetInfoOddsUpBgResId);
                    betChoiceValueTxt376.setTextColor(Color.parseColor("#FFFFFF"));
                }
                errMsg = mErrorMsg;
                break;
            case 4:
            case 6:
                changePlaceBetButton(true, getString(R.string.str_title_bet), R.drawable.bet_place_bet_button, v -> processPlaceBet());
                if (betInfoOddsUpLayout != null)
                    betInfoOddsUpLayout.setVisibility(View.VISIBLE);
                if (betInfoCusLayout != null)
                    betInfoCusLayout.setBackgroundResource(mBetInfoOddsDownBgResId);
                if (betInfoUnderCusLayout != null)
                    betInfoUnderCusLayout.setBackgroundResource(mBetInfoOddsDownHalfBgResId);
                if (betDisplayOddsCusTxt != null)
                    betDisplayOddsCusTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, layoutStatus == 4 ? mIcOddsDownResId : 0, 0);
                if (betMsgLayout != null)
                    betMsgLayout.setVisibility(View.VISIBLE);
                if (mVgBetType376 != null) {
                    mVgBetType376.setBackgroundResource(mBetInfoOddsDownBgResId);
                    betChoiceValueTxt376.setTextColor(Color.parseColor("#FFFFFF"));
                }
                errMsg = mErrorMsg;
                break;
        }

        if (mBetTicketBean.getBetType().equalsIgnoreCase(String.valueOf(376))) {
            betChoiceValueTxt.setVisibility(View.GONE);
            betChoiceValueCusTxt.setVisibility(View.GONE);
            mVgBetType376.setVisibility(View.VISIBLE);
            setTextView(betChoiceValueTxt376, mBetTicketBean.getChoiceValue() + " " + Tools.getNonNullTxtString(mBetTicketBean.getDisplayHDP()));
        }

        if (!ConstantUtil.isShowLiveScoreOnBetSlip(mBetTicketBean.getSportType())) {
            setTextView(liveHomeScoreTxt, "");
            setTextView(liveAwayScoreTxt, "");
        } else {
            setTextView(liveHomeScoreTxt, mBetTicketBean.isLiveScore() ? String.valueOf(mBetTicketBean.getLiveHomeScore()) : "");
            setTextView(liveAwayScoreTxt, mBetTicketBean.isLiveScore() ? String.valueOf(mBetTicketBean.getLiveAwayScore()) : "");
        }

        // Odds returned with the placement, when present, replace the displayed odds in both
        // places, using the same sign-based color.
        if (!mBetSubMessageBean.getDisplayOdds().isEmpty()) {
            setTextView(betDisplayOddsTxt, "@" + mBetSubMessageBean.getDisplayOdds());
            betDisplayOddsTxt.setTextColor(Tools.getNumberFormat(mBetSubMessageBean.getDisplayOdds()).doubleValue() >= 0 ? ConstantUtil.getAttrColor(getContext(),R.attr.bet_info_odds_up_displayOdds) : Color.parseColor("#ED1E1E"));
        }

        if (!mBetSubMessageBean.getDisplayOdds().isEmpty()) {
            setTextView(betDisplayOddsCusTxt, "@" + mBetSubMessageBean.getDisplayOdds());
            betDisplayOddsCusTxt.setTextColor(Tools.getNumberFormat(mBetSubMessageBean.getDisplayOdds()).doubleValue() >= 0 ? ConstantUtil.getAttrColor(getContext(),R.attr.bet_info_odds_up_displayOdds) : Color.parseColor("#ED1E1E"));
        }

        // INVISIBLE keeps the odds' space, so the line does not shift for status 2 or for the
        // no-odds bet types.
        boolean isNotDisplayBet = layoutStatus == 2 || isNoDisplayBets(Tools.getNumberFormat(mBetTicketBean.getBetType()).intValue());
        if (betDisplayOddsTxt != null)
            betDisplayOddsTxt.setVisibility(isNotDisplayBet ? View.INVISIBLE : View.VISIBLE);
        if (betDisplayOddsCusTxt != null)
            betDisplayOddsCusTxt.setVisibility(isNotDisplayBet ? View.INVISIBLE : View.VISIBLE);

        setTextView(betMsgTxt, errMsg);

        // Here the sub-message key decides both the aos prefix and whether odds info is shown.
        final String key = mBetSubMessageBean.getKey();
        String value = mBetSubMessageBean.getOddsInfo();
        if (!key.isEmpty()) {
            if (key.toLowerCase().contains("aos") && !value.isEmpty())
                value = getString(R.string.not_include_text) +" " +value;
            if (value.contains("<br/>"))
                value = value.replace("<br/>", "\n");
            String message =  mBetSubMessageBean.getMessage();
            betOddsInfoTxt.setVisibility(value.isEmpty() ? View.GONE : View.VISIBLE);
            setTextView(betOddsInfoTxt, value);
            betOddsInfoCusTxt.setVisibility(value.isEmpty() ? View.GONE : View.VISIBLE);
            setTextView(betOddsInfoCusTxt, value);
            setTextView(betMsgTxt, message);
        }else {
            betOddsInfoTxt.setVisibility(View.GONE);
            betOddsInfoCusTxt.setVisibility(View.GONE);
        }
    }

    /**
     * All four properties are set on each call, so a status switch never keeps the previous
     * status's click action.
     */
    private void changePlaceBetButton(boolean enable, final String text, int resId, final View.OnClickListener onClickListener) {
        btnPlaceBet.setEnabled(enable);
        btnPlaceBet.setText(text);
        btnPlaceBet.setBackgroundResource(resId);
        btnPlaceBet.setOnClickListener(onClickListener);
    }

    /**
     * Writes the refreshed ticket into the first request entry, which both getTickets and
     * singleBet send. The stake written here comes from the bean; processPlaceBet replaces it with
     * the typed stake.
     */
    private void initSubmitTicketData(BetTicketBean betTicketBean) {
        MultiTicketInfo multiTicketInfo = mTicketsInfo.multiTicketInfos.get(0);

        multiTicketInfo.setType(betTicketBean.getTicketType());
        multiTicketInfo.setStake(Tools.getNumberFormat(betTicketBean.getBet()).intValue());
        multiTicketInfo.setLine(betTicketBean.getLine());
        multiTicketInfo.setHdp1(betTicketBean.getHdp1());
        multiTicketInfo.setHdp2(betTicketBean.getHdp2());
        multiTicketInfo.setOdds(Tools.getNumberFormat(betTicketBean.getDisplayOdds()).doubleValue());
        multiTicketInfo.setOddsid((int)betTicketBean.getOddsId());
        multiTicketInfo.setBetteam(betTicketBean.getBetTeam());
        multiTicketInfo.setHscore(betTicketBean.getLiveHomeScore());
        multiTicketInfo.setAscore(betTicketBean.getLiveAwayScore());
        multiTicketInfo.setBettype(Tools.getNumberFormat(betTicketBean.getBetType()).intValue());
        multiTicketInfo.setGameid(betTicketBean.getSportType());
        multiTicketInfo.setIsInPlay(betTicketBean.isInPlay());
        multiTicketInfo.setMatchid((int)betTicketBean.getMatchId());
        multiTicketInfo.setSrcOddsInfo(betTicketBean.getSrcOddsInfo());
        multiTicketInfo.setSinfo(betTicketBean.getSInfo());
        multiTicketInfo.setMRPercentage(String.format("%d", betTicketBean.getMrPercentage()));
    }

    /**
     * Shows the literal text null as empty and skips a null view.
     */
    private void setTextView (TextView txtView, String text) {
        if (txtView != null)
            txtView.setText(text.equals("null") ? "" : text);
    }

    /**
     * Delegates HTML rendering to OLScreenUtils, passing the sport and bet type along with the
     * text.
     */
    private void setTextViewForHTMLString (TextView txtView, String text, int sportType, String betType) {
        OLScreenUtils.setTextViewForHTMLString(getContext(), txtView, text, sportType, betType);
    }

    /**
     * Checks the displayed stake against the ticket's limits as integers. An out-of-range stake
     * goes to checkLimitTipDisplay, which shows the tip and rewrites the stake to the limit
     * without placing, so the user must tap again; with limits 10 to 5000, a stake of 6000 is
     * reset from the string 5000.0.
     */
    private void processPlaceBet() {
        int inputBetAmount = Tools.getNumberFormat(inputBetBetRightTxt.getText().toString()).intValue();

        if (inputBetAmount < Tools.getNumberFormat(mBetTicketBean.getMinBet()).intValue()) {
            checkLimitTipDisplay();
            return;
        }else if (inputBetAmount > Tools.getNumberFormat(mBetTicketBean.getMaxBet()).intValue()) {
            checkLimitTipDisplay();
            return;
        }
        MultiTicketInfo multiTicketInfo = mTicketsInfo.getMultiTicketInfo().get(0);
        multiTicketInfo.setStake(inputBetAmount);
        // The enabled check under the lock lets only the first tap through. That tap disables the
        // button and the whole tree before sending, and both response callbacks re-enable them
        // while the activity is alive.
        synchronized (this) {
            if (btnPlaceBet.isEnabled()) {
                btnPlaceBet.setEnabled(false);
                enableDisableView(mRootView, false);
                progressBarWaitInBet.setVisibility(View.VISIBLE);
                singleBet(mTicketsInfo, mBetUserInfo);
            }
        }
    }

    /**
     * Bet types whose odds are never displayed; both paint methods hide the odds for them.
     */
    private boolean isNoDisplayBets(int betType) {
        int[] arrayBetType = {468, 469};
        for (int aArrayBetType : arrayBetType) {
            if (betType == aArrayBetType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sport type 175 hides the parlay button behind the not-offered text. Sport type 43 and
     * tickets without parlay support show a disabled button with that text, and tickets with
     * parlay support enable the button and hide the text.
     */
    private void checkAddPlayBtnIsHasParlay() {
        if (mBetTicketBean.getSportType() == 175) {
            singleAddParlaybtn.setVisibility(View.GONE);
            singleAddParlaytv.setVisibility(View.VISIBLE);
            singleAddParlaytv.setText(getResources().getString(R.string.str_msg_parlay_not_offered));
         } else if (mBetTicketBean.getSportType() == 43) {
            singleAddParlaybtn.setEnabled(false);
            singleAddParlaybtn.setCompoundDrawablesWithIntrinsicBounds(ConstantUtil.getAttrDrawableResId(getContext(), R.attr.icon_plus), 0, 0 , 0);
            singleAddParlaybtn.setVisibility(View.VISIBLE);
            singleAddParlaytv.setVisibility(View.VISIBLE);
            singleAddParlaytv.setText(getResources().getString(R.string.str_msg_parlay_not_offered));
        } else if (mBetTicketBean.isHasParlay()) {
            singleAddParlaybtn.setEnabled(true);
            singleAddParlaybtn.setVisibility(View.VISIBLE);
            singleAddParlaytv.setVisibility(View.GONE);
        } else {
            singleAddParlaybtn.setEnabled(false);
            singleAddParlaybtn.setCompoundDrawablesWithIntrinsicBounds(ConstantUtil.getAttrDrawableResId(getContext(), R.attr.icon_plus), 0, 0 , 0);
            singleAddParlaybtn.setVisibility(View.VISIBLE);
            singleAddParlaytv.setVisibility(View.VISIBLE);
            singleAddParlaytv.setText(getResources().getString(R.string.str_msg_parlay_not_offered));
        }
    }

    /**
     * Wraps the odds type name from ConstantUtil.oddsTypeMap in parentheses, so a missing map
     * entry prints as (null).
     */
    private String getOddsTypeString(int betType) {
        return String.format("(%s)", ConstantUtil.oddsTypeMap.get(ConstantUtil.getOddsType(betType)));
    }
    /**
     * Set from each parsed placement response before updateUILayoutAfterSingleBet reads it; that
     * method is only called on the placement success path, after this assignment.
     */
    private BetSubMessageBean mBetSubMessageBean;

    /**
     * Callback for an asynchronous logo fetch; a null or empty result leaves the flag empty. The
     * away callback below follows the same rule.
     */
    private void onHomeLogoLoaded(String path) {
        if (path != null && path.length() > 0){
            Tools.displayImageFromUrl(getContext(), imgHomeFlag, path);
        }
    }

    private void onAwayLogoLoaded(String path) {
        if (path != null && path.length() > 0) {
            Tools.displayImageFromUrl(getContext(), imgAwayFlag, path);
        }
    }

    private TextView txtViewStakeLimitTip;
    private ViewGroup vgStakeLimitTip;
    /**
     * Shows the stake-limit tip and returns true when the stake is 0 or less, above maxBet, or
     * below minBet, checked in that order; a non-positive stake only gets the non-zero hint. The
     * other two cases rewrite the stake text, payout and adapter stake to the limit: with minBet
     * 10, a stake of 5 becomes 10.0 with the adjusted-minimum message.
     */
    private boolean checkLimitTipDisplay() {
        if (Tools.getNumberFormat(currentInputStake).longValue() <= 0) {
            txtViewStakeLimitTip.setText(SasaSportApplication.getContext().getString(R.string.stake_non_zero_hint));
            vgStakeLimitTip.setVisibility(View.VISIBLE);
            return true;
        } else if (Tools.getNumberFormat(currentInputStake).longValue() > maxBet) {
            String strTemplate = SasaSportApplication.getContext().getString(R.string.str_msg_max_stake_adjusted);
            String strNumber = String.valueOf(maxBet);
            txtViewStakeLimitTip.setText(String.format(strTemplate, Tools.getCurrencyFormat(strNumber)));
            vgStakeLimitTip.setVisibility(View.VISIBLE);
            if (inputBetBetRightTxt != null) {
                inputBetBetRightTxt.setText(Tools.getAddCommaInNumber(strNumber));
            }
            setPayOut(strNumber);
            additionalPurchaseAdapter.updateMainStake((int) maxBet);
            return true;
        } else if (Tools.getNumberFormat(currentInputStake).longValue() < minBet) {
            String strTemplate = SasaSportApplication.getContext().getString(R.string.str_msg_min_stake_adjusted);
            String strNumber = String.valueOf(minBet);
            txtViewStakeLimitTip.setText(String.format(strTemplate, Tools.getCurrencyFormat(strNumber)));
            vgStakeLimitTip.setVisibility(View.VISIBLE);
            if (inputBetBetRightTxt != null) {
                inputBetBetRightTxt.setText(Tools.getAddCommaInNumber(strNumber));
            }
            setPayOut(strNumber);
            additionalPurchaseAdapter.updateMainStake((int) minBet);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Implemented by the host activity. OnAddToParlay returns a ParlayShoppingCartBean result
     * code, which onAddToParlayClick maps to the button state. OnDismiss is called on each
     * dismissal with whether the parlay button was used.
     */
    public interface SingleBetBottomSheetDialogInterface {
        int OnAddToParlay(MultiTicketInfo multiTicketInfo, MatchBean matchBean);

        void OnDismiss(DialogInterface dialogInterface, Boolean needRefreshParlay);
    }
}
