/*
 * Launches the app under Robolectric and checks where the start leads for each server state: a
 * saved login, a brand extra, an update server that does not answer, a newer version, maintenance,
 * a denied IP, a kick and a statement-only account. Before each test the server is reset and any
 * saved login is cleared. After each test SubscribeService is stopped and the main looper drained.
 * The dialog helpers scan shown dialogs newest first and pick one by a view it holds, so tests can
 * poll for a dialog's text and click its buttons.
 */
package com.belriro.sport.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.belriro.sport.AppDriver;
import com.belriro.sport.R;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.service.SubscribeService;
import com.belriro.sport.ui.view.IPDeniedActivity;
import com.belriro.sport.ui.view.InitialActivity;
import com.belriro.sport.ui.view.Lobby2Activity;
import com.belriro.sport.ui.view.LoginActivity;
import com.belriro.sport.ui.view.StatementActivity;
import com.belriro.sport.ui.view.maintenance.UnderMaintenanceActivity;

import androidx.core.content.FileProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Predicate;

import standin.StandInServer;

/** The start: from the launcher through the update server's checks to the login screen or the lobby. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void servers() {
        // Runs once; the servers stay up for every test in the class.
        AppDriver.startServers();
    }

    @Before
    public void seed() throws Exception {
        // Every test starts from the server's state after reset.
        StandInServer.reset();
        // The app's singletons outlive each test's application in this JVM: start with no saved login.
        CacheDataManager.getInstance().clearLoginInstance();
    }

    /** Stops the odds service a lobby started, so that it does not go on checking the login. */
    @After
    public void stopServices() {
        Application app = RuntimeEnvironment.getApplication();
        app.stopService(new Intent(app, SubscribeService.class));
        // Idling runs what the stop posted to the main looper before the next test begins.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savedLoginStartsInLobby() {
        // loginAs leaves a saved login, so the next launch from the launcher goes straight to the
        // lobby.
        AppDriver.loginAs("demo01", "pass1234");
        Activity next = AppDriver.next(AppDriver.launch());
        assertTrue(next instanceof Lobby2Activity);
        assertTrue(AppDriver.visibleTexts(next).contains("[Demo One]"));
    }

    /** A start given a brand signs in with the brand's token and keeps its banking pages. */
    @Test
    public void brandStartSignsInWithTheBrandToken() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), InitialActivity.class).putExtra("brand", "b77");
        // Per the asserts, brand b77 signs demo02 in, opening one session, with no login typed.
        Activity lobby = AppDriver.next(AppDriver.open(start));
        assertTrue(AppDriver.visibleTexts(lobby).contains("[Demo Two]"));
        assertEquals(1, sessions("demo02"));
        lobby.findViewById(R.id.frameDeposit).performClick();
        WebView page = AppDriver.next(lobby).findViewById(R.id.webView);
        // The deposit page's URL carries the brand and the app's current access token as tk.
        assertEquals(StandInServer.baseUrl() + "/bank/b77/deposit?tk=" + OddsApiManager.getInstance().getAccessToken(),
                Shadows.shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void noUpdateServerAnswersStopsTheStart() throws Exception {
        // With the update server switched off, the start cannot go on and shows an error dialog.
        StandInServer.admin("update-server", "on", "false");
        Activity start = AppDriver.launch();
        AppDriver.waitUntil("the error message", () -> text(R.id.dialog_message) != null);
        assertEquals("Can not connect to server!", text(R.id.dialog_message));
        holding(R.id.dialog_button_pos).findViewById(R.id.dialog_button_pos).performClick();
        // The positive button of that dialog finishes the start screen.
        assertTrue(start.isFinishing());
    }

    /** Close goes on to the login screen (no saved login); Update downloads, checks and installs. */
    @Test
    public void newerVersionCloseOrUpdate() throws Exception {
        // The server now reports 2.3.0, and the update dialog shows that number and the release
        // text.
        StandInServer.admin("app-version", "version", "2.3.0");
        Activity start = AppDriver.launch();
        AppDriver.waitUntil("the update dialog", () -> text(R.id.new_build) != null);
        assertEquals("2.3.0", text(R.id.new_build));
        assertEquals("Fixes and improvements.", text(R.id.dialog_message));
        // Close skips the update; with no saved login the start continues to the login screen.
        holding(R.id.new_build).findViewById(R.id.dialog_button_neg).performClick();
        assertTrue(AppDriver.next(start) instanceof LoginActivity);

        // The user allowed storage access before; the device has its Download folder.
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Creates the download folder under external storage, where the installer's file path must
        // end up.
        new File(Environment.getExternalStorageDirectory(), "download").mkdirs();
        // FileProvider keeps the storage roots of the first test in this JVM; each test has its own.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        Activity again = AppDriver.launch();
        AppDriver.waitUntil("the update dialog", () -> text(R.id.new_build) != null);
        holding(R.id.new_build).findViewById(R.id.dialog_button_pos).performClick();
        // The progress dialog's positive button becomes enabled only once the download has
        // finished, so the test waits for that.
        AppDriver.waitUntil("the download to finish", () -> shown(dialog -> dialog instanceof ProgressDialog
                && ((ProgressDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).isEnabled()) != null);
        ((ProgressDialog) shown(dialog -> dialog instanceof ProgressDialog)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.waitUntil("the installer", () -> Shadows.shadowOf(app).peekNextStartedActivity() != null);
        Intent install = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer is opened with ACTION_VIEW on the downloaded APK's path and its package
        // MIME type.
        assertTrue(install.getData().getPath().endsWith("/download/nova88_sports_android.apk"));
        // Starting the installer finishes the start screen.
        assertTrue(again.isFinishing());
    }

    /** Maintenance (its screen, and the alarm at its end), a denied IP and a kick, each sends the saved login to the login screen. */
    @Test
    public void savedLoginRefusedByTheServer() throws Exception {
        AppDriver.loginAs("demo01", "pass1234");
        SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // The server's times are written without a zone, as GMT+08:00 wall-clock time.
        server.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        // end is rounded down to whole seconds, so the second-precision string parses back to the
        // same millisecond. For example, now = 1 000 000 500 ms gives (1 000 000 + 1800) × 1000 =
        // 1 001 800 000 ms.
        long end = (System.currentTimeMillis() / 1000 + 1800) * 1000;
        // Maintenance began an hour before end, so it is already running at launch.
        StandInServer.admin("maintenance", "on", "true", "start", server.format(new Date(end - 3600_000)), "end", server.format(new Date(end)));
        Activity um = AppDriver.next(AppDriver.launch());
        assertTrue(um instanceof UnderMaintenanceActivity);
        // The screen shows the end in the device's local time as MM/dd/yyyy h:mm a.
        assertTrue(AppDriver.visibleTexts(um).contains(new SimpleDateFormat("MM/dd/yyyy h:mm a").format(new Date(end))));
        AlarmManager alarms = (AlarmManager) um.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = Shadows.shadowOf(alarms).peekNextScheduledAlarm();
        // The alarm is scheduled for the exact end of maintenance.
        assertEquals(end, alarm.getTriggerAtMs());
        Shadows.shadowOf(alarms).fireAlarm(alarm);
        // Firing the alarm sends the user on to the login screen.
        assertTrue(AppDriver.next(um) instanceof LoginActivity);

        StandInServer.setMaintenance(false);
        StandInServer.setIpDenied(true);
        Activity denied = AppDriver.next(AppDriver.launch());
        assertTrue(denied instanceof IPDeniedActivity);
        denied.findViewById(R.id.ip_denied_back_btn).performClick();
        // The IP-denied screen's back button leads to the login screen.
        assertTrue(AppDriver.next(denied) instanceof LoginActivity);

        StandInServer.setIpDenied(false);
        StandInServer.admin("kicked-out", "user", "demo01");
        assertTrue(AppDriver.next(AppDriver.launch()) instanceof LoginActivity);
        // The kick ended the session that loginAs had opened.
        assertEquals(0, sessions("demo01"));
    }

    @Test
    public void statementOnlyLoginStartsInStatement() {
        AppDriver.loginAs("statement01", "view0001");
        Activity next = AppDriver.next(AppDriver.launch());
        assertTrue(next instanceof StatementActivity);
        // A statement-only account starts on StatementActivity, with a dialog showing the
        // statement-only maintenance message.
        assertEquals(next.getString(R.string.str_msg_maintenance_statement_only), text(R.id.dialog_message));
    }

    /** The latest dialog that shows and is of the kind asked, or null. */
    private static Dialog shown(Predicate<Dialog> kind) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walking from the newest dialog means a newer match wins over an older one; the method
        // returns null when none matches.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && kind.test(dialogs.get(i))) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /**
     * The showing dialog that contains a view with this id, or null.
     */
    private static Dialog holding(int id) {
        return shown(dialog -> dialog.findViewById(id) != null);
    }

    /** The text of a view in a dialog that shows, or null. */
    private static String text(int id) {
        // Returns null when no showing dialog holds the view; otherwise the view is read as a
        // TextView.
        return holding(id) == null ? null : ((TextView) holding(id).findViewById(id)).getText().toString();
    }

    private static int sessions(String user) throws Exception {
        // Open session count for the account on the server.
        return StandInServer.account(user).get("Sessions").getAsInt();
    }
}
