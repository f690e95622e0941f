/*
 * Shows the outcome of a submitted parlay bet in a bottom sheet that is kept fully expanded.
 * Callers pass the combos, total stake, payout, a message, a waiting flag and a transaction id
 * through the constructor, which also copies them into the arguments so onCreate can restore them.
 * onCreateDialog inflates the layout, and initView picks the first status (waiting or accepted)
 * through updateStatusAnimation. That method sets colors, icon and buttons, then hands off to
 * startStatusAnimation for the fade and slide effects. Ticket polling runs through a
 * self-reposting runnable on mHandler, which onPause and hiding the sheet cancel.
 */
package com.belriro.sport.ui.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.bean.ComboItemBean;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Tools;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParlayBetFlowBottomSheetDialog extends BottomSheetDialogFragment {

    /**
     * Log tag for the ticket-status request and response lines.
     */
    private static String TAG = ParlayBetFlowBottomSheetDialog.class.getSimpleName();

    /**
     * Host activity, taken from getActivity in onCreate, so the host must be a BaseActivity or the
     * cast fails. Its concrete type decides whether resetAllParlayCacheDataAndUI is called on a
     * MatchActivity or a MatchDetailActivity; any other host is left untouched.
     */
    private BaseActivity mActivity;
    /**
     * Bound to the Looper of the thread that constructs the fragment; it runs the polling
     * runnable, and its callbacks are the ones removed when polling stops.
     */
    private Handler mHandler = new Handler();

    /**
     * Set in onCreateDialog, so it is null until the dialog is built; onStart and the state
     * callback rely on it.
     */
    private BottomSheetBehavior mBehavior;
    ConstraintLayout betStatusOuterLayout;
    RelativeLayout betStatusLayout;
    ImageView betStatusIcon;
    LinearLayout betStatusMessageLayout;
    TextView betStatusMessageTxt;
    TextView parlayBetSuccessMessageTxt;
    TextView ticketIdTxt;
    Button backMatchListBtn;
    Button checkStatementBtn;
    Button betAgainBtn;
    /**
     * Combos to list; only entries with a non-zero stake reach the list view.
     */
    private ArrayList<ComboItemBean> comboDataBeans = new ArrayList<>();
    private ListView comboListView;
    private TextView parlayTotalStakeValueTxt;
    private TextView parlayPayoutValueTxt;

    // Data
    private double payout = 0;
    /**
     * Shown with thousands separators through Tools.getAddCommaInNumber, while payout above is
     * formatted separately with two decimals.
     */
    private long totalStake = 0;
    private String showMessage = "";
    /**
     * Set only when a status response says "reject"; onPause then skips the host reset, so the
     * host's parlay data is kept.
     */
    private boolean isReject = false;
    /**
     * When true the sheet opens in the waiting state (category 3) instead of the accepted state
     * (category 1).
     */
    private boolean mIsCheckWaitingTicket;
    /**
     * Transaction id sent with each status query and used in the ticket id text on acceptance.
     */
    private String mTransId;

    /**
     * Fragment recreation goes through this constructor. onCreate then takes the host and the
     * values that the constructor below keeps in the arguments.
     */
    public ParlayBetFlowBottomSheetDialog() {
    }

    /**
     * Applies the bottom sheet theme before the dialog is created and reads every value back from
     * the arguments, so a fragment rebuilt through the no-argument constructor gets the same data;
     * without arguments the field defaults stay.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.MyBottomSheetDialogTheme);
        mActivity = (BaseActivity) getActivity();
        if (getArguments() != null) {
            comboDataBeans = getArguments().getParcelableArrayList("comboDataBeans");
            totalStake = getArguments().getLong("totalStake");
            payout = getArguments().getDouble("payout");
            showMessage = getArguments().getString("showMessage");
            mIsCheckWaitingTicket = getArguments().getBoolean("isCheckWaitingTicket");
            mTransId = getArguments().getString("transId");
        }
    }

    /**
     * The behavior is taken from the inflated view's parent, the sheet container, so it can only
     * be looked up after setContentView.
     */
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        View view = View.inflate(getContext(), R.layout.parlay_bet_flow_bottom_sheet_layout, null);
        dialog.setContentView(view);

        initView(view);

        // Set behavior
        mBehavior = BottomSheetBehavior.from((View) view.getParent());
        // A collapse is turned straight back into an expand, so the sheet is either fully open or
        // hidden; hiding it by drag stops polling and dismisses the fragment.
        mBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (BottomSheetBehavior.STATE_COLLAPSED == newState) {
                    mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                if (BottomSheetBehavior.STATE_HIDDEN == newState) {
                    mHandler.removeCallbacks(mGetTicketStatusRunnable);
                    dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        return dialog;
    }

    /**
     * All status views and buttons are looked up before updateStatusAnimation runs, because it
     * changes their visibility, background and text straight away; the list and totals are filled
     * later in onResume.
     */
    private void initView(View view) {
        betStatusOuterLayout = view.findViewById(R.id.betStatusOuterLayout);
        betStatusLayout = view.findViewById(R.id.betStatusLayout);
        betStatusIcon = view.findViewById(R.id.betStatusIcon);
        betStatusMessageLayout = view.findViewById(R.id.betStatusMessageLayout);
        betStatusMessageTxt = view.findViewById(R.id.betStatusMessageTxt);

        ticketIdTxt = view.findViewById(R.id.ticketIdTxt);
        backMatchListBtn = view.findViewById(R.id.backMatchListBtn);
        checkStatementBtn = view.findViewById(R.id.checkStatementBtn);
        betAgainBtn = view.findViewById(R.id.betAgainBtn);

        // mIsCheckWaitingTicket true gives category 3 (warning icon, waiting background); false
        // gives category 1 (confirm animation, success background). Both reset the host's parlay
        // cache.
        updateStatusAnimation(mIsCheckWaitingTicket ? 3 : 1, 0);
        backMatchListBtn.setOnClickListener(this::dismissOnBackMatchList);

        checkStatementBtn.setOnClickListener(this::openStatementScreen);

        betAgainBtn.setOnClickListener(this::dismissOnBetAgain);

        comboListView = view.findViewById(R.id.statementComboListView);
        parlayTotalStakeValueTxt = view.findViewById(R.id.parlayTotalStakeValueTxt);
        parlayPayoutValueTxt = view.findViewById(R.id.parlayPayoutValueTxt);

        parlayBetSuccessMessageTxt = view.findViewById(R.id.parlayBetSuccessMessageTxt);
        setTextView(parlayBetSuccessMessageTxt, showMessage);
    }

    /**
     * Constructor used by callers; it sets the fields for immediate use and mirrors each value
     * into the arguments under the keys onCreate reads back.
     */
    public ParlayBetFlowBottomSheetDialog(BaseActivity activity, ArrayList<ComboItemBean> comboDataBeans, long totalStake, double payout, String showMessage, boolean isCheckWaitingTicket, String transId) {
        mActivity = activity;
        this.comboDataBeans = comboDataBeans;
        this.totalStake = totalStake;
        this.payout = payout;
        this.showMessage = showMessage;
        mIsCheckWaitingTicket = isCheckWaitingTicket;
        mTransId = transId;
        Bundle args = new Bundle();
        args.putParcelableArrayList("comboDataBeans", comboDataBeans);
        args.putLong("totalStake", totalStake);
        args.putDouble("payout", payout);
        args.putString("showMessage", showMessage);
        args.putBoolean("isCheckWaitingTicket", isCheckWaitingTicket);
        args.putString("transId", transId);
        setArguments(args);
    }

    /**
     * Rebuilds the adapter from comboDataBeans on every call, so each resume shows the list
     * afresh. A combo is kept only when its stake, read through Tools.getNumberFormat, has a
     * non-zero intValue.
     */
    private void refreshComboListComponent() {
        ArrayList<HashMap<String, Object>> _listViewData = new ArrayList<>();
        for (ComboItemBean sourceData : comboDataBeans) {
            if (Tools.getNumberFormat(sourceData.getComboStake()).intValue() != 0) {
                HashMap<String, Object> _comboItem = new HashMap<>();
                _comboItem.put("comboName", sourceData.getComboName());
                // An empty odds string leaves the "comboOdds" key out, so that row's odds view
                // gets no value from this map; otherwise the text is the odds title, " @ " and the
                // currency-formatted odds.
                if (!sourceData.getComboOdds().equals("")) {
                    String _oddsBegin = getString(R.string.str_title_odds);
                    _oddsBegin = _oddsBegin + " @ ";
                    _oddsBegin = _oddsBegin + Tools.getCurrencyFormat(sourceData.getComboOdds());
                    _comboItem.put("comboOdds", _oddsBegin);
                }
                _comboItem.put("comboStake", sourceData.getComboStake());
                _listViewData.add(_comboItem);
            }
        }
        // The keys map in order onto the name, odds and stake views of parlay_combo_list_item.
        SimpleAdapter adapter = new SimpleAdapter(
                mActivity,
                _listViewData,
                R.layout.parlay_combo_list_item,
                new String[]{"comboName", "comboOdds", "comboStake"},
                new int[]{R.id.comboListComboNameTxt, R.id.parlayOddsTxt, R.id.comboListStakeTxt}
        );

        // Locale.US fixes the separators regardless of device locale: a payout of 1234.5 shows as
        // "1,234.50", and 0 as "0.00".
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        decimalFormat.applyPattern("#,##0.00");
        String customerSubTotalValue = decimalFormat.format(payout);

        comboListView.setAdapter(adapter);
        parlayTotalStakeValueTxt.setText(Tools.getAddCommaInNumber(String.valueOf(totalStake)));
        parlayPayoutValueTxt.setText(String.valueOf(customerSubTotalValue));
    }

    /**
     * Null-safe setter; a null view is ignored.
     */
    private void setTextView(TextView textView, String s) {
        if (textView != null) {
            textView.setText(s);
        }
    }

    // Click Open Statement Screen
    private void openStatementScreen(View view) {
        // Opens the statement screen from the host context, then closes the sheet.
        startActivity(new Intent(mActivity, StatementActivity.class));
        dismiss();
    }

    private void dismissOnBetAgain(View view) {
        dismiss();
    }

    private void dismissOnBackMatchList(View view) {
        dismiss();
    }

    /**
     * Package-level entry points that run the same handlers as the buttons for a given dialog
     * instance.
     */
    static void onCheckStatementClick(ParlayBetFlowBottomSheetDialog dialog, View view) {
        dialog.openStatementScreen(view);
    }

    static void onBetAgainClick(ParlayBetFlowBottomSheetDialog dialog, View view) {
        dialog.dismissOnBetAgain(view);
    }

    static void onBackMatchListClick(ParlayBetFlowBottomSheetDialog dialog, View view) {
        dialog.dismissOnBackMatchList(view);
    }

    /**
     * Queries the ticket status once for mTransId in the first configured language. On failure it
     * only logs and shows a toast through the application context, leaving polling scheduled.
     */
    private void getTicketStatus() {
        String transId = mTransId;
        String selectedLang = ConstantUtil.devLangMap.get(0);

        OddsApiManager.getInstance().getTicketStatus(transId, selectedLang, new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseFail(Exception e) {
                Log.i(TAG, "error = " + e.getMessage());
                Toast.makeText(SasaSportApplication.getInstance(), R.string.info_service_error, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onApiResponseSuccess(Object result) {
                Log.i(TAG, "getTicketStatus: " + result.toString());
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());

                    long errorCode = jsonObject.getLong("ErrorCode");
                    String status = "";
                    String reasonID = "";
                    // getLong and getJSONArray throw when ErrorCode or Result is absent; the catch
                    // below then drops the whole response.
                    JSONArray jsonArray = jsonObject.getJSONArray("Result");
                    // An empty Result array changes nothing, and polling keeps going.
                    if (jsonArray.length() == 0) {
                        return;
                    }

                    JSONObject jo = jsonArray.getJSONObject(0);

                    if (jo.has("Status")) {
                        status = jo.getString("Status");
                    }
                    if (jo.has("ReasonID")) {
                        reasonID = jo.getString("ReasonID");
                    }

                    // A missing ReasonID gives 0; a non-numeric one throws NumberFormatException,
                    // which the catch swallows, so that response updates nothing.
                    int reason = reasonID.isEmpty() ? 0 : Integer.parseInt(reasonID);

                    // Only a zero ErrorCode is acted on, and only the exact, case-sensitive
                    // statuses "running" and "reject": "running" switches to accepted, "reject" to
                    // rejected with the reason, and both stop polling. Any other status leaves the
                    // view as it is and polling continues.
                    if (errorCode == 0) {
                        if (status.compareTo("running") == 0) {
                            updateStatusAnimation(1, 0);
                            mHandler.removeCallbacks(mGetTicketStatusRunnable);
                        } else if (status.compareTo("reject") == 0) {
                            isReject = true;
                            updateStatusAnimation(2, reason);
                            mHandler.removeCallbacks(mGetTicketStatusRunnable);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Queries once and reposts itself, so it runs every 5 seconds until removeCallbacks is called
     * by a final status, by hiding the sheet or by onPause.
     */
    private final Runnable mGetTicketStatusRunnable = new Runnable() {
        public void run() {
            getTicketStatus();
            // set the interval to 5000 milliseconds
            mHandler.postDelayed(this, 5000);
        }
    };

    /**
     * Maps a category to message, text color, icon and button visibility, then animates: 0 is in
     * progress and starts polling, 1 accepted, 2 rejected, 3 waiting for confirmation. The loop
     * flag ends up in setOneShot, so true plays the icon animation once and false repeats it; only
     * category 0 repeats.
     */
    private void updateStatusAnimation(int category, int reason) {
        int color = 0;
        int icon = 0;
        boolean loop = false;
        String message = "";
        switch (category) {
            case 0:
                color = ConstantUtil.getAttrColor(getContext(), R.attr.bet_bottom_sheet_text_b3);
                icon = R.drawable.bet_flow_icon_loading_animatiton;
                message = getResources().getString(R.string.str_msg_bet_in_process);
                loop = false;

                backMatchListBtn.setVisibility(View.VISIBLE);
                checkStatementBtn.setVisibility(View.VISIBLE);
                betAgainBtn.setVisibility(View.GONE);

                // Posted without delay, so the first status query runs on the next handler turn
                // and then every 5 seconds.
                mHandler.post(mGetTicketStatusRunnable);
                break;
            case 1:
                color = ConstantUtil.getAttrColor(getContext(), R.attr.score_board_item_green_text_color);
                icon = R.drawable.bet_flow_icon_confirm_animatiton;
                message = getResources().getString(R.string.str_msg_bet_accepted);
                loop = true;

                betStatusOuterLayout.setBackgroundResource(R.drawable.bet_success_sheet_bg);
                backMatchListBtn.setVisibility(View.VISIBLE);
                checkStatementBtn.setVisibility(View.VISIBLE);
                betAgainBtn.setVisibility(View.GONE);

                // Acceptance clears the host's parlay selections; only these two host types are
                // handled.
                if (mActivity instanceof MatchActivity) {
                    ((MatchActivity) mActivity).resetAllParlayCacheDataAndUI();
                } else if (mActivity instanceof MatchDetailActivity) {
                    ((MatchDetailActivity) mActivity).resetAllParlayCacheDataAndUI();
                }
                break;
            case 2:
                color = ConstantUtil.getAttrColor(getContext(), R.attr.score_board_item_red_text_color);
                icon = R.drawable.bet_flow_icon_cancel_animatiton;
                // The text comes from betFlowCancelReasonIdMap keyed by the response's reason; a
                // response without ReasonID looks up key 0.
                message = ConstantUtil.betFlowCancelReasonIdMap.get(reason);
                loop = true;

                // Only the bet-again button is offered after a rejection, and the host cache is
                // not reset here.
                backMatchListBtn.setVisibility(View.GONE);
                checkStatementBtn.setVisibility(View.GONE);
                betAgainBtn.setVisibility(View.VISIBLE);

                break;
            case 3:
                // ticket still waiting for confirmation
                message = getResources().getString(R.string.str_msg_bet_accepted);
                color = ConstantUtil.getAttrColor(getContext(), R.attr.score_board_item_red_text_color);
                // A static icon; startStatusAnimation sets it directly instead of starting it as
                // an AnimationDrawable.
                icon = R.drawable.ic_warning;
                loop = true;

                betStatusOuterLayout.setBackgroundResource(R.drawable.bet_waiting_sheet_bg);
                backMatchListBtn.setVisibility(View.VISIBLE);
                checkStatementBtn.setVisibility(View.VISIBLE);
                betAgainBtn.setVisibility(View.GONE);

                if (mActivity instanceof MatchActivity) {
                    ((MatchActivity) mActivity).resetAllParlayCacheDataAndUI();
                } else if (mActivity instanceof MatchDetailActivity) {
                    ((MatchDetailActivity) mActivity).resetAllParlayCacheDataAndUI();
                }
                break;
        }

        startStatusAnimation(category, message, color, icon, loop);
    }

    /**
     * Category 0 only starts the icon animation, without transitions. Other categories fade the
     * status block out; when the fade ends they swap in the message and color, slide the message
     * in, update the icon and fade back in. setFillAfter keeps the faded-out state until fade_in
     * starts, so the old content does not show again in between.
     */
    private void startStatusAnimation(int category, String message, int color, int icon, boolean loopOnce) {
        int currentCategory = category;
        if (currentCategory == 0) {
            startStatusIconAnimation(icon, loopOnce);
        } else {
            Animation fade_out = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
            fade_out.setFillEnabled(true);
            fade_out.setFillAfter(true);
            fade_out.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    betStatusMessageTxt.setText(message);
                    betStatusMessageTxt.setTextColor(color);

                    Animation bet_folw_left_in = AnimationUtils.loadAnimation(getContext(), R.anim.bet_folw_left_in);
                    bet_folw_left_in.setFillEnabled(true);
                    bet_folw_left_in.setFillAfter(true);

                    if (currentCategory == 1) {
                        ticketIdTxt.setVisibility(View.GONE);
                        ticketIdTxt.setText(getResources().getString(R.string.str_title_ticket_id, mTransId));
                    } else {
                        ticketIdTxt.setVisibility(View.GONE);
                    }

                    betStatusMessageLayout.startAnimation(bet_folw_left_in);

                    // Category 3 uses a plain drawable, which the AnimationDrawable cast in
                    // startStatusIconAnimation would not accept.
                    if (currentCategory == 3) {
                        betStatusIcon.setImageResource(icon);
                    } else {
                        startStatusIconAnimation(icon, loopOnce);
                    }

                    Animation fade_in = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
                    fade_in.setFillEnabled(true);
                    fade_in.setFillAfter(true);
                    betStatusLayout.startAnimation(fade_in);
                }
            });
            betStatusLayout.startAnimation(fade_out);
        }
    }

    /**
     * Precondition: icon must be an animation-list drawable, since the current drawable is cast to
     * AnimationDrawable. oneShot true plays the frames once; false loops them.
     */
    private void startStatusIconAnimation(int icon, boolean loopOnce) {
        betStatusIcon.setImageResource(icon);
        AnimationDrawable drawable = (AnimationDrawable) betStatusIcon.getDrawable();
        drawable.setOneShot(loopOnce);
        drawable.start();
    }

    /**
     * The visible content comes from setContentView in onCreateDialog; this only returns the
     * superclass result.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View s = super.onCreateView(inflater, container, savedInstanceState);
        return s;
    }

    /**
     * mBehavior exists by now because the dialog is created before onStart; opening expanded
     * matches the collapse-to-expand rule in the callback.
     */
    @Override
    public void onStart() {
        super.onStart();
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Fills the combo list and totals each time the fragment resumes, after initView has found
     * their views.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshComboListComponent();
    }

    /**
     * Stops polling whenever the fragment pauses, and onResume does not restart it. Unless the
     * ticket was rejected, the host's parlay cache is reset here too, on top of the reset done
     * when an accepted or waiting status was shown.
     */
    @Override
    public void onPause() {
        super.onPause();
        mHandler.removeCallbacks(mGetTicketStatusRunnable);
        if (!isReject) {
            if (mActivity instanceof MatchActivity) {
                ((MatchActivity) mActivity).resetAllParlayCacheDataAndUI();
            } else if (mActivity instanceof MatchDetailActivity) {
                ((MatchDetailActivity) mActivity).resetAllParlayCacheDataAndUI();
            }
        }
    }
}
