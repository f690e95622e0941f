/*
 * Forwards the app's account, portal, streaming, statement, betting, favourites and odds calls to
 * the manager singletons of the sport SDK, always passing the same stored context, so callers
 * never touch those managers directly. Most methods relay their arguments and the caller's
 * listener unchanged. Bet placement adds a network check and a shared flag, so only one single or
 * parlay bet request runs at a time. Two features skip the SDK and build OkHttp requests here
 * instead: uploading a live chat image and resolving a result popup URL. Their callbacks arrive on
 * different threads.
 */
package com.belriro.sport.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.cymevia.sdk.lib.api.AuthManager;
import com.cymevia.sdk.lib.api.BBinApiManager;
import com.cymevia.sdk.lib.api.BettingManager;
import com.cymevia.sdk.lib.api.ExtraInfoManager;
import com.cymevia.sdk.lib.api.KafkaManager;
import com.cymevia.sdk.lib.api.LikeManager;
import com.cymevia.sdk.lib.api.OLLibManager;
import com.cymevia.sdk.lib.api.PortalManager;
import com.cymevia.sdk.lib.api.ResultManager;
import com.cymevia.sdk.lib.api.SportsManager;
import com.cymevia.sdk.lib.api.StatementManager;
import com.cymevia.sdk.lib.api.UserInfoManager;
import com.cymevia.sdk.lib.api.constant.TicketGroup;
import com.cymevia.sdk.lib.api.model.pmodel.BetUserInfo;
import com.cymevia.sdk.lib.api.model.pmodel.CashOutTicketInfo;
import com.cymevia.sdk.lib.api.model.pmodel.ParlayTicketInfo;
import com.cymevia.sdk.lib.api.model.pmodel.TicketsInfo;
import com.cymevia.sdk.lib.oddsstore.OLOddsStoreManager;
import com.cymevia.sdk.lib.oddsstore.listener.OLOddsStoreCashoutPriceListener;
import com.cymevia.sdk.lib.oddsstore.listener.OLOddsStorePayoutListener;
import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.debug.Log;
import com.belriro.sport.debug.Utils;
import com.belriro.sport.updateserver.api.constant.ApiConstant;
import com.belriro.sport.util.ConstantUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Process-wide facade. getInstance builds it lazily, and every SDK manager it reaches is fetched
 * anew on each call with the stored context.
 */
public class OddsApiManager {
    private static final String TAG = OddsApiManager.class.getSimpleName();
    private Context mContext = null;
    /**
     * True while a single or parlay bet request is in flight. It is set inside the synchronized
     * block and cleared from the SDK callback, which may run on another thread, so volatile makes
     * the cleared value visible to the next check.
     */
    private volatile boolean mBettingLock = false;

    private static OddsApiManager instance;

    /**
     * The context comes from SasaSportApplication.getInstance rather than from a caller, so the
     * facade never holds on to an activity.
     */
    private OddsApiManager() {
        mContext = SasaSportApplication.getInstance();
    }

    /**
     * Builds the instance on the first call and returns that same object on every later call,
     * until setInstance replaces it.
     */
    public static OddsApiManager getInstance() {
        if (null == instance) {
            instance = new OddsApiManager();
        }
        return instance;
    }

    /**
     * When Utils reports no network, a long toast with str_err_msg_net is shown and false is
     * returned. Callers then return at once without calling their listener, so a caller waiting
     * for a callback gets none in that case.
     */
    private boolean isNetWorkOk() {
        if (!Utils.isNetworkAvailable(SasaSportApplication.getContext())) {
            Toast.makeText(SasaSportApplication.getContext(), mContext.getString(R.string.str_err_msg_net), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Replaces the object that getInstance returns. Passing null makes the next getInstance call
     * build a fresh instance.
     */
    public static synchronized void setInstance(OddsApiManager instance) {
        OddsApiManager.instance = instance;
    }

    /**
     * Redeclares the SDK listener's two callbacks under this class's name. Any implementation can
     * therefore be passed straight to SDK methods that expect the SDK listener type, as every
     * relay below does.
     */
    public interface OnApiResponseListener extends com.cymevia.sdk.lib.api.listener.OnApiResponseListener {
        @Override
        void onApiResponseFail(Exception exception);

        @Override
        void onApiResponseSuccess(Object detailedInfo);
    }

    public void setDebugMode(String mode) {
        OLLibManager.getInstance(mContext).setDebugMode(mode);
    }

    public String getDebugMode() {
        return OLLibManager.getInstance(mContext).getDebugMode();
    }

    public void setAppName(String appName) {
        OLLibManager.getInstance(mContext).setAppName(appName);
    }

    public void setSiteType(String siteType, String siteId, String skinCode) {
        OLLibManager.getInstance(mContext).setSiteType(siteType, siteId, skinCode);
    }

    /**
     * Sets the API, push node and result domains and the port inside the SDK. The domain getters
     * below read back what the SDK holds after this call.
     */
    public void initAPI(String APIDomain, String nodeDomain, String resultDomain, long portNum) {
        OLLibManager.getInstance(mContext).initAPI(APIDomain, nodeDomain, resultDomain, portNum);
    }

    public String getAPIDomain() {
        return OLLibManager.getInstance(mContext).getAPIDomain();
    }

    public String getPushDomain() {
        return OLLibManager.getInstance(mContext).getPushDomain();
    }

    public String getAccessToken() {
        return OLLibManager.getInstance(mContext).getAccessToken();
    }

    public String getToken() {
        return OLLibManager.getInstance(mContext).getToken();
    }

    public String getVersion() {
        return OLLibManager.getInstance(mContext).getVersion();
    }

    public String getLibUserAgent() {
        return OLLibManager.getInstance(mContext).getUserAgent();
    }

    /**
     * Passes both the stored context and the JSON object to the SDK, which takes the context as an
     * explicit argument here as well as through getInstance.
     */
    public void setRefExternalJsData(JSONObject refExternalJsData) {
        OLLibManager.getInstance(mContext).setRefExternalJsData(mContext, refExternalJsData);
    }

    //region PortalManager API

    public void doQRLogin(String username, String token, OnApiResponseListener listener) {
        AuthManager.getInstance(mContext).QRLogin(username, token, listener);
    }

    public void doLogin(String username, String password, String token, String language, OnApiResponseListener listener) {
        AuthManager.getInstance(mContext).Login(username, password, token, language, listener);
    }

    public void doLogout(OnApiResponseListener listener) {
        AuthManager.getInstance(mContext).Logout(listener);
    }

    public void Is3rdPartyUM(int prodId, OnApiResponseListener listener) {
        AuthManager.getInstance(mContext).Is3rdPartyUM(prodId, listener);
    }

    public void doInitialize(String username, String sportToken, OnApiResponseListener listener) {
        AuthManager.getInstance(mContext).Initialize(username, sportToken, listener);
    }

    public void checkLogin(int siteId, int languageId, String token, OnApiResponseListener listener) {
        AuthManager.getInstance(mContext).Checkin(siteId, languageId, token, listener);
    }

    public void getESportsWebUrl(String language, OnApiResponseListener listener) {
        AuthManager.getInstance(mContext).GetESportsWebUrl(language, listener);
    }

    public void getAll3rdProductList(String token, OnApiResponseListener listener) {
        PortalManager.getInstance(mContext).ProductList(token, listener);
    }

    public void get3rdLoginUrl(String token, int productId, String extra, String isInApp, OnApiResponseListener listener) {
        PortalManager.getInstance(mContext).LoginBySportId(token, productId, extra, isInApp, listener);
    }

    /**
     * Full form of the third-party login lookup. Every argument, including productAccountId, goes
     * to PortalManager.LoginBySportId unchanged.
     */
    public void get3rdLoginUrl(String token, int productId, long productAccountId, String extra, String isInApp, String op, String vendorId, OnApiResponseListener listener) {
        PortalManager.getInstance(mContext).LoginBySportId(token, productId, productAccountId, extra, isInApp, op, vendorId, listener);
    }

    public void get3rdLoginUrl(String token, int productId, String extra, String isInApp, String op, String vendorId, OnApiResponseListener listener) {
        // Same as the overload above, but without an account id. It sends -1L as productAccountId.
        PortalManager.getInstance(mContext).LoginBySportId(token, productId, -1L, extra, isInApp, op, vendorId, listener);
    }

    public void casinoGetTicketResult(String token, String troveId, String gameId, String vendorId, String isOneRngEmbed, OnApiResponseListener listener) {
        PortalManager.getInstance(mContext).CasinoGetTicketResult(token, troveId, gameId, vendorId, isOneRngEmbed, listener);
    }

    public void getBBinLiveCasinoTicketResult(String token, String troveId, String productType, OnApiResponseListener listener) {
        PortalManager.getInstance(mContext).BBinLiveCasinoGetTicketResult(token, troveId, productType, listener);
    }

    public void liveCasinoIonTicketResult(String token, String orderId, OnApiResponseListener listener) {
        PortalManager.getInstance(mContext).LiveCasinoIonTicketResult(token, orderId, listener);
    }

    public void getOneRngCasinoWebUrl(String gameId, String gameName, Boolean isMobile, OnApiResponseListener listener) {
        PortalManager.getInstance(mContext).CasinoGetLobbyUrl(gameId, gameName, isMobile, listener);
    }

    public void get3RdPartySettledBets(TicketGroup T, String token, String productName, String locale, boolean forceRefresh, OnApiResponseListener listener) {
        StatementManager.getInstance(mContext).Get3RdPartySettledBets(T, token, productName, locale, forceRefresh, listener);
    }
    public void vGamingGetTicketResult(int userid  , int custId, String productname, String isApp, OnApiResponseListener listener) {
        PortalManager.getInstance(mContext).VGamingGetTicketResult(userid, custId, productname, isApp, listener);
    }
    public void sabaClubGetTicketResult(int userId, int custId, String refTransId, String isApp, OnApiResponseListener listener) {
        PortalManager.getInstance(mContext).SabaClubGetTicketResult(userId, custId, refTransId, isApp, listener);
    }

    /**
     * Takes the SDK's own listener type instead of the nested one, so either kind of listener is
     * accepted here.
     */
    public void getFBWLaunchGame(String custId, String custName, String gameName, Boolean isMobile, int productId,
                                 int lineId, String language, String winLoseAmt, com.cymevia.sdk.lib.api.listener.OnApiResponseListener listener) {
        PortalManager.getInstance(mContext).FacebookWallLaunchGame(custId, custName, gameName, isMobile, productId, lineId, language, winLoseAmt, listener);
    }

    public void getFacebookWall(String custId, String custName, String language, Boolean isMobile, OnApiResponseListener listener) {
        PortalManager.getInstance(mContext).FacebookWall(custId, custName, language, isMobile, listener);
    }

    /**
     * Logs custId under the label "type" and state under the label "action". It then sends the
     * event with an internal listener that only logs, so callers receive no result and no failure.
     */
    public void kafkaLiveStream(int custId, int state, long matchId, int popId, int sportType, String liveScore, int redCardHome) {
        Log.i("KAFKA_TAG", "kafkaLiveStream(" + matchId + ") note: " + liveScore
                + ", type: " + custId
                + ", action: " + state);
        // Within the anonymous listener, success logs detailedInfo.toString() and failure logs the
        // exception message. Nothing is passed back to the caller.
        KafkaManager.getInstance(mContext).KafkaLiveStream(custId, state, matchId, popId, sportType, liveScore, redCardHome, new OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object detailedInfo) {
                Log.i("KAFKA_TAG", "kafkaLiveStream Response: " + detailedInfo.toString());
            }

            @Override
            public void onApiResponseFail(Exception exception) {
                Log.e("KAFKA_TAG", "kafkaLiveStream Exception:" + exception.getMessage());
            }
        });
    }

    public void getCheckLogoutFlag(OnApiResponseListener listener) {
        BBinApiManager.getInstance(mContext).CheckLogoutFlag(listener);
    }

    public void getCDNLocation(boolean isActive, OnApiResponseListener listener) {
        SportsManager.getInstance(mContext).GetLeagueLogo(true, new ArrayList<>(), listener);
    }

    public void getCdnUrls(String customType, String url, OnApiResponseListener listener) {
        PortalManager.getInstance(mContext).GetCdnUrls(customType, url, listener);
    }

    public void getCdnUrl(String customType, String url, OnApiResponseListener listener) {
        PortalManager.getInstance(mContext).GetCdnUrl(customType, url, listener);
    }

    /**
     * The SDK method takes isCoinType before width and height, so the arguments are reordered
     * here. For example, getBitCoinChart("x", 300, 200, true, l) becomes getBitCoinChart("x",
     * true, 300, 200, l).
     */
    public void getBitCoinChart(String chartType, int width, int height, boolean isCoinType, OnApiResponseListener listener) {
        PortalManager.getInstance(mContext).getBitCoinChart(chartType, isCoinType, width, height, listener);
    }

    /**
     * Sends the file at path as a multipart form POST to liveChatUrl. Both the failure and the
     * response are posted to the main looper, so the listener always runs on the UI thread.
     */
    public void uploadLiveChatImgFile(String path, String liveChatUrl, int custId, OnApiResponseListener listener){
        File uploadFile = new File(path);
        // A new client is created for each upload, and nothing here sets timeouts, so OkHttp's
        // defaults apply.
        OkHttpClient client = new OkHttpClient();

        // The file body is sent as a raw octet stream. The file is read when OkHttp writes the
        // request, not when this line runs.
        RequestBody fileBody = RequestBody.create(MediaType.get("application/octet-stream"), uploadFile);
        String custId_string = String.valueOf(custId);
        // The form carries three parts: custId as text, the file under the field name "file" with
        // the file's own name, and a fixed siteid value.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("custId", custId_string)
                .addPart(MultipartBody.Part.createFormData("file", uploadFile.getName(), fileBody))
                .addFormDataPart("siteid", "4100206");

        MultipartBody multiBody = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(liveChatUrl);
        builder1.post(multiBody);

        Request request = builder1.build();
        // Start time in milliseconds, read in onResponse to log how long the round trip took.
        long start = System.currentTimeMillis();

        Log.d(TAG, "uploadFile start url "+ liveChatUrl  + " custId:"+custId_string );
        Call call = client.newCall(request);
        Callback responseCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("uploadFile onFailure", "" + e.toString());
                // OkHttp runs this callback on a background thread, so the listener call is posted
                // to the main looper.
                new Handler(Looper.getMainLooper()).post(()->{
                    if (listener != null){
                        listener.onApiResponseFail(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                long end = System.currentTimeMillis();
                // Converts elapsed milliseconds to seconds for the log. For example, start 1000
                // and end 2500 give 1.5.
                double during = ((double) end - (double) start) / 1000.0;
                // Reads the whole body as a string. The status code is not checked, so an error
                // page is also passed to onApiResponseSuccess as text.
                String json = response.body().string();
                Log.i(TAG, "uploadFile response ("+during+") response:" + json);
                new Handler(Looper.getMainLooper()).post(()->{
                    if (listener != null){
                        listener.onApiResponseSuccess(json);
                    }
                });
            }
        };
        call.enqueue(responseCallback);
    }



    //endregion

    //region SportsManager API

    public void getStreamingAllowList(String token, OnApiResponseListener listener) {
        SportsManager.getInstance(mContext).GetExtraInfo(token, listener);
    }

    public void getDictionary(String token, OnApiResponseListener listener) {
        ExtraInfoManager.getInstance(mContext).GetDictionary(token, listener);
    }

    public void getCloudRockStreaming(String cttk, long eventId, long matchId, OnApiResponseListener listener) {
        SportsManager.getInstance(mContext).GetCloudRockStreaming(cttk, eventId, matchId, listener);
    }

    public void getInHouseStreaming(String token, OnApiResponseListener listener) {
        SportsManager.getInstance(mContext).GetInHouseStreaming(token, listener);
    }

    public void getKabaddiStreaming(String token, int eventId, OnApiResponseListener listener) {
        SportsManager.getInstance(mContext).GetKabaddiStreaming(token, eventId, listener);
    }

    public void getVNInHouseStreaming(String token, OnApiResponseListener listener) {
        SportsManager.getInstance(mContext).GetVnInHouseStreaming(token, listener);
    }

    public void GetRandomStreamingId(String cttk, OnApiResponseListener listener) {
        // Always requests with 0 as the SDK's second argument. Callers only choose the token.
        SportsManager.getInstance(mContext).GetRandomStreamingId(cttk, 0, listener);
    }

    public void getESportsStreaming(long endpointId, OnApiResponseListener listener) {
        SportsManager.getInstance(mContext).GetEsportStreaming(endpointId, listener);
    }

    public void getGliveStreaming(String token, String links, OnApiResponseListener listener) {
        SportsManager.getInstance(mContext).GetGliveStreaming(token, links, listener);
    }

    public void GetStreamingUpcomingMatches(String cttk, int minutes, OnApiResponseListener listener) {
        SportsManager.getInstance(mContext).GetStreamingUpcomingMatches(cttk, minutes, listener);
    }

    public void getTournamentHighlightsList(
            String customType, int maxEvent_count, String lang,
            OnApiResponseListener listener) {
        SportsManager.getInstance(mContext).GetTournamentHighlightsList(
                customType, maxEvent_count, lang, listener);
    }

    public void getTournamentHighlights(String customType, int isRequired, long matchId, String lang, OnApiResponseListener listener) {
        SportsManager.getInstance(mContext).GetTournamentHighlights(customType,isRequired,matchId,lang,listener);
    }

    public void getLSportsGVToken(String token, OnApiResponseListener listener) {
        SportsManager.getInstance(mContext).GetLSportGVToken(token, listener);
    }

    public void search(String token, String query, OnApiResponseListener listener) {
        SportsManager.getInstance(mContext).Search(token, query, listener);
    }

    public void getSearchSuggestions(String token, OnApiResponseListener listener) {
        SportsManager.getInstance(mContext).GetSearchSuggestions(token, listener);
    }

    /**
     * Both logo lookups pass true as the first SDK argument. The list of names is passed through
     * without being checked or copied.
     */
    public void getLeagueLogo(ArrayList<String> leagueList, OnApiResponseListener listener) {
        SportsManager.getInstance(mContext).GetLeagueLogo(true, leagueList, listener);
    }

    public void getTeamLogo(ArrayList<String> teamList, OnApiResponseListener listener) {
        SportsManager.getInstance(mContext).GetTeamLogo(true, teamList, listener);
    }

    public void setEventType(String token, int eventType, OnApiResponseListener listener) {
        SportsManager.getInstance(mContext).SetEventType(token, eventType, listener);
    }

    //endregion

    //region BBinApiManager API
    public void getCheckUsrBalance(OnApiResponseListener listener) {
        BBinApiManager.getInstance(mContext).CheckUsrBalance(listener);
    }

    public void getCheckDailyUmFlag(OnApiResponseListener listener) {
        BBinApiManager.getInstance(mContext).CheckDailyUmFlag(listener);
    }

    /**
     * The amount is a long and is passed as given. No check for zero or a negative value happens
     * here.
     */
    public void transferIn(long amount, OnApiResponseListener listener) {
        BBinApiManager.getInstance(mContext).TransferIn(amount, listener);
    }

    public void logout(OnApiResponseListener listener) {
        BBinApiManager.getInstance(mContext).Logout(listener);
    }
    //endregion

    // region UserInfoManager

    public void getDcsSetting(String token, final OnApiResponseListener listener) {
        AuthManager.getInstance(mContext).DcsSttings(token, listener);
    }

    public void getPasswordExpiredDate(final OnApiResponseListener listener) {
        AuthManager.getInstance(mContext).GetPasswordExpiredDate(listener);
    }

    public void updatePassword(String oldPwd, String newPwd, String sec_pin, String token, final OnApiResponseListener listener) {
        UserInfoManager.getInstance(mContext).UpdatePassword(oldPwd, newPwd, sec_pin, token, listener);
    }

    public void getMyFavorites(final OnApiResponseListener listener) {
        UserInfoManager.getInstance(mContext).GetMyFavorites(listener);
    }

    public void getBalance(final OnApiResponseListener listener) {
        UserInfoManager.getInstance(mContext).GetBalance(listener);
    }

    public void removeFavoriteLeague(String token, Boolean isSport, OnApiResponseListener listener) {
        UserInfoManager.getInstance(mContext).RemoveFavoriteLeague(token, isSport, listener);
    }

    public void addFavoriteLeague(String referKey, String token, Boolean isSport, OnApiResponseListener listener) {
        UserInfoManager.getInstance(mContext).AddFavoriteLeague(referKey, token, isSport, listener);
    }

    public void addMyFavoriteMatch(String gameIDs, int masterMatchID, final OnApiResponseListener listener) {
        UserInfoManager.getInstance(mContext).AddFavoriteMatch(gameIDs, masterMatchID, listener);
    }

    public void removeMyFavoriteMatch(String token, final OnApiResponseListener listener) {
        UserInfoManager.getInstance(mContext).RemoveFavoriteMatch(token, listener);
    }
// end region

    // region LikeManager
    public void increment(String token, int id, OnApiResponseListener listener) {
        LikeManager.getInstance(mContext).Increment(token, id, listener);
    }

    public void decrement(String token, int id, OnApiResponseListener listener) {
        LikeManager.getInstance(mContext).Decrement(token, id, listener);
    }

    public void twoCounter(String token, int id, OnApiResponseListener listener) {
        LikeManager.getInstance(mContext).TwoCounter(token, id, listener);
    }

    public void writePNRLog(int custId, int type, int action, OnApiResponseListener listener) {
        LikeManager.getInstance(mContext).WritePNRLog(custId, type, action, listener);
    }

    public void writePNRLog2(int custId, int type, int action, OnApiResponseListener listener) {
        LikeManager.getInstance(mContext).WritePNRLog2(custId, type, action, listener);
    }
    // endregion

    // region OLOddsStoreManager
    public void setOddsType(int oddsType) {
        // Stores the odds type in the odds store. The two calculations below also take their own
        // oddsType argument per call.
        OLOddsStoreManager.getInstance(mContext).setOddsType(oddsType);
    }

    /**
     * The result comes asynchronously through the odds store's cashout price listener, not through
     * OnApiResponseListener.
     */
    public void calculateCashoutPrice(long ticketId, int oddsType, OLOddsStoreCashoutPriceListener listener) {
        OLOddsStoreManager.getInstance(mContext).calculateCashoutPrice(ticketId, oddsType, listener);
    }

    /**
     * The payout is computed by the odds store from stake, bet type and odds type, and reported to
     * the payout listener.
     */
    public void calculatePayout(double stake, int betType, int oddsType, OLOddsStorePayoutListener listener) {
        OLOddsStoreManager.getInstance(mContext).calculatePayout(stake, betType, oddsType, listener);
    }
    // endregion

    // region StatementManager
    public void getPendingBonus(String token, final OnApiResponseListener listener) {
        StatementManager.getInstance(mContext).GetPendingBonus(token, listener);
    }

    public void getBetResult(String ttKey, String view, String gameId, String ouType, String eventId,
                             String gameType, String ip, final OnApiResponseListener listener) {
        StatementManager.getInstance(mContext).GetBetResult(ttKey, view, gameId, ouType, eventId,
                gameType, ip, listener);
    }

    public void getBonusDetail(String ttKey, String lang, long option, String ip, final OnApiResponseListener listener) {
        StatementManager.getInstance(mContext).GetBonusDetail(ttKey, lang, option, ip, listener);
    }

    public void getBonusPaid(String token, final OnApiResponseListener listener) {
        StatementManager.getInstance(mContext).GetPaid(token, listener);
    }

    public void updateBonusReceived(long bonusId, boolean isPlacedBet, String ip, final OnApiResponseListener listener) {
        StatementManager.getInstance(mContext).UpdateReceived(bonusId, isPlacedBet, ip, listener);
    }

    public void getCashoutHistory(long ticketId, String cashoutIndex, final OnApiResponseListener listener) {
        StatementManager.getInstance(mContext).GetCashOutHistory(ticketId, cashoutIndex, listener);
    }

    public void getOpenTicketGroup(final OnApiResponseListener listener) {
        StatementManager.getInstance(mContext).GetOpenTicketGroup(listener);
    }

    public void getSettledTicketGroup(int num, final OnApiResponseListener listener) {
        StatementManager.getInstance(mContext).GetSettledTicketGroup(num, listener);
    }

    public void getTwoWeekTicketGroup(final OnApiResponseListener listener) {
        StatementManager.getInstance(mContext).GetTwoWeekTicketGroup(listener);
    }

    public void getTwoWeekStatementReportByGroup(String ttKey, TicketGroup ticketGroup, final OnApiResponseListener listener) {
        StatementManager.getInstance(mContext).GetTwoWeekStatementReportByGroup(ttKey, ticketGroup, listener);
    }

    public void getTwoWeekStatementReport(String ttKey, final OnApiResponseListener listener) {
        StatementManager.getInstance(mContext).GetTwoWeekStatementReport(ttKey, listener);
    }

    /**
     * Unlike the other statement methods, this returns its value directly. It is a synchronous
     * lookup from a group name to a TicketGroup.
     */
    public TicketGroup getTicketGroupByName(String ticketGroupName) {
        return StatementManager.getInstance(mContext).GetTicketGroupByName(ticketGroupName);
    }

    public void getSettledBetsLevel1(String ttk, TicketGroup ticketGroup, String ip, final OnApiResponseListener listener) {
        StatementManager.getInstance(mContext).GetSettledBetsLevel1(ttk, ticketGroup, ip, listener);
    }

    public void getSettledBetsLevel2(String ttk, TicketGroup ticketGroup, String ip, boolean loadPressSettle, final OnApiResponseListener listener) {
        StatementManager.getInstance(mContext).GetSettledBetsLevel2(ttk, ticketGroup, ip, loadPressSettle, listener);
    }

    public void getRunningBetsEarly(String ttk, TicketGroup ticketGroup, final OnApiResponseListener listener) {
        StatementManager.getInstance(mContext).GetRunningBetsEarly(ttk, ticketGroup, listener);
    }

    public void getRunningBetsToday(String ttk, TicketGroup ticketGroup, final OnApiResponseListener listener) {
        StatementManager.getInstance(mContext).GetRunningBetsToday(ttk, ticketGroup, listener);
    }

    public void getWaitingBets(String ttk, TicketGroup ticketGroup, final OnApiResponseListener listener) {
        StatementManager.getInstance(mContext).GetWaitingBets(ttk, ticketGroup, listener);
    }

    public void getParlayDetail(String ttKey, String view, long parlayTicketId, String ip, final OnApiResponseListener listener) {
        StatementManager.getInstance(mContext).GetParlayDetail(ttKey, view, parlayTicketId, ip, listener);
    }

    public void getTicketStatus(String ttKey, String ticketToken, final OnApiResponseListener listener) {
        StatementManager.getInstance(mContext).GetTicketStatus(ttKey, ticketToken, listener);
    }

    /**
     * Asks for the status of several tickets at once. Each string in txTokens is one transaction
     * token.
     */
    public void getTicketStatusList(ArrayList<String> txTokens, String ip, final OnApiResponseListener listener) {
        StatementManager.getInstance(mContext).GetTicketStatusList(txTokens, ip, listener);
    }

    public void getTicketCount(String ttk, final OnApiResponseListener listener) {
        StatementManager.getInstance(mContext).GetTicketCount(ttk, listener);
    }

    public void get3RdPartySettledBetsPopup(String ttk, String productName, int step, final OnApiResponseListener listener) {
        StatementManager.getInstance(mContext).Get3RdPartySettledBetsPopup(ttk, productName, step, listener);
    }

    // endregion

    // region BettingManager
    public void RefreshCashOutStatus(String ttk, List<CashOutTicketInfo> cashOutTicketInfoList, final OnApiResponseListener listener) {
        BettingManager.getInstance(mContext).RefreshCashOutStatus(ttk, cashOutTicketInfoList, listener);
    }

    public void DoCashOut(String ttk, CashOutTicketInfo cashOutTicketInfo, final OnApiResponseListener listener) {
        BettingManager.getInstance(mContext).DoCashOut(ttk, cashOutTicketInfo, listener);
    }

    public void ConfirmCashOutStatus(String ttk, long betResultId, String transId, final OnApiResponseListener listener) {
        BettingManager.getInstance(mContext).ConfirmCashOutStatus(ttk, betResultId, transId, listener);
    }

    public void getParlayStatusByTransId(long transId, final OnApiResponseListener listener) {
        BettingManager.getInstance(mContext).GetParlayStatusByTransId(transId, listener);
    }

    /**
     * Places one single bet. It does nothing when the network is down or another bet is still in
     * flight, and in both cases the listener is never called, so a caller cannot tell a skipped
     * request from a pending one.
     */
    public void singleBet(TicketsInfo ticketsInfo, BetUserInfo betUserInfo, final OnApiResponseListener listener) {
        if (!isNetWorkOk()) {
            return;
        }
        // Checking and setting the flag under the instance monitor keeps two threads from both
        // seeing false and both sending a bet.
        synchronized (OddsApiManager.this) {
            if (mBettingLock) {
                return;
            }

            // The flag is set before the SDK call, so a second tap during the request is ignored
            // even before any response arrives.
            mBettingLock = true;
            // Wraps the caller's listener so the flag is cleared after the caller has handled
            // either outcome. The flag is cleared even when the listener is null.
            BettingManager.getInstance(mContext).SingleBet(ticketsInfo, betUserInfo, new OnApiResponseListener() {
                @Override
                public void onApiResponseSuccess(Object detailedInfo) {
                    if (listener != null) {
                        listener.onApiResponseSuccess(detailedInfo);
                    }
                    // Cleared after the caller's callback returns. If that callback throws, this
                    // line is not reached and later bets stay blocked.
                    mBettingLock = false;
                }

                @Override
                public void onApiResponseFail(Exception exception) {
                    if (listener != null) {
                        listener.onApiResponseFail(exception);
                    }
                    mBettingLock = false;
                }
            });
        }
    }

    /**
     * Parlay counterpart of singleBet. It shares the same mBettingLock, so a single bet in flight
     * also blocks a parlay bet, and the reverse.
     */
    public void parlayBet(ParlayTicketInfo parlayTicketInfo, BetUserInfo betUserInfo, final OnApiResponseListener listener) {
        if (!isNetWorkOk()) {
            return;
        }
        synchronized (OddsApiManager.this) {
            if (mBettingLock) {
                return;
            }
            mBettingLock = true;
            // Logs the ticket and user objects through their toString, after the flag is taken and
            // before the request is sent.
            Log.d(TAG, "parlayBet: " + parlayTicketInfo + " betUserInfo: " + betUserInfo);
            BettingManager.getInstance(mContext).ParlayBet(parlayTicketInfo, betUserInfo, new OnApiResponseListener() {
                @Override
                public void onApiResponseSuccess(Object detailedInfo) {
                    if (listener != null) {
                        listener.onApiResponseSuccess(detailedInfo);
                    }
                    mBettingLock = false;
                }

                @Override
                public void onApiResponseFail(Exception exception) {
                    if (listener != null) {
                        listener.onApiResponseFail(exception);
                    }
                    mBettingLock = false;
                }
            });
        }


    }

    /**
     * Ticket lookups only check the network. They do not use mBettingLock, so they can run while a
     * bet is in flight.
     */
    public void getTickets(TicketsInfo ticketsInfo, BetUserInfo betUserInfo, final OnApiResponseListener listener) {
        if (!isNetWorkOk()) {
            return;
        }
        BettingManager.getInstance(mContext).GetTickets(ticketsInfo, betUserInfo, listener);
    }

    public void getParlayTickets(TicketsInfo ticketsInfo, BetUserInfo betUserInfo, final OnApiResponseListener listener) {
        if (!isNetWorkOk()) {
            return;
        }
        BettingManager.getInstance(mContext).GetParlayTicket(ticketsInfo, betUserInfo, listener);
    }

    public void getPersonalRecommendTickets(String ttk, int num, BetUserInfo betUserInfo, final OnApiResponseListener listener) {
        BettingManager.getInstance(mContext).GetPersonalRecommendTickets(ttk, num, betUserInfo, listener);
    }

    /**
     * Short form of the statement query. It always sends forceRefresh as false to the full
     * overload.
     */
    public void get3RdPartySettledBets(TicketGroup T, String token, String productName, String locale, OnApiResponseListener listener) {
        get3RdPartySettledBets(T, token, productName, locale, false, listener);
    }

    public void getBetRecommendationData(int eventId, OnApiResponseListener listener) {
        SportsManager.getInstance(mContext).GetBetRecommendationData(eventId, listener);
    }

    public void getSoccaratScoresCard(int programId, int blockId, int siteId, String language, OnApiResponseListener listener) {
        ResultManager.getInstance(mContext).GetSoccaratScoresCard(programId, blockId, siteId, language, listener);
    }

    public void getNotificationData(int siteId, OnApiResponseListener listener) {
        SportsManager.getInstance(mContext).GetNotificationData(siteId, listener);
    }

    /**
     * Uploads the popup entries to the result service and receives a key. From that key it builds
     * the popup page URL and returns it inside a JSON object with errorCode and url. Unlike
     * uploadLiveChatImgFile, the listener runs on OkHttp's callback thread.
     */
    public void getResultPopupUrl(int custId, String language, Boolean isDarkMode,
                                  ArrayList<ResultPopupRequest> data, OnApiResponseListener listener) {
        // Null or empty data returns at once, without a request and without calling the listener.
        if (data == null || data.size() <= 0)
            return;

        // The result domain is needed both for the session URL and, later inside onResponse, for
        // the popup URL.
        String updateDomain = ConstantUtil.getDomainFromAPIDomain("result");
        String strUrl = "";
        // A non-zero PUSH_NODE_PORT selects the fixed test address, which takes only custId.
        // Otherwise the URL comes from the result_popup_api_url string resource.
        if (ApiConstant.PUSH_NODE_PORT != 0) {
            strUrl = "https://result-test.example:8882/MobileResult/SportResult/SavePopupResultSession?custId=%d";
        } else {
            strUrl = mContext.getString(R.string.result_popup_api_url);
        }

        // The two templates take different arguments. The test one takes custId alone, while the
        // resource one must take the result domain and then custId, in that order, or
        // String.format fails or misplaces them.
        if (ApiConstant.PUSH_NODE_PORT != 0) {
            strUrl = String.format(strUrl, custId);
        } else {
            strUrl = String.format(strUrl, updateDomain, custId);
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        OkHttpClient client = new OkHttpClient(builder);
        MediaType JSON = MediaType.get("application/json; charset=utf-8");
        // The user's time zone offset in seconds, sent as a string inside the header JSON below.
        int timeZoneOffset = Utils.getUserTimeZoneSeconds();

        // If put fails, the exception is swallowed and the header carries an empty JSON object.
        JSONObject userAgent = new JSONObject();
        try {
            userAgent.put("userTimeZone", String.valueOf(timeZoneOffset));
        } catch (Exception e) {
        }

        // Entries whose toJSONObject returns null are skipped. An exception stops the loop, but
        // the items already added are still sent. For example, with three entries where the second
        // throws, only the first is posted.
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < data.size(); i++) {
                JSONObject item = data.get(i).toJSONObject();
                if (item != null)
                    array.put(item);
            }
        } catch (Exception e) {
        }
        Log.i(TAG, "API " + "array:" + array.toString());
        // The body is the JSON array, even when every entry was skipped and it is empty.
        RequestBody body = RequestBody.create(array.toString(), JSON);
        Request.Builder builder1 = new Request.Builder();

        builder1.url(strUrl);
        builder1.post(body);
        builder1.addHeader("UserAgent", userAgent.toString()); // 使用 POST 的方式把 userTimeZone 存在 Header

        Request request = builder1.build();
        Log.i(TAG, "API " + "UserAgent:" + userAgent.toString());

        // Start time in milliseconds, used in onResponse to log elapsed seconds.
        long start = System.currentTimeMillis();
        Call call = client.newCall(request);
        Callback responseCallback = new Callback() {
            // A transport failure goes straight to the listener on OkHttp's background thread.
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "API " + "onFailure:" + e.getMessage());
                if (listener != null) {
                    listener.onApiResponseFail(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                long end = System.currentTimeMillis();
                double during = ((double) end - (double) start) / 1000.0;
                // Any failure while reading or parsing, such as a body that is not JSON or a
                // missing ErrorCode field, is caught below and reported as onApiResponseFail.
                try {
                    String json = response.body().string();
                    Log.i(TAG, "API " + "response (" + during + ") response:" + json);
                    JSONObject listObject = new JSONObject(json);
                    // getInt throws when ErrorCode is missing or not numeric, which leads to the
                    // failure path below.
                    int errorCode = listObject.getInt("ErrorCode");

                    JSONObject listInfo = new JSONObject();
                    listInfo.put("errorCode", errorCode);

                    // Only ErrorCode 0 produces a URL. Data is the key that the popup page needs.
                    // For example, {"ErrorCode":0,"Data":"abc"} gives a url with key abc, with
                    // custId, the language and "true" or "false" for dark mode.
                    if (errorCode == 0) {
                        String data = listObject.getString("Data");
                        String popupUrl = "";
                        // The same PUSH_NODE_PORT test as for the request chooses between the
                        // fixed test template and the result_popup_url resource.
                        if (ApiConstant.PUSH_NODE_PORT != 0) {
                            popupUrl = "https://result-test.example:8882/MobileResult/SportResult/PopupResult?custid=%d&UserLanguage=%s&isDarkMode=%s&key=%s";
                        } else {
                            popupUrl = mContext.getString(R.string.result_popup_url);
                        }
                        if (ApiConstant.PUSH_NODE_PORT != 0) {
                            popupUrl = String.format(popupUrl, custId, language, (isDarkMode == true ? "true" : "false"), data);
                        } else {
                            // The resource template must take domain, custId, language, dark mode
                            // flag and key, in that order.
                            popupUrl = String.format(popupUrl, updateDomain, custId, language, (isDarkMode == true ? "true" : "false"), data);
                        }
                        listInfo.put("url", popupUrl);
                    } else {
                        // A non-zero ErrorCode is still delivered through onApiResponseSuccess,
                        // with the code and an empty url. Callers must check errorCode or url and
                        // not rely on the callback type alone.
                        Log.i(TAG, "errorCode:" + errorCode);
                        listInfo.put("url", "");
                    }

                    // The listener receives the JSONObject itself, not a string. For example,
                    // {"errorCode":3,"url":""} when the service returns ErrorCode 3.
                    if (listener != null) {
                        listener.onApiResponseSuccess(listInfo);
                    }
                } catch (Exception e) {
                    // Parse and format errors are logged and then passed to the listener as
                    // failures.
                    Log.i(TAG, "Exception:" + e.toString());
                    if (listener != null) {
                        listener.onApiResponseFail(e);
                    }
                }
            }
        };
        call.enqueue(responseCallback);
    }
    // endregion
}
