/*
 * Drives a RecyclerView that shows unsettled bet tickets as one flat list of group header rows,
 * each optionally followed by its single-bet and parlay rows. Each item reports its own view type,
 * which picks the layout and holder, and onBindViewHolder fills that holder from the item's public
 * fields. Expanding a group inserts its myChildren right after it in the shared items list, and
 * collapsing removes every child whose group id matches; both mutate the list under a static lock
 * and then refresh everything. Taps on live chat, cash out and help go to the owning fragment or
 * its activity, and back-to-event and cash-out-history taps start new activities.
 */
package com.belriro.sport.ui.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymevia.sdk.lib.api.model.pmodel.CashOutTicketInfo;
import com.belriro.sport.R;
import com.belriro.sport.bean.ChoiceDetailViewModelBean;
import com.belriro.sport.bean.ComboItemBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.ui.view.BaseActivity;
import com.belriro.sport.ui.view.CashOutHistoryActivity;
import com.belriro.sport.ui.view.MatchDetailActivity;
import com.belriro.sport.ui.view.MatchPinGoalActivity;
import com.belriro.sport.ui.view.OLScreenUtils;
import com.belriro.sport.ui.view.StatementUnSettleFragment;
import com.belriro.sport.ui.view.holder.StatementUnsettlementItem;
import com.belriro.sport.ui.view.holder.StatementUnsettlementItemVH;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Log;
import com.belriro.sport.util.PreferenceUtil;
import com.belriro.sport.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Items and holders share the StatementUnsettlementItem and StatementUnsettlementItemVH bases, and
 * both report the same type codes, so any new row kind needs a matching item class, holder class,
 * constant and branch in onCreateViewHolder and onBindViewHolder.
 */
public class StatementUnsettlementAdapter extends RecyclerView.Adapter<StatementUnsettlementItemVH> {

    /**
     * Distinct view type codes: each item's type() returns one of them, getItemViewType passes it
     * straight through, and onCreateViewHolder and onBindViewHolder branch on the same values.
     */
    private static final int GROUP = 3841, CHILD = 3842, CHILD_PARLAY = 3843;

    /**
     * The rows as currently shown. Collapsed children are not in it; they live only in their
     * GroupItem.myChildren until the group is expanded.
     */
    private ArrayList<StatementUnsettlementItem> items;
    /**
     * Used for its activity (progress dialog, delay payout help), for live chat and for the cash
     * out dialog.
     */
    private StatementUnSettleFragment mFragment;
    private StatementComboListAdapter mComboListAdapter;

    private static String TAG = StatementUnsettlementAdapter.class.getSimpleName();
    /**
     * Static, so one lock is shared by every instance of this adapter; it guards the list changes
     * in toggleGroupExpand, expand and cleatItems, but addGroup and setItems change the list
     * without taking it.
     */
    private static Object lock = new Object();
    /**
     * Bound to the main looper, so the delayed list height updates run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private CardView statementParlayItemCard;
    /**
     * Cash out state per ticket, keyed by statementContentTransId; a ticket with no entry gets no
     * cash out button.
     */
    private HashMap<String, CashOutTicketInfo> cashOutTicketInfoMap;


    /**
     * Keeps the given list and map by reference, so later changes the caller makes to either show
     * up here, and this adapter's own expand and collapse steps change the caller's list.
     */
    public StatementUnsettlementAdapter(ArrayList<StatementUnsettlementItem> groups, HashMap<String, CashOutTicketInfo> cashOutTicketInfoMap,  StatementUnSettleFragment mFragment) {
        this.items = groups;
        this.cashOutTicketInfoMap = cashOutTicketInfoMap;
        this.mFragment = mFragment;
    }


    @Override
    public int getItemCount() {
        // Only rows now in the flat list are counted, so a collapsed group adds 1 and an expanded
        // group with 3 children adds 4.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item itself, so a holder is always picked to match the class of
        // the item bound to it.
        StatementUnsettlementItem item = items.get(position);
        int type = item.type();
        return type;
    }

    @Override
    public StatementUnsettlementItemVH onCreateViewHolder(final ViewGroup parent, int type) {
        // Stays null for a type code that matches none of the three constants.
        StatementUnsettlementItemVH holder = null;
        if (type == GROUP) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.statement_un_settle_title_layout, parent, false);
            holder = new StatementUnsettlementAdapter.GroupVH(view);
        } else if (type == CHILD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.statement_single_item_layout, parent, false);
            holder = new StatementUnsettlementAdapter.ChildVH(view);
        } else if (type == CHILD_PARLAY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.statement_parlay_item_layout, parent, false);
            holder = new StatementUnsettlementAdapter.ChildParlayVH(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final StatementUnsettlementItemVH holder, int pos) {
        // Context comes from the holder's view, so the theme attribute colors below resolve
        // against the screen the list sits in.
        int type = getItemViewType(pos);
        StatementUnsettlementItem item = items.get(pos);
        Context mContext = holder.itemView.getContext();

        if (type == GROUP) {
            final GroupVH vh = (GroupVH) holder;
            GroupItem group = (GroupItem) item;

            // Header text is the time, the ticket count in parentheses and a trailing space; for
            // example a time of "Today" and a count of "3" give "Today (3) ".
            String sb = group.statementGroupTime + " (" + group.ticketCount + ") ";

            vh.statementGroupTimeTxt.setText(sb);
            vh.statementGroupCashTxt.setText(group.statementGroupTodayTotalStake);
            vh.statementExpandTitleLayoutBg.setBackgroundResource(group.statementExpandTitleLayoutBgResId);

            // The position is captured at bind time and used as the insertion index when the group
            // expands, so it must still match the group's place in the list when the tap arrives.
            vh.statementGroupToggleBtn.setOnClickListener(v -> toggleGroupFromButton(group, pos, v));
            // The arrow reflects isExpand as it was at bind time; the full refresh after each
            // toggle rebinds it.
            if (group.isExpand) {
                vh.statementGroupToggleBtn.setImageResource(R.drawable.ic_close_arrow);
            } else {
                vh.statementGroupToggleBtn.setImageResource(R.drawable.ic_open_arrow);
            }
            // Tapping anywhere on the header row toggles the group the same way the arrow button
            // does.
            vh.itemView.setOnClickListener(v -> toggleGroupFromRow(group, pos, v));

        } else if (type == CHILD) {
            ChildItem childItem = (ChildItem) item;

            final ChildVH vh = (ChildVH) holder;

            // Support is checked twice, once for visibility and once for the listener; when it is
            // off the button is hidden, so any listener left from an earlier bind cannot be
            // tapped.
            vh.liveChatBtn.setVisibility(ConstantUtil.isSupportLiveChat(mContext)?View.VISIBLE:View.GONE);
            if (ConstantUtil.isSupportLiveChat(mContext))
            {
              vh.liveChatBtn.setOnClickListener(v -> openChildTicketDetail(vh, childItem, v));
            }

            vh.statementContentSportTypeTxt.setText(childItem.statementContentSportType + childItem.statementContentSportBetType);
            try {
                // The getter rewrites colors in the choice text before it is shown; if
                // statementSportType does not parse as an integer or the helper throws, the catch
                // shows the same text as compact HTML instead.
                OLScreenUtils.setTextViewForHTMLString(mContext, vh.statementContentChoiceTxt, childItem.getStatementContentChoice(), Integer.parseInt(childItem.statementSportType), childItem.statementBetType);
            } catch (Exception e) {
                vh.statementContentChoiceTxt.setText(Html.fromHtml(childItem.getStatementContentChoice(), Html.FROM_HTML_MODE_COMPACT));
            }

            // Only for sport type 44: when the choice text equals the home or away name (ignoring
            // case), a side icon is shown and the choice gets a fixed text color.
            if (childItem.sportType == 44 && childItem.isBetChoiceHomeTeamName())
            {
                vh.statementContentBetTeamImg.setVisibility(View.VISIBLE);
                vh.statementContentBetTeamImg.setImageResource(R.drawable.ic_muay_thai_home);
                vh.statementContentChoiceTxt.setTextColor(Color.parseColor("#FF0000"));
            }
            else if (childItem.sportType == 44 && childItem.isBetChoiceAwayTeamName())
            {
                vh.statementContentBetTeamImg.setVisibility(View.VISIBLE);
                vh.statementContentBetTeamImg.setImageResource(R.drawable.ic_muay_thai_away);
                vh.statementContentChoiceTxt.setTextColor(Color.parseColor("#1C84E4"));
            }
            else
            {
                // The else branch resets icon and color to the theme defaults; it is needed
                // because a recycled holder may still carry the home or away styling from an
                // earlier ticket.
                vh.statementContentBetTeamImg.setVisibility(View.GONE);
                 vh.statementContentChoiceTxt.setTextColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_text_color1));
            }

            vh.statementContentScoreHomeAwayNameTxt.setText(childItem.statementContentScoreHomeAwayName);

            // The field defaults to an empty string, so a ticket that never sets odds info hides
            // the view rather than failing on isEmpty.
            if (childItem.statementContentOddsInfo.isEmpty())
            {
                vh.statementContentOddsInfoTxt.setVisibility(View.GONE);
            }
            else
            {
                vh.statementContentOddsInfoTxt.setVisibility(View.VISIBLE);
                vh.statementContentOddsInfoTxt.setText(childItem.statementContentOddsInfo);
            }

            // A value of exactly "@" carries no handicap or odds, so the view is hidden; any other
            // value is shown after HTML conversion.
            if (childItem.statementContentHdpOdds.compareTo("@") == 0)  // no HdpOdds
            {
                vh.statementContentHdpOddsTxt.setVisibility(View.GONE);
            }
            else
            {
                vh.statementContentHdpOddsTxt.setVisibility(View.VISIBLE);
                vh.statementContentHdpOddsTxt.setText(ConstantUtil.HtmlFromString(childItem.statementContentHdpOdds));
            }

            vh.statementContentStartTimeTitleTxt.setText(childItem.statementContentStartTimeTitle);
            vh.statementContentStartTimeTxt.setText(childItem.statementContentStartTime);
            vh.statementContentBetTimeTxt.setText(childItem.statementContentBetTime);
            vh.statementContentBetCashTxt.setText(childItem.statementContentBetCash);

            // League and odds type are hidden when empty, but their text is still set, so the odds
            // type view always holds the label even while gone.
            vh.statementContentLeagueTxt.setVisibility( ((childItem.statementContentLeague.isEmpty())) ? View.GONE : View.VISIBLE);
            vh.statementContentLeagueTxt.setText(childItem.statementContentLeague);

            vh.statementContentOddsTypeTxt.setVisibility( (childItem.statementContentOddsType.isEmpty()) ? View.GONE : View.VISIBLE );
            vh.statementContentOddsTypeTxt.setText(mContext.getString(R.string.bet_type_text) + " " + childItem.statementContentOddsType);

            vh.statementContentTransIdTxt.setVisibility( (childItem.statementContentTransIdFormat.isEmpty()) ? View.GONE : View.VISIBLE );
            vh.statementContentTransIdTxt.setText(new StringBuilder().append("ID: ").append(childItem.statementContentTransIdFormat).toString());

            // The IP line is shown only when the value is non-empty and is not the literal string
            // "null", which is how a missing IP arrives here.
            vh.statementContentUserIPTxt.setVisibility( ((!childItem.statementContentUserIP.isEmpty()) && (childItem.statementContentUserIP.compareTo("null") !=0)) ? View.VISIBLE : View.GONE );
            vh.statementContentUserIPTxt.setText(new StringBuilder().append("IP: ").append(childItem.statementContentUserIP).toString());

            vh.statementContentStatusText.setText(childItem.statementContentStatus);

            // Anti-Counterfeiting display
            vh.statementContentCashOutBtn.setVisibility(childItem.cashOutHasDetail?View.VISIBLE:View.GONE);
            vh.statementContentCashOutBtn.setOnClickListener(v -> openCashOutHistory(mContext, childItem, v));
            // Hidden only for the literal string "null"; the field defaults to an empty string,
            // which is not "null", so a ticket that never sets it shows the view with empty text.
            if(!childItem.statementContentACCode.equals("null")){
                vh.antiCounterfeitingTxt.setVisibility(View.VISIBLE);
                vh.antiCounterfeitingTxt.setText(childItem.statementContentACCode);
            }
            else {
                vh.antiCounterfeitingTxt.setVisibility(View.GONE);
            }

            // HomeTicket [running, accept] display
            // HomeTicket [resultpending, pending] display
            // HomeTicket [undersettlement] display
            switch (childItem.statementContentTicketStatus) {
                case "running":
                case "accept":
                case "delaypayout":
                    // Running, accept and delaypayout share the running colors; the help icon is
                    // switched on only for delaypayout and off for the other two.
                    if ("delaypayout".equals(childItem.statementContentTicketStatus) )
                    {
                        vh.delayPayoutHelpBtn.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        vh.delayPayoutHelpBtn.setVisibility(View.GONE);
                    }
                    vh.statementTicketContentLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_blue2_bg));
                    vh.statementTicketDetailLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_blue1_bg));
                    vh.statementContentStatusText.setTextColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_status_running_color));
                    break;
                case "resultpending":
                case "pending":
                case "undersettlement":
                    vh.statementTicketContentLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_blue2_bg));
                    vh.statementTicketDetailLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_blue1_bg));
                    // Within this group, pending and resultpending get the result-pending color
                    // and undersettlement gets its own color; since the switch already matched
                    // lowercase exactly, equalsIgnoreCase only ever sees these three values.
                    vh.statementContentStatusText.setTextColor(ConstantUtil.getAttrColor(mContext,
                            childItem.statementContentTicketStatus.equalsIgnoreCase("pending")
                                    ? R.attr.statement_ticket_status_resultpending_color
                                    : (childItem.statementContentTicketStatus.equalsIgnoreCase("undersettlement")
                                    ? R.attr.statement_ticket_status_undersettlement_color
                                    : R.attr.statement_ticket_status_resultpending_color)));
                    break;
                case "waiting":
                    vh.statementTicketContentLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_blue2_bg));
                    vh.statementTicketDetailLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_blue1_bg));
                    vh.statementContentStatusText.setTextColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_status_waiting_color));
                    break;
                case "reject":
                // Reject and any status not listed above fall through to the grey colors and the
                // void status color.
                default:
                    vh.statementTicketContentLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_grey2_bg));
                    vh.statementTicketDetailLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_grey1_bg));
                    vh.statementContentStatusText.setTextColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_status_void_color));
                    break;
            }
            vh.delayPayoutHelpBtn.setOnClickListener(v -> showDelayPayoutHelp(v));
            // A new listener bound to this item is set on every bind, so a recycled holder always
            // toggles the ticket it now shows.
            vh.statementTicketContentLayout.setOnClickListener(new ChildItemOnClickListener(childItem));

            // Detail Button display
            vh.statementContentDetailBtn.setVisibility(View.GONE);

            // Detail Layout display
            if (childItem.needShowDetailList) {
                vh.statementTicketDetailLayout.setVisibility(View.VISIBLE);
            } else {
                vh.statementTicketDetailLayout.setVisibility(View.GONE);
            }

            // casinoStatementContentDetailBtn display
            vh.casinoStatementContentDetailBtn.setVisibility(View.GONE);

            // statementContentCommission display
            vh.statementContentCommissionTxt.setVisibility(View.GONE);

            // BackToEventBtn display
            vh.statementContentBackToEventBtn.setOnClickListener(v -> openMatchFromChild(childItem, mContext, v));
            // The back-to-event button shows only when match id, league id and sport type are all
            // non-zero, the sport type is neither 999 nor 43, a pin goal league is in its sport's
            // pin goal list, and the sport has a non-empty subscribe bet type list.
            boolean isSubscribeBetTypeGame = !(childItem.matchId == 0 ||
                    childItem.leagueId == 0 ||
                    childItem.sportType == 0 ||
                    childItem.sportType == 999 ||
                    childItem.sportType == 43 ||
                    (ConstantUtil.isPinGoalLeague(childItem.leagueId) && !ConstantUtil.getPinGoalLeagueList(childItem.sportType).contains(childItem.leagueId)) ||
                    ConstantUtil.getSubscribeBetType(childItem.sportType).isEmpty());
            vh.statementContentBackToEventBtn.setVisibility(isSubscribeBetTypeGame?View.VISIBLE:View.GONE);

            // CashOutBtn display
            CashOutTicketInfo cashoutInfo = cashOutTicketInfoMap.getOrDefault(childItem.statementContentTransId, null);
            String status = (cashoutInfo != null && cashoutInfo.getStatus() != null) ? cashoutInfo.getStatus() : "";
            // The button needs three things: cash out not hidden for this sport, an entry for this
            // transaction id, and a status other than NotCashOutTicket (ignoring case).
            boolean isCashOutRequiredSport = !CacheDataManager.getInstance().getIsHideCashOut(childItem.sportType) && cashOutTicketInfoMap.containsKey(childItem.statementContentTransId) && !status.equalsIgnoreCase("NotCashOutTicket");

            // Enabled
            boolean isCashOutEnable = (status.equalsIgnoreCase("CanCashOut") || status.equalsIgnoreCase("Accept") || status.equalsIgnoreCase("Reject"));
            boolean isCashOutDisplayPrice = (status.equalsIgnoreCase("CanCashOut") || status.equalsIgnoreCase("Waiting"));
            boolean isCashOutDisplayStatus = (status.equalsIgnoreCase("Accept") || status.equalsIgnoreCase("Reject"));
            vh.cashOutBtn.setVisibility(isCashOutRequiredSport?View.VISIBLE:View.GONE);
            vh.cashOutBtn.setEnabled(isCashOutEnable);
            // A disabled button is drawn at 30% opacity rather than hidden.
            vh.cashOutBtn.setAlpha(isCashOutEnable?1f:0.3f);
            vh.cashOutBtn.setOnClickListener(v -> showCashOutDialog(cashoutInfo, v));
            // isCashOutDisplayPrice needs a status of CanCashOut or Waiting, which comes only from
            // a non-null cashoutInfo, so the price call cannot hit null; for example a Waiting
            // ticket priced 0 shows "--", and one priced above 0 shows the price to two decimals.
            String priceTxt = (isCashOutDisplayPrice && cashoutInfo.getCashOutPrice() > 0) ? Tools.getCurrencyFormat2DecimalPlace(cashoutInfo.getCashOutPrice()) : "--";
            vh.cashOutPriceTxt.setText(priceTxt);
            // Price text and status image are never shown together: Accept and Reject show the
            // image, any other status the price.
            vh.cashOutPriceTxt.setVisibility(isCashOutDisplayStatus?View.GONE:View.VISIBLE);
            vh.cashOutStatusImg.setVisibility(isCashOutDisplayStatus?View.VISIBLE:View.GONE);
            // The image is selected for Accept and not for Reject, so its drawable can tell the
            // two results apart.
            vh.cashOutStatusImg.setSelected(status.equalsIgnoreCase("Accept"));
            // Copies the visibility the button got above, so this line must stay after the
            // button's setVisibility.
            vh.cashOutHelpBtn.setVisibility(vh.cashOutBtn.getVisibility());
            vh.cashOutHelpBtn.setOnClickListener(v -> openCashOutHelp(mContext, v));

        } else if (type == CHILD_PARLAY) {
            ChildParlayItem childParlayItem = (ChildParlayItem) item;

            final ChildParlayVH vh = (ChildParlayVH) holder;

            vh.liveChatBtn.setVisibility(ConstantUtil.isSupportLiveChat(mContext)?View.VISIBLE:View.GONE);
            if (ConstantUtil.isSupportLiveChat(mContext))
            {
              vh.liveChatBtn.setOnClickListener(v -> openParlayDetail(vh, childParlayItem, v));
            }

            // Both lists get fresh data and adapters on every bind, so they always match the item
            // now bound to the recycled holder.
            initComboListComponent(vh, childParlayItem);
            initChoiceHdpOddsListComponent(vh, childParlayItem);

            // ParlayCombo display
            vh.statementContentParlayComboBtn.setVisibility(View.GONE);

            // Detail Button display
            vh.statementContentDetailBtn.setVisibility(View.GONE);

            setTextView(vh.statementContentBetTimeTxt, childParlayItem.statementContentBetTime);
            setTextView(vh.statementContentBetCashTxt, childParlayItem.statementContentBetCash);
            setTextView(vh.statementContentStatusText, childParlayItem.statementContentStatus);

            // The item's odds type is overwritten with the European handicap tab title on every
            // bind, so parlay rows always show that odds type whatever was stored.
            childParlayItem.statementContentOddsType = mContext.getString(R.string.handicap_select_tab_title_europe);
            setTextView(vh.statementContentMixParlayBetTypeName, childParlayItem.statementContentMixParlayBetTypeName);
            setTextView(vh.statementContentOddsTypeTxt, mContext.getString(R.string.bet_type_text) + " " + childParlayItem.statementContentOddsType);

            vh.statementContentTransIdTxt.setVisibility((childParlayItem.statementContentTransIdFormat.isEmpty()) ? View.GONE : View.VISIBLE);
            setTextView(vh.statementContentTransIdTxt, new StringBuilder().append("ID: ").append(childParlayItem.statementContentTransIdFormat).toString());

            vh.statementContentUserIPTxt.setVisibility( ((!childParlayItem.statementContentUserIP.isEmpty()) && (childParlayItem.statementContentUserIP.compareTo("null") !=0)) ? View.VISIBLE : View.GONE );
            setTextView(vh.statementContentUserIPTxt, new StringBuilder().append("IP: ").append(childParlayItem.statementContentUserIP).toString());

            // The choice detail adapter is built only while the parlay is expanded; collapsing
            // just hides the middle and bottom layouts.
            if (childParlayItem.needShowChoiceDetailList) {
                initChoiceDetailListComponent(vh, childParlayItem);
                vh.statementParlayMiddleLayout.setVisibility(View.VISIBLE);
                vh.statementParlayBottomLayout.setVisibility(View.VISIBLE);
            } else {
                vh.statementParlayMiddleLayout.setVisibility(View.GONE);
                vh.statementParlayBottomLayout.setVisibility(View.GONE);
            }

            // Tapping the top section flips needShowChoiceDetailList and refreshes the whole list,
            // which rebinds this row with the new state.
            vh.statementParlayTopLayout.setOnClickListener(v -> toggleParlayDetailList(childParlayItem, v));
            // HomeTicket [running, accept] display
            // HomeTicket [resultpending, pending] display
            // HomeTicket [undersettlement] display
            switch (childParlayItem.statementContentTicketStatus) {
                case "running":
                    vh.statementParlayTopLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_blue2_bg));
                    vh.statementParlayMiddleLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_blue1_bg));
                    vh.statementParlayBottomLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_blue3_bg));
                    vh.statementContentStatusText.setTextColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_status_running_color));
                    break;
                case "resultpending":
                case "pending":
                case "undersettlement":
                    vh.statementParlayTopLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_blue2_bg));
                    vh.statementParlayMiddleLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_blue1_bg));
                    vh.statementParlayBottomLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_blue3_bg));
                    vh.statementContentStatusText.setTextColor(ConstantUtil.getAttrColor(mContext,
                            childParlayItem.statementContentTicketStatus.equalsIgnoreCase("pending")
                                    ? R.attr.statement_ticket_status_resultpending_color
                                    : (childParlayItem.statementContentTicketStatus.equalsIgnoreCase("undersettlement")
                                    ? R.attr.statement_ticket_status_undersettlement_color
                                    : R.attr.statement_ticket_status_resultpending_color)));
                    break;
                case "waiting":
                    vh.statementParlayTopLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_blue2_bg));
                    vh.statementParlayMiddleLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_blue1_bg));
                    vh.statementParlayBottomLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_blue3_bg));
                    vh.statementContentStatusText.setTextColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_status_waiting_color));
                    break;
                case "reject":
                default:
                    vh.statementParlayTopLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_grey2_bg));
                    vh.statementParlayMiddleLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_grey1_bg));
                    vh.statementParlayBottomLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_grey3_bg));
                    vh.statementContentStatusText.setTextColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_status_void_color));
                    break;
            }

            // statementContentCommission display
            vh.statementContentCommissionTxt.setVisibility(View.GONE);

            // Return stake and discount text are set only for these tickets, but both rows'
            // visibility is set for every ticket below, which hides any values left in a recycled
            // holder.
            if (childParlayItem.isGodOfFortune) {
                vh.txtReturnStake.setText(childParlayItem.returnStake);
                // For language selections 1 and 2 the discount shows as a bare percentage; for
                // every other selection " off" follows it, so 10 shows as "10% off".
                if (PreferenceUtil.getInstance().getLangSel() != 1 && PreferenceUtil.getInstance().getLangSel() != 2)
                    vh.txtGodDiscount.setText(childParlayItem.godOfDiscount + "% off");
                else
                    vh.txtGodDiscount.setText(childParlayItem.godOfDiscount + "%");
            }
            vh.rlReturnStake.setVisibility(childParlayItem.isGodOfFortune ? View.VISIBLE : View.GONE);
            vh.rlGodOfDiscount.setVisibility(childParlayItem.isGodOfFortune ? View.VISIBLE : View.GONE);
        }
    }

    private void updateChild() {

    }

     /**
      * The view argument is ignored; the help screen is opened with the current dark mode setting.
      */
     static void openCashOutHelp(Context context, View view){
        ConstantUtil.openCashOutHelp(context, PreferenceUtil.getInstance().getEnableDarkMode());
    }

    /**
     * Appends without the lock and without a refresh, so callers adding several groups must notify
     * the adapter themselves.
     */
    public void addGroup(GroupItem group) {
        items.add(group);
    }

    /**
     * Flips isExpand, then either inserts the group's children after it or removes them, and
     * finally refreshes the whole list, all under the shared lock.
     */
    private void toggleGroupExpand(final GroupItem group, final int groupPos) {
        synchronized (lock) {
            group.isExpand = !group.isExpand;
            if (group.isExpand) {
                // Children go right after the header, so a group at position 0 with two children
                // puts them at 1 and 2 and pushes the next header from 1 to 3.
                items.addAll(groupPos + 1, group.myChildren);
            } else {
                // The whole list is scanned and only rows whose group id equals this group's id
                // are removed; headers are never removed, and removal goes through the iterator so
                // that the loop does not throw ConcurrentModificationException.
                final Iterator<StatementUnsettlementItem> iter = items.iterator();
                while (iter.hasNext()) {
                    final StatementUnsettlementItem sc = iter.next();
                    if (sc.type() == CHILD) {
                        if (((ChildItem) sc).group.id == group.id)
                            iter.remove();
                    } else if (sc.type() == CHILD_PARLAY) {
                        if (((ChildParlayItem) sc).group.id == group.id)
                            iter.remove();
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Builds a new LinearLayoutManager and adapter over the item's choice detail beans on each
     * call; it runs on bind while expanded and from openParlayDetail.
     */
    private void initChoiceDetailListComponent(final ChildParlayVH vh, ChildParlayItem childParlayItem) {

        final ArrayList<ChoiceDetailViewModelBean> choiceDetailViewModelBeanList = childParlayItem.choiceDetailViewModelBeans;

        Context context = vh.itemView.getContext();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        vh.choiceDetailListView.setLayoutManager(new LinearLayoutManager(context));

        StatementChoiceDetailListAdapter statementChoiceDetailListAdapter = new StatementChoiceDetailListAdapter(choiceDetailViewModelBeanList, inflater, context);

        vh.choiceDetailListView.setAdapter(statementChoiceDetailListAdapter);
    }

    /**
     * Each choice bean becomes one row whose text is the choice, a space, then the handicap and
     * the parlay odds joined with no separator.
     */
    private void initChoiceHdpOddsListComponent(final ChildParlayVH vh, ChildParlayItem childParlayItem) {
        final List<ChoiceDetailViewModelBean> partialPublicSingleBetBeanList = childParlayItem.choiceDetailViewModelBeans;

        ArrayList<HashMap<String, String>> matchList = new ArrayList<HashMap<String, String>>();

        for (ChoiceDetailViewModelBean bean : partialPublicSingleBetBeanList) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("choiceDetail", new StringBuilder().append(bean.getChoice()).append(" ").append(bean.getHdp2_1()).append(bean.getMixParlayOdds()).toString());
            matchList.add(map);
        }
        // SimpleHTMLAdapter is given the same key and view id pair, so each row's string goes into
        // choiceDetailTxt.
        SimpleHTMLAdapter choiceHdpOddsListAdapter = new SimpleHTMLAdapter(
                vh.itemView.getContext(),
                matchList,
                R.layout.statement_choice_hdp_odds_list_item,
                new String[]{"choiceDetail"},
                new int[]{R.id.choiceDetailTxt});

        vh.choiceHdpOddsListView.setAdapter(choiceHdpOddsListAdapter);
        // The height update runs 300 ms later on the main looper, after this bind has returned.
        mHandler.postDelayed(() -> setHdpOddsListHeight(vh), 300);
        // Tapping any row toggles the parlay's detail section, the same as tapping the top layout.
        vh.choiceHdpOddsListView.setOnItemClickListener(new StatementUnsettlementAdapter.MyItemClickListener(childParlayItem));
    }

    /**
     * Each combo bean becomes one row holding its display name and its stake.
     */
    private void initComboListComponent(final ChildParlayVH vh, ChildParlayItem childParlayItem) {
        final List<ComboItemBean> comboItemOddsBeanList = childParlayItem.comboItemBeans;

        ArrayList<HashMap<String, String>> matchList = new ArrayList<HashMap<String, String>>();

        for (ComboItemBean bean : comboItemOddsBeanList) {
            HashMap<String, String> map = new HashMap<String, String>();
            // Odds are appended only when present and not the literal "null"; a combo named
            // "Double" with odds "3.2" reads "Double @3.2", and without odds just "Double".
            if (bean.getComboOdds() != null && !bean.getComboOdds().equalsIgnoreCase("null")) {
                map.put("comboName", new StringBuilder().append(bean.getComboName()).append(" @").append(bean.getComboOdds()).toString());
            } else {
                map.put("comboName", bean.getComboName());
            }
            map.put("comboStake", bean.getComboStake());
            matchList.add(map);
        }
        // The two keys map in order to the name and stake views of the combo row layout.
        SimpleAdapter comboListAdapter = new SimpleAdapter(
                vh.itemView.getContext(),
                matchList,
                R.layout.statement_combo_list_item,
                new String[]{"comboName", "comboStake"},
                new int[]{R.id.comboListComboNameTxt, R.id.comboListStakeTxt});

        vh.comboListView.setAdapter(comboListAdapter);
        mHandler.postDelayed(() -> setComboListHeight(vh), 300);
        vh.comboListView.setOnItemClickListener(new StatementUnsettlementAdapter.MyItemClickListener(childParlayItem));
    }

    /**
     * Empties the list under the lock but does not refresh; callers must notify the adapter before
     * the view next lays out.
     */
    public void cleatItems() {
        synchronized (lock) {
            items.clear();
        }
    }

    /**
     * Finds every header with the given id, inserts its children right after it and marks it
     * expanded, then refreshes once; unlike toggleGroupExpand it never collapses.
     */
    public void expand(int groupId) {
        synchronized (lock) {
            // Fetch All the Parents From the List
            for (int i = 0; i < items.size(); i++) {
                StatementUnsettlementItem sc = items.get(i);
                if (sc.type() == GROUP) {
                    GroupItem parent = (GroupItem) sc;
                    // Fetch the Position of the Parent
                    if (parent.id == groupId) {
                        // Inserting all the Childs of the Parents from the Specified Position
                        items.addAll(i + 1, parent.myChildren);
                        // Setting the Parent Variable isExpanded to be true
                        parent.isExpand = true;
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Triggers a full rebind so rows pick up changes made to item fields or to the cash out map.
     */
    public void refreshData() {
        synchronized (lock) {
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the list reference without the lock and refreshes at once; later expand and
     * collapse steps then change the new list.
     */
    public void setItems(ArrayList<StatementUnsettlementItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Shows a progress dialog when the activity is a BaseActivity, opens the ticket's detail
     * section if closed, and then starts live chat with the ticket's id and stake.
     */
    private void openChildTicketDetail(final ChildVH vh, ChildItem childItem, View view) {
        // Dialog Progress start
        FragmentActivity parentActivity = mFragment.getActivity();
        if (parentActivity instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) parentActivity;
            activity.showNonCancelableProgress();
        }

        // needShowDetailList is set along with the view so the next rebind keeps the section open.
        if(vh.statementTicketDetailLayout.getVisibility() == View.GONE) {
            childItem.needShowDetailList = true;
            vh.statementTicketDetailLayout.setVisibility(View.VISIBLE);
        }

        final String statementContentTransId = childItem.statementContentTransId;
        final String statementContentBetCash = childItem.statementContentBetCash;
        // Posting to the item view runs live chat on a later pass of the main thread, after the
        // visibility change above has been queued.
        vh.itemView.post(() -> startChildLiveChat(vh, statementContentTransId, statementContentBetCash));
    }

    /**
     * Static helper that forwards to the private method on the given adapter; the other on...
     * helpers below follow the same pattern.
     */
    static void onChildTicketClick(StatementUnsettlementAdapter adapter, ChildVH vh, ChildItem childItem, View view) {
        adapter.openChildTicketDetail(vh, childItem, view);
    }

    /**
     * The history screen gets the formatted transaction id, the same one shown after "ID: ", not
     * the raw statementContentTransId.
     */
    static void openCashOutHistory(Context mContext, ChildItem childItem, View view) {
        Intent cashOutHistoryIntent = new Intent(mContext, CashOutHistoryActivity.class);
        cashOutHistoryIntent.putExtra("PARAM_TRANS_ID", childItem.statementContentTransIdFormat);
        mContext.startActivity(cashOutHistoryIntent);
    }

    /**
     * Live chat gets the row view along with the raw transaction id and stake.
     */
    private void startChildLiveChat(final ChildVH vh, String statementContentTransId, String statementContentBetCash) {
        mFragment.startLiveChat(vh.itemView, statementContentTransId, statementContentBetCash);
    }

    static void onChildLiveChatClick(StatementUnsettlementAdapter adapter, ChildVH vh, String statementContentTransId, String statementContentBetCash) {
        adapter.startChildLiveChat(vh, statementContentTransId, statementContentBetCash);
    }

    /**
     * Does nothing for a ticket with no cash out entry, since the listener is set even when
     * cashoutInfo is null.
     */
    private void showCashOutDialog(CashOutTicketInfo cashOutTicketInfo, View view) {
        if(cashOutTicketInfo != null) {
            mFragment.showCashOutDialog(cashOutTicketInfo);
        }
    }

    static void onCashOutClick(StatementUnsettlementAdapter adapter, CashOutTicketInfo cashOutTicketInfo, View view) {
        adapter.showCashOutDialog(cashOutTicketInfo, view);
    }

    /**
     * The help is shown only when the hosting activity is a BaseActivity; otherwise the tap does
     * nothing.
     */
    private void showDelayPayoutHelp(View view) {
        FragmentActivity parentActivity = mFragment.getActivity();
        if (parentActivity instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) parentActivity;
            activity.showDelayPayoutHelpInfo();
        }
    }

    static void onDelayPayoutHelpClick(StatementUnsettlementAdapter adapter, View view) {
        adapter.showDelayPayoutHelp(view);
    }

    /**
     * Same call as the single-ticket version; it differs only in the holder type it takes.
     */
    private void startParlayLiveChat(final ChildParlayVH vh, String statementContentTransId, String statementContentBetCash) {
        mFragment.startLiveChat(vh.itemView, statementContentTransId, statementContentBetCash);
    }

    static void onParlayLiveChatClick(StatementUnsettlementAdapter adapter, ChildParlayVH vh, String statementContentTransId, String statementContentBetCash) {
        adapter.startParlayLiveChat(vh, statementContentTransId, statementContentBetCash);
    }

    /**
     * Called by the delayed post from initChoiceHdpOddsListComponent with the holder captured at
     * that bind.
     */
    static void setHdpOddsListHeight(final ChildParlayVH vh) {
        Tools.setListViewHeightBasedOnChildren2(vh.choiceHdpOddsListView);
    }

    /**
     * Called by the delayed post from initComboListComponent; it uses a different Tools height
     * helper from the one for the odds list.
     */
    static void setComboListHeight(final ChildParlayVH vh) {
        Tools.setListViewHeightBasedOnChildren1(vh.comboListView);
    }

    /**
     * Same flow as openChildTicketDetail: progress dialog, open the detail section (building its
     * list first if either layout is hidden), then post live chat.
     */
    private void openParlayDetail(final ChildParlayVH vh, ChildParlayItem childParlayItem, View view) {
        // Dialog Progress start
        FragmentActivity parentActivity = mFragment.getActivity();
        if (parentActivity instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) parentActivity;
            activity.showNonCancelableProgress();
        }

        if (vh.statementParlayMiddleLayout.getVisibility() == View.GONE ||
                vh.statementParlayBottomLayout.getVisibility() == View.GONE ) {
            initChoiceDetailListComponent(vh, childParlayItem);
            childParlayItem.needShowChoiceDetailList = true;
            vh.statementParlayMiddleLayout.setVisibility(View.VISIBLE);
            vh.statementParlayBottomLayout.setVisibility(View.VISIBLE);
        }

        final String statementContentTransId = childParlayItem.statementContentTransId;
        final String statementContentBetCash = childParlayItem.statementContentBetCash;
        vh.itemView.post(() -> startParlayLiveChat(vh, statementContentTransId, statementContentBetCash));
    }

    static void onParlayDetailClick(StatementUnsettlementAdapter adapter, ChildParlayVH vh, ChildParlayItem childParlayItem, View view) {
        adapter.openParlayDetail(vh, childParlayItem, view);
    }

    /**
     * Needs choiceDetailViewModelBean to be set; a parent match id above 0 replaces the item's
     * match id and clears the home, away and league names passed on, while 0 or less falls back to
     * the item's own id and names.
     */
    static void openMatchFromChild(final ChildItem childItem, Context mContext, View view) {
        long matchId = Tools.getNumberFormat(childItem.choiceDetailViewModelBean.getParentMatchId()).longValue();
        MatchBean temp = new MatchBean(new JSONObject());
        temp.setSportType(childItem.sportType);
        temp.setMatchId(matchId > 0 ? matchId : childItem.matchId);
        temp.setHomeName(matchId > 0 ? "" : childItem.statementContentHomeName);
        temp.setAwayName(matchId > 0 ? "" : childItem.statementContentAwayName);

        // A pin goal league opens the pin goal screen only if its sport's pin goal list holds the
        // league and otherwise does nothing; any other league opens match detail.
        if (ConstantUtil.isPinGoalLeague(childItem.leagueId)) {
            if (ConstantUtil.getPinGoalLeagueList(childItem.sportType).contains(childItem.leagueId)) {
                Intent matchPinGoal = new Intent(mContext, MatchPinGoalActivity.class);
                matchPinGoal.putExtra("PARAM_LEAGUE_ID", childItem.leagueId);
                matchPinGoal.putExtra("PARAM_SPORT_TYPE", childItem.sportType);
                mContext.startActivity(matchPinGoal);
            }
        } else {
            Intent matchDetailIntent = new Intent(mContext, MatchDetailActivity.class);
            matchDetailIntent.putExtra("PARAM_MATCHBEAN", temp);
            matchDetailIntent.putExtra("PARAM_LEAGUE_NAME", matchId > 0 ? "" : childItem.statementContentLeague);
            mContext.startActivity(matchDetailIntent);
        }
    }

    /**
     * Flips the flag and refreshes the whole list; onBindViewHolder then builds or hides the
     * detail section.
     */
    private void toggleParlayDetailList(final ChildParlayItem childParlayItem, View view) {
        if(childParlayItem.needShowChoiceDetailList) {
            childParlayItem.needShowChoiceDetailList = false;
        } else {
            childParlayItem.needShowChoiceDetailList = true;
        }
        notifyDataSetChanged();
    }

    static void onParlayItemToggleClick(StatementUnsettlementAdapter adapter, ChildParlayItem childParlayItem, View view) {
        adapter.toggleParlayDetailList(childParlayItem, view);
    }

    private void toggleGroupFromButton(GroupItem item, int pos, View view) {
        toggleGroupExpand(item, pos);
    }

    static void onGroupToggleClick(StatementUnsettlementAdapter adapter, GroupItem item, int pos, View view) {
        adapter.toggleGroupFromButton(item, pos, view);
    }

    private void toggleGroupFromRow(GroupItem item, int pos, View view) {
        toggleGroupExpand(item, pos);
    }

    static void onGroupRowClick(StatementUnsettlementAdapter adapter, GroupItem item, int pos, View view) {
        adapter.toggleGroupFromRow(item, pos, view);
    }

    /**
     * Toggles a single ticket's detail section; it acts only when the tapped view is the ticket
     * content layout it is attached to on bind.
     */
    public class ChildItemOnClickListener implements View.OnClickListener {

        public ChildItem childItem;

        public ChildItemOnClickListener(ChildItem item) {
            childItem = item;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.statementTicketContentLayout) {
                Log.i(TAG, "onClick, statementTicketContentLayout" );
                if(childItem.needShowDetailList) {
                    childItem.needShowDetailList = false;
                } else {
                    childItem.needShowDetailList = true;
                }
                // A full refresh rather than one row, so every visible row is rebound.
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Used by both the combo and odds lists of a parlay; the tapped position is ignored and any
     * row toggles the whole detail section.
     */
    public class MyItemClickListener implements AdapterView.OnItemClickListener {

        public ChildParlayItem childParlayItem;

        public MyItemClickListener(ChildParlayItem item) {
            childParlayItem = item;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            Log.i(TAG, "statementParlayTopLayout" );
            if(childParlayItem.needShowChoiceDetailList) {
                childParlayItem.needShowChoiceDetailList = false;
            } else {
                childParlayItem.needShowChoiceDetailList = true;
            }
            notifyDataSetChanged();
        }
    }

    //***************
    //
    // static class
    //
    //**************

    public static class GroupVH extends StatementUnsettlementItemVH {
        private TextView text1;

        private RelativeLayout statementExpandTitleLayoutBg;
        private TextView statementGroupTimeTxt;
        private TextView statementGroupCashTxt;
        private ImageButton statementGroupToggleBtn;

        public GroupVH(final View itemView) {
            super(itemView);

            statementExpandTitleLayoutBg = itemView.findViewById(R.id.statementExpandTitleLayoutBg);
            statementGroupTimeTxt = itemView.findViewById(R.id.statementGroupTimeTxt);
            statementGroupCashTxt = itemView.findViewById(R.id.statementGroupCashTxt);
            statementGroupToggleBtn = itemView.findViewById(R.id.statementGroupToggleBtn);

            // Sets the row background once, when the holder is created; the inner title layout
            // gets its own background on each bind.
            itemView.setBackgroundColor(Color.WHITE);
        }

        @Override
        public int type() {
            return GROUP;
        }
    }

    /**
     * Looks up all single-ticket views once per holder, so binding only sets their text, color and
     * visibility.
     */
    public static class ChildVH extends StatementUnsettlementItemVH {

        private TextView statementContentHomeAwayNameTxt;
        private ImageButton liveChatBtn;
        private LinearLayout statementTicketContentLayout;
        private ConstraintLayout statementContentNameLayout;
        private ImageView statementContentBetTeamImg;
        private TextView statementContentChoiceTxt;
        private LinearLayout statementContentScoreLayout;
        private TextView statementContentScoreHomeAwayNameTxt;
        private TextView statementContentHdpOddsTxt;
        private LinearLayout statementContentSportLayout;
        private TextView statementContentSportTypeTxt;
        private TextView statementContentStartTimeTitleTxt;
        private TextView statementContentStartTimeTxt;
        private TextView statementContentBetTimeTxt;
        private TextView statementContentBetCashTxt;
        private TextView statementContentStatusText;
        private ConstraintLayout statementTicketDetailLayout;
        private TextView statementContentOddsTypeTxt;
        private TextView statementContentLeagueTxt;
        private TextView statementContentTransIdTxt;
        private TextView statementContentUserIPTxt;
        private Button statementContentBackToEventBtn;
        private Button statementContentDetailBtn;
        private Button casinoStatementContentDetailBtn;
        private TextView statementContentOddsInfoTxt;
        private TextView statementContentCommissionTxt;
        private Button statementContentCashOutBtn;
        private TextView antiCounterfeitingTxt;
        private ImageView delayPayoutHelpBtn;
        private ImageView cashOutHelpBtn;

        private ConstraintLayout cashOutBtn;
        private TextView cashOutPriceTxt;
        private ImageView cashOutStatusImg;

        public ChildVH(final View itemView) {
            super(itemView);

            liveChatBtn = itemView.findViewById(R.id.liveChatBtn);
                statementTicketContentLayout = itemView.findViewById(R.id.statementTicketContentLayout);
                statementContentNameLayout = itemView.findViewById(R.id.statementContentNameLayout);
                statementContentBetTeamImg = itemView.findViewById(R.id.statementContentBetTeamImg);
                statementContentChoiceTxt = itemView.findViewById(R.id.statementContentChoiceTxt);
                statementContentScoreLayout = itemView.findViewById(R.id.statementContentScoreLayout);
                statementContentScoreHomeAwayNameTxt = itemView.findViewById(R.id.statementContentScoreHomeAwayNameTxt);
                statementContentHdpOddsTxt = itemView.findViewById(R.id.statementContentHdpOddsTxt);
                statementContentSportLayout = itemView.findViewById(R.id.statementContentSportLayout);
                statementContentSportTypeTxt = itemView.findViewById(R.id.statementContentSportTypeTxt);
                statementContentStartTimeTitleTxt = itemView.findViewById(R.id.statementContentStartTimeTitleTxt);
                statementContentStartTimeTxt = itemView.findViewById(R.id.statementContentStartTimeTxt);
                statementContentBetTimeTxt = itemView.findViewById(R.id.statementContentBetTimeTxt);
                statementContentBetCashTxt = itemView.findViewById(R.id.statementContentBetCashTxt);
                statementContentStatusText = itemView.findViewById(R.id.statement_content_status_text);
                statementTicketDetailLayout = itemView.findViewById(R.id.statementTicketDetailLayout);
                statementContentOddsTypeTxt = itemView.findViewById(R.id.statementContentOddsTypeTxt);
                statementContentLeagueTxt = itemView.findViewById(R.id.statementContentLeagueTxt);
                statementContentTransIdTxt = itemView.findViewById(R.id.statementContentTransIdTxt);
                statementContentUserIPTxt = itemView.findViewById(R.id.statementContentUserIPTxt);
                statementContentBackToEventBtn = itemView.findViewById(R.id.statementContentBackToEventBtn);
                statementContentDetailBtn = itemView.findViewById(R.id.statementContentDetailBtn);
                casinoStatementContentDetailBtn = itemView.findViewById(R.id.casinoStatementContentDetailBtn);
            // Odds info hide
            statementContentOddsInfoTxt = itemView.findViewById(R.id.statementContentOddsInfoTxt);
            // Hidden when the holder is created, and then shown or hidden again on each bind
            // depending on whether odds info is empty.
            statementContentOddsInfoTxt.setVisibility(View.GONE);
                statementContentCommissionTxt = itemView.findViewById(R.id.statementContentCommissionTxt);
                    statementContentCashOutBtn = itemView.findViewById(R.id.statementContentCashOutBtn);
                // Anti-Counterfeiting display
                antiCounterfeitingTxt = itemView.findViewById(R.id.antiCounterfeitingTxt);
                delayPayoutHelpBtn = itemView.findViewById(R.id.delayPayoutHelpBtn);
                cashOutHelpBtn = itemView.findViewById(R.id.cashOutHelpBtn);

                cashOutBtn = itemView.findViewById(R.id.cashOutBtn);
                cashOutPriceTxt = itemView.findViewById(R.id.cashOutPriceTxt);
                cashOutStatusImg = itemView.findViewById(R.id.cashOutStatusImg);
        }

        @Override
        public int type() {
            return CHILD;
        }
    }

    /**
     * Holds the parlay row views, including the two ListViews and the RecyclerView that
     * onBindViewHolder fills for each ticket.
     */
    public static class ChildParlayVH extends StatementUnsettlementItemVH {

        private ImageView statementParlayTopMaskLayout;
        private CardView statementParlayItemCard;
        private ListView comboListView;
        private ListView choiceHdpOddsListView;
        private RecyclerView choiceDetailListView;


        private ImageButton liveChatBtn;
        private LinearLayout resultInfoLayout;
        private TextView statementContentBetTimeTxt;
        private TextView statementContentBetCashTxt;
        private TextView statementContentStatusText;
        private TextView statementContentOddsTypeTxt;
        private TextView statementContentTransIdTxt;
        private TextView statementContentUserIPTxt;
        private Button statementContentDetailBtn;
        private LinearLayout statementParlayTopLayout;
        private LinearLayout statementParlayMiddleLayout;
        private ConstraintLayout statementParlayBottomLayout;
        private Button statementContentParlayComboBtn;
        private TextView statementContentMixParlayBetTypeName;
        private TextView statementContentCommissionTxt;
        private RelativeLayout rlReturnStake;
        private RelativeLayout rlGodOfDiscount;
        private TextView txtReturnStake;
        private TextView txtGodDiscount;

        public ChildParlayVH(final View itemView) {
            super(itemView);
            statementParlayItemCard = itemView.findViewById(R.id.statementParlayItemCard);

            comboListView = itemView.findViewById(R.id.statementComboListView);
            choiceHdpOddsListView = itemView.findViewById(R.id.statementChoiceHdpOddsListView);
            choiceDetailListView = itemView.findViewById(R.id.statementChoiceDetailListView);


            liveChatBtn = itemView.findViewById(R.id.liveChatBtn);
            resultInfoLayout = itemView.findViewById(R.id.statementContentInfoLayout);
            statementContentBetTimeTxt = itemView.findViewById(R.id.statementContentBetTimeTxt);
            statementContentBetCashTxt = itemView.findViewById(R.id.statementContentBetCashTxt);
            statementContentStatusText = itemView.findViewById(R.id.statement_content_status_text);
            statementContentOddsTypeTxt = itemView.findViewById(R.id.statementContentOddsTypeTxt);
            statementContentTransIdTxt = itemView.findViewById(R.id.statementContentTransIdTxt);
            statementContentUserIPTxt = itemView.findViewById(R.id.statementContentUserIPTxt);
            statementContentDetailBtn = itemView.findViewById(R.id.statementContentDetailBtn);
            statementParlayTopLayout = itemView.findViewById(R.id.statementParlayTopLayout);
            statementParlayMiddleLayout = itemView.findViewById(R.id.statementParlayMiddleLayout);
            statementParlayBottomLayout = itemView.findViewById(R.id.statementParlayBottomLayout);
            statementContentParlayComboBtn = itemView.findViewById(R.id.statementContentParlayComboBtn);
            // The parlay layout keeps the league text id for the bet type name, so the bet type
            // name is bound into that view.
            statementContentMixParlayBetTypeName = itemView.findViewById(R.id.statementContentLeagueTxt);
            statementContentCommissionTxt = itemView.findViewById(R.id.statementContentCommissionTxt);
            rlReturnStake = itemView.findViewById(R.id.rl_return_stake);
            rlGodOfDiscount = itemView.findViewById(R.id.rl_god_of_discount);
            txtReturnStake = itemView.findViewById(R.id.statementReturnStake);
            txtGodDiscount = itemView.findViewById(R.id.statementGodOfDiscount);
        }

        @Override
        public int type() {
            return CHILD_PARLAY;
        }

    }

    /**
     * Header item; myChildren keeps the group's rows even while collapsed, and expand and collapse
     * copy them into or remove them from the adapter list.
     */
    public static class GroupItem extends StatementUnsettlementItem {
        public String title;
        public boolean isExpand = false;
        public ArrayList<StatementUnsettlementItem> myChildren = new ArrayList<>();

        public String statementGroupTime;
        public String statementGroupTodayTotalStake;
        public String ticketCount;
        /**
         * Used directly as a background resource on bind, so it must be a valid drawable or color
         * resource id.
         */
        public int statementExpandTitleLayoutBgResId;
        public boolean isStatementGroupToggleBtnOn;

        /**
         * Two overloads, so only single and parlay tickets can be added as children.
         */
        public void addChild(ChildItem child) {
            myChildren.add(child);
        }

        public void addChild(ChildParlayItem child) {
            myChildren.add(child);
        }

        @Override
        public int type() {
            return GROUP;
        }

    }

    /**
     * Single-ticket item; most fields are shown as given, and the choice text goes through the
     * getter below before display.
     */
    public static class ChildItem extends StatementUnsettlementItem {
        public GroupItem group;

        public String statementContentTransId;
        public String statementContentTransIdFormat;
        public String statementContentUserIP;
        public String statementContentSportType;
        public String statementContentSportBetType;
        public int statementContentLayoutBgResId;
        /**
         * Private so that display goes through the getter; the two team-name checks read the field
         * directly.
         */
        private String statementContentChoice;
        public String getStatementContentChoice() {
            // Replaces "#FFD500" with "#FF0000", and "#FFFFFF" with "#202020" when dark mode is
            // off, then writes the result back, so later calls and the team-name checks see the
            // rewritten text.
            boolean isDarkModeEnable = PreferenceUtil.getInstance().getEnableDarkMode();
            statementContentChoice = statementContentChoice.replace("#FFD500","#FF0000");
            return  statementContentChoice = statementContentChoice.replace("#FFFFFF",(isDarkModeEnable)?"#FFFFFF":"#202020");
        }

        public void setStatementContentChoice(String statementContentChoice) {
            this.statementContentChoice = statementContentChoice;
        }

        public String statementContentDetailBtn;
        public String statementContentStartTime;
        public String statementContentStartTimeTitle;
        public String statementContentBetTime;
        public String statementContentStatus;
        public String statementContentScoreHomeAwayName;
        public String statementContentBetCash;
        public String statementContentWinCash;
        public ChoiceDetailViewModelBean choiceDetailViewModelBean;

        public String statementContentHomeName;
        public String statementContentAwayName;

        /**
         * True only for a non-empty choice equal to the home name ignoring case; the choice must
         * not be null.
         */
        public boolean isBetChoiceHomeTeamName()
        {
            return (statementContentChoice.isEmpty() == false) && statementContentChoice.equalsIgnoreCase(statementContentHomeName);
        }

        public boolean isBetChoiceAwayTeamName()
        {
            return (statementContentChoice.isEmpty() == false) && statementContentChoice.equalsIgnoreCase(statementContentAwayName);
        }

        public String statementContentVS;
        public String statementContentHdpOdds;
        public String statementContentOddsInfo = "";
        public String statementContentOddsType;
        public String statementContentLeague;
        public String statementContentTicketStatus;
        public int statementContentDetailLayoutBgResId;
        public boolean needShowDetailList = false;
        /**
         * These three ids default to zero, and a zero in any of them hides the back-to-event
         * button.
         */
        public long matchId = 0;
        public long leagueId = 0;
        public int sportType = 0;
        public String statementSportType;
        public String statementBetType;
        /**
         * Starts empty, which onBindViewHolder still shows as a visible empty view; only the
         * literal "null" hides it.
         */
        public String statementContentACCode = "";
        /**
         * Drives only the cash out history button on the ticket row.
         */
        public boolean cashOutHasDetail = false;

        @Override
        public int type() {
            return CHILD;
        }
    }

    /**
     * Parlay item; the two bean lists feed the combo, odds and detail lists, and group must be set
     * so collapse can remove the row by group id.
     */
    public static class ChildParlayItem extends StatementUnsettlementItem {
        public String statementContentTransId;
        public String statementContentTransIdFormat;
        public String statementContentUserIP;
        public String statementContentOddsType;
        public String statementContentBetTime;
        public String statementContentDetail;
        public String godOfDiscount;
        public String returnStake;
        public boolean isGodOfFortune;
        public String statementContentMixParlayBetTypeName;
        public String statementContentStatus;
        public String statementContentBetCash;
        public String statementContentTicketStatus;
        /**
         * Open state of the detail section, kept on the item so it survives recycling;
         * onBindViewHolder, the top layout tap, list taps and openParlayDetail all change or read
         * it.
         */
        public boolean needShowChoiceDetailList;
        public ArrayList<ComboItemBean> comboItemBeans;
        public ArrayList<ChoiceDetailViewModelBean> choiceDetailViewModelBeans;
        public GroupItem group;

        @Override
        public int type() {
            return CHILD_PARLAY;
        }

    }

    /**
     * Skips views the layout does not have, so a missing id leaves the text unset instead of
     * throwing.
     */
    private void setTextView(TextView textView, String msg) {
        if(textView != null) {
            textView.setText(msg);
        }
    }

}
