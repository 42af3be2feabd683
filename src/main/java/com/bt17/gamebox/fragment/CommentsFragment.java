/*
 * Shows a game's comments in a paged list. onCreateView builds the list and fetches the first
 * page, and the adapter's load-more callback fetches each following page through getComments. The
 * shared state is the comments list, which is handed to the adapter, and the page counter, which
 * moves on only after a non-empty page. Paging stops at the first empty page, and a failure leaves
 * the page unchanged so the next load-more asks for it again.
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
import com.bt17.gamebox.adapter.SecondCommentAdapter;
import com.bt17.gamebox.domain.CommentsResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 游戏详情-评论：玩家对这款游戏的评论，分页加载，可点赞。
 */
public class CommentsFragment extends BaseFragment {
    private final List<CommentsResult.CBean.ListsBean> comments = new ArrayList<>();
    private SecondCommentAdapter adapter;
    /**
     * Next page to request; only a non-empty reply moves it on.
     */
    private int page = 1;

    public static CommentsFragment getInstance(String gid) {
        CommentsFragment fragment = new CommentsFragment();
        Bundle args = new Bundle();
        args.putString("gid", gid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        fragment_view = inflater.inflate(R.layout.fragment_game_list, container, false);
        RecyclerView recyclerView = findViewById(R.id.game_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Arguments are set only in getInstance, so a fragment created any other way gets null
        // from getArguments() and this line throws.
        adapter = new SecondCommentAdapter(comments, getArguments().getString("gid"));
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getComments();
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
        ((TextView) findViewById(R.id.game_list_empty)).setText("还没有评论，快来抢沙发吧");
        getComments();
        return fragment_view;
    }

    private void getComments() {
        NetWork.getInstance().getCommentUrl(getArguments().getString("gid"), page, new OkHttpClientManager.ResultCallback<CommentsResult>() {
            @Override
            public void onError(Request request, Exception e) {
                adapter.loadMoreFail();
            }

            @Override
            public void onResponse(CommentsResult response) {
                // A failed or empty answer ends here without touching the list or the empty view.
                if (response.isError() || response.getC() == null) {
                    adapter.loadMoreFail();
                    return;
                }
                List<CommentsResult.CBean.ListsBean> lists = response.getC().getLists();
                // Example: page 1 brings 10 comments, so the list holds 10 and page becomes 2; if
                // page 2 then brings none, loading ends and page stays 2.
                if (lists == null || lists.isEmpty()) {
                    adapter.loadMoreEnd();
                } else {
                    comments.addAll(lists);
                    page++;
                    adapter.loadMoreComplete();
                }
                adapter.notifyDataSetChanged();
                findViewById(R.id.game_list_empty).setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
