/*
 * Rebuilds the row as orange 11 sp text labels, at most three of them.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A game's welfare tags in a row: the first three of the list.
 */
public class ViewLeblist3s extends LinearLayout {
    public ViewLeblist3s(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLebList(List<String> lebs) {
        // Old labels go first, so each call replaces the row instead of adding to it.
        removeAllViews();
        // Stops at three or at the list's end: five tags show the first three, two show both; lebs
        // must not be null.
        for (int i = 0; i < lebs.size() && i < 3; i++) {
            TextView tv = new TextView(getContext());
            tv.setText(lebs.get(i));
            tv.setTextSize(11);
            tv.setTextColor(Color.parseColor("#ff8a00"));
            // 12 px of right padding spaces the labels apart.
            tv.setPadding(0, 0, 12, 0);
            addView(tv);
        }
    }
}
