/*
 * Wraps Portal endpoints. Each public method builds one request model from its arguments,
 * serializes it with toString, and posts it through ApiClient.httpPostWithTokenCheck2. The call
 * also carries a path template, the string argument named accessToken, token or
 * accessTokenExchanged, and the caller's listener. Nothing is returned, and results arrive only
 * through the listener. The instance is a singleton that keeps the Context of the first
 * getInstance call and uses it only to reach ApiClient. Every setter call must come before
 * toString, because the body is the model as serialized at that moment.
 */
package com.cymevia.sdk.lib.api;

import android.content.Context;
import android.text.TextUtils;

import app.api.ApiClient;

import com.cymevia.sdk.lib.api.listener.OnApiResponseListener;
import com.cymevia.sdk.lib.api.model.BBinLiveCasinoGetTicketResultRequest;
import com.cymevia.sdk.lib.api.model.BaseRequest;
import com.cymevia.sdk.lib.api.model.BitCoinChartRequest;
import com.cymevia.sdk.lib.api.model.CasinoGetTicketResultRequest;
import com.cymevia.sdk.lib.api.model.CasinoLobbyUrlRequest;
import com.cymevia.sdk.lib.api.model.FacebookWallLaunchGameAdditional;
import com.cymevia.sdk.lib.api.model.FacebookWallLaunchGameProductInfo;
import com.cymevia.sdk.lib.api.model.FacebookWallLaunchGameRequest;
import com.cymevia.sdk.lib.api.model.FacebookWallRequest;
import com.cymevia.sdk.lib.api.model.GetCdnUrlRequest;
import com.cymevia.sdk.lib.api.model.GetESportsWebUrlRequest;
import com.cymevia.sdk.lib.api.model.KenoAllRequest;
import com.cymevia.sdk.lib.api.model.LiveCasinoAllRequest;
import com.cymevia.sdk.lib.api.model.LiveCasinoIonTicketResultRequest;
import com.cymevia.sdk.lib.api.model.LoginThirdPartyRequest;
import com.cymevia.sdk.lib.api.model.SabaClubGetTicketResultRequest;

/**
 * Each method fills a request model, sends its toString() form as the body, and passes the
 * argument named accessToken or token, which every caller fills with its language, and the
 * listener to httpPostWithTokenCheck2; that argument becomes the X-Language header, while
 * ApiClient adds the access token itself. The path is passed with the {USDOMAIN} and
 * {APIVERSION} tokens unexpanded; nothing here substitutes them.
 */
public class PortalManager {
    public static PortalManager sPortalManager;
    public Context mContext;
    public String TAG = "PortalManager";

    public PortalManager(Context context) {
        this.mContext = context;
    }

    /**
     * Both locks use PortalManager.class, so only one instance is created; the context passed on
     * later calls is ignored.
     */
    public static synchronized PortalManager getInstance(Context context) {
        synchronized (PortalManager.class) {
            if (sPortalManager == null) {
                sPortalManager = new PortalManager(context);
            }
        }
        return sPortalManager;
    }
    /**
     * vendorID goes into the request's third-party game ID field, next to the third-party
     * transaction ID.
     */
    public void BBinLiveCasinoGetTicketResult(String accessToken, String transID3rd, String vendorID, OnApiResponseListener listener) {
        final BBinLiveCasinoGetTicketResultRequest dataRequest = new BBinLiveCasinoGetTicketResultRequest();
        dataRequest.setTranId3rd(transID3rd);
        dataRequest.setGameId3rd(vendorID);
        ApiClient.getInstance(mContext)
                .httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/Portal/BBinLiveCasinoGetTicketResult", accessToken, dataRequest.toString(), listener);
    }

    /**
     * isLiveCasino is stored as the request's dark-mode flag and darkModeLocation as its location;
     * neither argument is checked.
     */
    public void CasinoGetLobbyUrl(String accessToken, String darkModeLocation, boolean isLiveCasino, OnApiResponseListener listener) {
        final CasinoLobbyUrlRequest dataRequest = new CasinoLobbyUrlRequest();
        dataRequest.setDarkMode(isLiveCasino);
        dataRequest.setLocation(darkModeLocation);
        ApiClient.getInstance(mContext)
                .httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/Portal/CasinoGetLobbyUrl", accessToken, dataRequest.toString(), listener);
    }
    /**
     * Unlike most methods here, the token comes after the four ticket fields in the argument list,
     * so positional callers must keep that order.
     */
    public void CasinoGetTicketResult(String transDesc, String transID3rd, String vendorID, String gameId3rd, String accessToken, OnApiResponseListener listener) {
        final CasinoGetTicketResultRequest dataRequest = new CasinoGetTicketResultRequest();
        dataRequest.setTransDesc(transDesc);
        dataRequest.setTransID3rd(transID3rd);
        dataRequest.setVendorId(vendorID);
        dataRequest.setGameId3rd(gameId3rd);

        ApiClient.getInstance(mContext)
                .httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/Portal/CasinoGetTicketResult", accessToken, dataRequest.toString(), listener);
    }
    /**
     * Sets agent site, currency and dark mode only; the body carries no product or launch details.
     */
    public void FacebookWall(String currency, String agentSite, String accessToken, Boolean darkMode, OnApiResponseListener listener) {
        final FacebookWallRequest dataRequest = new FacebookWallRequest();
        dataRequest.setAgentSite(agentSite);
        dataRequest.setCurrency(currency);
        dataRequest.setDarkMode(darkMode);

        ApiClient.getInstance(mContext)
                .httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/Portal/FacebookWall", accessToken, dataRequest.toString(), listener);
    }
    /**
     * The product info and additional objects are built and attached before toString. The body
     * therefore nests sport type, bet type and app type under product info, and location under
     * additional.
     */
    public void FacebookWallLaunchGame(String currency, String agentSite, String accessToken, Boolean darkMode, int sportTypeId, int betTypeId, String appType, String location, OnApiResponseListener listener) {
        final FacebookWallLaunchGameRequest dataRequest = new FacebookWallLaunchGameRequest();
        dataRequest.setAgentSite(agentSite);
        dataRequest.setCurrency(currency);
        dataRequest.setDarkMode(darkMode);

        FacebookWallLaunchGameProductInfo productInfo = new FacebookWallLaunchGameProductInfo();
        productInfo.setSportTypeId(sportTypeId);
        productInfo.setBetTypeId(betTypeId);
        productInfo.setAppType(appType);
        dataRequest.setProductInfo(productInfo);

        FacebookWallLaunchGameAdditional additional = new FacebookWallLaunchGameAdditional();
        additional.setLocation(location);
        dataRequest.setAdditional(additional);

        ApiClient.getInstance(mContext)
                .httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/Portal/FacebookWallLaunchGame", accessToken, dataRequest.toString(), listener);
    }
    /**
     * Posts to the KenoAll path, not to a path named after this method.
     */
    public void GetAllKenoUrl(String agentSite, String currency, String accessToken, OnApiResponseListener listener) {
        final KenoAllRequest dataRequest = new KenoAllRequest();
        dataRequest.setAgentSite(agentSite);
        dataRequest.setCurrency(currency);
        ApiClient.getInstance(mContext)
                .httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/Portal/KenoAll", accessToken, dataRequest.toString(), listener);
    }
    /**
     * GetCdnUrl and GetCdnUrls send the same body with only the country code set; they differ only
     * in the endpoint path.
     */
    public void GetCdnUrl(String countryShort, String token, OnApiResponseListener listener) {
        final GetCdnUrlRequest dataRequest = new GetCdnUrlRequest();
        dataRequest.setCountryShort(countryShort);
        ApiClient.getInstance(mContext)
                .httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/Portal/GetCdnUrl", token, dataRequest.toString(), listener);
    }

    public void GetCdnUrls(String countryShort, String token, OnApiResponseListener listener) {
        final GetCdnUrlRequest dataRequest = new GetCdnUrlRequest();
        dataRequest.setCountryShort(countryShort);
        ApiClient.getInstance(mContext)
                .httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/Portal/GetCdnUrls", token, dataRequest.toString(), listener);
    }

    /**
     * The request model is created with no fields set, so the body holds only what the model
     * serializes by default.
     */
    public void GetESportsWebUrl(String token, OnApiResponseListener listener) {
        final GetESportsWebUrlRequest dataRequest = new GetESportsWebUrlRequest();
        ApiClient.getInstance(mContext)
                .httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/Portal/GetESportsWebUrl", token, dataRequest.toString(), listener);
    }
    /**
     * Sends the same two fields as GetAllKenoUrl but posts them to the LiveCasinoAll path.
     */
    public void GetLiveCasinoAll(String agentSite, String currency, String accessToken, OnApiResponseListener listener) {
        final LiveCasinoAllRequest dataRequest = new LiveCasinoAllRequest();
        dataRequest.setAgentSite(agentSite);
        dataRequest.setCurrency(currency);

        ApiClient.getInstance(mContext)
                .httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/Portal/LiveCasinoAll", accessToken, dataRequest.toString(), listener);
    }
    /**
     * Only the third-party transaction ID goes into the body.
     */
    public void LiveCasinoIonTicketResult(String transID3rd,String accessToken, OnApiResponseListener listener) {
        final LiveCasinoIonTicketResultRequest dataRequest = new LiveCasinoIonTicketResultRequest();
        dataRequest.setTransID3rd(transID3rd);

        ApiClient.getInstance(mContext)
                .httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/Portal/LiveCasinoIonTicketResult", accessToken, dataRequest.toString(), listener);
    }

    /**
     * Base overload that sends sport ID, agent site and currency, and leaves country code and
     * browser agent at the model's defaults.
     */
    public void LoginBySportId(String accessTokenExchanged, int sportId, String agentSite, String currency, OnApiResponseListener listener) {
        final LoginThirdPartyRequest dataRequest = new LoginThirdPartyRequest();
        dataRequest.setSportId(sportId);
        dataRequest.setAgentSite(agentSite);
        dataRequest.setCurrency(currency);

        ApiClient.getInstance(mContext)
                .httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/Portal/LoginBySportId", accessTokenExchanged, dataRequest.toString(), listener);
    }
    public void LoginBySportId(String accessTokenExchanged, int sportId, String agentSite, String currency, String countryCode, String browserAgent, OnApiResponseListener listener) {
        final LoginThirdPartyRequest dataRequest = new LoginThirdPartyRequest();
        dataRequest.setSportId(sportId);
        dataRequest.setAgentSite(agentSite);
        dataRequest.setCurrency(currency);
        // TextUtils.isEmpty is true for both null and "", so either value leaves the field unset
        // instead of sending an empty one.
        if (!TextUtils.isEmpty(countryCode)) {
            dataRequest.setCountryCode(countryCode);
        }
        if (!TextUtils.isEmpty(browserAgent)) {
            dataRequest.setBrowserAgent(browserAgent);
        }

        ApiClient.getInstance(mContext)
                .httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/Portal/LoginBySportId", accessTokenExchanged, dataRequest.toString(), listener);
    }
    /**
     * This overload also sets the bet type, but only when it is zero or more. For example, -1
     * leaves it unset while 0 is sent. Country code and browser agent follow the same empty check
     * as the overload above.
     */
    public void LoginBySportId(String accessTokenExchanged, int sportId, long betTypeId, String agentSite, String currency, String countryCode, String browserAgent, OnApiResponseListener listener) {
        final LoginThirdPartyRequest dataRequest = new LoginThirdPartyRequest();
        dataRequest.setSportId(sportId);
        dataRequest.setAgentSite(agentSite);
        dataRequest.setCurrency(currency);

        if (!TextUtils.isEmpty(countryCode)) {
            dataRequest.setCountryCode(countryCode);
        }
        if (!TextUtils.isEmpty(browserAgent)) {
            dataRequest.setBrowserAgent(browserAgent);
        }
        if (betTypeId >= 0) {
            dataRequest.setBetTypeId(betTypeId);
        }

        ApiClient.getInstance(mContext)
                .httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/Portal/LoginBySportId", accessTokenExchanged, dataRequest.toString(), listener);
    }
    /**
     * Sends a BaseRequest with nothing set; only the token and path vary.
     */
    public void ProductList(String token, OnApiResponseListener listener) {
        final BaseRequest dataRequest = new BaseRequest();
        ApiClient.getInstance(mContext)
                .httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/Portal/ProductList", token, dataRequest.toString(), listener);
    }
    /**
     * gameID, gameRoundID and currency are copied into the request unchanged; the token is the
     * only argument kept out of the body.
     */
    public void SabaClubGetTicketResult(int gameID, int gameRoundID, String token, String currency, OnApiResponseListener listener) {
        final SabaClubGetTicketResultRequest dataRequest = new SabaClubGetTicketResultRequest();
        dataRequest.setGameID(gameID);
        dataRequest.setGameRoundID(gameRoundID);
        dataRequest.setCurrency(currency);
        ApiClient.getInstance(mContext)
                .httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/Portal/SabaClubGetTicketResult", token, dataRequest.toString(), listener);
    }
    /**
     * Reuses the Saba Club request model. transactionTime is stored in its game ID field and
     * transactionType in its game round ID field, so the body has the same shape as
     * SabaClubGetTicketResult and only the path differs.
     */
    public void VGamingGetTicketResult(int transactionTime, int transactionType, String token, String currency, OnApiResponseListener listener) {
        final SabaClubGetTicketResultRequest dataRequest = new SabaClubGetTicketResultRequest();
        dataRequest.setGameID(transactionTime);
        dataRequest.setGameRoundID(transactionType);
        dataRequest.setCurrency(currency);
        ApiClient.getInstance(mContext)
                .httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/Portal/VGamingGetTicketResult", token, dataRequest.toString(), listener);
    }
    public void getBitCoinChart(String token, boolean isDarkMode, int width, int height, OnApiResponseListener listener) {
        final BitCoinChartRequest dataRequest = new BitCoinChartRequest();
        // The boolean becomes the theme text "dark" or "light"; width and height are passed on
        // unchecked.
        dataRequest.setTheme(isDarkMode ? "dark" : "light");
        dataRequest.setWidth(width);
        dataRequest.setHeight(height);
        ApiClient.getInstance(mContext)
                .httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/Portal/BitCoinChart", token, dataRequest.toString(), listener);
    }
}
