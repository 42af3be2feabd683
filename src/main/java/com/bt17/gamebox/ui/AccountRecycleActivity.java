/*
 * Two-tab screen over one RecyclerView: the first tab lists recyclable games, and the second lists
 * recycle records with a redeem button. Tapping a tab swaps the adapter and refetches that tab's
 * data. Redeeming posts the record id, toasts the answer and reloads the records. onCreate ends by
 * selecting the first tab, so the game list loads when the screen opens.
 */
package com.bt17.gamebox.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.ABCResult;
import com.bt17.gamebox.domain.RecycleGameResult;
import com.bt17.gamebox.domain.RecycleRecordResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.LakeFin;
import com.bt17.gamebox.util.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 小号回收: the user's games whose sub-accounts can be recycled, and the recycled ones, which can be redeemed.
 */
public class AccountRecycleActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    /**
     * Its first two children are the tab TextViews, and onClick finds the tapped tab by its index
     * in this group.
     */
    private ViewGroup tabs;
    private List<RecycleGameResult.CBean> games = new ArrayList<>();
    /**
     * Refilled in place by loadRecords; the redeem click reads the record from this list by its
     * adapter position.
     */
    private List<RecycleRecordResult.CBean> records = new ArrayList<>();
    private BaseQuickAdapter<RecycleGameResult.CBean, BaseViewHolder> gameAdapter;
    private BaseQuickAdapter<RecycleRecordResult.CBean, BaseViewHolder> recordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_list);
        ((TextView) findViewById(R.id.toolbar_title)).setText("小号回收");
        findViewById(R.id.toolbar_image_left).setOnClickListener(this);
        tabs = findViewById(R.id.tabs);
        tabs.setVisibility(View.VISIBLE);
        ((TextView) tabs.getChildAt(0)).setText("可回收游戏");
        ((TextView) tabs.getChildAt(1)).setText("回收记录");
        tabs.getChildAt(0).setOnClickListener(this);
        tabs.getChildAt(1).setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        gameAdapter = new BaseQuickAdapter<RecycleGameResult.CBean, BaseViewHolder>(R.layout.item_mine_row, games) {
            @Override
            protected void convert(BaseViewHolder helper, RecycleGameResult.CBean item) {
                // setGone's flag means visible, so false hides the row's button; game rows have no
                // action.
                helper.setText(R.id.tv_title, item.getGamename()).setText(R.id.tv_sub, "可回收").setGone(R.id.tv_btn, false);
            }
        };
        recordAdapter = new BaseQuickAdapter<RecycleRecordResult.CBean, BaseViewHolder>(R.layout.item_mine_row, records) {
            @Override
            protected void convert(BaseViewHolder helper, RecycleRecordResult.CBean item) {
                // The redeem button shows only when the status text is 已回收 and is hidden for other
                // records. addOnClickListener routes its tap to the child click listener set
                // below.
                helper.setText(R.id.tv_title, item.getGamename()).setText(R.id.tv_sub, item.getStatus())
                        .setText(R.id.tv_btn, "赎回").setGone(R.id.tv_btn, "已回收".equals(item.getStatus()))
                        .addOnClickListener(R.id.tv_btn);
            }
        };
        recordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                redeem(records.get(position).getId());
            }
        });
        // Goes through onClick so that the first tab gets the same colouring and loading as a tap.
        onClick(tabs.getChildAt(0));
    }

    @Override
    public void onClick(View v) {
        // The back arrow shares this listener with the tabs, so it is checked first.
        if (v.getId() == R.id.toolbar_image_left) {
            finish();
            return;
        }
        // Gives 0 or 1 for a tab view.
        int tab = tabs.indexOfChild(v);
        // Colours the chosen tab with the primary colour and the other gray.
        for (int i = 0; i < 2; i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(getResources().getColor(i == tab ? R.color.colorPrimary : R.color.common_gray_1));
        }
        if (tab == 0) {
            // The adapter is swapped before the fetch, so the list shows this adapter's previous
            // rows until the answer arrives.
            recyclerView.setAdapter(gameAdapter);
            NetWork.getInstance().getRecycleGameList(new OkHttpClientManager.ResultCallback<RecycleGameResult>() {
                @Override
                public void onError(Request request, Exception e) {
                    LakeFin.e(e);
                }

                @Override
                public void onResponse(RecycleGameResult response) {
                    // An error answer shows b and keeps the previous rows.
                    if (response.isError()) {
                        Util.toast(context, response.getB());
                        return;
                    }
                    gameAdapter.setNewData(response.getC());
                }
            });
        } else {
            recyclerView.setAdapter(recordAdapter);
            loadRecords();
        }
    }

    /**
     * Refetches the records. Both the records tab and redeem use it, so a redeemed record's new
     * status appears.
     */
    private void loadRecords() {
        NetWork.getInstance().getRecycleRecord("1", "1", new OkHttpClientManager.ResultCallback<RecycleRecordResult>() {
            @Override
            public void onError(Request request, Exception e) {
                LakeFin.e(e);
            }

            @Override
            public void onResponse(RecycleRecordResult response) {
                // On error, b is toasted and the list is unchanged.
                if (response.isError()) {
                    Util.toast(context, response.getB());
                    return;
                }
                // Cleared and refilled in place, then the adapter is told to redraw, so positions
                // from the redeem click match the rows shown.
                records.clear();
                records.addAll(response.getC());
                recordAdapter.notifyDataSetChanged();
            }
        });
    }

    private void redeem(String id) {
        NetWork.getInstance().redeemAccount(id, new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {
                LakeFin.e(e);
            }

            @Override
            public void onResponse(ABCResult response) {
                // Message b is shown whether the redeem succeeded or not, and the records reload
                // in both cases.
                Util.toast(context, response.getB());
                loadRecords();
            }
        });
    }
}
