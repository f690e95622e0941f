package com.belriro.sport.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.tabs.TabLayout;
import com.belriro.sport.R;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.bean.BetTicketBean;
import com.belriro.sport.bean.EarlyDateBean;
import com.belriro.sport.bean.LeagueGroupBean;
import com.belriro.sport.debug.Log;
import com.belriro.sport.event.EventListener;
import com.belriro.sport.ui.view.adapter.EarlyDatePickerAdapter;
import com.belriro.sport.ui.view.adapter.RecycleCoverAdapter;
import com.belriro.sport.ui.view.adapter.ShortVideoPreviewAdapter;
import com.belriro.sport.ui.view.customView.SmallVideoInList;
import com.belriro.sport.ui.view.holder.HLInfo;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.PreferenceUtil;
import com.belriro.sport.util.TicketUtil;
import com.belriro.sport.util.Tools;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A match list screen that is its own listener for touches, clicks, tab changes, events and the
 * single bet sheet.
 */
public class MatchActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener, TabLayout.OnTabSelectedListener,
        EventListener, SingleBetBottomSheetDialog.SingleBetBottomSheetDialogInterface {

    private static final String TAG;

    public View.OnClickListener mOnClickListener;

    Context mContext;

    private Button clearFilterBtn;
    private ImageView filterLeagueImg, filterMyFavoriteImg;

    int SportType;

    private TextView filterConditionTxt, titleFilterCondition;

    private TextView umTimeTxt;

    private ArrayList<LeagueGroupBean> allLeagueGroupList;
    private ImageView backToTopBtn;
    private View staticUMView;

    private View emptyFilterListHintContainer;

    /**
     * 本日 / 早盘
     */
    private CardView mEarlyDateContentView;
    private Dialog mEarlyDateDialog;
    private RecyclerView mEarlyDateRecycleView;
    private EarlyDatePickerAdapter earlyDatePickerAdapter;
    private EarlyDateBean mEarlyDateBean;

    private RelativeLayout highlightOuterContainer;
    private TextView highlightCollapsedTitleText;
    private ConstraintLayout highlightStreamingContainer;
    private PlayerView highlightStreamingView;
    private ConstraintLayout highlightPrepareViewContainer;
    private ImageView highlightPrepareViewImage;
    private View highlightPrepareViewMask;
    private View highlightControllerView;
    private View highlightBlankView;
    private ImageView highlightPrepareViewIcon;
    private RecyclerView highlightPrepareViewPager;
    private RecyclerView prepareViewPager;
    private RelativeLayout highlightControlContainer;
    private TextView highlightGoodCountText;
    private TextView highlightViewCountText;
    private TextView highlightTitleText;
    private ImageView playIcon;
    private ImageView soundIcon;
    private ImageView shareIcon;
    private ImageView fullscreenIcon;
    private ImageView arrowIcon;
    private PlayerView fullscreenHighlightStreamingView;
    private ImageView imageFullscreenHighlightClose;
    private ImageView highlightM3u8EmptyImg;
    private RecycleCoverAdapter recycleCoverAdapter;
    private ArrayList<HLInfo> sportHighlightInfos;
    private ImageView shortVideoCollapsingImg;
    private CardView shortVideoCardView;

    private TextView textCollapsingName;
    private TabLayout shortVideoTab;
    private ShortVideoPreviewAdapter shortVideoPreviewAdapter;
    private ConstraintLayout sportHighLightCollapsingView, sportHighLightExpandedView;
    private boolean isHighlightEnded;

    /**
     * Parlay component
     */
    private LinearLayout parlayTipBar;
    private TextView parlayTipBarTxt;
    private TextView parlayTipBarOddsTxt;
    private FrameLayout parlayIconWithTip;
    private ImageView parlayTipBarIcon;
    private TextView parlayIconCountTxt;

    /**
     * Set when recommendations arrive before the page data is loaded.
     */
    private boolean isNeedShowPRView;
    public boolean isDataLoaded;


    /**
     * small video in list
     */
    SmallVideoInList smallVideoInList;

    /**
     * Index of the highlight now in the player. The view count reply uses it to update the
     * matching preview row.
     */
    private int highlightCurrIndex;
    private String highlightPoster;
    private String highlightM3U8;

    /**
     * Requests personal recommendation tickets for the current sport. The reply arrives in a
     * callback, so it may come before or after the page data has loaded.
     */
    private void handlePersonalRecommend() {
        final long startTime = System.currentTimeMillis();
        Log.i(TAG, "getPersonalRecommendTickets => " + startTime);
        // A SportType of 997 is sent to the recommendation request as 1. Every other value is
        // passed through unchanged.
        int si_sport = SportType == 997 ? 1 : SportType ;
        OddsApiManager.getInstance().getPersonalRecommendTickets(ConstantUtil.devLangMap.get(0), si_sport, TicketUtil.getBetUserInfo(),new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseFail(Exception e) {
                Log.i(TAG, "error = " + e);
            }

            @Override
            public void onApiResponseSuccess(Object response) {
                long endTime = System.currentTimeMillis();
                // Elapsed time in seconds for the log, e.g. 1500 ms becomes 1.5.
                double diffTime = (double)(endTime - startTime) / 1000;
                Log.i(TAG, "getPersonalRecommendTickets <= " + startTime + " (" + diffTime + ") =" + response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // A nonzero ErrorCode or an empty Result ends the callback with no state
                    // changed. A missing key throws, and the catch below logs it.
                    long ErrorCode = jsonObject.getLong("ErrorCode");
                    if (ErrorCode != 0){
                        return;
                    }
                    JSONArray result = jsonObject.getJSONArray("Result");
                    if (result.length() == 0){
                        return;
                    }
                    ArrayList<BetTicketBean> betTickets = new ArrayList<>();
                    for (int i =0;i<result.length();i++){
                        JSONObject data = result.getJSONObject(i);
                        BetTicketBean tick = new BetTicketBean(data);
                        // Only tickets whose sport type and numeric bet type pass
                        // isSupportPRBetType are kept.
                        if (ConstantUtil.isSupportPRBetType(tick.getSportType(),Tools.getNumberFormat(tick.getBetType()).intValue())){
                            betTickets.add(tick);
                        }
                    }
                    // If every ticket was filtered out, nothing is set and no countdown is shown
                    // or queued.
                    if (betTickets.size() > 0){
                        setPRBetTicketList(betTickets);
                        // If the page data is not loaded yet, the countdown is not shown here.
                        // isNeedShowPRView records that one is pending.
                        if (isDataLoaded){
                            showCountdownPR();
                        } else {
                            isNeedShowPRView = true;
                        }
                    }
                }catch (Exception e){
                    Log.i(TAG, "error = " + e);
                }
            }
        });
    }

    private void handlePlayEvent() {
        int sportTypeForHighlights = getSportTypeForHighlights();
        String m3U8Id = getM3U8Id(highlightM3U8);
        // Cleared on every play so the state of an earlier clip does not carry over.
        isHighlightEnded = false;

        // Play and share log with the same first argument, 30. They differ in the second: 2 for
        // play, 7 for share.
        doWritePNRLog(30, 2, sportTypeForHighlights);

        OddsApiManager.getInstance().increment(m3U8Id, 0, new OddsApiManager.OnApiResponseListener() {

            @Override
            public void onApiResponseFail(Exception e) {
                Log.d(TAG, "increment: %s" + e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onApiResponseSuccess(Object s) {
                Log.d(TAG, "increment: %s" + (String) s);
                try {
                    JSONObject resultObj = new JSONObject(s.toString());
                    // JSONObject.isNull is true both for a missing "Result" and for a JSON null.
                    // Either case becomes -1, and so does a server value of -1. In all three cases
                    // the on-screen count is left as it was.
                    int viewCount = resultObj.isNull("Result") ? -1 : resultObj.getInt("Result");
                    if (viewCount != -1) {
                        highlightViewCountText.setText(String.valueOf(viewCount));
                        // Keeps the count in the preview list in step with the player's text. The
                        // row updated is the one at highlightCurrIndex when the reply arrives.
                        shortVideoPreviewAdapter.setCount(highlightCurrIndex,String.valueOf(viewCount));
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }

    private void handleShareEvent() {
        int sportTypeForHighlights = getSportTypeForHighlights();

        doWritePNRLog(30, 7, sportTypeForHighlights);
    }

    final void hideBackToTopBtn() {
        // Acts only while the button is visible, so the exit animation does not replay on repeated
        // calls. INVISIBLE keeps the button's layout space.
        if (backToTopBtn.getVisibility() == View.VISIBLE) {
            backToTopBtn.setVisibility(View.INVISIBLE);
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.back_to_top_btn_exit);
            backToTopBtn.startAnimation(anim);
        }
    }

    private void initEarlyDateDialog(){
        earlyDatePickerAdapter = new EarlyDatePickerAdapter(this,mEarlyDateBean);
        earlyDatePickerAdapter.setOnClickListener(this);

        // The dialog window is given the full display size, and a transparent background leaves
        // only the content card drawn.
        Display display = ((WindowManager) MatchActivity.this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        mEarlyDateDialog = new Dialog(MatchActivity.this);
        mEarlyDateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mEarlyDateDialog.setContentView(R.layout.dialog_early_date_picker);
        WindowManager.LayoutParams lp = mEarlyDateDialog.getWindow().getAttributes();
        lp.width = size.x;
        lp.height = size.y;
        mEarlyDateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A tap on the background area outside the picker card goes to listener action 0.
        mEarlyDateDialog.findViewById(R.id.frameBackground).setOnClickListener(new MatchActionClickListener(this,0));

        mEarlyDateContentView = mEarlyDateDialog.findViewById(R.id.frameEarlyDatePicker);

        mEarlyDateRecycleView = mEarlyDateDialog.findViewById(R.id.recyclerDatePicker);
        // Dates are laid out three per row.
        mEarlyDateRecycleView.setLayoutManager(new GridLayoutManager(MatchActivity.this, 3));
        mEarlyDateRecycleView.setHasFixedSize(true);
        mEarlyDateRecycleView.setAdapter(earlyDatePickerAdapter);
    }

    private void initFilterView() {

        filterLeagueImg = (ImageView) findViewById(R.id.filterLeagueImg);
        filterMyFavoriteImg = (ImageView) findViewById(R.id.filterMyFavoriteImg);

        emptyFilterListHintContainer = findViewById(R.id.empty_filter_list_hint_container);

        staticUMView = findViewById(R.id.staticUMView);
        umTimeTxt = (TextView) findViewById(R.id.umTimeTxt);
        umTimeTxt.setVisibility(View.GONE);

        filterConditionTxt = findViewById(R.id.filter_condition_txt);
        titleFilterCondition = findViewById(R.id.str_title_filter_condition);
        // Appends a full-width colon to the title, e.g. the title text followed by "：".
        titleFilterCondition.setText(String.format("%s：", getString(R.string.str_title_filter_condition)));
        clearFilterBtn = findViewById(R.id.clear_filter_btn);

        allLeagueGroupList = new ArrayList<>();

        // Runs after every filter view above has been looked up and allLeagueGroupList has been
        // created.
        resetFilterCondition(true, false);

        filterLeagueImg.setOnClickListener(new MatchSecondaryClickListener(this,10));

        // One animation instance is loaded and handed to the favorite button's listener.
        Animation buttonAnimation = AnimationUtils.loadAnimation(this, R.anim.click_btn);
        filterMyFavoriteImg.setOnClickListener(new MediaActionClickListener(this,buttonAnimation,4));
        clearFilterBtn.setOnClickListener(new MatchActivityClickListener(this,8));
    }

    private void initHighlightView() {
        highlightOuterContainer = findViewById(R.id.highlightOuterContainer);
        highlightCollapsedTitleText = findViewById(R.id.highlightCollapsedTitleText);
        highlightStreamingContainer = findViewById(R.id.highlightStreamingContainer);

        ViewGroup.LayoutParams layoutParams = highlightStreamingContainer.getLayoutParams();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        layoutParams.width = metrics.widthPixels;
        // The division happens before the multiplication, so the height is rounded down in steps
        // of 9. For example, a width of 1080 gives 1080 / 16 = 67, then 67 × 9 = 603 instead of
        // 607.
        layoutParams.height = layoutParams.width / 16 * 9;
        highlightStreamingContainer.setLayoutParams(layoutParams);

        highlightStreamingView = findViewById(R.id.highlightStreamingView);

        highlightStreamingView.setOnClickListener(new MatchActionClickListener(this,6));

        highlightPrepareViewImage = findViewById(R.id.highlightPrepareViewImage);
        highlightPrepareViewMask = findViewById(R.id.highlightPrepareViewMask);
        highlightControllerView = findViewById(R.id.highlightControllerView);
        highlightPrepareViewContainer = findViewById(R.id.highlightPrepareViewContainer);
        highlightBlankView = findViewById(R.id.highlightBlankView);
        highlightPrepareViewIcon = findViewById(R.id.highlightPrepareViewIcon);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pluse);
        highlightPrepareViewIcon.startAnimation(animation);

        highlightPrepareViewPager = findViewById(R.id.highlightPrepareViewPager);
        prepareViewPager = findViewById(R.id.prepareViewPager);
        highlightM3u8EmptyImg = findViewById(R.id.highlightM3u8EmptyImg);
        highlightControlContainer = findViewById(R.id.highlightControlContainer);
        highlightGoodCountText = findViewById(R.id.highlightGoodCountText);
        highlightViewCountText = findViewById(R.id.highlightViewCountText);
        highlightTitleText = findViewById(R.id.highlightTitleText);
        playIcon = findViewById(R.id.playIcon);
        soundIcon = findViewById(R.id.soundIcon);
        shareIcon = findViewById(R.id.shareIcon);
        fullscreenIcon = findViewById(R.id.fullscreenIcon);
        arrowIcon = findViewById(R.id.arrowIcon);
        fullscreenHighlightStreamingView = findViewById(R.id.fullscreenHighlightStreamingView);
        imageFullscreenHighlightClose = findViewById(R.id.imageFullscreenHighlightClose);

        highlightPrepareViewPager.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                    // Scrolls so that the item's center lines up with the box's center
                    @Override
                    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                        // Worked example: a box of 0 to 1000 and an item at 700 to 900 give 500 −
                        // 800 = −300, which moves the item 300 px toward the start. snapPreference
                        // is ignored, so the item is centered even when it is already fully
                        // visible.
                        return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2);
                    }
                };

                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        });

        highlightPrepareViewPager.setHasFixedSize(true);
        // This adapter shares sportHighlightInfos with shortVideoPreviewAdapter below. Positions
        // in the two pagers therefore refer to the same highlight.
        recycleCoverAdapter = new RecycleCoverAdapter(this, sportHighlightInfos);
        highlightPrepareViewPager.setAdapter(recycleCoverAdapter);
        recycleCoverAdapter.setOnItemClickListener(new MatchChannelListener(this));

        shortVideoCardView = findViewById(R.id.shortVideoCardView);
        shortVideoTab = findViewById(R.id.shortVideoTab);
        shortVideoCollapsingImg = findViewById(R.id.shortVideoCollapsingImg);
        sportHighLightCollapsingView = findViewById(R.id.sportHighLightCollapsingView);
        textCollapsingName = findViewById(R.id.textCollapsingName);
        sportHighLightExpandedView = findViewById(R.id.sportHighLightExpandedView);

        prepareViewPager.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                    // Scrolls so that the item's center lines up with the box's center
                    @Override
                    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                        // Same centering rule as the other pager, so both strips land on the same
                        // item in the same way.
                        return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2);
                    }
                };

                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        });

        prepareViewPager.setHasFixedSize(true);
        shortVideoPreviewAdapter = new ShortVideoPreviewAdapter(this, sportHighlightInfos);
        prepareViewPager.setAdapter(shortVideoPreviewAdapter);
        shortVideoPreviewAdapter.setOnItemClickListener(new ShortVideoPreviewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, HLInfo model, int position) {
                // Both pagers can scroll to the same position because both adapters were built
                // over the same sportHighlightInfos list.
                highlightPrepareViewPager.smoothScrollToPosition(position);
                prepareViewPager.smoothScrollToPosition(position);
                // The chosen item is stored first, then the like state and title are refreshed.
                // After that the player is prepared, the poster is shown and playback starts, in
                // that order.
                MatchActivity.this.setHighlightValue(model,position);
                setHighlightLike(model);
                MatchActivity.this.setHighlightTitle();
                prepareStreaming(false, false);
                Tools.displayImageFromUrl(MatchActivity.this, highlightPrepareViewImage, highlightPoster);
                playStreaming();
                collapsingHighlightView(false);
            }

            @Override
            public void onItemShareClick(HLInfo model,int position) {
                performShareIconClick(model.title, model.share);
            }
        });
        // Runs only after both adapters exist, since it follows their creation.
        refreshHighlightView();

        // Each listener class tells its actions apart by the number it is given. The same number
        // under different classes means a different action, e.g. 6 is used by three classes.
        shortVideoCollapsingImg.setOnClickListener(new MatchSecondaryClickListener(this,7));
        sportHighLightCollapsingView.setOnClickListener(new MatchActionClickListener(this,8));
        highlightStreamingContainer.setOnClickListener(new MatchActivityClickListener(this,6));
        arrowIcon.setOnClickListener(new MatchSecondaryClickListener(this,8));
        highlightPrepareViewIcon.setOnClickListener(new MatchActionClickListener(this,9));
        playIcon.setOnClickListener(new MatchActivityClickListener(this,7));
        soundIcon.setOnClickListener(new MatchSecondaryClickListener(this,9));
        shareIcon.setOnClickListener(new MatchActionClickListener(this,10));
        fullscreenIcon.setOnClickListener(new MatchActivityClickListener(this,5));
        imageFullscreenHighlightClose.setOnClickListener(new MatchSecondaryClickListener(this,6));
        highlightGoodCountText.setOnClickListener(new MatchActionClickListener(this,7));
    }

    private void initParlayComponent() {
        // Language selections 1 and 2 choose index 1; every other selection chooses 0. The index
        // only decides which icon the tip bar shows.
        int langIndex = PreferenceUtil.getInstance().getLangSel() == 1 ||
                PreferenceUtil.getInstance().getLangSel() == 2 ? 1 : 0;

        parlayTipBar = findViewById(R.id.parlay_tipbar);
        // The tip bar and the icon with tip both start hidden.
        parlayTipBar.setVisibility(View.GONE);
        parlayTipBarTxt = findViewById(R.id.parlay_tipbar_txt);
        parlayTipBarOddsTxt = findViewById(R.id.parlay_tipbar_odds_txt);

        parlayIconWithTip = findViewById(R.id.parlayIconWithTip);
        parlayIconWithTip.setVisibility(View.GONE);
        // The current value of mOnClickListener is copied into the view here. Assigning the field
        // later does not change these two views.
        parlayIconWithTip.setOnClickListener(mOnClickListener);

        parlayTipBarIcon = findViewById(R.id.parlay_icon);
        parlayTipBarIcon.setImageResource(langIndex == 0 ? R.drawable.men008 : R.drawable.mch009);
        parlayTipBarIcon.setOnClickListener(mOnClickListener);

        parlayIconCountTxt = findViewById(R.id.parlay_icon_count_txt);
    }

    private void initSmallVideoInList() {
        // Uses mContext, so mContext must be set before this runs. The activity itself receives
        // item clicks from the list.
        smallVideoInList = new SmallVideoInList(mContext);
        smallVideoInList.setOnItemClickListener(this);
        smallVideoInList.setOnChannelSelectedListener(new MatchChannelListener(this));
    }

}
