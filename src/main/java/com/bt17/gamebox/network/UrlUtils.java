package com.bt17.gamebox.network;

import java.util.Map;

public class UrlUtils {
    /** The GET address that the url with these params stands for. */
    public static String getRealUrlFromMap(String url, Map<String, String> params) {
        okhttp3.HttpUrl.Builder b = okhttp3.HttpUrl.parse(url).newBuilder();
        for (Map.Entry<String, String> e : OkHttpClientManager.copy(params).entrySet()) {
            b.addQueryParameter(e.getKey(), e.getValue());
        }
        return b.build().toString();
    }
}
