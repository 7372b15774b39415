/*
 * Wraps View.postOnAnimation so a runnable runs on the view's next animation frame, an API 16
 * call.
 */
package com.prinoria.quota.rollpic;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {

    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
