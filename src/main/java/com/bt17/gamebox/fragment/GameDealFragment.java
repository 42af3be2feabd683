/*
 * Shows the accounts on sale for one game in a paged list and opens a deal's detail page on tap.
 * onCreateView builds the list and fetches page one, and the adapter's load-more callback calls
 * getDeals for each following page. The deals list, which is handed to the adapter, and the page
 * counter are the shared state. Unlike the comments list, paging ends when the reply's now_page
 * reaches total_page, not on an empty page.
 */
package com.bt17.gamebox.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.DealAdapter;
import com.bt17.gamebox.domain.DealBean;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.ui.DealDetailActivity;
import com.bt17.gamebox.util.MyApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 游戏详情-交易：这款游戏在售的小号，点击进入交易详情（购买页）。
 */
public class GameDealFragment extends BaseFragment {
    private final List<DealBean.CBean.ListsBean> deals = new ArrayList<>();
    private DealAdapter adapter;
    /**
     * Next page to request; it advances only while more pages remain.
     */
    private int page = 1;

    public static GameDealFragment getInstance(String gamename) {
        GameDealFragment fragment = new GameDealFragment();
        Bundle args = new Bundle();
        args.putString("gamename", gamename);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        fragment_view = inflater.inflate(R.layout.fragment_game_list, container, false);
        RecyclerView recyclerView = findViewById(R.id.game_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DealAdapter(R.layout.item_deal, deals);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // position indexes deals directly, so the list and the adapter rows must stay in
                // step.
                DealDetailActivity.startSelf(context, deals.get(position).getId(), 10);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getDeals();
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
        ((TextView) findViewById(R.id.game_list_empty)).setText("暂无在售的账号");
        getDeals();
        return fragment_view;
    }

    private void getDeals() {
        // The game name comes from the arguments set in getInstance; the other fixed values are
        // sent unchanged with every page.
        NetWork.getInstance().requestDealList(getArguments().getString("gamename"), "", MyApplication.getUserid(), "0", "0", "" + page,
                new OkHttpClientManager.ResultCallback<DealBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        adapter.loadMoreFail();
                    }

                    @Override
                    public void onResponse(DealBean response) {
                        // On an error or a missing c the page is kept, so the next load-more asks
                        // for it again.
                        if (response.isError() || response.getC() == null) {
                            adapter.loadMoreFail();
                            return;
                        }
                        // A null list adds nothing, but the code still goes on to the page check
                        // below.
                        if (response.getC().getLists() != null) {
                            deals.addAll(response.getC().getLists());
                        }
                        adapter.notifyDataSetChanged();
                        findViewById(R.id.game_list_empty).setVisibility(deals.isEmpty() ? View.VISIBLE : View.GONE);
                        // Example: total_page 3 with now_page 1 moves page to 2 and allows more
                        // loading, while now_page 3 ends it. A total_page of 0 ends it at once.
                        if (response.getC().getNow_page() >= response.getC().getTotal_page()) {
                            adapter.loadMoreEnd();
                        } else {
                            page++;
                            adapter.loadMoreComplete();
                        }
                    }
                });
    }
}
