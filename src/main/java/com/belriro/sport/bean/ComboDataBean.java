/*
 * Holds one bet-type option for a combo bet slip, built either from a type, max bet and name or
 * from a JSON object whose keys are all optional. Both constructors call initData first, so every
 * field starts at zero, false or an empty string before any value is applied. Callers set the
 * stake, and minBet if needed, through setters and then call checkCanBetStatus. That method
 * classifies the stake against the type, error code, minBet and maxBet, caches the result in
 * canBetStatus and returns it. The JSON flag canBet is stored separately and is never read by that
 * check.
 */
package com.belriro.sport.bean;

import org.json.JSONObject;

public class ComboDataBean {
    //判斷 可否下注
    public static int CAN_BET_STATUS_DISABLE = -1;
    /**
     * ENABLE is 0 and every failure code is negative, so a caller can test status < 0 to block
     * betting. initData also leaves canBetStatus at 0 until checkCanBetStatus runs.
     */
    public static int CAN_BET_STATUS_ENABLE = 0;
    public static int CAN_BET_STATUS_STAKE_ZERO = -2;
    public static int CAN_BET_STATUS_STAKE_LESS_THAN_MIN = -3;
    /**
     * Returned when the stake exceeds maxBet; this is tested last, after the type, error, zero and
     * minimum checks have all passed.
     */
    public static int CAN_BET_STATUS_STAKE_GREAT_THEN_MAX = -4;

    //下注注码
    private long stake;
    //最大下注
    private double maxBet;
    //下注类型
    private int type;
    //下注玩法名称
    private String name;
    //可否下注
    private boolean canBet;

    private long betCheck;
    private long betCount;
    private long betTeam;
    private boolean doPlaceBet;
    /**
     * Filled from the JSON ErrorCode key; codes 52 and 53 make checkCanBetStatus disable the
     * option and clear the stake.
     */
    private int errorCode;
    private String errorMsg;
    private boolean isComboParlay;
    private boolean isLucky;
    private boolean isMixParlay;
    private boolean isSystemParlay;
    private double maxPayout;
    private double odds;
    /**
     * Separate from stake: it is set only from JSON or its setter, and checkCanBetStatus never
     * looks at it.
     */
    private long totalStake;

    /**
     * Last result of checkCanBetStatus. It is not recomputed when stake, minBet or maxBet change,
     * so run the check again after editing them.
     */
    private int canBetStatus;
    /**
     * Not read from JSON; only setComboItemExpand changes it after initData clears it.
     */
    private boolean isComboItemExpand;
    /**
     * The JSON constructor never reads this, so it stays 0 unless setMinBet is called. At 0 the
     * below-minimum branch cannot fire, because that branch needs 0 < stake < minBet.
     */
    private double minBet;


    /**
     * initData must run first because it resets type, maxBet and name to 0 and empty. Assigning
     * the arguments afterwards is what keeps them.
     */
    public ComboDataBean(int type, double maxBet, String name) {
        initData();
        this.type = type;
        this.maxBet = maxBet;
        this.name = name;
    }

    /**
     * Sets every field, including canBetStatus, to its neutral value, so both constructors start
     * from the same state.
     */
    private void initData() {
        this.betCheck = 0;
        this.betCount = 0;
        this.betTeam = 0;
        this.canBet = false;
        this.doPlaceBet = false;
        this.errorCode = 0;
        this.errorMsg = "";
        this.isComboParlay = false;
        this.isLucky = false;
        this.isMixParlay = false;
        this.isSystemParlay = false;
        this.maxBet = 0;
        this.maxPayout = 0;
        this.odds = 0;
        this.stake = 0;
        this.totalStake = 0;
        this.type = 0;
        this.name = "";
        this.isComboItemExpand = false;
        this.minBet = 0;
        this.canBetStatus = 0;
    }

    //判斷是否可下注
    public int checkCanBetStatus() {
        // Branches are tried in order and the first match wins. Example with minBet 10 and maxBet
        // 100: stake 50 gives 0, stake 0 gives -2, stake 5 gives -3 and stake 200 gives -4. If
        // maxBet was left at 0, any positive stake at or above minBet yields -4.
        int _canBetStatus = CAN_BET_STATUS_ENABLE;

        // Type -999 disables the option outright, before the error code or stake are examined, and
        // it leaves the stake untouched.
        if (getType() == -999) {
            _canBetStatus = CAN_BET_STATUS_DISABLE;
        } else if (getErrorCode() == 52 || getErrorCode() == 53) {
            // Error codes 52 and 53 also zero the stake, so this check changes state as well as
            // reading it.
            setStake(0);
            _canBetStatus = CAN_BET_STATUS_DISABLE;
        } else if (getStake() <= 0) {
            _canBetStatus = CAN_BET_STATUS_STAKE_ZERO;
        } else if (getStake() > 0 && getStake() < minBet) {
            _canBetStatus = CAN_BET_STATUS_STAKE_LESS_THAN_MIN;
        } else if (getStake() > maxBet) {
            _canBetStatus = CAN_BET_STATUS_STAKE_GREAT_THEN_MAX;
        }

        // Caching the result lets getCanBetStatus report it later without running the checks
        // again.
        canBetStatus = _canBetStatus;

        return _canBetStatus;
    }

    @Override
    public String toString() {
        return "ComboDataBean{" +
                "betCheck=" + betCheck +
                ", betCount=" + betCount +
                ", betTeam=" + betTeam +
                ", canBet=" + canBet +
                ", doPlaceBet=" + doPlaceBet +
                ", errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", isComboParlay=" + isComboParlay +
                ", isLucky=" + isLucky +
                ", isMixParlay=" + isMixParlay +
                ", isSystemParlay=" + isSystemParlay +
                ", maxBet=" + maxBet +
                ", maxPayout=" + maxPayout +
                ", odds=" + odds +
                ", stake=" + stake +
                ", totalStake=" + totalStake +
                ", type=" + type +
                ", name='" + name + '\'' +
                ", canBetStatus='" + canBetStatus + '\'' +
                '}';
    }

    /**
     * Each key is optional, and a missing key keeps its initData default. If a value has the wrong
     * type, or jsonObject is null, the exception is caught and printed. Fields parsed before the
     * failure keep their values and later ones keep defaults, so this constructor never throws.
     */
    public ComboDataBean(JSONObject jsonObject) {
        initData();
        try {
            if (jsonObject.has("BetCheck"))
                setBetCheck(jsonObject.getLong("BetCheck"));
            if (jsonObject.has("BetCount"))
                setBetCount(jsonObject.getLong("BetCount"));
            if (jsonObject.has("BetTeam"))
                setBetTeam(jsonObject.getLong("BetTeam"));
            if (jsonObject.has("CanBet"))
                setCanBet(jsonObject.getBoolean("CanBet"));
            if (jsonObject.has("DoPlaceBet"))
                setDoPlaceBet(jsonObject.getBoolean("DoPlaceBet"));
            if (jsonObject.has("ErrorCode"))
                setErrorCode(jsonObject.getInt("ErrorCode"));
            if (jsonObject.has("ErrorMsg"))
                setErrorMsg(jsonObject.getString("ErrorMsg"));
            // The parlay flags use lower-case "is..." keys while the other keys are capitalised;
            // each key string has to match the JSON exactly.
            if (jsonObject.has("isComboParlay"))
                setComboParlay(jsonObject.getBoolean("isComboParlay"));
            if (jsonObject.has("isLucky"))
                setLucky(jsonObject.getBoolean("isLucky"));
            if (jsonObject.has("isMixParlay"))
                setMixParlay(jsonObject.getBoolean("isMixParlay"));
            if (jsonObject.has("isSystemParlay"))
                setSystemParlay(jsonObject.getBoolean("isSystemParlay"));
            if (jsonObject.has("MaxBet"))
                setMaxBet(jsonObject.getDouble("MaxBet"));
            if (jsonObject.has("MaxPayout"))
                setMaxPayout(jsonObject.getDouble("MaxPayout"));
            if (jsonObject.has("Odds"))
                setOdds(jsonObject.getDouble("Odds"));
            if (jsonObject.has("Stake"))
                setStake(jsonObject.getLong("Stake"));
            if (jsonObject.has("TotalStake"))
                setTotalStake(jsonObject.getLong("TotalStake"));
            if (jsonObject.has("Type"))
                setType(jsonObject.getInt("Type"));
            if (jsonObject.has("Name"))
                setName(jsonObject.getString("Name"));

        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    public long getBetCheck() {
        return betCheck;
    }

    public long getBetCount() {
        return betCount;
    }

    public long getBetTeam() {
        return betTeam;
    }

    public int getCanBetStatus() {
        return canBetStatus;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public double getMaxBet() {
        return maxBet;
    }

    public double getMaxPayout() {
        return maxPayout;
    }

    public double getMinBet() {
        return minBet;
    }

    public String getName() {
        return name;
    }

    public double getOdds() {
        return odds;
    }

    public long getStake() {
        return stake;
    }

    public long getTotalStake() {
        return totalStake;
    }

    public int getType() {
        return type;
    }

    public boolean isCanBet() {
        return canBet;
    }

    public boolean isComboItemExpand() {
        return isComboItemExpand;
    }

    public boolean isComboParlay() {
        return isComboParlay;
    }

    public boolean isDoPlaceBet() {
        return doPlaceBet;
    }

    public boolean isLucky() {
        return isLucky;
    }

    public boolean isMixParlay() {
        return isMixParlay;
    }

    public boolean isSystemParlay() {
        return isSystemParlay;
    }

    public void setBetCheck(long betCheck) {
        this.betCheck = betCheck;
    }

    public void setBetCount(long betCount) {
        this.betCount = betCount;
    }

    public void setBetTeam(long betTeam) {
        this.betTeam = betTeam;
    }

    public void setCanBet(boolean canBet) {
        this.canBet = canBet;
    }

    public void setCanBetStatus(int canBetStatus) {
        this.canBetStatus = canBetStatus;
    }

    public void setComboItemExpand(boolean comboItemExpand) {
        isComboItemExpand = comboItemExpand;
    }

    public void setComboParlay(boolean comboParlay) {
        isComboParlay = comboParlay;
    }

    public void setDoPlaceBet(boolean doPlaceBet) {
        this.doPlaceBet = doPlaceBet;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setLucky(boolean lucky) {
        isLucky = lucky;
    }

    public void setMaxBet(double maxBet) {
        this.maxBet = maxBet;
    }

    public void setMaxPayout(double maxPayout) {
        this.maxPayout = maxPayout;
    }

    public void setMinBet(double minBet) {
        this.minBet = minBet;
    }

    public void setMixParlay(boolean mixParlay) {
        isMixParlay = mixParlay;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOdds(double odds) {
        this.odds = odds;
    }

    public void setStake(long stake) {
        this.stake = stake;
    }

    public void setSystemParlay(boolean systemParlay) {
        isSystemParlay = systemParlay;
    }

    public void setTotalStake(long totalStake) {
        this.totalStake = totalStake;
    }

    public void setType(int type) {
        this.type = type;
    }
}
