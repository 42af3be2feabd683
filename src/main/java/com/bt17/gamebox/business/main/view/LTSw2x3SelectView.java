package com.bt17.gamebox.business.main.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 大小选择: six size ranges in 2 rows of 3; index 0 is every size.
 */
public class LTSw2x3SelectView extends LTSwSelectView {
    public LTSw2x3SelectView(Context context, AttributeSet attrs) {
        super(context, attrs, new String[]{"全部大小", "50M以下", "50M-100M", "100M-200M", "200M-500M", "500M以上"}, 3);
    }
}
