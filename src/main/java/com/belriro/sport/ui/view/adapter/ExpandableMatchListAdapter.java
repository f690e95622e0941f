/*
 * Turns a list of league groups and their matches into rows for an expandable list. Group rows
 * show a league header, a banner that folds the leagues after it, an outright header, a blank
 * trailer or a hosted wall view. Child rows show a match card built by one of three binders chosen
 * by sport type. Fold and open states are kept in DataManager under string keys built from
 * prefixes such as "LEAGUE_", "BANNER_", "MATCH_" and "TIME_MACHINE_" plus ids, not in the views:
 * click handlers flip a flag and call notifyDataSetChanged, and the next bind reads the flag back.
 * The page each match's odds pager shows is kept in mPageCurIdx, written from outside through
 * setCurrentPage and restored on every bind, while pager touches go through onTouch to the
 * listener from setViewPageOnTouchListener and icon and header clicks go to the listener from
 * setOnItemClickListener. setData swaps in a new list unless a time machine session is running, in
 * which case the call is dropped.
 */
package com.belriro.sport.ui.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.bean.BetBean;
import com.belriro.sport.bean.LeagueBean;
import com.belriro.sport.bean.LeagueGroupBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.bean.ProductBean;
import com.belriro.sport.bean.ScoreBoardBean;
import com.belriro.sport.bean.SoccerBaccaratResultBean;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.event.EventManager;
import com.belriro.sport.streaming.StreamingManager;
import com.belriro.sport.ui.view.FixturesActivity;
import com.belriro.sport.ui.view.MatchActivity;
import com.belriro.sport.ui.view.MatchDetailActivity;
import com.belriro.sport.ui.view.MatchPinGoalActivity;
import com.belriro.sport.ui.view.MyExpandableListView;
import com.belriro.sport.ui.view.customView.LiveScoreboard;
import com.belriro.sport.ui.view.customView.OLViewFlipper;
import com.belriro.sport.ui.view.timemachine.OLTimeMachine;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Group positions index mLeagueList and child positions index each group's match list. The adapter
 * registers itself as the touch listener of every odds pager it creates, which is why it
 * implements View.OnTouchListener.
 */
public class ExpandableMatchListAdapter extends BaseExpandableListAdapter implements View.OnTouchListener {
    private static final String TAG = ExpandableMatchListAdapter.class.getSimpleName();
    /**
     * Parlay mode switches the "more" count to the parlay product count and is handed to every
     * odds adapter. It also shows the parlay hint on the blank trailer, turns off the time machine
     * and travels to the detail screen as 1 or 0.
     */
    private boolean isParlay;

    /**
     * Read only by goSingleMatch, which forwards it unchanged as the PARAM_MARKET_ID extra.
     */
    private String mMarketId;

    /**
     * The adapter's own copy of the caller's list, so appending the blank type-6 trailer never
     * changes the list the caller holds.
     */
    private ArrayList<LeagueGroupBean> mLeagueList;
    private View.OnClickListener mClickListener;
    /**
     * Gets every touch that onTouch does not consume. onTouch forwards to it without a check, so
     * it has to be set before any odds pager can be touched.
     */
    private View.OnTouchListener mTouchListener;
    private Context mContext;
    /**
     * Time in milliseconds of the last accepted goSingleMatch call, used for its 500 ms guard.
     */
    private long lastClickTime = 0;
    /**
     * Position of the latest ACTION_DOWN on an odds pager, stored in onTouch before the event is
     * forwarded.
     */
    public float initialX;
    public float initialY;
    private boolean isPageScroll;
    /**
     * Bound to the looper of the thread that builds the adapter and used for the 300 ms delayed
     * hides when a more-lines overlay opens.
     */
    private Handler mHandler = new Handler();
    /**
     * Maps a match id in string form to the odds page last reported for it; a match with no entry
     * is shown from page 0.
     */
    private HashMap<String, Integer> mPageCurIdx = new HashMap<>();

    /**
     * True between OnTimeMachineStart and OnTimeMachineEnd. While it is set, setData returns at
     * once, so the rows under an active time machine are not replaced.
     */
    private boolean mTMStart = false;

    /**
     * One listener is shared by every time machine view this adapter binds, so any of them
     * starting or ending toggles the same mTMStart flag.
     */
    private OLTimeMachine.OLTimeMachineListener mTimeMachineListener = new OLTimeMachine.OLTimeMachineListener() {
        @Override
        public void OnCollapsing(Boolean need) {
        }

        // The arguments are not used; only the running flag changes.
        @Override
        public void OnTimeMachineStart(int startTime, int startBet) {
            mTMStart = true;
        }

        // Clears the flag and rebinds with the list still held. setData calls dropped during the
        // session are not replayed, so newer data arrives only with the next setData.
        @Override
        public void OnTimeMachineEnd(int startTime, int startBet) {
            mTMStart = false;
            notifyDataSetChanged();
        }

        // A bet from a time machine opens the single-bet layout only when the adapter's context is
        // a MatchActivity; in any other context the call does nothing.
        @Override
        public void OnPlaceBet(MatchBean mMatchBean, ProductBean mProductBean, BetBean mBetBean) {
            if(mContext != null && mContext instanceof MatchActivity)
                ((MatchActivity)mContext).showSingleBetLayout(mMatchBean, mProductBean, mBetBean);
        }
    };

    /**
     * isParlay and marketId are stored for later binds and detail intents, and the list is copied
     * before the blank trailer is considered.
     */
    public ExpandableMatchListAdapter(Context context, ArrayList<LeagueGroupBean> list, boolean isParlay, String marketId) {
        mLeagueList = new ArrayList<>(list);
        mContext = context;
        this.isParlay = isParlay;
        mMarketId = marketId;
        // The trailer is added only when the groups hold at least one match in total and the last
        // group is not already type 6. So an all-empty list gets no trailer, and a list that
        // already ends with one does not get a second. Any exception while counting leaves the
        // list without a trailer.
        try {
            // 列表尾端補上空白項
            if (getChildrenCount() >= 1 && mLeagueList.get(mLeagueList.size() - 1).getType() != 6)
                mLeagueList.add(new LeagueGroupBean(6));
        } catch (Exception e) {}
    }


    /**
     * Filters only sport types 1 and 2. Bet types 1 and 3 are kept when their sort value does not
     * exceed the match tier, bet types 7 and 8 when it does not exceed bestOfMap, and every other
     * bet type is kept. For example, with tier 2 a bet type 1 product of sort 3 is dropped while
     * one of sort 2 stays. A new list is returned in the original order.
     */
    private ArrayList<ProductBean> allProductsFilterByTierAndBestOfMap(MatchBean match) {
        ArrayList<ProductBean> products = match.getAllProducts();
        Log.i("filterByTierAndBestOfMap", "mMatchBean.tier=" + match.getTier() + " mMatchBean.bestOfMap=" + match.getBestOfMap());
        ArrayList<ProductBean> filterProducts = new ArrayList<>();
        for (int i = 0; i < products.size(); i++) {
            ProductBean product = products.get(i);
            // The sport check sits inside the loop, so for any other sport every product is copied
            // unchanged.
            if (match.getSportType() == 1 || match.getSportType() == 2) {
                boolean isAdd = true;
                if (product.getBetType() == 1 || product.getBetType() == 3) {
                    if (product.getSort() > match.getTier()) isAdd = false;
                    else
                        Log.i("filterByTierAndBestOfMap", "add betType: " + product.getBetType() + " sort:" + product.getSort());
                } else if (product.getBetType() == 7 || product.getBetType() == 8) {
                    if (product.getSort() > match.getBestOfMap()) isAdd = false;
                    else
                        Log.i("filterByTierAndBestOfMap", "add betType: " + product.getBetType() + " sort:" + product.getSort());
                }
                if (isAdd) filterProducts.add(product);
            } else {
                filterProducts.add(product);
            }
        }
        return filterProducts;
    }

    /**
     * A missing key yields 0, the first page.
     */
    private int getCurrentViewPagerPageIdx(String matchId) {
        Integer idx = mPageCurIdx.get(matchId);
        return idx == null ? 0 : idx;
    }

    /**
     * Total of matches across all groups, used only to decide whether the blank trailer belongs at
     * the end.
     */
    private int getChildrenCount() {
        int childCount = 0;
        for (int index = 0; index < mLeagueList.size(); index++)
            childCount += getChildrenCount(index);
        return childCount;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mLeagueList.get(groupPosition).getMatchList().get(childPosition);
    }

    /**
     * The child's position within its group, so the same id repeats across groups. hasStableIds
     * returns false, so the list does not rely on these ids staying fixed.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        MatchBean vMatchBean;
        // A position that no longer exists, for example after setData shrank the list between
        // layout passes, throws here. The catch posts a "MatchListRefresh" event and hands the
        // recycled view back unbound.
        try {
            vMatchBean = (MatchBean) mLeagueList.get(groupPosition).getMatchList().get(childPosition);
        } catch (Exception e) {
            EventManager.getInstance().addNewEvent("MatchListRefresh", "Refresh", true);
            return convertView;
        }
        // Sport type 50 goes to the cricket binder and 175 to handleBitcoinMatchHolder; every
        // other sport uses the general match card. Each binder checks the recycled view's tag and
        // inflates its own layout when the tag belongs to another binder.
        if (vMatchBean.getSportType() == 50)
            convertView = handleCricketMatchHolder(groupPosition,childPosition,convertView,parent,vMatchBean);
        else if(vMatchBean.getSportType() == 175)
            convertView = handleBitcoinMatchHolder(convertView,parent,vMatchBean);
        else
            convertView = handleMatchHolder(convertView,parent,vMatchBean);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mLeagueList.get(groupPosition).getMatchList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mLeagueList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mLeagueList.size();
    }

    /**
     * A type-7 group reports its position negated, so at position 3 the id is -3; every other
     * group reports its position unchanged.
     */
    @Override
    public long getGroupId(int groupPosition) {
        if (groupPosition < mLeagueList.size() && mLeagueList.get(groupPosition).getType() == 7)
            return groupPosition * (-1);
        else
            return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // With no groups at all, a bare FrameLayout is returned as a placeholder.
        boolean isEmplty = mLeagueList.size() == 0;

        if (isEmplty) {
            return new FrameLayout(parent.getContext());
        } else {
            LeagueGroupBean leagueGroupBean = mLeagueList.get(groupPosition);

            // Groups of sport type 175 have no visible header: the group is expanded without
            // animation on every bind and an empty FrameLayout stands in. The parent has to be a
            // MyExpandableListView for this cast, and the same holds for the type-0 branch below.
            if(leagueGroupBean.getSportType() == 175) {
                MyExpandableListView mParent=(MyExpandableListView)parent;
                mParent.expandGroup(groupPosition,false);
                return new FrameLayout(parent.getContext());
            }

            // The title comes from MatchActivity and stays empty in any other context. Banner
            // types 2 and 4 and the outright type 5 use it.
            String collapsingTitle = "";
            if (mContext instanceof MatchActivity) {
                collapsingTitle = ((MatchActivity) mContext).getGroupCollapsingTitle(leagueGroupBean);
            }

            LeagueHolder leagueHolder;
            // Any FrameLayout, such as the placeholders returned above, is treated like a missing
            // view and a full header is inflated, since those placeholders carry no LeagueHolder
            // tag.
            if (convertView == null || convertView instanceof FrameLayout) {
                leagueHolder = new LeagueHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_section, parent, false);
                leagueHolder.contentFrame = convertView.findViewById(R.id.contentFrame);
                leagueHolder.emptyFrame = convertView.findViewById(R.id.emptyFrame);
                leagueHolder.emptyParlayView = convertView.findViewById(R.id.emptyParlayView);
                leagueHolder.textLeagueName = convertView.findViewById(R.id.textLeagueName);
                leagueHolder.imageCollapsing = convertView.findViewById(R.id.imageCollapsing);
                leagueHolder.imageMyFavorite = convertView.findViewById(R.id.imageMyFavorite);
                leagueHolder.frameGroupCollapsing = convertView.findViewById(R.id.frameGroupCollapsing);
                leagueHolder.frameGroupLeague = convertView.findViewById(R.id.frameGroupLeague);
                leagueHolder.textCollapsingName = convertView.findViewById(R.id.textCollapsingName);
                leagueHolder.imageCollapsingDirection = convertView.findViewById(R.id.imageCollapsingDirection);
                leagueHolder.imageParallelogram = convertView.findViewById(R.id.imageParallelogram);
                leagueHolder.imageLeagueLogo = convertView.findViewById(R.id.imageLeagueLogo);
                leagueHolder.imageOutrightLeagueLogo = convertView.findViewById(R.id.imageOutrightLeagueLogo);
                leagueHolder.imageMyOutrightFavorite = convertView.findViewById(R.id.imageMyOutrightFavorite);
                leagueHolder.imageGoto = convertView.findViewById(R.id.imageGoto);
                leagueHolder.textOutrightLeagueName = convertView.findViewById(R.id.textOutrightLeagueName);
                leagueHolder.frameGroupOutright = convertView.findViewById(R.id.frameGroupOutright);
                // The favorite icons are made visible once, when the header is inflated, and stay
                // so on reuse.
                leagueHolder.imageMyFavorite.setVisibility(View.VISIBLE);
                leagueHolder.imageMyOutrightFavorite.setVisibility(View.VISIBLE);
                leagueHolder.facebookWallFrame = convertView.findViewById(R.id.facebookWallFrame);
            } else {
                leagueHolder = (LeagueHolder)convertView.getTag();
            }
            // Cleared on each bind so a recycled header that once hosted the wall loses the
            // marker; only the type-7 branch sets it again.
            convertView.setTag(R.id.fgelv_tag_unique, null);

            // Type 6 is the blank trailer appended by the constructor and setData. Only the empty
            // frame shows, with the parlay hint in parlay mode.
            if (leagueGroupBean.getType() == 6) {
                leagueHolder.contentFrame.setVisibility(View.GONE);
                leagueHolder.emptyFrame.setVisibility(View.VISIBLE);
                leagueHolder.emptyParlayView.setVisibility(isParlay ? View.VISIBLE : View.GONE);
                leagueHolder.frameGroupCollapsing.setVisibility(View.GONE);
                leagueHolder.frameGroupLeague.setVisibility(View.GONE);
                leagueHolder.frameGroupOutright.setVisibility(View.GONE);
                leagueHolder.facebookWallFrame.setVisibility(View.GONE);
            } else if (leagueGroupBean.getType() == 7) {
                convertView.setTag(R.id.fgelv_tag_unique, "FacebookWallView");
                leagueHolder.contentFrame.setVisibility(View.GONE);
                leagueHolder.emptyFrame.setVisibility(View.GONE);
                leagueHolder.facebookWallFrame.setVisibility(View.VISIBLE);
                leagueHolder.facebookWallFrame.post(() -> updateFacebookWallFrame(leagueHolder));

            } else {
                // Every remaining type shows the content frame, and the switch below decides which
                // of the three header frames inside it is visible.
                leagueHolder.contentFrame.setVisibility(View.VISIBLE);
                leagueHolder.emptyFrame.setVisibility(View.GONE);
                leagueHolder.facebookWallFrame.setVisibility(View.GONE);
                boolean isCollapsing = false;
                // 收合Banner，並一併收合其後的聯賽
                View.OnClickListener clickListener = v -> toggleGroupCollapsing(this, v);

                // Shown only for types the switch does not handle.
                String title = "none support type";
                switch (leagueGroupBean.getType()) {
                    case 0:
                        // The key joins the league id and getIsLive() with no separator, so the
                        // live and non-live groups of one league fold separately. Folding is
                        // applied to the list on every bind: a collapsed flag collapses this group
                        // and a clear flag expands it without animation, so the flag decides, not
                        // the list's own state.
                        isCollapsing = DataManager.getInstance().isCollapsing("LEAGUE_" + leagueGroupBean.getLeagueId() + leagueGroupBean.getIsLive());
                        if (isCollapsing) {
                            ((MyExpandableListView) parent).collapseGroup(groupPosition);
                        } else {
                            ((MyExpandableListView) parent).expandGroup(groupPosition, false);
                        }
                        LeagueBean leagueBean = DataManager.getInstance().getLeagueBeanById(leagueGroupBean.getLeagueId());
                        leagueHolder.frameGroupCollapsing.setVisibility(View.GONE);
                        leagueHolder.frameGroupOutright.setVisibility(View.GONE);
                        leagueHolder.frameGroupLeague.setVisibility(View.VISIBLE);
                        leagueHolder.imageCollapsing.setImageResource(isCollapsing ? R.drawable.ic_open_arrow : R.drawable.ic_close_arrow);
                        // The logo path is stored as the image tag. An empty path shows the
                        // placeholder and asks CacheDataManager for the logo; a path containing
                        // "null" anywhere keeps the placeholder, and any other path is loaded
                        // directly.
                        String logoPath = CacheDataManager.getInstance().getLeagueLogoPath(leagueGroupBean.getLeagueId());
                        leagueHolder.imageLeagueLogo.setTag(logoPath);
                        leagueHolder.imageLeagueLogo.setImageResource(R.drawable.flag_league);
                        if (logoPath.isEmpty()) {
                            Log.d(TAG, "league id:" + leagueGroupBean.getLeagueId() + " name: " + (leagueBean != null ? leagueBean.getLeagueName() : ""));
                            leagueHolder.frameGroupLeague.setTag(leagueGroupBean);
                            // The callback draws the logo only if frameGroupLeague still carries
                            // this exact bean, compared by reference, because by then the header
                            // may have been recycled for another league.
                            CacheDataManager.getInstance().getLeagueLogo(leagueGroupBean.getLeagueId(), url -> {
                                if (leagueHolder.frameGroupLeague.getTag() == leagueGroupBean)
                                    loadLeagueLogo(this, leagueHolder, url);
                            });
                        } else if (logoPath.lastIndexOf("null") == -1) {
                            Tools.displayImageFromUrl(mContext, leagueHolder.imageLeagueLogo, logoPath);
                        } else
                            leagueHolder.imageLeagueLogo.setImageResource(R.drawable.flag_league);

                        // Without a LeagueBean the league id is shown as text.
                        if (leagueBean != null)
                            leagueHolder.textLeagueName.setText(leagueBean.getLeagueName());
                        else {
                            leagueHolder.textLeagueName.setText(String.valueOf(leagueGroupBean.getLeagueId()));
                        }
                        break;
                    // Banner type 1 shares its "BANNER_1" key with toggleGroupCollapsing. Its
                    // title switches to the expand-all text while folded.
                    case 1:
                        isCollapsing = DataManager.getInstance().isCollapsing("BANNER_" + leagueGroupBean.getType());
                        leagueHolder.imageCollapsingDirection.setImageResource(isCollapsing ? R.drawable.ic_open_arrow : R.drawable.ic_close_arrow);
                        if (isCollapsing)
                            title = parent.getContext().getString(R.string.str_title_expand_all_leagues);
                        else
                            title = parent.getContext().getString(R.string.odds_normal_live_banner_title);
                        leagueHolder.textCollapsingName.setText(title);
                        leagueHolder.frameGroupCollapsing.setVisibility(View.VISIBLE);
                        leagueHolder.frameGroupLeague.setVisibility(View.GONE);
                        leagueHolder.frameGroupOutright.setVisibility(View.GONE);
                        break;
                    // Banner types 2 and 3 are keyed by type alone, so all banners of one type
                    // fold together. Type 3 uses the fixed "today" title and type 2 the title from
                    // MatchActivity.
                    case 3:
                        isCollapsing = DataManager.getInstance().isCollapsing("BANNER_" + leagueGroupBean.getType());
                        leagueHolder.imageCollapsingDirection.setImageResource(isCollapsing ? R.drawable.ic_open_arrow : R.drawable.ic_close_arrow);
                        title = parent.getContext().getString(R.string.today);
                        leagueHolder.textCollapsingName.setText(title);
                        leagueHolder.frameGroupCollapsing.setVisibility(View.VISIBLE);
                        leagueHolder.frameGroupOutright.setVisibility(View.GONE);
                        leagueHolder.frameGroupLeague.setVisibility(View.GONE);
                        leagueHolder.frameGroupCollapsing.setBackgroundResource(R.drawable.match_list_league_group_collapsing_bg_blue);
                        break;
                    case 2:
                        isCollapsing = DataManager.getInstance().isCollapsing("BANNER_" + leagueGroupBean.getType());
                        leagueHolder.imageCollapsingDirection.setImageResource(isCollapsing ? R.drawable.ic_open_arrow : R.drawable.ic_close_arrow);
                        title = collapsingTitle;
                        leagueHolder.textCollapsingName.setText(title);
                        leagueHolder.frameGroupCollapsing.setVisibility(View.VISIBLE);
                        leagueHolder.frameGroupOutright.setVisibility(View.GONE);
                        leagueHolder.frameGroupLeague.setVisibility(View.GONE);
                        leagueHolder.frameGroupCollapsing.setBackgroundResource(R.drawable.match_list_league_group_collapsing_bg_blue);
                        break;
                    // Type 4 adds the sport type to the key, so banners of different sports fold
                    // on their own. For example, type 4 with sport 1 uses "BANNER_4_1".
                    case 4:
                        isCollapsing = DataManager.getInstance().isCollapsing(
                                "BANNER_" + leagueGroupBean.getType()
                                        + "_" + leagueGroupBean.getSportType());
                        leagueHolder.imageCollapsingDirection.setImageResource(isCollapsing ? R.drawable.ic_open_arrow : R.drawable.ic_close_arrow);
                        title = collapsingTitle;
                        leagueHolder.textCollapsingName.setText(title);
                        leagueHolder.frameGroupCollapsing.setVisibility(View.VISIBLE);
                        leagueHolder.frameGroupOutright.setVisibility(View.GONE);
                        leagueHolder.frameGroupLeague.setVisibility(View.GONE);
                        leagueHolder.frameGroupCollapsing.setBackgroundResource(R.drawable.match_list_league_group_collapsing_bg_blue);
                        break;
                    // Outright headers draw the cached logo when a path exists and the placeholder
                    // otherwise. Unlike type 0, they do not start a fetch for a missing logo.
                    case 5:
                        LeagueBean outrightLeagueBean = DataManager.getInstance().getLeagueBeanById(leagueGroupBean.getLeagueId());
                        String outrightLogoPath = CacheDataManager.getInstance().getLeagueLogoPath(leagueGroupBean.getLeagueId());
                        leagueHolder.imageOutrightLeagueLogo.setTag(outrightLogoPath);
                        if (outrightLogoPath.isEmpty()) {
                            leagueHolder.imageOutrightLeagueLogo.setImageResource(R.drawable.flag_league);
                        } else
                            Tools.displayImageFromUrl(mContext, leagueHolder.imageOutrightLeagueLogo, outrightLogoPath);
                        leagueHolder.frameGroupCollapsing.setVisibility(View.GONE);
                        leagueHolder.frameGroupLeague.setVisibility(View.GONE);
                        leagueHolder.frameGroupOutright.setVisibility(View.VISIBLE);
                        leagueHolder.textOutrightLeagueName.setText(outrightLeagueBean != null ? outrightLeagueBean.getLeagueName() : String.valueOf(leagueGroupBean.getLeagueId()));
                        leagueHolder.textCollapsingName.setText(collapsingTitle);
                        leagueHolder.textLeagueName.setText(title);
                        break;
                    default:
                        leagueHolder.textLeagueName.setText(title);
                        break;
                }

                // The bean goes into each frame's tag so toggleGroupCollapsing and
                // toggleLeagueCollapsing read the group from the clicked view. That is the group
                // of the latest bind, even after recycling.
                leagueHolder.frameGroupCollapsing.setTag(leagueGroupBean);
                leagueHolder.frameGroupCollapsing.setOnClickListener(clickListener);
                leagueHolder.frameGroupLeague.setTag(leagueGroupBean);
                leagueHolder.frameGroupLeague.setOnClickListener(v -> toggleLeagueCollapsing(this, v));
                leagueHolder.frameGroupOutright.setTag(leagueGroupBean);
                // The outright frame and both favorite icons are wired only when a click listener
                // has been set. The listener tells them apart by view, with the group bean or
                // league id in the tag.
                if (mClickListener != null) {
                    leagueHolder.frameGroupOutright.setOnClickListener(mClickListener);
                }
                // A league counts as a favorite only when the MatchActivity instance exists and
                // its favorite ids contain the league id; otherwise the icon from the
                // ic_my_favorite theme attribute is used.
                if (MatchActivity.getInstance() != null
                        && MatchActivity.getInstance().getMyFavoriteLeagueIds().contains(leagueGroupBean.getLeagueId())) {
                    leagueHolder.imageMyFavorite.setImageResource(R.drawable.ic_my_favorite_selected);
                    leagueHolder.imageMyOutrightFavorite.setImageResource(R.drawable.ic_my_favorite_selected);
                } else {
                    leagueHolder.imageMyFavorite.setImageResource(ConstantUtil.getAttrDrawableResId(mContext, R.attr.ic_my_favorite));
                    leagueHolder.imageMyOutrightFavorite.setImageResource(ConstantUtil.getAttrDrawableResId(mContext, R.attr.ic_my_favorite));
                }
                leagueHolder.imageMyFavorite.setTag(leagueGroupBean.getLeagueId());
                leagueHolder.imageMyOutrightFavorite.setTag(leagueGroupBean.getLeagueId());
                if (mClickListener != null) {
                    leagueHolder.imageMyFavorite.setOnClickListener(mClickListener);
                    leagueHolder.imageMyOutrightFavorite.setOnClickListener(mClickListener);
                }
            }
            // Runs for every group type, including the trailer and wall rows. imageParallelogram
            // may be absent from the layout, hence its null check.
            leagueHolder.imageCollapsingDirection.setVisibility(leagueGroupBean.getHideGroupIndicator() ? View.GONE : View.VISIBLE);
            if (leagueHolder.imageParallelogram != null)
                leagueHolder.imageParallelogram.setVisibility(leagueGroupBean.getHideGroupIndicator() ? View.GONE : View.VISIBLE);
            // Stored last, so the next reuse of this view in the recycle branch gets this holder
            // back.
            convertView.setTag(leagueHolder);
        }
        return convertView;
    }

    /**
     * MatchActivity owns one wall view, and a view can have only one parent, so it is detached
     * from its old parent before being added to this frame. Without a wall group bean the frame is
     * hidden, and without a MatchActivity instance the frame is left as it is.
     */
    static void updateFacebookWallFrame(LeagueHolder leagueHolder) {
        if (MatchActivity.getInstance() != null) {
            if (MatchActivity.getInstance().getFacebookWallGroupBean() != null) {
                leagueHolder.facebookWallFrame.setVisibility(View.VISIBLE);
                View wallView = MatchActivity.getInstance().getFacebookWallView();
                if (wallView != null) {
                    // Skipping the move when this frame is already the parent avoids removing and
                    // re-adding the view on each rebind.
                    if (wallView.getParent() != leagueHolder.facebookWallFrame) {
                        if (wallView.getParent() != null) {
                            ((ViewGroup) wallView.getParent()).removeView(wallView);
                        }
                        // Full width, height wrapping the wall content.
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        leagueHolder.facebookWallFrame.addView(wallView, layoutParams);
                    }
                }
            } else {
                leagueHolder.facebookWallFrame.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called from a banner click with the group bean in the view's tag. Banner types 1 to 3 flip
     * the "BANNER_" plus type flag, and type 4 also includes the sport type. isGroupCollapsing
     * holds the state before the flip, so the leagues get the opposite of it, which is the
     * banner's new state.
     */
    static void toggleGroupCollapsing(ExpandableMatchListAdapter listAdapter, View v) {
        LeagueGroupBean bean = (LeagueGroupBean) v.getTag();
        if (bean != null) {
            boolean isGroupCollapsing = false;
            switch (bean.getType()) {
                case 1:
                case 2:
                case 3:
                    isGroupCollapsing = DataManager.getInstance().isCollapsing("BANNER_" + bean.getType());
                    DataManager.getInstance().setCollapsing("BANNER_" + bean.getType(), !isGroupCollapsing);
                    break;
                case 4:
                    isGroupCollapsing = DataManager.getInstance().isCollapsing(
                            "BANNER_" + bean.getType() + "_" + bean.getSportType());
                    DataManager.getInstance().setCollapsing("BANNER_" + bean.getType()
                            + "_" + bean.getSportType(), !isGroupCollapsing);
                    break;
                default:
                    break;
            }
            // Starting from the first group with the clicked banner's type (and, for
            // type 4, its sport type), every
            // following type-0 league gets the banner's new state. The walk stops at
            // the next group of any other type. Type-7 groups are skipped, so they do
            // not end the run.
            boolean isPassBanner = false;
            // Example: groups [banner type 1, league A, wall type 7, league B, banner type 3,
            // league C]. Folding the type-1 banner sets "BANNER_1" and the flags of A and B to
            // folded, passes over the wall, and stops at the type-3 banner, so C keeps its state.
            for (LeagueGroupBean viewBean : listAdapter.mLeagueList) {
                if (viewBean.getType() == 7) continue;
                if (viewBean.getType() == bean.getType()
                        && (bean.getType() != 4 || viewBean.getSportType() == bean.getSportType())) {
                    isPassBanner = true;
                } else if (isPassBanner) {
                    if (viewBean.getType() == 0) {
                        DataManager.getInstance().setCollapsing("LEAGUE_" + viewBean.getLeagueId() + viewBean.getIsLive(), !isGroupCollapsing);
                    } else {
                        break;
                    }
                }
            }
            // The rebind makes getGroupView collapse or expand each league group from the new
            // flags.
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A null or empty URL leaves the placeholder that getGroupView already set.
     */
    static void loadLeagueLogo(ExpandableMatchListAdapter listAdapter, LeagueHolder leagueHolder, String url) {
        if (url != null && url.length() > 0)
            Tools.displayImageFromUrl(listAdapter.mContext, leagueHolder.imageLeagueLogo, url);
    }

    /**
     * Uses the same "LEAGUE_" key as the type-0 branch of getGroupView and flips it. On the
     * rebind, that branch collapses or expands the group.
     */
    static void toggleLeagueCollapsing(ExpandableMatchListAdapter listAdapter, View v) {
        LeagueGroupBean bean = (LeagueGroupBean) v.getTag();
        if (bean != null) {
            boolean isGroupCollapsing = DataManager.getInstance().isCollapsing("LEAGUE_" + bean.getLeagueId() + bean.getIsLive());
            DataManager.getInstance().setCollapsing("LEAGUE_" + bean.getLeagueId() + bean.getIsLive(), !isGroupCollapsing);
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds the general match card. Views are looked up once per inflated row and kept in a
     * MatchHolder tag. Each bind then sets text, icons, fold state, odds pagers, small video,
     * score board, time machine and live widgets from the match and the DataManager flags. Click
     * handlers are set again on every bind, so they capture the current holder and match.
     */
    private View handleMatchHolder(View convertView, ViewGroup parent, MatchBean matchBean) {
        MatchHolder myHolder;
        // Child rows of the three binders share recycled views, so a view whose tag is a cricket
        // or other holder is not reused here.
        if (convertView == null || !(convertView.getTag() instanceof MatchHolder)) {
            myHolder = new MatchHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.soccer_layout, parent, false);
            myHolder.contentView = convertView.findViewById(R.id.contentView);
            myHolder.viewPagerOdds = convertView.findViewById(R.id.viewPagerOdds);

            myHolder.textHomeTeam = convertView.findViewById(R.id.textHomeTeam);
            myHolder.textHomeTeam1 = convertView.findViewById(R.id.textHomeTeam1);
            myHolder.textAwayTeam = convertView.findViewById(R.id.textAwayTeam);
            myHolder.textAwayTeam1 = convertView.findViewById(R.id.textAwayTeam1);

            myHolder.dotsIndicator = convertView.findViewById(R.id.dots_indicator);
            myHolder.dot1 = convertView.findViewById(R.id.dot1);
            myHolder.dot2 = convertView.findViewById(R.id.dot2);
            myHolder.dot3 = convertView.findViewById(R.id.dot3);
            myHolder.imageGV = convertView.findViewById(R.id.imageGV);
            myHolder.imageLive = convertView.findViewById(R.id.imageLive);
            myHolder.imageFixtures = convertView.findViewById(R.id.imageFixtures);
            myHolder.imageCashOut = convertView.findViewById(R.id.imageCashOut);
            myHolder.textMoreCountFrame = convertView.findViewById(R.id.textMoreCountFrame);
            myHolder.textMoreCount = convertView.findViewById(R.id.textMoreCount);
            myHolder.collapsingItem = convertView.findViewById(R.id.collapsingItem);
            myHolder.imageFavMatch = convertView.findViewById(R.id.imgFavoriteMatch);
            myHolder.textCollapsingTitle1 = convertView.findViewById(R.id.textCollapsingTitle1);
            myHolder.textCollapsingTime1 = convertView.findViewById(R.id.textCollapsingTime1);
            myHolder.textCollapsingTime2 = convertView.findViewById(R.id.textCollapsingTime2);
            myHolder.collapsingItem1 = convertView.findViewById(R.id.collapsingItem1);

            myHolder.collapsingFrame = convertView.findViewById(R.id.collapsingFrame);
            myHolder.displayFrame = convertView.findViewById(R.id.displayFrame);
            myHolder.cardMoreCount = convertView.findViewById(R.id.cardMoreCount);
            myHolder.imageGameIcon = convertView.findViewById(R.id.imageGameIcon);
            myHolder.imageGameIcon1 = convertView.findViewById(R.id.imageGameIcon1);
            myHolder.textPlaying1 = convertView.findViewById(R.id.textPlaying1);
            myHolder.textGameScore = convertView.findViewById(R.id.textGameScore);
            myHolder.textPause = convertView.findViewById(R.id.textPause);
            myHolder.textPlaying = convertView.findViewById(R.id.textPlaying);
            myHolder.textTime1 = convertView.findViewById(R.id.textTime1);
            myHolder.textTime2 = convertView.findViewById(R.id.textTime2);

            myHolder.imgTeamLogoHome = convertView.findViewById(R.id.imgTeamLogoHome);
            myHolder.imgTeamLogoAway = convertView.findViewById(R.id.imgTeamLogoAway);
            myHolder.frameTeam = convertView.findViewById(R.id.frameTeam);       //球隊列
            //紅卡比數
            myHolder.textHomeRed = convertView.findViewById(R.id.textHomeRed);
            myHolder.textHomeRed1 = convertView.findViewById(R.id.textHomeRed1);
            myHolder.textAwayRed = convertView.findViewById(R.id.textAwayRed);
            myHolder.textAwayRed1 = convertView.findViewById(R.id.textAwayRed1);
            myHolder.textImageSuspender = convertView.findViewById(R.id.textImageSuspender);
            myHolder.textImageTime = convertView.findViewById(R.id.textImageTime);
            myHolder.textSuddenDeath = convertView.findViewById(R.id.textSuddenDeath);
            myHolder.viewFlipper = convertView.findViewById(R.id.viewFlipper);
            myHolder.textGameStatus = convertView.findViewById(R.id.textGameStatus);
            myHolder.viewFlipperCollapsing = convertView.findViewById(R.id.viewFlipperCollapsing);
            myHolder.textGameStatusCollapsing = convertView.findViewById(R.id.textGameStatusCollapsing);
            myHolder.oddsTableTitleArrow = convertView.findViewById(R.id.oddsTableTitleArrow);
            myHolder.oddsTableTitle = convertView.findViewById(R.id.oddsTableTitle);
            //score board
            myHolder.scoreBoardContainer =  convertView.findViewById(R.id.scoreBoardContainer);
            myHolder.scoreBoardCloseLayout = convertView.findViewById(R.id.scoreBoardCloseLayout);
            myHolder.scoreBoardOuterLayout = convertView.findViewById(R.id.scoreBoardOuterLayout);
            myHolder.scoreBoardContentLayout =  convertView.findViewById(R.id.scoreBoardContentLayout);
            myHolder.scoreBoardCloseBtn = convertView.findViewById(R.id.scoreBoardCloseBtn);
            myHolder.scoreBoardProgressBar = convertView.findViewById(R.id.scoreBoardProgressBar);
            //time machine
            myHolder.timeMachine = convertView.findViewById(R.id.time_machine);
            myHolder.moreAsianLinesView = convertView.findViewById(R.id.moreAsianLinesView);
            myHolder.viewPagerMoreAsianLines = convertView.findViewById(R.id.viewPagerMoreAsianLines);

            myHolder.oddsDetailView = convertView.findViewById(R.id.oddsDetailView);

            //video live
            myHolder.smallVideoPlayingMoreAsianLinesBg = convertView.findViewById(R.id.smallVideoPlayingMoreAsianLinesBg);
            myHolder.smallVideoPlayingBg = convertView.findViewById(R.id.smallVideoPlayingBg);
            myHolder.imageSmallVideo = convertView.findViewById(R.id.imageSmallVideo);
            myHolder.smallVideoView = convertView.findViewById(R.id.listSmallVideoView);

            myHolder.timeMachineCollapsingBtn = convertView.findViewById(R.id.timeMachineCollapsingBtn);
            myHolder.timeMachineCollapsingBtn1 = convertView.findViewById(R.id.timeMachineCollapsingBtn1);
            myHolder.liveScoreboard = convertView.findViewById(R.id.liveScoreboard);

            myHolder.liveStreamerImg = convertView.findViewById(R.id.liveStreamerImg);
            myHolder.liveStreamerImg1 = convertView.findViewById(R.id.liveStreamerImg1);
        } else {
            myHolder = (MatchHolder) convertView.getTag();
        }
        convertView.setTag(myHolder);

        // Filtered matches keep their row but hide its content and skip the rest of the bind, so
        // listeners and adapters keep what the last full bind set.
        if (matchBean.getIsFiltering()) {
            myHolder.contentView.setVisibility(View.GONE);
            return convertView;
        }
        myHolder.contentView.setVisibility(View.VISIBLE);
        // Click lambdas read myHolder.matchBean at click time, so they act on whichever match the
        // row shows when tapped.
        myHolder.matchBean = matchBean;

        myHolder.textHomeTeam.setText(String.valueOf(matchBean.getHomeNameWithNeutral()));
        myHolder.textHomeTeam1.setText(String.valueOf(matchBean.getHomeNameWithNeutral()));
        myHolder.textAwayTeam.setText(String.valueOf(matchBean.getAwayName()));
        myHolder.textAwayTeam1.setText(String.valueOf(matchBean.getAwayName()));
        // Sport type 44 colors the home names red and the away names blue; other sports keep the
        // layout's colors.
        if(matchBean.getSportType() == 44) {
            myHolder.textHomeTeam.setTextColor(Color.parseColor("#FF0000"));
            myHolder.textHomeTeam1.setTextColor(Color.parseColor("#FF0000"));
            myHolder.textAwayTeam.setTextColor(Color.parseColor("#1C84E4"));
            myHolder.textAwayTeam1.setTextColor(Color.parseColor("#1C84E4"));
        }

        //紅卡比數
        if (myHolder.matchBean.getHomeRed() > 0) {
            // Red card counts appear in both the expanded and the folded team rows when above
            // zero; zero hides both.
            myHolder.textHomeRed.setVisibility(View.VISIBLE);
            myHolder.textHomeRed1.setVisibility(View.VISIBLE);
            myHolder.textHomeRed.setText(String.valueOf(myHolder.matchBean.getHomeRed()));
            myHolder.textHomeRed1.setText(String.valueOf(myHolder.matchBean.getHomeRed()));
        } else {
            myHolder.textHomeRed.setVisibility(View.GONE);
            myHolder.textHomeRed1.setVisibility(View.GONE);
        }
        if (myHolder.matchBean.getAwayRed() > 0) {
            myHolder.textAwayRed.setVisibility(View.VISIBLE);
            myHolder.textAwayRed1.setVisibility(View.VISIBLE);
            myHolder.textAwayRed.setText(String.valueOf(myHolder.matchBean.getAwayRed()));
            myHolder.textAwayRed1.setText(String.valueOf(myHolder.matchBean.getAwayRed()));
        } else {
            myHolder.textAwayRed.setVisibility(View.GONE);
            myHolder.textAwayRed1.setVisibility(View.GONE);
        }

        // The GV and live icons only mirror the match's flags and get no click listener here.
        myHolder.imageGV.setVisibility(matchBean.haveGV() ? View.VISIBLE : View.GONE);
        myHolder.imageLive.setVisibility(matchBean.haveStreaming() ? View.VISIBLE : View.GONE);
        // The fixtures icon opens FixturesActivity with no extras, whatever match the row shows.
        myHolder.imageFixtures.setVisibility(ConstantUtil.hasFixtures(matchBean.getLeagueId()) ? View.VISIBLE : View.GONE);
        myHolder.imageFixtures.setOnClickListener(v -> openFixtures(this, v));
        myHolder.imageCashOut.setVisibility(matchBean.isSupportCashOut() ? View.VISIBLE : View.GONE);
        // A count of 12, for example, reads "12+". Parlay mode uses the parlay product count and
        // other modes the count from DataManager.
        myHolder.textMoreCount.setText((isParlay ? matchBean.getPrdcntParlay() : DataManager.getInstance().getMoreCount(myHolder.matchBean)) + "+");

        // A failure while filling the status column is logged and reported through the
        // application, and the bind goes on with the column as it was.
        try {
            handleGameStatusColumn(myHolder, myHolder.matchBean.isLive(), myHolder.matchBean.getTimeColumnString(), myHolder.matchBean.getGameStatus());
        } catch (Exception e) {
            Log.d(TAG, "Exception:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ":" + e + " timeColumnString:" + (myHolder.matchBean.getTimeColumnString() != null ? myHolder.matchBean.getTimeColumnString() : "null"));
            SasaSportApplication.getInstance().logFirebaseException(e);
            Log.d(TAG, e.toString());
        }

        myHolder.collapsingItem1 = convertView.findViewById(R.id.collapsingItem1);
        // The fold flag is kept per match. Folded rows show the compact frame and never the score
        // board.
        myHolder.isCollapsing = DataManager.getInstance().isCollapsing("MATCH_" + myHolder.matchBean.getMatchId());
        if (myHolder.isCollapsing) {
            myHolder.collapsingFrame.setVisibility(View.VISIBLE);
            myHolder.displayFrame.setVisibility(View.GONE);
            myHolder.scoreBoardContainer.setVisibility(View.GONE);
        } else {
            myHolder.collapsingFrame.setVisibility(View.GONE);
            myHolder.displayFrame.setVisibility(View.VISIBLE);
            myHolder.scoreBoardContainer.setVisibility(ConstantUtil.isDisplayScoreBoard(matchBean) ? View.VISIBLE : View.GONE);

        }

        /**  我的最愛 **/
        myHolder.imageFavMatch.setVisibility(View.VISIBLE);
        // The icon's tag carries the match, and its clicks go to the external listener.
        myHolder.imageFavMatch.setImageResource(CacheDataManager.getInstance().containMyFavMatch(myHolder.matchBean.getMatchId()) ? R.drawable.ic_my_favorite_selected : ConstantUtil.getAttrDrawableResId(mContext, R.attr.ic_my_favorite));
        myHolder.imageFavMatch.setOnClickListener(mClickListener);
        myHolder.imageFavMatch.setTag(matchBean);

        matchBean.isLive();
        // The arrow folds the card and the folded row's icon unfolds it. The more count, cash-out
        // icon and team row each open the detail screen.
        myHolder.oddsTableTitleArrow.setOnClickListener(v -> collapseMatch(this, myHolder, v));
        myHolder.collapsingItem1.setOnClickListener(v -> expandMatch(this, myHolder, matchBean, v));
        myHolder.textMoreCount.setOnClickListener(v -> goSingleMatch(myHolder.matchBean));
        myHolder.imageCashOut.setOnClickListener(v -> goSingleMatch(myHolder.matchBean));
        myHolder.frameTeam.setOnClickListener(v -> goSingleMatch(myHolder.matchBean));

        // Whether the more-lines overlay is open is stored per match, so it survives recycling and
        // rebinding.
        boolean isOpenMoreAsianLine = DataManager.getInstance().isOpenMoreAsianLines("MATCH_" + myHolder.matchBean.getMatchId());
        OddsAdapter oddsAdapter = (OddsAdapter) myHolder.viewPagerOdds.getAdapter();
        // Each odds pager gets its adapter once, on the first bind of its row, and later binds
        // refresh it through setMatchBean. Swiping is turned off and this adapter is the touch
        // listener, so touches reach the external listener through onTouch. The page shown is
        // restored from mPageCurIdx.
        if (oddsAdapter == null) {
            oddsAdapter = new OddsAdapter(mContext, matchBean, this, isParlay, isNeedMoreAsianLines(matchBean));

            myHolder.viewPagerOdds.setAdapter(oddsAdapter);
            myHolder.viewPagerOdds.setUserInputEnabled(false);
            myHolder.viewPagerOdds.setOnTouchListener(this);
        }

        // Computed once per bind and captured by both more-lines callbacks.
        ArrayList<ProductBean> allProducts = allProductsFilterByTierAndBestOfMap(matchBean);

        // Opening acts only while the overlay is hidden. The flag is stored, the overlay slides in
        // over 300 ms, and mHandler hides the odds pager after the same 300 ms so it stays under
        // the overlay while the animation runs. The overlay adapter gets the stored page index, a
        // log entry goes through writePNRLog2, and a user event with the sport type is reported;
        // failures of that report are ignored.
        oddsAdapter.setMoreAsianLinesBtnClickListener(v -> {
            if(myHolder.moreAsianLinesView.getVisibility() == View.GONE) {
                DataManager.getInstance().setOpenMoreAsianLines("MATCH_" + myHolder.matchBean.getMatchId(), true);
                myHolder.moreAsianLinesView.setVisibility(View.VISIBLE);
                mHandler.postDelayed(() -> hideOddsPager(myHolder), 300);
                Animation slideOutBottom = AnimationUtils.loadAnimation(mContext, R.anim.item_animation_from_bottom);
                slideOutBottom.setDuration(300);
                myHolder.moreAsianLinesView.startAnimation(slideOutBottom);

                int moreAsianLinesPageIdx = getCurrentViewPagerPageIdx("" + myHolder.matchBean.getMatchId());
                // The more-lines adapter exists by the time this runs, since the bind that set
                // this listener also created it further down.
                MoreAsianLinesOddsAdapter adapter = (MoreAsianLinesOddsAdapter) myHolder.viewPagerMoreAsianLines.getAdapter();
                adapter.setClickOpen(moreAsianLinesPageIdx,matchBean,allProducts,isParlay);
                doWritePNRLog2((int) myHolder.matchBean.getMatchId(), myHolder.matchBean.getSportType());
                try {
                    HashMap<String, String> log = new HashMap<String, String>() {{
                        put("SportType", String.valueOf(myHolder.matchBean.getSportType()));
                    }};
                    SasaSportApplication.getInstance().logFirebaseUserEvent("click_btn_more_asian_line", log);
                } catch (Exception e) { }
            }
        });

        // Created once per row and reused. setMatchBean refreshes it only while the overlay is
        // open.
        MoreAsianLinesOddsAdapter moreAsianLinesOddsAdapter = (MoreAsianLinesOddsAdapter) myHolder.viewPagerMoreAsianLines.getAdapter();
        if(moreAsianLinesOddsAdapter == null) {
            moreAsianLinesOddsAdapter = new MoreAsianLinesOddsAdapter(mContext, matchBean, allProducts, isParlay);
            myHolder.viewPagerMoreAsianLines.setAdapter(moreAsianLinesOddsAdapter);
            myHolder.viewPagerMoreAsianLines.setUserInputEnabled(false);
        }
        // Set on every bind so the close button acts on this bind's holder and match.
        moreAsianLinesOddsAdapter.setMoreAsianLinesBtnClickListener(v -> closeMoreAsianLines(this, myHolder, matchBean, v));

        // Only one of the two pagers is visible, and only the visible one is refreshed with the
        // match.
        if (isOpenMoreAsianLine) {
            myHolder.moreAsianLinesView.setVisibility(View.VISIBLE);
            myHolder.viewPagerOdds.setVisibility(View.GONE);
            moreAsianLinesOddsAdapter.setMatchBean(matchBean, allProducts, isParlay);
        } else {
            myHolder.moreAsianLinesView.setVisibility(View.GONE);
            myHolder.viewPagerOdds.setVisibility(View.VISIBLE);
            // The odds adapter is refreshed before the dots are drawn, so setDotView gets the new
            // page count.
            oddsAdapter.setMatchBean(matchBean, isParlay, isNeedMoreAsianLines(matchBean));
            setDotView(myHolder, oddsAdapter.getItemCount());
            int currentViewPageIdx = getCurrentViewPagerPageIdx(myHolder.matchBean.getMatchId() + "");
            // When the stored page differs from the page shown (and no fake drag runs), the pager
            // jumps there without animation. An index past the end is clamped to the last page, e.g. a
            // stored index of 2 with 2 pages shows page 1.
            if (!myHolder.viewPagerOdds.isFakeDragging() && currentViewPageIdx != myHolder.viewPagerOdds.getCurrentItem()) {
                if (currentViewPageIdx < oddsAdapter.getItemCount())
                    myHolder.viewPagerOdds.setCurrentItem(currentViewPageIdx, false);
                else
                    myHolder.viewPagerOdds.setCurrentItem(oddsAdapter.getItemCount() - 1, false);  // 取消盤口時設定正確頁碼
            }
        }

        // The odds detail height is 150 dp without a score board and 186 dp with one, converted to
        // pixels.
        int oddsDetailViewHeight = 150;
        if(ConstantUtil.isDisplayScoreBoard(matchBean))
            oddsDetailViewHeight = 186;

        ViewGroup.LayoutParams params = myHolder.oddsDetailView.getLayoutParams();
        params.height = (int)(Tools.dpToPx(mContext, oddsDetailViewHeight));
        myHolder.oddsDetailView.setLayoutParams(params);

        // MatchActivity keeps one small video view for the list. It moves into this row when this
        // match is the one playing small and the video is not floating; otherwise this row's video
        // slot is hidden. If anything here throws, for example when there is no MatchActivity
        // instance, the rest of the bind is skipped.
        MatchBean smallVideoPlayingMatchBean;
        try {
            smallVideoPlayingMatchBean = StreamingManager.getInstance().getSmallVideoMatch();
            boolean smallVideoFloating = MatchActivity.getInstance().getIsSmallVideoFloating();
            View smallVideoView = MatchActivity.getInstance().getSmallVideoInList();
            // Match ids are compared by value with ==, so the row hosts the video only for the
            // same numeric id.
            if (smallVideoPlayingMatchBean != null
                    && smallVideoPlayingMatchBean.getMatchId() == matchBean.getMatchId()
                    && !smallVideoFloating) {
                myHolder.smallVideoView.setVisibility(View.VISIBLE);
                if (smallVideoView.getParent() != myHolder.smallVideoView) {
                    if (smallVideoView.getParent() != null) {
                        ((ViewGroup) smallVideoView.getParent()).removeView(smallVideoView);
                    }
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    myHolder.smallVideoView.addView(smallVideoView, layoutParams);
                }
            } else {
                myHolder.smallVideoView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            return convertView;
        }

        // The playing highlight depends only on the match, so it also shows while the video floats
        // outside the list.
        if(smallVideoPlayingMatchBean != null && smallVideoPlayingMatchBean.getMatchId() == matchBean.getMatchId()) {
            myHolder.smallVideoPlayingBg.setVisibility(View.VISIBLE);
            myHolder.smallVideoPlayingMoreAsianLinesBg.setVisibility(View.VISIBLE);
            myHolder.imageSmallVideo.setImageResource(R.drawable.ic_minishow_selected);
        } else {
            myHolder.smallVideoPlayingBg.setVisibility(View.GONE);
            myHolder.smallVideoPlayingMoreAsianLinesBg.setVisibility(View.GONE);
            myHolder.imageSmallVideo.setImageResource(R.drawable.ic_minishow);
        }

        // The small video icon is offered only for live matches with streaming, and its tag
        // carries the match for the external click listener.
        myHolder.imageSmallVideo.setVisibility(matchBean.isLive() && matchBean.haveStreaming() ? View.VISIBLE : View.GONE);
        myHolder.imageSmallVideo.setTag(matchBean);
        myHolder.imageSmallVideo.setOnClickListener(v -> forwardMatchClick(this, v));

        // The code reads the content layout's child count as its shape: one fixed first child
        // followed by 0, 5 or 20 result cells, so counts 1, 6 and 21. Rows are recycled between
        // matches, so the shape is corrected here from the match's extended flag.
        if(!ConstantUtil.isDisplayScoreBoard(matchBean) || myHolder.isCollapsing) {
            myHolder.scoreBoardContainer.setVisibility(View.GONE);
        } else {
            myHolder.scoreBoardContainer.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            int childCount = myHolder.scoreBoardContentLayout.getChildCount();
            // A fresh layout gets five cells whatever the extended flag says; a later bind grows
            // it when the flag is set.
            if(childCount == 1) {
                myHolder.scoreBoardCloseLayout.setVisibility(View.GONE);
                for(int idx=0;idx<5;idx++) {
                    final View childView = inflater.inflate(R.layout.item_score_board, myHolder.scoreBoardContentLayout, false);
                    myHolder.scoreBoardContentLayout.addView(childView);
                }
            } else if(childCount == 6 && matchBean.isExtandScoreBoard()) {
                // The extended board sits 40 dp from the end, with its close area 30 dp from the
                // end, while the compact board uses 240 dp and 230 dp.
                myHolder.scoreBoardCloseLayout.setVisibility(View.VISIBLE);
                FrameLayout.MarginLayoutParams outerLayoutParams = (FrameLayout.LayoutParams)myHolder.scoreBoardOuterLayout.getLayoutParams();
                outerLayoutParams.setMarginEnd(Tools.dip2px(40));
                myHolder.scoreBoardOuterLayout.setLayoutParams(outerLayoutParams);

                FrameLayout.MarginLayoutParams closeLayoutParams = (FrameLayout.LayoutParams)myHolder.scoreBoardCloseLayout.getLayoutParams();
                closeLayoutParams.setMarginEnd(Tools.dip2px(30));
                myHolder.scoreBoardCloseLayout.setLayoutParams(closeLayoutParams);
                myHolder.scoreBoardContentLayout.removeViews(1, 5);
                for(int idx=0;idx<20;idx++) {
                    final View childView = inflater.inflate(R.layout.item_score_board, myHolder.scoreBoardContentLayout, false);
                    myHolder.scoreBoardContentLayout.addView(childView);
                }
            } else if(childCount == 21 && !matchBean.isExtandScoreBoard()) {
                // Returns the margins to the compact 240 dp and 230 dp before the twenty cells are
                // swapped for five.
                myHolder.scoreBoardCloseLayout.setVisibility(View.GONE);
                FrameLayout.MarginLayoutParams outerLayoutParams = (FrameLayout.LayoutParams)myHolder.scoreBoardOuterLayout.getLayoutParams();
                outerLayoutParams.setMarginEnd(Tools.dip2px(240));
                myHolder.scoreBoardOuterLayout.setLayoutParams(outerLayoutParams);

                FrameLayout.MarginLayoutParams closeLayoutParams = (FrameLayout.LayoutParams)myHolder.scoreBoardCloseLayout.getLayoutParams();
                closeLayoutParams.setMarginEnd(Tools.dip2px(230));
                myHolder.scoreBoardCloseLayout.setLayoutParams(closeLayoutParams);

                myHolder.scoreBoardContentLayout.removeViews(1, 20);
                for(int idx=0;idx<5;idx++) {
                    final View childView = inflater.inflate(R.layout.item_score_board, myHolder.scoreBoardContentLayout, false);
                    myHolder.scoreBoardContentLayout.addView(childView);
                }
            }

            // Copied into locals so the click lambdas below capture the views of this bind.
            LinearLayout scoreBoardOuterLayout = myHolder.scoreBoardOuterLayout;
            LinearLayout scoreBoardContentLayout = myHolder.scoreBoardContentLayout;
            FrameLayout scoreBoardCloseLayout = myHolder.scoreBoardCloseLayout;
            FrameLayout scoreBoardProgressBar = myHolder.scoreBoardProgressBar;

            // Fills the cells from the cache or from a request; see processScoreBoardData.
            processScoreBoardData(matchBean, scoreBoardContentLayout, scoreBoardProgressBar);

            myHolder.scoreBoardOuterLayout.setOnClickListener(v -> extendScoreBoard(this, scoreBoardOuterLayout, scoreBoardContentLayout, scoreBoardCloseLayout, inflater, matchBean, scoreBoardProgressBar, v));
            // Close changes the layout only when the board is extended: the margins animate back
            // over 500 ms, the twenty cells are swapped for five and the match's extended flag is
            // cleared. The data is reloaded in either case.
            myHolder.scoreBoardCloseBtn.setOnClickListener(v -> {
                if(scoreBoardContentLayout.getChildCount() == 21) {
                    //表格展開動畫 - 縮回
                    Animation anim = new Animation() {
                        @Override
                        protected void applyTransformation(float interpolatedTime, Transformation t) {
                            FrameLayout.MarginLayoutParams outerLayoutParams = (FrameLayout.LayoutParams)scoreBoardOuterLayout.getLayoutParams();
                            // At interpolatedTime 0.5 the end margin is half of 240 dp plus half
                            // of 40 dp, 140 dp in pixels; at 1 it reaches 240 dp.
                            outerLayoutParams.setMarginEnd((int) ((float)Tools.dip2px(240) * interpolatedTime) + (int)((float)Tools.dip2px(40) * (1-interpolatedTime)));
                            scoreBoardOuterLayout.setLayoutParams(outerLayoutParams);

                            FrameLayout.MarginLayoutParams closeLayoutParams = (FrameLayout.LayoutParams)scoreBoardCloseLayout.getLayoutParams();
                            closeLayoutParams.setMarginEnd((int) ((float)Tools.dip2px(230) * interpolatedTime) + (int)((float)Tools.dip2px(30) * (1-interpolatedTime)));
                            scoreBoardCloseLayout.setLayoutParams(closeLayoutParams);
                        }
                    };
                    anim.setDuration(500);
                    myHolder.scoreBoardOuterLayout.startAnimation(anim);

                    // The cells are rebuilt at once while the margin animation runs, so the layout
                    // shows five cells from the first frame.
                    myHolder.scoreBoardCloseLayout.setVisibility(View.GONE);
                    myHolder.scoreBoardContentLayout.removeViews(1, 20);
                    for(int idx=0;idx<5;idx++) {
                        final View childView = inflater.inflate(R.layout.item_score_board, myHolder.scoreBoardContentLayout, false);
                        myHolder.scoreBoardContentLayout.addView(childView);
                    }
                    matchBean.setExtandScoreBoard(false);
                }
                processScoreBoardData(matchBean, scoreBoardContentLayout, scoreBoardProgressBar);
            });
        }

        // The time machine needs the match to offer one and is never shown in parlay mode. Each
        // branch below passes a start minute and a style to setTimeMachineData.
        if(myHolder.matchBean.getHasTimeMachine() && !isParlay) {
            boolean showTimeMachine = true;
            // Read from the login data on every bind.
            int minBetTime = CacheDataManager.getInstance().getLoginInstance().getTimeMachineMinBetTime();
            if(myHolder.matchBean.isLive()) {
                String liveTimer = myHolder.matchBean.getLive_timer();
                int liveMinute = 0;
                try {
                    // A timer that is not a plain integer leaves liveMinute at 0.
                    liveMinute = Integer.parseInt(liveTimer);
                } catch (Exception e) {

                }
                try {
                    // Periods 0 and 1 take the half-based rules and period 2 the extra-period
                    // rule. Any other value only logs, and the time machine buttons stay shown.
                    long livePeriod = myHolder.matchBean.getLivePeriod();
                    boolean isFirstHalf = livePeriod == 0;
                    boolean isSecondHalf = livePeriod == 1;
                    boolean isOTHalf = livePeriod == 2;
                    // At half time the start is minBetTime plus 45, with STYLE_2H.
                    if (myHolder.matchBean.isHT()) {
                        myHolder.timeMachine.setTimeMachineData(myHolder.matchBean.getTimeMachineMap() != null
                                ? myHolder.matchBean.getTimeMachineMap() : null, myHolder.matchBean,
                                minBetTime + 45, OLTimeMachine.STYLE_2H);
                    } else if (isFirstHalf || isSecondHalf) {
                        // From minute 45 on, the start is minBetTime plus 45 with STYLE_2H. Before
                        // that it is minBetTime plus the live minute with STYLE_1H; for example,
                        // minBetTime 5 and minute 30 give 35.
                        if (liveMinute >= 45) {
                            myHolder.timeMachine.setTimeMachineData(myHolder.matchBean.getTimeMachineMap() != null
                                            ? myHolder.matchBean.getTimeMachineMap() : null,
                                    myHolder.matchBean,
                                    minBetTime + 45,
                                    OLTimeMachine.STYLE_2H);
                        } else {
                            myHolder.timeMachine.setTimeMachineData(myHolder.matchBean.getTimeMachineMap() != null
                                            ? myHolder.matchBean.getTimeMachineMap() : null,
                                    myHolder.matchBean,
                                    minBetTime + liveMinute,
                                    OLTimeMachine.STYLE_1H);
                        }
                    } else if (isOTHalf) {
                        // The live minute counts on from 45 here. With minBetTime 5, minute 20
                        // gives 65, total 70 and STYLE_2H. Minute 38 gives 83, which is at least
                        // 80 − 5, so the total of 88 uses STYLE_4X. Minute 42 gives a total of 92,
                        // which reaches 91 and hides the time machine.
                        int matchMinute = liveMinute + 45;
                        int totalTime = matchMinute + minBetTime;
                        if (totalTime >= 91) {
                            showTimeMachine = false;
                        } else if (matchMinute >= 80 - minBetTime) {
                            myHolder.timeMachine.setTimeMachineData(myHolder.matchBean.getTimeMachineMap() != null
                                            ? myHolder.matchBean.getTimeMachineMap() : null,
                                    myHolder.matchBean,
                                    totalTime,
                                    OLTimeMachine.STYLE_4X);
                        } else {
                            myHolder.timeMachine.setTimeMachineData(myHolder.matchBean.getTimeMachineMap() != null
                                            ? myHolder.matchBean.getTimeMachineMap() : null,
                                    myHolder.matchBean,
                                    totalTime,
                                    OLTimeMachine.STYLE_2H);
                        }
                    } else
                        Log.i(TAG, "Need to handle this case");
                } catch (Exception e) {
                    Log.i(TAG, "Error: " + e.toString());
                }
            } else {
                // Matches that are not live start at minBetTime with STYLE_1H.
                myHolder.timeMachine.setTimeMachineData(myHolder.matchBean.getTimeMachineMap() != null
                                ? myHolder.matchBean.getTimeMachineMap() : null,
                        myHolder.matchBean,
                        minBetTime,
                        OLTimeMachine.STYLE_1H);
            }
            // Both time machine buttons, on the full card and on the folded row, follow the same
            // decision.
            if (!showTimeMachine) {
                //時間機器
                myHolder.timeMachineCollapsingBtn.setVisibility(View.GONE);
                myHolder.timeMachineCollapsingBtn1.setVisibility(View.GONE);
            } else {
                myHolder.timeMachineCollapsingBtn.setVisibility(myHolder.matchBean.getHasTimeMachine() ? View.VISIBLE : View.GONE);
                myHolder.timeMachineCollapsingBtn1.setVisibility(myHolder.matchBean.getHasTimeMachine() ? View.VISIBLE : View.GONE);
            }
            // Bets and start and end events from this view go to the shared listener.
            myHolder.timeMachine.setListener(mTimeMachineListener);
        } else if(myHolder.timeMachine != null) {
            //時間機器
            myHolder.timeMachineCollapsingBtn.setVisibility(View.GONE);
            myHolder.timeMachineCollapsingBtn1.setVisibility(View.GONE);
        }

        // Hidden by default. It is shown only when its button is shown and the "TIME_MACHINE_"
        // flag for the match does not read as collapsed.
        myHolder.timeMachine.setVisibility(View.GONE);
        if(myHolder.timeMachineCollapsingBtn.getVisibility() == View.VISIBLE) {
            boolean isOpenTimeMachine = !DataManager.getInstance().isCollapsing("TIME_MACHINE_"+matchBean.getMatchId());
            myHolder.timeMachine.setVisibility(isOpenTimeMachine ? View.VISIBLE : View.GONE);
        }
        //時間機器
        myHolder.timeMachineCollapsingBtn.setTag(matchBean);
        // The button on the full card flips the time machine flag, while the one on the folded row
        // opens both the card and the time machine at once.
        myHolder.timeMachineCollapsingBtn.setOnClickListener(v -> toggleTimeMachine(this, myHolder, v));

        myHolder.timeMachineCollapsingBtn1.setTag(matchBean);
        myHolder.timeMachineCollapsingBtn1.setOnClickListener(v -> resetCollapsingState(this, myHolder, v));

        // The live scoreboard is shown and refreshed only when the match asks for it.
        if (matchBean.isShowLiveScoreBoard()) {
            myHolder.liveScoreboard.setVisibility(View.VISIBLE);
            myHolder.liveScoreboard.updateData(matchBean);
        } else
            myHolder.liveScoreboard.setVisibility(View.GONE);

        // Both live streamer icons open the detail screen, the same as the team row does.
        boolean showLiveStreamerImg = matchBean.haveLiveStreamer();
        myHolder.liveStreamerImg.setVisibility(showLiveStreamerImg ? View.VISIBLE : View.GONE);
        myHolder.liveStreamerImg1.setVisibility(showLiveStreamerImg ? View.VISIBLE : View.GONE);
        myHolder.liveStreamerImg.setOnClickListener(v -> goSingleMatch(myHolder.matchBean));
        myHolder.liveStreamerImg1.setOnClickListener(v -> goSingleMatch(myHolder.matchBean));

        return convertView;
    }

    /**
     * Starts FixturesActivity from the adapter's context with no extras; the clicked view is not
     * used.
     */
    static void openFixtures(ExpandableMatchListAdapter listAdapter, View v) {
        Intent intent = new Intent(listAdapter.mContext, FixturesActivity.class);
        listAdapter.mContext.startActivity(intent);
    }

    /**
     * The views change at once for immediate feedback. Then the "MATCH_" flag is saved, and a
     * rebind applies it to every row showing that match.
     */
    static void collapseMatch(ExpandableMatchListAdapter listAdapter, MatchHolder myHolder, View v) {
        myHolder.isCollapsing = true;
        myHolder.collapsingFrame.setVisibility(View.VISIBLE);
        myHolder.displayFrame.setVisibility(View.GONE);
        myHolder.scoreBoardContainer.setVisibility(View.GONE);
        DataManager.getInstance().setCollapsing("MATCH_" + myHolder.matchBean.getMatchId(), true);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Reverse of collapseMatch. The score board comes back only when ConstantUtil allows it for
     * the match.
     */
    static void expandMatch(ExpandableMatchListAdapter listAdapter, MatchHolder myHolder, MatchBean matchBean, View v) {
        myHolder.isCollapsing = false;
        myHolder.collapsingFrame.setVisibility(View.GONE);
        myHolder.displayFrame.setVisibility(View.VISIBLE);
        myHolder.scoreBoardContainer.setVisibility(ConstantUtil.isDisplayScoreBoard(matchBean) ? View.VISIBLE : View.GONE);
        DataManager.getInstance().setCollapsing("MATCH_" + myHolder.matchBean.getMatchId(), false);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Closing acts only once the odds pager is hidden, which happens 300 ms after opening or on
     * any rebind while open, so a tap during the opening animation is ignored. The flag is
     * cleared, the odds pager shows again under a 300 ms slide-out of the overlay, and the odds
     * adapter is refreshed for the match.
     */
    static void closeMoreAsianLines(ExpandableMatchListAdapter listAdapter, MatchHolder myHolder, MatchBean matchBean, View v) {
        if(myHolder.viewPagerOdds.getVisibility() == View.GONE) {
            DataManager.getInstance().setOpenMoreAsianLines("MATCH_" + myHolder.matchBean.getMatchId(), false);
            myHolder.moreAsianLinesView.setVisibility(View.GONE);
            myHolder.viewPagerOdds.setVisibility(View.VISIBLE);
            Animation slideOutBottom = AnimationUtils.loadAnimation(listAdapter.mContext, R.anim.slide_out_bottom);
            slideOutBottom.setDuration(300);
            myHolder.moreAsianLinesView.startAnimation(slideOutBottom);
            OddsAdapter adapter = (OddsAdapter)myHolder.viewPagerOdds.getAdapter();
            adapter.setMatchBean(matchBean, listAdapter.isParlay, listAdapter.isNeedMoreAsianLines(matchBean));
        }
    }

    /**
     * Hands the click to the external listener, which finds the match in the view's tag. With no
     * listener set, the tap does nothing.
     */
    static void forwardMatchClick(ExpandableMatchListAdapter listAdapter, View v) {
        if (listAdapter.mClickListener != null)
            listAdapter.mClickListener.onClick(v);
    }

    /**
     * Toggles the board by its child count. Six children expand to twenty cells, with the margins
     * animating from 240 and 230 dp down to 40 and 30 dp over 500 ms, and twenty-one children
     * shrink back the other way. The match's extended flag follows, so later binds keep the shape;
     * any other count only reloads the data, which happens in every case.
     */
    static void extendScoreBoard(ExpandableMatchListAdapter listAdapter, LinearLayout scoreBoardOuterLayout, LinearLayout scoreBoardContentLayout, FrameLayout scoreBoardCloseLayout, LayoutInflater inflater, MatchBean matchBean, FrameLayout scoreBoardProgressBar, View v) {
        if(scoreBoardContentLayout.getChildCount() == 6) {
            //表格展開動畫 - 撐開
            Animation anim = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    ViewGroup.MarginLayoutParams outerLayoutParams = (FrameLayout.LayoutParams)scoreBoardOuterLayout.getLayoutParams();
                    // At interpolatedTime 0.25 the end margin is three quarters of 240 dp plus a
                    // quarter of 40 dp, 190 dp in pixels.
                    outerLayoutParams.setMarginEnd((int) ((float)Tools.dip2px(240) * (1-interpolatedTime)) + (int)((float)Tools.dip2px(40) * interpolatedTime));
                    scoreBoardOuterLayout.setLayoutParams(outerLayoutParams);

                    ViewGroup.MarginLayoutParams closeLayoutParams = (FrameLayout.LayoutParams)scoreBoardCloseLayout.getLayoutParams();
                    closeLayoutParams.setMarginEnd((int) ((float)Tools.dip2px(230) * (1-interpolatedTime)) + (int)((float)Tools.dip2px(30) * interpolatedTime));
                    scoreBoardCloseLayout.setLayoutParams(closeLayoutParams);
                }
            };
            anim.setDuration(500);
            scoreBoardOuterLayout.startAnimation(anim);

            //展開後更換子item顯示內容
            scoreBoardCloseLayout.setVisibility(View.VISIBLE);
            // Index 0 is the fixed first child, so removal always starts at 1.
            scoreBoardContentLayout.removeViews(1, 5);
            for(int idx=0;idx<20;idx++) {
                final View childView = inflater.inflate(R.layout.item_score_board, scoreBoardContentLayout, false);
                scoreBoardContentLayout.addView(childView);
            }
            matchBean.setExtandScoreBoard(true);
        } else if(scoreBoardContentLayout.getChildCount() == 21) {
            //表格展開動畫 - 縮回
            Animation anim = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    ViewGroup.MarginLayoutParams outerLayoutParams = (FrameLayout.LayoutParams)scoreBoardOuterLayout.getLayoutParams();
                    outerLayoutParams.setMarginEnd((int) ((float)Tools.dip2px(240) * interpolatedTime) + (int)((float)Tools.dip2px(40) * (1-interpolatedTime)));
                    scoreBoardOuterLayout.setLayoutParams(outerLayoutParams);

                    ViewGroup.MarginLayoutParams closeLayoutParams = (FrameLayout.LayoutParams)scoreBoardCloseLayout.getLayoutParams();
                    closeLayoutParams.setMarginEnd((int) ((float)Tools.dip2px(230) * interpolatedTime) + (int)((float)Tools.dip2px(30) * (1-interpolatedTime)));
                    scoreBoardCloseLayout.setLayoutParams(closeLayoutParams);
                }
            };
            anim.setDuration(500);
            scoreBoardOuterLayout.startAnimation(anim);

            //縮回後更換子item顯示內容
            scoreBoardCloseLayout.setVisibility(View.GONE);
            scoreBoardContentLayout.removeViews(1, 20);
            for(int idx=0;idx<5;idx++) {
                final View childView = inflater.inflate(R.layout.item_score_board, scoreBoardContentLayout, false);
                scoreBoardContentLayout.addView(childView);
            }
            matchBean.setExtandScoreBoard(false);
        }
        listAdapter.processScoreBoardData(matchBean, scoreBoardContentLayout, scoreBoardProgressBar);
    }

    /**
     * Flips the "TIME_MACHINE_" flag for the match and rebinds, so handleMatchHolder shows or
     * hides the time machine from the new value.
     */
    static void toggleTimeMachine(ExpandableMatchListAdapter listAdapter, MatchHolder myHolder, View v) {
        MatchBean bean = (MatchBean) v.getTag();
        if (bean != null) {
            boolean isGroupCollapsing = DataManager.getInstance().isCollapsing("TIME_MACHINE_" + bean.getMatchId());

            DataManager.getInstance().setCollapsing("TIME_MACHINE_" + myHolder.matchBean.getMatchId(), !isGroupCollapsing);
            // isGroupCollapsing is the state before the flip, so this runs when an open time
            // machine is being folded, and DataManager's fold state for the match is then reset to
            // false.
            if(!isGroupCollapsing) {
                DataManager.getInstance().setTimeMachineFold(bean.getMatchId(), false);
            }
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears both the time machine and the match fold flags, so a tap on the folded row's button
     * unfolds the card with its time machine open.
     */
    static void resetCollapsingState(ExpandableMatchListAdapter listAdapter, MatchHolder myHolder, View v) {
        MatchBean tagBean = (MatchBean) v.getTag();
        if (tagBean != null) {
            DataManager.getInstance().setCollapsing("TIME_MACHINE_" + myHolder.matchBean.getMatchId(), false);
            DataManager.getInstance().setCollapsing("MATCH_" + myHolder.matchBean.getMatchId(), false);
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs 300 ms after the more-lines overlay opens.
     */
    static void hideOddsPager(MatchHolder myHolder) {
        myHolder.viewPagerOdds.setVisibility(View.GONE);
    }

    /**
     * Each of these wrappers opens the holder's current match through goSingleMatch, so the same
     * 500 ms guard applies.
     */
    static void openMatchFromCashOut(ExpandableMatchListAdapter listAdapter, MatchHolder myHolder, View v) {
        listAdapter.goSingleMatch(myHolder.matchBean);
    }

    static void openMatchFromLiveScore(ExpandableMatchListAdapter listAdapter, MatchHolder myHolder, View v) {
        listAdapter.goSingleMatch(myHolder.matchBean);
    }

    static void openMatchFromFavorite(ExpandableMatchListAdapter listAdapter, MatchHolder myHolder, View v) {
        listAdapter.goSingleMatch(myHolder.matchBean);
    }

    static void openMatchFromGv(ExpandableMatchListAdapter listAdapter, MatchHolder myHolder, View v) {
        listAdapter.goSingleMatch(myHolder.matchBean);
    }

    static void openMatchFromIcon(ExpandableMatchListAdapter listAdapter, MatchHolder myHolder, View v) {
        listAdapter.goSingleMatch(myHolder.matchBean);
    }

    /**
     * Only sport types 1, 997, 2, 996 and 6 can need more lines. The answer is true when two
     * neighbouring products of the filtered list share a bet type. Bet types [1, 1, 3] give true
     * at the first pair, while [1, 3, 1] give false because only neighbours are compared. Lists
     * with fewer than two products, and all other sports, give false.
     */
    private boolean isNeedMoreAsianLines(MatchBean matchBean) {
        if (matchBean.getSportType() == 1
                || matchBean.getSportType() == 997
                || matchBean.getSportType() == 2
                || matchBean.getSportType() == 996
                || matchBean.getSportType() == 6
        ) {
            ArrayList<ProductBean> allProducts = allProductsFilterByTierAndBestOfMap(matchBean);
            // The loop stops one short of the end so i + 1 stays in range, and any pair with a
            // null member is passed over.
            for(int i = 0; i < allProducts.size()-1; i++) {
                if( allProducts.get(i)!=null && allProducts.get(i+1)!=null
                        && allProducts.get(i).getBetType() == allProducts.get(i+1).getBetType())
                    return true;
            }
        }
        return false;
    }

    /**
     * Shows up to three dots; dot n is visible when the count exceeds n − 1. A dot is lit when the
     * stored page equals its index, or when the stored page lies past the end and this dot is the
     * last one. For count 2 and a stored index of 5, dot 2 is lit since 6 > 2 and the count is 2.
     * Counts above three still show three dots.
     */
    public void setDotView(final MatchHolder helper, int count) {
        int index = getCurrentViewPagerPageIdx("" + helper.matchBean.getMatchId());
        helper.dot1.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // For example, count 3 with index 1 lights only dot 2.
        helper.dot1.setImageResource(((index == 0) || (index + 1 > count && count == 1)) ? R.drawable.dot_circle_on : R.drawable.dot_circle);
        helper.dot2.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        helper.dot2.setImageResource(((index == 1) || (index + 1 > count && count == 2)) ? R.drawable.dot_circle_on : R.drawable.dot_circle);
        helper.dot3.setVisibility(count > 2 ? View.VISIBLE : View.GONE);
        helper.dot3.setImageResource(((index == 2) || (index + 1 > count && count == 3)) ? R.drawable.dot_circle_on : R.drawable.dot_circle);
    }

    /**
     * Binds the cricket card: header, status, favorites, a top odds grid, a more-lines pager and
     * the main odds list. For special category 5000 the products are split between the top grid
     * and the main list; other categories send every product to the main list and leave the top
     * grid empty.
     */
    private View handleCricketMatchHolder(final int groupPosition, final int childPosition, View convertView, ViewGroup parent, MatchBean matchBean) {
        CricketMatchHolder myHolder;
        // Same recycle check as the general card, against CricketMatchHolder.
        if (convertView == null || !(convertView.getTag() instanceof CricketMatchHolder)) {
            myHolder = new CricketMatchHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cricket_odds_layout, parent, false);

            myHolder.contentView = convertView.findViewById(R.id.contentView);
            myHolder.gameStatusFlipper = convertView.findViewById(R.id.gameStatusFlipper);
            myHolder.flipperMessage =  convertView.findViewById(R.id.flipperMessage);
            myHolder.flipperLiveTitle = convertView.findViewById(R.id.flipperLiveTitle);
            myHolder.dateLiveTitle = convertView.findViewById(R.id.dateLiveTitle);
            myHolder.gameTimeTitle = convertView.findViewById(R.id.gameTimeTitle);
            myHolder.liveImage = convertView.findViewById(R.id.liveImage);
            myHolder.decimalWidgetImage = convertView.findViewById(R.id.decimalWidgetImage);
            myHolder.gvImage = convertView.findViewById(R.id.gvImage);
            myHolder.collapsingBtn = convertView.findViewById(R.id.collapsingBtn);
            myHolder.teamNameView = convertView.findViewById(R.id.teamNameView);
            myHolder.homeTeam = convertView.findViewById(R.id.homeTeam);
            myHolder.awayTeam = convertView.findViewById(R.id.awayTeam);
            myHolder.homeScore = convertView.findViewById(R.id.homeScore);
            myHolder.awayScore = convertView.findViewById(R.id.awayScore);
            myHolder.moreCount = convertView.findViewById(R.id.moreCount);
            myHolder.imageFavMatch = convertView.findViewById(R.id.imgFavoriteMatch);
            myHolder.smallVideoImage = convertView.findViewById(R.id.smallVideoImage);
            myHolder.listSmallVideoView = convertView.findViewById(R.id.listSmallVideoView);
            myHolder.topOddsFrame = convertView.findViewById(R.id.topOddsFrame);
            myHolder.topOddsRecycleView = convertView.findViewById(R.id.topOddsRecycleView);
            // The top odds grid has three columns, matching the three top slots filled below.
            myHolder.topOddsRecycleView.setLayoutManager(new GridLayoutManager(mContext, 3));
            myHolder.topOddsRecycleView.setHasFixedSize(false);
            myHolder.openMoreLinesBtn = convertView.findViewById(R.id.openMoreLinesBtn);
            myHolder.moreLinesViewPager = convertView.findViewById(R.id.moreLinesViewPager);
            myHolder.oddsRecycleView = convertView.findViewById(R.id.oddsRecycleView);
            myHolder.oddsRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
            myHolder.oddsRecycleView.setHasFixedSize(false);
            myHolder.divider = convertView.findViewById(R.id.divider);
            myHolder.liveScoreboard = convertView.findViewById(R.id.liveScoreboard);

        } else {
            myHolder = (CricketMatchHolder)convertView.getTag();
        }
        convertView.setTag(myHolder);
        // Filtered matches hide their content and skip the rest of the bind.
        if(matchBean.getIsFiltering()) {
            myHolder.contentView.setVisibility(View.GONE);
            return convertView;
        }
        myHolder.contentView.setVisibility(View.VISIBLE);
        myHolder.matchBean = matchBean;

        boolean isLive = myHolder.matchBean.isLive();
        // Uses the same "MATCH_" key as the general card. Folding hides the main list, top odds,
        // small video and live scoreboard, and makes the more count invisible while keeping its
        // space.
        boolean isCollapsing = DataManager.getInstance().isCollapsing("MATCH_" + myHolder.matchBean.getMatchId());
        myHolder.moreCount.setVisibility(isCollapsing ? View.INVISIBLE : View.VISIBLE);
        myHolder.oddsRecycleView.setVisibility(isCollapsing ? View.GONE : View.VISIBLE);

        // Only the last child of the last group drops its divider.
        boolean isLastItem = (groupPosition == getGroupCount() - 1) && (childPosition == getChildrenCount(groupPosition) - 1);
        myHolder.divider.setVisibility(isLastItem ? View.GONE : View.VISIBLE);

        //---------------------------Header---------------------------
        myHolder.homeTeam.setText(String.valueOf(matchBean.getHomeNameWithNeutral()));
        myHolder.awayTeam.setText(String.valueOf(matchBean.getAwayName()));
        // The score text comes from the live score with "#FF460C" passed in as a color.
        myHolder.homeScore.setText(matchBean.getLiveScore().getCricketHomeScore(Color.parseColor("#FF460C")));
        myHolder.awayScore.setText(matchBean.getLiveScore().getCricketAwayScore(Color.parseColor("#FF460C")));
        //---------------------------GAME_STATUS---------------------------
        myHolder.liveImage.setVisibility(matchBean.haveStreaming() ? View.VISIBLE : View.GONE);
        myHolder.liveImage.setOnClickListener(v -> goSingleMatch(myHolder.matchBean));
        myHolder.decimalWidgetImage.setVisibility(matchBean.haveDecimalWidget() ? View.VISIBLE : View.GONE);
        myHolder.decimalWidgetImage.setOnClickListener(v -> goSingleMatch(myHolder.matchBean));
        myHolder.gvImage.setVisibility(matchBean.haveGV() ? View.VISIBLE : View.GONE);
        myHolder.gvImage.setOnClickListener(v -> goSingleMatch(myHolder.matchBean));
        // Selected means folded, and onCricketActionClick stores the opposite of the current
        // selection.
        myHolder.collapsingBtn.setSelected(isCollapsing);
        myHolder.collapsingBtn.setOnClickListener(v -> onCricketActionClick(this, myHolder, v));
        // Same count rule as the general card: the parlay product count in parlay mode and
        // DataManager's count otherwise, followed by "+".
        myHolder.moreCount.setText((isParlay ? matchBean.getPrdcntParlay() : DataManager.getInstance().getMoreCount(myHolder.matchBean)) + "+");
        myHolder.moreCount.setOnClickListener(v -> goSingleMatch(myHolder.matchBean));
        myHolder.teamNameView.setOnClickListener(v -> goSingleMatch(myHolder.matchBean));
        try {
            handleCricketGameStatus(myHolder, isLive, myHolder.matchBean);
        } catch (Exception e) {
            Log.d(TAG, "Exception:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ":" + e);
            SasaSportApplication.getInstance().logFirebaseException(e);
            Log.d(TAG, e.toString());
        }
        //---------------------------MY_FAVORITE---------------------------
        myHolder.imageFavMatch.setVisibility(View.VISIBLE);
        myHolder.imageFavMatch.setImageResource(CacheDataManager.getInstance().containMyFavMatch(myHolder.matchBean.getMatchId()) ? R.drawable.ic_my_favorite_selected : ConstantUtil.getAttrDrawableResId(mContext, R.attr.ic_my_favorite));
        myHolder.imageFavMatch.setOnClickListener(mClickListener);
        myHolder.imageFavMatch.setTag(matchBean);

        //---------------------------TOP_ODDS_SECTION and EXTEND_ODDS_VIEW_PAGER---------------------------
        int specialCategory = DataManager.getInstance().getSpecialCategory();
        ArrayList<ProductBean> productList = matchBean.getSpecialCategoryProductList(specialCategory);
        boolean isMixedMarket = false;
        ArrayList<ProductBean> topOddsList = new ArrayList<>();
        ArrayList<ProductBean> lineOddsList = new ArrayList<>();

        if(specialCategory == 5000) {
            ProductBean wdwP = null;
            int lastBetType = 0;
            for (Iterator<ProductBean> iterator = productList.iterator(); iterator.hasNext(); ) {
                ProductBean productBean = iterator.next();

                // Whether a product counts as top depends on the live state and on whether the
                // match is a test cricket match.
                boolean isTopOdds = ConstantUtil.isTopBetType(matchBean.isLive(), matchBean.isTestCricketMatch(), productBean.getBetType());
                if (isTopOdds) {
                    if (productBean.getBetType() == 5){
                        wdwP = productBean;
                    } else {
                        if (topOddsList.size() < 3 && productBean.getBetType() != lastBetType) {
                            topOddsList.add(productBean);
                        } else {
                            isMixedMarket = true;
                        }

                        // Products with an XY bet type also go to the more-lines list, whether or
                        // not they took a top slot.
                        if(ConstantUtil.hasXYBetType(productBean))
                            lineOddsList.add(productBean);
                    }
                    // Updated for every top product, including bet type 5, so a product after a
                    // type-5 one is compared with 5.
                    lastBetType = productBean.getBetType();
                    // Removing through the iterator takes top products out of productList during
                    // the walk without breaking the iteration.
                    iterator.remove();
                }
            }

            // The bet type 5 product always takes a top slot. Example: top bet types [2, 3, 4, 5]
            // fill [2, 3, 4] with no mixed market. Since the list is full, 4 is added to the
            // more-lines list and the market becomes mixed, so the button shows. Then 4 leaves the
            // top list and 5 is added, giving [2, 3, 5].
            if (wdwP != null) {
                if (topOddsList.size() >= 3) {
                    if (!isMixedMarket) {
                        lineOddsList.add(topOddsList.get(2));
                        isMixedMarket = true;
                    }
                    topOddsList.remove(2);
                }
                topOddsList.add(wdwP);
            }
        }

        // The top grid frame shows only with at least one top product and an unfolded card.
        myHolder.topOddsFrame.setVisibility(topOddsList.size() > 0 && !isCollapsing ? View.VISIBLE : View.GONE);
        // Both adapters are created on a row's first bind and refreshed with the new lists
        // afterwards.
        CricketTopOddsAdapter oddsAdapter = (CricketTopOddsAdapter) myHolder.topOddsRecycleView.getAdapter();
        if (oddsAdapter == null) {
            oddsAdapter = new CricketTopOddsAdapter(mContext, matchBean, topOddsList, isParlay);
            myHolder.topOddsRecycleView.setAdapter(oddsAdapter);

        } else {
            oddsAdapter.setProductList(matchBean, topOddsList, isParlay);
        }

        // Gets the same lineOddsList that the open button hands over later.
        CricketMoreLinesAdapter moreLinesAdapter = (CricketMoreLinesAdapter) myHolder.moreLinesViewPager.getAdapter();
        if(moreLinesAdapter == null) {
            moreLinesAdapter = new CricketMoreLinesAdapter(mContext, matchBean, lineOddsList, isParlay);
            myHolder.moreLinesViewPager.setAdapter(moreLinesAdapter);
            myHolder.moreLinesViewPager.setUserInputEnabled(false);
        } else {
            moreLinesAdapter.setProductList(matchBean, lineOddsList, isParlay);
        }

        // Shares its "MATCH_" key with the general card's overlay flag. While the overlay is open,
        // the top grid is INVISIBLE, keeping its space, and the more-lines pager shows.
        boolean isOpenMoreAsianLine = DataManager.getInstance().isOpenMoreAsianLines("MATCH_" + myHolder.matchBean.getMatchId());
        myHolder.topOddsRecycleView.setVisibility(isOpenMoreAsianLine ? View.INVISIBLE : View.VISIBLE);
        myHolder.moreLinesViewPager.setVisibility(isOpenMoreAsianLine ? View.VISIBLE : View.GONE);
        // The open button appears only for a mixed market.
        myHolder.openMoreLinesBtn.setVisibility(isMixedMarket ? View.VISIBLE : View.GONE);

        // Same opening sequence as the general card: the flag is saved, the pager slides in over
        // 300 ms, and the adapter gets this bind's more-lines list.
        myHolder.openMoreLinesBtn.setOnClickListener(v -> {
            if(myHolder.moreLinesViewPager.getVisibility() == View.GONE) {
                DataManager.getInstance().setOpenMoreAsianLines("MATCH_" + myHolder.matchBean.getMatchId(), true);
                myHolder.moreLinesViewPager.setVisibility(View.VISIBLE);
                // The top grid is made invisible after 300 ms, once the pager has covered it.
                mHandler.postDelayed(() -> hideTopOdds(myHolder), 300);
                Animation slideOutBottom = AnimationUtils.loadAnimation(mContext, R.anim.item_animation_from_bottom);
                slideOutBottom.setDuration(300);
                myHolder.moreLinesViewPager.startAnimation(slideOutBottom);

                CricketMoreLinesAdapter cricketMoreLinesAdapter = (CricketMoreLinesAdapter) myHolder.moreLinesViewPager.getAdapter();
                cricketMoreLinesAdapter.setClickOpen(matchBean, lineOddsList, isParlay);

                try {
                    HashMap<String, String> log = new HashMap<String, String>() {{
                        put("SportType", String.valueOf(myHolder.matchBean.getSportType()));
                    }};
                    SasaSportApplication.getInstance().logFirebaseUserEvent("click_btn_more_asian_line", log);
                } catch (Exception e) { }
            }
        });

        // Close acts only after the top grid has become invisible; see onCricketMenuClick.
        moreLinesAdapter.setCloseBtnClickListener(v -> onCricketMenuClick(this, myHolder, v));

        //---------------------------MAIN_ODDS_RECYCLE_VIEW---------------------------
        CricketOddsAdapter adapter = (CricketOddsAdapter) myHolder.oddsRecycleView.getAdapter();
        // The main odds list gets productList after the top products were removed from it.
        if (adapter == null) {
            adapter = new CricketOddsAdapter(mContext, matchBean, productList, isParlay);
            myHolder.oddsRecycleView.setAdapter(adapter);
        } else {
            adapter.setProductList(matchBean, productList, isParlay);
        }

        MatchBean smallVideoPlayingMatchBean;
        try {
            smallVideoPlayingMatchBean = StreamingManager.getInstance().getSmallVideoMatch();
            boolean smallVideoFloating = MatchActivity.getInstance().getIsSmallVideoFloating();
            View smallVideoView = MatchActivity.getInstance().getSmallVideoInList();
            // Moves MatchActivity's single video view the same way the general card does, but only
            // while the card is unfolded. An exception skips the rest of the bind.
            if (!isCollapsing && smallVideoPlayingMatchBean != null
                    && smallVideoPlayingMatchBean.getMatchId() == matchBean.getMatchId()
                    && !smallVideoFloating) {
                myHolder.listSmallVideoView.setVisibility(View.VISIBLE);
                if (smallVideoView.getParent() != myHolder.listSmallVideoView) {
                    if (smallVideoView.getParent() != null) {
                        ((ViewGroup) smallVideoView.getParent()).removeView(smallVideoView);
                    }
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    myHolder.listSmallVideoView.addView(smallVideoView, layoutParams);
                }
            } else
                myHolder.listSmallVideoView.setVisibility(View.GONE);
        } catch (Exception e) {
            return convertView;
        }

        // The row and the more-lines pager take the playing background only while this unfolded
        // card hosts the small video. Otherwise both get the table's white background, which also
        // resets recycled rows.
        if(!isCollapsing && smallVideoPlayingMatchBean != null && smallVideoPlayingMatchBean.getMatchId() == matchBean.getMatchId()) {
            convertView.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.small_video_playing_bg));
            myHolder.moreLinesViewPager.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.small_video_playing_bg));
            myHolder.smallVideoImage.setImageResource(R.drawable.ic_minishow_selected);
        } else {
            convertView.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.match_list_odds_table_bg_white));
            myHolder.moreLinesViewPager.setBackgroundColor(ConstantUtil.getAttrColor(mContext, R.attr.match_list_odds_table_bg_white));
            myHolder.smallVideoImage.setImageResource(R.drawable.ic_minishow);
        }
        // Offered only for live matches with streaming; the tag carries the match for the external
        // listener.
        myHolder.smallVideoImage.setVisibility(matchBean.isLive() && matchBean.haveStreaming() ? View.VISIBLE : View.GONE);
        myHolder.smallVideoImage.setTag(matchBean);
        myHolder.smallVideoImage.setOnClickListener(v -> forwardCricketClick(this, v));

        // The live scoreboard shows only on an unfolded card whose match asks for it.
        if (!isCollapsing && matchBean.isShowLiveScoreBoard()) {
            myHolder.liveScoreboard.setVisibility(View.VISIBLE);
            myHolder.liveScoreboard.updateData(matchBean);
        } else
            myHolder.liveScoreboard.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * The button is selected while folded, so writing !isSelected flips the flag, and the rebind
     * applies it.
     */
    static void onCricketActionClick(ExpandableMatchListAdapter listAdapter, CricketMatchHolder myHolder, View v) {
        DataManager.getInstance().setCollapsing("MATCH_" + myHolder.matchBean.getMatchId(), !v.isSelected());
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Acts only while the top grid is INVISIBLE, that is after the opening hide ran or a rebind
     * while open. It clears the flag, shows the grid and slides the pager out over 300 ms.
     */
    static void onCricketMenuClick(ExpandableMatchListAdapter listAdapter, CricketMatchHolder myHolder, View v) {
        if(myHolder.topOddsRecycleView.getVisibility() == View.INVISIBLE) {
            DataManager.getInstance().setOpenMoreAsianLines("MATCH_" + myHolder.matchBean.getMatchId(), false);
            myHolder.moreLinesViewPager.setVisibility(View.GONE);
            myHolder.topOddsRecycleView.setVisibility(View.VISIBLE);
            Animation slideOutBottom = AnimationUtils.loadAnimation(listAdapter.mContext, R.anim.slide_out_bottom);
            slideOutBottom.setDuration(300);
            myHolder.moreLinesViewPager.startAnimation(slideOutBottom);
        }
    }

    /**
     * Same forwarding as forwardMatchClick, for the cricket small video icon.
     */
    static void forwardCricketClick(ExpandableMatchListAdapter listAdapter, View v) {
        if (listAdapter.mClickListener != null)
            listAdapter.mClickListener.onClick(v);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the card keeps its height under the pager and
     * onCricketMenuClick can recognise the open state.
     */
    static void hideTopOdds(CricketMatchHolder myHolder) {
        myHolder.topOddsRecycleView.setVisibility(View.INVISIBLE);
    }

    /**
     * Each of these wrappers opens the holder's current match through goSingleMatch.
     */
    static void onCricketDetailClick(ExpandableMatchListAdapter listAdapter, CricketMatchHolder myHolder, View v) {
        listAdapter.goSingleMatch(myHolder.matchBean);
    }

    static void onCricketMatchClick(ExpandableMatchListAdapter listAdapter, CricketMatchHolder myHolder, View v) {
        listAdapter.goSingleMatch(myHolder.matchBean);
    }

    static void onCricketMatchAltClick(ExpandableMatchListAdapter listAdapter, CricketMatchHolder myHolder, View v) {
        listAdapter.goSingleMatch(myHolder.matchBean);
    }

    static void openCricketMatchFromIcon(ExpandableMatchListAdapter listAdapter, CricketMatchHolder myHolder, View v) {
        listAdapter.goSingleMatch(myHolder.matchBean);
    }

    static void openCricketMatchFromScore(ExpandableMatchListAdapter listAdapter, CricketMatchHolder myHolder, View v) {
        listAdapter.goSingleMatch(myHolder.matchBean);
    }

    /**
     * Reads the time column list. A match that is not live, with at least two entries, shows a
     * date and time. A live match with at least five entries shows the translated status from
     * entry 4, or a flipping message during an innings break, a delay or a suspension. Otherwise
     * the time text is blanked.
     */
    private void handleCricketGameStatus(CricketMatchHolder myHolder, boolean isLive, MatchBean matchBean) {
        ArrayList<String> timeColumStringList = matchBean.getTimeColumnString();
        matchBean.getGameStatus();
        myHolder.dateLiveTitle.setVisibility(View.GONE);
        String time = "";
        boolean isFlipper = false;

        // An entry 0 of "LIVE", in any letter case, shows the live title beside entry 1 alone. Any
        // other entry 0 is joined to entry 1 with two spaces, so "A" and "B" give "A  B".
        if (!isLive && timeColumStringList.size() >= 2) {
            String dateString = timeColumStringList.get(0);

            if (dateString.toUpperCase().equals("LIVE")) {
                myHolder.dateLiveTitle.setVisibility(View.VISIBLE);
                time = timeColumStringList.get(1);
            } else {
                time = dateString + "  " + timeColumStringList.get(1);
            }
            myHolder.gameTimeTitle.setText(time);
            myHolder.gameStatusFlipper.setVisibility(View.GONE);
            myHolder.gameStatusFlipper.stopFlipping();
        } else {
            // The status text is the translated entry 4, left blank when that entry is empty.
            if (isLive && timeColumStringList.size() >= 5) {
                if (!timeColumStringList.get(4).isEmpty()) {
                    time = ConstantUtil.transferMatchStatusToCN(timeColumStringList.get(4), isLive);
                }
                myHolder.gameTimeTitle.setText(time);

                // The priority is innings break (isHT), then delay, then suspension with the
                // stumps text. The message replaces the plain time title.
                boolean isInnsBreak = matchBean.isHT();
                boolean needShowMessage = isInnsBreak || matchBean.getDelayLive() > 0 || matchBean.getTimerSuspend() > 0;
                if (needShowMessage) {
                    myHolder.gameTimeTitle.setVisibility(View.GONE);
                    myHolder.gameStatusFlipper.setVisibility(View.VISIBLE);
                    isFlipper = true;
                    String runningMessage = "";
                    if (isInnsBreak) {
                        runningMessage = mContext.getString(R.string.str_title_game_inns_break);
                    } else if (matchBean.getDelayLive() > 0) {
                        runningMessage = mContext.getString(R.string.str_title_game_delay);
                    } else if (matchBean.getTimerSuspend() > 0) {
                        runningMessage = mContext.getString(R.string.str_title_game_stumps);
                    }
                    myHolder.flipperMessage.setText(runningMessage);
                    // The slide animations are set once per flipper and reused on later binds.
                    if (myHolder.gameStatusFlipper.getInAnimation() == null)
                        myHolder.gameStatusFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_in_top));
                    if (myHolder.gameStatusFlipper.getOutAnimation() == null)
                        myHolder.gameStatusFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_out_bottom));
                    // A flipper already running is left alone, so a rebind does not restart it; a
                    // new one flips every 3000 ms.
                    if (!myHolder.gameStatusFlipper.isFlipping()) {
                        myHolder.gameStatusFlipper.setFlipInterval(3000);
                        myHolder.gameStatusFlipper.clearAnimation();
                        if (isFlipper)
                            myHolder.gameStatusFlipper.startFlipping();
                    }
                } else {
                    myHolder.gameTimeTitle.setVisibility(View.VISIBLE);
                    myHolder.gameStatusFlipper.setVisibility(View.GONE);
                    myHolder.gameStatusFlipper.stopFlipping();
                }
            } else {
                // A live match with fewer than five entries, or a non-live match with fewer than
                // two, shows no time and no message.
                myHolder.gameTimeTitle.setText("");
                myHolder.gameStatusFlipper.setVisibility(View.GONE);
                myHolder.gameStatusFlipper.stopFlipping();
            }
        }
    }

    /**
     * Runs 3000 ms after being posted and reads the status again, so a match that reached status 0
     * or 6 in the meantime does not start flipping. Exceptions are ignored.
     */
    static void startFlipper(MatchHolder helper) {
        try {
            if (helper.matchBean.getGameStatus() != 6 && helper.matchBean.getGameStatus() != 0) {
                helper.viewFlipper.startFlipping();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same check as startFlipper, for the folded row's flipper.
     */
    static void startCollapsingFlipper(MatchHolder helper) {
        try {
            if (helper.matchBean.getGameStatus() != 6 && helper.matchBean.getGameStatus() != 0) {
                helper.viewFlipperCollapsing.startFlipping();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fills the status area of both the full card and the folded row from the time column list. As
     * used below, entry 0 is a time or status token, entry 1 a score or round text, entry 2 an
     * icon token, entry 3 pause text and entry 4 a playing status. Everything is reset and the
     * flippers stopped first, because recycled rows keep the last match's state.
     */
    private void handleGameStatusColumn(MatchHolder helper, boolean isLiveMatch, ArrayList<String> timeColumStringList, int gameStatus) {
        //是否為取消狀態
        boolean isCancel = gameStatus == 6;
        helper.textGameStatus.setVisibility(View.INVISIBLE);
        helper.textGameStatusCollapsing.setVisibility(View.GONE);

        helper.textGameStatus.clearAnimation();
        helper.textGameStatusCollapsing.clearAnimation();


        helper.textGameStatus.setVisibility(View.INVISIBLE);
        helper.textGameStatusCollapsing.setVisibility(View.GONE);
        helper.viewFlipper.stopFlipping();
        helper.viewFlipperCollapsing.stopFlipping();

        helper.textGameStatus.clearAnimation();
        helper.textGameStatusCollapsing.clearAnimation();

        // The folded flipper starts visible and each branch hides it where needed. Measuring all
        // children is turned on only while statuses flip.
        helper.viewFlipperCollapsing.setVisibility(View.VISIBLE);
        helper.viewFlipper.setMeasureAllChildren(false);
        helper.viewFlipperCollapsing.setMeasureAllChildren(false);

        // A match that is not live, with at least two entries, shows entry 0 and entry 1 as two
        // time lines.
        if (!isLiveMatch && timeColumStringList.size() >= 2) {
            helper.textImageSuspender.setVisibility(View.GONE);

            helper.imageGameIcon.setVisibility(View.GONE);
            helper.imageGameIcon1.setVisibility(View.GONE);

            helper.textGameScore.setVisibility(View.GONE);

            helper.textPause.setVisibility(View.GONE);

            helper.textPlaying.setVisibility(View.GONE);
            helper.viewFlipper.setVisibility(View.GONE);
            helper.textPlaying1.setVisibility(View.GONE);
            // An entry 0 of "LIVE" shows the live marker and, in the folded row, its translated
            // title instead of a date.
            if (timeColumStringList.get(0).toUpperCase().equals("LIVE")) {
                helper.textImageTime.setVisibility(View.VISIBLE);
                helper.textTime1.setVisibility(View.GONE);
                helper.textCollapsingTitle1.setVisibility(View.VISIBLE);
                helper.textCollapsingTitle1.setText(ConstantUtil.transferMatchStatusToCN(timeColumStringList.get(0), isLiveMatch));
                helper.viewFlipperCollapsing.setVisibility(View.GONE);
                helper.textCollapsingTime1.setVisibility(View.GONE);
            } else {
                helper.textTime1.setVisibility(View.VISIBLE);
                helper.textImageTime.setVisibility(View.GONE);
                helper.textTime1.setText(timeColumStringList.get(0));
                helper.textCollapsingTitle1.setVisibility(View.GONE);
                helper.textCollapsingTime1.setVisibility(View.VISIBLE);
                helper.textCollapsingTime1.setText(timeColumStringList.get(0));
            }

            helper.textTime2.setVisibility(View.VISIBLE);
            helper.textTime2.setText(timeColumStringList.get(1));
            helper.textCollapsingTime2.setVisibility(View.VISIBLE);
            helper.textCollapsingTime2.setText(timeColumStringList.get(1));
        }else if(isLiveMatch && timeColumStringList.size() >= 5 ) {
            // A live match with at least five entries starts from an all-hidden state, and the
            // steps below show only what each entry asks for.
            helper.textImageSuspender.setVisibility(View.GONE);

            helper.textImageTime.setVisibility(View.GONE);
            helper.textCollapsingTitle1.setVisibility(View.GONE);
            helper.textTime1.setVisibility(View.GONE);
            helper.textTime2.setVisibility(View.GONE);

            helper.imageGameIcon.setVisibility(View.GONE);
            helper.imageGameIcon1.setVisibility(View.GONE);

            helper.textGameScore.setVisibility(View.GONE);
            helper.textCollapsingTitle1.setVisibility(View.GONE);
            helper.viewFlipperCollapsing.setVisibility(View.GONE);
            helper.textCollapsingTime1.setVisibility(View.GONE);
            helper.textCollapsingTime2.setVisibility(View.GONE);

            helper.textPause.setVisibility(View.GONE);

            helper.textPlaying.setVisibility(View.GONE);
            helper.viewFlipper.setVisibility(View.GONE);
            helper.textPlaying1.setVisibility(View.GONE);
            // The known tokens INJ, PEN, PRC, VAR and PPEN, in any letter case, show their string
            // resource in the suspender text; for example "pen" shows MatchStatusPEN. Any other
            // token is shown as time text, and the literal text "null" hides it.
            if(!timeColumStringList.get(0).isEmpty()) {
                int resId = -1;
                switch (timeColumStringList.get(0).toUpperCase()) {
                    case "INJ":
                        resId = R.string.MatchStatusINJ;
                        break;
                    case "PEN":
                        resId =  R.string.MatchStatusPEN;
                        break;
                    case "PRC":
                        resId =  R.string.MatchStatusPRC;
                        break;
                    case "VAR":
                        resId = R.string.MatchStatusVAR;
                        break;
                    case "PPEN":
                        resId = R.string.MatchStatusPPEN;
                        break;
                }
                if (resId == -1) {
                    helper.textTime1.setVisibility(timeColumStringList.get(0).equals("null") ? View.GONE : View.VISIBLE);
                    helper.textTime1.setText(timeColumStringList.get(0));
                    helper.textImageSuspender.setVisibility(View.GONE);
                    helper.viewFlipperCollapsing.setVisibility(timeColumStringList.get(0).equals("null") ? View.GONE : View.VISIBLE);
                    helper.textCollapsingTime1.setVisibility(timeColumStringList.get(0).equals("null") ? View.GONE : View.VISIBLE);
                    helper.textCollapsingTime1.setText(timeColumStringList.get(0));
                } else {
                    helper.textTime1.setVisibility(View.GONE);
                    helper.textImageSuspender.setVisibility(View.VISIBLE);
                    helper.textImageSuspender.setText(resId);
                    helper.viewFlipperCollapsing.setVisibility(View.GONE);
                    helper.textCollapsingTime1.setVisibility(View.GONE);
                }
            }

            // 回合 or 上半半場比分
            if (!timeColumStringList.get(1).isEmpty()) {
                helper.textGameScore.setVisibility(View.VISIBLE);
                // Every "Round" is replaced by the localized word, so "Round 3" shows that word
                // followed by " 3". The folded row shows the same text as its title.
                String str = timeColumStringList.get(1);
                str = str.replace("Round", mContext.getString(R.string.match_status_text_round));
                helper.textGameScore.setText(str);
                helper.textCollapsingTitle1.setVisibility(View.VISIBLE);
                helper.textCollapsingTitle1.setText(str);
            }

            // 暫停或雨或落幕...
            if (!timeColumStringList.get(2).isEmpty()) {
                // RAIN and COFFEE, in any letter case, set a tinted icon on both rows. Other
                // tokens leave the icons hidden.
                int resourceId = -1;
                switch (timeColumStringList.get(2).toUpperCase()) {
                    case "RAIN":
                        resourceId = R.drawable.ic_rain;
                        helper.imageGameIcon.setColorFilter(ConstantUtil.getAttrColor(mContext, R.attr.rain_suspension_icon_tint_color));
                        helper.imageGameIcon1.setColorFilter(ConstantUtil.getAttrColor(mContext, R.attr.rain_suspension_icon_tint_color));
                        break;
                    case "COFFEE":
                        resourceId = R.drawable.ic_coffee;
                        helper.imageGameIcon.setColorFilter(ConstantUtil.getAttrColor(mContext, R.attr.coffee_suspension_icon_tint_color));
                        helper.imageGameIcon1.setColorFilter(ConstantUtil.getAttrColor(mContext, R.attr.coffee_suspension_icon_tint_color));
                        break;
                    default:
                        resourceId = -1;
                        break;
                }
                if (resourceId != -1) {
                    helper.imageGameIcon.setImageResource(resourceId);
                    helper.imageGameIcon.setVisibility(View.VISIBLE);
                    helper.imageGameIcon1.setImageResource(resourceId);
                    helper.imageGameIcon1.setVisibility(View.VISIBLE);
                }
            }
            // Entry 3 is shown as pause text whenever it is not empty.
            if (!timeColumStringList.get(3).isEmpty()) {
                helper.textPause.setVisibility(View.VISIBLE);
                helper.textPause.setText(timeColumStringList.get(3));
            }

            if (timeColumStringList.size() > 4) {
                if (!timeColumStringList.get(4).isEmpty()) {
                    // An entry 4 of "LIVE" with status 0 shows only the simple playing label, plus
                    // the translated status in the folded row. Otherwise non-zero statuses up to 5
                    // flip between status and time every 3000 ms, status 6 flickers the status
                    // label, and any other status hides it.
                    if (timeColumStringList.get(4).toUpperCase().equals("LIVE") && gameStatus == 0) {
                        helper.textPlaying1.setVisibility(View.VISIBLE);
                        helper.textPlaying.setVisibility(View.GONE);
                        helper.viewFlipper.setVisibility(View.GONE);
                        helper.viewFlipperCollapsing.setVisibility(View.VISIBLE);
                        helper.textCollapsingTime1.setVisibility(View.VISIBLE);
                        helper.textCollapsingTime1.setText(ConstantUtil.transferMatchStatusToCN(timeColumStringList.get(4), isLiveMatch));
                    } else {
                        helper.textPlaying1.setVisibility(View.GONE);
                        helper.textPlaying.setVisibility(View.VISIBLE);
                        helper.viewFlipper.setVisibility(View.VISIBLE);
                        helper.viewFlipperCollapsing.setVisibility(View.VISIBLE);
                        if (!isCancel && gameStatus != 0 && gameStatus <= 5) {
                            helper.textGameStatus.setText(ConstantUtil.getGameStatus(mContext, gameStatus));
                            helper.textGameStatusCollapsing.setText(ConstantUtil.getGameStatus(mContext, gameStatus));
                            helper.viewFlipper.setVisibility(View.VISIBLE);
                            helper.viewFlipperCollapsing.setVisibility(View.VISIBLE);
                            helper.viewFlipper.setMeasureAllChildren(true);
                            helper.viewFlipperCollapsing.setMeasureAllChildren(true);
                            if (helper.viewFlipper.getInAnimation() == null)
                                helper.viewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_in_top));

                            if (helper.viewFlipper.getOutAnimation() == null)
                                helper.viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_out_bottom));
                            if (helper.viewFlipperCollapsing.getInAnimation() == null)
                                helper.viewFlipperCollapsing.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_in_top));

                            if (helper.viewFlipperCollapsing.getOutAnimation() == null)
                                helper.viewFlipperCollapsing.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_out_bottom));
                            // Flipping starts 3000 ms later through startFlipper, which checks the
                            // status again. A flipper already running is left as it is.
                            if (!helper.viewFlipper.isFlipping()) {
                                helper.viewFlipper.setFlipInterval(3000);
                                helper.viewFlipper.clearAnimation();
                                new android.os.Handler().postDelayed(() -> startFlipper(helper), 3000);
                            }
                            helper.textGameStatus.clearAnimation();
                            helper.textGameStatusCollapsing.clearAnimation();
                            if (!helper.viewFlipperCollapsing.isFlipping()) {
                                helper.viewFlipperCollapsing.setFlipInterval(3000);
                                helper.viewFlipperCollapsing.clearAnimation();
                                new android.os.Handler().postDelayed(() -> startCollapsingFlipper(helper), 3000);
                            }
                        } else {//取消 其它狀態
                            // Status 6 parks both flippers on child 0. After 1000 ms it shows the
                            // flickering label only if the holder's match still has status 6,
                            // since the row may have been rebound by then.
                            if (gameStatus == 6) {
                                helper.textGameStatus.setText(ConstantUtil.getGameStatus(mContext, gameStatus));
                                helper.textGameStatusCollapsing.setText(ConstantUtil.getGameStatus(mContext, gameStatus));
                                helper.textGameStatus.clearAnimation();
                                helper.textGameStatusCollapsing.clearAnimation();
                                helper.viewFlipper.setDisplayedChild(0);
                                helper.viewFlipperCollapsing.setDisplayedChild(0);

                                if (helper.viewFlipper.isFlipping())
                                    helper.viewFlipper.stopFlipping();
                                if (helper.viewFlipperCollapsing.isFlipping())
                                    helper.viewFlipperCollapsing.stopFlipping();
                                helper.viewFlipper.clearAnimation();
                                helper.viewFlipperCollapsing.clearAnimation();

                                new android.os.Handler().postDelayed(() -> {
                                    if (helper.matchBean.getGameStatus() == 6) {
                                        helper.textGameStatus.setVisibility(View.VISIBLE);
                                        Animation in = AnimationUtils.loadAnimation(mContext, R.anim.alpha_flicker);
                                        helper.textGameStatus.startAnimation(in);
                                    }
                                }, 1000);

                                new android.os.Handler().postDelayed(() -> {
                                    if (helper.matchBean.getGameStatus() == 6) {
                                        helper.textGameStatusCollapsing.setVisibility(View.VISIBLE);
                                        Animation in = AnimationUtils.loadAnimation(mContext, R.anim.alpha_flicker);
                                        helper.textGameStatusCollapsing.startAnimation(in);
                                    }
                                }, 1000);
                            } else {
                                // Status 0 and statuses above 6 hide the status labels and stop
                                // any flipping.
                                helper.textGameStatus.clearAnimation();
                                helper.textGameStatusCollapsing.clearAnimation();
                                helper.textGameStatus.setVisibility(View.GONE);
                                if (helper.viewFlipper.isFlipping())
                                    helper.viewFlipper.stopFlipping();
                                helper.textGameStatusCollapsing.setVisibility(View.GONE);
                                if (helper.viewFlipperCollapsing.isFlipping())
                                    helper.viewFlipperCollapsing.stopFlipping();
                            }
                        }
                        // A cancelled match hides the playing text; otherwise entry 4 is
                        // translated into both rows.
                        if (gameStatus == 6) {
                            helper.textPlaying.setVisibility(View.GONE);
                            helper.textCollapsingTime1.setVisibility(View.GONE);
                        } else if (timeColumStringList.size() >= 5) {
                            helper.textPlaying.setVisibility(View.VISIBLE);
                            helper.textPlaying.setText(ConstantUtil.transferMatchStatusToCN(timeColumStringList.get(4), isLiveMatch));
                            helper.viewFlipperCollapsing.setVisibility(View.VISIBLE);
                            helper.textCollapsingTime1.setVisibility(View.VISIBLE);
                            helper.textCollapsingTime1.setText(ConstantUtil.transferMatchStatusToCN(timeColumStringList.get(4), isLiveMatch));
                        }
                    }
                }
            }
        } else {
            // A list too short for its case hides every status view.
            helper.textImageTime.setVisibility(View.GONE);
            helper.textCollapsingTitle1.setVisibility(View.GONE);
            helper.textImageSuspender.setVisibility(View.GONE);

            helper.imageGameIcon.setVisibility(View.GONE);
            helper.imageGameIcon1.setVisibility(View.GONE);

            helper.textPlaying1.setVisibility(View.GONE);
            helper.textGameScore.setVisibility(View.GONE);
            helper.textPause.setVisibility(View.GONE);

            helper.textPlaying.setVisibility(View.GONE);
            helper.viewFlipper.setVisibility(View.GONE);
            helper.textTime1.setVisibility(View.GONE);
            helper.textTime2.setVisibility(View.GONE);

            helper.viewFlipperCollapsing.setVisibility(View.GONE);
            helper.textCollapsingTime1.setVisibility(View.GONE);
            helper.textCollapsingTime2.setVisibility(View.GONE);
        }
        // The sudden-death label is always cleared and hidden here.
        helper.textSuddenDeath.clearAnimation();
        helper.textSuddenDeath.setVisibility(View.GONE);
        // Only the live branch with five entries may leave the suspender visible.
        if (!isLiveMatch || timeColumStringList.size() < 5)
            helper.textImageSuspender.setVisibility(View.GONE);
    }


    /**
     * Shows the spinner and draws a cached board at once when
     * ConstantUtil.beforeAddingMinsDatetime accepts its update time with 3 minutes. Otherwise it
     * requests the scores card with the league, home and away ids and the first language in
     * devLangMap.
     */
    private void processScoreBoardData(MatchBean mMatchBean, LinearLayout scoreBoardContentLayout, FrameLayout scoreBoardProgressBar) {
        scoreBoardProgressBar.setVisibility(View.VISIBLE);
        // The tag is set before either path so a late response can check whether the layout still
        // belongs to this match.
        scoreBoardContentLayout.setTag(String.valueOf(mMatchBean.getMatchId()));
        if(DataManager.getInstance().getScoreBoardMap().containsKey(mMatchBean.getMatchId()) && ConstantUtil.beforeAddingMinsDatetime(((ScoreBoardBean) DataManager.getInstance().getScoreBoardMap().get(mMatchBean.getMatchId())).getUpdatedDateTime(), 3)) {
            try {
                updateScoreBoardData(mMatchBean, scoreBoardContentLayout);
            } catch (Exception e) {
                Log.i(TAG, "error = " + e.getMessage());
            }
            scoreBoardProgressBar.setVisibility(View.GONE);
        } else {
            // The ids are narrowed to int for the request.
            OddsApiManager.getInstance().getSoccaratScoresCard((int)mMatchBean.getLeagueId(), (int)mMatchBean.getHomeId(), (int)mMatchBean.getAwayId(), ConstantUtil.devLangMap.get(0), new OddsApiManager.OnApiResponseListener() {
                @Override
                public void onApiResponseSuccess(Object o) {
                    JSONObject resultObject = null;
                    Log.i(TAG, "getSoccaratScoresCard response = " + o.toString());
                    try {
                        resultObject = new JSONObject(o.toString());
                        DataManager.getInstance().loadScoreBoard(mMatchBean, resultObject);
                        // The response is always stored in DataManager, but drawn only when the
                        // layout still carries this match's id; otherwise the layout now serves
                        // another match and is not touched.
                        if (String.valueOf(mMatchBean.getMatchId()).equals(scoreBoardContentLayout.getTag())) {
                            updateScoreBoardData(mMatchBean, scoreBoardContentLayout);
                            scoreBoardProgressBar.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        Log.i(TAG, "error = " + e.getMessage());
                        scoreBoardProgressBar.setVisibility(View.GONE);
                    }
                }
                @Override
                public void onApiResponseFail(Exception e) {
                    // On failure the spinner is hidden and the cells keep whatever they showed.
                    Log.i(TAG, "error = " + e.getMessage());
                    scoreBoardProgressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Writes the newest results into the cells after the fixed first child, oldest first, then
     * blanks the leftover cells.
     */
    private void updateScoreBoardData(MatchBean mMatchBean, LinearLayout scoreBoardContentLayout) {
        ArrayList<SoccerBaccaratResultBean> mSoccerBaccaratResultBeanList = ((ScoreBoardBean) DataManager.getInstance().getScoreBoardMap().get(mMatchBean.getMatchId())).getSoccerBaccaratResultList();
        // The first child is not a result cell.
        int previousResultCount = scoreBoardContentLayout.getChildCount()-1;
        int idx = 1;

        // Twenty cells hold at most nineteen results, so with nineteen or more results the last
        // cell is blanked by the clearing loop.
        if(previousResultCount==20)
            previousResultCount=19;

        // startIdx = max(0, results − cells). With five cells and eight results, results 3 to 7
        // fill cells 1 to 5. With twenty cells, nineteen used, and twenty-five results, results 6
        // to 24 fill cells 1 to 19 and cell 20 is blanked.
        int startIdx = (mSoccerBaccaratResultBeanList.size() - previousResultCount)<0 ? 0 : (mSoccerBaccaratResultBeanList.size() - previousResultCount);
        for (int scoreIdx = startIdx;scoreIdx < mSoccerBaccaratResultBeanList.size(); scoreIdx++) {
            ((TextView) scoreBoardContentLayout.getChildAt(idx).findViewById(R.id.itemScoreBoardHText)).setText(mSoccerBaccaratResultBeanList.get(scoreIdx).getHomeFinalScore());
            ((TextView) scoreBoardContentLayout.getChildAt(idx).findViewById(R.id.itemScoreBoardAText)).setText(mSoccerBaccaratResultBeanList.get(scoreIdx).getAwayFinalScore());

            // Both final scores must parse as integers. Integer.parseInt throws
            // NumberFormatException otherwise, and that aborts the remaining slots. Both
            // paths in processScoreBoardData catch it.
            int home = Integer.parseInt(mSoccerBaccaratResultBeanList.get(scoreIdx).getHomeFinalScore());
            int away =Integer.parseInt(mSoccerBaccaratResultBeanList.get(scoreIdx).getAwayFinalScore());
            // A higher home score colors both numbers with the red attribute, a lower one with
            // blue, and a draw with green.
            if(home > away) {
                ((TextView) scoreBoardContentLayout.getChildAt(idx).findViewById(R.id.itemScoreBoardHText)).setTextColor(ConstantUtil.getAttrColor(mContext, R.attr.score_board_item_red_text_color));
                ((TextView) scoreBoardContentLayout.getChildAt(idx).findViewById(R.id.itemScoreBoardAText)).setTextColor(ConstantUtil.getAttrColor(mContext, R.attr.score_board_item_red_text_color));
            } else if(home < away) {
                ((TextView) scoreBoardContentLayout.getChildAt(idx).findViewById(R.id.itemScoreBoardHText)).setTextColor(ConstantUtil.getAttrColor(mContext, R.attr.score_board_item_blue_text_color));
                ((TextView) scoreBoardContentLayout.getChildAt(idx).findViewById(R.id.itemScoreBoardAText)).setTextColor(ConstantUtil.getAttrColor(mContext, R.attr.score_board_item_blue_text_color));
            } else {
                ((TextView) scoreBoardContentLayout.getChildAt(idx).findViewById(R.id.itemScoreBoardHText)).setTextColor(ConstantUtil.getAttrColor(mContext, R.attr.score_board_item_green_text_color));
                ((TextView) scoreBoardContentLayout.getChildAt(idx).findViewById(R.id.itemScoreBoardAText)).setTextColor(ConstantUtil.getAttrColor(mContext, R.attr.score_board_item_green_text_color));
            }
            idx+=1;
        }
        // Cleared cells lose their text but keep their last color.
        for (int i = idx; i <= scoreBoardContentLayout.getChildCount()-1; i++) {
            ((TextView) scoreBoardContentLayout.getChildAt(i).findViewById(R.id.itemScoreBoardHText)).setText("");
            ((TextView) scoreBoardContentLayout.getChildAt(i).findViewById(R.id.itemScoreBoardAText)).setText("");
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Dropped while a time machine runs. Otherwise the list is copied, the constructor's trailer
     * rule applies, and the whole list rebinds.
     */
    public void setData(ArrayList<LeagueGroupBean> list, boolean isParlay, String marketId) {
        if(mTMStart)
            return;

        mLeagueList = new ArrayList<>(list);

        this.isParlay = isParlay;
        mMarketId = marketId;
        try {
            if (getChildrenCount() >= 1 && mLeagueList.get(mLeagueList.size() - 1).getType() != 6)
                mLeagueList.add(new LeagueGroupBean(6));
        } catch (Exception e) {
        }

        notifyDataSetChanged();
    }

    /**
     * Receives clicks from the header favorite icons (league id in the tag), the outright header
     * (group bean in the tag), and the match favorite and small video icons (match in the tag).
     */
    public void setOnItemClickListener(View.OnClickListener listener) {
        this.mClickListener = listener;
    }

    /**
     * Needed before any odds pager is touched, since onTouch forwards to it.
     */
    public void setViewPageOnTouchListener(View.OnTouchListener listener) {
        this.mTouchListener = listener;
    }

    /**
     * Finds the pager for the touched view: the view itself, its accessibility parent, or the
     * nearest ViewPager2 ancestor. A direct touch on a single-page pager consumes ACTION_DOWN and
     * ACTION_UP here. All other events are forwarded, and the external listener's result is
     * returned.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ViewPager2 pager = null;
        boolean isMain = true;
        // isMain is false only when the pager itself received the touch.
        if(v instanceof ViewPager2) {
            pager = ((ViewPager2)v);
            isMain = false;
        } else {
            ViewParent viewParent = v.getParentForAccessibility();
            if(viewParent instanceof ViewPager2) {
                pager = ((ViewPager2)viewParent);
            } else {
                pager = (ViewPager2)getViewPager(v);
            }
            isMain = true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if(pager.getAdapter().getItemCount() == 1 && !isMain)
                    return true;
                // Recorded only for events that reach the forward below.
                initialX = event.getX();
                initialY = event.getY();
                break;

            case MotionEvent.ACTION_UP:
                if(pager.getAdapter().getItemCount() == 1 && !isMain)
                    return true;
                break;
            default:
                break;
        }
        return mTouchListener.onTouch(v, event);
    }

    /**
     * Walks up the parents and returns the first ViewPager2. When none is found, the walk ends at
     * null.
     */
    private ViewParent getViewPager(View v) {
        ViewParent vp = v.getParent();
        while (vp != null) {
            if (vp instanceof ViewPager2)
                return vp;
            vp = vp.getParent();
        }
        return vp;
    }

    /**
     * Taps within 500 ms of the last accepted one are ignored. With an accepted tap at 1000 ms, a
     * tap at 1300 ms is dropped and one at 1600 ms goes through, because only accepted taps move
     * lastClickTime.
     */
    private void goSingleMatch(MatchBean mMatchBean) {
        if (lastClickTime + 500 > System.currentTimeMillis())
            return;
        lastClickTime = System.currentTimeMillis();
        // Leagues that ConstantUtil marks as pin-goal open MatchPinGoalActivity only when the
        // league is also in that sport's pin-goal list; otherwise the tap does nothing. All other
        // leagues open MatchDetailActivity with the match, the parlay flag as 1 or 0 and the
        // market id.
        if (ConstantUtil.isPinGoalLeague(mMatchBean.getLeagueId())) {
            if (ConstantUtil.getPinGoalLeagueList(mMatchBean.getSportType()).contains(mMatchBean.getLeagueId())) {
                Intent intent = new Intent(mContext, MatchPinGoalActivity.class);
                intent.putExtra("PARAM_LEAGUE_ID", mMatchBean.getLeagueId());
                intent.putExtra("PARAM_SPORT_TYPE", mMatchBean.getSportType());
                intent.putExtra("PARAM_MATCHBEAN", mMatchBean);
                mContext.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(mContext, MatchDetailActivity.class);
            intent.putExtra("PARAM_MATCHBEAN", mMatchBean);
            intent.putExtra("PARAM_IS_PARLAY", isParlay?1:0);
            intent.putExtra("PARAM_MARKET_ID", mMarketId);
            mContext.startActivity(intent);
        }
    }

    /**
     * Returns the first group and child positions whose match id matches, under
     * "GROUP_POSITION_KEY" and "CHILD_POSITION_KEY". An empty map means not found.
     */
    public HashMap<String, Integer> getMatchPosition(MatchBean mMatchBean) {
        HashMap<String, Integer> result = new HashMap<>();
        for (int g = 0; g < mLeagueList.size(); g++) {
            LeagueGroupBean leagueGroupBean = (LeagueGroupBean) mLeagueList.get(g);
            // Only groups whose league id equals the match's are searched, so banners and other
            // leagues are passed over.
            if (leagueGroupBean.getLeagueId() == mMatchBean.getLeagueId()) {
                ArrayList<MatchBean> matchList = leagueGroupBean.getMatchList();
                for (int c = 0; c < matchList.size(); c++) {
                    MatchBean matchBean = (MatchBean) matchList.get(c);
                    if (matchBean.getMatchId() == mMatchBean.getMatchId()) {
                        result.put("GROUP_POSITION_KEY", g);
                        result.put("CHILD_POSITION_KEY", c);
                        return result;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Empty keys are ignored. Reads use the match id in string form, so callers must use that same
     * form for the page to be restored.
     */
    public void setCurrentPage(String key, int position) {
        if (key.length() > 0)
            mPageCurIdx.put(key, position);
    }

    /**
     * View references of one header row, looked up once at inflation.
     */
    public static class LeagueHolder {
        public RelativeLayout contentFrame;
        public LinearLayout emptyFrame;
        public View emptyParlayView;
        public TextView textLeagueName;
        public ImageView imageCollapsing;
        public ImageView imageMyFavorite;
        public ViewGroup frameGroupCollapsing;
        public TextView textCollapsingName;
        public ImageView imageCollapsingDirection;
        public ImageView imageParallelogram;
        public ViewGroup frameGroupLeague;
        public ImageView imageLeagueLogo;
        public ImageView imageOutrightLeagueLogo;
        public ImageView imageMyOutrightFavorite;
        public ImageView imageGoto;
        public TextView textOutrightLeagueName;
        public ViewGroup frameGroupOutright;
        public ConstraintLayout facebookWallFrame;
    }

    /**
     * View references of one general match card, looked up once at inflation. Many views come in
     * pairs, one for the full card and one for the folded row.
     */
    public static class MatchHolder {
        /**
         * The match last bound to this row, read by click lambdas and delayed flipper callbacks.
         */
        public MatchBean matchBean;
        public TextView textHomeTeam, textHomeTeam1;

        public TextView textAwayTeam, textAwayTeam1;

        public ViewGroup contentView;
        //盤口資訊
        public ViewPager2 viewPagerOdds;
        public FrameLayout moreAsianLinesView;
        public ViewPager2 viewPagerMoreAsianLines;

        public LinearLayout oddsDetailView;

        //3個dots
        public LinearLayout dotsIndicator;
        public ImageView dot1;
        public ImageView dot2;
        public ImageView dot3;
        //GV
        public ImageView imageGV;
        public ImageView imageLive;
        public ImageView imageFixtures;
        public ImageView imageCashOut;
        //我的最愛
        public ImageView imageFavMatch;
        //更多
        public ViewGroup textMoreCountFrame;
        public TextView textMoreCount;
        //收合
        public boolean isCollapsing;
        public ViewGroup collapsingFrame;
        public ImageView collapsingItem;
        public TextView textCollapsingTitle1;
        public TextView textCollapsingTime1;
        public TextView textCollapsingTime2;
        public ImageView collapsingItem1;

        public ViewGroup displayFrame;
        //cardMoreCount收合
        public ViewGroup cardMoreCount;

        public ImageView imageGameIcon, imageGameIcon1;
        public TextView textPlaying, textPlaying1;
        public TextView textSuddenDeath;
        //flipper 局數,計時器, 暫停
        public ViewFlipper viewFlipper;
        public TextView textGameStatus;
        //flipper 局數,計時器, 暫停
        public OLViewFlipper viewFlipperCollapsing;
        public TextView textGameStatusCollapsing;
        public TextView textTime1, textTime2;
        public TextView textGameScore, textPause;

        public LinearLayout frameTeam;
        //隊伍logo
        public ImageView imgTeamLogoHome;
        public ImageView imgTeamLogoAway;
        //紅卡比數
        public TextView textHomeRed, textHomeRed1;
        public TextView textAwayRed, textAwayRed1;
        public TextView textImageSuspender;
        public TextView textImageTime;

        public ViewGroup oddsTableTitleArrow;
        public ViewGroup oddsTableTitle;

        //score board
        public FrameLayout scoreBoardContainer;
        public FrameLayout scoreBoardCloseLayout;
        public LinearLayout scoreBoardOuterLayout;
        public LinearLayout scoreBoardContentLayout;
        public ImageView scoreBoardCloseBtn;
        public FrameLayout scoreBoardProgressBar;

        //time machine
        public OLTimeMachine timeMachine;

        public ImageView smallVideoPlayingMoreAsianLinesBg;
        //video live
        public ImageView smallVideoPlayingBg;
        public ImageView imageSmallVideo;
        public ConstraintLayout smallVideoView;

        public ImageView timeMachineCollapsingBtn;
        public ImageView timeMachineCollapsingBtn1;

        public LiveScoreboard liveScoreboard;

        public ImageView liveStreamerImg;
        public ImageView liveStreamerImg1;
    }

    /**
     * View references of one cricket card, looked up once at inflation, plus the match last bound.
     */
    public static class CricketMatchHolder {
        public ViewFlipper gameStatusFlipper;
        public TextView flipperMessage;
        public TextView flipperLiveTitle;
        public TextView dateLiveTitle;
        public TextView gameTimeTitle;

        public ImageView liveImage;
        public ImageView decimalWidgetImage;
        public ImageView gvImage;
        public ImageButton collapsingBtn;
        public ConstraintLayout teamNameView;

        public TextView homeTeam;
        public TextView awayTeam;

        public TextView homeScore;
        public TextView awayScore;

        public TextView moreCount;
        public ImageView imageFavMatch;
        public ImageView smallVideoImage;
        public ConstraintLayout listSmallVideoView;

        public ConstraintLayout topOddsFrame;
        public RecyclerView topOddsRecycleView;

        public TextView openMoreLinesBtn;
        public ViewPager2 moreLinesViewPager;

        public RecyclerView oddsRecycleView;
        public View divider;
        public ViewGroup contentView;

        public LiveScoreboard liveScoreboard;
        public MatchBean matchBean;
    }

    /**
     * View references for rows bound by handleBitcoinMatchHolder. It keeps no match, so the
     * header's click handler captures the match at bind time.
     */
    public static class BitcoinMatchHolder {
        public TextView matchIdTxt;
        public ViewGroup headerView;
        public TextView endTimeTxt;
        public TextView matchIdTitleTxt;
        public ImageView collapsingImg;
        public ViewGroup contentView;
        public RecyclerView oddsRecycleView;
    }

    /**
     * collapsing is the state captured at bind time, so the flag is set to its opposite and the
     * rebind applies it.
     */
    public static void toggleBitcoinCollapsing(ExpandableMatchListAdapter listAdapter, MatchBean matchBean, boolean collapsing, View v) {
        DataManager.getInstance().setCollapsing("MATCH_" + matchBean.getMatchId(), !collapsing);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Binds a row whose header folds the odds list. Unlike the other binders, it has no filtering
     * check and sets its tag only at the end.
     */
    private View handleBitcoinMatchHolder(View convertView, ViewGroup parent, MatchBean matchBean) {
        BitcoinMatchHolder holder;
        // Same recycle check as the other binders, against BitcoinMatchHolder.
        if( convertView==null || !(convertView.getTag() instanceof BitcoinMatchHolder) ) {
            holder = new BitcoinMatchHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bitcoin_odds_layout, parent, false);
            holder.headerView = convertView.findViewById(R.id.headerView);
            holder.endTimeTxt = convertView.findViewById(R.id.endTimeTxt);
            holder.matchIdTitleTxt = convertView.findViewById(R.id.matchIdTitleTxt);
            holder.collapsingImg = convertView.findViewById(R.id.collapsingImg);
            holder.contentView = convertView.findViewById(R.id.contentView);
            holder.matchIdTxt = convertView.findViewById(R.id.matchIdTxt);
            holder.oddsRecycleView = convertView.findViewById(R.id.oddsRecycleView);
            holder.oddsRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
            holder.oddsRecycleView.setHasFixedSize(false);
        } else {
            holder = (BitcoinMatchHolder) convertView.getTag();
        }

        // The fold state is read once and captured by the header's click handler.
        boolean collapsing=DataManager.getInstance().isCollapsing("MATCH_" + matchBean.getMatchId());
        holder.collapsingImg.setSelected(collapsing);

        holder.headerView.setOnClickListener(v -> toggleBitcoinCollapsing(this, matchBean, collapsing, v));
        holder.contentView.setVisibility(collapsing ? View.GONE:View.VISIBLE);

        // The match number title shows only while folded. Both text views get the short number
        // label, a space and the match id.
        holder.matchIdTitleTxt.setVisibility(collapsing ? View.VISIBLE:View.GONE);
        holder.endTimeTxt.setText(matchBean.getEndTimeStr());
        String matchIdTxt = mContext.getString(R.string.str_title_short_for_number)+" "+matchBean.getMatchId();
        holder.matchIdTitleTxt.setText(matchIdTxt);
        holder.matchIdTxt.setText(matchIdTxt);
        // The odds adapter gets every product of the match, unfiltered, and is created once per
        // row, then refreshed.
        BitcoinOddsAdapter adapter = (BitcoinOddsAdapter) holder.oddsRecycleView.getAdapter();
        if(adapter==null){
            adapter = new BitcoinOddsAdapter(mContext, matchBean, matchBean.getAllProducts());
            holder.oddsRecycleView.setAdapter(adapter);
        }else{
            adapter.setProductList(matchBean, matchBean.getAllProducts());
        }

        // The tag is set after binding so a reused view keeps this holder.
        convertView.setTag(holder);
        return convertView;
    }

    /**
     * Sends the match and sport ids with the fixed code 31 through writePNRLog2 and only logs the
     * outcome; a failure does not change the UI.
     */
    private void doWritePNRLog2(final int matchID, final int sportID) {
        OddsApiManager.getInstance().writePNRLog2(matchID, sportID, 31, new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object strRet) {
                com.belriro.sport.debug.Log.d(TAG, String.format("matchId: %s, sportId: %s, writePNRLog2: %s", matchID, sportID, (String) strRet));
            }

            @Override
            public void onApiResponseFail(Exception e) {
                com.belriro.sport.debug.Log.d(TAG, String.format("matchId: %s, sportId: %s, writePNRLog2: %s", matchID, sportID, e.getMessage()));
                e.printStackTrace();
            }
        });
    }
}
