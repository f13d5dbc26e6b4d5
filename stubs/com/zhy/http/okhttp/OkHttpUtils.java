// Stands in for the okhttputils library (com.zhy.http.okhttp): entry point of a small working
// replacement built on OkHttp 3; requests run with enqueue and answer on the main looper.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static volatile OkHttpUtils instance;

    private final OkHttpClient client;
    /** Proxy setting the pooled connections were made with (JVM properties http.proxyHost/Port). */
    private String proxyKey;

    private OkHttpUtils(OkHttpClient client) {
        this.client = client;
    }

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils(new OkHttpClient());
                }
            }
        }
        return instance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /** Cancels every queued or running request built with this tag; their callbacks are not called. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        List<Call> calls = new ArrayList<Call>(client.dispatcher().queuedCalls());
        calls.addAll(client.dispatcher().runningCalls());
        for (Call call : calls) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * The shared client. OkHttp reads the JVM proxy properties on every request, but an idle
     * pooled connection would still go to the proxy it was opened with, so the pool is emptied
     * when those properties change.
     */
    public OkHttpClient getOkHttpClient() {
        String key = System.getProperty("http.proxyHost") + ":" + System.getProperty("http.proxyPort");
        synchronized (this) {
            if (proxyKey != null && !proxyKey.equals(key)) {
                client.connectionPool().evictAll();
            }
            proxyKey = key;
        }
        return client;
    }

    /** Runs the task on the Android main thread. */
    public static void runOnMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
