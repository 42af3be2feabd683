/*
 * Runs one captcha round: start fetches the challenge through NetWork.initGeet, hands the reply
 * string to GeetestCaptcha.verify, and routes the outcome to two optional listeners. The delegates
 * are read only when the callbacks fire, so they must be set by then, and a null one is skipped. A
 * network or captcha failure reaches only GeeDelegate.onGeeError. Success calls onGeeSuccess first
 * and then passes the result string to GeeResultDelegate. The holder owns its captcha instance,
 * and close dismisses it.
 */
package com.bt17.gamebox.business.geetest;

import android.content.Context;

import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.util.LakeFin;
import com.geetest.sdk.GeetestCaptcha;

import okhttp3.Request;

/**
 * 极验验证：向服务器取验证参数（initGeet），交给验证码完成验证，结果交给 GeeResultDelegate（再由调用方解锁）。
 */
public class GeeHolder {
    private final GeetestCaptcha captcha = new GeetestCaptcha();
    private GeeResultDelegate resdelegate;
    private GeeDelegate geeDelegate;

    /**
     * The context is unused; each call builds a fresh holder with its own captcha, so rounds share
     * no state.
     */
    public static GeeHolder startAGeet(Context context) {
        return new GeeHolder();
    }

    public GeeHolder setResdelegate(GeeResultDelegate resdelegate) {
        this.resdelegate = resdelegate;
        return this;
    }

    public GeeHolder setGeeDelegate(GeeDelegate geeDelegate) {
        this.geeDelegate = geeDelegate;
        return this;
    }

    public void start() {
        NetWork.getInstance().initGeet(new LTResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                // The server reply is passed unchanged as the captcha's challenge parameters.
                captcha.verify(response, new GeetestCaptcha.Listener() {
                    @Override
                    public void onSuccess(String result) {
                        if (geeDelegate != null) geeDelegate.onGeeSuccess();
                        // The holder passes itself so the receiver can close the captcha before
                        // acting on the result, as JinbiActivity.geetwork does.
                        if (resdelegate != null) resdelegate.onGeeRes(GeeHolder.this, result);
                    }

                    @Override
                    public void onFailed(String error) {
                        LakeFin.e("geetest: " + error);
                        if (geeDelegate != null) geeDelegate.onGeeError();
                    }
                });
            }

            @Override
            public void onError(Request request, Exception e) {
                LakeFin.e(e);
                if (geeDelegate != null) geeDelegate.onGeeError();
            }
        });
    }

    public void close() {
        captcha.dismiss();
    }

    public interface GeeResultDelegate {
        void onGeeRes(GeeHolder geeHolder, String res);
    }

    public interface GeeDelegate {
        void onGeeError();

        void onGeeSuccess();
    }
}
