/*
 * Keeps the search page's matches, the ids of leagues that carry outright matches, and a league
 * map keyed by league id, all in one shared instance. loadOddsData fills these stores from a match
 * array. receiveOddsData then applies pushed messages: "type" picks matches ("m") or leagues
 * ("l"), and "act" picks add, remove, change or sorted. Most changes post an EventManager event so
 * the list can redraw. The getters filter stored matches by subscribed sport type, by supported
 * league group for sport type 43, and by whether a match is outright. clearCache empties all three
 * stores together.
 */
package com.belriro.sport.data;

import com.belriro.sport.bean.LeagueBean;
import com.belriro.sport.bean.LeagueGroupBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.bean.ProductBean;
import com.belriro.sport.event.EventManager;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Search 頁面資料處理
 */
public class SearchDataManager {

    private static final String TAG = SearchDataManager.class.getSimpleName();

    // origin match list
    private ArrayList<MatchBean> matchList = new ArrayList<>();
    // outright match leagueId list
    private ArrayList<Long> outrightLeagueIDList = new ArrayList<>();
    // league info map
    private HashMap<Long, LeagueBean> leagueMap = new HashMap<>();

    /**
     * Created by the first getInstance call and returned on every later call, so every caller
     * reads and writes the same list and map.
     */
    private static SearchDataManager instance;
    public static SearchDataManager getInstance(){
        if (instance == null) {
            instance = new SearchDataManager();
        }
        return instance;
    }

    /**
     * Parses each element into a MatchBean and skips ids already in matchList. Only matchList is
     * checked, so an id repeated inside the same array is added each time. A failure on one
     * element skips the rest of that element's work. A match already put in addList still stays
     * there, for example when its "league" object is missing.
     */
    public void loadOddsData(JSONObject jMatchesTree, JSONArray jMatchesArray){
        ArrayList<MatchBean> addList = new ArrayList<>();
        for (int i = 0; i < jMatchesArray.length(); i++) {

            try {
                JSONObject jMatchObject = jMatchesArray.getJSONObject(i);
                MatchBean match = new MatchBean(jMatchObject);

                // 避免重複加入
                if (isContainMatch(match.getMatchId())) continue;

                addList.add(match);

                // outright matchId list
                for (ProductBean product: match.getProductList()) {
                    if (product == null) continue;
                    if (product.getBetType() == 10){
                        if (outrightLeagueIDList.contains(match.getLeagueId())) {
                            break;
                        } else {
                            outrightLeagueIDList.add(match.getLeagueId());
                            break;
                        }
                    }
                }

                // leagueMap
                JSONObject leagueObj = jMatchObject.getJSONObject("league");
                LeagueBean leagueBean = new LeagueBean(leagueObj);
                // A later match of the same league replaces the stored LeagueBean with the newer
                // copy.
                leagueMap.put(leagueBean.getLeagueId(), leagueBean);

            } catch (Exception ignored) {
            }
        }

        // New matches are appended in array order only after the whole loop, and the loaded event
        // is then posted once, even when nothing was added.
        matchList.addAll(addList);
        EventManager.getInstance().addNewEvent("SearchMatchListLoaded", "Loaded", true);
    }


    /**
     * Linear scan by match id. It is called once per loaded element, so a load costs stored count
     * times array length comparisons.
     */
    private boolean isContainMatch(long match_id) {
        for (MatchBean match : matchList) {
            if ( match.getMatchId() == match_id ) {
                return true;
            }
        }
        return false;
    }

    /**
     * Anything that is not a JSONObject is ignored. A missing "type", "act" or "attrs", or an
     * "attrs" of the wrong shape, throws inside the try, and the whole message is dropped
     * silently. Topics other than "m" and "l" fall through the switch.
     */
    public void receiveOddsData(JSONObject jMatchesTree, Object object){
        if ((object instanceof JSONObject)) {
            JSONObject jObject = (JSONObject) object;
            try {
                String topic = jObject.getString("type");
                String action = jObject.getString("act");

                // sorted -> jsonArray , 其他 -> object
                Object data = null;
                // A "sorted" message carries an array of match ids in "attrs"; every other action
                // carries a single object.
                if (action.equals("sorted")){
                    data = jObject.getJSONArray("attrs");
                } else {
                    data = jObject.getJSONObject("attrs");
                }


                switch (topic){
                    case "m":
                        handleMatchData(jMatchesTree, action , data);
                        break;
                    case "l":
                        handleLeagueData( action , data);
                        break;
                }
            } catch (Exception e) {

            }
        }
    }

    // handle 賽事資料 action
    private void handleMatchData(JSONObject jMatchesTree , String action, Object data){
        // Actions other than these four are ignored.
        switch (action) {
            case "add":
                addMatch(jMatchesTree, (JSONObject) data);
                break;
            case "remove":
                removeMatch((JSONObject) data);
                break;
            case "change":
                changeMatch((JSONObject) data);
                break;
            case "sorted":
                sortMatch(jMatchesTree ,(JSONArray) data);
                break;
        }
    }



    // 賽事資料 - 新增賽事
    private void addMatch(JSONObject jMatchesTree, JSONObject jMatchObject) {

        // Appends without a duplicate check, so an add for an id already stored leaves two
        // entries, and no list event is posted here. It then gathers whichever of the home and
        // away team ids has an empty cached logo path, and it makes one CacheDataManager request
        // only when at least one is missing.
        Log.i(TAG , "addMatch  = " + jMatchObject);
        MatchBean matchBean = new MatchBean(jMatchObject);
        // 997 is passed through to ConstantUtil and MatchBean as given; when that sport type is
        // subscribed in the matches tree, the new match is tagged with it.
        if(ConstantUtil.checkIsSubscribeSportType(jMatchesTree,997)){
            matchBean.setSubscribeSportType(997);
        }

        matchList.add(matchBean);

        //加入球隊logo
        ArrayList<String> teamIDLList =new ArrayList<>();
        // 未儲存的加入更新
        if (CacheDataManager.getInstance().getTeamLogoPath(matchBean.getHomeId()).isEmpty()) {
            teamIDLList.add(String.valueOf(matchBean.getHomeId()));
        }
        if (CacheDataManager.getInstance().getTeamLogoPath(matchBean.getAwayId()).isEmpty()) {
            teamIDLList.add(String.valueOf(matchBean.getAwayId()));
        }
        if(teamIDLList.size()>0){
            CacheDataManager.getInstance().getTeamLogos(teamIDLList);

        }
    }

    //  賽事資料 - 賽事移除
    private void removeMatch(JSONObject jMatchObject){
        Log.i(TAG , "removeMatch  = " + jMatchObject);
        try{
            // getMatchId yields -1 when the id is missing or unparseable, so nothing is removed
            // then. The refresh event is posted whether or not a match was found.
            long match_id = getMatchId(jMatchObject);
            // 找出賽事並移除
            for (int i = 0;i < matchList.size(); i++){
                MatchBean matchBean = matchList.get(i);
                if (matchBean.getMatchId() == match_id) {
                    matchList.remove(matchBean);
                    break;
                }
            }
            EventManager.getInstance().addNewEvent("SearchMatchListRefresh", "Refresh");
        } catch (Exception ignored){

        }
    }

    // 賽事資料 -  賽事更新
    private void changeMatch(JSONObject jMatchObject){
        Log.i(TAG ,"changeMatch  = " + jMatchObject);
        try{
            // Only the first match with this id is updated, and the update event is posted only
            // when such a match exists.
            long match_id = getMatchId(jMatchObject);

            // 找出賽事並更新
            for (MatchBean matchBean : matchList) {
                if (matchBean.getMatchId() == match_id) {
                    matchBean.updateMatch(jMatchObject);
                    EventManager.getInstance().addNewEvent("SearchMatchListUpdate", "Update");
                    break;
                }
            }

        } catch (Exception ignored){

        }
    }

    // 賽事資料 - 賽事排序 select page
    private void sortMatch(JSONObject jMatchesTree ,JSONArray newMatchIdList){
        // Rebuilds matchList in the order of the pushed ids. Each id moves its match from a copy
        // of the current list into newMatchList, and ids with no stored match are skipped. Matches
        // the push did not name keep their relative order at the end. Example: stored A, B, C with
        // pushed ids C, X, A gives C, A, B.
        try{
            ArrayList<MatchBean> newMatchList = new ArrayList<>();
            // 剩餘尚未安排的賽事
            ArrayList<MatchBean> noMatchOrderList = new ArrayList<>(matchList);
            for (int i = 0; i < newMatchIdList.length(); i++) {

                long matchId = 0;
                // Ids may arrive as numbers or strings. A Long element is read directly; anything
                // else goes through getString and Long.parseLong. If any element throws, the sort
                // stops, and matchList stays as it was because it is replaced only after the loop.
                Object idString = newMatchIdList.get(i);
                if(idString instanceof Long){
                   matchId = newMatchIdList.getLong(i);
                } else {
                    matchId = Long.parseLong(newMatchIdList.getString(i));
                }

                for (int j = 0; j < noMatchOrderList.size(); j++) {
                    MatchBean match = noMatchOrderList.get(j);

                    if (match.getMatchId() == matchId){
                        newMatchList.add(match);
                        noMatchOrderList.remove(match);
                        break;
                    }
                }
            }

            // 有新增但未收到match排列，將match List加到最後面
            if (noMatchOrderList.size() > 0) {
                newMatchList.addAll(noMatchOrderList);
            }

            // update match List
            matchList = newMatchList;

            // 通知列表刷新
            EventManager.getInstance().addNewEvent("SearchMatchListRefresh", "Refresh");

        } catch (Exception ignored) {

        }

    }

    // 賽事資料 - 玩法處理
    private void handleProductData(String action ,Object data , JSONObject jObject){

        if ( action.equals("add") ){
            setProduct((JSONObject) data , true);
        } else if (action.equals("change")){
            setProduct((JSONObject) data, false);
        } else if (action.equals("remove")){
            removeProduct((JSONObject) data);
        } else if (action.equals("sorted")){
            sortProduct((JSONArray) data, jObject);
        }
    }


    private void setProduct(JSONObject productObj , boolean isAdd) {
        long match_id = 0;
        try { match_id = productObj.getLong("MatchId");} catch (Exception ignored) {}

        MatchBean targetMatch = null;
        for (int i = 0;i < matchList.size(); i++){
            MatchBean match = matchList.get(i);
            if (match.getMatchId() == match_id) {
                targetMatch = match;

                try{
                    ProductBean productBean = new ProductBean(targetMatch.getSportType() ,productObj);
                    targetMatch.updateProduct(productBean);
                } catch (Exception e){
                    Log.i(TAG , e.getMessage());
                }

                if (isAdd) {
                    EventManager.getInstance().addNewEvent("SearchMatchListUpdate", "Update");
                }
                return;
            }
        }
    }

    // 賽事資料 - 玩法移除
    private void removeProduct(JSONObject jObject) {
        long match_id = 0;
        try { match_id = jObject.getLong("MatchId");} catch (Exception ignored) {}

        MatchBean targetMatch = null;
        for (int i = 0;i < matchList.size(); i++){
            MatchBean match = matchList.get(i);
            if (match.getMatchId() == match_id) {
                targetMatch = match;
                targetMatch.removeProduct(new ProductBean(targetMatch.getSportType() ,jObject));

                EventManager.getInstance().addNewEvent("SearchMatchListUpdate", "Update");
                break;
            }
        }

    }

    // 賽事資料 -  玩法排序
    private void sortProduct(JSONArray productIdArray , JSONObject infoObject) {
        try{
            long matchId = infoObject.getLong("info");
            android.util.Log.d (TAG , "sortProduct info: " + matchId);

            MatchBean targetMatch = getMatchBeanById(matchId);

            if (targetMatch == null) return;

            targetMatch.sortProducts(productIdArray);

            EventManager.getInstance().addNewEvent("SearchMatchListUpdate", "Update");
        } catch (Exception ignored){

        }
    }


    // 賽事資料 - 聯賽 處理
    private void handleLeagueData(String action , Object data){
        // Add and change are handled alike. A league id not yet in leagueMap triggers a logo
        // request for that single id. The bean is then stored, replacing any older one, and an
        // update event is posted. Other league actions are ignored.
        if (action.equals("add") || action.equals("change")){
            LeagueBean leagueBean = new LeagueBean((JSONObject) data);

            if (!leagueMap.containsKey(leagueBean.getLeagueId())) {
                // 加入聯賽logo
                ArrayList<String> leagueIDList=new ArrayList<>();
                leagueIDList.add(String.valueOf(leagueBean.getLeagueId()));
                CacheDataManager.getInstance().getLeagueLogos(leagueIDList);
            }

            leagueMap.put(leagueBean.getLeagueId() ,leagueBean);
            EventManager.getInstance().addNewEvent("SearchMatchListUpdate", "Update");
        }
    }




    // 回傳所有賽事
    public ArrayList<MatchBean> getMatchList(){
        // Builds a new list in stored order. A match is skipped when its sport type has an empty
        // subscribed bet-type list. For sport type 43, the match is also skipped when its league's
        // group id fails isSupportESportsLeagueGroupId. A league missing from leagueMap comes back
        // as a bean built from an empty JSONObject, and its group id is checked like any other.
        ArrayList<MatchBean> subscribeMatchBetTypeList = new ArrayList<>();
        for (MatchBean matchBean : matchList) {
            //判断体育类型是否被订阅
            if ( ConstantUtil.getSubscribeBetType(matchBean.getSportType()).isEmpty() ) {
                continue;
            }
            if (matchBean.getSportType() == 43) {
                LeagueBean leagueBean = getLeagueBeanById(matchBean.getLeagueId());
                if (leagueBean != null) {
                   if (!ConstantUtil.isSupportESportsLeagueGroupId(leagueBean.getLeagueGroupId())){
                       continue;
                   }
                } else {
                    continue;
                }

            }
            subscribeMatchBetTypeList.add(matchBean);
        }
        return subscribeMatchBetTypeList;
    }

    // 回傳聯賽內所有賽事
    public ArrayList<MatchBean> getMatchListByLeagueId(long leagueId){
        // Walks a copy of matchList and keeps the league's non-outright matches in a HashMap keyed
        // by match id. Repeated ids therefore collapse to the last one seen. The result follows
        // HashMap iteration order, not stored order.
        HashMap<Long , MatchBean> mMatchHashMap=new HashMap<>();
        ArrayList<MatchBean> mList=new ArrayList<>();
        for (MatchBean matchBean : new ArrayList<>(matchList)) {
            if (matchBean.getLeagueId() == leagueId ) {
                if(!checkIsOutrightMatch(matchBean)){
                    mMatchHashMap.put(matchBean.getMatchId(),matchBean);
                }
            }
        }
        for (Map.Entry<Long, MatchBean> entry : mMatchHashMap.entrySet()) {
            mList.add(entry.getValue());
        }
        return mList;
    }

    /**
     * 获取outright赛事所属的联赛列表
     * */
    public ArrayList<Long> getOutrightLeagueIDList(){
        // Keeps the order in which leagues were first recorded as outright. It applies the same
        // subscription filter and the same sport type 43 league-group filter as getMatchList,
        // using the league's own sport type.
        ArrayList<Long> mList=new ArrayList<>();
        for (Long leagueId : outrightLeagueIDList) {
            LeagueBean leagueBean =  getLeagueBeanById(leagueId);
            if (leagueBean == null){
                continue;
            }
            if (ConstantUtil.getSubscribeBetType(leagueBean.getSportType()).isEmpty()) {
                continue;
            }
            if (leagueBean.getSportType() == 43) {
                    if (!ConstantUtil.isSupportESportsLeagueGroupId(leagueBean.getLeagueGroupId())) {
                        continue;
                    }
            }
            mList.add(leagueId);
        }
        return mList;
    }


    /**
     * 获取outright赛事所属的联赛分组列表
     * */
    public ArrayList<LeagueGroupBean> getOutrightLeagueGroupList(){
        // Same filtering as getOutrightLeagueIDList. Each surviving league becomes a
        // LeagueGroupBean holding its id and the sport type looked up again from leagueMap.
        ArrayList<LeagueGroupBean> mList=new ArrayList<>();
        for (Long leagueId : outrightLeagueIDList) {
            LeagueBean leagueBean =  getLeagueBeanById(leagueId);
            if (leagueBean == null){
                continue;
            }
            if (ConstantUtil.getSubscribeBetType(leagueBean.getSportType()).isEmpty()) {
                continue;
            }
            if (leagueBean.getSportType() == 43) {
                if (!ConstantUtil.isSupportESportsLeagueGroupId(leagueBean.getLeagueGroupId())) {
                    continue;
                }
            }
            mList.add(new LeagueGroupBean(leagueId,getLeagueBeanById(leagueId).getSportType()));
        }
        return mList;
    }

    /**
     * 获取outright赛事所属的联赛下的赛事列表
     * */
    public ArrayList<MatchBean> getOutrightMatchListByLeagueId(long leagueId){
        // Outright matches of one league, in stored order, returned as a fresh list.
        ArrayList<MatchBean> outrightList=new ArrayList<>();
        for (MatchBean matchBean : matchList) {
            if (matchBean.getLeagueId() == leagueId ) {
                if(checkIsOutrightMatch(matchBean)){
                    outrightList.add(matchBean);
                }
            }
        }
        return new ArrayList<>(outrightList);
    }

    // 依第一個非空玩法判斷是否為outright賽事
    public boolean checkIsOutrightMatch(MatchBean matchBean){
        // Only the first non-null product decides. A match whose first product has bet type 5 and
        // a later one bet type 10 is not outright here, although loadOddsData still records its
        // league. An empty or all-null product list gives false.
        for (ProductBean productBean : matchBean.getProductList()) {
            if (productBean == null){
                continue;
            }
            return productBean.getBetType() == 10;
        }
        return false;
    }

    // 回傳賽事
    public MatchBean getMatchBeanById(long matchId){
        // Returns the first stored match with this id, or null when none matches.
        for (int i = 0; i<matchList.size(); i++) {
            if (matchList.get(i).getMatchId() == matchId){
                return matchList.get(i);
            }
        }
        return null;
    }

    // 回傳聯賽資料
    public LeagueBean getLeagueBeanById(long leagueId){
        // Never returns null. An unknown id yields a new LeagueBean built from an empty
        // JSONObject, and that bean is not added to leagueMap.
        if (leagueMap.containsKey(leagueId)) {
            return leagueMap.get(leagueId);
        }
        return new LeagueBean(new JSONObject());
    }

    // 清除緩存
    public void clearCache(){
        // All three stores are cleared together, so no outright league id outlives its league
        // entry; no event is posted.
        matchList.clear();
        leagueMap.clear();
        outrightLeagueIDList.clear();
    }

    // 回傳賽事id
    private long getMatchId(JSONObject jObject) {
        // Returns -1 when "MatchId" is absent or unparseable. A string id may carry a leading "o",
        // which is stripped first: "o123" and "123" both give 123. A numeric value is read with
        // getLong.
        long match_id = -1;
        try {
            if (jObject.has("MatchId")) {
                if (jObject.get("MatchId") instanceof String) {
                    String _mid = jObject.getString("MatchId");
                    //去掉matchId前面的o
                    if(_mid.startsWith("o")){
                        _mid=_mid.substring(1);
                    }
                    match_id = Long.parseLong(_mid);
                } else {
                    match_id = jObject.getLong("MatchId");
                }
            }
        } catch (Exception ignored) { }

        return match_id;
    }
}
