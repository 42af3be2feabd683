/*
 * send addresses this receiver class explicitly, and each receipt asks the system to start
 * DownShouhuService. A service that is already running is not created again; it gets another start
 * call instead.
 */
package com.bt17.gamebox.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bt17.gamebox.service.DownShouhuService;

/**
 * 下载守护：收到守护广播时（重新）启动 DownShouhuService，让失败的下载继续被重启。
 */
public class ShouhuReceiver extends BroadcastReceiver {

    public static void send(Context context) {
        context.sendBroadcast(new Intent(context, ShouhuReceiver.class));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, DownShouhuService.class));
    }
}
