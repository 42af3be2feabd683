/*
 * A home tab that shows one of four game rankings at a time in a paged list with pull-to-refresh
 * and load-more; a row of tabs built from titles picks the ranking. The selected ranking (page)
 * and page number (pagecode) are shared by the tabs, the refresh events and the request callback.
 * Each request captures both values, and its answer is applied only if neither has changed since.
 * Ranking 1 uses a separate request, while the others send their index as a string. Tapping a game
 * opens its detail screen.
 */
package com.bt17.gamebox.business.fmain;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.LTVMYouxuanAdapter;
import com.bt17.gamebox.domain.AllGameResult;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.fragment.BaseFragment;
import com.bt17.gamebox.myinterface.OnLTItemClickListener;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.LakeFin;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.view.LTEasyRefreshLayout;
import com.bt17.gamebox.view.LTRecyclerView;
import com.bt17.gamebox.zero.bius.GameZDFactroy;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * Home tab "排行榜": four rankings (hot, new games, downloads, ratings), paged; changPage(0..3)
 * shows one of them.
 */
public class MainPaihang extends BaseFragment implements OnLTItemClickListener {
    /**
     * Tab captions; a caption's index is the ranking index passed to changPage and used by
     * getData.
     */
    private static final String[] titles = {"热门榜", "新游榜", "下载榜", "好评榜"};

    public static MainPaihang create(String edition) {
        MainPaihang create = new MainPaihang();
        create.edition = edition;
        return create;
    }

    public String edition = "0";
    /**
     * Selected ranking index, 0 to 3. It is set by changPage, which may run before the view
     * exists.
     */
    private int page = 0;
    /**
     * Page number for the next request; 1 means the list is replaced rather than appended to.
     */
    private int pagecode = 1;
    private final List<GameBaseBean> data = new ArrayList<>();
    private LTVMYouxuanAdapter adapter;
    private LinearLayout tabBar;
    private LTEasyRefreshLayout easyRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and its tabs are built once; later calls reuse fragment_view.
        if (fragment_view == null) {
            fragment_view = inflater.inflate(R.layout.fragment_main_paihang, container, false);
            initView();
        }
        return fragment_view;
    }

    private void initView() {
        tabBar = findViewById(R.id.menuBar);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = (TextView) createViewByLayout(tabBar, R.layout.fragment_mainz_vp_menuitem);
            tab.setText(titles[i]);
            // Copied into a final local so each tab's listener keeps its own index, since the loop
            // variable can't be captured.
            final int idx = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changPage(idx);
                }
            });
            tabBar.addView(tab);
        }
        LTRecyclerView rv = findViewById(R.id.lv_mainlist_rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new LTVMYouxuanAdapter(data, context);
        adapter.setOnItemClickListener(this);
        rv.setAdapter(adapter);
        easyRefreshLayout = findViewById(R.id.easyrefreshlayout);
        easyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // Moves to the next page; the answer is appended because pagecode is now above 1.
                pagecode++;
                getData();
            }

            @Override
            public void onRefreshing() {
                pagecode = 1;
                getData();
            }
        });
        // Loads the ranking chosen so far: 0, or whatever changPage stored before the view
        // existed.
        changPage(page);
    }

    /** Shows ranking i (0..3) from its first page; before the view exists it is only remembered. */
    public void changPage(int i) {
        page = i;
        pagecode = 1;
        // Before initView runs there are no tabs and no adapter, so only page and pagecode are
        // stored.
        if (tabBar == null) {
            return;
        }
        for (int k = 0; k < tabBar.getChildCount(); k++) {
            ((TextView) tabBar.getChildAt(k)).setTextColor(k == i ? Color.parseColor("#35abb1") : Color.parseColor("#333333"));
        }
        getData();
    }

    private void getData() {
        // Captured so the callback can tell whether the user switched ranking or moved to another
        // page before this answer arrived.
        final int forPage = page;
        final int forCode = pagecode;
        OkHttpClientManager.ResultCallback<AllGameResult> callback = new OkHttpClientManager.ResultCallback<AllGameResult>() {
            @Override
            public void onError(Request request, Exception e) {
                LakeFin.e(e);
                done();
            }

            @Override
            public void onResponse(AllGameResult response) {
                // A stale answer is dropped without calling done(). For example, if tab 2 is
                // tapped while tab 0's page 1 is loading, page is now 2, so tab 0's rows never
                // reach the list; the newer request ends the spinners.
                if (forPage != page || forCode != pagecode) {
                    return;
                }
                // Page 1 replaces the rows and later pages append, so a refresh on a long list
                // starts again from the top.
                if (forCode == 1) {
                    data.clear();
                }
                // A null list still clears the rows on page 1, and the spinners end either way.
                if (response.getLists() != null) {
                    data.addAll(response.getLists());
                }
                adapter.notifyDataSetChanged();
                done();
            }
        };
        // Ranking 1 goes to its own request with a fixed "0" argument; every other index is sent
        // as its string, so ranking 3 is sent as "3".
        if (page == 1) {
            NetWork.getInstance().requestRankXianjinGameUrl(edition, "0", MyApplication.getImei(), pagecode, callback);
        } else {
            NetWork.getInstance().requestRankGameUrl(edition, "" + page, MyApplication.getImei(), pagecode, callback);
        }
    }

    /**
     * Ends both the refresh and the load-more indicator, whichever one was running.
     */
    private void done() {
        easyRefreshLayout.refreshComplete();
        easyRefreshLayout.loadMoreComplete();
    }

    @Override
    public void onItemClick(View v, int position) {
        // position comes from the adapter, which reads this same data list, so it indexes the row
        // that was tapped.
        GameZDFactroy.openGameDetail(context, data.get(position).getId());
    }
}
