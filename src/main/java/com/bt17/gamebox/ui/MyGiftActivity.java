/*
 * Lists the gift codes the user has taken, ten per page, and copies a code to the clipboard when
 * its row button is tapped. The data list backs the adapter. load asks NetWork.getMygiftUrl for
 * one page and appends its codes. page remembers the last page that loaded, so the load-more
 * listener can ask for the next one.
 */
package com.bt17.gamebox.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.MyGift;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.LakeFin;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 我的礼包: the gift codes the user has taken, ten a page; a code is copied with one tap.
 */
public class MyGiftActivity extends BaseActivity {
    /**
     * The adapter is built on this list, so data.get(position) in the click listener reads the
     * item of the tapped row.
     */
    private List<MyGift.CBean> data = new ArrayList<>();
    private BaseQuickAdapter<MyGift.CBean, BaseViewHolder> adapter;
    /**
     * Last page received; it changes only after a successful answer.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_list);
        ((TextView) findViewById(R.id.toolbar_title)).setText("我的礼包");
        findViewById(R.id.toolbar_image_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseQuickAdapter<MyGift.CBean, BaseViewHolder>(R.layout.item_mine_row, data) {
            @Override
            protected void convert(BaseViewHolder helper, MyGift.CBean item) {
                // Only tv_btn clicks reach the child click listener, which copies the code.
                helper.setText(R.id.tv_title, item.getName())
                        .setText(R.id.tv_sub, "礼包码：" + item.getCode())
                        .setText(R.id.tv_btn, "复制")
                        .addOnClickListener(R.id.tv_btn);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip holds just the code, without the 礼包码 prefix the row shows.
                cm.setPrimaryClip(ClipData.newPlainText("code", data.get(position).getCode()));
                Util.toast(context, "复制成功");
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for the page after the last one loaded; a failed load leaves page
                // unchanged, so the next request asks for the same page again.
                load(page + 1);
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
        load(1);
    }

    private void load(final int p) {
        NetWork.getInstance().getMygiftUrl(MyApplication.getUserid(), p, new OkHttpClientManager.ResultCallback<MyGift>() {
            @Override
            public void onError(Request request, Exception e) {
                LakeFin.e(e);
                adapter.loadMoreFail();
            }

            @Override
            public void onResponse(MyGift response) {
                // An error answer shows the server message b and appends nothing.
                if (response.isError()) {
                    Util.toast(context, response.getB());
                    return;
                }
                // Set only here, after success, so page matches what is on screen.
                page = p;
                adapter.addData(response.getC());
                // Pages hold ten codes: fewer than ten, say 4, means no more pages, while exactly
                // ten keeps load-more active.
                if (response.getC().size() < 10) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }
        });
    }
}
