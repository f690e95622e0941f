/*
 * Hosts one full-page fragment chosen by the PARAM_FRAGMENT_TYPE extra: 1 gives a service page, 2
 * a score web page, any other value the statement page. In statement-only mode the back key and
 * the Up item log the user out instead of leaving, and a main-thread Handler runs checkLogin every
 * 60 seconds. Each poll response schedules the next poll unless the user was kicked out or their
 * statement-only flag changed, in which case the login is cleared and doLogout takes over.
 * onDestroy removes both runnables and nulls the Handler, which every rescheduling site checks.
 */
package com.belriro.sport.ui.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.widget.Toolbar;

import app.display.ParlayClickHandler;

import com.belriro.sport.R;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.bean.LoginInstance;
import com.belriro.sport.bean.TopMessage;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.event.EventManager;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Log;
import com.belriro.sport.util.Tools;

import org.json.JSONObject;

public class StatementActivity extends BaseActivity implements StatementFragment.OnFragmentInteractionListener, RaceResultFragment.OnFragmentInteractionListener, ServiceFragment.OnFragmentInteractionListener, ServiceFragmentEx.OnFragmentInteractionListener {
    private static final String TAG = "StatementActivity";
    /**
     * Each flag turns on only when its extra is a string equal to the key's own name; for example
     * PARA_STATEMENT_ONLY set to "PARA_STATEMENT_ONLY" enables statement-only mode, while "true"
     * does not.
     */
    public static final String PARA_STATEMENT_ONLY = "PARA_STATEMENT_ONLY";
    public static final String PARA_STATEMENT_ONLY_SHOW_MESSAGE = "PARA_STATEMENT_ONLY_SHOW_MESSAGE";
    private boolean mIsStatementOnly = false;
    private boolean mIsStatementOnlyShowMessage = false;
    /**
     * The two runnables are kept as fields so onDestroy can remove exactly these pending posts.
     */
    private Runnable mCheckInRunnable = () -> {
        checkLogin();
    };
    private Runnable mLogoutRunnable = () -> {
        doLogout();
    };
    /**
     * Delay in milliseconds, 60 seconds, used both between login checks and between logout
     * retries.
     */
    private static int CHECK_IN_INTERVAL = 60000;
    /**
     * Created while the activity is constructed on the main thread, so posted runnables run on the
     * main looper.
     */
    private Handler mHandler = new Handler();

    private Toolbar toolbar;
    private StatementFragment statementFragment;
    private ServiceFragment serviceFragment;
    private SabaWebFragment sabaWebFragment;
    private ServiceFragmentEx serviceFragmentEx;

    /**
     * 1 selects the service page, 2 the score web page, anything else the statement page; kept
     * across recreation through the saved state.
     */
    private int mFragmentType;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no items; returning true only reports the menu as created.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // In statement-only mode the Up item logs out rather than navigating back, matching
        // onBackPressed; the screen stays until the logout call succeeds.
        if (id == android.R.id.home) {
            if (mIsStatementOnly) {
                doLogout();
            } else {
                super.onBackPressed();
            }
        } else {
            ParlayClickHandler.showMenuItemTitle(item, getApplicationContext(), 0);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (mIsStatementOnly) {
            doLogout();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tools.setStatusBarGradiant(this);
        setContentView(R.layout.activity_statement);

        // Intent values are read first and saved state then overrides them, so after recreation
        // the saved values win, including the cleared show-message flag.
        if (getIntent().getExtras() != null) {
            mFragmentType = getIntent().getIntExtra("PARAM_FRAGMENT_TYPE", 0);
            if (getIntent().hasExtra(PARA_STATEMENT_ONLY)) {
                String para = getIntent().getStringExtra(PARA_STATEMENT_ONLY);
                if (para.compareTo(PARA_STATEMENT_ONLY) == 0)
                    mIsStatementOnly = true;
            }

            if (getIntent().hasExtra(PARA_STATEMENT_ONLY_SHOW_MESSAGE)) {
                String para = getIntent().getStringExtra(PARA_STATEMENT_ONLY_SHOW_MESSAGE);
                if (para.compareTo(PARA_STATEMENT_ONLY_SHOW_MESSAGE) == 0)
                    mIsStatementOnlyShowMessage = true;
            }
        }
        if (savedInstanceState != null) {
            mFragmentType = savedInstanceState.getInt("mFragmentType", 0);
            mIsStatementOnly = savedInstanceState.getBoolean("mIsStatementOnly", false);
            mIsStatementOnlyShowMessage = savedInstanceState.getBoolean("mIsStatementOnlyShowMessage", false);
        }
        initToolbar();
        initFragment();

        // The flag is cleared after the alert and then saved in onSaveInstanceState, so a
        // recreated activity does not show the alert again.
        if (mIsStatementOnlyShowMessage) {
            String msg = getString(R.string.str_msg_maintenance_statement_only);
            showErrorMessageAlertDialog("", msg, false, "ALERT");
            mIsStatementOnlyShowMessage = false;
        }

        // Polling starts only in statement-only mode, and the first check runs one interval after
        // creation rather than at once.
        if (mIsStatementOnly) {
            mHandler.postDelayed(mCheckInRunnable, CHECK_IN_INTERVAL);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Callbacks still in flight check mHandler for null, so nulling it here keeps them from
        // posting again.
        mHandler.removeCallbacks(mCheckInRunnable);
        mHandler.removeCallbacks(mLogoutRunnable);
        mHandler = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("mFragmentType", mFragmentType);
        outState.putBoolean("mIsStatementOnly", mIsStatementOnly);
        outState.putBoolean("mIsStatementOnlyShowMessage", mIsStatementOnlyShowMessage);

    }

    /**
     * Each branch first looks up its fragment by tag, so after recreation the instance restored by
     * the FragmentManager is reused, and the isAdded check keeps a second copy from being added to
     * the container. commitAllowingStateLoss lets the add go ahead even after state has been
     * saved, in which case the transaction is not kept in that state.
     */
    private void initFragment() {
        if (mFragmentType == 1) {
            // Type 1 uses ServiceFragmentEx when the new service room is supported and
            // ServiceFragment otherwise; both are created in FULL_PAGE_MODE with an empty second
            // argument.
            if (ConstantUtil.isSupportedNewServiceRoom()) {
                serviceFragmentEx = (ServiceFragmentEx) getSupportFragmentManager().findFragmentByTag("ServiceFragmentEx");
                if (serviceFragmentEx == null)
                    serviceFragmentEx = ServiceFragmentEx.newInstance("FULL_PAGE_MODE", "");

                if (!serviceFragmentEx.isAdded()) {
                    FragmentTransaction transactionService = getSupportFragmentManager().beginTransaction();
                    transactionService.add(R.id.statement_fragment_container, serviceFragmentEx, "ServiceFragmentEx");
                    transactionService.show(serviceFragmentEx);
                    transactionService.commitAllowingStateLoss();
                }
            } else {
                serviceFragment = (ServiceFragment) getSupportFragmentManager().findFragmentByTag("ServiceFragment");
                if (serviceFragment == null)
                    serviceFragment = ServiceFragment.newInstance("FULL_PAGE_MODE", "");

                if (!serviceFragment.isAdded()) {
                    FragmentTransaction transactionService = getSupportFragmentManager().beginTransaction();
                    transactionService.add(R.id.statement_fragment_container, serviceFragment, "ServiceFragment");
                    transactionService.show(serviceFragment);
                    transactionService.commitAllowingStateLoss();
                }
            }
        } else if (mFragmentType == 2) {
            sabaWebFragment = (SabaWebFragment) getSupportFragmentManager().findFragmentByTag("SabaWebFragment");
            if (sabaWebFragment == null)
                sabaWebFragment = SabaWebFragment.newInstance("FULL_PAGE_MODE");

            if (!sabaWebFragment.isAdded()) {
                FragmentTransaction transactionService = getSupportFragmentManager().beginTransaction();
                transactionService.add(R.id.statement_fragment_container, sabaWebFragment, "SabaWebFragment");
                transactionService.show(sabaWebFragment);
                transactionService.commitAllowingStateLoss();
            }
        } else {
            statementFragment = (StatementFragment) getSupportFragmentManager().findFragmentByTag("StatementFragment");
            if (statementFragment == null)
                statementFragment = StatementFragment.newInstance("FULL_PAGE_MODE");

            if (!statementFragment.isAdded()) {
                FragmentTransaction transactionStatement = getSupportFragmentManager().beginTransaction();
                transactionStatement.add(R.id.statement_fragment_container, statementFragment, "StatementFragment");
                transactionStatement.show(statementFragment);
                transactionStatement.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Must run after the intent and saved state are read, because the title depends on
     * mFragmentType and mIsStatementOnly; statement-only mode replaces the statement title with
     * the logout title.
     */
    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backa_arrow);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {

            if (mFragmentType == 1) {
                getSupportActionBar().setTitle(R.string.service);
            } else if (mFragmentType == 2) {
                getSupportActionBar().setTitle(R.string.str_title_saba_score);
            } else {
                getSupportActionBar().setTitle(R.string.statement);
                if (mIsStatementOnly)
                    getSupportActionBar().setTitle(R.string.logout_title);
            }
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // With the new service room the toolbar is hidden entirely, leaving back navigation to the
        // back key.
        if (mFragmentType == 1 && ConstantUtil.isSupportedNewServiceRoom())
            toolbar.setVisibility(View.GONE);
    }

    /**
     * Static wrapper that runs checkLogin on the given activity.
     */
    static void runCheckLogin(StatementActivity activity) {
        activity.checkLogin();
    }

    /**
     * Asks the server about the session once and schedules the next poll. ErrorMsg,
     * UMStartDateTime and UMEndDateTime are read with getString, so a response missing any of them
     * throws, skips all handling and falls through to rescheduling. Result is inspected only when
     * ErrorCode is 0.
     */
    public void checkLogin() {
        LoginInstance mLoginInstance = CacheDataManager.getInstance().getLoginInstance();
        OddsApiManager.getInstance().checkLogin(mLoginInstance.getOnUserID(), mLoginInstance.getLicensee_onUserID(), ConstantUtil.devLangMap.get(0), new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object rspObj) {
                Log.i(TAG, "checkLogin response = " + rspObj.toString());
                try {
                    JSONObject myResult = new JSONObject(rspObj.toString());
                    int iErrorCode = myResult.getInt("ErrorCode");
                    String sErrorMsg = myResult.getString("ErrorMsg");
                    String sUMStartDateTime = myResult.getString("UMStartDateTime");
                    String sUMEndDateTime = myResult.getString("UMEndDateTime");

                    if (iErrorCode == 0) {
                        JSONObject jsonResult = myResult.getJSONObject("Result");
                        if (jsonResult != null) {

                            // A non-empty Ugroup overwrites the cached user's group; an empty or
                            // absent value keeps the old one.
                            if (jsonResult.has("Ugroup")) {
                                String ugroup = jsonResult.getString("Ugroup");
                                if (TextUtils.isEmpty(ugroup) == false) {
                                    LoginInstance instance = CacheDataManager.getInstance().getLoginInstance();
                                    if (instance != null && instance.getUserInfo() != null) {
                                        instance.getUserInfo().setUgroup(ugroup);
                                    }
                                }
                            }

                            int statementOnly = 0;
                            if (jsonResult.has("StatementOnly"))
                                statementOnly = jsonResult.getInt("StatementOnly");

                            // A missing StatementOnly counts as 0; for example a cached value of 0
                            // and a server value of 1 set bReset and force a logout, as does
                            // IsKickedOut being true.
                            boolean bReset = statementOnly != CacheDataManager.getInstance().getLoginInstance().getUserInfo().getStatementOnly();

                            // IsKickedOut is read with getBoolean, so a Result without it throws
                            // and skips the TopMessage update.
                            boolean bKick = jsonResult.getBoolean("IsKickedOut");
                            if (bKick || bReset) {
                                // The cached login is cleared before the logout call, and
                                // returning here skips the reschedule below, so polling ends on
                                // this path.
                                CacheDataManager.getInstance().clearLoginInstance();
                                doLogout();
                                return;
                            } else {
                                // A TopMessage in the result replaces the cached one, and an
                                // AnnounceRefresh event is posted with an empty payload.
                                if (jsonResult.has("TopMessage")) {
                                    JSONObject jsonTopMessage = jsonResult.getJSONObject("TopMessage");
                                    TopMessage topMessage = new TopMessage(jsonTopMessage);
                                    CacheDataManager.getInstance().getLoginInstance().setTopMessage(topMessage);
                                    EventManager.getInstance().addNewEvent("AnnounceRefresh", "");
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "checkLogin Exception:" + e.getMessage());
                }
                // Reached after a handled response, a non-zero ErrorCode or a parse error alike;
                // the null check stops the loop once onDestroy has run.
                if (mHandler != null)
                    mHandler.postDelayed(mCheckInRunnable, CHECK_IN_INTERVAL);
            }

            @Override
            public void onApiResponseFail(Exception ex) {
                Log.e(TAG, "checkLogin Exception:" + ex.getMessage());
                // A failed request is retried after the same interval.
                if (mHandler != null)
                    mHandler.postDelayed(mCheckInRunnable, CHECK_IN_INTERVAL);
            }

        });

    }

    /**
     * The screen leaves only after a successful logout call. Each failure retries after one polling
     * interval.
     */
    private void doLogout() {
        OddsApiManager.getInstance().doLogout(new OddsApiManager.OnApiResponseListener() {

            @Override
            public void onApiResponseSuccess(Object rspObj) {
                Log.i(TAG, "doLogout response = " + rspObj.toString());
                // The cached login is cleared and LoginActivity is started with NEW_TASK and
                // CLEAR_TASK, which clears the existing task, so back cannot return to this
                // screen.
                CacheDataManager.getInstance().clearLoginInstance();
                Intent intent = new Intent(StatementActivity.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }

            @Override
            public void onApiResponseFail(Exception ex) {
                Log.i(TAG, "error = " + ex.getMessage());
                if (mHandler != null)
                    mHandler.postDelayed(mLogoutRunnable, CHECK_IN_INTERVAL);
            }

        });

    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }


}
