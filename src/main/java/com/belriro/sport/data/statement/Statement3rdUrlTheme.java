/*
 * Holds one page of a third-party bet statement: a list of items, the page totals (turnover,
 * credit or debit, balance, commission, count) and sport and bet type ids. It is filled through
 * the setters or public fields, or rebuilt from a Parcel, so it can be passed between Android
 * components. writeToParcel and the Parcel constructor must keep the same field order.
 * toBetModelBeanArray turns each item into a BetModelBean for display, skipping items that fail to
 * map. The bean's bet type comes from this page, not from the item.
 */
package com.belriro.sport.data.statement;

import android.os.Parcel;
import android.os.Parcelable;

import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.bean.BetModelBean;
import com.belriro.sport.debug.Log;
import com.belriro.sport.util.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import com.google.gson.Gson;

public class Statement3rdUrlTheme implements Parcelable {
    /**
     * Log tag for the debug messages written by toBetModelBeanArray.
     */
    public final String TAG = "Statement3rdUrlTheme";

    public int getSportTypeId() {
        return SportTypeId;
    }

    public double getTurnover() {
        return Turnover;
    }

    public double getBalance() {
        return Balance;
    }

    public double getCreditOrDebit() {
        return CreditOrDebit;
    }

    public double getCommission() {
        return Commission;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by this object.
     */
    public ArrayList<Statement3rdUrlListItem> getList() {
        return List;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public String getTheme() {
        return Theme;
    }

    public int getBetType() {
        return BetType;
    }

    public ArrayList<Statement3rdUrlListItem> List;
    public int SportTypeId;
    public int BetType;
    public double Turnover;
    public double CreditOrDebit;
    public double Balance;
    public String Theme;
    public int TotalCount;
    public double Commission;

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format; the Parcel constructor reads back in
        // exactly this sequence, Commission before TotalCount.
        dest.writeTypedList(this.List);
        dest.writeInt(this.SportTypeId);
        dest.writeInt(this.BetType);
        dest.writeDouble(this.Turnover);
        dest.writeDouble(this.CreditOrDebit);
        dest.writeDouble(this.Balance);
        dest.writeString(this.Theme);
        dest.writeDouble(this.Commission);
        dest.writeInt(this.TotalCount);
    }

    /**
     * Required by Parcelable; each parcel is rebuilt through the Parcel constructor below.
     */
    public static final Parcelable.Creator<Statement3rdUrlTheme> CREATOR = new Parcelable.Creator<Statement3rdUrlTheme>() {
        @Override
        public Statement3rdUrlTheme createFromParcel(Parcel source) {
            return new Statement3rdUrlTheme(source);
        }

        @Override
        public Statement3rdUrlTheme[] newArray(int size) {
            return new Statement3rdUrlTheme[size];
        }
    };

    public void setList(ArrayList<Statement3rdUrlListItem> list) {
        // Copies the given list, so later changes to the caller's list do not reach this object; a
        // null argument throws here.
        List = new ArrayList<>(list);
    }

    public void setSportTypeId(int sportTypeId) {
        SportTypeId = sportTypeId;
    }

    public void setBetType(int betType) {
        BetType = betType;
    }

    public void setTurnover(double turnover) {
        Turnover = turnover;
    }

    public void setCreditOrDebit(double creditOrDebit) {
        CreditOrDebit = creditOrDebit;
    }

    public void setBalance(double balance) {
        Balance = balance;
    }

    public void setTheme(String theme) {
        Theme = theme;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public void setCommission(double commission) {
        Commission = commission;
    }

    @Override
    public String toString() {
        // A new Gson per call serialises every public instance field, including the whole item
        // list, so output grows with the page size.
        Gson gson = new Gson();
        return "Statement3rdUrlTheme = " + gson.toJson(this);
    }

    /**
     * Leaves List null until setList or a direct assignment fills it.
     */
    public Statement3rdUrlTheme() {

    }

    public Statement3rdUrlTheme(Parcel in) {
        // readTypedList fills an existing list, so the list must be created before reading.
        this.List = new ArrayList<Statement3rdUrlListItem>();
        in.readTypedList(this.List, Statement3rdUrlListItem.CREATOR);
        this.SportTypeId = in.readInt();
        this.BetType = in.readInt();
        this.Turnover = in.readDouble();
        this.CreditOrDebit = in.readDouble();
        this.Balance = in.readDouble();
        this.Theme = in.readString();
        // Must stay in step with writeToParcel; swapping Commission and TotalCount here would
        // misread both.
        this.Commission = in.readDouble();
        this.TotalCount = in.readInt();
    }

    /**
     * Each item becomes one BetModelBean. An exception outside the inner try blocks drops only
     * that item and is logged. Such failures include a missing first Selection1, Selection4 or
     * Selection5 entry, a null commission or an unparsable date. A null List gives an empty result.
     */
    public ArrayList<BetModelBean> toBetModelBeanArray() {
        final ArrayList<BetModelBean> result = new ArrayList<>();
        try {
            String transDate = "";
            // Each item has its own try, so one bad item is logged and the loop moves to the next.
            for (int i = 0; i < List.size(); i++) try {
                BetModelBean Bet = new BetModelBean();
                final Statement3rdUrlListItem ListBet = List.get(i);
                //General mapping
                Bet.setGameName(ListBet.Event.Selection4.get(0).TypeName);
                try {
                    // Extension6 stays unset when Selection2 is empty or its first Content array
                    // is null or empty.
                    Bet.setExtension6(ListBet.Event.Selection2.get(0).Content[0]);
                } catch (Exception ignore) {

                }

                // The same first Selection1 TypeName feeds both game type and sport name.
                Bet.setGameType(ListBet.Event.Selection1.get(0).TypeName);
                Bet.setSportName(ListBet.Event.Selection1.get(0).TypeName);

                try {
                    Bet.setExtension7(ListBet.Event.Selection3.get(0).Content[0]);
                } catch (Exception ignore) {

                }
                Bet.setGameGroup(ListBet.Event.Selection5.get(0).TypeName);

                // Each known status code sets a fixed ticket status key and a localised label read
                // through the application context.
                switch (ListBet.getStatusId()) {
                    case 0:
                        Bet.setTicketStatus("running");
                        Bet.setStatus(SasaSportApplication.getContext().getString(R.string.running_status));
                        break;
                    case 111:
                        Bet.setTicketStatus("draw");
                        Bet.setStatus(SasaSportApplication.getContext().getString(R.string.MatchDetailBetTitleTie));
                        break;
                    case 112: //win
                        Bet.setTicketStatus("won");
                        Bet.setStatus(SasaSportApplication.getContext().getString(R.string.won_status));
                        break;
                    case 113: //lose
                        Bet.setTicketStatus("lose");
                        Bet.setStatus(SasaSportApplication.getContext().getString(R.string.lost_status));
                        break;
                    case 101: //拒绝卷
                        Bet.setTicketStatus("reject");
                        Bet.setStatus(SasaSportApplication.getContext().getString(R.string.reject_status));
                        break;
                    case 102: //取消注单
                        Bet.setTicketStatus("void");
                        Bet.setStatus(SasaSportApplication.getContext().getString(R.string.void_status));
                        break;
                    case 103: //退单
                        Bet.setTicketStatus("refund");
                        Bet.setStatus(SasaSportApplication.getContext().getString(R.string.refund_status));
                        break;
                    default:
                        // An unknown code only logs; ticket status and status stay unset, but the
                        // item is still added.
                        Log.d(TAG, "StatusID:" + ListBet.getStatusId());
                        break;
                }

                transDate = ListBet.getTransDate();
                // The bean keeps the raw string. Only OrigTransDate gets the parsed epoch
                // milliseconds, and a parse failure drops the item.
                Bet.setTransDate(transDate);

                // A fresh formatter per item with a fixed GMT-04:00 offset, so a wall time of
                // 12:00 in the string is stored as 16:00 UTC in the epoch value.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:sss", java.util.Locale.US);
                formatter.setTimeZone(TimeZone.getTimeZone("GMT-04:00"));
                Date date = formatter.parse(transDate);
                Bet.setOrigTransDate(date.getTime());

                ArrayList<String> multiList = new ArrayList<>();
                StringBuilder sb = new StringBuilder();
                // A null Selection2 list throws here and drops the item. TypeName entries are
                // appended as text. A Content entry holding a line break closes the current line
                // and is itself dropped. Example: TypeName "A", Content "x", Content "\n",
                // TypeName "B" gives ["Ax", "B"].
                for(int index = 0; index < ListBet.Event.Selection2.size(); index++){
                    if(ListBet.Event.Selection2.get(index).TypeName != null){
                        sb.append(ListBet.Event.Selection2.get(index).TypeName);
                    }
                    else if(ListBet.Event.Selection2.get(index).Content != null &&
                            ListBet.Event.Selection2.get(index).Content.length>0 &&
                            ListBet.Event.Selection2.get(index).Content[0] != null){
                        String content = ListBet.Event.Selection2.get(index).Content[0];
                        if(content.contains("\n") || content.contains("\r\n")){
                            multiList.add(sb.toString());
                            sb = new StringBuilder();
                        }
                        else{
                            sb.append(ListBet.Event.Selection2.get(index).Content[0]);
                        }
                    }
                }
                // The last line is always added, so the list has at least one entry, possibly an
                // empty string.
                multiList.add(sb.toString());
                Bet.setNonSportsChoiceDetails(multiList);

                try {
                    // Selection5 already has a first entry from the game group step, so only a
                    // null or empty Content array is ignored here.
                    Bet.setTranID3rd(ListBet.Event.Selection5.get(0).Content[0]);
                } catch (Exception ignore) {

                }

                // Items from this statement are never marked for cash out.
                Bet.setCashOut(false);
                Bet.setStake(ListBet.getStake());
                Bet.setWinLost(ListBet.getWinLose());
                Bet.setTransId(ListBet.getRefNo());
                // The raw reference number goes to TransId and a display form with an "ID: "
                // prefix to TransIdFormat.
                Bet.setTransIdFormat("ID: " + ListBet.getRefNo());
                Bet.setUserIP(ListBet.getPlayerIP());
                Bet.setCommission(ListBet.getCommission().toString());
                String Odds = ListBet.getOdds();
                // Both a real null and the literal text "null" give an empty odds string; other
                // values go through Tools.getCurrencyFormat2DecimalPlace.
                if (Odds != null && !Odds.equalsIgnoreCase("null")) {
                    Odds = Tools.getCurrencyFormat2DecimalPlace(Odds);
                } else {
                    Odds = "";
                }
                Bet.setOdds(Odds);
                // The whole source item is handed to the bean for building its result link.
                Bet.setResultUrl(ListBet);
                Bet.setBetType(String.valueOf(getBetType()));
                // An item is added only after every step above has succeeded.
                result.add(Bet);
            } catch (Exception ex) {
                Log.d(TAG, "Exceptoin = " + ex.toString());
            }
        } catch (Exception ex) {
            Log.d(TAG, "Exceptoin = " + ex.toString());
        }
        return result;
    }
}
