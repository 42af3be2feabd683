/*
 * Binds each trade record into a row and uses its status string to decide which action buttons
 * appear; taps on those buttons go to the quick adapter's child-click listener, so the screen that
 * owns the list handles them.
 */
package com.bt17.gamebox.adapter;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.DealRecordBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 交易记录：审核中/出售中的可下架、修改，已购买的可查看如何使用
 */
public class DealRecordAdapter extends BaseQuickAdapter<DealRecordBean.CBean.ListsBean, BaseViewHolder> {

    public DealRecordAdapter(int layoutResId, List<DealRecordBean.CBean.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealRecordBean.CBean.ListsBean item) {
        // Status "0" or "1" shows the off-shelf and modify buttons, and "3" shows the how-to-use
        // button; setGone(id, true) makes a view visible here, so any other status, or a null one,
        // hides all three.
        boolean onSale = "0".equals(item.getStatus()) || "1".equals(item.getStatus());
        helper.setText(R.id.record_title, item.getTitle())
                .setText(R.id.record_game, item.getGamename())
                .setText(R.id.record_price, "¥" + item.getPrice())
                .setText(R.id.record_status, item.getStatus_str())
                .setGone(R.id.text_offshelf, onSale)
                .setGone(R.id.text_modify, onSale)
                .setGone(R.id.text_howtouse, "3".equals(item.getStatus()))
                .addOnClickListener(R.id.text_offshelf)
                .addOnClickListener(R.id.text_modify)
                .addOnClickListener(R.id.text_howtouse);
    }
}
