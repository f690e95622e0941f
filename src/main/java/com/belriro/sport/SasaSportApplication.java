/*
 * Central application object, created once per process, that keeps a static reference to itself
 * and in onCreate sets up logging, locale, site settings, the view-model factory, a system overlay
 * video player and network-status broadcasts. An activity-lifecycle callback counts started
 * activities to detect foreground and background switches. Those switches send local broadcasts,
 * register or unregister a receiver for library notifications, trigger an app-version check and
 * hide or restore the overlay. The version check can lead from an update dialog to a download
 * dialog and then to an APK install intent. Maintenance-window alert state is held in flags that
 * updateUMDate, checkUMAlert and setIsNeedShowUMAlert update together.
 */
package com.belriro.sport;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.debug.LogFileWriter;
import com.belriro.sport.debug.SimpleFormatter;
import com.belriro.sport.debug.Utils;
import com.belriro.sport.repository.RepositoryManager;
import com.belriro.sport.service.SubscribeService;
import com.belriro.sport.streaming.HighlightStreamingManager;
import com.belriro.sport.streaming.StreamingManager;
import com.belriro.sport.ui.view.BaseActivity;
import com.belriro.sport.ui.view.InitialActivity;
import com.belriro.sport.ui.view.LoginActivity;
import com.belriro.sport.updateserver.api.UpdateServerApiManager;
import com.belriro.sport.updateserver.api.constant.ApiConstant;
import com.belriro.sport.updateserver.api.listener.OnApiResponseListener;
import com.belriro.sport.updateserver.file.DialogDownloadProgress;
import com.belriro.sport.updateserver.permission.PermissionManager;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.JSHelp;
import com.belriro.sport.util.OLUtils;
import com.belriro.sport.util.Tools;
import com.belriro.sport.viewmodel.ViewModelFactory;

import androidx.multidex.MultiDexApplication;
import androidx.multidex.MultiDex;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.display.DiscoveryClickHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.toolbox.Volley;

import com.android.volley.RequestQueue;

public class SasaSportApplication extends MultiDexApplication {
    /**
     * Passed as the third argument to setSiteType in setSite.
     */
    private static final String PLATFORM = "A";
    private static final String TAG = "SasaSportApplication";

    /**
     * Assigned at the start of onCreate and read by the static getters; any static helper here
     * that calls getContext() before that point dereferences null.
     */
    private static SasaSportApplication instance;
    private RepositoryManager mRepositoryManager = null;
    private ViewModelFactory mViewModelFactory;
    /**
     * mCurrentActivity is the activity between onResume and onPause and is null otherwise;
     * mLastActivity keeps the last resumed activity and is not cleared on pause, so it survives
     * the gap while activities hand over or the app is in the background.
     */
    private Activity mCurrentActivity, mLastActivity;
    private RequestQueue requestQueue;
    private FirebaseAnalytics mFirebaseAnalytics;

    // floating player view
    private RelativeLayout floatingPlayerView;
    /**
     * WebView inside floatingPlayerView with JavaScript enabled; showFloatingPlayerView(String)
     * loads the stream URL into it.
     */
    private WebView floatingPlayerWebView;
    private WindowManager windowManager;
    /**
     * One LayoutParams object is shared by every addView and updateViewLayout call; its x and y
     * hold the drag offset from the centred gravity, and updateFloatingPlayerViewSize overwrites
     * its width and height.
     */
    private WindowManager.LayoutParams mFloatingPlayerViewLayoutParams;
    /**
     * Raw screen coordinates of the ACTION_DOWN that began the current gesture; the touch handler
     * compares them with the last position to decide whether the 5-pixel drag threshold was
     * passed.
     */
    private int mFloatViewFirstX, mFloatViewFirstY;
    /**
     * Raw coordinates of the latest DOWN or MOVE event; each MOVE adds the step from these to the
     * overlay position.
     */
    private int mFloatViewLastX, mFloatViewLastY;
    /**
     * Return value of the touch listener; a single-finger drag of the small overlay sets it to
     * true so the WebView does not also handle those events.
     */
    private boolean mFloatViewTouchConsumedByMove = false;
    /**
     * Time of ACTION_DOWN; an ACTION_UP less than 110 ms later counts as a tap that expands the
     * overlay.
     */
    private long determineClickTime = 0;
    /**
     * isFloatingPlayerViewFullScreen picks between a display-sized and a quarter-size layout;
     * shouldShowFloatingPlayerView records that a stream was opened and not dismissed, and gates
     * the automatic re-show and hide on activity start and stop.
     */
    private boolean isFloatingPlayerViewFullScreen, shouldShowFloatingPlayerView;
    // version check
    private AlertDialog updateDialog = null;
    // use to check if the app enter background or foreground
    private boolean isBackground = false, isBgToForeground = false;
    // use to check if the activity process is alive
    private LinkedHashMap<String, Integer> mActivityStack = new LinkedHashMap<>();
    // use to fetch data from um
    private Date umStartDate, umEndDate;

    /**
     * Builds a single-line, brace-wrapped list of device identifiers and the SDK level from
     * android.os.Build; onCreate logs it once at startup.
     */
    private String getSystemBuildInfo() {
        return "{" +
                "Id=\"" + Build.DISPLAY + "\", " +
                "Product=\"" + Build.PRODUCT + "\", " +
                "Brand=\"" + Build.BRAND + "\", " +
                "Manuf=\"" + Build.MANUFACTURER + "\", " +
                "Model=\"" + Build.MODEL + "\", " +
                "Device=\"" + Build.DEVICE + "\", " +
                "Board=\"" + Build.BOARD + "\", " +
                "Hardware=\"" + Build.HARDWARE + "\", " +
                "SDK=" + Build.VERSION.SDK_INT +
                "}";

    }

    /**
     * Returns a folder named after the app_name string resource at the root of shared external
     * storage. With create true, mkdirs is attempted and its result ignored, so the directory may
     * still be absent. The folder holds the daily logs, the enable.txt switch and the public temp
     * folder.
     */
    public static File getAppPublicDirectory(boolean create) {
        String appName = SasaSportApplication.getContext()
                .getString(R.string.app_name);
        File dir = new File(
                Environment
                        .getExternalStoragePublicDirectory(""), appName);
        if (create) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Same location rule as getAppPublicDirectory but with the suffix "_crashed", which keeps
     * crash dumps apart from the daily logs that deleteLogByDays prunes.
     */
    public static File getAppPublicDirectoryCrashed(boolean create) {
        String appName = SasaSportApplication.getContext()
                .getString(R.string.app_name) + "_crashed";
        File dir = new File(
                Environment
                        .getExternalStoragePublicDirectory(""), appName);
        if (create) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The mere existence of enable.txt in the public app folder switches logging on; its contents
     * are never read. Passing false avoids creating the folder just to test for the file.
     */
    public static boolean isProdEnableLog() {
        return new File(getAppPublicDirectory(false), "enable.txt").exists();
    }

    /**
     * Builds "<dir>/<current millis>.<extension>", for example ".../temp/1234.png" when the clock
     * reads 1234. Only the directory is created, not the file. Two calls in the same millisecond
     * with the same extension return the same path. utilizePublic chooses the shared folder over
     * the app-private "temp" directory.
     */
    public static String getTempFileName(String extension,
                                         boolean utilizePublic) {
        File dir;

        if (utilizePublic) {
            dir = new File(getAppPublicDirectory(true), "temp");
        } else {
            dir = getContext().getDir("temp", Context.MODE_PRIVATE);
        }
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        return String.format("%s/%d.%s", dir.getPath(),
                System.currentTimeMillis(),
                extension);
    }

    /**
     * Deletes the direct children of the chosen temp folder; File.delete fails quietly on
     * non-empty subdirectories, and exceptions from listing or deleting are swallowed. The Boolean
     * argument is unboxed by the if, so null throws NullPointerException outside the try.
     */
    public static void deleteTempFolderFiles(Boolean utilizePublic) {
        File dir;
        if (utilizePublic) {
            dir = new File(getAppPublicDirectory(true), "temp");
        } else {
            dir = getContext().getDir("temp", Context.MODE_PRIVATE);
        }

        try {
            File[] tempFiles = dir.listFiles();
            if (tempFiles != null) {
                for (File file : tempFiles) {
                    file.delete();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Clears the cached login, opens LoginActivity in a fresh task, then stops SubscribeService.
     * FLAG_ACTIVITY_NEW_TASK is required because startActivity runs on the Application context,
     * and CLEAR_TASK removes every existing activity, so back cannot return to logged-in screens.
     */
    private void forceLogout() {
        CacheDataManager.getInstance().clearLoginInstance();
        Intent intent = new Intent(SasaSportApplication.this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

        Intent cancelIntent = new Intent(this, SubscribeService.class);
        stopService(cancelIntent);
    }

    /**
     * Installed as the default handler only when enable.txt turns logging on. It force-enables the
     * shared Log, records the throwable with the thread name and id, releases the logger, appends
     * a crash file if logging is still enabled, and ends the process with exit code 100. Any
     * failure inside is swallowed, and in that case the method returns without reaching
     * System.exit.
     */
    public class UncaughtHandler implements java.lang.Thread.UncaughtExceptionHandler {
        @Override
        public void uncaughtException(Thread t, Throwable e) {
            try {
                String thredInfo = String.format(Locale.US,
                        "#### THREAD(\"%s\", %d) FATAL EXCEPTION",
                        t.getName(),
                        t.getId());
                Log log = Log.sharedInstance();
                log.setEnabled(true, null);
                log.logE(TAG, thredInfo, e);
                log.release(null);
                if (isProdEnableLog()) {
                    writeCrashLogFile(System.currentTimeMillis(),
                            thredInfo, e);
                }
                System.exit(100);
            } catch (Throwable ignore) {
            }
        }

        /**
         * Appends one formatted FATAL record to a file named from the current time to the second;
         * a crash at 14:03:09, for example, gives a name ending "_14_03_09_crash.log" in the
         * "_crashed" folder. Autoflush is off, so the explicit flush comes before the close in
         * finally. Write errors are ignored.
         */
        private void writeCrashLogFile(long time, Object tag, Throwable e) {
            DateFormat dateFormat = new SimpleDateFormat("yyy_MM_dd_HH_mm_ss");
            long epoch = System.currentTimeMillis();
            String fileNameOfLog = String.format("%s_crash.log", dateFormat.format(new Date(epoch)));
            File fileOfLog = new File(getAppPublicDirectoryCrashed(true), fileNameOfLog);
            PrintWriter writer = null;

            SimpleFormatter formatter = new SimpleFormatter();
            try {
                writer = new PrintWriter(new FileOutputStream(fileOfLog, true), false);
                writer.println(formatter.format(time,
                        Process.myTid(),
                        Log.Level.FATAL,
                        TAG,
                        tag,
                        e));
                writer.flush();
            } catch (Exception ignore) {
            } finally {
                Utils.close(writer);
            }
        }
    }

    /**
     * Collects every entry in the public log folder except enable.txt (matched case-insensitively)
     * and deletes those last modified before now minus 3*24*60*60*1000 = 259,200,000 ms.
     * enable.txt is kept out of the list because deleting it would switch logging off for later
     * runs. The product fits in an int, so it does not overflow before it is widened to long.
     */
    private void deleteLogByDays(int days){
        File dirLogs = getAppPublicDirectory(false);
        File[] itemList = dirLogs.listFiles();
        List<File> files = new ArrayList<>();
        if(itemList != null){
            for(int i = 0; i < itemList.length; i++){
                if (!itemList[i].getName().toLowerCase().equalsIgnoreCase("enable.txt")){
                    files.add(itemList[i]);
                }
            }
        }
        // logs older than three days are removed
        long daysMultiple = 3 * 24 * 60 * 60 * 1000;
        long limitTime = System.currentTimeMillis() - daysMultiple;
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            if(file.lastModified() < limitTime){
                file.delete();
            }
        }
    }

    /**
     * Names the log file per day as "<yyy_MM_dd>.log" and creates the public folder even when
     * logging stays off. Only when enable.txt exists does it add file writers with a 20 MB limit
     * and LogFileWriter.Limit.NEW_FILE, enable logging, install the crash handler and prune old
     * logs. It must run after instance is set, because getAppPublicDirectory goes through
     * getContext().
     */
    private void initLogger() {
        DateFormat dateFormat = new SimpleDateFormat("yyy_MM_dd");
        long epoch = System.currentTimeMillis();
        String fileNameOfLog = String.format("%s.log", dateFormat.format(new Date(epoch)));
        File fileOfLog = new File(getAppPublicDirectory(true), fileNameOfLog);
        Log log = Log.sharedInstance();

        boolean isProdEnableLog = isProdEnableLog();
        if (isProdEnableLog) {
            log.addDefaultWriters(false,
                    fileOfLog,
                    1024 * 1024 * 20, // 20M
                    LogFileWriter.Limit.NEW_FILE);
            log.setEnabled(isProdEnableLog, this);
            Thread.setDefaultUncaughtExceptionHandler(
                    new UncaughtHandler());
            deleteLogByDays(3);
        }
    }

    /**
     * Registers for default-network changes once at startup and relays them as the local broadcast
     * "android.intent.ACTION_NETWORK_STATUS", with network_status 1 from onAvailable and 0 from
     * onLost. Only receivers registered with LocalBroadcastManager see these. The anonymous
     * callback is never unregistered, so it lasts as long as the process.
     */
    private void initNetworkStatusListener() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                Log.d(TAG, "onAvailable(): %s", network.toString());
                super.onAvailable(network);
                Intent intent = new Intent("android.intent.ACTION_NETWORK_STATUS");
                intent.putExtra("network_status", 1);
                LocalBroadcastManager.getInstance(SasaSportApplication.getInstance())
                        .sendBroadcast(intent);
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                Log.d(TAG, "onLost(): %s", network.toString());
                Intent intent = new Intent("android.intent.ACTION_NETWORK_STATUS");
                intent.putExtra("network_status", 0);
                LocalBroadcastManager.getInstance(SasaSportApplication.getInstance())
                        .sendBroadcast(intent);
            }
        });
    }

    private void registerActions(String[] actions,
                                 BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(receiver, filter);
    }

    /**
     * Runs on every 0→1 change of the started-activity count, including the first launch.
     * onActivityStopped unregisters the same receiver when the count returns to 0, so each
     * registration pairs with one foreground period.
     */
    private void registerAllForegroundActions() {
        String[] array = {
                "android.intent.ACTION_OLLIB_USER_INFO",
                "com.cymevia.sdk.OL_LIB_ACTION_NOTIFICATION",
                "android.intent.ACTION_RESTART_APP_BY_RESOURCE_CHANGED"
        };
        registerActions(array, mReceiverForeground);
    }

    /**
     * Handles the three actions from registerAllForegroundActions and receives them only while
     * some activity is started.
     */
    private BroadcastReceiver mReceiverForeground = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra holds a JSON object. getString("ApiPath") and getInt("ErrorCode") throw
            // JSONException when those keys are missing, and the catch below absorbs it. The
            // environment check runs before ErrorCode is read, so its analytics event is still
            // sent when ErrorCode is absent.
            if ("android.intent.ACTION_OLLIB_USER_INFO".equals(intent.getAction())) {
                if (intent.hasExtra("KEY_OLLIB_USER_INFO")) {
                    String jsonString = intent.getStringExtra("KEY_OLLIB_USER_INFO");
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        String apiPath = jsonObject.getString("ApiPath");
                        if (ApiConstant.PUSH_NODE_PORT == 0
                                && (apiPath.toLowerCase().contains("fatsai99")
                                || apiPath.toLowerCase().contains("fadatsai88"))) {
                            logFirebaseCustomEvent("err_environment");
                        }
                        int errorCode = jsonObject.getInt("ErrorCode");
                        Log.d(TAG, "onReceive ApiPath=" + apiPath + ", ErrorCode=" + errorCode);
                        // force logout if refresh token error
                        if (apiPath.toLowerCase().contains("exchangetoken")
                                && errorCode != 0) {
                            // Example: an ApiPath containing "ExchangeToken" with ErrorCode 5 logs
                            // out; the same path with ErrorCode 0, or any other path with any
                            // code, does not.
                            forceLogout();
                        }
                    } catch (Exception e) {
                        // illegal data
                    }
                }
            } else if ("com.cymevia.sdk.OL_LIB_ACTION_NOTIFICATION".equals(intent.getAction())) {
                // Only intents whose notification_id is missing or equal to -1 count as exception
                // reports; they are logged and sent to Crashlytics, with empty strings in place of
                // missing extras.
                if (intent.getIntExtra("notification_id", -1) == -1) {
                    String strException = intent.getStringExtra("notification_exception");
                    String strData = intent.getStringExtra("notification_data");
                    Log.d(TAG, "OL_LIB_NOTIFICATION_PUSH_JS_EXCEPTION exception: " + (TextUtils.isEmpty(strException) ? "" : strException));
                    Log.d(TAG, "OL_LIB_NOTIFICATION_PUSH_JS_EXCEPTION data: " + (TextUtils.isEmpty(strData) ? "" : strData));
                    SasaSportApplication.getInstance().logFirebaseException(new Exception("OL_LIB_NOTIFICATION_PUSH_JS_EXCEPTION:" +
                            ", Exception: " + (TextUtils.isEmpty(strException) ? "" : strException) +
                            ", data:" + (TextUtils.isEmpty(strData) ? "" : strData)));
                }
            } else if ("android.intent.ACTION_RESTART_APP_BY_RESOURCE_CHANGED".equals(intent.getAction())) {
                Log.d(TAG, "ACTION_RESTART_APP_BY_RESOURCE_CHANGED");
                // getCurrentActivity is null when no activity is resumed, and null fails
                // instanceof, so the restart prompt appears only over a resumed BaseActivity;
                // otherwise the broadcast is dropped.
                Activity activity = SasaSportApplication.this.getCurrentActivity();
                if (activity instanceof BaseActivity) {
                    BaseActivity baseActivity = (BaseActivity) activity;
                    // On confirmation, the subscription service is stopped and every activity with
                    // the current task's affinity is finished; failures are ignored.
                    baseActivity.showRestartAppDialog(() -> {
                        try {
                            Intent cancelIntent = new Intent(SasaSportApplication.getContext(), SubscribeService.class);
                            SasaSportApplication.this.stopService(cancelIntent);
                            activity.finishAffinity();
                        } catch (Exception ignored) {
                        }
                    });
                }
            }
        }
    };

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install comes after super.attachBaseContext because it needs the base context
        // to load the secondary dex files.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // Assigned before super.onCreate and before any setup, because initLogger and the other
        // static helpers reach the context through getContext(), which reads this field.
        instance = this;
        super.onCreate();

        // Runs first so that every later Log call in onCreate can already go to the file when
        // enable.txt exists.
        initLogger();

        Log.d(TAG, "onCreate()");
        Log.d(TAG, "Application started, System info =%s", getSystemBuildInfo());
        Log.d(TAG, "Application Android Version " + Build.VERSION.SDK_INT);
        Log.d(TAG, "Application App Version, Version Name: 2.2.0"
                + " Version Code:1"
                + " Build:" + getString(R.string.key_build_number));

        // initial web view
        WebView webView = new WebView(this);
        webView.destroy();

        // Set language
        ConstantUtil.setLocale(this);
        // register listeners to detect foreground & background
        registerActivityLifecycleCallbacks(new SwitchBackgroundCallbacks());
        // site setting
        setSite();
        // set up view model factory
        mViewModelFactory = ViewModelFactory.createFactory(this);
        // floating window settings
        isFloatingPlayerViewFullScreen = true;
        shouldShowFloatingPlayerView = false;
        // Must run before any show call because it assigns windowManager and the layout params;
        // with full screen set just above, the initial size is the whole display.
        initWindowManager();
        // The overlay view is built here but not added to the window; shouldShowFloatingPlayerView
        // stays false until showFloatingPlayerView(String) is called.
        createFloatingPlayerView();
        initNetworkStatusListener();
        // init firebase
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    /**
     * Tracks foreground and background through numOfStarted (started minus stopped activities),
     * keeps per-class creation counts in mActivityStack, keeps mCurrentActivity in step with
     * resume and pause, and hides or restores the overlay. A change of the counter from 0 to 1
     * marks foreground, and a change from 1 to 0 marks background.
     */
    public class SwitchBackgroundCallbacks
            implements Application.ActivityLifecycleCallbacks {
        // counts started activities to detect when the app enters foreground or background
        private int numOfStarted = 0;
        /**
         * Makes the streaming managers release once per background period; the next foreground
         * transition resets it to false.
         */
        private boolean hasRelease = false;

        private SwitchBackgroundCallbacks() {
        }

        @Override
        public void onActivityCreated(Activity activity,
                                      Bundle savedInstanceState) {
            Log.d(TAG, "onActivityCreated " + activity.getClass().getSimpleName());
            // Reapplies ConstantUtil's locale to the application before each new activity is set
            // up.
            ConstantUtil.setLocale(instance);
            Integer activityCount = mActivityStack.get(activity.getClass().getSimpleName());
            // Counts live instances per simple class name: opening a second copy of the same
            // activity makes the value 2, and onActivityDestroyed decrements it and removes the
            // key at 0. Classes with the same simple name in different packages share one counter.
            mActivityStack.put(activity.getClass().getSimpleName(), activityCount != null ? activityCount + 1 : 1);
            Log.d(TAG, "mActivityStack " + mActivityStack);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            Log.d(TAG, "onActivityDestroyed " + activity.getClass().getSimpleName());
            // Playback is released when an activity is destroyed while none are started, which
            // means the app is already in the background; hasRelease stops repeated releases when
            // several activities are destroyed in a row.
            if (numOfStarted == 0 && !hasRelease) {
                hasRelease = true;
                StreamingManager.getInstance().release();
                HighlightStreamingManager.getInstance().release();
            }
            Integer activityCount = mActivityStack.get(activity.getClass().getSimpleName());
            if (activityCount != null) {
                activityCount = activityCount - 1;
                if (activityCount > 0) {
                    mActivityStack.put(activity.getClass().getSimpleName(), activityCount);
                } else {
                    mActivityStack.remove(activity.getClass().getSimpleName());
                }
            }
            // dismiss version check dialog
            if (updateDialog!= null && updateDialog.getOwnerActivity() == activity) {
                // The version dialog is tied to its owner activity's window, so it is dismissed
                // and forgotten when that activity is destroyed; clearing updateDialog lets a
                // later check show a new one.
                updateDialog.dismiss();
                updateDialog = null;
            }
            Log.d(TAG, "mActivityStack " + mActivityStack);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Log.d(TAG, "onActivityPaused " + activity.getClass().getSimpleName());
            // Stays null from onPause until the next onResume; onActivityStopped uses this to tell
            // a real move to the background from a switch between activities.
            mCurrentActivity = null;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Log.d(TAG, "onActivityResumed " + activity.getClass().getSimpleName());
            mCurrentActivity = activity;
            mLastActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            Log.d(TAG, "onActivityStarted " + activity.getClass().getSimpleName());
            // Re-adds the overlay on every start if a stream is active and the view is not shown,
            // so it comes back after a return from the background.
            showFloatingPlayerView();
            // Foreground transition: sends ENTER_FOREGROUND, re-registers the foreground receiver
            // and asks the update server for a newer version. isBgToForeground stays true until a
            // caller clears it with setBgToForeground().
            if (numOfStarted == 0) {
                Log.d(TAG, "app went to foreground");
                isBgToForeground = true;
                isBackground = false;
                Intent intent = new Intent("android.intent.ENTER_FOREGROUND");
                LocalBroadcastManager.getInstance(SasaSportApplication.getInstance())
                        .sendBroadcast(intent);
                registerAllForegroundActions();
                checkNewAppVersion();
                hasRelease = false;
            }
            numOfStarted++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            Log.d(TAG, "onActivityStopped " + activity.getClass().getSimpleName());
            // During a normal switch the new activity resumes before the old one stops, so
            // mCurrentActivity is non-null and the overlay stays. When nothing is resumed, the
            // overlay is removed from the window, but shouldShowFloatingPlayerView is kept for the
            // next start.
            if (mCurrentActivity == null) {
                hideFloatingPlayerView();
            }
            numOfStarted--;
            // Background transition: sends ENTER_BACKGROUND and unregisters the receiver that the
            // matching foreground transition registered.
            if (numOfStarted == 0) {
                Log.d(TAG, "app went to background");
                isBackground = true;
                Intent intent = new Intent("android.intent.ENTER_BACKGROUND");
                LocalBroadcastManager.getInstance(SasaSportApplication.getInstance())
                        .sendBroadcast(intent);
                LocalBroadcastManager.getInstance(SasaSportApplication.this).unregisterReceiver(mReceiverForeground);
                // If the app leaves during the maintenance alert window, the alert is re-armed so
                // that checkUMAlert shows it again after the return.
                if (isInUMAlertFireDate) {
                    isNeedShowUMAlert = true;
                }
                // An update dialog whose owner is still alive is dismissed on background; the next
                // foreground transition runs checkNewAppVersion again and can show it anew.
                if (updateDialog!= null && updateDialog.getOwnerActivity() != null) {
                    Activity dialogActivity = updateDialog.getOwnerActivity();
                    if (!dialogActivity.isDestroyed() && !dialogActivity.isFinishing()) {
                        updateDialog.dismiss();
                        updateDialog = null;
                    }
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity,
                                                Bundle outState) {
        }
    }

    /**
     * Sets the odds API to debug mode "0" and to the "credit" site type with the given site id and
     * the "A" platform; onCreate runs it before creating the view-model factory.
     */
    private void setSite() {
        OddsApiManager.getInstance().setDebugMode("0");
        OddsApiManager.getInstance().setSiteType("credit", "YOUR_SITE_ID", PLATFORM);
    }

    /**
     * Created on the first call around the shared OddsApiManager and reused afterwards.
     */
    public RepositoryManager getRepositoryManager() {
        if (mRepositoryManager == null) {
            mRepositoryManager = new RepositoryManager(OddsApiManager.getInstance());
        }
        return mRepositoryManager;
    }

    /**
     * The Volley queue is created on first use with this application context and kept for the life
     * of the process.
     */
    public RequestQueue getVolleyRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    public ViewModelFactory getViewModelFactory() {
        return mViewModelFactory;
    }

    /**
     * Precondition: onCreate must have run, otherwise instance is null and this throws
     * NullPointerException.
     */
    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static SasaSportApplication getInstance() {
        return instance;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void setLastActivity(Activity activity) {
        mLastActivity = activity;
    }

    public Activity getLastActivity() {
        return mLastActivity;
    }

    /**
     * True while at least one activity instance of any class has been created and not yet
     * destroyed.
     */
    public boolean isAnyActivityExistInStack() {
        return mActivityStack != null && mActivityStack.size() > 0;
    }

    // return true if target activity exists in the activity stack, else return false
    public boolean isActivityExistInStack(String targetActivityName) {
        // The lookup key is the simple class name, for example "LoginActivity", as stored by
        // onActivityCreated; a missing key gives false.
        Integer activityCount = mActivityStack.get(targetActivityName);
        return activityCount != null && activityCount > 0;
    }

    /**
     * Only ConnectionResult.SUCCESS counts; any other status, including one that requires an
     * update, returns false.
     */
    public boolean isGooglePlayServicesAvailable() {
        GoogleApiAvailabilityLight googleApiAvailability = GoogleApiAvailabilityLight.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this);
        return resultCode == ConnectionResult.SUCCESS;
    }

    public boolean isBackground() {
        return isBackground;
    }

    /**
     * Set on each foreground transition and cleared only by setBgToForeground, so a caller can
     * consume the event once.
     */
    public boolean isBgToForeground() {
        return isBgToForeground;
    }

    /**
     * Clears the flag; call it after the return to the foreground has been handled.
     */
    public void setBgToForeground() {
        isBgToForeground = false;
    }

    /**
     * Same as forceLogout, but any exception it throws is swallowed.
     */
    public void tryLogout() {
        try {
            forceLogout();
        } catch (Exception e){

        }
    }

    /**
     * Sends the "select_content" event with content_type "click_button". user_id is added only
     * when a login instance is cached; otherwise the exception is ignored and the key is left out.
     * Events sent before onCreate assigns mFirebaseAnalytics are dropped.
     */
    public void logFirebaseBtnClickEvent(String itemName) {
        Bundle bundle = new Bundle();
        try {
            bundle.putString("user_id", String.valueOf(CacheDataManager.getInstance().getLoginInstance().getUserID()));
        } catch (Exception e) {

        }
        bundle.putString("item_name", itemName);
        bundle.putString("content_type", "click_button");
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent("select_content", bundle);
        }
    }

    /**
     * Identical to logFirebaseBtnClickEvent except that content_type is "custom_event".
     */
    public void logFirebaseCustomEvent(String itemName) {
        Bundle bundle = new Bundle();
        try {
            bundle.putString("user_id", String.valueOf(CacheDataManager.getInstance().getLoginInstance().getUserID()));
        } catch (Exception e) {

        }
        bundle.putString("item_name", itemName);
        bundle.putString("content_type", "custom_event");
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent("select_content", bundle);
        }
    }

    /**
     * The entries of params are added after user_id, so a "user_id" entry in params replaces the
     * cached one; a null map sends only user_id.
     */
    public void logFirebaseUserEvent(String eventName, HashMap<String, String> params) {
        Bundle bundle = new Bundle();
        try {
            bundle.putString("user_id", String.valueOf(CacheDataManager.getInstance().getLoginInstance().getUserID()));
        } catch (Exception e) {

        }
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent(eventName, bundle);
            Log.d(TAG, "Firebase Event: " + eventName + " data:" + bundle);
        }
    }

    /**
     * Exceptions thrown by Crashlytics are swallowed so that reporting does not disturb callers
     * such as the notification receiver.
     */
    public void logFirebaseException(Exception e){
        try {
            FirebaseCrashlytics.getInstance().recordException(e);
        } catch (Exception ex) {

        }
    }
    //<editor-fold desc="floating player view">
    private void initWindowManager() {
        // The overlay uses TYPE_APPLICATION_OVERLAY on API 26 and later and TYPE_TOAST below that;
        // FLAG_NOT_FOCUSABLE lets key input keep going to the activity underneath. windowManager
        // is assigned first because updateFloatingPlayerViewSize reads the display through it.
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        mFloatingPlayerViewLayoutParams = new WindowManager.LayoutParams();
        mFloatingPlayerViewLayoutParams.format = PixelFormat.TRANSLUCENT;
        mFloatingPlayerViewLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mFloatingPlayerViewLayoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_TOAST;
        // With centred gravity, params.x and params.y are offsets from the screen centre, and the
        // drag handler adds to them.
        mFloatingPlayerViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        updateFloatingPlayerViewSize();
    }

    private void updateFloatingPlayerViewSize() {
        // Full screen takes the current display size; small mode divides the stored size by four,
        // so a 1080x1920 full-screen layout becomes 270x480.
        if (isFloatingPlayerViewFullScreen) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            mFloatingPlayerViewLayoutParams.width = metrics.widthPixels;
            mFloatingPlayerViewLayoutParams.height = metrics.heightPixels;
        } else {
            mFloatingPlayerViewLayoutParams.width = mFloatingPlayerViewLayoutParams.width / 4;
            mFloatingPlayerViewLayoutParams.height = mFloatingPlayerViewLayoutParams.height / 4;
        }
    }

    /**
     * Inflates the overlay layout without a parent and wires up its WebView and close button; only
     * the show methods later attach the view to the window.
     */
    private void createFloatingPlayerView() {
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        floatingPlayerView = (RelativeLayout) inflater.inflate(R.layout.floating_player_view, null);
        floatingPlayerWebView = floatingPlayerView.findViewById(R.id.game_web);
        floatingPlayerWebView.setWebChromeClient(new WebChromeClient());
        floatingPlayerWebView.setWebViewClient(new WebViewClient());
        floatingPlayerWebView.getSettings().setJavaScriptEnabled(true);

        // In full-screen mode the listener returns false, so the WebView receives every touch; in
        // small mode it handles dragging and tap-to-expand.
        floatingPlayerWebView.setOnTouchListener((view, event) -> {
            if (isFloatingPlayerViewFullScreen) {
                return false;
            }

            // These are computed before the switch from the previous event's positions, so the
            // 5-pixel threshold in ACTION_MOVE measures the movement from ACTION_DOWN up to the
            // prior event.
            int xDiff = mFloatViewLastX - mFloatViewFirstX;
            int yDiff = mFloatViewLastY - mFloatViewFirstY;

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mFloatViewFirstX = mFloatViewLastX = (int) event.getRawX();
                    mFloatViewFirstY = mFloatViewLastY = (int) event.getRawY();
                    determineClickTime = System.currentTimeMillis();
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    break;

                case MotionEvent.ACTION_UP:
                    // A press released in under 110 ms is a tap and returns the overlay to full
                    // screen. Example: DOWN at t=1000 ms and UP at t=1080 expands it; UP at t=1200
                    // leaves it small.
                    if (System.currentTimeMillis() - determineClickTime < 110) {
                        isFloatingPlayerViewFullScreen = true;
                        updateFloatingPlayerViewSize();
                        windowManager.updateViewLayout(floatingPlayerView, mFloatingPlayerViewLayoutParams);
                        determineClickTime = 0;
                    }
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    break;

                case MotionEvent.ACTION_MOVE:
                    int diffX = ((int) event.getRawX()) - mFloatViewLastX;
                    int diffY = ((int) event.getRawY()) - mFloatViewLastY;
                    mFloatViewLastX = (int) event.getRawX();
                    mFloatViewLastY = (int) event.getRawY();

                    // Nothing moves until the finger has travelled at least 5 pixels on either
                    // axis from the DOWN point, so small jitters during a tap do not drag the
                    // window. Past the threshold, a single-pointer move shifts the window by the
                    // step since the previous event: a last x of 300 and a new raw x of 312 add 12
                    // to params.x. Multi-finger moves return false and go to the WebView.
                    if ((Math.abs(xDiff) < 5) && (Math.abs(yDiff) < 5)) {
                        mFloatViewTouchConsumedByMove = false;
                    } else {
                        if (event.getPointerCount() == 1) {
                            // move around Float Player View
                            mFloatingPlayerViewLayoutParams.x += diffX;
                            mFloatingPlayerViewLayoutParams.y += diffY;
                            mFloatViewTouchConsumedByMove = true;
                            if (windowManager != null) {
                                windowManager.updateViewLayout(floatingPlayerView, mFloatingPlayerViewLayoutParams);
                            }
                        } else {
                            mFloatViewTouchConsumedByMove = false;
                        }
                    }
                    break;
            }

            // True consumes the event. The flag is not reset on DOWN or UP, so those events return
            // whatever the last MOVE set.
            return mFloatViewTouchConsumedByMove;
        });

        ImageView closeImageView = floatingPlayerView.findViewById(R.id.close_btn);
        // The close button works in two steps; see onFloatingCloseClick.
        closeImageView.setOnClickListener(view -> onFloatingCloseClick(this, view));
    }

    /**
     * Opens a stream: forces full screen, marks the overlay active, recreates the view if needed
     * and loads the URL. It then updates the existing window entry, or adds the view when it has
     * no parent.
     */
    public void showFloatingPlayerView(String high1080Url) {
        isFloatingPlayerViewFullScreen = true;
        shouldShowFloatingPlayerView = true;
        if (floatingPlayerView == null) {
            createFloatingPlayerView();
        }
        floatingPlayerWebView.loadUrl(high1080Url);
        updateFloatingPlayerViewSize();
        if (floatingPlayerView.getParent() != null) {
            windowManager.updateViewLayout(floatingPlayerView, mFloatingPlayerViewLayoutParams);
        } else {
            windowManager.addView(floatingPlayerView, mFloatingPlayerViewLayoutParams);
        }
    }

    /**
     * Re-attaches the overlay on activity start when a stream is active; addView is called when
     * isShown() reports the view as not visible.
     */
    public void showFloatingPlayerView() {
        if (shouldShowFloatingPlayerView) {
            if (!floatingPlayerView.isShown()) {
                windowManager.addView(floatingPlayerView, mFloatingPlayerViewLayoutParams);
            }
        }
    }

    /**
     * Removes the overlay only while it is attached and keeps shouldShowFloatingPlayerView, so
     * showFloatingPlayerView() can restore it.
     */
    public void hideFloatingPlayerView() {
        if (shouldShowFloatingPlayerView && floatingPlayerView.getParent() != null) {
            windowManager.removeView(floatingPlayerView);
        }
    }

    /**
     * Closes the overlay for good: it is removed, and shouldShowFloatingPlayerView is cleared so
     * later activity starts do not bring it back.
     */
    public void dismissFloatingPlayerView() {
        windowManager.removeView(floatingPlayerView);
        shouldShowFloatingPlayerView = false;
    }

    /**
     * The first press shrinks a full-screen overlay to quarter size in place; a press while it is
     * small dismisses it.
     */
    private static void onFloatingCloseClick(SasaSportApplication sasaSportApp, View view) {
        if (sasaSportApp.isFloatingPlayerViewFullScreen) {
            sasaSportApp.isFloatingPlayerViewFullScreen = false;
            sasaSportApp.updateFloatingPlayerViewSize();
            sasaSportApp.windowManager.updateViewLayout(sasaSportApp.floatingPlayerView, sasaSportApp.mFloatingPlayerViewLayoutParams);
        } else {
            sasaSportApp.dismissFloatingPlayerView();
        }
    }
    //</editor-fold desc="floating player view">

    //<editor-fold desc="version check app">
    private void checkNewAppVersion() {
        // JSHelp normalises the response string before parsing. "version" is required, "force"
        // defaults to false and "releasenote" is optional. A failed request is ignored, so no
        // dialog appears.
        UpdateServerApiManager.getInstance().getNewApp(this, new OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object object) {
                String data = (String) object;
                Log.i(TAG, "checkNewAppVersion():" + data);
                try {
                    JSONObject rootObj = new JSONObject(JSHelp.getNormalJsonString(data));
                    String version = rootObj.getString("version"); // 2.0.0
                    boolean isCompulsory = rootObj.has("force") ? rootObj.getBoolean("force") : false;
                    JSONObject releaseNoteObj = rootObj.has("releasenote") ? rootObj.getJSONObject("releasenote") : null;
                    String releaseNoteMsgSperate = "";
                    if (releaseNoteObj != null) {
                        try {
                            // The release note is read under the key from
                            // ConstantUtil.devLangMap.get(0), with "en-US" as the alternative. A
                            // missing key leaves the note empty, which later selects the default
                            // update message.
                            releaseNoteMsgSperate = releaseNoteObj.getString(ConstantUtil.devLangMap.get(0) != "" ?
                                    ConstantUtil.devLangMap.get(0) : "en-US");
                        } catch (Exception e) {

                        }
                    }
                    // A dialog is offered only when OLUtils.compareVersions ranks the version
                    // above the built-in "2.2.0" and the value is not the literal "null": "2.3.0"
                    // shows it, "2.2.0" does not.
                    if ((version.compareTo("null") != 0)
                            && (OLUtils.compareVersions(version, "2.2.0") > 0)) {
                        try {
                            showAppUpdateAlertDialog(object, isCompulsory, releaseNoteMsgSperate, version);
                        } catch (Exception e) {
                            Log.d(TAG, "Exception:" + e);
                        }
                    }
                } catch (JSONException e) {
                    Log.d(TAG, "Get app version fail, message:" + e.getMessage());
                }
            }

            @Override
            public void onApiResponseFail(Exception error) {

            }
        });
    }

    public void showAppUpdateAlertDialog(Object object, boolean isCompulsory, String releaseNoteMsgSperate, String newBuild) {
        Log.d(TAG, "showAppUpdateAlertDialog updateDialog:"+updateDialog+" mCurrentActivity: "+mCurrentActivity);
        // not show if updating or in initial page
        if (updateDialog != null || mCurrentActivity instanceof InitialActivity) {
            // Returns when a version dialog or a failure dialog is already tracked in
            // updateDialog, or while InitialActivity is in front.
            return;
        }
        // not show if the same dialog is shown
        if (mCurrentActivity != null && mCurrentActivity instanceof BaseActivity
                && ((BaseActivity) mCurrentActivity).isDialogFragmentExisted("APP_UPDATE")) {
            // downloadAppAndCheckMD5 shows its download dialog under the same "APP_UPDATE" tag, so
            // an update prompt is not stacked over a running download.
            Log.d(TAG, "APP_UPDATE existed");
            return;
        }
        // Built on the resumed activity and owned by it, so onActivityDestroyed and the background
        // handler can find and dismiss it through getOwnerActivity().
        AlertDialog.Builder builder = new AlertDialog.Builder(getCurrentActivity());
        // Back presses and outside taps do not close it; only the buttons do, and in compulsory
        // mode only "update now", because the close icon is hidden.
        builder.setCancelable(false);

        AlertDialog dialog = builder.create();
        dialog.setOwnerActivity(getCurrentActivity());

        LayoutInflater inflater = LayoutInflater.from(getCurrentActivity());
        View layout = inflater.inflate(R.layout.app_update_alert_dialog_new, null);

        TextView title = (TextView) layout.findViewById(R.id.dialog_title);
        TextView message = (TextView) layout.findViewById(R.id.dialog_message);
        TextView buildLabel = (TextView) layout.findViewById(R.id.new_build);
        TextView versionLabel = (TextView) layout.findViewById(R.id.version);
        Button buttonPositive = (Button) layout.findViewById(R.id.dialog_button_pos);
        ImageView buttonNegative = (ImageView) layout.findViewById(R.id.dialog_button_neg);

        title.setText(getResources().getString(R.string.str_title_new_version));
        buildLabel.setText(newBuild);
        versionLabel.setText(getResources().getString(R.string.str_title_build) + getString(R.string.key_build_number));
        message.setText(releaseNoteMsgSperate);

        // A null or empty release note falls back to R.string.str_update_msg.
        if (releaseNoteMsgSperate != null && releaseNoteMsgSperate.length() > 0) {
            message.setText(releaseNoteMsgSperate);
        } else {
            message.setText(getResources().getString(R.string.str_update_msg));
        }

        buttonPositive.setText(getResources().getString(R.string.str_title_update_now));
        buttonPositive.setOnClickListener(view -> onUpdateNowClick(this, dialog, object, isCompulsory, view));

        if (!isCompulsory) {
            buttonNegative.setVisibility(View.VISIBLE);
            buttonNegative.setOnClickListener(view -> dismissUpdateDialog(dialog, view));
        } else {
            buttonNegative.setVisibility(View.GONE);
        }

        // The dismiss listener clears updateDialog however the dialog closes, which reopens the
        // guard at the top of this method; updateDialog is set before show(), so a second call
        // while the dialog is showing returns early.
        dialog.setOnDismissListener(view -> updateDialog = null);
        updateDialog = dialog;
        dialog.setView(layout);
        DiscoveryClickHandler.applyDialogBackground(0, dialog.getWindow(), dialog).windowAnimations = R.style.ErrorMessageAlert;
        dialog.show();
        int screenwidth = getResources().getDisplayMetrics().widthPixels;
        // The width is the screen width minus Tools.dpToPx(this, 40): if that gives 120 px on a
        // 1080 px screen, the dialog is 960 px wide, with wrap-content height, set after show().
        int desiredwidth = screenwidth - Tools.dpToPx(this, 40);
        dialog.getWindow().setLayout(desiredwidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static void dismissUpdateDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * The original response is parsed again for "url" and "md5"; if either is missing, the dialog
     * is just dismissed and no download dialog is opened.
     */
    private static void onUpdateNowClick(SasaSportApplication sasaSportApp, AlertDialog dialog, Object object, boolean isCompulsory, View view) {
        try {
            dialog.dismiss();
            String data = (String) object;
            JSONObject rootObj = new JSONObject(JSHelp.getNormalJsonString(data));
            String urlApp = rootObj.getString("url");
            String md5App = rootObj.getString("md5");
            sasaSportApp.downloadAppAndCheckMD5(urlApp, md5App, isCompulsory);
        } catch (JSONException e) {
            dialog.dismiss();
        }
    }

    public void downloadAppAndCheckMD5(String urlApp, String md5App, boolean isCompulsory) {
        PermissionManager mPermissionManager = PermissionManager.getInstance();
        // Continues only when PermissionManager's verifyStoragePermissions returns true for the
        // current activity; otherwise nothing else happens here.
        if (mPermissionManager.verifyStoragePermissions(getCurrentActivity(), 1)) {
            final String fileName = String.format("%s_%s_%s.apk", "examplebet", "sports", "android");
            // The target is "<external storage>/download/" plus a fixed file name, so every
            // download aims at the same path; the expected MD5 goes to the dialog with it.
            DialogDownloadProgress dialog = DialogDownloadProgress.newInstance(0,
                    urlApp,
                    Environment.getExternalStorageDirectory().getPath() + "/download/" + fileName,
                    md5App,
                    Boolean.FALSE);
            // Shown under the "APP_UPDATE" tag that showAppUpdateAlertDialog checks. If the
            // current activity is null or not a BaseActivity, the exception is swallowed and the
            // dialog is not shown.
            try {
                ((BaseActivity) getCurrentActivity()).showDownloadDialog(dialog, "APP_UPDATE");
            } catch (Exception e) {

            }
        }
    }

    /**
     * Error dialog for a failed update, cancellable, with a single OK button. It is stored in
     * updateDialog like the update prompt, so no update prompt can appear while it is open.
     */
    public void showAppUpdateFailAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getCurrentActivity());
        builder.setCancelable(true);

        AlertDialog dialog = builder.create();
        dialog.setOwnerActivity(getCurrentActivity());

        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.app_update_alert_dialog, null);

        TextView title = (TextView) layout.findViewById(R.id.dialog_title);
        TextView message = (TextView) layout.findViewById(R.id.dialog_message);
        Button buttonPositive = (Button) layout.findViewById(R.id.dialog_button_pos);
        Button buttonNegative = (Button) layout.findViewById(R.id.dialog_button_neg);

        title.setText(getResources().getString(R.string.info_service_error));

        message.setVisibility(View.GONE);
        buttonPositive.setText(getResources().getString(R.string.btn_ok));
        buttonPositive.setOnClickListener(view -> onUpdateFailOkClick(this, view));

        buttonNegative.setVisibility(View.GONE);

        dialog.setOnDismissListener(view -> updateDialog = null);

        dialog.setView(layout);
        updateDialog = dialog;
        DiscoveryClickHandler.applyDialogBackground(0, dialog.getWindow(), dialog).windowAnimations = R.style.ErrorMessageAlert;
        dialog.show();
    }

    /**
     * Finishes every activity that shares the current task affinity; a null current activity ends
     * in a swallowed exception.
     */
    private static void onUpdateFailOkClick(SasaSportApplication sasaSportApp, View view) {
        try {
            sasaSportApp.getCurrentActivity().finishAffinity();
        } catch (Exception e) {

        }
    }

    /**
     * Opens the system installer for the APK at absolutePath through a FileProvider content URI.
     * FLAG_GRANT_READ_URI_PERMISSION lets the installer read the file, and FLAG_ACTIVITY_NEW_TASK
     * is needed to start from the Application context. The path must lie under a directory that
     * the provider's configuration exposes, or getUriForFile throws IllegalArgumentException.
     */
    public void installApp(Object absolutePath) {
        Intent promptInstall = new Intent(Intent.ACTION_VIEW);
        promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Uri uri = FileProvider.getUriForFile(
                this,
                "com.sportsapp.sasa.nova88.fileProvider",
                new File((String) absolutePath));
        promptInstall.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(promptInstall);
    }
    //</editor-fold>

    public void checkUMAlert() {
        // Nothing happens until both maintenance times are set, for example before the first call
        // to updateUMDate.
        if (umStartDate == null || umEndDate == null) {
            return;
        }

        Date curTime = new Date(System.currentTimeMillis());
        // The alert window is the 30 minutes (1,800,000 ms) before umStartDate, and the
        // five-minute sub-window is its last 300,000 ms. With a start of 14:00, the window runs
        // from 13:30 to 14:00 and the sub-window from 13:55 to 14:00, both excluding their end
        // points.
        Date disabledIn12HrsTime = new Date(umStartDate.getTime() - 1000 * 60 * 30);
        Date showUnderDisable5MinTime = new Date(umStartDate.getTime() - 1000 * 60 * 5);
        is5MinBeforeUM = umStartDate.after(curTime) && curTime.after(showUnderDisable5MinTime);
        // The first check inside the window arms both alerts. A broadcast is sent while the main
        // flag is set, or inside the last five minutes while the second alert is still pending;
        // leaving the window clears every flag.
        if (umStartDate.after(curTime) && curTime.after(disabledIn12HrsTime)) {
            // within 30 minutes before UM starts
            if (!isInUMAlertFireDate)
            {
                isInUMAlertFireDate = true;
                isNeedShowUMAlert = true;
                isNeedShowUMAlertIn5Min = true;
            }

            // Example with a start of 14:00: the check at 13:40 broadcasts. If the user dismisses
            // it, setIsNeedShowUMAlert(false) clears only the main flag, so checks from 13:55 on
            // broadcast again until that alert is dismissed too.
            if (isNeedShowUMAlert ||
                    (is5MinBeforeUM && isNeedShowUMAlertIn5Min))
            {
                Intent umIntent = new Intent("android.intent.ACTION_SHOW_UM_ALERT");
                SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
                String displayUMStartDate = format.format(umStartDate);
                String displayUMEndDate = format.format(umEndDate);
                umIntent.putExtra("displayUMStartDate", displayUMStartDate);
                umIntent.putExtra("displayUMEndDate", displayUMEndDate);
                umIntent.putExtra("isFCMService", false);
                // Carries the start and end times as HH:mm in the device time zone, and
                // isFCMService set to false.
                LocalBroadcastManager.getInstance(SasaSportApplication.getInstance())
                        .sendBroadcast(umIntent);
            }
        } else {
            isInUMAlertFireDate = false;
            isNeedShowUMAlert = false;
            isNeedShowUMAlertIn5Min = false;
        }
    }

    /**
     * isInUMAlertFireDate marks the 30-minute window; isNeedShowUMAlert and
     * isNeedShowUMAlertIn5Min are pending alerts for the window and for its last five minutes;
     * checkUMAlert recomputes is5MinBeforeUM on every call.
     */
    private boolean isInUMAlertFireDate = false;
    private boolean isNeedShowUMAlert = false;
    private boolean isNeedShowUMAlertIn5Min = false;
    private boolean is5MinBeforeUM = false;

    /**
     * Parses both times as "yyyy-MM-dd'T'HH:mm:ss" in GMT+08:00. If either string fails to parse,
     * both dates become now, so umStartDate is not after the current time at the next check and
     * checkUMAlert clears its flags instead of alerting.
     */
    public void updateUMDate(String startTime, String endTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        try {
            umStartDate = format.parse(startTime);
            umEndDate = format.parse(endTime);
        } catch (ParseException e) {
            umStartDate = new Date(System.currentTimeMillis());
            umEndDate = new Date(System.currentTimeMillis());
            e.printStackTrace();
        }
    }

    /**
     * Called with false when an alert is dismissed. The five-minute flag changes too only while
     * inside the last five minutes with that alert still pending, so dismissing an early alert
     * keeps the late reminder.
     */
    public void setIsNeedShowUMAlert(boolean umIsShow) {
        isNeedShowUMAlert = umIsShow;
        if (is5MinBeforeUM && isNeedShowUMAlertIn5Min)
        {
            isNeedShowUMAlertIn5Min = umIsShow;
        }
    }
}
