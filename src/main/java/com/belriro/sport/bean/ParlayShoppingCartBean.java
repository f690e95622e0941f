/*
 * Keeps a parlay bet slip: the selections a user picks, copies of their matches and leagues, and
 * the ticket and combo lists built from server responses. addTicket and the removeTicket variants
 * change ticketList, betMap, matchMap and leagueMap together and send a ParlayListChanged event.
 * setTicketsData rebuilds betTicketBeans and comboDataBeans from a tickets response and carries
 * earlier odds, choice values and names into the new beans. updateTicketsFromParlayResponse
 * instead updates the existing ticket beans by position and rebuilds the combos, keeping earlier
 * stakes by combo type. Read methods filter tickets by common error codes 6, 46 and 47 and combos
 * by error codes 52 and 53.
 */
package com.belriro.sport.bean;

import app.display.AppHelpers;

import android.text.TextUtils;

import com.cymevia.sdk.lib.api.model.pmodel.MultiTicketInfo;
import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.event.EventManager;
import com.belriro.sport.util.ConstantUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParlayShoppingCartBean {
    public static String TAG = "ParlayShoppingCartBean";
    /**
     * Result codes returned by addTicket; UNKNOWN has no initializer, so it reads 0, and in
     * addTicket it is only the starting value because every branch there sets a result.
     */
    public static int ADD_SUCCESS = 1;
    public static int REMOVE_SUCCESS = 2;
    public static int EXCEED_MAX_ITEM = 3;
    public static int UNKNOWN;

    private int type;
    /**
     * Local selections; addTicket adds no new one once the list already holds 20.
     */
    private ArrayList<MultiTicketInfo> ticketList;
    /**
     * Keys are built as oddsId + "_" + betTeam, e.g. odds id 501 with bet team T gives "501_T";
     * values are only ever put as 0, so presence of the key is what matters.
     */
    private HashMap<String, Integer> betMap; //For checking whether odd is seleted
    private HashMap<Long, MatchBean> matchMap; //store ever selected MatchBean
    /**
     * Leagues of the matches in matchMap, keyed by league id; an entry is dropped only when no
     * match left in matchMap still uses that league.
     */
    private HashMap<Long, LeagueBean> leagueMap;

    /**
     * Taken from the CanBetTicketCnt field of a response and set back to 0 by each reset.
     */
    private int canBetTicketCnt;
    private String mixParlayInfo;
    private double mixParlayOdds;
    /**
     * Starting max bet for a new stake-per-bet combo entry; updateBaseMaxBet can only raise it,
     * and both resets put it back to this value.
     */
    private double baseMaxBet = 9.99999999E08;
    /**
     * totalStake and payout change only through their setters and the two reset methods.
     */
    private long totalStake = 0;
    private double payout = 0.0;

    /**
     * Server-built view of the slip, separate from ticketList; the two lists are not kept in step
     * by index.
     */
    private ArrayList<BetTicketBean> betTicketBeans;
    private ArrayList<ComboDataBean> comboDataBeans;


    /**
     * initData must run here so the lists and maps exist before any other method touches them.
     */
    public ParlayShoppingCartBean(int type) {
        this.type = type;
        initData();
    }

    /**
     * Parses each array element as a BetTicketBean and returns the message of the first one whose
     * code equals errCode and whose odds id equals badOddId; it returns null when none match or
     * when any element fails to parse, since the exception is swallowed.
     */
    public static String getTicketErrorMsg(JSONArray jsonArray, long badOddId, int errCode) {
        try {
            for (int i = 0; i < jsonArray.length(); ++i) {
                BetTicketBean betTicketBean = new BetTicketBean(jsonArray.getJSONObject(i));
                if (betTicketBean.getCode() == errCode &&
                        betTicketBean.getOddsId() == badOddId) {
                    Log.d(TAG, "betTicketBean: " + betTicketBean);
                    return betTicketBean.getMessage();
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }


    /**
     * Returns the match copy stored when the ticket was added, or null when no ticket for that
     * match id is in the cart.
     */
    public MatchBean getParlayMatchBean(long matchId) {
        if (matchMap.containsKey(matchId)) {
            return matchMap.get(matchId);
        }
        return null;
    }
    /**
     * Rebuilds both server lists from a tickets response; any parse exception is only printed,
     * leaving whatever was rebuilt up to that point.
     */
    public void setTicketsData(JSONObject ticketsData) {
        try {
            // resetTicketData clears these same list objects in place, so copies are taken first
            // to look up each ticket's earlier bean.
            ArrayList<BetTicketBean> oldBetTicketBeans = new ArrayList<>(betTicketBeans);
            ArrayList<ComboDataBean> oldComboDataBeans = new ArrayList<>(comboDataBeans);
            resetTicketData();

            // A missing CanBetTicketCnt leaves the value at the 0 set by the reset.
            if (ticketsData.has("CanBetTicketCnt")) {
                this.canBetTicketCnt = ticketsData.getInt("CanBetTicketCnt");
            }

            if (ticketsData.has("Tickets")) {
                JSONArray jsonArray = ticketsData.getJSONArray("Tickets");
                for (int i = 0; i < jsonArray.length(); i++) {
                    BetTicketBean betTicketBean = new BetTicketBean(jsonArray.getJSONObject(i));
                    if (betTicketBean.getCommonErrorCode() == 6
                            || betTicketBean.getCommonErrorCode() == 46
                            || betTicketBean.getCommonErrorCode() == 47) {
                        Log.d(TAG, "betTicketBean: " + betTicketBean);
                    }
                    // Blank names are filled from matchMap and leagueMap before the bean is
                    // stored, so only matches added through addTicket can supply them.
                    rollbackInfoIfNecessary(betTicketBean);
                    // Pairs the new bean with the old one by odds id, sport type and bet type to
                    // carry over old odds and the choice value.
                    updateTicketBean(findTicketBeans(oldBetTicketBeans, betTicketBean), betTicketBean);
                    betTicketBeans.add(betTicketBean);
                }
            }

            // Stays 0 when the response has no MinBet, and every combo entry below gets this same
            // minimum.
            double minBet = 0;

            if (ticketsData.has("MinBet")) {
                minBet = ticketsData.getDouble("MinBet");
            }

            // The isNull check keeps a JSON null comboData from reaching getJSONArray, which would
            // throw.
            if (ticketsData.has("comboData") && !ticketsData.isNull("comboData")) {
                JSONArray comboDataArr = ticketsData.getJSONArray("comboData");
                if (comboDataArr.length() > 0) {
                    // type -999 is the "stake per bet" entry, kept first in the list
                    ComboDataBean comboDataBean = new ComboDataBean(-999, baseMaxBet, SasaSportApplication.getInstance().getString(R.string.str_title_stake_per_bet));
                    comboDataBean.setMinBet(minBet);
                    comboDataBeans.add(comboDataBean);
                    for (int i = 0; i < comboDataArr.length(); i++) {
                        ComboDataBean tempComboDataBean = new ComboDataBean(comboDataArr.getJSONObject(i));
                        // The stake-per-bet entry starts at baseMaxBet and is lowered to each
                        // smaller max bet not flagged with error code 52; e.g. combos with 5000,
                        // 3000 and 1000 where the 1000 one has code 52 leave it at 3000.
                        if (comboDataBeans.get(0).getMaxBet() > tempComboDataBean.getMaxBet() && tempComboDataBean.getErrorCode() != 52) {
                            comboDataBeans.get(0).setMaxBet(tempComboDataBean.getMaxBet());
                        }
                        tempComboDataBean.setMinBet(minBet);
                        if (tempComboDataBean.isMixParlay()) {
                            mixParlayInfo = tempComboDataBean.getName();
                            mixParlayOdds = tempComboDataBean.getOdds();
                        }
                        comboDataBeans.add(tempComboDataBean);
                    }
                }
            }
            // Recomputes the base entry's max bet from scratch, so the final value is also capped
            // at 9999999 rather than baseMaxBet.
            updateComboDataBaseMaxBet();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the bean only when no entry with the same type exists, so types stay unique through
     * this path.
     */
    public void addComboDataBean(ComboDataBean comboDataBean) {
        if (getComboDataBeansByType(comboDataBean.getType()) == null) {
            comboDataBeans.add(comboDataBean);
        }
    }

    /**
     * Raises baseMaxBet only; a smaller value leaves it unchanged, e.g. 500 against 9.99999999E08
     * does nothing.
     */
    public void updateBaseMaxBet(double maxBet) {
        baseMaxBet = Math.max(baseMaxBet, maxBet);
    }

    /**
     * Sets the stake-per-bet entry's max bet to the smallest max bet among the other entries that
     * lack error code 52, starting from 9999999; if every other entry has code 52 the base gets
     * 9999999, and without a base entry nothing changes.
     */
    public void updateComboDataBaseMaxBet() {
        double maxBet = 9999999;
        for (ComboDataBean itemBean : comboDataBeans) {
            if (itemBean.getType() != -999
                    && itemBean.getMaxBet() < maxBet
                    && itemBean.getErrorCode() != 52) {
                maxBet = itemBean.getMaxBet();
            }
        }
        ComboDataBean baseComboDataBean = getComboDataBeansByType(-999);
        if (baseComboDataBean != null) {
            baseComboDataBean.setMaxBet(maxBet);
        }
    }

    /**
     * Returns a new list of the tickets whose common error code is not 47, 6 or 46; the beans
     * themselves are shared with betTicketBeans.
     */
    public ArrayList<BetTicketBean> getAvailableBetTicketBeans() {
        ArrayList<BetTicketBean> targetBetTicketBeans = new ArrayList<>();
        for (int index = 0; index < betTicketBeans.size(); index++) {
            BetTicketBean betTicketBean = betTicketBeans.get(index);

            if (betTicketBeans.get(index).getCommonErrorCode() == 47 ||
                    betTicketBeans.get(index).getCommonErrorCode() == 6 ||
                    betTicketBeans.get(index).getCommonErrorCode() == 46) {
                continue;
            }
            targetBetTicketBeans.add(betTicketBean);
        }
        return targetBetTicketBeans;
    }

    /**
     * Uses the same filter as getAvailableBetTicketBeans, so the count equals that list's size.
     */
    public int getAvailableTicketCount() {
        int count = 0;
        for (int index = 0; index < betTicketBeans.size(); index++) {
            BetTicketBean betTicketBean = betTicketBeans.get(index);
            if (betTicketBean.getCommonErrorCode() == 46 ||
                    betTicketBeans.get(index).getCommonErrorCode() == 6 ||
                    betTicketBeans.get(index).getCommonErrorCode() == 47
            ) {
                continue;
            }
            count++;
        }
        return count;
    }

    /**
     * True at the first ticket whose common error code is neither 0 nor 2, and only that first one
     * is logged; false for an empty list.
     */
    public Boolean hasNeedShowCommonError() {
        for (int index = 0; index < betTicketBeans.size(); index++) {
            BetTicketBean betTicketBean = betTicketBeans.get(index);
            if (betTicketBean.getCommonErrorCode() != 0
                    && betTicketBean.getCommonErrorCode() != 2) {
                Log.d(TAG, "item " + index + " hasNeedShowCommonError: " + betTicketBean.getCommonErrorCode() + " message: " + betTicketBean.getCommonErrorMsg());
                return true;
            }
        }
        return false;
    }

    public void collapseComboData() {
        for (ComboDataBean comboDataBean : comboDataBeans) {
            comboDataBean.setComboItemExpand(false);
        }
    }

    /**
     * Returns the first entry with the given type, or null; the lock is on the list object, so it
     * only guards against code that locks the same list.
     */
    public ComboDataBean getComboDataBeansByType(int type) {
        synchronized (comboDataBeans) {
            for (ComboDataBean comboDataBean : comboDataBeans) {
                if (comboDataBean.getType() == type) return comboDataBean;
            }
        }
        return null;
    }

    /**
     * Returns the index of the first entry with error code 0 other than the stake-per-bet entry,
     * or -1 when there is none or the list is empty.
     */
    public int anyCanBetComboOption() {
        for (int i = 0; i < comboDataBeans.size(); i++) {
            ComboDataBean comboDataBean = comboDataBeans.get(i);
            if (comboDataBean.getErrorCode() == 0 && comboDataBean.getType() != -999) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Zeroes every stake, the stake-per-bet entry included, and collapses each entry.
     */
    public void resetComboData() {
        for (ComboDataBean comboDataBean : comboDataBeans) {
            comboDataBean.setStake(0);
            comboDataBean.setComboItemExpand(false);
        }
    }

    /**
     * Removes tickets with common error code 47 or 6 from the local selections only;
     * betTicketBeans is read, not changed, so the loop's indexes never shift, and no event is sent
     * because isChanged is false.
     */
    public void clearUnavailableTicket() {
        for (int i = 0; i < betTicketBeans.size(); i++) {
            BetTicketBean betTicketBean = betTicketBeans.get(i);

            if (betTicketBean.getCommonErrorCode() == 47 ||
                    betTicketBean.getCommonErrorCode() == 6) {
                _removeTicket(betTicketBean, false);
            }
        }
    }

    /**
     * Only counts a mix parlay entry whose error code is neither 52 nor 53.
     */
    public Boolean hasMixParlay() {
        for (int i = 0; i < comboDataBeans.size(); i++) {
            ComboDataBean comboDataBean = comboDataBeans.get(i);
            if (comboDataBean.isMixParlay() &&
                    comboDataBean.getErrorCode() != 52 &&
                    comboDataBean.getErrorCode() != 53) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns 0 when no entry is a mix parlay, the same index the stake-per-bet entry holds after
     * a rebuild.
     */
    public int getIsMixParlayIndex() {
        for (int i = 0; i < comboDataBeans.size(); i++) {
            ComboDataBean comboDataBean = comboDataBeans.get(i);
            if (comboDataBean.isMixParlay()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Toggles a selection: the same odds id and bet team removes it, otherwise the selection is
     * added and any conflicting one is swapped out.
     */
    public int addTicket(MultiTicketInfo ticket, MatchBean matchBean) {
        int ret = UNKNOWN;
        MultiTicketInfo deletedTicket = null;
        // The conflict test groups as sameMatch || (sportType in 1, 50, 45 && parent link), and
        // the loop keeps overwriting conflictOdd, so the last conflicting entry before any break
        // is the one removed.
        MultiTicketInfo conflictOdd = null;
        //判斷選擇聯同主客盤選項是應該要互斥
        for (MultiTicketInfo ticketInfo : ticketList) {
            //同oddid
            if (ticketInfo.getOddsid() == ticket.getOddsid() && ticketInfo.getBetteam().equals(ticket.getBetteam())) {
                deletedTicket = ticketInfo;
                break;
            }

            // same match, or linked parent/child matches of sport types 1, 50 and 45, conflict
            if (ticketInfo.getMatchid() == ticket.getMatchid()
                    || (matchBean.getSportType() == 1
                    || matchBean.getSportType() == 50
                    || matchBean.getSportType() == 45)
                    &&
                    ((matchBean.getParentId() == ticketInfo.getMatchid() && matchBean.getParentId() != 0)
                            || ticketInfo.getParentId() == matchBean.getMatchId() && ticketInfo.getParentId() != 0
                            || ticketInfo.getParentId() == matchBean.getParentId() && ticketInfo.getParentId() != 0)
            ) {
                conflictOdd = ticketInfo;
            }
        }

        // A conflict found in the same loop as a toggle match is ignored, because only the toggle
        // branch runs then.
        if (deletedTicket == null) {
            if (conflictOdd != null) {
                ticketList.remove(conflictOdd);
                betMap.remove(conflictOdd.getOddsid() + "_" + conflictOdd.getBetteam());

                // The cast makes the key a Long; an int would box to Integer and never match a key
                // in matchMap.
                MatchBean targetMatch = matchMap.remove((long) conflictOdd.getMatchid());
                if (targetMatch != null) {
                    // matchMap must lose the match before this call, or the match just removed
                    // would still keep its league.
                    _removeLeague(targetMatch.getLeagueId());
                }
            }

            // Checked after a conflict is removed, so with 20 selections a same-match swap still
            // succeeds while an unrelated pick returns EXCEED_MAX_ITEM, sends no event and changes
            // nothing else.
            if (ticketList.size() >= 20) {
                ret = EXCEED_MAX_ITEM;
            } else {
                ticketList.add(ticket);
                betMap.put(ticket.getOddsid() + "_" + ticket.getBetteam(), 0);
                // When copying returns null, the caller's own bean is stored, so later changes to
                // it show up in the cart.
                MatchBean copiedMatchBean = MatchBean.copy(matchBean);
                if (copiedMatchBean == null) {
                    copiedMatchBean = matchBean;
                }
                matchMap.put((long) ticket.getMatchid(), copiedMatchBean);

                // The league is stored as a copy when one can be made, as the shared DataManager
                // bean otherwise, and not at all when DataManager has no league for that id.
                LeagueBean targetLeague = DataManager.getInstance().getLeagueBeanById(copiedMatchBean.getLeagueId());
                LeagueBean copiedLeagueBean = LeagueBean.copy(targetLeague);
                if (copiedLeagueBean != null) {
                    targetLeague = copiedLeagueBean;
                }
                if (targetLeague != null) {
                    leagueMap.put(copiedMatchBean.getLeagueId(), targetLeague);
                }
                ret = ADD_SUCCESS;
                //TO UI
                EventManager.getInstance().sendEventImmediately("ParlayListChanged", String.valueOf(ticket.getMatchid()));
            }
        } else {
            // Matching is on odds id and bet team, but the match entry is removed by match id.
            ticketList.remove(deletedTicket);
            betMap.remove(ticket.getOddsid() + "_" + ticket.getBetteam());

            //清除同場賽事號碼
            MatchBean targetMatch = matchMap.remove((long) ticket.getMatchid());
            if (targetMatch != null) {
                _removeLeague(targetMatch.getLeagueId());
            }
            ret = REMOVE_SUCCESS;

            //TO UI
            EventManager.getInstance().sendEventImmediately("ParlayListChanged", String.valueOf(ticket.getMatchid()));
        }
        //Check whether the external JS update requires an app restart
        try {
            // Runs after both add and remove and after an exceeded limit; any exception is only
            // logged and never changes the returned result.
            ConstantUtil.checkRestartAppWhenExternalJsUpdate(matchBean.getSportType(), ticket.getBettype());
        } catch (Exception exception) {
            AppHelpers.logDebug("Exception: ", exception, TAG);
        }
        return ret;
    }

    /**
     * Unlike addTicket this never adds, and it sends the event even when nothing matched.
     */
    public void removeTicket(MultiTicketInfo ticket) {
        MultiTicketInfo deletedTicket = null;
        for (MultiTicketInfo ticketInfo : ticketList) {
            if (ticketInfo.getOddsid() == ticket.getOddsid() && ticketInfo.getBetteam().equals(ticket.getBetteam())) {
                deletedTicket = ticketInfo;
                break;
            }
        }
        if (deletedTicket != null) ticketList.remove(deletedTicket);
        // The key is built from the passed ticket, so it is removed even if no list entry matched.
        betMap.remove(ticket.getOddsid() + "_" + ticket.getBetteam());

        MatchBean targetMatch = matchMap.remove((long) ticket.getMatchid());

        if (targetMatch != null) {
            _removeLeague(targetMatch.getLeagueId());
        }
        EventManager.getInstance().sendEventImmediately("ParlayListChanged", String.valueOf(ticket.getMatchid()));
    }

    /**
     * Removes the selection matching a server bean and sends an event with an empty payload.
     */
    public void removeTicket(BetTicketBean bean) {
        _removeTicket(bean, true);
    }

    /**
     * The live list is returned, so callers that change it change the cart without updating betMap
     * or matchMap.
     */
    public ArrayList<MultiTicketInfo> getTicketList() {
        return ticketList;
    }

    /**
     * Replaces only the list; betMap, matchMap and leagueMap are left as they are.
     */
    public void setTicketList(ArrayList<MultiTicketInfo> ticketList) {
        this.ticketList = ticketList;
    }

    public HashMap<String, Integer> getBetMap() {
        return betMap;
    }

    public int getCanBetTicketCnt() {
        return canBetTicketCnt;
    }

    /**
     * Never returns null, mapping an unset value to "".
     */
    public String getMixParlayInfo() {
        return mixParlayInfo == null ? "" : mixParlayInfo;
    }

    public void setMixParlayInfo(String mixParlayInfo) {
        this.mixParlayInfo = mixParlayInfo;
    }

    public double getMixParlayOdds() {
        return mixParlayOdds;
    }

    public void setMixParlayOdds(double mixParlayOdds) {
        this.mixParlayOdds = mixParlayOdds;
    }

    public double getBaseMaxBet() {
        return baseMaxBet;
    }

    public ArrayList<BetTicketBean> getBetTicketBeans() {
        return betTicketBeans;
    }

    public ArrayList<ComboDataBean> getComboDataBeans() {
        return comboDataBeans;
    }

    public long getTotalStake() {
        return totalStake;
    }

    public void setTotalStake(long totalStake) {
        this.totalStake = totalStake;
    }

    public double getPayout() {
        return payout;
    }

    public void setPayout(double payout) {
        this.payout = payout;
    }

    /**
     * Returns the first old bean with the same odds id, sport type and bet type, with bet type
     * compared ignoring case, or null when tick is null or nothing matches.
     */
    private BetTicketBean findTicketBeans(ArrayList<BetTicketBean> origList, BetTicketBean tick) {
        BetTicketBean target = null;
        if (tick == null) {
            return target;
        }

        for (int i = 0; i < origList.size(); i++) {
            BetTicketBean orig = origList.get(i);
            if (orig.getOddsId() == tick.getOddsId() &&
                    orig.getSportType() == tick.getSportType() &&
                    orig.getBetType().equalsIgnoreCase(tick.getBetType())) {
                target = orig;
                break;
            }

        }
        return target;
    }

    /**
     * Returns the stake of the first entry of targetType, or 0 when the list is null or has no
     * such type.
     */
    private long getOriginalStake(ArrayList<ComboDataBean> origComboDataBeans, int targetType) {
        if (origComboDataBeans == null) {
            return 0;
        }

        for (int i = 0; i < origComboDataBeans.size(); i++) {
            ComboDataBean bean = origComboDataBeans.get(i);
            if (bean.getType() == targetType) {
                return bean.getStake();
            }
        }
        return 0;
    }

    /**
     * Does nothing when no earlier bean was found, so a newly appearing ticket keeps its values as
     * parsed.
     */
    private void updateTicketBean(BetTicketBean origBean, BetTicketBean tick) {
        if (origBean == null || tick == null) {
            return;
        }

        // Either an odds-change flag or an existing code 15 keeps the previous displayed odds and
        // forces code 15 on the new bean.
        if (tick.isOddsChange() || tick.getCode() == 15) {
            tick.setOldDisplayOdds(origBean.getDisplayOdds());
            tick.setCode(15);
        }

        // Both an empty value and the literal text "null" count as missing and are replaced with
        // the earlier choice value.
        if (tick.getChoiceValue().equalsIgnoreCase("null") || tick.getChoiceValue().equalsIgnoreCase("")) {
            tick.setChoiceValue(origBean.getChoiceValue());
        }
    }

    /**
     * Fills a bean's blank or "null" league, home and away names from the cached match and league;
     * it does nothing when the match was never added through addTicket.
     */
    private void rollbackInfoIfNecessary(BetTicketBean betTicket) {
        if (betTicket == null) {
            return;
        }

        MatchBean targetMatch = matchMap.get(betTicket.getMatchId());
        if (targetMatch == null) {
            return;
        }

        // The league name needs both the match and its league entry; the team names need only the
        // match.
        if (betTicket.getLeagueName().isEmpty() ||
                betTicket.getLeagueName().equalsIgnoreCase("null")) {
            LeagueBean targetLeague = leagueMap.get(targetMatch.getLeagueId());
            if (targetLeague != null) {
                betTicket.setLeagueName(targetLeague.getLeagueName());
                Log.d(TAG, "rollbackInfo league -> " + targetLeague.getLeagueName());
            }
        }

        if (betTicket.getHomeName().isEmpty() || betTicket.getHomeName().equalsIgnoreCase("null")) {
            betTicket.setHomeName(targetMatch.getHomeNameWithNeutral());
            Log.d(TAG, "rollbackInfo home name -> " + targetMatch.getHomeNameWithNeutral());
        }

        if (betTicket.getAwayName().isEmpty() || betTicket.getAwayName().equalsIgnoreCase("null")) {
            betTicket.setAwayName(targetMatch.getAwayName());
            Log.d(TAG, "rollbackInfo away name -> " + targetMatch.getAwayName());
        }
    }

    /**
     * Creates new lists rather than clearing, so lists handed out earlier keep their old contents.
     */
    public void initTicketData() {
        canBetTicketCnt = 0;
        mixParlayInfo = "";
        mixParlayOdds = 0.0f;
        betTicketBeans = new ArrayList<>();
        comboDataBeans = new ArrayList<>();
        baseMaxBet = 9.99999999E08;
        totalStake = 0;
        payout = 0.0f;
    }

    /**
     * Clears the existing lists in place, so any list reference a caller holds becomes empty too.
     */
    private void resetTicketData() {
        canBetTicketCnt = 0;
        mixParlayInfo = "";
        mixParlayOdds = 0.0f;
        betTicketBeans.clear();
        comboDataBeans.clear();
        baseMaxBet = 9.99999999E08;
        totalStake = 0;
        payout = 0.0f;
    }

    /**
     * Shared removal for server beans; isChanged decides whether the ParlayListChanged event goes
     * out.
     */
    private void _removeTicket(BetTicketBean betTicket, boolean isChanged) {
        long oddsId = betTicket.getOddsId();
        String betTeam = betTicket.getBetTeam();

        MultiTicketInfo deletedTicket = null;

        for (MultiTicketInfo ticketInfo : ticketList) {
            // A selection matches by odds id when the bean has no bet team, by odds id and bet
            // team otherwise, or by odds id alone when the bean's code is 6.
            if ((TextUtils.isEmpty(betTeam) && ticketInfo.getOddsid() == oddsId)
                    || (ticketInfo.getOddsid() == oddsId && ticketInfo.getBetteam().equals(betTeam))
                    || (ticketInfo.getOddsid() == oddsId && betTicket.getCode() == 6)) {
                deletedTicket = ticketInfo;
                break;
            }
        }

        if (deletedTicket != null) {
            ticketList.remove(deletedTicket);
            MatchBean targetMatch = matchMap.remove((long) deletedTicket.getMatchid());

            if (targetMatch != null) {
                _removeLeague(targetMatch.getLeagueId());
            }
        }
        // The stored selection's bet team is used when one was found, so the key matches the one
        // addTicket wrote even when the bean's bet team differs or is empty.
        betMap.remove(oddsId + "_" + (deletedTicket != null ? deletedTicket.getBetteam() : betTeam));
        if (isChanged) {
            //REMOVE cart item
            EventManager.getInstance().sendEventImmediately("ParlayListChanged", "");
        }
    }

    /**
     * Keeps the league while any match in matchMap still has that league id, and removes it only
     * after a full scan finds none.
     */
    private void _removeLeague(long matchLeagues) {
        synchronized (this) {
            for (Map.Entry<Long, MatchBean> entry : matchMap.entrySet()) {
                if (matchLeagues == entry.getValue().getLeagueId()) {
                    return;
                }
            }

            leagueMap.remove(matchLeagues);
        }
    }

    /**
     * The maps and ticketList are created once here, while initTicketData handles the server-side
     * fields.
     */
    private void initData() {
        ticketList = new ArrayList<>();
        betMap = new HashMap<>();
        matchMap = new HashMap<>();
        leagueMap = new HashMap<>();

        initTicketData();
    }

    /**
     * Applies one ItemList element to the ticket at the same index; exceptions are only logged,
     * leaving the fields set before the failure.
     */
    private void updateTicketBeanFromParlayResponseItem(BetTicketBean betTicket, BetSubMessageBean betSubMessageBean) {
        if (betTicket == null || betSubMessageBean == null) {
            return;
        }
        try {
            betTicket.setCode(betSubMessageBean.getCode());
            betTicket.setMessage(betSubMessageBean.getMessage());
            // This reads the ticket's previous common error code, because the new one is copied in
            // only further down; with 47 or 6 both odds fields are blanked.
            if (betTicket.getCommonErrorCode() != 47
                    && betTicket.getCommonErrorCode() != 6) {
                betTicket.setOldDisplayOdds(betTicket.getDisplayOdds());
                betTicket.setDisplayOdds(betSubMessageBean.getDisplayOdds());
            } else {
                betTicket.setOldDisplayOdds("");
                betTicket.setDisplayOdds("");
            }

            // The handicap fields use the response's code instead, so they are kept unchanged when
            // the new code is 47, 6 or 46.
            if (betSubMessageBean.getCommonErrorCode() != 47
                    && betSubMessageBean.getCommonErrorCode() != 6
                    && betSubMessageBean.getCommonErrorCode() != 46) {

                betTicket.setHdp1(betSubMessageBean.getHdp1());
                betTicket.setHdp2(betSubMessageBean.getHdp2());
                // An empty display handicap leaves the existing one, while hdp1 and hdp2 are
                // always overwritten in this branch.
                if (!betSubMessageBean.getDisplayHdp().isEmpty() ) {
                    betTicket.setDisplayHDP(betSubMessageBean.getDisplayHdp());
                }
            }
            betTicket.setCommonErrorCode(betSubMessageBean.getCommonErrorCode());
            betTicket.setCommonErrorMsg(betSubMessageBean.getCommonErrorMsg());

            // Empty choice value or sInfo in the response keeps what the ticket already has.
            if (!betSubMessageBean.getChoiceValue().isEmpty()) {
                betTicket.setChoiceValue(betSubMessageBean.getChoiceValue());
            }
            if (!betSubMessageBean.getSInfo().isEmpty()) {
                betTicket.setSInfo(betSubMessageBean.getSInfo());
            }
            betTicket.setOddsChange(betSubMessageBean.isOddsChange());
        } catch (Exception exception) {
            AppHelpers.logDebug("Exception: ", exception, TAG);
        }
    }

    /**
     * Updates ticket beans in place and rebuilds combos, keeping stakes by type; unlike
     * setTicketsData it leaves betTicketBeans and baseMaxBet as they are.
     */
    public void updateTicketsFromParlayResponse(JSONObject ticketsData) {
        try {
            // Copied before clearing so each rebuilt combo can recover the stake it had.
            ArrayList<ComboDataBean> oldComboDataBeans = new ArrayList<>(comboDataBeans);
            comboDataBeans.clear();

            if (ticketsData.has("CanBetTicketCnt")) {
                canBetTicketCnt = ticketsData.getInt("CanBetTicketCnt");
            }

            if (ticketsData.has("ItemList")) {
                JSONArray jsonArray = ticketsData.getJSONArray("ItemList");
                // Items are matched by position, so an ItemList of a different length is ignored
                // entirely rather than applied partly.
                if (jsonArray.length() == betTicketBeans.size()) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject tempJSONObject = jsonArray.getJSONObject(i);
                        BetSubMessageBean betSubMessageBean = new BetSubMessageBean(tempJSONObject);
                        updateTicketBeanFromParlayResponseItem(
                                betTicketBeans.get(i), betSubMessageBean
                        );
                    }
                }
            }

            double minBet = 0;

            if (ticketsData.has("MinBet")) {
                minBet = ticketsData.getDouble("MinBet");
            }

            if (ticketsData.has("comboData") && !ticketsData.isNull("comboData")) {
                JSONArray comboDataArr = ticketsData.getJSONArray("comboData");
                if (comboDataArr.length() > 0) {
                    // The new stake-per-bet entry does not go through getOriginalStake, so only
                    // entries from the response get their earlier stake back.
                    ComboDataBean comboDataBean = new ComboDataBean(-999, baseMaxBet,
                            SasaSportApplication.getInstance().getString(R.string.str_title_stake_per_bet));
                    comboDataBean.setMinBet(minBet);
                    comboDataBeans.add(comboDataBean);
                    for (int i = 0; i < comboDataArr.length(); i++) {
                        ComboDataBean tempComboDataBean = new ComboDataBean(comboDataArr.getJSONObject(i));
                        // Same lowering as in setTicketsData, though updateComboDataBaseMaxBet
                        // below sets the final value.
                        if (comboDataBeans.get(0).getMaxBet() > tempComboDataBean.getMaxBet() && tempComboDataBean.getErrorCode() != 52) {
                            comboDataBeans.get(0).setMaxBet(tempComboDataBean.getMaxBet());
                        }

                        tempComboDataBean.setMinBet(minBet);
                        if (tempComboDataBean.isMixParlay()) {
                            mixParlayInfo = tempComboDataBean.getName();
                            mixParlayOdds = tempComboDataBean.getOdds();
                        }

                        // A combo type that was not present before starts with a stake of 0.
                        tempComboDataBean.setStake(getOriginalStake(oldComboDataBeans, tempComboDataBean.getType()));
                        comboDataBeans.add(tempComboDataBean);
                    }
                }
            }
            updateComboDataBaseMaxBet();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ticketList, matchMap and leagueMap are left out of this text.
     */
    @Override
    public String toString() {
        return "ParlayShoppingCartBean {" +
                "type='" + type + '\'' +
                ", betMap=" + betMap +
                ", canBetTicketCnt=" + canBetTicketCnt +
                ", mixParlayInfo=" + mixParlayInfo +
                ", mixParlayOdds=" + mixParlayOdds +
                ", betTicketBeans='" + betTicketBeans + '\'' +
                ", comboDataBeans='" + comboDataBeans + '\'' +
                ", baseMaxBet='" + baseMaxBet + '\'' +
                ", totalStake='" + totalStake + '\'' +
                ", payout='" + payout + '\'' +
                '}';
    }
}
