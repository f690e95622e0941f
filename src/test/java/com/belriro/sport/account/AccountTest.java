/*
 * Runs the account features end to end: each test logs in through AppDriver, drives the app's real
 * screens on Robolectric's main looper, and checks both what the screen shows and what
 * StandInServer recorded. Server state is read through StandInServer.account or through direct
 * calls to its /v1.2 API, made with a token from Auth/Login as a second session would get one.
 * Each test starts from reset seed data and ends the app's process, so singletons and the JVM
 * locale carry nothing into the next test. Screen texts are matched in the bracketed form that
 * AppDriver.visibleTexts builds.
 */
package com.belriro.sport.account;

import static com.belriro.sport.AppDriver.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.AppDriver;
import com.belriro.sport.R;
import com.belriro.sport.ui.view.BettingRuleWebViewActivity;
import com.belriro.sport.ui.view.Lobby2Activity;
import com.belriro.sport.ui.view.LoginActivity;
import com.belriro.sport.ui.view.LoginWebActivity;
import com.belriro.sport.ui.view.MeFunctionActivity;
import com.belriro.sport.ui.view.ModifyPasswordActivity;
import com.belriro.sport.ui.view.model.JSInterfaceModel;
import com.belriro.sport.util.ConstantUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/**
 * The account jobs from the lobby after login: balance, the money pages, betting
 * settings, language, password, notification settings, dark mode and avatar. Tall screen, so that
 * every row of the account lists shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class AccountTest {
    /**
     * Base URL that startServers returns; used to build expected page URLs and the direct API
     * calls.
     */
    private static String server;
    /**
     * The JVM's default locale, saved before each test so reseed can restore it.
     */
    private Locale locale;

    @BeforeClass
    public static void servers() {
        server = AppDriver.startServers();
        // Clears singleton static fields already set in this JVM, so the first test starts like a
        // freshly started process.
        AppDriver.forgetProcess();
    }

    @Before
    public void seed() throws IOException {
        locale = Locale.getDefault();
        // Restores the seed accounts, so every test starts from the same balances, passwords and
        // settings.
        StandInServer.reset();
    }

    @After
    public void reseed() throws IOException {
        // Closes the screens, stops the service and drops singletons, so the next test's app
        // starts as after a restart.
        AppDriver.endProcess();
        // The password and language tests change the seed account and the JVM's locale.
        StandInServer.reset();
        Locale.setDefault(locale);
    }

    @Test
    public void balanceFollowsABetOnTheServer() throws IOException {
        // The account tab shows the balance row, so the seed balance can be read before any bet is
        // placed.
        Lobby2Activity lobby = me(AppDriver.loginAs("demo01", "pass1234"));
        waitFor(lobby, "[USD 1,000.00]");

        // The bet goes through the API in a separate session, so the app can only learn of it by
        // asking the server again.
        bet("demo01", "pass1234", 10);
        lobby.findViewById(R.id.btnRefresh).performClick();
        // 1,000.00 minus the 10.00 stake gives 990.00 once refresh has fetched the balance again.
        waitFor(lobby, "[USD 990.00]");

        lobby.findViewById(R.id.balanceLayout).performClick();
        // The balance detail shows the stake on both sides: 990.00 cash and bet credit, and 10.00
        // outstanding.
        waitFor(lobby, "[Cash Balance] [990.00] [Bet Credit] [990.00] [Outstanding] [10.00]");
    }

    @Test
    public void moneyPageLoadsTheBrandUrlWithTheSessionToken() throws IOException {
        // The web login page hands the brand's banking pages and cookies to the app.
        LoginActivity login = AppDriver.follow(AppDriver.launch(), LoginActivity.class);
        login.findViewById(R.id.goAroundTxt).performClick();
        LoginWebActivity web = AppDriver.follow(login, LoginWebActivity.class);
        // The page's JavaScript interface object; postMessage on it takes the place of a script
        // call from the web login page.
        JSInterfaceModel page = (JSInterfaceModel) Shadows.shadowOf((WebView) web.findViewById(R.id.login_web_view))
                .getJavascriptInterface("OnebookInterface");
        String deposit = server + "/bank/deposit";
        // The token comes from a real login for demo02, so the session the app builds is one the
        // server accepts.
        page.postMessage("{\"act\":\"login\",\"data\":{\"token\":\"" + StandInServer.loginToken("demo02", "secret99")
                + "\",\"deposit\":\"" + deposit + "\",\"transfer\":\"" + server + "/bank/transfer?from=sport\",\"withdraw\":\""
                + server + "/bank/withdraw\",\"cookie\":[{\"name\":\"brand\",\"value\":\"b77\"}]}}");
        Lobby2Activity lobby = AppDriver.follow(web, Lobby2Activity.class);

        tap(lobby, "Deposit");
        MeFunctionActivity deposits = (MeFunctionActivity) AppDriver.next(lobby);
        String url = Shadows.shadowOf((WebView) deposits.findViewById(R.id.webView)).getLastLoadedUrl();
        // The deposit URL has no query of its own, so the token is appended after "?".
        assertTrue(url, url.startsWith(deposit + "?tk="));
        // The token is the live session's: the server answers it as demo02's.
        assertEquals("MYR", post("UserInfo/GetBalance", url.substring(url.indexOf("tk=") + 3), "{}")
                .getAsJsonObject("Result").get("Curr").getAsString());
        // The cookie in the login message is set for the server's host, so the banking pages get
        // it.
        assertTrue(CookieManager.getInstance().getCookie(server).contains("brand=b77"));
        deposits.finish();

        tap(lobby, "Transfer");
        MeFunctionActivity transfer = (MeFunctionActivity) AppDriver.next(lobby);
        // The transfer URL already carries a query, so here the token is appended after "&".
        assertTrue(Shadows.shadowOf((WebView) transfer.findViewById(R.id.webView)).getLastLoadedUrl()
                .startsWith(server + "/bank/transfer?from=sport&tk=A"));
    }

    @Test
    public void oddsTypeChangeIsKeptOnTheServerAndShown() throws IOException {
        StandInServer.admin("odds-interval", "seconds", "0");   // prices stay the seed's
        Lobby2Activity lobby = me(AppDriver.loginAs("demo01", "pass1234"));
        tap(lobby, "Betting Settings");
        Activity settings = AppDriver.next(lobby);
        // The settings screen first shows the seed's odds type, Decimal.
        waitFor(settings, "[Odds] [Decimal]");
        tap(settings, "Odds");
        Activity oddsTypes = AppDriver.next(settings);
        tap(oddsTypes, "Hong Kong");
        oddsTypes.onBackPressed();
        // Reading the server before this screen has finished could see the old odds type.
        AppDriver.waitUntil("the odds type screen to close", oddsTypes::isFinishing);

        // After Hong Kong is picked, the server holds odds type 2.
        assertEquals(2, profile().get("OddsType").getAsInt());
        settings.finish();
        tap(lobby, "Betting Settings");
        // A newly opened settings screen reads the odds type again and shows Hong Kong.
        waitFor(AppDriver.next(lobby), "[Odds] [Hong Kong]");
        // A match list opened now shows handicap and over/under in Hong Kong odds (0.92 for 1.92),
        // 1X2 still decimal.
        lobby.findViewById(R.id.homeLayout).performClick();
        tap(lobby, "Soccer");
        waitFor(AppDriver.next(lobby), "[+0.5] [0.92] [O 2.75] [1.02] [1] [3.10]");
    }

    @Test
    public void sportOrderIsSavedAndTheMenuFollows() throws IOException {
        Lobby2Activity lobby = AppDriver.loginAs("demo01", "pass1234");
        // Matches the Parlay entry, its count, then two sport names in the given order; each %s
        // takes a sport name.
        String sports = ".*\\[Parlay\\] \\[\\d+\\] \\[%s\\] \\[%s\\].*";
        AppDriver.waitUntil("the sports menu", () -> AppDriver.visibleTexts(lobby).matches(String.format(sports, "Soccer", "Basketball")));
        me(lobby);
        tap(lobby, "Betting Settings");
        Activity settings = AppDriver.next(lobby);
        tap(settings, "Sports Order");
        Activity order = AppDriver.next(settings);
        assertEquals("[Sports Order] [Soccer] [Basketball]", AppDriver.visibleTexts(order));
        // Dragging row 0 onto row 1 swaps Soccer and Basketball on screen.
        drag(order.findViewById(R.id.sportList), 0, 1);
        assertEquals("[Sports Order] [Basketball] [Soccer]", AppDriver.visibleTexts(order));
        order.onBackPressed();
        AppDriver.waitUntil("the order screen to close", order::isFinishing);
        // The server keeps the new order as the string "2,1".
        assertEquals("2,1", profile().get("SportOrder").getAsString());
        lobby.findViewById(R.id.homeLayout).performClick();
        // Back on the home tab, the menu itself follows the saved order.
        AppDriver.waitUntil("the menu in the new order", () -> AppDriver.visibleTexts(lobby).matches(String.format(sports, "Basketball", "Soccer")));

        // The rules page loads from the CDN the server names, in the user's language.
        tap(settings, "Rules and Regulations");
        // The settings screen was never finished, so it is still open to take a second tap.
        BettingRuleWebViewActivity rules = (BettingRuleWebViewActivity) AppDriver.next(settings);
        WebView page = rules.findViewById(R.id.web_view);
        // The URL is loaded only once the app has the CDN address, so the test waits for it first.
        AppDriver.waitUntil("the rules page", () -> Shadows.shadowOf(page).getLastLoadedUrl() != null);
        // The URL combines the server's CDN path, the brand, the user's language "en", the mobile
        // layout and dark mode off.
        assertEquals(server + "/cdn/sg/RnR/examplebrand/en/RnR.html?layout=mobile&darkmode=false",
                Shadows.shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void languageChangeIsSavedAndRestartsTheLobbyInIt() throws IOException {
        Lobby2Activity lobby = AppDriver.loginAs("demo01", "pass1234");
        TabLayout tabs = lobby.findViewById(R.id.thirdPartyTabLayout);
        // The tab count only grows past the app's built-in top tabs once the server's categories
        // have arrived.
        AppDriver.waitUntil("the server's categories", () -> tabs.getTabCount() > ConstantUtil.getSupportTopTab().length);
        // The English lobby's tab count, used later to show that the Thai lobby keeps the same
        // tabs.
        int english = tabs.getTabCount();
        Lobby2Activity restarted = language(lobby, "Change Language", "简体中文");
        // The server stores Simplified Chinese as "cs".
        assertEquals("cs", profile().get("UserLanguage").getAsString());
        // The restarted lobby's resources use the chosen locale, not only its texts.
        assertEquals(Locale.SIMPLIFIED_CHINESE, restarted.getResources().getConfiguration().getLocales().get(0));
        // The money rows now read in Chinese.
        waitFor(restarted, "[存款] [转账] [提款]");

        // Thai dates are Buddhist: the session's expiry still reads back, so the lobby keeps the English tabs.
        Lobby2Activity thai = language(restarted, "切换语言", "ไทย");
        TabLayout thaiTabs = thai.findViewById(R.id.thirdPartyTabLayout);
        AppDriver.waitUntil("the English tabs", () -> thaiTabs.getTabCount() == english);

        // A user whose language is Japanese registers for push messages in it.
        logOut(thai);
        // demo02's language is set through the API before the app logs in, so the app takes it
        // from the profile.
        String token = post("Auth/Login", null, "{\"UserName\":\"demo02\",\"Password\":\"secret99\"}").get("AccessToken").getAsString();
        post("UserInfo/SaveProfile", token, "{\"UserLanguage\":\"jp\"}");
        AppDriver.loginAs("demo02", "secret99");
        // The registration reaches StandInServer after login, so the test waits until it shows
        // there as "ja-JP".
        AppDriver.waitUntil("the registration in Japanese", () -> "ja-JP".equals(account("demo02").get("DeviceLanguage").getAsString()));
    }

    @Test
    public void passwordRulesRefuseBadInputBeforeTheServer() throws IOException {
        Lobby2Activity lobby = me(AppDriver.loginAs("demo01", "pass1234"));
        tap(lobby, "Password");
        Activity form = AppDriver.next(lobby);

        // Each of these inputs breaks a form rule, so the warning shows and no request is sent.
        assertEquals("Please enter the current password", submit(form, "", "newpass1", "newpass1"));
        assertEquals("Please enter a new password", submit(form, "pass1234", "", "newpass1"));
        assertEquals("Please confirm the new password", submit(form, "pass1234", "newpass1", ""));
        assertEquals("The passwords do not match", submit(form, "pass1234", "newpass1", "newpass2"));
        assertEquals("The new password is the same as the current one", submit(form, "pass1234", "pass1234", "pass1234"));
        // "abc12" has 5 characters, below the range of 6 to 10.
        assertEquals("The new password must be 6 to 10 characters", submit(form, "pass1234", "abc12", "abc12"));
        // "newpassword1" has 12 characters, above the range.
        assertEquals("The new password must be 6 to 10 characters", submit(form, "pass1234", "newpassword1", "newpassword1"));
        // The password is unchanged on the server, so none of the refused forms reached it.
        assertEquals("pass1234", account().get("Password").getAsString());

        // The server's own refusal shows its message.
        assertEquals("", submit(form, "wrong123", "newpass1", "newpass1"));
        // The form has no warning for this case; the server's refusal message appears in the
        // dialog.
        AppDriver.waitUntil("the server's answer", () -> "The current password is incorrect.".equals(dialogText()));
        assertEquals("pass1234", account().get("Password").getAsString());
    }

    @Test
    public void changedPasswordLogsInAndTheOldOneNoLonger() throws IOException {
        Lobby2Activity lobby = me(AppDriver.loginAs("demo01", "pass1234"));
        tap(lobby, "Password");
        Activity form = AppDriver.next(lobby);
        // An empty warning means every form rule passed and the request went to the server.
        assertEquals("", submit(form, "pass1234", "newpass1", "newpass1"));
        AppDriver.waitUntil("the success dialog", () -> "Password changed".equals(dialogText()));
        form.finish();

        lobby.findViewById(R.id.btnLogout).performClick();
        LoginActivity login = AppDriver.follow(lobby, LoginActivity.class);
        ((TextView) login.findViewById(R.id.accountEditTxt)).setText("demo01");
        ((TextView) login.findViewById(R.id.passwordEditTxt)).setText("pass1234");
        login.findViewById(R.id.loginBtn).performClick();
        // The old password is now refused by the server.
        AppDriver.waitUntil("the refusal", () -> "Incorrect username or password.".equals(dialogText()));
        ((TextView) login.findViewById(R.id.passwordEditTxt)).setText("newpass1");
        login.findViewById(R.id.loginBtn).performClick();
        AppDriver.follow(login, Lobby2Activity.class);
    }

    /** demo03's password changed longer ago than it is valid: the lobby opens with the security prompt. */
    @Test
    public void expiredPasswordLogsInWithTheSecurityPrompt() {
        Lobby2Activity lobby = AppDriver.loginAs("demo03", "renew123");
        // loginAs has already waited for the lobby, so the prompt is checked at once.
        assertEquals("Please change your password regularly", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_pos).performClick();
        // The prompt's positive button leads straight to the password form.
        assertTrue(AppDriver.next(lobby) instanceof ModifyPasswordActivity);
    }

    @Test
    public void notificationSwitchIsKeptOnThePushMessageServer() throws IOException {
        Lobby2Activity lobby = me(AppDriver.loginAs("demo01", "pass1234"));
        tap(lobby, "Notifications");
        Activity settings = AppDriver.next(lobby);
        Switch master = settings.findViewById(R.id.enableNotificationsSw);
        // The switch turns on only after the server's settings have been loaded; the seed account
        // has them enabled.
        AppDriver.waitUntil("the server's settings", () -> master.isChecked());

        // The tap goes to the row view, not the Switch, as a user's tap on the row would.
        settings.findViewById(R.id.enableNotificationView).performClick();
        // The test waits on the server's stored value, so the switch state alone cannot pass it.
        AppDriver.waitUntil("the server to keep it", () -> !pushSettings().get("Enabled").getAsBoolean());
        assertFalse(master.isChecked());
        settings.finish();

        // Opened again, the screen shows what the server now holds.
        tap(lobby, "Notifications");
        Activity again = AppDriver.next(lobby);
        Switch shown = again.findViewById(R.id.enableNotificationsSw);
        // With the master switch off, the match row is shown disabled.
        AppDriver.waitUntil("the server's settings", () -> !shown.isChecked() && !again.findViewById(R.id.matchTxt).isEnabled());
    }

    @Test
    public void darkModeAndAvatarAreKeptOnTheServer() throws IOException {
        Lobby2Activity lobby = me(AppDriver.loginAs("demo01", "pass1234"));
        lobby.findViewById(R.id.imageThumb).performClick();
        AppDriver.waitUntil("the avatars", () -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView avatars = sheet.findViewById(R.id.avatarRecyclerView);
        // The sheet lays out all 12 avatars at once.
        assertEquals(12, avatars.getChildCount());
        avatars.getChildAt(2).findViewById(R.id.avatarImg).performClick();
        sheet.findViewById(R.id.confirmBtn).performClick();
        AppDriver.waitUntil("the avatar to be saved", () -> !sheet.isShowing());
        // The item at position 2 is stored on the server as ThumbnailIdx 3.
        assertEquals(3, profile().get("ThumbnailIdx").getAsInt());
        assertEquals("The avatar has been updated", ShadowToast.getTextOfLatestToast());

        lobby.findViewById(R.id.homeLayout).performClick();
        lobby.findViewById(R.id.darkModeBtn).performClick();
        // Turning dark mode on restarts the lobby; the old one is finishing.
        Lobby2Activity restarted = (Lobby2Activity) AppDriver.next(lobby);
        assertTrue(lobby.isFinishing());
        TypedValue background = new TypedValue();
        restarted.getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
        // The restarted lobby's theme resolves its window background to the dark colour.
        assertEquals(R.color.dark_bg, background.resourceId);
        AppDriver.waitUntil("dark mode to be saved", () -> profile().get("EnableDarkMode").getAsBoolean());
        // Saving dark mode leaves the avatar that was saved before unchanged.
        assertEquals(3, profile().get("ThumbnailIdx").getAsInt());
    }

    // ----- helpers -----

    /** Opens the account tab. */
    private static Lobby2Activity me(Lobby2Activity lobby) {
        lobby.findViewById(R.id.moreLayout).performClick();
        // The Betting Settings row shows only once the account tab has opened.
        waitFor(lobby, "[Betting Settings]");
        return lobby;
    }

    /** Picks a language from the account tab; returns the lobby that restarts in it. */
    private static Lobby2Activity language(Lobby2Activity lobby, String row, String language) {
        lobby.findViewById(R.id.moreLayout).performClick();
        tap(lobby, row);
        Activity languages = AppDriver.next(lobby);
        tap(languages, language);
        // Leaving the language screen restarts the lobby; follow walks the started activities to
        // it.
        languages.onBackPressed();
        return AppDriver.follow(languages, Lobby2Activity.class);
    }

    /** Logs out from the account tab; the app then starts anew. */
    private static void logOut(Lobby2Activity lobby) {
        lobby.findViewById(R.id.moreLayout).performClick();
        AppDriver.waitUntil("the account page", () -> lobby.findViewById(R.id.btnLogout) != null);
        lobby.findViewById(R.id.btnLogout).performClick();
        AppDriver.follow(lobby, LoginActivity.class);
        // The second login in the same test must start like a new process, not reuse this
        // session's singletons.
        AppDriver.endProcess();
    }

    private static void waitFor(Activity activity, String texts) {
        try {
            // contains matches a run of bracketed texts anywhere on the screen, in layout order.
            AppDriver.waitUntil(texts, () -> AppDriver.visibleTexts(activity).contains(texts));
        } catch (AssertionError e) {
            // Adds the screen's texts to the timeout message, so a failure shows what was on
            // screen.
            throw new AssertionError(e.getMessage() + " in " + AppDriver.visibleTexts(activity));
        }
    }

    /** Taps the row or button that shows the text, as a finger would. */
    private static void tap(Activity activity, String text) {
        // Waiting first makes sure find has a visible view to return.
        waitFor(activity, "[" + text + "]");
        View v = find(activity.getWindow().getDecorView(), text);
        // Walks up from the text: a row inside an AdapterView is clicked through the list's item
        // click; otherwise the walk stops at the first view with a click listener.
        for (; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.hasOnClickListeners()) {
                break;
            }
        }
        v.performClick();
    }

    /** Drags a row of the list onto another, as a long press and a move do. */
    private static void drag(RecyclerView list, int from, int to) {
        View row = list.getChildAt(from), target = list.getChildAt(to);
        // The touch starts at the middle of the row and ends at the bottom of the target, so the
        // drag passes the target's middle.
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f, end = target.getBottom();
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling past the long-press timeout lets the long press fire before any move arrives.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        for (int i = 1; i <= 10; i++) {
            // Ten steps 16 ms apart move in a straight line; step i is at y + (end - y) * i / 10,
            // so step 10 reaches end.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + (end - y) * i / 10, 0));
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, end, 0));
        // The extra idle time lets the list settle after the drop before its rows are read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /** Fills the password form and submits it; returns the warning it shows. */
    private static String submit(Activity form, String current, String next, String confirm) {
        ((TextView) form.findViewById(R.id.currentPasswordEditTxt)).setText(current);
        ((TextView) form.findViewById(R.id.newPasswordEditTxt)).setText(next);
        ((TextView) form.findViewById(R.id.confirmPasswordEditTxt)).setText(confirm);
        form.findViewById(R.id.submitBtn).performClick();
        // This holds the form's own warning; it is empty when the form sent the request instead.
        return ((TextView) form.findViewById(R.id.inputAlertTxt)).getText().toString();
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none, so waits on a new message are not satisfied by an old
        // dialog.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.dialog_message);
        return message == null ? null : message.getText().toString();
    }

    /** What the stand-in now holds for demo01. */
    private static JsonObject account() {
        return account("demo01");
    }

    private static JsonObject account(String user) {
        try {
            // The IOException is wrapped because these calls run inside waitUntil conditions,
            // which cannot throw checked exceptions.
            return StandInServer.account(user);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject profile() {
        return account().getAsJsonObject("Profile");
    }

    private static JsonObject pushSettings() {
        return account().getAsJsonObject("PushSettings");
    }

    /** A bet the user places in another session: 1X2 draw of today's soccer match 90002. */
    private static void bet(String user, String password, int stake) throws IOException {
        String token = post("Auth/Login", null, "{\"UserName\":\"" + user + "\",\"Password\":\"" + password + "\"}")
                .get("AccessToken").getAsString();
        JsonObject placed = post("Betting/SingleBet", token, "{\"BetTickets\":{\"MultiTicketInfo\":[{\"oddsid\":700023,"
                + "\"betteam\":\"x\",\"stake\":" + stake + "}]},\"BetUserInfo\":{\"acceptAnyOdds\":true}}");
        // Code 0 for the single ticket means it was accepted; on failure, the whole reply goes
        // into the message.
        assertEquals(placed.toString(), 0, placed.getAsJsonArray("ItemList").get(0).getAsJsonObject().get("Code").getAsInt());
    }

    private static JsonObject post(String call, String token, String body) throws IOException {
        // NO_PROXY sends the call directly to the local server, whatever proxy the JVM is set to
        // use.
        HttpURLConnection conn = (HttpURLConnection) new URL(server + "/v1.2/" + call).openConnection(Proxy.NO_PROXY);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            conn.setRequestProperty("X-Auth-Token", token);
        }
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws IOException here for an HTTP error status, so a refused call
        // fails the test.
        return JsonParser.parseString(new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
