/*
 * Lists the cash-out history of one ticket, identified by the transaction id passed in the
 * launching intent. onCreate reads the id, sets up the list and then requests the history while a
 * progress dialog that cannot be cancelled is showing. On a reply with ErrorCode 0, each Result
 * entry becomes a CashOutHistoryInfo built from its change time, status and win/loss, and the
 * resulting list is handed to a new CashOutHistoryAdapter. Any other outcome hides the progress
 * dialog and shows an error, or shows a no-connection notice when the network is down.
 */
package com.belriro.sport.ui.view;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.debug.Utils;
import com.belriro.sport.ui.view.adapter.CashOutHistoryAdapter;
import com.belriro.sport.ui.view.holder.CashOutHistoryInfo;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CashOutHistoryActivity extends BaseActivity {
    /**
     * The intent extra key under which callers must put the transaction id.
     */
    public final static String PARAM_TRANS_ID = "PARAM_TRANS_ID";

    private static final String TAG = "CashOutHistoryActivity";
    private RecyclerView cashOutHistoryRecycleView;
    /**
     * Becomes "" when the extra is absent, and stays null if the intent carries no extras at all.
     */
    private String transID;
    private ImageView backButton;
    private TextView transIdTxt;
    private CashOutHistoryAdapter cashOutHistoryAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_out_history);
        Tools.setStatusBarGradiant(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            transID = bundle.getString(PARAM_TRANS_ID, "");
        }
        initView();
        // initView must come first, because the reply handler writes to transIdTxt and the
        // recycler view.
        getCashOutHistory();
    }

    private void initView() {
        backButton = findViewById(R.id.backBtn);
        backButton.setOnClickListener(v -> onBackPressed());
        transIdTxt = findViewById(R.id.transIdTxt);
        cashOutHistoryRecycleView = findViewById(R.id.cashOutHistoryRecycleView);
        cashOutHistoryRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // Declares that the list size can change with its content.
        cashOutHistoryRecycleView.setHasFixedSize(false);
    }


    /**
     * Sends the transaction id converted to a long, with the language code under key 2 of
     * ConstantUtil.devLangMap (the cash-out dialog uses key 0).
     */
    private void getCashOutHistory() {
        showNonCancelableProgress();
        String lCodeString = ConstantUtil.devLangMap.get(2);
        OddsApiManager.getInstance().getCashoutHistory(
                Tools.getNumberFormat(transID).longValue(),
                lCodeString,
                new OddsApiManager.OnApiResponseListener() {
                    @Override
                    public void onApiResponseSuccess(Object obj) {
                        Log.d(TAG, "getCashOutHistory data = " + obj);
                        ArrayList<CashOutHistoryInfo> cashOutHistoryInfos = new ArrayList<>();

                        try {
                            // Uses toString() rather than a cast, so any reply object whose text
                            // is JSON is accepted.
                            JSONObject data = new JSONObject(obj.toString());
                            int errorCode = data.getInt("ErrorCode");
                            if (errorCode == 0) {
                                JSONArray result = data.getJSONArray("Result");
                                for (int i = 0; i < result.length(); i++) {
                                    JSONObject cashOutInfo = result.getJSONObject(i);
                                    // An entry missing ChangeTime, CashOutStatus or WinLost
                                    // throws, which discards the whole list and shows the service
                                    // error.
                                    long cashOutTime = cashOutInfo.getLong("ChangeTime");
                                    String cashOutStatus = cashOutInfo.getString("CashOutStatus");
                                    String winLose = cashOutInfo.getString("WinLost");
                                    CashOutHistoryInfo cashOutHistoryInfo =
                                            new CashOutHistoryInfo(cashOutTime,
                                                    cashOutStatus,
                                                    winLose);
                                    cashOutHistoryInfos.add(cashOutHistoryInfo);
                                }
                                // The progress dialog is hidden on every path before other UI is
                                // shown.
                                hideProgressDialog();
                                // The header reads as the reference-number label, a colon and the
                                // raw transaction id.
                                transIdTxt.setText(getString(R.string.str_title_ref_no) + ":" + transID);
                                // A new adapter is built for each load instead of updating an
                                // existing one.
                                cashOutHistoryAdapter = new CashOutHistoryAdapter(CashOutHistoryActivity.this, cashOutHistoryInfos);
                                cashOutHistoryRecycleView.setAdapter(cashOutHistoryAdapter);
                            } else {
                                hideProgressDialog();
                                showErrorDialog(getString(R.string.info_service_error));
                            }
                        } catch (Exception ex) {
                            hideProgressDialog();
                            Log.d(TAG, "Exception:" + ex);
                            showErrorDialog(getString(R.string.info_service_error));
                        }
                    }

                    @Override
                    public void onApiResponseFail(Exception e) {
                        hideProgressDialog();
                        Log.d(TAG, "getCashOutHistory error = " + e);
                        // A failed request counts as a connection problem only when no network is
                        // available; otherwise it counts as a service error.
                        if (!Utils.isNetworkAvailable(CashOutHistoryActivity.this))
                            showNoConnectionDialog();
                        else
                            showErrorDialog(getString(R.string.info_service_error));
                    }
                }
        );
    }

    /**
     * Both dialog helpers pass an empty title and true to showErrorMessageAlertDialog and differ
     * only in the message and the tag string.
     */
    private void showErrorDialog(String msg) {
        showErrorMessageAlertDialog("", msg, true, "ALERT");
    }

    private void showNoConnectionDialog() {
        showErrorMessageAlertDialog("", getString(R.string.str_err_msg_net), true, "NOCONNECTION");
    }
}
