/*
 * Holds one bet statement record as text fields, flags, two epoch-millisecond timestamps, nested
 * item lists and per-game result objects. There are three ways to build it. The default
 * constructor gives the defaults set by initData. The JSON constructor starts from those defaults
 * and overwrites each field whose exact key is present. The Parcel constructor reads back what
 * writeToParcel wrote, in the same fixed order. Three getters derive display text (getCommission,
 * getTransDateLocalTime, getGlobalShowTimeLocal). Every other getter and setter passes field
 * references straight through, nested lists included, with no copying.
 */
package com.belriro.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.belriro.sport.data.statement.Statement3rdAllbetListItem;
import com.belriro.sport.data.statement.Statement3rdBaccaratListItem;
import com.belriro.sport.data.statement.Statement3rdLGTheme;
import com.belriro.sport.data.statement.Statement3rdNiuNiuListItem;
import com.belriro.sport.data.statement.Statement3rdSicboListItem;
import com.belriro.sport.data.statement.Statement3rdUrlListItem;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements Parcelable, so an instance can be flattened with writeToParcel and rebuilt through
 * CREATOR. Fields outside the parcel order are lost on that round trip.
 */
public class BetModelBean implements Parcelable {

    private String gameName;
    private String tranID3rd;
    private String gameType;
    private String gameGroup;
    private String modelType;
    private String serialNo;
    private String transId;
    private String transIdFormat;
    /**
     * Text exactly as received. getTransDateLocalTime returns it unchanged whenever origTransDate
     * is not positive.
     */
    private String transDate;
    private String betType;
    /**
     * Filled from the JSON key "choiceDetails", spelled with a lowercase c. Each element becomes a
     * ChoiceDetailViewModelBean.
     */
    private ArrayList<ChoiceDetailViewModelBean> choiceDetailViewModelBeans;
    /**
     * Filled from the JSON key "ChoiceDetails", spelled with a capital C, as plain strings.
     * JSONObject key lookup is case-sensitive, so this key and the one feeding
     * choiceDetailViewModelBeans are read independently.
     */
    private ArrayList<String> nonSportsChoiceDetails;
    private String odds;
    private String oddType;
    private String stake;
    /**
     * Stored raw as received or set. Only getCommission applies currency formatting; toString and
     * writeToParcel use the raw text.
     */
    private String winLost;
    private String commission;
    private String status;
    private String ticketStatus;
    private String userIP;
    private boolean isParlay;
    private boolean isBetBuilder;
    private boolean hasDetail;
    private String detailTitle;
    private boolean hasResult;
    private boolean hasWindowResult;
    private String windowUrl;
    private String windowTitle;
    private String windowName;
    private String windowWidth;
    private String windowHeight;
    private String refNo;
    private String mixParlayBetType;
    private String mixParlayBetTypeName;
    private String selectionSport;
    /**
     * Filled element by element from the JSON array "ComboList". Empty when the key is absent.
     */
    private ArrayList<ComboItemBean> comboItemBeans;
    private boolean isCashOut;
    private boolean hasPrize;
    private String orgStake;
    private String refCode;
    private String creator;
    private String userName;
    private String custId;
    private boolean hasBonus;
    private boolean hasRebate;
    private boolean canDelete;
    /**
     * Filled from the JSON array "BonusList". hasBonus is read from its own key and is not derived
     * from this list's size.
     */
    private ArrayList<BonusItemBean> bonusItemBeans;
    private ArrayList<SelectionItemBean> selectionItemBeans;
    private String extension1;
    private String extension2;
    private String extension3;
    private String extension4;
    private String extension5;
    private String extension6;
    private String extension7;
    private String extension8;
    private String extension9;
    private String extension10;
    private String extension11;
    private String extensionClass1;
    private String extensionClass2;
    private String extensionClass3;
    private String extensionClass4;
    private String extensionClass5;
    private String extensionClass6;
    private String args1;
    private String args2;
    /**
     * Read from the JSON key "WinLostDate", whose capitalisation differs from the field name.
     */
    private String winlostDate;
    private String oddsSpread;
    private String transDesc;
    private String hdp1;
    private String sportType;
    /**
     * Epoch milliseconds from the JSON key "OrigTransDate". -1 means unset, and any value of zero
     * or below makes getTransDateLocalTime fall back to transDate.
     */
    private long origTransDate;
    private String vendorID;
    private String gameID3rd;
    private String sportName;
    private boolean isGodOfFortune;
    /**
     * The Baccarat, Sicbo and NiuNiu results start as fresh instances from initData and travel
     * through the parcel with readParcelable and writeParcelable.
     */
    private Statement3rdBaccaratListItem resultBaccarat;
    private Statement3rdSicboListItem resultSicbo;
    private Statement3rdNiuNiuListItem resultNiuNiu;
    /**
     * resultUrl, resultAllbet and resultLG start null in every constructor and are set only
     * through their setters. writeToParcel and toString leave them out, so they come back null
     * after a parcel round trip.
     */
    private Statement3rdUrlListItem resultUrl;
    private Statement3rdAllbetListItem resultAllbet;
    private Statement3rdLGTheme resultLG;
    /**
     * Epoch milliseconds parsed from "GlobalShowTime". Stays 0 when that key is absent or parsing
     * fails. It is not written to the parcel, so an unparcelled copy always holds 0.
     */
    private long globalShowTimeUTC;
    /**
     * Read from the JSON key "ACCode". Exposed as getACCode and setACCode.
     */
    private String acCode;
    /**
     * No JSON key feeds cashOutSettledPriceStr or cashOutSettledAcCode. They stay empty unless a
     * setter or the parcel supplies them.
     */
    private String cashOutSettledPriceStr;
    private String cashOutSettledAcCode;
    private boolean showCashOutHistory;

    /**
     * Every field gets its initData default, so text fields are "" rather than null and lists are
     * empty but non-null.
     */
    public BetModelBean() {
        initData();
    }

    /**
     * Shared by the default and JSON constructors so that any key the JSON lacks keeps a known
     * default. The Parcel constructor does not call it. Any field added to the class needs a
     * default here as well as a slot in both parcel methods.
     */
    private void initData() {
        gameName = "";
        tranID3rd = "";
        gameType = "";
        gameGroup = "";
        modelType = "";
        serialNo = "";
        transId = "";
        transIdFormat = "";
        transDate = "";
        betType = "";
        choiceDetailViewModelBeans = new ArrayList<>();
        nonSportsChoiceDetails = new ArrayList<>();
        odds = "";
        oddType = "";
        stake = "";
        winLost = "";
        commission = "";
        status = "";
        ticketStatus = "";
        userIP = "";
        isParlay = false;
        isBetBuilder = false;
        hasDetail = false;
        detailTitle = "";
        hasResult = false;
        hasWindowResult = false;
        windowUrl = "";
        windowTitle = "";
        windowName = "";
        windowWidth = "";
        windowHeight = "";
        refNo = "";
        mixParlayBetType = "";
        mixParlayBetTypeName = "";
        selectionSport = "";
        comboItemBeans = new ArrayList<>();
        isCashOut = false;
        hasPrize = false;
        orgStake = "";
        refCode = "";
        creator = "";
        userName = "";
        custId = "";
        hasBonus = false;
        hasRebate = false;
        canDelete = false;
        bonusItemBeans = new ArrayList<>();
        selectionItemBeans = new ArrayList<>();
        extension1 = "";
        extension2 = "";
        extension3 = "";
        extension4 = "";
        extension5 = "";
        extension6 = "";
        extension7 = "";
        extension8 = "";
        extension9 = "";
        extension10 = "";
        extension11 = "";
        extensionClass1 = "";
        extensionClass2 = "";
        extensionClass3 = "";
        extensionClass4 = "";
        extensionClass5 = "";
        extensionClass6 = "";
        args1 = "";
        args2 = "";
        winlostDate = "";
        oddsSpread = "";
        transDesc = "";
        hdp1 = "";
        sportType = "";
        // -1 rather than 0, so the origTransDate > 0 check in getTransDateLocalTime fails and the
        // raw transDate text is used.
        origTransDate = -1;
        vendorID = "";
        gameID3rd = "";
        sportName = "";
        isGodOfFortune = false;
        // Only these three result objects get instances. resultUrl, resultAllbet, resultLG and
        // globalShowTimeUTC are left at their Java defaults of null and 0.
        resultBaccarat = new Statement3rdBaccaratListItem();
        resultSicbo = new Statement3rdSicboListItem();
        resultNiuNiu = new Statement3rdNiuNiuListItem();
        acCode = "";
        cashOutSettledPriceStr = "";
        cashOutSettledAcCode = "";
        showCashOutHistory = false;
    }

    /**
     * Passes the raw commission text to Tools.getCurrencyFormat2DecimalPlace. If that call throws,
     * for example on text it cannot read as an amount, the raw text is returned unchanged. Callers
     * therefore receive either the formatted value or the original string, never an exception.
     */
    public String getCommission() {
        try {
            String value = Tools.getCurrencyFormat2DecimalPlace(commission);
            return value;
        } catch (Exception e) {
            return commission;
        }
    }

    /**
     * Turns globalShowTimeUTC into display text with ConstantUtil.getKickOffTimeStringByLang. When
     * the timestamp is 0 (never parsed, or lost through a parcel) or the formatter throws, it
     * returns "" instead.
     */
    public String getGlobalShowTimeLocal() {
        try {
            // The default of 0 and any negative value fail this test, so a bean without a parsed
            // GlobalShowTime shows an empty string.
            if (globalShowTimeUTC > 0) {
                String value = ConstantUtil.getKickOffTimeStringByLang(globalShowTimeUTC);
                return value;
            } else {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Prefers the numeric timestamp, formatted by ConstantUtil.getBetTimeStringByLang. Falls back
     * to the transDate text. Unlike getGlobalShowTimeLocal it has no try/catch, so an exception
     * from the formatter reaches the caller.
     */
    public String getTransDateLocalTime () {
        // With the initData default of -1, or no "OrigTransDate" key, this test fails and the
        // caller gets transDate as received. A positive millisecond value from JSON takes the
        // formatted branch instead.
        if (origTransDate > 0) {
            String value = ConstantUtil.getBetTimeStringByLang(origTransDate);
            return value;
        } else {
            return getTransDate();
        }
    }

    /**
     * Lists fields in declaration order but omits sportName, resultUrl, resultAllbet and resultLG.
     * Commission is shown raw, and nested lists and result objects appear through their own
     * toString. Several booleans and longs, such as hasResult and origTransDate, are quoted like
     * strings.
     */
    @Override
    public String toString() {
        return "BetModelBean{" +
                "gameName='" + gameName + '\'' +
                ",tranID3rd='" + tranID3rd + '\'' +
                ",gameType='" + gameType + '\'' +
                ",gameGroup='" + gameGroup + '\'' +
                ",modelType='" + modelType + '\'' +
                ",serialNo='" + serialNo + '\'' +
                ", transId='" + transId + '\'' +
                ", transIdFormat='" + transIdFormat + '\'' +
                ", transDate='" + transDate + '\'' +
                ", betType='" + betType + '\'' +
                ", choiceDetailViewModelBeans=" + choiceDetailViewModelBeans +
                ", nonSportsChoiceDetails=" + nonSportsChoiceDetails +
                ", odds='" + odds + '\'' +
                ", oddType='" + oddType + '\'' +
                ", stake='" + stake + '\'' +
                ", winLost='" + winLost + '\'' +
                ", commission='" + commission + '\'' +
                ", status='" + status + '\'' +
                ", ticketStatus='" + ticketStatus + '\'' +
                ", userIP='" + userIP + '\'' +
                ", isParlay=" + isParlay +
                ", isBetBuilder=" + isBetBuilder +
                ", hasDetail=" + hasDetail +
                ", detailTitle='" + detailTitle + '\'' +
                ", hasResult='" + hasResult + '\'' +
                ", hasWindowResult=" + hasWindowResult +
                ", windowUrl='" + windowUrl + '\'' +
                ", windowTitle='" + windowTitle + '\'' +
                ", windowName='" + windowName + '\'' +
                ", windowWidth='" + windowWidth + '\'' +
                ", windowHeight='" + windowHeight + '\'' +
                ", refNo='" + refNo + '\'' +
                ", mixParlayBetType='" + mixParlayBetType + '\'' +
                ", mixParlayBetTypeName='" + mixParlayBetTypeName + '\'' +
                ", selectionSport='" + selectionSport + '\'' +
                ", comboItemBeans=" + comboItemBeans +
                ", isCashOut=" + isCashOut +
                ", hasPrize=" + hasPrize +
                ", orgStake='" + orgStake + '\'' +
                ", refCode='" + refCode + '\'' +
                ", creator='" + creator + '\'' +
                ", userName='" + userName + '\'' +
                ", custId='" + custId + '\'' +
                ", hasBonus=" + hasBonus +
                ", hasRebate=" + hasRebate +
                ", canDelete=" + canDelete +
                ", bonusItemBeans=" + bonusItemBeans +
                ", selectionItemBeans=" + selectionItemBeans +
                ", extension1='" + extension1 + '\'' +
                ", extension2='" + extension2 + '\'' +
                ", extension3='" + extension3 + '\'' +
                ", extension4='" + extension4 + '\'' +
                ", extension5='" + extension5 + '\'' +
                ", extension6='" + extension6 + '\'' +
                ", extension7='" + extension7 + '\'' +
                ", extension8='" + extension8 + '\'' +
                ", extension9='" + extension9 + '\'' +
                ", extension10='" + extension10 + '\'' +
                ", extension11='" + extension11 + '\'' +
                ", extensionClass1='" + extensionClass1 + '\'' +
                ", extensionClass2='" + extensionClass2 + '\'' +
                ", extensionClass3='" + extensionClass3 + '\'' +
                ", extensionClass4='" + extensionClass4 + '\'' +
                ", extensionClass5='" + extensionClass5 + '\'' +
                ", extensionClass6='" + extensionClass6 + '\'' +
                ", args1='" + args1 + '\'' +
                ", args2='" + args2 + '\'' +
                ", winlostDate='" + winlostDate + '\'' +
                ", oddsSpread='" + oddsSpread + '\'' +
                ", transDesc='" + transDesc + '\'' +
                ", hdp1='" + hdp1 + '\'' +
                ", sportType='" + sportType + '\'' +
                ", origTransDate='" + origTransDate + '\'' +
                ", vendorID='" + vendorID + '\'' +
                ", gameID3rd='" + gameID3rd + '\'' +
                ", isGodOfFortune='" + isGodOfFortune + '\'' +
                ", resultBaccarat='" + resultBaccarat + '\'' +
                ", resultSicbo='" + resultSicbo + '\'' +
                ", resultNiuNiu='" + resultNiuNiu + '\'' +
                ", globalShowTimeUTC='" + globalShowTimeUTC + '\'' +
                ", acCode='" + acCode + '\'' +
                ", cashOutSettledPriceStr='" + cashOutSettledPriceStr + '\'' +
                ", cashOutSettledAcCode='" + cashOutSettledAcCode + '\'' +
                ", showCashOutHistory='" + showCashOutHistory + '\'' +
                '}';
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Any mismatch in order or type
     * shifts every later read. It skips initData, so a null string written by the other side comes
     * back null rather than "". The four fields outside the parcel end as null or 0.
     */
    public BetModelBean(Parcel in) {
        gameName = in.readString();
        tranID3rd = in.readString();
        gameType = in.readString();
        gameGroup = in.readString();
        modelType = in.readString();
        serialNo = in.readString();
        transId = in.readString();
        transIdFormat = in.readString();
        transDate = in.readString();
        betType = in.readString();
        // createTypedArrayList builds a new list through the element type's CREATOR. It yields
        // null if the writer passed a null list, for instance after
        // setChoiceDetailViewModelBeans(null).
        choiceDetailViewModelBeans = in.createTypedArrayList(ChoiceDetailViewModelBean.CREATOR);
        nonSportsChoiceDetails = in.createStringArrayList();
        odds = in.readString();
        oddType = in.readString();
        stake = in.readString();
        winLost = in.readString();
        commission = in.readString();
        status = in.readString();
        ticketStatus = in.readString();
        userIP = in.readString();
        // Booleans travel as single bytes. writeToParcel writes 1 or 0, and any non-zero byte
        // reads back as true.
        isParlay = in.readByte() != 0;
        isBetBuilder = in.readByte() != 0;
        hasDetail = in.readByte() != 0;
        detailTitle = in.readString();
        hasResult = in.readByte() != 0;
        hasWindowResult = in.readByte() != 0;
        windowUrl = in.readString();
        windowTitle = in.readString();
        windowName = in.readString();
        windowWidth = in.readString();
        windowHeight = in.readString();
        refNo = in.readString();
        mixParlayBetType = in.readString();
        mixParlayBetTypeName = in.readString();
        selectionSport = in.readString();
        comboItemBeans = in.createTypedArrayList(ComboItemBean.CREATOR);
        isCashOut = in.readByte() != 0;
        hasPrize = in.readByte() != 0;
        orgStake = in.readString();
        refCode = in.readString();
        creator = in.readString();
        userName = in.readString();
        custId = in.readString();
        hasBonus = in.readByte() != 0;
        hasRebate = in.readByte() != 0;
        canDelete = in.readByte() != 0;
        bonusItemBeans = in.createTypedArrayList(BonusItemBean.CREATOR);
        selectionItemBeans = in.createTypedArrayList(SelectionItemBean.CREATOR);
        extension1 = in.readString();
        extension2 = in.readString();
        extension3 = in.readString();
        extension4 = in.readString();
        extension5 = in.readString();
        extension6 = in.readString();
        extension7 = in.readString();
        extension8 = in.readString();
        extension9 = in.readString();
        extension10 = in.readString();
        extension11 = in.readString();
        extensionClass1 = in.readString();
        extensionClass2 = in.readString();
        extensionClass3 = in.readString();
        extensionClass4 = in.readString();
        extensionClass5 = in.readString();
        extensionClass6 = in.readString();
        args1 = in.readString();
        args2 = in.readString();
        winlostDate = in.readString();
        oddsSpread = in.readString();
        transDesc = in.readString();
        hdp1 = in.readString();
        sportType = in.readString();
        // The only long in the parcel, so it must stay paired with writeLong at the same position.
        // Reading it as a string or int would misalign everything after it.
        origTransDate = in.readLong();
        vendorID = in.readString();
        gameID3rd = in.readString();
        sportName = in.readString();
        isGodOfFortune = in.readByte() != 0;
        // Each result object is restored with its own class's loader. A null written by
        // writeParcelable reads back as null, which the result getters then return.
        resultBaccarat = in.readParcelable(Statement3rdBaccaratListItem.class.getClassLoader());
        resultSicbo = in.readParcelable(Statement3rdSicboListItem.class.getClassLoader());
        resultNiuNiu = in.readParcelable(Statement3rdNiuNiuListItem.class.getClassLoader());
        acCode = in.readString();
        cashOutSettledPriceStr = in.readString();
        cashOutSettledAcCode = in.readString();
        // Last slot of the parcel layout. A new parcelled field must be appended here and at the
        // matching position at the end of writeToParcel.
        showCashOutHistory = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gameName);
        dest.writeString(tranID3rd);
        dest.writeString(gameType);
        dest.writeString(gameGroup);
        dest.writeString(modelType);
        dest.writeString(serialNo);
        dest.writeString(transId);
        dest.writeString(transIdFormat);
        dest.writeString(transDate);
        dest.writeString(betType);
        // writeTypedList writes the size followed by each element's own writeToParcel, or a null
        // marker when the list itself is null.
        dest.writeTypedList(choiceDetailViewModelBeans);
        dest.writeStringList(nonSportsChoiceDetails);
        dest.writeString(odds);
        dest.writeString(oddType);
        dest.writeString(stake);
        dest.writeString(winLost);
        dest.writeString(commission);
        dest.writeString(status);
        dest.writeString(ticketStatus);
        dest.writeString(userIP);
        // Encodes each boolean as byte 1 or 0 to match the readByte() != 0 decoding on the other
        // side.
        dest.writeByte((byte) (isParlay ? 1 : 0));
        dest.writeByte((byte) (isBetBuilder ? 1 : 0));
        dest.writeByte((byte) (hasDetail ? 1 : 0));
        dest.writeString(detailTitle);
        dest.writeByte((byte) (hasResult ? 1 : 0));
        dest.writeByte((byte) (hasWindowResult ? 1 : 0));
        dest.writeString(windowUrl);
        dest.writeString(windowTitle);
        dest.writeString(windowName);
        dest.writeString(windowWidth);
        dest.writeString(windowHeight);
        dest.writeString(refNo);
        dest.writeString(mixParlayBetType);
        dest.writeString(mixParlayBetTypeName);
        dest.writeString(selectionSport);
        dest.writeTypedList(comboItemBeans);
        dest.writeByte((byte) (isCashOut ? 1 : 0));
        dest.writeByte((byte) (hasPrize ? 1 : 0));
        dest.writeString(orgStake);
        dest.writeString(refCode);
        dest.writeString(creator);
        dest.writeString(userName);
        dest.writeString(custId);
        dest.writeByte((byte) (hasBonus ? 1 : 0));
        dest.writeByte((byte) (hasRebate ? 1 : 0));
        dest.writeByte((byte) (canDelete ? 1 : 0));
        dest.writeTypedList(bonusItemBeans);
        dest.writeTypedList(selectionItemBeans);
        dest.writeString(extension1);
        dest.writeString(extension2);
        dest.writeString(extension3);
        dest.writeString(extension4);
        dest.writeString(extension5);
        dest.writeString(extension6);
        dest.writeString(extension7);
        dest.writeString(extension8);
        dest.writeString(extension9);
        dest.writeString(extension10);
        dest.writeString(extension11);
        dest.writeString(extensionClass1);
        dest.writeString(extensionClass2);
        dest.writeString(extensionClass3);
        dest.writeString(extensionClass4);
        dest.writeString(extensionClass5);
        dest.writeString(extensionClass6);
        dest.writeString(args1);
        dest.writeString(args2);
        dest.writeString(winlostDate);
        dest.writeString(oddsSpread);
        dest.writeString(transDesc);
        dest.writeString(hdp1);
        dest.writeString(sportType);
        // Written as a long so that -1 and millisecond values keep their full range through the
        // round trip.
        dest.writeLong(origTransDate);
        dest.writeString(vendorID);
        dest.writeString(gameID3rd);
        dest.writeString(sportName);
        dest.writeByte((byte) (isGodOfFortune ? 1 : 0));
        // The caller's flags are passed on to each nested result object. A null result is written
        // as a null marker rather than failing.
        dest.writeParcelable(resultBaccarat, flags);
        dest.writeParcelable(resultSicbo, flags);
        dest.writeParcelable(resultNiuNiu, flags);
        dest.writeString(acCode);
        dest.writeString(cashOutSettledPriceStr);
        dest.writeString(cashOutSettledAcCode);
        // Final write. It must stay aligned with the last read in the Parcel constructor.
        dest.writeByte((byte) (showCashOutHistory ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract. Readers such as createTypedArrayList or readParcelable
     * use it to rebuild instances.
     */
    public static final Creator<BetModelBean> CREATOR = new Creator<BetModelBean>() {
        @Override
        public BetModelBean createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which consumes the fields in writeToParcel
            // order.
            return new BetModelBean(in);
        }

        @Override
        public BetModelBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null. The framework fills the
            // slots afterwards.
            return new BetModelBean[size];
        }
    };

    /**
     * Copies each value from the JSON object onto the field of the same meaning, using exact,
     * case-sensitive key names. Absent keys keep their initData defaults. Strings are taken with
     * getString, flags with getBoolean and the timestamp with getLong. Nested arrays are turned
     * into item beans by each item type's JSONObject constructor.
     */
    public BetModelBean(JSONObject jsonObject) {
        // Must run before parsing so that skipped keys, and every key after a failure, hold
        // defaults instead of nulls.
        initData();
        // A single outer try covers every key. The first exception ends all further parsing, and
        // fields assigned before it keep their values. For example, if "IsParlay" held a
        // non-boolean value, GameName through UserIP would be filled while IsParlay and every
        // later key kept defaults. A null jsonObject throws at the first has call and leaves the
        // bean at its defaults.
        try {
            // has() guards each read, so a missing key is skipped instead of throwing from
            // getString and aborting the rest of the parse.
            if (jsonObject.has("GameName")) {
                this.gameName = jsonObject.getString("GameName");
            }
            if (jsonObject.has("TranID3rd")) {
                this.tranID3rd = jsonObject.getString("TranID3rd");
            }
            if (jsonObject.has("GameType")) {
                this.gameType = jsonObject.getString("GameType");
            }
            if (jsonObject.has("GameGroup")) {
                this.gameGroup = jsonObject.getString("GameGroup");
            }
            if (jsonObject.has("ModelType")) {
                this.modelType = jsonObject.getString("ModelType");
            }
            if (jsonObject.has("SerialNo")) {
                this.serialNo = jsonObject.getString("SerialNo");
            }
            if (jsonObject.has("TransId")) {
                this.transId = jsonObject.getString("TransId");
            }
            if (jsonObject.has("TransIdFormat")) {
                this.transIdFormat = jsonObject.getString("TransIdFormat");
            }
            if (jsonObject.has("TransDate")) {
                this.transDate = jsonObject.getString("TransDate");
            }
            if (jsonObject.has("BetType")) {
                this.betType = jsonObject.getString("BetType");
            }
            // Lowercase key producing ChoiceDetailViewModelBean objects, distinct from the
            // capitalised "ChoiceDetails" below.
            if (jsonObject.has("choiceDetails")) {
                try {
                    // The inner try confines a failure to this list. If element 2 of 3 is not an
                    // object, elements 0 and 1 stay in the list, the rest are dropped, and parsing
                    // goes on with "ChoiceDetails".
                    JSONArray jsonArray = jsonObject.getJSONArray("choiceDetails");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject subJSONObject = jsonArray.getJSONObject(i);
                        ChoiceDetailViewModelBean mBean = new ChoiceDetailViewModelBean(subJSONObject);
                        this.choiceDetailViewModelBeans.add(mBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Capitalised key whose array elements are kept as plain strings in
            // nonSportsChoiceDetails. It has its own inner try, like the other lists.
            if (jsonObject.has("ChoiceDetails")) {
                try {
                    JSONArray array = jsonObject.getJSONArray("ChoiceDetails");
                    for (int j = 0; j < array.length(); j++) {
                        // getString also accepts non-string elements such as numbers, storing
                        // their text form.
                        String value = array.getString(j);
                        this.nonSportsChoiceDetails.add(value);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (jsonObject.has("Odds")) {
                this.odds = jsonObject.getString("Odds");
            }
            if (jsonObject.has("OddType")) {
                this.oddType = jsonObject.getString("OddType");
            }
            if (jsonObject.has("Stake")) {
                this.stake = jsonObject.getString("Stake");
            }
            if (jsonObject.has("WinLost")) {
                this.winLost = jsonObject.getString("WinLost");
            }
            if (jsonObject.has("Commission")) {
                this.commission = jsonObject.getString("Commission");
            }
            if (jsonObject.has("Status")) {
                this.status = jsonObject.getString("Status");
            }
            if (jsonObject.has("TicketStatus")) {
                this.ticketStatus = jsonObject.getString("TicketStatus");
            }
            if (jsonObject.has("UserIP")) {
                this.userIP = jsonObject.getString("UserIP");
            }
            // getBoolean throws on a value that is not a boolean. That exception escapes to the
            // outer catch and stops every later key, not just this flag.
            if (jsonObject.has("IsParlay")) {
                this.isParlay = jsonObject.getBoolean("IsParlay");
            }
            if (jsonObject.has("IsBetBuilder")) {
                this.isBetBuilder = jsonObject.getBoolean("IsBetBuilder");
            }
            if (jsonObject.has("HasDetail")) {
                this.hasDetail = jsonObject.getBoolean("HasDetail");
            }
            if (jsonObject.has("DetailTitle")) {
                this.detailTitle = jsonObject.getString("DetailTitle");
            }
            if (jsonObject.has("HasResult")) {
                this.hasResult = jsonObject.getBoolean("HasResult");
            }
            if (jsonObject.has("HasWindowResult")) {
                this.hasWindowResult = jsonObject.getBoolean("HasWindowResult");
            }
            if (jsonObject.has("WindowUrl")) {
                this.windowUrl = jsonObject.getString("WindowUrl");
            }
            if (jsonObject.has("WindowTitle")) {
                this.windowTitle = jsonObject.getString("WindowTitle");
            }
            if (jsonObject.has("WindowName")) {
                this.windowName = jsonObject.getString("WindowName");
            }
            if (jsonObject.has("WindowWidth")) {
                this.windowWidth = jsonObject.getString("WindowWidth");
            }
            if (jsonObject.has("WindowHeight")) {
                this.windowHeight = jsonObject.getString("WindowHeight");
            }
            if (jsonObject.has("RefNo")) {
                this.refNo = jsonObject.getString("RefNo");
            }
            if (jsonObject.has("MixParlayBetType")) {
                this.mixParlayBetType = jsonObject.getString("MixParlayBetType");
            }
            if (jsonObject.has("MixParlayBetTypeName")) {
                this.mixParlayBetTypeName = jsonObject.getString("MixParlayBetTypeName");
            }
            if (jsonObject.has("SelectionSport")) {
                this.selectionSport = jsonObject.getString("SelectionSport");
            }
            // Same per-list guard as choiceDetails. A bad element, or a ComboItemBean constructor
            // that throws, keeps the items added so far and lets parsing continue with
            // "IsCashOut".
            if (jsonObject.has("ComboList")) {
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("ComboList");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject subJSONObject = jsonArray.getJSONObject(i);
                        ComboItemBean itemBean = new ComboItemBean(subJSONObject);
                        this.comboItemBeans.add(itemBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (jsonObject.has("IsCashOut")) {
                this.isCashOut = jsonObject.getBoolean("IsCashOut");
            }
            if (jsonObject.has("HasPrize")) {
                this.hasPrize = jsonObject.getBoolean("HasPrize");
            }
            if (jsonObject.has("OrgStake")) {
                this.orgStake = jsonObject.getString("OrgStake");
            }
            if (jsonObject.has("RefCode")) {
                this.refCode = jsonObject.getString("RefCode");
            }
            if (jsonObject.has("Creator")) {
                this.creator = jsonObject.getString("Creator");
            }
            if (jsonObject.has("UserName")) {
                this.userName = jsonObject.getString("UserName");
            }
            if (jsonObject.has("CustId")) {
                this.custId = jsonObject.getString("CustId");
            }
            if (jsonObject.has("HasBonus")) {
                this.hasBonus = jsonObject.getBoolean("HasBonus");
            }
            if (jsonObject.has("HasRebate")) {
                this.hasRebate = jsonObject.getBoolean("HasRebate");
            }
            if (jsonObject.has("CanDelete")) {
                this.canDelete = jsonObject.getBoolean("CanDelete");
            }
            // Fills bonusItemBeans independently of "HasBonus". The flag and the list are not
            // checked against each other.
            if (jsonObject.has("BonusList")) {
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("BonusList");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject subJSONObject = jsonArray.getJSONObject(i);
                        BonusItemBean itemBean = new BonusItemBean(subJSONObject);
                        this.bonusItemBeans.add(itemBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Fills selectionItemBeans. A failure here leaves the list partly filled and moves on
            // to the Extension keys.
            if (jsonObject.has("SelectionList")) {
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("SelectionList");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject subJSONObject = jsonArray.getJSONObject(i);
                        SelectionItemBean itemBean = new SelectionItemBean(subJSONObject);
                        this.selectionItemBeans.add(itemBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (jsonObject.has("Extension1")) {
                this.extension1 = jsonObject.getString("Extension1");
            }
            if (jsonObject.has("Extension2")) {
                this.extension2 = jsonObject.getString("Extension2");
            }
            if (jsonObject.has("Extension3")) {
                this.extension3 = jsonObject.getString("Extension3");
            }
            if (jsonObject.has("Extension4")) {
                this.extension4 = jsonObject.getString("Extension4");
            }
            if (jsonObject.has("Extension5")) {
                this.extension5 = jsonObject.getString("Extension5");
            }
            if (jsonObject.has("Extension6")) {
                this.extension6 = jsonObject.getString("Extension6");
            }
            if (jsonObject.has("Extension7")) {
                this.extension7 = jsonObject.getString("Extension7");
            }
            if (jsonObject.has("Extension8")) {
                this.extension8 = jsonObject.getString("Extension8");
            }
            if (jsonObject.has("Extension9")) {
                this.extension9 = jsonObject.getString("Extension9");
            }
            if (jsonObject.has("Extension10")) {
                this.extension10 = jsonObject.getString("Extension10");
            }
            if (jsonObject.has("Extension11")) {
                this.extension11 = jsonObject.getString("Extension11");
            }
            if (jsonObject.has("ExtensionClass1")) {
                this.extensionClass1 = jsonObject.getString("ExtensionClass1");
            }
            if (jsonObject.has("ExtensionClass2")) {
                this.extensionClass2 = jsonObject.getString("ExtensionClass2");
            }
            if (jsonObject.has("ExtensionClass3")) {
                this.extensionClass3 = jsonObject.getString("ExtensionClass3");
            }
            if (jsonObject.has("ExtensionClass4")) {
                this.extensionClass4 = jsonObject.getString("ExtensionClass4");
            }
            if (jsonObject.has("ExtensionClass5")) {
                this.extensionClass5 = jsonObject.getString("ExtensionClass5");
            }
            if (jsonObject.has("ExtensionClass6")) {
                this.extensionClass6 = jsonObject.getString("ExtensionClass6");
            }
            if (jsonObject.has("Args1")) {
                this.args1 = jsonObject.getString("Args1");
            }
            if (jsonObject.has("Args2")) {
                this.args2 = jsonObject.getString("Args2");
            }
            // JSON spells this key "WinLostDate" while the field is winlostDate. Renaming either
            // side breaks the mapping.
            if (jsonObject.has("WinLostDate")) {
                this.winlostDate = jsonObject.getString("WinLostDate");
            }
            if (jsonObject.has("OddsSpread")) {
                this.oddsSpread = jsonObject.getString("OddsSpread");
            }
            if (jsonObject.has("TransDesc")) {
                this.transDesc = jsonObject.getString("TransDesc");
            }
            if (jsonObject.has("Hdp1")) {
                this.hdp1 = jsonObject.getString("Hdp1");
            }
            if (jsonObject.has("SportType")) {
                this.sportType = jsonObject.getString("SportType");
            }
            // getLong accepts a number, or text holding a number, as epoch milliseconds. Anything
            // else throws and ends the parse at this key.
            if (jsonObject.has("OrigTransDate")) {
                this.origTransDate = jsonObject.getLong("OrigTransDate");
            }
            if (jsonObject.has("VendorID")) {
                this.vendorID = jsonObject.getString("VendorID");
            }
            if (jsonObject.has("GameID3rd")) {
                this.gameID3rd = jsonObject.getString("GameID3rd");
            }
            if (jsonObject.has("SportName")) {
                this.sportName = jsonObject.getString("SportName");
            }
            if (jsonObject.has("IsGodOfFortune")) {
                this.isGodOfFortune = jsonObject.getBoolean("IsGodOfFortune");
            }
            // Converts server wall-clock text into an absolute instant here, so
            // getGlobalShowTimeLocal later only has to format it for display.
            if (jsonObject.has("GlobalShowTime")) {
                String globalShowTimeString = jsonObject.getString("GlobalShowTime");
                // server time is given in GMT-04:00
                SimpleDateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:sss", Locale.US);
                // Parses the text as GMT-04:00 wall-clock time. A value whose clock part reads
                // 10:30:00 becomes the instant 14:30:00 UTC.
                inputFormatter.setTimeZone(TimeZone.getTimeZone("GMT-04:00"));
                // A ParseException on text that does not match the pattern goes to the outer
                // catch. globalShowTimeUTC stays 0, and ACCode and ShowCashOutHistory are never
                // read.
                Date date = inputFormatter.parse(globalShowTimeString);
                // Stored as milliseconds since the epoch, which getGlobalShowTimeLocal tests with
                // > 0.
                globalShowTimeUTC = date.getTime();
            }
            // One of the last two keys. Any earlier failure in the outer try leaves it at "".
            if (jsonObject.has("ACCode")) {
                acCode = jsonObject.getString("ACCode");
            }
            if (jsonObject.has("ShowCashOutHistory")) {
                showCashOutHistory = jsonObject.getBoolean("ShowCashOutHistory");
            }
        } catch (Exception e) {
            // The exception is only printed, not rethrown. The caller always gets an object,
            // possibly partly filled, and cannot tell a complete parse from an aborted one.
            e.printStackTrace();
        }
    }

    public String getGameGroup() {
        return gameGroup;
    }

    public String getMixParlayBetType() {
        return mixParlayBetType;
    }

    public String getHdp1() {
        return hdp1;
    }

    public String getTransDesc() {
        return transDesc;
    }

    public String getOddsSpread() {
        return oddsSpread;
    }

    public String getGameName() {
        return gameName;
    }

    public String getTranID3rd() {
        return tranID3rd;
    }

    public String getGameType() {
        return gameType;
    }

    public String getModelType() {
        return modelType;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getTransId() {
        return transId;
    }

    public String getTransIdFormat() {
        return transIdFormat;
    }

    public String getTransDate() {
        return transDate;
    }

    public String getBetType() {
        return betType;
    }

    public String getStake() {
        return stake;
    }

    public String getStatus() {
        return status;
    }

    public String getUserIP() {
        return userIP;
    }

    public boolean isParlay() {
        return isParlay;
    }

    public String getDetailTitle() {
        return detailTitle;
    }

    public boolean isHasDetail() {
        return hasDetail;
    }

    public boolean isBetBuilder() {
        return isBetBuilder;
    }

    public boolean getHasResult() {
        return hasResult;
    }

    public boolean isHasWindowResult() {
        return hasWindowResult;
    }

    public String getWindowUrl() {
        return windowUrl;
    }

    public String getWindowTitle() {
        return windowTitle;
    }

    public String getWindowName() {
        return windowName;
    }

    public String getWindowWidth() {
        return windowWidth;
    }

    public String getWindowHeight() {
        return windowHeight;
    }

    public String getRefNo() {
        return refNo;
    }

    public String getMixParlayBetTypeName() {
        return mixParlayBetTypeName;
    }

    public String getSelectionSport() {
        return selectionSport;
    }

    public boolean getIsCashOut() {
        return isCashOut;
    }

    public boolean isHasPrize() {
        return hasPrize;
    }

    public boolean isHasBonus() {
        return hasBonus;
    }

    public boolean isHasRebate() {
        return hasRebate;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    /**
     * Returns the bean's own list, not a copy. Adding or removing items through it changes what
     * writeToParcel and toString later see.
     */
    public ArrayList<BonusItemBean> getBonusItemBeans() {
        return bonusItemBeans;
    }

    public ArrayList<SelectionItemBean> getSelectionItemBeans() {
        return selectionItemBeans;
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

    public String getExtension6() {
        return extension6;
    }

    public String getExtension7() {
        return extension7;
    }

    public String getExtension8() {
        return extension8;
    }

    public String getExtension9() {
        return extension9;
    }

    public String getExtension10() {
        return extension10;
    }

    public String getExtension11() {
        return extension11;
    }

    public String getExtensionClass1() {
        return extensionClass1;
    }

    public String getExtensionClass2() {
        return extensionClass2;
    }

    public String getExtensionClass3() {
        return extensionClass3;
    }

    public String getExtensionClass4() {
        return extensionClass4;
    }

    public String getExtensionClass5() {
        return extensionClass5;
    }

    public String getExtensionClass6() {
        return extensionClass6;
    }

    public String getArgs1() {
        return args1;
    }

    public String getArgs2() {
        return args2;
    }

    public String getWinLost() {
        return winLost;
    }

    public String getWinlostDate() {
        return winlostDate;
    }

    /**
     * Returns the live list built from the "choiceDetails" key. Changes made through it affect
     * this bean.
     */
    public ArrayList<ChoiceDetailViewModelBean> getChoiceDetailViewModelBeans() {
        return choiceDetailViewModelBeans;
    }

    /**
     * Returns the live list of strings from the "ChoiceDetails" key, not a copy.
     */
    public ArrayList<String> getNonSportsChoiceDetails() {
        return nonSportsChoiceDetails;
    }

    /**
     * Returns the live combo list. It is empty, not null, unless a setter stored null or an
     * unparcelled null list.
     */
    public ArrayList<ComboItemBean> getComboItemBeans() {
        return comboItemBeans;
    }

    public String getSportType() {
        return sportType;
    }

    public String getOrgStake() {
        return orgStake;
    }

    public String getRefCode() {
        return refCode;
    }

    public String getCreator() {
        return creator;
    }

    public String getUserName() {
        return userName;
    }

    public String getCustId() {
        return custId;
    }

    /**
     * May be -1 (unset) or a positive epoch-millisecond value. getTransDateLocalTime tests it with
     * > 0.
     */
    public long getOrigTransDate() {
        return origTransDate;
    }

    public String getVendorID() {
        return vendorID;
    }

    public String getGameID3rd() {
        return gameID3rd;
    }

    public String getSportName() {
        return sportName;
    }

    public boolean getGodOfFortune() {
        return isGodOfFortune;
    }

    /**
     * The Baccarat, Sicbo and NiuNiu results are non-null after the default or JSON constructor.
     * They can be null after setting null or unparcelling a null.
     */
    public Statement3rdBaccaratListItem getBaccaratResult() {
        return resultBaccarat;
    }

    public Statement3rdSicboListItem getSicboResult() {
        return resultSicbo;
    }

    public Statement3rdNiuNiuListItem getNiuNiuResult() {
        return resultNiuNiu;
    }

    /**
     * The Url, Allbet and LG results return null unless their setters were called on this same
     * instance, since none of them is parcelled.
     */
    public Statement3rdUrlListItem getResultUrl() {
        return resultUrl;
    }

    public Statement3rdAllbetListItem getResultAllbet() {
        return resultAllbet;
    }

    public Statement3rdLGTheme getResultLG() {
        return resultLG;
    }

    public String getOdds() {
        return odds;
    }

    public String getOddType() {
        return oddType;
    }

    /**
     * 0 means no GlobalShowTime was parsed, or the bean came from a parcel. getGlobalShowTimeLocal
     * shows "" in that case.
     */
    public long getGlobalShowTimeUTC() {
        return globalShowTimeUTC;
    }

    public String getACCode() {
        return acCode;
    }

    /**
     * Empty unless set through its setter or unparcelled, since no JSON key feeds it.
     */
    public String getCashOutSettledPriceStr() {
        return cashOutSettledPriceStr;
    }

    public String getCashOutSettledAcCode() {
        return cashOutSettledAcCode;
    }

    public String getTicketStatus() {
        return ticketStatus;
    }

    public boolean getShowCashOutHistory() {
        return showCashOutHistory;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setTranID3rd(String tranID3rd) {
        this.tranID3rd = tranID3rd;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public void setGameGroup(String gameGroup) {
        this.gameGroup = gameGroup;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setTransIdFormat(String transIdFormat) {
        this.transIdFormat = transIdFormat;
    }

    /**
     * This text is what getTransDateLocalTime returns while origTransDate is not positive.
     */
    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public void setBetType(String betType) {
        this.betType = betType;
    }

    public void setOdds(String odds) {
        this.odds = odds;
    }

    public void setOddType(String oddType) {
        this.oddType = oddType;
    }

    public void setStake(String stake) {
        this.stake = stake;
    }

    public void setWinLost(String winLost) {
        this.winLost = winLost;
    }

    /**
     * Stores the raw text. getCommission formats it only when read, and falls back to this value
     * if formatting throws.
     */
    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTicketStatus(String ticketStatus) {
        this.ticketStatus = ticketStatus;
    }

    public void setUserIP(String userIP) {
        this.userIP = userIP;
    }

    public void setParlay(boolean parlay) {
        isParlay = parlay;
    }

    public void setBetBuilder(boolean betBuilder) {
        isBetBuilder = betBuilder;
    }

    public void setHasDetail(boolean hasDetail) {
        this.hasDetail = hasDetail;
    }

    public void setDetailTitle(String detailTitle) {
        this.detailTitle = detailTitle;
    }

    public void setHasResult(boolean hasResult) {
        this.hasResult = hasResult;
    }

    public void setHasWindowResult(boolean hasWindowResult) {
        this.hasWindowResult = hasWindowResult;
    }

    public void setWindowUrl(String windowUrl) {
        this.windowUrl = windowUrl;
    }

    public void setWindowTitle(String windowTitle) {
        this.windowTitle = windowTitle;
    }

    public void setWindowName(String windowName) {
        this.windowName = windowName;
    }

    public void setWindowWidth(String windowWidth) {
        this.windowWidth = windowWidth;
    }

    public void setWindowHeight(String windowHeight) {
        this.windowHeight = windowHeight;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public void setMixParlayBetType(String mixParlayBetType) {
        this.mixParlayBetType = mixParlayBetType;
    }

    public void setMixParlayBetTypeName(String mixParlayBetTypeName) {
        this.mixParlayBetTypeName = mixParlayBetTypeName;
    }

    public void setSelectionSport(String selectionSport) {
        this.selectionSport = selectionSport;
    }

    /**
     * Stores the given list itself. A null here is written as a null list and comes back null from
     * the Parcel constructor.
     */
    public void setNonSportsChoiceDetails(ArrayList<String> nonSportsChoiceDetails) {
        this.nonSportsChoiceDetails = nonSportsChoiceDetails;
    }

    public void setCashOut(boolean cashOut) {
        isCashOut = cashOut;
    }

    public void setHasPrize(boolean hasPrize) {
        this.hasPrize = hasPrize;
    }

    public void setOrgStake(String orgStake) {
        this.orgStake = orgStake;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public void setHasBonus(boolean hasBonus) {
        this.hasBonus = hasBonus;
    }

    public void setHasRebate(boolean hasRebate) {
        this.hasRebate = hasRebate;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    /**
     * Replaces the list reference. Later changes the caller makes to the same list show up in this
     * bean.
     */
    public void setBonusItemBeans(ArrayList<BonusItemBean> bonusItemBeans) {
        this.bonusItemBeans = bonusItemBeans;
    }

    public void setSelectionItemBeans(ArrayList<SelectionItemBean> selectionItemBeans) {
        this.selectionItemBeans = selectionItemBeans;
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

    public void setExtension6(String extension6) {
        this.extension6 = extension6;
    }

    public void setExtension7(String extension7) {
        this.extension7 = extension7;
    }

    public void setExtension8(String extension8) {
        this.extension8 = extension8;
    }

    public void setExtension9(String extension9) {
        this.extension9 = extension9;
    }

    public void setExtension10(String extension10) {
        this.extension10 = extension10;
    }

    public void setExtension11(String extension11) {
        this.extension11 = extension11;
    }

    public void setExtensionClass1(String extensionClass1) {
        this.extensionClass1 = extensionClass1;
    }

    public void setExtensionClass2(String extensionClass2) {
        this.extensionClass2 = extensionClass2;
    }

    public void setExtensionClass3(String extensionClass3) {
        this.extensionClass3 = extensionClass3;
    }

    public void setExtensionClass4(String extensionClass4) {
        this.extensionClass4 = extensionClass4;
    }

    public void setExtensionClass5(String extensionClass5) {
        this.extensionClass5 = extensionClass5;
    }

    public void setExtensionClass6(String extensionClass6) {
        this.extensionClass6 = extensionClass6;
    }

    public void setArgs1(String args1) {
        this.args1 = args1;
    }

    public void setArgs2(String args2) {
        this.args2 = args2;
    }

    public void setWinlostDate(String winlostDate) {
        this.winlostDate = winlostDate;
    }

    /**
     * Stores the reference as given. writeTypedList later calls writeToParcel on each element, so
     * elements must be non-null for the parcel write.
     */
    public void setChoiceDetailViewModelBeans(ArrayList<ChoiceDetailViewModelBean> choiceDetailViewModelBeans) {
        this.choiceDetailViewModelBeans = choiceDetailViewModelBeans;
    }

    public void setComboItemBeans(ArrayList<ComboItemBean> comboItemBeans) {
        this.comboItemBeans = comboItemBeans;
    }

    /**
     * A positive value switches getTransDateLocalTime to formatted output, while zero or -1
     * switches it back to the transDate text.
     */
    public void setOrigTransDate(long origTransDate) {
        this.origTransDate = origTransDate;
    }

    public void setVendorID(String vendorID) {
        this.vendorID = vendorID;
    }

    public void setGameID3rd(String gameID3rd) {
        this.gameID3rd = gameID3rd;
    }

    public void setSportName(String sportName) {
        this.sportName = sportName;
    }

    public void setGodOfFortune(boolean godOfFortune) {
        isGodOfFortune = godOfFortune;
    }

    /**
     * Replaces the Baccarat result that travels through the parcel. A null here reads back as
     * null.
     */
    public void setBaccaratResultList(Statement3rdBaccaratListItem result) {
        this.resultBaccarat = result;
    }

    public void setSicboResult(Statement3rdSicboListItem result) {
        this.resultSicbo = result;
    }

    public void setNiuNiuResult(Statement3rdNiuNiuListItem result) {
        this.resultNiuNiu = result;
    }

    /**
     * Kept only on this instance. writeToParcel does not include it, so a parcelled copy loses it.
     */
    public void setResultUrl(Statement3rdUrlListItem resultUrl) {
        this.resultUrl = resultUrl;
    }

    /**
     * Like resultUrl, this is not parcelled or printed by toString.
     */
    public void setResultAllbet(Statement3rdAllbetListItem resultAllbet) {
        this.resultAllbet = resultAllbet;
    }

    /**
     * Also excluded from the parcel, so it must be set again on any copy rebuilt from a Parcel.
     */
    public void setResultLG(Statement3rdLGTheme resultLG) {
        this.resultLG = resultLG;
    }

    /**
     * Expects epoch milliseconds. Values of zero or below make getGlobalShowTimeLocal return "",
     * and the value is not parcelled.
     */
    public void setGlobalShowTimeUTC(long globalShowTimeUTC) {
        this.globalShowTimeUTC = globalShowTimeUTC;
    }

    public void setACCode(String ACCode) {
        this.acCode = ACCode;
    }

    /**
     * This setter and setCashOutSettledAcCode are the only in-process ways to fill the two
     * cash-out settlement fields, which the JSON constructor never reads.
     */
    public void setCashOutSettledPriceStr(String cashOutSettledPriceStr) {
        this.cashOutSettledPriceStr = cashOutSettledPriceStr;
    }

    public void setCashOutSettledAcCode(String cashOutSettledAcCode) {
        this.cashOutSettledAcCode = cashOutSettledAcCode;
    }

    public void setShowCashOutHistory(boolean showCashOutHistory) {
        this.showCashOutHistory = showCashOutHistory;
    }
}
