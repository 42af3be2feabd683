/*
 * Dialog made through creater with the dialog_tm layout; its two buttons route clicks to a
 * DialogClickListener, which receives the dialog itself so it can dismiss it.
 */
package com.bt17.gamebox.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.bt17.gamebox.R;

/**
 * The new-user video gift dialog: close, or receive the gift.
 */
public class TmDialog extends Dialog implements View.OnClickListener {
    private DialogClickListener dialogClickListener;

    /**
     * Private so instances come only from creater; the content view and both button listeners are
     * set here, before show.
     */
    private TmDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_tm);
        findViewById(R.id.btnClose).setOnClickListener(this);
        findViewById(R.id.btnReceive).setOnClickListener(this);
    }

    public static TmDialog creater(Context context) {
        return new TmDialog(context);
    }

    public void setDialogClickListener(DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener either button just dismisses.
        if (dialogClickListener == null) {
            dismiss();
        } else if (v.getId() == R.id.btnClose) {
            dialogClickListener.closeClick(this);
        } else {
            dialogClickListener.receiveClick(this);
        }
    }

    public interface DialogClickListener {
        void closeClick(TmDialog dialog);

        void receiveClick(TmDialog dialog);
    }
}
