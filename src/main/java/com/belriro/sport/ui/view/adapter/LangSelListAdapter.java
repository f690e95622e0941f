/*
 * Feeds a BaseAdapter list with language rows, each showing a checked state, a name and a divider.
 * Each row's LangSelectHolder is built once, kept as the row view's tag and recovered when the
 * view is recycled. setDataAndRefresh swaps the whole list and redraws.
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
import com.belriro.sport.ui.view.holder.LangSelectHolder;
import com.belriro.sport.ui.view.holder.LangSelectInfo;

import java.util.ArrayList;

public class LangSelListAdapter extends BaseAdapter {

    private static final String TAG = "LangSelListAdapter";
    private Context mContext;
    private ArrayList<LangSelectInfo> mLangSelectInfoList;

    public LangSelListAdapter(Context context, ArrayList<LangSelectInfo> langSelectInfoList) {
        this.mLangSelectInfoList = langSelectInfoList;
        this.mContext = context;
    }

    public void setDataAndRefresh(ArrayList<LangSelectInfo> langSelectInfoList) {
        this.mLangSelectInfoList = langSelectInfoList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mLangSelectInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mLangSelectInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LangSelectHolder holder;
        // A fresh row inflates the layout and looks up its three views once. A recycled row
        // recovers them from its tag, which every call sets below.
        if (convertView == null) {
            holder = new LangSelectHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lang_select, parent, false);
            holder.check = convertView.findViewById(R.id.langCheck);
            holder.name = convertView.findViewById(R.id.langName);
            holder.divider = convertView.findViewById(R.id.langDivider);
        } else {
            holder = (LangSelectHolder) convertView.getTag();
        }
        LangSelectInfo langSelectInfo = mLangSelectInfoList.get(position);
        // The holder records the id of the language the row currently shows, and the id is
        // overwritten on each reuse.
        holder.id = langSelectInfo.id;
        holder.check.setChecked(langSelectInfo.isCheck);
        holder.name.setText(langSelectInfo.name);
        // Only the last row of the current list hides its divider, and every other row shows it,
        // so recycled views are reset.
        holder.divider.setVisibility((position == mLangSelectInfoList.size() - 1) ? View.GONE : View.VISIBLE);
        convertView.setTag(holder);
        return convertView;
    }
}
