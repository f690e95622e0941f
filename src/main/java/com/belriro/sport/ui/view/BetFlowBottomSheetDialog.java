/*
 * Shows the outcome of a just-placed bet in a bottom sheet: a summary card for the ticket plus a
 * status area that moves between loading, accepted and rejected states. newInstance packs every
 * input into fragment arguments, and onCreateDialog unpacks them, inflates the layout, binds views
 * in initView and fills the bet details in updateUILayout. Entering the loading state posts
 * mGetTicketStatusRunnable on the shared mHandler, which polls the ticket status every 5 seconds
 * until a response moves the sheet to accepted or rejected. Hiding the sheet or destroying its
 * view clears the handler, and mDestoryView stops any poll that was already queued. The buttons
 * dismiss the sheet, open the statement, reopen a single-bet sheet, or upload a screenshot before
 * opening live chat.
 */
package com.belriro.sport.ui.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cymevia.sdk.lib.api.model.pmodel.BetUserInfo;
import com.cymevia.sdk.lib.api.model.pmodel.MultiTicketInfo;
import com.cymevia.sdk.lib.api.model.pmodel.TicketsInfo;
import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.bean.BetSubMessageBean;
import com.belriro.sport.bean.BetTicketBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.debug.Utils;
import com.belriro.sport.updateserver.api.constant.ApiConstant;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.PictureUtil;
import com.belriro.sport.util.Tools;

import app.display.DiscoveryClickHandler;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Built as a fragment so its state comes back from the arguments Bundle when the fragment is
 * recreated, rather than from constructor fields.
 */
public class BetFlowBottomSheetDialog extends BottomSheetDialogFragment {
    /**
     * Log tag for the polling responses. It is public, static and not final, so any code that
     * reassigns it changes the tag used here.
     */
    public static String TAG = BetFlowBottomSheetDialog.class.getSimpleName();

    /**
     * Inflated sheet content. Its parent is the view the bottom sheet behavior attaches to, and
     * startLiveChat renders it to a PNG as the screenshot.
     */
    private View mRootView;

    /**
     * Assigned in onCreateDialog. onStart calls it without a null check, so it depends on the
     * dialog being created before the fragment starts.
     */
    private BottomSheetBehavior mBehavior;
    private BetTicketBean mBetTicketBean;
    private TicketsInfo mTicketsInfo;
    private BetUserInfo mBetUserInfo;
    private MatchBean mMatchBean;
    /**
     * Stake as entered. It is shown with thousands separators, parsed to an int for the payout
     * request, and passed unchanged to the single-bet sheet on bet again.
     */
    private String mInputStake;
    /**
     * Starts as the payout passed in and is overwritten in applyPayout with whatever text the
     * payout view ends up showing.
     */
    private String mPayout;
    /**
     * Transaction id sent with each status poll and shown as the ticket id once the bet is
     * accepted.
     */
    private String mTransId;
    private BetSubMessageBean mBetSubMessageBean;

    /**
     * Theme colors for each status state, resolved once in initBetInfoResId. updateStatusAnimation
     * reads them, so they must be resolved before its first call.
     */
    private int mBetStatusOuterLayoutLoadingBg;
    private int mBetStatusOuterLayoutConfirmBg;
    private int mBetStatusOuterLayoutCancelBg;
    private int mBetStatusMessageTxtLoadingColor;
    private int mBetStatusMessageTxtConfirmColor;
    private int mBetStatusMessageTxtCancelColor;
    private int mBetStatusBtnTxtLoadingColor;
    private int mBetStatusBtnTxtConfirmColor;
    private int mBetStatusBtnTxtCancelColor;
    /**
     * Background drawable resource ids for the status buttons, not colors. All three states
     * currently use the same drawable.
     */
    private int mBetStatusBtnTxtLoadingBg;
    private int mBetStatusBtnTxtConfirmBg;
    private int mBetStatusBtnTxtCancelBg;
    private int mTicketIdTxtColor;

    /**
     * A Handler made with the no-argument constructor binds to the Looper of the thread that
     * creates the fragment. Status polling and the banner text animation both post to it.
     */
    private Handler mHandler = new Handler();

    /**
     * Allows exactly one quick recheck: the first "running" response clears this flag and
     * schedules another poll, and the next "running" response confirms the bet.
     */
    private boolean mCheckTicketAgain = true;
    /**
     * Computed in newInstance from the bet type of the first multi-ticket entry. It swaps the
     * sport icon and drops the handicap from the choice text.
     */
    private boolean mIsTimeMachine = false;
    /**
     * Set in onDestroyView and checked by the polling runnable. A poll that the response handler
     * re-posts after the view is gone therefore exits instead of calling the API.
     */
    private boolean mDestoryView = false;
    /**
     * True opens the sheet in the loading state and starts polling. False goes straight to the
     * accepted state with no polling.
     */
    private boolean mIsCheckWaitingTicket;
    /**
     * Requests the personal-recommendation banner. The banner is shown only when the app
     * configuration also supports it.
     */
    private boolean isPRBannerView = false;

    private RelativeLayout betStatusLayout;
    private LinearLayout betStatusMessageLayout;
    private ImageView betStatusIcon;
    private ImageView circleBg;
    private ImageView imgCashOut;
    private ImageView imgLiveChat;
    private TextView betStatusMessageTxt;
    private TextView ticketIdTxt;
    private TextView antiCounterfeitingTxt;
    private Button backMatchListBtn;
    private Button checkStatementBtn;
    private Button betAgainBtn;
    private LinearLayout betStatusOuterLayout;
    /**
     * Copied from the match in setDataFromArguments. initLogo uses them as the keys for the logo
     * cache lookups.
     */
    private long leagueId;
    private long homeId;
    private long awayId;

    private LinearLayout betInfoRunningLayout;//running下注卡
    private ImageView bottomSheetSportImg;//投注卡的球种图示
    private CardView singleBetCard;
    private ViewGroup singleBetOuterLayout;
    private LinearLayout liveScoreLayout;
    private RelativeLayout homeAndAwayLayout;
    private TextView liveScoreDividerTxt;//liveHome与liveAway的分隔符

    private TextView leagueNameTxt;
    private ImageView imageLeagueLogo;
    private ImageView imgHomeFlag;
    private ImageView imgAwayFlag;
    private TextView homeNameTxt;
    private TextView liveHomeScoreTxt;
    private TextView liveAwayScoreTxt;
    private TextView awayNameTxt;
    private TextView matchIdTxt;//sportType 175 时显示matchId
    private TextView payoutValueTxt;
    private TextView payoutTitleTxt;
    private TextView stakeValueTxt;
    private TextView stakeTitleTxt;
    private TextView betDetailTxt;
    private ImageView betTeamImg;
    private TextView betChoiceValueTxt;
    private TextView betDisplayHdpTxt;
    private TextView betOddsTypeTxt;
    private TextView betDisplayPercentage;
    private TextView betDisplayOddsTxt;
    private TextView betOddsInfoTxt;
    private TextView betOddsInfoCusTxt;
    private TextView betMsgTxt;

    private LinearLayout betInfoCusLayout;//單注卡
    private RelativeLayout betInfoUnderCusLayout;
    private TextView betDetailCusTxt;
    private ImageView betTeamCusImg;
    private TextView betChoiceValueCusTxt;
    private TextView betDisplayHdpCusTxt;
    private TextView betOddsTypeCusTxt;
    private TextView betDisplayOddsCusTxt;

    private FrameLayout prBannerFrame;
    private ImageView prBannerImg;
    private TextView prBannerTv;
    private ViewGroup mVgBetType376;//betType 376 需要加载的view
    private TextView betChoiceValueTxt376;

    /**
     * Ticket and user info go into the Bundle through toString and are rebuilt with
     * newFromJsonString in setDataFromArguments, so their toString output must be JSON those
     * parsers accept. ticketsInfo and betUserInfo must be non-null. The two Boolean parameters are
     * auto-unboxed, so passing null throws a NullPointerException.
     */
    public static BetFlowBottomSheetDialog newInstance(BetTicketBean betTicketBean, TicketsInfo ticketsInfo, BetUserInfo betUserInfo,
                                                       MatchBean matchBean, String inputStake, String payout, String transId,
                                                       Boolean isCheckWaitingTicket, Boolean isPRBannerView, String acCode) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("mBetTicketBean", betTicketBean);
        bundle.putString("mTicketsInfo", ticketsInfo.toString());
        bundle.putString("mBetUserInfo", betUserInfo.toString());
        bundle.putParcelable("mMatchBean", matchBean);
        bundle.putString("mInputStake", inputStake);
        bundle.putString("mPayout", payout);
        bundle.putString("mTransId", transId);
        bundle.putBoolean("mIsCheckWaitingTicket", isCheckWaitingTicket);
        bundle.putBoolean("isPRBannerView", isPRBannerView);
        bundle.putString("acCode", acCode);
        BetFlowBottomSheetDialog fragment = new BetFlowBottomSheetDialog();

        // Only the first multi-ticket entry decides the time-machine flag. An empty list leaves
        // the flag false.
        boolean isTimeMachine = false;
        if (ticketsInfo.getMultiTicketInfo().size() > 0) {
            isTimeMachine = ConstantUtil.isTimeMachineBetType(((MultiTicketInfo) ticketsInfo.getMultiTicketInfo().get(0)).getBettype());
        }
        bundle.putBoolean("mIsTimeMachine", isTimeMachine);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * The style has to be set here, before the dialog is built, for the bottom sheet theme to
     * apply to it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = STYLE_NORMAL;
        setStyle(style, R.style.MyBottomSheetDialogTheme);
    }

    /**
     * Opens the sheet fully as soon as it is visible, using the behavior created in
     * onCreateDialog, which runs earlier in the fragment lifecycle.
     */
    @Override
    public void onStart() {
        super.onStart();
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setDataFromArguments has to run before initView. initView and the methods it calls read
        // the ticket, the match and acCode straight away.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        setDataFromArguments(getArguments());
        mRootView = View.inflate(getContext(), R.layout.bet_flow_bottom_sheet_layout, null);
        dialog.setContentView(mRootView);
        initView(mRootView);
        // The banner needs both the argument flag and the support check. Otherwise its frame is
        // removed from the layout.
        if (isPRBannerView && ConstantUtil.isSupportPersonalRecommend()) {
            updatePersonalRecommendBannerUI();
        }
        else {
            prBannerFrame.setVisibility(View.GONE);
        }
        // Runs after initView because it writes into the views initView bound and relies on the
        // logo and status setup already being done.
        updateUILayout();
        // The parent of the content view exists only after setContentView, so the behavior is
        // looked up from it at this point.
        mBehavior = BottomSheetBehavior.from((View) mRootView.getParent());
        mBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // A collapsed sheet is pushed back to expanded, so the user sees the sheet either
                // fully open or dismissed.
                if (BottomSheetBehavior.STATE_COLLAPSED == newState){
                    mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                // When the sheet is swiped away, polling and all other pending posts on mHandler
                // are removed before the fragment is dismissed.
                if (BottomSheetBehavior.STATE_HIDDEN == newState) {
                    mHandler.removeCallbacks(mGetTicketStatusRunnable);
                    mHandler.removeCallbacksAndMessages(null);

                    dismiss();
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });

        return dialog;
    }

    /**
     * Returns the MMR percentage as decimal text, such as "5" for a stored percentage of 5. It
     * returns an empty string when MMR display is off or there is no ticket. Callers parse the
     * result with Integer.parseInt, so an empty string throws there and they hide the percentage
     * view.
     */
    private String getMMRPercentage() {
        CacheDataManager cacheDataManager = CacheDataManager.getInstance();

        if (!cacheDataManager.isUserEnableDisplayMMR())
            return "";

        if (mBetTicketBean != null)
            return String.format("%d", mBetTicketBean.getMrPercentage());

        return "";
    }

    /**
     * True only when the user has MMR display enabled and the ticket itself is flagged as MMR.
     */
    private boolean isMMROddsType() {
        CacheDataManager cacheDataManager = CacheDataManager.getInstance();

        if (!cacheDataManager.isUserEnableDisplayMMR())
            return false;

        if (mBetTicketBean != null)
            return mBetTicketBean.getIsMMR();

        return false;
    }

    /**
     * Binds every view and applies the settings that do not depend on updateUILayout. The order
     * matters: initLogo and initSportIcon need the views bound above them, initBetInfoResId must
     * run before updateStatusAnimation reads its colors, and the time-machine icon must overwrite
     * the sport icon.
     */
    private void initView(View mRootView) {
        //running下注卡
        betInfoRunningLayout = mRootView.findViewById(R.id.betInfoRunningLayout);
        //單注卡
        betInfoCusLayout = mRootView.findViewById(R.id.betInfoCusLayout);
        betInfoUnderCusLayout = mRootView.findViewById(R.id.betInfoUnderCusLayout);

        bottomSheetSportImg = mRootView.findViewById(R.id.bottomSheetSportImg);

        singleBetCard = mRootView.findViewById(R.id.singleBetCard);
        singleBetOuterLayout = mRootView.findViewById(R.id.singleBetOuterLayout);
        leagueNameTxt = mRootView.findViewById(R.id.leagueNameTxt);
        homeNameTxt = mRootView.findViewById(R.id.homeNameTxt);
        liveHomeScoreTxt = mRootView.findViewById(R.id.liveHomeScoreTxt);
        liveAwayScoreTxt = mRootView.findViewById(R.id.liveAwayScoreTxt);
        awayNameTxt = mRootView.findViewById(R.id.awayNameTxt);
        matchIdTxt = mRootView.findViewById(R.id.matchIdTxt);
        betDetailTxt = mRootView.findViewById(R.id.betDetailTxt);
        betTeamImg = mRootView.findViewById(R.id.betTeamImg);
        betChoiceValueTxt = mRootView.findViewById(R.id.betChoiceValueTxt);
        betDisplayHdpTxt = mRootView.findViewById(R.id.betDisplayHdpTxt);
        betOddsTypeTxt = mRootView.findViewById(R.id.betOddsTypeTxt);
        betDisplayPercentage = (TextView) mRootView.findViewById(R.id.betDisplayPercentage);
        betDisplayOddsTxt = mRootView.findViewById(R.id.betDisplayOddsTxt);
        betOddsInfoTxt = mRootView.findViewById(R.id.betOddsInfoTxt);

        // Both odds-info views start hidden. updateUILayout shows them only when the ticket has a
        // bet team and non-empty odds info.
        betOddsInfoTxt.setVisibility(View.GONE);

        betOddsInfoCusTxt = mRootView.findViewById(R.id.betOddsInfoCusTxt);
        betOddsInfoCusTxt.setVisibility(View.GONE);
        betDetailCusTxt = mRootView.findViewById(R.id.betDetailCusTxt);
        betTeamCusImg = mRootView.findViewById(R.id.betTeamCusImg);
        betChoiceValueCusTxt = mRootView.findViewById(R.id.betChoiceValueCusTxt);
        betOddsTypeCusTxt = mRootView.findViewById(R.id.betOddsTypeCusTxt);
        betDisplayOddsCusTxt = mRootView.findViewById(R.id.betDisplayOddsCusTxt);
        betMsgTxt = mRootView.findViewById(R.id.betMsgTxt);

        imageLeagueLogo = mRootView.findViewById(R.id.imageLeagueLogo);
        imgHomeFlag = mRootView.findViewById(R.id.imgHomeFlag);
        imgAwayFlag = mRootView.findViewById(R.id.imgAwayFlag);
        liveScoreLayout = mRootView.findViewById(R.id.liveScoreLayout);
        homeAndAwayLayout = mRootView.findViewById(R.id.homeAndAwayLayout);
        liveScoreDividerTxt = mRootView.findViewById(R.id.liveScoreDividerTxt);
        mVgBetType376 = mRootView.findViewById(R.id.ll_betType376);
        betChoiceValueTxt376 = mRootView.findViewById(R.id.betType376ChoiceValue);

        initLogo();
        initSportIcon();
        imgCashOut = mRootView.findViewById(R.id.imgCashOut);
        // The cash-out badge appears only when the match supports cash out and the sport plus the
        // numeric bet type are on the supported list.
        imgCashOut.setVisibility(mMatchBean.isSupportCashOut() && ConstantUtil.isSupportCashOutBetType(mBetTicketBean.getSportType(), Tools.getNumberFormat(mBetTicketBean.getBetType()).intValue()) ? View.VISIBLE : View.GONE);
        stakeTitleTxt = mRootView.findViewById(R.id.stakeTitleTxt);
        stakeValueTxt = mRootView.findViewById(R.id.stakeValueTxt);
        payoutTitleTxt = mRootView.findViewById(R.id.payoutTitleTxt);
        payoutValueTxt = mRootView.findViewById(R.id.payoutValueTxt);

        antiCounterfeitingTxt = mRootView.findViewById(R.id.antiCounterfeitingTxt);
        // acCode must be non-null here. The literal text "null" hides the label with INVISIBLE, so
        // its space in the layout is kept.
        antiCounterfeitingTxt.setVisibility(acCode.equals("null") ? View.INVISIBLE : View.VISIBLE);
        antiCounterfeitingTxt.setText(acCode);
        betStatusOuterLayout = mRootView.findViewById(R.id.betStatusOuterLayout);
        betStatusLayout = mRootView.findViewById(R.id.betStatusLayout);
        betStatusIcon = mRootView.findViewById(R.id.betStatusIcon);
        betStatusMessageLayout = mRootView.findViewById(R.id.betStatusMessageLayout);
        betStatusMessageTxt = mRootView.findViewById(R.id.betStatusMessageTxt);
        ticketIdTxt = mRootView.findViewById(R.id.ticketIdTxt);
        backMatchListBtn = mRootView.findViewById(R.id.backMatchListBtn);
        checkStatementBtn = mRootView.findViewById(R.id.checkStatementBtn);
        betAgainBtn = mRootView.findViewById(R.id.betAgainBtn);

        prBannerFrame = mRootView.findViewById(R.id.prBannerFrame);
        prBannerImg = mRootView.findViewById(R.id.prBannerImg);
        prBannerTv = mRootView.findViewById(R.id.prBannerTv);
        prBannerFrame.setOnClickListener(v -> onPrBannerClick(v));

        // For sport type 50 with cricket product type 510, the payout title follows the bet team
        // of the first ticket: containing "b" gives the profit title, otherwise containing "l"
        // gives the liability title. "b" is tested first, so a team containing both letters gets
        // profit. The ticket list must be non-empty here.
        if(mBetTicketBean.getSportType() == 50 &&
                ConstantUtil.getCricketProductType(((MultiTicketInfo) mTicketsInfo.getMultiTicketInfo().get(0)).getBettype()) == 510) {
            if(((MultiTicketInfo) mTicketsInfo.getMultiTicketInfo().get(0)).getBetteam().toLowerCase().contains("b")) {
                payoutTitleTxt.setText(R.string.str_title_profit);
            }
            else if (((MultiTicketInfo) mTicketsInfo.getMultiTicketInfo().get(0)).getBetteam().toLowerCase().contains("l")) {
                payoutTitleTxt.setText(R.string.str_title_liability);
            }
        }

        // Must come before updateStatusAnimation below, which applies these colors.
        initBetInfoResId();

        // Replaces the icon that initSportIcon set above, so it has to run after it.
        if (mIsTimeMachine) {
            updateTimeMachineUI();
        }

        // 0: loading, 1: confirm
        updateStatusAnimation(mIsCheckWaitingTicket ? 0 : 1, 0);

        // Each button handler dismisses the sheet. Bet again first opens a new sheet, and check
        // statement first starts an activity.
        backMatchListBtn.setOnClickListener(v -> onBackMatchListClick(v));
        checkStatementBtn.setOnClickListener(v -> onCheckStatementClick(v));
        betAgainBtn.setOnClickListener(v -> onBetAgainClick(v));

        imgLiveChat = mRootView.findViewById(R.id.imgLiveChat);
        // Live chat support is checked twice. The click handler is attached only when the icon is
        // visible.
        imgLiveChat.setVisibility(ConstantUtil.isSupportLiveChat(getContext()) ? View.VISIBLE : View.GONE);
        if (ConstantUtil.isSupportLiveChat(getContext())) {
            imgLiveChat.setOnClickListener(v -> startLiveChat());
        }
    }

    /**
     * Dismisses the sheet and asks the host screen to show personal recommendations. This works
     * only for the three activity types checked. Any other host just gets the dismiss.
     */
    void onPrBannerClick(View v) {
        dismiss();
        if (getActivity() instanceof MatchActivity) {
            ((MatchActivity)getActivity()).setVisiblePR();
        }
        else if (getActivity() instanceof MatchDetailActivity) {
            ((MatchDetailActivity)getActivity()).setVisiblePR();
        }
        else if (getActivity() instanceof MatchPinGoalActivity) {
            ((MatchPinGoalActivity)getActivity()).setVisiblePR();
        }
    }

    void onBackMatchListClick(View v) {
        dismiss();
    }

    /**
     * The statement screen is started from this sheet's activity before the sheet dismisses
     * itself.
     */
    void onCheckStatementClick(View v) {
        startActivity(new Intent(getActivity(), StatementActivity.class));
        dismiss();
    }

    /**
     * Reopens the bet slip with the same ticket, match, user info and stake. getActivity() must be
     * non-null here, because its fragment manager shows the new sheet.
     */
    void onBetAgainClick(View v) {
        SingleBetBottomSheetDialog singleBetBottomSheetDialog = SingleBetBottomSheetDialog.newInstance(
                mBetTicketBean, mTicketsInfo, mBetUserInfo, mMatchBean, mInputStake, null);
        singleBetBottomSheetDialog.show(getActivity().getSupportFragmentManager(), SingleBetBottomSheetDialog.TAG);
        dismiss();
    }

    /**
     * SRC_IN keeps the icon's shape but replaces its colors with the theme's sheet color, so icons
     * of any color match the theme.
     */
    private void initSportIcon() {
        if (bottomSheetSportImg != null){
            bottomSheetSportImg.setImageResource(ConstantUtil.getSportIcon(mBetTicketBean.getSportType()));

            bottomSheetSportImg.setColorFilter(ConstantUtil.getAttrColor(getContext(), R.attr.bet_bottom_sheet_sport_img),
                    PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Bet types 468 and 469 show no odds. Both cards hide their odds views for them.
     */
    private boolean isNoDisplayBets(int betTypeCode) {
        int[] arrBetTypes = new int[]{ 468, 469 };
        for(int i = 0; i < arrBetTypes.length; i++) {
            if (betTypeCode == arrBetTypes[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fills both bet cards from the ticket and then asks the API for a recalculated payout. The
     * same choice, odds and MMR logic runs once for the running card and once for the custom card.
     * betDisplayPercentage is set by both passes, so the second pass decides its final state.
     */
    private void updateUILayout() {
        // Sport type 175 replaces the league name with a settle time plus the match end time, and
        // fills a match-number line. initLogo makes that line visible only for this sport.
        if (mBetTicketBean.getSportType() == 175) {
            String leagueName = getString(R.string.str_title_price_settle_time) + mMatchBean.getEndTimeStr();
            String matchIdStr = getString(R.string.str_title_short_for_number) + " " + mMatchBean.getMatchId();
            setTextView(leagueNameTxt, leagueName);
            setTextView(matchIdTxt, matchIdStr);
        }
        else {
            setTextView(leagueNameTxt, mBetTicketBean.getLeagueName());
        }
        setTextView(homeNameTxt, mBetTicketBean.getHomeName());
        setTextView(awayNameTxt, mBetTicketBean.getAwayName());
        // Scores are shown only when the sport allows live scores on the bet slip and the ticket
        // has a live score. In every other case the score texts are cleared.
        if (!ConstantUtil.isShowLiveScoreOnBetSlip(mBetTicketBean.getSportType())) {
            setTextView(liveHomeScoreTxt, "");
            setTextView(liveAwayScoreTxt, "");
        }
        else {
            setTextView(liveHomeScoreTxt, mBetTicketBean.isLiveScore() ? String.valueOf(mBetTicketBean.getLiveHomeScore()) : "");
            setTextView(liveAwayScoreTxt, mBetTicketBean.isLiveScore() ? String.valueOf(mBetTicketBean.getLiveAwayScore()) : "");
        }

        // The divider reads "-" only when live scores are displayed. Both live and non-live
        // tickets get "vs" otherwise.
        if (!ConstantUtil.isShowLiveScoreOnBetSlip(mBetTicketBean.getSportType())) {
            if (!mMatchBean.isLive() && !mBetTicketBean.isLive()) {
                setTextView(liveScoreDividerTxt, "vs");
            }
            else {
                setTextView(liveScoreDividerTxt, "vs");
            }
        }
        else {
            setTextView(liveScoreDividerTxt, mBetTicketBean.isLiveScore() ? "-" : "vs");
        }

        String betDetailStr;
        // Sport type 43 uses the game name in place of the sport name. For example, game "G1" and
        // bet type "1X2" give "G1 /1X2".
        if (mBetTicketBean.getSportType() == 43) {
            betDetailStr = String.format("%s /%s", mBetTicketBean.getGameName(), mBetTicketBean.getBetTypeName());
        }
        else {
            betDetailStr = String.format("%s /%s", mBetTicketBean.getSportName(), mBetTicketBean.getBetTypeName());
        }
        setTextView(betDetailTxt, betDetailStr);

        // Only sport type 44 shows a corner image, picked by whether the bet choice is the home or
        // away team name. All other cases hide the image.
        if (mBetTicketBean.getSportType() == 44 && mBetTicketBean.isBetChoiceHomeTeamName()) {
            betTeamImg.setVisibility(View.VISIBLE);
            betTeamImg.setImageResource(R.drawable.ic_muay_thai_home);
        }
        else if (mBetTicketBean.getSportType() == 44 && mBetTicketBean.isBetChoiceAwayTeamName()) {
            betTeamImg.setVisibility(View.VISIBLE);
            betTeamImg.setImageResource(R.drawable.ic_muay_thai_away);
        }
        else {
            betTeamImg.setVisibility(View.GONE);
        }

        String newChoiceValue;
        // Time-machine bets show only the choice. Other bets append the display handicap after a
        // space, so choice "Home" with handicap "-0.5" reads "Home -0.5".
        if (mIsTimeMachine) {
            newChoiceValue = mBetTicketBean.getChoiceValue();
            setTextViewForHTMLString(betChoiceValueTxt, newChoiceValue, mBetTicketBean.getSportType(), mBetTicketBean.getBetType());
        }
        else {
            newChoiceValue = mBetTicketBean.getChoiceValue() + " " + Tools.getNonNullTxtString(mBetTicketBean.getDisplayHDP());
            setTextViewForHTMLString(betChoiceValueTxt, newChoiceValue, mBetTicketBean.getSportType(), mBetTicketBean.getBetType());
        }
        // Bet type 376 is matched on its string form. It hides the usual choice text and shows a
        // separate view that always includes the handicap, even for time-machine bets.
        if (mBetTicketBean.getBetType().equalsIgnoreCase(String.valueOf(376))) {
            betChoiceValueTxt.setVisibility(View.GONE);
            mVgBetType376.setVisibility(View.VISIBLE);
            setTextView(betChoiceValueTxt376, mBetTicketBean.getChoiceValue() + " " + Tools.getNonNullTxtString(mBetTicketBean.getDisplayHDP()));
        }
        // The separate handicap view stays hidden because the handicap is already part of the
        // choice text.
        betDisplayHdpTxt.setVisibility(View.GONE);

        if(!isNoDisplayBets(Tools.getNumberFormat(mBetTicketBean.getBetType()).intValue())) {
            betOddsTypeTxt.setVisibility(View.VISIBLE);
            betDisplayOddsTxt.setVisibility(View.VISIBLE);

            // MMR tickets show the MMR tab title in parentheses. Other tickets show the odds-type
            // name for the bet type.
            setTextView(betOddsTypeTxt, isMMROddsType() ? String.format("(%s)", getString(R.string.handicap_select_tab_title_mmr)) : getOddsTypeString(Tools.getNumberFormat(mBetTicketBean.getBetType()).intValue()));
            setTextView(betDisplayOddsTxt, "@" + mBetTicketBean.getDisplayOddsWithThousandsSeparator());
            // The odds color follows the sign: zero or positive odds use the theme color, and
            // negative odds such as -0.85 use the fixed color.
            betDisplayOddsTxt.setTextColor(Tools.getNumberFormat(mBetTicketBean.getDisplayOdds()).doubleValue() >= 0.0 ?
                    ConstantUtil.getAttrColor(getContext(), R.attr.bet_info_odds_up_displayOdds) : Color.parseColor("#ED1E1E"));

            // The percentage view is colored by sign and shown as "(n)". If getMMRPercentage
            // returns an empty or non-numeric string, the parse fails and the view is hidden.
            if (isMMROddsType()) {
                betDisplayPercentage.setVisibility(View.VISIBLE);

                try {
                    int percentage = Integer.parseInt(getMMRPercentage());
                    betDisplayPercentage.setTextColor(percentage >= 0 ? Color.parseColor("#FFFFFF") : Color.parseColor("#FFD500"));
                    betDisplayPercentage.setText(String.format("(%d)", percentage));
                }
                catch (Exception e) {
                    betDisplayPercentage.setVisibility(View.GONE);
                }
            }
            else {
                betDisplayPercentage.setVisibility(View.GONE);
            }
        }
        else {
            betOddsTypeTxt.setVisibility(View.GONE);
            betDisplayOddsTxt.setVisibility(View.GONE);
            betDisplayPercentage.setVisibility(View.GONE);

            setTextView(betOddsTypeTxt, "");
            setTextView(betDisplayOddsTxt, "");
        }

        // The custom card repeats the running card's logic for its own views, except that its
        // odds-type label does not switch to the MMR title.
        setTextView(betDetailCusTxt, betDetailStr);

        if (mBetTicketBean.getSportType() == 44 && mBetTicketBean.isBetChoiceHomeTeamName()) {
            betTeamCusImg.setVisibility(View.VISIBLE);
            betTeamCusImg.setImageResource(R.drawable.ic_muay_thai_home);
        }
        else if (mBetTicketBean.getSportType() == 44 && mBetTicketBean.isBetChoiceAwayTeamName()) {
            betTeamCusImg.setVisibility(View.VISIBLE);
            betTeamCusImg.setImageResource(R.drawable.ic_muay_thai_away);
        }
        else {
            betTeamCusImg.setVisibility(View.GONE);
        }

        if (mIsTimeMachine) {
            newChoiceValue = mBetTicketBean.getChoiceValue();
            setTextViewForHTMLString(betChoiceValueCusTxt, newChoiceValue, mBetTicketBean.getSportType(), mBetTicketBean.getBetType());
        }
        else {
            newChoiceValue = mBetTicketBean.getChoiceValue() + " " + Tools.getNonNullTxtString(mBetTicketBean.getDisplayHDP());
            setTextViewForHTMLString(betChoiceValueCusTxt, newChoiceValue, mBetTicketBean.getSportType(), mBetTicketBean.getBetType());
        }

        if(!isNoDisplayBets(Tools.getNumberFormat(mBetTicketBean.getBetType()).intValue())) {
            betOddsTypeCusTxt.setVisibility(View.VISIBLE);
            betDisplayOddsCusTxt.setVisibility(View.VISIBLE);

            setTextView(betOddsTypeCusTxt, getOddsTypeString(Tools.getNumberFormat(mBetTicketBean.getBetType()).intValue()));
            setTextView(betDisplayOddsCusTxt, "@" + mBetTicketBean.getDisplayOddsWithThousandsSeparator());
            betDisplayOddsCusTxt.setTextColor(Tools.getNumberFormat(mBetTicketBean.getDisplayOdds()).doubleValue() >= 0.0 ?
                    ConstantUtil.getAttrColor(getContext(), R.attr.bet_info_odds_up_displayOdds) : Color.parseColor("#ED1E1E"));

            // This pass writes to the same betDisplayPercentage view as the first pass, so its
            // result replaces the first one.
            if (isMMROddsType()) {
                betDisplayPercentage.setVisibility(View.VISIBLE);

                try {
                    int percentage = Integer.parseInt(getMMRPercentage());
                    betDisplayPercentage.setTextColor(percentage >= 0 ? Color.parseColor("#FFFFFF") : Color.parseColor("#FFD500"));
                    betDisplayPercentage.setText(String.format("(%d)", percentage));
                }
                catch (Exception e) {
                    betDisplayPercentage.setVisibility(View.GONE);
                }
            }
            else {
                betDisplayPercentage.setVisibility(View.GONE);
            }
        }
        else {
            betOddsTypeCusTxt.setVisibility(View.GONE);
            betDisplayOddsCusTxt.setVisibility(View.GONE);
            betDisplayPercentage.setVisibility(View.GONE);

            setTextView(betOddsTypeCusTxt, "");
            setTextView(betDisplayOddsCusTxt, "");
        }

        // When the bet team contains "aos", the not-included text is put in front of non-empty
        // odds info. For example, "Score 1-0" becomes "<not included> Score 1-0". Both getOddsInfo
        // and getBetTeam must be non-null.
        String oddsInfoTxt = mBetTicketBean.getOddsInfo();
        String betTeam = mBetTicketBean.getBetTeam();
        if(!betTeam.isEmpty()) {
            if (betTeam.toLowerCase().contains("aos")) {
                if (!oddsInfoTxt.isEmpty())
                    oddsInfoTxt = getString(R.string.not_include_text) + " " + oddsInfoTxt;
            }
        }

        // Odds info and the message are filled only when there is a bet team. "<br/>" breaks
        // become newlines because setText shows plain text and would print the tags literally.
        if(!betTeam.isEmpty()) {
            oddsInfoTxt = oddsInfoTxt.contains("<br/>") ? oddsInfoTxt.replace("<br/>", "\n") : oddsInfoTxt;
            String msgTxt = mBetTicketBean.getMessage();
            betOddsInfoTxt.setVisibility(oddsInfoTxt.isEmpty() ? View.GONE : View.VISIBLE);
            setTextView(betOddsInfoTxt, oddsInfoTxt);
            betOddsInfoCusTxt.setVisibility(oddsInfoTxt.isEmpty() ? View.GONE : View.VISIBLE);
            setTextView(betOddsInfoCusTxt, oddsInfoTxt);


            setTextView(betMsgTxt, msgTxt);
        }
        else {
            betOddsInfoTxt.setVisibility(View.GONE);
            betOddsInfoCusTxt.setVisibility(View.GONE);
        }

        // These values are placeholders until the payout request below returns and applyPayout
        // replaces the payout text.
        stakeValueTxt.setText(Tools.getAddCommaInNumber(mInputStake));
        payoutValueTxt.setText(mPayout);

        // 通过接口重新计算派彩后再显示
        if (mBetTicketBean != null) {
            // If the odds, stake or bet type fail to parse, the exception is swallowed and the
            // payout passed in stays on screen.
            try {
                double odds = Tools.getNumberFormat(mBetTicketBean.getDisplayOdds()).doubleValue();
                // intValue drops any fraction, so a stake parsed as 100.5 is sent as 100.
                // applyPayout receives the same truncated amount.
                int repaidStake = Tools.getNumberFormat(mInputStake).intValue();
                int betTypeCode = Tools.getNumberFormat(mBetTicketBean.getBetType()).intValue();
                // The callback passes the truncated stake to applyPayout together with the
                // server's display amount.
                OddsApiManager.getInstance().calculatePayout(odds, repaidStake, betTypeCode,
                        (displayMyr, recommendAmount, testa, testb) -> applyPayout(repaidStake, displayMyr, recommendAmount, testa, testb));
            } catch (Exception e) {

            }
        }
    }

    /**
     * Wraps the mapped odds-type name in parentheses, such as "(Decimal)" when the map holds that
     * name. A missing key concatenates null and yields "(null)".
     */
    private String getOddsTypeString(int betType) {

        String strOddsType = ConstantUtil.oddsTypeMap.get(ConstantUtil.getOddsType(betType));

        String result = "(" + strOddsType + ")";
        return result;

    }

    /**
     * The keys must match the ones written in newInstance. mMatchBean must be non-null because its
     * ids are read straight away.
     */
    private void setDataFromArguments(Bundle bundle) {
        mBetTicketBean = bundle.getParcelable("mBetTicketBean");
        mTicketsInfo = TicketsInfo.newFromJsonString(bundle.getString("mTicketsInfo"));
        mBetUserInfo = BetUserInfo.newFromJsonString(bundle.getString("mBetUserInfo"));
        mMatchBean = bundle.getParcelable("mMatchBean");
        mInputStake = bundle.getString("mInputStake");
        mPayout = bundle.getString("mPayout");
        mTransId = bundle.getString("mTransId");
        mIsCheckWaitingTicket = bundle.getBoolean("mIsCheckWaitingTicket");
        mIsTimeMachine = bundle.getBoolean("mIsTimeMachine");
        isPRBannerView = bundle.getBoolean("isPRBannerView");
        acCode = bundle.getString("acCode");
        //确定leagueId homeId awayId
        leagueId = mMatchBean.getLeagueId();
        homeId = mMatchBean.getHomeId();
        awayId = mMatchBean.getAwayId();
    }

    /**
     * Anti-counterfeiting code from the arguments. It is read in initView, so setDataFromArguments
     * must fill it first.
     */
    private String acCode;

    /**
     * Loads the league logo when its cached path is non-empty, then lays out the team area. Ticket
     * type "OT" hides the teams with INVISIBLE, keeping their space. Sport type 175 removes them
     * with GONE and shows the match number. For other tickets, a cached team logo path is loaded
     * directly unless it contains "null", in which case nothing is loaded. An empty path triggers
     * an asynchronous fetch whose result goes to showHomeLogo or showAwayLogo.
     */
    private void initLogo() {
        CacheDataManager cacheDataManager = CacheDataManager.getInstance();

        String logoUrl = cacheDataManager.getLeagueLogoPath(leagueId);
        imageLeagueLogo.setTag(logoUrl);
        if (!logoUrl.isEmpty()) {
            Tools.displayImageFromUrl(getActivity(), imageLeagueLogo, logoUrl);
        }

        if (mBetTicketBean.getTicketType().equals("OT")) {
            imgHomeFlag.setVisibility(View.INVISIBLE);
            imgAwayFlag.setVisibility(View.INVISIBLE);
            homeAndAwayLayout.setVisibility(View.INVISIBLE);
            matchIdTxt.setVisibility(View.GONE);
        }
        else if (mBetTicketBean.getSportType() == 175) {
            imgHomeFlag.setVisibility(View.GONE);
            imgAwayFlag.setVisibility(View.GONE);
            homeAndAwayLayout.setVisibility(View.GONE);
            matchIdTxt.setVisibility(View.VISIBLE);
        }
        else {
            String urlHomeLogo = cacheDataManager.getTeamLogoPath(homeId);
            imgHomeFlag.setTag(urlHomeLogo);
            if (!urlHomeLogo.isEmpty()) {
                if (urlHomeLogo.lastIndexOf("null") != -1) {
                } else {
                    Tools.displayImageFromUrl(getActivity(), imgHomeFlag, urlHomeLogo);
                }
            }
            else {
                cacheDataManager.getTeamLogo(mMatchBean.getHomeId(), url -> showHomeLogo(url));
            }

            String urlAwayLogo = cacheDataManager.getTeamLogoPath(awayId);
            imgAwayFlag.setTag(urlAwayLogo);
            if (!urlAwayLogo.isEmpty()) {
                if (urlAwayLogo.lastIndexOf("null") != -1) {
                } else {
                    Tools.displayImageFromUrl(getActivity(), imgAwayFlag, urlAwayLogo);
                }
            } else {
                cacheDataManager.getTeamLogo(mMatchBean.getAwayId(), url -> showAwayLogo(url));
            }

            imgHomeFlag.setVisibility(View.VISIBLE);
            imgAwayFlag.setVisibility(View.VISIBLE);
            homeAndAwayLayout.setVisibility(View.VISIBLE);
            matchIdTxt.setVisibility(View.GONE);
        }
    }

    /**
     * Static entry points that forward a fetched logo URL to the given dialog instance.
     */
    static void onHomeLogoLoaded(BetFlowBottomSheetDialog dialog, String url) {
        dialog.showHomeLogo(url);
    }

    static void onAwayLogoLoaded(BetFlowBottomSheetDialog dialog, String url) {
        dialog.showAwayLogo(url);
    }

    /**
     * Empty or null URLs from the asynchronous logo fetch are ignored, so the flag keeps whatever
     * image it already has.
     */
    private void showHomeLogo(String url) {
        if (url != null && url.length() > 0) {
            Tools.displayImageFromUrl(getContext(), imgHomeFlag, url);
        }
    }

    private void showAwayLogo(String url) {
        if (url != null && url.length() > 0) {
            Tools.displayImageFromUrl(getContext(), imgAwayFlag, url);
        }
    }

    /**
     * Sends a status request and then re-posts itself 5000 ms later without waiting for the reply.
     * A response that arrives later than that can overlap the next request. Polling stops only
     * when a handler path removes the callback or when mDestoryView is set.
     */
    private final Runnable mGetTicketStatusRunnable = new Runnable() {
        @Override
        public void run() {
            if (mDestoryView) {
                mHandler.removeCallbacks(this);
                mHandler.removeCallbacksAndMessages(null);
                return;
            }
            getTicketStatus();
            mHandler.postDelayed(this, 5000);
        }
    };

    /**
     * Animates the banner text. Any failure, for example loading the animation while no context is
     * attached, is swallowed so the banner stays static.
     */
    private final Runnable runnablePRBannerTxtAnim = new Runnable() {
        @Override
        public void run() {
            try {
                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.personal_recommend_banner_tv);
                prBannerTv.startAnimation(anim);
            } catch (Exception e) {

            }
        }
    };

    /**
     * Requests the status for mTransId using the first device language. On failure it shows a
     * network or service toast through the application instance, so the toast can appear after the
     * fragment is detached. A getString call that fails once the fragment is detached is caught.
     */
    private void getTicketStatus() {
        OddsApiManager.getInstance().getTicketStatus(mTransId, ConstantUtil.devLangMap.get(0),
                new OddsApiManager.OnApiResponseListener() {
                    @Override
                    public void onApiResponseFail(Exception e) {
                        Log.i(TAG, "GetTicketStatus error = " + e.getMessage());
                        try {
                            String errorMsg = !Utils.isNetworkAvailable(getContext()) ? getString(R.string.str_err_msg_net) : getString(R.string.info_service_error);
                            Toast.makeText(SasaSportApplication.getInstance(), errorMsg, Toast.LENGTH_LONG).show();
                        } catch (Exception e2) {

                        }
                    }

                    @Override
                    public void onApiResponseSuccess(Object response) {
                        // Expects JSON like
                        // {"ErrorCode":0,"Result":[{"Status":"reject","ReasonID":"7"}]}. That
                        // example moves the sheet to the rejected state with reason 7. Only the
                        // first Result entry is read.
                        Log.i(TAG, "getTicketStatus: " + response.toString());
                        try {
                            JSONObject obj = new JSONObject(response.toString());
                            long errorCode = obj.getLong("ErrorCode");
                            JSONArray jsonArray = obj.getJSONArray("Result");

                            // An empty Result leaves the schedule untouched, and the poll already
                            // queued by the runnable still runs.
                            if (jsonArray.length() == 0) {
                                return;
                            }
                            JSONObject passTivcket = jsonArray.getJSONObject(0);
                            String result = passTivcket.has("Status") ? passTivcket.getString("Status") : "";
                            String messageId = passTivcket.has("ReasonID") ? passTivcket.getString("ReasonID") : "";
                            // A missing ReasonID becomes 0. A non-numeric ReasonID throws, and the
                            // outer catch logs it.
                            int errorId = messageId.isEmpty() ? 0 : Integer.parseInt(messageId);

                            // A non-zero ErrorCode, or a status other than running or reject,
                            // changes nothing, so polling continues every 5 seconds.
                            if (errorCode == 0) {
                                if (result.compareTo("running") == 0) {
                                    // The first "running" reply replaces the pending 5-second poll
                                    // with a 2-second recheck. The second confirms the bet and
                                    // stops polling. removeCallbacksAndMessages(null) also drops
                                    // any other pending post on mHandler, such as the banner
                                    // animation.
                                    if (mCheckTicketAgain) {
                                        mCheckTicketAgain = false;
                                        mHandler.removeCallbacks(mGetTicketStatusRunnable);
                                        mHandler.removeCallbacksAndMessages(null);
                                        mHandler.postDelayed(mGetTicketStatusRunnable, 2000);
                                    } else {
                                        updateStatusAnimation(1,0);
                                        mHandler.removeCallbacks(mGetTicketStatusRunnable);
                                        mHandler.removeCallbacksAndMessages(null);
                                    }
                                } else if (result.compareTo("reject") == 0) {
                                    // Shows the rejected state with the server's reason id and
                                    // stops polling.
                                    updateStatusAnimation(2,errorId);
                                    mHandler.removeCallbacks(mGetTicketStatusRunnable);
                                    mHandler.removeCallbacksAndMessages(null);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    };

    /**
     * Skips the update when the view was not found in the layout.
     */
    private void setTextView(TextView textView, String string) {
        if (textView != null) {
            textView.setText(string);
        }
    }

    /**
     * Delegates HTML rendering of the choice text, passing the sport and bet type along.
     */
    private void setTextViewForHTMLString(TextView textView, String createTxt, int sportType, String betType) {
        OLScreenUtils.setTextViewForHTMLString(getContext(), textView, createTxt, sportType, betType);
    }

    /**
     * Resolves theme attributes to colors using the current context, so the fragment must be
     * attached when this runs.
     */
    private void initBetInfoResId() {
        mBetStatusOuterLayoutLoadingBg = ConstantUtil.getAttrColor(getContext(), R.attr.bet_flow_process_sheet_bg_color);
        mBetStatusOuterLayoutConfirmBg = ConstantUtil.getAttrColor(getContext(), R.attr.bet_flow_success_sheet_bg_color);
        mBetStatusOuterLayoutCancelBg = ConstantUtil.getAttrColor(getContext(), R.attr.bet_flow_error_sheet_bg_color);
        mBetStatusMessageTxtLoadingColor = ConstantUtil.getAttrColor(getContext(), R.attr.bet_bottom_sheet_text_b3);
        mBetStatusMessageTxtConfirmColor = ConstantUtil.getAttrColor(getContext(), R.attr.score_board_item_green_text_color);
        mBetStatusMessageTxtCancelColor = ConstantUtil.getAttrColor(getContext(), R.attr.score_board_item_red_text_color);
        mTicketIdTxtColor = ConstantUtil.getAttrColor(getContext(), R.attr.bet_bottom_sheet_text);
        mBetStatusBtnTxtLoadingColor = ConstantUtil.getAttrColor(getContext(), R.attr.match_detail_text_title_white);
        mBetStatusBtnTxtConfirmColor = ConstantUtil.getAttrColor(getContext(), R.attr.match_detail_text_title_white);
        mBetStatusBtnTxtCancelColor = ConstantUtil.getAttrColor(getContext(), R.attr.match_detail_text_title_white);
        mBetStatusBtnTxtLoadingBg = R.drawable.bet_place_bet_other_button;
        mBetStatusBtnTxtConfirmBg = R.drawable.bet_place_bet_other_button;
        mBetStatusBtnTxtCancelBg = R.drawable.bet_place_bet_other_button;
    }

    private void updateTimeMachineUI() {
        if (bottomSheetSportImg != null){
            bottomSheetSportImg.setImageResource(R.drawable.tm_time_icon);
        }
    }

    /**
     * Sport type 2 gets its own banner image and every other sport gets the default. Chinese
     * locales use larger text with 64dp right padding, other locales 26sp with 8dp. The text
     * animation is posted so it starts after the current setup work finishes.
     */
    private void updatePersonalRecommendBannerUI() {
        prBannerFrame.setVisibility(View.VISIBLE);
        if (mBetTicketBean.getSportType() == 2) {
            prBannerImg.setImageResource(R.drawable.img_confirm_basketball_bg);
        }
        else {
            prBannerImg.setImageResource(R.drawable.img_confirm_soccer_bg);
        }

        String lang = ConstantUtil.devLangMap.get(0);
        if (lang.equalsIgnoreCase("zh-CN") || lang.equalsIgnoreCase("zh-TW")) {
            prBannerTv.setTextSize(30);
            prBannerTv.setPadding(0, 0, Tools.dip2px(64), 0);
        }
        else {
            prBannerTv.setTextSize(26);
            prBannerTv.setPadding(0, 0, Tools.dip2px(8), 0);
        }
        mHandler.post(runnablePRBannerTxtAnim);
    }


    /**
     * Returns the superclass view unchanged. The content itself is set on the dialog in
     * onCreateDialog.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    /**
     * Clears every pending post and marks the view destroyed. The flag covers a poll re-posted
     * later by a status response that was still in flight.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHandler.removeCallbacks(mGetTicketStatusRunnable);
        mHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacks(runnablePRBannerTxtAnim);
        mDestoryView = true;
    }

    /**
     * Pass-through. Polling is not paused while the fragment is in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Saves the sheet as a PNG at quality 85. If saving fails, live chat opens without a room URL.
     * Otherwise a blocking progress dialog is shown, the image is uploaded with the current user
     * id, and the temp files are deleted once the upload answers. A reply with ErrorCode 0 gives
     * the chat room URL in Data, and any other reply toasts ErrorMsg.
     */
    void startLiveChat() {
        String fileName = SasaSportApplication.getTempFileName("png",false);
        boolean result = PictureUtil.saveViewToPngFile(mRootView, fileName, 85);
        if (!result) {
            ConstantUtil.openLiveChat(getContext(),null);
        } else {
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity)getActivity()).showNonCancelableProgress();
            }

            String domain = ConstantUtil.getDomainFromAPIDomain("result");
            String url = null;
            // A non-zero push node port selects a fixed upload endpoint. Otherwise the
            // result-service domain is joined with the same path.
            if (ApiConstant.PUSH_NODE_PORT != 0) {
                url = String.format("%s%s","https://test.example:8882/","MobileResult/SportResult/SaveImgToSession");
            } else {
                url = domain + "/MobileResult/SportResult/SaveImgToSession";
            }

            int currentUserId = DiscoveryClickHandler.getCurrentUserId();
            OddsApiManager.getInstance().uploadLiveChatImgFile(fileName, url, currentUserId, new OddsApiManager.OnApiResponseListener() {

                @Override
                public void onApiResponseFail(Exception e) {
                    // Detached-fragment errors in this cleanup are swallowed, so a failed upload
                    // cannot crash after the sheet is gone.
                    try {
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).hideProgressDialog();
                        }
                        SasaSportApplication.deleteTempFolderFiles(true);
                        Toast.makeText(getContext(),e.toString(),Toast.LENGTH_LONG).show();
                    } catch (Exception exception) {

                    }
                }

                @Override
                public void onApiResponseSuccess(Object response) {
                    try {
                        SasaSportApplication.deleteTempFolderFiles(true);

                        // The response is cast to String. Any other type, like any JSON error,
                        // ends in the catch and is shown as a toast.
                        JSONObject obj = new JSONObject((String) response);
                        if (obj.getInt("ErrorCode") == 0) {
                            String chatRoomUrl = obj.getString("Data");
                            ConstantUtil.openLiveChat(getContext(),chatRoomUrl);
                        } else {
                            String errMsg = obj.getString("ErrorMsg");
                            Toast.makeText(getContext(), errMsg,Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e ) {
                        Toast.makeText(getContext(), e.toString(),Toast.LENGTH_LONG).show();
                    } finally {
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).hideProgressDialog();
                        }
                    }
                }
            });

        }
    }

    /**
     * Status 0 only starts the icon animation and does not apply the message or color. Other
     * states fade the status layout out, then set the text and color, show the ticket id only for
     * status 1, slide the message in, restart the icon, and fade the layout back in. fillAfter
     * keeps each animation's end state.
     */
    private void startStatusAnimation(int status, String message, int color, int resId, boolean isOneShot) {
        // status 0: loading
        if (status == 0) {
            startStatusIconAnimation(resId,isOneShot);
        }
        else {
            Animation bottomInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
            bottomInAnimation.setFillEnabled(true);
            bottomInAnimation.setFillAfter(true);
            bottomInAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    betStatusMessageTxt.setText(message);
                    betStatusMessageTxt.setTextColor(color);

                    Animation animationRecorded = AnimationUtils.loadAnimation(getContext(), R.anim.bet_folw_left_in);
                    animationRecorded.setFillEnabled(true);
                    animationRecorded.setFillAfter(true);
                    // status 1: confirm
                    if (status == 1) {
                        ticketIdTxt.setVisibility(View.VISIBLE);
                        ticketIdTxt.setText(getResources().getString(R.string.str_title_ticket_id, mTransId));
                        ticketIdTxt.setTextColor(mTicketIdTxtColor);
                    }
                    else {
                        ticketIdTxt.setVisibility(View.GONE);
                    }
                    betStatusMessageLayout.startAnimation(animationRecorded);

                    startStatusIconAnimation(resId, isOneShot);

                    Animation animationRecorded2 = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
                    animationRecorded2.setFillEnabled(true);
                    animationRecorded2.setFillAfter(true);
                    betStatusLayout.startAnimation(animationRecorded2);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            betStatusLayout.startAnimation(bottomInAnimation);
        }
    }

    /**
     * Maps status 0 loading, 1 accepted and 2 rejected to a message, a color, an icon and button
     * visibility, then animates the change. The loading state also starts polling. A rejection
     * reason id missing from the reason map, for example 0 when ReasonID was absent, shows the
     * default reject message.
     */
    private void updateStatusAnimation(int status,int messageID) {
        int resId = 0;
        int color = 0;
        String message = "";
        boolean isOneShot = false;

        // Resets the message color on every call, so the previous state's color does not carry
        // over before the new one is applied.
        betStatusMessageTxt.setTextColor(mBetStatusMessageTxtLoadingColor);
        switch(status){
            case 0: // loading
                message = getResources().getString(R.string.str_msg_bet_in_process);
                color = mBetStatusMessageTxtLoadingColor;
                betStatusOuterLayout.setBackgroundColor(mBetStatusOuterLayoutLoadingBg);
                backMatchListBtn.setVisibility(View.VISIBLE);
                backMatchListBtn.setTextColor(mBetStatusBtnTxtLoadingColor);
                backMatchListBtn.setBackgroundResource(mBetStatusBtnTxtLoadingBg);

                checkStatementBtn.setVisibility(View.VISIBLE);
                checkStatementBtn.setTextColor(mBetStatusBtnTxtLoadingColor);
                checkStatementBtn.setBackgroundResource(mBetStatusBtnTxtLoadingBg);

                betAgainBtn.setVisibility(View.GONE);
                // Polling starts only here, so a sheet opened directly in the accepted state never
                // polls.
                mHandler.post(mGetTicketStatusRunnable);
                resId = R.drawable.bet_flow_icon_loading_animatiton;
                break;
            case 1: // confirm
                message = getResources().getString(R.string.str_msg_bet_accepted);
                color = mBetStatusMessageTxtConfirmColor;
                betStatusOuterLayout.setBackgroundColor(mBetStatusOuterLayoutConfirmBg);
                backMatchListBtn.setVisibility(View.VISIBLE);
                backMatchListBtn.setTextColor(mBetStatusBtnTxtConfirmColor);
                backMatchListBtn.setBackgroundResource(mBetStatusBtnTxtConfirmBg);

                checkStatementBtn.setVisibility(View.VISIBLE);
                checkStatementBtn.setTextColor(mBetStatusBtnTxtConfirmColor);
                checkStatementBtn.setBackgroundResource(mBetStatusBtnTxtConfirmBg);

                betAgainBtn.setVisibility(View.GONE);

                resId = R.drawable.bet_flow_icon_confirm_animatiton;
                isOneShot = true;
                break;
            case 2: // cancel
                // Looks up the reject text by reason id, falling back to the default reject
                // message when the map has no entry.
                message = ConstantUtil.betFlowCancelReasonIdMap.containsKey(messageID) ? ConstantUtil.betFlowCancelReasonIdMap.get(messageID) : getString(R.string.str_msg_reject_reason_601);
                color = mBetStatusMessageTxtCancelColor;
                resId = R.drawable.bet_flow_icon_cancel_animatiton;
                betStatusOuterLayout.setBackgroundColor(mBetStatusOuterLayoutCancelBg);
                backMatchListBtn.setVisibility(View.GONE);

                checkStatementBtn.setVisibility(View.GONE);

                betAgainBtn.setVisibility(View.VISIBLE);
                betAgainBtn.setTextColor(mBetStatusBtnTxtCancelColor);
                betAgainBtn.setBackgroundResource(mBetStatusBtnTxtCancelBg);
                isOneShot = true;
                break;
            default:
                break;
        }

        startStatusAnimation(status, message, color, resId, isOneShot);
    }

    /**
     * The resource must be an AnimationDrawable or the cast throws. One-shot plays once and stays
     * on the last frame (accepted and rejected), while the loading icon loops.
     */
    private void startStatusIconAnimation(int resId,boolean isOneShot) {
        betStatusIcon.setImageResource(resId);
        AnimationDrawable frameAnimation = (AnimationDrawable) betStatusIcon.getDrawable();
        frameAnimation.setOneShot(isOneShot);
        frameAnimation.start();
    }

    /**
     * For MMR tickets whose odds type is 1, the stake is added to the server amount: "85.00" plus
     * 100 shows "185.00". If that parse fails, or for other odds types, the server text is shown
     * as is, and an empty string shows "0". mPayout then copies the displayed text.
     */
    private void applyPayout(int amount, String displayMyr, double recommendAmount, int testa, int testb) {
        int betTypeNum = Tools.getNumberFormat(mBetTicketBean.getBetType()).intValue();
        int oddsType = ConstantUtil.getOddsType(betTypeNum);
        if (isMMROddsType() && oddsType == 1) {
            try {
                double tempPayout = Double.parseDouble(displayMyr);
                tempPayout += amount;
                payoutValueTxt.setText(Tools.getCurrencyFormat2DecimalPlace(tempPayout));
            } catch (Exception e) {
                payoutValueTxt.setText(displayMyr.isEmpty() ? "0" : displayMyr);
            }
        }
        else {
            payoutValueTxt.setText(displayMyr.isEmpty() ? "0": displayMyr);
        }
        mPayout = payoutValueTxt.getText().toString();
    }
}
