/*
 * Owns the single okhttp client and the async request helpers. getAsyn and postAsyn check the url,
 * turn params into query or form fields through copy, and hand the request to deliver. deliver
 * runs the request on okhttp's threads, parses the body, and posts the result or the error to the
 * main thread through mDelivery. ResultCallback learns its target type from its own generic
 * superclass when it is constructed, and deliver uses that type to choose between raw text and
 * fastjson parsing. Every request on the client, including the blocking ones, passes the
 * interceptor that applies serverUrl.
 */
package com.bt17.gamebox.network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.text.ParseException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's one okhttp client. Answers reach the callback on the main thread: a String callback
 * gets the body, any other is parsed into its T with fastjson. The system property gamebox.server
 * (e.g. http://127.0.0.1:PORT) sends every request to that server, keeping path and query.
 */
public class OkHttpClientManager {
    /**
     * Created lazily under the class lock in getClient and never replaced once built.
     */
    private static OkHttpClient client;
    private static final Handler mDelivery = new Handler(Looper.getMainLooper());

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request r = chain.request();
                            // Rewrites the url just before sending, so every user of getClient is
                            // redirected without knowing it.
                            return chain.proceed(r.newBuilder().url(serverUrl(r.url().toString())).build());
                        }
                    }).build();
        }
        return client;
    }

    /** The url with scheme, host and port of gamebox.server when that is set. */
    public static String serverUrl(String url) {
        String server = System.getProperty("gamebox.server");
        // An unset or empty property, or a null url, leaves the url untouched; so does a value
        // okhttp cannot parse.
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        okhttp3.HttpUrl u = okhttp3.HttpUrl.parse(url);
        okhttp3.HttpUrl s = okhttp3.HttpUrl.parse(server);
        if (u == null || s == null) {
            return url;
        }
        // Only the scheme, host and port are swapped, and the path, query and fragment stay. When
        // the server value names no port, okhttp uses the default port for its scheme, such as 80
        // for http.
        return u.newBuilder().scheme(s.scheme()).host(s.host()).port(s.port()).build().toString();
    }

    /**
     * Flattens any raw map into String pairs in the map's iteration order: keys through
     * String.valueOf, and null values as empty strings. Null params give an empty map, so callers
     * can loop without checks.
     */
    static Map<String, String> copy(Map params) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (params != null) {
            for (Object o : params.entrySet()) {
                Map.Entry e = (Map.Entry) o;
                map.put(String.valueOf(e.getKey()), e.getValue() == null ? "" : String.valueOf(e.getValue()));
            }
        }
        return map;
    }

    public static void getAsyn(String url, ResultCallback callback) {
        getAsyn(url, callback, null);
    }

    public static void getAsyn(String url, ResultCallback callback, Map<String, String> params) {
        // A null or unparseable url never reaches the network. The callback gets an
        // IllegalArgumentException on the main thread, paired with a request built for localhost.
        okhttp3.HttpUrl u = url == null ? null : okhttp3.HttpUrl.parse(url);
        if (u == null) {
            fail(new Request.Builder().url("http://localhost/").build(), new IllegalArgumentException("bad url: " + url), callback);
            return;
        }
        okhttp3.HttpUrl.Builder b = u.newBuilder();
        for (Map.Entry<String, String> e : copy(params).entrySet()) {
            // Params are added to any query the url already has, and addQueryParameter encodes
            // them.
            b.addQueryParameter(e.getKey(), e.getValue());
        }
        deliver(new Request.Builder().url(b.build()).build(), callback);
    }

    public static void postAsyn(String url, ResultCallback callback) {
        postAsyn(url, callback, null);
    }

    public static void postAsyn(String url, ResultCallback callback, Map<String, String> params) {
        okhttp3.HttpUrl u = url == null ? null : okhttp3.HttpUrl.parse(url);
        if (u == null) {
            fail(new Request.Builder().url("http://localhost/").build(), new IllegalArgumentException("bad url: " + url), callback);
            return;
        }
        // A null or empty map still posts, with an empty form body.
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : copy(params).entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        deliver(new Request.Builder().url(u).post(form.build()).build(), callback);
    }

    /** M and MR have no difference of their own: both post the map as a form. */
    public static void postAsynM(String url, ResultCallback callback, Map<String, String> params) {
        postAsyn(url, callback, params);
    }

    public static void postAsynMR(String url, ResultCallback callback, Map<String, String> params) {
        postAsyn(url, callback, params);
    }

    private static void deliver(final Request request, final ResultCallback callback) {
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(request, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read first. A non-2xx status then throws an IOException, which
                    // reaches onError in the same way as a network failure.
                    String body = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + request.url());
                    }
                    // Parsing happens here on okhttp's thread, so a fastjson error lands in the
                    // catch below and becomes onError. A callback whose type resolved to String,
                    // or a null callback, gets the raw text.
                    final Object result = callback == null || callback.mType == String.class
                            ? body : JSON.parseObject(body, callback.mType);
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            // With no callback, the answer is dropped.
                            if (callback == null) return;
                            try {
                                callback.onResponse(result);
                            } catch (ParseException e) {
                                callback.onError(request, e);
                            }
                        }
                    });
                } catch (Exception e) {
                    fail(request, e, callback);
                } finally {
                    // Closed in finally whether the status check, the parsing or the posting
                    // failed.
                    response.close();
                }
            }
        });
    }

    /**
     * Posts onError to the main thread; with a null callback it does nothing.
     */
    private static void fail(final Request request, final Exception e, final ResultCallback callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onError(request, e);
            }
        });
    }

    public static abstract class ResultCallback<T> {
        /**
         * Resolved once per callback object, in the constructor.
         */
        final Type mType;

        public ResultCallback() {
            mType = typeOf(getClass());
        }

        /**
         * Walks from the concrete class up through its superclasses and returns the first generic
         * superclass argument that is a concrete type. Example: new ResultCallback<GameDetail>(){}
         * has the generic superclass ResultCallback<GameDetail>, which gives GameDetail, and an
         * anonymous LTResultCallback<RebateBean> gives RebateBean. If only type variables are
         * found, as for an anonymous callback inside a generic method, the walk ends at Object and
         * returns String.class, so the raw body is delivered.
         */
        private static Type typeOf(Class<?> c) {
            for (; c != null && c != Object.class; c = c.getSuperclass()) {
                Type t = c.getGenericSuperclass();
                if (t instanceof ParameterizedType) {
                    Type a = ((ParameterizedType) t).getActualTypeArguments()[0];
                    if (!(a instanceof TypeVariable)) return a;
                }
            }
            return String.class;
        }

        public abstract void onError(Request request, Exception e);

        /**
         * Declared to throw ParseException so an implementation can reject an answer; deliver then
         * routes it to onError.
         */
        public abstract void onResponse(T response) throws ParseException;
    }
}
