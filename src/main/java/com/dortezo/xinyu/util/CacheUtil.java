/*
 * Measures and empties the app's internal and external cache directories, and deletes three photo
 * folders under the public Downloads and Pictures directories.
 */
package com.dortezo.xinyu.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app caches (internal and external), and removal of the photo folders
 * the app writes to shared storage.
 */
public class CacheUtil {

    public static String getTotalCacheSize(Context context) {
        // The external cache directory can be null when storage is unavailable; folderSize counts
        // that as 0.
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        if (size == 0) return "0MB";
        // Below 1 MiB the size is shown in KB, otherwise in MB, with two decimals: 1536 bytes
        // gives "1.50KB", 3145728 gives "3.00MB".
        if (size < 1024 * 1024) return String.format(Locale.CHINA, "%.2fKB", size / 1024.0);
        return String.format(Locale.CHINA, "%.2fMB", size / 1024.0 / 1024.0);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    public static void deleImageDir() {
        File download = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        deleteAll(new File(download, "xinyuJps"));
        deleteAll(new File(download, "authJpsApp"));
        deleteAll(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "verifyJpsApp"));
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) for (File f : children) size += folderSize(f);
        return size;
    }

    /**
     * Removes everything inside dir but keeps dir itself; a null dir or a plain file has no
     * listing and nothing is removed.
     */
    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) for (File f : children) deleteAll(f);
    }

    private static void deleteAll(File file) {
        // Contents go first because File.delete fails on a directory that is not empty.
        deleteContents(file);
        file.delete();
    }
}
