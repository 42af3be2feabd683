package com.bt17.gamebox.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A progress dialog with a fixed message; made only when first shown.
 */
public class DialogUtil {
    private final Context context;
    private final String msg;
    private ProgressDialog dialog;

    public DialogUtil(Context context, String msg) {
        this.context = context;
        this.msg = msg;
    }

    public void showProgress() {
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setMessage(msg);
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    public void dismissProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
