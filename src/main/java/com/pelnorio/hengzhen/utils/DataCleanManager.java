/*
 * Sums the app's internal and external cache directories recursively and formats the total with
 * one decimal, or empties both directories.
 */
package com.pelnorio.hengzhen.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小计算与清除
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir can return null, and getFolderSize counts that as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        double kb = size / 1024.0;
        // Example: 1536 bytes gives "1.5K"; 5242880 bytes is 5120 KB, which passes to the next
        // step and gives "5.0M".
        if (kb < 1024) {
            return String.format(Locale.CHINA, "%.1fK", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.CHINA, "%.1fM", mb);
        }
        return String.format(Locale.CHINA, "%.1fG", mb / 1024);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * 删除目录下的所有内容，保留目录本身
     */
    private static void deleteDir(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Children are emptied before delete, because File.delete fails on a non-empty
            // directory.
            deleteDir(f);
            f.delete();
        }
    }
}
