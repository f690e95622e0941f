/*
 * Holds one account balance snapshot as strings, ints, booleans and doubles, and moves it between
 * JSON, a Parcel and display text. The JSON constructor starts from the initData defaults and
 * overwrites only the keys that are present. toJsonString writes the same key names back, so a
 * round trip keeps the values. writeToParcel and the Parcel constructor must list the fields in
 * the same order and types, because a Parcel is read by position. getAvailableFund is the one
 * derived value: it reformats betCredit as a US-style amount with two decimals.
 */
package com.belriro.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import org.json.JSONObject;

public class BalanceBean implements Parcelable {
    /**
     * Android uses this factory to rebuild beans from a Parcel. It delegates to the Parcel
     * constructor and creates arrays for typed array reads.
     */
    public static final Creator<BalanceBean> CREATOR = new Creator<BalanceBean>() {
        @Override
        public BalanceBean createFromParcel(Parcel source) {
            return new BalanceBean(source);
        }

        @Override
        public BalanceBean[] newArray(int size) {
            return new BalanceBean[size];
        }
    };
    private String realBonusStatus;
    private int bonusStatus;
    private boolean showBonusBalance;
    private boolean showBonusIcon;
    private boolean showBonusTip;
    private String bonusType;
    private String bonusPeriodType;
    private int bonusRemainingDay;
    private String bonusAward;
    private String cashNoBonus;
    private int originalTotal;
    private String creditPasswordExpiryDate;
    private String curr;
    /**
     * Stored as-is from the AvailableFund key and written back unchanged; getAvailableFund does
     * not read this field.
     */
    private String availableFund;
    private String outstandingTxn;
    private String givenCredit;
    /**
     * Source text for getAvailableFund, which parses and reformats it on every call.
     */
    private String betCredit;
    private String lastLogin;
    private String lastTransaction;
    private String lastTransDateTime;
    private String passwordExpiryDate;
    private double netPosition;
    /**
     * Backing field for getCashBalance, setCashBalance and the CashBalance JSON key.
     */
    private double cashBanance;

    public BalanceBean() {
        initData();
    }

    /**
     * Gives every String field a non-null empty value and sets every number and flag to zero or
     * false. A bean built by the no-arg or JSON constructor therefore returns null from a getter
     * only after a setter stores null.
     */
    private void initData() {
        realBonusStatus = "";
        bonusStatus = 0;
        showBonusBalance = false;
        showBonusIcon = false;
        showBonusTip = false;
        bonusType = "";
        bonusPeriodType = "";
        bonusRemainingDay = 0;
        bonusAward = "";
        cashNoBonus = "";
        originalTotal = 0;
        creditPasswordExpiryDate = "";
        curr = "";
        availableFund = "";
        outstandingTxn = "";
        givenCredit = "";
        betCredit = "";
        lastLogin = "";
        lastTransaction = "";
        lastTransDateTime = "";
        passwordExpiryDate = "";
        netPosition = 0;
        cashBanance = 0;
    }

    /**
     * Reads betCredit, not the availableFund field, and returns it with US grouping and two
     * decimals. For example, "1000" parses to 1000.0, rounds half up to scale 2 and formats as
     * "1,000.00". If parsing fails, as for "abc" or a null betCredit, the exception is swallowed
     * and the original value is returned unchanged.
     */
    public String getAvailableFund() {

        double d = 0d;
        String avaialableFund = betCredit;
        // Locale.US fixes the comma as the grouping separator and the dot as the decimal separator
        // for both parse and format, so the result does not depend on the device locale.
        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        df.applyPattern("#,##0.00");
        try {
            // parse reads the longest numeric prefix, so "12abc" yields 12 instead of failing, and
            // the grouping commas of an already formatted value are accepted.
            d = df.parse(avaialableFund).doubleValue();
            // The value is rounded HALF_UP through BigDecimal and turned back into a double before
            // formatting. The pattern's two fixed decimals then pad the result, so 5.5 becomes
            // "5.50".
            avaialableFund = df.format(new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
        } catch (Exception e) {
        }

        return avaialableFund;
    }

    /**
     * Keys match those the JSON constructor reads, so a bean rebuilt from this string carries
     * the same values.
     */
    public String toJsonString() {
        JSONObject json = new JSONObject();
        // org.json put rejects NaN or infinite doubles. If netPosition or cashBanance holds one,
        // the catch returns an object containing only the keys put before it.
        try {
            json.put("RealBonusStatus", realBonusStatus);
            json.put("BonusStatus", bonusStatus);
            json.put("ShowBonusBalance", showBonusBalance);
            json.put("ShowBonusIcon", showBonusIcon);
            json.put("ShowBonusTip", showBonusTip);
            json.put("BonusType", bonusType);
            json.put("BonusPeriodType", bonusPeriodType);
            json.put("BonusRemainingDay", bonusRemainingDay);
            json.put("BonusAward", bonusAward);
            json.put("CashNoBonus", cashNoBonus);
            json.put("OriginalTotal", originalTotal);
            json.put("CreditPasswordExpiryDate", creditPasswordExpiryDate);
            json.put("Curr", curr);
            json.put("AvailableFund", availableFund);
            json.put("OutstandingTxn", outstandingTxn);
            json.put("GivenCredit", givenCredit);
            json.put("BetCredit", betCredit);
            json.put("LastLogin", lastLogin);
            json.put("LastTransaction", lastTransaction);
            json.put("LastTransDateTime", lastTransDateTime);
            json.put("PasswordExpiryDate", passwordExpiryDate);
            json.put("NetPosition", netPosition);
            json.put("CashBalance", cashBanance);
        } catch (Exception e) {
        }
        return json.toString();
    }

    @Override
    public String toString() {
        // Text for logging only. netPosition and cashBanance are printed inside quotes even though
        // they are doubles.
        return "BalanceBean{" +
                "realBonusStatus='" + realBonusStatus + '\'' +
                ", bonusStatus=" + bonusStatus +
                ", showBonusBalance=" + showBonusBalance +
                ", showBonusIcon=" + showBonusIcon +
                ", showBonusTip=" + showBonusTip +
                ", bonusType='" + bonusType + '\'' +
                ", bonusPeriodType='" + bonusPeriodType + '\'' +
                ", bonusRemainingDay=" + bonusRemainingDay +
                ", bonusAward='" + bonusAward + '\'' +
                ", cashNoBonus='" + cashNoBonus + '\'' +
                ", originalTotal=" + originalTotal +
                ", creditPasswordExpiryDate='" + creditPasswordExpiryDate + '\'' +
                ", curr='" + curr + '\'' +
                ", availableFund='" + availableFund + '\'' +
                ", outstandingTxn='" + outstandingTxn + '\'' +
                ", givenCredit='" + givenCredit + '\'' +
                ", betCredit='" + betCredit + '\'' +
                ", lastLogin='" + lastLogin + '\'' +
                ", lastTransaction='" + lastTransaction + '\'' +
                ", lastTransDateTime='" + lastTransDateTime + '\'' +
                ", passwordExpiryDate='" + passwordExpiryDate + '\'' +
                ", netPosition='" + netPosition + '\'' +
                ", cashBanance='" + cashBanance + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the Parcel constructor. Adding, removing or
        // reordering a field in one without the other shifts every later read. Booleans are
        // written as single bytes, 1 for true and 0 for false.
        dest.writeString(this.realBonusStatus);
        dest.writeInt(this.bonusStatus);
        dest.writeByte(this.showBonusBalance ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showBonusIcon ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showBonusTip ? (byte) 1 : (byte) 0);
        dest.writeString(this.bonusType);
        dest.writeString(this.bonusPeriodType);
        dest.writeInt(this.bonusRemainingDay);
        dest.writeString(this.bonusAward);
        dest.writeString(this.cashNoBonus);
        dest.writeInt(this.originalTotal);
        dest.writeString(this.creditPasswordExpiryDate);
        dest.writeString(this.curr);
        dest.writeString(this.availableFund);
        dest.writeString(this.outstandingTxn);
        dest.writeString(this.givenCredit);
        dest.writeString(this.betCredit);
        dest.writeString(this.lastLogin);
        dest.writeString(this.lastTransaction);
        dest.writeString(this.lastTransDateTime);
        dest.writeString(this.passwordExpiryDate);
        dest.writeDouble(this.netPosition);
        dest.writeDouble(this.cashBanance);
    }

    /**
     * Starts from the initData defaults, then overwrites a field only when its key exists. For
     * String fields a JSON null is also skipped, so the empty default stays. One try block covers
     * every key, so the first exception stops parsing. For example, a BonusStatus that is not a
     * number leaves that field and all later fields at their defaults.
     */
    public BalanceBean(JSONObject json){
        initData();
        try {
            if (json.has("RealBonusStatus") && !json.isNull("RealBonusStatus")) {
                realBonusStatus = json.getString("RealBonusStatus");
            }
            if (json.has("BonusStatus"))
                bonusStatus = json.getInt("BonusStatus");
            if (json.has("ShowBonusBalance"))
                showBonusBalance = json.getBoolean("ShowBonusBalance");
            if (json.has("ShowBonusIcon"))
                showBonusIcon = json.getBoolean("ShowBonusIcon");
            if (json.has("ShowBonusTip"))
                showBonusTip = json.getBoolean("ShowBonusTip");
            if (json.has("BonusType") && !json.isNull("BonusType")){
                bonusType = json.getString("BonusType");
            }
            if (json.has("BonusPeriodType") && !json.isNull("BonusPeriodType")){
                bonusPeriodType = json.getString("BonusPeriodType");
            }
            if (json.has("BonusRemainingDay"))
                bonusRemainingDay = json.getInt("BonusRemainingDay");
            if (json.has("BonusAward") && !json.isNull("BonusAward")){
                bonusAward = json.getString("BonusAward");
            }
            if (json.has("CashNoBonus") && !json.isNull("CashNoBonus")){
                cashNoBonus = json.getString("CashNoBonus");
            }
            if (json.has("OriginalTotal"))
                originalTotal = json.getInt("OriginalTotal");
            if (json.has("CreditPasswordExpiryDate") && !json.isNull("CreditPasswordExpiryDate")) {
                creditPasswordExpiryDate = json.getString("CreditPasswordExpiryDate");
            }
            if (json.has("Curr") && !json.isNull("Curr"))
                curr = json.getString("Curr");
            if (json.has("AvailableFund") && !json.isNull("AvailableFund")) {
                availableFund = json.getString("AvailableFund");
            }
            if (json.has("OutstandingTxn") && !json.isNull("OutstandingTxn")) {
                outstandingTxn = json.getString("OutstandingTxn");
            }
            if (json.has("GivenCredit") && !json.isNull("GivenCredit")) {
                givenCredit = json.getString("GivenCredit");
            }
            if (json.has("BetCredit") && !json.isNull("BetCredit")) {
                betCredit = json.getString("BetCredit");
            }
            if (json.has("LastLogin") && !json.isNull("LastLogin")) {
                lastLogin = json.getString("LastLogin");
            }
            if (json.has("LastTransaction") && !json.isNull("LastTransaction")) {
                lastTransaction = json.getString("LastTransaction");
            }
            if (json.has("LastTransDateTime") && !json.isNull("LastTransDateTime")) {
                lastTransDateTime = json.getString("LastTransDateTime");
            }
            if (json.has("PasswordExpiryDate") && !json.isNull("PasswordExpiryDate")) {
                passwordExpiryDate = json.getString("PasswordExpiryDate");
            }
            // getDouble also converts a numeric string such as "12.5". Anything non-numeric
            // throws, and because NetPosition is read before CashBalance, cashBanance then stays 0
            // as well.
            if (json.has("NetPosition") && json.get("NetPosition") != null) {
                netPosition = json.getDouble("NetPosition");
            }
            if (json.has("CashBalance") && json.get("CashBalance") != null) {
                cashBanance = json.getDouble("CashBalance");
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them and skips initData, so String
     * fields come back as written, null included. A boolean is true only when its byte is 1.
     */
    public BalanceBean(Parcel in) {
        this.realBonusStatus = in.readString();
        this.bonusStatus = in.readInt();
        this.showBonusBalance = in.readByte() == 1;
        this.showBonusIcon = in.readByte() == 1;
        this.showBonusTip = in.readByte() == 1;
        this.bonusType = in.readString();
        this.bonusPeriodType = in.readString();
        this.bonusRemainingDay = in.readInt();
        this.bonusAward = in.readString();
        this.cashNoBonus = in.readString();
        this.originalTotal = in.readInt();
        this.creditPasswordExpiryDate = in.readString();
        this.curr = in.readString();
        this.availableFund = in.readString();
        this.outstandingTxn = in.readString();
        this.givenCredit = in.readString();
        this.betCredit = in.readString();
        this.lastLogin = in.readString();
        this.lastTransaction = in.readString();
        this.lastTransDateTime = in.readString();
        this.passwordExpiryDate = in.readString();
        this.netPosition = in.readDouble();
        this.cashBanance = in.readDouble();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor that needs special marshalling.
        return 0;
    }

    /**
     * Returns the raw text; getAvailableFund returns the formatted form of this same value.
     */
    public String getBetCredit() {
        return betCredit;
    }

    public String getBonusAward() {
        return bonusAward;
    }

    public String getBonusPeriodType() {
        return bonusPeriodType;
    }

    public int getBonusRemainingDay() {
        return bonusRemainingDay;
    }

    public int getBonusStatus() {
        return bonusStatus;
    }

    public String getBonusType() {
        return bonusType;
    }

    /**
     * The field spelled cashBanance backs this getter, while the JSON key and the method names use
     * CashBalance.
     */
    public double getCashBalance() {
        return cashBanance;
    }

    public String getCashNoBonus() {
        return cashNoBonus;
    }

    public String getCreditPasswordExpiryDate() {
        return creditPasswordExpiryDate;
    }

    public String getCurr() {
        return curr;
    }

    public String getGivenCredit() {
        return givenCredit;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public String getLastTransDateTime() {
        return lastTransDateTime;
    }

    public String getLastTransaction() {
        return lastTransaction;
    }

    public double getNetPosition() {
        return netPosition;
    }

    public int getOriginalTotal() {
        return originalTotal;
    }

    public String getOutstandingTxn() {
        return outstandingTxn;
    }

    public String getPasswordExpiryDate() {
        return passwordExpiryDate;
    }

    public String getRealBonusStatus() {
        return realBonusStatus;
    }

    public boolean isShowBonusBalance() {
        return showBonusBalance;
    }

    public boolean isShowBonusIcon() {
        return showBonusIcon;
    }

    public boolean isShowBonusTip() {
        return showBonusTip;
    }

    /**
     * Changes only the value written to JSON and to the Parcel; getAvailableFund still follows
     * betCredit.
     */
    public void setAvailableFund(String availableFund) {
        this.availableFund = availableFund;
    }

    /**
     * Also changes what getAvailableFund returns on its next call, because that method reformats
     * betCredit each time.
     */
    public void setBetCredit(String betCredit) {
        this.betCredit = betCredit;
    }

    public void setBonusAward(String bonusAward) {
        this.bonusAward = bonusAward;
    }

    public void setBonusPeriodType(String bonusPeriodType) {
        this.bonusPeriodType = bonusPeriodType;
    }

    public void setBonusRemainingDay(int bonusRemainingDay) {
        this.bonusRemainingDay = bonusRemainingDay;
    }

    public void setBonusStatus(int bonusStatus) {
        this.bonusStatus = bonusStatus;
    }

    public void setBonusType(String bonusType) {
        this.bonusType = bonusType;
    }

    public void setCashBalance(double cashBanance) {
        this.cashBanance = cashBanance;
    }

    public void setCashNoBonus(String cashNoBonus) {
        this.cashNoBonus = cashNoBonus;
    }

    public void setCreditPasswordExpiryDate(String creditPasswordExpiryDate) {
        this.creditPasswordExpiryDate = creditPasswordExpiryDate;
    }

    public void setCurr(String curr) {
        this.curr = curr;
    }

    public void setGivenCredit(String givenCredit) {
        this.givenCredit = givenCredit;
    }

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    public void setLastTransDateTime(String lastTransDateTime) {
        this.lastTransDateTime = lastTransDateTime;
    }

    public void setLastTransaction(String lastTransaction) {
        this.lastTransaction = lastTransaction;
    }

    public void setNetPosition(double netPosition) {
        this.netPosition = netPosition;
    }

    public void setOriginalTotal(int originalTotal) {
        this.originalTotal = originalTotal;
    }

    public void setOutstandingTxn(String outstandingTxn) {
        this.outstandingTxn = outstandingTxn;
    }

    public void setPasswordExpiryDate(String passwordExpiryDate) {
        this.passwordExpiryDate = passwordExpiryDate;
    }

    public void setRealBonusStatus(String realBonusStatus) {
        this.realBonusStatus = realBonusStatus;
    }

    public void setShowBonusBalance(boolean showBonusBalance) {
        this.showBonusBalance = showBonusBalance;
    }

    public void setShowBonusIcon(boolean showBonusIcon) {
        this.showBonusIcon = showBonusIcon;
    }

    public void setShowBonusTip(boolean showBonusTip) {
        this.showBonusTip = showBonusTip;
    }
}
