/*
 * Plain RecyclerView subclass with only the XML inflation constructor, so layouts can declare it
 * by this name.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The app's list view: a RecyclerView.
 */
public class LTRecyclerView extends RecyclerView {
    public LTRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
