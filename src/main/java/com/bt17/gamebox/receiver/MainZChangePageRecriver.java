/*
 * Forwards main-page switch broadcasts to a delegate, passing the JSON string from extra data
 * unparsed. The constructor registers the receiver on the given context for ACTION at once, so it
 * listens as soon as it exists. Unregistering it is left to the owner.
 */
package com.bt17.gamebox.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 主页切换页面的广播: extra "data" 是 MainZChangePageAction 的json {mp, cp, cp2}
 */
public class MainZChangePageRecriver extends BroadcastReceiver {
    public static final String ACTION = "com.bt17.gamebox.MAINZ_CHANGE_PAGE";
    private final ReceiverDelegate delegate;

    public interface ReceiverDelegate {
        void onReceiveDelegate(String data);
    }

    public MainZChangePageRecriver(Context context, ReceiverDelegate delegate) {
        this.delegate = delegate;
        context.registerReceiver(this, new IntentFilter(ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the extra passes null.
        delegate.onReceiveDelegate(intent.getStringExtra("data"));
    }
}
