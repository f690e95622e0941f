package com.belriro.sport.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Screenshots of views for live chat, and the image picker of the chat rooms.
 */
public class PictureUtil {

    private static final String TAG = PictureUtil.class.getSimpleName();
    private static final int REQUEST_CODE_CHAT_ROOM_IMAGE = 36;
    private static final int REQUEST_CODE_BROADCAST_ROOM_IMAGE = 37;

    /**
     * Draws the view as it is laid out and writes it to filePath as a PNG. False when the view has
     * no size or the file cannot be written.
     */
    public static boolean saveViewToPngFile(View view, String filePath, int quality) {
        if (view == null || filePath == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(filePath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
        } catch (Exception e) {
            Log.e(TAG, "saveViewToPngFile: " + e);
            return false;
        } finally {
            bitmap.recycle();
        }
    }

    public static void launchImageAppFromChatRoom(Activity activity) {
        launchImageApp(activity, REQUEST_CODE_CHAT_ROOM_IMAGE);
    }

    public static void launchImageAppFromBroadcastRoom(Activity activity) {
        launchImageApp(activity, REQUEST_CODE_BROADCAST_ROOM_IMAGE);
    }

    private static void launchImageApp(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            activity.startActivityForResult(Intent.createChooser(intent, null), requestCode);
        } catch (Exception e) {
            Log.e(TAG, "launchImageApp: " + e);
        }
    }
}
