/*
 * A placeholder row holder that shows nothing from its bound string; bindData does nothing and
 * initView only writes a log line.
 */
package com.bt17.gamebox.adapter2.holders;

import android.view.View;

import com.bt17.gamebox.util.Lake;

//占位符
public class ItemViewEmImpl extends LTBaseItemViewHolder {




    public ItemViewEmImpl(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        Lake.e("ItemViewEmImpl ItemViewEmImpl ItemViewEmImpl initView");
    }

    @Override
    public void bindData(String obj) {
    }
}
