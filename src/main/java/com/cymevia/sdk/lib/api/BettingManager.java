/*
 * Wraps the Betting endpoints: placing single and parlay bets, fetching tickets, and the cash-out
 * steps, each sent as one POST through the shared ApiClient. Each method copies its arguments into
 * its own request object, sends the toString form with httpPostWithTokenCheck2 and hands the reply
 * to the given listener. The language sent is either an explicit lang argument or, for calls that
 * take both tickets and a BetUserInfo, the value of betUserInfo.getLang().
 */
package com.cymevia.sdk.lib.api;

import android.content.Context;

import app.api.ApiClient;

import com.cymevia.sdk.lib.api.listener.OnApiResponseListener;
import com.cymevia.sdk.lib.api.model.ConfirmCashOutStatusRequest;
import com.cymevia.sdk.lib.api.model.DoCashoutRequest;
import com.cymevia.sdk.lib.api.model.GetParlayStatusByTransIdRequest;
import com.cymevia.sdk.lib.api.model.GetParlayTicketRequest;
import com.cymevia.sdk.lib.api.model.GetPersonalRecommendTicketsRequest;
import com.cymevia.sdk.lib.api.model.GetTicketRequest;
import com.cymevia.sdk.lib.api.model.ParlayBetRequest;
import com.cymevia.sdk.lib.api.model.RefreshCashOutStatusRequest;
import com.cymevia.sdk.lib.api.model.SingleBetRequest;
import com.cymevia.sdk.lib.api.model.pmodel.BetUserInfo;
import com.cymevia.sdk.lib.api.model.pmodel.CashOutTicketInfo;
import com.cymevia.sdk.lib.api.model.pmodel.ParlayTicketInfo;
import com.cymevia.sdk.lib.api.model.pmodel.TicketsInfo;

import java.util.List;

public class BettingManager {

    public Context mContext;
    public String TAG = "BettingManager";

    /**
     * Holds the lazily created shared instance. The constructor is also public, so callers can
     * build separate instances that bypass it.
     */
    public static BettingManager sBettingManager;
    public BettingManager(Context context) {
        mContext = context;
    }

    /**
     * Synchronized lazy creation. Only the first caller's context is stored, so contexts passed in
     * later calls have no effect.
     */
    public static synchronized BettingManager getInstance(Context context) {
        if (sBettingManager == null) {
            sBettingManager = new BettingManager(context);
        }
        return sBettingManager;
    }

    /**
     * Posts the transaction id together with a status string chosen by the caller; the status is
     * sent unchanged.
     */
    public void ConfirmCashOutStatus(String lang, long transId, String status, OnApiResponseListener listener) {
        ConfirmCashOutStatusRequest request = new ConfirmCashOutStatusRequest();
        request.setTransId(transId);
        request.setStatus(status);
        ApiClient.getInstance(this.mContext).httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/Betting/ConfirmCashOutStatus", lang, request.toString(), listener);
    }

    public void DoCashOut(String lang, CashOutTicketInfo cashOutTicketInfo, OnApiResponseListener listener) {
        // The whole ticket is passed to the request's constructor instead of being set field by
        // field.
        DoCashoutRequest request = new DoCashoutRequest(cashOutTicketInfo);
        ApiClient.getInstance(this.mContext).httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/Betting/DoCashOut", lang, request.toString(), listener);
    }

    /**
     * This method takes no lang argument, so null is passed as the language.
     */
    public void GetParlayStatusByTransId(long transId, OnApiResponseListener listener) {
        GetParlayStatusByTransIdRequest request = new GetParlayStatusByTransIdRequest();
        request.setTransId(transId);
        ApiClient.getInstance(this.mContext).httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/Betting/GetParlayStatusByTransId", null, request.toString(), listener);
    }

    public void GetParlayTicket(TicketsInfo ticketsInfo, BetUserInfo betUserInfo, OnApiResponseListener listener) {
        GetParlayTicketRequest request = new GetParlayTicketRequest();
        request.setTicketsInfo(ticketsInfo);
        request.setBetUserInfo(betUserInfo);
        // betUserInfo must be non-null. getLang() is called on it here, so a null value throws
        // NullPointerException and nothing is posted.
        ApiClient.getInstance(this.mContext).httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/Betting/GetParlayTicket", betUserInfo.getLang(), request.toString(), listener);
    }

    /**
     * Unlike GetTickets, this method takes its language from the lang argument, not from
     * betUserInfo.
     */
    public void GetPersonalRecommendTickets(String lang, int sportType, BetUserInfo betUserInfo, OnApiResponseListener listener) {
        GetPersonalRecommendTicketsRequest request = new GetPersonalRecommendTicketsRequest();
        request.setSportType(sportType);
        request.setBetUserInfo(betUserInfo);
        ApiClient.getInstance(this.mContext).httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/Betting/GetPersonalRecommendTickets", lang, request.toString(), listener);
    }

    public void GetTickets(TicketsInfo ticketsInfo, BetUserInfo betUserInfo, OnApiResponseListener listener) {
        GetTicketRequest request = new GetTicketRequest();
        request.setTicketsInfo(ticketsInfo);
        request.setBetUserInfo(betUserInfo);
        // Follows the same language rule as GetParlayTicket: the language comes from betUserInfo,
        // which must therefore be non-null.
        ApiClient.getInstance(this.mContext).httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/Betting/GetTickets", betUserInfo.getLang(), request.toString(), listener);
    }

    public void ParlayBet(ParlayTicketInfo parlayTicketInfo, BetUserInfo betUserInfo, OnApiResponseListener listener) {
        ParlayBetRequest request = new ParlayBetRequest();
        request.setParlayTicketInfo(parlayTicketInfo);
        request.setBetUserInfo(betUserInfo);
        // The parlay ticket and the user info are sent together in one request, with the language
        // taken from the user info.
        ApiClient.getInstance(this.mContext).httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/Betting/ParlayBet", betUserInfo.getLang(), request.toString(), listener);
    }

    /**
     * The list is stored as given. The endpoint path is RefreshCashOutTickets, which differs from
     * the method's name.
     */
    public void RefreshCashOutStatus(String lang, List<CashOutTicketInfo> ticketList, OnApiResponseListener listener) {
        RefreshCashOutStatusRequest request = new RefreshCashOutStatusRequest();
        request.setTicketList(ticketList);
        ApiClient.getInstance(this.mContext).httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/Betting/RefreshCashOutTickets", lang, request.toString(), listener);
    }

    public void SingleBet(TicketsInfo ticketsInfo, BetUserInfo betUserInfo, OnApiResponseListener listener) {
        SingleBetRequest request = new SingleBetRequest();
        request.setTicketsInfo(ticketsInfo);
        request.setBetUserInfo(betUserInfo);
        // Has the same shape as GetTickets and differs only in the request class and the endpoint
        // path.
        ApiClient.getInstance(this.mContext).httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/Betting/SingleBet", betUserInfo.getLang(), request.toString(), listener);
    }
}
