/*
 * Hosts the detail screen for a single bet result and picks which game-specific fragment to show.
 * onCreate reads the bet type, identifiers and a sic bo or baccarat result item from the Intent
 * extras. initView then sets up the title, back button and progress bar, and initFragment places
 * the matching fragment into fragment_frame. startRequest is a second path: it hides the frame,
 * shows the progress bar, and asks OddsApiManager for the bet result, with an
 * AEResultDetailListener as the callback. The back button and the UI-thread runnable reach the
 * private methods through the static dispatch methods.
 */
package com.belriro.sport.ui.view.statement;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.display.ParlayClickHandler;

import com.belriro.sport.R;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.data.statement.Statement3rdBaccaratListItem;
import com.belriro.sport.data.statement.Statement3rdSicboListItem;
import com.belriro.sport.ui.view.BaseActivity;
import com.belriro.sport.ui.view.customView.DispatchClickListener;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Tools;

public class AEResultDetailActivity extends BaseActivity {
    public final String TAG = "AEResultDetailActivity";
    public static final int AE_GAME_UNKNOWN = -1;
    /**
     * These are the bet type codes read from PARAM_BET_TYPE. initFragment switches on them, and
     * startRequest sends the chosen code to the server as a decimal string, e.g. "3103".
     */
    public static final int AE_GAME_BACCARRAT = 3101;
    public static final int AE_GAME_DRAGON_TIGER = 3102;
    public static final int AE_GAME_SIC_BO = 3103;
    public static final int AE_GAME_ROULETTE = 3104;
    public static final int AE_GAME_RED_BLUE_DUEL = 3105;

    /**
     * These are the Intent extra keys read in onCreate. Every string extra falls back to an empty
     * string.
     */
    public static final String PARAM_TRANS_ID = "PARAM_TRANS_ID";
    public static final String PARAM_MATCH_ID = "PARAM_MATCH_ID";
    public static final String PARAM_BET_TYPE = "PARAM_BET_TYPE";
    public static final String PARAM_SPORT_TYPE = "PARAM_SPORT_TYPE";
    public static final String PARAM_HDP1 = "PARAM_HDP1";
    public static final String PARAM_ODDS_SPREAD = "PARAM_ODDS_SPREAD";
    public static final String PARAM_BET_TIME = "PARAM_BET_TIME";
    public static final String PARAM_GAME_ID = "PARAM_GAME_ID";
    public static final String PARAM_RESULT_SICBO = "PARAM_RESULT_SICBO";
    public static final String PARAM_RESULT_BACCARAT = "PARAM_RESULT_BACCARAT";

    private Toolbar toolBar;
    private ViewGroup vgFragmentFrame;
    private ProgressBar progressBar;

    private String transID;
    private String matchID;
    private int betType;
    private String sportType;
    private String hdp1;
    private String oddsSpread;
    private String betTime;
    private String gameId;

    /**
     * Sic bo and roulette fragments get resultSicbo, while baccarat, dragon tiger and red-blue
     * duel get resultBaccarat. A missing extra leaves the field null, and the chosen fragment then
     * skips its initViews.
     */
    private Statement3rdSicboListItem resultSicbo;
    private Statement3rdBaccaratListItem resultBaccarat;

    private void initFragment() {
        Fragment fragment = null;

        // Each known code builds its fragment and calls endRequest to queue the runnable on the UI
        // thread. Any other code, such as 3199, leaves fragment null, so nothing is committed.
        switch (betType) {
            case AE_GAME_BACCARRAT:
                fragment = AEResultBaccarratFragment.newInstance(gameId, betTime, resultBaccarat);
                endRequest();
                break;
            case AE_GAME_DRAGON_TIGER:
                fragment = AEResultDragonTigerFragment.newInstance(gameId, betTime, resultBaccarat);
                endRequest();
                break;
            case AE_GAME_SIC_BO:
                fragment = AEResultSicBoFragment.newInstance(gameId, betTime, resultSicbo);
                endRequest();
                break;
            case AE_GAME_ROULETTE:
                fragment = AEResultRouletteFragment.newInstance(gameId, betTime, resultSicbo);
                endRequest();
                break;
            case AE_GAME_RED_BLUE_DUEL:
                fragment = AEResultRedBlueFragment.newInstance(gameId, betTime, resultBaccarat);
                endRequest();
                break;
        }

        if (fragment == null) return;

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so a second call swaps out the earlier fragment instead of
        // stacking a new one on top of it.
        ft.replace(R.id.fragment_frame, fragment);
        ft.commit();
    }

    private void initView() {
        TextView textView = findViewById(R.id.titleTxt);
        textView.setText(R.string.str_title_detail_result);

        ImageView backBtn = findViewById(R.id.backBtn);
        // Clicks are routed through DispatchClickListener with the argument 5. backButtonClicked
        // is private and is reached through dispatchBackButtonClicked.
        backBtn.setOnClickListener(new DispatchClickListener(this, 5));

        vgFragmentFrame = (ViewGroup)findViewById(R.id.fragment_frame);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        // The tint is applied only when the layout has a progressBar. showContentFrame and
        // startRequest use both views without a null check, so initView must have run first.
        if (progressBar != null) progressBar.getIndeterminateDrawable().setColorFilter(getColor(R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Swaps the spinner for the fragment frame. INVISIBLE keeps the spinner's layout space, so the
     * frame does not shift.
     */
    private void showContentFrame() {
        progressBar.setVisibility(View.INVISIBLE);
        vgFragmentFrame.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the fragment frame while the request runs. The response goes to the
     * AEResultDetailListener, which holds this activity. The first entry of devLangMap is passed
     * as the language argument.
     */
    private void startRequest() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(getColor(R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
        vgFragmentFrame.setVisibility(View.INVISIBLE);

        OddsApiManager oddsApiManager = OddsApiManager.getInstance();
        oddsApiManager.getBetResult(transID, matchID, String.valueOf(betType), sportType, hdp1, oddsSpread,
                ConstantUtil.devLangMap.get(0), new AEResultDetailListener(this));
    }

    /**
     * Can be called from a background thread. runOnUiThread runs the runnable immediately when
     * already on the UI thread and otherwise posts it to the main thread.
     */
    final void endRequest() {
        runOnUiThread(new ResultDetailRunnable(this, 1));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tools.setStatusBarGradiant(this);
        setContentView(R.layout.activity_allbet_result_detail);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing bet type, or one equal to -1, closes the screen before any view is built.
            betType = bundle.getInt(PARAM_BET_TYPE, AE_GAME_UNKNOWN);
            if (betType == AE_GAME_UNKNOWN) {
                finish();
                return;
            }

            // getString with a default returns "" when the key is absent or maps to null, so
            // equalsIgnoreCase cannot throw. The literal text "null", in any letter case, is also
            // turned into "". The same pattern repeats for each string extra below.
            transID = bundle.getString(PARAM_TRANS_ID, "");
            if (transID.equalsIgnoreCase("null"))
                transID = "";

            matchID = bundle.getString(PARAM_MATCH_ID, "");
            if (matchID.equalsIgnoreCase("null"))
                matchID = "";

            sportType = bundle.getString(PARAM_SPORT_TYPE, "");
            if (sportType.equalsIgnoreCase("null"))
                sportType = "";

            hdp1 = bundle.getString(PARAM_HDP1, "");
            if (hdp1.equalsIgnoreCase("null"))
                hdp1 = "";

            oddsSpread = bundle.getString(PARAM_ODDS_SPREAD, "");
            if (oddsSpread.equalsIgnoreCase("null"))
                oddsSpread = "";

            betTime = bundle.getString(PARAM_BET_TIME, "");
            if (betTime.equalsIgnoreCase("null"))
                betTime = "";

            gameId = bundle.getString(PARAM_GAME_ID, "");
            if (gameId.equalsIgnoreCase("null"))
                gameId = "";

            // Each parcelable is read only when its key exists; otherwise the field stays null.
            if (bundle.containsKey(PARAM_RESULT_SICBO)) {
                resultSicbo = bundle.getParcelable(PARAM_RESULT_SICBO);
            }

        if (bundle.containsKey(PARAM_RESULT_BACCARAT)) {
                resultBaccarat = bundle.getParcelable(PARAM_RESULT_BACCARAT);
            }

            // initView runs first so the frame and progress bar fields are set before initFragment
            // commits into fragment_frame and calls endRequest.
            initView();
            initFragment();
        } else {
            // With no extras at all there is no bet type to dispatch on, so the activity closes.
            finish();
        }
    }

    /**
     * Private, so outside callers go through dispatchBackButtonClicked. The view argument is
     * ignored.
     */
    private void backButtonClicked(View view) {
        onBackPressed();
    }

    // Entry points used by the runnable and click dispatchers
    public static void dispatchShowContentFrame(AEResultDetailActivity activity) {
        activity.showContentFrame();
    }

    public static void dispatchBackButtonClicked(AEResultDetailActivity activity, View view) {
        activity.backButtonClicked(view);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item goes back, and any other item is passed to
        // ParlayClickHandler.showMenuItemTitle. Both paths still return the superclass result.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        else {
            ParlayClickHandler.showMenuItemTitle(item, getApplicationContext(), 0);
        }

        return super.onOptionsItemSelected(item);
    }
}
