/*
 * Shows or hides a message badge TextView from a message count fetched from the server. The
 * constructor hides the badge at once and, when a user is logged in, sends a getMsgNumber request.
 * If the response's error is not above zero, its count goes to setMsgNumber. A static flag shared
 * by every instance stops a second request from starting while one is still pending.
 */
package com.bt17.gamebox.zero.fragments.holder;

import android.view.View;
import android.widget.TextView;

import com.bt17.gamebox.domain.MsgBaseBean;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.LakeFin;
import com.bt17.gamebox.util.MyApplication;

import java.lang.ref.WeakReference;
import java.text.ParseException;

import okhttp3.Request;

public class MsgBtnHolder {
    /**
     * Weak reference so a pending request callback does not keep the badge view alive; once the
     * view is collected, setMsgNumber returns without doing anything.
     */
    WeakReference<TextView> wek_tv_msgCount;

    public MsgBtnHolder(TextView textView) {
        this.wek_tv_msgCount = new WeakReference<>(textView);
        initView();
    }

    private void initView() {
        setMsgNumber(0);
        refreshAll();
    }

    /**
     * Only visibility changes; the count is never written into the view. For example, 3 shows the
     * badge, while 0 or -1 hides it.
     */
    public void setMsgNumber(int number) {
        if (wek_tv_msgCount == null) {
            return;
        }
        if (wek_tv_msgCount.get() == null) {
            return;
        }
        if (number <= 0) {
            wek_tv_msgCount.get().setVisibility(View.GONE);
        } else {
            wek_tv_msgCount.get().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static, so one pending request blocks refreshAll on every instance until its callback resets
     * this flag in either the error or the response path.
     */
    private static boolean isLoading = false;

    public void refreshAll() {
        if (!MyApplication.isLogined) {
            return;
        }
        if (isLoading) {
            return;
        }
        isLoading = true;
        String userId = MyApplication.getUserid();
        NetWork.getInstance().getMsgNumber(userId, new OkHttpClientManager.ResultCallback<MsgBaseBean<String>>() {
            @Override
            public void onError(Request request, Exception e) {
                isLoading = false;
                LakeFin.bigline1("消息列表 更新结束 结果错误");
                LakeFin.e(e);
            }

            @Override
            public void onResponse(MsgBaseBean<String> response) throws ParseException {
                Lake.bigline1("消息列表 更新结束 结果是");
                Lake.po(response);
                isLoading = false;
                // A positive error code leaves the badge as it was, so it keeps whatever the
                // constructor or an earlier refresh set.
                if (response.getError() > 0) {
                    return;
                }
                setAllMsgNumber(response.getCount());
            }
        });

    }

    private void setAllMsgNumber(int count) {
        setMsgNumber(count);
    }
}
