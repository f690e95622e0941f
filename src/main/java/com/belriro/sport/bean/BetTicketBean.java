/*
 * Holds one bet ticket for an Android sports app and carries it between components through Parcel.
 * A ticket is built either from a server JSON reply or from the league, match, product and bet
 * beans of a picked selection, and both constructors call initData first so each field starts as
 * an empty string, zero or false instead of null. writeToParcel and the Parcel constructor mirror
 * each other field by field, so their order and types must stay in step. Several string getters
 * turn null or the literal text "null" into an empty string, and the two formatting helpers fall
 * back to that cleaned text when formatting throws.
 */
package com.belriro.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Tools;

import org.json.JSONObject;

public class BetTicketBean implements Parcelable {

    /**
     * Reads each known key only when present, so absent keys keep their initData defaults. One
     * outer try wraps all reads, so the first read that throws stops the rest: if "Line" holds
     * text that getDouble cannot convert, Line and every key read after it (DisplayHDP through
     * RecommendType) keep their defaults, while TicketType to QuickBet keep their parsed values.
     * No exception escapes to the caller.
     */
    public BetTicketBean(JSONObject jsonObject) {
        // Must run before any parsing so that keys missing from the reply leave non-null strings
        // behind for getters such as getHomeName that return the field as it is.
        initData();
        try {
            if (jsonObject.has("TicketType"))
                this.ticketType = jsonObject.getString("TicketType");

            if (jsonObject.has("Minbet"))
                this.minBet = jsonObject.getString("Minbet");

            if (jsonObject.has("Maxbet"))
                this.maxBet = jsonObject.getString("Maxbet");

            if (jsonObject.has("Bet"))
                this.bet = jsonObject.getString("Bet");

            if (jsonObject.has("QuickBet"))
                this.quickBet = jsonObject.getString("QuickBet");

            if (jsonObject.has("Line"))
                this.line = jsonObject.getDouble("Line");

            if (jsonObject.has("DisplayHDP"))
                this.displayHDP = jsonObject.getString("DisplayHDP");

            if (jsonObject.has("Hdp1"))
                this.hdp1 = jsonObject.getDouble("Hdp1");

            if (jsonObject.has("Hdp2"))
                this.hdp2 = jsonObject.getDouble("Hdp2");

            if (jsonObject.has("DisplayOdds"))
                this.displayOdds = jsonObject.getString("DisplayOdds");

            if (jsonObject.has("DisplayOddsPair"))
                this.displayOddsPair = jsonObject.getString("DisplayOddsPair");

            if (jsonObject.has("OddsID")) {
                // a string odds id may carry an "o" prefix
                if (jsonObject.get("OddsID") instanceof String) {
                    String oddsUid = jsonObject.getString("OddsID");
                    if (oddsUid.startsWith("o")) {
                        oddsUid = oddsUid.substring(1);
                    }
                    this.oddsId = Long.parseLong(oddsUid);
                } else {
                    this.oddsId = jsonObject.getLong("OddsID");
                }
            }

            if (jsonObject.has("Betteam"))
                this.betTeam = jsonObject.getString("Betteam");

            if (jsonObject.has("LiveScore"))
                this.liveScore = jsonObject.getBoolean("LiveScore");

            if (jsonObject.has("LiveHomeScore"))
                this.liveHomeScore = jsonObject.getInt("LiveHomeScore");

            if (jsonObject.has("LiveAwayScore"))
                this.liveAwayScore = jsonObject.getInt("LiveAwayScore");

            if (jsonObject.has("BetID"))
                this.betId = jsonObject.getString("BetID");

            if (jsonObject.has("ChoiceValue")) {
                this.choiceValue = jsonObject.getString("ChoiceValue");
                // Server text may break lines with the HTML tag; it becomes a real newline for
                // display, so "Over<br/>2.5" is stored as "Over", a newline, then "2.5".
                this.choiceValue = this.choiceValue.replace("<br/>", "\n");
            }

            if (jsonObject.has("BettypeName"))
                this.betTypeName = jsonObject.getString("BettypeName");

            if (jsonObject.has("HomeName"))
                this.homeName = jsonObject.getString("HomeName");

            if (jsonObject.has("AwayName"))
                this.awayName = jsonObject.getString("AwayName");

            if (jsonObject.has("LeagueName"))
                this.leagueName = jsonObject.getString("LeagueName");

            if (jsonObject.has("Bettype"))
                this.betType = jsonObject.getString("Bettype");

            if (jsonObject.has("SportType"))
                this.sportType = jsonObject.getInt("SportType");

            if (jsonObject.has("SportName"))
                this.sportName = jsonObject.getString("SportName");

            if (jsonObject.has("GameName"))
                this.gameName = jsonObject.getString("GameName");

            if (jsonObject.has("IsLive"))
                this.isLive = jsonObject.getBoolean("IsLive");

            if (jsonObject.has("IsInPlay"))
                this.isInPlay = jsonObject.getBoolean("IsInPlay");

            if (jsonObject.has("Matchid"))
                this.matchId = jsonObject.getLong("Matchid");

            if (jsonObject.has("HomeId"))
                this.homeId = jsonObject.getLong("HomeId");

            if (jsonObject.has("AwayId"))
                this.awayId = jsonObject.getLong("AwayId");

            if (jsonObject.has("Code"))
                this.code = jsonObject.getInt("Code");

            if (jsonObject.has("Message"))
                this.message = jsonObject.getString("Message");

            if (jsonObject.has("isOddsChange"))
                this.isOddsChange = jsonObject.getBoolean("isOddsChange");

            if (jsonObject.has("OddsInfo"))
                this.oddsInfo = jsonObject.getString("OddsInfo");

            if (jsonObject.has("SrcOddsInfo"))
                this.srcOddsInfo = jsonObject.getString("SrcOddsInfo");

            if (jsonObject.has("OddsStatus"))
                this.oddsStatus =  jsonObject.getString("OddsStatus");

            if (jsonObject.has("UseBonus"))
                this.useBonus = jsonObject.getInt("UseBonus");

            if (jsonObject.has("HasParlay"))
                this.hasParlay = jsonObject.getBoolean("HasParlay");

            if (jsonObject.has("LeagueGroupId"))
                this.leagueGroupId = jsonObject.getInt("LeagueGroupId");

            // Error details sit in a nested "Common" object; each of its two keys is read only
            // when present, and a missing key leaves code 0 and an empty message.
            if (jsonObject.has("Common")) {
                JSONObject common = jsonObject.getJSONObject("Common");
                if (common.has("ErrorCode"))
                    this.commonErrorCode = common.getInt("ErrorCode");

                if (common.has("ErrorMsg"))
                    this.commonErrorMsg = common.getString("ErrorMsg");

            }

            if (jsonObject.has("sinfo"))
                this.sinfo = jsonObject.getString("sinfo");

            if (jsonObject.has("MRPercentage")) {
                // Has its own try, so a bad percentage skips only this field and parsing goes on
                // to OddsBeforeOddsBoost. isMMR turns true only after a successful parse: "25"
                // gives 25 and true, "abc" leaves 0 and false.
                try {
                    this.mrPercentage = Integer.parseInt(jsonObject.getString("MRPercentage"));
                    isMMR = true;
                } catch (Exception e) { }
            }
            if (jsonObject.has("OddsBeforeOddsBoost"))
                this.oddsBeforeOddsBoost = jsonObject.getString("OddsBeforeOddsBoost");

            if (jsonObject.has("PriceType"))
                this.priceType = jsonObject.getInt("PriceType");

            if (jsonObject.has("RecommendType"))
                this.recommendType = jsonObject.getInt("RecommendType");

        } catch (Exception e) {
        }
    }

    /**
     * Sets all fifty fields to empty string, zero or false. Both the JSON and the bean
     * constructors rely on it for keys or values they do not set; the Parcel constructor does not
     * call it.
     */
    private void initData() {
        this.ticketType = "";
        this.minBet = "";
        this.maxBet = "";
        this.bet = "";
        this.quickBet = "";
        this.line = 0;
        this.displayHDP = "";
        this.hdp1 = 0;
        this.hdp2 = 0;
        this.displayOdds = "";
        this.oldDisplayOdds = "";
        this.displayOddsPair = "";
        this.oddsId = 0;
        this.betTeam = "";
        this.liveScore = false;
        this.liveHomeScore = 0;
        this.liveAwayScore = 0;
        this.betId = "";
        this.choiceValue = "";
        this.betTypeName = "";
        this.homeName = "";
        this.awayName = "";
        this.leagueName = "";
        this.betType = "";
        this.sportType = 0;
        this.sportName = "";
        this.gameName = "";
        this.isLive = false;
        this.isInPlay = false;
        this.matchId = 0;
        this.homeId = 0;
        this.awayId = 0;
        this.code = 0;
        this.message = "";
        this.isOddsChange = false;
        this.oddsInfo = "";
        this.srcOddsInfo = "";
        this.oddsStatus = "";
        this.useBonus = 0;
        this.hasParlay = false;
        this.leagueGroupId =0;
        this.commonErrorCode = 0;
        this.commonErrorMsg = "";
        this.sinfo = "";
        this.mrPercentage = 0;
        this.oldMRPercentage = 0;
        this.isMMR = false;
        this.oddsBeforeOddsBoost = "";
        priceType = 0;
        recommendType = 0;
    }

    /**
     * Passes the null-cleaned odds text to the Tools formatter; any exception there, such as text
     * the formatter cannot handle, returns the unformatted odds instead, so the caller always gets
     * a non-null string.
     */
    public String getDisplayOddsWithThousandsSeparator() {
        try {
            return Tools.getCurrencyFormatAutoDecimalPlace(getDisplayOdds());
        } catch (Exception e) {
            return getDisplayOdds();
        }
    }

    /**
     * Same fallback as the display odds helper, but for the pre-boost odds, which are returned raw
     * (not null-cleaned) when formatting fails.
     */
    public String getOddsBeforeOddsBoostWithThousandsSeparator() {
        try {
            return Tools.getCurrencyFormatAutoDecimalPlace(getOddsBeforeOddsBoost());
        } catch (Exception e) {
            return getOddsBeforeOddsBoost();
        }
    }

    @Override
    public String toString() {
        return "BetTicketBean{" +
                "ticketType='" + ticketType + '\'' +
                ", minBet='" + minBet + '\'' +
                ", maxBet='" + maxBet + '\'' +
                ", bet='" + bet + '\'' +
                ", quickBet='" + quickBet + '\'' +
                ", line=" + line +
                ", displayHDP='" + displayHDP + '\'' +
                ", hdp1=" + hdp1 +
                ", hdp2=" + hdp2 +
                ", oldDisplayOdds='" + oldDisplayOdds + '\'' +
                ", displayOdds='" + displayOdds + '\'' +
                ", displayOddsPair='" + displayOddsPair + '\'' +
                ", oddsId=" + oddsId +
                ", betTeam='" + betTeam + '\'' +
                ", liveScore=" + liveScore +
                ", liveHomeScore=" + liveHomeScore +
                ", liveAwayScore=" + liveAwayScore +
                ", betId='" + betId + '\'' +
                ", choiceValue='" + choiceValue + '\'' +
                ", betTypeName='" + betTypeName + '\'' +
                ", homeName='" + homeName + '\'' +
                ", awayName='" + awayName + '\'' +
                ", leagueName='" + leagueName + '\'' +
                ", betType='" + betType + '\'' +
                ", sportType=" + sportType +
                ", sportName='" + sportName + '\'' +
                ", gameName='" + gameName + '\'' +
                ", isLive=" + isLive +
                ", isInPlay=" + isInPlay +
                ", matchId=" + matchId +
                ", homeId=" + homeId +
                ", awayId=" + awayId +
                ", code=" + code +
                ", message='" + message + '\'' +
                ", isOddsChange=" + isOddsChange +
                ", oddsInfo='" + oddsInfo + '\'' +
                ", srcOddsInfo='" + srcOddsInfo + '\'' +
                ", oddsStatus='" + oddsStatus + '\'' +
                ", useBonus=" + useBonus +
                ", hasParlay=" + hasParlay +
                ", leagueGroupId=" + leagueGroupId +
                ", commonErrorCode =" + commonErrorCode +
                ", commonErrorMsg=" + commonErrorMsg +
                ", sInfo =" + sinfo +

                ", oldMRPercentage =" + oldMRPercentage +
                ", mrPercentage =" + mrPercentage +
                ", isMMR =" + isMMR +

                ", oddsBeforeOddsBoost" + oddsBeforeOddsBoost +
                ", priceType;" + priceType +
                ", recommendType;" + recommendType +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ticketType);
        dest.writeString(minBet);
        dest.writeString(maxBet);
        dest.writeString(bet);
        dest.writeString(quickBet);
        dest.writeDouble(line);
        dest.writeString(displayHDP);
        dest.writeDouble(hdp1);
        dest.writeDouble(hdp2);
        // oldDisplayOdds is written before displayOdds even though initData and toString set them
        // the other way round; the read side follows this order, which is the one that counts.
        dest.writeString(oldDisplayOdds);
        dest.writeString(displayOdds);
        dest.writeString(displayOddsPair);
        dest.writeLong(oddsId);
        dest.writeString(betTeam);
        dest.writeByte((byte) (liveScore ? 1 : 0));
        dest.writeInt(liveHomeScore);
        dest.writeInt(liveAwayScore);
        dest.writeString(betId);
        dest.writeString(choiceValue);
        dest.writeString(betTypeName);
        dest.writeString(homeName);
        dest.writeString(awayName);
        dest.writeString(leagueName);
        dest.writeString(betType);
        dest.writeInt(sportType);
        dest.writeString(sportName);
        dest.writeString(gameName);
        dest.writeByte((byte) (isLive ? 1 : 0));
        dest.writeByte((byte) (isInPlay ? 1 : 0));
        dest.writeLong(matchId);
        dest.writeLong(homeId);
        dest.writeLong(awayId);
        dest.writeInt(code);
        dest.writeString(message);
        dest.writeByte((byte) (isOddsChange ? 1 : 0));
        dest.writeString(oddsInfo);
        dest.writeString(srcOddsInfo);
        dest.writeString(oddsStatus);
        dest.writeInt(useBonus);
        dest.writeByte((byte) (hasParlay ? 1 : 0));
        dest.writeInt(leagueGroupId);
        dest.writeInt(commonErrorCode);
        dest.writeString(commonErrorMsg);
        dest.writeString(sinfo);

        // The percentage pair and its flag are written after sinfo and before the boost and type
        // fields; the Parcel constructor reads them at the same spot.
        dest.writeInt(mrPercentage);
        dest.writeInt(oldMRPercentage);
        dest.writeByte((byte) (isMMR ? 1 : 0));
        dest.writeString(oddsBeforeOddsBoost);
        dest.writeInt(priceType);
        dest.writeInt(recommendType);
    }

    /**
     * Named integer codes for ticket outcomes such as a suspended match, changed odds or a closed
     * market. The class itself only stores raw code and commonErrorCode values; it never compares
     * them against these constants.
     */
    public static final int MatchSuspend = 2;
    public static final int MatchClosed = 6;
    public static final int MaxBetPerMatch = 7;
    public static final int OddsChanged = 15;
    public static final int LineChanged = 45;
    public static final int ClosePrice = 46;
    public static final int MarketClosed = 47;
    public static final int MinBetLessThanMaxBet = 52;
    public static final int NoAnyOptionToBet = 53;
    public static final int DisabledParlay = 58;
    public static final int DisableBet = 55;
    public static final int MaxPayoutPerMatch = 56;




    /**
     * Builds a ticket straight from the beans of a picked selection rather than from a server
     * reply. objLeagueBean may be null, which gives an empty league name and group id 0; the
     * match, product and bet beans are read without checks and must be non-null.
     */
    public BetTicketBean(LeagueBean objLeagueBean, MatchBean objMatchBean, ProductBean objProductBean, BetBean objBetBean, boolean isOt) {
        initData();

        // The flag picks between the two ticket type codes: true gives "OT", false gives "OU".
        this.ticketType = isOt ? "OT" : "OU";
        line = objBetBean.getLine();
        // When the bet bean's mmr value is 1 or more, the sign of cs25 decides which side gets the
        // handicap, and the other side keeps 0 from initData. Example: cs25 = 0.25 gives hdp1 =
        // 0.25, hdp2 = 0; cs25 = -0.5 gives hdp1 = 0, hdp2 = 0.5; cs25 = 0 goes to hdp1. Otherwise
        // both handicaps are copied from the product bean.
        if (objBetBean.getMmr() >= 1) {
            double cs25 = objProductBean.getCs25();
            if (cs25 >= 0) {
                this.hdp1 = cs25;
            } else {
                this.hdp2 = Math.abs(cs25);
            }
            this.isMMR = true;
        } else {
            this.hdp1 = objProductBean.getHdp1();
            this.hdp2 = objProductBean.getHdp2();
        }
        // Both odds fields start from the same display value. setDisplayOdds later changes only
        // displayOdds, so oldDisplayOdds keeps the value the ticket was created with.
        this.displayOdds = objBetBean.getDisplayBet();
        this.oldDisplayOdds = objBetBean.getDisplayBet();
        this.oddsId = objProductBean.getPid();
        this.betTeam = objBetBean.getSid();

        this.liveHomeScore = objMatchBean.getHomeScore();
        this.liveAwayScore = objMatchBean.getAwayScore();
        this.homeName = objMatchBean.getHomeName();
        this.awayName = objMatchBean.getAwayName();

        this.leagueName = objLeagueBean != null ? objLeagueBean.getLeagueName() : "";
        // The product's bet type is stored as text, matching the string read from the "Bettype"
        // key in the JSON constructor.
        this.betType = String.valueOf(objProductBean.getBetType());
        this.sportType = objMatchBean.getSportType();
        // The sport name is derived from the numeric sport type through ConstantUtil, not taken
        // from any bean.
        this.sportName = ConstantUtil.getSportName(this.sportType);
        this.matchId = objMatchBean.getMatchId();
        this.homeId = objMatchBean.getHomeId();
        this.awayId = objMatchBean.getAwayId();
        this.srcOddsInfo = objBetBean.getInfo();

        this.leagueGroupId = objLeagueBean != null ? objLeagueBean.getLeagueGroupId() : 0;


        this.commonErrorCode = 0;
        this.commonErrorMsg = "";
        this.sinfo = "";

        // Both percentage fields start equal; setMrPercentage changes only mrPercentage, so
        // oldMRPercentage keeps the starting value.
        this.oldMRPercentage = objBetBean.getPercentage();
        this.mrPercentage = objBetBean.getPercentage();
        this.oddsBeforeOddsBoost = "";
        this.priceType = 0;
        this.recommendType = 0;

    }



    private String ticketType;
    private String minBet;
    private String maxBet;
    private String bet;
    private String quickBet;
    private double line;
    private String displayHDP;
    private double hdp1;
    private double hdp2;
    /**
     * Set only by the bean constructor, a Parcel or the setter; the JSON constructor leaves it
     * empty.
     */
    private String oldDisplayOdds;
    private String displayOdds;
    private String displayOddsPair;
    /**
     * Numeric odds id; text ids from JSON are stored without their "o" prefix.
     */
    private long oddsId;
    private String betTeam;
    private boolean liveScore;
    private int liveHomeScore;
    private int liveAwayScore;
    private String betId;
    /**
     * Holds the chosen option's text with newlines in place of HTML line breaks; the two team
     * checks below compare it to homeName and awayName.
     */
    private String choiceValue;
    private String betTypeName;
    private String homeName;
    private String awayName;
    private String leagueName;
    private String betType;
    private int sportType;
    private String sportName;
    private String gameName;
    private boolean isLive;
    private boolean isInPlay;
    private long matchId;
    private long homeId;
    private long awayId;
    private int code;
    private String message;
    private boolean isOddsChange;
    private String oddsInfo;
    private String srcOddsInfo;
    private String oddsStatus;

    /**
     * Also read from "UseBonus" in the JSON constructor and carried through the parcel as an int.
     */
    public void setUseBonus(int useBonus) {
        this.useBonus = useBonus;
    }

    private int useBonus;
    private boolean hasParlay;

    public void setLeagueGroupId(int leagueGroupId) {
        this.leagueGroupId = leagueGroupId;
    }

    private int leagueGroupId;
    private int commonErrorCode;
    private String commonErrorMsg;
    private String sinfo;


    public int getMrPercentage() {
        return mrPercentage;
    }

    public void setDisplayOdds(String s) {
        this.displayOdds = s;
    }

    public void setHdp1(double hdp1) {
        this.hdp1 = hdp1;
    }

    public void setHdp2(double hdp2) {
        this.hdp2 = hdp2;
    }

    /**
     * Parsed from "MRPercentage" or copied from the bet bean; oldMRPercentage holds the starting
     * value from the bean constructor for later comparison.
     */
    private int mrPercentage;
    private int oldMRPercentage;
    /**
     * True after the bean constructor takes the mmr handicap path, or after "MRPercentage" parses
     * as an integer; false otherwise.
     */
    private boolean isMMR;

    public String getOddsBeforeOddsBoost() {
        return oddsBeforeOddsBoost;
    }

    private String oddsBeforeOddsBoost;

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    private int priceType;

    public int getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    private int recommendType;

    /**
     * Takes a boxed Boolean, so passing null throws a NullPointerException when it is unboxed into
     * the primitive field.
     */
    public void setIsMMR(Boolean b) {
        this.isMMR = b;
    }

    public boolean getIsMMR() {
        return isMMR;
    }

    public void setMrPercentage(int mrPercentage) {
        this.mrPercentage = mrPercentage;
    }

    public void setOldMRPercentage(int oldMRPercentage) {
        this.oldMRPercentage = oldMRPercentage;
    }

    public int getOldMRPercentage() {
        return oldMRPercentage;
    }

    public int getLeagueGroupId() {
        return leagueGroupId;
    }

    public String getSInfo() {
        // Returns an empty string for null, which the Parcel constructor can produce, and for the
        // text "null" in any letter case, so "NULL" also becomes "".
        return sinfo != null && !sinfo.equalsIgnoreCase("null") ? sinfo : "";
    }
    public void setSInfo(String sinfo) {
        this.sinfo = sinfo;
    }

    public int getCommonErrorCode() {
        return commonErrorCode ;
    }
    public void setCommonErrorCode(int commonErrorCode) {
        this.commonErrorCode = commonErrorCode;
    }

    public String getCommonErrorMsg() {
        return commonErrorMsg;
    }
    public void setCommonErrorMsg(String commonErrorMsg) {
        this.commonErrorMsg = commonErrorMsg;
    }

    public int getUseBonus() {
        return useBonus;
    }

    public boolean isHasParlay() {
        return hasParlay;
    }

    /**
     * Android calls this to rebuild tickets from a Parcel, both one at a time through the Parcel
     * constructor and as arrays through newArray.
     */
    public static final Parcelable.Creator<BetTicketBean> CREATOR = new Parcelable.Creator<BetTicketBean>() {
        @Override
        public BetTicketBean createFromParcel(Parcel in) {
            return new BetTicketBean(in);
        }

        @Override
        public BetTicketBean[] newArray(int size) {
            return new BetTicketBean[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel wrote them. It does not call initData, so a
     * string written as null comes back null; the null-guarded getters cover only some fields,
     * while getters such as getHomeName return that null as it is.
     */
    public BetTicketBean(Parcel in) {
        this.ticketType = in.readString();
        this.minBet = in.readString();
        this.maxBet = in.readString();
        this.bet = in.readString();
        this.quickBet = in.readString();
        this.line = in.readDouble();
        this.displayHDP = in.readString();
        this.hdp1 = in.readDouble();
        this.hdp2 = in.readDouble();
        this.oldDisplayOdds = in.readString();
        this.displayOdds = in.readString();
        this.displayOddsPair = in.readString();
        this.oddsId = in.readLong();
        this.betTeam = in.readString();
        // Only the byte value 1 maps to true, which matches the 1 or 0 writeToParcel stores for
        // each boolean.
        this.liveScore = in.readByte() == 1;
        this.liveHomeScore = in.readInt();
        this.liveAwayScore = in.readInt();
        this.betId = in.readString();
        this.choiceValue = in.readString();
        this.betTypeName = in.readString();
        this.homeName = in.readString();
        this.awayName = in.readString();
        this.leagueName = in.readString();
        this.betType = in.readString();
        this.sportType = in.readInt();
        this.sportName = in.readString();
        this.gameName = in.readString();
        this.isLive = in.readByte() == 1;
        this.isInPlay = in.readByte() == 1;
        this.matchId = in.readLong();
        this.homeId = in.readLong();
        this.awayId = in.readLong();
        this.code = in.readInt();
        this.message = in.readString();
        this.isOddsChange = in.readByte() == 1;
        this.oddsInfo = in.readString();
        this.srcOddsInfo = in.readString();
        this.oddsStatus = in.readString();
        this.useBonus = in.readInt();
        this.hasParlay = in.readByte() == 1;
        this.leagueGroupId = in.readInt();
        this.commonErrorCode = in.readInt();
        this.commonErrorMsg = in.readString();
        this.sinfo = in.readString();

        this.mrPercentage = in.readInt();
        this.oldMRPercentage = in.readInt();
        this.isMMR = (in.readByte() == 1);
        this.oddsBeforeOddsBoost = in.readString();
        this.priceType = in.readInt();
        this.recommendType = in.readInt();
    }

    public String getTicketType() {
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public String getMinBet() {
        return minBet;
    }

    public void setMinBet(String minBet) {
        this.minBet = minBet;
    }

    public String getMaxBet() {
        return maxBet;
    }

    public void setMaxBet(String maxBet) {
        this.maxBet = maxBet;
    }

    public String getBet() {
        return bet;
    }

    public void setBet(String bet) {
        this.bet = bet;
    }

    public String getQuickBet() {
        return quickBet;
    }

    public void setQuickBet(String quickBet) {
        this.quickBet = quickBet;
    }

    public double getLine() {
        return line;
    }

    public void setLine(double line) {
        this.line = line;
    }

    public String getDisplayHDP() {
        // Empty string for null or any-case "null"; otherwise the handicap text as stored.
        return displayHDP != null && !displayHDP.equalsIgnoreCase("null") ? displayHDP : "";
    }

    public void setDisplayHDP(String displayHDP) {
        this.displayHDP = displayHDP;
    }

    public double getHdp1() {
        return hdp1;
    }

    public double getHdp2() {
        return hdp2;
    }


    public String getOldDisplayOdds() {
        return oldDisplayOdds != null && !oldDisplayOdds.equalsIgnoreCase("null") ? oldDisplayOdds : "";
    }

    public void setOldDisplayOdds(String oldDisplayOdds) {
        this.oldDisplayOdds = oldDisplayOdds;
    }

    public String getDisplayOdds() {
        // The thousands-separator helper uses this cleaned value, so null odds reach the formatter
        // as an empty string.
        return displayOdds != null && !displayOdds.equalsIgnoreCase("null") ? displayOdds : "";
    }

    public String getDisplayOddsPair() {
        return displayOddsPair;
    }

    public void setDisplayOddsPair(String displayOddsPair) {
        this.displayOddsPair = displayOddsPair;
    }

    public long getOddsId() {
        return oddsId;
    }

    public void setOddsId(long oddsId) {
        this.oddsId = oddsId;
    }

    public String getBetTeam() {
        return betTeam != null && !betTeam.equalsIgnoreCase("null") ? betTeam : "";
    }

    public void setBetTeam(String betTeam) {
        this.betTeam = betTeam;
    }


    public boolean isLiveScore() {
        return liveScore;
    }

    public void setLiveScore(boolean liveScore) {
        this.liveScore = liveScore;
    }

    public int getLiveHomeScore() {
        return liveHomeScore;
    }

    public void setLiveHomeScore(int liveHomeScore) {
        this.liveHomeScore = liveHomeScore;
    }

    public int getLiveAwayScore() {
        return liveAwayScore;
    }

    public void setLiveAwayScore(int liveAwayScore) {
        this.liveAwayScore = liveAwayScore;
    }

    public String getBetId() {
        return betId;
    }

    public void setBetId(String betId) {
        this.betId = betId;
    }

    public String getChoiceValue() {
        // Cleans null and "null" for callers; the two team checks below read the field directly
        // and do not go through this getter.
        return choiceValue != null && !choiceValue.equalsIgnoreCase("null") ? choiceValue : "";
    }
    /**
     * Case-insensitive match of the choice against homeName: "LIONS" against "Lions" gives true,
     * and an empty choice gives false before any compare. choiceValue must be non-null here, since
     * isEmpty is called on the field directly.
     */
    public boolean isBetChoiceHomeTeamName() {
        if (choiceValue.isEmpty()) {
            return false;
        }
        return !choiceValue.isEmpty() && choiceValue.equalsIgnoreCase(homeName);
    }
    /**
     * Same rule as the home check, applied to awayName.
     */
    public boolean isBetChoiceAwayTeamName() {
        if (choiceValue.isEmpty()) {
            return false;
        }
        return !choiceValue.isEmpty() && choiceValue.equalsIgnoreCase(awayName);
    }

    public void setChoiceValue(String choiceValue) {
        this.choiceValue = choiceValue;
    }

    public String getBetTypeName() {
        return betTypeName;
    }

    public void setBetTypeName(String betTypeName) {
        this.betTypeName = betTypeName;
    }

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public String getAwayName() {
        return awayName;
    }

    public void setAwayName(String awayName) {
        this.awayName = awayName;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getBetType() {
        return betType;
    }

    public void setBetType(String betType) {
        this.betType = betType;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public String getSportName() {
        return sportName;
    }

    public void setSportName(String sportName) {
        this.sportName = sportName;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public boolean isInPlay() {
        return isInPlay;
    }

    public void setInPlay(boolean inPlay) {
        isInPlay = inPlay;
    }

    public long getMatchId() {
        return matchId;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public long getAwayId() {
        return awayId;
    }

    public void setAwayId(long awayId) {
        this.awayId = awayId;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isOddsChange() {
        return isOddsChange;
    }

    public void setOddsChange(boolean oddsChange) {
        isOddsChange = oddsChange;
    }

    public String getOddsInfo() {
        // Empty string for null or any-case "null"; srcOddsInfo, read below, has no such cleaning.
        return oddsInfo != null && !oddsInfo.equalsIgnoreCase("null") ? oddsInfo : "";
    }

    public void setOddsInfo(String oddsInfo) {
        this.oddsInfo = oddsInfo;
    }

    public String getSrcOddsInfo() {
        return srcOddsInfo;
    }

    public void setSrcOddsInfo(String srcOddsInfo) {
        this.srcOddsInfo = srcOddsInfo;
    }

    public String getOddsStatus() {
        return oddsStatus;
    }

    public void setOddsStatus(String oddsStatus) {
        this.oddsStatus = oddsStatus;
    }

    /**
     * Sets the value that getOddsBeforeOddsBoostWithThousandsSeparator formats.
     */
    public void setOddsBeforeOddsBoost(String oddsBeforeOddsBoost) {
        this.oddsBeforeOddsBoost = oddsBeforeOddsBoost;
    }

}
