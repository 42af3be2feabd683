/*
 * Builds a row of small square dots, one per list entry, with the selected dot white and the rest
 * translucent white. bindList and notifyDataSetChanged rebuild the row; onPageSelected moves the
 * highlight.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * The banner's page dots: one per image, the shown page's dot white.
 */
public class LTBannerHUB extends LinearLayout {
    private List<String> list;
    /**
     * Index of the highlighted dot, kept across rebuilds while still in range.
     */
    private int selected;

    public LTBannerHUB(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        removeAllViews();
        // 6 dp in pixels: at density 3 that is 18 px dots with 9 px on each side.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        // bindList must run first; list is null until then.
        for (int i = 0; i < list.size(); i++) {
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            addView(new View(getContext()), lp);
        }
        // A former selection past the new end falls back to 0: selected 4 with three images lights
        // the first dot.
        onPageSelected(selected < list.size() ? selected : 0);
    }

    public void onPageSelected(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            // A position outside the child range leaves every dot dimmed.
            getChildAt(i).setBackgroundColor(i == position ? Color.WHITE : Color.parseColor("#66ffffff"));
        }
    }
}
