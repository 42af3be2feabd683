/*
 * Builds a grid of text options from a string array. Each row is a horizontal LinearLayout of up
 * to columns equally weighted TextViews, and the rows stack vertically. The first option is
 * highlighted at construction. Each tap recolours the options and reports the tapped option's text
 * and index to an optional listener. The two-argument constructor supplies three single-column
 * sort options; subclasses pass their own texts and column count.
 */
package com.bt17.gamebox.business.main.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 排序选择: one option a row; a tap marks it and tells the listener its text and index.
 */
public class LTSwSelectView extends LinearLayout implements View.OnClickListener {
    /**
     * Keeps the options in text order, so an option's position here is the index reported to the
     * listener.
     */
    private final List<TextView> items = new ArrayList<>();
    private OnSelectedListener selectdListener;

    public LTSwSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, new String[]{"默认排序", "最新上架", "下载最多"}, 1);
    }

    protected LTSwSelectView(Context context, AttributeSet attrs, String[] texts, int columns) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < texts.length; i++) {
            // A new row starts every columns items; with 6 texts and 3 columns, rows begin at
            // items 0 and 3.
            if (i % columns == 0) {
                row = new LinearLayout(context);
                addView(row, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            TextView tv = new TextView(context);
            tv.setText(texts[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 24, 0, 24);
            tv.setOnClickListener(this);
            row.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            items.add(tv);
        }
        select(0);
    }

    public void setSelectdListener(OnSelectedListener selectdListener) {
        this.selectdListener = selectdListener;
    }

    private void select(int index) {
        for (int i = 0; i < items.size(); i++) {
            // Only the text colour marks the selection, and exactly one option carries the
            // highlight colour.
            items.get(i).setTextColor(i == index ? Color.parseColor("#35abb1") : Color.parseColor("#333333"));
        }
    }

    @Override
    public void onClick(View v) {
        int index = items.indexOf(v);
        select(index);
        if (selectdListener != null) {
            selectdListener.onSelected(this, items.get(index).getText().toString(), index);
        }
    }
}
