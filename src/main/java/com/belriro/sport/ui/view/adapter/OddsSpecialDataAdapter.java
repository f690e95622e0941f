/*
 * Turns a comma-separated string of "score:odds" pairs into labelled rows for a RecyclerView.
 * initData splits the raw string and orders the pairs. Home and over keep the given order, while
 * away and under reverse it. Each odds value gets an "@" prefix, and each numeric title is
 * replaced by a localized label chosen by the score's sign and by whether the row is first, last
 * or in between. The constructor and setRawData both rebuild mDataList through initData, and only
 * setRawData also refreshes the view. Binding hides the odds text for close-price data, and each
 * inflated row gets the listener stored at that moment.
 */
package com.belriro.sport.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;

import java.util.ArrayList;

//资料表适配器
public class OddsSpecialDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These constants pick both the pair order and the label set in initData; any other value
     * matches neither switch, so mDataList ends up empty.
     */
    public static final int DATATYPE_HOME=0;        //主队
    public static final int DATATYPE_AWAY=1;        //客队
    public static final int DATATYPE_OVER=2;        //大于
    public static final int DATATYPE_UNDER=3;       //小于
    private Context mContext;
    private int mDataType=DATATYPE_HOME;
    private ArrayList<DataBean> mDataList=new ArrayList<>();
    private View.OnClickListener mOnClickListener;
    /**
     * Expected as "score:odds" entries joined by commas, such as "2:1.5,1:3.2", where each score
     * is an integer.
     */
    private String mRawData;
    private boolean isClosePrice;

    /**
     * @param dataUrl   数据字符串
     * @param dataType  数据类型(DATATYPE_HOME,DATATYPE_AWAY,DATATYPE_OVER,DATATYPE_UNDER)
     */
    public OddsSpecialDataAdapter(Context context,String dataUrl,boolean isClosePrice,int dataType) {
        this.mRawData=dataUrl;
        this.mDataType=dataType;
        this.mContext=context;
        this.isClosePrice=isClosePrice;
        initData();
    }

    private void initData(){
        // An empty string clears mDataList and returns, so no rows from an earlier call stay
        // on screen.
        if (mRawData.isEmpty()) {
            mDataList.clear();
            return;
        }
        ArrayList<DataBean> gatherDataArrayList=new ArrayList<>();
        // An entry without a colon makes index [1] throw ArrayIndexOutOfBoundsException, and a
        // non-integer score makes Integer.parseInt below throw NumberFormatException.
        String[] datas=mRawData.split(",");
        //将冒号前的数据放入title,冒号后的数据加上@作为odds
        switch (mDataType){
            case DATATYPE_HOME:
            case DATATYPE_OVER:
                for (int i = 0; i < datas.length; i++) {
                    String gatherTitle=datas[i].split(":")[0];
                    String gatherOdds="@"+datas[i].split(":")[1];
                    gatherDataArrayList.add(new DataBean(gatherTitle,gatherOdds));
                }
                break;
            case DATATYPE_AWAY:
            case DATATYPE_UNDER:
                // Away and under walk the entries from last to first, so "-1:2.0,0:3.0,1:4.0"
                // becomes rows with scores 1, 0, -1.
                for (int i = datas.length - 1; i >= 0; i--) {
                    String gatherTitle=datas[i].split(":")[0];
                    String gatherOdds="@"+datas[i].split(":")[1];
                    gatherDataArrayList.add(new DataBean(gatherTitle,gatherOdds));
                }
                break;
            default:
                break;
        }
        //进行处理数据,转换为文字显示
        for (int i = 0; i <gatherDataArrayList.size() ; i++) {
            DataBean dataBean=gatherDataArrayList.get(i);
            int scoreNum = Integer.parseInt(dataBean.title); //将分数字符串转成整数
            switch (mDataType){
                case DATATYPE_HOME:
                    // Only the first and last rows use the "or over" wording. For home
                    // "3:a,1:b,-3:c", row 0 gets WinOrOver with "3", row 1 gets WinCount with "1",
                    // and row 2 gets LoseOrOver with "3".
                    if(i==0 || i==gatherDataArrayList.size()-1){
                        if (scoreNum>0){
                            dataBean.title=mContext.getString(R.string.MatchDetailTextWinOrOver,dataBean.title);
                        }else if(scoreNum<0){
                            dataBean.title=mContext.getString(R.string.MatchDetailTextLoseOrOver,String.valueOf(Math.abs(scoreNum)));
                        }else {
                            dataBean.title=mContext.getString(R.string.MatchDetailBetTitleDraw);
                        }
                    }else {
                        if (scoreNum>0){
                            dataBean.title=mContext.getString(R.string.MatchDetailTextWinCount,dataBean.title);
                        }else if(scoreNum<0){
                            dataBean.title=mContext.getString(R.string.MatchDetailTextLoseCount,String.valueOf(Math.abs(scoreNum)));
                        }else {
                            dataBean.title=mContext.getString(R.string.MatchDetailBetTitleDraw);
                        }
                    }
                    break;
                // Away reads signs the other way round: a negative score is a win for this side
                // and is shown by its absolute value, while a positive one is a loss.
                case DATATYPE_AWAY:
                    if(i==0 || i==gatherDataArrayList.size()-1){
                        if(scoreNum<0){
                            dataBean.title=mContext.getString(R.string.MatchDetailTextWinOrOver,String.valueOf(Math.abs(scoreNum)));
                        }else if (scoreNum>0){
                            dataBean.title=mContext.getString(R.string.MatchDetailTextLoseOrOver,dataBean.title);
                        }else {
                            dataBean.title=mContext.getString(R.string.MatchDetailBetTitleDraw);
                        }
                    }else {
                        if(scoreNum<0){
                            dataBean.title=mContext.getString(R.string.MatchDetailTextWinCount,String.valueOf(Math.abs(scoreNum)));
                        }else if (scoreNum>0){
                            dataBean.title=mContext.getString(R.string.MatchDetailTextLoseCount,dataBean.title);
                        }else {
                            dataBean.title=mContext.getString(R.string.MatchDetailBetTitleDraw);
                        }
                    }
                    break;
                case DATATYPE_OVER:
                    // The first row says "or over" and the last says "or under". With a single
                    // entry, i==0 is tested first, so that row takes the "or over" label.
                    if(i==0) {
                        dataBean.title=mContext.getString(R.string.MatchDetailTextTotalGoalsOrOver,dataBean.title);
                    }else if (i==gatherDataArrayList.size() - 1){
                        dataBean.title=mContext.getString(R.string.MatchDetailTextTotalGoalsOrUnder,dataBean.title);
                    }else {
                        dataBean.title=mContext.getString(R.string.MatchDetailTextTotalGoals,dataBean.title);
                    }
                    break;
                case DATATYPE_UNDER:
                    if(i==0) {
                        dataBean.title=mContext.getString(R.string.MatchDetailTextTotalGoalsOrUnder,dataBean.title);
                    }else if (i==gatherDataArrayList.size() - 1){
                        dataBean.title=mContext.getString(R.string.MatchDetailTextTotalGoalsOrOver,dataBean.title);
                    }else {
                        dataBean.title=mContext.getString(R.string.MatchDetailTextTotalGoals,dataBean.title);
                    }
                    break;
                default:
                    break;
            }
        }
        // Rows are built in a separate list and swapped in only here, so if parsing throws partway
        // through, mDataList still holds its previous rows.
        mDataList.clear();
        mDataList.addAll(gatherDataArrayList);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_odds7,viewGroup,false);
        // The listener is read when the row is inflated, so a later setOnClickListener call
        // affects only rows created after it.
        view.setOnClickListener(mOnClickListener);
        return new SpecialDataViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        DataBean dataBean = mDataList.get(i);
        SpecialDataViewHolder specialDataViewHolder=(SpecialDataViewHolder)viewHolder;
        specialDataViewHolder.textMatchDetailTitle.setText(dataBean.title);
        specialDataViewHolder.textMatchDetailOdds.setText(dataBean.odds);
        // Close-price data shows only the title; the odds view is removed from layout with GONE
        // rather than left blank.
        specialDataViewHolder.textMatchDetailOdds.setVisibility(isClosePrice?View.GONE:View.VISIBLE);
    }

    /**
     * Re-parses the whole string and refreshes every row, since it has no per-item change
     * tracking.
     */
    public void setRawData(String rawData,boolean isClosePrice) {
        this.mRawData = rawData;
        this.isClosePrice=isClosePrice;
        initData();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public static class SpecialDataViewHolder extends RecyclerView.ViewHolder{
        public TextView textMatchDetailTitle;
        public TextView textMatchDetailOdds;
        public SpecialDataViewHolder(@NonNull View itemView) {
            super(itemView);
            textMatchDetailTitle=itemView.findViewById(R.id.textMatchDetailTitle);
            textMatchDetailOdds=itemView.findViewById(R.id.textMatchDetailOdds);
        }
    }

    /**
     * title holds the raw score string until initData overwrites it with the localized label; odds
     * already carries the "@" prefix.
     */
    public static class DataBean{
        public String title;
        public String odds;
        public DataBean(String title,String odds){
            this.title=title;
            this.odds=odds;
        }
    }
}
