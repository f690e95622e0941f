/*
 * Holds the server's reply for one submitted bet: echoed odds and handicap, bet id, error codes,
 * stake and balance strings, live score, and delay and recommendation data. The JSON constructor
 * resets all fields through initData and then copies each key only when it is present. It reads
 * the error code and message from a nested Common object and collects the BetRecommendation
 * integers into a list. writeToParcel and the Parcel constructor mirror each other field by field,
 * but betRecommendation is not part of the Parcel data. Three getters map a null or the literal
 * text "null" to an empty string.
 */
package com.belriro.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 投注後返回的訊息
 */
public class BetSubMessageBean implements Parcelable {

    private String key;//投注賽事key
    private String displayOdds;//投注賠率
    private String displayHdp;//投注盤口
    private double hdp1;
    private double hdp2;
    private String oddsInfo;
    private String srcOddsInfo;
    private String betId;
    private int code;//錯誤碼
    private String message;//錯誤訊
    private String stake;
    private String stakeCash;
    private String stakeBonus;
    private int liveHomeScore;
    private int liveAwayScore;
    private boolean IsInPlay;
    private double totalPerBet;
    private String finalBalance;
    private boolean checkWaitingTicket;
    private int betDelaySec;
    private int commonErrorCode;//common錯誤碼
    private String commonErrorMsg;
    /**
     * Filled only by the JSON constructor or the setter; it is not parceled, so a bean created
     * from a Parcel holds null here.
     */
    private ArrayList<Integer> betRecommendation;
    private String choiceValue;
    private String sinfo;
    /**
     * Sent as a string in JSON and parsed to an int; it stays 0 when the text is not a whole
     * number.
     */
    private int mrPercentage;
    private boolean isOddsChange;

    /**
     * Reads each field in exactly the order writeToParcel writes it, so the two lists must change
     * together. initData is not called, so betRecommendation remains null.
     */
    public BetSubMessageBean(Parcel in){
        key= in.readString();
        displayOdds= in.readString();
        displayHdp= in.readString();
        hdp1 = in.readDouble();
        hdp2 = in.readDouble();
        oddsInfo= in.readString();
        srcOddsInfo= in.readString();
        betId= in.readString();
        code = in.readInt();
        message= in.readString();
        stake= in.readString();
        stakeCash= in.readString();
        stakeBonus= in.readString();
        liveHomeScore = in.readInt();
        liveAwayScore = in.readInt();
        // One byte per boolean: writeToParcel writes 1 for true and 0 for false, and any nonzero
        // byte reads as true.
        IsInPlay = in.readByte()!=0;
        totalPerBet = in.readDouble();
        finalBalance= in.readString();
        checkWaitingTicket = in.readByte()!=0;
        betDelaySec = in.readInt();
        commonErrorCode = in.readInt();
        commonErrorMsg = in.readString();
        choiceValue = in.readString();
        sinfo = in.readString();
        mrPercentage = in.readInt();
        isOddsChange = in.readByte()!=0;
    }


    /**
     * Sets non-null defaults for the JSON constructor, so absent keys leave empty strings, zeros
     * and an empty recommendation list. The list must exist before the BetRecommendation loop adds
     * to it. checkWaitingTicket is not set here and keeps Java's default of false.
     */
    private void initData(){
        key="";
        displayOdds = "";
        displayHdp = "";
        hdp1 = 0;
        hdp2 = 0;
        oddsInfo = "";
        srcOddsInfo = "";
        betId = "";
        code = 0;
        message = "";
        stake = "";
        stakeCash = "";
        stakeBonus = "";
        liveHomeScore = 0;
        liveAwayScore = 0;
        IsInPlay = false;
        totalPerBet = 0;
        finalBalance = "";
        betDelaySec = 0;
        betRecommendation = new ArrayList<>();
        commonErrorCode = 0;
        commonErrorMsg = "";
        choiceValue = "";
        sinfo = "";
        mrPercentage = 0;
        isOddsChange = false;
    }

    public String getChoiceValue() {
        // Maps both a null field and the text "null", compared ignoring case, to an empty string,
        // so callers can use the value directly.
        if(choiceValue==null || choiceValue.equalsIgnoreCase("null")){
            return "";
        }
        return choiceValue;
    }
    public String getSInfo() {
        // Same null and "null" mapping as getChoiceValue.
        if(sinfo==null || sinfo.equalsIgnoreCase("null")){
            return "";
        }
        return sinfo;
    }

    @Override
    public String toString() {
        return "BetSubMessageBean{" +
                "key=" + key +
                ", displayOdds='" + displayOdds + '\'' +
                ", displayHdp='" + displayHdp + '\'' +
                ", hdp1=" + hdp1 +
                ", hdp2=" + hdp2 +
                ", oddsInfo='" + oddsInfo + '\'' +
                ", srcOddsInfo='" + srcOddsInfo + '\'' +
                ", betId='" + betId + '\'' +
                ", code=" + code +
                ", message='" + message + '\'' +
                ", stake='" + stake + '\'' +
                ", stakeCash='"+stakeCash + '\'' +
                ", stakeBonus='"+stakeBonus + '\'' +
                ", liveHomeScore=" + liveHomeScore +
                ", liveAwayScore=" + liveAwayScore +
                ", IsInPlay=" + IsInPlay +
                ", totalPerBet=" + totalPerBet +
                ", finalBalance='" + finalBalance + '\'' +
                ", checkWaitingTicket=" + checkWaitingTicket +
                ", betDelaySec=" + betDelaySec +
                ", betRecommendation=" + betRecommendation +
                ", commonErrorCode =" + commonErrorCode +
                ", commonErrorMsg=" + commonErrorMsg +
                ", choiceValie =" + choiceValue +
                ", sinfo =" + sinfo +
                ", mrPercentage =" + mrPercentage +
                '}';
    }

    /**
     * Order must match the Parcel constructor. Booleans go out as one byte each, 1 or 0, and
     * betRecommendation is not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(displayOdds);
        dest.writeString(displayHdp);
        dest.writeDouble(hdp1);
        dest.writeDouble(hdp2);
        dest.writeString(oddsInfo);
        dest.writeString(srcOddsInfo);
        dest.writeString(betId);
        dest.writeInt(code);
        dest.writeString(message);
        dest.writeString(stake);
        dest.writeString(stakeCash);
        dest.writeString(stakeBonus);
        dest.writeInt(liveHomeScore);
        dest.writeInt(liveAwayScore);
        dest.writeByte((byte) (IsInPlay?1:0));
        dest.writeDouble(totalPerBet);
        dest.writeString(finalBalance);
        dest.writeByte((byte) (checkWaitingTicket?1:0));
        dest.writeInt(betDelaySec);
        dest.writeInt(commonErrorCode);
        dest.writeString(commonErrorMsg);
        dest.writeString(choiceValue);
        dest.writeString(sinfo);
        dest.writeInt(mrPercentage);
        dest.writeByte((byte) (isOddsChange?1:0));
    }


    /**
     * Every key is optional, but a present key of the wrong type throws. The single outer catch
     * then ends parsing, so the keys after it keep initData defaults while the earlier ones keep
     * their parsed values. Example: a "Code" of "abc" leaves code at 0 and also skips Message,
     * Stake and every key after them.
     */
    public BetSubMessageBean(JSONObject json){
        initData();

        try{
            if (json.has("Key")){ this.key = json.getString("Key");}
            if (json.has("DisplayOdds")){ this.displayOdds = json.getString("DisplayOdds");}
            if (json.has("DisplayHDP")){ this.displayHdp = json.getString("DisplayHDP");}
            if (json.has("Hdp1")){ this.hdp1 = json.getDouble("Hdp1");}
            if (json.has("Hdp2")){ this.hdp2 = json.getDouble("Hdp2");}
            if (json.has("OddsInfo")){ this.oddsInfo = json.getString("OddsInfo");}
            if (json.has("SrcOddsInfo")){ this.srcOddsInfo = json.getString("SrcOddsInfo");}
            if (json.has("BetID")){ this.betId = json.getString("BetID");}
            if (json.has("Code")){ this.code = json.getInt("Code");}
            if (json.has("Message")){ this.message = json.getString("Message");}
            if (json.has("Stake")){ this.stake = json.getString("Stake");}
            if (json.has("Stake_Cash")){ this.stakeCash = json.getString("Stake_Cash");}
            if (json.has("Stake_Bonus")){ this.stakeBonus = json.getString("Stake_Bonus");}
            if (json.has("LiveHomeScore")){ this.liveHomeScore = json.getInt("LiveHomeScore");}
            if (json.has("LiveAwayScore")){ this.liveAwayScore = json.getInt("LiveAwayScore");}
            if (json.has("IsInPlay")){ this.IsInPlay = json.getBoolean("IsInPlay");}
            if (json.has("TotalPerBet")){ this.totalPerBet = json.getDouble("TotalPerBet");}
            if (json.has("FinalBalance")){ this.finalBalance = json.getString("FinalBalance");}
            if (json.has("CheckWaitingTicket")){ this.checkWaitingTicket = json.getBoolean("CheckWaitingTicket");}
            if (json.has("BetDelaySec")){ this.betDelaySec = json.getInt("BetDelaySec");}
            // Appends each element as an int in array order. A non-numeric element ends the whole
            // parse through the outer catch, keeping the elements added before it.
            if (json.has("BetRecommendation")){
                JSONArray tmp = json.getJSONArray("BetRecommendation");
                for (int i = 0; i < tmp.length(); i++) {
                    int b = tmp.getInt(i);
                    betRecommendation.add(b);
                }}

            // The error code and message come from the nested Common object and are stored apart
            // from the top-level code and message.
            if (json.has("Common")){
                    JSONObject common = json.getJSONObject("Common");
                    if (common.has("ErrorCode")){
                        this.commonErrorCode = common.getInt("ErrorCode");
                    }
                    if (common.has("ErrorMsg")){
                        this.commonErrorMsg = common.getString("ErrorMsg");
                    }
            }
            if (json.has("ChoiceValue")){
                this.choiceValue = json.getString("ChoiceValue");
            }
            if (json.has("sinfo")){
                this.sinfo = json.getString("sinfo");
            }
            // Read as a string and parsed with its own catch, so a bad value leaves mrPercentage
            // at 0 and isOddsChange is still read. Example: "45" gives 45, while "45.5" fails
            // parseInt and gives 0.
            if (json.has("MRPercentage")){
                try{
                    this.mrPercentage = Integer.parseInt(json.getString("MRPercentage"));
                }catch (Exception e){

                }
            }
            if (json.has("isOddsChange")){
                this.isOddsChange = json.getBoolean("isOddsChange");
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public int describeContents() {
        return 0;
    }

    public int getBetDelaySec() {
        return betDelaySec;
    }

    public String getBetId() {
        return betId;
    }

    /**
     * Returns the field itself, not a copy, so a caller's changes to the list show up in the bean.
     */
    public ArrayList<Integer> getBetRecommendation() {
        return betRecommendation;
    }

    public int getCode() {
        return code;
    }

    public int getCommonErrorCode() {
        return commonErrorCode;
    }

    public String getCommonErrorMsg() {
        return commonErrorMsg;
    }

    public String getDisplayHdp() {
        return displayHdp;
    }

    public String getDisplayOdds() {
        return displayOdds;
    }

    public String getFinalBalance() {
        return finalBalance;
    }

    public double getHdp1() {
        return hdp1;
    }

    public double getHdp2() {
        return hdp2;
    }

    public String getKey() {
        return key;
    }

    public int getLiveAwayScore() {
        return liveAwayScore;
    }

    public int getLiveHomeScore() {
        return liveHomeScore;
    }

    public String getMessage() {
        return message;
    }

    public int getMrPercentage() {
        return mrPercentage;
    }

    public String getOddsInfo() {
        // Same null and "null" mapping as getChoiceValue; getSrcOddsInfo does no such mapping.
        if(oddsInfo==null || oddsInfo.equalsIgnoreCase("null")){
            return "";
        }
        return oddsInfo;
    }

    public String getSrcOddsInfo() {
        return srcOddsInfo;
    }

    public String getStake() {
        return stake;
    }

    public String getStakeBonus() {
        return stakeBonus;
    }

    public String getStakeCash() {
        return stakeCash;
    }

    public double getTotalPerBet() {
        return totalPerBet;
    }

    public boolean isCheckWaitingTicket() {
        return checkWaitingTicket;
    }

    public boolean isInPlay() {
        return IsInPlay;
    }

    public boolean isOddsChange() {
        return isOddsChange;
    }

    public void setBetDelaySec(int betDelaySec) {
        this.betDelaySec = betDelaySec;
    }

    public void setBetId(String betId) {
        this.betId = betId;
    }

    public void setBetRecommendation(ArrayList<Integer> betRecommendation) {
        this.betRecommendation = betRecommendation;
    }

    public void setCheckWaitingTicket(boolean checkWaitingTicket) {
        this.checkWaitingTicket = checkWaitingTicket;
    }

    public void setChoiceValue(String choiceValue) {
        this.choiceValue = choiceValue;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCommonErrorCode(int commonErrorCode) {
        this.commonErrorCode = commonErrorCode;
    }

    public void setCommonErrorMsg(String commonErrorMsg) {
        this.commonErrorMsg = commonErrorMsg;
    }

    public void setDisplayHdp(String displayHdp) {
        this.displayHdp = displayHdp;
    }

    public void setDisplayOdds(String displayOdds) {
        this.displayOdds = displayOdds;
    }

    public void setFinalBalance(String finalBalance) {
        this.finalBalance = finalBalance;
    }

    public void setHdp1(double hdp1) {
        this.hdp1 = hdp1;
    }

    public void setHdp2(double hdp2) {
        this.hdp2 = hdp2;
    }

    public void setInPlay(boolean inPlay) {
        IsInPlay = inPlay;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLiveAwayScore(int liveAwayScore) {
        this.liveAwayScore = liveAwayScore;
    }

    public void setLiveHomeScore(int liveHomeScore) {
        this.liveHomeScore = liveHomeScore;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMrPercentage(int mrPercentage) {
        this.mrPercentage = mrPercentage;
    }

    public void setOddsChange(boolean oddsChange) {
        isOddsChange = oddsChange;
    }

    public void setOddsInfo(String oddsInfo) {
        this.oddsInfo = oddsInfo;
    }

    public void setSinfo(String sinfo) {
        this.sinfo = sinfo;
    }

    public void setSrcOddsInfo(String srcOddsInfo) {
        this.srcOddsInfo = srcOddsInfo;
    }

    public void setStake(String stake) {
        this.stake = stake;
    }

    public void setStakeBonus(String stakeBonus) {
        this.stakeBonus = stakeBonus;
    }

    public void setStakeCash(String stakeCash) {
        this.stakeCash = stakeCash;
    }

    public void setTotalPerBet(double totalPerBet) {
        this.totalPerBet = totalPerBet;
    }

    /**
     * Android's Parcelable contract needs this static field to rebuild the bean from a Parcel.
     */
    public static final Creator<BetSubMessageBean> CREATOR = new Creator<BetSubMessageBean>() {
        @Override
        public BetSubMessageBean createFromParcel(Parcel parcel) {
            return new BetSubMessageBean(parcel);
        }

        @Override
        public BetSubMessageBean[] newArray(int i) {
            return new BetSubMessageBean[i];
        }
    };
}
