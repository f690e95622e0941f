/*
 * Screen that scans one barcode with the camera and shows its decoded text in a short Toast.
 * onCreate binds the layout, asks for camera permission if it is not yet granted, and arms the
 * scanner for a single decode. onResume and onPause start and stop the preview in step with the
 * activity. dispatchBackClicked is the static entry that forwards a back click to onBackClicked.
 */
package com.belriro.sport.ui.view.qrcode;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.belriro.sport.R;
import com.belriro.sport.databinding.ActivityQrcodeBinding;
import com.belriro.sport.ui.view.BaseActivity;
import com.belriro.sport.ui.view.customView.DispatchClickListener;
import com.belriro.sport.util.Tools;

import java.util.List;

public class QRCodeActivity extends BaseActivity implements BarcodeCallback {

    private ActivityQrcodeBinding mDataBinding;
    private QRCodeActivityViewModel mViewModel;

    private void checkPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
        ) {
            // The request does not block, so initViews runs right after it, and the scanner is
            // armed before the user answers.
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.CAMERA},
                    1
            );
        }
    }

    private void initViews() {

        mDataBinding.backBtn.setOnClickListener(new DispatchClickListener(this, 3));
        // decodeSingle stops decoding after its first result, so the screen shows at most one
        // Toast unless decoding is armed again.
        BarcodeView barcodeView = mDataBinding.scannerView.getBarcodeView();
        // scan results are delivered to this activity
        barcodeView.decodeSingle(this);
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        // The decoded text is only shown. It is not stored or passed back to a caller.
        Toast.makeText(
                this,
                result.getText(),
                Toast.LENGTH_SHORT
        ).show();
    }

    /**
     * Intermediate candidate points are ignored. BarcodeCallback requires this method.
     */
    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Tools.setStatusBarGradiant(this);

        // Must come before initViews, which reads the back button and scanner from mDataBinding.
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_qrcode);

        checkPermission();
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with pause in onPause, so the camera preview runs only while the screen is in the
        // foreground.
        mDataBinding.scannerView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mDataBinding.scannerView.pause();
    }

    /**
     * View Click Method
     */
    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * Static bridge that lets code outside this class reach the private onBackClicked.
     */
    public static void dispatchBackClicked(QRCodeActivity activity, View view) {
        activity.onBackClicked(view);
    }

}
