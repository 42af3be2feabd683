package com.bt17.gamebox.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.zero.fragments.holder.MsgBtnHolder;

/**
 * The unread-message dot: shown while the user has unread messages (MsgBtnHolder asks the server).
 */
public class MsgBtn extends TextView {
    private MsgBtnHolder holder;

    public MsgBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.bg_main3_jb_fd8f7f_fd4d38rc);
        holder = new MsgBtnHolder(this);
    }

    public void refresh() {
        holder.refreshAll();
    }
}
