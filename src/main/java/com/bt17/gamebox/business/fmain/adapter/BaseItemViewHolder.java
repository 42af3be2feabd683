package com.bt17.gamebox.business.fmain.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.business.fmain.bean.CellInfo;

/**
 * A block of the recommended page, bound to its CellInfo; tv_celltitle shows the block's title.
 */
public abstract class BaseItemViewHolder extends RecyclerView.ViewHolder {
    protected TextView tv_celltitle;

    public BaseItemViewHolder(View view) {
        super(view);
        tv_celltitle = (TextView) view.findViewById(R.id.tv_celltitle);
    }

    public abstract void bindCtrl(CellInfo cellInfo);

    public void setTitleString(String title) {
        if (tv_celltitle != null) {
            tv_celltitle.setText(title);
        }
    }
}
