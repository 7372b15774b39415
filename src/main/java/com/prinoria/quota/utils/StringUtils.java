/*
 * Static helpers for display, input and formatting, each independent of the others and with no
 * shared state.
 */
package com.prinoria.quota.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.inputmethod.InputMethodManager;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class StringUtils {

    /**
     * @return 应用的版本名称，取不到时为 ""
     */
    public static String getCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * dp 转为像素
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5.0, so 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 收起软键盘
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so the keyboard is hidden whichever view has focus.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 是否为 11 位的大陆手机号
     */
    public static boolean checkPhone(String phone) {
        // The whole string must match: a leading 1, a second digit from 3 to 9, then nine more
        // digits. A null phone throws NullPointerException.
        return phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 金额保留两位小数，如 36.0 为 "36.00"
     */
    public static String doubleDiscount(double money) {
        // valueOf uses the double's shortest decimal form, so 2.675 rounds half up to "2.68"
        // rather than following its binary value down to 2.67.
        return BigDecimal.valueOf(money).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
