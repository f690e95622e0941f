/*
 * Keeps the app's in-memory odds state in one shared instance: the match list of the current
 * subscription, a separate live-match cache, league data by id, sport menus per mode, the product
 * list of an open match detail, and small UI flags. Bulk loaders parse JSON arrays into MatchBean
 * and LeagueBean objects, store them, rebuild leagueGroupList as flat display rows and post
 * EventManager events. Push messages carry a type (m, p or l) and an act (add, change, remove or
 * sorted), and the receive methods route them to handlers that edit the stored lists in place.
 * Getters then filter, count and regroup those lists by sport type, date, market or category for
 * the screens.
 */
package com.belriro.sport.data;

import android.content.Context;
import android.content.Intent;
import android.util.LongSparseArray;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.bean.BetModelBean;
import com.belriro.sport.bean.EarlyDateBean;
import com.belriro.sport.bean.LeagueBean;
import com.belriro.sport.bean.LeagueGroupBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.bean.MenuBean;
import com.belriro.sport.bean.ParlayShoppingCartBean;
import com.belriro.sport.bean.ProductBean;
import com.belriro.sport.bean.ScoreBoardBean;
import com.belriro.sport.bean.SettleGroupBetBean;
import com.belriro.sport.bean.SportBean;
import com.belriro.sport.debug.Log;
import com.belriro.sport.event.EventManager;
import com.belriro.sport.ui.view.holder.FCMDataPayloadPopupInfo;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.PreferenceUtil;
import com.belriro.sport.util.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataManager {
    private static final String TAG = DataManager.class.getSimpleName();
    /**
     * Created lazily by getInstance on first use; setInstance can replace it, after which every
     * later getInstance call returns the replacement.
     */
    private static DataManager instance;
    /**
     * Ten slots holding "-", "s" or "m". The home-round accessors use slots 0 to 4, and the
     * away-round accessors add 5, so they use slots 5 to 9. Stays null until one of the accessors
     * first fills it with dashes.
     */
    private String[] betType376BetTeam;
    private String gvKey;
    private MatchBean gvMatchBean;
    /**
     * Matches of the current subscription and the source of every grouped view below. loadOddsData
     * stores live matches before non-live ones, while updateMatchList keeps blocks in ascending
     * sport-type order. Rows in leagueGroupList hold the same MatchBean objects, so in-place
     * updates show in both.
     */
    private ArrayList<MatchBean> matchList = new ArrayList<>();
    /**
     * Live-match cache filled by the preload and all-live push methods. It is kept apart from
     * matchList until preSubscribeDataFinished copies it over, and
     * findLiveStreamerMatchFromLiveCache searches it.
     */
    private ArrayList<MatchBean> allLiveMatchList = new ArrayList<>();
    /**
     * Matches of one league for the league page, live matches first. Filled by loadLeagueMatchList
     * and edited by receiveLeagueMatchList, not by the main match handlers.
     */
    private ArrayList<MatchBean> leagueMatchList = new ArrayList<>();
    /**
     * League id to the latest LeagueBean seen. Loaders and league pushes overwrite entries, and
     * the sport 43 filters read it to decide whether a match is shown.
     */
    private HashMap<Long, LeagueBean> leagueMap = new HashMap<>();
    /**
     * Flat display rows: header rows made from a type code, and league rows made from a league id.
     * Most loaders and sort handlers replace the whole list, while removeMatch edits rows whose
     * type is 0 in place.
     */
    private ArrayList<LeagueGroupBean> leagueGroupList = new ArrayList<>();
    /**
     * Menus per mode, keyed "m" followed by the mode number and created on demand by getMenuData.
     */
    private HashMap<String, MenuData> mMenu = new HashMap<>();
    private HashMap<Long, MatchBean> mFCMDataPayloadMatchMap = new HashMap<>();
    /**
     * Newest entry first, because addFCMDataPayloadPopup inserts at index 0.
     */
    private ArrayList<FCMDataPayloadPopupInfo> mFCMDataPayloadPopupList = new ArrayList<>();
    /**
     * League id string to collapsed flag. An absent key reads as not collapsed unless the caller
     * passes a default.
     */
    private HashMap<String, Boolean> collapsingMap = new HashMap<>();
    private HashMap<String, Boolean> openMoreAsianLinesMap = new HashMap<>();
    private HashMap<Long, Boolean> timeMachineFoldMap = new HashMap<>();
    private HashMap<String, String> moreAsianLinesSelectedBetTypeIdMap = new HashMap<>();
    /**
     * Built by initBetSidKeyMap: the text before the first underscore of each resource entry maps
     * to all entries sharing it, in resource order. getSidList looks up "bet" followed by the bet
     * type.
     */
    private HashMap<String, ArrayList<String>> betSidKeyMap = new HashMap<>();
    /**
     * Products of the match detail page: the main match and any child matches, grouped by bet type
     * when loaded. With MMR display on, a product that has an MMR list is followed by its clone,
     * which shares its pid.
     */
    private ArrayList<ProductBean> singleMatchList = new ArrayList<>();
    /**
     * Match id to MatchBean for the detail page, holding the main match and its child matches.
     * Time-machine products live inside these beans.
     */
    private HashMap<Long, MatchBean> singleMatchMap = new HashMap<>();
    private HashMap<Long, ScoreBoardBean> scoreBoardMap = new HashMap<>();
    /**
     * Instance index to parlay cart, created on demand by getParlayShoppingCart; isInParlay reads
     * cart 0.
     */
    private HashMap<Integer, ParlayShoppingCartBean> parlayShoppingCartMap = new HashMap<>();
    /**
     * Shared formatter for the day labels of getEarlySelectionList, which resets its time zone on
     * every call.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd", Locale.getDefault());
    private HashMap<String, ArrayList<BetModelBean>> statementTodayBetModelHaspMap = new HashMap<>();   //注單 今日
    private HashMap<String, ArrayList<BetModelBean>> statementEarlyBetModelHaspMap = new HashMap<>();    //注單 早盤
    private HashMap<String, ArrayList<BetModelBean>> statementSettledBetModelHaspMap = new HashMap<>(); //注單 已結算
    private HashMap<String, SettleGroupBetBean> statementSettledGroupHaspMap = new HashMap<>(); //注單 已結算group
    private ArrayList<SettleGroupBetBean> settleGroupBetBeans = new ArrayList<>();   //注單 已結算group
    /**
     * Match id string to the chosen time-machine bet time; getTimeMachineBetTime reports -1 for an
     * absent key.
     */
    private HashMap<String, Integer> timeMachineMap = new HashMap<>();
    /**
     * Current special category, -1 until set. filterBySpecialCategory and getMoreCount read it,
     * and the two-argument count getters pass it on.
     */
    private int specialCategory = -1;
    private String fbwCdnUrl = "";

    /**
     * Creates the instance on the first call and returns the same object afterwards, unless
     * setInstance has swapped it.
     */
    public static DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    public static synchronized void setInstance(DataManager dataManager) {
        DataManager.instance = dataManager;
    }

    /**
     * Drops the main match data, league data, all collapse flags, bet sid keys, detail data, score
     * boards and parlay carts. Only menu mode 0 is cleared. allLiveMatchList, leagueMatchList, FCM
     * data, statement maps, the more-Asian-lines maps, timeMachineMap and specialCategory keep
     * their contents.
     */
    public void clearCache() {
        matchList.clear();
        leagueMap.clear();
        leagueGroupList.clear();
        // getMenuData creates the mode 0 entry if it is absent, so this clear works even before
        // any menu was loaded.
        getMenuData(0).clear();
        collapsingMap.clear();
        timeMachineFoldMap.clear();
        betSidKeyMap.clear();
        singleMatchList.clear();
        singleMatchMap.clear();
        scoreBoardMap.clear();
        parlayShoppingCartMap.clear();
    }

    public void clearCollapsingMap() {
        collapsingMap.clear();
        timeMachineFoldMap.clear();
    }

    public void clearLeagueGroupList() {
        // Clearing matchList together with the rows keeps the two in step, since the rows are
        // derived from it.
        leagueGroupList.clear();
        matchList.clear();
    }

    public void addFCMDataPayloadPopup(FCMDataPayloadPopupInfo fcmDataPayloadPopupInfo) {
        mFCMDataPayloadPopupList.add(0, fcmDataPayloadPopupInfo);
    }

    /**
     * The position must be a valid index in the newest-first list; otherwise ArrayList.remove
     * throws IndexOutOfBoundsException.
     */
    public void deleteFCMDataPayloadPopup(int position) {
        mFCMDataPayloadPopupList.remove(position);
    }

    public ArrayList<FCMDataPayloadPopupInfo> getFCMDataPayloadPopup() {
        // Returns the stored list itself, so changes made by the caller change this state.
        return mFCMDataPayloadPopupList;
    }

    public void clearFCMDataPayload() {
        this.mFCMDataPayloadPopupList.clear();
        this.mFCMDataPayloadMatchMap.clear();
    }

    /**
     * Stores the match under its id, replacing an earlier one. It then asks CacheDataManager for
     * the logos of whichever home and away teams have an empty cached logo path, and makes no
     * request when both are cached. Despite its name, homeTeamList collects both team ids.
     */
    public void addFCMDataPayloadMatch(MatchBean fcmDataPayloadMatch) {
        Log.i(TAG, "addFCMDataMatch :" + fcmDataPayloadMatch);
        this.mFCMDataPayloadMatchMap.put(fcmDataPayloadMatch.getMatchId(), fcmDataPayloadMatch);
        ArrayList<String> homeTeamList = new ArrayList<>();
        if (CacheDataManager.getInstance().getTeamLogoPath(fcmDataPayloadMatch.getHomeId()).isEmpty()) {
            homeTeamList.add(String.valueOf(fcmDataPayloadMatch.getHomeId()));
        }
        if (CacheDataManager.getInstance().getTeamLogoPath(fcmDataPayloadMatch.getAwayId()).isEmpty()) {
            homeTeamList.add(String.valueOf(fcmDataPayloadMatch.getAwayId()));
        }
        if (homeTeamList.size() > 0) {
            CacheDataManager.getInstance().getTeamLogos(homeTeamList);
        }
    }

    public MatchBean getFCMDataPayloadMatch(long key) {
        synchronized (this) {
            return this.mFCMDataPayloadMatchMap.containsKey(key) ? this.mFCMDataPayloadMatchMap.get(key) : null;
        }
    }

    public LeagueBean getLeagueBeanById(long LeagueId) {
        return leagueMap.containsKey(LeagueId) ? leagueMap.get(LeagueId) : null;
    }

    public void addLeagueBean(long LeagueId, LeagueBean bean) {
        leagueMap.put(LeagueId, bean);
    }

    public boolean isInParlay(long matchId, String pId) {
        // The cart key joins match id and product id with an underscore: match 123 and product id
        // "45" give "123_45". This key is looked up in the bet map of cart 0, which
        // getParlayShoppingCart creates if it does not exist yet.
        String key = matchId + "_" + pId;
        ParlayShoppingCartBean parlayShoppingCartBean = getParlayShoppingCart(0);
        return parlayShoppingCartBean.getBetMap().containsKey(key);
    }

    public void setLeagueGroupList(ArrayList<LeagueGroupBean> leagueGroupList) {
        // Stores the caller's list object itself, not a copy.
        this.leagueGroupList = leagueGroupList;
    }

    public ArrayList<LeagueGroupBean> getLeagueGroupList(boolean isMergeLiveAndToday) {
        // Only non-live matches are taken, whatever the flag says. The flag decides whether a type
        // 1 header row leads the result. Rows come in league runs with no sport headers, and each
        // call returns a new list.
        ArrayList<MatchBean> allLiveAndTodayMatchList = new ArrayList<MatchBean>();
        for (int i = 0; i < this.matchList.size(); i++) {
            MatchBean matchBean = this.matchList.get(i);
            if (!matchBean.isLive()) {
                allLiveAndTodayMatchList.add(matchBean);
            }
        }
        ArrayList<LeagueGroupBean> curMatchList = this.transferToLeagueGroupList(false, isMergeLiveAndToday, allLiveAndTodayMatchList);
        return new ArrayList<LeagueGroupBean>(curMatchList);
    }

    public ArrayList<LeagueGroupBean> getLiveLeagueGroupList() {
        // Takes live matches only and groups them through the two-argument overload, which puts a
        // type 2 header row first.
        ArrayList<MatchBean> allLiveMatchList = new ArrayList<MatchBean>();
        for (int i = 0; i < this.matchList.size(); i++) {
            MatchBean matchBean = this.matchList.get(i);
            if (matchBean.isLive()) {
                allLiveMatchList.add(matchBean);
            }
        }
        ArrayList<LeagueGroupBean> curMatchList = this.transferToLeagueGroupList(true, allLiveMatchList);
        return new ArrayList<LeagueGroupBean>(curMatchList);
    }

    public ArrayList<LeagueGroupBean> getSelectedSportTypeMatches(int subscribeSportType, int sportType) {
        // Sport type 0 returns a copy of leagueGroupList as last built. Sport type 999 first
        // rebuilds leagueGroupList as outright rows of all matches and appends a type 6 row, so
        // the stored rows change. Other values filter matchList: 997 takes matches subscribed as
        // 997, 1 takes sport 1 matches not subscribed as 997, and the rest match on sport type.
        // The filtered matches are grouped by league, then become outright rows when
        // subscribeSportType is 999, or sport-header and league rows otherwise.
        Log.d(TAG, "getSelectedSportTypeMatches SubscribeSportType: " + subscribeSportType + " sportType: " + sportType);
        if (sportType == 0 || sportType == 999) {
            if (sportType == 999) {
                // groupMatchByLeague hands over a new list, so the in-place sort inside the
                // outright transfer does not reorder matchList here.
                leagueGroupList = this.transferToOutrightLeagueGroupList(groupMatchByLeague(this.matchList));
                leagueGroupList.add(new LeagueGroupBean(6));
            }
            return new ArrayList<LeagueGroupBean>(this.leagueGroupList);
        }

        ArrayList<MatchBean> curMatchList = new ArrayList<MatchBean>();
        for (int i = 0; i < this.matchList.size(); i++) {
            MatchBean matchBean = this.matchList.get(i);
            if (sportType == 997 && matchBean.getSubscribeSportType() == 997) {
                curMatchList.add(matchBean);
            } else if (sportType == 1) {
                if (matchBean.getSportType() == sportType && matchBean.getSubscribeSportType() != 997) {
                    curMatchList.add(matchBean);
                }
            } else if (matchBean.getSportType() == sportType) {
                curMatchList.add(matchBean);
            }
        }

        // League rows are built from adjacent runs, so matches of the same league must be made
        // contiguous first.
        curMatchList = groupMatchByLeague(curMatchList);
        ArrayList<LeagueGroupBean> selectedSportTypeMatches;
        if (subscribeSportType == 999) {
            selectedSportTypeMatches = this.transferToOutrightLeagueGroupList(curMatchList);
        } else {
            selectedSportTypeMatches = this.transferToLeagueGroupList(curMatchList);
        }
        return new ArrayList<LeagueGroupBean>(selectedSportTypeMatches);
    }

    /**
     * Groups by league while keeping the order in which leagues first appear. Each match goes
     * right after the last already-placed match of its league, or at the end if its league is new.
     * Example: leagues A1, B1, A2, C1, B2 give [A1], [A1, B1], [A1, A2, B1], [A1, A2, B1, C1],
     * then [A1, A2, B1, B2, C1]. Matches of one league keep their input order, and the input list
     * is not modified.
     */
    private ArrayList<MatchBean> groupMatchByLeague(ArrayList<MatchBean> curMatchList) {
        ArrayList<MatchBean> newMatchList = new ArrayList<MatchBean>();

        for (int i = 0; i < curMatchList.size(); i++) {
            MatchBean matchBean1 = curMatchList.get(i);
            boolean isMatchExist = false;
            for (int j = 0; j < newMatchList.size(); j++) {
                MatchBean matchBean2 = newMatchList.get(j);
                if (matchBean1.getLeagueId() == matchBean2.getLeagueId()) {
                    isMatchExist = true;
                    int index = j;
                    // Because the output keeps each league contiguous, the first hit is the start
                    // of that league's run. This scan moves to the run's last match and stops at
                    // the first match of another league.
                    for (int k = j + 1; k < newMatchList.size(); k++) {
                        MatchBean matchBean3 = newMatchList.get(k);
                        if (matchBean1.getLeagueId() == matchBean3.getLeagueId()) {
                            index = k;
                        } else {
                            break;
                        }
                    }
                    newMatchList.add(index + 1, matchBean1);
                    break;
                }
            }
            if (!isMatchExist)
                newMatchList.add(matchBean1);
        }
        return newMatchList;
    }

    public ArrayList<MatchBean> getMatchListByLeagueId(long LeagueId) {
        // Keyed by match id, so a match id listed twice appears once, with the later entry
        // winning. The result follows HashMap iteration order, not matchList order, and the loop
        // iterates over a copy of matchList.
        HashMap<Long, MatchBean> hashMap = new HashMap<>();
        ArrayList<MatchBean> matches = new ArrayList<>();
        ArrayList<MatchBean> tmpList = new ArrayList<>(matchList);
        for (MatchBean bean : tmpList) {
            if (bean.getLeagueId() == LeagueId) {
                hashMap.put(bean.getMatchId(), bean);
            }
        }
        for (Map.Entry<Long, MatchBean> entry : hashMap.entrySet()) {
            matches.add(entry.getValue());
        }
        return matches;
    }

    public ArrayList<MatchBean> getOutrightMatchListByLeagueId(long LeagueId) {
        // Keeps matchList order and any duplicate ids, unlike getMatchListByLeagueId.
        ArrayList<MatchBean> outrightMatchList = new ArrayList<>();
        for (MatchBean bean : matchList) {
            if (bean.getLeagueId() == LeagueId) {
                outrightMatchList.add(bean);
            }
        }
        return new ArrayList<>(outrightMatchList);
    }

    public MatchBean getMatchBeanById(long matchId) {
        // Returns the first match with that id, or null when none has it.
        for (int i = 0; i < matchList.size(); i++) {
            if (matchList.get(i).getMatchId() == matchId) {
                return matchList.get(i);
            }
        }
        return null;
    }

    public int childMatchTypeToCategory(long childMatchType, int category) {
        // Fixed table from child match type to category, rebuilt on every call. A listed type
        // replaces the category, so 204 gives 3 and 202 gives 10. Any unlisted type, such as 300,
        // returns the category passed in unchanged.
        LongSparseArray<Integer> array = new LongSparseArray<Integer>() {{
            append(201L, 9);
            append(202L, 10);
            append(203L, 10);
            append(204L, 3);
            append(205L, 3);
            append(206L, 4);
            append(207L, 5);
            append(208L, 6);
            append(209L, 3);
            append(210L, 1);
            append(211L, 2);
        }};

        return array.indexOfKey(childMatchType) >= 0 ? array.get(childMatchType) : category;
    }

    public ArrayList<EarlyDateBean> getEarlySelectionList(boolean isGroupByLeague) {
        // The first entry summarises everything: from and to are 0, and its count is the number of
        // outright rows when grouping by league, else the size of matchList. Then comes one entry
        // per day window, starting from the timestamp Tools.getStartDate returns for the current
        // calendar and continuing until the window start passes the latest kickoff. Windows with
        // no matches are left out. Kickoff times are compared in seconds; window bounds are
        // milliseconds divided by 1000.
        ArrayList<EarlyDateBean> earlyDateBeanList = new ArrayList<EarlyDateBean>();
        // transferToOutrightLeagueGroupList sorts its argument in place, so this call reorders
        // matchList itself by sport order.
        ArrayList<LeagueGroupBean> groupList = transferToOutrightLeagueGroupList(this.matchList);

        EarlyDateBean earlyDateBean = new EarlyDateBean(0L, 0L, isGroupByLeague ? _countOutright(groupList) : this.matchList.size(), SasaSportApplication.getContext().getString(R.string.early));
        earlyDateBeanList.add(earlyDateBean);

        Calendar cal = Calendar.getInstance();
        TimeZone timeZone = cal.getTimeZone();
        dateFormat.setTimeZone(timeZone);

        long lastKickoffTime = this.getLastKickoffTime(this.matchList);
        long selectedTs = Tools.getStartDate(cal);
        long startTime = selectedTs / 1000;
        // Window bounds are in seconds. For a start of 1,700,000,000,000 ms, startTime is
        // 1,700,000,000 and endTime is 1,700,086,400, one day of 86,400 seconds later.
        long endTime = (selectedTs + 86400000L) / 1000; //1day

        // With an empty matchList the latest kickoff is 0, so no day entries follow the summary.
        // Each step advances by a fixed 86,400,000 ms.
        while (lastKickoffTime >= startTime) {
            int matchCount = getDateMatchCount(startTime, endTime, isGroupByLeague);
            if (matchCount > 0) {
                String displayDate = dateFormat.format(selectedTs);
                earlyDateBean = new EarlyDateBean(startTime, endTime, matchCount, displayDate);
                earlyDateBeanList.add(earlyDateBean);
            }
            selectedTs += 86400000L;
            startTime = selectedTs / 1000;
            endTime = (selectedTs + 86400000L) / 1000;
        }
        return earlyDateBeanList;
    }

    private long getLastKickoffTime(ArrayList<MatchBean> matchList) {
        // Returns 0 for an empty list.
        long ts = 0;
        for (int i = 0; i < matchList.size(); i++) {
            ts = Math.max(ts, matchList.get(i).getKickoffTime());
        }
        return ts;
    }

    /**
     * Grouped mode counts outright rows (type 5) built for the window; a fromTime of 0 there
     * counts the whole stored leagueGroupList instead. Otherwise it counts matches with kickoff in
     * [fromTime, toTime). It leaves out sport 43 matches whose league is unknown or not in a
     * supported league group, and matches that filterBySpecialCategory hides.
     */
    public int getDateMatchCount(long fromTime, long toTime, boolean isGroupByLeague) {
        if (isGroupByLeague) { // 冠軍盤口
            ArrayList<LeagueGroupBean> groupList = getSelectedDateMatches(fromTime, toTime, true);
            return _countOutright(groupList);
        } else
            synchronized (this) {
                int totalMatch = 0;
                for (int i = 0; i < this.matchList.size(); i++) {
                    MatchBean matchBean = this.matchList.get(i);
                    if (matchBean.getKickoffTime() >= fromTime && matchBean.getKickoffTime() < toTime) {
                        if (matchBean.getSportType() == 43) {
                            LeagueBean leagueBean = getLeagueBeanById(matchBean.getLeagueId());
                            if (leagueBean == null || !ConstantUtil.isSupportESportsLeagueGroupId(leagueBean.getLeagueGroupId())) {
                                continue;
                            }
                        }
                        if (!filterBySpecialCategory(matchBean)) { // 特別Tab的盤口
                            totalMatch += 1;
                        }
                    }
                }
                return totalMatch;
            }
    }

    // true when the match has to be hidden for the selected special category
    private boolean filterBySpecialCategory(MatchBean matchBean) {
        // Sport 50: a match with no product collection stays visible. With category 5000 it stays
        // visible if any product's bet type is outside both fancy lists; with 5001, if any
        // product's bet type is in them; any other category hides it. Sport 43 is hidden unless
        // the category is 4300 or equals the match's own category. Matches of other sports are
        // never hidden. Example: category 5001 and only non-fancy bet types gives true, so the
        // match is hidden.
        if (matchBean.getSportType() == 50) {
            Collection<ProductBean> allProducts = matchBean.getAllProducts();
            if (allProducts == null) {
                return false;
            }
            int specialCategory = getSpecialCategory();
            // The two int arrays are boxed into one Integer list so contains can compare them with
            // the boxed bet types. The list is rebuilt on every call.
            List<Integer> fancyBetTypeList = Stream.concat(Arrays.stream(ConstantUtil.BET_TYPE_CRICKET_PRODUCT_FANCY_BACK_LAY).boxed(),
                    Arrays.stream(ConstantUtil.BET_TYPE_CRICKET_PRODUCT_FANCY_YES_NO).boxed())
                    .collect(Collectors.toList());
            if (specialCategory == 5000) {
                if (allProducts.parallelStream().filter(productBean -> !fancyBetTypeList.contains(productBean.getBetType())).count() > 0L) {
                    return false;
                }
            } else if (specialCategory == 5001) {
                if (allProducts.parallelStream().filter(productBean -> fancyBetTypeList.contains(productBean.getBetType())).count() > 0L) {
                    return false;
                }
            }
            return true;
        }
        if (matchBean.getSportType() == 43) {
            int eSportsCategory = matchBean.getESportsCategory();
            int specialCategory = getSpecialCategory();
            return specialCategory != 4300 && eSportsCategory != specialCategory;
        }
        return false;
    }

    private int _countOutright(ArrayList<LeagueGroupBean> groupList) {
        // Counts rows whose type is 5; an empty list gives 0.
        int count = 0;
        for (int i = 0; i < groupList.size(); i++) {
            if (groupList.get(i).getType() == 5) {
                count++;
            }
        }
        return count;
    }

    public ArrayList<LeagueGroupBean> getSelectedDateMatches(long fromTime, long toTime, boolean isOutright) {
        // fromTime 0 means all dates: toTime and isOutright are ignored, and a copy of the stored
        // rows is returned. Otherwise, matches with kickoff in [fromTime, toTime) are copied under
        // the instance lock. They are then grouped either as outright rows, or, with no live
        // section, as a type 1 header followed by league runs.
        if (fromTime == 0) { // 全部
            return new ArrayList<LeagueGroupBean>(this.leagueGroupList);
        }
        ArrayList<MatchBean> selectedMatchList = new ArrayList<MatchBean>();
        synchronized (this) {
            for (int i = 0; i < this.matchList.size(); i++) {
                MatchBean matchBean = this.matchList.get(i);
                if (matchBean.getKickoffTime() >= fromTime && matchBean.getKickoffTime() < toTime) {
                    selectedMatchList.add(matchBean);
                }
            }
        }
        ArrayList<LeagueGroupBean> selectedSportTypeMatches;
        if (isOutright) {
            selectedSportTypeMatches = this.transferToOutrightLeagueGroupList(selectedMatchList);
        } else {
            selectedSportTypeMatches = this.transferToLeagueGroupList(false, new ArrayList<MatchBean>(), selectedMatchList);
        }
        return new ArrayList<LeagueGroupBean>(selectedSportTypeMatches);
    }

    private ArrayList<LeagueGroupBean> transferToLeagueGroupList(ArrayList<MatchBean> curMatchList) {
        // Emits a type 4 header row carrying the sport type whenever the sport changes, and a
        // league row whenever the league changes, both judged against the previous kept match.
        // Example: sport 1 league 10, sport 1 league 10, sport 1 league 11, sport 2 league 20 give
        // header 1, league 10 with two matches, league 11, header 2, league 20. A league split by
        // other leagues yields two rows. Sport 43 matches with an unknown or unsupported league
        // are skipped.
        ArrayList<LeagueGroupBean> leagueGroupBeanList = new ArrayList<LeagueGroupBean>();
        ArrayList<MatchBean> matchBeanList = new ArrayList<MatchBean>();
        // Both trackers start at 0, so the first kept match opens a sport header unless its sport
        // type is 0.
        long leagueId = 0;
        long sportId = 0;

        for (int i = 0; i < curMatchList.size(); i++) {
            MatchBean matchBean = curMatchList.get(i);
            if (matchBean.getSportType() == 43) {
                LeagueBean leagueBean = getLeagueBeanById(matchBean.getLeagueId());
                if (leagueBean == null || !ConstantUtil.isSupportESportsLeagueGroupId(leagueBean.getLeagueGroupId())) {
                    continue;
                }
            }
            if (sportId != matchBean.getSportType()) {
                // The pending league is flushed before the header so its row stays under the
                // previous sport's header.
                if (matchBeanList.size() > 0) {
                    leagueGroupBeanList.add(new LeagueGroupBean(leagueId, matchBeanList));
                    matchBeanList = new ArrayList<MatchBean>();
                }
                leagueGroupBeanList.add(new LeagueGroupBean(4, matchBean.getSportType())); // 標題行
            }
            if (leagueId != matchBean.getLeagueId()) {
                if (matchBeanList.size() > 0) {
                    leagueGroupBeanList.add(new LeagueGroupBean(leagueId, matchBeanList));
                    matchBeanList = new ArrayList<MatchBean>();
                }
            }
            matchBeanList.add(matchBean);

            leagueId = matchBean.getLeagueId();
            sportId = matchBean.getSportType();
        }
        if (matchBeanList.size() > 0)
            leagueGroupBeanList.add(new LeagueGroupBean(leagueId, matchBeanList));

        return leagueGroupBeanList;
    }

    private ArrayList<LeagueGroupBean> transferToLeagueGroupList(boolean hasLive, ArrayList<MatchBean> liveMatchList, ArrayList<MatchBean> curMatchList) {
        // Builds two sections. With hasLive, a type 2 header and the league runs of liveMatchList
        // come first. Then comes a header of type 3 (with live) or 1 (without), followed by the
        // league runs of curMatchList. Without hasLive the live list is not read. No sport headers
        // are emitted, and sport 43 matches with an unknown or unsupported league are left out of
        // both sections.
        ArrayList<LeagueGroupBean> leagueGroupBeanList = new ArrayList<LeagueGroupBean>();
        ArrayList<MatchBean> matchBeanList = new ArrayList<MatchBean>();
        long leagueId = 0;

        if (hasLive) {
            leagueGroupBeanList.add(new LeagueGroupBean(2));
            long liveLeagueId = 0;
            for (int i = 0; i < liveMatchList.size(); i++) {
                MatchBean matchBean = liveMatchList.get(i);
                if (matchBean.getSportType() == 43) {
                    LeagueBean leagueBean = getLeagueBeanById(matchBean.getLeagueId());
                    if (leagueBean == null || !ConstantUtil.isSupportESportsLeagueGroupId(leagueBean.getLeagueGroupId())) {
                        continue;
                    }
                }
                if (liveLeagueId != matchBean.getLeagueId() && matchBeanList.size() > 0) {
                    leagueGroupBeanList.add(new LeagueGroupBean(liveLeagueId, matchBeanList));
                    matchBeanList = new ArrayList<MatchBean>();
                }
                matchBeanList.add(matchBean);
                liveLeagueId = matchBean.getLeagueId();
            }
            if (matchBeanList.size() > 0) {
                leagueGroupBeanList.add(new LeagueGroupBean(liveLeagueId, matchBeanList));
                // Resetting here keeps live matches out of the first league row of the next
                // section.
                matchBeanList = new ArrayList<MatchBean>();
            }
        }

        leagueGroupBeanList.add(new LeagueGroupBean(hasLive ? 3 : 1));
        for (int i = 0; i < curMatchList.size(); i++) {
            MatchBean matchBean = curMatchList.get(i);
            if (matchBean.getSportType() == 43) {
                LeagueBean leagueBean = getLeagueBeanById(matchBean.getLeagueId());
                if (leagueBean == null || !ConstantUtil.isSupportESportsLeagueGroupId(leagueBean.getLeagueGroupId())) {
                    continue;
                }
            }
            if (leagueId != matchBean.getLeagueId() && matchBeanList.size() > 0) {
                leagueGroupBeanList.add(new LeagueGroupBean(leagueId, matchBeanList));
                matchBeanList = new ArrayList<MatchBean>();
            }
            matchBeanList.add(matchBean);
            leagueId = matchBean.getLeagueId();
        }
        if (matchBeanList.size() > 0)
            leagueGroupBeanList.add(new LeagueGroupBean(leagueId, matchBeanList));

        return leagueGroupBeanList;
    }

    private ArrayList<LeagueGroupBean> transferToLeagueGroupList(boolean isLive, ArrayList<MatchBean> curMatchList) {
        // Passes true for isMergeLiveAndToday, so results of this overload begin with a type 2 or
        // type 1 header.
        return transferToLeagueGroupList(isLive, true, curMatchList);
    }

    private ArrayList<LeagueGroupBean> transferToLeagueGroupList(boolean isLive, boolean isMergeLiveAndToday, ArrayList<MatchBean> curMatchList) {
        // League runs only, with no sport headers. The leading header row appears only when
        // isMergeLiveAndToday is set: type 2 for live, 1 otherwise.
        ArrayList<LeagueGroupBean> leagueGroupBeanList = new ArrayList<LeagueGroupBean>();
        ArrayList<MatchBean> matchBeanList = new ArrayList<MatchBean>();
        long leagueId = 0;

        if (isMergeLiveAndToday) {
            if (isLive) {
                leagueGroupBeanList.add(new LeagueGroupBean(2));
            } else {
                leagueGroupBeanList.add(new LeagueGroupBean(1));
            }
        }

        for (int i = 0; i < curMatchList.size(); i++) {
            MatchBean matchBean = curMatchList.get(i);
            if (matchBean.getSportType() == 43) {
                LeagueBean leagueBean = getLeagueBeanById(matchBean.getLeagueId());
                if (leagueBean == null || !ConstantUtil.isSupportESportsLeagueGroupId(leagueBean.getLeagueGroupId())) {
                    continue;
                }
            }
            if (leagueId != matchBean.getLeagueId()) {
                if (matchBeanList.size() > 0) {
                    leagueGroupBeanList.add(new LeagueGroupBean(leagueId, matchBeanList));
                    matchBeanList = new ArrayList<MatchBean>();
                }
            }
            matchBeanList.add(matchBean);

            leagueId = matchBean.getLeagueId();
        }
        if (matchBeanList.size() > 0)
            leagueGroupBeanList.add(new LeagueGroupBean(leagueId, matchBeanList));

        return leagueGroupBeanList;
    }

    private ArrayList<LeagueGroupBean> transferToOutrightLeagueGroupList(ArrayList<MatchBean> curMatchList) {
        // Sorts the caller's list in place by the sport's position in the login's sport order,
        // under the instance lock. List.sort is stable, so matches of one sport keep their order.
        // A type 4 header row then opens each sport, and each league run becomes one row built
        // from the league id and the sport type of its first match. Sport 43 matches with an
        // unknown or unsupported league are skipped.
        synchronized (this) {
            curMatchList.sort((matchBeanA, matchBeanB) -> Integer.compare(getSportIndex(matchBeanA.getSportType()), getSportIndex(matchBeanB.getSportType())));
        }
        ArrayList<LeagueGroupBean> leagueGroupBeanList = new ArrayList<LeagueGroupBean>();
        ArrayList<MatchBean> matchBeanList = new ArrayList<MatchBean>();
        long leagueId = 0;
        long sportId = 0;

        for (int i = 0; i < curMatchList.size(); i++) {
            MatchBean matchBean = curMatchList.get(i);
            if (matchBean.getSportType() == 43) {
                LeagueBean leagueBean = getLeagueBeanById(matchBean.getLeagueId());
                if (leagueBean == null || !ConstantUtil.isSupportESportsLeagueGroupId(leagueBean.getLeagueGroupId())) {
                    continue;
                }
            }
            if (sportId != matchBean.getSportType()) {
                if (matchBeanList.size() > 0) {
                    leagueGroupBeanList.add(new LeagueGroupBean(leagueId, matchBeanList.get(0).getSportType()));
                    matchBeanList = new ArrayList<MatchBean>();
                }
                leagueGroupBeanList.add(new LeagueGroupBean(4, matchBean.getSportType()));
            }
            if (leagueId != matchBean.getLeagueId()) {
                if (matchBeanList.size() > 0) {
                    leagueGroupBeanList.add(new LeagueGroupBean(leagueId, matchBeanList.get(0).getSportType()));
                    matchBeanList = new ArrayList<MatchBean>();
                }
            }

            matchBeanList.add(matchBean);

            leagueId = matchBean.getLeagueId();
            sportId = matchBean.getSportType();
        }

        if (matchBeanList.size() > 0)
            leagueGroupBeanList.add(new LeagueGroupBean(leagueId, matchBeanList.get(0).getSportType()));

        return leagueGroupBeanList;
    }

    public ArrayList<MenuBean> getEarlySportList(int betTypeMode) {
        // Early menu entries of the mode, in stored order, leaving out sport types for which
        // ConstantUtil has no subscribe bet type. The MenuBean objects returned are the stored
        // ones.
        MenuData menuData = getMenuData(betTypeMode);
        ArrayList<MenuBean> sportBeanList = new ArrayList<MenuBean>();
        for (MenuBean bean : menuData.getEarlay()) {
            if (ConstantUtil.getSubscribeBetType(bean.getSportType()).isEmpty()) {
                continue;
            }

            sportBeanList.add(bean);
        }
        return sportBeanList;
    }

    public ArrayList<MenuBean> getLiveSportList(int betTypeMode) {
        // For each today entry with a sport bean under market L, a new MenuBean is wrapped around
        // that bean and given the entry's cache flag, so its count is the live count only. Entries
        // without an L bean are left out.
        MenuData menuData = getMenuData(betTypeMode);
        ArrayList<MenuBean> sportBeanList = new ArrayList<MenuBean>();
        for (MenuBean bean : menuData.getToday()) {
            if (ConstantUtil.getSubscribeBetType(bean.getSportType()).isEmpty()) {
                continue;
            }

            SportBean sportBean = bean.getSportBeanByMarketId("L");
            if (sportBean != null) {
                MenuBean menuBean = new MenuBean(sportBean);
                menuBean.setCache(bean.isCache());
                sportBeanList.add(menuBean);
            }
        }
        return sportBeanList;
    }

    public ArrayList<Integer> getLiveSportTypeList(int betTypeMode) {
        // Same filter as getLiveSportList, returning only the sport types of the L beans.
        ArrayList<Integer> sportTypeList = new ArrayList<>();
        for (MenuBean bean : getMenuData(betTypeMode).getToday()) {
            if (ConstantUtil.getSubscribeBetType(bean.getSportType()).isEmpty()) {
                continue;
            }

            SportBean sportBean = bean.getSportBeanByMarketId("L");
            if (sportBean != null) {
                sportTypeList.add(sportBean.getSportType());
            }
        }
        return sportTypeList;
    }

    public ArrayList<MenuBean> getOnlyTodaySportList(int betTypeMode) {
        // Mirrors getLiveSportList for market T, so counts cover only the T bean.
        MenuData menuData = getMenuData(betTypeMode);
        ArrayList<MenuBean> sportBeanList = new ArrayList<MenuBean>();
        for (MenuBean bean : menuData.getToday()) {
            if (ConstantUtil.getSubscribeBetType(bean.getSportType()).isEmpty()) {
                continue;
            }

            SportBean sportBean = bean.getSportBeanByMarketId("T");
            if (sportBean != null) {
                MenuBean menuBean = new MenuBean(sportBean);
                menuBean.setCache(bean.isCache());
                sportBeanList.add(menuBean);
            }
        }
        return sportBeanList;
    }

    public ArrayList<MenuBean> getTodaySportList(int betTypeMode) {
        // Unlike the live and T-only lists, today entries are returned as stored, covering both
        // markets.
        MenuData menuData = getMenuData(betTypeMode);
        ArrayList<MenuBean> sportBeanList = new ArrayList<MenuBean>();
        for (MenuBean bean : menuData.getToday()) {
            if (ConstantUtil.getSubscribeBetType(bean.getSportType()).isEmpty()) {
                continue;
            }

            sportBeanList.add(bean);
        }
        return sportBeanList;
    }

    public ArrayList<MenuBean> getOutrightSportList(int betTypeMode) {
        MenuData menuData = getMenuData(betTypeMode);
        ArrayList<MenuBean> sportBeanList = new ArrayList<MenuBean>();
        for (MenuBean bean : menuData.getOutright()) {
            if (ConstantUtil.getSubscribeBetType(bean.getSportType()).isEmpty()) {
                continue;
            }

            sportBeanList.add(bean);
        }
        return sportBeanList;
    }

    public ArrayList<MenuBean> getParlaySportList(int betTypeMode) {
        MenuData menuData = getMenuData(betTypeMode);
        ArrayList<MenuBean> sportBeanList = new ArrayList<MenuBean>();
        for (MenuBean bean : menuData.getParlay()) {
            if (ConstantUtil.getSubscribeBetType(bean.getSportType()).isEmpty()) {
                continue;
            }

            sportBeanList.add(bean);
        }
        return sportBeanList;
    }

    public ArrayList<Integer> getSportListBySubscribeMarketType(int subscribeMode, int marketType) {
        // The menu mode comes from subscribeModeToMenuMode. Mode 1 gives today sports that have an
        // L bean, in menu order, and mode 4 gives parlay sports. Modes 2, 8, 16, 32, 64 and 128
        // merge today, early and outright sports without repeats and sort them by sport order. Any
        // other mode gives an empty list.
        MenuData menuData = getMenuData(ConstantUtil.subscribeModeToMenuMode(subscribeMode));
        ArrayList<Integer> sportTypeList = new ArrayList<>();
        if (subscribeMode == 1) {
            for (MenuBean bean : menuData.getToday()) {
                if (ConstantUtil.getSubscribeBetType(bean.getSportType()).isEmpty()
                        || bean.getSportBeanByMarketId("L") == null) {
                    continue;
                }
                sportTypeList.add(bean.getSportType());
            }
            return sportTypeList;
        }
        if (subscribeMode == 4) {
            for (MenuBean bean : menuData.getParlay()) {
                if (ConstantUtil.getSubscribeBetType(bean.getSportType()).isEmpty()) {
                    continue;
                }
                sportTypeList.add(bean.getSportType());
            }
            return sportTypeList;
        }
        if (subscribeMode != 2 && subscribeMode != 8 && subscribeMode != 16 && subscribeMode != 32
                && subscribeMode != 64 && subscribeMode != 128) {
            return sportTypeList;
        }
        ArrayList<Integer> earlySportTypeList = new ArrayList<>();
        ArrayList<Integer> outrightSportTypeList = new ArrayList<>();
        for (MenuBean bean : menuData.getToday()) {
            if (ConstantUtil.getSubscribeBetType(bean.getSportType()).isEmpty()) {
                continue;
            }
            sportTypeList.add(bean.getSportType());
        }
        for (MenuBean bean : menuData.getEarlay()) {
            if (ConstantUtil.getSubscribeBetType(bean.getSportType()).isEmpty()) {
                continue;
            }
            earlySportTypeList.add(bean.getSportType());
        }
        for (MenuBean bean : menuData.getOutright()) {
            if (ConstantUtil.getSubscribeBetType(bean.getSportType()).isEmpty()) {
                continue;
            }
            outrightSportTypeList.add(bean.getSportType());
        }
        // Removes later copies so each sport type appears once, with today winning over early and
        // early over outright. Example: today [1, 2], early [2, 3] and outright [3, 4] leave early
        // as [3] and outright as [4], giving [1, 2, 3, 4] before the sort by sport order.
        earlySportTypeList.removeAll(sportTypeList);
        outrightSportTypeList.removeAll(sportTypeList);
        outrightSportTypeList.removeAll(earlySportTypeList);
        sportTypeList.addAll(earlySportTypeList);
        sportTypeList.addAll(outrightSportTypeList);
        sortSportList(sportTypeList);
        return sportTypeList;
    }

    public int getAllLiveCount(int betTypeMode) {
        // Sums the counts of the live-only wrappers, so only the L market is counted. The today,
        // parlay and early totals below sum, in the same way, the T-only wrappers and the stored
        // parlay and early entries.
        int count = 0;
        ArrayList<MenuBean> list = getLiveSportList(betTypeMode);
        for (MenuBean menuBean : list) {
            count += menuBean.getCount();
        }
        return count;
    }

    public int getAllTodayCount(int betTypeMode) {
        int count = 0;
        ArrayList<MenuBean> list = getOnlyTodaySportList(betTypeMode);
        for (MenuBean menuBean : list) {
            count += menuBean.getCount();
        }
        return count;
    }

    public int getAllParlayCount(int betTypeMode) {
        int count = 0;
        ArrayList<MenuBean> list = getParlaySportList(betTypeMode);
        for (MenuBean menuBean : list) {
            count += menuBean.getCount();
        }
        return count;
    }

    public int getAllEarlyCount(int betTypeMode) {
        int count = 0;
        for (MenuBean menuBean : getEarlySportList(betTypeMode)) {
            count += menuBean.getCount();
        }
        return count;
    }

    public boolean checkSpecialCategoryHasMatch(int subscribeMode, int sportType, int specialCategory) {
        // Mode 1 looks only at the live count. Other modes return true once any of live, today,
        // early or outright has a count, checking in that order and stopping at the first.
        if (subscribeMode == 1) {
            return getLiveCountBySportType(subscribeMode, sportType, specialCategory) != 0;
        }
        return getLiveCountBySportType(subscribeMode, sportType, specialCategory) != 0
                || getTodayCountBySportType(subscribeMode, sportType, specialCategory) != 0
                || getEarlyCountBySportType(subscribeMode, sportType, specialCategory) != 0
                || getOutrightCountBySportType(subscribeMode, sportType, specialCategory) != 0;
    }

    public boolean checkSportHasLiveMatch(int subscribeMode, int sportType) {
        // Sport 43 is checked with category 4300, which getBetTypeGroup maps to group "0", so the
        // live counts of all supported groups are summed. Sport 50 counts as live if any category
        // from getSpecialCategoryList has a live match. Other sports use the current
        // specialCategory. The counts are read through getInstance, not through this object.
        if (sportType == 43) {
            return getInstance().getLiveCountBySportType(subscribeMode, sportType, 4300) > 0;
        }
        if (sportType == 50) {
            for (Integer specialCategory : ConstantUtil.getSpecialCategoryList(sportType)) {
                if (getInstance().getLiveCountBySportType(subscribeMode, sportType, specialCategory) > 0) {
                    return true;
                }
            }
            return false;
        }
        return getInstance().getLiveCountBySportType(subscribeMode, sportType) > 0;
    }

    public int getEarlyCountBySportType(int subscribeMode, int sportType) {
        // The two-argument count getters use the current specialCategory field.
        return getEarlyCountBySportType(subscribeMode, sportType, getSpecialCategory());
    }

    public int getLiveCountBySportType(int subscribeMode, int sportType) {
        return getLiveCountBySportType(subscribeMode, sportType, getSpecialCategory());
    }

    public int getOutrightCountBySportType(int subscribeMode, int sportType) {
        return getOutrightCountBySportType(subscribeMode, sportType, getSpecialCategory());
    }

    public int getTodayCountBySportType(int subscribeMode, int sportType) {
        return getTodayCountBySportType(subscribeMode, sportType, getSpecialCategory());
    }

    public int getEarlyCountBySportType(int subscribeMode, int sportType, int specialCategory) {
        // getMatchCountFromMenu reads these market codes as follows: 4 is the early list, 1 and 2
        // are the today list with market ids from subscribeMarketToMarketId, and 8 is the outright
        // list.
        return getMatchCountFromMenu(subscribeMode, sportType, 4, specialCategory);
    }

    public int getLiveCountBySportType(int subscribeMode, int sportType, int specialCategory) {
        return getMatchCountFromMenu(subscribeMode, sportType, 1, specialCategory);
    }

    public int getOutrightCountBySportType(int subscribeMode, int sportType, int specialCategory) {
        return getMatchCountFromMenu(subscribeMode, sportType, 8, specialCategory);
    }

    public int getTodayCountBySportType(int subscribeMode, int sportType, int specialCategory) {
        return getMatchCountFromMenu(subscribeMode, sportType, 2, specialCategory);
    }

    private int getMatchCountFromMenu(int subscribeMode, int sportType, int market, int specialCategory) {
        // For a nonzero sport the list is picked by mode: parlay for mode 4, or by market for
        // modes 1, 2, 8, 16, 32, 64 and 128. Other modes leave menuList null, so callers must pass
        // one of these. The first entry of the sport decides the result: the count of its sport
        // bean for the market id and bet type group, or 0 when it has none. Sport type 0 sums the
        // L-market counts of all today entries for the group computed for sport 0. Example: mode
        // 2, sport 1, market 4, category -1 gives group HDPOU1 and the count of that early bean.
        String betTypeGroup = getBetTypeGroup(subscribeMode, sportType, market, specialCategory);
        MenuData menuData = getMenuData(ConstantUtil.subscribeModeToMenuMode(subscribeMode));
        if (sportType != 0) {
            ArrayList<MenuBean> menuList = null;
            if (subscribeMode == 4) {
                menuList = menuData.getParlay();
            } else if (subscribeMode == 1 || subscribeMode == 2 || subscribeMode == 8 || subscribeMode == 16
                    || subscribeMode == 32 || subscribeMode == 64 || subscribeMode == 128) {
                if (market == 1 || market == 2) {
                    menuList = menuData.getToday();
                } else if (market == 4) {
                    menuList = menuData.getEarlay();
                } else if (market == 8) {
                    menuList = menuData.getOutright();
                }
            }
            for (MenuBean bean : menuList) {
                if (ConstantUtil.getSubscribeBetType(bean.getSportType()).isEmpty() || bean.getSportType() != sportType) {
                    continue;
                }
                int count;
                // Group "0" comes from any sport 43 category other than 4301 to 4305 and 4399,
                // including 4300 and -1. It has no bean of its own, so the count is summed over
                // each supported group.
                if (sportType == 43 && betTypeGroup.equalsIgnoreCase("0")) {
                    // all eSports games: sum every supported group
                    count = 0;
                    for (int i = 0; i < ConstantUtil.getESportsSupportedBetTypeGroup().size(); i++) {
                        String group = (String) ConstantUtil.getESportsSupportedBetTypeGroup().get(i);
                        SportBean sportBean = bean.getSportBean(ConstantUtil.subscribeMarketToMarketId(market), group);
                        if (sportBean != null) {
                            count += sportBean.getCount();
                        }
                    }
                } else {
                    SportBean sportBean = bean.getSportBean(ConstantUtil.subscribeMarketToMarketId(market), betTypeGroup);
                    if (sportBean == null) {
                        return 0;
                    }
                    count = sportBean.getCount();
                }
                return count;
            }
            return 0;
        }
        int totalCount = 0;
        for (MenuBean bean : menuData.getToday()) {
            if (ConstantUtil.getSubscribeBetType(bean.getSportType()).isEmpty()) {
                continue;
            }
            SportBean sportBean = bean.getSportBean("L", betTypeGroup);
            totalCount += sportBean == null ? 0 : sportBean.getCount();
        }
        return totalCount;
    }

    private String getBetTypeGroup(int subscribeMode, int sportType, int market, int specialCategory) {
        // Checked in this order: mode 4 gives MP whatever the market; market 8 gives OR; sports
        // 997 and 999 give ALL; sport 50 gives FANCY only for category 5001 and FIXED otherwise;
        // sport 43 maps its category; any other sport gives HDPOU1. Example: mode 2, sport 43,
        // market 1, category 4302 gives "2", and the same with market 8 gives OR.
        String betTypeGroup;
        if (subscribeMode == 4) {
            betTypeGroup = "MP";
        } else if (market == 8) {
            betTypeGroup = "OR";
        } else if (sportType == 997 || sportType == 999) {
            betTypeGroup = "ALL";
        } else if (sportType == 50) {
            betTypeGroup = specialCategory != 5001 ? "FIXED" : "FANCY";
        } else if (sportType == 43) {
            switch (specialCategory) {
                case 4399:
                    betTypeGroup = "99";
                    break;
                case 4301:
                    betTypeGroup = "1";
                    break;
                case 4302:
                    betTypeGroup = "2";
                    break;
                case 4303:
                    betTypeGroup = "3";
                    break;
                case 4304:
                    betTypeGroup = "4";
                    break;
                case 4305:
                    betTypeGroup = "5";
                    break;
                default:
                    betTypeGroup = "0";
                    break;
            }
        } else {
            betTypeGroup = "HDPOU1";
        }
        return betTypeGroup;
    }

    public void traceLeagueMap() {
    }

    public void updateSingleTimeMachine(ProductBean bean) {
        // Same upsert as addSingleTimeMachine: an entry with the same resource id is updated;
        // otherwise the product is added.
        addSingleTimeMachine(bean);
    }

    public void loadCacheData() {
        // Restores menus from the JSON saved by resetMenu. If the stored text does not parse, the
        // exception is swallowed before setCacheMenu runs, so the menus stay as they were.
        String menuCacheData = PreferenceUtil.getInstance().getMenuCacheData();
        try {
            setCacheMenu(new JSONArray(menuCacheData));
        } catch (Exception e) {
        }
    }

    public void loadOddsData(JSONObject conditionJSON, JSONArray jsonArray) {
        // Dispatches by condition. Marketid L goes to the live merge, and a bettype array equal to
        // the 999 subscription goes to the outright merge. Anything else replaces matchList with
        // all parsed matches, live ones first. The flag named isOutright is true only for marketid
        // T and is passed as hasLive, so without T the live matches stay in matchList but get no
        // rows. A condition without bettype throws inside the try and falls through to the full
        // replacement.
        boolean isOutright = false;
        try {
            String marketId = "";
            if (conditionJSON.has("marketid")) {
                marketId = conditionJSON.getString("marketid");
            }

            if (marketId.equals("L")) {
                loadLiveOddsData(conditionJSON, jsonArray);
                return;
            }

            if (conditionJSON.getJSONArray("bettype").toString().equals(ConstantUtil.getSubscribeBetType(999))) {
                loadOutrightOddsData(jsonArray);
                return;
            }

            isOutright = marketId.equals("T");

        } catch (Exception e) {
        }

        ArrayList<MatchBean> todayMatchBeans = new ArrayList<MatchBean>();
        ArrayList<MatchBean> liveMatchBeans = new ArrayList<MatchBean>();

        // Each element is parsed on its own, and an element that fails is skipped. A match whose
        // JSON has no league is still kept, because it is added before the league is read.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject matchJSON = jsonArray.getJSONObject(i);
                MatchBean matchBean = new MatchBean(matchJSON);

                if (matchBean.isLive()) {
                    liveMatchBeans.add(matchBean);
                } else {
                    todayMatchBeans.add(matchBean);
                }

                JSONObject leagueJSON = matchJSON.getJSONObject("league");
                LeagueBean leagueBean = new LeagueBean(leagueJSON);
                leagueMap.put(leagueBean.getLeagueId(), leagueBean);
            } catch (Exception e) {
            }
        }
        this.matchList.clear();
        this.matchList.addAll(liveMatchBeans);
        this.matchList.addAll(todayMatchBeans);

        this.leagueGroupList = this.transferToLeagueGroupList(isOutright, liveMatchBeans, todayMatchBeans);
        EventManager.getInstance().addNewEvent("MatchListLoaded", "Loaded", true);
        checkLeagueLogo();
        checkTeamLogo();
    }

    public void loadLiveOddsData(JSONObject conditionJSON, JSONArray jsonArray) {
        // 1st step: parse bean
        ArrayList<MatchBean> liveMatchBeans = new ArrayList<MatchBean>();

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject matchJSON = jsonArray.getJSONObject(i);
                MatchBean matchBean = new MatchBean(matchJSON);
                if (ConstantUtil.checkIsSubscribeSportType(conditionJSON, 997)) { // 电竞进行中盘口
                    matchBean.setSubscribeSportType(997);
                }
                liveMatchBeans.add(matchBean);

                JSONObject leagueJSON = matchJSON.getJSONObject("league");
                LeagueBean leagueBean = new LeagueBean(leagueJSON);
                leagueMap.put(leagueBean.getLeagueId(), leagueBean);
            } catch (Exception e) {
            }
        }

        // 2nd step: update live match list
        updateMatchList(liveMatchBeans);
        // Rows are rebuilt with sport headers from the whole matchList, so other sports already
        // loaded keep their rows.
        leagueGroupList = transferToLeagueGroupList(matchList);

        EventManager.getInstance().addNewEvent("MatchListLoaded", "Loaded");
        checkLeagueLogo();
        checkTeamLogo();
    }

    public void loadOutrightOddsData(JSONArray jsonArray) {

        ArrayList<MatchBean> otMatchBeans = new ArrayList<MatchBean>();

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject matchJSON = jsonArray.getJSONObject(i);
                MatchBean matchBean = new MatchBean(matchJSON);
                otMatchBeans.add(matchBean);

                JSONObject leagueJSON = matchJSON.getJSONObject("league");
                LeagueBean leagueBean = new LeagueBean(leagueJSON);
                leagueMap.put(leagueBean.getLeagueId(), leagueBean);
            } catch (Exception e) {
            }
        }

        updateMatchList(otMatchBeans);
        leagueGroupList = transferToOutrightLeagueGroupList(matchList);

        EventManager.getInstance().addNewEvent("MatchListLoaded", "Loaded", true);

        checkLeagueLogo();
        checkTeamLogo();
    }

    private void updateMatchList(ArrayList<MatchBean> liveMatchBeans) {
        // The whole batch is treated as the sport of its first match, and an empty batch changes
        // nothing, so stale matches of that sport stay. A sport 1 batch subscribed as 997 replaces
        // every match subscribed as 997. Any other batch replaces matches of its sport, except
        // that for sport 1 the 997-subscribed ones are kept. The batch goes in before the first
        // remaining match of a higher sport type. Example: sports [1, 1, 3, 6] and a sport 3 batch
        // give [1, 1, 6], then the batch lands at index 2.
        if (liveMatchBeans.size() == 0) return;
        int newSportType = liveMatchBeans.get(0).getSportType();
        int subscribeSportType = liveMatchBeans.get(0).getSubscribeSportType();
        if (newSportType == 1 && subscribeSportType == 997) {
            removeSportTypeFromMatchListBySubscribeType(subscribeSportType, matchList);
        } else {
            removeSportTypeFromMatchList(newSportType, matchList);
        }
        int replaceIndex = matchList.size(); //default add指定的SportType list到末端
        for (int i = 0; i < matchList.size(); i++) {
            if (matchList.get(i).getSportType() > newSportType) {
                replaceIndex = i;
                break;
            }
        }
        matchList.addAll(replaceIndex, liveMatchBeans);
    }

    public void loadLeagueMatchList(JSONArray jsonArray) {

        ArrayList<MatchBean> matchBeanList = new ArrayList<MatchBean>();
        ArrayList<MatchBean> liveMatchBeans = new ArrayList<MatchBean>();

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject matchJSON = jsonArray.getJSONObject(i);
                MatchBean matchBean = new MatchBean(matchJSON);

                if (matchBean.isLive()) {
                    liveMatchBeans.add(matchBean);
                } else {
                    matchBeanList.add(matchBean);
                }
            } catch (Exception e) {
            }
        }
        this.leagueMatchList.clear();
        this.leagueMatchList.addAll(liveMatchBeans);
        this.leagueMatchList.addAll(matchBeanList);
        checkTeamLogo();
        EventManager.getInstance().addNewEvent("LeagueMatchListLoaded", "Loaded", true);
    }

    public ArrayList<MatchBean> getLeagueMatchList() {
        // Keeps the matches for which checkIsOutrightMatch is false, in stored order, despite the
        // local list's name.
        ArrayList<MatchBean> outrightMatchList = new ArrayList<MatchBean>();
        for (int i = 0; i < this.leagueMatchList.size(); i++) {
            MatchBean matchBean = this.leagueMatchList.get(i);
            if (!checkIsOutrightMatch(matchBean)) {
                outrightMatchList.add(matchBean);
            }
        }
        return outrightMatchList;
    }

    // decided by the first non-null product only
    public boolean checkIsOutrightMatch(MatchBean matchBean) {
        // Returns true when that product's bet type is 10. A match with no products, or only null
        // ones, gives false.
        for (ProductBean productBean : matchBean.getProductList()) {
            if (productBean != null) {
                return productBean.getBetType() == 10;
            }
        }
        return false;
    }

    public void receiveLeagueMatchList(Object oddsData) {
        // Only type m messages are acted on. A sorted act carries an array of match ids and every
        // other act an object. Parse errors are swallowed, and the message is logged either way
        // when it is a JSONObject.
        if ((oddsData instanceof JSONObject)) {
            JSONObject oddsJSON = (JSONObject) oddsData;
            try {
                String type = oddsJSON.getString("type");
                String act = oddsJSON.getString("act");
                Object attrs = null;
                if (act.equals("sorted")) {
                    attrs = oddsJSON.getJSONArray("attrs");
                } else {
                    attrs = oddsJSON.getJSONObject("attrs");
                }
                switch (type) {
                    case "m":
                        handleLeagueMatchListData(act, attrs);
                        break;
                }
            } catch (Exception e) {
            }
            Log.i(TAG, "receiveLeagueMatchListData = " + oddsData);
        }
    }

    private void handleLeagueMatchListData(String act, Object attrs) {
        switch (act) {
            case "add":
                addLeagueMatchList((JSONObject) attrs);
                break;
            case "change":
                changeLeagueMatchList((JSONObject) attrs);
                break;
            case "remove":
                removeLeagueMatchList((JSONObject) attrs);
                break;
            case "sorted":
                sortLeagueMatchList((JSONArray) attrs);
                break;
        }
    }

    private void addLeagueMatchList(JSONObject attrs) {
        // Appends at the end whatever the live state, and a later sorted message puts it in place.
        // Logos are requested for teams whose cached path is empty.
        try {
            MatchBean matchBean = new MatchBean(attrs);
            leagueMatchList.add(matchBean);

            ArrayList<String> homeTeamList = new ArrayList<String>();
            if (CacheDataManager.getInstance().getTeamLogoPath(matchBean.getHomeId()).isEmpty()) {
                homeTeamList.add(String.valueOf(matchBean.getHomeId()));
            }
            if (CacheDataManager.getInstance().getTeamLogoPath(matchBean.getAwayId()).isEmpty()) {
                homeTeamList.add(String.valueOf(matchBean.getAwayId()));
            }
            if (homeTeamList.size() > 0) {
                CacheDataManager.getInstance().getTeamLogos(homeTeamList);
            }

            EventManager.getInstance().addNewEvent("LeagueMatchListRefresh", "Refresh");
        } catch (Exception e) {
        }
    }

    private void changeLeagueMatchList(JSONObject attrs) {
        // Updates every entry with that id and posts a refresh only when one was found. getMatchId
        // gives -1 when the message has no usable id, so normally nothing matches.
        try {
            long matchId = getMatchId(attrs);
            boolean isUpdate = false;
            for (int i = 0; i < leagueMatchList.size(); i++) {
                MatchBean matchBean = leagueMatchList.get(i);
                if (matchBean.getMatchId() == matchId) {
                    matchBean.updateMatch(attrs);
                    isUpdate = true;
                }
            }
            if (isUpdate) {
                EventManager.getInstance().addNewEvent("LeagueMatchListRefresh", "Refresh");
            }
        } catch (Exception e) {
        }
    }

    private void removeLeagueMatchList(JSONObject attrs) {
        // Removes every entry with the id. Stepping i back keeps the element that shifted into the
        // freed slot from being skipped. The refresh is posted even when nothing was removed.
        try {
            long matchId = getMatchId(attrs);
            long id = 0;
            for (int i = 0; i < leagueMatchList.size(); i++) {
                MatchBean matchBean = leagueMatchList.get(i);
                if (matchBean.getMatchId() == matchId) {
                    id = matchBean.getMatchId();
                    leagueMatchList.remove(matchBean);
                    i--;
                    Log.d(TAG, "removeMatch from matchList => sportType:" + matchBean.getSportType() + " matchID:" + matchBean.getMatchId());
                }
            }
            Log.d(TAG, "removeMatch:" + id);
            EventManager.getInstance().addNewEvent("LeagueMatchListRefresh", "Refresh");
        } catch (Exception e) {
        }
    }

    private void sortLeagueMatchList(JSONArray attrs) {
        // Rebuilds the order from the id array. Ids may arrive as Long or as strings, unknown ids
        // are ignored, the first match per id is taken, and unlisted matches follow in their old
        // order. Live matches are then moved ahead of the rest, each group keeping that order.
        // Example: [A, B, C] with ids [C, A] gives [C, A, B]; if only B is live, the result is [B,
        // C, A].
        try {
            ArrayList<MatchBean> newMatchBeanList = new ArrayList<MatchBean>();

            ArrayList<MatchBean> tmpMatchList = new ArrayList<MatchBean>(leagueMatchList);
            for (int i = 0; i < attrs.length(); i++) {
                long matchId = 0;
                if (attrs.get(i) instanceof Long) {
                    matchId = attrs.getLong(i);
                } else {
                    matchId = Long.parseLong(attrs.getString(i));
                }
                for (int j = 0; j < tmpMatchList.size(); j++) {
                    MatchBean matchBean = tmpMatchList.get(j);
                    if (matchBean.getMatchId() == matchId) {
                        newMatchBeanList.add(matchBean);
                        tmpMatchList.remove(matchBean);
                        break;
                    }
                }
            }
            if (tmpMatchList.size() > 0) {
                newMatchBeanList.addAll(tmpMatchList);
            }

            ArrayList<MatchBean> liveMatchBeans = new ArrayList<MatchBean>();
            ArrayList<MatchBean> todayMatchBeans = new ArrayList<MatchBean>();
            for (int i = 0; i < newMatchBeanList.size(); i++) {
                try {
                    MatchBean matchBean = newMatchBeanList.get(i);

                    if (matchBean.isLive()) {
                        liveMatchBeans.add(matchBean);
                    } else {
                        todayMatchBeans.add(matchBean);
                    }
                } catch (Exception e) {
                }
            }

            this.leagueMatchList.clear();
            this.leagueMatchList.addAll(liveMatchBeans);
            this.leagueMatchList.addAll(todayMatchBeans);

            EventManager.getInstance().addNewEvent("LeagueMatchListRefresh", "Refresh");
        } catch (Exception e) {
        }
    }

    public void loadSingleOddsData(JSONArray jsonArray, long matchId) {
        // Runs under the instance lock. singleMatchMap is refilled with every parsed match.
        // Products other than time-machine bet types are inserted into a fresh list, grouped by
        // bet type. Products of child matches, whose id differs from matchId, get their category
        // from childMatchTypeToCategory. singleMatchList is replaced by the new list rather than
        // cleared, and the event is posted after the lock is released.
        synchronized (this) {
            ArrayList<ProductBean> allProducts = new ArrayList<>();
            singleMatchMap.clear();

            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject matchJSON = jsonArray.getJSONObject(i);
                    MatchBean matchBean = new MatchBean(matchJSON, false);

                    singleMatchMap.put(matchBean.getMatchId(), matchBean);

                    if (matchJSON.has("products")) {
                        ArrayList<ProductBean> curProducts = new ArrayList<>();
                        JSONArray productList = matchJSON.getJSONArray("products");
                        for (int j = 0; j < productList.length(); j++) {
                            JSONObject productJSON = productList.getJSONObject(j);
                            ProductBean productBean = new ProductBean(matchBean.getSportType(), productJSON);
                            if (!ConstantUtil.isTimeMachineBetType(productBean.getBetType())) {
                                addToProductList(allProducts, productBean);
                                curProducts.add(productBean);
                            }
                        }
                        // The remap runs after insertion, but the list holds the same objects, so
                        // the new categories show there too.
                        if (matchBean.getMatchId() != matchId) {
                            for (ProductBean productBean : curProducts) {
                                productBean.setOcategory(childMatchTypeToCategory(matchBean.getChildMatchType(), productBean.getOcategory()));
                            }
                        }
                    }
                    JSONObject leagueJSON = matchJSON.getJSONObject("league");
                    LeagueBean leagueBean = new LeagueBean(leagueJSON);
                    leagueMap.put(leagueBean.getLeagueId(), leagueBean);
                } catch (Exception e) {
                }
            }

            // Each clone is placed right after its source product, which updateSingleProduct
            // relies on when it inspects the next entry.
            if (CacheDataManager.getInstance().isUserEnableDisplayMMR()) {
                ArrayList<ProductBean> mmrProducts = new ArrayList<>();
                for (int i = 0; i < allProducts.size(); i++) {
                    ProductBean curProduct = allProducts.get(i);
                    mmrProducts.add(curProduct);
                    if (curProduct.getMmrList().size() > 0) {
                        mmrProducts.add(curProduct.cloneNormalFromMMR());
                    }
                }
                singleMatchList = mmrProducts;
            } else {
                singleMatchList = allProducts;
            }
        }
        EventManager.getInstance().addNewEvent("MatchDetailLoaded", "Loaded", true);
    }

    public ArrayList<ProductBean> getSingleMatchList(int oCategory, MatchBean matchBean) {
        // Hard-coded sports go to getHardCodeSingleMatchList. Tab 0 keeps main-match products
        // flagged for the main tab, of category 0, or of a main-list bet type. Tab -3 keeps
        // correct-score bet types from any match. Tab 4300 keeps main-match products of category
        // 4300 or a main-list bet type. Other tabs keep products of that category from any match,
        // plus bet types 609 to 612 on tab 8; for a sport 43 match of category 4399, main-match
        // products are left out.
        int sportType = matchBean.getSportType();
        long matchId = matchBean.getMatchId();

        if (ConstantUtil.getHardCodeSupportedOCategoryList(sportType) != null) {
            return getHardCodeSingleMatchList(oCategory, matchBean);
        }

        Log.d(TAG, "getSingleMatchList oCategory: " + oCategory + " sportType:" + sportType + " mainMatchId:" + matchId);
        ArrayList<ProductBean> singleMatchList = new ArrayList<ProductBean>();
        // Filters a snapshot, so the stored list can be replaced while the tab is built without
        // affecting this pass.
        ArrayList<ProductBean> tmpSingleMatchList = new ArrayList<ProductBean>(this.singleMatchList);

        if (oCategory == 0) { //all
            for (ProductBean bean : tmpSingleMatchList) {
                ArrayList<Integer> mainList = ConstantUtil.getSportMainList(sportType);
                if (((bean.getMoreMainTab() != 1) && (bean.getOcategory() != 0) && !mainList.contains(bean.getBetType())) || bean.getMatchId() != matchId) {
                    continue;
                }
                singleMatchList.add(bean);
            }
        } else if (oCategory == -3) { // correct score
            for (ProductBean bean : tmpSingleMatchList) {
                if (!ConstantUtil.OCategoryList_Soccer_CorrectScore.contains(bean.getBetType())) {
                    continue;
                }
                singleMatchList.add(bean);
            }
        } else if (oCategory == 4300) { // in play
            for (ProductBean bean : tmpSingleMatchList) {
                ArrayList<Integer> mainList = ConstantUtil.getSportMainList(sportType);
                if ((bean.getOcategory() != oCategory && !mainList.contains(bean.getBetType())) || bean.getMatchId() != matchId) {
                    continue;
                }
                singleMatchList.add(bean);
            }
        } else {
            for (int i = 0; i < tmpSingleMatchList.size(); i++) {
                ProductBean bean = tmpSingleMatchList.get(i);
                if (sportType == 43 && matchBean.getESportsCategory() == 4399 && bean.getMatchId() == matchId) {
                    continue;
                } else if (bean.getOcategory() == oCategory) { //其他参数
                    singleMatchList.add(bean);
                } else if (oCategory == 8) {
                    switch (bean.getBetType()) {
                        case 609:
                        case 610:
                        case 611:
                        case 612:
                            singleMatchList.add(bean);
                            break;
                    }
                }
            }
        }

        // The order matters. Sorting comes first. classifyProduct then moves child-match products
        // to the end, grouped by match in their sorted order. addSpecialMatchInfo relies on those
        // contiguous runs to mark the first product of each child match.
        sortOCategoryMatchList(singleMatchList, oCategory, sportType);
        classifyProduct(singleMatchList, matchBean);
        addSpecialMatchInfo(singleMatchList, matchId);
        return singleMatchList;
    }

    private ArrayList<ProductBean> getHardCodeSingleMatchList(int oCategory, MatchBean matchBean) {
        // Tabs 600 and 5000 keep every product, child matches included. Other tabs keep main-match
        // products whose bet type is in the hard-coded list for that sport and tab. Sport 50 is
        // sorted with the live-aware index from ConstantUtil, other sports by getOCategoryIndex,
        // followed by the same grouping and child headers as in getSingleMatchList.
        int sportType = matchBean.getSportType();
        long matchId = matchBean.getMatchId();
        Log.d(TAG, "getHardCodeSingleMatchList sportType :" + sportType + " oCategory: " + oCategory + " mainMatchId:" + matchId);
        ArrayList<ProductBean> singleMatchList = new ArrayList<ProductBean>();
        ArrayList<ProductBean> tmpSingleMatchList = new ArrayList<ProductBean>(this.singleMatchList);

        if (oCategory == 600 || oCategory == 5000) { // main tab: keep everything
            singleMatchList.addAll(tmpSingleMatchList);
        } else {
            ArrayList<Integer> filterBetType = ConstantUtil.getHardCodeOCategoryBetTypeList(sportType, oCategory);
            for (ProductBean bean : tmpSingleMatchList) {
                if (filterBetType.contains(bean.getBetType()) && bean.getMatchId() == matchId) {
                    singleMatchList.add(bean);
                }
            }
        }

        if (sportType == 50) { //板球排序
            sortCricketOCategoryMatchList(singleMatchList, matchBean.isLive());
        } else {
            sortOCategoryMatchList(singleMatchList, oCategory, sportType);
        }
        classifyProduct(singleMatchList, matchBean);
        addSpecialMatchInfo(singleMatchList, matchId);
        return singleMatchList;
    }

    private ArrayList<Integer> getHardCodeOCategoryList(int sportType) {
        // Builds the tab list of a hard-coded sport. 600 is seeded for sport 6 and 5000 for sport
        // 50. Then each supported category whose bet type list contains at least one product's bet
        // type is added; a found category is taken off the iterator so it is added once, and the
        // scan stops early when none remain. sortAddToList inserts before the first larger value,
        // so the seeded tab stays first only while every found category is larger. An unsupported
        // sport gives an empty list.
        ArrayList<Integer> supportedOCategoryList = ConstantUtil.getHardCodeSupportedOCategoryList(sportType);
        if (supportedOCategoryList == null) {
            return new ArrayList<>();
        }
        ArrayList<Integer> oCategoryList = new ArrayList<>();
        if (sportType == 6) {
            oCategoryList.add(600);
        } else if (sportType == 50) {
            oCategoryList.add(5000);
        }
        for (ProductBean productBean : new ArrayList<>(singleMatchList)) {
            Iterator<Integer> iterator = supportedOCategoryList.iterator();
            while (iterator.hasNext()) {
                int oCategory = iterator.next();
                if (ConstantUtil.getHardCodeOCategoryBetTypeList(sportType, oCategory).contains(productBean.getBetType())) {
                    sortAddToList(oCategoryList, oCategory);
                    iterator.remove();
                }
            }
            if (supportedOCategoryList.size() == 0) {
                break;
            }
        }
        return oCategoryList;
    }

    private void sortCricketOCategoryMatchList(ArrayList<ProductBean> singleMatchList, boolean isLive) {

        Collections.sort(singleMatchList,
                (o1, o2) -> {
                    int betType1 = o1.getBetType();
                    int betType2 = o2.getBetType();
                    int compare1Index = ConstantUtil.getCricketSingleMatchSortIndex(betType1, isLive);
                    int compare2Index = ConstantUtil.getCricketSingleMatchSortIndex(betType2, isLive);
                    if (compare1Index < compare2Index) {
                        return -1; //a before b
                    } else if (compare1Index > compare2Index) {
                        return 1; //b before a
                    }
                    // !!! 一个玩法由多个盘口分类组成，这里对相同的盘口进行排序，保证盘口的INDEX 次序，如 OU120.5和OU120.25 哪一个先显示
                    if (o1.getBetType() == o2.getBetType()) {

                        if (ConstantUtil.hasXYBetType(o1) || ConstantUtil.isHasOddsFlexTitle(o1.getBetType())) {
                            int ret = o1.getResourceId().compareTo(o2.getResourceId());
                            if (ret > 0)
                                return 1;
                            if (ret < 0)
                                return -1;
                            return Long.compare(o1.getPid(), o2.getPid());
                        }
                    }
                    return 0;
                }
        );
    }

    private void sortOCategoryMatchList(ArrayList<ProductBean> singleMatchList, int oCategory, int sportType) {
        // The sort key is parentTypeId when nonzero, else the bet type. For sport 2, when both
        // products are among the bet types listed in CompareQuarterX, the first two characters of
        // the resource id decide first, then the index; resource ids there need at least two
        // characters. Otherwise getOCategoryIndex decides, and unlisted types get 999 and go last.
        // Ties of the same bet type fall back to resource id then pid for XY or odds-flex types,
        // or to ascending hdp1 for fast-market types.
        Collections.sort(singleMatchList,
                (o1, o2) -> {
                    int betTypeO1 = o1.getParentTypeId() != 0 ? (int) o1.getParentTypeId() : o1.getBetType();
                    int betTypeO2 = o2.getParentTypeId() != 0 ? (int) o2.getParentTypeId() : o2.getBetType();

                    // order by the first two letters of the resource id first
                    if (CompareQuarterX(sportType, o1, o2)) {

                        String betid1 = o1.getResourceId().substring(0, 2);
                        String betid2 = o2.getResourceId().substring(0, 2);
                        // This logs on every comparison of two such products.
                        Log.d(TAG, "CompareQuarterX", o1.getResourceId() + " : " + o2.getResourceId());
                        int compare = betid1.compareTo(betid2);
                        if (compare == 0) {
                            if (getOCategoryIndex(betTypeO1, oCategory, sportType) < getOCategoryIndex(betTypeO2, oCategory, sportType)) {
                                return -1; //a before b
                            } else if (getOCategoryIndex(betTypeO1, oCategory, sportType) > getOCategoryIndex(betTypeO2, oCategory, sportType)) {
                                return 1; //b before a
                            }
                            return 0;
                        }
                        return (compare > 0 ? 1 : -1);
                    }

                    if (getOCategoryIndex(betTypeO1, oCategory, sportType) < getOCategoryIndex(betTypeO2, oCategory, sportType)) {
                        return -1; //a before b
                    } else if (getOCategoryIndex(betTypeO1, oCategory, sportType) > getOCategoryIndex(betTypeO2, oCategory, sportType)) {
                        return 1; //b before a
                    }

                    // !!! 一个玩法由多个盘口分类组成，这里对相同的盘口进行排序，保证盘口的INDEX 次序，如 OU120.5和OU120.25 哪一个先显示
                    if ((o1.getBetType() == o2.getBetType())) {
                        if (ConstantUtil.hasXYBetType(o1) || ConstantUtil.isHasOddsFlexTitle(o1.getBetType())) {
                            int ret = o1.getResourceId().compareTo(o2.getResourceId());
                            if (ret > 0)
                                return 1;
                            if (ret < 0)
                                return -1;
                            return Long.compare(o1.getPid(), o2.getPid());
                        } else if ((o1.getBetType() == o2.getBetType()) && ConstantUtil.isFastMarketBetType(o1.getBetType())) {
                            return Float.compare(o1.getHdp1(), o2.getHdp1());
                        }
                    }
                    return 0;
                }
        );
    }

    public void setSingleMatchList(MatchBean matchBean) {
        // Seeds the detail data from a match already in memory. The map holds only this match, and
        // the list becomes a new copy of its products, with no category remap or MMR clones.
        this.singleMatchList.clear();
        this.singleMatchMap.clear();

        this.singleMatchMap.put(matchBean.getMatchId(), matchBean);
        singleMatchList = new ArrayList<ProductBean>(matchBean.getAllProducts());
    }

    public void clearSingleMatchList() {
        this.singleMatchList.clear();
        this.singleMatchMap.clear();
    }

    public void loadScoreBoard(MatchBean matchBean, JSONObject attrs) {
        // Stored under the match id, replacing any earlier board; the update time comes from
        // ConstantUtil.
        ScoreBoardBean scoreBoardBean = new ScoreBoardBean(attrs);
        scoreBoardBean.setMatchBean(matchBean);
        scoreBoardBean.setUpdatedDateTime(ConstantUtil.getCurrentDateTimeFormat());

        scoreBoardMap.put(matchBean.getMatchId(), scoreBoardBean);
    }

    private int getOCategoryIndex(int betType, int oCategory, int sportType) {
        // When the sport or tab has its own sort list, the result is the bet type's position in
        // it, or 999. Otherwise, for an oCategory below the size of BetTypeSortList, the list is
        // the sport's main list followed by that category's list. Example: sport 2 and tab 1 use
        // the table list where 602 sits after eight entries, so it gets 8; an unlisted bet type
        // gets 999.
        int index = 999;
        int result = -1;
        ArrayList<Integer> sortList = getSingleMatchSortList(oCategory, sportType);

        if (sortList != null) {
            result = sortList.indexOf(betType);
            if (result != -1) {
                return result;
            } else {
                return index;
            }
        }
        if (oCategory < ConstantUtil.BetTypeSortList.size()) {
            sortList = new ArrayList<Integer>(ConstantUtil.BetTypeSortList.get(oCategory));
            // The sport's main bet types go in front, so they rank before the category's own list.
            sortList.addAll(0, ConstantUtil.getSportMainList(sportType));
            result = sortList.indexOf(betType);
        }

        if (result != -1) {
            return result;
        }
        return index;
    }

    private ArrayList<Integer> getSingleMatchSortList(int oCategory, int sportType) {
        // Sports 43 and 6 use one fixed list whatever the tab, and tab -3 uses the correct-score
        // list. Sport 2 tabs 0, 1, 2 and 8 and sport 3 tabs 0, 1 and 2 use the table below, which
        // is rebuilt on every call. Anything else returns null, which sends getOCategoryIndex to
        // BetTypeSortList.
        if (sportType == 43) { //电竞菜单排序
            return ConstantUtil.eSportsSortList;
        } else if (sportType == 6) { //排球菜单排序
            return ConstantUtil.volleyballSortList;
        }
        if (oCategory == -3) { //足球入球数排序
            return ConstantUtil.OCategoryList_Soccer_CorrectScore;
        }
        HashMap<Integer, HashMap<Integer, ArrayList<Integer>>> minuteSortList =
                new HashMap<Integer, HashMap<Integer, ArrayList<Integer>>>() {{ //key 1 : sportType; key 2 : oCategory
                    put(2, new HashMap<Integer, ArrayList<Integer>>() {{
                        put(0, new ArrayList<Integer>(Arrays.asList(
                                20, 1, 3, 2, 21, 7, 8, 12, 612, 609, 610, 611, 613)));
                        put(1, new ArrayList<Integer>(Arrays.asList(
                                20, 1, 3, 2, 21, 7, 8, 12, 602, 601, 401, 402, 618, 619, 620, 603, 604, 605, 646)));
                        put(2, new ArrayList<Integer>(Arrays.asList(
                                20, 1, 3, 2, 21, 7, 8, 12, 608, 403, 404, 606, 607, 645, 621, 622, 623, 624, 625, 626)));
                        put(8, new ArrayList<Integer>(Arrays.asList(
                                20, 1, 3, 2, 21, 7, 8, 12, 612, 609, 610, 611, 614, 615, 616, 613, 627, 628, 629,
                                617, 630, 631, 644, 632, 635, 636, 643, 633, 634, 637, 638, 639, 640, 641, 642)));
                    }});

                    put(3, new HashMap<Integer, ArrayList<Integer>>() {{
                        put(0, new ArrayList<Integer>(Arrays.asList(20, 1, 3, 2, 21, 7, 8)));
                        put(1, new ArrayList<Integer>(Arrays.asList(20, 1, 3, 2, 21, 7, 8)));
                        put(2, new ArrayList<Integer>(Arrays.asList(20, 1, 3, 2, 21, 7, 8)));
                    }});
                }};

        if (minuteSortList.containsKey(sportType)) {
            HashMap<Integer, ArrayList<Integer>> sortList = minuteSortList.get(sportType);
            if (sortList.containsKey(oCategory)) {
                return sortList.get(oCategory);
            }
        }
        return null;
    }

    private void classifyProduct(ArrayList<ProductBean> singleMatchList, MatchBean matchBean) {
        // Rewrites the list in place. Products of child matches are taken out and grouped per
        // match in first-seen order, and those of bet type 9001 are dropped. For a sport 43 match
        // of category 4303, main-match round-betting products with a four-character resource id
        // are taken out and grouped by resource id. A 9062 product whose four-character resource
        // id ends in a number equal to 5 is taken out and put back near the top. The resource-id
        // groups, then the child groups, are appended at the end.
        long mainMatchId = matchBean.getMatchId();
        LinkedHashMap<Long, ArrayList<ProductBean>> childMatchMap = new LinkedHashMap<Long, ArrayList<ProductBean>>();
        LinkedHashMap<String, ArrayList<ProductBean>> eSportsVenusBetMap = new LinkedHashMap<String, ArrayList<ProductBean>>();
        boolean isESportSoccer = matchBean.getSportType() == 43 && matchBean.getESportsCategory() == 4303;

        ProductBean volleyballVenusProductBean = null;

        // drop bet type 9001 of child matches and move child match products out, grouped by match
        for (Iterator<ProductBean> iterator = singleMatchList.iterator(); iterator.hasNext(); ) {
            ProductBean bean = iterator.next();

            if (bean.getMatchId() != mainMatchId) {
                if (bean.getBetType() == 9001) {
                    iterator.remove();
                    continue;
                }

                //classify
                long childMatchId = bean.getMatchId();
                if (childMatchMap.containsKey(childMatchId)) {
                    childMatchMap.get(childMatchId).add(bean);
                } else {
                    ArrayList<ProductBean> curChildMatchList = new ArrayList<ProductBean>();
                    curChildMatchList.add(bean);

                    childMatchMap.put(childMatchId, curChildMatchList);
                }
                iterator.remove();
                continue;
            }

            if (isESportSoccer) {
                if (ConstantUtil.eSportsGroup_RoundBetting.contains(bean.getBetType())) { // 完场赛果 (90分钟), 完场赛果 (加時賽)
                    String betTypeGroup = bean.getResourceId();
                    if (betTypeGroup.length() != 4)
                        continue;
                    if (eSportsVenusBetMap.containsKey(betTypeGroup)) {
                        eSportsVenusBetMap.get(betTypeGroup).add(bean);
                    } else {
                        ArrayList<ProductBean> curBetTypeProductList = new ArrayList<ProductBean>();
                        curBetTypeProductList.add(bean);

                        eSportsVenusBetMap.put(betTypeGroup, curBetTypeProductList);
                    }
                    iterator.remove();
                } else if (bean.getBetType() == 9062) {
                    String betTypeGroup = bean.getResourceId();
                    // substring(2) parses the last two characters, so an id ending in "05" passes
                    // and any other ending stays in place.
                    if (betTypeGroup.length() != 4 || Integer.parseInt(betTypeGroup.substring(2)) != 5)
                        continue;
                    iterator.remove();
                    volleyballVenusProductBean = bean; // add later
                }
            }
        }

        if (isESportSoccer) {
            if (volleyballVenusProductBean != null) {
                // Only the first two items are examined. A leading 9001 product, and a 9068
                // product whose resource id ends in a number equal to 1, each push the slot one
                // further. Example: [9001, 9068 with id "AA01", ...] gives count 2, so the 9062
                // product goes third.
                int count = 0;
                for (int i = 0; i < singleMatchList.size(); i++) {
                    ProductBean item = singleMatchList.get(i);
                    if (item.getBetType() == 9001) {
                        count++;
                    } else if (item.getBetType() == 9068) {
                        String resourceId = item.getResourceId();
                        if (resourceId.length() != 4)
                            continue;
                        if (Integer.parseInt(resourceId.substring(2)) == 1) {
                            count++;
                        }
                    }
                    if (i >= 1)
                        break;
                }
                singleMatchList.add(count, volleyballVenusProductBean);
            }

            // LinkedHashMap keeps the groups in the order their first product was seen.
            for (String key : eSportsVenusBetMap.keySet()) {
                ArrayList<ProductBean> curBetTypeProductList = eSportsVenusBetMap.get(key);
                singleMatchList.addAll(curBetTypeProductList);
            }
        }

        for (Long key : childMatchMap.keySet()) {
            singleMatchList.addAll(childMatchMap.get(key));
        }
    }

    // sets match and league info on the first product of each child match run
    private void addSpecialMatchInfo(ArrayList<ProductBean> singleMatchList, long mainMatchId) {
        // lastMatchId starts at the main id, so only the first product of each run of a child
        // match gets its match and league; the league may be null if leagueMap lacks it. A product
        // whose match is not in singleMatchMap is skipped without moving lastMatchId on.
        long lastMatchId = mainMatchId;
        for (ProductBean productBean : singleMatchList) {
            if (productBean.getMatchId() != mainMatchId && productBean.getMatchId() != lastMatchId) {
                MatchBean childMatchBean = getSingleMatchBean(productBean.getMatchId());
                if (childMatchBean == null) {
                    continue;
                }
                LeagueBean childLeagueBean = getLeagueBeanById(childMatchBean.getLeagueId());
                productBean.setSpecialMatchInfo(childMatchBean);
                productBean.setSpecialLeagueInfo(childLeagueBean);
            }
            lastMatchId = productBean.getMatchId();
        }
    }

    /**
     * Inserts after the first run of the same bet type, or appends when the type is new, so runs
     * stay together. Example: types [1, 1, 3, 5] plus 3 give [1, 1, 3, 3, 5], and plus 7 give [1,
     * 1, 3, 5, 7]. If a type appears in two places, only its first run is found.
     */
    private void addToProductList(ArrayList<ProductBean> singleMatchList, ProductBean productBean) {
        //sorted by betType
        int insertTarget = singleMatchList.size();
        boolean startCompare = false;
        for (int i = 0; i < singleMatchList.size(); i++) {
            if (startCompare) {
                if (singleMatchList.get(i).getBetType() != productBean.getBetType()) { //insert
                    insertTarget = i;
                    break;
                }
            } else if (singleMatchList.get(i).getBetType() == productBean.getBetType()) {
                startCompare = true;
            }
        }

        singleMatchList.add(insertTarget, productBean);
    }

    public void updateMenuOrder() {
        // Re-sorts the menus of modes 0 to 5 and fires MenuLoaded at once through
        // sendEventImmediately, where most updates use addNewEvent.
        sortAllMenuList();
        EventManager.getInstance().sendEventImmediately("MenuLoaded", "Refresh");
    }

    public void setCacheMenu(JSONArray jsonArray) {
        // Clears modes 0 to 5 and refills them from cached rows of these kinds: groups HDPOU1 and
        // MP, any sport 999 row, FIXED and FANCY, and ALL for sport 997. Unlike resetMenu, this
        // does not take OR rows of other sports or other sport 43 rows. A bad row ends the loop,
        // since the try wraps it, and the menu counts are reset afterwards.
        resetAllMenu();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject attr = jsonArray.getJSONObject(i);
                SportBean sportBean = new SportBean(attr);
                if (ConstantUtil.getSubscribeBetType(sportBean.getSportType()).isEmpty()) {
                    continue;
                }

                if ((sportBean.getBetTypeGroup().equals("HDPOU1") ||
                        sportBean.getBetTypeGroup().equals("MP") ||
                        sportBean.getSportType() == 999) && sportBean.getSportType() != 998
                ) { //主菜单
                    updateSportList(sportBean);
                } else if (sportBean.getBetTypeGroup().equals("FIXED") || sportBean.getBetTypeGroup().equals("FANCY")) {
                    updateSportList(sportBean);
                } else if (sportBean.getBetTypeGroup().equals("ALL") && sportBean.getSportType() == 997) {
                    if (sportBean.getSportType() == 997) {
                        updateSportList(sportBean);
                    } else {
                        updateSportList(sportBean);
                    }
                } else if (sportBean.getBetTypeGroup().equals("ALL") && sportBean.getSportType() == 999) {
                    updateSportList(sportBean);
                }
            }
        } catch (Exception e) {
        }

        sortAllMenuList();
        resetAllMenuCount();
        EventManager.getInstance().addNewEvent("MenuLoaded", "Refresh");
    }

    public void resetMenu(JSONArray jsonArray) {
        // Saves the raw array first so loadCacheData can restore it later. Rows are routed as in
        // setCacheMenu, plus OR rows and any remaining sport 43 row, and a row that fails is
        // skipped alone. Then a sport 175 entry for mode m0, market T and group HDPOU1 is added.
        // Its count is 1 when the HideBitCoin tag is 0 or below and 0 otherwise; a zero count
        // after the reset adds nothing.
        PreferenceUtil.getInstance().setMenuCacheData(jsonArray.toString());
        resetAllMenu();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject attr = jsonArray.getJSONObject(i);
                SportBean sportBean = new SportBean(attr);
                if (ConstantUtil.getSubscribeBetType(sportBean.getSportType()).isEmpty()) {
                    continue;
                }

                if ((sportBean.getBetTypeGroup().equals("HDPOU1") ||
                        sportBean.getBetTypeGroup().equals("MP") ||
                        sportBean.getSportType() == 999) && sportBean.getSportType() != 998
                ) { //主菜单
                    updateSportList(sportBean);
                } else if (sportBean.getBetTypeGroup().equalsIgnoreCase("OR")) {  // 冠軍投注種類( m3, m4)
                    if (sportBean.getSportType() == 999) {
                        Log.d(TAG, "sportBean : " + sportBean.toString());
                    }
                    updateSportList(sportBean);
                } else if (sportBean.getBetTypeGroup().equals("FIXED") || sportBean.getBetTypeGroup().equals("FANCY")) {
                    updateSportList(sportBean);
                } else if (sportBean.getBetTypeGroup().equals("ALL") && sportBean.getSportType() == 997) {
                    if (sportBean.getSportType() == 997) {
                        updateSportList(sportBean);
                    } else {
                        updateSportList(sportBean);
                    }
                } else if (sportBean.getBetTypeGroup().equals("ALL") && sportBean.getSportType() == 999) {
                    updateSportList(sportBean);
                } else if (sportBean.getSportType() == 43) {
                    updateSportList(sportBean);
                }
            } catch (Exception e) {
            }
        }

        boolean isDisplayBitCoin = ConstantUtil.getDCSSettingTagValue("HideBitCoin") <= 0;
        SportBean sportBean = new SportBean(175, "m0", "T", isDisplayBitCoin ? 1 : 0);
        sportBean.setBetTypeGroup("HDPOU1");
        updateSportList(sportBean);

        sortAllMenuList();
        EventManager.getInstance().sendEventImmediately("MenuLoaded", "Refresh");
    }

    public void preSubscribeDataFinished() {
        // matchList becomes a copy of the live cache; leagueGroupList is not rebuilt here.
        matchList = new ArrayList<>(allLiveMatchList);
    }

    public void receivePreOddsData(JSONObject conditionJSON, Object oddsData) {
        // Same routing as receiveOddsData but with the logo flag off. Added matches fetch no team
        // logos and new leagues no league logo, and an add that leaves matchList with exactly one
        // match rebuilds the rows through loadMatch.
        if (!(oddsData instanceof JSONObject)) {
            return;
        }
        JSONObject oddsJSON = (JSONObject) oddsData;

        try {
            String type = oddsJSON.getString("type");
            String act = oddsJSON.getString("act");
            Object attrs = null;
            if (act.equals("sorted")) {
                attrs = oddsJSON.getJSONArray("attrs");
            } else {
                attrs = oddsJSON.getJSONObject("attrs");
            }

            switch (type) {
                case "m":
                    handleMatchData(conditionJSON, act, attrs, false);
                    break;
                case "p":
                    handleProductData(act, attrs, oddsJSON);
                    break;
                case "l":
                    handleLeagueData(act, attrs, false);
                    break;
            }
        } catch (Exception e) {
        }
    }

    public void receiveOddsData(JSONObject conditionJSON, Object oddsData) {
        // Routes a push message by type: m to the match handlers, p to the product handlers, and l
        // to the league handler. A sorted act carries an array and every other act an object, and
        // anything that fails to parse is swallowed.
        if (!(oddsData instanceof JSONObject)) {
            return;
        }
        JSONObject oddsJSON = (JSONObject) oddsData;
        try {
            String type = oddsJSON.getString("type");
            String act = oddsJSON.getString("act");
            Object attrs = null;
            if (act.equals("sorted")) {
                attrs = oddsJSON.getJSONArray("attrs");
            } else {
                attrs = oddsJSON.getJSONObject("attrs");
            }

            switch (type) {
                case "m":
                    handleMatchData(conditionJSON, act, attrs, true);
                    break;
                case "p":
                    handleProductData(act, attrs, oddsJSON);
                    break;
                case "l":
                    handleLeagueData(act, attrs, true);
                    break;
            }
        } catch (Exception e) {
        }
    }

    public void receiveSingleOddsData(Object oddsData) {
        // Same message shape as receiveOddsData, applied to the detail data in singleMatchMap and
        // singleMatchList.
        if (!(oddsData instanceof JSONObject)) {
            return;
        }
        JSONObject oddsJSON = (JSONObject) oddsData;
        try {
            String type = oddsJSON.getString("type");
            String act = oddsJSON.getString("act");
            Object attrs = null;
            if (act.equals("sorted")) {
                attrs = oddsJSON.getJSONArray("attrs");
            } else {
                attrs = oddsJSON.getJSONObject("attrs");
            }

            switch (type) {
                case "m":
                    handleSingleMatchData(act, attrs);
                    break;
                case "p":
                    handleSingleProductData(act, attrs);
                    break;
                case "l":
                    handleSingleLeagueData(act, attrs);
                    break;
            }
        } catch (Exception e) {
        }
        Log.i(TAG, "receiveSingleOddsData (conditionStr) = " + oddsData + " , leagueGroupList count = " + leagueGroupList.size());
    }

    public void loadNewiveOddsData(JSONObject conditionJSON, JSONArray jsonArray) {
        // 1st step: parse bean
        ArrayList<MatchBean> liveMatchBeans = new ArrayList<MatchBean>();

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject matchJSON = jsonArray.getJSONObject(i);
                MatchBean matchBean = new MatchBean(matchJSON);
                if (ConstantUtil.checkIsSubscribeSportType(conditionJSON, 997)) { // 电竞进行中盘口
                    matchBean.setSubscribeSportType(997);
                }
                liveMatchBeans.add(matchBean);

                JSONObject leagueJSON = matchJSON.getJSONObject("league");
                LeagueBean leagueBean = new LeagueBean(leagueJSON);
                leagueMap.put(leagueBean.getLeagueId(), leagueBean);
            } catch (Exception e) {
            }
        }

        // 2nd step: update live match list
        updateAllLiveMatchList(liveMatchBeans);
    }

    public void preLoadLiveOddsData(JSONObject conditionJSON, JSONArray jsonArray) {
        // 1st step: parse bean
        ArrayList<MatchBean> liveMatchBeans = new ArrayList<MatchBean>();

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject matchJSON = jsonArray.getJSONObject(i);
                MatchBean matchBean = new MatchBean(matchJSON);
                if (ConstantUtil.checkIsSubscribeSportType(conditionJSON, 997)) { // 电竞进行中盘口
                    matchBean.setSubscribeSportType(997);
                }
                liveMatchBeans.add(matchBean);

                JSONObject leagueJSON = matchJSON.getJSONObject("league");
                LeagueBean leagueBean = new LeagueBean(leagueJSON);
                leagueMap.put(leagueBean.getLeagueId(), leagueBean);
            } catch (Exception e) {
            }
        }

        // 2nd step: update live match list
        updateAllLiveMatchList(liveMatchBeans);
    }

    public void updateAllLiveOddsData(JSONObject data, Object oddsData) {
        // Same routing as receiveOddsData, applied to allLiveMatchList; only league messages post
        // an event.
        if (!(oddsData instanceof JSONObject)) {
            return;
        }
        JSONObject oddsJSON = (JSONObject) oddsData;

        try {
            String type = oddsJSON.getString("type");
            String act = oddsJSON.getString("act");
            Object attrs = null;
            if (act.equals("sorted")) {
                attrs = oddsJSON.getJSONArray("attrs");
            } else {
                attrs = oddsJSON.getJSONObject("attrs");
            }

            switch (type) {
                case "m":
                    handleMatchDataAllLive(data, act, attrs);
                    break;
                case "p":
                    handleProductDataAllLive(act, attrs, oddsJSON);
                    break;
                case "l":
                    handleLeagueDataAllLive(act, attrs, true);
                    break;
            }
        } catch (Exception e) {
        }
    }

    private void updateAllLiveMatchList(ArrayList<MatchBean> liveMatchBeans) {
        // Same block merge as updateMatchList, applied to allLiveMatchList.
        if (liveMatchBeans.size() == 0) return;
        int newSportType = liveMatchBeans.get(0).getSportType();
        int subscribeSportType = liveMatchBeans.get(0).getSubscribeSportType();
        Log.d(TAG, "updateAllLiveMatchList newSportType:" + newSportType + " subscribeSportType:" + subscribeSportType);
        if (newSportType == 1 && subscribeSportType == 997) {
            removeSportTypeFromMatchListBySubscribeType(subscribeSportType, allLiveMatchList);
        } else {
            removeSportTypeFromMatchList(newSportType, allLiveMatchList);
        }
        int replaceIndex = allLiveMatchList.size(); //default add指定的SportType list到末端
        for (int i = 0; i < allLiveMatchList.size(); i++) {
            if (allLiveMatchList.get(i).getSportType() > newSportType) {
                replaceIndex = i;
                break;
            }
        }
        allLiveMatchList.addAll(replaceIndex, liveMatchBeans);
    }

    //match handler
    private void handleMatchDataAllLive(JSONObject conditionJSON, String act, Object attrs) {
        // After the handler runs, every act except sorted is broadcast locally as
        // ACTION_MATCH_UPDATE. The broadcast carries the act and a MatchBean parsed anew from the
        // message, not the stored one. A parse failure is only logged.
        switch (act) {
            case "add":
                addMatchAllLive(conditionJSON, (JSONObject) attrs);
                break;
            case "change":
                changeMatchAllLive(conditionJSON, (JSONObject) attrs);
                break;
            case "remove":
                removeMatchAllLive(conditionJSON, (JSONObject) attrs);
                break;
            case "sorted":
                sortMatchAllLive(conditionJSON, (JSONArray) attrs);
                break;
        }
        try {
            if (!act.equalsIgnoreCase("sorted")) {
                Intent intent = new Intent("android.intent.ACTION_MATCH_UPDATE");
                intent.putExtra("action", act);
                intent.putExtra("match", new MatchBean((JSONObject) attrs));
                LocalBroadcastManager.getInstance(SasaSportApplication.getInstance()).sendBroadcast(intent);
            }
        } catch (Exception e) {
            Log.d(TAG, "Exception:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ":" + e);
        }
    }

    private void addMatchAllLive(JSONObject conditionJSON, JSONObject attrs) {
        // Appends without checking for an existing id, and stores the league when the message
        // carries one.
        Log.i(TAG, "addMatchAllLive condition: " + conditionJSON + " attr: " + attrs);
        MatchBean matchBean = new MatchBean(attrs);
        if (ConstantUtil.checkIsSubscribeSportType(conditionJSON, 997)) { // 电竞进行中盘口
            matchBean.setSubscribeSportType(997);
        }
        try {
            if ((attrs).has("league")) {
                JSONObject leagueJSON = (attrs).getJSONObject("league");
                LeagueBean leagueBean = new LeagueBean(leagueJSON);
                leagueMap.put(leagueBean.getLeagueId(), leagueBean);
            }
        } catch (Exception e) {
        }
        allLiveMatchList.add(matchBean);
    }

    private void changeMatchAllLive(JSONObject conditionJSON, JSONObject attrs) {
        // Every entry with the id is updated; no event follows.
        Log.i(TAG, "changeMatchAllLive condition: " + conditionJSON + " attr: " + attrs);
        try {
            long matchId = getMatchId(attrs);
            for (MatchBean matchBean : allLiveMatchList) {
                if (matchBean.getMatchId() == matchId) {
                    matchBean.updateMatch(attrs);
                }
            }
        } catch (Exception e) {
        }
    }

    private void removeMatchAllLive(JSONObject conditionJSON, JSONObject attrs) {
        // Removes every entry with the id, stepping back after each removal so no element is
        // skipped.
        Log.i(TAG, "removeMatchAllLive condition: " + conditionJSON + "attr: " + attrs);
        try {
            long matchId = getMatchId(attrs);
            Log.i(TAG, "removeMatchAllLive matchId: " + matchId);
            for (int i = 0; i < allLiveMatchList.size(); i++) {
                MatchBean matchBean = allLiveMatchList.get(i);
                if (matchBean.getMatchId() == matchId) {
                    allLiveMatchList.remove(matchBean);
                    i--;
                    Log.d(TAG, "removeMatchAllLive from allLiveMatchList => sportType:" + matchBean.getSportType() + " matchID:" + matchBean.getMatchId());
                }
            }
        } catch (Exception e) {
            Log.i(TAG, "Exception:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ":" + e);
        }
    }

    private void sortMatchAllLive(JSONObject condition, JSONArray attrs) {
        // Only the live market is reordered; the sporttype from the condition is passed on as the
        // block to sort.
        try {
            String marketId = "";
            if (condition.has("marketid")) {
                marketId = condition.getString("marketid"); //L、T
            }
            if (marketId.equals("L")) {
                sortLiveMatchAllLive(condition.getInt("sporttype"), attrs);
            }
        } catch (Exception e) {
        }

    }

    private void sortLiveMatchAllLive(int betType, JSONArray attrs) {
        // The listed ids are taken out of the block of the given sport type: sport 1 not
        // subscribed as 997, matches subscribed as 997, or any match for other values. They are
        // reinserted together before the first remaining match of a higher sport type, where a
        // 997-subscribed sport 1 match counts as 997. Unlisted matches of the block keep their
        // place ahead of them. Example: [1c, 1a, 1b, 2x] with ids [b, a] gives [1c, 1b, 1a, 2x].
        try {
            ArrayList<MatchBean> newMatchBeanList = new ArrayList<MatchBean>();

            ArrayList<MatchBean> tmpMatchList = new ArrayList<MatchBean>(allLiveMatchList);
            for (int i = 0; i < attrs.length(); i++) {
                long matchId = 0;
                if (attrs.get(i) instanceof Long) {
                    matchId = attrs.getLong(i);
                } else {
                    matchId = Long.parseLong(attrs.getString(i));
                }
                for (int j = 0; j < tmpMatchList.size(); j++) {
                    MatchBean matchBean = tmpMatchList.get(j);
                    if (matchBean.getMatchId() == matchId) {
                        if (betType == 1) { //单式足球
                            if (matchBean.getSubscribeSportType() != 997) {
                                newMatchBeanList.add(matchBean);
                                tmpMatchList.remove(matchBean);
                                break;
                            }
                        } else if (betType == 997) { //电竞走地
                            if (matchBean.getSubscribeSportType() == 997) {
                                newMatchBeanList.add(matchBean);
                                tmpMatchList.remove(matchBean);
                                break;
                            }
                        } else { //其他运动
                            newMatchBeanList.add(matchBean);
                            tmpMatchList.remove(matchBean);
                            break;
                        }
                    }
                }
            }

            int replaceIndex = tmpMatchList.size(); //default add指定的SportType list到末端
            for (int i = 0; i < tmpMatchList.size(); i++) {
                int sportType = tmpMatchList.get(i).getSportType();
                int subscribeSportType = tmpMatchList.get(i).getSubscribeSportType();
                if (sportType == 1 && subscribeSportType == 997) {
                    sportType = 997;
                }
                if (betType < sportType) {
                    replaceIndex = i;
                    break;
                }
            }
            tmpMatchList.addAll(replaceIndex, newMatchBeanList);

            // The list is replaced by the rebuilt copy; an exception leaves the old list
            // untouched.
            allLiveMatchList = tmpMatchList;
        } catch (Exception e) {
        }

    }

    //product handler
    private void handleProductDataAllLive(String act, Object attrs, JSONObject json) {
        // Add and change both go through updateProduct on the stored match.
        switch (act) {
            case "add":
                setProductAllLive((JSONObject) attrs);
                break;
            case "change":
                setProductAllLive((JSONObject) attrs);
                break;
            case "remove":
                removeProductAllLive((JSONObject) attrs);
                break;
            case "sorted":
                sortProductAllLive((JSONArray) attrs, json);
                break;
        }
    }

    private void setProductAllLive(JSONObject attrs) {
        // A message without a usable id gives -1 and matches nothing. Each product is parsed with
        // its match's sport type, and a failure is logged and skipped.
        long matchId = 0;
        try {
            matchId = getMatchId(attrs);
        } catch (Exception e) {
        }

        for (int i = 0; i < allLiveMatchList.size(); i++) {
            MatchBean bean = allLiveMatchList.get(i);
            if (bean.getMatchId() == matchId) {
                try {
                    bean.updateProduct(new ProductBean(bean.getSportType(), attrs));
                } catch (Exception e) {
                    Log.i(TAG, e.getMessage());
                }
            }
        }
    }

    private void removeProductAllLive(JSONObject attrs) {
        long matchId = 0;
        try {
            matchId = getMatchId(attrs);
        } catch (Exception e) {
        }

        for (int i = 0; i < allLiveMatchList.size(); i++) {
            MatchBean bean = allLiveMatchList.get(i);
            if (bean.getMatchId() == matchId) {
                bean.removeProduct(new ProductBean(bean.getSportType(), attrs));
            }
        }
    }

    private void sortProductAllLive(JSONArray attrs, JSONObject json) {
        // The match id comes from the message's top-level info field, not from attrs.
        try {
            long matchId = json.getLong("info");
            Log.i(TAG, "sortProductAllLive info: " + matchId);
            for (int i = 0; i < allLiveMatchList.size(); i++) {
                MatchBean bean = allLiveMatchList.get(i);
                if (bean.getMatchId() == matchId) {
                    bean.sortProducts(attrs);
                }
            }
        } catch (Exception e) {
            Log.i(TAG, "Exception: " + Thread.currentThread().getStackTrace()[2].getLineNumber() + ":" + e);
        }
    }

    private void handleLeagueDataAllLive(String act, Object attrs, boolean checkLogo) {
        // Only add and change are handled. A logo is fetched only for a league not yet in
        // leagueMap when checkLogo is set, and the update event is posted for each handled
        // message.
        Log.d(TAG, "handleLeagueDataAllLive act: " + act + " attr: " + attrs + " checkLogo: " + checkLogo);
        if (act.equals("add") ||
                act.equals("change")) {
            LeagueBean leagueBean = new LeagueBean((JSONObject) attrs);
            if (checkLogo && !leagueMap.containsKey(leagueBean.getLeagueId())) {
                ArrayList<String> leagueList = new ArrayList<String>();
                leagueList.add(String.valueOf(leagueBean.getLeagueId()));
                CacheDataManager.getInstance().getLeagueLogos(leagueList);
            }
            leagueMap.put(leagueBean.getLeagueId(), leagueBean);
            EventManager.getInstance().addNewEvent("MatchListUpdate", "Update");
        }
    }

    //single matchList part
    private void handleSingleLeagueData(String act, Object attrs) {
        // Handles change only, and requests a logo for a league not yet in leagueMap.
        if (act.equals("change")) {
            LeagueBean leagueBean = new LeagueBean((JSONObject) attrs);
            if (!leagueMap.containsKey(leagueBean.getLeagueId())) {
                ArrayList<String> leagueList = new ArrayList<String>();
                leagueList.add(String.valueOf(leagueBean.getLeagueId()));
                CacheDataManager.getInstance().getLeagueLogos(leagueList);
            }
            leagueMap.put(leagueBean.getLeagueId(), leagueBean);
            EventManager.getInstance().addNewEvent("MatchDetailMatchUpdate", "Update");
        }
    }

    private void handleSingleMatchData(String act, Object attrs) {
        // sorted has no case here, so such messages leave the detail matches unchanged.
        switch (act) {
            case "add":
                addSingleMatch((JSONObject) attrs);
                break;
            case "change":
                changeSingleMatch((JSONObject) attrs);
                break;
            case "remove":
                removeSingleMatch((JSONObject) attrs);
                break;
        }
    }

    private void handleSingleProductData(String act, Object attrs) {
        switch (act) {
            case "add":
                addSingleProduct((JSONObject) attrs);
                break;
            case "change":
                updateSingleProduct((JSONObject) attrs);
                break;
            case "remove":
                removeSingleProduct((JSONObject) attrs);
                break;
            case "sorted":
                sortSingleProduct((JSONArray) attrs);
                break;
        }
    }

    private void addSingleMatch(JSONObject attrs) {
        // Stores or replaces the match and requests missing team logos; no event is posted.
        Log.i(TAG, "addSingleMatch  = " + attrs);
        MatchBean bean = new MatchBean(attrs);
        singleMatchMap.put(bean.getMatchId(), bean);

        ArrayList<String> homeTeamList = new ArrayList<String>();
        if (CacheDataManager.getInstance().getTeamLogoPath(bean.getHomeId()).isEmpty()) {
            homeTeamList.add(String.valueOf(bean.getHomeId()));
        }
        if (CacheDataManager.getInstance().getTeamLogoPath(bean.getAwayId()).isEmpty()) {
            homeTeamList.add(String.valueOf(bean.getAwayId()));
        }
        if (homeTeamList.size() > 0) {
            CacheDataManager.getInstance().getTeamLogos(homeTeamList);
        }
    }

    private void changeSingleMatch(JSONObject attrs) {
        // A match id absent from singleMatchMap makes get return null; the resulting exception is
        // swallowed and no event is posted.
        Log.i(TAG, "changeSingleMatch  = " + attrs);
        try {
            long matchId = getMatchId(attrs);
            singleMatchMap.get(matchId).updateMatch(attrs);
            EventManager.getInstance().addNewEvent("MatchDetailMatchUpdate", "");
        } catch (Exception e) {
        }
    }

    private void removeSingleMatch(JSONObject attrs) {
        // Only the map entry goes; products of that match stay in singleMatchList. The match id is
        // sent at once as the event value.
        try {
            long matchId = getMatchId(attrs);
            singleMatchMap.remove(matchId);
            EventManager.getInstance().sendEventImmediately("MatchDetailMatchRemove", String.valueOf(matchId));
        } catch (Exception e) {
        }
    }

    public void addSingleProduct(JSONObject attrs) {
        // The match must already be in singleMatchMap to supply its sport type; otherwise the
        // exception leaves productBean null and nothing happens. Time-machine bet types go to the
        // match's time-machine map, and a pid already present is handled as a change. Otherwise
        // the product is inserted with its bet type run, followed by its MMR clone when MMR
        // display is on and it has an MMR list.
        ProductBean productBean = null;
        try {
            MatchBean matchBean = getSingleMatchBean(getMatchId(attrs));
            productBean = new ProductBean(matchBean.getSportType(), attrs);
        } catch (Exception e) {
        }

        if (productBean == null)
            return;

        if (ConstantUtil.isTimeMachineBetType(productBean.getBetType())) {
            addSingleTimeMachine(productBean);
            EventManager.getInstance().addNewEvent("MatchDetailRefresh", "Update");
            return;
        }

        for (int i = 0; i < singleMatchList.size(); i++) { // 已經存在
            if (singleMatchList.get(i).getPid() == productBean.getPid()) {
                updateSingleProduct(attrs);
                return;
            }
        }

        addToProductList(singleMatchList, productBean);
        if (CacheDataManager.getInstance().isUserEnableDisplayMMR()) {
            if (productBean.getMmrList().size() > 0) {
                ProductBean mmrProductBean = productBean.cloneNormalFromMMR();
                singleMatchList.add(singleMatchList.indexOf(productBean) + 1, mmrProductBean);
            }
        }
        EventManager.getInstance().addNewEvent("MatchDetailRefresh", "Update");
    }

    public void updateSingleProduct(JSONObject attrs) {
        // Updates the first product with the same pid but keeps its category, which
        // loadSingleOddsData may have remapped for a child match. With MMR display on, the next
        // entry is checked. If it has the same pid, it is the clone: it is updated from a new
        // clone, or removed when the MMR list is now empty. If it has another pid, a clone is
        // inserted if needed; at the end of the list, one is appended.
        boolean isUserEnableDisplayMMR = CacheDataManager.getInstance().isUserEnableDisplayMMR();

        ProductBean productBean = null;
        try {
            MatchBean matchBean = getSingleMatchBean(getMatchId(attrs));
            productBean = new ProductBean(matchBean.getSportType(), attrs);
        } catch (Exception e) {
        }

        if (productBean == null)
            return;

        if (ConstantUtil.isTimeMachineBetType(productBean.getBetType())) {
            updateSingleTimeMachine(productBean);
            EventManager.getInstance().addNewEvent("MatchDetailUpdate", "Update");
            return;
        }

        for (int i = 0; i < singleMatchList.size(); i++) {
            ProductBean bean = singleMatchList.get(i);
            if (bean.getPid() == productBean.getPid()) {
                int ocategory = bean.getOcategory();
                bean.updateProduct(productBean);
                bean.setOcategory(ocategory); // 不用改變

                if (isUserEnableDisplayMMR) {
                    i++;
                    if (i < singleMatchList.size()) {
                        ProductBean nextBean = singleMatchList.get(i);
                        if (nextBean.getPid() == productBean.getPid()) { // PID一样
                            if (productBean.getMmrList().size() > 0) {
                                ProductBean nextMMRBean = productBean.cloneNormalFromMMR();
                                nextBean.updateProduct(nextMMRBean);
                            } else {
                                singleMatchList.remove(nextBean);
                            }
                        } else { // not exists mmr bet, add to single match list
                            if (productBean.getMmrList().size() > 0) {
                                ProductBean nextMMRBean = productBean.cloneNormalFromMMR();
                                singleMatchList.add(i, nextMMRBean);
                            }
                        }
                    } else { // last one
                        if (productBean.getMmrList().size() > 0) {
                            ProductBean nextBean = productBean.cloneNormalFromMMR();
                            singleMatchList.add(nextBean);
                        }
                    }
                }
                EventManager.getInstance().addNewEvent("MatchDetailUpdate", "Update");
                return;
            }
        }
    }

    public void addSingleTimeMachine(ProductBean productBean) {
        // The match must be in singleMatchMap, whose bean supplies the map. When the map has no
        // list for the bet type, nothing is stored. An entry with the same resource id, compared
        // ignoring case, is updated; otherwise the product is added and the list re-sorted by
        // resource id, ignoring case.
        HashMap<Integer, ArrayList<ProductBean>> betTypeMap = getSingleOddsTimeMachineMap(productBean.getMatchId());
        ArrayList<ProductBean> productBeanList = betTypeMap.get(productBean.getBetType());
        if (productBeanList != null) {
            for (int i = 0; i < productBeanList.size(); i++) {
                ProductBean bean = productBeanList.get(i);
                if (bean.getResourceId().equalsIgnoreCase(productBean.getResourceId())) { //is exist, update
                    bean.updateProduct(productBean);
                    return;
                }
            }
            productBeanList.add(0, productBean);
            Collections.sort(productBeanList, (o1, o2) -> o1.getResourceId().compareToIgnoreCase(o2.getResourceId()));
        }
    }

    public void removeSingleProduct(JSONObject attrs) {
        // Removes every entry with the pid, so a product's MMR clone, which shares it, goes too.
        // Time-machine bet types go to removeSingleTimeMachine instead.
        ProductBean productBean = null;
        try {
            MatchBean matchBean = getSingleMatchBean(getMatchId(attrs));
            productBean = new ProductBean(matchBean.getSportType(), attrs);
        } catch (Exception e) {
        }

        if (productBean == null)
            return;

        if (ConstantUtil.isTimeMachineBetType(productBean.getBetType())) {
            removeSingleTimeMachine(productBean);
            EventManager.getInstance().addNewEvent("MatchDetailRefresh", "Update");
            return;
        }

        boolean isRemove = false;
        for (int i = 0; i < singleMatchList.size(); i++) {
            ProductBean bean = singleMatchList.get(i);
            if (bean.getPid() == productBean.getPid()) {
                singleMatchList.remove(bean);
                i--;
                isRemove = true;
            }
        }

        if (isRemove) {
            EventManager.getInstance().addNewEvent("MatchDetailRefresh", "Update");
        }
    }

    public void removeSingleTimeMachine(ProductBean productBean) {
        // Removes only the first entry whose resource id matches, ignoring case; an absent bet
        // type list leaves everything as is.
        HashMap<Integer, ArrayList<ProductBean>> betTypeMap = getSingleOddsTimeMachineMap(productBean.getMatchId());
        ArrayList<ProductBean> productBeanList = betTypeMap.get(productBean.getBetType());
        if (productBeanList != null) {
            for (int i = 0; i < productBeanList.size(); i++) {
                ProductBean bean = productBeanList.get(i);
                if (bean.getResourceId().equalsIgnoreCase(productBean.getResourceId())) {
                    productBeanList.remove(bean);
                    return;
                }
            }
        }
    }

    private void sortSingleProduct(JSONArray attrs) {
        // The ids in attrs are compared with product pids. For each id, the first product with it
        // moves forward, and unlisted products follow in their old order. A bad id ends the inner
        // loop early, and the rest still follow. The remove inside the for-each is followed at
        // once by break, so the iterator is not used after the change.
        try {
            ArrayList<ProductBean> newMatchBeanList = new ArrayList<ProductBean>();

            ArrayList<ProductBean> tmpMatchList = new ArrayList<ProductBean>(singleMatchList);
            try {
                for (int i = 0; i < attrs.length(); i++) {
                    long matchId = 0;
                    if (attrs.get(i) instanceof Long) {
                        matchId = attrs.getLong(i);
                    } else {
                        matchId = Long.parseLong(attrs.getString(i));
                    }
                    for (ProductBean productBean : tmpMatchList) {
                        if (productBean.getPid() == matchId) {
                            newMatchBeanList.add(productBean);
                            tmpMatchList.remove(productBean);
                            break;
                        }
                    }
                }
            } catch (Exception e) {

            }
            if (tmpMatchList.size() > 0) {
                newMatchBeanList.addAll(tmpMatchList);
            }

            this.singleMatchList = newMatchBeanList;

            Log.d(TAG, "refreshListView DataManager: sortSingleProduct");
            EventManager.getInstance().addNewEvent("MatchListRefresh", "Update");
        } catch (Exception e) {
        }
    }

    public void handleMenuData(JSONObject data) {
        // Handles one menu update row. HDPOU1, OR, MP and any sport 999 row (except sport 998),
        // FIXED and FANCY, ALL for sport 997, and any other sport 43 row are passed to
        // updateSportList; others are ignored. The Menu event is posted for every row that parses,
        // even an ignored one.
        try {
            SportBean sportBean = new SportBean(data);
            if (ConstantUtil.getSubscribeBetType(sportBean.getSportType()).isEmpty()) {
                return;
            }

            if ((sportBean.getBetTypeGroup().equals("HDPOU1") ||
                    sportBean.getBetTypeGroup().equals("OR") ||
                    sportBean.getBetTypeGroup().equals("MP") ||
                    sportBean.getSportType() == 999) && sportBean.getSportType() != 998
            ) { //主菜单
                updateSportList(sportBean);
            } else if (sportBean.getBetTypeGroup().equals("FIXED") || sportBean.getBetTypeGroup().equals("FANCY")) {
                updateSportList(sportBean);
            } else if (sportBean.getBetTypeGroup().equals("ALL") && sportBean.getSportType() == 997) {
                if (sportBean.getSportType() == 997) {
                    updateSportList(sportBean);
                } else {
                    updateSportList(sportBean);
                }
            } else if (sportBean.getSportType() == 43) {
                updateSportList(sportBean);
            }
            EventManager.getInstance().addNewEvent("Menu", "Refresh");
        } catch (Exception e) {
        }
    }

    public boolean isOpenMoreAsianLines(String matchId) {
        // An absent id reads as closed.
        if (openMoreAsianLinesMap.get(matchId) == null) {
            return false;
        } else {
            return openMoreAsianLinesMap.get(matchId);
        }
    }

    public void setOpenMoreAsianLines(String matchId, boolean isSolved) {
        openMoreAsianLinesMap.put(matchId, isSolved);
    }

    public String getMoreAsianLinesSelectedBetTypeId(String matchId) {
        // An absent id gives the empty string.
        return moreAsianLinesSelectedBetTypeIdMap.getOrDefault(matchId, "");
    }

    public void setMoreAsianLinesSelectedBetTypeId(String matchId, String betTypeId) {
        moreAsianLinesSelectedBetTypeIdMap.put(matchId, betTypeId);
    }

    public boolean isTimeMachineFold(Long betType) {
        if (timeMachineFoldMap.get(betType) == null) {
            return false;
        } else {
            return timeMachineFoldMap.get(betType);
        }
    }

    public void setTimeMachineFold(Long betType, boolean isFold) {
        timeMachineFoldMap.put(betType, isFold);
    }

    public boolean isCollapsing(String leagueId) {
        if (collapsingMap.get(leagueId) == null) {
            return false; // default non collapsing
        } else {
            return collapsingMap.get(leagueId);
        }
    }

    public boolean isCollapsing(String leagueId, boolean defaultValue) {
        // The caller's default applies only to a league id that was never set.
        if (collapsingMap.get(leagueId) == null) {
            return defaultValue;
        } else {
            return collapsingMap.get(leagueId);
        }
    }

    public void setCollapsing(String leagueId, boolean isCollapsing) {
        collapsingMap.put(leagueId, isCollapsing);
    }

    public ArrayList<String> getSidList(int betType) {
        // Returns null when no resource entry started with "bet" plus that type.
        return betSidKeyMap.get("bet" + betType);
    }

    /**
     * Splits each resource entry at the first underscore and groups by the part before it.
     * Example: entries "bet1_a", "bet1_b" and "bet3_x" give bet1 to [bet1_a, bet1_b] and bet3 to
     * [bet3_x]. A second call appends the same entries again; isBetSidMapEmpty lets callers check
     * first.
     */
    public void initBetSidKeyMap(Context context) {
        //主盘口key
        String[] betSidList = context.getResources().getStringArray(R.array.BetSidOrderList);
        for (String betSid : betSidList) {
            String key = betSid.split("_")[0];
            if (betSidKeyMap.get(key) == null) {
                ArrayList<String> keyList = new ArrayList<String>();
                keyList.add(betSid);
                betSidKeyMap.put(key, keyList);
            } else {
                betSidKeyMap.get(key).add(betSid);
            }
        }
    }

    public boolean isBetSidMapEmpty() {
        return betSidKeyMap.isEmpty();
    }

    public void clearParlayShoppingCart(int instanceIndex) {
        // The next getParlayShoppingCart call for this index creates a fresh cart, and listeners
        // are told at once.
        this.parlayShoppingCartMap.remove(instanceIndex);
        EventManager.getInstance().sendEventImmediately("ParlayListChanged", "");
    }

    public boolean isESportsInPlay(MatchBean matchBean) {
        // True only for a live sport 43 match whose time column list has at least five entries and
        // whose fifth entry equals the localized in-play string, ignoring case.
        if (matchBean.getSportType() == 43) { //电竞 足球
            if (!matchBean.isLive())
                return false;
            if (matchBean.getTimeColumnString().size() >= 5)
                return ((String) matchBean.getTimeColumnString().get(4)).equalsIgnoreCase(SasaSportApplication.getContext().getString(R.string.str_title_game_in_play));
        }
        return false;
    }

    public boolean isShowInPlay(MatchBean matchBean, int oCategory) {
        // Also requires the tab to be the smallest category of the current detail products.
        return isESportsInPlay(matchBean) && oCategory == getMinMapCategory(matchBean);
    }

    public int getMoreCount(MatchBean bean) {
        // For sport 50 under category 5000 or 5001, the count is the match's products of that
        // category plus its fixed or fancy extra count. Every other case, including sport 50 with
        // another category, uses prdcnt. A null match gives 0.
        if (bean == null) return 0;
        if (bean.getSportType() == 50) {
            if (specialCategory == 5000) {
                return bean.getSpecialCategoryProductList(5000).size() + bean.getMc_fixed();
            } else if (specialCategory == 5001) {
                return bean.getSpecialCategoryProductList(5001).size() + bean.getMc_fancy();
            }
        }
        return bean.getPrdcnt();
    }

    public int getMinMapCategory(MatchBean bean) {
        // Smallest category among the current detail products, ignoring 4300; -1 for other sports
        // or when no other category exists. The sorted insert makes index 0 the minimum.
        if (bean.getSportType() != 43)
            return -1;
        ArrayList<Integer> oCategoryList = new ArrayList<Integer>();

        ArrayList<ProductBean> tmpSingleMatchList = new ArrayList<ProductBean>(singleMatchList);
        for (ProductBean productBean : tmpSingleMatchList) { //加上odds的种类
            if (!oCategoryList.contains(productBean.getOcategory()) && productBean.getOcategory() != 4300) {
                sortAddToList(oCategoryList, productBean.getOcategory());
            }
        }

        if (oCategoryList.size() > 0)
            return oCategoryList.get(0);
        return -1;
    }

    public ArrayList<Integer> getOCategoryList(MatchBean matchBean) {
        // Hard-coded sports and sport 43 use their own builders. Otherwise 0 is put first once any
        // product belongs on the main tab, each product's category is inserted in ascending place,
        // and 8 is added when bet types 609 to 612 appear. For sports 1 and 997, a correct-score
        // bet type adds -3 before the first category above 1. Example: [0, 1, 2, 8] becomes [0, 1,
        // -3, 2, 8].
        int sportType = matchBean.getSportType();

        if (ConstantUtil.getHardCodeSupportedOCategoryList(sportType) != null) {
            return getHardCodeOCategoryList(sportType);
        } else if (sportType == 43) // eSport
            return getESportsOCategoryList(matchBean);

        ArrayList<Integer> oCategoryList = new ArrayList<Integer>();

        ArrayList<ProductBean> tmpSingleMatchList = new ArrayList<ProductBean>(singleMatchList);
        boolean isForOddsFlex = false;
        for (ProductBean productBean : tmpSingleMatchList) { //加上odds的种类
            int oCategory = productBean.getOcategory();
            int betType = productBean.getBetType();
            if (!oCategoryList.contains(0) &&
                    (productBean.getMoreMainTab() == 1 || ConstantUtil.getSportMainList(sportType).contains(betType))) {
                oCategoryList.add(0, 0);
            }
            if (!oCategoryList.contains(oCategory)) {
                sortAddToList(oCategoryList, oCategory);
            }
            if ((sportType == 1 || sportType == 997) && !isForOddsFlex && ConstantUtil.OCategoryList_Soccer_CorrectScore.contains(betType)) { //多加个入球数的tab
                isForOddsFlex = true;
            }

            if (!oCategoryList.contains(8)) {
                switch (productBean.getBetType()) {
                    case 609:
                    case 610:
                    case 611:
                    case 612:
                        sortAddToList(oCategoryList, 8);
                        break;
                }
            }
        }
        if (isForOddsFlex) {
            int index = oCategoryList.size();
            for (int i = 0; i < oCategoryList.size(); i++) {
                if (oCategoryList.get(i) > 1) {
                    index = i;
                    break;
                }
            }
            oCategoryList.add(index, -3);
        }
        return oCategoryList;
    }

    public String[] getBetType376BetTeam() {
        // Creates ten dashes on first use and returns the stored array itself, so writes by the
        // caller change the selection.
        if (betType376BetTeam == null) {
            final int MATCH_COUNT = 10;
            betType376BetTeam = new String[MATCH_COUNT];
            for (int i = 0; i < MATCH_COUNT; i++) {
                betType376BetTeam[i] = "-";
            }
        }
        return betType376BetTeam;
    }

    public String getBetType376BetTeamString() {
        // Joins the ten slots; with one-character values the result is ten characters, such as
        // "ss-m------".
        String[] bet376TeamId = getBetType376BetTeam();
        StringBuilder concat = new StringBuilder();
        for (String s : bet376TeamId) {
            concat.append(s);
        }
        return concat.toString();
    }

    public void resetBet376BetTeam() {
        betType376BetTeam = new String[10];
        for (int i = 0; i < 10; i++) {
            betType376BetTeam[i] = "-";
        }
    }

    public void setBetType376BetTeam(String[] betTeam) {
        // Only an array of exactly ten entries is taken, as a copy. Any other argument leaves the
        // current selection, which is first filled with dashes if it did not exist.
        if (betType376BetTeam == null) {
            betType376BetTeam = new String[10];
            for (int i = 0; i < 10; i++) {
                betType376BetTeam[i] = "-";
            }
        }
        if (betTeam != null && betTeam.length == 10) {
            betType376BetTeam = betTeam.clone();
        }
    }

    private int getBetType376Combo(int i) {
        // "s" reads as 1 and "m" as 0; a dash, any other value, or an index outside 0 to 9 gives
        // -1.
        if (betType376BetTeam == null) {
            final int MATCH_COUNT = 10;
            betType376BetTeam = new String[MATCH_COUNT];
            for (int j = 0; j < MATCH_COUNT; j++) {
                betType376BetTeam[j] = "-";
            }
        }
        if (i >= 0 && i < 10) {
            switch (betType376BetTeam[i]) {
                case "s":
                    return 1;
                case "m":
                    return 0;
            }
        }
        return -1;
    }

    public int getBetType376HomeRound(int index) {
        // Home rounds read slots 0 to 4 directly, but nothing limits the index to that range, so 5
        // to 9 read away slots. The away reader adds 5, so away round 0 is slot 5.
        return getBetType376Combo(index);
    }

    public int getBetType376AwayRound(int index) {
        return getBetType376Combo(index + 5);
    }

    public void setBetType376HomeRound(int i, int value) {
        // Value 1 stores "s", 0 stores "m", and anything else a dash; the away setter below does
        // the same at the index plus 5.
        String newValue = "-";
        if (value == 1) {
            newValue = "s";
        } else if (value == 0) {
            newValue = "m";
        }
        setBetType376Combo(i, newValue);
    }

    public void setBetType376AwayRound(int i, int value) {
        String newValue = "-";
        if (value == 1) {
            newValue = "s";
        } else if (value == 0) {
            newValue = "m";
        }
        setBetType376Combo(i + 5, newValue);
    }

    public void setBetType376Combo(int i, String value) {
        // An index outside 0 to 9 is ignored. Unlike the getters, this does not create the array,
        // so one of them or setBetType376BetTeam must have run first.
        if (i >= 0 && i < 10) {
            betType376BetTeam[i] = value;
        }
    }

    public String getGvKey() {
        return gvKey;
    }

    public void setGvKey(String gvKey) {
        this.gvKey = gvKey;
    }

    public MatchBean getGvMatchBean() {
        return gvMatchBean;
    }

    public void setGvMatchBean(MatchBean gvMatchBean) {
        this.gvMatchBean = gvMatchBean;
    }

    public String getFbwCdnUrl() {
        return fbwCdnUrl;
    }

    public void setFbwCdnUrl(String fbwCdnUrl) {
        this.fbwCdnUrl = fbwCdnUrl;
    }

    public int getSpecialCategory() {
        return specialCategory;
    }

    public void setSpecialCategory(int specialCategory) {
        this.specialCategory = specialCategory;
    }

    public MatchBean getSingleMatchBean(long matchId) {
        // Reads under the instance lock, as loadSingleOddsData writes under it; null for an
        // unknown id.
        synchronized (this) {
            return this.singleMatchMap.containsKey(matchId) ? this.singleMatchMap.get(matchId) : null;
        }
    }

    public ArrayList<ProductBean> getSingleMatchList() {
        // Returns a copy; changes to it do not reach the stored list.
        return new ArrayList<ProductBean>(singleMatchList);
    }

    public HashMap<Long, ScoreBoardBean> getScoreBoardMap() {
        // Returns the stored map itself, as the statement getters below do with their maps and
        // list.
        return scoreBoardMap;
    }

    public HashMap<String, ArrayList<BetModelBean>> getStatementTodayBetModelHaspMap() {
        return statementTodayBetModelHaspMap;
    }

    public HashMap<String, ArrayList<BetModelBean>> getStatementEarlyBetModelHaspMap() {
        return statementEarlyBetModelHaspMap;
    }

    public HashMap<String, ArrayList<BetModelBean>> getStatementSettledBetModelHaspMap() {
        return statementSettledBetModelHaspMap;
    }

    public HashMap<String, SettleGroupBetBean> getStatementSettledGroupHaspMap() {
        return statementSettledGroupHaspMap;
    }

    public ArrayList<SettleGroupBetBean> getSettleGroupBetBeans() {
        return settleGroupBetBeans;
    }

    private MenuData getMenuData(int betTypeMode) {
        // Key is "m" plus the mode, so mode 3 gives "m3"; updateSportList strips the "m" from a
        // row's mode to reach the same key. An absent mode gets a new empty MenuData, which is
        // stored.
        String modeID = String.format("m%d", betTypeMode);
        MenuData menuData = mMenu.get(modeID);
        if (menuData == null) {
            menuData = new MenuData();
            mMenu.put(modeID, menuData);
        }
        return menuData;
    }

    private long getMatchId(JSONObject attrs) {
        // MatchId may be a number or a string. A string with a leading "o" loses it, so "o123"
        // gives 123. An absent field, or a value that fails to parse, gives -1.
        long matchId = -1;
        try {
            if (attrs.has("MatchId")) {
                if (attrs.get("MatchId") instanceof String) {
                    String matchIdString = attrs.getString("MatchId");
                    matchId = Long.parseLong(matchIdString.startsWith("o") ? matchIdString.substring(1) : matchIdString);
                } else {
                    matchId = attrs.getLong("MatchId");
                }
            }
        } catch (Exception e) {
        }
        return matchId;
    }

    private int getSportIndex(int sportType) {
        // Position of the sport in the login's sport order. Sports not in it get 1000, so they
        // sort after every listed one.
        int sportOrderIndex = CacheDataManager.getInstance().getLoginInstance().getSportOrders().indexOf(sportType);
        sportOrderIndex = sportOrderIndex == -1 ? 1000 : sportOrderIndex;
        return sportOrderIndex;
    }

    public ParlayShoppingCartBean getParlayShoppingCart(int instanceIndex) {
        // Creates an empty cart for a new index, so this never returns null.
        if (!this.parlayShoppingCartMap.containsKey(instanceIndex)) {
            this.parlayShoppingCartMap.put(instanceIndex, new ParlayShoppingCartBean(instanceIndex));
        }
        return this.parlayShoppingCartMap.get(instanceIndex);
    }

    public void clearAllTimeMachineBetTimeCache() {
        timeMachineMap.clear();
    }

    public void setTimeMachineBetTime(String matchID, int betTime) {
        Log.i("TimeMachine", "setTimeMachineBetTime matchID " + matchID + " betTime: " + betTime);
        timeMachineMap.put(matchID, betTime);
    }

    public int getTimeMachineBetTime(String matchID) {
        // Returns -1 when no bet time was set for the match.
        int betTime = -1;
        if (timeMachineMap.containsKey(matchID)) {
            betTime = timeMachineMap.get(matchID);
        }
        Log.i("TimeMachine", "getTimeMachineBetTime matchID " + matchID + " betTime: " + betTime);
        return betTime;
    }

    public HashMap<Integer, ArrayList<ProductBean>> getSingleOddsTimeMachineMap(long matchId) {
        // Null when the match is not in singleMatchMap; the add and remove time-machine methods
        // rely on the match being there.
        MatchBean matchBean = singleMatchMap.get(matchId);
        if (matchBean != null) {
            return matchBean.getTimeMachineMap();
        }
        return null;
    }

    private void sortMenuList(ArrayList<MenuBean> menuBeanList) {
        // Ascending sport order. Collections.sort is stable, so sports sharing index 1000 keep
        // their current order.
        Collections.sort(menuBeanList, (menuBeanA, menuBeanB) -> {
            if (getSportIndex(menuBeanA.getSportType()) < getSportIndex(menuBeanB.getSportType())) {
                return -1;
            }
            if (getSportIndex(menuBeanA.getSportType()) > getSportIndex(menuBeanB.getSportType())) {
                return 1;
            }
            return 0;
        });
    }

    /**
     * Entry point of DataFilter kind 0: true for a product whose bet type is not in the list.
     */
    public static boolean isOutsideBetTypeList(List betTypeList, ProductBean productBean) {
        // contains uses equals, so the list must hold Integer values for a boxed bet type to
        // match; an empty list puts every product outside.
        return !betTypeList.contains(productBean.getBetType());
    }

    /**
     * Entry points of DispatchComparator and MatchMenuComparator: the orders of sortSportList and
     * sortMenuList.
     */
    public static int compareIntegers(DataManager manager, Integer sportTypeA, Integer sportTypeB) {
        // Gives the same order as sortSportList; compareMenus below does the same for
        // sortMenuList.
        return Integer.compare(manager.getSportIndex(sportTypeA), manager.getSportIndex(sportTypeB));
    }

    public static int compareMenus(DataManager manager, MenuBean menuBeanA, MenuBean menuBeanB) {
        return Integer.compare(manager.getSportIndex(menuBeanA.getSportType()), manager.getSportIndex(menuBeanB.getSportType()));
    }

    private void sortSportList(ArrayList<Integer> sportTypeList) {
        Collections.sort(sportTypeList, (sportTypeA, sportTypeB) -> {
            if (getSportIndex(sportTypeA) < getSportIndex(sportTypeB)) {
                return -1;
            }
            if (getSportIndex(sportTypeA) > getSportIndex(sportTypeB)) {
                return 1;
            }
            return 0;
        });
    }

    private void updateSportList(SportBean bean) {
        // Sport 43 rows of unsupported groups are dropped. The mode comes from the row's mode
        // string without "m", and is 0 when that does not parse. MP rows go to parlay and OR rows
        // to outright. Other rows go by market: E to early, L or T to today, and any other market
        // id is ignored.
        if (bean.getSportType() == 43 && !ConstantUtil.isSupportESportsGame(bean.getBetTypeGroup()))
            return;
        int mode = 0;
        try {
            String modeStr = bean.getMode().replace("m", "");
            mode = Integer.parseInt(modeStr);
        } catch (Exception e) {
        }
        Log.d(TAG, "updateSportList mode:" + mode);
        MenuData menuData = getMenuData(mode);
        if (bean.getBetTypeGroup().equals("MP")) {
            updateSportBean(menuData.getParlay(), bean);
        } else if (bean.getBetTypeGroup().equals("OR")) {  // 冠軍投注種類( m3, m4)
            updateSportBean(menuData.getOutright(), bean);
        } else {
            switch (bean.getMarketId()) {
                case "E":
                    updateSportBean(menuData.getEarlay(), bean);
                    break;
                case "L":
                case "T":
                    updateSportBean(menuData.getToday(), bean);
                    break;
            }
        }
    }

    private void updateSportBean(ArrayList<MenuBean> list, SportBean sportBean) {
        // Looks for the entry of the same sport. A count of 0 or less removes that sport bean and
        // drops the entry once it is empty; a positive count updates it. A new entry is made only
        // for a positive count. findMenuIndex places it by sport type, then sortMenuList reorders
        // by login sport order, so the numeric place only matters among sports that order does not
        // list.
        MenuBean findBean = null;

        for (int i = 0; i < list.size(); i++) {
            MenuBean menuBean = list.get(i);
            if (menuBean.getSportType() == sportBean.getSportType()) {
                findBean = menuBean;
                if (sportBean.getCount() <= 0) {
                    findBean.removeSportBean(sportBean);
                    if (findBean.isEmpty()) {
                        list.remove(findBean);
                    }
                } else {
                    findBean.updateSportBean(sportBean);
                }
                break;
            }
        }

        if (findBean == null && sportBean.getCount() > 0) {
            list.add(findMenuIndex(list, sportBean.getSportType()), new MenuBean(sportBean));
            sortMenuList(list);
        }
    }

    private int findMenuIndex(ArrayList<MenuBean> list, int sportType) {
        int insertIndex = list.size();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSportType() > sportType) {
                insertIndex = i;
                break;
            }
        }
        return insertIndex;
    }

    private void sortAllMenuList() {
        // Covers modes 0 to 5; outright lists and any higher mode are not sorted here.
        for (int i = 0; i < 6; i++) {
            MenuData menuData = getMenuData(i);
            menuData.sortParlyList();
            menuData.sortTodayList();
            menuData.sortEarlyList();
        }
    }

    private void resetAllMenuCount() {
        for (int i = 0; i < 6; i++) {
            MenuData menuData = getMenuData(i);
            menuData.resetTodayMenuCount();
            menuData.resetEarlyMenuCount();
            menuData.resetParlayMenuCount();
        }
    }

    private void resetAllMenu() {
        // Clears modes 0 to 5; menus of higher modes created by updateSportList keep their
        // contents.
        for (int i = 0; i < 6; i++) {
            MenuData menuData = getMenuData(i);
            menuData.clear();
        }
    }

    private ArrayList<Integer> getESportsOCategoryList(MatchBean matchBean) {
        // Tab 4300 is put first once a product belongs on the main tab. For a match of category
        // 4399, only child-match products add their categories; otherwise every product except bet
        // type 9001 does. Categories are inserted in ascending place, and each appears once.
        ArrayList<Integer> oCategoryList = new ArrayList<Integer>();

        ArrayList<ProductBean> tmpSingleMatchList = new ArrayList<ProductBean>(singleMatchList);
        for (ProductBean productBean : tmpSingleMatchList) { //加上odds的种类
            int oCategory = productBean.getOcategory();
            if (!oCategoryList.contains(4300)) {
                if ((productBean.getMoreMainTab() == 1
                        || ConstantUtil.getSportMainList(productBean.getSportType()).contains(productBean.getBetType()))) {
                    oCategoryList.add(0, 4300);
                }
            }
            if (!oCategoryList.contains(oCategory)) {
                if (matchBean.getESportsCategory() == 4399 && productBean.getMatchId() != matchBean.getMatchId()) {
                    sortAddToList(oCategoryList, productBean.getOcategory());
                } else if (matchBean.getESportsCategory() != 4399 && productBean.getBetType() != 9001) {
                    sortAddToList(oCategoryList, productBean.getOcategory());
                }
            }
        }
        return oCategoryList;
    }

    private void sortAddToList(ArrayList<Integer> singleMatchList, int addItem) {
        // Inserts before the first larger value, after any equal ones, so an ascending list stays
        // ascending. Example: [0, 2, 8] plus 3 gives [0, 2, 3, 8]. Duplicates are not checked
        // here.
        int insertTarget = singleMatchList.size();
        for (int i = 0; i < singleMatchList.size(); i++) {
            if (singleMatchList.get(i) > addItem) {
                insertTarget = i;
                break;
            }
        }

        singleMatchList.add(insertTarget, addItem);
    }

    // true when both products are of the listed bet types of sport type 2
    private Boolean CompareQuarterX(int type, ProductBean o1, ProductBean o2) {
        // The bet type list is rebuilt on every call, and the boxed result is unboxed by the
        // comparator.
        if (type != 2) {
            return Boolean.FALSE;
        }

        ArrayList<Integer> quarterBetTypeList = new ArrayList<Integer>() {{
            add(609);
            add(610);
            add(611);
            add(612);
            add(614);
            add(615);
            add(616);
            add(613);
            add(627);
            add(628);
            add(629);
            add(617);
            add(630);
            add(631);
        }};

        if (quarterBetTypeList.contains(o1.getBetType()) && quarterBetTypeList.contains(o2.getBetType())) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public void clearMoreAsianLinesSelectedBetTypeIdMap() {
        this.moreAsianLinesSelectedBetTypeIdMap.clear();
    }

    public void clearOpenMoreAsianLinesMap() {
        this.openMoreAsianLinesMap.clear();
    }

    public MatchBean findLiveStreamerMatchFromLiveCache(int sportType, long homeId, long awayId) {
        // Any live cache match with the same sport type and the same home and away ids, or null.
        MatchBean matchBean = null;
        if (allLiveMatchList != null) {
            matchBean = allLiveMatchList.stream().filter(p -> p.getSportType() == sportType && p.getHomeId() == homeId && p.getAwayId() == awayId).findAny().orElse(null);
        }
        return matchBean;
    }

    private void removeSportTypeFromMatchListBySubscribeType(int newSportType, ArrayList<MatchBean> tmpMatchList) {
        // Walks backwards so each removal shifts only entries already checked. The parameter is
        // compared with the subscribe sport type, not the sport type.
        for (int i = tmpMatchList.size() - 1; i >= 0; i--) {
            if (tmpMatchList.get(i).getSubscribeSportType() == newSportType) {
                tmpMatchList.remove(i);
            }
        }
    }

    private void removeSportTypeFromMatchList(int newSportType, ArrayList<MatchBean> tmpMatchList) {
        // For sport 1, the matches subscribed as 997 are kept, since they form their own block.
        for (int i = tmpMatchList.size() - 1; i >= 0; i--) {
            MatchBean bean = tmpMatchList.get(i);
            if (bean.getSportType() == newSportType) {
                if (newSportType == 1) {
                    if (bean.getSubscribeSportType() != 997) {
                        tmpMatchList.remove(i);
                    }
                } else {
                    tmpMatchList.remove(i);
                }
            }
        }
    }

    //match handle
    private void handleMatchData(JSONObject conditionJSON, String act, Object attrs, boolean checkLogo) {
        // Same dispatch and local broadcast as handleMatchDataAllLive, applied to matchList.
        switch (act) {
            case "add":
                addMatch(conditionJSON, (JSONObject) attrs, checkLogo);
                break;
            case "change":
                changeMatch(conditionJSON, (JSONObject) attrs);
                break;
            case "remove":
                removeMatch(conditionJSON, (JSONObject) attrs);
                break;
            case "sorted":
                sortMatch(conditionJSON, (JSONArray) attrs);
                break;
        }

        try {
            if (!act.equalsIgnoreCase("sorted")) {
                Intent pushListItemResultIntent = new Intent("android.intent.ACTION_MATCH_UPDATE");
                pushListItemResultIntent.putExtra("action", act);
                pushListItemResultIntent.putExtra("match", new MatchBean((JSONObject) attrs));
                LocalBroadcastManager.getInstance(SasaSportApplication.getInstance()).sendBroadcast(pushListItemResultIntent);
            }
        } catch (Exception e) {
            Log.d(TAG, "Exception:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ":" + e);
        }
    }

    private void addMatch(JSONObject condition, JSONObject attrs, boolean isLive) {
        // Appends to the end of matchList without rebuilding rows. The flag named isLive is the
        // logo flag from the receive methods. When it is set, missing team logos are requested;
        // when it is clear and the match is now the only one, loadMatch builds the rows.
        Log.i(TAG, "addMatch condition: " + condition + " attr: " + attrs);
        MatchBean bean = new MatchBean(attrs);
        if (ConstantUtil.checkIsSubscribeSportType(condition, 997)) { // 电竞进行中盘口
            bean.setSubscribeSportType(997);
        }
        try {
            if (attrs.has("league")) {
                JSONObject league = attrs.getJSONObject("league");
                LeagueBean leagueBean = new LeagueBean(league);
                leagueMap.put(leagueBean.getLeagueId(), leagueBean);
            }
        } catch (Exception e) {
        }

        matchList.add(bean);
        if (isLive) {
            ArrayList<String> homeTeamList = new ArrayList<String>();
            if (CacheDataManager.getInstance().getTeamLogoPath(bean.getHomeId()).isEmpty()) {
                homeTeamList.add(String.valueOf(bean.getHomeId()));
            }
            if (CacheDataManager.getInstance().getTeamLogoPath(bean.getAwayId()).isEmpty()) {
                homeTeamList.add(String.valueOf(bean.getAwayId()));
            }
            if (homeTeamList.size() > 0) {
                CacheDataManager.getInstance().getTeamLogos(homeTeamList);
            }
        } else {
            if (matchList.size() == 1) {
                loadMatch(condition);
            }
        }
    }

    private void changeMatch(JSONObject condition, JSONObject attrs) {
        // Rows hold the same MatchBean objects as matchList, so updating in place also updates the
        // rows. The event is posted only when a match was found.
        Log.i(TAG, "changeMatch  = " + attrs);

        boolean isUpdate = false;
        try {
            long matchId = getMatchId(attrs);
            for (int i = 0; i < matchList.size(); i++) {
                MatchBean bean = matchList.get(i);
                if (bean.getMatchId() == matchId) {
                    bean.updateMatch(attrs);
                    isUpdate = true;
                }
            }
        } catch (Exception e) {
        }
        if (isUpdate) {
            EventManager.getInstance().addNewEvent("MatchListUpdate", "Update");
        }
    }

    private void removeMatch(JSONObject condition, JSONObject attrs) {
        // Removes every matchList entry with the id, then searches the rows of type 0 for it. One
        // occurrence is removed per row, and a row is removed once it has no matches left. The
        // refresh is posted either way, and a miss in the rows is logged.
        Log.i(TAG, "removeMatch = " + attrs);
        try {
            long matchId = getMatchId(attrs);

            long id = 0;
            for (int i = 0; i < matchList.size(); i++) {
                MatchBean bean = matchList.get(i);
                if (bean.getMatchId() == matchId) {
                    id = bean.getMatchId();
                    matchList.remove(bean);
                    i--;
                    Log.d(TAG, "removeMatch from matchList => sportType:" + bean.getSportType() + " matchID:" + bean.getMatchId());
                }
            }

            boolean isHasMatch = false;
            for (int i = 0; i < leagueGroupList.size(); i++) {
                LeagueGroupBean leagueGroupBean = leagueGroupList.get(i);
                if (leagueGroupBean.getType() == 0) {
                    for (int j = 0; j < leagueGroupBean.getMatchList().size(); j++) {
                        MatchBean bean = (MatchBean) leagueGroupBean.getMatchList().get(j);
                        if (bean.getMatchId() == matchId) {
                            Log.i(TAG, "removeMatch already:" + attrs);
                            leagueGroupBean.getMatchList().remove(bean);
                            if (leagueGroupBean.getMatchList().size() == 0)
                                leagueGroupList.remove(leagueGroupBean);
                            isHasMatch = true;
                            break;
                        }
                    }
                }
            }

            Log.d(TAG, "removeMatch:" + id);
            EventManager.getInstance().addNewEvent("MatchListUpdate", "Refresh", true);

            if (!isHasMatch) {
                Log.i(TAG, "removeMatch Match does not remove? attr: " + attrs);
            }
        } catch (Exception e) {
            Log.i(TAG, "Exception:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ":" + e);
        }
    }

    private void sortMatch(JSONObject condition, JSONArray attrs) {
        // For the live market, the sport block named by sporttype is reordered and rows are
        // rebuilt with sport headers. Otherwise matchList is rebuilt in the id order, with unknown
        // ids skipped and unlisted matches appended. The rows are then rebuilt: outright rows for
        // the 999 bettype subscription, a live section and the rest for market T, or one section
        // otherwise.
        try {
            String marketId = "";
            if (condition.has("marketid")) {
                marketId = condition.getString("marketid"); //L、T
            }
            if (marketId.equals("L")) {
                sortLiveMatch(condition.getInt("sporttype"), attrs);
                leagueGroupList = transferToLeagueGroupList(this.matchList);
                Log.d(TAG, "refreshListView DataManager: sortMatch live");
                EventManager.getInstance().addNewEvent("MatchListUpdate", "Refresh");
                return;
            }

            //sort as livedata
            ArrayList<MatchBean> newMatchBeanList = new ArrayList<MatchBean>();

            ArrayList<MatchBean> tmpMatchList = new ArrayList<MatchBean>(matchList);
            for (int i = 0; i < attrs.length(); i++) {
                long matchId = 0;
                if (attrs.get(i) instanceof Long) {
                    matchId = attrs.getLong(i);
                } else {
                    matchId = Long.parseLong(attrs.getString(i));
                }
                for (int j = 0; j < tmpMatchList.size(); j++) {
                    MatchBean matchBean = tmpMatchList.get(j);
                    if (matchBean.getMatchId() == matchId) {
                        newMatchBeanList.add(matchBean);
                        tmpMatchList.remove(matchBean);
                        break;
                    }
                }
            }
            if (tmpMatchList.size() > 0) {
                newMatchBeanList.addAll(tmpMatchList);
            }

            this.matchList = newMatchBeanList;

            if (condition.getJSONArray("bettype").toString().equals(ConstantUtil.getSubscribeBetType(999))) {
                Log.d(TAG, "refreshListView DataManager: sortMatch outright");
                EventManager.getInstance().addNewEvent("MatchListUpdate", "Refresh");
                leagueGroupList = transferToOutrightLeagueGroupList(matchList);
                return;
            }

            if (marketId.equals("T")) {
                ArrayList<MatchBean> liveMatchBeans = new ArrayList<MatchBean>();
                ArrayList<MatchBean> todayMatchBeans = new ArrayList<MatchBean>();
                for (MatchBean matchBean : newMatchBeanList) {
                    if (matchBean.isLive()) {
                        liveMatchBeans.add(matchBean);
                    } else {
                        todayMatchBeans.add(matchBean);
                    }
                }
                leagueGroupList = this.transferToLeagueGroupList(true, liveMatchBeans, todayMatchBeans);
            } else
                leagueGroupList = this.transferToLeagueGroupList(false, new ArrayList<MatchBean>(), matchList);
            Log.d(TAG, "refreshListView DataManager: sortMatch");
            EventManager.getInstance().addNewEvent("MatchListUpdate", "Refresh");
        } catch (Exception e) {
        }
    }

    private void sortLiveMatch(int betType, JSONArray attrs) {
        // Same block reorder as sortLiveMatchAllLive, applied to matchList.
        try {
            ArrayList<MatchBean> newMatchBeanList = new ArrayList<MatchBean>();

            ArrayList<MatchBean> tmpMatchList = new ArrayList<MatchBean>(matchList);
            for (int i = 0; i < attrs.length(); i++) {
                long matchId = 0;
                if (attrs.get(i) instanceof Long) {
                    matchId = attrs.getLong(i);
                } else {
                    matchId = Long.parseLong(attrs.getString(i));
                }
                for (int j = 0; j < tmpMatchList.size(); j++) {
                    MatchBean matchBean = tmpMatchList.get(j);
                    if (matchBean.getMatchId() == matchId) {
                        if (betType == 1) { //单式足球
                            if (matchBean.getSubscribeSportType() != 997) {
                                newMatchBeanList.add(matchBean);
                                tmpMatchList.remove(matchBean);
                                break;
                            }
                        } else if (betType == 997) { //电竞走地
                            if (matchBean.getSubscribeSportType() == 997) {
                                newMatchBeanList.add(matchBean);
                                tmpMatchList.remove(matchBean);
                                break;
                            }
                        } else { //其他运动
                            newMatchBeanList.add(matchBean);
                            tmpMatchList.remove(matchBean);
                            break;
                        }
                    }
                }
            }

            int replaceIndex = tmpMatchList.size(); //default add指定的SportType list到末端
            for (int i = 0; i < tmpMatchList.size(); i++) {
                int sportType = tmpMatchList.get(i).getSportType();
                int subscribeSportType = tmpMatchList.get(i).getSubscribeSportType();
                if (sportType == 1 && subscribeSportType == 997) {
                    sportType = 997;
                }
                if (betType < sportType) {
                    replaceIndex = i;
                    break;
                }
            }
            tmpMatchList.addAll(replaceIndex, newMatchBeanList);

            matchList = tmpMatchList;
        } catch (Exception e) {
        }
    }

    //product handler
    private void handleProductData(String act, Object attrs, JSONObject json) {
        // The flag passed to setProduct is true only for add, so a change updates the stored
        // product without posting an event.
        switch (act) {
            case "add":
                setProduct((JSONObject) attrs, true);
                break;
            case "change":
                setProduct((JSONObject) attrs, false);
                break;
            case "remove":
                removeProduct((JSONObject) attrs);
                break;
            case "sorted":
                sortProduct((JSONArray) attrs, json);
                break;
        }
    }

    private void setProduct(JSONObject attrs, boolean isSortImmediately) {
        // Every match with the id gets the product through updateProduct, parsed with that match's
        // sport type. A -1 id from a message without MatchId matches nothing.
        long matchId = 0;
        try {
            matchId = getMatchId(attrs);
        } catch (Exception e) {
        }

        for (int i = 0; i < matchList.size(); i++) {
            MatchBean bean = matchList.get(i);
            if (bean.getMatchId() == matchId) {
                try {
                    bean.updateProduct(new ProductBean(bean.getSportType(), attrs));
                } catch (Exception e) {
                    Log.i(TAG, e.getMessage());
                }
            }
        }

        if (isSortImmediately) {
            EventManager.getInstance().addNewEvent("MatchListUpdate", "Update");
        }
    }

    private void removeProduct(JSONObject attrs) {
        // The event is posted only when the match was found.
        long matchId = 0;
        try {
            matchId = getMatchId(attrs);
        } catch (Exception e) {
        }

        boolean isUpdate = false;
        for (int i = 0; i < matchList.size(); i++) {
            MatchBean bean = matchList.get(i);
            if (bean.getMatchId() == matchId) {
                bean.removeProduct(new ProductBean(bean.getSportType(), attrs));
                isUpdate = true;
            }
        }
        if (isUpdate) {
            EventManager.getInstance().addNewEvent("MatchListUpdate", "Update");
        }
    }

    private void sortProduct(JSONArray attrs, JSONObject json) {
        // The match id comes from the message's top-level info field, and the event follows only
        // when a match was found.
        try {
            long matchId = json.getLong("info");
            Log.i(TAG, "sortProduct info: " + matchId);
            boolean isUpdate = false;
            for (int i = 0; i < matchList.size(); i++) {
                MatchBean bean = matchList.get(i);
                if (bean.getMatchId() == matchId) {
                    bean.sortProducts(attrs);
                    isUpdate = true;
                }
            }

            if (isUpdate) {
                EventManager.getInstance().addNewEvent("MatchListUpdate", "Update");
            }
        } catch (Exception e) {
            Log.i(TAG, "Exception: " + Thread.currentThread().getStackTrace()[2].getLineNumber() + ":" + e);
        }
    }

    //league handle
    private void handleLeagueData(String act, Object attrs, boolean checkLogo) {
        // Handles add and change only. A logo is requested just for a league first seen while
        // checkLogo is set, and the update event is posted for every handled message.
        Log.d(TAG, "handleLeagueData act: " + act + " attr: " + attrs + " checkLogo: " + checkLogo);
        if (act.equals("add") ||
                act.equals("change")) {
            LeagueBean leagueBean = new LeagueBean((JSONObject) attrs);
            if (checkLogo && !leagueMap.containsKey(leagueBean.getLeagueId())) {
                ArrayList<String> leagueList = new ArrayList<String>();
                leagueList.add(String.valueOf(leagueBean.getLeagueId()));
                CacheDataManager.getInstance().getLeagueLogos(leagueList);
            }
            leagueMap.put(leagueBean.getLeagueId(), leagueBean);
            EventManager.getInstance().addNewEvent("MatchListUpdate", "Update");
        }
    }

    private void loadMatch(JSONObject conditionJSON) {
        // Rebuilds rows from matchList by the same rules as sortMatch. The live market gives
        // sport-header rows, and the 999 bettype subscription gives outright rows, sorting
        // matchList in place. Market T gives a live section then the rest, and other markets give
        // one section. A condition without bettype throws after the live check, and the rows are
        // then left as they were.
        try {
            String marketId = "";
            if (conditionJSON.has("marketid")) {
                marketId = conditionJSON.getString("marketid");
            }
            if (marketId.equals("L")) {
                this.leagueGroupList = this.transferToLeagueGroupList(matchList);
                Log.d(TAG, "refreshListView DataManager: loadMatch live");
                EventManager.getInstance().addNewEvent("MatchListRefresh", "Refresh");
                return;
            }

            if (conditionJSON.getJSONArray("bettype").toString().equals(ConstantUtil.getSubscribeBetType(999))) {
                Log.d(TAG, "refreshListView DataManager: loadMatch outright");
                EventManager.getInstance().addNewEvent("MatchListRefresh", "Refresh");
                this.leagueGroupList = this.transferToOutrightLeagueGroupList(matchList);
                return;
            }

            if (marketId.equals("T")) {
                ArrayList<MatchBean> tmpMatchList = new ArrayList<MatchBean>(matchList);
                ArrayList<MatchBean> liveMatchBeans = new ArrayList<MatchBean>();
                ArrayList<MatchBean> todayMatchBeans = new ArrayList<MatchBean>();
                for (MatchBean matchBean : tmpMatchList) {
                    if (matchBean.isLive()) {
                        liveMatchBeans.add(matchBean);
                    } else {
                        todayMatchBeans.add(matchBean);
                    }
                }
                this.leagueGroupList = this.transferToLeagueGroupList(true, liveMatchBeans, todayMatchBeans);
            } else
                this.leagueGroupList = this.transferToLeagueGroupList(false, new ArrayList<MatchBean>(), matchList);
            Log.d(TAG, "refreshListView DataManager: loadMatch");
            EventManager.getInstance().addNewEvent("MatchListRefresh", "Refresh", true);
        } catch (Exception e) {
        }
    }

    private void checkLeagueLogo() {
    }

    private void checkTeamLogo() {
    }
}
