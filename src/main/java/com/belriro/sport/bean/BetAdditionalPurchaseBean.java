/*
 * Pairs one BetTicketBean and a stake with the result fields TransId_Cash, Message, Code,
 * CheckWaitingTicket and ACCode read from a JSON reply. It can also turn the ticket and stake into
 * a MultiTicketInfo. One constructor fills the result fields from JSON and marks the entry
 * selected. The other keeps only the ticket and stake and leaves the entry unselected. The bean is
 * Parcelable and nests the ticket bean through writeParcelable.
 */
package com.belriro.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cymevia.sdk.lib.api.model.pmodel.MultiTicketInfo;
import com.belriro.sport.util.Tools;

import org.json.JSONObject;

public class BetAdditionalPurchaseBean implements Parcelable {
    /**
     * Android uses this factory to rebuild the bean from a Parcel through the Parcel constructor.
     */
    public static final Creator<BetAdditionalPurchaseBean> CREATOR = new Creator<BetAdditionalPurchaseBean>() {
        @Override
        public BetAdditionalPurchaseBean createFromParcel(Parcel source) {
            return new BetAdditionalPurchaseBean(source);
        }

        @Override
        public BetAdditionalPurchaseBean[] newArray(int size) {
            return new BetAdditionalPurchaseBean[size];
        }
    };
    private String stake;
    private String transID;
    private String message;
    private int code;
    private boolean checkWaitingTicket;
    private boolean isSelected;
    private BetTicketBean betTicketBean;
    private String acCode;

    /**
     * Sets the defaults first, then the ticket and stake, then sets isSelected to true. Each
     * result key is copied only when present. The first failing read logs its stack trace and
     * leaves that key and all later keys at their initData values.
     */
    public BetAdditionalPurchaseBean(JSONObject jsonObject, BetTicketBean betTicketBean, String stake) {
        initData();
        this.betTicketBean = betTicketBean;
        this.stake = stake;
        this.isSelected = true;
        try {
            if (jsonObject.has("TransId_Cash")) {
                transID = jsonObject.getString("TransId_Cash");
            }
            if (jsonObject.has("Message")) {
                message = jsonObject.getString("Message");
            }
            if (jsonObject.has("Code")) {
                code = jsonObject.getInt("Code");
            }
            if (jsonObject.has("CheckWaitingTicket")) {
                checkWaitingTicket = jsonObject.getBoolean("CheckWaitingTicket");
            }
            if (jsonObject.has("ACCode")) {
                acCode = jsonObject.getString("ACCode");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        stake = "";
        transID = "";
        message = "";
        code = 0;
        // checkWaitingTicket defaults to true, so a JSON reply without that key still reports
        // true.
        checkWaitingTicket = true;
        isSelected = false;
        acCode = "";
    }

    /**
     * Copies ticket fields one by one, so betTicketBean must be non-null. Odds, bet type and stake
     * are parsed from text through Tools.getNumberFormat. When isRecommend is true the recommend
     * type is forced to 0; otherwise the ticket's own value is passed on.
     */
    public MultiTicketInfo getTicketInfo(boolean isRecommend) {
        MultiTicketInfo ticketInfo = new MultiTicketInfo();

        ticketInfo.setType(betTicketBean.getTicketType());
        ticketInfo.setLine(betTicketBean.getLine());
        ticketInfo.setHdp1(betTicketBean.getHdp1());
        ticketInfo.setHdp2(betTicketBean.getHdp2());
        ticketInfo.setOdds(Tools.getNumberFormat(betTicketBean.getDisplayOdds()).doubleValue());
        // The int casts here and on the match id narrow the ticket's values, so only whole values
        // within int range are kept exactly.
        ticketInfo.setOddsid((int) betTicketBean.getOddsId());
        ticketInfo.setBetteam(betTicketBean.getBetTeam());
        ticketInfo.setHscore(betTicketBean.getLiveHomeScore());
        ticketInfo.setAscore(betTicketBean.getLiveAwayScore());
        ticketInfo.setBettype(Tools.getNumberFormat(betTicketBean.getBetType()).intValue());
        ticketInfo.setGameid(betTicketBean.getSportType());
        ticketInfo.setIsInPlay(betTicketBean.isInPlay());
        ticketInfo.setMatchid((int) betTicketBean.getMatchId());
        ticketInfo.setSrcOddsInfo(betTicketBean.getSrcOddsInfo());
        ticketInfo.setSinfo(betTicketBean.getSInfo());
        ticketInfo.setMRPercentage(String.format("%d", betTicketBean.getMrPercentage()));
        ticketInfo.setRecommendType(!isRecommend ? betTicketBean.getRecommendType() : 0);
        ticketInfo.setStake(Tools.getNumberFormat(stake).intValue());

        return ticketInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor. The ticket is nested with
        // writeParcelable and read back with BetTicketBean's class loader.
        dest.writeString(this.stake);
        dest.writeString(this.transID);
        dest.writeString(this.message);
        dest.writeInt(this.code);
        dest.writeByte(this.checkWaitingTicket ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.betTicketBean, flags);
        dest.writeString(this.acCode);
    }

    /**
     * Builds an entry without reply data: the result fields keep their initData defaults and the
     * entry starts unselected.
     */
    public BetAdditionalPurchaseBean(BetTicketBean betTicketBean, String stake) {
        initData();
        this.betTicketBean = betTicketBean;
        this.stake = stake;
        this.isSelected = false;
    }

    public BetAdditionalPurchaseBean(Parcel in) {
        this.stake = in.readString();
        this.transID = in.readString();
        this.message = in.readString();
        this.code = in.readInt();
        // Any nonzero byte counts as true here.
        this.checkWaitingTicket = in.readByte() != 0;
        this.isSelected = in.readByte() != 0;
        this.betTicketBean = in.readParcelable(BetTicketBean.class.getClassLoader());
        this.acCode = in.readString();
    }

    public String getACCode() {
        return acCode;
    }

    public BetTicketBean getBetTicketBean() {
        return betTicketBean;
    }

    public boolean getCheckWaitingTicket() {
        return checkWaitingTicket;
    }

    public int getCode() {
        return code;
    }

    public boolean getISSelected() {
        return isSelected;
    }

    public String getMessage() {
        return message;
    }

    public String getStake() {
        return stake;
    }

    public String getTransID() {
        return transID;
    }

    public void setACCode(String acCode) {
        this.acCode = acCode;
    }

    public void setBetTicketBean(BetTicketBean betTicketBean) {
        this.betTicketBean = betTicketBean;
    }

    public void setCheckWaitingTicket(boolean checkWaitingTicket) {
        this.checkWaitingTicket = checkWaitingTicket;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Sets whether the entry is selected; getISSelected reads the value back.
     */
    public void setIsSelected(boolean is) {
        this.isSelected = is;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStake(String stake) {
        this.stake = stake;
    }

    public void setTransID(String transID) {
        this.transID = transID;
    }
}
