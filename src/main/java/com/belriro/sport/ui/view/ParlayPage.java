/*
 * Shows the multiple-bet slip held in slot 0 of the shared shopping cart, lets the user stake
 * combination options, places the bet and then polls the ticket status until it is accepted or
 * rejected. Before a bet, each resume asks the server to re-price the cart's tickets, and
 * showParlayBottomLayout rebuilds the ticket list, combo list and prompts from the cart and an
 * error code. doParlayBet turns the available tickets and typed combos into a request; parlayBet
 * reads the reply and either switches to the result sheet or feeds the errors back into the cart
 * and layout. The result sheet starts a handler loop that calls getTicketStatus until a final
 * status or onDestroy removes the callbacks. Its data lives in fields saved across activity
 * recreation.
 */
package com.belriro.sport.ui.view;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.display.DiscoveryClickHandler;

import com.cymevia.sdk.lib.api.model.pmodel.BetUserInfo;
import com.cymevia.sdk.lib.api.model.pmodel.ComboListsInfo;
import com.cymevia.sdk.lib.api.model.pmodel.MultiTicketInfo;
import com.cymevia.sdk.lib.api.model.pmodel.ParlayTicketInfo;
import com.cymevia.sdk.lib.api.model.pmodel.TicketsInfo;
import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.bean.BetSubMessageBean;
import com.belriro.sport.bean.BetTicketBean;
import com.belriro.sport.bean.ComboDataBean;
import com.belriro.sport.bean.ComboItemBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.bean.ParlayShoppingCartBean;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.service.SubscribeService;
import com.belriro.sport.ui.view.adapter.ParlayBetDelayComboListAdapter;
import com.belriro.sport.ui.view.adapter.ParlayBetInfoListAdapter;
import com.belriro.sport.ui.view.adapter.ParlayComboListAdapter;
import com.belriro.sport.ui.view.adapter.ParlayListAdapter;
import com.belriro.sport.ui.view.customView.CustomGridLayoutManager;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.PreferenceUtil;
import com.belriro.sport.util.TicketUtil;
import com.belriro.sport.util.Tools;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the combo adapter's interface so that stake edits made inside the combo list come
 * back through onStakeChanged and refresh the totals.
 */
public class ParlayPage extends BaseActivity implements ParlayComboListAdapter.ParlayComboInterface {
    static final String TAG = "ParlayPage";
    /**
     * Milliseconds before the first status poll, set from the bet reply's delay in seconds. After
     * the first poll it is 3000, and it is saved in the instance state so a recreated page
     * restarts polling at the same pace.
     */
    private int delayMillis;
    /**
     * Transaction id of the placed bet, kept as a string. getTicketStatus parses it, and when it
     * is not a non-negative long no status request is sent.
     */
    private String mTransId;
    /**
     * True once the server accepted a bet and the result sheet is shown. It changes what onResume,
     * onBackPressed and goSingleMatch do with the cart.
     */
    private boolean isShowingParlayBetResult = false;
    /**
     * Posted once with delayMillis and only starts the repeating poll. Because
     * removeHandlerCallbacks removes both runnables, polling stops at any stage, before or after
     * this one has fired.
     */
    private final Runnable mGetTicketStatusFirstTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // Posting rather than calling directly keeps every later poll on the one runnable that
            // removeHandlerCallbacks removes.
            mHandler.post(mGetTicketStatusRunnable);
        }
    };
    /**
     * Repeating poll: calls getTicketStatus and then reposts itself 3000 ms later without waiting
     * for the reply, so requests keep going until removeHandlerCallbacks runs.
     */
    private final Runnable mGetTicketStatusRunnable = new Runnable() {
        @Override
        public void run() {
            getTicketStatus();
            // Written here so that a save after the first poll stores the 3000 ms pace rather than
            // the initial delay.
            delayMillis = 3000;
            mHandler.postDelayed(this, delayMillis);
        }
    };
    private RecyclerView parlayListRecyclerView;
    private TextView parlayListCountTxt;
    RecyclerView parlayComboListRecyclerView;
    private TextView parlayTotalBetCountTxt;
    private TextView parlayTotalBetCountValueTxt;
    private TextView parlayComboResultMaxTxt;
    private TextView parlayTotalStakeValueTxt;
    private TextView parlayResultPayoutTxt;
    private TextView parlayResultPayoutValueTxt;
    private TextView parlayRemainTxt;
    private TextView parlayRemainValueTxt;
    private TextView parlayCountTxt;
    private TextView parlayCountValueTxt;
    private TextView parlayInfoTotalStakeValueTxt;

    private TextView parlayDeleteAllBtn;
    private LinearLayout parlayResultActionLayout;
    private TextView betAreaTitleTxt;
    private Button parlaySeeMoreGameBtn;
    private ImageView parlayBetCloseBtn;
    private LinearLayout parlayPromptLayout;
    private TextView parlayPromptDes;
    Button btnPlaceParlayBet;
    private ProgressBar progressBarWaitInBet;
    private ImageView openCloseImg;
    private RelativeLayout betAreaTopLayout;
    private ConstraintLayout parlayAreaLayout;
    private ConstraintLayout parlayBottomSheet;
    private TextView betAreaPromptTxt;
    private LinearLayout parlayBetDelayBottomSheet;
    private Button backMatchListBtn;
    private Button checkStatementBtn;
    private Button betAgainBtn;
    private ImageView betStatusIcon;
    private LinearLayout betStatusMessageLayout;
    private TextView betStatusMessageTxt;
    private TextView ticketIdTxt;
    private RelativeLayout betStatusLayout;
    /**
     * Result-sheet data kept only for onSaveInstanceState; onResume rebuilds the result sheet from
     * these four fields after the activity is recreated.
     */
    private ArrayList<BetTicketBean> betTicketBeansForSuccess;
    private ArrayList<ComboItemBean> comboItemBeansForSuccess;
    private long totalStakeForSuccess;
    private long totalBetCountForSuccess;
    private RecyclerView comboListView;
    private RecyclerView parlayBetInfoListRecyclerView;
    ParlayBetInfoListAdapter parlayBetInfoListAdapter;
    ParlayComboListAdapter parlayComboListAdapter;
    private AlertDialog parlayAlertDialog;
    private ParlayListAdapter parlayListAdapter;
    /**
     * Starts collapsed. expandCollapseLayout flips it, getParlayRecycleViewSize reads it to pick
     * the combo area height, and showParlayBottomLayout reads it to decide whether the combo list
     * may scroll.
     */
    private boolean betAreaIsCollapsed = true;
    public static final int COMBO_LIST_MAX_HEIGHT = 80;
    /**
     * Space reserved below the ticket list while the stake and result area is shown.
     * getParlayRecycleViewSize multiplies it by the display density, so it is treated as dp.
     */
    private static final int BOTTOM_RESULT_ACTION_HEIGHT = 231;
    /**
     * Larger reserve used when the prompt layout replaces the result area.
     */
    private static final int BOTTOM_PROMPT_HEIGHT = 260;
    private Context mContext;
    /**
     * Handler built in onCreate on that thread's looper. It runs the poll runnables and the
     * delayed layout-manager handovers.
     */
    Handler mHandler;
    /**
     * Set when polling reaches a final status; the delayed call to updateMasterStatus reads it one
     * second later.
     */
    boolean isLoadingFinish = false;

    private SubscribeService mSubscribeService;
    /**
     * Set from bindService's return value and again when the connection arrives.
     */
    private boolean mIsSvcBound;

    public ParlayComboListAdapter.OnItemClickListener mOnComboItemClickListener = new ParlayComboListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, ComboDataBean obj, int position) {
            // When collapsed, the list first expands with a 300 ms height animation, so the scroll
            // is posted after 350 ms instead of 100 ms to land after the new height is in place.
            if (betAreaIsCollapsed) {
                expandCollapseLayout();
                scrollComboListItemTo(obj, 350L);
            } else {
                scrollComboListItemTo(obj, 100L);
            }
        }

        @Override
        public void onUpdateCalculatorResult(View view, ComboDataBean comboDataBean, long baseStake) {
            updateParlayResultLayout(comboDataBean, baseStake);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "OnCreate");

        setContentView(R.layout.activity_parlay_page);

        Tools.setStatusBarGradiant(this);
        mContext = this;
        // onCreate runs on the main thread, so Looper.myLooper() here returns the main looper.
        mHandler = new Handler(Looper.myLooper());
        // Restores the result-sheet state written by onSaveInstanceState under the same keys. On a
        // fresh start these fields keep their defaults and the result sheet is not shown.
        if (savedInstanceState != null) {
            isShowingParlayBetResult = savedInstanceState.getBoolean("isShowingParlayBetResult", false);
            mTransId = savedInstanceState.getString("mTransId");
            delayMillis = savedInstanceState.getInt("delayMillis");
            comboItemBeansForSuccess = savedInstanceState.getParcelableArrayList("comboItemBeansForSuccess");
            betTicketBeansForSuccess = savedInstanceState.getParcelableArrayList("betTicketBeansForSuccess");
            totalStakeForSuccess = savedInstanceState.getLong("totalStakeForSuccess");
            totalBetCountForSuccess = savedInstanceState.getLong("totalBetCountForSuccess");
        }

        // The views must be found before showParlayBottomLayout fills them from the cart. With
        // code 0 none of its error branches run.
        initParlayComponent();
        initParlayBetDelayBottomSheet();
        showParlayBottomLayout(0, "");
        // Binding is asynchronous. mSubscribeService stays null until onServiceConnected, and
        // parlayBet skips the statement check while it is null.
        bindSubscribeService();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // A null result adapter with the flag set means the page was recreated after a bet, so the
        // result sheet is rebuilt from the saved fields and polling restarts. Example: a saved
        // delayMillis of 3000 gives delay 3, which parlayBetDelayBottomSheet turns back into 3000
        // ms.
        if (isShowingParlayBetResult && parlayBetInfoListAdapter == null) {
            parlayBottomSheet.setVisibility(View.GONE);
            parlayAreaLayout.setVisibility(View.GONE);
            parlayDeleteAllBtn.setVisibility(View.GONE);
            parlayListCountTxt.setVisibility(View.GONE);
            parlayResultActionLayout.setVisibility(View.GONE);
            parlayBetDelayBottomSheet.setVisibility(View.VISIBLE);
            parlayBetDelayBottomSheet(comboItemBeansForSuccess, betTicketBeansForSuccess, totalStakeForSuccess, totalBetCountForSuccess, delayMillis / 1000, mTransId);
        } else if (!isShowingParlayBetResult) {
            refreshParlayTickets(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        // Stops the poll loop so that no handler callback touches the views of a destroyed page.
        removeHandlerCallbacks();
        unbindSubscribeService();
    }

    private void bindSubscribeService() {
        Log.d(TAG, "bindSubscribeService");
        Intent intent = new Intent(this, SubscribeService.class);
        mIsSvcBound = bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Unbinding happens only when bindService succeeded, whether or not the connection has
     * arrived yet.
     */
    private void unbindSubscribeService() {
        Log.d(TAG, "unbindSubscribeService");
        if (mIsSvcBound) {
            unbindService(mServiceConnection);
            mIsSvcBound = false;
        }
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "onServiceConnected");
            // The cast expects the binder to be a SubscribeService.AccessBinder; any other binder
            // type would throw ClassCastException here.
            mSubscribeService = ((SubscribeService.AccessBinder) service).getService();
            mIsSvcBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceDisconnected");
            // Cleared so that parlayBet's cleanup skips checkStatement while disconnected.
            // mIsSvcBound stays true, so onDestroy still unbinds.
            mSubscribeService = null;
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each key here must match the read in onCreate, or the restored field silently gets its
        // default.
        outState.putBoolean("isShowingParlayBetResult", isShowingParlayBetResult);
        outState.putString("mTransId", mTransId);
        outState.putInt("delayMillis", delayMillis);
        outState.putParcelableArrayList("comboItemBeansForSuccess", comboItemBeansForSuccess);
        outState.putParcelableArrayList("betTicketBeansForSuccess", betTicketBeansForSuccess);
        outState.putLong("totalStakeForSuccess", totalStakeForSuccess);
        outState.putLong("totalBetCountForSuccess", totalBetCountForSuccess);
    }

    /**
     * Looks up the slip views, routes their clicks through mOnClickListener and attaches empty
     * adapters that showParlayBottomLayout fills later. Both lists start at their collapsed sizes.
     */
    private void initParlayComponent() {
        parlayTotalBetCountTxt = findViewById(R.id.betResultMinTxt);
        parlayTotalBetCountValueTxt = findViewById(R.id.betResultMinValueTxt);
        parlayComboResultMaxTxt = findViewById(R.id.parlayComboResultMaxTxt);
        parlayTotalStakeValueTxt = findViewById(R.id.betResultMaxValueTxt);
        parlayResultPayoutTxt = findViewById(R.id.betResultPayoutTxt);
        parlayResultPayoutValueTxt = findViewById(R.id.betResultPayoutValueTxt);
        parlayRemainTxt = findViewById(R.id.betRemainTxt);
        parlayRemainValueTxt = findViewById(R.id.betRemainValueTxt);
        openCloseImg = findViewById(R.id.openCloseImg);
        // The up icon and the show-all text describe the collapsed state and must agree with
        // betAreaIsCollapsed being true.
        openCloseImg.setImageResource(ConstantUtil.getAttrDrawableResId(this, R.attr.icon_hidemultiples_up));
        betAreaTitleTxt = findViewById(R.id.betAreaTitleTxt);
        betAreaTitleTxt.setText(R.string.str_show_all_multiples);
        parlayAreaLayout = findViewById(R.id.parlayAreaLayout);
        // Hidden until showParlayBottomLayout finds a combo option that can be bet.
        parlayAreaLayout.setVisibility(View.GONE);

        betAreaTopLayout = findViewById(R.id.betAreaTopLayout);
        betAreaTopLayout.setOnClickListener(mOnClickListener);
        parlaySeeMoreGameBtn = findViewById(R.id.parlaySeeMoreGameBtn);
        parlaySeeMoreGameBtn.setOnClickListener(mOnClickListener);
        parlayBetCloseBtn = findViewById(R.id.parlayBetCloseBtn);
        parlayBetCloseBtn.setOnClickListener(mOnClickListener);

        parlayDeleteAllBtn = findViewById(R.id.parlayDeleteAllBtn);
        parlayDeleteAllBtn.setOnClickListener(mOnClickListener);
        parlayPromptLayout = findViewById(R.id.parlayPromptLayout);
        parlayPromptDes = findViewById(R.id.parlayPromptDes);
        btnPlaceParlayBet = findViewById(R.id.btnPlaceBet);
        progressBarWaitInBet = findViewById(R.id.progressBarWaitInBet);

        parlayResultActionLayout = findViewById(R.id.betResultActionLayout);
        parlayResultActionLayout.setVisibility(View.GONE);

        parlayListCountTxt = findViewById(R.id.parlayListCountTxt);
        parlayListRecyclerView = findViewById(R.id.parlayListRecyclerView);
        parlayListRecyclerView.setLayoutManager(new LinearLayoutManager(ParlayPage.this));
        parlayListRecyclerView.setHasFixedSize(true);
        // Sized while the combo area is still hidden, so only the reserved bottom area counts as
        // header height.
        setTicketListMaxHeight(BOTTOM_RESULT_ACTION_HEIGHT);
        parlayComboListRecyclerView = findViewById(R.id.parlayComboListView);

        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(ParlayPage.this);
        // Scrolling is off while collapsed, so the single visible row changes only through
        // scrollToPositionWithOffset.
        layoutManager.setScrollEnabled(false);
        parlayComboListRecyclerView.setLayoutManager(layoutManager);
        parlayComboListRecyclerView.setHasFixedSize(true);
        betAreaIsCollapsed = true;
        // The collapsed combo list is exactly one item height tall, taken from a dimension
        // resource already in pixels.
        setComboListMaxHeight((int) getResources().getDimension(R.dimen.parlay_bet_item_height));

        ArrayList<BetTicketBean> betTicketBeans = new ArrayList<>();
        parlayListAdapter = new ParlayListAdapter(ParlayPage.this, betTicketBeans);
        parlayListRecyclerView.setAdapter(parlayListAdapter);

        ArrayList<ComboDataBean> comboDataBeans = new ArrayList<>();
        parlayComboListAdapter = new ParlayComboListAdapter(ParlayPage.this, comboDataBeans);
        parlayComboListRecyclerView.setAdapter(parlayComboListAdapter);
        parlayComboListAdapter.setOnItemClickListener(mOnComboItemClickListener);
        parlayListAdapter.setOnItemClickListener(mOnParlayItemRemove);
        parlayBottomSheet = findViewById(R.id.parlayBottomSheet);
        // Hidden until showParlayBottomLayout runs, which onCreate calls right after this setup.
        parlayBottomSheet.setVisibility(View.GONE);
        // Consumes clicks so they do not reach the views underneath
        parlayBottomSheet.setOnClickListener(StaticViewClickListener.parlayInstance);
        // This listener is replaced by changeParlayPlaceBetButton whenever refreshParlayBetButton
        // runs, after a ticket refresh or a bet reply.
        btnPlaceParlayBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any value other than -1 from checkLimitTipDisplay blocks the bet. The list
                // scrolls to that combo only when it is not already completely visible, so its tip
                // can be seen.
                int comboIndex = parlayComboListAdapter.checkLimitTipDisplay();

                if (comboIndex != -1) {
                    try {
                        CustomGridLayoutManager lm = (CustomGridLayoutManager) parlayComboListRecyclerView.getLayoutManager();
                        if (comboIndex >= lm.findFirstCompletelyVisibleItemPosition()) {
                            if (lm.findLastCompletelyVisibleItemPosition() >= comboIndex) return;
                        }
                        parlayComboListRecyclerView.scrollToPosition(comboIndex);
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
                }
                // Disables the button for one second after a bet starts so a quick second tap does
                // not send the bet again. The re-enable runs on a new Handler tied to the main
                // thread, where onClick runs.
                synchronized (this) {
                    if (btnPlaceParlayBet.isEnabled()) {
                        doParlayBet();
                        btnPlaceParlayBet.setEnabled(false);
                        new Handler().postDelayed(() -> btnPlaceParlayBet.setEnabled(true), 1000L);
                    }
                }
            }
        });

        betAreaPromptTxt = findViewById(R.id.betAreaPromptTxt);
        // INVISIBLE rather than GONE, so the view still takes its space in the layout.
        betAreaPromptTxt.setVisibility(View.INVISIBLE);
    }

    /**
     * Looks up the result sheet shown after a successful bet. Its list adapters are attached later
     * by parlayBetDelayBottomSheet.
     */
    private void initParlayBetDelayBottomSheet() {
        parlayBetDelayBottomSheet = findViewById(R.id.parlayBetDelayBottomSheet);
        betStatusLayout = findViewById(R.id.betStatusLayout);
        betStatusIcon = findViewById(R.id.betStatusIcon);
        betStatusMessageLayout = findViewById(R.id.betStatusMessageLayout);
        betStatusMessageTxt = findViewById(R.id.betStatusMessageTxt);
        ticketIdTxt = findViewById(R.id.ticketIdTxt);
        backMatchListBtn = findViewById(R.id.backMatchListBtn);
        checkStatementBtn = findViewById(R.id.checkStatementBtn);
        betAgainBtn = findViewById(R.id.betAgainBtn);
        parlayBetInfoListRecyclerView = findViewById(R.id.parlayBetInfoListRecyclerView);
        parlayBetInfoListRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        parlayBetInfoListRecyclerView.setHasFixedSize(true);

        parlayCountTxt = findViewById(R.id.parlayCountTxt);
        parlayCountValueTxt = findViewById(R.id.parlayCountValueTxt);
        TextView parlayTotalStakeTxt = findViewById(R.id.parlayTotalStakeTxt);
        parlayInfoTotalStakeValueTxt = findViewById(R.id.parlayTotalStakeValueTxt);
        comboListView = findViewById(R.id.comboListView);
        backMatchListBtn.setOnClickListener(view -> onBackPressed());
        checkStatementBtn.setOnClickListener(view -> onCheckStatementClick(this, view));
        betAgainBtn.setOnClickListener(view -> onBetAgainClick(this, view));
    }

    /**
     * Static entry points that take the page explicitly. onBackClick and onRetreatClick both just
     * call onBackPressed.
     */
    static void onBackClick(ParlayPage page, View view) {
        page.onBackPressed();
    }

    static void onRetreatClick(ParlayPage page, View view) {
        page.onBackPressed();
    }

    static void onViewClick(ParlayPage page, View view) {
        page.dispatchViewClick(view);
    }

    /**
     * Calls doParlayBet directly, without the one-second button lock used by the place-bet
     * listener.
     */
    static void onPlaceBetClick(ParlayPage page, View view) {
        page.doParlayBet();
    }

    static void onNoOpClick(View view) {
        // Consumes clicks so they do not reach the views underneath
    }

    /**
     * Opens the statement screen, empties cart slot 0 and closes this page, so the old slip is not
     * shown on return.
     */
    static void onCheckStatementClick(ParlayPage page, View view) {
        page.startActivity(new Intent(page.mContext, StatementActivity.class));
        DataManager.getInstance().clearParlayShoppingCart(0);
        page.finish();
    }

    /**
     * Calling startActivity from the finishing page gives a fresh ParlayPage that reads the cart
     * again from scratch.
     */
    static void onBetAgainClick(ParlayPage page, View view) {
        page.finish();
        page.startActivity(new Intent(page, ParlayPage.class));
    }

    /**
     * Clearing the field lets showParlayAlertDialog build a new dialog for the next error.
     */
    static void onAlertDialogOkClick(ParlayPage page, View view) {
        page.parlayAlertDialog.dismiss();
        page.parlayAlertDialog = null;
    }

    static void onTicketRemoved(ParlayPage page, View view, BetTicketBean obj, int position) {
        page.handleTicketRemoved(view, obj, position);
    }

    /**
     * The adapter stays null until the result sheet is built; the catch turns the resulting
     * exception into a no-op.
     */
    static void notifyInfoListChanged(ParlayPage page) {
        try {
            page.parlayBetInfoListAdapter.notifyDataSetChanged();
        } catch (Exception ignored) {
        }
    }

    /**
     * These four variants all replace the combo list's layout manager in the same way.
     */
    static void applyComboLayoutManager(ParlayPage page, CustomGridLayoutManager layoutManager) {
        page.parlayComboListRecyclerView.setLayoutManager(layoutManager);
    }

    static void applyComboLayoutManagerOnBottomShow(ParlayPage page, CustomGridLayoutManager layoutManager) {
        page.parlayComboListRecyclerView.setLayoutManager(layoutManager);
    }

    static void applyComboLayoutManagerOnExpand(ParlayPage page, CustomGridLayoutManager layoutManager) {
        page.parlayComboListRecyclerView.setLayoutManager(layoutManager);
    }

    static void applyComboLayoutManagerOnCollapse(ParlayPage page, CustomGridLayoutManager layoutManager) {
        page.parlayComboListRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Picks the combo to scroll to. It returns the cart's mix-parlay index if there is one,
     * otherwise the first entry whose type is not -999 and whose error code is not 52 or 53,
     * otherwise -1. Example: entries of type -999, then one with error 52, then a plain one return
     * 2.
     */
    private int decideDefaultComboBeanIndex(ParlayShoppingCartBean parlayShoppingCartBean) {
        if (parlayShoppingCartBean.hasMixParlay()) return parlayShoppingCartBean.getIsMixParlayIndex();
        else {
            ArrayList<ComboDataBean> comboDataBeans = parlayShoppingCartBean.getComboDataBeans();
            for (int i = 0; i < comboDataBeans.size(); i++) {
                ComboDataBean comboDataBean = comboDataBeans.get(i);
                if (comboDataBean.getType() != -999) {
                    int errorCode = comboDataBean.getErrorCode();
                    if (errorCode == 52 || errorCode == 53) continue;
                    return i;
                }
            }
            return -1;
        }
    }

    /**
     * Toggles the combo area between one item height and the expanded height with a 300 ms
     * animation, and prepares a fresh layout manager scrolled to the default combo.
     */
    public void expandCollapseLayout() {
        DataManager dataManager = DataManager.getInstance();
        int collapsedHeight = (int) getResources().getDimension(R.dimen.parlay_bet_item_height);
        int expandedHeight = (int) getResources().getDimension(R.dimen.parlay_bet_item_expand_height);
        ParlayShoppingCartBean shoppingCart = dataManager.getParlayShoppingCart(0);
        if (betAreaIsCollapsed) {
            openCloseImg.setImageResource(ConstantUtil.getAttrDrawableResId(this, R.attr.icon_hidemultiples));
            betAreaTitleTxt.setText(R.string.str_hide_all_multiples);
            betAreaIsCollapsed = false;
            // Each animation frame replaces the list's layout params with the current animated
            // height.
            ValueAnimator anim = ValueAnimator.ofInt(collapsedHeight, expandedHeight);
            anim.addUpdateListener(valueAnimator -> {
                int val = (Integer) valueAnimator.getAnimatedValue();
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, val);
                parlayComboListRecyclerView.setLayoutParams(layoutParams);
            });
            anim.setDuration(300);
            anim.start();
            int comboIndex = decideDefaultComboBeanIndex(shoppingCart);
            CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(ParlayPage.this);
            layoutManager.setScrollEnabled(true);
            if (comboIndex >= 0) layoutManager.scrollToPositionWithOffset(comboIndex, 0);
            // The new manager is handed over after 300 ms, once the height animation has finished.
            // Scrolling is allowed only while expanded.
            mHandler.postDelayed(new MultiArgRunnable(this, layoutManager, 5), 300);
            // Recomputed after betAreaIsCollapsed changes, because getParlayRecycleViewSize reads
            // the flag to size the combo area.
            setTicketListMaxHeight(BOTTOM_RESULT_ACTION_HEIGHT);
        } else {
            openCloseImg.setImageResource(ConstantUtil.getAttrDrawableResId(this, R.attr.icon_hidemultiples_up));
            betAreaTitleTxt.setText(R.string.str_show_all_multiples);
            betAreaIsCollapsed = true;
            ValueAnimator anim = ValueAnimator.ofInt(expandedHeight, collapsedHeight);
            anim.addUpdateListener(valueAnimator -> {
                int val = (Integer) valueAnimator.getAnimatedValue();
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, val);
                parlayComboListRecyclerView.setLayoutParams(layoutParams);
            });
            anim.setDuration(300);
            anim.start();
            // Lets the cart collapse its combo data before the list shrinks.
            shoppingCart.collapseComboData();
            CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(ParlayPage.this);
            layoutManager.setScrollEnabled(false);
            int comboIndex = decideDefaultComboBeanIndex(shoppingCart);
            if (comboIndex >= 0) layoutManager.scrollToPositionWithOffset(comboIndex, 0);
            mHandler.postDelayed(new MultiActionRunnable(this, layoutManager, 8), 300);
            setTicketListMaxHeight(BOTTOM_RESULT_ACTION_HEIGHT);
        }
    }

    /**
     * Sets a fixed height in pixels at full width.
     */
    public void setComboListMaxHeight(int height) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        parlayComboListRecyclerView.setLayoutParams(layoutParams);
    }

    /**
     * Returns 0 when the platform has no navigation_bar_height resource.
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
     * Falls back to 24 dp when the resource is missing; at density 3.0 that is ceil(72.0) = 72 px.
     */
    private int getStatusBarHeight() {
        Resources resources = getResources();
        int statusHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = resources.getDimensionPixelSize(resourceId);
        } else {
            statusHeight = (int) Math.ceil((24 * resources.getDisplayMetrics().density));
        }
        return statusHeight;
    }

    /**
     * Height for the ticket list: the usable screen height minus the status bar, the combo area
     * when visible, the bottom reserve and a 10 dp gap. Example at density 2.0 with the combo area
     * hidden: display height 2000, status bar 50 and bottomHeight 231 (462 px) give 2000 - 50 -
     * 462 - 10 dp.
     */
    private int getParlayRecycleViewSize(int bottomHeight) {
        int headerHeight = 0;
        // The combo area counts at its collapsed or expanded height, depending on the flag.
        int betAreaLayoutHeight = (betAreaIsCollapsed) ? (int) getResources().getDimension(R.dimen.parlay_bet_item_height) : (int) getResources().getDimension(R.dimen.parlay_bet_item_expand_height);
        if (parlayAreaLayout.getVisibility() == View.VISIBLE) headerHeight += betAreaLayoutHeight;
        // The int cast truncates the scaled value; for example 231 * 2.75 = 635.25 becomes 635.
        headerHeight += (int) (bottomHeight * getResources().getDisplayMetrics().density);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int dHeight = displayMetrics.heightPixels;
        Display display = getWindowManager().getDefaultDisplay();
        Point realSize = new Point();
        display.getRealSize(realSize);
        int realHeight = realSize.y;
        int statusBarHeight = getStatusBarHeight();

        // The real size includes the navigation bar, which is not usable space
        if (realHeight > dHeight) {
            dHeight = realHeight - getNavigationBarHeight();
        }

        int dvHeight = dHeight - statusBarHeight;
        dvHeight -= headerHeight;
        dvHeight -= Tools.dpToPx(this, 10);
        return dvHeight;
    }

    /**
     * Applies the computed height with 8 dp side margins on each side.
     */
    public void setTicketListMaxHeight(int bottomHeight) {
        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, getParlayRecycleViewSize(bottomHeight));
        int sideGap = (int) (8 * getResources().getDisplayMetrics().density);
        mLayoutParams.setMargins(sideGap, 0, sideGap, 0);
        parlayListRecyclerView.setLayoutParams(mLayoutParams);
    }

    /**
     * Rebuilds the slip from cart slot 0. If more tickets are needed before any combination
     * exists, it shows a prompt with the count. Otherwise it fills both lists and applies
     * responseCode: 52 expands the combo area, 53 shows the maximum-payout prompt and 58 shows msg
     * as the prompt. Any other code, 0 included, leaves the normal layout.
     */
    public void showParlayBottomLayout(int responseCode, String msg) {
        ParlayShoppingCartBean parlayShoppingCartBean = DataManager.getInstance().getParlayShoppingCart(0);
        // Totals are zeroed first; updateParlayPayout or updateParlayResultLayout fill them in
        // again.
        resetParlayResultLayout();
        int mixComboIndex = parlayShoppingCartBean.getIsMixParlayIndex();
        Log.d(TAG, "showParlayBottomLayout: ParlayComboDataBeans:" + parlayShoppingCartBean.getComboDataBeans().size() + " ParlayBetTicketBeans:" + parlayShoppingCartBean.getTicketList().size() + " mixParlayIndex:" + mixComboIndex);
        // Example: getCanBetTicketCnt 3 and getAvailableTicketCount 2 leave 1, so the prompt asks
        // for one more ticket. Values 3 and 5 give -2, which is clamped to 0, so the full layout
        // is shown.
        int ticketRemainCnt = parlayShoppingCartBean.getCanBetTicketCnt() - parlayShoppingCartBean.getAvailableTicketCount();
        if (ticketRemainCnt <= 0) ticketRemainCnt = 0;
        if (ticketRemainCnt <= 0) {
            // anyCanBetComboOption returns -1 when no combo can be bet; the stake and result areas
            // then stay hidden.
            boolean showBetArea = (parlayShoppingCartBean.anyCanBetComboOption() != -1);

            parlayListAdapter.setItems(parlayShoppingCartBean.getBetTicketBeans());
            parlayComboListAdapter.setItems(parlayShoppingCartBean.getComboDataBeans());

            CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(ParlayPage.this);
            layoutManager.setScrollEnabled(betAreaIsCollapsed == false);

            int comboIndex = decideDefaultComboBeanIndex(parlayShoppingCartBean);

            if (comboIndex >= 0) layoutManager.scrollToPositionWithOffset(comboIndex, 0);
            // The prepared layout manager goes to a runnable posted 100 ms later, using the same
            // index choice as expandCollapseLayout.
            mHandler.postDelayed(new ParlayPageLayoutRunnable(this, layoutManager, 1), 100);

            parlayBottomSheet.setVisibility(View.VISIBLE);
            parlayResultActionLayout.setVisibility(showBetArea ? View.VISIBLE : View.GONE);
            parlayAreaLayout.setVisibility(showBetArea ? View.VISIBLE : View.GONE);
            parlayPromptLayout.setVisibility(View.GONE);
            setTicketListMaxHeight(BOTTOM_RESULT_ACTION_HEIGHT);
            setTextView(parlayRemainTxt, ConstantUtil.getDisplayBalanceTitle());
            setTextView(parlayRemainValueTxt, CacheDataManager.getInstance().getBalance().getAvailableFund());
            setTextView(parlayListCountTxt, String.valueOf(parlayShoppingCartBean.getTicketList().size()));
            // A responseCode of 0, as passed from onCreate, skips every override below.
            if (responseCode != 0) {
                if (responseCode == 52) {
                    // Code 52 forces the combo area open and visible even when showBetArea hid it.
                    if (betAreaIsCollapsed) expandCollapseLayout();
                    parlayAreaLayout.setVisibility(View.VISIBLE);
                    parlayResultActionLayout.setVisibility(View.VISIBLE);
                } else if (responseCode == 53) {
                    parlayListAdapter.setItems(parlayShoppingCartBean.getBetTicketBeans());
                    parlayPromptLayout.setVisibility(View.VISIBLE);
                    parlayAreaLayout.setVisibility(View.GONE);
                    parlayResultActionLayout.setVisibility(View.GONE);
                    parlaySeeMoreGameBtn.setVisibility(View.GONE);
                    parlayPromptDes.setText(getString(R.string.str_exceed_max_payout));
                    setTicketListMaxHeight(BOTTOM_PROMPT_HEIGHT);
                } else if (responseCode == 58) {
                    parlayListAdapter.setItems(parlayShoppingCartBean.getBetTicketBeans());
                    parlayPromptLayout.setVisibility(View.VISIBLE);
                    parlayAreaLayout.setVisibility(View.GONE);
                    parlayResultActionLayout.setVisibility(View.GONE);
                    parlaySeeMoreGameBtn.setVisibility(View.GONE);
                    parlayPromptDes.setText(msg);
                    setTicketListMaxHeight(BOTTOM_PROMPT_HEIGHT);
                }
            }
        } else {
            parlayListAdapter.setItems(parlayShoppingCartBean.getBetTicketBeans());
            // The combo list is emptied because no combination exists yet.
            parlayComboListAdapter.setItems(new ArrayList<ComboDataBean>());
            parlayBottomSheet.setVisibility(View.VISIBLE);
            parlayPromptLayout.setVisibility(View.VISIBLE);
            parlaySeeMoreGameBtn.setVisibility(View.VISIBLE);
            parlayResultActionLayout.setVisibility(View.GONE);
            parlayAreaLayout.setVisibility(View.GONE);
            // The remaining count is inserted into the format string as text.
            String parlayPromptContent = String.format(getString(R.string.parlay_prompt_des), String.valueOf(ticketRemainCnt));
            setTextView(parlayPromptDes, parlayPromptContent);
            setTextView(parlayListCountTxt, String.valueOf(parlayShoppingCartBean.getTicketList().size()));
            setTicketListMaxHeight(BOTTOM_PROMPT_HEIGHT);
        }
    }

    /**
     * Refuses to bet while any combo shows a limit tip, using the same check as the button
     * listener. It then builds a request from the cart's available tickets and every combo whose
     * type is not -999, and passes the same ticket list on to parlayBet for the result sheet.
     */
    final void doParlayBet() {
        DataManager dataManager = DataManager.getInstance();
        ParlayShoppingCartBean shoppingCart = dataManager.getParlayShoppingCart(0);
        int comboIndex = parlayComboListAdapter.checkLimitTipDisplay();
        if (comboIndex != -1) {
            try {
                CustomGridLayoutManager lm = (CustomGridLayoutManager) parlayComboListRecyclerView.getLayoutManager();
                if (comboIndex < lm.findFirstCompletelyVisibleItemPosition() || lm.findLastCompletelyVisibleItemPosition() < comboIndex) {
                    parlayComboListRecyclerView.scrollToPosition(comboIndex);
                }
            } catch (Exception ignored) {
            }
            return;
        }

        ParlayTicketInfo parlayTicketInfo = new ParlayTicketInfo();
        ArrayList<MultiTicketInfo> multiTicketInfoList = new ArrayList<>();
        ArrayList<BetTicketBean> availableBetTicketBeans = shoppingCart.getAvailableBetTicketBeans();
        for (int i = 0; i < availableBetTicketBeans.size(); ++i) {
            BetTicketBean betTicketBean = availableBetTicketBeans.get(i);
            MultiTicketInfo multiTicketInfo = new MultiTicketInfo();
            multiTicketInfo.setType(betTicketBean.getTicketType());
            // Stake, odds and bet type pass through the Tools conversion helpers before they are
            // set on the request.
            multiTicketInfo.setStake(Tools.getRealIntBet(betTicketBean.getBet()));
            multiTicketInfo.setLine(betTicketBean.getLine());
            multiTicketInfo.setHdp1(betTicketBean.getHdp1());
            multiTicketInfo.setHdp2(betTicketBean.getHdp2());
            multiTicketInfo.setOdds(Tools.getRealDoubleBet(betTicketBean.getDisplayOdds()));
            // Odds id and match id are narrowed to int with a cast for the request.
            multiTicketInfo.setOddsid((int) betTicketBean.getOddsId());
            multiTicketInfo.setBetteam(betTicketBean.getBetTeam());
            multiTicketInfo.setHscore(betTicketBean.getLiveHomeScore());
            multiTicketInfo.setAscore(betTicketBean.getLiveAwayScore());
            multiTicketInfo.setBettype(Tools.getRealIntBet(betTicketBean.getBetType()));
            multiTicketInfo.setGameid(betTicketBean.getSportType());
            multiTicketInfo.setIsInPlay(betTicketBean.isInPlay());
            multiTicketInfo.setMatchid((int) betTicketBean.getMatchId());
            multiTicketInfo.setSrcOddsInfo(betTicketBean.getSrcOddsInfo());
            multiTicketInfo.setSinfo(betTicketBean.getSInfo());
            multiTicketInfoList.add(multiTicketInfo);
        }
        parlayTicketInfo.setMultiTicketInfo(multiTicketInfoList);
        ArrayList<ComboListsInfo> comboListsInfos = new ArrayList<>();
        try {
            ArrayList<ComboDataBean> comboDataBeans = shoppingCart.getComboDataBeans();
            for (ComboDataBean comboDataBean : comboDataBeans) {
                // Type -999 marks an entry that is not sent as a combo. The same marker is skipped
                // in decideDefaultComboBeanIndex and in the reply parsing.
                if (comboDataBean.getType() != -999) {
                    ComboListsInfo comboListsInfo = new ComboListsInfo();
                    comboListsInfo.setStake((int) comboDataBean.getStake());
                    comboListsInfo.setType(comboDataBean.getType());
                    comboListsInfo.setBetCount((int) comboDataBean.getBetCount());
                    comboListsInfos.add(comboListsInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        parlayTicketInfo.setComboListsInfo(comboListsInfos);
        parlayBet(parlayTicketInfo, availableBetTicketBeans);
    }

    /**
     * Turns the three slip areas and all their descendants on or off while a bet request is in
     * flight.
     */
    private void enableParlayUI(boolean mEnabled) {
        parlayBottomSheet.setEnabled(mEnabled);
        enableDisableView(parlayBottomSheet, mEnabled);

        parlayResultActionLayout.setEnabled(mEnabled);
        enableDisableView(parlayResultActionLayout, mEnabled);

        parlayAreaLayout.setEnabled(mEnabled);
        enableDisableView(parlayAreaLayout, mEnabled);
    }

    /**
     * Recurses through child views, so a disabled container also disables every nested button and
     * field.
     */
    public void enableDisableView(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int idx = 0; idx < group.getChildCount(); idx++) {
                enableDisableView(group.getChildAt(idx), enabled);
            }
        }
    }

    /**
     * Sends the bet with the decimal user info, locking the slip and showing the progress bar
     * until a reply arrives.
     */
    private void parlayBet(ParlayTicketInfo parlayTicketInfo, ArrayList<BetTicketBean> availableBetTicketBeans) {
        Log.i(TAG, "parlayBet parlayTicketInfo = " + parlayTicketInfo + " availableBetTicketBeans: " + availableBetTicketBeans);
        DataManager dataManager = DataManager.getInstance();
        ParlayShoppingCartBean shoppingCart = dataManager.getParlayShoppingCart(0);
        Log.i(TAG, "parlayBet shoppingCart = " + shoppingCart);
        enableParlayUI(false);
        progressBarWaitInBet.setVisibility(View.VISIBLE);
        OddsApiManager.getInstance().parlayBet(parlayTicketInfo, TicketUtil.getDecimalBetUserInfo(), new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object response) {
                // The UI is unlocked right away and again in the outer cleanup, so it ends up
                // unlocked even if parsing throws.
                enableParlayUI(true);
                progressBarWaitInBet.setVisibility(View.GONE);
                Log.i(TAG, "parlayBet response = " + response.toString());
                try {
                    try {
                        // The reply needs Result with Code, Common.ErrorCode, Common.ErrorMsg and
                        // Message. A missing key throws, is caught below and skips the layout
                        // update.
                        JSONObject jResult = new JSONObject(response.toString());
                        JSONObject resultObj = jResult.getJSONObject("Result");
                        if (resultObj == null) return;
                        int code = resultObj.getInt("Code");
                        JSONObject commResult = resultObj.getJSONObject("Common");
                        int errorCode = commResult.getInt("ErrorCode");
                        String errorMsg = commResult.getString("ErrorMsg");
                        String bMessage = resultObj.getString("Message");

                        // delay starts at 3 seconds and grows to the largest BetDelaySec in
                        // ItemList. Example: items with 5 and 20 give 20, which is capped to 15;
                        // if CheckWaitingTicket is absent or false, the delay goes back to 3.
                        int delay = 3;
                        ArrayList<BetSubMessageBean> betSubMessageBeanArrayList = new ArrayList<>();
                        if (resultObj.has("ItemList")) {
                            JSONArray jsonArray = resultObj.getJSONArray("ItemList");
                            for (int j = 0; j < jsonArray.length(); ++j) {
                                JSONObject object = jsonArray.getJSONObject(j);
                                BetSubMessageBean betSubMessageBean = new BetSubMessageBean(object);
                                betSubMessageBeanArrayList.add(betSubMessageBean);
                                if (betSubMessageBean.getBetDelaySec() > delay) {
                                    delay = betSubMessageBean.getBetDelaySec();
                                }
                            }
                        }
                        boolean checkWaitingTicket = (resultObj.has("CheckWaitingTicket")) ? resultObj.getBoolean("CheckWaitingTicket") : false;
                        // Poll delay in seconds, capped at 15; falls back to 3 unless waiting tickets must be checked
                        if (delay > 15) delay = 15;
                        if (!checkWaitingTicket || delay <= 0) delay = 3;
                        // Codes 0 and 1 count as placed bets and open the result sheet. Any other
                        // code feeds the reply back into the cart.
                        if (code == 0 || code == 1) {
                            String transIdCombo;
                            // The transaction id comes from TransId_Combo, else TransId_System,
                            // else TransId_Lucky, where an empty string or "0" counts as missing.
                            // Example: Combo "0" and System "" fall through to Lucky; if Lucky is
                            // absent too, the id is empty and getTicketStatus will not poll.
                            if (resultObj.has("TransId_Combo")) {
                                transIdCombo = resultObj.getString("TransId_Combo");
                            } else {
                                transIdCombo = "";
                            }
                            if (transIdCombo.isEmpty() || transIdCombo.equals("0")) {
                                String transIdAll;
                                if (resultObj.has("TransId_System")) {
                                    transIdAll = resultObj.getString("TransId_System");
                                } else {
                                    transIdAll = "";
                                }
                                if (transIdAll.isEmpty() || transIdAll.equals("0")) {
                                    if (resultObj.has("TransId_Lucky")) {
                                        transIdAll = resultObj.getString("TransId_Lucky");
                                    } else {
                                        transIdAll = "";
                                    }
                                }
                                transIdCombo = transIdAll;
                            }
                            // comboData must be present here. Combos not placed or of type -999
                            // are left out of the sheet, and only positive stakes count toward the
                            // totals. Example: betCount 4 at stake 20 adds 4 bets and 80 to the
                            // total stake.
                            JSONArray resultItem = resultObj.getJSONArray("comboData");
                            long totalStake = 0, totalBetCount = 0;
                            ArrayList<ComboItemBean> comboItemBeans = new ArrayList<>();
                            for (int i = 0; i < resultItem.length(); ++i) {
                                JSONObject cObject = resultItem.getJSONObject(i);
                                ComboDataBean comboDataBean = new ComboDataBean(cObject);
                                if (comboDataBean.getType() != -999) {
                                    if (comboDataBean.isDoPlaceBet()) {
                                        // Only mix-parlay combos carry their odds into the item;
                                        // other combos get an empty odds text.
                                        comboItemBeans.add((comboDataBean.isMixParlay()) ? new ComboItemBean(comboDataBean.getName(), String.valueOf(comboDataBean.getOdds()), String.valueOf(comboDataBean.getStake())) : new ComboItemBean(comboDataBean.getName(), "", String.valueOf(comboDataBean.getStake())));
                                        if (comboDataBean.getStake() > 0) {
                                            totalBetCount += comboDataBean.getBetCount();
                                            totalStake += comboDataBean.getBetCount() * comboDataBean.getStake();
                                        }
                                    }
                                }
                            }
                            // Hides the slip and shows the result sheet. The flag set afterwards
                            // switches back handling to clearing the whole cart.
                            parlayBottomSheet.setVisibility(View.GONE);
                            parlayAreaLayout.setVisibility(View.GONE);
                            parlayDeleteAllBtn.setVisibility(View.GONE);
                            parlayListCountTxt.setVisibility(View.GONE);
                            parlayResultActionLayout.setVisibility(View.GONE);
                            parlayBetDelayBottomSheet.setVisibility(View.VISIBLE);
                            parlayBetDelayBottomSheet(comboItemBeans, availableBetTicketBeans, totalStake, totalBetCount, delay, transIdCombo);
                            isShowingParlayBetResult = true;
                        } else {
                            // The cart takes in the reply's ticket data before the layout is
                            // rebuilt from it.
                            shoppingCart.updateTicketsFromParlayResponse(resultObj);
                            Log.d(TAG, "shoppingCart after parlayBet = " + shoppingCart);
                            // Errors 52 and 53 get a dialog with the server's ErrorMsg; other
                            // codes show the reply Message as a toast.
                            if (errorCode == 52 || errorCode == 53) {
                                showParlayAlertDialog("", errorMsg);
                            } else if (code == 2 || code == 6 || code == 15 || code == 45 || code == 50) {
                                Toast.makeText(SasaSportApplication.getInstance(), bMessage, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(SasaSportApplication.getInstance(), bMessage, Toast.LENGTH_SHORT).show();
                            }
                            // errorCode, not code, selects the layout branch in
                            // showParlayBottomLayout.
                            showParlayBottomLayout(errorCode, errorMsg);
                            updateParlayPayout();
                            // If no combo can be bet after the update, the prompt replaces the
                            // stake area. It shows ErrorMsg for 52 and 53 and the reply Message
                            // otherwise.
                            if (shoppingCart.anyCanBetComboOption() == -1) {
                                parlayPromptLayout.setVisibility(View.VISIBLE);
                                parlayAreaLayout.setVisibility(View.GONE);
                                parlayResultActionLayout.setVisibility(View.GONE);
                                parlaySeeMoreGameBtn.setVisibility(View.GONE);
                                parlayPromptDes.setText((errorCode == 52 || errorCode == 53) ? errorMsg : bMessage);
                                setTicketListMaxHeight(BOTTOM_PROMPT_HEIGHT);
                            }
                        }
                    } catch (Exception ex) {
                        Log.i(TAG, "Exception = " + ex);
                    } finally {
                        // Runs whether parsing succeeded or not. The statement check is requested
                        // only while the service is connected.
                        progressBarWaitInBet.setVisibility(View.GONE);
                        if (mSubscribeService != null) mSubscribeService.checkStatement();
                    }
                } finally {
                    // Outer cleanup dismisses any progress dialog, asks for a fresh balance,
                    // unlocks the slip and resets the bet button from the cart state.
                    hideProgressDialog();
                    CacheDataManager.getInstance().syncBalance();
                    enableParlayUI(true);
                    refreshParlayBetButton();
                }
            }

            @Override
            public void onApiResponseFail(Exception ex) {
                // On a transport failure the slip is unlocked, but the button is not refreshed and
                // the cart is left unchanged.
                Log.i(TAG, "onApiResponseFail Exception = " + ex.getMessage());
                Toast.makeText(SasaSportApplication.getInstance(), R.string.info_service_error, Toast.LENGTH_SHORT).show();
                progressBarWaitInBet.setVisibility(View.GONE);
                hideProgressDialog();
                enableParlayUI(true);
            }
        });
    }

    /**
     * Re-prices the cart's tickets on the server. With no tickets it returns before any progress
     * dialog appears, so there is nothing to hide. A top-level ErrorCode other than 0 leaves the
     * cart and layout as they were.
     */
    private void refreshParlayTickets(boolean showWaitCircle) {
        Log.i(TAG, "refreshParlayTickets showWaitCursor: " + showWaitCircle);
        DataManager dataManager = DataManager.getInstance();
        ParlayShoppingCartBean shoppingCart = dataManager.getParlayShoppingCart(0);
        ArrayList<MultiTicketInfo> multiTicketInfoList = shoppingCart.getTicketList();

        if (multiTicketInfoList == null || multiTicketInfoList.size() <= 0) {
            Log.i(TAG, "refreshParlayTickets no any tickets.");
            return;
        }
        Log.d(TAG, "shoppingCart before = " + shoppingCart);
        TicketsInfo ticketTicketsInfo = new TicketsInfo();
        ticketTicketsInfo.setMultiTicketInfo(multiTicketInfoList);
        BetUserInfo betUserInfo = TicketUtil.getDecimalBetUserInfo();
        if (showWaitCircle) showNonCancelableProgress();
        OddsApiManager.getInstance().getParlayTickets(ticketTicketsInfo, betUserInfo, new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object response) {
                Log.i(TAG, "refreshParlayTickets response = " + response.toString());
                try {
                    JSONObject jResponse = new JSONObject(response.toString());
                    long responseCode = jResponse.getLong("ErrorCode");
                    if (responseCode == 0) {
                        JSONObject jResult = jResponse.getJSONObject("Result");
                        DataManager.getInstance().getParlayShoppingCart(0).setTicketsData(jResult);
                        Log.d(TAG, "shoppingCart after = " + shoppingCart);
                        JSONObject commResult = jResult.getJSONObject("Common");
                        int errorCode = commResult.getInt("ErrorCode");
                        String errorMsg = commResult.getString("ErrorMsg");
                        // Codes 52, 58 and 53 also raise the alert. Every code is then passed to
                        // showParlayBottomLayout, which acts on 52, 53 and 58 and treats the rest
                        // as normal.
                        if (errorCode == 52 || errorCode == 58 || errorCode == 53) {
                            showParlayAlertDialog("", errorMsg);
                        }
                        showParlayBottomLayout(errorCode, errorMsg);
                    }
                } catch (Exception ex) {
                    Log.i(TAG, "Exception = " + ex);
                } finally {
                    // The dialog is hidden and the bet button reset on every success reply, even
                    // when parsing throws.
                    hideProgressDialog();
                    refreshParlayBetButton();
                }
            }

            @Override
            public void onApiResponseFail(Exception ex) {
                Log.i(TAG, "onApiResponseFail Exception = " + ex.getMessage());
                hideProgressDialog();
            }
        });
    }

    /**
     * Sets up the place-bet button from the cart. With no combo that can be bet it becomes a back
     * button; otherwise it calls doParlayBet. In both cases the button is enabled and its earlier
     * listener is replaced.
     */
    private void refreshParlayBetButton() {
        DataManager dataManager = DataManager.getInstance();
        ParlayShoppingCartBean shoppingCart = dataManager.getParlayShoppingCart(0);
        boolean showBetArea = (shoppingCart.anyCanBetComboOption() != -1);
        if (showBetArea == false)
            changeParlayPlaceBetButton(true, getString(R.string.str_title_bet_on_other_events), R.drawable.bet_place_bet_other_button, view -> onBackPressed());
        else
            changeParlayPlaceBetButton(true, getString(R.string.str_title_bet), R.drawable.bet_place_bet_button, view -> doParlayBet());
    }

    /**
     * Builds the result sheet. It stores the data for onSaveInstanceState, fills the ticket list,
     * shows the waiting state and schedules the first status poll after delay seconds. Example:
     * delay 3 gives 3000 ms before the first poll.
     */
    private void parlayBetDelayBottomSheet(ArrayList<ComboItemBean> comboItemBeans, ArrayList<BetTicketBean> betTicketBeans, long totalStake, long totalBetCount, int delay, String transId) {
        this.mTransId = transId;
        delayMillis = delay * 1000;
        // A new adapter on every call. onResume uses it being non-null to tell a live sheet from a
        // recreated page.
        parlayBetInfoListAdapter = new ParlayBetInfoListAdapter(mContext, new ArrayList<BetTicketBean>());
        parlayBetInfoListRecyclerView.setAdapter(parlayBetInfoListAdapter);
        this.comboItemBeansForSuccess = comboItemBeans;
        this.betTicketBeansForSuccess = betTicketBeans;
        this.totalStakeForSuccess = totalStake;
        this.totalBetCountForSuccess = totalBetCount;
        parlayBetInfoListAdapter.setItems(betTicketBeans);
        // On a move gesture the list asks its parent not to intercept, so the nested list scrolls
        // instead of the enclosing layout.
        parlayBetInfoListRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_MOVE)
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
        // Shows the looping waiting animation until a poll reports a final state.
        updateStatusAnimation(0, 0);
        mHandler.postDelayed(mGetTicketStatusFirstTimeRunnable, delayMillis);

        // Combos whose stake parses to zero through Tools.getNumberFormat are dropped from the
        // displayed list; three combos with one zero stake leave two rows.
        ArrayList<ComboItemBean> comboItems = new ArrayList<>();
        for (ComboItemBean it : comboItemBeans) {
            long stakeNumber = Tools.getNumberFormat(it.getComboStake()).intValue();
            if (stakeNumber != 0) comboItems.add(it);
        }

        new Handler(Looper.getMainLooper()).postDelayed(new MiscTaskRunnable(this, 15), 200);

        comboListView.setLayoutManager(new LinearLayoutManager(mContext));
        comboListView.setHasFixedSize(false);
        ParlayBetDelayComboListAdapter comboListAdapter = new ParlayBetDelayComboListAdapter(comboItems);
        comboListView.setAdapter(comboListAdapter);
        ViewGroup.LayoutParams params = comboListView.getLayoutParams();
        // More than two rows get a fixed 80 dp height; two or fewer wrap their content.
        params.height = (comboItems.size() > 2) ? Tools.dip2px(80) : ViewGroup.LayoutParams.WRAP_CONTENT;
        comboListView.setLayoutParams(params);

        comboListView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_MOVE)
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
        // Colons are stripped from the shared labels for this sheet.
        String comboCountText = getResources().getString(R.string.parlay_count_text).replace(":", "");
        String comboTotalStakeText = getResources().getString(R.string.stake_text).replace(":", "");
        setTextView(parlayCountTxt, comboCountText);
        setTextView(parlayCountValueTxt, String.valueOf(totalBetCount));
        setTextView(parlayComboResultMaxTxt, comboTotalStakeText);
        setTextView(parlayInfoTotalStakeValueTxt, Tools.getAddCommaInNumber(String.valueOf(totalStake)));
    }

    /**
     * Sets enabled state, text, background and click listener together, so the button's look and
     * action stay in step.
     */
    private void changeParlayPlaceBetButton(boolean mIsEnable, String mText, int bgResId, View.OnClickListener clickListener) {
        btnPlaceParlayBet.setEnabled(mIsEnable);
        btnPlaceParlayBet.setText(mText);
        btnPlaceParlayBet.setBackgroundResource(bgResId);
        btnPlaceParlayBet.setOnClickListener(clickListener);
    }

    /**
     * Asks for the status of every ticket under mTransId and folds them into one value: any reject
     * gives 2, otherwise any waiting gives 0, otherwise 1. Examples: running plus waiting give 0
     * and polling continues; waiting then reject, or reject then waiting, give 2 and polling
     * stops.
     */
    private void getTicketStatus() {
        // Stays -1 when mTransId is null or not a number, so no request is sent and the poll loop
        // just repeats.
        Long transId = -1L;
        try {
            transId = Long.parseLong(mTransId);
        } catch (Exception ignored) {
        }
        if (transId != null && transId >= 0) {
            OddsApiManager.getInstance().getParlayStatusByTransId(Long.parseLong(mTransId), new OddsApiManager.OnApiResponseListener() {
                @Override
                public void onApiResponseSuccess(Object response) {
                    Log.d(TAG, "getParlayStatusByTransId: " + response.toString());
                    try {
                        JSONObject jResponse = new JSONObject(response.toString());
                        long errorCode = jResponse.getLong("ErrorCode");
                        JSONObject jResult = jResponse.getJSONObject("Result");
                        JSONArray mJSONArray = jResult.getJSONArray("Slave");
                        // An empty Slave list returns without any update, and the repeating
                        // runnable keeps polling.
                        if (mJSONArray == null || mJSONArray.length() == 0) return;
                        if (errorCode == 0) {
                            // Ticket status: 0 waiting, 1 running (accepted), 2 rejected
                            int statusCode = 1;
                            int reasonId = 0;
                            for (int j = 0; j < mJSONArray.length(); ++j) {
                                JSONObject jTicket = mJSONArray.getJSONObject(j);
                                Long matchId = 0L;
                                String betStatus = "";
                                String reasonIdm = "";
                                int idm;
                                if (jTicket.has("MatchId")) matchId = jTicket.getLong("MatchId");
                                if (jTicket.has("Status")) betStatus = jTicket.getString("Status");
                                // Statuses are compared in lower case, so "Waiting" and "waiting"
                                // match alike; an unknown status changes nothing.
                                betStatus = betStatus.toLowerCase();
                                if (jTicket.has("ReasonIdm"))
                                    reasonIdm = jTicket.getString("ReasonIdm");
                                // Per-ticket reason: a missing, empty or "null" ReasonIdm falls
                                // back to 601, and an id not found in betFlowCancelReasonIdMap
                                // uses the generic 601 text.
                                if (reasonIdm != null && !reasonIdm.toLowerCase().equals("null") && !reasonIdm.isEmpty())
                                    idm = Integer.parseInt(reasonIdm);
                                else idm = 601;
                                if (betStatus.compareTo("waiting") == 0) {
                                    if (statusCode != 2)
                                        statusCode = 0;
                                    // Rows are matched by match id; a waiting row gets status 0
                                    // and no message.
                                    parlayBetInfoListAdapter.updateTicketStatus(matchId, 0, "");
                                } else if (betStatus.compareTo("reject") == 0) {
                                    // The master ReasonID, parsed the same way, is what the status
                                    // header shows. The per-ticket id sets only that ticket's row
                                    // text.
                                    JSONObject jMaster = jResult.getJSONObject("Master");
                                    String masterReasonId = "";
                                    if (jMaster.has("ReasonID")) masterReasonId = jMaster.getString("ReasonID");
                                    if (masterReasonId != null && !masterReasonId.toLowerCase().equals("null") && !masterReasonId.isEmpty())
                                        reasonId = Integer.parseInt(masterReasonId);
                                    else reasonId = 601;
                                    String reasonMsg;
                                    if (ConstantUtil.betFlowCancelReasonIdMap.containsKey(idm))
                                        reasonMsg = ConstantUtil.betFlowCancelReasonIdMap.get(idm);
                                    else
                                        reasonMsg = getString(R.string.str_msg_reject_reason_601);
                                    parlayBetInfoListAdapter.updateTicketStatus(matchId, 2, reasonMsg);
                                    statusCode = 2;
                                } else if (betStatus.compareTo("running") == 0) {
                                    parlayBetInfoListAdapter.updateTicketStatus(matchId, 1, "");
                                }
                            }
                            updateStatusAnimation(statusCode, reasonId);
                            parlayBetInfoListAdapter.notifyDataSetChanged();
                            // On a final state the master row is updated a second later, and any
                            // pending poll is removed.
                            if (statusCode == 1 || statusCode == 2) {
                                isLoadingFinish = true;
                                mHandler.postDelayed(() -> parlayBetInfoListAdapter.updateMasterStatus(isLoadingFinish), 1000);
                                removeHandlerCallbacks();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Log.i(TAG, "Exception: " + ex);
                    }
                }

                @Override
                public void onApiResponseFail(Exception ex) {
                    Log.d(TAG, "onApiResponseFail Exception = " + ex.getMessage());
                    Toast.makeText(SasaSportApplication.getInstance(), R.string.info_service_error, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Removes both runnables, so polling stops whether or not the first delayed post has fired.
     */
    final void removeHandlerCallbacks() {
        mHandler.removeCallbacks(mGetTicketStatusRunnable);
        mHandler.removeCallbacks(mGetTicketStatusFirstTimeRunnable);
    }

    /**
     * Maps the folded status to a message, color, icon and buttons. Waiting loops its icon, while
     * accepted and rejected play it once. Only a rejection offers bet-again, and it hides the back
     * button.
     */
    final void updateStatusAnimation(int ticketStatus, int reasonID) {
        boolean isSingleAnimation = false;
        String statusMsg = "";
        int updateLayoutColor = 0;
        int statusIcon = 0;
        switch (ticketStatus) {
            case 0:
                statusMsg = getResources().getString(R.string.str_msg_bet_in_process);
                updateLayoutColor = ConstantUtil.getAttrColor(this, R.attr.parlay_bet_delay_master_loading_text_color);
                statusIcon = R.drawable.bet_flow_icon_loading_animatiton;
                isSingleAnimation = false;
                backMatchListBtn.setVisibility(View.VISIBLE);
                checkStatementBtn.setVisibility(View.VISIBLE);
                betAgainBtn.setVisibility(View.GONE);
                break;
            case 1:
                statusMsg = getResources().getString(R.string.str_msg_bet_accepted);
                updateLayoutColor = ConstantUtil.getAttrColor(this, R.attr.parlay_bet_delay_master_confirm_text_color);
                statusIcon = R.drawable.bet_flow_icon_confirm_animatiton;
                isSingleAnimation = true;
                backMatchListBtn.setVisibility(View.VISIBLE);
                checkStatementBtn.setVisibility(View.VISIBLE);
                betAgainBtn.setVisibility(View.GONE);
                break;
            case 2:
                // The rejection text comes from betFlowCancelReasonIdMap by reason id, with the
                // generic 601 text for unknown ids.
                statusMsg = (ConstantUtil.betFlowCancelReasonIdMap.containsKey(reasonID)) ? ConstantUtil.betFlowCancelReasonIdMap.get(reasonID) : getString(R.string.str_msg_reject_reason_601);
                updateLayoutColor = ConstantUtil.getAttrColor(this, R.attr.parlay_bet_delay_master_reject_text_color);
                statusIcon = R.drawable.bet_flow_icon_cancel_animatiton;
                isSingleAnimation = true;
                backMatchListBtn.setVisibility(View.GONE);
                checkStatementBtn.setVisibility(View.VISIBLE);
                betAgainBtn.setVisibility(View.VISIBLE);
                break;
        }
        startStatusAnimation(ticketStatus, statusMsg, updateLayoutColor, statusIcon, isSingleAnimation);
    }

    /**
     * For waiting, only the icon animation starts. For a final state the status block fades out
     * first, and the text, color and ticket id are swapped only when that fade ends, so the change
     * is never seen mid-fade.
     */
    private void startStatusAnimation(int ticketStatus, String mMsg, int mColor, int icon, boolean isSingle) {
        if (ticketStatus == 0) {
            startStatusIconAnimation(icon, isSingle);

        } else {
            Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
            fadeOut.setFillEnabled(true);
            fadeOut.setFillAfter(true);
            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    betStatusMessageTxt.setText(mMsg);
                    betStatusMessageTxt.setTextColor(mColor);
                    Animation fadeIn = AnimationUtils.loadAnimation(mContext, R.anim.bet_folw_left_in);
                    fadeIn.setFillEnabled(true);
                    fadeIn.setFillAfter(true);

                    // The ticket id line uses mTransId and appears only for accepted bets.
                    if (ticketStatus == 1) {
                        ticketIdTxt.setVisibility(View.VISIBLE);
                        ticketIdTxt.setText(getResources().getString(R.string.str_title_ticket_id, mTransId));
                    } else {
                        ticketIdTxt.setVisibility(View.GONE);
                    }
                    betStatusMessageLayout.startAnimation(fadeIn);
                    startStatusIconAnimation(icon, isSingle);
                    Animation fadeOut = AnimationUtils.loadAnimation(mContext, R.anim.fade_in);
                    fadeOut.setFillEnabled(true);
                    fadeOut.setFillAfter(true);
                    // Fades the whole status block back in once the new message is set.
                    betStatusLayout.startAnimation(fadeOut);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            betStatusLayout.startAnimation(fadeOut);
        }
    }

    /**
     * The icon resource must be an AnimationDrawable, or the cast throws. setOneShot(false) keeps
     * the waiting icon looping.
     */
    private void startStatusIconAnimation(int icon, boolean isSingle) {
        betStatusIcon.setImageResource(icon);
        AnimationDrawable animationDrawable = (AnimationDrawable) betStatusIcon.getDrawable();
        animationDrawable.setOneShot(isSingle);
        animationDrawable.start();
    }

    /**
     * Recomputes totals after one combo's stake changed: the combo of that type gets baseStake and
     * the others keep their stakes. Each combo adds stake * betCount to the total stake and stake
     * * odds to the payout, and adds its bet count only when stake > 0. Example: the changed combo
     * at stake 10, betCount 3, odds 2.5 plus an untouched combo at stake 0 give total stake 30,
     * payout 25.0 and 3 bets.
     */
    private void updateParlayResultLayout(ComboDataBean changeComboDataBean, long baseStake) {
        if (changeComboDataBean == null) {
            resetParlayResultLayout();
            return;
        }

        DataManager dataManager = DataManager.getInstance();
        ParlayShoppingCartBean shoppingCart = dataManager.getParlayShoppingCart(0);
        ArrayList<ComboDataBean> comboDataBeans = shoppingCart.getComboDataBeans();

        long totalStake = 0;
        long totalBetCount = 0;
        double payout = 0;

        try {
            // Changing the -999 entry first copies baseStake into the combos up to the last mix
            // parlay, and then sums.
            if (changeComboDataBean.getType() == -999) {
                totalStake = 0;
                totalBetCount = 0;
                updateMixParlayComboItemStakeToBaseStake(baseStake);
            }
            for (int i = 0; i < comboDataBeans.size(); ++i) {
                if (comboDataBeans.get(i).getType() != changeComboDataBean.getType()) {
                    if (comboDataBeans.get(i).getType() != changeComboDataBean.getType()) {
                        long stake = comboDataBeans.get(i).getStake();
                        double odds = comboDataBeans.get(i).getOdds();
                        long betCount = comboDataBeans.get(i).getBetCount();
                        boolean isParlay = comboDataBeans.get(i).isComboParlay();
                        if (isParlay) {
                            totalStake += stake * betCount;
                            payout += stake * odds;
                        } else {
                            totalStake += stake * betCount;
                            payout += stake * odds;
                        }
                        if (stake > 0) totalBetCount += comboDataBeans.get(i).getBetCount();
                    }
                } else {
                    if (comboDataBeans.get(i).getStake() != baseStake) {
                        comboDataBeans.get(0).setStake(0);
                    }
                    comboDataBeans.get(i).setStake(baseStake);
                    long stake = comboDataBeans.get(i).getStake();
                    double odds = comboDataBeans.get(i).getOdds();
                    long betCount = comboDataBeans.get(i).getBetCount();
                    boolean isParlay = comboDataBeans.get(i).isComboParlay();
                    if (isParlay) {
                        totalStake += stake * betCount;
                        payout += stake * odds;
                    } else {
                        totalStake += stake * betCount;
                        payout += stake * odds;
                    }
                    if (stake > 0) totalBetCount += comboDataBeans.get(i).getBetCount();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The US-locale pattern "#.##" keeps at most two decimals with a dot before currency
        // formatting; for example 25.456 becomes "25.46" and 25.0 becomes "25".
        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        df.applyPattern("#.##");
        String payoutStr = df.format(payout);
        // Totals are written back into the cart as well as into the labels.
        shoppingCart.setTotalStake(totalStake);
        shoppingCart.setPayout(payout);
        setTextView(parlayTotalBetCountTxt, getString(R.string.parlay_count_text));
        setTextView(parlayTotalBetCountValueTxt, String.valueOf(totalBetCount));
        setTextView(parlayComboResultMaxTxt, getString(R.string.stake_text));
        setTextView(parlayTotalStakeValueTxt, Tools.getAddCommaInNumber(String.valueOf(totalStake)));
        setTextView(parlayResultPayoutTxt, getString(R.string.payout_text));
        setTextView(parlayResultPayoutValueTxt, Tools.getCurrencyFormat2DecimalPlace(String.valueOf(payoutStr)));
        setTextView(parlayRemainTxt, ConstantUtil.getDisplayBalanceTitle());
        setTextView(parlayRemainValueTxt, CacheDataManager.getInstance().getBalance().getAvailableFund());
        parlayComboListAdapter.setItems(comboDataBeans);
    }

    /**
     * Finds the last mix-parlay index and sets baseStake on every combo from 0 up to it, skipping
     * those with error 52. Example: mix parlays at 1 and 3 with baseStake 50 set indexes 0 to 3;
     * with no mix parlay only index 0 is set. An empty list returns at once.
     */
    private void updateMixParlayComboItemStakeToBaseStake(long baseStake) {
        DataManager dataManager = DataManager.getInstance();
        ArrayList<ComboDataBean> comboDataBeans = dataManager.getParlayShoppingCart(0).getComboDataBeans();
        if (comboDataBeans.size() < 1) return;
        int maxIndex = 0;
        for (int i = 0; i < comboDataBeans.size(); ++i) {
            if (comboDataBeans.get(i).isMixParlay()) maxIndex = i;
        }
        for (int i = 0; i <= maxIndex; ++i) {
            if (comboDataBeans.get(i).getErrorCode() != 52) comboDataBeans.get(i).setStake(baseStake);
        }
    }

    /**
     * Same sums as updateParlayResultLayout, but over the cart's current stakes without changing
     * any, with the payout accumulated in BigDecimal. Each stake * odds product is still computed
     * as a double before it is added. Runs after a failed bet and from onStakeChanged.
     */
    private void updateParlayPayout() {
        ParlayShoppingCartBean shoppingCartBean = DataManager.getInstance().getParlayShoppingCart(0);
        ArrayList<ComboDataBean> comboDataBeans = DataManager.getInstance().getParlayShoppingCart(0).getComboDataBeans();
        long totalStake = 0, totalBetCount = 0;
        BigDecimal payoutBigDecimal = new BigDecimal(0);
        try {
            for (int i = 0; i < comboDataBeans.size(); ++i) {
                long stake = comboDataBeans.get(i).getStake();
                double odds = comboDataBeans.get(i).getOdds();
                totalStake += stake * comboDataBeans.get(i).getBetCount();
                payoutBigDecimal = payoutBigDecimal.add(BigDecimal.valueOf(stake * odds));
                if (stake > 0) totalBetCount += comboDataBeans.get(i).getBetCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        df.applyPattern("#.##");
        String payoutStr = df.format(payoutBigDecimal);
        shoppingCartBean.setTotalStake(totalStake);
        shoppingCartBean.setPayout(payoutBigDecimal.doubleValue());
        setTextView(parlayTotalBetCountTxt, getString(R.string.parlay_count_text));
        setTextView(parlayTotalBetCountValueTxt, String.valueOf(totalBetCount));
        setTextView(parlayComboResultMaxTxt, getString(R.string.stake_text));
        setTextView(parlayTotalStakeValueTxt, Tools.getAddCommaInNumber(String.valueOf(totalStake)));
        setTextView(parlayResultPayoutTxt, getString(R.string.payout_text));
        setTextView(parlayResultPayoutValueTxt, Tools.getCurrencyFormat2DecimalPlace(String.valueOf(payoutStr)));
        setTextView(parlayRemainTxt, ConstantUtil.getDisplayBalanceTitle());
        setTextView(parlayRemainValueTxt, CacheDataManager.getInstance().getBalance().getAvailableFund());
    }

    /**
     * Shows zero totals while keeping the current balance in view.
     */
    private void resetParlayResultLayout() {
        setTextView(parlayTotalBetCountTxt, getString(R.string.parlay_count_text));
        setTextView(parlayTotalBetCountValueTxt, "0");
        setTextView(parlayComboResultMaxTxt, getString(R.string.stake_text));
        setTextView(parlayTotalStakeValueTxt, "0");
        setTextView(parlayResultPayoutTxt, getString(R.string.payout_text));
        setTextView(parlayResultPayoutValueTxt, "0.00");
        setTextView(parlayRemainTxt, ConstantUtil.getDisplayBalanceTitle());
        setTextView(parlayRemainValueTxt, CacheDataManager.getInstance().getBalance().getAvailableFund());
    }

    /**
     * Skips null views instead of throwing.
     */
    private void setTextView(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    @Override
    public void onStakeChanged() {
        // Stake edits only change amounts, so the totals are recomputed from the cart without
        // rebuilding the lists.
        updateParlayPayout();
    }

    /**
     * Keeps the expand flag only for the clicked combo type, clears it on every other combo, and
     * scrolls a new scrollable layout manager to that combo. The manager is handed over after
     * delayTime. With no matching type the position stays 0.
     */
    private void scrollComboListItemTo(ComboDataBean clickedData, long delayTime) {
        ArrayList<ComboDataBean> comboDataBeans = DataManager.getInstance().getParlayShoppingCart(0).getComboDataBeans();
        int comboPos = 0;
        for (int i = 0; i < comboDataBeans.size(); ++i) {
            if (comboDataBeans.get(i).getType() == clickedData.getType()) {
                boolean isExpand = clickedData.isComboItemExpand();
                comboDataBeans.get(i).setComboItemExpand(isExpand);
                comboPos = i;
            } else {
                comboDataBeans.get(i).setComboItemExpand(false);
            }
        }
        parlayComboListAdapter.notifyDataSetChanged();
        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(ParlayPage.this);
        layoutManager.setScrollEnabled(true);
        layoutManager.scrollToPositionWithOffset(comboPos, 0);
        mHandler.postDelayed(new ParlayPageLayoutRunnable(this, layoutManager, 0), delayTime);
    }

    public ParlayListAdapter.OnItemClickListener mOnParlayItemRemove = (view, obj, position) -> handleTicketRemoved(view, obj, position);

    /**
     * After a removal the server re-prices the remaining tickets; an empty cart closes the page
     * instead.
     */
    private void handleTicketRemoved(View view, BetTicketBean obj, int position) {
        DataManager dataManager = DataManager.getInstance();
        ParlayShoppingCartBean shoppingCart = dataManager.getParlayShoppingCart(0);
        if (shoppingCart.getTicketList().size() > 0) {
            refreshParlayTickets(true);
        } else {
            onBackPressed();
        }
    }

    public View.OnClickListener mOnClickListener = view -> dispatchViewClick(view);

    /**
     * Delete-all empties cart slot 0 before leaving. The other buttons just go back, and
     * onBackPressed then trims the cart.
     */
    private void dispatchViewClick(View view) {
        switch (view.getId()) {
            case R.id.betAreaTopLayout:
                expandCollapseLayout();
                break;
            case R.id.parlaySeeMoreGameBtn:
                onBackPressed();
                break;
            case R.id.parlayBetCloseBtn:
                onBackPressed();
                break;
            case R.id.betSuccessCloseBtn:
                onBackPressed();
                break;
            case R.id.parlayDeleteAllBtn:
                DataManager.getInstance().clearParlayShoppingCart(0);
                onBackPressed();
                break;
        }
    }

    /**
     * Does nothing once the page is destroyed, or while a dialog is still showing, so a second
     * error in that time is dropped. The dialog cannot be cancelled; only OK closes it. A null or
     * empty title hides the title view.
     */
    public void showParlayAlertDialog(String title, String msg) {
        if (isDestroyed()) return;
        if (parlayAlertDialog == null || !parlayAlertDialog.isShowing()) {
            parlayAlertDialog = new AlertDialog.Builder(ParlayPage.this).setCancelable(false).create();
            View dialogLayout = LayoutInflater.from(this).inflate(R.layout.error_message_alert_dialog_new, null);
            ImageView dialog_icon = (ImageView) dialogLayout.findViewById(R.id.dialog_icon);
            TextView dialog_title = (TextView) dialogLayout.findViewById(R.id.dialog_title);
            TextView dialog_message = (TextView) dialogLayout.findViewById(R.id.dialog_message);
            Button dialog_button_pos = (Button) dialogLayout.findViewById(R.id.dialog_button_pos);
            if (title != null && title.length() > 0) dialog_title.setText(title);
            else dialog_title.setVisibility(View.GONE);
            // Language selections 1 and 2 use one alert icon; every other selection uses the
            // other.
            if (PreferenceUtil.getInstance().getLangSel() == 1 || PreferenceUtil.getInstance().getLangSel() == 2) {
                dialog_icon.setImageResource(R.drawable.icon_alert_parlay);
            } else {
                dialog_icon.setImageResource(R.drawable.icon_alert_parlay_1);
            }

            dialog_message.setText(msg);
            dialog_button_pos.setText(getResources().getString(R.string.btn_ok));
            dialog_button_pos.setOnClickListener(view -> onAlertDialogOkClick(this, view));

            parlayAlertDialog.setView(dialogLayout);
            // A transparent window background, so only the inflated layout is drawn.
            parlayAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            parlayAlertDialog.getWindow().getAttributes().windowAnimations = R.style.ErrorMessageAlert;
            parlayAlertDialog.show();
        }
    }

    /**
     * super runs first. Afterwards the cart is emptied if a bet was placed; otherwise only its
     * unavailable tickets are dropped, so the next slip starts from valid tickets.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isShowingParlayBetResult) DataManager.getInstance().clearParlayShoppingCart(0);
        else DataManager.getInstance().getParlayShoppingCart(0).clearUnavailableTicket();
    }

    /**
     * Opens a match from a notification payload, but only for the current user id. Pin-goal
     * leagues open the pin-goal screen only when the league is in that sport's list; other leagues
     * open match details. Whenever the match is found the page finishes, clearing the cart first
     * if a bet was placed.
     */
    @Override
    public void goSingleMatch(long userId, long mFcmDisplayOrder) {
        if (DiscoveryClickHandler.getCurrentUserId() != userId) return;
        DataManager dataManager = DataManager.getInstance();
        MatchBean matchBean = dataManager.getFCMDataPayloadMatch(mFcmDisplayOrder);
        if (matchBean != null) {
            if (ConstantUtil.isPinGoalLeague(matchBean.getLeagueId())) {
                if (ConstantUtil.getPinGoalLeagueList(matchBean.getSportType()).contains(matchBean.getLeagueId())) {
                    Intent mIntent = new Intent(this, MatchPinGoalActivity.class);
                    mIntent.putExtra("PARAM_LEAGUE_ID", matchBean.getLeagueId());
                    mIntent.putExtra("PARAM_SPORT_TYPE", matchBean.getSportType());
                    mIntent.putExtra("PARAM_MATCHBEAN", matchBean);
                    startActivity(mIntent);
                }
            } else {
                Intent mIntent = new Intent(this, MatchDetailActivity.class);
                mIntent.putExtra("PARAM_MATCHBEAN", matchBean);
                mIntent.putExtra("PARAM_IS_PARLAY", 0);
                startActivity(mIntent);
            }
            if (isShowingParlayBetResult) DataManager.getInstance().clearParlayShoppingCart(0);
            finish();
        }
    }
}
