/*
 * Keeps the app's settings and cached server data in one private SharedPreferences file, reached
 * through a lazily created shared instance. Each accessor opens the file through getContext. It
 * then reads a typed value with a fixed default, or writes through an editor, mostly with apply
 * and in a few places with commit. Several keys are built by appending an id, sport type or index
 * to a base constant, so one setter/getter pair serves many entries. Structured values are kept as
 * JSON or comma-joined strings, and their getters fall back to an empty, default or null result
 * when the stored text is missing or cannot be parsed.
 */
package com.belriro.sport.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.bean.LiveStreamerData;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.push.PushSettings;
import com.belriro.sport.service.OLFCMDataPayload;
import com.belriro.sport.ui.view.presenter.DomainAllResponse;
import com.belriro.sport.updateserver.api.data.UpdateServerCategories;
import com.belriro.sport.updateserver.api.data.UpdateServerCategoryExtraInfo;
import com.belriro.sport.updateserver.api.data.UpdateServerCategoryPushNodeJs;
import com.belriro.sport.updateserver.api.data.UpdateServerCategorySwitchCup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class PreferenceUtil {

    //dcs
    public static final String KEY_DCS_SETTINGS = "KEY_DCS_SETTINGS";
    //Update server
    private final String KEY_EXTRA_INFO = "KEY_EXTRA_INFO";

    /**
     * Name of the single preferences file. Every accessor in this class opens it in private mode,
     * so all keys share one namespace and clearAll wipes them together.
     */
    private static final String SHAREPREFERENCE_ID = "com.belriro.sport";
    /**
     * Shared instance, created on the first getInstance call and replaceable through setInstance.
     */
    private static PreferenceUtil preferenceUtil;
    /**
     * Context used to open the preferences file; getContext falls back to the application context
     * while this is null.
     */
    private Context mContext;
    /**
     * Prefix for the exception messages sent through the application's logFirebaseException.
     */
    private String TAG = "PreferenceUtil";
    /**
     * Each key's string value, not the field name, is what is stored on disk. Changing a value
     * orphans data saved under the old one. For example, KEY_SMALL_VIDEO_SCALE_HINT_ENABLE stores
     * under text ending in SHOW.
     */
    private final String KEY_LOGIN_NOTIFY_DIALOG_SHOW = "KEY_LOGIN_NOTIFY_DIALOG_SHOW";
    private final String KEY_DO_NOT_SHOW_AGAIN = "KEY_DO_NOT_SHOW_AGAIN";
    private final String KEY_FONT_SIZE = "KEY_FONT_SIZE";
    private final String KEY_LOCALE = "KEY_LOCALE";
    private final String KEY_IS_ENABLE_DARK_MODE = "KEY_IS_ENABLE_DARK_MODE";
    private final String KEY_TIME_DIFF = "KEY_TIME_DIFF";
    private final String KEY_STICKER_INFO = "KEY_STICKER_INFO";
    private final String KEY_STICKER_ORDER = "KEY_STICKER_ORDER";
    private final String KEY_HISTORY_STICKERS = "KEY_HISTORY_STICKERS";
    private final String KEY_LOGIN_INSTANCE = "KEY_LOGIN_INSTANCE";
    private final String KEY_BALANCE = "KEY_BALANCE";
    private final String KEY_CDN_LOCATION = "KEY_CDN_LOCATION";
    private final String KEY_LEAGUE_LOGO = "KEY_LEAGUE_LOGO";
    private final String KEY_TEAM_LOGO = "KEY_TEAM_LOGO";
    private final String KEY_LAST_ACCOUNT = "KEY_LAST_ACCOUNT";
    private final String KEY_LAST_PASSWORD = "KEY_LAST_PASSWORD";
    private final String KEY_MENU_CACHE_DATA = "KEY_MENU_CACHE_DATA";
    private final String KEY_LOCAL_MSG_ID = "KEY_LOCAL_MSG_ID";
    private final String KEY_VISIBLE_MODE = "KEY_VISIBLE_MODE";
    private final String KEY_SUBSCRIBE_MENU_KEY = "KEY_SUBSCRIBE_MENU_KEY";
    private final String KEY_SUBSCRIBE_GV_KEY = "KEY_SUBSCRIBE_GV_KEY";
    private final String KEY_ODDS_TYPE = "KEY_ODDS_TYPE";
    private final String KEY_VOLUME_TOGGLE_ON = "KEY_VOLUME_TOGGLE_ON";
    private final String KEY_LANG_SEL = "KEY_LANG_SEL";
    private final String KEY_RECENT_SEARCH_LIST = "KEY_RECENT_SEARCH_LIST";
    private final String KEY_INITIALIZE_AUTH_TOKEN = "KEY_INITIALIZE_AUTH_TOKEN";
    private final String KEY_INITIALIZE_TRANSFER_URL = "KEY_INITIALIZE_TRANSFER_URL";
    private final String KEY_INITIALIZE_DEPOSIT_URL = "KEY_INITIALIZE_DEPOSIT_URL";
    private final String KEY_INITIALIZE_WITHDRAW_URL = "KEY_INITIALIZE_WITHDRAW_URL";
    private final String KEY_INITIALIZE_COOKIE = "KEY_INITIALIZE_COOKIE";
    private final String KEY_SUBSIDIARY_BRAND_DATA = "KEY_SUBSIDIARY_BRAND_DATA";
    private final String KEY_BALANCE_FAIL = "KEY_BALANCE_FAIL";
    private final String KEY_STATEMENT_SEL = "KEY_STATEMENT_SEL";
    private final String KEY_API_DOMAIN_URL = "KEY_API_DOMAIN_URL";
    private final String KEY_DEBUG_API_DOMAIN_URL = "KEY_DEBUG_API_DOMAIN_URL";
    private final String KEY_PUSH_NODE_DOMAIN_URL = "KEY_PUSH_NODE_DOMAIN_URL";
    private final String KEY_CMS_BANNER_DATA = "KEY_CMS_BANNER_DATA";
    private final String KEY_LAST_SABA_PAPA_DATETIME = "KEY_LAST_SABA_PAPA_DATETIME";
    private final String KEY_PASSWORD_EXPIRED = "KEY_PASSWORD_EXPIRED";
    private final String KEY_LOGIN_MSG_FLAG = "KEY_LOGIN_MSG_FLAG";
    private final String KEY_LAST_PLACE_BET = "KEY_LAST_PLACE_BET";
    private final String KEY_FORCE_LOGIN = "KEY_FORCE_LOGIN";
    private final String KEY_DOMAIN_TYPE_GAME_RESULT_URL = "KEY_DOMAIN_TYPE_GAME_RESULT_URL";
    private final String KEY_DOMAIN_TYPE_CASINO_LOBBY_URL = "KEY_DOMAIN_TYPE_CASINO_LOBBY_URL";
    private final String KEY_DOMAIN_TYPE_CASINO_RESULT_URL = "KEY_DOMAIN_TYPE_CASINO_RESULT_URL";
    private final String KEY_SPECIAL_VIDEO_PLAYED_DATE = "KEY_SPECIAL_VIDEO_PLAYED_DATE";
    private final String KEY_IS_FILTER_MY_FAVORITE = "KEY_IS_FILTER_MY_FAVORITE";
    private final String KEY_FILTER_MY_FAVORITE_LEAGUE_IDS = "KEY_FILTER_MY_FAVORITE_LEAGUE_IDS";
    private final String KEY_FILTER_MY_FAVORITE_MATCH_IDS = "KEY_FILTER_MY_FAVORITE_MATCH_IDS";
    private final String KEY_IS_CUSTOMIZE_QUICK_BET = "KEY_IS_CUSTOMIZE_QUICK_BET";
    private final String KEY_QUICK_BET_VALUE_1 = "KEY_QUICK_BET_VALUE_1";
    private final String KEY_QUICK_BET_VALUE_2 = "KEY_QUICK_BET_VALUE_2";
    private final String KEY_QUICK_BET_VALUE_3 = "KEY_QUICK_BET_VALUE_3";
    private final String KEY_IS_ACCEPT_BETTER_ODDS = "KEY_IS_ACCEPT_BETTER_ODDS";
    private final String KEY_DRAGGABLE_SMALL_VIDEO_WIDTH = "KEY_DRAGGABLE_SMALL_VIDEO_WIDTH";
    private final String KEY_DRAGGABLE_SMALL_VIDEO_HEIGHT = "KEY_DRAGGABLE_SMALL_VIDEO_HEIGHT";
    /**
     * Public so that code outside this class can use the same key string. savePushMessageSettings
     * appends an id to it, giving keys such as KEY_PUSH_MESSAGE_SETTINGS3.
     */
    public static final String KEY_PUSH_MESSAGE_SETTINGS = "KEY_PUSH_MESSAGE_SETTINGS";
    private final String KEY_DRAGGABLE_SMALL_VIDEO_TEXT_SIZE = "KEY_DRAGGABLE_SMALL_VIDEO_TEXT_SIZE";
    private final String KEY_SMALL_VIDEO_SCALE_HINT_ENABLE = "KEY_SMALL_VIDEO_SCALE_HINT_SHOW";
    public static final String KEY_LIVE_STREAMER_DATA = "KEY_LIVE_STREAMER_DATA";
    private final String KEY_GAME_CATEGORY = "KEY_GAME_CATEGORY";
    private final String KEY_STREAMING_ALLOW_LIST = "KEY_STREAMING_ALLOW_LIST";
    /**
     * Base for one boolean per date and promotion id; both are appended after it with no
     * separator.
     */
    private final String KEY_HAS_CLOSE_PROMOTION_TIP_ = "KEY_HAS_CLOSE_PROMOTION_TIP_";
    /**
     * Holds the last notification id handed out by getNotifyId.
     */
    public static final String KEY_NOTIFY_ID = "KEY_NOTIFY_ID";
    public static final String KEY_UPDATE_SERVER_CATEGORIES = "KEY_UPDATE_SERVER_CATEGORIES";
    private final String KEY_UPDATE_SERVER_DOMAIN_URL = "KEY_UPDATE_SERVER_DOMAIN_URL";
    private final String KEY_PASSWORD_EXPIRED_DATE_MS = "KEY_PASSWORD_EXPIRED_DATE_MS";
    private final String KEY_FCM_DATA_PAYLOAD = "KEY_FCM_DATA_PAYLOAD";
    public static final String KEY_REF_EXTERNAL_JS_DATA = "KEY_REF_EXTERNAL_JS_DATA";

    /**
     * Holds the raw domain settings text that both getDomainUrlSetting overloads read back.
     */
    private final String KEY_DOMAIN_URL_SETTING = "KEY_DOMAIN_URL_SETTING";

    public static final String KEY_DEBUG_MODE = "KEY_DEBUG_MODE";

    /**
     * Read and written through the application context directly rather than through getContext.
     */
    private final String KEY_AVATAR_SEL = "KEY_AVATAR_SEL";

    private final String KEY_DEVICE_TOKEN = "KEY_DEVICE_TOKEN";

    /**
     * Keeps the given context as is. getInstance passes the application context, and a null here
     * is covered by the fallback in getContext.
     */
    public PreferenceUtil(Context appContext){
        mContext = appContext;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. Later calls return
     * that same object until setInstance changes it.
     */
    public static synchronized PreferenceUtil getInstance(){
        if(preferenceUtil == null){
            preferenceUtil = new PreferenceUtil(SasaSportApplication.getContext());
        }
        return preferenceUtil;
    }

    /**
     * Replaces the shared instance that getInstance returns. Passing null makes the next
     * getInstance call build a fresh one from the application context.
     */
    public static synchronized void setInstance(PreferenceUtil instance) {
        preferenceUtil = instance;
    }

    /**
     * Parses the cached update server categories. It returns null when nothing is stored or the
     * text cannot be parsed. On failure, the stored string is read again and sent with the error
     * through logFirebaseException before null is returned. getRefExternalJsData and getSwitchCup
     * call this.
     */
    private UpdateServerCategories getUpdateServerCategories() {
        String jsonString = null;
        try {
            SharedPreferences sharedPreferences = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
            jsonString = sharedPreferences.getString(KEY_UPDATE_SERVER_CATEGORIES, "");
            // An empty string means the categories were never saved or were removed by
            // setUpdateServerCategories(null), so parsing is skipped and null is returned.
            if(jsonString != null && !TextUtils.isEmpty(jsonString)) {
                return UpdateServerCategories.newFromJsonString(jsonString);
            }
        }
        catch (Exception e) {
            SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
            jsonString = sp.getString(KEY_UPDATE_SERVER_CATEGORIES, "");
            SasaSportApplication.getInstance().logFirebaseException(new Exception(TAG + ":Failed to getUpdateServerCategories jsonString:" + jsonString));
        }
        return null;
    }

    /**
     * Keeps the update server's categories for getRefExternalJsData and getSwitchCup; null
     * forgets them.
     */
    public void setUpdateServerCategories(UpdateServerCategories updateServerCategories) {
        // The categories are stored as their toString text, which getUpdateServerCategories feeds
        // back into newFromJsonString, so the two formats must stay compatible.
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        if (updateServerCategories == null) {
            sp.edit().remove(KEY_UPDATE_SERVER_CATEGORIES).apply();
        } else {
            sp.edit().putString(KEY_UPDATE_SERVER_CATEGORIES, updateServerCategories.toString()).apply();
        }
    }

    public void setContext(Context context) {
        // A null argument is ignored, leaving the current context in place.
        if(context != null) {
            this.mContext = context;
        }
    }

    public Context getContext() {
        // Falls back to the application context without storing it, so a later setContext still
        // takes effect.
        if (mContext != null) {
            return mContext;
        } else {
            return SasaSportApplication.getContext();
        }

    }

    /**
     * The id is appended with no separator, so id 7 is stored under KEY_DO_NOT_SHOW_AGAIN7. Ids
     * never set read as false.
     */
    public void setDoNotShowAgain(int id, boolean value) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putBoolean(KEY_DO_NOT_SHOW_AGAIN + id, value).apply();
    }

    public boolean getDoNotShowAgain(int id) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getBoolean(KEY_DO_NOT_SHOW_AGAIN + id, false);

    }

    public void setCustomDoNotShowAgain(int id, String type, boolean value) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        // The caller's type string is the whole key prefix. For example, type PROMO with id 3
        // gives key PROMO3, placed in the same file as every other setting.
        String key = type + id;
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getCustomDoNotShowAgain(int id, String type) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        String key = type + id;
        return sp.getBoolean(key, false);
    }

    public void setFontSize(int fontSize) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putInt(KEY_FONT_SIZE, fontSize).apply();
    }

    public int getFontSize() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        // Font size level 2 is returned until setFontSize stores another value.
        return sp.getInt(KEY_FONT_SIZE, 2);
    }

    public void setLocale(String locale) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_LOCALE, locale).apply();
    }

    public String getLocale() {
        // The default is built from the device locale: the language alone, or language, underscore
        // and country when a country is set, such as en_US. It is used only while no locale has
        // been saved.
        String defaultLocale = Locale.getDefault().getLanguage();
        if (!Locale.getDefault().getCountry().isEmpty()) {
            defaultLocale = defaultLocale + "_" + Locale.getDefault().getCountry();
        }
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getString(KEY_LOCALE, defaultLocale);
    }

    public void setOddsType(int oddsType) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putInt(KEY_ODDS_TYPE, oddsType).apply();
    }

    /**
     * Returns the saved odds type, or 2 when none is saved or the stored value cannot be read as
     * an int.
     */
    public int getOddsType() {
        try {
            SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
            return sp.getInt(KEY_ODDS_TYPE, 2);
        } catch (Exception e) {
            // A value of another type may be stored under this key; reset it to the default
            try {
                SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
                // commit writes synchronously, so the key is removed and rewritten as the int 2
                // before returning. Any failure while doing so is ignored, and 2 is still
                // returned.
                sp.edit().remove(KEY_ODDS_TYPE).commit();
                sp.edit().putInt(KEY_ODDS_TYPE, 2).commit();
            } catch (Exception e1) {

            }
            return 2;
        }
    }

    public void setEnableDarkMode(boolean enable) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putBoolean(KEY_IS_ENABLE_DARK_MODE, enable).apply();
    }

    public boolean getEnableDarkMode() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getBoolean(KEY_IS_ENABLE_DARK_MODE, false);
    }

    public long getTimeDiff() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        // Returns 0 while no time difference is stored under KEY_TIME_DIFF.
        return sp.getLong(KEY_TIME_DIFF, 0);
    }

    public void setStickerInfo(String stickerInfo) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_STICKER_INFO, stickerInfo).apply();
    }

    public String getStickerInfo() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getString(KEY_STICKER_INFO, "");
    }

    public void setStickerOrder(String stickerOrder) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_STICKER_ORDER, stickerOrder).apply();
    }

    public String getStickerOrder() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getString(KEY_STICKER_ORDER, "");
    }

    public void setHistoryStickers(String img) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_HISTORY_STICKERS, img).apply();
    }

    public String getHistoryStickers() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getString(KEY_HISTORY_STICKERS, "");
    }

    public void setLoginInstance(String loginInstance) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        // Uses commit, so the login instance is written to disk before this returns. Most setters
        // here use apply, which updates memory at once and only queues the disk write.
        sp.edit().putString(KEY_LOGIN_INSTANCE, loginInstance).commit();
    }

    public String getLoginInstance() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getString(KEY_LOGIN_INSTANCE, "");
    }

    public void setBalance(String value) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_BALANCE, value).apply();
    }

    public String getBalance() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getString(KEY_BALANCE, "");

    }

    public void setCDNLocation(String value) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_CDN_LOCATION, value).apply();
    }

    public String getCDNLocation() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getString(KEY_CDN_LOCATION, "");
    }

    /**
     * The league id joins the base key with an underscore, so league 123 maps to
     * KEY_LEAGUE_LOGO_123. Unknown ids give an empty string.
     */
    public void setLeagueLogo(long leagueId, String url) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_LEAGUE_LOGO + "_" + leagueId, url).apply();
    }

    public String getLeagueLogo(long leagueId) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getString(KEY_LEAGUE_LOGO + "_" + leagueId, "");

    }

    /**
     * Same scheme as league logos; team 45 maps to KEY_TEAM_LOGO_45.
     */
    public void setTeamLogo(long teamId, String url) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_TEAM_LOGO + "_" + teamId, url).apply();
    }

    public String getTeamLogo(long teamId) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getString(KEY_TEAM_LOGO + "_" + teamId, "");

    }

    public void setLastAccount(String account) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_LAST_ACCOUNT, account).apply();
    }

    public String getLastAccount() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getString(KEY_LAST_ACCOUNT, "");
    }

    public void setLastPassword(String password) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_LAST_PASSWORD, password).apply();
    }

    public String getLastPassword() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getString(KEY_LAST_PASSWORD, "");
    }

    public void setMenuCacheData(String data) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_MENU_CACHE_DATA, data).apply();
    }

    public String getMenuCacheData() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getString(KEY_MENU_CACHE_DATA, "");
    }

    public void clearMenuCacheData() {
        // Clearing stores an empty string, the same value getMenuCacheData returns when nothing
        // was ever saved, so readers cannot tell the two apart.
        setMenuCacheData("");
    }

    public void setLocalMsgId(long id) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putLong(KEY_LOCAL_MSG_ID, id).apply();
    }

    public long getLocalMsgId() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        // Starts at 0 until setLocalMsgId stores an id.
        return sp.getLong(KEY_LOCAL_MSG_ID, 0);
    }

    public void setVisibleMode(boolean mode) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putBoolean(KEY_VISIBLE_MODE, mode).apply();
    }

    public boolean getVisibleMode() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        // Defaults to true, as do getVolumeToggleOn and getLoginNotifyDialogShow, so an unset flag
        // reads as on.
        return sp.getBoolean(KEY_VISIBLE_MODE, true);
    }

    public void setSubscribeMenuKey(final String key) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_SUBSCRIBE_MENU_KEY, key).apply();
    }

    public String getSubscribeMenuKey() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getString(KEY_SUBSCRIBE_MENU_KEY, "");
    }

    public void setSubscribeGvKey(final String key) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_SUBSCRIBE_GV_KEY, key).apply();
    }

    public String getSubscribeGvKey() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getString(KEY_SUBSCRIBE_GV_KEY, "");
    }

    public boolean getVolumeToggleOn() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getBoolean(KEY_VOLUME_TOGGLE_ON, true);
    }

    public void setVolumeToggleOn(final boolean volumeToggleOn) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putBoolean(KEY_VOLUME_TOGGLE_ON, volumeToggleOn).apply();
    }

    public void setLangSel(int langSel) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        // Written with commit, so the selection is on disk when this returns.
        sp.edit().putInt(KEY_LANG_SEL, langSel).commit();
    }

    public int getLangSel() {
        // The default comes from the app's language key resource mapped through
        // ConstantUtil.getSysLangCodeMapKey. It applies only while no selection is stored.
        String appLangKey = getContext().getResources().getString(R.string.str_lang_key_app);
        int defaultLangSel = ConstantUtil.getSysLangCodeMapKey(appLangKey);
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getInt(KEY_LANG_SEL, defaultLangSel);
    }

    /**
     * Joins the entries with a comma after every entry but the last. For entries a and b the
     * stored text is a,b, and an empty list stores an empty string.
     */
    public void setRecentSearchList(List<String> list) {
        StringBuilder recentListString = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i == (list.size() - 1)) {
                recentListString.append(list.get(i));
            } else {
                recentListString.append(list.get(i)).append(",");
            }
        }
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_RECENT_SEARCH_LIST, recentListString.toString()).apply();
    }

    public List<String> getRecentSearchList() {
        List<String> resultList = new ArrayList<>();
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        String recentListString = sp.getString(KEY_RECENT_SEARCH_LIST, "");
        // Without this check, splitting an empty string would return one empty entry instead of an
        // empty list. Otherwise the text is split on commas, so a,b comes back as a new modifiable
        // list of a and b.
        if (recentListString.isEmpty()) {
            return resultList;
        } else {
            String[] spiltArray = recentListString.split(",");
            return new ArrayList<>(Arrays.asList(spiltArray));
        }
    }

    public String getAuthToken() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getString(KEY_INITIALIZE_AUTH_TOKEN, "");
    }

    public void setAuthToken(String AuthToken) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_INITIALIZE_AUTH_TOKEN, AuthToken).apply();
    }

    public String getTransferUrl() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getString(KEY_INITIALIZE_TRANSFER_URL, "");
    }

    public void setTransferUrl(String source) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_INITIALIZE_TRANSFER_URL, source).apply();
    }

    public String getDepositUrl() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getString(KEY_INITIALIZE_DEPOSIT_URL, "");
    }

    public void setDepositUrl(String source) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_INITIALIZE_DEPOSIT_URL, source).apply();
    }

    public String getWithdrawUrl() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getString(KEY_INITIALIZE_WITHDRAW_URL, "");
    }

    public void setWithdrawUrl(String source) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_INITIALIZE_WITHDRAW_URL, source).apply();
    }

    public void setCookie(String cookie) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_INITIALIZE_COOKIE, cookie).apply();
    }

    public String getCookie() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        // Defaults to [] rather than an empty string, so the unset value still parses as an empty
        // JSON array.
        return sp.getString(KEY_INITIALIZE_COOKIE, "[]");
    }

    public void setSubsidiaryBrandData(String source) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_SUBSIDIARY_BRAND_DATA, source).apply();

    }

    public String getSubsidiaryBrandData() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getString(KEY_SUBSIDIARY_BRAND_DATA, "");
    }

    public void setIsBalanceFail(boolean isBalanceFail) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putBoolean(KEY_BALANCE_FAIL, isBalanceFail).apply();
    }

    public boolean getIsBalanceFail() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getBoolean(KEY_BALANCE_FAIL, false);
    }

    public void setStatementSel(int statementSel) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putInt(KEY_STATEMENT_SEL, statementSel).apply();
    }

    public int getStatementSel() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getInt(KEY_STATEMENT_SEL, 0);
    }

    /**
     * Stored as given. getApiDomainUrl returns an empty string until a value is set, as do the
     * other domain and URL getters that follow.
     */
    public void setApiDomainUrl(String url) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_API_DOMAIN_URL, url).apply();
    }

    public String getApiDomainUrl() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getString(KEY_API_DOMAIN_URL, "");
    }

    public void setDebugApiDomainUrl(String url) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_DEBUG_API_DOMAIN_URL, url).apply();
    }

    public String getDebugApiDomainUrl() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getString(KEY_DEBUG_API_DOMAIN_URL, "");
    }

    public void setPushNodeDomainUrl(String url) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_PUSH_NODE_DOMAIN_URL, url).apply();
    }

    public String getPushNodeDomainUrl() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getString(KEY_PUSH_NODE_DOMAIN_URL, "");
    }

    public void setCMSBanner(String data) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_CMS_BANNER_DATA, data).apply();
    }

    public String getCMSBanner() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getString(KEY_CMS_BANNER_DATA, "");
    }

    public void setLastSabaPapaDatetime(String data) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_LAST_SABA_PAPA_DATETIME, data).apply();
    }

    public String getLastSabaPapaDatetime() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getString(KEY_LAST_SABA_PAPA_DATETIME, "");
    }

    public void setIsPasswordExpired(boolean expired) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putBoolean(KEY_PASSWORD_EXPIRED, expired).apply();
    }

    public boolean getIsPasswordExpired() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getBoolean(KEY_PASSWORD_EXPIRED, false);
    }

    public void setLoginMsgFlag(int flag) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putInt(KEY_LOGIN_MSG_FLAG, flag).apply();
    }

    public int getLoginMsgFlag() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getInt(KEY_LOGIN_MSG_FLAG, 0);
    }

    /**
     * TAG is used verbatim as the key, and getCustomMsgFlag returns 0 while it is unset. A TAG
     * equal to another key in this file would read or overwrite that entry.
     */
    public void setCustomMsgFlag(String TAG, int flag) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putInt(TAG, flag).apply();
    }

    public int getCustomMsgFlag(String TAG) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getInt(TAG, 0);
    }


    public void setForceLogin(Context context, int flag) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putInt(KEY_FORCE_LOGIN, flag).apply();

    }

    public int getForceLogin(Context context) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getInt(KEY_FORCE_LOGIN, 0);
    }

    public void setGameResultUrl(String url) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_DOMAIN_TYPE_GAME_RESULT_URL, url).apply();
    }

    public String getGameResultUrl() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getString(KEY_DOMAIN_TYPE_GAME_RESULT_URL, "");
    }

    public void setCasinoLobbyUrl(String url) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_DOMAIN_TYPE_CASINO_LOBBY_URL, url).apply();
    }

    public String getCasinoLobbyUrl() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getString(KEY_DOMAIN_TYPE_CASINO_LOBBY_URL, "");
    }

    public void setCasinoResultUrl(String url) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_DOMAIN_TYPE_CASINO_RESULT_URL, url).apply();
    }

    public String getCasinoResultUrl() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getString(KEY_DOMAIN_TYPE_CASINO_RESULT_URL, "");
    }

    public void setSpecialVideoPlayedDate(String date) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_SPECIAL_VIDEO_PLAYED_DATE, date).apply();
    }

    public String getSpecialVideoPlayedDate() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getString(KEY_SPECIAL_VIDEO_PLAYED_DATE, "");
    }

    /**
     * Reads the comma-separated league ids saved for this sport type. For example, 3,7 under
     * KEY_FILTER_MY_FAVORITE_LEAGUE_IDS1 gives the list 3, 7 for sport type 1. Each piece goes
     * through Long.parseLong.
     */
    public ArrayList<Long> getMyFavoriteLeagueIds(int sportType) {
        ArrayList<Long> array = new ArrayList<>();
        String filterId = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE).getString(KEY_FILTER_MY_FAVORITE_LEAGUE_IDS + sportType, "");
        // An unset key returns an empty list. This check matters because splitting an empty string
        // would give one empty piece to parse.
        if (filterId.isEmpty()) {
            return array;
        } else {
            String[] spiltArray = filterId.split(",");
            for (String id : spiltArray) {
                array.add(Long.parseLong(id));
            }
        }
        return array;
    }

    /**
     * Writes the same comma format that getMyFavoriteLeagueIds parses, so the list 3, 7 becomes
     * 3,7. An empty list stores an empty string, which reads back as an empty list.
     */
    public void setMyFavoriteLeagueIds(int sportType, ArrayList<Long> list) {
        StringBuilder idsString = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i == (list.size() - 1)) {
                idsString.append(list.get(i));
            } else {
                idsString.append(list.get(i)).append(",");
            }
        }
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_FILTER_MY_FAVORITE_LEAGUE_IDS + sportType, idsString.toString()).apply();
    }

    /**
     * Match ids are kept as a JSON array string, unlike the comma format used for league ids. An
     * unset key's empty string fails to parse and, like any other parse error, yields an empty
     * list.
     */
    public ArrayList<Long> getMyFavoriteMatchIds(int sportType) {
        ArrayList<Long> array = new ArrayList<>();
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        if (sp != null) {
            String jsonArrayString = sp.getString(KEY_FILTER_MY_FAVORITE_MATCH_IDS + sportType, "");
            try {
                JSONArray newArray = new JSONArray(jsonArrayString);
                for (int i = 0; i < newArray.length(); i++) {
                    array.add(newArray.getLong(i));
                }
                return array;
            } catch (Exception ignored) {
            }
        }
        return new ArrayList<>();
    }

    public void setMyFavoriteMatchIds(int sportType, ArrayList<Long> list) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        if (list != null) {
            // JSONArray wraps the list, so ids 101 and 202 are stored as [101,202]. A null list
            // leaves the saved ids unchanged.
            JSONArray jsonArray = new JSONArray(list);
            sp.edit().putString(KEY_FILTER_MY_FAVORITE_MATCH_IDS + sportType, jsonArray.toString()).apply();
        }
    }

    /**
     * Stores an array already in JSON form, then refreshes the favorite matches in
     * CacheDataManager by reading the ids back. The cache therefore gets the same parsed list that
     * getMyFavoriteMatchIds returns.
     */
    public void setMyFavoriteMatchIds(int sportType, JSONArray idsArray) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        if (idsArray != null) {
            sp.edit().putString(KEY_FILTER_MY_FAVORITE_MATCH_IDS + sportType, idsArray.toString()).apply();
            // apply updates the in-memory preferences before returning, so this read already sees
            // the value just written.
            CacheDataManager.getInstance().setMyFavMatch(getMyFavoriteMatchIds(sportType));
        }
    }

    /**
     * Each sport type has its own flag, such as KEY_IS_FILTER_MY_FAVORITE1 for type 1. The getter
     * returns false until the flag is set.
     */
    public void setIsFilterMyFavorite(int sportType, boolean isFilterMyFavorite) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putBoolean(KEY_IS_FILTER_MY_FAVORITE + sportType, isFilterMyFavorite).apply();
    }

    public boolean getIsFilterMyFavorite(int sportType) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getBoolean(KEY_IS_FILTER_MY_FAVORITE + sportType, false);
    }

    public void setIsCustomizeQuickBet(boolean isCustomizeQuickBet) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putBoolean(KEY_IS_CUSTOMIZE_QUICK_BET, isCustomizeQuickBet).apply();
    }

    public boolean getIsCustomizeQuickBet() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getBoolean(KEY_IS_CUSTOMIZE_QUICK_BET, false);
    }

    public void setQuickBetValue1(String value) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_QUICK_BET_VALUE_1, value).apply();
    }

    /**
     * The three quick bet amounts are strings that default to 1, 10 and 100 until the matching
     * setter stores another value.
     */
    public String getQuickBetValue1() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getString(KEY_QUICK_BET_VALUE_1, "1");

    }

    public void setQuickBetValue2(String value) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_QUICK_BET_VALUE_2, value).apply();
    }

    public String getQuickBetValue2() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getString(KEY_QUICK_BET_VALUE_2, "10");
    }

    public void setQuickBetValue3(String value) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_QUICK_BET_VALUE_3, value).apply();
    }

    public String getQuickBetValue3() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getString(KEY_QUICK_BET_VALUE_3, "100");
    }


    public void setAcceptBetterOdds(boolean isAcceptBetterOdds) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putBoolean(KEY_IS_ACCEPT_BETTER_ODDS, isAcceptBetterOdds).apply();
    }

    public boolean getAcceptBetterOdds() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getBoolean(KEY_IS_ACCEPT_BETTER_ODDS, false);
    }

    /**
     * Width and text size for one index are stored under two keys built by appending the index.
     * Index 1 gives KEY_DRAGGABLE_SMALL_VIDEO_WIDTH1 and KEY_DRAGGABLE_SMALL_VIDEO_TEXT_SIZE1,
     * written as two separate edits.
     */
    public void setDraggableSmallVideoLayoutParams(int index, int width, float textSize) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putInt(KEY_DRAGGABLE_SMALL_VIDEO_WIDTH + index, width).apply();
        sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putFloat(KEY_DRAGGABLE_SMALL_VIDEO_TEXT_SIZE + index, textSize).apply();
    }

    /**
     * Returns 0 for an index with no saved width. getDraggableSmallVideoLayoutTextSize likewise
     * returns 0 for an unsaved text size.
     */
    public int getDraggableSmallVideoWidth(int id) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getInt(KEY_DRAGGABLE_SMALL_VIDEO_WIDTH + id, 0);
    }

    public float getDraggableSmallVideoLayoutTextSize(int id) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getFloat(KEY_DRAGGABLE_SMALL_VIDEO_TEXT_SIZE + id, 0);
    }

    /**
     * Per-index flag stored under the key text ending in SCALE_HINT_SHOW plus the index, for
     * example KEY_SMALL_VIDEO_SCALE_HINT_SHOW2. getIsShowSmallVideoHint reads true until false is
     * saved.
     */
    public void setIsShowSmallVideoHint(int index, boolean isShowHint) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putBoolean(KEY_SMALL_VIDEO_SCALE_HINT_ENABLE + index, isShowHint).apply();
    }

    public boolean getIsShowSmallVideoHint(int index) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getBoolean(KEY_SMALL_VIDEO_SCALE_HINT_ENABLE + index, true);
    }

    public void setPersonalRecommend(int sportType, String value) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        // The key is a literal prefix plus the sport type, such as KEY_PERSONAL_RECOMMEND_1 for
        // type 1, rather than one of the key fields.
        sp.edit().putString("KEY_PERSONAL_RECOMMEND_" + sportType, value).apply();
    }

    public String getPersonalRecommend(int sportType) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getString("KEY_PERSONAL_RECOMMEND_" + sportType, "");
    }

    /**
     * Blanks the entry for each sport type in ConstantUtil.supportPRSportTypeList by storing an
     * empty string. Entries under other sport types keep their values.
     */
    public void clearPersonalRecommend() {
        for (Integer sportType : ConstantUtil.supportPRSportTypeList) {
            setPersonalRecommend(sportType, "");
        }
    }

    public void setLoginNotifyDialogShow(boolean isShow) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putBoolean(KEY_LOGIN_NOTIFY_DIALOG_SHOW, isShow).apply();
    }

    public boolean getLoginNotifyDialogShow() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getBoolean(KEY_LOGIN_NOTIFY_DIALOG_SHOW, true);
    }

    /**
     * Stores the toString text of the settings for this id. A null settings object or any other
     * failure is swallowed, and nothing is written.
     */
    public void savePushMessageSettings(int id, PushSettings settings) {
        try {
            SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
            sp.edit().putString(KEY_PUSH_MESSAGE_SETTINGS + id, settings.toString()).apply();
        } catch (Exception e) {

        }
    }

    /**
     * Parses the text saved for this id with PushSettings.newFromJson. Whenever reading or parsing
     * throws, a new default PushSettings is returned.
     */
    public PushSettings getPushMessageSettings(int id) {
        try {
            SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
            return PushSettings.newFromJson(sp.getString(KEY_PUSH_MESSAGE_SETTINGS + id, ""));
        } catch (Exception e) {
        }
        return new PushSettings();
    }

    /**
     * Returns the object stored under the literal key TestInfoJson, or null when it is unset or
     * not valid JSON. setTestInfo stores the caller's text without checking it.
     */
    public JSONObject getTestInfo() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        String jsonString = sp.getString("TestInfoJson", "");
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            return jsonObject;
        } catch (Exception e) {

        }
        return null;
    }

    public void setTestInfo(String jsonString) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putString("TestInfoJson", jsonString).apply();
    }

    /**
     * Reads the apiDomain field from the same TestInfoJson object. A missing key, a missing field
     * or unparseable text gives an empty string; getTestPushDomain does the same for pushDomain.
     */
    public String getTestApiDomain() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        String jsonString = sp.getString("TestInfoJson", "");
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.has("apiDomain")) {
                return jsonObject.getString("apiDomain");
            }
        } catch (Exception e) {
        }
        return "";
    }

    public String getTestPushDomain() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        String jsonString = sp.getString("TestInfoJson", "");
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.has("pushDomain")) {
                return jsonObject.getString("pushDomain");
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Same lookup for the pushPort field, returning 0 when it cannot be read.
     */
    public long getTestPushPort() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        String jsonString = sp.getString("TestInfoJson", "");
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.has("pushPort")) {
                return jsonObject.getLong("pushPort");
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Both test checks return false unconditionally and read nothing from the stored test info.
     */
    public boolean isTestUAT() {
        return false;
    }

    public boolean isTestEnable() {
        return false;
    }

    /**
     * Parses the saved streamer data and returns it only when a banner in the stored CMS banner
     * data has the same image URL. Null comes back when the saved text is empty, no banner
     * matches, or any step throws.
     */
    public LiveStreamerData getLiveStreamerData() {
        String jsonString = null;
        try {
            SharedPreferences sharedPreferences = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
            jsonString = sharedPreferences.getString(KEY_LIVE_STREAMER_DATA, "");
            JSONObject jsonObject = new JSONObject(jsonString);
            LiveStreamerData liveStreamerData = new LiveStreamerData(jsonObject);
            String cmsBannerDataString = getCMSBanner();
            // Without stored CMS banner data the method falls through to null, even when the
            // streamer data itself parsed.
            if (cmsBannerDataString != null && cmsBannerDataString.length() > 0) {
                JSONObject cmsJsonObject = new JSONObject(cmsBannerDataString);
                if (cmsJsonObject.has("banner")) {
                    JSONArray bannerArray = cmsJsonObject.getJSONArray("banner");
                    // Only return the streamer data while its image is still one of the CMS banners
                    for (int i = 0; i < bannerArray.length(); i++) {
                        JSONObject bannerJsonObject = bannerArray.getJSONObject(i);
                        if (bannerJsonObject.has("Img")) {
                            String imgUrl = bannerJsonObject.getString("Img");
                            if (imgUrl.equals(liveStreamerData.getImgUrl())) {
                                return liveStreamerData;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * A null argument stores an empty string, which getLiveStreamerData then fails to parse and
     * answers with null.
     */
    public void saveLiveStreamerData(LiveStreamerData liveStreamerData) {
        try {
            SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
            sp.edit().putString(KEY_LIVE_STREAMER_DATA, liveStreamerData != null ? liveStreamerData.toString() : "").apply();
        } catch (Exception e) {

        }
    }

    /**
     * Builds a JSON array such as [1,4] from the ids. If sportArray is null, the exception is
     * swallowed and an empty string is stored, which getGameCategorySettings reads back as null.
     */
    public void saveGameCategorySettings(ArrayList<Integer> sportArray) {
        String sportJsonString = "";
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < sportArray.size(); i++) {
                jsonArray.put(sportArray.get(i));
            }
            sportJsonString = jsonArray.toString();
        } catch (Exception e) {

        }
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_GAME_CATEGORY, sportJsonString).apply();
    }

    /**
     * Returns null rather than an empty list when nothing is stored or the text is not an array of
     * ints. A saved [] gives an empty list, so an unset choice differs from an empty saved one.
     */
    public ArrayList<Integer> getGameCategorySettings() {
        try {
            ArrayList<Integer> resultArray = new ArrayList<Integer>();
            SharedPreferences sharedPreferences = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
            String sportJsonString = sharedPreferences.getString(KEY_GAME_CATEGORY, "");
            JSONArray jsonArray = new JSONArray(sportJsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                int category = jsonArray.getInt(i);
                resultArray.add(category);
            }
            return resultArray;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Written with commit, so the list is on disk when this returns.
     */
    public void setStreamingAllowList(String value) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_STREAMING_ALLOW_LIST, value).commit();
    }

    public String getStreamingAllowList() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getString(KEY_STREAMING_ALLOW_LIST, "");
    }

    /**
     * Updates CacheDataManager first, then persists the same object's toString text. A null
     * argument changes neither, and any exception is swallowed.
     */
    public void saveExtraInfo(UpdateServerCategoryExtraInfo extraInfo) {
        if (extraInfo != null) {
            try {
                CacheDataManager.getInstance().setExtraInfoData(extraInfo);
                extraInfo.toString();
                SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
                sp.edit().putString(KEY_EXTRA_INFO, extraInfo.toString()).apply();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Rebuilds the extra info from the stored JSON. When nothing is stored or parsing fails, the
     * error is logged with the logged-in user's id from CacheDataManager, and an empty
     * UpdateServerCategoryExtraInfo is returned.
     */
    public UpdateServerCategoryExtraInfo getExtraInfo() {
        try {
            SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
            String jsonString = sp.getString(KEY_EXTRA_INFO, "");
            JSONObject jsonObject = new JSONObject(jsonString);
            return new UpdateServerCategoryExtraInfo(jsonObject);
        } catch (Exception e) {
            SasaSportApplication.getInstance().logFirebaseException(new Exception(TAG + "getExtraInfo error:" + e + " userId:" + CacheDataManager.getInstance().getLoginInstance().getUserID()));
        }
        return new UpdateServerCategoryExtraInfo();
    }

    /**
     * Marks one pair of date and promotion id as closed, with both concatenated after the base
     * key. getHasClosedPromotionTip answers false for pairs never marked.
     */
    public void setClosedPromotionTip(String date, int pid) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putBoolean(KEY_HAS_CLOSE_PROMOTION_TIP_ + date + pid, true).apply();
    }

    public boolean getHasClosedPromotionTip(String date, int pid) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getBoolean(KEY_HAS_CLOSE_PROMOTION_TIP_ + date + pid, false);
    }

    public void setNotifyId(int id) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putInt(KEY_NOTIFY_ID, id).apply();
    }

    /**
     * Hands out the next id and stores it, so each call advances the counter. With 5 stored it
     * saves and returns 6, and with nothing stored it returns 1. With 9998 stored, the sum 9999
     * wraps to 0, keeping ids within 0 to 9998.
     */
    public int getNotifyId() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        int notifyId = sp.getInt(KEY_NOTIFY_ID, 0) + 1;
        if (notifyId >= 9999) {
            notifyId = 0;
        }
        // The new id is saved before returning so the next call continues from it. apply updates
        // memory at once, so an immediate second call already sees it.
        setNotifyId(notifyId);
        return notifyId;
    }

    public void setUpdateServerDomainURL(String url) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_UPDATE_SERVER_DOMAIN_URL, url).apply();
    }

    public String getUpdateServerDomainURL() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        return sp.getString(KEY_UPDATE_SERVER_DOMAIN_URL, "");
    }

    /**
     * The key is the login id, an underscore and the base key, so login 42 gives
     * 42_KEY_PASSWORD_EXPIRED_DATE_MS. It is formatted with the default locale, as in
     * savePasswordExpiredDate, so both build the same key. -1 is returned when no timestamp is
     * stored or reading fails.
     */
    public long getPasswordExpiredDate(long loginId) {
        try {
            String key = String.format(Locale.getDefault(), "%d_%s", loginId, KEY_PASSWORD_EXPIRED_DATE_MS);
            SharedPreferences sharedPreferences = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
            long passwordExpiredTimestamp = sharedPreferences.getLong(key, -1);
            return passwordExpiredTimestamp;
        } catch (Exception e) {

        }
        return -1;
    }

    public void savePasswordExpiredDate(long loginId, long timestamp) {
        try {
            String key = String.format(Locale.getDefault(), "%d_%s", loginId, KEY_PASSWORD_EXPIRED_DATE_MS);
            SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
            sp.edit().putLong(key, timestamp).apply();
        } catch (Exception e) {

        }
    }

    /**
     * Stores the payload's toString text. A null payload makes toString throw, and the exception
     * is swallowed, leaving the stored payload as it was.
     */
    public void saveFCMDataPayload(OLFCMDataPayload payload) {
        try {
            SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
            sp.edit().putString(KEY_FCM_DATA_PAYLOAD, payload.toString()).apply();
        } catch (Exception e) {

        }
    }

    /**
     * Rebuilds the payload with OLFCMDataPayload.fromJson and returns a new empty payload if that
     * throws.
     */
    public OLFCMDataPayload getFCMDataPayload() {
        try {
            SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
            String jsonString = sp.getString(KEY_FCM_DATA_PAYLOAD, "");
            OLFCMDataPayload payload = OLFCMDataPayload.fromJson(jsonString);
            return payload;
        } catch (Exception e) {

        }
        return new OLFCMDataPayload();
    }

    /**
     * Clearing saves a freshly constructed payload rather than removing the key, so later reads
     * parse that empty payload's text.
     */
    public void clearFCMDataPayload() {
        OLFCMDataPayload payload = new OLFCMDataPayload();
        saveFCMDataPayload(payload);
    }

    /**
     * Removes every key in the preferences file, including entries under the public keys and
     * caller-built keys, and commits synchronously. The shared instance and its context stay as
     * they were.
     */
    public void clearAll() {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();

    }

    /**
     * The listener is attached to the preferences file with this name, so it hears changes made
     * through any method here. SharedPreferences does not keep a strong reference to it, so the
     * caller must hold one and unregister with the same object.
     */
    public void registerPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Parses the stored domain settings with DomainAllResponse.fromJson and returns its first
     * priority URL for the given type. Any exception during parsing or lookup returns an empty
     * string.
     */
    public String getDomainUrlSetting(String type) {
        String domainUrlSettingString = getDomainUrlSetting();
        try {
            DomainAllResponse domainAllResponse = DomainAllResponse.fromJson(domainUrlSettingString);
            return domainAllResponse.getFirstPriorityUrl(type);
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Stores the caller's text unchanged. It must be in the form DomainAllResponse.fromJson
     * accepts for getDomainUrlSetting(type) to find URLs.
     */
    public void saveDomainUrlSetting(String domainUrlSettingString) {
        try {
            SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
            sp.edit().putString(KEY_DOMAIN_URL_SETTING, domainUrlSettingString).apply();
        } catch (Exception e) {

        }
    }

    /**
     * Returns the raw stored text, or an empty string when nothing is saved.
     */
    public String getDomainUrlSetting() {
        try {
            SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
            return sp.getString(KEY_DOMAIN_URL_SETTING, "");
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Adds a timestamp field with the current time in milliseconds to the caller's own JSONObject
     * before storing its text, so the passed object is changed too. A null content throws, and
     * nothing is stored.
     */
    public void saveDcsSettings(JSONObject content) {
        try {
            content.put("timestamp", System.currentTimeMillis());
            String contentString = content.toString();
            SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
            sp.edit().putString(KEY_DCS_SETTINGS, contentString).apply();
        } catch (Exception e) {

        }
    }

    /**
     * Returns null when nothing is stored or the text is not a JSON object. A stored object
     * includes the timestamp field added by saveDcsSettings.
     */
    public JSONObject getDcsSettings() {
        try {
            SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
            String contentString = sp.getString(KEY_DCS_SETTINGS, "");
            JSONObject contentJsonObject = new JSONObject(contentString);
            return contentJsonObject;
        } catch (Exception e) {

        }
        return null;
    }

    public void setDeviceToken(String deviceToken) {
        SharedPreferences sp = getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_DEVICE_TOKEN, deviceToken).apply();
    }

    /**
     * Opens the file through the application context directly instead of getContext, so a context
     * given to setContext is not used here. Returns 0 when unset.
     */
    public int getAvatarSel() {
        return SasaSportApplication.getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE).getInt(KEY_AVATAR_SEL, 0);
    }

    /**
     * Written with commit, so the selection is on disk when this returns.
     */
    public void setAvatarSel(int avatarSel) {
        SharedPreferences sp = SasaSportApplication.getContext().getSharedPreferences(SHAREPREFERENCE_ID, Context.MODE_PRIVATE);
        sp.edit().putInt(KEY_AVATAR_SEL, avatarSel).commit();
    }

    /**
     * Looks up the pushnode_js category in the cached update server categories. A missing cache, a
     * missing category, a failed cast or any other exception yields a new default
     * UpdateServerCategoryPushNodeJs, so this never returns null.
     */
    public UpdateServerCategoryPushNodeJs getRefExternalJsData() {
        try {
            UpdateServerCategories updateServerCategories = getUpdateServerCategories();
            if(updateServerCategories != null) {
                UpdateServerCategoryPushNodeJs pushNodeJs = (UpdateServerCategoryPushNodeJs)updateServerCategories.getCategory("pushnode_js");
                if(pushNodeJs != null) {
                    return pushNodeJs;
                }
            }
        }
        catch (Exception e) {

        }
        return new UpdateServerCategoryPushNodeJs();
    }

    /**
     * Same lookup for the switch_cup category, falling back to a new UpdateServerCategorySwitchCup
     * in the same cases.
     */
    public UpdateServerCategorySwitchCup getSwitchCup() {
        try {
            UpdateServerCategories updateServerCategories = getUpdateServerCategories();
            if(updateServerCategories != null) {
                UpdateServerCategorySwitchCup switchCup = (UpdateServerCategorySwitchCup)updateServerCategories.getCategory("switch_cup");
                if(switchCup != null) {
                    return switchCup;
                }
            }
        }
        catch (Exception e) {

        }
        return new UpdateServerCategorySwitchCup();
    }
}
