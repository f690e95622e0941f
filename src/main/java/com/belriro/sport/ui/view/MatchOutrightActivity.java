/*
 * Shows the outright matches of one league in a three-column grid and lets the user switch league
 * through a full-width dialog, mark the league as a favourite, and open a single-bet sheet for a
 * tapped bet. A search flag read in onCreate fixes the data source for the whole screen:
 * SearchDataManager when it is set, DataManager otherwise. mLeagueId, mLeagueBean and mMatchList
 * describe the current league; onCreate fills them first and switchLeague replaces them together.
 * The favourite-id list is taken from the MatchActivity instance, and each toggle is sent there
 * and mirrored locally. The public static handle methods forward to private handlers.
 */
package com.belriro.sport.ui.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymevia.sdk.lib.api.model.pmodel.BetUserInfo;
import com.cymevia.sdk.lib.api.model.pmodel.TicketsInfo;
import com.belriro.sport.R;
import com.belriro.sport.bean.BetBean;
import com.belriro.sport.bean.BetTicketBean;
import com.belriro.sport.bean.LeagueBean;
import com.belriro.sport.bean.LeagueGroupBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.bean.ProductBean;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.data.SearchDataManager;
import com.belriro.sport.event.EventListener;
import com.belriro.sport.ui.view.adapter.OddsOutrightAdapter;
import com.belriro.sport.ui.view.adapter.OutrightLeagueListAdapter;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.PreferenceUtil;
import com.belriro.sport.util.TicketUtil;
import com.belriro.sport.util.Tools;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Acts as click listener for the title and for league rows in the dialog, and as event listener,
 * where only "BalanceUpdate" is matched.
 */
public class MatchOutrightActivity extends BaseActivity implements EventListener, View.OnClickListener {
    //static vars
    private static final String TAG = MatchOutrightActivity.class.getSimpleName();
    //vars
    private long startSubscribeTime, mLeagueId, lastClickTime;
    private boolean isDataLoaded;
    private int mSportType;
    /**
     * League groups listed in the switch dialog, loaded once in onCreate and not refreshed when
     * the league changes.
     */
    private ArrayList<LeagueGroupBean> mLeagueGroupList;
    /**
     * Shared with MatchActivity and read by the favourite icon, so it must be set before initView
     * runs.
     */
    private ArrayList<Long> myFavoriteLeagueIds;
    /**
     * Inflated once in initView and reused as the content of every showing of the league dialog.
     */
    private View mDialogView;
    //view
    private RecyclerView mOutrightLeagueRecycler,outrightRecycleView;
    private OddsOutrightAdapter mOddsOutrightAdapter;
    private OutrightLeagueListAdapter mOutrightLeagueListAdapter;
    /**
     * Created lazily on first use and kept, so later openings only swap the adapter and show it
     * again.
     */
    private Dialog mOutrightLeagueDialog;
    private SingleBetBottomSheetDialog singleBetBottomSheetDialog;
    /**
     * True only when the launching intent carried PARAM_IS_FROM_SEARCH equal to 1, and it picks
     * every league and match lookup.
     */
    private boolean isFromSearch;
    private Handler mHandler;
    private ArrayList<MatchBean> mMatchList;
    private LeagueBean mLeagueBean;
    private TextView textLeagueTitle,textOutrightLeagueName;
    private ImageView imgMyFavMatch,imageOutrightLeagueLogo;

    /**
     * Builds the ticket with the match's own league, looked up from the same source as the rest of
     * the screen.
     */
    private BetTicketBean getDefaultBetTicket(MatchBean mMatch, ProductBean mProduct,
                                              BetBean mBet) {
        LeagueBean mLeague;
        if(isFromSearch){
            mLeague = SearchDataManager.getInstance().getLeagueBeanById(mMatch.getLeagueId());
        }else{
            mLeague = DataManager.getInstance().getLeagueBeanById(mMatch.getLeagueId());
        }
        return new BetTicketBean(mLeague, mMatch, mProduct, mBet, true);
    }

    /**
     * Relies on onCreate having set mSportType, mLeagueBean, mMatchList and myFavoriteLeagueIds,
     * since each is read here.
     */
    private void initView() {
        ((ImageView) findViewById(R.id.backBtn)).setOnClickListener(new MixedClickDispatcher(this, 13));
        textLeagueTitle = ((TextView) findViewById(R.id.titleTxt));
        textLeagueTitle.setText(getString(R.string.MatchOutrightSportTitle,ConstantUtil.getSportName(mSportType)));
        textLeagueTitle.setOnClickListener(this);
        imgMyFavMatch = (ImageView) findViewById(R.id.myFavMatchImg);
        updateMyFavLeagueIcon(mLeagueBean);
        imgMyFavMatch.setOnClickListener(new MultiTargetClickListener(this, 7));

        outrightRecycleView = findViewById(R.id.outrightRecycleView);
        mOddsOutrightAdapter = new OddsOutrightAdapter(this, mMatchList);
        outrightRecycleView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        outrightRecycleView.setLayoutManager(layoutManager);
        outrightRecycleView.setAdapter(mOddsOutrightAdapter);

        textOutrightLeagueName = findViewById(R.id.textOutrightLeagueName);
        textOutrightLeagueName.setText(mLeagueBean.getLeagueName());

        imageOutrightLeagueLogo = findViewById(R.id.imageOutrightLeagueLogo);

        CacheDataManager.getInstance().getBalance().getAvailableFund();
        PreferenceUtil.getInstance().getVisibleMode();

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // The dialog layout gets a null parent because it becomes the content of a Dialog, not of
        // this activity's view tree.
        mDialogView = layoutInflater.inflate(R.layout.outright_league_list_layout, null);
        // Tapping the dialog's background frame is wired to close the dialog, through
        // dismissLeagueDialog.
        mDialogView.findViewById(R.id.frameBackground).setOnClickListener(new DispatchClickListener(this, 14));
        mOutrightLeagueRecycler = ((RecyclerView) mDialogView.findViewById(R.id.outrightLeagueRecycler));
        LinearLayoutManager horizontalLinearLayoutManager = new LinearLayoutManager(this);
        mOutrightLeagueRecycler.setLayoutManager(horizontalLinearLayoutManager);
        mOutrightLeagueRecycler.setHasFixedSize(true);
    }

    /**
     * Flips favourite membership first, then redraws the icon, so the icon shows the new state.
     */
    private void favoriteClick(View view) {
        updateMyFavoriteLeagueIds(mLeagueBean);
        updateMyFavLeagueIcon(mLeagueBean);
    }

    /**
     * The path is kept as the view's tag, and an empty path falls back to the bundled league flag
     * instead of a network load.
     */
    private void setLeagueLogo(){
        String imageLeague = CacheDataManager.getInstance().getLeagueLogoPath(mLeagueBean.getLeagueId());
        imageOutrightLeagueLogo.setTag(imageLeague);
        if(imageLeague.isEmpty()) {
            imageOutrightLeagueLogo.setImageResource(R.drawable.flag_league);
        }else {
            Tools.displayImageFromUrl(this,imageOutrightLeagueLogo, imageLeague);
        }
    }

    /**
     * A new sheet is created for each bet and replaces the previous reference.
     */
    private void showDefaultSingleBet(BetTicketBean mBetTicket, TicketsInfo mCheckInfo, BetUserInfo mUserInfo, MatchBean mMatch) {
        singleBetBottomSheetDialog = SingleBetBottomSheetDialog.newInstance(mBetTicket, mCheckInfo, mUserInfo, mMatch, null, null);
        singleBetBottomSheetDialog.show(getSupportFragmentManager(), SingleBetBottomSheetDialog.TAG);
    }

    /**
     * A new adapter is built on every opening so the row for the current mLeagueId is passed in,
     * and the search variant adds a trailing true argument.
     */
    private void showOutrightLeagueDialog() {
        if(isFromSearch) {
            mOutrightLeagueListAdapter = new OutrightLeagueListAdapter(this, mLeagueGroupList, this, mLeagueId,true);
        }else{
            mOutrightLeagueListAdapter = new OutrightLeagueListAdapter(this, mLeagueGroupList, this, mLeagueId);
        }
        mOutrightLeagueRecycler.setAdapter(mOutrightLeagueListAdapter);
        if (mOutrightLeagueDialog == null) {
            Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            mOutrightLeagueDialog = new Dialog(this);
            mOutrightLeagueDialog.setCancelable(true);
            mOutrightLeagueDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mOutrightLeagueDialog.setContentView(mDialogView);
            // Stretches the dialog window to the full screen width in pixels, as read from the
            // default display.
            mOutrightLeagueDialog.getWindow().getAttributes().width = size.x;
            mOutrightLeagueDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mOutrightLeagueDialog.setOnDismissListener(new MatchDismissListener(this, 1));
        }
        // The title arrow switches to the close icon while the list is open, and
        // reopenArrowOnDismiss puts the open icon back.
        textLeagueTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_close_arrow, 0);
        mOutrightLeagueDialog.show();
    }

    /**
     * Replaces the league, its match list, the grid adapter, the name, the favourite icon and the
     * logo, so the whole screen shows the new league.
     */
    private void switchLeague(LeagueGroupBean mLeagueGroup) {
        mLeagueId = mLeagueGroup.getLeagueId();
        if(isFromSearch) {
            mLeagueBean = SearchDataManager.getInstance().getLeagueBeanById(mLeagueId);
            mMatchList = SearchDataManager.getInstance().getOutrightMatchListByLeagueId(mLeagueId);
        }else{
            mLeagueBean = DataManager.getInstance().getLeagueBeanById(mLeagueId);
            mMatchList = DataManager.getInstance().getOutrightMatchListByLeagueId(mLeagueId);
        }
        mOddsOutrightAdapter = new OddsOutrightAdapter(this, mMatchList);
        outrightRecycleView.setAdapter(mOddsOutrightAdapter);
        textOutrightLeagueName.setText(mLeagueBean.getLeagueName());

        CacheDataManager.getInstance().getBalance().getAvailableFund();
        PreferenceUtil.getInstance().getVisibleMode();

        // Repeats the favourite-icon check from updateMyFavLeagueIcon for the newly selected
        // league.
        if(myFavoriteLeagueIds.contains(mLeagueBean.getLeagueId())) {
            imgMyFavMatch.setImageResource(R.drawable.ic_my_favorite_selected);
        }else{
            imgMyFavMatch.setImageResource(R.drawable.ic_my_favorite_white);
        }
        setLeagueLogo();
    }

    /**
     * Does nothing when the league or the icon view is null, and the icon may still be null when
     * initView first calls this.
     */
    private void updateMyFavLeagueIcon(LeagueBean league) {
        if (league != null) {
            if (imgMyFavMatch != null) {
                if (myFavoriteLeagueIds.contains(mLeagueBean.getLeagueId())) {
                    imgMyFavMatch.setImageResource(R.drawable.ic_my_favorite_selected);
                } else {
                    imgMyFavMatch.setImageResource(R.drawable.ic_my_favorite_white);
                }
                imgMyFavMatch.invalidate();
            }
        }
    }

    @Override
    public void onClick(View v) {
        Dialog mDialog;
        LeagueGroupBean mLeagueGroup;
        switch (v.getId()) {
            case R.id.titleTxt:
                showOutrightLeagueDialog();
                break;
            case R.id.itemOutrightLeague:
                // The row's position in the dialog list is used to fetch its group from the same
                // adapter that drew it.
                int pos = mOutrightLeagueRecycler.getChildLayoutPosition(v);
                mLeagueGroup = mOutrightLeagueListAdapter.getLeagueGroupBean(pos);
                mDialog = mOutrightLeagueDialog;
                if (mDialog != null && mDialog.isShowing()) {
                    mOutrightLeagueDialog.dismiss();
                }
                // Picking the league already shown only closes the dialog, so nothing is reloaded.
                if (mLeagueId != mLeagueGroup.getLeagueId()) {
                    switchLeague(mLeagueGroup);
                }
                break;
        }

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_outright);
        Tools.setStatusBarGradiant(this);
        isFromSearch = false;
        // Without extras the league id stays 0 and the search flag stays false.
        if (getIntent().getExtras() != null) {
            this.mLeagueId = getIntent().getLongExtra("PARAM_LEAGUE_ID", 0);
            this.isFromSearch = getIntent().getIntExtra("PARAM_IS_FROM_SEARCH",0) == 1;
        }
        if(isFromSearch) {
            mLeagueBean = SearchDataManager.getInstance().getLeagueBeanById(mLeagueId);
            // The league bean is dereferenced at once, so the id must resolve to a league in the
            // chosen data source.
            mSportType = mLeagueBean.getSportType();
            mMatchList = SearchDataManager.getInstance().getOutrightMatchListByLeagueId(mLeagueId);
            mLeagueGroupList = SearchDataManager.getInstance().getOutrightLeagueGroupList();
        }else{
            mLeagueBean = DataManager.getInstance().getLeagueBeanById(mLeagueId);
            mSportType = mLeagueBean.getSportType();
            mMatchList = DataManager.getInstance().getOutrightMatchListByLeagueId(mLeagueId);
            mLeagueGroupList = DataManager.getInstance().getSelectedSportTypeMatches(999,mSportType);
        }

        // Must come before initView, whose favourite-icon update reads this list.
        myFavoriteLeagueIds = MatchActivity.getInstance().getMyFavoriteLeagueIds();
        initView();
        // Runs after initView because the logo view is only found there.
        setLeagueLogo();
    }

    @Override
    public void onNewEvent(String eventName, String eventValue) {
        Objects.requireNonNull(eventName);
        switch (eventName) {
            case "BalanceUpdate":
                CacheDataManager.getInstance().getBalance().getAvailableFund();
                PreferenceUtil.getInstance().getVisibleMode();
                break;
        }

    }

    /**
     * Needs a non-null match, product and bet whose display text is not empty, otherwise the tap
     * is ignored.
     */
    public void showSingleBetLayout(MatchBean mMatch, ProductBean mProduct, BetBean mBet) {
        if (mMatch != null && mProduct != null && mBet != null && !mBet.getDisplayBet().isEmpty()) {
            // Ignore repeated taps within 500 ms
            if (this.lastClickTime + 500L > System.currentTimeMillis()) {
                return;
            }

            this.lastClickTime = System.currentTimeMillis();
            BetTicketBean mBetTicket = getDefaultBetTicket(mMatch, mProduct, mBet);
            // The check info and user info sent to the sheet come from TicketUtil, not from this
            // activity's state.
            TicketsInfo mCheckInfo = TicketUtil.getTicketsInfo(mMatch, mProduct, mBet, true);
            BetUserInfo mUserInfo = TicketUtil.getBetUserInfo();
            showDefaultSingleBet(mBetTicket, mCheckInfo, mUserInfo, mMatch);
        }
    }

    /**
     * Ignores a null league; otherwise tells MatchActivity about the toggle and then flips the id
     * in the local list.
     */
    public void updateMyFavoriteLeagueIds(LeagueBean leagueBean) {
        if (leagueBean == null) {
            return;
        }
        long leagueId = leagueBean.getLeagueId();
        MatchActivity.getInstance().updateMyFavoriteLeagueIds(leagueId);
        if (myFavoriteLeagueIds.contains(leagueId)) {
            // The primitive long is boxed to a Long, so remove(Object) runs and removes the id by
            // value, not by index.
            myFavoriteLeagueIds.remove(leagueId);
        } else {
            myFavoriteLeagueIds.add(leagueId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Static entry that forwards a favourite tap to the given activity's private handler.
     */
    public static void handleFavoriteClick(MatchOutrightActivity activity, View v) {
        activity.favoriteClick(v);

    }
    /**
     * Static entry that forwards a back tap, which leaves the screen through onBackPressed.
     */
    public static void handleBackClick(MatchOutrightActivity activity, View v) {
        activity.backClick(v);

    }
    private void backClick(View v){
        MatchOutrightActivity.this.onBackPressed();
    }
    /**
     * Assumes the dialog exists, which holds because its background is only reachable after
     * showOutrightLeagueDialog has created it.
     */
    private void dismissLeagueDialog(View v){
        mOutrightLeagueDialog.dismiss();
    }
    /**
     * Restores the open arrow set on the title, undoing the close arrow shown while the dialog was
     * open.
     */
    private void reopenArrowOnDismiss(DialogInterface dialog){
        textLeagueTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_open_arrow, 0);
    }
    /**
     * Static entry that forwards a league-dialog dismissal to reopenArrowOnDismiss.
     */
    public static void handleLeagueDialogDismiss(MatchOutrightActivity activity, DialogInterface dialog) {
        activity.reopenArrowOnDismiss(dialog);
    }

    /**
     * Static entry that forwards a tap on the dialog background to dismissLeagueDialog.
     */
    public static void handleDialogBackgroundClick(MatchOutrightActivity activity, View v) {
        activity.dismissLeagueDialog(v);
    }
}
