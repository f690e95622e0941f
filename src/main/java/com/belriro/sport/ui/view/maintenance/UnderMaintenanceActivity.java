/*
 * Shows a maintenance notice screen: it reads the maintenance start and end timestamps from the
 * launching intent, shows them with highlighted spans, picks logos by device language, and offers
 * a button that opens a statement page. When both timestamps parse, it schedules a wake-up alarm
 * for the end time. A receiver registered at runtime catches that alarm's broadcast, cancels the
 * alarm, closes this screen and restarts the login screen in a fresh task.
 * registerMyAlarmBroadcast fills the alarm manager, pending intent and receiver fields, and they
 * must exist before the alarm is set or cancelled.
 */
package com.belriro.sport.ui.view.maintenance;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belriro.sport.R;
import com.belriro.sport.ui.view.BaseActivity;
import com.belriro.sport.ui.view.LoginActivity;
import com.belriro.sport.ui.view.StatementActivity;
import com.belriro.sport.ui.view.customView.DispatchClickListener;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Log;
import com.belriro.sport.util.Tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class UnderMaintenanceActivity extends BaseActivity {

    private static final String TAG = UnderMaintenanceActivity.class.getSimpleName();
    /**
     * Intent extra keys; the values must be in yyyy-MM-dd'T'HH:mm:ss form and are read as
     * GMT+08:00 time.
     */
    public static final String PARA_UM_START_TIME = "PARA_UM_START_TIME";
    public static final String PARA_UM_END_TIME = "PARA_UM_END_TIME";

    private TextView maintenanceTimeTxt;
    private ImageView imgLogo;
    private ImageView sabaSportsLogo;
    private Button visitSabaSportsBtn;
    private TextView sabaSportsTxt;
    /**
     * Start and end times formatted as month/day/year hour:minute am/pm; they are used both as
     * shown text and to locate the spans to highlight.
     */
    private String mDisplayUMStartTime;
    private String mDisplayUMEndTime;
    private Date mUMStartTime;
    private Date mUMEndTime;
    /**
     * Epoch milliseconds of the last accepted statement-page click, used for a 500 ms debounce.
     */
    private long lastClickTime;
    private BroadcastReceiver mBroadcastReceiver;
    private AlarmManager mAlarmManager;
    private PendingIntent mPendingIntent;
    private Calendar mCalendar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_under_maintenance);
        SimpleDateFormat sdfFrom = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat sdfTo = new SimpleDateFormat("MM/dd/yyyy h:mm a");
        // Only the parser is pinned to GMT+08:00; the formatter keeps the device's default zone,
        // so the shown times are converted to local time.
        sdfFrom.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        try {
            mUMStartTime = sdfFrom.parse(getIntent().getStringExtra(PARA_UM_START_TIME));
            mUMEndTime = sdfFrom.parse(getIntent().getStringExtra(PARA_UM_END_TIME));
            mDisplayUMStartTime = sdfTo.format(mUMStartTime);
            mDisplayUMEndTime = sdfTo.format(mUMEndTime);
            //register alarm to unlock screen when UM end.
            registerAlarm(mUMEndTime);
        } catch (ParseException e) {
            // If either timestamp fails to parse, both times fall back to the current moment and
            // no end-of-maintenance alarm is scheduled.
            mUMStartTime = new Date(System.currentTimeMillis());
            mUMEndTime = new Date(System.currentTimeMillis());
            mDisplayUMStartTime = sdfTo.format(mUMStartTime);
            mDisplayUMEndTime = sdfTo.format(mUMEndTime);
            e.printStackTrace();
        }
        // Views are built only after the display strings are set, because initViews formats them
        // into the message and searches for them.
        initViews();
    }

    private void initViews() {

        //maintenance time
        maintenanceTimeTxt = findViewById(R.id.maintenanceTimeTxt);
        // The resource string is formatted with the start and end display strings, and their
        // positions are then found with indexOf so spans can be applied.
        String highlight = getString(R.string.str_msg_maintenance2);
        highlight = String.format(highlight,mDisplayUMStartTime,mDisplayUMEndTime);
        int indexFrom = highlight.indexOf(mDisplayUMStartTime);
        // indexOf returns the first match, so when start and end show the same text, as in the
        // fallback where both are formatted within one minute, both sets of spans land on the same
        // occurrence.
        int indexTo = highlight.indexOf(mDisplayUMEndTime);
        SpannableString dateSpan = new SpannableString(highlight);

        // Both times are drawn at 18dp, orange and bold, and everything after the end time drops
        // to 11dp.
        dateSpan.setSpan(new AbsoluteSizeSpan(Tools.dpToPx(this,18)), indexFrom, indexFrom + mDisplayUMStartTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dateSpan.setSpan(new AbsoluteSizeSpan(Tools.dpToPx(this,18)), indexTo, indexTo + mDisplayUMEndTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dateSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7600")), indexFrom, indexFrom + mDisplayUMStartTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dateSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7600")), indexTo, indexTo + mDisplayUMEndTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dateSpan.setSpan(new StyleSpan(Typeface.BOLD), indexFrom, indexFrom + mDisplayUMStartTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dateSpan.setSpan(new StyleSpan(Typeface.BOLD), indexTo, indexTo + mDisplayUMEndTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // INCLUSIVE_INCLUSIVE lets the small size also cover text inserted later at either edge of
        // that tail.
        dateSpan.setSpan(new AbsoluteSizeSpan(Tools.dpToPx(this,11)), indexTo + mDisplayUMEndTime.length(), highlight.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        maintenanceTimeTxt.setText(dateSpan);

        //saba logo
        imgLogo = (ImageView) findViewById(R.id.logo);
        // Maps supported language codes to localized logos; any other code falls back to the
        // English logo.
        HashMap<String, Integer> map = new HashMap<String, Integer>() {
            {
                put("zh-CN", R.drawable.login_logo_cs);
                put("zh-TW", R.drawable.login_logo_ch);
                put("vi-VN", R.drawable.login_logo_vn);
            }
        };
        // The first entry of ConstantUtil.devLangMap supplies the language code used for both logo
        // choices.
        String lang = ConstantUtil.devLangMap.get(0);
        if (map.containsKey(lang)) {
            imgLogo.setImageResource(map.get(lang));
        } else {
            imgLogo.setImageResource(R.drawable.login_logo_en);
        }

        //saba sports logo
        sabaSportsLogo = (ImageView)findViewById(R.id.sabaSportsLogo);
        // Both Chinese codes, compared case-insensitively, get the Chinese variant, resolved from
        // a theme attribute so it follows the current theme.
        if(lang.equalsIgnoreCase("zh-CN") || lang.equalsIgnoreCase("zh-TW")) {
            sabaSportsLogo.setImageResource(ConstantUtil.getAttrDrawableResId(this, R.attr.under_maintenance_saba_logo_cs));
        }
        else
            sabaSportsLogo.setImageResource(ConstantUtil.getAttrDrawableResId(this, R.attr.under_maintenance_saba_logo));

        //visit saba sports button
        visitSabaSportsBtn = (Button)findViewById(R.id.visitSabaSportsBtn);
        visitSabaSportsBtn.setOnClickListener(new DispatchClickListener(this, 2));

        //saba sports notice message
        sabaSportsTxt = (TextView)findViewById(R.id.sabaSportsTxt);
        String notice = getResources().getString(R.string.str_msg_saba_sports);
        //set bold
        SpannableString ss = new SpannableString(notice);
        // Bolds the notice from its start through the first hyphen, then for three lines from each
        // newline through the next hyphen. For example, "A - x\nB - y\nC - z\nD - w" gets "A -",
        // "B -", "C -" and "D -" in bold.
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, notice.indexOf("-")+  1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = notice.indexOf("\n");
        for(int i  = 0; i <= 2; i++) {
            ss.setSpan(new StyleSpan(Typeface.BOLD), start, notice.indexOf("-", start)+  1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = notice.indexOf("\n", start + 1);
        }

        sabaSportsTxt.setText(ss);
    }


    /**
     * Opens StatementActivity with fragment type 2, ignoring clicks within 500 ms of the last
     * accepted one. With lastClickTime 1000, a click at 1400 returns because 1500 > 1400, while a
     * click at 1500 goes through.
     */
    private void openStatementPage(View view) {
        if (lastClickTime + 500 > System.currentTimeMillis())
            return;
        lastClickTime = System.currentTimeMillis();
        Intent intent = new Intent(getBaseContext(), StatementActivity.class);
        intent.putExtra("PARAM_FRAGMENT_TYPE", 2);
        startActivity(intent);
    }

    private void registerAlarm(Date umEndTime) {
        Log.d(this, TAG, "umEndTime: " + umEndTime.toString());
        // Date.getYear counts from 1900 and getMonth from 0, hence the offsets in this debug line.
        Log.d(this, TAG, (1900 + umEndTime.getYear()) + "-" + (1 + umEndTime.getMonth()) + "-" + umEndTime.getDate() + " " + umEndTime.getHours() + ":" + umEndTime.getMinutes());
        mCalendar = Calendar.getInstance();
        mCalendar.setTime(umEndTime);
        // The trigger is the end instant in epoch milliseconds, so it does not depend on any time
        // zone.
        long trigger = mCalendar.getTimeInMillis();
        Log.d(this, TAG, "trigger: " + trigger / 1000);
        // Must run before set(), because it creates mAlarmManager and mPendingIntent.
        registerMyAlarmBroadcast();
        // RTC_WAKEUP fires on wall-clock time and wakes the device; an end time already in the
        // past makes the alarm fire right away.
        mAlarmManager.set(AlarmManager.RTC_WAKEUP, trigger, mPendingIntent);
    }

    private void registerMyAlarmBroadcast() {
        // The receiver removes the alarm and itself before finishing, then starts LoginActivity
        // with NEW_TASK and CLEAR_TASK so the old task, including this screen, is replaced.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i(TAG, "BroadcastReceiver OnReceive()");
                unregisterAlarmBroadcast();
                finish();
                Intent i = new Intent(UnderMaintenanceActivity.this.getBaseContext(), LoginActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                UnderMaintenanceActivity.this.startActivity(i);
            }
        };

        registerReceiver(mBroadcastReceiver, new IntentFilter("android.intent.ACTION_ALARM_UM_END"));
        // The pending intent broadcasts the same custom action the receiver filters on, which
        // links the alarm to the receiver; with request code 0 and flags 0, a later call with an
        // equal intent reuses the existing PendingIntent.
        mPendingIntent = PendingIntent.getBroadcast(this, 0, new Intent("android.intent.ACTION_ALARM_UM_END"), 0);
        mAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
    }

    private void unregisterAlarmBroadcast() {
        // Cancels the alarm first, then drops the receiver. Setting the field to null keeps
        // onDestroy from unregistering it a second time, which would throw.
        mAlarmManager.cancel(mPendingIntent);
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity closes every activity in this task with the same affinity, so back leaves
        // the app instead of returning to an earlier screen.
        finishAffinity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver only if it is still registered: the field is null after the
        // parse-failure fallback or once onReceive has removed it.
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }

    /**
     * Static entry point that forwards a visit-button click to openStatementPage, so the 500 ms
     * debounce applies.
     */
    public static void onVisitSabaSportsClick(UnderMaintenanceActivity activity, View view) {
        activity.openStatementPage(view);
    }
}
