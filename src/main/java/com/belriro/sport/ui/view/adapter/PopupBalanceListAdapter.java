/*
 * Lists balance entries for a ListView-style widget: the first three PopupBalanceInfo entries
 * share one raised card, and each later entry gets its own flat row. Every row holds a nested
 * RecyclerView, which receives a new PopupBalanceItemAdapter with that row's entries on each
 * getView call. setDataAndRefresh swaps in a new list and redraws.
 */
package com.belriro.sport.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.ui.view.OLScreenUtils;
import com.belriro.sport.ui.view.holder.PopupBalanceHolder;
import com.belriro.sport.ui.view.holder.PopupBalanceInfo;

import java.util.ArrayList;

public class PopupBalanceListAdapter extends BaseAdapter {

    private static final String TAG = PopupBalanceListAdapter.class.getSimpleName();

    private Context mContext;
    private ArrayList<PopupBalanceInfo> mPopupBalanceInfoList;

    public PopupBalanceListAdapter(Context context, ArrayList<PopupBalanceInfo> list) {
        this.mPopupBalanceInfoList = list;
        this.mContext = context;
    }


    /**
     * Maps a row to its entries: row 0 takes indexes 0 to 2 and row n takes index n + 2, e.g. row
     * 1 gives index 3, so the list needs at least three entries.
     */
    private ArrayList<PopupBalanceInfo> PopupBalanceInfoListByItem(int position) {
        ArrayList<PopupBalanceInfo> resultList = new ArrayList<>();
        if (position == 0) { // 前3筆合併為第一列
            for (int i = 0; i < 3 ; i++) {
                resultList.add(mPopupBalanceInfoList.get(i));
            }
        } else {
            resultList.add(mPopupBalanceInfoList.get(position + 2));
        }
        return resultList;
    }

    @Override
    public int getCount() {
        // Three entries collapse into one row, so 5 entries give 3 rows: the card, then indexes 3
        // and 4.
        return mPopupBalanceInfoList.size() - 2;  // 前3筆合併為一列
    }

    @Override
    public Object getItem(int position) {
        return mPopupBalanceInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PopupBalanceHolder itemHolder;
        if (convertView == null) {
            itemHolder = new PopupBalanceHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_popup_balance, parent, false);
            itemHolder.popupBalanceItem = (RecyclerView) convertView.findViewById(R.id.popupBalanceItem);

        } else {
            // Recycled views carry their holder in the tag, which is set at the end of getView.
            itemHolder = (PopupBalanceHolder) convertView.getTag();
        }
        ArrayList<PopupBalanceInfo> balanceList = PopupBalanceInfoListByItem(position);
        // A fresh layout manager and adapter are set on each bind so the nested list shows only
        // this row's entries.
        itemHolder.popupBalanceItem.setLayoutManager(new LinearLayoutManager(mContext));
        itemHolder.popupBalanceItem.setHasFixedSize(false);
        itemHolder.popupBalanceItem.setAdapter(new PopupBalanceItemAdapter(mContext,balanceList));

        // 第一列做出浮起效果
        if (position == 0) {
            itemHolder.popupBalanceItem.setBackgroundResource(R.drawable.balance_item_bg_style1);
            itemHolder.popupBalanceItem.setElevation(OLScreenUtils.dp2px(5.0F));
        } else {
            itemHolder.popupBalanceItem.setBackgroundResource(R.drawable.balance_item_bg_style2);
            itemHolder.popupBalanceItem.setElevation(OLScreenUtils.dp2px(0.0F));
        }

        convertView.setTag(itemHolder);
        return convertView;
    }

    /**
     * Stores the new list reference and redraws every row.
     */
    public void setDataAndRefresh(ArrayList<PopupBalanceInfo> dataList) {
        mPopupBalanceInfoList = dataList;
        notifyDataSetChanged();
    }

}
