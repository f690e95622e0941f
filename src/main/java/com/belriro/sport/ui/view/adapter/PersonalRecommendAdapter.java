/*
 * Backs a RecyclerView of recommended single bets: each row shows match details, odds and payout,
 * has a keypad for entering the stake, and has a button that places that one bet. Row state lives
 * in ListItem objects held in mItemMap under a matchId_oddsId key, so it survives view recycling.
 * onBindHolder reads that state, and keypad presses, bet responses and status replies write it
 * before refreshing the whole list. Stake edits go through updateInputStake and updatePayout,
 * whose asynchronous payout callbacks redraw the list once the last pending one returns. A placed
 * bet still waiting for a result has its transaction id queued in mTransIdList, which
 * mGetTicketStatusRunnable polls until the list empties; stopHandler cancels that polling.
 */
package com.belriro.sport.ui.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cymevia.sdk.lib.api.model.pmodel.BetUserInfo;
import com.cymevia.sdk.lib.api.model.pmodel.MultiTicketInfo;
import com.cymevia.sdk.lib.api.model.pmodel.TicketsInfo;
import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.bean.BetSubMessageBean;
import com.belriro.sport.bean.BetTicketBean;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.debug.Utils;
import com.belriro.sport.ui.view.OLScreenUtils;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.CurrencyUtil;
import com.belriro.sport.util.PreferenceUtil;
import com.belriro.sport.util.TicketUtil;
import com.belriro.sport.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalRecommendAdapter extends RecyclerView.Adapter<PersonalRecommendAdapter.PersonalRecommendHolder> {

    private static String TAG = "PersonalRecommendAdapter";

    /**
     * Rows in display order. setBetTicketList stores the caller's list object itself, not a copy,
     * so later changes the caller makes to that list are seen here.
     */
    private ArrayList<BetTicketBean> mBetTicketList;
    private Context mContext;
    /**
     * Shared by all rows: once any input view is tapped, the keypad and clear icon appear on every
     * row not yet bet. Only initAdapter sets it back to false.
     */
    private boolean isExpand;
    /**
     * True from the moment singleBet sends a request until its response or failure arrives. While
     * it is set, every row's place-bet button is disabled after the next redraw and keypad presses
     * are ignored.
     */
    private boolean isBetting;
    /**
     * Per-row state keyed by getKey. Two tickets with the same match and odds id share one entry,
     * and the later ticket's minimum bet wins in setBetTicketList.
     */
    private HashMap<String, ListItem> mItemMap;
    /**
     * Transaction ids of placed bets whose result is still pending. Adding the first id starts
     * polling, and the poll removes an id once it is accepted or rejected.
     */
    private ArrayList<String> mTransIdList;
    /**
     * Number of calculatePayout calls whose callback has not yet arrived; the list is redrawn only
     * when this falls to zero or below. initAdapter resets it to 0 even while callbacks are
     * pending, and those late callbacks then take it below zero.
     */
    private int updatePayoutCount;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the adapter; it runs the status poll.
     */
    private Handler mHandler = new Handler();

    /**
     * Told true when a bet request is sent and false once it ends, whatever the outcome.
     */
    private OnBettingListener mOnBettingListener;
    /**
     * Notified whenever the user taps a row's input area or place-bet button.
     */
    private OnStopCountDownListener mOnStopCountDownListener;

    /**
     * This polls ticket status, then reposts itself every 5000 ms while ids remain to poll, until
     * stopHandler removes its callbacks.
     */
    private final Runnable mGetTicketStatusRunnable = new Runnable() {

        @Override
        public void run() {
            getTicketStatusList();
            if (!mTransIdList.isEmpty()) {
                mHandler.postDelayed(this, 5000);
            }
        }

    };

    /**
     * The list starts empty; rows appear only after setBetTicketList is called.
     */
    public PersonalRecommendAdapter(Context context) {
        mContext = context;
        mBetTicketList = new ArrayList<>();
        initAdapter();
    }

    /**
     * Resets all shared row state: keypad collapsed, no bet in flight, no pending payout calls, no
     * row entries and no ids to poll. A poll already scheduled still runs once, finds the new
     * empty id list and stops itself.
     */
    public void initAdapter() {
        isExpand = false;
        isBetting = false;
        updatePayoutCount = 0;
        mItemMap = new HashMap<>();
        mTransIdList = new ArrayList<>();
    }

    @Override
    public PersonalRecommendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_recommend_item, parent, false);
        return new PersonalRecommendHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PersonalRecommendHolder holder, int position) {
        onBindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mBetTicketList.size();
    }

    /**
     * Rebuilds row state from scratch, starting each row's stake at the ticket's minimum bet and
     * requesting its payout. For example, a minBet of "10" gives a stake of 10. No redraw is
     * issued here; the list redraws when the last payout callback returns. With an empty list no
     * payout call is made, so nothing here triggers a redraw.
     */
    public void setBetTicketList(ArrayList<BetTicketBean> betTicketList) {
        initAdapter();
        mBetTicketList = betTicketList;
        for (BetTicketBean bean : betTicketList) {
            int minBet = Tools.getNumberFormat(bean.getMinBet()).intValue();
            mItemMap.put(getKey(bean), new ListItem(minBet));
            updatePayout(bean, minBet);
        }
    }

    public void setOnBettingListener(OnBettingListener listener) {
        mOnBettingListener = listener;
    }

    public void setOnStopCountDownListener(OnStopCountDownListener listener) {
        mOnStopCountDownListener = listener;
    }

    /**
     * Caches every view of one row layout. The anti-counterfeiting text starts hidden and is
     * changed only in the branch of onBindHolder that handles rows already bet.
     */
    public static class PersonalRecommendHolder extends RecyclerView.ViewHolder {

        public ImageView sportIcon;
        public TextView leagueNameTxt;
        public TextView homeNameTxt;
        public TextView awayNameTxt;
        public TextView liveScoreTxt;
        public ImageView imgHomeFlag;
        public ImageView imgAwayFlag;
        public TextView liveIcon;
        public TextView betDetail;
        public TextView oddsType;
        public TextView betChoice;
        public TextView newOdds;
        public ConstraintLayout betLayout;
        public TextView payoutTitle;
        public TextView payoutValue;
        public ConstraintLayout inputView;
        public TextView currencyTitle;
        public TextView inputStake;
        public Button btnPlaceBet;
        public ProgressBar progressBarWaitInBet;
        public TextView betMsgTxt;
        public TextView stakeLimitTxt;
        public ConstraintLayout calculatorLayout;
        public Button calculatorBtn1;
        public Button calculatorBtn2;
        public Button calculatorBtn3;
        public Button calculatorBtn4;
        public Button calculatorBtn5;
        public Button calculatorBtn6;
        public Button calculatorBtn7;
        public Button calculatorBtn8;
        public Button calculatorBtn9;
        public Button calculatorBtn0;
        public Button calculatorBtn00;
        public ImageButton calculatorBtnDel;
        public ImageView inputBetClean;
        public ConstraintLayout betDelayLayout;
        public TextView betDelayStakeValue;
        public TextView betDelayPayoutTitle;
        public TextView betDelayPayoutValue;
        public TextView betStatusMsg;
        public TextView ticketIdTxt;
        public ImageView betStatusIcon;
        public TextView antiCounterfeitingTxt;

        public PersonalRecommendHolder(View itemView) {
            super(itemView);

            sportIcon = itemView.findViewById(R.id.sportIcon);
            leagueNameTxt = itemView.findViewById(R.id.leagueNameTxt);
            homeNameTxt = itemView.findViewById(R.id.homeNameTxt);
            awayNameTxt = itemView.findViewById(R.id.awayNameTxt);
            liveScoreTxt = itemView.findViewById(R.id.liveScoreTxt);
            imgHomeFlag = itemView.findViewById(R.id.imgHomeFlag);
            imgAwayFlag = itemView.findViewById(R.id.imgAwayFlag);
            liveIcon = itemView.findViewById(R.id.liveIcon);
            betDetail = itemView.findViewById(R.id.betDetail);
            oddsType = itemView.findViewById(R.id.oddsType);
            betChoice = itemView.findViewById(R.id.betChoice);
            newOdds = itemView.findViewById(R.id.newOdds);
            betLayout = itemView.findViewById(R.id.betLayout);
            payoutTitle = itemView.findViewById(R.id.payoutTitle);
            payoutValue = itemView.findViewById(R.id.payoutValue);
            inputView = itemView.findViewById(R.id.inputView);
            currencyTitle = itemView.findViewById(R.id.currencyTitle);
            inputStake = itemView.findViewById(R.id.inputStake);
            btnPlaceBet = itemView.findViewById(R.id.btnPlaceBet);
            progressBarWaitInBet = itemView.findViewById(R.id.progressBarWaitInBet);
            betMsgTxt = itemView.findViewById(R.id.betMsgTxt);
            stakeLimitTxt = itemView.findViewById(R.id.stakeLimitTxt);
            calculatorLayout = itemView.findViewById(R.id.calculatorLayout);
            calculatorBtn1 = itemView.findViewById(R.id.calculatorBtn1);
            calculatorBtn2 = itemView.findViewById(R.id.calculatorBtn2);
            calculatorBtn3 = itemView.findViewById(R.id.calculatorBtn3);
            calculatorBtn4 = itemView.findViewById(R.id.calculatorBtn4);
            calculatorBtn5 = itemView.findViewById(R.id.calculatorBtn5);
            calculatorBtn6 = itemView.findViewById(R.id.calculatorBtn6);
            calculatorBtn7 = itemView.findViewById(R.id.calculatorBtn7);
            calculatorBtn8 = itemView.findViewById(R.id.calculatorBtn8);
            calculatorBtn9 = itemView.findViewById(R.id.calculatorBtn9);
            calculatorBtn0 = itemView.findViewById(R.id.calculatorBtn0);
            calculatorBtn00 = itemView.findViewById(R.id.calculatorBtn00);
            calculatorBtnDel = itemView.findViewById(R.id.calculatorBtnDel);
            inputBetClean = itemView.findViewById(R.id.inputBetClean);
            betDelayLayout = itemView.findViewById(R.id.betDelayLayout);
            betDelayStakeValue = itemView.findViewById(R.id.betDelayStakeValue);
            betDelayPayoutTitle = itemView.findViewById(R.id.betDelayPayoutTitle);
            betDelayPayoutValue = itemView.findViewById(R.id.betDelayPayoutValue);
            betStatusMsg = itemView.findViewById(R.id.betStatusMsg);
            ticketIdTxt = itemView.findViewById(R.id.ticketIdTxt);
            betStatusIcon = itemView.findViewById(R.id.betStatusIcon);
            antiCounterfeitingTxt = itemView.findViewById(R.id.antiCounterfeitingTxt);
            antiCounterfeitingTxt.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Fills one row from its ticket and ListItem. A row whose position is past the list, or whose
     * entry is missing from mItemMap, is left unbound and keeps whatever a recycled holder showed
     * before. Rows not yet bet show the stake input, payout and keypad; rows with a bet show the
     * submitted stake, payout and live status.
     */
    private void onBindHolder(PersonalRecommendHolder holder, int position) {
        if (position > mBetTicketList.size() - 1) {
            return;
        }
        final BetTicketBean betTicketBean = mBetTicketList.get(position);
        final ListItem listItem = mItemMap.get(getKey(betTicketBean));
        if (listItem == null) {
            return;
        }

        // 運動類型
        holder.sportIcon.setImageResource(ConstantUtil.getSportIcon(betTicketBean.getSportType()));
        // 聯賽名
        holder.leagueNameTxt.setText(betTicketBean.getLeagueName());
        // 主客隊名
        holder.homeNameTxt.setText(betTicketBean.getHomeName());
        holder.awayNameTxt.setText(betTicketBean.getAwayName());

        // Defaults to "vs". The score replaces it, for example home 2 and away 1 giving "2-1",
        // only when the sport shows live scores on the bet slip and the ticket has a live score.
        String liveScoreString = "vs";
        if (ConstantUtil.isShowLiveScoreOnBetSlip(betTicketBean.getSportType()) && betTicketBean.isLiveScore()) {
            liveScoreString = String.format("%s-%s", betTicketBean.getLiveHomeScore(), betTicketBean.getLiveAwayScore());
        }
        holder.liveScoreTxt.setText(liveScoreString);


        /******* 主隊logo *******/
        String path = CacheDataManager.getInstance().getTeamLogoPath(betTicketBean.getHomeId());
        // The default flag is set first so a recycled view does not show the previous team's logo.
        // Paths containing "null" keep the default flag. An empty path asks CacheDataManager for
        // the logo, which is drawn only if the holder still shows that team.
        holder.imgHomeFlag.setTag(path);
        holder.imgHomeFlag.setImageResource(R.drawable.team_flag_home);
        if (!path.isEmpty()) {
            if (path.lastIndexOf("null") == -1) { // 判斷有無是空路徑
                Tools.displayImageFromUrl(mContext, holder.imgHomeFlag, path);
            }
        } else {
            CacheDataManager.getInstance().getTeamLogo(betTicketBean.getHomeId(),
                    url -> {
                        // Compares team names, not the tag, to tell whether the holder was rebound
                        // to another match before the logo URL arrived.
                        if (TextUtils.equals(holder.homeNameTxt.getText(), betTicketBean.getHomeName())) {
                            onHomeFlagUrlLoaded(holder, url);
                        }
                    });
        }

        /******* 客隊logo *******/
        path = CacheDataManager.getInstance().getTeamLogoPath(betTicketBean.getAwayId());
        // Same rules as the home logo, using the away team id, the away default flag and the away
        // name check.
        holder.imgAwayFlag.setTag(path);
        holder.imgAwayFlag.setImageResource(R.drawable.team_flag_away);
        if (!path.isEmpty()) {
            if (path.lastIndexOf("null") == -1) { // 判斷有無是空路徑
                Tools.displayImageFromUrl(mContext, holder.imgAwayFlag, path);
            }
        } else {
            CacheDataManager.getInstance().getTeamLogo(betTicketBean.getAwayId(),
                    url -> {
                        if (TextUtils.equals(holder.awayNameTxt.getText(), betTicketBean.getAwayName())) {
                            onAwayFlagUrlLoaded(holder, url);
                        }
                    });
        }

        // Live
        holder.liveIcon.setVisibility(betTicketBean.isLive() ? View.VISIBLE : View.GONE);

        // Bet detail [球類] / [玩法]
        String betDetail = String.format("%s /%s", betTicketBean.getSportName(), betTicketBean.getBetTypeName());
        holder.betDetail.setText(betDetail);

        // Odds type [賠率類型]
        int oddsType = ConstantUtil.getOddsType(Tools.getNumberFormat(betTicketBean.getBetType()).intValue());
        // The bet type string is parsed to an int to choose the odds type label. MMR display, when
        // both the user setting and the ticket allow it, takes precedence over the map label.
        String oddsTypeTxt;
        if (isMMROddsType(betTicketBean)) {
            oddsTypeTxt = mContext.getString(R.string.handicap_select_tab_title_mmr);
        } else {
            oddsTypeTxt = ConstantUtil.oddsTypeMap.get(oddsType);
        }
        holder.oddsType.setText(String.format("(%s)", oddsTypeTxt));

        // 盤口
        String betChoice = betTicketBean.getChoiceValue() + " " + Tools.getNonNullTxtString(betTicketBean.getDisplayHDP());
        // Choice value plus the displayed handicap, with a null handicap turned into text by
        // getNonNullTxtString, is rendered as HTML according to the sport and bet type.
        setTextViewForHTMLString(holder.betChoice, betChoice, betTicketBean.getSportType(), betTicketBean.getBetType());

        // Odds [賠率]
        holder.newOdds.setText(betTicketBean.getDisplayOddsWithThousandsSeparator());
        // Negative displayed odds get one colour and zero or positive odds another.
        holder.newOdds.setTextColor(Color.parseColor(Tools.getNumberFormat(betTicketBean.getDisplayOdds()).doubleValue() < 0.0 ? "#FF4949" : "#FFFF00"));

        // Payout [預估總獎金] / [Payout] / Liability / Profit
        String payoutTxt = mContext.getString(R.string.payout_text);
        // For sport type 50 whose bet type maps to cricket product type 510, the title depends on
        // the lower-cased bet team: text containing "b" gets str_title_profit, otherwise text
        // containing "l" gets str_title_liability, and anything else keeps the payout title. A
        // team containing both letters gets the profit title, because "b" is tested first.
        if (betTicketBean.getSportType() == 50) {
            int betType = Tools.getNumberFormat(betTicketBean.getBetType()).intValue();
            if (ConstantUtil.getCricketProductType(betType) == 510) {
                if (betTicketBean.getBetTeam().toLowerCase().contains("b")) {
                    payoutTxt = mContext.getString(R.string.str_title_profit);
                } else if (betTicketBean.getBetTeam().toLowerCase().contains("l")) {
                    payoutTxt = mContext.getString(R.string.str_title_liability);
                }
            }
        }
        String payoutTitleTxt = payoutTxt + " ";
        final int stake = listItem.getStake();
        // A zero stake shows as empty text so the min–max hint stays visible. Any positive stake,
        // e.g. 12345, is shown with comma grouping.
        final String stakeTxt = (stake > 0) ? Tools.getAddCommaInNumber(String.valueOf(stake)) : "";

        if (!listItem.getHasBet()) {
            holder.betLayout.setVisibility(View.VISIBLE);
            holder.betDelayLayout.setVisibility(View.GONE);

            holder.payoutTitle.setText(payoutTitleTxt);
            holder.payoutValue.setText(listItem.getPayout());
            // The selected state mirrors the shared expand flag, so every row's input view looks
            // selected once the keypad is open.
            holder.inputView.setSelected(isExpand);
            holder.inputView.setOnClickListener(v -> expandOnClick(v));

            // Currency type
            holder.currencyTitle.setText(CurrencyUtil.getCurrency());
            holder.inputStake.setHint(String.format("%s - %s", betTicketBean.getMinBet(), betTicketBean.getMaxBet()));
            holder.inputStake.setText(stakeTxt);

            // The lambda captures this row's ListItem and ticket, so it reads the stake current at
            // tap time. It stops the countdown first, so a stake that fails the checks still
            // pauses it.
            holder.btnPlaceBet.setOnClickListener(v -> {
                // Stop countdown
                if (mOnStopCountDownListener != null) {
                    mOnStopCountDownListener.onItemClick();
                }

                int minBet = Tools.getNumberFormat(betTicketBean.getMinBet()).intValue();
                int maxBet = Tools.getNumberFormat(betTicketBean.getMaxBet()).intValue();

                String stakeLimitTxt = "";
                int inputStake = listItem.getStake();
                // These checks use the row's current stake. An out-of-range
                // stake is clamped to min or max, the message is shown and the rows are refreshed,
                // but no bet is sent. The user must press again to bet the clamped amount.
                if (inputStake <= 0) {
                    // 未輸入
                    stakeLimitTxt = SasaSportApplication.getContext().getString(R.string.stake_non_zero_hint);
                } else if (inputStake < minBet) {
                    // 小於最小下注金額
                    stakeLimitTxt = String.format(SasaSportApplication.getContext().getString(R.string.str_msg_min_stake_adjusted), Tools.getCurrencyFormat(minBet));
                    // Example: min 10 and stake 5 sets the stake to 10, requests its payout and
                    // shows the message with the formatted minimum.
                    listItem.setStake(minBet);
                    updatePayout(betTicketBean, minBet);
                } else if (inputStake > maxBet) {
                    // 大於最大下注金額
                    stakeLimitTxt = String.format(SasaSportApplication.getContext().getString(R.string.str_msg_max_stake_adjusted), Tools.getCurrencyFormat(maxBet));
                    listItem.setStake(maxBet);
                    updatePayout(betTicketBean, maxBet);
                }

                listItem.setStakeLimitTxt(stakeLimitTxt);
                // An empty message means the stake passed both bounds, so only then is the bet
                // sent. In that case the stake read before the checks is unchanged.
                if (stakeLimitTxt.isEmpty()) {
                    // 符合最小與最大下注金額
                    singleBet(inputStake, betTicketBean);
                } else {
                    // Shows the message. For a clamped stake, the pending payout callback redraws
                    // the list again afterwards.
                    notifyDataSetChanged();
                }
            });
            // isBetting is shared, so while any bet is pending every unbet row's button is
            // disabled and shows the spinner.
            holder.btnPlaceBet.setEnabled(!isBetting);
            holder.progressBarWaitInBet.setVisibility(isBetting ? View.VISIBLE : View.GONE);
            // code starts at -1, and a placed bet's 0 or 1 moves the row to the other branch, so
            // only codes above 0 show the server's message here.
            holder.betMsgTxt.setText((listItem.getCode() > 0) ? listItem.getBetErrorMessage() : "");
            holder.stakeLimitTxt.setVisibility(listItem.getStakeLimitTxt().isEmpty() ? View.GONE : View.VISIBLE);
            holder.stakeLimitTxt.setText(listItem.getStakeLimitTxt());

            handleCalculator(holder, position);
        } else {
            // INVISIBLE rather than GONE keeps the bet layout's space while the result layout is
            // shown.
            holder.betLayout.setVisibility(View.INVISIBLE);
            holder.betDelayLayout.setVisibility(View.VISIBLE);

            holder.betDelayStakeValue.setText(stakeTxt);
            holder.betDelayPayoutTitle.setText(payoutTitleTxt);
            holder.betDelayPayoutValue.setText(listItem.getPayout());
            holder.ticketIdTxt.setText(mContext.getString(R.string.str_title_ticket_id, listItem.getTransId()));
            // The ticket id appears only once the status is accepted (1).
            holder.ticketIdTxt.setVisibility((listItem.getStatus() == 1) ? View.VISIBLE : View.GONE);
            // Hidden only when the code is the literal text "null", which org.json's getString
            // returns for a JSON null. An empty code, either the initial value or one missing from
            // the response, leaves the view visible with no text.
            holder.antiCounterfeitingTxt.setVisibility(listItem.getACCode().equals("null") ? View.INVISIBLE : View.VISIBLE);
            holder.antiCounterfeitingTxt.setText(!listItem.getACCode().equals("null") ? listItem.getACCode() : "");

            setStatusIconAnimation(holder.betStatusIcon, holder.betStatusMsg, listItem);
        }
    }

    /**
     * Shows the keypad and clear icon according to isExpand and binds each key to this row's
     * position as it was at bind time. updateInputStake checks that this position is still inside
     * the list.
     */
    private void handleCalculator(PersonalRecommendHolder holder, int position) {

        holder.calculatorLayout.setVisibility(isExpand ? View.VISIBLE : View.GONE);
        holder.calculatorBtn1.setOnClickListener(view -> pressKey1(position, view));
        holder.calculatorBtn2.setOnClickListener(view -> pressKey2(position, view));
        holder.calculatorBtn3.setOnClickListener(view -> pressKey3(position, view));
        holder.calculatorBtn4.setOnClickListener(view -> pressKey4(position, view));
        holder.calculatorBtn5.setOnClickListener(view -> pressKey5(position, view));
        holder.calculatorBtn6.setOnClickListener(view -> pressKey6(position, view));
        holder.calculatorBtn7.setOnClickListener(view -> pressKey7(position, view));
        holder.calculatorBtn8.setOnClickListener(view -> pressKey8(position, view));
        holder.calculatorBtn9.setOnClickListener(view -> pressKey9(position, view));
        holder.calculatorBtn0.setOnClickListener(view -> pressKey0(position, view));
        holder.calculatorBtn00.setOnClickListener(view -> pressKey00(position, view));
        holder.calculatorBtnDel.setOnClickListener(view -> pressDel(position, view));

        holder.inputBetClean.setVisibility(isExpand ? View.VISIBLE : View.GONE);
        holder.inputBetClean.setOnClickListener(view -> pressDelAll(position, view));
    }

    /**
     * Asks OddsApiManager for the payout of a stake at the ticket's displayed odds, after first
     * setting the user's preferred odds type. The callback stores both stake and payout in the
     * row's ListItem, so with several calls pending, the row ends with the stake of whichever
     * callback arrives last.
     */
    private void updatePayout(BetTicketBean ticketBean, int stake) {
        double oddsForCalc = Tools.getNumberFormat(ticketBean.getDisplayOdds()).doubleValue();
        int betType = Tools.getNumberFormat(ticketBean.getBetType()).intValue();

        // Example: typing 1, 2 and 5 quickly makes three calls, so the count goes 1, 2, 3. The
        // list redraws only when the third callback brings the count back to 0.
        updatePayoutCount++;
        com.belriro.sport.debug.Log.i(TAG, "PayoutCount_Before: " + updatePayoutCount);
        OddsApiManager.getInstance().setOddsType(PreferenceUtil.getInstance().getOddsType());
        OddsApiManager.getInstance().calculatePayout(oddsForCalc, stake, betType, (payout, odds, calcStake, calcBetType) -> {
            com.belriro.sport.debug.Log.d(TAG, "calculatePayout -> " + payout);
            updatePayoutCount--;
            com.belriro.sport.debug.Log.i(TAG, "PayoutCount_After: " + updatePayoutCount);

            int oddsType = ConstantUtil.getOddsType(Tools.getNumberFormat(ticketBean.getBetType()).intValue());
            // For MMR display with odds type 1, the stake is added to the returned payout: payout
            // "150" and stake 100 give 250 formatted to two decimals. If parsing fails, an empty
            // payout becomes "0.00" and any other text is kept as returned.
            if (isMMROddsType(ticketBean) && oddsType == 1) {
                try {
                    payout = Tools.getCurrencyFormat2DecimalPlace(Double.parseDouble(payout) + stake);
                } catch (Exception e) {
                    if (payout.isEmpty()) {
                        payout = "0.00";
                    }
                }
            } else {
                if (payout.isEmpty()) {
                    payout = "0.00";
                }
            }

            // The entry is looked up by key when the callback runs. After setBetTicketList
            // replaces the map, the result lands in the new entry for the same ticket, or nowhere
            // if that ticket is gone.
            ListItem listItem = mItemMap.get(getKey(ticketBean));
            if (listItem != null) {
                listItem.setStake(stake);
                listItem.setPayout(payout);
            }
            if (updatePayoutCount <= 0) {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Maps status 0 (in process), 1 (accepted) and 2 (rejected, with the stored reason) to an
     * icon, message and colour. Waiting always loops the loading animation. Accepted and rejected
     * play their animation once right after the status changes and show a static icon on later
     * binds. Clearing isNeedRefreshStatus at the end limits the animation to the first bind after
     * a change.
     */
    private void setStatusIconAnimation(ImageView imgView, TextView msgView, ListItem listItem) {
        int resId = R.drawable.bet_flow_icon_loading_animatiton;
        String message = "";
        int textColor = 0;

        int status = listItem.getStatus();
        boolean isNeedRefresh = listItem.getIsNeedRefreshStatus();
        boolean isOneShot = false;
        // Cleared first because a recycled ImageView may still carry the tint from a previous
        // status.
        imgView.clearColorFilter();

        switch (status) {
            case 0: // 下注中
                message = mContext.getString(R.string.str_msg_bet_in_process);
                textColor = Color.parseColor("#FFFFFF");
                break;
            case 1: // 成功
                resId = isNeedRefresh ? R.drawable.bet_flow_icon_confirm_animatiton : R.drawable.icon_confirm_fps25_25;
                message = mContext.getString(R.string.str_msg_bet_accepted);
                textColor = Color.parseColor("#64EC92");
                imgView.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
                isOneShot = true;
                break;
            case 2: // 失敗
                resId = isNeedRefresh ? R.drawable.bet_flow_icon_cancel_animatiton : R.drawable.icon_cancel_fps25_25;
                message = listItem.getStatusMsg();
                textColor = Color.parseColor("#F47070");
                imgView.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
                isOneShot = true;
                break;
        }

        imgView.setImageResource(resId);
        // The drawable is cast to AnimationDrawable only on this path, so the loading and animated
        // confirm and cancel resources must be animation lists. The static icons are used only
        // when no animation starts.
        if (status == 0 || isNeedRefresh) {
            AnimationDrawable animationDrawable = (AnimationDrawable) imgView.getDrawable();
            animationDrawable.setOneShot(isOneShot);
            animationDrawable.start();
        }
        msgView.setText(message);
        msgView.setTextColor(textColor);

        if (isNeedRefresh) {
            listItem.setIsNeedRefreshStatus(false);
        }
    }

    /**
     * Single entry point for keypad input. It is ignored while a bet is pending, when the captured
     * position is out of range, or for a row already bet. Any key clears the stake limit message;
     * "Del" drops the last digit, "DelAll" sets the stake to zero, and digit keys append.
     */
    private void updateInputStake(int position, String event) {
        if (isBetting) return;
        if (position > mBetTicketList.size() - 1) return; // index out of bounds

        BetTicketBean betTicketBean = mBetTicketList.get(position);
        ListItem listItem = mItemMap.get(getKey(betTicketBean));
        if (listItem == null || listItem.getHasBet()) return;
        listItem.setStakeLimitTxt("");

        if (event.equals("Del")) {
            deleteInputStake(betTicketBean, listItem);
        } else if (event.equals("DelAll")) {
            listItem.setStake(0);
            updatePayout(betTicketBean, 0);
        } else {
            addInputStake(betTicketBean, listItem, event);
        }
    }

    private void pressKey1(int position, View view) {
        updateInputStake(position, "1");
    }

    /**
     * These static methods each forward to the matching private key handler on the given adapter.
     */
    static void onCalcKey1Press(PersonalRecommendAdapter adapter, int position, View view) {
        adapter.pressKey1(position, view);
    }

    private void pressKey2(int position, View view) {
        updateInputStake(position, "2");
    }

    static void onCalcKey2Press(PersonalRecommendAdapter adapter, int position, View view) {
        adapter.pressKey2(position, view);
    }

    private void pressKey3(int position, View view) {
        updateInputStake(position, "3");
    }

    static void onCalcKey3Press(PersonalRecommendAdapter adapter, int position, View view) {
        adapter.pressKey3(position, view);
    }

    private void pressKey4(int position, View view) {
        updateInputStake(position, "4");
    }

    static void onCalcKey4Press(PersonalRecommendAdapter adapter, int position, View view) {
        adapter.pressKey4(position, view);
    }

    private void pressKey5(int position, View view) {
        updateInputStake(position, "5");
    }

    static void onCalcKey5Press(PersonalRecommendAdapter adapter, int position, View view) {
        adapter.pressKey5(position, view);
    }

    private void pressKey6(int position, View view) {
        updateInputStake(position, "6");
    }

    static void onCalcKey6Press(PersonalRecommendAdapter adapter, int position, View view) {
        adapter.pressKey6(position, view);
    }

    private void pressKey7(int position, View view) {
        updateInputStake(position, "7");
    }

    static void onCalcKey7Press(PersonalRecommendAdapter adapter, int position, View view) {
        adapter.pressKey7(position, view);
    }

    private void pressKey8(int position, View view) {
        updateInputStake(position, "8");
    }

    static void onCalcKey8Press(PersonalRecommendAdapter adapter, int position, View view) {
        adapter.pressKey8(position, view);
    }

    private void pressKey9(int position, View view) {
        updateInputStake(position, "9");
    }

    static void onCalcKey9Press(PersonalRecommendAdapter adapter, int position, View view) {
        adapter.pressKey9(position, view);
    }

    private void pressKey0(int position, View view) {
        updateInputStake(position, "0");
    }

    static void onCalcKey0Press(PersonalRecommendAdapter adapter, int position, View view) {
        adapter.pressKey0(position, view);
    }

    private void pressKey00(int position, View view) {
        updateInputStake(position, "00");
    }

    static void onCalcKey00Press(PersonalRecommendAdapter adapter, int position, View view) {
        adapter.pressKey00(position, view);
    }

    private void pressDel(int position, View view) {
        updateInputStake(position, "Del");
    }

    static void onCalcKeyDelPress(PersonalRecommendAdapter adapter, int position, View view) {
        adapter.pressDel(position, view);
    }

    private void pressDelAll(int position, View view) {
        updateInputStake(position, "DelAll");
    }

    static void onCalcKeyDelAllPress(PersonalRecommendAdapter adapter, int position, View view) {
        adapter.pressDelAll(position, view);
    }

    /**
     * Appends the key's digits to the current stake as text; a zero stake is replaced rather than
     * prefixed. For example, 0 then "5" gives 5, and 12 then "00" gives 1200. Pressing 0 or 00 on
     * a zero stake changes nothing and makes no payout call.
     */
    private void addInputStake(BetTicketBean bean, ListItem listItem, String eventString) {
        // 金額為0時,按0或00不作用
        if ((listItem.getStake() == 0) && (eventString.equals("0") || eventString.equals("00"))) {
            return;
        }

        String stake = String.valueOf(listItem.getStake());
        if (!stake.equals("0")) {
            eventString = stake + eventString;
        }

        // 超過上限時,輸入直接變成999999999
        if (Tools.getNumberFormat(eventString).doubleValue() >= 9.99999999E8) {
            // The cap is checked on the text as a double before any int conversion, so the
            // conversion below sees at most 999999999. For example, 123456789 followed by "5"
            // reads as 1234567895 and becomes 999999999.
            eventString = String.valueOf(999999999);
        }

        int newStake = Tools.getNumberFormat(eventString).intValue();
        listItem.setStake(newStake);
        updatePayout(bean, newStake);
    }

    /**
     * Removes the last digit: 1205 becomes 120, and a single digit becomes 0. A zero stake is left
     * alone and no payout call is made.
     */
    private void deleteInputStake(BetTicketBean bean, ListItem listItem) {
        String stake;
        if (listItem.getStake() == 0) {
            return;
        }
        stake = String.valueOf(listItem.getStake());

        int length = stake.length();
        if (length > 1) {
            StringBuilder stringBuilder = new StringBuilder(stake);
            stringBuilder.deleteCharAt((length - 1));
            stake = stringBuilder.toString();
        } else {
            stake = "0";
        }

        int newStake = Tools.getNumberFormat(stake).intValue();
        listItem.setStake(newStake);
        updatePayout(bean, newStake);
    }

    /**
     * Stops the countdown and opens the keypad for all rows. Tapping again while already expanded
     * does not collapse it and causes no redraw.
     */
    private void expandOnClick(View view) {
        if (mOnStopCountDownListener != null) {
            mOnStopCountDownListener.onItemClick();
        }

        if (!isExpand) {
            isExpand = true;
            notifyDataSetChanged();
        }
    }

    static void onExpandClick(PersonalRecommendAdapter adapter, View view) {
        adapter.expandOnClick(view);
    }

    /**
     * Places one ticket with the given stake. Before the request it marks the list as expanded and
     * betting, redraws, and tells the betting listener true. The failure path and the exception
     * path below reset isBetting and tell the listener false.
     */
    private void singleBet(final int inputStake, BetTicketBean betTicketBean) {
        isExpand = true;
        isBetting = true;
        notifyDataSetChanged();
        if (mOnBettingListener != null) {
            mOnBettingListener.onItemClick(true);
        }

        ArrayList<MultiTicketInfo> ticketInfoList = new ArrayList<>();
        ticketInfoList.add(transferToTicketInfo(betTicketBean, inputStake));
        TicketsInfo ticketsInfo = new TicketsInfo();
        ticketsInfo.setMultiTicketInfo(ticketInfoList);

        // 取得使用者資訊
        BetUserInfo betUserInfo = TicketUtil.getBetUserInfo();

        long startTime = System.currentTimeMillis();
        com.belriro.sport.debug.Log.i(TAG, "pr_singleBet => " + startTime);
        OddsApiManager.getInstance().singleBet(ticketsInfo, betUserInfo, new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseFail(Exception e) {
                // The toast text depends on whether the network is reachable; any exception while
                // showing it is swallowed.
                Log.i(TAG, "error = " + e.getMessage());
                if (mOnBettingListener != null) {
                    mOnBettingListener.onItemClick(false);
                }
                isBetting = false;
                notifyDataSetChanged();
                try {
                    String msg = Utils.isNetworkAvailable(mContext) ? mContext.getString(R.string.info_service_error) : mContext.getString(R.string.str_err_msg_net);
                    Toast.makeText(SasaSportApplication.getInstance(), msg, Toast.LENGTH_LONG).show();
                } catch (Exception ignored) {

                }
            }

            @Override
            public void onApiResponseSuccess(Object response) {
                if (mOnBettingListener != null) {
                    mOnBettingListener.onItemClick(false);
                }
                isBetting = false;

                // Elapsed time in seconds since the request, used only for the log line.
                double second = (double) (System.currentTimeMillis() - startTime) / 1000;
                com.belriro.sport.debug.Log.i(TAG, "pr_singleBet <= " + startTime + " (" + second + ") =" + response.toString());
                try {
                    JSONObject messageJson = new JSONObject(response.toString());
                    // The value is discarded. A response without ErrorCode throws here and goes to
                    // the catch below, which resets the betting state.
                    messageJson.getLong("ErrorCode");
                    JSONArray itemList = messageJson.getJSONArray("ItemList");
                    // Only the first ItemList entry is read, matching the single ticket sent.
                    JSONObject item = itemList.getJSONObject(0);

                    String transId = "";
                    if (item.has("TransId_Cash")) {
                        transId = item.getString("TransId_Cash");
                    }

                    String acCode = "";
                    if (item.has("ACCode")) {
                        acCode = item.getString("ACCode");
                    }

                    BetSubMessageBean subMessageBean = new BetSubMessageBean(item);
                    int code = subMessageBean.getCode();
                    String message = subMessageBean.getMessage();
                    com.belriro.sport.debug.Log.i(TAG, "message= " + message);

                    ListItem listItem = mItemMap.get(getKey(betTicketBean));
                    if (listItem != null) {
                        // 下注完後回傳的資料會有變動,更新我們的資料
                        updateBetInfoAfterSingleBet(betTicketBean, listItem, item);

                        listItem.setCode(code);
                        listItem.setBetErrorMessage(message);
                        // Codes 0 and 1 count as placed. The ticket waits for polling (status 0)
                        // when the sub-message asks to check waiting tickets; otherwise it is
                        // shown as accepted at once.
                        listItem.setHasBet((code == 0) || (code == 1));
                        listItem.setTransId(transId);
                        listItem.setStatus(subMessageBean.isCheckWaitingTicket() ? 0 : 1);
                        listItem.setACCode(acCode);

                        if (listItem.getHasBet()) {
                            synchronized (this) {
                                // Polling starts only when this id makes the list go from empty to
                                // one entry; if ids were already queued, the runnable is already
                                // repeating. An id that is already queued is not added again.
                                if (listItem.getStatus() == 0 && !mTransIdList.contains(transId)) {
                                    mTransIdList.add(transId);
                                    if (mTransIdList.size() == 1) {
                                        mHandler.post(mGetTicketStatusRunnable);
                                    }
                                }
                            }
                            // A placed bet's response must contain FinalBalance. If it is missing,
                            // getString throws and the outer catch resets the betting state
                            // without the payout refresh.
                            String finalBalance = item.getString("FinalBalance");
                            CacheDataManager.getInstance().updateFinalBalance(finalBalance);
                            CacheDataManager.getInstance().syncBalance();
                            try {
                                // Any exception from building or logging the analytics event is
                                // ignored, so it cannot affect the bet result shown.
                                HashMap<String, String> params = new HashMap<String, String>() {{
                                    put("SportType", String.valueOf(betTicketBean.getSportType()));
                                    put("BetType", String.valueOf(betTicketBean.getBetType()));
                                    put("IsLive", String.valueOf(betTicketBean.isLive()));
                                    put("Stake", String.valueOf(listItem.getStake()));
                                }};
                                SasaSportApplication.getInstance().logFirebaseUserEvent("pr_single_bet", params);
                            } catch (Exception ignored) {

                            }
                        } else if ((code == 56) || (code == 7)) {
                            // Codes 56 and 7 read AdjustedMaxBet, which replaces the stake only
                            // when it is not below the minimum bet. For example, an adjusted 500
                            // with a minimum of 10 sets the stake to 500, while an adjusted 5
                            // leaves the stake unchanged.
                            double adjustedMaxBet = item.getDouble("AdjustedMaxBet");
                            com.belriro.sport.debug.Log.d(TAG, "adjustedMaxBet :" + adjustedMaxBet + " minBet:" + betTicketBean.getMinBet());
                            if (adjustedMaxBet >= Tools.getNumberFormat(betTicketBean.getMinBet()).intValue()) {// 不能比最小下注金額還小
                                listItem.setStake((int) adjustedMaxBet); // 設定可下注的最大值
                            }
                        }
                        // This payout callback is also what redraws the list after isBetting was
                        // cleared above.
                        updatePayout(betTicketBean, listItem.getStake()); // 不管有沒有成功下注上去,都要更新金額
                    } else {
                        // With no entry there is no payout call to trigger a redraw, so the redraw
                        // is done here.
                        notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mOnBettingListener != null) {
                        mOnBettingListener.onItemClick(false);
                    }
                    isBetting = false;
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Copies the ticket's fields into the SDK request model. Odds id and match id are cast to int,
     * the displayed odds and bet type strings are parsed to numbers, and the MR percentage is sent
     * as decimal text.
     */
    private MultiTicketInfo transferToTicketInfo(BetTicketBean bean, int stake) {
        MultiTicketInfo ticketInfo = new MultiTicketInfo();
        ticketInfo.setType(bean.getTicketType());               // 下注種類
        ticketInfo.setLine(bean.getLine());
        ticketInfo.setHdp1(bean.getHdp1());                     // 盤口值1
        ticketInfo.setHdp2(bean.getHdp2());                     // 盤口值2
        ticketInfo.setOdds(Tools.getNumberFormat(bean.getDisplayOdds()).doubleValue());
        ticketInfo.setOddsid((int) bean.getOddsId());
        ticketInfo.setBetteam(bean.getBetTeam());
        ticketInfo.setHscore(bean.getLiveHomeScore());
        ticketInfo.setAscore(bean.getLiveAwayScore());
        ticketInfo.setBettype(Tools.getNumberFormat(bean.getBetType()).intValue());
        ticketInfo.setGameid(bean.getSportType());
        ticketInfo.setIsInPlay(bean.isInPlay());
        ticketInfo.setMatchid((int) bean.getMatchId());
        ticketInfo.setSrcOddsInfo(bean.getSrcOddsInfo());
        ticketInfo.setSinfo(bean.getSInfo());
        ticketInfo.setMRPercentage(String.format("%d", bean.getMrPercentage()));
        ticketInfo.setRecommendType(bean.getRecommendType());
        ticketInfo.setStake(stake);                             // 下注金額
        return ticketInfo;
    }

    /**
     * Overwrites local ticket values and the stake with those the server returned. Zero odds,
     * empty or "null" handicaps, non-positive scores and a zero stake are skipped, so the current
     * value stays. Hdp1 and Hdp2 are taken only when org.json parsed them as Double, so values
     * written without a decimal point, such as 1, are skipped. A JSONException stops the remaining
     * fields from being applied.
     */
    private void updateBetInfoAfterSingleBet(BetTicketBean betTicketBean, ListItem listItem, JSONObject item) {
        try {
            if (item.has("DisplayOdds") && (Tools.getNumberFormat(item.getString("DisplayOdds")).doubleValue() != 0.0)) {
                betTicketBean.setDisplayOdds(item.getString("DisplayOdds"));
            }
            if (item.has("OddsBeforeOddsBoost") && (Tools.getNumberFormat(item.getString("OddsBeforeOddsBoost")).doubleValue() != 0.0)) {
                betTicketBean.setOddsBeforeOddsBoost(item.getString("OddsBeforeOddsBoost"));
            }
            if (item.has("DisplayHDP")) {
                if (item.getString("DisplayHDP") != null && !item.getString("DisplayHDP").isEmpty() && !item.getString("DisplayHDP").equalsIgnoreCase("null"))
                    betTicketBean.setDisplayHDP(item.getString("DisplayHDP"));
            }
            if (item.has("Hdp1") && item.get("Hdp1") instanceof Double) {
                betTicketBean.setHdp1(item.getDouble("Hdp1"));
            }
            if (item.has("Hdp2") && item.get("Hdp2") instanceof Double) {
                betTicketBean.setHdp2(item.getDouble("Hdp2"));
            }
            if (item.has("LiveHomeScore") && (item.getInt("LiveHomeScore") > 0)) {
                betTicketBean.setLiveHomeScore(item.getInt("LiveHomeScore"));
            }
            if (item.has("LiveAwayScore") && (item.getInt("LiveAwayScore") > 0)) {
                betTicketBean.setLiveAwayScore(item.getInt("LiveAwayScore"));
            }
            if (item.has("Stake") && (Tools.getNumberFormat(item.getString("Stake")).intValue() != 0)) {
                listItem.setStake(Tools.getNumberFormat(item.getString("Stake")).intValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 定期更新注單狀態
    private void getTicketStatusList() {

        // Under the adapter's lock, stops polling if no ids remain; otherwise it requests the
        // status of every queued id in one call, using the first language in devLangMap. A failed
        // request only shows a toast, and the ids stay queued so the next poll asks again.
        synchronized (this) {
            if (mTransIdList.size() == 0) {
                stopHandler();
                return;
            }
            OddsApiManager.getInstance().getTicketStatusList(mTransIdList,
                    ConstantUtil.devLangMap.get(0), new OddsApiManager.OnApiResponseListener() {
                        @Override
                        public void onApiResponseFail(Exception e) {
                            Log.i(TAG, "GetTicketStatus error = " + e.getMessage());
                            try {
                                String msg = Utils.isNetworkAvailable(mContext) ? mContext.getString(R.string.info_service_error) : mContext.getString(R.string.str_err_msg_net);
                                Toast.makeText(SasaSportApplication.getInstance(), msg, Toast.LENGTH_LONG).show();
                            } catch (Exception ignored) {

                            }
                        }

                        @Override
                        public void onApiResponseSuccess(Object response) {
                            Log.i(TAG, "getTicketStatus: " + response.toString());
                            try {
                                JSONObject messageJson = new JSONObject(response.toString());
                                long errorCode = messageJson.getLong("ErrorCode");
                                JSONObject resultJson = messageJson.getJSONObject("Result");

                                // Only ErrorCode 0 updates rows; any other code leaves everything
                                // unchanged for the next poll.
                                if (errorCode == 0) {
                                    // 迭代副本,迴圈中會移除已完成的注單
                                    for (String transId : new ArrayList<>(mTransIdList)) {
                                        // Id "0", ids absent from Result, and ids with an empty
                                        // result array are skipped and stay queued.
                                        if (transId.equals("0") || !resultJson.has(transId)) {
                                            continue;
                                        }
                                        JSONArray resultArray = resultJson.getJSONArray(transId);
                                        if (resultArray.length() <= 0) {
                                            continue;
                                        }
                                        // Finds the placed row with this transaction id and reads
                                        // only the first result element; the break stops at the
                                        // first match.
                                        for (BetTicketBean bean : mBetTicketList) {
                                            ListItem listItem = mItemMap.get(getKey(bean));
                                            if (listItem != null && listItem.getHasBet() && listItem.getTransId().equals(transId)) {
                                                // Each reply recomputes status from 0. Empty or
                                                // "waiting" leaves it at 0. "reject" ends with
                                                // status 2 and the reason text from
                                                // betFlowCancelReasonIdMap, or the default reject
                                                // string when the id is not mapped. Any other status
                                                // must be seen on two polls before the row is
                                                // accepted: the first only clears isFirstConfirm.
                                                // For example, replies at 0 s and 5 s both reporting
                                                // a non-waiting, non-reject status make the row
                                                // accepted on the second reply.
                                                int status = 0;
                                                String statusMsg = "";
                                                JSONObject resultItem = resultArray.getJSONObject(0);
                                                String statusTxt = resultItem.has("Status") ? resultItem.getString("Status") : "";

                                                // With reason
                                                String reasonIdTxt = resultItem.has("ReasonID") ? resultItem.getString("ReasonID") : "";
                                                int reasonIdNum = 0;
                                                // A ReasonID that is not numeric throws from
                                                // parseInt. The outer catch then ends processing of
                                                // this response, skipping the remaining ids and the
                                                // redraw.
                                                if (reasonIdTxt != null && !reasonIdTxt.equalsIgnoreCase("null") && !reasonIdTxt.isEmpty()) {
                                                    reasonIdNum = Integer.parseInt(reasonIdTxt);
                                                }

                                                // Status
                                                if (!statusTxt.isEmpty() && (statusTxt.compareTo("waiting") != 0)) {
                                                    if (statusTxt.compareTo("reject") == 0) {
                                                        // 被拒絕
                                                        status = 2;
                                                        statusMsg = ConstantUtil.betFlowCancelReasonIdMap.containsKey(reasonIdNum) ?
                                                                ConstantUtil.betFlowCancelReasonIdMap.get(reasonIdNum) :
                                                                mContext.getString(R.string.str_msg_reject_reason_601);
                                                        mTransIdList.remove(transId);
                                                    } else {
                                                        if (listItem.getIsFirstConfirm()) {// 第一次確認時先不轉狀態
                                                            listItem.setIsFirstConfirm(false);
                                                        } else {
                                                            status = 1; // 成功
                                                            mTransIdList.remove(transId);
                                                        }
                                                    }
                                                }
                                                // Marks a change so setStatusIconAnimation plays the
                                                // transition animation once on the next bind.
                                                if (status != listItem.getStatus()) {
                                                    listItem.setIsNeedRefreshStatus(true);
                                                }
                                                listItem.setStatus(status);
                                                listItem.setStatusMsg(statusMsg);
                                                break;
                                            }
                                        }
                                    }
                                    // One redraw covers every id handled in this reply; polling
                                    // stops once no ids remain.
                                    notifyDataSetChanged();
                                    if (mTransIdList.size() == 0) {
                                        stopHandler();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Ignores a null or empty URL, which leaves the default flag set by onBindHolder.
     */
    private void onHomeFlagUrlLoaded(PersonalRecommendHolder holder, String url) {
        if (url != null) {
            if (url.length() > 0) {
                Tools.displayImageFromUrl(mContext, holder.imgHomeFlag, url);
            }
        }
    }

    /**
     * Static forwarder to the instance method with the same name; the away flag has a matching
     * pair.
     */
    static void onHomeFlagUrlLoaded(PersonalRecommendAdapter adapter, PersonalRecommendHolder holder, String url) {
        adapter.onHomeFlagUrlLoaded(holder, url);
    }

    private void onAwayFlagUrlLoaded(PersonalRecommendHolder holder, String url) {
        if (url != null) {
            if (url.length() > 0) {
                Tools.displayImageFromUrl(mContext, holder.imgAwayFlag, url);
            }
        }
    }

    static void onAwayFlagUrlLoaded(PersonalRecommendAdapter adapter, PersonalRecommendHolder holder, String url) {
        adapter.onAwayFlagUrlLoaded(holder, url);
    }

    /**
     * Joins match id and odds id, e.g. match 1234 and odds 5678 give "1234_5678".
     */
    private String getKey(BetTicketBean bean) {
        return bean.getMatchId() + "_" + bean.getOddsId();
    }

    /**
     * Cancels the poll and, through removeCallbacksAndMessages(null), anything else posted to
     * mHandler. Ids in mTransIdList are kept, and polling restarts only when a new id is added to
     * an empty list.
     */
    public void stopHandler() {
        mHandler.removeCallbacks(mGetTicketStatusRunnable);
        mHandler.removeCallbacksAndMessages(null);
    }

    public interface OnBettingListener {
        void onItemClick(boolean isBetting);
    }

    public interface OnStopCountDownListener {
        void onItemClick();
    }

    /**
     * Mutable per-row state that outlives view holders. It is an inner class because its
     * constructor reads the adapter's mContext for the in-process message.
     */
    public class ListItem {
        private int stake;
        private String payout;
        private boolean hasBet;
        private int code;
        private String betErrorMessage;
        private String stakeLimitTxt;
        private String transId;
        private boolean isNeedRefreshStatus;
        private boolean isFirstConfirm;
        private int status;// 0:等待結果 1:成功 2:失敗
        private String statusMsg;
        private String acCode;

        public ListItem(int stake) {
            this.stake = stake;
            this.payout = "0.00";
            this.hasBet = false;
            // -1 marks that no bet response has arrived yet; onBindHolder shows an error only for
            // codes above 0.
            this.code = -1;
            this.betErrorMessage = "";
            this.stakeLimitTxt = "";
            this.transId = "";
            // Starts true so the first bind after placing a bet animates its status.
            this.isNeedRefreshStatus = true;
            // Makes the poller require a second non-waiting, non-reject reply before accepting the
            // bet.
            this.isFirstConfirm = true;
            this.status = 0;
            this.statusMsg = mContext.getString(R.string.str_msg_bet_in_process);
            this.acCode = "";
        }

        public int getStake() {
            return stake;
        }

        public void setStake(int stake) {
            this.stake = stake;
        }

        public String getPayout() {
            return payout;
        }

        public void setPayout(String payout) {
            this.payout = payout;
        }

        public boolean getHasBet() {
            return hasBet;
        }

        public void setHasBet(boolean hasBet) {
            this.hasBet = hasBet;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getBetErrorMessage() {
            return betErrorMessage;
        }

        public void setBetErrorMessage(String betErrorMessage) {
            this.betErrorMessage = betErrorMessage;
        }

        public String getStakeLimitTxt() {
            return stakeLimitTxt;
        }

        public void setStakeLimitTxt(String stakeLimitTxt) {
            this.stakeLimitTxt = stakeLimitTxt;
        }

        public String getTransId() {
            return transId;
        }

        public void setTransId(String transId) {
            this.transId = transId;
        }

        public boolean getIsNeedRefreshStatus() {
            return isNeedRefreshStatus;
        }

        public void setIsNeedRefreshStatus(boolean isNeedRefreshStatus) {
            this.isNeedRefreshStatus = isNeedRefreshStatus;
        }

        public boolean getIsFirstConfirm() {
            return isFirstConfirm;
        }

        public void setIsFirstConfirm(boolean firstConfirm) {
            isFirstConfirm = firstConfirm;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusMsg() {
            return statusMsg;
        }

        public void setStatusMsg(String statusMsg) {
            this.statusMsg = statusMsg;
        }

        public String getACCode() {
            return acCode;
        }

        public void setACCode(String acCode) {
            this.acCode = acCode;
        }
    }

    private void setTextViewForHTMLString(TextView textView, String text, int sportType, String betType) {
        OLScreenUtils.setTextViewForHTMLString(mContext, textView, text, sportType, betType);
    }

    /**
     * True only when the user has enabled MMR display and the ticket is flagged MMR.
     */
    private boolean isMMROddsType(BetTicketBean betTicketBean) {
        if (!CacheDataManager.getInstance().isUserEnableDisplayMMR()) {
            return false;
        }

        return betTicketBean.getIsMMR();
    }

}
