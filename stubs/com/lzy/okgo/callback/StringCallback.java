/*
 * Lacks the onBefore and onAfter hooks of OkGo's callbacks.
 */
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

/** Stand-in for OkGo's string callback: both methods run on the main thread. */
public abstract class StringCallback {
    public abstract void onSuccess(String s, Call call, Response response);

    /** response is null when the call itself failed. */
    public void onError(Call call, Response response, Exception e) {
    }
}
