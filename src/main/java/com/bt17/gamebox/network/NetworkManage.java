/*
 * Fetches a url by a blocking GET on the shared client and returns the body text. A non-2xx status
 * is thrown as an IOException naming the code and url, and the finally block closes the response
 * after reading.
 */
package com.bt17.gamebox.network;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Synchronous GET on the app's client; call it off the main thread.
 */
public class NetworkManage {
    private static final NetworkManage instance = new NetworkManage();

    public static NetworkManage getInstance() {
        return instance;
    }

    public String doGetHttpResponse(String url) throws IOException {
        Response response = OkHttpClientManager.getClient().newCall(new Request.Builder().url(url).build()).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            return response.body().string();
        } finally {
            response.close();
        }
    }
}
