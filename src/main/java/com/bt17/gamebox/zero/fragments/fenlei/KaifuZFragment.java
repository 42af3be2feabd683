/*
 * Shows a paged list of server openings for one time code, fetched with NetWork.requestOpenService
 * and displayed through a BaseQuickAdapter. onCreateView builds the list once and loads page 1.
 * The adapter's load-more callback then calls getData again for each next page. The page counter
 * advances only after a non-empty successful answer, and an empty answer ends paging. Tapping a
 * row opens the game details for that row's gid.
 */
package com.bt17.gamebox.zero.fragments.fenlei;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.OldServerResult;
import com.bt17.gamebox.fragment.BaseFragment;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.zero.bius.GameZDFactroy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 开服表: the servers opening at the given time ("1" 今日开服, "2" 即将开服), page by page; a
 * server opens its game's details.
 */
public class KaifuZFragment extends BaseFragment {
    private String time;
    /**
     * The next page to request, 1-based; it also tells getData whether to replace the list (page
     * 1) or append to it.
     */
    private int page = 1;
    private BaseQuickAdapter<OldServerResult.CBean, BaseViewHolder> adapter;

    public static KaifuZFragment getInstance(String time) {
        KaifuZFragment fragment = new KaifuZFragment();
        // time is kept only in this field, not in the fragment's arguments.
        fragment.time = time;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views and the adapter are built only once; later calls reuse the stored fragment_view
        // and keep the already loaded rows.
        if (fragment_view == null) {
            context = getActivity();
            fragment_view = inflater.inflate(R.layout.fragment_kaifu_z, container, false);
            RecyclerView rv = findViewById(R.id.rv_kaifu);
            rv.setLayoutManager(new LinearLayoutManager(context));
            adapter = new BaseQuickAdapter<OldServerResult.CBean, BaseViewHolder>(R.layout.item_kaifu) {
                @Override
                protected void convert(BaseViewHolder helper, OldServerResult.CBean item) {
                    helper.setText(R.id.tv_game_name, item.getGamename())
                            .setText(R.id.tv_servername, item.getServername())
                            .setText(R.id.tv_starttime, item.getStarttime());
                }
            };
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter a, View view, int position) {
                    // The row is read from the adapter at click time, so the gid matches the row
                    // currently at that position.
                    GameZDFactroy.openGameDetail(context, adapter.getItem(position).getGid());
                }
            });
            // Passing rv ties load-more to scrolling this RecyclerView; each request fetches the
            // current value of page.
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // This is the same request as the first load; the page field decides which
                    // page is fetched.
                    getData();
                }
            }, rv);
            rv.setAdapter(adapter);
            getData();
        }
        return fragment_view;
    }

    private void getData() {
        NetWork.getInstance().requestOpenService(page, time, new OkHttpClientManager.ResultCallback<OldServerResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Lake.e(e);
                // On a network error page is not advanced, so the next load-more asks for the same
                // page again.
                adapter.loadMoreFail();
            }

            @Override
            public void onResponse(OldServerResult response) {
                // A null answer or a failed answer is treated like a network error, so the page
                // number stays the same.
                if (response == null || !response.isSuccess()) {
                    adapter.loadMoreFail();
                    return;
                }
                // A missing list is treated as an empty one, which ends paging below instead of
                // failing on null.
                List<OldServerResult.CBean> servers = response.getC() == null ? new ArrayList<OldServerResult.CBean>() : response.getC();
                if (page == 1) {
                    // The first page replaces any rows already shown; every later page is
                    // appended.
                    adapter.setNewData(servers);
                } else {
                    adapter.addData(servers);
                }
                // An empty page marks the end, so no further load-more is requested; e.g. pages 1
                // and 2 with rows followed by an empty page 3 leaves page at 3 and the list
                // complete.
                if (servers.isEmpty()) {
                    adapter.loadMoreEnd();
                } else {
                    page++;
                    adapter.loadMoreComplete();
                }
            }
        });
    }
}
