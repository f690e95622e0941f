package com.belriro.sport.ui.view.qrcode;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.journeyapps.barcodescanner.BarcodeView;
import com.belriro.sport.R;
import com.belriro.sport.databinding.ActivityQrcodeBinding;
import com.belriro.sport.ui.view.BaseActivity;
import com.belriro.sport.ui.view.customView.DispatchClickListener;
import com.belriro.sport.util.Tools;

import g7.j_2;

import java.util.List;

public class QRCodeActivity extends BaseActivity implements g8.a_2 {

    private ActivityQrcodeBinding mDataBinding;
    private QRCodeActivityViewModel mViewModel;

    /**
     * Only asks when the permission is not yet granted; request code 1 identifies this request in
     * the result callback.
     */
    private void checkPermission() {
        if (i0.a_2.a(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
        ) {
            // The request is asynchronous, so initViews runs before the user has answered.
            h0.a_2.b(
                    this,
                    new String[]{Manifest.permission.CAMERA},
                    1
            );
        }
    }

    private void initViews() {

        mDataBinding.backBtn.setOnClickListener(new DispatchClickListener(this, 3));
        BarcodeView barcodeView = mDataBinding.scannerView.getBarcodeView();
        barcodeView.J = 2;
        // scan results are delivered to this activity
        barcodeView.K = this;
        barcodeView.i();
    }

    @Override
    public void barcodeResult(g8.b_2 result) {
        Toast.makeText(
                this,
                result.a.a,
                Toast.LENGTH_SHORT
        ).show();
    }

    @Override
    public void possibleResultPoints(List<j_2> resultPoints) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Tools.setStatusBarGradiant(this);

        // Must come before initViews, which reads views from mDataBinding.
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_qrcode);

        checkPermission();
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        mDataBinding.scannerView.a();
    }

    /**
     * View Click Method
     */
    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * Static entry point so a listener outside this class can reach the private click handler.
     */
    public static void dispatchBackClicked(QRCodeActivity activity, View view) {
        activity.onBackClicked(view);
    }

}
