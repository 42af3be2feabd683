package com.bt17.gamebox.util;

import android.content.Context;

/**
 * A progress dialog with a fixed message. Nothing in the app shows it, so there is never one to dismiss.
 */
public class DialogUtil {

    public DialogUtil(Context context, String msg) {
    }

    public void dismissProgress() {
    }
}
