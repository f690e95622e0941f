/*
 * Takes the bet details from the launching intent, asks OddsApiManager for that bet's result, and
 * shows it through a game-specific fragment chosen by bet type. onCreate reads and normalizes the
 * extras. initView binds the title, back button, fragment frame and progress bar, and startRequest
 * then hides the frame behind the progress bar while the call runs. Each callback first calls
 * endRequest to bring the frame back on the UI thread, then either hands the parsed response to
 * initFragment or shows a toast. initView must run before startRequest, which uses the views it
 * binds.
 */
package com.belriro.sport.ui.view.statement;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.display.AppHelpers;
import app.display.ParlayClickHandler;

import com.belriro.sport.R;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.ui.view.BaseActivity;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Tools;

import org.json.JSONObject;

// Network API - BetResult
public class AllbetResultDetailActivity extends BaseActivity {
    public final String TAG = AllbetResultDetailActivity.class.getSimpleName();

    // 2401: allbet baccarrat
    // 2403: allbet rouletee
    // 2404: allbet Sic Bo
    // 2405: allbet dragon tiger
    // 2406: allbet win 3 cards
    // 2407: allbet bull bull
    // 2408: allbet pok deng
    public static final int ALLBET_GAME_BACCARRAT = 2401;
    public static final int ALLBET_GAME_ROULETTE  = 2403;
    public static final int ALLBET_GAME_SIC_BO    = 2404;
    public static final int ALLBET_GAME_DRAGON_TIGER = 2405;
    public static final int ALLBET_GAME_WIN3CARDS = 2406;
    public static final int ALLBET_GAME_BULLBULL  = 2407;
    public static final int ALLBET_GAME_POKDENG   = 2408;
    /**
     * This equals the default used when PARAM_BET_TYPE is missing, so a missing type closes the
     * activity in onCreate.
     */
    public static final int ALLBET_GAME_UNKNOWN   = -1;

    // transfter paramters
    // If your paramter has no data (NULL), please use "null" word as its value.
    public static final String PARAM_MATCH_ID = "PARAM_MATCH_ID";
    /**
     * These are the intent extra keys read in onCreate. A string value equal to "null" in any
     * letter case is turned into an empty string there.
     */
    public static final String PARAM_BET_TYPE = "PARAM_BET_TYPE";
    public static final String PARAM_TRANS_ID = "PARAM_TRANS_ID";
    public static final String PARAM_SPORT_TYPE = "PARAM_SPORT_TYPE";
    public static final String PARAM_HDP1 = "PARAM_HDP1";
    public static final String PARAM_ODDS_SPREAD = "PARAM_ODDS_SPREAD";
    public static final String PARAM_BET_TIME = "PARAM_BET_TIME";   // bet date/time

    private Toolbar toolBar;
    private ViewGroup vgFragmentFrame;
    private ProgressBar progressBar;

    private int betType;
    private String transID;
    private String matchID;
    private String sportType;
    private String hdp1;
    private String oddsSpread;
    private String betTime;

    final void initFragment(JSONObject data) {
        Fragment newFragment;

        // Each listed code gets its fragment with betTime and the whole response object. Any other
        // code leaves newFragment null, so nothing is committed and the frame stays empty.
        switch (betType) {
            case ALLBET_GAME_BACCARRAT:
                newFragment = AllbetResultBaccarratFragment.newInstance(betTime, data);
                break;

            case ALLBET_GAME_DRAGON_TIGER:
                newFragment = AllbetResultDragonTigerFragment.newInstance(betTime, data);
                break;

            case ALLBET_GAME_ROULETTE:
                newFragment = AllbetResultRouletteFragment.newInstance(betTime, data);
                break;

            case ALLBET_GAME_SIC_BO:
                newFragment = AllbetResultSicBoFragment.newInstance(betTime, data);
                break;

            case ALLBET_GAME_WIN3CARDS:
                newFragment = AllbetResultWin3cardsFragment.newInstance(betTime, data);
                break;

            case ALLBET_GAME_BULLBULL:
                newFragment = AllbetResultBullBullFragment.newInstance(betTime, data);
                break;

            case ALLBET_GAME_POKDENG:
                newFragment = AllbetResultPokDengFragment.newInstance(betTime, data);
                break;

            default:
                newFragment = null;
                break;
        }

        if (newFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            // replace swaps out any fragment already in the frame, so a repeated call shows only
            // the newest result.
            transaction.replace(R.id.fragment_frame, newFragment);

            transaction.commit();
        }
    }

    private void initView() {
        TextView menuTitle = findViewById(R.id.titleTxt);
        menuTitle.setText(R.string.str_title_detail_result);

        ImageView back = findViewById(R.id.backBtn);
        back.setOnClickListener(v -> onBackClicked(v));

        vgFragmentFrame = findViewById(R.id.fragment_frame);
        progressBar = findViewById(R.id.progressBar);
        if (progressBar != null) {
            // Multiply mode tints the spinner drawable with the primary colour.
            progressBar.getIndeterminateDrawable().setColorFilter(getColor(R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY );
        }
    }

    private void hideProgressAndShowFrame() {
        progressBar.setVisibility(View.INVISIBLE);
        vgFragmentFrame.setVisibility(View.VISIBLE);
    }

    private void startRequest() {
        // Show Progress
        progressBar.setVisibility(View.VISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(getColor(R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY );
        vgFragmentFrame.setVisibility(View.INVISIBLE);

        // Network API
        OddsApiManager.getInstance().getBetResult(transID, matchID, String.valueOf(betType), sportType, hdp1, oddsSpread, ConstantUtil.devLangMap.get(0), new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object data) {
                Log.d(TAG, "onApiResponseSuccess data = " + data);

                // endRequest runs first, so the progress bar is hidden whether the response
                // parses, carries an error code or fails to parse.
                endRequest();
                try {
                    JSONObject returnObj = new JSONObject(data.toString());
                    long errorCode = returnObj.getLong("ErrorCode");
                    // Only ErrorCode 0 shows a result. Any other value, e.g. 5, shows the service
                    // error text followed by "(5)".
                    if (errorCode == 0) {
                        initFragment(returnObj);
                    } else {
                        // Toasts go through runOnUiThread, which runs them at once on the UI
                        // thread or queues them there otherwise.
                        AllbetResultDetailActivity.this.runOnUiThread(() -> {
                            showErrorCodeToast(errorCode);
                        });
                    }
                } catch (Exception e) {
                    // This catch handles a body that is not JSON or lacks ErrorCode, and it shows
                    // the exception text.
                    AllbetResultDetailActivity.this.runOnUiThread(() -> {
                        showParseErrorToast(e);
                    });
                }
            }

            @Override
            public void onApiResponseFail(Exception error) {
                AppHelpers.logDebugSystem("onApiResponseFail error = ", error, TAG);

                // This also restores the frame, so the screen does not stay on the spinner after a
                // failed call.
                endRequest();
                AllbetResultDetailActivity.this.runOnUiThread(() -> {
                    showFailToast(error);
                });
            }

            private void showErrorCodeToast(long errorCode) {
                String errorString = String.format("%s (%d)", getString(R.string.info_service_error), errorCode);
                Toast.makeText(AllbetResultDetailActivity.this, errorString, Toast.LENGTH_LONG).show();
            }

            private void showFailToast(Exception error) {
                Toast.makeText(AllbetResultDetailActivity.this, error.toString(), Toast.LENGTH_LONG).show();
            }

            private void showParseErrorToast(Exception error) {
                Toast.makeText(AllbetResultDetailActivity.this, error.toString(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onCreate(Bundle arg) {
        super.onCreate(arg);
        Tools.setStatusBarGradiant(this);
        setContentView(R.layout.activity_allbet_result_detail);

        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            // A missing type defaults to -1, which equals ALLBET_GAME_UNKNOWN, so the activity
            // closes before any view or request is set up.
            betType = extra.getInt(PARAM_BET_TYPE, -1);
            if (betType == ALLBET_GAME_UNKNOWN) {
                this.finish();
                return;
            }
            // Each string extra defaults to an empty string, which Bundle also returns for a
            // stored null, and the literal "null" becomes empty too. Later code therefore never
            // receives null from these extras.
            transID = extra.getString(PARAM_TRANS_ID, "");
            if (transID.equalsIgnoreCase("null")) {
                transID = "";
            }
            matchID = extra.getString(PARAM_MATCH_ID, "");
            if (matchID.equalsIgnoreCase("null")) {
                matchID = "";
            }
            sportType = extra.getString(PARAM_SPORT_TYPE, "");
            if (sportType.equalsIgnoreCase("null")) {
                sportType = "";
            }
            hdp1 = extra.getString(PARAM_HDP1, "");
            if (hdp1.equalsIgnoreCase("null")) {
                hdp1 = "";
            }
            oddsSpread = extra.getString(PARAM_ODDS_SPREAD, "");
            if (oddsSpread.equalsIgnoreCase("null")) {
                oddsSpread = "";
            }
            betTime = extra.getString(PARAM_BET_TIME, "");
            if (betTime.equalsIgnoreCase("null")) {
                betTime = "";
            }

            initView();
            startRequest();
        } else {
            // Without extras there is nothing to request, so the activity closes.
            this.finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Home goes back directly. Other items show their title through ParlayClickHandler. Both still
        // return the base handler's result.
        if (menuItem.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }else {
            ParlayClickHandler.showMenuItemTitle(menuItem, getApplicationContext(), 0);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * This is wired to the back button in initView, so that button behaves like the system back
     * key.
     */
    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * The view change goes through runOnUiThread, so endRequest can be called from the API
     * callbacks on whatever thread they run.
     */
    final void endRequest() {
        Runnable run = this::hideProgressAndShowFrame;
        AllbetResultDetailActivity.this.runOnUiThread(run);
    }
}
