/*
 * Shows the settled result of one live-casino bet. onCreate reads the bet's identifiers from the
 * intent, builds the view, and then requests the bet result from OddsApiManager. While the request
 * runs, a spinner covers the fragment frame. A successful reply with ErrorCode 0 is handed to a
 * game-specific fragment that fills the frame. Any other outcome shows a toast, and the screen
 * stays empty.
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

public class SAGamingResultDetailActivity extends BaseActivity {
    public final String TAG = "SAGamingResultDetailActivity";

    private Toolbar toolBar;
    private ViewGroup vgFragmentFrame;
    private ProgressBar progressBar;

    /**
     * Game-type codes carried in PARAM_BET_TYPE. onCreate rejects only -1, so any other code still
     * triggers the request, but initFragment builds content only for these four.
     */
    public static final int SA_GAMING_GAME_UNKNOWN = -1; //unknown
    public static final int SA_GAMING_GAME_BACCARRAT = 3001;
    public static final int SA_GAMING_GAME_DRAGON_TIGER = 3002;
    public static final int SA_GAMING_GAME_SIC_BO = 3003;
    public static final int SA_GAMING_GAME_ROULETTE = 3005;

    /**
     * Request inputs, read once in onCreate. Each string field ends up non-null, because a missing
     * extra defaults to "" and the literal text "null" is also turned into "".
     */
    private int betType;
    private String transID;
    private String matchID;
    private String sportType;
    private String hdp1;
    private String oddsSpread;
    private String betTime;

    /**
     * Intent extra keys a launching screen uses to describe the bet to show.
     */
    public static final String PARAM_BET_TYPE = "PARAM_BET_TYPE";
    public static final String PARAM_TRANS_ID = "PARAM_TRANS_ID";
    public static final String PARAM_MATCH_ID = "PARAM_MATCH_ID";
    public static final String PARAM_SPORT_TYPE = "PARAM_SPORT_TYPE";
    public static final String PARAM_HDP1 = "PARAM_HDP1";
    public static final String PARAM_ODDS_SPREAD = "PARAM_ODDS_SPREAD";
    public static final String PARAM_BET_TIME = "PARAM_BET_TIME";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Tools.setStatusBarGradiant(this);
        setContentView(R.layout.activity_allbet_result_detail);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            betType = extras.getInt(PARAM_BET_TYPE, SA_GAMING_GAME_UNKNOWN);
            // A missing bet type falls back to SA_GAMING_GAME_UNKNOWN. The screen closes at once,
            // because there would be no fragment to show.
            if (betType == SA_GAMING_GAME_UNKNOWN) {
                finish();
                return;
            }

            transID = extras.getString(PARAM_TRANS_ID, "");
            // The comparison ignores case. For example, "NULL" or "null" becomes "", while "12345"
            // is kept as it is.
            transID = transID.equalsIgnoreCase("null") ? "" : transID;

            matchID = extras.getString(PARAM_MATCH_ID, "");
            matchID = matchID.equalsIgnoreCase("null") ? "" : matchID;

            sportType = extras.getString(PARAM_SPORT_TYPE, "");
            sportType = sportType.equalsIgnoreCase("null") ? "" : sportType;

            hdp1 = extras.getString(PARAM_HDP1, "");
            hdp1 = hdp1.equalsIgnoreCase("null") ? "" : hdp1;

            oddsSpread = extras.getString(PARAM_ODDS_SPREAD, "");
            oddsSpread = oddsSpread.equalsIgnoreCase("null") ? "" : oddsSpread;

            betTime = extras.getString(PARAM_BET_TIME, "");
            betTime = betTime.equalsIgnoreCase("null") ? "" : betTime;

            // initView must run first, because startRequest uses progressBar and vgFragmentFrame,
            // which are only assigned here.
            initView();
            startRequest();

        } else {
            finish();
        }
    }

    private void initView () {
        TextView toolBarTitle = findViewById(R.id.titleTxt);
        toolBarTitle.setText(R.string.str_title_detail_result);
        ImageView backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(view -> onBackPressed());

        vgFragmentFrame = findViewById(R.id.fragment_frame);
        progressBar = findViewById(R.id.progressBar);
        // The spinner is tinted with the primary color. startRequest applies the same tint again,
        // but without this null check.
        if (progressBar != null) {
            progressBar.getIndeterminateDrawable().setColorFilter(getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        }

    }

    /**
     * Shows the spinner and hides the frame, then sends all request inputs. The bet type is sent
     * as its decimal string, for example "3003". The result arrives in the listener below.
     */
    private void startRequest() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        vgFragmentFrame.setVisibility(View.INVISIBLE);

        // Always uses the language mapped to key 0 in devLangMap, whatever the device setting.
        String lang = ConstantUtil.devLangMap.get(0);
        OddsApiManager.getInstance().getBetResult(transID, matchID, String.valueOf(betType), sportType, hdp1, oddsSpread, lang, new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object response) {
                Log.d(TAG, "onApiResponseSuccess data = " + response);
                // endRequest runs before parsing, so the spinner is cleared even when the reply is
                // malformed or reports an error.
                endRequest();
                try {
                    JSONObject jsonData = new JSONObject(response.toString());
                    // getLong throws if ErrorCode is absent or not numeric. The catch below then
                    // shows the exception text in a toast instead of a service-error message.
                    long errorCode = jsonData.getLong("ErrorCode");
                    if (errorCode == 0) {
                        initFragment(jsonData);
                    }
                    else {
                        // For example, ErrorCode 5 produces the service-error text followed by "
                        // (5)".
                        runOnUiThread(() -> Toast.makeText(
                                SAGamingResultDetailActivity.this,
                                String.format("%s (%d)", getString(R.string.info_service_error), errorCode),
                                Toast.LENGTH_LONG).show());
                    }

                } catch (Exception e) {
                    runOnUiThread(() -> Toast.makeText(SAGamingResultDetailActivity.this, e.toString(),
                            Toast.LENGTH_LONG).show());
                }
            }

            @Override
            public void onApiResponseFail(Exception e) {
                AppHelpers.logDebugSystem("onApiResponseFail error = ", e, TAG);
                endRequest();
                runOnUiThread(() -> Toast.makeText(SAGamingResultDetailActivity.this, e.toString(), Toast.LENGTH_LONG).show());
            }
        });
    }

    /**
     * Picks the result fragment for betType and passes it betTime and the whole reply. Any code
     * other than the four known ones returns without adding a fragment, so the frame stays empty.
     */
    final void initFragment(JSONObject jsonData) {
        Fragment fragment = null;
        switch (betType) {
            case SA_GAMING_GAME_BACCARRAT:
                fragment = SAGamingResultBaccarratFragment.newInstance(betTime, jsonData);
                break;
            case SA_GAMING_GAME_DRAGON_TIGER:
                fragment = SAGamingResultDragonTigerFragment.newInstance(betTime, jsonData);
                break;
            case SA_GAMING_GAME_SIC_BO:
                fragment = SAGamingResultSicBoFragment.newInstance(betTime, jsonData);
                break;
            case SA_GAMING_GAME_ROULETTE:
                fragment = SAGamingResultRouletteFragment.newInstance(betTime, jsonData);
                break;
            default:
                return;
        }
        FragmentTransaction action = getSupportFragmentManager().beginTransaction();
        // replace means a second call swaps out the previous result fragment instead of stacking
        // one on top of it.
        action.replace(R.id.fragment_frame, fragment);
        action.commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item acts as back. Every other item is passed to
        // ParlayClickHandler.showMenuItemTitle before the default handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            ParlayClickHandler.showMenuItemTitle(item, getApplicationContext(), 0);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called from the API callbacks, so the view changes are posted with runOnUiThread. INVISIBLE
     * hides the spinner but keeps its layout space.
     */
    final void endRequest() {
        runOnUiThread(() -> {
            progressBar.setVisibility(View.INVISIBLE);
            vgFragmentFrame.setVisibility(View.VISIBLE);
        });
    }

}
