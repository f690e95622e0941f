/*
 * Holds a statement page made of totals and a list of Statement3rdBaccaratListItem entries, and
 * turns those entries into BetModelBean rows for display. toBetModelBeanArray walks the list in
 * order and builds one bean per entry. It reads names and ids from the first entry of each of the
 * entry's Event selection lists, maps the numeric status to a ticket-status key and a localized
 * label, and parses the transaction time. The totals are not used in that conversion. Parcelling
 * writes the list first and then the scalar fields, and the Parcel constructor must read them back
 * in exactly that order.
 */
package com.belriro.sport.data.statement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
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

public class Statement3rdBaccaratTheme implements Parcelable {
    public double Balance;
    public int BetType;
    public double Commission;
    public double CreditOrDebit;
    /**
     * getList hands back this same list object, while setList stores a copy. A null argument to
     * setList makes the ArrayList copy constructor throw NullPointerException.
     */
    public ArrayList<Statement3rdBaccaratListItem> List;
    public int SportTypeId;
    public String Theme;
    public int TotalCount;
    public double Turnover;
    /**
     * Per-instance log tag for the conversion's debug messages. Because it is a non-static field,
     * Gson also writes it into the toString output.
     */
    public final String TAG = Statement3rdBaccaratTheme.class.getSimpleName();

    /**
     * createFromParcel delegates to the Parcel constructor, so any change to the field order in
     * writeToParcel must be mirrored there.
     */
    public static final Creator<Statement3rdBaccaratTheme> CREATOR = new Creator<Statement3rdBaccaratTheme>() {
        @Override
        public Statement3rdBaccaratTheme createFromParcel(Parcel in) {
            return new Statement3rdBaccaratTheme(in);
        }

        @Override
        public Statement3rdBaccaratTheme[] newArray(int size) {
            return new Statement3rdBaccaratTheme[size];
        }
    };

    public double getBalance() {
        return Balance;
    }

    public int getBetType() {
        return BetType;
    }

    public double getCommission() {
        return Commission;
    }

    public double getCreditOrDebit() {
        return CreditOrDebit;
    }

    public ArrayList<Statement3rdBaccaratListItem> getList() {
        return List;
    }

    public int getSportTypeId() {
        return SportTypeId;
    }

    public String getTheme() {
        return Theme;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public double getTurnover() {
        return Turnover;
    }

    public void setBalance(double value) {
        this.Balance = value;
    }

    public void setBetType(int value) {
        this.BetType = value;
    }

    public void setCommission(double value) {
        this.Commission = value;
    }

    public void setCreditOrDebit(double value) {
        this.CreditOrDebit = value;
    }

    public void setList(ArrayList<Statement3rdBaccaratListItem> value) {
        // Copies the argument, so later edits to the caller's list do not change this statement.
        this.List = new ArrayList<>(value);
    }

    public void setSportTypeId(int value) {
        this.SportTypeId = value;
    }

    public void setTheme(String value) {
        this.Theme = value;
    }

    public void setTotalCount(int value) {
        this.TotalCount = value;
    }

    public void setTurnover(double value) {
        this.Turnover = value;
    }

    /**
     * 转换成BetModelBean数组
     */
    public ArrayList<BetModelBean> toBetModelBeanArray() {
        // Only entries that get through every step are added, so the result keeps List's order but
        // can be shorter than List.
        ArrayList<BetModelBean> betModelBeans = new ArrayList<>();
        // Each item is tried on its own. An exception (a short selection list, an unparseable
        // date) drops only that item; a null List gives an empty result.
        try {
            for (int i = 0; i < List.size(); i++) try {
                BetModelBean betModelBean = new BetModelBean();
                Statement3rdBaccaratListItem statement3rdSoccerListItem = List.get(i);
                // Selection1 to Selection5 each need at least one entry, and the Content of
                // Selection3 and Selection5 must be non-empty. Otherwise an index exception drops
                // the item.
                betModelBean.setSportName(statement3rdSoccerListItem.Event.Selection1.get(0).TypeName);
                betModelBean.setGameName(statement3rdSoccerListItem.Event.Selection4.get(0).TypeName);
                betModelBean.setExtension6(statement3rdSoccerListItem.Event.Selection3.get(0).Content[0]);
                betModelBean.setGameID3rd(statement3rdSoccerListItem.GameId);

                betModelBean.setExtension5(statement3rdSoccerListItem.Event.Selection4.get(0).Id);
                int statusId = statement3rdSoccerListItem.getStatusId();
                // Each known id sets both an English ticket-status key and a localized label; for
                // example, 112 gives "won" plus the won_status string. Any other id, such as 104,
                // is only logged. Both status fields stay unset on the bean, yet the entry is
                // still added.
                switch (statusId) {
                    case 0:
                        betModelBean.setTicketStatus("running");
                        betModelBean.setStatus(SasaSportApplication.getContext()
                                .getString(R.string.running_status));
                        break;
                    case 101:
                        betModelBean.setTicketStatus("reject");
                        betModelBean.setStatus(SasaSportApplication.getContext()
                                .getString(R.string.reject_status));
                        break;
                    case 102:
                        betModelBean.setTicketStatus("void");
                        betModelBean.setStatus(SasaSportApplication.getContext()
                                .getString(R.string.void_status));
                        break;
                    case 103:
                        betModelBean.setTicketStatus("refund");
                        betModelBean.setStatus(SasaSportApplication.getContext()
                                .getString(R.string.refund_status));
                        break;
                    case 111:
                        betModelBean.setTicketStatus("draw");
                        betModelBean.setStatus(SasaSportApplication.getContext()
                                .getString(R.string.MatchDetailBetTitleTie));
                        break;
                    case 112:
                        betModelBean.setTicketStatus("won");
                        betModelBean.setStatus(SasaSportApplication.getContext()
                                .getString(R.string.won_status));
                        break;
                    case 113:
                        betModelBean.setTicketStatus("lose");
                        betModelBean.setStatus(SasaSportApplication.getContext()
                                .getString(R.string.lost_status));
                        break;
                    default:
                        Log.d(TAG, "StatusID:" + statusId);
                }

                String transDate = statement3rdSoccerListItem.getTransDate();
                betModelBean.setTransDate(transDate);
                // A fresh formatter is built for each entry, so none is shared across iterations.
                // The text is read in the fixed GMT-04:00 zone, so the epoch millis stored as
                // OrigTransDate treat the statement time as being at that offset.
                DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:sss", Locale.US);
                TimeZone toTimeZone = TimeZone.getTimeZone("GMT-04:00");
                simpleDateFormat.setTimeZone(toTimeZone);
                // A ParseException here is caught below and drops this item.
                Date transDateStr = simpleDateFormat.parse(transDate);

                betModelBean.setOrigTransDate(transDateStr.getTime());//注单投注日期

                // The first TypeName of Selection2 becomes the only choice-detail line.
                ArrayList<String> details = new ArrayList<>();
                details.add(statement3rdSoccerListItem.Event.Selection2.get(0).TypeName);
                betModelBean.setNonSportsChoiceDetails(details);
                betModelBean.setTranID3rd(statement3rdSoccerListItem.Event.Selection5.get(0).Content[0]);

                // Cash-out is always off for these entries. Stake, win/lose, RefNo and IP are
                // taken straight from the entry's getters, with no formatting at this point.
                betModelBean.setCashOut(false);
                betModelBean.setStake(statement3rdSoccerListItem.getStake());
                betModelBean.setWinLost(statement3rdSoccerListItem.getWinLose());
                betModelBean.setTransId(statement3rdSoccerListItem.getRefNo());
                // The display id is RefNo with an "ID: " prefix; for example, RefNo 123 gives "ID:
                // 123".
                betModelBean.setTransIdFormat("ID: " + statement3rdSoccerListItem.getRefNo());
                betModelBean.setUserIP(statement3rdSoccerListItem.getPlayerIP());
                // A null commission throws here and also drops the item.
                betModelBean.setCommission(statement3rdSoccerListItem.getCommission().toString());

                String oddsString = statement3rdSoccerListItem.getOdds();
                // The literal text "null", in any letter case such as "NULL", is treated like a
                // missing value. It yields an empty odds string instead of going to the formatter.
                if (oddsString == null || oddsString.equalsIgnoreCase("null")) {
                    betModelBean.setOdds("");
                } else {
                    betModelBean.setOdds(Tools.getCurrencyFormat2DecimalPlace(oddsString));
                }

                // The source entry itself is handed to the bean as well, after all the scalar
                // fields are set.
                betModelBean.setBaccaratResultList(statement3rdSoccerListItem);

                betModelBeans.add(betModelBean);
            } catch (Exception e) {
                // The failure is logged and the loop continues with the next entry, so one bad
                // entry never empties the whole result.
                Log.d(TAG, "Exceptoin = " + e.toString());
            }
        } catch (Exception e) {
            Log.d(TAG, "Exceptoin = " + e.toString());
        }
        return betModelBeans;
    }

    @Override
    public String toString() {
        // Gson skips static fields, so CREATOR is left out of the JSON while every instance field,
        // TAG included, is written.
        String strJson = new Gson().toJson(this);
        return "Statement3rdBaccaratTheme = " + strJson;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is List, SportTypeId, BetType, Turnover, CreditOrDebit, Balance, Theme,
        // Commission, TotalCount. The Parcel constructor reads in the same order, so adding or
        // moving a field means changing both methods.
        dest.writeList(List);
        dest.writeInt(SportTypeId);
        dest.writeInt(BetType);
        dest.writeDouble(Turnover);
        dest.writeDouble(CreditOrDebit);
        dest.writeDouble(Balance);
        dest.writeString(Theme);
        dest.writeDouble(Commission);
        dest.writeInt(TotalCount);
    }

    public Statement3rdBaccaratTheme(Parcel in) {
        // The list is created before the read because readList appends into an existing list. The
        // entry class's loader is passed so the entries can be rebuilt.
        List = new ArrayList<>();
        in.readList(List, Statement3rdBaccaratListItem.class.getClassLoader());
        SportTypeId = in.readInt();
        BetType = in.readInt();
        Turnover = in.readDouble();
        CreditOrDebit = in.readDouble();
        Balance = in.readDouble();
        Theme = in.readString();
        Commission = in.readDouble();
        TotalCount = in.readInt();
    }

    /**
     * Leaves every field at its default, List included. Until setList is called,
     * toBetModelBeanArray therefore returns an empty list.
     */
    public Statement3rdBaccaratTheme() {
    }
}
