/*
 * Small helpers: save the login both to the gamebox preferences and to MyApplication, store the
 * is_cpa value, show a short toast, open an activity, and download an image to a Bitmap over the
 * app's okhttp client.
 */
package com.bt17.gamebox.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.bt17.gamebox.network.OkHttpClientManager;

import okhttp3.Request;
import okhttp3.Response;

public class Util {
    /** Keeps the login ("1" logged in, "0" out) in preferences and in MyApplication. */
    public static void saveLogin(Context context, String login, String uid, String username, String role, String headimgurl) {
        SharedPreUtils sp = SharedPreUtils.getInstance(context);
        sp.saveValueBySharedPreferences("login", login);
        sp.saveValueBySharedPreferences("uid", uid);
        sp.saveValueBySharedPreferences("username", username);
        sp.saveValueBySharedPreferences("role", role);
        sp.saveValueBySharedPreferences("headimgurl", headimgurl);
        // Only the exact string "1" counts as logged in; null, "0" or anything else is logged out.
        MyApplication.isLogined = "1".equals(login);
        MyApplication.setUserid(uid);
        // Null name and role become empty strings here, while the preferences keep the values as
        // passed.
        MyApplication.username = username == null ? "" : username;
        MyApplication.role = role == null ? "" : role;
        MyApplication.setHeadimgurl(headimgurl);
    }

    public static void saveIsCap(Context context, String isCpa) {
        SharedPreUtils.getInstance(context).saveValueBySharedPreferences("is_cpa", isCpa);
    }

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void skip(Context context, Class<?> cls) {
        // With a non-activity context Android requires FLAG_ACTIVITY_NEW_TASK, which isn't set
        // here, so pass an activity.
        context.startActivity(new Intent(context, cls));
    }

    /** Downloads an image; call it off the main thread. Null when it can't be had. */
    public static Bitmap netPicToBmp(String url) {
        try {
            // execute blocks until the response arrives, which is why this must not run on the
            // main thread.
            Response response = OkHttpClientManager.getClient().newCall(new Request.Builder().url(url).build()).execute();
            try {
                // decodeStream gives null for bytes it can't decode; the finally closes the
                // response either way.
                return BitmapFactory.decodeStream(response.body().byteStream());
            } finally {
                response.close();
            }
        } catch (Exception e) {
            // Any failure, such as a malformed url or a network error, is logged and yields null.
            LakeFin.e(e);
            return null;
        }
    }
}
