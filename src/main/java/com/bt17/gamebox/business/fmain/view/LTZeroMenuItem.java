/*
 * A vertical card built in code: a 44 dp square icon above a 12 sp title, with the whole card
 * clickable. bindData sets the title, loads the icon and plays a short grow-in on it. A tap opens
 * the entry's url only when the bound entry's type is "web".
 */
package com.bt17.gamebox.business.fmain.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.business.fmain.bean.LTZeroMenuBean;
import com.bt17.gamebox.ui.sim.SimPages;
import com.bt17.gamebox.uimodel.ALAppUtils;
import com.bumptech.glide.Glide;

/**
 * One card of the home function menu: icon over title; a tap opens the entry's web page.
 */
public class LTZeroMenuItem extends LinearLayout implements View.OnClickListener {
    private final ImageView icon;
    private final TextView title;
    private LTZeroMenuBean bean;

    public LTZeroMenuItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Converting dp to pixels keeps the icon the same physical size on every screen density.
        int size = ALAppUtils.dp2px(context, 44);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(size, size));
        title = new TextView(context);
        title.setTextSize(12);
        addView(title);
        setOnClickListener(this);
    }

    public void bindData(LTZeroMenuBean bean, int index) {
        this.bean = bean;
        title.setText(bean.getTitle());
        Glide.with(getContext()).load(bean.getIcon()).placeholder(R.drawable.no_png).into(icon);
        runAni();
    }

    public void runAni() {
        // Scales the icon from 80% to full size around its own centre (both pivots are 0.5
        // relative to itself) over 300 ms.
        Animation ani = new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ani.setDuration(300);
        icon.startAnimation(ani);
    }

    @Override
    public void onClick(View v) {
        // Entries of any other type do nothing when tapped.
        if ("web".equals(bean.getType())) {
            SimPages.openWeb(v.getContext(), bean.getUrl());
        }
    }
}
