/*
 * Feeds a RecyclerView with a settled-bet statement made of four row kinds: group headers,
 * single-bet rows, parlay rows and transaction rows, all held in one flat items list. Each item's
 * type() value is also its view type, so onCreateViewHolder picks the matching layout and holder,
 * and onBindViewHolder casts both back by the same id. A header expands in one of two ways: it
 * inserts its cached children right after itself, or it asks the owning SettledFragment to load
 * them. It collapses by removing every child whose group id matches. Most binding branches on
 * mTicketGroup, which also decides which result-detail activity a click opens through
 * baseActivity.
 */
package com.belriro.sport.ui.view.adapter;

import app.display.DiscoveryClickHandler;
import app.display.OddsUidListener;
import app.display.ParlayClickHandler;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymevia.sdk.lib.api.constant.TicketGroup;
import com.belriro.sport.R;
import com.belriro.sport.api.ResultPopupRequest;
import com.belriro.sport.bean.ChoiceDetailViewModelBean;
import com.belriro.sport.bean.ComboItemBean;
import com.belriro.sport.data.statement.Statement3rdAllbetListItem;
import com.belriro.sport.data.statement.Statement3rdBaccaratListItem;
import com.belriro.sport.data.statement.Statement3rdLGTheme;
import com.belriro.sport.data.statement.Statement3rdNiuNiuListItem;
import com.belriro.sport.data.statement.Statement3rdSicboListItem;
import com.belriro.sport.data.statement.Statement3rdUrlListItem;
import com.belriro.sport.ui.view.BaseActivity;
import com.belriro.sport.ui.view.CashOutHistoryActivity;
import com.belriro.sport.ui.view.OLScreenUtils;
import com.belriro.sport.ui.view.ParlayDetailActivity;
import com.belriro.sport.ui.view.SettledFragment;
import com.belriro.sport.ui.view.SettledReportFragment;
import com.belriro.sport.ui.view.holder.StatementUnsettlementItem;
import com.belriro.sport.ui.view.holder.StatementUnsettlementItemVH;
import com.belriro.sport.ui.view.statement.AEResultDetailActivity;
import com.belriro.sport.ui.view.statement.AllbetResultDetailActivity;
import com.belriro.sport.ui.view.statement.BBINUrlResultDetailActivity;
import com.belriro.sport.ui.view.statement.KenoResultDetailActivity;
import com.belriro.sport.ui.view.statement.RaceResultDetailActivity;
import com.belriro.sport.ui.view.statement.SAGamingResultDetailActivity;
import com.belriro.sport.ui.view.statement.SabaClubResultDetailActivity;
import com.belriro.sport.ui.view.statement.ThirdPartyUrlResultDetailActivity;
import com.belriro.sport.ui.view.statement.WMResultDetailActivity;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Log;
import com.belriro.sport.util.PreferenceUtil;
import com.belriro.sport.util.Tools;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Adapter whose items list is changed in place by expand, collapse and the detail toggles. Each
 * such change is followed by a notify call, so the RecyclerView rebinds from the updated list and
 * flags.
 */
public class StatementSettlementAdapter extends RecyclerView.Adapter<StatementUnsettlementItemVH> {
    //<editor-fold desc="TYPE">
    private static final int GROUP = 3841;
    /**
     * View-type ids shared by the item classes and the holders. Each type() returns one of these
     * four values, and onCreateViewHolder and onBindViewHolder both switch on them. A new row kind
     * therefore needs its own id here, plus a holder and an item that return it.
     */
    private static final int CHILD = 3842;
    private static final int CHILD_PARLAY = 3843;
    private static final int CHILD_TRANSACTION = 3844;
    private static String TAG = "StatementSettlementAdapter";
    /**
     * Set to the same object as baseActivity in the constructor. It is used for resources, theme
     * attribute colours and system services during binding.
     */
    private Context mContext;
    /**
     * Owning fragment. Live chat and lazy loading of group children only happen when it is a
     * SettledFragment, and row toggles refresh the whole list when it is a SettledReportFragment.
     */
    private Fragment mFragment;
    private BaseActivity baseActivity;
    /**
     * Flat list of group headers plus the children now shown under expanded groups, in display
     * order.
     */
    private ArrayList<StatementUnsettlementItem> items;
    private Handler mHandler;
    /**
     * Ticket group of the statement on screen. It decides which fields a single-bet row shows, how
     * amounts are formatted and which detail activity a click opens.
     */
    private TicketGroup mTicketGroup;
    //</editor-fold>


    public StatementSettlementAdapter(
            ArrayList<StatementUnsettlementItem> items,
            BaseActivity baseActivity,
            TicketGroup ticketGroup,
            Fragment fragment
    ) {
        this.mHandler = new Handler(Looper.getMainLooper());
        this.baseActivity = baseActivity;
        this.mContext = baseActivity;
        // The caller's list is kept by reference, so the rows expand and collapse insert or remove
        // change that same instance.
        this.items = items;
        this.mTicketGroup = ticketGroup;
        this.mFragment = fragment;
    }

    /**
     * Holder for one single-bet row, used for both sport tickets and casino tickets.
     * onBindViewHolder decides per ticket group which of these views are visible.
     */
    public static class ChildVH extends StatementUnsettlementItemVH {
        /*Base Contains*/
        private LinearLayout statementTicketContentLayout;
        private ConstraintLayout statementTicketDetailLayout;
        private ImageButton liveChatBtn;

        /*Sport Contains*/
        private TextView statementContentHomeAwayNameTxt;
        private TextView statementContentWinLostTxt;
        private ConstraintLayout statementContentNameLayout;
        private ImageView statementContentBetTeamImg;
        private TextView statementContentChoiceTxt;
        private Button statementContentDetailBtn;
        private LinearLayout statementContentScoreLayout;
        private TextView statementContentScoreHomeAwayNameTxt;

        private TextView statementContentHdpOddsTxt;
        private LinearLayout statementContentSportLayout;
        private TextView statementContentSportTypeTxt, statementContentStartTimeTitleTxt, statementContentStartTimeTxt;
        private TextView statementContentBetTimeTxt, statementContentBetCashTxt;
        private TextView statementContentStatusText;
        private ImageView delayPayoutHelpBtn;

        private TextView statementContentOddsTypeTxt, statementContentCommissionTxt, statementContentTransIdTxt, statementContentUserIPTxt;

        /*Casino Contains*/
        private TextView casinoStatementContentTransIdTxt;//交易ID
        private TextView statementContentLeagueTxt;
        private Button casinoStatementContentDetailBtn;

        private Button statementContentCashOutBtn;
        private TextView statementContentOddsInfoTxt;
        private TextView antiCounterfeitingTxt;
        private RelativeLayout cashOutSettledView;
        private TextView cashOutSettledPriceTxt, cashOutSettledAcCodeTxt;

        public ChildVH(@NonNull View itemView) {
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
            delayPayoutHelpBtn = itemView.findViewById(R.id.delayPayoutHelpBtn);
            // Starts hidden. The single-row bind hides it again each time and shows it only for
            // the delayed-payout status, so a recycled holder never keeps it.
            delayPayoutHelpBtn.setVisibility(View.GONE);
            statementTicketDetailLayout = itemView.findViewById(R.id.statementTicketDetailLayout);
            statementContentOddsTypeTxt = itemView.findViewById(R.id.statementContentOddsTypeTxt);
            statementContentLeagueTxt = itemView.findViewById(R.id.statementContentLeagueTxt);
            statementContentTransIdTxt = itemView.findViewById(R.id.statementContentTransIdTxt);
            statementContentUserIPTxt = itemView.findViewById(R.id.statementContentUserIPTxt);
            statementContentDetailBtn = itemView.findViewById(R.id.statementContentDetailBtn);
            statementContentCashOutBtn = itemView.findViewById(R.id.statementContentCashOutBtn);
            casinoStatementContentTransIdTxt = itemView.findViewById(R.id.casinoStatementContentTransIdTxt);
            casinoStatementContentDetailBtn = itemView.findViewById(R.id.casinoStatementContentDetailBtn);
            statementContentOddsInfoTxt = itemView.findViewById(R.id.statementContentOddsInfoTxt);
            // Hidden until a bind finds a non-empty odds info string.
            statementContentOddsInfoTxt.setVisibility(View.GONE);
            statementContentCommissionTxt = itemView.findViewById(R.id.statementContentCommissionTxt);
            antiCounterfeitingTxt = itemView.findViewById(R.id.antiCounterfeitingTxt);
            cashOutSettledView = itemView.findViewById(R.id.cashOutSettledView);
            cashOutSettledPriceTxt = itemView.findViewById(R.id.cashOutSettledPriceTxt);
            cashOutSettledAcCodeTxt = itemView.findViewById(R.id.cashOutSettledAcCodeTxt);
        }

        /**
         * Matches the type of ChildItem, so the cast of both item and holder in onBindViewHolder
         * succeeds.
         */
        @Override
        public int type() {
            return CHILD;
        }
    }

    /**
     * Holder for a parlay row: a clickable top part with ticket info, a middle part with the combo
     * and choice lists, and a bottom part with the per-choice detail list. Each part is coloured
     * by ticket status.
     */
    public static class ChildParlayVH extends StatementUnsettlementItemVH {
        /*BASE CONTAIN*/
        private CardView statementParlayItemCard;
        private LinearLayout statementParlayTopLayout;
        private LinearLayout statementParlayMiddleLayout;
        private ConstraintLayout statementParlayBottomLayout;
        private Button statementContentParlayComboBtn;
        private ImageButton liveChatBtn;

        /*TOP CONTAIN*/
        private LinearLayout resultInfoLayout;
        private TextView statementContentBetTimeTxt, statementContentBetCashTxt;
        private TextView statementContentStatusText;
        private TextView statementContentOddsTypeTxt, statementContentTransIdTxt, statementContentUserIPTxt;
        private TextView statementContentMixParlayBetTypeName;

        private TextView statementContentCommissionTxt;
        private RecyclerView choiceDetailListView;
        private Button statementContentDetailBtn;

        private RelativeLayout rlReturnStake, rlGodOfDiscount;
        private TextView txtReturnStake, txtGodDiscount;

        /*MIDDLE CONTAIN*/
        private ListView comboListView;
        private ListView choiceHdpOddsListView;

        public ChildParlayVH(@NonNull View itemView) {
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
            statementContentCommissionTxt = itemView.findViewById(R.id.statementContentCommissionTxt);
            statementContentParlayComboBtn = itemView.findViewById(R.id.statementContentParlayComboBtn);
            // The parlay's bet-type name goes into the view that single-bet rows use for the
            // league.
            statementContentMixParlayBetTypeName = itemView.findViewById(R.id.statementContentLeagueTxt);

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
     * Holder for a plain transaction row: a description, a date, a win-lost amount and the live
     * chat button.
     */
    public static class ChildTransactionVH extends StatementUnsettlementItemVH {
        /*Event Container*/
        private ImageButton liveChatBtn;
        /*Ticket Container*/
        private TextView statementTicketTransDescTxt, statementTicketWinLostDateTxt, statementTicketWinLostTxt;

        public ChildTransactionVH(@NonNull View itemView) {
            super(itemView);
            liveChatBtn = itemView.findViewById(R.id.liveChatBtn);
            statementTicketTransDescTxt = itemView.findViewById(R.id.statementTicketTransDescTxt);
            statementTicketWinLostDateTxt = itemView.findViewById(R.id.statementTicketWinLostDateTxt);
            statementTicketWinLostTxt = itemView.findViewById(R.id.statementTicketWinLostTxt);
        }

        @Override
        public int type() {
            return CHILD_TRANSACTION;
        }
    }

    /**
     * Holder for a group header showing the period label with ticket count, the stake, the
     * win-lost total and an expand arrow.
     */
    public static class GroupVH extends StatementUnsettlementItemVH {
        /*CONTAIN*/
        private LinearLayout statementExpandTitleLayoutBg;
        private TextView statementGroupTimeTxt;
        private ImageButton statementGroupToggleBtn;
        private TextView statementSettledTitleStakeTxt, statementSettledTitleStakeValueTxt;
        private TextView statementSettledTitleWinLostTxt, statementSettledTitleWinLostValueTxt;
        private FrameLayout statementDivider1;
        private LinearLayout statementSettledTitle;

        public GroupVH(@NonNull View itemView) {
            super(itemView);
            statementExpandTitleLayoutBg = itemView.findViewById(R.id.statementExpandTitleLayoutBg);
            statementGroupTimeTxt = itemView.findViewById(R.id.statementGroupTimeTxt);
            statementGroupToggleBtn = itemView.findViewById(R.id.statementGroupToggleBtn);
            statementSettledTitleStakeTxt = itemView.findViewById(R.id.statementSettledTitleStakeTxt);
            statementSettledTitleStakeValueTxt = itemView.findViewById(R.id.statementSettledTitleStakeValueTxt);
            statementSettledTitleWinLostTxt = itemView.findViewById(R.id.statementSettledTitleWinLostTxt);
            statementSettledTitleWinLostValueTxt = itemView.findViewById(R.id.statementSettledTitleWinLostValueTxt);
            statementDivider1 = itemView.findViewById(R.id.statementDivider1);
            statementSettledTitle = itemView.findViewById(R.id.statementSettledTitle);
            // Set once when the holder is built. Binding only changes the inner title layout
            // background, never this one.
            itemView.setBackgroundColor(Color.WHITE);
        }

        @Override
        public int type() {
            return GROUP;
        }

    }

    /**
     * Data for one single-bet row. Binding calls isEmpty, equals or compareTo on many of its
     * strings, so whoever builds it must fill them with non-null values; the defaults here cover
     * only a few.
     */
    public static class ChildItem extends StatementUnsettlementItem {
        //<editor-fold desc="Constance Field">
        public boolean needShowDetailList = true;
        public int statementContentDetailLayoutBgResId;
        public int statementContentLayoutBgResId;
        public String statementContentDetailBtn;
        /**
         * These empty defaults matter. An empty cash-out price hides the cash-out panel, and an
         * empty cash-out code hides its text. The AC code, by contrast, is hidden only when it
         * holds the literal text "null".
         */
        public String statementContentACCode = "";
        public String cashOutSettledPrice = "";
        public String cashOutSettledAcCode = "";
        /**
         * Controls the cash-out history button, which opens CashOutHistoryActivity with the
         * formatted transaction id.
         */
        public boolean cashOutHasDetail = false;
        /**
         * Only the value 44 changes rendering. Together with a choice equal to the home or away
         * name, it picks the team image and the text colour.
         */
        public int sportType = 0;
        //</editor-fold>

        //<editor-fold desc="Date | Upload Object">
        public GroupItem group;
        public Statement3rdBaccaratListItem resultBaccarat;
        public Statement3rdSicboListItem resultSicbo;
        public Statement3rdNiuNiuListItem resultNiuNiu;
        public ChoiceDetailViewModelBean choiceDetailViewModelBean;
        public Statement3rdLGTheme resultLG;
        public Statement3rdUrlListItem resultUrl;
        public Statement3rdAllbetListItem resultAllbet;
        //</editor-fold>

        public boolean hasResult;
        /**
         * showDetails lets a tap on the ticket body toggle the detail area. showCasinoDetails
         * switches the row to the casino layout, with its own id text and detail button.
         */
        public boolean showDetails, showCasinoDetails;

        //<editor-fold desc="Default Field Type String">
        public String statementSportType, statementContentMatchID, statementContentHomeName, statementContentAwayName, statementContentVS;
        public String statementContentScoreHomeAwayName, statementContentHdpOdds, statementContentOddsInfo, statementContentOddsSpread;
        public String statementContentHDP1, statementExtension2, statementContentSportType, statementContentSportBetType, statementContentStartTimeTitle, statementContentStartTime;
        public String statementContentBetTime, statementContentBetCash, statementContentStatus, statementContentTicketStatus, statementContentLeague;
        public String statementExtension5, statementExtension6, statementContentTransId, statementContentUserIP, statementContentTransIdFormat;
        public String statementContentRefNo, statementContentCommission, statementContentBetType, thirdPartyPPLiveCasinoTitle, tranID3rd, gameID3rd;
        public String statementBetType;
        public String vendorID;
        public String statementExtension7, statementExtension8;
        public String statementContentWinLost, statementContentWinLostDate;
        /**
         * Private, so reads go through getStatementContentChoice, which rewrites colour codes
         * inside the text before returning it.
         */
        private String statementContentChoice;
        //</editor-fold>

        public String getStatementContentChoice(){
            // Rewrites the stored choice text and saves the result back into the field: "#FFD500"
            // becomes "#FF0000", and "#FFFFFF" becomes "#202020" unless dark mode is on. For
            // example, with dark mode off, a font colour of "#FFFFFF" in the markup is stored and
            // returned as "#202020". Because the result is stored, later calls start from the
            // already rewritten text.
            boolean isDarkMode = PreferenceUtil.getInstance().getEnableDarkMode();
            String replaceContent = statementContentChoice.replace("#FFD500", "#FF0000");
            statementContentChoice = replaceContent;
            String replaceContent2 = replaceContent.replace("#FFFFFF", isDarkMode ? "#FFFFFF" : "#202020");
            statementContentChoice = replaceContent2;
            return replaceContent2;
        }

        /**
         * True only when the choice is non-empty and equals the home name, ignoring case. It
         * compares the raw stored text, not a version with markup removed.
         */
        public boolean isBetChoiceHomeTeamName(){
            if(!statementContentChoice.isEmpty() && statementContentChoice.equalsIgnoreCase(statementContentHomeName)){
                return true;
            }
            return false;
        }

        public boolean isBetChoiceAwayTeamName(){
            if(!statementContentChoice.isEmpty() &&statementContentChoice.equalsIgnoreCase(statementContentAwayName)){
                return true;
            }
            return false;
        }

        /**
         * Stores the raw choice text. No colour rewriting happens until the getter is called.
         */
        public void setStatementContentChoice(String statementContentChoice) {
            this.statementContentChoice = statementContentChoice;
        }

        @Override
        public int type() {
            return CHILD;
        }
    }

    /**
     * Data for one parlay row. It holds the per-leg choice beans and the combo entries shown in
     * the card's lists, and its flags decide which parts of the card appear.
     */
    public static class ChildParlayItem extends StatementUnsettlementItem {
        //<editor-fold desc="Display Default Field String">
        public String statementContentBetTime, statementContentBetCash, statementContentStatus, statementContentTicketStatus, statementContentDetail, statementContentRefNo, statementSportType;
        public String statementContentOddsType, statementContentCommission, statementContentTransId, statementContentUserIP, statementContentTransIdFormat;
        public String statementContentWinLost, statementContentWinLostDate, statementContentTransDate;
        public String statementContentMixParlayBetTypeName, statementContentMatchID, statementContentHDP1, statementContentOddsSpread, returnStake, godOfDiscount;
        public String statementContentStake;
        /**
         * When true, the row shows the return stake and discount panels, and the parlay detail
         * activity receives the flag.
         */
        public boolean isGodOfFortune;
        public boolean hasResult;
        public String statementBetType;
        /**
         * Sent under both the trans date key and the original trans date key when the combo detail
         * screen opens.
         */
        public long statementContentOrigTransDate;
        public GroupItem group;
        //</editor-fold>

        //<editor-fold desc="Display Default List">
        public ArrayList<ChoiceDetailViewModelBean> choiceDetailViewModelBeans;
        public ArrayList<ComboItemBean> comboItemBeans;
        //</editor-fold>

        public boolean needShowChoiceDetailList = true, isNeedShowParlayComboLayout;

        @Override
        public int type() {
            return CHILD_PARLAY;
        }
    }

    /**
     * Header row that owns a cached list of its children. Expanding either inserts myChildren
     * after the header or, when isReload is true, asks the SettledFragment to fetch the level-two
     * data. isArchive turns the header into a row that cannot expand.
     */
    public static class GroupItem extends StatementUnsettlementItem {
        //<editor-fold desc = "Constance Field">
        public boolean isExpand = false, isReload = true, isArchive = false;
        public int weekPosition = -1;
        /**
         * Cached children that expand and expandChildItems reinsert. Collapsing removes rows from
         * items but leaves this list untouched, so the next expand can reuse it.
         */
        public ArrayList<StatementUnsettlementItem> myChildren;
        /**
         * Drawable resource applied to the header's title layout on each bind. A value of 0 clears
         * that background.
         */
        public int statementExpandTitleLayoutBgResId;
        //</editor-fold>

        //<editor-fold desc="Common Data">
        public String statementGroupCash;
        public String statementGroupTime;
        public String ticketCount;
        public String stake;
        public String winLost;
        public String title;
        //</editor-fold>

        public GroupItem() {
            // Starts with an empty child list, so addChild and expansion never see null.
            this.myChildren = new ArrayList<>();
        }

        /**
         * The overloads accept only the three child item classes, which keeps headers out of
         * another header's children.
         */
        public void addChild(ChildItem item) {
            this.myChildren.add(item);
        }

        public void addChild(ChildParlayItem item) {
            this.myChildren.add(item);
        }

        public void addChild(ChildTransactionItem item) {
            this.myChildren.add(item);
        }

        @Override
        public int type() {
            return GROUP;
        }
    }

    public static class ChildTransactionItem extends StatementUnsettlementItem {
        public GroupItem group;
        public String statementTicketTransDesc;
        public String statementTicketWinLostDate;
        public String statementTicketWinLost;

        @Override
        public int type() {
            return CHILD_TRANSACTION;
        }
    }

    /**
     * Finds each header whose id equals groupIndex, inserts its cached children right after it and
     * marks it expanded, then refreshes the whole list. Inserting during the scan does not disturb
     * it, because the inserted rows are never GROUP items.
     */
    public void expand(int groupIndex) {
        for (int i = 0; i < items.size(); i++) {
            StatementUnsettlementItem item = items.get(i);
            if (item.type() == GROUP) {
                GroupItem groupItem = (GroupItem) item;
                if (groupItem.id == groupIndex) {
                    // Children go at i + 1 so they appear right below their header; later rows
                    // shift down by the number of children.
                    items.addAll(i + 1, groupItem.myChildren);
                    groupItem.isExpand = true;
                }
            }
        }
        // A full refresh is used because the insert can move many rows at once.
        notifyDataSetChanged();
    }

    /**
     * Inserts the cached children right after the header at position. That position must be the
     * header's current index in items; otherwise the children end up under another row.
     */
    public void expandChildItems(GroupItem groupItem, int position) {
        items.addAll(position + 1, groupItem.myChildren);
        this.notifyDataSetChanged();
    }

    /**
     * Appends without notifying, so a caller adding several headers must trigger a refresh itself
     * afterwards.
     */
    public void addGroup(GroupItem groupItem) {
        this.items.add(groupItem);
    }

    /**
     * Creates the holder for a view type from getItemViewType. Each of the four ids inflates its
     * own layout into the parent without attaching it, then wraps it in the matching holder.
     */
    @Override
    public StatementUnsettlementItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null for any id not listed, which only happens if an item returns a type outside
        // the four constants.
        StatementUnsettlementItemVH holder = null;
        switch (viewType) {
            case GROUP:
                View group = OddsUidListener.inflateLayout(parent, R.layout.statement_settled_title_layout, parent, false);
                holder = new GroupVH(group);
                break;
            case CHILD:
                View child = OddsUidListener.inflateLayout(parent, R.layout.statement_single_item_layout, parent, false);
                holder = new ChildVH(child);
                break;
            case CHILD_PARLAY:
                View parlayChild = OddsUidListener.inflateLayout(parent, R.layout.statement_parlay_item_layout, parent, false);
                holder = new ChildParlayVH(parlayChild);
                break;
            case CHILD_TRANSACTION:
                View transactionChild = OddsUidListener.inflateLayout(parent, R.layout.statement_transaction_item_layout, parent, false);
                holder = new ChildTransactionVH(transactionChild);
                break;
        }
        return holder;
    }

    /**
     * Replaces the list and the ticket group together and rebinds every row, because the group
     * changes how existing rows are drawn.
     */
    public void setItems(ArrayList<StatementUnsettlementItem> items, TicketGroup type) {
        this.items = items;
        this.mTicketGroup = type;
        this.notifyDataSetChanged();
    }

    /**
     * Binds one row by switching on its view type and casting the item and holder to the matching
     * classes. The casts hold because the holder was created from the same item type(). Most views
     * whose state depends on the item are set on every path, because holders are recycled between
     * rows.
     */
    @Override
    public void onBindViewHolder(@NonNull StatementUnsettlementItemVH holder, final int position) {
        int viewType = getItemViewType(position);
        // Read by the bound position, so items must already reflect any expand or collapse that
        // the last notify announced.
        final StatementUnsettlementItem item = items.get(position);
        switch (viewType) {
            case GROUP:
                final GroupItem groupItem = (GroupItem) item;
                final GroupVH groupVH = (GroupVH) holder;
                // Transaction statements hide the divider and the stake and win-lost title. All
                // other groups show them, which also undoes any hiding left by a recycled holder.
                if (mTicketGroup == TicketGroup.TICKET_GROUP_TRANSACTIONS) {
                    groupVH.statementDivider1.setVisibility(View.GONE);
                    groupVH.statementSettledTitle.setVisibility(View.GONE);
                } else {
                    groupVH.statementDivider1.setVisibility(View.VISIBLE);
                    groupVH.statementSettledTitle.setVisibility(View.VISIBLE);
                }
                // The builder holds the group time followed by " (", and appendTwo is given the
                // ticket count and the closing ") " to complete the label.
                String ticketInfo = ParlayClickHandler.appendTwo(new StringBuilder().append(groupItem.statementGroupTime).append(" ("), groupItem.ticketCount, ") ");
                groupVH.statementGroupTimeTxt.setText(ticketInfo);
                groupVH.statementSettledTitleStakeValueTxt.setText(groupItem.stake);
                groupVH.statementSettledTitleWinLostValueTxt.setText(groupItem.winLost);
                // Tools.CustomWinLostColor gets the same win-lost string, so the colour follows
                // the value shown.
                Tools.CustomWinLostColor(groupVH.statementSettledTitleWinLostValueTxt, groupItem.winLost);
                groupVH.statementExpandTitleLayoutBg.setBackgroundResource(groupItem.statementExpandTitleLayoutBgResId);
                // The arrow and the whole header run the same action. The position is captured at
                // bind time and becomes the insertion point when children are added.
                groupVH.statementGroupToggleBtn.setOnClickListener(v -> onGroupToggleClick(groupItem, position, v));
                groupVH.itemView.setOnClickListener(v -> onGroupItemClick(groupItem, position, v));
                // Archived headers keep the arrow's space but hide it, and action ignores their
                // clicks.
                groupVH.statementGroupToggleBtn.setVisibility((groupItem.isArchive) ? View.INVISIBLE : View.VISIBLE);
                // The arrow shape follows isExpand, which action flips before the list refreshes.
                if (groupItem.isExpand) {
                    groupVH.statementGroupToggleBtn.setImageResource(R.drawable.ic_close_arrow);
                } else {
                    groupVH.statementGroupToggleBtn.setImageResource(R.drawable.ic_open_arrow);
                }
                break;
            case CHILD:
                final ChildItem childItem = (ChildItem) item;
                ChildVH childVH = (ChildVH) holder;

                // Hidden when live chat is unsupported. The listener is attached only when it is
                // supported, and a button with GONE visibility cannot be clicked.
                childVH.liveChatBtn.setVisibility((!ConstantUtil.isSupportLiveChat(mContext).booleanValue()) ? View.GONE : View.VISIBLE);

                if (ConstantUtil.isSupportLiveChat(mContext)) {
                    childVH.liveChatBtn.setOnClickListener(v -> onChildExpandClick(childVH, childItem, v));
                }

                // Sport type and bet type are joined directly with no separator, so any spacing
                // must come from the data.
                String nameInfo = childItem.statementContentSportType + childItem.statementContentSportBetType;
                childVH.statementContentSportTypeTxt.setText(nameInfo);

                // Integer.parseInt of statementSportType throws on a non-numeric value. That, or
                // any other failure in the helper, falls back to the plain HTML rendering below.
                try {
                    OLScreenUtils.setTextViewForHTMLString(
                            mContext,
                            childVH.statementContentChoiceTxt,
                            childItem.getStatementContentChoice(),
                            Integer.parseInt(childItem.statementSportType),
                            childItem.statementBetType
                    );
                } catch (Exception e) {
                    // Compact mode renders the same choice text with single line breaks between
                    // block elements.
                    childVH.statementContentChoiceTxt.setText(Html.fromHtml(childItem.getStatementContentChoice(), Html.FROM_HTML_MODE_COMPACT));
                }

                //更改statementContentChoiceTxt字体颜色，再次修改statementContentBetTeamImg只显示home或away图片
                if (childItem.sportType == 44 && childItem.isBetChoiceHomeTeamName()) {
                    childVH.statementContentBetTeamImg.setVisibility(View.VISIBLE);
                    childVH.statementContentBetTeamImg.setImageResource(R.drawable.ic_muay_thai_home);
                    childVH.statementContentChoiceTxt.setTextColor(Color.parseColor("#FF0000"));
                } else if (childItem.sportType == 44 && childItem.isBetChoiceAwayTeamName()) {
                    childVH.statementContentBetTeamImg.setVisibility(View.VISIBLE);
                    childVH.statementContentBetTeamImg.setImageResource(R.drawable.ic_muay_thai_away);
                    childVH.statementContentChoiceTxt.setTextColor(Color.parseColor("#1C84E4"));
                } else {
                    childVH.statementContentBetTeamImg.setVisibility(View.GONE);
                    childVH.statementContentChoiceTxt.setTextColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_text_color1));
                }

                // The title line depends on the group. Two groups show the third-party title plus
                // extension 7 on a second line. The two groups named in the next condition show
                // only the third-party title. All remaining groups show the score and team names.
                if (mTicketGroup == TicketGroup.TICKET_GROUP_PP_LIVE_CASINO
                        || mTicketGroup == TicketGroup.TICKET_GROUP_FGG) {
                    childVH.statementContentScoreHomeAwayNameTxt.setText(childItem.thirdPartyPPLiveCasinoTitle + "\n" + childItem.statementExtension7);
                } else if (mTicketGroup != TicketGroup.TICKET_GROUP_ION
                        && mTicketGroup != TicketGroup.TICKET_GROUP_SPORTS_LOTTERY) {
                    childVH.statementContentScoreHomeAwayNameTxt.setText(childItem.statementContentScoreHomeAwayName);
                } else {
                    childVH.statementContentScoreHomeAwayNameTxt.setText(childItem.thirdPartyPPLiveCasinoTitle);
                }

                // An empty odds info string hides the line. This check runs on each bind, so a
                // recycled holder never keeps old info.
                if (childItem.statementContentOddsInfo.isEmpty()) {
                    childVH.statementContentOddsInfoTxt.setVisibility(View.GONE);
                } else {
                    childVH.statementContentOddsInfoTxt.setVisibility(View.VISIBLE);
                    childVH.statementContentOddsInfoTxt.setText(childItem.statementContentOddsInfo);
                }

                // A value of exactly "@" hides the handicap and odds line. Any other value,
                // including an empty string, is shown through ConstantUtil.HtmlFromString.
                if (childItem.statementContentHdpOdds.compareTo("@") == 0) {
                    childVH.statementContentHdpOddsTxt.setVisibility(View.GONE);
                } else {
                    childVH.statementContentHdpOddsTxt.setVisibility(View.VISIBLE);
                    childVH.statementContentHdpOddsTxt.setText(ConstantUtil.HtmlFromString(childItem.statementContentHdpOdds));
                }
                // The title is set the same way for all groups; only the value beside it varies by
                // group.
                childVH.statementContentStartTimeTitleTxt.setText(childItem.statementContentStartTimeTitle);
                // For these groups the start-time slot shows the third-party transaction id
                // instead of a start time.
                if (
                        mTicketGroup == TicketGroup.TICKET_GROUP_ION
                                || mTicketGroup == TicketGroup.TICKET_GROUP_AE
                                || mTicketGroup == TicketGroup.TICKET_GROUP_SA_GAMING
                                || mTicketGroup == TicketGroup.TICKET_GROUP_WM
                                || mTicketGroup == TicketGroup.TICKET_GROUP_PP_LIVE_CASINO
                                || mTicketGroup == TicketGroup.TICKET_GROUP_SPORTS_LOTTERY
                                || mTicketGroup == TicketGroup.TICKET_GROUP_BIG_GAMING
                                || mTicketGroup == TicketGroup.TICKET_GROUP_FGG
                ) {
                    childVH.statementContentStartTimeTxt.setText(childItem.tranID3rd);
                } else if (mTicketGroup == TicketGroup.TICKET_GROUP_SPORTS_BBIN) {
                    childVH.statementContentStartTimeTxt.setText(childItem.statementContentStartTime);
                } else {
                    childVH.statementContentStartTimeTxt.setText(childItem.statementContentStartTime);
                }
                childVH.statementContentBetTimeTxt.setText(childItem.statementContentBetTime);
                // These two groups show the bet amount exactly as received. All others parse it
                // and reformat it with a US-locale pattern.
                if (mTicketGroup == TicketGroup.TICKET_GROUP_SPORTS_BOOK ||
                        mTicketGroup == TicketGroup.TICKET_GROUP_BITCOIN) {
                    childVH.statementContentBetCashTxt.setText(childItem.statementContentBetCash);
                } else {
                    // The pattern gives grouping commas and two decimals. For example, a parsed
                    // 1234.5 becomes "1,234.50" and 0 becomes "0.00".
                    double betCashNum = Tools.getNumberFormat(childItem.statementContentBetCash).doubleValue();
                    DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
                    df.applyPattern("###,###,##0.00");
                    String betCashNumFormat = df.format(betCashNum);
                    childVH.statementContentBetCashTxt.setText(betCashNumFormat);
                }

                // Hidden when the league is empty. The casino block further down may hide it
                // again.
                childVH.statementContentLeagueTxt.setVisibility((childItem.statementContentLeague.isEmpty()) ? View.GONE : View.VISIBLE);
                childVH.statementContentLeagueTxt.setText(childItem.statementContentLeague);

                // One group shows a number label followed by tranID3rd. The other groups show the
                // bet type label, hidden when the bet type is empty, though the text is set either
                // way.
                if (mTicketGroup == TicketGroup.TICKET_GROUP_SPORTS_BBIN) {
                    childVH.statementContentOddsTypeTxt.setVisibility(View.VISIBLE);
                    childVH.statementContentOddsTypeTxt.setText(mContext.getString(R.string.str_title_short_for_number) + " " + childItem.tranID3rd);
                } else {
                    childVH.statementContentOddsTypeTxt.setVisibility((childItem.statementContentBetType.isEmpty()) ? View.GONE : View.VISIBLE);
                    childVH.statementContentOddsTypeTxt.setText(mContext.getString(R.string.bet_type_text) + " " + childItem.statementContentBetType);
                }

                // The ID and IP lines are hidden when empty. The IP line is also hidden when it
                // holds the literal text "null".
                childVH.statementContentTransIdTxt.setVisibility((childItem.statementContentTransIdFormat.isEmpty()) ? View.GONE : View.VISIBLE);
                childVH.statementContentTransIdTxt.setText(DiscoveryClickHandler.newStringBuilder("ID: ").append(childItem.statementContentTransIdFormat).toString());
                childVH.statementContentUserIPTxt.setVisibility((childItem.statementContentUserIP.isEmpty() || childItem.statementContentUserIP.compareTo("null") == 0) ? View.GONE : View.VISIBLE);
                childVH.statementContentUserIPTxt.setText(DiscoveryClickHandler.newStringBuilder("IP: ").append(childItem.statementContentUserIP).toString());
                // Casino rows show the bare formatted id without the "ID: " prefix. Its visibility
                // is settled in the showCasinoDetails block below.
                childVH.casinoStatementContentTransIdTxt.setText(childItem.statementContentTransIdFormat);

                // Only the literal string "null" hides the code. An empty code leaves the view
                // visible with empty text.
                if(!childItem.statementContentACCode.equals("null")) {
                    childVH.antiCounterfeitingTxt.setVisibility(View.VISIBLE);
                    childVH.antiCounterfeitingTxt.setText(childItem.statementContentACCode);
                } else{
                    childVH.antiCounterfeitingTxt.setVisibility(View.GONE);
                }

                // The commission line shows the localised title, a space, then the value.
                if (!childItem.statementContentCommission.isEmpty()) {
                    childVH.statementContentCommissionTxt.setVisibility(View.VISIBLE);
                    childVH.statementContentCommissionTxt.setText(mContext.getString(R.string.str_title_commission) + " " + childItem.statementContentCommission);
                } else {
                    childVH.statementContentCommissionTxt.setVisibility(View.GONE);
                }

                // A non-empty cash-out price shows the cash-out panel. The status switch below may
                // hide it again for grey statuses other than reject.
                if (!childItem.cashOutSettledPrice.isEmpty()) {
                    childVH.cashOutSettledView.setVisibility(View.VISIBLE);
                    childVH.cashOutSettledPriceTxt.setText(childItem.cashOutSettledPrice);
                } else {
                    childVH.cashOutSettledView.setVisibility(View.GONE);
                }

                // The code's text is replaced only when the code is non-empty, and the next
                // statement hides the view when it is empty, so old text from a recycled holder
                // never shows.
                if (!childItem.cashOutSettledAcCode.isEmpty()) {
                    childVH.cashOutSettledAcCodeTxt.setText(childItem.cashOutSettledAcCode);
                }
                childVH.cashOutSettledAcCodeTxt.setVisibility((childItem.cashOutSettledAcCode.isEmpty()) ? View.GONE : View.VISIBLE);

                int enumVal = -1;

                // Maps the status string to a local code. Matching is case-sensitive, and any
                // unlisted status gets -1 and falls into the grey default case below.
                switch (childItem.statementContentTicketStatus) {
                    case "draw":
                        enumVal = 4;
                        break;
                    case "void":
                        enumVal = 6;
                        break;
                    case "refund":
                        enumVal = 9;
                        break;
                    case "won":
                        enumVal = 2;
                        break;
                    case "halfwon":
                        enumVal = 3;
                        break;
                    case "lose":
                        enumVal = 0;
                        break;
                    case "halflose":
                        enumVal = 1;
                        break;
                    case "reject":
                        enumVal = 8;
                        break;
                    case "delaypayout":
                        enumVal = 5;
                        break;
                    case "abnormalbet":
                        enumVal = 7;
                        break;
                    default:
                        enumVal = -1;
                        break;
                }
                // The amount appended to the status text. It stays empty for draw, delayed payout
                // and grey statuses, so those rows show the status word alone.
                String winLost = "";
                // Reset before the switch so that only the delayed payout case can leave the help
                // button visible.
                childVH.delayPayoutHelpBtn.setVisibility(View.GONE);
                switch (enumVal) {
                    // Lose and half-lose rows get red backgrounds and always show the win-lost
                    // amount.
                    case 0: //Lose
                    case 1: //HalfLose
                        childVH.statementTicketContentLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_red2_bg));
                        childVH.statementTicketDetailLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_red1_bg));
                        childVH.statementContentStatusText.setTextColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_status_lose_color));
                        winLost = childItem.statementContentWinLost;
                        break;
                    // Won, half-won and draw share green styling, but draw leaves winLost empty,
                    // so no amount is shown.
                    case 2:  //Won
                    case 3:  //HalfWon
                    case 4:  //Draw
                        childVH.statementTicketContentLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_green2_bg));
                        childVH.statementTicketDetailLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_green1_bg));
                        childVH.statementContentStatusText.setTextColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_status_won_color));
                        if (childItem.statementContentTicketStatus.equals("won") || childItem.statementContentTicketStatus.equals("halfwon")) {
                            winLost = childItem.statementContentWinLost;
                        }
                        break;
                    // Delayed payout rows get blue styling and the help button, but no amount.
                    case 5: //DelayPayout
                        childVH.delayPayoutHelpBtn.setVisibility(View.VISIBLE);
                        childVH.statementTicketContentLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_blue2_bg));
                        childVH.statementTicketDetailLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_blue1_bg));
                        childVH.statementContentStatusText.setTextColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_status_running_color));
                        break;
                    // Grey styling for the remaining codes and for -1. Here the cash-out panel is
                    // hidden unless the status is reject, which overrides what the cash-out price
                    // check set.
                    default: //Void, Abnormal, Reject, Refund
                        childVH.statementTicketContentLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_grey2_bg));
                        childVH.statementTicketDetailLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_grey1_bg));
                        childVH.statementContentStatusText.setTextColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_status_void_color));
                        if (!childItem.statementContentTicketStatus.equals("reject")) {
                            childVH.cashOutSettledView.setVisibility(View.GONE);
                        }
                        break;
                }

                // Outside the two raw-amount groups, the amount is reformatted like the bet cash
                // and appended after a space. For example, a parsed -50 is shown as "<status>
                // -50.00". An empty winLost keeps just the status word.
                if (mTicketGroup != TicketGroup.TICKET_GROUP_SPORTS_BOOK && mTicketGroup != TicketGroup.TICKET_GROUP_BITCOIN) {
                    double winLostNum = Tools.getNumberFormat(winLost).doubleValue();
                    DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
                    df.applyPattern("###,###,##0.00");
                    String winLostNumFormat = df.format(winLostNum);
                    childVH.statementContentStatusText.setText(winLost.isEmpty() ? childItem.statementContentStatus : String.format("%s %s", childItem.statementContentStatus, winLostNumFormat));
                } else {
                    // The two raw-amount groups append winLost exactly as received.
                    childVH.statementContentStatusText.setText(winLost.isEmpty() ? childItem.statementContentStatus : String.format("%s %s", childItem.statementContentStatus, winLost));
                }

                // Listeners are rebound on each bind, so every button acts on the item now held by
                // this holder.
                childVH.delayPayoutHelpBtn.setOnClickListener(this::onDelayPayoutHelpClick);
                childVH.statementContentDetailBtn.setOnClickListener(v -> onChildRaceResultClick(childItem, v));
                childVH.statementContentCashOutBtn.setOnClickListener(v -> onChildCashOutHistoryClick(childItem, v));
                childVH.casinoStatementContentDetailBtn.setOnClickListener(v -> onCasinoDetailClick(childItem, v));
                // A tap on the ticket body toggles the detail area only when showDetails is set.
                // Clearing the listener otherwise stops a recycled holder from toggling an item
                // that is no longer shown in it.
                if (childItem.showDetails) {
                    childVH.statementTicketContentLayout.setOnClickListener(new ChildItemOnClickListener(childItem, position));
                } else {
                    childVH.statementTicketContentLayout.setOnClickListener(null);
                }

                // Casino layout. Groups in this list hide the sport league and ID lines, show the
                // casino id, and decide the detail button from their own result data. Any other
                // group shows the casino id and detail button unconditionally and hides the sport
                // lines.
                if (childItem.showCasinoDetails) {
                    if (mTicketGroup == TicketGroup.TICKET_GROUP_ALLBET
                            || mTicketGroup == TicketGroup.TICKET_GROUP_SABA_CLUB
                            || mTicketGroup == TicketGroup.TICKET_GROUP_VGAMING

                            || mTicketGroup == TicketGroup.TICKET_GROUP_MACAU_GAMES
                            || mTicketGroup == TicketGroup.TICKET_GROUP_RNG
                            || mTicketGroup == TicketGroup.TICKET_GROUP_KENO_MAXGAME
                            || mTicketGroup == TicketGroup.TICKET_GROUP_ION
                            || mTicketGroup == TicketGroup.TICKET_GROUP_ION_FUNKY_GAME
                            || mTicketGroup == TicketGroup.TICKET_GROUP_AE
                            || mTicketGroup == TicketGroup.TICKET_GROUP_SA_GAMING
                            || mTicketGroup == TicketGroup.TICKET_GROUP_SPORTS_BBIN
                            || mTicketGroup == TicketGroup.TICKET_GROUP_WM

                            || mTicketGroup == TicketGroup.TICKET_GROUP_PP_LIVE_CASINO
                            || mTicketGroup == TicketGroup.TICKET_GROUP_SPORTS_LOTTERY
                            || mTicketGroup == TicketGroup.TICKET_GROUP_BIG_GAMING
                            || mTicketGroup == TicketGroup.TICKET_GROUP_FGG
                    ) {
                        childVH.statementContentLeagueTxt.setVisibility(View.GONE);
                        childVH.statementContentTransIdTxt.setVisibility(View.GONE);
                        childVH.casinoStatementContentTransIdTxt.setVisibility(View.VISIBLE);

                        if (mTicketGroup == TicketGroup.TICKET_GROUP_ALLBET) {
                            // The detail button needs extension 5 to be set and a valid result
                            // object; it then follows that object's own icon flag.
                            boolean showResultIconDisplay = (!childItem.statementExtension5.isEmpty() && (childItem.resultAllbet != null && childItem.resultAllbet.isValid())) ? childItem.resultAllbet.getResultIconDisplay() : false;
                            childVH.casinoStatementContentDetailBtn.setVisibility(showResultIconDisplay ? View.VISIBLE : View.GONE);
                        } else if (mTicketGroup == TicketGroup.TICKET_GROUP_SABA_CLUB || mTicketGroup == TicketGroup.TICKET_GROUP_VGAMING) {
                            boolean showButton = true;
                            // Needs both extension 5 and extension 6, which onCasinoDetailClick
                            // parses as game id and third-party trans id. The status must also not
                            // be reject, refund or void, compared ignoring case.
                            showButton = !childItem.statementExtension5.isEmpty() && !childItem.statementExtension6.isEmpty();
                            String tmpStatus = childItem.statementContentTicketStatus;
                            boolean statusInvalid = tmpStatus.equalsIgnoreCase("reject")
                                    || tmpStatus.equalsIgnoreCase("refund")
                                    || tmpStatus.equalsIgnoreCase("void");
                            showButton = showButton && !statusInvalid;
                            childVH.casinoStatementContentDetailBtn.setVisibility(showButton ? View.VISIBLE : View.GONE);
                        } else if (mTicketGroup == TicketGroup.TICKET_GROUP_MACAU_GAMES
                                || mTicketGroup == TicketGroup.TICKET_GROUP_RNG
                                || mTicketGroup == TicketGroup.TICKET_GROUP_KENO_MAXGAME
                                || mTicketGroup == TicketGroup.TICKET_GROUP_ION
                                || mTicketGroup == TicketGroup.TICKET_GROUP_ION_FUNKY_GAME
                                || mTicketGroup == TicketGroup.TICKET_GROUP_PP_LIVE_CASINO
                                || mTicketGroup == TicketGroup.TICKET_GROUP_SPORTS_LOTTERY
                                || mTicketGroup == TicketGroup.TICKET_GROUP_BIG_GAMING
                                || mTicketGroup == TicketGroup.TICKET_GROUP_FGG
                        ) {
                            // These groups only need a valid URL result, whose icon flag decides.
                            // onCasinoDetailClick opens the URL detail activity for them.
                            boolean showButton = (childItem.resultUrl != null && childItem.resultUrl.isValid()) ? childItem.resultUrl.getResultIconDisplay() : false;
                            childVH.casinoStatementContentDetailBtn.setVisibility(showButton ? View.VISIBLE : View.GONE);
                        } else if (mTicketGroup == TicketGroup.TICKET_GROUP_AE) {
                            boolean showButton = false;
                            // Needs extension 5, later parsed as the bet type, and a status other
                            // than reject, refund or void.
                            showButton = !childItem.statementExtension5.isEmpty();
                            String tmpStatus = childItem.statementContentTicketStatus;
                            boolean statusInvalid = tmpStatus.equalsIgnoreCase("reject")
                                    || tmpStatus.equalsIgnoreCase("refund")
                                    || tmpStatus.equalsIgnoreCase("void");
                            showButton = showButton && !statusInvalid;
                            childVH.casinoStatementContentDetailBtn.setVisibility(showButton ? View.VISIBLE : View.GONE);

                        } else if (mTicketGroup == TicketGroup.TICKET_GROUP_SA_GAMING) {
                            boolean showButton = false;
                            // Needs extensions 5 and 6 plus a status other than reject, refund or
                            // void; extension 5 is parsed as the bet type on click.
                            boolean hasValidParams = !childItem.statementExtension5.isEmpty() && !childItem.statementExtension6.isEmpty();
                            String tmpStatus = childItem.statementContentTicketStatus;
                            boolean statusInvalid = tmpStatus.equalsIgnoreCase("reject") || tmpStatus.equalsIgnoreCase("refund") || tmpStatus.equalsIgnoreCase("void");
                            if (hasValidParams && !statusInvalid) {
                                showButton = true;
                            }
                            childVH.casinoStatementContentDetailBtn.setVisibility(showButton ? View.VISIBLE : View.GONE);
                        } else if (mTicketGroup == TicketGroup.TICKET_GROUP_SPORTS_BBIN) {
                            boolean showButton = false;
                            // Needs both the third-party trans id and game id, which are the
                            // extras passed to the detail activity, plus an allowed status.
                            boolean hasValidParams = !childItem.tranID3rd.isEmpty() && !childItem.gameID3rd.isEmpty();
                            String tmpStatus = childItem.statementContentTicketStatus;
                            boolean statusInvalid = tmpStatus.equalsIgnoreCase("reject") || tmpStatus.equalsIgnoreCase("refund") || tmpStatus.equalsIgnoreCase("void");
                            if (hasValidParams && !statusInvalid) {
                                showButton = true;
                            }
                            childVH.casinoStatementContentDetailBtn.setVisibility(showButton ? View.VISIBLE : View.GONE);
                        } else if (mTicketGroup == TicketGroup.TICKET_GROUP_WM) {
                            // first valid result among baccarat, sicbo, niuniu and url decides
                            boolean showResultIconDisplay = ((childItem.resultBaccarat != null && childItem.resultBaccarat.isValid()) ? childItem.resultBaccarat.getResultIconDisplay() : false |
                                    (childItem.resultSicbo != null && childItem.resultSicbo.isValid()) ? childItem.resultSicbo.getResultIconDisplay() : false |
                                            (childItem.resultNiuNiu != null && childItem.resultNiuNiu.isValid()) ? childItem.resultNiuNiu.getResultIconDisplay() : false |
                                                    (childItem.resultUrl != null && childItem.resultUrl.isValid()) ? childItem.resultUrl.getResultIconDisplay() : false
                            );
                            // The first valid result decides even when it says no. For example, a
                            // valid baccarat result with its icon flag off hides the button even
                            // if the sicbo result would show it. When none of the four results is
                            // valid, the button is hidden.
                            childVH.casinoStatementContentDetailBtn.setVisibility(showResultIconDisplay ? View.VISIBLE : View.GONE);
                        }
                    } else {
                        // Groups not listed above still get the casino id and detail button, with
                        // the sport-specific lines hidden.
                        childVH.statementContentLeagueTxt.setVisibility(View.GONE);
                        childVH.statementContentOddsTypeTxt.setVisibility(View.GONE);
                        childVH.statementContentCommissionTxt.setVisibility(View.GONE);
                        childVH.statementContentTransIdTxt.setVisibility(View.GONE);
                        childVH.statementContentUserIPTxt.setVisibility(View.GONE);
                        childVH.casinoStatementContentTransIdTxt.setVisibility(View.VISIBLE);
                        childVH.casinoStatementContentDetailBtn.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Rows without casino details hide both casino views, so a recycled casino
                    // holder does not carry them over.
                    childVH.casinoStatementContentTransIdTxt.setVisibility(View.GONE);
                    childVH.casinoStatementContentDetailBtn.setVisibility(View.GONE);
                }

                // The detail area follows needShowDetailList, which the body click and the live
                // chat click change before the row is redrawn.
                if (childItem.needShowDetailList) {
                    childVH.statementTicketDetailLayout.setVisibility(View.VISIBLE);
                } else {
                    childVH.statementTicketDetailLayout.setVisibility(View.GONE);
                }

                // The result button requires hasResult, and the cash-out button requires
                // cashOutHasDetail.
                childVH.statementContentDetailBtn.setVisibility(childItem.hasResult ? View.VISIBLE : View.GONE);
                childVH.statementContentCashOutBtn.setVisibility(childItem.cashOutHasDetail ? View.VISIBLE : View.GONE);
                break;
            case CHILD_PARLAY:
                final ChildParlayItem parlayItem = (ChildParlayItem) item;
                ChildParlayVH parlayVH = (ChildParlayVH) holder;

                // Same live chat pattern as single rows: hidden when unsupported, with a listener
                // only when supported.
                parlayVH.liveChatBtn.setVisibility((!ConstantUtil.isSupportLiveChat(mContext).booleanValue()) ? View.GONE : View.VISIBLE);
                if (ConstantUtil.isSupportLiveChat(mContext)) {
                    parlayVH.liveChatBtn.setOnClickListener(v -> onParlayToggleClick(parlayVH, parlayItem, v));
                }
                // The combo and choice lists get fresh adapters on each bind, because the holder
                // may have shown another parlay before.
                initComboListComponent(parlayVH, parlayItem);
                initChoiceHdpOddsListComponent(parlayVH, parlayItem);

                // The bottom detail list is rebuilt only when it will be visible. The middle and
                // bottom parts show or hide together.
                if (parlayItem.needShowChoiceDetailList == true) {
                    initChoiceDetailListComponent(parlayVH, parlayItem);
                    parlayVH.statementParlayMiddleLayout.setVisibility(View.VISIBLE);
                    parlayVH.statementParlayBottomLayout.setVisibility(View.VISIBLE);
                } else {
                    parlayVH.statementParlayMiddleLayout.setVisibility(View.GONE);
                    parlayVH.statementParlayBottomLayout.setVisibility(View.GONE);
                }

                // The combo button opens the parlay detail screen. When hidden, any earlier
                // listener stays attached, but the button cannot be clicked.
                if (parlayItem.isNeedShowParlayComboLayout) {
                    parlayVH.statementContentParlayComboBtn.setVisibility(View.VISIBLE);
                    parlayVH.statementContentParlayComboBtn.setOnClickListener(v -> onParlayGoDetailClick(parlayItem, v));
                } else {
                    parlayVH.statementContentParlayComboBtn.setVisibility(View.GONE);
                }

                // setTextView skips null views, which covers layouts that lack one of these ids.
                this.setTextView(parlayVH.statementContentBetTimeTxt, parlayItem.statementContentBetTime);
                this.setTextView(parlayVH.statementContentBetCashTxt, parlayItem.statementContentBetCash);
                this.setTextView(parlayVH.statementContentStatusText, parlayItem.statementContentStatus);
                // Overwrites the item's odds type with the localised title on each bind, so the
                // value the item was built with is never shown.
                parlayItem.statementContentOddsType = mContext.getString(R.string.handicap_select_tab_title_europe);
                this.setTextView(parlayVH.statementContentMixParlayBetTypeName, parlayItem.statementContentMixParlayBetTypeName);
                this.setTextView(parlayVH.statementContentOddsTypeTxt, mContext.getString(R.string.bet_type_text) + " " + parlayItem.statementContentOddsType);
                //ViewVisibility
                parlayVH.statementContentTransIdTxt.setVisibility((parlayItem.statementContentTransIdFormat.isEmpty()) ? View.GONE : View.VISIBLE);
                // Same ID and IP rules as single rows: hidden when empty, and the IP also when it
                // is the literal "null".
                this.setTextView(parlayVH.statementContentTransIdTxt, DiscoveryClickHandler.newStringBuilder("ID: ").append(parlayItem.statementContentTransIdFormat).toString());
                parlayVH.statementContentUserIPTxt.setVisibility((parlayItem.statementContentUserIP.isEmpty() || parlayItem.statementContentUserIP.compareTo("null") == 0) ? View.GONE : View.VISIBLE);
                this.setTextView(parlayVH.statementContentUserIPTxt, DiscoveryClickHandler.newStringBuilder("IP: ").append(parlayItem.statementContentUserIP).toString());
                if (!parlayItem.statementContentCommission.isEmpty()) {
                    parlayVH.statementContentCommissionTxt.setVisibility(View.VISIBLE);
                    this.setTextView(parlayVH.statementContentCommissionTxt, mContext.getString(R.string.str_title_commission) + " " + parlayItem.statementContentCommission);
                } else {
                    parlayVH.statementContentCommissionTxt.setVisibility(View.GONE);
                }
                // A tap on the top part flips needShowChoiceDetailList and refreshes every row.
                parlayVH.statementParlayTopLayout.setOnClickListener(v -> onParlayDetailToggle(parlayItem, v));
                parlayVH.statementContentDetailBtn.setOnClickListener(v -> onParlayRaceResultClick(parlayItem, v));

                int enumValue = -1;
                // Parlay statuses include the unsettled ones. Unlisted strings map to -1 and reach
                // the grey default.
                switch (parlayItem.statementContentTicketStatus) {
                    case "running":
                        enumValue = 0;
                        break;
                    case "abnormalbet":
                        enumValue = 11;
                        break;
                    case "resultpending":
                        enumValue = 1;
                        break;
                    case "pending":
                        enumValue = 2;
                        break;
                    case "undersettlement":
                        enumValue = 3;
                        break;
                    case "waiting":
                        enumValue = 4;
                        break;
                    case "lose":
                        enumValue = 5;
                        break;
                    case "halflose":
                        enumValue = 6;
                        break;
                    case "won":
                        enumValue = 7;
                        break;
                    case "halfwon":
                        enumValue = 8;
                        break;
                    case "draw":
                        enumValue = 9;
                        break;
                    case "void":
                        enumValue = 10;
                        break;
                    case "reject":
                        enumValue = 12;
                        break;
                    case "refund":
                        enumValue = 13;
                        break;
                    default:
                        enumValue = -1;
                        break;
                }
                // Only lose, half-lose, won and half-won fill this; other statuses show the status
                // word alone.
                String winLostString = "";
                switch (enumValue) {
                    // Running, pending, under-settlement and waiting share the blue backgrounds
                    // and differ only in the status text colour attribute.
                    case 0:  //Running
                        parlayVH.statementParlayTopLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_blue2_bg));
                        parlayVH.statementParlayMiddleLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_blue1_bg));
                        parlayVH.statementParlayBottomLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_blue3_bg));
                        parlayVH.statementContentStatusText.setTextColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_status_running_color));
                        break;
                    case 1:  //ResultPending
                    case 2:  //Pending
                        parlayVH.statementParlayTopLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_blue2_bg));
                        parlayVH.statementParlayMiddleLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_blue1_bg));
                        parlayVH.statementParlayBottomLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_blue3_bg));
                        parlayVH.statementContentStatusText.setTextColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_status_resultpending_color));
                        break;
                    case 3:  //UnderSettlement
                        parlayVH.statementParlayTopLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_blue2_bg));
                        parlayVH.statementParlayMiddleLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_blue1_bg));
                        parlayVH.statementParlayBottomLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_blue3_bg));
                        parlayVH.statementContentStatusText.setTextColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_status_undersettlement_color));
                        break;
                    case 4:  //Waiting
                        parlayVH.statementParlayTopLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_blue2_bg));
                        parlayVH.statementParlayMiddleLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_blue1_bg));
                        parlayVH.statementParlayBottomLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_blue3_bg));
                        parlayVH.statementContentStatusText.setTextColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_status_waiting_color));
                        break;
                    case 5: //Lose
                    case 6: //HalfLose
                        parlayVH.statementParlayTopLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_red2_bg));
                        parlayVH.statementParlayMiddleLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_red1_bg));
                        parlayVH.statementParlayBottomLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_red3_bg));
                        parlayVH.statementContentStatusText.setTextColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_status_lose_color));
                        // Lose and half-lose always carry the win-lost amount.
                        winLostString = parlayItem.statementContentWinLost;
                        break;
                    case 7:  //Won
                    case 8: //HalfWon
                    case 9:  //Draw
                        parlayVH.statementParlayTopLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_green2_bg));
                        parlayVH.statementParlayMiddleLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_green1_bg));
                        parlayVH.statementParlayBottomLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_green3_bg));
                        parlayVH.statementContentStatusText.setTextColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_status_won_color));

                        // Draw shares the green styling but shows no amount.
                        if (parlayItem.statementContentTicketStatus.equals("won") || parlayItem.statementContentTicketStatus.equals("halfwon")) {
                            winLostString = parlayItem.statementContentWinLost;
                        }
                        break;
                    // Void, abnormal, reject, refund and unknown statuses share the grey styling.
                    case 10: //Void
                    case 11: //Abnormal
                    case 12: //Reject
                    case 13: //Refund
                    default:
                        parlayVH.statementParlayTopLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_grey2_bg));
                        parlayVH.statementParlayMiddleLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_grey1_bg));
                        parlayVH.statementParlayBottomLayout.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_grey3_bg));
                        parlayVH.statementContentStatusText.setTextColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_ticket_status_void_color));
                        break;
                }
                // Unlike single rows, parlay amounts are never reformatted. The raw winLost string
                // follows the status after a space.
                parlayVH.statementContentStatusText.setText(
                        winLostString.isEmpty() ? parlayItem.statementContentStatus : String.format("%s %s",
                                parlayItem.statementContentStatus,
                                winLostString
                        )
                );
                parlayVH.statementContentDetailBtn.setVisibility((parlayItem.hasResult) ? View.VISIBLE : View.GONE);

                // The return stake and discount text are written only for these rows. For other
                // rows the two panels are hidden below, so old text in a recycled holder stays out
                // of sight.
                if (parlayItem.isGodOfFortune) {
                    parlayVH.txtReturnStake.setText(parlayItem.returnStake);
                    // Language selections 1 and 2 show just the percentage, for example "10%".
                    // Every other selection shows "10% off".
                    if (PreferenceUtil.getInstance().getLangSel() == 1 || PreferenceUtil.getInstance().getLangSel() == 2) {
                        parlayVH.txtGodDiscount.setText(parlayItem.godOfDiscount + "%");
                    } else {
                        parlayVH.txtGodDiscount.setText(parlayItem.godOfDiscount + "% off");
                    }
                }

                // Both panels track the same flag, so they always appear or disappear together.
                parlayVH.rlReturnStake.setVisibility(parlayItem.isGodOfFortune ? View.VISIBLE : View.GONE);
                parlayVH.rlGodOfDiscount.setVisibility(parlayItem.isGodOfFortune ? View.VISIBLE : View.GONE);

                break;
            case CHILD_TRANSACTION:
                // Transaction rows only show text, colour the amount by its value and offer live
                // chat.
                ChildTransactionItem transactionItem = (ChildTransactionItem) item;
                ChildTransactionVH transactionVH = (ChildTransactionVH) holder;

                transactionVH.statementTicketTransDescTxt.setText(transactionItem.statementTicketTransDesc);
                transactionVH.statementTicketWinLostDateTxt.setText(transactionItem.statementTicketWinLostDate);
                transactionVH.statementTicketWinLostTxt.setText(transactionItem.statementTicketWinLost);
                // The amount string is passed unchanged to the colour helper, as in the group
                // header.
                Tools.CustomWinLostColor(transactionVH.statementTicketWinLostTxt, transactionItem.statementTicketWinLost);
                transactionVH.liveChatBtn.setVisibility((!ConstantUtil.isSupportLiveChat(mContext).booleanValue()) ? View.GONE : View.VISIBLE);
                if (ConstantUtil.isSupportLiveChat(mContext)) {
                    transactionVH.liveChatBtn.setOnClickListener(v -> onTransactionLiveChatClick(transactionVH, v));
                }
                break;
        }
    }

    /**
     * Each time it runs, it attaches a new vertical LinearLayoutManager and a
     * StatementChoiceDetailListAdapter over the parlay's choice beans.
     */
    private void initChoiceDetailListComponent(@NonNull ChildParlayVH parlayVH, ChildParlayItem parlayItem) {
        ArrayList<ChoiceDetailViewModelBean> choiceDetailViewModelBeans = parlayItem.choiceDetailViewModelBeans;
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        parlayVH.choiceDetailListView.setLayoutManager(new LinearLayoutManager(mContext));
        StatementChoiceDetailListAdapter statementChoiceDetailListAdapter = new StatementChoiceDetailListAdapter(choiceDetailViewModelBeans, layoutInflater, mContext);
        parlayVH.choiceDetailListView.setAdapter(statementChoiceDetailListAdapter);
    }

    /**
     * Builds one map per choice bean for the compact choice list. The list is clickable and
     * toggles the same flag as the top part.
     */
    private void initChoiceHdpOddsListComponent(@NonNull ChildParlayVH parlayVH, ChildParlayItem parlayItem) {
        List<ChoiceDetailViewModelBean> choiceDetailViewModelBeans = parlayItem.choiceDetailViewModelBeans;
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        for (ChoiceDetailViewModelBean choiceDetailViewModelBean : choiceDetailViewModelBeans) {
            Map<String, Object> map = new HashMap<String, Object>();
            // The row text is the choice, a space, then hdp2_1 and the mix parlay odds joined with
            // no space. Any separator between those two must already be in the data: "Home",
            // "-0.5" and " @1.90" read "Home -0.5 @1.90".
            String string = choiceDetailViewModelBean.getChoice() + " " + choiceDetailViewModelBean.getHdp2_1() + choiceDetailViewModelBean.getMixParlayOdds();
            map.put("choiceDetail", string);
            data.add(map);
        }
        // Maps the single "choiceDetail" key to choiceDetailTxt in each list item layout.
        SimpleHTMLAdapter adapter = new SimpleHTMLAdapter(mContext,
                data, R.layout.statement_choice_hdp_odds_list_item,
                new String[]{"choiceDetail"},
                new int[]{R.id.choiceDetailTxt});
        parlayVH.choiceHdpOddsListView.setAdapter(adapter);
        // The height is set in a posted runnable, so it runs after this bind returns and the new
        // adapter is already in place. It sizes the nested list from its children through a Tools
        // helper.
        parlayVH.choiceHdpOddsListView.post(() -> setChoiceHdpOddsHeight(parlayVH));

        // A tap on any choice row flips the parlay's detail flag through MyItemClickListener.
        parlayVH.choiceHdpOddsListView.setOnItemClickListener(new MyItemClickListener(parlayItem));
    }

    /**
     * Turns each combo bean into a row with two columns, name and stake, for a SimpleAdapter. It
     * then sizes the list in a posted runnable and makes a tap toggle the detail list.
     */
    private void initComboListComponent(@NonNull ChildParlayVH parlayVH, ChildParlayItem parlayItem) {
        List<ComboItemBean> comboItemBeans = parlayItem.comboItemBeans;
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        for (ComboItemBean comboItemBean : comboItemBeans) {
            Map<String, String> map = new HashMap<String, String>();
            // Odds are appended only when present and not the text "null". For example, name "2
            // Folds" with odds "3.5" gives "2 Folds @3.5"; otherwise the bare name is shown.
            if (comboItemBean.getComboOdds() != null && !comboItemBean.getComboOdds().equalsIgnoreCase("null")) {
                String str = comboItemBean.getComboName() + " @" + comboItemBean.getComboOdds();
                map.put("comboName", str);
            } else {
                map.put("comboName", comboItemBean.getComboName());
            }
            map.put("comboStake", comboItemBean.getComboStake());
            data.add(map);
        }

        SimpleAdapter adapter = new SimpleAdapter(
                mContext,
                data,
                R.layout.statement_combo_list_item,
                new String[]{"comboName", "comboStake"},
                new int[]{R.id.comboListComboNameTxt, R.id.comboListStakeTxt}
        );
        parlayVH.comboListView.setAdapter(adapter);
        parlayVH.comboListView.post(() -> setComboListHeight(parlayVH));
        parlayVH.comboListView.setOnItemClickListener(new MyItemClickListener(parlayItem));
    }

    /**
     * Sizes the choice list from its children with the Tools ...Children2 helper; the combo list
     * below uses the ...Children1 variant.
     */
    static void setChoiceHdpOddsHeight(@NonNull ChildParlayVH parlayVH) {
        Tools.setListViewHeightBasedOnChildren2(parlayVH.choiceHdpOddsListView);
    }

    static void setComboListHeight(@NonNull ChildParlayVH parlayVH) {
        Tools.setListViewHeightBasedOnChildren1(parlayVH.comboListView);
    }

    /**
     * Counts headers plus the children now inserted, so it grows on expand and shrinks on
     * collapse.
     */
    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * The view type comes straight from the item, which is what ties each item class to its holder
     * and layout.
     */
    @Override
    public int getItemViewType(int position) {
        return this.items.get(position).type();
    }

    /**
     * Null-safe text setter used by the parlay binding.
     */
    private void setTextView(TextView textView, String string) {
        if (textView != null) {
            textView.setText(string);
        }
    }

    /**
     * Sets the text size in density-independent units and does nothing for a null view.
     */
    private void setTextSize(TextView textView, float size) {
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }
    }

    /*------------------------------------------------Click Event---------------------------------------------------------------*/
    private void onGroupItemClick(GroupItem item, int position, View view) {
        // Header clicks and arrow clicks both go to action, so they behave the same.
        action(item, position);
    }

    /**
     * Static forwarders like this one take the adapter as the first argument and call the matching
     * instance method with the remaining arguments unchanged.
     */
    static void onGroupItemClick(StatementSettlementAdapter adapter, GroupItem item, int position, View view) {
        adapter.onGroupItemClick(item, position, view);
    }

    private void onGroupToggleClick(GroupItem item, int position, View view) {
        action(item, position);
    }

    static void onGroupToggleClick(StatementSettlementAdapter adapter, GroupItem item, int position, View view) {
        adapter.onGroupToggleClick(item, position, view);
    }

    /**
     * Handles a header tap. Archived headers do nothing, and the three keno groups open a result
     * screen for the period instead of expanding. Otherwise isExpand is flipped, and its new value
     * chooses between showing the children (through the fragment or the cache) and removing them.
     */
    private void action(GroupItem groupItem, int position) {
        if (groupItem.isArchive) {
            return;
        }
        // These groups send the ticket group's ordinal and the group time to
        // KenoResultDetailActivity and leave isExpand unchanged.
        if (mTicketGroup == TicketGroup.TICKET_GROUP_KENO_RNG || mTicketGroup == TicketGroup.TICKET_GROUP_KENO_LOTTERY || mTicketGroup == TicketGroup.TICKET_GROUP_KENO_TABLE_GAME) {
            Intent intent = new Intent(baseActivity, KenoResultDetailActivity.class);
            intent.putExtra("PARAM_TICKET_GROUP_ORDINAL", mTicketGroup.ordinal());
            intent.putExtra("PARAM_GROUP_TIME", groupItem.statementGroupTime);
            baseActivity.startActivity(intent);
        } else if (groupItem.isExpand = !groupItem.isExpand) {
            // With isReload set, the fragment fetches the children for this header and position,
            // and is told whether it is a report fragment. Nothing is inserted here.
            if (groupItem.isReload) {
                if (mFragment instanceof SettledFragment) {
                    ((SettledFragment) mFragment).getSettledBetsLevel2(groupItem, position, (mFragment instanceof SettledReportFragment));
                }
            } else {
                // Without reload, the cached children are inserted right after the header at its
                // bound position.
                expandChildItems(groupItem, position);
            }
        } else {
            // Removes, through the iterator so that removal during the loop does not throw
            // ConcurrentModificationException, every child whose group id equals this header's id,
            // wherever it sits. Headers are kept. For example, with header A (id 1), its two
            // children and then header B, collapsing A leaves A followed by B.
            Iterator<StatementUnsettlementItem> iter = items.iterator();
            while (iter.hasNext()) {
                StatementUnsettlementItem temp = iter.next();
                if (temp.type() == CHILD) {
                    ChildItem child = (ChildItem) temp;
                    if (child.group.id == groupItem.id) {
                        iter.remove();
                    }
                } else if (temp.type() == CHILD_PARLAY) {
                    ChildParlayItem child = (ChildParlayItem) temp;
                    if (child.group.id == groupItem.id) {
                        iter.remove();
                    }
                } else if (temp.type() == CHILD_TRANSACTION) {
                    ChildTransactionItem child = (ChildTransactionItem) temp;
                    if (child.group.id == groupItem.id) {
                        iter.remove();
                    }
                }
            }
            // Full refresh, because the removed rows can come from several places in the list.
            notifyDataSetChanged();
        }
    }

    /**
     * Hands off to the activity's delayed payout help display.
     */
    private void onDelayPayoutHelpClick(View view) {
        baseActivity.showDelayPayoutHelpInfo();
    }

    static void onDelayPayoutHelpClick(StatementSettlementAdapter adapter, View view) {
        adapter.onDelayPayoutHelpClick(view);
    }

    /**
     * Opens the parlay detail screen with the ref no, stake, original trans date, the
     * isGodOfFortune flag and the win-lost string.
     */
    private void onParlayGoDetailClick(ChildParlayItem parlayItem, View view) {
        goGetParlayDetail(parlayItem.statementContentRefNo,
                parlayItem.statementContentStake,
                parlayItem.statementContentOrigTransDate,
                parlayItem.isGodOfFortune,
                parlayItem.statementContentWinLost
        );
    }

    static void onParlayGoDetailClick(StatementSettlementAdapter adapter, ChildParlayItem parlayItem, View view) {
        adapter.onParlayGoDetailClick(parlayItem, view);
    }

    private void goGetParlayDetail(String refNo, String stake, long transDate, boolean isGodOfFortune, String winLoss) {
        Intent intent = new Intent(baseActivity, ParlayDetailActivity.class);
        intent.putExtra("PARAM_REF_NO", refNo);
        intent.putExtra("PARAM_STAKE", stake);
        intent.putExtra("PARAM_TRANS_DATE", transDate);
        // The same date is sent under both keys.
        intent.putExtra("PARAM_ORIG_TRANS_DATE", transDate);
        intent.putExtra("PARAM_IS_GOD_OF_FORTUNE", isGodOfFortune);
        intent.putExtra("PARAM_WINLOSE", winLoss);
        baseActivity.startActivity(intent);
    }

    /**
     * Builds one result request per parlay leg, all sharing the parlay's win-lost date, and opens
     * RaceResultDetailActivity with the list.
     */
    private void onParlayRaceResultClick(ChildParlayItem parlayItem, View view) {
        ArrayList<ResultPopupRequest> resultPopupRequestList = new ArrayList<>();
        for (ChoiceDetailViewModelBean choiceDetailViewModelBean : parlayItem.choiceDetailViewModelBeans) {
            ResultPopupRequest resultPopupRequest = transferToResultPopupRequest(choiceDetailViewModelBean, parlayItem.statementContentWinLostDate);
            resultPopupRequestList.add(resultPopupRequest);
        }

        Intent intent = new Intent(baseActivity, RaceResultDetailActivity.class);
        intent.putExtra("PARAM_RESULT_POPUP_REQUEST_LIST", resultPopupRequestList);
        baseActivity.startActivity(intent);
    }

    static void onParlayRaceResultClick(StatementSettlementAdapter adapter, ChildParlayItem parlayItem, View view) {
        adapter.onParlayRaceResultClick(parlayItem, view);
    }

    /**
     * Opens the cash-out history keyed by the formatted transaction id, the same value shown after
     * "ID: ".
     */
    private void onChildCashOutHistoryClick(ChildItem childItem, View view) {
        Intent intent = new Intent(baseActivity, CashOutHistoryActivity.class);
        intent.putExtra("PARAM_TRANS_ID", childItem.statementContentTransIdFormat);
        baseActivity.startActivity(intent);
    }

    static void onChildCashOutHistoryClick(StatementSettlementAdapter adapter, ChildItem childItem, View view) {
        adapter.onChildCashOutHistoryClick(childItem, view);
    }

    private void onChildRaceResultClick(ChildItem childItem, View view) {
        ArrayList<ResultPopupRequest> resultPopupRequestList = new ArrayList<>();
        // For the one group tested here, the request comes from the resultLG theme and the
        // header's group time. All other groups use the choice bean and the row's win-lost date.
        // The list always holds exactly one request.
        ResultPopupRequest requestObj = mTicketGroup == TicketGroup.TICKET_GROUP_LEAP_GAMING
                ? transferToResultPopupRequest(childItem.resultLG, childItem.group.statementGroupTime)
                : transferToResultPopupRequest(childItem.choiceDetailViewModelBean, childItem.statementContentWinLostDate);
        resultPopupRequestList.add(requestObj);

        Intent intent = new Intent(baseActivity, RaceResultDetailActivity.class);
        intent.putExtra("PARAM_RESULT_POPUP_REQUEST_LIST", resultPopupRequestList);
        baseActivity.startActivity(intent);
    }

    static void onChildRaceResultClick(StatementSettlementAdapter adapter, ChildItem childItem, View view) {
        adapter.onChildRaceResultClick(childItem, view);
    }

    /**
     * Routes a casino detail click to the detail activity for the current group. URL-result groups
     * are handled first, then the groups whose ids are parsed from the extension fields; a group
     * matching no branch opens nothing.
     */
    private void onCasinoDetailClick(ChildItem childItem, View view) {
        if (mTicketGroup == TicketGroup.TICKET_GROUP_RNG
                || mTicketGroup == TicketGroup.TICKET_GROUP_MACAU_GAMES
                || mTicketGroup == TicketGroup.TICKET_GROUP_KENO_MAXGAME
                || mTicketGroup == TicketGroup.TICKET_GROUP_ION
                || mTicketGroup == TicketGroup.TICKET_GROUP_ION_FUNKY_GAME
                || mTicketGroup == TicketGroup.TICKET_GROUP_PP_LIVE_CASINO
                || mTicketGroup == TicketGroup.TICKET_GROUP_SPORTS_LOTTERY
                || mTicketGroup == TicketGroup.TICKET_GROUP_BIG_GAMING
                || mTicketGroup == TicketGroup.TICKET_GROUP_FGG
        ) {
            Intent intent = new Intent(baseActivity, ThirdPartyUrlResultDetailActivity.class);
            // The URL result is attached only when valid; otherwise the activity starts without
            // it.
            if (childItem.resultUrl != null && childItem.resultUrl.isValid()) {
                intent.putExtra("PARAM_RESULT_URL", childItem.resultUrl);
            }
            baseActivity.startActivity(intent);
            return;
        }
        // Integer.parseInt on extension 5 or 6 throws for empty or non-numeric values, which ends
        // the click inside the catch below.
        try {
            if (mTicketGroup == TicketGroup.TICKET_GROUP_ALLBET) {
                int betType = Integer.parseInt(childItem.statementExtension5);
                Intent intent = new Intent(baseActivity, AllbetResultDetailActivity.class);
                intent.putExtra("PARAM_TRANS_ID", childItem.statementContentTransId);
                intent.putExtra("PARAM_MATCH_ID", childItem.statementContentMatchID);
                intent.putExtra("PARAM_BET_TYPE", betType);
                intent.putExtra("PARAM_SPORT_TYPE", childItem.statementContentSportType);
                intent.putExtra("PARAM_HDP1", childItem.statementContentHDP1);
                intent.putExtra("PARAM_ODDS_SPREAD", childItem.statementContentOddsSpread);
                intent.putExtra("PARAM_BET_TIME", childItem.statementContentBetTime);
                baseActivity.startActivity(intent);
            } else if (mTicketGroup == TicketGroup.TICKET_GROUP_SABA_CLUB || mTicketGroup == TicketGroup.TICKET_GROUP_VGAMING) {
                int gameId = Integer.parseInt(childItem.statementExtension5);
                int trans3rdId = Integer.parseInt(childItem.statementExtension6);
                Intent intent = new Intent(baseActivity, SabaClubResultDetailActivity.class);
                intent.putExtra("PARAM_GAME_ID", gameId);
                intent.putExtra("PARAM_TRANS_3RD_ID", trans3rdId);
                baseActivity.startActivity(intent);
            } else if (mTicketGroup == TicketGroup.TICKET_GROUP_AE) {
                int betType = Integer.parseInt(childItem.statementExtension5);
                Intent intent = new Intent(baseActivity, AEResultDetailActivity.class);
                intent.putExtra("PARAM_TRANS_ID", childItem.statementContentTransId);
                intent.putExtra("PARAM_MATCH_ID", childItem.statementContentMatchID);
                intent.putExtra("PARAM_BET_TYPE", betType);
                intent.putExtra("PARAM_SPORT_TYPE", childItem.statementContentSportType);
                intent.putExtra("PARAM_HDP1", childItem.statementContentHDP1);
                intent.putExtra("PARAM_ODDS_SPREAD", childItem.statementContentOddsSpread);
                intent.putExtra("PARAM_BET_TIME", childItem.statementContentBetTime);
                // Bet types 3101, 3102 and 3105 attach the baccarat result, 3103 and 3104 attach
                // the sicbo result, and any other type attaches neither.
                if (betType == 3101 || betType == 3102 || betType == 3105) {
                    intent.putExtra("PARAM_RESULT_BACCARAT", childItem.resultBaccarat);
                } else if (betType == 3103 || betType == 3104) {
                    intent.putExtra("PARAM_RESULT_SICBO", childItem.resultSicbo);
                }
                // The third-party game id is sent as a string, unlike the parsed integer game id
                // of the previous branch.
                intent.putExtra("PARAM_GAME_ID", childItem.gameID3rd);
                baseActivity.startActivity(intent);
            } else if (mTicketGroup == TicketGroup.TICKET_GROUP_SA_GAMING) {
                int betType = Integer.parseInt(childItem.statementExtension5);
                Intent intent = new Intent(baseActivity, SAGamingResultDetailActivity.class);
                // This group sends the ref no, not the transaction id, under PARAM_TRANS_ID.
                intent.putExtra("PARAM_TRANS_ID", childItem.statementContentRefNo);
                intent.putExtra("PARAM_MATCH_ID", childItem.statementContentMatchID);
                intent.putExtra("PARAM_BET_TYPE", betType);
                intent.putExtra("PARAM_SPORT_TYPE", childItem.statementContentSportType);
                intent.putExtra("PARAM_HDP1", childItem.statementContentHDP1);
                intent.putExtra("PARAM_ODDS_SPREAD", childItem.statementContentOddsSpread);
                intent.putExtra("PARAM_BET_TIME", childItem.statementContentBetTime);
                baseActivity.startActivity(intent);
            } else if (mTicketGroup == TicketGroup.TICKET_GROUP_SPORTS_BBIN) {
                Intent intent = new Intent(baseActivity, BBINUrlResultDetailActivity.class);
                intent.putExtra("PARAM_TRANS_ID_3RD", childItem.tranID3rd);
                intent.putExtra("PARAM_GAME_ID_3RD", childItem.gameID3rd);
                baseActivity.startActivity(intent);
            } else if (mTicketGroup == TicketGroup.TICKET_GROUP_WM) {
                // Only the first valid result among baccarat, sicbo and niuniu is attached, in
                // that order. The bet time is always sent.
                Intent intent = new Intent(baseActivity, WMResultDetailActivity.class);
                if (childItem.resultBaccarat != null && childItem.resultBaccarat.isValid()) {
                    intent.putExtra("PARAM_RESULT_BACCARAT", childItem.resultBaccarat);
                } else if (childItem.resultSicbo != null && childItem.resultSicbo.isValid()) {
                    intent.putExtra("PARAM_RESULT_SICBO", childItem.resultSicbo);
                } else if (childItem.resultNiuNiu != null && childItem.resultNiuNiu.isValid()) {
                    intent.putExtra("PARAM_RESULT_NIUNIU", childItem.resultNiuNiu);
                }
                intent.putExtra("PARAM_BET_TIME", childItem.statementContentBetTime);
                baseActivity.startActivity(intent);
            }
        } catch (Exception e) {
            // malformed ticket data: no detail page is opened
        }
    }

    static void onCasinoDetailClick(StatementSettlementAdapter adapter, ChildItem childItem, View view) {
        adapter.onCasinoDetailClick(childItem, view);
    }

    /**
     * Starts live chat from the row view only when the owning fragment is a SettledFragment.
     * Callers pass the transaction id and the bet cash as the two strings.
     */
    private void onChildLiveChat(@NonNull ChildVH childVH, String adContent, String eventName) {
        Fragment fragment = mFragment;
        if (fragment instanceof SettledFragment) {
            ((SettledFragment) fragment).startLiveChat(childVH.itemView, adContent, eventName);
        }
    }

    static void onChildLiveChat(StatementSettlementAdapter adapter, ChildVH childVH, String adContent, String eventName) {
        adapter.onChildLiveChat(childVH, adContent, eventName);
    }

    /**
     * Live chat click on a single row. It shows a non-cancelable progress indicator when the host
     * is a BaseActivity and forces the detail area open. It then posts the chat start, so that
     * runs after this handler returns with the detail area already set visible.
     */
    private void onChildExpandClick(@NonNull ChildVH childVH, ChildItem childItem, View view) {
        FragmentActivity activity = mFragment.getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showNonCancelableProgress();
        }
        if (childVH.statementTicketDetailLayout.getVisibility() == View.GONE) {
            childItem.needShowDetailList = true;
            childVH.statementTicketDetailLayout.setVisibility(View.VISIBLE);
        }
        String transId = childItem.statementContentTransId;
        String betCash = childItem.statementContentBetCash;
        // The values are read now, so the posted call uses this item's id and amount even if the
        // holder is rebound before it runs.
        childVH.itemView.post(() -> onChildLiveChat(childVH, transId, betCash));
    }

    static void onChildExpandClick(StatementSettlementAdapter adapter, ChildVH childVH, ChildItem childItem, View view) {
        adapter.onChildExpandClick(childVH, childItem, view);
    }

    /**
     * Transaction rows follow the same progress-then-post pattern but have no detail area to open.
     */
    private void onTransactionLiveChatClick(@NonNull ChildTransactionVH transactionVH, View view) {
        FragmentActivity activity = mFragment.getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showNonCancelableProgress();
        }
        transactionVH.itemView.post(() -> onTransactionLiveChat(transactionVH));
    }

    static void onTransactionLiveChatClick(StatementSettlementAdapter adapter, ChildTransactionVH transactionVH, View view) {
        adapter.onTransactionLiveChatClick(transactionVH, view);
    }

    /**
     * Transaction rows pass null for both strings, since they have no transaction id or bet cash
     * to send.
     */
    private void onTransactionLiveChat(@NonNull ChildTransactionVH transactionVH) {
        Fragment fragment = mFragment;
        if (fragment instanceof SettledFragment) {
            ((SettledFragment) fragment).startLiveChat(transactionVH.itemView, null, null);
        }
    }

    /**
     * An item click on either parlay list flips the parlay's detail flag and refreshes every row,
     * the same effect as onParlayDetailToggle.
     */
    public class MyItemClickListener implements AdapterView.OnItemClickListener {
        public ChildParlayItem childParlayItem;

        public MyItemClickListener(ChildParlayItem childParlayItem) {
            this.childParlayItem = childParlayItem;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.i(TAG, "statementParlayTopLayout");
            if (childParlayItem.needShowChoiceDetailList == true) {
                childParlayItem.needShowChoiceDetailList = false;
            } else {
                childParlayItem.needShowChoiceDetailList = true;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Listener on a single row's ticket body. It remembers the item and its position at bind time.
     */
    public class ChildItemOnClickListener implements View.OnClickListener {
        public ChildItem childItem;
        public int position;

        public ChildItemOnClickListener(ChildItem child, int pos) {
            childItem = child;
            position = pos;
        }

        @Override
        public void onClick(View view) {
            // Acts only when the clicked view is the ticket body, the one view this adapter
            // attaches it to.
            if (view.getId() == R.id.statementTicketContentLayout) {
                if (childItem.needShowDetailList == true) {
                    childItem.needShowDetailList = false;
                } else {
                    childItem.needShowDetailList = true;
                }
                // Report fragments refresh every row; other fragments refresh only this position.
                if (mFragment instanceof SettledReportFragment) {
                    notifyDataSetChanged();
                } else {
                    notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * Flips whether the parlay's middle and bottom parts show; the full refresh rebinds all rows.
     */
    private void onParlayDetailToggle(ChildParlayItem parlayItem, View view) {
        if (parlayItem.needShowChoiceDetailList == true) {
            parlayItem.needShowChoiceDetailList = false;
        } else {
            parlayItem.needShowChoiceDetailList = true;
        }
        notifyDataSetChanged();
    }

    static void onParlayDetailToggle(StatementSettlementAdapter adapter, ChildParlayItem parlayItem, View view) {
        adapter.onParlayDetailToggle(parlayItem, view);
    }

    /**
     * Parlay live chat click. It shows the progress indicator, forces both the middle and bottom
     * parts visible when either is hidden, then starts chat in a posted call with the id and bet
     * cash read now.
     */
    private void onParlayToggleClick(@NonNull ChildParlayVH parlayVH, ChildParlayItem parlayItem, View view) {
        FragmentActivity activity = mFragment.getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showNonCancelableProgress();
        }
        if (parlayVH.statementParlayMiddleLayout.getVisibility() == View.GONE
                || parlayVH.statementParlayBottomLayout.getVisibility() == View.GONE) {
            parlayItem.needShowChoiceDetailList = true;
            parlayVH.statementParlayMiddleLayout.setVisibility(View.VISIBLE);
            parlayVH.statementParlayBottomLayout.setVisibility(View.VISIBLE);
        }
        String transId = parlayItem.statementContentTransId;
        String betCash = parlayItem.statementContentBetCash;
        parlayVH.itemView.post(() -> onParlayLiveChat(parlayVH, transId, betCash));
    }

    static void onParlayToggleClick(StatementSettlementAdapter adapter, ChildParlayVH parlayVH, ChildParlayItem parlayItem, View view) {
        adapter.onParlayToggleClick(parlayVH, parlayItem, view);
    }

    /**
     * Starts chat from the parlay row view only when the fragment is a SettledFragment.
     */
    private void onParlayLiveChat(@NonNull ChildParlayVH parlayVH, String adContent, String eventName) {
        Fragment fragment = mFragment;
        if (fragment instanceof SettledFragment) {
            ((SettledFragment) fragment).startLiveChat(parlayVH.itemView, adContent, eventName);
        }
    }

    static void onParlayLiveChat(StatementSettlementAdapter adapter, ChildParlayVH parlayVH, String adContent, String eventName) {
        adapter.onParlayLiveChat(parlayVH, adContent, eventName);
    }

    /**
     * Converts one choice bean into a result request, with the numeric fields going through
     * Tools.getNumberFormat. The match id is the parent match id only when that id is positive,
     * the sport id is 50 and the bet type is neither 9604 nor 9605; otherwise it is the bean's own
     * match id.
     */
    private ResultPopupRequest transferToResultPopupRequest(ChoiceDetailViewModelBean choiceDetailViewModelBean, String winLoseDate) {
        int sportID = Tools.getNumberFormat(choiceDetailViewModelBean.getSportType()).intValue();
        long matchID = Tools.getNumberFormat(choiceDetailViewModelBean.getParentMatchId()).longValue();
        boolean isSuperlive = Tools.getNumberFormat(choiceDetailViewModelBean.getBetType()).intValue() == 9604 || Tools.getNumberFormat(choiceDetailViewModelBean.getBetType()).intValue() == 9605;
        // Example: sport 50, parent id 700 and bet type 1 keep 700. The same input with sport 1,
        // with bet type 9604, or with parent id 0 switches to getMatchId().
        if (matchID <= 0 || sportID != 50 || isSuperlive) {
            matchID = Tools.getNumberFormat(choiceDetailViewModelBean.getMatchId()).longValue();
        }

        ResultPopupRequest request = new ResultPopupRequest();
        request.setSportID(sportID);
        // The chosen match id is sent both as a number and as its decimal string.
        request.setLeagueID(Tools.getNumberFormat(choiceDetailViewModelBean.getLeagueId()).longValue());
        request.setMatchID(matchID);
        request.setMatchIDString(String.valueOf(matchID));
        request.setBetType(choiceDetailViewModelBean.getBetType());
        request.setBetID(choiceDetailViewModelBean.getBetId());
        request.setTransID(choiceDetailViewModelBean.getTransId());
        request.setWinLoseDate(winLoseDate);
        request.setTransDesc(choiceDetailViewModelBean.getTransDesc());
        request.setSuperLive(choiceDetailViewModelBean.getIsSuperLive());
        request.setHdp(choiceDetailViewModelBean.getHdp1());
        request.setMarketID(choiceDetailViewModelBean.getMarketId());
        return request;
    }

    /**
     * Builds a lighter request from a theme result, setting only sport id, bet type as text,
     * win-lose date, description and theme. League, match and bet ids keep the request's defaults.
     */
    private ResultPopupRequest transferToResultPopupRequest(Statement3rdLGTheme lgTheme, String winLoseDate) {
        ResultPopupRequest request = new ResultPopupRequest();
        request.setSportID(lgTheme.SportTypeId);
        request.setBetType(String.valueOf(lgTheme.getBetTypeId()));
        request.setWinLoseDate(winLoseDate);
        request.setTransDesc(lgTheme.getTransDesc());
        request.setTheme(lgTheme.Theme);

        return request;
    }
}
