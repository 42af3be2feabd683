package com.bt17.gamebox.business.main.view;

import android.view.View;

/**
 * 选项被选中: the view, the option's text and its index.
 */
public interface OnSelectedListener {
    void onSelected(View view, String text, int index);
}
