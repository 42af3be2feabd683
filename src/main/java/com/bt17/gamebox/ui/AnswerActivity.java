/*
 * Shows the players' questions about one game and lets the user post a new one, using the input
 * box, gid and commit flow inherited from WriteCommentsActivity. onCreate titles the screen from
 * the sticky GameDetail event, binds the asks list to a SecondCommentAdapter and loads it through
 * getAsks. The title-right button posts through commit, and the onCommitted hook clears the box
 * and reloads the list.
 */
package com.bt17.gamebox.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.SecondCommentAdapter;
import com.bt17.gamebox.domain.CommentsResult;
import com.bt17.gamebox.domain.GameDetail;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 问答：游戏（extra gid，详情页另以粘性事件发来 GameDetail）的玩家提问列表，可以向玩过的人提问。
 */
public class AnswerActivity extends WriteCommentsActivity {
    /**
     * Changed in place by getAsks, and each change is followed by notifyDataSetChanged so the
     * adapter built on it redraws the current contents.
     */
    private final List<CommentsResult.CBean.ListsBean> asks = new ArrayList<>();
    private SecondCommentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameDetail detail = EventBus.getDefault().getStickyEvent(GameDetail.class);
        // Without a sticky GameDetail the name is empty and the title reads just "问答".
        String name = detail == null ? "" : detail.getC().getGamename();
        ((TextView) findViewById(R.id.title_text)).setText(name + "问答");
        ((TextView) findViewById(R.id.title_right)).setText("提问");
        ((TextView) findViewById(R.id.game_list_empty)).setText("还没有人提问");
        editText.setHint("向玩过的人请教");
        adapter = new SecondCommentAdapter(asks, gid);
        RecyclerView recyclerView = findViewById(R.id.game_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        getAsks();
    }

    @Override
    public void onClick(View v) {
        // Only the title-right button with non-blank text posts; text "  " trims to length 0, so
        // that click goes to super.onClick like any other view.
        if (v.getId() == R.id.title_right && editText.getText().toString().trim().length() > 0) {
            commit("5");
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void onCommitted() {
        // Clears the box and refetches, so the new question appears as part of the server's list.
        editText.setText("");
        getAsks();
    }

    private void getAsks() {
        // Asks for page 1 only; an error is ignored and leaves the current list on screen.
        NetWork.getInstance().requestAskList(gid, 1, new OkHttpClientManager.ResultCallback<CommentsResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(CommentsResult response) {
                // Cleared first so a reload replaces rather than appends; a failed or list-less
                // response leaves it empty, which then shows the empty-state text.
                asks.clear();
                if (response.isSuccess() && response.getC() != null && response.getC().getLists() != null) {
                    asks.addAll(response.getC().getLists());
                }
                adapter.notifyDataSetChanged();
                findViewById(R.id.game_list_empty).setVisibility(asks.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
