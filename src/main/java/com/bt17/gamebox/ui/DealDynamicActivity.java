/*
 * Lists recently sold trade items, sorted by time, and opens a tapped one in DealDetailActivity
 * with mode 20. The list is loaded once in onCreate and appended into deals, which the DealAdapter
 * displays.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.DealAdapter;
import com.bt17.gamebox.domain.DealBean;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.LogUtils;
import com.bt17.gamebox.util.MyApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 交易动态：最近成交的商品
 */
public class DealDynamicActivity extends BaseActivity {

    /**
     * Appended in place and followed by notifyDataSetChanged; the click handler indexes it with
     * the adapter position.
     */
    private final List<DealBean.CBean.ListsBean> deals = new ArrayList<>();
    private DealAdapter adapter;

    public static void startSelf(Context context) {
        context.startActivity(new Intent(context, DealDynamicActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_list);
        ((TextView) findViewById(R.id.toolbar_title)).setText("交易动态");
        adapter = new DealAdapter(R.layout.item_deal, deals);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Mode 20 opens the detail as a completed deal, so the buy button is not shown.
                DealDetailActivity.startSelf(context, deals.get(position).getId(), 20);
            }
        });
        RecyclerView recyclerView = findViewById(R.id.deal_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Arguments follow the inline notes: "0" sorts by time and the first "1" asks for sold
        // items.
        NetWork.getInstance().requestDealList("", "", MyApplication.getUserid(), "0", // 按时间排序
                "1", /* 已出售 */ "1", new OkHttpClientManager.ResultCallback<DealBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onResponse(DealBean response) {
                        // Only a successful response is appended; an error or failure leaves the
                        // list empty, and with one request per onCreate no clear is needed.
                        if (response.isSuccess()) {
                            deals.addAll(response.getC().getLists());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
