/*
 * Supplies spinner entries from a list of integer codes and formats each one as text according to
 * the bet type. getView and getDropDownView each inflate a new layout and pass the item and its
 * position to handleTextDisplay. For most types that method maps -2 and -1 to half and full labels
 * and 99 to a special label, and otherwise shows the number as a count or as a home-away score.
 * setData replaces the list and the bet type and refreshes, unless both equal the current ones.
 */
package com.belriro.sport.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belriro.sport.R;
import com.belriro.sport.util.Tools;

import java.util.ArrayList;

//赔率下拉选项适配器
public class OddsSpinnerAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<Integer> mDataList;
    /**
     * Selects the branch in handleTextDisplay; a type that matches no branch produces empty text
     * for every entry.
     */
    private int mBetType;

    public OddsSpinnerAdapter(Context context, ArrayList<Integer> dataList, int betType) {
        this.mBetType = betType;
        this.mDataList = dataList;
        this.mContext=context;
        initData();
    }

    public void initData() {
    }

    /**
     * position is used only to add "+" to the last entry for types 467 and 493.
     */
    private String handleTextDisplay(int scoreNum, int position){
        String space = "";
        String textString = "";
        // Draw label plus a space, placed in front of equal-goal scores for types 416 and 152.
        space = mContext.getString(R.string.MatchDetailBetTitleDraw) + " ";
        if (mBetType == 467) {
            if (scoreNum == -2) {
                textString = mContext.getString(R.string.MatchDetailBetTitleHalf);
            } else if (scoreNum == -1) {
                textString = mContext.getString(R.string.MatchDetailBetTitleFull);
            } else {
                textString = textString + scoreNum;
                // For 467 with codes [-2,-1,0,1,2,3], the last entry is shown as "3+", and 0 to 2
                // are shown as plain numbers.
                if (position == mDataList.size() - 1) {
                    textString = textString + "+";
                }
            }
        }else if (mBetType == 416){
            if (scoreNum == -2) {
                textString = mContext.getString(R.string.MatchDetailBetTitleHalf);
            }else if (scoreNum == -1){
                textString = mContext.getString(R.string.MatchDetailBetTitleFull);
            }else if(scoreNum == 0 || scoreNum == 11 || scoreNum == 22 || scoreNum == 33 || scoreNum == 44){
                textString = textString + space;
                StringBuffer sb = new StringBuffer(String.format("%02d", scoreNum));
                sb.insert(1, "-");
                textString = textString + sb.toString();
            }else if(scoreNum == 99){
                textString = mContext.getString(R.string.MatchDetailBetTitleAOS);
            }else {
                // Other codes are read as home digit then away digit: 21 becomes "2-1" and 3
                // becomes "03", then "0-3". A code of 100 or more splits after its first digit, so
                // 123 becomes "1-23".
                textString = String.format("%02d", scoreNum);
                StringBuffer sb = new StringBuffer(textString);
                sb.insert(1, "-");
                textString = sb.toString();
            }
        }else if (mBetType == 152){
            if (scoreNum == -2){
                textString = mContext.getString(R.string.MatchDetailBetTitleHalf);
            }else if (scoreNum == -1){
                textString = mContext.getString(R.string.MatchDetailBetTitleFull);
            }else if(scoreNum == 0 || scoreNum == 11){
                textString = textString + space;
                StringBuffer sb = new StringBuffer(String.format("%02d", scoreNum));
                sb.insert(1, "-");
                textString = textString + sb.toString();
            }else if (scoreNum == 99){
                textString = "4+";
            }else {
                textString = String.format("%02d", scoreNum);
                StringBuffer sb = new StringBuffer(textString);
                sb.insert(1, "-");
                textString = sb.toString();
            }
        }else if (mBetType == 493){
            if (scoreNum == -2) {
                textString = mContext.getString(R.string.MatchDetailBetTitleHalf);
            } else if (scoreNum == -1) {
                textString = mContext.getString(R.string.MatchDetailBetTitleFull);
            } else if (scoreNum == 99){
                textString = mContext.getString(R.string.MatchDetailBetTitleAOS);
            }else {
                textString = textString + scoreNum;
                if (position == mDataList.size() - 1) {
                    textString = textString + "+";
                }
            }
        } else if (mBetType == 3910 || mBetType == 3917) {
            // These two types use -1 as a prompt label and have no special case for -2.
            if (scoreNum == -1){
                textString = mContext.getString(R.string.str_title_spinner_score);
            } else if(scoreNum == 99){
                textString = mContext.getString(R.string.MatchDetailBetTitleAOS);
            } else {
                // Codes are padded to four digits and split into two-digit halves, so 1203 gives
                // "12" and "03". Each half is parsed through Tools.getNumberFormat and joined as
                // home-away.
                textString = String.format("%04d", scoreNum);
                int homeScore = Tools.getNumberFormat(textString.substring(0,2)).intValue();
                int awayScore = Tools.getNumberFormat(textString.substring(2)).intValue();
                textString = String.format("%d-%d",homeScore,awayScore);
            }
        }
        return textString;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call, and convertView is never reused.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.spinner_dropdown_layout,null);
        TextView textSpinnerOption = convertView.findViewById(R.id.textOption);
        // getItem returns a boxed Integer that this cast unboxes, so a null element throws
        // NullPointerException.
        int scoreNum = (int)getItem(position);
        String textString = handleTextDisplay(scoreNum,position);
        textSpinnerOption.setText(textString);
        return convertView;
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(mContext).inflate(R.layout.spinner_option_layout,null);
        TextView textSpinnerOption = convertView.findViewById(R.id.textOption);
        int scoreNum = (int)getItem(position);
        String textString = handleTextDisplay(scoreNum,position);
        textSpinnerOption.setText(textString);
        return convertView;
    }

    public void setData(ArrayList<Integer> spinnerList, int betType) {
        // List.equals compares element by element, so passing an equal list with the same type
        // skips the refresh. Otherwise the caller's list is kept by reference, and later changes
        // to it alter what the spinner reads.
        if (this.mBetType == betType && this.mDataList.equals(spinnerList)){
            return;
        }
        this.mBetType = betType;
        this.mDataList = spinnerList;
        notifyDataSetChanged();
        initData();
    }


}
