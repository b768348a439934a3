// Stand-in for the Fast Android Networking library, written here from its callers: entry points over OkHttp.
package com.androidnetworking;

import android.content.Context;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class AndroidNetworking {

    static OkHttpClient client = new OkHttpClient();

    public static void initialize(Context context, OkHttpClient okHttpClient) {
        if (okHttpClient != null) client = okHttpClient;
    }

    public static ANRequest.Builder get(String url) {
        return new ANRequest.Builder("GET", url);
    }

    public static ANRequest.Builder post(String url) {
        return new ANRequest.Builder("POST", url);
    }

    public static ANRequest.Builder delete(String url) {
        return new ANRequest.Builder("DELETE", url);
    }

    public static void cancel(Object tag) {
        // Tags match by identity here, while the library compares them with equals.
        for (Call call : client.dispatcher().queuedCalls()) if (call.request().tag() == tag) call.cancel();
        for (Call call : client.dispatcher().runningCalls()) if (call.request().tag() == tag) call.cancel();
    }
}
