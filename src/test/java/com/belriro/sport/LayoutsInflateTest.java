/*
 * Inflates every layout file in src/main/res/layout inside a live AppCompatActivity under
 * AppTheme, so fragment tags and theme attributes can resolve. Failures are collected, not thrown
 * at once, so a single run reports every broken layout with its cause.
 */
package com.belriro.sport;

import static org.junit.Assert.assertTrue;

import android.content.res.XmlResourceParser;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Every layout of res/layout inflates under the app's theme, inside an activity (for its fragments). */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme goes on before setup() creates the activity, so its onCreate and every later
        // inflation see AppTheme.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failures = new ArrayList<>();
        int count = 0;
        for (Field field : R.layout.class.getFields()) {
            // R.layout also holds the libraries' layouts: only the app's own are checked
            if (!new File("src/main/res/layout/" + field.getName() + ".xml").exists()) continue;
            // Each R.layout field is a static int, so getInt reads the resource id without an
            // instance.
            int id = field.getInt(null);
            count++;
            try {
                // Each layout gets a new parent, so one layout's inflation leaves nothing behind
                // for the next.
                FrameLayout parent = new FrameLayout(activity);
                // attachToRoot is true only for a merge root, which cannot inflate without
                // attaching; other layouts use the parent only for their layout params.
                inflater.inflate(id, parent, isMerge(activity.getResources().getLayout(id)));
            } catch (Throwable e) {
                // The cause is added because an inflation error often wraps the exception that
                // shows the real fault.
                failures.add(field.getName() + ": " + e + (e.getCause() != null ? " / " + e.getCause() : ""));
            }
        }
        // The file check is relative to the working directory; run elsewhere, every field would be
        // skipped and the test would otherwise pass with nothing checked.
        assertTrue("no layouts found", count > 0);
        assertTrue(failures.size() + " of " + count + " layouts fail:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /** A <merge> root only inflates into a parent. */
    private static boolean isMerge(XmlResourceParser parser) throws Exception {
        // Skips the document start and any other events up to the first start tag, which is the
        // layout's root element.
        while (parser.next() != XmlResourceParser.START_TAG) { }
        return "merge".equals(parser.getName());
    }
}
