/*
 * Caches odds for one league: the league bean, an ordered match list, each match's products keyed
 * by match id, and collapse flags keyed by string. loadOddsData replaces matches and products from
 * a full snapshot. receiveOddsData applies incremental pushes, where "type" selects league, match
 * or product handling and "act" selects add, change, remove or sorted. Match list changes post
 * events through EventManager, while product changes post none. setLeagueBean must be called
 * before loadOddsData or any league push, since both read the current league id.
 */
package com.belriro.sport.data;

import com.belriro.sport.bean.DispatchComparator;
import com.belriro.sport.bean.LeagueBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.bean.ProductBean;
import com.belriro.sport.event.EventManager;
import com.belriro.sport.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class PinGoalDataManager {
    private static final String TAG = "PinGoalDataManager";
    /**
     * A bet type's position in this list is its sort priority, and getBetTypeIndex gives 999 to
     * any unlisted type.
     */
    private static final ArrayList<Integer> betTypeSortList = new ArrayList<>(Arrays.asList(1, 3, 5, 2, 461, 462, 401, 402));
    private static PinGoalDataManager instance;
    private LeagueBean mLeagueBean;
    /**
     * addMatch, loadOddsData and setMatchList create entries here. setProduct and removeProduct do
     * nothing for a match id without one.
     */
    private HashMap<Long, ArrayList<ProductBean>> mProductMap = new HashMap<>();
    private ArrayList<MatchBean> mMatchList = new ArrayList<>();
    /**
     * Collapse flags keyed by caller-chosen strings, cleared by clearCache and clearCollapsingMap.
     */
    private HashMap<String, Boolean> mCollapsingMap = new HashMap<>();

    /**
     * Appends the match with an empty product list, replacing any products already stored under
     * its id, then posts Refresh.
     */
    private void addMatch(JSONObject matchObject) {
        Log.i(TAG, "addMatch  = " + matchObject);
        MatchBean match = new MatchBean(matchObject);
        this.mMatchList.add(match);
        this.mProductMap.put(match.getMatchId(), new ArrayList<>());
        EventManager.getInstance().addNewEvent("PinGoalMatchListUpdate", "Refresh");
    }

    // Inserts the product after the last product of the same bet type, or at the end
    private void addToProductList(ArrayList<ProductBean> list, ProductBean product) {
        // Example: with bet types [1, 1, 3, 5], a new 3 gets insert index 3 and the list becomes
        // [1, 1, 3, 3, 5]. A type found only at the tail, or not at all, is appended.
        int insertIndex = list.size();
        boolean foundBetType = false;

        for(int i = 0; i < list.size(); ++i) {
            if (foundBetType) {
                if (((ProductBean)list.get(i)).getBetType() != product.getBetType()) {
                    insertIndex = i;
                    break;
                }
            } else if (((ProductBean)list.get(i)).getBetType() == product.getBetType()) {
                foundBetType = true;
            }
        }

        list.add(insertIndex, product);
    }

    /**
     * Updates the first match with the same id in place and posts Update. An unknown id returns
     * with no event, and any exception is swallowed.
     */
    private void changeMatch(JSONObject matchObject) {
        Log.i(TAG, "changeMatch  = " + matchObject);

        try {
            long matchId = this.getMatchId(matchObject);
            Iterator iterator = this.mMatchList.iterator();

            MatchBean match;
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                match = (MatchBean)iterator.next();
            } while (match.getMatchId() != matchId);

            match.updateMatch(matchObject);
            EventManager.getInstance().addNewEvent("PinGoalMatchListUpdate", "Update");
        } catch (Exception e) {
        }

    }

    public static PinGoalDataManager getInstance() {
        if (instance == null) {
            instance = new PinGoalDataManager();
        }

        return instance;
    }

    private int compareByBetTypeIndex(ProductBean first, ProductBean second) {
        int firstBetType = first.getBetType();
        int secondBetType = second.getBetType();
        // Two unlisted bet types both map to 999 and compare equal.
        return Integer.compare(this.getBetTypeIndex(firstBetType), this.getBetTypeIndex(secondBetType));
    }

    /**
     * Static entry point to the given manager's bet type priority comparison.
     */
    public static int compareProducts(PinGoalDataManager manager, ProductBean first, ProductBean second) {
        return manager.compareByBetTypeIndex(first, second);
    }

    private int getBetTypeIndex(int betType) {
        int index = betTypeSortList.indexOf(betType);
        return index == -1 ? 999 : index;
    }

    // "MatchId" may be a number or a string with an optional "o" prefix; -1 if missing or invalid
    private long getMatchId(JSONObject object) {
        // Examples: 55 gives 55, "o123" gives 123, "abc" gives -1, and a missing key returns this
        // initial -1.
        long matchId = -1L;

        try {
            long parsedId;
            if (object.has("MatchId")) {
                if (!(object.get("MatchId") instanceof String)) {
                    parsedId = object.getLong("MatchId");
                    return parsedId;
                }

                String idString = object.getString("MatchId");
                if (idString.startsWith("o")) {
                    idString = idString.substring(1);
                }

                try {
                    parsedId = Long.parseLong(idString);
                } catch (NumberFormatException e) {
                    parsedId = -1L;
                }

                return parsedId;
            }
        } catch (Exception e) {
            return -1L;
        }

        return matchId;
    }

    private void handleLeagueData(String action, Object attrs) {
        LeagueBean league = new LeagueBean((JSONObject)attrs);
        // Only a "change" for the league currently held replaces it and posts Update. Other
        // actions, and pushes for other leagues, are parsed and dropped.
        if (action.equals("change") && this.mLeagueBean.getLeagueId() == league.getLeagueId()) {
            this.mLeagueBean = league;
            EventManager.getInstance().addNewEvent("PinGoalLeagueUpdate", "Update");
        }

    }

    /**
     * "sorted" gets the JSONArray that receiveOddsData read for that action, and the other actions
     * get a JSONObject. An unknown action does nothing.
     */
    private void handleMatchData(String action, Object attrs) {
        switch(action) {
            case "change":
                this.changeMatch((JSONObject)attrs);
                break;
            case "remove":
                this.removeMatch((JSONObject)attrs);
                break;
            case "sorted":
                this.sortMatch((JSONArray)attrs);
                break;
            case "add":
                this.addMatch((JSONObject)attrs);
        }

    }

    private void handleProductData(String action, Object attrs, JSONObject data) {
        switch(action) {
            // Add and change share one upsert path.
            case "change":
            case "add":
                this.setProduct((JSONObject)attrs);
                break;
            case "remove":
                this.removeProduct((JSONObject)attrs);
                break;
            case "sorted":
                this.sortProduct((JSONArray)attrs);
        }

    }

    private void removeMatch(JSONObject matchObject) {
        Log.i(TAG, "removeMatch  = " + matchObject);

        try {
            long matchId = this.getMatchId(matchObject);
            // The product entry is dropped before the search, so it goes even when no listed match
            // has that id. Removing the match and posting Refresh both need a listed match.
            this.mProductMap.remove(matchId);
            Iterator iterator = this.mMatchList.iterator();

            MatchBean match;
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                match = (MatchBean)iterator.next();
            } while (match.getMatchId() != matchId);

            this.mMatchList.remove(match);
            EventManager.getInstance().addNewEvent("PinGoalMatchListUpdate", "Refresh");
        } catch (Exception e) {
        }

    }

    /**
     * The push is rebuilt with the match's sport type only to read its pid, and the first stored
     * product with that pid is removed. An unknown match, a missing entry or a parse failure
     * changes nothing, and no event is posted.
     */
    private void removeProduct(JSONObject productObject) {
        ProductBean product = null;
        long matchId = 0L;

        MatchBean match;
        // break done jumps to the end of the method, acting as an early return.
        done: {
            try {
                matchId = this.getMatchId(productObject);
                match = this.getMatchBeanById(matchId);
                if (match == null) {
                    break done;
                }

                product = new ProductBean(match.getSportType(), productObject);
            } catch (Exception e) {
                break done;
            }

            if (product == null) {
                return;
            }

            ArrayList productList = (ArrayList)this.mProductMap.get(matchId);
            if (productList == null) {
                return;
            }

            Iterator iterator = productList.iterator();

            while(iterator.hasNext()) {
                ProductBean existing = (ProductBean)iterator.next();
                if (product.getPid() == existing.getPid()) {
                    iterator.remove();
                    break;
                }
            }

            return;
        }

    }

    /**
     * Upserts by pid within the match's list. A known pid is updated in place, and a new pid is
     * placed next to products of the same bet type by addToProductList.
     */
    private void setProduct(JSONObject productObject) {
        ProductBean product = null;
        long matchId = 0L;

        MatchBean match;
        done: {
            try {
                matchId = this.getMatchId(productObject);
                match = this.getMatchBeanById(matchId);
                if (match == null) {
                    break done;
                }

                product = new ProductBean(match.getSportType(), productObject);
            } catch (Exception e) {
                break done;
            }

            if (product == null) {
                return;
            }

            ArrayList productList = (ArrayList)this.mProductMap.get(matchId);
            if (productList == null) {
                return;
            }

            Iterator iterator = productList.iterator();

            while(iterator.hasNext()) {
                ProductBean existing = (ProductBean)iterator.next();
                if (product.getPid() == existing.getPid()) {
                    // ocategory is saved before updateProduct and restored after, so the stored
                    // value survives whatever the update does to it.
                    int ocategory = existing.getOcategory();
                    existing.updateProduct(product);
                    existing.setOcategory(ocategory);
                    return;
                }
            }

            this.addToProductList(productList, product);
            this.mProductMap.put(matchId, productList);
            return;
        }

    }

    // Reorders matches by the given ids; matches not listed keep their order at the end
    private void sortMatch(JSONArray sortedIds) {
        try {
            // Example: matches [A1, B2, C3] with ids [3, 1] give [C3, A1, B2]. Ids with no match
            // are skipped.
            ArrayList<MatchBean> sortedList = new ArrayList<>();
            ArrayList<MatchBean> remaining = new ArrayList<>(this.mMatchList);

            for(int i = 0; i < sortedIds.length(); ++i) {
                // Long values are read directly, and other values are parsed from their string
                // form.
                long matchId = sortedIds.get(i) instanceof Long ? sortedIds.getLong(i) : Long.parseLong(sortedIds.getString(i));

                for(int j = 0; j < remaining.size(); ++j) {
                    MatchBean match = remaining.get(j);
                    if (match.getMatchId() == matchId) {
                        sortedList.add(match);
                        remaining.remove(match);
                        break;
                    }
                }
            }

            if (remaining.size() > 0) {
                sortedList.addAll(remaining);
            }

            // The list is replaced only after the whole array is read, so a parse failure leaves
            // the old order intact.
            this.mMatchList = sortedList;
            EventManager.getInstance().addNewEvent("PinGoalMatchListUpdate", "Refresh");
        } catch (Exception e) {
        }

    }

    // Reorders each match's products by the given product ids; unlisted products go last
    private void sortProduct(JSONArray sortedIds) {
        // The same pid array is applied to every match, so each list gets its own listed pids
        // first, in array order.
        for (MatchBean match : this.mMatchList) {
            long matchId = match.getMatchId();
            ArrayList<ProductBean> sortedList = new ArrayList<>();
            // Works on a copy, so the stored list is untouched until the put below. A match
            // without an entry gets a new list stored.
            ArrayList<ProductBean> remaining = new ArrayList<>(this.mProductMap.getOrDefault(matchId, new ArrayList<>()));

            try {
                for(int i = 0; i < sortedIds.length(); ++i) {
                    long pid = sortedIds.get(i) instanceof Long ? sortedIds.getLong(i) : Long.parseLong(sortedIds.getString(i));

                    for (ProductBean product : remaining) {
                        if (product.getPid() == pid) {
                            sortedList.add(product);
                            // break follows the remove at once, before the for-each iterator
                            // advances again, which avoids ConcurrentModificationException.
                            remaining.remove(product);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
            }

            // Also reached after a parse failure, so products matched so far stay in front and the
            // rest follow in their old order.
            if (remaining.size() > 0) {
                sortedList.addAll(remaining);
            }

            this.mProductMap.put(matchId, sortedList);
        }

    }

    public void clearCache() {
        this.mMatchList.clear();
        this.mProductMap.clear();
        this.clearCollapsingMap();
    }

    public void clearCollapsingMap() {
        this.mCollapsingMap.clear();
    }

    /**
     * Linear search that returns the first match with the id, or null.
     */
    public MatchBean getMatchBeanById(long matchId) {
        Iterator iterator = this.mMatchList.iterator();

        MatchBean match;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            match = (MatchBean)iterator.next();
        } while(match.getMatchId() != matchId);

        return match;
    }

    public ArrayList<MatchBean> getMatchList() {
        // Returns a copy, so callers can change the list without touching the cached order; the
        // MatchBean objects themselves are shared.
        return new ArrayList<>(this.mMatchList);
    }

    /**
     * For a known match, the stored list itself is sorted in place with DispatchComparator and
     * returned, so the new order persists and caller edits reach the cache. An unknown id gives a
     * fresh empty list that is not stored.
     */
    public ArrayList<ProductBean> getProductList(long matchId) {
        ArrayList products = (ArrayList)this.mProductMap.getOrDefault(matchId, new ArrayList<>());
        products.sort(new DispatchComparator(this, 2));
        return products;
    }

    public boolean isCollapsing(String key) {
        return (Boolean)this.mCollapsingMap.getOrDefault(key, false);
    }

    public void loadOddsData(JSONArray matches) {
        ArrayList matchList = new ArrayList();
        LeagueBean league = new LeagueBean(new JSONObject());
        // The product map is cleared up front, but the match list is swapped in only after the
        // loop, so a failing element is skipped without aborting the load.
        this.mProductMap.clear();

        for(int i = 0; i < matches.length(); ++i) {
            try {
                JSONObject matchObject = matches.getJSONObject(i);
                MatchBean match = new MatchBean(matchObject);
                matchList.add(match);
                // The league comes from the first match whose "league" object yields a non-zero
                // id; once one is found, later matches are not checked.
                if (league.getLeagueId() == 0L) {
                    JSONObject leagueObject = matchObject.getJSONObject("league");
                    league = new LeagueBean(leagueObject);
                }

                if (matchObject.has("products")) {
                    JSONArray productArray = matchObject.getJSONArray("products");
                    ArrayList products = new ArrayList();

                    for(int j = 0; j < productArray.length(); ++j) {
                        JSONObject productObject = productArray.getJSONObject(j);
                        // Going through addToProductList keeps products of the same bet type
                        // together.
                        this.addToProductList(products, new ProductBean(match.getSportType(), productObject));
                    }

                    this.mProductMap.put(match.getMatchId(), products);
                } else {
                    this.mProductMap.put(match.getMatchId(), new ArrayList());
                }
            } catch (Exception e) {
            }
        }

        // The held league is replaced only when the snapshot's league has the same id; otherwise
        // the current bean stays.
        if (this.mLeagueBean.getLeagueId() == league.getLeagueId()) {
            this.mLeagueBean = league;
        }

        this.mMatchList = matchList;
        EventManager.getInstance().addNewEvent("PinGoalMatchListLoaded", "Loaded", true);
    }

    // Dispatches by "type": "l" league, "m" match, "p" product
    public void receiveOddsData(Object data) {
        // Payloads that are not a JSONObject are ignored.
        if (data instanceof JSONObject) {
            JSONObject object = (JSONObject)data;

            try {
                String type = object.getString("type");
                String action = object.getString("act");
                Object attrs;
                // "sorted" carries a JSONArray under attrs and every other action a JSONObject. A
                // mismatch throws, and the catch below drops the push.
                if (action.equals("sorted")) {
                    attrs = object.getJSONArray("attrs");
                } else {
                    attrs = object.getJSONObject("attrs");
                }

                byte dataKind = -1;
                dispatch: {
                    // Each hash case is confirmed with equals, mapping "l", "m" and "p" to 0, 1
                    // and 2. Any other type stays -1 and is ignored.
                    switch(type.hashCode()) {
                        case 108:
                            if (type.equals("l")) {
                                dataKind = 0;
                            }
                            break;
                        case 109:
                            if (type.equals("m")) {
                                dataKind = 1;
                            }
                            break;
                        case 112:
                            if (type.equals("p")) {
                                dataKind = 2;
                            }
                    }

                    switch(dataKind) {
                        case 0:
                            this.handleLeagueData(action, attrs);
                            // break dispatch leaves the labelled block and ends the method, just
                            // as the returns in the other cases do.
                            break dispatch;
                        case 1:
                            this.handleMatchData(action, attrs);
                            return;
                        case 2:
                            this.handleProductData(action, attrs, object);
                            return;
                        default:
                            return;
                    }
                }
            } catch (Exception e) {
                return;
            }

        }
    }

    public void setCollapsing(String key, boolean collapsing) {
        this.mCollapsingMap.put(key, collapsing);
    }

    public LeagueBean getLeagueBean() {
        return mLeagueBean;
    }

    public void setLeagueBean(LeagueBean mLeagueBean) {
        this.mLeagueBean = mLeagueBean;
    }

    /**
     * Appends one match and stores its getAllProducts result as that match's products, replacing
     * any earlier entry. No event is posted.
     */
    public void setMatchList(MatchBean match) {
        this.mMatchList.add(match);
        this.mProductMap.put(match.getMatchId(), match.getAllProducts());
    }
}
