/*
 * Runs the match search screen by linking LiveData values in a view model to three lists (recent
 * searches, keyword suggestions and results) and to a bound subscription service. When the
 * subscribed league or match ID lists change to a non-empty list, it asks the service to subscribe
 * and starts a 20-second timer. A SearchMatchListLoaded event from the event manager then hides
 * the loading state and fills the results, and the loading observer stops the timer. If the timer
 * runs out first, the subscriptions are dropped and a timeout or no-network alert is shown. The
 * subscription lists and the result count are kept across recreation in the saved instance state,
 * and are posted again once the service connects so their observers can act on them.
 */
package com.belriro.sport.ui.view.search;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.bean.LeagueBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.data.SearchDataManager;
import com.belriro.sport.databinding.ActivitySearchMatchBinding;
import com.belriro.sport.debug.Log;
import com.belriro.sport.debug.Utils;
import com.belriro.sport.event.EventListener;
import com.belriro.sport.event.EventManager;
import com.belriro.sport.service.SubscribeService;
import com.belriro.sport.ui.view.BaseActivity;
import com.belriro.sport.ui.view.MatchDetailActivity;
import com.belriro.sport.ui.view.MatchOutrightActivity;
import com.belriro.sport.ui.view.MatchPinGoalActivity;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Tools;
import com.belriro.sport.viewmodel.SearchMatchViewModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class SearchMatchActivity extends BaseActivity implements EventListener
{
	private static final String TAG = SearchMatchActivity.class.getSimpleName();
	/**
	 * Delay before CheckLoadedHandler checks whether search data has arrived: 20 * 1000 = 20000
	 * milliseconds.
	 */
	private static final int WAITING_TIME = 20 * 1000;

	private ActivitySearchMatchBinding mDataBinding;
	private SearchMatchViewModel mViewModel;

	private RecentSearchAdapter mRecentSearchAdapter;
	private SearchSuggestionsAdapter mSearchSuggestionsAdapter;
	private SearchResultAdapter mSearchResultAdapter;

	private CheckLoadedHandler checkLoadedHandler;
	/**
	 * Set true by the first SearchMatchListLoaded event and set false each time a non-empty
	 * subscription list is sent; checkLoaded reads it when the timer fires to decide whether to
	 * give up.
	 */
	private boolean isLoaded;

	private SubscribeService mSubscribeService;
	/**
	 * Comes from bindService's return value and is cleared only in unbindSubscribeService, so it
	 * records whether unbindService must be called, not whether mSubscribeService can be used.
	 */
	private boolean mIsSvcBound;

	/**
	 * Supplies the SubscribeService instance; until onServiceConnected runs, mSubscribeService is
	 * null and the subscription observers send nothing to the service.
	 */
	private ServiceConnection mServiceConnection = new ServiceConnection()
	{
		@Override
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			Log.d(TAG, "onServiceConnected");
			mSubscribeService = ((SubscribeService.AccessBinder)service).getService();
			mIsSvcBound = true;
			// Re-post the current values so their observers act now that the service is bound
			Integer searchResultCount = mViewModel.getSearchResultCountText().getValue();
			if(searchResultCount != null)
			{
				mViewModel.getSearchResultCountText().setValue(searchResultCount);
			}

			List<Long> leagueSubscribeList = mViewModel.getSubscribeLeagueList().getValue();
			if(leagueSubscribeList != null)
			{
				mViewModel.getSubscribeLeagueList().setValue(leagueSubscribeList);
			}
			List<Long> matchSubscribeList = mViewModel.getSubscribeMatchList().getValue();
			if(matchSubscribeList != null)
			{
				mViewModel.getSubscribeMatchList().setValue(matchSubscribeList);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name)
		{
			Log.d(TAG, "onServiceDisconnected");
			mSubscribeService = null;
			// The binding stays registered until unbindService, so mIsSvcBound is kept.
		}
	};

	private void bindSubscribeService()
	{
		Log.d(TAG, "bindSubscribeService");

		Intent intent = new Intent(this, SubscribeService.class);
		// bindService returns false when the service cannot be bound; storing that result makes
		// unbindSubscribeService skip unbindService in that case.
		mIsSvcBound = bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
	}

	private void unbindSubscribeService()
	{
		Log.d(TAG, "unbindSubscribeService");

		if(mIsSvcBound)
		{
			unbindService(mServiceConnection);
			mIsSvcBound = false;
		}
	}

	/**
	 * The order matters: the adapters need mViewModel, initViews needs the adapters and registers
	 * the observers, and the saved values are restored after the observers exist but before the
	 * service is bound, so at restore time the subscription observers see a null service and do
	 * nothing until onServiceConnected posts the values again.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		mDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_search_match);

		// A factory from getViewModelFactory is used when it returns one; otherwise the
		// application-scoped AndroidViewModelFactory is used.
		ViewModelProvider.Factory viewModelFactory = getViewModelFactory();
		Application application = getApplication();
		if(application == null)
		{
			throw new IllegalStateException("Your activity/fragment is not yet attached to Application. You can't request ViewModel before onCreate call.");
		}
		if(viewModelFactory == null)
		{
			viewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
		}
		mViewModel = new ViewModelProvider(getViewModelStore(), viewModelFactory).get(SearchMatchViewModel.class);
		Tools.setStatusBarGradiant(this);

		mRecentSearchAdapter = new RecentSearchAdapter(mViewModel);
		mSearchSuggestionsAdapter = new SearchSuggestionsAdapter(this, mViewModel);
		mSearchResultAdapter = new SearchResultAdapter(this, mViewModel);

		checkLoadedHandler = new CheckLoadedHandler(this);
		isLoaded = false;

		EventManager.getInstance().addEventListener(this);

		initViews();

		mDataBinding.setViewModel(mViewModel);
		mDataBinding.setLifecycleOwner(this);

		// Asks for the suggestion list once per creation; the response goes to a listener that
		// holds the view model.
		getSearchSuggestionListFromServer();

		if(savedInstanceState != null)
		{
			if(savedInstanceState.containsKey("searchResultCount"))
			{
				Integer searchResultCount = savedInstanceState.getInt("searchResultCount");
				mViewModel.getSearchResultCountText().setValue(searchResultCount);
			}
			if(savedInstanceState.containsKey("subscribeLeagueList"))
			{
				// onSaveInstanceState stored the list as a long[]; it is boxed back into a
				// List<Long> here.
				List<Long> subscribeLeagueList = Arrays.stream(savedInstanceState.getLongArray("subscribeLeagueList")).boxed().collect(Collectors.toList());
				mViewModel.getSubscribeLeagueList().setValue(subscribeLeagueList);
			}
			if(savedInstanceState.containsKey("subscribeMatchList"))
			{
				List<Long> subscribeMatchList = Arrays.stream(savedInstanceState.getLongArray("subscribeMatchList")).boxed().collect(Collectors.toList());
				mViewModel.getSubscribeMatchList().setValue(subscribeMatchList);
			}
		}

		// Bound last, after the restored lists are in the view model, so onServiceConnected finds
		// them and can post them again.
		bindSubscribeService();
	}

	/**
	 * Unsubscribes while the service reference is still set, then removes any pending timeout
	 * message so checkLoaded does not fire after this point, and only then unregisters from events
	 * and unbinds the service.
	 */
	@Override
	public void onDestroy()
	{
		if(mSubscribeService != null)
		{
			mSubscribeService.unSubscribeSearchLeagueList();
			mSubscribeService.unSubscribeSearchMatchList();
		}

		checkLoadedHandler.stop();
		checkLoadedHandler = null;

		EventManager.getInstance().removeEventListener(this);
		unbindSubscribeService();
		super.onDestroy();
	}

	@Override
	public void onNewEvent(String message, String data)
	{
		switch(message)
		{
			// The first arrival after a subscription hides the loading state, and the loading
			// observer then cancels the timeout in onStickyTitleUpdated; later arrivals only
			// refresh the results.
			case "SearchMatchListLoaded":
			{
				if(!isLoaded)
				{
					isLoaded = true;
					mViewModel.getIsShowLoading().setValue(false);
				}
				ArrayList<MatchBean> tempList = SearchDataManager.getInstance().getMatchList();
				ArrayList<MatchBean> filteredList = new ArrayList<>();
				for(MatchBean match : tempList)
				{
					if(!SearchDataManager.getInstance().checkIsOutrightMatch(match))
					{
						filteredList.add(match);
					}
				}
				// The count is the non-outright matches plus one per outright league. For example,
				// 5 matches of which 2 are outright, plus 1 outright league ID, give 3 + 1 = 4.
				mViewModel.getSearchResultCountText().setValue(filteredList.size() + SearchDataManager.getInstance().getOutrightLeagueIDList().size());
				// Only non-outright matches go into the result list; SearchResultAdapter adds the
				// outright leagues itself from SearchDataManager.
				mViewModel.updateSearchResultList(filteredList);
				break;
			}
		}
	}

	/**
	 * The lists are saved as long[] because Bundle stores primitive long arrays. A null LiveData
	 * value writes no key, so the containsKey checks in onCreate leave that value unset.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);
		Integer searchResultCount = mViewModel.getSearchResultCountText().getValue();
		if(searchResultCount != null)
		{
			savedInstanceState.putInt("searchResultCount", searchResultCount);
		}
		List<Long> subscribeLeagueList = mViewModel.getSubscribeLeagueList().getValue();
		if(subscribeLeagueList != null)
		{
			savedInstanceState.putLongArray("subscribeLeagueList", subscribeLeagueList.stream().mapToLong(l -> l).toArray());
		}

		List<Long> subscribeMatchList = mViewModel.getSubscribeMatchList().getValue();
		if(subscribeMatchList != null)
		{
			savedInstanceState.putLongArray("subscribeMatchList", subscribeMatchList.stream().mapToLong(l -> l).toArray());
		}
	}

	private void initViews()
	{
		// Slides the search bar in from the bottom over 300 ms.
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.item_animation_from_bottom);
		animation.setDuration(300);
		mDataBinding.searchBarContainer.startAnimation(animation);

		// Recent search items are laid out in rows that wrap and are packed toward the start edge.
		FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
		flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
		flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
		mDataBinding.recentSearchList.setLayoutManager(flexboxLayoutManager);
		mDataBinding.recentSearchList.setAdapter(mRecentSearchAdapter);

		mDataBinding.searchSuggestionsList.setLayoutManager(new LinearLayoutManager(this));
		mDataBinding.searchSuggestionsList.setAdapter(mSearchSuggestionsAdapter);
		mDataBinding.searchSuggestionsList.addOnScrollListener(new RecyclerView.OnScrollListener()
		{
			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy)
			{
				super.onScrolled(recyclerView, dx, dy);
			}

			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
			{
				super.onScrollStateChanged(recyclerView, newState);

				// Hide the keyboard once the user starts dragging the suggestion list
				if(newState == RecyclerView.SCROLL_STATE_DRAGGING)
				{
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
				}
			}
		});

		mDataBinding.searchResultList.setLayoutManager(new LinearLayoutManager(this));
		mDataBinding.searchResultList.setAdapter(mSearchResultAdapter);

		mDataBinding.backBtn.setOnClickListener(v -> onBackButtonClicked(v));

		// Each observer below is bound to this activity's lifecycle, so it fires only while the
		// activity is at least started and is removed when the activity is destroyed.
		mViewModel.getErrorAlertContent().observe(this, new Observer<String>()
		{
			@Override
			public void onChanged(@Nullable final String errorMsg)
			{
				showServiceErrorAlert(errorMsg);
			}
		});

		mViewModel.getSearchKeyWord().observe(this, new Observer<String>()
		{
			@Override
			public void onChanged(@Nullable final String keyWord)
			{
				onKeyWordChanged(keyWord);
			}
		});

		// Loading changes go to onStickyTitleUpdated, which cancels the timeout when loading turns
		// false.
		mViewModel.getIsShowLoading().observe(this, new Observer<Boolean>()
		{
			@Override
			public void onChanged(@Nullable final Boolean isShowLoading)
			{
				onStickyTitleUpdated(isShowLoading);
			}
		});

		mViewModel.getSubscribeLeagueList().observe(this, new Observer<List<Long>>()
		{
			@Override
			public void onChanged(@Nullable final List<Long> subscribeLeagueList)
			{
				onSubscribeLeagueListChanged(subscribeLeagueList);
			}
		});

		mViewModel.getSubscribeMatchList().observe(this, new Observer<List<Long>>()
		{
			@Override
			public void onChanged(@Nullable final List<Long> subscribeMatchList)
			{
				onSubscribeMatchListChanged(subscribeMatchList);
			}
		});


		mViewModel.getSearchResultList().observe(this, new Observer<List<MatchBean>>()
		{
			@Override
			public void onChanged(@Nullable final List<MatchBean> searchResultList)
			{
				onSearchResultListChanged(searchResultList);
			}
		});

		// Each value posted as the selected match opens a screen for that match through
		// onMatchClicked.
		mViewModel.getSelectedMatch().observe(this, new Observer<MatchBean>()
		{
			@Override
			public void onChanged(MatchBean selectedMatch)
			{
				onMatchClicked(selectedMatch);
			}
		});

		mViewModel.getRecentSearchList().observe(this, new Observer<List>()
		{
			@Override
			public void onChanged(@Nullable final List recentSearchList)
			{
				onRecentSearchListChanged(recentSearchList);
			}
		});

		// The server's suggestions are what the filter picks from; the suggestions it picks for the
		// keyword are the list shown.
		mViewModel.getSearchSuggestionListFromServer().observe(this, new Observer<List>()
		{
			@Override
			public void onChanged(@Nullable final List searchSuggestionFilterList)
			{
				onSuggestionFilterChanged(searchSuggestionFilterList);
			}
		});

		mViewModel.getSearchSuggestionList().observe(this, new Observer<List>()
		{
			@Override
			public void onChanged(@Nullable final List searchSuggestionList)
			{
				onSearchSuggestionListChanged(searchSuggestionList);
			}
		});
	}

	private void showServiceErrorAlert(String message)
	{
		// A null message falls back to the generic service error text, and an empty message shows
		// no dialog.
		if(message == null)
		{
			message = getString(R.string.info_service_error);
		}

		if(!message.isEmpty())
		{
			showErrorMessageAlertDialog(getResources().getString(R.string.error_title), message, false, "ALERT");
		}
	}

	/**
	 * The timer is cancelled only when loading turns false, but the view model refreshes its views
	 * on every change, including true.
	 */
	private void onStickyTitleUpdated(Boolean isShowLoading)
	{
		if(!isShowLoading)
		{
			checkLoadedHandler.stop();
		}


		mViewModel.updateViews();
	}

	/**
	 * Runs when the 20-second timer fires. If no data has arrived, it drops both subscriptions.
	 * Setting the lists to null also reaches the subscription observers, which call the service's
	 * unsubscribe methods again when the service is bound. It then clears the results, ends
	 * loading and chooses the alert by network state: the timeout text with type ALERT when a
	 * network is available, otherwise the no-network text with type NOCONNECTION.
	 */
	private void checkLoaded()
	{
		Log.i(TAG, "CheckLoaded: " + isLoaded);
		if(!isLoaded)
		{
			if(mSubscribeService != null)
			{
				mSubscribeService.unSubscribeSearchLeagueList();
				mSubscribeService.unSubscribeSearchMatchList();
			}

			mViewModel.getSubscribeLeagueList().setValue(null);
			mViewModel.getSubscribeMatchList().setValue(null);

			mViewModel.getSearchResultList().setValue(null);
			mViewModel.getIsShowLoading().setValue(false);

			boolean isNetConnection = Utils.isNetworkAvailable(SearchMatchActivity.this);
			showErrorMessageAlertDialog("", getString(isNetConnection ? R.string.get_data_timeout : R.string.str_err_msg_net), false, isNetConnection ? "ALERT" : "NOCONNECTION");
		}
	}

	private void onBackButtonClicked(View v)
	{
		onBackPressed();
	}

	// Entry points for the observer classes: each forwards the changed value to its handler.
	static void showServiceErrorAlert(SearchMatchActivity activity, String message)
	{
		activity.showServiceErrorAlert(message);
	}

	static void onKeyWordChanged(SearchMatchActivity activity, String keyWord)
	{
		activity.onKeyWordChanged(keyWord);
	}

	static void onLoadingChanged(SearchMatchActivity activity, Boolean isShowLoading)
	{
		activity.onStickyTitleUpdated(isShowLoading);
	}

	/**
	 * The raw List is cast unchecked, so callers must pass a list whose elements are Long.
	 */
	static void onSubscribeLeagueListChanged(SearchMatchActivity activity, List subscribeLeagueList)
	{
		activity.onSubscribeLeagueListChanged((List<Long>) subscribeLeagueList);
	}

	static void onSubscribeMatchListChanged(SearchMatchActivity activity, List subscribeMatchList)
	{
		activity.onSubscribeMatchListChanged((List<Long>) subscribeMatchList);
	}

	static void onSearchResultListChanged(SearchMatchActivity activity, List searchResultList)
	{
		activity.onSearchResultListChanged((List<MatchBean>) searchResultList);
	}

	static void onMatchClicked(SearchMatchActivity activity, MatchBean selectedMatch)
	{
		activity.onMatchClicked(selectedMatch);
	}

	static void onRecentSearchListChanged(SearchMatchActivity activity, List recentSearchList)
	{
		activity.onRecentSearchListChanged(recentSearchList);
	}

	static void onSearchSuggestionListChanged(SearchMatchActivity activity, List searchSuggestionList)
	{
		activity.onSearchSuggestionListChanged(searchSuggestionList);
	}

	static void onSuggestionFilterChanged(SearchMatchActivity activity, List searchSuggestionFilterList)
	{
		activity.onSuggestionFilterChanged(searchSuggestionFilterList);
	}

	/**
	 * The text goes through the suggestions adapter's Filter; under Android's Filter contract,
	 * filtering runs off the main thread and the result is published later.
	 */
	private void onKeyWordChanged(String keyWord)
	{
		mSearchSuggestionsAdapter.getFilter().filter(keyWord);
	}

	private void onSearchResultListChanged(List<MatchBean> searchResultList)
	{
		mSearchResultAdapter.updateData();
	}

	/**
	 * Outright matches open the outright screen for their league, and all other matches go through
	 * goMatchDetail.
	 */
	private void onMatchClicked(MatchBean selectedMatch)
	{

		if(!SearchDataManager.getInstance().checkIsOutrightMatch(selectedMatch))
		{
			goMatchDetail(selectedMatch);
		}
		else
		{
			goOutrightMatchDetail(selectedMatch);
		}
	}

	/**
	 * Acts only when the service is bound. A non-empty list marks the data as not loaded, restarts
	 * the 20-second timer and subscribes. An empty list does nothing, and null unsubscribes. The
	 * list is cast to ArrayList, so the posted value must be one.
	 */
	private void onSubscribeLeagueListChanged(List<Long> subscribeLeagueList)
	{
		if(mSubscribeService != null)
		{
			if(subscribeLeagueList != null)
			{
				if(subscribeLeagueList.size() != 0)
				{
					if(isLoaded)
					{
						isLoaded = false;
					}
					checkLoadedHandler.start();
					mSubscribeService.subscribeSearchLeagueList((ArrayList<Long>)subscribeLeagueList);
				}
			}
			else
			{
				mSubscribeService.unSubscribeSearchLeagueList();
			}
		}
	}

	/**
	 * Follows the same rules as the league handler but for match IDs. Both share one timer, so a
	 * later subscription of either kind restarts the 20-second wait.
	 */
	private void onSubscribeMatchListChanged(List<Long> subscribeMatchList)
	{
		if(mSubscribeService != null)
		{
			if(subscribeMatchList != null)
			{
				if(subscribeMatchList.size() != 0)
				{
					if(isLoaded)
					{
						isLoaded = false;
					}
					checkLoadedHandler.start();
					mSubscribeService.subscribeSearchMatchList((ArrayList<Long>)subscribeMatchList);
				}
			}
			else
			{
				mSubscribeService.unSubscribeSearchMatchList();
			}
		}
	}

	private void onRecentSearchListChanged(List recentSearchList)
	{
		mRecentSearchAdapter.updateData(recentSearchList);
	}

	/**
	 * The adapter takes the new list first, then the view model updates the suggestion views.
	 */
	private void onSearchSuggestionListChanged(List searchSuggestionList)
	{
		mSearchSuggestionsAdapter.updateData(searchSuggestionList);
		mViewModel.updateSearchSuggestionViews();
	}

	private void onSuggestionFilterChanged(List searchSuggestionFilterList)
	{
		mSearchSuggestionsAdapter.updateFilter(searchSuggestionFilterList);
	}

	/**
	 * Before any screen opens, the league from SearchDataManager is added to DataManager when
	 * DataManager has none for that ID.
	 */
	private void goMatchDetail(MatchBean matchBean)
	{
		long leagueId = matchBean.getLeagueId();
		LeagueBean tempLeagueBean = SearchDataManager.getInstance().getLeagueBeanById(leagueId);
		if(DataManager.getInstance().getLeagueBeanById(leagueId) == null)
		{
			DataManager.getInstance().addLeagueBean(leagueId, tempLeagueBean);
		}
		// A pin-goal league opens MatchPinGoalActivity only if the league is also in the pin-goal
		// list for the match's sport type, and otherwise no screen opens. Other leagues open
		// MatchDetailActivity with PARAM_IS_PARLAY set to 0.
		if(ConstantUtil.isPinGoalLeague(leagueId))
		{
			if(ConstantUtil.getPinGoalLeagueList(matchBean.getSportType()).contains(leagueId))
			{
				Intent intent = new Intent(this, MatchPinGoalActivity.class);
				intent.putExtra("PARAM_LEAGUE_ID", leagueId);
				intent.putExtra("PARAM_SPORT_TYPE", matchBean.getSportType());
				intent.putExtra("PARAM_MATCHBEAN", matchBean);
				startActivity(intent);
			}
		}
		else
		{
			Intent intent = new Intent(SearchMatchActivity.this, MatchDetailActivity.class);
			intent.putExtra("PARAM_MATCHBEAN", matchBean);
			intent.putExtra("PARAM_IS_PARLAY", 0);
			startActivity(intent);
		}
	}

	private void goOutrightMatchDetail(MatchBean matchBean)
	{
		Intent intent = new Intent(this, MatchOutrightActivity.class);
		// Only the league ID is passed, not the match itself, together with PARAM_IS_FROM_SEARCH
		// set to 1.
		intent.putExtra("PARAM_LEAGUE_ID", matchBean.getLeagueId());
		intent.putExtra("PARAM_IS_FROM_SEARCH", 1);
		startActivity(intent);
	}

	private void createView()
	{
		((SasaSportApplication)getApplication()).showFloatingPlayerView("http://media.example/h5g/2020/02/20200207y/");
	}

	private void getSearchSuggestionListFromServer()
	{
		// Requests suggestions in the language stored at key 0 of devLangMap.
		OddsApiManager.getInstance().getSearchSuggestions(ConstantUtil.devLangMap.get(0), new SearchSuggestionsApiResponseListener(mViewModel));
	}

	// Shows a timeout error when the subscribed search data has not arrived in time
	public static class CheckLoadedHandler extends Handler
	{
		private static final int MSG_CHECK_LOADED = 1;

		/**
		 * Held weakly so a queued message does not keep a destroyed activity reachable;
		 * handleMessage ignores the message once the activity has been collected.
		 */
		private WeakReference<SearchMatchActivity> mActivity;

		/**
		 * The no-argument Handler constructor binds to the looper of the thread that creates it,
		 * and onCreate creates it, so checkLoaded runs on the main thread.
		 */
		private CheckLoadedHandler(SearchMatchActivity activity)
		{
			this.mActivity = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg)
		{
			SearchMatchActivity activity = mActivity.get();

			if(activity != null)
			{
				switch(msg.what)
				{
					case MSG_CHECK_LOADED:
						activity.checkLoaded();
						break;
				}
			}
		}

		/**
		 * Any pending check is removed before a new one is posted, so repeated starts leave a
		 * single check 20 seconds after the latest start. For example, starts at 0 s and 5 s give
		 * one check at 25 s.
		 */
		public void start()
		{
			Log.i(TAG, "CheckLoadedHandler Start");
			removeMessages(MSG_CHECK_LOADED);
			SearchMatchActivity activity = mActivity.get();
			if(activity != null)
			{
				sendEmptyMessageDelayed(MSG_CHECK_LOADED, WAITING_TIME);
			}
		}

		public void stop()
		{
			Log.i(TAG, "CheckLoadedHandler Stop");
			removeMessages(MSG_CHECK_LOADED);
		}

	}


}
