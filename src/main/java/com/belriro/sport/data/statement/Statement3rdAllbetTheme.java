/*
 * Holds one page of Allbet statement rows together with page totals (turnover, credit or debit,
 * balance, commission, total count) and turns the rows into BetModelBean objects for display.
 * toBetModelBeanArray walks List in order, takes names and ids from the first entry of each Event
 * selection list, maps StatusId to a ticket status and a localized label, parses TransDate into
 * epoch milliseconds and formats odds. Rows that throw are logged and skipped, so the result can
 * be shorter than List. The Parcel constructor reads back exactly what writeToParcel writes, the
 * list first and then the scalars.
 */
package com.belriro.sport.data.statement;

import app.display.DisplayHelper;

import android.os.Parcel;
import android.os.Parcelable;

import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.bean.BetModelBean;
import com.belriro.sport.debug.Log;
import com.belriro.sport.util.Tools;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import com.google.gson.Gson;

public class Statement3rdAllbetTheme implements Parcelable {
    /**
     * Set in both constructors and used as the log tag; as a non-static field it also shows up in
     * the Gson output of toString.
     */
    public final String TAG;

    /**
     * Stays null after the no-arg constructor until setList is called; the Parcel constructor
     * always makes it non-null.
     */
    public ArrayList<Statement3rdAllbetListItem> List;

    public int SportTypeId;

    public int BetType;

    public double Turnover;

    public double CreditOrDebit;

    public double Balance;

    public String Theme;

    public double Commission;

    public int TotalCount;

    public Statement3rdAllbetTheme() {
        TAG = "Statement3rdAllbetTheme";
    }

    public ArrayList<Statement3rdAllbetListItem> getList() {
        return List;
    }

    public int getSportTypeId() {
        return SportTypeId;
    }

    public int getBetType() {
        return BetType;
    }

    public double getTurnover() {
        return Turnover;
    }

    public double getCreditOrDebit() {
        return CreditOrDebit;
    }

    public double getBalance() {
        return Balance;
    }

    public String getTheme() {
        return Theme;
    }

    public double getCommission() {
        return Commission;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setList(ArrayList<Statement3rdAllbetListItem> list) {
        // Copies the list but not its items, so later adds or removes on the caller's list don't
        // show here while changes inside an item do. A null argument throws NullPointerException
        // from the ArrayList constructor.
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

    public void setCommission(double commission) {
        Commission = commission;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    /**
     * Builds one bean per row, in List order. Each row is tried on its own, so an exception drops
     * only that row and is logged. Causes include a missing selection entry, an unparsable
     * TransDate or a null Commission. A null List gives an empty result.
     */
    public ArrayList<BetModelBean> toBetModelBeanArray() {
        ArrayList<BetModelBean> betModelBeanArrayList = new ArrayList<>();

        try {
            // The outer try only catches what escapes the loop itself, such as List.size() on a
            // null List; the inner try keeps a failure confined to its row.
            for (int i = 0; i < List.size(); i++) try {
                BetModelBean model = new BetModelBean();
                Statement3rdAllbetListItem listItem = List.get(i);

                //GameType
                model.setGameType(listItem.Event.Selection2.get(0).getTypeName());
                // Each get(0) and Content[0] here and below needs a non-empty selection list and
                // content array; an empty one throws and the row is dropped.
                model.setExtension6(listItem.Event.Selection5.get(0).Content[0]);

                //SportName
                model.setSportName(listItem.Event.Selection1.get(0).TypeName);

                //GameName
                model.setGameName(listItem.Event.Selection4.get(0).TypeName);
                model.setExtension7(listItem.Event.Selection3.get(0).Content[0]);
                model.setExtension5(listItem.Event.Selection4.get(0).Id);

                //Status
                int status = listItem.getStatusId();
                // Known ids: 0 running, 101 reject, 102 void, 103 refund, 111 draw, 112 won, 113
                // lose. Any other id is only logged, and the row is still added without either
                // status being set here.
                switch (status) {
                    case 101: {
                        model.setTicketStatus("reject");
                        model.setStatus(SasaSportApplication.getContext().getString(R.string.reject_status));
                    }
                    break;
                    case 111: {
                        model.setTicketStatus("draw");
                        model.setStatus(SasaSportApplication.getContext().getString(R.string.MatchDetailBetTitleTie));
                    }
                    break;
                    case 112: {
                        model.setTicketStatus("won");
                        model.setStatus(SasaSportApplication.getContext().getString(R.string.won_status));
                    }
                    break;
                    case 113: {
                        model.setTicketStatus("lose");
                        model.setStatus(SasaSportApplication.getContext().getString(R.string.lost_status));
                    }
                    break;
                    case 102: {
                        model.setTicketStatus("void");
                        model.setStatus(SasaSportApplication.getContext().getString(R.string.void_status));
                    }
                    break;
                    case 103: {
                        model.setTicketStatus("refund");
                        model.setStatus(SasaSportApplication.getContext().getString(R.string.refund_status));
                    }
                    break;
                    case 0: {
                        model.setTicketStatus("running");
                        model.setStatus(SasaSportApplication.getContext().getString(R.string.running_status));
                    }
                    break;
                    default:
                        Log.d(TAG, "StatusID:" + status);
                }
                //TransDate
                String transDate = listItem.getTransDate();
                // Set before parsing, but if parsing fails the whole bean is discarded, so this
                // value only survives together with the millis below.
                model.setTransDate(transDate);
                // A new formatter per row with a fixed GMT-04:00 zone: a TransDate time of 12:00
                // is read as 16:00 UTC in the millis. parse(String) only needs a leading match, so
                // text after the seconds is ignored; an unparsable value throws ParseException and
                // the row is dropped.
                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:sss", Locale.US);
                formatter.setTimeZone(TimeZone.getTimeZone("GMT-04:00"));
                Date date = formatter.parse(transDate);
                long millis = date.getTime();
                model.setOrigTransDate(millis);

                //CashOut
                model.setCashOut(false);

                //Stake
                model.setStake(listItem.getStake());

                //WinLost
                model.setWinLost(listItem.getWinLose());

                //TransId
                model.setTransId(listItem.getRefNo());

                //TransIdFormat
                model.setTransIdFormat("ID: " + listItem.getRefNo());

                //UserIP
                model.setUserIP(listItem.getPlayerIP());
                //Commission
                model.setCommission(listItem.getCommission().toString());

                //Odds
                String odds = listItem.getOdds();
                // A null odds value or the text "null" in any letter case gives an empty string;
                // anything else is passed to Tools.getCurrencyFormat2DecimalPlace.
                if (odds != null && !odds.equalsIgnoreCase("null"))
                    model.setOdds(Tools.getCurrencyFormat2DecimalPlace(odds));
                else
                    model.setOdds("");

                // Hands the row object itself to the bean.
                model.setResultAllbet(listItem);

                betModelBeanArrayList.add(model);
            } catch (Exception e) {
                Log.d(TAG, "Exceptoin = " + e.toString());
            }

        } catch (Exception e) {
            // Reached when List is null; the method then returns the empty list created above.
            Log.d(TAG, "Exceptoin = " + e.toString());
        }
        return betModelBeanArrayList;
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return DisplayHelper.concatTwo("Statement3rdAllbetTheme = ", gson.toJson(this));
    }

    public static final Creator<Statement3rdAllbetTheme> CREATOR = new Creator<Statement3rdAllbetTheme>() {
        @Override
        public Statement3rdAllbetTheme createFromParcel(Parcel in) {
            return new Statement3rdAllbetTheme(in);
        }

        @Override
        public Statement3rdAllbetTheme[] newArray(int size) {
            return new Statement3rdAllbetTheme[size];
        }
    };

    /**
     * List is created before reading, so it is never null afterwards; fields are read in
     * writeToParcel's order, and a change to one side must be made to the other.
     */
    public Statement3rdAllbetTheme(Parcel in) {
        TAG = "Statement3rdAllbetTheme";
        List = new ArrayList<>();
        in.readTypedList(List, Statement3rdAllbetListItem.CREATOR);
        SportTypeId = in.readInt();
        BetType = in.readInt();
        Turnover = in.readDouble();
        CreditOrDebit = in.readDouble();
        Balance = in.readDouble();
        Theme = in.readString();
        Commission = in.readDouble();
        TotalCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Rows are written by their own writeToParcel, so the row class's field order governs this
        // part of the stream.
        dest.writeTypedList(List);
        dest.writeInt(SportTypeId);
        dest.writeInt(BetType);
        dest.writeDouble(Turnover);
        dest.writeDouble(CreditOrDebit);
        dest.writeDouble(Balance);
        dest.writeString(Theme);
        dest.writeDouble(Commission);
        dest.writeInt(TotalCount);
    }

}
