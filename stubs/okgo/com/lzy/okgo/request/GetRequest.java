// Stands in for OkGo 3 (com.lzy.okgo.request.GetRequest): a GET of one url, built as an okhttp
// request (with a Range header when a download resumes).
package com.lzy.okgo.request;

import okhttp3.Request;

public class GetRequest<T> {
    private final String url;

    public GetRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** The okhttp request; from > 0 asks for the bytes from that offset on. */
    public Request generateRequest(long from) {
        Request.Builder builder = new Request.Builder().url(url).get();
        if (from > 0) {
            builder.header("Range", "bytes=" + from + "-");
        }
        return builder.build();
    }
}
