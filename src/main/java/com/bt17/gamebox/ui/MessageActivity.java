/*
 * Shows the logged-in user's messages page by page; each message can be expanded, marked read or
 * deleted. getData fetches the current page and either replaces or extends the adapter's list. The
 * load-more listener advances page before calling getData. open, delete and allRead each send a
 * request through a Done callback and change the local items only after the server answers with
 * error 0. They then refresh the list, and delete also refreshes the empty view. The opened set
 * decides which rows show their content.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.MsgBaseBean;
import com.bt17.gamebox.domain.MsgListItemBean;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.LakeFin;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashSet;
import java.util.Set;

import okhttp3.Request;

/**
 * The user's messages: a tap opens one (and marks it read), 删除 deletes it, 全部已读 marks all read.
 */
public class MessageActivity extends BaseActivity {
    /**
     * A page shorter than this is taken as the last one.
     */
    private static final int PAGE_SIZE = 50;
    /**
     * Ids of expanded messages; a row shows its content only while its id is in this set. It is
     * kept separate from isread, so a read message can still be collapsed.
     */
    private final Set<String> opened = new HashSet<>();
    private BaseQuickAdapter<MsgListItemBean, BaseViewHolder> adapter;
    private View tv_empty;
    private int page = 1;

    public static void startself(Context context) {
        context.startActivity(new Intent(context, MessageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a login the login screen opens and this one closes; returning before
        // setContentView leaves no views or requests set up.
        if (!MyApplication.isLogined) {
            LoginActivity.startself(this);
            finish();
            return;
        }
        setContentView(R.layout.activity_message);
        tv_empty = findViewById(R.id.tv_empty);
        findViewById(R.id.search_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btnAllRead).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allRead();
            }
        });
        adapter = new BaseQuickAdapter<MsgListItemBean, BaseViewHolder>(R.layout.item_message) {
            @Override
            protected void convert(BaseViewHolder helper, MsgListItemBean item) {
                // setGone hides tv_content unless the id is in opened, setVisible shows the unread
                // mark only while isread is 0, and clicks on btnDel go to the child click
                // listener.
                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_content, item.getContent())
                        .setGone(R.id.tv_content, opened.contains(item.getId()))
                        .setVisible(R.id.v_unread, item.getIsread() == 0)
                        .addOnClickListener(R.id.btnDel);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                open(adapter.getItem(position));
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                delete(adapter.getItem(position));
            }
        });
        RecyclerView rv = findViewById(R.id.recyclerView);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is advanced first because getData reads the field.
                page++;
                getData();
            }
        }, rv);
        getData();
    }

    private void getData() {
        NetWork.getInstance().getMsgList(MyApplication.getUserid(), page, new OkHttpClientManager.ResultCallback<MsgBaseBean<MsgListItemBean>>() {
            @Override
            public void onError(Request request, Exception e) {
                LakeFin.e(e);
                adapter.loadMoreFail();
            }

            @Override
            public void onResponse(MsgBaseBean<MsgListItemBean> response) {
                // A server error or a missing list ends this load as failed, so the adapter offers
                // a retry.
                if (response.getError() > 0 || response.getData() == null) {
                    adapter.loadMoreFail();
                    return;
                }
                // Page 1 replaces the list; later pages append to it.
                if (page == 1) {
                    adapter.setNewData(response.getData());
                } else {
                    adapter.addData(response.getData());
                }
                // With 50 per page, an answer of 30 items ends loading, while 50 items leaves more
                // to load.
                if (response.getData().size() < PAGE_SIZE) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
                showEmpty();
            }
        });
    }

    private void open(final MsgListItemBean item) {
        // Toggles the row: remove returns false when the id was not expanded, so the id is added;
        // otherwise the removal collapses the row.
        if (!opened.remove(item.getId())) {
            opened.add(item.getId());
        }
        adapter.notifyDataSetChanged();
        // A message already read only toggles; the read request is sent only for an unread one.
        if (item.getIsread() != 0) {
            return;
        }
        NetWork.getInstance().getMsgRead(MyApplication.getUserid(), item.getId(), new Done() {
            @Override
            void ok() {
                // Marked locally only after the server confirms, so on failure the unread mark
                // stays.
                item.setIsread(1);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void delete(final MsgListItemBean item) {
        NetWork.getInstance().getMsgDel(MyApplication.getUserid(), item.getId(), new Done() {
            @Override
            void ok() {
                // Removes by object, so the deleted row is the one that was tapped even if
                // positions shifted in the meantime.
                adapter.getData().remove(item);
                adapter.notifyDataSetChanged();
                showEmpty();
                Util.toast(context, "已删除");
            }
        });
    }

    private void allRead() {
        NetWork.getInstance().getMsgAllRead(MyApplication.getUserid(), new Done() {
            @Override
            void ok() {
                // Every loaded item is marked read; pages not loaded yet arrive with the server's
                // state.
                for (MsgListItemBean item : adapter.getData()) {
                    item.setIsread(1);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void showEmpty() {
        tv_empty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** A message-server answer {error: 0 ok}: ok() on success, else a toast. */
    private abstract class Done extends OkHttpClientManager.ResultCallback<String> {
        abstract void ok();

        @Override
        public void onError(Request request, Exception e) {
            Util.toast(context, "网络错误，请稍后重试");
        }

        @Override
        public void onResponse(String response) {
            // An answer with no error field reads as 0 through getIntValue and counts as success.
            if (JSON.parseObject(response).getIntValue("error") == 0) {
                ok();
            } else {
                Util.toast(context, "操作失败");
            }
        }
    }
}
