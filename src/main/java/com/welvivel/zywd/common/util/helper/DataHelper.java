package com.welvivel.zywd.common.util.helper;

import android.content.Context;

import com.welvivel.zywd.common.util.FileUtils;

import java.io.File;

/**
 * Sizes (in MB) and clearing of the app's own files: data is the internal and external files
 * folders, cache the internal and external cache folders.
 */
public class DataHelper {

    // 文件(夹)大小, 字节
    private static long getFolderSize(File file) {
        // getExternalFilesDir and getExternalCacheDir return null when external storage is
        // unavailable. Such a folder counts as 0.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when the folder cannot be read, so that folder adds nothing.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    // 删除文件夹下的全部内容, 文件夹本身保留
    private static void clearFolder(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // Sub-folders go to FileUtils.deleteDirectory. Files are deleted here, and a file
                // that cannot be deleted is left in place without error.
                FileUtils.deleteDirectory(f);
            } else {
                f.delete();
            }
        }
    }

    /**
     * 应用文件大小(MB): files folders, internal and external
     */
    public static double getTotalDataSizeM(Context context) {
        long size = getFolderSize(context.getFilesDir()) + getFolderSize(context.getExternalFilesDir(null));
        // Bytes to MB by 1024 * 1024, e.g. 5,242,880 bytes -> 5.0.
        return size / 1024.0 / 1024.0;
    }

    /**
     * 清除应用文件: empties the files folders, internal and external
     */
    public static void clearApplicationFiles(Context context) {
        // Only the contents are removed; the folders themselves stay for later writes.
        clearFolder(context.getFilesDir());
        clearFolder(context.getExternalFilesDir(null));
    }

    /**
     * 缓存大小(MB): cache folders, internal and external
     */
    public static double getTotalCacheSizeM(Context context) {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return size / 1024.0 / 1024.0;
    }

    /**
     * 清除缓存: empties the cache folders, internal and external
     */
    public static void clearAllCache(Context context) {
        clearFolder(context.getCacheDir());
        clearFolder(context.getExternalCacheDir());
    }
}
