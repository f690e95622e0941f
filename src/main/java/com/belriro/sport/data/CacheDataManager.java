/*
 * Keeps one shared cache of account, balance, brand, streaming-permission, logo, CDN, banner and
 * favourite-match data, with each value mirrored in PreferenceUtil storage. Most getters return
 * the in-memory field when it is set. Otherwise they parse the stored string and fill the field
 * through the matching setter, and each setter writes both places. Network refreshes go through
 * OddsApiManager callbacks, which update these caches and post EventManager events
 * ("BalanceUpdate", "MatchListUpdate") so listeners can redraw. Logo URLs are built by joining the
 * CDN location to a cached logo name. Storing a login also copies the user profile's odds,
 * language, quick-bet and display choices into preferences.
 */
package com.belriro.sport.data;

import android.text.TextUtils;

import app.display.AppHelpers;
import app.display.OddsUidListener;

import com.cymevia.sdk.lib.api.model.pmodel.UserProfile;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.bean.BalanceBean;
import com.belriro.sport.bean.BrandDataBean;
import com.belriro.sport.bean.LoginInstance;
import com.belriro.sport.bean.StreamingAllowData;
import com.belriro.sport.debug.Log;
import com.belriro.sport.event.EventManager;
import com.belriro.sport.updateserver.api.data.UpdateServerCategoryExtraInfo;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.PreferenceUtil;
import com.belriro.sport.util.Tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CacheDataManager {
    private static final String TAG = CacheDataManager.class .getSimpleName();
    /**
     * Created on the first getInstance call and shared by every caller after that.
     */
    private static CacheDataManager instance;

    private BalanceBean balance;

    private LoginInstance loginInstance;

    private HashMap<Long, String> leagueLogoMap = new HashMap<>();
    private HashMap<Long, String> teamLogoMap = new HashMap<>();

    private UpdateServerCategoryExtraInfo extraInfoData;
    private String cmsBannerLang;

    private BrandDataBean brandData;

    /**
     * Both start as true, so cash out stays hidden until checkCashOutFlag reads the server
     * settings.
     */
    private Boolean isHideSoccerCashOut = true;
    private Boolean isHideBasketballCashOut = true;

    private String cdnLocation;
    private StreamingAllowData streamingAllowData;
    /**
     * Default league list, used until setExtraInfoData gets a non-empty comma-separated list that
     * replaces it.
     */
    private ArrayList<Integer> pinGoalLeagueIDs = new ArrayList<>(Arrays.asList(113, 99151, 102169));

    /**
     * Creates the single instance on the first call and returns the same object afterwards.
     */
    public static CacheDataManager getInstance() {
        if (instance == null)
            instance = new CacheDataManager();
        return instance;
    }

    /**
     * Numeric orders are compared as numbers, others as strings. If a lacks Order, both sides stay
     * empty and compare equal. If only b lacks it, a sorts after b.
     */
    private static int compareOrder(JSONObject a, JSONObject b) {
        // Both start empty so that a missing Order key leaves a value that fails number parsing
        // and falls through to string comparison.
        String valA = new String();
        String valB = new String();

        try {
            valA = a.getString("Order");
            valB = b.getString("Order");
        } catch (JSONException e) {
            Log.e(TAG, "JSONException in combineJSONArrays sort section" + e.toString());
        }

        // Example: "2" against "10" gives -1 here, while a plain string comparison would put "10"
        // first. If either side is not a whole number (e.g. "a" against "3"), both are compared as
        // strings instead.
        try {
            return Long.compare(Long.parseLong(valA.trim()), Long.parseLong(valB.trim()));
        } catch (NumberFormatException e) {
            return valA.compareTo(valB);
        }
    }

    /**
     * A tag value of 1 or more hides cash out for that sport. If reading a tag throws, the flags
     * keep their earlier values, which are true before any successful read.
     */
    public void checkCashOutFlag() {
        try {
            isHideSoccerCashOut = ConstantUtil.getDCSSettingTagValue("HideSoccerCashOut") >= 1;
            isHideBasketballCashOut = ConstantUtil.getDCSSettingTagValue("HideBasketballCashOut") >= 1;
        } catch (Exception we) {

        }
    }

    /**
     * Drops only the in-memory copies; the stored strings remain, so the next getLoginInstance or
     * getBalance reloads them from preferences.
     */
    public void clearCache() {
        loginInstance = null;
        balance = null;
    }

    /**
     * Clears the stored strings as well as the fields, so after this the getters return new empty
     * beans instead of reloading the old account.
     */
    public void clearLoginInstance() {
        PreferenceUtil.getInstance().setLoginInstance("");
        loginInstance = null;

        PreferenceUtil.getInstance().setBalance("");
        balance = null;

        PreferenceUtil.getInstance().clearPersonalRecommend();
    }

    /**
     * An empty or unparsable stored string leaves the field null, so an empty BalanceBean is
     * returned but not kept, and every later call reads preferences again.
     */
    public BalanceBean getBalance() {
        if (balance != null)
            return balance;

        String balanceString = PreferenceUtil.getInstance().getBalance();

        if (!balanceString.isEmpty()) {
            try {
                // Loading through setBalance writes the same string back to preferences and also
                // posts a "BalanceUpdate" event.
                setBalance(new JSONObject(balanceString));
            } catch (Exception e) {

            }
        }

        return balance == null ? new BalanceBean() : balance;
    }

    /**
     * A value read from preferences is not put into the field, so storage is read on every call
     * until setExtraInfoData runs.
     */
    public UpdateServerCategoryExtraInfo getExtraInfoData() {
        if (extraInfoData != null) {
            return extraInfoData;
        } else {
            return PreferenceUtil.getInstance().getExtraInfo();
        }
    }

    /**
     * Same load-on-first-use pattern as getBalance. An empty BrandDataBean is returned, and not
     * kept, when nothing usable is stored.
     */
    public BrandDataBean getBrandData() {
        if (brandData != null)
            return brandData;

        String brandDataString = PreferenceUtil.getInstance().getSubsidiaryBrandData();

        if (!brandDataString.isEmpty()) {
            try {
                setBrandData(new JSONObject(brandDataString));
            } catch (Exception e) {

            }
        }

        return brandData == null ? new BrandDataBean() : brandData;
    }

    /**
     * If neither the field nor preferences hold a location, this starts an asynchronous
     * syncCDNLocation and still returns the empty value. The fetched path only appears in later
     * calls, and each call that finds it empty starts another request.
     */
    public String getCDNLocation() {
        if (cdnLocation == null || cdnLocation.isEmpty()) {
            cdnLocation = PreferenceUtil.getInstance().getCDNLocation();
        }

        if (cdnLocation.isEmpty()) {
            syncCDNLocation();
        }

        return cdnLocation;
    }

    /**
     * Type 1 reads the flag filled from "HideSoccerCashOut", type 2 the one from
     * "HideBasketballCashOut"; every other type is treated as hidden.
     */
    public Boolean getIsHideCashOut(int sportType) {
        switch (sportType) {
            case 1:
                return isHideSoccerCashOut;
            case 2:
                return isHideBasketballCashOut;
            default:
                return true;
        }
    }

    /**
     * True only when both sport flags are hidden.
     */
    public Boolean getIsHideAllCashOut() {
        return isHideSoccerCashOut && isHideBasketballCashOut;
    }

    /**
     * Only non-empty preference values are cached here. An entry marked by setLeagueLogo with an
     * empty logo is found in the map and returned as the text "null".
     */
    public String getLeagueLogo(long leagueID) {
        if (leagueLogoMap.containsKey(leagueID))
            return leagueLogoMap.get(leagueID);

        String logo = PreferenceUtil.getInstance().getLeagueLogo(leagueID);

        if (!logo.isEmpty())
            leagueLogoMap.put(leagueID, logo);

        return logo;
    }

    /**
     * Marks the league before asking the server, so until the reply arrives getLeagueLogo(long)
     * finds the marker instead of reading preferences. The listener is called only when the
     * request succeeds with ErrorCode 0 and exactly one URL; it gets no call on failure, on an
     * error code or on any other list length.
     */
    public void getLeagueLogo(final long leagueID, final OnGetLeagueLogoListener listener) {
        Log.i(TAG, "getLeagueLogo start = " + leagueID);

        setLeagueLogo(leagueID, "");

        final long startTime = System.currentTimeMillis();
        final ArrayList<String> leagueIdList = new ArrayList<>();
        leagueIdList.add(String.valueOf(leagueID));

        OddsApiManager.getInstance().getLeagueLogo(leagueIdList, new OddsApiManager.OnApiResponseListener() {

            @Override
            public void onApiResponseSuccess(Object response) {
                // Elapsed seconds, used only in the log line.
                double responseTime = (System.currentTimeMillis() - startTime) / 1000.0;
                Log.i(TAG, "getLeagueLogo response (" + String.valueOf(responseTime) + ") =" + response.toString());

                try {
                    JSONObject responseJson = new JSONObject(response.toString());

                    int errCode = responseJson.getInt("ErrorCode");

                    if (errCode == 0) {
                        JSONArray jsonArray = responseJson.getJSONArray("LeagueCDNList");

                        if (jsonArray.length() == 1) {
                            // The list holds only leagueID, so index 0 is that league.
                            setLeagueLogo(Long.parseLong(leagueIdList.get(0)), jsonArray.getString(0));

                            if (listener != null) {
                                // Passes the full path, which is "" if the CDN location is not
                                // known yet.
                                listener.onGetLeagueLogoUrl(getLeagueLogoPath(leagueID));
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.i(TAG, "getLeagueLogos error = " + e);
                }
            }

            @Override
            public void onApiResponseFail(Exception error) {
                Log.i(TAG, "getLeagueLogo error = " + error);
            }
        });
    }

    /**
     * Example: a CDN location of "cdn/" and a logo of "a.png" give "cdn/a.png". The result is ""
     * when either part is empty. Calling getCDNLocation may also start a CDN fetch.
     */
    public String getLeagueLogoPath(long leagueID) {
        String cdnLocation = getCDNLocation();
        String logo = getLeagueLogo(leagueID);

        if(TextUtils.isEmpty(logo)){
            return "";
        }

        if (!cdnLocation.isEmpty() && !logo.isEmpty()) {
            // These repeat calls are answered from the field and the map filled by the calls
            // above.
            return getCDNLocation() + getLeagueLogo(leagueID);
        }

        return "";
    }

    /**
     * Reply URLs are matched to the requested ids by position: the i-th URL is stored for the i-th
     * id. If the reply has more entries than the request, get(i) throws once the ids run out, and
     * entries already stored are kept. One "MatchListUpdate" event follows when at least one URL
     * came back.
     */
    public void getLeagueLogos(final ArrayList<String> leagueIdList) {
        Log.i(TAG, "getLeagueLogos start = " + leagueIdList.toString());

        final long startTime = System.currentTimeMillis();

        OddsApiManager.getInstance().getLeagueLogo(leagueIdList, new OddsApiManager.OnApiResponseListener() {

            @Override
            public void onApiResponseSuccess(Object response) {
                double responseTime = (System.currentTimeMillis() - startTime) / 1000.0;
                Log.i(TAG, "getLeagueLogos response (" + String.valueOf(responseTime) + ") =" + response.toString());

                try {
                    JSONObject responseJson = new JSONObject(response.toString());

                    int errCode = responseJson.getInt("ErrorCode");

                    if (errCode == 0) {
                        JSONArray jsonArray = responseJson.getJSONArray("LeagueCDNList");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            setLeagueLogo(Long.parseLong(leagueIdList.get(i)), jsonArray.getString(i));
                        }

                        if (jsonArray.length() > 0)
                            EventManager.getInstance().addNewEvent("MatchListUpdate", "Update");
                    }
                } catch (Exception e) {
                    Log.i(TAG, "getLeagueLogos error = " + e);
                }
            }

            @Override
            public void onApiResponseFail(Exception error) {
                Log.i(TAG, "getLeagueLogos error = " + error);
            }
        });
    }

    /**
     * Reloading through setLoginInstance also writes the stored profile choices back into the
     * local settings.
     */
    public LoginInstance getLoginInstance() {
        if (loginInstance != null)
            return loginInstance;

        String loginInstanceString = PreferenceUtil.getInstance().getLoginInstance();

        if (!loginInstanceString.isEmpty()) {
            try {
                setLoginInstance(new JSONObject(loginInstanceString));
            } catch (Exception e) {

            }
        }

        return loginInstance == null ? new LoginInstance() : loginInstance;
    }

    /**
     * Mirrors getLeagueLogo(long) for teams, including returning "null" for a marked entry.
     */
    public String getTeamLogo(long teamID) {
        if (teamLogoMap.containsKey(teamID))
            return teamLogoMap.get(teamID);

        String logo = PreferenceUtil.getInstance().getTeamLogo(teamID);

        if (!logo.isEmpty())
            teamLogoMap.put(teamID, logo);

        return logo;
    }

    /**
     * The argument is used as the team id in the request and the cache. As with leagues, the
     * listener runs only for ErrorCode 0 with exactly one URL.
     */
    public void getTeamLogo(final long teamLogo, final OnGetTeamLogoListener listener) {
        Log.i(TAG, "getTeamLogo start = " + teamLogo);

        setTeamLogo(teamLogo, "");

        final long startTime = System.currentTimeMillis();
        final ArrayList<String> teamIdList = new ArrayList<>();
        teamIdList.add(String.valueOf(teamLogo));

        OddsApiManager.getInstance().getTeamLogo(teamIdList, new OddsApiManager.OnApiResponseListener() {

            @Override
            public void onApiResponseSuccess(Object response) {
                double responseTime = (System.currentTimeMillis() - startTime) / 1000.0;
                Log.i(TAG, "getTeamLogo response (" + String.valueOf(responseTime) + ") =" + response.toString());

                try {
                    JSONObject responseJson = new JSONObject(response.toString());

                    int errCode = responseJson.getInt("ErrorCode");

                    if (errCode == 0) {
                        JSONArray jsonArray = responseJson.getJSONArray("TeamCDNList");

                        if (jsonArray.length() == 1) {
                            setTeamLogo(Long.parseLong(teamIdList.get(0)), jsonArray.getString(0));

                            if (listener != null)
                                listener.onGetTeamLogoUrl(getTeamLogoPath(teamLogo));
                        }
                    }
                } catch (Exception e) {
                    Log.i(TAG, "getTeamLogo Exception = "+ e);
                }
            }

            @Override
            public void onApiResponseFail(Exception error) {
                Log.i(TAG, "getTeamLogo error = " + error);
            }
        });
    }

    /**
     * Unlike getLeagueLogoPath this has no separate empty-logo check, but the condition below
     * gives the same "" result.
     */
    public String getTeamLogoPath(long teamID) {
        String cdnLocation = getCDNLocation();
        String logo = getTeamLogo(teamID);

        if (!cdnLocation.isEmpty() && !logo.isEmpty()) {
            return getCDNLocation() + getTeamLogo(teamID);
        }

        return "";
    }

    /**
     * Positional matching and the single "MatchListUpdate" event work as in getLeagueLogos.
     */
    public void getTeamLogos(final ArrayList<String> teamIdList) {
        Log.i(TAG, "getTeamLogos start = " + teamIdList.toString());

        final long startTime = System.currentTimeMillis();

        OddsApiManager.getInstance().getTeamLogo(teamIdList, new OddsApiManager.OnApiResponseListener() {

            @Override
            public void onApiResponseSuccess(Object response) {
                double responseTime = (System.currentTimeMillis() - startTime) / 1000.0;
                Log.i(TAG, "getTeamLogos response (" + String.valueOf(responseTime) + ") =" + response.toString());

                try {
                    JSONObject responseJson = new JSONObject(response.toString());

                    if (responseJson.getInt("ErrorCode") == 0) {
                        JSONArray jsonArray = responseJson.getJSONArray("TeamCDNList");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            setTeamLogo(Long.parseLong(teamIdList.get(i)), jsonArray.getString(i));
                        }
                        if (jsonArray.length() > 0) {
                            EventManager.getInstance().addNewEvent("MatchListUpdate", "Update");
                        }
                    }

                } catch (Exception e) {
                    AppHelpers.logDebug("Exception: ", e, TAG);
                }
            }

            @Override
            public void onApiResponseFail(Exception error) {
                Log.i(TAG, "getTeamLogos error = " + error);
            }
        });
    }

    /**
     * Reloading goes through setStreamingAllowData, which reads the current login's country code.
     * If the login is not available yet, the data is built with an empty country code.
     */
    public StreamingAllowData getStreamingAllowData() {
        if (streamingAllowData != null)
            return streamingAllowData;

        String streamingAllowList = PreferenceUtil.getInstance().getStreamingAllowList();

        if (!streamingAllowList.isEmpty()) {
            try {
                setStreamingAllowData(new JSONObject(streamingAllowList));
            } catch (Exception e) {

            }
        }

        return streamingAllowData == null ? new StreamingAllowData() : streamingAllowData;
    }

    /**
     * Returns false only when both the given and the stored banner data exist and their JSON text
     * matches, ignoring case. A null argument, nothing stored or any difference returns true.
     */
    public boolean isNeedUpdateCMSBanner(JSONObject cmsBannerData) {
        if (cmsBannerData != null) {
            JSONObject localBannerData = getCMSBannerData();
            if (localBannerData != null && cmsBannerData.toString().compareToIgnoreCase(localBannerData.toString()) == 0) {
                return false;
            }
        }
        return true;
    }

    // return JSONArray after sorting
    public JSONArray getCMSBannerArray() {

        // Returns null when nothing is stored, when there is no "banner" key, or when parsing
        // fails. Otherwise it returns the banners sorted by their Order value.
        String cmsBannerString = PreferenceUtil.getInstance().getCMSBanner();

        if (cmsBannerString == null || cmsBannerString.length() <= 0) {
            return null;
        }

        try {
            JSONObject cmsBannerJSON = new JSONObject(cmsBannerString);
            if (cmsBannerJSON.has("banner")) {
                JSONArray bannerArray = cmsBannerJSON.getJSONArray("banner");

                ArrayList<JSONObject> bannerList = new ArrayList<>();
                for (int i = 0; i < bannerArray.length(); i++) {
                    bannerList.add(bannerArray.getJSONObject(i));
                }
                Collections.sort(bannerList, CacheDataManager::compareOrder);
                return new JSONArray(bannerList);

            }
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * Returns the whole stored object, or null when nothing is stored or the text does not parse.
     */
    public JSONObject getCMSBannerData() {

        String cmsBannerString = PreferenceUtil.getInstance().getCMSBanner();

        if (cmsBannerString == null || cmsBannerString.length() <= 0) {
            return null;
        }

        try {
            JSONObject cmsBannerJSON = new JSONObject(cmsBannerString);
            return cmsBannerJSON;
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * Stores the banner list as {"banner": [...]}, the form getCMSBannerArray reads.
     */
    public void setCMSBanner(JSONArray bannerArray) {
        try {
            JSONObject cmsBannerData = new JSONObject();
            cmsBannerData.put("banner", bannerArray);
            // Writing replaces any previously stored banner object completely.
            saveCMSBannerData(cmsBannerData);
        } catch (Exception e) {
            AppHelpers.logDebug("Exception: ", e, TAG);
        }
    }

    /**
     * The language the cached banners were asked for.
     */
    public void setCMSBannerLang(String lang) {
        this.cmsBannerLang = lang;
    }

    /**
     * A null argument is ignored and leaves the stored banners unchanged.
     */
    public void saveCMSBannerData(JSONObject CMSBannerData) {

        if (CMSBannerData != null) {
            PreferenceUtil.getInstance().setCMSBanner(CMSBannerData.toString());
        }
    }

    // return the Banner Link at index
    public String getCMSBannerLink(int index) {
        // The index refers to the sorted order from getCMSBannerArray. A negative index makes
        // getJSONObject throw, which is caught, so null comes back, as it also does for an index
        // past the end or an entry without "Link".
        JSONArray cmsBannerArray = getCMSBannerArray();

        if (cmsBannerArray != null && cmsBannerArray.length() > index) {
            try {
                JSONObject cmsBannerJSON = cmsBannerArray.getJSONObject(index);
                if (cmsBannerJSON.has("Link")) {
                    return cmsBannerJSON.getString("Link");
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    public ArrayList<Long> getMyFavMatchIds() {
        // Returns the live list, so changes a caller makes reach the cache but are not written to
        // preferences.
        return mMyFavMatchIds;
    }

    public void setMyFavMatch(ArrayList<Long> matchIds) {
        // Replaces the list without writing it to preferences. Passing null turns add, contains
        // and remove into no-ops.
        this.mMyFavMatchIds = matchIds;
    }

    public void addMyFavMatch(long matchId) {
        if (mMyFavMatchIds != null) {
            // Duplicates are not checked, so adding the same id twice stores it twice. The list is
            // saved under the current login's user id.
            mMyFavMatchIds.add(matchId);
            PreferenceUtil.getInstance().setMyFavoriteMatchIds(getLoginInstance().getUserID(), mMyFavMatchIds);
        }
    }

    public boolean containMyFavMatch(long matchId) {
        if (mMyFavMatchIds != null) {
            return mMyFavMatchIds.contains(matchId);
        } else {
            return false;
        }
    }

    public void removeMyFavMatch(long matchId) {
        if (mMyFavMatchIds != null && mMyFavMatchIds.contains(matchId)) {
            // The long argument is boxed to Long, so this removes the first equal id, not the
            // element at that index. Any later duplicates stay in the list.
            mMyFavMatchIds.remove(matchId);
            PreferenceUtil.getInstance().setMyFavoriteMatchIds(getLoginInstance().getUserID(), mMyFavMatchIds);
        }
    }

    /**
     * Starts empty, so add and contains work before setMyFavMatch is ever called.
     */
    private ArrayList<Long> mMyFavMatchIds = new ArrayList<>();

    /**
     * Stores the raw JSON first, then builds the bean, then announces the change, so listeners
     * that read getBalance see the new value.
     */
    public void setBalance(JSONObject balanceJson) {
        PreferenceUtil.getInstance().setBalance(balanceJson.toString());
        this.balance = new BalanceBean(balanceJson);
        EventManager.getInstance().addNewEvent("BalanceUpdate", "");
    }

    public void setBrandData(JSONObject brandDataJson) {
        PreferenceUtil.getInstance().setSubsidiaryBrandData(brandDataJson.toString());
        this.brandData = new BrandDataBean(brandDataJson);
    }

    /**
     * Example: "5,7" replaces the list with [5, 7]. Parsing stops at the first entry that is not
     * an integer (e.g. "5,x" or " 7"). Because the list was already cleared, only the ids parsed
     * before that entry remain. An empty string keeps the current list. The lock is the same list
     * that getSabaPinGoalLeagueIDs hands out.
     */
    public void setExtraInfoData(UpdateServerCategoryExtraInfo extraInfoData) {
        this.extraInfoData = extraInfoData;
        try {
            String sabaPinGoalLeagueStr = extraInfoData.getSabaPinGoalLeagueIds();
            if (sabaPinGoalLeagueStr.length() > 0) {
                String[] sabaPinGoalLeagues = sabaPinGoalLeagueStr.split(",");
                if (sabaPinGoalLeagues.length > 0) {
                    synchronized (pinGoalLeagueIDs) {
                        pinGoalLeagueIDs.clear();
                        for (String leagueId : sabaPinGoalLeagues) {
                            pinGoalLeagueIDs.add(Integer.valueOf(leagueId));
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppHelpers.logDebug("Exception: ", e, TAG);
        }
    }

    public void setLeagueLogo(long leagueID, String logo) {
        // the cache marks a missing logo as "null", the preference keeps the given value
        String cachedLogo = logo;
        if (logo == null || logo.length() <= 0) {
            cachedLogo = "null";
        }

        // The map therefore never holds an empty string, so getLeagueLogo(long) stops at the map
        // and skips the preference read for this id.
        leagueLogoMap.put(leagueID, cachedLogo);
        PreferenceUtil.getInstance().setLeagueLogo(leagueID, logo);
    }

    /**
     * The field must be set before updateProfileToLocalSetting runs, because that method reads the
     * field rather than the argument.
     */
    public void setLoginInstance(JSONObject loginInstanceJson) {
        PreferenceUtil.getInstance().setLoginInstance(loginInstanceJson.toString());
        loginInstance = new LoginInstance(loginInstanceJson);

        updateProfileToLocalSetting();
    }

    /**
     * Called only from the syncCDNLocation callback in this class, and it persists the path so
     * later starts can skip the fetch.
     */
    private void setCDNLocation(String path) {
        PreferenceUtil.getInstance().setCDNLocation(path);
        cdnLocation = path;
    }

    public void setStreamingAllowData(JSONObject streamingAllowListJson) {
        PreferenceUtil.getInstance().setStreamingAllowList(streamingAllowListJson.toString());
        // Falls back to "" when the login has no user info; getLoginInstance may itself reload the
        // login from preferences here.
        String userCountryCode = getLoginInstance().getUserInfo() == null ? "" : getLoginInstance().getUserInfo().getCountryCode();
        streamingAllowData = new StreamingAllowData(streamingAllowListJson, ConstantUtil.isTextEmptyOrNull(userCountryCode) ? "" : userCountryCode);
        Log.d(TAG, "streamingAllowList" + streamingAllowListJson + ", streamingAllowData: " + streamingAllowData + ", countryCode: " + userCountryCode );
    }

    /**
     * Same "null" marking as setLeagueLogo, for team entries.
     */
    public void setTeamLogo(long teamID, String logo) {
        // the cache marks a missing logo as "null", the preference keeps the given value
        String cachedLogo = logo;
        if (logo == null || logo.length() <= 0) {
            cachedLogo = "null";
        }

        teamLogoMap.put(teamID, cachedLogo);
        PreferenceUtil.getInstance().setTeamLogo(teamID, logo);
    }

    /**
     * Does nothing when there is no login or no profile.
     */
    private void updateProfileToLocalSetting() {
        if (loginInstance == null || loginInstance.getUserProfile() == null){
            return;
        }

        UserProfile userProfile = loginInstance.getUserProfile();
        PreferenceUtil.getInstance().setEnableDarkMode(userProfile.getEnableDarkMode());
        //Set Odds type
        Boolean needToUpdate = false;
        int[] oddsTypeArry = ConstantUtil.getSupportOddsType();
        for(int i = 0; i < oddsTypeArry.length; i++){
            if(oddsTypeArry[i] == userProfile.getOddsType()){
                needToUpdate = true;
                break;
            }
        }
        // An odds type outside the supported list is replaced by 4.
        PreferenceUtil.getInstance().setOddsType(needToUpdate ? userProfile.getOddsType() : 4 );

        //Set Language
        HashMap<String, Integer> langMap = new HashMap<String, Integer>() {{
            put("en", 0);
            put("ch", 2);
            put("cs", 1);
            put("vn", 3);
            put("jp", 4);
            put("th", 6);
            put("ko", 5);
            put("id", 7);
            put("mm", 8);
        }};
        Log.d(TAG,"updateProfileToLocalSetting lang: " + userProfile.userLanguage);
        int sdkLang = 0;
        if(langMap.containsKey(userProfile.userLanguage)){
            sdkLang = langMap.get(userProfile.userLanguage);
        }

        int[] langArry = ConstantUtil.getSupportLang();
        boolean isSupportLang = false;
        for(int i = 0; i < langArry.length; i++){
            if(langArry[i] == sdkLang){
                isSupportLang = true;
                break;
            }
        }

        // Example: "th" maps to 6 and is kept only if getSupportLang contains 6; otherwise 0 is
        // saved. setLocale then applies whatever was saved.
        sdkLang = isSupportLang ? sdkLang : 0 ;
        PreferenceUtil.getInstance().setLangSel(sdkLang);
        ConstantUtil.setLocale(SasaSportApplication.getInstance());

        // Quick bet stake is "flag:value3:value2:value1"
        String[] QuickBetValue = {"1", "100", "10", "1"};
        // split drops trailing empty parts, so "2:500:50:" yields three parts and all defaults are
        // kept. Example: "2:500:50:5" stores value1 5, value2 50, value3 500 and turns customizing
        // on. A part such as "1.5" is not all digits and becomes MAX_QUICK_BET_STAKE, as does a
        // number at or above that cap.
        if (userProfile.getQuickBetStake().split(":").length == 4) {
            for (int i = 0; i < 4; i++) {
                if(userProfile.getQuickBetStake().split(":")[i].chars().allMatch(Character::isDigit)){
                    QuickBetValue[i] = Tools.getNumberFormat(userProfile.getQuickBetStake().split(":")[i]).doubleValue() < MAX_QUICK_BET_STAKE ? userProfile.getQuickBetStake().split(":")[i] : String.valueOf(MAX_QUICK_BET_STAKE);
                } else {
                    QuickBetValue[i] = String.valueOf(MAX_QUICK_BET_STAKE);
                }
            }
        }

        // Index 3 holds value1 and index 1 holds value3, which is why the order is reversed here.
        PreferenceUtil.getInstance().setQuickBetValue1(QuickBetValue[3]);
        PreferenceUtil.getInstance().setQuickBetValue2(QuickBetValue[2]);
        PreferenceUtil.getInstance().setQuickBetValue3(QuickBetValue[1]);
        PreferenceUtil.getInstance().setIsCustomizeQuickBet(QuickBetValue[0].equals(QUICK_BET_ENABLE));
        PreferenceUtil.getInstance().setAcceptBetterOdds(userProfile.getAcceptBetterOdds());
        PreferenceUtil.getInstance().setAvatarSel(userProfile.getThumbnailIdx());
    }

    /**
     * ErrorCode 0 clears the failure flag and stores "Result"; any other code sets the flag. A
     * parse error or a network failure leaves the flag and balance unchanged.
     */
    public void syncBalance() {
        OddsApiManager.getInstance().getBalance(new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object response) {
                Log.i(TAG, "syncBalance response = " + response.toString());
                try {
                    JSONObject balanceJsonObject = new JSONObject(response.toString());

                    if (balanceJsonObject.getInt("ErrorCode") == 0) {
                        PreferenceUtil.getInstance().setIsBalanceFail(false);
                        setBalance(balanceJsonObject.getJSONObject("Result"));
                    } else {
                        PreferenceUtil.getInstance().setIsBalanceFail(true);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onApiResponseFail(Exception error) {
            }
        });
    }

    public void syncCDNLocation() {
        // Only a reply with ErrorCode 0 stores its "Path". Errors leave the location empty, so the
        // next getCDNLocation call asks again.
        OddsApiManager.getInstance().getCDNLocation(true, new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object response) {
                Log.i(TAG, "getCDNLocation response = " + response.toString());
                try {
                    JSONObject sportTypesJson = new JSONObject(response.toString());

                    if (sportTypesJson.getInt("ErrorCode") == 0) {
                        setCDNLocation(sportTypesJson.getString("Path"));
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onApiResponseFail(Exception error) {
                OddsUidListener.logInfoWithMessage(error, new StringBuilder("getCDNLocation error = "), TAG);
            }
        });
    }

    /**
     * Works on the in-memory balance, so getBalance or setBalance must have loaded it first; a
     * null field throws here. The updated bean is written back as JSON and a "BalanceUpdate" event
     * is posted.
     */
    public void updateFinalBalance(String balance) {
        this.balance.setAvailableFund(balance);
        PreferenceUtil.getInstance().setBalance(this.balance.toJsonString());
        EventManager.getInstance().addNewEvent("BalanceUpdate", "");
    }

    /**
     * Returns the live list. setExtraInfoData locks on this list while rewriting it, so a reader
     * can lock on it too while iterating.
     */
    public ArrayList<Integer> getSabaPinGoalLeagueIDs() {
        return pinGoalLeagueIDs;
    }

    /**
     * Called only from the single-id getLeagueLogo request, with the full logo path.
     */
    public interface OnGetLeagueLogoListener {
        public void onGetLeagueLogoUrl(String url);
    }

    /**
     * Called only from the single-id getTeamLogo request, with the full logo path.
     */
    public interface OnGetTeamLogoListener {
        public void onGetTeamLogoUrl(String url);
    }

    /**
     * Sport types 1 and 3 follow the user's setting; every other type returns false.
     */
    public Boolean isEnableDisplayMMR(int sportType){
        Boolean isDisplay = Boolean.FALSE;
        switch (sportType) {
            case 1:
            case 3:
                isDisplay = isUserEnableDisplayMMR();
                break;
        }
        return isDisplay;
    }

    /**
     * False when the login has no user info, for example before anyone has logged in.
     */
    public Boolean isUserEnableDisplayMMR(){
        LoginInstance localLoginInstance = getLoginInstance();
        if (localLoginInstance.getUserInfo() != null && localLoginInstance.getUserInfo().isDisplayMyanmarOdds()) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * A first quick-bet part equal to this value turns customized quick bets on.
     */
    private static final String QUICK_BET_ENABLE = "2";
    /**
     * Upper bound for each quick-bet value. A parsed value at or above it is stored as this
     * number.
     */
    private static final int MAX_QUICK_BET_STAKE = 999999999;
}
