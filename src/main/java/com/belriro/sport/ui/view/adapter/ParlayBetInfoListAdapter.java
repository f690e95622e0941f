/*
 * Shows each leg of a parlay bet awaiting confirmation, one row per BetTicketBean. Each bean is
 * wrapped in a ListItem that also holds row state: the expanded flag, current status, reject
 * reason and a one-time flag for playing the status animation. Callers push changes through
 * updateTicketStatus for a match and updateMasterStatus for the whole bet. Binding reads the
 * ListItem to pick the status icon, show or hide scores, league name and extra odds info, and
 * colour rejected legs. The animation flag is cleared at bind time, so a confirm or cancel
 * animation plays once per status change. Once master loading is finished, confirmed and cancelled
 * legs show static icons.
 */
package com.belriro.sport.ui.view.adapter;

import app.display.AppHelpers;
import app.display.OddsUidListener;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.bean.BetTicketBean;
import com.belriro.sport.ui.view.OLScreenUtils;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Tools;

import java.util.ArrayList;
import java.util.List;

public class ParlayBetInfoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context ctx;
    /**
     * Per-row state. The bean, live-score flag and match id are fixed at construction, while
     * expansion, status, reject reason and the refresh flag change over time.
     */
    static public class ListItem {
        private BetTicketBean betTicketBean;
        private boolean isExpand;
        private boolean isNeedRefreshStatus;
        private boolean isLiveScore;
        /**
         * Boxed Long, matched with equals in updateTicketStatus.
         */
        private Long matchId;
        private int status;
        private String rejectReason;

        public ListItem(BetTicketBean betTicketBean) {
            this.betTicketBean = betTicketBean;
            this.isExpand = false;
            // New rows start collapsed, in status 0 (loading) with no reject reason, and flagged
            // for refresh so their first bind may animate.
            this.isNeedRefreshStatus = true;
            this.isLiveScore = betTicketBean.isLiveScore();
            this.matchId = betTicketBean.getMatchId();
            this.status = 0;
            this.rejectReason = "";
        }

        public BetTicketBean getBetTicketBean() {
            return this.betTicketBean;
        }

        public boolean getIsExpand() {
            return this.isExpand;
        }

        public boolean getIsLiveScore() {
            return this.isLiveScore;
        }

        public boolean getIsNeedRefreshStatus() {
            return this.isNeedRefreshStatus;
        }

        public Long getMatchId() {
            return this.matchId;
        }

        public String getRejectReason() {
            return this.rejectReason;
        }

        public int getStatus(){
            return this.status;
        }

        public void setIsExpand(boolean isExpand) {
            this.isExpand = isExpand;
        }

        public void setIsNeedRefreshStatus(boolean isNeedRefreshStatus) {
            this.isNeedRefreshStatus = isNeedRefreshStatus;
        }

        public void setSRejectReason(String rejectReason) {
            this.rejectReason = rejectReason;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public ImageView statusIcon;
        public ImageView sportIcon;
        private TextView homeName;
        private TextView homeScore;
        private TextView awayName;
        private TextView awayScore;
        private View betInfo;
        private ImageView betInfoDiver;
        private ImageButton expandBtn;
        private TextView betDetail;
        private TextView odds;
        private TextView betChoice;
        private TextView oddsType;
        private TextView oddsInfo;
        private TextView leagueName;
        private TextView rejectReason;

        public OriginalViewHolder(View itemView) {
            super(itemView);
            statusIcon = itemView.findViewById(R.id.statusIcon);
            sportIcon = itemView.findViewById(R.id.sportIcon);
            homeName = itemView.findViewById(R.id.homeName);
            homeScore = itemView.findViewById(R.id.homeScore);
            awayName = itemView.findViewById(R.id.awayName);
            awayScore = itemView.findViewById(R.id.awayScore);
            betInfo = itemView.findViewById(R.id.betInfo);
            betInfoDiver = itemView.findViewById(R.id.diver_l);
            expandBtn = itemView.findViewById(R.id.expandBtn);
            betDetail = itemView.findViewById(R.id.betDetail);
            odds = itemView.findViewById(R.id.odds);
            betChoice = itemView.findViewById(R.id.betChoice);
            oddsType = itemView.findViewById(R.id.oddsType);
            oddsInfo = itemView.findViewById(R.id.betOddsInfoTxt);
            leagueName = itemView.findViewById(R.id.leagueName);
            rejectReason = itemView.findViewById(R.id.rejectReason);
        }
    }

    private ArrayList<ListItem> items;
    /**
     * Starts false; while false, rows with a pending status change animate their icon.
     */
    private Boolean isMasterLoadingFinish;
    private static String TAG = "ParlayBetInfoListAdapter";

    public ParlayBetInfoListAdapter(Context context, List<BetTicketBean> betList) {
        items = new ArrayList<>();
        for (BetTicketBean item : betList) {
            items.add(new ListItem(item));
        }
        this.ctx = context;
        isMasterLoadingFinish = false;
    }

    /**
     * Toggles one row but rebinds all rows, which also clears every row's pending refresh flag.
     */
    private void expand(int position) {
        items.get(position).setIsExpand(!items.get(position).getIsExpand());
        notifyDataSetChanged();
    }

    static void onExpandButtonClick(ParlayBetInfoListAdapter adapter, int position, View v) {
        adapter.expand(position);
    }

    static void onBetInfoClick(ParlayBetInfoListAdapter adapter, int position, View v) {
        adapter.expand(position);
    }

    // status: 0 loading, 1 confirmed, 2 cancelled
    private void setStatusIconAnimation(ImageView view, int status, boolean isNeedRefreshStatus) {
        int iconResId;
        // For example, status 1 with master loading unfinished and a pending refresh plays the
        // one-shot confirm animation; the same status after master loading finishes shows the
        // static confirm icon.
        boolean isAnimating = !isMasterLoadingFinish && isNeedRefreshStatus;
        // Only the loading animation loops; confirm and cancel set this to false.
        boolean isRepeat = true;
        switch (status) {
            case 1:
                isRepeat = false;
                iconResId = (isAnimating) ? R.drawable.bet_flow_icon_confirm_animatiton : R.drawable.icon_confirm_fps25_25;
                break;
            case 2:
                isRepeat = false;
                iconResId = (isAnimating) ? R.drawable.bet_flow_icon_cancel_animatiton : R.drawable.icon_cancel_fps25_25;
                break;
            case 0:
            // Unknown statuses fall back to the looping loading animation.
            default:
                iconResId = R.drawable.bet_flow_icon_loading_animatiton;
                break;
        }
        view.setImageResource(iconResId);
        // Status 0 animates even when isAnimating is false. The cast relies on the three animation
        // resources being animation lists, and the static icons never reach it.
        if (status == 0 || isAnimating) {
            AnimationDrawable animationDrawable = (AnimationDrawable) view.getDrawable();
            // One-shot makes confirm and cancel play once and stop on their last frame; loading
            // repeats.
            animationDrawable.setOneShot(!isRepeat);
            animationDrawable.start();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OriginalViewHolder) {
            OriginalViewHolder viewHolder = (OriginalViewHolder) holder;
            BetTicketBean betTicketBean = items.get(position).getBetTicketBean();

            viewHolder.sportIcon.setImageResource(ConstantUtil.getSportIcon(betTicketBean.getSportType()));
            setStatusIconAnimation(viewHolder.statusIcon, items.get(position).getStatus(), items.get(position).getIsNeedRefreshStatus());
            // Cleared after the icon is set, so later rebinds, such as an expand toggle, show the
            // static icon instead of replaying the animation.
            if (items.get(position).getIsNeedRefreshStatus()) {
                items.get(position).setIsNeedRefreshStatus(false);
            }

            setTextView(viewHolder.homeName, betTicketBean.getHomeName());
            setTextView(viewHolder.awayName, betTicketBean.getAwayName());

            // Scores show only when the ticket is live and its sport type allows live scores on
            // the bet slip; otherwise both are hidden, which also resets recycled holders.
            if (items.get(position).getIsLiveScore() && ConstantUtil.isShowLiveScoreOnBetSlip(betTicketBean.getSportType())) {
                viewHolder.homeScore.setVisibility(View.VISIBLE);
                viewHolder.awayScore.setVisibility(View.VISIBLE);
                setTextView(viewHolder.homeScore, String.valueOf(betTicketBean.getLiveHomeScore()));
                setTextView(viewHolder.awayScore, String.valueOf(betTicketBean.getLiveAwayScore()));
            } else {
                viewHolder.homeScore.setVisibility(View.GONE);
                viewHolder.awayScore.setVisibility(View.GONE);
            }

            // For example, sport name "Soccer" and bet type "Handicap" give "Soccer /Handicap".
            String betDetail = betTicketBean.getSportName() +" /"+ betTicketBean.getBetTypeName();
            setTextView(viewHolder.betDetail, betDetail);
            setTextView(viewHolder.odds, betTicketBean.getDisplayOdds());
            String betChoiceValue = betTicketBean.getChoiceValue() + " " + Tools.getNonNullTxtString(betTicketBean.getDisplayHDP());

            String oddsInfoStr = betTicketBean.getOddsInfo();
            String betTeam = betTicketBean.getBetTeam();
            // For sport type 50, odds info is added on a new line through an HTML break, but only
            // when it is non-empty, is not the literal text "null", and a bet team is set.
            if(betTicketBean.getSportType() == 50 && !oddsInfoStr.isEmpty() && !oddsInfoStr.equals("null") && !betTeam.isEmpty()){
                betChoiceValue = AppHelpers.concatThree(betChoiceValue, "<br/>", oddsInfoStr);
            }

            // A case-insensitive "aos" in the bet team adds the not-included text plus the odds
            // info, visible only while the row is expanded.
            if(!betTeam.isEmpty() && betTeam.toLowerCase().contains("aos")){
                String oddsInfo = ctx.getString(R.string.not_include_text) + " " + oddsInfoStr;
                viewHolder.oddsInfo.setVisibility(items.get(position).getIsExpand() ? View.VISIBLE : View.GONE);
                setTextView(viewHolder.oddsInfo, oddsInfo);
            }else{
                viewHolder.oddsInfo.setVisibility(View.GONE);
            }

            // Rendered as HTML so the break added above becomes a line break.
            OLScreenUtils.setTextViewForHTMLStringWithoutSpanned(viewHolder.betChoice, betChoiceValue);
            String oddsType = getOddsTypeString(Tools.getNumberFormat(betTicketBean.getBetType()).intValue());
            setTextView(viewHolder.oddsType, String.format("(%s)", oddsType));
            // The league name appears only in the expanded state.
            viewHolder.leagueName.setVisibility(items.get(position).getIsExpand() ? View.VISIBLE : View.GONE);
            setTextView(viewHolder.leagueName, betTicketBean.getLeagueName());

            // Status 2 (cancelled) shows the reject reason and uses the theme's reject colours;
            // the else branch restores normal colours and hides the reason for recycled holders.
            if (items.get(position).getStatus() == 2) {
                viewHolder.rejectReason.setVisibility(View.VISIBLE);
                setTextView(viewHolder.rejectReason, items.get(position).getRejectReason());
                viewHolder.betInfo.setBackgroundColor(ConstantUtil.getAttrColor(ctx, R.attr.parlay_bet_delay_slave_reject_content_bg));
                viewHolder.betInfoDiver.setBackgroundColor(ConstantUtil.getAttrColor(ctx, R.attr.parlay_bet_delay_slave_reject_diver_bg));
            } else {
                viewHolder.rejectReason.setVisibility(View.GONE);
                viewHolder.betInfo.setBackgroundColor(ConstantUtil.getAttrColor(ctx, R.attr.parlay_bet_delay_slave_normal_content_bg));
                viewHolder.betInfoDiver.setBackgroundColor(ConstantUtil.getAttrColor(ctx, R.attr.parlay_bet_delay_slave_normal_diver_bg));
            }

            viewHolder.expandBtn.setImageResource(items.get(position).getIsExpand() ? R.drawable.ic_close_arrow : R.drawable.ic_open_arrow);
            // Both the arrow button and the whole bet info area toggle expansion.
            viewHolder.expandBtn.setOnClickListener(v -> expand(position));
            viewHolder.betInfo.setOnClickListener(v -> expand(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View originalView = OddsUidListener.inflateLayout(parent, R.layout.parlay_bet_info_list_item, parent, false);
        return(new OriginalViewHolder(originalView));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Appends rather than replaces, so existing rows keep their status and expansion; new rows
     * start in status 0.
     */
    public void setItems(List<BetTicketBean> betList) {
        for (BetTicketBean item : betList) {
            ListItem listItem = new ListItem(item);
            items.add(listItem);
        }
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row so pending confirm or cancel icons switch between animated and static
     * according to the new flag.
     */
    public void updateMasterStatus(boolean status) {
        isMasterLoadingFinish = status;
        notifyDataSetChanged();
    }

    /**
     * Updates only the first row with this match id whose status differs, then stops; rows already
     * at the new status are skipped. For example, with two legs on match 7 both in status 0, a
     * call with status 1 changes the first leg and a repeat call changes the second. No notify
     * happens here, so the change appears at the next rebind, such as updateMasterStatus or an
     * expand toggle.
     */
    public void updateTicketStatus(Long matchId, int status, String rejectReason) {
        for (ListItem item : items) {
            if (!item.getMatchId().equals(matchId)) {
                continue;
            }
            if (item.getStatus() != status) {
                item.setIsNeedRefreshStatus(true);
                item.setStatus(status);
                item.setSRejectReason(rejectReason);
                break;
            }
        }
    }

    private String getOddsTypeString(int type) {
        return SasaSportApplication.getInstance().getString(R.string.handicap_select_tab_title_europe);
    }

    /**
     * A missing view is skipped, and a null text or the literal text "null" is shown as empty.
     */
    private void setTextView(TextView component, String text) {
        if (component != null) {
            component.setText((text == null || text.equals("null")) ? "" : text);
        }
    }
}
