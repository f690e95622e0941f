package com.belriro.sport.service;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Declares paired subscribe and unsubscribe calls that an implementation must provide. They are
 * keyed by sport id with one tsNum or a list of them plus an inPlayType, by a cash-out JSON
 * object, by a single match id, or by lists of league or match ids, and there are no-argument
 * pairs for GV and a world cup widget.
 */
public interface SubscribeListner {

    void subscribe(int sportId, int tsNum, int inPlayType);

    void unSubscribe(int sportId, int tsNum, int inPlayType);

    void subscribe(int sportId, ArrayList<Integer> tsList, int inPlayType);

    void unSubscribe(int sportId, ArrayList<Integer> tsList, int inPlayType);

    void subscribeCashOut(JSONObject jo);

    void unSubscribeCashOut();

    void subscribeGV();

    void unSubscribeGV();

    void subscribeWorldCupWidget();

    void unSubscribeWorldCupWidget();

    void subscribeSingleMatch(long matchId, boolean isInit);

    void unSubscribeSingleMatch(long matchId, boolean isTypeMenu);

    void subscribeLeagueIdList(ArrayList<Long> leagueIdList);

    void unSubscribeLeagueIdList(ArrayList<Long> leagueIdList);

    void subscribeMatchIdList(ArrayList<Long> matchIdList);

    void unSubscribeMatchIdList(ArrayList<Long> matchIdList);

}
