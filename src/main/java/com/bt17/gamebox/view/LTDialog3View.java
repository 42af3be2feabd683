/*
 * Overlay view: a dimmed full-screen frame with the reward card centered. showIn adds it to a
 * parent, bindData sets the coin text, the card click and the auto-close timer, and close detaches
 * it from whatever parent holds it.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;

/**
 * 奖励提示：盖在页面上，显示标题和获得的金币数，点击奖励跳转（如金币页），几秒后或点空白处自动关闭。
 */
public class LTDialog3View extends FrameLayout {
    private final View card;

    public LTDialog3View(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#66000000"));
        // Inflated without attaching, so the card gets the centered layout params added next.
        card = LayoutInflater.from(context).inflate(R.layout.view_lt_main2_dialog_c_jiangli, this, false);
        addView(card, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // A tap on the dim area outside the card closes the overlay; the card's own listener takes
        // taps on the card.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    public void setTitleMsg(String msg) {
        ((TextView) card.findViewById(R.id.miaoshu)).setText(msg);
    }

    /**
     * @param seconds 显示几秒后关闭
     * @param num     获得的金币数
     */
    public void bindData(int seconds, String num, final OnClickListener listener) {
        ((TextView) card.findViewById(R.id.tv_jiangli)).setText("+" + num);
        // The overlay is removed before the listener runs; listener must not be null.
        card.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                listener.onClick(v);
            }
        });
        // The delay is seconds times 1000 as a long, e.g. 3 gives 3000 ms, counted from bindData
        // rather than from showIn.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                close();
            }
        }, seconds * 1000L);
    }

    public void showIn(ViewGroup root) {
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void close() {
        // No parent means already closed, so a second close, such as the timer after a tap, does
        // nothing.
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
    }
}
