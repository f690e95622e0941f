/*
 * Wraps the backend's Statement endpoints, delivering each result to an OnApiResponseListener.
 * getInstance lazily makes one shared instance that keeps the first Context and uses it for every
 * ApiClient call. Each request method fills a request model, takes its toString() as the body, and
 * posts it with httpPostWithTokenCheck2 to a path under Statement. Ticket groups become strings
 * through getTicketGroupMap, which picks one of two ApiConfig maps by account type;
 * GetTicketGroupByName searches the same map in reverse.
 */
package com.cymevia.sdk.lib.api;

import android.content.Context;

import app.api.ApiClient;

import com.cymevia.sdk.lib.config.ApiConfig;

import com.cymevia.sdk.lib.api.constant.TicketGroup;
import com.cymevia.sdk.lib.api.listener.OnApiResponseListener;
import com.cymevia.sdk.lib.api.model.BaseRequest;
import com.cymevia.sdk.lib.api.model.EmptyParamRequest;
import com.cymevia.sdk.lib.api.model.Get3RdPartySettledBetsPopupRequest;
import com.cymevia.sdk.lib.api.model.Get3RdPartySettledBetsRequest;
import com.cymevia.sdk.lib.api.model.GetBetResultRequest;
import com.cymevia.sdk.lib.api.model.GetBonusDetailRequest;
import com.cymevia.sdk.lib.api.model.GetCashoutDetailRequest;
import com.cymevia.sdk.lib.api.model.GetCashoutHistoryRequest;
import com.cymevia.sdk.lib.api.model.GetParlayDetailRequest;
import com.cymevia.sdk.lib.api.model.GetRunningBetsEarlyRequest;
import com.cymevia.sdk.lib.api.model.GetRunningBetsTodayRequest;
import com.cymevia.sdk.lib.api.model.GetSettledBetsLv1Request;
import com.cymevia.sdk.lib.api.model.GetSettledBetsLv2Request;
import com.cymevia.sdk.lib.api.model.GetSettledGroupListRequest;
import com.cymevia.sdk.lib.api.model.GetStatementReportByTicketGroup;
import com.cymevia.sdk.lib.api.model.GetTicketCountRequest;
import com.cymevia.sdk.lib.api.model.GetTicketStatusListRequest;
import com.cymevia.sdk.lib.api.model.GetTicketStatusRequest;
import com.cymevia.sdk.lib.api.model.GetWaitingBetsRequest;
import com.cymevia.sdk.lib.api.model.UpdateReceivedRequest;

import com.cymevia.sdk.lib.settings.AppSettings;

import java.util.ArrayList;
import java.util.Map;

public class StatementManager {
    /**
     * Holds the shared instance; it stays null until the first getInstance call creates it.
     */
    public static StatementManager sStatementManager;
    /**
     * The Context handed to every ApiClient.getInstance call made by this instance.
     */
    public Context mContext;
    public String TAG = "StatementManager";

    /**
     * The constructor is public, so separate instances can also be made outside getInstance.
     */
    public StatementManager(Context context) {
        mContext = context;
    }

    /**
     * Synchronized so concurrent first calls cannot each create an instance. The context argument
     * is used only when the instance is created; later calls ignore it.
     */
    public static synchronized StatementManager getInstance(Context context) {
        if (sStatementManager == null) {
            sStatementManager = new StatementManager(context);
        }
        return sStatementManager;
    }

    /**
     * Picks the ApiConfig map that turns a TicketGroup into the string placed in requests. The
     * licensee map is used when the stored account type equals licensee exactly, case-sensitively,
     * and the default map for any other value. The check runs on every call, so a change of
     * account type applies from the next request on.
     */
    private Map<TicketGroup, String> getTicketGroupMap(){
        if(AppSettings.getInstance().getAccountType(mContext).equals("licensee")){
            return ApiConfig.LICENSEE_TICKET_GROUP_MAP;
        }else{
            return ApiConfig.TICKET_GROUP_MAP;
        }
    }

    /**
     * The ticket group is mapped to its string for the current account type; a group absent from
     * that map yields null, as Map.get does. The url argument is passed as the post's second
     * argument, while the endpoint path lives in tempUrl.
     */
    public void Get3RdPartySettledBets(TicketGroup ticketGroup, String inputCurrency, String winLostDate,String url, boolean isDaily, OnApiResponseListener listener) {

        Get3RdPartySettledBetsRequest request = new Get3RdPartySettledBetsRequest();
        request.setArgs(getTicketGroupMap().get(ticketGroup));
        request.setWinLostDate(winLostDate);
        request.setLocation(inputCurrency);
        request.setReport(isDaily);

        String tempUrl = "{USDOMAIN}/{APIVERSION}/Statement/Get3RdPartySettledBets";
        ApiClient.getInstance(mContext).httpPostWithTokenCheck2
                (tempUrl, url, request.toString(), listener);
    }

    /**
     * idx becomes the sport id in the body, and url is again passed as the post's second argument
     * rather than as the endpoint.
     */
    public void Get3RdPartySettledBetsPopup(String winLostDate, String url, int idx, OnApiResponseListener listener) {
        Get3RdPartySettledBetsPopupRequest request = new Get3RdPartySettledBetsPopupRequest();
        request.setUrl(winLostDate);
        request.setSportID(idx);

        String tempUrl = "{USDOMAIN}/{APIVERSION}/Statement/Get3RdPartySettledBetsPopup";
        ApiClient.getInstance(mContext).httpPostWithTokenCheck2
                (tempUrl, url, request.toString(), listener);
    }

    /**
     * Six of the string arguments go into the body through their setters; szType is passed as the
     * post's second argument instead.
     */
    public void GetBetResult(String iTransID, String szMatchId, String szBetType, String szSportType, String szHdp1, String szOddsSpread, String szType, OnApiResponseListener listener) {
        GetBetResultRequest request = new GetBetResultRequest();
        request.setTransID(iTransID);
        request.setMatchId(szMatchId);
        request.setBetType(szBetType);
        request.setSportType(szSportType);
        request.setHdp1(szHdp1);
        request.setOddsSpread(szOddsSpread);

        String url = "{USDOMAIN}/{APIVERSION}/Statement/GetBetResult";
        ApiClient.getInstance(mContext).httpPostWithTokenCheck2
                (url, szType, request.toString(), listener);
    }

    /**
     * The transaction id, reference code and long transaction date go into the body; deviceId is
     * the post's second argument.
     */
    public void GetBonusDetail(String szTransID, String szRefCode, long tTransDate, String deviceId, OnApiResponseListener listener) {
        GetBonusDetailRequest request = new GetBonusDetailRequest();
        request.setTransID(szTransID);
        request.setRefCode(szRefCode);
        request.setTransDate(tTransDate);

        String url = "{USDOMAIN}/{APIVERSION}/Statement/GetBonusDetail";
        ApiClient.getInstance(mContext).httpPostWithTokenCheck2
                (url, deviceId, request.toString(), listener);
    }

    public void GetCashOutHistory(long transID, String deviceId,OnApiResponseListener listener) {
        GetCashoutHistoryRequest request = new GetCashoutHistoryRequest();
        request.setTransId(transID);
        request.setLanguage(deviceId);

        String url = "{USDOMAIN}/{APIVERSION}/Statement/GetCashOutHistory";
        ApiClient.getInstance(mContext).httpPostWithTokenCheck2
                (url, deviceId, request.toString(), listener);
    }

    /**
     * The transaction id, reference number, bet type and long transaction date all go into the
     * body; deviceId is the post's second argument.
     */
    public void GetCashoutDetail(String sTransId, String szRefNo, String sBetType, long tTransDate, String deviceId, OnApiResponseListener listener) {
        GetCashoutDetailRequest request = new GetCashoutDetailRequest();
        request.setTransID(sTransId);
        request.setRefNo(szRefNo);
        request.setBetType(sBetType);
        request.setTransDate(tTransDate);

        String url = "{USDOMAIN}/{APIVERSION}/Statement/GetCashoutDetail";
        ApiClient.getInstance(mContext).httpPostWithTokenCheck2
                (url, deviceId, request.toString(), listener);
    }

    /**
     * Needs only the listener: posts a BaseRequest with no fields set and a null second argument.
     */
    public void GetOpenTicketGroup(OnApiResponseListener listener) {
        BaseRequest request = new BaseRequest();

        String url = "{USDOMAIN}/{APIVERSION}/Statement/GetOpenTicketGroup";
        ApiClient.getInstance(mContext).httpPostWithTokenCheck2
                (url, null, request.toString(), listener);
    }

    /**
     * Sends an EmptyParamRequest with no fields set, rather than a BaseRequest; deviceId is the
     * post's second argument.
     */
    public void GetPaid(String deviceId, OnApiResponseListener listener) {

        EmptyParamRequest request = new EmptyParamRequest();

        String url = "{USDOMAIN}/{APIVERSION}/Statement/GetPaid";
        ApiClient.getInstance(mContext).httpPostWithTokenCheck2
                (url, deviceId, request.toString(), listener);
    }

    /**
     * The reference number and stake are sent as the strings the caller gives, with the long
     * transaction date alongside.
     */
    public void GetParlayDetail(String szRefNo, String szStake, long tTransDate, String deviceId, OnApiResponseListener listener) {
        GetParlayDetailRequest request = new GetParlayDetailRequest();
        request.setRefNo(szRefNo);
        request.setStake(szStake);
        request.setTransDate(tTransDate);

        String url = "{USDOMAIN}/{APIVERSION}/Statement/GetParlayDetail";
        ApiClient.getInstance(mContext).httpPostWithTokenCheck2
                (url, deviceId, request.toString(), listener);
    }

    /**
     * Same shape as GetPaid, but posted to the GetPendingBonus path.
     */
    public void GetPendingBonus(String deviceId, OnApiResponseListener listener) {

        EmptyParamRequest request = new EmptyParamRequest();

        String url = "{USDOMAIN}/{APIVERSION}/Statement/GetPendingBonus";
        ApiClient.getInstance(mContext).httpPostWithTokenCheck2
                (url, deviceId, request.toString(), listener);
    }

    /**
     * Only the mapped ticket-group string is set; GetRunningBetsToday below differs only in its
     * request type and path.
     */
    public void GetRunningBetsEarly(String deviceId, TicketGroup ticketGroup, OnApiResponseListener listener) {

        GetRunningBetsEarlyRequest request = new GetRunningBetsEarlyRequest();
        request.setArgs(getTicketGroupMap().get(ticketGroup));

        String url = "{USDOMAIN}/{APIVERSION}/Statement/GetRunningBetsEarly";
        ApiClient.getInstance(mContext).httpPostWithTokenCheck2(url, deviceId, request.toString(), listener);
    }

    public void GetRunningBetsToday(String deviceId, TicketGroup ticketGroup, OnApiResponseListener listener) {

        GetRunningBetsTodayRequest request = new GetRunningBetsTodayRequest();
        request.setArgs(getTicketGroupMap().get(ticketGroup));

        String url = "{USDOMAIN}/{APIVERSION}/Statement/GetRunningBetsToday";
        ApiClient.getInstance(mContext).httpPostWithTokenCheck2(url, deviceId, request.toString(), listener);
    }


    /**
     * szStartDate is sent in whatever format the caller supplies; nothing here parses or checks
     * it.
     */
    public void GetSettledBetsLevel1(String szStartDate, TicketGroup ticketGroup, String deviceId, OnApiResponseListener listener) {
        GetSettledBetsLv1Request request = new GetSettledBetsLv1Request();
        request.setStartDate(szStartDate);
        request.setArgs(getTicketGroupMap().get(ticketGroup));

        String url = "{USDOMAIN}/{APIVERSION}/Statement/GetSettledBetsLevel1";
        ApiClient.getInstance(mContext).httpPostWithTokenCheck2(url, deviceId, request.toString(), listener);

    }


    /**
     * Convenience overload that delegates with isIncludeParlay set to false.
     */
    public void GetSettledBetsLevel2(String szDate, TicketGroup ticketGroup, String deviceId, OnApiResponseListener listener) {
        GetSettledBetsLevel2(szDate, ticketGroup, deviceId, false, listener);
    }

    /**
     * Along with the date and the mapped ticket group, the include-parlay flag is stored through
     * setReport.
     */
    public void GetSettledBetsLevel2(String szDate, TicketGroup ticketGroup, String deviceId, Boolean isIncludeParlay, OnApiResponseListener listener) {
        GetSettledBetsLv2Request request = new GetSettledBetsLv2Request();
        request.setDate(szDate);
        request.setArgs(getTicketGroupMap().get(ticketGroup));
        request.setReport(isIncludeParlay);

        String url = "{USDOMAIN}/{APIVERSION}/Statement/GetSettledBetsLevel2";
        ApiClient.getInstance(mContext).httpPostWithTokenCheck2(url, deviceId, request.toString(), listener);

    }

    /**
     * nType is stored on the request as its date count and posted with a null second argument.
     */
    public void GetSettledTicketGroup(int nType, OnApiResponseListener listener) {

        GetSettledGroupListRequest request = new GetSettledGroupListRequest();
        request.setDateCnt(nType);

        String url = "{USDOMAIN}/{APIVERSION}/Statement/GetSettledTicketGroup";
        ApiClient.getInstance(mContext).httpPostWithTokenCheck2
                (url, null, request.toString(), listener);

    }

    /**
     * The request model is posted with no fields set; deviceId is the post's second argument.
     */
    public void GetTicketCount(String deviceId, OnApiResponseListener listener) {
        GetTicketCountRequest request = new GetTicketCountRequest();

        String url = "{USDOMAIN}/{APIVERSION}/Statement/GetTicketCount";
        ApiClient.getInstance(mContext).httpPostWithTokenCheck2
                (url, deviceId, request.toString(), listener);
    }


    /**
     * Reverse lookup from a group name to a TicketGroup, using the map for the current account
     * type. Matching ignores case, so abc matches a stored ABC. The first matching entry in the
     * map's iteration order wins. No match, including a null name, returns TICKET_GROUP_UNKNOWN.
     * For a group g whose string is unique in the map, passing getTicketGroupMap().get(g) returns
     * g.
     */
    public TicketGroup GetTicketGroupByName(String name) {
        for (Map.Entry<TicketGroup, String> entry : getTicketGroupMap().entrySet()) {
            if (entry.getValue().toString().equalsIgnoreCase(name)) {
                return entry.getKey();
            }
        }
        return TicketGroup.TICKET_GROUP_UNKNOWN;
    }

    /**
     * A single transaction id goes into the body; deviceId is the post's second argument.
     */
    public void GetTicketStatus(String szTransID, String deviceId, OnApiResponseListener listener) {
        GetTicketStatusRequest request = new GetTicketStatusRequest();
        request.setTransID(szTransID);


        String url = "{USDOMAIN}/{APIVERSION}/Statement/GetTicketStatus";
        ApiClient.getInstance(mContext).httpPostWithTokenCheck2
                (url, deviceId, request.toString(), listener);
    }


    /**
     * The id list is handed to the request as given; an empty list is posted as-is.
     */
    public void GetTicketStatusList(ArrayList<String> transIdsList, String deviceId, OnApiResponseListener listener) {
        GetTicketStatusListRequest request = new GetTicketStatusListRequest();
        request.setTransIDs(transIdsList);

        String url = "{USDOMAIN}/{APIVERSION}/Statement/GetTicketStatusList";
        ApiClient.getInstance(mContext).httpPostWithTokenCheck2
                (url, deviceId, request.toString(), listener);
    }

    /**
     * Posts a BaseRequest with no fields set, with deviceId as the second argument.
     */
    public void GetTwoWeekStatementReport(String deviceId, OnApiResponseListener listener) {
        BaseRequest request = new BaseRequest();

        String url = "{USDOMAIN}/{APIVERSION}/Statement/GetTwoWeekStatementReport";
        ApiClient.getInstance(mContext).httpPostWithTokenCheck2
                (url, deviceId, request.toString(), listener);
    }

    /**
     * Stores the mapped group string through setTicketGroup rather than setArgs, unlike the other
     * group-based calls.
     */
    public void GetTwoWeekStatementReportByGroup(String deviceId, TicketGroup ticketGroup, OnApiResponseListener listener) {
        GetStatementReportByTicketGroup request = new GetStatementReportByTicketGroup();
        request.setTicketGroup(getTicketGroupMap().get(ticketGroup));

        String url = "{USDOMAIN}/{APIVERSION}/Statement/GetTwoWeekStatementReportByGroup";
        ApiClient.getInstance(mContext).httpPostWithTokenCheck2
                (url, deviceId, request.toString(), listener);
    }

    /**
     * Needs only the listener: posts a bare BaseRequest with a null second argument.
     */
    public void GetTwoWeekTicketGroup(OnApiResponseListener listener) {
        BaseRequest request = new BaseRequest();

        String url = "{USDOMAIN}/{APIVERSION}/Statement/GetTwoWeekTicketGroup";
        ApiClient.getInstance(mContext).httpPostWithTokenCheck2
                (url, null, request.toString(), listener);
    }


    /**
     * Only the mapped ticket-group string is set; deviceId is the post's second argument.
     */
    public void GetWaitingBets(String deviceId, TicketGroup ticketGroup, OnApiResponseListener listener) {

        GetWaitingBetsRequest request = new GetWaitingBetsRequest();
        request.setArgs(getTicketGroupMap().get(ticketGroup));

        String url = "{USDOMAIN}/{APIVERSION}/Statement/GetWaitingBets";
        ApiClient.getInstance(mContext).httpPostWithTokenCheck2(url, deviceId, request.toString(), listener);

    }

    /**
     * Sends the bonus transaction id and the complaint flag in the body, with deviceId as the
     * post's second argument.
     */
    public void UpdateReceived(long iBonusTransID, boolean isComplainedTaken, String deviceId, OnApiResponseListener listener) {

        UpdateReceivedRequest request = new UpdateReceivedRequest();
        request.setBonusTransId(iBonusTransID);
        request.setIsComplained(isComplainedTaken);

        String url = "{USDOMAIN}/{APIVERSION}/Statement/UpdateReceived";
        ApiClient.getInstance(mContext).httpPostWithTokenCheck2(url, deviceId, request.toString(), listener);
    }
}
