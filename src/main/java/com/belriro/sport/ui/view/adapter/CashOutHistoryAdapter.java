/*
 * Lists cash-out history entries, one row each, showing the entry's date, its win/loss amount and
 * a text for its cash-out status. Each bind formats the amount with two decimals and maps the
 * status code to a string resource.
 */
package com.belriro.sport.ui.view.adapter;

import app.display.OddsUidListener;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.ui.view.holder.CashOutHistoryInfo;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Tools;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class CashOutHistoryAdapter extends RecyclerView.Adapter<CashOutHistoryAdapter.CashOutHistoryViewHolder> {

    private Context mContext;
    private ArrayList<CashOutHistoryInfo> mCashOutHistorys;

    public CashOutHistoryAdapter(Context context, ArrayList<CashOutHistoryInfo> cashOutHistoryInfoList) {
        mContext = context;
        mCashOutHistorys = cashOutHistoryInfoList;
    }

    @Override
    public CashOutHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = OddsUidListener.inflateLayout(parent, R.layout.item_cash_out_history, parent, false);
        CashOutHistoryViewHolder viewHolder = new CashOutHistoryViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CashOutHistoryViewHolder holder, int position) {
        CashOutHistoryInfo data = mCashOutHistorys.get(position);

        // A date of zero or less is treated as absent and shows an empty string.
        holder.dateTimeTxt.setText(data.date > 0 ? ConstantUtil.getBetTimeStringByLang(data.date) : "");

        // The amount is parsed through Tools.getNumberFormat and then given grouping and exactly
        // two decimals in US format: 1234.5 becomes "1,234.50", and 0 becomes "0.00", which is
        // shown as "-".
        double winLostAmount = Tools.getNumberFormat(data.winLost).doubleValue();
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        formatter.applyPattern("###,###,##0.00");
        String amount = formatter.format(winLostAmount);
        holder.cashOutAmountTxt.setText(amount.equals("0.00") ? "-" : amount);

        // This is a switch on a String, so cashOutStatus must not be null or it throws
        // NullPointerException.
        switch (data.cashOutStatus) {
            case "1": {
                // cash out no.
                holder.activityTxt.setText(mContext.getString(R.string.str_title_cash_out_no_colon));
                break;
            }
            case "6": {
                // Cash out cancelled
                holder.activityTxt.setText(mContext.getString(R.string.str_msg_cash_out_cancelled));
                break;
            }
            case "8": {
                // Cash out recovered
                holder.activityTxt.setText(mContext.getString(R.string.str_msg_cash_out_recovered));
                break;
            }
            // Any other code shows the service error text with the code appended, so status "3"
            // shows the error text followed by "(3)".
            default: {
                holder.activityTxt.setText(mContext.getString(R.string.info_service_error) + "(" + data.cashOutStatus + ")");
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mCashOutHistorys.size();
    }

    /**
     * The three text views are looked up once per holder and reused on every bind.
     */
    public static class CashOutHistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView dateTimeTxt;
        public TextView cashOutAmountTxt;
        public TextView activityTxt;

        public CashOutHistoryViewHolder(View v) {
            super(v);
            dateTimeTxt = v.findViewById(R.id.dateTimeTxt);
            cashOutAmountTxt = v.findViewById(R.id.cashOutAmountTxt);
            activityTxt = v.findViewById(R.id.activityTxt);
        }
    }
}
