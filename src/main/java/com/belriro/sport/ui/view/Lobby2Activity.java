/*
 * Runs the logged-in lobby screen. A bottom bar switches between a main page and statement,
 * service and account fragments, and an expandable app bar above them holds a banner slider and
 * two mirrored rows of game-category tabs. onCreate wires the views, fragments, a bound
 * SubscribeService and two local broadcasts, then starts several network calls whose callbacks
 * write into shared stores (PreferenceUtil, CacheDataManager, DataManager) and update the UI.
 * Banners flow from queryCMSBanner through filterBanner into the cache; refreshBanner turns the
 * cached array into slider pages and keeps a page-to-cache-index map that onBannerClick uses to
 * decode a banner's link and dispatch on its optype. Game launches from banners re-fetch the DCS
 * settings and open the target only when its flag allows it, otherwise showing the contact-upline
 * message. Timer-driven work (auto slide, banner expiry) posts back to the UI thread; the slide
 * timer stops in onPause and every timer stops in onDestroy.
 */
package com.belriro.sport.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewTreeObserver;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.cymevia.sdk.lib.api.UserInfoManager;
import com.cymevia.sdk.lib.api.model.pmodel.UserProfile;
import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.bean.LiveStreamerData;
import com.belriro.sport.bean.LoginInstance;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.data.ImageData;
import com.belriro.sport.debug.Log;
import com.belriro.sport.debug.Utils;
import com.belriro.sport.event.AppBarStateChangeListener;
import com.belriro.sport.event.EventListener;
import com.belriro.sport.event.EventManager;
import com.belriro.sport.push.GetPushSettingResponse;
import com.belriro.sport.push.GetPushSettingsRequest;
import com.belriro.sport.push.PushSettings;
import com.belriro.sport.push.RegisterDeviceTokenRequest;
import com.belriro.sport.push.RegisterPublicUserInfo;
import com.belriro.sport.service.SubscribeService;
import com.belriro.sport.ui.view.adapter.PopupBalanceListAdapter;
import com.belriro.sport.ui.view.holder.PopupBalanceInfo;
import com.belriro.sport.ui.view.model.MyWebChromeClient;
import com.belriro.sport.ui.view.model.SmartWebViewClient;
import com.belriro.sport.ui.view.presenter.DomainAllResponse;
import com.belriro.sport.ui.view.presenter.UpdateServerAPIService;
import com.belriro.sport.ui.view.presenter.UpdateServerRetrofitManager;
import com.belriro.sport.updateserver.api.NotificationApiManager;
import com.belriro.sport.updateserver.api.RxDisposableManager;
import com.belriro.sport.updateserver.api.UpdateServerApiManager;
import com.belriro.sport.updateserver.api.constant.ApiConstant;
import com.belriro.sport.updateserver.api.data.GetBannerPostData;
import com.belriro.sport.updateserver.api.data.GetDomainAllPostData;
import com.belriro.sport.updateserver.api.data.UpdateServerCategorySwitchCup;
import com.belriro.sport.updateserver.api.data.UpdateServerGetBannerResponse;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.CurrencyUtil;
import com.belriro.sport.util.OLFirebaseLogUtil;
import com.belriro.sport.util.PreferenceUtil;
import com.belriro.sport.util.SyncTimeUtil;
import com.belriro.sport.util.Tools;

import app.display.AppHelpers;
import app.display.DiscoveryClickHandler;
import app.display.DisplayHelper;
import app.display.ParlayClickHandler;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragments' interaction interfaces let the hosted fragments call back into this activity. The
 * tab listener serves both the icon tab bar and the blurred name-only tab bar, which carry the
 * same category ids in their tags.
 */
public class Lobby2Activity extends BaseActivity implements EventListener,
        MainPage2Fragment.OnFragmentInteractionListener, StatementFragment.OnFragmentInteractionListener, ServiceFragment.OnFragmentInteractionListener,
        ServiceFragmentEx.OnFragmentInteractionListener,
        MeFragment.OnFragmentInteractionListener, RaceResultFragment.OnFragmentInteractionListener, TabLayout.OnTabSelectedListener {
    /**
     * Also used as the owner key when registering and clearing the domain-settings observer in
     * RxDisposableManager.
     */
    static final String TAG = Lobby2Activity.class.getSimpleName();

    private PopupWindow balanceWindow;
    private PopupBalanceListAdapter popupBalanceListAdapter;
    private ListView popupBalanceList;
    /**
     * Rows of the balance overlay. Row 0 holds the user name and currency, rows 1 to 5 are
     * placeholders that getBalance overwrites by fixed index, and a pending-bonus row may be
     * appended after them. A new list is built on every open.
     */
    private ArrayList<PopupBalanceInfo> popupBalanceInfos = new ArrayList<>();

    private FragmentManager mFragmentManager;
    /**
     * Fragment now shown. The blurred tab bar, the promotion tip, the back key and the bottom-bar
     * handlers all branch on its type.
     */
    private Fragment mContent;
    /**
     * Fragment hidden by the last switch. Its class name is saved so initFragment can hide it
     * again after the activity is recreated.
     */
    private Fragment mLastFragment;
    /**
     * Page kind as used by updateAppBarLayout: 0 home, 1 statement, 2 discovery, 3 service, 4
     * account. Saved in onSaveInstanceState and read back in onCreate, so the bottom icons and app
     * bar match the restored page.
     */
    private int mFragmentType;
    private LinearLayout layout_dots;
    private ViewGroup sceneRoot;

    private FrameLayout balanceView;
    private LinearLayout balanceInnerLayout;
    private FrameLayout balanceLayout;
    private TextView balanceTxt;
    private ImageView balanceBtn;

    private LinearLayout liveChatInnerLayout;

    private FrameLayout liveChatLayout;
    private TextView liveChatTxt;
    private ImageView liveChatBtn;

    private FrameLayout statementLayout;
    private TextView statementTxt;
    private ImageView statementBtn;
    private LinearLayout statementInnerLayout;

    private FrameLayout moreLayout;
    private LinearLayout moreInnerLayout;
    private TextView moreTxt;
    private ImageView moreBtn;

    private FrameLayout homeLayout;
    private TextView homeTxt;
    private ImageView homeBtn;
    private ImageView bg4;
    private ImageView topBg4;
    private TextView statementWaitingTicketTxt;

    private TextView statementRejectedTicketCount;

    private ImageView messageBtn;
    private ImageView sabaBtn;
    private ImageView searchBtn;

    private ViewPager imageSlideViewPager;
    private CardView mCardView;
    private ViewGroup mBannerShadow;
    private AdapterImageSlider adapterImageSlider;
    /**
     * Theme attribute ids of the default banner images. addBannerRes fills it, and
     * initImageSlideComponent resolves each id into a drawable.
     */
    private int[] array_image_place;
    private Context mContext;
    /**
     * Banner height as a fraction of its width. For example, a 1080 px wide card gets (int)(0.3125
     * * 1080) = 337 px.
     */
    private static double BannerRatio = 0.3125;
    private static String[] array_image_internal;

    private RelativeLayout toolbarLayout;
    private TextView toolbarTitleTxt;
    private TextView welcomeTxt;
    private TextView userNameTxt;

    private FrameLayout serviceLayout;
    private FrameLayout progressBar;

    private Toolbar toolbar;
    private Timer mBannerTimer;

    private ImageView darkModeBtn;
    public DisplayCutout mDisplayCutout;

    private CollapsingToolbarLayout collapsingToolbarLayout;
    private LinearLayout cardToolbarLayout;

    private AppBarLayout appBarLayout;
    /**
     * Set by setAppBarLayout. Only while true do the expanded and collapsed states show and hide
     * cardToolbarLayout.
     */
    private boolean isAppBarLayoutCanExpand;
    /**
     * App bar height in dp used before the banner card has been resized.
     */
    private int APP_BAR_HEIGHT_DEFAULT = 256;

    /**
     * Expandable app bar height in dp. It starts at the default and grows by the dp the banner
     * gained in the layout listener set up in initComponent.
     */
    private int APP_BAR_HEIGHT = APP_BAR_HEIGHT_DEFAULT;

    private TabLayout thirdPartyTabLayout;
    private BlurView mblurView;
    private TabLayout thirdPartyNameTabLayout;
    private View mShadowOfBlurView;

    private StatementFragment statementFragment;
    private ServiceFragment serviceFragment;
    private ServiceFragmentEx serviceFragmentEx;
    private MeFragment meFragment;
    private MainPage2Fragment mainPage2Fragment;

    private Runnable runnable = null;
    /**
     * Created while the activity is being constructed, so its delayed posts (tab refresh, banner
     * timer restart) run on the UI thread.
     */
    private Handler handler = new Handler();

    private WebView sabaWebView;

    /**
     * Category id of the selected top tab, the same value kept in tab tags, not a tab index. It
     * starts at 0, which matches no category id, so the first real selection is never skipped by
     * onTabSelected's equality check.
     */
    private int mTopTabSelId = 0;
    /**
     * Null until refreshGameCategory gets DCS settings. While null, tab index lookups fall back to
     * the static list from ConstantUtil.getSupportTopTab.
     */
    private ArrayList<Integer> mSupportTopTabList;

    private boolean mRestartLobby = false;

    /**
     * Key under which the closed state of the promotion tip is stored per user. It is set to
     * "Notification" in initPromotionTip.
     */
    private String promotionType = "";
    private ViewGroup promotionTip;

    private ImageView promotionTipCloseBtn;

    // timers that refresh the banner list when a banner expires
    private List<Timer> cacheTimer = new ArrayList<>();

    // cache index of each banner shown in the slider, by slider position
    private List<Integer> bannerCacheIndex = new ArrayList<>();

    // true if any of the given flags is present and set to false
    private Boolean _checkIfAnyEnable(ArrayList<String> flags, JSONObject dcsSettings) {
        // A flag that is missing, or that throws when read as a boolean, is skipped. An empty list
        // or settings without these keys therefore give FALSE. Example: with {"DisableION": false}
        // and the list [DisableAllBet, DisableION], the second flag returns TRUE.
        for (int i = 0; i < flags.size(); i++) {
            try {
                if (dcsSettings.has(flags.get(i)) && !dcsSettings.getBoolean(flags.get(i))) {
                    return Boolean.TRUE;
                }
            } catch (Exception ignored) {
            }
        }
        return Boolean.FALSE;
    }

    /**
     * Must run before initImageSlideComponent, which reads array_image_place. Language selections
     * 1 and 2 use the default_banner_cs attribute and every other selection uses
     * default_banner_en, giving a one-element array.
     */
    private void addBannerRes() {
        ArrayList<Integer> image_place = new ArrayList<>();

        if (PreferenceUtil.getInstance().getLangSel() == 1 ||
                PreferenceUtil.getInstance().getLangSel() == 2) {
            image_place.add(R.attr.default_banner_cs);
        } else {
            image_place.add(R.attr.default_banner_en);
        }

        array_image_place = image_place.stream().mapToInt(i -> i).toArray();
    }

    /**
     * Rebuilds every dot on each call instead of updating one, so size may change between calls.
     * Dots are 15 px with 10 px margins in raw pixels. The current index must be below size
     * whenever size is positive.
     */
    private void addBottomDots(LinearLayout layout_dots, int size, int current) {
        ImageView[] arr_images = new ImageView[size];

        layout_dots.removeAllViews();
        for (int i = 0; i < arr_images.length; i++) {

            arr_images[i] = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(15, 15));
            params.setMargins(10, 10, 10, 10);
            arr_images[i].setLayoutParams(params);
            arr_images[i].setImageResource(R.drawable.shape_circle_outline);
            layout_dots.addView(arr_images[i]);
        }

        // Skips highlighting when the slider has no pages, since there is no dot to fill.
        if (arr_images.length > 0) {
            arr_images[current].setImageResource(R.drawable.shape_circle);
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Call order matters here. The layout must be set before any findViewById, addBannerRes must
     * run before initImageSlideComponent, initToolbar before initFragment (which writes the
     * toolbar title), and mFragmentType must be read before initComponent so initSceneBtnEvent
     * highlights the right bottom icon.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

        // Reset on each creation, so onDestroy stops the service only when this instance was ended
        // by the back key on the home page or by goLoginActivity.
        mShutDown = false;
        // A restored page kind brings back the highlighted bottom icon and app bar layout of the
        // page that was showing.
        if (savedInstanceState == null) {
            mFragmentType = 0;
        } else {
            mFragmentType = savedInstanceState.getInt("mFragmentType");
        }
        String lang = ConstantUtil.devLangMap.get(0);
        if (lang.equalsIgnoreCase("zh-CN") || lang.equalsIgnoreCase("zh-TW")) {
            APP_BAR_HEIGHT_DEFAULT = 256;
        } else {
            APP_BAR_HEIGHT_DEFAULT = 256;
        }
        // Runs before setContentView so the status bar treatment is in place when the layout is
        // first drawn.
        Tools.setStatusBarGradiantForDisplayCutout(this);
        setContentView(R.layout.activity_lobby2);

        bindSubscribeService();

        mContext = this;

        addBannerRes();
        initComponent();
        initSabaWeb();
        initImageSlideComponent();
        initToolbar();
        initFragment(savedInstanceState);
        initAccountSettings();
        initLogo();
        initBalance();
        initPromotionTip();
        // The same receiver is registered for two actions. The single unregisterReceiver call in
        // onDestroy removes both registrations.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter("android.intent.ENTER_FOREGROUND"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter("android.intent.ACTION_UPDATE_STATEMENT_WAITING_TICKET"));

        // Applies the title, heights and container visibility for the restored or default page
        // before the first draw.
        updateAppBarLayout(mFragmentType);
        showIfPasswordExpired();
        showLoginMessage();
        checkIndoBonusNotify();
        // These requests run independently. Each callback writes its result into a shared store or
        // the UI, and a failure leaves earlier values in place.
        getFbwCdnUrl();
        refreshGameCategory();
        // Banners are queried only after the streaming allow list succeeds, because filterBanner
        // reads that data to decide whether live-stream banners survive. If this call fails, the
        // ENTER_FOREGROUND broadcast is the other route to a banner query.
        refreshStreamingAllowList(new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object response) {
                queryCMSBanner();
            }

            @Override
            public void onApiResponseFail(Exception e) {
            }
        });
        // Any exception while starting token registration is swallowed so the rest of onCreate
        // still runs.
        try {
            tryRegisterDeviceToken();
        } catch (Exception e) {
        }

        getDomainSettingFromUpdateServer();

        // Holds the tags of push-setting and token requests so onDestroy can cancel them.
        mRequestTag = new ArrayList<>();
    }

    @SuppressLint("CheckResult")
    private void getDomainSettingFromUpdateServer() {
        // The post data is sent as the JSON text of its toString output, with the update-server
        // token from ApiConstant.
        GetDomainAllPostData postData = new GetDomainAllPostData(
                "nova88",
                "sports",
                "android",
                ApiConstant.US_TOKEN);

        Log.d(TAG, "postData: " + postData);

        UpdateServerAPIService updateServerAPIService =
                UpdateServerRetrofitManager.getInstance().getApiService();

        MediaType mediaType = MediaType.get("application/json; charset=utf-8");
        // Retrofit returns a Single of the raw Response, so the HTTP code can be checked before
        // the body is used.
        Single<Response<DomainAllResponse>> domainAllResponse =
                updateServerAPIService.getDomainAll(
                        RequestBody.create(postData.toString(), mediaType)
                );

        DisposableSingleObserver<Response<DomainAllResponse>> getDomainAllObserver =
                new DisposableSingleObserver<Response<DomainAllResponse>>() {
                    @Override
                    public void onSuccess(Response<DomainAllResponse> response) {
                        Log.d(TAG, "onSuccess");
                        RxDisposableManager.getInstance().clear(TAG, "getDomainSettingFromUpdateServer");
                        int code = response.code();
                        DomainAllResponse body = response.body();
                        // A non-200 code or an empty body leaves the previously saved domain
                        // settings untouched. A success stores the body's string form as is.
                        if(code == 200 && body != null) {
                            PreferenceUtil.getInstance().saveDomainUrlSetting(body.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError:" + e);
                    }
                };

        // The observer is registered under TAG and the method name before subscribing, and
        // onSuccess clears that same entry.
        RxDisposableManager.getInstance().add(TAG, "getDomainSettingFromUpdateServer", getDomainAllObserver);

        // The request runs on the IO scheduler and the result is delivered on the main thread.
        domainAllResponse
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getDomainAllObserver);
    }

    /**
     * Asks for CDN URLs by the user's country code and the first device language. On ErrorCode 0
     * it stores Result.Mobile in DataManager. Any parse failure or failed call leaves the previous
     * URL.
     */
    private void getFbwCdnUrl() {
        OddsApiManager.getInstance().getCdnUrls(
                CacheDataManager.getInstance().getLoginInstance().getUserInfo().getCountryCode(),
                ConstantUtil.devLangMap.get(0),
                new OddsApiManager.OnApiResponseListener() {
                    @Override
                    public void onApiResponseSuccess(Object response) {
                        try {
                            Log.d(TAG, "getCdnUrls: " + response);
                            JSONObject jsonObject = new JSONObject(response.toString());
                            long errorCode = jsonObject.getLong("ErrorCode");
                            if(errorCode == 0) {
                                JSONObject result = jsonObject.getJSONObject("Result");
                                String cdnUrl = result.getString("Mobile");
                                DataManager.getInstance().setFbwCdnUrl(cdnUrl);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onApiResponseFail(Exception e) {
                    }
                });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Handles the two local actions registered in onCreate. Entering the foreground re-queries
     * banners, and the ticket action updates the statement badges.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.intent.ENTER_FOREGROUND".equals(intent.getAction())) {
                queryCMSBanner();
            } else if ("android.intent.ACTION_UPDATE_STATEMENT_WAITING_TICKET".equals(intent.getAction())) {
                // Missing extras default to 0, which hides the badge.
                int wainingCount = intent.getIntExtra("WaitingBetCount", 0);
                int rejectedCount = intent.getIntExtra("RejectedBetCount", 0);

                statementWaitingTicketTxt.setText(String.valueOf(wainingCount));
                statementWaitingTicketTxt.setVisibility(wainingCount > 0 ? View.VISIBLE : View.GONE);
                statementRejectedTicketCount.setText(String.valueOf(rejectedCount));
                statementRejectedTicketCount.setVisibility(rejectedCount > 0 ? View.VISIBLE : View.GONE);
            }
        }
    };

    /**
     * Tapping the overlay itself closes the balance list, the same as hideBalanceFrame from any
     * other caller.
     */
    private void initBalance() {
        balanceView = findViewById(R.id.balanceView);
        popupBalanceList = findViewById(R.id.popupBalanceList);

        balanceView.setOnClickListener(this::hideBalanceFrame);
    }

    /**
     * Builds the app bar behaviour, both top tab bars, the blur layer, the dark-mode button and
     * the one-time banner resize. initSceneBtnEvent needs sceneRoot, so it is called after
     * sceneRoot is found.
     */
    private void initComponent() {

        appBarLayout = findViewById(R.id.appbar);
        collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout);
        cardToolbarLayout = findViewById(R.id.cardToolbarLayout);
        // When the bar is expanded, the main page shows its own top tabs and the blurred bar is
        // hidden. When collapsed, the main page hides its tabs and the blurred bar appears.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                switch (state.name()) {
                    // AppBarStateChangeListener states are matched by enum name; IDLE changes
                    // nothing.
                    case "EXPANDED":
                        if (isAppBarLayoutCanExpand)
                            cardToolbarLayout.setVisibility(View.VISIBLE);
                        mainPage2Fragment.switchTopTab(true);
                        showTopThirdPartyTabBar(View.GONE);
                        break;

                    case "COLLAPSED":
                        if (isAppBarLayoutCanExpand)
                            cardToolbarLayout.setVisibility(View.GONE);

                        mainPage2Fragment.switchTopTab(false);
                        showTopThirdPartyTabBar(View.VISIBLE);
                        break;

                    case "IDLE":
                        break;
                }
            }

            @Override
            public void onOffsetChangedValue(AppBarLayout appBarLayout, float percentage) {
                // The scroll percentage drives the card toolbar's alpha, so it fades as the bar
                // collapses. On the main page it is also forced visible here so the fade can show.
                if (cardToolbarLayout != null) {
                    if (mContent instanceof MainPage2Fragment)
                        cardToolbarLayout.setVisibility(View.VISIBLE);

                    cardToolbarLayout.setAlpha(percentage);
                }
            }
        });
        // state is the distance in px from full collapse. Example: range 600 and offset -580 give
        // state -20; since 20 is under 50 dp in px, the blurred bar shows. It stays hidden until
        // the bar is within 50 dp of fully collapsed.
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            int scrollRange = appBarLayout.getTotalScrollRange();
            int state = Math.abs(verticalOffset) - scrollRange;
            int maxViewHeight = Tools.dip2px(50);
            if (Math.abs(state) >= maxViewHeight) {
                showTopThirdPartyTabBar(View.GONE);
            } else {
                showTopThirdPartyTabBar(View.VISIBLE);
            }
        });
        thirdPartyTabLayout = findViewById(R.id.thirdPartyTabLayout);
        // The starting category list, before DCS settings are known. updateGameCategory later
        // rebuilds both bars from the settings.
        int[] supportedTopTabs = ConstantUtil.getSupportTopTab();

        // Each tab keeps its category id in its tag, and onTabSelected reads it back as an int.
        // Both bars are built from the same list in the same order, so one index names the same
        // category in each.
        for (int topTab : supportedTopTabs) {
            TabLayout.Tab tab = thirdPartyTabLayout.newTab();
            tab.setCustomView(R.layout.custom_top_tab);

            ImageView image = (ImageView) tab.getCustomView().findViewById(R.id.topTabImg);
            TextView text = (TextView) tab.getCustomView().findViewById(R.id.topTabName);
            image.setBackgroundResource(ConstantUtil.topTabImageMap.get(topTab));
            text.setText(ConstantUtil.topTabTextMap.get(topTab));

            tab.setTag(topTab);

            thirdPartyTabLayout.addTab(tab);
        }
        // The cast picks the OnTabSelectedListener overload of addOnTabSelectedListener.
        thirdPartyTabLayout.addOnTabSelectedListener((TabLayout.OnTabSelectedListener) this);
        mblurView = findViewById(R.id.blurView);

        // The activity content view is the blur source, and the window background fills frames
        // before blurring.
        View decorView = getWindow().getDecorView();
        ViewGroup rootView = decorView.findViewById(android.R.id.content);
        if (rootView == null){
            Log.d(TAG, "rootView not yet created!");
        }

        Drawable windowBackground = decorView.getBackground();

        // replace the existing blur controller with a new one blurring the content view
        mblurView.setupWith(rootView)
                .setFrameClearDrawable(windowBackground)
                .setBlurAlgorithm(new RenderScriptBlur(this))
                .setBlurRadius(20f)
                .setHasFixedTransformationMatrix(false)
                .setBlurAutoUpdate(true);

        thirdPartyNameTabLayout = findViewById(R.id.thirdPartyNameTabLayout);

        // tab bar background follows the app's dark mode setting
        boolean isDarkModeEnabled = PreferenceUtil.getInstance().getEnableDarkMode();
        // ARGB strings with partial alpha, so the name bar stays translucent over the blur: dark
        // in dark mode, light otherwise.
        String backgroundColorHexCode = isDarkModeEnabled ? "#60000000" : "#80FFFFFF";

        thirdPartyNameTabLayout.setBackgroundColor(Color.parseColor(backgroundColorHexCode));
        mShadowOfBlurView = findViewById(R.id.shadow_of_tab_bar);

        for (int topTab : supportedTopTabs) {
            TabLayout.Tab tab = thirdPartyNameTabLayout.newTab();
            tab.setCustomView(R.layout.custom_top_tab_bar);

            TextView text = (TextView) tab.getCustomView().findViewById(R.id.topTabBarName);
            text.setText(ConstantUtil.topTabTextMap.get(topTab));

            tab.setTag(topTab);

            thirdPartyNameTabLayout.addTab(tab);
        }
        thirdPartyNameTabLayout.addOnTabSelectedListener((TabLayout.OnTabSelectedListener) this);

        darkModeBtn = findViewById(R.id.darkModeBtn);
        darkModeBtn.setOnClickListener(this::onDarkModeClick);

        progressBar = findViewById(R.id.progressBar);
        welcomeTxt = findViewById(R.id.welcomeTxt);
        welcomeTxt.setText(String.format("%s", getString(R.string.str_title_welcome)));
        userNameTxt = findViewById(R.id.userNameTxt);
        userNameTxt.setText(ConstantUtil.getDisplayUserName());

        sceneRoot = findViewById(R.id.scene_root);

        initSceneBtnEvent();

        mCardView = findViewById(R.id.cardView);
        mBannerShadow = findViewById(R.id.fl_banner_shadow);

        // Waits for the first layout that gives the card a non-zero height, then removes itself so
        // the resize runs once. Example: width 1080, height 300 gives a final height of 337, an
        // increase of 37 px, about 12 dp at 3x density, so APP_BAR_HEIGHT becomes 268.
        mCardView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width =  mCardView.getWidth();
                int height =  mCardView.getHeight();
                if (height > 0) {
                    // Removed before resizing, because changing the layout params triggers another
                    // layout pass that would otherwise add the increase to the shadow again.
                    mCardView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int finalHeight = (int) (BannerRatio * width);

                    Log.d(TAG, "CardViewwidth = " + width + " height = " + height);

                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)  mCardView.getLayoutParams();

                    params.height = finalHeight;
                    mCardView.setLayoutParams(params);
                    int bannerHeightIncreased =finalHeight - height;
                    // The px-to-dp result is truncated to an int, so a fraction of a dp is dropped
                    // before it is added to the default height.
                    int dpIncreased = (int)Tools.pxTodp(Lobby2Activity.this, bannerHeightIncreased);
                    APP_BAR_HEIGHT = APP_BAR_HEIGHT_DEFAULT + dpIncreased;

                    // grow the shadow view by the same amount as the banner
                    LinearLayout.LayoutParams paramsShadow = (LinearLayout.LayoutParams) mBannerShadow.getLayoutParams();
                    // The shadow grows by the same px difference as the card; a negative
                    // difference would shrink it.
                    paramsShadow.height = paramsShadow.height + bannerHeightIncreased;
                    mBannerShadow.setLayoutParams(paramsShadow);
                    // Re-applied so an expandable bar picks up the new APP_BAR_HEIGHT.
                    updateAppBarLayout(mFragmentType);
                }
            }
        });
    }

    /**
     * On a fresh start all five fragments are created but only the main page is added. On restore,
     * each fragment is looked up by its class simple name, the tag used whenever one is added. The
     * saved names then restore mContent and mLastFragment, and any fragment not found stays null
     * until findFragment makes a new one.
     */
    private void initFragment(Bundle savedInstanceState) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            mainPage2Fragment = MainPage2Fragment.newInstance();
            statementFragment = StatementFragment.newInstance();
            serviceFragment = ServiceFragment.newInstance();
            serviceFragmentEx = ServiceFragmentEx.newInstance();
            meFragment = MeFragment.newInstance();
        } else {
            // Used only to re-apply hide and show after restore. commitAllowingStateLoss lets it
            // commit while state is still being restored.
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            String strLastFragment = savedInstanceState.getString("lastFragment", "");
            String strCurrentFragment = savedInstanceState.getString("currentFragment", "");

            mainPage2Fragment = (MainPage2Fragment) fragmentManager.findFragmentByTag(MainPage2Fragment.class.getSimpleName());
            if (mainPage2Fragment != null) {
                if (strCurrentFragment.equalsIgnoreCase(MainPage2Fragment.class.getSimpleName())) {
                    mContent = mainPage2Fragment;
                } else if (strLastFragment.equalsIgnoreCase(MainPage2Fragment.class.getSimpleName())) {
                    mLastFragment = mainPage2Fragment;
                }
            }
            statementFragment = (StatementFragment) fragmentManager.findFragmentByTag(StatementFragment.class.getSimpleName());
            if (statementFragment != null) {
                if (strCurrentFragment.equalsIgnoreCase(StatementFragment.class.getSimpleName())) {
                    mContent = statementFragment;
                } else if (strLastFragment.equalsIgnoreCase(StatementFragment.class.getSimpleName())) {
                    mLastFragment = statementFragment;
                }
            }
            serviceFragment = (ServiceFragment) fragmentManager.findFragmentByTag(ServiceFragment.class.getSimpleName());
            if (serviceFragment != null) {
                if (strCurrentFragment.equalsIgnoreCase(ServiceFragment.class.getSimpleName())) {
                    mContent = serviceFragment;
                } else if (strLastFragment.equalsIgnoreCase(ServiceFragment.class.getSimpleName())) {
                    mLastFragment = serviceFragment;
                }
            }

            serviceFragmentEx = (ServiceFragmentEx) fragmentManager.findFragmentByTag(ServiceFragmentEx.class.getSimpleName());
            if (serviceFragmentEx != null) {
                if (strCurrentFragment.equalsIgnoreCase(ServiceFragmentEx.class.getSimpleName())) {
                    mContent = serviceFragmentEx;
                } else if (strLastFragment.equalsIgnoreCase(ServiceFragmentEx.class.getSimpleName())) {
                    mLastFragment = serviceFragmentEx;
                }
            }

            meFragment = (MeFragment) fragmentManager.findFragmentByTag(MeFragment.class.getSimpleName());
            if (meFragment != null) {
                if (strCurrentFragment.equalsIgnoreCase(MeFragment.class.getSimpleName())) {
                    mContent = meFragment;
                } else if (strLastFragment.equalsIgnoreCase(MeFragment.class.getSimpleName())) {
                    mLastFragment = meFragment;
                }
            }
            // Re-applied only when a previous fragment was found, so the restored visible fragment
            // sits over a hidden one as before.
            if (mLastFragment != null) {
                fragmentTransaction.hide(mLastFragment);
                fragmentTransaction.show(mContent);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
        serviceLayout = findViewById(R.id.lobby_fragment_service_container);
        serviceLayout.setVisibility(View.GONE);

        // On a fresh start the main page is added to the main container under its class simple
        // name, the tag that findFragment and later restores rely on.
        if (!mainPage2Fragment.isAdded()) {
            FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
            transaction2.add(R.id.lobby_fragment_container, mainPage2Fragment, MainPage2Fragment.class.getSimpleName());
            transaction2.show(mainPage2Fragment);
            transaction2.commitAllowingStateLoss();
            mContent = mainPage2Fragment;

            toolbarTitleTxt.setText(getText(R.string.app_name_cn));
        }
    }

    private void initImageSlideComponent() {
        layout_dots = findViewById(R.id.layout_dots);
        imageSlideViewPager = findViewById(R.id.imageSlideViewPager);

        // Created with an empty list, then filled with the default images below. refreshBanner
        // later replaces these with URL items.
        adapterImageSlider = new AdapterImageSlider(this, new ArrayList<>());

        ArrayList<ImageData> items = new ArrayList<>();
        for (int i = 0; i < array_image_place.length; i++) {
            ImageData o = new ImageData();

            // The theme attribute is resolved to a drawable resource id, kept on the item so
            // instantiateItem can load it when there is no URL.
            o.image = ConstantUtil.getAttrDrawableResId(this, array_image_place[i]);
            o.imageDrw = getResources().getDrawable(o.image);
            items.add(o);
        }

        adapterImageSlider.setItems(items);
        adapterImageSlider.setOnItemClickListener(this::onBannerClick);

        imageSlideViewPager.setAdapter(adapterImageSlider);
        imageSlideViewPager.setCurrentItem(0);
        addBottomDots(layout_dots, adapterImageSlider.getCount(), 0);


        imageSlideViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int i) {
                Log.d(TAG, "onPageScrollStateChanged: " + i);
                // 0 is the idle scroll state. When a drag or slide settles, a new auto-slide timer
                // is created.
                if (i == 0) {
                    try {
                        bannerTimer(true);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
                try {
                    // Any scrolling, including the timer's own slide, cancels the timer. Together
                    // with the idle restart above, the 3-second countdown starts again after every
                    // page change.
                    bannerTimer(false);
                } catch (Exception e) {
                }
            }

            @Override
            public void onPageSelected(int i) {
                // The dots are rebuilt so the filled one follows the selected page.
                addBottomDots(layout_dots, adapterImageSlider.getCount(), i);
            }
        });

    }

    /**
     * Languages without their own logo fall back to the English one.
     */
    private void initLogo() {
        ImageView logo = findViewById(R.id.logo);

        HashMap<String, Integer> lang_ima = new HashMap<String, Integer>() {
            {
                put("zh-CN", R.drawable.login_logo_cs);
                put("zh-TW", R.drawable.login_logo_ch);
                put("vi-VN", R.drawable.login_logo_vn);
            }
        };

        String lang = ConstantUtil.devLangMap.get(0);

        if (lang_ima.containsKey(lang)) {
            logo.setImageResource(lang_ima.get(lang));
        } else {
            logo.setImageResource(R.drawable.login_logo_en);
        }
    }

    private void initPromotionTip() {
        // Fixed key under which the tip's closed state is stored.
        promotionType = "Notification";
        promotionTip = findViewById(R.id.promotionTip);
        // Hidden at start. updatePromotionTipVisibility decides later, after a fragment switch or
        // when push settings arrive.
        promotionTip.setVisibility(View.GONE);
        promotionTip.setOnClickListener(this::onPromotionTipClick);
        promotionTipCloseBtn = findViewById(R.id.promotionTipCloseBtn);
        promotionTipCloseBtn.setOnClickListener(this::onPromotionTipCloseClick);
    }

    /**
     * Opening the notification settings also records the tip as closed, so it does not return for
     * this user.
     */
    private void clickPromotionTip() {
        startActivity(new Intent(this, CustomizeNotifications.class));
        closePromotionTip();
    }

    /**
     * The closed state is stored per promotionType and user id, so another account on the same
     * device still sees the tip.
     */
    private void closePromotionTip() {
        int current_uid = DiscoveryClickHandler.getCurrentUserId();
        PreferenceUtil.getInstance().setClosedPromotionTip(promotionType, current_uid);
        promotionTip.setVisibility(View.GONE);
    }

    private void initSabaWeb() {
        sabaWebView = findViewById(R.id.saba_web_view);
        initWebViewSettings(sabaWebView);
    }

    /**
     * Applies the shared WebView settings through the helper classes with medium zoom density, and
     * accepts third-party cookies for this WebView.
     */
    private void initWebViewSettings(WebView webView) {
        DiscoveryClickHandler.configureWebViewSettings(webView, false, true, true, true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        AppHelpers.configureWebView(
                app.display.OddsUidListener.configureZoom(webView.getSettings(), WebSettings.ZoomDensity.MEDIUM, webView, true, true),
                false, webView, true, true)
                .setAcceptThirdPartyCookies(webView, true);

        webView.setWebViewClient(new SmartWebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every URL itself instead of handing it to
                // another app.
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // do not load pages whose certificate cannot be verified
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            }

        });

        webView.setWebChromeClient(new MyWebChromeClient());
    }

    private void initSceneBtnEvent() {
        // Lookups are scoped to sceneRoot, which holds the bottom bar.
        bg4 = sceneRoot.findViewById(R.id.bg4);

        homeLayout = sceneRoot.findViewById(R.id.homeLayout);
        balanceLayout = sceneRoot.findViewById(R.id.balanceLayout);
        liveChatLayout = sceneRoot.findViewById(R.id.liveChatLayout);
        statementLayout = sceneRoot.findViewById(R.id.statementLayout);
        moreLayout = sceneRoot.findViewById(R.id.moreLayout);

        balanceInnerLayout = sceneRoot.findViewById(R.id.balanceInnerLayout);
        liveChatInnerLayout = sceneRoot.findViewById(R.id.liveChatInnerLayout);
        statementInnerLayout = sceneRoot.findViewById(R.id.statementInnerLayout);
        moreInnerLayout = sceneRoot.findViewById(R.id.moreInnerLayout);

        homeBtn = sceneRoot.findViewById(R.id.homeBtn);
        balanceBtn = sceneRoot.findViewById(R.id.balanceBtn);
        liveChatBtn = sceneRoot.findViewById(R.id.liveChatBtn);
        // Initial icons follow mFragmentType, so after recreation the restored page's icon is the
        // active one.
        liveChatBtn.setImageResource(mFragmentType == 3 ? R.drawable.icon_contact_active : R.drawable.icon_contact);

        statementBtn = sceneRoot.findViewById(R.id.statementBtn);
        statementBtn.setImageResource(mFragmentType == 1 ? R.drawable.icon_statement_active : R.drawable.icon_statement);

        moreBtn = sceneRoot.findViewById(R.id.moreBtn);
        moreBtn.setImageResource(mFragmentType == 4 ? R.drawable.icon_more_active : R.drawable.icon_more);

        homeTxt = sceneRoot.findViewById(R.id.homeTxt);
        balanceTxt = sceneRoot.findViewById(R.id.balanceTxt);
        liveChatTxt = sceneRoot.findViewById(R.id.liveChatTxt);
        statementTxt = sceneRoot.findViewById(R.id.statementTxt);
        moreTxt = sceneRoot.findViewById(R.id.moreTxt);
        homeBtn.setImageResource(mFragmentType == 0 ? R.drawable.icon_home_active : R.drawable.icon_home);
        // The home label starts highlighted; the other labels keep their layout colours until a
        // tab click recolours them all.
        homeTxt.setTextColor(ConstantUtil.getAttrColor(this, R.attr.lb2_ic_bottom_text_color_on));

        // Both badges start hidden until an ACTION_UPDATE_STATEMENT_WAITING_TICKET broadcast
        // reports counts above zero.
        statementWaitingTicketTxt = sceneRoot.findViewById(R.id.txtWaitingTicketNumber);
        statementWaitingTicketTxt.setVisibility(View.GONE);

        statementRejectedTicketCount = findViewById(R.id.txtRejectedTicketNumber);
        statementRejectedTicketCount.setVisibility(View.GONE);


        // Each bottom item routes to a method that recolours all five icons and labels before
        // switching content.
        balanceLayout.setOnClickListener(this::onBalanceButtonClick);
        liveChatLayout.setOnClickListener(this::onServiceTabClick);
        homeLayout.setOnClickListener(this::onHomeTabClick);
        statementLayout.setOnClickListener(this::onStatementTabClick);
        moreLayout.setOnClickListener(this::onMoreTabClick);

    }

    /**
     * Must run before initFragment, which writes the title on a fresh start.
     */
    private void initToolbar() {
        toolbarLayout = findViewById(R.id.toolbarLayout);
        toolbar = findViewById(R.id.toolbar);
        toolbarTitleTxt = findViewById(R.id.toolbarTitleTxt);
    }

    /**
     * Delayed posts can run after the activity is destroyed. The check keeps them from touching
     * released views.
     */
    private void refreshTabsIfAlive() {
        if (!isDestroyed()) {
            refreshAllTabContent();
        }
    }

    static void refreshTabsIfAlive(Lobby2Activity activity) {
        activity.refreshTabsIfAlive();
    }

    /**
     * Called right away on resume, again 300 ms later, and on menu events. It refreshes the main
     * page's tabs, then re-selects the stored top category in both bars.
     */
    void refreshAllTabContent() {
        if (mainPage2Fragment != null) {
            mainPage2Fragment.refreshAllTabContent();
        }
        refreshTopTab();
    }

    private void refreshDateTime() {

    }

    // cancels and forgets the banner expiry timers
    private void cancelCacheTimers() {
        // Each timer is cancelled and purged, and the list is emptied, so refreshBanner starts
        // with no expiry timers left from the previous list.
        for (int length = 0; length < cacheTimer.size(); length++) {
            Timer timer = cacheTimer.get(length);
            if(timer != null) {
                timer.cancel();
                timer.purge();
            }
        }
        while(cacheTimer.size()> 0) {
            cacheTimer.remove(0);
        }
    }

    /**
     * Only banners whose StartDate to EndDate range contains the current time become pages, and
     * each page's original array index is recorded. Example: for cache [expired A, B, C], the
     * pages are [B, C] and the indices [1, 2], so a click on page 0 reads cache entry 1. A null
     * cache leaves the slider unchanged, and a malformed banner is skipped alone.
     */
    final void refreshBanner() {
        cancelCacheTimers();
        JSONArray bannerList = CacheDataManager.getInstance().getCMSBannerArray();
        if (bannerList != null) {
            ArrayList<ImageData> items = new ArrayList<>();
            ArrayList<Integer> indices = new ArrayList<>();
            for (int i = 0; i < bannerList.length(); i++) {
                try {
                    JSONObject banner = bannerList.getJSONObject(i);
                    boolean isInEventTime = SyncTimeUtil.isCurrentTimeInTimeRange(
                            banner.getString("StartDate"),
                            banner.getString("EndDate")
                    );

                    if (isInEventTime) {
                        ImageData o = new ImageData();
                        o.imgURL = banner.getString("Img");
                        o.imageDrw = null;
                        items.add(o);
                        indices.add(i);
                        if (banner.has("EndDate")) {
                            // Times are in seconds. The +1 puts the refresh just past the end
                            // time. Example: an end 1000 s from now gives endTimeDiff 1001, so the
                            // first run is after 1,001,000 ms, repeating at that period until
                            // cancelled.
                            long endDateTime = SyncTimeUtil.timeFromstring(banner.getString("EndDate"));
                            long endTimeDiff = (endDateTime - ((long) (System.currentTimeMillis() / 1000))) + 1;
                            // A banner already past its end gets no timer.
                            if (endTimeDiff >= 0) {
                                Timer timer = new Timer();

                                // refresh the banner list again once this banner has ended
                                timer.schedule(new TaskRefreshBanner(), endTimeDiff * 1000, endTimeDiff * 1000);
                                cacheTimer.add(timer);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }


            // Setting the adapter again makes the ViewPager drop pages built from the old list and
            // start again at the first page.
            imageSlideViewPager.setAdapter(adapterImageSlider);

            // The index map and the items are replaced together so a page position always maps to
            // the banner it shows.
            bannerCacheIndex = indices;
            adapterImageSlider.setItems(items);
            addBottomDots(layout_dots, adapterImageSlider.getCount(), imageSlideViewPager.getCurrentItem());
        }

    }

    /**
     * Both bars select the tab at the index of mTopTabSelId. When that tab's tag equals the stored
     * id, onTabSelected returns at once, so this does not loop. The id is then passed to the main
     * page to switch its product container.
     */
    private void refreshTopTab() {
        thirdPartyNameTabLayout.getTabAt(getLastTopTabSelIndex()).select();
        thirdPartyTabLayout.getTabAt(getLastTopTabSelIndex()).select();
        if (mainPage2Fragment != null) {
            mainPage2Fragment.switchProductContainer(mTopTabSelId);
        }
    }

    /**
     * Stores the latest settings on every resume but does not rebuild the tabs;
     * refreshGameCategory, run once from onCreate, does both. Any successful response also hides
     * the progress dialog.
     */
    private void refreshDCSSetting() {
        OddsApiManager.getInstance().getDcsSetting(CacheDataManager.getInstance().getLoginInstance().getAgentSite(), new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object response) {
                Log.d(TAG, "getDcsSettings -> " + response);
                try {
                    hideProgressDialog();

                    // The response is cast to String, so a non-string response fails and is
                    // swallowed with the other parse errors.
                    JSONObject jsonObject = new JSONObject((String) response);
                    long errorCode = jsonObject.getInt("ErrorCode");

                    if (errorCode == 0) {
                        JSONObject result = jsonObject.getJSONObject("Result");
                        if (!isDestroyed()) {
                            if (result != null) {
                                PreferenceUtil.getInstance().saveDcsSettings(result);
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onApiResponseFail(Exception e) {
                AppHelpers.logDebug("getDcsSettings failed -> ", e, Lobby2Activity.TAG);
            }
        });
    }

    /**
     * Same request as refreshDCSSetting, but a valid result also rebuilds the category tabs
     * through updateGameCategory.
     */
    private void refreshGameCategory() {
        OddsApiManager.getInstance().getDcsSetting(CacheDataManager.getInstance().getLoginInstance().getAgentSite(), new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object response) {
                Log.d(TAG, "getDcsSettings -> " + response);
                try {
                    hideProgressDialog();

                    JSONObject jsonObject = new JSONObject((String) response);
                    long errorCode = jsonObject.getInt("ErrorCode");

                    if (errorCode == 0) {
                        JSONObject result = jsonObject.getJSONObject("Result");
                        // Skips saving and tab rebuilding once the activity is destroyed, since
                        // updateGameCategory touches both tab bars.
                        if (!isDestroyed()) {
                            if (result != null) {
                                PreferenceUtil.getInstance().saveDcsSettings(result);
                                updateGameCategory(result);
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onApiResponseFail(Exception e) {
                AppHelpers.logDebug("getDcsSettings failed -> ", e, Lobby2Activity.TAG);
            }
        });
    }

    // rebuilds both top tab bars from the game categories enabled in the DCS settings
    private void updateGameCategory(JSONObject dcsSettings) {
        // The order is fixed: 1 and 8, then 4 only when DisableVGaming is present and false, 5 and
        // 6 when any flag of their group is false, always 3, 2 when DisableCasino is false, and 7
        // when HideLeapGaming is false. Example: {DisableVGaming:false, DisableION:false,
        // DisableCasino:true} gives [1, 8, 4, 5, 3].
        mSupportTopTabList = new ArrayList<>();
        // Defaults to disabled, so a missing or unreadable flag leaves category 4 out.
        boolean disableVGaming = true;
        mSupportTopTabList.add(1);
        mSupportTopTabList.add(8);
        try {
            if (dcsSettings.has("DisableVGaming")) {
                disableVGaming = dcsSettings.getBoolean("DisableVGaming");
            }
        } catch (Exception ignored) {
        }
        if (!disableVGaming) {
            mSupportTopTabList.add(4);
        }
        if (_checkIfAnyEnable(new ArrayList<String>() {
            {
                add("DisableAllBet");
                add("DisableION");
                add("DisableAESexy");
                add("DisableSAGaming");
                add("DisableWMLiveCasino");
            }
        }, dcsSettings)) {
            mSupportTopTabList.add(5);
        }
        if (_checkIfAnyEnable(new ArrayList<String>() {
            {
                add("DisableKeno");
                add("DisableMaxGame");
                add("DisableKenoLottery");
                add("DisableTableGame");
            }
        }, dcsSettings)) {
            mSupportTopTabList.add(6);
        }
        mSupportTopTabList.add(3);
        if (_checkIfAnyEnable(new ArrayList<String>() {
            {
                add("DisableCasino");
            }
        }, dcsSettings)) {
            mSupportTopTabList.add(2);
        }
        if (_checkIfAnyEnable(new ArrayList<String>() {
            {
                add("HideLeapGaming");
            }
        }, dcsSettings)) {
            mSupportTopTabList.add(7);
        }

        // Both bars are rebuilt from the same array in the same order, keeping the rule that one
        // index names the same category in each. Later index lookups use mSupportTopTabList
        // instead of the static list.
        thirdPartyTabLayout.removeAllTabs();
        int[] topTabs = mSupportTopTabList.stream().mapToInt(i -> i).toArray();
        for (int topTab : topTabs) {
            TabLayout.Tab tab = thirdPartyTabLayout.newTab();
            tab.setCustomView(R.layout.custom_top_tab);

            ImageView image = (ImageView) tab.getCustomView().findViewById(R.id.topTabImg);
            TextView text = (TextView) tab.getCustomView().findViewById(R.id.topTabName);
            image.setBackgroundResource(ConstantUtil.topTabImageMap.get(topTab));
            text.setText(ConstantUtil.topTabTextMap.get(topTab));

            tab.setTag(topTab);

            thirdPartyTabLayout.addTab(tab);
        }

        thirdPartyNameTabLayout.removeAllTabs();
        for (int topTab : topTabs) {
            TabLayout.Tab tab = thirdPartyNameTabLayout.newTab();
            tab.setCustomView(R.layout.custom_top_tab_bar);

            TextView text = (TextView) tab.getCustomView().findViewById(R.id.topTabBarName);
            text.setText(ConstantUtil.topTabTextMap.get(topTab));

            tab.setTag(topTab);

            thirdPartyNameTabLayout.addTab(tab);
        }
        // The list is also saved to preferences, in the same order.
        PreferenceUtil.getInstance().saveGameCategorySettings(mSupportTopTabList);
    }

    /**
     * Resolves the title colours and the other pages' background from the theme on each call. For
     * each page kind it sets title, card toolbar visibility, expandability and service container
     * visibility. Only page 0 is expandable and shows the card toolbar; pages 1, 3 and 4 show the
     * service container.
     */
    private void updateAppBarLayout(int fragmentType) {
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.lobby_main_page_toolbar_title, typedValue, true);

        TypedValue otherTypedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.lobby_main_page_others_toolbar_title, otherTypedValue, true);

        TypedValue mainPage = new TypedValue();
        getTheme().resolveAttribute(R.attr.mainpage_color_toolbar_background, mainPage, true);

        TypedValue otherPage = new TypedValue();
        getTheme().resolveAttribute(R.attr.match_list_color_toolbar_background, otherPage, true);

        switch (fragmentType) {
            case 0:
                toolbarTitleTxt.setText(getText(R.string.app_name_cn));
                toolbarTitleTxt.setTextColor(getColor(typedValue.resourceId));
                cardToolbarLayout.setVisibility(View.VISIBLE);
                setAppBarLayout(true);
                serviceLayout.setVisibility(View.GONE);
                appBarLayout.setBackgroundResource(R.drawable.round_corner_lb2_main_header_bg);
                break;
            case 1:
                toolbarTitleTxt.setText(R.string.statement);
                toolbarTitleTxt.setTextColor(getColor(otherTypedValue.resourceId));
                cardToolbarLayout.setVisibility(View.INVISIBLE);
                setAppBarLayout(false);
                serviceLayout.setVisibility(View.VISIBLE);
                setServiceLayout(fragmentType);
                appBarLayout.setBackgroundResource(otherPage.resourceId);
                break;
            case 2:
                toolbarTitleTxt.setText(R.string.discovery);
                toolbarTitleTxt.setTextColor(getColor(otherTypedValue.resourceId));
                cardToolbarLayout.setVisibility(View.INVISIBLE);
                setAppBarLayout(false);
                serviceLayout.setVisibility(View.GONE);
                // The discovery page also collapses the bar.
                appBarLayout.setExpanded(false);
                appBarLayout.setBackgroundResource(otherPage.resourceId);
                break;
            case 3:
                toolbarTitleTxt.setText(R.string.service);
                toolbarTitleTxt.setTextColor(getColor(otherTypedValue.resourceId));
                cardToolbarLayout.setVisibility(View.INVISIBLE);
                setAppBarLayout(false);
                serviceLayout.setVisibility(View.VISIBLE);
                setServiceLayout(fragmentType);
                appBarLayout.setBackgroundResource(otherPage.resourceId);
                break;
            case 4:
                toolbarTitleTxt.setText(R.string.str_title_my_account);
                toolbarTitleTxt.setTextColor(getColor(otherTypedValue.resourceId));
                cardToolbarLayout.setVisibility(View.INVISIBLE);
                setAppBarLayout(false);
                serviceLayout.setVisibility(View.VISIBLE);
                setServiceLayout(fragmentType);
                appBarLayout.setBackgroundResource(otherPage.resourceId);
                break;
        }

        // Non-home pages always hide the blurred tab bar, whatever the scroll state.
        if (fragmentType != 0 ) {
            showTopThirdPartyTabBar(View.GONE);
        }
        // Stored last so onSaveInstanceState saves it and the banner resize listener re-applies
        // the same page kind.
        mFragmentType = fragmentType;
    }

    /**
     * Maps the fragment to the index logged as an app-bar event: main page 0, service 2, statement
     * 3, account 4. Index 1 is logged by onBalanceButtonClick, and other fragments log nothing.
     */
    private void logAppBarSwitchEvent(Fragment fragment) {
        int appBarIndex;
        if (fragment instanceof MainPage2Fragment) {
            appBarIndex = 0;
        } else if (fragment instanceof ServiceFragment || fragment instanceof ServiceFragmentEx) {
            appBarIndex = 2;
        } else if (fragment instanceof StatementFragment) {
            appBarIndex = 3;
        } else if (fragment instanceof MeFragment) {
            appBarIndex = 4;
        } else {
            appBarIndex = -1;
        }
        if (appBarIndex != -1) {
            OLFirebaseLogUtil.getInstance().logAppBarEvent(0, appBarIndex);
        }
    }

    /**
     * Only the main page may show the blurred tab bar and its shadow. For any other fragment both
     * are hidden whatever visibility is asked for.
     */
    private void showTopThirdPartyTabBar(int visibility) {
        if (mContent instanceof MainPage2Fragment) {
            mblurView.setVisibility(visibility);
            mShadowOfBlurView.setVisibility(visibility);
        } else {
            mblurView.setVisibility(View.GONE);
            mShadowOfBlurView.setVisibility(View.GONE);
        }
    }

    /**
     * Expandable: the bar is APP_BAR_HEIGHT dp plus the status bar and the toolbar has zero
     * height. Fixed: the bar and toolbar are both 44 dp, with the bar also covering the status
     * bar. Example: APP_BAR_HEIGHT 268 at 3x density gives 804 px plus the status bar. The bar is
     * made visible again here, undoing setServiceLayout hiding it.
     */
    private void setAppBarLayout(boolean isCanExpand) {
        appBarLayout.setVisibility(View.VISIBLE);

        isAppBarLayoutCanExpand = isCanExpand;
        if (isCanExpand) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            layoutParams.height = Tools.dip2px(APP_BAR_HEIGHT) + OLScreenUtils.getStatusBarHeight(this);
            appBarLayout.setLayoutParams(layoutParams);
            CollapsingToolbarLayout.LayoutParams layoutParams_toolbar = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            layoutParams_toolbar.height = Tools.dip2px(0);
            toolbar.setLayoutParams(layoutParams_toolbar);
        } else {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            layoutParams.height = Tools.dip2px(44) + OLScreenUtils.getStatusBarHeight(this);
            appBarLayout.setLayoutParams(layoutParams);
            CollapsingToolbarLayout.LayoutParams layoutParams_toolbar = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            layoutParams_toolbar.height = Tools.dip2px(44);
            toolbar.setLayoutParams(layoutParams_toolbar);
        }
    }

    /**
     * For the service page with the new service room, and for the statement and account pages, the
     * app bar is hidden and the service container fits the system windows itself. The old service
     * room instead pushes the container 44 dp down, below the fixed toolbar.
     */
    private void setServiceLayout(int fragmentType) {
        if (fragmentType == 3) {
            if (ConstantUtil.isSupportedNewServiceRoom()) {
                appBarLayout.setVisibility(View.GONE);
                serviceLayout.setFitsSystemWindows(true);
            } else {
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) serviceLayout.getLayoutParams();
                layoutParams.topMargin = Tools.dip2px(44);
                serviceLayout.setLayoutParams(layoutParams);
            }
        } else if (fragmentType == 1 || fragmentType == 4) {
            appBarLayout.setVisibility(View.GONE);
            serviceLayout.setFitsSystemWindows(true);
        }
    }

    /**
     * Returns the selected category id, the value stored in tab tags.
     */
    public int getLastTopSelId() {
        return mTopTabSelId;
    }

    private int[] getCurrentSupportTopTab() {
        // Uses the DCS-based list once it exists, so indices match the rebuilt tab bars.
        int[] res = mSupportTopTabList == null ? ConstantUtil.getSupportTopTab() : mSupportTopTabList.stream().mapToInt(i -> i).toArray();
        return res;
    }

    /**
     * Linear search for the stored id. When it is not found the first tab is used. Example: in [1,
     * 8, 4, 3], id 4 gives index 2 and id 5 gives 0.
     */
    private int getLastTopTabSelIndex() {
        int ret = 0;
        int[] currentSupportTopTab = getCurrentSupportTopTab();
        for (int i = 0; i < currentSupportTopTab.length; i++) {
            if (currentSupportTopTab[i] == mTopTabSelId) {
                ret = i;
                break;
            }
        }
        return ret;
    }

    /**
     * Takes a category id, not a position. It stores the id and then re-selects the bars and
     * switches the main page.
     */
    private void setLastTopTabSelIndex(int index) {
        mTopTabSelId = index;
        refreshTopTab();
    }

    /**
     * Reads the platform's navigation_bar_height dimension, or 0 when that resource is absent.
     */
    private int getNavigationBarHeight() {
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * True only between onServiceConnected and an unbind or disconnect, so unbindService is never
     * called without a live binding.
     */
    private boolean mIsSvcBound = false;
    /**
     * Set when the lobby is left for good (back key on the home page, goLoginActivity). onDestroy
     * then also stops the service instead of only unbinding.
     */
    private boolean mShutDown = false;

    private SubscribeService mSubscribeService;

    /**
     * With unbindOnly false, the service is also stopped after unbinding. Nothing happens when it
     * is not bound.
     */
    private void unbindSubscribeService(boolean unbindOnly) {
        Log.d(TAG, "unbindSubscribeService unbindOnly : " + unbindOnly);
        if (mIsSvcBound) {
            unbindService(mServiceConnection);
            if (!unbindOnly) {
                Log.d(TAG, "stopService");
                stopService(new Intent(this, SubscribeService.class));
            }
            mIsSvcBound = false;
        }
    }

    /**
     * The service is started as well as bound, so it keeps running after the binding ends. From
     * API 26 it is started as a foreground service, which the platform expects to enter the
     * foreground shortly after.
     */
    private void bindSubscribeService() {
        Log.d(TAG, "bindSubscribeService");

        Intent i = new Intent(this, SubscribeService.class);
        if (Build.VERSION.SDK_INT >= 26) {
            startForegroundService(i);
        } else {
            startService(i);
        }
        bindService(i, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, final IBinder service) {
            Log.d(TAG, "onServiceConnected");
            // The binder is cast to SubscribeService.AccessBinder to reach the running service
            // instance.
            mSubscribeService = ((SubscribeService.AccessBinder) service).getService();
            mIsSvcBound = true;
        }

        @Override
        public void onServiceDisconnected(final ComponentName componentName) {
            Log.d(TAG, "onServiceDisconnected");
            mSubscribeService = null;
            mIsSvcBound = false;
        }
    };

    // drops banners not meant for the user's agent site or country, and live stream banners that cannot be watched
    final void filterBanner(JSONArray bannerList) throws JSONException {
        // The array is changed in place, and the caller caches it afterwards. After each removal,
        // i-- makes the loop look again at the slot the next banner has shifted into. agentSite
        // and country are comma lists compared case-insensitively: "A1,b2" keeps a banner for
        // agent site "B2".
        for (int i = 0; i < bannerList.length(); i++) {
            JSONObject jsonObject = bannerList.getJSONObject(i);
            if (jsonObject.has("Link")) {
                JSONObject linkJsonObject = ConstantUtil.decodeBase64StringToJson(jsonObject.getString("Link"));

                if (linkJsonObject != null && linkJsonObject.has("opafter")) {
                    JSONObject opAfter = linkJsonObject.getJSONObject("opafter");

                    if (opAfter != null && opAfter.has("agentSite")) {
                        LoginInstance loginInstance = CacheDataManager.getInstance().getLoginInstance();
                        String[] agentSites = opAfter.getString("agentSite").split(",");
                        // With no login instance the check is skipped and the banner is kept.
                        if (agentSites.length > 0 && loginInstance != null) {
                            try {
                                if (Arrays.stream(agentSites).filter(s -> s.equalsIgnoreCase(loginInstance.getAgentSite()))
                                        .collect(Collectors.toList()).size() <= 0) {
                                    bannerList.remove(i--);
                                    continue;
                                }
                            } catch (Exception ignore) {
                            }
                        }
                    }

                    if (opAfter != null && opAfter.has("country")) {
                        LoginInstance loginInstance = CacheDataManager.getInstance().getLoginInstance();
                        String[] countries = opAfter.getString("country").split(",");
                        if (countries.length > 0 && loginInstance != null) {
                            try {
                                if (Arrays.stream(countries).filter(s -> matchesCountry(loginInstance, s))
                                        .collect(Collectors.toList()).size() <= 0) {
                                    bannerList.remove(i--);
                                    continue;
                                }
                            } catch (Exception ignore) {
                            }
                        }
                    }

                    // Banners that are not optype 5 pass once the agent-site and country checks
                    // are done.
                    if (opAfter == null || !opAfter.has("optype") || opAfter.getInt("optype") != 5) {
                        continue;
                    }

                    // live stream banner
                    if (CacheDataManager.getInstance().getStreamingAllowData().isAllowCloudRock() ||
                            CacheDataManager.getInstance().getStreamingAllowData().isAllowVNInHouse()) {
                        saveLiveStreamerData(jsonObject.getString("Img"), opAfter);
                    } else {
                        bannerList.remove(i--);
                    }
                }
            }
        }
    }

    /**
     * Copies Img and the opafter.data fields sport, time, hn, an, hid and aid into a
     * LiveStreamerData and saves it. Any missing or mistyped field aborts the save, and the error
     * is only logged.
     */
    private void saveLiveStreamerData(String img, JSONObject liveStreamerJO) {
        try {
            JSONObject data = liveStreamerJO.getJSONObject("data");
            LiveStreamerData liveStreamerData = new LiveStreamerData();
            liveStreamerData.setImgUrl(img);
            liveStreamerData.setSportType(data.getInt("sport"));
            liveStreamerData.setTime(data.getLong("time"));
            liveStreamerData.setHomeName(data.getString("hn"));
            liveStreamerData.setAwayName(data.getString("an"));
            liveStreamerData.setHomeId(data.getLong("hid"));
            liveStreamerData.setAwayId(data.getLong("aid"));

            PreferenceUtil.getInstance().saveLiveStreamerData(liveStreamerData);
        } catch (Exception e) {
            AppHelpers.logDebug("Exception: ", e, TAG);
        }
    }

    /**
     * Fetches banners, filters them, caches them with the request language, then rebuilds the
     * slider. Any parse or filter exception leaves the previous cache and slider in place.
     */
    private void queryCMSBanner() {
        UpdateServerApiManager.getInstance().getCMSBanner(SasaSportApplication.getInstance(), new UpdateServerApiManager.UpdateServerApiResponse() {
            @Override
            public void onSuccess(GetBannerPostData postData, UpdateServerGetBannerResponse data) {
                try {
                    final JSONObject jsonobject = new JSONObject(data.getData());
                    final JSONArray jsonBannerArray = jsonobject.getJSONArray("banner");
                    filterBanner(jsonBannerArray);
                    CacheDataManager.getInstance().setCMSBannerLang(postData.getLang());
                    CacheDataManager.getInstance().setCMSBanner(jsonBannerArray);

                    refreshBanner();
                } catch (Exception ignored) {

                }
            }

            @Override
            public void onFailure(GetBannerPostData postData, Throwable e) {
            }
        });
    }

    /**
     * Case-insensitive match against the logged-in user's country code.
     */
    static boolean matchesCountry(LoginInstance loginInstance, String s) {
        return s.equalsIgnoreCase(loginInstance.getUserInfo().getCountryCode());
    }

    static int unboxTopTabId(Integer i) {
        return i;
    }

    static int unboxBannerResId(Integer i) {
        return i;
    }

    /**
     * Creating a timer only when none exists keeps repeated enable calls from stacking timers. It
     * first slides after 3 s, then every 3 s. With false, a timer missing at the time is created
     * and cancelled at once, so the field always ends null.
     */
    void bannerTimer(boolean enable) {
        if (mBannerTimer == null) {
            mBannerTimer = new Timer();
            // automatic banner slide
            mBannerTimer.schedule(new TaskImageSlider(), 3000, 3000);
        }
        if (!enable) {
            mBannerTimer.cancel();
            mBannerTimer.purge();
            mBannerTimer = null;
        }
    }

    /**
     * When the popup window is showing, it is closed and the balance icon reset. Otherwise a fresh
     * placeholder list is built, the overlay opens, and the icon and label turn active.
     */
    void onBalanceButtonClick(View view) {
        OLFirebaseLogUtil.getInstance().logAppBarEvent(0, 1);
        if (isShowingBalanceWindow()) {
            closeBalanceWindow();
            balanceBtn.setImageResource(R.drawable.icon_balance);
            balanceTxt.setTextColor(ConstantUtil.getAttrColor(Lobby2Activity.this, R.attr.lb2_ic_bottom_text_color_off));
        } else {
            // Rebuilt on each open so a pending-bonus row appended last time does not carry over.
            popupBalanceInfos = getPopupBalanceList();
            openBalanceFrame();
            balanceBtn.setImageResource(R.drawable.icon_balance_active);
            balanceTxt.setTextColor(ConstantUtil.getAttrColor(Lobby2Activity.this, R.attr.lb2_ic_bottom_text_color_on));
        }
    }

    /**
     * The list first shows "--" placeholders. The balance and pending-bonus requests then fill or
     * extend it when their responses arrive.
     */
    private void openBalanceFrame() {
        balanceView.setVisibility(View.VISIBLE);
        popupBalanceListAdapter = new PopupBalanceListAdapter(Lobby2Activity.this, popupBalanceInfos);
        popupBalanceList.setAdapter(popupBalanceListAdapter);
        getBalance();
        getPendingBonus();
    }

    void hideBalanceFrame(View view) {
        balanceView.setVisibility(View.GONE);
        balanceBtn.setImageResource(R.drawable.icon_balance);
        balanceTxt.setTextColor(ConstantUtil.getAttrColor(Lobby2Activity.this, R.attr.lb2_ic_bottom_text_color_off));
    }

    /**
     * The flipped value is saved before the new lobby starts, so the new instance is built with
     * the other theme. This instance is finished and replaced, not recreated in place.
     */
    void onDarkModeClick(View view) {
        boolean enableDarkMode = PreferenceUtil.getInstance().getEnableDarkMode();
        PreferenceUtil.getInstance().setEnableDarkMode(!enableDarkMode);
        finish();
        mRestartLobby = true;
        startActivity(new Intent(this, Lobby2Activity.class));
        syncDarkModeToServer(!enableDarkMode);
        try {
            HashMap<String, String> params = new HashMap<String, String>() {{
                put("IsDarkMode", String.valueOf(!enableDarkMode));
            }};
            SasaSportApplication.getInstance().logFirebaseUserEvent("click_btn_darkmode", params);
        }
        catch (Exception ignored) {}
    }

    /**
     * Sends the profile with the new flag to the server. On success the stored login JSON has its
     * PublicUserInfo.UserProfile replaced with the updated profile, so later reads of the saved
     * login see it. A missing profile or empty stored login skips that step.
     */
    private void syncDarkModeToServer(Boolean darkMode) {
        UserProfile up = CacheDataManager.getInstance().getLoginInstance().getUserProfile();
        if(up != null){
            up.setEnableDarkMode(darkMode);
            Log.d(TAG,"SaveProfile: " + up.toString());
            UserInfoManager.getInstance(this).SaveProfile(up, new OddsApiManager.OnApiResponseListener() {
                @Override
                public void onApiResponseSuccess(Object response) {
                    Log.d(TAG,"SaveProfile onApiResponseSuccess: " + response);
                    String currentLoginData = PreferenceUtil.getInstance().getLoginInstance();
                    if(!currentLoginData.isEmpty()) {
                        try {

                            JSONObject loginInfoJson = new JSONObject(currentLoginData);
                            JSONObject publicUserJO = loginInfoJson.getJSONObject("PublicUserInfo");
                            publicUserJO.put("UserProfile", new JSONObject(up.toString()));
                            PreferenceUtil.getInstance().setLoginInstance(loginInfoJson.toString());
                        }catch (Exception ignored){
                        }
                    }
                }
                @Override
                public void onApiResponseFail(Exception e) {
                    AppHelpers.logDebug("SaveProfile onApiResponseFail: ", e, TAG);
                }
            });
        }
    }

    public boolean isProgressBarVisible() {
        return progressBar.getVisibility() == View.VISIBLE;
    }

    public void setProgressBar(int v) {
        progressBar.setVisibility(v);
    }

    void onPromotionTipClick(View view) {
        clickPromotionTip();
    }

    void onPromotionTipCloseClick(View view) {
        closePromotionTip();
    }

    /**
     * The pager's pages are built from item_slider_image. destroyItem and isViewFromObject cast
     * each page to RelativeLayout, so that layout's root must stay a RelativeLayout.
     */
    public static class AdapterImageSlider extends PagerAdapter {
        private static String TAG = "AdapterImageSlider";

        private Activity act;
        private List<ImageData> items;

        private OnItemClickListener onItemClickListener;

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((RelativeLayout) object);
        }

        @Override
        public int getCount() {
            // items is never null: the constructor gets an empty list and setItems replaces it
            // with a full one.
            return items.size();
        }

        public ImageData getItem(int pos) {
            return items.get(pos);
        }

        public interface OnItemClickListener {
            void onItemClick(View view, ImageData obj);
        }

        /**
         * The view stays disabled for 500 ms, which drops double taps. The listener gets both the
         * tapped view and its item.
         */
        private void onSliderItemClick(ImageData o, View view) {
            // ignore repeated clicks until the view is enabled again
            synchronized (view) {
                if (!view.isEnabled()) return;
                view.setEnabled(false);
            }

            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, o);
            }
            view.postDelayed(() -> reenableView(view), 500);
        }

        static void onSliderItemClick(AdapterImageSlider adapter, ImageData o, View view) {
            adapter.onSliderItemClick(o, view);
        }

        /**
         * Pages with a URL load the remote image; others load the local resource id, and a failure
         * there leaves the image empty. Each page's tap goes through onSliderItemClick.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Log.d(TAG, "instantiateItem: " + position);

            final ImageData o = items.get(position);
            // Records the page position on the item; onBannerClick maps it to the cache index
            // passed to getCMSBannerLink to find the link.
            o.position = position;
            LayoutInflater inflater = (LayoutInflater) act.getSystemService(LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.item_slider_image, container, false);
            ImageView image = v.findViewById(R.id.image);

            if (o.imgURL != null && o.imgURL.length() > 0) {
                Tools.displayImageFromUrl(act, image, o.imgURL);
                Log.d(TAG, "displayImageFromUrl: " + o.imgURL);
            } else {
                try {
                    Tools.displayImageOriginal(act, image, o.image);
                    Log.d(TAG, "displayImageOriginal: ");

                } catch (Exception e) {
                }
            }

            image.setOnClickListener(view -> onSliderItemClick(o, view));


            ((ViewPager) container).addView(v);

            return v;
        }

        /**
         * Posted from onSliderItemClick. A failure while enabling is ignored.
         */
        static void reenableView(View view) {
            try {
                view.setEnabled(true);
            } catch (Exception e) {
            }
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }


        /**
         * Keeps the given list itself, not a copy, and tells the pager to recount pages.
         */
        public void setItems(List<ImageData> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((RelativeLayout) object);
        }

        /**
         * Private, so only Lobby2Activity builds the slider adapter.
         */
        private AdapterImageSlider(Activity activity, List<ImageData> items) {
            this.act = activity;
            this.items = items;
        }


    }

    /**
     * Runs on a Timer thread and hands the work to the UI thread, because refreshBanner touches
     * views. refreshBanner cancels every expiry timer, including the one running this task;
     * java.util.Timer lets the current run finish.
     */
    public class TaskRefreshBanner extends TimerTask {
        private TaskRefreshBanner() {
        }

        @Override
        public void run() {
            runOnUiThread(this::runRefreshBanner);
        }

        private void runRefreshBanner() {
            refreshBanner();
        }

        static void runRefreshBanner(TaskRefreshBanner task) {
            task.runRefreshBanner();
        }
    }

    /**
     * Hands refreshDateTime to the UI thread from a Timer thread.
     */
    public class TaskRefreshDateTime extends TimerTask {
        private TaskRefreshDateTime() {
        }

        @Override
        public void run() {
            runOnUiThread(this::runRefreshDateTime);
        }

        private void runRefreshDateTime() {
            refreshDateTime();
        }

        static void runRefreshDateTime(TaskRefreshDateTime task) {
            task.runRefreshDateTime();
        }
    }

    /**
     * Posts each slide to the UI thread, since ViewPager changes must happen there.
     */
    public class TaskImageSlider extends TimerTask {
        private TaskImageSlider() {
        }

        @Override
        public void run() {
            runOnUiThread(this::runImageSlide);
        }

        private void runImageSlide() {
            slideToNextBanner();
        }

        static void runImageSlide(TaskImageSlider task) {
            task.runImageSlide();
        }
    }

    /**
     * Wraps to the first page after the last: with 3 pages, current 2 becomes 3, which is at least
     * the count, so it goes to 0. With no pages it also goes to 0.
     */
    private void slideToNextBanner() {
        int count = imageSlideViewPager.getAdapter().getCount();
        int current = imageSlideViewPager.getCurrentItem() + 1;
        if (current >= count) {
            current = 0;
        }
        imageSlideViewPager.setCurrentItem(current);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");

        // Recreations such as the dark-mode restart only unbind; a real shutdown also stops the
        // service.
        if (mIsSvcBound) {
            unbindSubscribeService(!mShutDown);
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        // Both the slide timer and the banner expiry timers are cancelled, since their tasks would
        // otherwise call back into this destroyed activity.
        bannerTimer(false);
        cancelCacheTimers();
        if (imageSlideViewPager != null) {
            imageSlideViewPager.clearOnPageChangeListeners();
        }

        // Cancels pending push-setting and token requests by their saved tags.
        NotificationApiManager.getInstance().cancelRequest(mRequestTag);

        super.onDestroy();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Called once the window exists, so the application can show its alert over this activity.
        SasaSportApplication.getInstance().checkUMAlert();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onResume");
        // Stops event handling and sliding while the lobby is not in front; onResume restores
        // both.
        EventManager.getInstance().removeEventListener(this);
        bannerTimer(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        EventManager.getInstance().addEventListener(this);
        // The tabs refresh at once and again 300 ms later through the destroy-safe path. Banners
        // are then rebuilt from the cache, the slider restarts after 1 s, and DCS settings are
        // fetched again.
        refreshAllTabContent();
        handler.postDelayed(this::refreshTabsIfAlive, 300);
        refreshBanner();
        handler.postDelayed(() -> bannerTimer(true), 1000);
        refreshDCSSetting();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        Log.d(TAG, "onResume");
        // A stored notification payload is handled once and then cleared, so it is not replayed on
        // the next resume.
        ConstantUtil.handleFCMDataPayload(this, PreferenceUtil.getInstance().getFCMDataPayload());
        PreferenceUtil.getInstance().clearFCMDataPayload();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the menu has no items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        } else {
            ParlayClickHandler.showMenuItemTitle(item, getApplicationContext(), 0);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tag holds a category id, set when the tab was built. Re-selecting the stored id does
        // nothing, which also ends re-selection from refreshTopTab.
        int countryTabSelId = (int) tab.getTag();

        if (countryTabSelId == mTopTabSelId) {
            return;
        }

        setProgressBar(View.GONE);

        switch (countryTabSelId) {
            case 1:
                setLastTopTabSelIndex(countryTabSelId);
                break;
            // Categories 2, 3 and 4 open their own activity and store id 1 without re-selecting.
            // On the next resume, refreshTopTab moves both bars back to category 1.
            case 2:
                mTopTabSelId = 1;
                startActivity(new Intent(this, CasinoWebViewActivity.class));
                break;
            case 3:
                mTopTabSelId = 1;
                startActivity(new Intent(this, ESportWebViewActivity.class));
                break;
            case 4:
                mTopTabSelId = 1;
                startActivity(new Intent(this, SabaClubWebViewActivity.class));
                break;
            // Categories 5 to 8 stay in the lobby: the main page switches container, then loads
            // that category's web URLs.
            case 5:
                setLastTopTabSelIndex(countryTabSelId);
                doGetAllLiveCasinoWebUrl();
                break;
            case 6:
                setLastTopTabSelIndex(countryTabSelId);
                doGetAllKenoWebUrl();
                break;
            case 7:
                setLastTopTabSelIndex(countryTabSelId);
                doGetAllVirtualSportsWebUrl();
                break;
            case 8:
                setLastTopTabSelIndex(countryTabSelId);
                doGetAllPinGoal();
                break;
            default:
                break;
        }

        // Every selection that passed the equality check is logged with its category id, including
        // ids no case handles.
        try {
            HashMap<String, String> params = new HashMap<String, String>() {{
                put("GameCategory", String.valueOf(countryTabSelId));
            }};
            SasaSportApplication.getInstance().logFirebaseUserEvent("click_btn_lobby_game_category", params);
        }
        catch (Exception ignored) {}
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Null fragments or a switch to the fragment already shown are ignored. Statement, service and
     * account fragments go into the service container, and everything else into the main
     * container. The first time, a fragment is added with its class simple name as tag (the tag
     * findFragment and restore use); after that it is only shown while the old one is hidden.
     */
    public void switchContent(Fragment from, Fragment to) {
        if (from == null || to == null || from == to)
            return;

        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }

        try {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            int containerId = (to instanceof ServiceFragment || to instanceof ServiceFragmentEx
                    || to instanceof StatementFragment || to instanceof MeFragment) ? R.id.lobby_fragment_service_container : R.id.lobby_fragment_container;
            if (!to.isAdded()) {
                transaction.hide(from);
                transaction.add(containerId, to, to.getClass().getSimpleName());
                // commitAllowingStateLoss lets a switch proceed even after the instance state has
                // been saved.
                transaction.commitAllowingStateLoss();
            } else {
                transaction.hide(from);
                transaction.show(to);
                transaction.commitAllowingStateLoss();
            }
            mLastFragment = from;
            // Updated after the commit is queued, so the tip and analytics below see the new
            // fragment.
            mContent = to;

            logAppBarSwitchEvent(to);
            updatePromotionTipVisibility();
        } catch (Exception e) {
        }
    }

    /**
     * The tip can show only on the main page, and there only while this user has not closed it.
     */
    private void updatePromotionTipVisibility() {
        if(mContent instanceof MainPage2Fragment){
            promotionTip.setVisibility(isNeedToShowPromotionTip() ? View.VISIBLE : View.GONE);
        }else{
            promotionTip.setVisibility((View.GONE));
        }
    }

    private boolean isNeedToShowPromotionTip(){
        int current_uid = DiscoveryClickHandler.getCurrentUserId();
        boolean isClosedPromotionTip =
                PreferenceUtil.getInstance().getHasClosedPromotionTip(
                        promotionType, current_uid);
        return !isClosedPromotionTip;
    }

    /**
     * Runs only when the login-notify flag is set and this user has not opted out. A pending bonus
     * above zero shows the dialog. A zero bonus, a non-zero ErrorCode, a parse error or a failed
     * call all go on to the paid-bonus check. Example: Result 12.5 shows the dialog; Result 0
     * checks paid bonuses.
     */
    public void checkIndoBonusNotify() {
        int uid = DiscoveryClickHandler.getCurrentUserId();
        boolean doNotShowAgain = PreferenceUtil.getInstance().getDoNotShowAgain(uid);
        boolean isShowBonusNotifyDialog = PreferenceUtil.getInstance().getLoginNotifyDialogShow();

        if (!doNotShowAgain && isShowBonusNotifyDialog) {
            // do not allow show dialog more than once
            PreferenceUtil.getInstance().setLoginNotifyDialogShow(false);

            String lang = ConstantUtil.devLangMap.get(0);
            OddsApiManager.getInstance().getPendingBonus(lang, new OddsApiManager.OnApiResponseListener() {
                @Override
                public void onApiResponseSuccess(Object response) {
                    Log.i(TAG, "getPendingBonus: " + response.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        long errorCode = jsonObject.getLong("ErrorCode");
                        if (errorCode == 0) {
                            if (jsonObject.getDouble("Result") > 0) {
                                showIndoBonusNotifyDialog();
                                return;
                            }
                        } else {
                            Log.i(TAG, "getPendingBonus error = " + errorCode);
                        }
                    } catch (Exception e) {
                        DisplayHelper.logError(e, new StringBuilder("getPendingBonus error = "), TAG);
                    }
                    // no pending bonus, check for paid bonus instead
                    checkIndoBonusPaid(lang);
                }

                @Override
                public void onApiResponseFail(Exception e) {
                    DisplayHelper.logError(e, new StringBuilder("getPendingBonus error = "), TAG);
                    checkIndoBonusPaid(lang);
                }
            });
        }
    }

    /**
     * Shows the same dialog when Result is a non-empty array. A Result that is not an array throws
     * and is only logged.
     */
    private void checkIndoBonusPaid(String lang) {
        OddsApiManager.getInstance().getBonusPaid(lang, new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object response) {
                Log.i(TAG, "getBonusPaid: " + response.toString());
                try {
                    long errorCode = new JSONObject(response.toString()).getLong("ErrorCode");
                    if (errorCode == 0) {
                        JSONObject result = new JSONObject(response.toString());
                        if (result.has("Result") && result.getJSONArray("Result").length() > 0) {
                            showIndoBonusNotifyDialog();
                        }
                    } else {
                        Log.i(TAG, "getBonusPaid error = " + errorCode);
                    }
                } catch (Exception e) {
                    DisplayHelper.logError(e, new StringBuilder("getBonusPaid error = "), TAG);
                }
            }

            @Override
            public void onApiResponseFail(Exception e) {
                DisplayHelper.logError(e, new StringBuilder("getBonusPaid error = "), TAG);
            }
        });
    }

    /**
     * Returns the fragment already added under the given tag, or a new unattached instance that
     * switchContent will add. Any other name gives null, which switchContent ignores.
     */
    public Fragment findFragment(String fragment_name) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        if (fragment_name.equalsIgnoreCase(MainPage2Fragment.class.getSimpleName())) {
            Fragment fragment = fragmentManager.findFragmentByTag(fragment_name);
            if (fragment instanceof MainPage2Fragment) {
                return fragment;
            } else {
                return MainPage2Fragment.newInstance();
            }
        } else if (fragment_name.equalsIgnoreCase(StatementFragment.class.getSimpleName())) {
            Fragment fragment = fragmentManager.findFragmentByTag(fragment_name);
            if (fragment instanceof StatementFragment) {
                return fragment;
            } else {
                return StatementFragment.newInstance();
            }
        } else if (fragment_name.equalsIgnoreCase(ServiceFragmentEx.class.getSimpleName())) {
            Fragment fragment = fragmentManager.findFragmentByTag(fragment_name);
            if (fragment instanceof ServiceFragmentEx) {
                return fragment;
            } else {
                return ServiceFragmentEx.newInstance();
            }
        } else if (fragment_name.equalsIgnoreCase(MeFragment.class.getSimpleName())) {
            Fragment fragment = fragmentManager.findFragmentByTag(fragment_name);
            if (fragment instanceof MeFragment) {
                return fragment;
            } else {
                return MeFragment.newInstance();
            }
        } else {
            return null;
        }
    }

    /**
     * Appends a pending-bonus row only when the amount is above zero and the balance adapter
     * exists. The row goes to the end of the current list, after the fixed rows that getBalance
     * overwrites.
     */
    public void getPendingBonus() {
        String lang = ConstantUtil.devLangMap.get(0);
        OddsApiManager.getInstance().getPendingBonus(lang, new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object response) {
                Log.i(TAG, "getPendingBonus: " + response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    long errorCode = jsonObject.getLong("ErrorCode");
                    if (errorCode == 0) {
                        double pendingBonus = jsonObject.getDouble("Result");
                        if (pendingBonus > 0 && popupBalanceListAdapter != null) {
                            popupBalanceInfos.add(new PopupBalanceInfo(getString(R.string.str_title_pending_bonus),
                                    Tools.getCurrencyFormat2DecimalPlace(pendingBonus),
                                    2));
                            popupBalanceListAdapter.setDataAndRefresh(popupBalanceInfos);
                        }
                    } else {
                        Log.i(TAG, "getPendingBonus error = " + errorCode);
                    }
                } catch (Exception e) {
                    DisplayHelper.logError(e, new StringBuilder("getPendingBonus error = "), TAG);
                }
            }

            @Override
            public void onApiResponseFail(Exception e) {
                DisplayHelper.logError(e, new StringBuilder("getPendingBonus error = "), TAG);
            }
        });
    }

    /**
     * On ErrorCode 0 it clears the balance-failure flag, caches the balance, and overwrites rows 1
     * to 5 by index with two-decimal values read back from the cache. Those indices must match the
     * order built in getPopupBalanceList. A non-zero code only sets the failure flag.
     */
    private void getBalance() {
        OddsApiManager.getInstance().getBalance(new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object response) {
                Log.i(TAG, "getBalance response = " + response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    int errorCode = jsonObject.getInt("ErrorCode");

                    if (errorCode == 0) {
                        PreferenceUtil.getInstance().setIsBalanceFail(false);
                        saveBalance(jsonObject.getJSONObject("Result"));
                        popupBalanceInfos.set(1, new PopupBalanceInfo(getString(R.string.str_title_cash_balance),
                                Tools.getCurrencyFormat2DecimalPlace(CacheDataManager.getInstance().getBalance().getCashBalance()),
                                1));
                        popupBalanceInfos.set(2, new PopupBalanceInfo(getString(R.string.me_stake_quota),
                                Tools.getCurrencyFormat2DecimalPlace(CacheDataManager.getInstance().getBalance().getAvailableFund()),
                                1));
                        popupBalanceInfos.set(3, new PopupBalanceInfo(getString(R.string.str_title_outstanding),
                                Tools.getCurrencyFormat2DecimalPlace(CacheDataManager.getInstance().getBalance().getOutstandingTxn()),
                                2));
                        popupBalanceInfos.set(4, new PopupBalanceInfo(getString(R.string.str_title_net_position),
                                Tools.getCurrencyFormat2DecimalPlace(CacheDataManager.getInstance().getBalance().getNetPosition()),
                                2));
                        popupBalanceInfos.set(5, new PopupBalanceInfo(getString(R.string.str_title_given_credit),
                                Tools.getCurrencyFormat2DecimalPlace(CacheDataManager.getInstance().getBalance().getGivenCredit()),
                                2));
                        popupBalanceListAdapter.setDataAndRefresh(popupBalanceInfos);
                    } else {
                        // Balance error
                        PreferenceUtil.getInstance().setIsBalanceFail(true);
                    }
                } catch (Exception e) {
                    AppHelpers.logDebug("getBalance Exception: ", e, TAG);
                }
            }

            @Override
            public void onApiResponseFail(Exception e) {
                AppHelpers.logDebug("getBalance Exception: ", e, TAG);
            }
        });
    }

    private void saveBalance(JSONObject balance) {
        CacheDataManager.getInstance().setBalance(balance);
    }

    /**
     * Stores favourite league ids, parsed to longs, and the raw favourite match array, both keyed
     * by the current user id. Any parse failure skips the rest silently.
     */
    private void getMyFavorites() {
        OddsApiManager.getInstance().getMyFavorites(new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object response) {
                Log.i(TAG, "getMyFavorites response = " + response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    int errorCode = jsonObject.getInt("ErrorCode");
                    if (errorCode == 0) {
                        ArrayList<Long> myFavoriteLeagueIds = new ArrayList<>();
                        JSONArray mDataArray = jsonObject.getJSONObject("Result").getJSONArray("Ldata");
                        for (int i = 0; i < mDataArray.length(); i++) {
                            myFavoriteLeagueIds.add(Long.parseLong(mDataArray.get(i).toString()));
                        }
                        PreferenceUtil.getInstance().setMyFavoriteLeagueIds(CacheDataManager.getInstance().getLoginInstance().getUserID(), myFavoriteLeagueIds);

                        JSONArray mdata = jsonObject.getJSONObject("Result").getJSONArray("Mdata");
                        PreferenceUtil.getInstance().setMyFavoriteMatchIds(CacheDataManager.getInstance().getLoginInstance().getUserID(), mdata);

                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onApiResponseFail(Exception e) {
                Log.i(TAG, "getMyFavorites Fail");
            }
        });
    }

    private void showLoginMessage() {
    }

    /**
     * Row order here fixes the indices getBalance writes to: 1 cash balance, 2 stake quota, 3
     * outstanding, 4 net position, 5 given credit.
     */
    private ArrayList<PopupBalanceInfo> getPopupBalanceList() {
        ArrayList<PopupBalanceInfo> popupBalanceList = new ArrayList<PopupBalanceInfo>();
        popupBalanceList.add(new PopupBalanceInfo(ConstantUtil.getDisplayUserName(), CurrencyUtil.getCurrency(), 0));
        popupBalanceList.add(new PopupBalanceInfo(getString(R.string.str_title_cash_balance), "--", 1));
        popupBalanceList.add(new PopupBalanceInfo(getString(R.string.me_stake_quota), "--", 1));
        popupBalanceList.add(new PopupBalanceInfo(getString(R.string.str_title_outstanding), "--", 2));
        popupBalanceList.add(new PopupBalanceInfo(getString(R.string.str_title_net_position), "--", 2));
        popupBalanceList.add(new PopupBalanceInfo(getString(R.string.str_title_given_credit), "--", 2));
        return popupBalanceList;
    }

    /**
     * Only dismisses a window that is showing, and drops the reference afterwards.
     */
    private void closeBalanceWindow() {
        if (isShowingBalanceWindow()) {
            balanceWindow.dismiss();
            balanceWindow = null;
        }
    }

    public void goLoginActivity() {
        // Marks a full shutdown before finishing, so onDestroy stops the service. The task flags
        // clear the back stack, so back does not return to the lobby.
        mShutDown = true;
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Adds a black drawable over the whole root view at its current size. Example: 0.5 gives alpha
     * (int)(255 * 0.5) = 127.
     */
    private void applyDim(float dimAmount) {
        ViewGroup parent = (ViewGroup) getWindow().getDecorView().getRootView();
        Drawable dim = new ColorDrawable(Color.BLACK);
        dim.setBounds(0, 0, parent.getWidth(), parent.getHeight());
        dim.setAlpha((int) (255 * dimAmount));
        ViewGroupOverlay overlay = parent.getOverlay();
        overlay.add(dim);
    }

    private void clearDim() {
        ViewGroup parent = (ViewGroup) getWindow().getDecorView().getRootView();
        ViewGroupOverlay overlay = parent.getOverlay();
        // Clears every drawable in the root overlay, not only the dim layer.
        overlay.clear();
    }

    private boolean isShowingBalanceWindow() {
        return (balanceWindow != null && balanceWindow.isShowing());
    }

    private void openImageLink(View view, ImageData o) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(o.link));
        startActivity(intent);
    }

    static void onBannerClick(Lobby2Activity activity, View view, ImageData o) {
        activity.onBannerClick(view, o);
    }

    /**
     * Disables the slider while a click is handled and re-enables it after 500 ms. Page positions
     * map to cache indices through bannerCacheIndex. When the map is shorter, as with default
     * images before banners load, the raw position is used.
     */
    private void onBannerClick(View view, ImageData o) {
        imageSlideViewPager.setEnabled(false);

        // the banner link is a Base64 encoded JSON
        int cacheIndex = o.position < bannerCacheIndex.size() ? bannerCacheIndex.get(o.position) : o.position;
        String encodeBase64StringToJson = CacheDataManager.getInstance().getCMSBannerLink(cacheIndex);

        if (encodeBase64StringToJson != null && encodeBase64StringToJson.length() > 0) {
            try {
                // Decoded with NO_WRAP and turned into a String with the platform default charset.
                // A decode or JSON error drops the click silently.
                byte[] data = Base64.decode(encodeBase64StringToJson, Base64.NO_WRAP);
                String text = new String(data);
                JSONObject linkJsonObject = new JSONObject(text);
                doClickCMSBanner(linkJsonObject);
            } catch (Exception e) {
            }
        }
        imageSlideViewPager.postDelayed(this::enableImageSlider, 500);
    }

    /**
     * The whole link JSON is logged first. A positive optime that has passed selects opafter, an
     * earlier time selects opbefore, and a missing or non-positive optime selects opafter.
     * Example: optime 1000 with the current time at 900 s picks opbefore. The chosen block's
     * optype then selects the action, and a missing block or optype does nothing.
     */
    private void doClickCMSBanner(JSONObject clickedBannerJson) {
        try {
            final HashMap<String, String> params = new HashMap<String, String>() {{
                put("data", clickedBannerJson.toString());
            }};

            SasaSportApplication.getInstance().logFirebaseUserEvent("click_banner", params);
        }
        catch (Exception e) { }

        JSONObject opdata = null;
        try {

            // pick the operation to run depending on whether optime has passed
            if (clickedBannerJson.has("optime")) {
                long optime = clickedBannerJson.getLong("optime");

                if (optime > 0) {
                    long nowTime = System.currentTimeMillis() / 1000;

                    if (nowTime >= optime) {
                        if (clickedBannerJson.has("opafter")) {
                            opdata = clickedBannerJson.getJSONObject("opafter");
                        }
                    } else {
                        if (clickedBannerJson.has("opbefore")) {
                            opdata = clickedBannerJson.getJSONObject("opbefore");
                        }
                    }
                } else {
                    if (clickedBannerJson.has("opafter")) {
                        opdata = clickedBannerJson.getJSONObject("opafter");
                    }
                }

            } else {
                if (clickedBannerJson.has("opafter")) {
                    opdata = clickedBannerJson.getJSONObject("opafter");
                }
            }

            if (opdata == null) {
                return;
            }

            if (opdata != null) {
                int optype = -1;
                if (opdata.has("optype")) {
                    optype = opdata.getInt("optype");
                } else {
                    return;
                }

                if (optype == -1) {
                    return;
                }

                switch (optype) {
                    // open link in browser
                    case 0:
                        String linkUrl = opdata.getString("link");
                        Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
                        startActivity(browseIntent);
                        break;

                    // Open link in webView page
                    case 1:
                        // The title object is searched by the app's language key, then by en-US,
                        // and otherwise the title is left empty.
                        String customUrl = opdata.getString("link");
                        JSONObject customTitle = null;
                        String customTitleString = "";
                        if (opdata.has("title")) {
                            customTitle = opdata.getJSONObject("title");
                        }

                        if (customTitle != null) {
                            if (customTitle.has(getString(R.string.str_lang_key_app))) {
                                customTitleString = customTitle.getString(getString(R.string.str_lang_key_app));
                            }
                            if (customTitleString.length() <= 0) {
                                if (customTitle.has("en-US")) {
                                    customTitleString = customTitle.getString("en-US");
                                }
                            }
                        }
                        Intent intent = new Intent(Lobby2Activity.this, FixturesActivity.class);
                        intent.putExtra("PARA_CUSTOM_URL", customUrl);
                        intent.putExtra("PARA_CUSTOM_TITLE", customTitleString);
                        startActivity(intent);

                        break;

                    // open odds page of a sport
                    case 2:
                        // market is optional. Its value picks a cup filter in goToOddsPage, and an
                        // empty value means the default mode.
                        if (opdata.has("sporttype")) {
                            int sportType = opdata.getInt("sporttype");
                            String fixturesPageMarketValue = "";
                            if (opdata.has("market")) {
                                fixturesPageMarketValue = opdata.getString("market");
                            }

                            goToOddsPage(optype, fixturesPageMarketValue, sportType);
                        }
                        break;

                    case 3:
                        // The casino type selects a lobby in goCasinoLobby. Its optional data
                        // object is passed along unchanged.
                        if (opdata.has("casino")) {
                            int casinoGameType = opdata.getInt("casino");
                            JSONObject casinoPageData = null;

                            if (opdata.has("data")) {
                                casinoPageData = opdata.getJSONObject("data");
                            }

                            goCasinoLobby(casinoGameType, casinoPageData);
                        }
                        break;

                    case 4:
                        if (opdata.has("virtual_game")) {
                            int virtualGameType = opdata.getInt("virtual_game");
                            goVirtualGameLobby(virtualGameType);
                        }
                        break;

                    // live stream
                    case 5:
                        // Opens the odds page for the stream's sport, then calls kafkaLiveStream
                        // with that sport type and otherwise fixed arguments.
                        if (opdata.has("data")) {
                            JSONObject jsonObject = opdata.getJSONObject("data");
                            int sportType = jsonObject.getInt("sport");
                            goToOddsPage(optype, "", sportType);
                            OddsApiManager.getInstance().kafkaLiveStream(1, 1, 0, sportType, 0, "", 0);
                        }
                        break;

                    // third party game
                    case 6:
                        // The game opens only with a non-empty status_flag and both ids present;
                        // -1 marks a missing id and orientation defaults to 0.
                        if(opdata.has("data")) {
                            JSONObject data = opdata.getJSONObject("data");
                            int sports_id = data.optInt("sport_id", -1);
                            int bettype_id = data.optInt("bettype_id", -1);
                            int orientation = data.optInt("orientation", 0);
                            String statusFlag = data.optString("status_flag", null);

                            if(!TextUtils.isEmpty(statusFlag) &&
                             sports_id != -1 &&
                             bettype_id != -1) {
                                open3RdGameIfDcsSettingsEnable(statusFlag, sports_id, bettype_id, orientation);
                            }
                        }
                        break;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * A non-cancelable progress dialog stays up until the settings arrive. The game is enabled
     * when CasinoStatus holds the flag with a value of 1 or more; a missing flag reads as 0 and
     * shows the contact-upline message. Parse errors show an alert, and a failed call shows a
     * toast only while the activity is alive.
     */
    private void open3RdGameIfDcsSettingsEnable(String statusFlag, int sportId, int betTypeId, int orientation) {
        showNonCancelableProgress();
        String agentSite = CacheDataManager.getInstance().getLoginInstance().getAgentSite();
        OddsApiManager.getInstance().getDcsSetting(agentSite, new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object response) {
                DisplayHelper.logDebugWithObject("getDcsSettings -> ", response, TAG);
                hideProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject((String) response);
                    if (jsonObject.getInt("ErrorCode") == 0
                            && jsonObject.getJSONObject("Result").getJSONObject("CasinoStatus").optInt(statusFlag, 0) >= 1) {
                        play3RdGame(sportId, betTypeId, orientation);
                        return;
                    }
                } catch (Exception e) {
                    showErrorMessageAlertDialog(getString(R.string.error_title), e.toString(), false, "ALERT");
                    return;
                }
                showContactUpLine();
            }

            @Override
            public void onApiResponseFail(Exception e) {
                AppHelpers.logDebug("getDcsSettings failed -> ", e, TAG);
                if(!isDestroyed()) {
                    hideProgressDialog();
                    try {
                        Toast.makeText(Lobby2Activity.this, e.toString(), Toast.LENGTH_LONG).show();
                    } catch (Exception ignore) {}
                }
            }
        });
    }

    /**
     * Passes the sport id, bet type id and orientation as extras to the web view activity.
     */
    private void play3RdGame(int sportId, int betTypeId, int orientation) {
        Intent intent = new Intent(this, Common3RdGameWebViewActivity.class);
        intent.putExtra("PARA_SPORTS_ID", sportId);
        intent.putExtra("PARA_BET_TYPE_ID", betTypeId);
        intent.putExtra("PARA_ORIENTATION", orientation);
        startActivity(intent);
    }

    private void goVirtualGameLobby(int virtualGameType) {
        // Only virtual game type 0 is handled; other types do nothing.
        if (virtualGameType == 0) {
            openVirtualGameIfDcsSettingsEnable(virtualGameType);
        }
    }

    private void openVirtualGameIfDcsSettingsEnable(int virtualGameType) {
        final HashMap<Integer, Integer> gameTypeMapping = new HashMap<Integer, Integer>() {
            {
                put(0, 0);
            }
        };

        // The mapping has only key 0, so any other type returns before a request is made.
        if(!gameTypeMapping.containsKey(virtualGameType))
            return;

        String flag = ConstantUtil.getVirtualSportsDisableFlag(gameTypeMapping.get(virtualGameType));
        showNonCancelableProgress();
        String agentSite = CacheDataManager.getInstance().getLoginInstance().getAgentSite();
        OddsApiManager.getInstance().getDcsSetting(agentSite, new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object response) {
                DisplayHelper.logDebugWithObject("getDcsSettings -> ", response, TAG);
                hideProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject((String) response);
                    // getBoolean is strict: a missing flag throws and shows the error alert, not
                    // the contact message.
                    if (jsonObject.getInt("ErrorCode") == 0 && !jsonObject.getJSONObject("Result").getBoolean(flag)) {
                        if(mainPage2Fragment != null) {
                            mainPage2Fragment.openVirtualSports(0, getString(R.string.str_title_leap_gaming));
                        }
                        return;
                    }
                } catch (Exception e) {
                    showErrorMessageAlertDialog(getString(R.string.error_title), e.toString(), false, "ALERT");
                    return;
                }
                showContactUpLine();
            }

            @Override
            public void onApiResponseFail(Exception e) {
                AppHelpers.logDebug("getDcsSettings failed -> ", e, TAG);
                if(!isDestroyed()) {
                    hideProgressDialog();
                    try {
                        Toast.makeText(Lobby2Activity.this, e.toString(), Toast.LENGTH_LONG).show();
                    } catch (Exception ignore) {}
                }
            }
        });
    }

    private void goCasinoLobby(int casinoType, JSONObject casinoPageData) {
        // Types 3 to 7 map to live casino ids 4, 2, 3, 1 and 0. Type 0 opens the club page after a
        // settings check, and type 1 opens the e-sport page directly.
        switch (casinoType) {
            case 0:
                openSabaClubIfDcsSettingsEnable();
                break;

            case 1:
                startActivity(new Intent(this, ESportWebViewActivity.class));
                break;

            case 2:
                try {
                    // With a non-empty status_flag, the casino opens only after the CasinoStatus
                    // check. Without one, it opens unless the user info disables casino.
                    if(casinoPageData != null && casinoPageData.has("status_flag") && !TextUtils.isEmpty(casinoPageData.getString("status_flag"))) {
                        openCasinoLobbyIfDcsSettingsEnable(casinoPageData.getString("status_flag"), casinoPageData);
                    }
                    else {
                        if (!CacheDataManager.getInstance().getLoginInstance().getUserInfo().isDisableCasino()) {
                            Intent intent = new Intent(this, CasinoWebViewActivity.class);
                            if (casinoPageData != null) {
                                intent.putExtra(CasinoWebViewActivity.DATA_PARAM, casinoPageData.toString());
                            }
                            startActivity(intent);
                        } else {
                            showContactUpLine();
                        }
                    }
                } catch (Exception e) {
                }
                break;

            case 3:
                openLiveCasinoIfDcsSettingsEnable(4);
                break;
            case 4:
                openLiveCasinoIfDcsSettingsEnable(2);
                break;
            case 5:
                openLiveCasinoIfDcsSettingsEnable(3);
                break;
            case 6:
                openLiveCasinoIfDcsSettingsEnable(1);
                break;
            case 7:
                openLiveCasinoIfDcsSettingsEnable(0);
                break;
        }
    }

    /**
     * The argument is a live casino id from 0 to 4, the only values goCasinoLobby passes. It looks
     * up both the DCS disable flag and the title resource for that id. The main page opens the
     * casino only when the flag reads false.
     */
    private void openLiveCasinoIfDcsSettingsEnable(int kenoType) {
        final HashMap<Integer, String> categoryMapping = new HashMap<Integer, String>() {
            { put(4, "DisableAllBet"); }
            { put(2, "DisableION"); }
            { put(3, "DisableAESexy"); }
            { put(1, "DisableSAGaming"); }
            { put(0, "DisableWMLiveCasino"); }
        };

        final HashMap<Integer, Integer> categoryNameMapping = new HashMap<Integer, Integer>() {
            { put(4, R.string.str_title_allbet); }
            { put(2, R.string.str_title_ion); }
            { put(3, R.string.str_title_ae); }
            { put(1, R.string.str_title_sa); }
            { put(0, R.string.str_title_wm); }
        };

        String categoryFlag = categoryMapping.get(kenoType);
        int categoryNameId = categoryNameMapping.get(kenoType).intValue();

        // Returns before any request when no flag is mapped.
        if(TextUtils.isEmpty(categoryFlag) || categoryFlag.length() <= 0)
            return;

        showNonCancelableProgress();
        String agentSite = CacheDataManager.getInstance().getLoginInstance().getAgentSite();
        OddsApiManager.getInstance().getDcsSetting(agentSite, new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object response) {
                DisplayHelper.logDebugWithObject("getDcsSettings -> ", response, TAG);
                hideProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject((String) response);
                    if (jsonObject.getInt("ErrorCode") == 0 && !jsonObject.getJSONObject("Result").getBoolean(categoryFlag)) {
                        if(mainPage2Fragment != null) {
                            mainPage2Fragment.openLiveCasino(kenoType, getString(categoryNameId));
                        }
                        return;
                    }
                } catch (Exception e) {
                    showErrorMessageAlertDialog(getString(R.string.error_title), e.toString(), false, "ALERT");
                    return;
                }
                showContactUpLine();
            }

            @Override
            public void onApiResponseFail(Exception e) {
                AppHelpers.logDebug("getDcsSettings failed -> ", e, TAG);
                if(!isDestroyed()) {
                    hideProgressDialog();
                    try {
                        Toast.makeText(Lobby2Activity.this, e.toString(), Toast.LENGTH_LONG).show();
                    } catch (Exception ignore) {}
                }
            }
        });
    }

    /**
     * The optional page data is passed to the casino activity as JSON text.
     */
    private void openCasinoLobby(JSONObject casinoPageData) {
        Intent intent = new Intent(this, CasinoWebViewActivity.class);
        if (casinoPageData != null) {
            intent.putExtra(CasinoWebViewActivity.DATA_PARAM, casinoPageData.toString());
        }
        startActivity(intent);
    }

    private void openCasinoLobbyIfDcsSettingsEnable(String casinoStatusFlag, JSONObject casinoPageData) {
        showNonCancelableProgress();
        String agentSite = CacheDataManager.getInstance().getLoginInstance().getAgentSite();
        OddsApiManager.getInstance().getDcsSetting(agentSite,new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object response) {
                DisplayHelper.logDebugWithObject("getDcsSettings -> ", response, TAG);
                hideProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject((String) response);
                    if (jsonObject.getInt("ErrorCode") == 0
                            && jsonObject.getJSONObject("Result").getJSONObject("CasinoStatus").getInt(casinoStatusFlag) >= 1) {
                        openCasinoLobby(casinoPageData);
                        return;
                    }
                } catch (Exception e) {
                    showErrorMessageAlertDialog(getString(R.string.error_title), e.toString(), false, "ALERT");
                    return;
                }
                showContactUpLine();
            }

            @Override
            public void onApiResponseFail(Exception e) {
                AppHelpers.logDebug("getDcsSettings failed -> ", e, TAG);
                if(!isDestroyed()) {
                    hideProgressDialog();
                    try {
                        Toast.makeText(Lobby2Activity.this, e.toString(), Toast.LENGTH_LONG).show();
                    } catch (Exception ignore) {}
                }
            }
        });
    }

    private void openSabaClubIfDcsSettingsEnable() {
        showNonCancelableProgress();
        String agentSite = CacheDataManager.getInstance().getLoginInstance().getAgentSite();
        OddsApiManager.getInstance().getDcsSetting(agentSite, new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object response) {
                DisplayHelper.logDebugWithObject("getDcsSettings -> ", response, TAG);
                hideProgressDialog();
                try {
                    String strResult = (String) response;
                    JSONObject jsonObject = new JSONObject(strResult);
                    // Opens the club page only when DisableSabaClub is present and false. A
                    // missing key throws and shows the alert.
                    if (jsonObject.getInt("ErrorCode") == 0 && !jsonObject.getJSONObject("Result").getBoolean("DisableSabaClub")) {
                        final Intent intent;
                        intent = new Intent(Lobby2Activity.this, SabaClubWebViewActivity.class);
                        startActivity(intent);
                        return;
                    }
                } catch (Exception e) {
                    showErrorMessageAlertDialog(getString(R.string.error_title), e.toString(), false, "ALERT");
                    return;
                }
                showContactUpLine();
            }

            @Override
            public void onApiResponseFail(Exception e) {
                AppHelpers.logDebug("getDcsSettings failed -> ", e, TAG);
                if(!isDestroyed()) {
                    hideProgressDialog();
                    try {
                        Toast.makeText(Lobby2Activity.this, e.toString(), Toast.LENGTH_LONG).show();
                    } catch (Exception ignore) {}
                }
            }
        });
    }


    /**
     * The common fallback whenever a DCS or user setting keeps a game closed.
     */
    private void showContactUpLine() {
        showErrorMessageAlertDialog("", getString(R.string.str_msg_contact_upline_enable_game), false, "ALERT");
    }

    private void showIndoBonusNotifyDialog() {
        showNotifyDialog(R.drawable.icon_bonus_notify, "You get bonus", null, true, null);
    }

    /**
     * Does nothing until the main page fragment exists; the same holds for the three delegates
     * below.
     */
    private void doGetAllPinGoal() {
        if(mainPage2Fragment != null) {
            mainPage2Fragment.doGetAllPinGoal();
        }
    }

    private void doGetAllLiveCasinoWebUrl() {
        if(mainPage2Fragment != null) {
            mainPage2Fragment.doGetAllLiveCasinoWebUrl();
        }
    }

    private void doGetAllKenoWebUrl() {
        if(mainPage2Fragment != null) {
            mainPage2Fragment.doGetAllKenoWebUrl();
        }
    }

    private void doGetAllVirtualSportsWebUrl() {
        if(mainPage2Fragment != null) {
            mainPage2Fragment.doGetAllVirtualSportsWebUrl();
        }
    }

    /**
     * The bet filter sets the bet mode: euro 32, olympics 8, copa 128, winter_olympics 64,
     * world_cup 16, anything else 2. The market starts at 8 and becomes 2 when live or today
     * counts are positive, or 4 when only early matches exist. With no matches of any kind,
     * nothing opens. Example: live 0, today 0, early 3 gives 4.
     */
    private void goToOddsPage(int optype, String betFilter, int sportType) {
        UpdateServerCategorySwitchCup categorySwitchCup = PreferenceUtil.getInstance().getSwitchCup();
        int betMode;

        // cup filters are only available until their end time
        if (betFilter.equalsIgnoreCase("euro")) {
            if (Utils.userTimeExpiredAfterGMT(categorySwitchCup.getOptions().getEuroCup())) {
                return;
            }

            betMode = 32;
        } else if (betFilter.equalsIgnoreCase("olympics")) {
            if (Utils.userTimeExpiredAfterGMT(categorySwitchCup.getOptions().getOlympics())) {
                return;
            }

            betMode = 8;
        } else if (betFilter.equalsIgnoreCase("copa")) {
            if (Utils.userTimeExpiredAfterGMT(categorySwitchCup.getOptions().getCopaAmerica())) {
                return;
            }

            betMode = 128;
        } else if (betFilter.equalsIgnoreCase("winter_olympics")) {
            if (Utils.userTimeExpiredAfterGMT(categorySwitchCup.getOptions().getWinterOlympics())) {
                return;
            }

            betMode = 64;
        } else if (betFilter.equalsIgnoreCase("world_cup")) {
            if (Utils.userTimeExpiredAfterGMT(categorySwitchCup.getOptions().getWorldCup())) {
                return;
            }

            betMode = 16;
        } else {
            betMode = 2;
        }

        int marketType = 8;

        int liveCount = DataManager.getInstance().getLiveCountBySportType(betMode, sportType);
        int todayCount = DataManager.getInstance().getTodayCountBySportType(betMode, sportType);
        int earlyCount = DataManager.getInstance().getEarlyCountBySportType(betMode, sportType);
        int outRightCount = DataManager.getInstance().getOutrightCountBySportType(betMode, sportType);

        if (liveCount > 0 || todayCount > 0) {
            // today page
            marketType = 2;
        } else if (earlyCount > 0) {
            // early page
            marketType = 4;
        } else if (outRightCount <= 0) {
            // No match here
            return;
        }

        Intent intent = new Intent(this, MatchActivity.class);
        intent.putExtra("SUBSCRIBE_MODE", betMode);
        intent.putExtra("SUBSCRIBE_SPORT", sportType);
        intent.putExtra("SUBSCRIBE_MARKET", marketType);
        // The live filter is on only when the sport has live matches in this bet mode.
        intent.putExtra("IS_FILTER_LIVE", liveCount > 0);
        intent.putExtra("PARAM_BANNER_OP_TYPE", optype);
        startActivity(intent);

    }

    /**
     * Fetches favourites and syncs the CDN location once per lobby creation.
     */
    private void initAccountSettings() {
        getMyFavorites();
        CacheDataManager.getInstance().syncCDNLocation();
    }

    /**
     * The language comes from entry 5 of devLangMap. The result is cached and the listener called
     * only for ErrorCode 0 with a Result object; any failure never reaches the listener, so the
     * chained banner query does not run.
     */
    private void refreshStreamingAllowList(OddsApiManager.OnApiResponseListener listener) {
        OddsApiManager.getInstance().getStreamingAllowList(ConstantUtil.devLangMap.get(5), new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject((String) response);
                    int errorCode = jsonObject.getInt("ErrorCode");
                    JSONObject result = jsonObject.getJSONObject("Result");
                    if (errorCode == 0 && result != null) {
                        CacheDataManager.getInstance().setStreamingAllowData(result);
                        if (listener != null) {
                            listener.onApiResponseSuccess(response);
                        }
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onApiResponseFail(Exception e) {
            }
        });
    }

    @Override
    public void onNewEvent(String event, String data) {
        // Menu events rebuild the tabs on the UI thread, since refreshAllTabContent touches views.
        // Other events are ignored.
        switch (event) {
            case "MenuLoaded":
            case "Menu":
                runOnUiThread(this::refreshAllTabContent);
                break;
            case "BalanceUpdate":
                break;
            case "AnnounceRefresh":
                break;
        }
    }

    private void showIfPasswordExpired() {
        // The flag is cleared before the dialog opens, so the security alert shows once per
        // expiry.
        if (PreferenceUtil.getInstance().getIsPasswordExpired()) {
            PreferenceUtil.getInstance().setIsPasswordExpired(false);
            showSecurityAlertDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // Checked in order: an open balance overlay closes first; on the main page back ends the
        // whole task as a shutdown; on any other page it acts like tapping home.
        if (balanceView.getVisibility() == View.VISIBLE) {
            balanceView.setVisibility(View.GONE);
            balanceBtn.setImageResource(R.drawable.icon_balance);
        } else if (mContent instanceof MainPage2Fragment) {
            Log.d(TAG, "onBackPressed: finishAffinity");
            mShutDown = true;
            finishAffinity();
        } else {
            Log.d(TAG, "onBackPressed: homeLayout.performClick()");
            homeLayout.performClick();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Saves class simple names, the same strings initFragment compares against the fragment
        // tags.
        super.onSaveInstanceState(savedInstanceState);
        if (mContent != null)
            savedInstanceState.putString("currentFragment", mContent.getClass().getSimpleName());
        if (mLastFragment != null)
            savedInstanceState.putString("lastFragment", mLastFragment.getClass().getSimpleName());
        savedInstanceState.putInt("mFragmentType", mFragmentType);
    }


    // tags of pending notification requests, cancelled on destroy
    private ArrayList<String> mRequestTag;

    /**
     * Needs a logged-in user. Any error while building the request aborts without calling the
     * server. On success the settings are stored per user and the promotion tip is re-evaluated,
     * and the request tag is kept so onDestroy can cancel it.
     */
    private void getPushMessageSettings() {
        LoginInstance loginInstance = CacheDataManager.getInstance().getLoginInstance();
        if(loginInstance == null) {
            return;
        }
        GetPushSettingsRequest request = new GetPushSettingsRequest();
        try {
            request.setUserId(loginInstance.getUserID());
            request.setSiteId(Integer.parseInt("4100206"));
            request.setAgentSiteId(loginInstance.getUserInfo().getAgentSiteID());
        }
        catch (Exception e) { return; }

        String tag = NotificationApiManager.getInstance().getPushSettings(request, new NotificationApiManager.NotificationApiResponse() {
            @Override
            public void onSuccess(Object data) {
                DisplayHelper.logDebugWithObject("getPushMessageSettings onSuccess: ", data, TAG);
                if(data instanceof GetPushSettingResponse) {
                    GetPushSettingResponse response = (GetPushSettingResponse) data;
                    PushSettings pushSettings = response.getData().getPushSettings();
                    Log.d(TAG, "pushSettings: " + pushSettings);
                    PreferenceUtil.getInstance().savePushMessageSettings(loginInstance.getUserID(), pushSettings);

                    updatePromotionTipVisibility();
                }
            }

            @Override
            public void onFailure(Object data, Throwable e) {
                Log.d(TAG, "getPushMessageSettings onFailure: " + data + " e:" + e);
            }
        });
        mRequestTag.add(tag);
    }

    /**
     * Does nothing when notifications are unsupported or no user is logged in. The token comes
     * from the checkLogin result: a non-empty token is stored and followed by a settings fetch;
     * without one, this device's FCM token is registered with the push-message server.
     */
    private void tryRegisterDeviceToken() {
        // Returns before any network call when the notification manager does not support push.
        if(!NotificationApiManager.getInstance().isSupport()) {
            return;
        }
        Log.d(ConstantUtil.TAG_FCM, "tryRegisterDeviceToken");

        LoginInstance loginInstance = CacheDataManager.getInstance().getLoginInstance();

        if(loginInstance == null || loginInstance.getUserInfo() == null) {
            return;
        }

        OddsApiManager.getInstance().checkLogin(loginInstance.getOnUserID(),
                loginInstance.getLicensee_onUserID(),
                ConstantUtil.devLangMap.get(0),
                new OddsApiManager.OnApiResponseListener() {

            @Override
            public void onApiResponseSuccess(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject((String) response);
                    int errorCode = jsonObject.getInt("ErrorCode");
                    // A non-zero ErrorCode ends here with no storage and no registration.
                    if(errorCode == 0){
                        String deviceToken = jsonObject.getJSONObject("Result").getString("PushToken");
                        Log.d(ConstantUtil.TAG_FCM, "stored token: " + deviceToken);
                        if(!TextUtils.isEmpty(deviceToken)) {
                            PreferenceUtil.getInstance().setDeviceToken(deviceToken);
                            getPushMessageSettings();
                        } else {
                            // An empty stored token hands the same checkLogin response to
                            // Lobby2DeviceTokenListener.
                            new Lobby2DeviceTokenListener(Lobby2Activity.this).onApiResponseSuccess(response);
                        }
                    }

                } catch (Exception e) {
                    Log.d(ConstantUtil.TAG_FCM, "CheckLogin Exception: " + e);
                }
            }

            @Override
            public void onApiResponseFail(Exception e) {
                Log.d(ConstantUtil.TAG_FCM, "CheckLogin failed -> " + e);
            }
        });
    }


    /**
     * Builds the register request from the current login. A successful registration is followed by
     * a push-settings fetch, and a non-empty request tag is kept for cancellation.
     */
    final void registerDeviceToken(String deviceToken) {
        Log.d(ConstantUtil.TAG_FCM, "registerDeviceToken deviceToken: " + deviceToken);
        LoginInstance loginInstance = CacheDataManager.getInstance().getLoginInstance();

        if(loginInstance == null || loginInstance.getUserInfo() == null) {
            return;
        }

        RegisterPublicUserInfo userInfo = new RegisterPublicUserInfo(loginInstance);
        RegisterDeviceTokenRequest deviceTokenRequest =
                new RegisterDeviceTokenRequest(userInfo, deviceToken);

        String tag = NotificationApiManager.getInstance().registerDeviceToken(deviceTokenRequest, new NotificationApiManager.NotificationApiResponse() {
            @Override
            public void onSuccess(Object data) {
                DisplayHelper.logDebugWithObject("registerDeviceToken onSuccess: ", data, ConstantUtil.TAG_FCM);
                getPushMessageSettings();
            }

            @Override
            public void onFailure(Object data, Throwable e) {
                Log.d(ConstantUtil.TAG_FCM, "registerDeviceToken onFailure: " + data + " e:" + e);
            }
        });

        if(!TextUtils.isEmpty(tag))
            mRequestTag.add(tag);

    }

    /**
     * Leaves at once when a service fragment already shows. Otherwise the service icon and label
     * become active, and the new or old service fragment is picked by
     * ConstantUtil.isSupportedNewServiceRoom. The app bar is shown before updateAppBarLayout(3),
     * which hides it again for the new service room.
     */
    void onServiceTabClick(View view) {
        if (isShowingBalanceWindow()) {
            closeBalanceWindow();
        }
        if (mContent instanceof ServiceFragmentEx || mContent instanceof ServiceFragment) {
            // already on the service page
            return;
        }
        homeBtn.setImageResource(R.drawable.icon_home);
        balanceBtn.setImageResource(R.drawable.icon_balance);
        liveChatBtn.setImageResource(R.drawable.icon_contact_active);
        statementBtn.setImageResource(R.drawable.icon_statement);
        moreBtn.setImageResource(R.drawable.icon_more);

        balanceTxt.setTextColor(ConstantUtil.getAttrColor(Lobby2Activity.this, R.attr.lb2_ic_bottom_text_color_off));
        liveChatTxt.setTextColor(ConstantUtil.getAttrColor(Lobby2Activity.this, R.attr.lb2_ic_bottom_text_color_on));
        statementTxt.setTextColor(ConstantUtil.getAttrColor(Lobby2Activity.this, R.attr.lb2_ic_bottom_text_color_off));
        moreTxt.setTextColor(ConstantUtil.getAttrColor(Lobby2Activity.this, R.attr.lb2_ic_bottom_text_color_off));
        homeTxt.setTextColor(ConstantUtil.getAttrColor(Lobby2Activity.this, R.attr.lb2_ic_bottom_text_color_off));
        if (ConstantUtil.isSupportedNewServiceRoom()) {
            switchContent(mContent, findFragment(ServiceFragmentEx.class.getSimpleName()));
        } else {
            switchContent(mContent, findFragment(ServiceFragment.class.getSimpleName()));
        }
        sabaWebView.setVisibility(View.GONE);
        appBarLayout.setVisibility(View.VISIBLE);

        updateAppBarLayout(3);
    }

    /**
     * Unlike the other tabs there is no early return: tapping home on the main page still
     * re-applies the layout, while switchContent ignores the same-fragment switch. On API 28 and
     * below the web view is set to software layer rendering. The slider restarts after 1 s, as in
     * onResume.
     */
    void onHomeTabClick(View view) {
        if (isShowingBalanceWindow()) {
            closeBalanceWindow();
        }

        homeBtn.setImageResource(R.drawable.icon_home_active);
        balanceBtn.setImageResource(R.drawable.icon_balance);
        liveChatBtn.setImageResource(R.drawable.icon_contact);
        statementBtn.setImageResource(R.drawable.icon_statement);
        moreBtn.setImageResource(R.drawable.icon_more);

        balanceTxt.setTextColor(ConstantUtil.getAttrColor(Lobby2Activity.this, R.attr.lb2_ic_bottom_text_color_off));
        liveChatTxt.setTextColor(ConstantUtil.getAttrColor(Lobby2Activity.this, R.attr.lb2_ic_bottom_text_color_off));
        statementTxt.setTextColor(ConstantUtil.getAttrColor(Lobby2Activity.this, R.attr.lb2_ic_bottom_text_color_off));
        moreTxt.setTextColor(ConstantUtil.getAttrColor(Lobby2Activity.this, R.attr.lb2_ic_bottom_text_color_off));
        homeTxt.setTextColor(ConstantUtil.getAttrColor(Lobby2Activity.this, R.attr.lb2_ic_bottom_text_color_on));

        appBarLayout.setVisibility(View.VISIBLE);
        updateAppBarLayout(0);
        switchContent(mContent, findFragment(MainPage2Fragment.class.getSimpleName()));
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.P){
            sabaWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // restart the banner slide show
        handler.postDelayed(() -> bannerTimer(true), 1000);
    }

    /**
     * Acts only when the statement page is not already showing. Content is switched before the
     * layout update, so mContent is already the statement fragment when updateAppBarLayout hides
     * the blurred bar.
     */
    void onStatementTabClick(View view) {
        if (isShowingBalanceWindow()) {
            closeBalanceWindow();
        }
        if (!(mContent instanceof StatementFragment)) {
            homeBtn.setImageResource(R.drawable.icon_home);
            balanceBtn.setImageResource(R.drawable.icon_balance);
            liveChatBtn.setImageResource(R.drawable.icon_contact);
            statementBtn.setImageResource(R.drawable.icon_statement_active);
            moreBtn.setImageResource(R.drawable.icon_more);

            balanceTxt.setTextColor(ConstantUtil.getAttrColor(Lobby2Activity.this, R.attr.lb2_ic_bottom_text_color_off));
            liveChatTxt.setTextColor(ConstantUtil.getAttrColor(Lobby2Activity.this, R.attr.lb2_ic_bottom_text_color_off));
            statementTxt.setTextColor(ConstantUtil.getAttrColor(Lobby2Activity.this, R.attr.lb2_ic_bottom_text_color_on));
            moreTxt.setTextColor(ConstantUtil.getAttrColor(Lobby2Activity.this, R.attr.lb2_ic_bottom_text_color_off));
            homeTxt.setTextColor(ConstantUtil.getAttrColor(Lobby2Activity.this, R.attr.lb2_ic_bottom_text_color_off));

            switchContent(mContent, findFragment(StatementFragment.class.getSimpleName()));
            sabaWebView.setVisibility(View.GONE);
            updateAppBarLayout(1);
        }
    }

    /**
     * Same steps as the statement tab, for the account fragment and page kind 4.
     */
    void onMoreTabClick(View view) {
        if (isShowingBalanceWindow()) {
            closeBalanceWindow();
        }
        if (!(mContent instanceof MeFragment)) {
            homeBtn.setImageResource(R.drawable.icon_home);
            balanceBtn.setImageResource(R.drawable.icon_balance);
            liveChatBtn.setImageResource(R.drawable.icon_contact);
            statementBtn.setImageResource(R.drawable.icon_statement);
            moreBtn.setImageResource(R.drawable.icon_more_active);

            balanceTxt.setTextColor(ConstantUtil.getAttrColor(Lobby2Activity.this, R.attr.lb2_ic_bottom_text_color_off));
            liveChatTxt.setTextColor(ConstantUtil.getAttrColor(Lobby2Activity.this, R.attr.lb2_ic_bottom_text_color_off));
            statementTxt.setTextColor(ConstantUtil.getAttrColor(Lobby2Activity.this, R.attr.lb2_ic_bottom_text_color_off));
            moreTxt.setTextColor(ConstantUtil.getAttrColor(Lobby2Activity.this, R.attr.lb2_ic_bottom_text_color_on));
            homeTxt.setTextColor(ConstantUtil.getAttrColor(Lobby2Activity.this, R.attr.lb2_ic_bottom_text_color_off));

            switchContent(mContent, findFragment(MeFragment.class.getSimpleName()));
            sabaWebView.setVisibility(View.GONE);
            updateAppBarLayout(4);
        }
    }

    /**
     * Posted 500 ms after a banner click, undoing the disable at the start of onBannerClick.
     */
    void enableImageSlider() {
        imageSlideViewPager.setEnabled(true);
    }

    public void bottom1CLick(View view) {
    }

    public void bottom2CLick(View view) {
    }

    public void bottom3CLick(View view) {
    }
}
