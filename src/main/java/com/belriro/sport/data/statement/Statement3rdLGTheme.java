/*
 * Holds one third-party bet ticket, with its numbers, status, time and a list of events.
 * toBetModelBean builds one display bean from the ticket fields and from the selections of the
 * first event only. Selection1 and Selection5 can be joined from up to three entries into a game
 * type and a sport name. Parcelling writes the ticket fields in a fixed order that the Parcel
 * constructor must mirror.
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Statement3rdLGTheme implements Parcelable {
    public int BetTypeId;
    public double Commission;
    /**
     * Only the first event is read by toBetModelBean. setEvent stores the given list itself, not a
     * copy, so the caller's later edits show through.
     */
    public ArrayList<Statement3rdEvent> Event;
    public boolean IsParlay;
    public String Theme;
    public String PlayerIP;
    public int SportTypeId;
    public int StatusId;
    public double Stake;
    /**
     * Copied into the bean's Extension1 by toBetModelBean. The no-arg constructor sets it to an
     * empty string, but it is not written to the parcel.
     */
    public String transDesc;

    public String getTransDesc() {
        return transDesc;
    }

    public void setTransDesc(String transDesc) {
        this.transDesc = transDesc;
    }

    public boolean ResultIconDisplay;
    public long RefNo;

    public String TransDate;
    public double Odds;
    public double WinLose;

    /**
     * Per-instance log tag for unknown status ids; as a non-static field it also appears in the
     * Gson output of toString.
     */
    public final String TAG = Statement3rdLGTheme.class.getSimpleName();

    public static final Creator<Statement3rdLGTheme> CREATOR = new Creator<Statement3rdLGTheme>() {
        @Override
        public Statement3rdLGTheme createFromParcel(Parcel in) {
            return new Statement3rdLGTheme(in);
        }

        @Override
        public Statement3rdLGTheme[] newArray(int size) {
            return new Statement3rdLGTheme[size];
        }
    };

    public int getBetTypeId() {
        return BetTypeId;
    }

    public double getCommission() {
        return Commission;
    }

    public ArrayList<Statement3rdEvent> getEvent() {
        return Event;
    }

    public boolean getIsParlay() {
        return IsParlay;
    }

    public double getOdds() {
        return Odds;
    }

    public String getPlayerIP() {
        return PlayerIP;
    }

    public long getRefNo() {
        return RefNo;
    }

    public boolean getResultIconDisplay() {
        return ResultIconDisplay;
    }

    public int getSportTypeId() {
        return SportTypeId;
    }

    public double getStake() {
        return Stake;
    }

    public int getStatusId() {
        return StatusId;
    }

    public String getTheme() {
        return Theme;
    }

    public String getTransDate() {
        return TransDate;
    }

    public double getWinLose() {
        return WinLose;
    }

    public void setBetTypeId(int value) {
        this.BetTypeId = value;
    }

    public void setCommission(double value) {
        this.Commission = value;
    }

    public void setEvent(ArrayList<Statement3rdEvent> value) {
        this.Event = value;
    }

    public void setIsParlay(boolean value) {
        this.IsParlay = value;
    }

    public void setOdds(double value) {
        this.Odds = value;
    }

    public void setPlayerIP(String value) {
        this.PlayerIP = value;
    }

    public void setRefNo(long value) {
        this.RefNo = value;
    }

    public void setResultIconDisplay(boolean value) {
        this.ResultIconDisplay = value;
    }

    public void setSportTypeId(int value) {
        this.SportTypeId = value;
    }

    public void setStake(double value) {
        this.Stake = value;
    }

    public void setStatusId(int value) {
        this.StatusId = value;
    }

    public void setTheme(String value) {
        this.Theme = value;
    }

    public void setTransDate(String value) {
        this.TransDate = value;
    }

    public void setWinLose(double value) {
        this.WinLose = value;
    }

    /**
     * 转换成BetModelBean
     */
    public BetModelBean toBetModelBean() {
        // The lookups below are not wrapped in a try. An empty Event list, an empty Selection list
        // among those read, or an empty Content array throws straight out of this method, and no
        // bean is returned. Only a date parse failure is caught.
        BetModelBean betModelBean = new BetModelBean();

        betModelBean.setExtension6(Event.get(0).Selection2.get(0).TypeName);
        String gameType = Event.get(0).Selection1.get(0).TypeName;
        // With three or more entries, the first TypeName, the second entry's first Content and the
        // third TypeName are joined with no separator; for example, "A", "-" and "B" give "A-B".
        // With one or two entries, only the first TypeName is used.
        if (Event.get(0).Selection1.size() >= 3) {
            String gameTypeExt = Event.get(0).Selection1.get(1).Content[0];
            String gameTypeSubName = Event.get(0).Selection1.get(2).TypeName;
            gameType = gameType + gameTypeExt + gameTypeSubName;
        }
        betModelBean.setGameType(gameType);
        // Joins the first Content of Selection3 and of Selection4; for example, "X" and "Y" give
        // "X vs Y".
        betModelBean.setGameGroup(Event.get(0).Selection3.get(0).Content[0] +
                " vs " + Event.get(0).Selection4.get(0).Content[0]);

        String sportName = Event.get(0).Selection5.get(0).TypeName;
        // Applies the same three-entry rule as the game type, here to Selection5.
        if (Event.get(0).Selection5.size() >= 3) {
            String sportNameExt = Event.get(0).Selection5.get(1).Content[0];
            String sportNameSubName = Event.get(0).Selection5.get(2).TypeName;
            sportName = sportName + sportNameExt + sportNameSubName;
        }
        betModelBean.setSportName(sportName);

        // Uses the same status table as the baccarat conversion. An unknown id only logs and
        // leaves both status fields unset.
        switch (StatusId) {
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
                Log.d(TAG, "StatusID:" + StatusId);
        }

        betModelBean.setTransDate(TransDate);
        // The time is parsed in the fixed GMT-04:00 zone, so the stored epoch millis treat the
        // ticket time as being at that offset.
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:sss", Locale.US);
        TimeZone toTimeZone = TimeZone.getTimeZone("GMT-04:00");
        simpleDateFormat.setTimeZone(toTimeZone);
        Date transDateStr = null;
        try {
            transDateStr = simpleDateFormat.parse(TransDate);
            betModelBean.setOrigTransDate(transDateStr.getTime());
        } catch (ParseException e) {
            // A parse failure is only printed. OrigTransDate stays unset, and the bean is still
            // built and returned.
            e.printStackTrace();
        }

        betModelBean.setCashOut(false);

        // Stake and win/lose go through the currency formatter, and odds through the two-decimal
        // formatter, each taking the raw double.
        betModelBean.setStake(Tools.getCurrencyFormat(Stake));
        betModelBean.setWinLost(Tools.getCurrencyFormat(WinLose));
        // Both ids get the bare RefNo; for example, 98765 gives "98765". There is no "ID: "
        // prefix, unlike the baccarat conversion.
        betModelBean.setTransId(String.valueOf(RefNo));
        betModelBean.setTransIdFormat(String.valueOf(RefNo));
        betModelBean.setUserIP(PlayerIP);
        // Uses the plain double text, so 1.5 gives "1.5" and zero gives "0.0".
        betModelBean.setCommission(String.valueOf(Commission));
        betModelBean.setOdds(Tools.getCurrencyFormat2DecimalPlace(Odds));
        betModelBean.setBetType(String.valueOf(BetTypeId));
        betModelBean.setHasResult(ResultIconDisplay);
        betModelBean.setExtension1(transDesc);

        // The ticket itself is handed to the bean after every other field is set.
        betModelBean.setResultLG(this);

        return betModelBean;
    }

    @Override
    public String toString() {
        String strJson = new Gson().toJson(this);
        return "Statement3rdLGTheme = " + strJson;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is a contract with the Parcel constructor. Both booleans travel as one
        // byte each, 1 for true and 0 for false.
        dest.writeInt(SportTypeId);
        dest.writeInt(BetTypeId);
        dest.writeString(Theme);
        dest.writeByte((byte) (IsParlay ? 1 : 0));
        // A null Event list is replaced by an empty one on this object before writing, so it
        // always reads back non-null.
        if (Event == null) {
            Event = new ArrayList<>();
        }
        dest.writeTypedList(Event);
        dest.writeLong(RefNo);
        dest.writeString(TransDate);
        dest.writeDouble(Odds);
        dest.writeDouble(Stake);
        dest.writeDouble(WinLose);
        dest.writeInt(StatusId);
        dest.writeString(PlayerIP);
        dest.writeDouble(Commission);
        dest.writeByte((byte) (ResultIconDisplay ? 1 : 0));
    }

    /**
     * transDesc is not among the parcelled fields, so on this path it stays null. A ticket built
     * by the no-arg constructor has an empty string there instead.
     */
    public Statement3rdLGTheme(Parcel in) {
        SportTypeId = in.readInt();
        BetTypeId = in.readInt();
        Theme = in.readString();
        IsParlay = in.readByte() == 1;
        Event = in.createTypedArrayList(Statement3rdEvent.CREATOR);
        RefNo = in.readLong();
        TransDate = in.readString();
        Odds = in.readDouble();
        Stake = in.readDouble();
        WinLose = in.readDouble();
        StatusId = in.readInt();
        PlayerIP = in.readString();
        Commission = in.readDouble();
        ResultIconDisplay = in.readByte() == 1;
    }

    /**
     * Starts with an empty event list, so toBetModelBean on a fresh instance throws at
     * Event.get(0) until events are added.
     */
    public Statement3rdLGTheme() {
        Event = new ArrayList<>();
        transDesc = "";
    }
}
