/*
 * Shows the bets of an additional purchase as collapsible rows, each with a status icon and
 * message, match and odds details, stake and payout. Per-row state lives in ListItem objects in
 * itemMap, keyed by transaction id, match id and odds id rather than by position, so it outlives
 * rebinding. The constructor builds that map and asks OddsApiManager for every payout; each
 * asynchronous result is stored in the matching ListItem and that row is refreshed. Callers push
 * status changes through updateItemStatus and read the combined outcome from getTotalStatus, while
 * taps toggle a row between collapsed and expanded.
 */
package com.belriro.sport.ui.view.adapter;

import app.display.OddsUidListener;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.bean.BetAdditionalPurchaseBean;
import com.belriro.sport.bean.BetTicketBean;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.ui.view.OLScreenUtils;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.PreferenceUtil;
import com.belriro.sport.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;

public class BetAdditionalPurchaseInfoListAdapter extends RecyclerView.Adapter<BetAdditionalPurchaseInfoListAdapter.BetInfoViewHolder>{
    private Context mContext;
    private ArrayList<BetAdditionalPurchaseBean> betInfoList;
    private static String TAG = "BetAdditionalPurchaseInfoListAdapter";
    /**
     * State per bet, keyed by getKey. Beans that produce the same key share one ListItem, with the
     * later bean's new item replacing the earlier one while the map is built.
     */
    private HashMap<String, ListItem> itemMap;

    public BetAdditionalPurchaseInfoListAdapter(Context context, ArrayList<BetAdditionalPurchaseBean> betInfos) {
        this.mContext = context;
        this.betInfoList = betInfos;
        // Must run after betInfoList is assigned, since it walks that list to create the state and
        // start the payout requests.
        setItemMap();
    }

    public static class BetInfoViewHolder extends RecyclerView.ViewHolder{

        public ImageView statusIcon;
        public TextView statusMsg;
        public TextView ticketId;
        public TextView antiCounterfeitingTxt;

        public ImageView sportIcon;
        public TextView homeName;
        public TextView homeScore;
        public TextView awayName;
        public TextView awayScore;

        public View betInfo;
        public ImageView betInfoDivider;
        public ImageButton collapsingBtn;
        public TextView betDetail;
        public TextView odds;
        public TextView betChoice;
        public TextView betPercentage;

        public TextView oddsType;
        public TextView leagueName;
        public TextView stakeTitle;
        public TextView stakeValue;
        public TextView payoutTitle;
        public TextView payoutValue;
        public ImageView divider;

        public BetInfoViewHolder(View v) {
            super(v);
            statusIcon = v.findViewById(R.id.statusIcon);
            statusMsg = v.findViewById(R.id.statusMsg);
            ticketId = v.findViewById(R.id.ticketId);
            antiCounterfeitingTxt = v.findViewById(R.id.antiCounterfeitingTxt);
            sportIcon = v.findViewById(R.id.sportIcon);
            homeName = v.findViewById(R.id.homeName);
            homeScore = v.findViewById(R.id.homeScore);
            awayName = v.findViewById(R.id.awayName);
            awayScore = v.findViewById(R.id.awayScore);
            betInfo = v.findViewById(R.id.betInfo);
            betInfoDivider = v.findViewById(R.id.betInfoDivider);
            collapsingBtn = v.findViewById(R.id.collapsingBtn);
            betDetail = v.findViewById(R.id.betDetail);
            odds = v.findViewById(R.id.odds);
            betChoice = v.findViewById(R.id.betChoice);
            betPercentage = v.findViewById(R.id.betPercentage);

            oddsType = v.findViewById(R.id.oddsType);
            leagueName = v.findViewById(R.id.leagueName);
            stakeTitle = v.findViewById(R.id.stakeTitle);
            stakeValue = v.findViewById(R.id.stakeValue);
            payoutTitle = v.findViewById(R.id.payoutTitle);
            payoutValue = v.findViewById(R.id.payoutValue);
            divider = v.findViewById(R.id.divider);
        }
    }

    @Override
    public int getItemCount() {
        return betInfoList.size();
    }

    @Override
    public BetInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = OddsUidListener.inflateLayout(parent, R.layout.bet_additional_purchase_info_list_item, parent, false);
        return new BetInfoViewHolder(v);
    }

    /**
     * Changes the stored status only when it differs, and flags the row so its next bind plays the
     * status animation once; reporting the same status again replays nothing. An unknown bean is
     * ignored. The adapter is not notified here, so the caller must trigger a rebind to show the
     * change.
     */
    public void updateItemStatus(BetAdditionalPurchaseBean bean, int status, String statusMsg) {
        ListItem item = itemMap.get(getKey(bean));
        if(item != null) {
            if(item.getStatus() != status) {
                item.setIsNeedRefreshStatus(true);
                item.setStatus(status);
                item.setStatusMsg(statusMsg);
            }
        }
    }

    /**
     * Returns the percentage as text, or an empty string when MMR display is off or the ticket is
     * null. An empty string makes the parseInt in onBindViewHolder throw, which hides the
     * percentage.
     */
    private String  getMMRPercentage(BetTicketBean betTicketBean) {
        if(!CacheDataManager.getInstance().isUserEnableDisplayMMR()){
            return "";
        }
        if(betTicketBean!=null){
            return String.format("%d", betTicketBean.getMrPercentage());
        }
        else return "";
    }

    /**
     * False whenever the user has MMR display turned off; otherwise the ticket's own flag.
     */
    private boolean isMMROddsType(BetTicketBean betTicketBean){
        if(!CacheDataManager.getInstance().isUserEnableDisplayMMR()){
            return false;
        }
        return betTicketBean.getIsMMR();
    }

    @Override
    public void onBindViewHolder(BetInfoViewHolder holder, int position) {
        BetAdditionalPurchaseBean bean = betInfoList.get(position);
        BetTicketBean betTicketBean = bean.getBetTicketBean();
        ListItem item = itemMap.get(getKey(bean));
        // Rows lacking a ticket or stored state are left without binding.
        if(betTicketBean == null || item == null) return;

        setStatusIconAnimation(holder.statusIcon, holder.statusMsg, item);
        // The ticket id is shown only for status 1 with a transaction id that is neither empty nor
        // "0". The text is set either way.
        boolean isTicketIDVisible = item.getStatus() == 1 && !bean.getTransID().isEmpty() && !bean.getTransID().equals("0");
        holder.ticketId.setText(mContext.getString(R.string.str_title_ticket_id, bean.getTransID()));
        holder.ticketId.setVisibility(isTicketIDVisible? View.VISIBLE: View.GONE);
        // An AC code equal to the literal string "null" hides the text but keeps its space,
        // because INVISIBLE views still take part in layout.
        holder.antiCounterfeitingTxt.setVisibility(bean.getACCode().equals("null") ? View.INVISIBLE : View.VISIBLE);
        holder.antiCounterfeitingTxt.setText(bean.getACCode().equals("null") ? "" :bean.getACCode());
        holder.sportIcon.setImageResource(ConstantUtil.getSportIcon(betTicketBean.getSportType()));
        holder.homeName.setText(betTicketBean.getHomeName());
        holder.awayName.setText(betTicketBean.getAwayName());

        // Scores appear only for live tickets whose sport ConstantUtil allows on the bet slip;
        // otherwise both score views are removed from layout.
        if(betTicketBean.isLiveScore() && ConstantUtil.isShowLiveScoreOnBetSlip(betTicketBean.getSportType())) {
            holder.homeScore.setVisibility(View.VISIBLE);
            holder.awayScore.setVisibility(View.VISIBLE);
            holder.homeScore.setText(String.valueOf(betTicketBean.getLiveHomeScore()));
            holder.awayScore.setText(String.valueOf(betTicketBean.getLiveAwayScore()));
        } else {
            holder.homeScore.setVisibility(View.GONE);
            holder.awayScore.setVisibility(View.GONE);
        }
        
        // Status 2 gives the row and its divider the reject colours, and every other status uses
        // the normal ones.
        if(item.getStatus() == 2) {
            holder.betInfo.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.parlay_bet_delay_slave_reject_content_bg));
            holder.betInfoDivider.setBackgroundColor(ConstantUtil.getAttrColor(mContext,R.attr.parlay_bet_delay_slave_reject_diver_bg));
        } else {
            holder.betInfo.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.parlay_bet_delay_slave_normal_content_bg));
            holder.betInfoDivider.setBackgroundColor(ConstantUtil.getAttrColor(mContext,R.attr.parlay_bet_delay_slave_normal_diver_bg));
        }

        // Live bets insert the live label between sport and bet type, giving "sport /live type"
        // instead of "sport /type".
        String betDetailMsg = betTicketBean.isLive() ?
                String.format("%s /%s %s", betTicketBean.getSportName(), mContext.getString(R.string.live), betTicketBean.getBetTypeName()) :
                String.format("%s /%s", betTicketBean.getSportName(), betTicketBean.getBetTypeName());

        holder.betDetail.setText(betDetailMsg);
        holder.odds.setText(betTicketBean.getDisplayOddsWithThousandsSeparator());
        // Odds below zero are drawn in red, and zero or above in the theme text colour; for
        // example display odds of -0.85 give red.
        holder.odds.setTextColor(Tools.getNumberFormat(betTicketBean.getDisplayOdds()).doubleValue()>= 0? ConstantUtil.getAttrColor(mContext, R.attr.parlay_bet_delay_text_black87): Color.parseColor("#ED1E1E"));
        String choiceStr = betTicketBean.getChoiceValue() + " " + Tools.getNonNullTxtString(betTicketBean.getDisplayHDP());
        OLScreenUtils.setTextViewForHTMLStringWithoutSpanned(holder.betChoice,choiceStr);


        // The percentage is parsed back to an int to choose its colour: zero or above is blue and
        // below zero is red. For example 15 gives "(15)" in blue and -20 gives "(-20)" in red. Any
        // parse failure hides it.
        if(isMMROddsType(betTicketBean)) {
            holder.betPercentage.setVisibility(View.VISIBLE);
            try {
                int mmrDisplay= Integer.parseInt(getMMRPercentage(betTicketBean));
                holder.betPercentage.setTextColor(Color.parseColor(mmrDisplay>=0? "#5F86C5": "#ED1E1E"));
                holder.betPercentage.setText( String.format("(%d)", mmrDisplay) );
            }catch (Exception e) {
                holder.betPercentage.setVisibility(View.GONE);
            }
        }
        else {
            holder.betPercentage.setVisibility(View.GONE);
        }

        // MMR tickets show the MMR tab title. Others look up their label in
        // ConstantUtil.oddsTypeMap by the odds type derived from the bet type.
        String oddsTypeStr = isMMROddsType(betTicketBean) ? mContext.getString(R.string.handicap_select_tab_title_mmr) : ConstantUtil.oddsTypeMap.get(ConstantUtil.getOddsType(Tools.getNumberFormat(betTicketBean.getBetType()).intValue()));
        holder.oddsType.setText(String.format("(%s)", oddsTypeStr));
        // A collapsed row hides the league name. The button's selected state mirrors the same
        // flag, and both the button and the bet info area toggle it.
        holder.leagueName.setVisibility(item.getIsCollapsing() ? View.GONE : View.VISIBLE);
        holder.leagueName.setText(betTicketBean.getLeagueName());
        holder.collapsingBtn.setSelected(item.getIsCollapsing());
        holder.collapsingBtn.setOnClickListener(view -> onCollapsingButtonClick(item, view));
        holder.betInfo.setOnClickListener(view -> onBetInfoClick(item, view));

        holder.stakeValue.setText(bean.getStake());
        // Status 2 always shows a payout of 0.00. Otherwise the row shows the value last stored by
        // the payout callback, which is "0.0" until the callback arrives.
        holder.payoutValue.setText(item.getStatus() == 2 ? "0.00" : item.getPayout());
        //跳字TitleStringChange
        holder.payoutTitle.setText(R.string.payout_text);
        // The title is reset to payout on every bind because holders are reused. Only sport type
        // 50 with cricket product type 510 switches it: to profit when the bet team contains "b",
        // or to liability when it contains "l". "b" is checked first.
        if(betTicketBean.getSportType()== 50 && ConstantUtil.getCricketProductType(Tools.getNumberFormat(betTicketBean.getBetType()).intValue()) == 510)
        {
            if(betTicketBean.getBetTeam().toLowerCase().contains("b"))
                holder.payoutTitle.setText(R.string.str_title_profit);
            else if(betTicketBean.getBetTeam().toLowerCase().contains("l"))
                holder.payoutTitle.setText(R.string.str_title_liability);

        }

        // The divider is hidden under the last row only.
        holder.divider.setVisibility(position == betInfoList.size() - 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Joins transaction id, match id and odds id with underscores; for example "123", 45 and 678
     * give "123_45_678". The bean's ticket must be non-null.
     */
    private String getKey(BetAdditionalPurchaseBean item) {
        return item.getTransID() + "_" + item.getBetTicketBean().getMatchId() + "_" + item.getBetTicketBean().getOddsId();
    }

    /**
     * Picks the icon, message and colour for the row's status. Status 0 keeps the loading
     * animation. Statuses 1 and 2 use an animated drawable only while the row is flagged for
     * refresh, and a still icon otherwise. Any other status leaves the loading resource, an empty
     * message and colour 0.
     */
    private void setStatusIconAnimation(ImageView imgView, TextView textView, ListItem listItem) {
        int res = R.drawable.bet_flow_icon_loading_animatiton;
        boolean isAnimationOnceMode = false;
        int title_color = 0;
        String msg = "";
        switch (listItem.getStatus()) {
            case 0:
                isAnimationOnceMode = false;
                title_color = ConstantUtil.getAttrColor(mContext, R.attr.parlay_bet_delay_master_loading_text_color);
                msg = mContext.getString(R.string.str_msg_bet_in_process);
                break;
            case 1:
                isAnimationOnceMode = true;
                res = listItem.getIsNeedRefreshStatus()? R.drawable.bet_flow_icon_confirm_animatiton: R.drawable.icon_confirm_fps25_25;
                title_color = ConstantUtil.getAttrColor(mContext, R.attr.parlay_bet_delay_master_confirm_text_color);
                msg = mContext.getString(R.string.str_msg_bet_accepted);
                break;
            case 2:
                isAnimationOnceMode = true;
                res = listItem.getIsNeedRefreshStatus()? R.drawable.bet_flow_icon_cancel_animatiton: R.drawable.icon_cancel_fps25_25;
                title_color = ConstantUtil.getAttrColor(mContext, R.attr.parlay_bet_delay_master_reject_text_color);
                msg = listItem.getStatusMsg();
                break;
        }
        imgView.setImageResource(res);
        // Animate while loading, or once after a status change
        if (listItem.getStatus() == 0 || listItem.getIsNeedRefreshStatus()) {
            // The cast depends on the drawable chosen above being an AnimationDrawable in exactly
            // these cases. Statuses 1 and 2 set one-shot so the change plays once, while loading
            // keeps looping.
            AnimationDrawable animationDrawable = (AnimationDrawable) imgView.getDrawable();
            animationDrawable.setOneShot(isAnimationOnceMode);
            animationDrawable.start();
        }
        textView.setText(msg);
        textView.setTextColor(title_color);

        // Clearing the flag after the first bind makes later binds show the still icon instead of
        // replaying the animation.
        if (listItem.getIsNeedRefreshStatus()) {
            listItem.setIsNeedRefreshStatus(false);
        }
    }

    /**
     * Toggles the collapsed flag and redraws every row, since the state lives in ListItem rather
     * than in the holder.
     */
    private void onCollapsingButtonClick(ListItem listItem, View view) {
        listItem.setIsCollapsing( !listItem.getIsCollapsing());
        notifyDataSetChanged();
    }

    /**
     * Static forwarder that lets other code in the package run the same toggle as a tap on the
     * button.
     */
    static void handleCollapsingButtonClick(BetAdditionalPurchaseInfoListAdapter adapter, ListItem listItem, View view) {
        adapter.onCollapsingButtonClick(listItem, view);
    }

    /**
     * Same toggle as the button, so a tap anywhere on the bet info area also expands or collapses
     * the row.
     */
    private void onBetInfoClick(ListItem listItem, View view) {
        listItem.setIsCollapsing( !listItem.getIsCollapsing());
        notifyDataSetChanged();
    }

    /**
     * Static forwarder for the bet info tap, matching the one for the button.
     */
    static void handleBetInfoClick(BetAdditionalPurchaseInfoListAdapter adapter, ListItem listItem, View view) {
        adapter.onBetInfoClick(listItem, view);
    }

    /**
     * Rebuilds the map from betInfoList and starts one payout request per bean, passing its index
     * so the callback can refresh that row.
     */
    private void setItemMap() {
        itemMap = new HashMap<>();
        for(int i=0;i< betInfoList.size();i++) {
            BetAdditionalPurchaseBean item = betInfoList.get(i);
            ListItem listItem = new ListItem();
            itemMap.put(getKey(item), listItem);

            setPayout(i,item);
        }
    }

    private void setPayout(int pos,BetAdditionalPurchaseBean item) {
        BetTicketBean betTicketBean = item.getBetTicketBean();
        // intValue drops any fraction of the stake, so a stake that parses to 10.5 is sent as 10.
        int stake = Tools.getNumberFormat(item.getStake()).intValue();
        double odds = Tools.getNumberFormat(betTicketBean.getDisplayOdds()).doubleValue();
        int betType = Tools.getNumberFormat(betTicketBean.getBetType()).intValue();

        // Pushes the preferred odds type into OddsApiManager before calculatePayout, so the
        // calculation uses the user's current setting.
        OddsApiManager.getInstance().setOddsType(PreferenceUtil.getInstance().getOddsType());
        OddsApiManager.getInstance().calculatePayout(odds, stake, betType, (payoutNoComma, payoutDisplay, betTypeValue, payoutComma) -> {
            String payoutResult = payoutNoComma;
            Log.d(TAG, "calculatePayout -> " + payoutResult);

            int oddsType= ConstantUtil.getOddsType(Tools.getNumberFormat(betTicketBean.getBetType()).intValue());
            // For MMR tickets whose odds type is 1, the stake is added to the payout; for example
            // 8.50 and a stake of 10 give 18.5, which getCurrencyFormat2DecimalPlace then formats.
            // If parsing fails, the raw payout is kept. An empty payout becomes "0.00" on either
            // path.
            if(isMMROddsType(betTicketBean) && oddsType==1) {
                try {
                    payoutResult = Tools.getCurrencyFormat2DecimalPlace(Double.parseDouble(payoutNoComma)+stake);
                }catch (Exception e) {
                    payoutResult = payoutNoComma.isEmpty() ? "0.00" : payoutNoComma;
                }
            }
            else{
                payoutResult = payoutNoComma.isEmpty() ? "0.00" : payoutNoComma;
            }

            // The state is looked up again by key when the result arrives. Only the row at the
            // index captured when the request was made is refreshed.
            ListItem listItem = itemMap.get(getKey(item));
            if (listItem != null) {
                listItem.setPayout(payoutResult);
                notifyItemChanged(pos);
            }
        });
    }

    /**
     * Combines the row statuses. If the first row is 0 or 2, that is the result; otherwise it is 1
     * unless a later row is still 0. For example [1, 2, 0] gives 0, [1, 2] gives 1 and [2, 0]
     * gives 2. The list must hold at least one bean.
     */
    public int getTotalStatus() {
        int status = 0;
        BetAdditionalPurchaseBean firstBetInfo = betInfoList.get(0);
        ListItem firstItem = itemMap.get(getKey(firstBetInfo));
        if(firstItem.getStatus() == 0 || firstItem.getStatus() == 2) {
            status = firstItem.getStatus();
        } else {
            status = 1;
            for(int i=1;i< betInfoList.size();i++) {
                BetAdditionalPurchaseBean item = betInfoList.get(i);
                ListItem listItem = itemMap.get(getKey(item));
                if(listItem.getStatus() == 0) {
                    status = 0;
                    break;
                }
            }
        }
        return status;
    }

    /**
     * Display state for one bet. It is an inner class because its default message reads mContext.
     * A new item starts collapsed, in status 0 with the in-process message, flagged for a first
     * animation, and with payout "0.0".
     */
    public class ListItem {
        private boolean isCollapsing = true;
        private boolean isNeedRefreshStatus = true;
        private int status = 0;
        private String statusMsg = mContext.getString(R.string.str_msg_bet_in_process);

        private String payout="0.0";

        public boolean getIsCollapsing() {
            return this.isCollapsing;
        }

        public boolean getIsNeedRefreshStatus() {
            return this.isNeedRefreshStatus;
        }

        public String getPayout() {
            return this.payout;
        }

        public int getStatus() {
            return this.status;
        }

        public String getStatusMsg() {
            return this.statusMsg;
        }

        public void setIsCollapsing( boolean isCollapsing) {
            this.isCollapsing= isCollapsing;
        }

        public void setIsNeedRefreshStatus(boolean isNeedRefreshStatus) {
            this.isNeedRefreshStatus=isNeedRefreshStatus;
        }

        public void setPayout(String payout) {
            this.payout=payout;
        }

        public void setStatus(int status) {
            this.status=status;
        }

        public void setStatusMsg(String statusMsg) {
            this.statusMsg= statusMsg;
        }

    }
}
