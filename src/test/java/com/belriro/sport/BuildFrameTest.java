/*
 * Checks that the build hands the app's merged manifest and resources to Robolectric. It runs
 * under a plain Application, so none of the app's start-up code runs. The test resolves the
 * launcher activity from the manifest and inflates one layout under the app's theme.
 */
package com.belriro.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The build links the app's manifest and res/ and hands them to Robolectric. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuildFrameTest {

    @Test
    public void manifestNamesTheLauncherAndALayoutInflates() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits resolution to the app's own package, so only its own launcher entry
        // can match.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        assertEquals("com.belriro.sport.ui.view.InitialActivity", launcher.activityInfo.name);

        // Set before inflating, so the layout's theme attributes resolve against AppTheme instead
        // of the plain Application's default theme.
        app.setTheme(R.style.AppTheme);
        View root = LayoutInflater.from(app).inflate(R.layout.activity_main, null);
        assertNotNull(root.<Toolbar>findViewById(R.id.toolbar));
    }
}
