/*
 * Binds bonus records into RecyclerView rows that show a payment date, a bolded amount and a
 * received/not-received checkbox state. setIndoBonusList replaces the list and forces a full
 * rebind. onBindViewHolder formats each bean and stores it as the row's tag. Tapping a row runs
 * invokeItemClickLambda, which reads the bean back from the tag, redraws the checkbox area with
 * the inverse of the bean's complaint flag, then notifies the optional OnItemClickListener.
 */
package com.belriro.sport.ui.view.adapter;

import app.display.DisplayHelper;
import app.display.OddsUidListener;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.bean.IndoBonusBean;
import com.belriro.sport.debug.Log;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

public class IndoBonusListAdapter extends RecyclerView.Adapter<IndoBonusListAdapter.IndoBonusListHolder> {
    private static String TAG = "IndoBonusListAdapter";
    /**
     * Starts empty so getItemCount returns 0 before data arrives. setIndoBonusList swaps in the
     * caller's list by reference, and passing null there would make getItemCount throw.
     */
    private ArrayList<IndoBonusBean> indoBonusList;
    /**
     * Optional. When it is null, a tap still redraws the checkbox but notifies nobody.
     */
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;

    public IndoBonusListAdapter(Context context) {
        this.mContext = context;
        this.indoBonusList = new ArrayList<>();
    }

    @Override
    public IndoBonusListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = OddsUidListener.inflateLayout(parent, R.layout.indo_bonus_list_item, parent, false);
        return new IndoBonusListHolder(itemView);
    }

    /**
     * A full notifyDataSetChanged is needed because each row's divider depends on whether the row
     * is last, so appending an item also changes the previous last row.
     */
    public void setIndoBonusList(ArrayList<IndoBonusBean> indoBonusList) {
        this.indoBonusList = indoBonusList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(IndoBonusListHolder holder, int position) {
        IndoBonusBean indoBonusBean = indoBonusList.get(position);
        if(indoBonusBean != null) {
            // The raw date is parsed as a seconds-precision timestamp in GMT-04:00. It is then
            // printed as year/month/day by a formatter that uses the device's default zone, so
            // near midnight the printed day can differ from the day in the raw string.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT-04:00"));
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
            String timeString = indoBonusBean.getPaymentDate();
            // If parsing fails, the bean's raw string is shown unchanged and the error is only
            // logged.
            try {
                timeString = formatter.format(sdf.parse(timeString));
            } catch (ParseException e) {
                Log.i(TAG, e.getMessage());
            }

            holder.date.setText(timeString);
            // The colon is added here so that amountTitle.length() marks exactly where the number
            // starts in the combined text.
            String amountTitle = mContext.getResources().getText(R.string.str_title_indo_bonus_amount) + ":";
            String amount = DisplayHelper.concatTwo(amountTitle, Tools.getCurrencyFormat2DecimalPlace(indoBonusBean.getAmount()));
            holder.amount.setText(amount);
            SpannableString spanString = new SpannableString(holder.amount.getText());
            // Both spans run from the end of the title to the end of the text, so they assume the
            // combined string begins with amountTitle. For a 7-character title and a 15-character
            // text, characters 7 to 15 become 14dp and bold.
            spanString.setSpan(new AbsoluteSizeSpan(Tools.dpToPx(mContext, 14)), amountTitle.length(), amount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new StyleSpan(Typeface.BOLD), amountTitle.length(), amount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.amount.setText(spanString);
            // A complained item shows the not-received text in a fixed color with the empty
            // checkbox icon. Otherwise it shows the received text in the theme's statement color
            // with the ticked icon.
            boolean isComplained = indoBonusBean.getIsComplained();
            holder.checkboxTitle.setText(isComplained ? mContext.getResources().getText(R.string.str_titile_not_received) : mContext.getResources().getText(R.string.str_title_received));
            holder.checkboxTitle.setTextColor(isComplained ? Color.parseColor("#FF0000") : ConstantUtil.getAttrColor(mContext, R.attr.statement_text_color1));
            holder.checkbox.setImageResource(isComplained ? R.drawable.icon_checkbox_off : R.drawable.icon_checkbox_on);
            // Only the last row hides its divider. Every other row sets it visible again, which
            // resets recycled views.
            holder.divider.setVisibility((position == this.getItemCount() - 1) ? View.GONE : View.VISIBLE);
            holder.itemView.setTag(indoBonusBean);
            holder.itemView.setOnClickListener(view -> invokeItemClickLambda(this, holder, view));
        }
    }

    /**
     * Gets the bean from the clicked view's tag and redraws the row with the inverse of
     * getIsComplained. This method does not change the bean, so unless the flag is updated
     * elsewhere, a later rebind shows the stored state again.
     */
    static void invokeItemClickLambda(IndoBonusListAdapter adapter, IndoBonusListHolder holder, View view) {
        IndoBonusBean bean = (IndoBonusBean) view.getTag();
        if (bean != null) {
            boolean State = !bean.getIsComplained();
            holder.checkboxTitle.setText(adapter.mContext.getResources().getText(State ? R.string.str_titile_not_received : R.string.str_title_received));
            holder.checkboxTitle.setTextColor(State ? Color.parseColor("#FF0000") : ConstantUtil.getAttrColor(adapter.mContext, R.attr.statement_text_color1));
            holder.checkbox.setImageResource(State ? R.drawable.icon_checkbox_off : R.drawable.icon_checkbox_on);
            // The listener receives the same bean that was tagged at bind time.
            if(adapter.mOnItemClickListener!=null) adapter.mOnItemClickListener.onItemClick(bean);
        }
    }

    @Override
    public int getItemCount() {
        return indoBonusList.size();
    }

    //region ViewHolder
    public static class IndoBonusListHolder extends RecyclerView.ViewHolder {
        private TextView date;
        private TextView amount;
        private TextView checkboxTitle;
        private ImageView checkbox;
        private ImageView divider;
        public IndoBonusListHolder(@NonNull View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.dateTxt);
            amount = itemView.findViewById(R.id.amount);
            checkboxTitle = itemView.findViewById(R.id.checkboxTxt);
            checkbox = itemView.findViewById(R.id.checkbox);
            divider = itemView.findViewById(R.id.divider);
        }
    }
    //endregion

    //region OnItemClickListener
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(IndoBonusBean bean);
    }
    //endregion
}
