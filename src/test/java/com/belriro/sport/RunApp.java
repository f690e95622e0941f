package com.belriro.sport;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's run command (`mvn -B -q test -Dtest=RunApp`; the normal test run leaves it out): starts
 * the stand-in servers and the app from its launcher, follows the start chain to the first screen that
 * waits for the user, and prints that screen and its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @BeforeClass
    public static void servers() {
        System.out.println("stand-in servers at " + AppDriver.startServers());
    }

    @Test
    public void run() {
        Activity screen = AppDriver.launch();
        System.out.println("screen: " + screen.getClass().getSimpleName() + "  " + AppDriver.visibleTexts(screen));
        while (true) {
            screen = AppDriver.next(screen);
            System.out.println("screen: " + screen.getClass().getSimpleName() + "  " + AppDriver.visibleTexts(screen));
            if (screen.getClass().getSimpleName().matches("LoginActivity|Lobby2Activity|UnderMaintenanceActivity|IPDeniedActivity")) {
                return;
            }
        }
    }
}
