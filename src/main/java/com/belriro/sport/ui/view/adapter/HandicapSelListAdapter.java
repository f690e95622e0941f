/*
 * Backs an AdapterView list of handicap options, each row showing a checkbox, a name and a
 * divider, built from HandicapSelectInfo entries. getView reuses rows through a
 * HandicapSelectHolder stored in the view's tag and copies each entry's id, check state and name
 * into it. setDataAndRefresh swaps the list and redraws.
 */
package com.belriro.sport.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belriro.sport.R;
import com.belriro.sport.ui.view.holder.HandicapSelectHolder;
import com.belriro.sport.ui.view.holder.HandicapSelectInfo;

import java.util.ArrayList;

public class HandicapSelListAdapter extends BaseAdapter {

    private static final String TAG = HandicapSelListAdapter.class.getSimpleName();
    private Context mContext;
    private ArrayList<HandicapSelectInfo> mHandicapSelectInfoList;

    public HandicapSelListAdapter(Context context,
                                  ArrayList<HandicapSelectInfo> handicapSelectInfos) {
        mHandicapSelectInfoList = handicapSelectInfos;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mHandicapSelectInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mHandicapSelectInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not follow entries when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HandicapSelectHolder holder;
        // A new row is inflated and its child views are looked up once. The tag is set further
        // down for both new and reused rows.
        if (convertView == null) {
            holder = new HandicapSelectHolder();

            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_handicap_select,
                            parent,
                            false);

            holder.check = (CheckBox) convertView.findViewById(R.id.handicapCheck);
            holder.name = (TextView) convertView.findViewById(R.id.handicapName);
            holder.divider = convertView.findViewById(R.id.handicapDivider);
        }
        else {
            holder = (HandicapSelectHolder) convertView.getTag();
        }

        HandicapSelectInfo info = mHandicapSelectInfoList.get(position);

        // holder.id is refreshed on every bind, so code reading the tag of a recycled row gets the
        // current entry's id.
        holder.id = info.id;
        // The check state comes from the data. Nothing in this adapter writes the box's state back
        // to the entry.
        holder.check.setChecked(info.isCheck);
        holder.name.setText(info.name);
        // The divider is hidden only on the last row; for example, with 4 entries it is hidden at
        // position 3.
        holder.divider.setVisibility(position == mHandicapSelectInfoList.size() - 1 ? View.GONE : View.VISIBLE);

        // Storing the holder lets the next reuse of this view skip the findViewById lookups.
        convertView.setTag(holder);

        return convertView;
    }

    public void setDataAndRefresh(ArrayList<HandicapSelectInfo> handicapSelectInfos) {
        this.mHandicapSelectInfoList = handicapSelectInfos;
        notifyDataSetChanged();
    }
}
