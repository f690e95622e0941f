/*
 * Shows the result detail of one WM game bet. onCreate reads one result item and a bet time from
 * the intent extras and takes the numeric game type from the item's first Selection4 id. It then
 * sets up the header views and places a fragment chosen for that game type into fragment_frame.
 * When extras are missing or reading them throws, the activity finishes instead.
 */
package com.belriro.sport.ui.view.statement;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.display.ParlayClickHandler;
import com.belriro.sport.R;
import com.belriro.sport.data.statement.Statement3rdBaccaratListItem;
import com.belriro.sport.data.statement.Statement3rdNiuNiuListItem;
import com.belriro.sport.data.statement.Statement3rdSicboListItem;
import com.belriro.sport.ui.view.BaseActivity;
import com.belriro.sport.util.Tools;

public class WMResultDetailActivity extends BaseActivity {
    public final String TAG = WMResultDetailActivity.class.getSimpleName();
    /**
     * Game-type ids compared with the id parsed from the result's first Selection4 entry.
     * initFragment groups them by the fragment that draws them.
     */
    public static final int WM_GAME_BACCARAT = 3401;
    public static final int WM_GAME_DRAGON_TIGER = 3402;
    public static final int WM_GAME_DRAGON_ROULETTE = 3403;
    public static final int WM_GAME_SIC_BO = 3404;
    public static final int WM_GAME_NIUNIU = 3405;
    public static final int WM_GAME_SAMGONG = 3406;
    public static final int WM_GAME_FANTAN = 3407;
    public static final int WM_GAME_FISH_SEDIE = 3408;
    public static final int WM_GAME_FISH_PRAWN_CRAB = 3409;
    public static final int WM_GAME_GOLDEN_FLOWER = 3412;
    public static final int WM_GAME_ANDAR_BAHAR = 3413;


    /**
     * Intent extra keys. At most one of the three result keys is read, checked in this order:
     * baccarat, then sic bo, then niuniu.
     */
    public final static String PARAM_RESULT_BACCARAT = "PARAM_RESULT_BACCARAT";
    public final static String PARAM_RESULT_SICBO = "PARAM_RESULT_SICBO";
    public final static String PARAM_RESULT_NIUNIU = "PARAM_RESULT_NIUNIU";

    public final static String PARAM_BET_TIME = "PARAM_BET_TIME";

    private String betTime;

    private ProgressBar progressBar;

    /**
     * Stays 0 when no result extra is present or the parcelable is null; 0 matches no game case,
     * so no fragment is shown.
     */
    private int betType;
    private Statement3rdBaccaratListItem resultBaccarat;
    private Statement3rdSicboListItem resultSicbo;
    private Statement3rdNiuNiuListItem resultNiuNiu;

    private ViewGroup vgFragmentFrame;
    private Toolbar toolBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tools.setStatusBarGradiant(this);
        setContentView(R.layout.activity_allbet_result_detail);
        final Bundle extras = getIntent().getExtras();
        if(extras != null) {
            try {
                if (extras.containsKey(PARAM_RESULT_BACCARAT)) {
                    resultBaccarat = extras.getParcelable(PARAM_RESULT_BACCARAT);
                    if(resultBaccarat != null) {
                        // An id of "3401", for example, gives betType 3401, the baccarat type. An
                        // empty Selection4 list or a non-numeric id throws and is caught below.
                        betType = Integer.parseInt(resultBaccarat.Event.getSelection4().get(0).getId());
                    }
                } else if (extras.containsKey(PARAM_RESULT_SICBO)) {
                    resultSicbo = extras.getParcelable(PARAM_RESULT_SICBO);
                    if(resultSicbo != null) {
                        betType = Integer.parseInt(resultSicbo.Event.getSelection4().get(0).getId());
                    }
                } else if (extras.containsKey(PARAM_RESULT_NIUNIU)) {
                    resultNiuNiu = extras.getParcelable(PARAM_RESULT_NIUNIU);
                    if(resultNiuNiu != null) {
                        betType = Integer.parseInt(resultNiuNiu.Event.getSelection4().get(0).getId());
                    }
                }
                betTime = extras.getString(PARAM_BET_TIME, "");
                // A missing extra gives the empty default, and the literal text null, in any
                // letter case, is also turned into an empty string.
                if(betTime.equalsIgnoreCase("null")) {
                    betTime = "";
                }
            } catch (Exception err) {
                // The return keeps initView and initFragment from running on a finishing activity.
                finish();
                return;
            }

            initView();
            initFragment();
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        } else {
            // Any other menu item is passed, with the application context and a short toast
            // length, to ParlayClickHandler.showMenuItemTitle.
            ParlayClickHandler.showMenuItemTitle(item, getApplicationContext(), Toast.LENGTH_SHORT);
        }
        // The superclass result is returned for both branches, after the home case has already
        // started back navigation.
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        final TextView titleTxt = findViewById(R.id.titleTxt);
        titleTxt.setText(R.string.str_title_detail_result);
        ImageView imgBack = findViewById(R.id.backBtn);
        imgBack.setOnClickListener(view -> onBackPressed());

        vgFragmentFrame = findViewById(R.id.fragment_frame);

        progressBar = findViewById(R.id.progressBar);
        if ( progressBar != null) {
            // Tints the spinner drawable with the primary colour before the bar is hidden; no code
            // in this class shows it again.
            progressBar.getIndeterminateDrawable().setColorFilter(getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        }
        progressBar.setVisibility(View.GONE);
    }

    private void initFragment() {
        Fragment resultFragment = null;
        // Each fragment gets only the result field that matches its kind. If the extras key and
        // the parsed game type disagree, that field is null and the fragment inflates its layout
        // without filling it. For example, 3408 uses resultSicbo, while 3412 reuses the baccarat
        // fragment.
        switch (betType) {
            case WM_GAME_BACCARAT:
            case WM_GAME_DRAGON_TIGER:
                resultFragment = WMResultBaccarratFragment.newInstance(betTime, resultBaccarat);
                break;
            case WM_GAME_NIUNIU:
            case WM_GAME_SAMGONG:
                resultFragment = WMResultNiuNiuFragment.newInstance(betTime, resultNiuNiu);
                break;
            case WM_GAME_DRAGON_ROULETTE:
            case WM_GAME_SIC_BO:
            case WM_GAME_FISH_PRAWN_CRAB:
            case WM_GAME_FISH_SEDIE:
            case WM_GAME_FANTAN:
                resultFragment = WMResultSicBoFragment.newInstance(betTime, resultSicbo);
                break;
            // Andar bahar leaves resultFragment null, so nothing is added and the frame stays
            // empty.
            case WM_GAME_ANDAR_BAHAR:
                break;
            case WM_GAME_GOLDEN_FLOWER:
                resultFragment = WMResultBaccarratFragment.newInstance(betTime, resultBaccarat);
                break;
            default:
                break;
        }
        if(resultFragment != null) {
            final FragmentManager fm = getSupportFragmentManager();
            final FragmentTransaction ft = fm.beginTransaction();
            // replace removes any fragment already in the frame before adding the new one.
            ft.replace(R.id.fragment_frame, resultFragment);
            ft.commit();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
