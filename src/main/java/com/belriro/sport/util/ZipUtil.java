/*
 * Wraps zip4j to unpack and build archives. Unpacking opens the archive at a path, applies the
 * password only when the archive reports that it is encrypted, then extracts every entry into the
 * target folder. Packing builds one set of deflate and AES parameters and adds either one file or
 * a list of files to the archive at the given path. extractAll logs failures and swallows them,
 * while the other three methods pass ZipException on to the caller.
 */
package com.belriro.sport.util;

import java.io.File;
import java.util.ArrayList;

import net.lingala.zip4j.exception.ZipException;

import net.lingala.zip4j.core.ZipFile;

import net.lingala.zip4j.model.ZipParameters;

public class ZipUtil {

    private static final String TAG = ZipUtil.class.getSimpleName();

    /**
     * 解壓縮
     */
    public static void extractAll(String zipFilePath, String unZipPath, String zipPw) {

        // Any exception is logged and printed but not rethrown, so the caller cannot tell whether
        // extraction succeeded; extractZipFile does the same work and lets the failure through.
        try {
            ZipFile zipArchive = new ZipFile(zipFilePath);
            // For an archive that is not encrypted, zipPw is ignored, so null is acceptable there.
            if (zipArchive.isEncrypted()) {
                // 設定密碼
                zipArchive.setPassword(zipPw);
            }

            zipArchive.extractAll(unZipPath);

        } catch (Exception e) {
            Log.i(TAG, "extractAll error: " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Uses the same steps as extractAll but has no catch, so a ZipException from opening or
     * extracting reaches the caller.
     */
    public static void extractZipFile(String zipFilePath, String unZipPath, String zipPw) throws CloneNotSupportedException, ZipException {
        ZipFile zipArchive = new ZipFile(zipFilePath);
        if (zipArchive.isEncrypted()) {
            // 設定密碼
            zipArchive.setPassword(zipPw);
        }

        zipArchive.extractAll(unZipPath);
    }

    public static void zipFile(String zipFilePath, File file, String zipPw) throws ZipException {
        ZipFile zipArchive = new ZipFile(zipFilePath);
        ZipParameters parameters = new ZipParameters();
        // 壓縮方式：deflate
        parameters.setCompressionMethod(8);
        // 壓縮級別：normal
        parameters.setCompressionLevel(5);
        // A null or empty zipPw leaves this flag false, yet an empty non-null zipPw is still
        // copied into the parameters' password below.
        parameters.setEncryptFiles(zipPw != null && !zipPw.isEmpty());
        // 加密方式：AES
        parameters.setEncryptionMethod(99);
        // 密鑰強度：AES 256
        parameters.setAesKeyStrength(3);
        // A null zipPw skips the password entirely, and encryption was already left off for that
        // case.
        if (zipPw != null) {
            parameters.setPassword(zipPw.toCharArray()); // 設置压縮密碼
        }
        // The single file is wrapped in a one-element list so it can use the same addFiles call
        // that zipFiles uses.
        ArrayList<File> listFile = new ArrayList<File>();
        listFile.add(file);
        zipArchive.addFiles(listFile, parameters);
    }

    // 壓縮 - 壓縮文件和文件夾
    public static void zipFiles(String zipFilePath, ArrayList<File> listFile, String zipPw) throws ZipException {

        // Uses the same parameters as zipFile, and every entry in listFile is added with the same
        // compression and encryption settings.
        ZipFile zipArchive = new ZipFile(zipFilePath);
        ZipParameters parameters = new ZipParameters();
        // 壓縮方式：deflate
        parameters.setCompressionMethod(8);
        // 壓縮級別：normal
        parameters.setCompressionLevel(5);
        // 是否設置加密
        parameters.setEncryptFiles(zipPw != null && !zipPw.isEmpty());
        // 加密方式：AES
        parameters.setEncryptionMethod(99);
        // 密鑰強度：AES 256
        parameters.setAesKeyStrength(3);
        if (zipPw != null) {
            // 設置壓縮密碼
            parameters.setPassword(zipPw.toCharArray());
        }
        zipArchive.addFiles(listFile, parameters);
    }
}
