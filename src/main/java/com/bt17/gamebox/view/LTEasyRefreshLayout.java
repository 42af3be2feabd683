package com.bt17.gamebox.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ajguan.library.EasyRefreshLayout;

/**
 * The app's pull-to-refresh / load-more frame around a list.
 */
public class LTEasyRefreshLayout extends EasyRefreshLayout {
    public LTEasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
