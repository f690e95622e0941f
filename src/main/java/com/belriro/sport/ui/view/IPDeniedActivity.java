package com.belriro.sport.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.belriro.sport.R;
import com.belriro.sport.service.SubscribeService;

import java.text.SimpleDateFormat;
import java.util.Date;

public class IPDeniedActivity extends BaseActivity {
    /**
     * Stays empty unless the launching intent had tempPwd; an empty value is not forwarded.
     */
    private String mTempPwd = "";

    private void initViews() {
        //Copyright
        TextView copyrightView = (TextView)findViewById(R.id.ip_denied_copyright);

        // The year comes from the device clock and is inserted, with the app name, into a string
        // that is rendered as HTML.
        String currentYear = new SimpleDateFormat("yyyy").format(new Date());
        String copyrightText = getString(R.string.str_title_copyright, currentYear, getString(R.string.app_name));

        copyrightView.setText(Html.fromHtml(copyrightText, Html.FROM_HTML_MODE_LEGACY));

        //Back button
        Button backToLoginButton = (Button)findViewById(R.id.ip_denied_back_btn);
        backToLoginButton.setOnClickListener(new DispatchClickListener(this, 12));
    }

    private void onBackToLoginClicked(View v) {
        //Go back to Login page.
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity in the task, so login becomes
        // its only screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |Intent.FLAG_ACTIVITY_NEW_TASK);

        if (mTempPwd.length() > 0) {
            intent.putExtra("tempPwd", mTempPwd);
        }

        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ip_denied);

        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("tempPwd")) {
            mTempPwd = extras.getString("tempPwd");
        }

        //Initialize views
        initViews();

        //Stop SubscribeService
        Intent subscribeService = new Intent(this, SubscribeService.class);
        stopService(subscribeService);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the normal back handling, finishAffinity also closes the activities below this one
        // that share its affinity.
        finishAffinity();
    }

    // Entry point used by the click listener class
    public static void dispatchBackToLoginClick(IPDeniedActivity activity, View view) {
        activity.onBackToLoginClicked(view);
    }
}
