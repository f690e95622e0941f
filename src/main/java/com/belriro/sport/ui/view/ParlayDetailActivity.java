/*
 * Shows the breakdown of one parlay ticket as a list of header, date-group, combination and footer
 * rows. onCreate reads the ticket reference, stake, dates and a win/loss override from the intent,
 * sets up the list, then shows a blocking progress dialog and requests the details. loadData
 * flattens the response into typed ParlayDetailBean rows that a new ParlayDetailListAdapter
 * renders, and each outcome path hides the progress dialog. When the God of Fortune flag is set,
 * the combination, subtotal and total win/loss values are replaced by the value passed in the
 * intent.
 */
package com.belriro.sport.ui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.bean.ParlayDetailBean;
import com.belriro.sport.ui.view.adapter.ParlayDetailListAdapter;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Log;
import com.belriro.sport.util.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParlayDetailActivity extends BaseActivity {

    private static final String TAG = ParlayDetailActivity.class.getSimpleName();
    private ParlayDetailListAdapter adapter;
    private RecyclerView parlayDetailRecycleView;
    private ImageView backButton;

    private String refNo;
    private String stake;
    /**
     * -1 when the extra is absent; this value is sent with the detail request.
     */
    private long transDate;
    private long origTransDate;
    /**
     * When true, win/loss fields from the response are replaced by sWinLose.
     */
    private boolean isGodOfFortune;
    private String sWinLose;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parlay_detail);

        Tools.setStatusBarGradiant(this);

        // Without any extras the fields keep their defaults (null strings, 0 dates, false); with
        // extras but no date key, the dates become -1.
        if (getIntent().getExtras() != null) {
            refNo = getIntent().getStringExtra("PARAM_REF_NO");
            stake = getIntent().getStringExtra("PARAM_STAKE");
            transDate = getIntent().getLongExtra("PARAM_TRANS_DATE", -1);
            origTransDate = getIntent().getLongExtra("PARAM_ORIG_TRANS_DATE", -1);
            isGodOfFortune = getIntent().getBooleanExtra("PARAM_IS_GOD_OF_FORTUNE", false);
            sWinLose = getIntent().getStringExtra("PARAM_WINLOSE");
        }

        // Views must exist before the request, because the response fills the RecyclerView.
        initView();
        initEvent();

        // Non-cancelable, so the user waits for a result or an error; each callback branch and
        // loadData hide it.
        showNonCancelableProgress();
        getParlayDetail();
    }

    /**
     * Creates a fresh adapter for each load and routes item clicks to onItemClick2.
     */
    private void initAdapter(ArrayList<ParlayDetailBean> array) {
        adapter = new ParlayDetailListAdapter(this, array);
        parlayDetailRecycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(ParlayDetailActivity::onItemClick2);
    }

    private void initView() {

        parlayDetailRecycleView = findViewById(R.id.parlayDetailRecycleView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        parlayDetailRecycleView.setLayoutManager(linearLayoutManager);
        parlayDetailRecycleView.setHasFixedSize(false);

        backButton = findViewById(R.id.backBtn);
        backButton.setOnClickListener(this::handleBackClick);
    }

    private void initEvent() {

    }

    /**
     * Sends refNo as the ticket code, with stake, transDate and the first configured language. A
     * non-zero ErrorCode shows the server's ErrorMsg; if that key is absent, getString throws and
     * the catch shows the exception message instead.
     */
    private void getParlayDetail() {
        String mtcode = refNo;
        String stake = this.stake;
        long transDate = this.transDate;
        String selectedLang = ConstantUtil.devLangMap.get(0);

        OddsApiManager.getInstance().getParlayDetail(mtcode, stake, transDate, selectedLang, new OddsApiManager.OnApiResponseListener() {

            @Override
            public void onApiResponseFail(Exception e) {
                hideProgressDialog();
                Toast.makeText(ParlayDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onApiResponseSuccess(Object result) {
                Log.i(TAG, "getParlayDetail: " + result.toString());
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    int errorCode = jsonObject.getInt("ErrorCode");
                    if (errorCode == 0) {
                        JSONObject resultJson = jsonObject.getJSONObject("Result");
                        loadData(resultJson);

                    } else {
                        hideProgressDialog();
                        String message = jsonObject.getString("ErrorMsg");
                        Toast.makeText(ParlayDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    hideProgressDialog();
                    Toast.makeText(ParlayDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Flattens the result into rows typed 0 header, 1 win/loss date, 2 combination and 3 footer.
     * Two groups with two and one combinations give header, date, combo, combo, date, combo,
     * footer: 7 rows. If parsing fails partway, the exception is swallowed and the rows added so
     * far are shown without a footer; the header is always present.
     */
    private void loadData(JSONObject result) {

        ArrayList<ParlayDetailBean> array = new ArrayList<>();

        // Header
        array.add(new ParlayDetailBean(0, "", "", "", "", "", "", "", "", ""));

        try {
            // Group List
            JSONArray combinationGroup = result.getJSONArray("CombinationGroup");
            for (int i = 0; i < combinationGroup.length(); i++) {
                JSONObject combinationGroupJson = combinationGroup.getJSONObject(i);
                String winLossDate = combinationGroupJson.getString("WinLossDate");

                array.add(new ParlayDetailBean(1, winLossDate, "", "", "", "", "", "", "", ""));

                JSONArray combinationDetail = combinationGroupJson.getJSONArray("CombinationDetail");
                for (int j = 0; j < combinationDetail.length(); j++) {
                    JSONObject detailJson = combinationDetail.getJSONObject(j);
                    String teamList = detailJson.getString("TeamList");
                    // Turns the two-character sequence backslash-n from the response into real
                    // line breaks.
                    teamList = teamList.replace("\\n", "\n");
                    String odds = detailJson.getString("Odds");
                    String stake = detailJson.getString("Stake");
                    String winLoss = detailJson.getString("WinLoss");
                    if (isGodOfFortune) {
                        winLoss = sWinLose;
                    }
                    String status = detailJson.getString("Status");

                    // Arguments in order: type, date, teams, odds, stake, win/loss, status, then
                    // three empty footer values.
                    array.add(new ParlayDetailBean(2, "", teamList, odds, stake, winLoss, status, "", "", ""));
                }
            }
            // Footer
            String subtotal = result.getString("Subtotal");
            if (isGodOfFortune) {
                subtotal = sWinLose;
            }
            String oustanding = result.getString("Outstanding");
            String total = result.getString("Total");
            if (isGodOfFortune) {
                total = sWinLose;
            }
            // The footer carries subtotal, outstanding and total; outstanding is never overridden.
            array.add(new ParlayDetailBean(3, "", "", "", "", "", "", subtotal, oustanding, total));
        } catch (Exception e) {
        }

        hideProgressDialog();
        initAdapter(array);
    }


    // Click List Item
    private static void onItemClick2(View v, ParlayDetailBean bean, int position) {

    }

    /**
     * Public entry for item clicks, delegating to the same handler the adapter uses.
     */
    public static void handleItemClick(View v, ParlayDetailBean bean, int position) {
        onItemClick2(v, bean, position);
    }

    /**
     * Static entry that runs the back handler of the given activity.
     */
    static void onBackClick(ParlayDetailActivity activity, View v) {
        activity.handleBackClick(v);
    }

    /**
     * Same effect as the system back action, which closes this screen.
     */
    private void handleBackClick(View v) {
        onBackPressed();
    }
}
