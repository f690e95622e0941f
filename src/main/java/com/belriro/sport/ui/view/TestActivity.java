/*
 * Screen that turns on-device logging on or off by creating or deleting an "enable.txt" marker
 * file in the app's public directory; each change tells the user to restart the app. Enabling
 * needs storage permission. If verifyStoragePermissions returns true, the file is made at once,
 * and onRequestPermissionsResult also creates it when a result for request code 2 comes back
 * granted.
 */
package com.belriro.sport.ui.view;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.updateserver.permission.PermissionManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class TestActivity extends BaseActivity {

    private static void onDialogClick(DialogInterface dialog, int which) {
    }

    private void createEnableTxtFile() {
        // Creates the marker only if it is absent; any failure is printed and the method returns
        // normally, so the caller's restart toast still shows.
        File file = new File(SasaSportApplication.getInstance().getAppPublicDirectory(true), "enable.txt");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void enableLog(boolean en) {
        if (en) {
            // If logging is already on, only a toast is shown and no file is touched.
            if (SasaSportApplication.isProdEnableLog()) {
                Toast.makeText(getBaseContext(), "Already Enabled", Toast.LENGTH_LONG).show();
            } else if (PermissionManager.getInstance().verifyStoragePermissions(this, 2)) {
                createEnableTxtFile();
                Toast.makeText(getBaseContext(), "Restart App to apply settings.", Toast.LENGTH_LONG).show();
            }
        } else {
            // Disabling deletes the marker if it is present and shows the restart toast either
            // way.
            File file = new File(SasaSportApplication.getAppPublicDirectory(false), "enable.txt");
            if (file.exists()) {
                file.delete();
            }
            Toast.makeText(getBaseContext(), "Restart App to apply settings.", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Any exception during action bar setup is caught and ignored, leaving the toolbar as the
        // layout defines it.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
        } catch (Exception ex) {

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow closes the screen, and the item is still passed on to super.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 2 matches the one enableLog passes to verifyStoragePermissions.
            case 2:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    createEnableTxtFile();
                    Toast.makeText(getBaseContext(), "Restart App to apply settings.", Toast.LENGTH_LONG).show();
                }

                return;
        }
    }
}
