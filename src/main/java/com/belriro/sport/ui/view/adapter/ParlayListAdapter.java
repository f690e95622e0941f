/*
 * Renders each ticket of the parlay bet slip as a card in a RecyclerView, showing the teams, the
 * bet choice, the odds and a status banner. For each bind, onBindViewHolder first calls
 * updateData, which turns the ticket's code and its old and new odds into the shared field
 * layoutStatus. It then calls updateUILayout, which reads that field to choose visibility,
 * backgrounds, arrow icons and the message, fills the text views, and ends with initLogo loading
 * the league and team logos. Team logos that are not yet cached are fetched with a callback that
 * is applied only if isBoundTo shows the holder still displays that ticket. Removing a ticket
 * deletes it from parlay cart 0 and then reports it through the OnItemClickListener.
 */
package com.belriro.sport.ui.view.adapter;

import app.display.OddsUidListener;


import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.bean.BetTicketBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.ui.view.AdapterItemClickListener;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Log;
import com.belriro.sport.util.Tools;

import java.util.ArrayList;
import java.util.List;

    /**
     * Every item uses one view type and one layout, so onBindViewHolder only has to handle
     * OriginalViewHolder. Per-bind state is kept in fields rather than passed between methods, so
     * binds must run one at a time in the order shown.
     */
    public class ParlayListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Holds the caller's list itself rather than a copy. Positions in it are what isBoundTo
         * and the click listener rely on.
         */
        private List<BetTicketBean> items = new ArrayList<>();
        /**
         * Used by removeTicket without a null check, so it must be set before any ticket can be
         * removed.
         */
        private OnItemClickListener mOnItemClickListener;
        private Context ctx;
        private static String TAG = "ParlayListAdapter";
        /**
         * Status chosen by updateData and read by updateUILayout within the same bind. 0 is
         * normal, 1 suspended, 2 closed, 3 odds up, 4 odds down, 5 the common-error style and 99
         * any other code. The value -1 exists only before the first bind.
         */
        private int layoutStatus = -1;
        /**
         * Used as the banner text in status 99 when the ticket code is not 58.
         */
        private String mErrorMsg = "";

        /**
         * The list is stored by reference, so a later change to it shows after a notify call.
         * Context is kept for strings, theme colours and image loading.
         */
        public ParlayListAdapter(Context ctx, List<BetTicketBean> items) {
            this.items = (items);
            this.ctx = ctx;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates parley_cardview_item for every holder, passing parent and false in the same
            // argument order as LayoutInflater.inflate. The view is not attached here; the
            // RecyclerView attaches it itself.
            View parM_View = OddsUidListener.inflateLayout(parent, R.layout.parley_cardview_item,parent,false);
            return new OriginalViewHolder(parM_View);
        }

        /**
         * Looks up the match in parlay cart 0 to get the league and team ids, then shows the sport
         * icon, the league logo and both team logos.
         */
        private void initLogo(OriginalViewHolder holder, BetTicketBean bean) {
            // The ticket's match id is narrowed to int for the lookup. If the cart has no match
            // for it, the method returns before changing any image or visibility.
            MatchBean eventInfo = DataManager.getInstance().getParlayShoppingCart(0).getParlayMatchBean((int) bean.getMatchId());
            if (eventInfo == null) {
                return;
            }
            // The sport icon view may be absent from the layout, so it is checked before use. Its
            // tint comes from the bet_bottom_sheet_sport_img theme attribute.
            if (holder.bottomSheetSportImg != null) {
                holder.bottomSheetSportImg.setImageResource(ConstantUtil.getSportIcon(bean.getSportType()));
                holder.bottomSheetSportImg.setColorFilter(ConstantUtil.getAttrColor(ctx,R.attr.bet_bottom_sheet_sport_img));
            }

            // The cached path is stored as the view's tag before loading. A league logo with an
            // empty path gets no load and no fallback fetch.
            String uri = CacheDataManager.getInstance().getLeagueLogoPath(eventInfo.getLeagueId());
            holder.imageLeagueLogo.setTag(uri);
            if (!uri.isEmpty()) {
                Tools.displayImageFromUrl(ctx, holder.imageLeagueLogo, uri);
            }

            // Home logo, in three cases. A cached path containing the text "null" starts no load.
            // Any other non-empty path is loaded right away. An empty path triggers an
            // asynchronous fetch.
            String uri2 = CacheDataManager.getInstance().getTeamLogoPath(eventInfo.getHomeId());
            holder.imgHomeFlag.setTag(uri2);

            if (!uri2.isEmpty()) {
                if(uri2.lastIndexOf("null")!=-1){
                }else {
                    Tools.displayImageFromUrl(ctx, holder.imgHomeFlag, uri2);
                }
            } else {
                // The callback may arrive after this holder has been recycled for another ticket,
                // so isBoundTo must confirm the holder still shows this bean before the image is
                // set.
                CacheDataManager.getInstance().getTeamLogo(eventInfo.getHomeId(), url -> {
                    if (isBoundTo(holder, bean)) {
                        updateHomeFlag(this, holder, url);
                    }
                });
            }

            // Same three cases as the home logo, applied to the away team id and the away flag
            // view.
            String uri3 = CacheDataManager.getInstance().getTeamLogoPath(eventInfo.getAwayId());
            holder.imgAwayFlag.setTag(uri3);

            if (!uri3.isEmpty()) {
                if(uri3.lastIndexOf("null")!=-1){
                }else {
                    Tools.displayImageFromUrl(ctx, holder.imgAwayFlag, uri3);
                }
            } else {
                CacheDataManager.getInstance().getTeamLogo(eventInfo.getAwayId(), url -> {
                    if (isBoundTo(holder, bean)) {
                        updateAwayFlag(this, holder, url);
                    }
                });
            }

            // Both flags and their container are made visible on every bind that found the match,
            // even while an asynchronous logo fetch is still pending.
            holder.imgHomeFlag.setVisibility(View.VISIBLE);
            holder.imgAwayFlag.setVisibility(View.VISIBLE);
            holder.homeAndAwayLayout.setVisibility(View.VISIBLE);
        }

        /**
         * Ignores a null or empty URL, which the asynchronous team-logo callback can pass.
         * Otherwise it loads the image into the home flag.
         */
        private void setHomeFlag(OriginalViewHolder holder, String uri2) {
            if (uri2 == null || uri2.length() <= 0) {
                return;
            }
            Tools.displayImageFromUrl(ctx, holder.imgHomeFlag, uri2);
        }

        /**
         * Returns true only if the holder still has a valid adapter position inside the list, and
         * the item at that position is this exact bean object (compared by reference, not equals).
         * For example, after the holder is recycled to show position 3 with a different bean, a
         * late callback meant for the old bean returns false and is dropped.
         */
        private boolean isBoundTo(OriginalViewHolder holder, BetTicketBean bean) {
            int pos = holder.getAdapterPosition();
            return pos != RecyclerView.NO_POSITION && pos < items.size() && items.get(pos) == bean;
        }

        /**
         * Mirror of setHomeFlag for the away flag view, with the same null and empty guard.
         */
        private void setAwayFlag(OriginalViewHolder holder, String uri2) {
            if (uri2 == null || uri2.length() <= 0) {
                return;
            }
            Tools.displayImageFromUrl(ctx, holder.imgAwayFlag, uri2);
        }

        /**
         * Removes the ticket from parlay cart 0 first, then tells the listener the view, bean and
         * position. The listener therefore sees the cart already updated.
         */
        private void removeTicket(BetTicketBean parM_BetTicketBean, int parM_Position, View parM_View) {
            com.belriro.sport.data.DataManager.getInstance().getParlayShoppingCart(0).removeTicket(parM_BetTicketBean);
            mOnItemClickListener.onItemClick(parM_View, parM_BetTicketBean, parM_Position);
        }

        /**
         * Static entry points that forward to the private instance methods of the given adapter.
         * Each one needs a non-null adapter.
         */
        public static void updateHomeFlag(ParlayListAdapter adapter, OriginalViewHolder holder,String uri2){
            adapter.setHomeFlag(holder,uri2);
        }

        public static void updateAwayFlag(ParlayListAdapter adapter,OriginalViewHolder holder,String uri2){
            adapter.setAwayFlag(holder,uri2);
        }

        public static void removeTicketAndNotify(ParlayListAdapter adapter,BetTicketBean parM_BetTicketBean, int parM_Position, View parM_View){
            adapter.removeTicket(parM_BetTicketBean,parM_Position,parM_View);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder parM_ViewHolder, int parM_I) {
            if (parM_ViewHolder instanceof OriginalViewHolder) {
                OriginalViewHolder orgViewHolder = (OriginalViewHolder) parM_ViewHolder;
                BetTicketBean bean = items.get(parM_I);
                orgViewHolder.deleteBetTicketImg.setOnClickListener(new AdapterItemClickListener(this, bean, parM_I, 2));
                // updateData must run before updateUILayout, because the second method reads
                // layoutStatus, which the first one sets.
                updateData(bean);
                updateUILayout(orgViewHolder, bean);
            }
        }

        /**
         * Parses the old and new decimal odds, maps the ticket code to layoutStatus, and then
         * applies the common-error override.
         */
        private void updateData(BetTicketBean bean) {
            float parM_Old = 0f;
            float parM_New = 0f;
            try {
                // An empty old value means no change has been recorded, so the current odds serve
                // as both old and new. Any parse failure is only logged, and whichever value
                // failed stays 0.
                if (bean.getOldDisplayOdds().isEmpty()) {
                    parM_Old = Float.parseFloat(bean.getDisplayOdds());
                } else {
                    parM_Old = Float.parseFloat(bean.getOldDisplayOdds());
                }
                parM_New = Float.parseFloat((bean.getDisplayOdds()));
            } catch (Exception parM_E) {
                Log.d(ctx, TAG, parM_E.toString());
            }

            // For code 15 the two odds are compared. For example, old "1.85" and new "1.92" give
            // 1.85 < 1.92, so status 3. Old "2.10" and new "1.95" give status 4. Equal values give
            // 0. If the old value failed to parse it is 0, so any positive new odds count as up.
            switch (bean.getCode()) {
                case 15: // odds changed
                    if (parM_Old < parM_New) {
                        layoutStatus = 3;
                    } else if (parM_Old > parM_New) {
                        layoutStatus = 4;
                    } else {
                        layoutStatus = 0;
                    }
                    break;
                case 0:
                case 1:
                    layoutStatus = 0;
                    break;
                case -99:
                    layoutStatus = 0;
                    break;
                case 6:  //closed
                    layoutStatus = 2;
                    break;
                case 2: //suspended
                    layoutStatus = 1;
                    break;
                case 45:
                    layoutStatus = 5;
                    break;
                // Any code not listed here, 58 included, becomes 99. updateUILayout then styles
                // the card like odds down, without an arrow.
                default:
                    layoutStatus = 99;
                    break;
            }

            // This runs after the switch, so a common error code of 47 or 6 forces the closed
            // layout whatever the ticket code was.
            if(bean.getCommonErrorCode() == 47||bean.getCommonErrorCode()==6){
                layoutStatus = 2;
            }
        }

        /**
         * Shows one banner layout per status and fills the plain and custom text rows. It depends
         * on layoutStatus having been set for this bean just before.
         */
        private void updateUILayout(OriginalViewHolder holder, BetTicketBean bean) {
            // Recycled holders keep the visibility from their last ticket, so all three layouts
            // are hidden first and each case then shows only what it needs.
            holder.betInfoRunningLayout.setVisibility(View.GONE);
            holder.betInfoOddsUpLayout.setVisibility(View.GONE);
            holder.betMsgLayout.setVisibility(View.GONE);
            // Stays empty for status 0, so the message text is cleared on normal tickets.
            String parM_BetTicketMsg = "";

            switch (layoutStatus) {
                case 0: //normal
                    holder.betInfoRunningLayout.setVisibility(View.VISIBLE);
                    break;
                case 1: //suspended
                    // Each view is null-checked because findViewById returns null when the layout
                    // lacks that id.
                    if (holder.betInfoOddsUpLayout != null) {
                        holder.betInfoOddsUpLayout.setVisibility(View.VISIBLE);
                    }
                    if (holder.betInfoCusLayout != null) {
                        holder.betInfoCusLayout.setBackgroundResource(R.drawable.bet_info_odds_adjust_bg);
                    }
                    if (holder.betInfoUnderCusLayout != null) {
                        holder.betInfoUnderCusLayout.setBackgroundResource(R.drawable.bet_info_odds_adjust_half_bg);
                    }
                    if (holder.betDisplayOddsCusTxt != null) {
                        holder.betDisplayOddsCusTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    }
                    if (holder.betMsgLayout != null) {
                        holder.betMsgLayout.setVisibility(View.VISIBLE);
                    }

                    // A server message wins. If it is empty, the localized suspended text is used.
                    parM_BetTicketMsg = bean.getMessage();
                    if (parM_BetTicketMsg.isEmpty()) {
                        parM_BetTicketMsg = ctx.getString(R.string.bet_info_suspended);
                    }
                    break;
                case 2: //closed
                    if (holder.betInfoOddsUpLayout != null) {
                        holder.betInfoOddsUpLayout.setVisibility(View.VISIBLE);
                    }
                    if (holder.betInfoCusLayout != null) {
                        holder.betInfoCusLayout.setBackgroundResource(R.drawable.bet_info_odds_close_bg);
                    }
                    if (holder.betInfoUnderCusLayout != null) {
                        holder.betInfoUnderCusLayout.setBackgroundResource(R.drawable.bet_info_odds_close_half_bg);
                    }
                    if (holder.betDisplayOddsCusTxt != null) {
                        holder.betDisplayOddsCusTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    }
                    if (holder.betMsgLayout != null) {
                        holder.betMsgLayout.setVisibility(View.VISIBLE);
                    }
                    parM_BetTicketMsg = bean.getMessage();
                    if (parM_BetTicketMsg.isEmpty()) {
                        parM_BetTicketMsg = ctx.getString(R.string.bet_info_closed);
                    }
                    break;
                // Up and down differ only in the background drawables and the end-side triangle
                // icon. Both fall back to a bet_info_changed string formatted with the old and new
                // odds.
                case 3: //odds up
                    if (holder.betInfoOddsUpLayout != null) {
                        holder.betInfoOddsUpLayout.setVisibility(View.VISIBLE);
                    }
                    if (holder.betInfoCusLayout != null) {
                        holder.betInfoCusLayout.setBackgroundResource(R.drawable.bet_info_odds_up_bg);
                    }
                    if (holder.betInfoUnderCusLayout != null) {
                        holder.betInfoUnderCusLayout.setBackgroundResource(R.drawable.bet_info_odds_up_half_bg);
                    }
                    if (holder.betDisplayOddsCusTxt != null) {
                        holder.betDisplayOddsCusTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_triangleup, 0);
                    }
                    if (holder.betMsgLayout != null) {
                        holder.betMsgLayout.setVisibility(View.VISIBLE);
                    }
                    parM_BetTicketMsg = bean.getMessage();
                    if (parM_BetTicketMsg.isEmpty()) {
                        parM_BetTicketMsg = SasaSportApplication.getInstance().getString(R.string.bet_info_changed, bean.getOldDisplayOdds(), bean.getDisplayOdds());
                    }
                    break;
                case 4: //odds down
                    if (holder.betInfoOddsUpLayout != null) {
                        holder.betInfoOddsUpLayout.setVisibility(View.VISIBLE);
                    }
                    if (holder.betInfoCusLayout != null) {
                        holder.betInfoCusLayout.setBackgroundResource(R.drawable.bet_info_odds_down_bg);
                    }
                    if (holder.betInfoUnderCusLayout != null) {
                        holder.betInfoUnderCusLayout.setBackgroundResource(R.drawable.bet_info_odds_down_half_bg);
                    }
                    if (holder.betDisplayOddsCusTxt != null) {
                        holder.betDisplayOddsCusTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_triangledown, 0);
                    }
                    if (holder.betMsgLayout != null) {
                        holder.betMsgLayout.setVisibility(View.VISIBLE);
                    }
                    parM_BetTicketMsg = bean.getMessage();
                    if (parM_BetTicketMsg.isEmpty()) {
                        parM_BetTicketMsg = SasaSportApplication.getInstance().getString(R.string.bet_info_changed, bean.getOldDisplayOdds(), bean.getDisplayOdds());
                    }
                    break;
                // Uses the odds-up backgrounds without an arrow. The message falls back to the
                // common error message instead of a resource string.
                case 5:
                    if (holder.betInfoOddsUpLayout != null) {
                        holder.betInfoOddsUpLayout.setVisibility(View.VISIBLE);
                    }
                    if (holder.betInfoCusLayout != null) {
                        holder.betInfoCusLayout.setBackgroundResource(R.drawable.bet_info_odds_up_bg);
                    }
                    if (holder.betInfoUnderCusLayout != null) {
                        holder.betInfoUnderCusLayout.setBackgroundResource(R.drawable.bet_info_odds_up_half_bg);
                    }
                    if (holder.betDisplayOddsCusTxt != null) {
                        holder.betDisplayOddsCusTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    }
                    if (holder.betMsgLayout != null) {
                        holder.betMsgLayout.setVisibility(View.VISIBLE);
                    }
                    parM_BetTicketMsg = bean.getMessage();

                    if (parM_BetTicketMsg.isEmpty()) {
                        parM_BetTicketMsg = bean.getCommonErrorMsg();
                    }
                    break;
                case 99:
                    if (holder.betInfoOddsUpLayout != null) {
                        holder.betInfoOddsUpLayout.setVisibility(View.VISIBLE);
                    }
                    if (holder.betInfoCusLayout != null) {
                        holder.betInfoCusLayout.setBackgroundResource(R.drawable.bet_info_odds_down_bg);
                    }
                    if (holder.betInfoUnderCusLayout != null) {
                        holder.betInfoUnderCusLayout.setBackgroundResource(R.drawable.bet_info_odds_down_half_bg);
                    }
                    if (holder.betDisplayOddsCusTxt != null) {
                        holder.betDisplayOddsCusTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    }
                    if (holder.betMsgLayout != null) {
                        holder.betMsgLayout.setVisibility(View.VISIBLE);
                    }

                    // Only code 58 shows the ticket's own message. Every other code that reaches
                    // status 99 shows mErrorMsg.
                    if (bean.getCode() == 58) {
                        parM_BetTicketMsg = bean.getMessage();
                    } else {
                        parM_BetTicketMsg = mErrorMsg;
                    }
                    break;
            }


            // League, home and away names are skipped when null, empty or the literal text "null",
            // so the view keeps its earlier text in those cases. The league check is
            // case-sensitive, while home and away ignore case.
            String parM_League = bean.getLeagueName();
            if (parM_League != null && !parM_League.equals("null") && parM_League.length() > 0) {
                setTextView(holder.leagueNameTxt, parM_League);
            }

            String parM_Home = bean.getHomeName();
            if (parM_Home != null && !parM_Home.equalsIgnoreCase("null") && parM_Home.length() > 0) {
                setTextView(holder.homeNameTxt, parM_Home);
            }

            String parM_Away = bean.getAwayName();
            if (parM_Away != null && !parM_Away.equalsIgnoreCase("null") && parM_Away.length() > 0) {
                setTextView(holder.awayNameTxt, parM_Away);
            }

            // For sports flagged to show live scores, a live ticket shows, for example, "2", "-",
            // "1", and a ticket that is not live shows "", "vs", "". Other sports always blank the
            // scores.
            if (ConstantUtil.isShowLiveScoreOnBetSlip(bean.getSportType())) {
                setTextView(holder.liveHomeScoreTxt, bean.isLiveScore() ? String.valueOf(bean.getLiveHomeScore()) : "");
                setTextView(holder.liveAwayScoreTxt, bean.isLiveScore() ? String.valueOf(bean.getLiveAwayScore()) : "");
                setTextView(holder.liveScoreDividerTxt, bean.isLiveScore() ? "-" : "vs");
            } else {
                setTextView(holder.liveHomeScoreTxt, "");
                setTextView(holder.liveAwayScoreTxt, "");
                if(bean.isLive()) {
                    setTextView(holder.liveScoreDividerTxt, "vs");
                }else{
                    setTextView(holder.liveScoreDividerTxt, "vs");
                }
            }

            // Sport type 43 labels the row with the game name instead of the sport name. Unless
            // the bet type is the text "null", " /" and the bet type name are appended, giving for
            // example "Soccer /Handicap".
            String parM_BetType = "";
            if (bean.getSportType() == 43) {
                parM_BetType = bean.getGameName();
            } else {
                parM_BetType = bean.getSportName();
            }
            if (!bean.getBetType().equals("null")) {
                parM_BetType = parM_BetType + String.format(" /%s", bean.getBetTypeName());
            }

            setTextView(holder.betDetailTxt, parM_BetType);
            // Only sport type 44 shows a home or away team icon, depending on which team name the
            // bet choice matches. Every other case hides the icon so a recycled view does not keep
            // an old one.
            if (bean.getSportType()==44&&bean.isBetChoiceHomeTeamName()) {
                holder.betTeamImg.setVisibility(View.VISIBLE);
                holder.betTeamImg.setImageResource(R.drawable.ic_muay_thai_home);
            }else if(bean.getSportType()==44&&bean.isBetChoiceAwayTeamName()){
                holder.betTeamImg.setVisibility(View.VISIBLE);
                holder.betTeamImg.setImageResource(R.drawable.ic_muay_thai_away);
            }else{
                holder.betTeamImg.setVisibility(View.GONE);
            }

            // The choice value is parsed as HTML, so markup in it is rendered. This helper does
            // not null-check the view.
            setTextViewForHTMLString(holder.betChoiceValueTxt, bean.getChoiceValue());
            setTextView(holder.betDisplayHdpTxt, Tools.getNonNullTxtString(bean.getDisplayHDP()));

            // The label is wrapped in parentheses, and the odds get an "@" prefix, for example
            // "@1.92". Empty odds clear the field instead of showing a bare "@".
            setTextView(holder.betOddsTypeTxt, String.format("(%s)", getOddsTypeString(Tools.getNumberFormat(bean.getBetType()).intValue())));
            if (!bean.getDisplayOdds().isEmpty()) {
                setTextView(holder.betDisplayOddsTxt, "@" + bean.getDisplayOdds());
            } else {
                setTextView(holder.betDisplayOddsTxt, "");
            }

            // The custom row repeats the plain row, but joins choice and handicap into one HTML
            // string, for example "Over 2.5". This row is what the status backgrounds and arrows
            // decorate.
            setTextView(holder.betDetailCusTxt, parM_BetType);
            if (bean.getSportType()==44&&bean.isBetChoiceHomeTeamName()) {
                holder.betTeamCusImg.setVisibility(View.VISIBLE);
                holder.betTeamCusImg.setImageResource(R.drawable.ic_muay_thai_home);
            }else if(bean.getSportType()==44&&bean.isBetChoiceAwayTeamName()){
                holder.betTeamCusImg.setVisibility(View.VISIBLE);
                holder.betTeamCusImg.setImageResource(R.drawable.ic_muay_thai_away);
            }else{
                holder.betTeamCusImg.setVisibility(View.GONE);
            }

            setTextViewForHTMLString(holder.betChoiceValueCusTxt, bean.getChoiceValue() + " " + Tools.getNonNullTxtString(bean.getDisplayHDP()));
            setTextView(holder.betOddsTypeCusTxt, String.format("(%s)", getOddsTypeString(Tools.getNumberFormat(bean.getBetType()).intValue())));
            if (!bean.getDisplayOdds().isEmpty()) {
                setTextView(holder.betDisplayOddsCusTxt, "@" + bean.getDisplayOdds());
            } else {
                setTextView(holder.betDisplayOddsCusTxt, "");
            }

            // Runs after the custom row is filled, so codes 6, 47 and 46 blank its odds and detail
            // text again.
            if (bean.getCode() == 6 || bean.getCode() == 47 || bean.getCode()==46) { //closed Market
                setTextView(holder.betDisplayOddsCusTxt, "");
                setTextView(holder.betDetailCusTxt, "");
            }
            setTextView(holder.betMsgTxt, parM_BetTicketMsg);

//Add league / home / away LOGOS.
            initLogo(holder, bean);
            // With no bet team, the extra info line is hidden. Otherwise it is shown only if the
            // text is non-empty once built.
            String betOddsInfo = bean.getOddsInfo();
            String betTeam = bean.getBetTeam();
            if (betTeam.isEmpty()) {
                holder.betOddsInfoTxt.setVisibility(View.GONE);
            } else {
                // A bet team whose lowercased text contains "aos" gets the not_include_text string
                // put in front, but only when there is info text to prefix.
                if (betTeam.toLowerCase().contains("aos")) {
                    if (!betOddsInfo.isEmpty())
                        betOddsInfo = ctx.getString(R.string.not_include_text) + " " + betOddsInfo; //Add the "Not include" string.
                }

                // setTextView sets plain text, so HTML line breaks are turned into newlines here,
                // for example "A<br/>B" becomes "A" and "B" on separate lines.
                if (betOddsInfo.contains("<br/>")) {
                    betOddsInfo = betOddsInfo.replace("<br/>", "\n");
                }
                holder.betOddsInfoTxt.setVisibility(betOddsInfo.isEmpty() ? View.GONE : View.VISIBLE);
                setTextView(holder.betOddsInfoTxt, betOddsInfo);
            }
        }

        /**
         * The label comes from the handicap_select_tab_title_europe string resource.
         */
        private String getOddsTypeString(int parM_OddType) {
            String parM_OddTypeString = "";
            parM_OddTypeString = SasaSportApplication.getInstance().getString(R.string.handicap_select_tab_title_europe);
            return parM_OddTypeString;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Tolerates a missing view and shows the literal "null" as empty text. The text itself
         * must not be null, since equals is called on it.
         */
        private void setTextView(TextView parM_TextView, String parM_Text) {
            if (parM_TextView != null) {
                if (parM_Text.equals("null")) {
                    parM_TextView.setText("");
                } else {
                    parM_TextView.setText(parM_Text);
                }
            }
        }

        /**
         * Renders the string as compact-mode HTML. Unlike setTextView, it requires a non-null view
         * and text.
         */
        private void setTextViewForHTMLString(TextView parM_TextView, String parM_Text) {
            parM_TextView.setText(Html.fromHtml(parM_Text, Html.FROM_HTML_MODE_COMPACT));
        }

        /**
         * Replaces the list reference and rebinds every row. A stale position saved by an earlier
         * bind is only refreshed by this rebind.
         */
        public void setItems(List<BetTicketBean> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        /**
         * Must be called before any delete click reaches removeTicket, which calls the listener
         * without checking it.
         */
        public void setOnItemClickListener(OnItemClickListener parM_OnItemClickListener) {
            this.mOnItemClickListener = parM_OnItemClickListener;
        }

        /**
         * Receives the clicked view, the removed ticket and the position captured when that row
         * was last bound.
         */
        public interface OnItemClickListener {
            abstract void onItemClick(View parM_View, BetTicketBean parM_BetTicketBean, int parM_Pos);
        }

        /**
         * Caches every view lookup once per inflated card, so binds do not search the view tree
         * again.
         */
        public static class OriginalViewHolder extends RecyclerView.ViewHolder {
            public TextView name;
            public ImageView image;
            private TextView leagueNameTxt;

            private TextView homeNameTxt, liveHomeScoreTxt;
            private TextView liveAwayScoreTxt, awayNameTxt;

            private TextView betDetailTxt;
            private ImageView betTeamImg;
            private TextView betChoiceValueTxt;

            private TextView betDisplayHdpTxt;
            private TextView betOddsTypeTxt;
            private TextView betDisplayOddsTxt;

            private LinearLayout betInfoCusLayout;
            private RelativeLayout betInfoUnderCusLayout;
            private LinearLayout betOddsCusLayout;
            private LinearLayout betMsgLayout;
            private TextView betDetailCusTxt;
            private ImageView betTeamCusImg;
            private TextView betChoiceValueCusTxt;
            private TextView betOddsTypeCusTxt;
            private TextView betDisplayOddsCusTxt;

            private TextView betMsgTxt;
            private LinearLayout betInfoRunningLayout, betInfoOddsUpLayout;
            private ImageView deleteBetTicketImg;
            private ImageView imageLeagueLogo;
            private ImageView imgHomeFlag,imgAwayFlag;
            private RelativeLayout homeAndAwayLayout;
            private TextView liveScoreDividerTxt;
            private TextView betOddsInfoTxt;
            private ImageView bottomSheetSportImg;

            /**
             * Casts each found view to the type the adapter expects. An id missing from the layout
             * leaves its field null, which only some bind steps check.
             */
            public OriginalViewHolder( View view) {
                super( view);
                leagueNameTxt = (TextView) view.findViewById(R.id.leagueNameTxt);
                homeNameTxt = (TextView) view.findViewById(R.id.homeNameTxt);

                liveHomeScoreTxt = (TextView) view.findViewById(R.id.liveHomeScoreTxt);
                liveAwayScoreTxt = (TextView) view.findViewById(R.id.liveAwayScoreTxt);
                awayNameTxt = (TextView) view.findViewById(R.id.awayNameTxt);
                betDetailTxt = (TextView) view.findViewById(R.id.betDetailTxt);
                betTeamImg = (ImageView) view.findViewById(R.id.betTeamImg);
                betChoiceValueTxt = (TextView) view.findViewById(R.id.betChoiceValueTxt);
                betDisplayHdpTxt = (TextView) view.findViewById(R.id.betDisplayHdpTxt);
                betOddsTypeTxt = (TextView) view.findViewById(R.id.betOddsTypeTxt);
                betDisplayOddsTxt = (TextView) view.findViewById(R.id.betDisplayOddsTxt);
                betInfoCusLayout = (LinearLayout) view.findViewById(R.id.betInfoCusLayout);
                betInfoUnderCusLayout = (RelativeLayout) view.findViewById(R.id.betInfoUnderCusLayout);
                betOddsCusLayout = (LinearLayout) view.findViewById(R.id.betOddsCusLayout);
                betMsgLayout = (LinearLayout) view.findViewById(R.id.betMsgLayout);
                betDetailCusTxt = (TextView) view.findViewById(R.id.betDetailCusTxt);
                betTeamCusImg = (ImageView) view.findViewById(R.id.betTeamCusImg);
                betChoiceValueCusTxt = (TextView) view.findViewById(R.id.betChoiceValueCusTxt);
                betOddsTypeCusTxt = (TextView) view.findViewById(R.id.betOddsTypeCusTxt);
                betDisplayOddsCusTxt = (TextView) view.findViewById(R.id.betDisplayOddsCusTxt);

                betMsgTxt = (TextView) view.findViewById(R.id.betMsgTxt);
                betInfoRunningLayout = (LinearLayout) view.findViewById(R.id.betInfoRunningLayout);
                betInfoOddsUpLayout = (LinearLayout) view.findViewById(R.id.betInfoOddsUpLayout);
                deleteBetTicketImg = (ImageView) view.findViewById(R.id.deleteBetTicketImg);
                imageLeagueLogo = (ImageView) view.findViewById(R.id.imageLeagueLogo);
                imgHomeFlag = (ImageView) view.findViewById(R.id.imgHomeFlag);
                imgAwayFlag = (ImageView) view.findViewById(R.id.imgAwayFlag);
                homeAndAwayLayout = (RelativeLayout) view.findViewById(R.id.homeAndAwayLayout);
                liveScoreDividerTxt =  (TextView) view.findViewById(R.id.liveScoreDividerTxt);
                betOddsInfoTxt = (TextView) view.findViewById(R.id.betOddsInfoTxt);
                // Starts hidden, so a card whose bet has no team never shows an empty info line.
                betOddsInfoTxt.setVisibility(View.GONE); // Hide the element by default.

                bottomSheetSportImg = (ImageView) view.findViewById(R.id.bottomSheetSportImg);
            }
        }
    }
