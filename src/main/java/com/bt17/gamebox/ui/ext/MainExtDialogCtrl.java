/*
 * Asks the server, by the current user id, to grant the video gold coins. The reply's message is
 * shown whatever the outcome, and a network failure is only written to the log.
 */
package com.bt17.gamebox.ui.ext;

import android.content.Context;

import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.domain.GoldCoinResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.util.LakeFin;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.Util;

import okhttp3.Request;

/**
 * The home screen's gift claims.
 */
public class MainExtDialogCtrl {
    /**
     * Used only to show the reply's toast.
     */
    private final Context context;

    public MainExtDialogCtrl(Context context) {
        this.context = context;
    }

    /** Claims the new-user video gold coins and shows the server's answer. */
    public void getGiftGoldCoin() {
        NetWork.getInstance().getGiftVideoGoldCoinsUrl(MyApplication.getUserid(), new LTResultCallback<GoldCoinResult>() {
            @Override
            public void onError(Request request, Exception e) {
                LakeFin.e(e);
            }

            @Override
            public void onResponse(GoldCoinResult response) {
                Util.toast(context, response.getB());
            }
        });
    }
}
