/*
 * Reads and writes string and int values by key in one private preferences file, and can clear
 * every key at once.
 */
package com.prinoria.quota.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的本地存储，全部保存在同一个 SharedPreferences 文件中。
 */
public class SpUtils {

    private static final String SP_NAME = "config";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return 保存的字符串，没有时为 ""
     */
    public static String getSp(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static void setSp(Context context, String key, String value) {
        // apply writes to disk in the background, but getSp in this process sees the new value at
        // once.
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * @return 保存的整数，没有时为 0
     */
    public static int getSpint(Context context, String key) {
        // A stored 0 also comes back as 0, so callers cannot tell a missing key from zero.
        return getPreferences(context).getInt(key, 0);
    }

    public static void setSpint(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    /**
     * 清空全部保存的数据（退出登录时）
     */
    public static void deleteSp(Context context) {
        // Removes every key, including userid, truename and company.
        getPreferences(context).edit().clear().apply();
    }
}
