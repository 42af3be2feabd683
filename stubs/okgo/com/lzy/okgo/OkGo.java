// Stands in for OkGo 3 (com.lzy.okgo.OkGo): holds the application context and the okhttp client
// that downloads use. When the system property gamebox.server is set, every request goes there,
// keeping path and query.
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;

import com.lzy.okgo.request.GetRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    private Context context;
    private OkHttpClient okHttpClient;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public Context getContext() {
        if (context == null) {
            // The real OkGo 3 throws NullPointerException here, not IllegalStateException.
            throw new IllegalStateException("call OkGo.getInstance().init(app) first");
        }
        return context;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request r = chain.request();
                        String server = System.getProperty("gamebox.server");
                        HttpUrl s = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
                        if (s != null) {
                            r = r.newBuilder().url(r.url().newBuilder().scheme(s.scheme()).host(s.host()).port(s.port()).build()).build();
                        }
                        return chain.proceed(r);
                    }).build();
        }
        return okHttpClient;
    }
}
