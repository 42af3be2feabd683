/*
 * Base for the row holders: it keeps the item view as self and an optional click listener, and
 * requires subclasses to supply initView and a bindData that takes a string.
 */
package com.bt17.gamebox.adapter2.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bt17.gamebox.zero.excl.LTClickedEv;

public abstract class LTBaseItemViewHolder extends RecyclerView.ViewHolder {

    protected View self;
    protected LTClickedEv onClicked;

    public void setOnClicked(LTClickedEv onClicked) {
        this.onClicked = onClicked;
    }

    protected LTBaseItemViewHolder(View itemView) {
        super(itemView);
        self = itemView;
    }

    public abstract void initView();
    public abstract void bindData(String obj);

}
