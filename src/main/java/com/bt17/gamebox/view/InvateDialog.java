/*
 * Share dialog: inflates dialog_invate, sends the clicks of its five buttons to onClick, and maps
 * the clicked id to one method of the listener set by setClicklistener.
 */
package com.bt17.gamebox.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bt17.gamebox.R;

/**
 * 分享弹窗：QQ、QQ空间、微信、朋友圈、取消。
 */
public class InvateDialog extends Dialog implements View.OnClickListener {
    private ClickListenerInterface clickListenerInterface;

    public InvateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The dialog stays open after any of these calls unless the implementation dismisses it.
     */
    public interface ClickListenerInterface {
        void doQQShare();

        void doQQZoneShare();

        void doWechatShare();

        void doWechatZonehare();

        void doCancel();
    }

    /**
     * Set this before the user can tap; with no listener every button just dismisses.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_invate);
        // Click handlers are attached here, when the dialog is first shown, and all five ids must
        // exist in the layout.
        for (int id : new int[]{R.id.share_qq, R.id.share_qzone, R.id.share_wechat, R.id.share_moments, R.id.share_cancel}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (clickListenerInterface == null) {
            dismiss();
            return;
        }
        switch (v.getId()) {
            case R.id.share_qq:
                clickListenerInterface.doQQShare();
                break;
            case R.id.share_qzone:
                clickListenerInterface.doQQZoneShare();
                break;
            case R.id.share_wechat:
                clickListenerInterface.doWechatShare();
                break;
            case R.id.share_moments:
                clickListenerInterface.doWechatZonehare();
                break;
            // Only share_cancel reaches here, since only the five listed ids have this listener.
            default:
                clickListenerInterface.doCancel();
                break;
        }
    }
}
