/*
 * Drives a filter panel found under view_saixuan with three single-choice groups of two, four and
 * three text options, and marks the chosen option in each group by its text color. Each group
 * keeps its choice as an index starting at 0, and the click handler maps every option id to its
 * group and index. Reset puts all three groups back to their first option. Submit hands the three
 * indexes to the delegate in group 1, 2, 3 order and then hides the panel, which show() makes
 * visible again.
 */
package com.bt17.gamebox.viewhelper;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bt17.gamebox.R;

/**
 * 处理筛选的的holder
 */
public class DealSaixuanHolder implements View.OnClickListener {

    /**
     * Holds the panel rather than the view passed to the constructor, so every lookup through
     * findViewById searches only under the panel.
     */
    private View rootview;
    TextView[] radio1;
    TextView[] radio3;
    TextView[] radio2;
    /**
     * Text color of an unselected option; highlightColor marks the chosen option in each group.
     */
    private int baseColor = Color.parseColor("#ff6d7278");
    private int highlightColor = Color.parseColor("#35abb1");

    private View submit;
    private View reset;
    /**
     * The indexes start at 0, but no option is highlighted until a click or reset calls the
     * matching change method.
     */
    int radio3Index = 0;
    int radio1Index = 0;
    int radio2Index = 0;
    private SaixuanDelegate delegate;
    public DealSaixuanHolder(View rootview) {
        this.rootview = rootview.findViewById(R.id.view_saixuan);
        // Clicks on the panel background also reach onClick, where no case matches, so they change
        // nothing and leave the panel open.
        this.rootview.setOnClickListener(this);
        submit = findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delegate set through setDelegate must be present by the time submit is
                // tapped; the indexes are passed as radio1, radio2, radio3, and radio3 holds the
                // buttons with ids radio_r1 to radio_r3.
                delegate.upDataSaixuan(radio1Index,radio2Index,radio3Index);
                DealSaixuanHolder.this.rootview.setVisibility(View.GONE);
            }
        });
        reset = findViewById(R.id.reset);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each call recolors its whole group, so after reset the first option of every
                // group is the highlighted one.
                changeR1Index(0);
                changeR2Index(0);
                changeR3Index(0);
            }
        });
        // Array order fixes the index: the option at position i is the one reported as index i.
        radio1 = new TextView[]{(TextView) findViewById(R.id.radio_t1_r1),(TextView) findViewById(R.id.radio_t1_r2)};
        for (View v:radio1) {
            v.setOnClickListener(this);
        }
        radio3 = new TextView[]{(TextView) findViewById(R.id.radio_r1),(TextView) findViewById(R.id.radio_r2),(TextView) findViewById(R.id.radio_r3)};
        for (View v:radio3) {
            v.setOnClickListener(this);
        }
        radio2 = new TextView[]{(TextView) findViewById(R.id.radio_t2_r1),(TextView) findViewById(R.id.radio_t2_r2),(TextView) findViewById(R.id.radio_t2_r3),(TextView) findViewById(R.id.radio_t2_r4)};
        for (View v:radio2) {
            v.setOnClickListener(this);
        }
    }

    public void show(){
        rootview.setVisibility(View.VISIBLE);
    }
    /**
     * Returns null for View.NO_ID without searching; otherwise the found view is cast to whatever
     * type the caller assigns it to.
     */
    public final <T extends View> T findViewById(int id) {
        if (id == View.NO_ID) {
            return null;
        }
        return (T) rootview.findViewById(id);
    }

    @Override
    public void onClick(View v) {
        // There is one switch per group and each option id belongs to a single group, so a click
        // changes at most one index.
        switch (v.getId()){
            case R.id.radio_r1:
                changeR3Index(0);
            break;
            case R.id.radio_r2:
                changeR3Index(1);
            break;
            case R.id.radio_r3:
                changeR3Index(2);
            break;
        }
        switch (v.getId()){
            case R.id.radio_t1_r1:
                changeR1Index(0);
            break;
            case R.id.radio_t1_r2:
                changeR1Index(1);
            break;
        }
        switch (v.getId()){
            case R.id.radio_t2_r1:
                changeR2Index(0);
            break;
            case R.id.radio_t2_r2:
                changeR2Index(1);
            break;
            case R.id.radio_t2_r3:
                changeR2Index(2);
            break;
            case R.id.radio_t2_r4:
                changeR2Index(3);
            break;
        }
    }

    /**
     * Precondition: index is 0 or 1. Every option is reset to baseColor first, so only the chosen
     * one stays highlighted.
     */
    private void changeR1Index(int index) {
        radio1Index = index;
        for (TextView tv:radio1) {
            tv.setTextColor(baseColor);
        }
        radio1[index].setTextColor(highlightColor);
    }

    /**
     * Precondition: index is 0 to 3, one per option in radio2.
     */
    private void changeR2Index(int index) {
        radio2Index = index;
        for (TextView tv:radio2) {
            tv.setTextColor(baseColor);
        }
        radio2[index].setTextColor(highlightColor);
    }

    /**
     * Precondition: index is 0 to 2, one per option in radio3.
     */
    private void changeR3Index(int index) {
        radio3Index = index;
        for (TextView tv:radio3) {
            tv.setTextColor(baseColor);
        }
        radio3[index].setTextColor(highlightColor);
    }

    public void setDelegate(SaixuanDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Receives the three chosen indexes when submit is tapped.
     */
    public interface SaixuanDelegate{
        void upDataSaixuan(int radio1,int radio2,int radio3);
    }
}
