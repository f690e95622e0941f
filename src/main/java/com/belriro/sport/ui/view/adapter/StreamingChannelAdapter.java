/*
 * Lists streaming channels as selectable rows, one per StreamingBean, with a check mark on the
 * channel currently chosen. For most rows the chosen channel is matched by source number, but for
 * sources 14 and 16 it is matched by language plus URL. Each setData overload replaces the list
 * together with whichever selection values it takes. Taps on a row and on its check mark both
 * report the row position to the registered listener, which decides what to select.
 */
package com.belriro.sport.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.bean.StreamingBean;
import com.belriro.sport.util.ConstantUtil;

import java.util.ArrayList;

public class StreamingChannelAdapter extends RecyclerView.Adapter<StreamingChannelAdapter.StreamingChannelHolder> {

    private Context mContext;
    private ArrayList<StreamingBean> mDataList;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Source number of the chosen channel; the one-argument constructor starts it at -1.
     */
    private int mSelectedSource;
    /**
     * Language code and URL of the chosen channel, used only for sources 14 and 16. They start at
     * 0 and the empty string.
     */
    private int mSelectedLang;
    private String mSelectedUrl;

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mOnItemClickListener = listener;
    }

    public class StreamingChannelHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageButton checkbox;

        public StreamingChannelHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            checkbox = itemView.findViewById(R.id.checkbox);
        }
    }

    public StreamingChannelAdapter(Context context) {
        mContext = context;
        mDataList = new ArrayList<>();
        mSelectedSource = -1;
        mSelectedLang = 0;
        mSelectedUrl = "";
    }

    public StreamingChannelAdapter(Context context, ArrayList<StreamingBean> data, int source) {
        mContext = context;
        // Copies the given list, so later changes to the caller's list do not reach the adapter
        // until setData is called again.
        mDataList = new ArrayList<>(data);
        mSelectedSource = source;
        mSelectedLang = 0;
        mSelectedUrl = "";
    }

    public void setData(ArrayList<StreamingBean> data) {
        mDataList = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public void setData(ArrayList<StreamingBean> data, int source) {
        mDataList = new ArrayList<>(data);
        mSelectedSource = source;
        notifyDataSetChanged();
    }

    public void setData(ArrayList<StreamingBean> data, int lang, String url) {
        mDataList = new ArrayList<>(data);
        mSelectedLang = lang;
        mSelectedUrl = url;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull StreamingChannelAdapter.StreamingChannelHolder holder, int position) {
        StreamingBean dataItem = mDataList.get(position);
        int source = dataItem.getStreamingSrc();
        String title;
        boolean selected;
        if (ConstantUtil.isLiveStreamer(source)){
            title = mContext.getString(R.string.str_title_live_streamer);
        }
        else{
            // Non-streamer rows are numbered from 1 by position, so position 0 formats the source
            // title with 1.
            title = String.format(mContext.getString(R.string.str_title_source), position + 1);
        }
        selected = (mSelectedSource == source);

        // For these two sources the title gains a language suffix, and selection is by language
        // and URL, which overrides the source match above.
        if (source == 14 || source == 16)
        {
            //show streaming language only if it is not empty
            String langStr = ConstantUtil.eSportsStreamingLangStrMap.getOrDefault(dataItem.getLanguage(), "");
            // Unknown language codes map to the empty string, which leaves the title unchanged.
            if (!langStr.isEmpty())
                title += String.format(" - %s", langStr);

            // The URL comparison ignores case, so a link that differs only in letter case still
            // counts as selected.
            selected = (mSelectedLang == dataItem.getLanguage() && dataItem.getUrl().equalsIgnoreCase(mSelectedUrl));
        }

        holder.title.setText(title);
        holder.checkbox.setSelected(selected);
        // The position is captured at bind time, and both taps end in the same listener call.
        holder.checkbox.setOnClickListener( v -> dispatchCheckboxClick(position, v));
        holder.itemView.setOnClickListener(v -> dispatchItemClick(position, v));
    }

    @NonNull
    @Override
    public StreamingChannelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_streaming_channel, parent, false);
        return new StreamingChannelHolder(view);
    }

    private void dispatchItemClick(int position, View view){
        // Taps are ignored while no listener is set.
        if(mOnItemClickListener != null){
            mOnItemClickListener.onItemClick(position);
        }
    }

    static void dispatchItemClick(StreamingChannelAdapter adapter, int position, View view) {
        adapter.dispatchItemClick(position, view);
    }

    private void dispatchCheckboxClick(int position, View view){
        if(mOnItemClickListener != null){
            mOnItemClickListener.onItemClick(position);
        }
    }

    static void dispatchCheckboxClick(StreamingChannelAdapter adapter, int position, View view) {
        adapter.dispatchCheckboxClick(position, view);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
