package com.belriro.sport;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belriro.sport.ui.view.InitialActivity;
import com.belriro.sport.ui.view.Lobby2Activity;
import com.belriro.sport.ui.view.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Drives the app as the platform would under Robolectric: the stand-in servers first, then the
 * launcher activity, following each activity the app starts. The app's network calls run on real
 * threads against the stand-in, so waiting means idling the main looper until a condition holds.
 */
public final class AppDriver {
    private static final long TIMEOUT_MS = 30_000;

    private AppDriver() {
    }

    /** Starts the stand-in servers (once per JVM); call before any app class loads. */
    public static String startServers() {
        try {
            return StandInServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Idles the main looper (and its delayed tasks) until the condition holds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Starts the launcher activity, as the platform does when the app's icon is tapped. */
    public static Activity launch() {
        return Robolectric.buildActivity(InitialActivity.class).setup().get();
    }

    /**
     * Waits until {@code from} starts an activity and brings that activity up with the intent the app
     * gave; returns it.
     */
    public static Activity next(Activity from) {
        Intent[] started = new Intent[1];
        waitUntil(from.getClass().getSimpleName() + " to start an activity", () -> {
            started[0] = Shadows.shadowOf(from).getNextStartedActivity();
            return started[0] != null;
        });
        return open(started[0]);
    }

    /** Brings up the activity an intent names. */
    public static Activity open(Intent intent) {
        ComponentName component = intent.getComponent();
        try {
            Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Follows the activities the app starts until one of the given type shows. */
    public static <T extends Activity> T follow(Activity from, Class<T> target) {
        Activity current = from;
        while (!target.isInstance(current)) {
            current = next(current);
        }
        return target.cast(current);
    }

    /** Starts the app, logs in on its login screen and returns the lobby that opens. */
    public static Lobby2Activity loginAs(String account, String password) {
        LoginActivity login = follow(launch(), LoginActivity.class);
        ((EditText) login.findViewById(R.id.accountEditTxt)).setText(account);
        ((EditText) login.findViewById(R.id.passwordEditTxt)).setText(password);
        login.findViewById(R.id.loginBtn).performClick();
        return follow(login, Lobby2Activity.class);
    }

    /** The screen's fragment of a type, among its fragments and the pages they hold, once it has a view. */
    public static Fragment fragment(FragmentActivity activity, Class<? extends Fragment> type) {
        Fragment[] found = new Fragment[1];
        waitUntil(type.getSimpleName(), () -> (found[0] = fragment(activity.getSupportFragmentManager().getFragments(), type)) != null
                && found[0].getView() != null);
        return found[0];
    }

    private static Fragment fragment(List<Fragment> fragments, Class<? extends Fragment> type) {
        for (Fragment f : fragments) {
            Fragment found = type.isInstance(f) ? f : fragment(f.getChildFragmentManager().getFragments(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits for the bottom sheet with the tag to show; returns its content. */
    public static View sheet(FragmentActivity activity, String tag) {
        DialogFragment[] shown = new DialogFragment[1];
        waitUntil(tag, () -> {
            shown[0] = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
            return shown[0] != null && shown[0].getDialog() != null && shown[0].getDialog().isShowing();
        });
        return shown[0].getDialog().getWindow().getDecorView();
    }

    /** The texts that show on an activity's screen, in layout order. */
    public static String visibleTexts(Activity activity) {
        return texts(activity.getWindow().getDecorView()).trim();
    }

    /** The texts shown under a view, each in brackets. */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append('[').append(((TextView) view).getText()).append("] ");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** The first shown text view under root whose text is exactly the given one, or null. */
    public static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Ends the test's screens as the platform does when the app's process goes: each activity still
     * alive pauses, stops and is destroyed, so that none stays registered for the app's broadcasts
     * (LocalBroadcastManager outlives a test) into the next test. Call it in @After.
     */
    public static void closeAll() {
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        androidx.test.runner.lifecycle.ActivityLifecycleMonitor monitor = androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry.getInstance();
        for (Activity a : new java.util.ArrayList<>(monitor.getActivitiesInStage(androidx.test.runner.lifecycle.Stage.RESUMED))) {
            instrumentation.callActivityOnPause(a);
        }
        for (androidx.test.runner.lifecycle.Stage stage : new androidx.test.runner.lifecycle.Stage[]{
                androidx.test.runner.lifecycle.Stage.PAUSED, androidx.test.runner.lifecycle.Stage.STARTED}) {
            for (Activity a : new java.util.ArrayList<>(monitor.getActivitiesInStage(stage))) {
                instrumentation.callActivityOnStop(a);
            }
        }
        for (androidx.test.runner.lifecycle.Stage stage : new androidx.test.runner.lifecycle.Stage[]{
                androidx.test.runner.lifecycle.Stage.STOPPED, androidx.test.runner.lifecycle.Stage.CREATED}) {
            for (Activity a : new java.util.ArrayList<>(monitor.getActivitiesInStage(stage))) {
                instrumentation.callActivityOnDestroy(a);
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Ends the app's process as the platform does: its screens and its service go (closeAll, then
     * SubscribeService), and so does what the process held in static fields (forgetProcess). The
     * next test's app then starts anew, as after a restart. Call it in @After.
     */
    public static void endProcess() {
        closeAll();
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        app.stopService(new Intent(app, com.belriro.sport.service.SubscribeService.class));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        forgetProcess();
    }

    /**
     * Drops what a process keeps in static fields: in each of the app's own classes (top-level, in
     * its packages), a static field that holds an instance of its class and that the class fills
     * on demand (not in its static initializer) is cleared, so the singleton (AuthManager,
     * DataManager, OLOddsStoreManager ...) is made anew, with the new app's context; the
     * Application's own is left. Robolectric makes a new Application for each test but keeps
     * static fields for the JVM (a test class runs in one JVM).
     */
    public static void forgetProcess() {
        java.net.URL root = AppDriver.class.getResource("/com/belriro/sport/SasaSportApplication.class");
        if (root == null || !"file".equals(root.getProtocol())) {
            return;
        }
        java.nio.file.Path classes;
        try {
            classes = java.nio.file.Paths.get(root.toURI()).getParent().getParent().getParent().getParent();
        } catch (java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        for (String pkg : new String[]{"com/belriro/sport", "com/cymevia/sdk", "app"}) {
            if (!java.nio.file.Files.isDirectory(classes.resolve(pkg))) {
                continue;
            }
            try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(classes.resolve(pkg))) {
                for (java.nio.file.Path file : (Iterable<java.nio.file.Path>) files::iterator) {
                    if (file.toString().endsWith(".class") && !file.getFileName().toString().contains("$")) {
                        forgetSingletons(java.nio.file.Files.readAllBytes(file));
                    }
                }
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void forgetSingletons(byte[] classFile) {
        org.objectweb.asm.tree.ClassNode node = new org.objectweb.asm.tree.ClassNode();
        new org.objectweb.asm.ClassReader(classFile).accept(node, org.objectweb.asm.ClassReader.SKIP_DEBUG | org.objectweb.asm.ClassReader.SKIP_FRAMES);
        java.util.Set<String> fields = new java.util.HashSet<>();
        for (org.objectweb.asm.tree.FieldNode field : node.fields) {
            if ((field.access & org.objectweb.asm.Opcodes.ACC_STATIC) != 0 && (field.access & org.objectweb.asm.Opcodes.ACC_FINAL) == 0
                    && field.desc.equals("L" + node.name + ";")) {
                fields.add(field.name);
            }
        }
        for (org.objectweb.asm.tree.MethodNode method : node.methods) {
            if (!method.name.equals("<clinit>")) {
                continue;
            }
            for (org.objectweb.asm.tree.AbstractInsnNode insn : method.instructions) {
                if (insn.getOpcode() == org.objectweb.asm.Opcodes.PUTSTATIC && ((org.objectweb.asm.tree.FieldInsnNode) insn).owner.equals(node.name)
                        && insn.getPrevious().getOpcode() != org.objectweb.asm.Opcodes.ACONST_NULL) {
                    fields.remove(((org.objectweb.asm.tree.FieldInsnNode) insn).name);   // made with the class: it stays ("= null" is not made)
                }
            }
        }
        if (fields.isEmpty()) {
            return;
        }
        try {
            Class<?> type = Class.forName(node.name.replace('/', '.'), false, AppDriver.class.getClassLoader());
            if (android.app.Application.class.isAssignableFrom(type)) {
                return;
            }
            for (String field : fields) {
                java.lang.reflect.Field f = type.getDeclaredField(field);
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException | LinkageError e) {
            // a class that cannot load here holds nothing of this process
        }
    }
}
