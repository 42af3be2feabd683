// Stands in for the Geetest captcha SDK (its puzzle dialog and the Geetest service behind it). No puzzle
// is shown here: given the server's gtinit answer {success, gt, challenge} it answers the listener on the
// main thread with the result the app hands on to its server: geetest_challenge, geetest_validate (the
// md5 of the challenge, which the server stand-in checks) and geetest_seccode. A bad gtinit answer fails.
package com.geetest.sdk;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class GeetestCaptcha {
    public interface Listener {
        void onSuccess(String result);

        void onFailed(String error);
    }

    private boolean dismissed;

    public void verify(final String gtinit, final Listener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (dismissed) return;
                try {
                    JSONObject init = new JSONObject(gtinit);
                    String challenge = init.getString("challenge");
                    if (init.optInt("success") != 1 || challenge.isEmpty()) throw new IllegalStateException("gtinit failed");
                    String validate = String.format("%032x", new BigInteger(1,
                            MessageDigest.getInstance("MD5").digest(challenge.getBytes(StandardCharsets.UTF_8))));
                    JSONObject res = new JSONObject();
                    res.put("geetest_challenge", challenge);
                    res.put("geetest_validate", validate);
                    res.put("geetest_seccode", validate + "|jordan");
                    listener.onSuccess(res.toString());
                } catch (Exception e) {
                    listener.onFailed(String.valueOf(e.getMessage()));
                }
            }
        });
    }

    public void dismiss() {
        dismissed = true;
    }
}
