/*
 * Carries an in-process LocalBroadcastManager signal: send fires ACTION, and each receiver
 * registered through registIn runs its delegate's action. Local broadcasts are not kept, so
 * registIn must happen before send or the signal is missed. registOut on the same receiver stops
 * it.
 */
package com.bt17.gamebox.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 设备OAID获取完成的通知: MiitHelper拿到OAID后发出, 注册方收到后再上报
 */
public class OaidReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.bt17.gamebox.OAID_LOADED";
    /**
     * Set only by registIn; onReceive calls it on each broadcast.
     */
    private Delegate delegate;

    public interface Delegate {
        void action();
    }

    public static OaidReceiver registIn(Context context, Delegate delegate) {
        OaidReceiver receiver = new OaidReceiver();
        receiver.delegate = delegate;
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(ACTION));
        return receiver;
    }

    public void registOut(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }

    public static void send(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        delegate.action();
    }
}
