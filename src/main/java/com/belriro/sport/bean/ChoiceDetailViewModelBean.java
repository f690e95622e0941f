/*
 * Holds the details of one bet choice as a flat set of strings, built either from a JSON object or
 * from an Android Parcel. The JSON constructor first resets every field to "", then copies each
 * key that is present. While copying, it turns HTML line breaks in Choice and OddsInfo into
 * newlines and reformats GlobalShowTime when that value contains a "T". writeToParcel and the
 * Parcel constructor move the same fields in the same fixed order, and CREATOR relies on that
 * order to rebuild instances. A few getters derive their result instead of returning the field:
 * handicap tidying, odds text fallback, space stripping and a bet-type check.
 */
package com.belriro.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.belriro.sport.util.ConstantUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Every field is a String that starts as "" through its initializer and initData. Only a setter
 * given null, or a Parcel that carries a null, can leave a field null. No value is stored typed,
 * so numeric meaning is recovered only inside getHdp1 and getIsSuperLive.
 */
public class ChoiceDetailViewModelBean implements Parcelable {
    private String           sportType   = "";
    private String           sportName   = "";
    private String           betTypeName = "";
    /**
     * Raw bet type text. getIsSuperLive parses it as an int on every call and tests it against a
     * fixed set of codes.
     */
    private String           betType     = "";
    private String           homeName    = "";
    private String           awayName    = "";
    private String           homeFGLG    = "";
    private String           awayFGLG    = "";
    /**
     * When read from JSON, every "<br/>" in the Choice text has already been turned into "\n".
     * setChoice stores its argument without that conversion.
     */
    private String           choice      = "";
    private String           choiceClass = "";
    private String           hdp2_1      = "";
    private String           mrPercentage = "";
    private String           liveScore    = "";
    private String           vs          = "";
    private String           leagueName  = "";
    private String           oddsType    = "";
    /**
     * Main odds text, with both "<br/>" and "<br>" replaced by "\n" during JSON parsing. When it
     * is empty, getOddsInfo falls back to oddsInfo_FT and then to oddsInfo_HT.
     */
    private String           oddsInfo    = "";
    /**
     * Second fallback for getOddsInfo, consulted only when both oddsInfo and oddsInfo_FT are
     * empty. It is stored without line-break conversion.
     */
    private String           oddsInfo_HT = "";
    /**
     * First fallback for getOddsInfo when oddsInfo is empty. Like oddsInfo_HT, it keeps any break
     * markup exactly as received.
     */
    private String           oddsInfo_FT = "";
    /**
     * Stored with its spaces. getMixParlayOdds removes them on each read, while toString and the
     * Parcel carry the raw text.
     */
    private String           mixParlayOdds      = "";
    private String           mixParlayStatusId  = "";
    private String           mixParlayStatus    = "";
    /**
     * Holds either the text returned by ConstantUtil.getKickOffTimeStringByLang for a parsed
     * timestamp or the raw GlobalShowTime value, depending on the parse path taken in the JSON
     * constructor.
     */
    private String           globalShowTime     = "";//全局比赛时间
    private String           extension1         = "";
    private String           extension2         = "";
    private String           extension3         = "";
    private String           extension4         = "";
    private String           extension5         = "";
    private String           args1              = "";
    private String           args2              = "";
    private String           matchId            = "";//比赛编号
    private String           parentMatchId      = "";//上级比赛id
    private String           leagueId           = "";//联赛id
    private String           marketId           = "";
    private String           betId              = "";
    /**
     * Raw Hdp1 text. getHdp1 rewrites whole numbers without a decimal part, while toString and the
     * Parcel use this unformatted value.
     */
    private String           hdp1               = "";
    private String 	         transId            = "";
    private String 	         transDesc          = "";//交易明细名称
    private String 	         acCode             = "";
    private String 	         player1            = "";//球员1
    private String 	         player2            = "";//球员2

    /**
     * Reads each known key only when it is present, so a missing key leaves its field at "". Keys
     * are matched case-sensitively, e.g. LeagueID, MarketID, BetID, TransID and ACCode, while
     * MatchId and ParentMatchId use a lower-case "d".
     */
    public ChoiceDetailViewModelBean(JSONObject jsonObject) {
        // Resets all fields before parsing so that the try block only has to overwrite the keys
        // that exist.
        initData();
        // A single try covers every key. The first exception stops the copy, leaving earlier
        // fields filled and later ones at "". A null jsonObject fails on the first has call and
        // leaves every field empty.
        try {
            if (jsonObject.has("SportType")) {
                sportType = jsonObject.getString("SportType");
            }

            if (jsonObject.has("SportName")) {
                sportName = jsonObject.getString("SportName");
            }

            if (jsonObject.has("BetTypeName")) {
                betTypeName = jsonObject.getString("BetTypeName");
            }

            if (jsonObject.has("BetType")) {
                betType = jsonObject.getString("BetType");
            }

            if (jsonObject.has("HomeName")) {
                homeName = jsonObject.getString("HomeName");
            }

            if (jsonObject.has("AwayName")) {
                awayName = jsonObject.getString("AwayName");
            }

            if (jsonObject.has("HomeFGLG")) {
                homeFGLG = jsonObject.getString("HomeFGLG");
            }

            if (jsonObject.has("AwayFGLG")) {
                awayFGLG = jsonObject.getString("AwayFGLG");
            }

            if (jsonObject.has("Choice")) {
                choice = jsonObject.getString("Choice");
                // Only the self-closing "<br/>" form is converted here; a plain "<br>" in Choice
                // stays as it is, unlike OddsInfo below.
                choice = choice.replace("<br/>", "\n");
            }

            if (jsonObject.has("ChoiceClass")) {
                choiceClass = jsonObject.getString("ChoiceClass");
            }

            if (jsonObject.has("Hdp2_1")) {
                hdp2_1 = jsonObject.getString("Hdp2_1");
            }

            if (jsonObject.has("MRPercentage")) {
                mrPercentage = jsonObject.getString("MRPercentage");
            }

            if (jsonObject.has("LiveScore")) {
                liveScore = jsonObject.getString("LiveScore");
            }

            if (jsonObject.has("VS")) {
                vs = jsonObject.getString("VS");
            }

            if (jsonObject.has("LeagueName")) {
                leagueName = jsonObject.getString("LeagueName");
            }

            if (jsonObject.has("OddsType")) {
                oddsType = jsonObject.getString("OddsType");
            }

            if (jsonObject.has("OddsInfo")) {
                oddsInfo = jsonObject.getString("OddsInfo");
                // Both break spellings become newlines, e.g. "1.95<br/>2.00<br>1.80" ends up as
                // three lines.
                oddsInfo = oddsInfo.replace("<br/>", "\n");
                oddsInfo = oddsInfo.replace("<br>", "\n");
            }

            if(jsonObject.has("OddsInfo_HT")){
                oddsInfo_HT=jsonObject.getString("OddsInfo_HT");
            }

            if(jsonObject.has("OddsInfo_FT")){
                oddsInfo_FT=jsonObject.getString("OddsInfo_FT");
            }

            if(jsonObject.has("MixParlayOdds")){
                mixParlayOdds = jsonObject.getString("MixParlayOdds");
            }

            if(jsonObject.has("MixParlayStatusId")){
                mixParlayStatusId = jsonObject.getString("MixParlayStatusId");
            }

            if(jsonObject.has("MixParlayStatus")){
                mixParlayStatus = jsonObject.getString("MixParlayStatus");
            }

            if(jsonObject.has("GlobalShowTime")){
                String globalShowTime_ = jsonObject.getString("GlobalShowTime");
                try {
                    // Only text containing a "T" goes through date parsing. Any other text is
                    // stored exactly as received.
                    if (globalShowTime_.contains("T")) {
                        final String language = ConstantUtil.devLangMap.get(0);
                        // Locale.US makes parsing of this pattern independent of the device's
                        // default locale.
                        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:sss", Locale.US);
                        // The pattern has no zone field, so the text is interpreted at the fixed
                        // GMT-04:00 offset set here. Changing this offset shifts every converted
                        // time.
                        sdf.setTimeZone(TimeZone.getTimeZone("GMT-04:00"));
                        long abstime = sdf.parse(globalShowTime_).getTime();
                        // Passes the parsed epoch milliseconds to
                        // ConstantUtil.getKickOffTimeStringByLang and stores the text it returns.
                        this.globalShowTime = ConstantUtil.getKickOffTimeStringByLang(abstime);

                    } else {
                        this.globalShowTime = jsonObject.getString("GlobalShowTime");
                    }
                }catch (Exception e){
                    // A ParseException, or any exception thrown while converting, lands here and
                    // stores the raw value. A malformed "T" string is therefore still kept as
                    // received instead of aborting the rest of the parse.
                    this.globalShowTime = jsonObject.getString("GlobalShowTime");
                }
            }

            if(jsonObject.has("Extension1")){
                extension1 = jsonObject.getString("Extension1");
            }

            if(jsonObject.has("Extension2")){
                extension2 = jsonObject.getString("Extension2");
            }

            if(jsonObject.has("Extension3")){
                extension3 = jsonObject.getString("Extension3");
            }

            if(jsonObject.has("Extension4")){
                extension4 = jsonObject.getString("Extension4");
            }

            if(jsonObject.has("Extension5")){
                extension5 = jsonObject.getString("Extension5");
            }

            if(jsonObject.has("Args1")){
                args1 = jsonObject.getString("Args1");
            }

            if(jsonObject.has("Args2")){
                args2 = jsonObject.getString("Args2");
            }

            // Identifier keys are read as text even when the JSON holds numbers, because Android's
            // JSONObject.getString converts non-string values to strings.
            if(jsonObject.has("MatchId")){
            	matchId = jsonObject.getString("MatchId");
            }
            
            if(jsonObject.has("ParentMatchId")){
            	parentMatchId = jsonObject.getString("ParentMatchId");
            }
            
            if(jsonObject.has("LeagueID")){
            	leagueId = jsonObject.getString("LeagueID");
            }
            
            if(jsonObject.has("MarketID")){
            	marketId = jsonObject.getString("MarketID");
            }
            
            if(jsonObject.has("BetID")){
            	betId = jsonObject.getString("BetID");
            }
            
            if(jsonObject.has("Hdp1")){
            	hdp1 = jsonObject.getString("Hdp1");
            }
            
            if(jsonObject.has("TransID")){
            	transId = jsonObject.getString("TransID");
            }
            if(jsonObject.has("TransDesc")){
            	transDesc = jsonObject.getString("TransDesc");
            }
            
            if(jsonObject.has("ACCode")){
            	acCode = jsonObject.getString("ACCode");
            }
            if(jsonObject.has("Player1")){
            	player1 = jsonObject.getString("Player1");
            }
            
            if(jsonObject.has("Player2")){
            	player2 = jsonObject.getString("Player2");
            }
        } catch (Exception e) {
            // Errors are only logged. The object is still constructed with whatever fields were
            // copied before the failure.
            e.printStackTrace();
        }
    }

    /**
     * Sets all 41 fields to "", matching the field initializers. A new field has to be added here,
     * to both Parcel methods and to the JSON constructor to keep them in step.
     */
    private void initData(){
        sportType = "";
        sportName = "";
        betTypeName = "";
        betType = "";
        homeName = "";
        awayName = "";
        homeFGLG = "";
        awayFGLG = "";
        choice = "";
        choiceClass = "";
        hdp2_1 = "";
        mrPercentage = "";
        liveScore = "";
        vs = "";
        leagueName = "";
        oddsType = "";
        oddsInfo = "";
        oddsInfo_HT = "";
        oddsInfo_FT = "";
        mixParlayOdds = "";
        mixParlayStatusId = "";
        mixParlayStatus = "";
        globalShowTime = "";
        extension1 = "";
        extension2 = "";
        extension3 = "";
        extension4 = "";
        extension5 = "";
        args1 = "";
        args2 = "";
        matchId = "";
        parentMatchId = "";
        leagueId = "";
        marketId = "";
        betId = "";
        hdp1 = "";
        transId = "";
        transDesc = "";
        acCode = "";
        player1 = "";
        player2 = "";
    }

    /**
     * Normalizes the handicap text. A whole number loses its ".0" and a fraction keeps its double
     * form: "1.0" gives "1", "2" gives "2", "0.250" gives "0.25" and "-0.5" gives "-0.5".
     */
    public String getHdp1() {
        try {
            Double d = Double.parseDouble(hdp1);
            int a = d.intValue();
            // Compares the double with its truncated int value; they are equal only for whole
            // numbers within int range, e.g. 3.0 against 3 is equal, but 0.25 against 0 is not.
            if (d == a) {
                return String.valueOf(a);
            } else {
                return String.valueOf(d);
            }
        } catch (Exception e) {
            // A NumberFormatException for non-numeric text such as "", or a NullPointerException
            // if a setter stored null, returns the raw field unchanged.
            return hdp1;
        }
    }

    /**
     * Returns oddsInfo when it has text; otherwise the first non-empty of oddsInfo_FT and
     * oddsInfo_HT, or "" when all three are empty. For example, oddsInfo "", FT "" and HT "1.90"
     * returns "1.90". Each field it checks must be non-null, because isEmpty is called on it.
     */
    public String getOddsInfo() {
        if(oddsInfo.isEmpty()){
            if(!oddsInfo_FT.isEmpty()){
                return oddsInfo_FT;
            } else if(!oddsInfo_HT.isEmpty()){
                return oddsInfo_HT;
            }
        }
        return oddsInfo;
    }

    @Override
    public String toString() {
        // Prints the stored field values, so hdp1, oddsInfo and mixParlayOdds appear raw rather
        // than in the form their getters return.
        return "ChoiceDetailViewModelBean{" +
                "sportType='" + sportType + '\'' +
                ", sportName='" + sportName + '\'' +
                ", betTypeName='" + betTypeName + '\'' +
                ", betType='" + betType + '\'' +
                ", homeName='" + homeName + '\'' +
                ", awayName='" + awayName + '\'' +
                ", homeFGLG='" + homeFGLG + '\'' +
                ", awayFGLG='" + awayFGLG + '\'' +
                ", choice='" + choice + '\'' +
                ", choiceClass='" + choiceClass + '\'' +
                ", hdp2_1='" + hdp2_1 + '\'' +
                ", mrPercentage='" + mrPercentage + '\'' +
                ", liveScore='" + liveScore + '\'' +
                ", vs='" + vs + '\'' +
                ", leagueName='" + leagueName + '\'' +
                ", oddsType='" + oddsType + '\'' +
                ", oddsInfo='" + oddsInfo + '\'' +
                ", oddsInfo_HT='" + oddsInfo_HT + '\'' +
                ", oddsInfo_FT='" + oddsInfo_FT + '\'' +
                ", mixParlayOdds='" + mixParlayOdds + '\'' +
                ", mixParlayStatusId='" + mixParlayStatusId + '\'' +
                ", mixParlayStatus='" + mixParlayStatus + '\'' +
                ", globalShowTime='" + globalShowTime + '\'' +
                ", extension1='" + extension1 + '\'' +
                ", extension2='" + extension2 + '\'' +
                ", extension3='" + extension3 + '\'' +
                ", extension4='" + extension4 + '\'' +
                ", extension5='" + extension5 + '\'' +
                ", args1='" + args1 + '\'' +
                ", args2='" + args2 + '\'' +
                ", matchId='" + matchId + '\'' +
                ", parentMatchId='" + parentMatchId + '\'' +
                ", leagueId='" + leagueId + '\'' +
                ", marketId='" + marketId + '\'' +
                ", betId='" + betId + '\'' +
                ", hdp1='" + hdp1 + '\'' +
                ", transId='" + transId + '\'' +
                ", transDesc='" + transDesc + '\'' +
                ", acCode='" + acCode + '\'' +
                ", player1='" + player1 + '\'' +
                ", player2='" + player2 + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    /**
     * Writes all 41 fields in declaration order. The Parcel constructor must read them back in
     * exactly this order, because a Parcel holds values by position, not by name, and any mismatch
     * shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sportType);
        dest.writeString(sportName);
        dest.writeString(betTypeName);
        dest.writeString(betType);
        dest.writeString(homeName);
        dest.writeString(awayName);
        dest.writeString(homeFGLG);
        dest.writeString(awayFGLG);
        dest.writeString(choice);
        dest.writeString(choiceClass);
        dest.writeString(hdp2_1);
        dest.writeString(mrPercentage);
        dest.writeString(liveScore);
        dest.writeString(vs);
        dest.writeString(leagueName);
        dest.writeString(oddsType);
        dest.writeString(oddsInfo);
        dest.writeString(oddsInfo_HT);
        dest.writeString(oddsInfo_FT);
        dest.writeString(mixParlayOdds);
        dest.writeString(mixParlayStatusId);
        dest.writeString(mixParlayStatus);
        dest.writeString(globalShowTime);
        dest.writeString(extension1);
        dest.writeString(extension2);
        dest.writeString(extension3);
        dest.writeString(extension4);
        dest.writeString(extension5);
        dest.writeString(args1);
        dest.writeString(args2);
        dest.writeString(matchId);
        dest.writeString(parentMatchId);
        dest.writeString(leagueId);
        dest.writeString(marketId);
        dest.writeString(betId);
        dest.writeString(hdp1);
        dest.writeString(transId);
        dest.writeString(transDesc);
        dest.writeString(acCode);
        dest.writeString(player1);
        dest.writeString(player2);
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them and does not call initData. A
     * null written for a field therefore comes back as null rather than "".
     */
    public ChoiceDetailViewModelBean(Parcel in) {
        sportType = in.readString();
        sportName = in.readString();
        betTypeName = in.readString();
        betType = in.readString();
        homeName = in.readString();
        awayName = in.readString();
        homeFGLG = in.readString();
        awayFGLG = in.readString();
        choice = in.readString();
        choiceClass = in.readString();
        hdp2_1 = in.readString();
        mrPercentage = in.readString();
        liveScore = in.readString();
        vs = in.readString();
        leagueName = in.readString();
        oddsType = in.readString();
        oddsInfo = in.readString();
        oddsInfo_HT = in.readString();
        oddsInfo_FT = in.readString();
        mixParlayOdds = in.readString();
        mixParlayStatusId = in.readString();
        mixParlayStatus = in.readString();
        globalShowTime = in.readString();
        extension1 = in.readString();
        extension2 = in.readString();
        extension3 = in.readString();
        extension4 = in.readString();
        extension5 = in.readString();
        args1 = in.readString();
        args2 = in.readString();
        matchId = in.readString();
        parentMatchId = in.readString();
        leagueId = in.readString();
        marketId = in.readString();
        betId = in.readString();
        hdp1 = in.readString();
        transId = in.readString();
        transDesc = in.readString();
        acCode = in.readString();
        player1 = in.readString();
        player2 = in.readString();
    }

    /**
     * The Android framework uses this to rebuild instances from a Parcel. createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array whose slots are all null.
     */
    public static final Creator<ChoiceDetailViewModelBean> CREATOR = new Creator<ChoiceDetailViewModelBean>() {
        @Override
        public ChoiceDetailViewModelBean createFromParcel(Parcel in) {
            return new ChoiceDetailViewModelBean(in);
        }

        @Override
        public ChoiceDetailViewModelBean[] newArray(int size) {
            return new ChoiceDetailViewModelBean[size];
        }
    };


    /**
     * The plain getters return the stored field as is, so any key absent from the JSON reads as
     * "".
     */
    public String getACCode() {
        return acCode;
    }

    public String getArgs1() {
        return args1;
    }

    public String getArgs2() {
        return args2;
    }

    public String getAwayFGLG() {
        return awayFGLG;
    }

    public String getAwayName() {
        return awayName;
    }

    public String getBetId() {
        return betId;
    }

    public String getBetType() {
        return betType;
    }

    public String getBetTypeName() {
        return betTypeName;
    }

    public String getChoice() {
        return choice;
    }

    public String getChoiceClass() {
        return choiceClass;
    }

    public String getExtension1() {
        return extension1;
    }

    public String getExtension2() {
        return extension2;
    }

    public String getExtension3() {
        return extension3;
    }

    public String getExtension4() {
        return extension4;
    }

    public String getExtension5() {
        return extension5;
    }

    public String getGlobalShowTime() {
        return globalShowTime;
    }

    public String getHdp2_1() {
        return hdp2_1;
    }

    public String getHomeFGLG() {
        return homeFGLG;
    }

    public String getHomeName() {
        return homeName;
    }

    /**
     * Parses betType as an int and returns true only for 801, 803, 804, 805 or 806. 802, empty or
     * non-numeric text and a null field all give false.
     */
    public boolean getIsSuperLive() {
        try {
            int betTypeValue = Integer.parseInt(betType);
            return betTypeValue == 801 || betTypeValue == 803
                    || betTypeValue == 804 || betTypeValue == 805
                    || betTypeValue == 806;
        } catch (Exception e) {
            return false;
        }
    }

    public String getLeagueId() {
        return leagueId;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getLiveScore() {
        return liveScore;
    }

    public String getMarketId() {
        return marketId;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getMixParlayOdds() {
        // replaceAll treats its first argument as a regex, but a single space has no special
        // meaning, so only plain space characters are removed; tabs stay. For example, "1.5 x 2.0"
        // becomes "1.5x2.0".
        return mixParlayOdds.replaceAll(" ", "");
    }

    public String getMixParlayStatus() {
        return mixParlayStatus;
    }

    public String getMixParlayStatusId() {
        return mixParlayStatusId;
    }

    public String getMrPercentage() {
        return mrPercentage;
    }

    public String getOddsInfo_FT() {
        return oddsInfo_FT;
    }

    public String getOddsInfo_HT() {
        return oddsInfo_HT;
    }

    public String getOddsType() {
        return oddsType;
    }

    public String getParentMatchId() {
        return parentMatchId;
    }

    public String getPlayer1() {
        return player1;
    }

    public String getPlayer2() {
        return player2;
    }

    public String getSportName() {
        return sportName;
    }

    public String getSportType() {
        return sportType;
    }

    public String getTransDesc() {
        return transDesc;
    }

    public String getTransId() {
        return transId;
    }

    public String getVs() {
        return vs;
    }

    /**
     * Setters store their argument as given, with no break conversion, time reformatting or null
     * check. getOddsInfo and getMixParlayOdds call methods on their fields, so those fields need
     * non-null text.
     */
    public void setACCode(String acCode) {
        this.acCode = acCode;
    }

    public void setArgs1(String args1) {
        this.args1 = args1;
    }

    public void setArgs2(String args2) {
        this.args2 = args2;
    }

    public void setAwayFGLG(String awayFGLG) {
        this.awayFGLG = awayFGLG;
    }

    public void setAwayName(String awayName) {
        this.awayName = awayName;
    }

    public void setBetId(String betId) {
        this.betId = betId;
    }

    /**
     * Changes the result of getIsSuperLive, which re-parses this text on every call.
     */
    public void setBetType(String betType) {
        this.betType = betType;
    }

    public void setBetTypeName(String betTypeName) {
        this.betTypeName = betTypeName;
    }

    /**
     * Unlike the JSON constructor, keeps any "<br/>" in the text, so callers must pass already
     * converted text if it should show as separate lines.
     */
    public void setChoice(String choice) {
        this.choice = choice;
    }

    public void setChoiceClass(String choiceClass) {
        this.choiceClass = choiceClass;
    }

    public void setExtension1(String extension1) {
        this.extension1 = extension1;
    }

    public void setExtension2(String extension2) {
        this.extension2 = extension2;
    }

    public void setExtension3(String extension3) {
        this.extension3 = extension3;
    }

    public void setExtension4(String extension4) {
        this.extension4 = extension4;
    }

    public void setExtension5(String extension5) {
        this.extension5 = extension5;
    }

    /**
     * Stores the text as given; no "T" detection or time conversion happens here.
     */
    public void setGlobalShowTime(String globalShowTime) {
        this.globalShowTime = globalShowTime;
    }

    /**
     * getHdp1 still normalizes the stored value, e.g. setting "1.0" makes getHdp1 return "1".
     */
    public void setHdp1(String hdp1) {
        this.hdp1 = hdp1;
    }

    public void setHdp2_1(String hdp2_1) {
        this.hdp2_1 = hdp2_1;
    }

    public void setHomeFGLG(String homeFGLG) {
        this.homeFGLG = homeFGLG;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public void setLiveScore(String liveScore) {
        this.liveScore = liveScore;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    /**
     * The stored value keeps its spaces; getMixParlayOdds strips them on each read.
     */
    public void setMixParlayOdds(String mixParlayOdds) {
        this.mixParlayOdds = mixParlayOdds;
    }

    public void setMixParlayStatus(String mixParlayStatus) {
        this.mixParlayStatus = mixParlayStatus;
    }

    public void setMixParlayStatusId(String mixParlayStatusId) {
        this.mixParlayStatusId = mixParlayStatusId;
    }

    public void setMrPercentage(String mrPercentage) {
        this.mrPercentage = mrPercentage;
    }

    /**
     * Takes effect in getOddsInfo only when non-empty. Setting "" lets the FT and HT fallbacks
     * show again.
     */
    public void setOddsInfo(String oddsInfo) {
        this.oddsInfo = oddsInfo;
    }

    public void setOddsInfo_FT(String oddsInfo_FT) {
        this.oddsInfo_FT = oddsInfo_FT;
    }

    public void setOddsInfo_HT(String oddsInfo_HT) {
        this.oddsInfo_HT = oddsInfo_HT;
    }

    public void setOddsType(String oddsType) {
        this.oddsType = oddsType;
    }

    public void setParentMatchId(String parentMatchId) {
        this.parentMatchId = parentMatchId;
    }

    public void setPlayer1(String player1) {
        this.player1 = player1;
    }

    public void setPlayer2(String player2) {
        this.player2 = player2;
    }

    public void setSportName(String sportName) {
        this.sportName = sportName;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    public void setTransDesc(String transDesc) {
        this.transDesc = transDesc;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setVs(String vs) {
        this.vs = vs;
    }
}
