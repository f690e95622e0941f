package com.belriro.sport.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.bean.BetBean;
import com.belriro.sport.bean.LeagueBean;
import com.belriro.sport.bean.LoginInstance;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.bean.OddsType;
import com.belriro.sport.bean.ProductBean;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.service.OLFCMDataPayload;
import com.belriro.sport.ui.view.BaseActivity;
import com.belriro.sport.ui.view.Lobby2Activity;
import com.belriro.sport.ui.view.SimpleWebViewActivity;
import com.belriro.sport.updateserver.api.data.UpdateServerCategoryExtraInfo;
import com.belriro.sport.updateserver.api.data.UpdateServerCategoryPushNodeJs;
import com.cymevia.sdk.lib.api.constant.TicketGroup;

import app.display.DisplayHelper;

import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's shared settings and tables: the selected language and the language codes each
 * server expects, the server and page addresses, the bet type and sport tables behind the odds
 * screens, the lobby's product tables, and the texts and images looked up by key.
 * <p>
 * Per-key texts and images are resources found by name (getResId), so a table entry needs only
 * its resource: sport names "sport_name_type&lt;sport&gt;", sport icons "ic_sport&lt;sport&gt;",
 * bet type titles "BetTypeTitle_bet&lt;betType&gt;", bet choices "BetChoice_&lt;sid&gt;", sid texts
 * "BetSid_&lt;sid&gt;", cards "poker_&lt;card&gt;", reject reasons "str_msg_reject_reason_&lt;id&gt;",
 * login errors "str_msg_login_error_&lt;code&gt;" and BBIN errors "str_msg_bbin_error_&lt;code&gt;".
 */
public class ConstantUtil {

    private static final String TAG = "ConstantUtil";
    public static final String TAG_FCM = "FCM";

    /**
     * The base URL of the server the app talks to, from the system property sport.server.
     */
    public static final String SERVER_PROPERTY = "sport.server";
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8480";

    /**
     * A changed password stays valid for 90 days.
     */
    public static final long INTERVAL_EXPIRED_PASSWORD_SECONDS = 90L * 24 * 60 * 60;

    private static final long INIT_ANIMATION_DELAY_MS = 2000L;

    //<editor-fold desc="languages">

    /**
     * Language keys as PreferenceUtil stores them: 0 English, 1 simplified Chinese, 2 traditional
     * Chinese, 3 Vietnamese, 4 Japanese, 5 Korean, 6 Thai, 7 Indonesian, 8 Burmese. Each row: the
     * server's language code, the locale, the API language (devLangMap 0), the statistics page
     * language (3), the streaming language (5) and the fixtures page suffix (8).
     */
    private static final String[][] LANGUAGES = {
            {"en", "en-US", "en-US", "en", "en", "_en"},
            {"cs", "zh-CN", "zh-CN", "zh-cn", "zh", "_cn"},
            {"ch", "zh-TW", "zh-TW", "zh-tw", "zh", "_cn"},
            {"vn", "vi-VN", "vi-VN", "vi", "vi", "_vn"},
            {"jp", "ja-JP", "ja-JP", "ja", "ja", "_en"},
            {"ko", "ko-KR", "ko-KR", "ko", "ko", "_en"},
            {"th", "th-TH", "th-TH", "th", "th", "_en"},
            {"id", "id-ID", "id-ID", "id", "id", "_en"},
            {"mm", "my-MM", "my-MM", "my", "my", "_en"},
    };

    /**
     * The selected language in the forms the servers and pages take, by use: 0 API and release
     * notes, 1 odds store, 2 result pages and cash-out history, 3 match statistics page,
     * 4 discovery page, 5 GV and streaming, 8 fixtures page suffix, 10 tournament highlights.
     * setLocale fills it from the language selection.
     */
    public static final HashMap<Integer, String> devLangMap = new HashMap<>();

    /**
     * Each language's own name, for the language list.
     */
    public static final HashMap<Integer, String> langSelMap = new HashMap<Integer, String>() {{
        put(0, "English");
        put(1, "简体中文");
        put(2, "繁體中文");
        put(3, "Tiếng Việt");
        put(4, "日本語");
        put(5, "한국어");
        put(6, "ไทย");
        put(7, "Bahasa Indonesia");
        put(8, "မြန်မာ");
    }};

    private static final int[] SUPPORT_LANG = {0, 1, 2, 3, 4, 5, 6, 7, 8};

    static {
        fillDevLangMap(0);
    }

    public static int[] getSupportLang() {
        return SUPPORT_LANG.clone();
    }

    /**
     * The language key for a server language code such as "cs"; 0 (English) for an unknown code.
     */
    public static int getSysLangCodeMapKey(String langCode) {
        for (int i = 0; i < LANGUAGES.length; i++) {
            if (LANGUAGES[i][0].equalsIgnoreCase(langCode)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Applies the selected language to the context's resources and to the default locale, and
     * refreshes devLangMap and the language-dependent tables.
     */
    public static synchronized void setLocale(Context context) {
        if (context == null) {
            return;
        }
        int langSel = PreferenceUtil.getInstance().getLangSel();
        if (langSel < 0 || langSel >= LANGUAGES.length) {
            langSel = 0;
        }
        Locale locale = Locale.forLanguageTag(LANGUAGES[langSel][1]);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        fillDevLangMap(langSel);
        loadLocalizedTables();
    }

    private static void fillDevLangMap(int langSel) {
        String[] language = LANGUAGES[langSel];
        devLangMap.put(0, language[2]);
        devLangMap.put(1, language[0]);
        devLangMap.put(2, language[2]);
        devLangMap.put(3, language[3]);
        devLangMap.put(4, language[0]);
        devLangMap.put(5, language[4]);
        devLangMap.put(8, language[5]);
        devLangMap.put(10, language[0]);
    }

    /**
     * eSports streams name their language by number: the API language code gives the stream
     * language to pick, and eSportsStreamingLangStrMap gives each number's label.
     */
    public static final HashMap<String, Integer> eSportsStreamingLangCodeMap = new HashMap<String, Integer>() {{
        put("en-US", 1);
        put("zh-CN", 2);
        put("zh-TW", 2);
        put("vi-VN", 3);
        put("th-TH", 4);
        put("ko-KR", 5);
        put("ja-JP", 6);
        put("id-ID", 7);
    }};

    public static final HashMap<Integer, String> eSportsStreamingLangStrMap = new HashMap<Integer, String>() {{
        put(1, "EN");
        put(2, "中文");
        put(3, "VI");
        put(4, "TH");
        put(5, "KO");
        put(6, "JA");
        put(7, "ID");
    }};
    //</editor-fold>

    //<editor-fold desc="resources">

    /**
     * The id of the resource named name in an R class (R.drawable.class, R.string.class ...), or
     * -1 when there is none.
     */
    public static int getResId(String name, Class<?> resourceClass) {
        try {
            Field field = resourceClass.getField(name);
            return field.getInt(null);
        } catch (Exception e) {
            return -1;
        }
    }

    private static int drawable(String name, int fallbackResId) {
        int resId = getResId(name, R.drawable.class);
        return resId == -1 ? fallbackResId : resId;
    }

    private static String text(String name, String fallback) {
        int resId = getResId(name, R.string.class);
        return resId == -1 ? fallback : SasaSportApplication.getInstance().getString(resId);
    }

    private static String text(int resId) {
        return SasaSportApplication.getInstance().getString(resId);
    }

    /**
     * Puts, for each string resource named prefix + number, that number and its text.
     */
    private static void putNumberedTexts(HashMap<Integer, String> map, String prefix) {
        for (Field field : R.string.class.getFields()) {
            String name = field.getName();
            if (!name.startsWith(prefix)) {
                continue;
            }
            try {
                DisplayHelper.putStringResource(field.getInt(null), map, Integer.valueOf(name.substring(prefix.length())));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The colour a theme attribute points at, in the context's theme.
     */
    public static int getAttrColor(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, typedValue, true)) {
            return 0;
        }
        if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return typedValue.data;
        }
        return typedValue.resourceId != 0 ? ContextCompat.getColor(context, typedValue.resourceId) : typedValue.data;
    }

    /**
     * The drawable a theme attribute points at, in the context's theme; 0 when it has none.
     */
    public static int getAttrDrawableResId(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, typedValue, true)) {
            return 0;
        }
        return typedValue.resourceId;
    }

    public static Spanned HtmlFromString(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    public static boolean isTextEmptyOrNull(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * True when value has any of the bits of flag set.
     */
    public static boolean bitTest(int value, int flag) {
        return (value & flag) != 0;
    }

    /**
     * The JSON object a Base64 text holds, or null when it holds none.
     */
    public static JSONObject decodeBase64StringToJson(String base64) {
        try {
            return new JSONObject(new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    public static int toIntKey(Integer value) {
        return value;
    }

    public static int toIntValue(Integer value) {
        return value;
    }

    public static int toSortKey(Integer value) {
        return value;
    }

    /**
     * The folder name, under the app's private directories, for files of the given kind.
     */
    public static String getFilePath(String kind) {
        return kind;
    }
    //</editor-fold>

    //<editor-fold desc="times">

    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String getCurrentDateTimeFormat() {
        return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).format(new Date());
    }

    public static String getCurrentTimeString(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    /**
     * True while the current time is before dateTime (as getCurrentDateTimeFormat writes it)
     * plus minutes.
     */
    public static boolean beforeAddingMinsDatetime(String dateTime, int minutes) {
        try {
            Date date = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).parse(dateTime);
            return System.currentTimeMillis() < date.getTime() + minutes * 60000L;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean isChineseOrJapanese() {
        int langSel = PreferenceUtil.getInstance().getLangSel();
        return langSel == 1 || langSel == 2 || langSel == 4;
    }

    /**
     * A kick-off time (epoch milliseconds) in the device time zone, written the selected
     * language's way: "12/31 20:45" or "12月31日 20:45".
     */
    public static String getKickOffTimeStringByLang(long timeMillis) {
        String pattern = isChineseOrJapanese() ? "MM月dd日 HH:mm" : "MM/dd HH:mm";
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(timeMillis));
    }

    /**
     * A bet time (epoch milliseconds) in the device time zone, with the date in full.
     */
    public static String getBetTimeStringByLang(long timeMillis) {
        String pattern = isChineseOrJapanese() ? "yyyy年MM月dd日 HH:mm:ss" : "yyyy/MM/dd HH:mm:ss";
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(timeMillis));
    }

    public static long getInitAnimationDelay() {
        return INIT_ANIMATION_DELAY_MS;
    }
    //</editor-fold>

    //<editor-fold desc="servers and pages">

    /**
     * The base URL of the server, without a trailing slash.
     */
    public static String getServerUrl() {
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        return server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
    }

    /**
     * The domain of another service of the API's brand: the API domain with its service name
     * ("betanapp", "napp" or "jupitercl") replaced by keyword, as the push domain is made from it.
     * A domain without a service name is the domain of every service.
     */
    public static String getDomainFromAPIDomain(String keyword) {
        String apiDomain = OddsApiManager.getInstance().getAPIDomain();
        if (apiDomain == null || apiDomain.isEmpty()) {
            apiDomain = PreferenceUtil.getInstance().getApiDomainUrl();
        }
        if (apiDomain == null) {
            return "";
        }
        // The API domain carries the API version ("https://napp.host/v1.2"): other services take
        // the scheme, host and port alone.
        apiDomain = getUrlDomain(apiDomain);
        if (apiDomain.contains("betanapp")) {
            return apiDomain.replace("betanapp", keyword);
        } else if (apiDomain.contains("napp")) {
            return apiDomain.replace("napp", keyword);
        } else if (apiDomain.contains("jupitercl")) {
            return apiDomain.replace("jupitercl", keyword);
        }
        return apiDomain;
    }

    /**
     * The first-priority URL of a domain type ("3rd_match_statistic" ...) from the update
     * server's domain settings.
     */
    public static String getDomainUrl(String type) {
        return PreferenceUtil.getInstance().getDomainUrlSetting(type);
    }

    /**
     * The scheme, host and port of a URL ("https://host:8443"); the text itself when it is no URL.
     */
    public static String getUrlDomain(String url) {
        try {
            URL parsed = new URL(url);
            return parsed.getProtocol() + "://" + parsed.getHost() + (parsed.getPort() != -1 ? ":" + parsed.getPort() : "");
        } catch (Exception e) {
            return url;
        }
    }

    /**
     * The login page, in the selected language and theme.
     */
    public static String getLoginWebUrl() {
        return Uri.parse(getServerUrl() + "/login").buildUpon()
                .appendQueryParameter("lang", devLangMap.get(0))
                .appendQueryParameter("darkMode", String.valueOf(PreferenceUtil.getInstance().getEnableDarkMode()))
                .build().toString();
    }

    /**
     * The results page on the result domain for the signed-in user.
     */
    public static String getProdResultUrl(Context context) {
        return String.format(Locale.US, "%s/MobileResult/?UserLanguage=%s&isDarkMode=%b&custId=%d&usertimezone=%d&siteid=%d&t=%s",
                getDomainFromAPIDomain("result"),
                devLangMap.get(2),
                PreferenceUtil.getInstance().getEnableDarkMode(),
                CacheDataManager.getInstance().getLoginInstance().getUserID(),
                com.belriro.sport.debug.Utils.getUserTimeZoneSeconds(),
                4100206,
                getCurrentTimeString("yyyyMMddHHmm"));
    }

    /**
     * Where the tournament highlight lists, posters and videos are, ending in "/".
     */
    public static String getTournamentHighlightDomain() {
        return getServerUrl() + "/highlights/";
    }

    /**
     * The page that plays a web stream of a match.
     */
    public static String getStreamingWebHtml(String streamingId, long matchId, int streamingSrc) {
        return Uri.parse(getServerUrl() + "/streaming").buildUpon()
                .appendQueryParameter("id", streamingId)
                .appendQueryParameter("matchId", String.valueOf(matchId))
                .appendQueryParameter("src", String.valueOf(streamingSrc))
                .appendQueryParameter("lang", devLangMap.get(5))
                .build().toString();
    }

    /**
     * The match tracker widget page of the decimal data source, sized in dp.
     */
    public static String getDecimalWidgetHtml(String matchId3rd, int width, int height) {
        return Uri.parse(getServerUrl() + "/widget/decimal").buildUpon()
                .appendQueryParameter("matchId", matchId3rd)
                .appendQueryParameter("width", String.valueOf(width))
                .appendQueryParameter("height", String.valueOf(height))
                .appendQueryParameter("lang", devLangMap.get(5))
                .appendQueryParameter("darkMode", String.valueOf(PreferenceUtil.getInstance().getEnableDarkMode()))
                .build().toString();
    }

    /**
     * The LSports game visualisation page of a match, opened with its token.
     */
    public static String getLSportsGVHtml(String lang, String matchId3rd, String token) {
        return Uri.parse(getServerUrl() + "/gv/lsports").buildUpon()
                .appendQueryParameter("lang", lang)
                .appendQueryParameter("matchId", matchId3rd)
                .appendQueryParameter("token", token)
                .build().toString();
    }

    public static String getHotLineUrl(String phoneNumber) {
        return "tel:" + phoneNumber;
    }

    public static String getWhatsappUrl(String phoneNumber) {
        return "whatsapp://send?phone=" + phoneNumber;
    }

    /**
     * A format taking the Telegram user name.
     */
    public static String getTelegramUrl() {
        return "tg://resolve?domain=%s";
    }

    /**
     * A format taking the WeChat id.
     */
    public static String getWechatUrl() {
        return "weixin://dl/chat?%s";
    }

    /**
     * A format taking the Skype name.
     */
    public static String getSkypeUrl() {
        return "skype:%s?chat";
    }

    public static String getLineUrl() {
        return getServerUrl() + "/service/line";
    }

    public static String getLetstalkUrl() {
        return getServerUrl() + "/service/letstalk";
    }

    public static String getZaloUrl() {
        return getServerUrl() + "/service/zalo";
    }
    //</editor-fold>

    //<editor-fold desc="account">

    private static UpdateServerCategoryExtraInfo getExtraInfo() {
        return CacheDataManager.getInstance().getExtraInfoData();
    }

    /**
     * Live chat is offered while the update server's LiveChatSwitch is above 0.
     */
    public static Boolean isSupportLiveChat(Context context) {
        UpdateServerCategoryExtraInfo info = getExtraInfo();
        return info != null && info.getLiveChatSwitch() > 0;
    }

    public static boolean isSupportWorldCupWidget() {
        UpdateServerCategoryExtraInfo info = getExtraInfo();
        return info != null && info.getWorldCupWidgetSwitch() > 0;
    }

    /**
     * A credit account: the balance has credit given by the agent.
     */
    public static boolean isCredit() {
        return Tools.getNumberFormat(CacheDataManager.getInstance().getBalance().getGivenCredit()).doubleValue() > 0;
    }

    /**
     * The title of the amount left to bet: the stake quota of a credit account, otherwise the
     * cash balance.
     */
    public static String getDisplayBalanceTitle() {
        return text(isCredit() ? R.string.me_stake_quota : R.string.str_title_cash_balance);
    }

    /**
     * The available fund with the user's currency: "RMB 1,234.50".
     */
    public static String getDisplayAvailableFund(String balance) {
        String amount = balance == null ? "" : balance;
        String plain = amount.replace(",", "").trim();
        if (plain.matches("-?\\d+(\\.\\d+)?")) {
            amount = Tools.getCurrencyFormat2DecimalPlace(plain);
        }
        String currency = CurrencyUtil.getCurrency();
        return currency.isEmpty() ? amount : currency + " " + amount;
    }

    /**
     * The nickname of the signed-in user, or the user name when there is none.
     */
    public static String getDisplayUserName() {
        LoginInstance loginInstance = CacheDataManager.getInstance().getLoginInstance();
        if (loginInstance == null) {
            return "";
        }
        if (loginInstance.getUserInfo() != null && !isTextEmptyOrNull(loginInstance.getUserInfo().getNickname())) {
            return loginInstance.getUserInfo().getNickname();
        }
        return loginInstance.getUserName() == null ? "" : loginInstance.getUserName();
    }

    /**
     * A number from the DCS settings the lobby stored ("HideBitCoin" ...): booleans read as 1 or
     * 0, a missing tag as 0.
     */
    public static int getDCSSettingTagValue(String tag) {
        JSONObject dcs = PreferenceUtil.getInstance().getDcsSettings();
        if (dcs == null || !dcs.has(tag)) {
            return 0;
        }
        Object value = dcs.opt(tag);
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        return dcs.optInt(tag, 0);
    }

    /**
     * Opens live chat, with the key of an uploaded screenshot when there is one.
     */
    public static void openLiveChat(Context context, String imageKey) {
        openLiveChat(context, imageKey, null, null);
    }

    /**
     * Opens live chat about a ticket: the screenshot key, the ticket's id and its stake go with it.
     */
    public static void openLiveChat(Context context, String imageKey, String transId, String stake) {
        String liveChatUrl = getDomainUrl("livechat");
        if (liveChatUrl == null || liveChatUrl.isEmpty()) {
            liveChatUrl = getDomainFromAPIDomain("result") + "/LiveChat/";
        }
        Uri.Builder builder = Uri.parse(liveChatUrl).buildUpon()
                .appendQueryParameter("custId", String.valueOf(CacheDataManager.getInstance().getLoginInstance().getUserID()))
                .appendQueryParameter("lang", devLangMap.get(0))
                .appendQueryParameter("darkMode", String.valueOf(PreferenceUtil.getInstance().getEnableDarkMode()));
        if (imageKey != null && !imageKey.isEmpty()) {
            builder.appendQueryParameter("img", imageKey);
        }
        if (transId != null && !transId.isEmpty()) {
            builder.appendQueryParameter("transId", transId);
        }
        if (stake != null && !stake.isEmpty()) {
            builder.appendQueryParameter("stake", stake);
        }
        openWebPage(context, builder.build().toString());
    }

    /**
     * Opens the cash-out help page in the given theme.
     */
    public static void openCashOutHelp(Context context, boolean darkMode) {
        openWebPage(context, Uri.parse(getServerUrl() + "/help/cashout").buildUpon()
                .appendQueryParameter("lang", devLangMap.get(0))
                .appendQueryParameter("darkMode", String.valueOf(darkMode))
                .build().toString());
    }

    /**
     * Hands a web page's skype: link to the app that opens it; with no such app the link is only
     * logged, and the page stays.
     */
    public static void openSkypeLink(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.i(TAG, "No app to handle skype link");
        }
    }

    private static void openWebPage(Context context, String url) {
        Intent intent = new Intent(context, SimpleWebViewActivity.class);
        intent.putExtra(SimpleWebViewActivity.PARA_URL, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Acts on a tapped notification of the signed-in user: a match notice opens its match, a
     * logout notice returns to the lobby, which checks the session again.
     */
    public static void handleFCMDataPayload(Activity activity, OLFCMDataPayload payload) {
        if (activity == null || payload == null) {
            return;
        }
        LoginInstance loginInstance = CacheDataManager.getInstance().getLoginInstance();
        if (loginInstance == null || loginInstance.getUserID() <= 0 || payload.getCustId() != loginInstance.getUserID()) {
            return;
        }
        switch (payload.getMsgType()) {
            case OLFCMDataPayload.MSG_TYPE_MATCH_KICKOFF:
            case OLFCMDataPayload.MSG_TYPE_GOAL:
                String matchIdText = payload.getMsgInfo("match_id");
                if (matchIdText.isEmpty()) {
                    return;
                }
                long matchId = Long.parseLong(matchIdText);
                MatchBean matchBean = DataManager.getInstance().getMatchBeanById(matchId);
                if (matchBean == null) {
                    matchBean = new MatchBean(Integer.parseInt(payload.getMsgInfo("sport_type")),
                            Integer.parseInt(payload.getMsgInfo("league_id")), matchId,
                            Integer.parseInt(payload.getMsgInfo("home_id")), payload.getMsgInfo("home_name"),
                            Integer.parseInt(payload.getMsgInfo("away_id")), payload.getMsgInfo("away_name"));
                }
                // goSingleMatch opens the match kept for notifications under its id.
                DataManager.getInstance().addFCMDataPayloadMatch(matchBean);
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).goSingleMatch(loginInstance.getUserID(), matchId);
                }
                break;
            case OLFCMDataPayload.MSG_TYPE_LOGOUT:
            case OLFCMDataPayload.MSG_TYPE_UM:
            case OLFCMDataPayload.MSG_TYPE_GENERAL:
                if (!(activity instanceof Lobby2Activity)) {
                    Intent intent = new Intent(activity, Lobby2Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * When the odds store runs the update server's external scripts, asks SubscribeService to
     * check them; a changed script makes the app offer a restart.
     */
    public static void checkRestartAppWhenExternalJsUpdate(int sportType, int betType) {
        UpdateServerCategoryPushNodeJs pushNodeJs = PreferenceUtil.getInstance().getRefExternalJsData();
        if (pushNodeJs != null && pushNodeJs.isUseExternal()) {
            LocalBroadcastManager.getInstance(SasaSportApplication.getInstance())
                    .sendBroadcast(new Intent("android.intent.ACTION_CHECK_REF_EXTERNAL_JS"));
        }
    }

    public static boolean isSupportedNewServiceRoom() {
        return true;
    }

    public static boolean isSupportedWinLossReport() {
        return true;
    }

    public static boolean isSupportPersonalRecommend() {
        return true;
    }

    public static boolean isSupportESportsStreaming() {
        return true;
    }

    public static boolean isOnlyIndoOddsType() {
        return false;
    }
    //</editor-fold>

    //<editor-fold desc="sports">

    public static String getSportName(int sportType) {
        return text("sport_name_type" + sportType, text(R.string.sport_name_type));
    }

    public static int getSportIcon(int sportType) {
        return drawable("ic_sport" + sportType, R.drawable.img_sport_default);
    }

    /**
     * The art set of the sport list images "img_&lt;sport&gt;_&lt;set&gt;".
     */
    public static int getSupportImagePlayerType() {
        return 1;
    }

    /**
     * The game class the GV (game visualisation) player takes for a sport; "" when it has none.
     */
    public static String getGameClass(int sportType) {
        switch (sportType) {
            case 1: return "soccer";
            case 2: return "basketball";
            case 3: return "football";
            case 4: return "icehockey";
            case 5: return "tennis";
            case 6: return "volleyball";
            case 8: return "baseball";
            case 9: return "badminton";
            case 18: return "tabletennis";
            case 43: return "esports";
            case 50: return "cricket";
            default: return "";
        }
    }

    /**
     * Outright-only sports, whose matches carry no score.
     */
    public static boolean isNotGetScore(int sportType) {
        return sportType == 10 || sportType == 11 || sportType == 13 || sportType == 31 || sportType == 999;
    }

    /**
     * Sports with a live scoreboard: basketball, American football, ice hockey and tennis.
     */
    public static boolean isSupportLiveScoreboard(int sportType) {
        return sportType == 2 || sportType == 3 || sportType == 4 || sportType == 5;
    }

    /**
     * The score card shows for soccer matches of pin goal leagues.
     */
    public static boolean isDisplayScoreBoard(MatchBean matchBean) {
        return matchBean != null && matchBean.getSportType() == 1 && isPinGoalLeague(matchBean.getLeagueId());
    }

    /**
     * Sports whose bet slips show the live score of the match.
     */
    public static boolean isShowLiveScoreOnBetSlip(int sportType) {
        return sportType == 1 || sportType == 997 || sportType == 4;
    }

    public static boolean isDisplayTournamentHighlight(int sportType) {
        return sportType == 1 || sportType == 2 || sportType == 5 || sportType == 50;
    }

    /**
     * Sports whose odds rows use the two-column bet layout of the detail screen.
     */
    public static boolean isSupportNewBetViewLayout(int sportType) {
        return sportType == 2 || sportType == 3 || sportType == 5 || sportType == 6 || sportType == 8
                || sportType == 9 || sportType == 18;
    }

    /**
     * Sports with the two-column layout whose rows name the teams (eSports, cricket).
     */
    public static boolean isSupportNewBetViewLayout2(int sportType) {
        return sportType == 43 || sportType == 50;
    }

    public static boolean isSupportFacebookWallGame(int sportType) {
        return getSubscribeBetType(sportType).length() > 0 || sportType == 999;
    }

    /**
     * The text a match status takes ahead of the time, such as "LIVE", in the selected language.
     */
    public static String transferMatchStatusToCN(String status, boolean isLive) {
        if (status == null) {
            return "";
        }
        if (status.equalsIgnoreCase("LIVE")) {
            return text(R.string.live);
        }
        if (status.equalsIgnoreCase("HT")) {
            return text(R.string.MatchDetailBetTitleHalf);
        }
        return status;
    }

    /**
     * A match's game status 1 to 6 as text; 6 is a cancelled match.
     */
    public static String getGameStatus(Context context, int gameStatus) {
        switch (gameStatus) {
            case 1: return context.getString(R.string.str_title_game_delay);
            case 2: return context.getString(R.string.str_title_game_pause);
            case 3: return context.getString(R.string.str_title_game_in_running);
            case 4: return context.getString(R.string.str_title_game_inns_break);
            case 5: return context.getString(R.string.str_title_game_stumps);
            case 6: return text("str_title_game_cancelled", context.getString(R.string.void_status));
            default: return "";
        }
    }

    /**
     * The name of the home side of the match a product belongs to, with the neutral mark; a
     * child match is found among the single match's matches.
     */
    public static String getHomeNameWithNeutral(MatchBean matchBean, long matchId) {
        return findMatch(matchBean, matchId).getHomeNameWithNeutral();
    }

    public static String getAwayName(MatchBean matchBean, long matchId) {
        return findMatch(matchBean, matchId).getAwayName();
    }

    private static MatchBean findMatch(MatchBean matchBean, long matchId) {
        if (matchBean == null || matchBean.getMatchId() == matchId) {
            return matchBean;
        }
        MatchBean child = DataManager.getInstance().getSingleMatchBean(matchId);
        if (child == null) {
            child = DataManager.getInstance().getMatchBeanById(matchId);
        }
        return child != null ? child : matchBean;
    }

    /**
     * The flag of a national team by its abbreviation ("flag_bra"), or the plain home or away flag.
     */
    public static int getNationalFlagIcon(String teamAbbr, boolean isHome) {
        int fallback = isHome ? R.drawable.team_flag_home : R.drawable.team_flag_away;
        if (teamAbbr == null || teamAbbr.isEmpty()) {
            return fallback;
        }
        return drawable("flag_" + teamAbbr.toLowerCase(Locale.US), fallback);
    }
    //</editor-fold>

    //<editor-fold desc="bet types">

    /*
     * Bet types: 1 handicap, 2 odd/even, 3 over/under, 4 correct score, 5 1X2, 7 first half
     * handicap, 8 first half over/under, 10 outright, 12 first half odd/even, 15 first half 1X2,
     * 20 moneyline, 21 first half moneyline, 228/229 time machine over/under and handicap,
     * 9001 eSports map winner. The other numbers below are the further markets the odds screens
     * lay out.
     */
    private static final int[] HDP_BET_TYPES = {1, 7, 17, 153, 155, 183, 609, 701, 704};
    private static final int[] OU_BET_TYPES = {3, 8, 18, 156, 178, 184, 610, 702};
    private static final int[] TWO_WAY_BET_TYPES = {2, 12, 20, 21};
    private static final int[] CORRECT_SCORE_BET_TYPES = {4, 413, 30, 414};
    /** Bet types whose products repeat per resource id ("X-Y" minute ranges). */
    private static final int[] XY_BET_TYPES = {461, 462};
    /** Fast markets: short periods of play, titled by their minutes. */
    private static final int[] FAST_MARKET_BET_TYPES = {463, 464};
    /** Cricket player markets, whose choices carry their names (OddsFlex). */
    private static final int[] ODDS_FLEX_BET_TYPES = {9604, 9605};
    /** Bet types the odds show in decimal whatever the odds type chosen. */
    private static final int[] DECIMAL_ODDS_BET_TYPES = {4, 5, 10, 15, 30, 413, 414};
    private static final int[] PIN_GOAL_BET_TYPES = {9621, 9622};

    /** Handicap and over/under lines: two columns, at most three lines a row. */
    public static final int[] BET_TYPE_PRODUCT1 = {1, 3, 7, 8, 17, 18, 153, 155, 156, 178, 183, 184, 609, 610, 701, 702, 704};
    /** Three-way markets of the detail screen, by the titles of their columns. */
    public static final int[] BET_TYPE_PD2_GROUP_1X2_NEW = {430};
    public static final int[] BET_TYPE_PD2_GROUP1 = {24};
    public static final int[] BET_TYPE_PD2_GROUP2 = {431};
    public static final int[] BET_TYPE_PD2_GROUP3 = {140, 496};
    public static final int[] BET_TYPE_PD2_GROUP4 = {448};
    public static final int[] BET_TYPE_PD2_GROUP5 = {442};
    public static final int[] BET_TYPE_PD2_GROUP6 = {422};
    /** Over, exactly, under (sids o, e, u). */
    public static final int[] BET_TYPE_PD2_GROUP7 = {475, 476};
    /** 1X2 (sids 1, x, 2). */
    public static final int[] BET_TYPE_PD2_GROUP8 = {5, 15, 385};

    /** Cricket fancy markets: back and lay, and yes and no. */
    public static final int[] BET_TYPE_CRICKET_PRODUCT_FANCY_BACK_LAY = {705, 706, 9604, 9605};
    public static final int[] BET_TYPE_CRICKET_PRODUCT_FANCY_YES_NO = {707};
    private static final int[] CRICKET_OU_BET_TYPES = {703};
    private static final int[] CRICKET_OE_BET_TYPES = {708};
    /** The cricket match list's fixed slots, one per bet type. */
    private static final int[] CRICKET_BET_TYPES = {20, 1, 3, 703, 708, 501, 502, 5, 705};

    private static final int[] SOCCER_MAIN_BET_TYPES = {1, 3, 5, 7, 8, 15};
    private static final int[] TWO_WAY_MAIN_BET_TYPES = {1, 3, 20, 7, 8, 21};
    private static final int[] ESPORTS_MAIN_BET_TYPES = {20, 1, 3, 9001};
    private static final int[] BITCOIN_MAIN_BET_TYPES = {1, 3};
    private static final int[] OUTRIGHT_BET_TYPES = {10};

    public static final ArrayList<Integer> OCategoryList_Soccer_CorrectScore = toList(CORRECT_SCORE_BET_TYPES);
    public static final ArrayList<Integer> eSportsSortList = toList(new int[]{9001, 20, 1, 3, 9068, 9088});
    public static final ArrayList<Integer> volleyballSortList = toList(new int[]{20, 1, 3, 2, 4});
    /** eSports soccer full-time results (90 minutes, extra time), grouped by round. */
    public static final ArrayList<Integer> eSportsGroup_RoundBetting = toList(new int[]{9062, 9063});

    /**
     * The order of bet types within each detail category (index = category); category 11 is
     * corners.
     */
    public static final ArrayList<ArrayList<Integer>> BetTypeSortList = new ArrayList<ArrayList<Integer>>() {{
        add(new ArrayList<>());
        add(toList(new int[]{1, 3, 7, 8}));
        add(toList(new int[]{5, 15, 24, 430}));
        add(toList(CORRECT_SCORE_BET_TYPES));
        add(toList(new int[]{126, 202, 187, 11}));
        add(toList(new int[]{26, 384, 448}));
        add(toList(new int[]{140, 496, 431}));
        add(toList(new int[]{151, 442, 422}));
        add(toList(new int[]{475, 476}));
        add(toList(new int[]{416, 467, 493, 152}));
        add(toList(new int[]{376}));
        add(toList(new int[]{17, 18, 183, 184, 153, 155, 156, 178}));
    }};

    private static ArrayList<Integer> toList(int[] values) {
        ArrayList<Integer> list = new ArrayList<>();
        for (int value : values) {
            list.add(value);
        }
        return list;
    }

    public static boolean isContainBetType(int[] betTypes, int betType) {
        for (int type : betTypes) {
            if (type == betType) {
                return true;
            }
        }
        return false;
    }

    /**
     * The main bet types of a sport in the order of the match list's slots; empty for a sport the
     * match lists do not show.
     */
    private static int[] getMainBetTypes(int sportType) {
        switch (sportType) {
            case 1:
            case 4:
            case 24:
            case 26:
            case 28:
            case 997:
                return SOCCER_MAIN_BET_TYPES;
            case 43:
                return ESPORTS_MAIN_BET_TYPES;
            case 50:
                return CRICKET_BET_TYPES;
            case 175:
                return BITCOIN_MAIN_BET_TYPES;
            case 999:
                return new int[0];
            default:
                return sportType > 0 && sportType <= 56 ? TWO_WAY_MAIN_BET_TYPES : new int[0];
        }
    }

    /**
     * The main bet types of a sport as a JSON array text ("[1,3,5,7,8,15]"); "" for a sport the
     * match lists do not show.
     */
    public static String getSubscribeBetType(int sportType) {
        int[] betTypes = getMainBetTypes(sportType);
        return betTypes.length == 0 ? "" : toJsonArray(betTypes).toString();
    }

    /**
     * The bet types to subscribe for a sport's match list; 999 gives the outright bet types.
     */
    public static JSONArray getBetTypeArray(int sportType) {
        return toJsonArray(sportType == 999 ? OUTRIGHT_BET_TYPES : getMainBetTypes(sportType));
    }

    private static JSONArray toJsonArray(int[] values) {
        JSONArray array = new JSONArray();
        for (int value : values) {
            array.put(value);
        }
        return array;
    }

    public static ArrayList<Integer> getSportMainList(int sportType) {
        return toList(getMainBetTypes(sportType));
    }

    /**
     * The match list slot of a product: 0 for an outright price, else the place of its bet type
     * among the sport's main bet types (an e-sports one's by its row), or -1.
     */
    public static int getProductIndex(int sportType, boolean isLive, boolean isTestCricket, ProductBean product) {
        if (product == null) {
            return -1;
        }
        if (isContainBetType(OUTRIGHT_BET_TYPES, product.getBetType())) {
            return 0;
        }
        int[] betTypes = getMainBetTypes(sportType);
        for (int i = 0; i < betTypes.length; i++) {
            if (betTypes[i] == product.getBetType()) {
                return sportType == 43 ? getESportsProductIndex(isLive, product, i) : i;
            }
        }
        return -1;
    }

    /**
     * An e-sports row holds either the map winners, each in its map's column (the map read from the
     * resource id as ProductBean.getMapMLGroup reads it), or the other main bet types; OddsAdapter
     * titles the map row first on a live match and second otherwise.
     */
    private static int getESportsProductIndex(boolean isLive, ProductBean product, int mainIndex) {
        if (product.getBetType() != 9001) {
            return (isLive ? 3 : 0) + mainIndex;
        }
        String resourceId = product.getResourceId();
        int map = Integer.parseInt(resourceId.length() >= 3 ? resourceId.substring(0, 2) : resourceId);
        return (isLive ? 0 : 3) + (map - 1) % 3;
    }

    /**
     * The detail screen's row layout for a bet type: 1 lines, 2 three columns, 3 two columns,
     * 5 a grid of three (correct scores, an eSports map's too), 9 eSports; the eSports Maps market
     * 9088 has its own view type, its bet type; -1 when the bet type has no shared layout.
     */
    public static int getProductType(int betType) {
        if (isContainBetType(BET_TYPE_PRODUCT1, betType)) {
            return 1;
        }
        if (isContainBetType(BET_TYPE_PD2_GROUP_1X2_NEW, betType) || isContainBetType(BET_TYPE_PD2_GROUP1, betType)
                || isContainBetType(BET_TYPE_PD2_GROUP2, betType) || isContainBetType(BET_TYPE_PD2_GROUP3, betType)
                || isContainBetType(BET_TYPE_PD2_GROUP4, betType) || isContainBetType(BET_TYPE_PD2_GROUP5, betType)
                || isContainBetType(BET_TYPE_PD2_GROUP6, betType) || isContainBetType(BET_TYPE_PD2_GROUP7, betType)
                || isContainBetType(BET_TYPE_PD2_GROUP8, betType) || betType == 486 || betType == 487) {
            return 2;
        }
        if (isContainBetType(TWO_WAY_BET_TYPES, betType) || isContainBetType(XY_BET_TYPES, betType)
                || isContainBetType(FAST_MARKET_BET_TYPES, betType)) {
            return 3;
        }
        if (isContainBetType(CORRECT_SCORE_BET_TYPES, betType) || betType == 9068) {
            return 5;
        }
        if (betType == 9001) {
            return 9;
        }
        if (betType == 9088) {
            return 9088;
        }
        return -1;
    }

    /**
     * The cricket layout of a bet type: 501 two choices, 502 two choices with a title, 503 three
     * choices with a title, 510 fancy back/lay, 511 fancy yes/no; -1 when it has none.
     */
    public static int getCricketProductType(int betType) {
        if (isContainBetType(BET_TYPE_CRICKET_PRODUCT_FANCY_BACK_LAY, betType)) {
            return 510;
        }
        if (isContainBetType(BET_TYPE_CRICKET_PRODUCT_FANCY_YES_NO, betType)) {
            return 511;
        }
        if (betType == 20 || betType == 501) {
            return 501;
        }
        if (betType == 1 || betType == 3 || betType == 502 || isContainBetType(CRICKET_OU_BET_TYPES, betType)
                || isContainBetType(CRICKET_OE_BET_TYPES, betType)) {
            return 502;
        }
        if (betType == 5) {
            return 503;
        }
        return -1;
    }

    public static boolean isCricketOUBetType(int betType) {
        return isContainBetType(CRICKET_OU_BET_TYPES, betType);
    }

    public static boolean isCricketOEBetType(int betType) {
        return isContainBetType(CRICKET_OE_BET_TYPES, betType);
    }

    private static final int[] CRICKET_LIVE_SORT_ORDER = {705, 706, 707, 9604, 9605, 20, 1, 3, 703, 708, 501, 502, 5};
    private static final int[] CRICKET_SORT_ORDER = {20, 1, 3, 703, 708, 501, 502, 5, 705, 706, 707, 9604, 9605};

    /**
     * The order of a cricket single match's products; live matches put the fancy markets first.
     * A bet type not listed sorts last.
     */
    public static int getCricketSingleMatchSortIndex(int betType, boolean isLive) {
        int[] order = isLive ? CRICKET_LIVE_SORT_ORDER : CRICKET_SORT_ORDER;
        for (int i = 0; i < order.length; i++) {
            if (order[i] == betType) {
                return i;
            }
        }
        return 999;
    }

    /**
     * The top odds of a cricket match in the list: the match winner, and the 1X2 of a test match.
     */
    public static boolean isTopBetType(boolean isLive, boolean isTestCricket, int betType) {
        return betType == 20 || (isTestCricket && betType == 5);
    }

    /**
     * Cricket products are fixed-odds (5000) or fancy (5001); -1 for other sports.
     */
    public static int getProductSpecialCategory(int sportType, int betType) {
        if (sportType != 50) {
            return -1;
        }
        return isContainBetType(BET_TYPE_CRICKET_PRODUCT_FANCY_BACK_LAY, betType)
                || isContainBetType(BET_TYPE_CRICKET_PRODUCT_FANCY_YES_NO, betType) ? 5001 : 5000;
    }

    /**
     * The special categories of a sport's match list tabs: cricket fixed and fancy, and eSports
     * all (4300), games 4301 to 4305 and others (4399).
     */
    public static ArrayList<Integer> getSpecialCategoryList(int sportType) {
        if (sportType == 50) {
            return toList(new int[]{5000, 5001});
        }
        if (sportType == 43) {
            return toList(new int[]{4300, 4301, 4302, 4303, 4304, 4305, 4399});
        }
        return new ArrayList<>();
    }

    public static String getSpecialCategoryTabString(int specialCategory) {
        return text("str_title_special_category_" + specialCategory,
                specialCategory == 5001 ? "Fancy" : specialCategory == 5000 ? getSportName(50) : getSportName(43));
    }

    public static int getSpecialCategoryTabIcon(int specialCategory) {
        return drawable("ic_special_category_" + specialCategory, -1);
    }

    /**
     * Sports whose detail categories are fixed here (volleyball, cricket): the categories besides
     * the main one (600, 5000). A new list on every call; null for other sports.
     */
    public static ArrayList<Integer> getHardCodeSupportedOCategoryList(int sportType) {
        if (sportType == 6) {
            return toList(new int[]{601, 602});
        }
        if (sportType == 50) {
            return toList(new int[]{5001, 5002});
        }
        return null;
    }

    public static ArrayList<Integer> getHardCodeOCategoryBetTypeList(int sportType, int oCategory) {
        if (sportType == 6) {
            if (oCategory == 601) return toList(new int[]{2, 12});
            if (oCategory == 602) return toList(CORRECT_SCORE_BET_TYPES);
        } else if (sportType == 50) {
            if (oCategory == 5001) {
                ArrayList<Integer> fancy = toList(BET_TYPE_CRICKET_PRODUCT_FANCY_BACK_LAY);
                fancy.addAll(toList(BET_TYPE_CRICKET_PRODUCT_FANCY_YES_NO));
                return fancy;
            }
            if (oCategory == 5002) return toList(ODDS_FLEX_BET_TYPES);
        }
        return new ArrayList<>();
    }

    /**
     * The title of a detail category tab: "MatchDetailMainTab_&lt;category&gt;" ("_neg_2" for -2).
     */
    public static String getMainTabString(int oCategory) {
        String name = "MatchDetailMainTab_" + (oCategory < 0 ? "neg_" + (-oCategory) : String.valueOf(oCategory));
        return text(name, "");
    }

    /**
     * The string resource of a bet type's title, for the sport when it has its own
     * ("BetTypeTitle_bet&lt;betType&gt;_&lt;sport&gt;"), or R.string.undefined.
     */
    public static int getBetTypeTitle(int betType, int sportType) {
        int resId = getResId("BetTypeTitle_bet" + betType + "_" + sportType, R.string.class);
        if (resId == -1) {
            resId = getResId("BetTypeTitle_bet" + betType, R.string.class);
        }
        return resId == -1 ? R.string.undefined : resId;
    }

    /**
     * A bet type's title; "@XXX@" in it stands for a number the caller fills in (a map, a minute).
     */
    public static String getBetTypeString(int betType, int sportType) {
        return text(getBetTypeTitle(betType, sportType));
    }

    /**
     * The string resource "BetSid_&lt;sid&gt;" of a bet choice key such as "bet1_h", or -1.
     */
    public static int getBetTypeSid(String sid) {
        return getResId("BetSid_" + sid, R.string.class);
    }

    /**
     * The string resource "BetChoice_&lt;sid&gt;" of a bet choice, or -1. Its text may be "@home@"
     * or "@away@" for the team names.
     */
    public static int getBetTypeChoice(String sid) {
        return getResId("BetChoice_" + sid, R.string.class);
    }

    /**
     * The options of a bet type's spinner, from the integer array "bettype&lt;betType&gt;_&lt;key&gt;";
     * empty when there is none.
     */
    public static ArrayList<Integer> getIntArrayListByBetType(Context context, int betType, String key) {
        ArrayList<Integer> list = new ArrayList<>();
        int resId = getResId("bettype" + betType + "_" + key, R.array.class);
        if (resId != -1) {
            for (int value : context.getResources().getIntArray(resId)) {
                list.add(value);
            }
        }
        return list;
    }

    public static ArrayList<Integer> getIntArrayListByBetType(Context context, ProductBean productBean, String key) {
        return getIntArrayListByBetType(context, productBean.getBetType(), key);
    }

    /**
     * As above, keeping only the scores still possible: negative options, 99 (any other score)
     * and codes home*10+away at or above the current score.
     */
    public static ArrayList<Integer> getIntArrayListByBetType(Context context, int betType, String key, int homeScore, int awayScore) {
        ArrayList<Integer> list = getIntArrayListByBetType(context, betType, key);
        list.removeIf(code -> code >= 0 && code != 99 && (code / 10 < homeScore || code % 10 < awayScore));
        return list;
    }

    /**
     * The bet choice keys of a bet type for a variant (best-of maps, game session) from the string
     * array "bettype&lt;betType&gt;_&lt;key&gt;"; null when there is none.
     */
    public static ArrayList<String> getSidArrayListByBetType(Context context, int betType, String key) {
        int resId = getResId("bettype" + betType + "_" + key, R.array.class);
        if (resId == -1) {
            return null;
        }
        return new ArrayList<>(Arrays.asList(context.getResources().getStringArray(resId)));
    }

    public static boolean isTimeMachineBetType(int betType) {
        return betType == 228 || betType == 229;
    }

    public static boolean isTimeMachineBetType(long betType) {
        return isTimeMachineBetType((int) betType);
    }

    public static boolean isFastMarketBetType(int betType) {
        return isContainBetType(FAST_MARKET_BET_TYPES, betType);
    }

    /**
     * A fast market's title with its minutes: resource id "0510" fills "@XXX@" with "05-10".
     */
    public static String getFastMarketBetTypeTitle(ProductBean productBean, String title) {
        String resourceId = productBean.getResourceId();
        String minutes = resourceId.length() == 4 ? resourceId.substring(0, 2) + "-" + resourceId.substring(2) : resourceId;
        return title.replace("@XXX@", minutes);
    }

    public static boolean hasXYBetType(ProductBean productBean) {
        return productBean != null && isContainBetType(XY_BET_TYPES, productBean.getBetType());
    }

    /**
     * An XY product that starts a new resource id after lastResourceId.
     */
    public static boolean hasXYBetType(ProductBean productBean, String lastResourceId) {
        return hasXYBetType(productBean) && !productBean.getResourceId().equals(lastResourceId);
    }

    public static boolean isHasOddsFlexBetChoice(int betType) {
        return isContainBetType(ODDS_FLEX_BET_TYPES, betType);
    }

    public static boolean isHasOddsFlexTitle(int betType) {
        return isContainBetType(ODDS_FLEX_BET_TYPES, betType);
    }

    public static boolean isShowDisplayHDP(int betType) {
        return isContainBetType(BET_TYPE_PRODUCT1, betType);
    }

    public static boolean isShowDisplayResourceId(int betType) {
        return isContainBetType(XY_BET_TYPES, betType) || isContainBetType(FAST_MARKET_BET_TYPES, betType);
    }

    public static boolean isShowInsideBetChoice(int betType) {
        return isContainBetType(CORRECT_SCORE_BET_TYPES, betType);
    }

    public static boolean isPinGoalBetType(int betType) {
        return isContainBetType(PIN_GOAL_BET_TYPES, betType);
    }

    /**
     * A bet choice that cannot be taken: no choice, or no odds.
     */
    public static boolean isInvalidBetChoice(MatchBean matchBean, ProductBean productBean, BetBean betBean) {
        return betBean == null || betBean.getBet() == 0 || isTextEmptyOrNull(betBean.getDisplayBet());
    }

    /**
     * The odds type a bet type is shown in: decimal (1) for 1X2, correct score and outright,
     * otherwise the one chosen.
     */
    public static int getOddsType(int betType) {
        return isContainBetType(DECIMAL_ODDS_BET_TYPES, betType) ? OddsType.DECIMAL.getRawType() : PreferenceUtil.getInstance().getOddsType();
    }

    /**
     * How much an odds boost raised the odds, in points of 0.01.
     */
    public static int getOddsBoostPoint(String displayOdds, String oddsBeforeBoost, int priceType) {
        double boosted = Tools.getNumberFormat(displayOdds).doubleValue();
        double before = Tools.getNumberFormat(oddsBeforeBoost).doubleValue();
        return (int) Math.round(Math.abs(boosted - before) * 100);
    }

    /**
     * Parlays combine handicap and over/under lines at decimal odds.
     */
    public static boolean isSupportParlayAutoBookie(int sportType, int betType) {
        return isContainBetType(HDP_BET_TYPES, betType) || isContainBetType(OU_BET_TYPES, betType);
    }

    /**
     * A bet's odds, which come in the odds type chosen, as the decimal odds a parlay uses: Hong
     * Kong odds plus one; Malay and Indonesian odds plus one when positive, one plus the inverse
     * when negative. Written with two decimals.
     */
    public static String getDisplayBetParlayAutoBookie(ProductBean productBean, BetBean betBean) {
        double odds = betBean.getBet();
        double decimal;
        switch (PreferenceUtil.getInstance().getOddsType()) {
            case 1:
                decimal = odds;
                break;
            case 2:
                decimal = odds + 1;
                break;
            default:
                decimal = odds >= 0 ? odds + 1 : 1 + 1 / Math.abs(odds);
                break;
        }
        return String.format(Locale.US, "%.2f", decimal);
    }

    public static boolean isSupportCashOutBetType(int sportType, int betType) {
        return !CacheDataManager.getInstance().getIsHideCashOut(sportType) && (isContainBetType(HDP_BET_TYPES, betType)
                || isContainBetType(OU_BET_TYPES, betType) || betType == 5 || betType == 15);
    }

    public static boolean isSupportAdditionalPurchase(int sportType, int betType) {
        return getSubscribeBetType(sportType).length() > 0 && getProductType(betType) != -1;
    }

    /**
     * Sports with personal recommendations: soccer and basketball.
     */
    public static final ArrayList<Integer> supportPRSportTypeList = toList(new int[]{1, 2});

    public static boolean isSupportPRSportType(int sportType) {
        return supportPRSportTypeList.contains(sportType);
    }

    public static boolean isSupportPRBetType(int sportType, int betType) {
        return isSupportPRSportType(sportType) && getSportMainList(sportType).contains(betType);
    }

    /**
     * True when a subscription condition is for the given sport.
     */
    public static boolean checkIsSubscribeSportType(JSONObject condition, int sportType) {
        return condition != null && condition.optInt("sporttype", -1) == sportType;
    }

    /**
     * The menu mode (menu data "m&lt;mode&gt;") of a subscription mode: live, today and parlay (1,
     * 2, 4) share menu 0; modes 8 to 128 are menus 1 to 5.
     */
    public static int subscribeModeToMenuMode(int subscribeMode) {
        switch (subscribeMode) {
            case 8: return 1;
            case 16: return 2;
            case 32: return 3;
            case 64: return 4;
            case 128: return 5;
            default: return 0;
        }
    }

    /**
     * The market id of a market: 1 live "L", 2 today "T", 4 early "E", 8 outright "O".
     */
    public static String subscribeMarketToMarketId(int subscribeMarket) {
        switch (subscribeMarket) {
            case 1: return "L";
            case 4: return "E";
            case 8: return "O";
            default: return "T";
        }
    }

    public static String SUBSCRIBE_MODE(int subscribeMode) {
        switch (subscribeMode) {
            case 1: return "(LIVE)";
            case 2: return "(TODAY)";
            case 4: return "(PARLAY)";
            default: return "(MODE" + subscribeMode + ")";
        }
    }

    public static String SUBSCRIBE_MARKET(int subscribeMarket) {
        switch (subscribeMarket) {
            case 1: return "(LIVE)";
            case 2: return "(TODAY)";
            case 4: return "(EARLY)";
            case 8: return "(OUTRIGHT)";
            default: return "(MARKET" + subscribeMarket + ")";
        }
    }
    //</editor-fold>

    //<editor-fold desc="eSports">

    /**
     * eSports menu groups: games 1 to 5 and others (99).
     */
    public static List getESportsSupportedBetTypeGroup() {
        return new ArrayList<>(Arrays.asList("1", "2", "3", "4", "5", "99"));
    }

    public static boolean isSupportESportsGame(String betTypeGroup) {
        return getESportsSupportedBetTypeGroup().contains(betTypeGroup) || "MP".equals(betTypeGroup) || "OR".equals(betTypeGroup);
    }

    public static boolean isSupportESportsLeagueGroupId(int leagueGroupId) {
        return getESportsSupportedBetTypeGroup().contains(String.valueOf(leagueGroupId));
    }

    /**
     * The eSports detail group of a bet type: 1 winner, 2 lines, 3 maps, 16 correct score; -1
     * for other bet types.
     */
    public static int getESportsBetTypeGroup(int betType) {
        switch (betType) {
            case 20:
            case 9001:
                return 1;
            case 1:
            case 3:
                return 2;
            case 9088:
                return 3;
            case 9068:
                return 16;
            default:
                return -1;
        }
    }

    /**
     * The title of an eSports group ("str_title_esports_group_&lt;group&gt;"); "@XXX@" in it takes
     * the map number the resource id ends in.
     */
    public static String getESportsBetTypeGroupTitle(int eSportsCategory, int betTypeGroup, String resourceId) {
        String title = text("str_title_esports_group_" + betTypeGroup, "");
        if (title.contains("@XXX@") && resourceId != null && resourceId.length() >= 2) {
            title = title.replace("@XXX@", String.valueOf(Tools.getNumberFormat(resourceId.substring(resourceId.length() - 2)).intValue()));
        }
        return title;
    }
    //</editor-fold>

    //<editor-fold desc="streaming, cards, flags">

    /**
     * Live streamer channels (sources 20 and 21).
     */
    public static boolean isLiveStreamer(int streamingSrc) {
        return streamingSrc == 20 || streamingSrc == 21;
    }

    /**
     * Sources played by the app's own player (13, 19, 20, 21); the others play in a web view.
     */
    public static boolean isNativePlayerSrc(int streamingSrc) {
        return streamingSrc == 13 || streamingSrc == 19 || streamingSrc == 20 || streamingSrc == 21;
    }

    /**
     * An in-house stream is offered through GLive as well while GLive is allowed for the user.
     */
    public static boolean isExtraSupportGLive(String streamingId) {
        return !isTextEmptyOrNull(streamingId) && CacheDataManager.getInstance().getStreamingAllowData().isAllowGLive();
    }

    /**
     * The fixtures page covers soccer leagues.
     */
    public static boolean hasFixtures(long leagueId) {
        LeagueBean leagueBean = DataManager.getInstance().getLeagueBeanById(leagueId);
        return leagueBean != null && leagueBean.getSportType() == 1;
    }

    /**
     * The image of a playing card ("poker_&lt;card&gt;" with the card in lower case), or -1.
     */
    public static int getPokerImage(String card) {
        if (card == null || card.trim().isEmpty()) {
            return -1;
        }
        return getResId("poker_" + card.trim().toLowerCase(Locale.US).replaceAll("[^a-z0-9]", "_"), R.drawable.class);
    }

    private static String roundKey(String round) {
        return round.trim().toLowerCase(Locale.US).replaceAll("[^a-z0-9]", "_");
    }

    /**
     * The badge background of a tournament round, or -1 for a match without a round.
     */
    public static int getRoundFlagBg(String round) {
        if (round == null || round.trim().isEmpty()) {
            return -1;
        }
        return drawable("bg_round_" + roundKey(round), R.drawable.game_status_bg);
    }

    /**
     * The badge text of a tournament round ("str_round_&lt;round&gt;", or the round itself); "" for
     * a match without a round.
     */
    public static String getRoundFlagStr(String round) {
        if (round == null || round.trim().isEmpty()) {
            return "";
        }
        return text("str_round_" + roundKey(round), round);
    }

    /**
     * The title of a notification setting: 0 all, 1 sound, 2 maintenance, 3 match start, 4 my
     * favourites, 5 goals.
     */
    public static String getNotificationsTitle(int id) {
        String fallback;
        switch (id) {
            case 0: fallback = text(R.string.str_title_notifications); break;
            case 2: fallback = text(R.string.str_title_maintenance_time); break;
            case 4: fallback = text(R.string.str_title_myfavorite); break;
            default: fallback = ""; break;
        }
        return text("str_title_notification_" + id, fallback);
    }

    /**
     * The statement selector's title of a ticket group (by ordinal); "" for a group it does not
     * list.
     */
    public static String getTicketGroupTitle(int ticketGroupOrdinal) {
        if (ticketGroupOrdinal < 0 || ticketGroupOrdinal >= TicketGroup.values().length) {
            return "";
        }
        TicketGroup ticketGroup = TicketGroup.values()[ticketGroupOrdinal];
        String fallback;
        switch (ticketGroup) {
            case TICKET_GROUP_SPORTS_BOOK: fallback = text(R.string.match_tab_sport_bet_title); break;
            case TICKET_GROUP_BITCOIN: fallback = getSportName(175); break;
            case TICKET_GROUP_ALL: fallback = "All"; break;
            case TICKET_GROUP_TRANSACTIONS: fallback = "Transactions"; break;
            case TICKET_GROUP_ION: fallback = text(R.string.str_title_ion); break;
            case TICKET_GROUP_ION_FUNKY_GAME: fallback = "ION Funky Games"; break;
            case TICKET_GROUP_PP_LIVE_CASINO: fallback = "Pragmatic Play"; break;
            case TICKET_GROUP_FGG: fallback = "FGG"; break;
            case TICKET_GROUP_SPORTS_LOTTERY: fallback = "Sports Lottery"; break;
            case TICKET_GROUP_SPORTS_BBIN: fallback = text(R.string.str_title_bbin); break;
            case TICKET_GROUP_AE: fallback = text(R.string.str_title_ae); break;
            case TICKET_GROUP_SA_GAMING: fallback = text(R.string.str_title_sa); break;
            case TICKET_GROUP_WM: fallback = text(R.string.str_title_wm); break;
            case TICKET_GROUP_BIG_GAMING: fallback = "Big Gaming"; break;
            case TICKET_GROUP_ALLBET: fallback = text(R.string.str_title_allbet); break;
            case TICKET_GROUP_RNG: fallback = "RNG"; break;
            case TICKET_GROUP_KENO_MAXGAME: fallback = "Max Game"; break;
            case TICKET_GROUP_KENO_RNG: fallback = "Keno"; break;
            case TICKET_GROUP_KENO_LOTTERY: fallback = "Keno Lottery"; break;
            case TICKET_GROUP_KENO_TABLE_GAME: fallback = "Table Game"; break;
            case TICKET_GROUP_MACAU_GAMES: fallback = "Macau Games"; break;
            case TICKET_GROUP_SABA_CLUB: fallback = "Saba Club"; break;
            case TICKET_GROUP_VGAMING: fallback = "V Gaming"; break;
            case TICKET_GROUP_LEAP_GAMING: fallback = text(R.string.str_title_leap_gaming); break;
            default: return "";
        }
        return text("str_title_ticket_group_" + ticketGroup.name().substring("TICKET_GROUP_".length()).toLowerCase(Locale.US), fallback);
    }

    /**
     * A sample ticket for the parlay sheet's test rows.
     */
    public static final String TestTicketData = "{\"Code\":1,\"Message\":\"\",\"TicketType\":\"OU\",\"Minbet\":\"10\","
            + "\"Maxbet\":\"10000\",\"Bet\":\"10\",\"QuickBet\":\"\",\"Line\":2.5,\"DisplayHDP\":\"2.5\",\"DisplayOdds\":\"0.95\","
            + "\"Matchid\":1,\"OddsID\":1,\"Bettype\":\"3\",\"BettypeName\":\"Over/Under\",\"Betteam\":\"h\","
            + "\"ChoiceValue\":\"Over\",\"SportType\":1,\"SportName\":\"Soccer\",\"LeagueName\":\"League\","
            + "\"HomeId\":1,\"HomeName\":\"Home\",\"AwayId\":2,\"AwayName\":\"Away\",\"IsLive\":false,"
            + "\"LiveHomeScore\":0,\"LiveAwayScore\":0}";
    //</editor-fold>

    //<editor-fold desc="odds types, lists and lobby tables">

    private static final int[] SUPPORT_ODDS_TYPE = {1, 2, 3, 4};

    /**
     * Odds types: 1 decimal, 2 Hong Kong, 3 Indonesian, 4 Malay.
     */
    public static int[] getSupportOddsType() {
        return SUPPORT_ODDS_TYPE.clone();
    }

    public static final HashMap<Integer, String> oddsTypeMap = new HashMap<>();

    /**
     * The rows of the Me screen's list: 0 betting settings, 1 language, 2 password, 3 share,
     * 4 notifications.
     */
    public static final ArrayList<Integer> meMoreList = toList(new int[]{0, 1, 2, 3, 4});
    public static final HashMap<Integer, Integer> meMoreListIconMap = new HashMap<Integer, Integer>() {{
        put(0, drawable("ic_me_more_0", R.drawable.icon_more));
        put(1, drawable("ic_me_more_1", R.drawable.icon_more));
        put(2, drawable("ic_me_more_2", R.drawable.icon_password));
        put(3, drawable("ic_me_more_3", R.drawable.icon_more));
        put(4, drawable("ic_me_more_4", R.drawable.icon_alert));
    }};
    public static final HashMap<Integer, String> meMoreListTitleMap = new HashMap<>();

    /**
     * The rows of the betting settings: 0 odds type, 1 quick bet stakes, 2 accept better odds,
     * 4 sports order, 5 rules.
     */
    public static final ArrayList<Integer> bettingSettingList = toList(new int[]{0, 1, 2, 4, 5});
    public static final HashMap<Integer, String> settingListTitleMap = new HashMap<>();

    /**
     * Customer service channels: 0 WhatsApp, 1 Telegram, 2 LetsTalk, 3 LINE, 4 live chat,
     * 5 Skype, 6 Zalo, 7 email, 8 WeChat, 10 hotline.
     */
    public static final HashMap<Integer, Integer> serviceTypeIconMap = new HashMap<Integer, Integer>() {{
        for (int key = 0; key <= 10; key++) {
            put(key, drawable("ic_service_" + key, R.drawable.icon_contact));
        }
    }};
    public static final HashMap<Integer, String> serviceTypeNameMap = new HashMap<>();

    /**
     * The lobby's top tabs: 1 sports, 2 casino, 3 eSports, 4 Saba Club, 5 live casino, 6 keno,
     * 7 virtual sports, 8 pin goal. Before the DCS settings are read only 1, 8 and 3 show.
     */
    public static int[] getSupportTopTab() {
        return new int[]{1, 8, 3};
    }

    public static final HashMap<Integer, Integer> topTabImageMap = new HashMap<Integer, Integer>() {{
        for (int tab = 1; tab <= 8; tab++) {
            put(tab, drawable("ic_top_tab_" + tab, R.drawable.icon_home));
        }
    }};
    public static final HashMap<Integer, String> topTabTextMap = new HashMap<>();

    /**
     * The sports tabs of the main page: 0 live, 1 today, 2 early, 3 parlay.
     */
    public static int[] getSupportSportsTab() {
        return new int[]{0, 1, 2, 3};
    }

    public static final HashMap<Integer, String> sportsTabMap = new HashMap<>();

    /**
     * The number of matches a sports tab lists, from the menu.
     */
    public static int getSportsTabCountByKey(int id) {
        DataManager dataManager = DataManager.getInstance();
        switch (id) {
            case 0: return dataManager.getAllLiveCount(0);
            case 1: return dataManager.getAllTodayCount(0);
            case 2: return dataManager.getAllEarlyCount(0);
            case 3: return dataManager.getAllParlayCount(0);
            default: return 0;
        }
    }

    /** The application locale the tables below were last filled in; setLocale runs on every resume. */
    private static Locale localizedTablesLocale;

    /** Login error codes and their texts ("str_msg_login_error_&lt;code&gt;"). */
    public static final HashMap<Integer, String> loginErrorMsgMap = new HashMap<>();
    /** BBIN live casino error codes and their texts ("str_msg_bbin_error_&lt;code&gt;"). */
    public static final HashMap<Integer, String> bbinErrorMsgMap = new HashMap<>();
    /** Why a bet was rejected, by reason id ("str_msg_reject_reason_&lt;id&gt;"). */
    public static final HashMap<Integer, String> betFlowCancelReasonIdMap = new HashMap<>();

    /**
     * Fills the tables of texts in the language now selected.
     */
    private static void loadLocalizedTables() {
        if (SasaSportApplication.getInstance() == null) {
            return;
        }
        Locale locale = SasaSportApplication.getInstance().getResources().getConfiguration().getLocales().get(0);
        if (locale.equals(localizedTablesLocale)) {
            return;
        }
        localizedTablesLocale = locale;
        DisplayHelper.putStringResource(R.string.handicap_select_tab_title_europe, oddsTypeMap, 1);
        oddsTypeMap.put(2, text("str_odds_type_2", "Hong Kong"));
        oddsTypeMap.put(3, text("str_odds_type_3", "Indo"));
        oddsTypeMap.put(4, text("str_odds_type_4", "Malay"));

        DisplayHelper.putStringResource(R.string.str_title_betting_setting, meMoreListTitleMap, 0);
        DisplayHelper.putStringResource(R.string.str_title_change_language, meMoreListTitleMap, 1);
        DisplayHelper.putStringResource(R.string.str_title_password_setting, meMoreListTitleMap, 2);
        DisplayHelper.putStringResource(R.string.share, meMoreListTitleMap, 3);
        DisplayHelper.putStringResource(R.string.str_title_notifications, meMoreListTitleMap, 4);

        DisplayHelper.putStringResource(R.string.str_title_odds, settingListTitleMap, 0);
        DisplayHelper.putStringResource(R.string.str_title_stake_per_bet, settingListTitleMap, 1);
        settingListTitleMap.put(2, text("str_title_accept_better_odds", "Accept better odds"));
        DisplayHelper.putStringResource(R.string.str_title_sports_order, settingListTitleMap, 4);
        DisplayHelper.putStringResource(R.string.str_title_rules_and_regulations, settingListTitleMap, 5);

        String[] serviceNames = {"WhatsApp", "Telegram", "LetsTalk", "LINE", "Live Chat", "Skype", "Zalo", "Email", "WeChat", "", "Hotline"};
        for (int key = 0; key < serviceNames.length; key++) {
            serviceTypeNameMap.put(key, text("str_service_type_" + key, serviceNames[key]));
        }

        DisplayHelper.putStringResource(R.string.match_tab_sport_bet_title, topTabTextMap, 1);
        topTabTextMap.put(2, text("str_title_casino", "Casino"));
        topTabTextMap.put(3, getSportName(43));
        topTabTextMap.put(4, text("str_title_saba_club", "Saba Club"));
        DisplayHelper.putStringResource(R.string.str_title_live_casino, topTabTextMap, 5);
        topTabTextMap.put(6, text("str_title_keno", "Keno"));
        DisplayHelper.putStringResource(R.string.str_title_virtual_sports, topTabTextMap, 7);
        topTabTextMap.put(8, text("str_title_pin_goal", "Pin Goal"));

        DisplayHelper.putStringResource(R.string.live, sportsTabMap, 0);
        DisplayHelper.putStringResource(R.string.today, sportsTabMap, 1);
        DisplayHelper.putStringResource(R.string.early, sportsTabMap, 2);
        DisplayHelper.putStringResource(R.string.match_tab_parlay_title, sportsTabMap, 3);

        putNumberedTexts(loginErrorMsgMap, "str_msg_login_error_");
        putNumberedTexts(bbinErrorMsgMap, "str_msg_bbin_error_");
        putNumberedTexts(betFlowCancelReasonIdMap, "str_msg_reject_reason_");
    }
    //</editor-fold>

    //<editor-fold desc="lobby products">

    private static final String[] KENO_GAME_NAMES = {"keno", "max game", "keno lottery", "table game"};
    private static final String[] KENO_GAME_DISABLE_FLAGS = {"DisableKeno", "DisableMaxGame", "DisableKenoLottery", "DisableTableGame"};
    private static final String[] KENO_GAME_TITLES = {"Keno", "Max Game", "Keno Lottery", "Table Game"};
    private static final int[] KENO_SPORT_IDS = {202, 210, 220, 230};

    /**
     * The id of a keno game by its product name (in lower case), or -1.
     */
    public static Integer getKenoGameID(String name) {
        return indexOfName(KENO_GAME_NAMES, name);
    }

    public static String geKenoGameDisableFlag(int kenoGameId) {
        return valueAt(KENO_GAME_DISABLE_FLAGS, kenoGameId, "");
    }

    public static int getKenoGameImage(boolean darkMode, int kenoGameId) {
        return productImage("img_keno_" + kenoGameId, darkMode);
    }

    public static String getKenoGameTitle(int kenoGameId) {
        return text("str_title_keno_" + kenoGameId, valueAt(KENO_GAME_TITLES, kenoGameId, ""));
    }

    public static int getKenoSportsID(int kenoGameId) {
        return kenoGameId >= 0 && kenoGameId < KENO_SPORT_IDS.length ? KENO_SPORT_IDS[kenoGameId] : 0;
    }

    /** Sports lottery games have ids 4 to 6: soccer, NBA and tennis lottery. */
    private static final String[] SPORTS_LOTTERY_NAMES = {"", "", "", "", "soccer lottery", "nba lottery", "tennis lottery"};
    private static final String[] SPORTS_LOTTERY_FLAGS = {"", "", "", "", "HideSoccerLottery", "HideNbaLottery", "HideTennisLottery"};
    private static final String[] SPORTS_LOTTERY_TITLES = {"", "", "", "", "Soccer Lottery", "NBA Lottery", "Tennis Lottery"};

    public static Integer getSportsLotteryKeyID(String name) {
        return isTextEmptyOrNull(name) ? -1 : indexOfName(SPORTS_LOTTERY_NAMES, name);
    }

    public static String geSportsLotteryFlag(int sportsLotteryId) {
        return valueAt(SPORTS_LOTTERY_FLAGS, sportsLotteryId, "");
    }

    public static int getSportsLotteryImage(boolean darkMode, int sportsLotteryId) {
        return productImage("img_sports_lottery_" + sportsLotteryId, darkMode);
    }

    public static String getSportsLotteryTitle(int sportsLotteryId) {
        return text("str_title_sports_lottery_" + sportsLotteryId, valueAt(SPORTS_LOTTERY_TITLES, sportsLotteryId, ""));
    }

    /**
     * Live casinos: 0 WM, 1 SA Gaming, 2 ION, 3 AE Sexy, 4 AllBet, 5 Pragmatic Play, 6 Big
     * Gaming, 7 BBIN (which has its own screen, sport 241), 8 FGG.
     */
    private static final String[] LIVE_CASINO_NAMES = {"wm", "sa gaming", "ion", "ae sexy", "allbet", "pragmatic play", "big gaming", "bbin", "fgg"};
    private static final String[] LIVE_CASINO_FLAGS = {"DisableWMLiveCasino", "DisableSAGaming", "DisableION", "DisableAESexy",
            "DisableAllBet", "DisablePPLiveCasino", "DisableBG", "DisableBBinLiveCasino", "HideFggLiveCasino"};
    private static final int[] LIVE_CASINO_SPORT_IDS = {162, 163, 164, 165, 166, 167, 168, 241, 169};

    /** The display order of the live casinos, by id. */
    public static final int[] LIVE_CASINO_ORDER = {0, 1, 2, 3, 4, 5, 6, 7, 8};

    public static Integer getLiveCasinoID(String name) {
        return indexOfName(LIVE_CASINO_NAMES, name);
    }

    public static String getLiveCasinoDisableFlag(int liveCasinoId) {
        return valueAt(LIVE_CASINO_FLAGS, liveCasinoId, "");
    }

    public static int getLiveCasinoImage(boolean darkMode, int liveCasinoId) {
        return productImage("img_live_casino_" + liveCasinoId, darkMode);
    }

    public static int getLiveCasinoLogo(int liveCasinoId) {
        return drawable("logo_live_casino_" + liveCasinoId, -1);
    }

    public static String getLiveCasinoTitle(int liveCasinoId) {
        String fallback;
        switch (liveCasinoId) {
            case 0: fallback = text(R.string.str_title_wm); break;
            case 1: fallback = text(R.string.str_title_sa); break;
            case 2: fallback = text(R.string.str_title_ion); break;
            case 3: fallback = text(R.string.str_title_ae); break;
            case 4: fallback = text(R.string.str_title_allbet); break;
            case 5: fallback = "Pragmatic Play"; break;
            case 6: fallback = "Big Gaming"; break;
            case 7: fallback = text(R.string.str_title_bbin); break;
            case 8: fallback = "FGG"; break;
            default: fallback = ""; break;
        }
        return text("str_title_live_casino_" + liveCasinoId, fallback);
    }

    public static int getLiveCasinoSportID(int liveCasinoId) {
        return liveCasinoId >= 0 && liveCasinoId < LIVE_CASINO_SPORT_IDS.length ? LIVE_CASINO_SPORT_IDS[liveCasinoId] : 0;
    }

    /**
     * Virtual sports: 0 Leap Gaming, hidden by the DCS setting HideLeapGaming.
     */
    public static String getVirtualSportsDisableFlag(int virtualSportsIndex) {
        return virtualSportsIndex == 0 ? "HideLeapGaming" : "";
    }

    public static int getVirtualSportsID(int virtualSportsIndex) {
        return virtualSportsIndex == 0 ? 180 : 0;
    }

    public static int getVirtualSportsImage(boolean darkMode, int virtualSportsIndex) {
        return productImage("img_virtual_sports_" + virtualSportsIndex, darkMode);
    }

    public static String getVirtualSportsTitle(int virtualSportsIndex) {
        return virtualSportsIndex == 0 ? text(R.string.str_title_leap_gaming) : "";
    }

    private static Integer indexOfName(String[] names, String name) {
        if (name == null) {
            return -1;
        }
        String key = name.trim().toLowerCase(Locale.US);
        for (int i = 0; i < names.length; i++) {
            if (!names[i].isEmpty() && (names[i].equals(key) || names[i].replace(" ", "").equals(key.replace(" ", "")))) {
                return i;
            }
        }
        return -1;
    }

    private static String valueAt(String[] values, int index, String fallback) {
        return index >= 0 && index < values.length ? values[index] : fallback;
    }

    /**
     * A product's picture, its dark version in dark mode ("&lt;name&gt;_dark") when there is one.
     */
    private static int productImage(String name, boolean darkMode) {
        int image = drawable(name, R.drawable.img_sport_default);
        return darkMode ? drawable(name + "_dark", image) : image;
    }
    //</editor-fold>

    //<editor-fold desc="pin goal">

    /**
     * The pin goal leagues with their own page, by sport; index 0 to 2 of the lobby's pin goal
     * tab.
     */
    private static final long[] PIN_GOAL_LEAGUE_IDS = {102169L, 107613L, 114646L};
    private static final int[] PIN_GOAL_LEAGUE_SPORTS = {1, 1, 2};

    /** The lobby's pin goal tab entries, by league id. */
    public static final List<String> topTobPinGoalList = Arrays.asList("102169", "107613", "114646");

    /**
     * A pin goal league: one of the update server's pin goal leagues or one with its own page.
     */
    public static boolean isPinGoalLeague(long leagueId) {
        for (long id : PIN_GOAL_LEAGUE_IDS) {
            if (id == leagueId) {
                return true;
            }
        }
        ArrayList<Integer> sabaPinGoalLeagueIds = CacheDataManager.getInstance().getSabaPinGoalLeagueIDs();
        synchronized (sabaPinGoalLeagueIds) {
            for (Integer id : sabaPinGoalLeagueIds) {
                if (id == leagueId) {
                    return true;
                }
            }
        }
        return false;
    }

    public static ArrayList<Long> getPinGoalLeagueList(int sportType) {
        ArrayList<Long> list = new ArrayList<>();
        for (int i = 0; i < PIN_GOAL_LEAGUE_IDS.length; i++) {
            if (PIN_GOAL_LEAGUE_SPORTS[i] == sportType) {
                list.add(PIN_GOAL_LEAGUE_IDS[i]);
            }
        }
        return list;
    }

    public static String getPinGoalLeagueName(long leagueId) {
        LeagueBean leagueBean = DataManager.getInstance().getLeagueBeanById(leagueId);
        String fallback = leagueBean != null ? leagueBean.getLeagueName() : "";
        return text("str_title_pin_goal_league_" + leagueId, fallback);
    }

    /**
     * The picture of a pin goal league with its own page, or -1 for other leagues.
     */
    public static int getPinGoalLeagueImg(long leagueId) {
        for (long id : PIN_GOAL_LEAGUE_IDS) {
            if (id == leagueId) {
                return drawable("img_pin_goal_league_" + leagueId, R.drawable.flag_league);
            }
        }
        return -1;
    }

    public static int getPinGoalImage(boolean darkMode, int index) {
        return productImage("img_pin_goal_" + index, darkMode);
    }

    public static String getPinGoalTitle(int index) {
        if (index < 0 || index >= PIN_GOAL_LEAGUE_IDS.length) {
            return "";
        }
        return text("str_title_pin_goal_" + index, getPinGoalLeagueName(PIN_GOAL_LEAGUE_IDS[index]));
    }
    //</editor-fold>
}
