/*
 * Makes blocking server calls. Each public method builds a form map, usually starting from user()
 * with the signed-in user's ids, posts it through the shared okhttp client, and parses the answer
 * into the given result class with fastjson. Any network error, non-2xx status or parse failure is
 * logged and becomes null, so callers must check for null. uploadPortrait differs: it runs
 * asynchronously and reports on the main thread through headPortraitLoadCallback. Every call goes
 * through OkHttpClientManager's client, so its timeouts and server rewrite apply.
 */
package com.bt17.gamebox.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bt17.gamebox.domain.ABCResult;
import com.bt17.gamebox.domain.ResultCode;
import com.bt17.gamebox.domain.TokenResult;
import com.bt17.gamebox.util.LakeFin;
import com.bt17.gamebox.util.MyApplication;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The synchronous calls the screens make from their AsyncTasks (never on the main thread).
 * A failed call gives null.
 */
public class GetDataImpl {
    /**
     * Built once when the class loads, from the value HttpUrl.cdcloud() returns at that moment.
     */
    private static final String upload_portrait_url = HttpUrl.cdcloud() + "user/uploadPortrait";
    private static final GetDataImpl instance = new GetDataImpl();

    /**
     * Returns the one shared instance.
     */
    public static GetDataImpl getInstance(Context context) {
        return instance;
    }

    /**
     * Result of uploadPortrait, always called on the main thread: success gets the new url,
     * failure gets a message that may be empty or null.
     */
    public interface headPortraitLoadCallback {
        void success(String url);

        void failure(String msg);
    }

    /**
     * Executes on the calling thread and blocks until done. A non-2xx status is turned into an
     * IOException, so it takes the same path as a network failure: it is logged and null is
     * returned. The body is read inside the inner try, so the response is closed after reading
     * whatever happens.
     */
    private String request(Request request) {
        try {
            Response response = OkHttpClientManager.getClient().newCall(request).execute();
            try {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " " + request.url());
                }
                return response.body().string();
            } finally {
                response.close();
            }
        } catch (IOException e) {
            LakeFin.e(e);
            return null;
        }
    }

    private String post(String url, Map<String, String> params) {
        FormBody.Builder form = new FormBody.Builder();
        // copy turns keys and values into strings, makes null values empty strings, and keeps the
        // map's order.
        for (Map.Entry<String, String> e : OkHttpClientManager.copy(params).entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        return request(new Request.Builder().url(url).post(form.build()).build());
    }

    /**
     * Returns null when the request failed or the body does not parse; a parse error is logged
     * just like a network one.
     */
    private <T> T post(String url, Map<String, String> params, Class<T> clazz) {
        String body = post(url, params);
        try {
            return body == null ? null : JSON.parseObject(body, clazz);
        } catch (RuntimeException e) {
            LakeFin.e(e);
            return null;
        }
    }

    /**
     * Base fields for most calls. A LinkedHashMap keeps insertion order, and a later put on the
     * same key replaces the value in place; weChatServer and alipayServer use this to override
     * username and cpsId.
     */
    private Map<String, String> user() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("uid", MyApplication.getUserid());
        map.put("username", MyApplication.username);
        map.put("appid", MyApplication.appId);
        map.put("cpsId", MyApplication.getCpsid());
        return map;
    }

    /** The platform-coin balance text of the user named in json ({"d":uid}). */
    public String getTTB(String json) {
        // The json string is sent as the raw request body with a JSON media type, not as a form.
        // The answer text comes back unparsed, or null on failure.
        return request(new Request.Builder().url(HttpUrl.search_ptb_url)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)).build());
    }

    public ResultCode weChatServer(String payway, double amount, String username, String orderid, String cpsid, String productname) {
        Map<String, String> map = user();
        map.put("payway", payway);
        // The amount is sent as Java's text for a double: 6 becomes 6.0, and 0.01 stays 0.01.
        map.put("amount", "" + amount);
        // Replaces the username and cpsId put by user() with the caller's values.
        map.put("username", username);
        map.put("orderid", orderid);
        map.put("cpsId", cpsid);
        map.put("productname", productname);
        return post(HttpUrl.wxpay_url, map, ResultCode.class);
    }

    public ResultCode alipayServer(String payway, double amount, String username, String orderid, String imei, String cpsid) {
        Map<String, String> map = user();
        map.put("payway", payway);
        map.put("amount", "" + amount);
        map.put("username", username);
        map.put("orderid", orderid);
        map.put("imei", imei);
        map.put("cpsId", cpsid);
        return post(HttpUrl.alipay_url, map, ResultCode.class);
    }

    /** Orders deal transactionId for the user at url (HttpUrl.PTB_PAY for Alipay, WECHAT_PAY for WeChat). */
    public ResultCode buyDeal(String url, String payway, String transactionId, String amount, String orderid) {
        Map<String, String> map = user();
        map.put("transaction_id", transactionId);
        map.put("payway", payway);
        map.put("amount", amount);
        map.put("orderid", orderid);
        // The imei comes from MyApplication, not from the caller.
        map.put("imei", MyApplication.getImei());
        return post(url, map, ResultCode.class);
    }

    public TokenResult getBT17H5Token() {
        Map<String, String> map = user();
        map.put("sessionid", MyApplication.getSessionid());
        return post(HttpUrl.bt17_token_url, map, TokenResult.class);
    }

    public ABCResult requestUserActiveUrl(String cpsid, String launch, String imei, String uid) {
        // Starts from an empty map rather than user(), so only these four fields plus bt17id are
        // sent.
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("cpsId", cpsid);
        map.put("launch", launch);
        map.put("imei", imei);
        map.put("uid", uid);
        map.put("bt17id", MyApplication.getBt17uuid());
        return post(HttpUrl.getUseractiveUrl, map, ABCResult.class);
    }

    public ABCResult AcceptTask(String tid) {
        Map<String, String> map = user();
        map.put("tid", tid);
        return post(HttpUrl.accept_try_task, map, ABCResult.class);
    }

    public ABCResult getReward(String tid) {
        Map<String, String> map = user();
        map.put("tid", tid);
        return post(HttpUrl.get_task_reward, map, ABCResult.class);
    }

    public ABCResult likeCommentUrl(String gid, String id) {
        Map<String, String> map = user();
        map.put("gid", gid);
        map.put("id", id);
        return post(HttpUrl.get_likegamedetailcomments_url, map, ABCResult.class);
    }

    /** Uploads the head image; the answer's c is its new url. The callback runs on the main thread. */
    public void uploadPortrait(File file, final headPortraitLoadCallback callback) {
        // Multipart form with uid, sessionid and the file as part portrait, sent as image/jpeg
        // under the file's own name.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("uid", MyApplication.getUserid())
                .addFormDataPart("sessionid", MyApplication.getSessionid())
                .addFormDataPart("portrait", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file))
                .build();
        // okhttp runs its callbacks on its own threads; both outcomes are posted through this
        // handler so the caller can touch views.
        final Handler main = new Handler(Looper.getMainLooper());
        OkHttpClientManager.getClient().newCall(new Request.Builder().url(upload_portrait_url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.failure(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                JSONObject json = null;
                try {
                    // Any read or parse failure leaves json null, which is then reported as a
                    // failure with an empty message.
                    json = JSON.parseObject(response.body().string());
                } catch (Exception e) {
                    LakeFin.e(e);
                } finally {
                    // Closed before posting, since the body has already been read into json.
                    response.close();
                }
                final JSONObject answer = json;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Success only when field a is the string "1", in which case the new url
                        // is field c; otherwise failure carries field b.
                        if (answer != null && "1".equals(answer.getString("a"))) {
                            callback.success(answer.getString("c"));
                        } else {
                            callback.failure(answer == null ? "" : answer.getString("b"));
                        }
                    }
                });
            }
        });
    }
}
