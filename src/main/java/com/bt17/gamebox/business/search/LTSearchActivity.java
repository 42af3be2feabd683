/*
 * Looks up games by name. The hot words fetched on create become tappable labels, and either a
 * label or the search button runs search. search refills one shared list that backs the adapter,
 * and the item callback indexes that same list to open a game's detail. A tapped hot word is also
 * copied into the input box, so the box shows what was searched.
 */
package com.bt17.gamebox.business.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.LTVMYouxuanAdapter;
import com.bt17.gamebox.domain.AllSearchResult;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.myinterface.OnLTItemClickListener;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.ui.BaseActivity;
import com.bt17.gamebox.util.LakeFin;
import com.bt17.gamebox.util.Util;
import com.bt17.gamebox.zero.bius.GameZDFactroy;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * Game search: the hot words, then the games whose name holds the typed text; a game opens its
 * detail.
 */
public class LTSearchActivity extends BaseActivity implements OnLTItemClickListener {
    private EditText et_search;
    private LinearLayout hotBox;
    private TextView tv_noresult;
    /**
     * Shared with the adapter and read by onItemClick, so it is cleared and refilled in place
     * rather than replaced.
     */
    private final List<GameBaseBean> data = new ArrayList<>();
    private LTVMYouxuanAdapter adapter;

    public static void startSelf(Context context) {
        context.startActivity(new Intent(context, LTSearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        et_search = findViewById(R.id.et_search);
        hotBox = findViewById(R.id.hotBox);
        tv_noresult = findViewById(R.id.tv_noresult);
        findViewById(R.id.search_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, so text made only of spaces counts as empty and search
                // refuses it.
                search(et_search.getText().toString().trim());
            }
        });
        RecyclerView rv = findViewById(R.id.recyclerView);
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new LTVMYouxuanAdapter(data, context);
        adapter.setOnItemClickListener(this);
        rv.setAdapter(adapter);
        loadHotWords();
    }

    /**
     * Called once from onCreate. Each entry inflates one label and appends it to hotBox, so
     * another call would add a second set of labels.
     */
    private void loadHotWords() {
        NetWork.getInstance().requestAllSearchUrl(new OkHttpClientManager.ResultCallback<List<AllSearchResult>>() {
            @Override
            public void onError(Request request, Exception e) {
                LakeFin.e(e);
            }

            @Override
            public void onResponse(List<AllSearchResult> response) {
                for (final AllSearchResult hot : response) {
                    TextView tv = (TextView) getLayoutInflater().inflate(R.layout.fragment_mainz_vp_menuitem, hotBox, false);
                    tv.setText(hot.getGamename());
                    // Each listener captures its own entry, so a label searches exactly the name
                    // it shows.
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            et_search.setText(hot.getGamename());
                            search(hot.getGamename());
                        }
                    });
                    hotBox.addView(tv);
                }
            }
        });
    }

    private void search(String keyword) {
        // Empty input stops before any request and only shows a prompt.
        if (keyword.isEmpty()) {
            Util.toast(context, "请输入游戏名称");
            return;
        }
        NetWork.getInstance().requestSearchUrl(keyword, new OkHttpClientManager.ResultCallback<List<GameBaseBean>>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed request leaves the previous results and the no-result text as they
                // were.
                Util.toast(context, "网络错误，请稍后重试");
            }

            @Override
            public void onResponse(List<GameBaseBean> response) {
                // A null response is treated like an empty one: the list is emptied and the
                // no-result text appears.
                data.clear();
                if (response != null) {
                    data.addAll(response);
                }
                adapter.notifyDataSetChanged();
                tv_noresult.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onItemClick(View v, int position) {
        // position indexes the same list the adapter displays, so it matches the tapped row.
        GameZDFactroy.openGameDetail(context, data.get(position).getId());
    }
}
