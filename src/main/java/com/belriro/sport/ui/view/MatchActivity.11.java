package com.belriro.sport.ui.view;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.cymevia.sdk.lib.api.model.pmodel.MultiTicketInfo;
import com.belriro.sport.R;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.bean.EarlyDateBean;
import com.belriro.sport.bean.LeagueGroupBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.bean.ParlayShoppingCartBean;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.event.EventListener;
import com.belriro.sport.ui.view.adapter.RecycleCoverAdapter;
import com.belriro.sport.ui.view.adapter.ShortVideoPreviewAdapter;
import com.belriro.sport.ui.view.conponent.SpacingItemDecoration;
import com.belriro.sport.ui.view.customView.SmallVideoInList;
import com.belriro.sport.ui.view.holder.HLInfo;
import com.belriro.sport.updateserver.file.listener.OnDownloadFileResponseListener;
import com.belriro.sport.updateserver.https.HttpsUtilities;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Tools;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;

public class MatchActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener, TabLayout.d, EventListener, SingleBetBottomSheetDialog.SingleBetBottomSheetDialogInterface {

	private static final String TAG;
	ArrayList<LeagueGroupBean> mLeagueGroupList;
	int mSubscribeSport;
	int mSubscribeMarket;
	private EarlyDateBean mEarlyDateBean;
	private TextView textLive, textToday, textEarly, textOutright;
	private boolean isFilterLive;
	private ViewGroup frameLive, frameToday, frameEarly, frameOutright;
	private TextView textCollapsingName;
	private CardView shortVideoCardView;
	private TabLayout shortVideoTab;
	private RecyclerView highlightPrepareViewPager, prepareViewPager;
	private RecycleCoverAdapter recycleCoverAdapter;
	private ConstraintLayout specialTabView;
	private TabLayout specialTab;
	private ArrayList<Integer> preSpecialCategoryList;
	int SportType;
	int mSubscribeMode;
	private ShortVideoPreviewAdapter shortVideoPreviewAdapter;

	private TabLayout.d shortVideoTabSelectedListener, specialTabSelectedListener;
	SmallVideoInList smallVideoInList;
	private ArrayList<Long> myFavoriteLeagueIds;
	private ArrayList<HLInfo> sportHighlightInfos, sabaChartInfos, hlInfos;
	private ArrayList<Long> mMatchIdList = new ArrayList<>();

	/**
	 * Sets each market tab label to its count and decides which frames show and which one is
	 * highlighted. The branch order matters: mSubscribeSport 999 is tested before mode 1, and mode
	 * 1 before the today, early and outright checks, so the first match wins even when a later
	 * check would also hold. The last else makes all four frames visible but leaves selection,
	 * backgrounds and colors as they were.
	 */
	private void updateMarketButton2() {
		int liveCount = DataManager.getInstance().getLiveCountBySportType(mSubscribeMode, SportType);
		int todayCount = DataManager.getInstance().getTodayCountBySportType(mSubscribeMode, mSubscribeSport);
		int earlyCount = DataManager.getInstance().getEarlyCountBySportType(mSubscribeMode, mSubscribeSport);
		int outrightCount = DataManager.getInstance().getOutrightCountBySportType(mSubscribeMode, mSubscribeSport);
		textLive.setText(String.format(getString(R.string.tab_title_live), liveCount));
		textToday.setText(String.format(getString(R.string.tab_title_today), todayCount));
		// A chosen early date with a nonzero start time replaces the generic label with its own
		// text and the match count for its range. For example, display text "Mon" with 5 matches
		// gives "Mon(5)".
		if (isSubscribeEarly() && mEarlyDateBean != null && mEarlyDateBean.getStartTime() != 0) {
			textEarly.setText(String.format(mEarlyDateBean.getDisplayText() + "(%d)", DataManager.getInstance().getDateMatchCount(mEarlyDateBean.getStartTime(), mEarlyDateBean.getEndTime(), false)));
		} else {
			textEarly.setText(String.format(getString(R.string.tab_title_early), earlyCount));
		}
		textOutright.setText(String.format(getString(R.string.tab_title_outright), outrightCount));
		if (mSubscribeSport == 999) {
			// In this branch only the early frame is visible, yet today can still be marked
			// selected when it has matches and is subscribed. Early always gets the highlight
			// background and white text here.
			boolean mHasToday = todayCount > 0 && isSubscribeToday();
			frameLive.setVisibility(View.GONE);
			frameToday.setVisibility(View.GONE);
			frameEarly.setVisibility(View.VISIBLE);
			frameOutright.setVisibility(View.GONE);
			frameLive.setSelected(false);
			frameToday.setSelected(mHasToday);
			frameEarly.setSelected(!mHasToday);
			frameOutright.setSelected(false);
			frameLive.setBackground(getDrawable(R.drawable.toolbar_market_group_bg));
			frameToday.setBackground(getDrawable(R.drawable.toolbar_market_group_bg));
			frameEarly.setBackground(getDrawable(R.drawable.round_corner_purple_bg_9c10ff));
			frameOutright.setBackground(getDrawable(R.drawable.toolbar_market_group_bg));
			textLive.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_list_tab_title_gray));
			textToday.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_list_tab_title_gray));
			textEarly.setTextColor(getColor(R.color.white));
			textOutright.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_list_tab_title_gray));
		} else if (mSubscribeMode == 1) {
			frameLive.setVisibility(View.VISIBLE);
			frameToday.setVisibility(View.GONE);
			frameEarly.setVisibility(View.GONE);
			frameOutright.setVisibility(View.GONE);
			frameLive.setSelected(true);
			scrollMarketPosition(17);

			frameToday.setSelected(false);
			frameEarly.setSelected(false);
			frameOutright.setSelected(false);
			frameLive.setBackground(getDrawable(R.drawable.round_corner_purple_bg_9c10ff));
			frameToday.setBackground(getDrawable(R.drawable.toolbar_market_group_bg));
			frameEarly.setBackground(getDrawable(R.drawable.toolbar_market_group_bg));
			frameOutright.setBackground(getDrawable(R.drawable.toolbar_market_group_bg));
			textLive.setTextColor(getColor(R.color.white));
			textToday.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_list_tab_title_gray));
			textEarly.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_list_tab_title_gray));
			textOutright.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_list_tab_title_gray));
		} else if (isSubscribeToday()) {
			// While the live filter is on, live stays visible even with zero matches, and while it
			// is off, today stays visible. This keeps the highlighted frame from being hidden.
			if (!isFilterLive && liveCount <= 0) {
				frameLive.setVisibility(View.GONE);
			} else {
				frameLive.setVisibility(View.VISIBLE);
			}
			if (isFilterLive && todayCount <= 0) {
				frameToday.setVisibility(View.GONE);
			} else {
				frameToday.setVisibility(View.VISIBLE);
			}
			if (earlyCount <= 0) {
				frameEarly.setVisibility(View.GONE);
			} else {
				frameEarly.setVisibility(View.VISIBLE);
			}
			// Mode 4 hides outright whatever its count.
			if (mSubscribeMode == 4 || outrightCount <= 0) {
				frameOutright.setVisibility(View.GONE);
			} else {
				frameOutright.setVisibility(View.VISIBLE);
			}
			frameLive.setSelected(isFilterLive);
			if (isFilterLive)
				scrollMarketPosition(17);
			frameToday.setSelected(!isFilterLive);

			frameEarly.setSelected(false);
			frameOutright.setSelected(false);
			if (isFilterLive) {
				frameLive.setBackground(getDrawable(R.drawable.round_corner_purple_bg_9c10ff));
				frameToday.setBackground(getDrawable(R.drawable.toolbar_market_group_bg));
				frameEarly.setBackground(getDrawable(R.drawable.toolbar_market_group_bg));
				frameOutright.setBackground(getDrawable(R.drawable.toolbar_market_group_bg));
				textLive.setTextColor(getColor(R.color.white));
				textToday.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_list_tab_title_gray));
				textEarly.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_list_tab_title_gray));
				textOutright.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_list_tab_title_gray));
			} else {
				frameLive.setBackground(getDrawable(R.drawable.toolbar_market_group_bg));
				frameToday.setBackground(getDrawable(R.drawable.round_corner_purple_bg_9c10ff));
				frameEarly.setBackground(getDrawable(R.drawable.toolbar_market_group_bg));
				frameOutright.setBackground(getDrawable(R.drawable.toolbar_market_group_bg));
				textLive.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_list_tab_title_gray));
				textToday.setTextColor(getColor(R.color.white));
				textEarly.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_list_tab_title_gray));
				textOutright.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_list_tab_title_gray));
			}

		} else if (isSubscribeEarly()) {
			if (liveCount <= 0) {
				frameLive.setVisibility(View.GONE);
			} else {
				frameLive.setVisibility(View.VISIBLE);
			}
			if (todayCount <= 0) {
				frameToday.setVisibility(View.GONE);
			} else {
				frameToday.setVisibility(View.VISIBLE);
			}
			// The subscribed market's own frame is always shown, even with no matches, so the
			// highlighted tab is never hidden.
			frameEarly.setVisibility(View.VISIBLE);
			if (mSubscribeMode == 4 || outrightCount <= 0) {
				frameOutright.setVisibility(View.GONE);
			} else {
				frameOutright.setVisibility(View.VISIBLE);
			}
			frameLive.setSelected(false);
			frameToday.setSelected(false);
			frameEarly.setSelected(true);
			frameOutright.setSelected(false);
			frameLive.setBackground(getDrawable(R.drawable.toolbar_market_group_bg));
			frameToday.setBackground(getDrawable(R.drawable.toolbar_market_group_bg));
			frameEarly.setBackground(getDrawable(R.drawable.round_corner_purple_bg_9c10ff));
			frameOutright.setBackground(getDrawable(R.drawable.toolbar_market_group_bg));
			textLive.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_list_tab_title_gray));
			textToday.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_list_tab_title_gray));
			textEarly.setTextColor(getColor(R.color.white));
			textOutright.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_list_tab_title_gray));
		} else if (isSubscribeOutrightOfSportType()) {
			if (liveCount <= 0) {
				frameLive.setVisibility(View.GONE);
			} else {
				frameLive.setVisibility(View.VISIBLE);
			}
			if (todayCount <= 0) {
				frameToday.setVisibility(View.GONE);
			} else {
				frameToday.setVisibility(View.VISIBLE);
			}
			if (earlyCount <= 0) {
				frameEarly.setVisibility(View.GONE);
			} else {
				frameEarly.setVisibility(View.VISIBLE);
			}
			frameOutright.setVisibility(View.VISIBLE);
			frameLive.setSelected(false);
			frameToday.setSelected(false);
			frameEarly.setSelected(false);
			frameOutright.setSelected(true);
			scrollMarketPosition(66);
			frameLive.setBackground(getDrawable(R.drawable.toolbar_market_group_bg));
			frameToday.setBackground(getDrawable(R.drawable.toolbar_market_group_bg));
			frameEarly.setBackground(getDrawable(R.drawable.toolbar_market_group_bg));
			frameOutright.setBackground(getDrawable(R.drawable.round_corner_purple_bg_9c10ff));
			textLive.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_list_tab_title_gray));
			textToday.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_list_tab_title_gray));
			textEarly.setTextColor(ConstantUtil.getAttrColor(this, R.attr.match_list_tab_title_gray));
			textOutright.setTextColor(getColor(R.color.white));
		} else {
			frameEarly.setVisibility(View.VISIBLE);
			frameToday.setVisibility(View.VISIBLE);
			frameLive.setVisibility(View.VISIBLE);
			frameOutright.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The list is sorted in place, so the caller's list is reordered. The first category other
	 * than 4 adds one highlight tab tagged 0, and later categories other than 4 add nothing.
	 * Category 4 adds a tab tagged 4. For example, [4, 1, 2] becomes [1, 2, 4] and gives two tabs:
	 * highlight, then the one for 4. An empty list hides the card and leaves the existing tabs
	 * untouched.
	 */
	private void updateShotVideoTab(ArrayList<Integer> categoryList) {
		Collections.sort(categoryList);
		if (categoryList.size() > 0) {
			shortVideoTab.h();
			shortVideoTab.o();
			boolean isAddFirstTab = true;
			for (int category : categoryList) {
				if (isAddFirstTab && category != 4) {
					TabLayout.Tab tab = shortVideoTab.m();
					tab.b(R.layout.custom_match_list_special_tab);
					tab.a = 0;
					TextView titleTxt = tab.f.findViewById(R.id.titleTxt);
					titleTxt.setText(getResources().getString(R.string.str_title_sports_highlight));
					ImageView iconImg = tab.f.findViewById(R.id.iconImg);
					iconImg.setVisibility(View.GONE);
					shortVideoTab.b(tab);
					isAddFirstTab = false;
				} else if (category == 4) {
					TabLayout.Tab tab = shortVideoTab.m();
					tab.b(R.layout.custom_match_list_special_tab);
					tab.a = 4;
					TextView titleTxt = tab.f.findViewById(R.id.titleTxt);
					titleTxt.setText(getResources().getString(R.string.str_title_saba_chat));
					ImageView iconImg = tab.f.findViewById(R.id.iconImg);
					iconImg.setVisibility(View.GONE);
					shortVideoTab.b(tab);
				}
			}

			// At least one tab exists here, because a non-empty list always adds a tab for its
			// first element.
			String titleHighlight = ((TextView) shortVideoTab.l(0).f.findViewById(R.id.titleTxt)).getText().toString();
			textCollapsingName.setText(titleHighlight);
			shortVideoTab.a(shortVideoTabSelectedListener);
			// Only one spacing decoration is kept. The old one is removed before a new one is
			// added for the current item count, so spacing does not stack on each rebuild.
			if (highlightPrepareViewPager.getItemDecorationCount() > 0) {
				highlightPrepareViewPager.removeItemDecorationAt(0);
			}
			highlightPrepareViewPager.scrollToPosition(0);
			prepareViewPager.scrollToPosition(0);
			if (shortVideoTab.getTabCount() > 0) {
                // Highlight items take precedence. The chat list is used only when there are no
                // highlights, and a size of 0 is passed as 1.
                if (sportHighlightInfos.size() > 0){
                    hlInfos = sportHighlightInfos;
                }else{
                    hlInfos = sabaChartInfos;
                }
				highlightPrepareViewPager.addItemDecoration(new SpacingItemDecoration(hlInfos.size() == 0 ? 1 : hlInfos.size(), Tools.dpToPx(this, 8), true));
                recycleCoverAdapter.setData(hlInfos);
                shortVideoPreviewAdapter.setData(hlInfos);
			}
		} else {
			shortVideoCardView.setVisibility(View.GONE);
		}
	}
	/**
	 * Mode 4 with sport 50 keeps only category 5000. In other modes, sport 43 drops categories
	 * that have no matches. Visibility is updated on every call, but the tabs are rebuilt only
	 * when the filtered list differs in content or order.
	 */
	private void updateSpecialTab() {
		ArrayList<Integer> specialCategories = new ArrayList<>();
		for (int specialCategory : ConstantUtil.getSpecialCategoryList(SportType)) {
			if (mSubscribeMode == 4) {
				if (SportType == 50 && specialCategory != 5000) {
					continue;
				}
			} else {
				if (SportType == 43 &&
						!DataManager.getInstance().checkSpecialCategoryHasMatch(mSubscribeMode, SportType, specialCategory)) {
					continue;
				}
			}
			specialCategories.add(specialCategory);
		}

		specialTabView.setVisibility(specialCategories.size() > 0 ? View.VISIBLE : View.GONE);
		// 檢查前後是否有改變，有改變就需要重建畫面
		if (preSpecialCategoryList.equals(specialCategories)) {
			return;
		}

		// Stored before the rebuild so the next call compares against this list.
		preSpecialCategoryList = specialCategories;
		if (specialCategories.size() > 0) {
			specialTab.h();
			specialTab.o();
			boolean isHasDefaultTab = false;
			for (int specialCategory : specialCategories) {
				TabLayout.Tab tab = specialTab.m();
				tab.b(R.layout.custom_match_list_special_tab);
				tab.a = specialCategory;
				String text = ConstantUtil.getSpecialCategoryTabString(specialCategory);
				TextView titleTxt = tab.f.findViewById(R.id.titleTxt);
				titleTxt.setText(text);
				int iconId = ConstantUtil.getSpecialCategoryTabIcon(specialCategory);
				ImageView iconImg = tab.f.findViewById(R.id.iconImg);
				iconImg.setVisibility(iconId != -1 ? View.VISIBLE : View.GONE);
				if (iconId != -1) {
					iconImg.setImageResource(iconId);
				}
				specialTab.b(tab);
				// The tab for the category already held in DataManager is selected as it is added.
				if (specialCategory == DataManager.getInstance().getSpecialCategory()) {
					tab.a();
					isHasDefaultTab = true;
				}
			}
			specialTab.a(specialTabSelectedListener);
			// When the stored category is no longer offered, the first category becomes the
			// current one. If nothing was stored before (-1), only the value is saved and no
			// listener runs.
			if (!isHasDefaultTab && specialTab.getTabCount() > 0) {
				int preSpecialCategory = DataManager.getInstance().getSpecialCategory();
				DataManager.getInstance().setSpecialCategory(specialCategories.get(0));
				if (preSpecialCategory == -1) {
					return;
				}
				TabLayout.Tab tab = specialTab.l(0);
				if (tab != null) {
					// If tab 0 is already the selected position, the listener is called directly
					// so the new category still takes effect.
					if (specialTab.getSelectedTabPosition() == 0) {
						specialTabSelectedListener.onTabSelected(tab);
					} else {
						tab.a();
					}
				}
			}
		} else {
			// -1 marks that no special category applies, the same value tested above.
			DataManager.getInstance().setSpecialCategory(-1);
		}
	}

	@Override
	public int OnAddToParlay(MultiTicketInfo multiTicketInfo, MatchBean match) {
		if (multiTicketInfo != null && match != null) {
			ParlayShoppingCartBean shoppingCart = DataManager.getInstance().getParlayShoppingCart(0);
			int addResult = shoppingCart.addTicket(multiTicketInfo, match);
			if (addResult == ParlayShoppingCartBean.ADD_SUCCESS || addResult == ParlayShoppingCartBean.REMOVE_SUCCESS) {
				refreshParlay();
			}
			else {
				showParlayListFullDialog();
			}
			return addResult;
		}
		return ParlayShoppingCartBean.UNKNOWN;
	}

	@Override
	public void OnDismiss(DialogInterface dialog, Boolean isRefresh) {
		if (isRefresh) refreshParlay();
	}

    /**
     * The list is rebuilt from scratch in group order and then match order. An id that appears in
     * two groups is added twice. mLeagueGroupList must not be null.
     */
    public void addMatchId(){
        mMatchIdList.clear();
        for (LeagueGroupBean group : mLeagueGroupList) {
            for (MatchBean matchBean : group.getMatchList()) {
                mMatchIdList.add(matchBean.getMatchId());
            }
        }
    }

	/**
	 * The id is added locally before the request is sent and stays even if the request fails. Both
	 * outcomes are only logged. No check is made for an id already in the list.
	 */
	public void addMyFavoriteLeague(Long id){
		myFavoriteLeagueIds.add(id);
		OddsApiManager.getInstance().addFavoriteLeague(String.valueOf(id), String.valueOf(SportType), Boolean.TRUE, new OddsApiManager.OnApiResponseListener() {
			@Override
			public void onApiResponseSuccess(Object response) {
				Log.i(TAG, "addFavoriteLeague response = " + response.toString());
			}

			@Override
			public void onApiResponseFail(Exception e) {
				Log.i(TAG, "addFavoriteLeague Fail");
			}
		});
	}

	/**
	 * Probes the URL with a GET on the shared thread pool. Only HTTP 200 counts as success, and
	 * any exception counts as failure. The listener is called on the main thread, with "" on
	 * success and null on failure.
	 */
	public void checkVideo(String url, final OnDownloadFileResponseListener listener) {
		AsyncTask<String, Integer, Boolean> task = new AsyncTask<String, Integer, Boolean>() {
			@Override
			public Boolean doInBackground(String... strings) {
				boolean isFail = false;
				HttpURLConnection connection = null;
				try {
					connection = HttpsUtilities.getURLConntection(strings[0]);
					connection.setRequestMethod("GET");
					connection.connect();
					int response = connection.getResponseCode();
					connection.getResponseMessage();

					if(response != HttpURLConnection.HTTP_OK){
						isFail = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
					isFail = true;
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
				// The result means failure: true when the check did not get a 200.
				return isFail;
			}

			@Override
			public void onPostExecute(Boolean isFail) {
				if (!isFail) {
					listener.onDownloadFileSuccess("");
				} else {
					listener.onDownloadFileFail(null);
				}

			}

			@Override
			public void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
			}

			@Override
			public void onPreExecute() {
				super.onPreExecute();
			}
		};
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
	}

    /**
     * The collapse state key is "BANNER_<type>" for sport 0 and "BANNER_<type>_<sport>" otherwise.
     * For example, type 2 with sport 1 reads "BANNER_2_1".
     */
    public String getGroupCollapsingTitle(LeagueGroupBean leagueGroup) {
        boolean isCollapsing = false;
        int stringId = 0;
        int type = leagueGroup.getType();
		int sportType = leagueGroup.getSportType();
        if (sportType == 0) {
           isCollapsing = DataManager.getInstance().isCollapsing("BANNER_" + type);
		}else {
			isCollapsing = DataManager.getInstance().isCollapsing("BANNER_" + type + "_" + sportType);
		}
        switch (type) {
            case 2:
                // The expand or banner title depends on the collapse state only while the live
                // filter is on. Otherwise the plain live title is returned.
                if (isFilterLive) {
                    stringId = R.string.str_title_expand_all_leagues;
                    if (!isCollapsing) {
                        stringId = R.string.odds_normal_live_banner_title;
                    }
                    return getString(stringId);
                } else {
                    return getString(R.string.live);
                }
			case 4: {
				// Uses the activity's SportType, not the group's. The collapse-dependent title
				// applies only when it is neither 0 nor 999 and the market is not 8. Otherwise the
				// group's sport name is returned.
				if (SportType != 0 && SportType != 999 && mSubscribeMarket != 8) {
					Log.d(TAG, "isCollapsing = " + isCollapsing);
					stringId = R.string.str_title_expand_all_leagues;
					if (!isCollapsing) {
						stringId = R.string.odds_normal_live_banner_title;
					}
					return getString(stringId);
				}
				return ConstantUtil.getSportName(sportType);
			}
			case 5:
				return ConstantUtil.getSportName(sportType);
			// Types other than 2, 4 and 5 have no title.
			default:
				return "";
		}
	}

	public SmallVideoInList getSmallVideoInList() {
		// Created on first access and reused after that.
		if (smallVideoInList == null) {
			initSmallVideoInList();
		}
		return smallVideoInList;
	}

}
