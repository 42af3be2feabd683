/*
 * Base activity for web screens that lets the user share the current page. openShare lists the
 * TypeShare labels in a dialog and passes the chosen entry to share. share sends the activity
 * title and the "urlK" intent extra to that JShare platform. The listener's outcome is posted to
 * the main thread and delivered to onShareOver, which subclasses may override.
 */
package com.bt17.gamebox.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import java.util.HashMap;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;

/**
 * Base of the web screens: openShare() lets the user share the page through JShare; the result
 * (1 shared, 0 failed, -1 cancelled) comes to onShareOver.
 */
public class LTSimMenuActivity extends BaseActivity {

    /**
     * The constants' order is the order of the dialog items, and openShare maps the tapped index
     * straight back into values().
     */
    public enum TypeShare {
        Wechat(cn.jiguang.share.wechat.Wechat.Name, "微信好友"),
        WechatMoments(cn.jiguang.share.wechat.WechatMoments.Name, "朋友圈"),
        QQ(cn.jiguang.share.qqmodel.QQ.Name, "QQ好友"),
        QZone(cn.jiguang.share.qqmodel.QZone.Name, "QQ空间");

        /**
         * Platform name handed to JShareInterface.share.
         */
        final String platform;
        /**
         * Text shown for this platform in the share dialog.
         */
        final String label;

        TypeShare(String platform, String label) {
            this.platform = platform;
            this.label = label;
        }
    }

    protected void openShare() {
        final TypeShare[] types = TypeShare.values();
        String[] labels = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            labels[i] = types[i].label;
        }
        new AlertDialog.Builder(this).setTitle("分享到").setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                share(types[which]);
            }
        }).show();
    }

    private void share(final TypeShare type) {
        ShareParams params = new ShareParams();
        params.setShareType(3);
        params.setTitle(String.valueOf(getTitle()));
        // Null when the activity was started without a "urlK" extra.
        params.setUrl(getIntent().getStringExtra("urlK"));
        JShareInterface.share(type.platform, params, new PlatActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
                shareOver(type, 1);
            }

            @Override
            public void onError(Platform platform, int action, int errorCode, Throwable error) {
                shareOver(type, 0);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                shareOver(type, -1);
            }
        });
    }

    private void shareOver(final TypeShare type, final int result) {
        // Posted with runOnUiThread so onShareOver, which shows a Toast and may be overridden to
        // touch views, runs on the main thread whichever thread calls the listener.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onShareOver(type, result);
            }
        });
    }

    /**
     * result is 1 for completed, 0 for error and -1 for cancelled; an override that still wants
     * the toast must call super.
     */
    protected void onShareOver(TypeShare type, int result) {
        Toast.makeText(this, result == 1 ? "分享成功" : result == 0 ? "分享失败" : "分享取消", Toast.LENGTH_SHORT).show();
    }
}
