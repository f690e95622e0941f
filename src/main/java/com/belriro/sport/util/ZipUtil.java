package com.belriro.sport.util;

import java.io.File;
import java.util.ArrayList;

import net.lingala.zip4j.exception.ZipException;

import u9.a_2;

import z9.j_2;

public class ZipUtil {

    private static final String TAG = ZipUtil.class.getSimpleName();

    /**
     * 解壓縮
     */
    public static void extractAll(String zipFilePath, String unZipPath, String zipPw) {

        // Any failure is logged and swallowed, so the caller gets no signal; extractZipFile runs
        // the same steps and lets exceptions reach the caller.
        try {
            a_2 zipArchive = new a_2(zipFilePath);
            if (zipArchive.c()) {
                // 設定密碼
                zipArchive.e(zipPw);
            }

            zipArchive.b(unZipPath);

        } catch (Exception e) {
            Log.i(TAG, "extractAll error: " + e.toString());
            e.printStackTrace();
        }
    }

    public static void extractZipFile(String zipFilePath, String unZipPath, String zipPw) throws CloneNotSupportedException, ZipException {
        a_2 zipArchive = new a_2(zipFilePath);
        if (zipArchive.c()) {
            // 設定密碼
            zipArchive.e(zipPw);
        }

        zipArchive.b(unZipPath);
    }

    /**
     * Wraps the single file in a list and uses the same settings as zipFiles.
     */
    public static void zipFile(String zipFilePath, File file, String zipPw) throws ZipException {
        a_2 zipArchive = new a_2(zipFilePath);
        j_2 parameters = new j_2();
        // 壓縮方式：deflate
        parameters.i = 8;
        // 壓縮級別：normal
        parameters.j = 5;
        // A null or empty zipPw leaves this flag false, yet an empty non-null zipPw is still
        // copied into parameters.m below.
        parameters.k = zipPw != null && !zipPw.isEmpty();
        // 加密方式：AES
        parameters.l = 99;
        // 密鑰強度：AES 256
        parameters.n = 3;
        if (zipPw != null) {
            parameters.m = zipPw.toCharArray(); // 設置压縮密碼
        }
        ArrayList<File> listFile = new ArrayList<File>();
        listFile.add(file);
        zipArchive.a(listFile, parameters);
    }

    // 壓縮 - 壓縮文件和文件夾
    public static void zipFiles(String zipFilePath, ArrayList<File> listFile, String zipPw) throws ZipException {

        a_2 zipArchive = new a_2(zipFilePath);
        j_2 parameters = new j_2();
        // 壓縮方式：deflate
        parameters.i = 8;
        // 壓縮級別：normal
        parameters.j = 5;
        // 是否設置加密
        parameters.k = zipPw != null && !zipPw.isEmpty();
        // 加密方式：AES
        parameters.l = 99;
        // 密鑰強度：AES 256
        parameters.n = 3;
        if (zipPw != null) {
            // 設置壓縮密碼
            parameters.m = zipPw.toCharArray();
        }
        zipArchive.a(listFile, parameters);
    }
}
