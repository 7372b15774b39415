package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for OkGo's request base: keeps the url, tag and parameters, runs the call on OkHttp's
 * thread and hands the answer to the callback on the main thread. A failed call or an answer that is
 * not 2xx reaches onError.
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest> {
    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    private Object tag;

    protected BaseRequest(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** The trailing flag is OkGo's "replace" switch; a key given twice keeps its last value either way. */
    public R params(String key, String value, boolean... isReplace) {
        // With isReplace false, OkGo 2.x sends every value of a repeated key, whereas this stub
        // keeps only one.
        params.put(key, value == null ? "" : value);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    protected abstract Request.Builder build();

    public void execute(final StringCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        OkGo.getOkHttpClient().newCall(build().tag(tag).build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, null, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                String body;
                IOException error = null;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    body = null;
                    error = e;
                }
                final String s = body;
                final Exception e = error != null ? error
                        : response.isSuccessful() ? null : new IOException("HTTP " + response.code());
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (e == null) {
                            callback.onSuccess(s, call, response);
                        } else {
                            callback.onError(call, response, e);
                        }
                    }
                });
            }
        });
    }
}
