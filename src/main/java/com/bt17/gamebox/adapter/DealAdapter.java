/*
 * Binds each trade listing of the deal centre into a row layout chosen by the caller, filling
 * title, game name, time and a price prefixed with the yuan sign; that layout must contain the
 * four view ids used here.
 */
package com.bt17.gamebox.adapter;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.DealBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 交易中心的商品列表
 */
public class DealAdapter extends BaseQuickAdapter<DealBean.CBean.ListsBean, BaseViewHolder> {

    public DealAdapter(int layoutResId, List<DealBean.CBean.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealBean.CBean.ListsBean item) {
        helper.setText(R.id.deal_title, item.getTitle())
                .setText(R.id.deal_game, item.getGamename())
                .setText(R.id.deal_price, "¥" + item.getPrice())
                .setText(R.id.deal_time, item.getTime());
    }
}
