/*
 * Shows each parlay combination as a RecyclerView row that can expand into a stake keypad with
 * min/max limits, quick-add buttons and a stake-limit tip. Keypad presses edit the row's stake
 * text, which is comma formatted and capped, and then report the parsed amount through
 * OnItemClickListener.onUpdateCalculatorResult. Taps on the stake field flip the bean's expand
 * flag and report through onItemClick. checkLimitTipDisplay refreshes each bean's can-bet status,
 * records in mDisplayLimitTip and hasComboParlayAvailable whether a tip is needed, and rebinds the
 * rows; updateUILayout reads those shared fields while binding to show the tip. For stakes over
 * the max or under the min, updateUILayout also clamps the bean's stake and tells the context
 * through ParlayComboInterface, while any later keypad edit clears the tip flag and rebinds.
 */
package com.belriro.sport.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.bean.ComboDataBean;
import com.belriro.sport.util.CurrencyUtil;
import com.belriro.sport.util.PreferenceUtil;
import com.belriro.sport.util.Tools;

import widget.TextViewHelper;

import java.util.List;


/**
 * Parlay List Adapter 資料轉換
 *
 */
public class ParlayComboListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static String TAG = "ParlayComboListAdapter";

    /**
     * The constructor keeps the caller's list object itself, and setItems clears and refills that
     * same object, so the caller and the adapter share one list.
     */
    private List<ComboDataBean> items;
    /**
     * Used to build the odds title in updateUILayout and checked there for ParlayComboInterface,
     * so an activity context that implements it hears about forced stake changes.
     */
    private Context ctx;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Set by checkLimitTipDisplay when some row needs a limit tip, read by updateUILayout for
     * every bound row, and cleared by any keypad edit, clear or delete.
     */
    private boolean mDisplayLimitTip = false;
    /**
     * Result of decideDefaultBetIndex, or -1 when no item qualifies; recomputed whenever the list
     * is replaced.
     */
    private int mDefBetIndex = -1;
    /**
     * Refreshed only by checkLimitTipDisplay, so updateUILayout sees the value from the last check
     * rather than the current stakes.
     */
    private int hasComboParlayAvailable = -1; // -1: no other combo parlay with stake, else index of that combo parlay
    /**
     * Defaults for the three quick-add buttons; updateUILayout overwrites them from preferences on
     * each bind when customization is on, and they are not reset to 1/10/100 when it is off.
     */
    private int quickBet1 = 1;
    private int quickBet2 = 10;
    private int quickBet3 = 100;

    /**
     * ParlayComboListAdapter 建構式
     *
     * @param context     Context
     * @param parlayList  List of ComboDataBean
     */
    public ParlayComboListAdapter(Context context, List<ComboDataBean> parlayList) {
        this.items = parlayList;
        // decideDefaultBetIndex only reads items, so it can run before ctx is assigned.
        mDefBetIndex = decideDefaultBetIndex();
        ctx = context;
    }

    /** 預設 bet index */
    private int decideDefaultBetIndex() {
        // An enabled mix parlay wins outright; otherwise the first other item of type not -999
        // without error code 52 or 53 is chosen, e.g. [mix(52), A(type -999), B(ok)] gives 2.
        int mixIndex = getMixParlayIndex();
        if(mixIndex != -1) {
            ComboDataBean mixParlay = items.get(mixIndex);
            // Error codes 52 and 53 rule an item out here, matching isComboParlayEnable.
            if(mixParlay.getErrorCode() != 52 && mixParlay.getErrorCode() != 53) {
                return mixIndex;
            }
        }
        for(int i = 0; i < items.size(); i++) {
            ComboDataBean item = items.get(i);
            if(item.getType() !=-999 && i != mixIndex
                    && item.getErrorCode() != 52 && item.getErrorCode() != 53) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Caches the row's views once per inflated layout; the result block and keypad start hidden
     * until onBindViewHolder applies the bean's expand flag.
     */
    public static class OriginalViewHolder extends RecyclerView.ViewHolder {
        private TextView parlayComboNameTxt;
        private TextView parlayComboOddsTxt;

        private RelativeLayout parlayComboResultLayout;
        private TextView parlayComboResultMinValue;
        private TextView parlayComboResultMaxValue;
        private LinearLayout betCalculatorLayout;
        private LinearLayout parlayComboItemBg;
        private TextView inputBetLeftTxt;
        private TextView inputBetBetRightTxt;
        private Button betCalculatorBtn1;
        private Button betCalculatorBtn2;
        private Button betCalculatorBtn3;
        private Button betCalculatorBtn4;
        private Button betCalculatorBtn5;
        private Button betCalculatorBtn6;
        private Button betCalculatorBtn7;
        private Button betCalculatorBtn8;
        private Button betCalculatorBtn9;
        private Button betCalculatorBtn0;
        private Button betCalculatorBtn00;
        private ImageButton betCalculatorDeleteBtn;

        private Button betCalculatorBtnPlus1;
        private Button betCalculatorBtnPlus2;
        private Button betCalculatorBtnPlus3;
        private Button betCalculatorBtnPlus4;
        private TextView quickBet1Txt;
        private TextView quickBet2Txt;
        private TextView quickBet3Txt;

        private ViewGroup vgStakeLimitTip;
        private TextView txtViewStakeLimitTip;
        private View inputDisable;
        private TextView exceedsmaxpayoutTxt;
        private ImageView inputBetClean;
        private View inputBetRightBg;

        public OriginalViewHolder(View itemView) {
            super(itemView);
            parlayComboNameTxt = itemView.findViewById(R.id.parlayComboNameTxt);
            parlayComboOddsTxt = itemView.findViewById(R.id.parlayComboOddsTxt);

            parlayComboResultLayout = itemView.findViewById(R.id.parlayComboResultLayout);
            parlayComboResultLayout.setVisibility(View.GONE);
            parlayComboResultMinValue = itemView.findViewById(R.id.parlayComboResultMinValue);
            parlayComboResultMaxValue = itemView.findViewById(R.id.parlayComboResultMaxValue);
            betCalculatorLayout = itemView.findViewById(R.id.betCalculatorLayout);
            betCalculatorLayout.setVisibility(View.GONE);
            parlayComboItemBg = itemView.findViewById(R.id.parlayComboItemBg);
            inputBetLeftTxt = itemView.findViewById(R.id.inputBetLeftTxt);
            inputBetBetRightTxt = itemView.findViewById(R.id.inputBetBetRightTxt);
            betCalculatorBtn1 = itemView.findViewById(R.id.betCalculatorBtn1);
            betCalculatorBtn2 = itemView.findViewById(R.id.betCalculatorBtn2);
            betCalculatorBtn3 = itemView.findViewById(R.id.betCalculatorBtn3);
            betCalculatorBtn4 = itemView.findViewById(R.id.betCalculatorBtn4);
            betCalculatorBtn5 = itemView.findViewById(R.id.betCalculatorBtn5);
            betCalculatorBtn6 = itemView.findViewById(R.id.betCalculatorBtn6);
            betCalculatorBtn7 = itemView.findViewById(R.id.betCalculatorBtn7);
            betCalculatorBtn8 = itemView.findViewById(R.id.betCalculatorBtn8);
            betCalculatorBtn9 = itemView.findViewById(R.id.betCalculatorBtn9);
            betCalculatorBtn0 = itemView.findViewById(R.id.betCalculatorBtn0);
            betCalculatorBtn00 = itemView.findViewById(R.id.betCalculatorBtn00);
            betCalculatorDeleteBtn = itemView.findViewById(R.id.betCalculatorDeleteBtn);

            betCalculatorBtnPlus1 = itemView.findViewById(R.id.betCalculatorBtnPlus1);
            betCalculatorBtnPlus2 = itemView.findViewById(R.id.betCalculatorBtnPlus2);
            betCalculatorBtnPlus3 = itemView.findViewById(R.id.betCalculatorBtnPlus3);
            betCalculatorBtnPlus4 = itemView.findViewById(R.id.betCalculatorBtnPlus4);
            quickBet1Txt = itemView.findViewById(R.id.quickBet1Txt);
            quickBet2Txt = itemView.findViewById(R.id.quickBet2Txt);
            quickBet3Txt = itemView.findViewById(R.id.quickBet3Txt);

            vgStakeLimitTip = itemView.findViewById(R.id.fl_stake_limit_tip);
            txtViewStakeLimitTip = itemView.findViewById(R.id.txt_stake_limit);
            inputDisable = itemView.findViewById(R.id.inputDisable);
            exceedsmaxpayoutTxt = itemView.findViewById(R.id.exceeds_max_payout_Txt);
            inputBetClean = (ImageView)itemView.findViewById(R.id.inputBetClean);
            inputBetRightBg = (View)itemView.findViewById(R.id.inputBetRightBg);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Every row uses the same layout; the view type argument is ignored.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.parley_product_item, parent, false);

        return new OriginalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OriginalViewHolder) {
            final OriginalViewHolder viewHolder = (OriginalViewHolder) holder;
            final ComboDataBean object = items.get(position);

            // Rows are recycled, so both branches must set every view they touch, or an expanded
            // look would leak into a collapsed row.
            if(object.isComboItemExpand()) {
                viewHolder.parlayComboResultLayout.setVisibility(View.VISIBLE);
                viewHolder.betCalculatorLayout.setVisibility(View.VISIBLE);
                viewHolder.parlayComboItemBg.setBackgroundResource(R.drawable.parley_product_item_bg);
                viewHolder.inputBetClean.setVisibility(View.VISIBLE);
            } else {
                viewHolder.parlayComboResultLayout.setVisibility(View.GONE);
                viewHolder.betCalculatorLayout.setVisibility(View.GONE);
                viewHolder.parlayComboItemBg.setBackgroundResource(R.color.transparent);
                viewHolder.inputBetClean.setVisibility(View.GONE);
            }

            // Listeners are reattached on each bind so that they capture this row's holder, bean
            // and position.
            viewHolder.inputBetClean.setOnClickListener(v -> handleCleanInputClick(viewHolder, object, v));
            viewHolder.inputBetLeftTxt.setText(CurrencyUtil.getCurrency());
            // Shows the bean's stored stake; the keypad later edits only this text, and the new
            // amount reaches the bean only through the listener callback.
            viewHolder.inputBetBetRightTxt.setText(Tools.getAddCommaInNumber(String.valueOf(object.getStake())));
            viewHolder.inputBetRightBg.setOnClickListener(v -> handleComboItemClick(object, position, v));

            // A single listener serves all keypad keys; handleCalculatorButtonClick tells them
            // apart by view id.
            View.OnClickListener multiListener = v -> handleCalculatorButtonClick(viewHolder, object, v);
            viewHolder.betCalculatorBtn1.setOnClickListener(multiListener);
            viewHolder.betCalculatorBtn2.setOnClickListener(multiListener);
            viewHolder.betCalculatorBtn3.setOnClickListener(multiListener);
            viewHolder.betCalculatorBtn4.setOnClickListener(multiListener);
            viewHolder.betCalculatorBtn5.setOnClickListener(multiListener);
            viewHolder.betCalculatorBtn6.setOnClickListener(multiListener);
            viewHolder.betCalculatorBtn7.setOnClickListener(multiListener);
            viewHolder.betCalculatorBtn8.setOnClickListener(multiListener);
            viewHolder.betCalculatorBtn9.setOnClickListener(multiListener);
            viewHolder.betCalculatorBtn0.setOnClickListener(multiListener);
            viewHolder.betCalculatorBtn00.setOnClickListener(multiListener);
            viewHolder.betCalculatorDeleteBtn.setOnClickListener(multiListener);
            viewHolder.betCalculatorBtnPlus1.setOnClickListener(multiListener);
            viewHolder.betCalculatorBtnPlus2.setOnClickListener(multiListener);
            viewHolder.betCalculatorBtnPlus3.setOnClickListener(multiListener);
            viewHolder.betCalculatorBtnPlus4.setOnClickListener(multiListener);

            // Error code 52 overrides the expand branch above: it blanks the input, resets the
            // bean's stake to 0 on every bind, shows the disabled overlay and message, and hides
            // the result block even when the row is expanded.
            if(object.getErrorCode() == 52) {
                viewHolder.inputBetBetRightTxt.setText("");
                object.setStake(0L);
                viewHolder.inputBetBetRightTxt.setEnabled(false);
                viewHolder.inputDisable.setVisibility(View.VISIBLE);
                viewHolder.exceedsmaxpayoutTxt.setVisibility(View.VISIBLE);
                viewHolder.inputBetLeftTxt.setAlpha(0.3f);
                viewHolder.parlayComboResultLayout.setVisibility(View.GONE);
            } else {
                viewHolder.inputBetBetRightTxt.setEnabled(true);
                viewHolder.inputDisable.setVisibility(View.GONE);
                viewHolder.exceedsmaxpayoutTxt.setVisibility(View.GONE);
                viewHolder.inputBetLeftTxt.setAlpha(1f);
                // The result block is shown again only for expanded rows, because the 52 branch
                // may have hidden it when this holder was last bound.
                if(object.isComboItemExpand())
                    viewHolder.parlayComboResultLayout.setVisibility(View.VISIBLE);
            }

            // Runs last because, while a limit tip is active, it may overwrite the input text and
            // the bean's stake set above.
            updateUILayout(viewHolder, object);
            TextViewHelper.update(viewHolder.inputBetBetRightTxt);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** 重設 items 資料 */
    public void setItems(List<ComboDataBean> newlist) {
        // The list is emptied and announced as changed before the new items are added and
        // announced as inserted from position 0.
        items.clear();
        notifyDataSetChanged();
        items.addAll(newlist);
        // The default index is recomputed from the new contents before the insert notification.
        mDefBetIndex = decideDefaultBetIndex();
        notifyItemRangeInserted(0, items.size());
    }

    /** Item ClickListener */
    public void setOnItemClickListener(ParlayComboListAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /** Item ClickListener Interface */
    public interface OnItemClickListener {
        /** item click */
        void onItemClick(View view, ComboDataBean obj, int position);

        /** on update */
        void onUpdateCalculatorResult(View view, ComboDataBean obj, long stake);
    }

    /** find mix parlay index */
    private int getMixParlayIndex() {
        // Returns the first item flagged as mix parlay, or -1 when there is none or the list is
        // null.
        if(items == null)
            return -1;
        for(int i = 0; i < items.size(); i++) {
            ComboDataBean object = items.get(i);
            if(object.isMixParlay()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 是否有可下注 stake 的 combo parlay (mix parlay 除外)
     * @return index of the first enabled combo parlay with stake > 0, else -1
     */
    private int hasOtherBetAvailableExcludeMixParlay() {
        // Used by checkLimitTipDisplay to learn whether any non-mix combo already carries a stake,
        // which suppresses the zero-stake tip.
        int mixIndex = getMixParlayIndex();
        for(int i = 0; i < items.size(); i++) {
            ComboDataBean object = items.get(i);
            // Example: [mix stake 0, A stake 0, B stake 50], with A and B of type not -999 and
            // free of errors 52/53, returns 2.
            if(object.getType() !=-999 && i != mixIndex && object.getErrorCode() != 53
                    && object.getErrorCode() != 52 && (object.getStake() > 0))
                return i;
        }
        return -1;
    }

    /**
     * Mix Parlay 是否允許投注
     * 1. Mix Parlay Exist
     * 2. Mix Parlay error code is neither 52 nor 53
     */
    private boolean isMixParlayEnable() {
        // False when there is no mix parlay or its error code is 52 or 53.
        boolean isEnable = false;
        int mixIndex = getMixParlayIndex();
        if(mixIndex != -1) {
            ComboDataBean mixParlay = items.get(mixIndex);
            if(mixParlay.getErrorCode() != 52 && mixParlay.getErrorCode() != 53) {
                isEnable = true;
            }
        }
        return isEnable;
    }

    /**
     * Mix Parlay 允許投注並且 stake > 0
     * 1. Mix Parlay Enable
     * 2. odds item stake > 0
     */
    private boolean isMixParlayBetAvailable() {
        // Checks the mix parlay's stored stake, not the text currently in its input field.
        boolean isEnable = false;
        if(isMixParlayEnable()) {
            int mixIndex = getMixParlayIndex();
            ComboDataBean mixParlay = items.get(mixIndex);
            if(mixParlay.getStake() > 0) {
                isEnable = true;
            }
        }
        return isEnable;
    }

    /** combo parlay item enable = !不能下注 */
    private boolean isComboParlayEnable(ComboDataBean parlay) {
        // Unlike hasOtherBetAvailableExcludeMixParlay, this ignores type and stake and looks only
        // at the two error codes.
        return parlay.getErrorCode() != 52 && parlay.getErrorCode() != 53;
    }

    /**
     * 判斷是否顯示限額提示
     * @return: display position, -1 means not display
     */
    public int checkLimitTipDisplay() {
        // Must be computed before the status checks below; updateUILayout also reads it later
        // during the rebind.
        hasComboParlayAvailable = hasOtherBetAvailableExcludeMixParlay();
        for(int i = 0; i < items.size(); i++) {
            // Each bean's can-bet status is refreshed first, so the checks below and later binds
            // read current statuses.
            items.get(i).checkCanBetStatus();
        }
        boolean canBetMixParlay = false;
        if(isMixParlayEnable()) {
            ComboDataBean mixParlay = items.get(getMixParlayIndex());
            int mixParlayStatus = mixParlay.getCanBetStatus();
            // A zero-stake mix parlay needs a tip only when no other combo has a stake; otherwise
            // the loop below runs with canBetMixParlay still false.
            if(mixParlayStatus == ComboDataBean.CAN_BET_STATUS_STAKE_ZERO) {
                canBetMixParlay = false;
                if(hasComboParlayAvailable == -1) {
                    mDisplayLimitTip = true;
                    notifyDataSetChanged();
                    return getMixParlayIndex();
                }
            } else if (mixParlayStatus == ComboDataBean.CAN_BET_STATUS_STAKE_LESS_THAN_MIN || mixParlayStatus == ComboDataBean.CAN_BET_STATUS_STAKE_GREAT_THEN_MAX) {
                mDisplayLimitTip = true;
                notifyDataSetChanged();
                return getMixParlayIndex();
            } else if(mixParlayStatus == ComboDataBean.CAN_BET_STATUS_ENABLE) {
                canBetMixParlay = true;
            }
        }

        // The mix parlay is not skipped here, but by now it can only match if its status was out
        // of range, which already returned above.
        for(int i = 0; i < items.size(); i++) {
            ComboDataBean object = items.get(i);
            if(object.getType() !=-999 && isComboParlayEnable(object)) {
                int status = object.getCanBetStatus();
                if(status == ComboDataBean.CAN_BET_STATUS_STAKE_ZERO) {
                    // Example: [mix enabled with status ENABLE, A stake 0] gives canBetMixParlay
                    // true, so A's zero stake raises no tip and the method returns -1.
                    if(hasComboParlayAvailable == -1 && !canBetMixParlay) {
                        mDisplayLimitTip = true;
                        notifyDataSetChanged();
                        return i;
                    }
                } else if (status == ComboDataBean.CAN_BET_STATUS_STAKE_LESS_THAN_MIN || status == ComboDataBean.CAN_BET_STATUS_STAKE_GREAT_THEN_MAX) {
                    mDisplayLimitTip = true;
                    notifyDataSetChanged();
                    return i;
                }
            }
        }

        // The flag is cleared without notifying, so a previously shown tip stays on screen until
        // the next rebind.
        mDisplayLimitTip = false;
        return -1;
    }

    /**
     * Null-safe setter for views that may be missing from the inflated layout.
     */
    private void setTextView(TextView txtView, String txtInfo) {
        if(txtView != null)
            txtView.setText(txtInfo);
    }

    private void handleComboItemClick(ComboDataBean parlayBeanItem, int position, View v) {
        // The listener is called twice per tap, once with the old expand state and again after the
        // flag is flipped; it is not null-checked here.
        mOnItemClickListener.onItemClick(v, parlayBeanItem, position);
        if(parlayBeanItem.isComboItemExpand()) {
            parlayBeanItem.setComboItemExpand(false);
            mOnItemClickListener.onItemClick(v, parlayBeanItem, position);
        } else {
            parlayBeanItem.setComboItemExpand(true);
            mOnItemClickListener.onItemClick(v, parlayBeanItem, position);
        }
    }

    /**
     * Static forwarder that lets other code in the package trigger the same toggle and callbacks.
     */
    static void onComboItemClick(ParlayComboListAdapter adapter, ComboDataBean parlayBeanItem, int position, View v) {
        adapter.handleComboItemClick(parlayBeanItem, position, v);
    }

    private void handleCleanInputClick(OriginalViewHolder viewHolder, ComboDataBean parlayBeanItem, View v) {
        // The buffer is copied from the current text, so the clear starts from what the user sees,
        // commas included.
        StringBuilder inputBuf = new StringBuilder(viewHolder.inputBetBetRightTxt.getText());
        delALLInputBetRightTxt(viewHolder, inputBuf, parlayBeanItem);
        if (mOnItemClickListener != null) {
            // Reports the amount after clearing, parsed from the formatted text and narrowed
            // through intValue before it widens to the listener's long.
            mOnItemClickListener.onUpdateCalculatorResult(v, parlayBeanItem, Tools.getNumberFormat(viewHolder.inputBetBetRightTxt.getText().toString()).intValue());
        }
    }

    /**
     * Static forwarder to handleCleanInputClick.
     */
    static void onCleanInputClick(ParlayComboListAdapter adapter, OriginalViewHolder viewHolder, ComboDataBean parlayBeanItem, View v) {
        adapter.handleCleanInputClick(viewHolder, parlayBeanItem, v);
    }

    private void handleCalculatorButtonClick(OriginalViewHolder viewHolder, ComboDataBean parlayBeanItem, View v) {
        StringBuilder inputBuf = new StringBuilder(viewHolder.inputBetBetRightTxt.getText());
        // Digit keys append, plus keys add a quick amount or jump to the max, and delete drops one
        // digit; ids outside the keypad leave the text unchanged.
        switch (v.getId()) {
            //計算式
            case R.id.betCalculatorBtn1:
                setInputBetRightTxt(viewHolder, inputBuf, "1", parlayBeanItem);
                break;
            case R.id.betCalculatorBtn2:
                setInputBetRightTxt(viewHolder, inputBuf, "2", parlayBeanItem);
                break;
            case R.id.betCalculatorBtn3:
                setInputBetRightTxt(viewHolder, inputBuf, "3", parlayBeanItem);
                break;
            case R.id.betCalculatorBtn4:
                setInputBetRightTxt(viewHolder, inputBuf, "4", parlayBeanItem);
                break;
            case R.id.betCalculatorBtn5:
                setInputBetRightTxt(viewHolder, inputBuf, "5", parlayBeanItem);
                break;
            case R.id.betCalculatorBtn6:
                setInputBetRightTxt(viewHolder, inputBuf, "6", parlayBeanItem);
                break;
            case R.id.betCalculatorBtn7:
                setInputBetRightTxt(viewHolder, inputBuf, "7", parlayBeanItem);
                break;
            case R.id.betCalculatorBtn8:
                setInputBetRightTxt(viewHolder, inputBuf, "8", parlayBeanItem);
                break;
            case R.id.betCalculatorBtn9:
                setInputBetRightTxt(viewHolder, inputBuf, "9", parlayBeanItem);
                break;
            case R.id.betCalculatorBtn0:
                setInputBetRightTxt(viewHolder, inputBuf, "0", parlayBeanItem);
                break;
            case R.id.betCalculatorBtn00:
                setInputBetRightTxt(viewHolder, inputBuf, "00", parlayBeanItem);
                break;
            case R.id.betCalculatorBtnPlus1:
                setInputBetRightTxtPlus(viewHolder, inputBuf, "plus1", parlayBeanItem);
                break;
            case R.id.betCalculatorBtnPlus2:
                setInputBetRightTxtPlus(viewHolder, inputBuf, "plus2", parlayBeanItem);
                break;
            case R.id.betCalculatorBtnPlus3:
                setInputBetRightTxtPlus(viewHolder, inputBuf, "plus3", parlayBeanItem);
                break;
            case R.id.betCalculatorBtnPlus4:
                setInputBetRightTxtPlus(viewHolder, inputBuf, "plus4", parlayBeanItem);
                break;
            case R.id.betCalculatorDeleteBtn:
                delInputBetRightTxt(viewHolder, inputBuf, parlayBeanItem);
                break;
            default:
                break;
        }
        // The listener hears the parsed amount after every key, including keys that did not change
        // the text.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onUpdateCalculatorResult(v, parlayBeanItem, Tools.getNumberFormat(viewHolder.inputBetBetRightTxt.getText().toString()).intValue());
        }
    }

    /**
     * Static forwarder to handleCalculatorButtonClick.
     */
    static void onCalculatorButtonClick(ParlayComboListAdapter adapter, OriginalViewHolder viewHolder, ComboDataBean parlayBeanItem, View v) {
        adapter.handleCalculatorButtonClick(viewHolder, parlayBeanItem, v);
    }

    /** 設定 input textview 下注金額 */
    private void setInputBetRightTxt(OriginalViewHolder viewHolder, StringBuilder inputBuf, String digitalStr, ComboDataBean parlayBeanItem) {
        // Commas from the display format are stripped before digits are appended, so "1,200" plus
        // "5" becomes "12005" and is shown as "12,005".
        String inputStrAddCom = inputBuf.toString().replaceAll(",", "");

        String setStr = "0";
        // A lone "0" is replaced, not extended, so no leading zero appears; "00" on a zero stays
        // "0".
        if(inputStrAddCom.equals("0")) {
            if(digitalStr.equals("00")){
                setStr = "0";
            }else {
                setStr = digitalStr;
            }
        }else {
            setStr = inputStrAddCom + digitalStr;
        }

        // 上限 999999999
        double maxValue = Tools.getNumberFormat(setStr).doubleValue();
        // 0.999999999E9 equals 999999999, so any result at or above it is capped, e.g.
        // "99,999,999" plus "00" gives 9999999900 and is capped to 999999999.
        if(maxValue >= 0.999999999E9) {
            setStr = String.valueOf(999999999);
        }
        // Typing hides this row's tip right away.
        viewHolder.vgStakeLimitTip.setVisibility(View.GONE);
        // 設定 input textview 下注金額
        if (viewHolder.inputBetBetRightTxt != null)
            viewHolder.inputBetBetRightTxt.setText(Tools.getAddCommaInNumber(setStr));
        // Clearing the shared flag and rebinding also hides tips on other rows, so updateUILayout
        // no longer clamps stakes.
        if (mDisplayLimitTip) {
            mDisplayLimitTip = false;
            notifyDataSetChanged();
        }
    }

    /** 設定 input textview 下注金額(+quickBet) */
    private void setInputBetRightTxtPlus(OriginalViewHolder viewHolder, StringBuilder inputBuf, String digitalStr, ComboDataBean parlayBeanItem) {
        String inputStrAddCom = inputBuf.toString().replaceAll(",","");

        String setStr = "0";
        // Parsed once so the plus1 to plus3 cases can add to it; plus4 ignores it.
        int input = Tools.getNumberFormat(inputStrAddCom).intValue();

        switch (digitalStr) {
            case "plus1":
                // A zero stake is set to the quick amount itself rather than summed, which gives
                // the same number.
                if (inputStrAddCom.equals("0")) {
                    setStr = String.valueOf(quickBet1);
                }else {
                    input += quickBet1;
                    setStr = String.valueOf(input);
                }
                break;
            case "plus2":
                if (inputStrAddCom.equals("0")) {
                    setStr = String.valueOf(quickBet2);
                }else {
                    input += quickBet2;
                    setStr = String.valueOf(input);
                }
                break;
            case "plus3":
                if (inputStrAddCom.equals("0")) {
                    setStr = String.valueOf(quickBet3);
                }else {
                    input += quickBet3;
                    setStr = String.valueOf(input);
                }
                break;
            case "plus4":
                // Max-bet jumps to the bean's max rounded to a whole number, whatever was typed.
                setStr = String.valueOf(Math.round(parlayBeanItem.getMaxBet()));
                break;
        }

        // Example: "950" plus a quick amount of 10 gives 960; with a max bet of 955 the text
        // becomes "955".
        if (Tools.getNumberFormat(setStr).intValue() > parlayBeanItem.getMaxBet()) {
            setStr = String.valueOf((long) parlayBeanItem.getMaxBet());
            viewHolder.vgStakeLimitTip.setVisibility(View.GONE);
        } else if (!(Tools.getNumberFormat(setStr).longValue() < parlayBeanItem.getMinBet())) {
            viewHolder.vgStakeLimitTip.setVisibility(View.GONE);
        }

        // 設定 input textview 下注金額
        if (viewHolder.inputBetBetRightTxt != null)
            viewHolder.inputBetBetRightTxt.setText(Tools.getAddCommaInNumber(setStr));
        if (mDisplayLimitTip) {
            mDisplayLimitTip = false;
            notifyDataSetChanged();
        }
    }

    /**
     * Deletion works on the digits without commas, so "12,345" becomes "1234" and is shown as
     * "1,234".
     */
    private void delInputBetRightTxt(OriginalViewHolder viewHolder, StringBuilder inputBuf, ComboDataBean parlayBeanItem) {
        String inputStrAddCom = inputBuf.toString().replaceAll(",", "");
        StringBuilder inputDelBuf = new StringBuilder(inputStrAddCom);

        String setStr = "0";
        // A single digit falls back to "0" rather than an empty field; empty text returns before
        // any UI change, though the caller still reports the amount.
        if (inputStrAddCom.length() > 0) {
            if (inputStrAddCom.length() == 1)
                setStr = "0";
            else
                setStr = inputDelBuf.deleteCharAt(inputStrAddCom.length() - 1).toString();
        } else
            return;
        viewHolder.vgStakeLimitTip.setVisibility(View.GONE);

        // 設定 input textview 下注金額
        if (viewHolder.inputBetBetRightTxt != null)
            viewHolder.inputBetBetRightTxt.setText(Tools.getAddCommaInNumber(setStr));
        if (mDisplayLimitTip) {
            mDisplayLimitTip = false;
            notifyDataSetChanged();
        }
    }

    /**
     * Resets a non-empty stake to the formatted "0" and clears tips the same way the keypad does;
     * empty text is left alone.
     */
    private void delALLInputBetRightTxt(OriginalViewHolder viewHolder, StringBuilder inputBuf, ComboDataBean parlayBeanItem) {
        String inputStrAddCom = inputBuf.toString().replaceAll(",", "");
        // empty input: nothing to clear
        if (inputStrAddCom.length() > 0) {
            viewHolder.vgStakeLimitTip.setVisibility(View.GONE);
            if (viewHolder.inputBetBetRightTxt != null)
                viewHolder.inputBetBetRightTxt.setText(Tools.getAddCommaInNumber("0"));
            if (mDisplayLimitTip) {
                mDisplayLimitTip = false;
                notifyDataSetChanged();
            }
        }
    }

    private void updateUILayout(OriginalViewHolder viewHolder, ComboDataBean parlayBeanItem) {
        // The quick values are reloaded from preferences on every bind and stored in the shared
        // fields that setInputBetRightTxtPlus reads.
        if(PreferenceUtil.getInstance().getIsCustomizeQuickBet()) {
            quickBet1 = Tools.getNumberFormat(PreferenceUtil.getInstance().getQuickBetValue1()).intValue();
            quickBet2 = Tools.getNumberFormat(PreferenceUtil.getInstance().getQuickBetValue2()).intValue();
            quickBet3 = Tools.getNumberFormat(PreferenceUtil.getInstance().getQuickBetValue3()).intValue();
        }

        if (viewHolder.parlayComboNameTxt != null)
            setTextView(viewHolder.parlayComboNameTxt, parlayBeanItem.getName());
        // Only the mix parlay shows an odds label; other rows get an empty string so recycled
        // views drop old odds.
        if(parlayBeanItem.isMixParlay()) {
            if(viewHolder.parlayComboOddsTxt != null) {
                String str = ctx.getString(R.string.str_title_odds) + "@" + Tools.getCurrencyFormat(parlayBeanItem.getOdds());
                setTextView(viewHolder.parlayComboOddsTxt, str);
            }
        } else {
            if(viewHolder.parlayComboOddsTxt != null)
                setTextView(viewHolder.parlayComboOddsTxt, "");
        }
        if (viewHolder.parlayComboResultMinValue != null)
            setTextView(viewHolder.parlayComboResultMinValue, Tools.getAddCommaInNumber(String.valueOf((int) parlayBeanItem.getMinBet())));
        if (viewHolder.parlayComboResultMaxValue != null)
            setTextView(viewHolder.parlayComboResultMaxValue, Tools.getAddCommaInNumber(String.valueOf((int) parlayBeanItem.getMaxBet())));
        if (viewHolder.quickBet1Txt != null)
            setTextView(viewHolder.quickBet1Txt, "+"+ quickBet1);
        if (viewHolder.quickBet2Txt != null)
            setTextView(viewHolder.quickBet2Txt, "+" + quickBet2);
        if (viewHolder.quickBet3Txt != null)
            setTextView(viewHolder.quickBet3Txt, "+" + quickBet3);
        // Hidden by default so recycled rows do not keep an earlier tip.
        viewHolder.vgStakeLimitTip.setVisibility(View.GONE);
        if(mDisplayLimitTip) {
            // Every bound row with an over-max status is clamped, not only the row whose index
            // checkLimitTipDisplay returned.
            if (parlayBeanItem.getCanBetStatus() == ComboDataBean.CAN_BET_STATUS_STAKE_GREAT_THEN_MAX) {
                String tip = SasaSportApplication.getContext().getString(R.string.str_msg_max_stake_adjusted);
                viewHolder.txtViewStakeLimitTip.setText(String.format(tip, Tools.getCurrencyFormat(parlayBeanItem.getMaxBet())));
                viewHolder.vgStakeLimitTip.setVisibility(View.VISIBLE);
                viewHolder.inputBetBetRightTxt.setText(Tools.getCurrencyFormat(parlayBeanItem.getMaxBet()));
                // The bean's stake is set to the max truncated to a whole number, and the context
                // is told so its totals can follow.
                parlayBeanItem.setStake((long) parlayBeanItem.getMaxBet());
                if(ctx instanceof ParlayComboInterface) {
                    ((ParlayComboInterface)ctx).onStakeChanged();
                }
            } else if(parlayBeanItem.getCanBetStatus() == ComboDataBean.CAN_BET_STATUS_STAKE_LESS_THAN_MIN) {
                String tip = SasaSportApplication.getContext().getString(R.string.str_msg_min_stake_adjusted);
                viewHolder.txtViewStakeLimitTip.setText(String.format(tip, Tools.getCurrencyFormat(parlayBeanItem.getMinBet())));
                viewHolder.vgStakeLimitTip.setVisibility(View.VISIBLE);
                viewHolder.inputBetBetRightTxt.setText(Tools.getCurrencyFormat(parlayBeanItem.getMinBet()));
                // Same clamp for an under-min stake, raising the bean's stake to the truncated
                // minimum.
                parlayBeanItem.setStake((long) parlayBeanItem.getMinBet());
                if(ctx instanceof ParlayComboInterface) {
                    ((ParlayComboInterface)ctx).onStakeChanged();
                }
            } else if(parlayBeanItem.getCanBetStatus() == ComboDataBean.CAN_BET_STATUS_STAKE_ZERO) {
                // With an enabled mix parlay, the zero-stake hint appears only on the mix row and
                // only when no other combo had a stake at the last check; without one, every row
                // of type not -999 shows it.
                if(isMixParlayEnable()) {
                    if (parlayBeanItem.isMixParlay()) {
                        if (hasComboParlayAvailable == -1) {
                            String tip = SasaSportApplication.getContext().getString(R.string.stake_non_zero_hint);
                            viewHolder.txtViewStakeLimitTip.setText(tip);
                            viewHolder.vgStakeLimitTip.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (parlayBeanItem.getType() != -999) {
                        String tip = SasaSportApplication.getContext().getString(R.string.stake_non_zero_hint);
                        viewHolder.txtViewStakeLimitTip.setText(tip);
                        viewHolder.vgStakeLimitTip.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                viewHolder.vgStakeLimitTip.setVisibility(View.GONE);
            }
        } else {
            viewHolder.vgStakeLimitTip.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the adapter's context to learn that updateUILayout changed a bean's stake
     * while binding.
     */
    public interface ParlayComboInterface {
        void onStakeChanged();
    }
}
