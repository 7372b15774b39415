/*
 * Measures and empties the app's internal cache directory and, when external storage is mounted,
 * its external one. Sizes come from a recursive walk that sums file lengths and are shown with one
 * decimal place in a fitting unit. Clearing deletes everything inside each directory but keeps the
 * directories themselves.
 */
package com.prinoria.quota.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 应用缓存（内部与外部缓存目录）的大小与清除
 */
public class CacheUtil {

    /**
     * @return 缓存总大小，如 "0.0Byte"、"12.5KB"、"1.2MB"
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can return null, which getFolderSize counts as 0.
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * 清空缓存目录中的内容
     *
     * @return 是否全部清除
     */
    public static boolean clearAllCache(Context context) {
        boolean cleared = deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // The delete call sits left of &&, so it runs even when the internal clear failed.
            cleared = deleteContents(context.getExternalCacheDir()) && cleared;
        }
        return cleared;
    }

    private static boolean deleteContents(File dir) {
        boolean deleted = true;
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleted = deleteContents(file) && deleted;
                }
                // Children are removed first because a directory deletes only when empty. The call
                // sits left of &&, so it still runs after an earlier failure.
                deleted = file.delete() && deleted;
            }
        }
        return deleted;
    }

    private static long getFolderSize(File file) {
        if (file == null) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static String getFormatSize(long size) {
        if (size < 1024) {
            // Example: 512 bytes gives "512.0Byte", because the long is printed as a double.
            return (double) size + "Byte";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int unit = 0;
        // Example: 1,572,864 bytes is 1536.0 KB, which is over 1024, so it is divided once more to
        // 1.5 and shown as "1.5MB". Values past TB stay in TB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return BigDecimal.valueOf(value).setScale(1, RoundingMode.HALF_UP).toPlainString() + units[unit];
    }
}
