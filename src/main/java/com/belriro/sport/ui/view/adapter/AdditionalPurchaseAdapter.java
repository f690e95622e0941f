/*
 * Displays a list of extra bet tickets offered with odds boost, and lets the user pick which to
 * add and at what stake. Each row's selection, stake and payout live in a ListItem keyed by match
 * id and odds id, kept apart from the ticket list. Stake changes from the main stake, the +/-
 * buttons or server results all go through updatePayout. It recalculates asynchronously through
 * OddsApiManager and, in its callback, writes stake and payout into the ListItem and redraws that
 * row. getSelectedBetTicketInfoList turns the selected rows into MultiTicketInfo objects for
 * placing bets, and setDisable greys every row out and makes that list empty.
 */
package com.belriro.sport.ui.view.adapter;

import app.display.DisplayHelper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cymevia.sdk.lib.api.model.pmodel.MultiTicketInfo;
import com.belriro.sport.R;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.bean.BetAdditionalPurchaseBean;
import com.belriro.sport.bean.BetTicketBean;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.ui.view.OLScreenUtils;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.CurrencyUtil;
import com.belriro.sport.util.PreferenceUtil;
import com.belriro.sport.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdditionalPurchaseAdapter extends RecyclerView.Adapter<AdditionalPurchaseAdapter.AdditionalPurchaseHolder> {
    private static String TAG = AdditionalPurchaseAdapter.class.getSimpleName();

    private Context mContext;
    /**
     * Holds the list reference the caller passed to setBetTicketList without copying it, so
     * clear() in setBetTicketListFromBetAgain empties that same caller list; getBetTicketList also
     * returns it live.
     */
    private ArrayList<BetTicketBean> betTicketList;
    /**
     * Per-row state keyed by getKey; two tickets with the same match and odds id share one entry.
     */
    private HashMap<String, ListItem> itemMap;

    /**
     * Stake of the main bet: updateMainStake takes half of it as the starting stake, and the +
     * button can never go above it.
     */
    private int mainStake;
    /**
     * Set true by the constructor and false by setDisable; initAdapter does not reset it.
     */
    private boolean isEnable;
    private static final int ODDS_INTERVAL = 10;

    public AdditionalPurchaseAdapter(Context context) {
        super();

        this.mContext = context;
        this.isEnable = true;
        initAdapter();
    }

    /**
     * Key format is matchId_oddsId, e.g. match 1200 and odds 55 give "1200_55".
     */
    private String getKey(BetTicketBean betTicketBean) {
        return betTicketBean.getMatchId() + "_" + betTicketBean.getOddsId();
    }

    /**
     * MMR counts only when the user-level display setting and the ticket's own flag are both true.
     */
    private boolean isMMROddsType(BetTicketBean betTicketBean) {
        if (!CacheDataManager.getInstance().isUserEnableDisplayMMR()) {
            return false;
        }
        return betTicketBean.getIsMMR();
    }

    private void updatePayout(int position, BetTicketBean betTicketBean, int stake) {
        // Odds and bet type come as strings and are parsed with Tools.getNumberFormat before the
        // payout call.
        double dOdds = Tools.getNumberFormat(betTicketBean.getDisplayOdds()).doubleValue();
        int betType = Tools.getNumberFormat(betTicketBean.getBetType()).intValue();
        // The odds type on the shared OddsApiManager singleton is set from preferences first, so
        // the calculation uses the user's current choice.
        OddsApiManager.getInstance().setOddsType(PreferenceUtil.getInstance().getOddsType());
        OddsApiManager.getInstance().calculatePayout(dOdds, stake, betType, (p, EUP, DUP, MUP) -> {
            Log.d(TAG, "calculatePayout -> " + p);

            String payout = p;
            int oddsType = ConstantUtil.getOddsType(Tools.getNumberFormat(betTicketBean.getBetType()).intValue());
            // MMR odds of odds type 1: the stake is added to the calculated payout
            if (isMMROddsType(betTicketBean) && oddsType == 1) {
                try {
                    // Example: payout "12.50" and stake 10 give 22.50, formatted to two decimals;
                    // if parsing fails the raw string is kept unless it is empty.
                    payout = Tools.getCurrencyFormat2DecimalPlace(Double.parseDouble(payout) + (double) stake);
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

            // The callback writes stake and payout into the row state that onBindViewHolder reads,
            // then redraws only the given position.
            ListItem listItem = itemMap.get(getKey(betTicketBean));
            if (listItem == null) {
                listItem = new ListItem();
            }

            listItem.setStake(stake);
            listItem.setPayout(payout);
            notifyItemChanged(position);
        });
    }

    /**
     * Builds the bet request for one ticket: it copies the ticket's fields, parses odds and bet
     * type to numbers and narrows odds id and match id to int.
     */
    private MultiTicketInfo transferToTicketInfo(BetTicketBean betTicketBean, int stake) {
        MultiTicketInfo ticketInfo = new MultiTicketInfo();

        ticketInfo.setType(betTicketBean.getTicketType());
        ticketInfo.setLine(betTicketBean.getLine());
        ticketInfo.setHdp1(betTicketBean.getHdp1());
        ticketInfo.setHdp2(betTicketBean.getHdp2());
        ticketInfo.setOdds(Tools.getNumberFormat(betTicketBean.getDisplayOdds()).doubleValue());
        ticketInfo.setOddsid((int) betTicketBean.getOddsId());
        ticketInfo.setBetteam(betTicketBean.getBetTeam());
        ticketInfo.setHscore(betTicketBean.getLiveHomeScore());
        ticketInfo.setAscore(betTicketBean.getLiveAwayScore());
        ticketInfo.setBettype(Tools.getNumberFormat(betTicketBean.getBetType()).intValue());
        ticketInfo.setGameid(betTicketBean.getSportType());
        ticketInfo.setIsInPlay(betTicketBean.isInPlay());
        ticketInfo.setMatchid((int) betTicketBean.getMatchId());
        ticketInfo.setSrcOddsInfo(betTicketBean.getSrcOddsInfo());
        ticketInfo.setSinfo(betTicketBean.getSInfo());
        // "%d" formatting requires getMrPercentage to return an integer type; a floating value
        // would throw at runtime.
        ticketInfo.setMRPercentage(String.format("%d", betTicketBean.getMrPercentage()));
        ticketInfo.setRecommendType(betTicketBean.getRecommendType());
        ticketInfo.setStake(stake);

        return ticketInfo;
    }

    public boolean getIsSelected(BetTicketBean betTicketBean) {
        ListItem listItem = itemMap.get(getKey(betTicketBean));
        if (listItem != null) {
            return listItem.getIsSelected();
        }
        return false;
    }

    /**
     * Walks betTicketList in order, so the result keeps row order; once setDisable has run, it
     * returns an empty list whatever was selected.
     */
    public ArrayList<MultiTicketInfo> getSelectedBetTicketInfoList() {
        ArrayList<MultiTicketInfo> selectedBetTicketInfoList = new ArrayList<MultiTicketInfo>();
        if (isEnable) {
            for (BetTicketBean betTicketBean : betTicketList) {
                ListItem listItem = itemMap.get(getKey(betTicketBean));
                if (listItem != null && listItem.getIsSelected()) {
                    selectedBetTicketInfoList.add(transferToTicketInfo(betTicketBean, listItem.getStake()));
                }
            }
        }
        return selectedBetTicketInfoList;
    }

    public int getStake(BetTicketBean betTicketBean) {
        ListItem listItem = itemMap.get(getKey(betTicketBean));
        if (listItem != null) {
            return listItem.getStake();
        }
        return 0;
    }

    /**
     * Gives new empty containers and zeroes mainStake, but leaves isEnable and the click listener
     * as they are.
     */
    public void initAdapter() {
        betTicketList = new ArrayList<BetTicketBean>();
        itemMap = new HashMap<String, ListItem>();
        mainStake = 0;
    }

    /**
     * Every ticket starts with a fresh ListItem: unselected, stake 0, payout "0.0", until
     * updateMainStake or a button sets a stake.
     */
    public void setBetTicketList(ArrayList<BetTicketBean> betTicketBeanList) {
        this.betTicketList = betTicketBeanList;

        itemMap.clear();
        for (int i=0; i<betTicketBeanList.size(); i++) {
            BetTicketBean betTicketBean = betTicketBeanList.get(i);
            itemMap.put(getKey(betTicketBean), new ListItem());
        }
        notifyDataSetChanged();
    }

    /**
     * Rebuilds rows from a previous purchase: each keeps its saved selection and stake, and a
     * payout request is sent per row with its index as the position to refresh.
     */
    public void setBetTicketListFromBetAgain(int mainStake, ArrayList<BetAdditionalPurchaseBean> betAdditionalPurchaseList) {
        this.mainStake = mainStake;

        betTicketList.clear();
        itemMap.clear();

        for (int i=0; i<betAdditionalPurchaseList.size(); i++) {
            BetAdditionalPurchaseBean betAdditionalPurchaseBean = betAdditionalPurchaseList.get(i);
            BetTicketBean betTicketBean = betAdditionalPurchaseBean.getBetTicketBean();
            // The saved stake is a string, parsed and truncated to int.
            int stake = Tools.getNumberFormat(betAdditionalPurchaseBean.getStake()).intValue();
            betTicketList.add(betTicketBean);
            // The data set is notified after the loop. Rows also refresh one by one as each payout
            // callback arrives.
            itemMap.put(getKey(betTicketBean), new ListItem(betAdditionalPurchaseBean.getISSelected(), stake));

            updatePayout(i, betTicketBean, stake);
        }
        notifyDataSetChanged();
    }

    /**
     * Deselects every row before redrawing, so the check marks and disable masks appear together.
     */
    public void setDisable() {
        isEnable = false;
        for (BetTicketBean betTicketBean : betTicketList) {
            ListItem listItem = itemMap.get(getKey(betTicketBean));
            if (listItem != null && listItem.getIsSelected()) {
                listItem.setIsSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Applies the server's results after a bet is placed: each selected row, in list order, takes
     * the next entry of successBets, starting at index 1.
     */
    public void updateBetTicketAfterSingleBet(JSONArray successBets) {
        // Index 0 of successBets is never read here; selected rows use entries 1, 2, 3 and so on,
        // in order.
        int j = 1;
        for (int i=0; i<betTicketList.size(); i++) {
            BetTicketBean betTicketBean = betTicketList.get(i);
            ListItem listItem = itemMap.get(getKey(betTicketBean));

            if (listItem.getIsSelected()) {
                try {
                    JSONObject jsonObject = successBets.getJSONObject(j);
                    // Odds, boosted-before odds and stake are overwritten only when present and
                    // nonzero, so a zero or missing field keeps the local value.
                    if (jsonObject.has("DisplayOdds") && Tools.getNumberFormat(jsonObject.getString("DisplayOdds")).doubleValue() != 0) {
                        betTicketBean.setDisplayOdds(jsonObject.getString("DisplayOdds"));
                    }
                    if (jsonObject.has("OddsBeforeOddsBoost") && Tools.getNumberFormat(jsonObject.getString("OddsBeforeOddsBoost")).doubleValue() != 0) {
                        betTicketBean.setOddsBeforeOddsBoost(jsonObject.getString("OddsBeforeOddsBoost"));
                    }
                    if (jsonObject.has("Stake") && Tools.getNumberFormat(jsonObject.getString("Stake")).intValue() != 0) {
                        listItem.setStake(Tools.getNumberFormat(jsonObject.getString("Stake")).intValue());
                    }

                    // Payout is recalculated with the possibly updated odds and stake, and the row
                    // is redrawn in the callback.
                    updatePayout(i, betTicketBean, listItem.getStake());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                j++;
            }

            // Stops once all of successBets has been used, e.g. with 3 entries it stops after two
            // selected rows, and rows after that are left as they were.
            if (j >= successBets.length()) {
                break;
            }
        }
    }

    /**
     * Gives every row a new default stake and recalculates payouts; the stake is stored by the
     * updatePayout callback, not here.
     */
    public void updateMainStake(int mainStake) {
        this.mainStake = mainStake;
        for (int i=0; i<betTicketList.size(); i++) {
            BetTicketBean betTicketBean = betTicketList.get(i);

            // Half the main stake, rounded up: 45 gives ceil(22.5) = 23.
            int startStake = (int) Math.ceil((double) mainStake / 2);
            int minStake = Tools.getNumberFormat(betTicketBean.getMinBet()).intValue();
            int maxStake = Tools.getNumberFormat(betTicketBean.getMaxBet()).intValue();
            int preStake = Math.max(startStake, minStake);
            // Clamped into [minBet, maxBet] with max applied last, so maxBet wins if minBet is
            // larger. Example: start 23, min 10, max 100 gives 23; min 50 gives 50; max 20 gives
            // 20.
            int stake = Math.min(preStake, maxStake);

            updatePayout(i, betTicketBean, stake);
        }
    }

    private String getKey(MultiTicketInfo ticketInfo) {
        return ticketInfo.matchid + "_" + ticketInfo.oddsid;
    }

    @Override
    public void onBindViewHolder(@NonNull AdditionalPurchaseHolder holder, final int position) {
        BetTicketBean betTicketBean = betTicketList.get(position);
        // Rows without a ListItem are left unbound, so a recycled holder keeps whatever it showed
        // before.
        ListItem listItem = itemMap.get(getKey(betTicketBean));

        if (listItem != null) {
            int oddsBoostPoint = ConstantUtil.getOddsBoostPoint(betTicketBean.getDisplayOdds(), betTicketBean.getOddsBeforeOddsBoost(), betTicketBean.getPriceType());
            holder.pointValue.setText(String.format("%d ", oddsBoostPoint));
            String betChoice = betTicketBean.getChoiceValue() + " " + Tools.getNonNullTxtString(betTicketBean.getDisplayHDP());
            OLScreenUtils.setTextViewForHTMLStringWithoutSpanned(holder.betChoice, betChoice);
            holder.oldOdds.setText(String.format("@%s", betTicketBean.getOddsBeforeOddsBoostWithThousandsSeparator()));
            holder.newOdds.setText(betTicketBean.getDisplayOddsWithThousandsSeparator());
            // Negative displayed odds get one text color and all other odds get a second.
            holder.newOdds.setTextColor(Color.parseColor(Tools.getNumberFormat(betTicketBean.getDisplayOdds()).doubleValue() < 0 ? "#FF4949" : "#FFFF00"));

            // The MMR label replaces the usual odds-type name whenever isMMROddsType is true.
            String oddsType = isMMROddsType(betTicketBean) ? mContext.getString(R.string.handicap_select_tab_title_mmr) : ConstantUtil.oddsTypeMap.get(ConstantUtil.getOddsType(Tools.getNumberFormat(betTicketBean.getBetType()).intValue()));
            holder.oddsType.setText(String.format("(%s)", oddsType));
            String sportNameString = betTicketBean.isLive() ?
                    String.format("%s /%s %s", betTicketBean.getSportName(), mContext.getString(R.string.live), betTicketBean.getBetTypeName()) :
                    String.format("%s /%s", betTicketBean.getSportName(), betTicketBean.getBetTypeName());
            holder.betDetail.setText(sportNameString);
            holder.currencyTitle.setText(CurrencyUtil.getCurrency());

            int stake = listItem.getStake();
            holder.stakeValue.setText(String.valueOf(stake));

            String payoutTitle = mContext.getString(R.string.payout_text);

            // Sport type 50 with cricket product type 510 shows profit or liability instead of payout
            if (betTicketBean.getSportType() == 50) {
                int cricketProductType = ConstantUtil.getCricketProductType(Tools.getNumberFormat(betTicketBean.getBetType()).intValue());
                if (cricketProductType == 510) {
                    // "b" is checked first, so a bet team containing both letters shows the profit
                    // title.
                    if (betTicketBean.getBetTeam().toLowerCase().contains("b")) {
                        payoutTitle = mContext.getString(R.string.str_title_profit);
                    } else if (betTicketBean.getBetTeam().toLowerCase().contains("l")) {
                        payoutTitle = mContext.getString(R.string.str_title_liability);
                    }
                }
            }

            String payoutTempString = DisplayHelper.concatTwo(payoutTitle, " ");
            String payout = listItem.getPayout();
            // The orange span runs from the end of the title and its space to the end of the text,
            // so only the payout amount is colored.
            int sLength = payoutTempString.length();
            int sumPayoutTempString = sLength + payout.length();
            SpannableString s_1 = new SpannableString(DisplayHelper.concatTwo(payoutTempString, payout));
            s_1.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7600")), sLength, sumPayoutTempString, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.payoutDetail.setText(s_1);

            int minStake = Tools.getNumberFormat(betTicketBean.getMinBet()).intValue();
            // The upper limit is the smaller of the ticket's max bet and the main stake, e.g.
            // maxBet 200 and mainStake 100 give 100.
            int maxStake = Math.min(Tools.getNumberFormat(betTicketBean.getMaxBet()).intValue(), mainStake);

            holder.incBtn.setEnabled(stake < maxStake);
            // The lambdas capture stake as it was at bind time; they stay correct because
            // updatePayout redraws the row and binds new lambdas.
            holder.incBtn.setOnClickListener(v -> incrementStake(this, stake, minStake, maxStake, listItem, position, betTicketBean, v));
            holder.decBtn.setEnabled(stake > minStake);
            holder.decBtn.setOnClickListener(v -> {
                // Steps down by 10 without going below the minimum: stake 15 with min 10 becomes
                // 10, not 5.
                int preStake = Math.max(stake - 10, minStake);
                int postStake = Math.min(preStake, maxStake);
                listItem.setStake(postStake);
                updatePayout(position, betTicketBean, postStake);
            });

            boolean selected = listItem.getIsSelected();
            holder.checkbox.setSelected(selected);
            holder.ticketContentView.setSelected(selected);
            // Content and left views both toggle selection. The listener gets the new state before
            // it is stored, and the rebind then refreshes the captured flag.
            holder.ticketContentView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(!selected);
                }

                listItem.setIsSelected(!selected);
                notifyItemChanged(position);
            });
            holder.ticketLeftView.setSelected(selected);
            holder.ticketLeftView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(!selected);
                }

                listItem.setIsSelected(!selected);
                notifyItemChanged(position);
            });
            // The right view only shows the selection state and has no click handler.
            holder.ticketRightView.setSelected(selected);

            // Both masks cover the row while disabled; the click handlers stay attached.
            holder.titleDisableMask.setVisibility(isEnable ? View.GONE : View.VISIBLE);
            holder.contentDisableMask.setVisibility(isEnable ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Steps up by 10, then clamps into [minStake, maxStake]: stake 95 with max 100 becomes 100,
     * not 105. It stores the stake at once and starts a payout recalculation.
     */
    static void incrementStake(AdditionalPurchaseAdapter adapter, int stake, int minStake, int maxStake, ListItem listItem, int position, BetTicketBean betTicketBean, View v) {
        int preStake = Math.max(stake + 10, minStake);
        int postStake = Math.min(preStake, maxStake);
        listItem.setStake(postStake);
        adapter.updatePayout(position, betTicketBean, postStake);
    }

    @NonNull
    @Override
    public AdditionalPurchaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Language selection 1 or 2 uses a separate item layout; both layouts must have every view
        // id the holder looks up.
        int resId = PreferenceUtil.getInstance().getLangSel() == 1 || PreferenceUtil.getInstance().getLangSel() == 2 ? R.layout.additional_purchase_item_ch : R.layout.additional_purchase_item;
        View view = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
        return new AdditionalPurchaseHolder(view);
    }

    public static class AdditionalPurchaseHolder extends RecyclerView.ViewHolder {
        public TextView pointValue;
        public ImageView ticketLeftView;
        public ImageView ticketRightView;
        public ConstraintLayout ticketContentView;
        public ImageView checkbox;
        public TextView betChoice;
        public TextView oldOdds;
        public TextView newOdds;
        public ImageView arrowAnimation;
        public TextView oddsType;
        public TextView betDetail;
        public TextView payoutDetail;
        public TextView incBtn;
        public TextView decBtn;
        public TextView currencyTitle;
        public TextView stakeValue;
        public ImageView titleDisableMask;
        public ImageView contentDisableMask;

        /**
         * Looks up every row view once, then starts the arrow animation; arrowAnimation's drawable
         * has to be an AnimationDrawable, or the cast throws.
         */
        public AdditionalPurchaseHolder(@NonNull View itemView) {
            super(itemView);
            pointValue = itemView.findViewById(R.id.pointValue);
            ticketLeftView = itemView.findViewById(R.id.ticketLeftView);
            ticketRightView = itemView.findViewById(R.id.ticketRightView);
            ticketContentView = itemView.findViewById(R.id.ticketContentView);
            checkbox = itemView.findViewById(R.id.checkbox);
            betChoice = itemView.findViewById(R.id.betChoice);
            oldOdds = itemView.findViewById(R.id.oldOdds);
            newOdds = itemView.findViewById(R.id.newOdds);
            arrowAnimation = itemView.findViewById(R.id.arrowAnimation);
            oddsType = itemView.findViewById(R.id.oddsType);
            betDetail = itemView.findViewById(R.id.betDetail);
            payoutDetail = itemView.findViewById(R.id.payoutDetail);
            incBtn = itemView.findViewById(R.id.incBtn);
            decBtn = itemView.findViewById(R.id.decBtn);
            currencyTitle = itemView.findViewById(R.id.currencyTitle);
            stakeValue = itemView.findViewById(R.id.stakeValue);
            titleDisableMask = itemView.findViewById(R.id.titleDisableMask);
            contentDisableMask = itemView.findViewById(R.id.contentDisableMask);

            ((AnimationDrawable) arrowAnimation.getDrawable()).start();
        }
    }

    /**
     * Per-row UI state that survives rebinds and recycling; payout stays "0.0" until the first
     * updatePayout callback replaces it.
     */
    public static class ListItem {
        private boolean isCollapsing;
        private boolean isSelected;
        private int stake;
        private String payout;

        public ListItem() {
            isCollapsing = false;
            isSelected = false;
            stake = 0;
            payout = "0.0";
        }

        /**
         * Used to restore a saved purchase; the payout placeholder is filled later by
         * updatePayout.
         */
        public ListItem(boolean isSelected, int stake) {
            this.isSelected = isSelected;
            this.stake = stake;
            payout = "0.0";
        }

        public boolean getIsSelected() {
            return isSelected;
        }

        public String getPayout() {
            return payout;
        }

        public int getStake() {
            return stake;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        public void setPayout(String payout) {
            this.payout = payout;
        }

        public void setStake(int stake) {
            this.stake = stake;
        }
    }

    public ArrayList<BetTicketBean> getBetTicketList() {
        return betTicketList;
    }

    @Override
    public int getItemCount() {
        return betTicketList.size();
    }

    /**
     * Notified with the new selection state whenever a row is toggled by its content or left view.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(boolean isSelected);
    }
}
