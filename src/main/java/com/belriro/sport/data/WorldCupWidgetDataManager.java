/*
 * Holds the match list for the World Cup widget in one shared instance. loadOddsData replaces the
 * list wholesale, and receiveOddsData patches it from pushed messages. Only messages whose "type"
 * is "m", ignoring case, are applied; "act" dispatches them to add, remove, change or sorted.
 * Every method that reads or writes mMatchList locks on the instance. Add and sort always post
 * WorldCupWidgetListUpdate, remove and change post it only when the id is found, a load posts
 * WorldCupWidgetListLoaded, and clearCache posts nothing.
 */
package com.belriro.sport.data;

import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.event.EventManager;
import com.belriro.sport.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 世界杯列表頁面 Widget 資料處理
 */
public class WorldCupWidgetDataManager {

    private static final String TAG = WorldCupWidgetDataManager.class.getSimpleName();

    // origin match list
    private ArrayList<MatchBean> mMatchList = new ArrayList<>();


    private static WorldCupWidgetDataManager instance;
    public static WorldCupWidgetDataManager getInstance(){
        if (instance == null) {
            instance = new WorldCupWidgetDataManager();
        }
        return instance;
    }

    /**
     * Builds a fresh list from the array and swaps it in, so matches from earlier loads or pushes
     * are dropped. Elements that fail to parse are logged and skipped, and repeated ids are all
     * kept.
     */
    public void loadOddsData(JSONArray jMatchesArray){
        synchronized (this) {
            ArrayList<MatchBean> addList = new ArrayList<>();
            for (int i = 0; i < jMatchesArray.length(); i++) {
                try {
                    JSONObject jMatchObject = jMatchesArray.getJSONObject(i);
                    MatchBean match = new MatchBean(jMatchObject);
                    addList.add(match);
                } catch (Exception e) {
                    Log.i(TAG, "loadOddsData Exception: " + e.getMessage());
                }
            }

            mMatchList = addList;
            EventManager.getInstance().addNewEvent("WorldCupWidgetListLoaded", "Loaded", true);
        }
    }

    /**
     * Non-JSONObject input is ignored. A missing "type", "act" or "attrs", or an "attrs" of the
     * wrong shape, is logged and the message dropped.
     */
    public void receiveOddsData(Object object){
        if ((object instanceof JSONObject)) {
            JSONObject jObject = (JSONObject) object;
            try {
                String topic = jObject.getString("type");
                String action = jObject.getString("act");

                // sorted -> jsonArray , 其他 -> object
                Object data = null;
                if (action.equals("sorted")){
                    data = jObject.getJSONArray("attrs");
                } else {
                    data = jObject.getJSONObject("attrs");
                }


                if(topic.equalsIgnoreCase("m")){
                    handleMatchData( action , data);
                }

            } catch (Exception e) {
                Log.i(TAG, "receiveOddsData Exception: " + e.getMessage());
            }
        }
    }

    // handle 賽事資料 action
    private void handleMatchData(String action, Object data){
        // Actions other than these four are ignored.
        switch (action) {
            case "add":
                addMatch((JSONObject) data);
                break;
            case "remove":
                removeMatch((JSONObject) data);
                break;
            case "change":
                changeMatch((JSONObject) data);
                break;
            case "sorted":
                sortMatch((JSONArray) data);
                break;
        }
    }

    // 賽事資料 - 新增賽事
    private void addMatch(JSONObject jMatchObject) {
        synchronized (this) {
            Log.i(TAG, "addMatch  = " + jMatchObject);
            // Appends without checking for an existing id, so a repeated add leaves two entries.
            MatchBean matchBean = new MatchBean(jMatchObject);

            mMatchList.add(matchBean);

            //更新widget列表
            EventManager.getInstance().addNewEvent("WorldCupWidgetListUpdate", "Refresh");
        }
    }

    //賽事資料 - 賽事移除
    private void removeMatch(JSONObject jMatchObject){
        synchronized (this) {
            Log.i(TAG, "removeMatch  = " + jMatchObject);
            try {
                // An id of -1 from getMatchId matches nothing. The break right after remove is
                // required, because continuing a for-each over a list just modified would throw
                // ConcurrentModificationException.
                long match_id = getMatchId(jMatchObject);
                for (MatchBean matchBean : mMatchList) {
                    if (matchBean.getMatchId() == match_id) {
                        mMatchList.remove(matchBean);
                        //更新widget列表
                        EventManager.getInstance().addNewEvent("WorldCupWidgetListUpdate", "Refresh");
                        break;
                    }
                }
            } catch (Exception e) {
                Log.i(TAG, "removeMatch Exception: " + e.getMessage());
            }
        }
    }

    // 賽事資料 -  賽事更新
    private void changeMatch(JSONObject jMatchObject){
        synchronized (this) {
            Log.i(TAG, "changeMatch  = " + jMatchObject);
            try {
                // Only the first match with this id is updated in place.
                long match_id = getMatchId(jMatchObject);
                // 找出賽事並更新
                for (MatchBean matchBean : mMatchList) {
                    if (matchBean.getMatchId() == match_id) {
                        matchBean.updateMatch(jMatchObject);
                        //更新widget列表
                        EventManager.getInstance().addNewEvent("WorldCupWidgetListUpdate", "Update");
                        break;
                    }
                }
            } catch (Exception e) {
                Log.i(TAG, "changeMatch Exception: " + e.getMessage());
            }
        }
    }

    // 賽事資料 - 賽事排序 select page
    private void sortMatch(JSONArray newMatchIdList){
        synchronized (this) {
            try {
                // Same reordering as the search list: named matches move to the front in pushed
                // order, and unnamed ones follow in their old order. Any parse failure leaves
                // mMatchList untouched, since it is reassigned only after the loop.
                ArrayList<MatchBean> newMatchList = new ArrayList<>();
                // 剩餘尚未安排的賽事
                ArrayList<MatchBean> noMatchOrderList = new ArrayList<>(mMatchList);
                for (int i = 0; i < newMatchIdList.length(); i++) {
                    long matchId;
                    Object idString = newMatchIdList.get(i);
                    if (idString instanceof Long) {
                        matchId = newMatchIdList.getLong(i);
                    } else {
                        matchId = Long.parseLong(newMatchIdList.getString(i));
                    }
                    for (int j = 0; j < noMatchOrderList.size(); j++) {
                        MatchBean match = noMatchOrderList.get(j);
                        if (match.getMatchId() == matchId) {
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
                mMatchList = newMatchList;
                EventManager.getInstance().addNewEvent("WorldCupWidgetListUpdate", "Refresh");

            } catch (Exception e) {
                Log.i(TAG, "sortMatch Exception: " + e.getMessage());
            }
        }
    }

    // 回傳所有賽事
    public ArrayList<MatchBean> getMatchList(){
        synchronized (this) {
            // Returns a copy taken under the lock, so the caller can iterate it while pushed
            // messages keep changing mMatchList.
            return new ArrayList<>(mMatchList);
        }
    }

    // 清除緩存
    public synchronized void clearCache(){
        // Clears the list in place under the same lock; no widget event follows.
        mMatchList.clear();
    }

    // 回傳賽事id
    private long getMatchId(JSONObject jObject) {
        // Returns -1 when "MatchId" is absent or unparseable, logging the failure. A leading "o"
        // on a string id is stripped, so "o45" gives 45.
        long match_id = -1;
        try {
            if (jObject.has("MatchId")) {
                if (jObject.get("MatchId") instanceof String) {
                    String _mid = jObject.getString("MatchId");
                    //去掉matchId前面的o
                    if(_mid.startsWith("o")){
                        _mid = _mid.substring(1);
                    }
                    match_id = Long.parseLong(_mid);
                } else {
                    match_id = jObject.getLong("MatchId");
                }
            }
        } catch (Exception e) {
            Log.i(TAG, "getMatchId Exception: " + e.getMessage());
        }

        return match_id;
    }
}
