/*
 * Shows a bottom sheet that follows a submitted parlay bet until the server accepts or rejects it.
 * newInstance packs the tickets, combos, totals, first-poll delay and transaction id into
 * arguments. onCreateDialog reads them back, inflates the sheet and runs initView, which draws the
 * "in process" state and schedules the first status request. A Handler loop then calls
 * getTicketStatus every three seconds, folds the per-match statuses into one master status and
 * drives updateStatusAnimation and the list adapter. Polling stops once the master status is
 * accepted or rejected, and pauses and resumes with the fragment; closing the sheet before a
 * result resets the host activity's parlay data.
 */
package com.belriro.sport.ui.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.bean.BetTicketBean;
import com.belriro.sport.bean.ComboItemBean;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.ui.view.adapter.ParlayBetDelayComboListAdapter;
import com.belriro.sport.ui.view.adapter.ParlayBetInfoListAdapter;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Tools;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class ParlayBetDelayBottomSheetDialog extends BottomSheetDialogFragment {
    /**
     * Heights in dp, converted with Tools.dip2px in initView: the cap for the combo list, and the
     * parlay list height for more than three tickets versus three or fewer.
     */
    public static final int COMBO_LIST_MAX_HEIGHT = 80;
    public static final int PARLAY_LIST_MAX_HEIGHT = 355;
    public static final int PARLAY_LIST_MIN_HEIGHT = 330;
    static String TAG = ParlayBetDelayBottomSheetDialog.class.getSimpleName();
    private Button backMatchListBtn;
    private Button betAgainBtn;
    private ImageView betStatusIcon;
    private RelativeLayout betStatusLayout;
    private LinearLayout betStatusMessageLayout;
    private TextView betStatusMessageTxt;
    private Button checkStatementBtn;
    private RecyclerView comboListView;
    /**
     * Wait before the first status request; newInstance stores seconds times 1000, so a delay of 4
     * seconds becomes 4000 here.
     */
    private int delayMillis;
    /**
     * True between onCreateDialog and the first onResume, so that first resume does not post an
     * immediate poll ahead of the delayed one scheduled by initView.
     */
    private boolean isOnCreateDialog;
    private BottomSheetBehavior mBehavior;
    /**
     * Kept as text and parsed to a long before each request; it is also shown in the ticket id
     * line once the bet is accepted.
     */
    private String mTransId;
    /**
     * Created with the fragment, so the polling runnables and the delayed adapter update run on
     * the looper of the thread that constructs it.
     */
    Handler mHandler = new Handler();
    private TextView parlayCountTxt;
    private TextView parlayCountValueTxt;
    private TextView parlayTotalStakeTxt;
    private TextView parlayTotalStakeValueTxt;
    private TextView ticketIdTxt;
    private ArrayList<ComboItemBean> comboDataBeans = new ArrayList<>();
    private ArrayList<BetTicketBean> betTicketBeans = new ArrayList<>();
    private RecyclerView parlayListRecyclerView;
    ParlayBetInfoListAdapter parlayListAdapter;
    private long totalStake = 0;
    private long totalBetCount = 0;

    /**
     * Set once the master status becomes accepted or rejected; it stops onResume from restarting
     * polling and keeps onDestroy from resetting the host's parlay data.
     */
    boolean isLoadingFinish = false;

    /**
     * Posted once from initView after delayMillis; it only hands off to the repeating runnable,
     * and removeHandlerCallbacks removes both.
     */
    private final Runnable mGetTicketStatusFirstTimeRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.post(mGetTicketStatusRunnable);
        }
    };

    /**
     * Each run sends one status request and then reschedules itself three seconds later; the loop
     * runs until removeHandlerCallbacks removes it.
     */
    private final Runnable mGetTicketStatusRunnable = new Runnable() {
        @Override
        public void run() {
            getTicketStatus();
            mHandler.postDelayed(this, 3000);
        }
    };

    /**
     * Sends one status request for mTransId and turns the reply into per-row and master states.
     * Text that does not parse as a long leaves -1, and a negative id sends nothing, so the loop
     * keeps running without requests.
     */
    private void getTicketStatus() {
        Long transId = -1L;
        try {
            transId = Long.parseLong(mTransId);
        } catch (Exception exception) {
            // an invalid id leaves transId at -1 and skips the request
        }
        if (transId != null && transId >= 0) {
            OddsApiManager.getInstance().getParlayStatusByTransId(Long.parseLong(mTransId), new  OddsApiManager.OnApiResponseListener() {
                @Override
                public void onApiResponseSuccess(Object mResponse) {
                    Log.d(TAG, "getParlayStatusByTransId: " + mResponse.toString());

                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(mResponse.toString());
                        // A missing ErrorCode, Result or Slave throws here and lands in the catch
                        // below, which only prints the trace; the next scheduled poll tries again.
                        long errorCode = jsonObject.getLong("ErrorCode");
                        JSONObject result = jsonObject.getJSONObject("Result");
                        JSONArray slaveArray = result.getJSONArray("Slave");

                        // An empty Slave list leaves the whole screen unchanged, as does any
                        // nonzero ErrorCode below.
                        if(slaveArray.length() == 0) return;

                        if (errorCode == 0) {
                            // 0 = in process, 1 = accepted, 2 = rejected
                            int masterStatus = 1;
                            int masterReasonID = 0;

                            // masterStatus starts as accepted and each row can only pull it down:
                            // a waiting row makes it 0 unless a reject was already seen, and a
                            // reject makes it 2 for good. For example, rows running, waiting give
                            // 0 and polling goes on; waiting, reject give 2; reject, waiting stay
                            // 2; running, running stay 1.
                            for(int i = 0; i < slaveArray.length(); ++i) {
                                JSONObject itemInfo = slaveArray.getJSONObject(i);
                                // A row without MatchId is reported to the adapter under 0.
                                Long matchId = 0L;
                                if (itemInfo.has("MatchId")) {
                                    matchId = itemInfo.getLong("MatchId");
                                }

                                String status = "";
                                if (itemInfo.has("Status")) {
                                    status = itemInfo.getString("Status");
                                }

                                // Statuses are compared in lower case, so "Waiting" and "WAITING"
                                // both match; any status other than waiting, reject or running
                                // changes neither the row nor the master value.
                                status = status.toLowerCase();

                                String reasonid = "";
                                if (itemInfo.has("ReasonIdm")) {
                                    reasonid = itemInfo.getString("ReasonIdm");
                                }

                                // The row's reason id falls back to 601 when the key is absent,
                                // empty or the text "null" in any case; other text must parse as
                                // an int, or the whole reply is dropped by the catch.
                                int reasonid_m = 601;
                                if(reasonid != null && !reasonid.toLowerCase().equals("null") && !reasonid.isEmpty()) {
                                    reasonid_m = Integer.parseInt(reasonid);
                                }

                                if(status.compareTo("waiting") == 0) {
                                    if (masterStatus != 2) {
                                        masterStatus = 0;
                                    }
                                    // Row codes use the same scale as the master status: 0
                                    // pending, 1 accepted, 2 rejected, with a message only for
                                    // rejections.
                                    parlayListAdapter.updateTicketStatus(matchId, 0, "");
                                }
                                else if(status.compareTo("reject") == 0) {
                                    // The master reason is read only when some row is rejected,
                                    // and a reply lacking Master then throws into the catch before
                                    // the banner is updated. With several rejected rows, each
                                    // reads the same master reason again.
                                    JSONObject master = result.getJSONObject("Master");
                                    String reasonID_m = "";
                                    if(master.has("ReasonID")) {
                                        reasonID_m = master.getString("ReasonID");
                                    }

                                    masterReasonID = 601;
                                    if (reasonID_m != null && !reasonID_m.toLowerCase().equals("null") && !reasonID_m.isEmpty()) {
                                        masterReasonID = Integer.parseInt(reasonID_m);
                                    }

                                    // The row shows the text mapped from its own reason id, while
                                    // the banner uses the master reason id; ids not in
                                    // betFlowCancelReasonIdMap fall back to the string for 601.
                                    Integer reasonKey = reasonid_m;
                                    String CancelMessage = ConstantUtil.betFlowCancelReasonIdMap.containsKey(reasonKey) ? ConstantUtil.betFlowCancelReasonIdMap.get(reasonKey) : getString(R.string.str_msg_reject_reason_601);
                                    parlayListAdapter.updateTicketStatus(matchId, 2, CancelMessage);
                                    masterStatus = 2;
                                }
                                else if(status.compareTo("running") == 0) {
                                    parlayListAdapter.updateTicketStatus(matchId, 1, "");
                                }

                            }

                            // Runs on every successful poll that gets this far: while pending it
                            // restarts the loading icon, and for 1 or 2 it runs the fade
                            // transition to the final message.
                            updateStatusAnimation(masterStatus, masterReasonID);

                            parlayListAdapter.notifyDataSetChanged();

                            // A final master status ends polling: the flag is set first so later
                            // onResume and onDestroy see it, the adapter's master update is
                            // delayed one second, and both queued runnables are removed.
                            if(masterStatus == 1 || masterStatus == 2) {
                                isLoadingFinish = true;
                                mHandler.postDelayed(() -> parlayListAdapter.updateMasterStatus(isLoadingFinish), 1000);
                                removeHandlerCallbacks();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onApiResponseFail(Exception error) {
                    // A failed request only logs and shows a toast; the loop has already queued
                    // its next run, so requests continue every three seconds and a lasting outage
                    // shows the toast on each attempt.
                    Log.d(TAG, "error = " + error.getMessage());
                    Toast.makeText(SasaSportApplication.getInstance(),R.string.info_service_error,Toast.LENGTH_LONG).show();
                }
            });
        }

    }

    /**
     * Binds the views, fills both lists, sets the totals and click handlers, and starts the status
     * flow. The buttons and status views are looked up before updateStatusAnimation(0, 0) because
     * that call changes their visibility and starts the icon.
     */
    private void initView(View view) {
        betStatusLayout = view.findViewById(R.id.betStatusLayout);
        betStatusIcon = view.findViewById(R.id.betStatusIcon);
        betStatusMessageLayout = view.findViewById(R.id.betStatusMessageLayout);
        betStatusMessageTxt = view.findViewById(R.id.betStatusMessageTxt);
        ticketIdTxt = view.findViewById(R.id.ticketIdTxt);

        backMatchListBtn = view.findViewById(R.id.backMatchListBtn);
        checkStatementBtn = view.findViewById(R.id.checkStatementBtn);
        betAgainBtn = view.findViewById(R.id.betAgainBtn);

        parlayListRecyclerView = view.findViewById(R.id.parlayBetInfoListRecyclerView);
        parlayListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        parlayListRecyclerView.setHasFixedSize(true);

        // The adapter is built empty and then given betTicketBeans, the same list the height rule
        // below counts.
        parlayListAdapter = new ParlayBetInfoListAdapter(getActivity(), new ArrayList<>());
        parlayListRecyclerView.setAdapter(parlayListAdapter);

        parlayListAdapter.setItems(betTicketBeans);
        ViewGroup.LayoutParams params = parlayListRecyclerView.getLayoutParams();
        // More than three tickets gives the taller fixed height, three or fewer the shorter one;
        // the list never wraps its content.
        int position = Tools.dip2px(betTicketBeans.size() > 3 ? PARLAY_LIST_MAX_HEIGHT : PARLAY_LIST_MIN_HEIGHT);
        params.height = position;
        parlayListRecyclerView.setLayoutParams(params);
        parlayListRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                // On a drag inside the list, the parents are asked not to intercept, so the move
                // scrolls the rows instead of dragging the bottom sheet; returning false leaves
                // the event to the RecyclerView.
                if (e.getAction() == MotionEvent.ACTION_MOVE) {
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                }

                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });

        updateStatusAnimation(0, 0);

        // The first status request waits delayMillis; a zero delay posts it at once.
        mHandler.postDelayed(mGetTicketStatusFirstTimeRunnable, delayMillis);


        // Combos whose stake, as parsed by Tools.getNumberFormat, has an int value of 0 are left
        // out of the shown list.
        ArrayList<ComboItemBean> newComboDataBeans = new ArrayList<>();
        for (ComboItemBean data : comboDataBeans) {
            if (Tools.getNumberFormat(data.getComboStake()).intValue() != 0) {
                newComboDataBeans.add(data);
            }
        }

        comboListView = view.findViewById(R.id.comboListView);
        comboListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        comboListView.setHasFixedSize(true);

        ParlayBetDelayComboListAdapter comboListAdapter = new ParlayBetDelayComboListAdapter(newComboDataBeans);
        comboListView.setAdapter(comboListAdapter);

        ViewGroup.LayoutParams comboParams = comboListView.getLayoutParams();
        // With more than two combos the list is capped at 80 dp and scrolls; with up to two it
        // wraps its content.
        comboParams.height = newComboDataBeans.size() > 2 ? Tools.dip2px(COMBO_LIST_MAX_HEIGHT) : ViewGroup.LayoutParams.WRAP_CONTENT;
        comboListView.setLayoutParams(comboParams);

        comboListView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_MOVE) {
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });

        parlayCountTxt = view.findViewById(R.id.parlayCountTxt);
        parlayCountValueTxt = view.findViewById(R.id.parlayCountValueTxt);

        parlayTotalStakeTxt = view.findViewById(R.id.parlayTotalStakeTxt);
        parlayTotalStakeValueTxt = view.findViewById(R.id.parlayTotalStakeValueTxt);

        // Both titles come from resource strings with every colon stripped, since each value sits
        // in its own text view.
        String parlayCountTitle = getResources().getString(R.string.parlay_count_text).replace(":", "");
        String parlayTotalStakeTitle = getResources().getString(R.string.stake_text).replace(":", "");
        setTextView(parlayCountTxt, parlayCountTitle);
        setTextView(parlayCountValueTxt, String.valueOf(totalBetCount));
        setTextView(parlayTotalStakeTxt, parlayTotalStakeTitle);
        setTextView(parlayTotalStakeValueTxt, Tools.getAddCommaInNumber(String.valueOf(totalStake)));

        backMatchListBtn.setOnClickListener(this::onBackMatchListClick);

        checkStatementBtn.setOnClickListener(this::onStatementClick);

        betAgainBtn.setOnClickListener(this::onBetAgainClick);
    }

    /**
     * Opens the statement screen and then closes the sheet, so onDestroy's reset still runs if no
     * result had arrived.
     */
    private void onStatementClick(View view) {
        startActivity(new Intent(getActivity(), StatementActivity.class));
        dismiss();
    }

    /**
     * Builds the fragment with everything in its argument bundle, so the values survive recreation
     * and are read back by setDataFromArguments. delay_seconds is stored as milliseconds; 3
     * becomes 3000.
     */
    public static ParlayBetDelayBottomSheetDialog newInstance(ArrayList<ComboItemBean> comboBetTicketBeans,
                                                              ArrayList<BetTicketBean> betTicketBeans,
                                                              long total_stake,
                                                              long total_bet_count,
                                                              int delay_seconds,
                                                              String mTransId) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("comboDataBeans", comboBetTicketBeans);
        args.putParcelableArrayList("betTicketBeans",betTicketBeans);
        args.putLong("totalStake", total_stake);
        args.putLong("totalBetCount", total_bet_count);
        args.putInt("delayMillis", delay_seconds * 1000);
        args.putString("mTransId", mTransId);
        ParlayBetDelayBottomSheetDialog fragment = new ParlayBetDelayBottomSheetDialog();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Removes both queued runnables; the first-time one matters when the sheet pauses or finishes
     * before the initial delay ran out.
     */
    final void removeHandlerCallbacks() {
        mHandler.removeCallbacks(mGetTicketStatusRunnable);
        mHandler.removeCallbacks(mGetTicketStatusFirstTimeRunnable);
    }

    /**
     * Must run before initView, which reads each of these fields; onCreateDialog keeps that order.
     */
    private void setDataFromArguments( Bundle args) {
        this.comboDataBeans = args.getParcelableArrayList("comboDataBeans");
        this.betTicketBeans = args.getParcelableArrayList("betTicketBeans");
        this.totalStake = args.getLong("totalStake");
        this.totalBetCount = args.getLong("totalBetCount");
        this.delayMillis = args.getInt("delayMillis");
        this.mTransId = args.getString("mTransId");
    }

    /**
     * Index 0 only restarts the icon, without fading. For 1 or 2 the status block fades out; when
     * that ends, the message and color are set, the ticket id is shown only for accepted, the
     * message slides in, and the icon restarts while the block fades back in.
     */
    private void startStatusAnimation(int bet_flow_index, String message, int current_status_color, int iconID, boolean must_confirm) {
        if(bet_flow_index == 0) {
            startStatusIconAnimation(iconID, must_confirm);
        } else {
            Animation fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);

            // Fill-after keeps the faded-out state until the listener starts the fade-in, so the
            // old message does not flash back between the two animations.
            fadeOutAnimation.setFillEnabled(true);

            fadeOutAnimation.setFillAfter(true);

            Animation.AnimationListener fadeOutListener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    betStatusMessageTxt.setText(message);
                    betStatusMessageTxt.setTextColor(current_status_color);

                    Animation fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.bet_folw_left_in);

                    fadeInAnimation.setFillEnabled(true);

                    fadeInAnimation.setFillAfter(true);

                    if(bet_flow_index == 1) {
                        ticketIdTxt.setVisibility(View.VISIBLE);
                        ticketIdTxt.setText(getResources().getString(R.string.str_title_ticket_id, mTransId));
                    }
                    else {
                        ticketIdTxt.setVisibility(View.GONE);
                    }
                    betStatusMessageLayout.startAnimation(fadeInAnimation);

                    startStatusIconAnimation(iconID, must_confirm);

                    Animation fadeInIconAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
                    fadeInIconAnimation.setFillEnabled(true);
                    fadeInIconAnimation.setFillAfter(true);
                    betStatusLayout.startAnimation(fadeInIconAnimation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            };

            fadeOutAnimation.setAnimationListener(fadeOutListener);

            betStatusLayout.startAnimation(fadeOutAnimation);
        }
    }

    /**
     * The drawable given by iconId must be a frame animation, since it is cast to
     * AnimationDrawable. must_confirm makes it play once and stop, for accepted and rejected; the
     * loading icon loops.
     */
    private void startStatusIconAnimation(int iconId, boolean must_confirm) {
        betStatusIcon.setImageResource(iconId);

        AnimationDrawable frameAnimation = (AnimationDrawable) betStatusIcon.getDrawable();

        frameAnimation.setOneShot(must_confirm);

        frameAnimation.start();
    }

    // bet_flow_index: 0 = in process, 1 = accepted, 2 = rejected
    final void updateStatusAnimation(int bet_flow_index, int reasonID) {
        // Picks message, color, icon and visible buttons for the given state and hands them to
        // startStatusAnimation. Only 0, 1 and 2 fill these in, and reasonID is used only in the
        // rejected case.
        String message = "";

        int color = 0;
        int iconId = 0;
        boolean must_confirm = false;

        switch (bet_flow_index) {
            case 0:
                message = getResources().getString(R.string.str_msg_bet_in_process);
                color = ConstantUtil.getAttrColor(getContext(), R.attr.parlay_bet_delay_master_loading_text_color);

                iconId = R.drawable.bet_flow_icon_loading_animatiton;
                must_confirm = false;

                backMatchListBtn.setVisibility(View.VISIBLE);
                checkStatementBtn.setVisibility(View.VISIBLE);
                betAgainBtn.setVisibility(View.GONE);

                break;
            case 1:
                message = getResources().getString(R.string.str_msg_bet_accepted);
                color = ConstantUtil.getAttrColor(getContext(), R.attr.parlay_bet_delay_master_confirm_text_color);

                iconId = R.drawable.bet_flow_icon_confirm_animatiton;
                must_confirm = true;

                backMatchListBtn.setVisibility(View.VISIBLE);
                checkStatementBtn.setVisibility(View.VISIBLE);
                betAgainBtn.setVisibility(View.GONE);

                // Accepting also clears the parlay cart in DataManager; this happens on the poll
                // that first reports acceptance, after which polling stops.
                DataManager.getInstance().clearParlayShoppingCart(0);

                break;
            case 2:

                // The banner text comes from the master reason id, looked up in the same map as
                // the rows, with the 601 string as fallback.
                Integer key = reasonID;
                message =  ConstantUtil.betFlowCancelReasonIdMap.containsKey(key) ? ConstantUtil.betFlowCancelReasonIdMap.get(key) : getString(R.string.str_msg_reject_reason_601);
                color = ConstantUtil.getAttrColor(getContext(), R.attr.parlay_bet_delay_master_reject_text_color);

                iconId = R.drawable.bet_flow_icon_cancel_animatiton;
                must_confirm = true;

                // After a rejection the back button gives way to the bet-again button; both only
                // dismiss the sheet.
                backMatchListBtn.setVisibility(View.GONE);
                checkStatementBtn.setVisibility(View.VISIBLE);
                betAgainBtn.setVisibility(View.VISIBLE);

                break;
            default:
                break;
        }

        startStatusAnimation(bet_flow_index, message, color, iconId, must_confirm);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sheet theme is set in onCreate, before onCreateDialog builds the dialog that uses
        // it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No content is supplied here; onCreateDialog sets it on the dialog directly.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Arguments are read before anything else because initView uses them.
        setDataFromArguments(getArguments());

        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // Set after the dialog exists; onResume clears it again on its first call.
        isOnCreateDialog = true;

        //inflate the sheet content
        View view = View.inflate(getContext(), R.layout.parlay_bet_delay_bottom_sheet_layout, null);

        bottomSheetDialog.setContentView(view);

        initView(view);

        //behavior of the sheet container
        mBehavior = BottomSheetBehavior.from((View) view.getParent());

        //detect the changing of state
        mBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // A collapse is turned straight back into expanded, so the sheet is only fully
                // open or hidden, and hiding it by dragging down dismisses the fragment.
                if (BottomSheetBehavior.STATE_COLLAPSED == newState) {
                    //keep the sheet expanded
                    mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                if (BottomSheetBehavior.STATE_HIDDEN == newState) {
                    ParlayBetDelayBottomSheetDialog.this.dismiss();
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });

        return bottomSheetDialog;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // If the sheet goes away before a final result, the host's parlay cache and UI are reset
        // when the host is MatchActivity or MatchDetailActivity; other hosts get nothing.
        if(!isLoadingFinish) {
            // reset the parlay data when closed before the bet result is known
            if(getActivity() instanceof MatchActivity) {
                ((MatchActivity) getActivity()).resetAllParlayCacheDataAndUI();
            }
            else if(getActivity() instanceof MatchDetailActivity) {
                ((MatchDetailActivity) getActivity()).resetAllParlayCacheDataAndUI();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops polling while the sheet is out of the foreground, including a first-time request
        // still waiting out its delay.
        removeHandlerCallbacks();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Later resumes restart polling at once unless a final result already came; the first
        // resume after creation is skipped because initView scheduled the delayed request.
        if(!isOnCreateDialog && !isLoadingFinish) {
            mHandler.post(mGetTicketStatusRunnable);
        }

        isOnCreateDialog = false;
    }

    @Override
    public void onStart() {
        super.onStart();

        // mBehavior is set in onCreateDialog, which comes before onStart, so the sheet opens fully
        // expanded each time it starts.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private void onBackMatchListClick(View view) {
        dismiss();
    }

    private void onBetAgainClick(View view) {
        dismiss();
    }

    /**
     * These package-level static helpers forward to the private click handlers, so another class
     * in the package can trigger the same actions on a given dialog.
     */
    static void openStatementPage(ParlayBetDelayBottomSheetDialog dialog, View view) {
        dialog.onStatementClick(view);
    }

    static void dismissOnBetAgain(ParlayBetDelayBottomSheetDialog dialog, View view) {
        dialog.onBetAgainClick(view);
    }

    static void dismissOnBackMatchList(ParlayBetDelayBottomSheetDialog dialog, View view) {
        dialog.onBackMatchListClick(view);
    }


    /**
     * Writes the text only when the view exists, so a layout lacking one of these views is skipped
     * instead of failing.
     */
    private void setTextView(TextView txt, String text) {
        if(txt != null) {
            txt.setText(text);
        }
    }
}
