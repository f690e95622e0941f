package com.belriro.sport.push;

import static com.belriro.sport.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.belriro.sport.AppDriver;
import com.belriro.sport.R;
import com.belriro.sport.service.FCMService;
import com.belriro.sport.service.NotificationIntentService;
import com.belriro.sport.ui.view.InitialActivity;
import com.belriro.sport.ui.view.Lobby2Activity;
import com.belriro.sport.ui.view.LoginActivity;
import com.belriro.sport.ui.view.MatchDetailActivity;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import standin.StandInServer;

/**
 * Push notifications as FCM delivers them: the platform starts FCMService with the message's
 * intent, with the app in front or in the background.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /** demo01's user id in the stand-in's seed. */
    private static final long DEMO01 = 1001;

    @BeforeClass
    public static void servers() {
        AppDriver.startServers();
    }

    @Before
    public void seed() throws Exception {
        StandInServer.reset();
    }

    @After
    public void endProcess() {
        AppDriver.endProcess();
    }

    @Test
    public void kickOffInFrontShowsPopupWhoseTapOpensTheMatch() {
        Lobby2Activity lobby = AppDriver.loginAs("demo01", "pass1234");
        leaveFront(lobby);
        long now = System.currentTimeMillis() / 1000;
        deliver(kickOff(DEMO01, 90001, now));

        PopupWindow popup = popup(lobby);
        assertTrue(texts(popup.getContentView()), texts(popup.getContentView()).contains("[Red Lions v Blue Hawks at " + hhmm(now) + "]"));
        RecyclerView summary = popup.getContentView().findViewById(R.id.popupNotificationsCollapseRecycler);
        summary.getChildAt(0).performClick();

        Activity match = AppDriver.next(lobby);
        assertTrue(match instanceof MatchDetailActivity);
        assertTrue(AppDriver.visibleTexts(match), AppDriver.visibleTexts(match).contains("Red Lions"));
        assertFalse(popup.isShowing());
    }

    @Test
    public void kickOffInBackgroundPostsNotificationWhoseTapOpensTheMatch() throws Exception {
        Lobby2Activity lobby = AppDriver.loginAs("demo01", "pass1234");
        leaveFront(null);
        deliver(kickOff(DEMO01, 90001, System.currentTimeMillis() / 1000));

        Notification notification = notification(lobby, "Kick-off");
        assertEquals("Red Lions v Blue Hawks starts now", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        notification.contentIntent.send();

        Intent tapped = Shadows.shadowOf(lobby.getApplication()).getNextStartedActivity();
        assertEquals(InitialActivity.class.getName(), tapped.getComponent().getClassName());
        // The app's task is still there, so the launcher screen opens on top of it and hands the
        // message on.
        ActivityController<InitialActivity> initial = Robolectric.buildActivity(InitialActivity.class, tapped);
        Shadows.shadowOf(initial.get()).setIsTaskRoot(false);
        initial.setup();
        Activity match = AppDriver.next(initial.get());
        assertTrue(match instanceof MatchDetailActivity);
        assertTrue(AppDriver.visibleTexts(match), AppDriver.visibleTexts(match).contains("Red Lions"));
    }

    @Test
    public void deviceTokenReachesThePushMessageServer() throws Exception {
        AppDriver.loginAs("demo01", "pass1234");
        AppDriver.waitUntil("the device token on the push-message server", () -> !deviceToken("demo01").isEmpty());
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), deviceToken("demo01"));
    }

    @Test
    public void messageTypesEachTakeTheirBranch() throws Exception {
        Lobby2Activity lobby = AppDriver.loginAs("demo01", "pass1234");
        leaveFront(lobby);
        long start = System.currentTimeMillis() / 1000 + 3600;
        String maintenance = message(DEMO01, 2, "\"start\":\"" + start + "\",\"end\":\"" + (start + 1800) + "\"");
        String times = hhmm(start) + " - " + hhmm(start + 1800);

        // In front: maintenance joins the pop-up; a general notice, a goal and a message that is no
        // JSON show nothing.
        deliver(maintenance);
        PopupWindow popup = popup(lobby);
        assertTrue(texts(popup.getContentView()), texts(popup.getContentView()).contains(lobby.getString(R.string.str_msg_maintenance_alert)));
        assertTrue(texts(popup.getContentView()), texts(popup.getContentView()).contains(times));
        deliver(message(DEMO01, 3, ""));
        deliver(message(DEMO01, 5, "\"match_id\":\"90001\""));
        deliver("not json");
        assertFalse(texts(popup.getContentView()), texts(popup.getContentView()).contains("+"));

        // In the background: maintenance becomes a system notification; logout drops the user's
        // login and opens the login screen.
        leaveFront(null);
        deliver(maintenance);
        Notification notice = notification(lobby, lobby.getString(R.string.str_msg_maintenance_alert));
        assertTrue(String.valueOf(notice.extras.getCharSequence(Notification.EXTRA_TEXT)), String.valueOf(notice.extras.getCharSequence(Notification.EXTRA_TEXT)).endsWith(times));

        deliver(message(DEMO01, 1, ""));
        LoginActivity login = (LoginActivity) AppDriver.open(started(lobby, LoginActivity.class));
        assertTrue(AppDriver.visibleTexts(login), login.findViewById(R.id.loginBtn).isShown());
    }

    @Test
    public void notificationActionsBringTheAppBackOrCloseIt() throws Exception {
        Lobby2Activity lobby = AppDriver.loginAs("demo01", "pass1234");
        // The live-odds service's ongoing notification: a tap asks NotificationIntentService to go
        // back to the app, whose launcher screen, opening on the app's task, steps aside.
        Notification running = notification(lobby, lobby.getString(R.string.app_name));
        leaveFront(null);
        running.contentIntent.send();
        ActivityController<InitialActivity> initial = Robolectric.buildActivity(InitialActivity.class, started(lobby, InitialActivity.class));
        Shadows.shadowOf(initial.get()).setIsTaskRoot(false);
        initial.setup();
        assertTrue(initial.get().isFinishing());
        assertFalse(lobby.isFinishing());

        // The close action closes the app's screens.
        lobby.startService(new Intent(lobby, NotificationIntentService.class).setAction("android.intent.CLOSE_ACTIVITY"));
        AppDriver.waitUntil("the lobby to close", lobby::isFinishing);
    }

    // ----- helpers -----

    /** The device token the stand-in's push-message server holds for an account. */
    static String deviceToken(String user) {
        try {
            return StandInServer.account(user).get("DeviceToken").getAsString();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A message of the given type for a user, with the given msg_info entries. */
    static String message(long userId, int type, String info) {
        return "{\"cust_id\":\"" + userId + "\",\"msg_type\":\"" + type + "\",\"msg_title\":\"Notice\",\"msg_content\":\"Notice\",\"msg_info\":{" + info + "}}";
    }

    static String hhmm(long seconds) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(seconds * 1000));
    }

    /** The kick-off of a match of the seed's Harbour Premier League, shown at kickoff (epoch seconds). */
    static String kickOff(long userId, long matchId, long kickoff) {
        return "{\"cust_id\":\"" + userId + "\",\"msg_type\":\"4\",\"msg_title\":\"Kick-off\",\"msg_content\":\"Red Lions v Blue Hawks at {time}\","
                + "\"msg_info\":{\"globalshowtime\":\"" + kickoff + "\",\"league_group_id\":\"1\",\"league_id\":\"101\","
                + "\"sport_icon\":\"S\",\"league_name\":\"Harbour Premier League\",\"sport_type\":\"1\",\"match_id\":\"" + matchId + "\","
                + "\"home_id\":\"1101\",\"away_id\":\"1102\",\"home_name\":\"Red Lions\",\"away_name\":\"Blue Hawks\"}}";
    }

    /**
     * FCM delivers a message with a notification part (title, body) and the app's data: the
     * platform starts the app's messaging service with it.
     */
    static void deliver(String customData) {
        FCMService service = Robolectric.buildService(FCMService.class, new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("gcm.n.title", "Kick-off").putExtra("gcm.n.body", "Red Lions v Blue Hawks starts now")
                .putExtra("custom_data", customData)).create().startCommand(0, 1).get();
        // The service stops itself once the message is handled; what it broadcast then reaches the
        // screens on the main looper.
        AppDriver.waitUntil("the message to be handled", () -> Shadows.shadowOf(service).isStoppedBySelf());
        ShadowLooper.idleMainLooper();
    }

    /**
     * The app's screens other than {@code front} leave the front as the platform does when another
     * screen covers them or the user goes Home: they pause, then stop.
     */
    static void leaveFront(Activity front) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        for (Activity a : new ArrayList<>(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED))) {
            if (a != front) {
                instrumentation.callActivityOnPause(a);
            }
        }
        for (Activity a : new ArrayList<>(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.PAUSED))) {
            if (a != front) {
                instrumentation.callActivityOnStop(a);
            }
        }
    }

    /** Waits until the app posts a notification with the given title and returns it. */
    static Notification notification(Activity any, String title) {
        NotificationManager manager = (NotificationManager) any.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification[] found = new Notification[1];
        AppDriver.waitUntil("a notification titled " + title, () -> {
            for (Notification n : Shadows.shadowOf(manager).getAllNotifications()) {
                if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                    found[0] = n;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits until the app starts an activity of the given type and returns its intent. */
    static Intent started(Activity any, Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        AppDriver.waitUntil(type.getSimpleName() + " to start", () -> {
            Intent next = Shadows.shadowOf(any.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(type.getName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    static PopupWindow popup(Activity activity) {
        AppDriver.waitUntil("the notification pop-up", () -> {
            PopupWindow w = Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow();
            return w != null && w.isShowing() && texts(w.getContentView()).length() > 0;
        });
        return Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow();
    }

}
