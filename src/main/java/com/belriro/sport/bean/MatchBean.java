/*
 * Holds one match's fields read from server JSON together with its bet products, and carries the
 * whole state across Android components as a Parcelable. The JSON constructors reset everything
 * through initData and read keys one after another inside a single try block. They then derive, in
 * order, the bet type count, the localized time column texts, the streaming source list and the
 * score-change marker. Products are placed into productList by slot index from
 * ConstantUtil.getProductIndex, with clashing products held in waitingProductList, time-machine
 * bet types 228 and 229 in their own sorted lists, and sport type 50 products also grouped in
 * specialCategoryProductMap. updateProduct, removeProduct and sortProducts keep those structures
 * and betTypeCount in step, and for sport type 43 bet type 9001 is regrouped after each change.
 * writeToParcel and the Parcel constructor must list fields in exactly the same order.
 */
package com.belriro.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.PreferenceUtil;
import com.belriro.sport.util.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchBean implements Parcelable {
    /**
     * Rebuilds instances through the Parcel constructor, which reads fields back in the order
     * writeToParcel wrote them; newArray only sizes an empty array.
     */
    public static final Parcelable.Creator<MatchBean> CREATOR = new Parcelable.Creator<MatchBean>() {
        @Override
        public MatchBean createFromParcel(Parcel in) {
            return new MatchBean(in);
        }

        @Override
        public MatchBean[] newArray(int size) {
            return new MatchBean[size];
        }
    };

    private long matchId;
    private long parentId;
    private long leagueId;
    private int sportType;
    private long homeTeam;
    private long awayTeam;
    private String showTime;
    private String matchCode;
    private String matchStatus;
    private String homeNameen;
    private String awayNameen;
    private String homeNamech;
    private String awayNamech;
    private String homeNamecs;
    private String awayNamecs;
    private String homeNamejp;
    private String awayNamejp;
    private String homeNameko;
    private String awayNameko;
    private String homeNameth;
    private String awayNameth;
    private String homeNamees;
    private String awayNamees;
    private String homeNameel;
    private String awayNameel;
    private String homeNamevn;
    private String awayNamevn;
    private String homeNamesc2;
    private String awayNamesc2;
    private String homeNamemmr;
    private String awayNamemmr;
    private int homeScore;
    private int awayScore;
    private int homeRed;
    private int awayRed;
    private long livePeriod;
    private long liveTimer;
    private long injuryTime;
    private String csStatus;
    private long pausePeriod;
    private long globalShowTime;
    private int isNeutral;
    private boolean isMainMarket;
    private boolean showinAllMarket;
    /**
     * Holds the parsed kickofftime plus 900 when filled from JSON; setKickoffTime stores its
     * argument unchanged, so the two paths differ by that offset.
     */
    private long kickoffTime;
    private String marketId;
    /**
     * Raw counts from the prdcnt, mc_fixed and mc_fancy keys; getPrdcnt does not return prdcnt as
     * is but adjusts it by MMR and time-machine counts.
     */
    private int prdcnt, mc_fixed, mc_fancy;
    private int prdcntParlay;
    private int mc;
    private int mcParlay;
    private int gameInfo;
    /**
     * Raw value from the gv key; getGv and haveGV read 3 as depending on isLive and 2 as a plain
     * yes, so callers see those readings rather than the field.
     */
    private int gv;
    private int liveChart;
    private int leaguePutinMainCat;
    private int leagueDisplayCat;
    private long homeId;
    private long awayId;
    private long sessionTime;
    private int isCountDownTimer;
    private int gameSession;
    private long overTime;
    private long overTimeSession;
    private long delayLive;
    private long timerSuspend;
    /**
     * Filled from the one-letter key l and exposed through getL and setL.
     */
    private int liveLevel;
    private int bestOfMap;
    private int tier;
    private boolean moveBO3Down;
    private boolean isStartingSoon;
    private int hasCashOut;
    private boolean isHT;
    private boolean isFullTime;
    private boolean showLiveScore;
    private String goalTeam;
    private int gameStatus;
    private long showTimeDT;
    private boolean offerLive;
    private boolean expandMore;
    private String liveStatus;
    private String homeName;
    private String awayName;
    private String homeName2;
    private String awayName2;
    private String homeAbbr;
    private String awayAbbr;
    private String round;
    private int isET;
    private int isPEN;
    private int extraHomeScore;
    private int extraAwayScore;
    private long wcMatch;
    private String liveTimerString;
    /**
     * Time column texts after transferText, indexed by position; updateTimeColumnString writes
     * slots 1 to 4 and needs at least five entries before it touches any.
     */
    private ArrayList<String> timeColumnString;
    private String live_timer_string;
    private String live_timer;
    private boolean isLive;
    private String leagueMatchCode;
    /**
     * Rebuilt as a whole by setStreamingSrcList; index 0 is the default source read by
     * getStreamingSrc, getStreamingId, getStreamingFixing and haveLiveStreamer.
     */
    private ArrayList<StreamingBean> streamingList;
    private boolean streamingOfferToCredit;
    /**
     * Slot array indexed by ConstantUtil.getProductIndex, with null meaning an empty slot and at
     * most one product per slot; setBetTypeCount reads slots 0 to 8, so it must hold at least nine
     * entries whenever products change.
     */
    private ArrayList<ProductBean> productList;
    /**
     * Products whose slot was already taken, kept in arrival order; removeProduct promotes one of
     * them when its slot empties, and most mutators lock on this list object.
     */
    private ArrayList<ProductBean> waitingProductList;
    /**
     * Number of filled three-slot groups in productList, never below 1, recomputed by
     * setBetTypeCount after product changes.
     */
    private int betTypeCount;
    private boolean isExtandScoreBoard;
    private long childMatchType;
    /**
     * Products of bet type 228, kept apart from productList and sorted by
     * compareTimeMachineProduct; timeMachineHDP does the same for bet type 229.
     */
    private ArrayList<ProductBean> timeMachineOU;
    private ArrayList<ProductBean> timeMachineHDP;
    private int subscribeSportType;
    /**
     * Bit flags: 0x1 enables the OU list and 0x2 the HDP list, so a value of 3 enables both.
     */
    private int hasTimeMachine;
    private int hasFastMarket;
    private boolean isFiltering;
    /**
     * initData sets a blank LiveScoreBean so getter calls always have an object; oldLiveScore
     * starts null and is filled by handleScoreChange.
     */
    private LiveScoreBean liveScore;
    private LiveScoreBean oldLiveScore;
    /**
     * Name of the last LiveScoreBean field seen to change, such as H2q or Llp; it stays set until
     * setLiveScoreChange() clears it to an empty string.
     */
    private String liveScoreChange = "";
    /**
     * Filled for sport type 50 only: category number from ConstantUtil.getProductSpecialCategory
     * to its products, each list sorted by getSpecialIndex. It holds the same product objects as
     * productList and waitingProductList.
     */
    private HashMap<Integer, ArrayList<ProductBean>> specialCategoryProductMap;
    private String matchid3rd;
    private String matchid3rdDecimal;
    private int endTime; // seconds

    /**
     * Builds a minimal match from ids and names only; everything else keeps initData defaults,
     * including the nine empty product slots and betTypeCount 1. The int team ids are widened into
     * the long homeId and awayId fields.
     */
    public MatchBean(int sportType, long leagueId, long matchId,
                     int homeTeamId, String homeName, int awayTeamId, String awayName) {
        initData();
        this.sportType = sportType;
        this.leagueId = leagueId;
        this.matchId = matchId;
        this.homeId = homeTeamId;
        this.homeName = homeName;
        this.awayName = awayName;
        this.awayId = awayTeamId;
    }

    /**
     * Copies league, sport, match and team identity from a LiveStreamerMatchBean; no products,
     * streaming sources or time column texts are derived.
     */
    public MatchBean(LiveStreamerMatchBean liveStreamerMatch) {
        initData();
        this.leagueId = liveStreamerMatch.getLeagueId();
        this.sportType = liveStreamerMatch.getSportType();
        this.matchId = liveStreamerMatch.getMatchId();
        this.homeName = liveStreamerMatch.getHomeName();
        this.awayName = liveStreamerMatch.getAwayName();
        this.homeId = liveStreamerMatch.getHomeId();
        this.awayId = liveStreamerMatch.getAwayId();
    }

    /**
     * Full parse of a match JSON object. Every key is optional and a missing one leaves the
     * initData default. Any exception, such as a non-numeric livetimer string, ends parsing at
     * that key and is logged, so fields read below it keep defaults while the derived steps after
     * the try still run.
     */
    public MatchBean(JSONObject matchObject) {
        initData();
        try {
            // MatchId may arrive as a number or as a string with a leading o, so "o12345" becomes
            // 12345; a string that still fails Long.parseLong ends the parse here.
            if (matchObject.has("MatchId"))
            {
                if (matchObject.get("MatchId") instanceof String)
                {
                    String strid = matchObject.getString("MatchId");
                    if (strid.startsWith("o")) strid = strid.substring(1);

                    matchId =  Long.parseLong(strid);
                }
                else
                {
                    matchId = matchObject.getLong("MatchId");
                }
            }
            if (matchObject.has("parentid")) {
                if (matchObject.get("parentid") instanceof String) {
                    String strid = matchObject.getString("parentid");
                    if (strid.startsWith("o")) strid = strid.substring(1);
                    parentId = Long.parseLong(strid);
                } else {
                    parentId = matchObject.getLong("parentid");
                }
            }

            // A string LeagueId may carry a tp_ prefix, which is cut off, so "tp_88" becomes 88.
            if (matchObject.has("LeagueId")) {

                if (matchObject.get("LeagueId") instanceof String) {
                    String strid = matchObject.getString("LeagueId");
                    if (strid.startsWith("tp_")) strid = strid.substring(3);
                    leagueId = Long.parseLong(strid);
                } else {
                    leagueId = matchObject.getLong("LeagueId");
                }
            }
            // For sport type 50 the nine-slot list from initData is replaced by one with a null
            // for each entry of ConstantUtil.getBetTypeArray; this must happen before products are
            // placed, since indexes beyond the list size are dropped.
            if (matchObject.has("SportType")) {
                sportType = matchObject.getInt("SportType");

                // 以數量固定array, 存放最後product到ArrayList中
                if (sportType == 50) {
                    productList = new ArrayList<>();
                    for (int i = 0; i < ConstantUtil.getBetTypeArray(sportType).length(); i++) {
                        productList.add(null);
                    }
                }
            }
            if (matchObject.has("HomeTeam")) {
                homeTeam = matchObject.getLong("HomeTeam");
            }
            if (matchObject.has("AwayTeam")) {
                awayTeam = matchObject.getLong("AwayTeam");
            }
            if (matchObject.has("ShowTime")) {
                showTime = matchObject.getString("ShowTime");
            }
            if (matchObject.has("MatchCode")) {
                matchCode = matchObject.getString("MatchCode");
            }
            if (matchObject.has("MatchStatus")) {
                matchStatus = matchObject.getString("MatchStatus");
            }
            if (matchObject.has("HomeNameen")) {
                homeNameen = matchObject.getString("HomeNameen");
            }
            if (matchObject.has("AwayNameen")) {
                awayNameen = matchObject.getString("AwayNameen");
            }
            if (matchObject.has("HomeNamech")) {
                homeNamech = matchObject.getString("HomeNamech");
            }
            if (matchObject.has("AwayNamech")) {
                awayNamech = matchObject.getString("AwayNamech");
            }
            if (matchObject.has("HomeNamecs")) {
                homeNamecs = matchObject.getString("HomeNamecs");
            }
            if (matchObject.has("AwayNamecs")) {
                awayNamecs = matchObject.getString("AwayNamecs");
            }
            if (matchObject.has("HomeNamejp")) {
                homeNamejp = matchObject.getString("HomeNamejp");
            }
            if (matchObject.has("AwayNamejp")) {
                awayNamejp = matchObject.getString("AwayNamejp");
            }
            if (matchObject.has("HomeNameko")) {
                homeNameko = matchObject.getString("HomeNameko");
            }
            if (matchObject.has("AwayNameko")) {
                awayNameko = matchObject.getString("AwayNameko");
            }
            if (matchObject.has("HomeNameth")) {
                homeNameth = matchObject.getString("HomeNameth");
            }
            if (matchObject.has("AwayNameth")) {
                awayNameth = matchObject.getString("AwayNameth");
            }
            if (matchObject.has("HomeNamees")) {
                homeNamees = matchObject.getString("HomeNamees");
            }
            if (matchObject.has("AwayNamees")) {
                awayNamees = matchObject.getString("AwayNamees");
            }
            if (matchObject.has("HomeNameel")) {
                homeNameel = matchObject.getString("HomeNameel");
            }
            if (matchObject.has("AwayNameel")) {
                awayNameel = matchObject.getString("AwayNameel");
            }
            if (matchObject.has("HomeNamevn")) {
                homeNamevn = matchObject.getString("HomeNamevn");
            }
            if (matchObject.has("AwayNamevn")) {
                awayNamevn = matchObject.getString("AwayNamevn");
            }
            if (matchObject.has("HomeNamesc2")) {
                homeNamesc2 = matchObject.getString("HomeNamesc2");
            }
            if (matchObject.has("AwayNamesc2")) {
                awayNamesc2 = matchObject.getString("AwayNamesc2");
            }
            if (matchObject.has("HomeNamemmr")) {
                homeNamemmr = matchObject.getString("HomeNamemmr");
            }
            if (matchObject.has("AwayNamemmr")) {
                awayNamemmr = matchObject.getString("AwayNamemmr");
            }
            if (matchObject.has("HomeScore")) {
                homeScore = matchObject.getInt("HomeScore");
            }
            if (matchObject.has("AwayScore")) {
                awayScore = matchObject.getInt("AwayScore");
            }
            if (matchObject.has("HomeRed")) {
                homeRed = matchObject.getInt("HomeRed");
            }
            if (matchObject.has("AwayRed")) {
                awayRed = matchObject.getInt("AwayRed");
            }
            if (matchObject.has("liveperiod")) {
                livePeriod = matchObject.getLong("liveperiod");
            }
            // livetimer is read as text and parsed, so it accepts numbers and numeric strings
            // alike; any other value throws and stops the parse here.
            if (matchObject.has("livetimer")) {
                liveTimer = Long.parseLong(matchObject.getString("livetimer"));
            }
            if (matchObject.has("injurytime")) {
                injuryTime = matchObject.getLong("injurytime");
            }
            if (matchObject.has("csstatus")) {
                csStatus = matchObject.getString("csstatus");
            }
            if (matchObject.has("pauseperiod")) {
                pausePeriod = matchObject.getLong("pauseperiod");
            }

            if (matchObject.has("globalshowtime")) {
                globalShowTime = Long.parseLong(matchObject.getString("globalshowtime"));
            }
            // A Tools.getJsonBooleanToNumber result of -1 leaves the initData value in place; the
            // helper is called twice, once to test and once to store, and the same pattern serves
            // every flag key below.
            if (Tools.getJsonBooleanToNumber(matchObject, "isneutral") != -1) {
                isNeutral = Tools.getJsonBooleanToNumber(matchObject, "isneutral");
            }
            if (matchObject.has("ismainmarket")) {
                isMainMarket = matchObject.getBoolean("ismainmarket");
            }
            if (matchObject.has("showinallmarket")) {
                showinAllMarket = matchObject.getBoolean("showinallmarket");
            }
            // kickofftime may be an Integer or anything whose text parses as a long, and
            // unparsable text gives 0. Either way 900 is then added, so 1000 is stored as 1900 and
            // bad text as 900, while a missing key leaves 0 with no offset.
            if (matchObject.has("kickofftime")) {
                if (matchObject.get("kickofftime") instanceof Integer) {
                    kickoffTime = matchObject.getInt("kickofftime");
                } else {
                    try {
                        kickoffTime = Long.parseLong(matchObject.getString("kickofftime"));
                    } catch (Exception ex2) {
                        kickoffTime = 0;
                    }
                }
                kickoffTime = kickoffTime + 900L;
            }
            if (matchObject.has("marketid")) {
                marketId = matchObject.getString("marketid");
            }
            if (matchObject.has("prdcnt")) {
                prdcnt = matchObject.getInt("prdcnt");
            }
            if (matchObject.has("prdcnt_parlay")) {
                prdcntParlay = matchObject.getInt("prdcnt_parlay");
            }
            if (matchObject.has("mc")) {
                mc = matchObject.getInt("mc");
            }
            if (matchObject.has("mc_fixed")) {
                mc_fixed = matchObject.getInt("mc_fixed");
            }
            if (matchObject.has("mc_fancy")) {
                mc_fancy = matchObject.getInt("mc_fancy");
            }
            if (matchObject.has("mc_parlay")) {
                mcParlay = matchObject.getInt("mc_parlay");
            }
            if (matchObject.has("gameinfo")) {
                gameInfo = matchObject.getInt("gameinfo");
            }
            if (matchObject.has("gv")) {
                gv = matchObject.getInt("gv");
            }
            if (matchObject.has("livechart")) {
                liveChart = matchObject.getInt("livechart");
            }
            if (Tools.getJsonBooleanToNumber(matchObject, "leagueputinmaincat") != -1) {
                leaguePutinMainCat = Tools.getJsonBooleanToNumber(matchObject, "leagueputinmaincat");
            }
            if (Tools.getJsonBooleanToNumber(matchObject, "leaguedisplaycat") != -1) {
                leagueDisplayCat = Tools.getJsonBooleanToNumber(matchObject, "leaguedisplaycat");
            }
            if (matchObject.has("HomeId")) {
                homeId = matchObject.getLong("HomeId");
            }
            if (matchObject.has("AwayId")) {
                awayId = matchObject.getLong("AwayId");
            }
            if (matchObject.has("SessionTime")) {
                sessionTime = matchObject.getLong("SessionTime");
            }
            if (Tools.getJsonBooleanToNumber(matchObject, "IsCountDownTimer") != -1) {
                isCountDownTimer = Tools.getJsonBooleanToNumber(matchObject, "IsCountDownTimer");
            }
            if (matchObject.has("GameSession")) {
                gameSession = matchObject.getInt("GameSession");
            }
            if (matchObject.has("OverTime")) {
                overTime = matchObject.getLong("OverTime");
            }
            if (matchObject.has("OverTimeSession")) {
                overTimeSession = matchObject.getLong("OverTimeSession");
            }
            if (Tools.getJsonBooleanToNumber(matchObject, "DelayLive") != -1) {
                delayLive = Tools.getJsonBooleanToNumber(matchObject, "DelayLive");
            }
            if (Tools.getJsonBooleanToNumber(matchObject, "TimerSuspend") != -1) {
                timerSuspend = Tools.getJsonBooleanToNumber(matchObject, "TimerSuspend");
            }
            if (matchObject.has("l")) {
                liveLevel = matchObject.getInt("l");
            }
            if (matchObject.has("BestOfMap")) {
                bestOfMap = matchObject.getInt("BestOfMap");
            }
            if (matchObject.has("Tier")) {
                tier = matchObject.getInt("Tier");
            }
            if (matchObject.has("MoveBO3Down")) {
                moveBO3Down = matchObject.getBoolean("MoveBO3Down");
            }
            if (matchObject.has("isStartingSoon")) {
                isStartingSoon = matchObject.getBoolean("isStartingSoon");
            }
            if (Tools.getJsonBooleanToNumber(matchObject, "hascashout") != -1) {
                hasCashOut = Tools.getJsonBooleanToNumber(matchObject, "hascashout");
            }
            if (matchObject.has("isHT")) {
                isHT = matchObject.getBoolean("isHT");
            }
            if (matchObject.has("isFullTime")) {
                isFullTime = matchObject.getBoolean("isFullTime");
            }
            if (matchObject.has("showLiveScore")) {
                showLiveScore = matchObject.getBoolean("showLiveScore");
            }

            if (matchObject.has("GoalTeam")) {
                goalTeam = matchObject.getString("GoalTeam");
            }
            if (matchObject.has("GameStatus")) {
                gameStatus = matchObject.getInt("GameStatus");
            }
            if (matchObject.has("ShowTimeDT")) {
                showTimeDT = matchObject.getLong("ShowTimeDT");
            }
            if (matchObject.has("OfferLive")) {
                offerLive = matchObject.getBoolean("OfferLive");
            }
            if (matchObject.has("expandMore")) {
                expandMore = matchObject.getBoolean("expandMore");
            }
            if (matchObject.has("live_status")) {
                liveStatus = matchObject.getString("live_status");
            }
            if (matchObject.has("HomeName")) {
                homeName = matchObject.getString("HomeName");
            }
            if (matchObject.has("AwayName")) {
                awayName = matchObject.getString("AwayName");
            }
            if (matchObject.has("HomeName2")) {
                homeName2 = matchObject.getString("HomeName2");
            }
            if (matchObject.has("AwayName2")) {
                awayName2 = matchObject.getString("AwayName2");
            }
            if (matchObject.has("homeabbr")) {
                homeAbbr = matchObject.getString("homeabbr");
            }
            if (matchObject.has("awayabbr")) {
                awayAbbr = matchObject.getString("awayabbr");
            }
            if (matchObject.has("round")) {
                round = matchObject.getString("round");
            }
            if (Tools.getJsonBooleanToNumber(matchObject, "isET") != -1) {
                isET = Tools.getJsonBooleanToNumber(matchObject, "isET");
            }
            if (Tools.getJsonBooleanToNumber(matchObject, "isPEN") != -1) {
                isPEN = Tools.getJsonBooleanToNumber(matchObject, "isPEN");
            }
            if (matchObject.has("extrahomescore")) {
                extraHomeScore = matchObject.getInt("extrahomescore");
            }
            if (matchObject.has("extraawayscore")) {
                extraAwayScore = matchObject.getInt("extraawayscore");
            }
            if (matchObject.has("wc_match")) {
                wcMatch = matchObject.getLong("wc_match");
            }
            if (matchObject.has("LiveTimerString")) {
                liveTimerString = matchObject.getString("LiveTimerString");
            }
            // Each entry passes through transferText, which branches on sportType, so SportType
            // must already be read; entries are appended to the empty list initData created.
            if (matchObject.has("TimeColumnString")) {
                JSONArray timeColumnStringArr = matchObject.getJSONArray("TimeColumnString");
                for (int i = 0; i < timeColumnStringArr.length(); i++) {
                    timeColumnString.add(transferText(timeColumnStringArr.getString(i)));
                }
            }
            if (matchObject.has("live_timer_string")) {
                live_timer_string = matchObject.getString("live_timer_string");
            }
            if (matchObject.has("live_timer")) {
                live_timer = matchObject.getString("live_timer");
            }
            if (matchObject.has("IsLive")) {
                isLive = matchObject.getBoolean("IsLive");
            }

            if (matchObject.has("LeagueMatchCode")) {
                leagueMatchCode = matchObject.getString("LeagueMatchCode");
            }
            if (matchObject.has("StreamingOfferToCredit")) {
                streamingOfferToCredit = matchObject.getBoolean("StreamingOfferToCredit");
            }

            if (matchObject.has("childMatchType")) {
                childMatchType = matchObject.getLong("childMatchType");
            }

            if (Tools.getJsonBooleanToNumber(matchObject, "hasTimeMachine") != -1) {
                hasTimeMachine = Tools.getJsonBooleanToNumber(matchObject, "hasTimeMachine");
            }

            if (Tools.getJsonBooleanToNumber(matchObject, "hasFastMarket") != -1) {
                hasFastMarket = Tools.getJsonBooleanToNumber(matchObject, "hasFastMarket");
            }

            // Products are placed only after sportType, leagueId, gameSession and isLive are set,
            // since ConstantUtil.getProductIndex and the filter in setProductBean read them;
            // reading products earlier would place them by slots computed from defaults.
            if (matchObject.has("products")){
                JSONArray productArray = matchObject.getJSONArray("products");
                loadProducts(sportType, productArray);
            }

            // LiveScore is read after products; handleScoreChange later compares it with
            // oldLiveScore.
            if (matchObject.has("LiveScore")) {
                JSONObject liveScoreObject = matchObject.getJSONObject("LiveScore");
                this.liveScore = new LiveScoreBean(liveScoreObject);
            }

            if (matchObject.has("matchid3rd")) {
                matchid3rd = matchObject.getString("matchid3rd");
            }

            if (matchObject.has("matchid3rd_decimal")) {
                matchid3rdDecimal = matchObject.getString("matchid3rd_decimal");
            }

            if (matchObject.has("endtime")) {
                endTime = matchObject.getInt("endtime");
            }

        } catch (Exception e) {
            // Only the exception text is logged; the partially filled object is kept and returned.
            Log.i("Error:", e.toString());
        }
        // These run even after a failed parse. On a new object handleScoreChange finds
        // oldLiveScore null, so it only records the current score and leaves liveScoreChange
        // empty.
        setBetTypeCount();
        updateTimeColumnString();
        setStreamingSrcList(matchObject);
        handleScoreChange();
    }

    /**
     * Same parse as the one-argument constructor, except that ignoreProducts true skips the
     * products array, leaving every slot empty and betTypeCount at 1; parse errors here are
     * dropped without logging.
     */
    public MatchBean(JSONObject matchObject, boolean ignoreProducts) {
        initData();
        try {
            if (matchObject.has("MatchId"))
            {
                if (matchObject.get("MatchId") instanceof String)
                {
                    String strid = matchObject.getString("MatchId");
                    if (strid.startsWith("o")) strid = strid.substring(1);

                    matchId =  Long.parseLong(strid);
                }
                else
                {
                    matchId = matchObject.getLong("MatchId");
                }
            }
            if (matchObject.has("parentid")) {
                if (matchObject.get("parentid") instanceof String) {
                    String strid = matchObject.getString("parentid");
                    if (strid.startsWith("o")) strid = strid.substring(1);
                    parentId = Long.parseLong(strid);
                } else {
                    parentId = matchObject.getLong("parentid");
                }
            }

            if (matchObject.has("LeagueId")) {

                if (matchObject.get("LeagueId") instanceof String) {
                    String strid = matchObject.getString("LeagueId");
                    if (strid.startsWith("tp_")) strid = strid.substring(3);
                    leagueId = Long.parseLong(strid);
                } else {
                    leagueId = matchObject.getLong("LeagueId");
                }
            }
            if (matchObject.has("SportType")) {
                sportType = matchObject.getInt("SportType");

                // 以數量固定array, 存放最後product到ArrayList中
                if (sportType == 50) {
                    productList = new ArrayList<>();
                    for (int i = 0; i < ConstantUtil.getBetTypeArray(sportType).length(); i++) {
                        productList.add(null);
                    }
                }
            }
            if (matchObject.has("HomeTeam")) {
                homeTeam = matchObject.getLong("HomeTeam");
            }
            if (matchObject.has("AwayTeam")) {
                awayTeam = matchObject.getLong("AwayTeam");
            }
            if (matchObject.has("ShowTime")) {
                showTime = matchObject.getString("ShowTime");
            }
            if (matchObject.has("MatchCode")) {
                matchCode = matchObject.getString("MatchCode");
            }
            if (matchObject.has("MatchStatus")) {
                matchStatus = matchObject.getString("MatchStatus");
            }
            if (matchObject.has("HomeNameen")) {
                homeNameen = matchObject.getString("HomeNameen");
            }
            if (matchObject.has("AwayNameen")) {
                awayNameen = matchObject.getString("AwayNameen");
            }
            if (matchObject.has("HomeNamech")) {
                homeNamech = matchObject.getString("HomeNamech");
            }
            if (matchObject.has("AwayNamech")) {
                awayNamech = matchObject.getString("AwayNamech");
            }
            if (matchObject.has("HomeNamecs")) {
                homeNamecs = matchObject.getString("HomeNamecs");
            }
            if (matchObject.has("AwayNamecs")) {
                awayNamecs = matchObject.getString("AwayNamecs");
            }
            if (matchObject.has("HomeNamejp")) {
                homeNamejp = matchObject.getString("HomeNamejp");
            }
            if (matchObject.has("AwayNamejp")) {
                awayNamejp = matchObject.getString("AwayNamejp");
            }
            if (matchObject.has("HomeNameko")) {
                homeNameko = matchObject.getString("HomeNameko");
            }
            if (matchObject.has("AwayNameko")) {
                awayNameko = matchObject.getString("AwayNameko");
            }
            if (matchObject.has("HomeNameth")) {
                homeNameth = matchObject.getString("HomeNameth");
            }
            if (matchObject.has("AwayNameth")) {
                awayNameth = matchObject.getString("AwayNameth");
            }
            if (matchObject.has("HomeNamees")) {
                homeNamees = matchObject.getString("HomeNamees");
            }
            if (matchObject.has("AwayNamees")) {
                awayNamees = matchObject.getString("AwayNamees");
            }
            if (matchObject.has("HomeNameel")) {
                homeNameel = matchObject.getString("HomeNameel");
            }
            if (matchObject.has("AwayNameel")) {
                awayNameel = matchObject.getString("AwayNameel");
            }
            if (matchObject.has("HomeNamevn")) {
                homeNamevn = matchObject.getString("HomeNamevn");
            }
            if (matchObject.has("AwayNamevn")) {
                awayNamevn = matchObject.getString("AwayNamevn");
            }
            if (matchObject.has("HomeNamesc2")) {
                homeNamesc2 = matchObject.getString("HomeNamesc2");
            }
            if (matchObject.has("AwayNamesc2")) {
                awayNamesc2 = matchObject.getString("AwayNamesc2");
            }
            if (matchObject.has("HomeNamemmr")) {
                homeNamemmr = matchObject.getString("HomeNamemmr");
            }
            if (matchObject.has("AwayNamemmr")) {
                awayNamemmr = matchObject.getString("AwayNamemmr");
            }
            if (matchObject.has("HomeScore")) {
                homeScore = matchObject.getInt("HomeScore");
            }
            if (matchObject.has("AwayScore")) {
                awayScore = matchObject.getInt("AwayScore");
            }
            if (matchObject.has("HomeRed")) {
                homeRed = matchObject.getInt("HomeRed");
            }
            if (matchObject.has("AwayRed")) {
                awayRed = matchObject.getInt("AwayRed");
            }
            if (matchObject.has("liveperiod")) {
                livePeriod = matchObject.getLong("liveperiod");
            }
            if (matchObject.has("livetimer")) {
                liveTimer = Long.parseLong(matchObject.getString("livetimer"));
            }
            if (matchObject.has("injurytime")) {
                injuryTime = matchObject.getLong("injurytime");
            }
            if (matchObject.has("csstatus")) {
                csStatus = matchObject.getString("csstatus");
            }
            if (matchObject.has("pauseperiod")) {
                pausePeriod = matchObject.getLong("pauseperiod");
            }

            if (matchObject.has("globalshowtime")) {
                globalShowTime = Long.parseLong(matchObject.getString("globalshowtime"));
            }
            if (Tools.getJsonBooleanToNumber(matchObject, "isneutral") != -1) {
                isNeutral = Tools.getJsonBooleanToNumber(matchObject, "isneutral");
            }
            if (matchObject.has("ismainmarket")) {
                isMainMarket = matchObject.getBoolean("ismainmarket");
            }
            if (matchObject.has("showinallmarket")) {
                showinAllMarket = matchObject.getBoolean("showinallmarket");
            }
            if (matchObject.has("kickofftime")) {
                if (matchObject.get("kickofftime") instanceof Integer) {
                    kickoffTime = matchObject.getInt("kickofftime");
                } else {
                    try {
                        kickoffTime = Long.parseLong(matchObject.getString("kickofftime"));
                    } catch (Exception ex2) {
                        kickoffTime = 0;
                    }
                }
                kickoffTime = kickoffTime + 900L;
            }
            if (matchObject.has("marketid")) {
                marketId = matchObject.getString("marketid");
            }
            if (matchObject.has("prdcnt")) {
                prdcnt = matchObject.getInt("prdcnt");
            }
            if (matchObject.has("prdcnt_parlay")) {
                prdcntParlay = matchObject.getInt("prdcnt_parlay");
            }
            if (matchObject.has("mc")) {
                mc = matchObject.getInt("mc");
            }
            if (matchObject.has("mc_fixed")) {
                mc_fixed = matchObject.getInt("mc_fixed");
            }
            if (matchObject.has("mc_fancy")) {
                mc_fancy = matchObject.getInt("mc_fancy");
            }
            if (matchObject.has("mc_parlay")) {
                mcParlay = matchObject.getInt("mc_parlay");
            }
            if (matchObject.has("gameinfo")) {
                gameInfo = matchObject.getInt("gameinfo");
            }
            if (matchObject.has("gv")) {
                gv = matchObject.getInt("gv");
            }
            if (matchObject.has("livechart")) {
                liveChart = matchObject.getInt("livechart");
            }
            if (Tools.getJsonBooleanToNumber(matchObject, "leagueputinmaincat") != -1) {
                leaguePutinMainCat = Tools.getJsonBooleanToNumber(matchObject, "leagueputinmaincat");
            }
            if (Tools.getJsonBooleanToNumber(matchObject, "leaguedisplaycat") != -1) {
                leagueDisplayCat = Tools.getJsonBooleanToNumber(matchObject, "leaguedisplaycat");
            }
            if (matchObject.has("HomeId")) {
                homeId = matchObject.getLong("HomeId");
            }
            if (matchObject.has("AwayId")) {
                awayId = matchObject.getLong("AwayId");
            }
            if (matchObject.has("SessionTime")) {
                sessionTime = matchObject.getLong("SessionTime");
            }
            if (Tools.getJsonBooleanToNumber(matchObject, "IsCountDownTimer") != -1) {
                isCountDownTimer = Tools.getJsonBooleanToNumber(matchObject, "IsCountDownTimer");
            }
            if (matchObject.has("GameSession")) {
                gameSession = matchObject.getInt("GameSession");
            }
            if (matchObject.has("OverTime")) {
                overTime = matchObject.getLong("OverTime");
            }
            if (matchObject.has("OverTimeSession")) {
                overTimeSession = matchObject.getLong("OverTimeSession");
            }
            if (Tools.getJsonBooleanToNumber(matchObject, "DelayLive") != -1) {
                delayLive = Tools.getJsonBooleanToNumber(matchObject, "DelayLive");
            }
            if (Tools.getJsonBooleanToNumber(matchObject, "TimerSuspend") != -1) {
                timerSuspend = Tools.getJsonBooleanToNumber(matchObject, "TimerSuspend");
            }
            if (matchObject.has("l")) {
                liveLevel = matchObject.getInt("l");
            }
            if (matchObject.has("BestOfMap")) {
                bestOfMap = matchObject.getInt("BestOfMap");
            }
            if (matchObject.has("Tier")) {
                tier = matchObject.getInt("Tier");
            }
            if (matchObject.has("MoveBO3Down")) {
                moveBO3Down = matchObject.getBoolean("MoveBO3Down");
            }
            if (matchObject.has("isStartingSoon")) {
                isStartingSoon = matchObject.getBoolean("isStartingSoon");
            }
            if (Tools.getJsonBooleanToNumber(matchObject, "hascashout") != -1) {
                hasCashOut = Tools.getJsonBooleanToNumber(matchObject, "hascashout");
            }
            if (matchObject.has("isHT")) {
                isHT = matchObject.getBoolean("isHT");
            }
            if (matchObject.has("isFullTime")) {
                isFullTime = matchObject.getBoolean("isFullTime");
            }
            if (matchObject.has("showLiveScore")) {
                showLiveScore = matchObject.getBoolean("showLiveScore");
            }

            if (matchObject.has("GoalTeam")) {
                goalTeam = matchObject.getString("GoalTeam");
            }
            if (matchObject.has("GameStatus")) {
                gameStatus = matchObject.getInt("GameStatus");
            }
            if (matchObject.has("ShowTimeDT")) {
                showTimeDT = matchObject.getLong("ShowTimeDT");
            }
            if (matchObject.has("OfferLive")) {
                offerLive = matchObject.getBoolean("OfferLive");
            }
            if (matchObject.has("expandMore")) {
                expandMore = matchObject.getBoolean("expandMore");
            }
            if (matchObject.has("live_status")) {
                liveStatus = matchObject.getString("live_status");
            }
            if (matchObject.has("HomeName")) {
                homeName = matchObject.getString("HomeName");
            }
            if (matchObject.has("AwayName")) {
                awayName = matchObject.getString("AwayName");
            }
            if (matchObject.has("HomeName2")) {
                homeName2 = matchObject.getString("HomeName2");
            }
            if (matchObject.has("AwayName2")) {
                awayName2 = matchObject.getString("AwayName2");
            }
            if (matchObject.has("homeabbr")) {
                homeAbbr = matchObject.getString("homeabbr");
            }
            if (matchObject.has("awayabbr")) {
                awayAbbr = matchObject.getString("awayabbr");
            }
            if (matchObject.has("round")) {
                round = matchObject.getString("round");
            }
            if (Tools.getJsonBooleanToNumber(matchObject, "isET") != -1) {
                isET = Tools.getJsonBooleanToNumber(matchObject, "isET");
            }
            if (Tools.getJsonBooleanToNumber(matchObject, "isPEN") != -1) {
                isPEN = Tools.getJsonBooleanToNumber(matchObject, "isPEN");
            }
            if (matchObject.has("extrahomescore")) {
                extraHomeScore = matchObject.getInt("extrahomescore");
            }
            if (matchObject.has("extraawayscore")) {
                extraAwayScore = matchObject.getInt("extraawayscore");
            }
            if (matchObject.has("wc_match")) {
                wcMatch = matchObject.getLong("wc_match");
            }
            if (matchObject.has("LiveTimerString")) {
                liveTimerString = matchObject.getString("LiveTimerString");
            }
            if (matchObject.has("TimeColumnString")) {
                JSONArray timeColumnStringArr = matchObject.getJSONArray("TimeColumnString");
                for (int i = 0; i < timeColumnStringArr.length(); i++) {
                    timeColumnString.add(transferText(timeColumnStringArr.getString(i)));
                }
            }
            if (matchObject.has("live_timer_string")) {
                live_timer_string = matchObject.getString("live_timer_string");
            }
            if (matchObject.has("live_timer")) {
                live_timer = matchObject.getString("live_timer");
            }
            if (matchObject.has("IsLive")) {
                isLive = matchObject.getBoolean("IsLive");
            }

            if (matchObject.has("LeagueMatchCode")) {
                leagueMatchCode = matchObject.getString("LeagueMatchCode");
            }
            if (matchObject.has("StreamingOfferToCredit")) {
                streamingOfferToCredit = matchObject.getBoolean("StreamingOfferToCredit");
            }

            if (matchObject.has("childMatchType")) {
                childMatchType = matchObject.getLong("childMatchType");
            }

            if (Tools.getJsonBooleanToNumber(matchObject, "hasTimeMachine") != -1) {
                hasTimeMachine = Tools.getJsonBooleanToNumber(matchObject, "hasTimeMachine");
            }

            if (Tools.getJsonBooleanToNumber(matchObject, "hasFastMarket") != -1) {
                hasFastMarket = Tools.getJsonBooleanToNumber(matchObject, "hasFastMarket");
            }

            // When products are skipped the time-machine lists and the special-category map stay
            // empty as well.
            if (!ignoreProducts && matchObject.has("products")){
                JSONArray productArray = matchObject.getJSONArray("products");
                loadProducts(sportType, productArray);
            }

            if (matchObject.has("LiveScore")) {
                JSONObject liveScoreObject = matchObject.getJSONObject("LiveScore");
                this.liveScore = new LiveScoreBean(liveScoreObject);
            }

            if (matchObject.has("matchid3rd")) {
                matchid3rd = matchObject.getString("matchid3rd");
            }

            if (matchObject.has("matchid3rd_decimal")) {
                matchid3rdDecimal = matchObject.getString("matchid3rd_decimal");
            }

            if (matchObject.has("endtime")) {
                endTime = matchObject.getInt("endtime");
            }

        } catch (Exception e) {
        }
        setBetTypeCount();
        updateTimeColumnString();
        setStreamingSrcList(matchObject);
        handleScoreChange();
    }

    /**
     * Deep-copies any Parcelable by writing it to a Parcel, rewinding and calling the class's
     * Parcel constructor by reflection. It locks on the source object, so code that also locks on
     * it, as several MatchBean methods lock on this, cannot change it mid-write. On any failure
     * the stack trace is printed and the same instance is returned, so a caller cannot tell a
     * failed copy from a good one. The Parcel is recycled in every case.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Parcelable> T copy(T parcelable) {
        Parcelable copied;
        synchronized (parcelable) {
            Parcel parcel = Parcel.obtain();
            try {
                parcelable.writeToParcel(parcel, 0);
                // Writing leaves the position at the end of the data, so it is rewound to 0 for
                // the constructor to read from the start.
                parcel.setDataPosition(0);
                copied = parcelable.getClass().getDeclaredConstructor(Parcel.class).newInstance(parcel);
            } catch (Exception e) {
                e.printStackTrace();
                return parcelable;
            } finally {
                parcel.recycle();
            }
        }
        return (T) copied;
    }

    /**
     * Records which live score field changed since the last call. Whole objects are first compared
     * by toString; then each field pair is compared with == in a fixed order and each differing
     * field overwrites the marker, so the last one in that order wins: if H1q and A2q both
     * changed, the result is A2q. If the strings differ but no listed field does, the previous
     * marker stays.
     */
    private void handleScoreChange() {
        if (this.oldLiveScore != null && !this.oldLiveScore.toString().equals(this.liveScore.toString())) {
            liveScoreChange = (liveScore.getH1q() == this.oldLiveScore.getH1q()) ? liveScoreChange : "H1q";
            liveScoreChange = (liveScore.getH2q() == this.oldLiveScore.getH2q()) ? liveScoreChange : "H2q";
            liveScoreChange = (liveScore.getH3q() == this.oldLiveScore.getH3q()) ? liveScoreChange : "H3q";
            liveScoreChange = (liveScore.getH4q() == this.oldLiveScore.getH4q()) ? liveScoreChange : "H4q";

            liveScoreChange = (liveScore.getA1q() == this.oldLiveScore.getA1q()) ? liveScoreChange : "A1q";
            liveScoreChange = (liveScore.getA2q() == this.oldLiveScore.getA2q()) ? liveScoreChange : "A2q";
            liveScoreChange = (liveScore.getA3q() == this.oldLiveScore.getA3q()) ? liveScoreChange : "A3q";
            liveScoreChange = (liveScore.getA4q() == this.oldLiveScore.getA4q()) ? liveScoreChange : "A4q";

            liveScoreChange = (liveScore.getHot() == this.oldLiveScore.getHot()) ? liveScoreChange : "Hot";
            liveScoreChange = (liveScore.getAot() == this.oldLiveScore.getAot()) ? liveScoreChange : "Aot";
            liveScoreChange = (liveScore.getLlp() == this.oldLiveScore.getLlp()) ? liveScoreChange : "Llp";
        }

        // oldLiveScore ends up holding the same object as liveScore, so the next call sees a
        // change only if liveScore has been replaced by a new LiveScoreBean, as the JSON update
        // does when its LiveScore key is present.
        this.oldLiveScore = this.liveScore;
    }

    /**
     * Places bet type 9001 products gathered by the two callers below. They are sorted by numeric
     * resource id and the group of the first one is taken; products of that group fill their slots
     * when empty, every other product in range goes to waitingProductList, and products whose
     * index is -1 or past the list end are kept in neither. With groups 1, 1 and 2 after sorting,
     * the two group-1 products take their slots and the group-2 one waits. Both callers hold the
     * lock on this.
     */
    private void addMapMLProduct(ArrayList<ProductBean> products) {
        // With nothing to place only the count is refreshed, which also keeps products.get(0)
        // below from running on an empty list.
        if (products.size() == 0) {
            setBetTypeCount();
            return;
        }

        products.sort(MatchBean::compareResourceId);

        // 只有第一組的Map ML放入productList，其餘放入waitingProductList
        int firstGroup = products.get(0).getMapMLGroup();
        for (ProductBean product : products) {
            // The slot depends on isLive and gameSession as well as on the product, so the same
            // product can map to another slot after those fields change.
            int index = ConstantUtil.getProductIndex(sportType, isLive, isTestCricketMatch(), product);
            if (index != -1 && index < productList.size()) {
                // A product of the first group whose slot is already taken falls through to the
                // waiting list, like every product of a later group.
                if (product.getMapMLGroup() == firstGroup && productList.get(index) == null) {
                    productList.set(index, product);
                    continue;
                }
                waitingProductList.add(product);
            }
        }

        setBetTypeCount();
    }

    /**
     * Pulls every bet type 9001 product out of both lists, drops the one whose pid matches the
     * removed product, and hands the rest to addMapMLProduct, so after removing from the shown
     * group the next group by resource id can take freed slots. Slots are set to null rather than
     * removed, keeping the list length and other indexes intact.
     */
    private void removeMapMLProduct(ProductBean removed) {
        synchronized (this) {
            ArrayList<ProductBean> products = new ArrayList<>();

            for (int i = 0; i < productList.size(); i++) {
                ProductBean product = productList.get(i);
                if (product != null && product.getBetType() == 9001) {
                    if (product.getPid() != removed.getPid()) {
                        products.add(product);
                    }
                    productList.set(i, null);
                }
            }

            // The iterator's own remove is used so the waiting list can shrink during the walk
            // without a ConcurrentModificationException.
            for (Iterator<ProductBean> it = waitingProductList.iterator(); it.hasNext(); ) {
                ProductBean product = it.next();
                if (product != null && product.getBetType() == 9001) {
                    if (product.getPid() != removed.getPid()) {
                        products.add(product);
                    }
                    it.remove();
                }
            }

            addMapMLProduct(products);
        }
    }

    /**
     * Regroups bet type 9001 products for sport type 43 after any change: all of them are
     * collected from both lists and placed again by addMapMLProduct, so a newly arrived product of
     * an earlier group can displace products of a later one.
     */
    private void updateMapMLToProductList() {
        synchronized (this) {
            ArrayList<ProductBean> products = new ArrayList<>();

            for (int i = 0; i < productList.size(); i++) {
                ProductBean product = productList.get(i);
                if (product != null && product.getBetType() == 9001) {
                    products.add(product);
                    productList.set(i, null);
                }
            }

            for (Iterator<ProductBean> it = waitingProductList.iterator(); it.hasNext(); ) {
                ProductBean product = it.next();
                if (product != null && product.getBetType() == 9001) {
                    products.add(product);
                    it.remove();
                }
            }

            addMapMLProduct(products);
        }
    }

    /**
     * Entry points of MatchMenuComparator and DispatchComparator: the orders of
     * sortSpecialCategoryMap and of the bet-type sort.
     */
    public static int compareProductsByMatch(MatchBean matchBean, ProductBean p1, ProductBean p2) {
        // Delegates to the instance ordering: slot index first, then resource id text.
        return matchBean.getSpecialIndex(p1, p2);
    }

    public static int compareProductsByList(ArrayList<Integer> sortDataList, ProductBean p1, ProductBean p2) {
        // Orders by position of the bet type in the given list; see compareBetType.
        return compareBetType(sortDataList, p1, p2);
    }

    /**
     * Orders two products by their slot index from ConstantUtil.getProductIndex under this match's
     * sport, live state and gameSession, and breaks ties with a case-sensitive String compare of
     * resource ids; a product with index -1 sorts ahead of placed ones. Indexes 2 and 5 give -1.
     */
    private int getSpecialIndex(ProductBean p1, ProductBean p2){
        int index1, index2;

        index1 = ConstantUtil.getProductIndex(sportType, isLive, isTestCricketMatch(), p1);
        index2 = ConstantUtil.getProductIndex(sportType, isLive, isTestCricketMatch(), p2);

        if (index1 < index2) return -1;
        if(index1 > index2) return 1;

        return p1.getResourceId().compareTo(p2.getResourceId());
    }

    /**
     * Orders time-machine products by resource id as text, ignoring case, so "a10" sorts before
     * "A2" because '1' comes before '2'; compareResourceId instead compares ids as numbers.
     */
    private static int compareTimeMachineProduct(ProductBean p1, ProductBean p2) {

        String r1 = p1.getResourceId();
        String r2 = p2.getResourceId();

        return r1.compareToIgnoreCase(r2);

    }

    /**
     * Parses each entry of the products array into a ProductBean; an entry that fails is skipped
     * silently and the others still load. The list is then sorted by getSort ascending so that,
     * when two products map to the same slot, the lower sort value takes it and the other waits.
     * Time-machine bet types go to their own lists and never into productList.
     */
    private void loadProducts(int sportType, JSONArray productArray) {

        ArrayList<ProductBean> products = new ArrayList<>();
        for (int i = 0; i < productArray.length(); i++) {
            try {
                JSONObject productObject = productArray.getJSONObject(i);
                ProductBean product = new ProductBean(sportType, productObject);
                products.add(product);
            }
            catch (Exception ee){

            }
        }

        // Sort values are compared as numbers in ascending order; equal values keep array order
        // since Collections.sort is stable.
        Collections.sort(products, (p1, p2) -> p1.getSort() > p2.getSort() ? 1 : p1.getSort() < p2.getSort() ? -1 : 0);

        for (int i = 0; i < products.size(); i++) {

            ProductBean product = products.get(i);
            if (!ConstantUtil.isTimeMachineBetType(product.getBetType())) {
                setProductBean(product);
            }
            else{
                ArrayList<ProductBean> items = getTimeMachineArray(product);
                // getTimeMachineArray gives null for a time-machine bet type other than 228 and
                // 229, and such a product is then not kept anywhere.
                if (items != null){
                    items.add(product);
                }
            }
        }

        // Bet type 9001 products were placed one by one above; sport type 43 then regroups them so
        // only the first map group fills slots.
        if (sportType == 43) {
            updateMapMLToProductList();
        }

        // Category lists are sorted once, after every product is in.
        sortSpecialCategoryMap();
        // Time-machine lists are sorted after loading; a failure is logged and leaves them in
        // arrival order.
        try {
            if (this.timeMachineOU != null && this.timeMachineOU.size() > 0)
                Collections.sort(this.timeMachineOU, MatchBean::compareTimeMachineProduct);
            if (this.timeMachineHDP != null && this.timeMachineHDP.size() > 0)
                Collections.sort(this.timeMachineHDP, MatchBean::compareTimeMachineProduct);

        } catch (Exception e) {
            Log.i("Error:", e.toString());
        }

    }

    /**
     * Removes the first time-machine product whose resource id matches, ignoring case, and returns
     * at once so the loop never reads past a shifted index; an unknown id or a bet type without a
     * list changes nothing.
     */
    private void removeTimeMachine(ProductBean product) {
        ArrayList<ProductBean> items = getTimeMachineArray(product);
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                ProductBean item = items.get(i);
                if (item.getResourceId().equalsIgnoreCase(product.getResourceId())) {
                    items.remove(item);
                    return;
                }
            }
        }
    }

    /**
     * Merges into the time-machine product with the same resource id, ignoring case, through
     * ProductBean.updateProduct so the stored object is kept; an unknown id is inserted and the
     * list re-sorted.
     */
    private void updateTimeMachine(ProductBean product) {
        ArrayList<ProductBean> items = getTimeMachineArray(product);
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                ProductBean item = items.get(i);
                if (item.getResourceId().equalsIgnoreCase(product.getResourceId())) {
                    item.updateProduct(product);
                    return;
                }
            }
            // A new product goes in at the front and the sort then moves it into resource id
            // order.
            items.add(0, product);
            Collections.sort(items, MatchBean::compareTimeMachineProduct);
        }
    }

    /**
     * Empties the slot, waiting and special-category structures and places the given products
     * again in order, so that order decides which product wins each shared slot. For sport type 50
     * a fresh list sized to the bet type array is made; otherwise slots are nulled in place. The
     * time-machine lists are left as they are.
     */
    private void resetProducts(ArrayList<ProductBean> products) {
        if (this.sportType == 50) {
            productList = new ArrayList<>();
            for (int i = 0; i < ConstantUtil.getBetTypeArray(this.sportType).length(); i++) {
                productList.add(null);
            }
        } else {
            // Only slots 0 to 8 are cleared here, matching the nine slots initData creates.
            for (int i = 0; i < 9; i++) {
                productList.set(i, null);
            }
        }

        // The waiting list is cleared under its own lock, the same one setProductBean takes before
        // adding to it.
        synchronized (waitingProductList) {
            waitingProductList.clear();
        }
        specialCategoryProductMap.clear();

        for (int i = 0; i < products.size(); i++) {
            setProductBean(products.get(i));
        }

        if (this.sportType == 43) {
            updateMapMLToProductList();
        }

        sortSpecialCategoryMap();
    }

    /**
     * Reorders products by a given pid order. Each pid, given as a Long or as text, pulls its
     * product out of getAllProducts; pids with no product are skipped, and products not named are
     * appended in getAllProducts order. With pids 30, 10 and products 10, 20, 30 the order becomes
     * 30, 10, 20, and resetProducts then re-places them so earlier ones win shared slots. Any
     * exception, such as a pid that is not numeric, abandons the sort with products unchanged.
     */
    public void sortProducts(JSONArray pidArray) {
        ArrayList<ProductBean> sortedProducts = new ArrayList<>();
        ArrayList<ProductBean> allProducts = getAllProducts();

        try {
            for (int i = 0; i < pidArray.length(); i++) {
                // A pid stored as an Integer or a String is not a Long and goes through getString
                // and Long.parseLong.
                long pid = pidArray.get(i) instanceof Long ? pidArray.getLong(i) : Long.parseLong(pidArray.getString(i));
                for (ProductBean product : allProducts) {
                    if (product.getPid() == pid) {
                        sortedProducts.add(product);
                        // The removal inside the for-each is followed at once by break, so the
                        // iterator is never advanced over the changed list.
                        allProducts.remove(product);
                        break;
                    }
                }
            }

            // 未在排序清單中的product放在最後
            if (allProducts.size() > 0) {
                sortedProducts.addAll(allProducts);
            }

            // Reached only if every pid parsed; resetProducts rebuilds the slots from
            // sortedProducts, waiting products included, by slot index again.
            resetProducts(sortedProducts);
        } catch (Exception e) {
        }
    }

    /**
     * Puts each field back to its empty value: empty strings, zeros, false, fresh lists and a
     * blank LiveScoreBean, with childMatchType at -1 and betTypeCount at 1. prdcnt, prdcntParlay,
     * mc_fixed and mc_fancy are not touched here and keep Java's default 0 in a new object.
     */
    private void initData() {
        matchId = 0;
        parentId = 0;
        leagueId = 0;
        sportType = 0;
        homeTeam = 0;
        awayTeam = 0;
        showTime = "";
        matchCode = "";
        matchStatus = "";
        homeNameen = "";
        awayNameen = "";
        homeNamech = "";
        awayNamech = "";
        homeNamecs = "";
        awayNamecs = "";
        homeNamejp = "";
        awayNamejp = "";
        homeNameko = "";
        awayNameko = "";
        homeNameth = "";
        awayNameth = "";
        homeNamees = "";
        awayNamees = "";
        homeNameel = "";
        awayNameel = "";
        homeNamevn = "";
        awayNamevn = "";
        homeNamesc2 = "";
        awayNamesc2 = "";
        homeNamemmr = "";
        awayNamemmr = "";
        homeScore = 0;
        awayScore = 0;
        homeRed = 0;
        awayRed = 0;
        livePeriod = 0;
        liveTimer = 0;
        injuryTime = 0;
        csStatus = "";
        pausePeriod = 0;
        globalShowTime = 0;
        isNeutral = 0;
        isMainMarket = false;
        showinAllMarket = false;
        kickoffTime = 0;
        marketId = "";
        mc = 0;
        mcParlay = 0;
        gameInfo = 0;
        gv = 0;
        liveChart = 0;
        leaguePutinMainCat = 0;
        leagueDisplayCat = 0;
        homeId = 0;
        awayId = 0;
        sessionTime = 0;
        isCountDownTimer = 0;
        gameSession = 0;
        overTime = 0;
        overTimeSession = 0;
        delayLive = 0;
        timerSuspend = 0;
        liveLevel = 0;
        bestOfMap = 0;
        tier = 0;
        moveBO3Down = false;
        isStartingSoon = false;
        hasCashOut = 0;
        isHT = false;
        isFullTime = false;
        showLiveScore = false;
        goalTeam = "";
        gameStatus = 0;
        showTimeDT = 0;
        offerLive = false;
        expandMore = false;
        liveStatus = "";
        homeName = "";
        awayName = "";
        homeName2 = "";
        awayName2 = "";
        homeAbbr = "";
        awayAbbr = "";
        round = "";
        isET = 0;
        isPEN = 0;
        extraHomeScore = 0;
        extraAwayScore = 0;
        wcMatch = 0;
        liveTimerString = "";
        timeColumnString = new ArrayList<String>();
        live_timer_string = "";
        live_timer = "";
        isLive = false;
        leagueMatchCode = "";
        streamingList = new ArrayList<>();
        streamingOfferToCredit = false;
        productList = new ArrayList<>();
        // Nine slots are the minimum setBetTypeCount reads, and setProductBean drops any product
        // whose index is at or past the list size.
        for (int i = 0; i < 9; i++) // 多塞9個null
        {
            productList.add(null);
        }
        waitingProductList = new ArrayList<>();
        betTypeCount = 1;
        isExtandScoreBoard = false;
        childMatchType = -1;
        timeMachineOU = new ArrayList<>();
        timeMachineHDP = new ArrayList<>();
        subscribeSportType = 0;
        hasTimeMachine = 0;
        hasFastMarket = 0;
        isFiltering = false;
        // A blank score object lets handleScoreChange and updateTimeColumnString call getters on
        // it before any LiveScore key has arrived.
        liveScore = new LiveScoreBean();
        specialCategoryProductMap = new HashMap<>();
        matchid3rd = "";
        matchid3rdDecimal = "";
        endTime = 0;
    }

    /**
     * Restores a match from a Parcel. initData is not called, so every field must be read here in
     * the exact order writeToParcel wrote it; a mismatch shifts all later reads. mc_fixed,
     * mc_fancy, oldLiveScore and liveScoreChange are not in the parcel, so a copy has 0, 0, null
     * and an empty string for them.
     */
    public MatchBean(Parcel in) {

        matchId = in.readLong();
        parentId = in.readLong();
        leagueId = in.readLong();
        sportType = in.readInt();
        homeTeam = in.readLong();
        awayTeam = in.readLong();
        showTime = in.readString();
        matchCode = in.readString();
        matchStatus = in.readString();
        homeNameen = in.readString();
        awayNameen = in.readString();
        homeNamech = in.readString();
        awayNamech = in.readString();
        homeNamecs = in.readString();
        awayNamecs = in.readString();
        homeNamejp = in.readString();
        awayNamejp = in.readString();
        homeNameko = in.readString();
        awayNameko = in.readString();
        homeNameth = in.readString();
        awayNameth = in.readString();
        homeNamees = in.readString();
        awayNamees = in.readString();
        homeNameel = in.readString();
        awayNameel = in.readString();
        homeNamevn = in.readString();
        awayNamevn = in.readString();
        homeNamesc2 = in.readString();
        awayNamesc2 = in.readString();
        homeNamemmr = in.readString();
        awayNamemmr = in.readString();
        homeScore = in.readInt();
        awayScore = in.readInt();
        homeRed = in.readInt();
        awayRed = in.readInt();
        livePeriod = in.readLong();
        liveTimer = in.readLong();
        injuryTime = in.readLong();
        csStatus = in.readString();
        pausePeriod = in.readLong();
        globalShowTime = in.readLong();
        isNeutral = in.readInt();
        isMainMarket = in.readByte() != 0;
        showinAllMarket = in.readByte() != 0;
        kickoffTime = in.readLong();
        marketId = in.readString();
        prdcnt = in.readInt();
        prdcntParlay = in.readInt();
        mc = in.readInt();
        mcParlay = in.readInt();
        gameInfo = in.readInt();
        gv = in.readInt();
        liveChart = in.readInt();
        leaguePutinMainCat = in.readInt();
        leagueDisplayCat = in.readInt();
        homeId = in.readLong();
        awayId = in.readLong();
        sessionTime = in.readLong();
        isCountDownTimer = in.readInt();
        gameSession = in.readInt();
        overTime = in.readLong();
        overTimeSession = in.readLong();
        delayLive = in.readLong();
        timerSuspend = in.readLong();
        liveLevel = in.readInt();
        bestOfMap = in.readInt();
        tier = in.readInt();
        moveBO3Down = in.readByte() != 0;
        isStartingSoon = in.readByte() != 0;
        hasCashOut = in.readInt();
        isHT = in.readByte() != 0;
        isFullTime = in.readByte() != 0;
        showLiveScore = in.readByte() != 0;
        goalTeam = in.readString();
        gameStatus = in.readInt();
        this.showTimeDT = in.readLong();
        offerLive = in.readByte() != 0;
        expandMore = in.readByte() != 0;
        liveStatus = in.readString();
        homeName = in.readString();
        awayName = in.readString();
        homeName2 = in.readString();
        awayName2 = in.readString();
        homeAbbr = in.readString();
        awayAbbr = in.readString();
        round = in.readString();
        isET = in.readInt();
        isPEN = in.readInt();
        extraHomeScore = in.readInt();
        extraAwayScore = in.readInt();
        wcMatch = in.readLong();
        liveTimerString = in.readString();
        // readStringList fills the list it is given, so an empty list is created first.
        ArrayList<String> strs = new ArrayList<>();
        in.readStringList(strs);
        timeColumnString = strs;
        live_timer_string = in.readString();
        live_timer = in.readString();
        isLive = in.readByte() != 0;
        leagueMatchCode = in.readString();
        streamingList = in.createTypedArrayList(StreamingBean.CREATOR);
        streamingOfferToCredit = in.readByte() != 0;
        // Null entries of a typed list are written and read back as null, so the slot length and
        // indexes of productList survive the round trip.
        productList = in.createTypedArrayList(ProductBean.CREATOR);
        waitingProductList = in.createTypedArrayList(ProductBean.CREATOR);
        betTypeCount = in.readInt();
        isExtandScoreBoard = in.readByte() != 0;
        childMatchType = in.readLong();

        // Both time-machine lists are always written, empty when null, so these reads line up with
        // the writer; the try leaves them null if reading fails.
        try {
            timeMachineOU = in.createTypedArrayList(ProductBean.CREATOR);
            timeMachineHDP = in.createTypedArrayList(ProductBean.CREATOR);
        } catch (Exception e) {
        }

        subscribeSportType = in.readInt();
        hasTimeMachine = in.readInt();
        hasFastMarket = in.readInt();
        isFiltering = in.readByte() != 0;
        // liveScore was written with writeParcelable, so the class loader of LiveScoreBean is
        // passed to find its creator.
        liveScore = in.readParcelable(LiveScoreBean.class.getClassLoader());
        specialCategoryProductMap = new HashMap<>();
        // The special-category map arrives as a count followed by key and product list pairs.
        int specialSize = in.readInt();
        for (int i = 0; i < specialSize; i++) {
            int key = in.readInt();
            ArrayList<ProductBean> value = in.createTypedArrayList(ProductBean.CREATOR);
            specialCategoryProductMap.put(key, value);
        }
        matchid3rd = in.readString();
        matchid3rdDecimal = in.readString();
        endTime = in.readInt();
    }

    /**
     * Writes each field in the order the Parcel constructor reads it; a field added to one side
     * must be added at the same place on the other.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(matchId);
        dest.writeLong(parentId);
        dest.writeLong(leagueId);
        dest.writeInt(sportType);
        dest.writeLong(homeTeam);
        dest.writeLong(awayTeam);
        dest.writeString(showTime);
        dest.writeString(matchCode);
        dest.writeString(matchStatus);
        dest.writeString(homeNameen);
        dest.writeString(awayNameen);
        dest.writeString(homeNamech);
        dest.writeString(awayNamech);
        dest.writeString(homeNamecs);
        dest.writeString(awayNamecs);
        dest.writeString(homeNamejp);
        dest.writeString(awayNamejp);
        dest.writeString(homeNameko);
        dest.writeString(awayNameko);
        dest.writeString(homeNameth);
        dest.writeString(awayNameth);
        dest.writeString(homeNamees);
        dest.writeString(awayNamees);
        dest.writeString(homeNameel);
        dest.writeString(awayNameel);
        dest.writeString(homeNamevn);
        dest.writeString(awayNamevn);
        dest.writeString(homeNamesc2);
        dest.writeString(awayNamesc2);
        dest.writeString(homeNamemmr);
        dest.writeString(awayNamemmr);
        dest.writeInt(homeScore);
        dest.writeInt(awayScore);
        dest.writeInt(homeRed);
        dest.writeInt(awayRed);
        dest.writeLong(livePeriod);
        dest.writeLong(liveTimer);
        dest.writeLong(injuryTime);
        dest.writeString(csStatus);
        dest.writeLong(pausePeriod);
        dest.writeLong(globalShowTime);
        dest.writeInt(isNeutral);
        dest.writeByte((byte) (isMainMarket ? 1 : 0));
        dest.writeByte((byte) (showinAllMarket ? 1 : 0));
        dest.writeLong(kickoffTime);
        dest.writeString(marketId);
        dest.writeInt(prdcnt);
        dest.writeInt(prdcntParlay);
        dest.writeInt(mc);
        dest.writeInt(mcParlay);
        dest.writeInt(gameInfo);
        dest.writeInt(gv);
        dest.writeInt(liveChart);
        dest.writeInt(leaguePutinMainCat);
        dest.writeInt(leagueDisplayCat);
        dest.writeLong(homeId);
        dest.writeLong(awayId);
        dest.writeLong(sessionTime);
        dest.writeInt(isCountDownTimer);
        dest.writeInt(gameSession);
        dest.writeLong(overTime);
        dest.writeLong(overTimeSession);
        dest.writeLong(delayLive);
        dest.writeLong(timerSuspend);
        dest.writeInt(liveLevel);
        dest.writeInt(bestOfMap);
        dest.writeInt(tier);
        dest.writeByte((byte) (moveBO3Down ? 1 : 0));
        dest.writeByte((byte) (isStartingSoon ? 1 : 0));
        dest.writeInt(hasCashOut);
        dest.writeByte((byte) (isHT ? 1 : 0));
        dest.writeByte((byte) (isFullTime ? 1 : 0));
        dest.writeByte((byte) (showLiveScore ? 1 : 0));
        dest.writeString(goalTeam);
        dest.writeInt(gameStatus);
        dest.writeLong(showTimeDT);
        dest.writeByte((byte) (offerLive ? 1 : 0));
        dest.writeByte((byte) (expandMore ? 1 : 0));
        dest.writeString(liveStatus);
        dest.writeString(homeName);
        dest.writeString(awayName);
        dest.writeString(homeName2);
        dest.writeString(awayName2);
        dest.writeString(homeAbbr);
        dest.writeString(awayAbbr);
        dest.writeString(round);
        dest.writeInt(isET);
        dest.writeInt(isPEN);
        dest.writeInt(extraHomeScore);
        dest.writeInt(extraAwayScore);
        dest.writeLong(wcMatch);
        dest.writeString(liveTimerString);
        dest.writeStringList(timeColumnString);
        dest.writeString(live_timer_string);
        dest.writeString(live_timer);
        dest.writeByte((byte) (isLive ? 1 : 0));
        dest.writeString(leagueMatchCode);
        dest.writeTypedList(streamingList);
        dest.writeByte((byte) (streamingOfferToCredit ? 1 : 0));
        dest.writeTypedList(productList);
        dest.writeTypedList(waitingProductList);
        dest.writeInt(betTypeCount);
        dest.writeByte((byte) (isExtandScoreBoard ? 1 : 0));
        dest.writeLong(childMatchType);

        try {
            // A null time-machine list is written as an empty one so the reader always finds two
            // lists at this point.
            dest.writeTypedList(this.timeMachineOU == null ? new ArrayList<ProductBean>() : this.timeMachineOU);
        } catch (Exception e) {
            dest.writeTypedList(new ArrayList<ProductBean>());
        }
        try {
            dest.writeTypedList(this.timeMachineHDP == null ? new ArrayList<ProductBean>() : this.timeMachineHDP);
        } catch (Exception e) {
            dest.writeTypedList(new ArrayList<ProductBean>());
        }

        dest.writeInt(subscribeSportType);
        dest.writeInt(hasTimeMachine);
        dest.writeInt(hasFastMarket);
        dest.writeByte((byte) (isFiltering ? 1 : 0));
        dest.writeParcelable(liveScore, flags);
        // The map is written as its size and then key and list pairs; HashMap order does not
        // matter since each key travels with its list.
        dest.writeInt(specialCategoryProductMap.size());
        for (Map.Entry<Integer, ArrayList<ProductBean>> item : specialCategoryProductMap.entrySet()) {
            dest.writeInt(item.getKey());
            dest.writeTypedList(item.getValue());
        }
        dest.writeString(matchid3rd);
        dest.writeString(matchid3rdDecimal);
        dest.writeInt(endTime);
    }

    /**
     * Compares resource ids as numbers through Tools.getNumberFormat, so "9" sorts before "10",
     * unlike the text compare used for time-machine products.
     */
    private static int compareResourceId(ProductBean p1, ProductBean p2){
        int i1 = Tools.getNumberFormat(p1.getResourceId()).intValue();
        int i2 = Tools.getNumberFormat(p2.getResourceId()).intValue();
        return Integer.compare(i1,i2);
    }

    /**
     * Adds a product to its special-category list, creating the list on first use.
     */
    private void setCricketSpecialCategoryMap(ProductBean p) {
        int index = ConstantUtil.getProductSpecialCategory(sportType, p.getBetType());

        if (index < 0) return; // 表示non-special category
        if (specialCategoryProductMap.get(index) == null) {
            ArrayList<ProductBean> products = new ArrayList<>();
            products.add(p);
            specialCategoryProductMap.put(index, products);
        } else {
            specialCategoryProductMap.get(index).add(p);
        }
    }

    /**
     * Finds the product with the same pid in its category list and either removes it or merges the
     * new values into it, stopping at the first match.
     */
    private void updateCricketSpecialCategoryMap(ProductBean p, boolean remove) {
        int index = ConstantUtil.getProductSpecialCategory(sportType, p.getBetType());

        if (index < 0) return; // 表示non-special category
        ArrayList<ProductBean> products = specialCategoryProductMap.get(index);
        for (int i = 0; i < products.size(); i++) {
            if (p.getPid() == products.get(i).getPid()) {
                if (remove) {
                    products.remove(i);
                } else {
                    products.get(i).updateProduct(p);
                }
                break;
            }
        }
    }

    /**
     * Each category list is sorted by slot index and then resource id, using this match's current
     * sport, live state and gameSession.
     */
    private void sortSpecialCategoryMap() {
        if (specialCategoryProductMap.size() > 0) // special category
        {
            for (Map.Entry<Integer, ArrayList<ProductBean>> item : specialCategoryProductMap.entrySet()) {
                Collections.sort(item.getValue(), (p1, p2) -> getSpecialIndex(p1, p2));
            }
        }
    }

    /**
     * Places one product into its slot or, if the slot is taken, into waitingProductList, then
     * updates the category map and the bet type count. A null product, an index of -1 or an index
     * past the list end is ignored.
     */
    private void setProductBean(ProductBean product) {

        if (product == null) return;

        // For sport types 1, 997 and 2 a PinGoal bet type is kept only when ConstantUtil counts
        // the league as a PinGoal league.
        if ((sportType == 1
                || sportType == 997
                || sportType == 2)
                && ConstantUtil.isPinGoalBetType(product.getBetType()) && !ConstantUtil.isPinGoalLeague(leagueId))
            return;

        int index = ConstantUtil.getProductIndex(sportType, isLive, isTestCricketMatch(), product);

        // An index of -1 means ConstantUtil.getProductIndex found no slot for this product; such
        // products are kept in neither list.
        if (index == -1 || index >= productList.size()) return;

        synchronized (this) {
            // The check and the set happen under the lock on this, so two threads cannot both see
            // the slot empty and both fill it.
            if (productList.get(index) == null) {
                productList.set(index, product);
            }
            else
            {
                synchronized (waitingProductList) {
                    waitingProductList.add(product);
                }
            }
        }

        // 更新 Cricket Special Category
        if (sportType == 50) {
            // Sport type 50 products are added to their category whether they took a slot or went
            // to the waiting list.
            setCricketSpecialCategoryMap(product);
        }

        setBetTypeCount();
    }

    /**
     * Counts how many of the three slot groups 0-2, 3-5 and 6-8 hold any product, never less than
     * 1. With products only in slots 1 and 7 the count is 2; with every slot empty it is 1. Slots
     * past 8 are not looked at.
     */
    private void setBetTypeCount(){

        int count = 0;

        if (productList.get(0) != null || productList.get(1) != null || productList.get(2) != null) {
            count++;
        }
        if (productList.get(3) != null || productList.get(4) != null || productList.get(5) != null) {
            count++;
        }
        if (productList.get(6) != null || productList.get(7) != null || productList.get(8) != null) {
            count++;
        }

        betTypeCount = count > 0 ? count : 1;

    }

    /**
     * Applies an updated product by pid. A match in the slots or the waiting list is merged in
     * place through ProductBean.updateProduct, so the object other structures hold sees the new
     * values; an unknown pid is placed as a new product. Time-machine bet types are also merged
     * into their own list, and sport type 43 regroups bet type 9001 afterwards.
     */
    public void updateProduct(ProductBean product) {
        if (product == null) return;

        ProductBean existing = null;
        // The slot search locks on the productList object and the waiting search on the waiting
        // list, not on this.
        synchronized (productList) {
            for (ProductBean item : productList) {
                if (item != null && item.getPid() == product.getPid()) {
                    existing = item;
                    break;
                }
            }
        }

        // The waiting list is searched only when no slot holds the pid.
        if (existing == null) {
            synchronized (waitingProductList) {
                for (ProductBean item : waitingProductList) {
                    if (item != null && item.getPid() == product.getPid()) {
                        existing = item;
                        break;
                    }
                }
            }
        }

        // Time-machine products are merged into their list whether or not a slot copy exists.
        if (ConstantUtil.isTimeMachineBetType(product.getBetType())) {
            updateTimeMachine(product);
        }

        if (existing == null) {
            setProductBean(product);
        } else {
            existing.updateProduct(product);
            // For sport type 50 the category list entry with the same pid is merged too.
            if (sportType == 50) {
                updateCricketSpecialCategoryMap(product, false);
            }
        }

        if (sportType == 43) {
            updateMapMLToProductList();
        }

        sortSpecialCategoryMap();
    }

    /**
     * Removes a product by pid. Time-machine bet types leave their list first. For sport type 43 a
     * bet type 9001 product goes to removeMapMLProduct, which regroups and recounts, and the
     * method returns. Otherwise, if the product's slot holds another pid, the waiting entry is
     * removed; if the slot holds this pid, the first waiting product with the same bet type and
     * slot index takes its place, or the slot becomes null.
     */
    public void removeProduct(ProductBean product) {
        if (product == null) return;

        if (ConstantUtil.isTimeMachineBetType(product.getBetType())) {
            removeTimeMachine(product);
        }

        // Map groups of bet type 9001 are rebuilt as a whole, so the per-slot steps below are
        // skipped for them.
        if (sportType == 43 && product.getBetType() == 9001) {
            removeMapMLProduct(product);
            return;
        }

        int index = ConstantUtil.getProductIndex(sportType, isLive, isTestCricketMatch(), product);

        // A product with no slot for the current state is ignored, and the bet type count is not
        // refreshed.
        if (index == -1 || index >= productList.size()) return;

        // Example: slot 3 holds pid 7 and the removed product is pid 9 with the same index, so
        // only the waiting list is searched for pid 9.
        if (productList.get(index) == null || productList.get(index).getPid() != product.getPid()) {
            synchronized (waitingProductList) {
                for (ProductBean item : waitingProductList) {
                    if (item != null && item.getPid() == product.getPid()) {
                        waitingProductList.remove(item);
                        break;
                    }
                }
            }
        } else {
            // 由waitingProductList中取同位置的product補上
            ProductBean replacement = null;
            synchronized (this) {
                synchronized (waitingProductList) {
                    for (ProductBean item : waitingProductList) {
                        // Example: removing pid 7 from slot 3 while pid 9 of the same bet type and
                        // slot waits moves pid 9 into slot 3 and off the waiting list.
                        if (item != null && item.getBetType() == product.getBetType()
                                && ConstantUtil.getProductIndex(sportType, isLive, isTestCricketMatch(), item) == index) {
                            waitingProductList.remove(item);
                            replacement = item;
                            break;
                        }
                    }
                    // With no replacement found the slot is set to null, which setBetTypeCount
                    // then counts as empty.
                    productList.set(index, replacement);
                }
            }
        }

        // Sport type 50 also drops the product from its category list by pid.
        if (sportType == 50) {
            updateCricketSpecialCategoryMap(product, true);
        }

        setBetTypeCount();
    }

    /**
     * Copies most fields from another match object. matchId, parentId, leagueId, sportType, the
     * products, streamingOfferToCredit, oldLiveScore and liveScoreChange are not copied.
     * timeColumnString, streamingList and liveScore are taken by reference, so afterwards both
     * matches share those objects. No derived step runs here. prdcnt receives the source's
     * getPrdcnt() result, which already includes its MMR and time-machine adjustments.
     */
    public void updateMatch(MatchBean match) {

        homeTeam = match.getHomeTeam();
        awayTeam = match.getAwayTeam();
        showTime = match.getShowTime();
        matchCode = match.getMatchCode();
        matchStatus = match.getMatchStatus();
        homeNameen = match.getHomeNameen();
        awayNameen = match.getAwayNameen();
        homeNamech = match.getHomeNamech();
        awayNamech = match.getAwayNamech();
        homeNamecs = match.getHomeNamecs();
        awayNamecs = match.getAwayNamecs();
        homeNamejp = match.getHomeNamejp();
        awayNamejp = match.getAwayNamejp();
        homeNameko = match.getHomeNameko();
        awayNameko = match.getAwayNameko();
        homeNameth = match.getHomeNameth();
        awayNameth = match.getAwayNameth();
        homeNamees = match.getHomeNamees();
        awayNamees = match.getAwayNamees();
        homeNameel = match.getHomeNameel();
        awayNameel = match.getAwayNameel();
        homeNamevn = match.getHomeNamevn();
        awayNamevn = match.getAwayNamevn();
        homeNamesc2 = match.getHomeNamesc2();
        awayNamesc2 = match.getAwayNamesc2();
        homeNamemmr = match.getHomeNamemmr();
        awayNamemmr = match.getAwayNamemmr();
        homeScore = match.getHomeScore();
        awayScore = match.getAwayScore();
        homeRed = match.getHomeRed();
        awayRed = match.getAwayRed();
        livePeriod = match.getLivePeriod();
        liveTimer = match.getLiveTimer();
        injuryTime = match.getInjuryTime();
        csStatus = match.getCsStatus();
        pausePeriod = match.getPausePeriod();
        globalShowTime = match.getGlobalShowTime();
        isNeutral = match.getIsNeutral();
        isMainMarket = match.isMainMarket();
        showinAllMarket = match.isShowinAllMarket();
        kickoffTime = match.getKickoffTime();
        marketId = match.getMarketId();
        prdcnt = match.getPrdcnt();
        mc_fixed = match.getMc_fixed();
        mc_fancy = match.getMc_fancy();
        prdcntParlay = match.getPrdcntParlay();
        mc = match.getMc();
        mcParlay = match.getMcParlay();
        gameInfo = match.getGameInfo();
        gv = match.getGv();
        liveChart = match.getLiveChart();
        leaguePutinMainCat = match.getLeaguePutinMainCat();
        leagueDisplayCat = match.getLeagueDisplayCat();
        homeId = match.getHomeId();
        awayId = match.getAwayId();
        sessionTime = match.getSessionTime();
        isCountDownTimer = match.getIsCountDownTimer();
        gameSession = match.getGameSession();
        overTime = match.getOverTime();
        overTimeSession = match.getOverTimeSession();
        delayLive = match.getDelayLive();
        timerSuspend = match.getTimerSuspend();
        liveLevel = match.getL();
        bestOfMap = match.getBestOfMap();
        tier = match.getTier();
        moveBO3Down = match.isMoveBO3Down();
        isStartingSoon = match.isStartingSoon();
        hasCashOut = match.getHasCashOut();
        isHT = match.isHT();
        isFullTime = match.isFullTime();
        showLiveScore = match.isShowLiveScore();
        goalTeam = match.getGoalTeam();
        gameStatus = match.getGameStatus();
        showTimeDT = match.getShowTimeDT();
        offerLive = match.isOfferLive();
        expandMore = match.isExpandMore();
        liveStatus = match.getLiveStatus();
        homeName = match.getHomeName();
        awayName = match.getAwayName();
        homeName2 = match.getHomeName2();
        awayName2 = match.getAwayName2();
        homeAbbr = match.getHomeAbbr();
        awayAbbr = match.getAwayAbbr();
        round = match.getRound();
        isET = match.getIsET();
        isPEN = match.getIsPEN();
        extraHomeScore = match.getExtraHomeScore();
        extraAwayScore = match.getExtraAwayScore();
        wcMatch = match.getWCMatch();
        liveTimerString = match.getLiveTimerString();
        timeColumnString = match.getTimeColumnString();
        live_timer_string = match.getLive_timer_string();
        live_timer = match.getLive_timer();
        isLive = match.isLive();
        leagueMatchCode = match.getLeagueMatchCode();
        streamingList = match.getStreamingList();
        childMatchType = match.getChildMatchType();
        subscribeSportType = match.getSubscribeSportType();
        // getHasTimeMachineValue writes a debug log line on each call, including this one.
        hasTimeMachine = match.getHasTimeMachineValue();
        hasFastMarket = match.getHasFastMarket();
        isFiltering = match.getIsFiltering();
        liveScore = match.getLiveScore();
        matchid3rd = match.getMatchid3rd();
        matchid3rdDecimal = match.getMatchid3rdDecimal();
        endTime = match.getEndTime();
    }

    /**
     * Applies a partial update: unlike the constructors it does not call initData, so any absent
     * key keeps the current value. Identity fields, sport type and products are not read here. A
     * parse error is dropped silently and stops the update at that key, while the derived steps
     * after the try still run.
     */
    public void updateMatch(JSONObject matchObject) {
        try {
            if (matchObject.has("HomeTeam")) {
                homeTeam = matchObject.getLong("HomeTeam");
            }
            if (matchObject.has("AwayTeam")) {
                awayTeam = matchObject.getLong("AwayTeam");
            }
            if (matchObject.has("ShowTime")) {
                showTime = matchObject.getString("ShowTime");
            }
            if (matchObject.has("MatchCode")) {
                matchCode = matchObject.getString("MatchCode");
            }
            if (matchObject.has("MatchStatus")) {
                matchStatus = matchObject.getString("MatchStatus");
            }
            if (matchObject.has("HomeNameen")) {
                homeNameen = matchObject.getString("HomeNameen");
            }
            if (matchObject.has("AwayNameen")) {
                awayNameen = matchObject.getString("AwayNameen");
            }
            if (matchObject.has("HomeNamech")) {
                homeNamech = matchObject.getString("HomeNamech");
            }
            if (matchObject.has("AwayNamech")) {
                awayNamech = matchObject.getString("AwayNamech");
            }
            if (matchObject.has("HomeNamecs")) {
                homeNamecs = matchObject.getString("HomeNamecs");
            }
            if (matchObject.has("AwayNamecs")) {
                awayNamecs = matchObject.getString("AwayNamecs");
            }
            if (matchObject.has("HomeNamejp")) {
                homeNamejp = matchObject.getString("HomeNamejp");
            }
            if (matchObject.has("AwayNamejp")) {
                awayNamejp = matchObject.getString("AwayNamejp");
            }
            if (matchObject.has("HomeNameko")) {
                homeNameko = matchObject.getString("HomeNameko");
            }
            if (matchObject.has("AwayNameko")) {
                awayNameko = matchObject.getString("AwayNameko");
            }
            if (matchObject.has("HomeNameth")) {
                homeNameth = matchObject.getString("HomeNameth");
            }
            if (matchObject.has("AwayNameth")) {
                awayNameth = matchObject.getString("AwayNameth");
            }
            if (matchObject.has("HomeNamees")) {
                homeNamees = matchObject.getString("HomeNamees");
            }
            if (matchObject.has("AwayNamees")) {
                awayNamees = matchObject.getString("AwayNamees");
            }
            if (matchObject.has("HomeNameel")) {
                homeNameel = matchObject.getString("HomeNameel");
            }
            if (matchObject.has("AwayNameel")) {
                awayNameel = matchObject.getString("AwayNameel");
            }
            if (matchObject.has("HomeNamevn")) {
                homeNamevn = matchObject.getString("HomeNamevn");
            }
            if (matchObject.has("AwayNamevn")) {
                awayNamevn = matchObject.getString("AwayNamevn");
            }
            if (matchObject.has("HomeNamesc2")) {
                homeNamesc2 = matchObject.getString("HomeNamesc2");
            }
            if (matchObject.has("AwayNamesc2")) {
                awayNamesc2 = matchObject.getString("AwayNamesc2");
            }
            if (matchObject.has("HomeNamemmr")) {
                homeNamemmr = matchObject.getString("HomeNamemmr");
            }
            if (matchObject.has("AwayNamemmr")) {
                awayNamemmr = matchObject.getString("AwayNamemmr");
            }
            if (matchObject.has("HomeScore")) {
                homeScore = matchObject.getInt("HomeScore");
            }
            if (matchObject.has("AwayScore")) {
                awayScore = matchObject.getInt("AwayScore");
            }
            if (matchObject.has("HomeRed")) {
                homeRed = matchObject.getInt("HomeRed");
            }
            if (matchObject.has("AwayRed")) {
                awayRed = matchObject.getInt("AwayRed");
            }
            if (matchObject.has("liveperiod")) {
                livePeriod = matchObject.getLong("liveperiod");
            }
            if (matchObject.has("livetimer")) {
                liveTimer = Long.parseLong(matchObject.getString("livetimer"));
            }
            if (matchObject.has("injurytime")) {
                injuryTime = matchObject.getLong("injurytime");
            }
            if (matchObject.has("csstatus")) {
                csStatus = matchObject.getString("csstatus");
            }
            if (matchObject.has("pauseperiod")) {
                pausePeriod = matchObject.getLong("pauseperiod");
            }
            if (matchObject.has("globalshowtime")) {
                globalShowTime = Long.parseLong(matchObject.getString("globalshowtime"));
            }
            if (Tools.getJsonBooleanToNumber(matchObject, "isneutral") != -1) {
                isNeutral = Tools.getJsonBooleanToNumber(matchObject, "isneutral");
            }
            if (matchObject.has("ismainmarket")) {
                isMainMarket = matchObject.getBoolean("ismainmarket");
            }
            if (matchObject.has("showinallmarket")) {
                showinAllMarket = matchObject.getBoolean("showinallmarket");
            }
            if (matchObject.has("kickofftime")) {
                if (matchObject.get("kickofftime") instanceof Integer) {
                    kickoffTime = matchObject.getInt("kickofftime");
                } else {
                    try {
                        kickoffTime = Long.parseLong(matchObject.getString("kickofftime"));
                    } catch (Exception ex2) {
                        kickoffTime = 0;
                    }
                }
                // kickoffTime is recomputed from the new value each time, so the 900 offset is
                // applied once per update and does not build up.
                kickoffTime = kickoffTime + 900L;
            }
            if (matchObject.has("marketid")) {
                marketId = matchObject.getString("marketid");
            }
            if (matchObject.has("prdcnt")) {
                prdcnt = matchObject.getInt("prdcnt");
            }
            if (matchObject.has("prdcnt_parlay")) {
                prdcntParlay = matchObject.getInt("prdcnt_parlay");
            }
            if (matchObject.has("mc")) {
                mc = matchObject.getInt("mc");
            }
            if (matchObject.has("mc_fixed")) {
                mc_fixed = matchObject.getInt("mc_fixed");
            }
            if (matchObject.has("mc_fancy")) {
                mc_fancy = matchObject.getInt("mc_fancy");
            }
            if (matchObject.has("mc_parlay")) {
                mcParlay = matchObject.getInt("mc_parlay");
            }
            if (matchObject.has("gameinfo")) {
                gameInfo = matchObject.getInt("gameinfo");
            }
            if (matchObject.has("gv")) {
                gv = matchObject.getInt("gv");
            }
            if (matchObject.has("livechart")) {
                liveChart = matchObject.getInt("livechart");
            }
            if (Tools.getJsonBooleanToNumber(matchObject, "leagueputinmaincat") != -1) {
                leaguePutinMainCat = Tools.getJsonBooleanToNumber(matchObject, "leagueputinmaincat");
            }
            if (Tools.getJsonBooleanToNumber(matchObject, "leaguedisplaycat") != -1) {
                leagueDisplayCat = Tools.getJsonBooleanToNumber(matchObject, "leaguedisplaycat");
            }
            if (matchObject.has("HomeId")) {
                homeId = matchObject.getLong("HomeId");
            }
            if (matchObject.has("AwayId")) {
                awayId = matchObject.getLong("AwayId");
            }
            if (matchObject.has("SessionTime")) {
                sessionTime = matchObject.getLong("SessionTime");
            }
            if (Tools.getJsonBooleanToNumber(matchObject, "IsCountDownTimer") != -1) {
                isCountDownTimer = Tools.getJsonBooleanToNumber(matchObject, "IsCountDownTimer");
            }
            if (matchObject.has("GameSession")) {
                gameSession = matchObject.getInt("GameSession");
            }
            if (matchObject.has("OverTime")) {
                overTime = matchObject.getLong("OverTime");
            }
            if (matchObject.has("OverTimeSession")) {
                overTimeSession = matchObject.getLong("OverTimeSession");
            }
            if (Tools.getJsonBooleanToNumber(matchObject, "DelayLive") != -1) {
                delayLive = Tools.getJsonBooleanToNumber(matchObject, "DelayLive");
            }
            if (Tools.getJsonBooleanToNumber(matchObject, "TimerSuspend") != -1) {
                timerSuspend = Tools.getJsonBooleanToNumber(matchObject, "TimerSuspend");
            }
            if (matchObject.has("l")) {
                liveLevel = matchObject.getInt("l");
            }
            if (matchObject.has("BestOfMap")) {
                bestOfMap = matchObject.getInt("BestOfMap");
            }
            if (matchObject.has("Tier")) {
                tier = matchObject.getInt("Tier");
            }
            if (matchObject.has("MoveBO3Down")) {
                moveBO3Down = matchObject.getBoolean("MoveBO3Down");
            }
            if (matchObject.has("isStartingSoon")) {
                isStartingSoon = matchObject.getBoolean("isStartingSoon");
            }
            if (Tools.getJsonBooleanToNumber(matchObject, "hascashout") != -1) {
                hasCashOut = Tools.getJsonBooleanToNumber(matchObject, "hascashout");
            }
            if (matchObject.has("isHT")) {
                isHT = matchObject.getBoolean("isHT");
            }
            if (matchObject.has("isFullTime")) {
                isFullTime = matchObject.getBoolean("isFullTime");
            }
            if (matchObject.has("showLiveScore")) {
                showLiveScore = matchObject.getBoolean("showLiveScore");
            }

            if (matchObject.has("GoalTeam")) {
                goalTeam = matchObject.getString("GoalTeam");
            }
            if (matchObject.has("GameStatus")) {
                gameStatus = matchObject.getInt("GameStatus");
            }
            if (matchObject.has("ShowTimeDT")) {
                showTimeDT = matchObject.getLong("ShowTimeDT");
            }
            if (matchObject.has("OfferLive")) {
                offerLive = matchObject.getBoolean("OfferLive");
            }
            if (matchObject.has("expandMore")) {
                expandMore = matchObject.getBoolean("expandMore");
            }
            if (matchObject.has("live_status")) {
                liveStatus = matchObject.getString("live_status");
            }
            if (matchObject.has("HomeName")) {
                homeName = matchObject.getString("HomeName");
            }
            if (matchObject.has("AwayName")) {
                awayName = matchObject.getString("AwayName");
            }
            if (matchObject.has("HomeName2")) {
                homeName2 = matchObject.getString("HomeName2");
            }
            if (matchObject.has("AwayName2")) {
                awayName2 = matchObject.getString("AwayName2");
            }
            if (matchObject.has("homeabbr")) {
                homeAbbr = matchObject.getString("homeabbr");
            }
            if (matchObject.has("awayabbr")) {
                awayAbbr = matchObject.getString("awayabbr");
            }
            if (matchObject.has("round")) {
                round = matchObject.getString("round");
            }
            if (Tools.getJsonBooleanToNumber(matchObject, "isET") != -1) {
                isET = Tools.getJsonBooleanToNumber(matchObject, "isET");
            }
            if (Tools.getJsonBooleanToNumber(matchObject, "isPEN") != -1) {
                isPEN = Tools.getJsonBooleanToNumber(matchObject, "isPEN");
            }
            if (matchObject.has("extrahomescore")) {
                extraHomeScore = matchObject.getInt("extrahomescore");
            }
            if (matchObject.has("extraawayscore")) {
                extraAwayScore = matchObject.getInt("extraawayscore");
            }
            if (matchObject.has("wc_match")) {
                wcMatch = matchObject.getLong("wc_match");
            }
            if (matchObject.has("LiveTimerString")) {
                liveTimerString = matchObject.getString("LiveTimerString");
            }
            // The time columns are cleared even when the key is absent, so an update without
            // TimeColumnString empties them; an exception before this point leaves the old texts.
            timeColumnString.clear();
            if (matchObject.has("TimeColumnString")) {
                JSONArray timeColumnStringArr = matchObject.getJSONArray("TimeColumnString");
                for (int i = 0; i < timeColumnStringArr.length(); i++) {
                    timeColumnString.add(transferText(timeColumnStringArr.getString(i)));
                }
            }
            if (matchObject.has("live_timer_string")) {
                live_timer_string = matchObject.getString("live_timer_string");
            }
            if (matchObject.has("live_timer")) {
                live_timer = matchObject.getString("live_timer");
            }
            if (matchObject.has("IsLive")) {
                isLive = matchObject.getBoolean("IsLive");
            }

            if (matchObject.has("LeagueMatchCode")) {
                leagueMatchCode = matchObject.getString("LeagueMatchCode");
            }
            if (matchObject.has("StreamingOfferToCredit")) {
                streamingOfferToCredit = matchObject.getBoolean("StreamingOfferToCredit");
            }

            if (matchObject.has("childMatchType")) {
                childMatchType = matchObject.getLong("childMatchType");
            }

            if (Tools.getJsonBooleanToNumber(matchObject, "hasTimeMachine") != -1) {
                hasTimeMachine = Tools.getJsonBooleanToNumber(matchObject, "hasTimeMachine");
            }

            if (Tools.getJsonBooleanToNumber(matchObject, "hasFastMarket") != -1) {
                hasFastMarket = Tools.getJsonBooleanToNumber(matchObject, "hasFastMarket");
            }

            // A new LiveScoreBean is created only when the key is present, which is what lets
            // handleScoreChange below see a change; without it liveScore stays the same object as
            // oldLiveScore.
            if (matchObject.has("LiveScore")) {
                JSONObject liveScoreObject = matchObject.getJSONObject("LiveScore");
                this.liveScore = new LiveScoreBean(liveScoreObject);
            }

            if (matchObject.has("matchid3rd")) {
                matchid3rd = matchObject.getString("matchid3rd");
            }

            if (matchObject.has("matchid3rd_decimal")) {
                matchid3rdDecimal = matchObject.getString("matchid3rd_decimal");
            }

            if (matchObject.has("endtime")) {
                endTime = matchObject.getInt("endtime");
            }

        } catch (Exception e) {
        }

        // These steps follow the constructors except setBetTypeCount, since products are not
        // changed here.
        updateTimeColumnString();
        setStreamingSrcList(matchObject);

        handleScoreChange();
    }

    /**
     * Rebuilds streamingList from a match JSON object and replaces the old list even when nothing
     * qualifies. Order matters because index 0 is the default source for the getters and for
     * haveLiveStreamer: sources from the streaming sub-object come first, then the main source
     * built from the match object itself.
     */
    public void setStreamingSrcList(JSONObject matchObj) {

        ArrayList<StreamingBean> srcList = new ArrayList<>();

        StreamingBean streaming = new StreamingBean(matchObj);

        try {

            // Sport type 43 keeps only the main source, and only when its source is 14 or 16 and
            // ConstantUtil.isSupportESportsStreaming allows it.
            if (this.sportType == 43) {

                if ((streaming.getStreamingSrc() == 14 || streaming.getStreamingSrc() == 16) && ConstantUtil.isSupportESportsStreaming()) {
                    srcList.add(streaming);
                }
            } else {
                JSONObject matchStreamObj;

                if (matchObj.has("streaming")) {
                    // 取圖文直播streaming資料
                    matchStreamObj = matchObj.getJSONObject("streaming");

                    // Keys 21, 20 and 19 of the streaming sub-object are added in that order, each
                    // only when its allow flag in CacheDataManager's streaming allow data is set;
                    // 20 and 19 share one flag.
                    if (matchStreamObj.has(Integer.toString(21)) && CacheDataManager.getInstance().getStreamingAllowData().isAllowVNInHouse()) {
                        JSONObject streamingObj = matchStreamObj.getJSONObject(Integer.toString(21));
                        StreamingBean inHouseStreaming = new StreamingBean(streamingObj);
                        srcList.add(inHouseStreaming);
                    }

                    if (matchStreamObj.has(Integer.toString(20)) && CacheDataManager.getInstance().getStreamingAllowData().isAllowCloudRock()) {
                        JSONObject streamingObj = matchStreamObj.getJSONObject(Integer.toString(20));
                        StreamingBean streamingCloudRock = new StreamingBean(streamingObj);
                        srcList.add(streamingCloudRock);
                    }
                    if (matchStreamObj.has(Integer.toString(19)) && CacheDataManager.getInstance().getStreamingAllowData().isAllowCloudRock()) {
                        JSONObject streamingObj = matchStreamObj.getJSONObject(Integer.toString(19));
                        StreamingBean streamingCloudRock = new StreamingBean(streamingObj);
                        srcList.add(streamingCloudRock);
                    }
                }

                //主要播影音直播
                switch (streaming.getStreamingSrc()) {
                    // Source 11 is added only when its allow flag is set.
                    case 11:
                        if (CacheDataManager.getInstance().getStreamingAllowData().isAllowGLive()) {
                            srcList.add(streaming);
                        }
                        break;
                    // Source 13 is always added, followed by a copy set to source 11 when
                    // ConstantUtil.isExtraSupportGLive accepts the id, giving the list 13 then 11.
                    case 13:
                        srcList.add(streaming);

                        //判斷是否需要加第二種streaming source 來播放
                        if (ConstantUtil.isExtraSupportGLive(streaming.getStreamingId())) {
                            StreamingBean tmpGLive = new StreamingBean(streaming);
                            tmpGLive.setStreamingSrc(11);
                            srcList.add(tmpGLive);
                        }

                        break;

                    // Sources 15, 17 and 18 are added as they are; any other source adds nothing.
                    case 15:
                    case 17:
                    case 18:
                        srcList.add(streaming);
                        break;

                }
            }
        } catch (Exception e) {

        }

        // An exception part way keeps the sources collected so far, since the list is assigned
        // after the catch.
        this.setStreamingList(srcList);

    }

    /**
     * Adjusts the time column texts of a live match from score and state fields: slot 1 carries
     * the score, slots 2 and 3 extra state for some sports, and slot 4 the status. Steps run in a
     * fixed order, so the sport type 44 round text overrides any score written to slot 1 earlier.
     */
    private void updateTimeColumnString() {
        // Non-live matches and lists with fewer than five entries are left as received.
        if (!isLive) return;

        if (this.timeColumnString.size() < 5) return;

        // For sports with a live scoreboard, the "home-away" score is written into an empty slot 1
        // only while getHls() is 0 and getLlp() is not 0, and slot 1 is blanked otherwise; with
        // scores 2 and 1 the text is "2-1".
        if (ConstantUtil.isSupportLiveScoreboard(this.sportType)) {
            // 由於透過scoreboard拿分數，若有該資料則不需要顯示score
            if (getLiveScore().getHls() == 0 && liveScore.getLlp() != 0) {
                if (this.timeColumnString.get(1).isEmpty()) {
                    this.timeColumnString.set(1, String.format("%d-%d", homeScore, awayScore));
                }
            } else {
                this.timeColumnString.set(1, "");
            }
        } else if (ConstantUtil.isNotGetScore(this.sportType)) {
            this.timeColumnString.set(1, "");
        } else {
            // Any other sport gets the score only if the server left slot 1 empty, so a server
            // text there wins.
            if (this.timeColumnString.get(1).isEmpty()) {
                this.timeColumnString.set(1, String.format("%d-%d", homeScore, awayScore));
            }
        }

        // 以下一欄取代 lbl_Match_Final
        if (this.timeColumnString.size() > 5 && this.timeColumnString.get(4).equalsIgnoreCase("lbl_Match_Final")) {
            // Without a sixth entry the lbl_Match_Final key stays in slot 4 as it is; the key
            // check ignores case.
            this.timeColumnString.set(4, this.timeColumnString.get(5));
        }

        // Sport types 6, 45 and 18 rewrite slots 2 and 3 on every call, blanking them when rain or
        // timerSuspend is 0, while slot 4 keeps its text unless delayLive is above 0; sport type 7
        // sets only the delay text.
        switch (this.sportType) {
            case 6:
            case 45:
            case 18:
                // (讓 第2：雨 第3：暫停賽事 表現出目前狀態)
                this.timeColumnString.set(2, liveScore.getRain() > 0 ? "RAIN" : "");
                // The pause and delay texts come from the app's string resources through
                // SasaSportApplication, so they follow the app language.
                this.timeColumnString.set(3, timerSuspend > 0 ? SasaSportApplication.getInstance().getString(R.string.str_title_game_pause) : "");
                if (delayLive > 0) {
                    this.timeColumnString.set(4, SasaSportApplication.getInstance().getString(R.string.str_title_game_delay));
                }
                break;
            case 7:
                if (delayLive > 0) {
                    this.timeColumnString.set(4, SasaSportApplication.getInstance().getString(R.string.str_title_game_delay));
                }
                break;
            default:
                break;
        }

        // 顯示輪次字樣
        if (this.sportType == 44) {
            // Sport type 44 shows the round label followed by homeScore, such as the label plus
            // "3" for a homeScore of 3, and blanks slot 1 at 0.
            if (homeScore > 0) {
                this.timeColumnString.set(1, SasaSportApplication.getInstance().getString(R.string.str_title_game_round) + String.valueOf(homeScore));
            } else {
                this.timeColumnString.set(1, "");
            }
        }

    }

    /**
     * Replaces one server placeholder in a time column text with a localized string from the app
     * resources. The tests form one else-if chain, so only the first placeholder family found is
     * replaced, every occurrence of it, and text without a placeholder comes back unchanged. Order
     * matters: t_Penalty is tested before t_P, whose text it contains.
     */
    private String transferText(String inputText) {

        // Sport type 2 gets the short literal tokens 1H and 2H, while other sports use the
        // localized half names.
        if (inputText.contains("t_1H")) {
            if (this.sportType == 2) {
                inputText = inputText.replace("t_1H", "1H");
            } else {
                String firstHalf = SasaSportApplication.getInstance().getString(R.string.MatchDetailBetTitleFirstHalf);
                inputText = inputText.replace("t_1H", firstHalf);
            }
        } else if (inputText.contains("t_2H")) {
            if (this.sportType == 2) {
                inputText = inputText.replace("t_2H", "2H");
            } else {
                String secondHalf = SasaSportApplication.getInstance().getString(R.string.MatchDetailBetTitleSecondHalf);
                inputText = inputText.replace("t_2H", secondHalf);
            }
        } else if (inputText.contains("t_Round")) {
            String strRound = SasaSportApplication.getInstance().getString(R.string.match_status_text_round);
            inputText = inputText.replace("t_Round", strRound);
        } else if (inputText.contains("t_IR")) {
            String strIR = SasaSportApplication.getInstance().getString(R.string.str_title_game_in_running);
            inputText = inputText.replace("t_IR", strIR);
        } else if (inputText.contains("t_TOUT")) {
            String strTIMEOUT = SasaSportApplication.getInstance().getString(R.string.str_title_game_pause);
            inputText = inputText.replace("t_TOUT", strTIMEOUT);
        } else if (inputText.contains("t_INPLAY")) {
            String strINPLAY = SasaSportApplication.getInstance().getString(R.string.str_title_game_in_play);
            inputText = inputText.replace("t_INPLAY", strINPLAY);
        } else if (inputText.contains("t_DelayLive")) {
            String strDELAYLIVE = SasaSportApplication.getInstance().getString(R.string.str_title_game_delay);
            inputText = inputText.replace("t_DelayLive", strDELAYLIVE);
        } else if (inputText.contains("t_HTime")) {
            String halfTime = SasaSportApplication.getInstance().getString(R.string.MatchDetailBetTitleHalf);
            inputText = inputText.replace("t_HTime", halfTime);
        } else if (inputText.contains("t_Penalty")) {
            String strPEN = SasaSportApplication.getInstance().getString(R.string.MatchStatusPEN);
            inputText = inputText.replace("t_Penalty", strPEN);
        } else if (inputText.contains("t_OT")) {
            String overTime = SasaSportApplication.getInstance().getString(R.string.str_title_game_over_time);
            inputText = inputText.replace("t_OT", overTime);
        } else if (inputText.contains("t_Q")) {
            // Sport type 2 gets a literal Q; sport types 55, 99 and 56 drop everything up to and
            // including t_Q, so "t_Q3 05:12" becomes "3 05:12"; other sports swap t_Q for the
            // quarter text.
            if (this.sportType == 2) {
                inputText = inputText.replace("t_Q", "Q");
            } else if (this.sportType == 55 || this.sportType == 99 || this.sportType == 56) {
                // 除去 原有的 "t_Q"...
                inputText = inputText.substring(inputText.indexOf("t_Q") + 3);

            } else {
                String quarter = SasaSportApplication.getInstance().getString(R.string.str_title_game_quarter);
                inputText = inputText.replace("t_Q", quarter);
            }
        } else if (inputText.contains("t_P")) {
            // Sport type 4 splits on spaces: the first token loses t_P and is formatted into the
            // period resource, and the second token is appended after a space, so "t_P2 12:30"
            // becomes the formatted text for "2" plus " 12:30". Tokens after the second are
            // dropped, and text without a space throws on the index-1 access, which the calling
            // parse catches.
            if (this.sportType == 4) {
                //此處要 轉換此字串
                String str1 = inputText.split(" ")[0];
                String target = inputText.split(" ")[1];
                str1 = str1.replace("t_P", "");
                str1 = String.format(SasaSportApplication.getInstance().getString(R.string.str_title_ls_ice_hockey_p), str1);
                str1 += (" " + target);
                inputText = str1;
            } else {
                String strSet = SasaSportApplication.getInstance().getString(R.string.str_title_game_set);
                inputText = inputText.replace("t_P", strSet);
            }
        }

        return inputText;
    }

    /**
     * For sport type 43 returns sportType times 100 plus overTimeSession, so an overTimeSession of
     * 2 gives 4302; every other sport gets -1. The long sum is cast to int.
     */
    public int getESportsCategory() {
        int resId = -1;
        if (sportType == 43) {
            resId = (int) (sportType * 100 + overTimeSession);
        }
        return resId;
    }

    @Override
    public String toString() {
        // Debug text of most fields, product lists included; mc_fixed, mc_fancy, oldLiveScore and
        // liveScoreChange are left out, and liveLevel is printed under the name l.
        StringBuilder builder = new StringBuilder("MatchBean{matchId=");
        builder.append(matchId);
        builder.append(", parentId=");
        builder.append(parentId);
        builder.append(", leagueId=");
        builder.append(leagueId);
        builder.append(", sportType=");
        builder.append(sportType);
        builder.append(", homeTeam=");
        builder.append(homeTeam);
        builder.append(", awayTeam=");
        builder.append(awayTeam);
        builder.append(", showTime='");
        builder.append(showTime).append('\'').append(", matchCode='");
        builder.append(matchCode).append('\'').append(", matchStatus='");
        builder.append(matchStatus).append('\'').append(", homeNameen='");
        builder.append(homeNameen).append('\'').append(", awayNameen='");
        builder.append(awayNameen).append('\'').append(", homeNamech='");
        builder.append(homeNamech).append('\'').append(", awayNamech='");
        builder.append(awayNamech).append('\'').append(", homeNamecs='");
        builder.append(homeNamecs).append('\'').append(", awayNamecs='");
        builder.append(awayNamecs).append('\'').append(", homeNamejp='");
        builder.append(homeNamejp).append('\'').append(", awayNamejp='");
        builder.append(awayNamejp).append('\'').append(", homeNameko='");
        builder.append(homeNameko).append('\'').append(", awayNameko='");
        builder.append(awayNameko).append('\'').append(", homeNameth='");
        builder.append(homeNameth).append('\'').append(", awayNameth='");
        builder.append(awayNameth).append('\'').append(", homeNamees='");
        builder.append(homeNamees).append('\'').append(", awayNamees='");
        builder.append(awayNamees).append('\'').append(", homeNameel='");
        builder.append(homeNameel).append('\'').append(", awayNameel='");
        builder.append(awayNameel).append('\'').append(", homeNamevn='");
        builder.append(homeNamevn).append('\'').append(", awayNamevn='");
        builder.append(awayNamevn).append('\'').append(", homeNamesc2='");
        builder.append(homeNamesc2).append('\'').append(", awayNamesc2='");
        builder.append(awayNamesc2).append('\'').append(", homeNamemmr='");
        builder.append(homeNamemmr).append('\'').append(", awayNamemmr='");
        builder.append(awayNamemmr).append('\'').append(", homeScore=");
        builder.append(homeScore);
        builder.append(", awayScore=");
        builder.append(awayScore);
        builder.append(", homeRed=");
        builder.append(homeRed);
        builder.append(", awayRed=");
        builder.append(awayRed);
        builder.append(", livePeriod=");
        builder.append(livePeriod);
        builder.append(", liveTimer=");
        builder.append(liveTimer);
        builder.append(", injuryTime=");
        builder.append(injuryTime);
        builder.append(", csStatus='");
        builder.append(csStatus).append('\'').append(", pausePeriod=");
        builder.append(pausePeriod);
        builder.append(", globalShowTime=");
        builder.append(globalShowTime);
        builder.append(", isNeutral=");
        builder.append(isNeutral);
        builder.append(", isMainMarket=");
        builder.append(isMainMarket);
        builder.append(", showinAllMarket=");
        builder.append(showinAllMarket);
        builder.append(", kickoffTime=");
        builder.append(kickoffTime);
        builder.append(", marketId='");
        builder.append(marketId).append('\'').append(", prdcnt=");
        builder.append(prdcnt);
        builder.append(", prdcntParlay=");
        builder.append(prdcntParlay);
        builder.append(", mc=");
        builder.append(mc);
        builder.append(", mcParlay=");
        builder.append(mcParlay);
        builder.append(", gameInfo=");
        builder.append(gameInfo);
        builder.append(", gv=");
        builder.append(gv);
        builder.append(", liveChart=");
        builder.append(liveChart);
        builder.append(", leaguePutinMainCat=");
        builder.append(leaguePutinMainCat);
        builder.append(", leagueDisplayCat=");
        builder.append(leagueDisplayCat);
        builder.append(", homeId=");
        builder.append(homeId);
        builder.append(", awayId=");
        builder.append(awayId);
        builder.append(", sessionTime=");
        builder.append(sessionTime);
        builder.append(", isCountDownTimer=");
        builder.append(isCountDownTimer);
        builder.append(", gameSession=");
        builder.append(gameSession);
        builder.append(", overTime=");
        builder.append(overTime);
        builder.append(", overTimeSession=");
        builder.append(overTimeSession);
        builder.append(", delayLive=");
        builder.append(delayLive);
        builder.append(", timerSuspend=");
        builder.append(timerSuspend);
        builder.append(", l=");
        builder.append(liveLevel);
        builder.append(", bestOfMap=");
        builder.append(bestOfMap);
        builder.append(", tier =");
        builder.append(tier);
        builder.append(", moveBO3Down=");
        builder.append(moveBO3Down);
        builder.append(", isStartingSoon=");
        builder.append(isStartingSoon);
        builder.append(", hasCashOut=");
        builder.append(hasCashOut);
        builder.append(", isHT=");
        builder.append(isHT);
        builder.append(", isFullTime=");
        builder.append(isFullTime);
        builder.append(", showLiveScore=");
        builder.append(showLiveScore);
        builder.append(", goalTeam='");
        builder.append(goalTeam).append('\'').append(", gameStatus=");
        builder.append(gameStatus);
        builder.append(", showTimeDT=");
        builder.append(showTimeDT);
        builder.append(", offerLive=");
        builder.append(offerLive);
        builder.append(", expandMore=");
        builder.append(expandMore);
        builder.append(", liveStatus='");
        builder.append(liveStatus).append('\'').append(", homeName='");
        builder.append(homeName).append('\'').append(", awayName='");
        builder.append(awayName).append('\'').append(", homeName2='");
        builder.append(homeName2).append('\'').append(", awayName2='");
        builder.append(awayName2).append('\'').append(", homeAbbr='");
        builder.append(homeAbbr).append('\'').append(", awayAbbr='");
        builder.append(awayAbbr).append('\'').append(", round='");
        builder.append(round).append('\'').append(", isET='");
        builder.append(isET);
        builder.append('\'');
        builder.append(", isPEN='");
        builder.append(isPEN);
        builder.append('\'');
        builder.append(", extraHomeScore='");
        builder.append(extraHomeScore);
        builder.append('\'');
        builder.append(", extraAwayScore='");
        builder.append(extraAwayScore);
        builder.append('\'');
        builder.append(", wcMatch='");
        builder.append(wcMatch);
        builder.append('\'');
        builder.append(", liveTimerString='");
        builder.append(liveTimerString).append('\'').append(", timeColumnString=");
        builder.append(timeColumnString);
        builder.append(", live_timer_string='");
        builder.append(live_timer_string).append('\'').append(", live_timer='");
        builder.append(live_timer).append('\'').append(", isLive=");
        builder.append(isLive);
        builder.append(", leagueMatchCode='");
        builder.append(leagueMatchCode).append('\'').append(", streamingList=");
        return builder.append(streamingList).append(", streamingOfferToCredit=").append(streamingOfferToCredit)
                .append(", productList=").append(productList).append(", waitingProductList=").append(waitingProductList)
                .append(", betTypeCount=").append(betTypeCount).append(", isExtandScoreBoard=")
                .append(isExtandScoreBoard).append(", childMatchType=").append(childMatchType)
                .append(", timeMachineOU=").append(timeMachineOU).append(", timeMachineHDP=").append(timeMachineHDP)
                .append(", subscribeSportType=").append(subscribeSportType).append(", hasTimeMachine=")
                .append(hasTimeMachine).append(", hasFastMarket=").append(hasFastMarket).append(", isFiltering=")
                .append(isFiltering).append(", liveScore=").append(liveScore).append(", matchid3rd=").append(matchid3rd)
                .append(", matchid3rdDecimal=").append(matchid3rdDecimal).append(", endTime=").append(endTime)
                .append('}').toString();
    }

    public void setStreamingOfferToCredit(boolean streamingOfferToCredit) {
        this.streamingOfferToCredit = streamingOfferToCredit;
    }

    /**
     * The lock is taken on the list being replaced, so threads that lock the waiting list
     * afterwards lock the new object.
     */
    public void setWaitingProductList(ArrayList<ProductBean> waitingProductList) {
        synchronized (this.waitingProductList) {
            this.waitingProductList = waitingProductList;
        }
    }

    public ArrayList<ProductBean> getWaitingProductList() {
        return waitingProductList;
    }

    /**
     * The stored count is overwritten the next time products change, since setProductBean,
     * removeProduct and addMapMLProduct recompute it.
     */
    public void setBetTypeCount(int betTypeCount) {
        this.betTypeCount = betTypeCount;
    }

    public int getBetTypeCount() {
        return betTypeCount;
    }

    /**
     * The list replaces the slot array as given; setBetTypeCount later reads slots 0 to 8 from it,
     * and placement drops any index past its end.
     */
    public void setProductList(ArrayList<ProductBean> productList) {
        this.productList = productList;
    }

    public void setRound(String round) {
        this.round = round;
    }

    public void setLive(boolean isLive) {
        this.isLive = isLive;
    }

    public void setExpandMore(boolean expandMore) {
        this.expandMore = expandMore;
    }

    public void setGameSession(int gameSession) {
        this.gameSession = gameSession;
    }

    public void setDelayLive(long delayLive) {
        this.delayLive = delayLive;
    }

    public long getDelayLive() {
        return delayLive;
    }

    public void setTier(int tier) {
        this.tier = tier;
    }

    public void setGameStatus(int gameStatus) {
        this.gameStatus = gameStatus;
    }

    public void setGlobalShowTime(long globalShowTime) {
        this.globalShowTime = globalShowTime;
    }

    public void setOfferLive(boolean offerLive) {
        this.offerLive = offerLive;
    }

    public void setStartingSoon(boolean startingSoon) {
        isStartingSoon = startingSoon;
    }

    public void setHasCashOut(int hasCashOut) {
        this.hasCashOut = hasCashOut;
    }

    public void setOverTime(long overTime) {
        this.overTime = overTime;
    }

    public void setOverTimeSession(long overTimeSession) {
        this.overTimeSession = overTimeSession;
    }

    public void setTimerSuspend(long timerSuspend) {
        this.timerSuspend = timerSuspend;
    }

    public long getTimerSuspend() {
        return timerSuspend;
    }

    public void setSessionTime(long sessionTime) {
        this.sessionTime = sessionTime;
    }

    public void setHasFastMarket(int hasFastMarket) {
        this.hasFastMarket = hasFastMarket;
    }

    public void setL(int l) {
        this.liveLevel = l;
    }

    public int getL() {
        return this.liveLevel;
    }

    public void setBestOfMap(int bestOfMap) {
        this.bestOfMap = bestOfMap;
    }

    public void setLeagueDisplayCat(int leagueDisplayCat) {
        this.leagueDisplayCat = leagueDisplayCat;
    }

    public void setLeaguePutinMainCat(int leaguePutinMainCat) {
        this.leaguePutinMainCat = leaguePutinMainCat;
    }

    public int getLeaguePutinMainCat() {
        return leaguePutinMainCat;
    }

    public void setGoalTeam(String goalTeam) {
        this.goalTeam = goalTeam;
    }

    public String getGoalTeam() {
        return goalTeam;
    }

    public void setLiveChart(int liveChart) {
        this.liveChart = liveChart;
    }

    public void setGv(int gv) {
        this.gv = gv;
    }

    public void setGameInfo(int gameInfo) {
        this.gameInfo = gameInfo;
    }

    public void setMcParlay(int mcParlay) {
        this.mcParlay = mcParlay;
    }

    public void setMc(int mc) {
        this.mc = mc;
    }

    public void setMc_fixed(int mc_fixed) {
        this.mc_fixed = mc_fixed;
    }

    public void setMc_fancy(int mc_fancy) {
        this.mc_fancy = mc_fancy;
    }

    public int getMc_fixed() {
        return mc_fixed;
    }

    public int getMc_fancy() {
        return mc_fancy;
    }

    public void setPrdcntParlay(int prdcntParlay) {
        this.prdcntParlay = prdcntParlay;
    }

    public void setPrdcnt(int prdcnt) {
        this.prdcnt = prdcnt;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    /**
     * Stores the value as given, without the 900 the JSON parsers add.
     */
    public void setKickoffTime(long kickoffTime) {
        this.kickoffTime = kickoffTime;
    }

    public long getKickoffTime() {
        return kickoffTime;
    }

    public void setShowinAllMarket(boolean showinAllMarket) {
        this.showinAllMarket = showinAllMarket;
    }

    public void setMainMarket(boolean mainMarket) {
        this.isMainMarket = mainMarket;
    }

    public void setIsNeutral(int isNeutral) {
        this.isNeutral = isNeutral;
    }

    public void setPausePeriod(long pausePeriod) {
        this.pausePeriod = pausePeriod;
    }

    public void setCsStatus(String csStatus) {
        this.csStatus = csStatus;
    }

    public void setInjuryTime(long injuryTime) {
        this.injuryTime = injuryTime;
    }

    public void setLiveTimer(long liveTimer) {
        this.liveTimer = liveTimer;
    }

    public void setLivePeriod(long livePeriod) {
        this.livePeriod = livePeriod;
    }

    public long getLivePeriod() {
        return livePeriod;
    }

    public void setAwayRed(int awayRed) {
        this.awayRed = awayRed;
    }

    public int getAwayRed() {
        return awayRed;
    }

    public void setHomeRed(int homeRed) {
        this.homeRed = homeRed;
    }

    public int getHomeRed() {
        return homeRed;
    }

    public void setAwayScore(int awayScore) {
        this.awayScore = awayScore;
    }

    public int getAwayScore() {
        return awayScore;
    }

    public void setHomeScore(int homeScore) {
        this.homeScore = homeScore;
    }

    public int getHomeScore() {
        return homeScore;
    }

    public void setAwayNamevn(String awayNamevn) {
        this.awayNamevn = awayNamevn;
    }

    public String getAwayNamevn() {
        return awayNamevn;
    }

    public void setHomeNamevn(String homeNamevn) {
        this.homeNamevn = homeNamevn;
    }

    public String getHomeNamevn() {
        return homeNamevn;
    }

    public void setAwayNameel(String awayNameel) {
        this.awayNameel = awayNameel;
    }

    public String getAwayNameel() {
        return awayNameel;
    }

    public void setHomeNameel(String homeNameel) {
        this.homeNameel = homeNameel;
    }

    public String getHomeNameel() {
        return homeNameel;
    }

    public void setAwayNamees(String awayNamees) {
        this.awayNamees = awayNamees;
    }

    public String getAwayNamees() {
        return awayNamees;
    }

    public void setHomeNamees(String homeNamees) {
        this.homeNamees = homeNamees;
    }

    public String getHomeNamees() {
        return homeNamees;
    }

    public void setAwayNameth(String awayNameth) {
        this.awayNameth = awayNameth;
    }

    public String getAwayNameth() {
        return awayNameth;
    }

    public void setHomeNameth(String homeNameth) {
        this.homeNameth = homeNameth;
    }

    public String getHomeNameth() {
        return homeNameth;
    }

    public void setAwayNameko(String awayNameko) {
        this.awayNameko = awayNameko;
    }

    public String getAwayNameko() {
        return awayNameko;
    }

    public void setHomeNameko(String homeNameko) {
        this.homeNameko = homeNameko;
    }

    public String getHomeNameko() {
        return homeNameko;
    }

    public void setAwayNamejp(String awayNamejp) {
        this.awayNamejp = awayNamejp;
    }

    public String getAwayNamejp() {
        return awayNamejp;
    }

    public void setHomeNamejp(String homeNamejp) {
        this.homeNamejp = homeNamejp;
    }

    public String getHomeNamejp() {
        return homeNamejp;
    }

    public void setAwayNamecs(String awayNamecs) {
        this.awayNamecs = awayNamecs;
    }

    public String getAwayNamecs() {
        return awayNamecs;
    }

    public void setHomeNamecs(String homeNamecs) {
        this.homeNamecs = homeNamecs;
    }

    public String getHomeNamecs() {
        return homeNamecs;
    }

    public void setAwayNamech(String awayNamech) {
        this.awayNamech = awayNamech;
    }

    public String getAwayNamech() {
        return awayNamech;
    }

    public void setHomeNamech(String homeNamech) {
        this.homeNamech = homeNamech;
    }

    public String getHomeNamech() {
        return homeNamech;
    }

    public void setAwayNameen(String awayNameen) {
        this.awayNameen = awayNameen;
    }

    public String getAwayNameen() {
        return awayNameen;
    }

    public void setHomeNameen(String homeNameen) {
        this.homeNameen = homeNameen;
    }

    public String getHomeNameen() {
        return homeNameen;
    }

    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }

    public void setMatchCode(String matchCode) {
        this.matchCode = matchCode;
    }

    public String getMatchCode() {
        return matchCode;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public void setAwayTeam(long awayTeam) {
        this.awayTeam = awayTeam;
    }

    public void setHomeTeam(long homeTeam) {
        this.homeTeam = homeTeam;
    }

    /**
     * Changing the sport type neither resizes productList nor moves products already placed under
     * the old type.
     */
    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public void setLeagueId(long leagueId) {
        this.leagueId = leagueId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public long getParentId() {
        return parentId;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    public void setStreamingList(ArrayList<StreamingBean> streamingList) {
        this.streamingList = streamingList;
    }

    public void setExtraHomeScore(int extraHomeScore) {
        this.extraHomeScore = extraHomeScore;
    }

    public void setExtraAwayScore(int extraAwayScore) {
        this.extraAwayScore = extraAwayScore;
    }

    public void setIsET(int isET) {
        this.isET = isET;
    }

    public void setIsPEN(int isPEN) {
        this.isPEN = isPEN;
    }

    public void setAwayId(long awayId) {
        this.awayId = awayId;
    }

    public long getAwayId() {
        return awayId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public long getHomeId() {
        return homeId;
    }

    public void setAwayName(String awayName) {
        this.awayName = awayName;
    }

    public String getAwayName() {
        return awayName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public String getHomeName() {
        return homeName;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setExtandScoreBoard(boolean extandScoreBoard) {
        isExtandScoreBoard = extandScoreBoard;
    }

    public boolean isExtandScoreBoard() {
        return isExtandScoreBoard;
    }

    public void setLiveTimerString(String liveTimerString) {
        this.liveTimerString = liveTimerString;
    }

    public void setLive_timer_string(String live_timer_string) {
        this.live_timer_string = live_timer_string;
    }

    public String getLive_timer_string() {
        return live_timer_string;
    }

    public void setLive_timer(String live_timer) {
        this.live_timer = live_timer;
    }

    public String getLive_timer() {
        return live_timer;
    }

    public void setLeagueMatchCode(String leagueMatchCode) {
        this.leagueMatchCode = leagueMatchCode;
    }

    public void setAwayName2(String awayName2) {
        this.awayName2 = awayName2;
    }

    public String getAwayName2() {
        return awayName2;
    }

    public void setHomeName2(String homeName2) {
        this.homeName2 = homeName2;
    }

    public String getHomeName2() {
        return homeName2;
    }

    public void setAwayAbbr(String awayAbbr) {
        this.awayAbbr = awayAbbr;
    }

    public String getAwayAbbr() {
        return awayAbbr;
    }

    public void setHomeAbbr(String homeAbbr) {
        this.homeAbbr = homeAbbr;
    }

    public String getHomeAbbr() {
        return homeAbbr;
    }

    public void setAwayNamemmr(String awayNamemmr) {
        this.awayNamemmr = awayNamemmr;
    }

    public String getAwayNamemmr() {
        return awayNamemmr;
    }

    public void setHomeNamemmr(String homeNamemmr) {
        this.homeNamemmr = homeNamemmr;
    }

    public String getHomeNamemmr() {
        return homeNamemmr;
    }

    public void setChildMatchType(long childMatchType) {
        this.childMatchType = childMatchType;
    }

    public void setSubscribeSportType(int subscribeSportType) {
        this.subscribeSportType = subscribeSportType;
    }

    public void setIsFiltering(boolean isFiltering) {
        this.isFiltering = isFiltering;
    }

    public void setHasTimeMachine(int hasTimeMachine) {
        this.hasTimeMachine = hasTimeMachine;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setMoveBO3Down(boolean moveBO3Down) {
        this.moveBO3Down = moveBO3Down;
    }

    public void setHT(boolean HT) {
        isHT = HT;
    }

    public void setShowLiveScore(boolean showLiveScore) {
        this.showLiveScore = showLiveScore;
    }

    public void setShowTimeDT(long showTimeDT) {
        this.showTimeDT = showTimeDT;
    }

    /**
     * Takes no argument: clears the change marker to an empty string, which handleScoreChange
     * otherwise leaves in place between changes.
     */
    public void setLiveScoreChange() {
        liveScoreChange = "";
    }

    public void setFullTime(boolean fullTime) {
        isFullTime = fullTime;
    }

    public void setAwayNamesc2(String awayNamesc2) {
        this.awayNamesc2 = awayNamesc2;
    }

    public String getAwayNamesc2() {
        return awayNamesc2;
    }

    public void setHomeNamesc2(String homeNamesc2) {
        this.homeNamesc2 = homeNamesc2;
    }

    public String getHomeNamesc2() {
        return homeNamesc2;
    }

    public void setIsCountDownTimer(int isCountDownTimer) {
        this.isCountDownTimer = isCountDownTimer;
    }

    public void setWCMatch(long wcMatch) {
        this.wcMatch = wcMatch;
    }

    /**
     * A list set here does not pass through transferText or updateTimeColumnString.
     */
    public void setTimeColumnString(ArrayList<String> timeColumnString) {
        this.timeColumnString = timeColumnString;
    }

    public ArrayList<String> getTimeColumnString() {
        return timeColumnString;
    }

    public ArrayList<StreamingBean> getStreamingList() {
        return this.streamingList;
    }

    /**
     * The no-argument forms of these streaming getters read the first source, index 0.
     */
    public boolean getStreamingFixing() {
        return getStreamingFixing(0);
    }

    /**
     * Returns false when there is no source at the index; getStreamingSrc(int) returns -1 and
     * getStreamingId(int) an empty string in the same case.
     */
    public boolean getStreamingFixing(int index) {
        if (this.streamingList.size() > index) {
            return this.streamingList.get(index).getStreamingFixing();
        } else
            return false;
    }

    public int getStreamingSrc() {
        return getStreamingSrc(0);
    }

    public int getStreamingSrc(int index) {
        if (this.streamingList.size() > index) {
            return this.streamingList.get(index).getStreamingSrc();
        } else
            return -1;
    }

    /**
     * gv 3 counts only while the match is live, gv 2 always, and any other value never.
     */
    public boolean haveGV() {
        return (this.gv == 3) ? this.isLive : (this.gv == 2) ? true : false;
    }

    public String getStreamingId() {
        return getStreamingId(0);
    }

    public String getStreamingId(int index) {
        if (this.streamingList.size() > index){
            return this.streamingList.get(index).getStreamingId();
        }
        else
            return "";
    }

    public int getSportType() {
        return sportType;
    }

    public int getBestOfMap() {
        return bestOfMap;
    }

    public long getLeagueId() {
        return leagueId;
    }

    public long getAwayTeam() {
        return awayTeam;
    }

    public long getHomeTeam() {
        return homeTeam;
    }

    public int getTier() {
        return tier;
    }

    public int getHasCashOut() {
        return hasCashOut;
    }

    /**
     * A cache flag hiding cash-out for this sport wins over hasCashOut; otherwise values 1 and 2
     * both count as supported.
     */
    public boolean isSupportCashOut() {
        if (CacheDataManager.getInstance().getIsHideCashOut(sportType)) {
            return false;
        }
        return hasCashOut == 1 || hasCashOut == 2;
    }

    public long getWCMatch() {
        return wcMatch;
    }

    public long getOverTimeSession() {
        return overTimeSession;
    }

    public int getGameSession() {
        return gameSession;
    }

    public boolean isStartingSoon() {
        return isStartingSoon;
    }

    public int getGameStatus() {
        return gameStatus;
    }

    public boolean isOfferLive() {
        return offerLive;
    }

    public long getInjuryTime() {
        return injuryTime;
    }

    public String getCsStatus() {
        return csStatus;
    }

    public int getIsNeutral() {
        return isNeutral;
    }

    /**
     * gv 3 of a match that is not live is reported as -1; every other value is returned unchanged.
     */
    public int getGv() {
        return (this.gv == 3) ? !this.isLive ? -1 : 3 : this.gv;
    }

    public int getExtraAwayScore() {
        return this.extraAwayScore;
    }

    public int getExtraHomeScore() {
        return this.extraHomeScore;
    }

    public int getLiveChart() {
        return this.liveChart;
    }

    public boolean isMainMarket() {
        return isMainMarket;
    }

    public int getMc() {
        return mc;
    }

    public String getLiveTimerString() {
        return liveTimerString;
    }

    public int getPrdcntParlay() {
        return prdcntParlay;
    }

    public int getMcParlay() {
        return mcParlay;
    }

    public long getPausePeriod() {
        return pausePeriod;
    }

    public boolean isMoveBO3Down() {
        return moveBO3Down;
    }

    public boolean isHT() {
        return isHT;
    }

    public int getGameInfo() {
        return gameInfo;
    }

    public long getGlobalShowTime() {
        return globalShowTime;
    }

    public int getIsET() {
        return isET;
    }

    public int getIsPEN() {
        return isPEN;
    }

    public long getSessionTime() {
        return sessionTime;
    }

    public long getOverTime() {
        return overTime;
    }

    public boolean isShowinAllMarket() {
        return showinAllMarket;
    }

    public int getLeagueDisplayCat() {
        return leagueDisplayCat;
    }

    public long getLiveTimer() {
        return liveTimer;
    }

    public boolean isShowLiveScore() {
        return showLiveScore;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public boolean isExpandMore() {
        return expandMore;
    }

    public long getShowTimeDT() {
        return showTimeDT;
    }

    public String getMarketId() {
        return marketId;
    }

    public long getMatchId() {
        return matchId;
    }

    public boolean isFullTime() {
        return isFullTime;
    }

    public boolean isLive() {
        return isLive;
    }

    public String getLeagueMatchCode() {
        return leagueMatchCode;
    }

    public String getMatchStatus() {
        return matchStatus;
    }

    public int getIsCountDownTimer() {
        return isCountDownTimer;
    }

    public String getRound() {
        return round;
    }

    public String getShowTime() {
        return showTime;
    }

    public boolean isStreamingOfferToCredit() {
        return this.streamingOfferToCredit;
    }

    public long getChildMatchType() {
        return childMatchType;
    }

    public int getSubscribeSportType() {
        return subscribeSportType;
    }

    public int getHasFastMarket() {
        return hasFastMarket;
    }

    public boolean getIsFiltering() {
        return this.isFiltering;
    }

    /**
     * Returns the raw bit flags and writes a debug log line with the OU and HDP bits on every
     * call.
     */
    public int getHasTimeMachineValue() {
        boolean hasOU = (hasTimeMachine & 0x1) == 0x1;
        boolean hasHDP = (hasTimeMachine & 0x2) == 0x2;

        Log.d("hasTimeMachine", this.homeName + "/" + this.awayName + " hasTimeMachine:" + hasTimeMachine + " tmOU:" + hasOU + " tmHDP:" + hasHDP);
        return this.hasTimeMachine;
    }

    /**
     * Any positive value counts, so flags 1, 2 and 3 all give true.
     */
    public boolean getHasTimeMachine(){
        return hasTimeMachine >= 1;
    }

    /**
     * Builds a new map on each call keyed by bet types 228 and 229; the values are the match's own
     * lists, not copies, so changes through the map reach the match. A null list is shown as a new
     * empty one.
     */
    public HashMap<Integer, ArrayList<ProductBean>> getTimeMachineMap() {

        return new HashMap<Integer, ArrayList<ProductBean>>() {{

            put(228, MatchBean.this.timeMachineOU == null ? new ArrayList<>() : MatchBean.this.timeMachineOU);
            put(229, MatchBean.this.timeMachineHDP == null ? new ArrayList<>() : MatchBean.this.timeMachineHDP);
        }};
    }

    /**
     * Bet types other than 228 and 229 give null, which callers treat as having no time-machine
     * list.
     */
    public ArrayList<ProductBean> getTimeMachineArray(int betType) {
        if (betType == 228)
            return this.timeMachineOU;
        else if (betType == 229)
            return this.timeMachineHDP;
        else
            return null;
    }

    public ArrayList<ProductBean> getTimeMachineArray(ProductBean product) {
        if (product != null)
            return getTimeMachineArray(product.getBetType());
        else
            return null;

    }

    public boolean hasTimeMachineOU() {
        return (hasTimeMachine & 0x1) == 0x1;
    }

    public boolean hasTimeMachineHDP() {
        return (hasTimeMachine & 0x2) == 0x2;
    }

    public ArrayList<ProductBean> getProductList() {
        return this.productList;
    }

    public LiveScoreBean getLiveScore() {
        return this.liveScore;
    }

    public void setLiveScore(LiveScoreBean liveScore) {
        this.liveScore = liveScore;
    }

    /**
     * The copy is shallow: the list is new but its ProductBean objects are shared with the match,
     * and an unknown category gives an empty list.
     */
    public ArrayList<ProductBean> getSpecialCategoryProductList(int specialCategory){
        // 回傳新的array
        return this.specialCategoryProductMap != null && this.specialCategoryProductMap.get(specialCategory) != null
                ? new ArrayList<>(this.specialCategoryProductMap.get(specialCategory))
                : new ArrayList<>();
    }

    /**
     * Ranks products by the position of their bet type in sortDataList, with 999 for a type not
     * listed. With the list 1, 3, 5, bet types 5 and 1 get 2 and 0, so type 1 comes first. Equal
     * rank with the same bet type compares resource ids and then pid only when
     * ConstantUtil.hasXYBetType holds; every other tie returns 0, so a stable sort keeps arrival
     * order.
     */
    private static int compareBetType(ArrayList<Integer> sortDataList, ProductBean p1, ProductBean p2) {
        int index1 = 999, index2 = 999;
        int r1;
        int betType1 = p1.getBetType();
        int betType2 = p2.getBetType();

        // contains and indexOf on an Integer list box the int bet type, so the search compares
        // values rather than references.
        if (sortDataList.contains(betType1)) {
            index1 = sortDataList.indexOf(betType1);
        }
        if (sortDataList.contains(betType2)) {
            index2 = sortDataList.indexOf(betType2);
        }

        if (index1 < index2) {
            return -1;
        } else if (index1 > index2) {
            return 1;
        } else {

            if (p1.getBetType() == p2.getBetType()) {

                if (!ConstantUtil.hasXYBetType(p1)) {
                    return 0;
                } else {
                    r1 = p1.getResourceId().compareTo(p2.getResourceId());
                    // An r1 of exactly 0 falls through to the pid compare, since positive values
                    // have already returned.
                    if (r1 > 0) return 1;
                    else if (r1 >= 0) {
                        return Long.compare(p1.getPid(), p2.getPid());
                    } else {
                        return -1;
                    }
                }
            } else {
                return 0;
            }
        }
    }

    /**
     * Returns a new list with the filled slots in index order followed by the waiting products,
     * then sorted by the sport's main bet type order from ConstantUtil.getSportMainList. The
     * product objects are shared with the match, and the time-machine lists are not included.
     */
    public ArrayList<ProductBean> getAllProducts() {
        ArrayList<ProductBean> products = new ArrayList<>();

        synchronized (this) {

            // 多數體育僅有9種betType，但因為有些可能會有重複產生，故另行waitingProductList收集
            for (int i = 0; i < productList.size(); i++) {
                if (productList.get(i) != null) {
                    products.add(productList.get(i));
                }
            }

            products.addAll(waitingProductList);

        }

        ArrayList<Integer> sortIdList = ConstantUtil.getSportMainList(sportType);
        // List.sort is stable, so products that compare as 0 keep their slot-then-waiting order.
        products.sort((p1, p2) -> compareBetType(sortIdList, p1, p2));

        return products;
    }

    public LiveScoreBean getOldLiveScore() {
        return this.oldLiveScore;
    }

    public void setOldLiveScore(LiveScoreBean oldLiveScore) {
        this.oldLiveScore = oldLiveScore;
    }

    public String getLiveScoreChange() {
        return this.liveScoreChange;
    }

    public String getMatchid3rd() {
        return matchid3rd;
    }

    public void setMatchid3rd(String matchid3rd) {
        this.matchid3rd = matchid3rd;
    }

    public String getMatchid3rdDecimal() {
        return matchid3rdDecimal;
    }

    public void setMatchid3rdDecimal(String matchid3rdDecimal) {
        this.matchid3rdDecimal = matchid3rdDecimal;
    }

    public int getEndTime() { return endTime; }

    /**
     * endTime is in seconds and is multiplied by 1000L into milliseconds before formatting as
     * hours and minutes in the device's default time zone; multiplying by a long keeps large
     * values from overflowing int.
     */
    public String getEndTimeStr() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return dateFormat.format(endTime * 1000L);
    }
    
    /**
     * This result is passed to ConstantUtil.getProductIndex at every slot lookup, so changing
     * gameSession after products are placed changes where later updates and removals look.
     */
    public boolean isTestCricketMatch() {
        return gameSession == 1 || gameSession == 8;
    }


    /**
     * Appends a marker to homeName when isNeutral is 1: " (中)" for language selections 1 and 2, "
     * (N)" for any other.
     */
    public String getHomeNameWithNeutral() {
        String nameWithNeutral = this.homeName;

        if (PreferenceUtil.getInstance().getLangSel() == 2 || PreferenceUtil.getInstance().getLangSel() == 1) {
            nameWithNeutral += (this.isNeutral == 1 ? " (中)" : "");
        } else {
            nameWithNeutral += (this.isNeutral == 1 ? " (N)" : "");
        }

        return nameWithNeutral;
    }

    /**
     * True only when gameInfo is 1 and the sport type is 1 or 2.
     */
    public boolean hasDataCategory() {
        if (getGameInfo() == 1) {
            if (getSportType() == 1
                    || getSportType() == 2) {
                return true;
            }
        }

        return false;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Adjusts the raw prdcnt: adds one for each slot product with hasMMRProduct when the user has
     * MMR display on, and subtracts each time-machine product whose parent type is a time-machine
     * bet type, counting a list only when its bit in hasTimeMachine is set. With prdcnt 20, two
     * MMR slot products and three such OU products the result is 19. Waiting products are not
     * counted for MMR, and each call writes a debug log line.
     */
    public int getPrdcnt() {
        // 統計MMR盤數
        int totalMmrCount = 0;
        boolean enable = CacheDataManager.getInstance().isUserEnableDisplayMMR();
        if (enable && productList != null) {
            for (int i = 0; i < productList.size(); i++) {
                ProductBean product = productList.get(i);
                if (product != null && product.hasMMRProduct()) {
                    totalMmrCount++;
                }
            }
        }

        int totalProductCount = 0;
        // 有啟用時間機器才統計盤數
        synchronized (this) {
            // 統計時間機器盤數
            if (hasTimeMachineOU() && this.timeMachineOU != null) {
                // A list whose bit is cleared adds nothing to the subtraction, even when it holds
                // products.
                for (int i = 0; i < this.timeMachineOU.size(); i++) {
                    ProductBean product = this.timeMachineOU.get(i);
                    if (product != null && ConstantUtil.isTimeMachineBetType((int) product.getParentTypeId())) {
                        totalProductCount++;
                    }
                }
            }

            if (hasTimeMachineHDP() && this.timeMachineHDP != null) {
                for (int i = 0; i < this.timeMachineHDP.size(); i++) {
                    ProductBean product = this.timeMachineHDP.get(i);
                    if (product != null && ConstantUtil.isTimeMachineBetType((int) product.getParentTypeId())) {
                        totalProductCount++;
                    }
                }
            }
        }


        Log.d("MatchBean", "match id:" + this.matchId + " prdcnt: " + this.prdcnt + " mmrCount:" + totalMmrCount + " - subtraction:" + totalProductCount + " =" + (prdcnt+totalMmrCount-totalProductCount));
        return prdcnt + totalMmrCount - totalProductCount;
    }

    public boolean haveStreaming()
    {
        // True when setStreamingSrcList kept at least one source.
        return this.streamingList.size() > 0;
    }

    /**
     * initData and the parsers leave an empty string when there is no decimal id, which is what
     * this checks.
     */
    public boolean haveDecimalWidget() {
        return !this.matchid3rdDecimal.isEmpty();
    }

    /**
     * Only the first source is tested with ConstantUtil.isLiveStreamer; a live streamer at a later
     * index does not count.
     */
    public boolean haveLiveStreamer(){
        if (this.streamingList.size() > 0) {
            int liveStreamerInt = getStreamingSrc(0); //taking the first element value
            if (ConstantUtil.isLiveStreamer(liveStreamerInt)) {
                //if the value belongs to LiveStreamer list then return true
                return true;
            }
        }
        return false;
    }

    /**
     * Decides whether the live scoreboard is shown. It needs a sport supported by
     * ConstantUtil.isSupportLiveScoreboard, a live match and a league that is not a PinGoal
     * league. The listed sports then exclude child matches, allow only certain gameSession values
     * for some of them, and finally need getHls() other than 1 and getLlp() other than 0; sport
     * type 50 uses its own score flags.
     */
    public boolean isShowLiveScoreBoard() {

        // A PinGoal league never shows the scoreboard, whatever the sport.
        if (!ConstantUtil.isSupportLiveScoreboard(this.sportType) || !isLive || ConstantUtil.isPinGoalLeague(getLeagueId())) {
            return false;
        }
        switch (this.sportType) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 18:
            case 45:
            case 48:
                // Only a parentId of 0 or one equal to matchId passes this check.
                if (this.parentId != 0 && this.parentId != matchId) { // 排除為子盤的狀態
                    return false;
                }

                // Example: sport type 2 with gameSession 3 returns false here, while 1, 2 or 4 go
                // on to the score checks.
                if (this.sportType == 2) {
                    if (this.gameSession != 4
                            && this.gameSession != 2
                            && this.gameSession != 1) {
                        return false;
                    }
                }
                if (this.sportType == 5) {
                    if (this.gameSession != 5
                            && this.gameSession != 3) {
                        return false;
                    }
                }
                if (this.sportType == 6 || this.sportType == 45) {
                    if (this.gameSession != 5
                            && this.gameSession != 3) {
                        return false;
                    }
                }

                if (this.sportType == 3) {
                    if (this.gameSession != 4) {
                        return false;
                    }
                }
                if (this.sportType == 18) {
                    if (this.gameSession != 5
                            && this.gameSession != 7) {
                        return false;
                    }
                }
                // Sport type 48 passes only with gameSession 3.
                if (this.sportType == 48
                        && this.gameSession != 3) {
                    return false;
                }
                // The final gate needs getHls() other than 1 and getLlp() other than 0.
                if (liveScore.getHls() == 1 || !this.isLive || liveScore.getLlp() == 0) {
                    return false;
                } else {
                    return true;
                }

            case 50:
                // Sport type 50 needs getHls() other than 1, getLlp() of 1 or 2 and getBgn() of 1
                // or 2; gameSession and parentId are not checked for it.
                return liveScore.getHls() != 1 && (liveScore.getLlp() == 1 || liveScore.getLlp() == 2) && (liveScore.getBgn() == 1 || liveScore.getBgn() == 2);

            default:
                // Supported sports outside the list show the scoreboard with no further checks.
                return true;
        }
    }
}
