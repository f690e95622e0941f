package com.belriro.sport.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.belriro.sport.AppDriver;
import com.belriro.sport.R;
import com.belriro.sport.ui.view.Lobby2Activity;
import com.belriro.sport.ui.view.TestActivity;
import com.belriro.sport.ui.view.qrcode.QRCodeActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The QR-code scanner screen and the debug screen: neither is reached from the app's menus, both
 * open from an intent naming them.
 */
@RunWith(RobolectricTestRunner.class)
public class ScannerAndDebugTest {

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
    public void scannerAsksForTheCameraAndShowsTheDecodedText() {
        Lobby2Activity lobby = AppDriver.loginAs("demo01", "pass1234");
        Intent intent = new Intent(lobby, QRCodeActivity.class);
        assertNotNull(lobby.getPackageManager().resolveActivity(intent, 0));
        QRCodeActivity scanner = (QRCodeActivity) AppDriver.open(intent);
        assertEquals(Manifest.permission.CAMERA, Shadows.shadowOf(scanner).getLastRequestedPermission().requestedPermissions[0]);

        // The scanner decodes a frame and hands the result to the activity on the main thread.
        scanner.barcodeResult(new BarcodeResult(new Result("LOGIN:7f3a9c", null, null, BarcodeFormat.QR_CODE), null));
        assertEquals("LOGIN:7f3a9c", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void debugScreenShowsTheDomainsAndTokens() {
        Lobby2Activity lobby = AppDriver.loginAs("demo01", "pass1234");
        Intent intent = new Intent(lobby, TestActivity.class);
        assertNotNull(lobby.getPackageManager().resolveActivity(intent, 0));
        Activity debug = AppDriver.open(intent);
        // The API domain with its version and the push domain, both from the update server's
        // domain list, which names the stand-in.
        String server = StandInServer.baseUrl();
        assertEquals(server + "/v1.2", ((TextView) debug.findViewById(R.id.txt_current_api_path)).getText().toString());
        assertEquals(server, ((TextView) debug.findViewById(R.id.txt_current_push)).getText().toString());
        assertFalse(((TextView) debug.findViewById(R.id.txt_user_token)).getText().toString().isEmpty());
        assertFalse(((TextView) debug.findViewById(R.id.txt_access_token)).getText().toString().isEmpty());
    }
}
