/*
 * Backs a spinner of ticket group options, which are given as integer codes and rendered through
 * ConstantUtil.getTicketGroupTitle. mSelectedItem holds the chosen code itself, not a position.
 * The closed spinner always shows that code's title, and the drop-down colors the row whose code
 * equals it. setSelectedItem redraws the spinner, while setData swaps the list without notifying.
 */
package com.belriro.sport.ui.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belriro.sport.R;
import com.belriro.sport.util.ConstantUtil;

import java.util.ArrayList;

public class StatementSpinnerAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The selected code, starting at 0. It is compared with list values, not with indexes.
     */
    private int mSelectedItem;
    private ArrayList<Integer> mDataList;

    public StatementSpinnerAdapter(Context context, ArrayList<Integer> dataList) {
        mContext = context;
        mDataList = dataList;
        mSelectedItem = 0;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // A new view is inflated on each call instead of reusing the passed one, which is why the
        // lint check is suppressed.
        @SuppressLint("ViewHolder")
        View v = inflater.inflate(R.layout.spinner_dropdown_no_arrow_layout, null);
        TextView itemTxt = v.findViewById(R.id.textOption);
        int filterOption = mDataList.get(position);
        itemTxt.setText(ConstantUtil.getTicketGroupTitle(filterOption));
        if (mSelectedItem == filterOption)
            itemTxt.setTextColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_spinner_selected_color));
        else
            itemTxt.setTextColor(ConstantUtil.getAttrColor(mContext, R.attr.statement_spinner_normal_color));

        return v;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        @SuppressLint("ViewHolder")
        View v = inflater.inflate(R.layout.spinner_option_no_arrow_layout, null);
        TextView itemTxt = v.findViewById(R.id.textOption);
        // Shows the selected code's title whatever position the spinner passes in.
        itemTxt.setText(ConstantUtil.getTicketGroupTitle(mSelectedItem));
        return v;
    }

    public void setSelectedItem(int selectedItem) {
        mSelectedItem = selectedItem;
        // Redraws so that both the closed view and the drop-down colors follow the new selection.
        notifyDataSetChanged();
    }

    public int getSelectedItem() {
        return mSelectedItem;
    }

    public void setData(ArrayList<Integer> dataList) {
        mDataList = dataList;
    }
}
