/*
 * Needs no init call, whereas OkGo 2.x must first be initialised with the Application.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the OkGo 2.x HTTP library, which no registry serves: only the calls this app makes.
 * Requests go through one OkHttp client (so the JVM's http.proxyHost/http.proxyPort settings apply).
 */
public class OkGo {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static OkHttpClient getOkHttpClient() {
        return CLIENT;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }
}
