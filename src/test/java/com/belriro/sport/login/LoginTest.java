/*
 * Drives the app under Robolectric from its launch screen through login by account and password,
 * login through the web page's JavaScript bridge, logout, field checks with remember-password, and
 * forced logouts. Each test starts from a reset StandInServer and a cleared saved login. Each ends
 * by closing the screens, stopping SubscribeService and draining the main looper, so nothing from
 * one test acts in the next. The server side is read through sessions, which gives an account's
 * open session count. The screen side is read through dialogText, which returns the showing
 * dialog's message or null so that waitUntil can poll it.
 */
package com.belriro.sport.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.belriro.sport.AppDriver;
import com.belriro.sport.R;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.service.SubscribeService;
import com.belriro.sport.ui.view.Lobby2Activity;
import com.belriro.sport.ui.view.LoginActivity;
import com.belriro.sport.ui.view.LoginWebActivity;
import com.belriro.sport.ui.view.model.JSInterfaceModel;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** Log in (account and password, or the login web page) and log out, from the app's own start. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Base URL returned by AppDriver.startServers, set once for the class; the web login page's
     * address must start with it.
     */
    private static String server;

    @BeforeClass
    public static void servers() {
        server = AppDriver.startServers();
    }

    @Before
    public void seed() throws Exception {
        // Resetting before every test lets the session counts asserted below start from the
        // server's state after reset, not from an earlier test.
        StandInServer.reset();
        // A fresh install: no login saved by an earlier test in this JVM (the app's singletons outlive tests).
        CacheDataManager.getInstance().clearLoginInstance();
    }

    @After
    public void endProcess() {
        // As when the process ends: the screens and the app's service go with their receivers, so
        // none of them acts in a later test.
        AppDriver.closeAll();
        Context app = RuntimeEnvironment.getApplication();
        app.stopService(new Intent(app, SubscribeService.class));
        // Idling runs the work the stop posted to the main looper while this test still owns it.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logInWithGoodAndWrongPassword() throws Exception {
        // With no saved login, the start ends on the login screen.
        LoginActivity login = AppDriver.follow(AppDriver.launch(), LoginActivity.class);
        type(login, "demo01", "wrong");
        login.findViewById(R.id.loginBtn).performClick();
        // The dialog shows only after the login call answers, so the test polls instead of
        // asserting right after the click.
        AppDriver.waitUntil("the error dialog", () -> dialogText() != null);
        assertEquals("Incorrect username or password.", dialogText());
        // A refused password must not open a session on the server.
        assertEquals(0, sessions("demo01"));

        // The same screen is reused; type overwrites both fields.
        type(login, "demo01", "pass1234");
        login.findViewById(R.id.loginBtn).performClick();
        Lobby2Activity lobby = AppDriver.follow(login, Lobby2Activity.class);
        // The lobby shows the account's display name in square brackets.
        assertTrue(AppDriver.visibleTexts(lobby).contains("[Demo One]"));
    }

    @Test
    public void logInThroughTheWebPage() throws Exception {
        LoginActivity login = AppDriver.follow(AppDriver.launch(), LoginActivity.class);
        login.findViewById(R.id.goAroundTxt).performClick();
        LoginWebActivity web = AppDriver.follow(login, LoginWebActivity.class);
        WebView page = web.findViewById(R.id.login_web_view);
        // The web login page is loaded from the same server, under /login with a query string.
        assertTrue(Shadows.shadowOf(page).getLastLoadedUrl().startsWith(server + "/login?"));

        // The page's side: its script posts act=login with the token its own login gave.
        JSInterfaceModel bridge = (JSInterfaceModel) Shadows.shadowOf(page).getJavascriptInterface("OnebookInterface");
        // A token that did not come from loginToken is refused, and the dialog text carries the
        // code 21002.
        bridge.postMessage("{\"act\":\"login\",\"data\":{\"token\":\"Lspent\"}}");
        AppDriver.waitUntil("the error dialog", () -> dialogText() != null);
        assertEquals("Login failed (21002)", dialogText());

        // loginToken makes the server issue a token it accepts for demo02, so this message leads
        // on to the lobby.
        bridge.postMessage("{\"act\":\"login\",\"data\":{\"token\":\"" + StandInServer.loginToken("demo02", "secret99") + "\"}}");
        Lobby2Activity lobby = AppDriver.follow(web, Lobby2Activity.class);
        assertTrue(AppDriver.visibleTexts(lobby).contains("[Demo Two]"));
    }

    @Test
    public void logOutReturnsToTheLoginScreen() throws Exception {
        Lobby2Activity lobby = AppDriver.loginAs("demo01", "pass1234");
        // loginAs has opened exactly one session for demo01.
        assertEquals(1, sessions("demo01"));
        logOut(lobby);
        // The login screen may already show while the logout call is still on its way.
        AppDriver.waitUntil("the stand-in to end the session", () -> sessionsOf("demo01") == 0);
    }

    /**
     * Wraps sessions and rethrows any checked exception as IllegalStateException, so it can be
     * called from the waitUntil condition.
     */
    private static int sessionsOf(String user) {
        try {
            return sessions(user);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void emptyFieldsAreRefusedAndRememberPasswordRefillsTheNextStart() throws Exception {
        LoginActivity login = AppDriver.follow(AppDriver.launch(), LoginActivity.class);
        type(login, "", "secret99");
        login.findViewById(R.id.loginBtn).performClick();
        // No wait is needed: the dialog is already showing when the click returns, and no session
        // is opened.
        assertEquals("Please enter your account.", dialogText());
        type(login, "demo02", "");
        login.findViewById(R.id.loginBtn).performClick();
        assertEquals("Please enter your password.", dialogText());
        // Neither refused attempt opened a session for demo02.
        assertEquals(0, sessions("demo02"));

        type(login, "demo02", "secret99");
        CheckedTextView remember = login.findViewById(R.id.rememberPasswordTxt);
        // Clicks only when the box is unchecked, so an already checked box is left alone; the
        // later launch expects it checked.
        if (!remember.isChecked()) {
            remember.performClick();
        }
        login.findViewById(R.id.loginBtn).performClick();
        // Logging out makes the next launch stop at the login screen, where the remembered fields
        // are filled back in.
        logOut(AppDriver.follow(login, Lobby2Activity.class));

        LoginActivity next = AppDriver.follow(AppDriver.launch(), LoginActivity.class);
        assertEquals("demo02", ((EditText) next.findViewById(R.id.accountEditTxt)).getText().toString());
        assertEquals("secret99", ((EditText) next.findViewById(R.id.passwordEditTxt)).getText().toString());
        assertTrue(((CheckedTextView) next.findViewById(R.id.rememberPasswordTxt)).isChecked());
    }

    @Test
    public void forcedLogoutWhenKickedOrTheTokenCannotBeExchanged() throws Exception {
        // An expired access token is exchanged and the call goes through: the user stays.
        Lobby2Activity lobby = AppDriver.loginAs("demo01", "pass1234");
        // moreLayout opens the account page, which holds btnRefresh and btnLogout; it appears
        // asynchronously, hence the wait.
        lobby.findViewById(R.id.moreLayout).performClick();
        AppDriver.waitUntil("the account page", () -> lobby.findViewById(R.id.btnRefresh) != null);
        StandInServer.expireTokens();
        lobby.findViewById(R.id.btnRefresh).performClick();
        // waitUntil serves as a 2.5 s wall-clock pause, so the refresh and its token exchange
        // finish before the check.
        long end = System.currentTimeMillis() + 2500;
        AppDriver.waitUntil("the refresh and a few odds-store polls", () -> System.currentTimeMillis() > end);
        // No activity was started, so the user stayed in the lobby after the exchange.
        assertNull(Shadows.shadowOf(lobby).peekNextStartedActivity());

        // The session has ended: the token exchange fails and the user is sent to the login screen.
        // The clock stands still, so only the refresh talks to the server (no odds-store poll).
        StandInServer.kick("demo01", 21563);
        StandInServer.expireTokens();
        lobby.findViewById(R.id.btnRefresh).performClick();
        // A 30 s deadline bounds the loop. It idles the main looper every 20 ms until an activity
        // start is queued, and peek leaves that start for follow.
        long deadline = System.currentTimeMillis() + 30_000;
        while (Shadows.shadowOf(lobby).peekNextStartedActivity() == null) {
            if (System.currentTimeMillis() > deadline) {
                fail("no forced logout after the failed token exchange");
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        LoginActivity login = AppDriver.follow(lobby, LoginActivity.class);

        // Kicked out while in the lobby: the minute's login check (or the odds store) hears it.
        type(login, "demo01", "pass1234");
        login.findViewById(R.id.loginBtn).performClick();
        Lobby2Activity again = AppDriver.follow(login, Lobby2Activity.class);
        StandInServer.kick("demo01", 21561);
        // Advancing the main looper's clock by 61 s lets a check that runs once a minute fire and
        // see the kick.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        AppDriver.follow(again, LoginActivity.class);
    }

    /**
     * Waits for the account page's logout button, clicks it and expects the login screen next.
     */
    private static void logOut(Lobby2Activity lobby) {
        lobby.findViewById(R.id.moreLayout).performClick();
        AppDriver.waitUntil("the account page", () -> lobby.findViewById(R.id.btnLogout) != null);
        lobby.findViewById(R.id.btnLogout).performClick();
        AppDriver.follow(lobby, LoginActivity.class);
    }

    /**
     * An empty string clears a field, which the empty-field checks rely on.
     */
    private static void type(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.accountEditTxt)).setText(account);
        ((EditText) login.findViewById(R.id.passwordEditTxt)).setText(password);
    }

    /**
     * Returns null when no dialog exists, it is closed, or it has no dialog_message view, so
     * callers can poll until a message shows.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(R.id.dialog_message);
        return message == null ? null : message.getText().toString();
    }

    /** How many sessions the stand-in holds open for the user. */
    private static int sessions(String user) throws Exception {
        // Reads the Sessions number from the account JSON that StandInServer.account returns.
        return StandInServer.account(user).get("Sessions").getAsInt();
    }
}
