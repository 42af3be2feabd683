/*
 * Shows the user's platform-coin records in two tabs, recharges and game spending, ten per page.
 * Each tab click records the tab index, recolours the tabs, empties the shared list and loads page
 * 1 from the URL at that index in urls. Load-more asks for the page after page. load remembers the
 * tab it was started for and drops answers that arrive after the user has switched tabs.
 */
package com.bt17.gamebox.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.PtbRecordResult;
import com.bt17.gamebox.network.HttpUrl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.LakeFin;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 账单记录: the user's platform-coin recharges and game spending, ten a page.
 */
public class PaymentsRecordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Indexed by tab, so the order must match the tab children: 0 is recharge, 1 is spending.
     */
    private static final String[] urls = {HttpUrl.ptb_record_url, HttpUrl.ptb_gameRecord_url};
    /**
     * Backs the adapter; clearing it and passing it to setNewData empties the list on a tab
     * change.
     */
    private List<PtbRecordResult.CBean> data = new ArrayList<>();
    private BaseQuickAdapter<PtbRecordResult.CBean, BaseViewHolder> adapter;
    private ViewGroup tabs;
    /**
     * tab is the selected tab's child index; page is the last page received for that tab and
     * changes only after a successful answer.
     */
    private int tab, page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_list);
        ((TextView) findViewById(R.id.toolbar_title)).setText("账单记录");
        findViewById(R.id.toolbar_image_left).setOnClickListener(this);
        tabs = findViewById(R.id.tabs);
        tabs.setVisibility(View.VISIBLE);
        ((TextView) tabs.getChildAt(0)).setText("充值记录");
        ((TextView) tabs.getChildAt(1)).setText("消费记录");
        tabs.getChildAt(0).setOnClickListener(this);
        tabs.getChildAt(1).setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseQuickAdapter<PtbRecordResult.CBean, BaseViewHolder>(R.layout.item_mine_row, data) {
            @Override
            protected void convert(BaseViewHolder helper, PtbRecordResult.CBean item) {
                // Rows here have no button, so tv_btn is hidden.
                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_sub, item.getTime() + "  " + item.getOrderid())
                        .setText(R.id.tv_right, item.getAmount() + "平台币")
                        .setGone(R.id.tv_btn, false);
            }
        };
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                load(page + 1);
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
        // Selecting the first tab through the click handler sets tab and its colour and starts the
        // first load.
        onClick(tabs.getChildAt(0));
    }

    @Override
    public void onClick(View v) {
        // The back button shares this listener; every other click is a tab.
        if (v.getId() == R.id.toolbar_image_left) {
            finish();
            return;
        }
        tab = tabs.indexOfChild(v);
        // Two tabs: the selected one gets colorPrimary and the other gets common_gray_1.
        for (int i = 0; i < 2; i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(getResources().getColor(i == tab ? R.color.colorPrimary : R.color.common_gray_1));
        }
        data.clear();
        adapter.setNewData(data);
        load(1);
    }

    private void load(final int p) {
        // Captured so the response can tell whether its tab is still selected.
        final int t = tab;
        Map<String, String> params = new LinkedHashMap<>();
        params.put("uid", MyApplication.getUserid());
        params.put("username", MyApplication.username);
        // pagecode is sent as text, so page 2 becomes "2".
        params.put("pagecode", "" + p);
        NetWork.netPost(urls[t], params, new OkHttpClientManager.ResultCallback<PtbRecordResult>() {
            @Override
            public void onError(Request request, Exception e) {
                LakeFin.e(e);
                adapter.loadMoreFail();
            }

            @Override
            public void onResponse(PtbRecordResult response) {
                // An answer for a tab no longer shown is dropped, so recharge rows never mix into
                // the spending list.
                if (t != tab) {
                    return;
                }
                if (response.isError()) {
                    Util.toast(context, response.getB());
                    return;
                }
                page = p;
                adapter.addData(response.getC());
                // Ten per page: fewer than ten ends loading, while ten leaves more to load.
                if (response.getC().size() < 10) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }
        });
    }
}
